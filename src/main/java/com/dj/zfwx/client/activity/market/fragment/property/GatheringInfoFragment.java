/*
 * Collects the bank account name, card number and opening bank during the withdraw flow,
 * prefilling them from the PropertyUser shared through WithdrawDepositActivity. On Next, all three
 * fields must be non-empty. The account name must then equal the company name when isInv is 1, or
 * the applicant name otherwise. Only after these checks are the values written back and the
 * activity asked to show the next fragment.
 */
package com.dj.zfwx.client.activity.market.fragment.property;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.WithdrawDepositActivity;
import com.dj.zfwx.client.activity.market.bean.property.PropertyUser;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.view.EditTextUtils;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;

public class GatheringInfoFragment extends PropertyFragment implements View.OnClickListener {


	private EditText mAccountName;

	private EditText mBankNum;
	private EditText mBankName;

	private PropertyUser propertyUserInfo;


	private WithdrawDepositActivity mWithdrawDepositActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mRootView = inflater.inflate(R.layout.fragment_market_user_gathering, null,false);

		mAccountName = (EditText) mRootView.findViewById(R.id.et_market_contract_gathering_account_name);
		mBankNum = (EditText) mRootView.findViewById(R.id.et_market_contract_gathering_bank_num);
		mBankName = (EditText) mRootView.findViewById(R.id.et_market_contract_gathering_bank_name);

		mRootView.findViewById(R.id.bt_market_contract_divide_gathering_info_next).setOnClickListener(this);
		
		// Prefill happens only when the view is created and the shared PropertyUser exists.
		if(null != propertyUserInfo)
		{
			String applyBankName = propertyUserInfo.applyBankName;
			String applyBankAccount = propertyUserInfo.applyBankAccount;
			String openBank = propertyUserInfo.openBank;
			if (null != applyBankName) {

				mAccountName.setText("" + applyBankName);
			}
			if (null != applyBankAccount) {
				mBankName.setText(openBank);

			}
			if (null != openBank) {
				mBankNum.setText(applyBankAccount);

			}
		}
		EditTextUtils.bankCardNumAddSpace(mBankNum);
		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWithdrawDepositActivity = (WithdrawDepositActivity) getActivity();
		// Read here because onCreate runs before onCreateView, where the prefill uses it.
		propertyUserInfo = mWithdrawDepositActivity.getPropertyUserInfo();
		getArguments();
	}

	@Override
	protected void lazyLoad() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_market_contract_divide_gathering_info_next:
			DataTools.hideKeyboard(getActivity().getCurrentFocus());

			PropertyUser propertyUserInfo = mWithdrawDepositActivity.getPropertyUserInfo();
			String accountName = mAccountName.getText().toString().trim();
			String bankName = mBankName.getText().toString().trim();
			String bankNum = mBankNum.getText().toString().trim();
			// The checks run in field order, and the first empty field shows its toast and stops
			// the submit.
			if (TextUtils.isEmpty(accountName)) {
				SuperToast.showToast(mWithdrawDepositActivity, "请填写银行账户名称");
				return;
			}
			if (TextUtils.isEmpty(bankNum)) {
				SuperToast.showToast(mWithdrawDepositActivity, "请填写卡号");
				return;
			}
			if (TextUtils.isEmpty(bankName)) {
				SuperToast.showToast(mWithdrawDepositActivity, "请填写开户行");
				return;
			}
			// Examples: invCompany and applyName both null always fails; isInv 1 with invCompany
			// "A" and account name "A" passes; isInv 0 with applyName "B" and account name "C"
			// fails.
			boolean isInvCompanyRepeat = false;
			if (null == propertyUserInfo.invCompany && null == propertyUserInfo.applyName) {
				isInvCompanyRepeat = true;
			}

			else if (propertyUserInfo.isInv == 1) {
				if (!accountName.equals(propertyUserInfo.invCompany)) {
					isInvCompanyRepeat = true;
				}
			} else {

				if (!accountName.equals(propertyUserInfo.applyName)) {
					isInvCompanyRepeat = true;
				}
			}

			if (isInvCompanyRepeat) {
				String hintText;
				// The hint text is chosen by isInv, matching which name the account had to equal.
				if (propertyUserInfo.isInv == 1) {
					hintText = mWithdrawDepositActivity.getResources().getString(
							R.string.market_divide_property_gathering_toast_hint_info);
				} else {
					hintText = mWithdrawDepositActivity.getResources().getString(
							R.string.market_divide_property_gathering_toast_hint_info_p);
				}
				SuperToast.showToast(mWithdrawDepositActivity, hintText);
				return;
			}

			// Written only after every check passes, so a rejected submit leaves the shared object
			// as it was.
			propertyUserInfo.applyBankName = accountName;
			propertyUserInfo.openBank = bankName;
			propertyUserInfo.applyBankAccount = bankNum;
			if (propertyUserInfo.isInv == 1) {
				((WithdrawDepositActivity) getActivity())
						.setCurrentFragment(269488132, null);
			} else {
				((WithdrawDepositActivity) getActivity())
						.setCurrentFragment(269488132, null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
