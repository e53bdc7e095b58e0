/*
 * Base image span for spans that react to clicks; each subclass, such as AudioImageSpan, supplies
 * onClick, which receives the clicked view.
 */
package com.example.qsd.edictionary.widget.richtext;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * 图片点击接口
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Drawable drawable) {
        super(drawable);
    }

    public ClickableImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public abstract void onClick(View view);

}
