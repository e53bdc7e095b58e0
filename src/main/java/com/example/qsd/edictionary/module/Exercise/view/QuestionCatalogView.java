/*
 * Controls the question catalog panel of a QuestionCatalogFragment and the submit button for the
 * paper. The button's handler checks the fragment's adapter. If every question is answered, it
 * posts the submission logs at once. Otherwise it asks the user to confirm before it submits.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.Exercise.TypeIntentLogic;
import com.example.qsd.edictionary.module.Exercise.fragmnet.QuestionCatalogFragment;
import com.example.qsd.edictionary.module.dialog.CommonDialog;
import com.example.qsd.edictionary.widget.ShineView;

public class QuestionCatalogView {
    /**
     * The fragment's activity at the time of construction. It is used as the context for the
     * dialog and for the submission call.
     */
    private FragmentActivity mContent;
    private QuestionCatalogFragment mFragment;

    @BindView(R.id.recycler_question_list)
    public RecyclerView recyclerQuestionList;
    @BindView(R.id.ll_paper_submit)
    public LinearLayout llPaperSubmit;
    @BindView(R.id.ll_tips)
    public View llTips;
    @BindView(R.id.iv_submit_score)
    public ImageView ivSubmitScore;
    @BindView(R.id.tv_submit_tip)
    public TextView tvSubmitTip;
    @BindView(R.id.tv_submit_time)
    public TextView tvSubmitTime;
    @BindView(R.id.rl_score)
    public RelativeLayout rlScore;
    @BindView(R.id.iv_this_score)
    public ImageView ivThisScore;
    @BindView(R.id.share_view)
    public ShineView shareView;

    public QuestionCatalogView(QuestionCatalogFragment fragment, View view) {
        mContent = fragment.getActivity();
        mFragment = fragment;
        // Binding sets every annotated field and wires btn_paper_submit to onClick. The view must
        // contain all of these ids, or binding throws.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.btn_paper_submit)
    void onClick() {
        // Both branches end in the same postPaperSubmitLogs call with the fragment's current
        // parameter. The only difference is whether a confirmation appears first.
        if (mFragment.mAdapter.isAllDone) {
            TypeIntentLogic.postPaperSubmitLogs(mContent, mFragment.parameter);
        } else {
            new CommonDialog.Builder(mContent)
                    .setTitle("提示")
                    .setMessage("您还有题目未作答，确认提交？")
                    .setCanClose(true)
                    .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is closed before the submission starts. Cancelling only
                    // dismisses, and nothing is sent.
                    dialog.dismiss();
                    TypeIntentLogic.postPaperSubmitLogs(mContent, mFragment.parameter);
                }
            }).create().show();
        }
    }
}
