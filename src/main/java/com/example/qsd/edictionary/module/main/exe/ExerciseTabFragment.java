/*
 * Shows one page of exercise papers in a pull-to-refresh grid and loads them from the exercise
 * controller page by page. The parent passes filter conditions through refresh(List), which stores
 * them and restarts at page 1. A pull-down, a "refresh" observer message or an OK activity result
 * also restart at page 1. Loading more asks for the next page with the same conditions. Each
 * response either replaces the list (page 1) or appends to it, then updates the adapter, the empty
 * view and whether more pages can load.
 */
package com.example.qsd.edictionary.module.main.exe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.Exercise.adapter.ExerciseAdapter;
import com.example.qsd.edictionary.module.Exercise.bean.PaperBean;
import com.example.qsd.edictionary.module.Exercise.bean.PaperListBean;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.course.bean.SelectBean;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.ExerciseController;
import com.example.qsd.edictionary.utils.GsonUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.observer.ObserverListener;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.example.qsd.edictionary.widget.EmptyLayout;
import com.example.qsd.edictionary.widget.ExpandableGridView;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PageBean;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ExerciseTabFragment extends BaseFragment implements BaseRefreshListener, ObserverListener {
    @BindView(R.id.exe_pull)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.gride_exe)
    ExpandableGridView gridView;
    @BindView(R.id.item_empty_layout)
    EmptyLayout itemEmptyLayout;
    private View rootView;
    /**
     * Papers gathered across all loaded pages; the adapter is given this same list.
     */
    private List<PaperBean> papers = new ArrayList<>();
    private ExerciseAdapter exerciseAdapter;
    private ExerciseController controller;

    /**
     * 1-based number of the page last requested.
     */
    private int pageIndex = 1;
    /**
     * 0 for the all-books tab and anything else for the purchased tab, read from the "type"
     * argument.
     */
    public int mType = 0;
    private List<SelectBean> mSelectList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its setup are created once and reused on later calls.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_exercise_tab, container, false);
            ButterKnife.bind(this, rootView);
            controller = NetControllerFactory.getInstance().getExerciseController();
            // Registered with this fragment as key and removed in onDestroy.
            ObserverManager.getInstance().registerObserver(this, this);
            initArgumentParams();
            initView();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initArgumentParams() {
        if (getArguments() != null) {
            // Missing arguments leave mType at 0.
            mType = getArguments().getInt("type", 0);
            if (mType == 0) {
                mAnalyticsPageId = "allPracticeList";
            } else {
                mAnalyticsPageId = "myPracticeList";
            }
        }
    }

    private void initView() {
        pullToRefreshLayout.setRefreshListener(this);
        exerciseAdapter = new ExerciseAdapter(getActivity(), papers, mType);
        gridView.setAdapter(exerciseAdapter);
    }

    private void getData() {
        ProgressManager.showProgressDialog(getActivity());
        // Fetched here in case getData runs before onCreateView has set it.
        if (controller == null) {
            controller = NetControllerFactory.getInstance().getExerciseController();
        }

        // Sends the stored conditions, an empty second argument, the current page and the fixed
        // page size.
        controller.getPaperList(mSelectList, "", pageIndex, PageBean.pageSize, PaperListBean.class)
                .subscribe(new DRRequestObserver<PaperListBean>() {
                    @Override
                    public void handleError(String msg, int msgCode) {
                        super.handleError(msg, msgCode);
                        // Undoes the increment from loadMore so a retry asks for the same page;
                        // for example, a failed load of page 3 leaves pageIndex at 2. Page 1 is
                        // never lowered.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Both are finished because the request may have come from either a
                        // pull-down or a load-more.
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void handleData(PaperListBean paperList) {
                        super.handleData(paperList);
                        LogUtils.i("练习课本" + GsonUtil.toJson(paperList));
                        ProgressManager.closeProgressDialog();

                        if (paperList != null && paperList.getRecords() != null) {
                            // Page 1 replaces earlier results, and later pages append to them.
                            if (pageIndex == 1) {
                                papers.clear();
                            }
                            if (paperList.getRecords() != null) {
                                papers.addAll(paperList.getRecords());
                                // More pages are allowed only when a full page came back; for
                                // example, with a page size of 10, a reply of 7 records means the
                                // last page was reached.
                                pullToRefreshLayout.setCanLoadMore(!(paperList.getRecords().size() != PageBean.pageSize));
                            }
                        }
                        // A null response or null records leave papers unchanged, so the empty
                        // view reflects whatever was loaded before.
                        itemEmptyLayout.setVisibility(papers.size() > 0 ? View.GONE : View.VISIBLE);
                        exerciseAdapter.setPaperList(papers);
                        pullToRefreshLayout.finishRefresh();
                        pullToRefreshLayout.finishLoadMore();
                    }
                });
    }


    @Override
    public void refresh() {
        pageIndex = 1;
        getData();
    }

    public void refresh(List<SelectBean> conditions) {
        // A null list keeps the previous conditions and only reloads.
        if (conditions != null) {
            mSelectList.clear();
            mSelectList.addAll(conditions);
        }
        refresh();
    }

    @Override
    public void loadMore() {
        // If the request fails, handleError rolls this increment back.
        pageIndex++;
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().removeObserver(this);
    }

    @Override
    public void update(String data) {
        // Only a "refresh" message, as compared by StringUtil.isSame, reloads; other messages are
        // ignored.
        if (StringUtil.isSame(data, "refresh")) {
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from any request code reloads from page 1.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }
}
