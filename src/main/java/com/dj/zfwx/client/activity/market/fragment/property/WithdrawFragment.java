/*
 * Lets the user enter a withdrawal amount and checks it against the balance and minimum passed in
 * the fragment arguments. A valid amount is stored in the host WithdrawDepositActivity's
 * PropertyUser, then an invoice-info request is sent carrying whether an invoice is provided. A
 * ticked checkbox sends the request at once; an unticked one sends it only after the confirmation
 * dialog's right button is pressed. The reply arrives in showData, which writes the invoice info
 * and the server's apply record back into the host and switches to the next fragment. onCreate
 * must run before onCreateView, because the labels show the values read from the arguments.
 */
package com.dj.zfwx.client.activity.market.fragment.property;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.WithdrawDepositActivity;
import com.dj.zfwx.client.activity.market.bean.property.PropertyUser;
import com.dj.zfwx.client.activity.market.bean.property.WithdrawCashInvoiceInfo;
import com.dj.zfwx.client.activity.market.bean.property.WithdrawCashSaveInfo;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.market.view.dialog.PropertyInfoDialog;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import app.api.ShopRequest;
import app.callback.DataCallback;

public class WithdrawFragment extends PropertyFragment implements View.OnClickListener, DataCallback {
	
	private final String TAG = "WithdrawFragment";
	/**
	 * Only gates the response log at the end of showData.
	 */
	private boolean DEBUG = false;
	
	private CheckBox mIsHasInvoice;
	private Button mNextSubmit;
	private EditText mWNumInput;
	private TextView mTvRemaining,mTvFirstInfo;
	
	/**
	 * Built in onCreate; this fragment is passed as the callback, so replies come back through
	 * showData.
	 */
	private ShopRequest cMPropertyM;
	
	private double mRemaining;
	/**
	 * Read from the arguments, with defaults of 0.00 and 2000.00 when a key is absent.
	 */
	private double mLimitMoney;
	
	private WithdrawDepositActivity mWithdrawDepositActivity;

	private PropertyInfoDialog mPropertyInfoDialog;
	
	private final int NET_REQUEST_CODE = 1;
	
	public WithdrawFragment(){

	}
	
