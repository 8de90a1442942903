/*
 * Shows one withdrawal application and lets the user act on it. Each onResume calls refresh, which
 * asks ShopRequest for the detail using requestType, applyId and applyNo from the launch extras.
 * The reply arrives in showData, which, when ret is 0 and msg is "success", stores remainMoney and
 * hands the application to setViewDatas to fill the views by state. The next button either opens
 * WithdrawDepositActivity (state 2) or sends a receipt confirmation. The right title text puts an
 * InvoiceInfoFragment on the back stack, and the holder's mBackViewFunc decides whether back
 * leaves the screen or pops that fragment.
 */
package com.dj.zfwx.client.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.property.AccountingManagerDetail;
import com.dj.zfwx.client.activity.market.bean.property.UPurseGCashNet;
import com.dj.zfwx.client.activity.market.fragment.property.InvoiceInfoFragment;
import com.dj.zfwx.client.activity.market.view.ServiceDialog;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.DataCallback;
import app.api.ShopRequest;

/**@describe  用户提现详情
 *
 */
public class UserWCashDtailActivity extends ParentActivity implements  View.OnClickListener, DataCallback {
	
		
	private final String TAG = "WithdrawCashDtailActivity";
	
	/**
	 * Only gates the Log.i call in showData.
	 */
	private boolean DEBUG = false;
	
	/**
	 * Tag for the detail query in refresh; the confirm request uses NET_REQUEST_CODE_CONFIRM.
	 */
	private final int NET_REQUEST_CODE = 0x01;
	
	private static final int NET_REQUEST_CODE_CONFIRM = 0x00;
	
	private final int NET_REQUEST_CODE_INVOICE = 0x02;

	
	/**
	 * From the "requestType" extra, default 1, forwarded unchanged to getApplyDetail.
	 */
	private int mRequestType;
	
	private long mApplyId;
	
	private String mApplyNo;
	
	/**
	 * remainMoney from the last successful reply, passed to WithdrawDepositActivity as
	 * "remaining".
	 */
	private double mRemainMoney;
	
	/**
	 * Last application shown, set only by setViewDatas; confirmReceiveMoney does nothing while it
	 * is null.
	 */
	private AccountingManagerDetail mTransmitAMDetail;
	
	private WithdrawCashDtailView mWCDView;


	/**
	 * Created in onCreate and used by both requests; passing this as the callback routes both
	 * replies to showData.
	 */
	private ShopRequest cMPropertyM;
	
	/**发票信息*/
	private InvoiceInfoFragment mInvoiceFragment;
	
	private FragmentManager mFragmentManager;

	/**@describe 查询详情*/
	private void refresh() {
		// Runs on every onResume, so the detail reloads whenever the screen returns to the front,
		// for example after WithdrawDepositActivity closes.
		cMPropertyM.getApplyDetail(MyApplication.getInstance().getAccess_token(), mRequestType, mApplyId, mApplyNo, this, UPurseGCashNet.class, NET_REQUEST_CODE);
	}

	   
	private void confirmReceiveMoney() {
		if(mTransmitAMDetail == null) {
			return;
		}
		
		// State 2 is the refused case, where the button reads "重新填写", so it opens the deposit form
		// with the stored balance instead of confirming.
		if(mTransmitAMDetail.state == 2) {
			//填写提现信息
			Intent intent = new Intent(UserWCashDtailActivity.this, WithdrawDepositActivity.class);
			
			Bundle bundle = new Bundle();
			if(mTransmitAMDetail != null) {
				bundle.putDouble("remaining", mRemainMoney);
			}
			
			intent.putExtras(bundle);
			
			startActivity(intent);
			return;
		}
		
		if(mTransmitAMDetail == null) {
			return;
		}
		
		// Every other state sends the confirmation for the stored applyId. The reply comes back
		// through the same showData path, which does not check the request code.
		cMPropertyM.confirmReceiveMoneyForApply(MyApplication.getInstance().getAccess_token(), mTransmitAMDetail.applyId, this, UPurseGCashNet.class, NET_REQUEST_CODE_CONFIRM, true);
	}

