// Stand-in for the Tencent IM SDK v2 (not served by any registry): incoming messages.
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
