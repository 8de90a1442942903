/*
 * Shows the price of one sign-up, applies at most one discount (returning student, invite code or
 * like), and pays through the Alipay SDK or the WXPayEntryActivity screen. Intent extras fill the
 * price and origin fields first, and initUI then picks one discount path from them. Every network
 * callback posts a message to mHandle, and its cases update the shown price, the code field and
 * the progress dialog on the main looper. A pay tap records payType and goes through
 * onDataReadyForGetId, which picks the payment route from the order number `no` and the current
 * `signCash`. Alipay results return through mHandler and the other screen's result through
 * onActivityResult; both lead to jumpToShareView or onDataReadyForPay, which closes this screen.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.apply.ApplyNoticeDetailActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.bean.DtbZfbNewPayBean;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.ResponseCallback;
import app.db.JsonCache;
import app.api.ClassRoomManager;
import app.api.OfflineManager;
import app.api.UserApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Suppresses the lint warning for the anonymous Handler subclasses mHandler and mHandle, which
 * each hold a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class SignSubmitActivity extends ParentActivity {
    private static final String TAG = "SignSubmitActivity";

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult;
     * JUMP_WEBPAYVIEW_CODE is used for the WXPayEntryActivity result.
     */
    private static final int JUMP_WEBPAYVIEW_CODE = 1011;
    /**
     * Only okSureClickListener uses this; when the ticket screen returns, onActivityResult closes
     * this page.
     */
    private static final int JUMP_TICKETDETAIL_CODE = 1012;
    /**
     * Used for OutLineActivity; any result from it closes this page through onDataReadyForPay.
     */
    private static final int JUMP_OUTLINE_CODE = 1013;

    // 跳转报名分享页面的请求码
    private static final int JUMP_SIGNSHARE_CODE = 1043;

    /**
     * Message codes for mHandle. They must stay distinct from each other and from the literal
     * 10221 case. OrderIdCallback and OrderNoCallback send 1068 and 1048 as bare numbers, so
     * changing these values also means changing those senders.
     */
    private static final int SIGN_INVITE_CODE_SUCCESS = 1063;
    private static final int GET_SYSTEM_CODE_SUCCESS = 1044;
    private static final int USER_VIEW_DETAIL_SUCCESS = 1049;
    private static final int SIGN_INVITE_CODE_FAILED = 1048;

    /**
     * Despite the name, order_get_id posts this straight away with no request; its handler runs
     * onDataReadyForGetId.
     */
    private static final int SIGN_GET_ID_SUCCESS = 1068;

    private ImageView outLineImageView, zfbImageView, wxImageView;// 三种支付方式
    /**
     * normalTextView first shows signCash; after a discount is applied it shows norCash with a
     * strike-through, and titletxt_now shows the new price.
     */
    private TextView normalTextView, getCashTextView, codeFailedTextView, setOldCashTextView,
            txtServicePhone;
    /**
     * Filled from the cached invite code, from the code in a like reply, or by the user; disabled
     * after a successful verification and enabled again on failure.
     */
    private EditText codeEditText;// 邀请码
    private Button codeSureBtn;// 确定按钮

    private PopupWindow pWindowForZan;// 点赞弹框
    /**
     * Kept in step with the popup: showWindowForCategory sets it and the dismiss listener clears
     * it, whichever way the popup closes.
     */
    private boolean isPWindowShow = false;

    /**
     * signId goes into every API call and order number; it must also equal the part before "@" in
     * the cached invite code for that code to be applied.
     */
    private String signId;
    private String signName;
    /**
     * payWay is only forwarded to OutLineActivity.
     */
    private String payWay;
    /**
     * Both flags come from the intent, and initUI forces them to false for apply and classroom
     * entries, so they only steer the discount path chosen at start.
     */
    private boolean old_student = false;
    private boolean isliked = false;
    /**
     * All amounts are rounded to two decimals on read. signCash is the amount charged, and a
     * discount always replaces it with norCash minus one amount; for example, norCash 100 and
     * likeCash 20 give 80. Discounts never stack.
     */
    private double norCash = 0.00, inviteCash = 0.00, likeCash = 0.00,
            oldCash = 0.00, signCash = 0.00;

    /**
     * 0 sends onDataReadyForGetId to Alipay and 1 to WXPayEntryActivity; other values start no
     * payment.
     */
    int payType = 0;

    /**
     * The origin flags choose the API family (classroom uses ClassRoomManager and order type 2)
     * and which screen follows a successful payment.
     */
    private boolean isFromApply = false;// 是否来源于执业中心
    private boolean isFromClassRoom = false;// 是否来源于教室
    private boolean isFromTrain = false;// 是否来源于培训
    private boolean isFromTurn = false;// 是否来源轮播图进入

    /**
     * initInstance must run before initUI, because initUI reads the prices and origin flags that
     * initInstance sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_signsubmit);
        AndroidUtil.setStatusBar(this);
        initInstance(savedInstanceState);

        initUI();

        // Setting OfflineManager's pre-API flag here, resetting it in onPause and setting it again
        // in onResume keeps it active only while this screen is in the foreground.
        if (isFromTurn) {
            OfflineManager.setPreApi(isFromTurn);
        }

        // 初始化支付订单号
        MyApplication.getInstance().setPayMOrderid(null);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reset so that other screens calling OfflineManager while this one is paused do not
        // inherit the flag.
        OfflineManager.resetPreApi();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate as well, and passes false for non-carousel entries.
        OfflineManager.setPreApi(isFromTurn);
    }

    @Override
    public void onStop() {
        // Closes any progress dialog before the screen leaves view, for example when
        // WXPayEntryActivity or OutLineActivity opens on top.
        cancelProgressBarDialog();

        super.onStop();
    }

    /**
     * 支付宝支付
     *
     * @param payProductType 支付类型
     * @param oldNo          订单号
     * @param signId         报名id
     * @param body           商品名称
     * @param total          实付款
     */
    public void zfbPay(int payProductType, String oldNo, String signId, String body, String total) {
        //新生成订单号
        String oid = AndroidUtil.createOrderNo(payProductType, oldNo, signId);
        // total is sent unchanged as the price; onDataReadyForGetId passes
        // String.valueOf(signCash).
        String price = "" + total;
        // parseNoCreate returns the parts sent as good_type (index 0), good_id (index 1) and the
        // optional morder_id (index 2).
        String[] value = AndroidUtil.parseNoCreate(oid, price);
        // If the order number cannot be parsed, no request is sent and the payment is reported as
        // failed.
        if (value == null) {
            onZfbPayFailed();
            return;
        }

        // The token and domain are optional fields and are added only when present.
        String access_token = MyApplication.getInstance().getAccess_token();
        String domain = String.valueOf(MyApplication.getInstance().getGroupChoose());
        Map<String, String> pointMap = new HashMap<String, String>();
        // morder_id is sent only when the parsed order number has a non-empty third part.
        if (value[2] != null && !value[2].equals("")) {
            pointMap.put("morder_id", value[2]);
        }

        if (access_token != null) {
            pointMap.put("access_token", access_token);// 用户授权码
        }

        if (!TextUtils.isEmpty(domain)) {
            pointMap.put("domain", String.valueOf(domain));
        }

        pointMap.put("good_type", value[0]);
        // The pay type and terminal are fixed values for this request.
        pointMap.put("pay_type", "Z");
        pointMap.put("good_id", value[1]);
        pointMap.put("terminal", "2");
        pointMap.put("product", body);
        pointMap.put("price", price);

        // 日志中不输出授权码
        Map<String, String> logMap = new HashMap<String, String>(pointMap);
        logMap.remove("access_token");
        Log.i("申请执业报名支付宝购买", "https://api.service.example/v3/user/getAlipayAppKey.json?" + logMap.toString());
        // Both callback paths report failure through onZfbPayFailed, which posts to mHandle, so
        // the toast and dialog change run on the main looper whichever thread calls it.
        OkhttpUtils.getInstance().asy(pointMap, "https://api.service.example/v3/user/getAlipayAppKey.json", new AbstractUiCallBack<DtbZfbNewPayBean>() {
            @Override
            public void failure(Exception e) {
                System.out.println("申请执业报名获取支付宝秘钥error1");
                onZfbPayFailed();
            }

            @Override
            public void success(DtbZfbNewPayBean dtbZfbPayBean) {
                if (dtbZfbPayBean != null) {
                    Log.i("PayTools", "返回： " + dtbZfbPayBean.toString());
                    // Only code "100" with a non-null sign starts the payment. Every other reply,
                    // and every request failure, closes the progress dialog and shows a message.
                    if (dtbZfbPayBean.getCode().equals("100") && dtbZfbPayBean.getResult().getSign() != null) {//成功
                        // The sign is kept in the zfbSign field, and the worker thread reads it
                        // from there.
                        zfbSign = dtbZfbPayBean.getResult().getSign();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends, which is why it runs on
                                // its own thread and not on the main thread.
                                PayTask alipay = new PayTask(SignSubmitActivity.this);
                                System.out.println("申请执业的报名sign : " + zfbSign + "  =====");
                                Map<String, String> result = alipay.payV2(zfbSign, true);
                                L.i("申请执业报名msp", result.toString());
                                // The result map goes back to the main looper in msg.obj; mHandler
                                // case 1 wraps it in PayResult.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 在子线程中调用支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        onZfbPayFailed();
                    }
                } else {
                    onZfbPayFailed();
                }
            }
        });
    }

    /**
     * Safe to call from any thread, because the work is posted to mHandle.
     */
    private void onZfbPayFailed() {
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                ToastUtil.showToast(SignSubmitActivity.this, "支付失败");
            }
        });
    }

    /**
     * zfbSign is written before the pay thread starts and only read by that thread.
     */
    String zfbSign;
    /**
     * The current order number: taken from the ORDERNO extra, then possibly replaced by the
     * invite-verify reply, the stored pay order id or an order callback.
     */
    String no;
    /**
     * Set by onDataReadyForGetId to 2 for classroom entries and 5 otherwise; passed to zfbPay as
     * the product type.
     */
    int newZfbType;

    /**
     * Receives only Alipay results (what 1). It acts only when buyWay holds the marker that
     * onDataReadyForGetId sets before zfbPay; otherwise the message is logged and nothing else
     * happens.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    L.e(resultInfo + ",申请执业报名resultStatus=="
                            + resultStatus + " , buyWay = " + buyWay);
                    L.e("申请执业报名支付成功,申请执业报名resultStatus==" + resultStatus + " , buyWay = " + buyWay);
                    if (!buyWay.equals("")
                            && buyWay.equals("JUMP_WEBPAYVIEW_CODE")) {

                        cancelProgressBarDialog();

                        // Only status "9000" counts as paid. It clears the stored order id so the
                        // next attempt builds a fresh one, then moves on to the share flow. Any
                        // other status keeps the user here with a toast.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 初始化支付订单号
                            MyApplication.getInstance().setPayMOrderid(null);

                            // 支付成功跳转到分享页面
                            jumpToShareView();
                        } else {
                            ToastUtil.showToast(SignSubmitActivity.this, "支付失败");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Reads extras only when the intent carries a bundle; otherwise every field keeps its default
     * (zero prices, false flags, null strings).
     */
    void initInstance(Bundle savedInstanceState) {
        // 获取传递的SIGNID,SIGNNAME
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            signId = intent.getStringExtra("SIGNID");
            signName = intent.getStringExtra("SIGNNAME");
            payWay = intent.getStringExtra("SIGNPAYWAY");
            no = intent.getStringExtra("ORDERNO");
            caiwuMobile = intent.getStringExtra("CAIWU_MOBILE");
            old_student = intent.getBooleanExtra("OLDSTUDENT", false);
            isliked = intent.getBooleanExtra("ISLIKED", false);
            isFromApply = intent.getBooleanExtra("ISFROMAPPLY", false);
            isFromClassRoom = intent.getBooleanExtra("ISFROMCLASSROOM", false);
            // 来自培训
            isFromTrain = intent.getBooleanExtra("ISFROMTRAIN", false);
            // 是否来自轮播图
            isFromTurn = intent.getBooleanExtra("ISFROMTURN", false);

            // SIGNCASH is the price to charge; the other extras are the list price and the three
            // possible discounts.
            signCash = AndroidUtil.formatDoubleToTwo(intent.getDoubleExtra("SIGNCASH", 0.00));// 实际支付的价格
            inviteCash = AndroidUtil.formatDoubleToTwo(intent.getDoubleExtra("SIGNINVCASH", 0.00));
            likeCash = AndroidUtil.formatDoubleToTwo(intent.getDoubleExtra("SIGNINLIKECASH", 0.00));
            oldCash = AndroidUtil.formatDoubleToTwo(intent.getDoubleExtra("SIGNINOLDCASH", 0.00));
            norCash = AndroidUtil.formatDoubleToTwo(intent.getDoubleExtra("SIGNNORCASH", 0.00));

            // A missing or non-positive charge falls back to the list price; for example, SIGNCASH
            // 0 and SIGNNORCASH 99.5 give signCash 99.5.
            signCash = signCash <= 0 ? norCash : signCash;
        }
    }

    /**
     * Binds the views, shows the starting price, then picks one discount path at start:
     * returning-student check, cached invite code, like, or only creating the like popup.
     */
    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        setMidTitles(R.string.signsubmit_title);

        normalTextView = (TextView) findViewById(R.id.signsubmit_view_titletxt_normal);
        outLineImageView = (ImageView) findViewById(R.id.signsubmit_view_btn_tobuy);
        zfbImageView = (ImageView) findViewById(R.id.signsubmit_view_zfb);
        wxImageView = (ImageView) findViewById(R.id.signsubmit_view_wechat_img);
        codeFailedTextView = (TextView) findViewById(R.id.signsubmit_view_code_failed);
        setOldCashTextView = (TextView) findViewById(R.id.signsubmit_view_old_student_cash);
        getCashTextView = (TextView) findViewById(R.id.signsubmit_view_getcash_txt);
        txtServicePhone = (TextView) findViewById(R.id.txt_service_phone);

        codeSureBtn = (Button) findViewById(R.id.signsubmit_view_code_btn);
        codeEditText = (EditText) findViewById(R.id.signsubmit_view_code_edittext);
        // 加载缓存中的邀请码
        String invCode = MyApplication.getInstance().getInviteCode();

        // First display of the price; the discount handlers later replace this with the list price
        // struck through.
        SpannableStringBuilder spanCash = AndroidUtil
                .setParamStringWithSizeAndColor("%s", this, -1,
                        getResources().getColor(R.color.color_redyellow_baba),
                        String.valueOf(signCash));
        normalTextView.setText(spanCash);

        // Tapping the field brings back the confirm button and hides the welfare-bonus link, so
        // the user can type a code by hand.
        codeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeSureBtn.setVisibility(View.VISIBLE);
                getCashTextView.setVisibility(View.GONE);
            }
        });

        // Shows the contact number passed in, or blank when none was given.
        txtServicePhone.setText(TextUtils.isEmpty(caiwuMobile) ? "" : caiwuMobile);

        // Listeners must be set before the branch below, because the cached-code path calls
        // codeSureBtn.performClick and needs its listener.
        setAllClickListner();
        // 如果来自执业中心，线下购买一律不需要显示
        if (isFromApply) {
            old_student = false;
            isliked = false;
            codeEditText.setVisibility(View.GONE);
            getCashTextView.setVisibility(View.GONE);
            outLineImageView.setVisibility(View.GONE);
        } else if (isFromClassRoom) {
            old_student = false;
            isliked = false;
            codeEditText.setVisibility(View.GONE);
            getCashTextView.setVisibility(View.GONE);
            outLineImageView.setVisibility(View.GONE);
        }
        //来自培训
        if (isFromTrain) {
            isliked = false;
            codeEditText.setVisibility(View.GONE);
            getCashTextView.setVisibility(View.GONE);
        }

        // 老学员直接筛选，不需再手动去点
        if (old_student) {
            // 显示老学员红包
            setOldCashTextView.setText(String.format(
                    getResources().getString(R.string.signsubmit_oldpersion_info),
                    Double.valueOf(oldCash)));
            // 验证老学员
            detail();
        } else if (invCode != null
                && signId.equals(invCode.substring(0, invCode.indexOf("@")))) {
            // The cached value holds signId and the code joined by "@"; for example, "42@ABC" with
            // signId "42" puts "ABC" in the field.
            codeEditText.setText(invCode.substring(invCode.indexOf("@") + 1, invCode.length()));
            // 邀请码核实接口
            codeSureBtn.performClick();
        } else {
            if (isliked) {
                // When the intent says the sign-up is already liked, the like call is made again
                // so its reply supplies a code that can be verified.
                offline_like(signId, isliked);
            } else {
                // 点赞弹框
                initPWindowForZan();
            }
        }
    }

    /**
     * Phone number from the CAIWU_MOBILE extra; shown on screen and forwarded to OutLineActivity.
     */
    private String caiwuMobile;

    private void setAllClickListner() {
        // 线下购买
        outLineImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever result OutLineActivity returns, onActivityResult closes this page.
                Intent intent = new Intent(SignSubmitActivity.this, OutLineActivity.class);
                intent.putExtra("SIGNPAYWAY", payWay);
                intent.putExtra("CAIWU_MOBILE", caiwuMobile);
                startActivityForResult(intent, JUMP_OUTLINE_CODE);
            }
        });

        // 支付宝
        zfbImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // payType 0 selects the Alipay route in onDataReadyForGetId.
                order_get_id(signId, 0, false);
            }
        });
        // 微信支付
        wxImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // payType 1 selects the WXPayEntryActivity route in onDataReadyForGetId.
                order_get_id(signId, 1, false);
            }
        });
        // 邀请码确定按钮
        codeSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verification runs only when this helper returns true; otherwise the fixed
                // invalid-code text is shown through the failure handler.
                if (AndroidUtil.getEditTextOrTextViewLengthIsNull(codeEditText)) {
                    AndroidUtil.hideSoftInput(codeEditText);
                    invite_code_verify(signId, codeEditText.getText().toString().trim(),
                            false);
                } else {
                    // failedStr must be set before the message, because
                    // onDataReadyForVerifyCodeFailed reads it when the message is handled.
                    failedStr = getResources().getString(R.string.signsubmit_invite_code_failed);
                    mHandle.sendEmptyMessage(SIGN_INVITE_CODE_FAILED);
                }
            }
        });

        // 获得福利红包
        getCashTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the like popup. If the popup does not exist yet, the first tap only
                // creates it, and a second tap shows it.
                codeFailedTextView.setVisibility(View.GONE);
                if (pWindowForZan != null) {
                    if (isPWindowShow) {
                        pWindowForZan.dismiss();
                    } else {
                        initPWindowForZan();
                    }
                } else {
                    initPWindowForZan();
                }
            }
        });
    }

    // 跳转到票详情页面
    View.OnClickListener okSureClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            cancelSureBtnDialog();
            Intent intent = new Intent(SignSubmitActivity.this, TicketDetailActivity.class);
            intent.putExtra("TICKETID", ticketId);
            startActivityForResult(intent, JUMP_TICKETDETAIL_CODE);
        }
    };
    private String ticketId;

    /**
     * A WXPayEntryActivity return always closes the progress dialog, but only RESULT_OK leads to
     * the share flow. Returns from the ticket, offline or share screens close this page whatever
     * their result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == JUMP_WEBPAYVIEW_CODE) {
            cancelProgressBarDialog();

            if (resultCode == RESULT_OK) {
                // 初始化支付订单号
                MyApplication.getInstance().setPayMOrderid(null);

                // 支付成功跳转到分享页面
                jumpToShareView();
            }

        }

        if (requestCode == JUMP_TICKETDETAIL_CODE
                || requestCode == JUMP_OUTLINE_CODE
                || requestCode == JUMP_SIGNSHARE_CODE) {
            onDataReadyForPay();
        }
    }

    /**
     * 跳转报名分享页
     */
    private void jumpToShareView() {
        if (isFromClassRoom) {
            cancelProgressBarDialog();

            finish();
            Intent intent = new Intent(SignSubmitActivity.this, SignShareActivity.class);
            intent.putExtra("SIGNID", signId);
            intent.putExtra("SIGNNAME", signName);
            intent.putExtra("ISFROMCLASSROOM", isFromClassRoom);
            startActivity(intent);
        } else if (isFromApply) {
            // The first listener closes this page and, for apply entries, opens the course home
            // tab. The second marks the notice detail page to show its share state and only
            // finishes this page.
            showApplyDialog(getResources().getString(R.string.apply_signsubmit_pay_success_content),
                    getResources().getString(R.string.select_option_buy),
                    getResources().getString(R.string.apply_signsubmit_pay_success_invite),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onDataReadyForPay();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelProgressBarDialog();

                            // 详情页还原状态
                            ApplyNoticeDetailActivity.isShowShare = true;

                            finish();
                        }
                    });

        } else if (isFromTrain) {
            cancelProgressBarDialog();

            finish();
            Intent intent = new Intent(SignSubmitActivity.this, SignShareActivity.class);
            intent.putExtra("SIGNID", signId);
            intent.putExtra("SIGNNAME", signName);
            intent.putExtra("ISFROMTRAIN", isFromTrain);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SignSubmitActivity.this, SignShareActivity.class);
            intent.putExtra("SIGNID", signId);
            intent.putExtra("SIGNNAME", signName);
            startActivityForResult(intent, JUMP_SIGNSHARE_CODE);
        }
    }

    /**
     * 初始化点赞弹框，已创建时直接显示
     */
    @SuppressLint("InflateParams")
    private void initPWindowForZan() {
        if (pWindowForZan == null) {
            View uiView = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.popup_zan_please, null);
            pWindowForZan = new PopupWindow(uiView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // PopupWindow needs a background drawable for outside taps and the back key to dismiss
            // it; focusable also takes key focus from the activity while the popup is open.
            pWindowForZan.setBackgroundDrawable(new BitmapDrawable());
            pWindowForZan.setFocusable(true);
            pWindowForZan.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // This runs on every dismissal, including outside taps, so the getCash toggle
                    // always reads the real state.
                    isPWindowShow = false;
                }
            });

            // 点击弹框后点赞
            uiView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pWindowForZan.dismiss();
                    // 点赞接口
                    offline_like(signId, true);
                }
            });

            ((TextView) uiView.findViewById(R.id.pop_zan_txt)).setText(String
                    .format(getResources().getString(R.string.signsubmit_zan_info),
                            String.valueOf(likeCash)));
            // 默认不显示
        } else {
            showWindowForCategory();
        }
    }

    /**
     * Main-thread dispatcher for all network replies. Most cases call a method that posts a
     * Runnable back to this same handler, so the UI work runs one loop turn after the message is
     * handled. Case 10221 closes the page as a finished payment does.
     */
    final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10221:
                    onDataReadyForPay();
                    break;

                case USER_VIEW_DETAIL_SUCCESS:
                    onDataReadyForGetRealName(msg.obj);
                    break;

                case SIGN_INVITE_CODE_FAILED:
                    onDataReadyForVerifyCodeFailed();
                    break;

                case SIGN_INVITE_CODE_SUCCESS:
                    onDataReadyForVerifyCode(msg.obj);
                    break;

                case GET_SYSTEM_CODE_SUCCESS:
                    onDataReadyForGetSystemCode(msg.obj);
                    break;

                case SIGN_GET_ID_SUCCESS:
                    onDataReadyForGetId();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /***
     * 展示面板
     */
    private void showWindowForCategory() {
        // Anchors the popup under the signsubmit_view_t_lin layout, shifted 15dp to the right.
        LinearLayout category = (LinearLayout) findViewById(R.id.signsubmit_view_t_lin);
        pWindowForZan.showAsDropDown(category, AndroidUtil.dip2px(this, 15), 0);

        isPWindowShow = true;
    }

    /**
     * Set to the marker string only on the Alipay route; mHandler ignores Alipay results unless it
     * matches.
     */
    String buyWay = "";

    /**
     * 记录支付方式后进入支付流程
     */
    private void order_get_id(final String sginId, int payType, boolean isCache) {
        this.payType = payType;
        mHandle.sendEmptyMessage(SIGN_GET_ID_SUCCESS);
    }

    /**
     * Returning-student check. It opens the progress dialog and fetches the user detail; ret 0
     * sends the realname to mHandle. Any other ret or error goes to the parent handler, so the
     * discount is not applied.
     */
    private void detail() {
        showProgressBarDialog(R.id.signsubmit_view_all_rel);
        String aT = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(aT, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject obj) {
                int code = obj.optInt("ret", 0);
                // The parent's setFailedMessage receives the code and message for every reply,
                // before any branching.
                setFailedMessage(code, obj.optString("msg", ""));
                if (code == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // 成功的时候获得：realname
                        String realName = obj.optString("realname");
                        Message msg = new Message();
                        msg.obj = realName;
                        msg.what = USER_VIEW_DETAIL_SUCCESS;
                        mHandle.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(0x2712);
                }
            }
        }, false);
    }

    /**
     * Shows the returning-student row with the user's name and hides code entry. It then charges
     * norCash minus oldCash; for example, 100 minus 30 gives 70, shown beside the struck-through
     * 100.
     */
    private void onDataReadyForGetRealName(final Object obj) {
        mHandle.post(new Runnable() {
            @Override
            public void run() {

                cancelProgressBarDialog();

                LinearLayout oldLinearLayout = (LinearLayout) findViewById(R.id.signsubmit_view_oldperson_lin);
                oldLinearLayout.setVisibility(View.VISIBLE);

                codeEditText.setVisibility(View.GONE);
                getCashTextView.setVisibility(View.GONE);

                TextView titleTextView = (TextView) findViewById(R.id.signsubmit_view_titletxt_now);
                // The name text is taken as the first child of the returning-student row, so the
                // layout must keep a TextView in that position.
                TextView name = (TextView) oldLinearLayout.getChildAt(0);

                titleTextView.setVisibility(View.VISIBLE);
                name.setText(String.format(getResources().getString(
                        R.string.signsubmit_oldpersion_name), obj.toString()));
                signCash = AndroidUtil.formatDoubleToTwo(norCash - oldCash);
                SpannableStringBuilder spanCash = AndroidUtil
                        .setParamStringWithSizeAndColor("",
                                SignSubmitActivity.this, R.string.signsubmit_content_shifu,
                                getResources().getColor(R.color.color_redyellow_baba),
                                String.valueOf(signCash));
                titleTextView.setText(spanCash);

                normalTextView.setText(String.valueOf(norCash));
                // 加删除线
                normalTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        });
    }

    /*
     * 点赞
     */
    private void offline_like(final String signId, final boolean isByZan) {
        showProgressBarDialog(R.id.signsubmit_view_all_rel);
        String accessToken = MyApplication.getInstance().getAccess_token();
        // Classroom sign-ups use ClassRoomManager and all others use OfflineManager. Both replies feed the
        // same handler.
        if (isFromClassRoom) {
            new ClassRoomManager().likeClass(signId, accessToken, new ResponseCallback() {
                @Override
                public void handleResponse(JSONObject obj) {
                    int code = obj.optInt("ret", 0);
                    setFailedMessage(code, obj.optString("msg", ""));

                    if (code == 0) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            // put can throw JSONException; that is caught below and reported as an
                            // error message.
                            obj.put("ISBYZAN", isByZan);
                            Message msg = new Message();
                            msg.obj = obj;
                            msg.what = GET_SYSTEM_CODE_SUCCESS;
                            mHandle.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i(TAG, "\t jdata == null");
                        getHandle().sendEmptyMessage(10002);
                    }
                }

                @Override
                public void handleError(int errorCode) {
                    Log.e(TAG, "\t Error code: " + errorCode);
                    getHandle().sendEmptyMessage(10001);
                }
            });
        } else {
            new OfflineManager().likeActivity(signId, accessToken, new ResponseCallback() {
                @Override
                public void handleResponse(JSONObject obj) {
                    int code = obj.optInt("ret", 0);
                    setFailedMessage(code, obj.optString("msg", ""));

                    if (code == 0) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            obj.put("ISBYZAN", isByZan);
                            Message msg = new Message();
                            msg.obj = obj;
                            msg.what = GET_SYSTEM_CODE_SUCCESS;
                            mHandle.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i(TAG, "\t jdata == null");
                        getHandle().sendEmptyMessage(10002);
                    }
                }

                @Override
                public void handleError(int errorCode) {
                    Log.e(TAG, "\t Error code: " + errorCode);
                    getHandle().sendEmptyMessage(10001);
                }
            });
        }
    }

    /**
     * 获得code
     *
     * @param obj 成功后，获得code
     */
    private void onDataReadyForGetSystemCode(final Object obj) {
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = (JSONObject) obj;
                String sysCode = jsonObject.optString("code");
                // ISBYZAN was added to the reply by offline_like; optBoolean gives false if it is
                // missing.
                boolean isByZan = jsonObject.optBoolean("ISBYZAN");
                if (!AndroidUtil.isEmpty(sysCode)) {
                    codeEditText.setText(sysCode);
                    if (AndroidUtil.getEditTextOrTextViewLengthIsNull(codeEditText)) {
                        AndroidUtil.hideSoftInput(codeEditText);
                        invite_code_verify(signId, codeEditText.getText().toString().trim(), isByZan);
                    } else {
                        failedStr = getResources().getString(
                                R.string.signsubmit_invite_code_failed);
                        mHandle.sendEmptyMessage(SIGN_INVITE_CODE_FAILED);
                    }
                } else {
                    //点赞失败
                    cancelProgressBarDialog();
                }
            }
        });
    }

    /**
     * 邀请码验证
     */
    private void invite_code_verify(final String signId, final String inviteCode,
                                    final boolean isByZan) {
        showProgressBarDialog(R.id.signsubmit_view_all_rel);
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (isFromClassRoom) {
            new ClassRoomManager().verifyInviteCode(inviteCode, signId, accessToken, false, new ResponseCallback() {

                @Override
                public void handleError(int errorCode) {
                    Log.e(TAG, "\t Error code: " + errorCode);
                    getHandle().sendEmptyMessage(10001);
                }

                @Override
                public void handleResponse(JSONObject obj) {
                    int code = obj.optInt("ret", 0);
                    setFailedMessage(code, obj.optString("msg", ""));

                    if (code == 0) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            Message msg = new Message();
                            msg.what = SIGN_INVITE_CODE_SUCCESS;
                            msg.obj = isByZan;
                            mHandle.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);

                        }
                    } else {
                        Log.i(TAG, "\t jdata == null");
                        failedStr = obj.optString("msg", "");
                        mHandle.sendEmptyMessage(SIGN_INVITE_CODE_FAILED);
                    }
                }
            });
        } else {
            new OfflineManager().verifyInviteCode(signId, inviteCode, accessToken, false, new ResponseCallback() {

                @Override
                public void handleError(int errorCode) {
                    Log.e(TAG, "\t Error code: " + errorCode);
                    getHandle().sendEmptyMessage(10001);
                }

                @Override
                public void handleResponse(JSONObject obj) {
                    int code = obj.optInt("ret", 0);
                    setFailedMessage(code, obj.optString("msg", ""));

                    if (code == 0) {
                        Log.i(TAG, "\t start to parse jdata");
                        try {
                            // Only the OfflineManager path updates the order number from the reply. The
                            // classroom path keeps the old one.
                            if (obj.optString("no", null) != null) {
                                // The new order number is used by the next onDataReadyForGetId,
                                // unless a stored pay order id replaces it.
                                no = obj.optString("no");
                            }

                            Message msg = new Message();
                            msg.what = SIGN_INVITE_CODE_SUCCESS;
                            msg.obj = isByZan;
                            mHandle.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getHandle().sendEmptyMessage(10001);
                        }
                    } else {
                        Log.i(TAG, "\t jdata == null");
                        failedStr = obj.optString("msg", "");
                        mHandle.sendEmptyMessage(SIGN_INVITE_CODE_FAILED);
                    }
                }
            });
        }
    }

    /**
     * Written on callback threads and read by onDataReadyForVerifyCodeFailed on the main looper;
     * each writer sets it before sending the failure message.
     */
    String failedStr;

    /**
     * 邀请码验证失败
     */
    private void onDataReadyForVerifyCodeFailed() {
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                // Re-enabling the field lets the user correct the code and try again.
                codeEditText.setEnabled(true);
                // 显示错误信息
                codeFailedTextView.setVisibility(View.VISIBLE);
                codeFailedTextView.setText(failedStr);
            }
        });

    }

    /**
     * 邀请码验证成功
     */
    private void onDataReadyForVerifyCode(final Object obj) {

        mHandle.post(new Runnable() {
            @Override
            public void run() {
                // Unboxes the Boolean sent as msg.obj by invite_code_verify.
                boolean isByZan = (Boolean) obj;
                cancelProgressBarDialog();

                // 点赞文案，邀请码验证文案
                LinearLayout zanLinearLayout = (LinearLayout) findViewById(R.id.signsubmit_view_zan_already);
                TextView titleTxt = (TextView) findViewById(R.id.signsubmit_view_titletxt_now);

                codeSureBtn.setVisibility(View.GONE);
                codeFailedTextView.setVisibility(View.GONE);
                getCashTextView.setVisibility(View.GONE);
                // The "already liked" row appears only when the code came from a like.
                zanLinearLayout.setVisibility(isByZan ? View.VISIBLE : View.GONE);
                titleTxt.setVisibility(View.VISIBLE);

                codeEditText.clearFocus();
                codeEditText.setEnabled(false);

                signCash = AndroidUtil.formatDoubleToTwo(norCash - (isByZan ? likeCash : inviteCash));

                SpannableStringBuilder spanCash = AndroidUtil
                        .setParamStringWithSizeAndColor("",
                                SignSubmitActivity.this, R.string.signsubmit_content_shifu,
                                getResources().getColor(R.color.color_redyellow_baba),
                                String.valueOf(signCash));
                titleTxt.setText(spanCash);

                normalTextView.setText(String.valueOf(norCash));
                normalTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        });

    }

    /**
     * 2.获得id成功
     */
    private void onDataReadyForGetId() {
        showProgressBarDialog(R.id.signsubmit_view_all_rel);
        // 刷新订单号
        String mPayMOrderId = MyApplication.getInstance().getPayMOrderid();
        if (mPayMOrderId != null && !mPayMOrderId.trim().equals("")) {
            no = mPayMOrderId;
        }
        String ouNo;
        if (isFromClassRoom) {
            // ouNo is used only by the WXPayEntryActivity route; zfbPay builds its own order
            // number from newZfbType and `no`.
            ouNo = AndroidUtil.createOrderNo(2, no, signId);
            newZfbType = 2;
        } else {
            ouNo = AndroidUtil.createOrderNo(5, no, signId);
            newZfbType = 5;
        }

        if (payType == 0) {
            // The marker must be set before zfbPay, because mHandler checks it when the Alipay
            // result arrives.
            buyWay = "JUMP_WEBPAYVIEW_CODE";
            zfbPay(newZfbType, no, signId, signName, String.valueOf(signCash));
        } else if (payType == 1) {
            Intent myIntent = new Intent(SignSubmitActivity.this, WXPayEntryActivity.class);
            myIntent.putExtra("BODY", signName);
            myIntent.putExtra("TOTAL", String.valueOf(signCash));
            myIntent.putExtra("OID", ouNo);
            // Its result returns under JUMP_WEBPAYVIEW_CODE, and onActivityResult closes the
            // dialog there.
            startActivityForResult(myIntent, JUMP_WEBPAYVIEW_CODE);
        }
    }

    /**
     * 支付完成后关闭页面
     */
    private void onDataReadyForPay() {
        cancelProgressBarDialog();

        finish();

        // 来自执业中心时跳转到课程主页
        if (isFromApply) {
            StudyActivity.isFromCart = true;
            Intent planIntent = new Intent(SignSubmitActivity.this, CourseMainActivity.class);
            planIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            planIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            planIntent.putExtra("BOTTOMINDEX", 2);
            startActivity(planIntent);
        }
    }

	/**
	 * Callback for an order-id request. On ret 0 it can cache the reply, stores newOrderId in
	 * activity.no and payType in the activity, and sends 1068 (SIGN_GET_ID_SUCCESS) to start
	 * payment. Other replies send the server message through 1048 (SIGN_INVITE_CODE_FAILED).
	 */
	static class OrderIdCallback implements ResponseCallback
	{
		final SignSubmitActivity activity;
		final boolean isCache;
		final int payType;

		OrderIdCallback(SignSubmitActivity activity, boolean isCache, int payType)
		{
			this.activity = activity;
			this.isCache = isCache;
			this.payType = payType;
		}

		@Override
		public void handleError(int errorCode)
		{
			Log.e("SignSubmitActivity", "\t Error code: " + errorCode);
			this.activity.getHandle().sendEmptyMessage(10001);
		}

		@Override
		public void handleResponse(JSONObject obj)
		{
			int code = obj.optInt("ret", 0);
			this.activity.setFailedMessage(code, obj.optString("msg", ""));
			// The reply is cached only when isCache is set, ret is 0 and the JSON is not empty.
			if ((obj.length() > 0) && (code == 0) && (this.isCache))
				JsonCache.save("v3/activity/order/get_id.json", obj);
			if (code == 0)
			{
				Log.i("SignSubmitActivity", "\t start to parse jdata");
				try
				{
					this.activity.no = obj.optString("newOrderId");
					this.activity.payType = this.payType;
					// payType must be written before this message, because onDataReadyForGetId
					// routes on it.
					this.activity.mHandle.sendEmptyMessage(1068);
					return;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					this.activity.getHandle().sendEmptyMessage(10001);
					return;
				}
			}
			Log.i("SignSubmitActivity", "\t jdata == null");
			this.activity.failedStr = obj.optString("msg", "");
			this.activity.mHandle.sendEmptyMessage(1048);
		}
	}

	/**
	 * Same flow as OrderIdCallback, but the order number is read from the "no" key. Both write to
	 * the same cache key.
	 */
	static class OrderNoCallback implements ResponseCallback
	{
		final SignSubmitActivity activity;
		final boolean isCache;
		final int payType;

		OrderNoCallback(SignSubmitActivity activity, boolean isCache, int payType)
		{
			this.activity = activity;
			this.isCache = isCache;
			this.payType = payType;
		}

		@Override
		public void handleError(int errorCode)
		{
			Log.e("SignSubmitActivity", "\t Error code: " + errorCode);
			this.activity.getHandle().sendEmptyMessage(10001);
		}

		@Override
		public void handleResponse(JSONObject obj)
		{
			int code = obj.optInt("ret", 0);
			this.activity.setFailedMessage(code, obj.optString("msg", ""));
			// Saves under the same cache key as OrderIdCallback, so either callback overwrites the
			// other's cached reply.
			if ((obj.length() > 0) && (code == 0) && (this.isCache))
				JsonCache.save("v3/activity/order/get_id.json", obj);
			if (code == 0)
			{
				Log.i("SignSubmitActivity", "\t start to parse jdata");
				try
				{
					this.activity.no = obj.optString("no");
					this.activity.payType = this.payType;
					// 1068 is SIGN_GET_ID_SUCCESS, so onDataReadyForGetId runs with the new `no`
					// and payType.
					this.activity.mHandle.sendEmptyMessage(1068);
					return;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					this.activity.getHandle().sendEmptyMessage(10001);
					return;
				}
			}
			Log.i("SignSubmitActivity", "\t jdata == null");
			this.activity.failedStr = obj.optString("msg", "");
			this.activity.mHandle.sendEmptyMessage(1048);
		}
	}
}
