/*
 * Reads the app key and channel from the manifest meta-data and the version name from package
 * info, then checks them and serialises them as the "app" JSON object under keys k, c and v.
 * onInit has to return true before the values are known to be valid. After a failure the fields
 * may hold partial values. getK gives the key to Dev, which needs it for the device token.
 */
package com.example.mylibrary.analytics.data.header;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.common.ConsoleLog;

import java.util.Arrays;

import org.json.JSONObject;

public class App {

    private String appKey;
    private String channel;
    private String appVersion;

    /**
     * If the manifest has no meta-data, the bundle is null and initValues throws a
     * NullPointerException. That exception is caught here, so onInit returns false instead of
     * throwing.
     */
    public boolean onInit() {
        boolean success = false;

        try {
            Context context = AnalyticsConfig.getAppContext();
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;

            initValues(context, bundle);
            success = checkValues();
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
        return success;
    }

    private void initValues(Context context, Bundle bundle) {
        appKey = bundle.getString("app_key");
        channel = bundle.getString("app_channel");
        // The version name is prefixed with "v_": a versionName of "2.0" gives "v_2.0", and a null
        // versionName gives "v_null". If getPackageInfo returns null, this line throws and onInit
        // reports false.
        appVersion = "v_" + getPackageInfo(context).versionName;
    }

    /**
     * The key must be non-empty, at most 256 characters, and made only of base64 alphabet
     * characters; padding placement is not checked. A missing channel becomes "unknown". The
     * version is never empty because of its "v_" prefix, but it is still limited to 128
     * characters.
     */
    private boolean checkValues() {
        boolean success = false;

        if (null == appKey || 0 == appKey.length()) {
            ConsoleLog.debug("appCheck(): appKey is null");
            return success;
        }
        if (appKey.length() > 256) {
            ConsoleLog.debug("appCheck(): appKey len=" + appKey.length() + ">256");
            return success;
        }
        if (!appKey.matches("[A-Za-z0-9+/=]+")) {
            ConsoleLog.debug("appCheck(): appKey is not base64 string");
            return success;
        }

        if (null == channel || 0 == channel.length()) {
            ConsoleLog.debug("appCheck(): channel is null, change to 'unknown'");
            channel = "unknown";
        } else if (channel.equals("unknown")) {
            ConsoleLog.debug("appCheck(): channel forbidden use 'unknown'");
        }
        if (channel.length() > 128) {
            ConsoleLog.debug("appCheck(): channel len=" + channel.length() + ">128");
            return success;
        }

        if (null == appVersion || 0 == appVersion.length()) {
            ConsoleLog.debug("appCheck(): version is null");
            return success;
        }
        if (appVersion.length() > 128) {
            ConsoleLog.debug("appCheck(): version len=" + appVersion.length() + ">128");
            return success;
        }

        success = true;
        return success;
    }

    public String getK(){
        return appKey;
    }

    public JSONObject toJson() {
        JSONObject appObj = new JSONObject();
        try {
            if (null != appKey) {
                appObj.put("k", appKey);
            }
            if (null != channel) {
                appObj.put("c", channel);
            }
            if (null != appVersion) {
                appObj.put("v", appVersion);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
        return appObj;
    }

    /**
     * Prints the stack trace and returns null on failure. The caller then dereferences the null,
     * and onInit's catch turns that into a false result.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

}
