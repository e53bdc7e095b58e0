/*
 * Extends the BaseView binding to cover QuestionDetailView. The super constructor binds the
 * inherited fields first. Then this class looks up the detail screen's ten views and routes the
 * add-answer button's clicks to addAnswerClick through a debouncing listener. unbind clears these
 * fields and the listener, then hands over to the base unbind for the inherited ones. The button
 * view is kept so its listener can be removed.
 */
package com.example.qsd.edictionary.module.problem.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;
import com.example.qsd.edictionary.module.dialog.XCRoundImageView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class QuestionDetailView_ViewBinding extends BaseView_ViewBinding {
  /**
   * This is kept apart from the base binding's own reference, so each class's unbind checks and
   * clears its own copy.
   */
  private QuestionDetailView target;

  private View btnAddAnswerView;

  @UiThread
  public QuestionDetailView_ViewBinding(final QuestionDetailView target, View source) {
    // The super call must come first so inherited fields such as tvTitle are bound before the
    // subclass fields.
    super(target, source);

    this.target = target;

    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", XCRoundImageView.class);
    target.quesName = Utils.findRequiredViewAsType(source, R.id.ques_name, "field 'quesName'", TextView.class);
    target.problemTitle = Utils.findRequiredViewAsType(source, R.id.problem_title, "field 'problemTitle'", TextView.class);
    target.problemTime = Utils.findRequiredViewAsType(source, R.id.problem_time, "field 'problemTime'", TextView.class);
    target.problemNum = Utils.findRequiredViewAsType(source, R.id.problem_num, "field 'problemNum'", TextView.class);
    target.problemFabulous = Utils.findRequiredViewAsType(source, R.id.problem_fabulous, "field 'problemFabulous'", TextView.class);
    // The button is looked up once as a plain View, then cast for the field and kept for listener
    // removal.
    View view = Utils.findRequiredView(source, R.id.btn_add_answer, "field 'btnAddAnswer' and method 'addAnswerClick'");
    target.btnAddAnswer = Utils.castView(view, R.id.btn_add_answer, "field 'btnAddAnswer'", Button.class);
    btnAddAnswerView = view;
    // The debouncing listener drops rapid repeat taps, so addAnswer is not triggered twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAnswerClick(p0);
      }
    });
    target.answerRecycler = Utils.findRequiredViewAsType(source, R.id.answer_recycler, "field 'answerRecycler'", GridView.class);
    target.answerRefresh = Utils.findRequiredViewAsType(source, R.id.answer_refresh, "field 'answerRefresh'", PullToRefreshLayout.class);
    target.activityQuestionDetail = Utils.findRequiredViewAsType(source, R.id.activity_question_detail, "field 'activityQuestionDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuestionDetailView target = this.target;
    // Calling unbind again after it has cleared the bindings throws here, before the base unbind
    // is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImage = null;
    target.quesName = null;
    target.problemTitle = null;
    target.problemTime = null;
    target.problemNum = null;
    target.problemFabulous = null;
    target.btnAddAnswer = null;
    target.answerRecycler = null;
    target.answerRefresh = null;
    target.activityQuestionDetail = null;

    btnAddAnswerView.setOnClickListener(null);
    btnAddAnswerView = null;

    // The base unbind runs last, after this class has cleared its own fields and listener.
    super.unbind();
  }
}
