// Stand-in for the Aliyun/Umeng ACCS push channel (not served by any registry): accepts its set-up and does nothing.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    public static void setAccsConfigTag(Context context, String tag) {
    }
}
