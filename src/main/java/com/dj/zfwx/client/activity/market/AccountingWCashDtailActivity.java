/*
 * Shows one withdrawal application and lets the user accept it or open the reject screen. onCreate
 * reads applyId, applyNo and requestType from the extras and builds a view holder. It wires the
 * back, accept and reject buttons. Each onResume calls refresh, which asks the server for the
 * application detail. The activity is itself the DataCallback, so showData routes replies by
 * request code: detail replies go through wCashDetail into setViewDatas, which stores the record
 * in mTransmitAMDetail, and accept replies go to comfirmResult. Accept and reject both read
 * mTransmitAMDetail, so they depend on a detail reply having arrived first.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.bean.property.AccountingManagerDetail;
import com.dj.zfwx.client.activity.market.bean.property.UPurseGCashNet;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import app.callback.DataCallback;
import app.api.ShopRequest;

/**
 * 提现申请详细页面
 */

public class AccountingWCashDtailActivity extends ParentActivity implements View.OnClickListener, DataCallback {
    private final String TAG = "WithdrawCashDtailActivity";
    /**
     * When true, comfirmResult logs the server message, ret and errCode under TAG.
     */
    private boolean DEBUG = false;

    private ShopRequest cMPropertyM;
    /**
     * Most recently loaded application record; null until the first successful detail reply.
     * confirmAccept and the reject intent read it.
     */
    private AccountingManagerDetail mTransmitAMDetail;
    /**
     * The two request codes let showData tell an accept reply from a detail reply, since both use
     * this activity as callback.
     */
    private final int NET_REQUEST_CODE = 1;
    private final int NET_REQUEST_CODE_DETAIL = 2;
    /**
     * Holder for every view on the screen, built in onCreate after setContentView.
     */
    private WithdrawCashDtailView mWCDView;

    /**
     * Parameters that refresh sends with each detail request; they are set once in onCreate.
     */
    private int mRequestType;
    private long mApplyId;
    private String mApplyNo;

    /**
     * Only ret 0 together with msg "success" counts as accepted. The accept button is then
     * disabled and the state label set to the same text setViewDatas uses for state 1. Other
     * fields are updated by the next refresh.
     */
    private void comfirmResult(ResponseData day) {
        NetBean obj = (NetBean) day.obj;
        if (DEBUG)
            Log.i(TAG, obj.msg + "--code:" + obj.ret + "--errCode:" + day.errCode);

        if (obj.ret == 0 && "success".equals(obj.msg)) {
            mWCDView.mNextButton.setEnabled(false);
            mWCDView.mState.setText("已处理");
        }
    }

    @Override
    public void cancelProgressBarDialog() {
        super.cancelProgressBarDialog();
    }

    private void confirmAccept() {
        // Nothing is sent until a detail reply has stored the record whose applyId is needed.
        if (mTransmitAMDetail == null) {
            return;
        }
        cMPropertyM.acceptApply(MyApplication.getInstance().getAccess_token(), mTransmitAMDetail.applyId, this, NetBean.class, NET_REQUEST_CODE);
    }

    @Override
    public void showData(ResponseData responseData) {
        // Replies pass through checkLogin before dispatch; request codes other than the two known
        // ones are ignored.
        if (checkLogin(responseData)) {
            switch (responseData.requestCode) {
                case NET_REQUEST_CODE:
                    comfirmResult(responseData);
                    break;
                case NET_REQUEST_CODE_DETAIL:
                    wCashDetail(responseData);
                    break;
                default:
                    break;
            }
        }

    }

    public void showLoadingProgressBar() {
        // The progress dialog is anchored to R.id.rl_activity_market_user_rel_all in this layout.
        showProgressBarDialog(R.id.rl_activity_market_user_rel_all);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.market_top_bar_left_back:
                // Result code 2 is returned to the caller for every exit, because onBackPressed
                // also routes through this click.
                setResult(2);
                finish();
                break;
            case R.id.bt_market_contract_withdraw_cash_info_next:
                confirmAccept();
                break;
            case R.id.bt_market_contract_withdraw_cash_info_inject:
                Intent it = new Intent(this, AccountingRejectDtailActivity.class);
                Bundle bundle = new Bundle();
                // The reject screen receives whatever record was last loaded, under the key
                // "WithdrawCashIfo"; this is null if no detail has arrived yet.
                bundle.putParcelable("WithdrawCashIfo", mTransmitAMDetail);
                it.putExtras(bundle);
                startActivity(it);

                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults apply when an extra is missing: -1L for applyId, and null for applyNo if it is
        // absent.
        Bundle bundle = getIntent().getExtras();
        cMPropertyM = new ShopRequest();
        mRequestType = bundle.getInt("requestType", 2);
        mRequestType = 2;
        mApplyId = bundle.getLong("applyId", -1L);
        mApplyNo = bundle.getString("applyNo");

        setContentView(R.layout.activity_market_withdraw_cash_detail_layout);
        // The holder looks views up in its constructor, so it must be built after setContentView
        // has inflated the layout.
        mWCDView = new WithdrawCashDtailView(getWindow().getDecorView());
        mWCDView.mBackView.setOnClickListener(this);
        mWCDView.mTitleView.setText("申请详情");

        setViewDatas(mTransmitAMDetail);

        mWCDView.mNextButton.setOnClickListener(this);
        mWCDView.mRejectButton.setOnClickListener(this);

    }

