/*
 * Shows a live course's detail page and drives buying a seat, entering the live room and sharing
 * the course. Each onResume requests the course detail; the parsed Course is kept in liveDetail,
 * and onDataReady fills the views, picks the button state from live_status and is_bought, and
 * starts a one-minute countdown timer. Buying goes through an Alipay task or the WeChat pay
 * activity, both under JUMP_WEBPAYVIEW_CODE, so the result lands in onActivityResult. Sharing
 * fetches user details first and builds its text from the intent extras. An action that needs
 * login reloads the detail with a status code, and onDataReady uses that code to repeat the
 * action.
 */
package com.dj.zfwx.client.activity.live;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.pay.PayZFBTask;
import com.dj.zfwx.client.util.weiboShareClass;
import com.dj.zfwx.client.view.HorizontalListView;

import app.api.CoursesManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/*
 * 直播课的课程简介界面
 */
public class LiveDetailActivity extends ParentActivity {
	private final static String TAG = "LiveDetailActivity";
	/**
	 * Course id from the LIVE_ID extra; it is used for the detail request and passed on to
	 * LiveLectureActivity.
	 */
	private String id;
	/**
	 * Null until the first detail load succeeds; the sign-up listeners and showSignUped
	 * dereference it.
	 */
	private Course liveDetail;
	private Button signupBtn;
	private TextView titleTextView;
	private TextView lefttimeTextView;
	private TextView studyNumTextView;
	private TextView beginTimeTextView;
	private TextView contentTextView;
	private TextView courseInfoTextView;
	private TextView teacherInfoTextView;
	private LinearLayout infoLinearLayout;
	private ImageView shareImageView;
	private RelativeLayout teacherLayout;
	private ImageView teacherHeadImageView;
	private TextView teacherNameTextView;
	private TextView teacherDescTextView;
	private Button signFinishTxt;
	/**
	 * From the LIVE_STATE extra, default 0; it only selects the share text and is separate from
	 * liveDetail.live_status.
	 */
	private int state;
	/**
	 * Both come from intent extras and are used only for the share text.
	 */
	private String live_name,live_begain_time;
	private LiveHorizontalAdapter horizontalAdapter = null;
	
	private AnimationDrawable animationDrawable;//直播动画
	private LinearLayout living_ll;//正在直播显示的控件
	private TextView liveStopText;//直播结束显示的文字
	private ImageView livelivngImg;//直播中的图标

