/*
 * Binds a phone number to the logged-in account through a two-step flow. Tapping send checks the
 * number, then opens a slider-verification web page in a dialog; when the page reports success
 * through the JavaScript bridge, a countdown starts and a code is requested with the page's ran
 * and token values. Tapping confirm verifies the code against the login name and, on ret 0, calls
 * adopt, which posts an AdoptSuccessEvent, marks the splash bean as bound and shows a success
 * dialog. The time counter, phoneStrCheck and codeCheckDialog are shared between the UI handlers
 * and the bridge callback.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.dianxiaoli.bean.AdoptSuccessEvent;
import com.dj.zfwx.client.activity.dianxiaoli.bean.PhoneCodeBean;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.DataCallback;
import app.callback.ResponseCallback;
import app.api.ShopRequest;
import app.api.UserApi;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @category 绑定手机号界面
 */
public class BindPhoneActivity extends ParentActivity implements View.OnClickListener {


	private ImageView mIvBack;
	private EditText mEtPhone;
	private EditText mEtCode;
	private TextView mTvSend;
	private TextView mTvConfirm;
	/**
	 * The countdown value is read by both the bridge callback and the handler. It starts at 59 and
	 * goes back to TIME_MAX_DURATION once it reaches 0.
	 */
	private int time = 59;
	private static final int MSG_GET_CODE = 1; // 倒计时刷新
	private static final int TIME_MAX_DURATION = 59;//倒计时时间

	/**
	 * The handler is built with no looper argument while the activity is being constructed, so its
	 * messages run on the main thread and may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_GET_CODE:
					// Each tick lowers time by one and reschedules itself after 1000 ms, so the
					// label counts 58 down to 0 from the initial 59.
					if(time>0){
						time--;
						mTvSend.setText("重新发送("+time+")");
						mHandler.sendEmptyMessageDelayed(MSG_GET_CODE, 1000);
					}else{
						mTvSend.setText("重新发送");
						mTvSend.setClickable(true);
						mTvSend.setTextColor(Color.rgb(0x33, 0x33, 0x33));
						// Resetting here makes the next verified send count down from 59 again
						// instead of jumping straight to the re-enabled state.
						time=TIME_MAX_DURATION;
					}
					break;
			}
			super.handleMessage(msg);
		}
	};
	private ShopRequest mApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bind_phone);
		init();
	}

	@Override
	public void onDestroy() {
		// Dropping the pending tick stops the countdown from updating mTvSend after the activity
		// is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * initData runs before addListener, so mApi already exists before any click can reach adopt or
	 * verify.
	 */
	private void init(){
		initData();
		findView();
		addListener();
		initView();
	}

	private void initView(){
		initStatusBar();
	}

	private void initData() {
		mApi = new ShopRequest();
	}

	private void findView() {
		mIvBack = findViewById(R.id.market_top_bar_left_back);
		mEtPhone = findViewById(R.id.et_phone);
		mEtCode = findViewById(R.id.et_code);
		mTvSend = findViewById(R.id.tv_send);
		mTvConfirm = findViewById(R.id.tv_confirm);
	}

