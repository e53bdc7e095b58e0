/*
 * Binding for ChoiceFragment: the constructor lets the parent binding bind the shared views first,
 * then looks up the required ll_option view as optionLl. unbind clears that field and then
 * delegates to the parent.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.ExerciseFragment_ViewBinding;
import com.example.qsd.edictionary.widget.WarpLinearLayout;

public class ChoiceFragment_ViewBinding extends ExerciseFragment_ViewBinding {
  private ChoiceFragment target;

  @UiThread
  public ChoiceFragment_ViewBinding(ChoiceFragment target, View source) {
    super(target, source);
    this.target = target;

    target.optionLl = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'optionLl'", WarpLinearLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call throw above.
    this.target = null;

    target.optionLl = null;

    super.unbind();
  }
}
