/*
 * Shows a completed registration: the phone number and assigned number come from intent extras,
 * with a button to copy the number to the clipboard and a popup explaining it. The login button
 * signs in with the passed phone and password through the inherited login method, and the
 * inherited refresh callback sets the MyApplication login flags on success. Each way of leaving
 * here (back view, hardware back key, successful login) posts "CommonRegisterSucback" on EventBus
 * before finishing.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomToastPopUpView;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

/** 注册成功页面 */

public class CommonRegisterSucActivity extends ParentActivity implements View.OnClickListener {

	private static final int CUSTOM_TOAST_DISMISS 	= 8710;		//消顿
	
	private LinearLayout nkyddlzh_lin;
	private LinearLayout djhcopy_lin;
	private LinearLayout djh_lin;
	private LinearLayout oftenback_lin;
	private TextView djh_tv,sjh_tv,loginbtn_tv;
	private PopupWindow mPopupWindow;
	private TextView zccg_tv,nkyddlzh_tv;
	
	private CustomToastPopUpView mToastPopupWindow;
	
	/**
	 * Empty defaults are replaced by whatever getStringExtra returns, which is null for an absent
	 * extra.
	 */
	private String phoneEditSave = "";
	private String pwdEditSave = "";
	private String djnumberSave = "";

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only toast dismissal has its own case; any other code just hides the progress
			// dialog.
			switch (msg.what) {
			case CUSTOM_TOAST_DISMISS:
				if (mToastPopupWindow != null)
					mToastPopupWindow.dismiss();
				break;
			default:
				cancelProgressBarDialog();
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonregistersuc);
		
		StatusBarUtils.setTextDark(this, true);
		AndroidUtil.setStatusBar(this, R.color.white);
		
		Intent intent = getIntent();
		if(intent != null) {
			phoneEditSave = intent.getStringExtra("phoneEditSave");
			pwdEditSave = intent.getStringExtra("pwdEditSave");
			djnumberSave = intent.getStringExtra("djnumberSave");
		}
		System.out.println("230616--- phoneEditSave=" + phoneEditSave + ", djnumberSave=" + djnumberSave);
		
		initView();
	}
	
	private void initView() {
		nkyddlzh_lin = (LinearLayout)findViewById(R.id.nkyddlzh_lin);
		djhcopy_lin = (LinearLayout)findViewById(R.id.djhcopy_lin);
		djh_lin = (LinearLayout)findViewById(R.id.djh_lin);
		djh_tv = (TextView)findViewById(R.id.djh_tv);
		sjh_tv = (TextView)findViewById(R.id.sjh_tv);
		loginbtn_tv = (TextView)findViewById(R.id.loginbtn_tv);
		oftenback_lin = (LinearLayout)findViewById(R.id.oftenback_lin);
		zccg_tv = (TextView)findViewById(R.id.zccg_tv);
		nkyddlzh_tv = (TextView)findViewById(R.id.nkyddlzh_tv);
		
		initUi();
		initListener();
		
		initDjhExplainPop();
	}
	
	private void initUi() {
		loginbtn_tv.getPaint().setFakeBoldText(true);
		zccg_tv.getPaint().setFakeBoldText(true);
		nkyddlzh_tv.getPaint().setFakeBoldText(true);
		
		// Displays the values read from the intent in onCreate; a null extra shows as empty text.
		djh_tv.setText(djnumberSave);
		sjh_tv.setText(phoneEditSave);
	}
	
	private void initListener() {
		djh_lin.setOnClickListener(this);
		oftenback_lin.setOnClickListener(this);
		loginbtn_tv.setOnClickListener(this);
		djhcopy_lin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oftenback_lin:
			EventBus.getDefault().post("CommonRegisterSucback");
			finish();
			break;
		case R.id.djh_lin:
			showDjhExplainPop(djh_lin);
			break;
			
		case R.id.loginbtn_tv:
			// The progress dialog stays up until the refresh callback below hides it.
			showProgressBarDialog(R.id.registersuc_rela);
			login(false,phoneEditSave,pwdEditSave,true,false);
			// Stored in the inherited refresh field; viewRefresh sets both login flags, posts the
			// back event and closes this page.
			refresh = new InterfaceForJump() {
				@Override
				public void viewRefresh() {
					cancelProgressBarDialog();
					//标记登录成功并关闭当前页面
					MyApplication.getInstance().setCommonLoginSuc(true);
					MyApplication.getInstance().setDjycommonLoginSuc(true);
					EventBus.getDefault().post("CommonRegisterSucback");
					finish();
				}
			};
			break;
			
		case R.id.djhcopy_lin:
			//复制到粘贴板
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 

			// 将文本内容放到系统剪贴板里。
			cm.setText(djh_tv.getText().toString());
	
			// The confirmation toast is anchored below nkyddlzh_lin, not the tapped row.
			showCusToastPop(nkyddlzh_lin,getResources().getString(R.string.msg_djhcopysuc));
			break;
		}
	}
	
	/**
	 * Built once from initView; focusable plus outside-touchable lets a tap outside dismiss it,
	 * and measure(0, 0) measures the view with unspecified size specs.
	 */
	private void initDjhExplainPop() {
		View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.djwpsgndgrzh_pop, null);

		if (mPopupWindow == null)
			mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		popupWindow_view.measure(0, 0);
	}
	
	private void showDjhExplainPop(View v) {
		if (mPopupWindow == null) {
			return;
		}
		// Dropped below djh_lin, shifted left by dp_96 and up by dp_1.
		mPopupWindow.showAsDropDown(v,-(int)getResources().getDimension(R.dimen.dp_96),-(int)getResources().getDimension(R.dimen.dp_1));
	}
	
	private void dismissDjhExplainPop() {
		if (mPopupWindow == null) {
			return;
		}
		mPopupWindow.dismiss();
	}
	
	//自定义Toast吐丝
	public void showCusToastPop(View v, String showmsg) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View mToastPopupView = inflater.inflate(R.layout.item_cusbg_toast, null);
		
		TextView toast_txt = (TextView)mToastPopupView.findViewById(R.id.toast_txt);
		
		toast_txt.setText(showmsg);
		
		if(mToastPopupWindow == null) {
			mToastPopupWindow = new CustomToastPopUpView(this);
		}
		mToastPopupWindow.setContentView(mToastPopupView);
		
		mToastPopupWindow.showAsDropDown(v, (int)getResources().getDimension(R.dimen.dp_0), -(int)getResources().getDimension(R.dimen.dp_9));
	
		myHandler.removeMessages(CUSTOM_TOAST_DISMISS);
		myHandler.sendEmptyMessageDelayed(CUSTOM_TOAST_DISMISS, 1500);
		
	}
	
	@Override
	public void onDestroy() {
		// Pending dismiss messages are cleared and the toast closed before the window is torn
		// down.
		myHandler.removeCallbacksAndMessages(null);
		if (mToastPopupWindow != null)
			mToastPopupWindow.dismiss();
		super.onDestroy();
	}
	
	@SuppressLint("RestrictedApi")
	@Override 
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN is handled; returning true consumes it so the default back handling
		// does not also run.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			EventBus.getDefault().post("CommonRegisterSucback");
			finish();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
}
