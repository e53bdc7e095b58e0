/*
 * Turns the system screen-on, screen-off and user-present broadcasts into calls on a
 * ScreenStateListener. begin stores the listener and registers one receiver for the three actions
 * on the given context. unregisterListener unregisters that receiver and drops the listener.
 * mRegistered stops begin from registering twice and stops unregisterListener from unregistering a
 * receiver that was never registered.
 */
package com.example.qsd.edictionary.utils.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on, screen off and unlock (user present) to a listener while registered.
 */
public class ScreenListener {

    private final Context mContext;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives after the listener was cleared is ignored.
            if (mListener == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mListener.onUserPresent();
            }
        }
    };
    /**
     * Can be replaced by a later call to begin without touching the receiver.
     */
    private ScreenStateListener mListener;
    private boolean mRegistered;

    public ScreenListener(Context context) {
        mContext = context;
    }

    /** Starts reporting to the listener. */
    public void begin(ScreenStateListener listener) {
        mListener = listener;
        // A repeated call only swaps the listener, and the receiver stays registered once.
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            mContext.registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
    }

    /** Stops reporting. */
    public void unregisterListener() {
        if (mRegistered) {
            // Unregisters from the same context that registered the receiver in begin.
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
        // Cleared even when nothing was registered, so no later callback reaches the old listener.
        mListener = null;
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