	//显示提现详情
	private void setViewDatas(AccountingManagerDetail amDetail) {
		// A null detail leaves both the views and mTransmitAMDetail unchanged.
		if(amDetail == null) {
			return;
		}
		
		//用于传值
		mTransmitAMDetail = amDetail;
		
		//显示发票信息
		if(amDetail.isInv == 0) {
			mWCDView.mPayTaxesTypeDes.setVisibility(View.GONE);
		}else {
			mWCDView.mPayTaxesTypeDes.setVisibility(View.VISIBLE);
			mWCDView.mPayTaxesType.setText(""+amDetail.invName);
		}
				
		//显示状态
		if(amDetail.state == 0) {//等待审核
			mWCDView.mState.setText("等待审核");
			mWCDView.mUserAcceptDate.setTextColor(0xfffc6621);//已经受理元素颜色
			mWCDView.mUserConfirmDate.setTextColor(0xff777e8c);//申请时间元素颜色
			mWCDView.mUserGatheringDate.setTextColor(0xff777e8c);//确认到账元素颜色
			mWCDView.mUserAcceptDate.setText("等待受理");
			mWCDView.mUserGatheringDate.setText("未确认到账");
			
			if(!TextUtils.isEmpty(amDetail.acceptDate)) {
				mWCDView.mUserAcceptDate.setText(""+amDetail.acceptDate.replace("T", " "));
			}
			
			mWCDView.mNextButton.setText("收到款了");
			// Disabled while the application awaits review, so confirmReceiveMoney cannot be
			// reached from the button in state 0.
			mWCDView.mNextButton.setEnabled(false);
			
		}else if(amDetail.state == 1) {//审核通过(未确认到账)
			mWCDView.mUserAcceptDate.setTextColor(0xff777e8c);//已经受理元素颜色
			mWCDView.mUserConfirmDate.setTextColor(0xff777e8c);//申请时间元素颜色
			mWCDView.mUserGatheringDate.setTextColor(0xfffc6621);//确认到账元素颜色
			mWCDView.mState.setText("审核通过");
			if(!TextUtils.isEmpty(amDetail.acceptDate)) {
				mWCDView.mUserAcceptDate.setText(""+amDetail.acceptDate.replace("T", " "));
			}
			mWCDView.mUserGatheringDate.setText("未确认到账");
			mWCDView.mNextButton.setText("收到款了");
			mWCDView.mNextButton.setEnabled(true);
			
		}else if(amDetail.state == 2) {//已经拒绝(重新填写)
			// The refused state shows both divider lines and reuses the gathering-date row for the
			// refuse reason, relabelling its description.
			mWCDView.mUserInfoDLine.setVisibility(View.VISIBLE);
			mWCDView.mUserInfoDLine2.setVisibility(View.VISIBLE);
			mWCDView.mUserGatheringDateDes.setText("拒绝原因：");
			mWCDView.mState.setTextColor(0xffff0000);
			mWCDView.mState.setText("审核未通过");
			if(!TextUtils.isEmpty(amDetail.acceptDate)) {
				mWCDView.mUserAcceptDate.setText(""+amDetail.acceptDate.replace("T", " "));
			}
			mWCDView.mUserGatheringDate.setText(""+amDetail.refuseReason);
			mWCDView.mNextButton.setText("重新填写");
			mWCDView.mNextButton.setEnabled(true);
			
		}else if(amDetail.state == 3) {//提现成功
			mWCDView.mUserAcceptDate.setTextColor(0xff777e8c);//已经受理元素颜色
			mWCDView.mUserConfirmDate.setTextColor(0xff777e8c);//申请时间元素颜色
			mWCDView.mUserGatheringDate.setTextColor(0xff777e8c);//确认到账元素颜色
			mWCDView.mState.setText("成功提现");
			if(!TextUtils.isEmpty(amDetail.acceptDate)) {
				mWCDView.mUserAcceptDate.setText(""+amDetail.acceptDate.replace("T", " "));
			}
			
			if(!TextUtils.isEmpty(amDetail.confirmTime)) {
				mWCDView.mUserGatheringDate.setText(""+amDetail.confirmTime.replace("T", " "));
			}

			// Success disables the button and leaves its text as it was.
			mWCDView.mNextButton.setEnabled(false);
			
		}else if(amDetail.state == 100000000) {//确认到账(待审核)
			mWCDView.mUserAcceptDate.setTextColor(0xff777e8c);//已经受理元素颜色
			mWCDView.mUserConfirmDate.setTextColor(0xff777e8c);//申请时间元素颜色
			mWCDView.mState.setText("审核中");
			if(!TextUtils.isEmpty(amDetail.acceptDate)) {
				mWCDView.mUserAcceptDate.setText(""+amDetail.acceptDate.replace("T", " "));
			}
			mWCDView.mUserGatheringDate.setTextColor(0xfffc6621);//确认到账元素颜色
			mWCDView.mUserGatheringDate.setText("未确认到账");
			mWCDView.mNextButton.setText("收到款了");
			mWCDView.mNextButton.setEnabled(true);
		}
		

		// The fields below are set for every state, including states with no branch.
		mWCDView.mPrice.setText(""+amDetail.applyMoney);
		
	    	
		// createTime is only null-checked, while acceptDate and confirmTime are also skipped when
		// empty.
		if(amDetail.createTime != null) {
			mWCDView.mUserConfirmDate.setText(""+amDetail.createTime.replace("T", " "));
		}
		
    	mWCDView.mUserInfoAccounting.setText("" + amDetail.applyBankName);
    	
    	mWCDView.mUserInfoAccountingNum.setText("" + amDetail.applyBankAccount);
    	mWCDView.mUserInfoOpenBank.setText("" + amDetail.openBank);
	}


