package com.example.mylibrary.common;

import android.util.Log;

/**
 * The library's log output, all under one tag.
 */
public class ConsoleLog {
    private static final String TAG = "AIOAnalytics";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
