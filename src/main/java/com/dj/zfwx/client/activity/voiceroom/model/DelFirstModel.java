/*
 * Sends a course id to the delFirst endpoint asynchronously. It then forwards either the parsed
 * DelFirstBean or a bare failure signal to the caller's DelFirstModelCallBack. The model has no
 * fields, so one instance can serve repeated calls.
 */
package com.dj.zfwx.client.activity.voiceroom.model;

import com.dj.zfwx.client.activity.voiceroom.bean.DelFirstBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.model.callback.DelFirstModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class DelFirstModel {

	public DelFirstModel() {
	}

	public void getData(String courseId, final DelFirstModelCallBack delFirstModelCallBack) {
		String access_token = MyApplication.getInstance().getAccess_token();
		Map<String, String> param = new HashMap<String, String>();
		param.put("courseId", courseId);
		// Without a token the request still goes out; it just lacks the access_token key.
		if (access_token != null) {
			param.put("access_token", access_token);
		}
		// Logs the endpoint to standard output on every call, before the request is queued.
		System.out.println("delFirst 的Url ："+"https://api.voiceroom.example/v3/lisrea/delFirst.json");
		OkhttpUtils.getInstance().asy(param, "https://api.voiceroom.example/v3/lisrea/delFirst.json", new AbstractUiCallBack<DelFirstBean>() {

			@Override
			public void failure(Exception e) {
				// The exception is dropped here, so the callback learns only that the call failed,
				// not why.
				delFirstModelCallBack.failure();
			}

			@Override
			public void success(DelFirstBean delFirstBean) {
				if (delFirstBean == null) {
					return;
				}
				delFirstModelCallBack.success(delFirstBean);
			}
		});
	}
}
