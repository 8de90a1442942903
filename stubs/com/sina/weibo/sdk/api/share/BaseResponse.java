// Stand-in for the Sina Weibo SDK (not served by any registry): a share response.
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
    public int errCode;
    public String errMsg;
}
