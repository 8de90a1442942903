/*
 * Checkout screen for a voice item. It reads a name, a type and two prices from the launching
 * Intent, shows the price that matches the type, and lets the user pick one of two payment
 * channels, tracked through ImageView tags. On confirm it asks PayCommonUtil for an order and
 * hands the order to the Alipay or WeChat SDK. Alipay results return from a worker thread through
 * mHandler, WeChat success arrives as the EventBus string "wxpay", and either path opens
 * PayforSucessActivity. For type "0" a Timer counts down and finishes the screen, and leaving
 * early through back asks for confirmation before DelFirstPresenter releases the item.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.BaseDialog;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.WebPayActivity;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.voiceroom.bean.DelFirstBean;
import com.dj.zfwx.client.activity.voiceroom.presenter.DelFirstPresenter;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.DelFirstViewCallBack;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * 购买
 */
public class PayForActivity extends BaseVoiceActivity implements IWXAPIEventHandler, DelFirstViewCallBack {

    /**
     * APP_ID creates and registers the IWXAPI and is sent as the appId of the PayReq, while MCH_ID
     * is sent as its partnerId.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String MCH_ID = "YOUR_WECHAT_MCH_ID";

    private ImageView voice_detail_back;
    private TextView sure_payfor;
    private EditText payfor_edittext;
    /**
     * Static handle assigned in initViews so that PayforSucessActivity can finish this screen, and
     * it holds whichever instance ran initViews last.
     */
    public static Activity mPayForActivity;
    /**
     * Passed to getContext to pull the callback URL when the web-payment intent is built in
     * onDataReadyForGetPid.
     */
    private String res_data = null;
    private TextView mName;
    private TextView mPrice;
    private ImageView mZhifubaoImg;
    private ImageView mWechatImg;
    private RelativeLayout mZhifubao;
    private RelativeLayout mWechat;
    private TextView daojishi_time;//计时器的时间
    private LinearLayout diandu_daojishi_linear;
    private String addsName;
    /**
     * A value of "0" selects the first-read flow: countdown, confirm dialog on exit and the
     * first-read price. Any other non-null value selects the follow-read flow, and null skips the
     * countdown, the price and the back-arrow action.
     */
    private String addsType;
    private String addsShouduPrice;
    private String addsGenduPrice;
    private DelFirstPresenter delFirstPresenter;
    private String voice_id;
    /**
     * The first tick decrements before displaying, so the label shows 120 first and reaches 0 on
     * tick 121. On tick 122 the value becomes -1 and the screen finishes, about 122 seconds after
     * scheduling.
     */
    int second = 121;
    /**
     * Set to null once cancelled (by the follow-read back arrow, the countdown end or onDestroy),
     * so every user checks for null before cancelling again.
     */
    Timer timer = new Timer();//定时任务

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initViews() {
        AndroidUtil.setStatusBar(this);
        mPayForActivity = this;
        //注册eventbus
        EventBus.getDefault().register(this);
        //获取Intent中的数据
        Intent intent = getIntent();
        // These extras are read once here. voice_id is the goods id sent with both payment
        // requests and also the id released through DelFirstPresenter.
        addsName = intent.getStringExtra("VOICE_CHARGE_NAME");
        addsType = intent.getStringExtra("VOICE_CHARGE_TYPE");
        addsShouduPrice = intent.getStringExtra("VOICE_CHARGE_SHOUDU_PRICE");
        addsGenduPrice = intent.getStringExtra("VOICE_CHARGE_GENDU_PRICE");
        voice_id = intent.getStringExtra("voice_id");
        // The presenter receives this activity as its callback target, so its results come back to
        // success and failure below.
        delFirstPresenter = new DelFirstPresenter(this);
        System.out.println("addsShouduPrice:" + addsShouduPrice + ", addsGenduPrice:" + addsGenduPrice + " ,addsType:" + addsType);
        //初始化控件
        mName = (TextView) findViewById(R.id.adds_voice_price);//语音名称
        mPrice = (TextView) findViewById(R.id.payfor_price);//订单价格
        //点读时间
        diandu_daojishi_linear = (LinearLayout) findViewById(R.id.diandu_daojishi_linear);
        daojishi_time = (TextView) findViewById(R.id.daojishi_time);
        mZhifubaoImg = (ImageView) findViewById(R.id.payfor_zhifubao_select);//选择支付宝支付
        mWechatImg = (ImageView) findViewById(R.id.payfor_wechat_select);//选择微信支付
        mZhifubao = (RelativeLayout) findViewById(R.id.payfor_zhifubao_all);//支付宝点击事件
        mWechat = (RelativeLayout) findViewById(R.id.payfor_wechat_all);//微信点击事件
        voice_detail_back = (ImageView) findViewById(R.id.voice_detail_back);//返回键
        sure_payfor = (TextView) findViewById(R.id.sure_payfor);//确认支付按钮
        payfor_edittext = (EditText) findViewById(R.id.payfor_edittext);
        // The countdown is scheduled only for type "0", with the first tick one second later. A
        // TimerTask instance can be scheduled only once, so task is not reused.
        if (addsType != null) {
            if (addsType.equals("0")) {
                //是首读 显示倒计时
                diandu_daojishi_linear.setVisibility(View.VISIBLE);
                timer.schedule(task, 1000, 1000);
            } else {
                diandu_daojishi_linear.setVisibility(View.GONE);

            }
        }

        if (addsName != null && !addsName.equals("")) {
            mName.setText(addsName);//添加语音名称
        }
        //语音订单价格
        if (addsType != null && addsShouduPrice != null && addsGenduPrice != null) {
            // The price string is parsed as a float and truncated to int, so "9.90" shows as 9. A
            // non-numeric string throws NumberFormatException here, and if either price is null
            // nothing is shown.
            if (addsType.equals("0")) {
                //首读专区
                mPrice.setText((int) Float.parseFloat(addsShouduPrice) + "");
            } else {
                //点读专区
                mPrice.setText((int) Float.parseFloat(addsGenduPrice) + "");
            }
        }
        //支付订单
        //初始选中微信支付
        mZhifubaoImg.setTag(0);
        // The starting tag pair Alipay 0 / WeChat 1 makes WeChat the default choice. The confirm
        // handler decides the channel from these tags alone, not from the images.
        mWechatImg.setTag(1);//选择状态
        //支付宝点击监听
        mZhifubao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {//选择支付宝支付
                mZhifubaoImg.setImageResource(R.drawable.payfor_stype_select);
                mWechatImg.setImageResource(R.drawable.payfor_stype_unselect);
                // The pair 1/0 is what the confirm handler treats as Alipay, and each listener
                // always sets both tags so that exactly one channel stays at 1.
                mZhifubaoImg.setTag(1);//1表示选中状态
                mWechatImg.setTag(0);//0表示未选中状态
            }
        });
        //微信点击监听
        mWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//选择微信支付
                mZhifubaoImg.setImageResource(R.drawable.payfor_stype_unselect);
                mWechatImg.setImageResource(R.drawable.payfor_stype_select);
                mZhifubaoImg.setTag(0);
                mWechatImg.setTag(1);
            }
        });
        //返回键的点击事件
        voice_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on every tap but only shown for type "0". Other non-null
                // types cancel the countdown and close immediately, and a null type leaves the tap
                // with no visible effect.
                final BaseDialog dialog = new BaseDialog(PayForActivity.this).builder();
                View view2 = LayoutInflater.from(PayForActivity.this).inflate(R.layout.shouduquan_back, null);
                TextView dialog_sure = (TextView) view2.findViewById(R.id.dialog_sure);
                TextView dialog_cancel = (TextView) view2.findViewById(R.id.dialog_cancel);
                dialog.setView(view2);
                if (addsType != null) {
                    if (addsType.equals("0")) {
                        //首读专区
                        dialog.show();
                    } else {
                        //点读专区
                        if(timer!=null)
                        {
                            timer.cancel();
                            timer =null;
                        }
                        // Closing here skips DelFirstPresenter, so only the first-read flow
                        // releases the item on exit.
                        PayForActivity.this.finish();
                    }
                }

                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming starts the release request and closes without waiting for
                        // success or failure. With a null voice_id the tap does nothing and the
                        // dialog stays open.
                        if (voice_id != null) {
                            delFirstPresenter.getData(voice_id);
                            PayForActivity.this.finish();//取消抢购
                        }
                    }
                });
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.disMiss();
                    }
                });
            }
        });
        //确认支付的点击事件
        sure_payfor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both channels send the same access token. The branch is chosen by the tag pair,
                // and any other tag combination does nothing.
                String token = MyApplication.getInstance().getAccess_token();
                int group = MyApplication.getInstance().getGroupChoose();

                // 支付宝选中为 1/0，微信选中为 0/1
                int tag1 = (int) mZhifubaoImg.getTag();
                int tag2 = (int) mWechatImg.getTag();
                if (tag1 == 1 && tag2 == 0) {
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("access_token", token);
                    hashMap.put("domain", String.valueOf(group)); //集团
                    hashMap.put("goodId", voice_id); //商品ID
                    hashMap.put("payChannels", "2");
                    hashMap.put("isFirst",addsType);
                    // The first argument is "10" here and "11" in the WeChat branch. The remaining
                    // arguments carry the goods id, token and type.
                    PayCommonUtil.getInstance()
                            .payCommon("10", "20", "12", voice_id, token, addsType, new PayCommonUtil.PayResultListener() {
                                @Override
                                public void onSuccess(PayCommonBean bean) {
                                    // Payment starts only when ret is "0" and prepayStr is
                                    // non-null. A null ret or a null prepayStr ends silently,
                                    // while any other ret shows the failure toast.
                                    if (bean.getRet() != null) {
                                        if (bean.getRet().equals("0")) {
                                            if (bean.getPrepayStr() != null) {
                                                System.out.println("点读PayCommonUtil,成功：" + bean.toString());
                                                // The order string is kept in a field so the pay
                                                // thread can read it.
                                                zfbSign = bean.getPrepayStr();
                                                // PayTask.payV2 blocks while the Alipay flow runs,
                                                // so it is run on a new thread. Its result map is
                                                // posted to mHandler with what = 1, which equals
                                                // SDK_PAY_FLAG.
                                                Runnable payRunnable = new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        PayTask alipay = new PayTask(PayForActivity.this);
                                                        System.out.println("点读sign : " + zfbSign);
                                                        Map<String, String> result = alipay.payV2(zfbSign, true);
                                                        L.i("点读msp", result.toString());
                                                        Message msg = new Message();
                                                        msg.what = 1;
                                                        msg.obj = result;
                                                        mHandler.sendMessage(msg);
                                                    }
                                                };
                                                Thread payThread = new Thread(payRunnable);
                                                payThread.start();
                                            }
                                        } else {
                                            System.out.println("点读PayCommonUtil,错误：" + bean.getRet());
                                            showPayFailed();
                                        }
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    System.out.println("面授PayCommonUtil,出错：" + e.getMessage());
                                    showPayFailed();
                                }
                            });

                } else if (tag1 == 0 && tag2 == 1) {
                    // A new API object is created and registered on every tap and kept in api,
                    // which onDateReadyForGetPid later uses to send the request.
                    api = WXAPIFactory.createWXAPI(PayForActivity.this, APP_ID);
                    api.registerApp(APP_ID);
                    api.handleIntent(PayForActivity.this.getIntent(), PayForActivity.this);
                    // The order is requested only when WeChat is installed and reports an SDK
                    // level at least this constant.
                    boolean supportApi = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
                    if (supportApi) {
                        Log.i("PayForActivity", "wx is support!");
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("access_token", token);
                        hashMap.put("domain", String.valueOf(group)); //集团
                        hashMap.put("goodId", voice_id); //商品ID
                        hashMap.put("payChannels", "2");
                        hashMap.put("isFirst",addsType);
                        PayCommonUtil.getInstance().payCommon("11", "20", "12", voice_id, token, addsType, new PayCommonUtil.PayResultListener() {
                            @Override
                            public void onSuccess(PayCommonBean bean) {
                                if (bean.getRet() != null) {
                                    if (bean.getRet().equals("0")) {
                                        System.out.println("点读微信支付" + bean.toString());
                                        // All four fields must be non-null, otherwise the order is
                                        // dropped without a message. Long.parseLong throws if the
                                        // timestamp is not numeric.
                                        if (bean.getPrepayId() != null && bean.getNonceStr() != null && bean.getTimeStamp() != null && bean.getSign() != null) {
                                            pid = bean.getPrepayId();//prepayid →prepay_id
                                            nonceStr = bean.getNonceStr();//nonceStr→noncestr
                                            timeStamp = Long.parseLong(bean.getTimeStamp());//timeStamp→timestamp
                                            sign = bean.getSign();//sign →sign
                                            //赋值成功调用支付
                                            onDateReadyForGetPid();
                                        }


                                    } else {
                                        System.out.println("wx点读PayCommonUtil,错误：" + bean.getRet());
                                        showPayFailed();
                                    }
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                System.out.println("点读PayCommonUtil,出错：" + e.getMessage());
                                showPayFailed();
                            }
                        });
                    } else {
                        // Shows a different message for "not installed" and "installed but too
                        // old", then returns result code 10220 to the caller before closing.
                        showToast(api.isWXAppInstalled() ? R.string.wx_check_failed : R.string.wx_check_noins_failed);
                        setResult(10220);
                        PayForActivity.this.finish();
                    }


                }
            }
        });

    }

    /**
     * The message code for Alipay results, which must equal the what value set in the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    String zfbSign;
    private IWXAPI api;
    private String sign;
    private String nonceStr;
    private String pid;
    private long timeStamp;

    @Override
    protected void initDatas() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_payfo;
    }

    /**
     * Built without an explicit Looper, so it binds to the thread that creates the activity (the
     * main thread), and handleMessage may touch the UI.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    //调用手机支付宝如果支付成功 在 handleMessage 中处理事件
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，
                    String resultInfo = payResult.getResult();

                    // Every status other than "9000" shows the failure toast, including a null or
                    // empty status, because TextUtils.equals is null-safe.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    L.e(resultInfo + ",点读resultStatus==" + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent1 = new Intent(PayForActivity.this, PayforSucessActivity.class);
                        startActivity(intent1);
                    } else {
                        ToastUtil.showToast(PayForActivity.this, "支付失败");
                    }

                    break;
                }

                default:
                    break;
            }
        }

        ;
    };
    /**
     * Read only by onDataReadyForGetPid when it builds the web payment request.
     */
    private String partner;
    private String request_token;

    /**
     * Callback from DelFirstPresenter. Code "100" is logged as a successful release, and nothing
     * else changes on this screen in either case.
     */
    @Override
    public void success(DelFirstBean bean) {
        if (bean != null) {
            if (bean.getCode() != null) {
                System.out.println("delFirst返回Code：" + bean.getCode());
                if (bean.getCode().equals("100")) {
                    System.out.println("取消抢购成功");
                }
            }
        }
    }

    /**
     * Release failures are only logged, and the user is not told.
     */
    @Override
    public void failure() {
        System.out.println("取消抢购error");

    }

    @Override
    public void getDataSucess(Object o) {

    }

    @Override
    public void getDataFailed() {

    }

    //支付宝支付
    private void onDataReadyForGetPid() {
        // Alipay web path, not to be confused with onDateReadyForGetPid (WeChat). It builds a
        // parameter map, turns it into a request string with AlipaySubmit.buildRequest, and opens
        // WebPayActivity with request code 1. onActivityResult treats RESULT_OK from that launch
        // as success.
        final String pre_auth_data = "<auth_and_execute_req>"//
                + "<request_token>" + request_token + "</request_token>"//
                + "</auth_and_execute_req>";

        Map<String, String> sParaTemp = new HashMap<String, String>();
        sParaTemp.put("service", "alipay.wap.auth.authAndExecute");
        sParaTemp.put("partner", partner);
        sParaTemp.put("_input_charset", "utf-8");
        sParaTemp.put("sec_id", "MD5");
        sParaTemp.put("format", "xml");
        sParaTemp.put("v", "2.0");
        sParaTemp.put("req_data", pre_auth_data);

        String sHtmlTextStr = AlipaySubmit.buildRequest("http://wappaygw.alipay.com/service/rest.htm?",
                sParaTemp, "get", "确认");

        Intent intent = new Intent();
        intent.setClass(this, WebPayActivity.class);
		/*url是支付授权成功后执行的支付请求*/
        intent.putExtra("PAY_URL", sHtmlTextStr);
        intent.putExtra("PAY_NO", "");
        intent.putExtra("CALL_BACK_URL", getContext(res_data));
        startActivityForResult(intent, 1);
    }

    /**
     * Returns the text between the first <call_back_url> and </call_back_url>. For example,
     * "<a><call_back_url>x</call_back_url></a>" gives start 3, plus 15 for the tag, which is 18,
     * and stop 19, so the result is "x". It returns null if either tag is missing.
     */
    private String getContext(String xml) {
        String pre = "<call_back_url>";
        String end = "</call_back_url>";
        int start = xml.indexOf(pre);
        int stop = xml.indexOf(end);
        if (start >= 0 && stop > 0) {
            return xml.substring(start + pre.length(), stop);
        }
        return null;
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread, including the PayCommonUtil
     * callbacks.
     */
    private void showPayFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(PayForActivity.this, "支付失败");
            }
        });
    }

    //隐藏软键盘
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists, which avoids a null dereference on getCurrentFocus.
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any keyboard opened for payfor_edittext each time the screen resumes, for example
        // after returning from a payment app.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(payfor_edittext.getWindowToken(), 0);

    }

    /**
     * 微信支付
     */
    private void onDateReadyForGetPid() {
        // Needs api created by the WeChat branch and pid, nonceStr, timeStamp and sign filled from
        // the order. The request is sent through the WeChat SDK, and success is handled in
        // onEventMainThread when "wxpay" is posted.
        Log.i("点读PayForActivity", "onDateReadyForGetPid!");
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = MCH_ID;
        req.prepayId = pid;
        req.nonceStr = nonceStr;
        req.timeStamp = String.valueOf(timeStamp);
        // A fixed package value paired with the server-computed sign, not a value from the order.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        api.sendReq(req);
    }


    /**
     * Empty because the WeChat branch passes this activity to handleIntent as the handler but acts
     * on no incoming request or response here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放定时器、 停止定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus支付成功   微信支付
     */
    public void onEventMainThread(String typeSucess) {
        // EventBus delivers String events here on the main thread. Only "wxpay" is acted on, and
        // other strings such as "refreshVoice" are ignored.
        if(typeSucess.equals("wxpay")){
            Intent intent1 = new Intent(PayForActivity.this, PayforSucessActivity.class);
            startActivity(intent1);
        }

    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For type "0" the back key shows the release dialog and is consumed. For any other or
        // null type the dialog is built but never shown, and the key is left to default handling.
        // The countdown is cancelled in onDestroy, not here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            final BaseDialog dialog = new BaseDialog(PayForActivity.this).builder();
            View view2 = LayoutInflater.from(PayForActivity.this).inflate(R.layout.shouduquan_back, null);
            TextView dialog_sure = (TextView) view2.findViewById(R.id.dialog_sure);
            TextView dialog_cancel = (TextView) view2.findViewById(R.id.dialog_cancel);
            dialog.setView(view2);
            if (addsType != null && addsType.equals("0")) {
                dialog.show();
            }
            dialog_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (voice_id != null) {
                        delFirstPresenter.getData(voice_id);
                        PayForActivity.this.finish();//取消抢购
                    }
                }
            });
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.disMiss();
                }
            });
            if (addsType != null && addsType.equals("0")) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the WebPayActivity launch from onDataReadyForGetPid, and only
        // RESULT_OK opens the success screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent1 = new Intent(PayForActivity.this, PayforSucessActivity.class);
            startActivity(intent1);
        }
    }

    /**
     * 定时器界面
     */
    TimerTask task = new TimerTask() {
        // Runs once a second on the Timer's own thread. The decrement and the label update are
        // posted to the main thread, so second is only changed there.
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    second--;
                    // Counts 120 down to 0. On the next tick it stops the timer and finishes the
                    // screen without releasing the item through DelFirstPresenter.
                    if (second >= 0) {
                        daojishi_time.setText(second + "");
                    }else{
                        //释放定读监听器
                        if(timer!=null)
                        {
                            timer.cancel();
                            timer =null;
                        }
                        PayForActivity.this.finish();
                    }
                }
            });
        }
    };

}
