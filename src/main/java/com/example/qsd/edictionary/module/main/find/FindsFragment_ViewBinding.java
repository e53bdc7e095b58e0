/*
 * Connects FindsFragment's annotated fields and click handler to the views in its layout, and
 * undoes that in unbind. The constructor looks up each view by id and fails if one is absent or of
 * the wrong type, then routes button clicks to onViewClicked. unbind clears the fields and the
 * listener, and it can run only once.
 */
package com.example.qsd.edictionary.module.main.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.NoScrollViewPager;

public class FindsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind, so it also marks whether the bindings have been
   * cleared.
   */
  private FindsFragment target;

  /**
   * Kept so unbind can detach the click listener from the exact view it was set on.
   */
  private View btnCooperationAgencyView;

  @UiThread
  public FindsFragment_ViewBinding(final FindsFragment target, View source) {
    this.target = target;

    target.tabFinds = Utils.findRequiredViewAsType(source, R.id.tab_finds, "field 'tabFinds'", TabLayout.class);
    View view = Utils.findRequiredView(source, R.id.btn_cooperation_agency, "field 'btnCooperationAgency' and method 'onViewClicked'");
    target.btnCooperationAgency = Utils.castView(view, R.id.btn_cooperation_agency, "field 'btnCooperationAgency'", Button.class);
    btnCooperationAgencyView = view;
    // The debouncing listener drops rapid repeat clicks instead of calling onViewClicked for each
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.scrollViewFinds = Utils.findRequiredViewAsType(source, R.id.scroll_view_finds, "field 'scrollViewFinds'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so a second unbind call hits the exception above.
    this.target = null;

    target.tabFinds = null;
    target.btnCooperationAgency = null;
    target.scrollViewFinds = null;

    btnCooperationAgencyView.setOnClickListener(null);
    btnCooperationAgencyView = null;
  }
}
