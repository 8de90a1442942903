package com.dj.zfwx.client.activity.dianvideo.lockscreen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class BaseTools {

    /** The device's API level. */
    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** This app's versionName, or "" when it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
