package com.example.qsd.edictionary.utils;

import android.view.View;
import android.widget.TextView;

/**
 * 字符串工具
 */
public class StringUtil {

    /** null and "" are empty; " " is not (see isBlank). */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True when the text holds only whitespace (or nothing). */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Equal strings, or both null. */
    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNotSame(String a, String b) {
        return !isSame(a, b);
    }

    /** The string as an int, or 0 when it is empty or not a number. */
    public static int getIntString(String s) {
        if (isBlank(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The view's tag as a string, "" without a tag. */
    public static String getTag(View view) {
        Object tag = view.getTag();
        return tag == null ? "" : tag.toString();
    }

    /** The view's tag (an Integer or a numeric string) as an int, 0 otherwise. */
    public static int getIntTag(View view) {
        return getIntString(getTag(view));
    }

    /** The trimmed text of the view. */
    public static String getText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString().trim();
    }

    public static int getIntText(TextView view) {
        return getIntString(getText(view));
    }
}
