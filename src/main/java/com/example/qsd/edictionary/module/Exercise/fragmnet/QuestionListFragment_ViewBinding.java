/*
 * Binds QuestionListFragment's question list, submit bar and submit button. The button's clicks go
 * to the fragment's onClick. This binding implements Unbinder directly, with no base binding to
 * chain to.
 */
package com.example.qsd.edictionary.module.Exercise.fragmnet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;

public class QuestionListFragment_ViewBinding implements Unbinder {
  private QuestionListFragment target;

  private View btSubmitView;

  @UiThread
  public QuestionListFragment_ViewBinding(final QuestionListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerQuestionList = Utils.findRequiredViewAsType(source, R.id.recycler_question_list, "field 'recyclerQuestionList'", RecyclerView.class);
    target.llPaperSubmit = Utils.findRequiredViewAsType(source, R.id.ll_paper_submit, "field 'llPaperSubmit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
    btSubmitView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them after
    // the first one, so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionListFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerQuestionList = null;
    target.llPaperSubmit = null;

    // Removing the listener stops the button from holding the fragment through the anonymous
    // class.
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
