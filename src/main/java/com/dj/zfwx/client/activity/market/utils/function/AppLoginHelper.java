/*
 * Logs a user in through a dialog. Clicking the login button checks the entered account and
 * password, swaps the login dialog for a progress dialog, and sends the credentials through
 * AuthManager. The asynchronous callback reports the outcome to a Handler as a message code. The
 * Handler closes the progress dialog, shows a toast, and on success calls the overridable
 * LoginSuccess hook.
 */
package com.dj.zfwx.client.activity.market.utils.function;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import app.api.AuthManager;
import app.callback.ResponseCallback;

import com.dj.zfwx.client.activity.ForgetPwdActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.RegisterActivity;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.view.LoginDialog;

import org.json.JSONObject;

public class AppLoginHelper {
	/**
	 * Only these three codes close the waiting dialog; any other code, such as 10001, leaves it
	 * showing.
	 */
	private final int LOGIN_SUCCESS=0x11bf;
	private final int LOGIN_FAILED=0x0b74;
	private final int LOGIN_ERROR=0x1b40;
	private Context mContext;
	private LoginDialog mLoginDialog;
	private DialogFactory dialogFactory;
	private Dialog mWatiting;
	
	public AppLoginHelper(Context mContext){
		this.mContext=mContext;
	}

	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds this
	 * helper, so login results from the callback are handled on that thread.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if ((msg.what == LOGIN_SUCCESS || msg.what == LOGIN_FAILED || msg.what == LOGIN_ERROR)
					&& mWatiting != null && mWatiting.isShowing()) {
				mWatiting.dismiss();
			}
			switch (msg.what) {
			case LOGIN_SUCCESS:
				SuperToast.showToast(mContext, "登录成功!");
				LoginSuccess();
				break;
			case LOGIN_FAILED:
				SuperToast.showToast(mContext, "登录失败!");
				break;
			case LOGIN_ERROR:
				SuperToast.showToast(mContext, "登录出错喽~!");
				break;
			case 10001:
				SuperToast.showToast(mContext, "AppErrorPush!");
			}

			super.handleMessage(msg);
		}
	};
	/**
	 * Empty hook run after the success toast; override it in a subclass to react to a completed
	 * login.
	 */
	protected void LoginSuccess() {
		
	}
	
	private void loginUser(final String j_username, final String j_password,
			final boolean isAutoLogin, boolean hasJumPageInfo,final Handler handler) {
		// Trimming means an account or password made only of spaces is treated as empty here.
		if (j_username == null || j_password == null
				|| "".equals(j_username.trim())
				|| "".equals(j_password.trim())) {
			handler.sendEmptyMessage(10001);
		}

		// hasJumPageInfo is handed to AuthManager.login unchanged.
		new AuthManager().login(
				j_username,
				j_password,
				new ResponseCallback() {

					@Override
					public void handleResponse(JSONObject response) {
						// A response without a "ret" field defaults to 0 and is treated as
						// success.
						if (response.optInt("ret", 0) == 0) {
							try {
								// ret = 0，登陆成功
								AndroidUtil.onLoginDataReady(response,
										j_username, j_password, isAutoLogin);
								Bundle data = new Bundle();
								Message msg = new Message();
								data.putString("msg", "hint");
								msg.setData(data);
								msg.what = LOGIN_SUCCESS;
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(LOGIN_ERROR);
							}
						} else {
							Bundle data = new Bundle();
							Message msg = new Message();
							data.putString("msg", null);
							msg.setData(data);
							msg.what = LOGIN_FAILED;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void handleError(int errCode) {
						handler.sendEmptyMessage(LOGIN_ERROR);
					}

				}, hasJumPageInfo);
	}
	
	/**
	 * Builds and returns the dialog without showing it, so the caller must call show(). The four
	 * listeners handle login, cancel, opening RegisterActivity and opening ForgetPwdActivity, in
	 * that order.
	 */
	public Dialog getLoginDialog(InterfaceForJump jump,final Activity activity) {
		mLoginDialog = new LoginDialog(activity);
		final Dialog dialog=mLoginDialog;
		mLoginDialog.setViewRefresh(jump);
		mLoginDialog.setButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AndroidUtil.hideSoftInput(v);
				// On valid input, the login dialog is closed before the waiting dialog opens. The
				// handler field passed below routes the result to handleMessage.
				if (mLoginDialog.validNameAndPwd()) {
					mLoginDialog.dismiss();
					showWaitingDialog("", activity);
					loginUser(
							mLoginDialog.getAccount(),
							mLoginDialog.getPwd(),
							mLoginDialog
									.getIsAutoLogin(),
							false,handler);
				} else {
					Toast.makeText(activity, R.string.login_no, Toast.LENGTH_SHORT)
							.show();
					mLoginDialog.returnForNameTxt();

				}
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {

				mLoginDialog.dismiss();
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						RegisterActivity.class); // 开启注册窗口
				activity.startActivity(intent);
				mLoginDialog.dismiss();
			}
		}, new OnClickListener() { // 开启找回密码窗口

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						ForgetPwdActivity.class);
				activity.startActivity(intent);
				mLoginDialog.dismiss();
			}
		});

		return dialog;
	}
	/**
	 * Each call makes and shows a new progress dialog with s as its text. The new dialog replaces
	 * the one in mWatiting, which is the one handleMessage closes.
	 */
	public void showWaitingDialog(String s,Context context) {
		if (mWatiting == null) {
			dialogFactory = new DialogFactory();
		}
		mWatiting = dialogFactory.createProgressDialog(context,s);
		mWatiting.show();
	}

}
