package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.api.OfflineManager;
import app.api.StudyManager;
import app.callback.ResponseCallback;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.Debug;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import websocket.client.core.WebSocketConnector;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener {

	private TextView bomTitleView, bomInfoView, bomTeacherView, bomPPTView,
			bomTalkView;
	private LinearLayout likeLayout;
	private ImageView buyVipImageView, addImageView, shareImageView;
	private TextView contractText, reviewText;
	private ImageView popWindowIcon;
	private String related_course_name;
	private double related_course_price;

	private int cware_tag;
	private EditText popDisInputEditText;

	private Course cLecture;

	private int progress_new;
	private LectureAdapter adapter;

	private WebSocketConnector wsConnect;
	private RelativeLayout pptRelatedclickRelativeLayout;
	private LectureCategoryAdapter categroyAdapter;

	private String user_cash;
	private String pptgetviptype;
	private boolean isNetCanUsed;
	private boolean isPlayVideo;

	/* 当前的View */
	private int viewTag;

	private int popTag;
	private boolean isFromStudyView;
	private DianJingPlayer mVideoView;
	private int continueTag;
	private final Handler handler;
	private View.OnClickListener buyPPTlecSureClickListener;
	private String id;

	class AuthListener implements WeiboAuthListener {
		private int tag;
		private String content;

		public AuthListener(String content, int tag) {
			this.tag = tag;
			this.content = content;
		}

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken accessToken = Oauth2AccessToken
					.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				long date = accessToken.getExpiresTime();

				// The expiry time is written as yyyyMMddHHmmss digits in the device's default time
				// zone and parsed as a long, so the stored value is a 14-digit number whose fields
				// run from year down to second. Later times therefore compare as larger numbers.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String d = sdf.format(new Date(date));
				long l = Long.parseLong(d);

				MyApplication.getInstance().setLoginBind(accessToken.getToken(),
						l, accessToken.getUid(), 0);
				// The binding is stored first under index 0, the same index setShareFunction
				// checks. The tag passed in (0 or 1) is then handed on so the pending share
				// continues after authorization.
				user_bind(0, content, tag);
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

	private void onDataReadyForGetUserInfo(int tag) {
		Log.i("LectureSetActivity", "onDataReadyForGetUserInfo");
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Tags map to simulated clicks or dialogs. Tags 1, 6 and unlisted values do
				// nothing here, but still reach the auto-play check below.
				switch (tag) {
				case 0:
					buyVipImageView.performClick();
					break;
				case 1:
					break;
				case 2:
					addImageView.performClick();
					break;
				case 3: {
					shareImageView.performClick();
					break;
				}
				case 4: {
					showConfDialogRed(null,
							getResources().getString(
									R.string.study_continuelec_success),
							getResources().getString(
									R.string.set_open_tostudy),
							new buyLectureSuccessClickListener(1, continueTag),
							getResources().getString(R.string.set_open_toselect),
							new buyLectureSuccessClickListener(0, 0),
							new String[] {}, true);
					break;
				}
				case 5: {
					likeLayout.performClick();
					break;
				}
				case 6: {
					break;
				}
				case 8: {
					bomTalkView.performClick();
					break;
				}
				case 9: {
					SpannableStringBuilder tipSb = AndroidUtil.setParamString(
							"", LectureSetActivity.this,
							R.string.lecture_buy_ppt_vip, pptgetviptype);
					SpannableStringBuilder lectureNameSb = new SpannableStringBuilder(
							String.format("选《" + related_course_name + "》"));
					SpannableStringBuilder priceSb = AndroidUtil
							.setParamString("", LectureSetActivity.this,
									R.string.lecture_buy_price,
									related_course_price);
					SpannableStringBuilder cashSb = new SpannableStringBuilder(
							String.format(("现有：" + user_cash + "点币")));

					showPPTbuyLecBtnDialog(tipSb, lectureNameSb, priceSb, cashSb,
							"确定选课", buyPPTlecSureClickListener);
					break;
				}
				case 10: {
					pptRelatedclickRelativeLayout.performClick();
					break;
				}
				case 11: {
					buy_pptLec(false);
					break;
				}
				default:
					break;
				}
				// This runs after every tag, including ones with no case. isPlayVideo is cleared
				// before playback starts so later refreshes do not restart the first courseware.
				if (isFromStudyView && isPlayVideo && cLecture != null
						&& cLecture.items.size() > 0) {
					isPlayVideo = false;
					// 自动播放
					Courseware cw_item = cLecture.items.get(0);
					cw_m_url(cw_item.cw_id, 0);

				}
			}

		});

	}

	private void onDataReadyForRemain(Object object) {
		Log.i("LectureSetActivity", "onDataReadyForRemain()");
		handler.post(new Runnable() {

			@Override
			public void run() {
				// This must be an Integer; anything else fails the cast, and null fails on
				// unboxing. It is stored before get_detail(4) because case 4 of
				// onDataReadyForGetUserInfo reads continueTag.
				continueTag = (Integer)object;
				get_detail(4);
			}

		});
	}

	private void onDataReadyForShareSinaSuccess() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_success);
			}

		});

	}

	private void sendUserName(String cw_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Element 0 of the stored login pair is the user name.
			jsonObject.put("userName", MyApplication.getInstance()
					.getLoginNameAndPwd()[0]);
			jsonObject.put("cwId", cw_id);
			jsonObject.put("platform", "mobile-android");

			// The prefix tells the socket peer this is a user-registration message. Chat messages
			// use "_online_user_msg_" instead.
			String sendMsg = "_online_user_func_" + jsonObject.toString();
			wsConnect.send(sendMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendWsMessage(String content) {
		String sendMsg = "_online_user_msg_" + createMessage(content);
		Debug.Log("TAG", "发送的消息=" + sendMsg);
		// When the socket is closed the message is dropped without notice.
		if (wsConnect.isOpen()) {
			wsConnect.send(sendMsg);
		}
	}

	private void setViewButtons() {

		popWindowIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any popTag other than 1 opens the category pop-up.
				if (popTag == 0) {
					initPopWindowForCategory();
				} else if (popTag == 1) {
					initPopWindowForDiscuss();
				} else {
					initPopWindowForCategory();
				}
			}
		});
	}

	private void review_submit(final String pop_dis_msg) {
		showProgressBarDialog(R.id.lecture_view_all);
		OfflineManager on = new OfflineManager();
		on.postMessage(cLecture.group_id, pop_dis_msg, new ResponseCallback() {
			@Override
			public void handleError(int statusCode) {
				Log.e("LectureSetActivity", "\t Error code: " + statusCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				// A reply without "ret" counts as success. Code 60001 is routed to message 1422,
				// other non-zero codes to 10002, and transport errors to 10001.
				int ret = response.optInt("ret", 0);
				setFailedMessage(ret, response.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						handler.sendEmptyMessage(1419);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					if (ret == 60001) {
						handler.sendEmptyMessage(1422);
					} else {
						getHandle().sendEmptyMessage(10002);
					}
				}
			}
		});
	}

	private void onDataReadyForPushSuccess() {
		cancelProgressBarDialog();
		if (popDisInputEditText != null) {
			popDisInputEditText.setText("");
		}
		// The input is cleared before the dialog is shown, and the review list is then reloaded to
		// include the new post.
		showReviewDialog();
		get_review();
	}

	private void onlineusers() {
		StudyManager st = new StudyManager();
		st.getOnlineUsers(new ResponseCallback() {
			@Override
			public void handleError(int statusCode) {
				Log.e("LectureSetActivity", "\t Error code: " + statusCode);
			}

			@Override
			public void handleResponse(JSONObject response) {

				if (response == null) {
					return;
				}

				int ret = response.optInt("ret", 0);
				setFailedMessage(ret, response.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {
						// If "num" is missing the count is 0. It travels boxed in msg.obj under
						// what 1421.
						int onlineUserCount = response.optInt("num");
						Message msg = new Message();
						msg.what = 1421;
						msg.obj = onlineUserCount;
						LectureSetActivity.this.handler.sendMessage(msg);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
				}
			}
		});

	}

	private static boolean ping() {
		try {
			String ip = "www.baidu.com";// ping 的地址
			Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次
			// ping的状态
			int status = p.waitFor();

			if (status == 0) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	private void openFileExisted(File file) {
		Intent intent = new Intent();
		// 设置intent Action属性
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (file.exists()) {

		}
	}

	private void popDiaglog(final boolean isDuodian) {
		// The video is paused before the dialog shows, and the button handlers resume or reset it.
		mVideoView.pauseVideo();
		final BaseDialog dialog = new BaseDialog(this).builder();
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.lesson_pop_dialog, null);
		ImageView btnSure = (ImageView) contentView
				.findViewById(R.id.lesson_pop_img);
		TextView btnResume = (TextView) contentView
				.findViewById(R.id.net_resume);
		// The network-failure form, with an internet_failed image and a resume button, is used
		// when isDuodian is false. The other form hides the resume button.
		if (!isDuodian) {
			btnSure.setImageResource(R.drawable.internet_failed);
			btnResume.setVisibility(View.VISIBLE);
		} else {
			btnResume.setVisibility(View.GONE);
		}
		dialog.setView(contentView);
		// The dialog can only be dismissed by back or outside touch while the network is usable.
		dialog.setCancelable(isNetCanUsed);
		dialog.show();
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				if (isNetCanUsed) {
					if (isDuodian) {
						logoutDialog();
						mVideoView.resetPlayback();
					} else {
						mVideoView.resumePlayback();
					}
				} else {
					// While the network is still unusable, every button press reopens the failure
					// dialog. The user stays there until connectivity returns.
					popDiaglog(false);
				}
			}
		});
		btnResume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.disMiss();
				if (isNetCanUsed) {
					mVideoView.resumePlayback();
				} else {
					popDiaglog(false);
				}
			}
		});
	}

	private void onDataReadyForReStartVideo(final Object object) {
		Log.i("LectureSetActivity", "onDataReadyForReStartVideo()");
		handler.post(new Runnable() {
			@Override
			public void run() {
				Integer.parseInt(object.toString());
			}
		});
	}

	private void setActivityAndJumpView() {
		// The activity relaunches itself for the same lecture, with the id passed as a String.
		// finish() keeps the old instance off the back stack.
		Intent intent = new Intent(this, LectureSetActivity.class);
		intent.putExtra("ISFROMEID", true);
		intent.putExtra("LECTUREID", String.valueOf(cLecture.id));
		startActivity(intent);
		finish();
	}

	private void onDataReadyForRefreshByTime() {
		Log.i("LectureSetActivity", "onDataReadyForRefreshByTime()");
		try {
			if (cLecture != null && cLecture.items != null
					&& cLecture.items.size() > cware_tag && cware_tag > -1) {
				Courseware cw_item = cLecture.items.get(cware_tag);
				// Progress is stored on the courseware as a string. Both adapters are then
				// refreshed so either list view shows it.
				cw_item.setCwPassed(String.valueOf(progress_new));
				cLecture.items.set(cware_tag, cw_item);
				if (adapter != null) {
					adapter.setIsFromStudy(isFromStudyView);
					adapter.notifyDataSetChanged();
				}
				if (categroyAdapter != null) {
					categroyAdapter.setIsFromStudy(isFromStudyView);
					categroyAdapter.notifyDataSetChanged();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setShareFunction(final int shareStyle, final String content) {
		Log.i("LectureSetActivity", "setShareFunction()!!!");
		// Styles 0 and 3 both share to Weibo and differ only in the tag (0 or 1) carried through.
		// An unbound account is authorized first, and AuthListener finishes the share.
		if (shareStyle == 0) {
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				String APP_KEY = "YOUR_WEIBO_APP_KEY";
				String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
				String SCOPE = "";

				WeiboAuth mWeiboAuth = new WeiboAuth(this, APP_KEY,
						REDIRECT_URL, SCOPE);
				mWeiboAuth.anthorize(new AuthListener(content, 0));

			} else {
				shareSinaWeiBo(content, 0);
			}
		} else if (shareStyle == 1) {
			onDataReadyForBindWechat(content);
		} else if (shareStyle == 2) {
			onDataReadyForBindWechatQuan(content);
		} else if (shareStyle == 3) {
			if (!MyApplication.getInstance().getLoginBinded(0)) {
				String APP_KEY = "YOUR_WEIBO_APP_KEY";
				String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
				String SCOPE = "";

				WeiboAuth mWeiboAuth = new WeiboAuth(this, APP_KEY,
						REDIRECT_URL, SCOPE);
				mWeiboAuth.anthorize(new AuthListener(content, 1));

			} else {
				shareSinaWeiBo(content, 1);

			}
		}

	}

	private void setReFreshViewOfStudyView() {
		if (!isFromStudyView) {
			// is_bought is compared as the text "true". This only ever switches into study view,
			// never back.
			if (cLecture.is_bought.equals("true")
					&& MyApplication.getInstance().isLogin()) {
				isFromStudyView = true;
				setViewOnClickListener(false);
			}
		}
	}

	private void setTryListenFunction(int tag) {
		ImageView tryListenIncon = (ImageView) findViewById(R.id.lecture_view_try_listen_img);
		TextView tryListenInconText = (TextView) findViewById(R.id.lecture_view_try_listen_red_txt);
		TextView tryListenTxt = (TextView) findViewById(R.id.lecture_view_try_listen_com_txt);
		// With tag 0 the icon shows and the red text hides. Any other tag does the reverse.
		tryListenIncon.setVisibility(tag == 0 ? View.VISIBLE : View.GONE);
		tryListenInconText.setVisibility(tag == 0 ? View.GONE : View.VISIBLE);
		tryListenTxt.setText(tag == 0 ? R.string.lecture_listen_try_try
				: R.string.lecture_listen_try_show);
		tryListenTxt
				.setTextAppearance(
						this,
						tag == 0 ? R.style.text_style_font21_white_bold
								: R.style.text_style_font21_red_bold);
	}

	private void setTextViewChangeColor() {
		bomTitleView
				.setTextAppearance(
						this,
						viewTag == 0 ? R.style.text_style_font18_red_yellow
								: R.style.text_style_font18_black_bold_l);
		bomInfoView
				.setTextAppearance(
						this,
						viewTag == 1 ? R.style.text_style_font18_red_yellow
								: R.style.text_style_font18_black_bold_l);
		bomTeacherView
				.setTextAppearance(
						this,
						viewTag == 2 ? R.style.text_style_font18_red_yellow
								: R.style.text_style_font18_black_bold_l);
		// In study view the PPT, review and contract labels reuse indexes 1–3. So bomPPTView
		// highlights together with bomInfoView, and reviewText together with bomTeacherView.
		if (isFromStudyView) {
			bomPPTView
					.setTextAppearance(
							this,
							viewTag == 1 ? R.style.text_style_font18_red_yellow
									: R.style.text_style_font18_black_bold_l);
			reviewText
					.setTextAppearance(
							this,
							viewTag == 2 ? R.style.text_style_font18_red_yellow
									: R.style.text_style_font18_black_bold_l);
			contractText
					.setTextAppearance(
							this,
							viewTag == 3 ? R.style.text_style_font18_red_yellow
									: R.style.text_style_font18_black_bold_l);
		}
	}

}
