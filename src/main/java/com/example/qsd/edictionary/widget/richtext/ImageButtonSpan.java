/*
 * Inline image span that draws its drawable, optionally behind a pale background and a rounded
 * bordered white box, and widens itself by a fixed gap of mSpanWidth. getSize records the drawable
 * width in mSize, and draw then uses it to size the box, so draw depends on getSize having run
 * first. The covered text is drawn over the image only when mShowText is set.
 */
package com.example.qsd.edictionary.widget.richtext;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.example.qsd.edictionary.utils.LogUtils;

public class ImageButtonSpan extends ImageSpan {
    private TextView mTextView;
    private String mText;
    /**
     * Drawable width from the last getSize call; it stays zero until that call.
     */
    private int mSize = 0;
    private int mHorizontalPadding = 0;
    /**
     * Extra box height above the ascent and below the descent.
     */
    private int mVerticalPadding = 10;
    /**
     * Decides whether draw paints the box; only the constructor taking fillShape can set it to
     * true.
     */
    private boolean mHaveBorder = false;
    /**
     * Only written to the log in draw.
     */
    private String sss;
    private boolean mShowText = false;
    /**
     * Gap added to the span's width; half of it shifts the box edge and the icon to the right.
     */
    private int mSpanWidth = 20;

    ImageButtonSpan(TextView textView, Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
        this.mTextView = textView;
    }

    ImageButtonSpan(TextView textView, Drawable drawable, String text) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
        this.mTextView = textView;
        this.mText = text;
        mHaveBorder = false;
    }

    ImageButtonSpan(TextView textView, Drawable drawable, boolean fillShape, String sss) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
        this.mTextView = textView;
        this.mHaveBorder = fillShape;
        this.sss = sss;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // For a drawable 48px high and a 32px font, top = 24 - 8 = 16 and bottom = 24 + 8 =
            // 32, giving ascent -32 and descent 16.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        mSize = rect.right;
        // The width is the drawable plus the gap, so a 60px drawable returns 80.
        return rect.right + mSpanWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String str = text.subSequence(start, end).toString();
        int color = paint.getColor();
        float textSize = paint.getTextSize();
        int borderWidth = 0;
        //画波纹背景
        if (mHaveBorder) {
            borderWidth = 4;
            int mRadius=10;
            paint.setAntiAlias(true);
            // With mHorizontalPadding at 0, the white box starts 8px right of x and ends 8px plus
            // half the gap past the drawable width.
            RectF oval = new RectF(x - mHorizontalPadding + 8, y + paint.ascent() - mVerticalPadding, mSize + x + mHorizontalPadding + mSpanWidth/2+8, y + paint.descent() + mVerticalPadding);
            // The square-cornered background reaches 8px further left, half the gap further right,
            // and 4px further up and down than the box.
            RectF bg = new RectF(oval.left-8, oval.top - borderWidth, oval.right +mSpanWidth/2, oval.bottom + borderWidth);
            paint.setColor(Color.parseColor("#EDF5F5"));
            canvas.drawRoundRect(bg, 0, 0, paint);

            // The 2px border is drawn before the white box, so only a rim of it shows.
            borderWidth = 2;
            RectF border = new RectF(oval.left - borderWidth, oval.top - borderWidth, oval.right + borderWidth, oval.bottom + borderWidth);
            paint.setColor(Color.parseColor("#E5E7E9"));
            canvas.drawRoundRect(border, mRadius, mRadius, paint);

            paint.setColor(Color.parseColor("#ffffff"));
            canvas.drawRoundRect(oval, mRadius, mRadius, paint);
        }

        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        int centerY = y + fmPaint.descent - fontHeight / 2;
        int transY = centerY - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        // The icon moves right by half the gap, plus the 2px border width when the box is drawn or
        // 0 without it.
        canvas.translate(mSpanWidth/2+x+borderWidth, transY);
        drawable.draw(canvas);
        canvas.restore();

        LogUtils.i("start=" + start + "\tend=" + end + "\tbottom=" + bottom + "\ttop=" + top + "\tUrl=" + sss + "\tlineSpacing=" + "\ttransY=" + transY);

        //画文字
        if (mShowText) {
            // Restores the colour and size captured before the box painting changed the paint.
            paint.setColor(color);
            paint.setTextSize(textSize);
            canvas.drawText(str, x, y, paint);
        }
    }
}
