package com.example.qsd.edictionary.module.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.observer.ObserverListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;

/**
 * Base of the app's fragments. It keeps the host activity in mActivity and reports the page to
 * AnalyticsUtil on start, resume, pause and destroy, as BaseActivity does. Registration with
 * ObserverManager is left to each subclass, which picks its own key.
 */
public class BaseFragment extends Fragment implements ObserverListener, BaseRefreshListener {

    protected FragmentActivity mActivity;
    // Null unless a subclass sets it; AnalyticsUtil then derives the id from the class.
    protected String mAnalyticsPageId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(this.toString() + "进入到生命周期 onStart()");
        AnalyticsUtil.onStart(this, mAnalyticsPageId);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(this.toString() + "进入到生命周期 onResume()");
        AnalyticsUtil.onResume(this, mAnalyticsPageId);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(this.toString() + "进入到生命周期 onPause()");
        AnalyticsUtil.onPause(this, mAnalyticsPageId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(this.toString() + "进入到生命周期 onDestroy()");
        AnalyticsUtil.onDestroy(this, mAnalyticsPageId);
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {

    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void update(String type) {

    }

    @Override
    public void update(Intent intent) {

    }
}
