// Stand-in for Tencent Bugly crash reporting (not served by any registry): accepts its set-up and does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
