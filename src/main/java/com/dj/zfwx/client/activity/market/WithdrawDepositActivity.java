/*
 * Runs a multi-step withdrawal flow inside one activity, where each step is a fragment added to a
 * container view and shown over the earlier ones. setCurrentFragment moves the flow forward: it
 * updates the top-bar title, pushes the step key onto mPageIds, adds the fragment hidden and then
 * shows it. onBackPressed pops that key stack, retitles from the new top and lets the fragment
 * back stack undo the last add. mPageDictionary maps step keys to container ids and must be filled
 * before any title or navigation call. mPageIds is saved across recreation through the
 * instance-state bundle.
 */
package com.dj.zfwx.client.activity.market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.property.ChildInfo;
import com.dj.zfwx.client.activity.market.bean.property.PropertyUser;
import com.dj.zfwx.client.activity.market.bean.property.WithdrawCashInvoiceInfo;
import com.dj.zfwx.client.activity.market.fragment.property.CompanyInfoFragment;
import com.dj.zfwx.client.activity.market.fragment.property.GatheringInfoFragment;
import com.dj.zfwx.client.activity.market.fragment.property.GatheringLastFragment;
import com.dj.zfwx.client.activity.market.fragment.property.InfoConfirmationFragment;
import com.dj.zfwx.client.activity.market.fragment.property.InvoiceInfoFragment;
import com.dj.zfwx.client.activity.market.fragment.property.RatepayingInfoFragment;
import com.dj.zfwx.client.activity.market.fragment.property.WithdrawFragment;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 物业提现
 */
public class WithdrawDepositActivity extends ParentActivity implements View.OnClickListener {

	/**
	 * Back arrow. Its visibility also acts as a flag: once the completed-application title hides
	 * it, onBackPressed finishes the activity instead of stepping back.
	 */
	private ImageView mBackView; // 上一页

	private String TAG = "WithdrawDepositActivity";

	private int mCurrentBackIdTag; // 当前页
	private FragmentManager mFmanager;
	private RelativeLayout mTopToolsView;// 顶部布局
	private List<String> mListDatas;
	/**
	 * Shared through getInvoiceInfo/setInvoiceInfo; stays null until setInvoiceInfo is called.
	 */
	public WithdrawCashInvoiceInfo mInvoiceInfo; // 查询发票信息
	/**
	 * Starts as an empty object, so getPropertyUserInfo returns non-null until setPropertyUserInfo
	 * replaces it.
	 */
	public PropertyUser mPropertyUser = new PropertyUser(); // 个人基础信息
	private ChildInfo mChildInfo; // 选中子账号

	/**
	 * Step keys stored in mPageIds and used as keys of mPageDictionary. They are not view ids, and
	 * each must be distinct so the switch statements compile and the map holds one entry per step.
	 */
	public final static int ID_FRAGMENT_WITHDRAW = 0X1010_1000; // 提现
	public final static int ID_FRAGMENT_COMPANY_INFO = 0X1010_1002; // 企业信息
	public final static int ID_FRAGMENT_GATHERING_INFO = 0X1010_1003; // 收款信息
	public final static int ID_FRAGMENT_INFO_CONFIRMATION = 0X1010_1004; // 信息确认
	public final static int ID_FRAGMENT_GATHERING_LAST = 0X1010_1005; // 完成申请
	public final static int ID_FRAGMENT_INVOICE = 0X1010_1001; // 发票信息
	public final static int ID_FRAGMENT_RATEPAYING_INFO = 0X1010_1015; // 纳税信息

	private TextView mTvTitleView;

	private TextView mTvTitleRightView;

	/**
	 * Stack of step keys with the top at the end. The first push also seeds ID_FRAGMENT_WITHDRAW,
	 * so the stack is [W, W] after start and [W, W, I] after opening the invoice step.
	 */
	private List<Integer> mPageIds; // 保存ID值，倒着取

	/**
	 * Step key to hosting container id; setCurrentTitleInfo and setTopBarRightJump switch on the
	 * container id rather than the key.
	 */
	private HashMap<Integer, Integer> mPageDictionary; // 保存页面ID

	/**
	 * Read from the intent extras and handed to the withdraw fragment, as is mLimitMoney.
	 */
	private double mRemaining; // 钱包余额

