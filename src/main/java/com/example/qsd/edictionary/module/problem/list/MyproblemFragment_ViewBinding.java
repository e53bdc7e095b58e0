/*
 * Fills in MyproblemFragment's two ButterKnife view fields and clears them again. The constructor
 * finds problem_recycler and problem_refresh under the source view and checks their types.
 * unbind() then sets both fields to null. A binding can be cleared once only.
 */
package com.example.qsd.edictionary.module.problem.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class MyproblemFragment_ViewBinding implements Unbinder {
  private MyproblemFragment target;

  @UiThread
  public MyproblemFragment_ViewBinding(MyproblemFragment target, View source) {
    this.target = target;

    target.problemRecycler = Utils.findRequiredViewAsType(source, R.id.problem_recycler, "field 'problemRecycler'", RecyclerView.class);
    target.problemRefresh = Utils.findRequiredViewAsType(source, R.id.problem_refresh, "field 'problemRefresh'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyproblemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind() fail on the check above instead of acting twice.
    this.target = null;

    target.problemRecycler = null;
    target.problemRefresh = null;
  }
}
