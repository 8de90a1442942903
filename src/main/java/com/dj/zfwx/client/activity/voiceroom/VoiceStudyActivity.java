/*
 * Drives a study screen: a course list split into three state tabs plus a progress-summary tab,
 * with a sliding menu of specialties, specialty classes and an expert-course switch. Calls go
 * through StudyManager, ExpertManager, ClassRoomManager and UserApi, whose response handlers
 * record ret and msg with setFailedMessage and then send a message to myHandler. myHandler
 * dispatches each message to an onDataReady method on the main thread. The fields state and
 * isFromExpertClass decide what list_courses requests and how the tabs are drawn. Renewal, sharing
 * and profile completion use managed dialogs whose contents are staged in fields before
 * showDialog.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.Log;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.ReplyActivity;
import com.dj.zfwx.client.activity.StudyAdapter;
import com.dj.zfwx.client.activity.SummaryActivity;
import com.dj.zfwx.client.activity.classroom.ClassLectureActivity;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.expert.ExpertLectureDetailActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.ClassDetail;
import com.dj.zfwx.client.bean.Course;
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
import app.api.StudyManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class VoiceStudyActivity extends FragmentActivity {
	private static final String TAG = "StudyActivity";
	// adapters backs the main course list over studyVectors. specialtyAdapter backs the specialty
	// course list over studyCourseVectors; setSpeViewVisibleOrGone(0) creates it when it is
	// missing and setSpeViewVisibleOrGone(1) drops it.
	private StudyAdapter adapters, specialtyAdapter;
	private LoadMoreView moreView;
	private boolean isDebug = true;
	// Set outside this class. onResume consumes it once: it resets the flag to false and clicks
	// the middle tab instead of doing the normal reload.
	public static boolean isFromCart = false;
	private TextView noTextView, onlineTxtView, sumTextView;
	private Vector<Course> studyVectors = new Vector<Course>();
	private Vector<Course> studyCourseVectors = new Vector<Course>();
	// Indexed by the list state 0–2 to fill in the empty-list message in updateLayout.
	private String[] noStrig = { "未听", "正听", "已听" };
	// state is the selected tab: 0, 1 and 2 pick the course list (1, the left tab, is the default)
	// and 3 is the summary. speTag holds the tapped specialty index or -1. errorRet is the last
	// server ret code, or -1 once cleared.
	private int state = 1, speTag = -1, errorRet = -1;
	// Server-reported total from the latest successful list_courses response; updateLayout shows
	// it in sumTextView.
	private String total = "0";
	private TextView leftView, midView, rightView, sumView;
	private StudySpeListFragment speListFragment;
	private LinearLayout studyTopLayout, summaryLayout;
	private SlidingMenu slideView;
	// toastTime and toastMsg remember the last toast shown, so showToast can drop an identical one
	// that comes again too soon.
	private long toastTime = 0;
	private String toastMsg = "";
	// Last server msg recorded by setFailedMessage; controlFailMsg shows it when a request returns
	// a nonzero ret.
	private String errorMsgs = "";

	// Runs on handler message 10002. For ret 10008 or 10011 it clears the login flag, sets
	// start-login to 2 and resets errorRet, with no toast; any other code shows the stored
	// message. Every response handler overwrites errorRet and errorMsgs, so the values read here
	// are from whichever response was recorded last.
	private void controlFailMsg() {
		if (errorRet == 10008 || errorRet == 10011) {
			MyApplication mApp = MyApplication.getInstance();
			mApp.setIsLogin(false);
			mApp.setStartLogin(2);
			errorRet = -1;
			return;
		}
		showToast(errorMsgs);
	}

	// 对子控件初始化
	void initUI() {
		// The top bar's back arrow is hidden and replaced by a menu icon; both the icon and the
		// title text toggle the sliding menu.
		ImageView backImg = (ImageView) findViewById(R.id.top_bar_left_back), showOrCloseMenuImg = (ImageView) findViewById(R.id.top_bar_left_more);
		TextView showOrCloseMenuTxt = (TextView) findViewById(R.id.top_bar_left_textview);
		backImg.setVisibility(View.GONE);
		showOrCloseMenuImg.setVisibility(View.VISIBLE);
		showOrCloseMenuTxt.setText(R.string.study_title);
		showOrCloseMenuImg.setOnClickListener(showOrCloseMenuOnClickListener);
		showOrCloseMenuTxt.setOnClickListener(showOrCloseMenuOnClickListener);

		LinearLayout studyShare = (LinearLayout) findViewById(R.id.summary_view_share_lin);

		onlineTxtView = (TextView) findViewById(R.id.top_bar_right_online_txt);
		sumTextView = (TextView) findViewById(R.id.study_view_top_sum_txt);
		studyTopLayout = (LinearLayout) findViewById(R.id.study_top_rel);
		summaryLayout = (LinearLayout) findViewById(R.id.study_view_summary_lin);
		leftView = (TextView) findViewById(R.id.study_top_rel_left);
		midView = (TextView) findViewById(R.id.study_top_rel_mid);
		rightView = (TextView) findViewById(R.id.study_top_rel_right);
		sumView = (TextView) findViewById(R.id.study_top_rel_sum);
		noTextView = (TextView) findViewById(R.id.study_view_nolecture);
		// 获取listView上更多这个button的对象
		moreView = (LoadMoreView) findViewById(R.id.study_loadMoreView);
		// Reaching the end of the list calls loadMoreListener, which requests the next page for
		// the current state.
		moreView.setRefreshListioner(new loadMoreListener());
		onlineTxtView.setVisibility(View.GONE);
		searchImageView = (ImageView) findViewById(R.id.top_bar_search_img);
		searchImageView.setVisibility(View.VISIBLE);
		searchImageView.setOnClickListener(searchOnClickListener);
		searchEditText = (EditText) findViewById(R.id.top_bar_search_edittext);
		searchEditText.setVisibility(View.INVISIBLE);
		// The search key hides the keyboard only when the text is non-empty; empty text gives a
		// toast instead. Returning false lets the editor's default action run as well.
		searchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							if (searchEditText.getText().toString().trim()
									.length() > 0) {
								AndroidUtil.hideSoftInput(searchEditText);
							} else {
								showToast("搜索内容不能为空！");
							}
						}
						return false;
					}
				});
		// These tags are the state values that tabChangeClickListener parses: left is 1, middle 0,
		// right 2, summary 3.
		leftView.setTag(1);
		midView.setTag(0);
		rightView.setTag(2);
		sumView.setTag(3);
		leftView.setOnClickListener(tabChangeClickListener);
		midView.setOnClickListener(tabChangeClickListener);
		rightView.setOnClickListener(tabChangeClickListener);
		sumView.setOnClickListener(tabChangeClickListener);
		studyShare.setOnClickListener(shareClickListener);
		// The adapter must exist before setStudyList attaches it to the ListView, so these two
		// calls must stay in this order.
		setStudyAdapter();
		setStudyList();
		initLeftSlidingMenuView();
		// Initial drawables for the non-expert layout; updateLayout redraws the tabs after each
		// load.
		midView.setBackgroundResource(R.drawable.study_top_mid_weike_normal);
		rightView.setBackgroundResource(R.drawable.study_top_mid_normal);
		sumView.setVisibility(View.VISIBLE);

		// The online label becomes clickable, opening DianGroupActivity, only when the group
		// choice is 12.
		if (MyApplication.getInstance().getGroupChoose() == 12) {
			onlineTxtView.setOnClickListener(groupClickListener);
		}
	}

	/**
	 * 点击集团大学页面
	 */
	private OnClickListener groupClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent gIntent = new Intent(VoiceStudyActivity.this,
					DianGroupActivity.class);
			gIntent.putExtra("ISFROMAPPLY", true);
			startActivity(gIntent);
		}
	};

	private TextView searchEditText;
	private ImageView searchImageView;
	// The first tap reveals and focuses the search field and replaces the listener on this same
	// icon. Later taps check the text instead: non-empty text clears focus and hides the keyboard,
	// and empty text shows a toast.
	private OnClickListener searchOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			searchImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 开始搜索事件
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

	// Switches between the three course-state tabs and the summary tab, using the tag set in
	// initUI. The summary tab needs a loaded profile. With myuserInfo null the tap is ignored. If
	// realname, org_name, mobile or email is empty, or mobile_verify is not "1", the completion
	// dialog opens instead. Otherwise it stops the footer, toggles the summary and list panels,
	// redraws every tab and stores the tag in state. It then reloads courses for tabs 0–2, or
	// fetches the profile and then the summary for tab 3.
	private OnClickListener tabChangeClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			int viewIndex = Integer.parseInt(view.getTag().toString());
			if (viewIndex == 3) {
				if (myuserInfo == null) {
					return;
				}
				if (myuserInfo.realname == null || myuserInfo.realname.equals("")
						|| myuserInfo.org_name == null
						|| myuserInfo.org_name.equals("")
						|| myuserInfo.mobile == null
						|| myuserInfo.mobile.equals("")
						|| !myuserInfo.mobile_verify.equals("1")
						|| myuserInfo.email == null
						|| myuserInfo.email.equals("")) {
					showCompleteInfoDialog(VoiceStudyActivity.this, myuserInfo,
							new InterfaceForJump() {
								@Override
								public void viewRefresh() {
									// After the dialog saves, the profile is reloaded after 1 s
									// and the summary tab is clicked again after 2 s, so the
									// repeated check can see the updated profile.
									myHandler.postDelayed(new Runnable() {
										public void run() {
											VoiceStudyActivity.this.user_detail();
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
			moreView.loadMoreComplete();/* 停止加载 */
			/* 这是变换时，状态的变换 */
			noTextView.setVisibility(View.GONE);
			summaryLayout.setVisibility(viewIndex == 3 ? View.VISIBLE
					: View.GONE);
			moreView.setVisibility(viewIndex == 3 ? View.GONE : View.VISIBLE);
			leftView.setBackgroundResource(viewIndex == 1 ? R.drawable.study_top_left_selected
					: R.drawable.study_top_left_normal);
			midView.setBackgroundResource(viewIndex == 0 ? R.drawable.study_top_mid_selected
					: R.drawable.study_top_mid_weike_normal);
			rightView.setBackgroundResource(viewIndex == 2 ? R.drawable.study_top_mid_selected
					: R.drawable.study_top_mid_normal);
			sumView.setBackgroundResource(viewIndex == 3 ? R.drawable.study_top_right_selected
					: R.drawable.study_top_right_normal);

			// Expert mode hides the summary tab, so the right tab takes the right-end drawable.
			// This block overrides the middle and right drawables set just above.
			if (VoiceStudyActivity.this.isFromExpertClass) {
				midView.setBackgroundResource(viewIndex == 0 ? R.drawable.study_top_mid_selected
						: R.drawable.study_top_mid_normal);
				rightView.setBackgroundResource(viewIndex == 2 ? R.drawable.study_top_right_selected
						: R.drawable.study_top_right_normal);
				sumView.setVisibility(View.GONE);
			} else {
				midView.setBackgroundResource(viewIndex == 0 ? R.drawable.study_top_mid_selected
						: R.drawable.study_top_mid_weike_normal);
				rightView.setBackgroundResource(viewIndex == 2 ? R.drawable.study_top_mid_selected
						: R.drawable.study_top_mid_normal);
				sumView.setVisibility(View.VISIBLE);
			}

			leftView.setTextColor(viewIndex == 1 ? getResources().getColor(
					R.color.color_pure_white) : getResources().getColor(
					R.color.color_blue_selectactivity_lecture));
			midView.setTextColor(viewIndex == 0 ? getResources().getColor(
					R.color.color_pure_white) : getResources().getColor(
					R.color.color_blue_selectactivity_lecture));
			rightView.setTextColor(viewIndex == 2 ? getResources().getColor(
					R.color.color_pure_white) : getResources().getColor(
					R.color.color_blue_selectactivity_lecture));
			sumView.setTextColor(viewIndex == 3 ? getResources().getColor(
					R.color.color_pure_white) : getResources().getColor(
					R.color.color_blue_selectactivity_lecture));
			state = viewIndex;
			if (state < 3) {
				changeTab();
			} else {
				// Summary tab: the profile is refreshed, and 500 ms later completeness is checked
				// again on whatever myuserInfo holds at that moment. A complete profile loads the
				// summary; an incomplete one opens the dialog, whose refresh reloads the profile
				// and clicks this tab again after 500 ms.
				user_detail();
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (myuserInfo.realname == null
								|| myuserInfo.realname.equals("")
								|| myuserInfo.org_name == null
								|| myuserInfo.org_name.equals("")
								|| myuserInfo.mobile == null
								|| myuserInfo.mobile.equals("")
								|| !myuserInfo.mobile_verify.equals("1")
								|| myuserInfo.email == null
								|| myuserInfo.email.equals("")) {
							showCompleteInfoDialog(VoiceStudyActivity.this,
									myuserInfo, new InterfaceForJump() {
										@Override
										public void viewRefresh() {
											VoiceStudyActivity.this
													.user_detail();
											myHandler
													.postDelayed(
															new Runnable() {
																@Override
																public void run() {
																	sumView.performClick();
																}
															}, 500);
										}
									});

						} else {
							summary();
						}

					}
				}, 500);

			}
		}
	};

	/**
	 * 分享机关
	 */
	private OnClickListener shareClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the share dialog. Its OK button runs ShareWeiboClickListener with the share
			// text; its other button only shows the progress overlay.
			SpannableString infoSpan = new SpannableString(getResources()
					.getString(R.string.summary_pro_share));
			String infoStrig = getResources().getString(
					R.string.summary_pro_share_content);
			showShareDialog(infoSpan, infoStrig, new ShareWeiboClickListener(
					infoStrig), new OnClickListener() {

				@Override
				public void onClick(View v) {
					showProgressBarDialog(R.id.study_view_all_rel);
				}
			});
		}
	};

	// Shares directly when login binding 0 exists. Otherwise it starts Weibo authorization, whose
	// AuthListener binds the account and then shares the same text.
	private class ShareWeiboClickListener implements OnClickListener {
		private String content;

		public ShareWeiboClickListener(String content) {
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			cancelShareDialog();
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				WeiboAuth weiboAuth = new WeiboAuth(VoiceStudyActivity.this,
						"YOUR_WEIBO_APP_KEY",
						"https://api.weibo.com/oauth2/default.html", "");
				weiboAuth.anthorize(new AuthListener(content));
			} else {
				shareSinaWeiBo(content);
			}
		}
	}

	// On a valid token it stores the token, expiry and uid as login binding 0, then calls
	// user_bind, which leads through USER_SINA_BIND to shareSinaWeiBo. An invalid token or an SDK
	// exception shows the network-lost toast; cancelling does nothing.
	class AuthListener implements WeiboAuthListener {
		private String content;

		public AuthListener(String content) {
			this.content = content;
		}

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				// 保存 Token
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				String date = format.format(new Date(accessToken
						.getExpiresTime()));
				MyApplication.getInstance().setLoginBind(
						accessToken.getToken(), Long.parseLong(date),
						accessToken.getUid(), 0);
				user_bind(content);
			} else {
				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast(R.string.network_lost);
		}
	}

	private OnClickListener showOrCloseMenuOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Does nothing until initLeftSlidingMenuView has created the menu.
			if (slideView != null) {
				Log.e(TAG, "slideView.isMenuShowing() = "
						+ slideView.isMenuShowing());
				if (slideView.isMenuShowing()) {
					slideView.showContent();
				} else {
					slideView.showMenu();
				}
			}
		}
	};

	// Fetches the course's parameters for renewal and stores the price in coursePrece, truncated
	// to an int (29.9 becomes 29). A nonzero ret goes to 10002, and parse or transport errors go
	// to 10001. lecture_renewal reads coursePrece 500 ms after calling this.
	private void get_param(String cid) {
		showProgressBarDialog(R.id.study_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		StudyManager sManager = new StudyManager();
		sManager.getSystemParam(cid, token, new ResponseCallback() {
					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						myHandler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						if (null == jdata) {
							return;
						}
						int ret = jdata.optInt("ret", 0);
						setFailedMessage(ret, jdata.optString("msg", ""));
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								cancelProgressBarDialog();
								if (!jdata.optString("price", "").equals("")
										&& jdata.optString("price", "") != null) {
									coursePrece = (int) Double.parseDouble(jdata
											.optString("price", ""));
								}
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

	// 加载更多接口
	private class loadMoreListener implements LoadMoreView.OnRefreshListioner {

		@Override
		public void loadMore() {
			// 去加载更多数据
			list_courses(true, state, false);
		}

	}

	// 方法 菜单调取
	private void initLeftSlidingMenuView() {
		// The fragment gets five speOnClickListener instances; their tags 0–4 select the branches
		// in speOnClickListener.onClick. Two further listeners are passed as null.
		speListFragment = new StudySpeListFragment();
		speListFragment.setStudySpeListFragmentClickListener(
				new speOnClickListener(0), new speOnClickListener(1),
				new speOnClickListener(2), new speOnClickListener(3),
				new speOnClickListener(4), null, null);
		slideView = new SlidingMenu(this);
		slideView.setTouchModeAbove(1);
		slideView.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slideView.setFadeEnabled(true);
		slideView.setBehindScrollScale(0.0f);
		slideView.setFadeDegree(0.5f);
		slideView.attachToActivity(this, 1);
		// setMenu must inflate slide_menu_frame before the transaction places the fragment into
		// its menu_frame container.
		slideView.setMenu(R.layout.slide_menu_frame);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.replace(R.id.menu_frame, speListFragment);
		fragmentTransaction.commit();
	}

	// Handles the five menu actions by tag: 0 opens a specialty, 1 returns to the normal course
	// list, 2 opens the summary, 3 opens a specialty class, and 4 switches to expert courses.
	// Afterwards every branch updates the panels through setSpeViewVisibleOrGone and closes the
	// menu if it is showing.
	private class speOnClickListener implements OnClickListener {
		int tag = 0;

		public speOnClickListener(int tag) {
			this.tag = tag;
		}

		@Override
		public void onClick(View v) {
			if (tag == 0) {
				// The view tag is the specialty's index. Loading waits for a one-shot closed
				// listener, so the request starts only after the menu finishes sliding. The index
				// is checked against the fragment's vector before use, and the listener removes
				// itself afterwards.
				speTag = Integer.parseInt(v.getTag().toString());
				slideView.setOnClosedListener(new SlidingMenu.OnClosedListener() {
					@Override
					public void onClosed() {
						if (speTag != -1) {
							if (speListFragment.getVectorOfSpecialty() != null
									&& speListFragment.getVectorOfSpecialty()
											.size() > speTag) {
								list_spe_courses(speListFragment
										.getVectorOfSpecialty().get(speTag).specialty_id);
							}
						}
						slideView.setOnClosedListener(null);
					}
				});

			} else if (tag == 1) {
				// Leaving expert mode clears the list, so the expert rows are not compared against
				// the new response, and then reloads the current state.
				speTag = -1;
				slideView.setOnClickListener(null);
				if (VoiceStudyActivity.this.isFromExpertClass) {
					studyVectors.clear();
					VoiceStudyActivity.this.isFromExpertClass = false;
					list_courses(false, state, false);
				}
			} else if (tag == 2) {
				speTag = -1;
				slideView.setOnClickListener(null);
				// If the profile is not loaded yet, this tap only fetches it, and a second tap is
				// needed to open SummaryActivity. An incomplete profile opens the completion
				// dialog instead.
				if (myuserInfo == null) {
					VoiceStudyActivity.this.user_detail();
				} else if (myuserInfo.realname == null || myuserInfo.realname.equals("")
						|| myuserInfo.org_name == null
						|| myuserInfo.org_name.equals("")
						|| myuserInfo.mobile == null
						|| myuserInfo.mobile.equals("")
						|| !myuserInfo.mobile_verify.equals("1")
						|| myuserInfo.email == null
						|| myuserInfo.email.equals("")) {
					showCompleteInfoDialog(VoiceStudyActivity.this, myuserInfo,
							new InterfaceForJump() {
								@Override
								public void viewRefresh() {
									VoiceStudyActivity.this.user_detail();
								}
							});
				} else {
					Intent intent = new Intent(VoiceStudyActivity.this,
							SummaryActivity.class);
					startActivity(intent);
				}
			} else if (tag == 3) {
				// The view tag indexes the fragment's class vector. The class detail response
				// opens ClassLectureActivity through GET_CLASS_DETAIL_SUCCESS.
				int classTag = Integer.parseInt(v.getTag().toString());
				slideView.setOnClickListener(null);
				class_detail(speListFragment.getVectorOfSpecialtyClass()
						.get(classTag).classId);
			} else if (tag == 4) {
				speTag = -1;
				slideView.setOnClickListener(null);
				// Entering expert mode clears the list and maps summary state 3 back to 1, because
				// expert mode has no summary tab. It then shows the list panel and loads page 1.
				if (!VoiceStudyActivity.this.isFromExpertClass) {
					VoiceStudyActivity.this.isFromExpertClass = true;
					studyVectors.clear();
					if (state > 2) {
						state = 1;
					}
					summaryLayout.setVisibility(View.GONE);
					moreView.setVisibility(View.VISIBLE);
					list_courses(false, state, false);
				}
			}
			setSpeViewVisibleOrGone(tag);
			if (slideView != null && slideView.isMenuShowing()) {
				slideView.showContent();
			}
			// Returning to the list restores the panels for the stored state: the list and footer
			// for states 0–2, the summary panel for state 3.
			if (tag == 1) {
				noTextView.setVisibility(state < 3 ? noTextView
						.getVisibility() : View.GONE);
				moreView.setVisibility(state < 3 ? View.VISIBLE : View.GONE);
				summaryLayout.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
			}
		}
	};

	// Swaps between the tabbed course list (tag 1) and the specialty course list (tag 0); other
	// tags change no views. Views are toggled only when the top bar is in the opposite state, so
	// repeated calls leave them as they are. Tag 1 drops specialtyAdapter, so the next tag 0
	// builds a new adapter over studyCourseVectors with MyOnClickListener(3).
	private void setSpeViewVisibleOrGone(int tag) {
		ImageView studyTopLine = (ImageView) findViewById(R.id.study_view_top_line);
		ListView speLv = (ListView) findViewById(R.id.study_view_spe_specialty_list);
		if (tag == 1) {
			if (studyTopLayout.getVisibility() == View.GONE) {
				studyTopLayout.setVisibility(View.VISIBLE);
				studyTopLine.setVisibility(View.VISIBLE);
				moreView.setVisibility(View.VISIBLE);
				speLv.setVisibility(View.GONE);
			}

			noTextView.setVisibility(View.GONE);
			specialtyAdapter = null;
		} else if (tag == 0) {
			if (studyTopLayout.getVisibility() == View.VISIBLE) {
				studyTopLayout.setVisibility(View.GONE);
				studyTopLine.setVisibility(View.GONE);
				moreView.setVisibility(View.GONE);
				speLv.setVisibility(View.VISIBLE);
			}
			// Here the empty message follows the size of studyVectors, the main list.
			noTextView
					.setVisibility(studyVectors.size() == 0 ? View.VISIBLE
							: View.GONE);
			if (specialtyAdapter == null) {
				specialtyAdapter = new StudyAdapter(VoiceStudyActivity.this,
						studyCourseVectors, new MyOnClickListener(3), null,
						null);
				speLv.setAdapter(specialtyAdapter);
			}
		}
	}

	// 方法 过滤JSONArray,根据组合数据，判断与原数据是否一致，确定是否更新UI
	private Vector<Course> judgeVector(JSONObject studyJson,
			JSONArray jarray) {
		// Parses the page into Course objects tagged with the current state and decides whether it
		// differs from studyVectors. Null means no change, and the caller then skips the UI
		// refresh. A longer new list counts as changed. Otherwise each new entry is compared with
		// the current one at the same index on id, studynum, commentnum, remain_days, like and
		// isLike, and the first mismatch counts as changed. Example: ten current rows and ten new
		// rows, where row 3's like went from 5 to 6, returns the new vector.
		Vector<Course> vec = new Vector<Course>();
		boolean ret = false;

		if (jarray.length() > 0) {
			for (int i = 0; i < jarray.length(); i++) {
				JSONObject j = jarray.optJSONObject(i);
				if (j != null) {
					Course study = new Course(j);
					study.setStudyState(state);
					vec.add(study);
				}
			}
			// The footer is reset with the server count and page 1; an empty page passes 1 and 1.
			moreView.setMore(studyJson.optInt("count", 0), 1);
		} else {
			moreView.setMore(1, 1);
		}

		if (vec.size() > studyVectors.size()) {
			ret = true;
		} else {
			for (int i = 0; i < vec.size(); i++) {
				Course vec0 = studyVectors.get(i);
				Course vec1 = vec.get(i);
				if (vec0.id.equals(vec1.id)
						&& vec0.studynum.equals(vec1.studynum)
						&& vec0.commentnum.equals(vec1.commentnum)
						&& vec0.remain_days == vec1.remain_days
						&& vec0.like == vec1.like && vec0.isLike == vec1.isLike) {
					continue;
				} else {
					ret = true;
					break;
				}
			}
		}

		if (ret) {
			return vec;
		} else {
			return null;
		}
	}

	// Listeners 0, 1 and 2 handle a row's open, like and discussion actions, as
	// MyOnClickListener's tags define.
	void setStudyAdapter() {
		adapters = new StudyAdapter(this, studyVectors, new MyOnClickListener(
				0), new MyOnClickListener(1), new MyOnClickListener(2));
	}

	// 方法 设置List视图
	void setStudyList() {
		ListView lv = (ListView) findViewById(R.id.study_view_list);
		lv.setAdapter(adapters);
	}

	// 点击item对应的btn处理接口
	private class MyOnClickListener implements OnClickListener {
		/**
		 * Tags 0–2 read the row from studyVectors and tag 3 reads it from studyCourseVectors,
		 * using the clicked view's tag as the index. A missing or bad index makes the click do
		 * nothing.
		 */
		private int tag;

		public MyOnClickListener(int tag) {
			this.tag = tag;
		}

		@Override
		public void onClick(View v) {
			Course course;
			try {
				if (tag < 3) {
					course = studyVectors
							.get(Integer.parseInt(v.getTag().toString()));
				} else {
					course = studyCourseVectors
							.get(Integer.parseInt(v.getTag().toString()));
				}

			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			if (tag == 0) {
				/* 进入课程详情页 */
				try {
					// Voice courses (cs_type 1) with zero remaining days go to renewal instead of
					// opening. Otherwise the guide screen opens when the stored guide flag is set,
					// and the free lecture screen opens when it is not.
					if (course.cs_type == 1) {
						if (course.remain_days == 0) {
							lecture_renewal(course);
						} else {
							if (DataTools
									.getVoiceGuideLog(VoiceStudyActivity.this
											.getApplication())) {
								Intent intent = new Intent(
										VoiceStudyActivity.this,
										VoiceGuideActivity.class);
								intent.putExtra("ISFROMSTUDYVIEW", true);
								intent.putExtra("COURSE", course);
								startActivity(intent);
							} else {
								Intent intent = new Intent(
										VoiceStudyActivity.this,
										VoiceFreeLectureActivity.class);
								intent.putExtra("ISFROMSTUDYVIEW", true);
								intent.putExtra("COURSE", course);
								startActivity(intent);
							}
						}
					} else {
						// Other course types open the expert or the normal lecture-set detail,
						// depending on isFromExpertClass, and pass state as HEARRATE.
						Class<?> subClass = VoiceStudyActivity.this.isFromExpertClass ? ExpertLectureDetailActivity.class
								: LectureSetNewActivity.class;
						Intent lectureSetIntent = new Intent(
								VoiceStudyActivity.this, subClass);
						lectureSetIntent.putExtra("ISFROMSTUDYVIEW", true);
						lectureSetIntent.putExtra("HEARRATE", state);
						lectureSetIntent.putExtra("COURSE", course);
						startActivity(lectureSetIntent);
					}
				} catch (Exception e) {
					Log.e(TAG, "调转到课程详情页 onClick has a error!");
				}

			} else if (tag == 1) {
				/* 给老师点赞、取消点赞 */
				if (course.isLike != 0) {
					// A course already liked (isLike nonzero) is unliked, otherwise it is liked.
					// The row position is passed along so the handler can update that row.
					dislike(course.id, Integer.parseInt(v.getTag().toString()));
				} else {
					like(course.id, Integer.parseInt(v.getTag().toString()));
				}
			} else if (tag == 2) {
				// 调转到讨论页
				Intent intent = new Intent(VoiceStudyActivity.this,
						ReplyActivity.class);
				intent.putExtra("CID", course.id);
				startActivity(intent);
			} else if (tag == 3) {
				try {
					if (course.cs_type == 1) {
						if (course.remain_days == 0) {
							lecture_renewal(course);
						} else {
							Intent intent = new Intent(
									VoiceStudyActivity.this,
									VoiceFreeLectureActivity.class);
							intent.putExtra("ISFROMSTUDYVIEW", true);
							intent.putExtra("COURSE", course);
							startActivity(intent);
						}
					} else {
						Class<?> subClass = VoiceStudyActivity.this.isFromExpertClass ? ExpertLectureDetailActivity.class
								: LectureSetNewActivity.class;
						Intent lectureSetIntent = new Intent(
								VoiceStudyActivity.this, subClass);
						lectureSetIntent.putExtra("ISFROMSTUDYVIEW", true);
						lectureSetIntent.putExtra("HEARRATE", state);
						lectureSetIntent.putExtra("COURSE", course);
						// Copies the online count out of the label: the text between the first
						// full-width colon and the character 人. For example, a label reading
						// 在线：35人 yields 35. A label lacking either mark sends no ONLINEUSERS
						// extra.
						String onlineUsersStr = VoiceStudyActivity.this.onlineTxtView
								.getText().toString();
						if (onlineUsersStr != null
								&& onlineUsersStr.length() > 0
								&& onlineUsersStr.trim().indexOf("：") != -1
								&& onlineUsersStr.trim().indexOf("人") != -1) {
							lectureSetIntent.putExtra(
									"ONLINEUSERS",
									onlineUsersStr.substring(
											onlineUsersStr.trim().indexOf("：") + 1,
											onlineUsersStr.trim().indexOf("人")));
						}
						startActivity(lectureSetIntent);
					}
				} catch (Exception e) {
					Log.e(TAG, "调转到课程详情页 onClick has a error!");
				}

			}
		}
	}

	// Renews the course on the server with the fixed argument "1". On success it shows a toast and
	// reloads page 1 of the current state so the new remaining days appear. Failures go to handler
	// messages 10002 or 10001.
	private void study_continue(String cid) {
		showProgressBarDialog(R.id.study_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		StudyManager sManager = new StudyManager();
		sManager.continueStudy(cid, token, "1",
				new ResponseCallback() {
					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						myHandler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						if (null == jdata) {
							return;
						}
						int ret = jdata.optInt("ret", 0);
						setFailedMessage(ret, jdata.optString("msg", ""));
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								cancelProgressBarDialog();
								showToast("续期成功，请点击进入课程");
								list_courses(false, state, false);
							} catch (Exception e) {
								e.printStackTrace();
								myHandler
										.sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							myHandler.sendEmptyMessage(10002);
						}
					}
				}, false);
	}

	// No progress overlay is shown for this request; a successful response reaches the handler as
	// GET_CLASS_DETAIL_SUCCESS.
	void class_detail(String id) {
		String token = MyApplication.getInstance().getAccess_token();
		ClassRoomManager cManager = new ClassRoomManager();
		cManager.getClassDetail(id, token, false, new ResponseCallback() {
			@Override
			public void handleError(int code) {
				Log.e(TAG, "\t Error code: " + code);
				myHandler.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);

				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = GET_CLASS_DETAIL_SUCCESS;
						msg.obj = jdata;
						myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						myHandler.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					myHandler.sendEmptyMessage(10002);
				}
			}
		});
	}

	// Loads the courses of one specialty; the handler fills studyCourseVectors through
	// onDataReadyForSpeCourses.
	void list_spe_courses(String specialtyId) {
		showProgressBarDialog(R.id.study_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		StudyManager sManager = new StudyManager();
		sManager.listSpecialtyCourses(
				specialtyId,
				token,
				new ResponseCallback() {
					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						myHandler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						int ret = jdata.optInt("ret", 0);

						setFailedMessage(ret, jdata.optString("msg", ""));

						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								Message msg = new Message();
								msg.what = GET_LIST_SPECOURSES_SUCCESS;
								msg.obj = jdata;
								myHandler.sendMessage(msg);
							} catch (Exception e) {

								e.printStackTrace();
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							myHandler.sendEmptyMessage(10002);
						}
					}
				}, false);
	}

	// 获取专业
	void list_specialty() {
		// Fetches the specialty list for the menu fragment; onResume calls it on every resume
		// while a course tab is selected.
		String token = MyApplication.getInstance().getAccess_token();
		StudyManager sManager = new StudyManager();
		sManager.listSpecialties(token,
				new ResponseCallback() {
					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						myHandler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						int ret = jdata.optInt("ret", 0);

						setFailedMessage(ret, jdata.optString("msg", ""));

						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								Message msg = new Message();
								msg.what = GET_LIST_SPECIALTY_SUCCESS;
								msg.obj = jdata;
								myHandler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							myHandler.sendEmptyMessage(10002);
						}
					}
				}, false);
	}

	// 获取专业班
	void list_specialty_class() {
		// Fetches specialty classes for the menu; onResume calls it only when a gray-release list
		// contains the matching function id.
		String token = MyApplication.getInstance().getAccess_token();
		ClassRoomManager cManager = new ClassRoomManager();
		cManager.listSpecialtyClasses(token, new ResponseCallback() {
					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						myHandler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						int ret = jdata.optInt("ret", 0);

						setFailedMessage(ret, jdata.optString("msg", ""));

						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								Message msg = new Message();
								msg.what = GET_LIST_SPECIALTY_CLASS_SUCCESS;
								msg.obj = jdata;
								myHandler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							myHandler.sendEmptyMessage(10002);
						}
					}
				}, false);
	}

	// Rebuilds studyCourseVectors from items. A course gets group integer -1 when its group_name
	// differs from the previous row's and 1 when it repeats it, so the adapter can tell where a
	// group starts. Example: groups A, A, B give -1, 1, -1. Parse errors are printed, and the rows
	// added before the error remain.
	public void assembleToMyCourseStudyVector(JSONObject jdata) {
		JSONArray j_array;
		try {
			if (null == jdata) {
				return;
			}

			j_array = new JSONArray(jdata.optString("items"));
			studyCourseVectors.clear();
			if (j_array.length() > 0) {
				for (int i = 0; i < j_array.length(); i++) {
					JSONObject j = j_array.optJSONObject(i);
					if (j != null) {
						Course study = new Course(j);
						if (studyCourseVectors.size() > 0) {
							String group = studyCourseVectors.get(
									studyCourseVectors.size() - 1).group_name;
							study.setGroupInteger(study.group_name
									.equals(group) ? 1 : -1);
						} else {
							study.setGroupInteger(-1);
						}
						studyCourseVectors.add(study);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 方法 我的课程听课数组组装
	public boolean assembleToStudyVector(int alterState, boolean loadMore,
			Object data) {
		// Merges a list response into studyVectors and returns whether the UI should refresh. A
		// non-paging reload of a non-empty list in the same state is compared by judgeVector,
		// which returns false when nothing changed. Any other response clears the list unless
		// loadMore is set, appends the parsed rows tagged with alterState, and updates the footer
		// with the count and the current page. Null or unparsable data returns false.
		if (null == data) {
			return false;
		}
		JSONObject jdata = null;
		try {
			jdata = new JSONObject(data.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (null == jdata) {
				return false;
			}
			JSONArray j_array = new JSONArray(jdata.optString("items"));
			if (studyVectors.size() > 0 && studyVectors.get(0).getStudyState() == alterState && !loadMore) {
				Vector<Course> judgeVec = judgeVector(jdata, j_array);
				if (judgeVec != null) {
					studyVectors.clear();
					for (int i = 0; i < judgeVec.size(); i++) {
						studyVectors.add(judgeVec.get(i));
					}
				} else {
					return false;
				}
			} else {
				if (!loadMore) {
					studyVectors.clear();
				}

				if (j_array.length() > 0) {
					for (int i = 0; i < j_array.length(); i++) {
						JSONObject j = j_array.optJSONObject(i);
						if (j != null) {
							Course study = new Course(j);
							study.setStudyState(alterState);
							studyVectors.add(study);
						}
					}
					moreView.setMore(jdata.optInt("count", 0),
							moreView.getCurPageNo());
				} else {
					moreView.setMore(1, 1);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// 说明这次请求到的就是当前的状态
		return true;
	}

	// 电子身份证个人信息
	private void user_detail() {
		// Loads the profile into myuserInfo, which the completeness checks read. It stores the
		// avatar URL in MyApplication and keeps user_money in user_cash for the renewal price
		// check. The request is asynchronous, so callers that need the result wait with
		// postDelayed.
		String token = MyApplication.getInstance().getAccess_token();
		UserApi userApi = new UserApi();
		userApi.getUserDetail(token, new ResponseCallback() {

			@Override
			public void handleError(int code) {
				Log.e(TAG, "\t Error code: " + code);
				myHandler.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (null == jdata) {
					return;
				}

				int ret = jdata.optInt("ret", 0);

				setFailedMessage(ret, jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						UserInfo userInfo = new UserInfo(jdata);
						myuserInfo = new UserInfo(jdata);
						MyApplication.getInstance().setHeadUrl(userInfo.image);
						VoiceStudyActivity.this.user_cash = userInfo.user_money;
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

	// 获取学习进度汇总
	private void summary() {
		// Requests the study-progress summary; onDataReadyForGetSumDate renders it.
		showProgressBarDialog(R.id.study_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		StudyManager sManager = new StudyManager();
		sManager.getSummary(token, new ResponseCallback() {

			@Override
			public void handleError(int code) {
				Log.e(TAG, "\t Error code: " + code);
				myHandler.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);

				setFailedMessage(ret, jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata = " + ret);
					try {
						Message msg = new Message();
						msg.what = GET_SUMMARY_DATE_SUCCESS;
						msg.obj = jdata;
						myHandler.sendMessage(msg);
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

	// Full-screen overlay, inflated once and then reused by showProgressBarDialog and
	// cancelProgressBarDialog.
	private RelativeLayout proBar_view;

	// 方法 弹出进度对话框
	public void showProgressBarDialog(int currId) {
		// The overlay is inflated on first use and added at full size to the RelativeLayout whose
		// id is currId. Its empty click listener consumes taps so the views beneath do not react.
		// On any exception the reference is dropped, so the next call inflates it again.
		cancelProgressBarDialog();
		try {
			if (this.proBar_view == null) {
				LayoutInflater inflater = LayoutInflater.from(this);
				this.proBar_view = (RelativeLayout) inflater.inflate(
						R.layout.rel_progress_view, null);
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				RelativeLayout local_main_layout = (findViewById(currId) instanceof RelativeLayout) ? (RelativeLayout) findViewById(currId)
						: null;
				this.proBar_view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				local_main_layout.removeView(this.proBar_view);
				local_main_layout.addView(this.proBar_view, params);
			}
			this.proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			this.proBar_view = null;
		}
	}

	// 方法 取消进度条
	public void cancelProgressBarDialog() {
		if (this.proBar_view != null) {
			this.proBar_view.setVisibility(View.GONE);
		}
	}

	// 方法 赞某人
	void like(String cid, int position) {
		// Likes a course. Success sends "true@position", for example "true@4", so the handler
		// knows which row to update.
		Log.i(TAG, "like");
		showProgressBarDialog(R.id.study_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		StudyManager sManager = new StudyManager();
		sManager.likeCourse(cid, token, new ResponseCallback() {
					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						myHandler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						int ret = jdata.optInt("ret", 0);
						setFailedMessage(ret, jdata.optString("msg", ""));
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								Message msg = new Message();
								msg.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
								msg.obj = "true" + "@" + String.valueOf(position);
								myHandler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								myHandler
										.sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							myHandler.sendEmptyMessage(10002);
						}
					}
				}, false);
	}

	// 方法 取消赞某人
	void dislike(String cid, int position) {
		// Same as like, but sends "false@position".
		Log.i(TAG, "dislike");
		showProgressBarDialog(R.id.study_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		StudyManager sManager = new StudyManager();
		sManager.dislikeCourse(cid, token, new ResponseCallback() {
			@Override
			public void handleError(int code) {
				Log.e(TAG, "\t Error code: " + code);
				myHandler.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS;
						msg.obj = "false" + "@" + String.valueOf(position);
						myHandler.sendMessage(msg);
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

	// Message codes handled by myHandler; the success codes carry the response or a value in
	// msg.obj. The literal 10001 marks a transport or parse error, and 10002 marks a nonzero ret.
	private static final int GET_USER_ONLINE_SUCCESS = 1003;
	private static final int LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS = 1004;
	private static final int ON_DATA_READY_SUCCESS = 1005;
	private static final int GET_LIST_SPECIALTY_SUCCESS = 1006;
	private static final int GET_LIST_SPECOURSES_SUCCESS = 1007;
	private static final int GET_SUMMARY_DATE_SUCCESS = 1008;
	private static final int GET_LIST_SPECIALTY_CLASS_SUCCESS = 1009;
	private static final int GET_CLASS_DETAIL_SUCCESS = 1010;
	private static final int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = 1408;
	private static final int PUSH_WEIBO_ERROR = 1409;
	private static final int PUSH_WEIBO_ERROR_TIME = 1410;
	private static final int USER_SINA_BIND = 1411;
	private static final int JUMP_WEBPAYVIEW_CODE = 1414;
	// Created as an activity field on the main thread, so all callback results are handled there.
	// The error cases hide the overlay before showing a toast.
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10001:
				cancelProgressBarDialog();
				showToast(R.string.network_lost);
				break;
			case 10002:
				cancelProgressBarDialog();
				controlFailMsg();
				break;
			case ON_DATA_READY_SUCCESS:
				onDataReady(msg.obj);
				break;
			// Splits obj at @: "false@4" gives isLike false and position 4. Without an @, the
			// defaults false and -1 are passed on.
			case LIKE_OR_DISLIKE_LECTURE_OF_STUDY_SUCCESS:
				boolean isLike = false;
				int position = -1;
				if (msg.obj != null) {
					String obj = String.valueOf(msg.obj);
					int splitIndex = obj.indexOf("@");
					if (splitIndex != -1) {
						isLike = Boolean.parseBoolean(obj.substring(0,
								splitIndex));
						position = Integer.parseInt(obj.substring(
								splitIndex + 1, obj.length()));
					}
				}
				onDataReadyForLikeLecture(isLike, position);
				break;
			case GET_USER_ONLINE_SUCCESS:
				onDataReadyForGetOnlineUsers(msg.obj.toString());
				break;
			case GET_LIST_SPECIALTY_SUCCESS:
				onDataReadyForSpecialty(msg.obj);
				break;
			case GET_LIST_SPECIALTY_CLASS_SUCCESS:
				onDataReadyForSpecialtyClass(msg.obj);
				break;
			case GET_LIST_SPECOURSES_SUCCESS:
				onDataReadyForSpeCourses(msg.obj);
				break;
			case GET_SUMMARY_DATE_SUCCESS:
				onDataReadyForGetSumDate(msg.obj);
				break;
			case GET_CLASS_DETAIL_SUCCESS:
				onDataReadyForClassDetail(msg.obj);
				break;
			case USER_SINA_BIND:
				onDataReadyForBindSina(msg.obj.toString());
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
			default:
				break;
			}
		}

	};

	// Posts the text as a status using the binding-0 token, with location "0.0","0.0". Success, IO
	// errors and API errors each become a handler message. An API error whose JSON message has
	// error_code 20019 selects the separate error_time toast.
	private void shareSinaWeiBo(final String content) {
		showProgressBarDialog(R.id.study_view_all_rel);
		String cToken = MyApplication.getInstance().getLoginBindToken(0);
		if (cToken != null) {
			Oauth2AccessToken accessToken = new Oauth2AccessToken(cToken, null);
			StatusesAPI statusesAPI = new StatusesAPI(accessToken);
			statusesAPI.update(content, "0.0", "0.0", new RequestListener() {

				@Override
				public void onIOException(IOException e) {
					myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}

				@Override
				public void onError(WeiboException exception) {
					JSONObject returnJson = null;
					try {
						returnJson = new JSONObject(
								exception.getMessage());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (returnJson != null
							&& returnJson.optInt("error_code", -1) == 20019) {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
					} else {
						myHandler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					}
				}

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

	// 方法 微博绑定
	private void user_bind(final String content) {
		// Registers the sina binding with the app server. On success the handler calls
		// onDataReadyForBindSina, which hides the overlay and posts the status.
		showProgressBarDialog(R.id.study_view_all_rel);
		String token = MyApplication.getInstance().getAccess_token();
		UserApi userApi = new UserApi();
		userApi.bindUser(
				token,
				"sina",
				new ResponseCallback() {

					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						myHandler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						if (null == jdata) {
							return;
						}

						int ret = jdata.optInt("ret", 0);

						setFailedMessage(ret, jdata.optString("msg", ""));

						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								Message msg = new Message();
								msg.what = USER_SINA_BIND;
								msg.obj = content;
								myHandler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								myHandler
										.sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							myHandler.sendEmptyMessage(10002);
						}
					}

				}, false);
	}

	// 方法 获取在线会议的人数
	void onlineusers() {
		// Reads the online user count. Errors are only logged, and the count arrives as an Integer
		// that the handler turns into a string.
		StudyManager sManager = new StudyManager();
		sManager.getOnlineUsers(new ResponseCallback() {

			@Override
			public void handleError(int code) {
				Log.e(TAG, "\t Error code: " + code);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);

				setFailedMessage(ret, jdata.optString("msg", ""));

				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = GET_USER_ONLINE_SUCCESS;
						msg.obj = jdata.optInt("num");
						myHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i(TAG, "\t jdata == null");
				}

			}

		});
	}

	private void onDataReadyForBindSina(final String content) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				shareSinaWeiBo(content);
			}
		});
	}

	// Renders the summary: the name, the balance, and one inflated row per progress item. Pass or
	// fail comes from the first item's is_finish being "true", and the icon is set only on the
	// last row. With no items, the name and balance are set but no row or pass marker changes.
	private void onDataReadyForGetSumDate(final Object obj) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				JSONObject jdata = (JSONObject) obj;
				StudyProgress progress = new StudyProgress(jdata);
				LinearLayout topLinearLayout = (LinearLayout) findViewById(R.id.summary_top_lin);
				TextView nameTextView = (TextView) findViewById(R.id.summary_name_txt);
				TextView cashTextView = (TextView) findViewById(R.id.summary_cash_txt);
				TextView passYesTextView = (TextView) findViewById(R.id.summary_exam_result_yes);
				TextView passNoTextView = (TextView) findViewById(R.id.summary_exam_result_no);
				nameTextView.setText(progress.realname);
				cashTextView.setText(AndroidUtil.setParamString("",
						VoiceStudyActivity.this, R.string.summary_cash,
						progress.user_money));
				topLinearLayout.removeAllViews();
				boolean isPass = true;

				for (int i = 0; i < progress.items.size(); i++) {
					LinearLayout contentLinearLayout = (LinearLayout) getLayoutInflater()
							.inflate(R.layout.view_studysummary, null);
					TextView txtOrgName = (TextView) contentLinearLayout
							.findViewById(R.id.txt_org_name);
					TextView examTextView = (TextView) contentLinearLayout
							.findViewById(R.id.summary_exam_txt);
					TextView endDateTextView = (TextView) contentLinearLayout
							.findViewById(R.id.summary_end_txt);
					TextView percentTextView = (TextView) contentLinearLayout
							.findViewById(R.id.summary_view_percent);
					ImageView isPassImageView = (ImageView) contentLinearLayout
							.findViewById(R.id.summary_ispass_img);
					ProgressBar progressBar = (ProgressBar) contentLinearLayout
							.findViewById(R.id.summary_view_probar);
					StudyProgressDetail item = progress.items.get(i);
					txtOrgName.setText(item.org_name);
					// Remaining hours are check_period minus studied_period, rounded by
					// formatDoubleToTwo and clamped at 0. For example, 40 needed and 42.5 studied
					// shows 0.
					double surplusNumber = AndroidUtil
							.formatDoubleToTwo(item.check_period
									- item.studied_period);
					if (surplusNumber < 0) {
						surplusNumber = 0;
					}
					examTextView.setText(AndroidUtil.setParamString("",
							VoiceStudyActivity.this,
							R.string.summary_center_examinfo, item.check_year,
							item.check_period, item.studied_period,
							String.valueOf(surplusNumber)));
					endDateTextView.setText(AndroidUtil.setParamString("",
							VoiceStudyActivity.this,
							R.string.summary_center_endinfo, item.end_date,
							item.remain_day));
					// The percent is truncated and capped at 100, and any nonzero study shows at
					// least 1%. For example, 0.3 of 40 gives 0.75, which truncates to 0 and is
					// then raised to 1.
					int progressInt = (int) (item.studied_period * 100 / item.check_period);

					if (progressInt > 100) {
						progressInt = 100;
					}

					if (progressInt == 0 && item.studied_period != 0) {
						progressInt = 1;
					}
					progressBar.setProgress(progressInt);

					percentTextView.setText(String.valueOf(progressInt) + "%");
					isPass = i == 0 ? (item.is_finish.equals("true") ? true
							: false) : isPass;
					if (i == progress.items.size() - 1) {
						if (isPass) {
							isPassImageView
									.setBackgroundResource(R.drawable.has_pass_icon);
							passYesTextView.setVisibility(View.VISIBLE);
							passNoTextView.setVisibility(View.GONE);
						} else {
							isPassImageView
									.setBackgroundResource(R.drawable.no_pass_icon);
							passYesTextView.setVisibility(View.GONE);
							passNoTextView.setVisibility(View.VISIBLE);
						}
					}
					topLinearLayout.addView(contentLinearLayout);
				}
			}
		});
	}

	// Posts to the handler, so the overlay is hidden and updateLayout runs on a later pass of the
	// message loop.
	public void onDataReady(Object obj) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				updateLayout(obj);
			}
		});
	}

	// Updates the row at position locally: the isLike flag, the like count up or down by one, and
	// a toast naming the teacher's first character. It then reloads the list so judgeVector picks
	// up the server's values.
	void onDataReadyForLikeLecture(boolean isLike, final int position) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				Course courseTemp = studyVectors.get(position);
				courseTemp.setIsLike(isLike ? 1 : 0);
				if (isLike) {
					courseTemp.setLikes(courseTemp.like + 1);
					showToast("您给了"
							+ courseTemp.teacher_name.substring(0, 1)
							+ "老师的课程一个赞！");
				} else {
					courseTemp.setLikes(courseTemp.like - 1);
					showToast("您取消了给"
							+ courseTemp.teacher_name.substring(0, 1)
							+ "老师课程的赞！");
				}
				adapters.notifyDataSetChanged();
				list_courses(false, state, false);
			}
		});
	}

	public void onDataReadyForSpecialty(final Object obj) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				// Hands the specialty JSON to the menu fragment, if the fragment exists yet.
				if (speListFragment != null) {
					speListFragment.assembleToSpecialtyVector((JSONObject) obj);
				}
			}
		});
	}

	public void onDataReadyForSpecialtyClass(final Object obj) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				if (speListFragment != null) {
					speListFragment.assembleToSpecialtyClassVector((JSONObject) obj);
				}
			}
		});
	}

	// Refills studyCourseVectors and notifies specialtyAdapter. The menu's tag 0 branch creates
	// that adapter through setSpeViewVisibleOrGone(0) at click time, before the request starts on
	// menu close. Non-empty results scroll to the top; empty results show the no-course text with
	// an empty state word.
	private void onDataReadyForSpeCourses(final Object obj) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				assembleToMyCourseStudyVector((JSONObject) obj);
				specialtyAdapter.notifyDataSetChanged();
				if (studyCourseVectors.size() > 0) {
					ListView lv = (ListView) findViewById(R.id.study_view_spe_specialty_list);
					lv.setSelection(0);
					noTextView.setVisibility(View.GONE);
				} else {
					noTextView.setVisibility(View.VISIBLE);
					noTextView.setText(String.format(getResources().getString(
							R.string.study_no), ""));
				}
			}
		});
	}

	// Runs directly in the handler, without a post. It wraps the JSON in ClassDetail and opens
	// ClassLectureActivity with it.
	private void onDataReadyForClassDetail(Object obj) {
		cancelProgressBarDialog();
		JSONObject jObject = (JSONObject) obj;
		ClassDetail classDetail = new ClassDetail(jObject);
		Intent intent = new Intent(VoiceStudyActivity.this,
				ClassLectureActivity.class);
		intent.putExtra("CLASSDETAIL", classDetail);
		startActivity(intent);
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

	// num is the online count as text. Group choice 12 uses the group wording with two arguments,
	// and other choices use the plain online wording. White and size 21 are passed to AndroidUtil
	// for styling.
	private void onDataReadyForGetOnlineUsers(String num) {
		onlineTxtView.setVisibility(View.VISIBLE);
		if (MyApplication.getInstance().getGroupChoose() == 12) {
			onlineTxtView.setText(AndroidUtil
					.setParamStringAndSmallSize(
							getResources().getString(
									R.string.apply_course_group_study), null,
							Color.WHITE, 21, getResources().getString(
									R.string.apply_course_group),
							String.valueOf(num)));
		} else {
			onlineTxtView.setText(AndroidUtil.setParamStringAndSmallSize(
					getResources().getString(R.string.study_online_persion),
					null, Color.WHITE, 21, String.valueOf(num)));
		}
	}

	// user_cash stays null until user_detail succeeds; showRenewalDialog does nothing while it is
	// null.
	private String user_cash = null;
	// isFromExpertClass chooses ExpertManager over StudyManager in list_courses, selects which
	// detail screen a course opens, and changes how the tabs are drawn. isFromVoiceClass is read
	// from the intent in onCreate.
	private boolean isFromExpertClass = false, isFromVoiceClass = false;
	private UserInfo myuserInfo;

	// Applies a list_courses result. STATE and ISMORE are the keys list_courses added before
	// sending, and states outside 0–2 are ignored. When assembleToStudyVector reports a change, it
	// refreshes the footer, the list, the total and the empty text, and asks for the online count.
	// The tab drawables are redrawn from state either way.
	void updateLayout(Object obj) {
		Log.i(TAG, "updateLayout()");
		JSONObject jdata = (JSONObject) obj;
		int alteState = jdata.optInt("STATE", 0);
		boolean loadMore = jdata.optBoolean("ISMORE", false);
		if (alteState < 0 || alteState > 2) {
			return;
		}

		if (assembleToStudyVector(alteState, loadMore, obj)) {
			moreView.updateFootLayout();
			adapters.notifyDataSetChanged();
			sumTextView.setText(AndroidUtil.setParamString("",
					VoiceStudyActivity.this, R.string.study_view_top_fen, total));
			if (studyVectors.size() > 0) {
				if (!loadMore) {
					if (moreView.getMoreViewListView() != null) {
						moreView.getMoreViewListView().setSelection(0);
					}
				}
				noTextView.setVisibility(View.GONE);
			} else {
				noTextView.setVisibility(View.VISIBLE);
				noTextView.setText(String.format(getResources().getString(
						R.string.study_no), noStrig[alteState]));
			}

			onlineusers();
		}

		leftView.setBackgroundResource(state == 1 ? R.drawable.study_top_left_selected
				: R.drawable.study_top_left_normal);
		leftView.setTextColor(state == 1 ? getResources().getColor(
				R.color.color_pure_white) : getResources().getColor(
				R.color.color_blue_selectactivity_lecture));

		if (VoiceStudyActivity.this.isFromExpertClass) {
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
			sumView.setVisibility(View.VISIBLE);
		}
	}

	// Flags passed to the exam dialog; showExamDialog overwrites hasTopTxt.
	private boolean hasTopTxt = false, hasTopView = true;

	// Staged dialog contents: each show method stores its arguments in these fields, and
	// onCreateDialog reads them when it builds the dialog.
	private String[] infoStr = null;
	private String confTitle;
	private View.OnClickListener confCancelListener, infoOKListener,
			confOKListener, vipListener;
	private View.OnClickListener[] itemClickListener;
	private String confInfo;
	private String infoBtnOKText;
	private SpannableStringBuilder content_top, content_bom, title_info,
			content_re;
	private SpannableString confTitleSpan;
	// Course price from get_param, truncated to an int; -1 until a price arrives.
	private int coursePrece = -1;

	// removeDialog before showDialog discards the activity's cached dialog, so onCreateDialog runs
	// again with the newly staged fields. The other show methods follow the same pattern with ids
	// 9119, 9120, 9115 and 9128.
	void showExamDialog(String confTitle, String[] infoStrig,
			View.OnClickListener confCancelListener,
			View.OnClickListener[] itemClickListener, boolean hasTopTxt) {
		removeDialog(9110);
		this.confTitle = confTitle;
		this.infoStr = infoStrig;
		this.hasTopTxt = hasTopTxt;
		this.confCancelListener = confCancelListener;
		this.itemClickListener = itemClickListener;
		showDialog(9110);
	}

	void cancelExamDialog() {
		removeDialog(9110);
	}

	void showBuyLectureDialog(SpannableStringBuilder title_info,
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

	void cancelBuyLectureDialog() {
		removeDialog(9119);
	}

	void showBuyLectureForRechargeDialog(SpannableStringBuilder title_info,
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

	void cancelBuyLectureForRechargeDialog() {
		removeDialog(9120);
	}

	// 弹出分享框
	protected void showShareDialog(SpannableString titleSpan, String infoStrig,
			View.OnClickListener infoOKListener, View.OnClickListener vipListener) {
		removeDialog(9115);
		this.confTitleSpan = titleSpan;
		this.confInfo = infoStrig;
		this.infoOKListener = infoOKListener;
		this.vipListener = vipListener;
		showDialog(9115);
	}

	// 取消分享框
	public void cancelShareDialog() {
		removeDialog(9115);
	}

	// 完善个人信息start
	private InterfaceForJump refresh;

	// Also replaces myuserInfo with info. refresh is attached to the dialog through setViewRefresh
	// in onCreateDialog.
	public void showCompleteInfoDialog(Context context, UserInfo info,
			InterfaceForJump refresh) {
		removeDialog(9128);
		this.refresh = refresh;
		this.myuserInfo = info;
		showDialog(9128);
	}

	// 完善个人信息end
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the dialog for each id from the staged fields through DialogFactory; unknown ids
		// return null.
		DialogFactory dialogFactory = new DialogFactory();
		switch (id) {
		case 9110:
			return dialogFactory.createExamDialog(this, confTitle, infoStr,
					confCancelListener, itemClickListener, hasTopTxt,
					hasTopView);
		case 9119:
			return dialogFactory.createBuyLectureDialog(this, title_info,
					content_top, content_bom, infoBtnOKText, infoOKListener);
		case 9120:
			return dialogFactory.createBuyLectureForRechargeDialog(this,
					title_info, content_top, content_bom, infoBtnOKText,
					content_re, infoOKListener, confOKListener,
					confCancelListener, vipListener);
		case 9115:
			return dialogFactory.createShareDialog(this, confTitleSpan,
					confInfo, "", 0, infoOKListener, null, null, vipListener);
		case 9128:
			CompleteUserinfoDialog completeUserinfoDialog = (CompleteUserinfoDialog) dialogFactory
					.createCompleteInfoDialog(this, myuserInfo);
			completeUserinfoDialog.setViewRefresh(refresh);
			return completeUserinfoDialog;
		default:
			break;
		}
		return null;
	}

	// Reloads page 1 of the current state.
	void changeTab() {
		list_courses(false, state, false);
	}

	// Requests one page of courses for alterState. Paging uses the footer's next page; any other
	// call resets the footer and asks for page 1 with the overlay shown. On ret 0 it records total
	// and adds STATE and ISMORE to the JSON, so updateLayout knows which tab and mode the page
	// belongs to. The response is saved to the JSON cache only when isCache is set.
	void list_courses(boolean isMore, int alterState, boolean isCache) {
		int pageNow;
		if (moreView != null && isMore) {
			pageNow = moreView.getAlreadyNextPage();
		} else {
			moreView.setMore(1, 1);
			pageNow = 1;
		}
		if (!isMore) {
			showProgressBarDialog(R.id.study_view_all_rel);
		}
		String token = MyApplication.getInstance().getAccess_token();
		// The adapter learns the current mode before the rows arrive.
		adapters.setIsExpert(isFromExpertClass);
		ResponseCallback callback = new ResponseCallback() {
					@Override
					public void handleError(int code) {
						Log.e(TAG, "\t Error code: " + code);
						myHandler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						int ret = jdata.optInt("ret", 0);

						setFailedMessage(ret, jdata.optString("msg", ""));

						if (jdata.length() > 0
								&& ret == 0 && isCache) {
							JsonCache.save("v3/study/list_courses.json",
									jdata);
						}

						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								total = jdata.optString("total", "0");
								jdata.put("STATE", alterState);
								jdata.put("ISMORE", isMore);
								Message msg = new Message();
								msg.what = ON_DATA_READY_SUCCESS;
								msg.obj = jdata;
								myHandler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								myHandler
										.sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							myHandler.sendEmptyMessage(10002);
						}
					}
				};
		if (isFromExpertClass) {
			ExpertManager eManager = new ExpertManager();
			eManager.listCourses(alterState, pageNow, token, callback, isCache);
		} else {
			StudyManager sManager = new StudyManager();
			sManager.listCourses(alterState, pageNow, token, callback, isCache);
		}
	}

	// Stops any pending load-more spinner and hides the overlay while the screen is not in front.
	@Override
	public void onPause() {
		super.onPause();
		moreView.loadMoreComplete();/* 停止加载 */
		cancelProgressBarDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for the payment request code hide the overlay. RESULT_OK also reloads the
		// profile, so user_cash reflects the recharged balance.
		if (requestCode == JUMP_WEBPAYVIEW_CODE) {
			cancelProgressBarDialog();
			if (resultCode == Activity.RESULT_OK) {// 将resultCode返回值-1为判断支付是否成功的
				showToast("充值成功！");
				user_detail();
			}
		}
	}

	// Fetches the price and shows the renewal dialog 500 ms later. If the price or user_cash is
	// still unknown by then, showRenewalDialog returns and no dialog appears.
	private void lecture_renewal(final Course course) {
		get_param(course.id);
		myHandler.postDelayed(new Runnable() {
			public void run() {
				showRenewalDialog(course);
			}
		}, 500);

	}

	private void showRenewalDialog(final Course course) {
		if (user_cash == null || coursePrece == -1) {
			return;
		}
		// With enough balance, the buy dialog's button renews the course through study_continue.
		// Otherwise the recharge dialog offers to pay the shortfall.
		if (Double.parseDouble(user_cash) >= coursePrece) {
			showBuyLectureDialog(AndroidUtil.setParamString("",
					this, R.string.lecture_adapter_re_buy_title,
					"《" + course.name + "》"),
					AndroidUtil.setParamString("", this,
							R.string.lecture_buy_price, coursePrece),
					new SpannableStringBuilder(String.format(getResources()
							.getString(R.string.lecture_buy_mycash), user_cash)),
					getResources().getString(R.string.lecture_adapter_re_buy_info),
					new OnClickListener() {// 点击续期

						@Override
						public void onClick(View v) {
							cancelBuyLectureDialog();
							study_continue(course.id);
						}
					});
		} else {
			// The shortfall is rounded to two places, then up to a whole unit. For example, price
			// 30 and balance 12.5 give 17.5, which is paid as 18.
			String payCash = String.valueOf((int) Math.ceil(Double
					.parseDouble(String.valueOf(AndroidUtil
							.formatDoubleToTwo(coursePrece
									- Double.parseDouble(user_cash))))));
			SpannableStringBuilder title = AndroidUtil.setParamString(
					"", this, R.string.lecture_adapter_re_buy_title,
					"《" + course.name + "》");
			SpannableStringBuilder price = AndroidUtil.setParamString("",
					this, R.string.lecture_buy_price, coursePrece);
			SpannableStringBuilder mycash = new SpannableStringBuilder(
					String.format(getResources().getString(
							R.string.lecture_buy_mycash), user_cash));
			SpannableStringBuilder sm = AndroidUtil.setParamString("",
					this, R.string.lecture_buy_sheng_3, payCash);

			// Listener order: the first closes the dialog, the second starts PayZFBTask, the third
			// opens WXPayEntryActivity for a result, and the fourth is vipClickListener. Both
			// payment paths send payCash with a new order number.
			showBuyLectureForRechargeDialog(
					title,
					price,

					mycash,
					getResources().getString(R.string.lecture_adapter_re_buy_info),
					sm,
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelBuyLectureForRechargeDialog();
						}
					}, new OnClickListener() {// 确认充值

						@Override
						public void onClick(View v) {
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.study_view_all_rel);
							new PayZFBTask(VoiceStudyActivity.this,
									JUMP_WEBPAYVIEW_CODE)
									.execute(
											AndroidUtil.createOrderNo(0, null,
													null),
											getResources()
													.getString(
															R.string.set_recharge_title),
											String.valueOf(payCash));
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.study_view_all_rel);
							Intent intent = new Intent(
									VoiceStudyActivity.this,
									WXPayEntryActivity.class);
							intent.putExtra(
									"BODY",
									getResources().getString(
											R.string.set_recharge_title));
							intent.putExtra("TOTAL",
									String.valueOf(payCash));
							intent.putExtra("OID",
									AndroidUtil.createOrderNo(0, null, null));
							startActivityForResult(intent,
									JUMP_WEBPAYVIEW_CODE);
						}
					}, vipClickListener);

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// When logged in, it posts a refresh. It reloads the profile; then on course tabs it
		// reloads the list (if the tab bar is visible) and the specialty menu, and on tab 3 it
		// loads the summary. A pending isFromCart is consumed once by restoring the list panel and
		// clicking the middle tab. When logged out, it leaves the summary tab and empties the
		// list.
		if (MyApplication.getInstance().isLogin()) {
			myHandler.post(new Runnable() {
				@Override
				public void run() {
					user_detail();
					if (!isFromCart) {
						if (state < 3) {
							if (studyTopLayout.getVisibility() == View.VISIBLE) {
								list_courses(false, state, false);
							}
							list_specialty();
							String grayAll = MyApplication.getInstance()
									.getGrayReleaseAllList();
							String grayPart = MyApplication.getInstance()
									.getGrayReleasePartList();
							// Specialty classes load only when both gray-release lists are
							// non-null and either one contains functionid 90001.
							if (grayAll != null
									&& grayPart != null
									&& (AndroidUtil.findIdInJsonArray(grayAll,
											"functionid", "90001") || AndroidUtil
											.findIdInJsonArray(grayPart,
													"functionid", "90001"))) {// 我的课程专业班功能点
								list_specialty_class();
							}
						} else {
							summary();
						}
					} else {
						if (studyTopLayout.getVisibility() == View.GONE) {
							setSpeViewVisibleOrGone(1);
						}
						isFromCart = false;
						if (midView != null) {
							midView.performClick();
						}
					}
				}
			});
		} else {
			if (state > 2) {
				leftView.performClick();
			}
			if (studyVectors != null && adapters != null) {
				studyVectors.clear();
				adapters.notifyDataSetChanged();
			}
		}
	}

	// Closes the recharge dialog and, if the user is logged in, returns to CourseMainActivity on
	// bottom tab 0. CLEAR_TOP and SINGLE_TOP make it reuse the existing instance.
	private OnClickListener vipClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			cancelBuyLectureForRechargeDialog();
			if (MyApplication.getInstance().isLogin()) {
				CourseMainActivity.bottomIndex = 0;
				Intent intent = new Intent(VoiceStudyActivity.this,
						CourseMainActivity.class);
				intent.putExtra("BOTTOMINDEX", 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}
	};

	// Accepts text or a string resource id; any non-String value goes through toString and
	// parseInt. A toast equal to the previous one within 3600 ms is dropped, as is any text
	// starting with "success". For example, the same network message from two failing requests 1 s
	// apart shows only once.
	public void showToast(Object msg) {
		String text = "";
		if (msg instanceof String) {
			text = String.valueOf(msg);
		} else {
			text = getResources().getString(Integer.parseInt(msg.toString()));
		}
		long curTime = System.currentTimeMillis();
		if ((toastMsg.equals(text) && (curTime - toastTime) <= 60 * 60)
				|| (text.startsWith("success"))) {
			return;
		}
		/* 开始弹出提示条 */
		ToastUtil.showToast(this, text);
		toastMsg = text;
		toastTime = curTime;
	}

	// Called by each ResponseCallback's handleResponse before it checks ret, so errorRet and
	// errorMsgs hold the latest response's values for controlFailMsg.
	public void setFailedMessage(int ret, String msg) {
		errorRet = ret;
		errorMsgs = msg;
	}

	// Reads ISFROMVOICECLASS only when the intent has extras, then sets the layout before initUI
	// looks up its views.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {
			isFromVoiceClass = getIntent().getBooleanExtra("ISFROMVOICECLASS", false);
		}
		if (isDebug) {
			ToastUtil.showToast(this, "语音教室");
		}
		setContentView(R.layout.activity_study);
		initUI();
	}
}
