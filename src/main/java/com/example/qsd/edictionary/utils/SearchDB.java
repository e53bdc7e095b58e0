package com.example.qsd.edictionary.utils;

import android.content.Context;

/**
 * Reads a value stored for the signed-in user (useInfo settings), e.g. createPh(ctx, "phone")
 * gives the phone number saved at login, "" when none.
 */
public class SearchDB {

    public static String createPh(Context context, String key) {
        return context.getSharedPreferences(SPUtils.USEINFO, Context.MODE_PRIVATE).getString(key, "");
    }
}
