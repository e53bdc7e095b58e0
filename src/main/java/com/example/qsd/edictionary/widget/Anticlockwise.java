package com.example.qsd.edictionary.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * The exercise timer, a Chronometer-like text "mm:ss" (or "h:mm:ss"). It counts the seconds
 * spent; in count-down mode it shows the time left of the limit and reports completion when the
 * limit is reached. Pausing keeps the count, resuming goes on from it.
 */
public class Anticlockwise extends TextView {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    private boolean mCountDown;
    /** The limit in seconds (count-down mode). */
    private long mBase;
    /** Milliseconds counted before the current run. */
    private long mElapsedMs;
    /** SystemClock.elapsedRealtime() when the current run started; -1 when not running. */
    private long mRunStart = -1;
    private OnTimeCompleteListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRunStart < 0) return;
            updateText();
            if (mCountDown && getCountTime() >= mBase) {
                onPause();
                updateText();
                if (mListener != null) mListener.onTimeComplete();
                return;
            }
            // Next tick on the next whole second of the count.
            postDelayed(this, 1000 - currentMs() % 1000);
        }
    };

    public Anticlockwise(Context context) {
        super(context);
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mListener = listener;
    }

    /** Sets the mode and the limit in seconds (used when counting down), and clears the count. */
    public void initTime(boolean countDown, long base) {
        onPause();
        mCountDown = countDown;
        mBase = base;
        mElapsedMs = 0;
        updateText();
    }

    /** Starts counting again from zero. */
    public void reStart() {
        onPause();
        mElapsedMs = 0;
        onResume();
    }

    public void onPause() {
        if (mRunStart >= 0) {
            mElapsedMs += SystemClock.elapsedRealtime() - mRunStart;
            mRunStart = -1;
        }
        removeCallbacks(mTick);
    }

    public void onResume() {
        if (mRunStart >= 0) return;
        mRunStart = SystemClock.elapsedRealtime();
        mTick.run();
    }

    /** Seconds counted so far (time spent, in both modes). */
    public long getCountTime() {
        return currentMs() / 1000;
    }

    private long currentMs() {
        return mElapsedMs + (mRunStart >= 0 ? SystemClock.elapsedRealtime() - mRunStart : 0);
    }

    private void updateText() {
        long seconds = mCountDown ? Math.max(0, mBase - getCountTime()) : getCountTime();
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        setText(h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunStart >= 0) {
            removeCallbacks(mTick);
            post(mTick);
        }
    }
}
