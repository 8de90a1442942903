/*
 * Static logging helpers over android.util.Log that do nothing while isDebug is false. The
 * one-argument forms log under the fixed tag "way".
 */
package com.dj.zfwx.client.util.sk_utils;

import android.util.Log;

public class L {

    /**
     * debug tag
     */
    private static final String TAG = "way";

    /**
     * Public and mutable: setting it to false silences every helper at once.
     */
    public static boolean isDebug = true;

    // 私有化构造函数
    private L() {
        // Throwing here blocks even reflective instantiation.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

}
