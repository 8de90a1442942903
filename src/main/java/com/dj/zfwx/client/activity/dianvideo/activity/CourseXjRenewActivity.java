/*
 * Lets the user renew a course for a set number of days by paying with 电币 ("db"), Alipay ("zfb")
 * or WeChat ("wx"), and returns the outcome to the screen that opened it. The payWay string
 * decides which selection icon is lit, which price block shows, which tip text appears and which
 * branch toPayWay and the server callback take. The 电币 path hands off to CourseDbRenewActivity and
 * relays its result. The Alipay and WeChat paths both fetch an order through commonPay. Alipay's
 * result comes back through mHandler, while WeChat completion arrives as an EventBus "wxpay" event
 * that onResume turns into onRenewSuccess.
 */
package com.dj.zfwx.client.activity.dianvideo.activity;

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
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 课程详情页续期 界面
 */
public class CourseXjRenewActivity extends ParentActivity implements IWXAPIEventHandler, View.OnClickListener {

    public static int JUMP_WXPAY_CODE = 1400; //跳转到微信支付

    ImageView renew_back; //返回
    TextView renew_name; //课程名体现
    TextView xj_price; //现金价格

    LinearLayout xj_linear;
    LinearLayout dianbi_linear;

    ImageView dbImg, zfbImg, wxImg; //选择按钮

    RelativeLayout renew_dianbi_all; //电币选择行布局
    RelativeLayout renew_zhifubao_all; //支付宝选择行布局
    RelativeLayout renew_wechat_all; //微信选择行布局

    RelativeLayout renew_topay_rela; //去支付布局

    /**
     * Holds "db", "zfb" or "wx" and starts as "db". checkPayWay is not called at startup, so the
     * icons and price blocks shown at first come from the layout.
     */
    String payWay = "db"; //支付方式，db、zfb、wx
    /**
     * Moves from "none" to "before" in wxPay, to "wxPaySuc" in onEventMainThread, and back to
     * "none" in onResume. Only "before" accepts the event, so a "wxpay" event that arrives while
     * no WeChat payment is pending is ignored.
     */
    String wxRequestSta = "none"; //none、before、wxPaySuc
    /**
     * Created in wxPay before the WeChat order request, so onDateReadyForGetPid finds it set on
     * the WeChat path.
     */
    private IWXAPI api; //微信对象

    String cw_id;
    /**
     * Comes from the latest server response that had a non-empty order id. onRenewSuccess hands it
     * back to the caller.
     */
    String orderId;

    String zfbSign;
    private String nonceStr;
    private String sign;
    private long timeStamp;
    private String pid;

    TextView db_price; //点币
    int renewDbPrice; //续期点币

    int renewDays; //续期天数

    TextView renew_wxts;
    String wxtsContent;

