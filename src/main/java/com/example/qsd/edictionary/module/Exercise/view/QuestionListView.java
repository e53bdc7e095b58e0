/*
 * Runs the question list screen inside an ExerciseQuestionListActivity: it sets the title and
 * handles the retake action in the top right corner. Tapping it opens a dialog titled with the
 * paper name. Confirming the retake resets the activity's fragment when one exists and then closes
 * the activity.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.content.DialogInterface;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.Exercise.ExerciseQuestionListActivity;
import com.example.qsd.edictionary.module.dialog.CommonDialog;

public class QuestionListView extends BaseView {

    private ExerciseQuestionListActivity mActivity;

    public QuestionListView(ExerciseQuestionListActivity mActivity) {
        mContent = mActivity;
        this.mActivity = mActivity;
        // Binding goes through QuestionListView_ViewBinding, which binds the base fields first.
        // That is why tvTitle can be used on the next line.
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.course_catalog);
    }

    @OnClick(R.id.tv_right_operation)
    void onReexamination() {
        String title = mActivity.getText(R.string.exercise_paper_reexamination_title).toString();
        // With no parameter, the resource string is used unformatted, and any placeholder it
        // contains appears as written.
        if (mActivity.mParameter != null)
            title = String.format(title, mActivity.mParameter.getPaperName());

        new CommonDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(R.mipmap.icon_last_question, R.string.exercise_paper_reexamination_msg)
                .setCanClose(false)
                .setPositiveButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.exercise_paper_reexamination, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The activity finishes even when there is no fragment to reset.
                        if (mActivity.mFragment != null)
                            mActivity.mFragment.reexamination();

                        mActivity.finish();
                    }
                })
                .create().show();

    }
}
