package com.dj.zfwx.client.activity;

import android.util.Log;

import app.data.net.api.cache.ResponseCache;
import app.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * Works like OrderIdCallback but reads the order number from "no". It caches under the same key.
 */
class OrderNoCallback implements ResponseCallback
{
	final SignSubmitActivity activity;
	final boolean isCache;
	final int payType;

	OrderNoCallback(SignSubmitActivity activity, boolean isCache, int payType)
	{
		this.activity = activity;
		this.isCache = isCache;
		this.payType = payType;
	}

	@Override
	public void handleError(int errorCode)
	{
		Log.e("SignSubmitActivity", "\t Error code: " + errorCode);
		this.activity.getHandle().sendEmptyMessage(10001);
	}

	@Override
	public void handleResponse(JSONObject obj)
	{
		int code = obj.optInt("ret", 0);
		this.activity.setFailedMessage(code, obj.optString("msg", ""));
		// The reply is cached only when caching was requested, it is non-empty and ret is 0. A
		// missing ret counts as 0.
		if ((obj.length() > 0) && (code == 0) && (this.isCache))
			ResponseCache.put("v3/activity/order/get_id.json", obj);
		if (code == 0)
		{
			Log.i("SignSubmitActivity", "\t start to parse jdata");
			try
			{
				this.activity.no = obj.optString("no");
				this.activity.payType = this.payType;
				this.activity.mHandle.sendEmptyMessage(1068);
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				this.activity.getHandle().sendEmptyMessage(10001);
				return;
			}
		}
		Log.i("SignSubmitActivity", "\t jdata == null");
		this.activity.failedStr = obj.optString("msg", "");
		// Failure is reported through SIGN_INVITE_CODE_FAILED (1048), so the server message
		// appears in the invite-code error text.
		this.activity.mHandle.sendEmptyMessage(1048);
	}
}
