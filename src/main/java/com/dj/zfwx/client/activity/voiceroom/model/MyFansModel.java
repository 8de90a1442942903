/*
 * Loads one page from the getMyFans endpoint and passes the parsed MyFansBean to the caller's
 * MyFansModelCallBack. The request carries only the paging fields, plus the token when one exists.
 */
package com.dj.zfwx.client.activity.voiceroom.model;

import com.dj.zfwx.client.activity.voiceroom.bean.MyFansBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.model.callback.MyFansModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class MyFansModel {

	public MyFansModel() {
	}

	public void getData(int curPage, final MyFansModelCallBack myFansModelCallBack) {
		String access_token = MyApplication.getInstance().getAccess_token();
		Map<String, String> param = new HashMap<String, String>();
		// Ten items per page is hard-coded; the caller controls only pageNo, so a curPage of 1
		// sends "1".
		param.put("pageSize", "10");
		param.put("pageNo", String.valueOf(curPage));
		if (access_token != null) {
			param.put("access_token", access_token);
		}
		OkhttpUtils.getInstance().asy(param, "https://api.voiceroom.example/v3/lisrea/getMyFans.json", new AbstractUiCallBack<MyFansBean>() {

			@Override
			public void failure(Exception e) {
				myFansModelCallBack.failure();
			}

			@Override
			public void success(MyFansBean myFansBean) {
				// With a null bean neither callback method runs, so a caller waiting on one of
				// them gets no signal.
				if (myFansBean == null) {
					return;
				}
				myFansModelCallBack.success(myFansBean);
			}
		});
	}
}
