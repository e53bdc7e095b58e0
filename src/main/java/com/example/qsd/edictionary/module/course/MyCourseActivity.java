/*
 * Lists the user's courses in pages, filtered by selectable condition groups, with an optional
 * last-studied banner. onCreate shows a progress dialog and loads the filter groups; only when
 * they arrive are the filter tabs redrawn and page 1 requested, so the first course request
 * carries the loaded groups. Pull-to-refresh resets pageIndex to 1 and reloads the courses and the
 * banner; load-more advances pageIndex. An ObserverManager update or a RESULT_OK from a started
 * screen triggers a full refresh, and onDestroy removes the observer registered in onCreate.
 */
package com.example.qsd.edictionary.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.course.adapter.FilterAdapter;
import com.example.qsd.edictionary.module.course.adapter.MyCourseAdapter;
import com.example.qsd.edictionary.module.course.bean.CourseBean;
import com.example.qsd.edictionary.module.course.bean.CourseListBean;
import com.example.qsd.edictionary.module.course.bean.FilterBean;
import com.example.qsd.edictionary.module.course.bean.LastTopicBean;
import com.example.qsd.edictionary.module.course.bean.SelectBean;
import com.example.qsd.edictionary.module.course.view.MyCourseView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.StudyController;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.jwenfeng.library.pulltorefresh.PageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCourseActivity extends BaseActivity {
    private MyCourseView mView;
    private StudyController mController;
    public List<CourseBean> mCourseList = new ArrayList<>();
    /**
     * 1-based number of the last requested page; page 1 replaces mCourseList, and later pages
     * append to it.
     */
    private int pageIndex = 1;
    public List<SelectBean> mFilterList = new ArrayList<>();
    public FilterAdapter mFilterAdapter;
    private MyCourseAdapter myCourseAdapter;
    public String mTitle;
    private String mObjectId;
    public LastTopicBean mLastTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        initIntentParams();
        mView = new MyCourseView(this);
        mController = NetControllerFactory.getInstance().getStudyController();
        ObserverManager.getInstance().registerObserver(this, this);
        initIntentParams();
        initView();
        initListener();
        ProgressManager.showProgressDialog(this);
        getFilterList();
        getLastTopics();
    }

    private void initIntentParams() {
        mTitle = getIntent().getStringExtra("title");
        mObjectId = getIntent().getStringExtra("objectId");
    }

    private void initView() {
        myCourseAdapter = new MyCourseAdapter(this, mCourseList);
        mView.courseGrid.setAdapter(myCourseAdapter);
        // One column by default, two when Utils.isPad is true.
        mView.courseGrid.setNumColumns(1);
        if (Utils.isPad(this))
            mView.courseGrid.setNumColumns(2);
        mFilterAdapter = new FilterAdapter(this, false);
        mView.courseFilterGrid.setAdapter(mFilterAdapter);
        mView.courseFilterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only marks the option in the adapter; no courses are requested here.
                mFilterAdapter.setSelected(position);
            }
        });
    }

    private void getData() {
        // Sends the conditions built from the current filter selection, an empty string, the page
        // number and a page size of 20.
        mController.getMyCourseList(getConditions(), "", pageIndex, 20, CourseListBean.class).subscribe(new DRRequestObserver<CourseListBean>() {
            @Override
            public void handleError(String msg, int msgCode) {
                super.handleError(msg, msgCode);
                // A failed later page is requested again on the next load-more.
                if (pageIndex > 1)
                    pageIndex--;
                mView.courseRefresh.finishRefresh();
                mView.courseRefresh.finishLoadMore();
            }

            @Override
            public void handleData(CourseListBean myCourseBean) {
                super.handleData(myCourseBean);
                ProgressManager.closeProgressDialog();
                if (myCourseBean != null) {
                    if (pageIndex == 1)
                        mCourseList.clear();
                    if (myCourseBean.getRecords() != null) {
                        mCourseList.addAll(myCourseBean.getRecords());
                        // More pages are offered only when this page came back with exactly
                        // PageBean.pageSize records; a short or empty page ends paging.
                        mView.courseRefresh.setCanLoadMore(myCourseBean.getRecords().size() == PageBean.pageSize);
                    }
                    // The empty placeholder depends on the whole accumulated list, not on this
                    // page alone.
                    mView.itemEmptyLayout.setVisibility(mCourseList.size() == 0 ? View.VISIBLE : View.GONE);
                    myCourseAdapter.setCourseList(mCourseList);
                    mView.courseRefresh.finishRefresh();
                    mView.courseRefresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * Builds the request filter from mFilterList. Each group is cloned, its copy keeps clones of
     * only the selected options, and groups with nothing selected are left out. A subject
     * condition is always appended. Example: group A with a1 selected and a2 not, group B with
     * nothing selected, and mObjectId "x" give [A(a1), subject(5, "x")].
     */
    private List<SelectBean> getConditions() {
        List<SelectBean> conditions = new ArrayList<>();
        SelectBean copySelectBean;
        for (SelectBean selectBean : mFilterList) {
            copySelectBean = selectBean.clone();
            copySelectBean.getOptions().clear();
            for (FilterBean filterBean : selectBean.getOptions()) {
                if (filterBean.isSelected())
                    copySelectBean.getOptions().add(filterBean.clone());
            }
            if (copySelectBean.getOptions().size() > 0)
                conditions.add(copySelectBean);
        }
        // With an objectId extra, the subject is (5, mObjectId); without one, it is (1, "1").
        if (StringUtil.isNotEmpty(mObjectId))
            conditions.add(new SelectBean().setSubjectId(5, mObjectId));
        else
            conditions.add(new SelectBean().setSubjectId(1, "1"));
        return conditions;
    }

    private void getFilterList() {
        int type;
        // Type 3 is requested when no title extra was given, and type 1 otherwise.
        type = StringUtil.isEmpty(mTitle) ? 3 : 1;
        mController.getFilterList(type, SelectBean[].class).subscribe(new DRRequestObserver<SelectBean[]>() {
            @Override
            public void handleData(SelectBean[] selectBean) {
                super.handleData(selectBean);
                if (selectBean != null && selectBean.length > 0)
                    mFilterList.addAll(Arrays.asList(selectBean));
                // Runs even when no groups came back, so all tabs are hidden and page 1 is still
                // loaded.
                refreshFilter();
                getData();
            }
        });
    }

    private void initListener() {
        mView.courseRefresh.setRefreshListener(this);
    }

    @Override
    public void loadMore() {
        // Advanced before the request, so getData sends the next page number.
        pageIndex++;
        getData();
    }

    @Override
    public void refresh() {
        pageIndex = 1;
        getData();
        getLastTopics();
    }

    @Override
    public void update(String data) {
        super.update(data);
        ProgressManager.showProgressDialog(this);
        refreshFilter();
        // refreshFilter runs first, so the tabs match the current selection before the reload.
        refresh();
    }

    /**
     * Shows one tab per filter group that has a selected option, in group order. The i-th child of
     * radioGroupMain gets the i-th such group index as the tag of its RadioButtons, plus that
     * group's text; the remaining children are hidden. Example: selections in groups 0 and 2 with
     * three children tag the first two 0 and 2 and hide the third.
     */
    private void refreshFilter() {
        List<Integer> posList = new ArrayList<>();
        for (int i = 0; i < mFilterList.size(); i++) {
            for (FilterBean bean : mFilterList.get(i).getOptions()) {
                if (bean.isSelected()) {
                    posList.add(i);
                    break;
                }
            }
        }
        for (int i = 0; i < mView.radioGroupMain.getChildCount(); i++) {
            // Each child is cast to ViewGroup, so the layout must nest the RadioButtons inside
            // containers.
            ViewGroup viewGroup = (ViewGroup) mView.radioGroupMain.getChildAt(i);
            int state = View.GONE;
            if (i < posList.size()) {
                int tag = posList.get(i);
                String text = mView.getFilterText(tag);
                state = View.VISIBLE;
                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                    View view = viewGroup.getChildAt(j);
                    if (view instanceof RadioButton) {
                        view.setTag(tag);
                        ((RadioButton) view).setText(text);
                    }
                }
            }
            mView.radioGroupMain.getChildAt(i).setVisibility(state);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().removeObserver(this);
    }

    private void getLastTopics() {
        // The banner is requested only when a title extra was given.
        if (StringUtil.isEmpty(mTitle)) {
            return;
        }
        mController.getLastTopics(LastTopicBean.class).subscribe(new DRRequestObserver<LastTopicBean>() {
            @Override
            public void handleData(LastTopicBean lastTopic) {
                super.handleData(lastTopic);
                // Stored even when null, replacing any earlier topic.
                mLastTopic = lastTopic;
                if (lastTopic != null) {
                    mView.tvCourseLast.setIconText(CourseLogic.formStyle(lastTopic.getContent(), lastTopic.getLastStudyInfo()));
                    mView.tvCourseLast.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any started screen that returns RESULT_OK triggers a reload from page 1, including the
        // banner.
        if (resultCode == RESULT_OK)
            refresh();
    }
}
