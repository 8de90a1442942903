/*
 * Fetches user info from the getUserInfoForLisrea endpoint for the group the application has
 * selected. It passes the parsed UserInfoBean to the caller's UserInfoModelCallBack and takes no
 * argument besides the callback.
 */
package com.dj.zfwx.client.activity.voiceroom.model;

import com.dj.zfwx.client.activity.voiceroom.bean.UserInfoBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.model.callback.UserInfoModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class UserInfoModel {

	public UserInfoModel() {
	}

	public void getData(final UserInfoModelCallBack userInfoModelCallBack) {
		String access_token = MyApplication.getInstance().getAccess_token();
		Map<String, String> param = new HashMap<String, String>();
		if (access_token != null) {
			param.put("access_token", access_token);
		}
		// The domain is read from the application singleton on each call, so a group choice of 1
		// is sent as "1".
		param.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
		OkhttpUtils.getInstance().asy(param, "https://api.voiceroom.example/v3/lisrea/getUserInfoForLisrea.json", new AbstractUiCallBack<UserInfoBean>() {

			@Override
			public void failure(Exception e) {
				userInfoModelCallBack.failure();
			}

			@Override
			public void success(UserInfoBean userInfoBean) {
				// A null bean returns without notifying the caller at all.
				if (userInfoBean == null) {
					return;
				}
				userInfoModelCallBack.success(userInfoBean);
			}
		});
	}
}
