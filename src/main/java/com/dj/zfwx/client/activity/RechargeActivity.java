/*
 * Lets the user pay an amount, either to top up the account balance or to buy a course identified
 * by SPEID, through Alipay or WeChat. The amount and mode are read from the launching Intent in
 * initInstance, which must run before initUI parses them. Alipay top-ups get a signed order
 * through PayCommonUtil, and course purchases get one through an HTTP call in zfbPay. Both hand
 * the sign to PayTask on a background thread and post the result to mHandler. WeChat payments go
 * through WXPayEntryActivity and end in onActivityResult. zfbSign and buyWay are shared by the
 * click handlers, the worker thread and the handler.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.bean.DtbZfbNewPayBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值中心
 */
public class RechargeActivity extends ParentActivity {
    private static final String TAG = "RechargeActivity";
    /**
     * Read from ISRECHARGEORMAJORLECTURE. It chooses the title, the note text, which Alipay path
     * runs and the success toast.
     */
    private boolean isRechargeOrMajorLecture = true;//默认是充值,false是购买专业课
    private TextView noteTextView;
    private ImageView zfbImageView, weChatImageView;
    /**
     * Kept as the Intent's strings. initUI parses myCash and payCash as doubles, so both must be
     * present and numeric by then.
     */
    private String myCash, payCash, spe_id;//充值界面会使用,专业课购买界面会使用

    /**
     * Matched in onActivityResult to recognise the result of the WeChat payment screen.
     */
    private static final int JUMP_WEBPAYVIEW_CODE = 1911;//跳转微信支付页面代码
    /**
     * Both Alipay click handlers set a marker value here, and mHandler acts on a success status
     * only when the marker matches.
     */
    String buyWay = "";

