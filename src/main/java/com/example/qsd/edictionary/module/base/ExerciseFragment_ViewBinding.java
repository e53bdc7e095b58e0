/*
 * Binds ExerciseFragment's question title and rich-text description from the given root view, and
 * throws if either id is missing or has the wrong type. unbind nulls both fields and fails if it
 * is called twice.
 */
package com.example.qsd.edictionary.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

public class ExerciseFragment_ViewBinding implements Unbinder {
    private ExerciseFragment target;

    /**
     * No click listeners are attached, so unbind has only the two fields to clear.
     */
    @UiThread
    public ExerciseFragment_ViewBinding(ExerciseFragment target, View source) {
        this.target = target;

        target.questionTitleTv = Utils.findRequiredViewAsType(source, R.id.question_title_tv, "field 'questionTitleTv'", TextView.class);
        target.questionDescRichText = Utils.findRequiredViewAsType(source, R.id.question_desc_rich_text, "field 'questionDescRichText'", RichTextViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.questionTitleTv = null;
        target.questionDescRichText = null;
    }
}
