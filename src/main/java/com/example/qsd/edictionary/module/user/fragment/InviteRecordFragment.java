/*
 * Lists the users the current user has invited, fetched as one page of 20 from UserController.
 * onCreateView inflates and binds the views once. initView attaches an InviteRecordAdapter built
 * on listBeen, and getData fills that same list and passes it back to the adapter. The count label
 * shows how many records are held against 20.
 */
package com.example.qsd.edictionary.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.user.adapter.InviteRecordAdapter;
import com.example.qsd.edictionary.module.user.bean.InviteBean;
import com.example.qsd.edictionary.module.user.bean.InviteListBean;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.UserController;
import com.example.qsd.edictionary.utils.ProgressManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录fragment
 */
public class InviteRecordFragment extends BaseFragment {

    private UserController mController;
    private View rootView;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.invited_recycler)
    RecyclerView invitedRecycler;
    Unbinder unbinder;

    /**
     * Shared with the adapter from initView onward, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<InviteBean> listBeen = new ArrayList<>();
    private int pageIndex = 1;
    private InviteRecordAdapter recordAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding and the first request happen only on the first call; a reused view keeps its
        // list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_invite_record, container, false);
            mController = NetControllerFactory.getInstance().getUserController();
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            getData();

        }
        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    //初始化列表
    private void initView() {
        recordAdapter = new InviteRecordAdapter(getActivity(), listBeen);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        invitedRecycler.setLayoutManager(linearLayoutManager);
        invitedRecycler.setAdapter(recordAdapter);
    }

    //获取数据
    private void getData() {
        ProgressManager.showProgressDialog(mActivity);
        // pageIndex starts at 1, and 20 is the page size.
        mController.getInviteList(pageIndex, 20, InviteListBean.class).subscribe(new DRRequestObserver<InviteListBean>() {
            @Override
            public void handleData(InviteListBean inviteBean) {
                super.handleData(inviteBean);
                ProgressManager.closeProgressDialog();
                // On page 1 old entries are dropped, so a reload replaces the list instead of
                // appending duplicates.
                if (pageIndex == 1) {
                    listBeen.clear();
                }
                if (inviteBean != null && inviteBean.getRecords() != null) {
                    listBeen.addAll(inviteBean.getRecords());
                }
                // Guards against a response that arrives after onDestroy has unbound the views.
                if (tvCount != null) {
                    // For example, 7 records show "7/20".
                    tvCount.setText(listBeen.size()+"/20");
                }
                recordAdapter.setList(listBeen);
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding clears the bound view fields, which is why getData checks tvCount before
            // using it.
            unbinder.unbind();
        }
    }
}
