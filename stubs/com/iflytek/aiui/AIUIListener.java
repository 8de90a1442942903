// Stand-in for the iFlytek AIUI SDK (not served by any registry): event callback.
package com.iflytek.aiui;

public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
