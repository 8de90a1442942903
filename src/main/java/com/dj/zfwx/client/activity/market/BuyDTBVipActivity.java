/*
 * Runs a purchase page for a paid membership plan and its share rewards. refreshNet asks
 * ShopUserApi for the user's membership record, and showData passes the result to setViews, which
 * stores the plan list, share count, withdrawal limit and share-dialog content that the rest of
 * the class reads. A buy tap goes openDtb, then getVipData, then either showOpened for an active
 * membership or goBuyVip. goBuyVip leads through OnPriceClick to the pay-way dialog, and from
 * there to an Alipay PayTask on a worker thread or to WXPayEntryActivity with request code 51.
 * Either way ends in mHandler, onActivityResult or onEventMainThread, which reload the record and
 * may show the success dialog. Shares go through EasyShareDialogNoWb or the QQ listener into
 * shareGetDianBi. The floating view is hidden while each custom dialog shows and shown again when
 * it closes, and onResume asks for the overlay permission only when no dialog or pending flag is
 * active.
 */
package com.dj.zfwx.client.activity.market;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.djyunshouye.util.PayCommonUtil;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.adapter.MHPDocumentAdapter;
import com.dj.zfwx.client.activity.market.bean.DTBEndTimeBean;
import com.dj.zfwx.client.activity.market.bean.DTVIPInfo;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.market.bean.MarketShareNetBean;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterLawFirmExtras;
import com.dj.zfwx.client.activity.market.bean.dotcounter.DotCounterPackageDetail;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.event.PayEvent;
import com.dj.zfwx.client.activity.market.utils.function.NOpenDocTools;
import com.dj.zfwx.client.activity.market.utils.function.PayTools;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.market.view.CommonShareDialog;
import com.dj.zfwx.client.activity.market.view.EasyShareDialogNoWb;
import com.dj.zfwx.client.activity.market.view.MarketPayFinishDialog;
import com.dj.zfwx.client.activity.market.view.dialog.DTBBuyAginDialog;
import com.dj.zfwx.client.activity.market.view.dialog.ListDialog;
import com.dj.zfwx.client.activity.market.view.dialog.PayDTBFinishDialog;
import com.dj.zfwx.client.activity.market.view.dialog.ShareBecomePartnerDialog;
import com.dj.zfwx.client.activity.market.view.dialog.SharePartnerDialog;
import com.dj.zfwx.client.activity.market.view.dialog.SharePartnerRulesDialog;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.PermissionDialog;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.api.ShopGoodsApi;
import app.api.ShopUserApi;
import app.api.StudyManager;
import app.callback.DataCallback;
import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Members used here but not declared, such as goLogin, showProgressBarDialog,
 * cancelProgressBarDialog, showToast and mCurrentActivity, are inherited from MarketPayActivity or
 * above. As a DataCallback this class receives both ShopUserApi responses in showData, which tells
 * them apart by request code.
 */
public class BuyDTBVipActivity extends MarketPayActivity implements OnClickListener, DataCallback {


    /**
     * Used as the vipUnit for getVipData's plain-open purchase, so selectVipBean picks the plan
     * with vipUnit 1, which goBuyVip labels as the basic opening.
     */
    public static final int TYPE_BUY_OPEN = 1;//首次购买
    public static final int TYPE_BUY_RENEWAL = 1;//续费

    /**
     * Origin codes read from the "fromWhere" extra in initData. FROM_START is also the default
     * when no extra is present, and doBack chooses where to go next by this value.
     */
    public static final int FROM_START = 91;
    public static final int FROM_USERINFO = 92;
    public static final int FROM_MARKET_HOME = 93;

    private ImageView mIVMarketVipBg;
    private View mRootView;


    //顶部view
    private LinearLayout dtbktsm_backlin;
    private LinearLayout dtbktsm_sharelin;//分享


    //底部view
    private ImageView dtbktsm_bottom_ktdtb;
    private ImageView dtbktsm_bottom_ckht;
    private ImageView dtbktsm_bottom_fxdtb;

    private ImageView dtbktsm_ckhygz_img;
    private ImageView dtbktsm_ljkt_img;
    private ImageView dtbktsm_ljfx_img;
    private ImageView dtbktsm_ckfcgz_img;

    /**
     * Holds one of the FROM_ codes for the life of the activity; only doBack and onBackPressed
     * read it.
     */
    private int mFromWhere;
    private FloatViewHelper mFloatViewHelper;

    //分享分红余额大于xx可以提现数额
    private int mLimitMoney = 0;
    SharePartnerDialog mSPDialog;
    SharePartnerRulesDialog mSPPDialog;
    SharePartnerRulesDialog mNPPDialog;
    private RelativeLayout mPopTitle;
    PermissionDialog permissionDialog2;
    /**
     * Kept as a field so onPause can remove the pending overlay check, and a permission dialog
     * cannot pop up after the page has left the foreground.
     */
    private Runnable overlayCheck;

    private MarketPayFinishDialog.MarketPayFinishDialogInfo mPayFinishDialogInfo;
    private MarketPayFinishDialog mNotShareDialog;
    private MarketPayFinishDialog.MarketPayFinishDialogInfo mNotShareDialogInfo;

    private CommonShareDialog mShareFinishDialog;
    /**
     * These two codes go out with the ShopUserApi requests and come back in
     * ResponseData.requestCode, which is the only way showData tells a membership reply from a
     * share-count reply.
     */
    private final int NET_REQUEST_CODE_VIP = 41;
    private final int NET_REQUEST_CODE_VIP_SHARE = 42;
    /**
     * Last membership record from showData; oneVipBuy and showShareDialog do nothing with it while
     * it is still null.
     */
    private DTVIPInfo mDtVipInfo;
    private ShareBecomePartnerDialog shareBecomePartnerDialog;
    /**
     * The item chosen in OnPriceClick. goPay1, dtbPayWayZfb and dtbPayWayWx read its goodsId
     * later, so it must be set before either pay path starts.
     */
    private Goods mCurrentDocument;
    /**
     * When true, doBack for origins other than FROM_START and FROM_MARKET_HOME reopens the market
     * home and posts a refresh event. doBack clears it after every back navigation.
     */
    private boolean mIsCheckClick;
    /**
     * onGoCheck opens the point-detail screen only when this is 1; shareSuccess resets it to 0.
     */
    private int mFinishState = 0;

    /**
     * Normalises several item subtypes into plain Goods fields before paying. Package and plan
     * items get their id, price and name copied into goodsId, price and goodsName, and each branch
     * stamps a goods type. The object is changed in place, so the caller's bean keeps the new
     * values.
     */
    protected MHPDocumentAdapter.OnPriceClickListener mOnPriceClickListener1 = new MHPDocumentAdapter.OnPriceClickListener() {
        @Override
        public void OnPriceClick(View v, Goods item) {
            if (item == null) {
                return;
            }
            // Worked case: a VipBean with vipId 5 and vipPrice 68 leaves here with goodsId 5,
            // price 68, the name goBuyVip set, and goods type 12.
            if (item instanceof DotCounterPackageDetail) {
                DotCounterPackageDetail mItem = (DotCounterPackageDetail) item;
                item.goodsId = mItem.pkId;
                item.price = mItem.pkPrice;
                item.goodsName = mItem.pkName;
                item.setGoodsType(9);
            } else if (item instanceof DotCounterLawFirmExtras) {
                item.setGoodsType(8);
            } else if (item instanceof DTVIPInfo.VipBean) {
                DTVIPInfo.VipBean mItem = (DTVIPInfo.VipBean) item;
                item.goodsId = mItem.vipId;
                item.price = mItem.vipPrice;
                item.goodsName = mItem.vipPayName;
                item.setGoodsType(12);
            } else {
                item.setGoodsType(8);
            }
            // Login is read here but matters only in the last branch; the two open buttons reach
            // the pay-way dialog without this check, because goBuyVip has already required login.
            boolean isLogin = MyApplication.getInstance().isLogin();

            // Stored before branching because every path below, including the later pay-way
            // choices, reads mCurrentDocument rather than the item argument.
            mCurrentDocument = item;
            if (mCurrentDocument.buy) {
                NOpenDocTools.getInstance(getApplicationContext()).openDocFile(getApplicationContext(), mCurrentDocument);
            } else {
                // Taps that come from either open button get this page's own pay-way dialog. Any
                // other view goes to the shared PayTools dialog through goPay1.
                if (v.getId() == R.id.dtbktsm_bottom_ktdtb || v.getId() == R.id.dtbktsm_ljkt_img) {
                    showDtbPayWayDia();
                } else {
                    if (isLogin) {
                        goPay1(mCurrentActivity, mCurrentDocument);
                    } else {
                        goLogin();
                    }
                }
            }
        }
    };
    private RecordClassDialog dtbPaySucDialog;
    private PayTools.OnWxPayListener mOnWxPayListener;
    private PayTools.OnZfbPayListener mOnZfbPayListener;
    private PayTools.OnPayFinishListener mPayFinishListener;

