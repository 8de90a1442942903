/*
 * Runs the sign-in screen for account-and-password login and for WeChat login, and gates both
 * behind an agreement checkbox held in isReadAgree. Taps arrive in onClick; when the box is not
 * ticked, showAgreement opens a modal dialog whose continue button ticks it and resumes the chosen
 * login path. WeChat login is a relay: an authorization request is sent, a code comes back as an
 * EventBus string, and each network callback posts a message to handlerMsg, which runs the next
 * step (token, then user info, then server login) on the main thread. Both paths end in
 * commonLogin, whose success message records the login in MyApplication and finishes the screen.
 * The screen registers on EventBus in onCreate, unregisters in onDestroy, and finishes itself when
 * a related flow posts a completion event.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiActivity;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomToastPopUpView;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.api.AuthManager;
import app.api.OfflineManager;
import app.callback.ResponseCallback;
import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

//普通账号登录及微信登录界面
public class CommonLoginActivity extends ParentActivity implements OnClickListener {

	private ImageView wxlogin_img;//微信登录的图标
	private TextView forgotpwd_tv;//忘记密码的提示语
	private TextView yssz_tv;//隐私设置用户权限
	private TextView ydwt_tv;//协议隐私使用说明
	private TextView register_tv;//注册按钮
	private TextView wjxhzh_tv;//忘记协会账号
	private ImageView qxgx_img;//权限更新相关的状态
	private PopupWindow mPopupWindow;//提示
	private CustomToastPopUpView mToastPopupWindow; // 自定义 Toast弹窗
	private ImageView agreestate_img;//授权协议选项的小勾
	private LinearLayout agreestate_lin;//是否同意相关的协议内容，切换选择是否阅读相关协议
	private TextView wyydbty_tv;//我已阅读并同意，协议文字可点击并变色
	private RelativeLayout login_rela;//登录页面的整体布局，便于显示转圈圈等
	private LinearLayout oftenback_lin;//登录页面的常用返回按钮
	private EditText loginname_edit;//登录用户名输入文本框
	private RelativeLayout loginname_editclear_rela, pwd_showorhide_rela;//用户名快捷清理按钮，密码显示隐藏按钮
	private EditText loginpwd_edit;//登录密码输入文本框
	private ImageView pwd_state;//密码的启闭状态
	private TextView loginbtn_tv;//登录按钮
	private TextView dldj_tv;//登录标题
	
	/**
	 * Created on the first WeChat login and reused on later taps.
	 */
	private IWXAPI wxApi;
	/**
	 * Agreement checkbox state; every login path checks it first. The checkbox row toggles it, and
	 * agreeing in the dialog forces it to true.
	 */
	private boolean isReadAgree = false;
	/**
	 * Static, so the debounce window in isFastClick is shared by every instance of this screen.
	 */
	private static long lastClickTime;
	private static final int FAST_CLICK_DELAY_TIME = 1000;
	/**
	 * Set by getWechatAccessToken and read by wechatGetUserinfo, so it is only meaningful between
	 * those two steps.
	 */
	private String wx_access_token;
	private String wxopenId;
	
	/**
	 * Message codes for handlerMsg. LOGIN_FROM_NORMAL and LOGIN_FROM_WECHAT are never sent as
	 * messages; they are only passed to showAgreement to choose which login resumes. The
	 * network-error code 10001 is written as a literal.
	 */
	private static final int GET_WECHAT_TOKEN = 1401, GET_SNS_USERINFO = 1402, LOGIN_FAILED = 2998, 
			OTHERLOGINBING_CODE = 1414, CUSTOM_TOAST_DISMISS = 8710, LOGIN_SUCCESS = 8709, LOGIN_FROM_NORMAL = 8711, LOGIN_FROM_WECHAT = 8712;
	/**
	 * The timer and task dismiss the permission popup 3 seconds after initUi; onDestroy cancels
	 * the timer so the task cannot run after the screen is gone.
	 */
	private Timer timer;//定时器
	private TimerTask task;
	/**
	 * The clickable spans in showAgreement use fixed character offsets into this text, so any
	 * change to the wording must shift those offsets as well.
	 */
	String diadesStr = "为了更好的保障您的权益，请阅读并同意本平台 \u201C授权协议\u201D、\u201C用户协议\u201D 和 \u201C隐私政策\u201D 后再登录！";
	/**
	 * snsopenId is the WeChat openid with "sns" in front, and it is what commonWxLogin sends as
	 * the union id. wxlogin_nickname is filled by wechatGetUserinfo.
	 */
	private String snsopenId,wxlogin_nickname = "";
	/**
	 * Taken from the login response's "hint". When it is non-empty, LOGIN_SUCCESS shows it in a
	 * dialog before finishing and then clears it.
	 */
	private String hintMsg;
	/**
	 * Read from the launching intent. A successful login opens the course selection screen only
	 * when this is true and oldDomain is 12.
	 */
	private boolean jumpFromSpecial;
	private Course cLecture;
	/**
	 * Group choice as it stood before login, captured in onCreate so commonLogin can compare it
	 * after the server answers.
	 */
	private int oldDomain;
	private String jumpFrom = "";//登录来源
	/**
	 * Last server "msg". LOGIN_FAILED shows it only when it is non-empty, so a failure that
	 * carries no message shows nothing.
	 */
	private String msgs = "";//服务器返回的提示信息
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonlogin); 
		// Pairs with the unregister in onDestroy; posted strings arrive in onEventMainThread.
		EventBus.getDefault().register(this);
		//白色底黑色字
		StatusBarUtils.setTextDark(this, true);
		//状态栏设定
		AndroidUtil.setStatusBar(this, R.color.white);
		
		//读取跳转来源
		if(getIntent() != null){
			// Extras can exist without the "loginJumpFrom" key, in which case getStringExtra
			// returns null; that is why jumpFrom is null-checked before it is compared.
			if(getIntent().getExtras() != null){
				 jumpFrom = getIntent().getStringExtra("loginJumpFrom");
				 jumpFromSpecial = getIntent().getBooleanExtra("loginJumpFromSpecial", false);
			}
		}
		
		oldDomain = MyApplication.getInstance().getGroupChoose();
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (timer != null) {
			timer.cancel();
		}
	}
	
	//改变是否已经阅读相关协议的状态图标
	private void changeIsReadAgree(boolean isReadAgree){
		// The icon follows the isReadAgree field, not the parameter, so every caller assigns the
		// field before calling.
		agreestate_img.setImageResource(this.isReadAgree ? R.drawable.tuoyuan_check : R.drawable.tuoyuan_uncheck);
	}
	
	//使用uid进行登录
	private void commonWxLogin(final String unionid, final String nickname) {
		// Sends the sns-prefixed openid and the nickname to the server. ret 0 returns a username
		// and password, which are replayed through commonLogin. ret 1 means no linked account, and
		// the phone binding screen opens with request code 1414. Any other ret posts LOGIN_FAILED,
		// which shows msgs.
		showProgressBarDialog(R.id.login_rela);
		AuthManager authManager = new AuthManager();
		authManager.loginWeixin(unionid, nickname, null, new ResponseCallback(){

			@Override
			public void handleError(int errorCode) {
				// No dialog cancel is needed here, because handlerMsg cancels the progress dialog
				// before it handles any message.
				handlerMsg.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject json) {
				cancelProgressBarDialog();
				if (json != null) {
					int ret = json.optInt("ret");
					msgs = json.optString("msg");
					if(ret == 0){
						String username = json.optString("username");
						String password = json.optString("password");
						System.out.println("230711---" + " username=" + username);
			    		// The dialog was cancelled just above, so it is shown again to cover the
			    		// second request made by commonLogin.
			    		showProgressBarDialog(R.id.login_rela);
			    		//使用返回的账号登录
			    		commonLogin(false, username, password, true, false);
					} else if(ret == 1){
						//没有获取到用户相关信息，那么则跳转至绑定账号界面去吧
						Intent intent = new Intent(CommonLoginActivity.this, OtherLoginBindPhoneActivity.class);
						intent.putExtra("unionidSave", unionid);
						intent.putExtra("nicknameSave", nickname);
						startActivityForResult(intent, OTHERLOGINBING_CODE);//请求码为1414
					} else {
						handlerMsg.sendEmptyMessage(LOGIN_FAILED); 
					} 
				}  
			} 
			
		});
	}
	
	//获取登录所需的openId和access_token
	private void getWechatAccessToken(String code) {
		// Exchanges the authorization code for an access token. An empty token or an exception
		// posts 10001. Otherwise the openid is stored twice: raw for the user-info request and
		// sns-prefixed for the server login.
		Log.i("ParentActivity", "getWechatAccessToken start!");
		OfflineManager offlineManager = new OfflineManager();
		offlineManager.getWxInfo(code, new ResponseCallback() {
			
			@Override
			public void handleError(int errorCode) {
				handlerMsg.sendEmptyMessage(10001);
			}
			
			@Override
			public void handleResponse(JSONObject json) {
				wx_access_token = json.optString("access_token");
				if (wx_access_token != null && wx_access_token.length() > 0) {
					try {
						 snsopenId = "sns" + json.optString("openid");
						 wxopenId = json.optString("openid");
						// Hands the next step to handlerMsg, so wechatGetUserinfo is started from
						// the main thread, where the handler was created.
						handlerMsg.sendEmptyMessage(GET_WECHAT_TOKEN);
					} catch (Exception e) {
						e.printStackTrace();
						handlerMsg.sendEmptyMessage(10001);
					}
				}else {
					handlerMsg.sendEmptyMessage(10001);
				}
			}
		});
	}

	/**
	 * Built when the activity is constructed on the main thread, so every case runs there. The
	 * progress dialog is cancelled before the switch, which lets the network callbacks post here
	 * without cancelling it themselves.
	 */
	private final Handler handlerMsg = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			cancelProgressBarDialog();
			switch (message.what) {
			case 10001:
				//网络异常
				showCusToastPop(loginpwd_edit, getResources().getString(R.string.network_lost));
				break;
			case GET_WECHAT_TOKEN:
				wechatGetUserinfo();
				break;
			case GET_SNS_USERINFO:
				//代表获取到了相关的用户的信息，那么接下来提交到服务器进行验证
				onDateReadyForRegSuccess();
				break;
			// message.obj carries the order_ids string from commonLogin. Both branches set the
			// common and djy login flags. When there is a hint and the screen is not finishing, it
			// closes only after the user confirms the dialog; otherwise it closes at once.
			case LOGIN_SUCCESS:
				if (hintMsg != null && hintMsg.length() > 0
						&& !isFinishing()) {
					order_ids = message.obj.toString();
					MyApplication.getInstance().setCommonLoginSuc(true);
					MyApplication.getInstance().setDjycommonLoginSuc(true);
					showSureBtnDialog(null, hintMsg,new OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							CommonLoginActivity.this.finish();
						}
					});
					// Cleared so that a later successful login does not show the same hint again.
					hintMsg = null;
				} else {
					//登录成功
					System.out.println("230607---登录成功");
					order_ids = message.obj.toString();
					//普通登录成功，记录状态并关闭本界面
					MyApplication.getInstance().setCommonLoginSuc(true);
					MyApplication.getInstance().setDjycommonLoginSuc(true);
					CommonLoginActivity.this.finish();
				}
				break;
			case LOGIN_FAILED: 
				if(msgs != null && msgs.length() > 0){
					showCusToastPop(loginpwd_edit, msgs);
				}
				break;
			// Posted 1.5 s after each toast by showCusToastPop.
			case CUSTOM_TOAST_DISMISS:
				if(mToastPopupWindow != null){
					mToastPopupWindow.dismiss();
				}
				break;
			}
		}
	};
	
	/**
	 * Both text watchers recompute the login button background from both fields, so the button
	 * looks enabled only when neither field is blank after trimming. Only the name watcher shows
	 * or hides the clear icon.
	 */
	private void initListener() {
		wxlogin_img.setOnClickListener(this);//微信登录
		forgotpwd_tv.setOnClickListener(this);//忘记密码
		yssz_tv.setOnClickListener(this);//隐私设置
		ydwt_tv.setOnClickListener(this);//阅读问题
		register_tv.setOnClickListener(this);//注册按钮
		wjxhzh_tv.setOnClickListener(this);//忘记协会账号
		agreestate_lin.setOnClickListener(this);//阅读同意的选项是否勾选
		oftenback_lin.setOnClickListener(this);//常用返回按钮
		pwd_showorhide_rela.setOnClickListener(this);//密码是否可见键
		loginname_editclear_rela.setOnClickListener(this);//用户名本文框是否需要被清空
		loginbtn_tv.setOnClickListener(this);//登录按钮
		loginname_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				String phone = loginname_edit.getText().toString();
				String authcode = loginpwd_edit.getText().toString();
				
				// A name of only spaces, for example "  ", trims to "" and keeps the clear icon
				// hidden.
				if (!phone.trim().equals("")) {//删除图标显示与否
					loginname_editclear_rela.setVisibility(View.VISIBLE);
				} else {
					loginname_editclear_rela.setVisibility(View.GONE);
				}
				
				if (phone.trim().equals("") || authcode.trim().equals("")) {//登录按钮的外形
					loginbtn_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
				} else {
					loginbtn_tv.setBackgroundResource(R.drawable.loginact_btn_able);
				}
			}
		});
		loginpwd_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				String phone = loginname_edit.getText().toString();
				String authcode = loginpwd_edit.getText().toString();
				
				if (phone.trim().equals("") || authcode.trim().equals("")) {//登录按钮的外形
					loginbtn_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
				} else {
					loginbtn_tv.setBackgroundResource(R.drawable.loginact_btn_able);
				}
			}
		});
	}
	
	private void initUi() {
		loginbtn_tv.getPaint().setFakeBoldText(true);
		dldj_tv.getPaint().setFakeBoldText(true);
		//协议内容构建
		String msg = getResources().getString(R.string.msg_wyydbtydjw);
		SpannableStringBuilder spanStr = new SpannableStringBuilder(msg);
		// Offsets 10–16, 18–24 and 25–31 index into the string resource msg_wyydbtydjw, so
		// changing that text means moving these spans too.
		spanStr.setSpan(new SqxyClick(), 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//授权协议
		spanStr.setSpan(new YhxyClick(), 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//用户协议
		spanStr.setSpan(new YszcClick(), 25, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//隐私政策
		// LinkMovementMethod makes the ClickableSpans respond to taps; the transparent highlight
		// hides the colour a pressed span would otherwise show.
		wyydbty_tv.setMovementMethod(LinkMovementMethod.getInstance());
		wyydbty_tv.setText(spanStr);
		wyydbty_tv.setHighlightColor(getResources().getColor(R.color.transparent));
		//定时器的确认：
		if(timer == null || task == null){
			timer = new Timer();
			task = new TimerTask(){
				@Override
				public void run() {
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							// 在3s后执行此处代码
							if(mPopupWindow != null){
								mPopupWindow.dismiss();
							}
						}});
				}};
			timer.schedule(task, 3000);
		}
		
		// Posted so the popup is shown only after the checkbox row is attached and laid out, since
		// showAsDropDown positions itself against that row.
		agreestate_lin.post(new Runnable(){
			@Override
			public void run() {
				showQxgxPop(agreestate_lin); 
			}});
	}	
	
	/**
	 * Views must be bound before initUi and initListener run, because both of them use these
	 * fields.
	 */
	private void initView() {
		wxlogin_img = (ImageView) findViewById(R.id.wxlogin_img);
		forgotpwd_tv = (TextView) findViewById(R.id.forgotpwd_tv);
		yssz_tv = (TextView) findViewById(R.id.yssz_tv);
		ydwt_tv = (TextView) findViewById(R.id.ydwt_tv);
		register_tv = (TextView) findViewById(R.id.register_tv);
		wjxhzh_tv = (TextView) findViewById(R.id.wjxhzh_tv);
		agreestate_img = (ImageView) findViewById(R.id.agreestate_img);
		agreestate_lin = (LinearLayout) findViewById(R.id.agreestate_lin);
		login_rela = (RelativeLayout) findViewById(R.id.login_rela);
		oftenback_lin = (LinearLayout) findViewById(R.id.oftenback_lin);
		loginpwd_edit = (EditText) findViewById(R.id.loginpwd_edit);
		pwd_showorhide_rela = (RelativeLayout) findViewById(R.id.pwd_showorhide_rela);
		loginname_editclear_rela = (RelativeLayout) findViewById(R.id.loginname_editclear_rela);
		loginname_edit = (EditText) findViewById(R.id.loginname_edit);
		loginbtn_tv = (TextView) findViewById(R.id.loginbtn_tv);
		dldj_tv = (TextView) findViewById(R.id.dldj_tv);
		wyydbty_tv = (TextView) findViewById(R.id.wyydbty_tv);
		pwd_state = (ImageView) findViewById(R.id.pwd_state);
		
		initUi();
		initListener();//初始化监听器
	}
	
	//防连点方法
	public static boolean isFastClick() {
		// Returns true when this call comes less than 1000 ms after the previous one. For example,
		// calls at 4500 ms and 5000 ms differ by 500, so the second returns true. The timestamp is
		// updated on every call, so rapid taps keep extending the window.
		long time = System.currentTimeMillis();
		boolean flag = true;
		if (time - lastClickTime < FAST_CLICK_DELAY_TIME) {
			flag = false;
		}
		lastClickTime = time;
		return !flag;
	}
	
	//获取到微信用户信息后进行登录
	private void onDateReadyForRegSuccess() {
		// Last WeChat step: snsopenId and wxlogin_nickname were filled by the two callbacks before
		// it.
		System.out.println("230724--- wxentry onDateReadyForRegSuccess    openId:" + snsopenId + ",  wxlogin_nickname=" + wxlogin_nickname);
		commonWxLogin(snsopenId, wxlogin_nickname);
	}
	
	//弹出协议确认对话框
	private void showAgreement(final int loginFrom) {
		// Builds the agreement dialog from its layout. Close and give-up only dismiss it. Continue
		// dismisses it, ticks the checkbox and resumes the login named by loginFrom.
		View view = LayoutInflater.from(CommonLoginActivity.this).inflate(R.layout.commonlogin_agreementdia, null);
		TextView dia_title = (TextView) view.findViewById(R.id.wxts_tv);
		TextView agreementdes_tv = (TextView) view.findViewById(R.id.agreementdes_tv);
		LinearLayout cancel_close = (LinearLayout) view.findViewById(R.id.cancel_close);
		TextView agreecontinue_tv = (TextView) view.findViewById(R.id.agreecontinue_tv);
		TextView giveuplogin_tv = (TextView) view.findViewById(R.id.giveuplogin_tv);
		
		final RecordClassDialog agreementDialog = new RecordClassDialog(this, view);
		// Back presses and outside taps are disabled, so the user must choose one of the three
		// buttons.
		agreementDialog.setCanceledOnTouchOutside(false);
		agreementDialog.setCancelable(false);
		agreementDialog.show();
		dia_title.getPaint().setFakeBoldText(true);
		agreecontinue_tv.getPaint().setFakeBoldText(true);
		giveuplogin_tv.getPaint().setFakeBoldText(true);
		// 按以下方式显示不同颜色
		SpannableStringBuilder spannable = new SpannableStringBuilder(diadesStr);
		// Offsets 21–28, 29–35 and 37–44 count characters in diadesStr, so they must move whenever
		// that text changes.
		spannable.setSpan(new DiaSqxyTextClick(), 21, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new DiaYhxyTextClick(), 29, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new DiaYszcTextClick(), 37, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementdes_tv.setMovementMethod(LinkMovementMethod.getInstance());
		agreementdes_tv.setText(spannable);
		agreementdes_tv.setHighlightColor(getResources().getColor(R.color.transparent));
		
		cancel_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (agreementDialog != null) {
					agreementDialog.dismiss();
				}
			}
		});
		
		agreecontinue_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (agreementDialog != null) {
					agreementDialog.dismiss();
				}
				// Both fields are read at the moment the user agrees, so any edits made while the
				// dialog was open are used.
				if(loginFrom == LOGIN_FROM_NORMAL){//来源于普通的登录
					isReadAgree = true;
					changeIsReadAgree(isReadAgree);
					String phone = loginname_edit.getText().toString();
					String authcode = loginpwd_edit.getText().toString();
					//开始登录，弹出loading转圈圈
					AndroidUtil.hideSoftInput(loginbtn_tv);
			    	showProgressBarDialog(R.id.login_rela);
					commonLogin(false, phone, authcode, true, false);
				} else {//这里是通过微信的登录方式
					isReadAgree = true;
					changeIsReadAgree(isReadAgree);
					// On the WeChat branch no progress dialog is shown before the authorization
					// request.
					wxcommonLogin();
				}
			}
		});
		
		giveuplogin_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (agreementDialog != null) {
					agreementDialog.dismiss();
				}
			}
		});
	}
	
	//切换密码的显示状态，用于可观察密码
	private void showOrHide(EditText mEditText) {
		// The cursor is captured before setInputType so it can be put back at the same position
		// afterwards.
		int intpos = mEditText.getSelectionStart();// 获取光标所在位置
		// Any input type other than exactly text-plus-password, including the visible-password
		// type, is switched to hidden; only the exact hidden type is switched to visible.
		if (mEditText.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){// 判断是否是密文
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			pwd_state.setImageResource(R.drawable.loginpwd_bs);
		} else {
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			pwd_state.setImageResource(R.drawable.loginpwd_zk);
		}
		mEditText.setSelection(intpos);
	}
	
	//获取微信的相关用户信息
	private void wechatGetUserinfo() {
		// An empty nickname counts as a failure and posts 10001. Only a non-empty nickname is
		// stored and posts GET_SNS_USERINFO, which continues the chain. The avatar URL is only
		// logged.
		OfflineManager offlineManager = new OfflineManager();
		offlineManager.getWechatUserInfo(wx_access_token, wxopenId, new ResponseCallback(){

			@Override
			public void handleError(int errorCode) {
				handlerMsg.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject json) {
				if (json != null) {
					String headimgurl,nickname;
					nickname = json.optString("nickname");
					headimgurl = json.optString("headimgurl");

					if (nickname != null) {
						if (nickname.length() > 0) {
							System.out.println("230717--- nickname=" + nickname);
							wxlogin_nickname = nickname;
							handlerMsg.sendEmptyMessage(GET_SNS_USERINFO);
						} else {
							handlerMsg.sendEmptyMessage(10001);
						}
					} else {
						handlerMsg.sendEmptyMessage(10001);
					}
					if (headimgurl != null) {
						if (headimgurl.length() > 0) {
							System.out.println("230717--- headimgurl=" + headimgurl);
						}
					} else {
						handlerMsg.sendEmptyMessage(10001);
					}
				}
			}
		});
	}
	
	private void wxcommonLogin() {
		//微信登录接口
		wxApi = wxApi == null ? WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID") : wxApi;
		// The callback registered on WXEntryActivity clears the progress dialog and, when success
		// is false, shows the cancelled toast.
		WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
			@Override
			public void showRefresh(boolean success, String firstText, String secondText) {
				cancelProgressBarDialog();
				 if (!success){
					 showCusToastPop(loginpwd_edit, getResources().getString(R.string.wx_commonlogin_canceled));
				}
			}});

		if (!wxApi.isWXAppInstalled()) {
			showCusToastPop(loginpwd_edit, getResources().getString(R.string.wx_commonlogin_notinstalled));
		} else {
			SendAuth.Req req = new SendAuth.Req();
			// The snsapi_userinfo scope requests access to the profile, which wechatGetUserinfo
			// reads later in the chain.
			req.scope = "snsapi_userinfo";
			req.state = "wechat_get_userinfo_login";

			// The authorization result does not come back from this call; the code arrives later
			// through onEventMainThread.
			wxApi.sendReq(req);
		}

	}
	/**
	 * 开始登陆
	 * @param isFromMsg 为true时不关闭进度框，也不发送登录成功的消息
	 */
	public void commonLogin(final boolean isFromMsg, final String j_username, final String j_password, final boolean isAutoLogin, final boolean milogin) {
		// A null name or password returns before any request is made.
		if (j_username == null || j_password == null)
			return;
		AuthManager authManager = new AuthManager();
		authManager.login(j_username, j_password, new ResponseCallback() {
  
			@Override
			public void handleError(int errorCode) {
				cancelProgressDialog();
				handlerMsg.sendEmptyMessage(10001);
				MyApplication.getInstance().setIsLogin(false);
			}

			@Override
			public void handleResponse(JSONObject json) {
				// With isFromMsg true the dialog stays up and LOGIN_SUCCESS is not posted, so the
				// screen does not close by itself. Every caller in this class passes false.
				if (!isFromMsg) {
					
					cancelProgressBarDialog();
				}

				if (json != null) {
					// ret defaults to 0, so a response without a ret field is handled as a
					// success.
					int r = json.optInt("ret", 0);
					msgs = json.optString("msg", "");
					if (r == 0) { 
						try {
							MyApplication.getInstance().setLoginStatus(true);
							//保存登录状态
							Log.e("zzz", "sss:" + MyApplication.getInstance().getLoginStatus());
							
							String order_ids = json.optString("order_ids");
							hintMsg = json.optString("hint");
							AndroidUtil.onLoginDataReady(json, j_username, j_password, isAutoLogin);
							Message message = new Message();
							message.obj = order_ids;
							message.what = LOGIN_SUCCESS;
							if (!isFromMsg) {
								handlerMsg.sendMessage(message);
							}  
							
							//将智能组课和转课的状态存入本地内存
							String domain = json.optString("domain");//界面身份领域的保存
							int zjsx = json.optInt("zjsx", 0);//组课属性
							int wxId = json.optInt("wxId", 0);//智能组课身份
							int bxNum = json.optInt("bxNum", 0);//转课信息状态
							System.out.println("240808---" + "domain=" + domain + ", zjsx=" + zjsx + ", wxId=" + wxId + ", bxNum=" + bxNum);
							// Both values are stored as strings; a missing field becomes "0"
							// because of the optInt defaults.
							MyApplication.getInstance().setSzzjWxId(String.valueOf(wxId));
							MyApplication.getInstance().setSzzjIdentity(String.valueOf(zjsx));
							
							//专项跳转，要求回到专项跳转的界面去
							if(jumpFromSpecial){
								// Runs only when the screen was opened with loginJumpFromSpecial
								// and the pre-login domain was 12. The response domain becomes the
								// new group choice, a "czzn" source also sets the select flag, an
								// event is posted, and course selection opens on tab 0 when bxNum
								// is 0, otherwise on tab 1.
								if(oldDomain == 12){
									//则使用此domain来寻找可用课程界面
									MyApplication.getInstance().setGroupChoose(Integer.parseInt(domain));
									if(jumpFrom != null && jumpFrom.equals("czzn")){
										MyApplication.getInstance().setNeedSelectCzzn(true);
									}
									EventBus.getDefault().post("SZ_JUMPFROMSPECIAL_LOGIN");//发送更新相关界面的消息，用于专项跳转
									
									CommonLoginActivity.this.startActivity(new Intent(CommonLoginActivity.this, CourseSelCenterContainerActivity.class)
									.putExtra("selecttab", bxNum == 0 ? 0 : 1));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							handlerMsg.sendEmptyMessage(10001);
							MyApplication.getInstance().setIsLogin(false);
						}
					} else if(r == 10021){
						System.out.println("2022 登录9  10021");
						LoginTools.getInstance(CommonLoginActivity.this).showAlreadyCanAccount(CommonLoginActivity.this, msgs);
					} else { 
						System.out.println("2022 登录8");
						handlerMsg.sendEmptyMessage(LOGIN_FAILED);
						MyApplication.getInstance().setIsLogin(false);
					}
				}
			}
		}, milogin);
	}
	
	//请求码为1414，从绑定手机号界面返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		// Returning from the binding screen shows the cancelled toast whatever the resultCode is.
		if (requestCode == OTHERLOGINBING_CODE) {
			System.out.println("230726--- onActivityResult");
			showCusToastPop(loginpwd_edit, getResources().getString(R.string.wx_commonlogin_canceled));
		}
    }
	
	//点击事件处理
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.wxlogin_img://使用微信的方式来登录
			// The progress dialog covers a 300 ms delay before the runnable either starts WeChat
			// login or opens the agreement dialog; it is cancelled once that choice is made.
			showProgressBarDialog(R.id.login_rela);
			wxlogin_img.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(isReadAgree){
						wxcommonLogin();
					} else {
						showAgreement(LOGIN_FROM_WECHAT);
					}
					cancelProgressBarDialog();
				}}, 300);
			break;
		case R.id.forgotpwd_tv:
			startActivity(new Intent(CommonLoginActivity.this, CommonForgotPwdActivity.class));
			break;
		case R.id.register_tv://注册
			startActivity(new Intent(CommonLoginActivity.this, CommonRegistActivity.class));
			break;
		case R.id.wjxhzh_tv://忘记协会账号
			startActivity(new Intent(CommonLoginActivity.this, ForgotSocietyAccountActivity.class));
			break;
		case R.id.agreestate_lin:
			// The flag is flipped first, then changeIsReadAgree redraws the icon from the flag.
			isReadAgree = !isReadAgree;
			changeIsReadAgree(isReadAgree);
			break;
		case R.id.oftenback_lin://登录页面的常用返回按钮
			// Back opens the home page explicitly and closes this screen, rather than just
			// returning to the previous one.
			startActivity(new Intent(CommonLoginActivity.this, CompleteHomePageActivity.class));
			finish();
			break;
		case R.id.pwd_showorhide_rela://密码的观察按钮，用于点击切换，无论是否有密码输入
			showOrHide(loginpwd_edit); 
			break;
		case R.id.loginname_editclear_rela://清空用户名文本框的内容
			String loginname = loginname_edit.getText().toString();
			// The field is cleared only when it is not already empty.
			if (loginname != null && loginname != "" && !loginname.equals("")) {
				loginname_edit.setText("");
			}
			break;
		case R.id.loginbtn_tv://普通的登录方式
			String phone = loginname_edit.getText().toString();
			String authcode = loginpwd_edit.getText().toString();

			// If either field is blank after trimming, the tap does nothing, which matches the
			// disabled look set by the watchers. The untrimmed text is what gets sent to the
			// server.
			if (!phone.trim().equals("") && !authcode.trim().equals("")) {
				if(isReadAgree){
					//开始登录，弹出loading转圈圈
					AndroidUtil.hideSoftInput(loginbtn_tv);
			    	showProgressBarDialog(R.id.login_rela);
					commonLogin(false, phone, authcode, true, false);
				} else {
					showAgreement(LOGIN_FROM_NORMAL);
				}
			}
			break;
		}
	}
	
	//======================================================自定义文字颜色及点击链接的类========================================================================//
	//用户协议隐私政策和授权协议，每个分别一部分吧
	private class SqxyClick extends ClickableSpan {
		/**
		 * Opens the authorization agreement screen. updateDrawState colours the span and removes
		 * the underline that ClickableSpan draws by default.
		 */
		@Override
		public void onClick(View widget) {
			//授权协议
			Intent intent = new Intent(CommonLoginActivity.this, AuthorizeAgreementActivity.class);
			startActivity(intent); 
		}

		// 可以设置链接的颜色，加下划线等
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.color_347be5));
			ds.setUnderlineText(false);//false表示不添加下划线
		}
	}
	
	//用户协议隐私政策和授权协议，每个分别一部分吧
	private class YhxyClick extends ClickableSpan {
		/**
		 * Opens the user agreement screen; it is drawn in the same colour, without an underline.
		 */
		@Override
		public void onClick(View widget) {
			//用户协议
			Intent intent = new Intent(CommonLoginActivity.this, UserAgreementActivity.class);
			startActivity(intent); 
		}

		// 可以设置链接的颜色，加下划线等
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.color_347be5));
			ds.setUnderlineText(false);//false表示不添加下划线
		}
	}
	
	//用户协议隐私政策和授权协议，每个分别一部分吧
	private class YszcClick extends ClickableSpan {
		/**
		 * Opens the privacy policy screen; it is drawn in the same colour, without an underline.
		 */
		@Override
		public void onClick(View widget) {
			//隐私政策
			Intent intent = new Intent(CommonLoginActivity.this, YinSiActivity.class);
			startActivity(intent);
		}

		// 可以设置链接的颜色，加下划线等
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.color_347be5));
			ds.setUnderlineText(false);//false表示不添加下划线
		}
	}
	
	//======================================================================自定义气泡弹窗等===============================================================//
	public void showCusToastPop(View parentView, String toastStr) {
		// A new content view is inflated on each call and set on the one popup, which is reused
		// across calls.
		View mView = LayoutInflater.from(this).inflate(R.layout.item_cusbg_toast, null);
		TextView toast_txt = (TextView)  mView.findViewById(R.id.toast_txt);
		toast_txt.setText(toastStr);
		// 每次使用时传入 contentView

		if (mToastPopupWindow == null) {
			mToastPopupWindow = new CustomToastPopUpView(this);
			mToastPopupWindow.setContentView(mView);
		} else{
			mToastPopupWindow.setContentView(mView);
		}  
		//确保消息提示的选择位置靠在中间上些
		mToastPopupWindow.showAsDropDown(parentView, (int) getResources().getDimension(R.dimen.dp_0), (int) -getResources().getDimension(R.dimen.dp_9));
		// Removing any pending dismiss first restarts the 1.5 s countdown, so an earlier toast's
		// message cannot close a newer toast early.
		handlerMsg.removeMessages(CUSTOM_TOAST_DISMISS);
		handlerMsg.sendEmptyMessageDelayed(CUSTOM_TOAST_DISMISS, 1500);
	}
	
	//针对授权协议文字的自定义类
	private class DiaSqxyTextClick extends ClickableSpan {
		/**
		 * Dialog version of the authorization link; it also draws the link text in bold.
		 */
		@Override
		public void onClick(View widget) {
			//授权协议
			Intent intent = new Intent(CommonLoginActivity.this, AuthorizeAgreementActivity.class); 
			startActivity(intent); 
		}

		// 可以设置链接的颜色，加下划线等
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setFakeBoldText(true);
			ds.setColor(getResources().getColor(R.color.color_347be5));
			ds.setUnderlineText(false);//false表示不添加下划线
		}
	}

	//针对用户协议文字的自定义类
	private class DiaYhxyTextClick extends ClickableSpan {

		/**
		 * Dialog version of the user agreement link; it also draws the link text in bold.
		 */
		@Override
		public void onClick(View widget) {
			//用户协议
			Intent intent = new Intent(CommonLoginActivity.this, UserAgreementActivity.class); 
			startActivity(intent); 
		}

		// 可以设置链接的颜色，加下划线等
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setFakeBoldText(true);
			ds.setColor(getResources().getColor(R.color.color_347be5));
			ds.setUnderlineText(false);//false表示不添加下划线
		}
	}

	//针对隐私政策文字的自定义类
	private class DiaYszcTextClick extends ClickableSpan {

		/**
		 * Dialog version of the privacy policy link; it also draws the link text in bold.
		 */
		@Override
		public void onClick(View widget) {
			//隐私政策
			Intent intent = new Intent(CommonLoginActivity.this, YinSiActivity.class);
			startActivity(intent); 
		}

		// 可以设置链接的颜色，加下划线等
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setFakeBoldText(true);
			ds.setColor(getResources().getColor(R.color.color_347be5));
			ds.setUnderlineText(false);//false表示不添加下划线
		}
	}
	
	//展示权限更新的气泡提示
	public void showQxgxPop(View parentView) {
		// 利用layoutInflater获得View
		View mView = LayoutInflater.from(this).inflate(R.layout.qxgx_pop, null);

		// Each call replaces mPopupWindow with a new popup; the 3 s timer dismisses whichever
		// popup the field holds when it fires.
		mPopupWindow = new PopupWindow(mView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);// 设置view的宽高
		mPopupWindow.setFocusable(true);// 可获取焦点
		// Being both focusable and outside-touchable lets a tap outside the popup dismiss it
		// before the timer does.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();

		//测量布局控件的宽高
		mView.measure(0, 0);

		mPopupWindow.showAsDropDown(parentView, (int) getResources().getDimension(R.dimen.dp_0) , (int) -getResources().getDimension(R.dimen.dp_3));//显示在自定义控件的下方
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	
	/**
	 * 接收事件消息：相关流程完成后关闭本界面，或处理微信登录回调
	 * @param flag
	 */
	public void onEventMainThread(String flag) {
		// Any of these completion events from the register, password, society-account or binding
		// flows closes this screen.
		if (flag.equals("CommonResetPwdSucback")  || flag.equals("CommonRegisterSucback") 
				|| flag.equals("FindSocietyAccountSucback") || flag.equals("FindSocietyRegisterApplySucback")
				|| flag.equals("mutiregisterback") || flag.equals("nocooperationatpresentback") 
				|| flag.equals("otherBindloginSucBack")) {//注册或修改密码等流程完成后，退出这个登录界面
			finish();
		}else if (flag.contains("WxEntryLoginSucFinish") ) {//wx的回调处理
			System.out.println("230724--- flag = " + flag);
			String[] split = flag.split(",");
			String splitCode = "";
			if(split != null && split.length >= 2 && split[1] != null){
				splitCode = split[1];
			}
			System.out.println("230724--- splitCode = " + splitCode);
			getWechatAccessToken(splitCode);
		}  

	}
}
