/*
 * Runs a password-recovery flow inside one activity by switching between four layouts: phone
 * entry, SMS code entry, new password entry and a success panel. An 11-digit phone opens a slider
 * check in a WebView dialog, and the page reports success through a JavaScript bridge whose two
 * values are forwarded to request an SMS code. Server callbacks send message codes to myHandler,
 * which closes the progress dialog and shows the next layout; errors and non-zero results send
 * numeric codes to the parent's handler instead. The code saved in authCode is sent with the new
 * password, and the success panel can log in with the new credentials. A 120-second Timer controls
 * the resend link, and both the back key and the top-bar back button step backwards through the
 * layouts.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import app.api.AuthManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 找回密码界面
 */

@SuppressLint("HandlerLeak")
public class ForgetPwdActivity extends ParentActivity{
	
	private static final String TAG = "RegisterActivity";
	
	/**
	 * Message codes handled by myHandler; each is sent only after the matching server call returns
	 * ret 0.
	 */
	private final static int REGISTER_MOBILE_GETCODE_SUCCESS	= 4028;
	private final static int REGISTER_MOBILE_VERIFY_SUCCESS		= 4029;
	private final static int SET_PWD_SUCCESS		= 4030;
	
	private Button phoneNextBtn,authcodeNextBtn,reSetPwdNextBtn,fPwdSuccessBtn;
	/**
	 * Each step switch makes one of phoneLayout, authcodeLayout, forgetLayout and
	 * fPwdSuccessLayout visible and hides the other three, and the back handler reads their
	 * visibility to find the current step.
	 */
	private LinearLayout phoneLayout,authcodeLayout,forgetLayout,
		fPwdSuccessLayout,phoneCancelLayout,fPwdCancelLayout,fPwdDoubleLayout;
	
	private EditText phoneEditText,authcodeEditText,fPwdWPwdEditText,fPwdWPwdSureEditText ;
	private TextView resendBtn,getCodeInfoTxtView,getServiceTxtView,fGiveUpTxtView;
	/**
	 * Drives the resend countdown; it is replaced each time the countdown starts and cancelled
	 * when stepping back or on destroy.
	 */
	private Timer timer;
	
	private String phoneNum			= null;
	/**
	 * Code typed on the code step, stored when verification is requested and sent again with the
	 * new password in set_pwd.
	 */
	private String authCode			= null;
	
	/**
	 * Holds only the most recently created watcher; each field keeps its own watcher through
	 * addTextChangedListener.
	 */
	private TextWatcher watcher;
	/**
	 * Seconds left before resend is offered; each timer tick subtracts one, and it is set back to
	 * 120 when it reaches zero or the countdown is stopped.
	 */
	private int  losttime=120;
	
	@Override
	public void onDataSet() {
		// Re-enables both next buttons, which are disabled while the code request and the verify
		// request are in flight; the back handler calls this on every step change.
		phoneNextBtn.setEnabled(true);
		authcodeNextBtn.setEnabled(true);
	}

