/*
 * Formats a float to at most two decimals with trailing zeros dropped: 2.5f gives "2.5" and 2.0f
 * gives "2".
 */
package com.example.qsd.edictionary.utils;

import java.text.DecimalFormat;

/**
 * 转换小数
 */
public class DecimalUtil {

    /**
     * 转换成两位有效小数
     */
    public static String formatTwo(float f) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(f);
    }
}
