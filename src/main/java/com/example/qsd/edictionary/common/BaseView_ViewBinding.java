/*
 * Connects a BaseView to its inflated toolbar layout. The constructor looks up each required view
 * by id, stores it in the matching public field, and routes clicks on the back icon to
 * leftBackClick through a debouncing listener. unbind undoes all of this and may run only once,
 * because a second call throws IllegalStateException.
 */
package com.example.qsd.edictionary.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class BaseView_ViewBinding implements Unbinder {
  private BaseView target;

  /**
   * Keeps the back icon so unbind can detach its click listener.
   */
  private View view2131689698;

  @UiThread
  public BaseView_ViewBinding(final BaseView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain every
    // view bound here.
    view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack' and method 'leftBackClick'");
    target.ivLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    view2131689698 = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap reaches
    // leftBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftBackClick(p0);
      }
    });
    target.toolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'toolbarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightOperation = Utils.findRequiredViewAsType(source, R.id.tv_right_operation, "field 'tvRightOperation'", TextView.class);
    target.ivRightOperation = Utils.findRequiredViewAsType(source, R.id.iv_right_operation, "field 'ivRightOperation'", ImageView.class);
    target.rlToolbarContent = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_content, "field 'rlToolbarContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.ivLeftBack = null;
    target.toolbarView = null;
    target.tvTitle = null;
    target.tvRightOperation = null;
    target.ivRightOperation = null;
    target.rlToolbarContent = null;

    view2131689698.setOnClickListener(null);
    view2131689698 = null;
  }
}