	@Override
	public void onBackPressed() {
		// Sends the hardware back key through the title back arrow's click, so both share the
		// logic in onClick.
		mWCDView.mBackView.performClick();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.market_top_bar_left_back) {
			// In normal mode the activity sets result 11 and finishes; in invoice mode it pops the
			// invoice fragment and restores the normal title bar.
			if(mWCDView.mBackViewFunc == mWCDView.BACK_FUNC_NORMAL) {
				setResult(11);
				finish();
			}else {
				getSupportFragmentManager().popBackStack();
				setViewShow(mWCDView.BACK_FUNC_NORMAL);		
			}
			
		}else if(id == R.id.tv_market_top_bar_right) {
			//生成发票信息页面
			//获取信息Fragment
			setViewShow(mWCDView.BACK_FUNC_INVOICE);
			
			Bundle arg = new Bundle();
			arg.putBoolean("IS_SHOW_TITLE", false);
			mInvoiceFragment.setArguments(arg);
			
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
		
			transaction.replace(R.id.fl_invoice_info_replace_layout, mInvoiceFragment);
			transaction.addToBackStack(null);
			transaction.commit();
			
		}else if(id == R.id.bt_market_contract_withdraw_cash_info_next) {
			// confirmReceiveMoney picks between reopening the form and confirming receipt, based
			// on the stored state.
			confirmReceiveMoney();
			
		}else if(id == R.id.tv_market_contract_withdraw_cash_info_not_get) {
			new ServiceDialog(this).toggle();
			
		}
		
	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras: "requestType" (default 1), "applyId" (default
		// -1L) and "applyNo".
		Bundle bundleExtra = getIntent().getExtras();
		mFragmentManager = getSupportFragmentManager();

		cMPropertyM = new ShopRequest();
		mRequestType = bundleExtra.getInt("requestType", 1);
		mApplyId = bundleExtra.getLong("applyId", -1L);
		mApplyNo = bundleExtra.getString("applyNo");
		setContentView(R.layout.activity_market_user_withdraw_cash_detail_layout);
		// Must follow setContentView, because the holder looks its views up in the decor view.
		mWCDView = new WithdrawCashDtailView(getWindow().getDecorView());
		mWCDView.mBackView.setOnClickListener(this);
		mWCDView.mTitleView.setText("提现详情");
		mWCDView.mTitleRightView.setText("发票信息");
		mWCDView.mTitleRightView.setVisibility(View.VISIBLE);
		mWCDView.mTitleRightView.setOnClickListener(this);
		mWCDView.mUserNotGeMoney.setOnClickListener(this);
		// Runs before any reply has arrived; the screen is filled by showData after refresh in
		// onResume.
		setViewDatas(mTransmitAMDetail);
		mWCDView.mNextButton.setOnClickListener(this);
		// One invoice fragment instance, reused by each tap on the right title text.
		mInvoiceFragment = new InvoiceInfoFragment();
	}

	
	@Override
	public void cancelProgressBarDialog() {
		super.cancelProgressBarDialog();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Also performs the first load, since onResume follows onCreate.
		refresh();
	}
	
	
	/**
	 * @param backViewFunc
	 *            返回键功能：1为提现信息，其他为发票信息
	 */
	public void setViewShow(int backViewFunc) {
		
		// onClick reads this value to choose between finishing and popping the invoice fragment.
		mWCDView.mBackViewFunc = backViewFunc;
		
		if (mWCDView.mBackViewFunc == mWCDView.BACK_FUNC_NORMAL) {
			mWCDView.mTitleView.setText("提现信息");
			mWCDView.mTitleRightView.setVisibility(View.VISIBLE);
		} else {
			mWCDView.mTitleRightView.setVisibility(View.GONE);
			mWCDView.mTitleView.setText("发票信息");
		}
	}

	/**提现详情布局类*/
	public class WithdrawCashDtailView {
		
		/**
		 * Values for mBackViewFunc: 1 is the withdrawal view, and any other value is treated as
		 * the invoice view.
		 */
		private static final int BACK_FUNC_INVOICE = 2;

		private static final int BACK_FUNC_NORMAL = 1;

		public int mBackViewFunc = BACK_FUNC_NORMAL;
		
		/**标题布局*/
		private ImageView mBackView;

		private TextView mTitleView;

