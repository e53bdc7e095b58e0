/*
 * Attaches the exercise screen's views to the public fields of an ExerciseMainView and sends touch
 * and click events from five of those views to its handlers. The constructor looks up each id
 * inside the source view and stores the result on the target. It also keeps its own reference to
 * every view that gets a listener. unbind uses those references to remove the listeners and nulls
 * every field it set, so it must run once, after the constructor and from the UI thread.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.SplitView;
import com.example.qsd.edictionary.widget.listview.MyScrollView;

public class ExerciseMainView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks this binding as already cleared.
     */
    private ExerciseMainView target;

    /**
     * These five views carry listeners, so they are kept here for unbind to detach. Two of them
     * have no matching field on the target.
     */
    private View questionContentSvView;
    private View tvFooterFeedbackView;
    private View tvAnswerParsingView;
    private View questionDescScView;
    private View rlExerciseView;

    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public ExerciseMainView_ViewBinding(final ExerciseMainView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted text names the field in that error message.
        target.questionContentLlContainer = Utils.findRequiredViewAsType(source, R.id.question_content_ll_container, "field 'questionContentLlContainer'", FrameLayout.class);
        target.exerciseSplitView = Utils.findRequiredViewAsType(source, R.id.exercise_split_view, "field 'exerciseSplitView'", SplitView.class);
        target.questionDescParentSc = Utils.findRequiredViewAsType(source, R.id.question_desc_parent_sc, "field 'questionDescParentSc'", LinearLayout.class);

        View view;
        // This view is both a field and a touch source, so it is found once as a plain View, cast
        // for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.question_content_sv, "field 'questionContentSv' and method 'onTouch'");
        target.questionContentSv = Utils.castView(view, R.id.question_content_sv, "field 'questionContentSv'", MyScrollView.class);
        questionContentSvView = view;
        // The boolean from target.onTouch decides whether the touch is consumed. Three views share
        // this handler, and the handler can tell them apart by p0.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);
            }
        });

        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.questionContentBottomBg = Utils.findRequiredView(source, R.id.question_content_bottom_bg, "field 'questionContentBottomBg'");
        target.handler = Utils.findRequiredView(source, R.id.handler, "field 'handler'");

        view = Utils.findRequiredView(source, R.id.tv_footer_feedback, "field 'tvFooterFeedback' and method 'onClick'");
        target.tvFooterFeedback = Utils.castView(view, R.id.tv_footer_feedback, "field 'tvFooterFeedback'", TextView.class);
        tvFooterFeedbackView = view;
        // ButterKnife's debouncing listener drops a rapid repeat click before it reaches doClick,
        // so target.onClick fires once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.vFooterFeedback = Utils.findRequiredView(source, R.id.v_footer_feedback, "field 'vFooterFeedback'");
        target.flRest = Utils.findRequiredView(source, R.id.fl_rest, "field 'flRest'");
        target.llAnswerParsing = Utils.findRequiredView(source, R.id.ll_answer_parsing, "field 'llAnswerParsing'");

        view = Utils.findRequiredView(source, R.id.tv_answer_parsing, "field 'tvAnswerParsing' and method 'onParsingClick'");
        target.tvAnswerParsing = Utils.castView(view, R.id.tv_answer_parsing, "field 'tvAnswerParsing'", TextView.class);
        tvAnswerParsingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike onClick, onParsingClick receives no view, so this listener serves only
                // this view.
                target.onParsingClick();
            }
        });

        target.vParsingLine = Utils.findRequiredView(source, R.id.v_parsing_line, "field 'vParsingLine'");
        target.questionContentLlParsing = Utils.findRequiredView(source, R.id.question_content_ll_parsing, "field 'questionContentLlParsing'");

        // No target field is set here, so after binding only this class holds a reference to
        // question_desc_sc.
        view = Utils.findRequiredView(source, R.id.question_desc_sc, "method 'onTouch'");
        questionDescScView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_exercise_view, "method 'onTouch'");
        rlExerciseView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseMainView target = this.target;
        // A second unbind fails loudly instead of doing nothing, because the listener fields below
        // are already null by then.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The guard field is cleared first, so a repeated call is caught even if the code below
        // throws.
        this.target = null;

        target.questionContentLlContainer = null;
        target.exerciseSplitView = null;
        target.questionDescParentSc = null;
        target.questionContentSv = null;
        target.tvProgress = null;
        target.questionContentBottomBg = null;
        target.handler = null;
        target.tvFooterFeedback = null;
        target.vFooterFeedback = null;
        target.flRest = null;
        target.llAnswerParsing = null;
        target.tvAnswerParsing = null;
        target.vParsingLine = null;
        target.questionContentLlParsing = null;

        // Detaching the listeners stops the views from calling into a target whose fields are now
        // null.
        questionContentSvView.setOnTouchListener(null);
        questionContentSvView = null;
        tvFooterFeedbackView.setOnClickListener(null);
        tvFooterFeedbackView = null;
        tvAnswerParsingView.setOnClickListener(null);
        tvAnswerParsingView = null;
        questionDescScView.setOnTouchListener(null);
        questionDescScView = null;
        rlExerciseView.setOnTouchListener(null);
        rlExerciseView = null;
    }
}
