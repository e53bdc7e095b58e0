/*
 * Binds the seven view fields of AnswerParsingView.ViewHolder from a view tree and clears them
 * again in unbind. The constructor looks up each field by resource id and requires a view of the
 * stated type. unbind nulls the same fields and may run only once per binding.
 */
package com.example.qsd.edictionary.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

public class AnswerParsingView$ViewHolder_ViewBinding implements Unbinder {
  private AnswerParsingView.ViewHolder target;

  @UiThread
  public AnswerParsingView$ViewHolder_ViewBinding(AnswerParsingView.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type. The quoted field name appears in that error.
    target.llRightAnswer = Utils.findRequiredViewAsType(source, R.id.ll_right_answer, "field 'llRightAnswer'", LinearLayout.class);
    target.tvRightAnswer = Utils.findRequiredViewAsType(source, R.id.tv_right_answer, "field 'tvRightAnswer'", RichTextViewGroup.class);
    target.tvAnswerParsing = Utils.findRequiredViewAsType(source, R.id.tv_answer_parsing, "field 'tvAnswerParsing'", RichTextViewGroup.class);
    target.llAnswerParsing = Utils.findRequiredViewAsType(source, R.id.ll_answer_parsing, "field 'llAnswerParsing'", LinearLayout.class);
    target.wllPointsKnowledge = Utils.findRequiredViewAsType(source, R.id.wll_points_knowledge, "field 'wllPointsKnowledge'", WarpLinearLayout.class);
    target.llPointsKnowledge = Utils.findRequiredViewAsType(source, R.id.ll_points_knowledge, "field 'llPointsKnowledge'", LinearLayout.class);
    target.tvQuestionInfo = Utils.findRequiredViewAsType(source, R.id.tv_question_info, "field 'tvQuestionInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerParsingView.ViewHolder target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call fails fast at the check
    // above.
    this.target = null;

    target.llRightAnswer = null;
    target.tvRightAnswer = null;
    target.tvAnswerParsing = null;
    target.llAnswerParsing = null;
    target.wllPointsKnowledge = null;
    target.llPointsKnowledge = null;
    target.tvQuestionInfo = null;
  }
}
