/*
 * Looks up SortFillFragment's four layout views by id after the base binding and clears them on
 * unbind. Each lookup is required, so a layout lacking one of these ids makes the constructor
 * throw with the field name in its message.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.ExerciseFragment_ViewBinding;
import com.example.qsd.edictionary.widget.WarpLinearLayout;

public class SortFillFragment_ViewBinding extends ExerciseFragment_ViewBinding {
  private SortFillFragment target;

  @UiThread
  public SortFillFragment_ViewBinding(SortFillFragment target, View source) {
    super(target, source);

    this.target = target;

    target.resultLl = Utils.findRequiredViewAsType(source, R.id.result_ll, "field 'resultLl'", WarpLinearLayout.class);
    target.rlResult = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rlResult'", RelativeLayout.class);
    target.optionLl = Utils.findRequiredViewAsType(source, R.id.option_ll, "field 'optionLl'", WarpLinearLayout.class);
    target.choice_drag_rl = Utils.findRequiredViewAsType(source, R.id.choice_drag_rl, "field 'choice_drag_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SortFillFragment target = this.target;
    // A second unbind throws, since target is nulled by the first. The subclass fields are cleared
    // before super.unbind clears the base ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultLl = null;
    target.rlResult = null;
    target.optionLl = null;
    target.choice_drag_rl = null;

    super.unbind();
  }
}