		private View mTitleRootView;
		
		private TextView mTitleRightView; 
		
		private RelativeLayout mUWCashInfoLayout;
		
		/**(状态)元素*/
		private TextView mState;
		
		/**(价格)元素*/
		private TextView mPrice;
		
		/**(申请时间)元素*/
		private TextView mUserConfirmDate;
		
		/**(已经受理)元素*/
		private TextView mUserAcceptDate;
		
		/**(确认的时间)未确认到账元素*/
		private TextView mUserGatheringDate;
		
		/**(没有收到款)元素*/
		private TextView mUserNotGeMoney;
		
		/**(确认到账)描述元素，拒绝时显示拒绝原因*/
		private TextView mUserGatheringDateDes;
		
		/**收到钱了或者重新填写*/
		private Button mNextButton;
		
		/**收款账户名元素*/
		private TextView mUserInfoAccounting;
		
		/**收款账号元素*/
		private TextView mUserInfoAccountingNum;
	
		/**纳税类型描述，有发票时显示*/
		private TextView mPayTaxesTypeDes;
		
		private TextView mPayTaxesType;
		
		/**收款开户银行元素*/
		private TextView mUserInfoOpenBank;
		
		private View mUserInfoDLine;
		
		private View mUserInfoDLine2;
		
		
		
		/**@describe 构造函数*/
		public  WithdrawCashDtailView(View view) {
			
			// The toolbar is found through the activity rather than the passed view; both it and
			// the status bar get color_title_blue.
			RelativeLayout mToolBar = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
			AndroidUtil.setStatusBar(UserWCashDtailActivity.this,R.color.color_title_blue);
			mToolBar.setBackgroundColor(getResources().getColor(R.color.color_title_blue));

			mTitleView = (TextView) view.findViewById(R.id.market_top_bar_title_label);
			mTitleRootView = view.findViewById(R.id.message_top_bar);
			mTitleRightView = (TextView) view.findViewById(R.id.tv_market_top_bar_right);
			mBackView = (ImageView) view.findViewById(R.id.market_top_bar_left_back);
			
			
			mUWCashInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_market_contract_divide_info_confirm_account);
			
			mState = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_detail_state);
			
			mPrice = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_detail_price);
			
			mUserConfirmDate = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_date);
			
			mUserAcceptDate = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_account_name);
			
			mUserGatheringDate = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_account_num);
			
			mUserNotGeMoney = (TextView) view.findViewById(R.id.tv_market_contract_withdraw_cash_info_not_get);
			
			mUserGatheringDateDes = (TextView) view.findViewById(R.id.tv_market_withdraw_cash_invoice_des_detail_getmoney_des);
		
			mNextButton = (Button) view.findViewById(R.id.bt_market_contract_withdraw_cash_info_next);
			
			mUserInfoAccounting = (TextView) view.findViewById(R.id.tv_market_contract_divide_info_confirm_body_account_m_account);

			mUserInfoAccountingNum = (TextView) view.findViewById(R.id.tv_market_contract_divide_info_confirm_body_account_m_num_account);
			
			mPayTaxesTypeDes = (TextView) view.findViewById(R.id.tv_market_contract_divide_info_confirm_body_account_type_des);
			
			mPayTaxesType = (TextView) view.findViewById(R.id.tv_market_contract_divide_info_confirm_body_account_type);
			
			mUserInfoOpenBank = (TextView) view.findViewById(R.id.tv_market_contract_divide_info_confirm_body_account_open_bank);
			
			mUserInfoDLine = view.findViewById(R.id.v_market_contract_divide_line_lq);
			
			mUserInfoDLine2 = view.findViewById(R.id.v_market_contract_divide_line_l);
			
		}
		
	}
	

	@Override
	public void showData(ResponseData data) {
		// Stops when ParentActivity's checkLogin rejects the reply.
		if(!checkLogin(data)) return;
		// A reply without a JSON string or parsed object is dropped silently.
		if(data.jsonString == null || data.obj == null) {
			return;
		}
		UPurseGCashNet netRet = (UPurseGCashNet)data.obj;
		if(DEBUG) {
			Log.i("WithdrawCashDtail", netRet.msg + "-code:"+netRet.ret+"-errCode:" + data.errCode);
		}
		
		// Both conditions must hold; on any other reply the screen and mRemainMoney stay as they
		// were.
		if(netRet.ret == 0 && "success".equals(netRet.msg)) {
			mRemainMoney = netRet.remainMoney;
			setViewDatas(netRet.apply);
		}
		
	}

	public void showLoadingProgressBar() {
		// Passes the root layout's id to ParentActivity's progress dialog.
		showProgressBarDialog(R.id.rl_activity_market_user_rel_all);
	}
}
