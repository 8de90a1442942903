/*
 * Drives the first step of password recovery: the user enters an 11-digit phone number, requests
 * an SMS code, and once the server verifies a 4-character code the next button opens
 * CommonResetPwdActivity with the phone and code. Server callbacks only store failure text in
 * fields and post message codes to myHandler, which makes every UI change on the main thread.
 * After two successful sends, each further request first shows a slider check in a WebView dialog
 * whose JavaScript bridge calls sendCode with the returned ticket. The page closes itself when the
 * "CommonResetPwdSucback" string arrives on EventBus.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomToastPopUpView;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;

import app.api.UserApi;

import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/** 遗忘密码 */

public class CommonForgotPwdActivity extends ParentActivity implements View.OnClickListener {
	
	private static final int CUSTOM_TOAST_DISMISS = 8710;	//消顿
	
	private TextView nextbtn_tv,zhmm_tv;
	private LinearLayout oftenback_lin;
	private EditText phone_edit,code_edit;
	private TextView hqyzm_tv;
	
	private Timer timer;
	/**
	 * Counts successful sends during this activity's life; at 2 or more, obtainVerificationcode
	 * routes the request through checkSlide instead of sending directly.
	 */
	private int getCodeTimes = 0;
	
	/**
	 * Filled only after server verification, in onDataReadyForVerify, and forwarded as extras by
	 * the next button.
	 */
	private String phoneEditSave = "";
	private String codeEditSave = "";
	
	/**
	 * Seconds left on the resend countdown; set back to 120 when it reaches zero or the timer is
	 * stopped.
	 */
	private int losttime = 120;
	
	private static final int REGISTER_MOBILE_GETCODE_SUCCESS 	= 4028;
	private static final int REGISTER_MOBILE_VERIFY_SUCCESS 	= 4029;
	private static final int REGISTER_MOBILE_GETCODE_FAIL 		= 4030;			//获取验证码失败
	private static final int REGISTER_MOBILE_VERIFY_FAIL 		= 4031;			//验证验证码失败
	
