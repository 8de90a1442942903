// Stand-in for the Umeng vendor push channel (not served by any registry): the Meizu push receiver, which ignores every broadcast.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
    }
}
