/*
 * Hosts the bottom-tab screen: a TabActivity whose tabs each embed another activity, with the tab
 * set chosen from launch flags in the intent. onCreate binds the hidden "more" panel through
 * setMoreView. initIntentData then reads the flags, initUI rebuilds every tab, and runTabHost
 * wires the tab-change and touch listeners and picks the starting tab. Login, code-sending and
 * password-reset replies report through the shared handler, which dismisses the progress dialog
 * and then shows managed dialogs by numeric id; their text and listeners are parked in fields
 * before showDialog. EventBus events hide or show the bottom bar or log the user out, and onResume
 * applies a pending tab index from the static bottomIndex.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;

import com.dj.zfwx.client.activity.CartActivity;
import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.MessageActivity;
import com.dj.zfwx.client.activity.NewsActivity;
import com.dj.zfwx.client.activity.OrderDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SetActivity;
import com.dj.zfwx.client.activity.SettingActivity;
import com.dj.zfwx.client.activity.StartActivityNew;
import com.dj.zfwx.client.activity.StudyActivity;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.VoiceInfoActivity;
import com.dj.zfwx.client.activity.apply.ApplyMainNoticeActivity;
import com.dj.zfwx.client.activity.deprecated.BillBoardActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.HomePageActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.expert.ExpertCoursesActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.market.MarketAccountingActivity;
import com.dj.zfwx.client.activity.market.MarketPurseActivity;
import com.dj.zfwx.client.activity.market.NotificationDetailActivity;
import com.dj.zfwx.client.activity.market.event.HideTabHostEvent;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.party.PartyOrderActivity;
import com.dj.zfwx.client.activity.review.ReviewActivity;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.voiceroom.VoiceAuxiliaryActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceStatisticsActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.MNotification;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.gson.GsonUtils;
import com.dj.zfwx.client.view.LoginDialog;
import com.dj.zfwx.client.view.M4aVideoPlayService;
import com.dj.zfwx.client.view.UserInfoDialog;
import com.microquation.linkedme.android.LinkedME;
import com.umeng.message.PushAgent;

import app.api.AuthManager;
import app.api.SystemManager;
import app.api.UserApi;
import app.db.JsonCache;
import app.callback.ApiClient;
import app.callback.RequestQueue;
import app.callback.ResponseCallback;
import app.push.PushHelper;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Tab positions are fixed by the order initUI adds them: 0 is buy-VIP, 1 the course or entry tab,
 * 2 study, then an optional fourth tab, with "more" always last. Many calls here use these indexes
 * directly, so changing the order means changing every getChildAt and setCurrentTab index in this
 * class.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
@SuppressWarnings("deprecation")
public class CourseMainVoiceActivity extends TabActivity{

	public static final String TAG = "CourseMainActivity";
	// Static, so a value set before this activity resumes survives across instances. onResume
	// switches to that tab once and resets it to -1, and runTabHost also clears it when it handles
	// selectedButton 6 or 7.
	public static int bottomIndex = -1;

	// Message codes for the shared handler. It also receives the bare codes 10001 (network-lost
	// toast) and 10002, plus GETUSERINFO; those last two only dismiss the progress dialog.
	private static final int LOGIN_SUCCESS = 9901;
	// Managed dialog id under which onCreateDialog builds the LoginDialog.
	private static final int DIALOG_LOGIN = 6101;

	private static final int GETUSERINFO = 9906;
	private static final int LOGIN_FAILED = 9903;
	private static final int LOGIN_SEND_CODE_SUCCESS = 9904;
	private static final int LOGIN_SET_PWD_SUCCESS = 9905;
	public static final int JUMP_WEBPAYVIEW_CODE = 0x33;
	// Indicator icon of the home-mode "more" tab. It is set only when initUI builds that layout,
	// and it is swapped between the plain and red-dot selectors there and in onResume.
	private ImageView bottom_bar_img_select;
	public TabHost tabHost;
	private View mStatusBar;
	// Tab index to open once the tabs are built. It defaults to 1 and is kept across recreation by
	// onSaveInstanceState; values 6 and 7 are special requests that runTabHost maps to tabs 0 and
	// 1.
	private int selectedButton = 1;
	// Callback run on a LOGIN_SUCCESS message, after order_ids has been set from the message. It
	// is also handed to LoginDialog and to showLoginDialog after a password reset.
	private InterfaceForJump refresh;
	// Position in activity_name of the tab a logged-out user tried to open; the same number is
	// later passed to setCurrentTab.
	private int tagInt = -1;
	// Mode passed to createModifyDialog for dialog 9112: 5 by default and from the one-argument
	// showModifyDialog, 7 for the code-and-new-password step.
	private int type = 5;
	// Value from AndroidUtil.getViewNameByTag for the last selected tab, or 0 for the non-home
	// "vip" tab. It is -1 until the first tab change and is read by the touch listener and the
	// "partyinfo" branch.
	private int tagSelect = -1;
	// Overlay panel of extra entries, set by setMoreView. It must exist before any touch, pause or
	// posted click reads it.
	private ScrollView moreLayout;
	private LinearLayout reviewLayout;
	private ImageView reviewLine;
	// Text and listeners for the managed dialogs, read by onCreateDialog when a dialog is rebuilt.
	// Each show method sets them before calling showDialog; the dialogs share confOKListener, so
	// the last show call decides it.
	private String confTitle;
	private String confBtnOKText;
	private String confInfo;
	private View.OnClickListener confOKListener;
	private View.OnClickListener cancelListener;
	private View.OnClickListener infoOKListener;
	// Last server "msg" from the login, code or password calls. LOGIN_FAILED shows it only when
	// non-empty, and it starts empty so that length check never meets null.
	private String msgs = "";
	private String linkedType;
	private String activityId;
	private String customStr;
	// Tab tags that require login when selected while logged out; "select" is skipped in the loop.
	// An entry's position must equal its tab's position, since tagInt is later passed to
	// setCurrentTab (2 for "study").
	private String[] activity_name = { "none", "select", "study" };
	private String phoneNum = null;
	private boolean isfromlive = false;
	private boolean isFromVideo = false;
	private boolean isFromZhuanye = false;
	private boolean isFromMine = false;
	private boolean isFromMyTingke = false;
	private boolean isFromMyWenzhang = false;
	private boolean IS_FORME_MY_JINDU = false;
	private boolean isFromRobot = false;//判断是否通过点击人工问题跳转过来
	private String proString;
	private UserInfoDialog userDialog = null;
	private String hintMsg;
	// Filled by detail() from the user-detail reply. The points row in the more panel does nothing
	// while it is null.
	private UserInfo userinfo;
	private long exitTime = 0;

	private boolean isFromExpertClass = false;// 是否是从名师班跳转过来的。是就只展示课程，听课
	private boolean isFromVoice = false;// 是否是从语音跳转过来的。是显示语音的相关按钮
	private boolean isHome = false;// 是否是从djy新首页跳转过来的
	private boolean isFromFullSetSy = false;//是否是直播走直播调过来的

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Push statistics start only when isFirstYinSi() is false; otherwise PushAgent is not
		// touched here.
		if (!MyApplication.getInstance().isFirstYinSi()) {
			PushAgent main_mPushAgent = PushAgent.getInstance(CourseMainVoiceActivity.this);
			main_mPushAgent.onAppStart();
		}
		
		// Registering here lets finishAllActivity close this screen too, as the logout event does.
		MyActivityManager.getInstance().pushActivity(this);

		// Paired with unregister in onDestroy. The two onEventMainThread methods receive String
		// and HideTabHostEvent posts.
		EventBus.getDefault().register(this);// add eventbus
		Log.i(TAG, "oncreate");

		// Must precede getTabHost, because TabActivity looks up its TabHost in the current content
		// view.
		setContentView(R.layout.activity_coursemain);

		AndroidUtil.setStatusBar(this);
		tabHost = super.getTabHost();// 得到TabHost的实例
		// setMoreView comes before initIntentData. runTabHost, reached through initUI, may post a
		// click on a view inside moreLayout, and the tab touch listeners read moreLayout too.
		setMoreView();
		initIntentData(savedInstanceState);

		// initUI clears and rebuilds every tab. initIntentData makes the entry-tab click after its
		// initUI call, so no later initUI call may follow it.

	}

	private void judgeSize() {
		// Returns at once when IMGVIEW_HEIGHT is already set, so the sizes are computed once and
		// shared through MyApplication.
		if (MyApplication.getInstance().IMGVIEW_HEIGHT != -1) {
			return;
		}
		try {
			int screenWidth = AndroidUtil.getLayoutWidth(this);
			// Total horizontal padding of 72 dp in pixels. If it exceeds the screen width, the
			// sizes stay unset and the next call tries again.
			int paddingWidth = AndroidUtil.dip2px(this, 10 + 16 + 16 + 10 + 10 + 10);
			if (paddingWidth > screenWidth) {
				return;
			}
			// Two images per row. With a 1080 px width and 216 px of padding (3 px per dp),
			// imgWidth = (1080 - 216) / 2 = 432, and imgHeight = 432 * 162 / 256 = 273 after
			// integer division.
			int imgWidth = (screenWidth - paddingWidth) / 2;
			int imgHeight = imgWidth * 162 / 256;
			MyApplication.getInstance().IMGVIEW_WIDTH = imgWidth;
			// The stored height adds 9 dp to the image height; at 3 px per dp that gives 273 + 27
			// = 300.
			MyApplication.getInstance().IMGVIEW_HEIGHT = imgHeight + AndroidUtil.dip2px(this, 9);
			// Type 2 applies only when both sides are small: width at most 129 px and height at
			// most 81 px. The 432 by 273 example gets type 1.
			if (imgWidth <= 33 + 32 * 3 && imgHeight <= 27 + 18 * 3) {
				MyApplication.getInstance().IMG_TYPE = 2;
			} else {
				MyApplication.getInstance().IMG_TYPE = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initIntentData(Bundle bundle) {
		// A restored state supplies only TAB_INDEX. Every launch flag keeps its field default, so
		// the tab set rebuilt after recreation is the default one.
		if (bundle != null) {
			selectedButton = bundle.getInt("TAB_INDEX");
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				// Falls back to the current selectedButton, so a new intent without TAB_INDEX
				// keeps the last requested tab. runTabHost may already have changed that value
				// from 6 or 7 to 0 or 1.
				selectedButton = intent.getIntExtra("TAB_INDEX",
						selectedButton);
				bottomIndex = intent.getIntExtra("BOTTOMINDEX",
						-1);
				// Each flag is re-read with a false default, so flags from an earlier intent do
				// not carry over through onNewIntent.
				isFromExpertClass = intent.getBooleanExtra("ISFROMEXPERTCLASS", false);
				isFromVoice = intent.getBooleanExtra("isFromVoice", false);
				isfromlive = intent.getBooleanExtra("isfromlive", false);
				isFromVideo = intent.getBooleanExtra("isFromVideo", false);
				isFromZhuanye = intent.getBooleanExtra("isFromZhuanye", false);
				isFromMine = intent.getBooleanExtra("IS_FROME_MINE", false);
				isFromMyTingke = intent.getBooleanExtra("IS_FROME_MY_TINGKE", false);
				isFromMyWenzhang = intent.getBooleanExtra("IS_FORME_MINE_WENZHANG", false);
				IS_FORME_MY_JINDU = intent.getBooleanExtra("IS_FORME_MY_JINDU", false);
				isFromRobot = intent.getBooleanExtra("FROM_ROBOT", false);
				isHome = intent.getBooleanExtra("home",false);
				isFromFullSetSy = intent.getBooleanExtra("isFromFullSetSy",false);
				linkedType = intent.getStringExtra("linkedType");
				activityId = intent.getStringExtra("activityId");
				customStr = intent.getStringExtra("customStr");
				// A "dianshi" link with an activityId opens the lecture set screen on top right
				// away; the tabs underneath are still built.
				if (linkedType != null && activityId != null && linkedType.equals("dianshi")) {
					Course course = new Course();
					course.setNewCourse("" + activityId, 0, 0, 0, "false");
					course.setStudyAndCommentNum("0", "0");
					Intent i = new Intent(this, LectureSetNewActivity.class);
					i.putExtra("COURSE", course);
					startActivity(i);
				}
				// 带有Action或来自首页时，都按首页处理
				if (intent.getAction() != null) {
					// Any intent carrying an action gets the home tab set.
					isHome = true;
				}else if (isHome) {
					isHome = true;
				}
				try {
					// Empty text and the literal "null" are skipped. Anything else is parsed as an
					// MNotification and handed to PushHelper; a parse error is only printed, so
					// the tabs still build.
					if (customStr != null && !customStr.equals("") && !customStr.equals("null")) {

						MNotification mNotification = GsonUtils.getInstance().getmGson().fromJson(customStr,
								MNotification.class);
						System.out.println("210611友盟点击li线消息，CourseMainActivity解析成功 即将跳转,content:" + mNotification.content);
						PushHelper.handleNotificationClick(this, mNotification);
						System.out.println("210713执行 showAd 77777777");
						// Set only when parsing and handleNotificationClick finish without
						// throwing.
						MyApplication.getInstance().setIsFromOfflineMsgJump(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("210611友盟点击li线消息，CourseMainActivity解析出错,错误:" + e.toString());
				}
			}
		}
		// Tabs are rebuilt before the entry clicks below, which index the freshly built widget.
		// The first matching flag wins, so isfromlive beats isFromMine.
		initUI();
		if (isfromlive) { // 判断是否是从直播栏目进入的CourseMainActivity
			// Index 4 is the fifth tab, which is "more" when initUI built five tabs.
			tabHost.getTabWidget().getChildAt(4).performClick();

		} else if (isFromMine) {// 我的 - 栏目进入的。

			// The last tab is always "more", whatever number of tabs initUI built.
			int tabChildCount = tabHost.getTabWidget().getTabCount();
			tabHost.getTabWidget().getChildAt(tabChildCount - 1).performClick();

		} else if (isFromMyTingke || IS_FORME_MY_JINDU) {// 我的 - 听课，进入到个人学习中心

			// Tab 2 is study; initUI already put the same progress or listening flag on the
			// StudyActivity intent.
			tabHost.getTabWidget().getChildAt(2).performClick();

		} else if (isFromMyWenzhang) {
			tabHost.getTabWidget().getChildAt(2).performClick();
		}
	}

	private void initStatusBar() {
		// The translucent status bar needs KITKAT. Below that nothing changes and mStatusBar stays
		// null, which is why every other use of it checks for null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;// 设置透明状态栏
			// 获取状态栏高度
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

			// -1 marks an unknown height; the spacer view is resized only when the system dimen
			// resolves to a positive size.
			int statusBarHeight = -1;
			if (resourceId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			}
			if (statusBarHeight > 0) {
				mStatusBar = findViewById(R.id.status_bar);
				// 动态设置状态栏高度
				ViewGroup.LayoutParams params = mStatusBar.getLayoutParams();
				params.height = statusBarHeight;
				mStatusBar.setLayoutParams(params);
			}

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the requested start tab, not the one on screen, because setCurrentTab calls
		// elsewhere do not update selectedButton.
		outState.putInt("TAB_INDEX", selectedButton);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so getIntent inside initIntentData returns this intent. Passing
		// null forces the intent path rather than the saved-state path.
		setIntent(intent);
		initIntentData(null);
		
	}

	public void initUI() {

		// Removing all tabs lets a second call, from onNewIntent, build a fresh tab set for the
		// new flags.
		tabHost.clearAllTabs();
		// 添加Tab按钮
		tabHost.setPadding(tabHost.getPaddingLeft(), tabHost.getPaddingTop(),
				tabHost.getPaddingRight(), tabHost.getPaddingBottom());

		// 添加VIP充值
		tabHost.addTab(tabHost.newTabSpec("vip")
				.setIndicator(
						LayoutInflater.from(this).inflate(
								R.layout.coursemain_view_buy, null))
				.setContent(new Intent(this, VIPChooseActivity.class)));

		// 添加课程
		if (isFromExpertClass) {
			Intent intent = new Intent(this, ExpertCoursesActivity.class);
			if (isFromRobot) {
				intent.putExtra("FROM_ROBOT", true);
			}
			// Forced to 1 so the expert course list is the starting tab.
			selectedButton = 1;
			tabHost.addTab(tabHost
					.newTabSpec("select")
					.setIndicator(
							LayoutInflater.from(this).inflate(
									R.layout.coursemain_view_select, null))
					.setContent(intent));
		} else if (isFromVoice){
            Intent intent = new Intent(this, VoiceAuxiliaryActivity.class);
            if (isFromRobot) {
                intent.putExtra("FROM_ROBOT", true);
            }
            tabHost.addTab(tabHost
                    .newTabSpec("select")
                    .setIndicator(
                            LayoutInflater.from(this).inflate(
                                    R.layout.coursemain_view_select_voice, null))
                    .setContent(intent));
        } else if (isHome) {
				// 首页
				tabHost.addTab(tabHost
								.newTabSpec("select")
								.setIndicator(LayoutInflater.from(this).inflate(R.layout.coursemain_view_select_home_faxian, null))
								.setContent(new Intent(this, StartActivityNew.class)));
		}else if(isFromRobot){
            // Robot mode passes the question text from the current intent on to the course list.
            Intent intent = new Intent(this, CoursesActivity.class);
            intent.putExtra("QUESTION_STRING", getIntent().getStringExtra("QUESTION_STRING"));
            tabHost.addTab(tabHost
                    .newTabSpec("select")
                    .setIndicator(
                            LayoutInflater.from(this).inflate(
                                    R.layout.coursemain_view_select, null))
                    .setContent(intent));
        } else {
			tabHost.addTab(tabHost
					.newTabSpec("select")
					.setIndicator(
							LayoutInflater.from(this).inflate(
									R.layout.coursemain_view_select, null))
					.setContent(new Intent(this, CoursesActivity.class)));
		}

		// 添加听课
		Intent i_study = new Intent(this, StudyActivity.class);
		// Only one of the expert, live or major flags goes on the study intent, in that order of
		// priority. The progress and my-listening flags are added independently below.
		if(isFromExpertClass){
			i_study.putExtra("ISFROMEXPERTCLASS", isFromExpertClass);
		}else{
			if(isfromlive){
				i_study.putExtra("isfromlive", isfromlive);
			}else{
				if(isFromZhuanye){
					i_study.putExtra("isFromZhuanye", isFromZhuanye);
				}
			}
		}
		if (IS_FORME_MY_JINDU) {
			i_study.putExtra("IS_FORME_MY_JINDU", IS_FORME_MY_JINDU);
		}
		if (isFromMyTingke) {
			i_study.putExtra("IS_FROME_MY_TINGKE", isFromMyTingke);
		}

		if (isHome) {
			tabHost.addTab(tabHost
					.newTabSpec("study")
					.setIndicator(
							LayoutInflater.from(this).inflate(
									R.layout.coursemain_view_select_listen, null))
					.setContent(i_study));
		}else if(isFromVoice){
			// 听课
			tabHost.addTab(tabHost
					.newTabSpec("study")
					.setIndicator(
							LayoutInflater.from(this).inflate(
									R.layout.coursemain_view_study_voice, null))
					.setContent(new Intent(this, VoiceStatisticsActivity.class)));
		}
		else {
			// 听课
			tabHost.addTab(tabHost
					.newTabSpec("study")
					.setIndicator(
							LayoutInflater.from(this).inflate(
									R.layout.coursemain_view_study, null))
					.setContent(i_study));
		}

		// 申办
		if (isFromVoice) {
            //直播,不加此栏目
        }else if(MyApplication.getInstance().getGroupChoose() == 12 && !isHome) {
			// Apply tab for group 12 outside home mode. It is added even when isFromMine is true,
			// since that check comes later in the chain.
			tabHost.addTab(tabHost
					.newTabSpec("partyinfo")
					.setIndicator(
							LayoutInflater.from(this).inflate(
									R.layout.coursemain_view_apply, null))
					.setContent(new Intent(this, ApplyMainNoticeActivity.class)));
		} else if (isFromVoice || isFromMine) {
            //直播或我的,不加此栏目
        } else {
			// Home mode repeats the "vip" tag as the fourth tab. Other modes get "partyinfo",
			// whose selection launches a separate activity in onTabChanged.
			if (isHome) {
				tabHost.addTab(tabHost
						.newTabSpec("vip")
						.setIndicator(
								LayoutInflater.from(this).inflate(
										R.layout.coursemain_view_select_vip, null))
						.setContent(new Intent(this, VIPChooseActivity.class)));
			}else{
				tabHost.addTab(tabHost
                        .newTabSpec("partyinfo")
                        .setIndicator(
                                LayoutInflater.from(this).inflate(
                                        R.layout.coursemain_view_partyinfo, null))
                        .setContent(new Intent(this, FaceTeachRecyHeaderActivity.class)));
			}
        }

		// Content intent for the last tab: VoiceInfoActivity in voice mode, SettingActivity
		// otherwise, carrying whichever entry flag applies.
		Intent i = new Intent();
		if(isFromExpertClass){
			i.putExtra("ISFROMEXPERTCLASS", isFromExpertClass);
			i.setClass(this, SettingActivity.class);
		}else{
			if(isFromVoice){
				i.putExtra("isFromVoice", isFromVoice);
				i.setClass(this, VoiceInfoActivity.class);
			}else{
				if(isfromlive){
					
					i.putExtra("isfromlive", isfromlive);
					i.setClass(this, SettingActivity.class);
					
				} else if (isFromZhuanye) {
					i.putExtra("isFromZhuanye", isFromZhuanye);
					i.setClass(this, SettingActivity.class);
				} else {
					i.setClass(this, SettingActivity.class);
				}
			}
		}
		
		// 设置
		if (isFromVoice) {
			tabHost.addTab(tabHost
					.newTabSpec("more")
					.setIndicator(
							LayoutInflater.from(this).inflate(
									R.layout.coursemain_view_more_voice,
									null)).setContent(i));
		} else if (isHome){
			View moreView = LayoutInflater.from(this).inflate(
					R.layout.coursemain_view_select_mine,
					null);
			tabHost.addTab(tabHost
					.newTabSpec("more")
					.setIndicator(moreView).setContent(i));
			// Kept so onResume can swap the red-dot icon; it is assigned only in home mode.
			bottom_bar_img_select = moreView.findViewById(R.id.bottom_bar_img_select);
			// getIsChaKan true shows the plain icon; false shows the red-dot one.
			if (MyApplication.getInstance().getIsChaKan()) {
				bottom_bar_img_select.setImageResource(R.drawable.selector_start_activity_new_mine);
			} else {
				bottom_bar_img_select.setImageResource(R.drawable.red_selector_start_activity_new_mine);
			}
		}else {
			tabHost.addTab(tabHost
					.newTabSpec("more")
					.setIndicator(
							LayoutInflater.from(this).inflate(
									R.layout.coursemain_view_more,
									null)).setContent(i));
		}

		// Listeners and the start tab are applied after every initUI, because clearAllTabs
		// discards the old tab views.
		runTabHost();
	}

	public void runTabHost() {
		// Touch listeners go on the current tab views, so this must run after the tabs are added.
		setTabWidgetTouch();

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				Log.i(TAG, "tagSelect = " + tagSelect + "  tabId = " + tabId);
				System.out.println("230221---111--选中 听课  tagselect = "+tagSelect+", tabid= " + tabId);
				// Home mode colours the status bar green on the course tab and black everywhere
				// else.
				if (isHome) {
					if (mStatusBar != null) {
						if (tabId.equals("select")){
							mStatusBar.setBackgroundColor(getResources().getColor(R.color.color_title_green));
                        }else {
                            mStatusBar.setBackgroundColor(Color.BLACK);
                        }
					}
				}

				if (!tabId.equals("more")) {
					// This tab acts as a launcher: the matching activity opens on top, and unless
					// tagSelect is 3 the widget jumps back to tab 1.
					if (tabId.equals("partyinfo")) {
						if (MyApplication.getInstance().getGroupChoose() == 12) {
							Intent i = new Intent(CourseMainVoiceActivity.this, ApplyMainNoticeActivity.class);
							startActivity(i);
						} else {
							Intent i = new Intent(CourseMainVoiceActivity.this, FaceTeachRecyHeaderActivity.class);
							startActivity(i);
						}
						if (tagSelect != 3) {
							System.out.println("230221-----我的 -  面授= "+tagSelect+", tabid= " + tabId);
							tabHost.setCurrentTab(1);
						}
					} else if (tabId.equals("live")) {

						tabHost.setCurrentTab(4);
						tagSelect = 5;

					} else if (tabId.equals("vip")) {
						// Outside home mode index 0 is the "vip" tab, so tagSelect is set to 0
						// there; in home mode the tag lookup is used instead.
						if(!isHome){
							tabHost.setCurrentTab(0);
							tagSelect = 0;
						}else {
							tagSelect = AndroidUtil.getViewNameByTag(tabId);
						}


					} else {
						tagSelect = AndroidUtil.getViewNameByTag(tabId);
					}
				}
				// Rebinding the more panel on each change picks up new role, group and review
				// flags.
				setMoreView();

				// 未登录时切换到需要登录的栏目，先回到课程栏目并打开登录
				if (!MyApplication.getInstance().isLogin()) {
					// With "select" skipped, only "study" among the built tags triggers the
					// redirect. tagInt becomes 2, tab 1 is shown, and the login screen opens.
					for (int i = 0; i < activity_name.length; i++) {
						if (tabId.equals(activity_name[i])) {
							if (tabId.equals("select")) {
								continue;
							}

							Log.i(TAG, "tabId = " + tabId);
							tagInt = i;
							tabHost.setCurrentTab(1);
							// When run after login, this posts "study_login" on EventBus and
							// restores the remembered tab and tagSelect.
							showLoginDialog(new InterfaceForJump() {

								@Override
								public void viewRefresh() {
									System.out.println("211208 发现切换到听课 登录成功后");
									EventBus.getDefault().post("study_login");
									tabHost.setCurrentTab(tagInt);
									tagSelect = tagInt;

									if (order_ids != null
											&& !order_ids
													.equals("")) {
										order_ids
												.split(":");
									}
								}
							});
						}
					}
				}
			}
		});

		judgeSize();
		// Request 6 opens tab 0 and posts a click on the card row, which itself broadcasts
		// COURSEORVIPTAG 2. Posting lets the setCurrentTab below run first.
		if (selectedButton == 6) {
			selectedButton = 0;
			// Cleared so onResume does not override this choice.
			bottomIndex = -1;
			// Posted Runnables go through the handler's callback path and skip handleMessage, so
			// they do not dismiss the progress dialog.
			handler.post(new Runnable() {
				@Override
				public void run() {
					((LinearLayout) moreLayout
							.findViewById(R.id.course_main_more_card))
							.performClick();
				}
			});
		} else if (selectedButton == 7) {
			// Request 7 opens tab 1 and broadcasts COURSEORVIPTAG 3 on the next loop pass.
			selectedButton = 1;
			bottomIndex = -1;
			handler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.setAction("course_lecture_msg");
					intent.putExtra("COURSEORVIPTAG", 3);
					sendBroadcast(intent);
				}
			});
		}
		// selectedButton is already mapped at this point, so 6 and 7 never reach setCurrentTab.
		tabHost.setCurrentTab(selectedButton);
		if(isFromExpertClass){
			// Hiding happens after setCurrentTab, so a hidden tab can still be the one shown if it
			// was requested.
			tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);//隐藏购买VIP
			// Index 3 is whichever fourth tab initUI built for this mode.
			tabHost.getTabWidget().getChildTabViewAt(3).setVisibility(View.GONE);
		}
		if (isFromVoice) {
			tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);//隐藏购买VIP
		}

		if (isHome) {
			tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);//隐藏购买VIP
		}

		if (isFromFullSetSy) {
			// Clicked after the start tab is set, so this click decides the final tab.
			tabHost.getTabWidget().getChildAt(4).performClick();
		}

		if (MyApplication.getInstance().getGroupChoose() != 0) {
			MyApplication.getInstance().getGroupChoose();
		}

	}

	private void setTabWidgetTouch() {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			// A final copy of i for the listener; the inner loop's i below is a separate variable.
			final int tabIndex = i;

			tabHost.getTabWidget().getChildTabViewAt(i)
					.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {

							// Any tab touch closes the more panel unless the touched view has the
							// more-button id.
							if (moreLayout != null
									&& v.getId() != R.id.bottom_bar_img_more) {
								moreLayout.setVisibility(View.GONE);
							}

							// Touching the course tab view while tagSelect is 1 broadcasts
							// course_lecture_msg with COURSEORVIPTAG 0.
							if (v.getId() == R.id.bottom_bar_img_select && tagSelect == 1) {
								Intent intent = new Intent();
								intent.setAction("course_lecture_msg");
								intent.putExtra("COURSEORVIPTAG", 0);
								sendBroadcast(intent);

							}

							// Only the touched tab is marked selected and pressed.
							for (int i = 0; i < tabHost.getTabWidget()
									.getChildCount(); i++) {
								tabHost.getTabWidget().getChildTabViewAt(i)
										.setSelected(i == tabIndex);
								tabHost.getTabWidget().getChildTabViewAt(i)
										.setPressed(i == tabIndex);
							}
							// Returning false leaves the touch to the tab view, so its normal
							// click and tab change still happen.
							return false;
						}
					});
		}

	}

	public void runView() {
		// Uses a new Handler rather than the field, so removeCallbacksAndMessages in onDestroy
		// does not cancel this delayed run.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				runTabHost();
			}
		}, 100);
	}

	@Override
	public void onPause() {
		Log.i(TAG, "onPause");
		// Closes the more panel whenever the screen is left.
		moreLayout.setVisibility(View.GONE);

		super.onPause();
	}

	/**
	 * 初始化更多栏目中各模块的点击事件
	 */
	public void setMoreView() {
		// Re-found on each call. The listeners below replace the previous ones each time, so
		// repeated calls do not stack handlers.
		moreLayout = (ScrollView) findViewById(R.id.course_main_more_rel);
		LinearLayout moreMyPurseLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_mypurse);
		LinearLayout moreDbLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_dianbi);
		LinearLayout moreFinancialmanagementLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_financialmanagement);
		ImageView moreFinancialmanagementImageView = (ImageView) moreLayout
				.findViewById(R.id.course_main_more_financialmanagement_line);
		LinearLayout cardLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_card);
		LinearLayout vipLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_vip);
		// Any group other than 0 hides the VIP row.
		if (MyApplication.getInstance().getGroupChoose() != 0) {
			vipLayout.setVisibility(View.GONE);
		}
		LinearLayout userInfoLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_userinfo);
		LinearLayout messageLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_msg);
		LinearLayout xtMessageLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_xtmsg);
		LinearLayout cartLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_cang);
		LinearLayout newsLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_news);

		LinearLayout groupLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_group);
		LinearLayout bilboardLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_billboard);
		LinearLayout setLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_set);

		// 评审相关
		reviewLayout = moreLayout.findViewById(R.id.course_main_more_review);
		reviewLine = moreLayout.findViewById(R.id.course_main_more_review_line);
		// The review row and its divider show only when getIslisrea() returns 1.
		if (MyApplication.getInstance().getIslisrea() == 1) {
			reviewLayout.setVisibility(View.VISIBLE);
			reviewLine.setVisibility(View.VISIBLE);
		} else {
			reviewLayout.setVisibility(View.GONE);
			reviewLine.setVisibility(View.GONE);
		}

		String info = this.getResources().getString(R.string.select_pay_info);
		String select_pay = this.getResources().getString(R.string.select_pay);

		// 获取角色
		String strRole = MyApplication.getInstance().getRole();
		String tmpRole = MyApplication.getInstance().getTmpRole();
		// The finance row and its divider show only for ROLE_FINANCE; a null role hides them.
		if (strRole != null && strRole.equals("ROLE_FINANCE")) {
			moreFinancialmanagementLayout.setVisibility(View.VISIBLE);
			moreFinancialmanagementImageView.setVisibility(View.VISIBLE);
		} else {
			moreFinancialmanagementLayout.setVisibility(View.GONE);
			moreFinancialmanagementImageView.setVisibility(View.GONE);
		}

		moreMyPurseLayout.setVisibility(View.VISIBLE);
		moreMyPurseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moreLayout.setVisibility(View.GONE);

				Intent i = new Intent(CourseMainVoiceActivity.this,
						MarketPurseActivity.class);
				startActivity(i);
			}
		});

		moreDbLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent dbIntent = new Intent(CourseMainVoiceActivity.this,
						DianBiDetailActivity.class);
				Bundle dbBundle = new Bundle();
				// Without loaded user info the click does nothing; the balance passed on comes
				// from userinfo.user_money.
				if (userinfo == null) {
					return;
				}
				dbBundle.putString("dianbiremain", userinfo.user_money);
				dbIntent.putExtras(dbBundle);
				startActivity(dbIntent);
			}
		});

		moreFinancialmanagementLayout
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						moreLayout.setVisibility(View.GONE);
						Intent i = new Intent(CourseMainVoiceActivity.this,
								MarketAccountingActivity.class);
						startActivity(i);
					}
				});

		cardLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				moreLayout.setVisibility(View.GONE);

				// Switches to tab 0 and broadcasts course_lecture_msg with COURSEORVIPTAG 2.
				tabHost.setCurrentTab(0);
				Intent intent = new Intent();
				intent.setAction("course_lecture_msg");
				intent.putExtra("COURSEORVIPTAG", 2);
				sendBroadcast(intent);
			}
		});

		vipLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				moreLayout.setVisibility(View.GONE);

				tabHost.setCurrentTab(0);

			}
		});

		userInfoLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				moreLayout.setVisibility(View.GONE);

				// Logged-in users go straight to UserInfoActivity. Otherwise the login screen
				// opens, and the callback below decides what follows once it runs.
				if (MyApplication.getInstance().isLogin()) {
					Intent userinfoIntent = new Intent(
							CourseMainVoiceActivity.this, UserInfoActivity.class);
					startActivity(userinfoIntent);
				} else {
					showLoginDialog(new InterfaceForJump() {

						@Override
						public void viewRefresh() {
							// With pending order ids, a pay prompt appears only when getOrderIds
							// returns empty for this string, and the string is then stored with
							// setOrderIds. Pay runs selectOrderPay; the other button goes to
							// UserInfoActivity. With no order ids it goes straight there.
							if (order_ids != null && !order_ids.equals("")) {
								// The ids are colon-separated: "5:8" gives two entries.
								final String[] payarr = order_ids.split(":");
								if (MyApplication.getInstance().getOrderIds(
										order_ids).equals("")) {
									showConfDialogRed(
											null,
											info,
											select_pay,
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													selectOrderPay(payarr);
												}
											},
											null,
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													cancelConfDialogRed();
													Intent userinfoIntent = new Intent(
															CourseMainVoiceActivity.this,
															UserInfoActivity.class);
													startActivity(userinfoIntent);
												}
											}, null);
									MyApplication.getInstance().setOrderIds(
											order_ids);
								}
							} else {
								Intent userinfoIntent = new Intent(
										CourseMainVoiceActivity.this,
										UserInfoActivity.class);
								startActivity(userinfoIntent);
							}
						}
					});
				}
			}
		});

		xtMessageLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent xtintent = new Intent(CourseMainVoiceActivity.this,
						NotificationDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "通知消息");
				xtintent.putExtras(bundle);
				startActivity(xtintent);
			}
		});

		messageLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				moreLayout.setVisibility(View.GONE);

				if (MyApplication.getInstance().isLogin()) {
					Intent messageIntent = new Intent(
							CourseMainVoiceActivity.this, MessageActivity.class);
					startActivity(messageIntent);
				} else {
					showLoginDialog(new InterfaceForJump() {

						@Override
						public void viewRefresh() {
							// Same order-id prompt as the user info row, ending at
							// MessageActivity.
							if (order_ids != null && !order_ids.equals("")) {
								final String[] payarr = order_ids.split(":");
								if (MyApplication.getInstance().getOrderIds(
										order_ids).equals("")) {
									showConfDialogRed(
											null,
											info,
											select_pay,
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													selectOrderPay(payarr);
												}
											},
											null,
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													cancelConfDialogRed();
													Intent messageIntent = new Intent(
															CourseMainVoiceActivity.this,
															MessageActivity.class);
													startActivity(messageIntent);
												}
											}, null);
									MyApplication.getInstance().setOrderIds(
											order_ids);
								}
							} else {
								Intent messageIntent = new Intent(
										CourseMainVoiceActivity.this,
										MessageActivity.class);
								startActivity(messageIntent);
							}
						}
					});
				}
			}
		});

		cartLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				moreLayout.setVisibility(View.GONE);

				if (MyApplication.getInstance().isLogin()) {
					Intent cartIntent = new Intent(CourseMainVoiceActivity.this,
							CartActivity.class);
					startActivity(cartIntent);
				} else {
					showLoginDialog(new InterfaceForJump() {

						@Override
						public void viewRefresh() {
							// Same order-id prompt again, ending at CartActivity.
							if (order_ids != null && !order_ids.equals("")) {
								final String[] payarr = order_ids.split(":");
								if (MyApplication.getInstance().getOrderIds(
										order_ids).equals("")) {
									showConfDialogRed(
											null,
											info,
											select_pay,
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													selectOrderPay(payarr);
												}
											},
											null,
											new OnClickListener() {
												@Override
												public void onClick(View v) {
													cancelConfDialogRed();
													Intent cartIntent = new Intent(
															CourseMainVoiceActivity.this,
															CartActivity.class);
													startActivity(cartIntent);
												}
											}, null);
									MyApplication.getInstance().setOrderIds(
											order_ids);
								}
							} else {
								Intent cartIntent = new Intent(
										CourseMainVoiceActivity.this,
										CartActivity.class);
								startActivity(cartIntent);
							}
						}
					});
				}
			}
		});
		newsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moreLayout.setVisibility(View.GONE);
				Intent newsIntent = new Intent(CourseMainVoiceActivity.this,
						NewsActivity.class);
				startActivity(newsIntent);
			}
		});

		groupLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				moreLayout.setVisibility(View.GONE);
				// No order-id prompt here; once logged in, DianGroupActivity opens directly.
				if (MyApplication.getInstance().isLogin()) {
					Intent grouppIntent = new Intent(
							CourseMainVoiceActivity.this, DianGroupActivity.class);
					startActivity(grouppIntent);
				} else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							Intent grouppIntent = new Intent(
									CourseMainVoiceActivity.this,
									DianGroupActivity.class);
							startActivity(grouppIntent);
						}
					});
				}

			}
		});

		bilboardLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				moreLayout.setVisibility(View.GONE);

				Intent meipintent = new Intent(CourseMainVoiceActivity.this,
						BillBoardActivity.class);
				startActivity(meipintent);
			}
		});

		setLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				moreLayout.setVisibility(View.GONE);
				Intent setIntent = new Intent(CourseMainVoiceActivity.this,
						SetActivity.class);
				startActivity(setIntent);
			}
		});

		reviewLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Shows a toast rather than opening login, and the panel stays open in that case.
				if (!MyApplication.getInstance().isLogin()) {
					ToastUtil.showToast(CourseMainVoiceActivity.this, "请先登录");
				} else {
					moreLayout.setVisibility(View.GONE);
					Intent setIntent = new Intent(CourseMainVoiceActivity.this,
							ReviewActivity.class);
					startActivity(setIntent);
				}
			}
		});
	}

	// Closes the red dialog and opens FaceTeachRecyHeaderActivity, then PartyOrderActivity on top.
	// With fewer than two ids, such as "5", OrderDetailActivity also opens with the whole
	// order_ids string as NEWSNO; "5:8" skips it.
	protected void selectOrderPay(String[] arr) {
		cancelConfDialogRed();
		Intent faxianIntent = new Intent(CourseMainVoiceActivity.this, FaceTeachRecyHeaderActivity.class);
		startActivity(faxianIntent);
		Intent bibleIntent = new Intent(CourseMainVoiceActivity.this,
				PartyOrderActivity.class);
		startActivity(bibleIntent);
		if (arr != null && arr.length < 2) {
			Intent detailIntent = new Intent(CourseMainVoiceActivity.this,
					OrderDetailActivity.class);
			detailIntent.putExtra("NEWSNO", order_ids);
			startActivity(detailIntent);
		}
	}

	// Set from msg.obj on LOGIN_SUCCESS before refresh runs; the login callbacks and
	// selectOrderPay read it.
	private String order_ids;

	// Opens CommonLoginActivity as its own screen rather than the DIALOG_LOGIN dialog.
	public void showLoginDialog(InterfaceForJump i) {
		Intent i_login = new Intent(this, CommonLoginActivity.class);
		startActivity(i_login);

	}

	public void cancelLoginDialog() {
		removeDialog(DIALOG_LOGIN);
	}

	protected void showModifyDialog(int type,
			View.OnClickListener confOKListener,
			View.OnClickListener infoOKListener) {
		// removeDialog first makes onCreateDialog build a fresh dialog from the fields just set;
		// showDialog alone would reuse the cached one.
		removeDialog(9112);
		this.type = type;
		this.confOKListener = confOKListener;
		this.infoOKListener = infoOKListener;
		showDialog(9112);
	}

	protected void showModifyDialog(View.OnClickListener confOKListener) {
		removeDialog(9112);
		// Resets type to 5 but keeps whatever infoOKListener was set last.
		this.type = 5;
		this.confOKListener = confOKListener;
		showDialog(9112);
	}

	void showSureBtnDialog(String u, String t, View.OnClickListener l) {
		removeDialog(9107);
		// u becomes the title, t the body and l the OK action. A null l gets a default in
		// onCreateDialog that only closes the dialog.
		confTitle = u;
		confInfo = t;
		confOKListener = l;
		showDialog(9107);
	}

	protected void cancelConfDialogRed() {
		removeDialog(9105);
	}

	protected void cancelModifyDialog() {
		removeDialog(9112);
	}

	// 红色
	void showConfDialogRed(String top, String title, String btnOK,
			View.OnClickListener listener, String info,
			View.OnClickListener cancellistener, String[] str) {
		removeDialog(9105);
		// Only the title, the OK text and both listeners are kept for onCreateDialog.
		this.confTitle = title;
		this.confBtnOKText = btnOK;
		this.confOKListener = listener;
		this.cancelListener = cancellistener;
		showDialog(9105);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("回调activity的这里4444");

		// 返回结果交给StartActivityNew处理
		if (StartActivityNew.getObj() != null){
			// Only the request code is passed on, and only when a StartActivityNew instance is
			// available.
			StartActivityNew.getObj().onTabActivityResult(requestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		System.out.println("回调activity的这里3333");

		// 权限结果转给当前标签页的Activity
		getLocalActivityManager().getCurrentActivity().
				onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Called on the first showDialog for each id. Every show method removes the id first, so
		// each build reads the current fields.
		DialogFactory df = new DialogFactory();
		switch (id) {
		case DIALOG_LOGIN:
			final LoginDialog loginDialog = new LoginDialog(this);
			loginDialog.setViewRefresh(refresh);
			// 设置按钮触发事件
			loginDialog.setButton(new View.OnClickListener() {
				public void onClick(View v) {
					AndroidUtil.hideSoftInput(v);
					// Valid input replaces any progress dialog with a new one and starts login.
					// Invalid input shows login_no and calls returnForNameTxt.
					if (loginDialog.validNameAndPwd()) {
						cancelProgressDialog();
						showProgressDialog(null);
						login(loginDialog.getAccount(), loginDialog.getPwd(),
								loginDialog.getIsAutoLogin(), false);
					} else {
						showToast(R.string.login_no);
						loginDialog.returnForNameTxt();
					}
				}
			}, new View.OnClickListener() {
				public void onClick(View v) {
					// The second button just closes; the third opens registration and the fourth
					// opens password recovery, each closing the dialog.
					removeDialog(DIALOG_LOGIN);
				}
			}, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//register
						Intent i = new Intent(CourseMainVoiceActivity.this,CommonRegistActivity.class);
						startActivity(i);
						removeDialog(DIALOG_LOGIN);
					}
				}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//forgetPwd
						cancelLoginDialog();
					Intent intent = new Intent(CourseMainVoiceActivity.this,CommonForgotPwdActivity.class);
					startActivity(intent);
				}
			});
			return loginDialog;

		case 9101:
			// With no text given, the progress dialog falls back to login_waitting.
			if(proString == null){
				proString = this.getResources().getString(
						R.string.login_waitting);
			}
			return df.createProgressDialog(this, proString);

		case 9112:
			userDialog = (UserInfoDialog) df.createModifyDialog(this, type,
					null, -1, confOKListener, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelModifyDialog();
						}
					}, infoOKListener);
			return userDialog;
		case 9107:
			// A null OK listener is replaced by one that only closes dialog 9107, and the
			// replacement stays in confOKListener.
			if (confOKListener == null) {
				confOKListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						removeDialog(9107);
					}
				};
			}
			return df.createLogoutDialog(this, confTitle, confInfo,
					confOKListener);
		case 9105:
			return df.createCustomDialogRed(this, confTitle, null,
					confBtnOKText, null, confOKListener, cancelListener, false);
		}
		// Ids not listed above get no dialog.
		return null;
	}

	public void showProgressDialog(String pro) {
		proString = pro;
		showDialog(9101);
	}

	protected void cancelProgressDialog() {
		removeDialog(9101);
	}

	public void onEventMainThread(String str) {
		// Clears the invite code and logs out locally, then closes every activity registered with
		// MyActivityManager.
		if (str.equals("butongyi_bingtuichu")) {// 不同意协议直接登出
			MyApplication.getInstance().setInviteCode(null);
			this.exitApp();
			MyActivityManager.getInstance().finishAllActivity();

		}
	}

	// EventBus delivers on the main thread because of the onEventMainThread name, so views are
	// changed directly.
	public void onEventMainThread(HideTabHostEvent event) {
		// Hiding the bottom bar turns the status bar blue; showing it again turns it green.
		if (event.mIsHide) {// 隐藏
			if (findViewById(R.id.main_view_rel_bom) != null) {
				findViewById(R.id.main_view_rel_bom).setVisibility(View.GONE);
			}

			if (mStatusBar != null) {
				mStatusBar.setBackgroundColor(getResources().getColor(
						R.color.color_title_blue));
			}
		} else {// 显示
			if (findViewById(R.id.main_view_rel_bom) != null) {
				findViewById(R.id.main_view_rel_bom).setVisibility(View.VISIBLE);
			}

			if (mStatusBar != null) {
				mStatusBar.setBackgroundColor(getResources().getColor(
						R.color.color_title_green));
			}
		}

	}

	private void detail(boolean showProgressDialog) {
		String access_token = MyApplication.getInstance().getAccess_token();
		new UserApi().getUserDetail(access_token, new ResponseCallback() {
			@Override
			public void handleResponse(final JSONObject jdata) {
				if (jdata != null) {
					// A missing "ret" counts as 0, which is success.
					int ret = jdata.optInt("ret", 0);
					if (jdata.length() > 0) {
						// Only a non-empty success reply fetched with showProgressDialog true is
						// cached; onResume passes false.
						if (ret == 0 && showProgressDialog) {
							JsonCache.save("v3/user/detail.json", jdata);
						}
					}
					if (ret == 0) {
						Log.i(TAG, "\t start to parse jdata");
						try {
							userinfo = new UserInfo(jdata);
							handler.sendEmptyMessage(GETUSERINFO);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(10001);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						// A non-zero ret sends 10002, which only dismisses the progress dialog.
						handler.sendEmptyMessage(10002);
					}
				}
			}

			@Override
			public void handleError(int errorId) {
				Log.e(TAG, "\t Error code: " + errorId);
				handler.sendEmptyMessage(10001);
			}
		}, showProgressDialog);
	}

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message first dismisses the progress dialog, including codes with no case such
			// as GETUSERINFO and 10002.
			cancelProgressDialog();
			switch (msg.what) {
			case LOGIN_SUCCESS:
				cancelLoginDialog();
				// 登录成功后弹框显示提示信息
				if (hintMsg != null && hintMsg.length() > 0){
					showSureBtnDialog(null, hintMsg, null);
					hintMsg = null;
				}
				if (refresh != null) {
					// order_ids must be set before viewRefresh, which reads it. The reply's
					// order_ids is never null, because optString returns empty text for a missing
					// key.
					order_ids = msg.obj.toString();
					refresh.viewRefresh();
				}
				break;
			case 10001:
				showToast(R.string.network_lost);
				break;
			case LOGIN_FAILED:
				// Empty msgs means no toast.
				if (msgs.length() > 0){
					showToast(msgs);
				}

				break;
			case LOGIN_SEND_CODE_SUCCESS:
				onDataReadyForGetCode();
				break;
			case LOGIN_SET_PWD_SUCCESS:
				onDataReadyForSetPwd();
				break;
			}
			super.handleMessage(msg);
		}
	};

	void login(String j_username, String j_password, boolean isAutoLogin,
			boolean showProgressDialog) {
		// Null credentials end the call before any request is made.
		if (j_username == null || j_password == null) {
			return;
		}

		new AuthManager().login(j_username, j_password, new ResponseCallback() {
			@Override
			public void handleResponse(final JSONObject jdata) {
				cancelProgressDialog();
				if (jdata != null) {
					// ret defaults to 0, so a reply without "ret" counts as success.
					int ret = jdata.optInt("ret", 0);
					msgs = jdata.optString("msg", "");
					if (ret == 0) {
						Log.i(TAG, "\t start to parse jdata");
						try {
							String order_ids=jdata.optString("order_ids");
							// hintMsg is set before the message is sent, so the LOGIN_SUCCESS case
							// sees it.
							hintMsg = jdata.optString("hint");
							
							// Login data are stored through AndroidUtil before LOGIN_SUCCESS is
							// posted.
							AndroidUtil.onLoginDataReady(jdata, j_username,
									j_password, isAutoLogin);
							Message msg = new Message();
							msg.obj = order_ids;
							msg.what = LOGIN_SUCCESS;
							MyApplication.getInstance().getOrgBelong();
							handler.sendMessage(msg);
							System.out.println("08192022 登录4");
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(10001);
							// Each failure path here marks the app logged out.
							MyApplication.getInstance().setIsLogin(false);
						}
					} else if (ret == 10021){
						System.out.println("08192022 登录9  10021");
						// Code 10021 goes to LoginTools with the server message. No handler
						// message is sent, and the login flag is left as it was.
						LoginTools.getInstance(CourseMainVoiceActivity.this).showAlreadyCanAccount(CourseMainVoiceActivity.this,msgs);
					}else {
						Log.i(TAG, "\t jdata == null");
						handler.sendEmptyMessage(LOGIN_FAILED);
						MyApplication.getInstance().setIsLogin(false);
						System.out.println("08192022 登录6");
					}
				}
			}

			@Override
			public void handleError(int errorId) {
				cancelProgressDialog();
				Log.e(TAG, "\t Error code: " + errorId);
				handler.sendEmptyMessage(10001);
				MyApplication.getInstance().setIsLogin(false);
				System.out.println("08192022 登录7");
			}
		}, showProgressDialog);
	}

	void log(boolean showProgressDialog) {
		SystemManager api = new SystemManager();
		// Reports a "startup" log entry; the reply and any error are ignored.
		api.sendLog("startup", new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject jdata) {

			}

			@Override
			public void handleError(int errorId) {

			}
		}, showProgressDialog);
	}

	void get_code(String phone, boolean isSend, boolean showProgressDialog) {
		UserApi api = new UserApi();
		api.getMobileCode(phone, 1, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {
				// optInt without a default gives 0 for a missing "ret".
				int ret = jdata.optInt("ret");
				msgs = jdata.optString("msg");
				// isSend is false for a resend. Only a refused reply is then reported, besides
				// network errors.
				if (isSend) {
					if (ret == 0) {
						handler.sendEmptyMessage(LOGIN_SEND_CODE_SUCCESS);
					} else {
						handler.sendEmptyMessage(LOGIN_FAILED);
					}
				} else if (ret != 0) {
					handler.sendEmptyMessage(LOGIN_FAILED);
				}
			}

			@Override
			public void handleError(int errorId) {
				handler.sendEmptyMessage(10001);
			}
		}, showProgressDialog);
	}

	private void onDataReadyForGetCode() {
		showToast(R.string.forgetpwd_acc_send_success);

		// Mode 7 dialog. OK checks the new password first, then the code, before calling set_pwd;
		// the second button resends the code.
		showModifyDialog(7, new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userDialog.getModify() != null
						&& userDialog.getModify().length() > 0) {
					if (userDialog.getCodeText() != null
							&& userDialog.getCodeText().length() > 0) {
						set_pwd(userDialog.getModify(), userDialog.getCodeText(),
								phoneNum, false);
					} else {
						showToast(R.string.forgetpwd_acc_send_code_null);
					}
				} else {
					showToast(R.string.forgetpwd_acc_send_newpwd_null);
				}
			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				showToast(R.string.forgetpwd_acc_send_success);
				get_code(phoneNum, false, false);
			}
		});

	}

	void set_pwd(String newPwd, String code, String phone,
			boolean showProgressDialog) {
		AuthManager manager = new AuthManager();
		manager.setPassword(newPwd, code, phoneNum,
				new ResponseCallback() {
					@Override
					public void handleResponse(JSONObject jdata) {
						int ret = jdata.optInt("ret", 0);
						msgs = jdata.optString("msg", "");
						// Success leads to onDataReadyForSetPwd through LOGIN_SET_PWD_SUCCESS; any
						// other ret shows msgs through LOGIN_FAILED.
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								handler.sendEmptyMessage(LOGIN_SET_PWD_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							handler.sendEmptyMessage(LOGIN_FAILED);
						}
					}

					@Override
					public void handleError(int errorId) {
						Log.e(TAG, "\t Error code: " + errorId);
						handler.sendEmptyMessage(10001);
					}
				}, showProgressDialog);
	}

	void showToast(int id) {
		ToastUtil.showToast(this, getResources().getString(id));
	}

	void showToast(String v) {
		ToastUtil.showToast(this, v);
	}

	private void onDataReadyForSetPwd() {
		// Closes the reset dialog and confirms the new password; OK reopens login with the stored
		// refresh callback.
		cancelModifyDialog();
		showSureBtnDialog(
				null,
				getResources().getString(
						R.string.dialog_userinfo_newpwd_success),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						removeDialog(9107);
						showLoginDialog(refresh);
					}
				});
	}

	/* 退出系统 */
	private void exitApp() {
		// Local logout: a startup log is sent, the network cache and pending requests are dropped,
		// and the login state and token are cleared. Saved credentials are kept only with
		// auto-login, and then the two folders are deleted.
		this.log(false);
		// 重置网络缓存
		ApiClient.clearCache();
		RequestQueue.getInstance().cancelAll();

		MyApplication app = MyApplication.getInstance();
		app.setIsLogin(false);
		app.setAccess_token(null);
		app.setIsCourseDomainRefresh(false);
		// Name and password survive only when auto-login is on.
		if (!app.isAutoLogin()) {
			app.setLoginNameAndPwd(null, null);
		}
		AndroidUtil.delFolder(null);
		AndroidUtil.delFolder("11");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same back-key rules as dispatchKeyEvent; the two mirror each other.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isHome) {//djy新首页跳转回djy新首页
				backToDjyNewShouYe() ;
				return true;
			}else {
				if (isFromVoice) {//直播返回到直播分发界面
					//直播跳转
					if (isFromRobot){
						Intent intent = new Intent(CourseMainVoiceActivity.this, CompleteHomePageActivity.class);
						startActivity(intent);
						CourseMainVoiceActivity.this.finish();
						return true;
					}

					// In voice mode, back from the study tab returns to tab 1 instead of closing.
					if ("study".equals(tabHost.getCurrentTabTag())) {
						tabHost.getTabWidget().getChildAt(1).performClick();
					} else {
						this.finish();
					}
				} else {
					if (isFromRobot){
						Intent intent = new Intent(CourseMainVoiceActivity.this, CompleteHomePageActivity.class);
						startActivity(intent);
						CourseMainVoiceActivity.this.finish();
					}else {
						this.finish();
					}

				}
				// Back is always consumed here.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Catches the back press at dispatch, before views or onKeyDown see it. Only ACTION_DOWN
		// is handled, so the matching up event goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isHome) {//回到新首页
					backToDjyNewShouYe();
				return true;
			} else {
				if (isFromVoice) {
					//直播跳转
					if (isFromRobot){
						Intent intent = new Intent(CourseMainVoiceActivity.this, CompleteHomePageActivity.class);
						startActivity(intent);
						CourseMainVoiceActivity.this.finish();
						return true;
					}
					if ("study".equals(tabHost.getCurrentTabTag())) {
						tabHost.getTabWidget().getChildAt(1).performClick();
					} else {
						this.finish();
					}
				} else {
					if (isFromRobot){
						Intent intent = new Intent(CourseMainVoiceActivity.this, CompleteHomePageActivity.class);
						startActivity(intent);
						CourseMainVoiceActivity.this.finish();
					}else {
						this.finish();
					}
				}

				return true;
			}


		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onResume() {
		super.onResume();

		LinkedME instance = LinkedME.getInstance();
		// Makes LinkedME handle links immediately on each resume.
		instance.setImmediate(true);

		Log.i(TAG, "onResume() bottomIndex = " + bottomIndex);
		// User details refresh on each resume for logged-in users, unless the app came from a
		// notification.
		if (MyApplication.getInstance().isLogin() && !MyApplication.getInstance().isFromNotify()) {
			detail(false);
		}

		// 在某 个界面，需要跳转到首页的其他界面
		if (bottomIndex >= 0) {
			if (tabHost != null) {
				// Tab 4 first calls saveToSetLogin.
				if (bottomIndex == 4) {
					MyApplication.getInstance().saveToSetLogin();
				}
				tabHost.setCurrentTab(bottomIndex);
			}
			// Reset so the jump happens only once.
			bottomIndex = -1;
		}

		if (bottom_bar_img_select != null) { // 红点显示
			if (MyApplication.getInstance().getIsChaKan()) {
				bottom_bar_img_select.setImageResource(R.drawable.selector_start_activity_new_mine);
			} else {
				bottom_bar_img_select.setImageResource(R.drawable.red_selector_start_activity_new_mine);
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Unregistered first, so no event reaches the activity while it is being torn down.
		EventBus.getDefault().unregister(this);// add eventbus
		Log.i(TAG, "onDestroy");
		stopService(new Intent(this, M4aVideoPlayService.class));
		if(handler != null){
			// Drops pending login messages and posted tab clicks so they cannot touch a destroyed
			// activity.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * 返回djy新首页并关闭当前页面
	 */
	private void backToDjyNewShouYe(){
		// Every back press in home mode ends here.
		Intent intent = new Intent(CourseMainVoiceActivity.this, HomePageActivity.class);
		startActivity(intent);
		finish();
	}
}
