/*
 * Posts form requests through ApiClient and turns JSON replies into typed objects, using one Gson
 * instance held by a lazily created singleton. getNetResult prefixes relative paths with a fixed
 * base address and checks the HTTP status and the status key the caller names. It then parses the
 * whole body into the given class and reports to a VoiceNetCallback. The class also offers a
 * colour alpha helper and an image url splitter.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.graphics.Color;

import com.dj.zfwx.client.util.MyApplication;
import com.google.gson.Gson;

import app.callback.ApiClient;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceNetUtil<T> {
    private Gson gson;

    /**
     * volatile lets the double-checked locking in getInstance see a fully built object; being raw,
     * the single instance serves every result type.
     */
    private static volatile VoiceNetUtil voiceNetUtil;

    private VoiceNetUtil() {
        gson = new Gson();
    }

    public static VoiceNetUtil getInstance() {
        if (voiceNetUtil == null) {
            synchronized (VoiceNetUtil.class) {
                if (voiceNetUtil == null) {
                    voiceNetUtil = new VoiceNetUtil();
                }
            }
        }
        return voiceNetUtil;
    }

    /**
     * Scales only the alpha channel, keeping red, green and blue. Alpha 255 with factor 0.5 gives
     * 127.5, which truncates to 127.
     */
    public int changeAlpha(int color, float alpha) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        int curAlpha = Color.alpha(color);
        curAlpha = (int) (curAlpha * alpha);

        return Color.argb(curAlpha, red, green, blue);
    }

    public T parseJson(String json, Class<T> c) {
        return gson.fromJson(json, c);
    }

    /**
     * Skips elements that Gson parses to null; on malformed JSON it prints the error and returns
     * whatever was parsed so far.
     */
    public List<T> parseJsonArray(String json, Class<T> c) {
        List<T> dataList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                T t = parseJson(jsonArray.getString(i), c);
                if (t != null) {
                    dataList.add(t);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    public void getNetResult(String url, RequestParams params, String devide, final VoiceNetCallback<T> bbsCallback, Class<T> c, boolean isInvalid) {
        // 相对路径拼接默认域名，完整地址直接使用
        if (!url.contains("http")){
            url = "https://api.learning.example/" + url;
        }
        ApiClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(json);
                    // Wraps the body as the value of a data key; reading it back with getString
                    // gives a re-serialized form of the body, which is parsed again into jdata.
                    String addStr = "{\"data\":";
                    addStr += new String(responseBody);
                    addStr += "}";
                    JSONObject jdata = new JSONObject(addStr);
                    if (statusCode == 200) {
                        // A missing ret reads as -2. Either listed value marks the user as logged
                        // out and sets the start-login value to 2, before the status key is
                        // checked.
                        int ret = jsonObject.optInt("ret", -2);
                        System.out.println("220831 getNetResult  jdata:" + ret);
                        if (ret == 10008 || ret == 10011) {
                            MyApplication.getInstance().setIsLogin(false);
                            MyApplication.getInstance().setStartLogin(2);
                        }
                        String data = jdata.getString("data");
                        jdata = new JSONObject(data);
                        // Success means the value under key devide reads "0" or "100". org.json's
                        // getString also turns numbers into strings, so a numeric 0 matches. A
                        // missing key throws, and is reported through onError.
                        if ("0".equals(jdata.getString(devide))||"100".equals(jdata.getString(devide))) {
                            // With isInvalid true, a success reaches no callback at all.
                            if (!isInvalid) {
                                T t = parseJson(data, c);
                                bbsCallback.onSucc(t);
                            }
                        } else {
                            // A missing msg key throws here, and the catch then reports onError
                            // with the HTTP status and the exception text.
                            bbsCallback.onError(jdata.getString(devide), jdata.getString("msg"));
                        }
                    } else {
                        bbsCallback.onNetError(String.valueOf(statusCode));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bbsCallback.onError(statusCode + "", e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure goes to onError, not onNetError, with the status code and
                // the error text.
                bbsCallback.onError(statusCode + "", error.toString());
            }
        });
    }

    /**
     * 切割字符串获取正常图片参数
     * @param imageUrl 带后缀的url字符串
     * @return 真实图片url
     */
    public String getRealImageUrl(String imageUrl){
        // With three or more comma-separated parts it returns the second, otherwise the first:
        // "a,b,c" gives "b" and "a,b" gives "a".
        String[] split = imageUrl.split(",");
        if (split.length > 2) {
            return split[1];
        }
        return split[0];
    }
}
