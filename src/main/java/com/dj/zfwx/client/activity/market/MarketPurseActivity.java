/*
 * Shows the signed-in user's wallet: a paged list of money records with a header that holds the
 * latest unconfirmed payout and income, expenditure and balance totals. Every list load goes
 * through refreshList or loadMoreList to ShopRequest, and the response returns through showData
 * with a request code that selects either setViewValues or confirmSuccess. mListDatas is the list
 * the adapter shows, so it is cleared on a refresh and appended to on load-more. The filter state
 * (mRequestType, mRequestDate) is changed by the radio group, the date picker and the
 * pull-to-refresh frame, and each of these sends the filter with the next request. Record and
 * withdraw screens are started from here, and a matching result reloads the list.
 */
package com.dj.zfwx.client.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.adapter.MarketADivideAdapter;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.bean.PointDailyRequestBean;
import com.dj.zfwx.client.activity.market.bean.property.AccountingManagerDetail;
import com.dj.zfwx.client.activity.market.bean.property.TotalStatistics;
import com.dj.zfwx.client.activity.market.bean.property.UserParseDetail;
import com.dj.zfwx.client.activity.market.bean.property.UserParseNotDivide;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.function.PopPickerHelper;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;

import app.callback.DataCallback;
import app.api.ShopRequest;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/** 用户钱包 */
public class MarketPurseActivity extends ParentActivity implements
		View.OnClickListener, DataCallback, AdapterView.OnItemClickListener {

	/**
	 * Sent as the "from" extra when a type 5 record opens AccountingPointCopyrightActivity.
	 */
	public static final String FROM = "MarketPurseActivity";
	private final String TAG = "MarketPurseActivity";
	private boolean DEBUG = false;
	/**
	 * Request code shared by the first page and load-more; showData sends its responses to
	 * setViewValues.
	 */
	private final int NET_REQUEST_CODE = 1;// 初始化,上拉刷新,下拉加载
	/**
	 * Request code for the confirm-receipt call; its response only triggers a full reload.
	 */
	private final int NET_REQUEST_CODE_CONFIRM = 2;// 确认收款

	/**
	 * The same list object is handed to MarketPurseView's adapter, so any change to it needs
	 * notifyDataSetChanged.
	 */
	private List<AccountingManagerDetail> mListDatas;
	private ShopRequest cMPropertyM;
	/**
	 * Set before every request so that showData knows whether to clear the list and end the pull
	 * gesture, or only end the load-more footer.
	 */
	private boolean mCurrentRefresh;// false 加载更多 true 下拉刷新
	private final int INIT_PAGE_NUMBER = 1;
	/**
	 * Page to request next; refreshList resets it to 1 and setViewValues advances it only while
	 * more records remain.
	 */
	private int mPageNumber = INIT_PAGE_NUMBER;// 页码
	private int mPageSize = 20;// 页大小

	private MarketPurseView mMPView;
	private UserParseNotDivide mNotDivide;
	private TotalStatistics mTotal;
	private PopPickerHelper mPopPickerHelper;
	/**
	 * Sent with every list request; the radio group sets 1 or 2 and a date pick resets it to 0.
	 */
	private int mRequestType = 0;// 0 全部 1 收入 2 支出
	/**
	 * Starts as today's yyyy-MM-dd from initView; after that it holds whatever string the date
	 * picker returns.
	 */
	private String mRequestDate = "";// 请求日期
	private ArrayList<String> mListPickerYear;
	private ArrayList<String> mListPickerMonth;
	private ArrayList<String> mListPickerDay;
	/**
	 * Replaced by each list response's limitMoney and sent to the withdraw screen together with
	 * the balance.
	 */
	public double limitMoney = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_market_user_purse);
		// Must run before initView: the picker lists and mListDatas built here are read by
		// PopPickerHelper and the MarketPurseView adapter.
		initData();
		initView();

	}

	private void initData() {
		mListDatas = new ArrayList<AccountingManagerDetail>();
		cMPropertyM = new ShopRequest();
		// A non-zero extra makes initView delay the first load through mHanler instead of loading
		// at once.
		mPush = getIntent().getIntExtra("divide_push", 0);
		setDateDatas();
	}

	private void initView() {
		// Receives the year, month and day label lists, so the picker indexes match the ones
		// getDateShowIndex computes.
		mPopPickerHelper = new PopPickerHelper(this, mListPickerYear,
				mListPickerMonth, mListPickerDay);
		// Binds every view from the decor root and the inflated header; it also assigns
		// activity_market_user_rel_all, which later lines rely on.
		mMPView = new MarketPurseView(this, getWindow().getDecorView()
				.getRootView());
		mMPView.mTvTitleRightView.setOnClickListener(this);
		mMPView.mBackView.setOnClickListener(this);
		mMPView.mLoadMoreListView
				.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() {
						// Marks the coming response as a page append, so showData keeps the
						// current rows.
						mCurrentRefresh = false;
						loadMoreList();
					}
				});

		mMPView.mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				mCurrentRefresh = true;
				refreshList();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				// Allows a pull only when the list content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});

		// onClick replaces this listener each time the date view is tapped, so this one only
		// covers picks made before that.
		mPopPickerHelper.setOnClickOkListener(new PopPickerHelper.OnClickOkListener() {

			@Override
			public void onClickOk(String datetime, String... array) {
				SuperToast.showToast(MarketPurseActivity.this, "确定:"+datetime);
				mRequestDate = datetime;
				mRequestType = 0;
				mCurrentRefresh = true;
				// Builds the shown date by putting each later non-empty part in front of the first
				// one: parts {a, b, c} give "c/b/a", and {a, "", c} stops at the empty part and
				// gives "a".
				StringBuffer sb=new StringBuffer();
				sb.append(array[0]);
				for(int i=1;i<array.length;i++){
					if(!TextUtils.isEmpty(array[i])){
						sb.insert(0, "/");
						sb.insert(0, array[i]);
					}else{
						break;
					}
				}
				mMPView.mCurrentSDate.setText(sb.toString());
				refreshList();
			}

			@Override
			public void onClickOk(String datetime) {
			}
		});

		mMPView.mRadioGroupSelect
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int id) {
						// Only the income and expenditure buttons reload here; the balance button
						// is not checked by this listener.
						if (id == R.id.rb_market_user_stat_one) {// 收入
							mRequestType = 1;
							mCurrentRefresh = true;
							refreshList();
						} else if (id == R.id.rb_market_user_stat_two) {// 支出
							mRequestType = 2;
							mCurrentRefresh = true;
							refreshList();
						}
					}
				});

		// The header holding totals and filters scrolls as the list's first row.
		mMPView.mLoadMoreListView.setHeadView(mMPView.mListHeaderView);
		mMPView.mLoadMoreListView.setAdapter(mMPView.mListViewAdapter);
		// Tells the shared adapter which screen is using it; the meaning of 3 lives in
		// MarketADivideAdapter.
		mMPView.mListViewAdapter.setCurrentFrom(3);
		mMPView.mLoadMoreListView.setOnItemClickListener(this);
		mMPView.mSelectedDate.setOnClickListener(this);
		mMPView.mTotalIncome.setOnClickListener(this);
		mMPView.mTotalExpenditure.setOnClickListener(this);
		mMPView.mConfirmGMoney.setOnClickListener(this);
		// Stays disabled until a response reports an unconfirmed payout (isRead 0).
		mMPView.mConfirmGMoney.setEnabled(false);

		// The dd/MM/yyyy form splits into the three parts that getDateShowIndex expects.
		mMPView.mCurrentSDate.setText(DataTools
				.getCurrentTimeFormat("dd/MM/yyyy"));
		mRequestDate = DataTools.getCurrentTimeFormat("yyyy-MM-dd");
		mCurrentRefresh = true;
		mMPView.mPtrFrame.setVisibility(View.VISIBLE);
		// Hidden until the first response; showData shows it again.
		activity_market_user_rel_all.setVisibility(View.GONE);
		// Shown again only when a response contains a pending payout.
		mMPView.mTvTitleRightView.setVisibility(View.GONE);
		mCurrentRefresh = true;
		// Runs once per activity instance: a push launch waits 1000 ms for the PUSH message, and
		// any other launch loads at once.
		if (mPush != 0 && isFirst) {
			isFirst = false;
			mHanler.sendEmptyMessageDelayed(PUSH, 1000);
		} else {
			refreshList();
		}
	}

	private void refreshList() {
		if (mMPView != null) {
			// Clears a no-more-to-load state left by an earlier filter, so the new result set can
			// page again.
			if (mMPView.mLoadMoreListView.getIsSetNoLoad()) {
				mMPView.mLoadMoreListView.setOkToLoad();
			}
		}
		showLoadingProgressBar();
		// A refresh always asks again for page one; showData then clears the old rows because
		// mCurrentRefresh is true.
		mPageNumber = INIT_PAGE_NUMBER;
		cMPropertyM.getUserMoneyDetail(mPageNumber, mPageSize, MyApplication
				.getInstance().getAccess_token(), mRequestType, mRequestDate,
				this, UserParseDetail.class, NET_REQUEST_CODE);
	}

	public void showLoadingProgressBar() {
		// Passes the header container id to the parent's progress dialog; showData cancels the
		// dialog on every response.
		showProgressBarDialog(R.id.activity_market_user_rel_all);
	}

	@Override
	public void cancelProgressBarDialog() {
		super.cancelProgressBarDialog();
	}

	protected void loadMoreList() {
		// Asks for the page setViewValues advanced to; unlike refreshList it shows no dialog and
		// leaves the page number as it is.
		cMPropertyM.getUserMoneyDetail(mPageNumber, mPageSize, MyApplication
				.getInstance().getAccess_token(), mRequestType, mRequestDate,
				this, UserParseDetail.class, NET_REQUEST_CODE);
	}

	private void setDateDatas() {
		mListPickerYear = new ArrayList<String>();
		mListPickerMonth = new ArrayList<String>();
		mListPickerDay = new ArrayList<String>();
		// 85 year labels from 2015 to 2099, so index 0 is 2015.
		for (int i = 2015; i < 2100; i++) {
			mListPickerYear.add(i + "年");
		}

		// Index 0 is the "all" entry and months are zero-padded, so each month's index equals its
		// number: "03月" sits at 3.
		for (int i = 0; i < 13; i++) {
			if (i == 0) {
				mListPickerMonth.add("全部");
			} else if (i < 10) {
				mListPickerMonth.add("0" + i + "月");
			} else {
				mListPickerMonth.add(i + "月");
			}
		}

		// Same layout for days: 32 entries, "全部" at 0, then "01日" to "31日".
		for (int i = 0; i < 32; i++) {
			if (i == 0) {
				mListPickerDay.add("全部");
			} else if (i < 10) {
				mListPickerDay.add("0" + i + "日");
			} else {
				mListPickerDay.add(i + "日");
			}
		}
	}

	@Override
	public void showData(ResponseData data) {
		// Runs before the login check so that the dialog closes even when the session has expired.
		cancelProgressBarDialog();
		if (!checkLogin(data)) {
			// Ends a pull gesture that would otherwise keep spinning after a failed login check.
			mMPView.mPtrFrame.refreshComplete();
			return;
		}

		if (DEBUG) {
			Log.i(TAG, "jsonStrin-->:" + data.jsonString);
		}
		activity_market_user_rel_all.setVisibility(View.VISIBLE);
		// A refresh empties the list before any new rows are added, so a page-one result replaces
		// the old rows instead of adding to them.
		if (mCurrentRefresh) {
			mListDatas.clear();
			mMPView.mListViewAdapter.notifyDataSetChanged();
			mMPView.mPtrFrame.refreshComplete();
		} else {
			mMPView.mLoadMoreListView.onLoadMoreComplete();
		}

		// An empty or unparsed body still ends the dialog and the gestures above, but leaves the
		// view as it is.
		if (data == null || data.jsonString == null || data.obj == null) {
			return;
		}
		switch (data.requestCode) {
		case NET_REQUEST_CODE:
			setViewValues(data);
			break;
		case NET_REQUEST_CODE_CONFIRM:
			confirmSuccess(data);
			break;
		default:
			break;
		}
	}

	private void confirmSuccess(ResponseData data) {
		mCurrentRefresh = true;
		refreshList();
	}

	private void setViewValues(ResponseData data) {
		UserParseDetail obj = (UserParseDetail) data.obj;
		// Every list page overwrites the withdraw limit, so it follows the latest response.
		limitMoney=obj.limitMoney;
		List<AccountingManagerDetail> items = obj.items;
		if (items != null && items.size() != 0) {
			mListDatas.addAll(obj.items);
			// Stops paging once the rows held reach the server count: with 20 per page and a count
			// of 45, pages 1 and 2 each advance the page, and page 3 brings the total to 45 and
			// ends paging.
			if (mListDatas.size() >= obj.count) {
				mMPView.mLoadMoreListView.setNoMoreToLoad();
			} else {
				mPageNumber++;
			}
			mMPView.mListViewAdapter.notifyDataSetChanged();
		}

		// The header is refreshed even when the page had no items.
		setHeadViewValues(obj.divide, obj.total);
	}

	/**
	 * 首行数据展示
	 * 
	 * @param divide
	 * @param total
	 */
	private void setHeadViewValues(UserParseNotDivide divide,
			TotalStatistics total) {
		mNotDivide = divide;
		// A pending payout shows the top block and the withdraw action and hides the empty-state
		// views; with no payout the reverse is shown.
		if (mNotDivide != null) {
			mMPView.mPtrFrame.setVisibility(View.VISIBLE);
			mMPView.mTopAll.setVisibility(View.VISIBLE);
			mMPView.meiyou_fenhong_linear.setVisibility(View.GONE);
			mMPView.zanwu_shuju.setVisibility(View.GONE);
			mMPView.mTvTitleRightView.setVisibility(View.VISIBLE);

			int isRead = mNotDivide.isRead;
			// Any isRead value other than 0 or 1 leaves the button as the previous response set
			// it.
			switch (isRead) {
			case 0:// 未收款
				mMPView.mConfirmGMoney.setEnabled(true);
				break;
			case 1:// 已确认收款
				mMPView.mConfirmGMoney.setEnabled(false);
				break;
			default:
				break;
			}

			setTextViewValues(mMPView.mGoodsName, "" + mNotDivide.goodsName);
			setTextViewValues(mMPView.mNewestDivideMoney, "" + mNotDivide.userMoney);
			setTextViewValues(mMPView.mNewsDesInfo, "" + mNotDivide.content);

			// Only flag 1 loads an icon; other values hide it with INVISIBLE, which keeps its
			// layout space.
			if (mNotDivide.flag == 1) {
				mMPView.mNewsInfoIcon.setVisibility(View.VISIBLE);
				Picasso.with(this).load(
						"https://media.example/photo/" + mNotDivide.img)
						.placeholder(R.drawable.contract_defult_icon)
						.error(R.drawable.contract_defult_icon).into(
								mMPView.mNewsInfoIcon);
			} else {
				mMPView.mNewsInfoIcon.setVisibility(View.INVISIBLE);
			}
		} else {
			mMPView.mPtrFrame.setVisibility(View.VISIBLE);
			mMPView.mTopAll.setVisibility(View.GONE);
			mMPView.meiyou_fenhong_linear.setVisibility(View.VISIBLE);
			mMPView.zanwu_shuju.setVisibility(View.VISIBLE);
			mMPView.mTvTitleRightView.setVisibility(View.GONE);
		}

		if (total != null) {
			mTotal = total;
			String incomeStr = "总收入\n" + total.counterALLMoney;
			int incomeColor = 0xFFFC6621;
			// The split index equals the label length before the newline: 3 for the two
			// three-character labels, 2 for the balance label.
			setTextViewContent(mMPView.mTotalIncome, incomeStr, incomeColor, 3);

			String expenditure = "总支出\n" + total.counterCostMoney;
			int expenditureColor = 0xFF5EBC48;
			setTextViewContent(mMPView.mTotalExpenditure, expenditure,
					expenditureColor, 3);

			String balance = "余额\n" + total.counterRemainMoney;
			int balanceColor = 0xFFFC6621;
			setTextViewContent(mMPView.mTotalBalance, balance, balanceColor, 2);
		}

	}

	/**
	 * 设置textview 平分样式
	 * 
	 * @param mTextView
	 * @param incomeStr
	 * @param incomeColor
	 * @param divideNumber
	 */
	private void setTextViewContent(TextView mTextView, String incomeStr,
			int incomeColor, int divideNumber) {
		// Two styles on either side of divideNumber: the label at 15dip in dark grey, and the
		// newline plus amount at 21dip in the given color.
		SpannableString ss = new SpannableString(incomeStr);
		ss.setSpan(new AbsoluteSizeSpan(15, true), 0, divideNumber,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE); // 设置字体大小支持dip如（6dip）
		ss.setSpan(new ForegroundColorSpan(0xFF333333), 0, divideNumber,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(incomeColor), divideNumber, incomeStr.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(21, true), divideNumber, incomeStr.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小支持dip如（6dip）

		mTextView.setText(ss);
	}

	private void setTextViewValues(TextView mTextView, String str) {
		// A null string leaves the earlier text in place.
		if (str != null) {
			mTextView.setText(str);
		}
	}

	/**
	 * Used both as the request code when detail screens are started and as the result code that
	 * onActivityResult expects.
	 */
	public static final int PAGE_FLAG_ACCOUNTING_WITHDRAW = 11;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reload happens only when a detail screen started with this code also returns this code
		// as its result.
		if (requestCode == PAGE_FLAG_ACCOUNTING_WITHDRAW
				&& resultCode == PAGE_FLAG_ACCOUNTING_WITHDRAW) {
			mCurrentRefresh = true;
			refreshList();
		}
	}

	@Override
	public void onClick(View mView) {
		switch (mView.getId()) {
		case R.id.market_top_bar_left_back:
			finish();
			break;
		case R.id.tv_market_top_bar_right: // 提现
			SuperToast.showToast(this, "提现");
			Intent intent = new Intent(this, WithdrawDepositActivity.class);
			Bundle bundle = new Bundle();
			// With no totals received yet, the withdraw screen is started with an empty bundle.
			if (mTotal != null) {
				bundle.putDouble("remaining", mTotal.counterRemainMoney);
				bundle.putDouble("limitMoney", limitMoney);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.market_center_date_picker:
			// Installed again on each tap, so picks reload the list and the single-argument
			// callback shows a toast.
			mPopPickerHelper
					.setOnClickOkListener(new PopPickerHelper.OnClickOkListener() {
						@Override
						public void onClickOk(String datetime,
								String... array) {
							SuperToast.showToast(MarketPurseActivity.this,
									"确定:" + datetime);
							mRequestDate = datetime;
							mRequestType = 0;
							mCurrentRefresh = true;
							StringBuffer sb = new StringBuffer();
							sb.append(array[0]);
							for (int i = 1; i < array.length; i++) {
								if (!TextUtils.isEmpty(array[i])) {
									sb.insert(0, "/");
									sb.insert(0, array[i]);
								} else {
									break;
								}
							}
							mMPView.mCurrentSDate.setText(sb.toString());
							refreshList();
						}

						@Override
						public void onClickOk(String datetime) {
							SuperToast.showToast(MarketPurseActivity.this, "确定:"
									+ datetime);
						}
					});
			// Opens the picker on the date already shown, found from the displayed text.
			int[] dateShowIndex = getDateShowIndex();
			mPopPickerHelper.show(mView, dateShowIndex[0], dateShowIndex[1],
					dateShowIndex[2]);
			break;

		case R.id.tv_market_my_purse_confirm_get_money:// 确定收款
			// Sends the pending payout's id and flag; the response arrives with code 2 and leads
			// to a full reload.
			if (mNotDivide != null) {
				cMPropertyM.confirmReceiveMoneyWithFlag(MyApplication
						.getInstance().getAccess_token(),
						mNotDivide.divideId,mNotDivide.flag, this, NetBean.class,
						NET_REQUEST_CODE_CONFIRM);
			}
			break;

		default:
			break;
		}
	}

	private int[] getDateShowIndex() {
		// Reads the shown text back: one part means year, two mean month/year, three mean
		// day/month/year; a missing month or day becomes "全部".
		String showDate = mMPView.mCurrentSDate.getText().toString().trim();
		String[] date = showDate.split("/");
		String dayStr = "";
		String monthStr = "";
		String yearStr = "";
		if (date.length == 1) {// 年
			yearStr = date[0] + "年";
			monthStr = "全部";
			dayStr = "全部";
		} else if (date.length == 2) {// 月
			yearStr = date[1] + "年";
			monthStr = date[0] + "月";
			dayStr = "全部";
		} else if (date.length == 3) {// 日
			yearStr = date[2] + "年";
			monthStr = date[1] + "月";
			dayStr = date[0] + "日";
		}
		// Labels are rebuilt with the same suffixes setDateDatas used; for example the part "07"
		// becomes "07月", which is found at index 7.
		int indexYear = mListPickerYear.indexOf(yearStr);
		int indexMonth = mListPickerMonth.indexOf(monthStr);
		int indexDay = mListPickerDay.indexOf(dayStr);
		Log.i(TAG, "getDateShowIndex-->yearStr:" + yearStr + "---monthStr:"
				+ monthStr + "---dayStr:" + dayStr);
		Log.i(TAG, "getDateShowIndex-->indexYear:" + indexYear + "---indexMonth:"
				+ indexMonth + "---indexMonth:" + indexDay);
		// A label that is not in its list falls back to index 0, which is 2015 for years and "全部"
		// for month and day.
		return new int[] { indexYear == -1 ? 0 : indexYear,
				indexMonth == -1 ? 0 : indexMonth, indexDay == -1 ? 0 : indexDay };
	}

	/**
	 * Inner class that holds the screen's view references; its constructor reads the outer
	 * mListDatas and assigns the outer activity_market_user_rel_all.
	 */
	public class MarketPurseView {

		private View mListHeaderView;
		private RelativeLayout mTopToolsView;
		private TextView mTvTitleView;
		private TextView mTvTitleRightView;
		private ImageView mBackView;
		private PtrClassicFrameLayout mPtrFrame;
		private LoadMoreListView mLoadMoreListView;
		private MarketADivideAdapter mListViewAdapter;

		// header
		private final LinearLayout mTopAll;
		private final LinearLayout meiyou_fenhong_linear;
		private final TextView zanwu_shuju;
		private TextView mSelectedDate;
		private TextView mGoodsName;
		private TextView mNewestDivideMoney;
		private TextView mNewsDesInfo;
		private ImageView mNewsInfoIcon;
		private Button mConfirmGMoney;
		private RadioButton mTotalIncome;// 总收入
		private RadioButton mTotalExpenditure;// 总支出
		private RadioButton mTotalBalance;// 总余额
		private final RadioGroup mRadioGroupSelect;
		private TextView mCurrentSDate;

		private TextView mNotingDes;

		public MarketPurseView(Activity mActivity, View mRootView) {
			super();
			mPtrFrame = (PtrClassicFrameLayout) mRootView
					.findViewById(R.id.refresh_view);
			mLoadMoreListView = (LoadMoreListView) mRootView
					.findViewById(R.id.lv_loadmore_listview);

			// The adapter wraps mListDatas directly, so the activity's list changes are what it
			// displays.
			mListViewAdapter = new MarketADivideAdapter(mActivity, mListDatas);
			mTopToolsView = (RelativeLayout) mRootView
					.findViewById(R.id.tools_bar_rl_view_bar);
			mTvTitleView = (TextView) mRootView
					.findViewById(R.id.market_top_bar_title_label);
			mTvTitleRightView = (TextView) mRootView
					.findViewById(R.id.tv_market_top_bar_right);
			mBackView = (ImageView) mRootView
					.findViewById(R.id.market_top_bar_left_back);

			mTvTitleView.setText("我的钱包");
			mTvTitleRightView.setText("提现");
			mTvTitleRightView.setVisibility(View.VISIBLE);

			// Inflated without a parent; initView later adds it as the list's header.
			mListHeaderView = mActivity.getLayoutInflater().inflate(
					R.layout.header_market_user_purse, null, false);

			activity_market_user_rel_all = (LinearLayout) mListHeaderView
					.findViewById(R.id.activity_market_user_rel_all);

			mTopAll = (LinearLayout) mListHeaderView
					.findViewById(R.id.market_divide_lin_topall);
			meiyou_fenhong_linear = (LinearLayout) mListHeaderView
					.findViewById(R.id.meiyou_fenhong_linear);
			zanwu_shuju = (TextView) mListHeaderView
					.findViewById(R.id.zanwu_shuju);

			mSelectedDate = (TextView) mListHeaderView
					.findViewById(R.id.market_center_date_picker);
			mGoodsName = (TextView) mListHeaderView
					.findViewById(R.id.tv_market_my_purse_goods_name);
			mNewestDivideMoney = (TextView) mListHeaderView
					.findViewById(R.id.tv_market_my_purse_goods_newest_dvide_money);
			mNewsDesInfo = (TextView) mListHeaderView
					.findViewById(R.id.tv_market_my_purse_news_des_info);
			mNewsInfoIcon = (ImageView) mListHeaderView
					.findViewById(R.id.tv_market_my_purse_news_user_info_icon);
			mConfirmGMoney = (Button) mListHeaderView
					.findViewById(R.id.tv_market_my_purse_confirm_get_money);
			mTotalIncome = (RadioButton) mListHeaderView
					.findViewById(R.id.rb_market_user_stat_one);
			mTotalExpenditure = (RadioButton) mListHeaderView
					.findViewById(R.id.rb_market_user_stat_two);
			mTotalBalance = (RadioButton) mListHeaderView
					.findViewById(R.id.rb_market_user_stat_three);
			mRadioGroupSelect = (RadioGroup) mListHeaderView
					.findViewById(R.id.market_user_stat_lin_type_all);
			mCurrentSDate = (TextView) mListHeaderView
					.findViewById(R.id.tv_market_my_purse_current_date_show);

			// Found from the root, not the header, unlike the fields above it.
			mNotingDes = (TextView) mRootView.findViewById(R.id.tv_noting_des);
			setNotingTextClick(mNotingDes);
			// Sets the status bar style once, when the view holder is built.
			AndroidUtil.setStatusBar(MarketPurseActivity.this);
		}

		private void setNotingTextClick(TextView mNotingDes) {
			String content = "暂无交易信息";
			SpannableString spStr = new SpannableString(content);
			mNotingDes.setText(spStr);
		}

	}

	@Override
	public void onResume() {
		// Reloads once after the app signals a successful login elsewhere, then clears the flag so
		// the next resume does not reload again.
		if(MyApplication.getInstance().getCommonLoginSuc()){
			mCurrentRefresh = true;
			refreshList();
			MyApplication.getInstance().setCommonLoginSuc(false);
		}
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int isQuote = 0;
		AccountingManagerDetail item = (AccountingManagerDetail) parent
				.getAdapter().getItem(position);
		// Type 3 opens withdrawal detail and type 2 opens payout detail; each passes mode 2 when
		// its id is 0, otherwise 1. Type 5 opens point detail, and other types do nothing.
		if (item.optType == 3) {
			if (item.applyId == 0) {
				isQuote = 2;
			} else {
				isQuote = 1;
			}
			Intent intent = new Intent(this, UserWCashDtailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("requestType", isQuote);
			bundle.putLong("applyId", item.applyId);
			bundle.putString("applyNo", "" + item.applyNo);
			intent.putExtras(bundle);
			startActivityForResult(intent, PAGE_FLAG_ACCOUNTING_WITHDRAW);
		} else if (item.optType == 2) {

			if (item.transId == 0) {
				isQuote = 2;
			} else {
				isQuote = 1;
			}

			Intent intent = new Intent(this, DivideDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fromWhere", isQuote);
			bundle.putLong("transId", item.transId);
			bundle.putString("transNo", "" + item.transNo);
			bundle.putLong("reId", item.reId);
			intent.putExtras(bundle);
			startActivityForResult(intent, PAGE_FLAG_ACCOUNTING_WITHDRAW);
		} else if (item.optType == 5) {
			Intent intent = new Intent(this,
					AccountingPointCopyrightActivity.class);
			// Both ids are cast down to int to fit PointDailyRequestBean.
			int reId = (int) item.reId;
			int intentId = (int) item.goodsId;
			String optTime = item.optTime;
			intent.putExtra("bean", new PointDailyRequestBean(reId, 1,
					intentId, optTime));
			intent.putExtra("from", MarketPurseActivity.FROM);
			startActivity(intent);
		}

	}
	
	private int mPush;
	private LinearLayout activity_market_user_rel_all;
	/**
	 * Message code posted once, 1000 ms after a push launch.
	 */
	private static final int PUSH = 0x235;
	private boolean isFirst = true;
	/**
	 * Bound to the main thread's looper, so the delayed refreshList runs on the UI thread.
	 */
	private Handler mHanler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			case PUSH:
				refreshList();
				break;
			}
		}
	};

}
