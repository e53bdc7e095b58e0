/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.example.qsd.edictionary;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.example.qsd.edictionary.permission.JPUSH_MESSAGE";
    }
}
