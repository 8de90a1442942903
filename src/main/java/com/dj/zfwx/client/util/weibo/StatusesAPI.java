/*
 * Sends one status update to the Weibo statuses endpoint as a form POST and reports the outcome
 * through RequestListener. update builds the form on the caller's thread, then starts a new thread
 * with its own OkHttpClient for each call, and every listener method runs on that thread.
 */
package com.dj.zfwx.client.util.weibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Weibo statuses API: posts a text status with the user's access token.
 */
public class StatusesAPI {

    private static final String UPDATE_URL = "https://api.weibo.com/2/statuses/update.json";

    private final Oauth2AccessToken mAccessToken;

    public StatusesAPI(Oauth2AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * Posts a status on a worker thread.
     *
     * @param content status text
     * @param lat     latitude, e.g. "0.0"
     * @param lon     longitude, e.g. "0.0"
     */
    public void update(String content, String lat, String lon, final RequestListener listener) {
        // A null token or content is sent as an empty field; lat and lon are passed unchanged.
        final FormBody body = new FormBody.Builder()
                .add("access_token", mAccessToken.getToken() == null ? "" : mAccessToken.getToken())
                .add("status", content == null ? "" : content)
                .add("lat", lat)
                .add("long", lon)
                .build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(UPDATE_URL).post(body).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // The body is read fully before the callback is chosen, so an error reply's
                    // JSON is kept for onError.
                    final String text = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        listener.onComplete(text);
                    } else {
                        // The error carries the reply text through getMessage, which this
                        // anonymous WeiboException overrides to return it.
                        listener.onError(new WeiboException() {
                            @Override
                            public String getMessage() {
                                return text;
                            }
                        });
                    }
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        }).start();
    }
}
