/*
 * Binds the writing fragment's text box on top of the base exercise bindings and clears it on
 * unbind. A second unbind throws.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.ExerciseFragment_ViewBinding;

public class WritingFragment_ViewBinding extends ExerciseFragment_ViewBinding {
  private WritingFragment target;

  @UiThread
  public WritingFragment_ViewBinding(WritingFragment target, View source) {
    super(target, source);
    this.target = target;

    target.editContentEt = Utils.findRequiredViewAsType(source, R.id.edit_content_et, "field 'editContentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    WritingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editContentEt = null;

    // The base bindings are released after editContentEt has been cleared.
    super.unbind();
  }
}
