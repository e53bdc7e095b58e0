package com.example.mylibrary.analytics.config;

import android.content.Context;

public class AnalyticsConfig {
    private static final String sdkVersion = "1.1.3";
    private static final String sdkPlatform = "Android";
    private static final String srvUrl = "/analyticsApi/api/v3/record/appRecord";

    private static Context appContext;
    private static String srvHost = "https://ev.analytics.example";

    /**
     * isDebug only chooses the server host. Calling this again replaces both the context and the
     * host. The default host is used until this runs.
     */
    public static void onInit(Context appContext, boolean isDebug) {
        AnalyticsConfig.appContext = appContext;

        if(isDebug){
            srvHost = "https://inev.analytics.example";
        } else {
            srvHost = "https://ev.analytics.example";
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getPlatform() {
        return sdkPlatform;
    }

    public static String getVersion() {
        return sdkVersion;
    }

    public static String getSrvHost() {
        return srvHost;
    }

    public static String getSrvUrl() {
        return srvUrl;
    }
}
