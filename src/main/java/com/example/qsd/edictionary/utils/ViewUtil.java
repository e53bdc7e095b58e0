package com.example.qsd.edictionary.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * View helpers
 */
public class ViewUtil {

    /**
     * Narrows the TabLayout indicator: each tab gets equal width with left and right margins in
     * dp, so the indicator under it is shorter by those margins.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // The only child of a TabLayout is the strip that holds the tab views.
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        int left = DimensionsUtil.dp2px(tabs.getContext(), leftDip);
        int right = DimensionsUtil.dp2px(tabs.getContext(), rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
