package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import app.callback.ResultCallback;
import app.callback.ResponseCallback;
import app.api.AuthManager;
import app.api.StudyManager;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 *
 * 课程详情
 *
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
@SuppressWarnings({ "deprecation"})
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {

	private boolean isFromStudyView;
	private boolean isFromClassRoom;
	private Course cLecture;
	private boolean isFromId;
	private String lectureId;

	private int ifcomplete;
	private String[] teacherInfoNum;

	private boolean isPlayVideo;
	private int studyState;
	private int cware_tag;
	private int courseOrder;
	int newTag;
	private int studyCwIdIndex;

	private boolean newIsBuy;
	private String jumpxGCourseId;

	Bitmap iconbitmap;
	private String h5username;

	private String id;

	private final Handler handler;

	private String msgs = "";

	// Two entry modes. With ISFROMEID only the lecture id, the study-view flag and teacher info
	// are read. Otherwise the whole Course comes from the extras or, when there are no extras,
	// from the saved instance state.
	void initInstance(Bundle savedInstanceState) {
		isFromId = getIntent().getBooleanExtra("ISFROMEID", false);

		if (isFromId) {
			lectureId = getIntent().getStringExtra("LECTUREID");
			isFromStudyView = getIntent().getBooleanExtra("ISFROMSTUDYVIEW", false);

            String jsonStr = getIntent().getStringExtra("ISFROME_TEACHERINFO");
            if (!TextUtils.isEmpty(jsonStr)) {
                // Teacher info arrives as one "&"-joined string, so "a&b" becomes ["a", "b"].
                // teacherInfoNum stays null when the extra is missing or empty.
                teacherInfoNum = jsonStr.split("&");
            }

        } else {

			if (getIntent().getExtras() != null) {
				isFromStudyView = getIntent().getBooleanExtra("ISFROMSTUDYVIEW", false);
				isFromClassRoom = getIntent().getBooleanExtra("ISFROMCLASSROOM", false);
				cLecture = getIntent().getParcelableExtra("COURSE");
				isPlayVideo = getIntent().getBooleanExtra("ISPLAYNO1", false);
				studyState = getIntent().getIntExtra("HEARRATE", -1);// 听课进度
				cware_tag = getIntent().getIntExtra("COURSEWARE_TAG", -1);
				courseOrder = getIntent().getIntExtra("VECTORORDER", -1);
				ifcomplete = getIntent().getIntExtra("IFCOMPLETE", 0);
				h5username = getIntent().getStringExtra("h5username");
				newIsBuy = getIntent().getBooleanExtra("newIsBuy", false);

				jumpxGCourseId = getIntent().getStringExtra("xGCourseId");
				studyCwIdIndex = getIntent().getIntExtra("studyCwIdIndex", -1);

				System.out.println("240617---studyCwIdIndex=" + studyCwIdIndex);

				// A logged-in user who has bought the course, by either flag, is treated as
				// entering from the study view.
				if (!isFromStudyView && MyApplication.getInstance().isLogin()) {
					if ("true".equals(cLecture.is_bought)) {
						isFromStudyView = true;
					}
					if(newIsBuy){
						isFromStudyView = true;
					}
				}
			}else{
				// With no extras, state is restored from the "where_is_from" and "course" keys;
				// with neither, the fields keep their defaults.
				if (savedInstanceState != null) {
					isFromStudyView = savedInstanceState.getBoolean("where_is_from", false);
					cLecture = savedInstanceState.getParcelable("course");
				}
			}

			// h5username is only set in the extras branch. A stored token goes straight to
			// isLogin; without one, the login dialog reloads details through get_detail(-1) once
			// login refreshes the view.
			if(null!=h5username){
				String token = MyApplication.getInstance().getAccess_token();

				System.out.println("h5唤醒课程详情页时的access_token: "+MyApplication.getInstance().getAccess_token());

				if (token != null) {
					isLogin(token,0);
				}else {
					showLoginDialog(new InterfaceForJump() {
						@Override
						public void viewRefresh() {
							get_detail(-1);
						}
					});
				}
			}
		}
	}


	// access_token and course_id are only sent when present. On success, "账户余额不足" shows the
	// low-balance dialog, any other non-empty msg continues with newTag, and a null or empty msg
	// does nothing further.
	public void dianbiContinue() {
		String access_token = MyApplication.getInstance().getAccess_token();
			String id = cLecture.id;
			Map<String, String> map = new HashMap<>();
			if (access_token != null) {
				map.put("access_token", access_token);
			}
			if (id != null && id.length() > 0) {
				map.put("course_id", id);
			}
			OkhttpUtils.getInstance().asy(map, "https://api.zfwx.com/v3/study/continue.json", new AbstractUiCallBack<DianbiContinueBean>() {

				@Override
				public void failure(Exception error) {
					Log.e("v3/study/continue.json", "出错 " + error);
				}

				@Override
				public void success(DianbiContinueBean o) {
					if (o != null) {

						Log.i("v3/study/continue.json", "dianbiContinueList： " + o.toString());
						if (o.getMsg() != null) {
							if (!o.getMsg().equals("")) {
								if (o.getMsg().equals("账户余额不足")) {
									showYueBuZu();
								} else {
									Log.i("v3/study/continue.json", "dianbiContinueList："+"点币余额充足   newTag : "+newTag);
									onDataReadyForRemain(newTag);
								}


							} else {
								Log.i("v3/study/continue.json", "dianbiContinueList：" + "msg无内容");
							}
						}

					}
				}
			});
    }

	void dislike() {
		Log.i("LectureSetNewActivity", "dislike");
		showProgressBarDialog(R.id.lecture_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		new StudyManager().dislikeCourse(cLecture.id, access_token, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null) {
					return;
				}
				int ret = jdata.optInt("ret", 0);
				String likeNumStr = jdata.optString("likeNumStr", "");
				String msg = jdata.optString("msg", "");

				// The failure message is set before ret is checked, so it runs for every response.
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");

					try {

						Message mu = new Message();
						mu.what = 1004;
						// The flag and the like count share one string joined by "@", for example
						// "false@12".
						mu.obj = "false" + "@" + likeNumStr;
						handler.sendMessage(mu);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {

					Log.i("LectureSetNewActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}

			}

			@Override
			public void handleError(int ErrorCode) {
				Log.e("LectureSetNewActivity", "\t Error code: " + ErrorCode);
				getHandle().sendEmptyMessage(10001);
			}
		}, false);
	}

	@Override
	public Bitmap getImgBitmap() {
		if (null != iconbitmap) {
			return iconbitmap;
		}
		return null;
	}

	void h5Logout(boolean isLoginCancel) {
		String access_token = MyApplication.getInstance().getAccess_token();
		new AuthManager().logout(access_token, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject jdata) {
				int ret = jdata.optInt("ret", 0);
				// The server message is kept in msgs before the handler is notified, whatever ret
				// turns out to be.
				msgs = jdata.optString("msg", "");

				if (ret == 0) {
					Log.i("LectureSetNewActivity", "\t start to parse jdata");
					try {
						handler.sendEmptyMessage(1503);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetNewActivity", "\t jdata != 0");
					handler.sendEmptyMessage(9905);
				}
			}

			@Override
			public void handleError(int ErrorCode) {
				Log.e("LectureSetNewActivity", "\t Error code: " + ErrorCode);
				handler.sendEmptyMessage(10001);
			}
		}, isLoginCancel);
	}

	/**
	 * 横屏时隐藏系统栏（沉浸式全屏）
	 */
	public void hideSystemUI() {
		Configuration configuration = getResources().getConfiguration();
		int ori = configuration.orientation;
		// Only landscape hides the bars; in portrait the system UI is left as it is.
		if (ori != Configuration.ORIENTATION_LANDSCAPE) {
			return;
		}
		Window window = getWindow();
		// API 21 and up omit LAYOUT_STABLE, API 19–20 add it, and below 19 nothing is set, since
		// IMMERSIVE_STICKY exists only from API 19.
		if (Build.VERSION.SDK_INT >= 21) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		} else if (Build.VERSION.SDK_INT >= 19) {
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

}
