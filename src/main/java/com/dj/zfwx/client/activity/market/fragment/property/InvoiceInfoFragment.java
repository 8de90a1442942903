/*
 * Displays the user's invoice details and mailing address as two text blocks, taken either from
 * the server or from a copy cached on WithdrawDepositActivity. The host can be
 * WithdrawDepositActivity or UserWCashDtailActivity. onCreate records which one it is, reads the
 * IS_NEXT_ACTION and IS_SHOW_TITLE arguments, and decides whether to request fresh data or use the
 * cache. onCreateView builds the optional title bar, a confirmation dialog and the optional next
 * button, and renders the cached copy when that was chosen. Server replies arrive in showData,
 * which stores the info on WithdrawDepositActivity when that is the host and then renders it.
 */
package com.dj.zfwx.client.activity.market.fragment.property;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.UserWCashDtailActivity;
import com.dj.zfwx.client.activity.market.WithdrawDepositActivity;
import com.dj.zfwx.client.activity.market.bean.property.WithdrawCashInvoiceInfo;
import com.dj.zfwx.client.activity.market.bean.property.WithdrawCashInvoiceInfoNet;
import com.dj.zfwx.client.activity.market.view.dialog.PropertyInfoDialog;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.DataCallback;
import app.api.ShopRequest;

public class InvoiceInfoFragment extends PropertyFragment implements DataCallback {
    private final String TAG = "InvoiceInfoFragment";
    private boolean DEBUG = false;

    private ImageView mTitleBack;
    private TextView mTitleName;
    private CheckBox mIsHasInvoice;
    private Button mNextSubmit;
    private TextView mInvoiceInfo;
    private TextView mAddressInfo;

    /**
     * A prompt that cannot be cancelled, opened from the next button. Its right button moves
     * WithdrawDepositActivity to fragment 269488131 and then closes the prompt.
     */
    private PropertyInfoDialog mPropertyDialog;

    private final int NET_REQUEST_CODE = 1;

    private WithdrawDepositActivity mWithdrawDepositActivity;
    private UserWCashDtailActivity mUserWCashDtailActivity;

    /**
     * Set in onCreate when the withdrawal activity already holds invoice info. It is cleared once
     * onCreateView has rendered that info, so only the first view built after onCreate reads the
     * cache.
     */
    private boolean mIsUseLocalInvoiceInfo;
    private boolean mIsNextAction;
    private boolean mIsShowTitle;
    private View mTitleView;
    private ShopRequest shopRequest;

