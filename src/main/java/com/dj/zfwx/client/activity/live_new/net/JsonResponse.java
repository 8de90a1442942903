/*
 * Adapts the JSON HTTP callbacks to two simple outcomes for callers. A 200 reply is read as an
 * envelope. A returnValue of 0 hands its returnData object to onSuccess, and any other value goes
 * to onFailure with that value and returnMsg. Every failure callback of the base handler is
 * funnelled into the same two-argument onFailure.
 */
package com.dj.zfwx.client.activity.live_new.net;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonResponse extends JsonHttpResponseHandler {
    public abstract void onFailure(int code, String msg);

    public abstract void onSuccess(com.alibaba.fastjson.JSONObject s);

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject resut) {
        // Non-200 replies that still arrive as success are reported with the HTTP status and a
        // generic error text.
        if (statusCode != 200) {
            onFailure(statusCode, "发生异常");
            return;
        }

        // The org.json object is re-parsed as fastjson so subclasses work with a single JSON type.
        com.alibaba.fastjson.JSONObject responseQueryResult = JSON.parseObject(resut.toString());
        int resultvalue = responseQueryResult.getInteger("returnValue").intValue();
        if (resultvalue == 0) {
            com.alibaba.fastjson.JSONObject map=(com.alibaba.fastjson.JSONObject) responseQueryResult.get("returnData");
            onSuccess(map);
        } else {
            onFailure(resultvalue, responseQueryResult.getString("returnMsg"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Here the raw response text, not a generic message, becomes the error message.
        onFailure(statusCode, responseString);

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject resultObject) {
        // A JSON error body is passed on as its text; without one, the generic message is used.
        if (resultObject != null) {
            onFailure(statusCode, resultObject.toString());
        } else {
            onFailure(statusCode, "发生异常");
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray resultObject) {
        if (resultObject != null) {
            onFailure(statusCode, resultObject.toString());
        } else {
            onFailure(statusCode, "发生异常");
        }
    }


}
