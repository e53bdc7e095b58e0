package com.example.qsd.edictionary.widget.richtext;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes the ClickableSpans and ClickableImageSpans of a TextView react to taps, without the text
 * scrolling or selection of LinkMovementMethod. A touch on plain text is not consumed, so the
 * view's other touch handling (clicks, drags, the parent's scrolling) still gets it.
 */
public class ClickableMovementMethod extends BaseMovementMethod {

    private static ClickableMovementMethod sInstance;

    public static ClickableMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        ClickableImageSpan[] images = buffer.getSpans(offset, offset, ClickableImageSpan.class);
        if (links.length == 0 && images.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (links.length > 0) {
                links[0].onClick(widget);
            } else {
                images[0].onClick(widget);
            }
        }
        return true;
    }
}
