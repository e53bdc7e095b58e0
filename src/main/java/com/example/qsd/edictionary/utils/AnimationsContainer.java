/*
 * Plays a resource array of frame drawables on an ImageView. getInstance reads the array once into
 * frames and turns fps into a per-frame delay. createProgressDialogAnim wraps an ImageView, and
 * start posts a main-thread runnable that shows the next frame and reposts itself after that
 * delay, wrapping to the first frame after the last. The loop ends once the view is no longer
 * shown.
 */
package com.example.qsd.edictionary.utils;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.example.qsd.edictionary.CustomerApplication;

/**
 * Plays the frames of a typed array resource on an ImageView at a given rate, looping.
 */
public class AnimationsContainer {

    private final int[] frames;
    private final int delayMillis;

    private AnimationsContainer(int arrayResId, int fps) {
        TypedArray array = CustomerApplication.getInstance().getResources().obtainTypedArray(arrayResId);
        frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        // The ids are copied out first, because the TypedArray must not be read after recycle.
        array.recycle();
        // Math.max guards an fps of 0 or less. For example, fps 12 gives 1000 / 12 = 83 ms, and
        // any fps above 1000 gives 0.
        delayMillis = 1000 / Math.max(1, fps);
    }

    public static AnimationsContainer getInstance(int arrayResId, int fps) {
        return new AnimationsContainer(arrayResId, fps);
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView);
    }

    public class FramesSequenceAnimation {
        private final ImageView imageView;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int index;

        FramesSequenceAnimation(ImageView imageView) {
            this.imageView = imageView;
        }

        public void start() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // stops once the view is gone from the window
                    if (frames.length == 0 || (index > 0 && !imageView.isShown())) {
                        return;
                    }
                    // index keeps counting past the end and the modulo wraps it; with 4 frames,
                    // index 5 shows frame 1.
                    imageView.setImageResource(frames[index++ % frames.length]);
                    handler.postDelayed(this, delayMillis);
                }
            });
        }
    }
}
