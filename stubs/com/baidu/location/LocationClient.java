// Stand-in for the Baidu location SDK (not served by any registry): the location service is unavailable, so start() delivers one fix with Baidu's invalid coordinates (4.9E-324).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDLocationListener listener;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onReceiveLocation(new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE));
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
