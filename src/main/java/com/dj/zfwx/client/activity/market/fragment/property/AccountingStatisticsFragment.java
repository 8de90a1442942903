/*
 * Shows a paged list of accounting detail records under a header of overall and filtered totals,
 * fetched through ShopRequest and filtered by a chosen date and an income/expense type. onCreate
 * fills the picker lists and the shared record list before onCreateView builds
 * AccountingDivideView, whose constructor reads them, and initView then wires the pull-to-refresh,
 * load-more, date-picker and radio-group listeners. Every request goes back through showData as
 * the DataCallback. The mCurrentRefresh flag, set before each request, tells showData whether to
 * replace the list and end the pull refresh or append the rows and end the load-more footer.
 * mPageNumber is reset by refreshList and advanced by showData.
 */
package com.dj.zfwx.client.activity.market.fragment.property;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.MarketAccountingActivity;
import com.dj.zfwx.client.activity.market.adapter.MarketADivideAdapter;
import com.dj.zfwx.client.activity.market.bean.property.AccountingManagerDetail;
import com.dj.zfwx.client.activity.market.bean.property.AccountingStatistics;
import com.dj.zfwx.client.activity.market.bean.property.TotalStatistics;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.function.PopPickerHelper;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.DataCallback;
import app.api.ShopRequest;

