/*
 * Shows the paged question list with a radio-group filter. The index of the checked radio button
 * marks one of the three typeSelect flags true, and all three flags go with every list request.
 * rootView is inflated once and reused. getData asks for 20 items of page pageIndex, and both
 * success and error go through success(). success() replaces or extends listBeen, shows the empty
 * layout when nothing is left, and ends the refresh indicators. Through ObserverManager the
 * fragment also takes "refresh" strings and Intents, which it hands to the adapter.
 */
package com.example.qsd.edictionary.module.problem.list;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.problem.adapter.ProblemAdapter;
import com.example.qsd.edictionary.module.problem.bean.CommentBean;
import com.example.qsd.edictionary.module.problem.bean.CommentListBean;
import com.example.qsd.edictionary.module.problem.view.ProblemView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.QuestionController;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.StringUtil;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表
 */
public class ProblemFragment extends BaseFragment {
    private View rootView;
    private ProblemAdapter problemAdapter;

    private ProblemView mProblemView;
    private QuestionController mController;

    /**
     * Shared with ProblemAdapter and changed in place by success().
     */
    private List<CommentBean> listBeen = new ArrayList<>();
    // 当前选中的分类，创建时选中第一个
    private boolean[] typeSelect = {
            false, // 最新提问
            false, // 热门
            false
    };
    /**
     * 1-based page number, reset to 1 on a filter change or refresh.
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_problem, container, false);
            mController = NetControllerFactory.getInstance().getQuestionController();
            ObserverManager.getInstance().registerObserver(this, this);
            mProblemView = new ProblemView(this, rootView);
            initView();
            initClick();
            // The first radio button is checked in initView before initClick attaches the
            // listener, so no change callback fires. That is why the first flag is set here by
            // hand before the first request. Reversing initView and initClick would start an extra
            // request.
            typeSelect[0] = true;
            // Analytics page id for the default first tab.
            mAnalyticsPageId = "newAnswer";
            getData();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void getData() {
        ProgressManager.showProgressDialog(mActivity);
        // Sends the three flags in typeSelect order, then page pageIndex and page size 20.
        mController.getCommentList("", typeSelect[0], typeSelect[1], typeSelect[2], pageIndex, 20, CommentListBean.class)
                .subscribe(new DRRequestObserver<CommentListBean>() {
                    @Override
                    public void handleError(String msg, int msgCode) {
                        super.handleError(msg, msgCode);
                        // Runs before the rollback, so success() still sees the failed page
                        // number. A failed page 1 empties the list and shows the empty layout,
                        // while a failed page 3 keeps the rows already loaded.
                        success(null);
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void handleData(CommentListBean commentList) {
                        ProgressManager.closeProgressDialog();
                        success(commentList);
                    }
                });
    }

    private void success(CommentListBean commentList) {
        if (pageIndex == 1) {
            listBeen.clear();
        }
        if (commentList != null && commentList.getRecords() != null) {
            listBeen.addAll(commentList.getRecords());
        }
        problemAdapter.setList(listBeen);

        // The empty layout shows only when no rows remain after this response.
        mProblemView.layoutEmpty.setVisibility(listBeen.size() == 0 ? View.VISIBLE : View.GONE);
        mProblemView.problemRefresh.finishRefresh();
        mProblemView.problemRefresh.finishLoadMore();
    }

    private void initClick() {
        mProblemView.radioGroupMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The position of the checked button within the group is used as the index into
                // typeSelect.
                RadioButton bt = (RadioButton) mProblemView.radioGroupMain.findViewById(checkedId);//获取当前的RadioButton
                int index = mProblemView.radioGroupMain.indexOfChild(bt);
                pageIndex = 1;
                // Leaves exactly the checked index true. For example, checking the second button
                // gives {false, true, false}, raises that button's elevation to 8 and sets the
                // others to 0. Elevation is only set on API 21 and above.
                for (int i = 0; i < typeSelect.length; i++) {
                    if (i == index) {
                        typeSelect[i] = true;
                        if (Build.VERSION.SDK_INT >= 21) {
                            mProblemView.radioGroupMain.getChildAt(i).setElevation(8);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 21) {
                            mProblemView.radioGroupMain.getChildAt(i).setElevation(0);
                        }
                        typeSelect[i] = false;
                    }
                }

                // Index 2 keeps whatever analytics page id was set before.
                if (index == 0) {
                    mAnalyticsPageId = "newAnswer";
                } else if (index == 1) {
                    mAnalyticsPageId = "hotAnswer";
                }
                getData();
            }
        });

        mProblemView.problemRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Empties the list at once; success() would also clear it for page 1 once the
                // response arrives.
                listBeen.clear();
                pageIndex = 1;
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
        problemAdapter = new ProblemAdapter(getActivity(), listBeen);
        // Checked while no change listener is attached yet, so this alone does not request data.
        RadioButton rb = (RadioButton) mProblemView.radioGroupMain.getChildAt(0);
        rb.setChecked(true);
        mProblemView.problemRecycler.setAdapter(problemAdapter);
    }

    @Override
    public void update(String data) {
        super.update(data);
        if (StringUtil.isSame(data, "refresh")) {
            pageIndex = 1;
            getData();
        }
    }

    @Override
    public void update(Intent data) {
        super.update(data);
        // Passes on Intents such as the one QuestionDetailActivity sends after a like change,
        // carrying "type" and "count", for the adapter to apply.
        problemAdapter.notifyDataSetChanged(data);
    }
}
