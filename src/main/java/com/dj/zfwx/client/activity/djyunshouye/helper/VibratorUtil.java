/*
 * Vibrates the device once for the given milliseconds using the activity's vibrator service, which
 * needs the VIBRATE permission.
 */
package com.dj.zfwx.client.activity.djyunshouye.helper;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibratorUtil {

    public static void Vibrate(final Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}
