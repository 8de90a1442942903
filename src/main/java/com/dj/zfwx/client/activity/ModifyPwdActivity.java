/*
 * Lets the user change their password. The submit listener checks the three fields in a fixed
 * order and stops at the first problem with a toast. If all checks pass, password() sends the old
 * and new values through UserApi.changePassword and turns the server reply into handler messages.
 * A reply with ret 0 also keeps the new value in the newPwd field, which onDataReady writes back
 * into MyApplication with the saved login name.
 */
package com.dj.zfwx.client.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.UserApi;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import org.json.JSONObject;

public class ModifyPwdActivity extends ParentActivity {
	private static final String TAG = "ModifyPwdActivity";	
	private EditText oldPwdTextView,newPwdTextView,sureTextView;
	private Button subButton,cleanButton;
	/**
	 * Set only after a reply with ret 0. While it is null or empty, onDataReady leaves the stored
	 * credentials unchanged.
	 */
	private String  newPwd = null;
	
	/**
	 * Used by the clear button and again before every request, so each submit starts from empty
	 * fields.
	 */
	private void cleanTxt() {
		oldPwdTextView.setText("");
		newPwdTextView.setText("");
		sureTextView.setText("");
	}
	
	private void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.set_secret);
		
		oldPwdTextView = (EditText) findViewById(R.id.modifypwd_old);
		newPwdTextView = (EditText) findViewById(R.id.modifypwd_new);
		sureTextView = (EditText) findViewById(R.id.modifypwd_new_sure);
		subButton = (Button) findViewById(R.id.modifypwd_submit);
		cleanButton = (Button) findViewById(R.id.modifypwd_clean);
		subButton.setOnClickListener(subClickListener);
		cleanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanTxt();
			}
		});
	}
	
	private View.OnClickListener subClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The keyboard is hidden before any toast, so the message is not covered.
			AndroidUtil.hideSoftInput(v);
			String oldPwd = oldPwdTextView.getText().toString().trim();
			String newPwd = newPwdTextView.getText().toString().trim();
			String surePwd = sureTextView.getText().toString().trim();
			// The empty checks run before the length checks, and the local old-password check runs
			// last but one. For example, old "abc" with new "12345" stops at the six-character
			// rule and never reaches the comparison with the stored password.
			if (oldPwd.length()<1) {
				showToast(R.string.set_modifypwd_null_old);
				return;
			}
			if (newPwd.length()<1) {
				showToast(R.string.set_modifypwd_null_new);
				return;
			}
			if (surePwd.length()<1) {
				showToast(R.string.set_modifypwd_null_sure);
				return;
			}
			if (newPwd.length()<6) {
				showToast(R.string.set_modifypwd_newfailed6);
				return;
			}
			if (surePwd.length()<6) {
				showToast(R.string.set_modifypwd_surefailed6);
				return;
			}
			// Compares against the second entry of getLoginNameAndPwd, the password held since
			// login. A mismatch is rejected locally, with no request sent.
			if (!oldPwd.equals(MyApplication.getInstance().getLoginNameAndPwd()[1])) {
				showToast(R.string.set_modifypwd_oldfailed);
				return;
			}
			if (!surePwd.equals(newPwd)) {
				showToast(R.string.set_modifypwd_nosame);
				return;
			}
			password(oldPwd, newPwd, false);
		}				
	};
	
	/**
	 * The submit listener always passes isCache false. When isCache is true, a successful reply is
	 * also written to JsonCache under the chpwd path.
	 */
	private void password(String oldPwd, final String newpwd, final boolean isCache) {
		showProgressBarDialog(R.id.modifypwd_view_all_rel);
		String access_token=MyApplication.getInstance().getAccess_token();
		// The fields are cleared before the reply arrives, so after a failure the user must retype
		// all three values.
		cleanTxt();
		UserApi spi = new UserApi();
		spi.changePassword(oldPwd,newpwd, access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {

				// A reply with no "ret" key reads as 0 and is handled as success.
				int ret = response.optInt("ret", 0);
				
				setFailedMessage(ret, response.optString("msg", ""));
				if (response.length() > 0 && ret == 0 && isCache) {
					JsonCache.save("v3/auth/chpwd.json", response);
				}
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						// Copies the argument into the field. The listener's local newPwd shadows
						// the field and does not set it.
						newPwd=newpwd;
						getHandle().sendEmptyMessage(3490);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, isCache);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypwd);
		initUI();

	}

	@Override
	public void onDataReady() {
		showToast(R.string.set_modifypwd_modifypwdsuss);
		MyApplication application = MyApplication.getInstance();
		String []userInfo = application.getLoginNameAndPwd();
		// Updates only when a login name exists and a new password was recorded. The saved name is
		// kept, and only the password is replaced.
		if (userInfo != null && userInfo.length > 0 && userInfo[0] != null
				&& newPwd != null && newPwd.length() > 0) {
			application.setLoginNameAndPwd(userInfo[0], newPwd);
		}
	}

}
