/*
 * Reads the OS release, API level, default locale and time zone once in onInit and serializes them
 * in toJson. Locale and zone are not read again, so a change made while the app runs is not
 * reflected.
 */
package com.example.mylibrary.analytics.data.header;

import android.os.Build;

import com.example.mylibrary.common.ConsoleLog;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Builds the system part of the header: OS version, API level, language and time zone.
 */
public class Sys {
    private String osVersion;
    private int apiLevel;
    private String language;
    private String timeZone;

    public boolean onInit() {
        boolean success = false;
        try {
            osVersion = Build.VERSION.RELEASE;
            apiLevel = Build.VERSION.SDK_INT;
            // Locale.toString gives the underscore form, for example "en_US".
            language = Locale.getDefault().toString();
            // Time zone IDs come in region form, for example "Asia/Shanghai".
            timeZone = TimeZone.getDefault().getID();
            success = true;
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
        }
        return success;
    }

    /**
     * Only non-null fields become keys.
     */
    public JSONObject toJson() {
        JSONObject sysObj = new JSONObject();
        try {
            // "os" is a constant, so it is written even before onInit.
            sysObj.put("os", "Android");
            if (null != osVersion) {
                sysObj.put("v", osVersion);
            }
            // The API level is a primitive, so it is always written, as 0 if onInit has not run.
            sysObj.put("api", apiLevel);
            if (null != language) {
                sysObj.put("lang", language);
            }
            if (null != timeZone) {
                sysObj.put("tz", timeZone);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
        }
        return sysObj;
    }
}
