/*
 * Drives the filter bar and header actions of a course list screen on top of a MyCourseActivity,
 * reading and writing that activity's public mFilterList, mFilterAdapter, mLastTopic and mTitle.
 * Tapping one of four filter buttons opens an expand panel and loads the adapter with a clone of
 * that button's filter. btn_sure writes the adapter's data back into mFilterList, relabels the
 * button from the chosen options and triggers a refresh. mView ties these steps together: it holds
 * the open filter button, or null when the panel is closed, and only closeCourseExpand sets it
 * back to null.
 */
package com.example.qsd.edictionary.module.course.view;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.common.BaseView;
import com.example.qsd.edictionary.module.course.CourseLogic;
import com.example.qsd.edictionary.module.course.MyCourseActivity;
import com.example.qsd.edictionary.module.course.bean.FilterBean;
import com.example.qsd.edictionary.module.course.bean.SelectBean;
import com.example.qsd.edictionary.module.search.SearchActivity;
import com.example.qsd.edictionary.utils.ActivityUtil;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.widget.EmptyLayout;
import com.example.qsd.edictionary.widget.ExpandableGridView;
import com.example.qsd.edictionary.widget.IconTextView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class MyCourseView extends BaseView {

    @BindView(R.id.rl_root_view)
    public RelativeLayout rlRootView;
    @BindView(R.id.course_search)
    public TextView courseSearch;
    @BindView(R.id.ll_course_filter)
    public LinearLayout llCourseFilter;
    @BindView(R.id.course_filter_grid)
    public GridView courseFilterGrid;
    @BindView(R.id.course_grid)
    public ExpandableGridView courseGrid;
    @BindView(R.id.course_refresh)
    public PullToRefreshLayout courseRefresh;
    @BindView(R.id.item_empty_layout)
    public EmptyLayout itemEmptyLayout;
    @BindView(R.id.ll_course_expand)
    public View llCourseExpand;
    @BindView(R.id.course_expand_empty)
    public View courseExpandEmpty;
    @BindView(R.id.v_course_expand)
    public View vCourseExpand;
    @BindView(R.id.radio_group_main)
    public LinearLayout radioGroupMain;
    @BindView(R.id.tv_course_last)
    public IconTextView tvCourseLast;
    /**
     * Created once per view and reused for every tap on the header's right-hand button.
     */
    private PopupWindowFilter mPopupWindow;

    /**
     * The filter button whose panel is open; its tag holds its index into mFilterList.
     */
    private View mView = null;
    private MyCourseActivity mActivity;

    public MyCourseView(MyCourseActivity content) {
        mActivity = content;
        // mContent is the context used below for colors and for starting activities.
        mContent = content;
        mPopupWindow = new PopupWindowFilter();
        // Binds fields from the activity's layout; tvTitle and ivRightOperation must be bound by
        // this call before the lines below touch them.
        ButterKnife.bind(this, content);
        tvTitle.setText(R.string.course_my_course);
        ivRightOperation.setImageResource(R.mipmap.icon_filter);
        ivRightOperation.setVisibility(View.VISIBLE);
        // A non-empty title from the activity replaces the default title and is spliced into the
        // search hint; otherwise the default title stays and the hint is left unchanged.
        if (StringUtil.isNotEmpty(content.mTitle)) {
            tvTitle.setText(content.mTitle);
            courseSearch.setHint("请输入" + content.mTitle + "课本名称");
        }
    }

    @OnClick({R.id.tv_course_last, R.id.course_expand_empty, R.id.btn_reset,
            R.id.btn_sure, R.id.course_search, R.id.iv_right_operation, R.id.btn_empty_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_course_last:
                // Does nothing when the activity has no last-viewed topic.
                if (null != mActivity.mLastTopic) {
                    String lastUnitId = mActivity.mLastTopic.getUnitId();
                    String domainId = mActivity.mLastTopic.getDomainId();
                    CourseLogic.enterWordDetail(mActivity, lastUnitId, domainId);
                    AnalyticsUtil.analyticsEvent(mActivity, "1055");
                }
                break;
            case R.id.course_expand_empty:
                closeCourseExpand();
                break;
            case R.id.btn_reset:
                mActivity.mFilterAdapter.resetSelected();
                break;
            case R.id.btn_sure:
                // Reads the index from the open button's tag. The button must still be held in
                // mView at this point, which is why its label is set before closeCourseExpand
                // clears mView.
                int pos = Integer.valueOf(mView.getTag().toString());
                if (pos < mActivity.mFilterList.size()) {
                    // Remove-then-add at the same index replaces the entry in place, keeping the
                    // other filters at their positions.
                    mActivity.mFilterList.remove(pos);
                    mActivity.mFilterList.add(pos, mActivity.mFilterAdapter.getData());
                    ((RadioButton) mView).setText(getFilterText(pos));
                }
                closeCourseExpand();
                // Shows a progress dialog before the activity reloads with the updated filters.
                ProgressManager.showProgressDialog(mActivity);
                mActivity.refresh();
                break;
            case R.id.course_search:
                closeCourseExpand();
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                intent.putExtra("hint", courseSearch.getHint().toString());
                intent.putExtra("analyticsPageId", "textbookSearch");
                // isMine is true exactly when the activity was given no title, the case in which
                // the header keeps course_my_course.
                intent.putExtra("isMine", StringUtil.isEmpty(mActivity.mTitle));
                ActivityUtil.startActivity(intent, mContent, SearchActivity.class);
                break;
            case R.id.iv_right_operation:
                closeCourseExpand();
                mPopupWindow.showCourseFilterView(mActivity, rlRootView, mActivity.mFilterList);
                break;
            case R.id.btn_empty_action:
                closeCourseExpand();
                ActivityUtil.startActivity(mContent, MyCourseActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 获取已选的筛选方案
     */
    public String getFilterText(int pos) {
        // Joins the names of the selected options with commas and strips the leading comma; with
        // none selected it falls back to the filter's own name. Example: options A (selected), B
        // and C (selected) build ",A,C", which becomes "A,C".
        SelectBean select = mActivity.mFilterList.get(pos);
        String text = "";
        for (FilterBean bean : select.getOptions()) {
            if (bean.isSelected()) {
                text += "," + bean.getName();
            }
        }
        if (StringUtil.isNotEmpty(text)) {
            text = text.substring(1);
        } else {
            text = select.getName();
        }
        return text;
    }

    @OnClick({R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button4})
    void radioButtonClick(View view) {
        // Tapping the button that is already open toggles the panel closed.
        if (mView != null && mView.getId() == view.getId()) {
            closeCourseExpand();
        } else {
            llCourseExpand.setVisibility(View.VISIBLE);
            vCourseExpand.setVisibility(View.VISIBLE);
            // The tapped button turns transparent and its parent takes the three-sided border,
            // while the previously open button, if any, gets its rounded background back.
            view.setBackgroundColor(ContextCompat.getColor(mContent, R.color.trans));
            ((View) view.getParent()).setBackgroundResource(R.drawable.green_rect_three_side_bg);
            if (mView != null) {
                mView.setBackgroundResource(R.drawable.green_rect_round_bg);
                ((View) mView.getParent()).setBackgroundColor(ContextCompat.getColor(mContent, R.color.trans));
            }
            mView = view;
            try {
                int pos = StringUtil.getIntTag(view);
                if (mActivity.mFilterList.size() > pos) {
                    SelectBean mFilter = mActivity.mFilterList.get(pos);
                    // The adapter works on mFilter.clone() rather than the list entry, so
                    // mFilterList changes only when btn_sure writes getData() back; btn_reset acts
                    // on the adapter alone.
                    mActivity.mFilterAdapter.setFilterData(mFilter.clone());
                }
            } catch (Exception e) {
            }
        }
    }

    private void closeCourseExpand() {
        // Does nothing when no panel is open, so every action can call it unconditionally before
        // doing its own work.
        if (mView != null) {
            llCourseExpand.setVisibility(View.GONE);
            vCourseExpand.setVisibility(View.GONE);
            mView.setBackgroundResource(R.drawable.green_rect_round_bg);
            ((View) mView.getParent()).setBackgroundColor(ContextCompat.getColor(mContent, R.color.trans));
            mView = null;
        }
    }
}