	/**
	 * 应用生命周期。初始化的时候，调用。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		AndroidUtil.setStatusBar(this);
		// Must run before initUI, which prefills the phone field from phoneNum.
		initInstance(savedInstanceState);
		initUI();
	}

	private void initInstance(Bundle savedInstanceState) {
		// The PHONENUM extra is read only on first creation; after a recreation phoneNum stays
		// null and initUI skips prefilling.
		if (savedInstanceState == null)	// created the first time
			phoneNum = getIntent().getStringExtra("PHONENUM");
	}

	/**
	 * findViewById
	 */
	void initUI() {
		super.setTopBar();
		setMidTitles(R.string.reg_find_pwd_title);
		// Called after setTopBar, which runs first in this method.
		backBtn.setVisibility(View.VISIBLE);
		
		phoneLayout=(LinearLayout) findViewById(R.id.reg_view_checkphoto_lin);
		authcodeLayout=(LinearLayout) findViewById(R.id.reg_view_authcode_lin);
		
		phoneCancelLayout=(LinearLayout) findViewById(R.id.reg_view_checkphoto_lin_img);
		
		phoneEditText=(EditText) findViewById(R.id.reg_view_checkphoto_edittext);
		authcodeEditText=(EditText) findViewById(R.id.reg_view_authcode_edittext);
		phoneNextBtn=(Button) findViewById(R.id.reg_view_checkphoto_next_btn);
		authcodeNextBtn=(Button) findViewById(R.id.reg_view_authcode_next_btn);
		resendBtn=(TextView) findViewById(R.id.reg_view_getcode_resend_txt);
		getCodeInfoTxtView=(TextView) findViewById(R.id.reg_view_getcode_info_txt);
		forgetLayout=(LinearLayout) findViewById(R.id.reg_view_forgetpwd_lin);
		getServiceTxtView=(TextView) findViewById(R.id.reg_view_checkphoto_getservice);
		
		fPwdWPwdEditText=(EditText) findViewById(R.id.forgetpwd_pwd_edittext);
		fPwdWPwdSureEditText=(EditText) findViewById(R.id.forgetpwd_pwd_sure_edittext);
		reSetPwdNextBtn=(Button) findViewById(R.id.forgetpwd_pwd_next_btn);
		fPwdCancelLayout=(LinearLayout) findViewById(R.id.forgetpwd_pwd_lin_img);
		fPwdDoubleLayout=(LinearLayout) findViewById(R.id.forgetpwd_pwd_sure_lin_img);
		
		fPwdSuccessLayout=(LinearLayout) findViewById(R.id.reg_view_setpwd_success_lin);
		fGiveUpTxtView=(TextView) findViewById(R.id.setpwd_success_giveup_txt);
		fPwdSuccessBtn=(Button) findViewById(R.id.setpwd_success_login_btn);
		
		// Listeners are attached only after every view above has been found, because the handlers
		// use those fields.
		setViewOnClickListener();
		
		// Only the phone and the two password fields have a matching id branch in the watcher, so
		// only their clear icons are toggled.
		setEditTextTextWatcher(phoneEditText);
		setEditTextTextWatcher(authcodeEditText);
		setEditTextTextWatcher(fPwdWPwdEditText);
		setEditTextTextWatcher(fPwdWPwdSureEditText);
		getServiceTxtView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		// Prefills the phone and puts the cursor at the end; an empty extra leaves the field
		// untouched.
		if(phoneNum!=null&&phoneNum.length()>0){
			phoneEditText.setText(phoneNum);
			phoneEditText.setSelection(phoneNum.length());
		}
		
	}
	
	/**
	 * Dialog for the current slider check; the bridge dismisses it on success and the close area
	 * dismisses it on cancel.
	 */
	YinSiDialog codeCheckDialog ;
	
