/*
 * Captures the connection type once in onInit and serializes it under short keys in toJson. toJson
 * only reads the fields, so it shows the state at init, not the current connection, and gives an
 * empty object if onInit never ran.
 */
package com.example.mylibrary.analytics.data.header;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.common.ConsoleLog;

import org.json.JSONObject;

/**
 * Builds the network part of the header from the active connection at init. Without the
 * network-state permission nothing is read and toJson gives an empty object.
 */
public class Net {
    private String type;
    private String subType;

    /**
     * Returns false only when an exception is thrown; a denied permission still reports success.
     */
    public boolean onInit() {
        boolean success = false;
        try {
            Context context = AnalyticsConfig.getAppContext();
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // No active network, or one not yet connected, is reported as "none".
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    type = "none";
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = "wifi";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    type = "mobile";
                    // The subtype is set only in the mobile case, so "st" appears in the JSON only
                    // alongside "mobile".
                    subType = info.getSubtypeName();
                } else {
                    // Any other connection type is written with the platform's own type name.
                    type = info.getTypeName();
                }
            }
            // Reached after the permission branch as well, so init succeeds with both fields still
            // null.
            success = true;
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
        }
        return success;
    }

    public JSONObject toJson() {
        JSONObject netObj = new JSONObject();
        try {
            if (null != type) {
                netObj.put("t", type);
            }
            if (null != subType) {
                netObj.put("st", subType);
            }
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
        }
        return netObj;
    }
}
