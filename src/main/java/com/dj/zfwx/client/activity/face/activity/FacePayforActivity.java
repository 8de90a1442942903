/*
 * Checkout screen for buying the item described by the launching intent (name, activityId and
 * prices), paid through Alipay or WeChat. With pay_type 1 it shows a cash price; with pay_type 3
 * it also shows a point-coin price and asks FaceGetDianBiPresenter for the balance, and success()
 * then enables or greys out the confirm button. On confirm, PayCommonUtil requests an order:
 * Alipay's payV2 runs on a worker thread and posts its result to mHandler, while WeChat is sent a
 * PayReq through the IWXAPI built in the click handler. A successful payment, an activity result,
 * or the "wxpay" EventBus string opens PaySuccessActivity, unless chongzhiVip_weichat_zfb marks a
 * top-up trip through VIPChooseActivity, in which case the balance is fetched again.
 */
package com.dj.zfwx.client.activity.face.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.dj.zfwx.client.activity.WebPayActivity;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.bean.FaceGetDianBiBean;
import com.dj.zfwx.client.activity.face.presenter.FaceGetDianBiPresenter;
import com.dj.zfwx.client.activity.face.view.FaceGetDianBiViewCallBack;
import com.dj.zfwx.client.activity.live_new.bean.WxPayBean;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.event.PayFinishEvent;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.AlipaySubmit;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FacePayforActivity extends ParentActivity implements
IWXAPIEventHandler,FaceGetDianBiViewCallBack{
	public static FacePayforActivity mFacePayforActivity;// 供支付成功页关闭本页用
	private ImageView face_payfor_back;
	private TextView face_payfor_name,face_payfor_price,pay_dianbi_price,pay_dianbi_yue,sure_payfor,sure_payfor_grey,pay_chongzhi;
	private RelativeLayout zhifubaoAll, wechatAll,pay_yue_buzu_rela;
	private ImageView zhifubaoImg, wechatImg;
	private LinearLayout pay_dianbi_linear;
	/**
	 * pay_type comes from the intent (default 1) and is also sent to the order service; good_id
	 * defaults to 604 when the intent lacks activityId.
	 */
	private int pay_type,good_id;
	private FaceGetDianBiPresenter getDianBiPresenter;

	private String addr,beginTimeStr,buyFrom;
	double dianbiYue;

	/**
	 * pid, nonceStr, timeStamp and sign are filled from the WeChat order response just before
	 * onDateReadyForGetPid reads them; partner, request_token and res_data feed the web Alipay
	 * request in onDataReadyForGetPid.
	 */
	private String pid, partner, sign, res_data = null, request_token, nonceStr;
	private long timeStamp;
	private static final int GET_PREPAYID_SUCCESS = 1400;
	private IWXAPI api;
	private static final int GET_NEW_LIVE_WX_SUCCESS = 1;
	/**
	 * Routes GET_NEW_LIVE_WX_SUCCESS to onLiveBuy with a WxPayBean in msg.obj,
	 * GET_PREPAYID_SUCCESS to the WeChat request builder, and 10001 to the error exit.
	 */
	private final Handler hand = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_NEW_LIVE_WX_SUCCESS:
				onLiveBuy((WxPayBean) msg.obj);
				break;

			case GET_PREPAYID_SUCCESS:
				onDateReadyForGetPid();
				break;
			case 10001:
				onDateReadyForGetPidIsError();
				break;
			}
		}
	};
	/**
	 * True after the user taps the top-up link, reset to false on confirm; every success path
	 * checks it to choose between opening the success page and reloading the coin balance.
	 */
	private boolean chongzhiVip_weichat_zfb = false;

	/**
	 * create wx pay
	 */
	private void createWXPay() {
		// Requires WeChat to be installed and its supported API level to reach the given constant;
		// otherwise it toasts which check failed and finishes with result 10220.
		api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");// Appid
		api.registerApp("YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
		boolean isPaySupported = api.isWXAppInstalled()&&api.getWXAppSupportAPI()
				>= 0x22000001;// 判断版本是否支持微信支付
		if (isPaySupported) {
			Log.i("ParentActivity", "wx is support!");
		} else {
			showToast(
					!api.isWXAppInstalled() ? R.string.wx_check_noins_failed
							: R.string.wx_check_failed);
			setResult(10220);
			finish();
		}
	}





	private void wechatFailed() {
		finish();
	}

	@Override
	public void destroy() {
		finish();
	}

	/**
	 * Returns the text between the first call_back_url open and close tags; begin + 15 skips the
	 * 15-character opening tag, so for "<x><call_back_url>abc</call_back_url>" begin is 3 and
	 * substring(18, 21) gives "abc". Returns null when either tag is absent; a null myXml throws.
	 */
	private String getContext(String myXml) {
		int begin = myXml.indexOf("<call_back_url>");
		int end = myXml.indexOf("</call_back_url>");
		if (begin >= 0 && end > 0) {
			String context = myXml.substring(begin + 15, end);
			return context;
		}
		return null;
	}

	/**
	 * Wraps request_token in the auth_and_execute_req XML, signs the request parameters through
	 * AlipaySubmit and opens WebPayActivity with request code 1, so the outcome arrives in
	 * onActivityResult; res_data must already hold the response carrying the callback URL.
	 */
	private void onDataReadyForGetPid() {
		String req_dataString = "<auth_and_execute_req><request_token>"
				+ request_token + "</request_token></auth_and_execute_req>";
		Map<String, String> params = new HashMap<String, String>();
		params.put("service", "alipay.wap.auth.authAndExecute");
		params.put("partner", partner);
		params.put("_input_charset", "utf-8");
		params.put("sec_id", "MD5");
		params.put("format", "xml");
		params.put("v", "2.0");
		params.put("req_data", req_dataString);
		String regUrl = "http://wappaygw.alipay.com/service/rest.htm?";
		String method = "get";
		String strInput = "确认";
		String url = AlipaySubmit.buildRequest(regUrl, params, method, strInput);
		Intent intent = new Intent(this, WebPayActivity.class);
		intent.putExtra("PAY_URL", url);
		intent.putExtra("PAY_NO", "");
		intent.putExtra("CALL_BACK_URL", getContext(res_data));
		startActivityForResult(intent, 1);
	}

	/**
	 * Builds the WeChat request from the four fields stored by the confirm handler with a fixed
	 * app id, partner id and "Sign=WXPay" package; api must already be created, which the WeChat
	 * branch of the confirm handler does first.
	 */
	private void onDateReadyForGetPid() {
		Log.i("ParentActivity", "onDateReadyForGetPid!");
		PayReq req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_PARTNER_ID";
		req.prepayId = pid;
		req.nonceStr = nonceStr;
		req.timeStamp = String.valueOf(timeStamp);
		req.packageValue = "Sign=WXPay";
		req.sign = sign;
		api.sendReq(req);
	}

	/**
	 * Same exit as an unsupported WeChat: result 10220, then finish.
	 */
	private void onDateReadyForGetPidIsError() {
		setResult(10220);
		finish();
	}

	/**
	 * Unlike onDateReadyForGetPid, every field, including app and partner ids, comes from the
	 * server bean as strings.
	 */
	private void onLiveBuy(WxPayBean wxPayBean) {
		PayReq req = new PayReq();
		req.appId = wxPayBean.getAppId(); // 微信开放平台审核通过的应用APPID
		req.partnerId = wxPayBean.getPartnerId();
		req.prepayId = wxPayBean.getPrepayId();
		req.nonceStr = wxPayBean.getNonceStr(); // 随机串，防重发
		// 时间戳，防重发
		req.timeStamp = wxPayBean.getTimeStamp();
		req.packageValue = wxPayBean.getPackageValue(); // 商家根据财付通文档填写的数据和签名
		req.sign = wxPayBean.getSign();
		api.sendReq(req);
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the startActivityForResult in onDataReadyForGetPid.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// A purchase opens the success page with the address, start time, id and source; a
				// top-up only reloads the balance, and only while the coin section is visible,
				// which happens for pay_type 3.
				if(!chongzhiVip_weichat_zfb){
					Intent intent2 = new Intent(FacePayforActivity.this,PaySuccessActivity.class);
					intent2.putExtra("addr", addr);
					intent2.putExtra("beginTimeStr", beginTimeStr);
					intent2.putExtra("activityId", good_id);
					intent2.putExtra("buyFrom", buyFrom);
					startActivity(intent2);
				}else if(chongzhiVip_weichat_zfb&&pay_dianbi_linear.getVisibility() == View.VISIBLE){
					getDianBiPresenter.getData(good_id);
					System.out.println("充值完点币后 回到结算页面FacePayForActivity");
				}

			}
		}
	}

	/**
	 * Receives the Alipay result map posted by the payment thread with what 1; handling it here
	 * keeps the toast and startActivity on the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// 这里获取支付宝返回的状态信息，判断支付是否成功。
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String result = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				L.e(result+",面授resultStatus=="+resultStatus);
				// Only status "9000" counts as success; any other status, including cancel, shows
				// the failure toast.
				if (TextUtils.equals(resultStatus, "9000")) {
					if(!chongzhiVip_weichat_zfb){
						Intent intent2 = new Intent(FacePayforActivity.this,PaySuccessActivity.class);
						intent2.putExtra("addr", addr);
						intent2.putExtra("beginTimeStr", beginTimeStr);
						intent2.putExtra("activityId", good_id);
						intent2.putExtra("buyFrom", buyFrom);
						startActivity(intent2);
					}else if(chongzhiVip_weichat_zfb&&pay_dianbi_linear.getVisibility() == View.VISIBLE){
						getDianBiPresenter.getData(good_id);
						System.out.println("充值完点币后 回到结算页面FacePayForActivity");
					}
				} else {
					ToastUtil.showToast(FacePayforActivity.this,"支付失败");
				}
			}
		}
	};
	String zfbSign;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_payfor);
		mFacePayforActivity = this;
		AndroidUtil.setStatusBar(this);
		EventBus.getDefault().register(this);
		pay_chongzhi = (TextView) findViewById(R.id.pay_chongzhi);
		pay_dianbi_linear = (LinearLayout) findViewById(R.id.pay_dianbi_linear);
		pay_yue_buzu_rela = (RelativeLayout) findViewById(R.id.pay_yue_buzu_rela);
		pay_dianbi_price = (TextView) findViewById(R.id.pay_dianbi_price);
		pay_dianbi_yue = (TextView) findViewById(R.id.pay_dianbi_yue);
		face_payfor_back = (ImageView) findViewById(R.id.face_payfor_back);
		face_payfor_name = (TextView) findViewById(R.id.face_payfor_name);
		face_payfor_price = (TextView) findViewById(R.id.face_payfor_price);
		zhifubaoAll = (RelativeLayout) findViewById(R.id.payfor_zhifubao_all);
		wechatAll = (RelativeLayout) findViewById(R.id.payfor_wechat_all);
		zhifubaoImg = (ImageView) findViewById(R.id.payfor_zhifubao_select);
		wechatImg = (ImageView) findViewById(R.id.payfor_wechat_select);
		sure_payfor = (TextView) findViewById(R.id.sure_payfor);
		sure_payfor_grey = (TextView) findViewById(R.id.sure_payfor_grey);

		getDianBiPresenter = new FaceGetDianBiPresenter(this);

		// Defaults when extras are absent: pay_type 1, activityId 604, prices 0; the coin price is
		// truncated to int, so 12.9 becomes 12.
		Intent intent = getIntent();
		addr=intent.getStringExtra("addr");
		beginTimeStr=intent.getStringExtra("beginTimeStr");
		pay_type=intent.getIntExtra("pay_type", 1);
		good_id=intent.getIntExtra("activityId", 604);
		String name=intent.getStringExtra("activityName");
		float cashPrice=intent.getFloatExtra("cashPrice", 0);
		float mixRealPrice=intent.getFloatExtra("mixRealPrice", 0);//面授的真实价格
		int minErPrice=(int) intent.getFloatExtra("mixErPrice", 0);//点币价格
		buyFrom=intent.getStringExtra("buyFrom");

		face_payfor_name.setText(name);
		// pay_type 1 hides the coin rows and enables the button; pay_type 3 leaves the button
		// state to success() after the balance request; any other value keeps the layout's
		// defaults.
		if(pay_type==1){
			face_payfor_price.setText(""+cashPrice);
			pay_dianbi_linear.setVisibility(View.GONE);
			pay_yue_buzu_rela.setVisibility(View.GONE);
			sure_payfor.setVisibility(View.VISIBLE);
			sure_payfor_grey.setVisibility(View.GONE);
		}else if(pay_type==3){
			pay_dianbi_linear.setVisibility(View.VISIBLE);
			pay_dianbi_price.setText(minErPrice+"点币");
			face_payfor_price.setText(""+mixRealPrice);
			getDianBiPresenter.getData(good_id);
		}
		//充值
		pay_chongzhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before leaving so that a later "buyVip" event or activity result reloads the
				// balance instead of opening the success page.
				chongzhiVip_weichat_zfb =true;
				Intent intent = new Intent(FacePayforActivity.this, VIPChooseActivity.class);
				intent.putExtra("fromWhere", "dbPayac");
				intent.putExtra("isFromOther", true);
				startActivity(intent);
			}
		});
		//返回
		face_payfor_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 0代表未选中，1代表选中
		zhifubaoImg.setTag(0);
		// WeChat starts selected; the confirm handler casts these tags to Integer, and the two
		// click listeners keep exactly one tag at 1.
		wechatImg.setTag(1);

		zhifubaoAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zhifubaoImg.setImageResource(R.drawable.payfor_stype_select);
				wechatImg.setImageResource(R.drawable.payfor_stype_unselect);
				zhifubaoImg.setTag(1);
				wechatImg.setTag(0);
			}
		});
		wechatAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				zhifubaoImg.setImageResource(R.drawable.payfor_stype_unselect);
				wechatImg.setImageResource(R.drawable.payfor_stype_select);
				zhifubaoImg.setTag(0);
				wechatImg.setTag(1);
			}
		});
		//确认支付
		sure_payfor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared so that the payment started here counts as a purchase, not a top-up.
				chongzhiVip_weichat_zfb=false;
				// Payment starts only while the insufficient-balance row is hidden; when success()
				// shows it, clicks here do nothing.
				if(pay_yue_buzu_rela.getVisibility() == View.GONE){
					int flagZfb = (Integer) zhifubaoImg.getTag();
					int flagWx = (Integer) wechatImg.getTag();
					if(flagZfb==1&&flagWx==0){
						String accessToken=MyApplication.getInstance().getAccess_token();
						int domain=MyApplication.getInstance().getDomain();
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("access_token", accessToken);
						params.put("domain", String.valueOf(domain));
						params.put("good_type", "MS");
						params.put("pay_type", String.valueOf(pay_type));
						params.put("good_id", String.valueOf(good_id));
						params.put("terminal", String.valueOf(2));
						// The Alipay branch passes "10" as the first argument, the WeChat branch
						// "11"; both send the good id, token and pay_type.
						PayCommonUtil.getInstance().payCommon("10", "21", "12", String.valueOf(good_id), accessToken, String.valueOf(pay_type), new PayCommonUtil.PayResultListener() {

							@Override
							public void onSuccess(PayCommonBean bean) {
								// A missing ret or a missing prepay string ends silently; a
								// nonzero ret shows the failure toast.
								if (bean.getRet() == null) {
									return;
								}
								if (bean.getRet().equals("0")) {
									if(bean.getPrepayStr()==null){
										return;
									}
									System.out.println("面授PayCommonUtil,成功："+bean.toString());
									zfbSign =bean.getPrepayStr();
									// payV2 blocks until the Alipay flow ends, so it runs on a new
									// thread and hands the result to mHandler as message 1;
									// zfbSign holds the order string for the runnable.
									Runnable payRunnable = new Runnable() {
										@Override
										public void run() {
											PayTask alipay = new PayTask(FacePayforActivity.this);
											System.out.println("面授sign : "+zfbSign+"  =====");
											Map<String, String> result = alipay.payV2(zfbSign, true);
											L.i("面授msp", result.toString());
											Message msg = new Message();
											msg.what = 1;
											msg.obj = result;
											mHandler.sendMessage(msg);
										}
									};
									Thread payThread = new Thread(payRunnable);
									payThread.start();

								} else {
									System.out.println("面授PayCommonUtil,错误："+bean.getRet());
									ToastUtil.showToast(FacePayforActivity.this,"支付失败");
								}
							}

							@Override
							public void onFail(Exception e) {
								System.out.println("面授PayCommonUtil,出错："+e.getMessage());
								ToastUtil.showToast(FacePayforActivity.this,"支付失败");
							}
						});
					}else if(flagZfb==0&&flagWx==1){
						String accessToken=MyApplication.getInstance().getAccess_token();
						// This branch takes the domain from getGroupChoose, whereas the Alipay
						// branch uses getDomain.
						int domain=MyApplication.getInstance().getGroupChoose();
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("access_token",accessToken);
						params.put("domain", String.valueOf(domain));
						params.put("good_type", "MS");
						params.put("good_id", String.valueOf(good_id));
						params.put("terminal", String.valueOf(2));
						params.put("price", String.valueOf(cashPrice));
						// 是否支持微信付款
						api = WXAPIFactory.createWXAPI(FacePayforActivity.this,"YOUR_WX_APP_ID");// Appid
						api.registerApp("YOUR_WX_APP_ID");
						api.handleIntent(getIntent(), FacePayforActivity.this);
						boolean isPaySupported = api.isWXAppInstalled()&&api.getWXAppSupportAPI() >= 0x22000001;// 判断版本是否支持微信支付
						if (isPaySupported) {
							Log.i("ParentActivity", "wx is support!");
							HashMap<String, String> params2 = new HashMap<String, String>();
							params2.put("access_token",accessToken);
							params2.put("domain", String.valueOf(domain));
							params2.put("good_type", "MS");
							params2.put("pay_type", String.valueOf(pay_type));
							params2.put("good_id", String.valueOf(good_id));
							params2.put("terminal", String.valueOf(2));
							PayCommonUtil.getInstance().payCommon("11", "21", "12",String.valueOf(good_id), accessToken, String.valueOf(pay_type), new PayCommonUtil.PayResultListener() {

								@Override
								public void onSuccess(PayCommonBean bean) {
									if (bean.getRet() == null) {
										return;
									}
									if (bean.getRet().equals("0")) {
										System.out.println("wx面授PayCommonUtil,成功："+bean.toString());
										// All four fields are required; if any is null the method
										// returns without a toast.
										if(bean.getPrepayId()==null
												||bean.getNonceStr()==null
												||bean.getTimeStamp()==null
												||bean.getSign()==null){
											return;
										}
										pid = bean.getPrepayId();
										nonceStr= bean.getNonceStr();
										// A timestamp that is not a decimal number makes parseLong
										// throw NumberFormatException inside this callback.
										timeStamp = Long.parseLong(bean.getTimeStamp());
										sign = bean.getSign();
										onDateReadyForGetPid();
									} else {
										System.out.println("wx面授PayCommonUtil,错误："+bean.getRet());
										ToastUtil.showToast(FacePayforActivity.this,"支付失败");
									}
								}

								@Override
								public void onFail(Exception e) {
									System.out.println("wx面授PayCommonUtil,出错："+e.getMessage());
									ToastUtil.showToast(FacePayforActivity.this,"支付失败");
								}
							});
						} else {
							showToast(
									!api.isWXAppInstalled() ? R.string.wx_check_noins_failed
											: R.string.wx_check_failed);
							setResult(10220);
							finish();
						}


					}
				}

			}
		});

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register in onCreate so EventBus stops delivering to a destroyed activity.
		EventBus.getDefault().unregister(this);

	}
	/*
	 * 微信支付完成或充值点币后的事件回调
	 */
	public void onEventMainThread(String er) {
		// "wxpay" opens the success page unless this is a top-up; "buyVip" reloads the balance
		// only during a top-up with the coin section shown. A null event string throws.
		if(er.equals("wxpay")){
			if(!chongzhiVip_weichat_zfb){
				Intent intent2 = new Intent(FacePayforActivity.this,PaySuccessActivity.class);
				intent2.putExtra("addr", addr);
				intent2.putExtra("beginTimeStr", beginTimeStr);
				intent2.putExtra("activityId", good_id);
				intent2.putExtra("buyFrom", buyFrom);
				startActivity(intent2);
			}
		}else if(er.equals("buyVip")&&chongzhiVip_weichat_zfb&&pay_dianbi_linear.getVisibility() == View.VISIBLE){
			getDianBiPresenter.getData(good_id);
			System.out.println("充值完点币后 回到结算页面FacePayForActivity");
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付结果
		if (resp.getType() == 5) {
			// errCode 0 opens the success page without buyFrom, sets RESULT_OK and posts
			// PayFinishEvent; finish runs whatever the code, and response types other than 5 also
			// finish through wechatFailed.
			if (resp.errCode == 0) {
				finish();
				Intent intent2 = new Intent(FacePayforActivity.this,PaySuccessActivity.class);
				intent2.putExtra("addr", addr);
				intent2.putExtra("beginTimeStr", beginTimeStr);
				intent2.putExtra("activityId", good_id);
				startActivity(intent2);
				setResult(RESULT_OK);
				EventBus.getDefault().post(new PayFinishEvent());
			}
			finish();
		} else {
			wechatFailed();
		}
	}

	@Override
	public void onReq(BaseReq arg0) {

	}
	/**
	 * 获取点币余额成功后回调
	 */
	@Override
	public void success(FaceGetDianBiBean bean) {
		// Acts only on code "100" with a result; for example a remaining amount of 35.7 shows as
		// 35 because of the int cast.
		if(bean.getCode()!=null&&bean.getCode().equals("100")){
			if(bean.getResult()!=null){
				if(bean.getResult().isIsEnough()){
					pay_yue_buzu_rela.setVisibility(View.GONE);
					sure_payfor.setVisibility(View.VISIBLE);
					sure_payfor_grey.setVisibility(View.GONE);
				}else{
					pay_yue_buzu_rela.setVisibility(View.VISIBLE);
					sure_payfor.setVisibility(View.GONE);
					sure_payfor_grey.setVisibility(View.VISIBLE);
					dianbiYue = bean.getResult().getRemainAmount();
					int dianYue = (int) dianbiYue;
					pay_dianbi_yue.setText(""+dianYue);
				}
			}
		}
	}

	@Override
	public void failure() {
		// Only logs; the buttons keep whatever state they had, so with pay_type 3 they stay as the
		// layout set them.
		System.out.println("获取点币余额error");
	}
}
