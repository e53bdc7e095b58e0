/*
 * Replaces one compound drawable of a TextView at a time. Each setter reads the current relative
 * drawables (start, top, end, bottom) and swaps a freshly loaded drawable into one slot. It then
 * writes all four back, so the other sides are kept. getDrawable loads the resource and gives it
 * pixel bounds converted from the dp sizes, because setCompoundDrawablesRelative draws with the
 * bounds a drawable already has. The class also underlines text and turns an array resource into a
 * list of resource ids.
 */
package com.example.qsd.edictionary.utils;

import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.example.qsd.edictionary.CustomerApplication;

/**
 * Compound drawables of a TextView sized in dp, underlines and drawable arrays.
 * Setting one side keeps the drawables on the other sides.
 */
public class DrawablesUtil {

    public static void setStartDrawable(TextView view, int resId, float sizeDp) {
        setStartDrawable(view, resId, sizeDp, sizeDp);
    }

    public static void setStartDrawable(TextView view, int resId, float widthDp, float heightDp) {
        // The array is in relative order: start, top, end, bottom. Passing d[1] to d[3] back
        // unchanged keeps every side that is not being set.
        Drawable[] d = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelative(getDrawable(view, resId, widthDp, heightDp), d[1], d[2], d[3]);
    }

    public static void setTopDrawable(TextView view, int resId, float sizeDp) {
        Drawable[] d = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelative(d[0], getDrawable(view, resId, sizeDp, sizeDp), d[2], d[3]);
    }

    public static void setEndDrawable(TextView view, int resId, float sizeDp) {
        setEndDrawable(view, resId, sizeDp, sizeDp);
    }

    public static void setEndDrawable(TextView view, int resId, float widthDp, float heightDp) {
        Drawable[] d = view.getCompoundDrawablesRelative();
        view.setCompoundDrawablesRelative(d[0], d[1], getDrawable(view, resId, widthDp, heightDp), d[3]);
    }

    /** Underlines the whole text. */
    public static void setUnderLine(TextView view) {
        // OR-ing the flag into the current flags keeps any paint flags that are already set.
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
        view.invalidate();
    }

    /** The resource ids listed in an array resource, e.g. an array of @mipmap items. */
    public static int[] obtainTypedArray(int arrayResId) {
        TypedArray array = CustomerApplication.getInstance().getResources().obtainTypedArray(arrayResId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            // An item that is not a resource reference gives the default 0.
            ids[i] = array.getResourceId(i, 0);
        }
        // The TypedArray is recycled only after every id has been copied out, so the returned
        // array stays valid.
        array.recycle();
        return ids;
    }

    private static Drawable getDrawable(TextView view, int resId, float widthDp, float heightDp) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), resId);
        // A null drawable is passed on as is and leaves that side empty, so setBounds is only
        // called on a real drawable.
        if (drawable != null) {
            drawable.setBounds(0, 0, DimensionsUtil.dp2px(view.getContext(), widthDp),
                    DimensionsUtil.dp2px(view.getContext(), heightDp));
        }
        return drawable;
    }
}
