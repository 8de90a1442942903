/*
 * Shows one class's detail page and drives its sign-up, payment and Weibo-share flows. onResume
 * calls info_detail, which parses the reply into the shared classDetail field and sends message
 * 3490, carrying a type, to getHandle(). onDataReady, given that type as msg, fills the views,
 * builds the course, teacher and plan adapters and picks the bottom-bar state from classDetail's
 * status, signed-up and paid flags. Sign-up and share both start with detail(), whose reply
 * returns through myHandler as USER_VIEW_DETAIL_SUCCESS or USER_GET_REALNAME and then fans out to
 * other activities or to Weibo posting. Fields such as userInfo, userType, sign_no and the
 * day/hour/minute/second countdown are shared across these callbacks, so each step relies on an
 * earlier one having set them.
 */
package com.dj.zfwx.client.activity.classroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.BaiduMapActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.RegisterActivity;
import com.dj.zfwx.client.activity.SignShareActivity;
import com.dj.zfwx.client.activity.SignSubmitActivity;
import com.dj.zfwx.client.activity.SignupOnlineActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.bean.ClassDetail;
import com.dj.zfwx.client.bean.ClassOfflineCourse;
import com.dj.zfwx.client.bean.ClassOnlineCourse;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import app.api.ClassRoomManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The anonymous Handler subclass held in myHandler is what this lint suppression covers.
 */
@SuppressLint("HandlerLeak")
public class ClassDetailActivity extends ParentActivity {
	private static final String TAG = "ClassDetailActivity";

	/**
	 * View references looked up once in initUI; they are null until onCreate has run it, so every
	 * method touching them must run after onCreate.
	 */
	private TextView partytimeTextView, placeTextView, teachWayTextView,
	numberTextView, priceTextView, planConclusionTextView,
	lefttimeTextView, contentTextView, teacherTextView,
	course_infoTextView, planTextView;
	private TextView signFinishTxt, consoleTextView, general_situationTextView;
	private Button signupBtn;
	private RelativeLayout signupRelativeLayout, courseRel, planRel;
	private LinearLayout infoLinearLayout;
	private ListView courseListView, planListView, teacherListView;

	private String id, title;
	/**
	 * Countdown to the sign-up deadline, set by setAllDate and stepped by setRemainTime; day
	 * starts at 1, so before any load getTimeBySignup renders days as "01".
	 */
	private long day = 1, hour = 0, minute = 0, second = 0;
	/**
	 * Bundle key under which onSaveInstanceState stores id and initInstance reads it back.
	 */
	private final String INFORMATIONDETAIL_ID = "informationdetail_id";
	private UserInfo userInfo;
	private ClassDetail classDetail;
	/**
	 * userType holds the btnType of the last sign button pressed while logged in, read by
	 * onDataReadyForGetUserinfoAndJump (1 pays, 2 shares); ifcomplete comes from the IFCOMPLETE
	 * extra, where 1 hides the share text button and is forwarded to LectureSetNewActivity.
	 */
	private int userType = 0, ifcomplete;
	/**
	 * Set when an offline course screen is opened so that the next onResume skips one reload;
	 * onResume clears it again.
	 */
	private boolean isJumpOffline;
	/**
	 * Both are set to classDetail.class_price in onDataReady and passed on to the sign-up and
	 * payment screens.
	 */
	private double signCash = 0, norCash = 0;
	/**
	 * Order id of the sign-up, taken from the signup reply's orderid or from RegisterActivity's
	 * SIGNNO result, and sent as ORDERNO to SignSubmitActivity.
	 */
	private String sign_no;
	/**
	 * isFromOrderDetail hides the bottom sign-up bar in every show* method; isFromScheme makes
	 * onDataReady press the sign button (or log in first) once; isViewRefresh makes the next
	 * successful onDataReady press the sign button once.
	 */
	private boolean isFromOrderDetail = false, isFromScheme = false,
			isViewRefresh = false; // 状态数据

	// pendingIntent 相关
	private static final int JUMPTO_ONLINE = 1046;
	/**
	 * Request code for LectureSetNewActivity, where a RESULT_OK back presses the sign button;
	 * JUMPTO_ONLINE is the request code used for SignSubmitActivity and has no branch in
	 * onActivityResult.
	 */
	private static final int JUMPTO_LECTURE = 1048;

	// 网络标志常量
	private static final int CHECKPHONE_CODE = 1044; // 验证手机
	private static final int SIGNUPBTN_OK = 1042; // 报名成功
	/**
	 * VIEW_REMAIN_TIME and the constants after it are message codes that myHandler switches on,
	 * while SIGNUPBTN_OK and CHECKPHONE_CODE are used as activity request codes.
	 */
	private static final int VIEW_REMAIN_TIME = 1043; // 剩余时间
	private static final int USER_VIEW_DETAIL_SUCCESS = 1045; // userdetail
	private static final int GET_FOR_SIGNUPDATAREADY = 1047; // 报名信息
	private static final int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408; // 分享成功
	private static final int PUSH_WEIBO_ERROR = 1409; // 分享失败
	private static final int PUSH_WEIBO_ERROR_TIME = 1410; // 相同信息
	private static final int USER_SINA_BIND = 1411; // 微博授权
	private static final int USER_GET_REALNAME = 1412; // 个人信息

	private TextView offlineChoose, onlineChoose;
	/**
	 * Adapters are rebuilt in onDataReady on each load; before the first load they are null, so
	 * the online/offline tabs would set a null adapter.
	 */
	private ClassOnlineAdapter onlineAdapter;
	private ClassOfflineAdapter offlineAdapter;
	private ClassTeacherAdapter teacherAdapter;
	private ClassProgressAdapter progressAdapter;

	/**
	 * 设置标题栏信息部分(class_general_info)
	 * 
	 * @param flag
	 */
	private void changeTitleVisibilityAndColor(int flag) {
		// Shows exactly one of four panels and reddens its tab: 0 the overview text, 1 the course
		// lists, 2 the teacher list, 3 the plan. Any other flag hides all four and blackens every
		// tab. Called from the bottom tab clicks with the tab's tag and from onDataReady with 0.
		contentTextView.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
		courseRel.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
		teacherListView.setVisibility(flag == 2 ? View.VISIBLE : View.GONE);
		planRel.setVisibility(flag == 3 ? View.VISIBLE : View.GONE);
		general_situationTextView.setTextColor(flag == 0 ? Color.RED : Color.BLACK);
		course_infoTextView.setTextColor(flag == 1 ? Color.RED : Color.BLACK);
		teacherTextView.setTextColor(flag == 2 ? Color.RED : Color.BLACK);
		planTextView.setTextColor(flag == 3 ? Color.RED : Color.BLACK);
	}

