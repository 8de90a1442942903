/*
 * Lets the user buy a course with their coin balance, or first top up the shortfall through Alipay
 * or WeChat Pay. onCreate reads the course name, price and id from the Intent and fills the views,
 * and each onResume fetches the balance through user_detail. The mHandler then compares the
 * balance with buyPrice and either enables the buy button or shows the top-up row. A top-up goes
 * through commonPay, which gets an order from the server and then opens Alipay on a worker thread
 * or sends a WeChat PayReq. After a successful payment, onCzSuccess polls payCheck on a Timer
 * until the order reports paid, then refreshes the balance.
 */
package com.dj.zfwx.client.activity.dianvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.dianvideo.bean.PayCheckBean;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.api.UserApi;

import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

//点确定购买课程
public class CourseDbBuyActivity extends ParentActivity implements IWXAPIEventHandler, View.OnClickListener {
	/**
	 * orderId is set by commonPay whenever the server returns one. It is read by the poll in
	 * onCzSuccess and by the WeChat event check, and cleared before the top-up screen opens.
	 */
	String buyName,buyWay,zfbSign,orderId,course_id,fromWhat,wxtsContent,payWay="db";
	private String pid;
	private long timeStamp;
	private String nonceStr;
	private String sign;
	private IWXAPI api;
	double buyPrice;
	TextView renew_name,db_price, renew_wxts;
	private TextView number_class_ours;
	LinearLayout renew_topay_rela,dbchongzhi_linear,pay_xuanze_linear;
	RelativeLayout renew_topay_grey_rela,coursedbpay_zfb,coursedbpay_wx;
	TextView buyfullset_qrxk_tv,pay_dianbi_right_yue,yue_buzu_txt,haixu_txt,pay_dianbi_yue,yue_buzu_chongzhi;
	private double user_cash;
	/**
	 * Message code the poll timer posts to mHandler, with the order id as obj, so each payCheck
	 * call runs on the main thread.
	 */
	private static final int PAY_CHECK_CODE = 1440;

	private TimerTask task = null;
	private Timer timer=null;
	/**
	 * WeChat flow state: "none", then "before" once wxPay starts a request, then "wxPaySuc" after
	 * the EventBus success event, then back to "none" in onResume once polling starts.
	 */
	String wxRequestSta = "none";
	/**
	 * Poll counter: it starts at 1 and the task only posts while it is below 11, so one round
	 * makes at most 10 order checks.
	 */
	int renewCheckCount = 1;
	private static final int GET_USERDETAIL_SUCCESS = 1012;//用户详情成功
    ImageView renew_back;
	private String classTime;
	int renewDays;//续期的天数

	private void checkPayWay() {
		setWxtsStyle();
	}

	//选课续期
	private void onRenewSuccess() {
		// The result extras tell the caller which flow finished. A non-empty fromWhat is echoed
		// back as payType along with the course id; otherwise payType is "buycourse".
		cancelProgressBarDialog();
		Intent intent = new Intent();
		if(fromWhat != null && !fromWhat.equals("")){
			intent.putExtra("payType",fromWhat);
			intent.putExtra("xgCourseId",course_id);
		}else{
			intent.putExtra("payType","buycourse");
		}
		setResult(RESULT_OK, intent);
		finish();
		System.out.println("210412---- 第三方支付 课程续期页销毁");
	}

