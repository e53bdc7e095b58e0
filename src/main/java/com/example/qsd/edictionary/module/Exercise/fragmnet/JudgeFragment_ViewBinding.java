/*
 * Binds JudgeFragment's judge list and forwards touches on the question description area to the
 * fragment's onTouch, on top of the base exercise bindings. unbind clears both and may run only
 * once.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.ExerciseFragment_ViewBinding;

public class JudgeFragment_ViewBinding extends ExerciseFragment_ViewBinding {
  private JudgeFragment target;

  private View questionDescLlView;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public JudgeFragment_ViewBinding(final JudgeFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.judgeRecycler = Utils.findRequiredViewAsType(source, R.id.judge_recycler, "field 'judgeRecycler'", RecyclerView.class);
    // findRequiredView throws when the layout lacks question_desc_ll; the string names the member
    // in that error.
    view = Utils.findRequiredView(source, R.id.question_desc_ll, "method 'onTouch'");
    questionDescLlView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Whatever target.onTouch returns decides whether the touch is consumed.
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    JudgeFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.judgeRecycler = null;

    questionDescLlView.setOnTouchListener(null);
    questionDescLlView = null;

    // The base bindings are released after this class's own fields and listener.
    super.unbind();
  }
}
