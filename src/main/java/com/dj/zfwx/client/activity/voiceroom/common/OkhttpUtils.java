package com.dj.zfwx.client.activity.voiceroom.common;

import java.util.Map;

import app.callback.ApiClient;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One shared OkHttpClient. asy sends a GET with the map as query parameters, asyPost posts the map
 * as a form and asyJson posts a JSON text. The reply goes to the AbstractUiCallBack, which hands
 * success to the main thread.
 */
public class OkhttpUtils {

    private static final OkhttpUtils instance = new OkhttpUtils();

    private final OkHttpClient client = new OkHttpClient();

    private OkhttpUtils() {
    }

    public static OkhttpUtils getInstance() {
        return instance;
    }

    public void asy(Map<String, String> params, String url, AbstractUiCallBack callBack) {
        HttpUrl.Builder builder = HttpUrl.parse(ApiClient.toServer(url)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(callBack);
    }

    public void asyPost(Map<String, String> params, String url, AbstractUiCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(ApiClient.toServer(url)).post(form.build()).build();
        client.newCall(request).enqueue(callBack);
    }

    public void asyJson(String json, String url, AbstractUiCallBack callBack) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(ApiClient.toServer(url)).post(body).build();
        client.newCall(request).enqueue(callBack);
    }
}
