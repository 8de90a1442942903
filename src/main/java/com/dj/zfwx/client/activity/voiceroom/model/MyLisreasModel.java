/*
 * Fetches one page from the getMyLisreas endpoint and relays the parsed MyLisreasBean to the
 * caller's MyLisreasModelCallBack. Along with the page and the token, it sends the caller's app
 * version and a device string.
 */
package com.dj.zfwx.client.activity.voiceroom.model;

import com.dj.zfwx.client.activity.voiceroom.bean.MyLisreasBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.model.callback.MyLisreasModelCallBack;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class MyLisreasModel {

	public MyLisreasModel() {
	}

	public void getData(int curPage, String appVersion, final MyLisreasModelCallBack myLisreasModelCallBack) {
		String access_token = MyApplication.getInstance().getAccess_token();
		Map<String, String> param = new HashMap<String, String>();
		param.put("pageSize", "10");
		param.put("pageNo", String.valueOf(curPage));
		// Joins a fixed prefix to the int from AndroidUtil.getIntVersion(); if that call returned
		// 30, the value would be "Phone_OS30".
		param.put("deviceinfo", "Phone_OS" + AndroidUtil.getIntVersion());
		// appVersion is passed through as given, with no check for null or empty.
		param.put("appVersion", appVersion);
		if (access_token != null) {
			param.put("access_token", access_token);
		}
		OkhttpUtils.getInstance().asy(param, "https://api.voiceroom.example/v3/lisrea/getMyLisreas.json", new AbstractUiCallBack<MyLisreasBean>() {

			@Override
			public void failure(Exception e) {
				myLisreasModelCallBack.failure();
			}

			@Override
			public void success(MyLisreasBean myLisreasBean) {
				if (myLisreasBean == null) {
					return;
				}
				myLisreasModelCallBack.success(myLisreasBean);
			}
		});
	}
}
