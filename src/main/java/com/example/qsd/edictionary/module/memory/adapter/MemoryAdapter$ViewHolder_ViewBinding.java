/*
 * Wires the three views of a MemoryAdapter row holder: the constructor looks each one up by id in
 * the row view and stores it in the holder, and unbind clears them again.
 */
package com.example.qsd.edictionary.module.memory.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class MemoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemoryAdapter.ViewHolder target;

  @UiThread
  public MemoryAdapter$ViewHolder_ViewBinding(MemoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw instead of leaving the field
    // null.
    target.ivMemoryTime = Utils.findRequiredViewAsType(source, R.id.iv_memory_time, "field 'ivMemoryTime'", ImageView.class);
    target.tvMemoryTime = Utils.findRequiredViewAsType(source, R.id.tv_memory_time, "field 'tvMemoryTime'", TextView.class);
    target.rlBg = Utils.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemoryTime = null;
    target.tvMemoryTime = null;
    target.rlBg = null;
  }
}
