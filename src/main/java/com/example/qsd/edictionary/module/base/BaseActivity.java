/*
 * Sets up each screen's window in onCreate: no title bar, portrait lock on phones, a translucent
 * status bar and dark status icons. It logs each lifecycle callback and sends start, resume, pause
 * and destroy to AnalyticsUtil, using a page id read from the launching intent. Each instance owns
 * a BaseHandler and publishes it through the static mHandler, so other code can post to the
 * activity created or resumed last. onDestroy clears that handler's queue and any showing loading
 * dialog. Subclasses override the empty hooks for intent parsing, messages, refresh, load more and
 * observer updates, and call checkDoubleClick to throttle clicks.
 */
package com.example.qsd.edictionary.module.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.utils.APPManager;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.FitStateUI;
import com.example.qsd.edictionary.utils.LogUtils;
import com.example.qsd.edictionary.utils.MyDialogUtil;
import com.example.qsd.edictionary.utils.Utils;
import com.example.qsd.edictionary.utils.observer.ObserverListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;

public class BaseActivity extends AppCompatActivity implements BaseHandler.HandleCallBack,
        ObserverListener, BaseRefreshListener {

    /**
     * One value serves all instances; it is assigned in onCreate and onResume but never cleared in
     * onDestroy.
     */
    protected static BaseHandler mHandler;
    /**
     * Becomes true only at the end of onDestroy, after super.onDestroy has run, and nothing resets
     * it.
     */
    protected boolean isDestroy;
    protected Resources mResources;
    protected String mAnalyticsPageId;
    /**
     * Created on the first showLoading call and reused after that; onDestroy dismisses it if it is
     * still showing.
     */
    private AlertDialog dialog;
    private BaseHandler mOwnHandler;
    protected LayoutInflater mInflater;
    /**
     * Static, so the throttle window is shared by all activities: a click accepted on one screen
     * blocks clicks on another for the interval.
     */
    private static long lastClickTime = 0;
    /**
     * Milliseconds.
     */
    private static final long INTERVAL_CLICK_TIME = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs even before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!Utils.isPad(this)) {
            //非平板固定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs before super.onCreate and before mInflater and mResources are assigned, so
        // overrides must not rely on those fields.
        initIntentParams(getIntent());
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mResources = getResources();
        // mHandler is static, so each new or resumed activity replaces it, and getHandle returns the
        // handler of the most recently created or resumed activity.
        mOwnHandler = new BaseHandler(this);
        mHandler = mOwnHandler;

        LogUtils.d("BaseActivity 周期 onCreate -> this = " + this);
        FitStateUI.setStatusBarDarkIcon(this, true);

        // Null when the intent has no such extra; the value goes unchanged to every AnalyticsUtil
        // call below.
        mAnalyticsPageId = getIntent().getStringExtra("analyticsPageId");
    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * Null until the first BaseActivity has been created.
     */
    public static Handler getHandle() {
        return mHandler;
    }

    protected void initIntentParams(Intent intent) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("BaseActivity 周期 onSaveInstanceState -> this = " + this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.d("BaseActivity 周期 onRestoreInstanceState -> this = " + this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(this.toString() + "进入到生命周期 onRestart()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(this.toString() + "进入到生命周期 onStart()");
        AnalyticsUtil.onStart(this, mAnalyticsPageId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the same instance is passed to
        // APPManager.addActivity each time it returns to the foreground.
        APPManager.addActivity(this);
        mHandler = mOwnHandler;
        LogUtils.d(this.toString() + "进入到生命周期 onResume()");
        AnalyticsUtil.onResume(this, mAnalyticsPageId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(this.toString() + "进入到生命周期 onPause()");
        AnalyticsUtil.onPause(this, mAnalyticsPageId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(this.toString() + "进入到生命周期 onStop()");
    }

    @Override
    protected void onDestroy() {
        APPManager.removeActivity(this);
        if (mOwnHandler != null) {
            // A null token removes every pending message and callback on this activity's own
            // handler, so none is delivered after destruction.
            mOwnHandler.removeCallbacksAndMessages(null);
        }
        // Dismissing a visible dialog before the window is torn down avoids a leaked-window error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        isDestroy = true;
        LogUtils.d(this.toString() + "进入到生命周期 onDestroy()");
        // Zero for both resources turns off the exit transition animation.
        overridePendingTransition(0, 0);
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

    public void showLoading() {
        if (dialog == null) {
            dialog = MyDialogUtil.getDialog(this, View.inflate(this,
                    R.layout.progress_dialog, null), Gravity.CENTER);
        }
        dialog.show();
    }

    public void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void update(String type) {

    }

    @Override
    public void update(Intent intent) {

    }

    /**
     * 检测快速点击
     *
     * @return true : 允许点击
     */
    protected boolean checkDoubleClick() {
        boolean flag;
        // Strictly greater, and the first click always passes because lastClickTime starts at 0.
        // Example with 500 ms: last accepted at 400, click at 1000 gives 600 and is accepted,
        // moving lastClickTime to 1000. A click at 1400 gives 400 and is rejected, and rejected
        // taps do not move the window.
        if ((System.currentTimeMillis() - lastClickTime) > getIntervalClickTime()) {
            lastClickTime = System.currentTimeMillis();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 避免快速点击的间隔时间
     */
    protected long getIntervalClickTime(){
        // Subclasses override this to change the throttle; a gap of exactly this many milliseconds
        // still counts as too fast.
        return INTERVAL_CLICK_TIME;
    }

}
