/*
 * Runs a recharge and VIP-purchase screen with three tabs: a typed-in standard amount, a grid of
 * VIP packages loaded from the server, and card-code redemption. A paid choice goes one of two
 * ways. It either opens WXPayEntryActivity for a result, or requests an order through
 * PayCommonUtil and then runs Alipay's PayTask on a worker thread, whose outcome returns to
 * mHandler. Server callbacks report back as messages on mHandle, so the follow-up UI runs on the
 * main thread, and each success path ends in onNewThreeCzSuccess. That method clears the active
 * input and then, driven by the fromWhere, isFromOther and buyVipFrom intent extras read in
 * initInstance, finishes the screen, fetches the balance to offer a course purchase, or shows a
 * success dialog. Fields such as payWay, buyWay, cZType and mVipINfoBean carry the user's choices
 * from click handlers into those asynchronous replies.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseDbBuyActivity;
import com.dj.zfwx.client.activity.dianvideo.dialog.RenewSuccessDialog;
import com.dj.zfwx.client.activity.djyunshouye.bean.ImportExplainBean;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseSelCenterContainerActivity;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.vip.VipGridSpacingItemDecoration;
import com.dj.zfwx.client.activity.vip.VipInfoAdapter;
import com.dj.zfwx.client.activity.vip.bean.VIPInfoBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.CourseOrLectureReceiver;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.api.AuthManager;
import app.api.CartManager;
import app.api.SystemManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import app.db.JsonCache;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The lint suppression covers the two anonymous Handler subclasses, mHandle and mHandler, which
 * hold an implicit reference to the activity; onDestroy removes the pending callbacks and messages
 * from mHandle so delayed work queued there does not run after the screen is gone.
 */
@SuppressLint("HandlerLeak")
public class VIPChooseActivity extends ParentActivity implements IWXAPIEventHandler {
    private static final String TAG = "VIPChooseActivity";
    /**
     * Message codes for mHandle's switch. CARD_SUCCESS_MYCASH and VIP_SUCCESS_MYCASH share one
     * case, and both carry in msg.obj the integer that onDataReadyForPay turns into the success
     * text: 0 for a package bought with money, anything else for a card.
     */
    private static final int CARD_SUCCESS_MYCASH = 1234;
    private static final int VIP_SUCCESS_MYCASH = 1345;
    /**
     * Used in two roles: as the request code when WXPayEntryActivity is started for a package
     * purchase, and, as the string "JUMP_WEBPAYVIEW_CODE" stored in buyWay, as the marker that
     * lets mHandler treat a successful Alipay result as a package purchase.
     */
    private static final int JUMP_WEBPAYVIEW_CODE = 4911;
    private static final int VIP_LOGIN_SUCCESS = 4912;
    private static final int VIP_PAY_SUCCESS = 4913;
    private static final int VIP_PAY_FAILED = 4914;
    private static final int BUYLECTUREINTOCART_SUCCESS = 4915;
    private static final int VIP_LIST_SUCCESS = 4916;
    private static final int VIP_DETAIL_SUCCESS = 4917;
    /**
     * Same double role as JUMP_WEBPAYVIEW_CODE, but for a typed-in standard amount: request code
     * for the WeChat activity and, as a string in buyWay, the Alipay marker.
     */
    private static final int STANDARD_RECHARGE = 4918;

