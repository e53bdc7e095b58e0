/*
 * Draws a single theme-green circle at the view's centre, using radius mPointRadius. The radius
 * starts at 0, so nothing shows until setPointRadius gives a positive value.
 */
package com.example.qsd.edictionary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.example.qsd.edictionary.R;

/**
 * A filled dot drawn at the centre of the view. AnimationUtil animates its radius through
 * setPointRadius(int) ("pointRadius").
 */
public class MyPointView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPointRadius;

    public MyPointView(Context context) {
        this(context, null);
    }

    public MyPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.main_theme_green));
    }

    public void setPointRadius(int radius) {
        // Every call redraws the view, so an animator calling this each frame shows the dot grow
        // or shrink smoothly.
        mPointRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mPointRadius, mPaint);
    }
}
