package com.example.mylibrary.analytics.data.header;

import org.json.JSONObject;

/**
 * The one header of the running app, built once by onInit and sent with every batch of records.
 */
public class HeaderInstance {
    private static Header header;

    /**
     * Keeps the header only when every part was built.
     */
    public static boolean onInit() {
        Header h = new Header();
        if (!h.onInit()) {
            return false;
        }
        header = h;
        return true;
    }

    /**
     * Built anew on each call, so the location part is the latest fix.
     */
    public static JSONObject toJson() {
        return header.toJson();
    }
}
