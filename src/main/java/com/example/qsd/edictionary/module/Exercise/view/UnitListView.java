/*
 * Holds the views of the exercise unit list screen for an ExerciseUnitActivity. There is no
 * behaviour here beyond setting the title. The fields are declared after the constructor but are
 * still filled during it, because ButterKnife.bind assigns them through the generated binding.
 */
package com.example.qsd.edictionary.module.Exercise.view;

import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.Exercise.ExerciseUnitActivity;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class UnitListView extends BaseView {
    public UnitListView(ExerciseUnitActivity mActivity) {
        this.mActivity = mActivity;
        mContent = mActivity;
        // tvTitle comes from the base class and is set by this bind call, so the call must come
        // before setText.
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.exercise_unit_list);
    }

    @BindView(R.id.iv_course_tips)
    public ImageView ivCourseTips;
    @BindView(R.id.tv_course_tips)
    public TextView tvCourseTips;
    @BindView(R.id.item_course_tips)
    public LinearLayout llCourseTips;
    @BindView(R.id.unit_list_view)
    public ExpandableListView unitListView;
    @BindView(R.id.word_detail_frame)
    public FrameLayout wordDetailFrame;
    @BindView(R.id.list_refresh)
    public PullToRefreshLayout listRefresh;

    /**
     * Assigned in the constructor and not read anywhere in this class.
     */
    private ExerciseUnitActivity mActivity;
}
