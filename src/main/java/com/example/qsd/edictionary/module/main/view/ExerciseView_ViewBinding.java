/*
 * Connects an ExerciseView to its layout. The constructor finds each required view by id, casts it
 * to the field's type and stores it on the target. It gives ten of those views a debouncing click
 * listener that forwards to onClick or radioButtonClick, and keeps those ten here so unbind can
 * detach them. The tab title array is read from the source view's resources. unbind clears every
 * view field on the target, removes the ten listeners and throws if called a second time.
 */
package com.example.qsd.edictionary.module.main.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.NoScrollViewPager;

public class ExerciseView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind throw.
     */
    private ExerciseView target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners.
     */
    private View view2131689698;
    private View view2131689971;
    private View view2131689746;
    private View view2131689748;
    private View view2131689749;
    private View view2131689750;
    private View view2131689751;
    private View view2131689752;
    private View view2131689753;
    private View view2131689754;

    @UiThread
    public ExerciseView_ViewBinding(final ExerciseView target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field in the message, when source has no view with this id or the
        // view is not of the requested type.
        target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
        // Views with a click handler are looked up untyped first, so the same instance can be cast
        // to the field's type, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_left_back, "field 'ivLeftBack' and method 'onClick'");
        target.ivLeftBack = Utils.castView(view, R.id.iv_left_back, "field 'ivLeftBack'", ImageView.class);
        view2131689698 = view;
        // DebouncingOnClickListener lets one click through and blocks rapid repeats; the view
        // passed on carries the id that onClick's switch dispatches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabExercise = Utils.findRequiredViewAsType(source, R.id.tab_exercise, "field 'tabExercise'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_right_operation, "field 'ivRightOperation' and method 'onClick'");
        target.ivRightOperation = Utils.castView(view, R.id.iv_right_operation, "field 'ivRightOperation'", ImageView.class);
        view2131689971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
        target.scrollViewExercise = Utils.findRequiredViewAsType(source, R.id.scroll_view_exercise, "field 'scrollViewExercise'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.course_expand_empty, "field 'courseExpandEmpty' and method 'onClick'");
        // courseExpandEmpty is declared as a plain View, so it is stored without a cast.
        target.courseExpandEmpty = view;
        view2131689746 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.courseFilterGrid = Utils.findRequiredViewAsType(source, R.id.course_filter_grid, "field 'courseFilterGrid'", GridView.class);
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
        view2131689748 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        view2131689749 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llCourseExpand = Utils.findRequiredViewAsType(source, R.id.ll_course_expand, "field 'llCourseExpand'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.course_search, "field 'courseSearch' and method 'onClick'");
        target.courseSearch = Utils.castView(view, R.id.course_search, "field 'courseSearch'", TextView.class);
        view2131689750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four radio buttons route to radioButtonClick instead of onClick; that handler
        // toggles the filter panel for the tapped button.
        view = Utils.findRequiredView(source, R.id.radio_button1, "field 'radioButton1' and method 'radioButtonClick'");
        target.radioButton1 = Utils.castView(view, R.id.radio_button1, "field 'radioButton1'", RadioButton.class);
        view2131689751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.radioButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_button2, "field 'radioButton2' and method 'radioButtonClick'");
        target.radioButton2 = Utils.castView(view, R.id.radio_button2, "field 'radioButton2'", RadioButton.class);
        view2131689752 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.radioButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_button3, "field 'radioButton3' and method 'radioButtonClick'");
        target.radioButton3 = Utils.castView(view, R.id.radio_button3, "field 'radioButton3'", RadioButton.class);
        view2131689753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.radioButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_button4, "field 'radioButton4' and method 'radioButtonClick'");
        target.radioButton4 = Utils.castView(view, R.id.radio_button4, "field 'radioButton4'", RadioButton.class);
        view2131689754 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.radioButtonClick(p0);
            }
        });
        target.radioGroupMain = Utils.findRequiredViewAsType(source, R.id.radio_group_main, "field 'radioGroupMain'", LinearLayout.class);
        target.llCourseFilter = Utils.findRequiredViewAsType(source, R.id.ll_course_filter, "field 'llCourseFilter'", LinearLayout.class);
        // vCourseExpand is also a plain View; it has no listener and no cast.
        target.vCourseExpand = Utils.findRequiredView(source, R.id.v_course_expand, "field 'vCourseExpand'");

        // The @BindArray field is filled from the resources of the layout's own context rather
        // than by a view lookup.
        Context context = source.getContext();
        target.exerciseTitleTab = context.getResources().getStringArray(R.array.exercise_title_tab);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExerciseView target = this.target;
        // A second call finds target null and fails here before touching any view.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields below so the guard above already holds if unbind is entered
        // again.
        this.target = null;

        // Drops every view reference on the ExerciseView; exerciseTitleTab keeps its array.
        target.rlRootView = null;
        target.ivLeftBack = null;
        target.tabExercise = null;
        target.ivRightOperation = null;
        target.llToolbar = null;
        target.scrollViewExercise = null;
        target.courseExpandEmpty = null;
        target.courseFilterGrid = null;
        target.btnReset = null;
        target.btnSure = null;
        target.llCourseExpand = null;
        target.courseSearch = null;
        target.radioButton1 = null;
        target.radioButton2 = null;
        target.radioButton3 = null;
        target.radioButton4 = null;
        target.radioGroupMain = null;
        target.llCourseFilter = null;
        target.vCourseExpand = null;

        // Each listener is removed before its reference is dropped, so a view that outlives this
        // binding no longer calls into the target.
        view2131689698.setOnClickListener(null);
        view2131689698 = null;
        view2131689971.setOnClickListener(null);
        view2131689971 = null;
        view2131689746.setOnClickListener(null);
        view2131689746 = null;
        view2131689748.setOnClickListener(null);
        view2131689748 = null;
        view2131689749.setOnClickListener(null);
        view2131689749 = null;
        view2131689750.setOnClickListener(null);
        view2131689750 = null;
        view2131689751.setOnClickListener(null);
        view2131689751 = null;
        view2131689752.setOnClickListener(null);
        view2131689752 = null;
        view2131689753.setOnClickListener(null);
        view2131689753 = null;
        view2131689754.setOnClickListener(null);
        view2131689754 = null;
    }
}
