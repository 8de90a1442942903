/*
 * Shows the details of one offline event. On every resume it loads the event by id, then fills in
 * the title, time, place, price and a four-tab description. It picks the bottom bar state from the
 * event's status fields: signup with a day countdown, pay, invite, signed up, or closed. Signing
 * up fetches the user profile, then goes through an online form, a phone check or a direct server
 * signup; each route ends in the payment form or the share screen through activity request codes.
 * Sharing fetches the profile, builds a share dialog and posts to Sina Weibo, binding the account
 * first when no binding is stored. The selected tab's plain text is also cut into 500-character
 * pieces for reading aloud.
 */
package com.dj.zfwx.client.activity.party;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.OrderDetailActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.RegisterActivity;
import com.dj.zfwx.client.activity.SignShareActivity;
import com.dj.zfwx.client.activity.SignSubmitActivity;
import com.dj.zfwx.client.activity.SignupOnlineActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.bean.OfflineInfo;
import com.dj.zfwx.client.bean.PriceBean;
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

import app.api.OfflineManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed because myHandler is an anonymous Handler subclass, which holds an
 * implicit reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class InformationDetailActivity extends ParentActivity {
	private final String TAG = "InformationDetailActivity";
	/**
	 * Bundle key under which onSaveInstanceState stores the event id and initInstance reads it
	 * back when the intent has no extras.
	 */
	private final String INFORMATIONDETAIL_ID = "informationdetail_id";
	/**
	 * SIGNUPBTN_OK, CHECKPHONE_CODE and JUMPTO_ONLINE are request codes for
	 * startActivityForResult, matched in onActivityResult. The other constants are message codes
	 * dispatched by myHandler, so values must stay distinct within each group.
	 */
	private static final int CHECKPHONE_CODE = 1044;
	private static final int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408;
	private static final int SIGNUPBTN_OK = 1042;
	private static final int VIEW_REMAIN_TIME = 1043;
	private static final int JUMPTO_ONLINE = 1046;
	private static final int GET_FOR_SIGNUPDATAREADY = 1047;
	private static final int PUSH_WEIBO_ERROR = 1409;
	private static final int PUSH_WEIBO_ERROR_TIME = 1410;
	private static final int USER_VIEW_DETAIL_SUCCESS = 1045;
	private static final int USER_SINA_BIND = 1411;
	private static final int USER_GET_REALNAME = 1412;
	/**
	 * Event id taken from the NEWSID extra or from saved state; passed to every info_detail call
	 * and to the online signup form.
	 */
	private String id;
	/**
	 * Replaced on each successful info_detail response. Most methods read it without a null check,
	 * so they rely on a load having already finished.
	 */
	private OfflineInfo offlineInfo;
	private TextView titleTextView;
	private TextView partytimeTextView, placeTextView;
	private TextView lefttimeTextView;
	private TextView signFinishTxt;
	private Button signupBtn;
	private RelativeLayout signupRelativeLayout;

	private LinearLayout infoLinearLayout;
	private TextView general_situationTextView, course_infoTextView,
			teacherTextView, paymentTextView, contentTextView;// 整体介绍，授课内容，授课老师，缴费方式，内容

	/**
	 * Countdown parts filled by setAllDate from remain_time and stepped down by setRemainTime. If
	 * remain_time fails to parse they keep their previous values, which start as one day.
	 */
	private long day = 1, hour, minute, second;
	private int userType = 0;// 点击报名按钮还是点击推荐报名按钮，0报名，1操作，2推荐
	/**
	 * Both this and norCash are set from the last price item in onDataReady; they stay 0.00 when
	 * the item list is null or empty.
	 */
	private double signCash = 0.00;// 报名费用
	private double norCash = 0.00;// 正常报名费用
	private UserInfo userInfo;

	private  boolean isFromOrderDetail = false;// 是否从订单详情界面跳转过来
	private boolean isFromScheme = false; // 支持app scheme跳转
	/**
	 * Set by setRefreshAndGetInfo so that the next onDataReady clicks the signup button for the
	 * user. Cleared when that happens, when the load fails, or when the open-signup branch runs.
	 */
	private boolean isViewRefresh = false; // 是否界面刷新
	private boolean isFromTrain = false;
	private boolean isFromTurn = false;
	/**
	 * sign_no is the order number from the signup response or the phone-check result, forwarded as
	 * ORDERNO. title comes from the intent and is shown until the event loads.
	 */
	private String sign_no, title;

	////////////////// 发声引擎相关//////////////////

	private SpeechSynthesizer speechSynthesizer;
	/**
	 * voiceString holds the trimmed plain text of the current tab, which judgeVoiceStringAndPlay
	 * splits into voiceStringVector; voiceString1 is cleared there when there is no text.
	 */
	private String voiceString, voiceString1;

	private ListView teacher_info;

	private boolean isVoiceFinish;
	/**
	 * wordsPerUnit is the length in characters of each reading chunk, and voiceStringVectorSize is
	 * the number of chunks from the last split.
	 */
	private int voiceVectorTag = 0, wordsPerUnit = 500, voiceStringVectorSize;
	private Vector<String> voiceStringVector = new Vector<String>();
	private ImageView voiceImageView;// 语音朗读
	/**
	 * Created while the activity is constructed on the main thread, so the no-argument Handler
	 * binds to the main looper. Network callbacks send codes here instead of touching views
	 * directly.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// There is no default case, so any code not listed is ignored.
			switch (msg.what) {
			case USER_VIEW_DETAIL_SUCCESS:
				onDataReadyForGetUserDetail();
				break;
			case USER_SINA_BIND:
				// msg.obj is the share text that user_bind attached; it becomes the post content.
				onDataReadyForBindSina(msg.obj.toString());
				break;
			case USER_GET_REALNAME:
				// msg.obj is the raw user-detail JSONObject sent by detail(1).
				shareInfoFunction(msg.obj);
				break;
			case PUSH_WEIBO_ERROR:
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error);
				break;
			case PUSH_WEIBO_ERROR_TIME:
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error_time);
				break;
			case VIEW_REMAIN_TIME:
				setTimeAndTextString();
				break;
			case GET_FOR_SIGNUPDATAREADY:
				onDataReadyForSignUp();
				break;
			case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:
				onDataReadyForShareSinaSuccess();
				break;
			}
		}
	};

	/**
	 * Tabs are 0 general, 1 course, 2 teachers and 3 payment. The selected label turns red and the
	 * rest black. Only type 2 swaps the text view for the teacher list; any other value, including
	 * numbers above 3, keeps the text view and leaves every non-matching label black.
	 */
	private void changeTextColorAndVisibility(int type) {
		contentTextView.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
		teacher_info.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		general_situationTextView.setTextColor(type == 0 ? Color.RED
				: Color.BLACK);
		course_infoTextView.setTextColor(type == 1 ? Color.RED : Color.BLACK);
		teacherTextView.setTextColor(type == 2 ? Color.RED : Color.BLACK);
		paymentTextView.setTextColor(type == 3 ? Color.RED : Color.BLACK);
	}

	/**
	 * Cuts the payment part out of the event HTML for the signup forms. It takes the text from the
	 * payment-method marker up to the payment-tips heading (or the end), then up to the first
	 * closing div, then from the first paragraph of a known class. It returns null when str is
	 * null, when the marker is absent, or when a step throws, because payWayString is assigned
	 * only after all steps.
	 */
	private String getContentPayWay(String str) {
		String payWayString = null;
		if (null != str) {
			int index = str.indexOf("付款方式");
			if (index != -1) {
				try {
					int len = str.length();
					int index1 = str.indexOf("（五）交费提示");
					String substring;
					if (index1 != -1) {
						substring = str.substring(index, index1);
					} else {
						substring = str.substring(index, len);
					}
					// 字符串加标签

					int index2 = substring.indexOf("</div>");
					// Without a closing div, the cut that starts at the marker is returned as it
					// is, with no paragraph trimming or tag balancing.
					if (index2 != -1) {
						substring = substring.substring(0, index2);

						boolean hasParagraph = true;
						// The four checks differ only in class name and quote style; the first
						// match in this order decides where the paragraph starts.
						if (-1 != substring.indexOf("<p class='p-2'>")) {
							int index3 = substring.indexOf("<p class='p-2'>");
							substring = substring.substring(index3,
									substring.length());
						} else if (-1 != substring.indexOf("<p class=\"p-2\">")) {
							int index3 = substring.indexOf("<p class=\"p-2\">");
							substring = substring.substring(index3,
									substring.length());
						} else if (-1 != substring.indexOf("<p class='p0'>")) {
							int index3 = substring.indexOf("<p class='p0'>");
							substring = substring.substring(index3,
									substring.length());
						} else if (-1 != substring.indexOf("<p class=\"p0\">")) {
							int index3 = substring.indexOf("<p class=\"p0\">");
							substring = substring.substring(index3,
									substring.length());
						} else {
							hasParagraph = false;
						}
						if (hasParagraph) {
							// 补全不成对的段落标签
							String wrapped = "11" + substring + "11";
							int pantileindex = wrapped.split("<p").length;
							int pantileindex2 = wrapped.split("/p>").length;
							if (pantileindex != pantileindex2) {
								if (pantileindex > pantileindex2) {
									substring += "</p>";
								} else {
									substring = "<p>" + substring;
								}
							}
						}
					}

					payWayString = substring;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return payWayString;
	}

	/**
	 * Reformats a server time into a year, month and day form written with Chinese date
	 * characters; returns null when the text does not match the pattern.
	 */
	private String getTimeByFormat(String time) {
		SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		SimpleDateFormat sFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
		String timeString = null;
		try {
			date = sFormat.parse(time);
			timeString = sFormat2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeString;
	}

	/**
	 * Returns day, hour, minute and second as strings, padding a single digit with a leading zero:
	 * day 5 and hour 12 give "05" and "12". Longer values are kept as they are.
	 */
	private String[] getTimeBySignup() {
		String dayString = String.valueOf(day);
		String hourString = String.valueOf(hour);
		String minuteString = String.valueOf(minute);
		String secondString = String.valueOf(second);

		// With less than a day left but some time remaining, day becomes 1 so the display rounds
		// up. The strings above are already built, so the raised value shows only from the next
		// call.
		if (day == 0 && (hour > 0 || minute > 0 || second > 0)) {
			day = 1;
		}

		dayString = dayString.length() == 1 ? "0" + dayString : dayString;
		hourString = hourString.length() == 1 ? "0" + hourString : hourString;
		minuteString = minuteString.length() == 1 ? "0" + minuteString
				: minuteString;
		secondString = secondString.length() == 1 ? "0" + secondString
				: secondString;
		return new String[] { dayString, hourString, minuteString, secondString };
	}

	/**
	 * Splits remain_time, in milliseconds, into the countdown fields and reports whether signup
	 * time is over. For example "90061000" gives 90061 seconds, which is 1 day, 1 hour, 1 minute
	 * and 1 second, and returns false. It returns true when every part is zero or any part is
	 * negative.
	 */
	private boolean setAllDate(String infoString) {

		try {
			// Integer division drops any part below a whole second.
			long sTime = Long.parseLong(infoString) / 1000;
			day = sTime / (24 * 60 * 60);
			hour = (sTime % (24 * 60 * 60)) / 3600;
			minute = ((sTime % (24 * 60 * 60)) % 3600) / 60;
			second = ((sTime % (24 * 60 * 60)) % 3600) % 60;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ((day == 0 && hour == 0 && minute == 0 && second == 0)
				|| (day < 0 || hour < 0 || minute < 0 || second < 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Share button: a logged-in user goes straight to detail(1); otherwise a login dialog is
	 * shown, and its success callback makes the same call.
	 */
	private OnClickListener rewardShareClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				detail(1);
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						detail(1);
					}
				});
			}
		}
	};

	/**
	 * Reacts only when the current tab has no text, by showing a toast; when there is text, a
	 * click here does nothing.
	 */
	private OnClickListener voiceClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (voiceString == null || voiceString.equals("")) {
				ToastUtil.showToast(InformationDetailActivity.this, "无内容可播放!");
			}
		}
	};

	private OnClickListener bomInfoClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each tab view's tag must be a numeric string. Numbers other than 0 to 3 fall through
			// to default, and a non-numeric tag throws NumberFormatException.
			int index = Integer.parseInt(v.getTag().toString());
			switch (index) {
			case 0:
				// Only the general tab sets the voice icon visible; the other tabs leave its
				// visibility as it was.
				voiceImageView.setVisibility(View.VISIBLE);
				changeTextColorAndVisibility(0);
				Spanned str = Html.fromHtml(
						AndroidUtil.deleteHtml(AndroidUtil.deleteHtml(
								offlineInfo.general_situation, "style"),
								"STYLE"), null, null);
				// The run of spaces indents the first line of the general text; the other tabs
				// start with a newline instead.
				String text = "          " + str.toString();
				contentTextView.setText(text);
				voiceString = str.toString();
				voiceString = voiceString.trim();
				// Non-breaking spaces left by the HTML conversion are removed from the text kept
				// for reading.
				voiceString = voiceString.replaceAll("\u00a0", "");
				judgeVoiceStringAndPlay();
				break;
			case 1:
				changeTextColorAndVisibility(1);
				Spanned spanned = Html.fromHtml(AndroidUtil.deleteHtml(
						AndroidUtil.deleteHtml(offlineInfo.course_info,
								"style"), "STYLE"), null, null);
				contentTextView.setText("\n" + spanned);
				voiceString = spanned.toString();
				voiceString = voiceString.trim();
				voiceString = voiceString.replaceAll("\u00a0", "");
				judgeVoiceStringAndPlay();
				break;
			case 2:
				changeTextColorAndVisibility(2);
				// For the teacher tab, each teacher's name, title and summary are joined with
				// commas, with no separator between teachers. HTML and newlines are then stripped.
				voiceString = "";
				if (offlineInfo.teachers.size() >= 0) {
					for (int count = 0; count < offlineInfo.teachers.size(); count++) {
						voiceString += offlineInfo.teachers.get(count).name
								+ "," + offlineInfo.teachers.get(count).title
								+ "," + offlineInfo.teachers.get(count).summary;
					}
				}
				// A new adapter is built from the teacher list on every click of this tab.
				PartyTeacherAdapter mAdapter = new PartyTeacherAdapter(
						InformationDetailActivity.this, offlineInfo.teachers);
				teacher_info.setAdapter(mAdapter);
				if (voiceString != null && !voiceString.equals("")) {
					Spanned sc = Html.fromHtml(voiceString, null, null);
					voiceString = sc.toString();
					voiceString = voiceString.trim();
					voiceString = voiceString.replaceAll("\u00a0", "");
					voiceString = voiceString.replaceAll("\n", "");
				}
				judgeVoiceStringAndPlay();
				break;
			case 3:
				changeTextColorAndVisibility(3);
				Spanned spanned2 = Html.fromHtml(AndroidUtil.deleteHtml(
						AndroidUtil.deleteHtml(offlineInfo.signupInfo,
								"style"), "STYLE"), null, null);
				contentTextView.setText("\n" + spanned2);
				voiceString = spanned2.toString();
				voiceString = voiceString.trim();
				voiceString = voiceString.replaceAll("\u00a0", "");
				judgeVoiceStringAndPlay();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The share screen receives only the event name and id.
	 */
	private void jumpToSignShareActivity() {
		Intent intent = new Intent(this, SignShareActivity.class);
		intent.putExtra("SIGNNAME", offlineInfo.name);
		intent.putExtra("SIGNID", offlineInfo.id);
		startActivity(intent);
	}

	/**
	 * The payment form gets the prices, the launch flags and the extracted payment text. Its order
	 * number is the loaded event's order_id, not sign_no.
	 */
	private void jumpToSignSubmitActivity() {
		Intent intent = new Intent(this, SignSubmitActivity.class);
		intent.putExtra("SIGNID", offlineInfo.id);
		intent.putExtra("SIGNNAME", offlineInfo.name);
		intent.putExtra("SIGNPAYWAY", getContentPayWay(offlineInfo.content));
		intent.putExtra("ORDERNO", offlineInfo.order_id);
		intent.putExtra("OLDSTUDENT", offlineInfo.old_student);
		intent.putExtra("ISLIKED", offlineInfo.isliked);
		intent.putExtra("SIGNCASH", signCash);
		intent.putExtra("SIGNINVCASH", offlineInfo.invite_price);
		intent.putExtra("SIGNINLIKECASH", offlineInfo.like_price);
		intent.putExtra("SIGNINOLDCASH", offlineInfo.old_price);
		intent.putExtra("SIGNNORCASH", norCash);
		intent.putExtra("ISFROMTRAIN", isFromTrain);
		intent.putExtra("ISFROMTURN", isFromTurn);
		intent.putExtra("CAIWU_MOBILE", offlineInfo.mobile);
		startActivity(intent);
	}

	/**
	 * Signup begins by fetching the user profile with detail(0); the route is chosen in
	 * onDataReadyForGetUserDetail.
	 */
	private void jumpToSignupOnlineActivity() {
		detail(0);
	}

	/**
	 * Posted rather than run directly, so the progress dialog closes and the post starts after the
	 * current message has finished.
	 */
	private void onDataReadyForBindSina(final String content) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				shareSinaWeiBo(content);
			}
		});
	}

	/**
	 * A missing real name, mobile or organisation opens the online form (SIGNUPBTN_OK). A
	 * mobile_verify of "1" signs up directly. Otherwise the phone check opens (CHECKPHONE_CODE).
	 * Nothing happens when userInfo is null.
	 */
	private void onDataReadyForGetUserDetail() {
		if (userInfo != null) {
			// 资料不完整时先在线填写报名信息
			if (AndroidUtil.isEmpty(userInfo.realname)
					|| AndroidUtil.isEmpty(userInfo.mobile)
					|| AndroidUtil.isEmpty(userInfo.org_name)) {
				Intent intentUntity = new Intent(this,
						SignupOnlineActivity.class);
				intentUntity.putExtra("NEWSID", id);
				intentUntity.putExtra("NEWSTITLE", title);
				intentUntity.putExtra("SIGNNAME", offlineInfo.name);
				// This route sends the signup fee as a String; the other routes put it into the
				// intent as a double.
				intentUntity.putExtra("SIGNCASH",
						String.valueOf(signCash));
				intentUntity.putExtra("SIGNFAVCASH", offlineInfo.invite_price);
				intentUntity.putExtra("SIGNINLIKECASH",
						offlineInfo.like_price);
				intentUntity.putExtra("SIGNINOLDCASH", offlineInfo.old_price);
				intentUntity.putExtra("OLDSTUDENT", offlineInfo.old_student);
				intentUntity.putExtra("SIGNNORCASH", norCash);
				intentUntity.putExtra("SIGNPAYWAY",
						getContentPayWay(offlineInfo.content));
				intentUntity.putExtra("ISFROMTRAIN", isFromTrain);
				startActivityForResult(intentUntity, SIGNUPBTN_OK);
			}
			// 手机已认证则直接报名，否则先认证手机
			else if (userInfo.mobile_verify.equals("1")) {
				signup(userInfo.realname, userInfo.mobile, userInfo.org_name);
			} else {
				Intent intent = new Intent(this, RegisterActivity.class);
				intent.putExtra("MODIFYTYPE", 2);
				intent.putExtra("FROMSIGNUP", true);
				intent.putExtra("PHONENUM", userInfo.mobile);
				intent.putExtra("SIGNNAME", userInfo.realname);
				intent.putExtra("SIGNORG", userInfo.org_name);
				intent.putExtra("SIGNISLM", userInfo.lmstatus ? "1" : "0");
				intent.putExtra("SIGNID", offlineInfo.id);
				startActivityForResult(intent, CHECKPHONE_CODE);
			}
		}
	}

	/**
	 * The pay button (userType 1) opens the payment form for the loaded order, and the invite
	 * button (2) opens the share screen; any other userType does nothing.
	 */
	private void onDataReadyForGetUserinfoAndJump() {
		if (userType == 1) {
			jumpToSignSubmitActivity();
		} else if (userType == 2) {
			jumpToSignShareActivity();
		}
	}

	@Override
	public void onDataReady(final Object jData) {
		myHandler.post(new Runnable() {
			@SuppressLint("LongLogTag")
			@Override
			public void run() {
				try {
					titleTextView.setText(offlineInfo.name);
					partytimeTextView
							.setText(getTimeByFormat(offlineInfo.begin_time));

					placeTextView.setText(offlineInfo.addr);

					// When there are several price items, the last one's price becomes both the
					// signup fee and the normal fee.
					int len = offlineInfo.items != null ? offlineInfo.items
							.size() : 0;
					if (len > 0) {
						PriceBean priceBean = offlineInfo.items.get(len - 1);
						signCash = priceBean.price;
						norCash = priceBean.price;
					}
					// Repeats the tab 0 selection inline. Unlike the tab click, it does not remove
					// non-breaking spaces from voiceString.
					if (offlineInfo.general_situation != null) {
						contentTextView.setVisibility(View.VISIBLE);
						teacher_info.setVisibility(View.GONE);
						general_situationTextView.setTextColor(Color.RED);
						course_infoTextView.setTextColor(Color.BLACK);
						teacherTextView.setTextColor(Color.BLACK);
						paymentTextView.setTextColor(Color.BLACK);
						Spanned str = Html.fromHtml(
								AndroidUtil.deleteHtml(
										AndroidUtil.deleteHtml(
												offlineInfo.general_situation,
												"style"), "STYLE"), null, null);
						voiceString = str.toString();
						voiceString = voiceString.trim();
						judgeVoiceStringAndPlay();
						String text = "          " + str.toString();
						contentTextView.setText(text);
					}
					contentTextView.setMovementMethod(LinkMovementMethod
							.getInstance());

					// Chooses the bar state. Status 0 and signed up: order_status 1 shows invite,
					// 0 shows pay, anything else shows signed up. Status 0 and not signed up with
					// time left: open signup with the countdown. Status 1 or 2: closed; status 3:
					// finished. Other cases keep the bar as initUI left it, with the button
					// hidden.
					if (offlineInfo.status == 0 && offlineInfo.signedup) {
						if (offlineInfo.order_status == 1) {
							showSignUp(2);
						} else if (offlineInfo.order_status == 0) {
							showSignUp(1);
						} else {
							showSignUped();
						}
					} else if (offlineInfo.status == 0
							&& !setAllDate(offlineInfo.remain_time)) {
						showSignUp(0);
						// Because isViewRefresh is cleared here, the automatic click below never
						// happens when this branch is taken.
						isViewRefresh = false;
						setTimeAndTextString();
					} else if (offlineInfo.status == 1
							|| offlineInfo.status == 2) {
						showSignFinish();
					} else if (offlineInfo.status == 3) {
						showBtnFinish();
					}

					Log.i(TAG,
							"get isViewRefresh to do performClick() =====> "
									+ isViewRefresh);
					// After a login refresh, the click goes to whichever listener showSignUp
					// installed. The finished states install no listener.
					if (isViewRefresh) {
						isViewRefresh = false;
						signupBtn.performClick();
					}

					// A scheme launch is handled once. A logged-in user gets the signup click. A
					// user with auto-login and a saved name is logged in, and refresh is then set
					// to performViewRefresh. Anyone else gets the login dialog.
					if (isFromScheme) {
						isFromScheme = false;
						MyApplication mApp = MyApplication.getInstance();
						if (mApp.isLogin()) {
							signupBtn.performClick();
						} else if (mApp.isAutoLogin()) {
							if (mApp.getLoginNameAndPwd() != null
									&& mApp.getLoginNameAndPwd()[0] != null
									&& mApp.getLoginNameAndPwd()[0].length() > 0) {
								login(false, mApp.getLoginNameAndPwd()[0],
										mApp.getLoginNameAndPwd()[1],
										mApp.isAutoLogin(), false);
								refresh = new InterfaceForJump() {
									@Override
									public void viewRefresh() {
										performViewRefresh();
									}
								};
							}
						} else {
							showLoginDialog(new InterfaceForJump() {
								@Override
								public void viewRefresh() {
									performViewRefresh();
								}
							});
						}
					}

					// Both coordinates must be non-empty, parse as doubles and be non-zero before
					// the address gets the coloured map-link suffix. A parse failure jumps to the
					// outer catch and skips the notification and flag-1 steps below.
					if (null != offlineInfo.addr_lat
							&& offlineInfo.addr_lat.length() > 0
							&& null != offlineInfo.addr_lon
							&& offlineInfo.addr_lon.length() > 0) {
						double dPlaceJingDu = Double.parseDouble(
								offlineInfo.addr_lat);
						double dPlaceWeiDu = Double.parseDouble(
								offlineInfo.addr_lon);
						if (dPlaceJingDu != 0 && dPlaceWeiDu != 0) {
							placeTextView.setText(AndroidUtil
									.setParamStringWithSizeAndColor(
											offlineInfo.addr + "（%s）",
											InformationDetailActivity.this,
											-1,
											getResources().getColor(
													R.color.color_172dca),
											getResources()
													.getString(
															R.string.informationdetail_seemap)));
						}

					}
					// The notification flag is cleared before onResume is called, so the reload
					// that onResume starts does not come back into this branch.
					if (MyApplication.getInstance().isFromNotify()) {
						MyApplication.getInstance().setFromNotify(false);
						onResume();
					}
					// jData must be the numeric flag; 1 continues signup for a logged-in user who
					// has not signed up yet.
					if (Integer.parseInt(jData.toString()) == 1) {
						onDataReadyForJumpToSign();
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});
	}

	/**
	 * Acts only when the user is logged in, the event is loaded and the user has not signed up;
	 * signup then restarts through detail(0).
	 */
	private void onDataReadyForJumpToSign() {
		cancelProgressBarDialog();
		MyApplication mApp = MyApplication.getInstance();
		if (mApp.isLogin()) {
			if (null != offlineInfo) {
				if (!offlineInfo.signedup) {
					jumpToSignupOnlineActivity();
				}
			}
		}
	}

	/**
	 * After a direct signup, a user whose lmstatus is false goes to the payment form with the new
	 * order number and their balance (result JUMPTO_ONLINE). Otherwise this screen closes and the
	 * share screen opens. user_money must parse as a double, or NumberFormatException is thrown.
	 */
	public void onDataReadyForSignUp() {
		if (!userInfo.lmstatus) {
			OfflineInfo offlineInfo = this.offlineInfo;
			Intent intent = new Intent(this, SignSubmitActivity.class);
			intent.putExtra("SIGNID", offlineInfo.id);
			intent.putExtra("SIGNNAME", offlineInfo.name);
			intent.putExtra("ORDERNO", sign_no);
			intent.putExtra("SIGNCASH", signCash);
			intent.putExtra("SIGNINVCASH", offlineInfo.invite_price);
			intent.putExtra("SIGNINLIKECASH", offlineInfo.like_price);
			intent.putExtra("SIGNINOLDCASH", offlineInfo.old_price);
			intent.putExtra("OLDSTUDENT", offlineInfo.old_student);
			intent.putExtra("SIGNNORCASH", norCash);
			intent.putExtra("MYCASH", Double.parseDouble(userInfo.user_money));
			intent.putExtra("ISFROMTRAIN", isFromTrain);
			intent.putExtra("CAIWU_MOBILE", offlineInfo.mobile);
			startActivityForResult(intent, JUMPTO_ONLINE);
		} else {
			// finish only schedules the teardown, so the share screen can still be started right
			// after it.
			finish();
			jumpToSignShareActivity();
		}
	}

	@Override
	protected void onDestroy() {
		// Drawables under the root layout are released before the superclass teardown.
		speechSynthesizer = null;
		unbindDrawables(findViewById(R.id.information_view_all));
		super.onDestroy();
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

	/**
	 * Steps the countdown down one second, borrowing into the next larger unit when a part would
	 * drop below zero. For example, 2 days 0:00:00 becomes 1 day 23:59:59. When a day borrow
	 * leaves day below 1, the closed state is shown. Each call ends by asking myHandler to redraw
	 * the text.
	 */
	private void setRemainTime() {
		if (second - 1 < 0) {
			second = 59;
			if (minute - 1 < 0) {
				minute = 59;
				if (hour - 1 < 0) {
					hour = 23;
					day = day - 1;
					if (day - 1 < 0) {
						showSignFinish();
					}
				} else {
					hour = hour - 1;
				}
			} else {
				minute = minute - 1;
			}
		} else {
			second = second - 1;
		}
		myHandler.sendEmptyMessage(VIEW_REMAIN_TIME);
	}

	/**
	 * Only the day string, time[0], is passed into the coloured left-time text; hours, minutes and
	 * seconds are not shown.
	 */
	private void setTimeAndTextString() {
		String[] time = getTimeBySignup();

		SpannableStringBuilder leftTimeText = AndroidUtil
				.setParamStringWithSizeAndColor(
						"",
						this,
						R.string.informationdetail_lefttime,
						getResources()
								.getColor(R.color.color_redyellow_baba), time[0]);
		lefttimeTextView.setText(leftTimeText);
	}

	/**
	 * Sets the state before the event loads: the intent title if given, the bar hidden when opened
	 * from order detail, and the signup button hidden until onDataReady picks a state. Both share
	 * views and every tab child get their click listeners.
	 */
	private void setViewTextAndClickListener(ImageView shareImage,
			TextView rightSendTxt) {

		if (title != null && title.length() > 0) {
			titleTextView.setText(title);
		}
		signupRelativeLayout.setVisibility(isFromOrderDetail ? View.GONE
				: View.VISIBLE);
		signupBtn.setVisibility(View.GONE);
		rightSendTxt.setOnClickListener(rewardShareClickListener);
		shareImage.setOnClickListener(rewardShareClickListener);
		for (int i = 0; i < infoLinearLayout.getChildCount(); i++) {
			infoLinearLayout.getChildAt(i).setOnClickListener(
					bomInfoClickListener);
		}
	}

	/**
	 * Runs after detail(1). It reads the real name and mobile from the user JSON to build the
	 * share text with the invite price, and builds the bonus line from invite_back_price.
	 */
	private void shareInfoFunction(final Object jData) {
		myHandler.post(new Runnable() {

			@Override
			public void run() {
				cancelProgressBarDialog();
				JSONObject json = (JSONObject) jData;
				UserInfo temUserInfo = new UserInfo(json);
				if (isFromTrain) {
					int tempInviteCash = offlineInfo.invite_back_price;
					SpannableString speShareTag = new SpannableString(
							String.format(getResources().getString(
									R.string.summary_pro_share_bonus),
									String.valueOf(tempInviteCash)));
					// Characters 23 to 27 of the formatted bonus text are coloured. The offsets
					// are fixed, so they depend on the resource text and on how many digits the
					// amount has.
					speShareTag.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.color_red_party_share)), 23, 27,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					final String content = String.format(getResources()
							.getString(R.string.summary_pro_share_content),
							temUserInfo.realname,
							String.valueOf(offlineInfo.invite_price),
							temUserInfo.mobile);
					// The Weibo option gets a ShareWeiboClickListener carrying the share text; the
					// last listener passed only shows the progress dialog.
					showShareDialog(speShareTag, content, offlineInfo.url,
							0, new ShareWeiboClickListener(
									content), null, null, new OnClickListener() {
								@Override
								public void onClick(View v) {
									showProgressBarDialog(R.id.partyinfo_view_all_rel);
								}
							});
				} else {
					int tempInviteCash = offlineInfo.invite_back_price;
					SpannableString speShareTag = new SpannableString(
							String.format(getResources().getString(
									R.string.summary_pro_share_bonus),
									String.valueOf(tempInviteCash)));
					speShareTag.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.color_red_party_share)), 23, 27,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					final String content = String.format(getResources()
							.getString(R.string.summary_pro_share_content),
							temUserInfo.realname,
							String.valueOf(offlineInfo.invite_price),
							temUserInfo.mobile);
					showShareDialog(speShareTag, content, offlineInfo.url,
							0,
							new ShareWeiboClickListener(
									content), null, null, new OnClickListener() {
								@Override
								public void onClick(View v) {
									showProgressBarDialog(R.id.partyinfo_view_all_rel);
								}
							});
				}
			}
		});
	}

	/**
	 * Posts the text as a status using the Sina token stored in binding slot 0, with "0.0" for
	 * both coordinates. Results come back as handler codes. When no token is stored, nothing is
	 * posted.
	 */
	private void shareSinaWeiBo(final String content) {

		showProgressBarDialog(R.id.partyinfo_view_all_rel);
		String accessToken = MyApplication.getInstance()
				.getLoginBindToken(0);
		if (accessToken != null) {
			Oauth2AccessToken accessToken2 = new Oauth2AccessToken(accessToken,
					null);
			StatusesAPI statusesAPI = new StatusesAPI(accessToken2);
			statusesAPI.update(content, "0.0", "0.0", new RequestListener() {
				@Override
				public void onIOException(IOException e) {
					myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}

				@Override
				public void onError(WeiboException e) {
					// The exception message is parsed as JSON. Error code 20019 gets its own
					// toast; any other code, or a message that is not JSON, gets the generic error
					// toast.
					JSONObject obj = null;
					try {
						obj = new JSONObject(e.getMessage());
					} catch (JSONException el) {
						el.printStackTrace();
					}
					if (obj != null
							&& obj.optInt("error_code", -1) == 20019) {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
					} else {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					}

				}

				// Binary responses are not used by this post.
				@Override
				public void onComplete4binary(
						ByteArrayOutputStream responseOS) {
				}

				@Override
				public void onComplete(String response) {
					Message msg = new Message();
					msg.what = PUSH_WEIBO_SUCCESS_FOR_SHARELEC;
					msg.obj = content;
					myHandler.sendMessage(msg);
				}
			});
		}

	}

	/**
	 * Finished state for status 3. The three end states differ only in their text; each removes
	 * the button and its listener and hides the countdown.
	 */
	private void showBtnFinish() {
		signFinishTxt.setText(R.string.informationdetail_finish);
		signFinishTxt.setVisibility(View.VISIBLE);
		signupBtn.setOnClickListener(null);
		signupBtn.setVisibility(View.GONE);
		lefttimeTextView.setVisibility(View.GONE);
		signupRelativeLayout.setVisibility(isFromOrderDetail ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * Closed state for status 1 or 2, also used when the countdown runs out.
	 */
	private void showSignFinish() {
		signFinishTxt.setText(R.string.informationdetail_signup_success);
		signFinishTxt.setVisibility(View.VISIBLE);
		signupBtn.setOnClickListener(null);
		signupBtn.setVisibility(View.GONE);
		lefttimeTextView.setVisibility(View.GONE);
		signupRelativeLayout.setVisibility(isFromOrderDetail ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * Flag 0 is open signup with the countdown, 1 is pay online, and 2 is invite. Any other value
	 * gets the signup text but leaves the countdown visibility unchanged. The flag is also handed
	 * to the listener so a click is routed by it.
	 */
	private void showSignUp(int typeFlag) {
		switch (typeFlag) {
		case 0:
			signupBtn.setText(R.string.informationdetail_signup_timeout);
			lefttimeTextView.setVisibility(View.VISIBLE);
			break;
		case 1:
			signupBtn.setText(R.string.informationdetail_signup_pay_online);
			lefttimeTextView.setVisibility(View.GONE);
			break;
		case 2:
			signupBtn.setText(R.string.informationdetail_signup_invite_good);
			lefttimeTextView.setVisibility(View.GONE);
			break;
		default:
			signupBtn.setText(R.string.informationdetail_signup_timeout);
			break;
		}
		signupBtn.setOnClickListener(new SignBtnClickListener(typeFlag));
		signupBtn.setVisibility(View.VISIBLE);
		signFinishTxt.setVisibility(View.GONE);
		signupRelativeLayout.setVisibility(isFromOrderDetail ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * State after a completed signup, shown from onDataReady or when the online form returns
	 * RESULT_OK.
	 */
	private void showSignUped() {
		signFinishTxt.setText(R.string.informationdetail_signup_finish);
		signupBtn.setOnClickListener(null);
		signupBtn.setVisibility(View.GONE);
		signFinishTxt.setVisibility(View.VISIBLE);
		lefttimeTextView.setVisibility(View.GONE);
		signupRelativeLayout.setVisibility(isFromOrderDetail ? View.GONE
				: View.VISIBLE);
	}

	/**
	 * 向服务器报名
	 */
	private void signup(String name, String phone, String company) {
		// Sends the name, phone, organisation and lmstatus ("1" or "0") to the server. On success
		// it keeps the orderid in sign_no and continues in onDataReadyForSignUp. A non-zero ret
		// sends 10002, and a request error sends 10001, to the parent handler.
		showProgressBarDialog(R.id.signuponline_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		OfflineManager api = new OfflineManager();
		api.signUp(offlineInfo.id, name, phone,
				company, userInfo.lmstatus ? "1" : "0", access_token, false,
				new ResponseCallback() {

					@SuppressLint("LongLogTag")
					@Override
					public void handleResponse(JSONObject jData) {

						// ret defaults to 0, so a response with no ret field counts as success.
						int ret = jData.optInt("ret", 0);
						setFailedMessage(ret, jData.optString("msg", ""));
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								sign_no = jData.optString("orderid");
								myHandler.sendEmptyMessage(GET_FOR_SIGNUPDATAREADY);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}

					@SuppressLint("LongLogTag")
					@Override
					public void handleError(int i) {
						Log.e(TAG, "\t Error code: " + i);
						getHandle().sendEmptyMessage(10001);
					}
				});
	}

	/**
	 * Runs after login. If there are pending order ids and getOrderIds returns "" for them, a red
	 * dialog offers to pay them or to continue; continuing reloads through setRefreshAndGetInfo.
	 * setOrderIds is called as the dialog is shown. In every other case the reload starts
	 * directly.
	 */
	protected void performViewRefresh() {
		String selectTip = getResources().getString(R.string.select_pay_info);
		final String selectPayString = getResources().getString(
				R.string.select_pay);
		if (null != order_ids && !order_ids.equals("")) {
			final String[] payarr = order_ids.split(":");
			if (MyApplication.getInstance().getOrderIds(order_ids ).equals("")) {
				showConfDialogRed(selectTip, null, selectPayString,
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								selectOrderPay(payarr);
							}
						}, null, new OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelConfDialogRed();
								setRefreshAndGetInfo();
							}
						}, null);
				MyApplication.getInstance().setOrderIds(order_ids);

			} else {
				setRefreshAndGetInfo();
			}
		} else {
			setRefreshAndGetInfo();
		}
	}

	/**
	 * Starts three screens in order, so the last one started ends up on top. OrderDetailActivity
	 * is added only when the ids split into fewer than two pieces: "A" gives one piece and opens
	 * it, while "A:B" gives two and skips it.
	 */
	protected void selectOrderPay(String[] s) {
		cancelConfDialogRed();
		startActivity(new Intent(this, FaceTeachRecyHeaderActivity.class));
		startActivity(new Intent(this, PartyOrderActivity.class));
		if (s != null && s.length < 2) {
			Intent intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("NEWSNO", order_ids);
			startActivity(intent);
		}
	}

	/**
	 * Loads the event. On ret 0 it builds OfflineInfo and sends code 3490 to the parent handler,
	 * with the flag as the message object. Failures clear isViewRefresh so a later load does not
	 * click signup.
	 */
	void info_detail(String informationdetail_id , final int flag){
		showProgressBarDialog(R.id.information_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		OfflineManager api = new OfflineManager();
		api.getInfoDetail(informationdetail_id, access_token, false,
				new ResponseCallback() {

					@SuppressLint("LongLogTag")
					@Override
					public void handleResponse(JSONObject jData) {

						int ret = jData.optInt("ret", 0);
						setFailedMessage(ret, jData.optString("msg", ""));
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								offlineInfo = new OfflineInfo(jData);
								Message infoMessage = new Message();
								infoMessage.what = 3490;
								infoMessage.obj = flag;
								getHandle().sendMessage(infoMessage);
							} catch (Exception e) {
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

					@SuppressLint("LongLogTag")
					@Override
					public void handleError(int i) {
						Log.e(TAG, "\t Error code: " + i);
						getHandle().sendEmptyMessage(10001);
					}
				});
	}

	/**
	 * Sets isViewRefresh before loading with flag 1, so the next onDataReady clicks signup and
	 * also runs onDataReadyForJumpToSign.
	 */
	private void setRefreshAndGetInfo() {
		isViewRefresh = true;
		cancelLoginDialog();
		info_detail(id , 1);

	}

	/**
	 * Fetches the logged-in user's profile. Flag 0 stores it in userInfo and continues signup; any
	 * other flag hands the JSON to the share path and leaves userInfo unchanged. Both store the
	 * avatar URL in the application.
	 */
	private void detail(final int typeFlag) {
		showProgressBarDialog(R.id.information_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi userApi = new UserApi();
		userApi.getUserDetail(access_token , new ResponseCallback() {
			@SuppressLint("LongLogTag")
			@Override
			public void handleError(int i) {
				Log.e(TAG, "\t Error code: " + i);
				getHandle().sendEmptyMessage(10001);
			}

			@SuppressLint("LongLogTag")
			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("InformationDetailActivity",
							"\t start to parse jdata");
					try {
						if (typeFlag == 0) {
							userInfo = new UserInfo(jdata);
							MyApplication.getInstance().setHeadUrl(
									userInfo.image);
							myHandler.sendEmptyMessage(USER_VIEW_DETAIL_SUCCESS);
						} else {
							MyApplication.getInstance().setHeadUrl(
									jdata.optString("image"));
							Message msg = new Message();
							msg.what = USER_GET_REALNAME;
							msg.obj = jdata;
							myHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("InformationDetailActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}

	/** 把朗读内容按每段字数切分 */
	private void judgeVoiceStringAndPlay() {
		// With no text, voiceString1 is cleared and the previous chunks stay in the vector.
		if (voiceString == null || voiceString.equals("")) {
			voiceString1 = null;
			return;
		}
		// Splits by character count, not at word boundaries. For example, 1200 characters give 3
		// chunks: 0 to 500, 500 to 1000 and 1000 to 1200. A length that is an exact multiple of
		// 500, such as 1000, gives an extra empty last chunk.
		voiceStringVectorSize = voiceString.length() / wordsPerUnit + 1;
		voiceStringVector.clear();
		for (int i = 0; i < voiceStringVectorSize; i++) {
			if (i == voiceStringVectorSize - 1) {
				voiceStringVector.add(voiceString.substring(wordsPerUnit * i));
			} else {
				voiceStringVector.add(voiceString.substring(wordsPerUnit * i,
						wordsPerUnit * (i + 1)));
			}
		}
	}

	/**
	 * Looks up every view used later, so it must run after setContentView and before any load
	 * result arrives. It also sets up the top bar and right-hand text, and hides the share image.
	 */
	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles(R.string.informationdetail_title_new);
		ImageView signShareImg = (ImageView) findViewById(R.id.information_signup_share_img);
		signShareImg.setVisibility(View.GONE);
		teacher_info = (ListView) findViewById(R.id.informationdetail_teacherlist);
		// 右侧按钮
		TextView rightSendTxt = (TextView) findViewById(R.id.top_bar_right_send_txt);
		rightSendTxt.setText(R.string.signInfo_reward);
		rightSendTxt.setVisibility(View.VISIBLE);
		lefttimeTextView = (TextView) findViewById(R.id.information_lefttime);
		contentTextView = (TextView) findViewById(R.id.information_content);
		general_situationTextView = (TextView) findViewById(R.id.information_general_situation);
		course_infoTextView = (TextView) findViewById(R.id.information_course_info);
		teacherTextView = (TextView) findViewById(R.id.information_teacher);
		paymentTextView = (TextView) findViewById(R.id.information_payment);

		titleTextView = (TextView) findViewById(R.id.information_title);
		partytimeTextView = (TextView) findViewById(R.id.information_view_partytime);
		placeTextView = (TextView) findViewById(R.id.information_view_partyplace);
		signFinishTxt = (TextView) findViewById(R.id.information_signup_finish_btn);

		signupBtn = (Button) findViewById(R.id.information_signup_btn);
		signupRelativeLayout = (RelativeLayout) findViewById(R.id.informationdetail_signup_bom_rel);
		infoLinearLayout = (LinearLayout) findViewById(R.id.information_view_bom_info_lin);
		general_situationTextView.setTextColor(Color.RED);

		setViewTextAndClickListener(signShareImg, rightSendTxt);
		voiceImageView = (ImageView) findViewById(R.id.information_voice);
		voiceImageView.setOnClickListener(voiceClickListener);
	}

	/**
	 * SIGNUPBTN_OK with RESULT_OK shows the signed-up state. CHECKPHONE_CODE with RESULT_OK and a
	 * non-empty SIGNNO opens the payment form as onDataReadyForSignUp does. JUMPTO_ONLINE closes
	 * this screen whatever the result.
	 */
	@Override
	@SuppressLint("LongLogTag")
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == SIGNUPBTN_OK) {
			if (resultCode == RESULT_OK) {
				showSignUped();
			}
		} else if (requestCode == CHECKPHONE_CODE) {
			if (resultCode == RESULT_OK) {
				Log.i(TAG, "\t checkphone result ok");
				sign_no = intent.getStringExtra("SIGNNO");
				if (sign_no != null && sign_no.length() > 0) {
					OfflineInfo offlineInfo = this.offlineInfo;
					Intent intent3 = new Intent(this, SignSubmitActivity.class);
					intent3.putExtra("SIGNID", offlineInfo.id);
					intent3.putExtra("SIGNNAME", offlineInfo.name);
					intent3.putExtra("ORDERNO", sign_no);
					intent3.putExtra("SIGNCASH", signCash);
					intent3.putExtra("SIGNINVCASH", offlineInfo.invite_price);
					intent3.putExtra("SIGNINLIKECASH", offlineInfo.like_price);
					intent3.putExtra("SIGNINOLDCASH", offlineInfo.old_price);
					intent3.putExtra("SIGNNORCASH", norCash);
					intent3.putExtra("OLDSTUDENT", offlineInfo.old_student);
					// userInfo must still hold the profile from detail(0), and user_money must
					// parse as a double.
					intent3.putExtra("MYCASH", Double.parseDouble(userInfo.user_money));
					intent3.putExtra("ISFROMTRAIN", isFromTrain);
					intent3.putExtra("CAIWU_MOBILE", offlineInfo.mobile);
					startActivityForResult(intent3, JUMPTO_ONLINE);
				}
			}
		} else if (requestCode == JUMPTO_ONLINE) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// A notification launch logs in before super.onCreate when no session exists and
		// credentials are saved.
		MyApplication app = MyApplication.getInstance();
		if (app.isFromNotify()) {
			if (!app.isLogin() && app.getLoginNameAndPwd() != null) {
				login(true, app.getLoginNameAndPwd()[0],
						app.getLoginNameAndPwd()[1], app.isAutoLogin(),
						false);
			}
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informationdetail);
		// Must run before initUI, because setViewTextAndClickListener reads title and
		// isFromOrderDetail.
		initInstance(savedInstanceState);
		RelativeLayout rl = (RelativeLayout )findViewById(R.id.top_bar_buttons_background_layout);
		//沉浸式状态栏需要
		AndroidUtil.setStatusBar(this , R.color.start_activity_new_list_title);
		rl.setBackgroundColor(getResources().getColor(R.color.start_activity_new_list_title));
		initUI();
	}

	/**
	 * The ISFROMEID launch reads only the id. Any other intent with extras reads the id, title and
	 * four flags. The saved id is used only when the intent has no extras.
	 */
	void initInstance( Bundle savedInstanceState)
	{
		if (getIntent().getBooleanExtra("ISFROMEID", false))
		{
			id = getIntent().getStringExtra("NEWSID");
		} else {
			if (null != getIntent().getExtras()) {
				id = getIntent().getStringExtra("NEWSID");
				title = getIntent().getStringExtra("NEWSTITLE");
				isFromOrderDetail = getIntent().getBooleanExtra(
						"FROMORDERDETAIL", false);
				isFromScheme = getIntent().getBooleanExtra("ISFROMSCHEME",
						false);
				isFromTrain = getIntent().getBooleanExtra("ISFROMTRAIN",
						false);
				isFromTurn = getIntent().getBooleanExtra("ISFROMTURN",
						false);
			} else {
				if (savedInstanceState != null) {
					id = savedInstanceState.getString(INFORMATIONDETAIL_ID);

				}
			}
		}
	}
	@Override
	public void onPause() {
		// setPreApi is called in onResume only when isFromTurn is set, while the reset here runs
		// on every pause.
		OfflineManager.resetPreApi();
		cancelProgressBarDialog();
		super.onPause();
	}
	@Override
	public void onStop() {
		cancelProgressBarDialog();
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isFromTurn) {
			OfflineManager.setPreApi(isFromTurn);
		}
		// The event reloads on every resume, including a return from the forms started here.
		info_detail(id, 0);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(INFORMATIONDETAIL_ID, id);
		super.onSaveInstanceState(outState);
	}

	/**
	 * A logged-in user's click stores the flag in userType. 0 starts signup, and 1 or 2 opens the
	 * payment form or the share screen. A user who is not logged in gets the login dialog, whose
	 * success runs performViewRefresh.
	 */
	private class SignBtnClickListener implements OnClickListener {

		private int jumpType;

		public SignBtnClickListener(int jumpType) {
			this.jumpType = jumpType;
		}

		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				userType = jumpType;
				if (jumpType == 0) {
					jumpToSignupOnlineActivity();
				} else if (jumpType == 1) {
					onDataReadyForGetUserinfoAndJump();
				} else if (jumpType == 2) {
					onDataReadyForGetUserinfoAndJump();
				}
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						performViewRefresh();
					}
				});
			}
		}
	}

	/**
	 * On a valid session it stores the token, the expiry as a yyyyMMddHHmmss number and the uid in
	 * binding slot 0, then binds the account on the server. An invalid session or an exception
	 * shows the network toast; cancelling does nothing.
	 */
	class AuthListener implements WeiboAuthListener {
		private String content;

		public AuthListener(String content) {
			this.content = content;
		}

		@Override
		public void onCancel() {
		}

        @Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken mAccessToken = Oauth2AccessToken
					.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String date = sdf.format(new Date(mAccessToken
						.getExpiresTime()));
				MyApplication.getInstance()
						.setLoginBind(
								mAccessToken.getToken(),
								Long.parseLong(date),
								mAccessToken.getUid(),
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
	}
	/**
	 * 绑定新浪微博账号
	 */
	private void user_bind(final String content) {
		// Reports the Sina binding to the server. On ret 0 it passes the share text on through
		// USER_SINA_BIND so the post can follow. A null response is ignored.
		showProgressBarDialog(R.id.partyinfo_view_all_rel);
		String access_token = MyApplication.getInstance()
				.getAccess_token();
		UserApi api = new UserApi();
		api.bindUser(access_token, "sina", new ResponseCallback() {

			@Override
			@SuppressLint("LongLogTag")
			public void handleError(int i) {
				Log.e("InformationDetailActivity", "\t Error code: " + i);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			@SuppressLint("LongLogTag")
			public void handleResponse(JSONObject jData) {
				
				if( jData == null )
					return ;
				int ret = jData.optInt("ret", 0);
				setFailedMessage(ret, jData.optString("msg", ""));
				if (ret == 0) {
					Log.i("InformationDetailActivity", "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = USER_SINA_BIND;
						msg.obj = content;
						myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("InformationDetailActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
			
		}, false );
	}

	/**
	 * Closes the share dialog first. When binding slot 0 is not set, it starts Sina authorization
	 * with an AuthListener carrying the text; otherwise it posts at once.
	 */
	private class ShareWeiboClickListener implements OnClickListener {
		private String content;

		public ShareWeiboClickListener(String content) {
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			cancelShareDialog();
			MyApplication mApp = MyApplication.getInstance();
			if (!mApp.getLoginBinded(0)) {
				WeiboAuth mWeiboAuth = new WeiboAuth(InformationDetailActivity.this,
						"YOUR_WEIBO_APP_KEY",
						"https://api.weibo.com/oauth2/default.html", "");
				AuthListener mAUthListener = new AuthListener(content);
				mWeiboAuth.anthorize(mAUthListener);
			} else {
				shareSinaWeiBo(content);
			}

		}
	}

}
