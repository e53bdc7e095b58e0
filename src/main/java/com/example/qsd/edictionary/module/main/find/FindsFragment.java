/*
 * Hosts a two-page tab screen and a button that turns a location fix into a school lookup. The
 * inflated view is cached in rootView, so binding, MLocation creation and page setup run once, and
 * later onCreateView calls only detach and return the same view. Clicking the button starts
 * MLocation, and its locationSuccess callback stops it and opens SchoolActivity with the
 * coordinates. onDestroy releases the locator and the view bindings.
 */
package com.example.qsd.edictionary.module.main.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.problem.list.MyproblemFragment;
import com.example.qsd.edictionary.module.problem.list.ProblemFragment;
import com.example.qsd.edictionary.module.web.SchoolActivity;
import com.example.qsd.edictionary.utils.MLocation;
import com.example.qsd.edictionary.utils.ViewUtil;
import com.example.qsd.edictionary.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class FindsFragment extends BaseFragment implements MLocation.IBDLocationListener {

    @BindView(R.id.tab_finds)
    TabLayout tabFinds;
    @BindView(R.id.btn_cooperation_agency)
    Button btnCooperationAgency;
    @BindView(R.id.scroll_view_finds)
    NoScrollViewPager scrollViewFinds;
    Unbinder unbinder;

    /**
     * Created together with the view, and used as the null check for teardown in onDestroy.
     */
    private MLocation mLocation;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTabList = new ArrayList<>();
    private View rootView;

   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_finds, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            mLocation = new MLocation(getActivity(), this);
            initView();
        }
        // A cached view may still be attached to the container from an earlier creation. It must
        // be detached first, or adding it again throws, because a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Only starts a location request; the result arrives later in locationSuccess.
     */
    @OnClick(R.id.btn_cooperation_agency)
    public void onViewClicked() {
        if (mLocation != null) {
            mLocation.start();
        }
    }

    private void initView() {
        mFragmentList.add(new MyproblemFragment());
        mFragmentList.add(new ProblemFragment());
        // Pages come from mFragmentList by index, so there are two pages and position 0 is
        // MyproblemFragment.
        scrollViewFinds.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        scrollViewFinds.setOffscreenPageLimit(1);//缓存页面的个数
        // Opens on the second page (index 1) instead of the first.
        scrollViewFinds.setCurrentItem(1);
        // Tabs are built from the pager here. The adapter supplies no page titles, so the loop
        // below fills in the text. mTabList must hold at most one label per page, because getTabAt
        // returns null past the last tab.
        tabFinds.setupWithViewPager(scrollViewFinds);
        // The first argument is the unselected text color and the second is the selected one.
        tabFinds.setTabTextColors(0xFF616161, 0xFF313131);
        tabFinds.setSelectedTabIndicatorColor(0xFF01CBCB);
        ViewUtil.setIndicator(tabFinds,20,20);
        mTabList.add("学生感言");
        mTabList.add("问答社区");
        for (int i = 0; i < mTabList.size(); i++) {
            TabLayout.Tab tab = tabFinds.getTabAt(i);
            tab.setText(mTabList.get(i));
        }
    }

    @Override
    public void locationSuccess(double longitude, double latitude) {
        // Stops the locator that onViewClicked started before navigating away.
        mLocation.stopLocation();
        Intent intent = new Intent(mActivity, SchoolActivity.class);
        // The coordinates are passed as double extras under the keys longitude and latitude.
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocation and unbinder are null if the view was never created.
        if (mLocation != null) {
            mLocation.destroyLocation();
            // The cached rootView is bound once and outlives onDestroyView, so it is unbound once,
            // here. Calling unbind a second time on the same Unbinder throws.
            unbinder.unbind();
        }
    }
}