	/**
	 * Written by the network callbacks before they post the matching fail message; the handler
	 * shows a toast only when the text is non-empty.
	 */
	private String getcodefailmsg = "";
	private String verifyfailmsg = "";
	private CustomToastPopUpView mToastPopupWindow;
	
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including toast dismissal, so any reply hides the progress
			// dialog.
			cancelProgressBarDialog();
			switch (msg.what) {
			case REGISTER_MOBILE_GETCODE_SUCCESS:
				showOrDismissResendView(true);
				break;
				
			case REGISTER_MOBILE_VERIFY_SUCCESS:
				String[] checked = (String[]) msg.obj;
				// The code field may have changed while the request was in flight; checked is
				// {code, phone} from mobile_verify, so only a result for the code still shown
				// enables the next button.
				if(code_edit.getText().toString().trim().equals(checked[0])) {
					onDataReadyForVerify(checked[1]);
				}
				break;	
			case REGISTER_MOBILE_GETCODE_FAIL:
				if(getcodefailmsg != null && getcodefailmsg.length() > 0) {
					showCusToastPop(code_edit,getcodefailmsg);
				}
				break;
			case REGISTER_MOBILE_VERIFY_FAIL:
				if(verifyfailmsg != null && verifyfailmsg.length() > 0) {
					showCusToastPop(code_edit,verifyfailmsg);
				}
				break;
			case CUSTOM_TOAST_DISMISS:
				if (mToastPopupWindow != null)
					mToastPopupWindow.dismiss();
				break;
			}
		}
	}; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonforgotpwd);
		EventBus.getDefault().register(this);
		

		StatusBarUtils.setTextDark(this, true);
		AndroidUtil.setStatusBar(this, R.color.white);
		
		initView();
	}
	
	/**
	 * EventBus subscriber delivered on the main thread; any other string is ignored.
	 */
	public void onEventMainThread(String msg) {
		if(msg.equals("CommonResetPwdSucback")) {
			finish();
		}
	}
	
	private void initView() {
		hqyzm_tv = (TextView) findViewById(R.id.hqyzm_tv);
		zhmm_tv = (TextView) findViewById(R.id.zhmm_tv);
		oftenback_lin = (LinearLayout) findViewById(R.id.oftenback_lin);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		code_edit = (EditText) findViewById(R.id.code_edit);
		nextbtn_tv = (TextView) findViewById(R.id.nextbtn_tv);
		
		initUi();
		initListener();
	}
	
	private void obtainVerificationcode(){
		String phoneStr = phone_edit.getText().toString().trim();
		if(!phoneStr.equals("")) {
			// Only the length is checked, e.g. "1380000" (7 characters) gets the correct-number
			// toast and no request.
			if(phoneStr.length() == 11) {
				System.out.println("230613--- getCodeTimes = " + getCodeTimes);
				if(getCodeTimes >= 2) {
					checkSlide(phoneStr);
				} else {
					sendCode(phoneStr,"","");
				}
				
			} else {
				showCusToastPop(code_edit,getResources().getString(R.string.msg_correctphonenumber));
			}
		} else {
			showCusToastPop(code_edit,getResources().getString(R.string.reg_write_phone_failed));
		}
	}
	
	RecordClassDialog codeCheckDialog;
	String phoneStrCheck;
	/**
	 * phoneStrCheck keeps the number for the bridge callback, which receives only the ticket and
	 * random string. The dialog ignores back and outside taps, so only close_linear or a
	 * successful check dismisses it.
	 */
	private void checkSlide(String phoneStr) {
		cancelProgressBarDialog();
		phoneStrCheck = phoneStr;
		final String urlstrcheck="https://m.courses.example/sliderVerification/Apploginslider.html?productId=" + phoneStr;
		View view = LayoutInflater.from(this).inflate(R.layout.activity_h5_wv, null);
		WebView wv_content = (WebView) view.findViewById(R.id.wv_content);
		LinearLayout close_linear = (LinearLayout) view.findViewById(R.id.close_linear);
		
		codeCheckDialog = new RecordClassDialog(this, view);
		codeCheckDialog.setCanceledOnTouchOutside(false);
		codeCheckDialog.setCancelable(false);
		codeCheckDialog.show();
		
		wv_content.clearCache(true);
		wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_content.setHorizontalScrollBarEnabled(false);
		wv_content.setVerticalScrollBarEnabled(false);
		wv_content.getSettings().setJavaScriptEnabled(true);
		// The loaded page reports success by calling codeCheck.onCodeCheckSuccess.
		wv_content.addJavascriptInterface(new AndroidtoJss(), "codeCheck");
		wv_content.loadUrl(urlstrcheck);
		
		close_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog dialog = codeCheckDialog;
				if(dialog != null)
					dialog.dismiss();
			}
		});
	}
	
	/**
	 * The first two sends pass empty ticket and randStr; later sends pass the pair from the slider
	 * check.
	 */
	private void sendCode(String phoneStr,String ticket,String randStr) {
		new UserApi().sendCode(phoneStr, 1, ticket, randStr, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				if (response != null) {
					
					// optInt defaults to 0, so a response without "ret" is treated as a successful
					// send and counts toward getCodeTimes.
					int retsend = response.optInt("ret", 0);
					getcodefailmsg = response.optString("msg", "");
					if(retsend == 0) {
						try {
							getCodeTimes += 1;
							myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_SUCCESS);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_FAIL);
					}
				
				}
			}

			@Override
			public void handleError(int statusCode) {
				getcodefailmsg = "网络异常，请重试";
				myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_FAIL);
			}
		});
	}
	
	public class AndroidtoJss extends Object {

public AndroidtoJss() {
			
		}
		
		@JavascriptInterface //一定要声明
		public void onCodeCheckSuccess(String ticket,String randStr) {
			Dialog dialog = codeCheckDialog;
			if(dialog != null)
				dialog.dismiss();
			AndroidUtil.hideSoftInput(phone_edit);
			System.out.println("230608----滑块验证成功");
			
			sendCode(phoneStrCheck,ticket,randStr);
		}

	}
	
	private void mobile_verify(String phoneStr,String mobileCode){
		// Pairs the code with the phone so the handler can discard a result for a code the user
		// has since edited.
		final String[] checked = {mobileCode, phoneStr};
		new UserApi().verifyCode(phoneStr, mobileCode, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret", 0);
				verifyfailmsg = response.optString("msg", "");
				
				if(ret == 0) {
					try {
						myHandler.obtainMessage(REGISTER_MOBILE_VERIFY_SUCCESS, checked).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					myHandler.sendEmptyMessage(REGISTER_MOBILE_VERIFY_FAIL);
				}
			}

			@Override
			public void handleError(int statusCode) {
				verifyfailmsg = "网络异常，请重试";
				myHandler.sendEmptyMessage(REGISTER_MOBILE_VERIFY_FAIL);
			}
		});
	}
	
	private void initUi() {
		nextbtn_tv.getPaint().setFakeBoldText(true);
		zhmm_tv.getPaint().setFakeBoldText(true);
	}
	
	
	/**接口回调用户输入结束时处理*/
	private void onDataReadyForVerify(String checkedPhone) {
		// The verified phone comes from the request, not the field; the next button becomes
		// clickable only here.
		phoneEditSave = checkedPhone;
		codeEditSave = code_edit.getText().toString().trim();
		
		nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_able);
		nextbtn_tv.setOnClickListener(this);
	}
	
	private void initListener() {
		hqyzm_tv.setOnClickListener(this);
		oftenback_lin.setOnClickListener(this);
		
		code_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				System.out.println("230613--- 验证码的位数："+s.toString().trim().length());
				// E.g. "12" disables next; "1234" with a phone entered sends a verify request;
				// "12345" disables next again even after an earlier success.
				if(s.toString().trim().length() == 4) {
					if(phone_edit.getText().toString().trim().length() > 0) {
						mobile_verify(phone_edit.getText().toString().trim(), s.toString().trim());
					} else {
						nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
						nextbtn_tv.setOnClickListener(null);
					}
				} else {
					nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
					nextbtn_tv.setOnClickListener(null);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oftenback_lin:
			finish();
			break;
			
			case R.id.hqyzm_tv:
				obtainVerificationcode();
				break;
		// Sends the values saved at the last successful verification, not the current field text.
		case R.id.nextbtn_tv:
			Intent intent = new Intent(CommonForgotPwdActivity.this, CommonResetPwdActivity.class);
			intent.putExtra("phoneEditSave", phoneEditSave);
			intent.putExtra("codeEditSave", codeEditSave);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * show=true starts a fresh 120-second countdown; false stops the timer and resets the counter.
	 */
	private void showOrDismissResendView(boolean show) {
		if (show) {
			hqyzm_tv.setText(String.format(getResources().getString(R.string.reg_getcode_new), "120"));
			hqyzm_tv.setTextColor(getResources().getColor(R.color.color_999999));
			// Cancelling any earlier timer prevents two timers from decrementing losttime
			// together.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// TimerTask runs on the Timer's own thread; posting to myHandler moves the
					// view updates to the main thread.
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							losttime -= 1;
							
							// True once losttime reaches 0; the first tick fires at once, so 120
							// becomes 119 and the 120th tick ends the countdown.
							if(losttime - 1 == -1) {
								// The countdown set the listener to null, so clicks must be
								// restored here to allow a new request.
								hqyzm_tv.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										obtainVerificationcode();
									}
								});
								hqyzm_tv.setText("重新获取");
								hqyzm_tv.setTextColor(getResources().getColor(R.color.color_5297ff));
								losttime = 120;
								timer.cancel();
							} else {
								hqyzm_tv.setText(String.format(getResources().getString(R.string.reg_getcode_new), String.valueOf(losttime)));
								hqyzm_tv.setOnClickListener(null);
								hqyzm_tv.setTextColor(getResources().getColor(R.color.color_999999));
							}
							
						}
					});
				}
			}, 0, 1000);
		} else {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			losttime = 120;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so no further ticks post view updates after destruction.
		showOrDismissResendView(false);
		myHandler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
	}
	
	//自定义Toast吐丝
	public void showCusToastPop(View v, String showmsg) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View mToastPopupView = inflater.inflate(R.layout.item_cusbg_toast, null);
		
		TextView toast_txt = (TextView)mToastPopupView.findViewById(R.id.toast_txt);
		
		toast_txt.setText(showmsg);
		
		// One popup is reused; its content view is replaced on each call.
		if(mToastPopupWindow == null) {
			mToastPopupWindow = new CustomToastPopUpView(this);
		}
		mToastPopupWindow.setContentView(mToastPopupView);
		
		mToastPopupWindow.showAsDropDown(v, (int)getResources().getDimension(R.dimen.dp_0), -(int)getResources().getDimension(R.dimen.dp_9));
	
		// Dropping the pending dismiss restarts the 1.5 s window, so a toast shown soon after
		// another is not cut short.
		myHandler.removeMessages(CUSTOM_TOAST_DISMISS);
		myHandler.sendEmptyMessageDelayed(CUSTOM_TOAST_DISMISS, 1500);
		
	}
}
