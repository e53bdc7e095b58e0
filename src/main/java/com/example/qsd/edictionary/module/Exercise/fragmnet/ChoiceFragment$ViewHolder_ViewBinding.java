/*
 * Binds and clears the three views of a ChoiceFragment option row. The constructor looks up each
 * required id in the source view, checks its type and stores it on the holder. unbind then nulls
 * those fields so the holder stops referencing the row's views.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

public class ChoiceFragment$ViewHolder_ViewBinding implements Unbinder {
  private ChoiceFragment.ViewHolder target;

  @UiThread
  public ChoiceFragment$ViewHolder_ViewBinding(ChoiceFragment.ViewHolder target, View source) {
    this.target = target;

    target.index = Utils.findRequiredViewAsType(source, R.id.choice_index, "field 'index'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.choice_answer, "field 'answer'", RichTextViewGroup.class);
    target.choice = Utils.findRequiredViewAsType(source, R.id.iv_choice, "field 'choice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceFragment.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
    target.answer = null;
    target.choice = null;
  }
}
