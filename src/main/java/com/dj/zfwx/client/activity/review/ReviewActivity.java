/*
 * Shows a filterable, paged list of items under review and lets the user change their review
 * status in bulk. The category, status and calendar popups store their choices in fields such as
 * cgId, lisreaStatus, activityState, dynamicType and dateTime. Each filter change resets the three
 * page counters, clears reviewCourseDatas and calls getCourseData, which uses either the course
 * request or getDate depending on cgId. Responses with code 100 are posted to the private handler,
 * and initCourseData appends the rows and advances the counter that matches cgId. The bottom
 * action buttons go through changeImageResourse and showStateDialog, which collect the selected
 * rows into a hyphen-joined id string and, after confirmation, call changeState; success reloads
 * from page 1.
 */
package com.dj.zfwx.client.activity.review;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.LisreaManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批
 */
public class ReviewActivity extends ParentActivity implements View.OnClickListener,
		CalendarCard.OnCellClickListener, ContentListAdapter.StateClickListener {
	private ImageView back;
	private RelativeLayout groupRl;
	private ImageView groupIv;
	private TextView groupContent;
	private RelativeLayout stateRl;
	private ImageView stateIv;
	private TextView stateContent;
	private RelativeLayout timeRl;
	private ImageView timeIv;
	private TextView timeContent;
	private ListView mListView;
	/**
	 * Holds the popup currently on screen. Each showPopup or showCalendarPopup call replaces it,
	 * and the item-click and date-click handlers dismiss it through this field.
	 */
	private PopupWindow window;
	/**
	 * coverView is shown while a popup is open and hidden when it closes; spaceView is the anchor
	 * that both popups drop down from.
	 */
	private View view, spaceView, coverView, footView;
	/**
	 * groupDatas is filled from the category response; stateDatas holds five fixed rows whose
	 * order must match the carry branches in initListView.
	 */
	private List<PopupWindowBean> groupDatas = new ArrayList<PopupWindowBean>();
	private List<PopupWindowBean> stateDatas = new ArrayList<PopupWindowBean>();
	/**
	 * The same list instance is handed to ContentListAdapter, so clearing or appending here
	 * changes what the list shows, and each row's select flag drives the bulk actions.
	 */
	private List<ReviewCourseBean> reviewCourseDatas = new ArrayList<ReviewCourseBean>();// 审核的课程数据集合
	/**
	 * -1 and 24 take the course request, while 33 and 38 go through getDate; any other value only
	 * shows a toast.
	 */
	private int cgId = -1;
	/**
	 * Starts at 2, the value the state popup assigns to its first row (待审).
	 */
	private int lisreaStatus = 2;
	private String dateTime = "";
	/**
	 * Becomes 1 only when the state row at index 3 (推荐) is picked, otherwise 0.
	 */
	private int tjOrder = 0;
	/**
	 * The text watcher overwrites this on every edit, so a later reload uses typed text even if
	 * the search action was never pressed.
	 */
	private String searchContent = "";
	/**
	 * One page counter per request branch: pageNo for courses, partyPageNo for 33 and
	 * dynamicPageNo for 38; initCourseData advances only the one matching cgId.
	 */
	private int pageNo = 1;
	private PopupWindowAdapter adapter;
	private String content;
	/**
	 * Message codes handled by the private handler below.
	 */
	private final static int GETLISERACORUSE_SUCCESS = 66666;
	private final static int GETCATEGORY_SUCCESS = 66667;
	private final static int CHANGE_STATE_SUCCESS = 66668;
	private LinearLayout passLinear, failLinear, modifyLinear, recommandLinear,
			deleteLinear;
	private ImageView passIv, failIv, modifyIv, recommandIv, deleteIv;
	/**
	 * Action ids shared by changeImageResourse, showStateDialog and changeState.
	 */
	public static final int PASSID = 1;
	public static final int FAILID = 2;
	public static final int MODIFYID = 3;
	public static final int RECOMMANDID = 4;
	public static final int DELETEID = 5;
	private SwipeRefreshLayout refreshLayout;
	private TextView footInfo;
	private EditText contentEt;
	private ImageView searchImageView;
	private int partyPageNo = 1;
	private int dynamicPageNo = 1;
	private int selectlisreaStatus;
	private View calendarView;
	private CalendarViewAdapter clendarAdapter;
	private ViewPager calendarViewPager;
	private CustomDate mDate;
	private TextView calendarTv;
	private CalendarCard[] mShowViews;
	/**
	 * Must start equal to the item that setViewPager selects (498), so measureDirection compares
	 * against the page actually shown.
	 */
	private int mCurrentIndex = 498;// 记录当前滑动 item
	private SildeDirection mDirection = SildeDirection.NO_SILDE; // 记录滑动方向
	private ContentListAdapter courseAdapter;
	/**
	 * Sent as the state argument of getDate when cgId is 33.
	 */
	private int activityState; // 面授状态
	/**
	 * Passed to the adapter's setState for every category except 38.
	 */
	private int partyType; // 面授类型
	/**
	 * Used both as the request state for cgId 38 and as that category's adapter state.
	 */
	private int dynamicType = 1;

	private void initData() {
		// Shows the progress dialog before firing both requests; initCourseData or an error path
		// must cancel it.
		showProgressBarDialog(R.id.review_activity_allrl);
		getCategoryData();
		getCourseData();
		PopupWindowBean bean;
		// Row order 0 to 4 is what initListView's carry index maps to status values, so reordering
		// these rows changes which status each label requests.
		bean = new PopupWindowBean("待审", false);
		stateDatas.add(bean);
		bean = new PopupWindowBean("通过", false);
		stateDatas.add(bean);
		bean = new PopupWindowBean("未过", false);
		stateDatas.add(bean);
		bean = new PopupWindowBean("推荐", false);
		stateDatas.add(bean);
		bean = new PopupWindowBean("修改", false);
		stateDatas.add(bean);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView runs before initOnClickListener because the listeners are attached to the views
		// it looks up, and initData runs last because its responses touch mListView and
		// refreshLayout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_activity);
		initView();
		initOnClickListener();
		initData();
	}

	// 分类：-1、24 为课程，33 为面授，38 为机构动态
	private void getCourseData() {
		String access_token = MyApplication.getInstance().getAccess_token();
		int agencyId = MyApplication.getInstance().getDomain();
		// Both request branches post GETLISERACORUSE_SUCCESS, so initCourseData handles either
		// response.
		if (cgId == -1 || cgId == 24) {
			new LisreaManager().getCourses(access_token, searchContent,
					pageNo,
					agencyId, -1, lisreaStatus, dateTime, tjOrder,
					new ResponseCallback() {
						@Override
						public void handleResponse(final JSONObject json) {
							// Only code 100 counts as success. The JSON is passed through the
							// handler so list updates run on its looper; other codes and transport
							// errors go to the parent activity's handler as 10002 and 10001.
							if (json.optInt("code") == 100) {
								Message msg = Message.obtain();
								msg.what = GETLISERACORUSE_SUCCESS;
								msg.obj = json;
								handler.sendMessage(msg);
							} else {
								ReviewActivity.this.getHandle()
										.sendEmptyMessage(10002);
							}
						}

						@Override
						public void handleError(final int errorCode) {
							ReviewActivity.this.getHandle().sendEmptyMessage(
									10001);
						}
					}, false);
		} else if (cgId == 33 || cgId == 38) {
			// Only 33 or 38 reach here, so type is always replaced: activityState for 33,
			// dynamicType for 38.
			int type = 0;
			if (cgId == 33) {
				type = activityState;
			} else if (cgId == 38) {
				type = dynamicType;
			}
			getDate(type);
		} else {
			// 其他分类暂未开通
			cancelProgressBarDialog();
			// The progress dialog is cancelled first because no response will arrive to cancel it.
			ToastUtil.showToast(this, "暂未开通");
		}
	}

	private void getCategoryData() {
		String access_token = MyApplication.getInstance().getAccess_token();
		int agencyId = MyApplication.getInstance().getDomain();
		// Same success and error routing as the course request; the result is parsed by
		// initCategoryData.
		new LisreaManager().getServiceTypes(access_token,
				agencyId, new ResponseCallback() {
					@Override
					public void handleResponse(final JSONObject json) {
						if (json.optInt("code") == 100) {
							Message msg = Message.obtain();
							msg.what = GETCATEGORY_SUCCESS;
							msg.obj = json;
							handler.sendMessage(msg);
						} else {
							ReviewActivity.this.getHandle()
									.sendEmptyMessage(10002);
						}
					}

					@Override
					public void handleError(final int errorCode) {
						ReviewActivity.this.getHandle().sendEmptyMessage(10001);
					}
				}, false);
	}

	/**
	 * A Handler built with the no-argument constructor binds to the looper of the thread that
	 * creates it, here the activity's construction thread, so handleMessage runs there whatever
	 * thread the callback used.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GETCATEGORY_SUCCESS:
				initCategoryData(msg.obj);
				break;
			case GETLISERACORUSE_SUCCESS:
				initCourseData(msg.obj);
				break;
			case CHANGE_STATE_SUCCESS:
				// Resets the page counters and drops current rows so the reload starts from page
				// 1.
				pageNo = 1;
				partyPageNo = 1;
				dynamicPageNo = 1;
				reviewCourseDatas.clear();
				getCourseData();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Appends every entry of result with its check flag cleared. The list is never cleared first,
	 * so it relies on being called once, from the request in initData; on a JSONException the rows
	 * parsed before the failure stay.
	 */
	private void initCategoryData(Object obj) {
		JSONObject json = (JSONObject) obj;
		try {
			JSONArray jsonArray = json.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject temp = jsonArray.getJSONObject(i);
				PopupWindowBean bean = new PopupWindowBean(temp);
				bean.setCheck(false);
				groupDatas.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initCourseData(Object object) {
		// Both spinners are stopped before parsing, so they clear even if the JSON turns out
		// malformed.
		cancelProgressBarDialog();
		refreshLayout.setRefreshing(false);
		JSONObject json = (JSONObject) object;
		try {
			JSONArray jsonArray = json.getJSONObject("result").getJSONArray(
					"data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject temp = jsonArray.getJSONObject(i);
				ReviewCourseBean bean = new ReviewCourseBean(temp);
				// Copies the category's own key into courseId so that onDetailClickListener and
				// the modify path can read one field; course rows keep courseId as parsed.
				if (cgId == 33) {
					bean.courseId = bean.activityId;
				} else if (cgId == 38) {
					bean.courseId = bean.id;
				}
				reviewCourseDatas.add(bean);
			}
			// The counter advances even when data is empty. For example, after the first page for
			// cgId 33 arrives, partyPageNo becomes 2 and the next getDate asks for page 2, while
			// pageNo is left alone.
			if (cgId == 24 || cgId == -1) {
				pageNo++;
			} else if (cgId == 33) {
				partyPageNo++;
			} else if (cgId == 38) {
				dynamicPageNo++;
			}
			// The adapter is created once and keeps a reference to reviewCourseDatas. The first
			// creation uses state 0; later loads pass dynamicType for 38 and partyType otherwise,
			// then notify.
			if (courseAdapter == null) {
				courseAdapter = new ContentListAdapter(this, reviewCourseDatas);
				courseAdapter.setState(cgId, 0);
				courseAdapter.setOnStateClickListener(this);
				mListView.setAdapter(courseAdapter);
			} else {
				if (cgId == 38) {
					courseAdapter.setState(cgId, dynamicType);
				} else {
					courseAdapter.setState(cgId, partyType);
				}
				courseAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		searchImageView = (ImageView) findViewById(R.id.top_bar_mid_searchimg);
		contentEt = (EditText) findViewById(R.id.top_bar_courseview_edittext);
		back = (ImageView) findViewById(R.id.review_activity_back);
		groupIv = (ImageView) findViewById(R.id.review_activity_group_iv);
		stateIv = (ImageView) findViewById(R.id.review_activity_state_iv);
		timeIv = (ImageView) findViewById(R.id.review_activity_time_iv);
		groupContent = (TextView) findViewById(R.id.review_activity_group_content);
		stateContent = (TextView) findViewById(R.id.review_activity_state_content);
		timeContent = (TextView) findViewById(R.id.review_activity_time_content);
		groupRl = (RelativeLayout) findViewById(R.id.review_activity_group_rl);
		stateRl = (RelativeLayout) findViewById(R.id.review_activity_state_rl);
		timeRl = (RelativeLayout) findViewById(R.id.review_activity_time_rl);
		mListView = (ListView) findViewById(R.id.review_activity_list);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.review_activity_list_refreshLayout);
		// Pull-to-refresh restarts from page 1 with the current filters; the spinner is stopped in
		// initCourseData.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNo = 1;
				partyPageNo = 1;
				dynamicPageNo = 1;
				reviewCourseDatas.clear();
				getCourseData();
			}

		});
		passLinear = (LinearLayout) findViewById(R.id.review_activity_bottom_pass_linear);
		failLinear = (LinearLayout) findViewById(R.id.review_activity_bottom_fail_linear);
		modifyLinear = (LinearLayout) findViewById(R.id.review_activity_bottom_modify_linear);
		recommandLinear = (LinearLayout) findViewById(R.id.review_activity_bottom_recommand_linear);
		deleteLinear = (LinearLayout) findViewById(R.id.review_activity_bottom_delete_linear);
		passIv = (ImageView) findViewById(R.id.review_activity_bottom_pass_iv);
		failIv = (ImageView) findViewById(R.id.review_activity_bottom_fail_iv);
		modifyIv = (ImageView) findViewById(R.id.review_activity_bottom_modify_iv);
		recommandIv = (ImageView) findViewById(R.id.review_activity_bottom_recommand_iv);
		deleteIv = (ImageView) findViewById(R.id.review_activity_bottom_delete_iv);

		coverView = findViewById(R.id.review_activity_conver);
		spaceView = findViewById(R.id.review_activity_view);
		footView = LayoutInflater.from(this).inflate(
				R.layout.review_activity_list_foot, null);
		footInfo = (TextView) footView
				.findViewById(R.id.map_search_result_lv_foot_tv);
		// Loads the next page when scrolling stops on the last row. For example, with 20 rows,
		// idling with the last visible position at 19 fetches the next page; a list with fewer
		// than 10 rows never triggers paging.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int lastItem = view.getLastVisiblePosition();
				if (courseAdapter != null && courseAdapter.getCount() >= 10) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& lastItem == courseAdapter.getCount() - 1) {
						getCourseData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		contentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only a non-blank trimmed query starts a search, and the trimmed text replaces
				// searchContent. Returning false leaves the editor action unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (contentEt.getText().toString().trim().length() > 0) {
						showProgressBarDialog(R.id.review_activity_allrl);
						AndroidUtil.hideSoftInput(contentEt);
						searchContent = contentEt.getText().toString().trim();
						pageNo = 1;
						partyPageNo = 1;
						dynamicPageNo = 1;
						reviewCourseDatas.clear();
						getCourseData();
					} else {
						showToast("搜索内容不能为空！");
					}
				}
				return false;
			}
		});
		contentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the raw, untrimmed text; only the search action trims it.
				searchContent = s.toString();
			}
		});
	}

	private void initOnClickListener() {
		// Every click target routes to onClick below.
		back.setOnClickListener(this);
		groupRl.setOnClickListener(this);
		stateRl.setOnClickListener(this);
		timeRl.setOnClickListener(this);
		passLinear.setOnClickListener(this);
		failLinear.setOnClickListener(this);
		modifyLinear.setOnClickListener(this);
		recommandLinear.setOnClickListener(this);
		deleteLinear.setOnClickListener(this);
		searchImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.review_activity_back:
			finish();
			break;
		case R.id.review_activity_group_rl:
			// 66660 and 66661 tell initListView which list it is building. The arrow is switched
			// to pull-up after opening, and the popup's dismiss listener switches it back.
			showPopup(66660, groupDatas, groupContent, groupIv);
			groupIv.setImageResource(R.drawable.review_activity_group_pull_up);
			break;
		case R.id.review_activity_state_rl:
			showPopup(66661, stateDatas, stateContent, stateIv);
			stateIv.setImageResource(R.drawable.review_activity_group_pull_up);
			break;
		case R.id.review_activity_time_rl:
			showCalendarPopup(timeContent, timeIv);
			timeIv.setImageResource(R.drawable.review_activity_group_pull_up);
			break;
		case R.id.review_activity_bottom_pass_linear:
			// Each bottom button highlights its own icon and starts the confirmation flow for that
			// action.
			changeImageResourse(ReviewActivity.PASSID);
			break;
		case R.id.review_activity_bottom_fail_linear:
			changeImageResourse(ReviewActivity.FAILID);
			break;
		case R.id.review_activity_bottom_modify_linear:
			changeImageResourse(ReviewActivity.MODIFYID);
			break;
		case R.id.review_activity_bottom_recommand_linear:
			changeImageResourse(ReviewActivity.RECOMMANDID);
			break;
		case R.id.review_activity_bottom_delete_linear:
			changeImageResourse(ReviewActivity.DELETEID);
			break;
		case R.id.top_bar_mid_searchimg:
			// The search icon only reveals and focuses the edit box; the search itself runs from
			// the keyboard's search action.
			contentEt.setVisibility(View.VISIBLE);
			contentEt.requestFocus();
			AndroidUtil.showSoftInput(contentEt);
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilt each time the calendar popup opens. The previous and next buttons move the pager by
	 * one page, and onPageSelected then updates the matching card. Three CalendarCard views are
	 * reused across all pages, and setViewPager resets the position to 498.
	 */
	private View initCalendarView() {
		View mPopupWindowView = LayoutInflater.from(this).inflate(
				R.layout.popup_calendar_view, null);
		LinearLayout preButton = (LinearLayout) mPopupWindowView
				.findViewById(R.id.btnPreMonth);
		LinearLayout nextButton = (LinearLayout) mPopupWindowView
				.findViewById(R.id.btnNextMonth);
		calendarViewPager = (ViewPager) mPopupWindowView
				.findViewById(R.id.vp_calendar);
		calendarTv = (TextView) mPopupWindowView
				.findViewById(R.id.tvCurrentMonth);

		preButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarViewPager
						.setCurrentItem(calendarViewPager.getCurrentItem() - 1);
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				calendarViewPager
						.setCurrentItem(calendarViewPager.getCurrentItem() + 1);
			}
		});
		CalendarCard[] views = new CalendarCard[3];
		for (int i = 0; i < 3; i++) {
			views[i] = new CalendarCard(this, this);
		}
		clendarAdapter = new CalendarViewAdapter<CalendarCard>(views);
		setViewPager();
		return mPopupWindowView;
	}

	/**
	 * position is the popup id from onClick. Each call builds a new PopupWindowAdapter and stores
	 * it in the adapter field, which the item click handler notifies.
	 */
	private View initListView(final int position, final List<PopupWindowBean> data,
			final TextView content, final ImageView iv) {
		View mPopupWindowView = LayoutInflater.from(this).inflate(
				R.layout.popup_view, null);
		final ListView listView = (ListView) mPopupWindowView
				.findViewById(R.id.popup_view_listview);
		adapter = new PopupWindowAdapter(this, data, position);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView,
									int carry, long posX) {
				PopupWindowBean popupWindowBean = data.get(carry);
				// The category list stores the row's serviceName as the label and its serviceId as
				// cgId; any other id is treated as the state list.
				if (position == 66660) {
					ReviewActivity.this.content = popupWindowBean.serviceName;
					ReviewActivity.this.cgId = popupWindowBean.serviceId;
				} else {
					ReviewActivity.this.content = popupWindowBean.getContent();
					// Maps the row index to a status value for each category. For example, row 1
					// gives lisreaStatus 8, activityState 1, partyType 1 and dynamicType 2. Row 4
					// sets only lisreaStatus and activityState, so partyType and dynamicType keep
					// their earlier values.
					if (carry == 0) {
						lisreaStatus = 2; // 待审
						activityState = 0;
						partyType = 0;
						dynamicType = 1;
					} else if (carry == 1) {
						lisreaStatus = 8; // 通过
						activityState = 1;
						partyType = 1;
						dynamicType = 2;
					} else if (carry == 2) {
						lisreaStatus = 4; // 未过
						activityState = 2;
						partyType = 2;
						dynamicType = 3;
					} else if (carry == 3) {
						lisreaStatus = -1; // 推荐
						activityState = 1;
						partyType = 5;
						dynamicType = 2;
					} else if (carry == 4) {
						lisreaStatus = 1; // 修改
						activityState = 6;
					}
					tjOrder = carry == 3 ? 1 : 0;
				}
				// Single selection: only the clicked row stays checked.
				for (int i = 0; i < data.size(); i++) {
					PopupWindowBean bean = data.get(i);
					if (i == carry) {
						bean.setCheck(true);
					} else {
						bean.setCheck(false);
					}
				}
				adapter.notifyDataSetChanged();
				// Shows the chosen label in blue, closes the popup (its dismiss listener restores
				// the arrow), then reloads from page 1 with the new filter.
				content.setText(ReviewActivity.this.content);
				content.setTextColor(Color.parseColor("#0000ff"));
				coverView.setVisibility(View.GONE);
				window.dismiss();
				showProgressBarDialog(R.id.review_activity_allrl);
				pageNo = 1;
				partyPageNo = 1;
				dynamicPageNo = 1;
				reviewCourseDatas.clear();
				getCourseData();
			}
		});
		return mPopupWindowView;

	}

	private void showPopup(final int position, final List<PopupWindowBean> data,
			final TextView content, final ImageView iv) {
		// The cover is shown while the popup is open; the dismiss listener hides it again.
		coverView.setVisibility(View.VISIBLE);
		view = initListView(position, data, content, iv);
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT); // 创建一个PopuWidow对象
		window.setFocusable(true);
		// 设置popWindow弹出窗体外可点击
		window.setOutsideTouchable(true);
		// 设置popWindow弹出窗体的背景
		ColorDrawable cd = new ColorDrawable(Color.parseColor("#F8F8F8"));
		// A focusable, outside-touchable popup with a background closes on a tap outside it, which
		// also fires the dismiss listener below.
		window.setBackgroundDrawable(cd);
		window.update();
		window.showAsDropDown(spaceView);
		// 当弹出的popWindow消失时触发
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				coverView.setVisibility(View.GONE);
				iv.setImageResource(R.drawable.review_activity_group_pull_down);
			}
		});
	}

	private void showCalendarPopup(final TextView content, final ImageView iv) {
		coverView.setVisibility(View.VISIBLE);
		calendarView = initCalendarView();
		// The height is 300 dp converted to pixels and truncated by the int cast; at a density of
		// 2.0 that is 600 px.
		window = new PopupWindow(calendarView, ViewGroup.LayoutParams.MATCH_PARENT,
				(int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						300.0F,
						getResources().getDisplayMetrics())); // 创建一个PopuWidow对象
		window.setFocusable(true);
		// 设置popWindow弹出窗体外可点击
		window.setOutsideTouchable(true);
		// 设置popWindow弹出窗体的背景
		ColorDrawable cd = new ColorDrawable(Color.parseColor("#F8F8F8"));
		window.setBackgroundDrawable(cd);
		window.update();
		window.showAsDropDown(spaceView);
		// 当弹出的popWindow消失时触发
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				coverView.setVisibility(View.GONE);
				iv.setImageResource(R.drawable.review_activity_group_pull_down);
			}
		});
	}

	/**
	 * Direction of the last page change, reset to NO_SILDE after each card update.
	 */
	enum SildeDirection {
		RIGHT, LEFT, NO_SILDE;
	}

	@Override
	public void clickDate(CustomDate date) {
		// Callback from CalendarCard. A date is accepted only when its month equals mDate's month,
		// which changeDate keeps in step with the page shown; other dates are ignored.
		if (date.getMonth() == mDate.getMonth()) {
			// Year, month and day are int values joined with hyphens, so no zero padding is added
			// (month 3 appears as "3"). The same text becomes dateTime for the requests.
			timeContent.setText(date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
			timeContent.setTextColor(Color.parseColor("#0000ff"));
			window.dismiss();
			coverView.setVisibility(View.GONE);
			dateTime = timeContent.getText().toString();
			showProgressBarDialog(R.id.review_activity_allrl);
			pageNo = 1;
			partyPageNo = 1;
			dynamicPageNo = 1;
			reviewCourseDatas.clear();
			getCourseData();
		}
	}

	@Override
	public void changeDate(CustomDate date) {
		// Keeps the shown month for clickDate's check and updates the popup title.
		mDate = date;
		calendarTv.setText(date.getYear() + "年" + date.getMonth() + "月");
	}

	/**
	 * 设置日历ViewPager的适配器和翻页监听
	 */
	private void setViewPager() {
		// Resets the pager and mCurrentIndex together so direction tracking starts from page 498
		// each time the popup opens.
		calendarViewPager.setAdapter(clendarAdapter);
		calendarViewPager.setCurrentItem(498);
		mCurrentIndex = 498;
		calendarViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				measureDirection(position);
				updateCalendarView(position);
			}
		});
	}

	/**
	 * 计算方向
	 *
	 * @param position
	 */
	private void measureDirection(int position) {

		// For example, moving from 498 to 499 gives RIGHT and moving from 499 to 498 gives LEFT;
		// an equal position leaves the direction unchanged.
		if (position > mCurrentIndex) {
			mDirection = SildeDirection.RIGHT;

		} else if (position < mCurrentIndex) {
			mDirection = SildeDirection.LEFT;
		}
		mCurrentIndex = position;
	}

	/**
	 * 更新日历视图
	 *
	 * @param position
	 */
	private void updateCalendarView(int position) {
		// The three cards are reused in rotation, and position modulo 3 picks the slot. Page 499
		// maps to card 1 and page 498 to card 0; that card is told to slide in the recorded
		// direction.
		mShowViews = (CalendarCard[]) clendarAdapter.getAllItems();
		if (mDirection == SildeDirection.RIGHT) {
			mShowViews[position % mShowViews.length].rightSlide();
		} else if (mDirection == SildeDirection.LEFT) {
			mShowViews[position % mShowViews.length].leftSlide();
		}
		// The reset means a later selection with no direction change does not slide a card again.
		mDirection = SildeDirection.NO_SILDE;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The course detail screen is started with request code 1000 in onDetailClickListener;
		// when it returns result code 2222 the list reloads from page 1.
		if (resultCode == 2222) {
			pageNo = 1;
			partyPageNo = 1;
			dynamicPageNo = 1;
			reviewCourseDatas.clear();
			getCourseData();
		}
	}

	/**
	 * Fetches rows for categories 33 and 38 with the given state.
	 */
	public void getDate(int state) {
		String access_token = MyApplication.getInstance().getAccess_token();
		int agencyId = MyApplication.getInstance().getDomain();
		new LisreaManager().getCoursesByService(access_token, searchContent,
				cgId == 38 ? dynamicPageNo : partyPageNo, agencyId, cgId, state, dateTime,
				tjOrder, new ResponseCallback() {
					@Override
					public void handleResponse(final JSONObject json) {
						if (json.optInt("code") == 100) {
							Message msg = Message.obtain();
							msg.what = GETLISERACORUSE_SUCCESS;
							msg.obj = json;
							handler.sendMessage(msg);
						} else {
							ReviewActivity.this.getHandle()
									.sendEmptyMessage(10002);
						}
					}

					@Override
					public void handleError(final int errorCode) {
						ReviewActivity.this.getHandle().sendEmptyMessage(10001);
					}
				}, false, cgId);
	}

	@Override
	public void onClickListener(int position) {
		// Toggles the row's select flag, which showStateDialog reads when a bottom action is
		// pressed.
		boolean isCheck = reviewCourseDatas.get(position).select;
		reviewCourseDatas.get(position).select = !isCheck;
		courseAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDetailClickListener(int position) {
		// Opens the detail screen for the row's category using the unified courseId. Only the
		// course branch uses startActivityForResult, so only it can trigger the reload in
		// onActivityResult.
		ReviewCourseBean bean = reviewCourseDatas.get(position);
		int courseId = bean.courseId;
		if (cgId == -1 || cgId == 24) {
			Intent intent = new Intent(ReviewActivity.this,
					ReviewDatailActivity.class);
			intent.putExtra("isFromReviewActivity", true);
			intent.putExtra("reviewCoureseId", courseId);
			startActivityForResult(intent, 1000);
		} else if (cgId == 33) {
			Intent intent = new Intent(ReviewActivity.this,
					ReviewMainActivity.class);
			intent.putExtra("PartyId", courseId);// 面授ID
			intent.putExtra("title", bean.activityName); // 名称
			intent.putExtra("begianTmie", bean.begintime);
			startActivity(intent);
		} else if (cgId == 38) {
			Intent intent = new Intent(ReviewActivity.this,
					DynamicActivity.class);
			intent.putExtra("contentId", courseId);// 详情ID
			startActivity(intent);
		}
	}

	private void changeImageResourse(int id) {
		// Exactly one icon, the one matching id, gets its selected image; all others are reset to
		// normal.
		passIv.setImageResource(id == PASSID ? R.drawable.review_activity_bottom_pass_select
				: R.drawable.review_activity_bottom_pass_normal);
		failIv.setImageResource(id == FAILID ? R.drawable.review_activity_bottom_fail_select
				: R.drawable.review_activity_bottom_fail_noraml);
		modifyIv.setImageResource(id == MODIFYID ? R.drawable.review_activity_bottom_modify_select
				: R.drawable.review_activity_bottom_modify_noraml);
		recommandIv.setImageResource(id == RECOMMANDID ? R.drawable.review_activity_bottom_recommand_select
				: R.drawable.review_activity_bottom_recommand_normal);
		deleteIv.setImageResource(id == DELETEID ? R.drawable.review_activity_bottom_delete_select
				: R.drawable.review_activity_bottom_delete_normal);
		showStateDialog(id);
	}

	private void showStateDialog(final int id) {
		// Validates the selection and shows the confirmation dialog. count is the number of
		// selected rows, comIds their ids, and pos the index of the last selected row. passed
		// turns false only when the recommend check fails.
		int count = 0;
		String content = "";
		String comIds = "";
		boolean passed = true;
		int pos = -1;
		// Builds the id string with a trailing hyphen. For example, selected course rows 12 and 15
		// give "12-15-", using courseId for courses, activityId for 33 and id for 38.
		for (int i = 0; i < reviewCourseDatas.size(); i++) {
			if (reviewCourseDatas.get(i).select) {
				count++;
				if (cgId == -1 || cgId == 24) {
					comIds += String
							.valueOf(reviewCourseDatas.get(i).courseId) + "-";
				} else if (cgId == 33) {
					comIds += String
							.valueOf(reviewCourseDatas.get(i).activityId) + "-";
				} else if (cgId == 38) {
					comIds += String.valueOf(reviewCourseDatas.get(i).id)
							+ "-";
				}
				pos = i;
				if (id == ReviewActivity.RECOMMANDID) {
					if ((cgId == -1 || cgId == 24)
							&& (reviewCourseDatas.get(i).lisreaStatus != 8
							|| cgId == 33
							&& reviewCourseDatas.get(i).lisreaStatus != 5)) {
						pos = i;
						passed = false;
					}
				}
			}
		}
		boolean visible = false;
		// Messages are chosen in order of priority: no selection first, then a failed recommend
		// check, then the text for each action.
		if (count == 0) { // 未选择任何条目
			content = getString(R.string.review_activity_dialog_choose);
		} else if (passed == false) {
			content = getString(R.string.review_activity_recommand_pass);
		} else if (id == ReviewActivity.MODIFYID) {
			if (cgId == 33) {
				ToastUtil.showToast(this, "面授不支持修改");
				return;
			} else if (cgId == 38) {
				ToastUtil.showToast(this, "机构动态不支持修改");
				return;
			} else if (count > 1) {
				content = getString(R.string.review_activity_dialog_not_all_modify);
			} else if (count == 1) {
				int courseId = reviewCourseDatas.get(pos).courseId;
				Intent intent = new Intent(ReviewActivity.this,
						ReviewDatailActivity.class);
				intent.putExtra("isFromReviewActivity",
						true);
				intent.putExtra("reviewCoureseId", courseId);
				startActivity(intent);
				return;
			}
		} else if (id == ReviewActivity.PASSID) {
			if (count > 1) {
				content = getString(R.string.review_activity_dialog_all_pass);
			} else {
				content = getString(R.string.review_activity_dialog_pass);
			}
		} else if (id == ReviewActivity.FAILID) {
			visible = true;
			if (count > 1) {
				content = getString(R.string.review_activity_dialog_all_fail);
			} else {
				content = getString(R.string.review_activity_dialog_fail);
			}
		} else if (id == ReviewActivity.RECOMMANDID) {
			if (count > 1) {
				content = getString(R.string.review_activity_dialog_all_recommand);
			} else {
				content = getString(R.string.review_activity_dialog_recommand);
			}
		} else if (id == ReviewActivity.DELETEID) {
			if (count > 1) {
				content = getString(R.string.review_activity_dialog_all_delete);
			} else {
				content = getString(R.string.review_activity_dialog_delete);
			}
		}

		// When nothing is selected, even the fail action lands here and shows the choose message;
		// its submit does nothing because mCount is 0.
		if (count == 0 || id != ReviewActivity.FAILID) {
			final boolean flag = passed;
			final int mCount = count;
			final String comment = comIds;
			new ReviewDialog.Builder(this).setTitle(content)
					.setVisible(visible)
					.setOnOtherSubmitClickListener(new ReviewDialog.Builder.OnOtherSubmitClickListener() {

								@Override
								public void otherSubmitClick() {
									// The id string is sent only when rows were selected and the
									// recommend check passed.
									if (mCount != 0 && flag == true) {
										changeState(comment, id, null);
									}
								}

								@Override
								public void otherCancleClick() {
								}
							}).createOther().show();
		} else if (id == ReviewActivity.FAILID) {
			final String comment = comIds;
			// The fail dialog collects a reason and passes it as the result text to changeState.
			new ReviewDialog.Builder(this).setTitle(content)
					.setVisible(visible)
					.setOnSubmitClickListener(new ReviewDialog.Builder.OnSubmitClickListener() {
						@Override
						public void submitClick(String result) {
							changeState(comment, id, result);
						}
					}).createFail().show();
		}
	}

	private void changeState(String comIds, int id, String content) {
		// Translates the action id into the status value for the current category and sends the
		// change for all ids in comIds.
		showProgressBarDialog(R.id.review_activity_allrl);
		String access_token = MyApplication.getInstance().getAccess_token();
		// 课程、面授、机构动态各自对应的目标状态值
		int courseStatus = 8;
		int partyStatus = 5;
		int dynamicStatus = 2;
		String result = "";
		// Traced values for course, party and dynamic: pass gives 8, 1, 2; fail gives 4, 2, 3 plus
		// the reason; recommend gives 8, 5, 5; delete gives 7, -1, -1; modify gives -1 for all
		// three.
		if (id == ReviewActivity.PASSID) {
			partyStatus = 1;
		} else if (id == ReviewActivity.FAILID) {
			result = content;
			courseStatus = 4;
			partyStatus = 2;
			dynamicStatus = 3;
		} else if (id == ReviewActivity.RECOMMANDID) {
			dynamicStatus = 5;
		} else {
			courseStatus = id == ReviewActivity.DELETEID ? 7 : -1;
			partyStatus = -1;
			dynamicStatus = -1;
		}
		int status;
		int option;
		// The option is 1 for recommend and -10 otherwise for courses and 38; 33 and unknown
		// categories always send 1. For example, passing a course sends status 8 with option -10.
		if (cgId == -1 || cgId == 24) {
			status = courseStatus;
			option = id == ReviewActivity.RECOMMANDID ? 1 : -10;
		} else if (cgId == 33) {
			status = partyStatus;
			option = 1;
		} else if (cgId == 38) {
			status = dynamicStatus;
			option = id == ReviewActivity.RECOMMANDID ? 1 : -10;
		} else {
			status = -1;
			option = 1;
		}
		// Both callbacks cancel the progress dialog first. Success posts CHANGE_STATE_SUCCESS,
		// which reloads the list from page 1 and clears the selections along with the old rows.
		new LisreaManager().changeStatus(access_token, comIds, status, result,
				option, new ResponseCallback() {
					@Override
					public void handleResponse(final JSONObject json) {
						cancelProgressBarDialog();
						if (json.optInt("code") == 100) {
							handler.sendEmptyMessage(CHANGE_STATE_SUCCESS);
						} else {
							ReviewActivity.this.getHandle()
									.sendEmptyMessage(10002);
						}
					}

					@Override
					public void handleError(final int errorCode) {
						cancelProgressBarDialog();
						ReviewActivity.this.getHandle().sendEmptyMessage(10001);
					}
				}, false, cgId);
	}

}
