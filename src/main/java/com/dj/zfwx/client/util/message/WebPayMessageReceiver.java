/*
 * Turns the web_pay_msg broadcast, sent by UmengMessage for pay messages, into a Handler message
 * with what 10221 and obj "success". It delivers only to the Handler given to the constructor,
 * which must be non-null.
 */
package com.dj.zfwx.client.util.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class WebPayMessageReceiver extends BroadcastReceiver {
	private Handler myHandler;

	public WebPayMessageReceiver(Handler handler) {
		super();
		this.myHandler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 收到支付消息广播时通知myHandler
		if ("web_pay_msg".equals(intent.getAction())) {

			Message msg = new Message();
			msg.what = 10221;
			msg.obj = "success";
			myHandler.sendMessage(msg);
		}
	}
}
