/*
 * Contract for drawables that may refresh on an interval and that accept Drawable.Callback objects
 * to add and remove.
 */
package com.example.qsd.edictionary.widget.richtext;

import android.graphics.drawable.Drawable;

public interface RefreshableDrawable {
    boolean canRefresh();

    int getInterval();

    void addCallback(Drawable.Callback callback);

    void removeCallback(Drawable.Callback callback);
}
