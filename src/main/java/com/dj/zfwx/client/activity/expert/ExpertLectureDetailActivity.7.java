package com.dj.zfwx.client.activity.expert;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import app.api.StudyManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import com.dj.zfwx.client.activity.LectureCategoryAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Exams;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.VideoPlayReceiver;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class ExpertLectureDetailActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener {

	private Course cLecture;
	private LectureCategoryAdapter categroyAdapter;
	private boolean isFromStudyView = false;
	private UserInfo myuserInfo;
	private ImageView popImageView, popWindowIcon;
	private PopupWindow popupWindowForCategory;
	private PopupWindow popupWindowForDiscuss;
	private VideoPlayReceiver receiver;
	private Intent serviceIntent;
	private long startTime;
	private String user_name;
	private int cware_tag = -1;
	private boolean isPlayVideo = false;
	private int popTag = -1;
	private int studyState = -1;
	private boolean isPopWindowShowForCategory = false;
	private boolean isPopWindowShowForDiscuss = false;
	private final Handler handler;
	private boolean isR;
	private int progress_new;
	private TimerTask task;
	private Timer timer;
	private boolean needCheck;

	private class ShareWeiboClickListener implements View.OnClickListener {

		private int tag;
		private String content;

		public ShareWeiboClickListener(String content, int type) {
			this.tag = type;
			this.content = content;
		}

		@Override
		public void onClick(View arg0) {
			// The share dialog is closed before the share runs, so setShareFunction starts with no
			// dialog on screen.
			cancelShareDialog();
			setShareFunction(tag, content);
		}
	}

	// Logged-in users get the share dialog at once. Others see the login dialog first, and the
	// share dialog opens only after login refreshes the view.
	private void shareLectureOrDiscuss(final SpannableString s, final String shareUrl, final int type) {
		if (MyApplication.getInstance().isLogin()) {
			showShareDialog(s, shareUrl,
					"http://short.example/share", 1, 
					new ShareWeiboClickListener(shareUrl
							+ "知行课堂真心不错，律师执业神器，你想要的全都有！http://short.example/share", type), 
					null, 
					null, 
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showProgressBarDialog(R.id.lecture_view_all);
						}
					});
		} else {
			showLoginDialog(new InterfaceForJump() {
				
				@Override
				public void viewRefresh() {
					// The detail is fetched again after login before the dialog opens; that dialog
					// passes an empty third argument instead of the share link.
					get_detail(7);
					showShareDialog(s, shareUrl,
									"", 1, 
									new ShareWeiboClickListener(shareUrl
											+ "知行课堂真心不错，律师执业神器，你想要的全都有！http://short.example/share", type), 
									null, 
									null, 
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											showProgressBarDialog(R.id.lecture_view_all);
										}
									});
				}
			});
		}
	}

	private void shareSinaWeiBo(final String token, final int type) {
		showProgressBarDialog(R.id.lecture_view_all);
		
		String mSinaToken = MyApplication.getInstance().getLoginBindToken(
					0);
		if (mSinaToken != null) {
			Oauth2AccessToken accessToken = new Oauth2AccessToken(mSinaToken,
						null);
			StatusesAPI api = new StatusesAPI(accessToken);
			api.update(token, "0.0", "0.0",  new RequestListener() {

				@Override
				public void onComplete(String response) {
					Message message = Message.obtain();
					// Type 0 reports as 1407 and any other type as 1408; the posted text travels
					// in obj.
					message.what = (type == 0) ? 1407 : 1408;
					message.obj = token;
					handler.sendMessage(message);
				}

				@Override
				public void onError(WeiboException e) {
					String error = e.getMessage();
					JSONObject jsonObject  = null;
					try {
						jsonObject = new JSONObject(error);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// The error text is parsed as JSON. Text that is not JSON leaves jsonObject
					// null and falls through to 1409, as does any error_code other than 20019.
					if (jsonObject != null && jsonObject.optInt("error_code", -1) == 20019) {
						handler.sendEmptyMessage(1410);
					} else {
						handler.sendEmptyMessage(1409);
					}
				}

				@Override
				public void onIOException(IOException e) {
					handler.sendEmptyMessage(1409);
				}

				@Override
				public void onComplete4binary(ByteArrayOutputStream arg0) {
					
				}
			});
			
		}
	}

	private void showWindowForCategory() {
		popupWindowForCategory.showAsDropDown(
				(RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel), 0, 0);
		isPopWindowShowForCategory = true;
		popWindowIcon.setVisibility(View.GONE);
		// popTag records which popup is open: 0 for category, 1 for discussion.
		popTag = 0;
		if (categroyAdapter != null) {
			// The adapter is told the current isFromStudyView, which initInstance may have
			// switched to true after the adapter was built.
			categroyAdapter.setIsFromStudy(isFromStudyView);
			categroyAdapter.notifyDataSetChanged();
		}
	}

	private void showWindowForDisscuss() {
		popupWindowForDiscuss.showAsDropDown(
				(RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel), 0, 0);
		isPopWindowShowForDiscuss = true;
		popWindowIcon.setVisibility(View.GONE);
		popTag = 1;
	}

	private void startTimer() {

		startTime = System.currentTimeMillis();

		// 用户资料完整时不再提示
		if (myuserInfo.realname == null || myuserInfo.realname.equals("") 
				|| myuserInfo.org_name == null || myuserInfo.org_name.equals("") 
				|| myuserInfo.mobile == null || myuserInfo.mobile.equals("") || !myuserInfo.mobile_verify.equals("1")
				|| myuserInfo.email == null || myuserInfo.email.equals("")) {
			
			needCheck = true;
		} else {
			return;
		}

		if (myuserInfo.sex.equals("0")) {
			popImageView.setImageResource(R.drawable.lecture_pop_icon_famale);
		} else if (myuserInfo.sex.equals("1")) {
			popImageView.setImageResource(R.drawable.lecture_pop_icon_male);
		} else {
			popImageView.setImageResource(R.drawable.lecture_pop_icon_default);
		}

		// Only one Timer is ever created while both fields are set. A repeat call only restarts
		// startTime, so ticks are not doubled.
		if (task == null || timer == null) {
			timer = new Timer();
			task = new TimerTask() {

				@Override
				public void run() {
					Message message = Message.obtain();
					message.what = 1423;
					handler.sendMessage(message);
				}
			};

			// First tick after one second, then every second. Each tick posts 1423 through
			// handler, so the work runs on the handler's thread rather than the Timer thread.
			timer.schedule(task, 1000, 1000);
		} else {
			startTime = System.currentTimeMillis();
		}
	}

	private void stopBackPlay() {
		Log.i("ExpertLectureDetailActivity", "stopBackPlay()!");
		// Each field is nulled after release so repeat calls do nothing. unregisterReceiver throws
		// if the receiver is no longer registered.
		if (this.serviceIntent != null) {
			this.stopService(serviceIntent);
			this.serviceIntent = null;
		}
		if (this.receiver != null) {
			this.unregisterReceiver(receiver);
			this.receiver = null;
		}
	}

	private void test(final String cware_id) {
		final String accessToken = MyApplication.getInstance().getAccess_token();
		showProgressBarDialog(R.id.lecture_view_all);
		new StudyManager().checkCwTest(cware_id, accessToken,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
						handler.sendEmptyMessage(1416);
					}

					@Override
					public void handleResponse(JSONObject responseObj) {
						// A null response posts nothing, unlike the error path, which posts 1416.
						if (responseObj == null) {
							return;
						}
						int code = responseObj.optInt("ret", 0);
						// setFailedMessage runs for every ret value, including 0, before the
						// branch.
						setFailedMessage(code, responseObj.optString("msg", ""));
						if (code == 0 && responseObj.optString("exam") != null
								&& responseObj.optString("exam").length() > 0) {
							Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
							try {
								Exams exam = new Exams(responseObj);
								
								// 1415 is posted only when the parsed exam has at least one test.
								// An empty list, a parse failure or a missing exam field all give
								// 1416.
								handler.sendEmptyMessage((exam.tests != null && exam.tests.size() > 0) ? 1415 : 1416);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(1416);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							handler.sendEmptyMessage(1416);
						}
					}
				}, false);

	}

	// 上报听课时间
	private void timing(double current, double duration) {
		Log.w("ExpertLectureDetailActivity", "听课计时! current = " + current);
		if ((isFromStudyView || cLecture.isFree) && cware_tag >= 0) {
			if (cLecture != null && cLecture.items.size() >= 1) {
				if (cLecture.items.size() > cware_tag) {
					Courseware courseware = cLecture.items.get(cware_tag);
					double passed = Double.parseDouble(courseware.cw_passed);
					// Whole minutes of current are added to passed, so passed 12.0 and current 150
					// give 12 + 2 = 14; fractions of a minute are dropped.
					int progress = (int) (passed + (int) (current / 60.0));
					// A fractional passed below 1 with under a minute of current truncates to 0.
					// For example, 0.5 and 30 give 0, so it is raised to 1 to keep started items
					// from reporting zero.
					if (progress == 0 && passed != 0.0) {
						progress = 1;
					}
					progress_new = progress;
					// Progress is capped at 99 here; progress_new reaches 100 only through the
					// branch below.
					if (progress >= 100) {
						progress_new = 99;
					}
					if (progress_new <= 0) {
						isR = false;
					}
					if (("" + current).equals("-1")) {
						isR = true;
						progress_new = 100;
					}
					final String accessToken = MyApplication.getInstance().getAccess_token();
					// This is 1 only when the course is free and freeId equals the index being
					// reported.
					int isFreeItem = cLecture.isFree && cLecture.freeId == cware_tag ? 1 : 0;
					// When passed exceeds 1, one unit is taken off before scaling. Passed 3 with
					// current 20 gives (3 - 1) * 60 + 20 = 140, and passed 0.5 with current 20
					// gives 50.
					String studyTime = passed > 1.0
							? "" + ((passed - 1.0) * 60.0 + current)
							: "" + (passed * 60.0 + current);
					if (studyTime.equals("")) {
						return;
					}
					new StudyManager().reportStudyTime(cLecture.items.get(cware_tag).cw_id, studyTime, isFreeItem, accessToken,
							new ResponseCallback() {

								@Override
								public void handleError(int errorCode) {
									Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
								}

								@Override
								public void handleResponse(JSONObject responseObj) {
									if (responseObj == null) {
										return;
									}
									int code = responseObj.optInt("ret", 0);
									setFailedMessage(code, responseObj.optString("msg", ""));
									// Message 1417 needs both ret 0 and isR. isR is only changed
									// inside timing, so it keeps its value from earlier calls
									// until reset there.
									if (code == 0 && isR) {
										handler.sendEmptyMessage(1417);
									}
									// These ret codes go to the handler from getHandle() as 10002,
									// in addition to any setFailedMessage handling above.
									if (code == 10008 || code == 10011 || code == 20406 || code == 20408) {
										Log.i("ExpertLectureDetailActivity", "\t jdata == null");
										getHandle().sendEmptyMessage(10002);
									}
								}
							}, false);
				}
			}
		}
	}
	
	// 登录绑定接口
	private void user_bind(final int passport, final String token, final int finalTag) {
		showProgressBarDialog(R.id.lecture_view_all);
		final String accessToken = MyApplication.getInstance().getAccess_token();
		// Passport 0 binds as "sina"; any other value binds as "wx".
		String type = passport == 0 ? "sina" : "wx";
		new UserApi().bindUser(accessToken, type, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject responseObj) {
				if (responseObj == null) {
					return;
				}
				int code = responseObj.optInt("ret", 0);
				setFailedMessage(code, responseObj.optString("msg", ""));
				if (code == 0) {
					Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
					try {
						Message message = Message.obtain();
						// On success, sina reports as 1411 and others as 1. The caller's tag rides
						// in arg1 and the token in obj.
						message.what = passport == 0 ? 1411 : 1;
						message.arg1 = finalTag;
						message.obj = token;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ExpertLectureDetailActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}
	
	private void user_detail(final int type) {
		showProgressBarDialog(R.id.lecture_view_all);
		final String accessToken = MyApplication.getInstance().getAccess_token();
		new UserApi().getUserDetail(accessToken, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject responseObj) {
				if (responseObj == null) {
					return;
				}
				int code = responseObj.optInt("ret", 0);
				setFailedMessage(code, responseObj.optString("msg", ""));
				if (code == 0) {
					Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
					try {
						UserInfo user = new UserInfo(responseObj);
						myuserInfo = new UserInfo(responseObj);
						MyApplication.getInstance().setHeadUrl(user.image);
						user_name = user.realname;
						Message message = Message.obtain();
						message.what = 1404;
						// The int type is boxed into obj, so the receiver must unbox it as an
						// Integer.
						message.obj = type;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ExpertLectureDetailActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}
	
	// 取消点赞
	void comment_dislike(final String commentId, final int comments_size) {
		Log.i("ExpertLectureDetailActivity", "comment_dislike");
		showProgressBarDialog(R.id.lecture_view_all);
		final String accessToken = MyApplication.getInstance().getAccess_token();
		new StudyManager().dislikeComment(commentId, accessToken,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject responseObj) {
						if (responseObj == null) {
							return;
						}
						int code = responseObj.optInt("ret", 0);
						setFailedMessage(code, responseObj.optString("msg", ""));
						if (code == 0) {
							Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
							try {
								Message message = Message.obtain();
								message.what = 1412;
								// The obj format is "<course flag>#<liked>*<comment count>". The
								// comment calls pass false as the course flag.
								message.obj = "false#false*" + comments_size;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(
										10001);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(
									10002);
						}
					}
				}, false);
	}
	
	// 点赞
	void comment_like(final String commentId, final int comments_size) {
		Log.i("ExpertLectureDetailActivity", "comment_like");
		showProgressBarDialog(R.id.lecture_view_all);
		final String accessToken = MyApplication.getInstance().getAccess_token();
		new StudyManager().likeComment(commentId, accessToken,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject responseObj) {
						if (responseObj == null) {
							return;
						}
						int code = responseObj.optInt("ret", 0);
						setFailedMessage(code, responseObj.optString("msg", ""));
						if (code == 0) {
							Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
							try {
								Message message = Message.obtain();
								message.what = 1412;
								message.obj = "false#true*" + comments_size;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(
										10001);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(
									10002);
						}
					}
				}, false);
	}
	
	void dislike() {
		Log.e("ExpertLectureDetailActivity", "dislike");
		showProgressBarDialog(R.id.lecture_view_all);
		final String accessToken = MyApplication.getInstance().getAccess_token();
		new StudyManager().dislikeCourse(cLecture.id, accessToken,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						Log.e("ExpertLectureDetailActivity", "\t Error code: " + errorCode);
						getHandle().sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject responseObj) {
						if (responseObj == null) {
							return;
						}
						int code = responseObj.optInt("ret", 0);
						setFailedMessage(code, responseObj.optString("msg", ""));
						if (code == 0) {
							Log.i("ExpertLectureDetailActivity", "\t start to parse jdata");
							try {
								Message message = Message.obtain();
								message.what = 1412;
								// This is the course-level form: the course flag is true and no
								// count follows.
								message.obj = "true#false";
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(
										10001);
							}
						} else {
							Log.i("ExpertLectureDetailActivity", "\t jdata == null");
							getHandle().sendEmptyMessage(
									10002);
						}
					}
				}, false);
	}

	void initInstance(Bundle savedInstanceState) {
		Log.e("ExpertLectureDetailActivity", "initInstance");
		if (getIntent().getExtras() != null) {
			isFromStudyView = getIntent().getBooleanExtra(
					"ISFROMSTUDYVIEW", false);
			cLecture = getIntent().getParcelableExtra("COURSE");
			isPlayVideo = getIntent().getBooleanExtra("ISPLAYNO1", false);
			studyState = getIntent().getIntExtra("HEARRATE", -1);
			cware_tag = getIntent().getIntExtra("COURSEWARE_TAG", -1);

			// 已登录且已购买的课程按学习入口处理
			if (!isFromStudyView) {
				// A logged-in user with is_bought equal to the string "true" is treated as
				// entering from the study view.
				if (MyApplication.getInstance().isLogin() && cLecture.is_bought.equals("true")) {
					isFromStudyView = true;
				}
			}
		} else if (savedInstanceState != null) {
			isFromStudyView = savedInstanceState.getBoolean("where_is_from");
			cLecture = savedInstanceState.getParcelable("course");
		}
	}
}