import in.srain.cube.views.ptr.LoadMoreListView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class AccountingStatisticsFragment extends PropertyFragment implements
		View.OnClickListener, DataCallback {

	private final String TAG = "AccountingStatisticsF";

	private boolean DEBUG = true;
	
	private View mListHeaderView;
	
	/**
	 * Year labels such as "2015年"; the position of each label is what the date picker takes as its
	 * year index.
	 */
	private ArrayList<String> mListPickerYear;
	
	/**
	 * "全部" at index 0, then "01月" to "12月", so the index of each month equals its month number.
	 */
	private ArrayList<String> mListPickerMonth;
	
	/**
	 * "全部" at index 0, then "01日" to "31日", so the index of each day equals its day number.
	 */
	private ArrayList<String> mListPickerDay;
	
	/**
	 * Set in onCreate; the AccountingDivideView constructor uses its inflater for the header, so
	 * onCreate must run before onCreateView.
	 */
	private MarketAccountingActivity mMarketAccountingActivity;

	private ShopRequest cMPropertyM;
	
	private List<AccountingManagerDetail> mListDatas;

	/**
	 * True means the next response replaces the list and ends the pull refresh; false means it
	 * appends the rows and ends the load more.
	 */
	private boolean mCurrentRefresh;

	/**
	 * 网络数据返回的标识码
	 */
	private final int NET_REQUEST_CODE = 1;
	
	/**
	 * 请求数据的类型，0全部、1仅收入、2仅支出二分法
	 */
	private int mRequestType = 0;
	
	/**
	 * 当前请求数据的日期
	 */
	private String mRequestDate = "";
	

	/** 初始页数 */
	private final int INIT_PAGE_NUMBER = 1;
	/** 当前页数 */
	private int mPageNumber = INIT_PAGE_NUMBER;
	/** 每页项数 */
	private int mPageSize = 20;

	private AccountingDivideView aDview;
	
	/**
	 * 日期对应索引<br>
	 * 年、月、日
	 * @return
	 */
	private int[] getDateShowIndex() {
		// The shown date is written smallest unit first, like "05/03/2024", so the year is always
		// the last part. That example gives "2024年", "03月" and "05日", which are indices 9, 3 and
		// 5. A year-only "2024" leaves month and day at "全部", index 0.
		String currentStr = aDview.mCurrentShowDate.getText().toString().trim();
		String[] strs = currentStr.split("/");
		String year = "";
		String month = "全部";
		String day = "全部";
		if (strs.length == 1) {  //按照年
			year = strs[0] + "年";
		} else if (strs.length == 2) {
			year = strs[1] + "年";
			month = strs[0] + "月";
		} else if (strs.length == 3) {
			year = strs[2] + "年";
			month = strs[1] + "月";
			day = strs[0] + "日";
		}
		// indexOf needs an exact match, so a part without its leading zero, like "3", is not found
		// and falls back to index 0.
		int posYear = mListPickerYear.indexOf(year);
		int posMonth = mListPickerMonth.indexOf(month);
		int posDay = mListPickerDay.indexOf(day);
		if (posYear == -1) {  //没有对应的就是默认值
			posYear = 0;
		}
		
		if (posMonth == -1) {  //默认为全部
			posMonth = 0;
		}
		
		if (posDay == -1) {
			posDay = 0;
		}
		
		return new int[] {posYear, posMonth, posDay};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before onCreateView, because the view holder passes mListDatas and the picker
		// lists into its adapter and picker.
		initData();

		mMarketAccountingActivity = (MarketAccountingActivity) getActivity();
	}

	/**
	 * 懒加载方式刷新数据
	 */
	@Override
	protected void lazyLoad() {
		// Marks the response as a refresh, so the old rows are cleared before the first page is
		// shown.
		mCurrentRefresh = true;
		refreshList();
	};

	/**
	 * 初始化数据
	 */
	private void initData() {
		cMPropertyM = new ShopRequest();
		mListDatas = new ArrayList<AccountingManagerDetail>();
		
		setDateDatas();
	}

	/**
	 * 初始化界面上数据
	 */
	private void initView() {
		// Replaces the adapter built in the constructor. Both wrap the same mListDatas, so the
		// clear and addAll calls in showData show through notifyDataSetChanged.
		aDview.mListViewAdapter = new MarketADivideAdapter(getActivity(), mListDatas);

		aDview.mLoadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Keeps mPageNumber as it is; showData has already moved it to the next unfetched
				// page.
				mCurrentRefresh = false;
				loadMoreList();
			}
		});

		aDview.mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// Delegates to the library's default check of whether the content can be pulled
				// down to start a refresh.
				return PtrDefaultHandler.checkContentCanBePulledDown(
						frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				mCurrentRefresh = true;
				refreshList();
			}
		});
		

		aDview.mPopPickerHelper.setOnClickOkListener(new PopPickerHelper.OnClickOkListener() {
			@Override
			public void onClickOk(String showText, String... params) {
				SuperToast.showToast(getActivity(), "确定:" + showText);
				
				// The text the picker reports becomes the request date, and the type filter goes
				// back to all.
				mRequestDate = showText;
				mRequestType = 0;
				mCurrentRefresh = true;
				
				// Builds the shown date by prepending each later non-empty part, stopping at the
				// first empty one. Params ("2024","03","05") give "2024", then "03/2024", then
				// "05/03/2024". With ("2024","03","") the result is "03/2024", the form
				// getDateShowIndex parses back.
				StringBuffer sb = new StringBuffer();
				sb.append(params[0]); //默认一个
				for (int i = 1; i < params.length; i++) {
					if (!TextUtils.isEmpty(params[i])) {
						sb.insert(0, "/");
						sb.insert(0, params[i]);
					} else {
						break;
					}
				}
				
				aDview.mCurrentShowDate.setText(sb.toString());
				
				refreshList();
			}
			
			@Override
			public void onClickOk(String showText) {
			}
		});

		aDview.mRadioGroupSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//监听onCheckChanche事件
			@Override
			public void onCheckedChanged(RadioGroup group,
					int checkedId) {
				// Radio one asks for type 1, two for type 2 and three for type 0. Each choice
				// restarts from the first page.
				if (checkedId == R.id.rb_market_user_stat_one) {
					mCurrentRefresh = true;
					mRequestType = 1;
					refreshList();
				} else if (checkedId == R.id.rb_market_user_stat_two) {
					mCurrentRefresh = true;
					mRequestType = 2;
					refreshList();
				} else if (checkedId == R.id.rb_market_user_stat_three) {
					mCurrentRefresh = true;
					mRequestType = 0;
					refreshList();
				}
			}
		});
		
		aDview.mLoadMoreListView.setHeadView(aDview.mHeaderView);
		aDview.mLoadMoreListView.setAdapter(aDview.mListViewAdapter);//加载适配器
		aDview.mListViewAdapter.setCurrentFrom(2); //设置来自哪里
		
		aDview.mSelectedDate.setOnClickListener(this);
		
		//对应当前显示的单位
		aDview.mCurrentShowDate.setText(DataTools.getCurrentTimeFormat("dd/MM/yyyy"));
		//当前默认请求日期
		mRequestDate = DataTools.getCurrentTimeFormat("yyyy-MM-dd");
	}

	/**
	 * 刷新数据
	 */
	private void refreshList() {
		// A new query may have more pages than the last one, so a footer marked as fully loaded is
		// re-enabled. The null check covers a call made before the view holder exists.
		if(aDview != null && aDview.mLoadMoreListView.getIsSetNoLoad()){   //已经全部加载完毕
			aDview.mLoadMoreListView.setOkToLoad();  //设置在允许加载
		}
		
		// Goes back to page 1. The old rows stay on screen until showData clears them when the
		// reply arrives.
		mPageNumber = INIT_PAGE_NUMBER;
		
		cMPropertyM.getFinancDetail(mPageNumber, mPageSize,
				MyApplication.getInstance().getAccess_token(), mRequestDate,  mRequestType, this, AccountingStatistics.class, NET_REQUEST_CODE);
	}


	private void setDateDatas() {
		//年--从2015到2099
		mListPickerYear = new ArrayList<String>();
		mListPickerMonth = new ArrayList<String>();
		mListPickerDay = new ArrayList<String>();
		
		// There are 85 years, from 2015 to 2099, so the index of a year is that year minus 2015.
		for (int i = 2015; i < 2100; i++) {
			mListPickerYear.add(i + "年");
		}
		
		//月
		for (int i = 0; i < 13; i++) {
			if (i == 0) {
				mListPickerMonth.add("全部");
				continue;
			}
			
			if (i < 10) {
				mListPickerMonth.add("0" + i + "月");
			} else {
				mListPickerMonth.add(i + "月");
			}
		}
		
		//日
		for (int i = 0; i < 32; i++) {
			if (i == 0) {
				mListPickerDay.add("全部");
				continue;
			}
			
			if (i < 10) {
				mListPickerDay.add("0" + i + "日");
			} else {
				mListPickerDay.add(i + "日");
			}
		}
	}

	/**
	 * 更多加载数据
	 */
	protected void loadMoreList() {
		// Uses the same date and type as the last refresh, with the page number that showData
		// advanced.
		cMPropertyM.getFinancDetail(mPageNumber, mPageSize,
				MyApplication.getInstance().getAccess_token(), mRequestDate,  mRequestType, this, AccountingStatistics.class, NET_REQUEST_CODE);
	}


	/**
	 * Holds the inflated root, the list header and the picker. Its constructor reads
	 * mMarketAccountingActivity, mListDatas and the picker lists, so they must all be set before
	 * it is built.
	 */
	public class AccountingDivideView {
		private View mRootView;

		private View mHeaderView;
		/** 头部加载所有数据表格 */
		private TextView mTotalNum;

		private TextView mTotalInNum;

		private TextView mTotalOutNum;

		private LinearLayout mDTotalOutLayout;

		private LinearLayout mDTotalInLayout;

		private View mHTotalInLayout;

		private View mHTotalOutLayout;
		

		private RadioButton mDTotalOut;
		
		private RadioButton mDTotalIn;

		private RadioButton mDRemainSum;
		
		private TextView mSelectedDate;
		
		private TextView mCurrentShowDate;
		
		public PopPickerHelper mPopPickerHelper;

		/** 显示弹出窗的固定的 选项框 */
		private final RadioGroup mRadioGroupSelect;

		/** 刷新列表 */
		private PtrClassicFrameLayout mPtrFrame;

		/** 自动加载更多的列表，除去刷新列表之外的列表 */
		private LoadMoreListView mLoadMoreListView;

		/** 适配器 */
		private MarketADivideAdapter mListViewAdapter;

		public AccountingDivideView(LayoutInflater from, Context mContext) {
			mRootView = from.inflate(
					R.layout.fragment_market_accounting_statistics_info, null,
					false);
			
			// Header views are looked up in this separate layout, which the list then takes as its
			// head view.
			mHeaderView = mMarketAccountingActivity.getLayoutInflater().inflate(
					R.layout.header_market_accounting_statistics_info, null,
					false);
			mTotalNum = (TextView) mHeaderView
					.findViewById(R.id.tv_market_divide_accounting_statistics_header_allnum);
			mTotalInNum = (TextView) mHeaderView
					.findViewById(R.id.tv_market_divide_accounting_statistics_header_allinnum);
			
			mHTotalInLayout = mHeaderView
					.findViewById(R.id.rl_market_divide_accounting_statistics_header_total_in);
			mHTotalOutLayout = mHeaderView
					.findViewById(R.id.rl_market_divide_accounting_statistics_header_total_out);
			
			mTotalOutNum = (TextView) mHeaderView
					.findViewById(R.id.tv_market_divide_accounting_statistics_header_alloutnum);
			
			this.mRadioGroupSelect = (RadioGroup) mHeaderView
					.findViewById(R.id.market_user_stat_lin_type_all);
			
			mDRemainSum = (RadioButton) mHeaderView
					.findViewById(R.id.rb_market_user_stat_three);
			
			mDTotalIn = (RadioButton) mHeaderView
					.findViewById(R.id.rb_market_user_stat_one);
			
			mDTotalOut = (RadioButton) mHeaderView
					.findViewById(R.id.rb_market_user_stat_two);
			
			mSelectedDate = (TextView) mHeaderView
							.findViewById(R.id.market_center_date_picker);
			
			
			mCurrentShowDate = (TextView) mHeaderView.findViewById(R.id.market_center_date_picker_current_date);
			
			mPtrFrame = (PtrClassicFrameLayout) mRootView
					.findViewById(R.id.refresh_view);

			mLoadMoreListView = (LoadMoreListView) mRootView.findViewById(R.id.lv_loadmore_listview);
			
			mListViewAdapter = new MarketADivideAdapter(mContext, mListDatas);
			//弹出层
			mPopPickerHelper = new PopPickerHelper(mContext, mListPickerYear, mListPickerMonth, mListPickerDay);
		}
	}
	
	
	@Override
	public void showData(ResponseData responseData) {
		// When checkLogin returns false, the method ends before any list change or indicator
		// completion.
		if (!checkLogin(responseData)) {
			return;
		}

		// The list is cleared on any refresh reply, even one with no body, which leaves the list
		// empty in that case.
		if (mCurrentRefresh) {
			mListDatas.clear();
			aDview.mListViewAdapter.notifyDataSetChanged();
		}
		
		if (mCurrentRefresh) {
			aDview.mPtrFrame.refreshComplete();
		} else {
			aDview.mLoadMoreListView.onLoadMoreComplete();
		}
		if (responseData != null && responseData.jsonString != null) {
			AccountingStatistics dividedTemp = (AccountingStatistics) responseData.obj;
			if (dividedTemp != null) {
				if (aDview.mPtrFrame.getVisibility() == View.GONE) {
					aDview.mPtrFrame.setVisibility(View.VISIBLE);
				}
				
				//设置头部的信息
				setHeaderViewDatas(dividedTemp.total, dividedTemp.totalOfDay);
				
				List<AccountingManagerDetail> temp = dividedTemp.items;
				// An empty page neither advances the page number nor marks the end of the list.
				if (temp != null && temp.size() != 0) {
					mListDatas.addAll(dividedTemp.items);
					aDview.mListViewAdapter.notifyDataSetChanged();
					// Say count is 45 with a page size of 20: the refresh shows 20 and moves to
					// page 2, a load more shows 40 and moves to page 3, and the next reply reaches
					// 45, so loading stops.
					if (mListDatas.size() >= dividedTemp.count) {
						aDview.mLoadMoreListView.setNoMoreToLoad();
					} else {
						mPageNumber++;
					}
				}
			}

			if (DEBUG) {
				Log.i(TAG, "-->showData<--responseData.jsonString"
						+ responseData.jsonString);
			}
		}
	}

	/**
	 * 设置汇总头部数据
	 * 
	 * @param total
	 * @param totaldata
	 */
	private void setHeaderViewDatas(TotalStatistics total, TotalStatistics totaldata) {
		// The overall totals go into the header TextViews with a "¥ " prefix. The totals for the
		// chosen range go into the three radio buttons as a label over a value.
		if (total != null) {
			aDview.mTotalNum.setText("¥ " + total.financeRemainMoney);
			aDview.mTotalInNum.setText("¥ " + total.financeALLMoney);
			aDview.mTotalOutNum.setText("¥ " + total.financeCostMoney);
		}
		
		if (totaldata != null) {
			aDview.mDRemainSum.setText(totaldata.financeRemainMoney + "");
			aDview.mDTotalIn.setText(totaldata.financeALLMoney + "");
			aDview.mDTotalOut.setText(totaldata.financeCostMoney + "");
			
			//设置内容对应显示
			setTextViewContent(aDview.mDTotalIn, "总收入\n" + totaldata.financeALLMoney, 0xfffc6621, 3);
			setTextViewContent(aDview.mDTotalOut, "总支出\n" + totaldata.financeCostMoney, 0xff5ebc48, 3);
			setTextViewContent(aDview.mDRemainSum, "余额\n" + totaldata.financeRemainMoney, 0xfffc6621, 2);
		}
		
		
	}

	/**
	 * 设置文本内容
	 * @param fragmentText
	 * @param showValue
	 * @param remainColor
	 * @param subLength
	 */
	private void setTextViewContent(TextView fragmentText, String showValue, int remainColor, int subLength) {
		// Characters before subLength form the label, drawn at 15dip in dark gray; everything from
		// subLength to the end, the newline included, is the value, drawn at 21dip in remainColor.
		// For "余额\n12.5" with subLength 2, "余额" is the label and "\n12.5" is styled as the value.
		// showValue must be at least subLength long.
		SpannableString spannableString = new SpannableString(showValue);
		
		//第一种，设置字体大小
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
		spannableString.setSpan(ass, 0, subLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		//第二种，设置前面字体颜色
		ForegroundColorSpan fcs = new ForegroundColorSpan(0xff333333);
		spannableString.setSpan(fcs, 0, subLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//第二种，设置下面字体颜色
		ForegroundColorSpan bcs = new ForegroundColorSpan(remainColor);
		spannableString.setSpan(bcs, subLength, showValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		//设置后面字体大小
		AbsoluteSizeSpan nss = new AbsoluteSizeSpan(21, true);
		spannableString.setSpan(nss, subLength, showValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		fragmentText.setText(spannableString);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view holder is built first because initView reads its fields to attach adapters and
		// listeners.
		aDview = new AccountingDivideView(inflater, getActivity());

		// 初始化数据
		initView();

		return aDview.mRootView;
	}

	@Override
	public void onClick(View v) {
		// Opens the picker already set to the year, month and day of the date now shown.
		if (v.getId() == R.id.market_center_date_picker) {
			int[] indexShow = getDateShowIndex();
			aDview.mPopPickerHelper.show(v, indexShow[0], indexShow[1], indexShow[2]);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch passed here is reported as handled.
		return true;
	}

}
