/*
 * Plays the units of one course, either in the page's video view or through a started playback
 * service it drives with "video_play_msg" broadcasts, and reports listening time to the server.
 * onCreate reads the launch extras, binds views, registers a receiver built on this activity's
 * handler and starts the service. Each onResume reloads course detail, and the network callbacks
 * post to the handler. Choosing a unit fetches its media URL, then listenerCourseFunction adds a
 * start offset and starts playback. Progress messages move the seek bar and clock and call timing
 * about every 60 seconds, sharing cware_tag, mPath and playModelMP4.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.VideoPlayReceiver;
import com.dj.zfwx.client.util.videoview.FileDownloadHelper;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.M4aVideoPlayService;
import com.dj.zfwx.client.view.VideoViewNew;

import app.api.CoursesManager;
import app.api.StudyManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Implements the MediaPlayer listeners so the in-page video view reports completion, buffering and
 * errors back to this activity; playVideoFunction installs all three before each play.
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class LectureOptActivity extends ParentActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "LectureOptActivity";
	// Codes this class puts on messages to its own handler. Each network callback posts one of
	// them so that its follow-up work runs on the main thread rather than in the callback.
	private static final int PROGRESS_CHANGED = 0;
	private static final int GETDETEILOFLECTURE_COURSE_SUCCESS = 1400;
	private static final int GETDETEILOFLECTURE_STUDY_SUCCESS = 1401;
	private static final int GETDETAILOFUSERINFO_SUCCESS = 1404;
	private static final int GET_PLAY_URL_SUCCESS = 1413;
	private static final int TIME_REFRESH = 1417;
	
	private TextView lecTitleTextView,learnTextView,likeTextView,talkTextView,passedTxtView,durtionTxtView,nolecView,bomTitleView,bomInfoView,bomTeacherView,orderTextView;
	private LinearLayout playLoadingLayout,bomLayout,controlLayout,categroyLayout,leftButtonsLayout,rightLandLayout,midLayout;
	private ImageView likeImageView,fullScreenBtn,playOrPauseBtn,mp4OrM4aBtn,videoViewImg,lAudioImgView,lHalfImgView,popWindowIcon;
	private RelativeLayout mMediaController,rightTopLayout;
	private View topView;

	private LectureAdapter adapter;//单元适配器
	private LectureCategoryAdapter categroyAdapter;// 目录
	private DianDetailAdapter popDisAdapter;// 讨论适配器
	private SeekBar seekBar;
	private VideoViewNew videoView;
	private PopupWindow popupWindowForCategory,popupWindowForDiscuss,popupWindowForPersion;
	private List<Courseware> cwareList = new ArrayList<Courseware>();
	private ArrayList<View> views = new ArrayList<View>();
	private CourseViewPager lecViewPager;
	private ListView listView;

	// viewTag is the selected tab, 0 to 2. cware_tag is the index of the chosen unit in
	// cLecture.items, or -1 before any is chosen. popTag remembers the last popup shown (0
	// category, 1 discuss, -1 none). passedTime is the start offset in milliseconds. sendTime_mp4
	// is the second of the last timing report. pauseOrStopPosition stays -1 unless
	// getVideoViewPosition paused a playing video.
	private int viewTag = 0, cware_tag = -1,
	            popTag = -1, courseOrder = -1,studyState = -1,
	            progress_new = 0,mVolume = -1, passedTime = 0, 
	            sendTime_mp4 = 0,pauseOrStopPosition = -1,setDateTime = -1,
	            mMaxVolume,progressByUser = 0;
	// isFromStudyView lets the user play and seek. isDestory stops the progress loop from
	// reposting. playModelMP4 is true when the video view plays and false when the service does.
	// isMoveProgress suppresses progress updates during a seek drag. isR tells the timing callback
	// whether to refresh the percentage. isClickChangeVideo blocks mode switches for three
	// seconds.
	private boolean isFromStudyView,isTopCourseTextClick = false, isPlayVideo = false,isPauseForCall,
					isPlayOrPause = false, isDestory = false, playModelMP4 = false, isMoveProgress = false,
					isR = true, isPopWindowShowForCategory = false,isPopWindowShowForDiscuss = false,
				    isFromListen = false,isFirstLoadView = true,isClickChangeVideo = false;
	private String failMsg = "",mPath,user_name;
	private Course cLecture;
	private final String COURSE_LECTURE_VIEW = "course", FROM_WHERE = "where_is_from";
	
	// Together with errorCount, drives the retry counting in onError; errorCount becomes -1 once
	// playback has been given up.
	private long errorTime = -1;
	private int errorCount = 0;
	
	private Timer dismissTimer;
	private AudioManager mAudioManager;
	private String videoView_url = null;
	private Vector<Discuss> disVector = new Vector<Discuss>();
	private Intent serviceIntent;
	private VideoPlayReceiver receiver;
	// Chooses in onResume between a RESTART broadcast and a VIDEOSTOP broadcast when a paused
	// position was saved.
	private boolean needResume = true;
	private FileDownloadHelper fileDownloadHelper;
	// Video position in milliseconds at which onDataReadyForPlayVideoView last reloaded the cached
	// file; each further reload waits until playback is 15 seconds past it.
	private long playPosition = 0L;
	private myPhoneStateListener phoneStateListener;
	// True while a PROGRESS_CHANGED tick is queued, so onDataReadyForProgressChange does not start
	// a second, parallel loop.
	private boolean isProgressLoopRunning = false;
	
	@SuppressWarnings("deprecation")
	private void createPhoneListener() {
		// The listener is kept in a field so onDestroy can unregister it with LISTEN_NONE.
		TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		myPhoneStateListener myListener = new myPhoneStateListener();
		phoneStateListener = myListener;
		telephonyManager.listen(myListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	class myPhoneStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Only ringing is acted on: it sets isPauseForCall, which the delayed check in onPause
			// reads. Idle and off-hook leave the flag as it is.
			switch (state){
			case TelephonyManager.CALL_STATE_RINGING:
				isPauseForCall = true;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}
	
	// Asks the server for the media URL of unit cwId. On ret 0 it stores the URL in mPath, builds
	// failMsg from type 0 or 1 and value, and posts GET_PLAY_URL_SUCCESS with courseTag, so
	// onDataReadyForClickLectureOfPlay can pick the start point on the main thread. Any other ret
	// goes to the parent handler as 10002, and transport errors as 10001.
	private void cw_m_url(String cwId, final int courseTag) {
		showProgressBarDialog(R.id.classlecture_view_all);
		final String access_token = MyApplication.getInstance().getAccess_token();
		StudyManager instance = new StudyManager(); 
		instance.getCwMediaUrl(cwId, access_token, new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject jData) {
				// A null response returns without posting anything, so no follow-up runs for this
				// request.
				if (null == jData)
					return;
				int ret = jData.optInt("ret", 0);

				try {
					setFailedMessage(ret, jData.optString("msg", ""));
					if (ret == 0) {
						// 解析数据
						Log.i(TAG, "\t  cw_m_url start to parse jdata = "+ret);
						// failMsg is only rewritten for type 0 or 1; any other type keeps the
						// previous text, which the play dialogs show later.
						if (jData.optInt("type") == 0) {
                            failMsg = String.format(getResources().getString(R.string.lecture_notimeforplay), jData.opt("value"));
                        } else if (jData.optInt("type") == 1) {
                            failMsg = String.format(getResources().getString(R.string.lecture_nodayforplay), jData.opt("value"));
                        }
						mPath = jData.optString("mp4_url");
						Message msg = new Message();
						msg.what = GET_PLAY_URL_SUCCESS;
						msg.obj = courseTag;
						handler.sendMessage(msg);
					} else {
						getHandle().sendEmptyMessage(10002);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}
			
		}, false);
	}
	
	// One instance per warning-dialog button. The confirm one (isSureOrNot true) fetches the unit
	// URL and saves the dialog's warn-again choice into the application. The cancel one only
	// closes the dialog. Both clear warnningDialog afterwards.
	private class alertSureOrNotSureClickListener implements View.OnClickListener {
		
		private boolean isSureOrNot;
		private String csId;
		private int courseTag;
		
		public alertSureOrNotSureClickListener(final String csId, final boolean isSureOrNot, final int courseTag) {
			this.csId = csId;
			this.isSureOrNot = isSureOrNot;
			this.courseTag = courseTag;
		}
		
		@Override
		public void onClick(View view) {
			cancelLectureWarnDialog();
			if (isSureOrNot) {
				if (csId != null) {
					cw_m_url(csId, courseTag);
				}
				// The warn-again choice can only be read while the dialog object is still held, so
				// it is skipped when the field is null.
				if (warnningDialog != null) {
					boolean sureOrNot = warnningDialog.isWarnAfterShow();
					MyApplication.getInstance().setIsAlertPlay(sureOrNot);
				}
			}
			warnningDialog = null;
		}
		
	}
	
	// 暂停视频并记录播放位置
	private void getVideoViewPosition() {
		// The do/while(false) block lets the not-playing case break out with -1. When the video
		// view is playing, its position is saved, the view is paused, and a VIDEOSTART broadcast
		// passes that position and mPath on. In service mode the position is reset to -1, so
		// onResume restarts nothing.
		if (playModelMP4) {
			do {
				if (!isPlaying()) {
					pauseOrStopPosition = -1;
					break;
				}
				
				pauseOrStopPosition = videoView.getCurrentPosition();
				videoView.pause();
				Intent intent = new Intent();
				intent.setAction("video_play_msg");
				intent.putExtra("VIDEOURL", mPath);
				intent.putExtra("VIDEOSTART", true);
				intent.putExtra("VIDEOPOSITION", pauseOrStopPosition);
				this.sendBroadcast(intent);
			} while (false);
		} else {
			pauseOrStopPosition = -1;
		}
	}

	// Loads course detail through the study API when isFromStudyView is set, otherwise through the
	// course API. Both paths rebuild cLecture, refill cwareList in place (the adapters were built
	// on this same list, so it is cleared rather than replaced) and post a success message
	// carrying actionActivtyTag. onResume and page changes call it with -1.
	private void get_detail(final int actionActivtyTag) {
		Log.i(TAG, "get_detail(String course_id,final boolean isCache)");
		String access_token = MyApplication.getInstance().getAccess_token();
		String course_id= cLecture.id;
		// Without a course id nothing is requested and the progress dialog is not shown.
		if (null == course_id || course_id.length() <= 0) {
			return;
		}
		showProgressBarDialog(R.id.classlecture_view_all);
		if (isFromStudyView) {
			StudyManager instance = new StudyManager();
			instance.getCourseDetail(course_id, access_token, false, new ResponseCallback() {

				@Override
				public void handleResponse(JSONObject jData) {
					if (null == jData)
						return;
					int jRet = jData.optInt("ret", 0);

					setFailedMessage(jRet, jData.optString("msg", ""));
					if (jRet == 0) {
						// 解析数据
						Log.i(TAG, "\t start to parse jdata");
						try {
							cLecture = new Course(jData);
							// Only the study path marks the course as bought through setIsBought.
							cLecture.setIsBought();
							// Only a non-empty items list replaces cwareList; an empty one leaves
							// the previous units on screen.
							if (cLecture != null && cLecture.items.size() > 0) {
								cwareList.clear();
								for(int i = 0; i < cLecture.items.size(); i++){
									cwareList.add(cLecture.items.get(i));
								}
							}
							Message msg = new Message();
							msg.what = GETDETEILOFLECTURE_STUDY_SUCCESS;
							msg.obj = actionActivtyTag;
							handler.sendMessage(msg);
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
				public void handleError(int errorCode) {
					Log.e(TAG, "\t Error code: " + errorCode);
					getHandle().sendEmptyMessage(10001);
				}
				
			});
		} else {
			CoursesManager coursesManager = new CoursesManager(); 
			coursesManager.getCourseDetail(course_id, false, access_token, new ResponseCallback() {

				@Override
				public void handleResponse(JSONObject jData) {
					if (null == jData)
						return;
					
					int ret = jData.optInt("ret", 0);

					setFailedMessage(ret, jData.optString("msg", ""));
					if (ret == 0) {
						// 解析数据
						Log.i(TAG, "\t start to parse jdata");
						try {
							// The course endpoint also reports login state; when it says the user
							// is logged out, the stored access token is cleared before the course
							// is parsed.
							boolean islogin = jData.optBoolean("islogin");
							MyApplication.getInstance().setIsLogin(islogin);
							
                            if (!islogin){
                                // 清除登陆信息
                                MyApplication.getInstance().setAccess_token(null);
                            }
							cLecture = new Course(jData);
							if (cLecture != null && cLecture.items.size() > 0) {
								cwareList.clear();
								for(int i = 0; i < cLecture.items.size(); i++){
									cwareList.add(cLecture.items.get(i));
								}
							}
							Message msg = new Message();
							msg.what = GETDETEILOFLECTURE_COURSE_SUCCESS;
							msg.obj = actionActivtyTag;
							handler.sendMessage(msg);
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
				public void handleError(int errorCode) {
					Log.e(TAG, "\t Error code: " + errorCode);
					getHandle().sendEmptyMessage(10001);
				}
				
			});
		}
    }

	/** 初始化pop分类列表 */
	private void initPopWindowForCategory() {
		// Builds the category popup once and reuses it on later calls. Its adapter shares
		// cwareList and listenerClickListener with the tab list, so tapping a unit here plays it
		// the same way. The left area and the back icon both dismiss it and bring popWindowIcon
		// back.
		if (popupWindowForCategory == null) {
			View category = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.popup_module_lec_category,
                    null);
			popupWindowForCategory = new PopupWindow(category, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable plus focus lets the popup close on outside touches and on the
			// back key.
			popupWindowForCategory.setBackgroundDrawable(new BitmapDrawable());
			popupWindowForCategory.setFocusable(true);
			popupWindowForCategory.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Keeps the open flag in step however the popup closes, so the toggle on
					// categroyLayout sees the real state.
					isPopWindowShowForCategory = false;
				}

			});
			ListView listView = (ListView) category.findViewById(R.id.pop_layout_category_view_listview);
			categroyAdapter = new LectureCategoryAdapter(this, getLayoutInflater(), cwareList,
                    isFromStudyView, listenerClickListener);
			listView.setAdapter(categroyAdapter);
			categroyAdapter.notifyDataSetChanged();
			LinearLayout layout = (LinearLayout) category.findViewById(R.id.popup_view_left_lin);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForCategory.dismiss();
				}
			});
			ImageView backImage = (ImageView) category.findViewById(R.id.pop_category_layout_back_icon);
			backImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForCategory.dismiss();
				}
			});
			showWindowForCategory();
		} else {
			showWindowForCategory();
		}
	}

	/** 显示目录 */
	private void showWindowForCategory() {
		// Anchors the popup under the hidden top bar, hides popWindowIcon while the popup is open
		// and sets popTag 0, so the icon can reopen this popup later. The adapter is refreshed
		// because isFromStudyView may have changed since the adapter was built.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel);
		popupWindowForCategory.showAsDropDown(layout, 0, 0);
		isPopWindowShowForCategory = true;
		popWindowIcon.setVisibility(View.GONE);
		popTag = 0;
		if (categroyAdapter != null) {
			categroyAdapter.setIsFromStudy(isFromStudyView);
			categroyAdapter.notifyDataSetChanged();
		}
	}

	/** 初始化pop讨论列表 */
	private void initPopWindowForDiscuss() {
		// Same build-once pattern as the category popup, listing disVector. After either branch
		// the adapter is refreshed, whether the popup is new or reused.
		if (popupWindowForDiscuss == null) {
			View category = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.popup_module_lec_discuss,
                    null);
			popupWindowForDiscuss = new PopupWindow(category, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindowForDiscuss.setBackgroundDrawable(new BitmapDrawable());
			popupWindowForDiscuss.setFocusable(true);
			popupWindowForDiscuss.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					if (isPopWindowShowForDiscuss) {
						isPopWindowShowForDiscuss = false;
					}
				}
			});
			ImageView backImage = (ImageView) category.findViewById(R.id.pop_discuss_layout_back_icon);
			ListView listView = (ListView) category.findViewById(R.id.discuss_view_listview);
			popDisAdapter = new DianDetailAdapter(getLayoutInflater(), disVector, null);
			// user_name is read only when the popup is first built; a later user_detail response
			// does not reach this adapter.
			popDisAdapter.setUserName(user_name);
			listView.setAdapter(popDisAdapter);
			backImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForDiscuss.dismiss();
				}
			});
			LinearLayout layout = (LinearLayout) category.findViewById(R.id.popup_view_left_lin);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popWindowIcon.setVisibility(View.VISIBLE);
					popupWindowForDiscuss.dismiss();
				}
			});
			showWindowForDisscuss();
		} else {
			showWindowForDisscuss();
		}
		if (popDisAdapter != null) {
			popDisAdapter.notifyDataSetChanged();
		}
	}

	/** 显示讨论 */
	private void showWindowForDisscuss() {
		// popTag 1 makes popWindowIcon reopen this popup rather than the category one.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_hide_rel);
		popupWindowForDiscuss.showAsDropDown(layout, 0, 0);
		isPopWindowShowForDiscuss = true;
		popWindowIcon.setVisibility(View.GONE);
		popTag = 1;
	}
	
	// Reports the listening position of unit cware_tag and decides whether its shown percentage
	// should rise. current is in seconds, or "-1" for completion; cw_passed and cw_duration are in
	// minutes. Example: passed 30, duration 60, current "2400" gives old 50 and dur 2400*100/60/60
	// = 66.6, so progress_new is 66 and isR is true.
	private void timing(String current) {
	    Log.w(TAG, "听课计时! current = "+current);
		// Only study users or free courses report time, and nothing is sent before a unit has been
		// chosen.
		if (!isFromStudyView && !cLecture.isFree) {// 不是听课界面
            return;
		} else if (cware_tag < 0) {
            return;
		}
		if (null != cLecture && cLecture.items.size() >= 1 && cLecture.items.size() > cware_tag) {// 选中的单元不为空
			final Courseware cw = cLecture.items.get(cware_tag);
			double p = 0d, dur = 0d;
			int old = 0, nc = 0;
			try {
				if (Double.parseDouble(cw.cw_duration) != 0)
					p = Double.parseDouble(cw.cw_passed) * 100d / Double.parseDouble(cw.cw_duration);
			} catch (Exception e) {
				Log.e("StudyAdapter", "LectrueAdapter has a error!");
				e.printStackTrace();
			}
			// A unit with any time passed never shows 0 percent: if truncation gives 0, it is
			// raised to 1.
			old = (int) p;
			if (old == 0 && Double.parseDouble(cw.cw_passed) != 0) {
                old = 1;
            }
			try {
				if (Double.parseDouble(cw.cw_duration) != 0)
					dur = Double.parseDouble(current) * 100d / 60d / Double.parseDouble(cw.cw_duration);
			} catch (Exception e) {
				Log.e("StudyAdapter", "LectrueAdapter has a error!");
				e.printStackTrace();
			}
			nc = (int) dur;
			// The same floor applies to the new value. It is keyed on cw_passed, not on current.
			if (nc == 0 && Double.parseDouble(cw.cw_passed) != 0) {
                nc = 1;
            }
			
			progress_new = nc;
			if (progress_new >= 100) {
                progress_new = 99;// 未播完时最多显示99
            }
				
			// isR is read later by the response callback: only a report that raises the percentage
			// posts TIME_REFRESH. Completion ("-1") forces 100 and a refresh.
			isR = progress_new > old;
			
			if (current.equals("-1")) {
				isR = true;
				progress_new = 100;
			}
			
			String access_token = MyApplication.getInstance().getAccess_token();
			int isFreeStudy = 0;
			// The trial flag is 1 only when the selected index equals the course's freeId in a
			// free course.
			if (cLecture.isFree && cLecture.freeId == cware_tag) {
				isFreeStudy = 1;
	        }
			
			StudyManager instance = new StudyManager(); 
			instance.reportTiming(this.cLecture.items.get(this.cware_tag).cw_id,
					current, isFreeStudy, access_token, new ResponseCallback() {

				@Override
				public void handleResponse(JSONObject jData) {
					if (null == jData)
						return;
					
					int ret = jData.optInt("ret", 0);
					setFailedMessage(ret, jData.optString("msg", ""));
					if (ret == 0 && isR) {
					    handler.sendEmptyMessage(TIME_REFRESH);
					}
					// These return codes are forwarded to the parent handler as 10002. handleError
					// only logs, so a failed report changes nothing on screen.
					if (ret == 10008 || ret == 10011 || ret == 20406 || ret == 20408) {
						Log.i(TAG, "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}

				@Override
				public void handleError(int errorCode) {
					Log.e(TAG, "\t Error code: " + errorCode);
				}
				
			}, false);
		}
	}

	// Reads the launch extras. A logged-in user of a bought course is moved into study mode here,
	// so the controls are enabled from the start. Without extras, the course comes from the state
	// saved by onSaveInstanceState.
	void initInstance(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			this.isFromStudyView = intent.getBooleanExtra("ISFROMSTUDYVIEW", false);
			this.cLecture = intent.getParcelableExtra("COURSE");
			this.isPlayVideo = intent.getBooleanExtra("ISPLAYNO1", false);
			this.isFromListen = intent.getBooleanExtra("ISFROMLISTEN", false);
			this.studyState = intent.getIntExtra("HEARRATE", -1);
			this.cware_tag = intent.getIntExtra("COURSEWARE_TAG", -1);
			this.courseOrder = intent.getIntExtra("VECTORORDER", -1);// 根据订单 order id排名
            if (!isFromStudyView) {
                // is_bought is a string compared with "true". When the user is logged in, cLecture
                // must be present in the extras for this check to run.
                if (MyApplication.getInstance().isLogin() && cLecture.is_bought.equals("true")) {
                    isFromStudyView = true;// 开放！
                }
            }
		} else if (savedInstanceState != null) {
			cLecture = savedInstanceState.getParcelable(COURSE_LECTURE_VIEW);
		}
	}

	// Only tab 0 gets content: the units list, with a new LectureAdapter over cwareList. Tabs 1
	// and 2 keep their inflated layout untouched, and a negative index falls back to 0. The pager
	// adapter's constructor and every page change call this, so selecting tab 0 replaces adapter.
	private void initSubViews(int which) {
		if (which < 0) which = 0;
		
		View v = views.get(which);
		switch (which) {
		case 0:// 单元界面
			listView = (ListView) v.findViewById(R.id.lecture_view_listview);
			nolecView = (TextView) v.findViewById(R.id.lecture_view_nolecture_txt);
			adapter = new LectureAdapter(LectureOptActivity.this, cwareList, isFromStudyView, null,
                    listenerClickListener);
			listView.setAdapter(adapter);
			break;
		default:
			break;
		}
	}

	private boolean isPlaying() {
		return videoView != null && videoView.isPlaying();
	}

	/** 显示上下布局 */
	public void setTopViewAll(final int index) {
		// Hiding is skipped while the clock still reads 00:00, and showing is skipped before any
		// unit is chosen. The controller bar only becomes visible for study users or free courses;
		// hiding always applies.
		if (index == View.GONE && passedTxtView != null) {
			if (passedTxtView.getText().toString().equals("00:00")) {
			    return;
			}
		} else if (cware_tag == -1 && index == View.VISIBLE) {
			return;
		}
		if (mMediaController != null) {
			mMediaController.setVisibility((isFromStudyView || index != View.VISIBLE || cLecture.isFree ) ? index : View.GONE);
		}
		if (rightTopLayout != null) {
			rightTopLayout.setVisibility(index);
		}
		int orientation = getResources().getConfiguration().orientation; // 获取屏幕方向
		if (controlLayout != null) {
			// In portrait the side control column is left as it is, since onConfigurationChanged
			// hides it there.
			if (orientation != Configuration.ORIENTATION_PORTRAIT) {
				controlLayout.setVisibility(index);
			}
		}
		// Any earlier timer is cancelled, so only the latest show counts down.
		if (dismissTimer != null) {
			dismissTimer.cancel();
			dismissTimer = null;
		}
		if (index == View.GONE) {
			mVolume = -1;
			if (popupWindowForPersion != null && popupWindowForPersion.isShowing()) popupWindowForPersion.dismiss();
		} else {
			// Showing schedules a hide after 10 * 60 * 1000 = 600000 ms. Timer runs on its own
			// thread, so the hide is posted back through the handler.
			dismissTimer = new Timer();
			dismissTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.post(new Runnable() {

						@Override
						public void run() {
						    setTopViewAll(View.GONE);
						}

					});
				}
			}, 10 * 60 * 1000);// 10分钟后隐藏
		}
	}
	
	private void setViewPager(){
	    // Inflates three copies of the same list layout as the tab pages and attaches a fresh
	    // adapter. views must be filled first, because the adapter's constructor calls
	    // initSubViews, which reads views.get(viewTag).
	    Log.i(TAG, "setViewPager()  填充viewPager !!");
		if (views == null) {
			views = new ArrayList<View>();
		}
		views.clear();
		View workerAccountView = LayoutInflater.from(this).inflate(R.layout.lecture_listview, null);
		views.add(workerAccountView);
		
		View withdrawalOpt_ScrollView = LayoutInflater.from(this).inflate(R.layout.lecture_listview, null);
		views.add(withdrawalOpt_ScrollView); 
		
		View what_faststart_Opt_ScrollView = LayoutInflater.from(this).inflate(R.layout.lecture_listview, null);
		views.add(what_faststart_Opt_ScrollView);
		
		lecViewPager.removeAllViews();
		lecViewPager.setAdapter(new ViewPagerCourseAdapter());
		lecViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			    Log.i(TAG, "onPageSelected position = "+position);
				initSubViews(position);
				// A tab-text tap has already set viewTag, so here the flag is only cleared. A
				// swipe moves viewTag one step toward the new page. Every page change reloads
				// course detail with tag -1.
				if (isTopCourseTextClick) {
					isTopCourseTextClick = false;
				} else if (position > viewTag) {
					viewTag = viewTag + 1;
				} else if (position < viewTag) {
					viewTag = viewTag - 1;
				}
				setTextViewChangeColor();
				// 刷新数据
				get_detail(-1);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	/**设置选项卡的文本颜色*/
	private void setTextViewChangeColor(){
		// The tab whose index equals viewTag gets the red style; the other two get black.
		bomTitleView.setTextAppearance(LectureOptActivity.this, viewTag == 0 ? R.style.text_style_font18_red_bold_l : R.style.text_style_font18_black_bold_l);
		bomInfoView.setTextAppearance(LectureOptActivity.this, viewTag == 1 ? R.style.text_style_font18_red_bold_l : R.style.text_style_font18_black_bold_l);
		bomTeacherView.setTextAppearance(LectureOptActivity.this, viewTag == 2 ? R.style.text_style_font18_red_bold_l : R.style.text_style_font18_black_bold_l);
	}

    // Serves the three pre-inflated pages from views; getCount is fixed at 3, matching what
    // setViewPager adds. destroyItem only passes the container to unbindDrawables and does not
    // remove the page, so pages stay attached to the pager.
    public class ViewPagerCourseAdapter extends PagerAdapter {
        public ViewPagerCourseAdapter() {
            super();
            initSubViews(viewTag);
        }

        @Override
        public void destroyItem(View container, int position, Object object) { 
            Log.i(TAG, "ViewPagerAdapter destroyItem position = " + position);
            try {
                unbindDrawables(container);
            } catch (Exception e) {
                Log.e(TAG, "destroyItem has a problem!");
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Log.i(TAG, "ViewPagerAdapter instantiateItem!! position = " + position);
            ViewPager pViewPager = ((ViewPager) container);
            // All pages are added on the first call only; adding them again would throw, since a
            // view can have just one parent.
            if (pViewPager.getChildCount() == 0) { 
                for (int index = 0; index < views.size(); index++) { 
                    pViewPager.addView(views.get(index), index);
                }
            }
            return views.get(position);
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void finishUpdate(View container) {
        }

    }

	/** 暂停时上报播放时间 */
	private void setPauseAndStopTime() {
		// Turns the "mm:ss" clock into seconds and reports it through timing. For example "12:05"
		// gives 725.0, sent as "725.0". The delayed call-pause check in onPause calls this.
		if (playLoadingLayout != null) {
            playLoadingLayout.setVisibility(View.GONE);
        }
		if (passedTxtView != null) {
			String tTime = passedTxtView.getText().toString();
			String[] tt = tTime.split(":");
			double current = Double.parseDouble(tt[0]) * 60d + Double.parseDouble(tt[1]);
			try {
				timing(String.valueOf(current));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Moves a logged-in user of a bought course into study mode and refreshes the buttons and tab
	// listeners. The false argument skips the listeners that initUI installs once.
	private void setReFreshViewOfStudyView() {
		if (!isFromStudyView) {// 未听课
			if (cLecture.is_bought.equals("true")) { // 开放！
				if (MyApplication.getInstance().isLogin()) {
				    // 可以听课！
					isFromStudyView = true;
                    setViewOnClickListener(false);
				}
			}
		}
	}

	/** 每逢整十秒通知服务一次 */
	private void setTimeToPause() {
		// The day-hour-minute-second stamp, for example 5140320 for day 5 at 14:03:20, ends in 0
		// once every ten seconds. setDateTime stops several ticks within that same second from
		// each sending VIDEO_PAUSE_NORMAL.
		int time = Integer.parseInt(new SimpleDateFormat("ddHHmmss").format(new Date()));
		if (time % 10 == 0 && setDateTime != time) {
			setDateTime = time;
			Intent intent = new Intent();
			intent.setAction("video_play_msg");
			intent.putExtra("VIDEO_PAUSE_NORMAL", true);
			sendBroadcast(intent);
		}
	}

	// Fetches the user's profile, stores the head image in the application and the real name in
	// user_name, then posts GETDETAILOFUSERINFO_SUCCESS with the same tag so the auto-play check
	// can run.
	private void user_detail(final int actionActivtyTag) {
		showProgressBarDialog(R.id.classlecture_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		UserApi instance = new UserApi(); 
		instance.getUserDetail(access_token, new ResponseCallback() {
			
			@Override
			public void handleResponse(JSONObject jData) {
                if (null == jData)
                    return;
                int ret = jData.optInt("ret", 0);

                setFailedMessage(ret, jData.optString("msg", ""));
                if (ret == 0) {
                    // 解析数据
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        UserInfo userInfo = new UserInfo(jData);
                        
                        MyApplication.getInstance().setHeadUrl(userInfo.image);
                        user_name = userInfo.realname;
                        Message msg = new Message();
                        msg.what = GETDETAILOFUSERINFO_SUCCESS;
                        msg.obj = actionActivtyTag;
                        handler.sendMessage(msg);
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
			public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
			}
		}, false);
	}

	// A back key-down is consumed and turned into a click on backBtn, so it runs the same
	// stop-service-and-finish path as the on-screen back button.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (backBtn != null) {
                backBtn.performClick();
            }
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (backBtn != null) {
                backBtn.performClick();
            }
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Binds the views and installs the listeners. Receiver registration, the phone listener and
	// the service start share one try block, so a failure in one skips the ones after it. The
	// receiver is built on this activity's handler.
	void initUI() {
		super.setTopBar();
		super.setMidTitles(isFromStudyView ? R.string.lecture_title_study : R.string.lecture_title);
		backBtn.setVisibility(View.VISIBLE);
		videoView = (VideoViewNew) findViewById(R.id.lecture_view_top_videoview);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		passedTxtView = (TextView) findViewById(R.id.has_played);
		durtionTxtView = (TextView) findViewById(R.id.duration);
		playOrPauseBtn = (ImageView) findViewById(R.id.lecture_view_controler_play);
		mp4OrM4aBtn = (ImageView) findViewById(R.id.lecture_view_controler_sound);
		fullScreenBtn = (ImageView) findViewById(R.id.lecture_view_controler_fullscreen);
		lecTitleTextView =(TextView) findViewById(R.id.lecture_view_videoview_top_txt);
		learnTextView =(TextView) findViewById(R.id.lecture_view_learn_txt);
		likeTextView =(TextView) findViewById(R.id.lecture_view_like_txt);
		talkTextView =(TextView) findViewById(R.id.lecture_view_talk_txt);
		bomTitleView = (TextView) findViewById(R.id.lecture_view_bom_title);
		bomInfoView = (TextView) findViewById(R.id.lecture_view_bom_info);
		bomTeacherView = (TextView) findViewById(R.id.lecture_view_bom_teacher);
		orderTextView = (TextView) findViewById(R.id.study_view_notbuy_orderid_txt);//名次
		likeImageView = (ImageView) findViewById(R.id.lecture_view_like_img);
		videoViewImg = (ImageView) findViewById(R.id.lecture_view_top_videoview_back_img);
		lecViewPager = (CourseViewPager) findViewById(R.id.lecture_view_viewpager);
		playLoadingLayout = (LinearLayout) findViewById(R.id.videoview_progress_lin);
		mMediaController = (RelativeLayout) findViewById(R.id.lecture_view_controler_view);
		controlLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin);
		categroyLayout = (LinearLayout) findViewById(R.id.videoview_left_do_lin_top);
		leftButtonsLayout = (LinearLayout) findViewById(R.id.lecture_view_controler_view_rel);
		lAudioImgView = (ImageView) findViewById(R.id.lecture_view_controler_audio_btn);
		lHalfImgView = (ImageView) findViewById(R.id.lecture_view_controler_scaleview_btn);
		popWindowIcon = (ImageView) findViewById(R.id.pop_layout_back_show_icon);
		rightTopLayout = (RelativeLayout) findViewById(R.id.lecture_view_videoview_top_rel);
		rightLandLayout = (LinearLayout) findViewById(R.id.lecture_view_videoview_top_persion_lin);
		topView = findViewById(R.id.top_lecture);
		midLayout = (LinearLayout) findViewById(R.id.activity_lecture_show_lin);
		bomLayout = (LinearLayout) findViewById(R.id.lecture_view_bom_lin);
		this.bomTitleView.setTextAppearance(this, R.style.text_style_font18_red_bold_l);
		
		try {
			receiver = new VideoPlayReceiver(handler);
			IntentFilter filter = new IntentFilter("video_play_msg");
			registerReceiver(receiver, filter);

			createPhoneListener();
			
			serviceIntent = new Intent(this, M4aVideoPlayService.class);
			startService(serviceIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setViewButtons();
		
		setViewOnClickListener(true);
		
	}

	// Stops the service and unregisters the receiver. Both fields are nulled, so the second call
	// (back click, then onDestroy) does nothing.
	private void stopBackPlay() {
	    Log.i(TAG, "stopBackPlay()!");
		if (serviceIntent != null) {
			stopService(serviceIntent);
			serviceIntent = null;
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	/** 点击视频区域，切换上下布局 **/
	private View.OnTouchListener viewChangeOnTouchListener = new View.OnTouchListener() {

		// ACTION_DOWN toggles the controls. Returning true consumes the whole gesture, so the view
		// gets no other touch handling.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setTopViewAll(mMediaController != null 
						&& mMediaController.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return true;
		}

	};
	
	// 返回键监听
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// isDestory is set before finishing so a running progress loop stops reposting.
			isDestory = true;
			stopBackPlay();
			finish();
			System.gc();
		}
	};
	
	// 单元点击监听
	private View.OnClickListener listenerClickListener = new View.OnClickListener() {

		// Each unit row carries its index as its tag. The URL is fetched at once when play alerts
		// are off or Wi-Fi is on; otherwise a warning dialog asks first. A bad tag or index is
		// caught and ignored.
		@Override
		public void onClick(View v) {
            if (popupWindowForCategory != null) {
                popupWindowForCategory.dismiss();
            }
			try {
				int currentTag = Integer.parseInt(v.getTag().toString());
				Courseware cw = cLecture.items.get(currentTag);
				if ((!MyApplication.getInstance().getIsAlertPlay() || 
						AndroidUtil.isWifiEnable(LectureOptActivity.this))) {
					cw_m_url(cw.cw_id, currentTag);
					return;
				}
				showLectureWarnDialog(new alertSureOrNotSureClickListener(cw.cw_id, true, currentTag), 
						new alertSureOrNotSureClickListener(cw.cw_id, false, currentTag));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	// viewPage页码点击事件
	private View.OnClickListener pageTxtClickListener = new View.OnClickListener() {

		// isTopCourseTextClick tells the next onPageSelected that a tap caused it. A second tap
		// while the flag is set is ignored.
		@Override
		public void onClick(View v) {
			try {
				int selectTag = Integer.parseInt(v.getTag().toString());
				if (viewTag != selectTag && !isTopCourseTextClick) {
					isTopCourseTextClick = true;
					viewTag = selectTag;
					lecViewPager.setCurrentItem(viewTag);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	// isShow true installs the listeners that initUI needs once. Both modes reset the three button
	// images and tag the tabs 0 to 2, which pageTxtClickListener parses.
	@SuppressWarnings("deprecation")
	private void setViewOnClickListener(boolean isShow) {
		if (isShow) {
			backBtn.setOnClickListener(backClickListener);// 返回键监听
			titleTextView.setOnClickListener(backClickListener);// 返回文本监听
			videoView.setOnTouchListener(viewChangeOnTouchListener);// 点击布局
			videoViewImg.setOnTouchListener(viewChangeOnTouchListener);
			playLoadingLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setTopViewAll(mMediaController.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				} 
			});
			
			categroyLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (popupWindowForCategory != null) {
                        if (isPopWindowShowForCategory) {
                            popupWindowForCategory.dismiss();
                            popWindowIcon.setVisibility(View.VISIBLE);
                        } else {
                            initPopWindowForCategory();
                        }
                    } else {
                        initPopWindowForCategory();
                    }
				}
			});
			
			lAudioImgView.setOnClickListener(changePlayModelListener);// mp4与MP3切换
			lHalfImgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Forces portrait and applies the portrait control set right away, without
					// waiting for onConfigurationChanged.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					rightLandLayout.setVisibility(View.GONE);
					controlLayout.setVisibility(View.GONE);
					leftButtonsLayout.setVisibility(View.GONE);
					mp4OrM4aBtn.setVisibility(View.VISIBLE);
					fullScreenBtn.setVisibility(View.VISIBLE);
				}
			});
		}
		
		playOrPauseBtn.setImageResource(R.drawable.video_play_normal);// 播放按钮点击
		mp4OrM4aBtn.setImageResource(R.drawable.video_play_video_normal);//切换
		fullScreenBtn.setImageResource(R.drawable.video_full_screen_normal);// 横屏按钮点击
		
		bomTitleView.setTag(0);
		bomInfoView.setTag(1);
		bomTeacherView.setTag(2);
		bomTitleView.setOnClickListener(pageTxtClickListener);// 选项卡监听
		bomInfoView.setOnClickListener(pageTxtClickListener);
		bomTeacherView.setOnClickListener(pageTxtClickListener);
	}
	
	private View.OnClickListener changePlayModelListener = new View.OnClickListener() {
		
		@Override
		public void onClick(final View v) {
			// Allowed only for study users or free courses, and at most once every three seconds.
			// Leaving video mode pauses the view and hands its position to the service with
			// VIDEOSTART; entering video mode sends VIDEOSTOP. The position is 0 when the video is
			// not playing.
			if ((isFromStudyView || cLecture.isFree) && !isClickChangeVideo) {
				isClickChangeVideo = true;
				// The icons are chosen from the mode before the flip below.
				mp4OrM4aBtn.setImageResource(playModelMP4 ? R.drawable.video_play_video_bg : R.drawable.video_audio_bg);
				lAudioImgView.setImageResource(playModelMP4 ? R.drawable.video_play_video_bg : R.drawable.video_audio_bg);
				playLoadingLayout.setVisibility(View.VISIBLE);
				
				int currentTimeMP4 = isPlaying() ? videoView.getCurrentPosition() : 0;
				Intent start = new Intent();
				start.setAction("video_play_msg");
				start.putExtra("VIDEOURL", mPath);
				
				if (playModelMP4) {// mp4切MP3
					stopPlayer();
					start.putExtra("VIDEOSTART", true);
					start.putExtra("VIDEOPOSITION", currentTimeMP4);
				} else {
					start.putExtra("VIDEOSTOP", true);
				}
				sendBroadcast(start);
				
				playModelMP4 = !playModelMP4;
				videoViewImg.setVisibility(playModelMP4 ? View.GONE : View.VISIBLE);
				
				handler.postDelayed(new Runnable() {
					public void run() {
						isClickChangeVideo = false;
					}
				}, 3000L);
			}
		}
	};

	/** 设置按钮点击 */
	@SuppressWarnings("deprecation")
	private void setViewButtons() {
		playOrPauseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Ignored before a unit is chosen, and for non-study users of paid courses. In
                // video mode it pauses; otherwise it starts from zero through
                // listenerCourseFunction when the clock reads 00:00, or resumes the view. In
                // service mode it either recreates playback from zero or sends VIDEOPAUSE or
                // VIDEOSTART, depending on isPlayOrPause.
                if ((!isFromStudyView && !cLecture.isFree) || cware_tag == -1) {
                    return;
                }
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (playModelMP4) {
                            if (isPlaying()) {// 正在播放
								playLoadingLayout.setVisibility(View.GONE);
								playOrPauseBtn.setImageResource(R.drawable.video_play_bg);
								stopPlayer();
							} else {// 没在播放
								Log.i(TAG, "isNotPlaying!!!");
								playOrPauseBtn.setImageResource(R.drawable.video_pause_bg);
								if (passedTxtView.getText().toString().trim().equals("00:00")) {
                                    listenerCourseFunction(0d);
                                } else {
                                    startPlayer();
                                }
							}
						} else {
							playOrPauseBtn.setImageResource(!isPlayOrPause ? R.drawable.video_pause_bg : R.drawable.video_play_bg);
							if (passedTxtView.getText().toString().trim().equals("00:00")) {
								// Any earlier start parameter is cut off first so it never appears
								// twice; for example "...&start=300" becomes "...&start=0".
								int indexNum = mPath.indexOf("&start=");
								if (indexNum != -1) {
                                    mPath = mPath.substring(0, indexNum);
                                }
								mPath += "&start=0";
								Intent start = new Intent();
								start.setAction("video_play_msg");
								start.putExtra("PLAYYURL", mPath);
								start.putExtra("VIDEOCREATE", true);
								sendBroadcast(start);
							} else {
								Intent backtent = new Intent();
								backtent.setAction("video_play_msg");
								backtent.putExtra(isPlayOrPause ? "VIDEOPAUSE" : "VIDEOSTART", true);
								sendBroadcast(backtent);
							}
						}
					}
				});
			}
		});
		
		mp4OrM4aBtn.setOnClickListener(changePlayModelListener);// mp4与MP3切换
		
		fullScreenBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // Flips to the other orientation and applies the matching control set at once.
			    // popWindowIcon returns in landscape only if a popup has been shown before, that
			    // is, when popTag is not -1.
			    if (!isFromStudyView && !cLecture.isFree) {
	                return;
	            }
				int now_orientation = getResources().getConfiguration().orientation;
				boolean isHalfVertorView = now_orientation == Configuration.ORIENTATION_PORTRAIT;
				((ImageView) v).setImageResource(isHalfVertorView ? 
						R.drawable.video_half_screen_bg : R.drawable.video_full_screen_bg);
				setRequestedOrientation(isHalfVertorView ?  
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				rightLandLayout.setVisibility(isHalfVertorView ? View.VISIBLE : View.GONE);
				controlLayout.setVisibility(isHalfVertorView ? View.VISIBLE : View.GONE);
				leftButtonsLayout.setVisibility(isHalfVertorView ? View.VISIBLE : View.GONE);
				mp4OrM4aBtn.setVisibility(isHalfVertorView ? View.GONE : View.VISIBLE);
				fullScreenBtn.setVisibility(View.GONE);
				popWindowIcon.setVisibility(isHalfVertorView && popTag != -1 ? View.VISIBLE : View.GONE);
			}
		});
		// pop返回按钮 	跟目录同步
		popWindowIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//跟随popTag切换显示
				// Reopens whichever popup popTag names; while popTag is -1 the click does nothing.
				if (popTag == 0) {
                    initPopWindowForCategory();
                } else if (popTag == 1) {
                    initPopWindowForDiscuss();
                }
			}
		});
		boolean canMove = isFromStudyView && studyState == 2;
		seekBar.setEnabled(canMove);
		canMove = isFromStudyView;
		seekBar.setEnabled(canMove);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isMoveProgress = true;
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isMoveProgress = false;
				// A drag is acted on only when studyState is 2 or the target is before the unit's
				// passed time in milliseconds. For example, cw_passed 10 gives 600000, so
				// releasing at 300000 seeks and releasing at 700000 does nothing. Video mode
				// restarts through onDataReadyForReStartVideo; otherwise the service is told to
				// start at that position.
				if (studyState == 2 || (cware_tag > -1 && progressByUser < Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) * 60d * 1000d)) {
					playLoadingLayout.setVisibility(View.VISIBLE);
					if (isPlaying()) {
						stopPlayer();
						onDataReadyForReStartVideo(progressByUser);
					} else {
						Intent start = new Intent();
						start.setAction("video_play_msg");
						start.putExtra("VIDEOURL", mPath);
						start.putExtra("VIDEOSTART", true);
						start.putExtra("VIDEOPOSITION", progressByUser);
						sendBroadcast(start);
					}
				}
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags are recorded; setProgress calls from the progress loops leave
				// progressByUser alone.
				if (fromUser) {
					progressByUser = progress;
				}
			}
		});
	}
	
	@Override
	public void onPause() {
	    // The check waits 2000 ms so the ringing callback has time to set isPauseForCall. Only a
	    // pause caused by a call saves the position, reports time and sends VIDEOPAUSE; other
	    // pauses do nothing here.
	    handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "delay for screen");
                if (isPauseForCall) {
                    isPauseForCall = false;
                    Log.i(TAG, "onPause()");
                    getVideoViewPosition();
                    setPauseAndStopTime();
                    
                    Intent intent = new Intent();
                    intent.setAction("video_play_msg");
                    intent.putExtra("VIDEOPAUSE", true);
                    sendBroadcast(intent);
                }
            }
        }, 2000);
        super.onPause();
	}
	
	@Override
	public void onResume() {
	    Log.i(TAG, "onResume()");
	    // Posted to the handler, so it runs after super.onResume. Details reload on every resume.
	    // If a position was saved, the service is told to RESTART at the unit's passed time
	    // (minutes times 60000), and the marker then goes back to -1.
	    handler.post(new Runnable() {
            
            @Override
            public void run() {
                cancelProgressBarDialog();
                isDestory = false;
                get_detail(-1);
                // 判断视频是否处于播放状态
                if (pauseOrStopPosition != -1 ) {
                    if (needResume) {
                        Intent start = new Intent();
                        start.setAction("video_play_msg");
                        start.putExtra("RESTART", true);
                        start.putExtra("PLAYPOSITION", 
                                (int)(Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) * 60d * 1000d));
                        sendBroadcast(start);
                    } else {
                        Intent start = new Intent();
                        start.setAction("video_play_msg");
                        start.putExtra("VIDEOURL", mPath);
                        start.putExtra("VIDEOSTOP", true);
                        sendBroadcast(start);
                    }
                    
                    pauseOrStopPosition = -1;
                }
            }
        });
	    super.onResume();
	}
	
	@Override
	protected void onStop() {
	    Log.i(TAG, "onStop()");
	    super.onStop();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) { 
		// initInstance reads the course back from this bundle when the activity starts without
		// extras.
		outState.putBoolean(FROM_WHERE, isFromStudyView);
		outState.putParcelable(COURSE_LECTURE_VIEW, this.cLecture);
		
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
	    Log.i(TAG, "onDestroy()");
	    // Stops phone callbacks, the service and receiver, downloads, and the hide timer, so the
	    // timer cannot run setTopViewAll after the activity is destroyed.
	    if (phoneStateListener != null) {
	        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	        phoneStateListener = null;
	    }
	    stopBackPlay();
		if (fileDownloadHelper != null) {
	        fileDownloadHelper.stopALl();
	    }
	    if (this.dismissTimer != null) {
			this.dismissTimer.cancel();
			this.dismissTimer = null;
		}
		WXEntryActivity.cleanStaticObject();
		super.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) { 
	    Log.i(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		// Layout switching is posted to the handler. Portrait shows the header, middle and bottom
		// sections, closes both popups and leaves full screen. Landscape hides those sections,
		// goes full screen, and shows popWindowIcon if a popup was used before.
		handler.post(new Runnable() {
            @Override
            public void run() {
                int orientation = newConfig.orientation;
                Log.i(TAG, "orientation = "+orientation+"  this is "+(orientation == Configuration.ORIENTATION_PORTRAIT ? "竖屏" : "横屏"));
                fullScreenBtn.setImageResource(orientation == Configuration.ORIENTATION_PORTRAIT ? R.drawable.video_full_screen_bg : R.drawable.video_half_screen_bg);
                rightLandLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
                controlLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
                leftButtonsLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
                mp4OrM4aBtn.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                fullScreenBtn.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    popWindowIcon.setVisibility(View.GONE);
                    if (null != popupWindowForCategory && popupWindowForCategory.isShowing()) {
                        popupWindowForCategory.dismiss();
                    }
                    if (null != popupWindowForDiscuss && popupWindowForDiscuss.isShowing()) {
                        popupWindowForDiscuss.dismiss();
                    }
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    if (popTag != -1) {
                        popWindowIcon.setVisibility(View.VISIBLE);
                    }
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                topView.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                midLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
                bomLayout.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
            }
        });
		videoView.post(new Runnable() {

			@Override
			public void run() {
				// The video area takes the full layout height in landscape and 200 dp in portrait,
				// and the cover image and loading layer are sized to match. A height of 0 or less
				// leaves the sizes unchanged. The controls are then shown, which restarts the hide
				// timer.
				int height = AndroidUtil.getLayoutHeight(LectureOptActivity.this);
				if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    height = AndroidUtil.dip2px(LectureOptActivity.this, 200);
                }

				if (height > 0) {
					videoView.setVideoScale(height);
					ViewGroup.LayoutParams lp = videoViewImg.getLayoutParams();// 保持和背景图一致
					lp.height = height;
					videoViewImg.setLayoutParams(lp);
					
					ViewGroup.LayoutParams layoutParams = playLoadingLayout.getLayoutParams();
					layoutParams.height = height;
					playLoadingLayout.setLayoutParams(layoutParams);
				}
				setTopViewAll(View.VISIBLE);
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen stays on during the lecture. initInstance must run before initUI, which reads
		// isFromStudyView to pick the title.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_lecture);
		initInstance(savedInstanceState);
		showProgressBarDialog(R.id.classlecture_view_all);
		initUI();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	    Log.i(TAG, "onCompletion()");
	    onDataReadyForVideoCompletion();
	}

	// Reports completion with timing("-1"), which forces 100 percent, then resets the clock, seek
	// bar, passedTime and play button. The trial cut-off in both progress loops also ends here.
	private void onDataReadyForVideoCompletion(){
		Log.i(TAG, "onDataReadyForVideoCompletion");
		timing(String.valueOf(-1));
		isPlayOrPause = false;
		passedTime = 0;
		passedTxtView.setText("00:00");
		seekBar.setProgress(0);
		playOrPauseBtn.setImageResource(R.drawable.video_play_bg);
		playLoadingLayout.setVisibility(View.GONE);
		setTopViewAll(View.VISIBLE);
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Buffering start shows the loading layer. Buffering end hides it and restarts the
		// progress loop with PROGRESS_CHANGED. Every info event is reported as handled.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// 开始缓存，暂停播放
            Log.i(TAG, "开始缓存，暂停播放");
			playLoadingLayout.setVisibility(View.VISIBLE);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			// 缓存完成，继续播放
            Log.i(TAG, "缓存完成，继续播放");
			setTopViewAll(View.VISIBLE);
			playLoadingLayout.setVisibility(View.GONE);
			handler.sendEmptyMessage(PROGRESS_CHANGED);
			break;
		}
		return true;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "videoview play onError! what == "+what+"  extra = "+extra);
        switch (what) {
            case -1:
                if (extra == -1) {
                    // An error within 12 s of the previous one adds to the count, and a count of 0
                    // always starts at 1. On the fifth counted error, errorCount becomes -1, a
                    // toast shows and back is clicked; after that the condition stays false.
                    // Counts 1 to 4 retry by clicking the mode button, which switches between
                    // video view and service.
                    if ((System.currentTimeMillis() - errorTime < 12000 && errorCount != -1) 
                            || errorCount == 0) {
                        errorCount ++;
                    }
                    errorTime = System.currentTimeMillis();
                    if (errorCount > 4) {
                        errorCount = -1;
                        handler.post(new Runnable() {
                            
                            @Override
                            public void run() {
                                showRegToast(R.string.lecture_cannotplay);
                                backBtn.performClick();
                            }
                        });
                        return true;
                    } else if (errorCount > 0) {
                        // retry;
                        showRegToast(playModelMP4 ? R.string.lecture_error_times_mp4 : R.string.lecture_error_times_m4a);
                        mp4OrM4aBtn.performClick();
                    }
                }
                break;
            default:
                break;
        }
		return  false;
	}
	
	/** 开始播放视频 */
	private void startPlayer() {
		if (videoView != null) {
            videoView.start();
        } // 开始播放
	}

	/** 暂停播放视频 */
	private void stopPlayer() {
		if (videoView != null) {
            videoView.pause(); // 暂停播放
        }
	}
	
	// 播放及数据回调消息处理
    private final Handler handler = new Handler() { 
        // Codes 10224, 10227 to 10231 and 12994 are not sent anywhere in this class. Every code
        // here, whatever its sender, is handled on the thread that built this handler.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) { 
            //播放进度 ---------------------------------------
            case PROGRESS_CHANGED:
                onDataReadyForMp4ProgressChange();
                break;
            case 10228:// m4a
            	onDataReadyForProgressChange(msg.obj);
                break;
            case 10227:
                onDataReadyForVideoPause();
                break;
            case 10229:
            	onDataReadyForGetStopVideoView();
                break;
            case 10230:
            	onDataReadyForVideoCompletion(msg.obj);
                break;
            case 10231:// 播放有故障、无法播放
            	// 10231 goes through onError as a (-1, -1) error, so it uses the same retry
            	// counting.
            	onError(null, -1, -1);
                break;
            case GET_PLAY_URL_SUCCESS: 
            	onDataReadyForClickLectureOfPlay(msg.obj);
                break;
            case GETDETEILOFLECTURE_COURSE_SUCCESS:
            case GETDETEILOFLECTURE_STUDY_SUCCESS: {
            	int currentTag = -1;
            	// A missing or non-Integer obj gives -1.
            	if (msg.obj != null && (msg.obj instanceof Integer)) {
					currentTag = (Integer) msg.obj;
				}
            	onDataReadyForDetailOfLecture(currentTag);
            }break;
            case GETDETAILOFUSERINFO_SUCCESS:
            	cancelProgressBarDialog();
            	int actionActivtyTag = -1;
            	if (msg.obj != null && (msg.obj instanceof Integer)) {
					actionActivtyTag = (Integer) msg.obj;
				}
            	onDataReadyForGetUserInfo(actionActivtyTag);
                break;
            case TIME_REFRESH:
            	onDataReadyForRefreshByTime();
                break;
            case 10224:
            	onDataReadyForReStartVideo(msg.obj);
            	break;
            case 12994:
            	onDataReadyForPlayVideoView(msg.obj);
            	break;
            default:
                break;
            }
        }
    };

    /** 视频播放进度更新 */
    private void onDataReadyForMp4ProgressChange() {
    	// One tick of the video progress loop. While isDestory is false, each tick sends
    	// PROGRESS_CHANGED again, so ticks follow each other as fast as the queue allows.
    	// isProgressLoopRunning is cleared at the start of a tick and set again only when
    	// reposting.
    	handler.post(new Runnable() {

			@Override
			public void run() {
				isProgressLoopRunning = false;
				if (videoView != null) {
					boolean playing = videoView.isPlaying();
					if (!isMoveProgress && playing && cware_tag > -1) {
						isPlayOrPause = true;
						setTimeToPause();
						// passedTime, the start offset in milliseconds, is added to the view's own
						// duration and position, because mPath asked for playback from that
						// offset.
						int duration = passedTime + videoView.getDuration();
						Courseware cw = cLecture.items.size() > cware_tag ? cLecture.items.get(cware_tag) : cLecture.items.get(0);
						// The max is set on the first tick (sendTime_mp4 0) or when the duration
						// exceeds cw_duration. The total text only grows: with 45:00 shown, a
						// computed 46:10 replaces it but 44:59 does not.
						if (sendTime_mp4 == 0 || duration > Double.parseDouble(cw.cw_duration)) {
							seekBar.setMax(duration);
							int durationSecond = duration / 1000;
							int minute = durationSecond / 60;
							int second = durationSecond % 60;
							String allTime = durtionTxtView.getText().toString();
							int indexNum = allTime.indexOf(":");
							if (indexNum != -1) {
								int minute_vo = Integer.parseInt(allTime.substring(0, indexNum));
								int second_vo = Integer.parseInt(allTime.substring(indexNum + 1, allTime.length()));

								if (minute > minute_vo || minute == minute_vo && second > second_vo) {
									durtionTxtView.setText(String.format("%02d:%02d", minute, second));
								}
							}
						}

						int position = passedTime + videoView.getCurrentPosition();
						seekBar.setProgress(position);
						int mSecond = position / 1000;
						// A free trial unit stops once the position reaches try_end seconds.
						// isDestory ends the loop and the completion path resets the controls.
						if (cLecture.isFree && cLecture.freeId == cware_tag && mSecond >= Double.parseDouble(cw.try_end)) {
							stopPlayer();
							isDestory = true;
							if (popupWindowForCategory != null) {
                                popupWindowForCategory.dismiss();
                            }
							if (popupWindowForDiscuss != null) {
                                popupWindowForDiscuss.dismiss();
                            }
							onDataReadyForVideoCompletion();
							return;
						}

						// A report goes out each time 60 s have passed since the last one or since
						// the start offset. For example, starting at 300 s, reports go at 360, 420
						// and so on.
						if (mSecond - sendTime_mp4 >= 60) {// 60秒上报一次
							sendTime_mp4 = mSecond;
							timing(String.valueOf(mSecond));
						}

						int minute = mSecond / 60;
						int second = mSecond % 60;
						passedTxtView.setText(String.format("%02d:%02d", minute, second));
						if (minute != 0 || second != 0) {
							playOrPauseBtn.setImageResource(R.drawable.video_pause_bg);
						}
					}
					if (!isDestory) {
	                    isProgressLoopRunning = true;
	                    handler.sendEmptyMessage(PROGRESS_CHANGED);
	                }
				}
			}
		});
    }
    
    /** 音频播放进度更新 */
    private void onDataReadyForProgressChange(final Object progressInfo) {
    	// progressInfo is "position@duration" in milliseconds. For example, "125000@3600000" sets
    	// the max to 3600000, may change the total to 60:00, then sets progress 125000 and the
    	// clock to 02:05. The trial stop and 60-second reporting match the video loop, but the
    	// trial stop pauses the service by broadcast.
    	handler.post(new Runnable() {
			
			@Override
			public void run() {
				{
					if (!isMoveProgress && cware_tag > -1) {
						isPlayOrPause = true;
						String progressInfoString = progressInfo.toString();
						int indexNum = progressInfoString.indexOf("@");
						int mSecond = Integer.parseInt(progressInfoString.substring(indexNum + 1, progressInfoString.length()));
						
						Courseware cw = cLecture.items.size() > cware_tag ? cLecture.items.get(cware_tag) : cLecture.items.get(0);
						if (sendTime_mp4 == 0 || mSecond > Double.parseDouble(cw.cw_duration)) {
							seekBar.setMax(mSecond);
							mSecond /= 1000;
							int minute = mSecond / 60;
							int second = mSecond % 60;
							String allTime = durtionTxtView.getText().toString();
							int indexColon = allTime.indexOf(":");
							if (indexColon != -1) {
								int minute_vo = Integer.parseInt(allTime.substring(0, indexColon));
								int second_vo = Integer.parseInt(allTime.substring(indexColon + 1,allTime.length()));
								
								if (minute > minute_vo || minute == minute_vo && second > second_vo) {
									durtionTxtView.setText(String.format("%02d:%02d", minute,second));
								}
							}
						}
						
						// mSecond is reused here for the position, the part before the "@".
						mSecond = Integer.parseInt(progressInfoString.substring(0, indexNum));
				        seekBar.setProgress(mSecond);
				        mSecond /= 1000;
					    if (cLecture.isFree && cLecture.freeId == cware_tag && mSecond >= Double.parseDouble(cw.try_end)) {
							Intent start = new Intent();
							start.setAction("video_play_msg");
							start.putExtra("VIDEOPAUSE", true);
							sendBroadcast(start);
							
							if (popupWindowForCategory != null) {
                                popupWindowForCategory.dismiss();
                            }
							if (popupWindowForDiscuss != null) {
                                popupWindowForDiscuss.dismiss();
                            }
							isDestory = true;
							onDataReadyForVideoCompletion();
							return;
						}
					    
					    if (mSecond - sendTime_mp4 >= 60) {// 60秒上报一次
							sendTime_mp4 = mSecond;
							timing(String.valueOf(mSecond));
					    }
					    
						int minute = mSecond / 60;
						int second = mSecond % 60;
						
						passedTxtView.setText(String.format("%02d:%02d", minute,second));
						if (minute != 0 || second != 0) {
							playOrPauseBtn.setImageResource(R.drawable.video_pause_bg);
							playLoadingLayout.setVisibility(View.GONE);
						}
					}
				}
				
				// The video loop is only started when no tick is queued, so repeated service
				// updates do not add parallel loops.
				if (!isDestory && !isProgressLoopRunning) {
                    isProgressLoopRunning = true;
                    handler.sendEmptyMessage(PROGRESS_CHANGED);//进度条动画
                }
			}
		});
	}
    /** 刷新单元学习进度 */
    private void onDataReadyForRefreshByTime() {
        // Writes timing's progress_new back as passed minutes. For example, duration 60 at 66
        // percent gives 39.6, so both lists redraw with it. An unset or out-of-range cware_tag
        // returns without any change.
        Log.i(TAG, "onDataReadyForRefreshByTime()");
        try {
            if (null == cLecture || null == cLecture.items || 
                    cLecture.items.size() <= cware_tag || cware_tag <= -1) {
                return;
            }
            Courseware cw = cLecture.items.get(cware_tag);
            cw.setCwPassed(String.valueOf(Double.parseDouble(cw.cw_duration) * progress_new / 100));
            cLecture.items.set(cware_tag, cw);
            if (adapter != null) {
                adapter.setIsFromStudy(isFromStudyView);
                adapter.notifyDataSetChanged();
            }
            if (categroyAdapter != null) {
                categroyAdapter.setIsFromStudy(isFromStudyView);
                categroyAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** 设置播放数据 */
    private void onDataReadyForDetailOfLecture(final int actionActivtyTag) {
		// Fills the header from cLecture and rebuilds the tab pager when it is empty. The pager is
		// emptied first for tag 7 with a login, or for a bought course not yet in study mode. For
		// non-study users it sets the ranking badge. Logged-in users then get user detail fetched,
		// which leads to auto-play; otherwise the progress dialog just closes.
		Log.i(TAG, "onDataReadyForDetailOfLecture");
		handler.post(new Runnable() {

			@Override
			public void run() {
				
			    String url = null;
			    showProgressBarDialog(R.id.classlecture_view_all);
			    if (cLecture.is_majorcourse) {
	                url = "https://www.lectures.example" + cLecture.img.toString();
	            } else {
	                url = "https://www.lectures.example/" + cLecture.small_img_s.toString();
	            }
				
				if (null != url && url.length() > 0) {
					// An image path without "upload" is rebuilt with that segment added.
					if (url.indexOf("upload") == -1) {
					    if (cLecture.is_majorcourse) {
					        url = "https://www.lectures.example/" + "upload/" + cLecture.img.toString();
					    } else {
					        url = "https://www.lectures.example/" + "upload/" + cLecture.small_img_s.toString();
					    }
					}
					AndroidUtil.loadNetImage(url, videoViewImg, R.drawable.img_preview);
				} else {
					AndroidUtil.loadNetImage(videoView_url, videoViewImg, R.drawable.img_preview);
				}
				
				lecTitleTextView.setText(cLecture.name+"\t\t"+cLecture.teacher_name);
				// Counts keep their current text when the server sends an empty value.
				learnTextView.setText(String.valueOf((cLecture.studynum != null && cLecture.studynum.length() > 0) 
								? cLecture.studynum : learnTextView.getText()));
				likeTextView.setText(String.valueOf(cLecture.like));
				talkTextView.setText(String.valueOf((cLecture.commentnum != null && cLecture.commentnum.length() > 0) 
								? cLecture.commentnum : talkTextView.getText()));
					
				if (MyApplication.getInstance().isLogin()) {
                    likeImageView.setImageResource(cLecture.isLike == 0 ? R.drawable.course_view_like_bg : R.drawable.course_view_dislike_bg);
                }
				// Emptying the pager here makes the check below rebuild it in study mode.
				if ((actionActivtyTag == 7 && 
						MyApplication.getInstance().isLogin()) ||
						(MyApplication.getInstance().isLogin() && // 登录！
							(!isFromStudyView && cLecture.is_bought.equals("true")))) {//未听课!
                    if (lecViewPager != null) {
                        lecViewPager.removeAllViews();
                    }
				}
				
				if (lecViewPager.getChildCount() == 0){
				    setReFreshViewOfStudyView();//听课状态设置开放状态
					setViewPager();
				}
				if (!isFromStudyView) {
					if (isFirstLoadView) {
                        isFirstLoadView = false;
                    }
					if (MyApplication.getInstance().isLogin()) {
						if (courseOrder != -1 && !cLecture.is_bought.equals("true")) {
							orderTextView.setVisibility(View.VISIBLE);
							// The displayed rank is one-based. Ranks of 100 and more use the
							// smaller style: order 99 shows "100" in font 11.
							orderTextView.setText(String.valueOf(courseOrder + 1));
							orderTextView.setTextAppearance(LectureOptActivity.this, 
									courseOrder + 1 < 100 ? R.style.text_style_font15_yellow_bold : R.style.text_style_font11_yellow_bold);
						} else {
                            orderTextView.setVisibility(View.GONE);
                        }
					}
				} else {
					// A launch from the listen screen switches to tab 1 through its tab click.
					if (isFromListen) {
						bomInfoView.performClick();
					}
				}
				if (MyApplication.getInstance().isLogin()) {
				    user_detail(actionActivtyTag);
				} else {
				    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            cancelProgressBarDialog();
                        }
                    });
				}
			}

		});
	}
    /** 用户信息获取后，按需自动播放第一个单元 */
    private void onDataReadyForGetUserInfo(int actionActivtyTag) {
        // Auto-plays unit 0 once (isPlayVideo is cleared) for study users launched with ISPLAYNO1.
        // The Wi-Fi warning comes first when play alerts are on and Wi-Fi is off.
        Log.i(TAG, "onDataReadyForGetUserInfo");
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (isFromStudyView && isPlayVideo && cLecture != null && cLecture.items.size() > 0) {
                    isPlayVideo = false;
                    Courseware cw = cLecture.items.get(0);
                    if (MyApplication.getInstance().getIsAlertPlay()
                            && !AndroidUtil.isWifiEnable(LectureOptActivity.this)) {
                        showLectureWarnDialog(new alertSureOrNotSureClickListener(cw.cw_id, true, 0),
                                new alertSureOrNotSureClickListener(cw.cw_id, false, 0));
                    } else {
                        cw_m_url(cw.cw_id, 0);
                    }
                }
            }
        });
    }
    /** 收到暂停广播，设置按钮停止状态并计时*/
    private void onDataReadyForVideoPause() {
        // Marks playback as paused and reports the clock as seconds; for example 03:20 gives
        // 200.0.
        Log.i(TAG, "onDataReadyForVideoPause()");
        
        //设置播放状态
        isPlayOrPause = false;
        playOrPauseBtn.setImageResource(R.drawable.video_play_bg);
        //调用计时
        if (passedTxtView != null) {
        	String tTime = passedTxtView.getText().toString();
        	String[] tt = tTime.split(":");
        	double current = Double.parseDouble(tt[0]) * 60d + Double.parseDouble(tt[1]);
				
			timing(String.valueOf(current));
        }
    }
    /** 收到服务停止消息，更新播放状态 */
    private void onDataReadyForGetStopVideoView() {
        isPlayOrPause = false;
    }
    
    /** 拉取视频url，并开始播放*/
    private void onDataReadyForClickLectureOfPlay(final Object obj) {
	    // Takes the chosen unit index from the message. An unplayed unit starts at 0. A unit whose
	    // passed time reaches its duration shows failMsg without its first and last characters and
	    // offers a restart. Otherwise a dialog offers to continue or start over. A non-numeric tag
	    // sets cware_tag to -1, and then nothing plays.
	    handler.post(new Runnable() {
                
                @Override
                public void run() {
                    cancelProgressBarDialog();
                    try {
                        cware_tag = Integer.parseInt(obj.toString());
                    } catch (Exception e) {
                        cware_tag = -1;
                        e.printStackTrace();
                    }
                    try {
                        if (cware_tag != -1 && Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) == 0d) {
                            listenerCourseFunction(0d);
                            return;
                        }
                        if (cware_tag != -1) {
                            if (Double.parseDouble(cLecture.items.get(cware_tag).cw_passed) >= Double.parseDouble(cLecture.items.get(cware_tag).cw_duration)) {
                                String message = failMsg.substring(1, failMsg.length() - 1);  
                                SpannableStringBuilder style = new SpannableStringBuilder(message);           
                                showSureBtnDialog(getResources().getString(R.string.dialog_notice), style,
                                        getResources().getString(R.string.lecture_play), 
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                cancelSureBtnDialog();
                                                popTag = -1;
                                                cancelExamDialog();
                                                listenerCourseFunction(0d);
                                            }
                                        });
                                return;
                            }
                            String[] list = new String[] { failMsg, 
                                    getResources().getString(R.string.lecture_continue),
                                    getResources().getString(R.string.lecture_head) };
                            View.OnClickListener[] clkListener = new View.OnClickListener[] {
                                    new View.OnClickListener() { 
                                        @Override
                                        public void onClick(View v) {
                                            cancelExamDialog();
                                            if (cware_tag != -1) { 
                                                popTag = -1;
                                                Courseware cw = cLecture.items.get(cware_tag);
                                                // cw_passed is in minutes, so 12.5 continues from
                                                // 750 seconds.
                                                listenerCourseFunction(Double.parseDouble(cw.cw_passed) * 60d);
                                            }
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popTag = -1;
                                            cancelExamDialog();
                                            listenerCourseFunction(0);
                                        }
                                    }
                            };
                            showExamDialog(getResources().getString(R.string.lecture_whetherplay), list, null, clkListener, true, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }
    
    /** 播放已缓存的视频*/
    private void onDataReadyForPlayVideoView(Object msg) {
        // When the view is idle, it plays the URI that fileDownloadHelper maps mPath to. While
        // playing, it reloads that URI once the position is more than 15 s past the last reload,
        // seeking 2 s ahead. For example, at 40000 ms after a reload at 20000, it seeks to 42000.
        Log.i(TAG, "onDataReadyForPlayVideoView");
        handler.post(new Runnable() {

	    		@Override
	    		public void run() {
	    			if (!videoView.isPlaying()) {
	    				if (fileDownloadHelper != null) {
	    					playVideoFunction(fileDownloadHelper.mDownloadUrls.get(mPath));
	    				}
	    			} else {
	    				if (fileDownloadHelper != null && videoView.getCurrentPosition() > 0 && 
	    						videoView.getCurrentPosition() > playPosition + 15000) {
	    					playPosition = videoView.getCurrentPosition();
	    					stopPlayer();
	    					videoView.setVideoURI(Uri.parse(fileDownloadHelper.mDownloadUrls.get(mPath)));
	    					videoView.seekTo((int)playPosition + 2000);
	    					startPlayer();
	    				}
	    			}
	    		}
        	});
    }
    
    /** 重新开始播放*/
    private void onDataReadyForReStartVideo(final Object msg) {
        // msg holds milliseconds; integer division turns 125400 into 125 seconds for
        // listenerCourseFunction.
        Log.i(TAG, "onDataReadyForReStartVideo()");
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				int progress = Integer.parseInt(msg.toString());
				listenerCourseFunction(progress / 1000);
			}
		});
    }
	/** 开始listen播放*/
    private void listenerCourseFunction(final double fromTime) {
    	// Starts the selected unit from fromTime seconds. It replaces the start parameter in
    	// mPath, presets the clock and seek bar, and raises media volume to the maximum the first
    	// time. It then plays in the video view, or asks the service to create playback. It
    	// returns at once when no URL has been fetched.
    	Log.i(TAG, "listenerCourseFunction  fromTime = "+fromTime);
		if (null == mPath)
			return;
		// The reporting baseline is the start point, so the first report comes 60 s after it.
		sendTime_mp4 = (int)fromTime;
		// Any earlier start parameter is stripped, so the URL carries only the new one; for
		// example fromTime 750 turns "...&start=0" into "...&start=750".
		int indexNum = mPath.indexOf("&start=");
		if (indexNum != -1) {
            this.mPath = mPath.substring(0, indexNum);
        }
		int cMsec = (int) fromTime;
		try {
			// For the free trial unit, the start is try_begin instead of fromTime; if parsing
			// fails, the start falls back to 0.
			if (cLecture.isFree && cLecture.freeId == cware_tag) {
				cMsec = Integer.parseInt(cLecture.items.get(cware_tag).try_begin);
			}
		} catch (Exception e) {
			e.printStackTrace();
			cMsec = 0;
		}
		mPath += "&start=" + String.valueOf(cMsec);
		
		setTopViewAll(View.VISIBLE);
		videoViewImg.setVisibility(playModelMP4 ? View.GONE : View.VISIBLE);
		playLoadingLayout.setVisibility(View.VISIBLE);
		if (cware_tag != -1) {
			setDurtionAndPassedTxtView((int)(Double.parseDouble(cLecture.items.get(cware_tag).cw_duration) * 60d * 1000d), cMsec * 1000);
		}
		
		// Volume is set only on the first call, while mAudioManager is still null; later starts
		// keep the user's volume.
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);  // 获取系统最大音量
			mVolume = mMaxVolume;
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mMaxVolume, 0); // 设置媒体声音
		}
		
		if (playModelMP4 && cware_tag != -1) {
			playVideoFunction(mPath);
		} else {
			Intent start = new Intent();
			start.setAction("video_play_msg");
			start.putExtra("PLAYYURL", mPath);
			start.putExtra("VIDEOCREATE", true);
			sendBroadcast(start);
		}
    }
    
    // Pauses any video, records proPosi as passedTime and presets the bar and clock. For example,
    // a 45-minute unit gives max 2700000, and proPosi 750000 shows 12:30.
    private void setDurtionAndPassedTxtView(int duration, int proPosi) {
    	if (null != seekBar && null != durtionTxtView) {
    		stopPlayer();
    		passedTime = proPosi;
			seekBar.setMax(duration);
			seekBar.setProgress(proPosi);
			proPosi /= 1000;
			int minute = proPosi / 60;
			int second = proPosi % 60;
			passedTxtView.setText(String.format("%02d:%02d", minute, second));
		}
    }
    
    // msg is an Integer number of seconds. Completion handling runs only if it differs from the
    // clock: 125 formats as 02:05, so a clock already showing 02:05 is left alone. A non-Integer
    // is caught.
    private void onDataReadyForVideoCompletion(final Object msg) {
		 try {
			 int current = (Integer) msg;
			 int minute = current / 60;
			 int second = current % 60;
			 
			 String old = passedTxtView.getText().toString().trim();
			 if (!String.format("%02d:%02d", minute,second).equals(old)) {
				 onDataReadyForVideoCompletion();
			}
		 } catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    // Installs this activity as the completion, info and error listener, sends the access token as
    // a cookie header with the URI, starts playback and seeks to 1 ms.
    private void playVideoFunction(final String url) {
        Log.i(TAG, "playVideoFunction path === "+url);
    	videoView.setOnCompletionListener(LectureOptActivity.this);
		videoView.setOnInfoListener(LectureOptActivity.this);
		videoView.setOnErrorListener(LectureOptActivity.this);
		 // 为videoView对象设置所要访问的URI
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("cookie", "rapidsession="+MyApplication.getInstance().getAccess_token());
		videoView.setVideoURI(Uri.parse(url), headers);
		startPlayer();
		videoView.seekTo(1);
    }
}
