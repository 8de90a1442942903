package com.dj.zfwx.client.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Passes "suspention_view_receive" broadcasts to the floating window: extra HIDE gives 10233
 * (hide the window), extra CANCEL gives 10234 (close it).
 */
public class SuspentionWindowMessageReceiver extends BroadcastReceiver {
    private Handler myHandler;

    public SuspentionWindowMessageReceiver(Handler handler) {
        super();
        this.myHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"suspention_view_receive".equals(intent.getAction())) {
            return;
        }
        if (intent.getBooleanExtra("HIDE", false)) {
            myHandler.sendEmptyMessage(10233);
        } else if (intent.getBooleanExtra("CANCEL", false)) {
            myHandler.sendEmptyMessage(10234);
        }
    }
}
