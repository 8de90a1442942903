/*
 * Lets a user buy a VIP level for a domain by Alipay, WeChat or the czk route, then logs in again
 * so the app picks up the new account state. onCreate reads the level and domain from the Intent
 * and asks the server for the VIP id, price and name. The three pay buttons get click listeners
 * only once a non-empty name comes back. Alipay runs PayTask on a worker thread and posts its
 * result to mHandle as message 1, while WeChat goes through WXPayEntryActivity and returns through
 * onActivityResult. Both success paths call login, which sends VIP_LOGIN_SUCCESS with 0; the czk
 * path sends it with 1 from user_open, and onDataReadyForPay picks the dialog text from that
 * number.
 */
package com.dj.zfwx.client.activity.djyunshouye.hezuo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.GetVipIdBean;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.bean.DtbZfbNewPayBean;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import app.api.AuthManager;
import app.api.SystemManager;
import app.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GeRenChoosePayActivity extends ParentActivity implements OnClickListener {

    private ImageView choosevip_school_back;
    private ImageView zfbImageView;
    private ImageView czkImageView;
    private ImageView wechatImageView;
    /**
     * Request code for the WeChat screen, checked again in onActivityResult; its name is also
     * reused as the buyWay string that marks an Alipay purchase.
     */
    private static final int JUMP_WEBPAYVIEW_CODE = 4911;
    /**
     * The what-code 4912 carries an Integer in obj that onDataReadyForPay parses: 0 after login, 1
     * after user_open.
     */
    private static final int VIP_LOGIN_SUCCESS = 4912;
    private static final int VIP_PAY_FAILED = 4914;
    /**
     * Filled from the getVipId reply and sent as the goods id in both the Alipay and the WeChat
     * order numbers.
     */
    int vipId = -1;
    /**
     * VIP name from the server; a non-empty value enables the pay buttons and is inserted into the
     * success text.
     */
    private String level;
    private String domain;
    private String myCash;
    /**
     * Built during construction on the main thread with no Looper argument, so it binds to the
     * main looper and every message is handled on the UI thread; worker and network callbacks hand
     * their results back through it.
     */
    private Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIP_LOGIN_SUCCESS:
                    onDataReadyForPay(msg.obj);
                    break;
                case VIP_PAY_FAILED:
                    // Re-login after payment did not succeed, so the progress dialog is closed
                    // before the toast.
                    cancelProgressBarDialog();
                    ToastUtil.showToast(GeRenChoosePayActivity.this, "登录失败");
                    break;
                case 1:
                    // Alipay result
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String VIPresult = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    L.e(VIPresult + ",VIPresultStatus==" + resultStatus + " , buyWay = " + buyWay);

                    // Only status 9000 counts as success; any other status shows the failure
                    // toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only the Alipay button sets buyWay to this value, so a successful Alipay
                        // result leads to re-login, and that login's success opens the dialog.
                        if (!buyWay.equals("") && buyWay.equals("JUMP_WEBPAYVIEW_CODE")) {
                            cancelProgressBarDialog();
                            getUserInfoLogin();
                        }
                    } else {
                        ToastUtil.showToast(GeRenChoosePayActivity.this, "支付失败");
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };
    /**
     * VIP price from getVipId, sent as text through String.valueOf, e.g. 199.0 becomes "199.0".
     */
    double payCash;

    /**
     * Signed order string from the server, read later by the pay thread.
     */
    String zfbSign;
    /**
     * Holds the buycourse flag of the login reply, false when the key is absent.
     */
    private boolean ifbuycourse;
    /**
     * Empty until the Alipay button is pressed; the Alipay result branch checks it.
     */
    String buyWay = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ge_ren_choose_pay);
        AndroidUtil.setStatusBar(this);
        Intent intent = getIntent();
        // This local is the requested level passed to getVipId, defaulting to 0 when the extra is
        // missing; the vipId field is filled later from the reply.
        int vipId = intent.getIntExtra("vipId", 0);
        domain = intent.getStringExtra("domain");
        System.out.println("GeRenChoosePayActivity接收的vipId : " + vipId + " domain:" + domain);
        // Views must be bound before getVipId, because its callback attaches listeners to them.
        initId();
        getVipId(vipId);
    }

    /**
     * Posts domain and level. On a reply with code "100" and a result, it stores id, price and
     * name, but only when the name is non-null; the buttons get listeners only if that name is
     * non-empty.
     */
    private void getVipId(int vipLevel) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("domain", domain);
        map.put("vipLevel", String.valueOf(vipLevel));
        System.out.println("getVipId :https://app.service.example/coo/getVipId.json" + map.toString());
        OkhttpUtils.getInstance().asy(map, "https://app.service.example/coo/getVipId.json", new AbstractUiCallBack<GetVipIdBean>() {

            @Override
            public void failure(Exception error) {
                // Only logged; the pay buttons keep no listeners, so only the back button works.
                System.out.println("获取vipId，error：" + error.getMessage());
            }

            @Override
            public void success(GetVipIdBean bean) {
                if (bean != null && bean.getCode().equals("100") && bean.getResult() != null) {
                    if (bean.getResult().getVipName() != null) {
                        vipId = bean.getResult().getVipId();
                        payCash = bean.getResult().getVipPrice();
                        level = bean.getResult().getVipName();
                    }
                    System.out.println("获取到的VipId : " + vipId + ",价格：" + payCash + ",level:" + level);
                    if (!TextUtils.isEmpty(level)) {
                        zfbImageView.setOnClickListener(GeRenChoosePayActivity.this);
                        czkImageView.setOnClickListener(GeRenChoosePayActivity.this);
                        wechatImageView.setOnClickListener(GeRenChoosePayActivity.this);
                    }
                }

            }
        });
    }

    private void initId() {
        choosevip_school_back = findViewById(R.id.choosevip_school_back);
        zfbImageView = findViewById(R.id.vipprice_view_zfb_img);
        czkImageView = findViewById(R.id.vipprice_view_czk_img);
        wechatImageView = findViewById(R.id.vipprice_view_wechat_img);

        // Only the back button is clickable at first; the pay buttons wait for getVipId.
        choosevip_school_back.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes any progress dialog whatever the request or result code.
        cancelProgressBarDialog();
        switch (requestCode) {
            case JUMP_WEBPAYVIEW_CODE:
                // Only RESULT_OK from the WeChat screen leads to re-login; any other result just
                // returns here.
                if (resultCode == RESULT_OK) {
                    getUserInfoLogin();
                }
                break;
        }
    }

    private void getUserInfoLogin() {
        // Posted to mHandle so login starts from the UI thread even when called from the Alipay
        // result branch.
        mHandle.post(new Runnable() {

            @Override
            public void run() {
                MyApplication app = MyApplication.getInstance();
                // Uses the stored name and password pair; login returns early if either is null,
                // and then no dialog or toast follows.
                login(app.getLoginNameAndPwd()[0], app.getLoginNameAndPwd()[1], app.isAutoLogin(), false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choosevip_school_back:
                finish();
                break;

            case R.id.vipprice_view_zfb_img:
                // Marks the purchase as Alipay so the message-1 branch re-logs in on success.
                buyWay = "JUMP_WEBPAYVIEW_CODE";
                // Goods type 1 with the VIP id and no condition type, the same order inputs the
                // WeChat path uses.
                zfbPay(1, String.valueOf(vipId), null, getResources().getString(R.string.set_vipprise_title), String.valueOf(payCash));
                break;
            case R.id.vipprice_view_czk_img:
                // A logged-in user goes straight to the input dialog; otherwise the login dialog
                // runs first and opens the input dialog from its refresh callback.
                if (MyApplication.getInstance().isLogin()) {
                    // 登录了，直接弹出对话框
                    openLoginDialog();
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            openLoginDialog();
                        }
                    });
                }
                break;
            case R.id.vipprice_view_wechat_img://微信支付
                // The result returns through onActivityResult under JUMP_WEBPAYVIEW_CODE, which
                // triggers re-login on RESULT_OK.
                Intent intent = new Intent(this, WXPayEntryActivity.class);
                intent.putExtra("BODY", getResources().getString(R.string.set_vipprise_title));
                intent.putExtra("TOTAL", String.valueOf(payCash));
                intent.putExtra("OID", AndroidUtil.createOrderNo(1, String.valueOf(vipId), null));
                startActivityForResult(intent, JUMP_WEBPAYVIEW_CODE);
                break;
            default:
                break;
        }
    }

    private void openLoginDialog() {
        // Dialog type 4. Confirm reads the entered text and passes it to user_open as the mobile
        // argument with type "0", while empty input keeps the dialog open and shows a hint.
        showModifyDialog(4, null, -1, new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String pwd = userDialog.getModify();
                if (pwd != null && pwd.length() > 0) {
                    cancelModifyDialog();
                    user_open(userDialog.getModify(), null, "0", false);
                } else {
                    showToast(R.string.set_open_member_null);
                }
            }
        });
    }

    /**
     * Shows progress over vipchoose_view_rel, then calls openUser with the current access token.
     * ret 0 sends VIP_LOGIN_SUCCESS with obj 1, so the czk text is shown; a non-zero ret sends
     * 10002 and an error sends 10001 to the parent's handler.
     */
    private void user_open(String mobile, String vcode, String type, boolean open_at_once) {
        showProgressBarDialog(R.id.vipchoose_view_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        new SystemManager().openUser(mobile, vcode, type, access_token, new ResponseCallback() {

            @Override
            public void handleError(int arg0) {
                Log.e("ParentActivity", "	Error code: " + arg0);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                // A reply without ret counts as 0 and takes the success branch.
                int result = jdata.optInt("ret", 0);
                String message = jdata.optString("msg", "");
                // ret and msg are handed to the parent before branching, on both outcomes.
                setFailedMessage(result, message);
                if (result == 0) {
                    Log.i("ParentActivity", "	start to parse jdata  response = " + jdata);
                    try {
                        Message msg = new Message();
                        msg.what = VIP_LOGIN_SUCCESS;
                        msg.obj = 1;
                        mHandle.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("ParentActivity", "	jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }

            }
        }, open_at_once);
    }

    /**
     * Closes the progress dialog, then posts the dialog build. obj is an Integer whose text is
     * parsed back: 0 (from login) gives the pay-success text with the level name, and any other
     * value, e.g. 1 from user_open, gives the czk text with an empty parameter.
     */
    private void onDataReadyForPay(final Object o) {
        cancelProgressBarDialog();
        mHandle.post(new Runnable() {

            @Override
            public void run() {
                int status = Integer.parseInt(o.toString());
                String parmasForString = level;
                SpannableStringBuilder li_biao = null;
                if (status == 0) {
                    li_biao = AndroidUtil.setParamString("", GeRenChoosePayActivity.this, R.string.set_vipprice_vip_pay_success, parmasForString);
                } else {
                    li_biao = AndroidUtil.setParamString("", GeRenChoosePayActivity.this, R.string.set_vipprice_vip_pay_bycard_success, "");
                }
                SpannableStringBuilder gui_ban = new SpannableStringBuilder("");
                SpannableStringBuilder grow_chen = new SpannableStringBuilder("");
                // The second and third text parts are empty. The button sets the course screen's
                // bottomIndex to 1 before starting it.
                showBuyLectureDialog(li_biao, gui_ban, grow_chen, getResources().getString(R.string.set_vipprice_vip_start_course), new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        cancelBuyLectureDialog();
                        CourseMainActivity.bottomIndex = 1;
                        Intent intent = new Intent(GeRenChoosePayActivity.this, CourseMainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Returns with no callback when either credential is null. On ret 0 it stores the login data
     * through onLoginDataReady, then sends VIP_LOGIN_SUCCESS with obj 0. An error, a non-zero ret
     * or an exception while storing sends VIP_PAY_FAILED instead.
     */
    public void login(final String j_username, final String j_password, final boolean auto_login, boolean edu) {
        if (j_username == null || j_password == null) {
            return;
        }
        AuthManager am = new AuthManager();
        am.login(j_username, j_password, new ResponseCallback() {

            @Override
            public void handleError(int arg0) {
                Log.e("ParentActivity", "	Error code: " + arg0);
                mHandle.sendEmptyMessage(VIP_PAY_FAILED);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                // A missing ret counts as 0, so such a reply is treated as a successful login.
                int result = jdata.optInt("ret", 0);
                if (result == 0) {
                    Log.i("ParentActivity", "	start to parse jdata");
                    try {
                        // Read before onLoginDataReady, so it is set even if storing the data
                        // later throws.
                        ifbuycourse = jdata.optBoolean("buycourse", false);
                        AndroidUtil.onLoginDataReady(jdata, j_username, j_password, auto_login);
                        Message msg = new Message();
                        msg.what = VIP_LOGIN_SUCCESS;
                        msg.obj = 0;
                        mHandle.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandle.sendEmptyMessage(VIP_PAY_FAILED);
                    }
                } else {
                    Log.i("ParentActivity", "	jdata == null");
                    mHandle.sendEmptyMessage(VIP_PAY_FAILED);
                }
            }
        }, edu);
    }

    /**
     * Builds an order number from goods type, id and condition type, and lets parseNoCreate split
     * it with the price into goods type, goods id and a third field; a null split ends the
     * purchase with no message. The server reply supplies the sign that PayTask needs.
     */
    private void zfbPay(int goodType, String id, String conditionType, String subject, String price) {
        String orderNo = AndroidUtil.createOrderNo(goodType, id, conditionType);
        price = "" + price;
        String[] idTypes = AndroidUtil.parseNoCreate(orderNo, price);
        if (idTypes == null) {
            return;
        }
        String access_token = MyApplication.getInstance().getAccess_token();
        Map<String, String> map = new HashMap<String, String>();
        // A non-empty third field decides whether the order number itself is sent as morder_id.
        if (idTypes[2] != null && !idTypes[2].equals("")) {
            map.put("morder_id", orderNo);
        }
        // Token and domain are added only when present, so the request can go out without either.
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        if (!TextUtils.isEmpty(domain)) {
            map.put("domain", String.valueOf(domain));
        }
        map.put("good_type", idTypes[0]);
        map.put("pay_type", "Z");
        map.put("good_id", idTypes[1]);
        map.put("terminal", "2");
        map.put("product", subject);
        map.put("price", price);
        // the access token is left out of the log
        Map<String, String> logMap = new HashMap<String, String>(map);
        logMap.remove("access_token");
        Log.i("合作个人中VIP支付宝购买", "https://api.service.example/v3/user/getAlipayAppKey.json?" + logMap.toString());
        com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/user/getAlipayAppKey.json", new com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack<DtbZfbNewPayBean>() {

            @Override
            public void failure(Exception error) {
                System.out.println("合作中个人购买vip使用支付宝GeRenChoosePayActivity获取支付宝秘钥error");
                ToastUtil.showToast(GeRenChoosePayActivity.this, "支付失败");
            }

            @Override
            public void success(DtbZfbNewPayBean bean) {
                // A null bean ends here with no toast.
                if (bean != null) {
                    Log.i("PayTools", "返回： " + bean.toString());
                    // A sign is accepted only with code "100". Any other reply shows the
                    // failure toast.
                    if (bean.getCode().equals("100") && bean.getResult().getSign() != null) {
                        zfbSign = bean.getResult().getSign();
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(GeRenChoosePayActivity.this);
                                System.out.println("VIPsign : " + zfbSign + "  =====");
                                // payV2 blocks this worker thread until the Alipay flow finishes;
                                // the true argument asks the SDK to show its loading indicator.
                                Map<String, String> result = alipay.payV2(zfbSign, true);
                                L.i("VIPmsp", result.toString());
                                Message msg = new Message();
                                // What-code 1 is the Alipay-result case in mHandle, handled on the
                                // UI thread.
                                msg.what = 1;
                                msg.obj = result;
                                mHandle.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.showToast(GeRenChoosePayActivity.this, "支付失败");
                    }
                }
            }
        });
    }

}
