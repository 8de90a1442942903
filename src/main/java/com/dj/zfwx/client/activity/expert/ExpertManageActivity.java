/*
 * Shows three swipeable pages in a ViewPager, pending divide records, cash records and statistics,
 * and loads each page's list from an ExpertManager endpoint with paging driven by a LoadMoreView
 * footer. get_manage_list picks the endpoint by page index and takes the page number from the
 * shared moreView. Its callback drops any response whose type no longer equals currentIndex and
 * posts the rest to the parent's handler, and onDataReady merges them into the Divides, Cashs or
 * Stats vector that the page's adapter reads. The shared fields moreView, nolecView and isMore
 * follow the selected page, so initSubViews must run for a page before its request goes out. The
 * stats page is filtered by year, month and day pickers and an income or pay type, and the single
 * and batch divide actions reload the divide list through the local handler.
 */
package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ExpertManageCash;
import com.dj.zfwx.client.bean.ExpertManageDivide;
import com.dj.zfwx.client.bean.ExpertManageStat;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;
import com.dj.zfwx.client.view.RoundImageView;

import app.api.ExpertManager;
import app.callback.ResponseCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertManageActivity extends ParentActivity {
	/**
	 * Message codes posted to the local handler once a single or batch divide request returns ret
	 * 0; both make the handler reload page 0 as a first-page load.
	 */
	private static final int READY_FOR_DIVIDE_SINGLE = 1001;
	private static final int READY_FOR_DIVIDE_BATCH = 1002;
	/**
	 * Request code for ExpertCashActivity; only a RESULT_OK return reloads the cash page.
	 */
	private static final int JUMPTO_CASH = 1101;
	
	private ViewPager mainViewPager;
	private String TAG = "ExpertManageActivity";
	/**
	 * The three page roots in pager order (divide, cash, stat). An index here is both the
	 * ViewPager position and the request type passed to get_manage_list.
	 */
	private ArrayList<View> views = new ArrayList<View>();

	private TextView divideView, cashView, statView;
	private ImageView moreOptionView;
	
	/**
	 * Selected page index. The request callback compares it with its own request type, and
	 * onDataReady routes by it.
	 */
	private int currentIndex = 0;

	/**
	 * First record of Divides after a load. It fills the top card and is what the single-divide
	 * button sends; null while nothing is loaded.
	 */
	private ExpertManageDivide currentDivide = null;
	private TextView mDivideRootText;
	private TextView divideCourse, divideSum, divideDate;
	private TextView divideDianSum;
	private TextView divideTeacherSum;
	private TextView divideUserName;
	private TextView divideUserOrg;
	private Button divideSingleBtn, divideBatchBtn;
	private RoundImageView userHeadIcon;
	private ExpertManageDivideAdapter divideAdapter = null;
	/**
	 * Shared with divideAdapter, so a merge followed by notifyDataSetChanged refreshes the list.
	 * It is cleared on a first-page load and appended to on load-more.
	 */
	private Vector<ExpertManageDivide> Divides = new Vector<ExpertManageDivide>();

	private ExpertManageCashAdapter cashAdapter = null;
	private Vector<ExpertManageCash> Cashs = new Vector<com.dj.zfwx.client.bean.ExpertManageCash>();
	
	/**
	 * Handed to ExpertManageStatAdapter when it is built; nothing in this class changes it.
	 */
	private int mPeopleType = 2;

	/**
	 * Stat filter sent to statList. The income header sets 1, the pay header sets 2, and every
	 * date pick resets it to 3.
	 */
	private int statType = 3;
	/**
	 * Selected date, set to today by initTime. A month or day of -1 means unset, and getDateString
	 * then leaves that part out.
	 */
	private int currentYear = -1;
	private int currentMonth = -1;
	private int currentDay = -1;
	/**
	 * Picker entries, newest or largest first. monthList and dayList end with an empty entry that
	 * clears the month or day.
	 */
	private ArrayList<String> yearList = new ArrayList<String>();
	private ArrayList<String> monthList = new ArrayList<String>();
	private ArrayList<String> dayList = new ArrayList<String>();
	private TextView yearTextView, monthTextView, dayTextView;
	private TextView inAllTextView, outAllTextView, remainAllTextView,
			inDayTextView, outDayTextView, remainDayTextView;
	private LinearLayout incomeLayout, paylLayout, dateListLinearLayout;
	private RelativeLayout yearLayout, monthLayout, dayLayout;
	private ImageView yearImageView, monthImageView, dayImageView;
	private ListView yearListView, monthListView, dayListView;
	private ExpertDateAdapter dayAdapter = null;
	private ExpertManageStatAdapter statAdapter = null;
	private Vector<ExpertManageStat> Stats = new Vector<com.dj.zfwx.client.bean.ExpertManageStat>();
	
	/**
	 * Whether the pending request appends (true) or replaces (false). get_manage_list sets it, and
	 * the assemble methods read it when the response arrives, so a newer call changes how an older
	 * pending response is merged.
	 */
	private boolean isMore = false;
	/**
	 * Footer of the selected page. initSubViews rebinds it on each page change, so paging state
	 * lives in each page's own footer.
	 */
	private LoadMoreView moreView;
	private TextView nolecView;

	/**
	 * Handles only the two divide results: it hides both progress dialogs and reloads the divide
	 * list from page 1. Other codes reach the default branch and are ignored.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelProgressDialog();
			switch (msg.what) {
			case READY_FOR_DIVIDE_SINGLE:
			case READY_FOR_DIVIDE_BATCH:
				cancelProgressBarDialog();
				get_manage_list(0, false, false);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_manage);
		getIntent();
		initView();
	}

	private void initView() {
		moreOptionView = (ImageView) findViewById(R.id.activity_expert_manage_img_more);
		divideView = (TextView) findViewById(R.id.activity_expert_manage_txt_divide);
		cashView = (TextView) findViewById(R.id.activity_expert_manage_txt_cash);
		statView = (TextView) findViewById(R.id.activity_expert_manage_txt_stat);

		// Order matters here. initTime fills the date lists before the pages are built. The pager
		// adapter's constructor calls initSubViews(0), which binds moreView and the divide
		// buttons, and setClickListener and get_manage_list both depend on those views.
		initTime();
		setToolBar();
		setMainViewPagerListener();
		setClickListener();
		setTextViewColor(0);
		get_manage_list(0, false, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case JUMPTO_CASH:
			// A successful return from the cash detail screen reloads the cash list from page 1.
			if(resultCode == RESULT_OK)
				get_manage_list(1, false, false);
			break;
		}

	}

	/**
	 * Routed by the page selected now. A response whose request type no longer matches the
	 * selected page is dropped in the request callback and never reaches here. The strings returned by the
	 * assemble methods are ignored here.
	 */
	@Override
	public void onDataReady(Object data) {
		// Hides the progress bar that get_manage_list shows for first-page loads.
		cancelProgressBarDialog();
		switch (currentIndex) {
		case 0:
			assembleToDivideVector((JSONObject) data);
			refreshTopInfo();
			divideAdapter.notifyDataSetChanged();
			break;
		case 1:
			assembleToCashVector((JSONObject) data);
			cashAdapter.notifyDataSetChanged();
			break;
		case 2:
			assembleToStatVector((JSONObject) data);
			refreshStatInfo((JSONObject) data);
			statAdapter.notifyDataSetChanged();
			break;
		}
		// Refreshes the footer after the assemble method has updated its paging state through
		// setMore.
		moreView.updateFootLayout();
		
	}
	
	/**
	 * type selects the endpoint: 0 for divideList, 1 for cashList, and 2 for statList with
	 * statType and getDateString(). isMore false restarts at page 1 and shows the progress bar,
	 * while true asks the footer for its next page. isCache is passed through to ExpertManager
	 * unchanged.
	 */
	private void get_manage_list(int type, final boolean isMore,final boolean isCache) {
		// The stat adapter receives the current statType before the stats request goes out.
		if (type == 2)
			statAdapter.setType(statType);
		
		this.isMore = isMore;
		if(!isMore){
			showProgressBarDialog(R.id.activity_expert_manage_rel_all);
		}
		
		String pageNo = "1";
		// A first-page load resets the footer to a page size of 10 and calls setMore(1, 1), the
		// same call the assemble methods make when a response brings no further rows.
		if(moreView == null || !isMore){
			moreView.setFirstPageSize(10);
			int pageSize = Integer.parseInt("10");
			moreView.setPageSize(pageSize);
			moreView.setMore(1, 1);
		}
		else{
			// A load-more request takes its page number from the footer's getAlreadyNextPage().
			pageNo = Integer.toString(moreView.getAlreadyNextPage());
		}
		
		String access_token = MyApplication.getInstance().getAccess_token();
		final int requestType = type;
		ResponseCallback callback = new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject jdata) {
				// Drops the response if the user has switched pages since the request was sent, so
				// one page's data is never merged into another page's vector or adapter.
				if (requestType != currentIndex)
					return;
				// A missing ret reads as 0 and counts as success. setFailedMessage receives every
				// ret and msg before the branch.
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					try {
						// The whole response travels in msg.obj to the handler returned by
						// getHandle(). A non-zero ret is signalled with 10002, and thrown
						// exceptions and transport errors with 10001.
						Message msg = Message.obtain();
						msg.obj = jdata;
						msg.what = 3490;
						getHandle().sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

		};
		
		if (type == 0) {
			new ExpertManager().divideList(Integer.parseInt(pageNo),access_token,callback,isCache);
		} else if (type == 1) {
			new ExpertManager().cashList(Integer.parseInt(pageNo),access_token,callback,isCache);
		} else if (type == 2) {
			new ExpertManager().statList(statType, getDateString(),Integer.parseInt(pageNo),access_token,callback,isCache);
		}
	}

	/**
	 * Rebuilds a JSONArray from the text of noSubMoneyList, clears Divides on a first-page load,
	 * then appends each non-null object. An empty array, or a vector already holding count rows or
	 * more, ends paging with setMore(1, 1) and returns the no-lecture string without adding
	 * anything. For example, with count 25, 20 rows held and 5 arriving, the check passes and the
	 * vector grows to 25. A parse failure is only logged, and null is returned.
	 */
	public String assembleToDivideVector(JSONObject body){
		try {
			JSONArray array = new JSONArray(body.optString("noSubMoneyList"));
			if (!isMore) {
				Divides.clear();
			}
			if(array.length() <= 0 || Divides.size() >= body.optInt("count", 0)){
				moreView.setMore(1, 1);
				return getResources().getString(R.string.search_nolecture);
			}
			ExpertManageDivide menu;
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					menu = new ExpertManageDivide(object);
					Divides.add(menu);
				}
			}
			// Index 0 is the oldest loaded row, so after a load-more the top card still shows the
			// first record of page one.
			currentDivide = Divides.get(0);
			// Passes the server's total count and the footer's current page so the footer can tell
			// whether more pages remain.
			moreView.setMore(body.optInt("count", 0), moreView.getCurPageNo());
			
			if (Divides.size() <= 0)
				currentDivide = null;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same merge as the divide version, but it reads the items array into Cashs and keeps no
	 * current record.
	 */
	public String assembleToCashVector(JSONObject body){
		try {
			JSONArray array = new JSONArray(body.optString("items"));
			if (!isMore) {
				Cashs.clear();
			}
			if(array.length() <= 0 || Cashs.size() >= body.optInt("count", 0)){
				moreView.setMore(1, 1);
				return getResources().getString(R.string.search_nolecture);
			}
			ExpertManageCash menu;
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					menu = new ExpertManageCash(object);
					Cashs.add(menu);
				}
			}
			moreView.setMore(body.optInt("count", 0), moreView.getCurPageNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same merge into Stats from items. The totals in the same body are shown separately by
	 * refreshStatInfo.
	 */
	public String assembleToStatVector(JSONObject body){
		try {
			JSONArray array = new JSONArray(body.optString("items"));
			if (!isMore) {
				Stats.clear();
			}
			if(array.length() <= 0 || Stats.size() >= body.optInt("count", 0) ){
				moreView.setMore(1, 1);
				return getResources().getString(R.string.search_nolecture);
			}
			ExpertManageStat menu;
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					menu = new ExpertManageStat(object);
					Stats.add(menu);
				}
			}
			
			
			moreView.setMore(body.optInt("count", 0), moreView.getCurPageNo());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sets up the parent's top bar with the back button, the divide title and a visible share
	 * label.
	 */
	private void setToolBar() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.expert_manage_divide);
		TextView topShare = ((TextView) findViewById(R.id.activity_expert_manage_tooolbar)
				.findViewById(R.id.top_bar_right_send_txt));
		topShare.setText(R.string.expert_share);
		topShare.setVisibility(View.VISIBLE);
		topShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * The three tab labels only move the pager; the reload happens in onPageSelected.
	 */
	private void setClickListener() {
		divideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(0);
			}
		});
		cashView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(1);
			}
		});
		statView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(2);
			}
		});
		moreOptionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast(R.string.expert_doing);
			}
		});
		
		// Acts on currentDivide, the record shown in the top card; nothing is sent while no record
		// is loaded.
		divideSingleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(currentDivide != null)
					divide_single(currentDivide.id);
			}
		});
		
		// Sends the ids of every loaded record joined by commas, so ids 7, 9 and 12 become
		// "7,9,12". An empty list sends no request.
		divideBatchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(Divides != null){
					if(Divides.size() > 0){
						StringBuilder builder = new StringBuilder();
						for(int i = 0 ; i < Divides.size(); i++){
							if(i > 0)
								builder.append(",");
							builder.append(Divides.get(i).id);
						}
						divide_batch(builder.toString());
					}
				}
			}
		});
		
	}

	/**
	 * Serves the three prebuilt views held in views. The constructor binds the currently selected
	 * page through initSubViews, which is how page 0 gets wired before the first load.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		public ViewPagerAdapter() {
			initSubViews(currentIndex);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			Log.i(TAG, "ViewPagerAdapter destroyItem position = " + position);
			try {
				unbindDrawables(container);
			} catch (Exception e) {
				Log.e(TAG, "destroyItem has a problem!");
				e.printStackTrace();
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			Log.i(TAG, "ViewPagerAdapter instantiateItem!! position = " + position);
			ViewPager viewPager = ((ViewPager) container);
			if (viewPager.getChildCount() == 0) {
				for (int i = 0; i < views.size(); i++) {
					viewPager.addView(views.get(i), i);
				}
			}
			return views.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

	@SuppressLint("InflateParams")
	private ArrayList<View> getPageViews() {
		views.clear();
		View divide_view = LayoutInflater.from(this).inflate(R.layout.expert_manage_divide, null);
		divide_view.setPadding(0, 0, 0, AndroidUtil.dip2px(this, 50));
		views.add(divide_view);
		View cash_view = LayoutInflater.from(this).inflate(R.layout.expert_manage_cash, null);
		cash_view.setPadding(0, 0, 0, AndroidUtil.dip2px(this, 50));
		views.add(cash_view);
		View stat_view = LayoutInflater.from(this).inflate(R.layout.expert_manage_stat, null);
		stat_view.setPadding(0, 0, 0, AndroidUtil.dip2px(this, 50));
		views.add(stat_view);
		
		return views;
	}

	private void setMainViewPagerListener() {
		// views must be filled before the adapter is created, because its constructor calls
		// initSubViews, which reads views.get(currentIndex).
		getPageViews();
		mainViewPager = (ViewPager) findViewById(R.id.activity_expert_manage_viewpager);
		// Empties the pager so the first instantiateItem sees zero children and adds every page
		// view.
		mainViewPager.removeAllViews();

		PagerAdapter pagerAdater = new ViewPagerAdapter();
		mainViewPager.setAdapter(pagerAdater);
		// A limit of 3 covers all three pages, so no page's views are dropped while swiping.
		mainViewPager.setOffscreenPageLimit(3);
		
		mainViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						setTextViewColor(position);
						currentIndex = position;
						initSubViews(currentIndex);

						nolecView.setVisibility(View.GONE);
						moreView.loadMoreComplete();
						get_manage_list(currentIndex, false, false);
					}

				});
	}

	/**
	 * Colours the selected tab red and the others black, and sets the matching title. An index
	 * outside 0 to 2 changes nothing.
	 */
	protected void setTextViewColor(int position) {
		switch (position) {
		case 0:
			divideView.setTextColor(getResources().getColor(R.color.color_red));
			cashView.setTextColor(getResources().getColor(R.color.color_pure_black));
			statView.setTextColor(getResources().getColor(R.color.color_pure_black));
			setMidTitles(R.string.expert_manage_divide);
			break;
		case 1:
			divideView.setTextColor(getResources().getColor(R.color.color_pure_black));
			cashView.setTextColor(getResources().getColor(R.color.color_red));
			statView.setTextColor(getResources().getColor(R.color.color_pure_black));
			setMidTitles(R.string.expert_manage_cash);
			break;
		case 2:
			divideView.setTextColor(getResources().getColor(R.color.color_pure_black));
			cashView.setTextColor(getResources().getColor(R.color.color_pure_black));
			statView.setTextColor(getResources().getColor(R.color.color_red));
			setMidTitles(R.string.expert_manage_stat);
			break;
		}
	}

	/**
	 * Binds the views of one page. The adapter null checks make the lookups and list adapters a
	 * one-time setup per page. moreView, nolecView and a fresh load-more listener are rebound on
	 * every call, because these shared fields must follow the selected page.
	 */
	private void initSubViews(int index) {
		Log.i(TAG, "initSubViews!! index = " + index);
		View curView = views.get(index);
		switch (index) {
		case 0:
			if(divideAdapter == null){
				mDivideRootText = ((TextView) curView.findViewById(R.id.expert_manage_divide_root_text));
				divideCourse = ((TextView) curView.findViewById(R.id.expert_divide_txt_coursename));
				divideSum = ((TextView) curView.findViewById(R.id.expert_divide_txt_sum));
				divideDianSum = ((TextView) curView.findViewById(R.id.expert_divide_txt_sum_dian));
				divideDate = ((TextView) curView.findViewById(R.id.expert_divide_txt_time));
				divideTeacherSum = ((TextView) curView.findViewById(R.id.expert_divide_txt_sum_teacher));
				divideUserName= ((TextView) curView.findViewById(R.id.expert_divide_txt_user_name));
				divideUserOrg = ((TextView) curView.findViewById(R.id.expert_divide_txt_user_org));
				divideSingleBtn = ((Button) curView.findViewById(R.id.expert_manage_divide_btn_single));
				divideBatchBtn = ((Button) curView.findViewById(R.id.expert_manage_divide_btn_batch));
				userHeadIcon = ((RoundImageView) curView.findViewById(R.id.expert_divide_img_user_headicon));
				
				ListView listView = (ListView) curView.findViewById(R.id.expert_divide_select_view_list);
				listView.setAdapter(divideAdapter = new ExpertManageDivideAdapter(this, Divides, null));

			}
			moreView = (LoadMoreView) curView.findViewById(R.id.expert_divide_select_loadMoreView);
			nolecView = (TextView) curView.findViewById(R.id.expert_divide_no_txt);
			moreView.setRefreshListioner(new divideLoadMoreListener());
			break;
		case 1:
			if(cashAdapter == null){
				ListView listView = (ListView) curView.findViewById(R.id.expert_cash_select_view_list);
				listView.setAdapter(cashAdapter = new ExpertManageCashAdapter(this, Cashs, cashDetailClickListener));
			}	
			moreView = (LoadMoreView) curView.findViewById(R.id.expert_cash_select_loadMoreView);
			nolecView = (TextView) curView.findViewById(R.id.expert_cash_no_txt);
			moreView.setRefreshListioner(new cashLoadMoreListener());
			break;
		case 2:
			if(statAdapter == null){
				dateListLinearLayout = (LinearLayout) curView.findViewById(R.id.expert_manage_stat_lin_datelist);

				incomeLayout = (LinearLayout) curView.findViewById(R.id.expert_manage_stat_lin_income);
				paylLayout = (LinearLayout) curView.findViewById(R.id.expert_manage_stat_lin_pay);
				yearListView = (ListView) curView.findViewById(R.id.expert_manage_stat_list_date_year);
				monthListView = (ListView) curView.findViewById(R.id.expert_manage_stat_list_date_month);
				dayListView = (ListView) curView.findViewById(R.id.expert_manage_stat_list_date_day);
				yearTextView = (TextView) curView.findViewById(R.id.expert_manage_stat_txt_date_year);
				monthTextView = (TextView) curView.findViewById(R.id.expert_manage_stat_txt_date_month);
				dayTextView = (TextView) curView.findViewById(R.id.expert_manage_stat_txt_date_day);
				inAllTextView = (TextView) curView.findViewById(R.id.expert_manage_stat_txt_income_sum);
				outAllTextView = (TextView) curView.findViewById(R.id.expert_manage_stat_txt_pay_sum);
				remainAllTextView = (TextView) curView.findViewById(R.id.expert_manage_stat_txt_remain_sum);
				inDayTextView = (TextView) curView.findViewById(R.id.expert_manage_stat_txt_today_income);
				outDayTextView = (TextView) curView.findViewById(R.id.expert_manage_stat_txt_today_pay);
				remainDayTextView = (TextView) curView.findViewById(R.id.expert_manage_stat_txt_today_remain);
				// The picker labels start from the date initTime computed, so initTime has to run
				// first.
				yearTextView.setText(String.valueOf(currentYear));
				monthTextView.setText(String.valueOf(currentMonth));
				dayTextView.setText(String.valueOf(currentDay));

				yearImageView = (ImageView) curView.findViewById(R.id.expert_manage_stat_img_date_year);
				monthImageView = (ImageView) curView.findViewById(R.id.expert_manage_stat_img_date_month);
				dayImageView = (ImageView) curView.findViewById(R.id.expert_manage_stat_img_date_day);
				yearLayout = (RelativeLayout) curView.findViewById(R.id.expert_manage_stat_rel_year);
				monthLayout = (RelativeLayout) curView.findViewById(R.id.expert_manage_stat_rel_month);
				dayLayout = (RelativeLayout) curView.findViewById(R.id.expert_manage_stat_rel_day);
				yearLayout.setOnClickListener(dateClickListener);
				monthLayout.setOnClickListener(dateClickListener);
				dayLayout.setOnClickListener(dateClickListener);

				incomeLayout.setOnClickListener(statTypeClickListener);
				paylLayout.setOnClickListener(statTypeClickListener);

				ExpertDateAdapter yearAdapter = new ExpertDateAdapter(this,
						yearList, yearClickListener);
				ExpertDateAdapter monthAdapter = new ExpertDateAdapter(this,
						monthList, monthClickListener);
				dayAdapter = new ExpertDateAdapter(this, dayList,
						dayClickListener);

				yearListView.setAdapter(yearAdapter);
				monthListView.setAdapter(monthAdapter);
				dayListView.setAdapter(dayAdapter);

				// Stats is shared with this adapter, just as Divides and Cashs are shared with
				// theirs.
				statAdapter = new ExpertManageStatAdapter(this, Stats, null, mPeopleType);
				ListView listView = (ListView) curView.findViewById(R.id.expert_manage_stat_select_view_list);
				listView.setAdapter(statAdapter);
			}
	
			moreView = (LoadMoreView) curView.findViewById(R.id.expert_manage_stat_select_loadMoreView);
			nolecView = (TextView) curView.findViewById(R.id.expert_manage_stat_no_txt);
			moreView.setRefreshListioner(new statLoadMoreListener());
			break;
		}
	}

	/**
	 * Toggles the date drop-down. The clicked header's numeric tag (0 year, 1 month, 2 day) picks
	 * which list is visible and which arrow points up. A click while the drop-down is open closes
	 * it and points every arrow down.
	 */
	private OnClickListener dateClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (dateListLinearLayout.getVisibility() == View.GONE) {
				dateListLinearLayout.setVisibility(View.VISIBLE);
				int tag = Integer.parseInt(v.getTag().toString());
				yearListView.setVisibility(tag == 0 ? View.VISIBLE
						: View.INVISIBLE);
				monthListView
						.setVisibility(tag == 1 ? View.VISIBLE : View.INVISIBLE);
				dayListView.setVisibility(tag == 2 ? View.VISIBLE
						: View.INVISIBLE);

				yearImageView
						.setImageResource(tag == 0 ? R.drawable.expert_arrow_up
								: R.drawable.expert_arrow_down);
				monthImageView
						.setImageResource(tag == 1 ? R.drawable.expert_arrow_up
								: R.drawable.expert_arrow_down);
				dayImageView
						.setImageResource(tag == 2 ? R.drawable.expert_arrow_up
								: R.drawable.expert_arrow_down);
			} else {
				dateListLinearLayout.setVisibility(View.GONE);
				yearImageView.setImageResource(R.drawable.expert_arrow_down);
				monthImageView.setImageResource(R.drawable.expert_arrow_down);
				dayImageView.setImageResource(R.drawable.expert_arrow_down);
			}
			// The year and month pickers refill dayList in place, so the day adapter is refreshed
			// on each toggle.
			dayAdapter.notifyDataSetChanged();
		}
	};
	/**
	 * The row tag is an index into yearList. Picking a year closes the drop-down, rebuilds the day
	 * list for the chosen month, and reloads stats with statType reset to 3.
	 */
	private OnClickListener yearClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int tag = Integer.parseInt(v.getTag().toString());
			yearTextView.setText(yearList.get(tag));
			currentYear = Integer.parseInt(yearList.get(tag));

			yearImageView.setImageResource(R.drawable.expert_arrow_down);
			yearListView.setVisibility(View.INVISIBLE);
			dateListLinearLayout.setVisibility(View.GONE);

			// With no month chosen, the day is cleared too, because the day list depends on the
			// month.
			if (currentMonth <= 0) {
				currentDay = -1;
				dayTextView.setText("");
				dayList.clear();
			} else {
				dayList.clear();
				copyArrayList(dayList);
				// dayList runs in descending order, so its first entry is the month's last day. A
				// stored day past it is cleared; for example, day 29 in February becomes unset
				// when a non-leap year is picked.
				if (currentDay > Integer.parseInt(dayList.get(0))) {
					currentDay = -1;
					dayTextView.setText("");
				}
			}	
			
			statType = 3;
			get_manage_list(2, false, false);
		}
	};

	/**
	 * Appends the days of currentYear and currentMonth to target, in descending order plus the
	 * trailing empty entry. It only appends, so callers clear the target first.
	 */
	private void copyArrayList(ArrayList<String> target) {
		ArrayList<String> tempArrList = new ArrayList<String>();
		tempArrList = getMonthDays(currentYear, currentMonth);
		for (int i = 0; i < tempArrList.size(); i++) {
			target.add(tempArrList.get(i));
		}
	}

	private OnClickListener monthClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			monthImageView.setImageResource(R.drawable.expert_arrow_down);
			monthListView.setVisibility(View.INVISIBLE);
			dateListLinearLayout.setVisibility(View.GONE);

			int index = Integer.parseInt(v.getTag().toString());
			monthTextView.setText(monthList.get(index));
			// The empty last entry of monthList clears both month and day and reloads stats for
			// the whole year.
			if (monthList.get(index) == null
					|| monthList.get(index).trim().equals("")) {
				currentMonth = -1;
				currentDay = -1;
				dayTextView.setText("");
				dayList.clear();
				
				statType = 3;
				get_manage_list(2, false, false);
				return;
			} else {
				currentMonth = Integer.parseInt(monthList.get(index));
			}

			// A real month rebuilds dayList and, as with the year picker, clears a stored day that
			// the new month does not have, such as 31 in a 30-day month.
			dayList.clear();
			copyArrayList(dayList);
			if (currentDay > Integer.parseInt(dayList.get(0))) {
				currentDay = -1;
				dayTextView.setText("");
			}
			
			statType = 3;
			get_manage_list(2, false, false);
		}
	};

	private OnClickListener dayClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// A day can only be picked after a month, since getDateString drops the day whenever
			// the month is unset.
			if (currentMonth == -1
					|| monthTextView.getText().equals("")) {
				showToast(R.string.expert_date_wrong);
				return;
			}

			int index = Integer.parseInt(v.getTag().toString());
			dayTextView.setText(dayList.get(index));
			dayImageView.setImageResource(R.drawable.expert_arrow_down);
			dayListView.setVisibility(View.INVISIBLE);
			dateListLinearLayout.setVisibility(View.GONE);
			// The empty last entry clears the day, so the request covers the whole month.
			if (dayList.get(index) == null
					|| dayList.get(index).trim().equals("")) {
				currentDay = -1;
			} else {
				currentDay = Integer.parseInt(dayList.get(index));
			}
			
			statType = 3;
			get_manage_list(2, false, false);
		};

	};

	/**
	 * The income and pay headers set statType to 1 or 2 and reload stats from page 1. The value
	 * stays until a date pick resets it to 3.
	 */
	private OnClickListener statTypeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.expert_manage_stat_lin_income:
				statType = 1;
				get_manage_list(2, false, false);
				break;
			case R.id.expert_manage_stat_lin_pay:
				statType = 2;
				get_manage_list(2, false, false);
				break;
			}
		}
	};

	/**
	 * Fills the top card from currentDivide. With no record it shows the empty root text, swaps
	 * the single button's background and disables both divide buttons, leaving the previous card
	 * text as it was.
	 */
	private void refreshTopInfo() {
		if (currentDivide == null || Divides == null || Divides.size() == 0) {
			mDivideRootText.setVisibility(View.VISIBLE);
			divideSingleBtn.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_select);
			divideSingleBtn.setEnabled(false);
			divideBatchBtn.setEnabled(false);
			return;
		} else {
			mDivideRootText.setVisibility(View.GONE);
		}
		
		AndroidUtil.loadNetImage("https://media.example/upload/"+currentDivide.tchImg, userHeadIcon, R.drawable.img_preview);
		divideSingleBtn.setBackgroundResource(R.drawable.expert_btn_bg);
		divideSingleBtn.setEnabled(true);
		divideBatchBtn.setEnabled(true);
		divideCourse.setText(currentDivide.goodsName);
		divideSum.setText(String.valueOf(currentDivide.transMoney));
		String mDate = currentDivide.date;
		// A T between the date and the time is replaced by a space for display.
		if (mDate.contains("T")) {
			mDate = mDate.replace("T", " ");
		}
		divideDate.setText(mDate);
		// The first amount is transMoney times (1 - tchProportion) and the teacher amount is
		// transMoney times tchProportion. For example, 100 at a proportion of 0.6 gives about 40
		// and about 60, printed through String.valueOf without rounding.
		divideDianSum.setText(String.format(this.getResources().getString(R.string.expert_manage_divide_dian),
				String.valueOf(currentDivide.transMoney*(1-currentDivide.tchProportion))));
		divideTeacherSum.setText(String.format(this.getResources().getString(R.string.expert_manage_divide_teacher),
				String.valueOf(currentDivide.transMoney*currentDivide.tchProportion)));
		divideUserName.setText(currentDivide.tchName);
		divideUserOrg.setText(currentDivide.tchOrg);
	}

	/**
	 * Reads the current time in GMT+8. Time.month is zero-based, hence the +1.
	 */
	private void initTime() {
		final Time t = new Time("GMT+8");
		t.setToNow();
		currentYear = t.year;
		currentMonth = t.month + 1;
		currentDay = t.monthDay;

		yearList.clear();
		monthList.clear();

		// A clock earlier than 2015 shows a warning toast, and the year list then stays empty
		// because the loop below stops at 2015.
		if(currentYear < 2015)
			showToast("您的手机时间错误，请重新设置！");
			
		// Years run from the current year down to 2015, and months from 12 down to 1 followed by
		// an empty entry.
		for(int i = currentYear; i > 2014; i --)
			yearList.add(String.valueOf(i));
		
		for (int i = 12; i > 0; i--)
			monthList.add(String.valueOf(i));

		monthList.add("");

		dayList = getMonthDays(currentYear, currentMonth);
	}

	private void refreshStatInfo(JSONObject jdata) {
		// The "0.##" pattern keeps one integer digit and at most two decimals, so 0.5 prints
		// "0.5" and 3.0 prints "3".
		DecimalFormat decimalFormat = new DecimalFormat("0.##");
		// A missing key reads as -1 and the view shows the literal text null. Totals are formatted
		// with decimalFormat, while the per-date values are passed to the resource format strings
		// unformatted.
		double inAll = jdata.optDouble("in", -1);
		inAllTextView.setText(inAll == -1 ? "null" : decimalFormat.format(inAll));

		double outAll = jdata.optDouble("out", -1);
		outAllTextView.setText(outAll == -1 ? "null" : decimalFormat
				.format(outAll));

		double remainAll = jdata.optDouble("remain", -1);
		remainAllTextView.setText(remainAll == -1 ? "null" : decimalFormat.format(remainAll));

		double inByDay = jdata.optDouble("inByDate", -1);
		inDayTextView.setText(String.format(
				getResources().getString(R.string.expert_manage_stat_income_c),
				 inByDay == -1 ? "null":inByDay));

		double outByDay = jdata.optDouble("outByDate", -1);
		outDayTextView.setText(String.format(
				getResources().getString(R.string.expert_manage_stat_pay_c),
				outByDay == -1 ? "null":outByDay));

		double remainByDay = jdata.optDouble("remainByDate", -1);
		remainDayTextView.setText(String.format(
				getResources().getString(R.string.expert_manage_stat_remain_c),
				remainByDay != -1 ? remainByDay : "null"));
	}

	/**
	 * Sends one record id to subProCourse without cache. A ret of 0 posts READY_FOR_DIVIDE_SINGLE
	 * to the local handler, which reloads the divide list; other outcomes go to the parent's
	 * handler as 10001 or 10002.
	 */
	private void divide_single(String receiveId) {
		showProgressBarDialog(R.id.activity_expert_manage_rel_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		new ExpertManager().subProCourse(receiveId, access_token,
				new ResponseCallback() {

					@Override
					public void handleResponse(JSONObject jdata) {
						int ret = jdata.optInt("ret", 0);
						setFailedMessage(ret, jdata.optString("msg", ""));
						if (ret == 0) {
							try {
								Message msg1 = Message.obtain();
								msg1.obj = jdata;
								msg1.what = READY_FOR_DIVIDE_SINGLE;
								handler.sendMessage(msg1);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}

					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

				}, false);
	}

	/**
	 * Same flow as divide_single, but it sends the comma-joined ids to divideBatch and posts
	 * READY_FOR_DIVIDE_BATCH on success.
	 */
	private void divide_batch(String infoIds) {
		showProgressBarDialog(R.id.activity_expert_manage_rel_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		
		new ExpertManager().divideBatch(infoIds,
				access_token, new ResponseCallback() {

					@Override
					public void handleResponse(JSONObject jdata) {
						int ret = jdata.optInt("ret", 0);
						setFailedMessage(ret, jdata.optString("msg", ""));
						if (ret == 0) {
							try {
								Message msg1 = Message.obtain();
								msg1.obj = jdata;
								msg1.what = READY_FOR_DIVIDE_BATCH;
								handler.sendMessage(msg1);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}

					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

				}, false);
	}

	/**
	 * Builds "year", "year-MM" or "year-MM-dd" from the picks, zero-padding one-digit parts, so
	 * month 3 and day 7 give "-03-07" after the year. An unset month drops the day as well.
	 */
	private String getDateString() {
		StringBuilder builder = new StringBuilder();
		builder.append(currentYear);

		if (currentMonth != -1 && currentMonth > 0) {
			if (currentMonth < 10) {
				builder.append("-");
				builder.append(0);
				builder.append(currentMonth);
			} else {
				builder.append("-");
				builder.append(currentMonth);
			}

			if (currentDay != -1 && currentDay > 0) {
				if (currentDay < 10) {
					builder.append("-");
					builder.append(0);
					builder.append(currentDay);
				} else {
					builder.append("-");
					builder.append(currentDay);
				}
			}
		}

		return builder.toString();
	}

	/**
	 * The row tag is an index into Cashs. The record is opened in ExpertCashActivity with IDENTITY
	 * 1, and onActivityResult handles its result under JUMPTO_CASH.
	 */
	private OnClickListener cashDetailClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			ExpertManageCash cash = Cashs.get(index);
			Intent intent = new Intent(ExpertManageActivity.this, ExpertCashActivity.class);
			intent.putExtra("IDENTITY", 1);
			intent.putExtra("CASH", cash);
			ExpertManageActivity.this
					.startActivityForResult(intent, JUMPTO_CASH);
		}
	};
	
	/**
	 * Sets the calendar to the 1st of the month and rolls DATE back by one. roll wraps within the
	 * month without changing the month, so the 1st becomes the last day, for example 30 for a
	 * 30-day month. The list runs from that day down to 1 and ends with the empty clearing entry.
	 */
	private ArrayList<String> getMonthDays(int year, int month) {
		Calendar monthStart = Calendar.getInstance();
		monthStart.set(Calendar.YEAR, year);
		monthStart.set(Calendar.MONTH, month - 1);
		monthStart.set(Calendar.DAY_OF_MONTH, 1);
		monthStart.roll(Calendar.DATE, -1);
		int monthEnd = monthStart.get(Calendar.DAY_OF_MONTH);

		ArrayList<String> days = new ArrayList<String>();
		for (int j = monthEnd; j > 0; j--) {
			days.add(String.valueOf(j));
		}
		days.add("");

		return days;
	}

	/**
	 * Each page's footer requests the next page of its own type with isMore true, so results are
	 * appended to that page's vector.
	 */
	private class statLoadMoreListener implements LoadMoreView.OnRefreshListioner{
		@Override
		public void loadMore() {
			get_manage_list(2, true, false);
		}
	}
	
	private class cashLoadMoreListener implements LoadMoreView.OnRefreshListioner{

		@Override
		public void loadMore() {
			get_manage_list(1, true, false);
		}
	}
	
	private class divideLoadMoreListener implements LoadMoreView.OnRefreshListioner{

		@Override
		public void loadMore() {
			get_manage_list(0, true, false);
		}
		
	}
}
