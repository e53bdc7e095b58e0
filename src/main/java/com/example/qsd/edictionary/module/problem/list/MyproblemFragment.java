/*
 * Shows a paged list of student testimonials, 20 per request, in a pull-to-refresh RecyclerView.
 * The view tree is inflated once and kept in rootView across view recreations. ButterKnife binds
 * the two views, onDestroyView unbinds them, and the next onCreateView binds them again. getData
 * fetches page pageIndex and either replaces (page 1) or extends listBeen, which the
 * StudentAdapter shares. Tapping an item opens BannerActivity with that testimonial's content. An
 * ObserverManager update of "refresh" reloads page 1.
 */
package com.example.qsd.edictionary.module.problem.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.config.EvenUtil;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.problem.adapter.StudentAdapter;
import com.example.qsd.edictionary.module.problem.bean.TestimonialBean;
import com.example.qsd.edictionary.module.problem.bean.TestimonialListBean;
import com.example.qsd.edictionary.module.web.BannerActivity;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.QuestionController;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生感言列表
 */
public class MyproblemFragment extends BaseFragment {

    /**
     * Kept for the fragment's whole life so later onCreateView calls return the same views and
     * list state.
     */
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.problem_recycler)
    RecyclerView problemRecycler;
    private QuestionController mController;
    private StudentAdapter studentAdapter;
    /**
     * Shared with StudentAdapter, and refilled in place by getData.
     */
    private List<TestimonialBean> listBeen = new ArrayList<>();
    /**
     * 1-based page number. loadMore raises it, and a failed request lowers it again.
     */
    private int pageIndex = 1;
    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.problem_refresh)
    PullToRefreshLayout problemRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, registering and the first load happen only on the first call. Later
        // calls reuse rootView and bind it again if it was unbound.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_myproblem, container, false);
            mController = NetControllerFactory.getInstance().getQuestionController();
            unbinder = ButterKnife.bind(this, rootView);
            ObserverManager.getInstance().registerObserver(this, this);
            initView();
            initListener();
            getData();
        }
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // On a later onCreateView, rootView can still be attached to its old container. It is
        // removed first because adding a view that already has a parent throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void getData() {
        //获取学生感言
        ProgressManager.showProgressDialog(mActivity);
        // Requests page pageIndex with 20 items per page.
        mController.getStuTestimonial(pageIndex, 20, TestimonialListBean.class)
                .subscribe(new DRRequestObserver<TestimonialListBean>() {
                    @Override
                    public void handleError(String msg, int msgCode) {
                        super.handleError(msg, msgCode);
                        // For example, a failed load-more of page 3 puts pageIndex back to 2, so
                        // the next pull asks for 3 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        problemRefresh.finishRefresh();
                        problemRefresh.finishLoadMore();
                    }

                    @Override
                    public void handleData(TestimonialListBean testimonialList) {
                        super.handleData(testimonialList);
                        ProgressManager.closeProgressDialog();
                        // Page 1 clears the list even when the response has no records, so an
                        // empty first page empties the screen.
                        if (pageIndex == 1) {
                            listBeen.clear();
                        }
                        if (testimonialList != null && testimonialList.getRecords() != null) {
                            listBeen.addAll(testimonialList.getRecords());
                        }
                        problemRefresh.setVisibility(View.VISIBLE);
                        studentAdapter.setList(listBeen);
                        problemRefresh.finishRefresh();
                        problemRefresh.finishLoadMore();
                    }
                });
    }

    private void initListener() {
        studentAdapter.setOnItemClickListener(new StudentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, String data) {
                // The adapter reports the clicked item as a string, which is parsed and used as an
                // index into listBeen. A non-numeric value throws NumberFormatException, and an
                // out-of-range one throws IndexOutOfBoundsException.
                final int id = Integer.parseInt(data);
                Intent intent = new Intent(mActivity, BannerActivity.class);
                intent.putExtra("banner", listBeen.get(id).getContent());
                intent.putExtra("title", "学生感言");
                startActivity(intent);

                EvenUtil evenUtil = EvenUtil.getInstance().putParam("id", listBeen.get(id).getId());
                // Records analytics event "1028" with the tapped testimonial's id.
                AnalyticsUtil.analyticsEvent(mActivity, "1028", evenUtil.build());
            }
        });

        problemRefresh.setRefreshListener(new BaseRefreshListener() {

            @Override
            public void refresh() {
                pageIndex = 1;
                // Empties the list at once. handleData would also clear it for page 1, but only
                // after the response arrives.
                listBeen.clear();
                getData();
            }

            @Override
            public void loadMore() {
                pageIndex++;
                getData();
            }
        });
    }


    private void initView() {
        studentAdapter = new StudentAdapter(mActivity, listBeen);
        // Vertical layout, not reversed, so page order matches listBeen order.
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        problemRecycler.setLayoutManager(linearLayoutManager);
        problemRecycler.setAdapter(studentAdapter);
    }

    @Override
    public void update(String data) {
        super.update(data);
        // Reloads page 1 only when the message is "refresh"; other messages are ignored.
        if (StringUtil.isSame(data, "refresh")) {
            pageIndex = 1;
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind() nulls the bound view fields. Clearing unbinder makes the next onCreateView bind
        // again, and it avoids a second unbind(), which would throw.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerObserver in the first onCreateView, so update() stops arriving once
        // the fragment is destroyed.
        ObserverManager.getInstance().removeObserver(this);
    }
}