	// 用户信息消息码，支付页面请求码
	private static final int USER_GET_REALNAME = 1412;
	/**
	 * Request code shared by the Alipay task and the WeChat activity, so both payment results
	 * reach onActivityResult.
	 */
	private static final int JUMP_WEBPAYVIEW_CODE = 1414;
	private HorizontalListView horizontalListView;
	/**
	 * Milliseconds left until the start; it stays -1 until a remaining time without "T" is loaded.
	 */
	private long time = -1;
	private int day, hour, min;
	/**
	 * Created once in onDataReady; it is cancelled when the countdown reaches zero and in
	 * onDestroy.
	 */
	private Timer timer = null;
	private boolean change = false;
	/**
	 * Parts of the begin time; exact keeps its earlier value (null at first) when the begin time
	 * has no "T".
	 */
	private String week,date,exact;
	/**
	 * The buy dialog is closed for any payment result; only RESULT_OK switches the page to the
	 * signed-up state and offers to watch now or leave.
	 */
	@Override
	@SuppressLint("InflateParams")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	   if(requestCode == JUMP_WEBPAYVIEW_CODE){// 来自支付宝或者微信Activity
		   cancelBuyLiveDialog();
		   if(resultCode ==RESULT_OK){
			   // 显示已报名的状态
			    showSignUped();
			    // 支付完成后对页面进行重绘，提示是否需要立即观看直播课，或者退出返回
			    final Dialog dialog = new Dialog(LiveDetailActivity.this,R.style.live_dialog);
				View payFinishContent = LayoutInflater.from(LiveDetailActivity.this).inflate(R.layout.dialog_pay_finish_vertical_style, null);
				TextView ckStudy = (TextView) payFinishContent.findViewById(R.id.dialog_payfinish_checkt);
				TextView checkLecture = (TextView) payFinishContent.findViewById(R.id.dialog_payfinish_again);
				ImageView btnCancel = (ImageView) payFinishContent.findViewById(R.id.dialog_pay_finish_cancel);
				ckStudy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// showSignUped has just set SignBtnClickListener(2), so this click opens
						// the live room.
						signupBtn.performClick();
					}
				});
				checkLecture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				btnCancel.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setContentView(payFinishContent);
				dialog.show();
		   }
	   }
	}

	/**
	 * The Handler is built without a Looper argument, so it runs on the thread that creates the
	 * activity; it handles share and countdown messages and also runs posted runnables.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case USER_GET_REALNAME:
				// 用户信息获取成功，弹出分享对话框
				shareInfoFunction(msg.obj);
				break;
			// Each tick takes one minute off the remaining time. At zero or below, the time is
			// clamped to 0 and the timer is cancelled.
			case TIME_CHANGE:
				time -= 60000;
				if (time <= 0) {
					time = 0;
					timer.cancel();
				}
				// Worked example: from 3,783,000 ms a tick leaves 3,723,000, which is 3723 s; day
				// = 0, hour = 3723/3600 = 1, min = (3723 % 3600)/60 = 2.
				day = (int) (time / 1000 / 60 / 60 / 24);
				hour = (int) (((time / 1000) % (60 * 60 * 24)) / 60 / 60);
				min = (int) (((time / 1000) % (60 * 60)) / 60);
				lefttimeTextView.setText(String.format(getResources().getString(R.string.live_detail_lefttime), day, hour, min));
				break;
			default:
				break;
			}
		}

	};
	/**
	 * On the share icon; a logged-out user logs in first, and the reload with status 2 makes
	 * onDataReady call detail().
	 */
	private View.OnClickListener rewardShareClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				detail();
			} else {
				// 跳转到登陆界面，或者弹出登陆对话框，进行登陆
				showLoginDialog(new InterfaceForJump() {

					@Override
					public void viewRefresh() {
						live_detail(id,2);
					}
				});
			}
		}
	};
	/**
	 * Wired to each child of infoLinearLayout; a child's tag must parse as an integer or parseInt
	 * throws. Tag 0 selects course info, tag 1 selects the teacher, and other values do nothing.
	 */
	private View.OnClickListener bomInfoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			switch (index) {
			case 0:
				changeTextColorAndVisibility(0);
				break;
			case 1:
				changeTextColorAndVisibility(1);
				break;

			default:
				break;
			}
		}
	};

	/*
	 * 根据点击的位置信息，改变信息字体颜色，内容相应的显示
	 */
	private void changeTextColorAndVisibility(int index) {
		// The chosen tab is highlighted and the other turns black; an index other than 0 or 1
		// would blacken and hide both.
		courseInfoTextView.setTextColor(index == 0 ? this.getResources().getColor(R.color.color_redyellow_baba) : Color.BLACK);
		teacherInfoTextView.setTextColor(index == 1 ? this.getResources().getColor(R.color.color_redyellow_baba) : Color.BLACK);

		contentTextView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		teacherLayout.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
	}

	// 获取用户信息，成功后进行分享
	private void detail() {
		showProgressBarDialog(R.id.livedetail_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		new UserApi().getUserDetail(access_token, new ResponseCallback() {
				@Override
				public void handleResponse(JSONObject response) {
					// A response with no "ret" defaults to 0 and is treated as success.
					int ret = response.optInt("ret", 0);
					String msg = response.optString("msg", "");
					setFailedMessage(ret, msg);
					if (ret == 0) {
						Log.i(TAG, "\t start to parse jdata");
						try {
							MyApplication.getInstance().setHeadUrl(response.optString("image"));
							Message msgS = new Message();
							msgS.what = USER_GET_REALNAME;
							// The whole response is passed on, and shareInfoFunction builds a
							// UserInfo from it.
							msgS.obj = response;
							myHandler.sendMessage(msgS);
						} catch (Exception e) {
							e.printStackTrace();
							// 10001 covers parse exceptions and transport errors; 10002 covers a
							// non-zero ret.
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}

				@Override
				public void handleError(int statusCode) {
					Log.e(TAG, "\t Error code: " + statusCode);
					getHandle().sendEmptyMessage(10001);
				}
			}, false);
	}

	/**
	 * status is 0 for the plain load in onResume, 1 after logging in from the sign-up button, and
	 * 2 after logging in from share. It travels as the message object that onDataReady reads back.
	 */
	void live_detail(String id, final int status) {
		showProgressBarDialog(R.id.livedetail_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		new CoursesManager().getCourseDetail(id,false, access_token, new ResponseCallback() {
				@Override
				public void handleResponse(JSONObject response) {
					int ret = response.optInt("ret", 0);
					String msg = response.optString("msg", "");
					setFailedMessage(ret, msg);
					if (ret == 0) {
						Log.i(TAG, "\t start to parse jdata");
						try {
							// liveDetail is set before message 3490 is sent, so the UI code
							// reading it sees the new course.
							liveDetail = new Course(response);
							Message msgS = new Message();
							msgS.what= 3490;
							msgS.obj = status;
							getHandle().sendMessage(msgS);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}

				@Override
				public void handleError(int statusCode) {
					Log.e(TAG, "\t Error code: " + statusCode);
					getHandle().sendEmptyMessage(10001);
				}
			});
	}

	// 分享
	private void shareInfoFunction(final Object obj) {
		// Even when called from handleMessage, the work is posted and runs on a later pass of the
		// same handler.
		myHandler.post(new Runnable() {

			@Override
			public void run() {
				// dismiss所有等待的dialog
				cancelProgressBarDialog();
				JSONObject jObject = (JSONObject) obj;
				UserInfo userInfo = new UserInfo(jObject);
				SpannableString show_info = new SpannableString("分享");
				final String content ;
				// For state 0 the begin time must look like yyyy-MM-ddTHH:mm..., which becomes
				// MM月dd日HH:mm; without a "T" or a ":" the array indexing throws.
				if(state ==0){
					String[] strs = live_begain_time.split("T");
					String[] timeStr = strs[0].split("-");
					String[] hourS = strs[1].split(":");
					String time = timeStr[1]+"月"+timeStr[2]+"日"+hourS[0]+":"+hourS[1];
					content = String.format(getResources().getString(R.string.sign_share_dialog),live_name,time);
				}else if(state ==1){
					content = String.format(getResources().getString(R.string.living_share_dialog),live_name);
				}else{
					content = String.format(getResources().getString(R.string.lived_share_dialog),live_name);
				}
				
				// The first listener shares the text with the share URL appended through
				// weiboShareClass; the last one only shows the progress dialog.
				showShareDialog(show_info, content, getResources().getString(R.string.classroom_share_url), 0, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new weiboShareClass(LiveDetailActivity.this, content+
								getResources().getString(R.string.classroom_share_url), R.id.livedetail_view_all);
					}
				}, null, null, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showProgressBarDialog(R.id.livedetail_view_all);
					}
				});
			}
		});
	}

	/**
	 * Extras are read before the views are set up; the data itself is loaded in onResume, not
	 * here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_detail);
		// 初始化成员变量
		initInstance(savedInstanceState);
		// 初始化
		initUI();
		
	}
	
	/**
	 * The sign-up button stays hidden until onDataReady decides which state to show.
	 */
	private void setViewTextAndClickListener() {
		courseInfoTextView.setTextColor(this.getResources().getColor(R.color.color_redyellow_baba));
		signupBtn.setVisibility(View.GONE);			

		shareImageView.setOnClickListener(rewardShareClickListener);

		for (int i = 0; i < infoLinearLayout.getChildCount(); i++) {
			View view = infoLinearLayout.getChildAt(i);
			view.setOnClickListener(bomInfoClickListener);
		}
	}

	/**
	 * The bundle argument is ignored; without extras, id and the names stay null and state stays
	 * 0.
	 */
	void initInstance(Bundle bundle) {
		if (getIntent().getExtras() != null) {
			id = getIntent().getStringExtra("LIVE_ID");
			state = getIntent().getIntExtra("LIVE_STATE", 0);
			live_name = getIntent().getStringExtra("LIVE_NAME");
			live_begain_time = getIntent().getStringExtra("LIVE_BEGAINTIME");
		}
	}

	/**
	 * Views must be looked up before setViewTextAndClickListener, which uses them.
	 */
	void initUI() {
		super.setTopBar();
		super.backBtn.setVisibility(View.VISIBLE);
		super.setMidTitles(R.string.live_detail_maintitle);

		shareImageView = (ImageView) findViewById(R.id.livedetail_signup_share_img);
		teacherHeadImageView = (ImageView) findViewById(R.id.livedetail_img_teacher_headimg);
		lefttimeTextView = (TextView) findViewById(R.id.livedetail_lefttime);
		contentTextView = (TextView) findViewById(R.id.livedetail_content);
		courseInfoTextView = (TextView) findViewById(R.id.livedetail_course_info);
		teacherInfoTextView = (TextView) findViewById(R.id.livedetail_teacher_info);
		titleTextView = (TextView) findViewById(R.id.livedetail_title);
		beginTimeTextView = (TextView) findViewById(R.id.livedetail_view_begintime);
		studyNumTextView = (TextView) findViewById(R.id.livedetail_txt_studynum);
		signFinishTxt = (Button) findViewById(R.id.livedetail_signup_finish_btn);
		teacherNameTextView = (TextView) findViewById(R.id.livedetail_txt_teacher_name);
		teacherDescTextView = (TextView) findViewById(R.id.livedetail_txt_teacher_desc);
		signupBtn = (Button) findViewById(R.id.livedetail_signup_btn);
		infoLinearLayout = (LinearLayout) findViewById(R.id.livedetail_view_bom_info_lin);
		teacherLayout = (RelativeLayout) findViewById(R.id.livedetail_lin_teacher_info);
		horizontalListView = (HorizontalListView) findViewById(R.id.livedetail_horList_person);
		livelivngImg = (ImageView) findViewById(R.id.live_liveing_img);//正在上课图标
		liveStopText = (TextView) findViewById(R.id.live_stoped_img);//直播结束图标
		living_ll = (LinearLayout) findViewById(R.id.live_living);
		
		
		
		setViewTextAndClickListener();
	}

	/**
	 * jumpType is fixed when the listener is made: 0 buys, 1 shows a toast, 2 enters the room. A
	 * logged-out click opens login and reloads with status 1, so onDataReady clicks the button
	 * again.
	 */
	private class SignBtnClickListener implements View.OnClickListener {

		private int jumpType;

		public SignBtnClickListener(int jumpType) {
			this.jumpType = jumpType;
		}

		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				if (jumpType == 0) {// 直播课未开始，可以报名
					// The discounted price is passed to the buy dialog as text.
					String ids = "" + liveDetail.disprice;
					
					showBuyLiveDialog(ids,new View.OnClickListener() {//支付宝

						@Override
						public void onClick(View v) {
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							// The order number comes from createOrderNo(7, null, course id),
							// followed by the subject and the price; the task is given the request
							// code so its result reaches onActivityResult.
							new PayZFBTask(LiveDetailActivity.this, JUMP_WEBPAYVIEW_CODE).execute(
									AndroidUtil.createOrderNo(7, null, liveDetail.id),
									"购买直播课：" + liveDetail.name,
									String.valueOf(liveDetail.disprice));
						}
					},new View.OnClickListener() {//微信

						@Override
						public void onClick(View v) {
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.livedetail_view_all);

							// Same order fields as the Alipay route, passed as the BODY, TOTAL and
							// OID extras.
							Intent mIntent = new Intent(LiveDetailActivity.this,WXPayEntryActivity.class);
							mIntent.putExtra("BODY", "购买直播课："+ liveDetail.name);
							mIntent.putExtra("TOTAL",String.valueOf(liveDetail.disprice));
							mIntent.putExtra("OID",AndroidUtil.createOrderNo(7,null, liveDetail.id));
			                startActivityForResult(mIntent,JUMP_WEBPAYVIEW_CODE);
						}
					});
				} else if (jumpType == 1) {// 直播课已开始，不能报名
					showToast("直播已开始，您不能报名了");
				} else if (jumpType == 2) {
					if (MyApplication.getInstance().isLogin()) {//是否登陆判断
						// The room activity gets the course id, room id and live status.
						Intent intent = new Intent(LiveDetailActivity.this,LiveLectureActivity.class);
						intent.putExtra("LIVEID", id);//直播课id
						intent.putExtra("ROOMID", liveDetail.live_roomId);//房间号
						intent.putExtra("status",liveDetail.live_status);//直播状态
						startActivity(intent);
					}
				}
			} else {
				// 跳转到登陆界面，或者弹出登陆对话框，进行登陆
				showLoginDialog(new InterfaceForJump() {

					@Override
					public void viewRefresh() {
						live_detail(id,1);
					}
				});
			}
		}
	}
	/*
	 * 接收直播课详情加载成功的消息，读取其内容。
	 */
	@Override
	public void onDataReady(final Object obj) {
		myHandler.post(new Runnable() {
			@Override
			public void run() {
				titleTextView.setText(liveDetail.name);
				
				// Without a "T", live_remain_time is read as milliseconds, so "3723000" shows 0
				// days, 1 hour, 2 minutes. With a "T", time and the parts keep their earlier
				// values.
				if(!liveDetail.live_remain_time.contains("T")){	
					time = Long.parseLong(liveDetail.live_remain_time);
					day = (int) (time / 1000 / 60 / 60 / 24);
					hour = (int) (((time / 1000) % (60 * 60 * 24)) / 60 / 60);
					min = (int) (((time / 1000) % (60 * 60)) / 60);
				}
								
				lefttimeTextView.setText(String.format(getResources().getString(R.string.live_detail_lefttime), day, hour, min));
				studyNumTextView.setText(String.format(getResources().getString(R.string.live_detail_sign_num), liveDetail.studynum));
				contentTextView.setText(Html.fromHtml(liveDetail.intro));
				courseInfoTextView.setTextColor(LiveDetailActivity.this.getResources().getColor(R.color.color_redyellow_baba));
				teacherInfoTextView.setTextColor(Color.BLACK);
				teacherLayout.setVisibility(View.GONE);
				teacherNameTextView.setText(liveDetail.teacher_name);
				teacherDescTextView.setText(Html.fromHtml(liveDetail.teacher_desc));
				// The image path is joined to the upload host; headimg is the fallback.
				AndroidUtil.loadNetImage("https://admin.courses.example/upload/" + liveDetail.img, teacherHeadImageView, R.drawable.headimg);

				// 如果已购买，设置报名按钮到观看方式
				if (liveDetail.live_status<=2 && liveDetail.is_bought.equals("true")) {// 已购买，可以进行观看
					showSignUped();
				} // 如果未报名并且未开始，设置报名按钮
				else if (liveDetail.live_status == 0) {
					//剩余时间，课程未开始
					showSignUp(liveDetail.live_status);
				} else if (liveDetail.live_status == 2 || liveDetail.live_status == 1) {
					// 直播已结束或者正在直播，显示无法预约
					showSignFinish();
				}
				
				// Visibility of the countdown, begin time and live banner is set apart from the
				// button state above.
				if(liveDetail.live_status ==1){//直播中
					lefttimeTextView.setVisibility(View.GONE);
					beginTimeTextView.setVisibility(View.GONE);
					living_ll.setVisibility(View.VISIBLE);
					liveStopText.setVisibility(View.GONE);
					livelivngImg.setImageResource(R.drawable.live_living);
					// The cast needs live_living to be an animation drawable.
					animationDrawable = (AnimationDrawable) livelivngImg.getDrawable();
					animationDrawable.start();
					signFinishTxt.setText("进入直播室");
				}else if(liveDetail.live_status ==2){//直播结束
					lefttimeTextView.setVisibility(View.GONE);
					beginTimeTextView.setVisibility(View.GONE);
					living_ll.setVisibility(View.GONE);
					liveStopText.setVisibility(View.VISIBLE);
					liveStopText.setBackgroundColor(0);
					liveStopText.setText("直播已经结束");
					signFinishTxt.setText("直播已结束");
				}else if (liveDetail.live_status ==0){//直播未开始
					lefttimeTextView.setVisibility(View.VISIBLE);
					beginTimeTextView.setVisibility(View.VISIBLE);
					living_ll.setVisibility(View.GONE);
					liveStopText.setVisibility(View.GONE);
				}

				// The adapter is created again with the member list of every load.
				horizontalAdapter = new LiveHorizontalAdapter(
						LiveDetailActivity.this, liveDetail.liveMember);
				horizontalListView.setAdapter(horizontalAdapter);
				horizontalAdapter.notifyDataSetChanged();
				// Reads obj as the code from live_detail: 1 replays the sign-up click, 2 starts
				// sharing, and 0 does nothing.
				int index = Integer.parseInt(obj.toString());
				if (index == 1) {
					signupBtn.performClick();
				} else if (index == 2) {
					detail();
				}
				

			}
		});
		// The TimerTask runs on the timer thread, so it only sends a message; myHandler changes
		// the views. The first tick comes after 60000 ms, then one every 60000 ms.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					myHandler.sendEmptyMessage(TIME_CHANGE);
				}
			}, TIME_CHANGE, TIME_CHANGE);

		}

	}

	/**
	 * Serves both as the countdown message code and as the timer delay and period in milliseconds.
	 */
	static final int TIME_CHANGE = 60000;

	/*
	 * 根据课程状态，判断下一步可以进行的操作。 status ： 课程状态
	 */
	private void showSignUp(int status) {
		switch (status) {
		case 0:
			// For status 0 the button shows the discounted price and the begin date, weekday and
			// time are filled in.
			signupBtn.setText(String.format(getResources().getString(R.string.live_detail_buy),liveDetail.disprice));
			String[] strs = liveDetail.live_begin_time.split("T");
			// Without a "T" the whole string is taken as the date.
			if(strs.length>1){
				date = strs[0];
				exact = strs[1];
				week = getWeek(date);
			}else{
				date = liveDetail.live_begin_time;
				week = getWeek(date);
			}
			beginTimeTextView.setText(String.format(getResources().getString(R.string.live_detail_begintime),date,week,exact));
			lefttimeTextView.setVisibility(View.VISIBLE);
			break;
		case 1:
			signupBtn.setText(String.format(getResources().getString(R.string.live_detail_buy),liveDetail.disprice));
			beginTimeTextView.setText(R.string.live_detail_doing);
			lefttimeTextView.setVisibility(View.GONE);
			break;
		default:
			signupBtn.setText("");
		}

		// The status becomes the listener's jumpType, so the value shown here also decides what a
		// click does.
		signupBtn.setOnClickListener(new SignBtnClickListener(status));
		signupBtn.setVisibility(View.VISIBLE);
		signFinishTxt.setVisibility(View.GONE);
	}
	/**
	 * The date must be yyyy-MM-dd; if parsing fails the calendar keeps the current time, so
	 * today's weekday is returned. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a
	 * Wednesday gives 4 and "三".
	 */
	private String getWeek(String str){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String week = "";
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
		  week += "日";
		} 
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
		  week += "一";
		} 
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
		  week += "二";
		} 
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
		  week += "三";
		} 
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
		  week += "四";
		} 
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
		  week += "五";
		} 
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
		  week += "六";
		}
		return week;
	}

	// 已预约后，显示观看直播的信息
	private void showSignUped() {
		signupBtn.setText(R.string.live_detail_enter);
		signupBtn.setOnClickListener(new SignBtnClickListener(2));
		signupBtn.setVisibility(View.VISIBLE);
		signFinishTxt.setVisibility(View.GONE);
		
		String[] strs = liveDetail.live_begin_time.split("T");
		if(strs.length>1){
			date = strs[0];
			exact = strs[1];
			week = getWeek(date);
		}else{
			date = liveDetail.live_begin_time;
			week = getWeek(date);
		}
		beginTimeTextView.setText(String.format(getResources().getString(R.string.live_detail_begintime),date,week,exact));
		lefttimeTextView.setVisibility(View.GONE);
	}

	// 报名结束，显示已结束的信息
	private void showSignFinish() {
		// The finished button replaces the sign-up button, whose listener is removed.
		signFinishTxt.setVisibility(View.VISIBLE);
		signupBtn.setOnClickListener(null);
		signupBtn.setVisibility(View.GONE);

		beginTimeTextView.setVisibility(View.GONE);
		lefttimeTextView.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on each resume with status 0, so the page refreshes after returning from payment
		// or the room; the click resets the info tab.
		live_detail(id, 0);
		(courseInfoTextView).performClick();
	}

	@Override
	public void onDestroy() {
		// Stopping the timer and removing queued ticks keeps countdown updates from reaching the
		// views after destroy.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		myHandler.removeMessages(TIME_CHANGE);
		super.onDestroy();
	}

}
