package com.example.qsd.edictionary.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time. showProgressDialog replaces a dialog that is still showing;
 * closeProgressDialog dismisses the current one.
 */
public class ProgressManager {

    private static ProgressDialog sDialog;

    public static void showProgressDialog(Context context) {
        closeProgressDialog();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        sDialog = new ProgressDialog(context);
        sDialog.setMessage("加载中...");
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    public static void closeProgressDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}