    /**
     * A null record is ignored. Otherwise it replaces mTransmitAMDetail, so later accept and
     * reject actions use the latest server data.
     */
    private void setViewDatas(AccountingManagerDetail w) {
        if (w == null) {
            return;
        }
        mTransmitAMDetail = w;
        int isInv = mTransmitAMDetail.isInv;
        // isInv 0 reveals the name and ID-card rows; isInv 1 reveals the tax-type row showing
        // invName. Any other value leaves all three rows as the layout defines them.
        if (isInv == 0) {
            mWCDView.mUserNameLayout.setVisibility(View.VISIBLE);
            mWCDView.mUserIdCardlayout.setVisibility(View.VISIBLE);
            mWCDView.mUserName.setText("" + mTransmitAMDetail.applyName);
            mWCDView.mUserIdCard.setText("" + mTransmitAMDetail.applyCard);
        } else if (isInv == 1) {
            mWCDView.mRetepayTypeLayout.setVisibility(View.VISIBLE);
            mWCDView.mRetepayType.setText("" + mTransmitAMDetail.invName);
        }
        mWCDView.mPrice.setText("" + mTransmitAMDetail.applyMoney);

        mWCDView.mName.setText("" + mTransmitAMDetail.applyUsername);
        mWCDView.mOrg.setText("" + mTransmitAMDetail.applyStoreName);

        // The avatar URL is a fixed base address with img appended; the same drawable serves as
        // both placeholder and error image.
        Picasso.with(this).load("https://base.photo-host.example/photo/" + mTransmitAMDetail.img).placeholder(R.drawable.contract_defult_icon).error(R.drawable.contract_defult_icon)
                .into(mWCDView.mUserIcon);

        // "T" is replaced by a space, so "dateTtime" shows as "date time"; a null date leaves the
        // view's previous text.
        String applyDate = mTransmitAMDetail.createTime;
        if (applyDate != null) {
            mWCDView.mApplyDate.setText(applyDate.replace("T", " "));
        }

        String acceptDate = mTransmitAMDetail.acceptDate;
        if (acceptDate != null) {
            mWCDView.mAcceptDate.setText(acceptDate.replace("T", " "));
        }
        mWCDView.mAccountName.setText("" + mTransmitAMDetail.applyBankName);
        mWCDView.mAccountNum.setText("" + mTransmitAMDetail.applyBankAccount);
        mWCDView.mOpeningBank.setText("" + mTransmitAMDetail.openBank);
        // State 0 enables both buttons and overwrites the accept-date text with a waiting label.
        // State 1 disables accept but keeps reject. States 2 and 3 disable both buttons and
        // relabel the last row: refuseReason for 2, an arrival message for 3. Any other state
        // leaves the buttons as they were.
        int state = mTransmitAMDetail.state;
        if (state == 0) {
            mWCDView.mState.setText("待处理");
            mWCDView.mAcceptDate.setTextColor(0xFFFC6621);
            mWCDView.mGetMoneyDate.setTextColor(0xFF777E8C);
            mWCDView.mAcceptDate.setText("等待受理");
            mWCDView.mGetMoneyDate.setText("未确认到账");
            mWCDView.mRejectButton.setTextColor(0xFFFF5A5F);
            mWCDView.mNextButton.setEnabled(true);
            mWCDView.mRejectButton.setEnabled(true);

        } else if (state == 1) {
            mWCDView.mState.setText("已处理");
            mWCDView.mGetMoneyDate.setText("未确认到账");
            mWCDView.mGetMoneyDate.setTextColor(0xFFFC6621);
            mWCDView.mAcceptDate.setTextColor(0xFF777E8C);
            mWCDView.mRejectButton.setTextColor(0xFFFF5A5F);
            mWCDView.mNextButton.setEnabled(false);
            mWCDView.mRejectButton.setEnabled(true);

        } else if (state == 2) {
            mWCDView.mState.setText("已拒绝");
            mWCDView.mGetMoneyDate.setTextColor(0xFF777E8C);
            mWCDView.mAcceptDate.setTextColor(0xFF777E8C);
            // In ARGB, alpha 0x77 instead of 0xFF draws the disabled reject text partly
            // transparent.
            mWCDView.mRejectButton.setTextColor(0x77FF5A5F);
            mWCDView.mGetMoneyDateDes.setText("拒绝原因：");
            mWCDView.mGetMoneyDate.setText("" + mTransmitAMDetail.refuseReason);
            mWCDView.mNextButton.setEnabled(false);
            mWCDView.mRejectButton.setEnabled(false);

        } else if (state == 3) {
            mWCDView.mState.setText("提现成功");
            mWCDView.mGetMoneyDate.setTextColor(0xFF777E8C);
            mWCDView.mAcceptDate.setTextColor(0xFF777E8C);
            mWCDView.mRejectButton.setTextColor(0x77FF5A5F);
            mWCDView.mGetMoneyDateDes.setText("到账时间：");
            mWCDView.mGetMoneyDate.setText("确认到账");

            mWCDView.mNextButton.setEnabled(false);
            mWCDView.mRejectButton.setEnabled(false);
        }
    }


