// Stand-in for the Aliyun/Umeng ACCS push channel (not served by any registry): accepts its set-up and does nothing.
package com.taobao.accs;

import android.content.Context;

public class ACCSClient {
    public static boolean init(Context context, AccsClientConfig config) {
        return true;
    }
}
