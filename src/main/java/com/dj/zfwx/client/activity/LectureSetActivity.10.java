package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.dianvideo.DianVideoDialogFragment;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;

import app.api.CoursesManager;
import app.callback.ApiClient;
import app.callback.ResponseCallback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Shows a lecture with its player and purchase controls. It implements ScrollBottomListener so
 * reaching the bottom of the scroll view can load more of the template list.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureSetActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener {
	LectureSetPayDialogCash cashDialog;
	private Course cLecture;
	private CourseViewPager lecViewPager;
	private final Handler handler;

	private int allnumber;
	private Button buyTypeCashBtn;
	private Button buyTypeDianbiBtn;
	private LinearLayout buylayout;
	private boolean isMore;
	private boolean isfromPPTlecpay;
	private boolean isfromPPTpay;
	private boolean isfromTempletpay;
	private int mhight;
	private int mimgHight;
	private PPTLoadMoreScrollView mscrollView;
	private int mwidth;
	private RelativeLayout pptRelatedclickRelativeLayout;
	private RelativeLayout pptclickRelativeLayout;
	private String pptgetviptype;
	private RelativeLayout templetRelativeLayout;
	private int temtotalHeight;
	private String atta_name;
	private String atta_path;
	private String download_filetypeString;
	private int page;
	private Map<String, String> headers;
	private String id;

	void initUI() {
		super.setTopBar();
		setMidTitles(isFromStudyView ? R.string.lecture_title_study
				: R.string.lecture_title);
		backBtn.setVisibility(View.VISIBLE);
		mVideoView = (DianJingPlayer) findViewById(R.id.dianjing_player);
		likeLayout = (LinearLayout) findViewById(R.id.lecture_view_like_lin);
		talkLayout = (LinearLayout) findViewById(R.id.lecture_view_talk_lin);
		learnTextView = (TextView) findViewById(R.id.lecture_view_learn_txt);
		likeTextView = (TextView) findViewById(R.id.lecture_view_like_txt);
		talkTextView = (TextView) findViewById(R.id.lecture_view_talk_txt);
		bomTitleView = (TextView) findViewById(R.id.lecture_view_bom_title);
		bomInfoView = (TextView) findViewById(R.id.lecture_view_bom_info);
		bomTeacherView = (TextView) findViewById(R.id.lecture_view_bom_teacher);
		bomPPTView = (TextView) findViewById(R.id.lecture_view_bom_ppt);
		bomTalkView = (TextView) findViewById(R.id.lecture_view_bom_talk);
		bomTalkView.setVisibility(View.GONE);
		buyLeftLecView = (TextView) findViewById(R.id.lecture_vie_bom_buy_course_lin_l_txt);
		lecBuyLayout = (LinearLayout) findViewById(R.id.lecture_vie_bom_buy_course_lin);
		likeImageView = (ImageView) findViewById(R.id.lecture_view_like_img);
		buyVipImageView = (ImageView) findViewById(R.id.lecture_vie_bom_buy_vip_img);
		addImageView = (ImageView) findViewById(R.id.lecture_vie_bom_tocart_img);
		shareImageView = (ImageView) findViewById(R.id.lecture_vie_bom_share_img);
		testImageView = (ImageView) findViewById(R.id.lecture_vie_bom_test_img);
		popImageView = (ImageView) findViewById(R.id.lecture_img_pop);
		popRel = (RelativeLayout) findViewById(R.id.lecture_rel_pop);
		lecViewPager = (CourseViewPager) findViewById(R.id.lecture_view_viewpager);
		controlLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin);
		categroyLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_top);
		disscussLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_bom);
		hQuestionLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_question);
		downloadLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_download);
		signupButton = (Button) findViewById(R.id.lecture_vie_bom_btn_signup);
		popWindowIcon = (ImageView) findViewById(R.id.pop_layout_back_show_icon);
		topView = (View) findViewById(R.id.top_lecture);
		midLayout = (LinearLayout) findViewById(R.id.activity_lecture_show_lin);
		bomLayout = (LinearLayout) findViewById(R.id.lecture_view_bom_lin);
		bomDownLayout = (RelativeLayout) findViewById(R.id.lecture_view_bomdownload_rel);
		bomBuyLayout = (RelativeLayout) findViewById(R.id.lecture_view_bom_rel);
		reviewText = (TextView) findViewById(R.id.lecture_view_bom_review);
		contractText = (TextView) findViewById(R.id.lecture_view_bom_contract);
		bottomContractRl = (RelativeLayout) findViewById(R.id.lectrue_bottom_contract);
		diantongBtn = (Button) findViewById(R.id.lecture_dian_tong);
		myContractText = (TextView) findViewById(R.id.lectrue_bottom_my_contract);
		buyTypeDianbiBtn = (Button) findViewById(R.id.lecture_buy_type_dianbi);
		buyTypeCashBtn = (Button) findViewById(R.id.lecture_buy_type_cash);
		buylayout = (LinearLayout) findViewById(R.id.lecture_buy_type);
		// The player calls this when a seek is attempted before the first full listen; the dialog
		// says dragging is allowed only after that.
		mVideoView.setOnFirstSeekListener(new DianJingPlayer.FirstSeekListener() {
			
			@Override
			public void onCallBack() {
				DianVideoDialogFragment dialog = new DianVideoDialogFragment(
						LectureSetActivity.this, 1);
				dialog.setTitleAndContentText("温馨提示", "抱歉！首遍听完后才可以拖动哦！");
				dialog.setOkText("取消");
				dialog.show(getSupportFragmentManager(), "mdf");
			}
		});
		this.diantongBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(LectureSetActivity.this,
						MarketHomePageActivity.class);
				startActivity(i);
			}
		});
		this.myContractText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LectureSetActivity.this,
						MarketHomePageActivity.class);
				// Only the my-contract link sets ISFROMLECTRUE; the diantong button opens the same
				// screen without it.
				i.putExtra("ISFROMLECTRUE", true);
				startActivity(i);
			}
		});
		bomTitleView.setTextAppearance(this, R.style.text_style_font18_red_yellow);
		// Kept in a try block so a failure while registering the phone listener or receiver does
		// not stop the remaining setup.
		try {
			createPhoneListener();
			stateReceiver = new PhoneStatReceiver();
			stateReceiver.registerScreenActionReceiver(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// These steps use the views looked up above, so they must stay after every findViewById.
		setViewButtons();

		setViewOnClickListener(true);

		onCreateForDetailOfLecture();
	}

	public void lecture_templetlist(boolean ismore) {
		// Without the scroll view there is nowhere to show results, so no request is sent.
		if (mscrollView == null)
			return;
		mscrollView.loadMore();
		// Stored so the handler can tell appending a page from replacing the list.
		isMore = ismore;

		String access_token = MyApplication.getInstance().getAccess_token();
		final int domain = MyApplication.getInstance().getDomain();
		final ResponseCallback callback = new ResponseCallback() {
			public void handleResponse(JSONObject object) {
				// A body that fails to parse arrives here as null and returns without posting
				// 10001 or 10002.
				if (object == null) {
					return;
				}
				// A response with no "ret" field defaults to 0 and is treated as success.
				int ret = object.optInt("ret", 0);
				String msg = object.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					JSONObject jdata = object;
					try {

						Message mmsg = new Message();
						// The whole response object goes to the handler as message 1424.
						mmsg.what = 1424;
						mmsg.obj = jdata;
						handler.sendMessage(mmsg);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			public void handleError(int error) {
				Log.e("LectureSetActivity", "\t Error code: " + error);
				getHandle().sendEmptyMessage(10001);
			}

		};
		RequestParams params = new RequestParams();
		params.put("access_token", access_token);
		// Page size comes from the scroll view, and the page number from the page field, which
		// onActivityResult resets to 1.
		params.put("pagesize", mscrollView.number);
		params.put("pageno", page);
		params.put("domain", domain);

		Log.i("TAG", "https://api.courses.example/v3/study/getLibraryList.json" + "?" + params.toString());
		ApiClient.request(
				"https://api.courses.example/v3/study/getLibraryList.json", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("LectureSetActivity", "info_list onFailure!");
						callback.handleError(-1);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.i("LectureSetActivity", "info_list onSuccess!");
						JSONObject object;
						try {
							// A null body throws here; the catch turns that into a null object for
							// the callback.
							String body = new String(responseBody);
							object = new JSONObject(body);
						} catch (Exception e) {
							e.printStackTrace();
							object = null;
						}
						callback.handleResponse(object);
					}
				});
	}

	void like() {
		Log.i("LectureSetActivity", "like");
		// cLecture must be set before this is called; its id identifies the course being liked.
		showProgressBarDialog(R.id.lecture_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		CoursesManager sm = new CoursesManager();
		sm.likeCourse(cLecture.id, access_token, new ResponseCallback() {
			public void handleResponse(JSONObject object) {
				if (object == null) {
					return;
				}
				int ret = object.optInt("ret", 0);
				String msg = object.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i("LectureSetActivity", "\t start to parse jdata");
					try {

						Message mmsg = new Message();
						mmsg.what = 1412;
						// The handler receives message 1412 with two "true" values joined by "#".
						mmsg.obj = "true" + "#" + Boolean.toString(true);
						handler.sendMessage(mmsg);

					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("LectureSetActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

			public void handleError(int error) {
				Log.e("LectureSetActivity", "\t Error code: " + error);
				getHandle().sendEmptyMessage(10001);
			}

		}, false);
	}

	private DianJingPlayer mVideoView;

	private LinearLayout likeLayout;
	private LinearLayout talkLayout;
	private TextView learnTextView;
	private TextView likeTextView;
	private TextView talkTextView;
	private boolean isFromStudyView;
	private TextView bomTitleView;
	private TextView bomInfoView;
	private TextView bomTeacherView;
	private TextView bomPPTView;
	private TextView bomTalkView;
	private TextView buyLeftLecView;
	private LinearLayout lecBuyLayout;
	private ImageView likeImageView;
	private ImageView buyVipImageView;
	private ImageView addImageView;
	private ImageView shareImageView;
	private ImageView testImageView;
	private ImageView popImageView;
	private RelativeLayout popRel;

	private LinearLayout controlLayout;
	private LinearLayout categroyLayout;
	private LinearLayout disscussLayout;
	private LinearLayout hQuestionLayout;
	private LinearLayout downloadLayout;
	private Button signupButton;

	private ImageView popWindowIcon;

	private View topView;
	private LinearLayout midLayout;
	private LinearLayout bomLayout;
	private RelativeLayout bomDownLayout;
	private RelativeLayout bomBuyLayout;

	private TextView reviewText;
	private TextView contractText;

	private RelativeLayout bottomContractRl;

	private Button diantongBtn;
	private TextView myContractText;

	public void measureWith() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mwidth = metrics.widthPixels;
		mhight = metrics.heightPixels;
		// Image height keeps a 16:10 ratio to the screen width; for example, a width of 1080 gives
		// 675.
		mimgHight = (int) (mwidth * 10 / 16d);
		Log.e("measureWith", mwidth + "," + mhight);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 (RESULT_CANCELED) from any request resets paging to the first page
		// and clears the height and item totals before reloading. Because this check is not
		// exclusive, a cancelled request 51 also reaches the branch below.
		if (resultCode == 0) {
			page = 1;
			temtotalHeight = 0;
			allnumber = 0;
			lecture_templetlist(false);
		}
		if (requestCode == 51) {
			// cashDialog is dismissed for every result of request 51, so it must have been created
			// before that request was started.
			cashDialog.dismiss();
			if (resultCode == RESULT_OK) {
				onDataReadyForBuy();
			}
		}
		if (requestCode == 1414) {
			cancelProgressBarDialog();
			if (resultCode == RESULT_OK) {
				// The pending-payment flags are checked in a fixed order, and each is cleared
				// before acting so a later result cannot repeat its follow-up.
				if (isfromPPTpay) {
					isfromPPTpay = false;
					View.OnClickListener l = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							if (pptclickRelativeLayout != null) {
								pptclickRelativeLayout
										.findViewById(R.id.ppt_btn_tx)
										.setVisibility(View.GONE);
								pptclickRelativeLayout
										.findViewById(R.id.ppt_btn_img)
										.setVisibility(View.GONE);
								pptclickRelativeLayout
										.findViewById(R.id.ppt_loading)
										.setVisibility(View.VISIBLE);
							}
							if (pptRelatedclickRelativeLayout != null) {
								pptRelatedclickRelativeLayout
										.findViewById(R.id.ppt_btn_tx)
										.setVisibility(View.GONE);
								pptRelatedclickRelativeLayout
										.findViewById(R.id.ppt_btn_img)
										.setVisibility(View.GONE);
								pptRelatedclickRelativeLayout
										.findViewById(R.id.ppt_loading)
										.setVisibility(View.VISIBLE);
							}
							// The download runs on its own thread. Its integer result becomes
							// msg.what, and the row to update travels in msg.obj for the handler.
							new Thread() {
								public void run() {
									int resulte = downfile(
											"https://admin.courses.example"
													+ atta_path,
											Environment
													.getExternalStorageDirectory()
													+ "/courseapp/download/",
											atta_name
													+ download_filetypeString);
									Message msg = new Message();
									msg.what = resulte;
									// When both rows are set, the related PPT row is the one
									// reported to the handler.
									if (pptRelatedclickRelativeLayout != null) {
										msg.obj = pptRelatedclickRelativeLayout;
									} else {
										msg.obj = pptclickRelativeLayout;
									}
									handler.sendMessage(msg);
								}
							}.start();

						}
					};
					showPPTSureBtnDialog(
							"支付成功！",
							getResources().getString(
									R.string.lecture_buy_ppt_warn), l);

				} else if (isfromPPTlecpay) {
					isfromPPTlecpay = false;
					user_detail(11);
				} else if (isfromTempletpay) {
					isfromTempletpay = false;
					View.OnClickListener l = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
							if (templetRelativeLayout != null) {
								templetRelativeLayout
										.findViewById(R.id.ppt_btn_tx)
										.setVisibility(View.GONE);
								templetRelativeLayout
										.findViewById(R.id.ppt_btn_img)
										.setVisibility(View.GONE);
								templetRelativeLayout
										.findViewById(R.id.ppt_loading)
										.setVisibility(View.VISIBLE);
							}
							new Thread() {
								public void run() {
									int resulte = downfile(
											"https://admin.courses.example"
													+ atta_path,
											Environment
													.getExternalStorageDirectory()
													+ "/courseapp/download/",
											atta_name
													+ download_filetypeString);
									Message msg = new Message();
									msg.what = resulte;
									msg.obj = templetRelativeLayout;
									handler.sendMessage(msg);
								}
							}.start();

						}
					};
					showPPTSureBtnDialog(
							"支付成功！",
							getResources().getString(
									R.string.lecture_buy_ppt_warn), l);
				} else {
					showToast("充值成功！");
					user_detail(1);
				}
			}
		} else if (requestCode == 1423) {
			if (resultCode == RESULT_OK) {
				// data is read without a null check, so a RESULT_OK for request 1423 must carry an
				// Intent.
				pptgetviptype = data.getStringExtra("VIPTYPE");
				isfromPPTlecpay = false;
				user_detail(9);
			}
		}
	}

	/**
	 * 横竖屏切换：横屏时隐藏顶部、中部和底部布局并显示控制栏，视频高度设为布局高度；
	 * 竖屏时恢复这些布局，视频高度设为200dp
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int mheith = AndroidUtil.getLayoutHeight(this);
			topView.setVisibility(View.GONE);
			midLayout.setVisibility(View.GONE);
			bomLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.VISIBLE);
			popWindowIcon.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
			params.height = mheith;
			mVideoView.setLayoutParams(params);
		} else {
			topView.setVisibility(View.VISIBLE);
			midLayout.setVisibility(View.VISIBLE);
			bomLayout.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.GONE);
			popWindowIcon.setVisibility(View.GONE);
			ViewGroup.LayoutParams params = mVideoView.getLayoutParams();
			// 200dp is converted to pixels; at a density of 3.0 this gives 600.
			params.height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 200, getResources()
							.getDisplayMetrics());
			mVideoView.setLayoutParams(params);
		}
	}

	// Pauses the lecture video when the phone starts ringing. The isRegisterReceiver flag keeps
	// registering and unregistering to one pairing each.
	class PhoneStatReceiver extends BroadcastReceiver {
		private boolean isRegisterReceiver = false;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents carrying ACTION_NEW_OUTGOING_CALL are skipped; only other actions reach the
			// call-state check. An idle call state leaves the video paused rather than resuming
			// it.
			if (!intent.getAction().equals(
					Intent.ACTION_NEW_OUTGOING_CALL)) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				switch (telephonyManager.getCallState()) {
					case TelephonyManager.CALL_STATE_RINGING:

						mVideoView.pauseVideo();
						break;
					case TelephonyManager.CALL_STATE_IDLE:
						break;
					default:
						break;
				}
			}

		}

		public void registerScreenActionReceiver(Context context) {
			// The flag stops a second registration of the same receiver.
			if (!isRegisterReceiver) {
				isRegisterReceiver = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
				context.registerReceiver(this, filter);
			}
		}

		public void unRegisterScreenActionReceiver(Context context) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so it is called only after a matching registration.
			if (isRegisterReceiver) {
				isRegisterReceiver = false;
				context.unregisterReceiver(this);
			}
		}
	}

	private PhoneStatReceiver stateReceiver;
}
