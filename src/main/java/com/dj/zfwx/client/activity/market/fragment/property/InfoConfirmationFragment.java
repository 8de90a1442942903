/*
 * Shows a read-only summary of the withdrawal applicant's details and submits them to the server
 * when the user confirms. onCreate takes the shared PropertyUser from WithdrawDepositActivity and
 * derives the invoice flag from it. onCreateView fills the labels and uses that flag to pick which
 * section is visible, and the next button starts the save request. The reply arrives in showData,
 * which hides the activity's progress indicator and then either moves the activity on to another
 * fragment or shows a toast. The host must be WithdrawDepositActivity, because onCreate casts the
 * activity to it.
 */
package com.dj.zfwx.client.activity.market.fragment.property;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.WithdrawDepositActivity;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.bean.property.PropertyUser;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.DataCallback;
import app.api.ShopRequest;

public class InfoConfirmationFragment extends PropertyFragment implements
        View.OnClickListener, DataCallback {
    private final String TAG = "AccountingDivideFragment";
    private boolean DEBUG = false;
    private PropertyUser propertyUserInfo;
    /**
     * True only when the applicant's isInv value is 1. It decides whether the tax payer type rows
     * or the account layout are shown.
     */
    private boolean mIsHasInvoice;
    private TextView mTatepayingTypeDes;
    private TextView mTatepayingType;
    private TextView mApplyName;
    private TextView mApplyNum;
    private TextView mOpenBank;
    private TextView mUserName;
    private TextView mUserIdCard;
    private Button mNextSubmit;
    private WithdrawDepositActivity mWithdrawDepositActivity;
    private RelativeLayout mUserInfoLayout;
    /**
     * Tag sent with the save call so that the callback can match the reply; this fragment makes
     * only one kind of request.
     */
    private final int NET_REQUEST_CODE = 1;
    private ShopRequest shopRequest;

    /**
     * Sends the shared PropertyUser along with the current access token. The reply comes back to
     * showData through DataCallback, parsed as NetBean.
     */
    private void refresh() {
        shopRequest.saveApply(MyApplication.getInstance().getAccess_token(),
                propertyUserInfo, this, NetBean.class, NET_REQUEST_CODE);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * A null or empty value leaves the layout's existing text in place, so a missing field never
     * blanks a label.
     */
    private void setViewValues(TextView view, String value) {
        if (!TextUtils.isEmpty(value)) {
            view.setText(value);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_market_contract_divide_info_confirm_next:
                // The keyboard is hidden and the loading indicator is shown before the request.
                // showData calls cancelProgressBarDialog first on every reply, whether it succeeds
                // or fails.
                DataTools.hideKeyboard(getActivity().getCurrentFocus());
                mWithdrawDepositActivity.showLoadingProgressBar();
                refresh();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopRequest = new ShopRequest();
        mWithdrawDepositActivity = (WithdrawDepositActivity) getActivity();
        // onCreateView reads this object and refresh sends it, so it must already be filled in by
        // the earlier steps on the activity.
        propertyUserInfo = mWithdrawDepositActivity.getPropertyUserInfo();

        // Any isInv value other than 1, for example 0, is treated as having no invoice.
        if (propertyUserInfo.isInv == 1) {
            mIsHasInvoice = true;
        } else {
            mIsHasInvoice = false;
        }

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_market_user_info_confirmation, null, false);
        mTatepayingTypeDes = (TextView) view
                .findViewById(R.id.tv_market_contract_divide_info_confirm_body_type);
        mUserInfoLayout = (RelativeLayout) view
                .findViewById(R.id.rl_market_contract_divide_info_confirm_account);
        mNextSubmit = (Button) view
                .findViewById(R.id.bt_market_contract_divide_info_confirm_next);
        mTatepayingType = (TextView) view
                .findViewById(R.id.tv_market_contract_divide_info_confirm_body_type_info);
        mApplyName = (TextView) view
                .findViewById(R.id.tv_market_contract_divide_info_confirm_body_account_m);
        mApplyNum = (TextView) view
                .findViewById(R.id.tv_market_contract_divide_info_confirm_body_account_m_num);
        mOpenBank = (TextView) view
                .findViewById(R.id.tv_market_contract_divide_info_confirm_body_account_bank_adress);
        mUserName = (TextView) view
                .findViewById(R.id.tv_market_contract_divide_info_confirm_body_account_m_account);
        mUserIdCard = (TextView) view
                .findViewById(R.id.tv_market_contract_divide_info_confirm_body_account_m_num_account);

        setViewValues(mApplyName, propertyUserInfo.applyBankName);
        setViewValues(mTatepayingType, propertyUserInfo.invName);
        setViewValues(mApplyNum, propertyUserInfo.applyBankAccount);
        setViewValues(mOpenBank, propertyUserInfo.openBank);
        setViewValues(mUserName, propertyUserInfo.applyName);
        setViewValues(mUserIdCard, propertyUserInfo.applyCard);

        // With an invoice, both tax payer type views are shown and the account layout is hidden.
        // Without one it is the reverse; for example, isInv 0 hides the type rows and shows the
        // account layout.
        if (mIsHasInvoice) {
            mTatepayingType.setVisibility(View.VISIBLE);
            mTatepayingTypeDes.setVisibility(View.VISIBLE);
            mUserInfoLayout.setVisibility(View.GONE);
        } else {
            mTatepayingType.setVisibility(View.GONE);
            mTatepayingTypeDes.setVisibility(View.GONE);
            mUserInfoLayout.setVisibility(View.VISIBLE);
        }
        mNextSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void showData(ResponseData responseData) {
        mWithdrawDepositActivity.cancelProgressBarDialog();
        if (!TextUtils.isEmpty(responseData.jsonString)) {
            NetBean netBean = (NetBean) responseData.obj;
            if (netBean.ret == 0) {
                mWithdrawDepositActivity.setCurrentFragment(269488133, null);
                return;
            } else {
                if (netBean.msg != null) {
                    SuperToast.showToast(mWithdrawDepositActivity, netBean.msg + "");
                    return;
                }
            }
        }
        SuperToast.showToast(mWithdrawDepositActivity, "请求出错啦");
    }

    /**
     * Returns true, so every touch event that reaches this listener is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }

}
