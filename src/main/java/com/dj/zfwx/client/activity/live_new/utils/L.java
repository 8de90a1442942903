/*
 * Wraps Android logging behind one compile-time switch and adds a shared marker to the front of
 * every tag.
 */
package com.dj.zfwx.client.activity.live_new.utils;

import android.util.Log;

/**
 * The helper class for log.
 */
public class L {

    /**
     * While this stays false, every method returns without logging; setting it to true turns all
     * output on.
     */
    private static final boolean DEBUG = false;
    private static final String TAG = "--Main--";

    /**
     * Appending an empty string turns a null msg into the text "null".
     */
    public static void d(String tag, String msg) {
        if (DEBUG)
            Log.i(TAG + tag, msg + "");
    }


    public static void e(String msg) {
        if (DEBUG)
            Log.d(TAG, msg + "");
    }

    public static void e(String tag, String msg) {
        if (DEBUG)
            Log.d(TAG + tag, msg + "");
    }

    public static void i(String tag, String msg) {
        if (DEBUG)
            Log.i(TAG + tag, msg);
    }
}