    /**
     * Outcomes of a card-code redemption from user_open; the failure message carries the server's
     * "msg" text in obj, which the handler shows as a long toast.
     */
    private static final int REALCARD_PAYFAIL = 4919;
    private static final int REALCARD_PAYSUCCESS = 4920;
    private static final int FW_CZ_SUC_USERDETAIL = 4921;//充值成功后获取余额
    /**
     * Handled by mHandle as "close the screen". Every sender schedules it 1000 ms after a success
     * toast so the toast is visible before the activity closes; buy() sends the literal 10, which
     * is this same code.
     */
    private static final int buyVipBackToFacePayFor = 10;
    /**
     * relVips and rateTxtVips are parallel tables of view ids: initClickListener attaches a
     * clickListener to each relVips entry and clickListener restyles the matching rateTxtVips
     * entry. Both start empty, so those loops run zero times unless the tables are filled.
     */
    private int[] relVips = {};
    private int[] rateTxtVips = {};
    private int[] VipIds = {1, 2, 3, 4, 5, 6};
    private String[] listenVips = {"", "", "", "", "", ""};
    private String[] hourVips = {"", "", "", "", "", ""};
    private String[] selectVips = {"", "", "", "", "", ""};
    private String[] priceOldVips = {"", "", "", "", "", ""};
    private String[] priceNewVips = {"", "", "", "", "", ""};
    private Button subButton;
    private ImageView zfbImageView, czkImageView, wechatImageView;
    private LinearLayout priceLinearLayout, payLinearLayout, news_vip_back_lin;
    private IWXAPI api;
    private TextView cardTextView;
    private boolean isfromPPTlecpay;    //是否来自PPT讲模式详细讲稿页面
    private Course cLecture;
    private TextView desTitleTextView;
    private boolean ifbuycourse;    //是否购买课节
    /**
     * level holds the chosen package's name for the success text; myCash is the balance string
     * from the last user-detail reply; pid, nonceStr and sign, together with timeStamp, hold the
     * WeChat prepay fields that commonPay stores and onDateReadyForGetPid sends.
     */
    private String level, myCash, pid, nonceStr, sign;
    /**
     * payCash is the chosen package price, passed to zfbPay as a string; user_cash is the balance
     * parsed after a recharge, compared with buyPrice to choose between the two course-purchase
     * dialogs.
     */
    private double payCash, user_cash;
    private long timeStamp;
    /**
     * The default survives only when the intent has no extras; otherwise initInstance overwrites
     * it with the CLECTUREPRICE extra, which is null when that key is missing, and
     * onDataReadyForGetLecture can replace it again.
     */
    private String tmpPrice = "0.00";//当前付费课节的原价
    /**
     * Currently selected package. It is set to the second entry when the list loads, replaced by
     * the adapter's select listener or initBottomView, and read by each package payment path for
     * its id, name and price.
     */
    private VIPInfoBean mVipINfoBean;
    /**
     * When this extra is non-empty, the success branches in onDataReadyForPay and buy() show a
     * "recharge succeeded" toast and close the screen after a delay instead of opening a follow-up
     * dialog.
     */
    private String buyVipFrom;
    private boolean isFromOther;
    /**
     * Selects the behaviour after success. onNewThreeCzSuccess acts on "lec_chongzhi", "dbPayac"
     * and "buyfullsetcourse"; onDataReadyForPay acts on "dbPayac", "vipCS" and "buyfullsetcourse";
     * any other non-null value makes those methods do nothing further.
     */
    private String fromWhere;
    private String courseName;
    /**
     * Price of the course offered after a recharge. It is -1 when the intent has extras but no
     * "buyPrice", and stays 0.0 when there are no extras at all; in both cases any non-negative
     * balance counts as enough in the FW_CZ_SUC_USERDETAIL case.
     */
    private double buyPrice;
    private String courseId;
    private RecyclerView recycler;
    private VipInfoAdapter mVipInfoAdapter;
    private VipGridSpacingItemDecoration mGridSpacingItemDecoration;
    /**
     * When true, the back area posts the "XKZX_BOTTOM_XK" EventBus event instead of finishing the
     * activity.
     */
    private boolean fromOutHome;
    /**
     * Built in a field initializer, so the no-argument Handler binds to the looper of the thread
     * constructing the activity, the main thread. Network callbacks post their outcome here as a
     * "what" code, which keeps dialogs, toasts and view changes on that thread; initUI also hands
     * this handler to the CourseOrLectureReceiver it registers.
     */
    private final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CARD_SUCCESS_MYCASH:
                case VIP_SUCCESS_MYCASH:
                    onDataReadyForPay(msg.obj);
                    break;
                // 10219 carries a Course in obj and a Bundle whose "CLECTUREPRICE" replaces
                // tmpPrice; 10220 simulates a tap on the card-code link to open the card panel.
                case 10219:
                    onDataReadyForGetLecture(msg.obj, msg.getData());
                    break;
                case 10220:
                    onDataReadyForShowCard();
                    break;
                case VIP_LOGIN_SUCCESS:
                    // login() sends 0, which routes to afterBuy; only an Integer equal to 1 takes
                    // the card path. Both refresh the balance and forward the same value, e.g. 0 →
                    // afterBuy → VIP_SUCCESS_MYCASH with obj 0 → onDataReadyForPay shows the
                    // package-purchase text. A non-Integer obj is ignored.
                    if (msg.obj != null && msg.obj instanceof Integer) {
                        if (Integer.valueOf(msg.obj.toString()) == 1) {
                            afterCardBuy(msg.obj);
                        } else {
                            afterBuy(msg.obj);
                        }
                    }
                    break;
                // Starts the refresh chain: getUserInfoLogin logs in again with the saved
                // credentials, and a successful login continues through VIP_LOGIN_SUCCESS,
                // afterBuy and VIP_SUCCESS_MYCASH to onDataReadyForPay.
                case VIP_PAY_SUCCESS:
                    getUserInfoLogin();
                    break;
                case VIP_PAY_FAILED:
                    cancelProgressBarDialog();
                    break;
                case BUYLECTUREINTOCART_SUCCESS:
                    onDataReadyForBuy();
                    break;
                case VIP_LIST_SUCCESS:
                    onDataReadyForVipList(msg.obj);
                    break;
                // user_open puts the result of optString, a String, in obj, so the check passes
                // for its messages and the progress dialog is hidden before the toast.
                case REALCARD_PAYFAIL:
                    if (msg.obj != null && msg.obj instanceof String) {
                        cancelProgressBarDialog();
                        String msg_fail = (String) msg.obj;
                        ToastUtil.showLongToast(VIPChooseActivity.this, msg_fail);
                    }
                    break;
                // A card-code success goes through the same completion path as paid recharges.
                case REALCARD_PAYSUCCESS:
                    onNewThreeCzSuccess();
                    break;
                case buyVipBackToFacePayFor:
                    System.out.println("来自面授 续期 支付页面，点币充值成功");
                    finish();
                    break;
                // Chooses which course-purchase dialog follows a recharge started from a lecture.
                // Example: buyPrice 30 and a new balance of 50 give the "enough" dialog with a buy
                // button; a balance of 20 gives the one that only offers to keep recharging.
                case FW_CZ_SUC_USERDETAIL:
                    if (user_cash >= buyPrice) {
                        showCzSucDbEnough();
                    } else {
                        showCzSucDbNotEnough();
                    }
                    break;
                default: {
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Shared by reference with mVipInfoAdapter, so onDataReadyForVipList clears and refills this
     * same list instead of replacing it, then asks the adapter to redraw.
     */
    private List<VIPInfoBean> mVIPInfoBeans = new ArrayList<>();
    private TabLayout vouchercenter_tab;
    /**
     * Tab order matches cZType and the positions passed to changeRechargeType: 0 standard amount,
     * 1 discounted packages, 2 card code.
     */
    private String[] tabTitles = new String[]{"标准充值", "优惠充值", "卡密充值"};
    ScrollView vip_scrollview;
    TextView hotline_phone;
    /**
     * Written by clickListener with the index of the tapped row.
     */
    private int click = 0;

    private LinearLayout ll_buy_vip;
    private LinearLayout bottom_anniu_linear;
    private ImageView tab_bg;
    private LinearLayout standard_lin;
    private LinearLayout discount_lin;
    private LinearLayout realcard_lin;

    //点币与充值区域
    private LinearLayout discount_rechargebtn_botlin;
    private TextView standard_rechargebtn;
    private TextView discount_rechargebtn;
    private TextView realcard_rechargebtn;

    private View discount_needview;

    private RelativeLayout renew_wechat_all;
    private RelativeLayout renew_zhifubao_all;
    private ImageView wxImg;
    private ImageView zfbImg;
    /**
     * Either "wx" or "zfb", chosen by the two payment rows; changeRechargeType resets it to "wx"
     * on every tab switch, including the first one in initTabLayout, so each tab starts on WeChat.
     */
    String payWay = "wx";
    private EditText standard_edit;
    private EditText realcard_edit;
    private RelativeLayout realcard_editclear_rela;
    private RelativeLayout standard_editclear_rela;
    private LinearLayout pay_xuanze_linear;

    //第一行
    private TextView tv_tkl;
    private TextView tv_yxq;
    private TextView tv_dkq;
    private TextView tv_hsf;
    private LinearLayout tkl_linear, tkq_linear, yxq_linear, hsf_linear;

    //说明文字
    private TextView first_bt_tx, second_bt_tx, third_bt_tx;

    private LinearLayout vip_welcome_linear;
    private TextView vip_top_title;
    private TextView one_line_text;
    private TextView two_line_text;
    private ImageView vip_hengtiao;
    /**
     * Set just before the package button pays through Alipay; onResume then skips reloading the
     * package list and explanation when the user comes back, and clears the flag on every resume.
     */
    private boolean isDiscountRechargeBtnClick;//是否为弹窗样式的点击

    /**
     * Read by onNewThreeCzSuccess to decide which input to empty: 0 clears the amount field, 2
     * clears the card field, 1 clears nothing.
     */
    private int cZType = 1;//0:标准充值 1：优惠充值 2：卡密充值

    /**
     * Both IWXAPIEventHandler callbacks are empty, so anything delivered to this activity through
     * api.handleIntent in wxPay has no effect here.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * 初始化方法(获取传过来的值
     */
    private void initInstance() {
        // Without extras none of the fields below change, leaving buyPrice at 0.0, tmpPrice at
        // "0.00" and fromWhere, buyVipFrom and cLecture null; with extras, each absent key takes
        // the default given in its getter, or null for strings and the Course.
        if (this.getIntent().getExtras() != null) {
            cLecture = getIntent().getParcelableExtra("CLECTURE");//讲的实体
            isfromPPTlecpay = getIntent().getBooleanExtra("ISFROMPPTLECPAY", false);//是否来自PPT讲模式详细讲稿页面
            buyVipFrom = getIntent().getStringExtra("buyVipFrom");
            System.out.println("buyVipFrom : " + buyVipFrom);
            fromWhere = getIntent().getStringExtra("fromWhere");
            System.out.println("fromWhere : " + fromWhere);
            isFromOther = getIntent().getBooleanExtra("isFromOther", false);
            fromOutHome = getIntent().getBooleanExtra("fromOutHome", false);
            courseName = getIntent().getStringExtra("courseName");//课程名称
            courseId = getIntent().getStringExtra("courseId");
            buyPrice = getIntent().getDoubleExtra("buyPrice", -1);
            tmpPrice = this.getIntent().getStringExtra("CLECTUREPRICE");//当前付费课节的原价
            // Logging only; comparing the two prices changes no state.
            if (tmpPrice != null && cLecture != null) {
                System.out.println("tmpPrice:" + tmpPrice + " , cLecture.price:" + cLecture.price);
            }
        }
    }

    /**
     * Switches from the package grid to the payment-method panel for mVipINfoBean. Unlike the
     * boolean overload it does not check that a package is selected, and it opens the panel with
     * the card dialog closed.
     */
    @Override
    public void onDataReady() {
        level = mVipINfoBean.getVipName();
        payCash = mVipINfoBean.getPrice();
        priceLinearLayout.setVisibility(View.VISIBLE);
        ll_buy_vip.setVisibility(View.GONE);
        bottom_anniu_linear.setVisibility(View.GONE);
        payLinearLayout.setVisibility(View.VISIBLE);
        // Scrolls back to the top so the newly shown panel starts in view.
        vip_scrollview.scrollTo(0, 0);
        setVipPriceView(false);
    }

    /**
     * Does nothing until a package with a non-null name is selected. With openCardPanel true,
     * setVipPriceView also taps the card icon, which opens the card-number dialog after the login
     * check.
     */
    public void onDataReady(boolean openCardPanel) {
        if (mVipINfoBean != null) {
            if (mVipINfoBean.getVipName() != null) {
                level = mVipINfoBean.getVipName();
                payCash = mVipINfoBean.getPrice();
                priceLinearLayout.setVisibility(View.VISIBLE);
                ll_buy_vip.setVisibility(View.GONE);
                bottom_anniu_linear.setVisibility(View.GONE);
                payLinearLayout.setVisibility(View.VISIBLE);
                vip_scrollview.scrollTo(0, 0);
                setVipPriceView(openCardPanel);
            }
        }
    }

    /**
     * Receives only Alipay results, posted as what 1 from the payment threads started in zfbPay
     * and commonPay; being a separate handler, its code 1 does not mix with mHandle's codes.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // obj is the Map returned by PayTask.payV2, wrapped in PayResult to read the
                    // status and the result text.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    L.e(result + "1   221125,VIPresultStatus==" + resultStatus + " , buyWay = " + buyWay);
                    // A successful status counts only when buyWay holds one of the two markers set
                    // before the payment; both markers lead to onNewThreeCzSuccess, and any other
                    // value ends the case with no UI change.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        L.e(result + "2  221125,VIPresultStatus==" + resultStatus + " , buyWay = " + buyWay);
                        if (!buyWay.equals("") && buyWay.equals("JUMP_WEBPAYVIEW_CODE")) {//点币vip
                            onNewThreeCzSuccess();
                        } else if (buyWay.equals("STANDARD_RECHARGE")) {//标准充值
                            onNewThreeCzSuccess();
                        }
                    } else {
                        L.e(result + "3   221125,VIPresultStatus==" + resultStatus + " , buyWay = " + buyWay);
                        // On failure the progress dialog and toast wait 800 ms, run through this
                        // handler on its own looper.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                                com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil.showToast(getApplicationContext(), "支付失败，请重试！");
                            }
                        }, 800L);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The package list and explanation text are fetched again on each return to the screen, so
     * they reflect the server after a payment, except directly after the package button paid
     * through Alipay.
     */
    @Override
    public void onResume() {
        super.onResume();
        //1.获取信息 2.刷新页面
        if (isDiscountRechargeBtnClick) {
            L.e("221201  1payway=" + payWay);
        } else {
            L.e("221201  2调接口 payway=" + payWay);
            get_viplist(false);
            getImportExplain();
        }
        isDiscountRechargeBtnClick = false;
    }

    /**
     * Clears the app-wide course-buy marker with -1 and posts the "buyVip" string on EventBus each
     * time the screen is paused, which also happens when a payment activity opens on top of it.
     */
    @Override
    public void onPause() {
        MyApplication.getInstance().setCourseBuy(-1L);
        EventBus.getDefault().post("buyVip");
        super.onPause();
    }

    /**
     * Runs the login on mHandle's thread with the name and password saved in MyApplication; login
     * sends nothing if either is null.
     */
    private void getUserInfoLogin() {
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                MyApplication app = MyApplication.getInstance();
                login(app.getLoginNameAndPwd()[0], app.getLoginNameAndPwd()[1], app.isAutoLogin(), false);
            }
        });
    }

    /**
     * Re-authenticates after a payment. On ret 0 it stores the "buycourse" flag that
     * onDataReadyForPay reads, hands the reply to AndroidUtil.onLoginDataReady, then sends
     * VIP_LOGIN_SUCCESS with obj 0. A network error, a non-zero ret or an exception while
     * processing each sends VIP_PAY_FAILED, which only hides the progress dialog.
     */
    public void login(final String j_username, final String j_password,
                      final boolean isAutoLogin, boolean needRefresh) {
        if (j_username != null && j_password != null) {
            new AuthManager().login(j_username, j_password,
                    new ResponseCallback() {
                        @Override
                        public void handleError(int code) {
                            Log.e("VIPChooseActivity", "\t Error code: "
                                    + code);
                            mHandle.sendEmptyMessage(VIP_PAY_FAILED);
                        }

                        @Override
                        public void handleResponse(JSONObject response) {
                            // optInt with default 0 means a reply without a "ret" field is handled
                            // as a success, here and in the other handlers that read "ret" the
                            // same way.
                            int ret = response.optInt("ret", 0);
                            if (ret == 0) {
                                Log.i("VIPChooseActivity",
                                        "\t start to parse jdata");
                                // 解析数据
                                try {
                                    ifbuycourse = response.optBoolean(
                                            "buycourse", false);// 是否买了课节
                                    AndroidUtil.onLoginDataReady(response,
                                            j_username, j_password,
                                            isAutoLogin);
                                    Message msg = new Message();
                                    msg.what = VIP_LOGIN_SUCCESS;//登录成功
                                    msg.obj = 0;
                                    mHandle.sendMessage(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mHandle.sendEmptyMessage(VIP_PAY_FAILED);
                                }
                            } else {
                                Log.i("VIPChooseActivity", "\t jdata == null");
                                mHandle.sendEmptyMessage(VIP_PAY_FAILED);
                            }
                        }
                    }, needRefresh);
        }
    }

    /**
     * Loads the user detail before a purchase from the buy button. Its outcome goes to getHandle()
     * rather than mHandle, so none of the cases in mHandle's switch run for it; on success it
     * first updates the header image URL and myCash.
     */
    private void detail(final boolean isCache) {
        showProgressBarDialog(R.id.vipchoose_view_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(access_token, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e("VIPChooseActivity", "\t Error code: " + code);
                VIPChooseActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                // The reply is cached only when it is non-empty, has ret 0 and isCache is true;
                // each call to detail in this class passes false.
                if (response.length() > 0 && ret == 0) {
                    if (isCache) {
                        JsonCache.save("v3/user/detail.json", response);
                    }
                }
                if (ret == 0) {
                    Log.i("VIPChooseActivity", "\t start to parse jdata");
                    try {
                        // 解析数据
                        UserInfo userInfo = new UserInfo(response);
                        MyApplication.getInstance().setHeadUrl(
                                userInfo.image);
                        myCash = userInfo.user_money;
                        getHandle().sendEmptyMessage(3490);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("VIPChooseActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isCache);
    }

    /**
     * Same request and parsing as detail, but success is reported to mHandle as
     * VIP_DETAIL_SUCCESS, which mHandle's switch leaves to its default case.
     */
    private void newvipDetail(final boolean isCache) {
        showProgressBarDialog(R.id.vipchoose_view_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(access_token, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e("VIPChooseActivity", "\t Error code: " + code);
                VIPChooseActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if (response.length() > 0 && ret == 0) {
                    if (isCache) {
                        JsonCache.save("v3/user/detail.json", response);
                    }
                }
                if (ret == 0) {
                    Log.i("VIPChooseActivity", "\t start to parse jdata");
                    try {
                        // 解析数据
                        UserInfo userInfo = new UserInfo(response);
                        MyApplication.getInstance().setHeadUrl(userInfo.image);
                        myCash = userInfo.user_money;
                        mHandle.sendEmptyMessage(VIP_DETAIL_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("VIPChooseActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isCache);
    }

    //充值成功后获取用户余额
    private void fWCzSucUserDetail() {
        // Fetches the balance after a recharge started from a lecture ("lec_chongzhi"). user_money
        // is parsed with Double.parseDouble, e.g. "58.00" becomes 58.0; a null or non-numeric
        // value throws inside the try and reports 10001 to getHandle() instead of choosing a
        // dialog.
        showProgressBarDialog(R.id.vipchoose_view_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(access_token, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e("VIPChooseActivity", "\t Error code: " + code);
                VIPChooseActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                // A null reply returns with no message sent.
                if (response == null) {
                    return;
                }
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i("VIPChooseActivity", "\t start to parse jdata");
                    try {
                        // 解析数据
                        UserInfo userInfo = new UserInfo(response);
                        user_cash = Double.parseDouble(userInfo.user_money);
                        mHandle.sendEmptyMessage(FW_CZ_SUC_USERDETAIL);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("VIPChooseActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    //点币课程弹窗-》余额充足
    private void showCzSucDbEnough() {
        // Shows a non-cancellable dialog with the course name, price and new balance. Both numbers
        // are cut to whole units by the int casts, so 29.9 shows as "29". The confirm button pays
        // for courseId from the balance through commonPay with type "xnb_xk".
        cancelProgressBarDialog();
        View view = LayoutInflater.from(VIPChooseActivity.this).inflate(R.layout.from_lec_chongzhi_czsuc_dbzu, null);
        RelativeLayout czcgClose = view.findViewById(R.id.czcg_close);
        TextView surebuylec = view.findViewById(R.id.czcg_surebuylec);
        TextView teacher_both_tv1 = view.findViewById(R.id.czcg_tv);
        TextView teacher_both_tv2 = view.findViewById(R.id.czcg_lecname);
        TextView teacher_both_tv3 = view.findViewById(R.id.czcg_lecprice);
        TextView teacher_both_tv4 = view.findViewById(R.id.czcg_yue);
        teacher_both_tv1.getPaint().setFakeBoldText(true);
        teacher_both_tv2.getPaint().setFakeBoldText(true);
        teacher_both_tv3.getPaint().setFakeBoldText(true);
        teacher_both_tv4.getPaint().setFakeBoldText(true);
        final RecordClassDialog dialog = new RecordClassDialog(VIPChooseActivity.this, view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (courseName != null) {
            teacher_both_tv2.setText(courseName);
        }
        // int类型展示
        teacher_both_tv3.setText("" + (int) buyPrice);
        teacher_both_tv4.setText("" + (int) user_cash);
        //确认购买
        surebuylec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The "xnb_xk" type sends the reply to the branch of commonPay that sets RESULT_OK
                // and finishes, instead of starting Alipay or WeChat.
                commonPay("13", "13", "12", courseId, "xnb_xk");
            }
        });
        //退出窗口
        czcgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    //点币课程弹窗-》余额不足
    private void showCzSucDbNotEnough() {
        // Same dialog layout as the enough case, but its main button only dismisses, leaving the
        // user on the recharge tabs to add more; prices are truncated to whole units the same way.
        cancelProgressBarDialog();
        View view = LayoutInflater.from(VIPChooseActivity.this).inflate(R.layout.from_lec_chongzhi_czsuc_dbbuzu, null);
        RelativeLayout czcgClose = view.findViewById(R.id.czcg_close);
        TextView jixucz = view.findViewById(R.id.czcg_jixucz);
        TextView teacher_both_tv1 = view.findViewById(R.id.czcg_tv);
        TextView teacher_both_tv2 = view.findViewById(R.id.czcg_lecname);
        TextView teacher_both_tv3 = view.findViewById(R.id.czcg_lecprice);
        TextView teacher_both_tv4 = view.findViewById(R.id.czcg_yue);
        teacher_both_tv1.getPaint().setFakeBoldText(true);
        teacher_both_tv2.getPaint().setFakeBoldText(true);
        teacher_both_tv3.getPaint().setFakeBoldText(true);
        teacher_both_tv4.getPaint().setFakeBoldText(true);
        final RecordClassDialog dialog = new RecordClassDialog(VIPChooseActivity.this, view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (courseName != null) {
            teacher_both_tv2.setText(courseName);
        }
        //int类型展示
        teacher_both_tv3.setText("" + (int) buyPrice);
        teacher_both_tv4.setText("" + (int) user_cash);
        jixucz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //退出窗口
        czcgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Switches the screen to the package grid and preselects the second package both in the data
     * and in the adapter's last position, so it needs at least two entries; with fewer, get(1)
     * throws and onDataReadyForVipList's catch stops the remaining steps. The select listener
     * keeps mVipINfoBean in step with later taps.
     */
    private void initRecyclerAdapter() {
        ll_buy_vip.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        // The header text depends on login and on the org string containing a fixed segment;
        // otherwise the string resource title is used.
        if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getOrgBelong().contains("|1|-10|35|290")) {
            leftText.setText("深圳VIP充值");
        } else {
            leftText.setText(getResources().getString(R.string.voucher_center));
        }
        priceLinearLayout.setVisibility(View.GONE);
        payLinearLayout.setVisibility(View.GONE);
        vip_scrollview.scrollTo(0, 0);
        mVIPInfoBeans.get(1).setSelect(true);
        mVipInfoAdapter.setLastPosition(1);
        mVipInfoAdapter.setOnSelectListener(new VipInfoAdapter.OnSelectListener() {
            @Override
            public void onSelect(VIPInfoBean vipINfoBean) {
                mVipINfoBean = vipINfoBean;
            }
        });
        mVipInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Buys cLecture through the cart API with quantity 1, so cLecture must be set; it is reached
     * from the dialog in onDataReadyForPay's cLecture branch. On ret 0 it either toasts and closes
     * the screen after 1000 ms, when buyVipFrom is non-empty, or shows the purchase-success
     * dialog.
     */
    private void buy(final boolean isCache) {
        String access_token = MyApplication.getInstance().getAccess_token();
        showProgressBarDialog(R.id.vipchoose_view_rel);
        new CartManager().buyCart(cLecture.id, 1, access_token, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e(TAG, "\t Error code: " + code);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if (response.length() > 0 && ret == 0) {
                    if (isCache) {
                        JsonCache.save("v3/cart/buy.json", response);
                    }
                }
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        if (buyVipFrom != null && !buyVipFrom.equals("")) {
                            ToastUtil.showToast(VIPChooseActivity.this, "点币充值成功！");
                            mHandle.sendEmptyMessageDelayed(10, 1000);
                        } else {
                            mHandle.sendEmptyMessage(BUYLECTUREINTOCART_SUCCESS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isCache);
    }

    /**
     * Order matters: setTopBar must run first so backBtn and leftText exist, and each view must be
     * looked up before initListener and initTabLayout, because initTabLayout calls
     * changeRechargeType(1), which touches all panels and buttons. The broadcast receiver
     * registered here is unregistered in onDestroy.
     */
    private void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.GONE);
        if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getOrgBelong().contains("|1|-10|35|290") && MyApplication.getInstance().getGroupChoose() == 0) {
            leftText.setText("深圳VIP充值");
        } else {
            leftText.setText(getResources().getString(R.string.voucher_center));
            float dimension = getResources().getDimension(R.dimen.sp_17);
            leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        }
        // The receiver is built around mHandle and listens for the "course_lecture_msg" action
        // until onDestroy unregisters it.
        receiver = new CourseOrLectureReceiver(mHandle);
        IntentFilter filter = new IntentFilter("course_lecture_msg");
        registerReceiver(receiver, filter);

        tab_bg = findViewById(R.id.tab_bg);
        subButton = (Button) findViewById(R.id.tv_buy_confirm);
        // The back button and the title (next listener) act the same: while the grid is hidden,
        // meaning the payment-method panel is showing, they restore the grid and the screen title;
        // otherwise they close the activity.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ll_buy_vip != null && ll_buy_vip.getVisibility() == View.GONE) {
                    backBtn.setVisibility(View.GONE);
                    setMidTitles("");
                    if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getOrgBelong().contains("|1|-10|35|290")) {
                        leftText.setText("深圳VIP充值");
                    } else {
                        leftText.setText(getResources().getString(R.string.voucher_center));
                    }
                    ll_buy_vip.setVisibility(View.VISIBLE);
                    priceLinearLayout.setVisibility(View.GONE);
                    payLinearLayout.setVisibility(View.GONE);
                    vip_scrollview.scrollTo(0, 0);
                } else {
                    finish();
                }
            }
        });
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ll_buy_vip != null && ll_buy_vip.getVisibility() == View.GONE) {
                    backBtn.setVisibility(View.GONE);
                    setMidTitles("");
                    if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getOrgBelong().contains("|1|-10|35|290")) {
                        leftText.setText("深圳VIP充值");
                    } else {
                        leftText.setText(getResources().getString(R.string.voucher_center));
                    }
                    ll_buy_vip.setVisibility(View.VISIBLE);
                    priceLinearLayout.setVisibility(View.GONE);
                    payLinearLayout.setVisibility(View.GONE);
                    vip_scrollview.scrollTo(0, 0);
                } else {
                    finish();
                }
            }
        });
        vouchercenter_tab = (TabLayout) findViewById(R.id.vouchercenter_tab);
        hotline_phone = (TextView) findViewById(R.id.hotline_phone);
        news_vip_back_lin = (LinearLayout) findViewById(R.id.news_vip_back_lin);
        // Requires login: when logged out, the login dialog's callback posts "vip_login" on
        // EventBus and then loads the user detail.
        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (MyApplication.getInstance().isLogin()) {
                    detail(false);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            EventBus.getDefault().post("vip_login");
                            detail(false);
                        }
                    });
                }
            }
        });
        desTitleTextView = (TextView) findViewById(R.id.vipchoose_view_btn_desc_title);
        desTitleTextView.getPaint().setFakeBoldText(true);

        cardTextView = (TextView) findViewById(R.id.tv_buy_card);
        // Opens the payment panel with the card-number dialog; mHandle's 10220 case reaches the
        // same path by performing a click here.
        cardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (MyApplication.getInstance().isLogin()) {
                    onDataReady(true);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            EventBus.getDefault().post("vip_login");
                            onDataReady(true);
                        }
                    });
                }
            }
        });

        //标准充值区域
        standard_lin = findViewById(R.id.standard_lin);
        //优惠充值区域
        discount_lin = findViewById(R.id.discount_lin);
        //实卡充值区域
        realcard_lin = findViewById(R.id.realcard_lin);

        //标准充值
        standard_rechargebtn = findViewById(R.id.standard_rechargebtn);
        //点币充值
        discount_rechargebtn = findViewById(R.id.discount_rechargebtn);
        discount_rechargebtn_botlin = findViewById(R.id.discount_rechargebtn_botlin);
        //卡密充值
        realcard_rechargebtn = findViewById(R.id.realcard_rechargebtn);

        discount_needview = findViewById(R.id.discount_needview);

        renew_wechat_all = findViewById(R.id.renew_wechat_all);
        renew_zhifubao_all = findViewById(R.id.renew_zhifubao_all);
        wxImg = findViewById(R.id.renew_wechat_select);
        zfbImg = findViewById(R.id.renew_zhifubao_select);

        standard_edit = findViewById(R.id.standard_edit);
        realcard_edit = findViewById(R.id.realcard_edit);

        pay_xuanze_linear = findViewById(R.id.pay_xuanze_linear);

        realcard_editclear_rela = findViewById(R.id.realcard_editclear_rela);
        standard_editclear_rela = findViewById(R.id.standard_editclear_rela);

        payLinearLayout = (LinearLayout) findViewById(R.id.vipchoose_view__pay_bom_lin);
        priceLinearLayout = (LinearLayout) findViewById(R.id.vip_view_vip_price_lin);
        recycler = findViewById(R.id.recycler);
        ll_buy_vip = findViewById(R.id.ll_buy_vip);
        bottom_anniu_linear = findViewById(R.id.bottom_anniu_linear);
        //第一行
        tv_tkl = findViewById(R.id.tv_tkl);
        tv_yxq = findViewById(R.id.tv_yxq);
        tv_dkq = findViewById(R.id.tv_dkq);
        tv_hsf = findViewById(R.id.tv_hsf);

        //说明文字
        first_bt_tx = findViewById(R.id.first_bt_tx);
        second_bt_tx = findViewById(R.id.second_bt_tx);
        third_bt_tx = findViewById(R.id.third_bt_tx);

        tkl_linear = findViewById(R.id.tkl_linear);
        yxq_linear = findViewById(R.id.yxq_linear);
        tkq_linear = findViewById(R.id.tkq_linear);
        hsf_linear = findViewById(R.id.hsf_linear);
        vip_welcome_linear = findViewById(R.id.vip_welcome_linear);
        vip_top_title = findViewById(R.id.vip_top_title);
        vip_hengtiao = findViewById(R.id.vip_hengtiao);
        one_line_text = findViewById(R.id.one_line_text);
        two_line_text = findViewById(R.id.two_line_text);

        vip_scrollview = findViewById(R.id.vip_scrollview);

        // Two-column grid over mVIPInfoBeans; the adapter holds the list reference that
        // onDataReadyForVipList refills.
        recycler.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        mVipInfoAdapter = new VipInfoAdapter(this, mVIPInfoBeans);
        recycler.setAdapter(mVipInfoAdapter);

        renew_wechat_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = "wx";
                checkPayWay();
            }
        });

        renew_zhifubao_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = "zfb";
                checkPayWay();
            }
        });

        // The flag is set only for Alipay, so onResume skips its reload after that payment; with
        // WeChat the reload happens as usual. When logged out, the login callback is empty, so the
        // user has to tap again after logging in.
        discount_rechargebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payWay.equals("zfb")) {
                    isDiscountRechargeBtnClick = true;
                } else {
                    isDiscountRechargeBtnClick = false;
                }
                if (MyApplication.getInstance().isLogin()) {
                    buyNewVip();
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
            }
        });

        // Accepts only non-empty text that does not start with "0", so "0" and "05" are rejected
        // with a toast while "50" calls standradRechargePay(50).
        standard_rechargebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isLogin()) {
                    String ed_text = standard_edit.getText().toString();
                    if (ed_text != null && ed_text.length() > 0) {
                        if (ed_text.startsWith("0")) {
                            ToastUtil.showToast(VIPChooseActivity.this, "请输入有效整数");
                        } else {
                            standradRechargePay(Integer.parseInt(ed_text));
                        }
                    } else {
                        ToastUtil.showToast(VIPChooseActivity.this, "请输入充值金额");
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
            }
        });

        // Sends the typed text unchanged as the card number, with a null password and isRandom
        // "0"; empty text shows the string resource message instead.
        realcard_rechargebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isLogin()) {
                    String ed_text = realcard_edit.getText().toString();
                    if (ed_text != null && ed_text.length() > 0) {
                        user_open(ed_text, null, "0", false);
                    } else {
                        ToastUtil.showToast(VIPChooseActivity.this, VIPChooseActivity.this.getResources().getString(R.string.set_open_member_null));
                    }
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }
            }
        });

        news_vip_back_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromOutHome) {
                    EventBus.getDefault().post("XKZX_BOTTOM_XK");
                } else {
                    finish();
                }
            }
        });


        // The hotline line is filled only when the app has a hotline and the view exists;
        // otherwise the layout text stays.
        if (MyApplication.getInstance().getHotLine() != null) {
            if (hotline_phone != null) {
                hotline_phone.setText("服务热线：" + MyApplication.getInstance().getHotLine());
                System.out.println(hotline_phone.getText().toString());
            }
        }

        initListener();
        initTabLayout();
    }

    /**
     * The watchers show each clear button only while its field has text. Tapping a clear button
     * empties the field, which fires afterTextChanged again and hides that button.
     */
    private void initListener() {
        standard_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String ed_text = standard_edit.getText().toString();
                if (ed_text != null && ed_text != "" && !ed_text.equals("")) {
                    standard_editclear_rela.setVisibility(View.VISIBLE);
                } else {
                    standard_editclear_rela.setVisibility(View.GONE);
                }
            }
        });

        realcard_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String ed_text = realcard_edit.getText().toString();
                if (ed_text != null && ed_text != "" && !ed_text.equals("")) {
                    realcard_editclear_rela.setVisibility(View.VISIBLE);
                } else {
                    realcard_editclear_rela.setVisibility(View.GONE);
                }
            }
        });

        standard_editclear_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ed_text = standard_edit.getText().toString();
                if (ed_text != null && ed_text != "" && !ed_text.equals("")) {
                    standard_edit.setText("");
                }
            }
        });

        realcard_editclear_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ed_text = realcard_edit.getText().toString();
                if (ed_text != null && ed_text != "" && !ed_text.equals("")) {
                    realcard_edit.setText("");
                }
            }
        });
    }

    /**
     * Marks exactly one check image for "wx" or "zfb"; any other payWay value leaves both
     * unmarked.
     */
    private void checkPayWay() {
        zfbImg.setImageResource(payWay.equals("zfb") ? R.drawable.vip_check_staus : R.drawable.payfor_stype_unselect);
        wxImg.setImageResource(payWay.equals("wx") ? R.drawable.vip_check_staus : R.drawable.payfor_stype_unselect);
    }


    /**
     * 购买vip
     */
    private void buyNewVip() {
        // The progress dialog is shown before the checks. WeChat opens WXPayEntryActivity for a
        // result with JUMP_WEBPAYVIEW_CODE, handled in onActivityResult; Alipay first sets buyWay
        // to the matching marker so mHandler can route a successful result to onNewThreeCzSuccess.
        // The product id is the selected package's VIP id.
        showProgressBarDialog(R.id.vipchoose_view_rel);
        if (mVipINfoBean != null) {
            if (mVipINfoBean.getVipName() != null) {
                level = mVipINfoBean.getVipName();
                payCash = mVipINfoBean.getPrice();
                if (payWay.equals("wx")) {
                    Intent intent = new Intent(VIPChooseActivity.this, WXPayEntryActivity.class);
                    intent.putExtra("payMode", "11");
                    intent.putExtra("productType", "11");
                    intent.putExtra("buyChannel", "12");
                    intent.putExtra("productId", String.valueOf(mVipINfoBean.getVipId()));
                    intent.putExtra("accessToken", MyApplication.getInstance().getAccess_token());
                    this.startActivityForResult(intent, JUMP_WEBPAYVIEW_CODE);
                } else if (payWay.equals("zfb")) {
                    buyWay = "JUMP_WEBPAYVIEW_CODE";
                    zfbPay(1, String.valueOf(mVipINfoBean.getVipId()), null,
                            getResources().getString(R.string.set_vipprise_title), String.valueOf(payCash));
                }
            }
        }
    }

    /**
     * Marker read by mHandler when an Alipay result arrives; it keeps the value of the latest
     * Alipay start until the next one overwrites it.
     */
    String buyWay = "";

    /**
     * 支付宝支付 VIP
     */
    public void zfbPay(final int good_id, final String good_type, final String webpay_url, final String msg, final String price) {
        // Builds an order number from the given values and parses it together with the price. The
        // order itself is requested through PayCommonUtil with the selected package's VIP id, so
        // mVipINfoBean must be set whatever good_type is passed.
        final String morder_id = AndroidUtil.createOrderNo(good_id, good_type, webpay_url);
        final String priceNo = "" + price;
        final String[] parseNoCreates = AndroidUtil.parseNoCreate(morder_id, priceNo);
        // If no order number can be made, nothing is requested and the payment is reported as
        // failed.
        if (parseNoCreates == null) {
            zfbPayFailed();
            return;
        }
        String access_token = MyApplication.getInstance().getAccess_token();
        String accessDomain = String.valueOf(MyApplication.getInstance().getGroupChoose());
        final Map<String, String> params = new HashMap<String, String>();
        // morder_id is added only when the third parsed element is non-empty; the access token and
        // domain are added only when present.
        if (parseNoCreates[2] == null || parseNoCreates[2].equals("")) {
        } else {
            params.put("morder_id", morder_id);
        }
        if (access_token != null) {
            params.put("access_token", access_token);
        }
        if (!TextUtils.isEmpty(accessDomain)) {
            params.put("domain", String.valueOf(accessDomain));
        }
        params.put("good_type", parseNoCreates[0]);// 商品类型
        params.put("pay_type", "Z");// 方式
        params.put("good_id", parseNoCreates[1]);
        params.put("terminal", "2");//设置移动端
        params.put("product", msg);
        params.put("price", priceNo);
        // Pay mode "10" is the same value that commonPay routes to Alipay.
        PayCommonUtil.getInstance().payCommon("10", "11", "12", String.valueOf(mVipINfoBean.getVipId()), access_token, null, new PayCommonUtil.PayResultListener() {
            @Override
            public void onFail(Exception e) {
                System.out.println("Vip会员面授PayCommonUtil,出错：" + e.getMessage());
                zfbPayFailed();
            }

            @Override
            public void onSuccess(PayCommonBean payCommonBean) {
                // Any reply other than ret "0" with a prepay string is reported as failed.
                if (payCommonBean.getRet() != null) {
                    if (payCommonBean.getRet().equals("0")) {
                        //支付宝
                        if (payCommonBean.getPrepayStr() != null) {
                            System.out.println("vip会员PayCommonUtil,成功：" + payCommonBean.toString());
                            zfbSign = payCommonBean.getPrepayStr();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // PayTask.payV2 blocks until the user leaves the Alipay
                                    // screen, so it runs on this new thread; its result map goes
                                    // to mHandler as what 1 to be handled on the main thread.
                                    PayTask alipay = new PayTask(VIPChooseActivity.this);
                                    System.out.println("vip会员sign : " + zfbSign + "  =====");
                                    Map<String, String> result = alipay.payV2(zfbSign, true);
                                    L.i("vip会员msp", result.toString());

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
                    } else {
                        System.out.println("vip会员PayCommonUtil,错误：" + payCommonBean.getRet());
                    }
                }
                zfbPayFailed();
            }
        });
    }

    /**
     * Posting through mHandler puts the dialog dismissal and toast on its looper's thread,
     * whichever thread PayCommonUtil called back on.
     */
    private void zfbPayFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                ToastUtil.showToast(VIPChooseActivity.this, "支付失败，请重试！");
            }
        });
    }

    /**
     * The prepay string is stored in this field just before the payment thread starts, and the
     * thread reads it from here when it runs.
     */
    String zfbSign;

    /**
     * Unregisters the receiver set up in initUI and drops the pending messages and callbacks on
     * mHandle, including the 1000 ms delayed close, so none of them run against a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        cLecture = null;
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (mHandle != null) {
            mHandle.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Question text of the course offer in showVipAndCourse; its length sets the end of the
     * clickable span.
     */
    String wxtsContent;
    private CourseOrLectureReceiver receiver;

    /**
     * Buttons of the cart purchase-success dialog. Tag 0 opens the course selection center; tag 1
     * sets CourseMainActivity.bottomIndex to 2 before starting CourseMainActivity, then starts
     * LectureSetNewActivity on top with cLecture. Each tag first closes the dialog, and other tags
     * do nothing else.
     */
    private class buyLectureSuccessClickListener implements View.OnClickListener {
        private int tag = -1;

        public buyLectureSuccessClickListener(int tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View v) {
            cancelConfDialogRed();
            switch (tag) {
                case 0: {
                    Intent cartIntent = new Intent(VIPChooseActivity.this,
                            CourseSelCenterContainerActivity.class);
                    startActivity(cartIntent);
                    break;
                }
                case 1: {
                    CourseMainActivity.bottomIndex = 2;
                    Intent intent = new Intent(VIPChooseActivity.this, CourseMainActivity.class);
                    startActivity(intent);

                    Intent mIntent = new Intent(VIPChooseActivity.this,
                            LectureSetNewActivity.class);
                    mIntent.putExtra("ISFROMSTUDYVIEW", true);
                    mIntent.putExtra("HEARRATE", 0);
                    mIntent.putExtra("COURSE", cLecture);
                    mIntent.putExtra("ISPLAYNO1", true);
                    startActivity(mIntent);
                    break;
                }
            }
        }
    }

    /**
     * Refreshes the balance after a login and forwards code unchanged as VIP_SUCCESS_MYCASH;
     * failures go to getHandle() with 10001 or 10002, outside mHandle's switch.
     */
    public void afterBuy(final Object code) {
        String access_token = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(access_token, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e("VIPChooseActivity", "\t Error code: " + code);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if (response.length() > 0 && ret == 0) {
                }
                if (ret == 0) {
                    Log.i("VIPChooseActivity", "\t start to parse jdata");
                    try {
                        // 解析数据
                        UserInfo userInfo = new UserInfo(response);
                        MyApplication.getInstance().setHeadUrl(userInfo.image);
                        myCash = userInfo.user_money;
                        System.out.println("充值完后的mCash: " + myCash);
                        Message msg2 = new Message();
                        msg2.what = VIP_SUCCESS_MYCASH;
                        msg2.obj = code;
                        mHandle.sendMessage(msg2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("VIPChooseActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    /**
     * Same as afterBuy except that success is sent as CARD_SUCCESS_MYCASH, which mHandle handles
     * in the same case; myCash is updated first so the later purchase dialog can show the new
     * balance.
     */
    public void afterCardBuy(final Object code) {
        String access_token = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(access_token, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e("VIPChooseActivity", "\t Error code: " + code);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                int ret = response.optInt("ret", 0);
                String msg = response.optString("msg", "");
                setFailedMessage(ret, msg);
                if (response.length() > 0 && ret == 0) {
                }
                if (ret == 0) {
                    Log.i("VIPChooseActivity", "\t start to parse jdata");
                    try {
                        // 解析数据
                        UserInfo userInfo = new UserInfo(response);
                        MyApplication.getInstance().setHeadUrl(userInfo.image);
                        myCash = userInfo.user_money;
                        System.out.println("实卡充值完后的myCash: " + myCash);
                        Message msg2 = new Message();
                        msg2.what = CARD_SUCCESS_MYCASH;
                        msg2.obj = code;
                        mHandle.sendMessage(msg2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("VIPChooseActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    /**
     * Turns the top bar into the payment-method title with a back button, then binds the three
     * payment icons. The Alipay icon calls this method again with false before paying, which
     * resets the title and rebinds the same listeners; with openCardPanel true, the card icon is
     * clicked at once.
     */
    private void setVipPriceView(boolean openCardPanel) {
        setMidTitles(R.string.set_vipprice_vip_choose_pay);
        backBtn.setVisibility(View.VISIBLE);
        leftText.setText("");
        zfbImageView = (ImageView) findViewById(R.id.vipprice_view_zfb_img);
        czkImageView = (ImageView) findViewById(R.id.vipprice_view_czk_img);
        wechatImageView = (ImageView) findViewById(R.id.vipprice_view_wechat_img);
        zfbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showProgressBarDialog(R.id.vipchoose_view_rel);
                setVipPriceView(false);
                buyWay = "JUMP_WEBPAYVIEW_CODE";
                zfbPay(1, String.valueOf(mVipINfoBean.getVipId()), null,
                        getResources().getString(R.string.set_vipprise_title), String.valueOf(payCash));
            }
        });
        wechatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showProgressBarDialog(R.id.vipchoose_view_rel);
                Intent intent = new Intent(VIPChooseActivity.this, WXPayEntryActivity.class);
                intent.putExtra("payMode", "11");
                intent.putExtra("productType", "11");
                intent.putExtra("buyChannel", "12");
                intent.putExtra("productId", String.valueOf(mVipINfoBean.getVipId()));
                intent.putExtra("accessToken", MyApplication.getInstance().getAccess_token());
                System.out.println("210305 微信选中的vipId:" + String.valueOf(mVipINfoBean.getVipId()));
                VIPChooseActivity.this.startActivityForResult(intent, JUMP_WEBPAYVIEW_CODE);
            }
        });
        // Card redemption needs login; when logged out, the card dialog opens from the login
        // callback.
        czkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (MyApplication.getInstance().isLogin()) {
                    openLoginDialog();
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            openLoginDialog();
                        }
                    });
                }
            }
        });
        if (openCardPanel) {
            czkImageView.performClick();
        }
    }

    /**
     * Opens the parent's edit dialog in mode 4 for a card number; confirming closes it and redeems
     * a non-empty number through user_open, otherwise shows the empty-number message and keeps the
     * dialog open.
     */
    private void openLoginDialog() {
        showModifyDialog(4, null, -1,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String cardNo = userDialog.getModify();
                        if (cardNo != null && cardNo.length() > 0) {
                            cancelModifyDialog();
                            user_open(userDialog.getModify(), null, "0", false);
                        } else {
                            showToast(R.string.set_open_member_null);
                        }
                    }
                });
    }

    /**
     * Redeems a card number. ret 0 sends REALCARD_PAYSUCCESS, which ends in onNewThreeCzSuccess;
     * any other ret sends REALCARD_PAYFAIL with the server message; a network error is reported to
     * getHandle() with 10001.
     */
    private void user_open(final String cardNo, final String pwd, final String isRandom,
                           boolean isCache) {
        showProgressBarDialog(R.id.vipchoose_view_rel);
        String access_token = MyApplication.getInstance().getAccess_token();
        new SystemManager().openUser(cardNo, pwd, isRandom, access_token,
                new ResponseCallback() {
                    @Override
                    public void handleError(int code) {
                        Log.e("VIPChooseActivity", "\t Error code: " + code);
                        VIPChooseActivity.this.getHandle().sendEmptyMessage(10001);
                    }

                    @Override
                    public void handleResponse(JSONObject response) {
                        int ret = response.optInt("ret", 0);
                        String msg = response.optString("msg", "");
                        setFailedMessage(ret, msg);
                        if (ret == 0) {
                            Log.i("VIPChooseActivity", "\t start to parse jdata  response = " + response);
                            mHandle.sendEmptyMessage(REALCARD_PAYSUCCESS);
                        } else {
                            Message msg2 = new Message();
                            msg2.what = REALCARD_PAYFAIL;
                            msg2.obj = response.optString("msg", "");
                            mHandle.sendMessage(msg2);
                            Log.i("VIPChooseActivity", "\t jdata == null");
                        }
                    }
                }, isCache);
    }

    /**
     * Loads the package list. This API reports with a "code" field instead of "ret", parsed to an
     * int for setFailedMessage; only "100" forwards the whole reply to mHandle as
     * VIP_LIST_SUCCESS, and other codes send 10002 to getHandle().
     */
    private void get_viplist(boolean isCache) {
        showProgressBarDialog(R.id.vipchoose_view_rel);
        if (MyApplication.getInstance().isLogin() &&
                MyApplication.getInstance().getOrgBelong().contains("|1|-10|35|290")) {
            int groupChoose = MyApplication.getInstance().getGroupChoose();
        }
        new SystemManager().getNewVipList(new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e(TAG, "\t Error code: " + code);
                VIPChooseActivity.this.getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                String code = response.optString("code");
                int ret = Integer.parseInt(code);
                String msg = response.optString("message", "");
                setFailedMessage(ret, msg);
                if (code.equals("100")) {
                    Log.i(TAG, "\t start to parse jdata  response = " + response);
                    // 解析数据
                    try {
                        Message msg2 = new Message();
                        msg2.what = VIP_LIST_SUCCESS;
                        msg2.obj = response;
                        mHandle.sendMessage(msg2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, isCache);
    }

    /**
     * Parses the reply's "result" array into VIPInfoBean objects with fastjson, refills the shared
     * list and resets the grid. Example: three packages give a grid with the second preselected as
     * mVipINfoBean and the header texts from the first. A parse or index error is printed and
     * stops the remaining steps.
     */
    private void onDataReadyForVipList(final Object object) {
        cancelProgressBarDialog();
        if (object == null) return;
        try {
            mVIPInfoBeans.clear();
            mVIPInfoBeans.addAll(JSON.parseArray(JSON.parseObject(object.toString()).getJSONArray("result").toJSONString(), VIPInfoBean.class));
            initRecyclerAdapter();
            mVipINfoBean = mVIPInfoBeans.get(1);
            initTopTitle(mVIPInfoBeans.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the card-number dialog through cardTextView's click listener; ignored while the view
     * has not been found.
     */
    private void onDataReadyForShowCard() {
        if (cardTextView != null) {
            cardTextView.performClick();
        }
    }

    /**
     * Shows the cart success dialog with two buttons from buyLectureSuccessClickListener tags 0
     * and 1; posting to mHandle runs it after the current message finishes.
     */
    private void onDataReadyForBuy() {
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                String content = getResources().getString(R.string.cart_buy_success);
                String selectText = getResources().getString(R.string.set_open_toselect);
                buyLectureSuccessClickListener selectListener = new buyLectureSuccessClickListener(0);
                String studyText = getResources().getString(R.string.set_open_tostudy);
                showConfDialogRed(null, content, selectText, selectListener, studyText,
                        new buyLectureSuccessClickListener(1), new String[0]);
            }
        });
    }

    /**
     * Replaces the course and, when a Bundle came with it, the price shown in the later purchase
     * dialog; tmpPrice becomes null if the Bundle lacks "CLECTUREPRICE".
     */
    private void onDataReadyForGetLecture(final Object object, final Bundle bundle) {
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                cLecture = (Course) object;
                if (bundle != null) {
                    tmpPrice = bundle.getString("CLECTUREPRICE");
                }
            }
        });
    }

    /**
     * Parses the forwarded code as an int to pick the success text: 0 names the package held in
     * level, anything else uses the card text. Branches are tried in order: fromWhere, then the
     * PPT-page flag, then a known course, then the plain case, so a non-null fromWhere stops the
     * later ones even when it matches none of its values.
     */
    private void onDataReadyForPay(final Object object) {
        cancelProgressBarDialog();
        mHandle.post(new Runnable() {
            @Override
            public void run() {
                int ret = Integer.parseInt(object.toString());
                SpannableStringBuilder sp = null;
                if (ret == 0) {
                    sp = AndroidUtil.setParamString("", VIPChooseActivity.this, R.string.set_vipprice_vip_pay_success, level);
                } else {
                    sp = AndroidUtil.setParamString("", VIPChooseActivity.this, R.string.set_vipprice_vip_pay_bycard_success, "");
                }
                if (fromWhere != null) {
                    if (fromWhere.equals("dbPayac")) {
                        ToastUtil.showToast(VIPChooseActivity.this, "点币充值成功！");
                        mHandle.sendEmptyMessageDelayed(buyVipBackToFacePayFor, 1000);
                    } else if (fromWhere.equals("vipCS")) {
                        if (courseName != null) {
                            showVipAndCourse(level, courseName, courseId, buyPrice);
                        }
                    } else if (fromWhere.equals("buyfullsetcourse")) {
                        ToastUtil.showToast(VIPChooseActivity.this, "点币充值成功！");
                        mHandle.sendEmptyMessageDelayed(buyVipBackToFacePayFor, 1000);
                    }
                } else if (isfromPPTlecpay) {
                    if (buyVipFrom != null && !buyVipFrom.equals("")) {//点币免费试看
                        ToastUtil.showToast(VIPChooseActivity.this, "点币充值成功！");
                        mHandle.sendEmptyMessageDelayed(buyVipBackToFacePayFor, 1000);
                    } else {
                        // Returns the package name as "VIPTYPE" with RESULT_OK to the PPT page
                        // that started this screen.
                        Intent intent = new Intent();
                        intent.putExtra("VIPTYPE", level);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (cLecture != null) {
                    // ifbuycourse comes from the last login reply; when true, the dialog offers to
                    // start studying cLecture rather than to buy it.
                    if (ifbuycourse) {
                        SpannableStringBuilder s = AndroidUtil.setParamString("", VIPChooseActivity.this, R.string.lecture_info_cang_failed, null);
                        if (buyVipFrom != null && !buyVipFrom.equals("")) {//点币免费试看
                            ToastUtil.showToast(VIPChooseActivity.this, "点币充值成功！");
                            mHandle.sendEmptyMessageDelayed(buyVipBackToFacePayFor, 1000);
                        } else {
                            showBuyLectureDialog(sp, s, null, getResources().getString(R.string.set_open_tostudy), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelBuyLectureDialog();
                                    CourseMainActivity.bottomIndex = 2;
                                    Intent intent = new Intent(VIPChooseActivity.this, CourseMainActivity.class);
                                    startActivity(intent);

                                    Intent mIntent = new Intent(VIPChooseActivity.this,
                                            LectureSetNewActivity.class);
                                    mIntent.putExtra("ISFROMSTUDYVIEW", true);
                                    mIntent.putExtra("HEARRATE", 0);
                                    mIntent.putExtra("COURSE", cLecture);
                                    mIntent.putExtra("ISPLAYNO1", true);
                                    startActivity(mIntent);
                                }
                            });
                        }
                    } else {
                        // Offered only when the course is not bought; is_bought is compared with
                        // the string "true".
                        if (!cLecture.is_bought.equals("true")) {
                            SpannableStringBuilder s = AndroidUtil.setParamString("", VIPChooseActivity.this, R.string.lecture_buy_price, tmpPrice);
                            SpannableStringBuilder s2 = new SpannableStringBuilder("");

                            // The balance line stays empty when myCash is null, empty, "0", "0.0"
                            // or "0.00"; otherwise it is parsed and formatted to two decimals,
                            // e.g. "12.5" into the lecture_buy_mycash template.
                            if (myCash == null || myCash.equals("0.00") || TextUtils.isEmpty(myCash) || myCash.equals("0.0") || myCash.equals("0")) {
                            } else {
                                String temp = String.format(getResources().getString(R.string.lecture_buy_mycash),
                                        String.valueOf(AndroidUtil.formatDoubleToTwo(Double.parseDouble(myCash))));
                                s2 = new SpannableStringBuilder(temp);
                            }
                            if (buyVipFrom != null && !buyVipFrom.equals("")) {//点币免费试看
                                ToastUtil.showToast(VIPChooseActivity.this, "点币充值成功！");
                                mHandle.sendEmptyMessageDelayed(buyVipBackToFacePayFor, 1000);
                            } else {
                                showBuyLectureDialog(sp, s, s2, VIPChooseActivity.this.getResources().getString(R.string.set_vipprice_vip_sure_select),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                cancelBuyLectureDialog();
                                                buy(false);
                                            }
                                        });
                            }
                        }
                    }
                } else {
                    if (buyVipFrom != null && !buyVipFrom.equals("")) {//点币免费试看
                        ToastUtil.showToast(VIPChooseActivity.this, "点币充值成功！");
                        mHandle.sendEmptyMessageDelayed(buyVipBackToFacePayFor, 1000);
                    } else {
                        SpannableStringBuilder s = new SpannableStringBuilder("");
                        SpannableStringBuilder ss = new SpannableStringBuilder("");
                        // Skips the dialog when the activity is already finishing.
                        if (!isFinishing()) {
                            showBuyLectureDialog(sp, s, ss, VIPChooseActivity.this.getResources().getString(R.string.set_vipprice_vip_start_course),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancelBuyLectureDialog();
                                            Intent cartIntent = new Intent(VIPChooseActivity.this,
                                                    CourseSelCenterContainerActivity.class);
                                            startActivity(cartIntent);
                                        }
                                    });
                        }
                    }
                }
            }
        });
    }

    /**
     * Common end of each successful recharge, card redemption and package payment. It first clears
     * the input of the active tab, then follows fromWhere: "lec_chongzhi" fetches the balance to
     * offer the course, "dbPayac" and "buyfullsetcourse" toast and close after 1000 ms. With no
     * fromWhere, isFromOther closes at once; otherwise the standard success dialog opens.
     */
    private void onNewThreeCzSuccess() {
        switch (cZType) {
            case 0: {
                String ed_text = standard_edit.getText().toString();
                if (ed_text != null && ed_text != "" && !ed_text.equals("")) {
                    standard_edit.setText("");
                }
                break;
            }
            case 2: {
                String ed_text = realcard_edit.getText().toString();
                if (ed_text != null && ed_text != "" && !ed_text.equals("")) {
                    realcard_edit.setText("");
                }
                break;
            }
        }
        if (fromWhere != null) {
            if (fromWhere.equals("lec_chongzhi")) {
                fWCzSucUserDetail();
            } else if (fromWhere.equals("dbPayac")) {
                ToastUtil.showToast(VIPChooseActivity.this, "点币充值成功！");
                mHandle.sendEmptyMessageDelayed(buyVipBackToFacePayFor, 1000);
            } else if (fromWhere.equals("buyfullsetcourse")) {
                ToastUtil.showToast(VIPChooseActivity.this, "点币充值成功！");
                mHandle.sendEmptyMessageDelayed(buyVipBackToFacePayFor, 1000);
            }
        } else {
            if (isFromOther) {
                ToastUtil.showAdLongToast(VIPChooseActivity.this, "点币充值成功！");
                finish();
                isFromOther = false;
                return;
            }
            standardCzSuccess();//标准充值成功提示
        }
    }

    /**
     * Non-cancellable dialog with two routes into the course selection center; the second passes
     * "selecttab" 1 and requires login first. Closing only dismisses.
     */
    private void standardCzSuccess() {
        System.out.println("20221229 小米单独提交隐私合规检测");
        cancelProgressBarDialog();
        View view = LayoutInflater.from(this).inflate(R.layout.vouchersuccess_dia, null);
        RelativeLayout renew_close_rela = view.findViewById(R.id.renew_close_rela);
        TextView succ_toxk = view.findViewById(R.id.succ_toxk);
        TextView succ_totk = view.findViewById(R.id.succ_totk);
        final RecordClassDialog dialog = new RecordClassDialog(VIPChooseActivity.this, view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        succ_toxk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(VIPChooseActivity.this, CourseSelCenterContainerActivity.class);
                startActivity(intent);
            }
        });
        succ_totk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(VIPChooseActivity.this, CourseSelCenterContainerActivity.class);
                    intent.putExtra("selecttab", 1);
                    startActivity(intent);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            Intent intent = new Intent(VIPChooseActivity.this, CourseSelCenterContainerActivity.class);
                            intent.putExtra("selecttab", 1);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        renew_close_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void standradRechargePay(int buyNum) {
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        // 集团id+'_'+充值金额*100
        String proId = groupChoose + "_" + buyNum * 100;
        // Worked example of the product id: group 3 and amount 50 give "3_5000". WeChat opens
        // WXPayEntryActivity with product type "12" and STANDARD_RECHARGE as request code; Alipay
        // sets the STANDARD_RECHARGE marker and orders through commonPay with type "cz_zfb".
        if (payWay.equals("wx")) {
            showProgressBarDialog(R.id.vipchoose_view_rel);
            Intent intent = new Intent(VIPChooseActivity.this, WXPayEntryActivity.class);
            intent.putExtra("payMode", "11");
            intent.putExtra("productType", "12");
            intent.putExtra("buyChannel", "12");
            intent.putExtra("productId", proId);
            intent.putExtra("accessToken", MyApplication.getInstance().getAccess_token());
            System.out.println("221125 微信选中的vipId:" + String.valueOf(mVipINfoBean.getVipId()));
            VIPChooseActivity.this.startActivityForResult(intent, STANDARD_RECHARGE);
        } else if (payWay.equals("zfb")) {
            buyWay = "STANDARD_RECHARGE";
            commonPay("10", "12", "12", proId, "cz_zfb");
        }
    }

    /**
     * Last non-empty order id from a commonPay reply outside the "xnb_xk" branch.
     */
    String orderId;

    /**
     * Requests an order, then acts on the reply by type. "xnb_xk" pays from the balance: ret "0"
     * sets RESULT_OK and finishes, anything else sends 10002. Other types start the payment: for
     * ret "0", payMode "10" hands the prepay string to Alipay and "11" sends a WeChat request; a
     * non-zero ret sends 10002. A null ret does nothing.
     */
    private void commonPay(String payMode, final String productType, String buychannel, String productId, final String type) {
        showProgressBarDialog(R.id.vipchoose_view_rel);
        System.out.println("221125commonPay-- payMode:" + payMode + ", productType:" + productType + ", buychannel:" + buychannel + ", productId:" + productId);
        //组装参数 - payMode, productType, buyChannel, productId, accessToken
        String access_token = MyApplication.getInstance().getAccess_token();
        //网络请求-共享回调接口
        PayCommonUtil.getInstance().payCommon(payMode, productType, buychannel, productId, access_token, null, new PayCommonUtil.PayResultListener() {
            @Override
            public void onFail(Exception e) {
                System.out.println("标准充值 PayCommonUtil,出错：" + e.getMessage());
                // Request failures go to getHandle() with 10001.
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void onSuccess(PayCommonBean payCommonBean) {
                if (type.equals("xnb_xk")) {
                    if (payCommonBean.getRet() != null) {
                        if (payCommonBean.getMsg() != null) {
                            setFailedMessage(Integer.parseInt(payCommonBean.getRet()), payCommonBean.getMsg());
                        }
                        if (payCommonBean.getRet().equals("0")) {
                            cancelProgressBarDialog();
                            System.out.println("221206--点币选课PayCommonUtil,成功：" + payCommonBean.toString());
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Log.i("VIPChooseActivity", "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }

                } else {
                    if (payCommonBean.getRet() != null) {
                        if (payCommonBean.getMsg() != null) {
                            setFailedMessage(Integer.parseInt(payCommonBean.getRet()), payCommonBean.getMsg());
                        }
                        if (payCommonBean.getOrderId() != null && !payCommonBean.getOrderId().equals("")) {
                            orderId = payCommonBean.getOrderId();
                        }
                        if (payCommonBean.getRet().equals("0")) {
                            // The order's payMode picks the pay step, not payWay, which a tab
                            // switch (changeRechargeType) resets to "wx" while the order is pending.
                            cancelProgressBarDialog();
                            //支付宝
                            if (payMode.equals("10")) {
                                // Same threading as in zfbPay: payV2 blocks, so it runs on a new
                                // thread, and its result goes to mHandler as what 1, where buyWay
                                // picks the follow-up.
                                if (payCommonBean.getPrepayStr() != null) {
                                    zfbSign = payCommonBean.getPrepayStr();
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(VIPChooseActivity.this);
                                            System.out.println("221125 点视sign : " + zfbSign + "  =====");
                                            Map<String, String> result = alipay.payV2(zfbSign, true);
                                            L.i("点视msp", result.toString());

                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }

                            } else if (payMode.equals("11")) {
                                //微信
                                if (payCommonBean.getPrepayId() != null && payCommonBean.getNonceStr() != null && payCommonBean.getTimeStamp() != null && payCommonBean.getSign() != null) {
                                    // The request starts only when all four WeChat fields are
                                    // present; the timestamp string is parsed to a long here and
                                    // turned back into a string in onDateReadyForGetPid.
                                    pid = payCommonBean.getPrepayId();
                                    nonceStr = payCommonBean.getNonceStr();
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

    /**
     * Builds the WeChat pay request from the prepay fields stored by commonPay and sends it
     * through api, which wxPay has to have created first.
     */
    private void onDateReadyForGetPid() {
        Log.i(TAG, "onDateReadyForGetPid!");
        PayReq req2 = new PayReq();
        req2.appId = "YOUR_WECHAT_APP_ID";//App_Id
        req2.partnerId = "YOUR_WECHAT_PARTNER_ID";//商户号
        req2.prepayId = pid;//预支付码
        req2.nonceStr = nonceStr;//随机串
        req2.timeStamp = String.valueOf(timeStamp);//时间戳
        req2.packageValue = "Sign=WXPay";//扩展字段,这里固定填写Sign=WXPay
        req2.sign = sign;//签名
        api.sendReq(req2);
    }

    /**
     * Creates and registers the WeChat API object used by onDateReadyForGetPid, and passes the
     * activity's intent to it with this class as handler. When WeChat is missing or reports an API
     * level below the fixed threshold, a toast names which check failed and the result code is set
     * to 10220.
     */
    private void wxPay(String data) {
        String APP_ID = "YOUR_WECHAT_APP_ID";//微信开放平台申请到的app_id
        api = WXAPIFactory.createWXAPI(this, APP_ID);// 实例化IWXAPI
        api.registerApp(APP_ID);// 将应用的appId注册到微信
        api.handleIntent(this.getIntent(), this);// 处理微信端传来的请求
        boolean isWXValid = api.isWXAppInstalled()
                && api.getWXAppSupportAPI() >= 570425345;

        if (isWXValid) {
            Log.i(TAG, "wx is support!");
        } else {
            showToast(!api.isWXAppInstalled() ? R.string.wx_check_noins_failed : R.string.wx_check_failed);
            this.setResult(10220);
        }
    }

    /**
     * The progress dialog is closed for each returning activity. A package payment counts as
     * success on RESULT_OK, or with any result when opened from the PPT page; the course-renewal
     * result from CourseDbBuyActivity is passed back to this screen's caller with its data; a
     * standard recharge needs RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        cancelProgressBarDialog();
        L.e("4   221125,VIPresultStatus==  requestCode=" + requestCode + " , buyWay = " + buyWay);
        if (requestCode == JUMP_WEBPAYVIEW_CODE) {
            if (resultCode == RESULT_OK) {
                onNewThreeCzSuccess();
            } else if (isfromPPTlecpay) {
                onNewThreeCzSuccess();
            }
        } else if (requestCode == LectureSetNewActivity.RENEW_COURSE_CODE) {//续期课程
            if (resultCode == RESULT_OK && data != null) {
                System.out.println("210416----  回到课程续期页的orderId：");
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == STANDARD_RECHARGE) {
            if (resultCode == RESULT_OK) {
                onNewThreeCzSuccess();
            }
        }
    }

    /**
     * setContentView must run before initUI so its findViewById calls succeed, and initInstance
     * runs before initUI so the intent extras are in place; the package list itself is loaded
     * later, in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchercenter);
        StatusBarUtils.initStatusBar(this);// 初始化顶部状态栏
        StatusBarUtils.setTextDark(this, true);
        initInstance();//初始化获取intent传递数据
        initUI();//初始化加载view操作
    }

    /**
     * Fills the three header lines from the given package's descriptions, writing empty text for a
     * null one so values from an earlier load do not remain.
     */
    public void initTopTitle(VIPInfoBean vipINfoBean) {
        if (vipINfoBean.getDesc1() != null) {
            vip_top_title.setText(vipINfoBean.getDesc1());
        } else {
            vip_top_title.setText("");
        }
        if (vipINfoBean.getDesc2() != null) {
            one_line_text.setText(vipINfoBean.getDesc2());
        } else {
            one_line_text.setText("");
        }
        if (vipINfoBean.getDesc3() != null) {
            two_line_text.setText(vipINfoBean.getDesc3());
        } else {
            two_line_text.setText("");
        }
    }

    /**
     * Makes vipINfoBean current and shows one benefit row per non-empty text, rendered from HTML;
     * an empty or null text hides its row.
     */
    private void initBottomView(VIPInfoBean vipINfoBean) {
        mVipINfoBean = vipINfoBean;
        if (vipINfoBean.getStuLength() != null && !TextUtils.isEmpty(vipINfoBean.getStuLength())) {
            tkl_linear.setVisibility(View.VISIBLE);
            tv_tkl.setText(Html.fromHtml(vipINfoBean.getStuLength()));
        } else {
            tkl_linear.setVisibility(View.GONE);
        }
        if (vipINfoBean.getExpireDate() != null && !TextUtils.isEmpty(vipINfoBean.getExpireDate())) {
            yxq_linear.setVisibility(View.VISIBLE);
            tv_yxq.setText(Html.fromHtml(vipINfoBean.getExpireDate()));
        } else {
            yxq_linear.setVisibility(View.GONE);
        }
        if (vipINfoBean.getSingleDate() != null && !TextUtils.isEmpty(vipINfoBean.getSingleDate())) {
            tkq_linear.setVisibility(View.VISIBLE);
            tv_dkq.setText(Html.fromHtml(vipINfoBean.getSingleDate()));
        } else {
            tkq_linear.setVisibility(View.GONE);
        }
        if (vipINfoBean.getConvertString() != null && !TextUtils.isEmpty(vipINfoBean.getConvertString())) {
            hsf_linear.setVisibility(View.VISIBLE);
            tv_hsf.setText(Html.fromHtml(vipINfoBean.getConvertString()));
        } else {
            hsf_linear.setVisibility(View.GONE);
        }
    }

    /**
     * Resets each row listed in relVips to the normal background and black text, then highlights
     * the tapped position in red; position must be a valid index of rateTxtVips.
     */
    private class clickListener implements View.OnClickListener {

        int position = 0;

        public clickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            click = position; // 每次点击的 类型值都赋给全局变量 让整体的 文本颜色进行切换
            for (int i = 0; i < relVips.length; i++) {
                TextView textView = (TextView) findViewById(rateTxtVips[i]);
                textView.setBackgroundResource(R.drawable.majorfind_txt_bg);
                textView.setTextColor(getResources().getColor(R.color.color_pure_black));
            }

            TextView textView = (TextView) findViewById(rateTxtVips[position]);
            textView.setBackgroundResource(R.drawable.majorfind_view_txt_selected);
            textView.setTextColor(getResources().getColor(R.color.color_red));
        }
    }

    /**
     * Offers the course after a package purchase started from "vipCS". The span starts at index 7,
     * the opening title bracket: for a course named "AB" the text has 11 characters and characters
     * 7 to 10, "《AB》", are drawn in red. Buy opens CourseDbBuyActivity for a result with
     * RENEW_COURSE_CODE, which onActivityResult passes back to the caller.
     */
    private void showVipAndCourse(String levelName, final String courseName, final String courseId, final double buyPrice) {
        final RenewSuccessDialog dialog = new RenewSuccessDialog(VIPChooseActivity.this, 0.68).builder();
        View view = LayoutInflater.from(VIPChooseActivity.this).inflate(R.layout.relatedcourse_dialog, null);
        TextView title = view.findViewById(R.id.related_cz_suc);
        TextView level = view.findViewById(R.id.related_level);
        TextView ask = view.findViewById(R.id.related_ask);
        TextView cancel = view.findViewById(R.id.related_cancel);
        TextView buy = view.findViewById(R.id.related_buy);
        level.setVisibility(View.VISIBLE);
        level.setText(levelName);
        title.setText("购买/充值成功");
        if (courseName != null) {
            wxtsContent = "是否购买该课程《" + courseName + "》";
            SpannableStringBuilder spannable1 = new SpannableStringBuilder(wxtsContent);
            System.out.println("startIndex: " + 7 + ", endIndex:" + wxtsContent.length());
            spannable1.setSpan(new TextClick(), 7, wxtsContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ask.setText(spannable1);
            ask.setHighlightColor(Color.parseColor("#333333"));
        }
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.disMiss();
            }
        });
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.disMiss();
                Intent intent = new Intent(VIPChooseActivity.this, CourseDbBuyActivity.class);
                intent.putExtra("buyName", courseName);
                intent.putExtra("buyPrice", buyPrice);
                intent.putExtra("course_id", courseId);
                startActivityForResult(intent, LectureSetNewActivity.RENEW_COURSE_CODE);
            }
        });
    }

    /**
     * Only recolors its text; its click does nothing, so the span marks the course name visually.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#F53737"));
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * Inflates a tab view showing the title at the given index of tabTitles.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.ss_result_tabitem, null);
        ((TextView) view.findViewById(R.id.custab_text)).setText(tabTitles[position]);
        return view;
    }

    /**
     * Adds one tab per title, styles the second as selected, selects it and calls
     * changeRechargeType(1) before the listener is attached, so that first selection does not go
     * through onTabSelected. Each later selection swaps the background image for its position and
     * switches the panels.
     */
    private void initTabLayout() {
        for (int i = 0; i < tabTitles.length; i++) {
            vouchercenter_tab.addTab(vouchercenter_tab.newTab());
        }
        for (int i = 0; i < vouchercenter_tab.getTabCount(); i++) {
            TabLayout.Tab tab = vouchercenter_tab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.ss_result_tabitem);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.custab_text);
                textView.setText(tabTitles[i]);
                if (i == 1) {
                    textView.setTextAppearance(VIPChooseActivity.this, R.style.vouchercenter_tab_select);
                    textView.getPaint().setFakeBoldText(true);
                } else {
                    textView.setTextAppearance(VIPChooseActivity.this, R.style.vouchercenter_tab_normal);
                }
            }
        }
        vouchercenter_tab.getTabAt(1).select();
        changeRechargeType(1);
        vouchercenter_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    if (tabView instanceof TextView) {
                        TextView textView = (TextView) tabView;
                        textView.setTextAppearance(VIPChooseActivity.this, R.style.vouchercenter_tab_select);
                        textView.getPaint().setFakeBoldText(true);//字体加粗
                        textView.setTextSize(16f);
                    }
                }
                switch (tab.getPosition()) {
                    case 0: {
                        tab_bg.setImageResource(R.drawable.vip_left_bg);
                        break;
                    }
                    case 1: {
                        tab_bg.setImageResource(R.drawable.vip_bg);
                        break;
                    }
                    case 2: {
                        tab_bg.setImageResource(R.drawable.vip_right_bg);
                        break;
                    }
                }
                changeRechargeType(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    if (tabView instanceof TextView) {
                        TextView textView = (TextView) tabView;
                        textView.setTextAppearance(VIPChooseActivity.this, R.style.vouchercenter_tab_normal);
                        textView.setTextSize(15f);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Shows only the panel, button and extra view of the given tab, hides the payment choice for
     * the card tab, and resets the payment method to WeChat. Example: tab 2 shows the card panel
     * and its button with no payment row; tab 1 also shows discount_needview.
     */
    private void changeRechargeType(int tabPosition) {
        cZType = tabPosition;
        standard_lin.setVisibility(tabPosition == 0 ? View.VISIBLE : View.GONE);
        discount_lin.setVisibility(tabPosition == 1 ? View.VISIBLE : View.GONE);
        realcard_lin.setVisibility(tabPosition == 2 ? View.VISIBLE : View.GONE);
        standard_rechargebtn.setVisibility(tabPosition == 0 ? View.VISIBLE : View.GONE);
        discount_rechargebtn_botlin.setVisibility(tabPosition == 1 ? View.VISIBLE : View.GONE);
        realcard_rechargebtn.setVisibility(tabPosition == 2 ? View.VISIBLE : View.GONE);
        discount_needview.setVisibility(tabPosition == 1 ? View.VISIBLE : View.GONE);
        if (tabPosition == 2) {
            pay_xuanze_linear.setVisibility(View.GONE);
        } else {
            pay_xuanze_linear.setVisibility(View.VISIBLE);
        }
        payWay = "wx";
        checkPayWay();
    }

    /**
     * Binds a clickListener to each row in relVips and clicks the first so it starts highlighted;
     * with relVips empty nothing is bound.
     */
    private void initClickListener() {
        int length = relVips.length;
        for (int i = 0; i < length; i++) {
            RelativeLayout vipRel = (RelativeLayout) findViewById(relVips[i]);
            vipRel.setOnClickListener(new clickListener(i));
            if (i == 0) {
                vipRel.performClick();
            }
        }
    }

    /**
     * Loads the explanation lines; only code "100" with a non-null result updates the rows, and
     * failures are ignored, leaving the rows as they were.
     */
    private void getImportExplain() {
        OkhttpUtils.getInstance().asy(null, "https://api.vendor.example/component/vipExplainList.json", new AbstractUiCallBack<ImportExplainBean>() {
            @Override
            public void success(ImportExplainBean response) {
                if (response == null) {
                    return;
                }
                if (response.getCode().equals("100")) {
                    if (response.getResult() != null) {
                        showImportExplain(response);
                    }
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });
    }

    private void showImportExplain(ImportExplainBean importExplainBean) {
        List<String> result = importExplainBean.getResult();
        // Each entry is read and split only inside its own size check, so a shorter list hides
        // the rows it has no text for.
        //有效期
        if (result.size() > 0) {
            // Splits each text at the number of characters that fit on its first TextView's line
            // and puts the rest in the text below it. Example: if 10 characters fit and the text
            // has 25, the first 10 go to tv_yxq and the other 15 to first_bt_tx.
            int first_line_num = calculateCharactersPerLineApprox(tv_yxq, result.get(0));
            String first_head_content = result.get(0).substring(0, first_line_num);
            String first_tail_content = result.get(0).substring(first_line_num, result.get(0).length());
            yxq_linear.setVisibility(View.VISIBLE);
            tv_yxq.setText(first_head_content);
            first_bt_tx.setText(first_tail_content);
        } else {
            yxq_linear.setVisibility(View.GONE);
        }
        //抵扣券
        if (result.size() > 1) {
            int second_line_num = calculateCharactersPerLineApprox(tv_dkq, result.get(1));
            String second_head_content = result.get(1).substring(0, second_line_num);
            String second_tail_content = result.get(1).substring(second_line_num, result.get(1).length());
            tkq_linear.setVisibility(View.VISIBLE);
            tv_dkq.setText(second_head_content);
            second_bt_tx.setText(second_tail_content);
        } else {
            tkq_linear.setVisibility(View.GONE);
        }
        //核算费
        if (result.size() > 2) {
            int third_line_num = calculateCharactersPerLineApprox(tv_hsf, result.get(2));
            String third_head_content = result.get(2).substring(0, third_line_num);
            String third_tail_content = result.get(2).substring(third_line_num, result.get(2).length());
            hsf_linear.setVisibility(View.VISIBLE);
            tv_hsf.setText(third_head_content);
            third_bt_tx.setText(third_tail_content);
        } else {
            hsf_linear.setVisibility(View.GONE);
        }
    }

    /**
     * Adds up the width of each character measured alone, counting characters until the sum passes
     * the width inside the padding. Example: 100 px available at 16 px per character gives 6,
     * since the seventh makes 112. The count cannot exceed the text length, so the substrings in
     * showImportExplain stay in range; with zero width, as before layout, visible text gives 0 and
     * goes entirely to the second line.
     */
    public int calculateCharactersPerLineApprox(TextView textView, String text) {
        TextPaint textPaint = textView.getPaint();
        int availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        int charactersPerLine = 0;
        float totalWidth = 0;

        char[] chars = text.toCharArray();
        for (char c : chars) {
            float charWidth = textPaint.measureText(String.valueOf(c));
            totalWidth += charWidth;
            if (totalWidth <= availableWidth) {
                charactersPerLine++;
            } else {
                break;
            }
        }

        return charactersPerLine;
    }
}
