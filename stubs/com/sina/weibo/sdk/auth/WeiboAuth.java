// Stand-in for the Sina Weibo SDK (not served by any registry): Weibo sign-in is not available here, so it ends as cancelled.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }

    public void anthorize(WeiboAuthListener listener) {
        listener.onCancel();
    }
}
