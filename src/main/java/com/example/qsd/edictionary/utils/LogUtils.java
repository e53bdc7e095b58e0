/*
 * Sends all app logging through android.util.Log under one tag, so the app's output can be
 * filtered by that tag.
 */
package com.example.qsd.edictionary.utils;

import android.util.Log;

/**
 * 日志工具，统一使用一个 tag
 */
public class LogUtils {

    private static final String TAG = "edictionary";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg, Throwable t) {
        Log.i(TAG, String.valueOf(msg), t);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
