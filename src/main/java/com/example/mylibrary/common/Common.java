package com.example.mylibrary.common;

public class Common {

    /**
     * Wall-clock time in milliseconds; every time stamp of the library comes from here.
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
