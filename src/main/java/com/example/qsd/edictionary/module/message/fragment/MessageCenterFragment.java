package com.example.qsd.edictionary.module.message.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.main.home.MainFragment;
import com.example.qsd.edictionary.module.message.MessageCenterActivity;
import com.example.qsd.edictionary.module.message.adapter.MessageAdapter;
import com.example.qsd.edictionary.module.message.bean.MessageBean;
import com.example.qsd.edictionary.module.message.bean.MessageCountBean;
import com.example.qsd.edictionary.module.message.bean.MessageListBean;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.MessageController;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.jwenfeng.library.pulltorefresh.PageBean;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: tab 0 lists system messages and tab 1 task messages (the type the server
 * filters by), a page at a time. Opening a message shows it and marks it read, after which the
 * home page's unread dot is brought up to date.
 */
public class MessageCenterFragment extends BaseFragment {

    private View rootView;
    private PullToRefreshLayout mPullLayout;
    private View mEmptyLayout;
    private MessageAdapter mAdapter;
    private List<MessageBean> mMessages = new ArrayList<>();
    private MessageController mController;
    /** 0 system messages, 1 task messages: the selected tab. */
    private int mType = 0;
    /** Pages are 1-based; refresh resets to 1 and loadMore advances it. */
    private int mPageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated and loaded once; a recreated view reuses rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_center, container, false);
            mController = NetControllerFactory.getInstance().getMessageController();
            initView();
            getData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("消息中心");
        // The back arrow closes the message centre screen; as a main tab (pad) there is nothing
        // to go back to.
        ImageView back = (ImageView) rootView.findViewById(R.id.iv_left_back);
        if (mActivity instanceof MessageCenterActivity) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
        } else {
            back.setVisibility(View.INVISIBLE);
        }

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_message);
        tabLayout.addTab(tabLayout.newTab().setText("系统消息"));
        tabLayout.addTab(tabLayout.newTab().setText("任务消息"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mType = tab.getPosition();
                refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mEmptyLayout = rootView.findViewById(R.id.message_empty);
        mPullLayout = (PullToRefreshLayout) rootView.findViewById(R.id.message_pull);
        mPullLayout.setRefreshListener(this);
        ListView listView = (ListView) rootView.findViewById(R.id.message_list);
        mAdapter = new MessageAdapter(mActivity, mMessages);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMessage(mMessages.get(position));
            }
        });
    }

    private void getData() {
        final int type = mType;
        final int pageNo = mPageNo;
        mController.getNoticeTypeList(type, pageNo, PageBean.pageSize, MessageListBean.class)
                .subscribe(new DRRequestObserver<MessageListBean>() {
                    @Override
                    public void handleError(String msg, int msgCode) {
                        super.handleError(msg, msgCode);
                        // A failed later page is asked for again on the next load more.
                        if (type == mType && pageNo > 1 && pageNo == mPageNo) {
                            mPageNo--;
                        }
                        mPullLayout.finishRefresh();
                        mPullLayout.finishLoadMore();
                    }

                    @Override
                    public void handleData(MessageListBean messageList) {
                        super.handleData(messageList);
                        // A reply for a tab that is no longer selected is dropped.
                        if (type != mType) {
                            return;
                        }
                        // Page 1 replaces the list and later pages append.
                        if (pageNo == 1) {
                            mMessages.clear();
                        }
                        if (messageList != null && messageList.getRecords() != null) {
                            mMessages.addAll(messageList.getRecords());
                            // Only a full page can have another one after it.
                            mPullLayout.setCanLoadMore(messageList.getRecords().size() == PageBean.pageSize);
                        }
                        mEmptyLayout.setVisibility(mMessages.size() > 0 ? View.GONE : View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        mPullLayout.finishRefresh();
                        mPullLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Shows the whole message; an unread one is marked read on the server, then in the list.
     */
    private void openMessage(final MessageBean message) {
        new AlertDialog.Builder(mActivity)
                .setTitle(message.getTitle())
                .setMessage(message.getContent())
                .setPositiveButton(R.string.common_got_it, null)
                .show();
        if (!message.isRead()) {
            mController.updateMessageCount(message.getId(), Object.class).subscribe(new DRRequestObserver<Object>() {
                @Override
                public void handleData(Object o) {
                    super.handleData(o);
                    message.setRead(true);
                    mAdapter.notifyDataSetChanged();
                    updateUnreadCount();
                }
            });
        }
    }

    /**
     * Sends the new unread total to the home page, which hides its dot at 0.
     */
    private void updateUnreadCount() {
        mController.getMessageUnread(MessageCountBean.class).subscribe(new DRRequestObserver<MessageCountBean>() {
            @Override
            public void handleData(MessageCountBean count) {
                super.handleData(count);
                int total = count.getEventUnreadCount() + count.getOrgUnreadCount() + count.getSysUnreadCount();
                ObserverManager.getInstance().doCallBack(MainFragment.class, String.valueOf(total));
            }
        });
    }

    @Override
    public void refresh() {
        mPageNo = 1;
        getData();
    }

    @Override
    public void loadMore() {
        mPageNo++;
        getData();
    }
}
