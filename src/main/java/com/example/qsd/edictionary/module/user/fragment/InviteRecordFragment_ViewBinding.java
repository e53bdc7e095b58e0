/*
 * ButterKnife binding that, on construction, looks up the count label and the invite list in the
 * given root view and assigns them to the fragment; unbind clears both fields again.
 */
package com.example.qsd.edictionary.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

/**
 * Sets InviteRecordFragment's count label and list from the fragment's root view.
 */
public class InviteRecordFragment_ViewBinding implements Unbinder {
  private InviteRecordFragment target;

  @UiThread
  public InviteRecordFragment_ViewBinding(InviteRecordFragment target, View source) {
    this.target = target;

    // The required lookups throw if the id is absent or the view has the wrong type, so the layout
    // must contain both views.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.invitedRecycler = Utils.findRequiredViewAsType(source, R.id.invited_recycler, "field 'invitedRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRecordFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.invitedRecycler = null;
  }
}
