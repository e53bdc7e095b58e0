/*
 * Hosts a tabbed pager with one MemoryFragment per entry of the view's tab title array, and each
 * fragment gets its 1-based type through a "type" argument. The pages are built first. Then the
 * TabLayout is bound to the pager and restyled, and the tab texts are written last.
 */
package com.example.qsd.edictionary.module.memory;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseActivity;
import com.example.qsd.edictionary.module.memory.view.MemoryTabView;
import com.example.qsd.edictionary.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MemoryActivity extends BaseActivity {
    private MemoryTabView mView;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        mView = new MemoryTabView(this);
        initView();
    }

    private void initView() {
        MemoryFragment memoryFragment;
        Bundle b;
        // Fragment i gets type i + 1, so the first tab asks for type 1 and the second for type 2,
        // which matches the fragment's default of 1.
        for (int i = 0; i < mView.message_title_tab.length; i++) {
            memoryFragment = new MemoryFragment();
            b = new Bundle();
            b.putInt("type", i + 1);
            memoryFragment.setArguments(b);
            mFragmentList.add(memoryFragment);
        }

        // The adapter serves fragments from the prebuilt list, so the page count equals the number
        // of tab titles.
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
        mView.scrollViewMessage.setOffscreenPageLimit(1); //缓存界面
        //调整好里面的界面之后，就调整所用的View ，变成联动的关系
        mView.scrollViewMessage.setCurrentItem(0); //从0开始
        mView.tabMessage.setupWithViewPager(mView.scrollViewMessage);//联动
        mView.tabMessage.setTabTextColors(0xff616161, 0xff313131);//调整默认的颜色，和选择后的颜色
        mView.tabMessage.setSelectedTabIndicatorColor(0xff01CBCB);//指示器的颜色
        ViewUtil.setIndicator(mView.tabMessage, 35, 35);//下划线的长度
        // setupWithViewPager rebuilds the tabs from the adapter, and this adapter supplies no page
        // titles, so the texts are set afterwards; run earlier, this loop's titles would be
        // replaced.
        TabLayout.Tab tab;
        for (int i = 0; i < mView.message_title_tab.length; i++) {
            tab = mView.tabMessage.getTabAt(i);
            tab.setText(mView.message_title_tab[i]);
        }
    }

}
