package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import app.callback.ResultCallback;
import app.callback.ResponseCallback;
import app.api.CoursesManager;
import app.api.StudyManager;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * This screen reads lecture text aloud through the speech synthesizer, and a popup lets the user
 * change speed or pause and resume.
 */
@SuppressLint("InflateParams")
public class VoiceFreeLectureActivity extends ParentActivity implements
		MainHandlerConstant, MyScrollView.OnScrollListener,
		AttentionInterface, ResultCallback,
		ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener,
		VoiceDetailLikeAdapter.JumpNewLessonListener , GetFirstViewCallBack , SavePlayBackViewCallBack {

	private ImageView controller;
	private ImageView puseImg;

	private EditText audioRecorderEdit;

	private TelephonyManager telephonyManager;
	/** 声明Popopwindow */
	private PopupWindow popupWindow;
	/** 播放速度快慢选择的view种类 */
	private View popupWindow_view;
	private int tmpWidth;
	private String TAG = "VoiceFreeLectureActivity";
	private ImageView lastVoiceImage = null;

	int player_state = 1;
	private Course relatedLecture;

	protected MySyntherizer synthesizer;
	private int coursePrece = -1;

	/** 查询课程价格 */
	private void get_param(String crs) {
		String api_token = MyApplication.getInstance().getAccess_token();
		new StudyManager().getCourseParam(crs, api_token, new ResponseCallback() {

			@Override
			public void handleError(int statusCode) {
				Log.e(TAG, "\t Error code: " + statusCode);
				handler.sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject json) {
				// A null response sends no message, so the handler is never told about it.
				if (json == null) {
					return;
				}
				// A response without "ret" counts as success, because the default is 0.
				int ret = json.optInt("ret", 0);
				setFailedMessage(ret, json.optString("msg", ""));
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						if (!json.optString("price", "").equals("") && json.optString("price", "") != null) {
							// The cast drops the fraction, so a price of "12.9" is stored as 12;
							// without a non-empty price the value stays at -1.
							coursePrece = (int) Double.parseDouble(json.optString("price", ""));
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A price that does not parse is reported as 10001, like a network error,
						// and a nonzero ret is reported as 10002.
						handler.sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					handler.sendEmptyMessage(10002);
				}
			}

		}, false);
	}

	/** 根据课程id查询课程详情 */
	private void get_related_course(String crs, final int visits) {
		Log.i(TAG, "get_related_course");
		String api_token = MyApplication.getInstance().getAccess_token();
		// An empty id returns before the progress dialog is shown, so nothing has to close it.
		if ((crs == null) || (crs.length() <= 0)) {
			return;
		}
		showProgressBarDialog(R.id.activity_voicelecture_rel);
		CoursesManager courseMgr = new CoursesManager();
		courseMgr.getListenCourseDetail(crs, false, api_token, new ResponseCallback(){

			@Override
			public void handleError(int statusCode) {
				Log.e(TAG, "\t Error code: " + statusCode);
				getHandle().sendEmptyMessage(10001);
				System.out.println("6走了这里");
			}

			@Override
			public void handleResponse(JSONObject json) {
				// A null response sends no message, so whatever ends the progress dialog is never
				// triggered.
				if (json != null) {
					int ret = json.optInt("ret", 0);
					setFailedMessage(ret, json.optString("msg", ""));
					if (ret == 0) {
						Log.i(TAG, "\t start to parse jdata");
						try {
							relatedLecture = new Course(json);

							// 登陆状态，若出现过期，则清空access_token
							boolean loginStatus = json.optBoolean("islogin");
							MyApplication.getInstance().setIsLogin(loginStatus);
							if (!loginStatus) {
								MyApplication.getInstance().setAccess_token(null);
							}
							// The visit count travels as a boxed Integer in obj, so whoever
							// handles 1002 must cast it back.
							Message message = new Message();
							message.what = 1002;
							message.obj = visits;
							handler.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
							getHandle().sendEmptyMessage(10001);
							System.out.println("5走了这里");
						}

					} else {
						Log.i(TAG, "\t jdata == null");
						getHandle().sendEmptyMessage(10002);
					}
				}
		
			}
			
		});

	}

	private void hideSoftInput() {
		if (getInputMethodManager() != null) {
			// 隐藏输入法
			if (audioRecorderEdit != null) {
				// Focus is cleared first so the field does not reopen the keyboard.
				audioRecorderEdit.clearFocus();
				getInputMethodManager().hideSoftInputFromWindow(
						audioRecorderEdit.getWindowToken(), 0);
			}
		}

	}

	private void initPopuptWindow() {
		// 初始化Popop窗口
		popupWindow_view = getLayoutInflater().inflate(
				R.layout.popup_voice_controller, null, false);
		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.WRAP_CONTENT, tmpWidth, true);

		// 设置动画
		popupWindow.setAnimationStyle(R.style.AnimationFade);

		// 初始化各个按钮对象、增加响应事件
		controller = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller);
		ImageView voice_fast_image = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_1);
		ImageView voice_slower_image = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_2);
		ImageView voice_slow_image = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_3);
		ImageView voice_normal_image = (ImageView) popupWindow_view
				.findViewById(R.id.popup_voice_controller_07);
		voice_slow_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 先stop，再设置参数，进行新的合成，若不进行stop，会将合成任务加入队列，下次播放
				// 不论是什么状态都要重置synthesizer.stop();
				synthesizer.stop();
				// Resetting to 1 makes the next step start a new synthesis instead of resuming.
				player_state = 1;
				Map<String, String> params = new HashMap<String, String>();
				params.put(SpeechSynthesizer.PARAM_SPEED, "9");// 语速
				synthesizer.setParams(params);
				judgeVoiceStringAndPlay();
				popupWindow.dismiss();
				lastVoiceImage
						.setImageResource(R.drawable.voicelecture_play_select);
				controller.setImageResource(R.drawable.voicelecture_controller);
			}
		});
		
		voice_normal_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This uses the same stop-first order as the option above, for the same reason.
				synthesizer.stop();
				player_state = 1;
				Map<String, String> params = new HashMap<String, String>();
				params.put(SpeechSynthesizer.PARAM_SPEED, "3");// 语速
				synthesizer.setParams(params);
				judgeVoiceStringAndPlay();
				popupWindow.dismiss();
				lastVoiceImage
						.setImageResource(R.drawable.voicelecture_play_select);
				controller.setImageResource(R.drawable.voicelecture_controller);
			}
		});
		voice_fast_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				synthesizer.stop();
				player_state = 1;
				Map<String, String> params = new HashMap<String, String>();
				params.put(SpeechSynthesizer.PARAM_SPEED, "5");// 语速
				synthesizer.setParams(params);
				judgeVoiceStringAndPlay();
				popupWindow.dismiss();
				lastVoiceImage
						.setImageResource(R.drawable.voicelecture_play_select);
				controller.setImageResource(R.drawable.voicelecture_controller);
			}
		});
		voice_slower_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				synthesizer.stop();
				player_state = 1;
				Map<String, String> params = new HashMap<String, String>();
				params.put(SpeechSynthesizer.PARAM_SPEED, "7");// 语速
				synthesizer.setParams(params);
				judgeVoiceStringAndPlay();
				popupWindow.dismiss();
				lastVoiceImage
						.setImageResource(R.drawable.voicelecture_play_select);
				controller.setImageResource(R.drawable.voicelecture_controller);
			}
		});

		// The pause button is the same view as controller, so both fields change together.
		puseImg = controller;
		puseImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// State 2 pauses and becomes 3, state 3 resumes and becomes 2, and any other state
				// starts a new synthesis; the icon after a new start depends on the state the play
				// call leaves behind.
				if (2 == player_state) {
					synthesizer.pause();
					player_state = 3;
					popupWindow.dismiss();
					controller
							.setImageResource(R.drawable.voicelecture_controller_play);
					if (lastVoiceImage!=null) {
						lastVoiceImage
								.setImageResource(R.drawable.voicelecture_play_normal);
					}
					
				} else {
					try {	
						if (lastVoiceImage!=null) {
							lastVoiceImage
									.setImageResource(R.drawable.voicelecture_play_select);
						}							
						if (3 == player_state) {
							synthesizer.resume();
							player_state = 2;
							controller
									.setImageResource(R.drawable.voicelecture_controller_play);					
						} else {
							judgeVoiceStringAndPlay();	
							if (2 == player_state) {
								controller
										.setImageResource(R.drawable.voicelecture_controller);								
							} else {
								controller
										.setImageResource(R.drawable.voicelecture_controller_play);	
							}
						}							
						popupWindow.dismiss();
					} catch (Exception e) {
						ToastUtil.showToast(VoiceFreeLectureActivity.this, "资源出错，请重新打开");
					}
				}			
			}
		});

		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// Returning false lets the touch still reach the buttons after the popup is
				// dismissed.
				return false;
			}
		});

	}

	/** 注册来电状态监听 */
	private void initStateListener() {
		// The application context keeps the telephony service from holding this activity.
		telephonyManager = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			// A failed registration is swallowed, so incoming calls then go unnoticed without any
			// error.
			try {
				telephonyManager.listen(mTelephonyListener,
						PhoneStateListener.LISTEN_CALL_STATE);
			} catch (Exception e) {
			}
		}
	}
}