	private void addListener() {
		mTvSend.setOnClickListener(this);
		mTvConfirm.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_send:
				send();
				break;
			case R.id.tv_confirm:
				confirm();
				break;
			case R.id.market_top_bar_left_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * An empty or blank number opens the fail dialog. Otherwise the raw text must be exactly 11
	 * characters, so "1381234567" (10 characters) only shows the format toast and no slider
	 * appears.
	 */
	private void send() {
		if(!checkPhoneNumber()){
			showFailDialog();
			return;
		}
		if(mEtPhone.getText().toString().length()==11){
			checkSlide(mEtPhone.getText().toString());
		}else{
			ToastUtil.showToast(this,getResources().getString(R.string.code_number_formaterr));
		}
	}

	/**
	 * An example trace: "13800000000" matches as "13" then "8", followed by eight more digits.
	 * "15400000000" fails because 15[^4] rejects a 4 after 15.
	 */
	public static boolean isChinaPhoneLegal(String str)  {
		String regExp = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147)|(166)|(19[8,9]))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(str);
		return m.matches();
	}

	private boolean checkPhoneNumber() {
		// Trimming makes a whitespace-only entry count as empty.
		String s = mEtPhone.getText().toString().trim();
		if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s)) {
			return false;
		}
		return true;
	}

	private void confirm() {
		// Because && short-circuits, the code is not checked when the phone is empty. The
		// untrimmed texts are what verify receives.
		if(checkPhoneNumber()&&checkCode()){
			verify(mEtPhone.getText().toString(),mEtCode.getText().toString());
		}else{
			showFailDialog();
		}
	}

	/**
	 * The second test rejects codes made only of spaces, which the first test lets through.
	 */
	private boolean checkCode() {
		if (TextUtils.isEmpty(mEtCode.getText().toString())
				|| TextUtils.isEmpty(mEtCode.getText().toString().trim())) {
			return false;
		}
		return true;
	}

	private void initStatusBar() {
		RelativeLayout layout = findViewById(R.id.tools_bar_rl_view_bar);
		AndroidUtil.setStatusBar(this);
	}

	/**
	 * 领养
	 * @param number
	 */
	private void adopt(String number){
		// Runs only after verify gets ret 0. A null response or a null jsonString is ignored
		// without any message, while a non-zero ret shows the fail dialog.
		mApi.adoptRobot(MyApplication.getInstance().getAccess_token(), number, new DataCallback() {
			@Override
			public void showData(ResponseData _data) {
				if (_data != null && _data.jsonString != null) {
					PhoneCodeBean bean = (PhoneCodeBean) _data.obj;
					if (bean == null) {
						ToastUtil.showToast(BindPhoneActivity.this,"数据异常");
						return;
					}
					if(bean.ret==0){//领养成功
						EventBus.getDefault().post(new AdoptSuccessEvent("",true));
						MyApplication.getInstance().getDXLSplashBean().setIsBind(true);
						showSuccessDialog();
					}else{
						showFailDialog();
					}
				}
			}
		},PhoneCodeBean.class,0);
	}

	/**
	 * Requests a code through ShopRequest with no slider check and only toasts the server's msg.
	 */
	private void getCode(String number){
		mApi.getVerifyCode(number, new DataCallback() {
			@Override
			public void showData(ResponseData _data) {
				if (_data != null && _data.jsonString != null) {
					PhoneCodeBean bean = (PhoneCodeBean) _data.obj;
					if (bean == null) {
						ToastUtil.showToast(BindPhoneActivity.this,"数据异常");
						return;
					}
					showToast(bean.msg);
				}
			}
		},PhoneCodeBean.class,0);
	}

	/**
	 * 验证验证码
	 * @param number
	 * @param code
	 */
	private void verify(String number,String code){
		// The first element of getLoginNameAndPwd is sent as the account along with the phone and
		// code. Success chains straight into adopt with the same number.
		mApi.verifyUser(MyApplication.getInstance().getLoginNameAndPwd()[0], number, code, new DataCallback() {
			@Override
			public void showData(ResponseData _data) {
				if (_data != null && _data.jsonString != null) {
					PhoneCodeBean bean = (PhoneCodeBean) _data.obj;
					if (bean == null) {
						ToastUtil.showToast(BindPhoneActivity.this,"数据异常");
						return;
					}

					//验证码验证成功
					if(bean.ret==0){
						adopt(number);
					}else{
						showToast(bean.msg);
					}
				}
			}
		},PhoneCodeBean.class,0);
	}

	public void showLoadingProgressBar() {
		super.showProgressBarDialog(R.id.fa);
	}

	private void showFailDialog(){
		// The listener is empty, so the button adds no action beyond whatever the dialog itself
		// does on click.
		ChatDialogManager.showBindPhoneDialog(BindPhoneActivity.this,"操作失败","手机号或验证码不正确，请重新输入","重新输入", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).show();
	}

	private void showSuccessDialog(){
		ChatDialogManager.showBindPhoneDialog(BindPhoneActivity.this,
				"恭喜！","点小力的听觉功能解锁啦！\n小力终于可以听到你的声音咯！","确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() is called after starting the settings screen, so Back does not return
				// to the bind form.
				Intent intent =new Intent(BindPhoneActivity.this,DianXiaoLiSetting.class);
				startActivity(intent);
				finish();
			}
		}).show();
	}

	YinSiDialog codeCheckDialog;
	String phoneStrCheck;
	/**
	 * The page sees this object as "codeCheck" and calls onCodeCheckSuccess once the slider
	 * passes. JavascriptInterface methods are not called on the main thread, which is why the view
	 * work is posted with runOnUiThread.
	 */
	public class AndroidtoJss {
		@JavascriptInterface
		public void onCodeCheckSuccess(String ran,String token){
			if(codeCheckDialog!=null){
				codeCheckDialog.disMiss();
			}

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mTvSend.setClickable(false);
					// This shows the current value, 59 on the first run, before the first tick one
					// second later lowers it to 58.
					mTvSend.setText("重新发送("+time+")");
					mTvSend.setTextColor(Color.rgb(0xa2, 0xa2, 0xa2));
					mHandler.sendEmptyMessageDelayed(MSG_GET_CODE, 1000);

					// The number comes from the field that checkSlide stored, because the bridge
					// call only carries ran and token.
					sendCode(phoneStrCheck,ran,token);
				}
			});

		}
	}

	/**
	 * 显示拖动验证
	 * @param phoneStr
	 */
	private void checkSlide(String phoneStr) {
		// The number is kept here for the later bridge callback. It is also passed to the page as
		// the productId query value.
		this.phoneStrCheck=phoneStr;
		// 手机ID--->phoneStr
		String url = "https://m.verify.example/sliderVerification/Apploginslider.html?productId=" + phoneStr;

		codeCheckDialog = new YinSiDialog(this).builder();
		LayoutInflater inflater = LayoutInflater.from(this);
		@SuppressLint("InflateParams")
		View dialogView = inflater.inflate(R.layout.activity_h5_wv, null);

		WebView webView = (WebView) dialogView.findViewById(R.id.wv_content);
		LinearLayout close_linear=dialogView.findViewById(R.id.close_linear);
		codeCheckDialog.setView(dialogView);
		// Clearing the cache and using LOAD_NO_CACHE makes each dialog load a fresh copy of the
		// slider page.
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new AndroidtoJss(), "codeCheck");
		// 请求数据
		webView.loadUrl(url);
		// With outside touches ignored, the dialog closes only through close_linear or a
		// successful slider check.
		codeCheckDialog.setCanceledOnTouchOutside(false);
		codeCheckDialog.show();

		close_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeCheckDialog.disMiss();
			}
		});
	}


	/**
	 * 发送验证码
	 * @param number
	 */
	private void sendCode(final String number, String randStr, String ticket){

		// The ran and token from the slider are passed on as randStr and ticket. On a network
		// error, code 10001 is sent to the handler returned by getHandle().
		new UserApi().sendCode(number, 0, randStr, ticket, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				if (null == response) {
					ToastUtil.showToast(BindPhoneActivity.this, "数据异常");
					return;
				}
				// If the response has no msg field, an empty toast text is used.
				showToast(response.optString("msg", ""));
			}

			@Override
			public void handleError(int code) {
				getHandle().sendEmptyMessage(10001);
			}
		});
	}
}