	/**
	 * The keyboard is hidden first so it does not sit over the toast or dialog. Both branches end
	 * in refresh, with 1 for an invoice and 0 for none.
	 */
	private void nextSubmit(boolean isHasInvoice){
		DataTools.hideKeyboard(mWNumInput);
		if(isHasInvoice){
			// 提供发票
			refresh(1);
			SuperToast.showToast(getActivity(), "提供发票");
		}else{
			// 不提供发票
			SuperToast.showToast(getActivity(), "不提供发票");
			// A new dialog is built on every unticked submit. The field keeps it so the button
			// listener can dismiss it after sending.
			mPropertyInfoDialog = new PropertyInfoDialog(getActivity());
			mPropertyInfoDialog.setRightButton(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					refresh(0);
					mPropertyInfoDialog.dismiss();
				}
			});
			mPropertyInfoDialog.show();
			
		}
	}
	
	/**
	 * 
	 * <p>功能描述：</p> 刷新
	 * <p>参数说明</p>
	 * <p>@param id 0=不提供发票，1=提供发票</p>
	 * <p>返回类型：void</p>
	 */
	private void refresh(int id){
		// The flag is written into the host's current PropertyUser before sending, but showData
		// may then replace that object with the server's apply record.
		mWithdrawDepositActivity.getPropertyUserInfo().isInv = id;
		// The progress bar opened here is closed as the first step of showData.
		mWithdrawDepositActivity.showLoadingProgressBar();
		cMPropertyM.getDjshInvoiceInfo(MyApplication.getInstance()
				.getAccess_token(), id, this,
				WithdrawCashSaveInfo.class, NET_REQUEST_CODE);
	}
	
	@Override
	public void onClick(View v) {
		int itemId = v.getId();
		switch (itemId) {
		case R.id.bt_market_contract_divide_withraw_next:
			//提现
			mWithdrawDepositActivity.setPropertyUserInfo(new PropertyUser());
			mWithdrawDepositActivity.getPropertyUserInfo().applyMoneyLocal = 0.00;
			String money = mWNumInput.getText().toString().trim();
			// Empty input becomes "0", which fails the minimum check. For example, with the
			// default limit, 0 < 2000 shows the minimum toast.
			money = TextUtils.isEmpty(money)?"0":money;
			int mon = Integer.parseInt(money);
			if(TextUtils.isEmpty(money)){
				SuperToast.showToast(mWithdrawDepositActivity, "请输入提现金额");
				return;
			}
			
			// For example, with a limit of 2000 and a balance of 2400, an input of 1500 fails here
			// and an input of 2500 fails the balance check below.
			if(mon < mLimitMoney){
				SuperToast.showToast(mWithdrawDepositActivity, "单次提现金额不能低于"+mLimitMoney+"元");
				return;
			}
			if(mRemaining < mon){
				SuperToast.showToast(mWithdrawDepositActivity, "余额不足");
				return;
			}
			
			mWithdrawDepositActivity.getPropertyUserInfo().applyMoney = mon;
			// applyMoneyLocal keeps the entered amount so showData can copy it into the record the
			// server returns.
			mWithdrawDepositActivity.getPropertyUserInfo().applyMoneyLocal = mon;
			
			nextSubmit(mIsHasInvoice.isChecked());
			break;
		// Tapping the field forces focus so the keyboard can be opened. Any exception from opening
		// it is only printed.
		case R.id.et_market_contract_divide_withraw_input:
			mWNumInput.setFocusable(true);
			mWNumInput.setFocusableInTouchMode(true);
			mWNumInput.requestFocus();
			try {
				DataTools.openKeyboard(mWNumInput);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void lazyLoad() {}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments must not be null here; the keys "remaining" and "limitMoney" feed the
		// validation in onClick.
		mRemaining = bundle.getDouble("remaining", 0.00);
		mLimitMoney = bundle.getDouble("limitMoney", 2000.00);
		cMPropertyM = new ShopRequest();
		// The cast requires the host to be a WithdrawDepositActivity, which every other method
		// relies on.
		mWithdrawDepositActivity = (WithdrawDepositActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_market_user_withdraw, null,
				false);
		mIsHasInvoice = (CheckBox) view.findViewById(R.id.cb_market_contract_divide_withraw_is_has_invoice);
		mNextSubmit = (Button) view.findViewById(R.id.bt_market_contract_divide_withraw_next);
		mWNumInput = (EditText) view.findViewById(R.id.et_market_contract_divide_withraw_input);
		mTvRemaining = (TextView) view.findViewById(R.id.tv_market_contract_divide_withraw_balance);
		mTvFirstInfo = (TextView) view.findViewById(R.id.tv_hint_first_info);
		
		mWNumInput.setOnClickListener(this);
		mNextSubmit.setOnClickListener(this);
		mTvRemaining.setText("现有金额"+mRemaining+"元");
		mTvFirstInfo.setText("1. 单次提现金额不能小于"+mLimitMoney+"元。");
		return view;
	}
	
	@Override
	protected void onInvisible() {
		super.onInvisible();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	@Override
	public void showData(ResponseData responseData) {
		// Cancelled before the login check, so the bar closes even when that check returns early.
		mWithdrawDepositActivity.cancelProgressBarDialog();
		if (!checkLogin(responseData)) return;
		if (responseData != null
				&& responseData.jsonString != null) {
			WithdrawCashSaveInfo tmp = (WithdrawCashSaveInfo)responseData.obj;
			// The host is updated and the screen changes only when ret is 0 and a parsed object is
			// present.
			if(responseData.ret == 0 && tmp != null){
				WithdrawCashInvoiceInfo info = tmp.info;
				if (info != null) {
					mWithdrawDepositActivity.setInvoiceInfo(info);
				}
				PropertyUser apply = tmp.apply;
				if (apply != null) {
					// The entered amount is copied onto the server's record before it replaces the
					// host's PropertyUser.
					apply.applyMoneyLocal = mWithdrawDepositActivity.getPropertyUserInfo().applyMoneyLocal;
					mWithdrawDepositActivity.setPropertyUserInfo(tmp.apply);
				}
				// The checkbox is read again at reply time, so its current state picks which of
				// the two fragment ids is shown.
				if (mIsHasInvoice.isChecked()) {
					SuperToast.showToast(getActivity(), "提供发票");
					mWithdrawDepositActivity.setCurrentFragment(269488130, null);
				}else{
					mWithdrawDepositActivity.setCurrentFragment(269488149, null);
				}
				
				
			}
			if(DEBUG){
				Log.i(TAG, "-->showData<--"+"responseData.jsonString" + responseData.jsonString);
			}
		}
	}
}
