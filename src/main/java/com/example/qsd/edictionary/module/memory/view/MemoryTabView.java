/*
 * Binds the memory tab screen's back icon, tab strip, paging container and tab titles from a
 * FragmentActivity, and finishes that activity when the back icon is tapped.
 */
package com.example.qsd.edictionary.module.memory.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.message.MessageCenterActivity;
import com.example.qsd.edictionary.widget.NoScrollViewPager;

public class MemoryTabView {

    @BindView(R.id.iv_left_back)
    public ImageView ivLeftBack;
    @BindView(R.id.tab_message)
    public TabLayout tabMessage;
    @BindView(R.id.scroll_view_message)
    public NoScrollViewPager scrollViewMessage;

    /**
     * Holds the memory_title_tab string array.
     */
    @BindArray(R.array.memory_title_tab)
    public String[] message_title_tab;

    private FragmentActivity mActivity;

    @OnClick(R.id.iv_left_back)
    public void onLeftBackClick(View view) {
        mActivity.finish();
    }

    public MemoryTabView(FragmentActivity activity) {
        mActivity = activity;
        ButterKnife.bind(this, activity);
        // The back icon is only made visible when the host is MessageCenterActivity; for any other
        // host it keeps the visibility the layout gives it.
        if (activity instanceof MessageCenterActivity) {
            ivLeftBack.setVisibility(View.VISIBLE);
        }
    }
}
