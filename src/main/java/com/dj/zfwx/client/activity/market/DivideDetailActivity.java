/*
 * Shows the details of one revenue-share transaction and lets the user confirm it. There are two
 * modes, chosen from DataTools.getIdentity(): a confirm-share mode and a confirm-received-money
 * mode. Each onResume asks ShopRequest for the transaction detail. Every reply comes back through
 * showData, which passes the returned transaction to setViewDatas. That call fills the
 * DivideDtailView holder and remembers the transaction as mTransmitAMDetail, which the action
 * button then submits. After a successful share confirmation, a hint dialog offers the next
 * transaction that the server returned.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.property.AccountingManagerDetail;
import com.dj.zfwx.client.activity.market.bean.property.UPurseGCashNet;
import com.dj.zfwx.client.activity.market.fragment.property.InvoiceInfoFragment;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.market.view.ServiceDialog;
import com.dj.zfwx.client.activity.market.view.dialog.DTBBuyAginDialog;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.DataCallback;
import app.api.ShopRequest;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DivideDetailActivity extends ParentActivity implements View.OnClickListener, DataCallback {
    /**
     * Used only as the Log tag for the raw response and debug output in showData.
     */
    private final String TAG = "WithdrawCashDtailAc";
    /**
     * Gates the extra debug log in showData. The raw JSON is logged whatever its value.
     */
    private boolean DEBUG = false;
    /**
     * Request codes are passed with each ShopRequest call and read back from
     * ResponseData.requestCode in showData, so each must stay distinct.
     */
    private final static int NET_REQUEST_CODE_CONFIRM_RECEIVEMONEY = 0;
    private final static int NET_REQUEST_CODE_CONFIRM_DIVIDE = 1;
    private final static int NET_REQUEST_CODE_DETAIL = 2;

    /**
     * View holder built in onCreate after setContentView. Every view access in this class goes
     * through it.
     */
    private DivideDtailView mDDView;

    private FragmentManager mFragmentManager;
    private InvoiceInfoFragment mInvoiceFragment;

    private String mTransNum;

    /**
     * From the "fromNotify" extra. When true, a successful share confirmation closes the screen
     * instead of showing the next-transaction dialog.
     */
    private boolean mFromNotify;
    private boolean isDiandu;

    /**
     * True only when getIdentity() returned 0. It picks the share-confirm flow over the
     * receive-money flow, both for the button action and for how setViewDatas labels the screen.
     */
    private boolean mIsAccounting;

    private ShopRequest cMPropertyM;

    private long mTransId;
    private int mFromWhere;

    /**
     * The transaction currently on screen, set only by setViewDatas. It stays null until the first
     * detail response arrives, and until then the action button does nothing.
     */
    private AccountingManagerDetail mTransmitAMDetail;
    private long reId;
    DTBBuyAginDialog mHintDialog;
    /**
     * Transaction returned by the last successful share confirmation. The dialog's next button
     * shows it, and the close button finishes the activity when it is null.
     */
    private AccountingManagerDetail mNextTrans;

    @Override
    public void cancelProgressBarDialog() {
        super.cancelProgressBarDialog();
    }

    @Override
    public void onBackPressed() {
        // Routes Back through the top-bar back view so it takes the same path as a tap there:
        // onClick then calls finish().
        mDDView.mBackView.performClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.market_top_bar_left_back:
                finish();
                break;
            case R.id.bt_market_contract_withdraw_cash_info_next:
                // Ignores taps until a transaction has been loaded, because both submit methods
                // need its ids.
                if (mTransmitAMDetail == null) {
                    break;
                }
                // Shows the progress dialog before the request. showData cancels it when any
                // response arrives, whatever its outcome.
                showLoadingProgressBar();
                if (this.mIsAccounting) {
                    confirmDivide();
                } else {
                    confirmReceiveMoney();
                }

                break;
            case R.id.tv_market_contract_withdraw_cash_info_not_get:
                new ServiceDialog(this).toggle();
                break;
            default:
                break;
        }
    }

    // 确认收到分成
    private void confirmReceiveMoney() {
        // Sends the share id (divideId), not the transaction id. The reply is handled under
        // NET_REQUEST_CODE_CONFIRM_RECEIVEMONEY, which toasts and finishes.
        if (mTransmitAMDetail == null) return;
        cMPropertyM.confirmReceiveMoney(MyApplication.getInstance().getAccess_token(), mTransmitAMDetail.divideId, this, UPurseGCashNet.class,
                NET_REQUEST_CODE_CONFIRM_RECEIVEMONEY);
    }

    private void confirmDivide() {
        if (mTransmitAMDetail == null) return;
        // Sends transId as a string. The reply may carry the next transaction in
        // UPurseGCashNet.trans, which showData uses for the dialog.
        cMPropertyM.submitDivide(MyApplication.getInstance().getAccess_token(), mTransmitAMDetail.transId + "", this, UPurseGCashNet.class, NET_REQUEST_CODE_CONFIRM_DIVIDE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Identity 0 selects accounting mode and 1 the other mode. Any other value leaves
        // mIsAccounting at its default of false.
        if (DataTools.getIdentity() == 0) {
            mIsAccounting = true;
        } else if (DataTools.getIdentity() == 1) {
            mIsAccounting = false;
        }
        Intent mIntent = getIntent();
        mFragmentManager = getSupportFragmentManager();
        cMPropertyM = new ShopRequest();

        // Every extra has a default (-1, false or null), and these values are passed to
        // getTransactionDetail as they are. They must be read before DivideDtailView is
        // constructed, because its constructor checks mFromWhere.
        mFromWhere = mIntent.getIntExtra("fromWhere", -1);
        mFromNotify = mIntent.getBooleanExtra("fromNotify", false);
        mTransId = mIntent.getLongExtra("transId", -1);
        reId = mIntent.getLongExtra("reId", -1);
        mTransNum = mIntent.getStringExtra("transNo");
        isDiandu = mIntent.getBooleanExtra("isDiandu", false);

        setContentView(R.layout.activity_market_property_divide_detail_layout);
        // The holder looks its views up from the decor view, so it has to be created after
        // setContentView.
        mDDView = new DivideDtailView(getWindow().getDecorView());

        mDDView.mBackView.setOnClickListener(this);
        // The default title is replaced when identity is 1, matching the mode split above.
        mDDView.mTitleView.setText("分成详情");
        if (DataTools.getIdentity() == 1) {
            mDDView.mTitleView.setText("分红详情");
        }
        mDDView.mContractPrice.setOnClickListener(this);
        // mTransmitAMDetail is still null here, so this returns at once. The fields are actually
        // filled when the detail response reaches showData.
        setViewDatas(mTransmitAMDetail);
        mDDView.mNextButton.setOnClickListener(this);
        mInvoiceFragment = new InvoiceInfoFragment();

        // One dialog instance is reused for every confirmation. showData reconfigures its buttons
        // before each show, depending on whether a next transaction exists.
        mHintDialog = new DTBBuyAginDialog(DivideDetailActivity.this);
        mHintDialog.setTitle("操作成功！");
        mHintDialog.setButtonConfig("下一条", "关闭", Color.BLACK, false);
        mHintDialog.setAginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the next transaction into the view, which also makes it the target of the
                // next button press.
                setViewDatas(mNextTrans);
                mHintDialog.dismiss();
            }
        });
        mHintDialog.setSelectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHintDialog.dismiss();
                // Finishes only if the clicked view is a TextView (Button counts as one) and there
                // is no next transaction. Otherwise the dialog just closes and the current
                // transaction stays on screen.
                if (TextView.class.isInstance(v)) {
                    if (mNextTrans == null) {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the detail on every resume, including the first, so returning to this screen
        // always reloads server data.
        refresh();
    }

    private void refresh() {
        // Passes the ids from the intent extras as they are, including the -1 or null defaults
        // when an extra is missing.
        cMPropertyM.getTransactionDetail(MyApplication.getInstance().getAccess_token(), mFromWhere, mTransId, mTransNum, reId, this, UPurseGCashNet.class,
                NET_REQUEST_CODE_DETAIL);
    }

    /**
     * Fills every field for one transaction, and does nothing for null. Some branches only hide
     * views and none restore them, so fields hidden for one order type stay hidden when a later
     * transaction of another type is shown through the dialog.
     */
    private void setViewDatas(AccountingManagerDetail trans) {
        if (trans == null) {
            return;
        }
        mTransmitAMDetail = trans;
        if (mIsAccounting) {
            // The action button is enabled only while isRead is 0; any other value disables it.
            if (trans.isRead == 0) {//1为已读
                mDDView.mNextButton.setEnabled(true);
            } else {
                mDDView.mNextButton.setEnabled(false);
            }
            String orderNo = trans.orderNo;
            String buyChannel = "";
            String payMethod = "";
            String method = "";
            // The payment method and channel come from the order number, in one of two formats. If
            // the last character is Z or W, it gives the method and the character before it gives
            // the channel: "ABC1Z" yields the Z method text with channel "1", which means mobile.
            // A non-empty orderNo needs at least two characters for these substrings.
            if (!TextUtils.isEmpty(orderNo)) {
                String method_check = orderNo.substring(orderNo.length() - 1, orderNo.length());

                String buyChannel_check = orderNo.substring(orderNo.length() - 2, orderNo.length() - 1);
                if (method_check.equals("Z") || method_check.equals("W")) {
                    if ("Z".equals(method_check)) {
                        method = "支付宝支付";
                    } else {
                        method = "微信支付";
                    }
                    // Channel characters 1 and 2 mean mobile. Every other character falls back to
                    // the desktop text.
                    if ("1".equals(buyChannel_check) || "2".equals(buyChannel_check)) {
                        buyChannel = "手机";
                    } else {
                        buyChannel = "电脑";
                    }
                } else {
                    // 订单号无法拆分时直接显示末尾字符
                    method = method_check;
                    buyChannel = buyChannel_check;
                    // Dash-separated form, read from the second-to-last segment, which needs at
                    // least four characters. For "AB-XX1011-7", the segment "XX1011" gives channel
                    // code "11" from its last two characters and method code "10" from the two
                    // before them.
                    String[] split = orderNo.split("-");
                    if (split != null && split.length >= 2) {
                        buyChannel = split[split.length - 2].substring(split[split.length - 2].length() - 2, split[split.length - 2].length());

                        String mMethod = split[split.length - 2].substring(split[split.length - 2].length() - 4, split[split.length - 2].length() - 2);
                        System.out.println("buyChannel=" + buyChannel + "," + "payMethod=" + mMethod);
                        // Codes 11 and 12 both map to the mobile text and 13 to its own label.
                        // Unknown codes fall back to desktop, just as in the single-character
                        // form.
                        switch (buyChannel) {
                            case "10":
                                buyChannel = "电脑";
                                break;
                            case "11":
                                buyChannel = "手机";
                                break;
                            case "12":
                                buyChannel = "手机";
                                break;
                            case "13":
                                buyChannel = "微信H5";
                                break;
                            default:
                                buyChannel = "电脑";
                                break;
                        }
                        // Unknown method codes fall back to the W-style payment text.
                        switch (mMethod) {
                            case "10":
                                method = "支付宝支付";
                                break;
                            case "11":
                                method = "微信支付";
                                break;
                            case "12":
                                method = "苹果支付";
                                break;
                            default:
                                method = "微信支付";
                                break;
                        }
                    }
                }
                // If the order number fits neither format, the raw last character and
                // second-to-last character are shown as they are.
                payMethod = method;
            }
            // The percent formatter is locale-dependent, so 0.25 is rendered as "25%" in common
            // locales. All the share ratios below are fractions of one.
            NumberFormat percent = NumberFormat.getPercentInstance();
            mDDView.mModeOfPayment.setText(method);
            mDDView.mDivideMathod.setText(payMethod);
            mDDView.mModePlatform.setText(buyChannel);
            mDDView.mPlatform.setText(buyChannel);
            // Each ratio is scaled by ten and printed as an integer when the scaled value is
            // whole, otherwise as the scaled value itself. With dj 0.5, user 0.25 and sd 0.25 the
            // text is "5:2.5:2.5", because Math.round(2.5) is 3, which does not equal 2.5.
            long mDJPercent = Math.round(trans.djPercent*10);
            long mSDPercent = Math.round(trans.userPercent*10);
            long mFXPercent = Math.round(trans.sdPercent*10);
            StringBuilder stringBuilder = new StringBuilder();
            if (mDJPercent == trans.djPercent * 10){
                stringBuilder.append((int)mDJPercent);
            }else {
                stringBuilder.append(trans.djPercent*10);
            }
            stringBuilder.append(":");
            if (mSDPercent == (trans.userPercent*10)){
                stringBuilder.append((int)mSDPercent);
            }else {
                stringBuilder.append(trans.userPercent*10);
            }
            if (!TextUtils.isEmpty("" + trans.sdPercent)) {
                // The third part is appended only when sdPercent is non-zero, so two-party shares
                // show as "a:b".
                if (!(trans.sdPercent == 0 || trans.sdPercent == 0.0)) {
                    stringBuilder.append(":");
                    if (mFXPercent == trans.sdPercent*10){
                        stringBuilder.append((int) mFXPercent);
                    }else {
                        stringBuilder.append(trans.sdPercent*10);
                    }
                }
            }

            mDDView.mDivideProportion.setText("" + stringBuilder.toString());
            mDDView.mDivideProportion.setVisibility(View.VISIBLE);
            // The order-number prefix picks the label set. LDT orders show the order-number row
            // and a first/follow/share breakdown, GK orders hide the proportion and platform rows
            // and show the organisation rows, and any other order shows the merchant share with
            // its money amount.
            if (trans.orderNo.startsWith("LDT")) {
                mDDView.mLLModeOfPayment.setVisibility(View.GONE);
                mDDView.dingdanlayout.setVisibility(View.VISIBLE);
                mDDView.mContractNameTitle.setText("文章：");
                mDDView.mContractPriceTitle.setText("售价：");
                mDDView.mDivideWho.setText("分成：");
                mDDView.mNextButton.setText("确认分成");
                mDDView.mDivideSelfNum.setText("" + trans.transMoney);
                // isFirst "0", "1" and "2" add one more named percentage each: only the author,
                // then the first reader, then the sharer. Any other value leaves the buyer title
                // and the other-share text unchanged.
                if (trans.isFirst.equals("0")) {
                    mDDView.mBuyPeopleTitle.setText("首读：");
                    String format = percent.format(trans.userPercent);
                    mDDView.mDivideOtherNum.setText(" 作者" + format);
                } else if (trans.isFirst.equals("1")) {
                    mDDView.mBuyPeopleTitle.setText("跟读：");
                    mDDView.mDivideOtherNum.setText(" 作者" + percent.format(trans.userPercent) + " 首读" + percent.format(trans.sdPercent));
                } else if (trans.isFirst.equals("2")) {
                    mDDView.mBuyPeopleTitle.setText("分享：");
                    mDDView.mDivideOtherNum.setText(" 作者" + percent.format(trans.userPercent) + " 首读" + percent.format(trans.sdPercent) + " 分享" + percent.format(trans.fxPercent));
                }
                mDDView.mDivideDes.setText("星河收益 (" + percent.format(trans.djPercent) + ")");
                mDDView.dingdan.setText(trans.orderNo);
            } else if (trans.orderNo.startsWith("GK")) {
                mDDView.mLLDivideProportion.setVisibility(View.GONE);
                mDDView.mLLPlatform.setVisibility(View.GONE);
                mDDView.mLLModeOfPayment.setVisibility(View.GONE);
                mDDView.mDivideMathodLL.setVisibility(View.VISIBLE);
                mDDView.mPlatformLL.setVisibility(View.VISIBLE);
                mDDView.dingdanlayout.setVisibility(View.VISIBLE);
                mDDView.mDivideOtherNum.setText(" 机构" + percent.format(trans.userPercent));
                mDDView.mContractNameTitle.setText("课程：");
                mDDView.mContractPriceTitle.setText("售价：");
                mDDView.mDivideWho.setText("分成：");
                mDDView.mNextButton.setText("确认分成");
                mDDView.mDivideSelfNum.setText("" + trans.transMoney);
                mDDView.mBuyPeopleTitle.setText("用户：");
                String format = percent.format(trans.djPercent);
                mDDView.mDivideDes.setText("星河收益 (" + format + ")");
                mDDView.timeTilte.setText("购买：");
                mDDView.dingdan.setText(trans.orderNo);
            } else {
                mDDView.dingdanlayout.setVisibility(View.VISIBLE);
                mDDView.mLLModeOfPayment.setVisibility(View.VISIBLE);
                mDDView.mNextButton.setText("确认分成");
                mDDView.mDivideWho.setText("商户分成：");
                mDDView.mDivideOtherNum.setText(" ¥ " + trans.userMoney + " (" + percent.format(trans.userPercent) + ")");
                mDDView.mDivideDes.setText("获得收益 (" + percent.format(trans.djPercent) + ")");
                mDDView.dingdan.setText(trans.orderNo);
            }

            // Replaces whatever the branch above put in the self-amount field, so in this mode it
            // always shows djMoney.
            mDDView.mDivideSelfNum.setText("" + trans.djMoney);
        } else {
            // The second mode uses isRead2. Values other than 0 and 1 leave the button's enabled
            // state unchanged from the previous transaction.
            if (trans.isRead2 == 0) {//1为已读
                mDDView.mNextButton.setEnabled(true);
            } else if (trans.isRead2 == 1) {
                mDDView.mNextButton.setEnabled(false);
            }
            if (trans.orderNo.startsWith("LDT")) {
                mDDView.mDivideDes.setText("获得收益");
                mDDView.mDivideWho.setText("分成：");
                mDDView.mContractNameTitle.setText("文章：");
                mDDView.mContractPriceTitle.setText("售价：");
                // Here djMoney goes in the other-party field and userMoney in the self field (set
                // after these branches), the reverse of the accounting mode.
                mDDView.mDivideOtherNum.setText("作者" + trans.djMoney);
                if (trans.isFirst.equals("0")) {
                    mDDView.mBuyPeopleTitle.setText("首读：");
                } else if (trans.isFirst.equals("1")) {
                    mDDView.mBuyPeopleTitle.setText("跟读：");
                } else if (trans.isFirst.equals("2")) {
                    mDDView.mBuyPeopleTitle.setText("分享：");
                }
            } else if (trans.orderNo.startsWith("GK")) {
                mDDView.mDivideDes.setText("获得收益");
                mDDView.mDivideWho.setVisibility(View.GONE);
                mDDView.mModeOfPayment.setVisibility(View.GONE);
                mDDView.mModePlatform.setVisibility(View.GONE);
                mDDView.mContractNameTitle.setText("课程：");
                mDDView.mContractPriceTitle.setText("售价：");
                mDDView.mDivideOtherNum.setVisibility(View.GONE);
                mDDView.mBuyPeopleTitle.setText("用户：");
                mDDView.timeTilte.setText("购买：");
            } else {
                mDDView.mDivideDes.setText("红包分成");
                mDDView.mDivideWho.setText("星河分成");
                mDDView.mDivideOtherNum.setText("" + trans.djMoney);
            }
            // Always overwrites the self amount and the button text, whichever order type was
            // shown.
            mDDView.mDivideSelfNum.setText("" + trans.userMoney);
            mDDView.mNextButton.setText("收到款了");
        }
        mDDView.mContractName.setText("" + trans.goodsName);
        // "#.##" drops trailing zeros and keeps at most two decimals, so a price of 12.5 shows as
        // "¥ 12.5" and 12.0 as "¥ 12". All three branches below set the same text.
        DecimalFormat df = new DecimalFormat("#.##");
        String format = df.format(trans.goodsPrice);
        if (trans.orderNo.startsWith("LDT")) {
            mDDView.mContractPrice.setText("¥ " + format);
        }else if (!trans.orderNo.startsWith("")){
            mDDView.mContractPrice.setText("¥ " + format);
        }else {
            mDDView.mContractPrice.setText("¥ " + format);
        }
        mDDView.mBuyPeople.setText(trans.optUsername);
        String transTime = trans.transTime;
        if (!TextUtils.isEmpty(transTime)) {
            // The transaction time is shown with its "T" separator replaced by a space, so
            // "2020-01-01T10:00" style values read as date and time. Empty times leave the
            // previous text.
            mDDView.mBuyTime.setText("" + transTime.replace("T", " "));
        }
    }

    @Override
    public void showData(ResponseData data) {
        Log.i(TAG, String.valueOf(data.jsonString));
        // Cancels the progress dialog before any early return, so a failed or rejected response
        // does not leave it showing.
        cancelProgressBarDialog();
        // 是否需要登录
        if (!checkLogin(data)) {
            return;
        }
        // 获取传过来的数据
        if (data.jsonString == null || data.obj == null) {
            return;
        }
        // Every request is made with UPurseGCashNet.class, so obj is expected to be that type
        // whatever the request code.
        UPurseGCashNet mUPurseGCashNet = (UPurseGCashNet) data.obj;
        if (DEBUG)
            Log.i(TAG, "" + mUPurseGCashNet.msg + "--code:" + mUPurseGCashNet.ret + "--errCode:" + data.errCode);
        // 返回码不等于0或消息不是成功
        if (mUPurseGCashNet.ret != 0 || !"success".equals(mUPurseGCashNet.msg)) {
            return;
        }

        switch (data.requestCode) {
            case NET_REQUEST_CODE_CONFIRM_RECEIVEMONEY:
                SuperToast.showToast(this, "确定成功！");
                finish();
                break;
            case NET_REQUEST_CODE_CONFIRM_DIVIDE:
                // Disables the button straight away so the transaction just confirmed cannot be
                // submitted twice. If the dialog's next button loads a new transaction,
                // setViewDatas then resets it from that transaction's read flag.
                mDDView.mNextButton.setEnabled(false);
                if (mFromNotify) {
                    finish();
                } else {
                    // A returned trans is shown at once and stored as mNextTrans, and the dialog
                    // offers its next button.
                    if (mUPurseGCashNet.trans != null) {
                        mNextTrans = mUPurseGCashNet.trans;
                        setViewDatas(mUPurseGCashNet.trans);
                        mHintDialog.setButtonConfig("下一条", "关闭", Color.BLACK, false);
                        mHintDialog.setHasAginButton(true);
                        mHintDialog.show();
                    } else {
                        // With no next transaction, the dialog shows only its close button, which
                        // then finishes the activity. The call to setViewDatas with null below
                        // leaves the view as it is.
                        mNextTrans = null;
                        mHintDialog.setButtonConfig(" ", "关闭", Color.BLACK, false);
                        mHintDialog.setHasAginButton(false);
                        mHintDialog.show();
                        setViewDatas(mUPurseGCashNet.trans);
                    }
                }
                break;
            case NET_REQUEST_CODE_DETAIL:
                // Detail replies, requested on every resume, fill the screen and set the
                // transaction the button acts on.
                setViewDatas(mUPurseGCashNet.trans);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the flag in the holder and switches the title and right-hand title view: 1 shows the
     * right view with the cash-withdrawal title, and any other value hides it and shows the
     * invoice title.
     */
    public void setViewShow(int isShow) {
        mDDView.mBackViewFunc = isShow;
        if (isShow == 1) {
            mDDView.mTitleView.setText("提现信息");
            mDDView.mTitleRightView.setVisibility(View.VISIBLE);
        } else {
            mDDView.mTitleRightView.setVisibility(View.GONE);
            mDDView.mTitleView.setText("发票信息");
        }
    }

    /**
     * Holds references to the screen's views, looked up once from the decor view. It is an inner
     * class so it can read mFromWhere and call the activity's status-bar and findViewById helpers.
     */
    public class DivideDtailView {
        /**
         * Written only by setViewShow; it starts at 1.
         */
        public int mBackViewFunc = 1;
        private View mTitleRootView;
        private ImageView mBackView;
        private TextView mTitleView;
        private TextView mTitleRightView;
        private TextView mDivideDes;
        private TextView mDivideWho; // 分成人
        private TextView mDivideSelfNum; // 自己分成金额
        private TextView mContractName; // 合同名称/课程
        private TextView mContractPrice; // 合同价格金额
        private TextView mBuyPeople; // 购买人
        private TextView mBuyPeopleTitle; // 购买人标题
        private TextView timeTilte;
        private TextView mBuyTime; // 购买时间
        private TextView mContractNameTitle;
        private TextView mContractPriceTitle;
        private TextView mDivideOtherNum; // 他人分成金额
        private Button mNextButton;
        private TextView mModeOfPayment; // 支付方式
        private TextView mModePlatform; // 购买平台
        private TextView mDivideProportion; //分成比例
        private TextView mDivideMathod;
        private TextView mPlatform;
        private final LinearLayout mLLDivideProportion;
        private final LinearLayout mLLPlatform;
        private final LinearLayout mLLModeOfPayment;
        private LinearLayout mDivideMathodLL;
        private  LinearLayout mPlatformLL;
        private TextView dingdan;
        private LinearLayout dingdanlayout;
        private LinearLayout mLLDivideWho;//商户分成

        public DivideDtailView(View view) {
            RelativeLayout mTopBarView = findViewById(R.id.tools_bar_rl_view_bar);
            AndroidUtil.setStatusBar(DivideDetailActivity.this);
            mTitleView = view.findViewById(R.id.market_top_bar_title_label);
            mTitleRootView = view.findViewById(R.id.message_top_bar);
            mTitleRightView = view.findViewById(R.id.tv_market_top_bar_right);
            mBackView = view.findViewById(R.id.market_top_bar_left_back);
            mDivideDes = view.findViewById(R.id.tv_market_property_divide_detail_divide_type_des);
            mDivideWho = view.findViewById(R.id.tv_market_property_divide_detail_divide_who);
            mLLDivideWho = view.findViewById(R.id.ll_market_property_divide_detail_divide_who);
            mDivideSelfNum = view.findViewById(R.id.tv_market_property_divide_detail_divide_num_self);
            mContractNameTitle = view.findViewById(R.id.tv_market_property_divide_detail_contract_name_title);
            mContractPriceTitle = view.findViewById(R.id.tv_market_property_divide_detail_contract_price_title);
            mDivideOtherNum = view.findViewById(R.id.tv_market_property_divide_detail_divide_num);
            mContractName = view.findViewById(R.id.tv_market_property_divide_detail_contract_name);
            mBuyPeople = view.findViewById(R.id.tv_market_property_divide_detail_buy_who);
            mBuyPeopleTitle = view.findViewById(R.id.tv_market_property_divide_detail_buy_who_title);
            mContractPrice = view.findViewById(R.id.tv_market_property_divide_detail_contract_price);
            mBuyTime = view.findViewById(R.id.tv_market_property_divide_detail_buy_time);
            mNextButton = view.findViewById(R.id.bt_market_contract_withdraw_cash_info_next);
            mModeOfPayment = view.findViewById(R.id.tv_market_property_divide_detail_mode_of_payment);
            mModePlatform = view.findViewById(R.id.tv_market_property_divide_detail_playform);
            mDivideProportion = view.findViewById(R.id.tv_market_property_divide_detail_divide_proportion);
            mLLDivideProportion = view.findViewById(R.id.ll_dvide_detail_pay_way);
            mLLPlatform = view.findViewById(R.id.ll_dvide_detail_playform);
            mLLModeOfPayment = view.findViewById(R.id.ll_dvide_detail_proportion);
            timeTilte = view.findViewById(R.id.tv_market_property_divide_detail_buy_time_title);
            mDivideMathodLL = view.findViewById(R.id.ll_dvide_detail_ognization_pay_way);
            mPlatformLL = view.findViewById(R.id.ll_dvide_detail_ognization_platform);
            dingdanlayout = view.findViewById(R.id.tv_market_property_divide_detail_buy_dingdan_text_layout);
            dingdan = view.findViewById(R.id.tv_market_property_divide_detail_buy_dingdan_text);
            mDivideMathod = view.findViewById(R.id.ognization_divide_detail_mode_of_payment);
            mPlatform = view.findViewById(R.id.ognization_divide_detail_platform);
            // In identity 0 the proportion, platform and payment rows are forced visible.
            // setViewDatas may still hide them for GK orders.
            if (DataTools.getIdentity() == 0) {
                mLLDivideProportion.setVisibility(View.VISIBLE);
                mLLPlatform.setVisibility(View.VISIBLE);
                mLLModeOfPayment.setVisibility(View.VISIBLE);
            }
            // Relies on mFromWhere already being read from the intent, which onCreate does before
            // building this holder.
            if (mFromWhere == 2 && DataTools.getIdentity() != 0){
                mLLDivideWho.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The progress dialog is tied to the root layout id of this screen and is dismissed by
     * cancelProgressBarDialog in showData.
     */
    public void showLoadingProgressBar() {
        showProgressBarDialog(R.id.rl_activity_market_divide_rel_all);
    }

}
