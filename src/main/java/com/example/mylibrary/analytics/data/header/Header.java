/*
 * Builds the header parts in a fixed order and serialises them under the keys sdk, app, sys, dev,
 * net and geo. App comes first because Dev takes it to derive the device token. The first part
 * whose onInit fails stops the chain and makes onInit return false, and the parts after it stay
 * null.
 */
package com.example.mylibrary.analytics.data.header;

import android.util.Log;

import com.example.mylibrary.analytics.data.message.Session;
import com.example.mylibrary.common.ConsoleLog;

import java.util.Arrays;

import org.json.JSONObject;

public class Header {
    private Sdk sdk;
    private App app;
    private Sys sys;
    private Dev dev;
    private Net net;
    private Geo geo;
    private Session session;

    public boolean onInit() {
        {
            boolean success = false;
            app = new App();
            if (!app.onInit()) {
                // The log tag "1111" and the message name the step that failed. The parts after it
                // are never created.
                Log.i("1111", "app.onInit");
                return success;
            }

            sdk = new Sdk();
            if (!sdk.onInit()) {
                Log.i("1111", "sdk.onInit");
                return success;
            }

            sys = new Sys();
            if (!sys.onInit()) {
                Log.i("1111", "sys.onInit");
                return success;
            }

            dev = new Dev();
            if (!dev.onInit(app)) {
                Log.i("1111", "dev.onInit");
                return success;
            }

            net = new Net();
            if (!net.onInit()) {
                Log.i("1111", "net.onInit");
                return success;
            }

            geo = new Geo();
            if (!geo.onInit()) {
                Log.i("1111", "geo.onInit");
                return success;
            }

            success = true;
            return success;
        }
    }

    /**
     * This assumes onInit returned true. If a part is null, the NullPointerException is caught and
     * the keys added before it are returned. Session is not included.
     */
    public JSONObject toJson() {
        JSONObject hObj = new JSONObject();
        try {
            hObj.put("sdk", sdk.toJson());
            hObj.put("app", app.toJson());
            hObj.put("sys", sys.toJson());
            hObj.put("dev", dev.toJson());
            hObj.put("net", net.toJson());
            hObj.put("geo", geo.toJson());
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
            ConsoleLog.error("run error: " + Arrays.toString(ex.getStackTrace()));
        }
        return hObj;
    }
}
