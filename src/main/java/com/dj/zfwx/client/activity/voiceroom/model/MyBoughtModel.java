/*
 * Requests one page from the getMyLisreaPurchases endpoint, scoped to the group the application
 * currently has selected. It forwards the parsed MyBoughtBean to the caller's
 * MyBoughtModelCallBack.
 */
package com.dj.zfwx.client.activity.voiceroom.model;

import com.dj.zfwx.client.activity.voiceroom.bean.MyBoughtBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.model.callback.MyBoughtModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class MyBoughtModel {

	public MyBoughtModel() {
	}

	public void getData(int curPage, final MyBoughtModelCallBack myBoughtModelCallBack) {
		String access_token = MyApplication.getInstance().getAccess_token();
		// The group choice is read from the application singleton at call time, so changing it
		// affects only requests made afterwards.
		int groupChoose = MyApplication.getInstance().getGroupChoose();
		Map<String, String> param = new HashMap<String, String>();
		param.put("pageSize", "10");
		param.put("pageNo", String.valueOf(curPage));
		// Sent as a decimal string, so a group choice of 2 goes out as domain "2".
		param.put("domain", String.valueOf(groupChoose));
		if (access_token != null) {
			param.put("access_token", access_token);
		}
		OkhttpUtils.getInstance().asy(param, "https://api.voiceroom.example/v3/lisrea/getMyLisreaPurchases.json", new AbstractUiCallBack<MyBoughtBean>() {

			@Override
			public void failure(Exception e) {
				myBoughtModelCallBack.failure();
			}

			@Override
			public void success(MyBoughtBean myBoughtBean) {
				if (myBoughtBean == null) {
					return;
				}
				myBoughtModelCallBack.success(myBoughtBean);
			}
		});
	}
}
