/*
 * Holds the points screen's empty-state layout, list, refresh container and points label. The
 * empty state's subscribe button has a fixed destination: MyCourseActivity, opened with a title,
 * an object id and an analytics id in the Intent extras.
 */
package com.example.qsd.edictionary.module.user.view;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.course.MyCourseActivity;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class IntegralView extends BaseView {
    @BindView(R.id.ll_integral_empty)
    public LinearLayout llIntegralEmpty;
    @BindView(R.id.integral_recycler)
    public RecyclerView integralRecycler;
    @BindView(R.id.integral_refresh)
    public PullToRefreshLayout integralRefresh;
    @BindView(R.id.tv_integral)
    public TextView tvIntegral;

    /**
     * Binding needs the activity's layout in place first, because the title is written immediately
     * afterwards.
     */
    public IntegralView(FragmentActivity mActivity) {
        this.mContent = mActivity;
        ButterKnife.bind(this, mActivity);
        tvTitle.setText(R.string.mine_my_integral);
    }

    /**
     * The extras are constant, so every tap opens the same course list; objectId is passed as the
     * string "1" rather than as a number.
     */
    @OnClick(R.id.btn_course_subscribe)
    public void onCourseSubscribeClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("title", "英语");
        intent.putExtra("objectId",  "1");
        intent.putExtra("analyticsPageId", "englishCourseList");
        ActivityUtil.startActivity(intent, mContent, MyCourseActivity.class);
    }
}