    void initInstance(Bundle savedInstanceState) {
        // Without extras, the fields keep their defaults: top-up mode and null strings.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                myCash = getIntent().getStringExtra("USERMONEY");
                payCash = getIntent().getStringExtra("PAYCASH");
                isRechargeOrMajorLecture = getIntent().getBooleanExtra("ISRECHARGEORMAJORLECTURE", true);
                spe_id = getIntent().getStringExtra("SPEID");
            }
        }
    }

    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        setMidTitles(isRechargeOrMajorLecture ? R.string.set_recharge_title : R.string.set_recharge_title_2);

        noteTextView = (TextView) findViewById(R.id.recharge_view_top_note);
        zfbImageView = (ImageView) findViewById(R.id.recharge_view_zfb_img);
        weChatImageView = (ImageView) findViewById(R.id.recharge_view_wechat_img);

        // These formatted values are used only for the note text. The productId below is computed
        // from the raw payCash string.
        double myCash_double = AndroidUtil.formatDoubleToTwo(Double.parseDouble(myCash));
        double payCash_double = AndroidUtil.formatDoubleToTwo(Double.parseDouble(payCash));
        if (isRechargeOrMajorLecture) {//充值
            noteTextView.setText(AndroidUtil.setParamString("", this, R.string.set_recharge_note_show, new Object[]{myCash_double, payCash_double}));
        } else {//专业课购买
            TextView zfbTextView = (TextView) findViewById(R.id.recharge_view_zfb_txt);
            TextView wechatTextView = (TextView) findViewById(R.id.recharge_view_wechat_txt);

            zfbTextView.setText(R.string.set_recharge_major_zfb);
            wechatTextView.setText(R.string.set_recharge_major_wechat);
            noteTextView.setText(AndroidUtil.setParamString("", this, R.string.set_recharge_note_majorlecture, new Object[]{payCash_double}));
        }
        final String v = payCash;//充值金额
        // Multiplies the amount by 100 and rounds to the nearest whole cent, e.g. "12.5" gives
        // 1250.
        double pay_money = Double.parseDouble(v) * 100;
        final int pay_moneyToInt = (int) Math.round(pay_money);
        // Joins the group choice and the amount in cents, e.g. group 3 with "12.5" gives "3_1250".
        final String cz_productId = MyApplication.getInstance().getGroupChoose() + "_" + pay_moneyToInt + "";//在线充值productId
        zfbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opened here is closed by payFailed, by mHandler or by
                // onActivityResult.
                showProgressBarDialog(R.id.recharge_view_all);

                if (isRechargeOrMajorLecture) {//充值
                    buyWay = "JUMP_WEBPAYVIEW_CODE";//跳转支付宝页面支付代码
                    //11, 微信  10 支付宝
                    commonPay("10", "12", "12", cz_productId);
                } else {//专业课购买
                    buyWay = "JUMP_WEBPAYVIEW_CODE";//跳转支付宝页面支付代码
                    zfbPay(2, null, spe_id, getResources().getString(R.string.set_recharge_spe_pay), payCash);
                }
            }
        });
        // In either mode this button sends the top-up parameters and cz_productId, and its result
        // returns through onActivityResult.
        weChatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showProgressBarDialog(R.id.recharge_view_all);

                Intent intent = new Intent(RechargeActivity.this, WXPayEntryActivity.class);
                System.out.println("210323，收藏页新改点币不足 在线充值点币-微信onWxPay");
                intent.putExtra("payMode","11");
                intent.putExtra("productType","12");
                intent.putExtra("buyChannel","12");
                intent.putExtra("productId",cz_productId);
                intent.putExtra("accessToken",MyApplication.getInstance().getAccess_token());
                startActivityForResult(intent, JUMP_WEBPAYVIEW_CODE);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is closed for any result. Only RESULT_OK shows success and closes the screen;
        // any other result leaves the screen open for another try.
        if (requestCode == JUMP_WEBPAYVIEW_CODE) {
            cancelProgressBarDialog();
            if (resultCode == RESULT_OK) {
                showToast(isRechargeOrMajorLecture ? "充值成功！" : "购买专业课成功！");
                finish();
            }
        }
    }


    /**
     * 通过统一支付接口获取支付宝签名并发起支付
     */
    private void commonPay(final String payMode, final String productType, final String buyChannel, final String productId)
    {
        System.out.println("210323--payMode:" + payMode + ", productType:" + productType + ", buychannel:" + buyChannel + ", productId:" + productId);
        MyApplication myApp = MyApplication.getInstance();
        String accessToken = myApp.getAccess_token();
        PayCommonUtil.getInstance().payCommon(payMode, productType, buyChannel, productId, accessToken,null,
                new PayCommonUtil.PayResultListener() {
                    @Override
                    public void onSuccess(PayCommonBean bean) {
                        // Payment starts only when ret is "0" and prepayStr is non-null. Any other
                        // reply, or onFail, starts nothing and reports the failure.
                        if (bean.getRet() != null){
                            Log.i("PayTools","返回： " + bean.toString());
                            if (bean.getRet().equals("0")) {
                                if (bean.getPrepayStr() != null) {
                                    // Stored in a field so the payment runnable can read it.
                                    zfbSign = bean.getPrepayStr();

                                    // payV2 blocks while the Alipay flow runs, so it runs on a new
                                    // thread. The true argument asks the SDK to show its loading
                                    // indicator.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(RechargeActivity.this);
                                            System.out.println("210323 收藏-点币充值sign : " + zfbSign + "  =====");
                                            Map<String, String> result = alipay.payV2(zfbSign, true);
                                            L.i("210323  收藏-点币充值msp", result.toString());
                                            // what = 1 is the only case mHandler handles.
                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                    // Returning here skips the payFailed call below, which covers
                                    // a null ret, a ret other than "0" and a null prepayStr.
                                    return;
                                }
                            }
                        }
                        payFailed();

                    }

                    @Override
                    public void onFail(Exception e) {
                        System.out.println("210323收藏-点币充值 获取支付宝秘钥error");
                        payFailed();
                    }
                });

    }

    private void payFailed() {
        // Posting through mHandler moves the dialog and toast work onto the handler's thread, so
        // payFailed can be called from the network callbacks or from the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                ToastUtil.showToast(RechargeActivity.this, "支付失败");
            }
        });
    }

    String zfbSign;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG,"onCreate");
        super.onCreate(savedInstanceState);
        initInstance(savedInstanceState);// 初始化参数
        // The layout is set before initUI because initUI looks up its views.
        setContentView(R.layout.activity_recharge);

        initUI();
    }

    /**
     * 支付宝支付
     */
    public void zfbPay(int type, String num, String id, String name, String cash) {

        String orderNo;
        Map<String, String> map1;
        MyApplication myApp;
        String phone;
        String domain;
        String price;

        // The order number is built from type, num and id, then split against the price. A null
        // split aborts with the failure toast before any request is sent.
        orderNo = AndroidUtil.createOrderNo(type, num, id);
        price = "" + cash;

        String[] orderNoParts = AndroidUtil.parseNoCreate(orderNo, price);
        if (orderNoParts == null) {
            payFailed();
            return;
        }
        myApp = MyApplication.getInstance();
        phone = myApp.getAccess_token();
        domain = String.valueOf(MyApplication.getInstance().getGroupChoose());
        map1 = new HashMap<String, String>();

        // morder_id is sent only when the third part is non-empty. Parts 0 and 1 are always sent
        // as good_type and good_id.
        if (orderNoParts[2] != null && !orderNoParts[2].equals("")) {
            map1.put("morder_id", orderNo);
        }

        // access_token is omitted when null, and domain is omitted when empty.
        if (phone != null) {
            map1.put("access_token", phone);
        }

        if (!TextUtils.isEmpty(domain)) {
            map1.put("domain", String.valueOf(domain));
        }

        map1.put("good_type", orderNoParts[0]);
        map1.put("pay_type", "Z");
        map1.put("good_id", orderNoParts[1]);
        map1.put("terminal", "2");
        map1.put("product", name);
        map1.put("price", price);
        // 日志中不输出登录凭证
        Map<String, String> logMap = new HashMap<String, String>(map1);
        logMap.remove("access_token");
        Log.i("我的收藏-点币充值 支付宝购买","https://api.payment.example/v3/user/getAlipayAppKey.json?"+ logMap.toString());
        // Mirrors commonPay, but success here needs code "100" and a non-null sign in the result.
        OkhttpUtils.getInstance().asy(map1,
                "https://api.payment.example/v3/user/getAlipayAppKey.json", new AbstractUiCallBack<DtbZfbNewPayBean>() {
                    @Override
                    public void success(DtbZfbNewPayBean bean) {
                        if (bean != null){
                            Log.i("PayTools","返回： " + bean.toString());
                            // A null bean, any other code or a null sign falls through to
                            // payFailed.
                            if (bean.getCode().equals("100")) {
                                if (bean.getResult().getSign() != null) {
                                    zfbSign = bean.getResult().getSign();

                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(RechargeActivity.this);
                                            System.out.println("我的收藏-点币充值sign : " + zfbSign + "  =====");
                                            Map<String, String> result = alipay.payV2(zfbSign, true);
                                            L.i("我的收藏-点币充值msp", result.toString());
                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                    return;
                                }
                            }
                        }
                        payFailed();

                    }

                    @Override
                    public void failure(Exception e) {
                        System.out.println("我的收藏-点币充值 获取支付宝秘钥error1");
                        payFailed();
                    }
                });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs there, not on the payment thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // Wraps the map returned by payV2 to read its status and result text.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    L.e(resultInfo+",我的收藏-点币充值" +
                            "resultStatus=="+resultStatus + " , buyWay = " + buyWay);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        L.e("我的收藏-点币充值 支付成功,resultStatus=="+resultStatus + " , buyWay = " + buyWay);
                        // Success is acted on only when buyWay holds the marker that both Alipay
                        // click handlers set before paying.
                        if(!buyWay.equals("") && buyWay.equals("JUMP_WEBPAYVIEW_CODE")){
                            cancelProgressBarDialog();
                            showToast(isRechargeOrMajorLecture ? "充值成功！" : "购买专业课成功！");
                            finish();
                        }
                    } else {
                        // Any status other than 9000 closes the dialog, shows the failure toast
                        // and keeps the screen open.
                        cancelProgressBarDialog();
                        ToastUtil.showToast(RechargeActivity.this, "支付失败");

                    }
                    break;
                }
            }
        }

        ;
    };


}
