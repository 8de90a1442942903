// Stand-in for the iFlytek AIUI SDK (not served by any registry): the service is unavailable, so every message is answered with an error event (type 2).
package com.iflytek.aiui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AIUIAgent {
    private static final int EVENT_ERROR = 2;
    private final AIUIListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AIUIAgent(AIUIListener listener) {
        this.listener = listener;
    }

    public static AIUIAgent createAgent(Context context, String params, AIUIListener listener) {
        return new AIUIAgent(listener);
    }

    public void sendMessage(AIUIMessage message) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                listener.onEvent(new AIUIEvent(EVENT_ERROR, 20001, 0, "AIUI service unavailable", null));
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
