package com.example.qsd.edictionary.widget.swipecard;

import android.content.Context;
import android.util.TypedValue;

/**
 * Geometry of the stacked practice cards, shared by OverLayCardLayoutManager and the swipe
 * callback. initConfig must run before the cards are laid out.
 */
public class CardConfig {
    /** How many cards of the stack are laid out at once. */
    public static int MAX_SHOW_COUNT;
    /** Each card below the top one is this much smaller (scale 1, 0.95, 0.90...). */
    public static float SCALE_GAP;
    /** Each card below the top one sits this many pixels lower. */
    public static int TRANS_Y_GAP;

    public static void initConfig(Context context) {
        MAX_SHOW_COUNT = 4;
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }
}
