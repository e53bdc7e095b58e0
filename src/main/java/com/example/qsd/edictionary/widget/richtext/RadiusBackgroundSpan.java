/*
 * Replaces a run of text with the same text drawn on a square coloured background, optionally
 * topped by a bordered, rounded fill. getSize stores the text width plus twice the corner radius
 * in mSize, and draw uses it to size the shapes, so getSize must run before draw.
 */
package com.example.qsd.edictionary.widget.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.example.qsd.edictionary.utils.DimensionsUtil;

public class RadiusBackgroundSpan extends ReplacementSpan {
    private int mBackColor;//背景色
    private int mFillColor;//填充色
    private int mBorderColor;//边框色
    private int mRadius = 10;//半径

    private int mSize;
    /**
     * Gap added to the span width; half of it shifts the shapes and the text to the right.
     */
    private int mSpanWidth = 10;
    //边框增加宽度
    private int mPadding = DimensionsUtil.dp2px(5);

    public RadiusBackgroundSpan(int backgroundColor, int borderColor, int fillColor) {
        super();
        this.mBackColor = backgroundColor;
        this.mBorderColor = borderColor;
        this.mFillColor = fillColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Text 100px wide gives mSize = 100 + 20 = 120 and a span width of 130.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int textHeight = fontHeight;
            int drHeight = textHeight;
            // With a 40px font, ascent and top become -40, while descent and bottom become 40 - 20
            // = 20.
            int top = drHeight - fontHeight / 2;
            int bottom = drHeight;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return mSize+mSpanWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setAntiAlias(true);
        RectF oval = new RectF(mSpanWidth/2 + x, y + paint.ascent() - mPadding, mSize + x + mSpanWidth/2, y + paint.descent() + mPadding);
        int borderWidth = 6;
        // The background sits 6px beyond the rounded box on every side and keeps square corners.
        RectF bg = new RectF(oval.left - borderWidth, oval.top - borderWidth, oval.right + borderWidth, oval.bottom + borderWidth);
        paint.setColor(mBackColor);
        canvas.drawRect(bg, paint);
        // A fill colour of 0 skips the border and the fill, leaving only the background.
        if (mFillColor != 0) {
            //背景边框
            borderWidth = 2;
            RectF border = new RectF(oval.left - borderWidth, oval.top - borderWidth, oval.right + borderWidth, oval.bottom + borderWidth);
            paint.setColor(mBorderColor);
            canvas.drawRoundRect(border, mRadius, mRadius, paint);
            //背景填充
            borderWidth = 0;
            RectF fill = new RectF(oval.left - borderWidth, oval.top - borderWidth, oval.right + borderWidth, oval.bottom + borderWidth);
            paint.setColor(mFillColor);
            canvas.drawRoundRect(fill, mRadius, mRadius, paint);
        }

        //文字部分
        canvas.save();
        // The canvas moves by half the gap, as the shapes were, and the text then starts mRadius
        // inside the box.
        canvas.translate(mSpanWidth/2, 0);//位移
        paint.setColor(color);
        float tx = x + mRadius;
        float ty = y;
        canvas.drawText(text, start, end, tx, ty, paint);
        canvas.restore();
    }
}
