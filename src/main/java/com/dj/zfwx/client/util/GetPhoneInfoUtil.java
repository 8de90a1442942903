package com.dj.zfwx.client.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/** Device and app details sent with the device-info report. */
public class GetPhoneInfoUtil {
    private static GetPhoneInfoUtil instance;

    public static synchronized GetPhoneInfoUtil getInstance() {
        if (instance == null) {
            instance = new GetPhoneInfoUtil();
        }
        return instance;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version name, or "" when it cannot be read. */
    public String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The ROM build: its display id and incremental version. */
    public String getRomInfo() {
        return Build.DISPLAY + " " + Build.VERSION.INCREMENTAL;
    }

    /** The maker in lower case, e.g. "oppo". */
    public String getPhoneTypeNew() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
    }
}
