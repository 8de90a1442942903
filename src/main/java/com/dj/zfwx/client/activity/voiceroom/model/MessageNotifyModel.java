/*
 * Loads one page from the getNoticeMessageLists endpoint and hands the parsed MessageNotifyBean to
 * the caller's MessageNotifyModelCallBack. Each getData call issues a fresh asynchronous request.
 * Paging state lives with the caller, which passes the page number in.
 */
package com.dj.zfwx.client.activity.voiceroom.model;

import com.dj.zfwx.client.activity.voiceroom.bean.MessageNotifyBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.model.callback.MessageNotifyModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class MessageNotifyModel {

	public MessageNotifyModel() {
	}

	public void getData(int curPage, final MessageNotifyModelCallBack messageNotifyModelCallBack) {
		String access_token = MyApplication.getInstance().getAccess_token();
		Map<String, String> param = new HashMap<String, String>();
		if (access_token != null) {
			param.put("access_token", access_token);
		}
		// Page size is fixed at ten, so the caller picks only which page to load; a curPage of 3
		// is sent as pageNo "3".
		param.put("pageSize", "10");
		param.put("pageNo", String.valueOf(curPage));
		OkhttpUtils.getInstance().asy(param, "https://api.voiceroom.example/v3/lisrea/getNoticeMessageLists.json", new AbstractUiCallBack<MessageNotifyBean>() {

			@Override
			public void failure(Exception e) {
				messageNotifyModelCallBack.failure();
			}

			@Override
			public void success(MessageNotifyBean messageNotifyBean) {
				// With a null bean neither callback method is invoked, so the caller's loading
				// state is left as it was.
				if (messageNotifyBean == null) {
					return;
				}
				messageNotifyModelCallBack.success(messageNotifyBean);
			}
		});
	}
}
