/*
 * Registers one broadcast receiver for screen-on, screen-off and user-present intents and forwards
 * each to the listener given to begin. begin and unregisterListener must be paired: the receiver
 * is registered only in begin, and the listener field it reads is set there as well.
 */
package com.dj.zfwx.client.activity.dianvideo.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on, screen off and unlock (user present) to a ScreenStateListener.
 */
public class ScreenListener {

    private final Context mContext;
    private final ScreenBroadcastReceiver mScreenReceiver = new ScreenBroadcastReceiver();
    private ScreenStateListener mScreenStateListener;

    public ScreenListener(Context context) {
        mContext = context;
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter holds only these three actions, and each maps to exactly one callback.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }

    /** Starts listening; the listener is called until unregisterListener. */
    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off are delivered only to receivers registered at runtime, which is why
        // registration happens in code.
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public void unregisterListener() {
        mContext.unregisterReceiver(mScreenReceiver);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
