/*
 * Shows a teacher's purse totals (income, pay, remaining), a paged statistics list filtered by
 * kind and by a year/month/day picker, and a card for the first unconfirmed revenue share with a
 * button to confirm it. onResume, the income/pay panels and every date pick call user_stat_list,
 * which builds the date string, picks the page and asks ExpertManager.statList for data; a
 * successful reply is posted to getHandle(). onDataReady parses the reply through assembleToVector
 * into currentPureInfo, Stats and currentNotSureStat, then refreshes the list, totals and card.
 * Confirming a share goes through confirmGetSum, whose success message makes the local handler
 * reload the first page. The filter state (type, currentYear/Month/Day with -1 meaning unset,
 * isMore) is shared by all these paths and read at request time.
 */
package com.dj.zfwx.client.activity.expert;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ExpertManageStat;
import com.dj.zfwx.client.bean.ExpertPurseInfo;
import com.dj.zfwx.client.bean.ExpertUnconfirmedGetSum;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.gson.GsonUtils;
import com.dj.zfwx.client.view.LoadMoreView;
import com.dj.zfwx.client.view.RoundImageView;

import app.api.ExpertManager;
import app.callback.ResponseCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

/**
 * The activity itself is the single click listener for the views wired in setClickListener; the
 * three date lists use their own listeners instead.
 */
