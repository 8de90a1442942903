/*
 * Collects the applicant's name and ID card number for the withdrawal flow and checks them before
 * moving on. onCreate takes the shared PropertyUser from WithdrawDepositActivity, and onCreateView
 * pre-fills both inputs from it. The next button writes the checked values back, stores the object
 * on the activity, and switches to fragment 269488131 with IS_NEXT_ACTION set to true. The host
 * must be WithdrawDepositActivity, because onCreate casts the activity to it.
 */
package com.dj.zfwx.client.activity.market.fragment.property;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.WithdrawDepositActivity;
import com.dj.zfwx.client.activity.market.bean.property.PropertyUser;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;

public class RatepayingInfoFragment extends PropertyFragment implements
        View.OnClickListener {
    private PropertyUser propertyUserInfo;
    private EditText mUserName;
    private EditText mUserIdCard;
    private Button mNextSubmit;
    
    private WithdrawDepositActivity mWithdrawDepositActivity;
    @Override
    protected void lazyLoad() {
    	
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_market_contract_divide_ratepaying_info_next:
                DataTools.hideKeyboard(getActivity().getCurrentFocus());
                // Both inputs are trimmed, so an entry made only of spaces counts as empty.
                String userName = mUserName.getText().toString().trim();
                String userIdCard = mUserIdCard.getText().toString().trim();
                // The checks run in order: the name is present, the ID is present, then the ID
                // format is checked with DataTools.isIDCard. The first failure shows a toast and
                // returns without touching PropertyUser.
                if (TextUtils.isEmpty(userName)) {
                    SuperToast.showToast(mWithdrawDepositActivity, "请填写您的姓名");
                    return;
                } else if (TextUtils.isEmpty(userIdCard)) {
                    SuperToast.showToast(mWithdrawDepositActivity, "请填写您的身份证号码");
                    return;
                } 
                if (!DataTools.isIDCard(userIdCard)) {
                    SuperToast.showToast(mWithdrawDepositActivity, "请填写正确的身份证号码");
                    return;
                }
                // The fields are written only after every check passes, so an invalid entry never
                // reaches the shared object.
                propertyUserInfo.applyName = userName;
                propertyUserInfo.applyCard = userIdCard;
                mWithdrawDepositActivity.setPropertyUserInfo(propertyUserInfo);
                Bundle bundle = new Bundle();
                // IS_NEXT_ACTION makes the next screen show its next button, which continues the
                // flow from there.
                bundle.putBoolean("IS_NEXT_ACTION", true);
                mWithdrawDepositActivity.setCurrentFragment(269488131, bundle);
                break;
        }
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWithdrawDepositActivity = (WithdrawDepositActivity) getActivity();
        propertyUserInfo = mWithdrawDepositActivity.getPropertyUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_market_user_ratepaying_info, null, false);
        mUserName = (EditText) view
                .findViewById(R.id.et_market_contract_divide_ratepaying_name);
        mUserIdCard = (EditText) view
                .findViewById(R.id.et_market_contract_divide_ratepaying_id_cardnum);
        mNextSubmit = (Button) view
                .findViewById(R.id.bt_market_contract_divide_ratepaying_info_next);
        // Pre-fills the inputs from values saved on an earlier pass, so returning to this step
        // keeps what was entered; empty values leave the inputs blank.
        if (!TextUtils.isEmpty(propertyUserInfo.applyName)) {
            mUserName.setText(propertyUserInfo.applyName);
        }
        if (!TextUtils.isEmpty(propertyUserInfo.applyCard)) {
            mUserIdCard.setText(propertyUserInfo.applyCard);
        }
        mNextSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }

}
