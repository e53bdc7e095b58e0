/*
 * Copies the platform and version from the config in onInit and writes them under short keys in
 * toJson.
 */
package com.example.mylibrary.analytics.data.header;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.common.ConsoleLog;

import org.json.JSONObject;

/**
 * Builds the sdk part of the header: the library's platform and version.
 */
public class Sdk {
    private String platform;
    private String version;

    public boolean onInit() {
        platform = AnalyticsConfig.getPlatform();
        version = AnalyticsConfig.getVersion();
        // Init fails when either value is missing.
        return null != platform && null != version;
    }

    public JSONObject toJson() {
        JSONObject sdkObj = new JSONObject();
        try {
            // Before onInit both fields are null, and JSONObject.put with a null value removes the
            // key, so the object stays empty.
            sdkObj.put("pf", platform);
            sdkObj.put("v", version);
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
        }
        return sdkObj;
    }
}
