/*
 * Shows a tabbed pager with one page per entry in InviteTabView's title array. Page 0 is an
 * InviteFragment and every later page is an InviteRecordFragment. The fragments are all created up
 * front in mFragmentList, which the adapter serves by position. The tabs are linked to the pager
 * and then labelled from the same title array.
 */
package com.example.qsd.edictionary.module.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.user.fragment.InviteFragment;
import com.example.qsd.edictionary.module.user.fragment.InviteRecordFragment;
import com.example.qsd.edictionary.module.user.view.InviteTabView;
import com.example.qsd.edictionary.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity {

    private InviteTabView mView;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        mView = new InviteTabView(this);
        initView();
    }

    private void initView() {
        // For a title array of length 2, this creates one InviteFragment and one
        // InviteRecordFragment.
        for (int i = 0; i < mView.message_title_tab.length; i++) {
            Fragment fragment;
            if (i == 0) {
                fragment = new InviteFragment();
            } else {
                fragment = new InviteRecordFragment();
            }
            mFragmentList.add(fragment);
        }
        // The adapter returns the stored instances, so the list must be filled before the adapter
        // is set.
        mView.scrollViewMessage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });

        // Keeps one page on each side of the current page alive.
        mView.scrollViewMessage.setOffscreenPageLimit(1);
        mView.scrollViewMessage.setCurrentItem(0);
        // setupWithViewPager builds one tab per adapter page. The adapter defines no page titles,
        // so the labels are set in the loop below.
        mView.tabMessage.setupWithViewPager(mView.scrollViewMessage);
        mView.tabMessage.setTabTextColors(0xFF616161, 0xFF313131);
        mView.tabMessage.setSelectedTabIndicatorColor(0xFF01CBCB);
        ViewUtil.setIndicator(mView.tabMessage, 35, 35);

        for (int i = 0; i < mView.message_title_tab.length; i++) {
            // getTabAt is non-null here because the tab count equals the fragment count, which
            // equals the title array's length.
            TabLayout.Tab tab = mView.tabMessage.getTabAt(i);
            tab.setText(mView.message_title_tab[i]);
        }
    }
}
