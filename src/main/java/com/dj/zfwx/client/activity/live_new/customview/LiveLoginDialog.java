/*
 * Shows a login dialog that takes an account and password, with the actual login buttons wired by
 * the caller through setButton, and also offers QQ, Weibo and WeChat sign-in. For QQ and Weibo,
 * the OAuth result gives a token and an id; register sends them, using "sns" plus the id as both
 * name and password. On success the handler logs in; one failure code instead switches the dialog
 * to a bind form. WeChat returns its account and password through a static callback on
 * WXEntryActivity. Network callbacks only store fields such as msgs, hintMsg, regName and username
 * and post message codes, and mHandle does all view work.
 */
package com.dj.zfwx.client.activity.live_new.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.callback.ResponseCallback;
import app.api.AuthManager;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LiveLoginDialog extends Dialog {

	private Context mContext;
	/**
	 * Log tag; some calls below pass the same text as a literal instead.
	 */
	private static final String TAG = "LoginDialog";
	private EditText nameView;
	private EditText pwdView;
	private ImageView autoImageView;
	private RelativeLayout progressBarDialogLayout;
	private LinearLayout contentLayout;
	// 返回按钮
	private ImageView cancelImg;
	// 登录按钮
	private Button btn_ok;
	// 注册按钮
	private Button btn_reg;
	private TextView btn_forget;
	private RelativeLayout qqLayout;
	private RelativeLayout sinaLayout;
	private RelativeLayout weChatLayout;
	private String username;
	private String userpwd;
	/**
	 * Hint text from a successful login response; when non-empty, onDataReadyForLogin shows it and
	 * waits for a button press before dismissing.
	 */
	private String hintMsg;
	/**
	 * Message text from the last login or bind response, read by the LOGIN_FAILED case; an empty
	 * value shows no toast.
	 */
	private String msgs;
	private int masterid;
	/**
	 * Toggled by imgClickListener; starts true, matching the checked image the layout is expected
	 * to show.
	 */
	private boolean isAutoLogin = true;
	private boolean isAdminLogin = false;
	private Tencent tencent;
	private View view;
	/**
	 * Name returned in the "msg" field of a successful register call; when non-empty it replaces
	 * username for the follow-up login.
	 */
	private String regName;
	private InterfaceForJump refresh;
	private ImageView adminloginView;
	/**
	 * Message codes for mHandle; 10001 and 10002 are literal codes handled alongside these.
	 */
	private static final int LOGINDIALOG_REG = 9072;
	
	/**
	 * 登录成功：结果代码
	 */
	private static final int LOGIN_SUCCESS = 9073;
	
	/**
	 * 登录失败：结果代码
	 */
	private static final int LOGIN_FAILED = 9074;
	private static final int REG_FAILED = 9075;
	
	@SuppressLint("HandlerLeak")
	private final Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGINDIALOG_REG:
				onDataReadyForReg();
				break;
			case LOGIN_SUCCESS:
				onDataReadyForLogin();
				break;
			case LOGIN_FAILED:
				showOrGoneProgressBarDialog(false);
				if (msgs != null && msgs.length() > 0) {
					ToastUtil.showToast(getContext(), msgs);
				}
				break;
			case REG_FAILED:
				onDataReadyForRegError(msg.obj);
				break;
			// Both codes end the spinner and show the network-lost string; 10001 is also posted
			// when parsing a successful response throws.
			case 10001:
			case 10002:
				showOrGoneProgressBarDialog(false);
				ToastUtil.showToast(getContext(), getContext().getResources()
						.getString(R.string.network_lost));
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public LiveLoginDialog(Context context) {
		super(context, R.style.Theme_CustomDialog5);
		mContext = context;
		// Inflated once and kept so later steps (onCreate, setOtherRegView, the hint panel) can
		// look up child views; it is not attached until onCreate.
		view = LayoutInflater.from(context).inflate(R.layout.dialog_live_login, null);
		nameView = (EditText) view.findViewById(R.id.dialog_login_name_txt);
		pwdView = (EditText) view.findViewById(R.id.dialog_login_pwd_txt);
		autoImageView = (ImageView) view
				.findViewById(R.id.dialog_login_autologin_img);
		adminloginView = (ImageView) view.findViewById(R.id.dialog_admin_login_img);
		ll_admin_login = (LinearLayout) view.findViewById(R.id.ll_admin);
		cancelImg = (ImageView) view.findViewById(R.id.dia_login_view_cancel_img);
		btn_ok = (Button) view.findViewById(R.id.dialog_login_ok_btn);
		btn_reg = (Button) view.findViewById(R.id.dialog_login_reg_btn);
		btn_forget = (TextView) view.findViewById(R.id.dialog_login_forget_pwd_txt);
		qqLayout = (RelativeLayout) view.findViewById(R.id.dialog_login_qq_login);
		sinaLayout = (RelativeLayout) view.findViewById(R.id.dialog_login_sina_login);
		weChatLayout = (RelativeLayout) view
				.findViewById(R.id.dialog_login_wechat_login);
		progressBarDialogLayout = (RelativeLayout) view.findViewById(R.id.progress_center_rel_view);
		contentLayout = (LinearLayout) view.findViewById(R.id.progress_center_lin_view);
		autoImageView.setOnClickListener(imgClickListener);
		ll_admin_login.setOnClickListener(imgClickListener);
		// The integer picks the provider in allLoginOnClickListener: 0 is QQ, 1 is Weibo, 2 is
		// WeChat.
		qqLayout.setOnClickListener(new allLoginOnClickListener(context, 0));
		sinaLayout.setOnClickListener(new allLoginOnClickListener(context, 1));
		weChatLayout.setOnClickListener(new allLoginOnClickListener(context, 2));
	}

	/**
	 * 是否显示或者隐藏加载框
	 * @param isShow 是否显示
	 */
	public void showOrGoneProgressBarDialog(boolean isShow) {
		// The spinner and the form are mutually exclusive: showing one always hides the other.
		progressBarDialogLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		contentLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
	}
	
	public void setViewRefresh(InterfaceForJump refresh) {
		this.refresh = refresh;
	}

	/**
	 * The password login, cancel, register and forgot-password actions are left to the caller;
	 * setOtherRegView later replaces the OK listener set here.
	 */
	public void setButton(View.OnClickListener loginlistener, View.OnClickListener cancellistener, View.OnClickListener reglistener, View.OnClickListener forgetlistener) {
		btn_ok.setOnClickListener(loginlistener);
		cancelImg.setOnClickListener(cancellistener);
		btn_reg.setOnClickListener(reglistener);
		btn_forget.setOnClickListener(forgetlistener);
	}

	/**
	 * After this call, any method that reads view, such as setOtherRegView or onDataReadyForLogin,
	 * would get null, so call it only once the dialog is finished.
	 */
	public void setContextAndViewNull() {
		view = null;
		tencent = null;
	}
	
	public String getAccount() {
		// Trimmed, so a name typed with surrounding spaces is sent without them.
		return nameView.getText().toString().trim();
	}

	public String getPwd() {
		return pwdView.getText().toString().trim();
	}

	public boolean getIsAutoLogin() {
		return isAutoLogin;
	}
	
	public void returnForNameTxt() {
		nameView.setText("");
		pwdView.setText("");
	}
	
	private LinearLayout ll_admin_login;
    /**
     * One listener serves two toggles, told apart by view id; the image is set from the old value
     * before the flag flips, so true shows the unchecked image and becomes false.
     */
    private View.OnClickListener imgClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.ll_admin){
					if(isAdminLogin) {
						adminloginView.setImageResource(R.drawable.exam_check_normal);
						
					} else {
						adminloginView.setImageResource(R.drawable.exam_check_correct);
					}
					isAdminLogin = !isAdminLogin;
				}else {
					// Any other view is the auto-login checkbox and is cast to ImageView, so this
					// listener must only be attached to ll_admin or an ImageView.
					if(isAutoLogin) {
						((ImageView) v).setImageResource(R.drawable.exam_check_normal);
						
					} else {
						((ImageView) v).setImageResource(R.drawable.exam_check_correct);
					}
					isAutoLogin = !isAutoLogin;
				}
			}
	};

	
	
    /**
     * Each instance remembers which provider its row starts; every click first shows the spinner,
     * and the provider callbacks hide it again.
     */
    private class allLoginOnClickListener implements View.OnClickListener {
    	
    	private Context context;
    	private int loginId;
    	
		public allLoginOnClickListener(Context c, int id) {
			context = c;
			loginId = id;
		}

		@Override
		public void onClick(View v) {
			showOrGoneProgressBarDialog(true);
			switch (loginId) {
			case 0:
				// Reuses one Tencent instance until dismiss or setContextAndViewNull clears it;
				// the context must be an Activity for the cast on the next line.
				tencent = (tencent == null) ? Tencent.createInstance("YOUR_QQ_APP_ID", context) : tencent;
				tencent.login((Activity) context, "get_user_info", new BaseUiListener(context));
				break;
			case 1:
				String webUrl = "https://api.weibo.com/oauth2/default.html";
		        WeiboAuth mWeiboAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY", webUrl, "");
		        mWeiboAuth.anthorize(new AuthListener());
				break;
			case 2:
				// Starts WXEntryActivity for login rather than payment, then registers a static
				// callback that receives the result.
				Intent weChatIntent = new Intent(context, WXEntryActivity.class);
				weChatIntent.putExtra("ISWECHATPAY", false);
				context.startActivity(weChatIntent);
				WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
					@Override
					public void showRefresh(boolean isComplete, String account, String pwd) {
						if (isComplete) {
							// A result containing "@" has the same layout as the REG_FAILED
							// string: "code@msg@type@token@uid"; only code 10020 switches to the
							// bind form.
							if (account.indexOf("@") != -1) {
								String[] others = account.split("@");
								int errorCode = Integer.parseInt(others[0]);
								
								if (errorCode == 10020) {
									showOrGoneProgressBarDialog(false);
									setOtherRegView(others);
								}
							} else {
								// Any other account is an ordinary credential pair, logged in with
								// auto-login on.
								login(account, pwd, true);
							}
						} else {
							ToastUtil.showToast(context, context.getResources().getString(R.string.wx_login_failed));
							showOrGoneProgressBarDialog(false);
						}
					}
					});
				break;
			}
		}
	
    }
    
    /**
     * Does nothing when either argument is null. The ret field defaults to 0, so a response with
     * no ret is treated as success.
     */
    public void login(final String j_username, final String j_password, final boolean isAutoLogin) {
    	if(j_username != null && j_password != null) {
    		L.e("j_username  = " + j_username);
    		
    		new AuthManager()
    				.login(j_username, j_password,
    						new ResponseCallback() {

    							@Override
    							public void handleResponse(JSONObject response) {
    								int ret = response.optInt("ret", 0);
    								msgs = response.optString("msg", "");
    								if (ret == 0) {
    									L.i(TAG, "\t start to parse jdata");

    									try {
    										// Stored before onLoginDataReady so the LOGIN_SUCCESS
    										// handler can read it; optString with a null fallback
    										// leaves hintMsg null when the key is missing.
    										hintMsg = response.optString("hint", null);
    										// 设置AndroidUtil的值
    										AndroidUtil.onLoginDataReady(
    												response, j_username, j_password,
    												isAutoLogin);

    										mHandle.sendEmptyMessage(LOGIN_SUCCESS);
    									} catch (Exception e) {
    										e.printStackTrace();
    										mHandle.sendEmptyMessage(10001);
    										// Marks the app as logged out on every failure path
    										// here, so a partial onLoginDataReady does not leave
    										// it looking logged in.
    										MyApplication.getInstance().setIsLogin(false);
    									}

    								} else {
    									L.i("LoginDialog", "\t jdata == null");
    									mHandle.sendEmptyMessage(LOGIN_FAILED);
    									MyApplication.getInstance()
    											.setIsLogin(false);
    								}

    							}

    							@Override
    							public void handleError(int errorCode) {
    								L.e("\t Error code: " + errorCode);
    								mHandle.sendEmptyMessage(10001);
    								MyApplication.getInstance().setIsLogin(false);
    							}

    						}, false);
    	}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView gives the view layout params, so they can be read and changed just after
        // it.
        setContentView(view);
        //设置dialog的宽高
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Fixes the width to the dp_280 dimension and lets the height follow the content.
        params.width = (int) mContext.getResources().getDimension(R.dimen.dp_280);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }
    
    /**
     * Expects the split error string, where others[2] is the provider type, others[3] the token
     * and others[4] the "sns" id, so it needs at least five parts. It hides the header and
     * third-party rows and relabels OK as a bind action.
     */
    public void setOtherRegView(final String[] others) {
		LinearLayout topRel = (LinearLayout) view.findViewById(R.id.progress_center_top_view);
		LinearLayout bottomLin = (LinearLayout) view.findViewById(R.id.dialog_login_alllogin);
		topRel.setVisibility(View.GONE);
		bottomLin.setVisibility(View.GONE);

		TextView errorTxt = (TextView) view.findViewById(R.id.dialog_login_showerror_txt);
		errorTxt.setVisibility(View.VISIBLE);
		
		btn_ok.setText(getContext().getResources().getString(R.string.dialog_btnok_bund));
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (validNameAndPwd()) {
					// Binds the typed account to the third-party identity; on success the callback
					// logs in with the typed credentials.
					user_bind_login(getAccount(), getPwd(), others[2], others[3], others[4]);
				} else {
					ToastUtil.showToast(getContext(), getContext().getResources()
							.getString(R.string.login_no));
					returnForNameTxt();
				}
			}
		});
	}
	 
    /**
     * Returns false as soon as the helper reports false for either field, checking the name first.
     */
    public boolean validNameAndPwd() {
		if (!AndroidUtil.getEditTextOrTextViewLengthIsNull(nameView)) {
			return false;
		}
		
		if (!AndroidUtil.getEditTextOrTextViewLengthIsNull(pwdView)) {
			return false;
		}
		
		return true;
	}
    
    public void user_bind_login(final String j_username, final String j_password, String type, String token, String uid) {
    	// The helper takes uid, token, type in that order, the reverse of this method's last three
    	// parameters.
    	new AuthManager().bindUserLogin(j_username, j_password, uid, token, type,
    			new ResponseCallback() {

					@Override
					public void handleResponse(JSONObject response) {
						L.i(TAG, "response == " + response);
						int ret = response.optInt("ret", 0);
						msgs = response.optString("msg", "");
						if (ret == 0) {
							L.i("LoginDialog", "\t start to parse jdata");
							// Uses the current auto-login checkbox rather than forcing it on,
							// unlike the third-party paths.
							login(j_username, j_password, getIsAutoLogin());
							
						} else {
							L.i("LoginDialog", "\t jdata == null");
							mHandle.sendEmptyMessage(LOGIN_FAILED);
							MyApplication.getInstance().setIsLogin(false);
						}
					}

					@Override
					public void handleError(int errorCode) {
						L.e( "\t Error code: " + errorCode);
						mHandle.sendEmptyMessage(10001);
						MyApplication.getInstance().setIsLogin(false);
					}

		});
    }
    
    
    
    
    /**
     * Handles the QQ login result; each new login attempt gets its own instance holding the
     * Activity context.
     */
    private class BaseUiListener implements IUiListener {
    	
    	 private Context context;
    	 
    	 public BaseUiListener(Context cont) {
    		 context = cont;
    	 }

        @Override
        public void onComplete(Object response) {
        	JSONObject json;
			L.i(TAG, "qq onComplete response = " + response);
        	try {
				json = new JSONObject(response.toString());
				
				String token = json.optString("access_token");
				String openId = json.optString("openid");
				int requestCode = json.optInt("ret");
				// Only ret 0 with a non-empty openid and access_token registers; the id becomes
				// "sns" plus the openid and is used as both username and password.
				if (requestCode == 0 && openId != null && openId.length() > 0 && token != null && token.length() > 0) {
					setUsernameAndPwd("sns" + openId);
					register("qq", token, username);
				} else if (requestCode == 0){
					//先注销登录，再从新qq第三方登录注册
					tencent = (tencent == null) ? Tencent.createInstance("YOUR_QQ_APP_ID", context) : tencent;
					tencent.logout(context);
					tencent.login((Activity) context, "get_user_info", new BaseUiListener(context));
				} else {
					showOrGoneProgressBarDialog(false);
					ToastUtil.showToast(context, context.getResources()
							.getString(R.string.qq_login_failed));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

        @Override
        public void onError(UiError e) {
        	showOrGoneProgressBarDialog(false);
        	ToastUtil.showToast(context, context.getResources()
					.getString(R.string.qq_login_failed));
        }

        @Override
        public void onCancel() {
        	showOrGoneProgressBarDialog(false);
        }

		/**
		 * Warnings are handled like a cancel: the spinner closes with no message.
		 */
		@Override
		public void onWarning(int code) {
			showOrGoneProgressBarDialog(false);
		}
    }
    
    public boolean isAdminLogin() {
		return isAdminLogin;
	}
    
    public void setMasterid(int masterid) {
    	this.masterid = masterid;
	}
    
    /**
     * Example: "10020@text@qq@T@sns42" splits into five parts; code 10020 opens the bind form with
     * type qq, token T and uid sns42. Any other code shows the second part as a toast if it is
     * non-empty.
     */
    private void onDataReadyForRegError(Object obj) {
		String error = obj.toString();
		
		String[] others = error.split("@");
		int errorCode = Integer.parseInt(others[0]);
		
		if (errorCode == 10020) {
			showOrGoneProgressBarDialog(false);
			setOtherRegView(others);
		} else {
			showOrGoneProgressBarDialog(false);
			if (others.length > 1 && others[1].length() > 0) {
				ToastUtil.showToast(getContext(), others[1]);
			}
		}
	}
    
    /**
     * Picks regName when the server returned one, otherwise the "sns" name; the password is still
     * userpwd, so both come from the same third-party id.
     */
    private void onDataReadyForReg() {
    	L.i(TAG, "onDataReadyForReg()");
    	String nameTxt = null;
		if (regName != null && regName.length() > 0) {
			nameTxt = regName;
		} else {
			nameTxt = username;
		}
		
		username = nameTxt;
		login(username, userpwd, true);
    }
    
    private void onDataReadyForLogin() {
    	L.i(TAG, "onDataReadyForLogin()");
    	// Clears the static WeChat callback so a later WeChat result cannot reach this dialog
    	// after login succeeded.
    	WXEntryActivity.setInterface(null);
    	ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.login_success));

    	// A non-empty hint hides both the spinner and the form and shows a panel with its own OK
    	// button; dismiss and the refresh callback run only when that button is pressed.
    	if(hintMsg != null && hintMsg.length() >= 1) {
    		progressBarDialogLayout.setVisibility(View.GONE);
    		contentLayout.setVisibility(View.GONE);
    		
    		RelativeLayout nopayLayout = (RelativeLayout) view.findViewById(R.id.login_nopay_rel_view);
    		nopayLayout.setVisibility(View.VISIBLE);
    		
    		final TextView contentTV = (TextView) view.findViewById(R.id.dlg_content);
    		final Button ensureBt = (Button) view.findViewById(R.id.dlg_btn_ok);
    		contentTV.setVisibility(View.VISIBLE);
    		contentTV.setText(hintMsg);
    		ensureBt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
					if (refresh != null)
						refresh.viewRefresh();
					
				}
			});
    	} else {
    		dismiss();
    		if (refresh != null)
    			refresh.viewRefresh();
    	}
    }
    
	/**
	 * Third-party accounts use the same string for name and password.
	 */
	private void setUsernameAndPwd(String name) {
		username = name;
		userpwd = name;
	}
	
	private void register(final String type, final String token, final String uid) {
		Log.w("LoginDialog", "uid = " + uid);
		
		// On ret 0 stores the returned name and posts LOGINDIALOG_REG; otherwise it packs ret,
		// message, type, token and uid with "@" separators for onDataReadyForRegError.
		new AuthManager().registerOpenApi(token, uid, type,
				new ResponseCallback() {

					@Override
					public void handleResponse(JSONObject response) {
						int ret = response.optInt("ret", 0);
						
						if(ret == 0) {

							try {
								regName = response.optString("msg","");
								mHandle.sendEmptyMessage(LOGINDIALOG_REG);

							} catch (Exception e) {
								e.printStackTrace();
								mHandle.sendEmptyMessage(10001);
							}
							
						} else  {
							L.i(TAG, "\t jdata != 0");
							Message msg = new Message();
							msg.what = REG_FAILED;
							msg.obj = ret + "@" + response.optString("msg","") + "@" + type + "@" + token + "@" + uid;
							mHandle.sendMessage(msg);
						}
					}

					@Override
					public void handleError(int errorCode) {
						L.e("\t Error code: " + errorCode);
						mHandle.sendEmptyMessage(10001);
					}

				});
	}
	
	/**
	 * Handles the Weibo OAuth result. A valid session registers with provider "sina" and "sns"
	 * plus the Weibo uid; an invalid one only hides the spinner.
	 */
	class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
            if (token.isSessionValid()) {
                setUsernameAndPwd("sns" + token.getUid());
                register("sina", token.getToken(), username);
            } else {
            	showOrGoneProgressBarDialog(false);
            }
        }

        @Override
        public void onCancel() {
        	showOrGoneProgressBarDialog(false);
        }

        @Override
        public void onWeiboException(WeiboException e) {
        	showOrGoneProgressBarDialog(false);
        	ToastUtil.showToast(getContext(), getContext().getResources()
    				.getString(R.string.sina_login_failed));
        }

    }
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back triggers the cancel button's listener when it is visible and clickable, and the key
		// is still passed to the default handling afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// if the cancel button is visible and clickable, click it
			if (cancelImg != null && cancelImg.isShown()
					&& cancelImg.isClickable()) {
				cancelImg.performClick();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
	public void dismiss() {
		// Dropping the Tencent instance makes the next QQ click create a new one with the current
		// context.
		tencent = null;
		super.dismiss();
	}
    
	
}
