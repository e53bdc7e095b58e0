/*
 * Builds the exercise screen as a tab pager with one ExerciseTabFragment per title, plus a filter
 * bar above it. On first view creation it fetches the filter groups once from the study
 * controller. It fills an all-books list and a purchased list, which holds the same groups minus
 * the one with id 1. It then shows the selected filters and pushes each tab its conditions. Page 0
 * reads the all-books list and every other page reads the purchased list, both for the filter bar
 * and for request conditions. Page changes and observer updates redraw the filter bar from the
 * current page's list, and updates also reload the current tab.
 */
package com.example.qsd.edictionary.module.main.exe;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.data.observer.DRRequestObserver;
import com.example.qsd.edictionary.module.base.BaseFragment;
import com.example.qsd.edictionary.module.course.adapter.FilterAdapter;
import com.example.qsd.edictionary.module.course.bean.FilterBean;
import com.example.qsd.edictionary.module.course.bean.SelectBean;
import com.example.qsd.edictionary.module.main.MainActivity;
import com.example.qsd.edictionary.module.main.view.ExerciseView;
import com.example.qsd.edictionary.net.NetControllerFactory;
import com.example.qsd.edictionary.net.controller.StudyController;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.ViewUtil;
import com.example.qsd.edictionary.utils.observer.ObserverManager;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExerciseNewFragment extends BaseFragment implements BaseRefreshListener {
    private ExerciseView mView;
    private View rootView;
    private StudyController mController;
    private List<ExerciseTabFragment> mFragmentList = new ArrayList<>();
    public FilterAdapter mFilterAdapter;
    /**
     * Both lists are filled from the same array, so they share SelectBean objects, and an option
     * selected through one list also shows as selected in the other.
     */
    public List<SelectBean> mFilterListAll = new ArrayList<>();//所有课本筛选
    public List<SelectBean> mFilterListMine = new ArrayList<>();//已购筛选

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so setup, observer registration and the filter request
        // happen only on the first call; later calls reuse the same view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_exercise_new, container, false);
            mView = new ExerciseView(this, rootView);
            mController = NetControllerFactory.getInstance().getStudyController();
            // The observer key is this fragment inside MainActivity and the host activity
            // elsewhere; onDestroy removes by the same rule, so the two branches must stay
            // matched.
            if (getActivity() instanceof MainActivity) {
                ObserverManager.getInstance().registerObserver(this, this);
            } else {
                ObserverManager.getInstance().registerObserver(getActivity(), this);
            }
            initView();
            getFilterList();
        }
        // A cached view may still be attached to its former parent, and the framework cannot add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        mFilterAdapter = new FilterAdapter(getContext(), false);
        mView.courseFilterGrid.setAdapter(mFilterAdapter);
        mView.courseFilterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFilterAdapter.setSelected(position);
            }
        });
        // One tab page per title, each given its index through the "type" argument, which the tab
        // uses to choose its list and analytics page id.
        for (int i = 0; i < mView.exerciseTitleTab.length; i++) {
            ExerciseTabFragment fragment = new ExerciseTabFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
        }
        mView.scrollViewExercise.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        mView.scrollViewExercise.setOffscreenPageLimit(1);

        // Starts on the second page, but falls back to the first when the back arrow is hidden.
        mView.scrollViewExercise.setCurrentItem(1);
        if (mView.ivLeftBack.getVisibility() == View.GONE) {
            mView.scrollViewExercise.setCurrentItem(0);
        }

        // Titles are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter, which supplies no page titles; the tab count equals exerciseTitleTab's length
        // because the adapter has one page per title.
        mView.tabExercise.setupWithViewPager(mView.scrollViewExercise);
        // Colours are ARGB values: normal tab text, selected tab text, then the indicator on the
        // next line.
        mView.tabExercise.setTabTextColors(0xff616161, 0xff313131);
        mView.tabExercise.setSelectedTabIndicatorColor(0xff01cbcb);
        ViewUtil.setIndicator(mView.tabExercise, 35, 35);
        for (int i = 0; i < mView.exerciseTitleTab.length; i++) {
            TabLayout.Tab tab = mView.tabExercise.getTabAt(i);
            tab.setText(mView.exerciseTitleTab[i]);
        }
        mView.scrollViewExercise.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The filter bar is redrawn from the newly selected page's list, since page 0 and
                // the other pages read different lists.
                refreshFilter();
                mView.closeCourseExpand();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * 获取筛选内容
     */
    private void getFilterList() {
        // Requested only once per cached view, and the tabs get their first load from this
        // callback rather than from their own creation.
        mController.getFilterList(SelectBean[].class)
                .subscribe(new DRRequestObserver<SelectBean[]>() {
                    @Override
                    public void handleData(SelectBean[] selects) {
                        super.handleData(selects);
                        if (null != selects && selects.length > 0) {
                            mFilterListAll.addAll(Arrays.asList(selects));
                            mFilterListMine.addAll(Arrays.asList(selects));
                            // Finds the index of the group with id 1, the last one if several
                            // match. Removing that index from the purchased list hits the same
                            // group because both lists start empty and are filled from the same
                            // array in the same order.
                            int isSubscribed = -1;
                            for (int i = 0; i < mFilterListAll.size(); i++) {
                                SelectBean select = mFilterListAll.get(i);
                                if (select.getId() == 1) {
                                    isSubscribed = i;
                                }
                            }
                            if (isSubscribed >= 0) {
                                mFilterListMine.remove(isSubscribed);
                            }
                        }

                        // Runs even when no groups came back, so the filter bar is still redrawn
                        // and every tab still loads with whatever conditions exist.
                        refreshFilter();

                        for (int i = 0; i < mFragmentList.size(); i++) {
                            refreshData(i);
                        }
                    }
                });
    }

    /**
     * Uses the pager's current page, so the result changes as the user swipes.
     */
    public List<SelectBean> getCurrentFilterList() {
        int pos = mView.scrollViewExercise.getCurrentItem();
        return getCurrentFilterList(pos);
    }

    /**
     * Only 0 maps to the all-books list; any other index, including one past the last tab, maps to
     * the purchased list.
     */
    public List<SelectBean> getCurrentFilterList(int pos) {
        return (pos == 0 ? mFilterListAll : mFilterListMine);
    }

    /*刷新筛选条件*/
    private void refreshFilter() {
        // Collects, in order, the index of each group with at least one selected option; for
        // example, selections in groups 0 and 2 give [0, 2].
        List<SelectBean> mFilterList = getCurrentFilterList();
        List<Integer> posList = new ArrayList<>();
        for (int i = 0; i < mFilterList.size(); i++) {
            for (FilterBean bean : mFilterList.get(i).getOptions()) {
                if (bean.isSelected()) {
                    posList.add(i);
                    break;
                }
            }
        }

        // Each child of radioGroupMain shows one such group. With [0, 2] and three children, child
        // 0 gets tag 0, child 1 gets tag 2 and their filter texts, and child 2 is hidden. Groups
        // beyond the child count are not shown.
        for (int i = 0; i < mView.radioGroupMain.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) mView.radioGroupMain.getChildAt(i);
            int visibility = View.GONE;
            if (i < posList.size()) {
                int tag = posList.get(i);
                String text = mView.getFilterText(tag);
                visibility = View.VISIBLE;
                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                    View view = viewGroup.getChildAt(j);
                    if (view instanceof RadioButton) {
                        // Every RadioButton inside the child gets the group index as its tag and
                        // the group's filter text.
                        view.setTag(tag);
                        RadioButton radioButton = (RadioButton) view;
                        radioButton.setText(text);
                    }
                }
            }
            viewGroup.setVisibility(visibility);
        }
    }

    /**
     * Builds request conditions for a page. Each group is cloned with its option list cleared,
     * only the selected options are cloned back in, and groups left without options are dropped.
     */
    public List<SelectBean> getConditions(int pos) {
        List<SelectBean> mFilterList = getCurrentFilterList(pos);
        List<SelectBean> conditions = new ArrayList<>();
        for (SelectBean selectBean : mFilterList) {
            SelectBean copySelectBean = selectBean.clone();
            LogUtils.i("1item=" + copySelectBean.getName());
            copySelectBean.getOptions().clear();
            for (FilterBean filterBean : selectBean.getOptions()) {
                if (filterBean.isSelected()) {
                    copySelectBean.getOptions().add(filterBean.clone());
                    LogUtils.i("2item=" + filterBean.getName());
                }
            }
            if (copySelectBean.getOptions().size() > 0) {
                conditions.add(copySelectBean);
            }
        }

        // Only page 1 gets this extra setSubjectId(1, "1") condition; page 0 and any higher page
        // do not.
        if (pos == 1) {
            conditions.add(new SelectBean().setSubjectId(1, "1"));
        }
        return conditions;
    }

    @Override
    public void update(String data) {
        // Redraws the filter bar and reloads only the current tab with its conditions.
        super.update(data);
        refreshFilter();
        refreshData(-1);
    }

    public void refreshData(int index) {
        // -1 stands for the page currently shown in the pager.
        if (index == -1) {
            index = mView.scrollViewExercise.getCurrentItem();
        }
        // Indexes past the last tab are ignored.
        if (index < mFragmentList.size()) {
            mFragmentList.get(index).refresh(getConditions(index));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must mirror the registration branch in onCreateView so that the same key is removed.
        if (getActivity() instanceof MainActivity) {
            ObserverManager.getInstance().removeObserver(this);
        } else {
            ObserverManager.getInstance().removeObserver(getActivity());
        }
    }
}
