/*
 * Clips the ImageView's normal drawing to a rounded rectangle covering the whole view. The
 * rectangle is rebuilt on every draw from the current size, so it follows resizes. The corner
 * radius is converted from 5dp to pixels once, in the constructor.
 */
package com.example.qsd.edictionary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.qsd.edictionary.utils.DimensionsUtil;

/**
 * ImageView whose picture is drawn with rounded corners (radius 5dp), for course covers and
 * video thumbnails.
 */
public class RoundImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = DimensionsUtil.dip2px(context, 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring around the clip limits it to the image drawing, so it does not
        // carry over to anything drawn on this canvas afterwards.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
