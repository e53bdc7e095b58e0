/*
 * Attaches the catalog panel's views to the public fields of a QuestionCatalogView and makes
 * btn_paper_submit call its onClick. The constructor looks up every id inside source, and any id
 * that is missing or of the wrong type throws at that point. unbind nulls the same fields and
 * removes the single click listener. It must be called at most once, because the second call
 * throws.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.ShineView;

public class QuestionCatalogView_ViewBinding implements Unbinder {
    private QuestionCatalogView target;

    /**
     * The submit button has no field on the target, so this reference is the only way unbind can
     * reach it.
     */
    private View btnPaperSubmitView;

    @UiThread
    public QuestionCatalogView_ViewBinding(final QuestionCatalogView target, View source) {
        this.target = target;

        // Each lookup names its field in the text so a failure reports which binding broke.
        target.recyclerQuestionList = Utils.findRequiredViewAsType(source, R.id.recycler_question_list, "field 'recyclerQuestionList'", RecyclerView.class);
        target.llPaperSubmit = Utils.findRequiredViewAsType(source, R.id.ll_paper_submit, "field 'llPaperSubmit'", LinearLayout.class);
        target.llTips = Utils.findRequiredView(source, R.id.ll_tips, "field 'llTips'");
        target.ivSubmitScore = Utils.findRequiredViewAsType(source, R.id.iv_submit_score, "field 'ivSubmitScore'", ImageView.class);
        target.tvSubmitTip = Utils.findRequiredViewAsType(source, R.id.tv_submit_tip, "field 'tvSubmitTip'", TextView.class);
        target.tvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'tvSubmitTime'", TextView.class);
        target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
        target.ivThisScore = Utils.findRequiredViewAsType(source, R.id.iv_this_score, "field 'ivThisScore'", ImageView.class);
        target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", ShineView.class);

        View view;
        // The debouncing listener lets only one of several rapid taps through. Without it, a
        // double tap could submit the paper twice.
        view = Utils.findRequiredView(source, R.id.btn_paper_submit, "method 'onClick'");
        btnPaperSubmitView = view;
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
        QuestionCatalogView target = this.target;
        // A null target means unbind already ran, so the binding refuses to run twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerQuestionList = null;
        target.llPaperSubmit = null;
        target.llTips = null;
        target.ivSubmitScore = null;
        target.tvSubmitTip = null;
        target.tvSubmitTime = null;
        target.rlScore = null;
        target.ivThisScore = null;
        target.shareView = null;

        // Removing the listener keeps a late tap from calling onClick on a view whose fields are
        // now cleared.
        btnPaperSubmitView.setOnClickListener(null);
        btnPaperSubmitView = null;
    }
}
