/*
 * Binds a BannerActivity's title text, right-side icon and web view from its layout, and routes
 * clicks on the right icon and the left back icon to the activity's two click handlers. The
 * constructor fills the activity's fields and attaches the listeners. unbind() reverses this once:
 * it nulls the fields and detaches both listeners.
 */
package com.example.qsd.edictionary.module.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class BannerActivity_ViewBinding implements Unbinder {
  private BannerActivity target;

  /**
   * Holds the left back icon only so unbind() can remove its click listener; this view has no
   * field on the activity.
   */
  private View view2131296309;

  /**
   * Holds the right icon so unbind() can detach the listener that was set on it.
   */
  private View view2131296589;

  @UiThread
  public BannerActivity_ViewBinding(BannerActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerActivity_ViewBinding(final BannerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws if the id is absent; the description names both the field and the click method so the
    // error points at both.
    view = Utils.findRequiredView(source, R.id.iv_right_operation, "field 'ivRightOperation' and method 'onIvRightOperationClicked'");
    target.ivRightOperation = Utils.castView(view, R.id.iv_right_operation, "field 'ivRightOperation'", ImageView.class);
    view2131296589 = view;
    // A Butter Knife debouncing listener, so a quick second tap is dropped before it reaches the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvRightOperationClicked();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_left_back, "method 'onIvLeftBackClicked'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvLeftBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerActivity target = this.target;
    // A second unbind() fails here instead of running on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRightOperation = null;
    target.webView = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
