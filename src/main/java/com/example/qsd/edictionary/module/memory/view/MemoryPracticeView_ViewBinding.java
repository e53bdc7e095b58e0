/*
 * Looks up each view MemoryPracticeView needs in a source view, stores it on the target's fields
 * and routes bottom-bar taps to onPracticeEndClick; unbind later clears those fields and the
 * listener so the target keeps no stale view references.
 */
package com.example.qsd.edictionary.module.memory.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

public class MemoryPracticeView_ViewBinding extends BaseView_ViewBinding {
  private MemoryPracticeView target;

  /**
   * Kept only so unbind can detach the click listener from the bottom bar.
   */
  private View llBottomView;

  @UiThread
  public MemoryPracticeView_ViewBinding(MemoryPracticeView target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerPractice = Utils.findRequiredViewAsType(source, R.id.recycler_practice, "field 'recyclerPractice'", RecyclerView.class);
    target.tvPracticeEnd = Utils.findRequiredViewAsType(source, R.id.tv_practice_end, "field 'tvPracticeEnd'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    // A required lookup: a layout without this id fails here at bind time rather than on the first
    // click.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "method 'onPracticeEndClick'");
    llBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPracticeEndClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemoryPracticeView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPractice = null;
    target.tvPracticeEnd = null;
    target.timer = null;

    llBottomView.setOnClickListener(null);
    llBottomView = null;

    super.unbind();
  }
}
