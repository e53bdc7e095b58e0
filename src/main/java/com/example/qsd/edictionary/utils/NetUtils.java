/*
 * Reports whether the active network is connected, using ConnectivityManager.
 */
package com.example.qsd.edictionary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {

    /** Whether a network connection is up. */
    public static boolean isNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, info is null and the result is false. A network that is still
        // connecting also gives false.
        return info != null && info.isConnected();
    }
}
