/*
 * Converts between dp and pixels using the density of the context's display. dip2px, dp2px and
 * dpToPx return the same rounded int, while dp2pxfloat and px2dp keep the fraction.
 */
package com.dj.zfwx.client.activity.djyunshouye.biaodan;

import android.content.Context;

/**
 * dp / px conversion with the screen density of the given context.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 1.5 is 4.5 px, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static float dp2pxfloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float px2dp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
