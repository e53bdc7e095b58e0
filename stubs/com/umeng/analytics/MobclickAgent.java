// Stand-in for com.umeng.analytics.MobclickAgent; the real UMeng analytics SDK is not available
// here. The app's own analytics (AIOAnalytics) still records its events; these calls record nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }
}
