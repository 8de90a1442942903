/*
 * Sends one asynchronous request to the attention endpoint, keyed by tchId and a type, and hands
 * the parsed AttentionsBean to the caller's AttentionsModelCallBack. getData builds the form
 * parameters, OkhttpUtils performs the call, and the anonymous AbstractUiCallBack relays the
 * outcome to the caller's callback.
 */
package com.dj.zfwx.client.activity.voiceroom.model;

import com.dj.zfwx.client.activity.voiceroom.bean.AttentionsBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.model.callback.AttentionsModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class AttentionsModel {

	public AttentionsModel() {
	}

	public void getData(int type,int tchId, final AttentionsModelCallBack attentionsModelCallBack) {
		String access_token = MyApplication.getInstance().getAccess_token();
		Map<String, String> param = new HashMap<String, String>();
		// Both ints are sent as decimal strings, so a tchId of 42 and a type of 1 become "42" and
		// "1".
		param.put("tchId", String.valueOf(tchId));
		param.put("type", String.valueOf(type));
		if (access_token != null) {
			param.put("access_token", access_token);
		}
		OkhttpUtils.getInstance().asy(param, "https://api.voiceroom.example/v3/lisrea/attention.json", new AbstractUiCallBack<AttentionsBean>() {

			@Override
			public void failure(Exception e) {
				attentionsModelCallBack.failure();
			}

			@Override
			public void success(AttentionsBean attentionsBean) {
				// A null bean returns here, so neither success nor failure reaches the caller for
				// that request.
				if (attentionsBean == null) {
					return;
				}
				attentionsModelCallBack.success(attentionsBean);
			}
		});
	}
}
