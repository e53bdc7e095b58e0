/*
 * Image span that stretches a drawable resource into a background sized for a string and writes
 * the covered text over it. CreateImageTextSpan sets the bounds to (length + 2) text sizes wide
 * and one font line tall. draw paints the image through ImageSpan, then draws the covered text one
 * text size to the right of x.
 */
package com.example.qsd.edictionary.widget.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.example.qsd.edictionary.R;

public class ImageTextSpan extends ImageSpan {
    private String strText;

    private TextView mTextView = null;

    private ImageTextSpan(Drawable d, String _strText, TextView _tv) {
        super(d, ImageSpan.ALIGN_BASELINE);
        strText = _strText;
        mTextView = _tv;
    }

    public static ImageTextSpan  CreateImageTextSpan(String str, int img_id, TextView tv) {
         Drawable drawable = tv.getResources().getDrawable(img_id);

        Paint paint = new Paint();
        paint.setTextSize(tv.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();

        // A 3-character string at text size 20 gets a width of (3 + 2) * 20 = 100px.
        drawable.setBounds(0, 0, (int) Math.ceil((str.length() + 2) * tv.getTextSize()), (int) Math.ceil(fm.descent - fm.ascent));
        return new ImageTextSpan(drawable, str, tv);
    }

    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String str = text.subSequence(start, end).toString();
        int textSize = (int) mTextView.getTextSize();

        Paint.FontMetrics fm = paint.getFontMetrics();
        // The top passed to ImageSpan is the line bottom minus the paint's full font height.
        int transY = bottom - (int) Math.ceil(fm.bottom - fm.top);

        super.draw(canvas, text, start, end, x, transY, y, bottom, paint);
        canvas.drawText(str, textSize + x, y, paint);
    }
}
