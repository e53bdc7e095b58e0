/*
 * One centred, bold TextView fills the frame. flip sets its text directly. smoothFlip chains two
 * 300 ms rotationX animations through a listener and swaps the text at the midpoint. mAnimator
 * always holds whichever half is running, so both methods cancel it first and two flips never
 * drive the same rotation at once.
 */
package com.example.qsd.edictionary.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.qsd.edictionary.R;

/**
 * A card showing one text face. flip shows the next text at once; smoothFlip turns the card over
 * (the old face rotates away around the horizontal axis, the new one rotates in).
 */
public class FlipLayout extends FrameLayout {

    /**
     * Duration of each half, so a full smoothFlip takes 600 ms.
     */
    private static final long HALF_FLIP_MS = 300;

    private final TextView mFace;
    /**
     * Null until the first smoothFlip, and replaced by the second-half animator once the first
     * half ends.
     */
    private ObjectAnimator mAnimator;

    public FlipLayout(Context context) {
        this(context, null);
    }

    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFace = new TextView(context);
        mFace.setGravity(Gravity.CENTER);
        mFace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 60);
        mFace.setTypeface(Typeface.DEFAULT_BOLD);
        mFace.setTextColor(ContextCompat.getColor(context, R.color.main_theme_black));
        addView(mFace, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void flip(String text) {
        // Cancelling a first half runs the listener's cancel callback before its end callback, so
        // the stale text is never applied.
        if (mAnimator != null) mAnimator.cancel();
        // Undoes any partial turn left by a cancelled animation, which would otherwise leave the
        // new text tilted.
        mFace.setRotationX(0);
        mFace.setText(text);
    }

    public void smoothFlip(final String text) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ObjectAnimator.ofFloat(mFace, "rotationX", 0f, 90f);
        mAnimator.setDuration(HALF_FLIP_MS);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel. Without this flag, a cancelled
            // first half would still set its text and start the second half.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCancelled) return;
                // The face is edge-on: change it, then bring the new side round.
                mFace.setText(text);
                // Starting at -90 continues the turn in the same direction instead of swinging
                // back. Storing it in mAnimator lets a later flip cancel this half too.
                mAnimator = ObjectAnimator.ofFloat(mFace, "rotationX", -90f, 0f);
                mAnimator.setDuration(HALF_FLIP_MS);
                mAnimator.start();
            }
        });
        mAnimator.start();
    }
}
