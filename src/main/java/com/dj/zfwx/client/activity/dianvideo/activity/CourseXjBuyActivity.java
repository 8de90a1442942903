/*
 * Buys a single course section, either free or through one of two third-party payment apps. Name,
 * price, course id and hours come from the intent. A price of exactly 0 hides the payment choice,
 * and tapping pay calls buyFreeCourse, whose success is posted to mHandler as 1501. Otherwise the
 * "zfb" route gets an order from PayCommonUtil and runs Alipay PayTask.payV2 on a worker thread,
 * posting the result map to mHandler as message 1. The "wx" route checks the WeChat app, gets an
 * order, then sends a PayReq. For WeChat, an EventBus "wxpay" string moves wxRequestSta to
 * "wxPaySuc", and the next onResume treats the purchase as done. Every success path ends in
 * onRenewSuccess, which returns payType "buycourse" and the order id when one is known.
 */
package com.dj.zfwx.client.activity.dianvideo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.api.CartManager;

import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class CourseXjBuyActivity extends ParentActivity implements IWXAPIEventHandler,
 View.OnClickListener{
    /**
     * Posted by buyZero when the free purchase succeeds and matched by case 1501 below.
     */
    private static final int	GET_ZERO_BUY = 1501;  //小节免费点击

    TextView renew_wxts,renew_name,xj_rmb,xj_price;
    private TextView number_class_ours;
    ImageView renew_back, wxImg, zfbImg;
    RelativeLayout renew_topay_rela,renew_zhifubao_all, renew_wechat_all;
    /**
     * payWay starts as "wx", so toPayWay takes the WeChat route if the user never taps a payment
     * row.
     */
    String buyName, course_id, payWay = "wx", buyWay, orderId, wxtsContent, zfbSign;
    private String classTime;
    double buyPrice;
    int renewDays;
    LinearLayout xj_linear, pay_xuanze_linear;

    /** 微信支付相关 */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private String pid;
    private String sign;
    private String nonceStr;
    private long timeStamp;
    /**
     * Moves from "none" to "before" in wxPay, to "wxPaySuc" in onEventMainThread, and back to
     * "none" in onResume.
     */
    String wxRequestSta = "none";  //微信支付状态（none, before, wxPaySuc），初始none
    public static int JUMP_WXPAY_CODE = 1400;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // For example, a status of "9000" finishes with the order id, while any other
                    // status, such as a cancel, only shows a toast.
                    String resultStatus = payResult.getResultStatus();
                    L.e(resultInfo+",点视resultStatus=="+resultStatus+" , buyWay = ");

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        L.e("点视支付成功,点视resultStatus=="+resultStatus+" , buyWay = ");
                        // Passes the orderId field saved in commonPay's success callback, so the
                        // caller receives the order of this purchase.
                        onRenewSuccess(orderId);
                    } else {
                        // The progress dialog was already cancelled before the payment app opened,
                        // so a failure only shows a toast and leaves the user on this page to
                        // retry.
                        ToastUtil.showToast(CourseXjBuyActivity.this, "支付失败");
                    }
                    break;
                case 1501:
                    // A free purchase has no order, so null makes onRenewSuccess leave out the
                    // orderId extra.
                    onRenewSuccess(null);
                    break;
                default:
                    break;
            }
        };
    };

    private void buyZero(){
        showProgressBarDialog(R.id.lecture_view_all);

        CartManager cartManager = new CartManager();
        cartManager.buyFreeCourse(course_id, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject rStr) {
                if (rStr == null) {
                    return;
                }

                // This API reports success as "code" 100, unlike ret 0 elsewhere; a missing code
                // defaults to 100 and is treated as success.
                int ret = rStr.optInt("code", 100);
                String msg = rStr.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 100) {
                    Log.i("ParentActivity", "\t start to parse jdata");
                    try {
                        Message msg0 = new Message();
                        msg0.what = GET_ZERO_BUY;
                        mHandler.sendMessage(msg0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("ParentActivity", "\t jdata == null");
                }
            }

            @Override
            public void handleError(int statusCode) {
            }
        });
    }

    /**
     * Only redraws the two check icons from payWay. The value itself is set in onClick before this
     * is called.
     */
    private void checkPayWay(){
        zfbImg.setImageResource(payWay.equals("zfb") ? R.drawable.pay_check_status : R.drawable.payfor_stype_unselect);
        wxImg.setImageResource(payWay.equals("wx") ? R.drawable.pay_check_status : R.drawable.payfor_stype_unselect);
    }

    /**
     * Callers pass pay mode "10" for the "zfb" route or "11" for the "wx" route, each with product
     * type "13" and channel "12".
     */
    private void commonPay(String payMode, String productType, String buyChannel, String productId){
        showProgressBarDialog(R.id.lecture_view_all);
        System.out.println("210414--payMode:"+payMode+", productType:"+productType+", buychannel:"+buyChannel+", productId:"+productId+", type:"+type);

        String access_token = MyApplication.getInstance().getAccess_token();
        PayCommonUtil.getInstance().payCommon(payMode, productType, buyChannel, productId, access_token, null,
                new PayCommonUtil.PayResultListener() {
                    @Override
                    public void onFail(Exception e) {
                        System.out.println("支付宝 现金续期PayCommonUtil,出错：" + e.getMessage());
                        getHandle().sendEmptyMessage(10001);
                    }

                    @Override
                    public void onSuccess(PayCommonBean data) {
                        if(data.getRet()!=null){
                            if(data.getMsg() != null){
                                setFailedMessage(Integer.parseInt(data.getRet()), data.getMsg());
                            }
                            // The order id is saved even when ret is not "0", but an empty one
                            // never overwrites an earlier value.
                            if(data.getOrderId() != null && !data.getOrderId().equals("")){
                                orderId = data.getOrderId();
                            }
                            if(data.getRet().equals("0")){
                                // The dialog is closed before the payment app opens, because the
                                // outcome arrives later through mHandler or onResume.
                                cancelProgressBarDialog();
                                if(payWay.equals("zfb")){
                                    if(data.getPrepayStr()!=null){
                                        zfbSign = data.getPrepayStr();
                                        // payV2 waits until the user leaves the Alipay flow, so it
                                        // runs on a new thread and passes its result map back
                                        // through mHandler as message 1.
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(CourseXjBuyActivity.this);
                                                System.out.println("210412 点视sign : " + zfbSign + "  =====");
                                                Map<String, String> mspResult = alipay.payV2(zfbSign, true);
                                                L.i("点视msp", mspResult.toString());
                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = mspResult;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }
                                }else if(payWay.equals("wx")){
                                    // All four fields are needed to build the PayReq. If any is
                                    // missing, nothing more happens and the page stays open.
                                    if(data.getPrepayId()!=null && data.getNonceStr()!=null && data.getTimeStamp()!=null && data.getSign()!=null){
                                        pid = data.getPrepayId();
                                        nonceStr = data.getNonceStr();
                                        // The timestamp must be a numeric string, or
                                        // Long.parseLong throws in the callback.
                                        timeStamp = Long.parseLong(data.getTimeStamp());
                                        sign = data.getSign();
                                        onDateReadyForGetPid();
                                    }
                                }
                            }else {
                                getHandle().sendEmptyMessage(10002);
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursexj_buy);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if(intent != null){
            buyName = intent.getStringExtra("buyName");
            // A missing price defaults to -1, which is not 0, so it takes the paid route.
            buyPrice = intent.getDoubleExtra("buyPrice", -1);
            course_id = intent.getStringExtra("course_id");
            classTime = intent.getStringExtra("course_hour");
            System.out.println("CourseXjBuyActivity:"+buyName+","+course_id+","+buyPrice);
            initView();
        }
    }

    private void initView() {
        TextView number_class_our = (TextView) findViewById(R.id.number_class_our);
        // The hour label keeps its layout text unless a non-empty value was passed.
        if(!StringUtil.isNullOrEmpty(classTime)){
            number_class_our.setText(classTime);
        }

        number_class_ours = (TextView) findViewById(R.id.number_class_ours);
        // The price is truncated here, so 9.9 is shown as 9.
        number_class_ours.setText((int) buyPrice+"");

        renew_back = (ImageView) findViewById(R.id.renew_back);
        renew_name = (TextView) findViewById(R.id.renew_name);
        xj_rmb = (TextView) findViewById(R.id.xj_rmb);
        xj_price = (TextView) findViewById(R.id.xj_price);
        renew_wxts = (TextView) findViewById(R.id.renew_wxts);

        renew_zhifubao_all = (RelativeLayout) findViewById(R.id.renew_zhifubao_all);
        renew_wechat_all = (RelativeLayout) findViewById(R.id.renew_wechat_all);

        zfbImg = (ImageView) findViewById(R.id.renew_zhifubao_select);
        wxImg = (ImageView) findViewById(R.id.renew_wechat_select);

        renew_topay_rela = (RelativeLayout) findViewById(R.id.renew_topay_rela);
        xj_linear = (LinearLayout) findViewById(R.id.xj_linear);
        pay_xuanze_linear = (LinearLayout) findViewById(R.id.pay_xuanze_linear);
        renew_name.setText(buyName);

        renew_back.setOnClickListener(this);
        renew_zhifubao_all.setOnClickListener(this);
        renew_wechat_all.setOnClickListener(this);
        renew_topay_rela.setOnClickListener(this);
        // This is an exact comparison: 0.0 hides the payment choice and shows "0", while 0.01
        // shows the choice and a formatted price.
        if(buyPrice==0){
            pay_xuanze_linear.setVisibility(View.GONE);
            xj_price.setText(""+((int) buyPrice));
        }else{
            pay_xuanze_linear.setVisibility(View.VISIBLE);
            xj_price.setText(""+ AndroidUtil.getStrPrice(String.valueOf(buyPrice)));
        }
    }

    /**
     * Reads api, pid, nonceStr, timeStamp and sign, which wxPay and the commonPay success callback
     * must already have set.
     */
    private void onDateReadyForGetPid() {
        Log.i("ParentActivity", "onDateReadyForGetPid!");
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
        req.prepayId = pid;
        req.nonceStr = nonceStr;
        req.timeStamp = String.valueOf(timeStamp);
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // The WeChat reply is not read through onResp here; completion is inferred from the
        // EventBus flag and onResume.
        api.sendReq(req);
    }

    /**
     * The parameter hides the field of the same name; callers pass either the field or null.
     */
    private void onRenewSuccess(String orderId){
        cancelProgressBarDialog();
        Intent intent = new Intent();
        intent.putExtra("payType", "buycourse");
        if(orderId != null && !orderId.equals("")){
            intent.putExtra("orderId", orderId);
        }
        // The result is set before finish so the caller receives RESULT_OK with payType
        // "buycourse" and, when known, the orderId.
        setResult(RESULT_OK, intent);
        finish();
        System.out.println("210412---- 第三方支付 课程续期页销毁");
    }

    private void setWxtsStyle(){
        wxtsContent = "温馨提示：" + getResources().getString(R.string.xj_vip_wxts);
        SpannableStringBuilder ssb = new SpannableStringBuilder(wxtsContent);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // The five bold characters are exactly the "温馨提示：" prefix added above, so the bold covers
        // the prefix whatever the resource text is.
        ssb.setSpan(bss, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体加粗
        renew_wxts.setText(ssb);
        renew_wxts.setHighlightColor(Color.parseColor("#808080"));  //设置文本选中颜色
    }

    private void toPayWay(){
        // Uses the same exact-zero test as initView, so the free route matches the hidden payment
        // choice.
        if(buyPrice == 0){
            buyZero();
        }else{
            if(payWay.equals("zfb")){
                commonPay("10", "13", "12", course_id);
            }else if(payWay.equals("wx")) {
                wxPay();
            }
        }
    }

    private void wxPay(){
        // A new API object is created and registered on each tap, and it is kept in the field for
        // onDateReadyForGetPid.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);
        api.handleIntent(getIntent(),this);
        // Both checks must pass before any order is requested. Otherwise the toast tells whether
        // WeChat is missing or unsupported.
        boolean wxCheck = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 0x22000001;
        if(wxCheck){
            Log.i("ParentActivity", "wx is support!");
            // The state is set before the order request so that a "wxpay" event arriving after the
            // WeChat app returns is accepted.
            wxRequestSta = "before";
            commonPay("11", "13", "12", course_id);
        } else {
            showToast(!api.isWXAppInstalled() ? R.string.wx_check_noins_failed : R.string.wx_check_failed);
            // Only a result code is set here; the page stays open.
            setResult(0x27ec);
        }
    }


    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.renew_back:
                finish();
                break;
            case R.id.renew_zhifubao_all:
                payWay = "zfb";
                checkPayWay();
                break;
            case R.id.renew_wechat_all:
                payWay = "wx";
                checkPayWay();
                break;

            case R.id.renew_topay_rela:
                toPayWay();
                break;

            default:
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread. Only a "wxpay" string while the state is "before"
     * advances it; any other string or state is ignored.
     */
    public void onEventMainThread(String eventFlag) {
        if (wxRequestSta.equals("before") && eventFlag.equals("wxpay")) {  // 已唤起微信支付且收到wxpay通知
            wxRequestSta = "wxPaySuc";
            // 这里只表示已收到通知，并不代表支付一定成功
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        System.out.println("210413 调起微信支付  没走");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        System.out.println("210413 微信支付回调1  没走");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed page stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user comes back from WeChat after the event, this finishes with the saved order
        // id. The state is reset so a later resume cannot finish again.
        if(wxRequestSta.equals("wxPaySuc")) {
            onRenewSuccess(orderId);
            System.out.println("210414 onresume里 准备回到课程详情页");
            wxRequestSta = "none";
        }  //收到微信支付通知后回到本页即按支付完成处理
    }
}
