/*
 * Extends the base view binding for QuestionListView by making tv_right_operation call
 * onReexamination. The constructor binds the base fields first, and unbind tears down in reverse:
 * it removes its own listener and then lets the base class clear its fields.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView_ViewBinding;

public class QuestionListView_ViewBinding extends BaseView_ViewBinding {
    private QuestionListView target;
    private View tvRightOperationView;

    @UiThread
    public QuestionListView_ViewBinding(final QuestionListView target, View source) {
        // The base binding runs first, so the inherited fields are set before this class adds its
        // listener.
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_right_operation, "method 'onReexamination'");
        tvRightOperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReexamination();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The guard is cleared before the listener is removed, so a repeated unbind throws here
        // rather than failing later on a null view.
        target = null;

        tvRightOperationView.setOnClickListener(null);
        tvRightOperationView = null;

        // The base fields are released last, the reverse of the order they were bound in.
        super.unbind();
    }
}