public class ExpertTeacherActivity extends ParentActivity implements
		View.OnClickListener {

	/**
	 * 老师登录，初始页面
	 */
	private String TAG = "ExpertTeacherActivity";
	private TextView mIncomeSum;
	private TextView mPaySum;
	private TextView mRemainSum;
	private Button mRedPacket;
	private Button mRecharge;
	private ImageView moreOptionView;
	private LinearLayout incomeLayout;
	private LinearLayout paylLayout;
	private ExpertPurseInfo currentPureInfo;
	/**
	 * Passed to ExpertTeacherStatAdapter at construction; it is fixed at 1 in this screen.
	 */
	private int mPeopleType = 1; // 老师 1
	/**
	 * Read by user_stat_list on every request; the income and pay panels set 1 or 2, and every
	 * date pick resets it to 3.
	 */
	private int type = 3; // 统计列表种类 1：收入统计 2：支出统计 3：默认查询列表
	/**
	 * -1 means that part of the date is not chosen, and getDateString then leaves it and the finer
	 * parts out.
	 */
	private int currentYear = -1;
	private int currentMonth = -1;
	private int currentDay = -1; // 当前时间
	/**
	 * Years in descending order from the current year down to 2015.
	 */
	private ArrayList<String> yearList = new ArrayList<>();
	/**
	 * Months 12 down to 1, followed by an empty entry that lets the user clear the month.
	 */
	private ArrayList<String> monthList = new ArrayList<>();
	/**
	 * Days of the chosen month, descending, plus a trailing empty entry; the year and month
	 * listeners refill this same list in place.
	 */
	private ArrayList<String> dayList = new ArrayList<>();
	private ExpertDateAdapter dayAdapter;
	// 日期选择控件
	private TextView monthTextView;
	private TextView dayTextView;
	private TextView yearTextView;
	private ImageView monthImageView;
	private ImageView dayImageView;
	private ImageView yearImageView;
	private TextView mDatetextClick; // 日期提示文字，点击后隐藏
	// 日期选择控件
	private static final int READY_FOR_DIVIDE_SINGLE = 1001;
	private RelativeLayout monthLayout;
	private RelativeLayout dayLayout;
	private RelativeLayout yearLayout;
	private LinearLayout mConfirmSumLayout;
	private TextView divideCourse;
	private TextView divideSum;
	private TextView divideDate;
	private TextView divideUserName;
	private TextView divideUserOrg;
	private Button divideSingleBtn;
	private RoundImageView userHeadIcon;
	/**
	 * Unconfirmed shares from the last reply; only the first is shown in the card.
	 */
	private List<ExpertUnconfirmedGetSum> mNotSureStats;
	private ExpertUnconfirmedGetSum currentNotSureStat = null;
	private LinearLayout dateListLinearLayout;// 日期布局布局
	private ListView monthListView;
	private ListView dayListView;
	private ListView yearListView;
	private ExpertTeacherStatAdapter statAdapter = null;
	private LoadMoreView moreView;
	/**
	 * Rows accumulated across pages; cleared on a first-page load and appended to when paging.
	 */
	private Vector<ExpertManageStat> Stats = new Vector<ExpertManageStat>(); // 统计列表数据
	/**
	 * Set by user_stat_list for each request so assembleToVector knows whether to append or
	 * replace.
	 */
	private boolean isMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expert_user);
		getIntent();
		// initTime runs inside initView before the adapters are built, so the year, month and day
		// lists already hold data when bound.
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 with the current kind and date every time the screen comes to the
		// foreground.
		user_stat_list(false, false);
	}

	private void initTime() {
		// Time.month is zero-based, so one is added; a Time month of 0 becomes currentMonth 1.
		Time time = new Time("GMT+8");
		time.setToNow();
		currentYear = time.year;
		currentMonth = time.month + 1;
		currentDay = time.monthDay;
		yearList.clear();
		monthList.clear();
		// Only a toast; with a year below 2015 the loop below adds nothing and the year list stays
		// empty.
		if (currentYear < 2015) {
			showToast("您的手机时间错误，请重新设置！");
		}
		// With currentYear 2017 this yields "2017", "2016", "2015".
		for (int i = currentYear; i > 2014; i--) {
			yearList.add(String.valueOf(i));
		}
		for (int i = 12; i >= 1; i--) {
			monthList.add(String.valueOf(i));
		}
		// monthClickListener treats this empty entry as "no month", setting currentMonth and
		// currentDay to -1.
		monthList.add("");
		// Assigns a new list; this happens before dayAdapter is created, so the adapter receives
		// this list.
		dayList = getMonthDays(currentYear, currentMonth);
	}

	private void initView() {
		initTime();
		setToolBar();
		mDatetextClick = (TextView) findViewById(R.id.expert_user_stat_datetext);
		mDatetextClick.setVisibility(View.GONE); // 隐去日期
		mConfirmSumLayout = (LinearLayout) findViewById(R.id.expert_divide_lin_topall);
		mConfirmSumLayout.setVisibility(View.GONE);
		mIncomeSum = (TextView) findViewById(R.id.expert_user_stat_txt_income_sum);
		mPaySum = (TextView) findViewById(R.id.expert_user_stat_txt_pay_sum);
		mRemainSum = (TextView) findViewById(R.id.expert_user_stat_txt_remain_sum);
		mRedPacket = (Button) findViewById(R.id.expert_user_btn_redpacket);
		mRecharge = (Button) findViewById(R.id.expert_user_btn_recharge);
		moreOptionView = (ImageView) findViewById(R.id.activity_expert_user_img_more);
		dateListLinearLayout = (LinearLayout) findViewById(R.id.expert_user_stat_lin_datelist);
		incomeLayout = (LinearLayout) findViewById(R.id.expert_user_stat_lin_income);
		paylLayout = (LinearLayout) findViewById(R.id.expert_user_stat_lin_pay);
		// 日期选择
		yearListView = (ListView) findViewById(R.id.expert_user_stat_list_date_year);
		monthListView = (ListView) findViewById(R.id.expert_user_stat_list_date_month);
		dayListView = (ListView) findViewById(R.id.expert_user_stat_list_date_day);
		yearTextView = (TextView) findViewById(R.id.expert_user_stat_txt_date_year);
		monthTextView = (TextView) findViewById(R.id.expert_user_stat_txt_date_month);
		dayTextView = (TextView) findViewById(R.id.expert_user_stat_txt_date_day);
		// The labels start at today, matching the default filter, which includes year, month and
		// day.
		yearTextView.setText(String.valueOf(currentYear));
		monthTextView.setText(String.valueOf(currentMonth));
		dayTextView.setText(String.valueOf(currentDay));
		yearImageView = (ImageView) findViewById(R.id.expert_user_stat_img_date_year);
		monthImageView = (ImageView) findViewById(R.id.expert_user_stat_img_date_month);
		dayImageView = (ImageView) findViewById(R.id.expert_user_stat_img_date_day);
		yearLayout = (RelativeLayout) findViewById(R.id.expert_user_stat_rel_year);
		monthLayout = (RelativeLayout) findViewById(R.id.expert_user_stat_rel_month);
		dayLayout = (RelativeLayout) findViewById(R.id.expert_user_stat_rel_day);
		ExpertDateAdapter yearAdapter = new ExpertDateAdapter(this, yearList,
				yearClickListener);
		ExpertDateAdapter monthAdapter = new ExpertDateAdapter(this, monthList,
				monthClickListener);
		dayAdapter = new ExpertDateAdapter(this, dayList, dayClickListener);
		yearListView.setAdapter(yearAdapter);
		monthListView.setAdapter(monthAdapter);
		dayListView.setAdapter(dayAdapter);
		// 分成确认
		divideCourse = (TextView) findViewById(R.id.expert_divide_txt_coursename);
		divideSum = (TextView) findViewById(R.id.expert_divide_txt_sum);
		divideDate = (TextView) findViewById(R.id.expert_divide_txt_time);
		divideUserName = (TextView) findViewById(R.id.expert_divide_txt_user_name);
		divideUserOrg = (TextView) findViewById(R.id.expert_divide_txt_user_org);
		divideSingleBtn = (Button) findViewById(R.id.expert_user_divide_btn_single);
		userHeadIcon = (RoundImageView) findViewById(R.id.expert_divide_img_user_headicon);
		moreView= (LoadMoreView) findViewById(R.id.expert_user_stat_select_loadMoreView);
		// Scrolling to the end triggers LoadMoreListener, which requests the next page.
		moreView.setRefreshListioner(new LoadMoreListener());
		ListView mExpertStatList=(ListView) findViewById(R.id.expert_user_stat_select_view_list);
		// The adapter is given Stats; later additions in assembleToVector are followed by
		// notifyDataSetChanged in onDataReady.
		statAdapter =new ExpertTeacherStatAdapter( this, Stats, null, mPeopleType);
		mExpertStatList.setAdapter(statAdapter);
		// 各种事件监听器
		setClickListener();
	}

	/**
	 * 事件监听
	 */
	private void setClickListener() {
		moreOptionView.setOnClickListener(this);
		divideSingleBtn.setOnClickListener(this);
		incomeLayout.setOnClickListener(this);
		paylLayout.setOnClickListener(this);
		yearLayout.setOnClickListener(this);
		monthLayout.setOnClickListener(this);
		dayLayout.setOnClickListener(this);
		mRedPacket.setOnClickListener(this);
		mRecharge.setOnClickListener(this);
		mDatetextClick.setOnClickListener(this);
	}

	/**
	 * 自定义topbar
	 */
	private void setToolBar() {
		// backBtn and setMidTitles come from ParentActivity; the top bar is set up first.
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.expert_user_);
		View titleBar = findViewById(R.id.activity_expert_user_toolbar);
		TextView testButton = (TextView) titleBar
				.findViewById(R.id.top_bar_right_send_txt);
		testButton.setText(R.string.expert_manage_cash);
		testButton.setVisibility(View.VISIBLE);
		testButton.setOnClickListener(new View.OnClickListener() {  //提现
			@Override
			public void onClick(View v) {
				// Withdrawal opens only after a purse reply has been parsed; it passes the
				// remaining balance and IDENTITY 0.
				if (currentPureInfo != null) {
					Intent intent = new Intent(ExpertTeacherActivity.this,
							ExpertCashActivity.class);
					intent.putExtra("REMAINMONEY",
							currentPureInfo.getRemain());
					intent.putExtra("IDENTITY", 0);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onDataReady(Object data) {
		// Hides the progress bar, parses the reply into the fields, then refreshes the list and
		// the load-more footer.
		cancelProgressBarDialog();
		assembleToVector((JSONObject) data);
		statAdapter.notifyDataSetChanged();
		moreView.updateFootLayout();
		// Null until a reply has been parsed successfully, in which case the totals keep their old
		// text.
		if (currentPureInfo != null) {
			// The "0.##" pattern keeps at most two fraction digits and at least one integer digit. For
			// example, 10.0 shows as "10", 3.1 as "3.1" and 0.5 as "0.5".
			DecimalFormat myformat = new DecimalFormat("0.##");
			mIncomeSum.setText(myformat.format(currentPureInfo.getIn()));
			mPaySum.setText(myformat.format(currentPureInfo.getOut()));
			mRemainSum.setText(myformat.format(currentPureInfo.getRemain()));
		}
		if (mNotSureStats != null) {
			if (mNotSureStats != null && mNotSureStats.size() != 0) {
				// A share with getIsRead() equal to 1 stays visible but its confirm button is
				// disabled.
				if (currentNotSureStat.getIsRead() == 1) {
					// 如果是已读状态，则不能点击
					divideSingleBtn.setEnabled(false);
				} else {
					divideSingleBtn.setEnabled(true);
				}
				// 头像
				AndroidUtil.loadNetImage("https://photos.example/photo/"
						+ currentNotSureStat.getPhone(),userHeadIcon,R.drawable.img_preview);
				mConfirmSumLayout.setVisibility(View.VISIBLE);
				divideCourse.setText(currentNotSureStat.getCourseName());
				divideSum
						.setText(String.valueOf(currentNotSureStat.getTrMoneyTch()));
				// The "T" between date and time is replaced by two spaces, so a value of the form
				// dateTtime shows as "date  time".
				divideDate.setText(currentNotSureStat.getAddTime().replace("T",
						"  "));
				divideUserName.setText(currentNotSureStat.getMem_username());
				divideUserOrg.setText(currentNotSureStat.getOrgName());
			}
		}
		// With no unconfirmed share the card is hidden.
		if (currentNotSureStat == null) {
			mConfirmSumLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns the no-lecture text when there is nothing more to page, otherwise null.
	 */
	public String assembleToVector(JSONObject obj) {
		try {
			// The whole reply is mapped with Gson onto ExpertPurseInfo; the totals, items and
			// unconfirmed shares all come from it.
			currentPureInfo = GsonUtils.getInstance().getmGson().fromJson(obj.toString(),
					ExpertPurseInfo.class);
			mNotSureStats = currentPureInfo.getNocomit();
			List<ExpertManageStat> items = currentPureInfo.getItems();
			// Only the first unconfirmed share is shown and can be confirmed. When the list is
			// empty, currentNotSureStat is cleared.
			if (mNotSureStats != null && mNotSureStats.size() != 0) {
				currentNotSureStat = mNotSureStats.get(0);
			} else {
				currentNotSureStat = null;
			}
			// A first-page load replaces the list; a load-more call appends to it.
			if (!isMore) {
				Stats.clear();
			}
			// Paging stops when the page is empty or the accumulated rows already exceed the
			// server's count; setMore(1, 1) marks no more pages.
			if (items == null || items.size() <= 0||Stats.size()>currentPureInfo.getCount()) {
				moreView.setMore(1, 1);
				// 数据已加载完成，不可以更多
				return getResources().getString(R.string.search_nolecture);
			} else {
				if (items != null && items.size() != 0) {
					for (int i = 0; i < items.size(); i++) {
						Stats.add(items.get(i));
					}
				}
				// When items arrive the confirm button is reset to its normal background and
				// enabled.
				divideSingleBtn
						.setBackgroundResource(R.drawable.expert_btn_bg);
				divideSingleBtn.setEnabled(true);
				// The total comes from the raw JSON "count" field, defaulting to 0, and is paired
				// with the current page number.
				moreView.setMore(obj.optInt("count", 0), moreView.getCurPageNo());
				if (Stats.size() <= 0) {
					divideSingleBtn
							.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_select);
					divideSingleBtn.setEnabled(false);
				}
			}
		} catch (Exception e) {
			// 出现错误，详细信息请参看日志
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// Dispatches on the id of the clicked view.
		switch (view.getId()) {
		case R.id.activity_expert_user_img_more: { // 更多
			showToast(Integer.valueOf(R.string.expert_doing));
			break;
		}
		case R.id.expert_user_stat_lin_income: { // 收入统计
			// Switching to income or pay reloads from page 1 with the date filter unchanged.
			type = 1;
			user_stat_list(false, false);
			break;
		}
		case R.id.expert_user_stat_lin_pay: { // 支出统计
			type = 2;
			user_stat_list(false, false);
			break;
		}
		case R.id.expert_user_btn_redpacket: { // 发红包
			showToast("建设中...");
			break;
		}
		case R.id.expert_user_btn_recharge: { // 充值
			showToast("建设中...");
			break;
		}
		case R.id.expert_user_stat_datetext: {
			mDatetextClick.setVisibility(View.GONE);
			break;
		}
		case R.id.expert_user_stat_rel_day:
		case R.id.expert_user_stat_rel_month:
		case R.id.expert_user_stat_rel_year: { // 时间选择
			// The three date headers share one handler; the view's tag chooses which list opens.
			dateClickMethod(view);
			break;
		}
		case R.id.expert_user_divide_btn_single: {
			// 点击单独确认界面,确认提现，分成！
			if (null != currentNotSureStat) {
				// The share id arrives as a string and is parsed to a long for the request.
				confirmGetSum(Long.parseLong(currentNotSureStat.getId()));
			}
			break;
		}
		}
	}

	/**
	 * 确认分成收入
	 */
	private void confirmGetSum(long id) {
		// The progress bar covers the root layout until the local handler clears it.
		showProgressBarDialog(R.id.activity_expert_user_rel_all);
		String dtoken = MyApplication.getInstance().getAccess_token();
		new ExpertManager().confirmReceiveMoney(id, dtoken,
				new ResponseCallback() {
					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject result) {
						// A missing "ret" counts as 0, i.e. success; setFailedMessage receives the
						// code and message in every case.
						int errcode = result.optInt("ret", 0);
						setFailedMessage(errcode,
								result.optString("msg", ""));
						if (errcode == 0) {
							Message msg = null;
							try {
								msg = Message.obtain();
								msg.obj = result;
								msg.what = READY_FOR_DIVIDE_SINGLE;
								// Posted to the local handler, not getHandle(), so only a
								// confirmation triggers the reload there.
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							// Non-zero codes go to getHandle() as message 10002, and transport
							// errors above as 10001.
							getHandle().sendEmptyMessage(10002);
						}
					}
				}, false);
	}

	/**
	 * 展开或收起日期选择列表
	 */
	private void dateClickMethod(View view) {
		// Toggles the picker: when hidden it opens and shows one list, when shown it closes and
		// resets all arrows.
		if (dateListLinearLayout.getVisibility() == View.GONE) {
			dateListLinearLayout.setVisibility(View.VISIBLE);
			// Tag 0 opens years, 1 months, 2 days; any other tag opens the panel with all three
			// lists hidden. The open list's arrow points up.
			int selectType = Integer.parseInt(view.getTag().toString());
			switch (selectType) {
			case 0:
				yearListView.setVisibility(View.VISIBLE);
				monthListView.setVisibility(View.INVISIBLE);
				dayListView.setVisibility(View.INVISIBLE);
				yearImageView
						.setImageResource(R.drawable.expert_arrow_up);
				monthImageView
						.setImageResource(R.drawable.expert_arrow_down);
				dayImageView.setImageResource(R.drawable.expert_arrow_down);
				break;
			case 1:
				yearListView.setVisibility(View.INVISIBLE);
				monthListView.setVisibility(View.VISIBLE);
				dayListView.setVisibility(View.INVISIBLE);
				yearImageView
						.setImageResource(R.drawable.expert_arrow_down);
				monthImageView
						.setImageResource(R.drawable.expert_arrow_up);
				dayImageView.setImageResource(R.drawable.expert_arrow_down);
				break;
			case 2:
				yearListView.setVisibility(View.INVISIBLE);
				monthListView.setVisibility(View.INVISIBLE);
				dayListView.setVisibility(View.VISIBLE);
				yearImageView
						.setImageResource(R.drawable.expert_arrow_down);
				monthImageView
						.setImageResource(R.drawable.expert_arrow_down);
				dayImageView.setImageResource(R.drawable.expert_arrow_up);
				break;
			default:
				yearListView.setVisibility(View.INVISIBLE);
				monthListView.setVisibility(View.INVISIBLE);
				dayListView.setVisibility(View.INVISIBLE);
				yearImageView
						.setImageResource(R.drawable.expert_arrow_down);
				monthImageView
						.setImageResource(R.drawable.expert_arrow_down);
				dayImageView.setImageResource(R.drawable.expert_arrow_down);
				break;
			}
		} else {
			dateListLinearLayout.setVisibility(View.GONE);
			yearImageView.setImageResource(R.drawable.expert_arrow_down);
			monthImageView.setImageResource(R.drawable.expert_arrow_down);
			dayImageView.setImageResource(R.drawable.expert_arrow_down);
		}
		// The year and month listeners may have refilled dayList, so the day adapter is refreshed
		// each time the picker toggles.
		dayAdapter.notifyDataSetChanged();
	}

	/**
	 * 拼接年月日为查询字符串
	 */
	private String getDateString() {
		// Pads month and day to two digits; with year Y, month 5 and day 3 it gives "Y-05-03",
		// with day -1 "Y-05", and with month -1 just "Y".
		StringBuilder sb = new StringBuilder();// yyyy-MM-dd
		sb.append(currentYear);
		if (currentMonth != -1) {
			if (currentMonth > 0) {
				if (currentMonth < 10) {
					sb.append("-");
					sb.append(0);
					sb.append(currentMonth);
				} else {
					sb.append("-");
					sb.append(currentMonth);
				}
				if (currentDay != -1) {
					if (currentDay > 0) {
						if (currentDay < 10) {
							sb.append("-");
							sb.append(0);
							sb.append(currentDay);
						} else {
							sb.append("-");
							sb.append(currentDay);
						}
					}
				}
			}
		}
		return sb.toString();
	}

	private View.OnClickListener yearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Each row's tag holds its position in yearList.
			int position = Integer.parseInt(view.getTag().toString());
			yearTextView.setText(yearList.get(position));
			currentYear = Integer.parseInt(yearList.get(position));
			yearImageView.setImageResource(R.drawable.expert_arrow_down);
			yearListView.setVisibility(View.INVISIBLE);
			dateListLinearLayout.setVisibility(View.GONE);
			// A new year can change a month's length (February in leap years), so the days are
			// rebuilt; dayList.get(0) is the month's last day because the list is descending.
			if (currentMonth > 0) {
				dayList.clear();
				copyArrayList(dayList);
				// For example, day 29 of February with a non-leap year chosen gives get(0) "28",
				// so the day is cleared.
				if (currentDay > Integer.parseInt(dayList.get(0))) {
					currentDay = -1;
					dayTextView.setText("");
				}
			} else {
				// Without a month the day is meaningless, so it is cleared and the day list
				// emptied.
				currentDay = -1;
				dayTextView.setText("");
				dayList.clear();
			}
			// Any date change returns to the default list kind and reloads page 1.
			type = 3;
			user_stat_list(false, false);
		}
	};

	private View.OnClickListener monthClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			monthImageView.setImageResource(R.drawable.expert_arrow_down);
			monthListView.setVisibility(View.INVISIBLE);
			dateListLinearLayout.setVisibility(View.GONE);
			int position = Integer.parseInt(view.getTag().toString());
			monthTextView.setText(monthList.get(position));
			// The trailing empty entry clears both month and day, so the query becomes the year
			// alone.
			if (monthList.get(position) == null || monthList.get(position).trim().equals("")) {
				currentMonth = -1;
				currentDay = -1;
				dayTextView.setText("");
				dayList.clear();
			} else {
				currentMonth = Integer.parseInt(monthList.get(position));
				dayList.clear();
				copyArrayList(dayList);
				// With day 31 chosen and month 4 picked, get(0) is "30" and the day is cleared.
				if(currentDay > Integer.parseInt(dayList.get(0))){
					currentDay = -1;
					dayTextView.setText("");
				}
			}
			type = 3;
			user_stat_list(false, false);
		}
	};

	private View.OnClickListener dayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// A day can only be picked after a month is chosen; otherwise a warning toast is
			// shown.
			if (currentMonth != -1
					&& !monthTextView.getText().equals("")) {
				int position = Integer.parseInt(view.getTag().toString());
				dayTextView.setText(dayList.get(position));
				dayImageView.setImageResource(R.drawable.expert_arrow_down);
				dayListView.setVisibility(View.INVISIBLE);
				dateListLinearLayout.setVisibility(View.GONE);
				// The trailing empty entry clears the day, so the query becomes year-month.
				if (dayList.get(position) == null || dayList.get(position).trim().equals("")) {
					currentDay = -1;
				} else {
					currentDay = Integer.parseInt(dayList.get(position));
				}
				type = 3;
				user_stat_list(false, false);
			} else {
				showToast(Integer.valueOf(R.string.expert_date_wrong));
			}
		}
	};

	// 将当前年月的天数列表（含末尾空值）追加到 list
	private void copyArrayList(ArrayList<String> list) {
		// Appends rather than replaces; both callers clear the list first.
		ArrayList<String> count = new ArrayList<String>();
		count = getMonthDays(currentYear, currentMonth);
		for (int i = 0; i < count.size(); i++) {
			list.add(count.get(i));
		}
	}

	// 每个月多少天 ，保留空值
	private ArrayList<String> getMonthDays(int year, int month) {
		// Calendar months are zero-based, hence month - 1.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month - 1);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// Rolling day 1 back by one wraps within the same month to its last day without changing
		// the month; month 2 of a leap year gives 29.
		c.roll(Calendar.DAY_OF_MONTH, -1);
		int day = c.get(Calendar.DAY_OF_MONTH);
		ArrayList<String> count = new ArrayList<String>();
		// Descending order puts the month's length at index 0, which the year and month listeners
		// compare against.
		while (day > 0) {
			count.add(String.valueOf(day));
			day--;
		}
		count.add("");
		return count;
	}

	/**
	 * 统计列表
	 */
	private void user_stat_list(boolean more, boolean refresh) {
		// The adapter's type is updated before the request so rows render for the kind being
		// loaded.
		statAdapter.setType(type);
		isMore = more;
		// Only first-page loads show the blocking progress bar; paging relies on the footer.
		if (!isMore) {
			showProgressBarDialog(R.id.activity_expert_user_rel_all);
		}
		int pageNo = 1;
		// Paging asks the footer for the next page; otherwise the footer is reset to pages of 10
		// starting at page 1.
		if (moreView != null && isMore) {
			pageNo = moreView.getAlreadyNextPage();
		} else {
			moreView.setFirstPageSize(10);
			moreView.setPageSize(Integer.parseInt("10"));
			moreView.setMore(1, pageNo);
		}
		String dtoken = MyApplication.getInstance().getAccess_token();
		// Sends the kind, the formatted date, the page and the access token; refresh is passed
		// through unchanged.
		new ExpertManager().statList(type,
				getDateString(), pageNo, dtoken, new ResponseCallback() {
					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject result) {
						// A missing "ret" counts as success; the reply is posted to getHandle()
						// with code 3490.
						int errcode = result.optInt("ret", 0);
						setFailedMessage(errcode,
								result.optString("msg", ""));
						if (errcode == 0) {
							Message msg = null;
							try {
								msg = Message.obtain();
								msg.obj = result;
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
				}, refresh);
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the progress dialog; a confirmation success also closes the bar
			// and reloads page 1 with the current kind and date.
			cancelProgressDialog();
			if (msg.what == READY_FOR_DIVIDE_SINGLE) {
				cancelProgressBarDialog();
				user_stat_list(false, false);
			}
			super.handleMessage(msg);
		}

	};
	
	/**
	 * 下一页
	 */
	private class LoadMoreListener implements
			LoadMoreView.OnRefreshListioner {
		/**
		 * Requests the next page with more set to true, so assembleToVector appends to Stats
		 * instead of clearing it.
		 */
		@Override
		public void loadMore() {
			user_stat_list(true, false); // 下一页
		}
	}

}
