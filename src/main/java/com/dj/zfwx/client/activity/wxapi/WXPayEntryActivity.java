/*
 * Runs a WeChat payment: it reads order details from the launching intent, asks a backend for
 * prepay data, hands a PayReq to the WeChat app, and turns WeChat's reply into an activity result
 * and EventBus posts. onCreate calls initInstance, which fills the order fields and then calls
 * createWXPay; that builds the IWXAPI, checks the installed WeChat, and picks answerSendToback or
 * sendToBack. Their network callbacks store prepay values in fields and then post a message to
 * hand, which builds and sends the PayReq. WeChat's reply comes back through onNewIntent and
 * handleIntent into onResp, which posts "wxpay" or "wechatFail" and finishes.
 */
package com.dj.zfwx.client.activity.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.bean.WxPayBean;
import com.dj.zfwx.client.activity.live_new.logic.LiveBuyMgr;
import com.dj.zfwx.client.activity.live_new.net.JsonResponseHandler;
import com.dj.zfwx.client.activity.market.event.PayFinishEvent;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.api.AnswerManager;

import app.api.OfflineManager;

import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class WXPayEntryActivity extends ParentActivity implements IWXAPIEventHandler{
	
	/**
	 * Created in createWXPay and set to null in onDestroy; the three send methods skip sendReq
	 * while it is null, so a reply arriving after destruction sends nothing.
	 */
	private IWXAPI api ;
	
	private static final String TAG = "WXPEntryActivity";
	/**
	 * Message codes handled by hand; the failure code 10001 is written as a literal at each call
	 * site.
	 */
	private static final int GET_PREPAYID_SUCCESS = 1400;
	private static final int GET_NEW_LIVE_WX_SUCCESS = 1;
	private static final int GETCOMMON_PREPAYID_SUCCESS = 1401;
	/**
	 * Read from the "isfromeanswer" extra; when true, the order fields below stay unset and
	 * answerSendToback is used instead of sendToBack.
	 */
	private boolean isfromanswer;
	private String pid;
	/**
	 * Prepay values written by the network callbacks and read by the onDateReady methods; each
	 * callback assigns them before it posts its message.
	 */
	private String nonceStr;
	private long timeStamp;
	private String sign;
	
	private String oid;
	private String wXTotal;
	private String wXBody;
	
	
	/**
	 * Read only on the non-answer path; a non-null payMode makes sendToBack start the
	 * PayCommonUtil request.
	 */
	private String payMode,productType,buyChannel,productId,accessToken;

	/**
	 * The common path keeps the server's timestamp and package as strings, while the other paths
	 * use the long timeStamp and a fixed package.
	 */
	private String timeStampStr;

	private String packageX;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initInstance(getIntent());
	}
	
	void initInstance(Intent intent) {
		
		// With no extras, createWXPay is never called, api stays null and no payment request is
		// made.
		if (intent.getExtras() != null) {
			Intent intent_get = getIntent();
			isfromanswer = intent_get.getBooleanExtra("isfromeanswer", false);
			if (!isfromanswer) {
				wXBody = getIntent().getStringExtra("BODY");
				String str_tatol =  getIntent().getStringExtra("TOTAL");
				if(str_tatol != null){
					try {
						// A non-numeric TOTAL throws NumberFormatException, which is caught,
						// leaving wXTotal null on first launch.
						wXTotal = String.valueOf(AndroidUtil.formatDoubleToTwo(Double.parseDouble(str_tatol)));
					} catch (Exception e) {
						e.printStackTrace();
					}
					wXTotal = wXTotal;
				}
				oid = getIntent().getStringExtra("OID");
				payMode = getIntent().getStringExtra("payMode");

				productType = getIntent().getStringExtra("productType");
				buyChannel = getIntent().getStringExtra("buyChannel");

				productId = getIntent().getStringExtra("productId");

				accessToken = getIntent().getStringExtra("accessToken");


			}

			createWXPay(); 
		}
	}
	
	
	@Override
	protected void onDestroy() {
		api = null;
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Posts failure and sets the failure result on the first back press only, then lets
		// super.onKeyDown handle the key as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
				
				EventBus.getDefault().post("wechatFail");
				
				setResult(10220);
				ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.wx_pay_failed));
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent makes later getIntent calls see WeChat's reply, and handleIntent dispatches
		// that reply to onResp or onReq.
		setIntent(intent);
        api.handleIntent(intent, WXPayEntryActivity.this);
	}
	
	private void wechatFailed()
	{
		setResult(10220);
		finish();
	}
	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// 5: 微信支付的响应类型
		if (resp.getType() == 5) {
			// errCode 0 is success; -1 is the value of Activity.RESULT_OK.
			if (resp.errCode == 0) {
				EventBus.getDefault().post("wxpay");
				setResult(-1);
				EventBus.getDefault().post(new PayFinishEvent());
			} else {
				System.out.println("230802--- wxpayentryactivity  支付失败："+ resp.errCode);
				EventBus.getDefault().post("wechatFail");

				setResult(10220);
				ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.wx_pay_failed));
				
			}
			finish();
		} else {
			// Any response that is not a payment response is treated as a failed payment.
			EventBus.getDefault().post("wechatFail");
			setResult(10220);
			ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.wx_pay_failed));
			wechatFailed();
		}
	}

	private void createWXPay() {
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		
        api.handleIntent(getIntent(), this);
        // Both checks are needed: WeChat must be installed and must report an API level of at
        // least the given constant.
        boolean hasWXSDK = api.isWXAppInstalled() && (api.getWXAppSupportAPI() >= 0x22000001);
        
        if (hasWXSDK) {
        	Log.i(TAG, "wx is support!");
        	if(isfromanswer){
        		answerSendToback();
        	}else {
        		sendToBack();
        	}
        }
        else
        {
        	// Picks the "not installed" message when WeChat is missing, and otherwise the message
        	// for an unsupported version.
        	showToast(!api.isWXAppInstalled() ? R.string.wx_check_noins_failed : R.string.wx_check_failed);
        	
        	setResult(10220);
        	EventBus.getDefault().post("wechatFail");
        	finish();
        }
	}
	//微信支付逻辑
	private void sendToBack(){
		Log.i(TAG, "sendToBack start!");
		Bundle bundle = getIntent().getExtras();
		final boolean isLiveBuy = bundle.getBoolean("isFromLive", false);
		if(isLiveBuy){
			final int payMchId = bundle.getInt("payMchId", -1);
			final String payInOrderCode = bundle.getString("payInOrderCode" , null);
			final String payTitle = bundle.getString("payTitle", null);
			
			// On failure, 10002 goes to the handler from getHandle() and 10001 goes to hand, which
			// ends the activity with the failure result.
			LiveBuyMgr.getInstance().get_wxKey(payInOrderCode, payMchId, payTitle, new JsonResponseHandler(){
				@Override
				public void onFailure(int errCode, String result) {
					getHandle().sendEmptyMessage(10002);
					hand.sendEmptyMessage(10001);
				}
				@Override
				public void onSuccess(com.alibaba.fastjson.JSONObject result) {
					com.alibaba.fastjson.JSONObject json = result;
					// Round-trips the fastjson object through a string so it can be bound to
					// WxPayBean, which carries every PayReq field for the live path.
					WxPayBean wxPayBean = JSON.parseObject(json.toJSONString(), WxPayBean.class);
					Message msg = Message.obtain();
					msg.what = GET_NEW_LIVE_WX_SUCCESS;
					msg.obj = wxPayBean;
					hand.sendMessage(msg);
				}
			});
		} else{
			// A null result from parseNoCreate skips this request entirely.
			String[] mStrings = AndroidUtil.parseNoCreate(oid, wXTotal);
			if(mStrings != null){
				Log.i("微信支付调试：", "点同宝或模板支付也会过来");
				OfflineManager offlineManager = new OfflineManager();
				offlineManager.getWxKey(mStrings[0], mStrings[1],
						mStrings[2],  wXBody,wXTotal, 
						MyApplication.getInstance().getAccess_token(), false, new ResponseCallback() {
							@Override
							public void handleResponse(JSONObject response) {
								int ret = response.optInt("ret", 0);
								// setFailedMessage is given ret and msg before success is checked,
								// so it runs for both outcomes.
								setFailedMessage(ret, response.optString("msg", ""));
								if(ret == 0) {// response返回成功。
									try {
										// The order id is stored on the application object so
										// other screens can read it after the payment returns.
										String ord = response.optString("order_id", null);
										MyApplication.getInstance().setPayMOrderid(ord);
										pid = response.optString("prepayId");
										nonceStr = response.optString("nonceStr");
										timeStamp = response.optLong("timeStamp");
										sign = response.optString("sign");
										hand.sendEmptyMessage(GET_PREPAYID_SUCCESS);
									} catch (Exception e) {
										e.printStackTrace();
										hand.sendEmptyMessage(10001);
										
									}
								} else {
									getHandle().sendEmptyMessage(10002);
									hand.sendEmptyMessage(10001);
								}
							}
							
							@Override
							public void handleError(int error) {// 微信支付，error。请求错误。
								hand.sendEmptyMessage(10001);
							}
						});
			}
			//微信支付。
			if(payMode !=null){
				System.out.println("210301，新改会员&&点同宝-微信sendToBack里");
				PayCommonUtil.getInstance().payCommon(payMode,productType,buyChannel,productId, accessToken,null,new PayCommonUtil.PayResultListener() {
					@Override
					public void onSuccess(PayCommonBean mBean) {
						// ret is compared as the string "0"; a null ret also counts as failure.
						if(mBean.getRet() != null) { // response返回成功。
							if(mBean.getRet().equals("0")) {
								System.out.println("210301，新改微信 点同宝PayCommonUtil--,成功："+ mBean.getRet());
								String ord = mBean.getOrderId();
								MyApplication.getInstance().setPayMOrderid(ord);
								pid = mBean.getPrepayId();
								nonceStr = mBean.getNonceStr();
								timeStampStr = mBean.getTimeStamp();
								sign = mBean.getSign();
								packageX = mBean.getPackageX();
								hand.sendEmptyMessage(GETCOMMON_PREPAYID_SUCCESS);
							} else {
								System.out.println("210301，新改微信 点同宝PayCommonUtil,出错："+ mBean.getRet());
								hand.sendEmptyMessage(10001);
							}
						} else {
							hand.sendEmptyMessage(10001);
						}
					}
					@Override
					public void onFail(Exception e) {
						System.out.println("210301，新改微信 点同宝PayCommonUtil,出错："+ e.getMessage());
						hand.sendEmptyMessage(10001);
					}
				});
			}
		}
	}
	
	//答疑金币微信支付
	private void answerSendToback(){
		Intent intent = getIntent();
		AnswerManager answerManager = new AnswerManager();
		answerManager.getTenPayPrepay(intent.getStringExtra("answerId"), intent.getStringExtra("orderType"), intent.getStringExtra("teacherId"), intent.getStringExtra("platformId"), intent.getStringExtra("channelId"), intent.getStringExtra("payType"),
				new ResponseCallback() {
					@Override
					public void handleResponse(JSONObject response) {
						// Here code 100 means success; if "result" is missing, optJSONObject
						// returns null, the optString call throws, and the catch sends 10001.
						if (response.optInt("code") == 100) {
							try {
								JSONObject resJson = response.optJSONObject("result");
								pid = resJson.optString("prepayId");
								nonceStr = resJson.optString("nonceStr");
								timeStamp = resJson.optLong("timeStamp");
								sign = resJson.optString("sign");
								hand.sendEmptyMessage(GET_PREPAYID_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								hand.sendEmptyMessage(10001);
							}

						} else {
							getHandle().sendEmptyMessage(10002);
							hand.sendEmptyMessage(10001);
						}
					}

					@Override
					public void handleError(int error) {
						hand.sendEmptyMessage(10001);
					}
				});
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * PayReq sending and finish run on that thread whatever thread the network callbacks use.
	 */
	private final Handler hand = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case GET_PREPAYID_SUCCESS:{
				onDateReadyForGetPid();
				break;
			}
			// 直播购买微信支付
			case GET_NEW_LIVE_WX_SUCCESS:{
				onLiveBuy((WxPayBean)msg.obj);
				break;
			}
			case GETCOMMON_PREPAYID_SUCCESS:{
				onDateReadyForGetCommonPid();
				break;
			}
			// As the last case it needs no break; unknown codes are ignored.
			case 10001:{
				onDateReadyForGetPidIsError();
			}
			}
		}
	};
	
	/**
	 * Every PayReq field comes from the server's bean, including appId and packageValue.
	 */
	private void onLiveBuy(WxPayBean wxPayBean) {
		PayReq req = new PayReq();
		req.appId = wxPayBean.getAppId();
		req.partnerId = wxPayBean.getPartnerId();
		req.prepayId = wxPayBean.getPrepayId();
		req.nonceStr = wxPayBean.getNonceStr();
		req.timeStamp = wxPayBean.getTimeStamp();
		req.packageValue = wxPayBean.getPackageValue();
		req.sign = wxPayBean.getSign();
		if(api != null)
			api.sendReq(req);
	}
	
	private void onDateReadyForGetPidIsError(){
		setResult(10220);
		EventBus.getDefault().post("wechatFail");
		finish();
	}
	
	private void onDateReadyForGetPid(){
		Log.i(TAG, "onDateReadyForGetPid!");
		PayReq req = new PayReq();
		// The app and partner ids are fixed, the package is the fixed "Sign=WXPay", and the long
		// timestamp is turned into the string PayReq expects.
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = "YOUR_WECHAT_PARTNER_ID";
		req.prepayId = pid;
		req.nonceStr = nonceStr;
		req.timeStamp = String.valueOf(timeStamp);
		req.packageValue = "Sign=WXPay";
		req.sign = sign;
		if(api != null)
			api.sendReq(req);
	}
	private void onDateReadyForGetCommonPid(){
		Log.i(TAG, "onDateReadyForGetPid!");
		PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = "YOUR_WECHAT_PARTNER_ID";
		req.prepayId = pid;
		req.nonceStr = nonceStr;
		// Unlike onDateReadyForGetPid, the timestamp and package come straight from the
		// PayCommonBean strings.
		req.timeStamp = timeStampStr;
		req.packageValue = packageX;
		req.sign = sign;
		System.out.println("210302: appId:"+req.appId+
				"\npartnerId："+req.partnerId+
				"\nprepayId："+req.prepayId+
				"\nnonceStr："+req.nonceStr+
				"\ntimeStamp："+req.timeStamp+
				"\npackageValue："+req.packageValue+
				"\nsign："+req.sign+"\n");
		if(api != null)
			api.sendReq(req);
	}


}
