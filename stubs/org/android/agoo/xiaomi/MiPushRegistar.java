// Stand-in for the Umeng vendor push channel (not served by any registry): Xiaomi registration, which does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
