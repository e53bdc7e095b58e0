/*
 * Binds the two views of a question header holder: the constructor finds the title text view and
 * the rich-text description inside the given root by id, casting each to its type and failing if
 * either is absent. unbind clears both fields and drops the target.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

public class ExerciseMainView$ViewHolder_ViewBinding implements Unbinder {
  private ExerciseMainView.ViewHolder target;

  @UiThread
  public ExerciseMainView$ViewHolder_ViewBinding(ExerciseMainView.ViewHolder target,
      View source) {
    this.target = target;

    target.questionTitleTv = Utils.findRequiredViewAsType(source, R.id.question_title_tv, "field 'questionTitleTv'", TextView.class);
    target.questionDescRichText = Utils.findRequiredViewAsType(source, R.id.question_desc_rich_text, "field 'questionDescRichText'", RichTextViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseMainView.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTitleTv = null;
    target.questionDescRichText = null;
  }
}