	private double mLimitMoney; // 提现额度

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_user_withdraw_divide_control);
		initData();
		// On recreation the fragment manager restores its own fragments and back stack, so only
		// the key stack and title are rebuilt here; no first fragment is added again.
		ArrayList<Integer> savedIds = savedInstanceState != null ? savedInstanceState.getIntegerArrayList("pageIds") : null;
		if (savedIds != null && !savedIds.isEmpty() && mPageIds != null) {
			initTopView();
			// initData has just created an empty list, so addAll reproduces the saved stack
			// exactly.
			mPageIds.addAll(savedIds);
			setCurrentTitleInfo(mPageIds.get(mPageIds.size() - 1));
		} else {
			initView();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mPageIds != null) {
			// Copied because putIntegerArrayList needs an ArrayList, while the field is declared
			// as a List.
			outState.putIntegerArrayList("pageIds", new ArrayList<Integer>(mPageIds));
		}
	}

	private void initData() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Falls back to -1 for the balance and 2000 for the limit when a key is absent.
			mRemaining = extras.getDouble("remaining", -1);
			mLimitMoney = extras.getDouble("limitMoney", 2000);
			// The manager, key stack and dictionary are created only when the intent carries
			// extras; otherwise they stay null.
			mFmanager = getSupportFragmentManager();
			mPageIds = new ArrayList<Integer>();
			initDictionary();
		}
	}

	/**
	 * 初始化页面ID
	 */
	private void initDictionary() {
		mPageDictionary = new HashMap<Integer, Integer>();
		mPageDictionary.put(ID_FRAGMENT_WITHDRAW, R.id.fl_fragment_replace_withdraw_deposit);
		mPageDictionary.put(ID_FRAGMENT_COMPANY_INFO, R.id.fl_fragment_replace_company_info);
		mPageDictionary.put(ID_FRAGMENT_GATHERING_INFO, R.id.fl_fragment_replace_gathering_info);
		mPageDictionary.put(ID_FRAGMENT_INVOICE, R.id.fl_fragment_replace_withdraw_invoice_info);
		mPageDictionary.put(ID_FRAGMENT_RATEPAYING_INFO, R.id.fl_fragment_replace_ratepaying_info);
		mPageDictionary.put(ID_FRAGMENT_INFO_CONFIRMATION, R.id.fl_fragment_replace_info_confirmation);
		mPageDictionary.put(ID_FRAGMENT_GATHERING_LAST, R.id.fl_fragment_replace_gathering_last);
	}

	private void initView() {
		initTopView();
		// The first step is added without a back-stack entry, so pressing back from it falls
		// through to the activity's default behaviour.
		setCurrentFragment(ID_FRAGMENT_WITHDRAW, null);

	}

	/**
	 * 初始化顶部
	 */
	private void initTopView() {
		mTopToolsView = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
		mTvTitleView = (TextView) findViewById(R.id.market_top_bar_title_label);
		mTvTitleRightView = (TextView) findViewById(R.id.tv_market_top_bar_right);
		mBackView = (ImageView) findViewById(R.id.market_top_bar_left_back);
		// Both the back arrow and the right-side label are routed to onClick.
		mBackView.setOnClickListener(this);
		mTvTitleRightView.setOnClickListener(this);
		AndroidUtil.setStatusBar(this, R.color.color_title_blue);
		mTopToolsView.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
	}

	private void setTopBarRightJump(int currentId) {
		// Looks up the container id for the current step. Only the withdraw step's right label
		// opens the invoice step; setCurrentTitleInfo hides the label on the other steps.
		int id = mPageDictionary.get(currentId);
		if (id == R.id.fl_fragment_replace_withdraw_deposit) { // 跳转到发票信息页面
			setCurrentFragment(ID_FRAGMENT_INVOICE, null);
		}
	}

	private void setDateDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.market_top_bar_left_back: // 上一页
			onBackPressed();
			break;
		case R.id.tv_market_top_bar_right: // 顶部右侧按钮
			// The stack may be null or empty before the first step, so the top is read only when
			// it exists.
			if (mPageIds != null && mPageIds.size() != 0) {
				int currentId = mPageIds.get(mPageIds.size() - 1);
				setTopBarRightJump(currentId);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置当前Fragment
	 * 
	 * @param fragmentId
	 * @param extras
	 *
	 */
	public void setCurrentFragment(int fragmentId, Bundle extras) {
		// The title and stack update run first, for every key, before the switch below picks a
		// fragment.
		setCurrentTitleInfo(fragmentId);
		addIdInQuee(fragmentId);
		switch (fragmentId) {
		case ID_FRAGMENT_WITHDRAW: // 提现
			// The withdraw step builds its own arguments from the stored balance and limit and
			// ignores extras.
			Bundle bundle = new Bundle();
			bundle.putDouble("remaining", mRemaining);
			bundle.putDouble("limitMoney", mLimitMoney);
			WithdrawFragment withdrawFragment = new WithdrawFragment();
			withdrawFragment.setArguments(bundle);
			String tag1 = WithdrawFragment.class.toString();
			// false keeps the base step off the back stack, so back never removes it.
			addFragment(withdrawFragment, false, R.id.fl_fragment_replace_withdraw_deposit, tag1);
			showFragment(withdrawFragment);
			break;
		case ID_FRAGMENT_INVOICE: // 发票
			String tag2 = InvoiceInfoFragment.class.toString();
			InvoiceInfoFragment invoiceInfoFragment = new InvoiceInfoFragment();
			// extras are passed unchanged and are null when the step is opened from the top-bar
			// label.
			invoiceInfoFragment.setArguments(extras);
			addFragment(invoiceInfoFragment, true, R.id.fl_fragment_replace_withdraw_invoice_info, tag2);
			showFragment(invoiceInfoFragment);
			break;
		case ID_FRAGMENT_RATEPAYING_INFO: // 纳税信息
			String te = RatepayingInfoFragment.class.toString();
			RatepayingInfoFragment ratepayingInfoFragment = new RatepayingInfoFragment();
			addFragment(ratepayingInfoFragment, true, R.id.fl_fragment_replace_ratepaying_info, te);
			showFragment(ratepayingInfoFragment);
			break;
		case ID_FRAGMENT_COMPANY_INFO: // 企业信息
			String name3 = CompanyInfoFragment.class.toString();
			CompanyInfoFragment companyInfoFragment = new CompanyInfoFragment();
			addFragment(companyInfoFragment, true, R.id.fl_fragment_replace_company_info, name3);
			showFragment(companyInfoFragment);
			break;
		case ID_FRAGMENT_GATHERING_INFO: // 收款信息
			String name4 = GatheringInfoFragment.class.toString();
			GatheringInfoFragment gatheringInfoFragment = new GatheringInfoFragment();
			addFragment(gatheringInfoFragment, true, R.id.fl_fragment_replace_gathering_info, name4);
			showFragment(gatheringInfoFragment);
			break;
		case ID_FRAGMENT_INFO_CONFIRMATION: // 信息确认
			String name5 = InfoConfirmationFragment.class.toString();
			InfoConfirmationFragment infoConfirmationFragment = new InfoConfirmationFragment();
			addFragment(infoConfirmationFragment, true, R.id.fl_fragment_replace_info_confirmation, name5);
			showFragment(infoConfirmationFragment);
			break;
		case ID_FRAGMENT_GATHERING_LAST: // 完成申请
			String name6 = GatheringLastFragment.class.toString();
			GatheringLastFragment gatheringLastFragment = new GatheringLastFragment();
			// Placed in the info-confirmation container, over the confirmation fragment. Its title
			// still comes from the key's gathering-last mapping.
			addFragment(gatheringLastFragment, true, R.id.fl_fragment_replace_info_confirmation, name6);
			showFragment(gatheringLastFragment);
			break;
		}

	}

	/**
	 * 将各个页面栈ID存放到页面ID队列
	 * 
	 * @param fragmentId
	 */
	private void addIdInQuee(int fragmentId) {
		if (mPageIds != null) {
			if (mPageIds.size() == 0) { // 由于是主页为依托所以默认为主页的页面ID
				mPageIds.add(ID_FRAGMENT_WITHDRAW);
			}
			mPageIds.add(fragmentId);
		}
	}

	/**
	 * 根据fragmentId设置顶部标题等信息
	 * 
	 * @param fragmentID
	 */
	private void setCurrentTitleInfo(int fragmentID) {
		int pageID = mPageDictionary.get(fragmentID);
		// Text sizes are reset on every call, before the per-step texts.
		mTvTitleRightView.setTextSize(17);
		mTvTitleView.setTextSize(19);
		switch (pageID) {
		case R.id.fl_fragment_replace_withdraw_deposit: // 提现
			mTvTitleView.setText("提现");
			mTvTitleRightView.setText("发票信息");
			mTvTitleRightView.setVisibility(View.VISIBLE);
			break;
		case R.id.fl_fragment_replace_withdraw_invoice_info: // 发票信息
			mTvTitleView.setText("发票信息");
			mTvTitleRightView.setText("关闭");
			mTvTitleRightView.setVisibility(View.GONE);
			break;
		case R.id.fl_fragment_replace_company_info: // 企业信息
			mTvTitleView.setText("企业信息");
			mTvTitleRightView.setText("");
			mTvTitleRightView.setVisibility(View.GONE);
			break;
		case R.id.fl_fragment_replace_ratepaying_info: // 纳税信息
			mTvTitleView.setText("纳税信息");
			mTvTitleRightView.setText("");
			mTvTitleRightView.setVisibility(View.GONE);
			break;
		case R.id.fl_fragment_replace_gathering_info: // 收款信息
			mTvTitleView.setText("收款账号信息");
			mTvTitleRightView.setText("");
			mTvTitleRightView.setVisibility(View.GONE);
			break;
		case R.id.fl_fragment_replace_info_confirmation: // 信息确认
			mTvTitleView.setText("确认提现信息");
			mTvTitleRightView.setText("");
			mTvTitleRightView.setVisibility(View.GONE);
			break;
		case R.id.fl_fragment_replace_gathering_last: // 完成申请
			mTvTitleView.setText("申请成功");
			mTvTitleRightView.setText("");
			// The only place the back arrow is hidden; onBackPressed checks this visibility and
			// finishes the activity.
			mBackView.setVisibility(View.GONE); // 完成申请之后不能返回只能关闭
			mTvTitleRightView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 添加一个fragment
	 * 
	 * @param fragment
	 * @param groupID
	 * @param tag
	 */
	private void addFragment(Fragment fragment, boolean isHide, int groupID, String tag) {
		if (fragment != null) {
			FragmentTransaction transaction = mFmanager.beginTransaction();
			// The fragment's own tag is its class string; the tag argument only names the
			// back-stack entry.
			transaction.add(groupID, fragment, fragment.getClass().toString());
			// With isHide true the transaction is recorded, so a back press removes the fragment
			// again.
			if (isHide) {
				transaction.addToBackStack(tag);
			}
			// The fragment is added hidden in this transaction, and showFragment reveals it in a
			// second one that carries the transition.
			transaction.hide(fragment);
			transaction.commit();
		}
	}

	/**
	 * 给定一个fragment进行显示
	 * 
	 * @param fragment
	 */
	private void showFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction transaction = mFmanager.beginTransaction();
			// Every step appears with the close transition.
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			transaction.show(fragment);
			transaction.commit();
		}
	}

	/**
	 * 给定一个fragment进行显示
	 *
	 */
	private void showF(Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction transaction = mFmanager.beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
			transaction.show(fragment);
			transaction.commit();
		}
	}

	/**
	 * 给定一个fragment进行隐藏
	 * 
	 * @param fragment
	 */
	private void hideFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentTransaction transaction = mFmanager.beginTransaction();
			transaction.hide(fragment);
			transaction.commit();
		}
	}

	private void refreshList() {

	}

	protected void loadMoreList() {

	}

	/**
	 * 显示进度条
	 */
	public void showLoadingProgressBar() {
		// Shows the ParentActivity progress dialog over the root layout.
		showProgressBarDialog(R.id.activity_market_user_rel_all);
	}

	/**
	 * 取消进度条
	 */
	@Override
	public void cancelProgressBarDialog() {
		super.cancelProgressBarDialog();
	}

	public WithdrawCashInvoiceInfo getInvoiceInfo() {
		return mInvoiceInfo;
	}

	public void setInvoiceInfo(WithdrawCashInvoiceInfo invoiceInfo) {
		mInvoiceInfo = invoiceInfo;
	}

	public PropertyUser getPropertyUserInfo() {
		return mPropertyUser;
	}

	public void setPropertyUserInfo(PropertyUser propertyUser) {
		this.mPropertyUser = propertyUser;
	}

	public void setChildInfo(ChildInfo childInfo) {
		this.mChildInfo = childInfo;
	}

	/**
	 * 点击返回键时处理点击事件
	 */
	@Override
	public void onBackPressed() {
		if (mPageIds != null && mPageIds.size() != 0) {
			// Example: [W, W, I] loses I, the top is W, the title becomes withdraw, and super pops
			// the invoice add. From [W, W] the stack becomes [W], and super finds no fragment
			// entry to pop, so the activity's default handling runs.
			int currentId = mPageIds.remove(mPageIds.size() - 1); // 删除最上面的页面ID
			int i = mPageIds.get(mPageIds.size() - 1);
			setCurrentTitleInfo(i);
			// On the completed step the arrow is hidden, so the activity closes without popping
			// any fragment.
			if (mBackView.getVisibility() == View.GONE) {
				finish();
			} else {
				if (mPageIds.get(mPageIds.size() - 1) != R.id.fl_fragment_replace_gathering_last) { // 完成之后只能点击返回键...
					super.onBackPressed();
				}
			}

		}

	}

}
