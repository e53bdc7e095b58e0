/*
 * Switches the status bar icons between dark and light by setting or clearing the light-status-bar
 * flag on the window's decor view, which keeps its other system UI flags.
 */
package com.example.qsd.edictionary.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏
 */
public class FitStateUI {

    /** Dark (true) or light (false) status bar icons; needs Android 6.0, ignored below. */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        // The flag exists only from API 23, so older versions keep their icons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
