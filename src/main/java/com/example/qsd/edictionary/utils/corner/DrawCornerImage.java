/*
 * Contract for drawing onto a Canvas with a Paint, given a round value and a size.
 */
package com.example.qsd.edictionary.utils.corner;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface DrawCornerImage {
    void drawCornerImage(Canvas canvas, Paint paint, float round, int mWidth,int mHeight);
}
