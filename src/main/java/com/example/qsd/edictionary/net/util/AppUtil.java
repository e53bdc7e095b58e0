/*
 * Reads the Android release string and this app's own version code.
 */
package com.example.qsd.edictionary.net.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppUtil {

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 0 when there is no context or the package is unknown.
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            // Asks the package manager for this app's own package with no extra flags and returns
            // its versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
