/*
 * Shows expert courses in a four-page ViewPager whose pages map to the domain values in
 * courseValues, with a keyword search mode and a major filter picked in another screen. Requests
 * go out through ExpertManager, StudyManager and UserApi, and their callbacks send Messages to
 * handler; its onDataReady methods parse the JSON into lecturesVector (header courses into
 * imgLecVector) and refresh the current page's CoursesAdapter and LoadMoreView. memberInteger is
 * the shared current-page index, kept in step by tab clicks and onPageSelected, while
 * courseMemberBack holds it whenever search or a major replaces the normal list. The search box's
 * visibility decides whether load-more and post-like reloads go to by_keywords or by_category.
 * Pages exist only after setViewByDomain runs for group 0, 4 or 14; until then moreView is null
 * and by_category sends nothing.
 */
package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.dj.zfwx.client.activity.CartActivity;
import com.dj.zfwx.client.activity.CoursesAdapter;
import com.dj.zfwx.client.activity.MajorFindActivity;
import com.dj.zfwx.client.activity.MajorFindExpandActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.CourseOrLectureReceiver;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoadMoreView;

import app.api.ExpertManager;
import app.api.StudyManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertCoursesActivity extends ParentActivity{	
	private static final String TAG = "ExpertCoursesActivity";
	/**
	 * 关于名师课堂的变量
	 */
	private ArrayList<View> views = new ArrayList<View>();
	
	/**
	 * Holds the courses of the page or search now shown; every CoursesAdapter made in initSubViews
	 * reads this same vector, and click handlers use a row view's tag as the index into it.
	 */
	private Vector<Course> lecturesVector=new Vector<Course>();
	/**
	 * Header courses for page 1, filled from the first response while empty and cleared only by
	 * the group-change reset in onResume.
	 */
	private Vector<Course> imgLecVector=new Vector<Course>();
	
	/**
	 * Copied from by_category's isGetMore; when true the next kinds response is appended instead
	 * of replacing the list, and the list is not scrolled back to the top.
	 */
	private boolean isMoreForLectureByKind = false;
	/**
	 * Same role as isMoreForLectureByKind, for search responses: set from by_keywords' isGetMore.
	 */
	private boolean isMoreForSearchLecture = false;
	/**
	 * Set when a tab click starts a page change so onPageSelected skips its one-step adjustment;
	 * while set, further tab clicks are ignored.
	 */
	private boolean isTopCourseTextClick = false;
	/**
	 * Lets onResume skip one category reload after coming back from the detail screen.
	 */
	private boolean isJumpToListen;// 是否已经跳到课程详情

	private LoadMoreView moreView;	
	private ImageView searchImageView;
	private TextView nolecView;
	private TextView topTxtTextView;
	private EditText searchEditText;
	private LinearLayout topLinearLayout;
	private LinearLayout texts_tab_linLayout;
	private HorizontalScrollView txtScroll;
	private ViewPager courseViewPager;
	private CoursesAdapter adapter;
	private CourseOrLectureReceiver receiver;

	private String searchStr="";
	/**默认分类id为-10，选择专业后为专业课程的id**/
	private String currentKindId = "-10";
	/**
	 * Last MAJORLISTTAG returned by the major picker and sent back to it when opened again; reset
	 * to 0 on every page change.
	 */
	private int currentListTag = 0;
	
	/**当前页签序号，默认为1**/
	private int memberInteger = 1;
	/**用来保留被切走的界面的值**/
	private int courseMemberBack = -1;
	/**
	 * Set while jumping to tab 2 from the 10217 message, so by_category drops responses for other
	 * domains; see the check in its callback.
	 */
	private boolean isFromWindow = false;
	
	/**
	 * Codes for handler; the 10217 and 10218 cases below have no named constant.
	 */
	private static final int READYFORLECTURESOFKINDS = 1092;
	private static final int READYFORGET_USERINFO_SUCCESS= 1093;
	private static final int READY_FOR_LECTURES_OF_SPES = 1095;
	private static final int JUMP_TO_CHANGE_MAJOR_CODE = 1096;
	private static final int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1097;
	private static final int GET_COURSE_OF_SEARCH_SUCCESS = 1098;
	
	/**
	 * Domain value per pager page, indexed by memberInteger in by_category; its length, 4, is also
	 * the page count. For example page 2 sends domains "1".
	 */
	private int[] courseValues = {-1,2,1,14};
	/**
	 * Never assigned here, so it stays 0; the detail screen is started with it and
	 * onActivityResult reloads the list when that request returns result code 111.
	 */
	private int REQUEST_START_D;
	
	/**
	 * All UI updates run through this main-thread handler: network callbacks and the receiver
	 * built on it in initUI send it messages, and most onDataReady methods post a further Runnable
	 * so their work runs in a later message.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {			
			switch (msg.what) {
			case GET_COURSE_OF_SEARCH_SUCCESS:
				onDataReadyForGetCourseBySearch((JSONObject) msg.obj, msg.arg1);
				break;
			case LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS:
				String info = "";
				boolean isLike = false;
				int t = -1;
				// msg.obj is "<boolean>@<index>" from like or dislike; for example "true@5" gives
				// isLike true and t 5, and a string without "@" passes the defaults false and -1.
				if(msg.obj!=null){
					info =String.valueOf(msg.obj);
					int x = info.indexOf("@");
					if(x!=-1){
						isLike = Boolean.parseBoolean(info.substring(0,x));
						t =Integer.parseInt(info.substring(x+1,info.length()));
					}
				}
				onDataReadyForLikeLecture(isLike,t);
				break;
			// Moves to the tab at position 2, whose domain value is 1.
			case 10217://滑动到排行（最热页）
				onDataReadyForScrollToHotLecture();
				break;
			// Returns to page 1 in list mode.
			case 10218:
				onDataReadyForScrollToNewsLecture();
				break;
			case READYFORLECTURESOFKINDS://得到课程列表
				onDataReady(READYFORLECTURESOFKINDS,msg.obj);
				break;
			case READYFORGET_USERINFO_SUCCESS:
				onDataReadyForGetUserInfo();
				break;
			case READY_FOR_LECTURES_OF_SPES:
				onDataReady(READY_FOR_LECTURES_OF_SPES,msg.obj);
				break;
			}
			super.handleMessage(msg);
		}		
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==JUMP_TO_CHANGE_MAJOR_CODE){
			Log.i(TAG, "JUMP_TO_CHANGE_MAJOR_CODE");
			if(resultCode==RESULT_OK){
				Log.i(TAG, "\t result ok");
				searchStr = "";
				searchEditText.setText("");
				searchEditText.setVisibility(View.GONE);
				searchImageView.setOnClickListener(searchOnClickListener);
				// A missing intent or MAJORLISTTAG extra (read as -2) leaves the current view
				// unchanged.
				if(data != null && data.getIntExtra("MAJORLISTTAG",-2) != -2){
					currentListTag = data.getIntExtra("MAJORLISTTAG",-2);
					currentKindId = data.getStringExtra("MAJORCOURSEID");
					String typeString = data.getStringExtra("MAJORCOURSENAME");
				
					topLinearLayout.setVisibility(View.VISIBLE);
					txtScroll.setVisibility(View.GONE);
					topTxtTextView.setText(typeString);
					
					// The page index goes to courseMemberBack so onPageSelected can restore it;
					// memberInteger 0 makes by_category send the major's id with domain value -1
					// from courseValues[0], and changeTopTag(0) stays 0.
					courseMemberBack = memberInteger;
					memberInteger = 0;
					adapter.setViewTag(changeTopTag(0));
					by_category(currentKindId ,false,false);
				}
			}
		}else if(requestCode==REQUEST_START_D){
			if (resultCode==111) {
				//跳回来之后刷新
				by_category(currentKindId ,false,false);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ExpertCXT", "chuangjian");
		this.setContentView(R.layout.activity_courses_tabhost);
		// initUI looks views up, so it must follow setContentView.
		initUI();
	}
		
	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy()");
		unbindDrawables(findViewById(R.id.rel_tab));	
		cancelProgressBarDialog();		
		// The receiver is unregistered once and nulled, so a repeated call skips it.
		if(receiver!=null){
			unregisterReceiver(receiver);
			receiver=null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
	  Log.e(TAG, "onPause() ");
	  //若收到网络不佳等错误消息后，则需要重新改变当前状态（之前是正在加载状态）
	  setPauseLoadView();    
	  super.onPause();
	}
	
	@Override
	public void onResume() {
		Log.i(TAG, "onResume()");
		// The check is posted so it runs after super.onResume and after any onActivityResult,
		// which Android delivers before onResume.
		handler.post(new Runnable() {
			@Override
			public void run() {
				//第一次进入无选择群组，需选择 
				MyApplication appCourse  = MyApplication.getInstance();
				// -1 means no group has been picked; the dialog offers choices 0 and 1 through
				// coursePopClick.
				if (appCourse.getGroupChoose()==-1) {
					String[] titles = {ExpertCoursesActivity.this.getResources().getString(R.string.select_course_choosegroup_name0),
							ExpertCoursesActivity.this.getResources().getString(R.string.select_course_choosegroup_name1)};
					OnClickListener[] listeners = {new coursePopClick( 0),new coursePopClick( 1)};
					ExpertCoursesActivity.this.showExamDialog(ExpertCoursesActivity.this.getResources().getString(R.string.select_course_choosegroup), titles, null,listeners,false);
				}else {	
					//当切换完群组系统界面需要复原
					if (appCourse.getIsCourseDomainRefresh()) {
						// The flag is cleared first so the reset runs once per group change; page,
						// header, kind and saved page all return to defaults before
						// setViewByDomain rebuilds the pages.
						appCourse.setIsCourseDomainRefresh(false);
						
						memberInteger = 1;
						lecturesVector.clear();
						imgLecVector.clear();
						currentListTag = 0;
						currentKindId = "-10";
						courseMemberBack = -1;
						setViewByDomain();
					}else if(searchEditText!=null && searchEditText.getVisibility()==View.GONE){
						// Coming back from the detail screen uses up the flag instead of
						// reloading.
						if(isJumpToListen){
							isJumpToListen = false;
						}else{
							by_category(currentKindId,false,false);
						}
					}
				}
			}
		});		
		super.onResume();
	}
	
	@Override
	protected void onStop() {
	  Log.e(TAG, "onStop() ");
	  cancelProgressBarDialog();
	  // Stops the footer's loading state so a request cut off by leaving the screen does not leave
	  // it spinning.
	  if(moreView!=null) moreView.loadMoreComplete();	
	  super.onStop();
	}
	
	private OnClickListener lectureDetailClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {			
			// The row view's tag holds its index in lecturesVector; VECTORORDER is added only on
			// page 2.
			int t=Integer.parseInt(v.getTag().toString());
			Course clture=lecturesVector.get(t);
			Intent intent = new Intent(ExpertCoursesActivity.this, ExpertLectureDetailActivity.class);		
			intent.putExtra("ISFROMSTUDYVIEW", clture.is_bought);
			intent.putExtra("COURSE", clture);
			if(memberInteger==2) intent.putExtra("VECTORORDER", Integer.parseInt(v.getTag().toString()));		
			startActivityForResult(intent, REQUEST_START_D);
			// Set after starting the screen so the next onResume skips its reload.
			isJumpToListen = true;
		}
	};
	
	private OnClickListener backClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// In search mode back leaves search and reloads the category list; outside search it
			// closes the activity.
			if(searchEditText.getVisibility()==View.VISIBLE){				
				searchEditText.setVisibility(View.GONE);	
				txtScroll.setVisibility(View.VISIBLE);//搜索框隐藏后，滑动条显示				
				searchEditText.setText("");
				searchEditText.clearFocus();
				AndroidUtil.hideSoftInput(searchEditText);			
				// Restores the adapter tag of the current page, replacing the 5 that search mode
				// set.
				adapter.setViewTag(changeTopTag(memberInteger));		
				by_category(currentKindId,false,false);
			}else{
				finish();
			}
		}
	};
	
	/**
	 * Swaps 2 and 3 and returns other values unchanged, so 2 gives 3, 3 gives 2 and 0 gives 0;
	 * used to turn a page index into the adapter's view tag.
	 */
	private int changeTopTag(int i){
		if(i==2){
			i=3;
		}else if(i==3){
			i=2;
		}
		return i;
	}
	
	private OnClickListener searchOnClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// First click opens the box; a click while it is open submits trimmed text, and blank
			// text only shows a toast.
			if(searchEditText.getVisibility()==View.VISIBLE){			
				if(searchEditText.getText().toString().trim().length()>0){
					searchEditText.clearFocus();
					AndroidUtil.hideSoftInput(searchEditText);
					searchStr = searchEditText.getText().toString().trim();
					// istag 1 makes the result handler scroll the list to the top.
					by_keywords(searchStr,false,1);
				}else{
					showToast("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9!");
				}
			}else{
				// INVISIBLE keeps the tab strip's space, the page index is saved in
				// courseMemberBack and adapter tag 5 marks search; no request is made until text
				// is submitted.
				topLinearLayout.setVisibility(View.VISIBLE);
				txtScroll.setVisibility(View.INVISIBLE);//显示搜索框时，滑动条隐藏
				topTxtTextView.setText("");
				courseMemberBack = memberInteger;
				adapter.setViewTag(5);
				
				searchEditText.setVisibility(View.VISIBLE);
				searchEditText.requestFocus();
				AndroidUtil.showSoftInput(searchEditText);
			}
		}
	};
	
	/**
	 * Serves the four prebuilt page views from views; construction binds moreView, adapter and
	 * nolecView to the view for memberInteger, so views must already be filled, as setViewByDomain
	 * does with getPageViews first.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		public ViewPagerAdapter(){
			initSubViews(memberInteger);
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			Log.i(TAG, "ViewPagerAdapter destroyItem position = " + position);
			try {
				// Only releases drawables; the view stays a child of the pager, since
				// instantiateItem adds every page at once.
				unbindDrawables(container);
			} catch (Exception e) {
				Log.e(TAG, "destroyItem has a problem!");
				e.printStackTrace();
			}
		}
		
		@Override
		public void finishUpdate(View container) {
		}
		
		@Override
		public int getCount() {
			return (ExpertCoursesActivity.this.courseValues.length);
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			Log.i(TAG, "ViewPagerAdapter instantiateItem!! position = "
					+ position);
			
			ViewPager vp = (ViewPager) container;
			// On the first call, or after setViewByDomain emptied the pager, every page view is
			// added in order; later calls just return the view for position.
			if(vp.getChildCount()==0){
				for (int i = 0; i < ExpertCoursesActivity.this.courseValues.length; i++) {
					vp.addView(ExpertCoursesActivity.this.views.get(i), i);
				}
			}

			return ExpertCoursesActivity.this.views.get(position);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		
		@Override
		public Parcelable saveState() {
			// No state is saved; pages are rebuilt by setViewByDomain.
			return null;
		}
		
		@Override
		public void startUpdate(View container) {
		}
	}
	
	/**
	 * One instance per icon kind: tag 1 toggles the like, 2 opens replies for the course, 3 opens
	 * the cart, and 0 or any other tag does nothing.
	 */
	private class adapterIconClickListener implements OnClickListener{
		/** 1-ding 2-comment 3-cart **/
		private int iconTag = -1;
		
		public adapterIconClickListener(int tag) {
			iconTag = tag;
		}
		
		@Override
		public void onClick(View v) {
			int t=-1;
			try {
				// A missing or non-numeric tag prints the exception and leaves t at -1.
				t = Integer.parseInt(v.getTag().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			final Course clture=lecturesVector.get(t);
			Intent intent;
			Log.i(TAG, "t == "+t);
			switch (iconTag) {
			case 1:
				if(MyApplication.getInstance().isLogin()){						
					// A non-zero isLike means already liked, so the click removes the like;
					// otherwise it adds one.
					if(clture.isLike!=0){
						dislike(clture.id,t);
					}else{
						like(clture.id,t);
					}
				}else{
					// When not logged in the same toggle runs from the login dialog's callback,
					// using the captured index.
					final int tag = t;
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							if(clture.isLike!=0){
								dislike(clture.id,tag);
							}else{
								like(clture.id,tag);
							}
						}
					});
				}
				break;
			case 2:
				intent = new Intent(ExpertCoursesActivity.this, ReplyActivity.class);
				intent.putExtra("CID", clture.id);
				ExpertCoursesActivity.this.startActivity(intent);
				break;
			case 3:
				intent = new Intent(ExpertCoursesActivity.this, CartActivity.class);
				ExpertCoursesActivity.this.startActivity(intent);
				break;
			default:
				break;
			}			
		}		
	}
	
	/**
	 * Each tab in the strip gets one, holding its position as index.
	 */
	private class topTxtViewClickListener implements OnClickListener{
		private int index = 0;
		
		public topTxtViewClickListener(int i) {
			index = i;
		}
		
		@Override
		public void onClick(View v) {
			// A click on the tab of the page the pager already shows does nothing (after a major
			// was chosen memberInteger is 0 whatever page is shown, and no page change would
			// clear the flag below).
			if(courseViewPager.getCurrentItem()!=index){//处理在不同界面重复点击造成的错误
				// A page change from an earlier tab click is still pending; onPageSelected clears
				// the flag.
				if(isTopCourseTextClick) return;

				Log.i(TAG, "topTxtViewClickListener onClick!");
				currentKindId = "-10";
				currentListTag = 0;
				int m = memberInteger;
				isTopCourseTextClick =true;
				// memberInteger is set to the target before the page change, so onPageSelected,
				// seeing the flag, does not step it.
				memberInteger = index;
				Log.i(TAG, "onClick memberInteger = " + memberInteger
						+ "   m = " + m + "  index = " + index);
				courseViewPager.setCurrentItem(memberInteger);	
			}
		}		
	}
	
	private void initUI(){		
		// The receiver is built on handler and registered for the "course_lecture_msg" action
		// until onDestroy.
		receiver = new CourseOrLectureReceiver(handler);			
		IntentFilter filter = new IntentFilter("course_lecture_msg");
		registerReceiver(receiver, filter);
		
		txtScroll = (HorizontalScrollView) findViewById(R.id.course_view_tabhscroll);
		texts_tab_linLayout = (LinearLayout) findViewById(R.id.lin_tab_out);
		searchEditText = (EditText) findViewById(R.id.top_bar_courseview_edittext);
		
		((TextView)findViewById(R.id.tv_title_cheap)).setText(R.string.select_popup_hots);
		((TextView)findViewById(R.id.tv_title_hot)).setText(R.string.select_popup_cheap);
		
		// Each tab is a RelativeLayout with its label at child 0 and indicator image at child 1;
		// only the first is highlighted here. The two titles above are set crosswise, the view
		// named cheap getting the hots text.
		for (int i = 0; i < texts_tab_linLayout.getChildCount(); i++) {
			RelativeLayout mRelativeLayout = (RelativeLayout) texts_tab_linLayout
					.getChildAt(i);
			mRelativeLayout.setOnClickListener(new topTxtViewClickListener(i));

			if (i == 0) {
				((TextView) mRelativeLayout.getChildAt(0)).setTextColor(getResources().getColor(
						R.color.color_pure_white));
				((ImageView) mRelativeLayout.getChildAt(1))
						.setVisibility(View.VISIBLE);
			}
		}
		
		// setTopBar must run before initViewPager: page setup and onPageSelected use
		// searchImageView and the top-bar views it assigns.
		setTopBar();
		initViewPager();
	}
	
	/**
	 * 初始化viewPager控件
	 */
	private void initViewPager() {
		courseViewPager = (ViewPager) findViewById(R.id.course_view_viewpager);
		setViewByDomain();

		// The listener is attached after setViewByDomain, so the setCurrentItem inside that first
		// call happens before it exists.
		courseViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int index) {
				Log.i(TAG, "onPageSelected position = " + index
						+ "  memberInteger = " + memberInteger);
				// After search or a major, the saved page index is restored first.
				if(courseMemberBack!=-1) memberInteger = courseMemberBack;
				
				// Whatever this branch does, the check before by_category sets memberInteger to
				// index; a swipe from 1 to 3 steps to 2 and is then set to 3.
				if (isTopCourseTextClick) {
					isTopCourseTextClick = false;
				} else {
					if (index > memberInteger) {
						memberInteger = memberInteger + 1;
					} else if (index < memberInteger) {
						memberInteger = memberInteger - 1;
					}
				}
				
				// Any page change leaves search mode and drops a chosen major.
				searchStr="";
			    searchEditText.setText("");
			    searchEditText.setVisibility(View.GONE);
			    searchImageView.setOnClickListener(searchOnClickListener);
			    txtScroll.setVisibility(View.VISIBLE);
			    
				currentKindId = "-10";
				currentListTag = 0;
				// Rebinds moreView, adapter and nolecView to the new page's view before they are
				// used below.
				initSubViews(index);
				adapter.setViewTag(changeTopTag(index));
				
				nolecView.setVisibility(View.GONE);
				moreView.loadMoreComplete();
				scrollToCurrectView(index);
				if (index != memberInteger) {
					memberInteger = index;
				}
				by_category(currentKindId, false,false);
			}
        	
        });
	}
	
	@SuppressLint("InflateParams")
	private ArrayList<View> getPageViews(int size) {
		// Refills the shared views list in place with size fresh copies of one list layout, so
		// every page has the same structure.
		views.clear();
		for (int i = 0; i < size; i++) {
			View view = LayoutInflater.from(ExpertCoursesActivity.this).inflate(
					R.layout.coursesview_listview_expert, null);		
			views.add(view);		
		}
		return views;
	}
	
	private void initSubViews(int index){
		Log.i(TAG, "initSubViews!! index = " + index);
		View single = views.get(index);
		moreView = (LoadMoreView) single.findViewById(R.id.select_loadMoreView);
		
		ListView lv = (ListView) single.findViewById(R.id.select_view_list);
		// A new adapter is made on each call, but always over lecturesVector, so all pages share
		// one data list and only the current page's list is refreshed.
		adapter = new CoursesAdapter(ExpertCoursesActivity.this, lecturesVector, lectureDetailClickListener,
				new adapterIconClickListener(0), new adapterIconClickListener(1), new adapterIconClickListener(2),
				new adapterIconClickListener(3));	
		lv.setAdapter(adapter);
		
		nolecView = (TextView) single.findViewById(R.id.course_nolecture_txt);
		
		// Load-more on this page goes through loadMoreListener.
		moreView.setRefreshListioner(new loadMoreListener());
		moreView.setIsExpert(true);
	}

	/**
	 * 跳转到当前界面
	 */
	private void scrollToCurrectView(int index) {
		Log.i(TAG, "changeToCurrectView()" + index);
		// Resets x to 0, then scrolls 58dp for each tab before the previous one: index 0 or 1
		// gives 0, index 3 gives 2 × 58dp in pixels.
		txtScroll.scrollTo(0, txtScroll.getScrollY());
		int offset = (index - 1) < 0 ? index : index - 1;
		txtScroll.scrollTo(
				AndroidUtil.dip2px(ExpertCoursesActivity.this, 58) * offset,
				txtScroll.getScrollY());// 偏移的地方 剩下的屏为0 并且左右间隔需考虑
		setTextViewColorChange(index);
	}

	private void setPauseLoadView() {
		cancelProgressBarDialog();
		if (moreView != null) moreView.loadMoreComplete();		
	}

	private void setTextViewColorChange(int index) {
		Log.i(TAG, "setTextViewColorChange() index = " + index);
		try {
			// Greys every tab and hides its indicator, then highlights only index; an index with
			// no tab ends in a printed exception, leaving all tabs grey.
			for (int i = 0; i < texts_tab_linLayout.getChildCount(); i++) {
				RelativeLayout rel = (RelativeLayout) texts_tab_linLayout.getChildAt(i);

				((TextView) rel.getChildAt(0)).setTextColor(getResources()
						.getColor(R.color.color_slight_grey_course));
				((ImageView) rel.getChildAt(1)).setVisibility(View.INVISIBLE);

			}
			RelativeLayout rel = (RelativeLayout) texts_tab_linLayout
					.getChildAt(index);

			((TextView) rel.getChildAt(0)).setTextColor(getResources().getColor(
					R.color.color_pure_white));
			((ImageView) rel.getChildAt(1)).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据域来设置课程显示及课程分类，用于初始化或群组选择完成回调执行
	 */
	private void setViewByDomain(){
		RelativeLayout rWeek = (RelativeLayout) findViewById(R.id.tabtext_rel_hot_week);
		MyApplication mApp = MyApplication.getInstance();
		// Only groups 4, 0 and 14 build pages; for other groups the pager keeps its content and
		// nothing is scrolled. rWeek is hidden for these groups.
		if ( mApp.getGroupChoose() == 4 || mApp.getGroupChoose() == 0
				|| mApp.getGroupChoose() == 14) {
			getPageViews(4);
			//清除adapter中item容易出现重复，需先移除再重新设置
			courseViewPager.removeAllViews();
			courseViewPager.setAdapter(new ViewPagerAdapter());
			rWeek.setVisibility(View.GONE);
			
			// Shows the page for memberInteger and highlights its tab.
			courseViewPager.setCurrentItem(memberInteger);
			scrollToCurrectView(memberInteger);
		}
	}
	
	/**
	 * 处理网络请求结果
	 */
	private void onDataReady(int RequestCode,final Object obj) {
		// Both cases post the update so it runs after the current message; each parses obj into
		// lecturesVector, sets the empty text and footer, refreshes the adapter and closes the
		// progress dialog.
		Log.i(TAG, "onDataReady num = " + RequestCode);
		switch (RequestCode) {
		case READYFORLECTURESOFKINDS:
			handler.post(new Runnable() {
				@Override
				public void run() {
					// tag is taken before assembleToKindsLecturesVector because that call fills
					// imgLecVector on page 1 while it is empty.
					int tag;			
					/**只有在第1页且头部数据为空时才需要添加头部数据**/
					if(memberInteger==1&&imgLecVector!=null&&imgLecVector.size()==0)
						tag=1;
					else
						tag=0;
					/**进行lecturesVector的数据处理**/
					assembleToKindsLecturesVector(false, obj);
					// A freshly built header is shown only when no major is chosen (kind id
					// "-10").
					if(tag==1){
						/**添加头**/
						if(currentKindId.equals("-10")){
							moreView.addListViewTopView(imgLecVector,adapter);
						}
					}else{
						/**如果点击切换列表***/					
						if(!isMoreForLectureByKind&&memberInteger==1){
							if(txtScroll.getVisibility()==View.VISIBLE){
								moreView.addListViewTopView(imgLecVector,adapter);
							}else{
								moreView.delListViewTopView();//如果是搜索，则去除头
							}
						}else if(memberInteger!=1){
							moreView.delListViewTopView();
						}
					}

					nolecView.setVisibility(lecturesVector.size() > 0 ? View.GONE : View.VISIBLE);
					moreView.updateFootLayout();
					adapter.notifyDataSetChanged();
					// A first page returns the list to its top; load-more keeps the scroll
					// position.
					if(!isMoreForLectureByKind){//如果不是加载更多的事件，回到列表顶部
						if(moreView!=null){
							ListView listView = moreView.getMoreViewListView();
							if(listView!=null){
							listView.setSelection(0);
							}
						}
					}					
					
					// Posted again so the dialog closes in a later message, after this update.
					handler.post(new Runnable() {
						@Override
						public void run() {
							cancelProgressBarDialog();
						}
					});	
				}
			});
			break;
		case READY_FOR_LECTURES_OF_SPES:
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Items are flagged as major courses; no header is added or removed here.
					assembleToKindsLecturesVector(true, obj);
					nolecView.setVisibility(lecturesVector.size() > 0 ? View.GONE : View.VISIBLE);
					moreView.updateFootLayout();
					adapter.notifyDataSetChanged();
					cancelProgressBarDialog();
				}
			});
			break;
		}
	}

	/**
	 *  处理获取专业课程过程中需要对LECTURELIST中的数据进行组装
	 */
	private void assembleToKindsLecturesVector(boolean isMajorCourse, Object obj) {
		// A null result leaves the list and header untouched.
		if(obj == null){
			return;
		}		
		JSONObject jobj = null;
		try {
			jobj = new JSONObject(obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		JSONArray jarray = null;
		try {
			jarray = new JSONArray(jobj.optString("items"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A first page replaces the list; a load-more response appends to it.
		if (!isMoreForLectureByKind) {
			lecturesVector.clear();
		}
		
		if (jarray != null && jarray.length() > 0) {
			Course clture = null;
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject j = jarray.optJSONObject(i);
				if (j != null) {					
					clture = new Course(j);
					clture.setIsMajorCourse(isMajorCourse);
					clture.setIsExpert(true);//标明:一个师资课程
					lecturesVector.add(clture);
				}					
			}
			/** 取前7门课程作为头部数据**/
			if(memberInteger==1&&imgLecVector.size()==0&&jarray!=null&&jarray.length()>=1){
				int in = 7;
				if(jarray.length()<=7){
					in=jarray.length();
				}
				for(int i=0;i<in;i++){
					JSONObject j = jarray.optJSONObject(i);
					if (j != null) {
						clture = new Course(j);
						imgLecVector.add(clture);
					}
				}
			}			
			// Paging follows the server's count; an empty or unreadable item list calls setMore(1,
			// 1).
			moreView.setMore(jobj.optInt("count", 0), moreView.getCurPageNo());
		} else {
			moreView.setMore(1, 1);
		}		
	}

	/**
	 * Requests one page of courses for id in the current page's domain; isGetMore continues from
	 * moreView's next page, otherwise it starts at 0, resets page sizes and shows a progress
	 * dialog. isSave caches the response, and every call in this class passes false.
	 */
	private void by_category(String id,boolean isGetMore,final boolean isSave){
	    Log.i(TAG, "by_category id = "+ id);
	    // A null or empty id, or no page list built yet, sends no request.
	    if(id==null||id.length()<1||moreView==null){
	      return;
	    }
	    
	    isMoreForLectureByKind = isGetMore;
	    int fromIndex = 0;
	    if(moreView!=null&&isGetMore){
	      fromIndex = moreView.getAlreadyNextPage();
	    }else{
	      moreView.setFirstPageSize(10);
	      moreView.setPageSize(70);
	      moreView.setMore(1, 1);
	    }

	    if (isGetMore == false) {
	      showProgressBarDialog(R.id.rel_tab);
	    }

	    String members_id = MyApplication.getInstance().getAccess_token();
	    // ifmajor is "1" only when memberInteger is 5; domains uses memberInteger as the index, so
	    // 2 gives "1".
	    String ifmajor = memberInteger==5?"1":"0";
	    final String domains = String.valueOf(courseValues[memberInteger]);//-1,2,1,14
	    
	    // The request always asks for 10 items.
	    String count = String.valueOf(10);
	    
	    new ExpertManager().byCategory(id,fromIndex, ifmajor, domains, count, members_id, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				isFromWindow = false;
			    // handleError and parse exceptions send 10001 to the handler from getHandle(); a
			    // non-zero ret sends 10002.
			    getHandle().sendEmptyMessage(10001);
			}
			
			@Override
			public void handleResponse(JSONObject jsonObject) {
				// A missing ret counts as 0, success; setFailedMessage gets every response's ret
				// and msg.
				int ret = jsonObject.optInt("ret", 0);
				setFailedMessage(ret, jsonObject.optString("msg", ""));
			
				if (jsonObject.length()>0 && ret == 0 && isSave) {
	              JsonCache.save("v3/courses/by_category.json", jsonObject);
	            }
            	
				// While isFromWindow is set, a response for any domain other than "1" is dropped
				// and the flag is cleared. A domain "1" response is processed as usual and then
				// clears the flag.
				if (isFromWindow && !domains.equals("1")) {//1是最热
					isFromWindow = false;
				}else if(ret == 0){
			      try {
			        // The server's islogin updates the app login state, and false drops the stored
			        // access token.
			        boolean isLogin = jsonObject.optBoolean("islogin");
			        MyApplication.getInstance().setIsLogin(isLogin);
			        if(isLogin == false){
			        	MyApplication.getInstance().setAccess_token(null);
			        }
			        
			        Message msg = new Message();
			        msg.obj = jsonObject;
			        msg.what = READYFORLECTURESOFKINDS;
			        // Parsing is handed to the main thread through READYFORLECTURESOFKINDS.
			        ExpertCoursesActivity.this.handler.sendMessage(msg);
			      } catch (Exception e) {
			        e.printStackTrace();
			        getHandle().sendEmptyMessage(10001);
			      }
				}else{
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
				// The flag is cleared after every response, whichever branch ran.
				isFromWindow = false;
			}
	    }, isSave);
	  }
	/**
	 * Uses the search box's visibility to choose the request; istag 0 keeps the list's scroll
	 * position.
	 */
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner{
		@Override
		public void loadMore() {
			if (searchEditText!=null && searchEditText.getVisibility()==View.GONE) {
				by_category(currentKindId, true,false);// 参数为true时表明是‘加载更多’触发
			}else {
				by_keywords(searchStr,true,0);
			}
		}
	}
	
	/**
	 * Returns a message when the response has no items and null otherwise; a parse exception is
	 * only printed and also gives null.
	 */
	public String assembleToSearchLecturesVector(JSONObject jobj) {			
		try {
			JSONArray jarray = new JSONArray(jobj.optString("items"));
			// A new search replaces the list; load-more appends.
			if (!isMoreForSearchLecture) {
				lecturesVector.clear();
			}
			// An empty page also returns the message during load-more, though the list is not
			// cleared then.
			if(jarray.length()<=0){
				//搜索无结果
				moreView.setMore(1, 1);
				return getResources().getString(R.string.search_nolecture);
			}
			
			Course clture = null;
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject j = jarray.optJSONObject(i);
				if (j != null) {
					clture = new Course(j);
					clture.setIsExpert(true);//标明:一个师资课程
					lecturesVector.add(clture);
				}
			}	
			moreView.setMore(jobj.optInt("count", 0), moreView.getCurPageNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Fetches the user's details and stores the head image URL; isGetMore also decides whether the
	 * response is cached, and success ends in onDataReadyForGetUserInfo closing the progress
	 * dialog.
	 */
	public void detail(final boolean isGetMore) {//请求个人会员身份信息		
		showProgressBarDialog(R.id.rel_tab);
		String access_token = MyApplication.getInstance().getAccess_token();
		new UserApi().getUserDetail( access_token, new ResponseCallback() {		
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
			    getHandle().sendEmptyMessage(10001);
			}
			
			@Override
			public void handleResponse(JSONObject jsonObject) {
				int ret = jsonObject.optInt("ret", 0);
				setFailedMessage(ret, jsonObject.optString("msg", ""));
			    if (jsonObject.length()>0 && ret == 0 && isGetMore){
				  JsonCache.save("v3/user/detail.json", jsonObject);
			    }
				if(ret == 0){
					Log.i(TAG, "\t start to parse jdata");
			      try {
				    UserInfo info = new UserInfo(jsonObject);
					MyApplication.getInstance().setHeadUrl(info.image);
					ExpertCoursesActivity.this.handler.sendEmptyMessage(READYFORGET_USERINFO_SUCCESS);
			      } catch (Exception e) {
			        e.printStackTrace();
			        getHandle().sendEmptyMessage(10001);
			      }
				}else{
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
	    }, isGetMore);
	}
	
	private void onDataReadyForGetUserInfo() {
		cancelProgressBarDialog();
	}
	
	/**
	 * Keyword search; istag travels through msg.arg1 and decides whether the list scrolls to the
	 * top.
	 */
	void by_keywords(String kwd, boolean isGetMore, final int istag) {
	    int fromIndex = 0;
	    this.isMoreForSearchLecture = isGetMore;
	    if (moreView != null && isGetMore) {
	    	fromIndex = moreView.getAlreadyNextPage();
	    } else {
	      // A new search starts at fromIndex 1 with page size 10 and first-page size 0, whereas
	      // by_category starts at 0.
	      moreView.setFirstPageSize( 0);
	      moreView.setPageSize(Integer.parseInt("10"));
	      moreView.setMore(1, 1);
	      fromIndex=1;
	    }
	    if (isGetMore == false) {
	      showProgressBarDialog(R.id.rel_tab);
	    }

	    String access_token = MyApplication.getInstance().getAccess_token();
	    
	      new ExpertManager().byKeywords(kwd,fromIndex,"-1",access_token,new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
			
			@Override
			public void handleResponse(JSONObject jsonObject) {
				
				int ret = jsonObject.optInt("ret", 0);
            	setFailedMessage(ret, jsonObject.optString("msg", ""));
				if(ret == 0){
					Log.i(TAG, "\t start to parse jdata");
			      try {
			        // Unlike by_category, a false islogin does not clear the access token here.
			        boolean isLogin = jsonObject.optBoolean("islogin");
			        MyApplication.getInstance().setIsLogin(isLogin);
			        
			        Message msg = new Message();
			        msg.what = GET_COURSE_OF_SEARCH_SUCCESS;
					msg.obj = jsonObject;
					msg.arg1 = istag;
					ExpertCoursesActivity.this.handler.sendMessage(msg);
			      } catch (Exception e) {
			        e.printStackTrace();
			        getHandle().sendEmptyMessage(10001);
			      }
				}else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}		
			}
	    }, false);
	  }

	  /**
	   * Closes the progress dialog first, then builds the list, showing a notice dialog when
	   * assembleToSearchLecturesVector returns a message.
	   */
	  private void onDataReadyForGetCourseBySearch(JSONObject jdata,final int isSelection) {
		  final JSONObject jobj = jdata;
			handler.post(new Runnable() {
				@Override
				public void run() {
					cancelProgressBarDialog();
					String errorStr = assembleToSearchLecturesVector(jobj);
					if(errorStr!=null){
						showSureBtnDialog(getResources().getString(R.string.dialog_notice), errorStr,
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										cancelSureBtnDialog();
									}
								});
					}
					moreView.updateFootLayout();
					// Search results never show the header.
					moreView.delListViewTopView();
					adapter.notifyDataSetChanged();				
					// Only a submitted search (istag 1) returns to the top; load-more and
					// post-like reloads pass 0.
					if (isSelection==1 && moreView!=null) {
						ListView listView = moreView.getMoreViewListView();
						if(listView!=null){
						  listView.setSelection(0);
						}
					}					
				}
			});
	  }
	
	/**
	 * t is the row index; on success the handler gets "true@t", which onDataReadyForLikeLecture
	 * uses to find the course.
	 */
	void like(String cid,final int t) {
		Log.i(TAG, "like");
		showProgressBarDialog(R.id.rel_tab);

		String access_token = MyApplication.getInstance().getAccess_token();
		
		new StudyManager().likeCourse(cid,access_token, new ResponseCallback() {
			
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
			
			@Override
			public void handleResponse(JSONObject jsonObject) {
				int ret = jsonObject.optInt("ret", 0);
				setFailedMessage(ret, jsonObject.optString("msg",""));
				if(ret == 0){
					Log.i(TAG, "\t start to parse jdata");
			      try {
			        Message msg = new Message();/**告知handler进行点赞数加一处理**/
					msg.what=LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
					msg.obj="true"+"@"+String.valueOf(t);
					ExpertCoursesActivity.this.handler.sendMessage(msg);
			      } catch (Exception e) {
			        e.printStackTrace();
			        getHandle().sendEmptyMessage(10001);
			      }
				}else{
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
	    }, false);
	  }
	
	/**
	 * Mirrors like, sending "false@t" on success.
	 */
	void dislike(String cid,final int t) {
		Log.i(TAG, "dislike");
		showProgressBarDialog(R.id.rel_tab);
		String access_token = MyApplication.getInstance().getAccess_token();
		
	      new StudyManager().dislikeCourse(cid,access_token, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
			
			@Override
			public void handleResponse(JSONObject jsonObject) {
				int ret = jsonObject.optInt("ret", 0);
				setFailedMessage(ret, jsonObject.optString("msg", ""));
				if(ret == 0){
					Log.i(TAG, "\t start to parse jdata");
			      try {
			        Message msg = new Message();/**告知handler进行点赞数减一处理**/
					msg.what=LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
					msg.obj="false"+"@"+String.valueOf(t);
					ExpertCoursesActivity.this.handler.sendMessage(msg);
			      } catch (Exception e) {
			        e.printStackTrace();
			        getHandle().sendEmptyMessage(10001);
			      }
				}else{
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
	    }, false);
	  }
	
	/**
	 * Updates the course locally, isLike 1 or 0 and like count up or down by one, and shows a
	 * toast built from the first character of teacher_name.
	 */
	void onDataReadyForLikeLecture(boolean islike4jump, final int t) {
		 final boolean islike = islike4jump;
		 handler.post(new Runnable() {
				@Override
				public void run() {
					Course c = lecturesVector.get(t);
					c.setIsLike( islike ? 1 : 0);
					
					if(islike){
						c.setLikes(c.like+1);
						showToast("\u60a8\u7ed9\u4e86"+c.teacher_name.substring(0,1)+"\u8001\u5e08\u7684\u8bfe\u7a0b\u4e00\u4e2a\u8d5e\uff01");
					}else{
						c.setLikes(c.like-1);
						showToast("\u60a8\u53d6\u6d88\u4e86\u7ed9"+c.teacher_name.substring(0,1)+"\u8001\u5e08\u8bfe\u7a0b\u7684\u8d5e\uff01");
					}
					
					adapter.notifyDataSetChanged();	
					// Then reloads from the server with the same query, so the local change is
					// replaced by fresh data.
					if(searchEditText.getVisibility()==View.VISIBLE&&searchStr!=null&&searchStr.length()>0){
						by_keywords(searchStr, false, 0);
					}else{
						by_category(currentKindId,false,false);
					}
				}
	      });
	}
	
	/**
	 * Stores choice 0 or 1 as the group; setViewByDomain builds pages only for 0, 4 and 14, so
	 * choice 1 on first entry builds none and by_category returns early with moreView still null.
	 */
	private class coursePopClick implements OnClickListener {
		private int choice = -1;

		public coursePopClick( int choice) {
			super();
			this.choice = choice;
		}

		@Override
		public void onClick(View v) {
			cancelExamDialog();
			MyApplication.getInstance().setGroupChoose(choice);
			setViewByDomain();
			by_category(currentKindId,false,false);
		}

	}
	
	void onDataReadyForScrollToHotLecture() {
		Log.i(TAG, "onDataReadyForScrollToHotLecture() \u8df3\u8f6c\u5230\u6392\u884c\uff08\u6700\u70ed\u9875)\uff0c\u663e\u793a!");
		// Set before the click so by_category drops responses of other domains until the one for
		// tab 2, domain "1", arrives; the click is posted to run in a later message.
		isFromWindow = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				texts_tab_linLayout.getChildAt(2).performClick();				
			}
		});
	}
	
	void onDataReadyForScrollToNewsLecture() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				searchStr = "";
				searchEditText.setText("");
				searchEditText.setVisibility(View.GONE);
				txtScroll.setVisibility(View.VISIBLE);
				currentListTag = 0;
				currentKindId = "-10";
				// memberInteger and courseMemberBack are set before setCurrentItem, so
				// onPageSelected, if the page changes, neither restores an old page nor steps away
				// from 1.
				memberInteger = 1;
				courseMemberBack = -1;
				courseViewPager.setCurrentItem(memberInteger);
				adapter.setViewTag(changeTopTag(memberInteger));
				scrollToCurrectView(memberInteger);
				searchImageView.setOnClickListener(searchOnClickListener);
				
				AndroidUtil.hideSoftInput(searchEditText);
				searchEditText.clearFocus();
				by_category(currentKindId,false,false);
			}
		});
	}
	@Override
	public void setTopBar() {
		// Binds the top-bar views used by search, back and the major picker.
		View top_bar=findViewById(R.id.top_bar_select);
		searchImageView =(ImageView) top_bar.findViewById(R.id.top_bar_mid_searchimg);
		ImageView topSetImageView =(ImageView) top_bar.findViewById(R.id.top_bar_btn_set_img);
		ImageView backImageView =(ImageView) top_bar.findViewById(R.id.course_view_top_bar_left_back);
		topLinearLayout = (LinearLayout) top_bar.findViewById(R.id.course_view_left_back_lin);
		topTxtTextView = (TextView) top_bar.findViewById(R.id.course_view_top_bar_title_label);
		
		topSetImageView.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				int select_info = MyApplication.getInstance().getGroupChoose();
				Intent intent;
				
				// Groups 0, 1 and 12 open MajorFindActivity and all others
				// MajorFindExpandActivity; both answer through onActivityResult with
				// JUMP_TO_CHANGE_MAJOR_CODE.
				if(select_info==0 || select_info==1 || select_info==12){									
					intent = new Intent(ExpertCoursesActivity.this, MajorFindActivity.class);
					intent.putExtra("MAJORLISTTAG", currentListTag);
					intent.putExtra("ISFROMEXPERT", true);//转到专业列表页
					startActivityForResult(intent,JUMP_TO_CHANGE_MAJOR_CODE);
				}else{
					intent = new Intent(ExpertCoursesActivity.this, MajorFindExpandActivity.class);			
					intent.putExtra("MAJORLISTTAG", currentListTag);
					intent.putExtra("ISFROMEXPERT", true);//转到专业列表页
					startActivityForResult(intent,JUMP_TO_CHANGE_MAJOR_CODE);
				}
			}
		});
		// The button and its label are hidden, INVISIBLE keeping their space in the bar.
		topSetImageView.setVisibility(View.INVISIBLE);		
		top_bar.findViewById(R.id.top_bar_btn_set_txt).setVisibility(View.INVISIBLE);// the word 分类 over the button
		searchImageView.setOnClickListener(searchOnClickListener);
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//actionId代表动作，IME_ACTION_SEARCH即软键盘的搜索键
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					if(searchEditText.getText().toString().trim().length()>0){
						AndroidUtil.hideSoftInput(searchEditText);
						searchStr = searchEditText.getText().toString().trim();
						by_keywords(searchStr,false,1);
					}else{
						showToast("\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\uff01");
					}
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});	
		// The back arrow and the title label both act as back.
		backImageView.setOnClickListener(backClickListener);
		topTxtTextView.setOnClickListener(backClickListener);		
	}
}