    /**
     * Requests the invoice info with the access token. The reply comes back to showData, parsed as
     * WithdrawCashInvoiceInfoNet.
     */
    private void refresh() {
        shopRequest.getInvoiceInfo(MyApplication.getInstance().getAccess_token(),
                this, WithdrawCashInvoiceInfoNet.class, NET_REQUEST_CODE);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Null info leaves both views untouched. A null field is joined in as the text "null" by Java
     * string concatenation. The view checks guard against a reply that arrives before onCreateView
     * has looked the views up.
     */
    private void setInvoiceInfoToView(WithdrawCashInvoiceInfo invoiceInfo) {
        if (invoiceInfo == null) {
            return;
        }
        String invoice = "单位名称：" + invoiceInfo.invCompany +
                "\n地址：" + invoiceInfo.invAddress +
                "\n电话：" + invoiceInfo.invTel +
                "\n纳税识别号：" + invoiceInfo.invFlag +
                "\n开户行：" + invoiceInfo.invOpenBank +
                "\n发票类型：" + invoiceInfo.invType;
        String address = "收件人：" + invoiceInfo.invAccept +
                "\n联系电话：" + invoiceInfo.invAcceptTel +
                "\n备用电话：" + invoiceInfo.invBackupTel +
                "\n收件地址：" + invoiceInfo.invAcceptAddress +
                "\n邮编：" + invoiceInfo.invZipCode;
        if (invoice != null && mInvoiceInfo != null) {
            mInvoiceInfo.setText(invoice);
        }
        if (address != null && mAddressInfo != null) {
            mAddressInfo.setText(address);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isInstance is used instead of a direct cast so that either host is accepted; at most one
        // of the two activity fields ends up set.
        if (WithdrawDepositActivity.class.isInstance(getActivity())) {
            mWithdrawDepositActivity = (WithdrawDepositActivity) getActivity();
        } else if (UserWCashDtailActivity.class.isInstance(getActivity())) {
            mUserWCashDtailActivity = (UserWCashDtailActivity) getActivity();
        }

        shopRequest = new ShopRequest();

        Bundle bundle = getArguments();
        if (null != bundle) {
            mIsNextAction = bundle.getBoolean("IS_NEXT_ACTION", false);
            mIsShowTitle = bundle.getBoolean("IS_SHOW_TITLE", false);
        }
        // Fetches from the server when the withdrawal activity has no cached info, or whenever the
        // host is UserWCashDtailActivity. Otherwise the flag is set and onCreateView renders the
        // cached copy without any request.
        if (mWithdrawDepositActivity != null &&
                mWithdrawDepositActivity.getInvoiceInfo() == null) {
            refresh();
        } else if (mUserWCashDtailActivity != null) {
            refresh();
        } else if (mWithdrawDepositActivity.getInvoiceInfo() == null) {
            mIsUseLocalInvoiceInfo = false;
        } else {
            mIsUseLocalInvoiceInfo = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_user_invoice,
                null, false);
        // The title bar is made visible only when IS_SHOW_TITLE is true; otherwise it keeps
        // whatever visibility the layout gives it.
        mTitleView = view.findViewById(R.id.message_top_bar);
        mTitleBack = (ImageView) view.findViewById(R.id.market_top_bar_left_back);
        mTitleName = (TextView) view.findViewById(R.id.market_top_bar_title_label);
        if (mIsShowTitle) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleName.setVisibility(View.VISIBLE);
            mTitleName.setText("发票信息");
        }
        mInvoiceInfo = (TextView) view
                .findViewById(R.id.tv_market_contract_invoice_des_info);
        mAddressInfo = (TextView) view
                .findViewById(R.id.tv_market_contract_invoice_address_info);

        mPropertyDialog = new PropertyInfoDialog(getActivity());
        mPropertyDialog.setNotCancel();
        mPropertyDialog.setContent("提示",
                getActivity().getResources().getString(R.string.market_divide_property_invoice_info_hint));
        // The cast assumes WithdrawDepositActivity is the host, which matches how
        // RatepayingInfoFragment opens this step with IS_NEXT_ACTION.
        mPropertyDialog.setRightButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((WithdrawDepositActivity) getActivity()).setCurrentFragment(269488131, null);
                mPropertyDialog.dismiss();
            }
        });
        // When IS_NEXT_ACTION is true, the next row is shown and its button opens the confirmation
        // dialog rather than navigating directly. Otherwise the row is INVISIBLE, so it still
        // takes up its space in the layout.
        if (mIsNextAction) {
            view.findViewById(R.id.rl_market_contract_divide_invoice_info_next).setVisibility(View.VISIBLE);
            view.findViewById(R.id.bt_market_contract_divide_invoice_info_next)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mPropertyDialog.show();
                        }
                    });
        } else {
            view.findViewById(R.id.rl_market_contract_divide_invoice_info_next).setVisibility(View.INVISIBLE);
        }

        if (mIsUseLocalInvoiceInfo) {
            WithdrawCashInvoiceInfo invoiceInfo = mWithdrawDepositActivity.getInvoiceInfo();
            setInvoiceInfoToView(invoiceInfo);
            mIsUseLocalInvoiceInfo = false;
        }

        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the host's fragment back stack instead of finishing the activity.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return view;
    }

    @Override
    public void showData(ResponseData responseData) {
        String data = responseData.jsonString;
        if (data == null || "".equals(data)) {
            return;
        }
        WithdrawCashInvoiceInfoNet invoiceInfoNet = (WithdrawCashInvoiceInfoNet) responseData.obj;
        WithdrawCashInvoiceInfo invoiceInfo = invoiceInfoNet.info;

        if (mWithdrawDepositActivity != null) {
            mWithdrawDepositActivity.setInvoiceInfo(invoiceInfo);
        }
        setInvoiceInfoToView(invoiceInfo);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }

}
