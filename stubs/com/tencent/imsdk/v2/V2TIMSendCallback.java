// Stand-in for the Tencent IM SDK v2 (not served by any registry): a send callback.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
    void onProgress(int progress);
}
