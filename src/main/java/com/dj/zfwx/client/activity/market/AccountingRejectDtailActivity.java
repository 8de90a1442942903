package com.dj.zfwx.client.activity.market;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.bean.property.AccountingManagerDetail;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.market.utils.function.PopPickerAccountRejectHelper;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import app.api.ShopRequest;
import app.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;

public class AccountingRejectDtailActivity extends ParentActivity implements
		View.OnClickListener, DataCallback {

	private final String TAG = "WithdrawCashDtailActivity";
	private boolean DEBUG = false;

	private ShopRequest mManager;
	private AccountingManagerDetail mTransmitAMDetail;
	private AccountingRejectDtailView mWCDView;
	private PopPickerAccountRejectHelper popPARejectHelper;

	/**
	 * Passed to refuseApply as the request code for this single request.
	 */
	private final int NET_REQUEST_CODE = 1;
	// 拒绝原因
	private List<String> mContentList;
	/**
	 * The default of 4 equals picker index 3 plus 1, the fourth entry of mContentList. It is sent
	 * when the picker was never confirmed.
	 */
	private int mRejectType = 4;// 拒绝类型
	// 拒绝内容
	private StringBuffer mRejectReason;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = this.getIntent().getExtras();

		mManager = new ShopRequest();

		mRejectReason = new StringBuffer();
		mTransmitAMDetail = (AccountingManagerDetail) b
				.getParcelable("WithdrawCashIfo");

		// Must come before the holder is built, because the holder looks its views up in the decor
		// view.
		this.setContentView(R.layout.activity_market_withdraw_cash_reject_detail_layout);

		mWCDView = new AccountingRejectDtailView(this.getWindow()
				.getDecorView());

		mWCDView.mBackView.setOnClickListener(this);
		mWCDView.mTitleView.setText("申请详情");

		mWCDView.mNextButton.setOnClickListener(this);
		mWCDView.mRejectDesSelect.setOnClickListener(this);

		// Must run before the helper is created, because the helper receives mContentList.
		creatRejectList();

		popPARejectHelper = new PopPickerAccountRejectHelper(this,
				mContentList);
		popPARejectHelper.setOnClickOkListener(mClickOkListener);

		mWCDView.mRejectDesInput.setEnabled(true);
		mWCDView.mRejectDesInput.setFocusableInTouchMode(true);
		mWCDView.mRejectDesInput.setFocusable(true);
		mWCDView.mRejectDesInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Scrolls the ScrollView down by its own height; ScrollView clamps the offset to
				// its content, so this reaches the bottom. Returning false lets the EditText still
				// handle the touch for focus and cursor.
				mWCDView.mRootView.scrollTo(0, mWCDView.mRootView.getHeight());

				return false;
			}
		});
		mWCDView.mRejectDesInput.requestFocus();

		setViewDatas(mTransmitAMDetail);
	}

	private void creatRejectList() {
		mContentList = new ArrayList<String>();
		mContentList.add("户名不符");
		mContentList.add("账号不符");
		mContentList.add("金额有误");
		mContentList.add("其他情况");
	}

	/**
	 * Holds every view reference. It is an inner class so it can use the activity's findViewById
	 * and getResources; the toolbar layout is found through the activity, and the other views
	 * through decorView.
	 */
	public class AccountingRejectDtailView {

		private ImageView mBackView;
		private TextView mTitleView;

		private TextView mWithdrawCashMoney;
		private TextView mWCashAplayDate;
		private TextView mWCashGetMoneyDate;// 提现到账日期
		private TextView mWCashUserName;
		private LinearLayout mWCashUserNameLL;
		private LinearLayout mWCashUserIdCardLL;
		private TextView mWCashUserIdCard;
		private TextView mWCashAccountName;
		private LinearLayout mInvoiceTypeLL;
		private TextView mInvoiceTypeTv;
		private TextView mWCashAccountNum;
		private TextView mWCashOpenBank;

		private TextView mRejectDesSelect;// 拒绝描述选择button
		private EditText mRejectDesInput;// 拒绝描述输入框

		private ScrollView mRootView;
		private ImageView mUserIcon;
		private TextView mName;
		private TextView mOrganize;

		private Button mNextButton;

		public AccountingRejectDtailView(View decorView) {

			RelativeLayout rl = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);

			AndroidUtil.setStatusBar(AccountingRejectDtailActivity.this,
					R.color.color_title_blue);
			rl.setBackgroundColor(getResources().getColor(
					R.color.color_title_blue));

			mTitleView = (TextView) decorView
					.findViewById(R.id.market_top_bar_title_label);
			mBackView = (ImageView) decorView
					.findViewById(R.id.market_top_bar_left_back);
			mUserIcon = (ImageView) decorView
					.findViewById(R.id.market_divide_img_user_headicon);
			mName = (TextView) decorView
					.findViewById(R.id.tv_market_withdraw_cash_detail_name);

			mNextButton = (Button) decorView
					.findViewById(R.id.bt_market_contract_withdraw_cash_info_next);
			mOrganize = (TextView) decorView
					.findViewById(R.id.tv_market_withdraw_cash_detail_org);

			mWithdrawCashMoney = (TextView) decorView
					.findViewById(R.id.tv_market_reject_withdraw_cash_money);
			mWCashAplayDate = (TextView) decorView
					.findViewById(R.id.tv_market_reject_withdraw_cash_aplay_date);
			mWCashGetMoneyDate = (TextView) decorView
					.findViewById(R.id.tv_market_reject_withdraw_cash_get_money_date);

			// 有些显示与否
			mWCashUserName = (TextView) decorView
					.findViewById(R.id.tv_market_reject_withdraw_cash_user_name);
			mWCashUserNameLL = (LinearLayout) decorView
					.findViewById(R.id.ll_market_reject_withdraw_cash_user_name);
			mWCashUserIdCardLL = (LinearLayout) decorView
					.findViewById(R.id.ll_market_reject_withdraw_cash_user_id_card);
			mRootView = (ScrollView) decorView.findViewById(R.id.sl_root_view);

			mWCashUserIdCard = (TextView) decorView
					.findViewById(R.id.tv_market_reject_withdraw_cash_user_id_card);
			mWCashAccountName = (TextView) decorView
					.findViewById(R.id.tv_market_reject_withdraw_cash_user_account_name);
			mInvoiceTypeLL = (LinearLayout) decorView
					.findViewById(R.id.ll_market_reject_withdraw_cash_user_account_reject_type);
			mInvoiceTypeTv = (TextView) decorView
					.findViewById(R.id.tv_market_reject_withdraw_cash_user_account_reject_type);
			mWCashAccountNum = (TextView) decorView
					.findViewById(R.id.tv_market_reject_withdraw_cash_user_account_num);
			mWCashOpenBank = (TextView) decorView
					.findViewById(R.id.tv_market_reject_withdraw_cash_user_account_open_bank);

			mRejectDesSelect = (TextView) decorView
					.findViewById(R.id.tv_market_reject_withdraw_cash_inject_des);
			mRejectDesInput = (EditText) decorView
					.findViewById(R.id.et_market_reject_withdraw_cash_user_result_des);

		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.market_top_bar_left_back:
			// Result code 2 is returned for both back paths, since onBackPressed routes here.
			setResult(2);
			this.finish();
			break;
		case R.id.bt_market_contract_withdraw_cash_info_next:
			// 拒绝申请
			rejectAccept();

			break;
		case R.id.tv_market_reject_withdraw_cash_inject_des:
			// The picker is anchored to the selector view; its choice comes back through
			// mClickOkListener.
			popPARejectHelper.show(mWCDView.mRejectDesSelect);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 点击返回键时，执行back按钮的动作
		mWCDView.mBackView.performClick();
	}

	private void setViewDatas(AccountingManagerDetail detail) {

		if (detail == null) {
			return;
		}

		// isInv 0 shows the name and ID card rows, and 1 shows the invoice type row with invName.
		// No other value makes either set visible.
		if (detail.isInv == 0) {
			mWCDView.mWCashUserNameLL.setVisibility(View.VISIBLE);
			mWCDView.mWCashUserIdCardLL.setVisibility(View.VISIBLE);

		} else if (detail.isInv == 1) {
			mWCDView.mInvoiceTypeLL.setVisibility(View.VISIBLE);
			mWCDView.mInvoiceTypeTv.setText(detail.invName + "");

		}

		mWCDView.mWithdrawCashMoney.setText(detail.applyMoney + "");

		String applyTime = detail.createTime;
		if (applyTime != null) {
			// A timestamp written as date 'T' time is shown with a space in place of 'T'.
			mWCDView.mWCashAplayDate.setText(applyTime.replace("T", " "));
		}

		String confirmTime = detail.confirmTime;
		if (confirmTime != null) {
			mWCDView.mWCashGetMoneyDate.setText(confirmTime.replace("T", " "));
		}

		mWCDView.mWCashUserName.setText(detail.applyName + "");
		mWCDView.mWCashUserIdCard.setText(detail.applyCard + "");

		mWCDView.mWCashAccountName.setText(detail.applyBankName + "");
		mWCDView.mWCashAccountNum.setText(detail.applyBankAccount + "");
		mWCDView.mWCashOpenBank.setText(detail.openBank + "");

		mWCDView.mName.setText(detail.applyUsername + "");
		mWCDView.mOrganize.setText(detail.applyStoreName + "");

		// The avatar is cropped round by CircleTransform, with the default icon shown while
		// loading and when loading fails.
		Picasso.with(this)
				.load("https://images.example/photo/" + detail.img)
				.transform(new CircleTransform())
				.placeholder(R.drawable.contract_defult_icon)
				.error(R.drawable.contract_defult_icon)
				.into(mWCDView.mUserIcon);

	}

	/**
	 * 拒绝申请
	 */
	private void rejectAccept() {
		showLoadingProgressBar();
		// 每次提交都重新拼接拒绝内容
		mRejectReason.setLength(0);
		// The reason text is the selector text, one space, then the typed text; choosing "账号不符"
		// and typing nothing gives "账号不符 ".
		if (mWCDView.mRejectDesSelect != null) {
			mRejectReason.append(mWCDView.mRejectDesSelect.getText().toString());
		}
		mRejectReason.append(" ");
		mRejectReason.append(mWCDView.mRejectDesInput.getText().toString());

		// The server reply arrives in showData because this activity is passed as the callback.
		mManager.refuseApply(
				MyApplication.getInstance().getAccess_token(), mRejectType,
				mRejectReason.toString(), mTransmitAMDetail.applyId, this,
				NetBean.class, NET_REQUEST_CODE);
	}

	@Override
	public void showData(ResponseData responseData) {

		cancelProgressBarDialog();
		// A non-zero transport ret or an empty body just returns and leaves the screen open; the
		// dialog is already closed.
		if (responseData.ret != 0 || responseData.jsonString == null) {
			return;
		}
		NetBean obj = null;
		// isInstance guards the cast and is false for a null obj, so any other reply leaves the
		// screen open.
		if (NetBean.class.isInstance(responseData.obj)) {
			obj = (NetBean) responseData.obj;
			if (obj.ret == 0 && "success".equals(obj.msg)) {
				finish();
			}
		}
	}

	/**
	 * 菜单操作
	 */
	PopPickerAccountRejectHelper.OnClickOkListener mClickOkListener = new PopPickerAccountRejectHelper.OnClickOkListener() {

		@Override
		public void onClickOk(int index, String content) {
			// Picker indexes start at 0 and reject types at 1, so the first entry sends type 1.
			mRejectType = index + 1;
			mWCDView.mRejectDesSelect.setText(content + "");
		}

	};

	public void showLoadingProgressBar() {
		// The dialog is attached to the root layout of this screen.
		this.showProgressBarDialog(R.id.rl_activity_market_user_rel_all);
	}

	/**
	 * 关闭进度条
	 */
	@Override
	public void cancelProgressBarDialog() {
		super.cancelProgressBarDialog();
	}

}
