/*
 * Converts between dp and pixels and works out usable content widths. The width helpers read
 * display metrics through the application instance, and on a pad only 62% of the physical width is
 * counted.
 */
package com.example.qsd.edictionary.utils;

import android.content.Context;
import android.util.TypedValue;

import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.R;
import com.example.qsd.edictionary.widget.richtext.RichTextViewGroup;

public class DimensionsUtil {

    /**
     * Truncates through the int cast, whereas dip2px rounds by adding 0.5. At density 1.5, 3dp
     * gives 4px here and 5px from dip2px.
     */
    public static int dp2px(Context content, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, content
                .getResources().getDisplayMetrics());
    }

    public static int dp2px(float dp) {
        return dp2px(CustomerApplication.getInstance(), dp);
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Rounds to nearest: at density 3, 100px is 33.33 plus 0.5, which becomes 33dp.
     */
    public static int px2dp(Context content, float px) {
        float scale = content.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int getScreenWidth() {
        int screenWidth = CustomerApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        if (Utils.isPad(CustomerApplication.getInstance())) {
            // Integer arithmetic: a 1600px-wide pad yields 1600*62/100 = 992.
            screenWidth = screenWidth * 62 / 100;
        }
        return screenWidth;
    }

    public static int getFreeScreenWidth() {
        int screenWidth = DimensionsUtil.getScreenWidth();
        // Subtracts 30dp from each side. At density 2 on a 1080px phone, 1080 - 60*2 = 960.
        return screenWidth - DimensionsUtil.dip2px(CustomerApplication.getInstance(), 30) * 2;
    }

    public static int getFreeScreenWidth(RichTextViewGroup view) {
        int screenWidth = DimensionsUtil.getScreenWidth();
        int paddingDp = 30;
        // The choice_answer view gets 45dp per side, 90dp in all; every other view gets 30dp.
        if (view.getId() == R.id.choice_answer) {
            paddingDp = 45;
        }
        return screenWidth - DimensionsUtil.dip2px(CustomerApplication.getInstance(), paddingDp) * 2;
    }
}
