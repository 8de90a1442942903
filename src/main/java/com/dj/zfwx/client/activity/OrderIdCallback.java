/*
 * Handles the reply to an order-number request for OrderDetailActivity. On success it copies any
 * returned number into the activity's no and orderDetail, stores payType and posts 1068, which
 * that activity's handler routes to onDataReadyForGetId. A rejected reply saves msg as failedStr
 * and posts 1048 to show the code-failure text.
 */
package com.dj.zfwx.client.activity;

import android.util.Log;

import app.db.JsonCache;
import app.callback.ResponseCallback;

import org.json.JSONObject;

class OrderIdCallback implements ResponseCallback {

	final OrderDetailActivity activity;
	final boolean isCache;
	final int payType;

	OrderIdCallback(OrderDetailActivity activity, boolean isCache, int payType) {
		this.activity = activity;
		this.isCache = isCache;
		this.payType = payType;
	}

	@Override
	public void handleError(int errCode) {
		Log.e("OrderDetailActivity", "\t Error code: " + errCode);
		activity.getHandle().sendEmptyMessage(10001);
	}

	@Override
	public void handleResponse(JSONObject jobj) {

		final int ret = jobj.optInt("ret", 0);
		final String msg = jobj.optString("msg", "");
		activity.setFailedMessage(ret, msg);
		if (jobj.length() > 0 && ret == 0 && isCache) {
			JsonCache.save("v3/activity/order/get_id.json", jobj);
		}

		if (ret == 0) {
			Log.i("OrderDetailActivity", "\t start to parse jdata");
			try {
				// When "no" is absent, optString returns the null default, so the existing order
				// number is kept.
				if (jobj.optString("no", null) != null) {
					activity.no = jobj.optString("no");
					activity.orderDetail.setOrderNo(activity.no);
				}
				activity.payType = payType;
				activity.handler.sendEmptyMessage(1068);// SIGN_GET_ID_SUCCESS
			} catch (Exception e) {
				e.printStackTrace();
				activity.getHandle().sendEmptyMessage(10001);
			}
		} else {
			Log.i("OrderDetailActivity", "\t jdata == null");
			activity.failedStr = jobj.optString("msg", "");
			activity.handler.sendEmptyMessage(1048);// SIGN_INVITE_CODE_FAILED
		}
	}

}
