/*
 * Snapshots the display metrics into final fields at construction, so toJson always reports those
 * values and never reflects later changes such as a rotation.
 */
package com.example.mylibrary.analytics.data.header;

import android.util.DisplayMetrics;

import com.example.mylibrary.analytics.config.AnalyticsConfig;
import com.example.mylibrary.common.ConsoleLog;

import org.json.JSONObject;

/**
 * Screen info of the device part: size in pixels and density, read when constructed.
 */
public class Sc {
    private final int width;
    private final int height;
    private final int densityDpi;

    public Sc() {
        DisplayMetrics dm = AnalyticsConfig.getAppContext().getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
        densityDpi = dm.densityDpi;
    }

    public JSONObject toJson() {
        JSONObject scObj = new JSONObject();
        try {
            // All three keys are always written, since the values are primitives with no null
            // case.
            scObj.put("w", width);
            scObj.put("h", height);
            scObj.put("dpi", densityDpi);
        } catch (Exception ex) {
            ConsoleLog.error("run error: " + ex.getMessage());
        }
        return scObj;
    }
}
