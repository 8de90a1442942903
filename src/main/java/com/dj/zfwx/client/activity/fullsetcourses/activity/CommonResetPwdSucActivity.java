/*
 * Success page shown after a password reset. It receives the phone number and the new password as
 * extras. Done, back and the system back key all post "CommonResetPwdSucback" and finish. That
 * event also finishes the reset page still below it. "Log in now" calls the inherited login with
 * those credentials and sets a refresh callback. The callback marks two login flags on the
 * application, posts the same event and finishes.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

/**
 * 重置密码成功页面
 */
public class CommonResetPwdSucActivity extends ParentActivity implements View.OnClickListener {
	private EditText newpwd_edit, surenewpwd_edit;
	private ImageView newpwd_state, surenewpwd_state;
	private RelativeLayout newpwd_showorhide_rela, surenewpwd_showorhide_rela;
	private LinearLayout oftenback_lin;
	private TextView complete_tv, zhmmcg_tv, loginbtn_tv;
	/**
	 * As on the reset page, missing extras turn these into null. They are used only as the login
	 * credentials.
	 */
	private String phoneEditSave="", newpwdEditSave="";

	private void initListener() {
		complete_tv.setOnClickListener(this);
		oftenback_lin.setOnClickListener(this);
		loginbtn_tv.setOnClickListener(this);
	}

	private void initUi() {
		zhmmcg_tv.getPaint().setFakeBoldText(true);
	}

	private void initView() {
		complete_tv = findViewById(R.id.complete_tv);
		zhmmcg_tv = findViewById(R.id.zhmmcg_tv);
		oftenback_lin = findViewById(R.id.oftenback_lin);
		loginbtn_tv = findViewById(R.id.loginbtn_tv);
		initUi();
		initListener();
	}

	@Override
	@SuppressLint("RestrictedApi")
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN is handled. Returning true consumes the key, so the default back
		// handling does not run and the event is posted exactly once per press.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 点击的是回退键
			EventBus.getDefault().post("CommonResetPwdSucback");
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Back and done share one path: post the close event for the reset page, then finish
			// this one.
			case R.id.oftenback_lin:
			case R.id.complete_tv:// 完成
				EventBus.getDefault().post("CommonResetPwdSucback");
				finish();
				break;
			case R.id.loginbtn_tv:// 立即登录
				login(false, phoneEditSave, newpwdEditSave, true, false);
				// The refresh hook is assigned just after login is called. The two flags are set
				// before the close event is posted and this page finishes.
				refresh = new InterfaceForJump() {// 登录成功后回调
					@Override
					public void viewRefresh() {
						MyApplication.getInstance().setCommonLoginSuc(true);
						MyApplication.getInstance().setDjycommonLoginSuc(true);
						EventBus.getDefault().post("CommonResetPwdSucback");
						finish();
					}
				};
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonresetpwdsuc);
		StatusBarUtils.setTextDark(this, true);
		AndroidUtil.setStatusBar(this, R.color.white);
		Intent intent = getIntent();
		if (intent != null) {
			phoneEditSave = intent.getStringExtra("phoneEditSave");
			newpwdEditSave = intent.getStringExtra("newpwdEditSave");
		}

		System.out.println("230614--- phoneEditSave=" + phoneEditSave);
		initView();
	}
}
