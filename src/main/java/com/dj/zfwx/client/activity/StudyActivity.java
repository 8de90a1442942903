/*
 * Runs the study centre screen: the signed-in user's course list split into study-state tabs, a
 * live-course list mode, an expert-course mode, a summary tab and a side drawer of specialties and
 * classes. Each loader asks a manager API with a ResponseCallback. The callback records ret and
 * msg through setFailedMessage, then sends a Message to myHandler, whose what code picks an
 * onDataReady* method that updates the vectors and adapters on the main thread. The fields state,
 * liveState, studyVectors, studyCourseVectors and the mode flags isFromLive, isFromExpertClass and
 * mIsFromVoice are shared by the tabs, the drawer listeners and onResume. Intent extras must be
 * read before initUI, and initUI must create the adapters before any list request runs. onResume
 * reloads data whenever the user is logged in.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.classroom.ClassLectureActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.activity.StudyRoleH5Activity;
import com.dj.zfwx.client.activity.djyunshouye.bean.StudyRolePopupBean;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.live.LiveDetailActivity;
import com.dj.zfwx.client.activity.live.LivesAdapter;
import com.dj.zfwx.client.activity.live_new.LiveMainActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeLectureActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceGuideActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceStatisticsActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.ClassDetail;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Live;
import com.dj.zfwx.client.bean.Specialty;
import com.dj.zfwx.client.bean.SpecialtyClass;
import com.dj.zfwx.client.bean.StudyProgress;
import com.dj.zfwx.client.bean.StudyProgressDetail;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.dj.zfwx.client.view.CompleteUserinfoDialog;
import com.dj.zfwx.client.view.LoadMoreView;
import com.dj.zfwx.client.view.StudySpeListFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import app.api.ClassRoomManager;
import app.api.ExpertManager;
import app.api.LiveManager;
import app.api.StudyManager;
import app.api.UserApi;

import app.db.JsonCache;
import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides ParentActivity's hooks for the progress overlay, toasts and dialogs, so every loader
 * here reports through these methods instead of the parent's.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class StudyActivity extends ParentActivity {

	private static final String TAG = "StudyActivity";
	
	private ImageView searchImageView;
	private TextView searchEditText;
	private ImageView noliveImg;
	private RelativeLayout study_role_wxts;
	
	private TextView leftView, midView, rightView, sumView;
	private TextView sumTextView;
	
	// Set by the "study_login" EventBus message; the next onResume shows the role popup once and
	// clears the flag.
	private boolean coursemainLogin = false;

	// Backing list of the main StudyAdapter for the current tab; every course is stamped with the
	// study state it was loaded for, and later pages are appended to it.
	private Vector<Course> studyVectors = new Vector<Course>();

	// Courses of the specialty picked in the drawer, backing specialtyAdapter; each response
	// rebuilds it from scratch.
	private Vector<Course> studyCourseVectors = new Vector<Course>();

	// adapters serves studyVectors with listener tags 0 to 2; specialtyAdapter serves
	// studyCourseVectors with tags 3 to 5 and exists only while the specialty list is shown.
	private StudyAdapter adapters, specialtyAdapter;
	
	private LinearLayout studyTopLayout, summaryLayout;
	private LinearLayout studyLiveTopLayout;

	private SlidingMenu slideView;
	private RelativeLayout proBar_view;

	private LoadMoreView moreView;

	// Handler what codes: the chained constants below run 1005 to 1010, apart from the 10001/10002
	// failure codes and the 1408 to 1411 Weibo codes.
	private final static int GET_USER_ONLINE_SUCCESS = 1003;
	
	// 学习中心界面中点赞或者取消赞成功
	private final static int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1004;
	
	private UserInfo myuserInfo;

	private final static int ON_DATA_READY_SUCCESS = 1005;
	// Each code is the previous one plus one: SPECIALTY 1006, SPECOURSES 1007, SUMMARY 1008,
	// SPECIALTY_CLASS 1009, CLASS_DETAIL 1010.
	private final static int GET_LIST_SPECIALTY_SUCCESS = ON_DATA_READY_SUCCESS + 1;
	private final static int GET_LIST_SPECOURSES_SUCCESS = GET_LIST_SPECIALTY_SUCCESS + 1;
	private final static int GET_SUMMARY_DATE_SUCCESS = GET_LIST_SPECOURSES_SUCCESS + 1;
	private final static int GET_LIST_SPECIALTY_CLASS_SUCCESS = GET_SUMMARY_DATE_SUCCESS + 1;
	private final static int GET_CLASS_DETAIL_SUCCESS = GET_LIST_SPECIALTY_CLASS_SUCCESS + 1;

	
	private TextView onlineTxtView;
	// Indexed by study state 0 to 2 to fill the "no courses" text of the current tab.
	private String[] noStrig = { "未听", "正听", "已听" };// 3个状态

	// Value of "total" from the last list response, shown in sumTextView.
	private String total = "0";

	// Online count taken from the last list response, shown through onDataReadyForGetOnlineUsers.
	private int onlineUsers;

	// Current course tab: 0 middle, 1 left, 2 right, 3 summary. It starts on the left tab, and
	// list_courses and onResume read it.
	private int state = 1;

	// 专家教室
	private boolean isFromExpertClass = false;

	private boolean isFromLive = false;
	
	// 判断是否来自点听
	private boolean mIsFromVoice;
	// 判断是否来自视频点播
	private boolean isFromVideo;
	// 判断是否来自我的
	private boolean isFromMine;

	// 我的文章
	private boolean isFromMineWenzhang;

	// 我的听课
	private boolean isFromMyTingke;
	
	// Built once by setLiveAdapter and then reused over the same liveLists instance.
	private LivesAdapter livesAdapter = null;
	
	private ArrayList<Live> liveLists = new ArrayList<Live>();

	private TextView doingTitle, doneTitle, todoTitle, noTextView;

	// 是否加载更多
	private boolean isMore = false;

	// 0未开始 1直播中 2已结束
	private int liveState = 0;

	// 判断是否来自专业教室
	private boolean isFromZhuanye;


	// Request code shared by both recharge paths; onActivityResult matches it to refresh the
	// balance.
	private static final int JUMP_WEBPAYVIEW_CODE = 1414;

	/** 新浪微博结果 **/
	private final static int PUSH_WEIBO_ERROR = 1409;
	private final static int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408;
	private final static int PUSH_WEIBO_ERROR_TIME = 1410;

	/** 新浪微博用户绑定结果 **/
	private final static int USER_SINA_BIND = 1411;

	/** 考试弹出框 **/
	private String[] infoStr;
	private boolean hasTopTxt = false;
	private boolean hasTopView = true;

	// Index of the last clicked course row; the "likeordislike@" event updates the course at this
	// index.
	private int zanPos;

	// Listener tag of the last clicked row; below 3 means studyVectors, otherwise
	// studyCourseVectors.
	private int zanTag;
	// Last failure recorded by setFailedMessage; -1 means none pending, and controlFailMsg resets
	// it to -1 after a logout case.
	private int errorRet = -1;
	private String errorMsgs = "";
	// Lets user_detail open the summary tab only on the first successful load when the screen was
	// entered from "mine".
	private boolean isFirstFromMine = true;
	private boolean isMoveSliding = false;

	// From the intent; initUI uses it once to switch to the middle tab, then clears it.
	private boolean isSelectWeiTing = false;

	// When true, the back button posts an EventBus message instead of finishing the activity.
	private boolean fromOutHome;

	private DrawerLayout drawer_layout;
	private StudySpeListFragment speListFragment;

	// Index of the specialty picked in the drawer, or -1 when none is pending; read once the
	// drawer has closed.
	private int speTag = -1;

	// A Handler created without a looper binds to the thread that constructs the activity, the
	// main thread, so network callbacks send Messages here before touching views.
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 10001 means the request itself failed; 10002 means the server answered with a
			// non-zero ret, whose code and text were saved by setFailedMessage.
			case 10001:
				cancelProgressBarDialog();
				showToast(R.string.network_lost);
				break;
			case 10002:
				cancelProgressBarDialog();
				controlFailMsg();
				break;
			// obj is the Integer from onlineusers, turned into text for the label.
			case GET_USER_ONLINE_SUCCESS:
				onDataReadyForGetOnlineUsers(msg.obj.toString());
				break;
			case ON_DATA_READY_SUCCESS:
				onDataReady(msg.obj);
				break;
			case LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS:
				// obj has the form islike@position@tag@likeNum built by like or dislike. Example
				// "true@3@0@12" gives islike true, position 3, tag 0 and likeNum "12".
				// String.split drops trailing empty parts, so "true@3@0@" yields only three parts
				// and nothing is updated.
				if (msg.obj != null) {
					String s = String.valueOf(msg.obj);
					System.out.println("210820 s="+s);
					String[] tmpLikes = s.split("@");
					boolean islike = false;
					int position = -1, tag = -1;
					String likeNum = "";
					if (tmpLikes.length >= 4) {
						if (tmpLikes[0] != null)
							islike = Boolean.parseBoolean(tmpLikes[0]);
						if (tmpLikes[1] != null)
							position = Integer.parseInt(tmpLikes[1]);
						if (tmpLikes[2] != null)
							tag = Integer.parseInt(tmpLikes[2]);
						if (tmpLikes[3] != null)
							likeNum = tmpLikes[3];
					}
					// An unparsed position or tag, or an empty like count, leaves the list
					// untouched.
					if (position != -1 && tag != -1 && !likeNum.equals(""))
						onDataReadyForLikeLecture(islike, position, tag, likeNum);
				}
				break;
			case GET_LIST_SPECIALTY_SUCCESS:
				onDataReadyForSpecialty(msg.obj);
				break;
			case GET_LIST_SPECOURSES_SUCCESS:
				onDataReadyForSpeCourses(msg.obj);
				break;
			case GET_LIST_SPECIALTY_CLASS_SUCCESS:
				onDataReadyForSpecialtyClass(msg.obj);
				break;
			case GET_SUMMARY_DATE_SUCCESS:
				onDataReadyForGetSumDate(msg.obj);
				break;
			case GET_CLASS_DETAIL_SUCCESS:
				onDataReadyForClassDetail(msg.obj);
				break;
			case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:
				onDataReadyForShareSinaSuccess();
				break;
			case PUSH_WEIBO_ERROR:
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error);
				break;
			case PUSH_WEIBO_ERROR_TIME:
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error_time);
				break;
			case USER_SINA_BIND:
				onDataReadyForBindSina(msg.obj.toString());
				break;
			default:
				break;
			}
		};
	};

	// Handles the three live tabs, whose view tags 0 to 2 become liveState. Tapping the current
	// tab does nothing; any other tab resets paging, restyles all three tabs and reloads page one
	// through changeTab.
	private View.OnClickListener topTabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int tag = Integer.valueOf(v.getTag().toString());
			if (tag != liveState) {
				liveState = tag;
				// Cleared so the coming response replaces liveLists instead of appending to it.
				isMore = false;
				moreView.loadMoreComplete();
				noTextView.setVisibility(View.GONE);
				todoTitle.setBackgroundResource(liveState == 0 ? R.drawable.study_top_left_selected
						: R.drawable.study_top_left_normal);
				doingTitle.setBackgroundResource(liveState == 1 ? R.drawable.study_top_mid_selected
						: R.drawable.study_top_mid_normal);
				doneTitle.setBackgroundResource(liveState == 2 ? R.drawable.study_top_right_selected
						: R.drawable.study_top_right_normal);

				todoTitle
						.setTextColor(liveState == 0 ? getResources().getColor(R.color.color_pure_white)
								: getResources().getColor(
										R.color.color_blue_selectactivity_lecture));
				doingTitle
						.setTextColor(liveState == 1 ? getResources().getColor(R.color.color_pure_white)
								: getResources().getColor(
										R.color.color_blue_selectactivity_lecture));
				doneTitle
						.setTextColor(liveState == 2 ? getResources().getColor(R.color.color_pure_white)
								: getResources().getColor(
										R.color.color_blue_selectactivity_lecture));

				changeTab();
			}
		}
	};

	// 打开申请集团客户界面
	private View.OnClickListener groupClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the group application screen with ISFROMAPPLY set; isToOther marks that
			// another screen was started.
			Intent intent = new Intent(StudyActivity.this,
					DianGroupActivity.class);
			intent.putExtra("ISFROMAPPLY", true);
			StudyActivity.this.startActivity(intent);
			isToOther = true;
		}
	};

	// The first tap shows the search field with the keyboard and swaps the icon's listener, so
	// later taps only check the text for content and hide the keyboard.
	private View.OnClickListener searchOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			searchImageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (searchEditText.getText().toString().trim().length() > 0) {
						searchEditText.clearFocus();
						AndroidUtil.hideSoftInput(searchEditText);
					} else {
						showToast("搜索内容不能为空！");
					}
				}
			});
			searchEditText.setVisibility(View.VISIBLE);
			searchEditText.requestFocus();
			AndroidUtil.showSoftInput(searchEditText);
		}
	};

	// Handles the four course tabs, whose view tags 1, 0, 2 and 3 (set in initUI) become state.
	// Tag 3 is the summary and needs a complete profile first: realname, org_name, mobile and
	// email present and mobile_verify equal to "1".
	private View.OnClickListener tabChangeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int tag = Integer.parseInt(v.getTag().toString());
			if(tag==3) {
				if( myuserInfo==null || TextUtils.isEmpty(myuserInfo.realname) || TextUtils.isEmpty(myuserInfo.org_name) || 
						TextUtils.isEmpty(myuserInfo.mobile) ||	TextUtils.isEmpty(myuserInfo.email) || !myuserInfo.mobile_verify.equals("1") ) {
					// After the profile dialog finishes, the user is reloaded at 1 s and the
					// summary tab is clicked again at 2 s, so the second click sees the refreshed
					// myuserInfo unless that load takes longer than one second.
					showCompleteInfoDialog(StudyActivity.this,myuserInfo,new InterfaceForJump() {
						
						@Override
						public void viewRefresh() {
							myHandler.postDelayed(new Runnable() {
								public void run() {
									user_detail();
								}
							}, 1000);
							myHandler.postDelayed(new Runnable() {
								public void run() {
									sumView.performClick();
								}
							}, 2000);
						}
					});
					return;
				}
			}
			// Stops any load-more spinner and hides the empty-list text before another tab's data
			// arrives.
			moreView.loadMoreComplete();
			noTextView.setVisibility(View.GONE);
			// The summary panel and the paged list swap places: only tag 3 shows the panel.
			summaryLayout.setVisibility(tag==3?View.VISIBLE:View.GONE);
			
			moreView.setVisibility(tag==3?View.GONE:View.VISIBLE);

			leftView.setBackgroundResource(tag == 1 ? R.drawable.study_top_left_selected
					: R.drawable.study_top_left_normal);
			midView.setBackgroundResource(tag == 0 ? R.drawable.study_top_mid_selected
					: R.drawable.study_top_mid_weike_normal);
			rightView.setBackgroundResource(tag == 2 ? R.drawable.study_top_mid_selected
					: R.drawable.study_top_mid_normal);
				sumView.setBackgroundResource(tag == 3 ? R.drawable.study_top_right_selected
						: R.drawable.study_top_right_normal);
			// Expert mode styles the right tab as the right end and hides the summary tab; the
			// other branch keeps the middle-tab images.
			if (isFromExpertClass) {
				midView.setBackgroundResource(tag == 0 ? R.drawable.study_top_mid_selected
						: R.drawable.study_top_mid_normal);
				rightView.setBackgroundResource(tag == 2 ? R.drawable.study_top_right_selected
						: R.drawable.study_top_right_normal);
				sumView.setVisibility(View.GONE);
			} else {
				midView.setBackgroundResource(tag == 0 ? R.drawable.study_top_mid_selected
						: R.drawable.study_top_mid_weike_normal);
				rightView.setBackgroundResource(tag == 2 ? R.drawable.study_top_mid_selected
						: R.drawable.study_top_mid_normal);
					sumView.setVisibility(View.GONE);
			}
			leftView.setTextColor(tag == 1 ? getResources().getColor(
					R.color.color_pure_white) : getResources().getColor(
					R.color.color_blue_selectactivity_lecture));
			midView.setTextColor(tag == 0 ? getResources().getColor(
					R.color.color_pure_white) : getResources().getColor(
					R.color.color_blue_selectactivity_lecture));
			rightView.setTextColor(tag == 2 ? getResources().getColor(
					R.color.color_pure_white) : getResources().getColor(
					R.color.color_blue_selectactivity_lecture));
			sumView.setTextColor(tag == 3 ? getResources().getColor(
					R.color.color_pure_white) : getResources().getColor(
					R.color.color_blue_selectactivity_lecture));
			// Must be set before changeTab, which passes state to list_courses.
			state = tag;
			// Tags 0 to 2 reload page one; tag 3 reloads the user and, 500 ms later, checks the
			// profile again before loading the summary.
			if (tag < 3)
				changeTab();
			else {
				user_detail();
				myHandler.postDelayed(new Runnable() {
					public void run() {
						// Runs after a fixed 500 ms, so it tests whatever myuserInfo holds by
						// then, possibly the value from before this user_detail call.
						if( myuserInfo.realname==null || myuserInfo.realname.equals("") || myuserInfo.org_name==null || myuserInfo.org_name.equals("") || 
								myuserInfo.mobile==null || myuserInfo.mobile.equals("") || !myuserInfo.mobile_verify.equals("1") || 
								myuserInfo.email==null || myuserInfo.email.equals("")) {
							showCompleteInfoDialog(StudyActivity.this,myuserInfo,new InterfaceForJump() {
								
								@Override
								public void viewRefresh() {
									user_detail();
									myHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											sumView.performClick();
										}
									}, 500);
								}
							});
						}else summary();
					}
				},500);
			}
			
			// The application flag is cleared on every tab change and set again only when
			// isSelectWeiTing is still true and the middle tab was chosen.
			MyApplication.getInstance().setfromTkBuySucQtk(false);
			System.out.println("240506---听课中心切换顶部tag=" + tag);
			if(isSelectWeiTing && tag==0)
				MyApplication.getInstance().setfromTkBuySucQtk(true);
		}
	};

	// Builds the share title and text from resources; the dialog's OK button goes to
	// ShareWeiboClickListener with that text, and its extra button only shows the progress
	// overlay.
	private View.OnClickListener shareClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SpannableString confTitleSpan = new SpannableString(
					getResources().getString(R.string.summary_pro_share));
			String confInfo = getResources().getString(
					R.string.summary_pro_share_content);
			showShareDialog(confTitleSpan, confInfo, new ShareWeiboClickListener(confInfo), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showProgressBarDialog(R.id.study_view_all_rel);
				}
			});
		}
	};

	private boolean isAfterLecSetNew = false;

	// Opens the left drawer when it is closed and closes it when it is open.
	private View.OnClickListener showOrCloseMenuOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (drawer_layout != null) {
				if (drawer_layout.isDrawerOpen(Gravity.LEFT)) {
					drawer_layout.closeDrawer(Gravity.LEFT);
				} else {
					drawer_layout.openDrawer(Gravity.LEFT);
				}
			}
		}
	};

	// The clicked view's tag is an index into liveLists; a bad tag or index is caught and logged
	// instead of opening the detail page.
	private View.OnClickListener detailClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				// Passes the live's id and name as LIVE_ID and LIVE_NAME.
				Live live = liveLists.get(Integer.parseInt(v.getTag()
						.toString()));
				Intent intent = new Intent(StudyActivity.this,
						LiveDetailActivity.class);
				intent.putExtra("LIVE_ID", live.id);
				intent.putExtra("LIVE_NAME", live.name);
				startActivity(intent);
				isToOther = true;
			} catch (Exception e) {
				Log.e(TAG, "to detail page onClick has a error!");
			}
		}
	};
	
	// The dialog fields below are stored by the show* methods before showDialog, because
	// onCreateDialog reads them when it builds the dialog.
	private SpannableString confTitleSpan;

	private String confInfo;

	private String infoBtnOKText;

	private SpannableStringBuilder content_top;
	private SpannableStringBuilder content_bom;
	private SpannableStringBuilder content_re;
	private SpannableStringBuilder title_info;

	private String confTitle;

	// Called from the 10002 handler case. Ret 10008 or 10011 marks the user logged out with
	// start-login mode 2 and resets errorRet to -1 so a later failure is not taken for the same
	// one; any other ret only shows the server message as a toast.
	private void controlFailMsg() {

		if (errorRet == 10008) {
			MyApplication instance = MyApplication.getInstance();
			instance.setIsLogin(false);
			instance.setStartLogin(2);
			this.isToOther = true;
			errorRet = -1;
		} else if (errorRet == 10011) {
			MyApplication instance = MyApplication.getInstance();
			instance.setIsLogin(false);
			instance.setStartLogin(2);
			this.isToOther = true;
			errorRet = -1;
		} else
			showToast(errorMsgs);
	}

	// Fetches the price of course cid into coursePrece, cut to an int: "99.9" becomes 99.
	// showRenewalDialog reads it 500 ms after lecture_renewal starts this request.
	private void get_param(String cid) {
		showProgressBarDialog(R.id.study_view_all_rel);
		String auth = MyApplication.getInstance().getAccess_token();
		StudyManager studyMgr = new StudyManager();
		studyMgr.getSystemParam(cid, auth, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
				StudyActivity.this.myHandler
						.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {

				if (jdata == null)
					return;

				// A missing "ret" defaults to 0 and is treated as success.
				int ret = jdata.optInt("ret", 0);
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {
						cancelProgressBarDialog();
						// An empty price leaves coursePrece unchanged, still -1 if never set, so
						// showRenewalDialog returns without a dialog.
						if(!jdata.optString("price", "").equals("") && jdata.optString("price", "")!=null)
							coursePrece = (int)Double.parseDouble(jdata.optString("price",""));
					
					} catch (Exception e) {
						e.printStackTrace();
						StudyActivity.this.myHandler
								.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}

			}
		}, false);

	}

	// Builds a SlidingMenu that holds a new StudySpeListFragment in menu_frame, with the same
	// seven drawer listeners that onCreate wires to the drawer fragment.
	@SuppressWarnings("deprecation")
	private void initLeftSlidingMenuView() {
		speListFragment = new StudySpeListFragment();
		speListFragment
				.setStudySpeListFragmentClickListener(
						new speOnClickListener(0), new speOnClickListener(1),
						new speOnClickListener(2), new speOnClickListener(3),
						new speOnClickListener(4), new speOnClickListener(5), new speOnClickListener(6));

		slideView = new SlidingMenu(this);
		slideView.setTouchModeAbove(1);

		slideView.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slideView.setFadeEnabled(true);
		// A behind scroll scale of 0 keeps the menu still while the content slides over it; fade
		// degree 0.5 dims it halfway when closed.
		slideView.setBehindScrollScale(0.0f);
		slideView.setFadeDegree(0.5f);
		slideView.attachToActivity(this, 0);
		slideView.setMenu(R.layout.slide_menu_frame);

		FragmentTransaction mTransaction = this.getSupportFragmentManager().beginTransaction();
		mTransaction.replace(R.id.menu_frame, speListFragment);
		mTransaction.commit();

	}

	// Binds the views, assigns tab tags and listeners, and attaches the study adapter. It must run
	// after setContentView and after the intent flags are read, because it branches on isFromLive
	// and isSelectWeiTing.
	@SuppressLint("InflateParams")
	void initUI() {
		ImageView leftImg = (ImageView) this.findViewById(R.id.top_bar_left_back);
		ImageView rightImg = (ImageView) findViewById(R.id.top_bar_left_more);
		TextView titleView = (TextView) findViewById(R.id.top_bar_left_textview);
		LinearLayout backLayout = (LinearLayout) this.findViewById(R.id.study_tolisten_back_linear);
		LinearLayout showOrCloseMenuLayout=(LinearLayout) this.findViewById(R.id.tolisten_study_slide_linear);
		study_role_wxts = (RelativeLayout) findViewById(R.id.study_role_wxts);

		
		showOrCloseMenuLayout.setVisibility(View.VISIBLE);
		backLayout.setVisibility(View.VISIBLE);
		rightImg.setVisibility(View.GONE);
		
		backLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opened from outside the home screen, back posts "XKZX_BOTTOM_XK" to the event
				// bus instead of closing this screen.
				if(fromOutHome){
					EventBus.getDefault().post("XKZX_BOTTOM_XK");
				}else {
					finish();
				}
			}
		});
		showOrCloseMenuLayout.setOnClickListener(showOrCloseMenuOnClickListener);
		leftImg.setVisibility(View.GONE);
		if (mIsFromVoice) {
			titleView.setText("阅读中心");
		} else if (isFromLive) {
			titleView.setText("直播中心");
		} else if (isFromZhuanye) {
			titleView.setText("专业教室");
		} else if (isFromExpertClass) {
			titleView.setText("专家教室");
		} else {
			titleView.setText(R.string.study_title);
		}
		titleView.setText(R.string.study_title);

		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(R.dimen.sp_18));
		rightImg.setOnClickListener(showOrCloseMenuOnClickListener);
		titleView.setOnClickListener(showOrCloseMenuOnClickListener);
		// The tip view forces the H5 role page open through showRole("wxts"), even when the
		// first-time flag is already cleared.
		study_role_wxts.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showRole("wxts");
				

			}
		});
		LinearLayout shareLayout = (LinearLayout) findViewById(R.id.summary_view_share_lin);

		onlineTxtView = (TextView) this.findViewById(R.id.top_bar_right_online_txt);
		sumTextView = (TextView) findViewById(R.id.study_view_top_sum_txt);
		studyTopLayout = (LinearLayout) this.findViewById(R.id.study_top_rel);
		studyLiveTopLayout = (LinearLayout) findViewById(R.id.study_lives_lin_title);
		summaryLayout = (LinearLayout) findViewById(R.id.study_view_summary_lin);
		leftView = (TextView) findViewById(R.id.study_top_rel_left);
		midView = (TextView) findViewById(R.id.study_top_rel_mid);
		rightView = (TextView) findViewById(R.id.study_top_rel_right);
		sumView = (TextView) findViewById(R.id.study_top_rel_sum);
		noTextView = (TextView) findViewById(R.id.study_view_nolecture);

		todoTitle = (TextView) findViewById(R.id.study_lives_txt_todo);
		doingTitle = (TextView) findViewById(R.id.study_lives_txt_doing);
		doneTitle = (TextView) findViewById(R.id.study_lives_txt_done);

		noliveImg = (ImageView) findViewById(R.id.nolive_img);

		moreView = (LoadMoreView) this.findViewById(R.id.study_loadMoreView);
		// Scrolling to the end of the list calls loadMoreListener, which requests the next page of
		// the current tab.
		moreView.setRefreshListioner(new loadMoreListener());

		onlineTxtView.setVisibility(View.GONE);
		
		searchImageView = (ImageView)this.findViewById(R.id.top_bar_search_img);
		searchImageView.setVisibility(View.VISIBLE);
		searchImageView.setOnClickListener(searchOnClickListener);
		searchEditText = (EditText)this.findViewById(R.id.top_bar_search_edittext);
		searchEditText.setVisibility(View.INVISIBLE);
		// The keyboard's search action checks for non-blank text and hides the keyboard; returning
		// false leaves the default IME handling in place.
		searchEditText.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId==EditorInfo.IME_ACTION_SEARCH) {
					if(searchEditText.getText().toString().trim().length()>0) {
						AndroidUtil.hideSoftInput(searchEditText);
					}else {
						showToast("搜索内容不能为空！");
					}
				}
				return false;
			}
		});

		// These tags are the state values read by tabChangeClickListener: left 1, middle 0, right
		// 2, summary 3.
		leftView.setTag(1);
		midView.setTag(0);
		rightView.setTag(2);
		sumView.setTag(3);
		
		leftView.setOnClickListener(tabChangeClickListener);
		midView.setOnClickListener(tabChangeClickListener);
		rightView.setOnClickListener(tabChangeClickListener);
		sumView.setOnClickListener(tabChangeClickListener);
		shareLayout.setOnClickListener(shareClickListener);

		todoTitle.setOnClickListener(topTabClickListener);
		doingTitle.setOnClickListener(topTabClickListener);
		doneTitle.setOnClickListener(topTabClickListener);

		// setStudyAdapter must come first: setStudyList attaches adapters, and list_courses calls
		// adapters.setIsExpert.
		setStudyAdapter();
		setStudyList();
		// Live mode opens on its own tabs and list, as leaving it restores the study ones.
		if (isFromLive) {
			studyTopLayout.setVisibility(View.GONE);
			studyLiveTopLayout.setVisibility(View.VISIBLE);
			changeTab();
		}

		// Initial tab styling; the summary tab starts hidden.
		midView.setBackgroundResource(R.drawable.study_top_mid_weike_normal);
		rightView.setBackgroundResource(R.drawable.study_top_mid_normal);
		sumView.setVisibility(View.GONE);
		if (MyApplication.getInstance().getGroupChoose() == 12) {
			onlineTxtView.setOnClickListener(groupClickListener);
		}
		// Clicks the middle tab after 500 ms, once the views are laid out. The flag is cleared at
		// once, so this happens once per creation.
		if(isSelectWeiTing) {
			myHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(midView!=null)
					midView.performClick();
				}
			}, 500);
			isSelectWeiTing = false;
		}

	}

	// Live mode clears liveLists, attaches the live adapter, tells it the tab and loads page one
	// for liveState; otherwise it reattaches the study adapter and loads page one for state.
	void changeTab() {
		if (isFromLive) {
			setLiveAdapter();
			setLiveList();
			livesAdapter.setViewTag(liveState);
			list_courses(false, liveState, false);
		} else {
			setStudyList();
			list_courses(false, state, false);
		}
	}

	// Reads the entry flags before setContentView and initUI, because initUI branches on them.
	// Registers with EventBus and for memory callbacks; onDestroy undoes both.
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AndroidUtil.setStatusBar(this);

		if (getIntent().getExtras() != null) {

			isFromExpertClass = getIntent().getBooleanExtra(
					"ISFROMEXPERTCLASS", false);
			mIsFromVoice = getIntent().getBooleanExtra(
					"isFromVoice", false);
			isFromVideo = getIntent().getBooleanExtra(
					"isFromVideo", false);
			isFromLive = getIntent().getBooleanExtra("isfromlive", false);
			isFromZhuanye = getIntent().getBooleanExtra("isFromZhuanye", false);
			isFromMine = getIntent().getBooleanExtra("IS_FORME_MY_JINDU", false);
			isFromMineWenzhang = getIntent().getBooleanExtra("IS_FORME_MINE_WENZHANG", false);
			isFromMyTingke = getIntent().getBooleanExtra("IS_FROME_MY_TINGKE", false);
			isMoveSliding=getIntent().getBooleanExtra("isMoveSliding", false);
			isSelectWeiTing=getIntent().getBooleanExtra("isSelectWeiTing", false);
			fromOutHome = getIntent().getBooleanExtra("fromOutHome",false);
		}
		setContentView(R.layout.activity_study);
		View statusBar = findViewById(R.id.v_status_bar);
		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		final LinearLayout content_lin = (LinearLayout) findViewById(R.id.content_lin);
		setStatusBarHeight(statusBar);
		StatusBarUtils.initStatusBar(this);
		
		// The drawer fragment gets seven listeners, speOnClickListener 0 to 6, one for each entry
		// kind handled in its onClick.
		speListFragment = new StudySpeListFragment();
		speListFragment
				.setStudySpeListFragmentClickListener(
						new speOnClickListener(0), new speOnClickListener(1),
						new speOnClickListener(2), new speOnClickListener(3),
						new speOnClickListener(4), new speOnClickListener(5), new speOnClickListener(6));
		FragmentTransaction mTransaction = this.getSupportFragmentManager().beginTransaction();
		mTransaction.replace(R.id.menu_frame,speListFragment);
		mTransaction.commit();
		// A fully transparent scrim leaves the content undimmed while the drawer is open.
		drawer_layout.setScrimColor(0x00000000);
		drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
			// slideOffset runs from 0 closed to 1 open, so a 300 px drawer half open moves the
			// content to x = 150.
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// 内容区随抽屉一起平移
				content_lin.setX(drawerView.getWidth() * slideOffset);
				Log.e(TAG, "onDrawerSlide: 滑动时执行");
				Log.e(TAG, "onDrawerSlide偏移量: "+slideOffset);
				Log.e(TAG, "onDrawerSlide偏移的宽度: "+drawerView.getWidth());

			}
			
			@Override
			public void onDrawerStateChanged(int newState) {
				
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
				
			}
		});
		EventBus.getDefault().register(this);
		initUI();
		// Kept in memoryBoss so onDestroy can unregister the same instance under the same API
		// check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			registerComponentCallbacks(memoryBoss = new MemoryBoss());
	}

	private MemoryBoss memoryBoss;

	// Only TRIM_MEMORY_UI_HIDDEN has an effect: it sets isToBack, so the next onResume after
	// leaving the app skips the role popup once.
	public class MemoryBoss implements ComponentCallbacks2 {
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
		}
		@Override
		public void onLowMemory() {
			System.out.println("230221----2222进入后台了");
		}
		@Override
		public void onTrimMemory(int level) {
			if (level == TRIM_MEMORY_UI_HIDDEN) {
				//		在hidden时调用
				System.out.println("230221----进入后台了");
				isToBack = true;
			}
		}
	}

	// Loads one page of courses for state. With ismore it asks moreView for the next page;
	// otherwise page 1 with the pager reset to setMore(1, 1) and the progress overlay shown. The
	// mode flags pick the API in a fixed priority: expert, then live, then voice, then the default
	// list.
	void list_courses(boolean ismore, int state, boolean cache) {
		isMore = ismore;
		int pno;

		if (moreView != null && ismore)
			pno = moreView.getAlreadyNextPage();
		else {
			pno = 1;
			moreView.setMore(1, 1);
		}
		if (!ismore)
			showProgressBarDialog(R.id.study_view_all_rel);
		String auth = MyApplication.getInstance().getAccess_token();
		// Set before the request, so the adapter's expert style matches the mode that produced the
		// data.
		adapters.setIsExpert(isFromExpertClass);

		ResponseCallback rc = new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
				StudyActivity.this.myHandler
						.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;

				int ret = jdata.optInt("ret", 0);
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				// A response is cached only when caching was asked for, it is not empty and ret is
				// 0.
				if (jdata.length() > 0) {
					if (ret == 0) {
						if (cache)
							JsonCache.save("v3/study/list_courses.json", jdata);
					}
				}
				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {
						total = jdata.optString("total", "0");
						// Tags the response with the state and page mode of this request, because
						// it arrives later and updateLayout must know which tab and which append
						// mode it belongs to.
						jdata.put("STATE", state);
						jdata.put("ISMORE", ismore);
						onlineUsers = jdata.optInt("onlineUsers", 0);
						Message msg = new Message();
						msg.what = ON_DATA_READY_SUCCESS;
						msg.obj = jdata;
						StudyActivity.this.myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						StudyActivity.this.myHandler
								.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}

			}
		};

		// The flags are checked in this order, so expert wins if several are set.
		if (isFromExpertClass) {
			ExpertManager expertMgr = new ExpertManager();
			expertMgr.listCourses(state, pno, auth, rc, cache);
		} else if (isFromLive) {
			LiveManager liveMgr = new LiveManager();
			liveMgr.liveList(state, "1", auth, pno, rc, cache);
		} else if (mIsFromVoice) {
			StudyManager studyMgr = new StudyManager();
			studyMgr.listListenCourses(state, pno, auth, rc, cache);
		} else {
			StudyManager studyMgr = new StudyManager();
			studyMgr.listCourses(state, pno, auth, rc, cache);
		}
	}

	// Loads the courses of specialty sid into studyCourseVectors through
	// GET_LIST_SPECOURSES_SUCCESS. specialtyAdapter must already exist; the drawer click creates
	// it through setSpeViewVisibleOrGone(0) before the drawer closes and this runs.
	void list_spe_courses(String sid) {

		showProgressBarDialog(R.id.study_view_all_rel);
		String auth = MyApplication.getInstance().getAccess_token();

		ResponseCallback rc = new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
				StudyActivity.this.myHandler
						.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));
				System.out.println("210820 11是专业课列表");
				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = GET_LIST_SPECOURSES_SUCCESS;
						msg.obj = jdata;
						StudyActivity.this.myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}

			}
		};

		specialtyAdapter.setIsExpert(true);
		StudyManager studyMgr = new StudyManager();
		
		studyMgr.listSpecialtyCourses(sid, auth, rc,false);
		
	}

	// Loads the specialty list; the handler passes the result to the drawer fragment without
	// showing the progress overlay.
	void list_specialty() {
		String auth = MyApplication.getInstance().getAccess_token();

		ResponseCallback rc = new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
				StudyActivity.this.myHandler
						.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;

				int ret = jdata.optInt("ret", 0);
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = GET_LIST_SPECIALTY_SUCCESS;
						msg.obj = jdata;
						StudyActivity.this.myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}

			}
		};

		StudyManager studyMgr = new StudyManager();
		studyMgr.listSpecialties(auth, rc, false);
	}

	// Loads the specialty classes for the drawer fragment; onResume calls it only when the feature
	// id appears in a gray-release list.
	void list_specialty_class() {
		String auth = MyApplication.getInstance().getAccess_token();

		ResponseCallback rc = new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
				StudyActivity.this.myHandler
						.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;

				int ret = jdata.optInt("ret", 0);
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = GET_LIST_SPECIALTY_CLASS_SUCCESS;
						msg.obj = jdata;
						StudyActivity.this.myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}

			}
		};

		ClassRoomManager classRoomMgr = new ClassRoomManager();
		classRoomMgr.listSpecialtyClasses(auth, rc, false);
	}

	// Loads one class; on success onDataReadyForClassDetail opens ClassLectureActivity with the
	// parsed ClassDetail.
	void class_detail(String classId) {
		String auth = MyApplication.getInstance().getAccess_token();

		ResponseCallback rc = new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
				StudyActivity.this.myHandler
						.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = GET_CLASS_DETAIL_SUCCESS;
						msg.obj = jdata;
						StudyActivity.this.myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						StudyActivity.this.myHandler
								.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}

			}
		};

		ClassRoomManager classRoomMgr = new ClassRoomManager();
		classRoomMgr.getClassDetail(classId, auth, false, rc);
	}

	// Refreshes myuserInfo, the head image URL and user_cash, the balance that showRenewalDialog
	// compares with the price. On the first success after entry from "mine" it clicks the summary
	// tab once.
	private void user_detail() {

		String auth = MyApplication.getInstance().getAccess_token();

		UserApi userMgr = null;

		userMgr = new UserApi();
		userMgr.getUserDetail(auth, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
				StudyActivity.this.myHandler
						.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {

				if (jdata == null)
					return;

				int ret = jdata.optInt("ret", 0);
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {
						UserInfo myInfo = new UserInfo(jdata);
						myuserInfo = new UserInfo(jdata);
						MyApplication.getInstance().setHeadUrl(myInfo.image);
						user_cash = myInfo.user_money;
						// isFirstFromMine is cleared after the click, so later reloads do not
						// reopen the summary.
						if (isFirstFromMine && isFromMine) {
							sumView.performClick();
							isFirstFromMine = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						StudyActivity.this.myHandler
								.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}
			}

		}, false);
	}

	// Binds the user's Weibo account on the server after authorization; on success the text s goes
	// through USER_SINA_BIND to onDataReadyForBindSina, which posts it.
	private void user_bind(String s) {

		showProgressBarDialog(R.id.study_view_all_rel);
		String auth = MyApplication.getInstance().getAccess_token();

		UserApi userMgr = new UserApi();
		userMgr.bindUser(auth, "sina", new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
				StudyActivity.this.myHandler
						.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;

				int ret = jdata.optInt("ret", 0);
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = USER_SINA_BIND;
						msg.obj = s;
						StudyActivity.this.myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						StudyActivity.this.myHandler
								.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}

			}
		}, false);

	}

	// Removes the like from course s. pos and tag ride along in the result string so the handler
	// can find the row in studyVectors or studyCourseVectors again.
	void dislike(String s, int pos, int tag) {
		Log.i(TAG, "dislike");
		this.showProgressBarDialog(R.id.study_view_all_rel);
		String auth = MyApplication.getInstance().getAccess_token();

		StudyManager studyMgr = new StudyManager();
		studyMgr.dislikeCourse(s, auth, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
				StudyActivity.this.myHandler
						.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {

				int ret = jdata.optInt("ret", 0);
				String likeNumStr = jdata.optString("likeNumStr", "");
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {

						Message msg = new Message();
						msg.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
						// The server's likeNumStr is the fourth part; if it is empty the handler
						// skips the update.
						msg.obj = "false@" + String.valueOf(pos) + "@" + tag
								+ "@" + likeNumStr;
						StudyActivity.this.myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						StudyActivity.this.myHandler
								.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}

			}
		}, false);

	}

	// Adds a like to course s; same flow as dislike, with "true" as the first part of the result
	// string.
	void like(String s, int pos, int tag) {
		Log.i(TAG, "like");
		this.showProgressBarDialog(R.id.study_view_all_rel);
		String auth = MyApplication.getInstance().getAccess_token();

		StudyManager studyMgr = new StudyManager();
		studyMgr.likeCourse(s, auth, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
				StudyActivity.this.myHandler
						.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {

				int ret = jdata.optInt("ret", 0);
				String likeNumStr = jdata.optString("likeNumStr", "");
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {

						Message msg = new Message();
						msg.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
						msg.obj = "true@" + String.valueOf(pos) + "@" + tag
								+ "@" + likeNumStr;
						StudyActivity.this.myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						StudyActivity.this.myHandler
								.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}

			}
		}, false);

	}

	// Loads the study summary shown on tab 3; the result is drawn by onDataReadyForGetSumDate.
	private void summary() {

		this.showProgressBarDialog(R.id.study_view_all_rel);
		String auth = MyApplication.getInstance().getAccess_token();

		StudyManager studyMgr = new StudyManager();
		studyMgr.getSummary(auth, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
				StudyActivity.this.myHandler
						.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {

				int ret = jdata.optInt("ret", 0);
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata = " + ret);
					try {
						Message msg = new Message();
						msg.what = GET_SUMMARY_DATE_SUCCESS;
						msg.obj = jdata;
						StudyActivity.this.myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						StudyActivity.this.myHandler
								.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}

			}
		}, false);

	}

	// Failures here are only logged: no toast, no 10001/10002 message and no progress overlay.
	void onlineusers() {

		StudyManager studyMgr = new StudyManager();

		studyMgr.getOnlineUsers(new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "	Error code: " + errorCode);
			}

			@Override
			public void handleResponse(JSONObject jdata) {

				if (jdata == null)
					return;

				int ret = jdata.optInt("ret", 0);
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = GET_USER_ONLINE_SUCCESS;
						// Sends the "num" field as an Integer; a missing field gives 0.
						msg.obj = jdata.optInt("num");
						StudyActivity.this.myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i(TAG, "	jdata == null");
				}
			}
		});
	}

	// Rebuilds studyCourseVectors from "items". Each course gets group mark 1 when its group_name
	// matches the previous course and -1 when it starts a new group: groups A, A, B give -1, 1,
	// -1.
	public void assembleToMyCourseStudyVector(JSONObject jObject) {

		if (jObject == null)
			return;

		try {
			// A missing "items" makes the JSONArray constructor throw; the catch leaves the list
			// already cleared or partly filled.
			JSONArray jArrayCourse = new JSONArray(jObject.optString("items"));
			this.studyCourseVectors.clear();
			if (jArrayCourse.length() > 0) {
				for (int i = 0; i < jArrayCourse.length(); i++) {
					JSONObject jCourseObject = jArrayCourse.optJSONObject(i);
					if (jCourseObject != null) {
						Course course = new Course(jCourseObject);
						if (this.studyCourseVectors.size() > 0) {
							String name = this.studyCourseVectors.get(
									this.studyCourseVectors.size() - 1).group_name;
							if (course.group_name.equals(name))
								course.setGroupInteger(1);
							else
								course.setGroupInteger(-1);
						} else
							course.setGroupInteger(-1);

						this.studyCourseVectors.add(course);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Fills liveLists from "items", replacing it unless isMore is set. A non-empty page hands
	// "count" and the current page to the pager; an empty page resets it with setMore(1, 1).
	public void assembleToClassRoomVector(Object object) {

		try {
			JSONObject jObject = (JSONObject) object;
			if (jObject == null)
				return;
			JSONArray jArrayCourse = new JSONArray(jObject.optString("items"));
			if (!isMore) {
				liveLists.clear();
			}
			int length = jArrayCourse.length();
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					JSONObject jCourseObject = jArrayCourse.optJSONObject(i);
					if (jCourseObject != null) {
						Live live = new Live(jCourseObject);
						liveLists.add(live);
					}
				}
				if (moreView != null) {
					moreView.setMore(jObject.optInt("count", 0),
							moreView.getCurPageNo());
				}
			} else {
				moreView.setMore(1, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Merges a course response for state s and reports whether the list needs redrawing. A
	// first-page reload of the tab already shown goes through judgeVector and returns false when
	// nothing changed. A different tab clears the list, and more appends. Example: the list holds
	// state-1 courses and s is 0, so the list is cleared and refilled.
	public boolean assembleToStudyVector(int s, boolean more, Object o) {

		if (o == null)
			return false;

		JSONObject jObject = null;
		try {
			// o is the JSONObject itself, parsed again from its text form.
			jObject = new JSONObject(o.toString());
		} catch (Exception e1) {
			try {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		try {

			if (jObject == null)
				return false;

			JSONArray jArrayCourse = new JSONArray(jObject.optString("items"));
			// The first course's stamped state tells whether this response reloads the tab already
			// on screen.
			if (this.studyVectors.size() > 0
					&& this.studyVectors.get(0).getStudyState() == s && !more) {
				Vector<Course> temp = judgeVector(jObject, jArrayCourse);
				if (temp != null) {
					this.studyVectors.clear();
					for (int i = 0; i < temp.size(); i++)
						this.studyVectors.add(temp.get(i));
				} else
					return false;

				return true;
			}

			// A first page of another tab replaces the list; a next page appends after the rows
			// already loaded.
			if (!more)
				this.studyVectors.clear();
			if (jArrayCourse.length() > 0) {
				for (int i = 0; i < jArrayCourse.length(); i++) {
					JSONObject jCourseObject = jArrayCourse.optJSONObject(i);
					if (jCourseObject != null) {
						Course course = new Course(jCourseObject);
						course.setStudyState(s);
						this.studyVectors.add(course);
					}
				}
				// Hands the server's "count" and the current page to the pager so it can tell
				// whether another page exists.
				moreView.setMore(jObject.optInt("count", 0),
						moreView.getCurPageNo());
			} else {
				moreView.setMore(1, 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	// Parses the first page into a fresh vector, stamping each course with the field state, and
	// resets the pager to page 1 with the server "count".
	private Vector<Course> judgeVector(JSONObject jObject, JSONArray jArrayCourse) {

		Vector<Course> temp = new Vector<Course>();
		boolean isSame = true;
		if (jArrayCourse.length() > 0) {
			for (int i = 0; i < jArrayCourse.length(); i++) {
				JSONObject jCourseObject = jArrayCourse.optJSONObject(i);
				if (jCourseObject != null) {
					Course course = new Course(jCourseObject);
					course.setStudyState(state);
					temp.add(course);
				}
			}
			moreView.setMore(jObject.optInt("count", 0), 1);
		} else {
			moreView.setMore(1, 1);
		}
		// Returns null only when the new first page is as long as the shown list and each new
		// item matches the old one at the same index on id, studynum, commentnum, remain_days,
		// like and isLike. Example: 10 shown and 10 identical returned gives null; 9 or 11
		// returned always gives the new list.
		if (temp.size() == this.studyVectors.size()) {
			for (int i = 0; i < temp.size(); i++) {
				Course oldCourse = this.studyVectors.get(i);
				Course newCourse = temp.get(i);
				if (oldCourse.id.equals(newCourse.id)
						&& oldCourse.studynum.equals(newCourse.studynum)
						&& oldCourse.commentnum.equals(newCourse.commentnum)
						&& oldCourse.remain_days == newCourse.remain_days
						&& oldCourse.like == newCourse.like
						&& oldCourse.isLike == newCourse.isLike)
					isSame = true;
				else {
					isSame = false;
					break;
				}
			}
		} else {
			isSame = false;
		}

		if (isSame == false)
			return temp;
		else
			return null;
	}

	// Hides the overlay without removing it, so showProgressBarDialog can show it again without
	// inflating.
	@Override
	public void cancelProgressBarDialog() {
		if (proBar_view != null) {
			proBar_view.setVisibility(View.GONE);
		}
	}

	// Only records the code and text; the 10002 handler case reads them later through
	// controlFailMsg.
	@Override
	public void setFailedMessage(int ret, String msg) {

		this.errorRet = ret;
		this.errorMsgs = msg;
	}

	// Listener tags 0, 1 and 2 open the course, toggle its like and open its replies.
	void setStudyAdapter() {
		adapters = new StudyAdapter(this, this.studyVectors,
				new MyOnClickListener(0), new MyOnClickListener(1),
				new MyOnClickListener(2));
	}

	// Clears liveLists, so each live tab change starts with an empty list; the adapter is built
	// once and keeps the same list.
	void setLiveAdapter() {
		liveLists.clear();
		if (livesAdapter == null) {
			livesAdapter = new LivesAdapter(this, liveLists, detailClickListener);
		}
	}

	void setLiveList() {
		moreView.getMoreViewListView().setAdapter(livesAdapter);
	}

	void setStudyList() {
		ListView studyList = (ListView) findViewById(R.id.study_view_list);
		studyList.setAdapter(adapters);
	}

	
	// Inflates the overlay once, sized to fill the RelativeLayout with id rl. Its empty click
	// listener swallows taps so the list below cannot be used while loading. If anything throws,
	// proBar_view is reset so the next call inflates it again.
	@SuppressLint("InflateParams")
	@Override
	public void showProgressBarDialog(int rl) {

		this.cancelProgressBarDialog();

		try {
			if (proBar_view == null) {

				LayoutInflater inflater = LayoutInflater.from(this);
				proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
				RelativeLayout relParent = null;

				if (this.findViewById(rl) instanceof RelativeLayout) {
					relParent = (RelativeLayout) this.findViewById(rl);
				}

				proBar_view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

				// Removing before adding keeps addView from throwing if the overlay already has
				// this parent.
				relParent.removeView(proBar_view);
				relParent.addView(proBar_view, params);
			}

			proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			proBar_view = null;
		}
	}

	// Takes a String or a string resource id. The same text within 3600 ms is dropped: shown at t
	// = 1000, it is skipped at t = 4000 (3000 ≤ 3600) and shown again at t = 5000. Text starting
	// with "success" is never shown and does not reset the timer.
	@Override
	public void showToast(Object msg) {

		String msgs = msg instanceof String ? String.valueOf(msg)
				: getResources().getString(Integer.parseInt(msg.toString()));
		long time = System.currentTimeMillis();
		if (toastMsg.equals(msgs) && time - toastTime <= 3600) {
		} else {
			if (!msgs.startsWith("success")) {
				ToastUtil.showToast(StudyActivity.this, msgs);
				toastMsg = msgs;
				toastTime = time;
			}
		}
	}

	private long toastTime = 0;

	private String toastMsg = "";

	void updateLayout(Object o) {

		Log.i(TAG, "updateLayout()");

		if (isFromLive) {
			ImageView liveLine = (ImageView) findViewById(R.id.study_view_top_line);
			liveLine.setVisibility(View.GONE);
			assembleToClassRoomVector(o);
			moreView.updateFootLayout();
			if (livesAdapter != null)
				livesAdapter.notifyDataSetChanged();
			noTextView.setText("没有直播课程");
			if (liveState == 0 || liveState == 1) {
				noTextView.setVisibility(View.GONE);
				if (liveLists != null && liveLists.size() > 0) {
					noliveImg.setVisibility(View.GONE);
				} else {
					noliveImg.setVisibility(View.VISIBLE);
				}
			} else {
				if (liveLists != null && liveLists.size() > 0) {
					noTextView.setVisibility(View.GONE);
				} else {
					noTextView.setVisibility(View.VISIBLE);
				}

			}
		} else {
			

			JSONObject jobj = (JSONObject) o;

			// STATE and ISMORE were added to the response by list_courses.
			int s = jobj.optInt("STATE", 0);
			boolean ismore = jobj.optBoolean("ISMORE", false);

			if (s >= 0 && s <= 2) {

				if (assembleToStudyVector(s, ismore, o)) {
					moreView.updateFootLayout();
					adapters.notifyDataSetChanged();
					sumTextView
							.setText(AndroidUtil.setParamString("",
									this,
									R.string.study_view_top_fen,
									new Object[] { total }));
					int sizes = studyVectors.size();
					if (sizes > 0) {
						// A first page scrolls back to the top; appended pages keep the current
						// scroll position.
						if (!ismore && moreView.getMoreViewListView()!=null) {
							moreView.getMoreViewListView().setSelection(0);
						}
						noTextView.setVisibility(View.GONE);
					} else {
						noTextView.setVisibility(View.VISIBLE);
						// Example: an empty state-2 response puts noStrig[2] into the study_no
						// text.
						noTextView.setText(String.format(getResources().getString(R.string.study_no), noStrig[s]));
					}
					System.out.println("210820 设置在线人数");
					// Shows the online count that list_courses stored from this same response.
					onDataReadyForGetOnlineUsers(String.valueOf(onlineUsers));
				}
				if (state == 1) {
					leftView.setBackgroundResource(R.drawable.study_top_left_selected);
					leftView.setTextColor(getResources().getColor(R.color.color_pure_white));
				} else {
					leftView.setBackgroundResource(R.drawable.study_top_left_normal);
					leftView.setTextColor(getResources().getColor(R.color.color_blue_selectactivity_lecture));
				}
				if (isFromExpertClass) {
					midView.setBackgroundResource(state == 0 ? R.drawable.study_top_mid_selected
							: R.drawable.study_top_mid_normal);
					rightView.setBackgroundResource(state == 2 ? R.drawable.study_top_right_selected
							: R.drawable.study_top_right_normal);
					sumView.setVisibility(View.GONE);
				} else {
					midView.setBackgroundResource(state == 0 ? R.drawable.study_top_mid_selected
							: R.drawable.study_top_mid_weike_normal);
					rightView.setBackgroundResource(state == 2 ? R.drawable.study_top_mid_selected
							: R.drawable.study_top_mid_normal);
						sumView.setVisibility(View.GONE);
				}
			}
		}
	}

	// Undoes the registrations made in onCreate and clears the flag that tabChangeClickListener
	// may have set on the application.
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		EventBus.getDefault().unregister(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			unregisterComponentCallbacks(memoryBoss);
		}
		isSelectWeiTing = false;
		MyApplication.getInstance().setfromTkBuySucQtk(false);
	}

	// Stops the load-more spinner and hides the overlay, so neither is left showing when the
	// screen comes back.
	@Override
	public void onPause() {
		super.onPause();
		moreView.loadMoreComplete();
		cancelProgressBarDialog();
	}

	// isToRole and isToBack each make the next onResume skip the role popup once, and onResume
	// clears both. isToOther is set wherever this screen starts another activity.
	private boolean isToRole = false;
	private boolean isToOther = false;
	private boolean isToBack = false;

	// A logged-in user gets the role popup on each resume unless returning from the role page or
	// from the background; coursemainLogin shows it once more and is then cleared.
	@Override
	public void onResume() {

		super.onResume();
		System.out.println("230221---听课中心 onResume");
		if (!isToRole&& !isToBack) {
			if (MyApplication.getInstance().isLogin()&&!coursemainLogin) {
				showRole("normal");
				System.out.println("230221---1 showrole");
			}
			if (coursemainLogin) {
				showRole("normal");
				coursemainLogin = false;
				System.out.println("230221---2 showrole");
			}
		}

		isToRole = false;
		isToBack = false;

		if (MyApplication.getInstance().isLogin()) {
			// Posted to the handler, so it runs after onResume has returned.
			myHandler.post(new Runnable() {

				@Override
				public void run() {
					user_detail();
					// isFromCart returns to the course list if the specialty view is open, clears
					// itself and clicks the middle tab.
					if (isFromCart) {
						if (studyTopLayout.getVisibility() == View.GONE) {
							setSpeViewVisibleOrGone(1);
						}
						isFromCart = false;
						if (midView != null) {
							midView.performClick();
						}
					} else {
						// On a course tab it reloads the list unless returning from the lecture
						// page opened from this list, and always reloads the drawer's specialties;
						// on the summary tab it reloads the summary.
						if (state < 3) {
							if (studyTopLayout.getVisibility() == View.VISIBLE) {
								if (!isAfterLecSetNew) {
									System.out.println("240430---调用list_courses");
									list_courses(false, state, false);
								}
							}
							isAfterLecSetNew = false;
							list_specialty();
							//查找灰度测试表中90001
							String tmpAllList = MyApplication.getInstance().getGrayReleaseAllList();
							String tmpPartList = MyApplication.getInstance().getGrayReleasePartList();
							if( tmpAllList!=null && tmpPartList!=null ) {
								if( AndroidUtil.findIdInJsonArray(tmpAllList, "functionid", "90001") || 
										AndroidUtil.findIdInJsonArray(tmpPartList, "functionid", "90001")) {
									list_specialty_class();
								}
							}
						} else
							summary();
					}

				}
			});
		} else {
			// A logged-out user is moved off the summary tab and the course list is emptied.
			if (state > 2)
				leftView.performClick();
			if (studyVectors != null && adapters != null) {
				studyVectors.clear();
				adapters.notifyDataSetChanged();
			}
		}
	}
	

	// Static so it can be set without an instance; onResume reads it and clears it.
	public static boolean isFromCart;

	// Requests the next page of whichever list is showing: liveState in live mode, state
	// otherwise.
	private class loadMoreListener implements
			LoadMoreView.OnRefreshListioner {
		@Override
		public void loadMore() {
			if (isFromLive) {
				list_courses(true, liveState, false);
			} else {
				list_courses(true, state, false);
			}
		}
	}

	// removeDialog drops the cached dialog, so onCreateDialog builds a new one holding this
	// userInfo and refresh callback.
	@Override
	public void showCompleteInfoDialog(Context c, UserInfo userInfo, InterfaceForJump refresh) {
			removeDialog(9128);
		
		this.refresh = refresh;
		this.myuserInfo = userInfo;
		showDialog(9128);
	}

	private View.OnClickListener confCancelListener;
	private View.OnClickListener[] itemClickListener;
	private InterfaceForJump refresh;
	private View.OnClickListener infoOKListener;
	private View.OnClickListener confOKListener;
	// Asks for the role popup with the access token, when present, and the group choice. Code
	// "100" with popUp 1 shows the tip view; popUp of any other value hides it. The H5 page opens
	// on the first visit or when from is "wxts", and only with a title.
	private void showRole(String from) {
		showProgressBarDialog(R.id.study_view_all_rel);
		Map<String, String> mapRole=new HashMap<String, String>();

		String access_token =MyApplication.getInstance().getAccess_token();
		if(access_token!=null){
			mapRole.put("access_token",access_token);
		}
		int domain=MyApplication.getInstance().getGroupChoose();
		mapRole.put("domain",String.valueOf(domain));

		//返回码 100，popUp=1 时显示
		OkhttpUtils.getInstance().asy(mapRole, "https://app.example/popup/popUpReminder.json",new AbstractUiCallBack<StudyRolePopupBean>() {
			@Override
			public void success(StudyRolePopupBean studyRolePopupBean) {
				cancelProgressBarDialog();
				if(studyRolePopupBean!=null){
					if(studyRolePopupBean.getCode()!=null&&studyRolePopupBean.getCode().equals("100")){
						if(studyRolePopupBean.getResult().getPopUp()!=null){

							if(studyRolePopupBean.getResult().getPopUp()==1){
								study_role_wxts.setVisibility(View.VISIBLE);
								if((MyApplication.getInstance().isFirstStudyRole()||from.equals("wxts"))){
									if(studyRolePopupBean.getResult().getpopUpTitle()!=null){
										Intent role_h5=new Intent(StudyActivity.this,StudyRoleH5Activity.class);
										role_h5.putExtra("studyRolePopId",String.valueOf(studyRolePopupBean.getResult().getPopId()));
										role_h5.putExtra("studyRolePopTitle",studyRolePopupBean.getResult().getpopUpTitle());
										StudyActivity.this.startActivity(role_h5);
										// Set so the onResume that follows the return from the H5
										// page does not request the popup again.
										isToRole = true;
										// Turns off the transition animation, on this activity or
										// on its parent when it is embedded.
										if (isMoveSliding) {
											overridePendingTransition(0, 0);
										} else if (getParent() != null) {
										getParent().overridePendingTransition(0, 0);}
									}
								}

							}else {
								study_role_wxts.setVisibility(View.GONE);
							}

						}
					}

				}

			}

			@Override
			public void failure(Exception e) {
				cancelProgressBarDialog();
			}
		});

	}
	// Renews course cid; on success it reloads page one of the current tab so the new remaining
	// days show.
	private void study_continue(String cid) {
		showProgressBarDialog(R.id.study_view_all_rel);
		String auth = MyApplication.getInstance().getAccess_token();
		StudyManager studyMgr = new StudyManager();
		studyMgr.continueStudy(cid, auth, "1", new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {

				if (jdata == null)
					return;

				int ret = jdata.optInt("ret", 0);
				StudyActivity.this.setFailedMessage(ret,
						jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "	start to parse jdata");
					try {
						cancelProgressBarDialog();
						showToast("续期成功，请点击进入课程");
						list_courses(false, state, false);
					} catch (Exception e) {
						e.printStackTrace();
						StudyActivity.this.myHandler
								.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "	jdata == null");
					StudyActivity.this.myHandler
							.sendEmptyMessage(10002);
				}
			}
			
			@Override
			public void handleError(int err_code) {
				Log.e(TAG, "	Error code: " + err_code);
				StudyActivity.this.myHandler.sendEmptyMessage(10001);
			}
		}, false);
	}
	
	// Rebuilds the specialty course list; a non-empty result scrolls it to the top, an empty one
	// shows the study_no text with no state word.
	private void onDataReadyForSpeCourses(final Object object) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				assembleToMyCourseStudyVector((JSONObject) object);
				specialtyAdapter.notifyDataSetChanged();
				System.out.println("210820 22是专业课列表");
				if (studyCourseVectors.size() > 0) {
					((ListView) findViewById(R.id.study_view_spe_specialty_list)).setSelection(0);
					noTextView.setVisibility(View.GONE);
				} else {
					noTextView.setVisibility(View.VISIBLE);
					noTextView.setText(String.format(getResources().getString(R.string.study_no), ""));
				}
			}
		});
	}

	// The handler posts once more, and the fragment parses the specialty list itself.
	public void onDataReadyForSpecialty(final Object object) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if (speListFragment != null) {
					speListFragment.assembleToSpecialtyVector((JSONObject) object);
				}
			}
		});
	}
	public void onDataReadyForSpecialtyClass(final Object object) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if (speListFragment != null) {
					speListFragment.assembleToSpecialtyClassVector((JSONObject) object);
				}
			}
		});
	}

	// Already called from the handler; posting again runs the update on a later loop turn, after
	// the overlay has been hidden.
	@Override
	public void onDataReady(final Object object) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				updateLayout(object);
			}
		});
	}
	
	// Needs user_cash from user_detail and coursePrece from get_param; if either has not arrived
	// it returns without a dialog. A large enough balance shows a confirm dialog that renews
	// through study_continue; otherwise a recharge dialog offers two payment paths and a
	// membership option.
	private void showRenewalDialog(final Course course) {
		if(user_cash==null || coursePrece==-1) return;
		if (Double.parseDouble(user_cash) >= coursePrece) {
			SpannableStringBuilder titleInfo = AndroidUtil
					.setParamString(
							"",
							this,
							R.string.lecture_adapter_re_buy_title,
							new Object[] { "\u300a" + course.name + "\u300b" });
			SpannableStringBuilder contentTop = AndroidUtil.setParamString("", this,
					R.string.lecture_buy_price,
					new Object[] { coursePrece });
			SpannableStringBuilder contentBom = new SpannableStringBuilder(String.format(
					getResources().getString(R.string.lecture_buy_mycash),
					user_cash));
			String reBuyInfo = getResources().getString(
					R.string.lecture_adapter_re_buy_info);
			showBuyLectureDialog(
					titleInfo,
					contentTop,
					contentBom,
					reBuyInfo,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelBuyLectureDialog();
							study_continue(course.id);
						}
					});
		} else {
			double caninpay = Double.parseDouble(user_cash);
			// The shortfall is rounded to two places, then up to a whole unit: price 100 and
			// balance "37.5" give 62.5, so pay is "63".
			String pay = String.valueOf((int)Math.ceil(Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(coursePrece-caninpay)))));
			SpannableStringBuilder titleInfo = AndroidUtil
					.setParamString(
							"",
							this,
							R.string.lecture_adapter_re_buy_title,
							new Object[] { "\u300a" + course.name + "\u300b" });
			SpannableStringBuilder contentTop = AndroidUtil.setParamString("", this,
					R.string.lecture_buy_price,
					new Object[] { coursePrece });
			SpannableStringBuilder contentBom = new SpannableStringBuilder(String.format(
					getResources().getString(R.string.lecture_buy_mycash),
					user_cash));
			SpannableStringBuilder str = AndroidUtil.setParamString("",
					StudyActivity.this, R.string.lecture_buy_sheng_3,
					new Object[] { pay });
			showBuyLectureForRechargeDialog(
					titleInfo,
					contentTop,
					contentBom,
					getResources().getString(
							R.string.lecture_adapter_re_buy_info),
					str,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelBuyLectureForRechargeDialog();
						}
					},
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.study_view_all_rel);
							// The task receives the order number, the recharge title and the
							// shortfall, and is built with the same request code as the other
							// payment path.
							PayZFBTask t = new PayZFBTask(StudyActivity.this,
									JUMP_WEBPAYVIEW_CODE);
							t.execute(AndroidUtil.createOrderNo(0,null,null),
									getResources().getString(
											R.string.set_recharge_title), pay);
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.study_view_all_rel);
							// Started for a result, so onActivityResult hides the overlay and
							// reloads the balance when it returns RESULT_OK.
							Intent intent = new Intent(StudyActivity.this,
									WXPayEntryActivity.class);
							intent.putExtra(
									"BODY",
									getResources().getString(
											R.string.set_recharge_title));
							intent.putExtra("TOTAL", String.valueOf(pay));
							intent.putExtra("OID",
									AndroidUtil.createOrderNo(0,null,null));
							startActivityForResult(intent,
									JUMP_WEBPAYVIEW_CODE);
							isToOther = true;
						}
					},
					vipClickListener);
		}
	}
	
	private String user_cash = null;
	private int coursePrece = -1;

	// Only a logged-in user is sent to CourseMainActivity on bottom tab 0; CLEAR_TOP with
	// SINGLE_TOP reuses an instance already in the task.
	private View.OnClickListener vipClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			cancelBuyLectureForRechargeDialog();
			if (MyApplication.getInstance().isLogin()) {
				CourseMainActivity.bottomIndex = 0;
				Intent intent = new Intent(StudyActivity.this, CourseMainActivity.class);
				intent.putExtra("BOTTOMINDEX", 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				isToOther = true;
			}
		}
	};

	// A successful recharge reloads the user, which refreshes user_cash for the next renewal
	// check.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == JUMP_WEBPAYVIEW_CODE) {
			cancelProgressBarDialog();
			if (resultCode == RESULT_OK) {
				showToast("充值成功！");
				user_detail();
			}
		}
	}
	
	private void onDataReadyForClassDetail(Object obj) {
		cancelProgressBarDialog();
		JSONObject t = (JSONObject) obj;
		// The whole ClassDetail goes into the intent extra, so it must be Serializable or
		// Parcelable.
		ClassDetail classDetail = new ClassDetail(t);
		Intent intent = new Intent(this, ClassLectureActivity.class);
		intent.putExtra("CLASSDETAIL", classDetail);
		startActivity(intent);
		this.isToOther = true;
	}

	private void onDataReadyForGetOnlineUsers(String s) {
		String warn = getResources().getString(R.string.study_online_persion);
		onlineTxtView.setText(AndroidUtil.setParamStringAndSmallSize(warn, null,
				-1, 21, String.valueOf(s)));
	}
	// Fills the summary panel: name, balance and one card per StudyProgressDetail with hours, end
	// date and a percent bar. The pass icon and pass label are set only on the last card, from the
	// first item's is_finish.
	private void onDataReadyForGetSumDate(final Object obj) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				JSONObject jobj = (JSONObject) obj;
				StudyProgress summary = new StudyProgress(jobj);
				LinearLayout titleLayout = (LinearLayout) findViewById(R.id.summary_top_lin);
				TextView textView = (TextView) findViewById(R.id.summary_name_txt);
				TextView cash = (TextView) findViewById(R.id.summary_cash_txt);
				TextView pass_yes = (TextView) findViewById(R.id.summary_exam_result_yes);
				TextView pass_no = (TextView) findViewById(R.id.summary_exam_result_no);
				textView.setText(summary.realname);
				cash.setText(AndroidUtil.setParamString("",
						StudyActivity.this, R.string.summary_cash,
						new Object[] { summary.user_money }));
				titleLayout.removeAllViews();
				boolean isPass = true;
				LinearLayout ll = null;
				LayoutInflater lif = null;
				for (int i = 0; i < summary.items.size(); i++) {
					lif = getLayoutInflater();
					ll = (LinearLayout) lif.inflate(R.layout.view_studysummary,
							null);
					TextView orgNameTxt = (TextView) ll
							.findViewById(R.id.txt_org_name);
					TextView infoTXT = (TextView) ll
							.findViewById(R.id.summary_exam_txt);
					TextView endTXT = (TextView) ll
							.findViewById(R.id.summary_end_txt);
					TextView passTXT = (TextView) ll
							.findViewById(R.id.summary_view_percent);
					ImageView passImg = (ImageView) ll
							.findViewById(R.id.summary_ispass_img);
					ProgressBar progressbar = (ProgressBar) ll
							.findViewById(R.id.summary_view_probar);

					StudyProgressDetail detail = summary.items.get(i);
					orgNameTxt.setText(detail.org_name);
					// Remaining hours never go below 0: 30 studied of 24 required shows 0, not -6.
					double day = AndroidUtil.formatDoubleToTwo(detail.check_period
							- detail.studied_period);
					if (day < 0) {
						day = 0;
					}

					infoTXT.setText(AndroidUtil
							.setParamString(
									"",
									StudyActivity.this,
									R.string.summary_center_examinfo,
									new Object[] {
											detail.check_year,
											detail.check_period,
											detail.studied_period,
											String.valueOf(day) }));
					endTXT.setText(AndroidUtil.setParamString(
							"",
							StudyActivity.this,
							R.string.summary_center_endinfo,
							new Object[] { detail.end_date, detail.remain_day }));
					// Integer percent of hours studied, capped at 100: 7.5 of 24 gives 31, 30 of
					// 24 gives 125 and then 100, and 0.1 of 24 gives 0 before the rule below.
					int percent = (int) (detail.studied_period.doubleValue() * 100 / detail.check_period.doubleValue());
					if (percent > 100)
						percent = 100;
					// 已有学时但不足1%时显示1%
					if (percent == 0 && detail.studied_period.doubleValue() != 0) {
						percent = 1;
					}

					progressbar.setProgress(percent);
					passTXT.setText(String.valueOf(percent) + "%");
					// isPass comes from the first item alone; the later items do not change it.
					if(i==0){
						isPass = detail.is_finish.equals("true");
					}
					if (i == summary.items.size() - 1) {
						if (isPass) {
							passImg.setBackgroundResource(R.drawable.has_pass_icon);
							pass_yes.setVisibility(View.VISIBLE);
							pass_no.setVisibility(View.GONE);
						} else {
							passImg.setBackgroundResource(R.drawable.no_pass_icon);
							pass_yes.setVisibility(View.GONE);
							pass_no.setVisibility(View.VISIBLE);
						}
					}
					titleLayout.addView(ll);
				}

			}
		});
	}

	private void onDataReadyForBindSina(final String s) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				shareSinaWeiBo(s);
			}
		});
	}

	// Posts s as a status with the stored bind token and "0.0" coordinates. The callbacks report
	// back to the handler through PUSH_WEIBO codes; with no token it only hides the overlay.
	private void shareSinaWeiBo(final String s) {
		this.showProgressBarDialog(R.id.study_view_all_rel);
		String accessToken = MyApplication.getInstance().getLoginBindToken(
				0);
		if (accessToken != null) {
			Oauth2AccessToken toKen = new Oauth2AccessToken(accessToken, null);

			StatusesAPI api = new StatusesAPI(toKen);

			api.update(s, "0.0", "0.0", new RequestListener() {

				@Override
				public void onComplete(String response) {
					Message msg = new Message();
					msg.what = PUSH_WEIBO_SUCCESS_FOR_SHARELEC;
					msg.obj = s;
					myHandler.sendMessage(msg);
				}

				@Override
				public void onComplete4binary(ByteArrayOutputStream responseOS) {
				}

				@Override
				public void onError(WeiboException e) {
					JSONObject json = null;
					try {
						// The error message is parsed as JSON to read error_code; if it is not
						// JSON, json stays null and the generic error is used.
						json = new JSONObject(e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					if (json != null
							&& json.optInt("error_code", -1) == 20019) {// 发布内容过于频繁
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
					} else {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					}
				}

				@Override
				public void onIOException(IOException e) {
					myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}

			});

		} else {
			cancelProgressBarDialog();
		}
	}

	private void onDataReadyForShareSinaSuccess() {

		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_success);
			}
		});
	}

	// tag below 3 picks studyVectors, else studyCourseVectors (tags 3 to 5). The count changes by
	// one locally from the last known value, and the toast uses the first character of
	// teacher_name.
	void onDataReadyForLikeLecture(final boolean islike,
			final int position, final int tag, final String likeNum) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("210820 islike="+islike+"，position="+position+",tag="+tag+",likeNum="+likeNum);
				cancelProgressBarDialog();
				Course temp = tag < 3 ? studyVectors
						.get(position
						) : studyCourseVectors.get(position);
				temp.setIsLike(islike ? 1 : 0);
				temp.likeNumStr = likeNum;
				if (islike) {
					temp.setLikes(temp.like + 1);
					showToast("您给了"
							+ temp.teacher_name.substring(0, 1)
							+ "老师的课程一个赞！");
				} else {
					temp.setLikes(temp.like - 1);
					showToast("您取消了给"
							+ temp.teacher_name.substring(0, 1)
							+ "老师课程的赞！");
				}
				if (adapters != null)
					adapters.notifyDataSetChanged();
				if (specialtyAdapter != null)
					specialtyAdapter.notifyDataSetChanged();
			}

		});
	}

	// EventBus calls this on the main thread. "likeordislike@12@true" sets the like count text to
	// "12" and marks as liked the course at zanPos in the list picked by zanTag. "study_login"
	// arms the role popup for the next resume, and a domain change empties the course list.
	public void onEventMainThread(String type) {
		if (type.contains("likeordislike@")) {
			String[] tmpLikes = type.split("@");
			if (tmpLikes.length > 0) {
				String likeNum = "";
				boolean islike = false;
				if (tmpLikes[1] != null)
					likeNum = tmpLikes[1];
				if (tmpLikes[2] != null)
					islike = Boolean.parseBoolean(tmpLikes[2]);
				Course temp = zanTag < 3 ? studyVectors
						.get(zanPos) : studyCourseVectors.get(zanPos);
				temp.setIsLike(islike ? 1 : 0);
				temp.likeNumStr = likeNum;
				if (islike) {
					temp.setLikes(temp.like + 1);
				} else {
					temp.setLikes(temp.like - 1);
				}
				if (adapters != null)
					adapters.notifyDataSetChanged();
				if (specialtyAdapter != null)
					specialtyAdapter.notifyDataSetChanged();
			}
		} else if (type.equals("study_login")) {
			coursemainLogin = true;
		} else if(type.equals("setactivity_changeDomain")) {
			System.out.println("230905--- 听课中心 ：切换完学院后");
			if(studyVectors!=null && adapters!=null) {
				studyVectors.clear();
				adapters.notifyDataSetChanged();
			}
		}
	
	}

	// Tags 0 to 2 come from the main list and 3 to 5 from the specialty list: 0 and 3 open the
	// course, 1 and 4 toggle the like, 2 and 5 open the replies. The clicked view's tag is the row
	// index.
	private class MyOnClickListener implements View.OnClickListener {

		private int tag;

		public MyOnClickListener(int tag) {
			this.tag = tag;
		}

		@Override
		public void onClick(View v) {
			// Recorded before anything else, so a like event from another screen can find this row
			// again.
			zanTag = tag;
			zanPos = Integer.parseInt(v.getTag().toString());
			System.out.println("210820 2赋值 zanTag="+zanTag+",zanPos="+zanPos);
			Course course = null;
			try {
				if (tag < 3)
					course = studyVectors.get(Integer.parseInt(v.getTag()
							.toString()));
				else
					course = studyCourseVectors.get(Integer.parseInt(v.getTag()
							.toString()));
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}

			if (tag == 0) {
				try {
					// cs_type 1 with 0 days left starts the renewal flow; otherwise the voice
					// guide opens while its log flag is set, else the free lecture page.
					if(course.cs_type == 1) {
						if(course.remain_days == 0){
							lecture_renewal(course);
						} else if(DataTools.getVoiceGuideLog(getApplication())){
							Intent intent = new Intent(StudyActivity.this, VoiceGuideActivity.class);
							intent.putExtra("ISFROMSTUDYVIEW", true);
							intent.putExtra("COURSE", course);
							startActivity(intent);
							isToOther = true;
						}else {
							Intent intent = new Intent(StudyActivity.this, VoiceFreeLectureActivity.class);
							intent.putExtra("ISFROMSTUDYVIEW", true);
							intent.putExtra("COURSE", course);
							startActivity(intent);
							isToOther = true;
						}
					}else {
						Intent intent = new Intent(StudyActivity.this,
								isFromExpertClass ? ExpertLectureDetailActivity.class
										: LectureSetNewActivity.class);
						intent.putExtra("ISFROMSTUDYVIEW", true);
						intent.putExtra("HEARRATE", state);
						intent.putExtra("COURSE", course);
						startActivity(intent);
						isToOther = true;
						// Makes the next onResume skip one list reload after returning from the
						// lecture page.
						isAfterLecSetNew = true;
					}
				} catch (Exception e2) {
					Log.e(TAG, "调转到课程详情页 onClick has a error!");
				}
			} else if (tag == 1 || tag == 4) {

				if (course.isLike != 0)
					dislike(course.id,
							Integer.parseInt(v.getTag().toString()), tag);
				else
					like(course.id, Integer.parseInt(v.getTag().toString()), tag);

			} else if (tag == 2 || tag == 5) {
				Intent intent = new Intent(StudyActivity.this,
						ReplyActivity.class);
				intent.putExtra("CID", course.id);
				startActivity(intent);
				isToOther = true;
			} else if (tag == 3) {
				try {
					if(course.cs_type == 1){
						if(course.remain_days == 0){
							lecture_renewal(course);
						}else{
							Intent intent = new Intent(StudyActivity.this, VoiceFreeLectureActivity.class);
							intent.putExtra("ISFROMSTUDYVIEW", true);
							intent.putExtra("COURSE", course);
							startActivity(intent);
							isToOther = true;
						}
					}else{
						Intent intent = new Intent(StudyActivity.this,
								isFromExpertClass ? ExpertLectureDetailActivity.class
										: LectureSetNewActivity.class);
						intent.putExtra("ISFROMSTUDYVIEW", true);
						intent.putExtra("HEARRATE", state);
						intent.putExtra("COURSE", course);
						// Passes the count found between "：" and "人" in the online label, when
						// both characters are present.
						String onlineInfo = onlineTxtView.getText().toString();
						if (onlineInfo != null && onlineInfo.length() > 0
								&& onlineInfo.trim().indexOf("：") != -1
								&& onlineInfo.trim().indexOf("人") != -1) {
							String strs = onlineInfo.substring(
									onlineInfo.trim().indexOf("：") + 1,
									onlineInfo.trim().indexOf("人"));
							intent.putExtra("ONLINEUSERS", strs);
						}
						startActivity(intent);
						isToOther = true;
					}
				} catch (Exception e) {
					Log.e("StudyActivity", "调转到课程详情页 onClick has a error!");
				}
			}
		}
	}
	
	private View.OnClickListener vipListener;
	
	// Stores the dialog content and rebuilds dialog 9119 from it; the same
	// removeDialog-then-showDialog pattern is used for every dialog below.
	@Override
	public void showBuyLectureDialog(SpannableStringBuilder title_info,
			SpannableStringBuilder content_top,
			SpannableStringBuilder content_bom, String infoBtnOKText,
			View.OnClickListener infoOKListener) {
		removeDialog(9119);
		this.title_info = title_info;
		this.content_top = content_top;
		this.content_bom = content_bom;
		this.infoBtnOKText = infoBtnOKText;
		this.infoOKListener = infoOKListener;
		showDialog(9119);
	}

	@Override
	public void cancelBuyLectureDialog() {
		removeDialog(9119);
	}

	@Override
	public void showBuyLectureForRechargeDialog(
			SpannableStringBuilder title_info,
			SpannableStringBuilder content_top,
			SpannableStringBuilder content_bom, String infoBtnOKText,
			SpannableStringBuilder content_re,
			View.OnClickListener infoOKListener,
			View.OnClickListener confOKListener,
			View.OnClickListener confCancelListener,
			View.OnClickListener vipListener) {
		removeDialog(9120);
		this.title_info = title_info;
		this.content_top = content_top;
		this.content_bom = content_bom;
		this.infoBtnOKText = infoBtnOKText;
		this.content_re = content_re;
		this.infoOKListener = infoOKListener;
		this.confOKListener = confOKListener;
		this.confCancelListener = confCancelListener;
		this.vipListener = vipListener;
		showDialog(9120);
	}

	@Override
	public void cancelBuyLectureForRechargeDialog() {
		removeDialog(9120);

	}

	// Each id is built from the fields its show method stored just before: 9128 profile, 9115
	// share, 9120 recharge purchase, 9119 purchase, 9110 exam. Any other id gives null.
	@Override
	protected Dialog onCreateDialog(int id) {

		DialogFactory factory = new DialogFactory();

		switch (id) {
		case 9128:
			CompleteUserinfoDialog myCompleteUserinfoDialog = (CompleteUserinfoDialog) factory
					.createCompleteInfoDialog(this, myuserInfo);
			myCompleteUserinfoDialog.setViewRefresh(refresh);
			return myCompleteUserinfoDialog;
		case 9115:
			return factory.createShareDialog(this, confTitleSpan, confInfo, "",
					0, infoOKListener, null,null,vipListener);
		case 9120:
			return factory.createBuyLectureForRechargeDialog(this, title_info,
					content_top, content_bom, infoBtnOKText, content_re,
					infoOKListener, confOKListener, confCancelListener,
					vipListener);
		case 9119:
			return factory.createBuyLectureDialog(this, title_info,
					content_top, content_bom, infoBtnOKText, infoOKListener);
		case 9110:
			return factory.createExamDialog(this, confTitle, infoStr,
					confCancelListener, itemClickListener, hasTopTxt, hasTopView);
		default:
			return null;
		}
	}
	
	// hasTopView is not a parameter, so the exam dialog always gets its initial true.
	@Override
	public void showExamDialog(String confTitle, String[] infoStr,
			OnClickListener confCancelListener,
			OnClickListener[] itemClickListener, boolean hasTopTxt) {
		removeDialog(9110);
		this.confTitle = confTitle;
		this.infoStr = infoStr;
		this.hasTopTxt = hasTopTxt;
		this.confCancelListener = confCancelListener;
		this.itemClickListener = itemClickListener;
		showDialog(9110);
	}

	@Override
	public void cancelExamDialog() {
		removeDialog(9110);
	}
	
	@Override
	public void cancelShareDialog() {
		removeDialog(9115);
	}

	protected void showShareDialog(SpannableString confTitleSpan, String confInfo,
			OnClickListener infoOKListener, OnClickListener vipListener) {
		removeDialog(9115);
		this.confTitleSpan = confTitleSpan;
		this.confInfo = confInfo;
		this.infoOKListener = infoOKListener;
		this.vipListener = vipListener;
		showDialog(9115);
	}
	
	// Closes the share dialog; an account not yet bound goes through Weibo authorization first,
	// which binds and then posts the same text.
	private class ShareWeiboClickListener implements OnClickListener {

		private String s;

		public ShareWeiboClickListener(String s) {
			this.s = s;
		}

		@Override
		public void onClick(View v) {
			cancelShareDialog();
			if (!MyApplication.getInstance().getLoginBinded(
					0)) {
				WeiboAuth m_weiboAuth = new WeiboAuth(StudyActivity.this, "YOUR_WEIBO_APP_KEY",
						"https://api.weibo.com/oauth2/default.html",
						"");
				m_weiboAuth.anthorize(new AuthListener(s));
			} else {
				shareSinaWeiBo(s);
			}
		}
	}

	// A valid token is saved with its expiry written as the 14-digit number of the yyyyMMddHHmmss
	// pattern, then user_bind shares the content; an invalid token or an exception shows the
	// network toast, and a cancel does nothing.
	class AuthListener implements WeiboAuthListener {

		private String content;

		public AuthListener(String content) {
			this.content = content;
		}

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken
					.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				String date = new java.text.SimpleDateFormat("yyyyMMddHHmmss")
						.format(new java.util.Date(accessToken.getExpiresTime()));
				MyApplication.getInstance().setLoginBind(accessToken.getToken(),
						Long.parseLong(date), accessToken.getUid(),
						0);
				user_bind(content);
			} else {
				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast(R.string.network_lost);
		}

		@Override
		public void onCancel() {
		}

	}

	// Fetches the price and shows the renewal dialog 500 ms later; if the price or balance has not
	// arrived by then, showRenewalDialog returns without a dialog.
	private void lecture_renewal(Course c) {
		get_param(c.id);
		final Course tmpCourse = c;
		myHandler.postDelayed(new Runnable() {
			public void run() {
				showRenewalDialog(tmpCourse);
			}
		}, 500);
	}
	
	// Handles the drawer entries: 0 a specialty (view tag is its index), 1 all courses, 2 the
	// summary page, 3 a class, 4 expert courses, 5 live main, 6 voice statistics. Each branch then
	// updates the views for its tag and closes the menus.
	private class speOnClickListener implements OnClickListener {

		int tag = 0;

		public speOnClickListener(int tag) {
			this.tag = tag;
		}

		@Override
		public void onClick(View v) {
			if (tag == 0) {
				speTag = Integer.parseInt(v.getTag().toString());
				// The specialty list loads only once the drawer has fully closed.
				drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener(){
					@Override
					public void onDrawerSlide(View drawerView, float slideOffset) {

					}

					@Override
					public void onDrawerOpened(View drawerView) {
					}

					@Override
					public void onDrawerClosed(View drawerView) {
						// Removes itself so this load runs once per pick.
						drawer_layout.removeDrawerListener(this);
						// Checks the stored index against the fragment's current specialty list
						// before using it.
						if (speTag != -1 && speListFragment.getVectorOfSpecialty() != null
								&& speListFragment.getVectorOfSpecialty().size() > speTag) {
							list_spe_courses(speListFragment.getVectorOfSpecialty().get(speTag).specialty_id);

						}
					}

					@Override
					public void onDrawerStateChanged(int newState) {

					}
				});

			} else if (tag == 1) {
				speTag = -1;

				// Each mode that was on is switched off, its old rows cleared and the default list
				// reloaded; leaving live mode also brings back the study tabs and reattaches the
				// study adapter.
				if (isFromExpertClass) {
					studyVectors.clear();
					isFromExpertClass = false;
					list_courses(false, state, false);
				}
				if (mIsFromVoice) {
					studyVectors.clear();
					mIsFromVoice = false;
					list_courses(false, state, false);
				}

				if (isFromLive) {
					isFromLive = false;
					studyTopLayout.setVisibility(View.VISIBLE);
					studyLiveTopLayout.setVisibility(View.GONE);
					studyVectors.clear();
					setStudyList();
					list_courses(false, state, false);
				}
			} else if (tag == 2) {
				speTag = -1;
				if( myuserInfo==null || myuserInfo.realname==null || myuserInfo.realname.equals("") || myuserInfo.org_name==null || myuserInfo.org_name.equals("") || 
						myuserInfo.mobile==null || myuserInfo.mobile.equals("") || !myuserInfo.mobile_verify.equals("1") || 
						myuserInfo.email==null || myuserInfo.email.equals("")) {
					showCompleteInfoDialog(StudyActivity.this,myuserInfo,new InterfaceForJump() {
						
						@Override
						public void viewRefresh() {
							user_detail();
						}
					});
				} else {
					Intent intent = new Intent(StudyActivity.this,
							SummaryActivity.class);
					startActivity(intent);
					isToOther = true;
				}
			} else if (tag == 3) {
				int classTag = Integer.parseInt(v.getTag().toString());
				class_detail(speListFragment.getVectorOfSpecialtyClass().get(classTag).classId);
			} else if (tag == 4) {
				speTag = -1;

				if (!isFromExpertClass) {
					isFromExpertClass = true;
					studyVectors.clear();
					// Expert mode has no summary tab, so state 3 falls back to the left tab.
					if (state > 2)
						state = 1;
					summaryLayout.setVisibility(View.GONE);
					moreView.setVisibility(View.VISIBLE);
					list_courses(false, state, false);
				}

				if (isFromLive) {
					isFromLive = false;
					setStudyList();
					studyTopLayout.setVisibility(View.VISIBLE);
					studyLiveTopLayout.setVisibility(View.GONE);
				}
				
				if(mIsFromVoice){
					studyVectors.clear();
					mIsFromVoice = false;
					list_courses(false, state, false);
				}
			} else if (tag == 5) {
				speTag = -1;
				Intent intent = new Intent(StudyActivity.this,
						LiveMainActivity.class);
				startActivity(intent);
				isToOther = true;
			} else if (tag == 6) {

				Intent intent = new Intent(StudyActivity.this,
						VoiceStatisticsActivity.class);
				startActivity(intent);
				isToOther = true;
			}
			// Runs before the drawer closes, so the specialty adapter already exists when the
			// delayed specialty load calls it.
			setSpeViewVisibleOrGone(tag);
			if (slideView != null && slideView.isMenuShowing())
				slideView.showContent();
			if (drawer_layout != null) {
				drawer_layout.closeDrawer(Gravity.LEFT);
			}

			// Returning to all courses shows the paged list on a course tab and the summary panel
			// when state is 3.
			if(tag == 1){
				noTextView.setVisibility(state<3?noTextView.getVisibility():View.GONE);
				moreView.setVisibility(state<3?View.VISIBLE:View.GONE);
				summaryLayout.setVisibility(state==3? View.VISIBLE:View.GONE);
			}
		}

	}

	// Tag 1 brings back the course tabs and list, and drops specialtyAdapter so the next specialty
	// pick builds a new one. Tag 0 shows the specialty list and creates its adapter with listener
	// tags 3 to 5. Other tags change nothing here.
	private void setSpeViewVisibleOrGone(int tag) {
		ImageView topLine = (ImageView) findViewById(R.id.study_view_top_line);
		ListView specialtyList = (ListView) findViewById(R.id.study_view_spe_specialty_list);
		if (tag == 1) {
			if (studyTopLayout.getVisibility() == View.GONE) {
				studyTopLayout.setVisibility(View.VISIBLE);
				topLine.setVisibility(View.VISIBLE);
				moreView.setVisibility(View.VISIBLE);
				specialtyList.setVisibility(View.GONE);
			}
			noTextView.setVisibility(View.GONE);
			specialtyAdapter = null;
		} else if (tag == 0) {

			if (studyTopLayout.getVisibility() == View.VISIBLE) {
				studyTopLayout.setVisibility(View.GONE);
				topLine.setVisibility(View.GONE);
				moreView.setVisibility(View.GONE);
				specialtyList.setVisibility(View.VISIBLE);
			}

			// The empty text here follows the main list's size, not the specialty list, until the
			// specialty courses arrive.
			noTextView
					.setVisibility(studyVectors.size() != 0 ? View.GONE
							: View.VISIBLE);

			if (specialtyAdapter == null) {
				specialtyAdapter = new StudyAdapter(this, studyCourseVectors,
						new MyOnClickListener(3),
						new MyOnClickListener(4),
						new MyOnClickListener(5));
				specialtyList.setAdapter(specialtyAdapter);
			}

		} 
	}
}
