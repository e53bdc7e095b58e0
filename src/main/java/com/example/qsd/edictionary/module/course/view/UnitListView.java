/*
 * Sets up the header and the last-studied shortcut for a UnitListActivity, and changes behaviour
 * on tablets as detected by Utils.isPad. The shortcut opens the last word inline through the
 * activity's fragment loader on a tablet, and in a separate word-detail screen otherwise. Going
 * back after arriving as a last topic reopens the textbook's detail screen.
 */
package com.example.qsd.edictionary.module.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.course.CourseDetailActivity;
import com.example.qsd.edictionary.module.course.CourseLogic;
import com.example.qsd.edictionary.module.course.UnitListActivity;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.widget.IconTextView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class UnitListView extends BaseView {

    @BindView(R.id.unit_list_view)
    public GridView unitListView;
    @BindView(R.id.list_refresh)
    public PullToRefreshLayout listRefresh;
    @BindView(R.id.word_detail_frame)
    public FrameLayout wordDetailFrame;
    @BindView(R.id.tv_course_last)
    public IconTextView tvCourseLast;
    private UnitListActivity mActivity;

    public UnitListView(UnitListActivity activity) {
        mActivity = activity;
        mContent = activity;
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.course_catalog_title);
        // On a tablet the back button is hidden and the title gets 20 pixels of padding on each
        // side.
        if (Utils.isPad(activity)) {
            ivLeftBack.setVisibility(View.GONE);
            tvTitle.setPadding(20, 0, 20, 0);
        }
    }

    @OnClick(R.id.tv_course_last)
    void onCourseLastClick() {
        // Does nothing until the activity has its unit detail; the last word id is what is passed
        // on as the domain id.
        if (null != mActivity.mUnitDetail) {
            String lastUnitId = mActivity.mUnitDetail.getId();
            String domainId = mActivity.mUnitDetail.getLastWordId();
            if (Utils.isPad(mActivity)) {
                mActivity.loadWordsDetailFragment(domainId);
            } else {
                CourseLogic.enterWordDetail(mActivity, lastUnitId, domainId);
            }
        }
    }

    @Override
    protected void leftBackClick(View view) {
        // The base back handling runs first; the detail screen is opened with type 1 only when the
        // activity is flagged as a last topic and has unit detail.
        super.leftBackClick(view);
        if (mActivity.mIsLastTopic && null != mActivity.mUnitDetail) {
            Intent intent = new Intent();
            intent.putExtra("objectId", mActivity.mUnitDetail.getTextbookId());
            intent.putExtra("type", 1);
            ActivityUtil.startActivity(intent, mActivity, CourseDetailActivity.class);
        }
    }
}