    TextView xj_rmb; //现金符号
    int renewMoney; //现金
    String renewName; //课程名称

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursexj_renew);

        AndroidUtil.setStatusBar(this);
        EventBus.getDefault().register(this);

        // When extras are missing, the screen shows 60 days, 20 电币 and 2 yuan. Views are only
        // bound when an intent exists.
        Intent receives = getIntent();
        if (receives != null) {
            renewName = receives.getStringExtra("renewName");
            renewDays = receives.getIntExtra("renewDays", 60);
            renewDbPrice = receives.getIntExtra("renewDbPrice", 20); //默认20
            renewMoney = receives.getIntExtra("renewMoney", 2); //默认2
            cw_id = receives.getStringExtra("cw_id");
            System.out.println("221206---CourseRenewActivity:" + renewDbPrice + "," + renewMoney + "," + renewDays);

            initView();
        }
    }

    private void initView() {
        renew_back = (ImageView) findViewById(R.id.renew_back);
        renew_name = (TextView) findViewById(R.id.renew_name);

        xj_rmb=(TextView) findViewById(R.id.xj_rmb);
        xj_price = (TextView) findViewById(R.id.xj_price);
        db_price = (TextView) findViewById(R.id.db_price);
        renew_wxts = (TextView) findViewById(R.id.renew_wxts);

        renew_dianbi_all = (RelativeLayout) findViewById(R.id.renew_dianbi_all);
        renew_zhifubao_all = (RelativeLayout) findViewById(R.id.renew_zhifubao_all);
        renew_wechat_all = (RelativeLayout) findViewById(R.id.renew_wechat_all);

        dbImg = (ImageView) findViewById(R.id.renew_dianbi_select);
        zfbImg = (ImageView) findViewById(R.id.renew_zhifubao_select);
        wxImg = (ImageView) findViewById(R.id.renew_wechat_select);

        renew_topay_rela = (RelativeLayout) findViewById(R.id.renew_topay_rela);

        xj_linear = (LinearLayout) findViewById(R.id.xj_linear);
        dianbi_linear = (LinearLayout) findViewById(R.id.dianbi_linear);

        // Appending "" turns the int into text, because setText(int) would treat the number as a
        // resource id.
        xj_price.setText(renewMoney + "");
        db_price.setText(renewDbPrice + "");

        // This must come after renew_wxts is looked up, because setWxtsStyle writes into it.
        setWxtsStyle();

        // For example, renewName "A" and renewDays 60 give "《A》续期60天". A missing name shows as
        // "《null》".
        renew_name.setText("《" + renewName + "》" + "续期" + renewDays + "天");

        renew_back.setOnClickListener(this);
        renew_dianbi_all.setOnClickListener(this);
        renew_zhifubao_all.setOnClickListener(this);
        renew_wechat_all.setOnClickListener(this);
        renew_topay_rela.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three method rows only change payWay and refresh the view. Payment starts only from
        // renew_topay_rela.
        switch (v.getId()) {
            case R.id.renew_back:
                finish();
                break;
            case R.id.renew_dianbi_all:
                payWay = "db";
                checkPayWay();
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
        }
    }

    /**
     * 设置选择图标
     */
    private void checkPayWay() {
        dbImg.setImageResource(payWay.equals("db") ? R.drawable.payfor_stype_select : R.drawable.payfor_stype_unselect);
        zfbImg.setImageResource(payWay.equals("zfb") ? R.drawable.payfor_stype_select : R.drawable.payfor_stype_unselect);
        wxImg.setImageResource(payWay.equals("wx") ? R.drawable.payfor_stype_select : R.drawable.payfor_stype_unselect);

        // 电币 shows only the 电币 price block, and either cash method shows only the cash price
        // block.
        xj_linear.setVisibility(payWay.equals("db") ? View.GONE : View.VISIBLE);
        dianbi_linear.setVisibility(payWay.equals("db") ? View.VISIBLE : View.GONE);

        setWxtsStyle();
    }

    /**
     * 选择支付方式
     */
    private void toPayWay() {
        if (payWay.equals("db")) {//点币支付
            // Sends the same extras except the cash amount. The result comes back in
            // onActivityResult under RENEW_COURSE_CODE.
            Intent intent = new Intent(this, CourseDbRenewActivity.class);
            intent.putExtra("renewName", renewName);
            intent.putExtra("renewDays", renewDays);
            intent.putExtra("renewDbPrice", renewDbPrice);
            intent.putExtra("cw_id", cw_id);
            startActivityForResult(intent, LectureSetNewActivity.RENEW_COURSE_CODE);

        } else if (payWay.equals("zfb")) {//支付宝支付
            // Alipay and WeChat share commonPay and differ only in the first argument, "10" here
            // and "11" in wxPay.
            commonPay("10", "14", "12", cw_id);
        } else if (payWay.equals("wx")) {//去微信支付
            wxPay();
        }
    }

    /**
     * Shows a progress dialog, then asks the server for an order using the current access token. A
     * failure posts 10001 to getHandle(). A success with ret "0" starts the app for whichever
     * payWay is selected when the response arrives, and any other ret posts 10002.
     */
    private void commonPay(String payMode, String productType, String buyChannel, String productId) {
        showProgressBarDialog(R.id.lecture_view_all);
        System.out.println("221206-----payMode:" + payMode +", productType:"+ productType + ", buychannel:" + buyChannel + ", productId:" + productId + ", type:" + type);
        String access_token = MyApplication.getInstance().getAccess_token();
        PayCommonUtil.getInstance().payCommon(payMode, productType, buyChannel, productId, access_token, null, new PayCommonUtil.PayResultListener() {
            @Override
            public void onFail(Exception e) {
                System.out.println("221206---支付宝 现金续期PayCommonUtil,出错：" + e.getMessage());
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void onSuccess(PayCommonBean payBean) {
                // A response with no ret code is dropped before any other handling.
                if(payBean.getRet() == null){
                    return;
                }

                if (payBean.getMsg() != null) {
                    // ret must be numeric here, because Integer.parseInt throws on anything else.
                    setFailedMessage(Integer.parseInt(payBean.getRet()), payBean.getMsg());
                }

                // Only a non-empty id overwrites the field, so an earlier order id survives a
                // response without one.
                if(payBean.getOrderId() != null && !payBean.getOrderId().equals("")){
                    orderId = payBean.getOrderId();
                }

                if (payBean.getRet().equals("0")) {
                    cancelProgressBarDialog();

                    if (payWay.equals("zfb")) {
                        if (payBean.getPrepayStr() != null) {
                            zfbSign = payBean.getPrepayStr();
                            // PayTask.payV2 blocks until the user leaves the Alipay screen, so it
                            // runs on a new thread. The result map is posted as what 1 back to
                            // mHandler.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(CourseXjRenewActivity.this);
                                    System.out.println("221206--- 点视sign : " + zfbSign + "  =====");
                                    Map<String, String> result = alipay.payV2(zfbSign, true);
                                    L.i("点视msp", result.toString());
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else if (payWay.equals("wx")) {//微信支付
                        // All four WeChat fields are required. timeStamp must parse as a long, and
                        // Long.parseLong throws otherwise.
                        if (payBean.getPrepayId() != null && payBean.getNonceStr() != null &&
                                payBean.getTimeStamp() != null && payBean.getSign() != null) {
                            pid = payBean.getPrepayId();
                            nonceStr = payBean.getNonceStr();
                            timeStamp = Long.parseLong(payBean.getTimeStamp());
                            sign = payBean.getSign();

                            onDateReadyForGetPid();
                        }
                    }
                } else {
                    getHandle().sendEmptyMessage(10002);
                }
            }
        });
    }

    /**
     * 阿里云支付包 回调信息
     */
    private Handler mHandler = new Handler() {
        // The handler is created while the activity is constructed, so it uses the main looper and
        // can touch views and finish the activity.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map returned by payV2 on the pay thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    L.e(resultInfo + ",点视resultStatus==" + resultStatus + " , buyWay = ");
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        L.e("点视支付成功,点视resultStatus==" + resultStatus + " , buyWay = ");
                        // Uses the orderId field stored by the commonPay callback that started
                        // this payment.
                        onRenewSuccess(orderId);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showToast(CourseXjRenewActivity.this, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 微信支付订阅
     */
    public void onEventMainThread(String event) {
        // greenrobot EventBus calls onEventMainThread on the main thread. Finishing is deferred to
        // onResume, which runs when the user comes back from the WeChat app.
        if (wxRequestSta.equals("before") && event.equals("wxpay")) {
            wxRequestSta = "wxPaySuc";
        }
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        // Registers this app with the WeChat SDK and feeds it this activity's intent before
        // checking support.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);

        // Requires the WeChat app to be installed and to report a support level at or above the
        // fixed threshold.
        boolean supportWX = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
        if (supportWX) {
            Log.i("ParentActivity", "wx is support!");
            // Set before the order request so that the later "wxpay" event is accepted.
            wxRequestSta = "before";
            commonPay("11", "14", "12", cw_id);
        } else {
            // The message tells apart "not installed" and "too old". Result 10220 is set, but the
            // screen stays open.
            showToast(!api.isWXAppInstalled() ? R.string.wx_check_noins_failed : R.string.wx_check_failed);
            setResult(10220);
        }
    }

    @Override
    public void onReq(com.tencent.mm.sdk.modelbase.BaseReq baseReq) {
        // Only logs. WeChat payment completion reaches this screen through the EventBus event
        // instead.
        System.out.println("221206--- 调起微信支付  没走");
    }

    /**
     * 第一步，微信支付返回
     */
    @Override
    public void onResp(com.tencent.mm.sdk.modelbase.BaseResp baseResp) {
        System.out.println("221206--- 微信支付回调1  没走");
    }

    /**
     * 第二步 调起支付
     */
    private void onDateReadyForGetPid() {
        // Needs pid, nonceStr, timeStamp and sign, which the commonPay callback fills just before
        // calling here.
        Log.i("ParentActivity", "onDateReadyForGetPid!");
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = pid;
        req.nonceStr = nonceStr;
        req.timeStamp = String.valueOf(timeStamp);
        req.packageValue = "Sign=WXPay";// 扩展字段,暂填写固定值Sign=WXPay
        //3.签名
        req.sign = sign;
        // The payment result does not come back to this method. It arrives later as the "wxpay"
        // event.
        api.sendReq(req);
    }

    /**
     * 支付成功后处理
     */
    private void onRenewSuccess(String orderId){
        // The order id is attached only when non-empty. payType "renew" and RESULT_OK go back to
        // the caller before the screen closes.
        cancelProgressBarDialog(); //关闭提示框
        Intent intent = new Intent();
        if(orderId != null && !orderId.equals("")){
            intent.putExtra("orderId", orderId);
        }
        intent.putExtra("payType", "renew"); //续期
        setResult(RESULT_OK, intent);
        finish();
        System.out.println("221206---- 第三方支付 课程续期页销毁");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 电币 renewal with data is forwarded. Otherwise this screen stays open so
        // another method can be chosen.
        if (requestCode == LectureSetNewActivity.RENEW_COURSE_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                System.out.println("221206----  回到课程续期页的orderId：");
                setResult(RESULT_OK, data); //点币结果返回给续期详情页
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wxRequestSta.equals("wxPaySuc")) {
            onRenewSuccess(orderId);
            System.out.println("221206--- onresume里 准备回到课程详情页");
            // Reset so a second onResume before destruction does not report success again.
            wxRequestSta = "none";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);

    }

    /**
     * 设置温馨提示部分样式
     */
    private void setWxtsStyle(){
        if(payWay.equals("db")){
            wxtsContent = getResources().getString(R.string.db_renew_wxts);
        }else if(payWay.equals("zfb")){
            wxtsContent = "温馨提示：" + getResources().getString(R.string.xj_vip_wxts);
        }else if(payWay.equals("wx")){
            wxtsContent = "温馨提示：" + getResources().getString(R.string.xj_vip_wxts);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(wxtsContent);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Bolds the first five characters, which is "温馨提示：" for the cash methods. The 电币 text must
        // be at least five characters long, or setSpan throws IndexOutOfBoundsException.
        builder.setSpan(styleSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        renew_wxts.setText(builder);
        renew_wxts.setHighlightColor(Color.parseColor("#808080"));
    }
}