	/**
	 * 查询用户个人信息
	 * 
	 * @param type
	 *            0信息查询，其他操作
	 */
	private void detail(final int type) {
		// type 0 continues the sign-up flow and any other value the share flow; both successes
		// return through myHandler, while failures send 10001 or 10002 to getHandle() instead.
		showProgressBarDialog(R.id.classdetail_view_all);
		String uid = MyApplication.getInstance().getAccess_token();
		UserApi api = new UserApi();
		api.getUserDetail(uid, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				// A missing ret defaults to 0 and so counts as success; setFailedMessage sees
				// every ret before the branch.
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				if (0 == ret) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						if (type == 0) {
							// The parsed user stays in userInfo for the later sign-up and payment
							// steps, which read its name, mobile, organisation and user_money.
							userInfo = new UserInfo(response);
							MyApplication.getInstance().setHeadUrl(
									userInfo.image);
							myHandler
							.sendEmptyMessage(USER_VIEW_DETAIL_SUCCESS);
						} else {
							// The share path passes the raw JSON on, and shareInfoFunction builds
							// its own UserInfo from it.
							MyApplication.getInstance().setHeadUrl(
									response.optString("image"));
							userInfo = new UserInfo(response);
							Message msg2 = new Message();
							msg2.what = USER_GET_REALNAME;
							msg2.obj = response;
							myHandler.sendMessage(msg2);
						}
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}

	/**
	 * 根据剩余时间设定标题部分时间信息
	 */
	private String[] getTimeBySignup() {
		// The strings are taken before the day fix below, so that fix only shows on the next call.
		// E.g. day 0, hour 5: this call returns "00" for days, while day becomes 1 for later
		// calls.
		String dayStr = String.valueOf(day);
		String hourStr = String.valueOf(hour);
		String minuteStr = String.valueOf(minute);
		String secondStr = String.valueOf(second);
		// Less than a full day left counts as one day from the next call on.
		if (day == 0 && (hour > 0 || minute > 0 || second > 0)) {
			day = 1L;
		}

		// One-character values get a leading zero: 7 gives "07", 12 stays "12", and a negative
		// such as -1 already has two characters and stays "-1".
		dayStr = dayStr.length() == 1 ? "0" + dayStr : dayStr;
		hourStr = hourStr.length() == 1 ? "0" + hourStr : hourStr;
		minuteStr = minuteStr.length() == 1 ? "0" + minuteStr : minuteStr;
		secondStr = secondStr.length() == 1 ? "0" + secondStr : secondStr;

		return new String[] { dayStr, hourStr, minuteStr, secondStr };
	}

	/**
	 * 跳入分享页面
	 */
	private void jumpToSignShareActivity() {
		Intent intentS = new Intent(this, SignShareActivity.class);
		// The share screen gets only the class name and id.
		intentS.putExtra("SIGNNAME", classDetail.name);
		intentS.putExtra("SIGNID", classDetail.classId);
		intentS.putExtra("ISFROMCLASSROOM", true);
		startActivity(intentS);
	}

	/**
	 * 跳入支付页面
	 */
	private void jumpToSignSubmitActivity() {
		// Pays for an existing order: ORDERNO is classDetail.orderId here, whereas the
		// post-sign-up paths send sign_no.
		Intent intent = new Intent(this, SignSubmitActivity.class);
		intent.putExtra("SIGNID", classDetail.classId);
		intent.putExtra("SIGNNAME", classDetail.name);
		intent.putExtra("ORDERNO", classDetail.orderId);
		intent.putExtra("OLDSTUDENT", classDetail.old_student);
		intent.putExtra("ISLIKED", classDetail.islike);
		intent.putExtra("SIGNCASH", signCash);
		intent.putExtra("SIGNINVCASH", classDetail.invite_price);
		intent.putExtra("SIGNINLIKECASH", classDetail.like_price);
		intent.putExtra("SIGNINOLDCASH", classDetail.old_price);
		intent.putExtra("SIGNNORCASH", norCash);
		intent.putExtra("ISFROMCLASSROOM", true);
		startActivity(intent);
	}

	/**
	 * 跳入网上报名页面
	 */
	private void jumpToSignupOnlineActivity() {
		// Only fetches user info; onDataReadyForGetUserDetail later chooses between
		// SignupOnlineActivity, a direct signup and RegisterActivity.
		detail(0);
	}

	private void onDataReadyForBindSina(final String id) {
		// Posted to the main thread so the progress dialog closes before posting to Weibo; id is
		// the share text, not a class id.
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				shareSinaWeiBo(id);
			}
		});
	}

	/**
	 * 获取用户信息成功
	 */
	private void onDataReadyForGetUserDetail() {
		// Runs after detail(0). Missing name, mobile or organisation sends the user to
		// SignupOnlineActivity to fill them in; with all three present, a mobile_verify of "1"
		// signs up at once, and anything else opens RegisterActivity to verify the phone first,
		// whose SIGNNO result continues in onActivityResult.
		if (userInfo != null) {
			// 用户信息初始化
			if (AndroidUtil.isEmpty(userInfo.realname)
					|| AndroidUtil.isEmpty(userInfo.mobile)
					|| AndroidUtil.isEmpty(userInfo.org_name)) {// 验证信息不齐全
				Intent intent = new Intent(this, SignupOnlineActivity.class);
				intent.putExtra("NEWSID", id);
				intent.putExtra("NEWSTITLE", title);
				intent.putExtra("SIGNNAME", classDetail.name);
				intent.putExtra("SIGNCASH", String.valueOf(signCash));
				intent.putExtra("SIGNFAVCASH", classDetail.invite_price);
				intent.putExtra("SIGNINLIKECASH", classDetail.like_price);
				intent.putExtra("SIGNINOLDCASH", classDetail.old_price);
				intent.putExtra("OLDSTUDENT", classDetail.old_student);
				intent.putExtra("SIGNNORCASH", norCash);
				intent.putExtra("ISFROMCLASSROOM", true);
				startActivityForResult(intent, SIGNUPBTN_OK);
			} else {
				// 已经验证手机
				if (userInfo.mobile_verify.equals("1")) {
					signup(userInfo.realname, userInfo.mobile,
							userInfo.org_name);
				} else {// 未验证手机
					Intent intent = new Intent(this, RegisterActivity.class);
					intent.putExtra("MODIFYTYPE", 2);
					intent.putExtra("FROMSIGNUP", true);
					intent.putExtra("PHONENUM", userInfo.mobile);
					intent.putExtra("SIGNNAME", userInfo.realname);
					intent.putExtra("SIGNORG", userInfo.org_name);
					intent.putExtra("SIGNISLM", userInfo.lmstatus ? "1" : "0");
					intent.putExtra("SIGNID", classDetail.classId);
					intent.putExtra("ISFROMCLASSROOM", true);
					startActivityForResult(intent, CHECKPHONE_CODE);
				}
			}
		}
	}

	/**
	 * 获取用户信息成功后跳入下一步操作
	 */
	private void onDataReadyForGetUserinfoAndJump() {
		// userType 1 goes to payment and 2 to the share screen; 0 or any other value does nothing
		// here.
		if (userType == 1) {// 支付
			jumpToSignSubmitActivity();
		} else if (userType == 2) {// 分享
			jumpToSignShareActivity();
		}
	}

	/**
	 * 已登录且未报名时进入报名流程
	 */
	private void onDataReadyForJumpToSign() {
		// Reached when a load with type 1 finishes: after a login it resumes sign-up, unless no
		// class is loaded or the user has already signed up.
		cancelProgressBarDialog();
		if (MyApplication.getInstance().isLogin()) {
			if (classDetail == null || classDetail.issignedup) {
				return;
			}
			jumpToSignupOnlineActivity();
		}
	}

	/**
	 * 内容分享成功
	 */
	private void onDataReadyForShareSinaSuccess() {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_success);
			}
		});
	}

	/**
	 * 设置剩余报名时间，判断时间参数大于0
	 * 
	 * @param remaintime
	 */
	private boolean setAllDate(String remaintime) {
		try {
			// remaintime is in milliseconds and is split into whole days, hours, minutes and
			// seconds. E.g. "90061000" gives 90061 s, so 1 day with 3661 s left, then 1 h, 1 min,
			// 1 s. A null or non-numeric string throws, is caught, and leaves the previous values
			// for the check below.
			long seconds = Long.parseLong(remaintime) / 1000;
			day = seconds / (60 * 60 * 24);
			hour = (seconds % (60 * 60 * 24)) / (60 * 60);
			minute = (seconds % (60 * 60)) / 60;
			second = seconds % 60;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// True means time is up: either all four parts are zero or one is negative, so any
		// negative input (e.g. -1000 ms gives second -1) also counts as up.
		return (day == 0 && hour == 0 && minute == 0 && second == 0)
				|| (day < 0 || hour < 0 || minute < 0 || second < 0);
	}

	/**
	 * 返回重新刷新页面，同时获取情况，模拟用户点击
	 */
	private void setRefreshAndGetInfo() {
		// Called after a login: the flag makes the next onDataReady press the sign button, and
		// type 1 also makes it run onDataReadyForJumpToSign.
		isViewRefresh = true;
		cancelLoginDialog();
		info_detail(id, 1);
	}

	/**
	 * 更新剩余时间
	 */
	private void setRemainTime() {
		// Steps the countdown back one second, borrowing down the units. E.g. 1d 00:00:00 becomes
		// 0d 23:59:59, and 0d 00:00:00 rolls every unit and takes day to -1.
		if (second - 1 < 0) {
			second = 59;
			if (minute - 1 < 0) {
				minute = 59;
				if (hour - 1 < 0) {
					hour = 23;
					day--;
					// day was already decremented by the hour borrow, so the finish state shows
					// only once that borrow takes day below 0.
					if (day < 0) {
						showSignFinish(); // 所有时间都完，报名时间结束
					}
				} else {
					hour--;
				}
			} else {
				minute--;
			}
		} else {
			second--;
		}

		// VIEW_REMAIN_TIME only redraws the text via setTimeAndTextString; it does not call this
		// method again.
		myHandler.sendEmptyMessage(VIEW_REMAIN_TIME);
	}

	/**
	 * 设置文字信息
	 */
	private void setTimeAndTextString() {
		// Only the day part (timestr[0]) goes into the styled string; hours, minutes and seconds
		// are formatted but not shown.
		String[] timestr = getTimeBySignup();
		SpannableStringBuilder styledText = AndroidUtil
				.setParamStringWithSizeAndColor("", this,
						R.string.classdetail_title_lefttime, getResources()
						.getColor(R.color.color_redyellow_baba),
						timestr[0]);
		lefttimeTextView.setText(styledText);
	}

	/**
	 * 设置文字和对应的监听事件
	 * 
	 * @param classDetail_top_share
	 * @param txtShareBtn
	 */
	private void setViewTextAndClickListener(ImageView classDetail_top_share,
			TextView txtShareBtn) {
		// The title from the intent shows until onDataReady replaces it with the loaded class
		// name.
		if (title != null && title.length() > 0) {
			titleTextView.setText(title);
		}

		signupRelativeLayout
		.setVisibility(isFromOrderDetail ? View.GONE : View.VISIBLE);
		// Kept hidden until onDataReady chooses a bar state through one of the show* methods.
		signupBtn.setVisibility(View.GONE);
		txtShareBtn.setOnClickListener(rewardShareClickListener);
		classDetail_top_share.setOnClickListener(rewardShareClickListener);

		// Each bottom tab's tag must parse as an int; bomInfoClickListener passes it to
		// changeTitleVisibilityAndColor.
		for (int i = 0; i < infoLinearLayout.getChildCount(); i++) {
			infoLinearLayout.getChildAt(i).setOnClickListener(
					bomInfoClickListener);
		}
	}

	/**
	 * 获取用户信息后弹出分享对话框
	 * 
	 * @param object
	 *            用户信息的JSONObject对象
	 */
	private void shareInfoFunction(final Object object) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				// object is the raw user-detail reply from detail(1); the user's real name is put
				// into the share text, and the same text is handed to the Weibo listener.
				JSONObject obj = (JSONObject) object;
				UserInfo info = new UserInfo(obj);
				if (classDetail != null) {
					SpannableString titleTxt = new SpannableString("分享");
					String cnxt = String.format(getResources().getString(
							R.string.classroom_share_content), info.realname);
					showShareDialog(
							titleTxt,
							cnxt,
							getResources().getString(
									R.string.classroom_share_url), 0,
									new ShareWeiboClickListener(cnxt), null, null,
									new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The last dialog listener only shows a progress overlay.
									showProgressBarDialog(R.id.partyinfo_view_all_rel);
								}
							});
				}
			}
		});
	}

	private void shareSinaWeiBo(final String content) {// 微博授权后功能操作
		// The Sina token is read from binding slot 0, the slot AuthListener writes; with no token
		// nothing is posted.
		showProgressBarDialog(R.id.partyinfo_view_all_rel);
		String token = MyApplication.getInstance().getLoginBindToken(0);
		if (token != null) {
			Oauth2AccessToken accessToken = new Oauth2AccessToken(token, null);
			StatusesAPI as = new StatusesAPI(accessToken);
			// The share text is posted with zero coordinates.
			as.update(content, "0.0", "0.0", new RequestListener() {

				@Override
				public void onIOException(IOException e) {
					myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}

				@Override
				public void onError(WeiboException e) {
					// The Weibo error message is parsed as JSON for error_code; if it is not JSON,
					// code stays -1 and the generic error toast is used.
					JSONObject error_obj = null;
					try {
						error_obj = new JSONObject(e.getMessage());
					} catch (JSONException jse) {
						jse.printStackTrace();
					}
					int code = error_obj != null ? error_obj.optInt(
							"error_code", -1) : -1;
					// 20019 is reported with the same-content toast (PUSH_WEIBO_ERROR_TIME), any
					// other code with the generic one.
					if (code == 20019) {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
					} else {
						/** 通讯错误 */
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					}
				}

				@Override
				public void onComplete(String response) {
					// The content rides along as obj, but the success handler ignores it and only
					// shows a toast.
					Message msg = new Message();
					msg.what = PUSH_WEIBO_SUCCESS_FOR_SHARELEC;
					msg.obj = content;
					myHandler.sendMessage(msg);
				}

				@Override
				public void onComplete4binary(
						ByteArrayOutputStream responseOS) {
				}
			});
		}
	}

	/**
	 * 设置报名结束
	 */
	private void showBtnFinish() {
		// Used for status 3: shows the finish text and removes the button together with its
		// listener.
		signFinishTxt.setText(R.string.informationdetail_finish);
		signFinishTxt.setVisibility(View.VISIBLE);

		signupBtn.setOnClickListener(null);
		signupBtn.setVisibility(View.GONE);

		lefttimeTextView.setVisibility(View.GONE);
		signupRelativeLayout
		.setVisibility(isFromOrderDetail ? View.GONE : View.VISIBLE);
	}

	/**
	 * 设置报名成功
	 */
	private void showSignFinish() {
		// Shows the informationdetail_signup_success text; reached for status 1 or 2 and when
		// setRemainTime takes day below zero.
		signFinishTxt.setText(R.string.informationdetail_signup_success);
		signFinishTxt.setVisibility(View.VISIBLE);

		signupBtn.setOnClickListener(null);
		signupBtn.setVisibility(View.GONE);

		lefttimeTextView.setVisibility(View.GONE);
		signupRelativeLayout
		.setVisibility(isFromOrderDetail ? View.GONE : View.VISIBLE);
	}

	/**
	 * 根据状态判断报名情况
	 * 
	 * @param flag
	 */
	private void showSignUp(int flag) {
		// A fresh listener carries flag as its btnType, so a later press, including performClick
		// on a hidden button, does what this flag selects.
		signupBtn.setOnClickListener(new SignBtnClickListener(flag));
		signupBtn.setVisibility(View.VISIBLE);

		signFinishTxt.setVisibility(View.GONE);
		signupRelativeLayout
		.setVisibility(isFromOrderDetail ? View.GONE : View.VISIBLE);

		switch (flag) {
		case 0://未报名
			signupBtn.setText(R.string.informationdetail_signup_timeout);
			lefttimeTextView.setVisibility(View.VISIBLE);
			break;
		case 1: //已报名未支付
			signupBtn.setText(R.string.informationdetail_signup_pay_online);
			lefttimeTextView.setVisibility(View.GONE);
			break;
		case 2: //已支付
			lefttimeTextView.setVisibility(View.GONE);
			signupRelativeLayout.setVisibility(View.GONE);
			break;
		// Other flags keep the current left-time visibility.
		default:
			signupBtn.setText(R.string.informationdetail_signup_timeout);
			break;
		}
	}

	/**
	 * 页面设置报名成功
	 */
	private void showSignUped() {
		// Follows a RESULT_OK from SignupOnlineActivity and shows the finished text without
		// reloading the class.
		signFinishTxt.setText(R.string.informationdetail_signup_finish);
		signupBtn.setOnClickListener(null);
		signupBtn.setVisibility(View.GONE);

		signFinishTxt.setVisibility(View.VISIBLE);
		lefttimeTextView.setVisibility(View.GONE);
		signupRelativeLayout
		.setVisibility(isFromOrderDetail ? View.GONE : View.VISIBLE);
	}

	// rewardShareClickListener 分享监听
	private View.OnClickListener rewardShareClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Both branches end in detail(1); a logged-out user logs in first and the dialog's
			// callback starts it.
			if (MyApplication.getInstance().isLogin()) {
				detail(1);
			} else {
				showLoginDialog(new InterfaceForJump() {
					public void viewRefresh() {
						detail(1);
					}
				});
			}
		}
	};

	/**
	 * 使用用户信息中的姓名、手机、单位报名
	 * 
	 * @param real_name
	 * @param mobile
	 * @param org_name
	 */
	private void signup(String real_name, String mobile, String org_name) {
		// Sends the user's name, mobile and organisation for classDetail.classId; on success the
		// order id goes into sign_no and GET_FOR_SIGNUPDATAREADY opens payment through
		// onDataReadyForSignUp.
		showProgressBarDialog(R.id.signuponline_view_all);
		String uid = MyApplication.getInstance().getAccess_token();
		ClassRoomManager manager = new ClassRoomManager();
		manager.signUpClass(classDetail.classId, real_name, mobile, org_name,
				uid, false, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				if (0 == ret) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						sign_no = response.optString("orderid");
						myHandler
						.sendEmptyMessage(GET_FOR_SIGNUPDATAREADY);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		});
	}

	/**
	 * 获取课程详情
	 * 
	 * @param infoId
	 */
	void info_detail(String infoId, final int type) {
		// type is echoed back in message 3490 so onDataReady can tell a plain load (0) from a
		// post-login reload (1).
		showProgressBarDialog(R.id.classdetail_view_all);
		String uID = MyApplication.getInstance().getAccess_token();
		ClassRoomManager manager = new ClassRoomManager();
		manager.getClassDetail(infoId, uID, false, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				if (0 == ret) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						classDetail = new ClassDetail(response);
						Message mMsg = new Message();
						mMsg.what = 3490;
						mMsg.obj = type;
						getHandle().sendMessage(mMsg);
					} catch (Exception e) {
						// Clearing the flag on failure keeps a later successful load from pressing
						// the sign button on its own.
						isViewRefresh = false;
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					isViewRefresh = false;
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		});
	}

	// 报名按钮
	private class SignBtnClickListener implements
	android.view.View.OnClickListener {
		private int btnType;

		public SignBtnClickListener(int type) {
			btnType = type;
		}

		public void onClick(View arg0) {
			if (MyApplication.getInstance().isLogin()) {
				// The type is copied into the shared userType, which
				// onDataReadyForGetUserinfoAndJump reads.
				userType = btnType;
				if (userType == 0) {
					jumpToSignupOnlineActivity();
				} else if (userType == 1) {//判断用户信息
					onDataReadyForGetUserinfoAndJump();
				} else if (userType == 2) {
					onDataReadyForGetUserinfoAndJump();
				}
			} else {
				// After login the page reloads with type 1, which resumes the sign-up.
				showLoginDialog(new InterfaceForJump() {
					public void viewRefresh() {
						setRefreshAndGetInfo();
					}
				});
			}
		}
	}

	/**
	 * 获取课程表多处Click事件
	 */
	private OnClickListener onlineClickListener = new OnClickListener() { // onLine

		@Override
		public void onClick(View v) {
			// The tag is an index into classDetail.items_online, read through toString so String
			// or Integer tags both work.
			int tag = Integer.parseInt(v.getTag().toString());
			// Paid, logged-in users open the lecture list for the whole class; everyone else gets
			// the single tapped course.
			if (MyApplication.getInstance().isLogin() && classDetail.ispaid) {
				Intent intent = new Intent(ClassDetailActivity.this,
						ClassLectureActivity.class);
				intent.putExtra("CLASSDETAIL", classDetail);
				startActivity(intent);
			} else {
				Course course = new Course();
				ClassOnlineCourse com = classDetail.items_online.get(tag);
				course.setNewCourse(com.course_id, 0, -1, 0, "false");
				course.setStudyAndCommentNum(com.study_num, com.comment_num);
				Intent courseArticleActivity = new Intent(ClassDetailActivity.this,
						LectureSetNewActivity.class);
				courseArticleActivity.putExtra("COURSE", course);
				courseArticleActivity.putExtra("ISFROMCLASSROOM", true);
				if (ifcomplete == 1){
					courseArticleActivity.putExtra("IFCOMPLETE", 1);
				}
				// A RESULT_OK from this screen presses the sign button in onActivityResult.
				startActivityForResult(courseArticleActivity, JUMPTO_LECTURE);
			}
		}
	};
	private OnClickListener offlineClickListener = new OnClickListener() { // offLine

		@Override
		public void onClick(View v) {
			// This tag must be an Integer object; it indexes classDetail.items_offline.
			int pos = (Integer) v.getTag();
			ClassOfflineCourse com = classDetail.items_offline.get(pos);
			Intent intent = new Intent(ClassDetailActivity.this,
					ClassOfflineDetailActivity.class);
			intent.putExtra("OFFLINE_ID", com.planId);
			intent.putExtra("OFFLINE_NAME", com.title);
			intent.putExtra("GROUP_NAME", classDetail.name);
			intent.putExtra("GROUP_ID", classDetail.group_id);
			// ISFROMDETAIL is sent only while the class is unpaid.
			if (!classDetail.ispaid) {
				intent.putExtra("ISFROMDETAIL", true);
			}

			startActivity(intent);
			// Skips the reload in the onResume that follows the return from this screen.
			isJumpOffline = true;
		}
	};

	private OnClickListener bomInfoClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag selects the panel: 0 overview, 1 courses, 2 teachers, 3 plan.
			int tag = Integer.parseInt(v.getTag().toString());
			changeTitleVisibilityAndColor(tag);
		}
	};

	/**
	 * 微博分享点击
	 */
	private class ShareWeiboClickListener implements OnClickListener {
		private String content;

		public ShareWeiboClickListener(String content) {
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			// The dialog closes first; without a Sina binding in slot 0 the user authorises and
			// AuthListener binds and then posts, otherwise the text is posted at once.
			cancelShareDialog();
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				WeiboAuth mWeiboAuth = new WeiboAuth(ClassDetailActivity.this,
						"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
				mWeiboAuth.anthorize(new AuthListener(content));
			} else {
				shareSinaWeiBo(content);
			}
		}
	}

	/**
	 * 微博授权监听事件
	 */
	class AuthListener implements WeiboAuthListener {
		private String content;

		public AuthListener(String id) {
			// The field holds the share text despite the parameter name, and is passed on to
			// user_bind.
			content = id;
		}

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			// Only a valid session is stored and bound; an invalid one just shows the network
			// toast.
			if (accessToken.isSessionValid()) {
				SimpleDateFormat dateFormate = new SimpleDateFormat("yyyyMMddHHmmss");
				// The expiry instant is rendered as yyyyMMddHHmmss and that 14-digit string is
				// parsed as a long for setLoginBind.
				String expire = dateFormate.format(new java.util.Date(accessToken.getExpiresTime()));

				MyApplication.getInstance().setLoginBind(accessToken.getToken(), Long.parseLong(expire),
						accessToken.getUid(), 0);

				// The server is told about the binding before anything is posted.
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

	private void user_bind(final String id) {
		// Registers the Sina binding for the current user; success sends USER_SINA_BIND, carrying
		// id (the share text), to myHandler, which then posts it.
		showProgressBarDialog(R.id.partyinfo_view_all_rel);
		String uid = MyApplication.getInstance().getAccess_token();
		UserApi api = new UserApi();
		api.bindUser(uid, "sina", new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				myHandler.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				// A null reply ends the flow without any message.
				if (response == null) {
					return;
				}
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				if (0 == ret) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message msg2 = new Message();
						msg2.what = USER_SINA_BIND;
						msg2.obj = id;
						myHandler.sendMessage(msg2);
					} catch (Exception e) {
						e.printStackTrace();
						myHandler.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					myHandler.sendEmptyMessage(10002);
				}
			}
		}, false);
	}

	/**
	 * 初始化参数
	 * 
	 * @param savedInstanceState
	 */
	void initInstance(Bundle savedInstanceState) {
		// Intent extras win; the saved id is used only when the activity starts without extras,
		// and then only id is restored.
		if (getIntent().getExtras() != null) {
			id = getIntent().getStringExtra("CLASSID");
			title = getIntent().getStringExtra("CLASSNAME");
			isFromOrderDetail = getIntent().getBooleanExtra("FROMORDERDETAIL",
					false);
			isFromScheme = getIntent().getBooleanExtra("ISFROMSCHEME", false);
			ifcomplete=getIntent().getIntExtra("IFCOMPLETE", 0);
		} else if (savedInstanceState != null) {
			id = savedInstanceState.getString(INFORMATIONDETAIL_ID);
		}
	}

	/**
	 * 初始化控件
	 */
	void initUI() {
		setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.informationdetail_title_new);
		ImageView classDetail_top_share = (ImageView) findViewById(R.id.classdetail_signup_share_img);
		// The top share image stays hidden, though setViewTextAndClickListener still gives it the
		// share listener.
		classDetail_top_share.setVisibility(View.GONE);
		teacherListView = (ListView) findViewById(R.id.classdetail_teacherlist);
		onlineChoose = (TextView) findViewById(R.id.classdetail_txt_course_title_online);
		offlineChoose = (TextView) findViewById(R.id.classdetail_txt_course_title_offline);
		courseRel = (RelativeLayout) findViewById(R.id.classdetail_course_rel);
		planRel = (RelativeLayout) findViewById(R.id.classdetail_plan_rel);
		courseListView = (ListView) findViewById(R.id.classdetail_courselist);
		planListView = (ListView) findViewById(R.id.classdetail_planlist);
		TextView txtShareBtn = (TextView) findViewById(R.id.top_bar_right_send_txt);
		txtShareBtn.setText(R.string.classdetail_top_share);
		txtShareBtn.setVisibility(View.VISIBLE);
		//判断已结束课程显示
		if(ifcomplete==1){
			txtShareBtn.setVisibility(View.GONE);
		}

		lefttimeTextView = (TextView) findViewById(R.id.classdetail_lefttime);
		contentTextView = (TextView) findViewById(R.id.classdetail_content);
		general_situationTextView = (TextView) findViewById(R.id.classdetail_general_situation);
		course_infoTextView = (TextView) findViewById(R.id.classdetail_course_info);
		teacherTextView = (TextView) findViewById(R.id.classdetail_teacher);
		planTextView = (TextView) findViewById(R.id.classdetail_plan);
		partytimeTextView = (TextView) findViewById(R.id.classdetail_view_partytime);
		placeTextView = (TextView) findViewById(R.id.classdetail_view_partyplace);
		teachWayTextView = (TextView) findViewById(R.id.classdetail_view_teach);
		numberTextView = (TextView) findViewById(R.id.classdetail_view_signup);
		priceTextView = (TextView) findViewById(R.id.classdetail_price);
		planConclusionTextView = (TextView) findViewById(R.id.classdetail_plan_conclusion);
		signFinishTxt = (TextView) findViewById(R.id.classdetail_signup_finish_btn);
		signupBtn = (Button) findViewById(R.id.classdetail_signup_btn);
		signupRelativeLayout = (RelativeLayout) findViewById(R.id.classdetail_signup_bom_rel);
		infoLinearLayout = (LinearLayout) findViewById(R.id.classdetail_view_bom_info_lin);
		
		
		// The overview tab starts highlighted, matching changeTitleVisibilityAndColor(0).
		general_situationTextView.setTextColor(Color.RED);
		consoleTextView = (TextView) findViewById(R.id.classdetail_bom_btn_console);
		consoleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast(R.string.classroom_doing);
			}
		});

		setViewTextAndClickListener(classDetail_top_share, txtShareBtn);

		onlineChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching tabs only swaps the adapter; both adapters are rebuilt on each
				// onDataReady.
				courseListView.setAdapter(onlineAdapter);
				onlineChoose.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_select);
				offlineChoose.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_normal);
			}
		});
		offlineChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				courseListView.setAdapter(offlineAdapter);
				onlineChoose.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_normal_l);
				offlineChoose.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_select);
			}
		});
	}

	/**
	 * 再次进入个人信息或者验证页面获取最新信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// SIGNUPBTN_OK comes back from SignupOnlineActivity, CHECKPHONE_CODE from RegisterActivity
		// and JUMPTO_LECTURE from LectureSetNewActivity; other request codes are ignored.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SIGNUPBTN_OK) {
			if (resultCode == RESULT_OK) {
				showSignUped();
			}
		} else if (requestCode == CHECKPHONE_CODE) {
			if (resultCode == RESULT_OK) {
				Log.i(TAG, "\t checkphone result ok");
				// data is read only on RESULT_OK; an empty or missing SIGNNO leaves the user on
				// this page.
				sign_no = data.getStringExtra("SIGNNO");
				if (sign_no != null && sign_no.length() > 0) {
					ClassDetail classDetail = this.classDetail;
					Intent pendingIntent = new Intent(this,
							SignSubmitActivity.class);
					pendingIntent.putExtra("SIGNID", classDetail.classId);
					pendingIntent.putExtra("SIGNNAME", classDetail.name);
					pendingIntent.putExtra("ORDERNO", sign_no);
					pendingIntent.putExtra("SIGNCASH", signCash);
					pendingIntent.putExtra("SIGNINVCASH",
							classDetail.invite_price);
					pendingIntent.putExtra("SIGNINLIKECASH",
							classDetail.like_price);
					pendingIntent.putExtra("SIGNINOLDCASH",
							classDetail.old_price);
					pendingIntent.putExtra("SIGNNORCASH", norCash);
					pendingIntent.putExtra("OLDSTUDENT",
							classDetail.old_student);
					// MYCASH parses userInfo.user_money, so the userInfo from the earlier
					// detail(0) call must still be set.
					pendingIntent.putExtra("MYCASH", Double.parseDouble(userInfo.user_money));
					pendingIntent.putExtra("ISFROMCLASSROOM", true);
					startActivityForResult(pendingIntent, JUMPTO_ONLINE);
				}
			}
		} else if (requestCode == JUMPTO_LECTURE) {//跳入课程
			if (resultCode == RESULT_OK) {
				// Replays the sign button with whatever listener the last load installed.
				signupBtn.performClick();
			}
		}
	}

	/**
	 * onCreate
	 */
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		// setContentView must come before initUI, whose findViewById lookups need the layout; the
		// first data load happens in onResume, not here.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classdetail);
		initInstance(savedInstanceState);
		initUI();
	}

	/**
	 * onDataReady
	 */
	public void onDataReady(final Object msg) {
		// Runs on the main thread through myHandler; the whole body sits in one try, so any
		// exception silently skips every step after it.
		myHandler.post(new Runnable() {
			public void run() {
				try {
					titleTextView.setText(classDetail.name);
					//开课时间（转化成标准格式）
					String time = classDetail.begin_time;
					// begin_time is epoch milliseconds, shown as a 年月日 date; a null or empty value
					// is shown as it is.
					if ((time != null) && (!time.equals(""))) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
						time = sdf.format(new Date(Long.parseLong(time)));
					}
					partytimeTextView.setText(time);
					placeTextView.setText(classDetail.addr);
					teachWayTextView.setText(classDetail.class_way);
					numberTextView.setText(String.format(getResources()
							.getString(R.string.classdetail_title_signup_content), classDetail.person));
					priceTextView.setText(String.format(getResources()
							.getString(R.string.classinfo_course_price), classDetail.class_price));
					planConclusionTextView.setText(String.format(getResources().getString(
							R.string.classdetail_plan_conclusion), classDetail.total_ks, classDetail.ms_days, classDetail.xs_days));

					// class_price must parse as a double, otherwise the catch below skips the rest
					// of this run.
					signCash = Double.parseDouble(classDetail.class_price);
					norCash = Double.parseDouble(classDetail.class_price);
					//设置线上课程为默认
					onlineChoose.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_select);
					offlineChoose.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_normal);
					//set 相关adapter
					onlineAdapter = new ClassOnlineAdapter(ClassDetailActivity.this, classDetail.items_online, onlineClickListener);
					offlineAdapter = new ClassOfflineAdapter(ClassDetailActivity.this, classDetail.items_offline, offlineClickListener);
					teacherAdapter = new ClassTeacherAdapter(ClassDetailActivity.this, classDetail.items_teachers, null);
					progressAdapter = new ClassProgressAdapter(ClassDetailActivity.this, classDetail.items_progress, null);

					// online 用作默认显示
					courseListView.setAdapter(onlineAdapter);
					teacherListView.setAdapter(teacherAdapter);
					planListView.setAdapter(progressAdapter);
					onlineAdapter.notifyDataSetChanged();
					teacherAdapter.notifyDataSetChanged();
					progressAdapter.notifyDataSetChanged();

					//设置授课计划ListView高度问题 宽度自动适应
					int totalHeight = 0;
					// Sizes planListView to the full height of its rows, so it shows every row
					// without scrolling itself. Rows are measured at the list's inner width, or
					// unconstrained when the list has not been laid out yet and its width is 0.
					// E.g. 3 rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px.
					int listWidth = planListView.getWidth() - planListView.getPaddingLeft() - planListView.getPaddingRight();
					int widthSpec = listWidth > 0
							? View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY)
							: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					for (int iCount = 0; iCount < progressAdapter.getCount(); iCount++) {
						View listItem = progressAdapter.getView(iCount, null, planListView);
						listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						totalHeight += listItem.getMeasuredHeight();
					}
					ViewGroup.LayoutParams params = planListView.getLayoutParams();
					params.height = totalHeight + (planListView.getDividerHeight() * Math.max(0, progressAdapter.getCount() - 1));
					planListView.setLayoutParams(params);
					//设置HTML标签 相关信息
					if(contentTextView.getText().toString().trim()==null || contentTextView.getText().toString().trim().equals("")){
						if(classDetail.general_info!=null){
							changeTitleVisibilityAndColor(0);
							//去掉标签
							String tmp = AndroidUtil.deleteHtml(classDetail.general_info, "style");
							String text = AndroidUtil.deleteHtml(tmp, "STYLE"); 
							Spanned mText = Html.fromHtml(text, null, null);
							String content = mText.toString();
							contentTextView.setText(content);
						}
						contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
					}

					//时间信息设定
					if (classDetail.status == 0 && classDetail.issignedup) {//已报名
						if (classDetail.ispaid) {
							showSignUp(2);
						} else {
							showSignUp(1);
						}
					} else if (classDetail.status == 0 && !setAllDate(classDetail.remain_time)) { // 正在报名
						showSignUp(0);
						// Clearing isViewRefresh here means a post-login reload of a class still
						// open for sign-up does not press the button below; the type-1 jump at the
						// end still runs.
						isViewRefresh = false;
						setTimeAndTextString();
						// One step of the countdown runs per load.
						setRemainTime();
					} else if (classDetail.status == 1 || classDetail.status == 2) { // 报名结束
						showSignFinish();
					} else if (classDetail.status == 3) { // 失效
						showBtnFinish();
					}

					Log.i(TAG, "get isViewRefresh to do performClick() =====> " + isViewRefresh);
					// One-shot: cleared before the click so it cannot repeat on the next load.
					if (isViewRefresh) {
						isViewRefresh = false;
						signupBtn.performClick();
					}
					// A scheme launch presses the sign button once; logged-out users are logged in
					// with stored credentials when auto-login is on, else shown the login dialog,
					// and either way setRefreshAndGetInfo is the callback that follows.
					if (isFromScheme) {
						isFromScheme = false;
						MyApplication myApp = MyApplication.getInstance();
						if (MyApplication.getInstance().isLogin()) {
							signupBtn.performClick();
						} else {
							if (myApp.isAutoLogin()) {
								if (myApp.getLoginNameAndPwd() != null
										&& myApp.getLoginNameAndPwd()[0] != null
										&& myApp.getLoginNameAndPwd()[0].length() > 0) {
									login(false, myApp.getLoginNameAndPwd()[0],
											myApp.getLoginNameAndPwd()[1],
											myApp.isAutoLogin(), false);
									// 回调接口，设置回调协议
									refresh = new InterfaceForJump() {
										public void viewRefresh() {
											setRefreshAndGetInfo();
										}
									};
								}
							} else {
								showLoginDialog(new InterfaceForJump() {
									public void viewRefresh() {
										setRefreshAndGetInfo();
									}
								});
							}
						}
					}

					//导航地图设置
					if (classDetail.addr_lat != null
							&& classDetail.addr_lat.length() > 0
							&& classDetail.addr_lon != null
							&& classDetail.addr_lon.length() > 0) {
						double lat = Double.parseDouble(classDetail.addr_lat), lon = Double
								.parseDouble(classDetail.addr_lon);
						if (lat != 0 && lon != 0) {
							SpannableStringBuilder text = AndroidUtil
									.setParamStringWithSizeAndColor(
											classDetail.addr + "（%s）",
											ClassDetailActivity.this,
											-1,
											getResources().getColor(
													R.color.color_172dca),
													getResources().getString(
															R.string.informationdetail_seemap));
							placeTextView.setText(text);
							placeTextView.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 地址跳转
									Intent intent = new Intent(
											ClassDetailActivity.this,
											BaiduMapActivity.class);
									intent.putExtra("LAT",
											Double.parseDouble(classDetail.addr_lat));
									intent.putExtra("LON",
											Double.parseDouble(classDetail.addr_lon));
									intent.putExtra("POINAME",
											classDetail.addr_name);
									startActivity(intent);
								}
							});
						}
					}

					// A notification launch clears its flag and calls onResume again, which
					// reloads unless isJumpOffline is set.
					if (MyApplication.getInstance().isFromNotify()) {
						MyApplication.getInstance().setFromNotify(false);
						onResume();
					}

					// msg is the type from info_detail; 1 continues into sign-up.
					if (Integer.parseInt(msg.toString()) == 1) {
						onDataReadyForJumpToSign();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void onDataReadyForSignUp() {
		// 报名成功，前往买家支付界面
		ClassDetail classDetail = this.classDetail;
		Intent pendingIntent = new Intent(this, SignSubmitActivity.class);
		pendingIntent.putExtra("SIGNID", classDetail.classId);
		pendingIntent.putExtra("SIGNNAME", classDetail.name);
		pendingIntent.putExtra("ORDERNO", sign_no);
		pendingIntent.putExtra("SIGNCASH", signCash);
		pendingIntent.putExtra("SIGNINVCASH", classDetail.invite_price);
		pendingIntent.putExtra("SIGNINLIKECASH", classDetail.like_price);
		pendingIntent.putExtra("SIGNINOLDCASH", classDetail.old_price);
		pendingIntent.putExtra("SIGNNORCASH", norCash);
		pendingIntent.putExtra("OLDSTUDENT", classDetail.old_student);
		pendingIntent.putExtra("MYCASH", Double.parseDouble(userInfo.user_money));
		pendingIntent.putExtra("ISFROMCLASSROOM", true);
		startActivityForResult(pendingIntent, JUMPTO_ONLINE);
	}

	/**
	 * onDestroy
	 */
	protected void onDestroy() {
		// Drawables are released while the view tree still exists, before super tears the activity
		// down.
		unbindDrawables(findViewById(R.id.classdetail_view_all));
		super.onDestroy();
	}

	/**
	 * onPause
	 */
	public void onPause() {
		// A progress dialog left open by an unfinished request is closed when the page leaves the
		// foreground.
		cancelProgressBarDialog();
		super.onPause();
	}

	/**
	 * onResume
	 */
	public void onResume() {
		super.onResume();
		// Every return to the page reloads the class, except once after the offline course screen.
		if (!isJumpOffline) {
			info_detail(id, 0);
		} else {
			isJumpOffline = false;
		}
	}

	/**
	 * onSaveInstanceState
	 */
	protected void onSaveInstanceState(Bundle outState) {
		// Only id is saved; flags such as isFromOrderDetail are not kept in this bundle.
		outState.putString(INFORMATIONDETAIL_ID, id);
		super.onSaveInstanceState(outState);
	}

	/**
	 * onStop
	 */
	public void onStop() {
		cancelProgressBarDialog();
		super.onStop();
	}

	/**
	 * 页面消息处理
	 */
	private Handler myHandler = new Handler() {
		// Created on the main thread, so every case below runs there; message codes not listed are
		// ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VIEW_REMAIN_TIME:// 报名剩余时间
				setTimeAndTextString();
				break;
			case GET_FOR_SIGNUPDATAREADY:
				onDataReadyForSignUp();
				break;
			case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:// 分享微博回调
				onDataReadyForShareSinaSuccess();
				break;
			case PUSH_WEIBO_ERROR:
				showToast(R.string.lecture_talk_weibo_error);
				break;
			case PUSH_WEIBO_ERROR_TIME:
				showToast(R.string.lecture_talk_weibo_error_time);
				break;
			case USER_SINA_BIND: // 可以分享
				onDataReadyForBindSina(msg.obj.toString());
				break;
			case USER_VIEW_DETAIL_SUCCESS:// 详情到位，报名页面跳转
				onDataReadyForGetUserDetail();
				break;
			case USER_GET_REALNAME:// 详情到位，分享页面跳转
				shareInfoFunction(msg.obj);
				break;
			}
		}
	};
}
