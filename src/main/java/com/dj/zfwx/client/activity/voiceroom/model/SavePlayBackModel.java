/*
 * Sends a course id and a proportion string to the savePlayback endpoint. It reports the parsed
 * SavePlayBackBean, or a bare failure, through the caller's SavePlayBackModelCallBack.
 */
package com.dj.zfwx.client.activity.voiceroom.model;

import com.dj.zfwx.client.activity.voiceroom.bean.SavePlayBackBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.model.callback.SavePlayBackModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class SavePlayBackModel {

	public SavePlayBackModel() {
	}

	/**
	 * The parameter order is proportion first, then courseId, the reverse of the order they go
	 * into the map; callers must pass them in this order.
	 */
	public void getData(String proportion, String courseId, final SavePlayBackModelCallBack savePlayBackModelCallBack) {
		String access_token = MyApplication.getInstance().getAccess_token();
		Map<String, String> param = new HashMap<String, String>();
		param.put("courseId", courseId);
		// proportion is a String and is sent untouched, so any formatting of the value is up to
		// the caller.
		param.put("proportion", proportion);
		if (access_token != null) {
			param.put("access_token", access_token);
		}
		OkhttpUtils.getInstance().asy(param, "https://api.voiceroom.example/v3/lisrea/savePlayback.json", new AbstractUiCallBack<SavePlayBackBean>() {

			@Override
			public void failure(Exception e) {
				savePlayBackModelCallBack.failure();
			}

			@Override
			public void success(SavePlayBackBean savePlayBackBean) {
				if (savePlayBackBean == null) {
					return;
				}
				savePlayBackModelCallBack.success(savePlayBackBean);
			}
		});
	}
}