    /**
     * Handed to EasyShareDialogNoWb and, through onActivityResult, to the Tencent SDK. Only
     * completion does anything: it records platform type 1 and asks for the share reward. Errors,
     * cancels and warnings are ignored.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onComplete(Object o) {
            mSharePlatType = 1;
            shareGetDianBi();
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWarning(int i) {
        }
    };

    /**
     * Supplies the listener goPay1 attaches to the PayTools dialog. onContinue routes through
     * isGoShare below ten shares and straight to the limit dialog at ten or more. Example:
     * mShareNum 9 gives isGoShare, and since 9 is above 5 and below 10 it shows the share dialog.
     */
    @Override
    protected PayTools.OnPayFinishListener OnPayFinish() {
        return new PayTools.OnPayFinishListener() {
            @Override
            public void onContinue() {
                if (mShareNum < 10) {
                    isGoShare();
                } else {
                    goShare(true, false);
                }

            }

            @Override
            public void onGoCheck() {
                if (mFinishState == 1) {
                    Intent intent = new Intent(BuyDTBVipActivity.this, DianBiDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("dianbiremain", "111");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Alipay flow used by the PayTools dialog. It builds an order number from the item's goods
     * type and id, splits it with parseNoCreate, and then asks PayCommonUtil for a prepay string
     * for the item's goodsId.
     */
    @Override
    protected PayTools.OnZfbPayListener OnZfbPay() {
        return new PayTools.OnZfbPayListener() {
            @Override
            public void onZfbPay(Goods item, String requestCode) {
                requestCode1 = requestCode;
                // A null parse result stops here, before any network request; the user gets no
                // message in that case.
                String orderNo = AndroidUtil.createOrderNo(item.getGoodsType(), null, item.goodsId + "");
                String[] dataInfo = AndroidUtil.parseNoCreate(orderNo, item.price + "");
                if (dataInfo == null) {
                    return;
                }
                String accessToken = MyApplication.getInstance().getAccess_token();
                MyApplication.getInstance().getGroupChoose();
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", accessToken);
                params.put("product_id", dataInfo[1]);
                // The parsed prefix picks a product_type for the params map; a prefix other than
                // the three listed leaves product_type out.
                if (dataInfo[0].equals("SH")) {
                    params.put("product_type", "17");
                } else if (dataInfo[0].equals("PK")) {
                    params.put("product_type", "18");
                } else if (dataInfo[0].equals("DTV")) {
                    params.put("product_type", "19");
                }
                params.put("pay_mode", "10");
                params.put("buy_channel", "12");

                // Called with the same fixed mode, product and channel codes as dtbPayWayZfb, so
                // both Alipay entry points request the same product type for the given goodsId.
                PayCommonUtil.getInstance().payCommon("10", "19", "12", String.valueOf(item.goodsId), accessToken, null, new PayCommonUtil.PayResultListener() {
                    @Override
                    public void onSuccess(PayCommonBean entity) {
                        // A payment starts only when ret is "0" and a prepay string is present.
                        // Any other ret, or onFail, shows the failure toast; a null prepay string
                        // only ends.
                        if (entity.getRet() != null) {
                            if ((entity.getRet()).equals("0")) {
                                if (entity.getPrepayStr() != null) {
                                    System.out.println("点同宝PayCommonUtil,成功：" + entity.toString());
                                    // Stored in a field because the Runnable below reads it on the
                                    // worker thread after this callback returns.
                                    zfbSign = entity.getPrepayStr();
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // PayTask.payV2 blocks until the Alipay flow finishes,
                                            // so it runs on a new thread. The result map is passed
                                            // back to the main thread as a what=1 Message on
                                            // mHandler.
                                            PayTask alipay = new PayTask(BuyDTBVipActivity.this);
                                            System.out.println("点同宝sign : " + zfbSign + "  =====");
                                            Map<String, String> result = alipay.payV2(zfbSign, true);
                                            L.i("点同宝msp", result.toString());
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
                            } else {
                                System.out.println("点同宝PayCommonUtil,出错：" + entity.getRet());
                                ToastUtil.showToast(BuyDTBVipActivity.this, "支付失败");
                            }
                        }
                    }


                    @Override
                    public void onFail(Exception e) {
                        System.out.println("点同宝PayCommonUtil,出错：" + e.getMessage());
                        ToastUtil.showToast(BuyDTBVipActivity.this, "支付失败");
                    }
                });

            }
        };
    }

    /**
     * Last prepay string from either Alipay path. It is written on the callback thread and read on
     * the pay thread.
     */
    String zfbSign;
    /**
     * Records the request code passed to onZfbPay.
     */
    String requestCode1 = "";
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread. Besides Alipay results it also runs the delayed overlay check and the delayed dialog
     * closes and shows. Only what=1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // msg.obj must be the Map that payV2 returned, because this cast and PayResult
                    // rely on it.
                    final PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    final String resultInfo = payResult.getResult();
                    final String resultStatus = payResult.getResultStatus();
                    L.e(resultInfo + ",点同宝resultStatus==" + resultStatus);
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Both outcomes reload the membership record so the page reflects the
                        // server state. Only success also fetches the end date for the success
                        // dialog.
                        refreshNet();
                        dtbOpenSucGetDate();
                        L.e(resultInfo + ",点同宝支付成功" + resultStatus);
                    } else {
                        refreshNet();
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.wx_pay_failed));
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * greenrobot EventBus calls this by name on the main thread. Any posted Message goes through
     * mHandler, so a what=1 Message carrying a payV2-style map takes the same path as a local
     * Alipay result.
     */
    public void onEventMainThread(Message msg) {
        mHandler.sendMessage(msg);
    }

    /**
     * The PayTools-dialog counterpart of dtbPayWayWx. It starts WXPayEntryActivity with the same
     * extras and request code 51, and the result comes back through onActivityResult.
     */
    protected PayTools.OnWxPayListener OnWxPay() {
        return new PayTools.OnWxPayListener() {
            @Override
            public void onWxPay(Goods item, String requestCode) {
                System.out.println("210301，新改点同宝-微信onWxPay");
                Intent intent = new Intent(BuyDTBVipActivity.this, WXPayEntryActivity.class);
                intent.putExtra("payMode", "11");//支付方式
                intent.putExtra("productType", "19");//19点同宝
                intent.putExtra("buyChannel", "12");
                intent.putExtra("productId", String.valueOf(item.goodsId));
                intent.putExtra("accessToken", MyApplication.getInstance().getAccess_token());

                startActivityForResult(intent, 51);
            }
        };
    }

    /**
     * Gives the plan a pay name from its vipUnit (1, 2 or 3; other units keep their existing name)
     * and then hands it to OnPriceClick. A null plan, which selectVipBean returns when no plan has
     * that unit, makes a logged-in tap do nothing.
     */
    private void goBuyVip(View v, DTVIPInfo.VipBean data) {
        boolean isLogin = MyApplication.getInstance().isLogin();
        if (isLogin) {
            if (data != null) {
                int vipUnit = data.vipUnit;
                if (vipUnit == 1) {
                    data.vipPayName = "开通点同宝";
                } else if (vipUnit == 2) {
                    data.vipPayName = "点同宝畅用一季开通";
                } else if (vipUnit == 3) {
                    data.vipPayName = "点同宝畅用一月开通";
                }
                mOnPriceClickListener1.OnPriceClick(v, data);
            }
        } else {
            goLogin();
        }
    }

    /**
     * Builds fresh pay listeners on every call and attaches each one to the PayTools dialog. The
     * dialog is built from mCurrentDocument, which OnPriceClick sets just before it calls here.
     */
    protected void goPay1(FragmentActivity activity, Goods item) {
        mPayFinishListener = OnPayFinish();
        mOnZfbPayListener = OnZfbPay();
        mOnWxPayListener = OnWxPay();
        PayTools pay = PayTools.getInstance(getApplicationContext()).showDTBPayDialog(activity, mCurrentDocument, isShowPayFinishTile());
        if (mPayFinishListener != null) {
            pay.setPayFinishListener(mPayFinishListener);
        }
        if (mOnZfbPayListener != null) {
            pay.setOnZfbPayListener(mOnZfbPayListener);
        }
        if (mOnWxPayListener != null) {
            pay.setOnWxPayListener(mOnWxPayListener);
        }
    }

    /**
     * initData must run before refreshNet, because refreshNet uses mCVIPManager, which initData
     * creates. mCurrentActivity is assigned here for goPay1, and initBottomView creates
     * shareBecomePartnerDialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_buy_dtbvip_optimize);
        mFloatViewHelper = FloatViewHelper.getInstance(this);
        this.initData();
        refreshNet();
        this.initView();
        initSharePartnerDialog();
        initBuyListDialog();
        mCurrentActivity = this;
        this.initBottomView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removing overlayCheck stops the 500 ms check from onResume firing after the user has left.
     * The floating view is hidden while the page is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeCallbacks(overlayCheck);
        jumpHideFloat();
        System.out.println("240627---buydtbvip onpause");
    }

    /**
     * When the app-wide login-success flag is set, the record is reloaded and, if a purse tap
     * started the login, the purse opens. The flag is then cleared so this happens once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("230804---  onresume--");
        if (MyApplication.getInstance().getCommonLoginSuc()) {
            refreshNet();
            if (isJumpToMarketPurse) {
                startActivity(new Intent(this, MarketPurseActivity.class));
            }
            MyApplication.getInstance().setCommonLoginSuc(false);
        }
        // Cleared on every resume, so a purse jump requested before login applies only to the
        // first resume after it.
        isJumpToMarketPurse = false;
        // From Android M on, the overlay permission is checked at run time. A stale permission
        // dialog is closed, and after 500 ms the permission is requested only if nothing else is
        // on screen or pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionDialog2 != null) {
                permissionDialog2.disMiss();
            }
            mHandler.postDelayed(overlayCheck = new Runnable() {
                @Override
                public void run() {
                    //没有弹窗显示时才申请悬浮窗权限
                    if (!isShareGetDBing && !isDtbOpenSucgetDateing && !isToZfb
                            && (mEasyShareDialog == null || !mEasyShareDialog.isShowing())
                            && (openedDialog == null || !openedDialog.isShowing())
                            && (dtbPayWayDialog == null || !dtbPayWayDialog.isShowing())
                            && (dtbPaySucDialog == null || !dtbPaySucDialog.isShowing())
                            && (memberRuleDialog == null || !memberRuleDialog.isShowing())
                            && (shareDtbDialog == null || !shareDtbDialog.isShowing())
                            && (sharesucDialog == null || !sharesucDialog.isShowing())
                            && (shareRewardDivideRuleDialog == null || !shareRewardDivideRuleDialog.isShowing())) {
                        requestOverlayPermission();
                        return;
                    }
                    // When something was busy, the three pending flags are cleared instead, so the
                    // next resume can run the check. Example: returning from Alipay with isToZfb
                    // true skips one check and resets the flag.
                    isShareGetDBing = false;
                    isDtbOpenSucgetDateing = false;
                    isToZfb = false;
                }
            }, 500);
        } else {
            // Below M the overlay permission is granted at install, so the floating view is shown
            // straight away.
            if (mFloatViewHelper != null) {
                mFloatViewHelper.show();
            }
        }
    }

    /**
     * If overlays are not allowed, shows a non-cancelable prompt whose settings button opens the
     * system screen with request code 7. onActivityResult only passes code 7 to super; once the
     * permission is granted, the next onResume runs this method again and shows the floating view.
     */
    @SuppressLint("NewApi")
    public void requestOverlayPermission() {
        if (!Settings.canDrawOverlays(this)) {
            permissionDialog2 = new PermissionDialog(this).builder();
            View permissionView = LayoutInflater.from(this).inflate(R.layout.permission_second, null);
            TextView permission_second_text = (TextView) permissionView.findViewById(R.id.permission_second_text);
            TextView permission_second_cancel = (TextView) permissionView.findViewById(R.id.permission_second_cancel);
            TextView permission_second_set = (TextView) permissionView.findViewById(R.id.permission_second_set);
            permission_second_text.setText(getResources().getString(R.string.per_alert_window));
            permissionDialog2.setView(permissionView);
            permissionDialog2.setCancelable(false);
            permissionDialog2.show();
            permission_second_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog2.disMiss();
                }
            });
            permission_second_set.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog2.disMiss();
                    try {
                        // One manufacturer name opens the app-details settings screen instead of
                        // the overlay permission screen. Any failure to start either screen is
                        // caught and only logged.
                        if (Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 7);
                            System.out.println("meizu跳转设置");
                        } else {
                            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 7);
                            System.out.println("其他跳转设置");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("跳到设置页时有崩溃");
                    }
                }
            });
        } else {
            if (mFloatViewHelper != null) {
                mFloatViewHelper.show();
            }
        }
    }

    /**
     * Code 51 is the pay-screen result. RESULT_OK reloads the record and shows the success dialog,
     * and any other result only reloads. Code 10103 is passed to Tencent.onActivityResultData with
     * qqShareListener, so a finished QQ share reaches onComplete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 51) {
            if (requestCode == 10103) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
            }
        } else if (resultCode == RESULT_OK) {
            refreshNet();
            dtbOpenSucGetDate();
        } else {
            System.out.println("230802--- onActivityResult  支付失败：" + resultCode);
            refreshNet();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passed to showDTBPayDialog in goPay1; this page always answers false.
     */
    @Override
    protected boolean isShowPayFinishTile() {
        return false;
    }

    /**
     * The plan list from the latest membership record; it is null until setViews runs.
     */
    private ArrayList<DTVIPInfo.VipBean> mCurrentVipList;

    /**
     * Linear search that returns the first plan whose vipUnit matches, or null. The list must have
     * been set by setViews first, because size() is called on it directly.
     */
    public DTVIPInfo.VipBean selectVipBean(int vipUnit) {
        int currentSize = mCurrentVipList.size();
        for (int i = 0; i < currentSize; i++) {
            if (mCurrentVipList.get(i).vipUnit == vipUnit) {
                return mCurrentVipList.get(i);
            }
        }
        return null;
    }

    /**
     * Draws the inner phrase blue, underlined and bold; tapping it only logs, and the purse jump
     * comes from TextKhClick.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View v) {
            System.out.println("230808--- TextClick");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_5297ff));
            ds.setUnderlineText(true);
            ds.setFakeBoldText(true);
        }
    }

    /**
     * Closes the rules dialog and clears isClick, then opens the purse. When logged out it sets
     * isJumpToMarketPurse and starts login instead, and onResume opens the purse after a
     * successful login.
     */
    private class TextKhClick extends ClickableSpan {
        @Override
        public void onClick(View v) {
            System.out.println("230808--- TextKhClick");
            if (shareRewardDivideRuleDialog != null) {
                shareRewardDivideRuleDialog.dismiss();
                isClick = false;
            }
            if (MyApplication.getInstance().isLogin()) {
                diaDismissShowFloat();
                Intent intent = new Intent(BuyDTBVipActivity.this, MarketPurseActivity.class);
                startActivity(intent);
            } else {
                isJumpToMarketPurse = true;
                diaDismissShowFloat();
                goLogin();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_5297ff));
            ds.setFakeBoldText(true);
        }
    }

    /**
     * Each of these is rebuilt every time its show method runs. onResume's overlay check reads
     * their isShowing state, so they must stay assigned after being dismissed.
     */
    private RecordClassDialog memberRuleDialog;
    private RecordClassDialog shareRewardDivideRuleDialog;
    private RecordClassDialog shareDtbDialog;
    private RecordClassDialog openedDialog;

    /**
     * FROM_START and FROM_MARKET_HOME always reopen the market home, passing FROM_ROBOT along when
     * the launching intent had it. Other origins reopen it only after a check tap set
     * mIsCheckClick, and then they also post a refresh event.
     */
    private void doBack() {
        if (mFromWhere == FROM_START) {
            this.finish();
            Intent intent = new Intent(this, MarketHomePageActivity.class);
            //是否来自于机器人
            boolean isFrom = getIntent().getBooleanExtra("FROM_ROBOT", false);
            if (isFrom) {
                intent.putExtra("FROM_ROBOT", true);
            }
            this.startActivity(intent);
        } else if (mFromWhere == FROM_MARKET_HOME) {
            this.finish();
            Intent intent = new Intent(this, MarketHomePageActivity.class);
            boolean isFrom = getIntent().getBooleanExtra("FROM_ROBOT", false);
            if (isFrom) {
                intent.putExtra("FROM_ROBOT", true);
            }
            this.startActivity(intent);

        } else {
            this.finish();
            if (mIsCheckClick) {
                Intent intent = new Intent(this, MarketHomePageActivity.class);
                //是否来自于机器人
                boolean isFrom = getIntent().getBooleanExtra("FROM_ROBOT", false);
                if (isFrom) {
                    intent.putExtra("FROM_ROBOT", true);
                }
                startActivity(intent);
                EventBus.getDefault().post(new MarketRefreshfEvent(1, MarketRefreshfEvent.FROM_MESSAGE_DTB));
            }
        }
        mIsCheckClick = false;
    }

    /**
     * super.onBackPressed is not called, so doBack alone decides where back leads. Only the
     * FROM_USERINFO origin hides the floating view first.
     */
    @Override
    public void onBackPressed() {
        if (mFromWhere == FROM_USERINFO) {//悬浮菜单--》点同宝--》隐藏悬浮，返回
            jumpHideFloat();
        }
        doBack();
    }

    /**
     * Defaults to FROM_START when there are no extras. It also prepares the one-second fade
     * animations and the pay-finish dialog text, which setViews later changes.
     */
    private void initData() {
        mFromWhere = FROM_START;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mFromWhere = bundle.getInt("fromWhere", FROM_START);
            }
        }

        mShareStartAnimation = new AlphaAnimation(0, 1);
        mShareCloseAnimation = new AlphaAnimation(1, 0);
        mShareStartAnimation.setDuration(1000);
        mShareCloseAnimation.setDuration(1000);

        mPayFinishDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("开通成功", "取消", "分享", true);
        //点同宝
        mCVIPManager = new ShopUserApi();
    }

    private ShopUserApi mCVIPManager;

    /**
     * All nine tappable views route to this class's onClick. mRootView stays as laid out until
     * showData makes it visible on the first membership reply.
     */
    private void initView() {

        mRootView = findViewById(R.id.sl_buy_djbvip_rootscroll);
        dtbktsm_backlin = (LinearLayout) findViewById(R.id.dtbktsm_backlin);
        dtbktsm_sharelin = (LinearLayout) findViewById(R.id.dtbktsm_sharelin);
        dtbktsm_ljkt_img = (ImageView) findViewById(R.id.dtbktsm_ljkt_img);
        dtbktsm_ckhygz_img = (ImageView) findViewById(R.id.dtbktsm_ckhygz_img);
        dtbktsm_ljfx_img = (ImageView) findViewById(R.id.dtbktsm_ljfx_img);
        dtbktsm_ckfcgz_img = (ImageView) findViewById(R.id.dtbktsm_ckfcgz_img);
        dtbktsm_bottom_ckht = (ImageView) findViewById(R.id.dtbktsm_bottom_ckht);
        dtbktsm_bottom_ktdtb = (ImageView) findViewById(R.id.dtbktsm_bottom_ktdtb);
        dtbktsm_bottom_fxdtb = (ImageView) findViewById(R.id.dtbktsm_bottom_fxdtb);
        mPopTitle = (RelativeLayout) findViewById(R.id.rl_buy_vip_share_pop);
        AndroidUtil.setStatusBar(this, R.color.color_5297ff);
        dtbktsm_backlin.setOnClickListener(this);
        dtbktsm_sharelin.setOnClickListener(this);
        dtbktsm_bottom_ckht.setOnClickListener(this);
        dtbktsm_bottom_ktdtb.setOnClickListener(this);
        dtbktsm_bottom_fxdtb.setOnClickListener(this);
        dtbktsm_ljkt_img.setOnClickListener(this);
        dtbktsm_ckhygz_img.setOnClickListener(this);
        dtbktsm_ljfx_img.setOnClickListener(this);
        dtbktsm_ckfcgz_img.setOnClickListener(this);
    }

    /**
     * Only shareBecomePartnerDialog outlives this method; showShareDialog depends on it being
     * created here.
     */
    private void initBottomView() {
        TextView activity_buy_dtbvip_go_details = (TextView) findViewById(R.id.iv_market_vip_bottom_toast);
        Handler handler = new Handler();

        ImageView bt_market_vip_bottom_phonenum = (ImageView) findViewById(R.id.bt_market_vip_bottom_phonenum);

        shareBecomePartnerDialog = new ShareBecomePartnerDialog(this);
    }

    /**
     * The label order fixes the position mapping in initDTBListDialog. The labels are fixed text:
     * the amount actually charged comes from the plan bean that selectVipBean returns.
     */
    private void initBuyListDialog() {

        ArrayList<String> listDatas = new ArrayList<>();
        //取集合时以此排列，按index输入
        listDatas.add("¥ 398 一年畅用");
        listDatas.add("¥ 158 一季畅用");
        listDatas.add("¥ 68  一月畅用");

        initDTBListDialog(listDatas);
    }

    private ListDialog mDTBListDialog;

    /**
     * Positions 0, 1 and 2 map to vipUnit 1, 2 and 3. Any other position leaves the plan null, and
     * goBuyVip then does nothing for a logged-in user. The list dialog closes in every case.
     */
    private void initDTBListDialog(ArrayList<String> listDatas) {
        mDTBListDialog = new ListDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("listdatas", listDatas);
        mDTBListDialog.setArguments(bundle);

        mDTBListDialog.setListDialogOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                DTVIPInfo.VipBean dtbBuy = null;
                switch (position) {
                    case 0:
                        dtbBuy = selectVipBean(1);//1年
                        break;
                    case 1:
                        dtbBuy = selectVipBean(2);//1季
                        break;
                    case 2:
                        dtbBuy = selectVipBean(3);//1月
                        break;
                }
                goBuyVip(arg1, dtbBuy);
                mDTBListDialog.dismiss();
            }
        });
    }

    /**
     * Wires the partner dialogs. The left button sets mIsCheckClick before going back, so doBack
     * reopens the market home. The rules button rebuilds its text from the current mLimitMoney
     * each time, and the purse button needs login. mNPPDialog gets fixed text here.
     */
    private void initSharePartnerDialog() {
        mSPPDialog = new SharePartnerRulesDialog(this);
        mNPPDialog = new SharePartnerRulesDialog(this);
        mSPDialog = new SharePartnerDialog(this);
        mSPDialog.setmLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSPDialog.dismiss();
                mIsCheckClick = true;
                onBackPressed();
            }
        });

        mSPDialog.setmRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isGoShare();
                mSPDialog.dismiss();
            }
        });

        mSPDialog.setmRulesClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSPPDialog != null) {
                    mSPPDialog.setDesViewContent("1. 每分享一次，奖励2点币；\n2. 接收人开通点同宝，每开通成交一人，行动合伙人得10%分红；\n3. 所得分红达到" + mLimitMoney + "元，可出票申请提现。(详见我的钱包)");
                }
                mSPPDialog.show();
                mSPDialog.dismiss();
            }
        });

        mSPPDialog.setmPurseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSPPDialog.dismiss();
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(BuyDTBVipActivity.this, MarketPurseActivity.class);
                    startActivity(intent);
                } else {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });
                }

            }
        });

        mNPPDialog.setTitleAndContent("内容合伙人入伙条件与规则", "1.作者点同宝版权费分成＝点同宝当日总收入的25%;\n2.作者单份合同销售分成＝单份模板销售收入的50%;\n3.作者“我的钱包”金额达300元即可提现，提现须出具单位税务发票，不能出具发票的须交个人所得税。");
    }

    /**
     * Guard against opening a rules or share dialog twice. It is set when one opens and cleared by
     * its close button, by TextKhClick, or by a failed getVipData request.
     */
    private boolean isClick = false;

    /**
     * From M on, the floating view is shown only when the overlay permission is granted; below M
     * it is always shown.
     */
    private void diaDismissShowFloat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                if (mFloatViewHelper != null) {
                    mFloatViewHelper.show();
                }
            }
        } else {
            if (mFloatViewHelper != null) {
                mFloatViewHelper.show();
            }
        }
        System.out.println("230804--- diaDismissShowFloat");
    }

    private void jumpHideFloat() {
        if (mFloatViewHelper != null) {
            mFloatViewHelper.hide();
        }
        System.out.println("230804--- jumpHideFloat");
    }

    private void jumpLoginDismissFloatDialog() {
        goLogin();
        jumpHideFloat();
    }

    /**
     * 会员规则
     */
    private void showMemberRule() {
        // Set before building the dialog so onClick ignores further rule taps until the close
        // button clears it.
        isClick = true;
        System.out.println("230728---2 isClick=  " + isClick);
        View aggrementView = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = (TextView) aggrementView.findViewById(R.id.wxts_tv);
        TextView agreementdes_tv = (TextView) aggrementView.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = (LinearLayout) aggrementView.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = (TextView) aggrementView.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = (TextView) aggrementView.findViewById(R.id.giveuplogin_tv);
        View bottom_view = (View) aggrementView.findViewById(R.id.bottom_view);
        // The dialog cannot be cancelled by touch or back, so its close button is the only way out
        // and the only place isClick is cleared.
        memberRuleDialog = new RecordClassDialog(this, aggrementView);

        memberRuleDialog.setCanceledOnTouchOutside(false);
        memberRuleDialog.setCancelable(false);
        memberRuleDialog.show();

        wxts_tv.getPaint().setFakeBoldText(true);
        agreecontinue_tv.getPaint().setFakeBoldText(true);
        bottom_view.setVisibility(View.VISIBLE);
        giveuplogin_tv.setVisibility(View.GONE);
        agreecontinue_tv.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            agreementdes_tv.setLineHeight((int) getResources().getDimension(R.dimen.dp_28));
        }
        // The rules text comes from a string resource; the accept and give-up buttons are hidden,
        // leaving only the close button.
        agreementdes_tv.setText(R.string.des_dtb_member_rule);
        wxts_tv.setText(R.string.title_dtb_member_rule);

        cancel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberRuleDialog != null) {
                    memberRuleDialog.dismiss();
                    isClick = false;
                    System.out.println("230728---3 isClick=  " + isClick);
                    diaDismissShowFloat();
                }
            }
        });
        // Hidden after the dialog is shown so the floating view does not cover it; the close
        // handler restores it through diaDismissShowFloat.
        jumpHideFloat();
    }

    /**
     * 内容分成规则及用户权益
     */
    private void showShareRewardDivideRule() {
        // Same isClick guard as showMemberRule; the dialog's close button or the purse link clears
        // it.
        isClick = true;
        View aggrementView = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = (TextView) aggrementView.findViewById(R.id.wxts_tv);
        TextView agreementdes_tv = (TextView) aggrementView.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = (LinearLayout) aggrementView.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = (TextView) aggrementView.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = (TextView) aggrementView.findViewById(R.id.giveuplogin_tv);
        View bottom_view = (View) aggrementView.findViewById(R.id.bottom_view);
        shareRewardDivideRuleDialog = new RecordClassDialog(this, aggrementView);
        shareRewardDivideRuleDialog.setCanceledOnTouchOutside(false);
        shareRewardDivideRuleDialog.setCancelable(false);
        shareRewardDivideRuleDialog.show();
        wxts_tv.getPaint().setFakeBoldText(true);
        agreecontinue_tv.getPaint().setFakeBoldText(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            agreementdes_tv.setLineHeight((int) getResources().getDimension(R.dimen.dp_28));
        }
        bottom_view.setVisibility(View.VISIBLE);
        giveuplogin_tv.setVisibility(View.GONE);
        agreecontinue_tv.setVisibility(View.GONE);

        // The string resource must contain this phrase with at least one character on each side,
        // or the spans below get out-of-range indexes. Example: a phrase found at index 40 gives
        // endIndex 46, TextKhClick over 39..47 and TextClick over 40..46.
        String string = getResources().getString(R.string.des_dtb_sharereward_dividerule);
        String replace = "详见我的钱包";
        int startIndex = string.indexOf(replace);
        int endIndex = startIndex + replace.length();
        System.out.println("startIndex: " + startIndex + ", endIndex:" + endIndex);
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        ClickableSpan clickableSpan = new TextClick();
        TextKhClick textKhClick = new TextKhClick();
        // The wider TextKhClick span takes the tap and carries the purse jump; the inner TextClick
        // span only adds the underline style over the phrase itself.
        builder.setSpan(textKhClick, startIndex - 1, endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the tap flash.
        agreementdes_tv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementdes_tv.setHighlightColor(getResources().getColor(R.color.transparent));
        agreementdes_tv.setText(builder);
        wxts_tv.setText(R.string.title_dtb_sharereward_dividerule);

        cancel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareRewardDivideRuleDialog != null) {
                    shareRewardDivideRuleDialog.dismiss();
                    isClick = false;
                }
                diaDismissShowFloat();
            }
        });
        jumpHideFloat();
    }

    private boolean isJumpToMarketPurse = false;

    /**
     * 开通详情
     */
    private void showOpened(String endDate) {
        View aggrementView = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = (TextView) aggrementView.findViewById(R.id.wxts_tv);
        TextView agreementdes_tv = (TextView) aggrementView.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = (LinearLayout) aggrementView.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = (TextView) aggrementView.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = (TextView) aggrementView.findViewById(R.id.giveuplogin_tv);
        openedDialog = new RecordClassDialog(this, aggrementView);
        openedDialog.setCanceledOnTouchOutside(false);
        openedDialog.setCancelable(false);
        openedDialog.show();
        wxts_tv.getPaint().setFakeBoldText(true);
        agreecontinue_tv.getPaint().setFakeBoldText(true);
        giveuplogin_tv.getPaint().setFakeBoldText(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            agreementdes_tv.setLetterSpacing(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            agreementdes_tv.setLineHeight((int) getResources().getDimension(R.dimen.dp_28));
        }
        agreementdes_tv.setText(getResources().getString(R.string.des_dtb_opened) + endDate);
        agreecontinue_tv.setText("分享点同宝");
        giveuplogin_tv.setText("去选合同");
        agreementdes_tv.setHighlightColor(getResources().getColor(R.color.transparent));

        cancel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openedDialog != null) {
                    openedDialog.dismiss();
                }
                diaDismissShowFloat();
            }
        });
        agreecontinue_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openedDialog != null) {
                    openedDialog.dismiss();
                }
                if (!MyApplication.getInstance().isLogin()) {
                    goLogin();
                } else {
                    isGoShare();
                }
            }
        });
        giveuplogin_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIsCheckClick is set only if the dialog field is non-null, but the back
                // navigation runs in either case.
                if (openedDialog != null) {
                    openedDialog.dismiss();
                    mIsCheckClick = true;
                }
                onBackPressed();
            }
        });
        openedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                System.out.println("230804--- 弹窗关闭");
            }
        });
        jumpHideFloat();
        // Closes the progress dialog that openDtb opened, 300 ms after this dialog appears.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
            }
        }, 300);
    }

    /**
     * 开通成功弹窗
     */
    private void showDtbPaySuccessDia(String endDate) {
        View aggrementView = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = (TextView) aggrementView.findViewById(R.id.wxts_tv);
        ImageView dtb_ktsuccess_img = (ImageView) aggrementView.findViewById(R.id.dtb_ktsuccess_img);
        TextView agreementdes_tv = (TextView) aggrementView.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = (LinearLayout) aggrementView.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = (TextView) aggrementView.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = (TextView) aggrementView.findViewById(R.id.giveuplogin_tv);
        dtbPaySucDialog = new RecordClassDialog(this, aggrementView);
        dtbPaySucDialog.setCanceledOnTouchOutside(false);
        dtbPaySucDialog.setCancelable(false);
        dtbPaySucDialog.show();
        wxts_tv.setVisibility(View.GONE);
        dtb_ktsuccess_img.setVisibility(View.VISIBLE);
        agreecontinue_tv.getPaint().setFakeBoldText(true);
        giveuplogin_tv.getPaint().setFakeBoldText(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            agreementdes_tv.setLetterSpacing(0.01f);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            agreementdes_tv.setLineHeight((int) getResources().getDimension(R.dimen.dp_28));
        }
        agreementdes_tv.setText(getResources().getString(R.string.des_dtb_paysuc1) + endDate
                + getResources().getString(R.string.des_dtb_paysuc2));
        agreecontinue_tv.setText("立即分享");
        giveuplogin_tv.setText("查看合同");
        agreementdes_tv.setHighlightColor(getResources().getColor(R.color.transparent));

        cancel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dtbPaySucDialog != null) {
                    dtbPaySucDialog.dismiss();
                }
                diaDismissShowFloat();
            }
        });
        // The share button routes through isGoShare, which applies the daily share limits; a
        // logged-out user is sent to login instead.
        agreecontinue_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dtbPaySucDialog != null) {
                    dtbPaySucDialog.dismiss();
                }
                if (!MyApplication.getInstance().isLogin()) {
                    goLogin();
                } else {
                    isGoShare();
                }
            }
        });
        giveuplogin_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dtbPaySucDialog != null) {
                    dtbPaySucDialog.dismiss();
                    mIsCheckClick = true;
                    onBackPressed();
                }
            }
        });
        jumpHideFloat();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
            }
        }, 300);
    }

    /**
     * Pay-way dialog field, which onResume's overlay check also reads.
     */
    private RecordClassDialog dtbPayWayDialog;
    /**
     * Holds "wx" or "zfb"; the two option rows set it and the confirm button dispatches on it.
     */
    private String dtbKtPayWay = "wx";

    /**
     * 选择支付方式
     */
    private void showDtbPayWayDia() {
        // Reset on every opening, so a new dialog starts on the "wx" choice whatever was picked
        // last time.
        dtbKtPayWay = "wx";

        View aggrementView = LayoutInflater.from(this).inflate(R.layout.dtb_select_paywaydia, null);
        TextView wxts_tv = (TextView) aggrementView.findViewById(R.id.wxts_tv);
        LinearLayout cancel_close = (LinearLayout) aggrementView.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = (TextView) aggrementView.findViewById(R.id.agreecontinue_tv);
        RelativeLayout renew_wechat_all = (RelativeLayout) aggrementView.findViewById(R.id.renew_wechat_all);
        RelativeLayout renew_zhifubao_all = (RelativeLayout) aggrementView.findViewById(R.id.renew_zhifubao_all);
        ImageView renew_wechat_select = (ImageView) aggrementView.findViewById(R.id.renew_wechat_select);
        ImageView renew_zhifubao_select = (ImageView) aggrementView.findViewById(R.id.renew_zhifubao_select);
        dtbPayWayDialog = new RecordClassDialog(this, aggrementView);
        dtbPayWayDialog.setCanceledOnTouchOutside(false);
        dtbPayWayDialog.setCancelable(false);
        dtbPayWayDialog.show();
        wxts_tv.getPaint().setFakeBoldText(true);
        agreecontinue_tv.getPaint().setFakeBoldText(true);

        cancel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dtbPayWayDialog != null) {
                    dtbPayWayDialog.dismiss();
                }
                diaDismissShowFloat();
            }
        });
        // Closing the dialog and restoring the floating view happen before the pay screen opens; a
        // value other than the two known ones starts no payment.
        agreecontinue_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dtbPayWayDialog != null) {
                    dtbPayWayDialog.dismiss();
                }
                diaDismissShowFloat();
                if (dtbKtPayWay.equals("wx")) {
                    dtbPayWayWx();
                } else if (dtbKtPayWay.equals("zfb")) {
                    dtbPayWayZfb();
                }
            }
        });
        renew_wechat_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dtbKtPayWay = "wx";
                renew_wechat_select.setImageResource(R.drawable.dtb_payway_select);
                renew_zhifubao_select.setImageResource(R.drawable.dtb_payway_unselect);
            }
        });
        renew_zhifubao_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dtbKtPayWay = "zfb";
                renew_wechat_select.setImageResource(R.drawable.dtb_payway_unselect);
                renew_zhifubao_select.setImageResource(R.drawable.dtb_payway_select);
            }
        });
        // Closes the progress dialog from openDtb, which stays up until this pay-way dialog is on
        // screen.
        jumpHideFloat();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
            }
        }, 300);
    }

    /**
     * Set when the Alipay path starts so the first overlay check after returning skips the
     * permission prompt; that check then resets it.
     */
    private boolean isToZfb = false;

    /**
     * Same prepay request and worker-thread PayTask flow as OnZfbPay, but it uses mCurrentDocument
     * and skips the order-number parsing. The result comes back to mHandler as what=1. With no
     * current item nothing is requested, though isToZfb is already set.
     */
    private void dtbPayWayZfb() {
        isToZfb = true;
        System.out.println("230801---，买点同宝-支付宝dtbPayWayzfb");
        if (mCurrentDocument != null) {
            String accessToken = MyApplication.getInstance().getAccess_token();
            PayCommonUtil.getInstance().payCommon("10", "19", "12", String.valueOf(mCurrentDocument.goodsId), accessToken,
                    null, new PayCommonUtil.PayResultListener() {
                        @Override
                        public void onFail(Exception e) {
                            System.out.println("点同宝PayCommonUtil,出错：" + e.getMessage());
                            ToastUtil.showToast(BuyDTBVipActivity.this, "支付失败");
                        }

                        @Override
                        public void onSuccess(PayCommonBean entity) {
                            if (entity.getRet() != null) {
                                // Only ret "0" with a prepay string starts a payment; another ret
                                // or onFail shows the failure toast, and a null prepay string ends
                                // quietly.
                                if (entity.getRet().equals("0")) {
                                    if (entity.getPrepayStr() != null) {
                                        System.out.println("点同宝PayCommonUtil,成功：" + entity.toString());
                                        zfbSign = entity.getPrepayStr();
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(BuyDTBVipActivity.this);
                                                System.out.println("点同宝sign : " + zfbSign + "  =====");
                                                Map<String, String> result = alipay.payV2(zfbSign, true);
                                                L.i("点同宝msp", result.toString());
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
                                } else {
                                    System.out.println("点同宝PayCommonUtil,出错：" + entity.getRet());
                                    ToastUtil.showToast(BuyDTBVipActivity.this, "支付失败");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends the pay mode, product type, channel, goods id and access token to WXPayEntryActivity.
     * Its result returns as request 51 to onActivityResult, which reloads and, on RESULT_OK, shows
     * the success dialog.
     */
    private void dtbPayWayWx() {
        System.out.println("230801---，买点同宝-微信dtbPayWayWx");
        if (mCurrentDocument != null) {
            Intent intent = new Intent(BuyDTBVipActivity.this, WXPayEntryActivity.class);
            intent.putExtra("payMode", "11");//支付方式
            intent.putExtra("productType", "19");//19点同宝
            intent.putExtra("buyChannel", "12");
            intent.putExtra("productId", String.valueOf(mCurrentDocument.goodsId));
            intent.putExtra("accessToken", MyApplication.getInstance().getAccess_token());
            startActivityForResult(intent, 51);
        }
    }

    /**
     * vip  分享购买
     *
     * @param isFriendly
     * @param isShare
     */

    private void goShare(boolean isFriendly, boolean isShare) {
        System.out.println("230803--- goShare   isFriendly=" + isFriendly + ",  isShare=" + isShare);
        if (isShare) {
            if (isFriendly) {
                mEasyShareDialog.show();
                jumpHideFloat();
            } else {
                mEasyShareDialog.show();
                jumpHideFloat();
            }
        } else {//第10次不准分享
            if (mNotShareDialog == null) {
                mNotShareDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("提示!", "去查看", "知道了", false);
                mNotShareDialogInfo.gravity = Gravity.LEFT;
                mNotShareDialogInfo.subTitle = "您今天的分享权限已经用完，明天再来哦！";
                mNotShareDialog = new MarketPayFinishDialog(this);
                mNotShareDialog.setDialogContent(mNotShareDialogInfo);
                mNotShareDialog.setRightButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNotShareDialog.dismiss();
                    }
                });
                mNotShareDialog.setLeftButton(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }, false);
            }
            // The left button's handler is empty, so only the right button closes this dialog.
            mNotShareDialog.show(mNotShareDialogInfo.gravity);
        }
    }

    /**
     * Count of shares from the server, set in setViews and in the share-count reply in showData.
     */
    private int mShareNum;
    /**
     * SHARE_NUM is the daily cap; at or above it isGoShare shows the limit dialog instead of
     * sharing.
     */
    private final int SHARE_NUM = 10;
    private final int SHARE_NUM_GET_DIAN_MONEY = 5;//默认，分享赠送点币场景
    /**
     * Platform code sent with share reports. The QQ listener and the share-finish listener set it
     * before asking for rewards.
     */
    private int mSharePlatType;

    /**
     * Needs login. Examples: mShareNum 3 calls goShare(false, true), 7 calls goShare(true, true),
     * and 10 or more calls goShare(true, false), the limit dialog.
     */
    private void isGoShare() {
        if (!MyApplication.getInstance().isLogin()) {
            goLogin();
            return;
        }
        if (mShareNum <= SHARE_NUM_GET_DIAN_MONEY) {
            goShare(false, true);
        } else if (mShareNum < SHARE_NUM) {
            goShare(true, true);
        } else {
            goShare(true, false);
        }
    }

    /**
     * Asynchronous; the reply arrives in showData under NET_REQUEST_CODE_VIP and drives setViews.
     */
    private void refreshNet() {
        mCVIPManager.getVip(MyApplication.getInstance().getAccess_token(), BuyDTBVipActivity.this, DTVIPInfo.class, NET_REQUEST_CODE_VIP);
    }

    /**
     * Reports a share with the current group and platform type; the reply is handled in showData
     * under NET_REQUEST_CODE_VIP_SHARE.
     */
    private void senShareNum() {
        mCVIPManager.shareSuccess(MyApplication.getInstance().getAccess_token(), MyApplication.getInstance().getGroupChoose(),
                mSharePlatType, BuyDTBVipActivity.this, MarketShareNetBean.class, NET_REQUEST_CODE_VIP_SHARE);
    }

    @Override
    public void onClick(View v) {
        // The share cases check login here and isGoShare checks again. The rule and share-intro
        // cases are gated by isClick so a second tap cannot stack dialogs.
        switch (v.getId()) {
            case R.id.dtbktsm_backlin:
                onBackPressed();
                break;
            //点同宝，分享点同宝
            case R.id.dtbktsm_sharelin:
                boolean isLogin = MyApplication.getInstance().isLogin();
                if (!isLogin) {
                    goLogin();
                } else {
                    isGoShare();
                }
                break;
            case R.id.dtbktsm_ckhygz_img://查看会员规则
                System.out.println("230728---1 isClick=  " + isClick);
                if (!isClick) {
                    showMemberRule();
                }
                break;
            case R.id.bt_market_vip_buy_vip_month: //点同宝畅用一月
                oneVipBuy(v, 3);
                break;
            case R.id.bt_market_vip_buy_vip_quarter: //点同宝畅用一季
                oneVipBuy(v, 2);
                break;
            case R.id.dtbktsm_ljkt_img: //点同宝立即开通
                openDtb(v);
                break;
            case R.id.dtbktsm_ljfx_img: //点同宝分享点同宝
                boolean isLogin1 = MyApplication.getInstance().isLogin();
                if (!isLogin1) {
                    goLogin();
                } else {
                    isGoShare();
                }
                break;
            case R.id.dtbktsm_ckfcgz_img: //点同宝分成规则及用户权益
                if (!isClick) {
                    showShareRewardDivideRule();
                }
                break;
            case R.id.dtbktsm_bottom_ckht: //点同宝查看合同
                onBackPressed();
                break;
            case R.id.dtbktsm_bottom_ktdtb: //点同宝立即开通
                openDtb(v);
                break;
            case R.id.dtbktsm_bottom_fxdtb: // 点同宝分享点同宝
                if (!isClick) {
                    showShareDtb();
                }
                break;

        }
    }

    /**
     * Does nothing until the membership record has loaded. An active membership gets a re-buy
     * dialog showing the date part of endTime. Choosing to buy again goes to goBuyVip with the
     * plan of the given unit, and choosing to select goes back with mIsCheckClick set.
     */
    private void oneVipBuy(View v, int buyType) {
        if (mDtVipInfo != null) {
            if (mDtVipInfo.vipState == 1) {
                String endTime = mDtVipInfo.endTime;
                if (!TextUtils.isEmpty(endTime)) {
                    // Only the part before "T" is kept, so an endTime shaped like
                    // yyyy-MM-ddTHH:mm:ss displays as yyyy-MM-dd; a value without "T" is shown
                    // whole.
                    String[] timeInfo = endTime.split("T");
                    if (timeInfo != null && timeInfo.length != 0) {
                        endTime = timeInfo[0];
                    }
                }
                final DTBBuyAginDialog dtbDialog = new DTBBuyAginDialog(BuyDTBVipActivity.this);
                dtbDialog.setContentDes("点同宝截止：" + endTime);
                dtbDialog.setAginClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBuyVip(v, selectVipBean(buyType));
                    }
                });
                dtbDialog.setSelectClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsCheckClick = true;
                        onBackPressed();
                    }
                });
                dtbDialog.show();

            } else {
                goBuyVip(v, selectVipBean(buyType));
            }

        }
    }

    /**
     * Turns a yyyy-MM-dd string into the yyyy年MM月dd日 form; unparseable input returns null.
     */
    private String getTimeByFormat(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String formatted;
        try {
            formatted = outputFormat.format(inputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            formatted = null;
        }
        return formatted;
    }

    /**
     * 有效期内再购买 START
     */
    private void getVipData(View v) {
        Map<String, String> params = new HashMap<String, String>();
        String accessToken = MyApplication.getInstance().getAccess_token();
        if (accessToken != null && !accessToken.trim().equals("")) {
            params.put("access_token", accessToken);
        }
        String vipUrl = "https://api.contract-shop.example/v3/shop/getVip.json";
        OkhttpUtils.getInstance().asy(params, vipUrl, new AbstractUiCallBack<DTVIPInfo>() {
            @Override
            public void failure(Exception e) {
                // On failure the rules guard is released and the progress dialog from openDtb is
                // closed on the UI thread.
                isClick = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressBarDialog();
                    }
                });
            }

            @Override
            public void success(DTVIPInfo successNewSuperClass) {
                if (successNewSuperClass != null) {
                    // An active record whose endTime contains "T" opens showOpened with the
                    // formatted date. An inactive record buys the vipUnit-1 plan; because v is an
                    // open button, OnPriceClick then shows the pay-way dialog, which closes the
                    // progress dialog.
                    if (successNewSuperClass.vipState == 1) {
                        String endTime = successNewSuperClass.endTime;
                        if (endTime != null && !endTime.trim().equals("")) {
                            if (endTime != null && endTime.contains("T")) {
                                String[] dateList = endTime.split("T");
                                String endDate = null;
                                if (dateList != null && dateList.length > 0) {
                                    endDate = dateList[0];
                                    System.out.println("230731--- endTime=" + endDate);
                                    String timeByFormat = getTimeByFormat(endDate);
                                    System.out.println("230731--- timeByFormat=" + timeByFormat);
                                    showOpened(timeByFormat);
                                }
                            }
                        }
                    } else {
                        goBuyVip(v, selectVipBean(TYPE_BUY_OPEN));//不在有效期内购买=首次购买（默认）
                    }
                }
            }
        });
    }

    /**
     * Shows the progress dialog, then checks login after 300 ms. When not logged in the progress
     * dialog is closed here; otherwise the dialog that follows, or a failed VIP request, closes it.
     */
    private void openDtb(final View v) {
        showProgressBarDialog(R.id.activity_buy_djbvip);
        dtbktsm_bottom_ktdtb.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.getInstance().isLogin()) {
                    getVipData(v);
                } else {
                    goLogin();
                    cancelProgressBarDialog();
                }
            }
        }, 300);
    }

    /**
     * 有效期内再购买 END
     */

    @Override
    protected void LoginSuccess() {
        super.LoginSuccess();
        refreshNet();
    }

    /**
     * Handles pay events for request 51. State -1 reloads the record and shows the validity dialog
     * from getDTBDate; any other state only reloads.
     */
    public void onEventMainThread(PayEvent event) {
        if (event.getRequest() == 51) {
            if (event.getState() == -1) {
                refreshNet();
                getDTBDate();
            } else {
                refreshNet();
            }
        }
    }

    /**
     * Set when the success dialog opens after payment so the next overlay check skips the
     * permission prompt.
     */
    private boolean isDtbOpenSucgetDateing = false;

    /**
     * 支付成功后请求有效期并弹窗
     */
    private void dtbOpenSucGetDate() {
        ShopGoodsApi dtbDateManager = new ShopGoodsApi();
        String accessToken = MyApplication.getInstance().getAccess_token();
        dtbDateManager.getUserDtvDate(accessToken, new DataCallback() {
            @Override
            public void showData(ResponseData response) {
                if (response != null) {
                    if (response.jsonString != null) {
                        DTBEndTimeBean mDtbEndTimeBeanData = (DTBEndTimeBean) response.obj;
                        if (mDtbEndTimeBeanData == null) {
                            return;
                        }
                        if (mDtbEndTimeBeanData.ret == 0) {
                            String endDate2 = mDtbEndTimeBeanData.endDate2;
                            if (endDate2 != null && !endDate2.equals("")) {
                                isDtbOpenSucgetDateing = true;
                                showDtbPaySuccessDia(mDtbEndTimeBeanData.endDate2);
                            }
                        } else {
                            showToast(mDtbEndTimeBeanData.msg);
                        }
                    }
                }
            }
        }, DTBEndTimeBean.class, 0);
    }

    /**
     * 开通点同宝后弹窗请求信息
     */
    private void getDTBDate() {
        ShopGoodsApi dtbDateManager = new ShopGoodsApi();
        String accessToken = MyApplication.getInstance().getAccess_token();
        dtbDateManager.getUserDtvDate(accessToken, new DataCallback() {
            @Override
            public void showData(ResponseData response) {
                if (response != null) {
                    if (response.jsonString != null) {
                        DTBEndTimeBean mDtbEndTimeBeanData;
                        mDtbEndTimeBeanData = (DTBEndTimeBean) response.obj;
                        if (mDtbEndTimeBeanData == null) {
                            return;
                        }
                        if (mDtbEndTimeBeanData.ret == 0) {
                            if (!TextUtils.isEmpty(mDtbEndTimeBeanData.startDate) && !TextUtils.isEmpty(mDtbEndTimeBeanData.endDate)) {
                                PayDTBFinishDialog mShareDialog = new PayDTBFinishDialog(BuyDTBVipActivity.this, "有效期：" + mDtbEndTimeBeanData.startDate + "-" + mDtbEndTimeBeanData.endDate + "\n" + "分享奖点币  成交得分红", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(BuyDTBVipActivity.this, MarketHomePageActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isGoShare();
                                    }
                                });
                                mShareDialog.show();
                            }
                        } else {
                            showToast(mDtbEndTimeBeanData.msg);
                        }
                    }
                }
            }
        }, DTBEndTimeBean.class, 0);


    }

    /**
     * One-second fade-in and fade-out, set up in initData.
     */
    AlphaAnimation mShareStartAnimation;
    AlphaAnimation mShareCloseAnimation;

    /**
     * Listeners are attached only once the membership record exists, but the dialog is shown
     * either way. The buy button goes through oneVipBuy with unit 1, so an active member sees the
     * re-buy prompt first.
     */
    private void showShareDialog() {//分享成为合伙人弹窗
        if (mDtVipInfo != null) {
            shareBecomePartnerDialog.setmShareClickListener(mDtVipInfo.vipState, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBecomePartnerDialog.dismiss();
                    boolean isLogin = MyApplication.getInstance().isLogin();
                    if (!isLogin) {
                        goLogin();
                    } else {
                        isGoShare();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBecomePartnerDialog.dismiss();
                    oneVipBuy(v, 1);
                }
            });
        }
        shareBecomePartnerDialog.show();

    }

    /**
     * Keeps one SpannableString per target view, so repeated calls for the same view stack spans.
     * Example: (0,2) red then (5,8) size 18 on one view leaves both on a single string. A new view
     * starts over from str. A -1 skips a style, and bold applies only when fakeBold is 1.
     */
    private void setStringSpan(TextView view, String str, int start, int end, int
            color, int size, int fakeBold) {
        SpannableString sString;
        int colorId;
        if (view != mCurrentTargetView) {
            mCurrentTargetView = view;
            sCurrentString = new SpannableString(str);
        }
        sString = sCurrentString;
        if (color != -1) {
            colorId = color;
            sString.setSpan(new ForegroundColorSpan(colorId), start, end, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (size != -1) {
            sString.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (fakeBold != -1 && fakeBold == 1) {
            sString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(sString);
    }

    private View mCurrentTargetView;
    private SpannableString sCurrentString;

    /**
     * mLimitMoney is set before the rules text is rebuilt so the text carries the new amount.
     * setShareInfo rebuilds the share dialog on every reply, and vipState 0, 1 and -1 choose the
     * pay-finish text; any other state keeps the previous text.
     */
    private void setViews(DTVIPInfo data) {
        mLimitMoney = data.limitMoney;
        if (mSPPDialog != null) {
            mSPPDialog.setDesViewContent("1. 每分享一次，奖励2点币；\n2. 接收人开通点同宝，每开通成交一人，行动合伙人得10%分红；\n3. 所得分红达到" + mLimitMoney + "元，可出票申请提现。(详见我的钱包)");
        }
        mShareNum = data.shareNum;
        mDtVipInfo = data;
        setShareInfo(data);
        mCurrentVipList = data.vipList;
        mPayFinishDialogInfo.subTitle = "分享给好友获得点币奖励";
        mPayFinishDialogInfo.gravity = Gravity.LEFT;
        if (data.vipState == 0) {
            mPayFinishDialogInfo.bodyInfo = "开通成功！";
            mPayFinishDialogInfo.leftStr = "取消";
            mPayFinishDialogInfo.rightStr = "分享";
        } else if (data.vipState == 1) {
            mPayFinishDialogInfo.bodyInfo = "续费成功！";
            mPayFinishDialogInfo.leftStr = "取消";
            mPayFinishDialogInfo.rightStr = "分享";
        } else if (data.vipState == -1) {
            mPayFinishDialogInfo.bodyInfo = "续费成功！";
            mPayFinishDialogInfo.leftStr = "取消";
            mPayFinishDialogInfo.rightStr = "分享";
        }
    }

    private EasyShareDialogNoWb mEasyShareDialog;

    /**
     * A null record keeps whatever share dialog already exists. Otherwise the image, title,
     * subtitle and link come from the server record.
     */
    private void setShareInfo(DTVIPInfo data) {
        if (data == null) {
            return;
        }
        EasyShareDialogNoWb.ShareDialogBean dialogBean = new EasyShareDialogNoWb.ShareDialogBean(this);
        dialogBean.context = BuyDTBVipActivity.this;
        //易分享title,content,imgurl,url
        dialogBean.mShow_DuanXin = 0;
        dialogBean.shareImg = data.shareImg;
        dialogBean.shareTile = data.shareTitle;
        dialogBean.shareContent = data.shareSubTitle;
        dialogBean.sharedUrl = data.url;
        initShare(dialogBean);
    }

    /**
     * A null bean falls back to fixed default share content. The dialog is bottom-anchored,
     * full-width and not cancelable, and closing it shows the floating view again under the same
     * overlay rule as diaDismissShowFloat.
     */
    private void initShare(EasyShareDialogNoWb.ShareDialogBean dialogBean) {
        if (dialogBean == null) {
            dialogBean = new EasyShareDialogNoWb.ShareDialogBean(this);
            dialogBean.context = BuyDTBVipActivity.this;
            dialogBean.sharedUrl = "https://www.contract-shop.example/";
            dialogBean.shareContent = "示例平台！";
            dialogBean.shareDialogTitle = "";
            dialogBean.shareTile = "合同商城分享";
            dialogBean.shareImg = "https://base.contract-shop.example/photo/dht.png";
        }
        dialogBean.mShow_DuanXin = 0;
        mEasyShareDialog = new EasyShareDialogNoWb(dialogBean, qqShareListener);
        mEasyShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(BuyDTBVipActivity.this) && mFloatViewHelper != null) {
                        mFloatViewHelper.show();
                    }
                } else if (mFloatViewHelper != null) {
                    mFloatViewHelper.show();
                }
            }
        });
        Window dialogWindow = mEasyShareDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        mEasyShareDialog.setCancelable(false);
        mEasyShareDialog.setCanceledOnTouchOutside(false);
        mEasyShareDialog.setOnShareFinishListener(new EasyShareDialogNoWb.OnShareFinishListener() {
            @Override
            public void OnSuccess(Dialog dialog, int platform) {
                Log.i("EasyShareDialog", "OnSuccess---" + platform);
                if (!MyApplication.getInstance().isLogin()) {
                    SuperToast.showToast(BuyDTBVipActivity.this, "分享成功！登陆后分享可得点币！");
                } else {
                    // Maps the dialog's platform code to the type sent with share reports: 2
                    // becomes 3, 3 becomes 1, and 4 or 5 become 2. Any other platform keeps the
                    // previous mSharePlatType.
                    if (platform == 2) {
                        mSharePlatType = 3;
                    } else if (platform == 3) {
                        mSharePlatType = 1;
                    } else if (platform == 4 || platform == 5) {
                        mSharePlatType = 2;
                    }
                    shareGetDianBi();
                }
            }

            @Override
            public void OnFailed(Dialog dialog, int platform) {
            }
        });
    }

    /**
     * Integer arithmetic divides before multiplying. Example: a layout height of 2000 gives 2000 /
     * 1334 = 1, then 1 * 1541 = 1541.
     */
    private int getBottomButtonMargin(int width, int height) {
        AndroidUtil.getLayoutWidth(this);
        return AndroidUtil.getLayoutHeight(this) / 1334 * 1541;
    }

    /**
     * Scales a design height by the ratio of screen width to design width. Example: width 1080
     * against base 750 is 1.44, so a base height of 500 becomes 720.
     */
    public int getImageHeight(double baseWidth, double baseHeight) {//得到资源在当前设备上的高度
        double current = AndroidUtil.getLayoutWidth(this) / baseWidth;
        return (int) (current * baseHeight);
    }

    /**
     * Uses a 750-wide design base and stretches the view to full width.
     */
    private void setImageViewParams(View view, int baseHeight) {
        int expectingHeight = getImageHeight(750, baseHeight);
        ViewGroup.LayoutParams subLP = view.getLayoutParams();
        subLP.height = expectingHeight;
        subLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(subLP);
    }

    /**
     * Set when the share-reward dialog is about to show, so the next overlay check in onResume
     * skips the permission prompt.
     */
    private boolean isShareGetDBing = false;

    /**
     * Asks StudyManager for the share reward. Code "100" with a result object sets the pending
     * flag and shows ddNote in the success dialog. Codes "107" and "102", and any other code, show
     * nothing, and a request error closes the progress dialog on the UI thread.
     */
    private void shareGetDianBi() {
        StudyManager mDianBi = new StudyManager();
        mDianBi.shareComponent(4, "0", new ResponseCallback() {
            @Override
            public void handleError(final int error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressBarDialog();
                    }
                });
                System.out.println("LectureSetNewActivity中shareNewGetDB：" + error);
            }

            @Override
            public void handleResponse(JSONObject jsonObject) {
                if (jsonObject != null) {
                    System.out.println("response:" + jsonObject.toString() + "   " + jsonObject);
                    String code = jsonObject.optString("code");
                    if (code != null) {
                        if (code.equals("100")) {
                            JSONObject jsonr = jsonObject.optJSONObject("result");
                            if (jsonr != null) {
                                String ddNote = jsonr.optString("ddNote");
                                String ddDesc = jsonr.optString("ddDesc");
                                System.out.println("ddNote:" + ddNote + ", ddDesc： " + ddDesc);
                                isShareGetDBing = true;
                                showShareSucDia(ddNote);
                            }
                        } else if (code.equals("107")) {

                        } else if (code.equals("102")) {

                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the share-finish dialog, waits 800 ms on the calling thread, then shows it. Continue
     * re-runs onResume and isGoShare and resets mFinishState, and check opens the point-detail
     * screen.
     */
    private void shareSuccess(String content) {
        CommonShareDialog.MarketPayFinishDialogInfo info = new CommonShareDialog.MarketPayFinishDialogInfo(content);
        info.gravity = -1;
        mShareFinishDialog = new CommonShareDialog(this);
        mShareFinishDialog.setDialogContent(info);
        mShareFinishDialog.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareFinishDialog.dismiss();
                onResume();
                isGoShare();
                mFinishState = 0;
            }
        });
        mShareFinishDialog.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareFinishDialog.dismiss();
                Intent intent = new Intent(BuyDTBVipActivity.this, DianBiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("dianbiremain", "111");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        try {
            Thread.sleep(800);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mShareFinishDialog.show(info.gravity);
    }

    private RecordClassDialog sharesucDialog;

    /**
     * 分享点同宝成功弹窗
     */
    private void showShareSucDia(String ddNote) {
        View aggrementView = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = (TextView) aggrementView.findViewById(R.id.wxts_tv);
        TextView agreementdes_tv = (TextView) aggrementView.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = (LinearLayout) aggrementView.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = (TextView) aggrementView.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = (TextView) aggrementView.findViewById(R.id.giveuplogin_tv);
        sharesucDialog = new RecordClassDialog(this, aggrementView);
        sharesucDialog.setCanceledOnTouchOutside(false);
        sharesucDialog.setCancelable(false);
        wxts_tv.getPaint().setFakeBoldText(true);
        agreecontinue_tv.getPaint().setFakeBoldText(true);
        giveuplogin_tv.getPaint().setFakeBoldText(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            agreementdes_tv.setLetterSpacing(0.04f);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            agreementdes_tv.setLineHeight((int) getResources().getDimension(R.dimen.dp_28));
        }
        agreementdes_tv.setText(ddNote);
        agreecontinue_tv.setText("继续分享");
        giveuplogin_tv.setText("查看点币");
        agreementdes_tv.setHighlightColor(getResources().getColor(R.color.transparent));

        cancel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharesucDialog != null) {
                    sharesucDialog.dismiss();
                }
                diaDismissShowFloat();
            }
        });
        agreecontinue_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharesucDialog != null) {
                    sharesucDialog.dismiss();
                }
                if (!MyApplication.getInstance().isLogin()) {
                    diaDismissShowFloat();
                    goLogin();
                } else {
                    isGoShare();
                }
            }
        });
        giveuplogin_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharesucDialog != null) {
                    sharesucDialog.dismiss();
                }
                diaDismissShowFloat();
                Intent intent = new Intent(BuyDTBVipActivity.this, DianBiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("dianbiremain", "111");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sharesucDialog.show();
                jumpHideFloat();
            }
        }, 500);
        System.out.println("230804--- showShareSucDia");
    }

    /**
     * Sets isClick so the bottom share button cannot stack this dialog. Close and share both clear
     * it; share then needs login and goes through isGoShare.
     */
    private void showShareDtb() {
        isClick = true;
        //启动弹窗
        View shareDtbView = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = (TextView) shareDtbView.findViewById(R.id.wxts_tv);
        TextView agreementdes_tv = (TextView) shareDtbView.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = (LinearLayout) shareDtbView.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = (TextView) shareDtbView.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = (TextView) shareDtbView.findViewById(R.id.giveuplogin_tv);
        View bottom_view = (View) shareDtbView.findViewById(R.id.bottom_view);
        shareDtbDialog = new RecordClassDialog(this, shareDtbView);
        shareDtbDialog.setCanceledOnTouchOutside(false);
        shareDtbDialog.setCancelable(false);
        shareDtbDialog.show();
        wxts_tv.getPaint().setFakeBoldText(true);
        agreecontinue_tv.getPaint().setFakeBoldText(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            agreementdes_tv.setLetterSpacing(0.01f);
        }
        bottom_view.setVisibility(View.VISIBLE);
        giveuplogin_tv.setVisibility(View.GONE);
        agreementdes_tv.setText(R.string.des_dtb_sharedtb);
        wxts_tv.setText(R.string.title_dtb_sharedtb);
        agreecontinue_tv.setText("立即分享");

        cancel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDtbDialog != null) {
                    shareDtbDialog.dismiss();
                    isClick = false;
                }
                diaDismissShowFloat();
            }
        });
        agreecontinue_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDtbDialog != null) {
                    shareDtbDialog.dismiss();
                    isClick = false;
                }
                if (!MyApplication.getInstance().isLogin()) {
                    diaDismissShowFloat();
                    goLogin();
                } else {
                    isGoShare();
                }
            }
        });
        jumpHideFloat();
    }

    /**
     * Drops any reply with no object, body or parsed bean. A membership reply shows the page,
     * applies setViews and passes the phone to the floating view, and a share-count reply updates
     * mShareNum.
     */
    @Override
    public void showData(ResponseData successNewSuperClass) {
        if (successNewSuperClass == null) {
            return;
        }
        if (TextUtils.isEmpty(successNewSuperClass.jsonString)) {
            return;
        }
        if (successNewSuperClass.obj == null) {
            return;
        }
        int requestCode = successNewSuperClass.requestCode;
        if (requestCode == NET_REQUEST_CODE_VIP) {
            if (DTVIPInfo.class.isInstance(successNewSuperClass.obj)) {
                mRootView.setVisibility(View.VISIBLE);
                DTVIPInfo data = (DTVIPInfo) successNewSuperClass.obj;
                setViews(data);
                mFloatViewHelper.setPhoneNo(data.phone + "");
            }
        } else if (requestCode == NET_REQUEST_CODE_VIP_SHARE) {
            Log.i(TAG, successNewSuperClass.jsonString);
            if (MarketShareNetBean.class.isInstance(successNewSuperClass.obj)) {
                MarketShareNetBean bean = (MarketShareNetBean) successNewSuperClass.obj;
                if (bean.ret == 0 && "success".equals(bean.msg)) {
                    mShareNum = bean.shareNum;
                    // Counts of five or fewer, and six to nine, do nothing here; only a count of
                    // exactly SHARE_NUM opens the limit dialog, built once and reused.
                    if (mShareNum <= SHARE_NUM_GET_DIAN_MONEY) {

                    } else if (SHARE_NUM - mShareNum == 0) {
                        if (mNotShareDialog == null) {
                            mNotShareDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("提示!", "去查看", "知道了", false);
                            mNotShareDialogInfo.gravity = Gravity.LEFT;
                            mNotShareDialogInfo.subTitle = "您今天的分享权限已经用完，明天再来哦！";
                            mNotShareDialog = new MarketPayFinishDialog(this);
                            mNotShareDialog.setDialogContent(mNotShareDialogInfo);
                            mNotShareDialog.setRightButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mNotShareDialog.dismiss();
                                }
                            });
                            mNotShareDialog.setLeftButton(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                }
                            }, false);
                        }
                        mNotShareDialog.show(mNotShareDialogInfo.gravity);
                    }
                }
            }
        }
    }

    /**
     * Log tag for the share-count reply in showData.
     */
    private String TAG = "BuyDTBVipActivity";
}
