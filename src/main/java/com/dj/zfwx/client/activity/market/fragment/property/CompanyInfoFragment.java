/*
 * Collects the company name and taxpayer type during the withdraw flow, keeping them in the
 * PropertyUser object owned by WithdrawDepositActivity. The fields are prefilled from that object.
 * A two-choice dialog sets invType together with the displayed label. Next checks that the name is
 * present, writes invCompany and invName back, and asks the activity to switch fragments with an
 * IS_NEXT_ACTION bundle.
 */
package com.dj.zfwx.client.activity.market.fragment.property;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.WithdrawDepositActivity;
import com.dj.zfwx.client.activity.market.bean.property.PropertyUser;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.view.DialogManager;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;

public class CompanyInfoFragment extends PropertyFragment implements View.OnClickListener {

	private Button mNextSubmit;

	private EditText mCompanyNameET;
	private TextView mCompanyType;

	private Dialog mDialog;
	private String[] itemsStrings;
	private PropertyUser propertyUserInfo;

	private WithdrawDepositActivity mWithdrawDepositActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWithdrawDepositActivity = (WithdrawDepositActivity) getActivity();
		propertyUserInfo = mWithdrawDepositActivity.getPropertyUserInfo();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mRootView = inflater.inflate(R.layout.fragment_market_user_company_info, null,false);

		mNextSubmit = (Button) mRootView.findViewById(R.id.bt_market_contract_divide_company_info_next);
		mCompanyNameET = (EditText) mRootView.findViewById(R.id.et_market_contract_divide_company_name);
		mCompanyType = (TextView) mRootView.findViewById(R.id.tv_market_contract_divide_company_type);
		itemsStrings = new String[] { "增值税小规模纳税人", "增值税一般纳税人" };
		// Built once per view creation and shown by tapping the type text; the first choice sets
		// invType 2 and the second sets invType 1.
		mDialog = DialogManager.showMyContractDialog(getActivity(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCompanyType.setText(itemsStrings[0]);
				propertyUserInfo.invType = 2;
				mDialog.dismiss();
			}
		}, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				propertyUserInfo.invType = 1;
				mCompanyType.setText(itemsStrings[1]);
				mDialog.dismiss();
			}
		}, itemsStrings, -1, 0xFF2081F8);
		mCompanyType.setOnClickListener(this);
		mNextSubmit.setOnClickListener(this);
		if (null == propertyUserInfo) {
			return mRootView;
		}

		String invCompany = propertyUserInfo.invCompany;
		String invName = propertyUserInfo.invName;
		if (!TextUtils.isEmpty(invCompany)) {
			mCompanyNameET.setText(invCompany);
		}
		if (!TextUtils.isEmpty(invName)) {
			mCompanyType.setText(invName);
		}
		// invType 0 is treated as unset: it defaults to 1 and shows the second label, replacing
		// any invName set just above.
		if (propertyUserInfo.invType == 0) {
			propertyUserInfo.invType = 1;
			mCompanyType.setText("增值税一般纳税人");

		}

		return mRootView;
	}

	@Override
	protected void lazyLoad() {
	}

	private void nextSubmit(Bundle bundle) {
		mWithdrawDepositActivity.setCurrentFragment(269488129, bundle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_market_contract_divide_company_info_next:
			DataTools.hideKeyboard(getActivity().getCurrentFocus());
			// An empty name shows a toast and stops, leaving PropertyUser unchanged.
			String companyName = mCompanyNameET.getText().toString().toString();
			if (TextUtils.isEmpty(companyName)) {
				SuperToast.showToast(mWithdrawDepositActivity, "请填写您的单位全称");
				return;
			}
			// Takes the shared object from the activity again; invName stores the label text
			// currently shown, not invType.
			PropertyUser propertyUserInfo = mWithdrawDepositActivity.getPropertyUserInfo();
			Bundle bundle = new Bundle();
			bundle.putBoolean("IS_NEXT_ACTION", true);
			propertyUserInfo.invCompany = companyName;
			propertyUserInfo.invName = mCompanyType.getText().toString().trim();
			nextSubmit(bundle);
			break;
		case R.id.tv_market_contract_divide_company_type:
			mDialog.show();
			break;

		default:
			break;
		}
	}

	@SuppressLint("ResourceType")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case 260426241:
			break;
		case 260426242:
			break;
		case 260426243:
			break;
		}
		// Every touch reports as consumed; the switch cases do nothing.
		return true;
	}

}
