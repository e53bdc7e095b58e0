/*
 * Validates the arguments of the analytics calls before they become records. Each check logs the
 * first failure at debug level and returns false instead of throwing. The page and single-event
 * checks reduce to checkId; the attribute variants add checkAttr, and the valued variant adds
 * nothing beyond the attribute check.
 */
package com.example.mylibrary.analytics;

import android.content.Context;

import com.example.mylibrary.common.ConsoleLog;

import java.util.Map;

/**
 * Argument checks of the AIOAnalytics calls. Ids must be 1 to 128 characters; attribute keys
 * likewise, and attribute values at most 256 characters.
 */
public class CheckParam {
    private static final int MAX_ID_LEN = 128;
    private static final int MAX_VALUE_LEN = 256;

    /**
     * Only a null context is rejected; nothing else about it is examined.
     */
    public static boolean checkInitParam(Context ctx) {
        if (null == ctx) {
            ConsoleLog.debug("checkInitParam(): context is null");
            return false;
        }
        return true;
    }

    public static boolean checkPageBeginParam(String pageId) {
        return checkId("pageId", pageId);
    }

    public static boolean checkPageEndParam(String pageId) {
        return checkId("pageId", pageId);
    }

    public static boolean checkEvent1Param(String eventId) {
        return checkId("eventId", eventId);
    }

    public static boolean checkEvent2Param(String eventId, Map<String, String> mapAttr) {
        // Short-circuits: the attributes are checked only once the id passes, so a bad id logs
        // only the id message.
        return checkId("eventId", eventId) && checkAttr(mapAttr);
    }

    /**
     * Any int is a valid value.
     */
    public static boolean checkEvent3Param(String eventId, Map<String, String> mapAttr, int value) {
        return checkEvent2Param(eventId, mapAttr);
    }

    private static boolean checkId(String name, String id) {
        // Null and empty both fail with the same "is null" message; a 128-character id passes and
        // a 129-character one fails.
        if (null == id || 0 == id.length()) {
            ConsoleLog.debug("checkParam(): " + name + " is null");
            return false;
        }
        if (id.length() > MAX_ID_LEN) {
            ConsoleLog.debug("checkParam(): " + name + " len=" + id.length() + ">" + MAX_ID_LEN);
            return false;
        }
        return true;
    }

    private static boolean checkAttr(Map<String, String> mapAttr) {
        if (null == mapAttr) {
            ConsoleLog.debug("checkParam(): mapAttr is null");
            return false;
        }
        // Stops at the first bad entry; an empty map passes. A null or empty key fails through
        // checkId, while a null value is allowed.
        for (Map.Entry<String, String> entry : mapAttr.entrySet()) {
            if (!checkId("attr key", entry.getKey())) {
                return false;
            }
            String value = entry.getValue();
            // A value of 256 characters passes and one of 257 fails.
            if (null != value && value.length() > MAX_VALUE_LEN) {
                ConsoleLog.debug("checkParam(): attr " + entry.getKey() + " len=" + value.length() + ">" + MAX_VALUE_LEN);
                return false;
            }
        }
        return true;
    }
}
