/*
 * Fetches data for one course from the getFirst endpoint and passes the parsed GetFirstBean to the
 * caller's GetFirstModelCallBack. It follows the same build, send, null-check and relay path as
 * the other models here.
 */
package com.dj.zfwx.client.activity.voiceroom.model;

import com.dj.zfwx.client.activity.voiceroom.bean.GetFirstBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.model.callback.GetFirstModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class GetFirstModel {

	public GetFirstModel() {
	}

	public void getData(String courseId, final GetFirstModelCallBack getFirstModelCallBack) {
		String access_token = MyApplication.getInstance().getAccess_token();
		Map<String, String> param = new HashMap<String, String>();
		// courseId goes into the map as given; HashMap accepts a null value, so a null id is
		// passed on to OkhttpUtils unchanged.
		param.put("courseId", courseId);
		if (access_token != null) {
			param.put("access_token", access_token);
		}
		OkhttpUtils.getInstance().asy(param, "https://api.voiceroom.example/v3/lisrea/getFirst.json", new AbstractUiCallBack<GetFirstBean>() {

			@Override
			public void failure(Exception e) {
				getFirstModelCallBack.failure();
			}

			@Override
			public void success(GetFirstBean getFirstBean) {
				// A null bean ends the call silently, and no callback method runs.
				if (getFirstBean == null) {
					return;
				}
				getFirstModelCallBack.success(getFirstBean);
			}
		});
	}
}
