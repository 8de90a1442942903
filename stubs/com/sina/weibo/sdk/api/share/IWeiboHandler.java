// Stand-in for the Sina Weibo SDK (not served by any registry): share response handler.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