	/**
	 * Runs on the main thread and takes three kinds of message: the balance result, the Alipay
	 * result (what 1) and the poll ticks.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case GET_USERDETAIL_SUCCESS:
					cancelProgressBarDialog();
					// Example: buyPrice 100 and user_cash 37.5 give a shortfall of 62.5, which
					// rounds up to 63 in haixu_txt. The buy button is also disabled, the balance
					// turns red and the top-up row appears.
					if (user_cash < buyPrice) {
						haixu_txt.setVisibility(View.VISIBLE);
						yue_buzu_txt.setVisibility(View.VISIBLE);
						buyfullset_qrxk_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
						renew_topay_rela.setEnabled(false);
						pay_dianbi_yue.setTextColor(Color.parseColor("#E2342F"));
						dbchongzhi_linear.setVisibility(View.VISIBLE);
						pay_dianbi_right_yue.setTextColor(Color.parseColor("#E2342F"));
						// The shortfall is rounded to two decimals first, then Math.ceil rounds it
						// up to a whole coin, so any fraction still owed counts as one more coin.
						String haixuDb = String.valueOf(AndroidUtil.formatDoubleToTwo(buyPrice - user_cash));
						int intHx = (int) Math.ceil(Double.parseDouble(haixuDb));
						String difDb = String.valueOf(intHx);
						haixu_txt.setText(difDb + "）");  //还需点币

					} else {
						yue_buzu_txt.setVisibility(View.GONE);
						haixu_txt.setVisibility(View.GONE);
						buyfullset_qrxk_tv.setBackgroundResource(R.drawable.sysearchper_open);
						renew_topay_rela.setEnabled(true);
						dbchongzhi_linear.setVisibility(View.GONE);
						pay_dianbi_yue.setTextColor(Color.parseColor("#666666"));
						pay_dianbi_right_yue.setTextColor(Color.parseColor("#666666"));
					}
					// The balance is shown truncated, so 37.5 displays as 37.
					pay_dianbi_yue.setText("" + (int)user_cash);
					break;
				case 1: //支付宝
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					L.e(resultInfo + "," + "点视resultStatus==" + resultStatus + " , buyWay = ");
					// Only this status starts order polling. Every other status just shows a
					// toast, with no server check.
					if (TextUtils.equals(resultStatus, "9000")) {
						L.e("点视支付成功,点视resultStatus==" + resultStatus + " , buyWay = ");
						onCzSuccess(orderId);
					} else {
						// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
						ToastUtil.showToast(CourseDbBuyActivity.this, "支付失败");

					}
					break;
				case PAY_CHECK_CODE:
					//PAY_CHECK_CODE code 检测
					Object obj = msg.obj;
					// Ticks whose obj is not a String order id are ignored.
					if(obj != null && obj instanceof String){
						String orderIdPayCheck = (String) obj;
						payCheck(orderIdPayCheck);
					}
					break;
			}
		}
	};

	//去充值
	private void chongZhiWay(String paywayStr) {
		// The top-up covers exactly the current shortfall. "cz_zfb" goes straight to commonPay
		// with payMode "10", while "cz_wx" goes through wxPay, which has to set up the WeChat api
		// first.
		double payCash = AndroidUtil.formatDoubleToTwo(buyPrice - user_cash);  //先四舍五入成2位小数
		System.out.println("210414 payCash6--:" + payCash);
		// The amount is rounded to the nearest hundredth. The top-up amount travels in hundredths: a shortfall of
		// 62.5 gives 6250, and the productId becomes "<group>_6250".
		int cashInt = (int) Math.round(payCash * 100);   //四舍五入
		System.out.println("210414 payCash7--:" + cashInt);
		String chooseGroup = String.valueOf(MyApplication.getInstance().getGroupChoose());
		String time = chooseGroup + "_" + cashInt;
		if (paywayStr.equals("cz_zfb")) {
			commonPay("10", "12", "12", time, paywayStr);  //支付宝充值
		} else if (paywayStr.equals("cz_wx")) {
			wxPay(time);  //微信充值
		}
	}

	//微信支付
	private void wxPay(String money2) {
		// The api created here is the instance onDateReadyForGetPid later uses to send the PayReq,
		// so every WeChat top-up must pass through this method.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
		// WeChat Pay is tried only when the app is installed and reports a supported API level at
		// or above this threshold.
		boolean isSupport = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
		if (isSupport) {
			Log.i("ParentActivity", "wx is support!");
			//微信支付前
			wxRequestSta = "before";
			commonPay("11", "12", "12", money2, "cz_wx");
		} else {
			showToast(!api.isWXAppInstalled() ? R.string.wx_check_noins_failed : R.string.wx_check_failed);
			// When WeChat is unavailable, result code 10220 is set but the activity stays open.
			setResult(10220);
		}
	}

	/**
	 * Asks the server to create an order through PayCommonUtil. The type decides how the reply is
	 * used: "xnb_xk" is a coin purchase, and "cz_zfb" or "cz_wx" is a top-up. A request failure
	 * posts 10001 to the ParentActivity handler, and a ret other than "0" posts 10002.
	 */
	private void commonPay(String payMode, String productType, String buyChannel, String productId, String type) {
		showProgressBarDialog(R.id.lecture_view_all);
		System.out.println("210414--payMode:" + payMode + ", productType:" + productType + ", " +
				"buychannel:" + buyChannel + ", productId:" + productId + ", type:" + type);
		String accessToken = MyApplication.getInstance().getAccess_token();
		PayCommonUtil.getInstance().payCommon(payMode, productType, buyChannel, productId, accessToken, null, new PayCommonUtil.PayResultListener() {
			@Override
			public void onFail(Exception e) {
				System.out.println("支付宝 现金续期PayCommonUtil,出错：" + e.getMessage());
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void onSuccess(PayCommonBean payCommonBean) {
				if (type.equals("xnb_xk")) {   //点币选课
					if (payCommonBean.getRet() != null) {
						if (payCommonBean.getMsg() != null) {
							// Whenever msg is present, setFailedMessage gets ret parsed as an int
							// together with msg, even when ret is "0".
							setFailedMessage(Integer.parseInt(payCommonBean.getRet()), payCommonBean.getMsg());
						}
						if (payCommonBean.getRet().equals("0")) {
							System.out.println("210414--点币选课PayCommonUtil,成功：" + payCommonBean.toString());
							onRenewSuccess();
						} else {
							Log.i("ParentActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}

				} else {
					//点视 充值
					if (payCommonBean.getRet() != null) {
						if (payCommonBean.getMsg() != null) {
							setFailedMessage(Integer.parseInt(payCommonBean.getRet()), payCommonBean.getMsg());
						}
						// The order id is saved before ret is checked, so the later poll and the
						// WeChat event check can use it.
						if (payCommonBean.getOrderId() != null && !payCommonBean.getOrderId().equals("")) {
							orderId = payCommonBean.getOrderId();
						}
						if (payCommonBean.getRet().equals("0")) {
							cancelProgressBarDialog();
							//1.开始支付
							if (type.equals("cz_zfb")) {
								if (payCommonBean.getPrepayStr() != null) {
									zfbSign = payCommonBean.getPrepayStr();
									//调起支付接口
									Runnable payRunnable = new Runnable() {
										// payV2 blocks until Alipay returns, so it runs on a new
										// Thread. Its result map is handed to mHandler as what 1
										// and read on the main thread.
										@Override
										public void run() {
											PayTask alipay = new PayTask(CourseDbBuyActivity.this);
											System.out.println("210412 点视sign : " + zfbSign + "  =====");
											final Map<String, String> restlt = alipay.payV2(zfbSign, true);
											L.i( "点视msp",restlt.toString());
											Message msg = new Message();
											msg.what = 1;  //支付宝
											msg.obj = restlt;
											mHandler.sendMessage(msg);
										}
									};
									Thread payThread = new Thread(payRunnable);
									payThread.start();
								}
							} else if (type.equals("cz_wx")) {
								//点视微信
								if (payCommonBean.getPrepayId() != null && payCommonBean.getNonceStr() != null &&
										payCommonBean.getTimeStamp() != null && payCommonBean.getSign() != null) {
									pid = payCommonBean.getPrepayId();
									nonceStr = payCommonBean.getNonceStr();
									// The timestamp is kept as a long here and turned back into a
									// String when the PayReq is built.
									timeStamp = Long.parseLong(payCommonBean.getTimeStamp());
									sign = payCommonBean.getSign();
									onDateReadyForGetPid();
								}
							}
						} else {
							getHandle().sendEmptyMessage(10002);
						}
					}
				}
			}
		});
	}

	//支付回调成功
	private void onCzSuccess(String orderId) {
		// Any earlier timer is cancelled and the counter reset, so a repeated success starts a
		// fresh round of 10 checks.
		cancelProgressBarDialog();
		//定时器每隔6秒查询一次订单，最多10次，成功后停止定时器
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		renewCheckCount = 1;
		// timer is always null at this point, because it was just cleared above, so this branch
		// always schedules a new task.
		if (task == null || timer == null) {
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					//定时器只在这里停止
					if (renewCheckCount >= 11) {

						//清除定时器
						if (timer != null) {
							timer.cancel();
							System.out.println("210413 第 " + renewCheckCount + " 次结束 不执行");
						}

					} else {

						System.out.println("210413 第 " + renewCheckCount + " 次执行");
						Message message = new Message();
						message.what = PAY_CHECK_CODE;
						message.obj = orderId;
						mHandler.sendMessage(message);
						renewCheckCount++;
					}

				}
			};
			// The first tick fires at once and then every 6000 ms, so checks run at 0, 6, …, 54
			// seconds. The eleventh tick cancels the timer.
			timer.schedule(task, 0, 6000);//每次隔6秒
		}
	}

	private void setWxtsStyle() {
		wxtsContent = getResources().getString(R.string.db_buycourse_wxts);
		//创建一个 SpannableString对象
		SpannableStringBuilder sb = new SpannableStringBuilder(wxtsContent);

		//设置部分文字加粗
		StyleSpan span = new StyleSpan(Typeface.BOLD);   //加粗
		// Bolds the first five characters of the tip text, so the string resource must be at least
		// five characters long or setSpan throws.
		sb.setSpan(span, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		//点击文字后，被点击文字的背景色
		renew_wxts.setText(sb);
		renew_wxts.setHighlightColor(Color.parseColor("#808080"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coursedb_buy);
		AndroidUtil.setStatusBar(this, R.color.color_2932e1);

		//注册EventBus
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		if (intent != null) {
			buyName = intent.getStringExtra("buyName");
			// buyPrice defaults to -1.00 when the extra is absent.
			buyPrice = intent.getDoubleExtra("buyPrice", -1.00);
			course_id = intent.getStringExtra("course_id");
			fromWhat = intent.getStringExtra("fromWhat");
			classTime = intent.getStringExtra("course_hour");
			System.out.println("--CourseDbBuyActivity:" + buyName + "," + course_id+","+buyPrice+",fromWhat:"+fromWhat);
			// The views are only set up when an Intent is present.
			initView();
		}
	}
	private void initView() {
		TextView number_class_our=(TextView) findViewById(R.id.number_class_our);
		if(!StringUtil.isNullOrEmpty(classTime)){
			number_class_our.setText(classTime);
		}
		number_class_ours = (TextView) findViewById(R.id.number_class_ours);
		number_class_ours.setText("" + (int)buyPrice);
		pay_dianbi_right_yue = (TextView) findViewById(R.id.pay_dianbi_right_yue);
		buyfullset_qrxk_tv = (TextView) findViewById(R.id.buyfullset_qrxk_tv);
		yue_buzu_txt = (TextView) findViewById(R.id.yue_buzu_txt);
		haixu_txt = (TextView) findViewById(R.id.haixu_txt);
		renew_back = (ImageView) findViewById(R.id.renew_back);
		renew_name = (TextView) findViewById(R.id.renew_name);
		db_price = (TextView) findViewById(R.id.db_price);
		yue_buzu_chongzhi = (TextView) findViewById(R.id.yue_buzu_chongzhi);
		renew_wxts = (TextView) findViewById(R.id.renew_wxts);
		pay_dianbi_yue = (TextView) findViewById(R.id.pay_dianbi_yue);
		renew_topay_rela = (LinearLayout) findViewById(R.id.renew_topay_rela);
		pay_xuanze_linear = (LinearLayout) findViewById(R.id.pay_xuanze_linear);
		renew_topay_grey_rela = (RelativeLayout) findViewById(R.id.renew_topay_grey_rela);
		dbchongzhi_linear = (LinearLayout) findViewById(R.id.dbchongzhi_linear);
		coursedbpay_zfb = (RelativeLayout) findViewById(R.id.coursedbpay_zfb);
		coursedbpay_wx = (RelativeLayout) findViewById(R.id.coursedbpay_wx);
		db_price.setText("" + (int) buyPrice);
		renew_name.setText(buyName);
		yue_buzu_chongzhi.setOnClickListener(this);
		renew_back.setOnClickListener(this);
		renew_topay_rela.setOnClickListener(this);
		coursedbpay_zfb.setOnClickListener(this);
		coursedbpay_wx.setOnClickListener(this);
		// A price of zero hides the top-up payment choices.
		if (buyPrice == 0) {
			pay_xuanze_linear.setVisibility(View.GONE);
		} else {
			pay_xuanze_linear.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer and drops any queued poll messages, so payCheck is not called after the
		// activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		mHandler.removeMessages(PAY_CHECK_CODE);
		//注销EventBus
		EventBus.getDefault().unregister(this);
	}

	//微信接口回调
	@Override
	public void onReq(BaseReq baseReq) {
		// Only logs. WeChat success reaches this screen through the EventBus string event instead.
		System.out.println("210413 调起微信支付  没走");
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only logs, for the same reason as onReq.
		System.out.println("210413 微信支付回调1  没走");

	}

	//微信支付成功的eventbus
	public void onEventMainThread(String eventWay) {
		System.out.println("210415-， 微信支付的eventbus orderId:" + orderId);

		if (wxRequestSta.equals("before") && orderId != null) {
			if (eventWay.equals("wxpay")) {
				wxRequestSta = "wxPaySuc";
				System.out.println("210415-， 111微信支付成功的eventbus orderId不为空:" + orderId);
			}
			System.out.println("210415-， 222微信支付成功的eventbus orderId不为空:" + orderId);
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Every resume refreshes the balance. After a WeChat success, order polling is started
		// before that refresh.
		if (wxRequestSta.equals("wxPaySuc")) {
			//微信支付成功后回到本页，开始查询订单
			onCzSuccess(orderId);
			System.out.println("210415-， onresume里 准备回到课程详情页");
			wxRequestSta = "none";
		}
		user_detail();
	}

	//查询账户余额
	private void user_detail() {
		// The progress dialog is closed by the GET_USERDETAIL_SUCCESS handler case. Errors and
		// non-zero ret are reported to the ParentActivity handler as 10001 or 10002.
		showProgressBarDialog(R.id.lecture_view_all);
		String token = MyApplication.getInstance().getAccess_token();
		UserApi userApi = new UserApi();
		userApi.getUserDetail(token, new ResponseCallback() {
			@Override
			public void handleError(int code) {
				Log.e("ParentActivity", "\t Error code: " + code);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (null == jdata) {
					getHandle().sendEmptyMessage(10001);
					return;
				}
				UserInfo userInfo = null;
				int ret = jdata.optInt("ret", 0);
				String msg = jdata.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						userInfo = new UserInfo(jdata);
						// user_money is parsed as a double. A missing or non-numeric value is
						// caught and reported as 10001.
						user_cash = Double.parseDouble(userInfo.user_money);
						System.out.println("210414user_cash:" + user_cash);
						Message msg2 = new Message();
						msg2.what = GET_USERDETAIL_SUCCESS;
						// The result is posted to mHandler so the views are updated on the main
						// thread.
						mHandler.sendMessage(msg2);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}

				} else {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);


	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

			case R.id.renew_back:
				finish();
				break;
			case R.id.renew_topay_rela:  //点币选课按钮
				// Buying with coins uses payMode "13", and the course id serves as the productId.
				commonPay("13", "13", "12", course_id, "xnb_xk");
				break;
			case R.id.yue_buzu_chongzhi:
				// This keeps an older order id from passing the orderId != null check in
				// onEventMainThread.
				orderId = null;//解决微信支付状态重复问题
				intent = new Intent(this, VIPChooseActivity.class);
				intent.putExtra("fromWhere", "dbPayac");
				intent.putExtra("isFromOther",true);
				startActivity(intent);
				break;
			//支付宝充值
			case R.id.coursedbpay_zfb:
				chongZhiWay("cz_zfb");
				break;
			case R.id.coursedbpay_wx:   //微信充值
				chongZhiWay("cz_wx");
				break;
			default:
				break;
		}
	}

	//调起微信支付
	private void onDateReadyForGetPid() {
		Log.i("ParentActivity", "onDateReadyForGetPid!");
		// The request is built from the prepay id, nonce, timestamp and sign that commonPay saved,
		// plus fixed partner and package values.
		PayReq req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_PARTNER_ID"; //商户号
		req.prepayId = pid;  //预支付交易会话ID
		req.nonceStr = nonceStr;   //随机字符串
		req.timeStamp = String.valueOf(timeStamp);  //时间戳
		req.packageValue = "Sign=WXPay"; //扩展字段 "Sign=WXPay"
		req.sign = sign;    //签名
		api.sendReq(req); //获取微信支付接口
	}
	/**
	 * Sends order_id to the order-status endpoint. A ret of "0" means paid: the timer is stopped,
	 * "TK_BUYSUCCESS_BACK" is broadcast and the balance is re-fetched, so the buy button is
	 * re-enabled once the balance covers the price. A non-zero ret posts 10002 and leaves the
	 * timer running, so the next tick checks again.
	 */
	private void payCheck(String orderId) {
		//订单状态接口
		showProgressBarDialog(R.id.lecture_view_all);
		Map<String, String> map = new HashMap<>();
		map.put("order_id", orderId);  //订单id
		OkhttpUtils.getInstance().asy(map, "https://pay.payservice.example/paymanage/paycheck", new AbstractUiCallBack<PayCheckBean>() {

			@Override
			public void failure(Exception exception) {
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void success(PayCheckBean str) {
				if (str != null && str.getRet() != null) {
					if (str.getMsg() != null) {
						setFailedMessage(Integer.parseInt(str.getRet()), str.getMsg());
					}
					if (str.getRet().equals("0")) {
						//关闭定时器
						if (timer != null) {
							timer.cancel();
						}
						//EventBus发送购买成功消息
						EventBus.getDefault().post("TK_BUYSUCCESS_BACK");

						cancelProgressBarDialog();

						//查账号余额
						user_detail();

					} else { //查询订单失败
						getHandle().sendEmptyMessage(10002);
					}
				}
			}
		});

	}
}
