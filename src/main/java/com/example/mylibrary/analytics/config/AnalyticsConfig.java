package com.example.mylibrary.analytics.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

public class AnalyticsConfig {
    private static final String sdkVersion = "1.1.3";
    private static final String sdkPlatform = "Android";
    private static String srvUrl;

    private static Context appContext;
    private static String srvHost;

    /**
     * The server address is the setting "analytics.url" of the app's settings file
     * (assets/config.properties), whatever isDebug says; without it the init throws. Calling this
     * again replaces both the context and the address.
     */
    public static void onInit(Context appContext, boolean isDebug) throws IOException {
        AnalyticsConfig.appContext = appContext;

        Properties config = new Properties();
        try (InputStream in = appContext.getAssets().open("config.properties")) {
            config.load(in);
        }
        URI url = URI.create(config.getProperty("analytics.url"));
        srvHost = url.getScheme() + "://" + url.getRawAuthority();
        srvUrl = url.getRawPath();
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
