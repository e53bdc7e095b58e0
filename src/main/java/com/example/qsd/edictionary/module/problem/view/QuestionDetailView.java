/*
 * Holds the question detail screen's views. The constructor binds them from the activity's
 * content, and the add-answer button delegates to the activity's addAnswer. mContent and tvTitle
 * are not declared here and come from BaseView.
 */
package com.example.qsd.edictionary.module.problem.view;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.dialog.XCRoundImageView;
import com.example.qsd.edictionary.module.problem.detail.QuestionDetailActivity;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class QuestionDetailView extends BaseView {

    private QuestionDetailActivity mActivity;

    @BindView(R.id.head_image)
    public XCRoundImageView headImage;
    @BindView(R.id.ques_name)
    public TextView quesName;
    @BindView(R.id.problem_title)
    public TextView problemTitle;
    @BindView(R.id.problem_time)
    public TextView problemTime;
    @BindView(R.id.problem_num)
    public TextView problemNum;
    @BindView(R.id.problem_fabulous)
    public TextView problemFabulous;
    @BindView(R.id.btn_add_answer)
    public Button btnAddAnswer;
    @BindView(R.id.answer_recycler)
    public GridView answerRecycler;
    @BindView(R.id.answer_refresh)
    public PullToRefreshLayout answerRefresh;
    @BindView(R.id.activity_question_detail)
    public LinearLayout activityQuestionDetail;

    @OnClick(R.id.btn_add_answer)
    public void addAnswerClick(View view){
        mActivity.addAnswer();
    }

    public QuestionDetailView(QuestionDetailActivity activity) {
        this.mActivity = activity;
        // mContent is assigned before binding, so it is already set by the time any bound view can
        // fire a click.
        this.mContent = activity;
        // Binding against the activity looks ids up in its window, so setContentView must run
        // before this view is constructed.
        ButterKnife.bind(this, activity);

        // tvTitle is only filled in during binding, so this line has to come after
        // ButterKnife.bind.
        tvTitle.setText(R.string.question_detail);
    }
}
