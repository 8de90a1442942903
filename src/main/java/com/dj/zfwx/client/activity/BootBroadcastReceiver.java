/*
 * Broadcast receiver that, on each delivery, queries the application singleton's window-show flag
 * and compares the intent's action string with the boot-completed action.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dj.zfwx.client.util.MyApplication;

/**
 * 监听开机广播
 */
public class BootBroadcastReceiver extends BroadcastReceiver {

	private static final String action_boot = "android.intent.action.BOOT_COMPLETED";

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {

		MyApplication.getInstance().getIsWindowShow();
		intent.getAction().equals(action_boot);
	}

}
