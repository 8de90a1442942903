package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Exams;
import com.dj.zfwx.client.bean.Monitor;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.Debug;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.monitor.MonitorChatAdapter;
import app.callback.ResponseCallback;
import app.api.StudyManager;
import app.api.UserApi;

import e.b.a.d_2;
import e.b.a.e_2;
import e.b.a.f_2;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

/**
 * Activity for a lecture set. Network callbacks never touch the UI directly: they post message
 * codes to handler. Request errors post 10001 and a non-zero "ret" posts 10002 to getHandle(),
 * except test() and timing(), which report only to handler.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener {
	private boolean isFromId;
	private String lectureId;
	private String user_cash;
	private String user_name;

	private int progress_new;

	private boolean isR = false;
	private int ifcomplete;
	private LectureAdapter adapter;
	private Course cLecture;
	private boolean isFromClassRoom;
	private boolean isFromStudyView;
	private int cware_tag;
	private int courseOrder;

	private boolean isPlayVideo;
	private int studyState;
	private d_2 wsConnect;
	private String id;
	private int timingFuncsCode;
	private String monitor_cw_id;
	private Boolean isFromBackground;

	private ImageView popImageView;
	private boolean needCheck;
	private String[] teacherInfoNum;
	private UserInfo myuserInfo;
	private long startTime;
	private Timer timer;
	private TimerTask task;

	final private Handler handler;

	
	private void startTimer()	{// 开始计时
		startTime = System.currentTimeMillis();
		
		// startTime is reset even when no user details are loaded yet. myuserInfo is set by
		// user_detail().
		if(myuserInfo == null)	{
			return;
		}
		// needCheck is set when any of real name, organisation, email or a verified mobile ("1")
		// is missing. With a complete profile no timer is started.
		if(((myuserInfo.realname == null || myuserInfo.realname.equals("")) 
				|| (myuserInfo.org_name == null || myuserInfo.org_name.equals("")) 
				|| (myuserInfo.mobile == null || myuserInfo.mobile.equals("") || !myuserInfo.mobile_verify.equals("1")) 
				|| (myuserInfo.email == null || myuserInfo.email.equals("")))){
			needCheck = true;
			// Sex "0" and "1" pick their own picture; any other value uses the default one.
			if (myuserInfo.sex.equals("0")) {
				popImageView.setImageResource(R.drawable.lecture_pop_icon_famale);
			}
			else if(myuserInfo.sex.equals("1"))	{
				
				popImageView.setImageResource(R.drawable.lecture_pop_icon_male);
			}	else	{					
				popImageView.setImageResource(R.drawable.lecture_pop_icon_default);
			}
			
			// An existing timer is kept and only the start time restarts, so repeated calls never
			// stack tickers.
			if(task != null && timer != null)
					startTime = System.currentTimeMillis();// 如果timer没有取消，则直接使用现在的timer
			else	{
				timer = new Timer();
				task = new TimerTask() {

					@Override
					public void run() {
						Message message = new Message();
						message.what = 1423;
						handler.sendMessage(message);
					}
				};
				// The task runs on the Timer thread, so it only posts 1423 to handler, first after
				// 1 s and then every 1 s.
				timer.schedule(task, 1000, 1000);// 每秒调用一次
			}
		}
	}
	
	// On success posts 0x58c with the caller's what boxed in obj. Inside handleError, what is the
	// error code, not this parameter.
	private void study_continue(String cw_id, final int what) {// 获取继续学习
		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		new StudyManager().continueStudy(cw_id, access_token, null, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Message message = new Message();
						message.what = 0x58c;
						message.obj = what;
						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);
	}

	private void test(String cw_id) {// 获取测试
		String access_token = MyApplication.getInstance()
				.getAccess_token();

		showProgressBarDialog(R.id.lecture_view_all);

		new StudyManager().checkCwTest(cw_id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				handler.sendEmptyMessage(0x588);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				// 0x587 needs ret 0, a non-empty "exam" and at least one parsed test. Every other
				// outcome, including errors and parse failures, posts 0x588.
				if (ret == 0
						&& jdata.optString("exam") != null
						&& jdata.optString("exam").length() > 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Exams exams = new Exams(jdata);

						handler.sendEmptyMessage((exams.tests != null && exams.tests
								.size() > 0) ? 0x587 : 0x588);

					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0x588);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					handler.sendEmptyMessage(0x588);
				}
			}
		}, false);

	}


	private void timing(double number, final double readedNum) {// 听课计时并上报
		Log.w("LectureSetActivity", "听课计时!" + " current = " + number);

		// cware_tag must index an existing entry of cLecture.items, and -1 (no tag given) skips
		// reporting entirely.
		if ((isFromStudyView || cLecture.isFree) && cware_tag >= 0
				&& cLecture != null && cLecture.items.size() >= 1
				&& cLecture.items.size() > cware_tag) {

			Courseware cw = cLecture.items.get(cware_tag);

			Double course_lenth = Double.parseDouble(cw.cw_passed);

			// Progress is the passed value plus the whole minutes in number, e.g. cw_passed "12"
			// and number 150 give 12 + 2 = 14.
			progress_new = (int) (course_lenth + (int)(number/60));
			// A non-zero passed value that still truncates to 0, such as "0.5", is raised to 1 so
			// it is not reported as 0.
			if (progress_new == 0) {
				if (Double.parseDouble(cw.cw_passed) != 0)
					progress_new = 1;
			}

			// Capped at 99 here, so 100 is set only by the branch below.
			progress_new = progress_new >= 100 ? 99 : progress_new;
			// 不大于0，isR设为false
			if (progress_new <= 0) {
				isR = false;
			}
			// 结束，isR设为true
			if ((number + "").equals("-1")) {
				isR = true;
				progress_new = 100;
			}

			String access_token = MyApplication.getInstance()
					.getAccess_token();

			// 1 only for a free course whose freeId equals the courseware index being timed.
			int isFree = (cLecture.isFree && cLecture.freeId == cware_tag) ? 1
					: 0;
			// Seconds to report: number plus cw_passed times 60, e.g. 150 + 12 * 60 gives "870.0".
			String studyTime = number + Double.parseDouble(cw.cw_passed) * 60 + "";
			
			if(studyTime.equals(""))	{
				return;
			}
			new StudyManager().reportTiming(cLecture.items.get(cware_tag).cw_id,
					studyTime + "", isFree, access_token,
					new ResponseCallback() {

						@Override
						public void handleError(int what) {
							handler.sendEmptyMessage(1504);
						}

						@Override
						public void handleResponse(JSONObject jdata) {
							if (jdata == null)
								return;
							int ret = jdata.optInt("ret", 0);
							setFailedMessage(ret, jdata.optString("msg", ""));
							// 0x589 is sent only when this report follows one that set isR.
							if (ret == 0 && isR) {
								handler.sendEmptyMessage(0x589);
							} else if (ret == 20412) {
								handler.sendEmptyMessage(1502);
							}
							// Code 4 takes effect only after a report comes back: isR becomes true
							// and the code is reset to -1, so this runs once.
							if (timingFuncsCode == 4) {
								isR = true;
								timingFuncsCode = -1;
							}

							// These ret values post 1502, the same message as 20412 above.
							if (ret == 10008 || ret == 10011 || ret == 20406
									|| ret == 20408) {
								Log.i("LectureSetActivity", "\t jdata == null");
								handler.sendEmptyMessage(1502);
							}
						}
					}, false);

		}

	}

	private ListView monitorChatList;
	private MonitorChatAdapter monitorChatAdapter;
	private List<Monitor> monitorChatData;

	// 聊天框更新
	private void updateMonitorChatView() {
		// 监控消息适配器尚未初始化时创建
		if (monitorChatAdapter == null) {
			// The adapter is created once over monitorChatData, so the list must be non-null.
			// Later calls only refresh it.
			monitorChatAdapter = new MonitorChatAdapter(this, monitorChatData);
			monitorChatList.setAdapter(monitorChatAdapter);
		} else {
			monitorChatAdapter.notifyDataSetChanged();
		}
		// Scrolls to the last row only when there is data, since getCount() - 1 would be -1 on an
		// empty list.
		if (monitorChatData.size() > 0) {
			monitorChatList.setSelection(monitorChatAdapter.getCount() - 1);
		}

	}

	private void user_bind(final int what, final String token, final int data) {// 绑定用户
		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		String from = "";
		// what 0 binds "sina"; any other value binds "wx".
		if (what == 0) {
			from = "sina";
		} else {
			from = "wx";
		}

		new UserApi().bindUser(access_token, from, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Message message = new Message();
						// token is not sent in the request; it only travels back in obj, with data
						// in arg1.
						message.what = what == 0 ? 0x583 : 0x1;
						message.arg1 = data;
						message.obj = token;
						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);

	}

	private void user_detail(final int data) {
		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		new UserApi().getUserDetail(access_token, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						UserInfo userinfo = new UserInfo(jdata);

						// myuserInfo gets its own parsed instance, separate from userinfo used
						// below.
						myuserInfo = new UserInfo(jdata);
						
						MyApplication.getInstance()
								.setHeadUrl(userinfo.image);

						user_cash = userinfo.user_money;
						user_name = userinfo.realname;
						Message message = new Message();
						message.what = 0x57c;
						message.obj = data;
						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);
	}

	void comment_dislike(String comment_id, final int tag) {
		Log.i("LectureSetActivity", "comment_dislike");

		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		new StudyManager().dislikeComment(comment_id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Message message = new Message();
						message.what = 0x584;
						// Comment like and dislike share 0x584 with course dislike and are told
						// apart by this string. The comment variants append "*" and the tag.
						message.obj = "false#false*" + tag;
						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);

	}

	void comment_like(String comment_id, final int tag) {
		Log.i("LectureSetActivity", "comment_like");

		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		new StudyManager().likeComment(comment_id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Message message = new Message();
						message.what = 0x584;
						message.obj = "false#true*" + tag;
						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);

	}

	public void connectWs() {
		Debug.Log("TAG", getResources().getString(R.string.monitor_connect));
		try {
			// 连接
			wsConnect.i("wss://messaging.example/" + MyApplication.getInstance().getUserName(), new f_2() {

				@Override
				public void onClose(int arg0, String arg1) {
					Debug.Log("TAG", getResources().getString(R.string.monitor_close));
				}

				@Override
				public void onOpen() {

					Debug.Log("TAG", getResources().getString(R.string.monitor_success));
					// 判断之前是否在后台
					if (isFromBackground) {
						sendUserName(monitor_cw_id);
					}
				}

				@Override
				public void onTextMessage(String message) {
					Debug.Log("TAG", getResources().getString(R.string.monitor_info));
					// Text frames are passed unparsed to handler as 1499, not handled in this
					// callback.
					Message msg = Message.obtain();
					msg.what = 1499;
					msg.obj = message;
					handler.sendMessage(msg);
				}
			});

		} catch (e_2 e) {
			e.printStackTrace();
			Debug.Log("TAG", getResources().getString(R.string.monitor_failed));
		}
	}

	void dislike() {
		Log.i("LectureSetActivity", "dislike");

		showProgressBarDialog(R.id.lecture_view_all);

		String access_token = MyApplication.getInstance()
				.getAccess_token();

		new StudyManager().dislikeCourse(cLecture.id, access_token, new ResponseCallback() {

			@Override
			public void handleError(int what) {
				Log.e("LectureSetActivity", "\t Error code: " + what);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject jdata) {
				if (jdata == null)
					return;
				int ret = jdata.optInt("ret", 0);
				setFailedMessage(ret, jdata.optString("msg", ""));
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");

					try {

						Message message = new Message();
						message.what = 0x584;
						message.obj = "true#false";

						handler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle()
								.sendEmptyMessage(10001);
					}

				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(
							10002);
				}
			}
		}, false);

	}

	// Sources are tried in order: an "ISFROMEID" launch, then any intent extras, then saved state.
	// When extras exist, savedInstanceState is ignored.
	void initInstance(Bundle savedInstanceState) {
		isFromId = getIntent().getBooleanExtra("ISFROMEID",
				false);
		if (isFromId) {

			// An id launch sets no course object; only the id, the study-view flag and the teacher
			// info are read.
			lectureId = getIntent().getStringExtra("LECTUREID");
			isFromStudyView = getIntent().getBooleanExtra(
					"ISFROMSTUDYVIEW", false);
			String TeacherInfo = getIntent().getStringExtra(
					"ISFROME_TEACHERINFO");
			if (!TextUtils.isEmpty(TeacherInfo)) {
				// Teacher info is split on "&"; an empty or missing extra leaves teacherInfoNum
				// null.
				teacherInfoNum = TeacherInfo.split("&");
			}
		} else if (getIntent().getExtras() != null) {
			isFromStudyView = getIntent().getBooleanExtra(
					"ISFROMSTUDYVIEW", false);
			isFromClassRoom = getIntent().getBooleanExtra(
					"ISFROMCLASSROOM", false);

			cLecture = (Course) getIntent().getParcelableExtra(
					"COURSE");
			isPlayVideo = getIntent().getBooleanExtra(
					"ISPLAYNO1", false);
			// -1 is the default for these integer extras when they are absent; ifcomplete defaults
			// to 0.
			studyState = getIntent().getIntExtra("HEARRATE", -1);
			cware_tag = getIntent().getIntExtra(
					"COURSEWARE_TAG", -1);
			courseOrder = getIntent().getIntExtra(
					"VECTORORDER", -1);
			ifcomplete = getIntent().getIntExtra(
					"IFCOMPLETE", 0);
			if (!isFromStudyView) {
				if (MyApplication.getInstance().isLogin()) {
					// A bought course opened while logged in is treated as coming from the study
					// view. "true".equals also covers a null is_bought.
					if ("true".equals(cLecture.is_bought)) {
						isFromStudyView = true;

					}
				}
			}
		} else if (savedInstanceState != null) {
			// Restores only the study-view flag and the course; the other fields keep their
			// defaults.
			isFromStudyView = savedInstanceState.getBoolean(
					"where_is_from", false);
			cLecture = (Course) savedInstanceState
					.getParcelable("course");
		}

	}

}
