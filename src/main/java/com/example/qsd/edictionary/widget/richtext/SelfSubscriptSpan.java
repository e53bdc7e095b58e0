/*
 * Subscript span that lowers text by one fifth of the ascent rather than SubscriptSpan's usual
 * half, applied to both drawing and measuring.
 */
package com.example.qsd.edictionary.widget.richtext;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.SubscriptSpan;

public class SelfSubscriptSpan extends SubscriptSpan {

    public SelfSubscriptSpan() {
    }
    public SelfSubscriptSpan(Parcel src){

    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // ascent() is negative, so subtracting it moves the text down; an ascent of -20 lowers the
        // baseline by 4.
        tp.baselineShift-=(int)(tp.ascent()/5);

    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.baselineShift-=(int)(tp.ascent()/5);
    }



}