	private void checkSlide(final String phoneStr){
		// Stored because the bridge callback carries no phone; the bridge passes this value to
		// sendCode later.
		phoneStrCheck = phoneStr;
		String url = "https://m.app.example/sliderVerification/Apploginslider.html?productId="+phoneStr;
		codeCheckDialog=new YinSiDialog(ForgetPwdActivity.this).builder();
		View view = LayoutInflater.from(ForgetPwdActivity.this).inflate(R.layout.activity_h5_wv, null);
		WebView wv_content = (WebView) view.findViewById(R.id.wv_content);
		LinearLayout close_linear = (LinearLayout) view.findViewById(R.id.close_linear);
		codeCheckDialog.setView(view);
		// Cache is cleared and disabled so each check loads the page fresh.
		wv_content.clearCache(true);
		wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv_content.setHorizontalScrollBarEnabled(false);
		wv_content.setVerticalScrollBarEnabled(false);
		wv_content.getSettings().setJavaScriptEnabled(true);
		// Exposes AndroidtoJss to page scripts under the name codeCheck; the page calls
		// onCodeCheckSuccess once the slider passes.
		wv_content.addJavascriptInterface(new AndroidtoJss(), "codeCheck");
		wv_content.loadUrl(url);
		// Touches outside the dialog do not close it; only the close area or a passed check does.
		codeCheckDialog.setCanceledOnTouchOutside(false);
		codeCheckDialog.show();
		close_linear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				codeCheckDialog.disMiss();
			}
		});
	}
	String phoneStrCheck;


	/**
	 * 设置需要被监听的事件
	 */
	private void setViewOnClickListener(){	
		
		// Steps back one layout: code step to phone step, password step to code step; any other
		// state (phone step or success panel) closes the activity.
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(authcodeLayout.getVisibility()==View.VISIBLE){
					onDataSet();
					setMidTitles(R.string.reg_find_pwd_title);
					phoneLayout.setVisibility(View.VISIBLE);
					authcodeLayout.setVisibility(View.GONE);
					forgetLayout.setVisibility(View.GONE);
					fPwdSuccessLayout.setVisibility(View.GONE);
					// Stopping the countdown here also resets losttime to 120, so the next code
					// request starts a full countdown.
					showOrDismissResendView(false);
				}else if(forgetLayout.getVisibility()==View.VISIBLE){
					onDataSet();
					setMidTitles(R.string.reg_photo_check);
					phoneLayout.setVisibility(View.GONE);
					authcodeLayout.setVisibility(View.VISIBLE);
					forgetLayout.setVisibility(View.GONE);
					fPwdSuccessLayout.setVisibility(View.GONE);
					// The code field is not cleared, so the user can resubmit the same code.
					authcodeEditText.requestFocus();
					AndroidUtil.showSoftInput(authcodeEditText);
				}else{
					finish();
				}
			}
		});
		phoneNextBtn.setOnClickListener(phoneNextClickListener);
		authcodeNextBtn.setOnClickListener(codeNextClickListener);
		
		reSetPwdNextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: the helper check on each
				// field, a trimmed length of at least 6 for each, then equality; for example
				// "abc123" with "abc12" fails the confirm length check and clears only the confirm
				// field.
				if(!AndroidUtil.getEditTextOrTextViewLengthIsNull(fPwdWPwdEditText)){
					showRegToast(R.string.reg_pwd_failed);
					showEditTextReqFocus(fPwdWPwdEditText);
				}else if(!AndroidUtil.getEditTextOrTextViewLengthIsNull(fPwdWPwdSureEditText)){
					showRegToast(R.string.reg_doublepwd_failed);
					showEditTextReqFocus(fPwdWPwdSureEditText);
				}else if(!(fPwdWPwdEditText.getText().toString().trim().length()>=6)){
					showRegToast(R.string.reg_pwdfailed6);
					fPwdWPwdEditText.setText("");
					showEditTextReqFocus(fPwdWPwdEditText);
				}else if(!(fPwdWPwdSureEditText.getText().toString().trim().length()>=6)){
					showRegToast(R.string.reg_doublepwdfailed6);
					fPwdWPwdSureEditText.setText("");
					showEditTextReqFocus(fPwdWPwdSureEditText);
				}else if(!fPwdWPwdEditText.getText().toString().trim().equals(fPwdWPwdSureEditText.getText().toString().trim())){
					showRegToast(R.string.reg_pwd_nosame);
					fPwdWPwdSureEditText.setText("");
					showEditTextReqFocus(fPwdWPwdSureEditText);
				}else{
					// authCode is the value saved when verification was requested; the phone is
					// read again from the field.
					set_pwd(fPwdWPwdEditText.getText().toString().trim(),authCode,phoneEditText.getText().toString().trim());
				}
			}
		});
		fPwdSuccessBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs in with the phone and the new password still held in the fields.
				onDataReadyForSureForRegister();
			}
		});
		fGiveUpTxtView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ForgetPwdActivity.this.finish();
			}
		});
		
		// Each clear area empties its own field; the watcher then hides the area.
		phoneCancelLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneEditText.setText("");
			}
		});
		
		fPwdCancelLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fPwdWPwdEditText.setText("");
			}
		});
		
		fPwdDoubleLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fPwdWPwdSureEditText.setText("");
			}
		});
		
		getServiceTxtView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the contact screen from the underlined service link.
				Intent intent = new Intent(ForgetPwdActivity.this, ContactActivity.class);
				ForgetPwdActivity.this.startActivity(intent);
			}
		});	
	}
	
	
	private void setEditTextTextWatcher(final EditText view){
		watcher = new TextWatcher() {
		    @Override  
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
		    @Override  
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	
		    }  
		    @Override  
		    public void afterTextChanged(Editable s) {
		    	// The field is matched by id; its clear icon is hidden when the text becomes empty
		    	// and shown when text appears, and the isShown checks make each change happen only
		    	// on a transition.
		    	if(view.getId()==R.id.reg_view_checkphoto_edittext){
		    		if(s.length()<=0&&phoneCancelLayout.isShown()){
		    			phoneCancelLayout.setVisibility(View.GONE);
		    			// Keeps focus on the field after clearing so the user can type again.
		    			view.requestFocus();
		    		}else if(s.length()>0&&!phoneCancelLayout.isShown()){
		    			phoneCancelLayout.setVisibility(View.VISIBLE);
					}	
		    	}else if(view.getId()==R.id.forgetpwd_pwd_edittext){
		    		if(s.length()<=0&&fPwdCancelLayout.isShown()){
		    			fPwdCancelLayout.setVisibility(View.GONE);
		    			view.requestFocus();
		    		}else if(s.length()>0&&!fPwdCancelLayout.isShown()){
		    			fPwdCancelLayout.setVisibility(View.VISIBLE);
					}	
		    	}else if(view.getId()==R.id.forgetpwd_pwd_sure_edittext){
		    		if(s.length()<=0&&fPwdDoubleLayout.isShown()){
		    			fPwdDoubleLayout.setVisibility(View.GONE);
		    			view.requestFocus();
		    		}else if(s.length()>0&&!fPwdDoubleLayout.isShown()){
		    			fPwdDoubleLayout.setVisibility(View.VISIBLE);
					}	
		    	}
		    	
		    	
		    }
		};
		view.addTextChangedListener(watcher);
	}
	
	 private void showEditTextReqFocus(View view) {
		 // Focuses the view and raises the soft keyboard, used after each validation failure.
		 view.requestFocus();
		 AndroidUtil.showSoftInput(view);
	 }


	/**
	 * 设置新的验证码layout和发送短信按钮是否显示
	 */
	private void showOrDismissResendView(boolean isShow){
        // true starts a fresh countdown on the resend link; false stops it and resets losttime.
        if(isShow){
        	// Shows 120 right away, before the first tick.
        	resendBtn.setText(String.format(getResources().getString(R.string.reg_getcode_new),"120"));	
        	resendBtn.setTextAppearance(ForgetPwdActivity.this, R.style.text_style_font19_grey_l);
        	// Cancels any running timer first so that this method never leaves two countdowns
        	// decrementing losttime.
        	if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            TimerTask task = new TimerTask() {	
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so view changes are posted to
                    // myHandler.
                    myHandler.post(new Runnable() {
						public void run() {
							losttime = losttime - 1;	
							// True when losttime is 0: the first tick runs at once and shows 119,
							// and the 120th tick, about 119 seconds later, reaches 0.
							if(losttime-1 == -1){	
								// At zero the link becomes clickable and reopens the slider check
								// for the current phone text.
								resendBtn.setOnClickListener(new View.OnClickListener() {
		                            @Override
		                            public void onClick(View v) {
		                            	checkSlide(phoneEditText.getText().toString().trim());
		                            }
		                        });
								resendBtn.setText(R.string.reg_resend_authcode);						
								resendBtn.setTextAppearance(ForgetPwdActivity.this, R.style.text_style_font19_blue_search);	
								losttime=120;
								timer.cancel(); 
							}else{				
								resendBtn.setText(String.format(getResources().getString(R.string.reg_getcode_new),String.valueOf(losttime)));
								// While counting, the click listener is removed so taps on the
								// link do nothing.
								resendBtn.setOnClickListener(null);
								resendBtn.setTextAppearance(ForgetPwdActivity.this, R.style.text_style_font19_grey_l);	
							}			
						}
					});
                }
            };
            // First run immediately, then every 1000 ms.
            timer.schedule(task, 0,1000);    
        }else{
        	if (timer != null) {
                timer.cancel();
                timer=null;
            }
            losttime=120;
        }
	}
	
	
	
	private OnClickListener phoneNextClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {	
			if(AndroidUtil.getEditTextOrTextViewLengthIsNull(phoneEditText)){
				// Length is taken on the raw text, while the trimmed text is what goes to
				// checkSlide.
				if(phoneEditText.length()== 11){
					//判断是否发送短信	
					checkSlide(phoneEditText.getText().toString().trim());			
				}else{
					showRegToast(R.string.code_number_formaterr);
				}							
			}else{
				showRegToast(R.string.reg_write_phone_failed);
				phoneEditText.requestFocus();
			}
		}
	};

	/**
	 * 点击验证码下一步按钮
	 */
	private OnClickListener codeNextClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(AndroidUtil.getEditTextOrTextViewLengthIsNull(authcodeEditText)){
				// Saved here because set_pwd needs the same code on the next step.
				authCode=authcodeEditText.getText().toString().trim();
				AndroidUtil.hideSoftInput(phoneEditText);
				// Stays disabled until onDataSet runs from the back handler.
				authcodeNextBtn.setEnabled(false);
				// Passes useCache false, so the verify response is not saved to JsonCache.
				mobile_verify(phoneEditText.getText().toString().trim(),authCode,false);			
			}else{
				showRegToast(R.string.reg_authcode_failed);
				authcodeEditText.requestFocus();
			}		
		}
	};

	@Override
	protected void onDestroy() {
		// Stops the countdown so no further ticks are posted after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		// Releases drawables under the root layout before the parent teardown.
		unbindDrawables(findViewById(R.id.register_all_rel));
		super.onDestroy();
	}

	/**
	 * 此handler方法，是用于接收服务端网络发送的消息
	 */
	private Handler myHandler = new Handler() {
		// Created in a field initializer, so messages run on the thread that built the activity;
		// every message, even an unknown one, first closes the progress dialog.
		public void handleMessage(Message msg) {
			cancelProgressBarDialog();
			switch (msg.what) {
			case REGISTER_MOBILE_GETCODE_SUCCESS://获取短信验证码成功
				onDataReadyForGetcode();
				break;
			case REGISTER_MOBILE_VERIFY_SUCCESS://验证短信验证码成功	
				onDataReadyForVerify();
				break;
			case SET_PWD_SUCCESS://设置密码成功	
				onDataReadyForSetPwd();
				break;
			}
		}
	};
	
	/**
	 * 滑块验证通过后，根据手机号码获取验证码
	 */
	private void sendCode(final String phone, String ticket, String randStr) {
		// Sends the phone, the fixed value 1 and the two slider values (ticket and randStr) to
		// request the SMS code.
		UserApi getcode = new UserApi();
		getcode.sendCode(phone, 1, ticket, randStr,
				new ResponseCallback() {
					@Override
					public void handleError(int errCode) {
						// Request errors send 10001 to the parent handler; a non-zero ret sends
						// 10002.
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject response) {
						// A null response returns silently, so phoneNextBtn stays disabled.
						if (response == null)
							return;
						// A missing ret defaults to 0, so an empty object {} is treated as
						// success.
						int ret = response.optInt("ret", 0);
						String msg = response.optString("msg", "");
						// The result is passed to setFailedMessage before branching, for both
						// success and failure.
						setFailedMessage(ret, msg, true);
						if (ret == 0) {
							try {
								myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							getHandle().sendEmptyMessage(10002);
						}
					}

				});
	}
	
	/**
	 * Bridge object injected into the slider page; its methods are called from page scripts.
	 */
	public class AndroidtoJss {
		/**
		 * The annotation makes the method visible to page scripts on current Android versions.
		 */
		@JavascriptInterface
		public void onCodeCheckSuccess(final String x,final String y) {
			// Dismissal runs directly on the bridge's calling thread; only the steps below are
			// moved to the UI thread.
			if(null!=codeCheckDialog){
				codeCheckDialog.disMiss();
			} 
			// Bridge calls arrive on a WebView background thread, so view work and the request go
			// through runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {	
					AndroidUtil.hideSoftInput(phoneEditText);
					// Disabled to block repeated sends; onDataSet re-enables it.
					phoneNextBtn.setEnabled(false);
					sendCode(phoneStrCheck, x, y);
				}
			});
		}
	}

	/**
	 * Requests the SMS code directly with the phone and the fixed value 1, showing the progress
	 * dialog first.
	 */
	private void mobile_getcode(final String phone, final boolean useCache) {

		showProgressBarDialog(R.id.register_all_rel);
		UserApi getcode = new UserApi();

		ResponseCallback callback = new ResponseCallback() {
			@Override
			public void handleError(int errCode) {
				Log.e(TAG, "\t Error code: " + errCode);
                getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				if (response == null)
					return;
				int ret = response.optInt("ret",0);
				String msg = response.optString("msg","");
				setFailedMessage(ret, msg, true);
				// Saved to JsonCache only when useCache is true, the object is non-empty and ret
				// is 0; {} with useCache true is treated as success but not saved.
				if (response.length() > 0 && ret == 0 && useCache) {
					JsonCache.save("v3/user/getcode.json", response);
				}
				if (ret == 0) {
				    Log.i(TAG, "\t start to parse jdata");
					try {
						myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_SUCCESS);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		};
		// useCache is passed on to getMobileCode as well as used in the callback.
		getcode.getMobileCode(phone, 1, callback, useCache);
	}

	private void mobile_verify(String phone,String authcode, final boolean useCache){	
		showProgressBarDialog(R.id.register_all_rel);
		// Stays empty unless a user is logged in with a stored name; any exception while reading
		// it also leaves it empty.
		String mypn = "";
		try {
			if(MyApplication.getInstance().getLoginNameAndPwd() != null
					&& MyApplication.getInstance().getLoginNameAndPwd()[0] != null
					&& MyApplication.getInstance().isLogin()) {
				mypn = MyApplication.getInstance().getLoginNameAndPwd()[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		UserApi verify = new UserApi();

		ResponseCallback callback = new ResponseCallback() {
			@Override
			public void handleError(int errCode) {
				Log.e(TAG, "\t Error code: " + errCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				// ret defaults to 0 when absent, as in the other callbacks.
				int ret = response.optInt("ret",0);
				String msg = response.optString("msg","");
				setFailedMessage(ret, msg,true);
				if (response.length() >0 && ret == 0 && useCache) {
					JsonCache.save("v3/user/verify.json", response);
				}
				if (ret == 0) {
				    Log.i(TAG, "\t start to parse jdata");				
					try {
						myHandler.sendEmptyMessage(REGISTER_MOBILE_VERIFY_SUCCESS);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
				    Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		};
		// The logged-in name, or an empty string, is sent along with the phone and code.
		verify.verifyMobile(phone, authcode, mypn, callback, useCache);
	}

	/**
	 * 成功获取短信验证码
	 */
	private void onDataReadyForGetcode(){
		// Queued on myHandler, so the layout switch runs on its thread after the current message
		// finishes.
		myHandler.post(new Runnable() {
            @Override
            public void run() {
            	setMidTitles(R.string.reg_photo_check);
    			phoneLayout.setVisibility(View.GONE);
    			authcodeLayout.setVisibility(View.VISIBLE);
    			forgetLayout.setVisibility(View.GONE);
    			fPwdSuccessLayout.setVisibility(View.GONE);
    			// Builds the masked hint from the raw text: "13812345678" gives "138" and "5678";
    			// three characters give the first three and an empty tail; fewer than three give
    			// two empty parts.
    			String s_phone = phoneEditText.getText().toString();
    			boolean isLenthNumber = s_phone.length() > 0;
    			String ps1 = "";//手机号前3数字
    			String ps2 = "";//手机号后4数字
                if (isLenthNumber) {
                	if (s_phone.length() > 2) {
                		ps1 = s_phone.substring(0, 3);
        			}
                	if (s_phone.length() > 3) {
                		ps2 = s_phone.substring(s_phone.length() - 4, s_phone.length());
        			}
                }
    			getCodeInfoTxtView.setText(String.format(getResources().getString(R.string.reg_getcode_info), ps1,ps2));
    			// Starts the 120-second resend countdown as the code step appears.
    			showOrDismissResendView(true);
		    	authcodeEditText.requestFocus();
    			AndroidUtil.showSoftInput(authcodeEditText);
            }
        });
	}


	/**
	 * 成功验证短信验证码
	 */
	private void onDataReadyForVerify(){
		// Moves to the password step and focuses the first password field with the keyboard shown.
		myHandler.post(new Runnable() {
            @Override
            public void run() {
            	setMidTitles(R.string.reg_find_pwd_reset);
    			phoneLayout.setVisibility(View.GONE);
    			authcodeLayout.setVisibility(View.GONE);
    			forgetLayout.setVisibility(View.VISIBLE);
    			fPwdSuccessLayout.setVisibility(View.GONE);
    			fPwdWPwdEditText.requestFocus();
    			AndroidUtil.showSoftInput(fPwdWPwdEditText);	
            }
        });	
	}
	/**
	 * 设置密码成功
	 */
	private void onDataReadyForSetPwd(){
		// Runs directly inside handleMessage rather than being posted again.
		setMidTitles(R.string.reg_find_pwd_title);
		AndroidUtil.hideSoftInput(fPwdWPwdSureEditText);
		phoneLayout.setVisibility(View.GONE);
		authcodeLayout.setVisibility(View.GONE);
		forgetLayout.setVisibility(View.GONE);
		fPwdSuccessLayout.setVisibility(View.VISIBLE);
		// Underlines the give-up link on the success panel.
		fGiveUpTxtView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线 
	}
	
	/**
	 * 使用新密码登录
	 */
	private void onDataReadyForSureForRegister(){
		myHandler.post(new Runnable() {

	            @Override
	            public void run() {
	            	showProgressDialog(null);
	    			// Passes the trimmed phone and new password to the parent login along with
	    			// fixed flags.
	    			login(false, phoneEditText.getText().toString().trim(), fPwdWPwdEditText.getText().toString().trim(),true,false);
	    			// refresh is set so that the parent's viewRefresh call finishes this activity.
	    			refresh = new InterfaceForJump() {
	    				@Override
	    				public void viewRefresh() {
	    					finish();
	    				}
	    			};	
	            }
	        });
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press takes the same path as the top-bar back button and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(backBtn!= null){
				backBtn.performClick();
			}
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}

	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Intercepts the back key before onKeyDown, so a back press triggers backBtn once, here.
		if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK &&  keyEvent.getAction() == KeyEvent.ACTION_DOWN ) {
			if(backBtn != null ){
				backBtn.performClick();
			}
			return true;
		}else {
			return super.dispatchKeyEvent(keyEvent);
		}
	}
	
	/**
	 * Sends the new password, the verified code and the phone to AuthManager with the progress
	 * dialog shown.
	 */
	void set_pwd(String pwd,String code,String phone){
		showProgressBarDialog(R.id.register_all_rel);
		AuthManager auth = new AuthManager();
		ResponseCallback ret = new ResponseCallback() {
			@Override
			public void handleError(int errCode) {
				Log.e(TAG, "\t Error code: " + errCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret",0);
    			String msg = response.optString("msg","");
    			// Uses the two-argument setFailedMessage, unlike the other callbacks, which pass
    			// true as a third argument.
    			setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						myHandler.sendEmptyMessage(SET_PWD_SUCCESS);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
				    Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			
		};
		// Passes false as the last argument of setPassword.
		auth.setPassword(pwd,code, phone, ret, false);
	
	}


}
