// Stand-in for the Tencent IM SDK v2 (not served by any registry): SDK events.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }
}
