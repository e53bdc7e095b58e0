/*
 * Holds the invite screen's tab strip, pager and back arrow, plus tab titles read from a string
 * array. The back arrow is made visible only when the host is a MessageCenterActivity, and tapping
 * it finishes the host activity.
 */
package com.example.qsd.edictionary.module.user.view;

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

public class InviteTabView {
    private FragmentActivity mActivity;
    @BindArray(R.array.invite_title_tab)
    public String[] message_title_tab;
    @BindView(R.id.iv_left_back)
    public ImageView ivLeftBack;
    @BindView(R.id.tab_message)
    public TabLayout tabMessage;
    @BindView(R.id.scroll_view_message)
    public NoScrollViewPager scrollViewMessage;

    public InviteTabView(FragmentActivity mActivity) {
        this.mActivity = mActivity;
        ButterKnife.bind(this, mActivity);
        // Other hosts keep whatever visibility the layout gives the arrow; this code never hides
        // it.
        if (mActivity instanceof MessageCenterActivity) {
            ivLeftBack.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_left_back)
    public void onLeftBackClick(View view) {
        mActivity.finish();
    }
}
