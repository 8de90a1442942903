/*
 * Posting happens entirely in the constructor: it reads the bound Weibo token, sends the content
 * with a fixed 0.0 location through StatusesAPI, and shows a toast for the result.
 */
package com.dj.zfwx.client.util;

import android.app.Activity;

import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Posts content to Sina Weibo with the bound Weibo token and tells the user how it went. Without
 * a bound token nothing is posted. rootViewId names the screen's root view.
 */
public class weiboShareClass {
    private final Activity activity;

    public weiboShareClass(Activity activity, String content, int rootViewId) {
        this.activity = activity;
        String token = MyApplication.getInstance().getLoginBindToken(0);
        // Without a token only a prompt to bind Weibo is shown and no request is made.
        if (token == null) {
            toast("请先绑定新浪微博");
            return;
        }
        new StatusesAPI(new Oauth2AccessToken(token, null)).update(content, "0.0", "0.0", new RequestListener() {
            @Override
            public void onComplete(String response) {
                toast("分享成功");
            }

            // StatusesAPI.update only calls onComplete, onError or onIOException, so this callback
            // is never reached.
            @Override
            public void onComplete4binary(ByteArrayOutputStream responseOS) {
            }

            @Override
            public void onError(WeiboException e) {
                toast("分享失败");
            }

            @Override
            public void onIOException(IOException e) {
                toast("分享失败");
            }
        });
    }

    /**
     * Listener callbacks arrive on the request thread, so the toast is posted to the activity's UI
     * thread.
     */
    private void toast(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(activity, text);
            }
        });
    }
}
