/*
 * Provides animation helpers: a fade "blink" on any view with optional background colours, and an
 * integer property animator for MyPointView's point radius. Colour arguments are colour resource
 * ids, and -1 means leave the background as it is.
 */
package com.example.qsd.edictionary.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.example.qsd.edictionary.CustomerApplication;
import com.example.qsd.edictionary.widget.MyPointView;

public class AnimationUtil {

    /**
     * Blinks the view without touching its background colour.
     */
    public static AnimationSet startAlphaAnimation(final View view, long duration) {
        return startAlphaAnimation(view, duration, -1, -1);
    }

    public static AnimationSet startAlphaAnimation(final View view, long duration, int changeColor) {
        return startAlphaAnimation(view, duration, changeColor, -1);
    }

    /**
     * The set's children have equal durations and no start offsets, so AnimationSet runs both
     * alpha animations at the same time, not one after the other. Passing true to AnimationSet
     * makes the children share the set's interpolator.
     */
    public static AnimationSet startAlphaAnimation(final View view, long duration, final int changeColor, final int normalColor) {
        // changeColor is applied at once, before the animation starts, and is resolved through the
        // application context.
        if (changeColor != -1) {
            view.setBackgroundColor(ContextCompat.getColor(CustomerApplication.getInstance(), changeColor));
        }
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimationStart = new AlphaAnimation(1, 0);//第一个参数：开始时的透明度，第二个参数：结束时的透明度
        AlphaAnimation alphaAnimationEnd = new AlphaAnimation(0, 1);//第一个参数：开始时的透明度，第二个参数：结束时的透明度
        alphaAnimationEnd.setFillAfter(true);
        alphaAnimationStart.setDuration(duration);
        alphaAnimationEnd.setDuration(duration);
        animationSet.addAnimation(alphaAnimationStart);
        animationSet.addAnimation(alphaAnimationEnd);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // normalColor is restored only when the set finishes. With -1, whatever
                // changeColor set remains.
                if (normalColor != -1) {
                    view.setBackgroundColor(ContextCompat.getColor(CustomerApplication.getInstance(), normalColor));
                }
                animationSet.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animationSet);
        // The set is returned so callers can cancel it or attach their own behaviour.
        return animationSet;
    }

    /**
     * values are the radius keyframes for ObjectAnimator.ofInt, which drives MyPointView's
     * "pointRadius" property through its int setter. A repeatCount of 0 plays once, and
     * ValueAnimator.INFINITE repeats until cancelled.
     */
    public static ObjectAnimator startObjectAnimator(final MyPointView view, long duration, int repeatCount, Animator.AnimatorListener listener, int... values) {
        ObjectAnimator oa = ObjectAnimator.ofInt(view, "pointRadius", values);
        oa.setRepeatCount(repeatCount);
        oa.setDuration(duration);
        oa.start();
        oa.addListener(listener);
        return oa;
    }
}
