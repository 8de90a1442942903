/*
 * Hosts the main bottom tab bar, where each tab embeds another activity, and picks which tabs
 * exist from intent flags and the app's group choice. onCreate grabs the TabHost and wires the
 * slide-out "more" menu. It then calls initIntentData, which reads the flags, rebuilds the tabs
 * through initUI and ends in runTabHost, where listeners are installed and the starting tab is
 * chosen. Network callbacks for user detail, login, code sending and password setting post message
 * codes to one Handler, so their results are shown on the main thread. Dialogs use the
 * showDialog/onCreateDialog ids, so callers fill the conf* fields and remove the old dialog before
 * showing it again.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.apply.ApplyMainNoticeActivity;
import com.dj.zfwx.client.activity.deprecated.BillBoardActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.HomePageActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.expert.ExpertCoursesActivity;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegistActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.SelectCourseCenterActivity;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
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
 * 主页面
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class CourseMainActivity extends TabActivity {
	public static final int JUMP_WEBPAYVIEW_CODE = 0X33;
	public static final String TAG = "CourseMainActivity";
	// Tab index to switch to on the next onResume, which resets it to -1 after one use. It is
	// public static, so other classes can set it before this activity resumes. initIntentData also
	// fills it from the BOTTOMINDEX extra.
	public static int bottomIndex = -1;

	// Dialog id handled in onCreateDialog; the ids below it are Handler message codes. GETUSERINFO
	// and the 10002 code sent by detail have no case in handleMessage, so they only dismiss the
	// progress dialog.
	private static final int DIALOG_LOGIN = 6101;
	private static final int GETUSERINFO = 9906;		//获取个人信息成功
	private static final int LOGIN_SUCCESS = 9901;
	private static final int LOGIN_FAILED = 9903;
	private static final int LOGIN_SEND_CODE_SUCCESS = 9904;
	private static final int LOGIN_SET_PWD_SUCCESS = 9905;
	// Assigned only by initStatusBar; the event and tab-change handlers null-check it before
	// recoloring.
	private View mStatusBar;
	/**
	 * 上次的选择项
	 */
	private int selectedButton = 1;
	// Listeners and texts read by onCreateDialog when dialogs 9105, 9107 and 9112 are built; the
	// show* methods set them just before showDialog.
	private View.OnClickListener cancelListener;
	private View.OnClickListener confOKListener;
	private View.OnClickListener infoOKListener;
	/**
	 * 登出标题
	 */
	private String confTitle;
	/**
	 * 登出信息
	 */
	private String confInfo;
	// OK button text for the red confirm dialog 9105, set by showConfDialogRed.
	private String confBtnOKText;
	/**
	 * 由哪一个视图进入需要登录框
	 */
	private InterfaceForJump refresh;
	/**
	 * 跳转哪一个视图
	 */
	private int tagInt = -1;
	// Layout type passed to createModifyDialog: 5 for the plain modify dialog, 7 after a
	// verification code was sent.
	private int type = 5;
	/**
	 * 记录tabhost顺序
	 */
	private int tagSelect = -1;
	/**
	 * 错误信息
	 */
	private String msgs = "";
	// Message of progress dialog 9101; when null, onCreateDialog falls back to the login_waitting
	// string.
	private String proString;
	// Tags checked in onTabChanged while logged out; a matching index becomes tagInt, the tab
	// reopened after login. "select" is excluded there, and initUI adds neither "none" nor any
	// other tag from this list, so in practice only "study" (index 2) triggers the login prompt.
	private String[] activity_name = new String[] { "none", "select", "study" };
	public TabHost tabHost;
	// The login response's "hint" text, shown once in a sure-button dialog after LOGIN_SUCCESS and
	// then cleared.
	private String hintMsg;
	private LinearLayout reviewLayout;
	private ImageView reviewLine;
	// Slide-out menu bound in setMoreView. It is hidden on pause, on touching any tab except the
	// more button, and by most of its own row clicks.
	private ScrollView moreLayout;

	// Set only when the home-mode "more" tab is built. initUI and onResume swap its icon according
	// to getIsChaKan.
	private ImageView bottom_bar_img_select;

	private String phoneNum = null;
	// Colon-separated order ids from a successful login. LOGIN_SUCCESS copies msg.obj into this
	// field before running the refresh callback.
	private String order_ids;

	private boolean isfromlive = false;
	private boolean isFromVideo = false;
	private boolean isFromZhuanye = false;
	private boolean isFromMine = false;
	private boolean isFromMyTingke = false;
	private boolean isFromMyWenzhang = false;
	private boolean IS_FORME_MY_JINDU = false;
	private boolean isFromRobot = false;
	private UserInfoDialog userDialog = null;
	private long exitTime = 0;
	private boolean isFromExpertClass = false; //是否来着专家课堂的button

	// From the intent; the type "dianshi" together with an id opens LectureSetNewActivity
	// directly.
	private String linkedType, activityId;
	// JSON of a clicked push notification, parsed into MNotification in initIntentData.
	private String customStr;
	private boolean isFromVoice = false;
	private boolean isHome = false;
	private boolean isFromFullSetSy = false;

	// Parsed by detail on success; the dianbi menu row reads its user_money and does nothing while
	// this is null.
	private UserInfo userinfo;

	/**
	 * 界面刷新处理
	 */
	private final Handler handler = new Handler() {

		// Runs on the main thread for results posted by the network callbacks.
		@Override
		public void handleMessage(Message msg) {
			// Every message first closes progress dialog 9101, whether or not it carries a
			// success.
			cancelProgressDialog();
			switch (msg.what) {

				case LOGIN_SUCCESS:
					cancelLoginDialog();
					if (hintMsg != null && hintMsg.length() > 0) {
						showSureBtnDialog(null, hintMsg, null);
						hintMsg = null;
					}
					if (refresh != null) {
						// msg.obj is the order_ids string that login puts into the LOGIN_SUCCESS
						// message; only login sends this code.
						order_ids = msg.obj.toString();
						refresh.viewRefresh();
					}
					break;

				case LOGIN_FAILED:
					if (msgs.length() > 0) {
						showToast(msgs);
					}
					break;
				case LOGIN_SEND_CODE_SUCCESS:
					onDataReadyForGetCode();
					break;
				case LOGIN_SET_PWD_SUCCESS:
					onDataReadyForSetPwd();
					break;
				// 10001 is sent by every error callback and by parse failures, and shows the
				// network_lost toast.
				case 10001:
					showToast(R.string.network_lost);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 从首页进入 返回 回首页
	 */
	private void backToDjyNewShouYe() {
		// finish() makes the home page replace this activity instead of stacking on top of it.
		Intent intent = new Intent(this, HomePageActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 获取个人信息
	 */
	private void detail(boolean useCache) {
		// Fetches the user detail with the current token; each outcome ends as a handler message.
		String access_token = MyApplication.getInstance().getAccess_token();

		UserApi userApi = new UserApi();
		userApi.getUserDetail(access_token, new ResponseCallback(){
			@Override
			public void handleError(int code) {
				Log.e(TAG, "\t Error code: " + code);
				handler.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				if (response != null) {
					// ret defaults to 0, so a response without a "ret" key counts as a success.
					int ret = response.optInt("ret", 0);

					// Caches only a non-empty success, and only when useCache is true; onResume
					// passes false, so it never caches.
					if (response.length() > 0 && ret == 0 && useCache) {
						JsonCache.save("v3/user/detail.json", response);
					}
					if (ret == 0) {
						Log.i(TAG, "\t start to parse jdata");
						try {
							// The UserInfo constructor may throw on a malformed response; that
							// path reports 10001 instead of crashing.
							userinfo = new UserInfo(response);
							handler.sendEmptyMessage(GETUSERINFO);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(10001);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						handler.sendEmptyMessage(10002);

					}
				}
			}
		}, useCache);
	}

	/**
	 * 登出
	 */
	private void exitApp() {
		// Sends the startup log before ApiClient is reset and the queued requests are cancelled.
		log(false);
		ApiClient.reset();
		RequestQueue.getInstance().cancelAll();
		MyApplication app = MyApplication.getInstance();
		app.setIsLogin(false);
		app.setAccess_token(null);
		app.setIsCourseDomainRefresh(false);
		// Saved credentials survive logout only when auto-login is on.
		if (!app.isAutoLogin()) {
			app.setLoginNameAndPwd(null, null);
		}
		AndroidUtil.delFolder(null);
		AndroidUtil.delFolder("11");
	}

	// Restores the tab index from saved state, or reads every flag from the current intent. It
	// then rebuilds the tabs and may jump to one of them. On a restore, the flags keep their
	// current values.
	private void initIntentData(Bundle savedInstanceState) {
		/**
		 * 记录activity被回收，系统自动回收时保存信息，以便初始化信息用
		 */
		if (savedInstanceState != null) {
			// getInt returns 0 when the key is missing, which selects the first tab.
			selectedButton = savedInstanceState.getInt("TAB_INDEX");
		} else {
			Intent intent = getIntent();
			if (intent != null) {
				// The current selectedButton is the default: 1 on the first start, or the last
				// value when onNewIntent calls this again.
				selectedButton = intent.getIntExtra("TAB_INDEX",
						selectedButton);
				bottomIndex = intent.getIntExtra("BOTTOMINDEX", -1);
				// Each flag is overwritten, with false when its extra is missing, so a new intent
				// clears flags set by an earlier one.
				isFromExpertClass = intent.getBooleanExtra("ISFROMEXPERTCLASS",
						false);
				isFromVoice = intent.getBooleanExtra("isFromVoice", false);
				isfromlive = intent.getBooleanExtra("isfromlive", false);
				isFromVideo = intent.getBooleanExtra("isFromVideo", false);
				isFromZhuanye = intent.getBooleanExtra("isFromZhuanye", false);
				isFromMine = intent.getBooleanExtra("IS_FROME_MINE", false);
				isFromMyTingke = intent.getBooleanExtra("IS_FROME_MY_TINGKE",
						false);
				isFromMyWenzhang = intent.getBooleanExtra(
						"IS_FORME_MINE_WENZHANG", false);
				IS_FORME_MY_JINDU = intent.getBooleanExtra("IS_FORME_MY_JINDU",
						false);
				isFromRobot = intent.getBooleanExtra("FROM_ROBOT", false);
				isHome = intent.getBooleanExtra("home", false);
				isFromFullSetSy = intent.getBooleanExtra("isFromFullSetSy", false);

				linkedType = intent.getStringExtra("linkedType");

				activityId = intent.getStringExtra("activityId");
				customStr = intent.getStringExtra("customStr");
				// activityId + "" turns the id into the course key; study and comment counts start
				// at "0".
				if (linkedType != null && activityId != null
						&& linkedType.equals("dianshi")) {
					Course course = new Course();
					course.setNewCourse(activityId + "", 0, 0, 0, "false");
					course.setStudyAndCommentNum("0", "0");
					Intent intentThis = new Intent(this,
							LectureSetNewActivity.class);
					intentThis.putExtra("COURSE", course);
					startActivity(intentThis);
				}

				// An intent that carries any action, such as a launcher start, is also treated as
				// home mode.
				if (intent.getAction() != null || isHome) {
					isHome = true;
				}

				try {
					// Empty text and the literal "null" are skipped; only real JSON is parsed and
					// routed through PushHelper.
					if (customStr != null && !customStr.equals("")
							&& !customStr.equals("null")) {
						MNotification notification = GsonUtils.getInstance().getmGson().fromJson(customStr, MNotification.class);
						System.out.println("210611友盟点击li线消息，CourseMainActivity解析成功 即将跳转,content:" + notification.content);
						PushHelper.handleNotificationClick(this, notification);
						System.out.println("210713执行 showAd 77777777");
						MyApplication.getInstance().setIsFromOfflineMsgJump(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("210611友盟点击li线消息，CourseMainActivity解析出错,错误:" + e.toString());
				}
			}
		}

		// initUI clears every tab before adding, so each call rebuilds the whole bar from the
		// current flags. The jump after the call acts on the freshly built tabs.
		initUI();

		//客户端跳界面
		if (isfromlive) {
			// When the optional fourth tab exists, initUI builds five tabs, and index 4 is "more".
			tabHost.getTabWidget().getChildAt(4).performClick();
		} else if (isFromMine) {
			// This counts the tabs in the tab widget.
			int num = tabHost.getTabWidget().getTabCount();
			// isFromMine drops the fourth tab, so the last child is "more".
			tabHost.getTabWidget().getChildAt(num - 1).performClick();
		} else if (isFromMyTingke || IS_FORME_MY_JINDU) {
			// Index 2 is always the "study" tab in initUI's order.
			tabHost.getTabWidget().getChildAt(2).performClick();
		} else if (isFromMyWenzhang) {
			tabHost.getTabWidget().getChildAt(2).performClick();
		}
	}

	/**
	 * 4.4以上进行沉浸栏处理
	 */
	private void initStatusBar() {

		// From KitKat on, the status bar is made translucent, and the status_bar view is sized to
		// fill the space it leaves.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			int statusBarHeight = -1;
			//获取status_bar_height资源的ID
			int resourceId = getResources().getIdentifier("status_bar_height",
					"dimen", "android");
			// getIdentifier returns 0 when the dimen is missing; the height then stays -1 and no
			// view is resized.
			if (resourceId > 0) {
				//根据资源ID获取响应的尺寸值
				statusBarHeight = getResources().getDimensionPixelSize(
						resourceId);
			}
			if (statusBarHeight > 0) {
				mStatusBar = findViewById(R.id.status_bar);
				ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
				layoutParams.height = statusBarHeight;
				mStatusBar.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * 计算下面TabHost图片按钮大小
	 */
	private void judgeSize() {
		// IMGVIEW_HEIGHT of -1 means the sizes have not been computed yet; once it is set, this
		// returns at once for the rest of the process.
		if (MyApplication.getInstance().IMGVIEW_HEIGHT != -1) {
			return;
		}
		try {
			int layoutWidth = AndroidUtil.getLayoutWidth(this);
			int MIN_DISTANCE = AndroidUtil.dip2px(this, 72);

			// 默认button图片宽高
			final int IMG_WIDTH_DEFAULT = 256;
			final int IMG_HEIGHT_DEFAULT = 162;

			// 按钮顶端偏移量
			final int buttonImgTopOffset = 9;
			// On a screen narrower than 72 dp, nothing is stored, so IMGVIEW_HEIGHT stays -1 and
			// the sizing is tried again on the next call.
			if (MIN_DISTANCE > layoutWidth) {
				return;
			}
			// Each image gets half the width left after the 72 dp margin, with a 256:162 aspect.
			// For example, at 1080 px and a 216 px margin: (1080-216)/2 = 432 wide and 432*162/256
			// = 273 high, plus the 9 dp top offset.
			int img_widt = (layoutWidth - MIN_DISTANCE) / 2;
			int img_height = img_widt * IMG_HEIGHT_DEFAULT / IMG_WIDTH_DEFAULT;

			MyApplication.getInstance().IMGVIEW_WIDTH = img_widt;
			MyApplication.getInstance().IMGVIEW_HEIGHT = img_height + AndroidUtil
					.dip2px(this, buttonImgTopOffset);

			// button图片宽高阈值129*81
			if (img_widt <= 129 && img_height <= 81) {
				MyApplication.getInstance().IMG_TYPE = 2;
			} else {
				MyApplication.getInstance().IMG_TYPE = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// After a code was sent, opens modify dialog type 7. OK checks the new password first and then
	// the code before calling set_pwd.
	private void onDataReadyForGetCode() {
		showToast(R.string.forgetpwd_acc_send_success);
		showModifyDialog(7,
				new View.OnClickListener() {
					public void onClick(View view) {
						if(userDialog.getModify() != null && userDialog.getModify().length() > 0){
							if(userDialog.getCodeText() != null && userDialog.getCodeText().length() > 0){
								set_pwd(userDialog.getModify(), userDialog.getCodeText(), phoneNum, false);
							}else{
								showToast(R.string.forgetpwd_acc_send_code_null);
							}						
						}else{
							showToast(R.string.forgetpwd_acc_send_newpwd_null);
						}					
					}
				}, new View.OnClickListener() {
					// Resends the code with needShow false, so its result never reaches the
					// handler.
					public void onClick(View view) {
						showToast(R.string.forgetpwd_acc_send_success);
						get_code(phoneNum, false, false);
					}
				});
	}

	// Closes the modify dialog and shows a confirmation; its OK removes dialog 9107 and opens the
	// login screen.
	private void onDataReadyForSetPwd() {
		cancelModifyDialog();
		showSureBtnDialog(null,
				getResources()
						.getString(R.string.dialog_userinfo_newpwd_success),
				new View.OnClickListener() {

					public void onClick(View v) {
						removeDialog(9107);
						showLoginDialog(refresh);
					}
				});
	}

	// Touch listeners run before the tab's own click handling, so they can hide the menu and fix
	// the highlight on each touch.
	private void setTabWidgetTouch() {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			// Final copy of the loop index, captured by the listener to know which tab it belongs
			// to.
			final int tabIndex = i;
			tabHost.getTabWidget().getChildTabViewAt(i).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (moreLayout != null) {
						if (v.getId() != R.id.bottom_bar_img_more) {
							moreLayout.setVisibility(View.GONE);
						}
					}
					// Touching "select" while it is already the tracked tab (tagSelect 1)
					// broadcasts COURSEORVIPTAG 0 to the course screen.
					if (v.getId() == R.id.bottom_bar_img_select && tagSelect == 1) {
						Intent intent = new Intent();
						intent.setAction("course_lecture_msg");
						intent.putExtra("COURSEORVIPTAG", 0);
						sendBroadcast(intent);
					}
					// Marks only the touched tab as selected and pressed and clears all the
					// others.
					for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
						tabHost.getTabWidget().getChildTabViewAt(i).setSelected(i == tabIndex);
						tabHost.getTabWidget().getChildTabViewAt(i).setPressed(i == tabIndex);
					}
					// Returning false lets the normal tab switch still run after this handler.
					return false;
				}
			});
		}

	}

	
	
	// removeDialog also drops the cached instance, so the next showDialog rebuilds the dialog from
	// the current fields.
	protected void cancelConfDialogRed() {
		removeDialog(9105);
	}
	
	public void cancelLoginDialog() {
		removeDialog(DIALOG_LOGIN);
	}
	
	protected void cancelModifyDialog() {
		removeDialog(9112);

	}
	
	protected void cancelProgressDialog() {
		removeDialog(9101);
	}
	
	// Catches back on key-down before the views see it. The checks run in this order: home mode,
	// voice mode, robot, then plain finish.
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {

				//从首页返回首页
				if (isHome) {
					backToDjyNewShouYe();
					return true;
				}

				//自助平台跳过来的
				if (isFromVoice) {
					if (isFromRobot) {
						Intent intent = new Intent(this, CompleteHomePageActivity.class);
						startActivity(intent);
						finish();
						return true;
					} else {
						// In voice mode without robot, back from the study tab goes to tab 1, the
						// voice auxiliary tab; from any other tab it finishes.
						if ("study".equals(tabHost.getCurrentTabTag())) {
							//听课 -> 自助平台
							tabHost.getTabWidget().getChildAt(1).performClick();
						} else {
							finish(); //退出程序
						}
						return true;
					}
				}

				if (isFromRobot) {
					Intent intent = new Intent(this, CompleteHomePageActivity.class);
					startActivity(intent);
					finish();
					return true;
				}

				finish();
				return true;
			}
		}
		// Key-up events and all other keys go to the default handling.
		return super.dispatchKeyEvent(event);
	}

	// Requests a mobile verification code. Only when needShow is true does the result reach the
	// handler as LOGIN_SEND_CODE_SUCCESS or LOGIN_FAILED.
	void get_code(String mobile, boolean needShow, boolean useCache) {

		UserApi userApi = new UserApi();
		userApi.getMobileCode(mobile, 1, new ResponseCallback(){
			@Override
			public void handleError(int code) {
				handler.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret");
				// Kept so that LOGIN_FAILED can toast the server's message.
				msgs = response.optString("msg");

				if (needShow) {
					if (ret == 0) {
						handler.sendEmptyMessage(LOGIN_SEND_CODE_SUCCESS);
					} else {
						handler.sendEmptyMessage(LOGIN_FAILED);
					}
				}
			}
		}, useCache);
	}

	// The order of addTab sets the indices used elsewhere: 0 "vip", 1 "select", 2 "study", 3 an
	// optional fourth tab, and "more" last. Every call starts from an empty bar.
	public void initUI() {

		tabHost.clearAllTabs();
		tabHost.setPadding(tabHost.getPaddingLeft(), tabHost.getPaddingTop(),
				tabHost.getPaddingRight(), tabHost.getPaddingBottom());
		tabHost.addTab(tabHost
				.newTabSpec("vip")
				.setIndicator(
						LayoutInflater.from(this).inflate(
								R.layout.coursemain_view_buy, null))
				.setContent(new Intent(this, VIPChooseActivity.class)));

		if (isFromExpertClass) { //专家课堂
			Intent intent = new Intent(this, ExpertCoursesActivity.class);
			if (isFromRobot) {
				intent.putExtra("FROM_ROBOT", true);
			}
			// Expert mode also forces the starting tab to index 0.
			selectedButton = 0;
			tabHost.addTab(tabHost.newTabSpec("select")
					.setIndicator(
							LayoutInflater.from(CourseMainActivity.this)
									.inflate(R.layout.coursemain_view_select,
											null)).setContent(intent));

		} else if (isFromVoice) {
			// Voice mode uses its own content and indicator for tab 1; FROM_ROBOT is passed on so
			// the embedded screen knows where it came from.
			Intent intent = new Intent(this, VoiceAuxiliaryActivity.class);
			if (isFromRobot) {
				intent.putExtra("FROM_ROBOT", true);
			}
			tabHost.addTab(tabHost
					.newTabSpec("select")
					.setIndicator(
							LayoutInflater.from(CourseMainActivity.this)
									.inflate(
											R.layout.coursemain_view_select_voice,
											null))
					.setContent(intent));

		} else if (isHome) {
			tabHost.addTab(tabHost
					.newTabSpec("select")
					.setIndicator(
							LayoutInflater.from(CourseMainActivity.this)
									.inflate(
											R.layout.coursemain_view_select_home_faxian,
											null))
					.setContent(new Intent(CourseMainActivity.this, StartActivityNew.class))
			);
		} else if (isFromRobot) {
			Intent intent = new Intent(this, CoursesActivity.class);
			// Forwards the robot's question text to CoursesActivity.
			intent.putExtra("QUESTION_STRING", getIntent().getStringExtra("QUESTION_STRING"));
			tabHost.addTab(tabHost.newTabSpec("select")
					.setIndicator(
							LayoutInflater.from(CourseMainActivity.this)
									.inflate(R.layout.coursemain_view_select,
											null)).setContent(intent));
		} else { //发现界面
			// Group choice 0 shows the course center; any other group shows CoursesActivity.
			if (MyApplication.getInstance().getGroupChoose() == 0) {
				tabHost.addTab(tabHost
						.newTabSpec("select")
						.setIndicator(
								LayoutInflater
										.from(CourseMainActivity.this)
										.inflate(
												R.layout.coursemain_view_select,
												null))
						.setContent(
								new Intent(CourseMainActivity.this,
										SelectCourseCenterActivity.class)));
			} else {
				tabHost.addTab(tabHost.newTabSpec("select")
						.setIndicator(
								LayoutInflater.from(CourseMainActivity.this)
										.inflate(R.layout.coursemain_view_select,
												null)).setContent(new Intent(CourseMainActivity.this, CoursesActivity.class))
				);

			}
		}

		// The study intent gets at most one of the expert, live or zhuanye flags, in that
		// priority, plus the independent jindu and tingke flags.
		Intent intentStudy = new Intent(CourseMainActivity.this, StudyActivity.class);

		if (isFromExpertClass) {
			intentStudy.putExtra("ISFROMEXPERTCLASS", isFromExpertClass);
		} else if (isfromlive) {
			intentStudy.putExtra("isfromlive", isfromlive);
		} else if (isFromZhuanye) {
			intentStudy.putExtra("isFromZhuanye", isFromZhuanye);
		}
		if (IS_FORME_MY_JINDU) {
			intentStudy.putExtra("IS_FORME_MY_JINDU", IS_FORME_MY_JINDU);
		}
		if (isFromMyTingke) {
			intentStudy.putExtra("IS_FROME_MY_TINGKE", isFromMyTingke);
		}

		if (isHome) {
			tabHost.addTab(tabHost
					.newTabSpec("study")
					.setIndicator(
							LayoutInflater.from(CourseMainActivity.this)
									.inflate(
											R.layout.coursemain_view_select_listen,
											null))
					.setContent(intentStudy));
		} else if (isFromVoice) {
			tabHost.addTab(tabHost
					.newTabSpec("study")
					.setIndicator(
							LayoutInflater.from(CourseMainActivity.this)
									.inflate(
											R.layout.coursemain_view_study_voice,
											null))
					.setContent(
							new Intent(CourseMainActivity.this,
									VoiceStatisticsActivity.class)));
		} else {
			tabHost.addTab(tabHost
					.newTabSpec("study")
					.setIndicator(
							LayoutInflater.from(CourseMainActivity.this)
									.inflate(R.layout.coursemain_view_study,
											null)).setContent(intentStudy));
		}

		// Fourth slot: none in voice mode; the apply notice for group 12 outside home mode; none
		// when isFromMine; a second "vip" tab in home mode; otherwise the face-teaching tab.
		if (isFromVoice) {
			//自助平台
		} else if (MyApplication.getInstance().getGroupChoose() == 12 && !isHome) {
			tabHost.addTab(tabHost
					.newTabSpec("partyinfo")
					.setIndicator(
							LayoutInflater.from(CourseMainActivity.this).inflate(
									R.layout.coursemain_view_apply, null))
					.setContent(
							new Intent(CourseMainActivity.this,
									ApplyMainNoticeActivity.class)));
		} else {
			if (isFromVoice || isFromMine) { //屏蔽我的界面
			} else {
				if (isHome) {
					tabHost.addTab(tabHost
							.newTabSpec("vip")
							.setIndicator(
									LayoutInflater.from(CourseMainActivity.this).inflate(
											R.layout.coursemain_view_select_vip, null))
							.setContent(
									new Intent(CourseMainActivity.this,
											VIPChooseActivity.class)));
				} else {
					tabHost.addTab(tabHost
							.newTabSpec("partyinfo")
							.setIndicator(
									LayoutInflater.from(CourseMainActivity.this).inflate(
											R.layout.coursemain_view_partyinfo, null))
							.setContent(
									new Intent(CourseMainActivity.this,
											FaceTeachRecyHeaderActivity.class)));
				}
			}
		}

		// The "more" tab opens VoiceInfoActivity in voice mode and SettingActivity otherwise,
		// carrying the one flag that matched.
		Intent intent = new Intent();
		if (isFromExpertClass) {
			intent.putExtra("ISFROMEXPERTCLASS", isFromExpertClass);
			intent.setClass(this, SettingActivity.class);
		} else if (isFromVoice) {
			intent.putExtra("isFromVoice", isFromVoice);
			intent.setClass(this, VoiceInfoActivity.class);
		} else if (isfromlive) {
			intent.putExtra("isfromlive", isfromlive);
			intent.setClass(this, SettingActivity.class);
		} else if (isFromZhuanye) {
			intent.putExtra("isFromZhuanye", isFromZhuanye);
			intent.setClass(this, SettingActivity.class);
		} else {
			intent.setClass(this, SettingActivity.class);
		}

		if (isFromVoice) {
			tabHost.addTab(tabHost
					.newTabSpec("more")
					.setIndicator(
							LayoutInflater.from(CourseMainActivity.this).inflate(
									R.layout.coursemain_view_more_voice, null))
					.setContent(intent));
		} else if (isHome) {

			// The indicator view is kept so that its icon can be swapped later by onResume.
			View view = LayoutInflater.from(CourseMainActivity.this).inflate(
					R.layout.coursemain_view_select_mine, null);
			tabHost.addTab(tabHost
					.newTabSpec("more")
					.setIndicator(view)
					.setContent(intent));

			bottom_bar_img_select = (ImageView) view
					.findViewById(R.id.bottom_bar_img_select);

			if (MyApplication.getInstance().getIsChaKan()) {
				bottom_bar_img_select
						.setImageResource(R.drawable.selector_start_activity_new_mine);
			} else {
				bottom_bar_img_select
						.setImageResource(R.drawable.red_selector_start_activity_new_mine);
			}

		} else {
			tabHost.addTab(tabHost
					.newTabSpec("more")
					.setIndicator(
							LayoutInflater.from(CourseMainActivity.this).inflate(
									R.layout.coursemain_view_more, null))
					.setContent(intent));
		}

		// runTabHost must come after all addTab calls, since it walks the tab children and selects
		// a tab.
		runTabHost();
	}

	// Sends a "startup" log; both callbacks ignore the result.
	void log(boolean useCache) {
		SystemManager systemManager = new SystemManager();
		systemManager.sendLog("startup", new ResponseCallback(){
			@Override
			public void handleError(int code) {

			}

			@Override
			public void handleResponse(JSONObject response) {

			}
		}, useCache);
	}
	
	// Logs in with the given credentials and reports back through the handler; a null name or
	// password returns without a request.
	void login(final String j_username, final String j_password,
			final boolean isAutoLogin, boolean useCache) {
		if (null == j_username || null == j_password) {
			return;
		}
		AuthManager authManager  = new AuthManager();
		authManager.login(j_username, j_password, new ResponseCallback(){
			@Override
			public void handleError(int code) {

				// Any transport error marks the app as logged out and shows the network toast.
				cancelProgressDialog();
				Log.e(TAG, "\t Error code: " + code);
				handler.sendEmptyMessage(10001);
				MyApplication.getInstance().setIsLogin(false);
				System.out.println("08192022 登录7");
			}

			@Override
			public void handleResponse(JSONObject response) {

				cancelProgressDialog();
				if (response != null) {
					// ret defaults to 0, and msg defaults to "" so the LOGIN_FAILED toast is
					// skipped when the server sends none.
					int ret = response.optInt("ret", 0);
					msgs = response.optString("msg", "");
					if (ret == 0) {
						Log.i(TAG, "\t start to parse jdata");
						try {
							String orderIds = response.optString("order_ids");
							hintMsg = response.optString("hint");
							AndroidUtil.onLoginDataReady(response, j_username, j_password, isAutoLogin);
							// The order ids travel as msg.obj; handleMessage copies them into
							// order_ids before running the refresh callback.
							Message msg = new Message();
							msg.obj = orderIds;
							msg.what = LOGIN_SUCCESS;
							MyApplication.getInstance().getOrgBelong();
							handler.sendMessage(msg);
							System.out.println("08192022 登录4");

						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(10001);
							MyApplication.getInstance().setIsLogin(false);
						}

					} else if (ret == 10021) {
						System.out.println("08192022 登录9  10021");
						LoginTools.getInstance(CourseMainActivity.this).showAlreadyCanAccount(CourseMainActivity.this, msgs);

					} else {
						Log.i(TAG, "\t jdata == null");
						handler.sendEmptyMessage(LOGIN_FAILED);
						MyApplication.getInstance().setIsLogin(false);
						System.out.println("08192022 登录6");
					}

				}

			}

			},useCache);
	}

	/**
	 * 将回调结果转给 StartActivityNew 处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded by request code to the live StartActivityNew instance, if there is
		// one.
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("回调activity的这里4444");
		if (StartActivityNew.getObj() != null) {
			StartActivityNew.getObj().onTabActivityResult(requestCode);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isFirstYinSi = MyApplication.getInstance().isFirstYinSi();
		// Push starts only once the privacy flag from isFirstYinSi is false.
		if (!isFirstYinSi) { //隐私协议不开启id--> 不开启友盟服务
			PushAgent.getInstance(this).onAppStart();
		}

		// Tracked so that finishAllActivity in onEventMainThread can close this activity too.
		MyActivityManager.getInstance().pushActivity(this);  // 将此Activity推入栈中
		// Delivers the HideTabHostEvent and String events to the onEventMainThread methods;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
		Log.i(TAG, "oncreate");

		setContentView(R.layout.activity_coursemain);

		StatusBarUtils.initStatusBar(this);

		// tabHost must be set before initIntentData, which builds the tabs.
		tabHost = getTabHost();
		// setMoreView must run before runTabHost, whose selectedButton 6 path reads moreLayout.
		setMoreView();

		initIntentData(savedInstanceState);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds each dialog from the fields set just before showDialog; the caches are cleared by
		// the removeDialog calls.
		DialogFactory dialogFactory = new DialogFactory();
		switch (id) {
			case 9101:
				if (null == proString) {
					proString = getResources().getString(R.string.login_waitting);
				}
				return dialogFactory.createProgressDialog(this, proString);
			case DIALOG_LOGIN:
				final LoginDialog loginDialog = new LoginDialog(this);
				// The login dialog gets the current refresh callback, the one LOGIN_SUCCESS also
				// runs.
				loginDialog.setViewRefresh(refresh);
				loginDialog.setButton(new View.OnClickListener() {
					public void onClick(View v) {
						AndroidUtil.hideSoftInput(v);
						//账号密码正则判断
						if (loginDialog.validNameAndPwd()) {
							cancelProgressDialog();
							showProgressDialog(null);
							login(loginDialog.getAccount(),
									loginDialog.getPwd(),
									loginDialog.getIsAutoLogin(), false);
						} else {
							// Invalid input shows a toast and hands control back to the name field
							// through returnForNameTxt.
							showToast(R.string.login_no);
							loginDialog.returnForNameTxt();
						}

					}
				}, new View.OnClickListener() {
							public void onClick(View v) {
								removeDialog(DIALOG_LOGIN);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(CourseMainActivity.this,
										CommonRegistActivity.class);
								startActivity(intent);
								removeDialog(DIALOG_LOGIN);
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								cancelLoginDialog();
								Intent intent = new Intent(CourseMainActivity.this,
										CommonForgotPwdActivity.class);
								startActivity(intent);
							}
						});
				return loginDialog;
			case 9107:
				// With no listener set, OK just closes the dialog.
				if (confOKListener == null) {
					confOKListener = new View.OnClickListener() {
						public void onClick(View v) {
							removeDialog(9107);
						}
					};
				}
				return dialogFactory.createLogoutDialog(this, confTitle, confInfo, confOKListener);
			case 9112:
				// Kept in userDialog so that the type-7 click handlers can read the new password
				// and code back.
				userDialog = (UserInfoDialog) dialogFactory
						.createModifyDialog(this, type, null, -1, confOKListener, new View.OnClickListener() {
							public void onClick(View v) {
								cancelModifyDialog();
							}
						}, infoOKListener);
				return userDialog;
			case 9105:
				// The title is confTitle, which showConfDialogRed fills from its confInfo
				// argument.
				return dialogFactory.createCustomDialogRed(this,
						confTitle, null, confBtnOKText, null, confOKListener,
						cancelListener, false);

			default:
				return null;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered first, so no event arrives while teardown runs.
		EventBus.getDefault().unregister(this);

		Log.i(TAG, "onDestroy");

		// Stops the playback service together with this activity.
		stopService(new Intent(CourseMainActivity.this,
				M4aVideoPlayService.class));
		// Drops pending handler messages so that none runs against a destroyed activity.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onDestroy();

	}

	// Hides the bottom bar with a blue status bar, or shows it again with a green one;
	// findViewById is null-checked each time.
	public void onEventMainThread(HideTabHostEvent event) {
		if (event.mIsHide) {
			if (findViewById(R.id.main_view_rel_bom) != null) {
				findViewById(R.id.main_view_rel_bom).setVisibility(View.GONE);
			}
			if (mStatusBar != null) {
				mStatusBar.setBackgroundColor(getResources().getColor(R
						.color.color_title_blue));
			}
		} else {
			if (findViewById(R.id.main_view_rel_bom) != null) {
				findViewById(R.id.main_view_rel_bom).setVisibility(View.VISIBLE);
			}
			if (mStatusBar != null) {
				mStatusBar.setBackgroundColor(getResources().getColor(R
						.color.color_title_green));
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same checks and order as dispatchKeyEvent, for back presses that reach this method.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			//从首页返回首页
			if (isHome) {
				backToDjyNewShouYe();
				return true;
			}

			if (isFromVoice) {
				if (isFromRobot) {
					Intent intent = new Intent(this, CompleteHomePageActivity.class);
					startActivity(intent);
					finish();
					return true;
				} else {
					if ("study".equals(tabHost.getCurrentTabTag())) {
						//听课 -> 自助平台
						tabHost.getTabWidget().getChildAt(1).performClick();
					} else {
						finish(); //退出程序
					}
					return true;
				}
			}

			if (isFromRobot) {
				Intent intent = new Intent(this, CompleteHomePageActivity.class);
				startActivity(intent);
				finish();
				return true;
			}

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent; passing null state forces the intent
		// path and a full rebuild of the tabs.
		setIntent(intent);
		initIntentData(null);
	}

	@Override
	public void onPause() {
		Log.i(TAG, "onPause");
		// The menu is closed whenever the activity leaves the foreground.
		moreLayout.setVisibility(View.GONE);
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		System.out.println("回调activity的这里3333");
		// Forwards permission results to the activity of the current tab, where the request was
		// made.
		Activity currentActivity = getLocalActivityManager().getCurrentActivity();
		currentActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();

		LinkedME.getInstance().setImmediate(true);
		Log.i(TAG, "onResume() bottomIndex = " + bottomIndex);
		//用户信息更新
		if (MyApplication.getInstance().isLogin() && !MyApplication.getInstance().isFromNotify()) {
			detail(false);
		}
		//底部切换
		if (bottomIndex >= 0) {
			if (tabHost != null) {
				// Switching to index 4 first calls saveToSetLogin.
				if (bottomIndex == 4) {
					MyApplication.getInstance().saveToSetLogin();
				}
				tabHost.setCurrentTab(bottomIndex);
			}
			// Reset so that the requested tab is applied only once.
			bottomIndex = -1;
		}

		// Refreshes the home "mine" icon, whose look depends on getIsChaKan.
		if (bottom_bar_img_select != null) {
			if (MyApplication.getInstance().getIsChaKan()) {
				bottom_bar_img_select
						.setImageResource(R.drawable.selector_start_activity_new_mine);
			} else {
				bottom_bar_img_select
						.setImageResource(R.drawable.red_selector_start_activity_new_mine);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the tab index is saved; initIntentData restores it.
		outState.putInt("TAB_INDEX", selectedButton);
	}

	// Installs the touch and tab-change listeners, then selects the starting tab and hides tabs
	// for the current mode. It is called at the end of initUI and again by runView.
	public void runTabHost() {

		setTabWidgetTouch();

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				Log.i(TAG, "tagSelect = " + tagSelect + "  tabId"
						+ " = " + tabId);
				System.out.println("230221---111--选中 听课  tagselect = " + tagSelect + ", tabid= " + tabId);

				// In home mode the status bar is green on "select" and opaque black on every other
				// tab.
				if (isHome && mStatusBar != null) {
					if (tabId.equals("select")) {
						mStatusBar.setBackgroundColor(getResources().getColor(
								R.color.color_title_green));
					} else {
						mStatusBar.setBackgroundColor(0xFF000000);
					}
				}

				if (tabId.equals("more")) {
					// the "more" tab needs no extra handling here
				} else if (tabId.equals("partyinfo")) {
					if (MyApplication.getInstance().getGroupChoose() == 12) {
						Intent intent = new Intent(CourseMainActivity.this, ApplyMainNoticeActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(CourseMainActivity.this, FaceTeachRecyHeaderActivity.class);
						startActivity(intent);
					}
					if (tagSelect != 3) {
						System.out.println("230221-----我的 -  面授= " + tagSelect + ", tabid= " + tabId);
						tabHost.setCurrentTab(1);
					}
				} else if (tabId.equals("live")) {
					tabHost.setCurrentTab(4);
					tagSelect = 5;
				} else if (tabId.equals("vip") && !isHome) {
					tabHost.setCurrentTab(0);
					tagSelect = 0;
				} else {

					// Other tags are mapped to a number by AndroidUtil.getViewNameByTag.
					tagSelect = AndroidUtil.getViewNameByTag(tabId);
				}
				// Rebinds the menu on each change, so its role- and group-based visibility follows
				// the current state.
				setMoreView();
				// While logged out, choosing "study" bounces back to tab 1 and asks for login. The
				// callback reopens tagInt, here 2, and posts "study_login".
				if (!MyApplication.getInstance().isLogin()) {
					for (int i = 0; i < activity_name.length; i++) {
						if (tabId.equals(activity_name[i])
								&& !(tabId.equals("select"))) {
							Log.i(TAG, "tabId = " + tabId);
							tagInt = i;
							tabHost.setCurrentTab(1);
							showLoginDialog(new InterfaceForJump() {
								// 登录成功后执行该方法
								@Override
								public void viewRefresh() {
									System.out.println("211208 发现切换到听课 登录"
											+ "成功后");
									EventBus.getDefault().post("study_login");
									tabHost.setCurrentTab(tagInt);
									tagSelect = tagInt;
									if (order_ids != null
											&& !order_ids.equals("")) {
										order_ids.split(":");
									}

								}
							});
						}
					}

				}
			}
		});
		judgeSize();
		//重新进入课程界面时    选择哪一个
		if (selectedButton == 6) {
			selectedButton = 0;
			bottomIndex = -1;
			handler.post(new Runnable() {
				public void run() {
					LinearLayout courseMainCard = ((LinearLayout) moreLayout.findViewById(R.id.course_main_more_card));
					courseMainCard.performClick();

				}
			});
		} else if (selectedButton == 7) {
			selectedButton = 1;
			bottomIndex = -1;

			handler.post(new Runnable() {
				public void run() {
					Intent intent = new Intent();
					intent.setAction("course_lecture_msg");
					intent.putExtra("COURSEORVIPTAG", 3);
					sendBroadcast(intent);
				}
			});
		}

		// Selecting the tab fires onTabChanged, so its login and redirect rules also apply to the
		// starting tab.
		tabHost.setCurrentTab(selectedButton);

		// Expert mode hides the "vip" tab and the fourth tab; voice and home modes hide only
		// "vip".
		if (isFromExpertClass) {
			tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);
			tabHost.getTabWidget().getChildTabViewAt(3).setVisibility(View.GONE);
		}
		if (isFromVoice) {
			tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);
		}

		if (isHome) {
			tabHost.getTabWidget().getChildTabViewAt(0).setVisibility(View.GONE);
		}

		// Opens index 4, "more" when the fourth tab exists, by simulating a click.
		if (isFromFullSetSy) {
			tabHost.getTabWidget().getChildAt(4).performClick();
		}

		if (MyApplication.getInstance().getGroupChoose() != 0) {
			MyApplication.getInstance().getGroupChoose();
		}

	}

	/**
	 * 设置延迟加载点击事件
	 */
	public void runView() {
		// Runs runTabHost again after 100 ms on a new handler of the calling thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runTabHost();
			}
		}, 100);

	}

	// Closes the red dialog and opens the face-teaching and order screens. The order detail opens
	// only for a non-null array with fewer than two ids, using the full order_ids string.
	protected void selectOrderPay(final String[] str) {
		cancelConfDialogRed();
		startActivity(new Intent(this, FaceTeachRecyHeaderActivity.class));
		startActivity(new Intent(this, PartyOrderActivity.class));
		if (str != null && str.length < 2) {
			Intent intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("NEWSNO", order_ids);
			startActivity(intent);
		}

	}

	public void setMoreView() {
		// Binds every row of the menu. It is called from onCreate and on each tab change, so the
		// listeners are set again every time.
		moreLayout = (ScrollView) this.findViewById(R.id.course_main_more_rel);
		LinearLayout purseLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_mypurse);
		LinearLayout dianbiLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_dianbi);
		LinearLayout financialLayout = (LinearLayout) moreLayout //财务管理
				.findViewById(R.id.course_main_more_financialmanagement);
		ImageView financialLayoutLine = (ImageView) moreLayout //财务管理线
				.findViewById(R.id.course_main_more_financialmanagement_line);

		LinearLayout shopLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_card);
		LinearLayout vipLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_vip);
		// The VIP row is shown only for group choice 0.
		if (MyApplication.getInstance().getGroupChoose() != 0) {
			vipLayout.setVisibility(View.GONE);
		}
		LinearLayout userLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_userinfo);
		LinearLayout messageLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_msg);
		LinearLayout xtmsgLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_xtmsg);
		LinearLayout collectLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_cang);
		LinearLayout newsLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_news);
		LinearLayout groupLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_group);
		LinearLayout billLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_billboard);
		LinearLayout setLayout = (LinearLayout) moreLayout
				.findViewById(R.id.course_main_more_set);

		//问卷模块
		reviewLayout = (LinearLayout) moreLayout.findViewById(R.id.course_main_more_review);
		reviewLine = (ImageView) moreLayout.findViewById(R.id.course_main_more_review_line);
		// The questionnaire row and its divider show only when getIslisrea is 1.
		if (MyApplication.getInstance().getIslisrea() == 1) {
			reviewLayout.setVisibility(View.VISIBLE);
			reviewLine.setVisibility(View.VISIBLE);
		} else {
			reviewLayout.setVisibility(View.GONE);
			reviewLine.setVisibility(View.GONE);
		}

		final String info = getResources().getString(R.string.select_pay_info);
		final String select_pay = getResources().getString(R.string.select_pay);

		String roleStr = MyApplication.getInstance().getRole();
		MyApplication.getInstance().getTmpRole();
		// The finance row and its line show only for the role ROLE_FINANCE.
		if (roleStr != null && roleStr.equals("ROLE_FINANCE")) { //如果有会计角色则显示   财务管理
			financialLayout.setVisibility(View.VISIBLE);
			financialLayoutLine.setVisibility(View.VISIBLE);
		} else {
			financialLayout.setVisibility(View.GONE);
			financialLayoutLine.setVisibility(View.GONE);
		}
		purseLayout.setVisibility(View.VISIBLE);
		purseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreLayout.setVisibility(View.GONE);
				Intent intent = new Intent(CourseMainActivity.this, MarketPurseActivity.class);
				startActivity(intent);
			}
		});
		dianbiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CourseMainActivity.this, DianBiDetailActivity.class);
				Bundle bundle = new Bundle();
				// The click does nothing until detail has filled userinfo.
				if (userinfo == null) {
					return;
				}
				bundle.putString("dianbiremain", userinfo.user_money);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		financialLayout.setOnClickListener(new View.OnClickListener() { //财务管理跳转
			@Override
			public void onClick(View view) {
				moreLayout.setVisibility(View.GONE);
				Intent intent = new Intent(CourseMainActivity.this, MarketAccountingActivity.class);
				startActivity(intent);
			}
		});

		shopLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches to tab 0 first, then broadcasts COURSEORVIPTAG 2 for the shop view.
				moreLayout.setVisibility(View.GONE);
				tabHost.setCurrentTab(0);
				Intent intent = new Intent();
				intent.setAction("course_lecture_msg");
				intent.putExtra("COURSEORVIPTAG", 2);
				sendBroadcast(intent);
			}
		});
		vipLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreLayout.setVisibility(View.GONE);
				tabHost.setCurrentTab(0);
			}
		});
		userLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moreLayout.setVisibility(View.GONE);
				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(CourseMainActivity.this, UserInfoActivity.class);
					startActivity(intent);
				} else {
					// After login, order ids that getOrderIds maps to "" show the pay dialog; OK
					// pays and cancel opens the profile. order_ids is then recorded through
					// setOrderIds. Without order ids, the profile opens at once.
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {

							if (order_ids != null && !order_ids.equals("")) {
								final String[] payarr = order_ids.split(":");
								String orderIds = MyApplication.getInstance().getOrderIds(order_ids);
								if (orderIds.equals("")) {
									showConfDialogRed(null, info, select_pay, new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													selectOrderPay(payarr);
												}
											}, null, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													cancelConfDialogRed();
													Intent intent = new Intent(CourseMainActivity.this,
															UserInfoActivity.class);
													startActivity(intent);

												}
											}, null);
									MyApplication.getInstance().setOrderIds(order_ids);
								}
							} else {
								Intent intent = new Intent(CourseMainActivity.this,
										UserInfoActivity.class);
								startActivity(intent);
							}

						}
					});
				}
			}
		});
		// Opens the notice screen whether or not the user is logged in.
		xtmsgLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//登录和未登录情况下均可以跳转
				Intent intent = new Intent(CourseMainActivity.this, NotificationDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", "通知消息");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		messageLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				moreLayout.setVisibility(View.GONE);

				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(CourseMainActivity.this,
							MessageActivity.class);
					startActivity(intent);
				} else {
					// Same order-id check as the profile row, with the message screen as the
					// target.
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {

							if (order_ids != null && !order_ids.equals("")) {
								final String[] payarr = order_ids.split(":");
								String orderIds = MyApplication.getInstance().getOrderIds(order_ids);
								if (orderIds.equals("")) {
									showConfDialogRed(null, info, select_pay, new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													selectOrderPay(payarr);
												}
											}, null, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													cancelConfDialogRed();
													Intent intent = new Intent(CourseMainActivity.this,
															MessageActivity.class);
													startActivity(intent);

												}
											}, null);
									MyApplication.getInstance().setOrderIds(order_ids);
								}
							} else {
								Intent intent = new Intent(CourseMainActivity.this, MessageActivity.class);
								startActivity(intent);
							}
						}
					});
				}
			}
		});
		collectLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				moreLayout.setVisibility(View.GONE);
				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(CourseMainActivity.this,
							CartActivity.class);
					startActivity(intent);
				} else {
					// Same order-id check again, with the cart as the target.
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							if (order_ids != null && !order_ids.equals("")) {
								final String[] payarr = order_ids.split(":");
								String orderIds = MyApplication.getInstance().getOrderIds(order_ids);
								if (orderIds.equals("")) {

									showConfDialogRed(null, info, select_pay, new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													selectOrderPay(payarr);
												}
											}, null, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													cancelConfDialogRed();

													Intent intent = new Intent(CourseMainActivity.this,
															CartActivity.class);
													startActivity(intent);

												}
											}, null);
									MyApplication.getInstance().setOrderIds(order_ids);
								}
							} else {
								Intent intent = new Intent(CourseMainActivity.this,
										CartActivity.class);
								startActivity(intent);
							}

						}
					});
				}
			}
		});
		newsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreLayout.setVisibility(View.GONE);
				Intent intent = new Intent(CourseMainActivity.this,
						NewsActivity.class);
				startActivity(intent);

			}
		});
		// The group screen needs a login; the login callback opens it once login completes.
		groupLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreLayout.setVisibility(View.GONE);
				//需要判断是否登陆
				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(CourseMainActivity.this,
							DianGroupActivity.class);
					startActivity(intent);
				} else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							Intent intent = new Intent(CourseMainActivity.this,
									DianGroupActivity.class);
							startActivity(intent);
						}
					});

				}

			}
		});
		billLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreLayout.setVisibility(View.GONE);
				Intent intent = new Intent(CourseMainActivity.this,
						BillBoardActivity.class);
				startActivity(intent);

			}
		});
		setLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreLayout.setVisibility(View.GONE);
				Intent intent = new Intent(CourseMainActivity.this,
						SetActivity.class);
				startActivity(intent);
			}
		});


		reviewLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The questionnaire needs a login; without one, only a toast is shown and the menu
				// stays open.
				if (!MyApplication.getInstance().isLogin()) {
					ToastUtil.showToast(CourseMainActivity.this, "请先登录");
				} else {
					moreLayout.setVisibility(View.GONE);
					Intent intent = new Intent(CourseMainActivity.this, ReviewActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	void set_pwd(String password, String code, String mobile, boolean useCache) {

		AuthManager authManager  = new AuthManager();
		// Success posts LOGIN_SET_PWD_SUCCESS, which leads to onDataReadyForSetPwd; a non-zero ret
		// toasts the server message via LOGIN_FAILED.
		authManager.setPassword(password, code, phoneNum, new ResponseCallback() {
			@Override
			public void handleError(int code) {
				Log.e(TAG, "\t Error code: " + code);
				handler.sendEmptyMessage(10001);

			}

			@Override
			public void handleResponse(JSONObject response) {
				// ret defaults to 0 when the key is missing, which counts as success.
				int ret = response.optInt("ret", 0);
				msgs = response.optString("msg", "");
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
		},useCache);
	}

	void showConfDialogRed(String title, String confInfo,
			String btnOKText, View.OnClickListener okListener, String category,
			View.OnClickListener cancelListener, String[] all) {
		// Removes the old instance so that onCreateDialog rebuilds 9105 with the new texts and
		// listeners.
		removeDialog(9105);
		confTitle = confInfo;
		confBtnOKText = btnOKText;
		confOKListener = okListener;
		this.cancelListener = cancelListener;
		showDialog(9105);
	}

	// Opens the login screen as its own activity.
	public void showLoginDialog(InterfaceForJump refreshView) {
		Intent intent = new Intent(CourseMainActivity.this,
				CommonLoginActivity.class);
		startActivity(intent);

	}

	protected void showModifyDialog(int type, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		// Fills the fields read by onCreateDialog case 9112; the cancel listener goes to
		// infoOKListener, the dialog's third button.
		removeDialog(9112);
		this.type = type;
		confOKListener = okListener;
		infoOKListener = cancelListener;
		showDialog(9112);
	}

	/**
	 * 修改填写信息
	 */

	protected void showModifyDialog(View.OnClickListener okListener) {
		// Type 5 variant; infoOKListener keeps whatever the previous call set.
		removeDialog(9112);
		this.type = 5;
		confOKListener = okListener;
		showDialog(9112);
	}
	
	// A null text makes onCreateDialog use the default login_waitting message.
	public void showProgressDialog(String pOString) {
		proString = pOString;
		showDialog(9101);
	}
	
	/**
	 * 显示登出提示框
	 */
	void showSureBtnDialog(String alert, String ok,
			View.OnClickListener okListener) {
		// alert becomes the title and ok the body text of dialog 9107; a null listener makes OK
		// simply close it.
		removeDialog(9107);
		confTitle = alert;
		confInfo = ok;
		confOKListener = okListener;
		showDialog(9107);
	}

	void showToast(int messageId) {
		ToastUtil.showToast(this, this.getResources().getString(messageId));
	}

	void showToast(String message) {
		ToastUtil.showToast(this, message);
	}

	// Receives every String posted on EventBus, including this class's own "study_login", and acts
	// only on one tag.
	public void onEventMainThread(String event) {
		//如果不同意隐私协议退出id
		if (event.equals("butongyi_bingtuichu")) {
			// Clears the invite code, logs out through exitApp, then closes every activity that
			// MyActivityManager tracks.
			MyApplication.getInstance().setInviteCode(null);
			exitApp();
			MyActivityManager.getInstance().finishAllActivity();
		}
	}
}
