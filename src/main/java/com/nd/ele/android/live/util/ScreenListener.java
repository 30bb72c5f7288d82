/*
 * Registers one receiver, on the application context, for the screen-on, screen-off and
 * user-present broadcasts, and passes each one to the listener set in begin. unregisterListener
 * undoes the registration. The listener field also marks whether the receiver is registered: begin
 * sets it before registering, unregisterListener clears it afterwards, and the receiver drops any
 * broadcast that arrives while it is null.
 */
package com.nd.ele.android.live.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen turns on or off and when the user unlocks it.
 */
public class ScreenListener {

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context mContext;
    private ScreenStateListener mListener;
    private final BroadcastReceiver mReceiver = new ScreenReceiver();

    public ScreenListener(Context context) {
        // The application context is kept so the registration is not tied to the screen whose
        // context was passed in.
        mContext = context.getApplicationContext();
    }

    public void begin(ScreenStateListener listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mReceiver, filter);
    }

    public void unregisterListener() {
        // Unregisters only after begin has run with a listener, so a call before begin, or a
        // second call, never reaches unregisterReceiver.
        if (mListener != null) {
            mContext.unregisterReceiver(mReceiver);
            mListener = null;
        }
    }

    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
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
    }
}
