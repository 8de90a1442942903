/*
 * Last screen of the withdraw flow: its confirm button hides the keyboard and finishes the host
 * activity. Back presses and touches are reported as handled.
 */
package com.dj.zfwx.client.activity.market.fragment.property;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.WithdrawDepositActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;

public class GatheringLastFragment extends PropertyFragment implements View.OnClickListener { 

	private Button mNextSubmit;

	private CheckBox mIsHasInvoice;

	private WithdrawDepositActivity mWithdrawDepositActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mRootView = inflater.inflate(R.layout.fragment_market_user_gathering_last, null, false);
		mNextSubmit = (Button) mRootView.findViewById(R.id.bt_market_contract_divide_gathering_info_confirm);
		mNextSubmit.setOnClickListener(this);

		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWithdrawDepositActivity = (WithdrawDepositActivity) getActivity();

	}

	@Override
	protected void lazyLoad() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_market_contract_divide_gathering_info_confirm:
			DataTools.hideKeyboard(getActivity().getCurrentFocus());
			// Finishing the activity closes the whole flow, not just this step.
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns true for every back press, whatever the screen's state.
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch reports as consumed.
		return true;
	}


}
