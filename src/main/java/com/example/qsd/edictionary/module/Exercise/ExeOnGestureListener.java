/*
 * Gesture listener that inherits every SimpleOnGestureListener callback unchanged.
 */
package com.example.qsd.edictionary.module.Exercise;

import android.view.GestureDetector;

public class ExeOnGestureListener extends GestureDetector.SimpleOnGestureListener {
}
