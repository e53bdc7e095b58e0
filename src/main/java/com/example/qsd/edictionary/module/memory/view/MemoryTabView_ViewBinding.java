/*
 * Binds MemoryTabView without a base class: it finds the back icon, tab layout and pager by id,
 * forwards back-icon taps to onLeftBackClick, and reads the tab title array through the source
 * view's context. unbind clears the view fields and the listener.
 */
package com.example.qsd.edictionary.module.memory.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.NoScrollViewPager;

public class MemoryTabView_ViewBinding implements Unbinder {
  private MemoryTabView target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View ivLeftBackView;

  @UiThread
  public MemoryTabView_ViewBinding(MemoryTabView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack' and method 'onLeftBackClick'");
    target.ivLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
    ivLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftBackClick(p0);
      }
    });
    target.tabMessage = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'tabMessage'", TabLayout.class);
    target.scrollViewMessage = Utils.findRequiredViewAsType(source, R.id.scroll_view_message, "field 'scrollViewMessage'", NoScrollViewPager.class);

    // Resources are taken from the source view's context, so the array follows that view's
    // configuration.
    Context context = source.getContext();
    target.message_title_tab = context.getResources().getStringArray(R.array.memory_title_tab);
  }

  @CallSuper
  @Override
  public void unbind() {
    MemoryTabView target = this.target;
    // Throws on a second call, since the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftBack = null;
    target.tabMessage = null;
    target.scrollViewMessage = null;

    ivLeftBackView.setOnClickListener(null);
    ivLeftBackView = null;
  }
}
