// Stand-in for the Tencent LiteAV player SDK (not served by any registry): its logger.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
