/*
 * Shows a paper's name and a one-line summary (question count, plus score and time limit when they
 * are above zero) taken from the ExerciseParameter in the launching intent, and starts the paper
 * when the start button is tapped. The constructor binds views and strings first, because the
 * title, initView and the click handler all use those bound fields. mParameter is set once in
 * initView and read again by onClick, which does nothing if the intent had no parameter.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.bean.ExerciseParameter;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.utils.ProgressManager;

public class ExePaperView extends BaseView {

    @BindString(R.string.exercise_paper_info_questions)
    String paperInfoQuestions;
    @BindString(R.string.exercise_paper_info_score)
    String paperInfoScore;
    @BindString(R.string.exercise_paper_info_time)
    String paperInfoTime;
    @BindString(R.string.exercise_paper_info_time_second)
    String paperInfoTimeSecond;

    private ExerciseParameter mParameter;

    @BindView(R.id.tv_paper_name)
    TextView tvPaperName;
    @BindView(R.id.tv_paper_info)
    TextView tvPaperInfo;

    public ExePaperView(FragmentActivity mActivity) {
        mContent = mActivity;
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.exercise_paper_title);
        initView();
    }

    private void initView() {
        // The extra must be under the key "parameter"; without it the method returns early,
        // leaving the name and info views as laid out and the start button inert.
        mParameter = (ExerciseParameter) mContent.getIntent().getSerializableExtra("parameter");
        if (mParameter == null) return;
        tvPaperName.setText(mParameter.getPaperName());
        String paperInfo = null;
        if (mParameter.paperBean != null) {
            PaperBean paper = mParameter.paperBean;
            // Each step appends a template and then formats the whole accumulated text, so
            // placeholders already filled stay as plain text and only the newly appended ones take
            // arguments; e.g. 20 questions and score 100 give the question text followed by the
            // score text.
            paperInfo = paperInfoQuestions;
            paperInfo = String.format(paperInfo, paper.getQuestions());
            if (paper.getScore() > 0) {
                paperInfo += paperInfoScore;
                paperInfo = String.format(paperInfo, String.valueOf(paper.getScore()));
            }
            if (paper.getTimeLimit() > 0) {
                // time limit is given in seconds
                int minute = paper.getTimeLimit() / 60;
                int second = paper.getTimeLimit() % 60;
                if (second > 0) {
                    paperInfo += paperInfoTimeSecond;
                    paperInfo = String.format(paperInfo, minute, second);
                } else {
                    paperInfo += paperInfoTime;
                    paperInfo = String.format(paperInfo, minute);
                }
            }
        }
        // paperInfo is still null when there is no paperBean, which leaves the info view empty.
        tvPaperInfo.setText(paperInfo);
    }

    @OnClick(R.id.tv_paper_start)
    void onClick() {
        if (mParameter == null) return;
        // The dialog is shown before the post so it covers that call; nothing here dismisses it.
        ProgressManager.showProgressDialog(mContent);
        TypeIntentLogic.postPaperReplies(mContent, mParameter);
    }
}
