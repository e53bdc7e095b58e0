/*
 * Shows toasts with the application context, so no activity is needed. Every public method ends in
 * show, which displays the toast at once on the main thread and otherwise posts it to a handler on
 * the main looper.
 */
package com.example.qsd.edictionary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.qsd.edictionary.CustomerApplication;

/**
 * Toasts with the application context. Calls from other threads are posted to the main thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread loads
     * the class.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void showShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        show(CustomerApplication.getInstance().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // Comparing loopers tells whether the caller is already on the main thread, where the
        // toast can be made directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(CustomerApplication.getInstance(), text, duration).show();
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CustomerApplication.getInstance(), text, duration).show();
                }
            });
        }
    }
}