    @Override
    public void onBackPressed() {
        // Routing the back key through the back view's click keeps one exit path, with
        // setResult(2).
        mWCDView.mBackView.performClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings the screen up to date after returning from the reject
        // screen.
        refresh();

    }

    private void refresh() {
        cMPropertyM.getApplyDetail(MyApplication.getInstance().getAccess_token(),
                mRequestType,
                mApplyId,
                mApplyNo,
                this,
                UPurseGCashNet.class,
                NET_REQUEST_CODE_DETAIL);
    }

    /**
     * Only a ret of 0 with msg "success" updates the screen; any other reply leaves the current
     * content in place.
     */
    private void wCashDetail(ResponseData day) {
        UPurseGCashNet obj = (UPurseGCashNet) day.obj;
        if (obj.ret == 0 && "success".equals(obj.msg)) {
            setViewDatas(obj.apply);
        }
    }

    /**
     * Inner rather than static, so the constructor can call the activity's findViewById and
     * getResources for the top bar.
     */
    public class WithdrawCashDtailView {
        private TextView mTitleView;
        private ImageView mBackView;
        private TextView mState;
        private TextView mPrice;
        private TextView mName;
        private TextView mOrg;
        private TextView mUserName;
        private LinearLayout mUserNameLayout;
        private TextView mUserIdCard;
        private LinearLayout mUserIdCardlayout;
        private TextView mAccountName;
        private TextView mAccountNum;
        private TextView mOpeningBank;
        private TextView mRetepayType;
        private LinearLayout mRetepayTypeLayout;
        private TextView mApplyDate;
        private TextView mAcceptDate;
        private TextView mGetMoneyDate;
        private TextView mGetMoneyDateDes;
        private Button mNextButton;
        private Button mRejectButton;
        private ImageView mUserIcon;

        public WithdrawCashDtailView(View view) {
            // The top bar is found through the activity, while the other views come from the view
            // that was passed in. The status bar and the top bar get the same title color.
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
            AndroidUtil.setStatusBar(AccountingWCashDtailActivity.this, R.color.color_title_blue);
            rl.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
            mTitleView = (TextView) view.findViewById(R.id.market_top_bar_title_label);
            mBackView = (ImageView) view.findViewById(R.id.market_top_bar_left_back);
            mState = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_detail_state);
            mPrice = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_detail_price);
            mName = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_detail_name);
            mOrg = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_detail_org);
            mUserName = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_name);
            mUserNameLayout = (LinearLayout) view.findViewById(R.id.ll_market_withdraw_cash_invoice_des_detail_name);
            mUserIdCard = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_idcard);
            mUserIdCardlayout = (LinearLayout) view.findViewById(R.id.ll_market_withdraw_cash_invoice_des_detail_idcard);
            mAccountName = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_account_name);
            mAccountNum = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_account_num);
            mOpeningBank = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_opening_bank);
            mRetepayType = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_ratepaying_type);
            mRetepayTypeLayout = (LinearLayout) view.findViewById(R.id.ll_market_withdraw_cash_invoice_des_detail_ratepaying_type);
            mApplyDate = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_apply_date);
            mAcceptDate = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_accept_date);
            mGetMoneyDate = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_getmoney_date);
            mGetMoneyDateDes = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_getmoney_date_des);
            mNextButton = (Button) view.findViewById(R.id.bt_market_contract_withdraw_cash_info_next);
            mRejectButton = (Button) view.findViewById(R.id.bt_market_contract_withdraw_cash_info_inject);
            mUserIcon = (ImageView) view.findViewById(R.id.market_divide_img_user_headicon);
        }
    }

}
