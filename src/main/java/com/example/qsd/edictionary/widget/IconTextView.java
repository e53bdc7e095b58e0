package com.example.qsd.edictionary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose icon (the start drawable given in the layout, drawableLeft) is set inline as the
 * first character of the text, so it stays on the first line when the text wraps.
 */
public class IconTextView extends TextView {

    private Drawable mIcon;

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIconText(CharSequence text) {
        if (mIcon == null) {
            Drawable[] drawables = getCompoundDrawables();
            if (drawables[0] != null) {
                // The icon moves from the compound slot into the text.
                mIcon = drawables[0];
                if (mIcon.getBounds().isEmpty()) {
                    mIcon.setBounds(0, 0, mIcon.getIntrinsicWidth(), mIcon.getIntrinsicHeight());
                }
                setCompoundDrawables(null, drawables[1], drawables[2], drawables[3]);
            }
        }
        if (mIcon == null) {
            setText(text);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("  ");
        builder.setSpan(new ImageSpan(mIcon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(text);
        setText(builder);
    }
}
