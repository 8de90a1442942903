/*
 * Requests one page from the getMyTchAttentions endpoint and hands the parsed MyTchAttentionsBean
 * to the caller's MyTchAttentionsModelCallBack. It uses the shared OkhttpUtils instance for the
 * asynchronous call.
 */
package com.dj.zfwx.client.activity.voiceroom.model;

import com.dj.zfwx.client.activity.voiceroom.bean.MyTchAttentionsBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.model.callback.MyTchAttentionsModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class MyTchAttentionsModel {

	public MyTchAttentionsModel() {
	}

	/**
	 * curPage is not range-checked; a zero or negative page is sent to the server as is, so 0
	 * becomes "0".
	 */
	public void getData(int curPage, final MyTchAttentionsModelCallBack myTchAttentionsModelCallBack) {
		String access_token = MyApplication.getInstance().getAccess_token();
		Map<String, String> param = new HashMap<String, String>();
		param.put("pageSize", "10");
		param.put("pageNo", String.valueOf(curPage));
		if (access_token != null) {
			param.put("access_token", access_token);
		}
		OkhttpUtils.getInstance().asy(param, "https://api.voiceroom.example/v3/lisrea/getMyTchAttentions.json", new AbstractUiCallBack<MyTchAttentionsBean>() {

			@Override
			public void failure(Exception e) {
				// Only the fact of failure is forwarded; the exception itself is discarded here.
				myTchAttentionsModelCallBack.failure();
			}

			@Override
			public void success(MyTchAttentionsBean myTchAttentionsBean) {
				if (myTchAttentionsBean == null) {
					return;
				}
				myTchAttentionsModelCallBack.success(myTchAttentionsBean);
			}
		});
	}
}
