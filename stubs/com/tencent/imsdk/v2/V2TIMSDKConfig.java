// Stand-in for the Tencent IM SDK v2 (not served by any registry): SDK settings.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public void setLogLevel(int logLevel) {
    }
}
