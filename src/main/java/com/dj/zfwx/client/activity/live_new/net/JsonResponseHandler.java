/*
 * Turns the JSON HTTP callbacks into onSuccess and onFailure like the envelope handler, but passes
 * the whole reply object to onSuccess without reading any return code. Failures with status 401,
 * 404 or 422 keep that status and get a server-connection message. Every other failure is reported
 * as code -1 with a network message, so callers cannot see the original status in that case.
 */
package com.dj.zfwx.client.activity.live_new.net;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonResponseHandler extends JsonHttpResponseHandler {
    public abstract void onFailure(int code, String msg);

    public abstract void onSuccess(com.alibaba.fastjson.JSONObject s);

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject resut) {
        if (statusCode != 200) {
            // Non-200 replies that reach onSuccess keep their status; only 401, 404 and 422 get
            // the connection message.
            if (statusCode == 401 || statusCode == 404 || statusCode == 422) {
                onFailure(statusCode, "连接服务器失败!");
            } else {
                onFailure(statusCode, "发生异常");
            }
            return;
        }

        com.alibaba.fastjson.JSONObject responseQueryResult = JSON.parseObject(resut.toString());
        onSuccess(responseQueryResult);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        // The response text and throwable are dropped; only the status decides code and message.
        if (statusCode == 401 || statusCode == 404 || statusCode == 422) {
            onFailure(statusCode, "连接服务器失败!");
        } else {
            onFailure(-1, "网络异常,请稍后再试!");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject resultObject) {

        if (statusCode == 401 || statusCode == 404 || statusCode == 422) {
            onFailure(statusCode, "连接服务器失败!");
        } else {
            onFailure(-1, "网络异常,请稍后再试!");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray resultObject) {

        if (statusCode == 401 || statusCode == 404 || statusCode == 422) {
            onFailure(statusCode, "连接服务器失败!");
        } else {
            onFailure(-1, "网络异常,请稍后再试!");
        }

    }
}
