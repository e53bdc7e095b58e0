/*
 * Sets up process-wide services when the app process starts. It keeps the application instance and
 * a lazily created shared thread pool in statics for the rest of the app to reach.
 */
package com.example.qsd.edictionary;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.example.qsd.edictionary.net.retrofit.DRNetService;
import com.example.qsd.edictionary.utils.AnalyticsUtil;
import com.example.qsd.edictionary.utils.BuglyUtil;
import com.example.qsd.edictionary.utils.PropertyUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMShareAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.android.api.JPushInterface;

public class CustomerApplication extends Application {

    private static CustomerApplication instance;
    private static ExecutorService threadPool;

    public static CustomerApplication getInstance() {
        return instance;
    }

    /**
     * Synchronized, so concurrent first calls still create only one pool; a cached pool adds
     * threads as tasks need them and reuses idle ones.
     */
    public static synchronized ExecutorService threadPool() {
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        return threadPool;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init call, so code run from those calls already finds the instance.
        instance = this;
        // the request interceptor reads the stored token through this context
        DRNetService.initNetService(this);
        // The flag is true only when FLAG_DEBUGGABLE is set in the application info, so debug
        // builds get true and release builds false.
        AnalyticsUtil.onInit(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // crash reports go to the address in the settings, not to a fixed host
        CrashReport.setServerUrl(PropertyUtils.get("crash.report.url"));
        BuglyUtil.initCrashReport(this);
        JPushInterface.init(this);
        UMShareAPI.get(this);
    }
}
