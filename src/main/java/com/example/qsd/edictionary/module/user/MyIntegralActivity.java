/*
 * Shows the stored point total and a paged history of point records, 20 per request. The total
 * comes from the "points" float in user preferences, not from the server list. Pull-to-refresh
 * clears the list and reloads page 1, load-more increments index and appends, and a failed load of
 * a later page steps index back. The progress dialog is shown only before the first load in
 * onCreate.
 */
package com.example.qsd.edictionary.module.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.user.adapter.IntegralAdapter;
import com.example.qsd.edictionary.module.user.bean.IntegralBean;
import com.example.qsd.edictionary.module.user.bean.IntegralListBean;
import com.example.qsd.edictionary.module.user.view.IntegralView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.UserController;
import com.example.qsd.edictionary.utils.ProgressManager;
import com.example.qsd.edictionary.utils.SPUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 我的积分
 */
public class MyIntegralActivity extends BaseActivity {
    private IntegralView mView;
    private IntegralAdapter mIntegralAdapter;
    private UserController mController;
    private List<IntegralBean> pointsList = new ArrayList<>();


    /**
     * The 1-based page index shared by refresh, loadMore and getData.
     */
    private int index=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integral);
        mView = new IntegralView(this);
        mController = NetControllerFactory.getInstance().getUserController();
        initView();
        ProgressManager.showProgressDialog(this);
        getData();
    }

    private void initView() {
        // Defaults to 0, and because a float is concatenated, a missing value displays as "0.0分".
        float countPoints = SPUtils.getUserInfo().getFloatValue("points", 0);
        mView.tvIntegral.setText(countPoints + "分");
        mIntegralAdapter = new IntegralAdapter(this, pointsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mView.integralRecycler.setLayoutManager(linearLayoutManager);
        mView.integralRecycler.setAdapter(mIntegralAdapter);
        mView.integralRefresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The list is cleared before the request is sent, and page 1 data clears it again
                // when it arrives.
                pointsList.clear();
                index = 1;
                getData();
            }

            @Override
            public void loadMore() {
                index++;
                getData();
            }
        });
    }

    private void getData() {
        mController.getIntegralList(index, 20, IntegralListBean.class).subscribe(new DRRequestObserver<IntegralListBean>() {
            @Override
            public void handleError(String msg, int msgCode) {
                super.handleError(msg, msgCode);
                // Example: if page 3 fails, index returns to 2, so the next load-more asks for
                // page 3 again; index 1 stays at 1.
                if (index > 1) {
                    index--;
                }
                mView.integralRefresh.finishRefresh();
                mView.integralRefresh.finishLoadMore();
            }

            @Override
            public void handleData(IntegralListBean integralBean) {
                super.handleData(integralBean);
                ProgressManager.closeProgressDialog();
                // A null bean skips the list update but still stops both indicators. Null records
                // are skipped, while the empty view still reflects the current list size.
                if (integralBean != null) {
                    if (index == 1) {
                        pointsList.clear();
                    }
                    if (integralBean.getRecords() != null) {
                        pointsList.addAll(integralBean.getRecords());
                    }
                    if (pointsList.size() > 0) {
                        mView.llIntegralEmpty.setVisibility(View.GONE);
                    } else {
                        mView.llIntegralEmpty.setVisibility(View.VISIBLE);
                    }
                    mIntegralAdapter.setList(pointsList);
                }
                mView.integralRefresh.finishRefresh();
                mView.integralRefresh.finishLoadMore();
            }
        });
    }
}
