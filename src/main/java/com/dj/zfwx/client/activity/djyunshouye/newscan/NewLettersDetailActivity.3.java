package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import app.callback.ResultCallback;
import app.api.CoursesManager;
import app.network.http.request.callback.ResponseCallback;
import com.baidu.tts.client.SpeechSynthesizer;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.adapter.NewLettersDetailLikeAdapter;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.AttentionInterface;
import com.dj.zfwx.client.activity.voiceroom.ReplyInputDialog;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MainHandlerConstant;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.MyScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class NewLettersDetailActivity extends ParentActivity implements MainHandlerConstant, MyScrollView.OnScrollListener, AttentionInterface, ResultCallback, ReplyInputDialog.OnTextSendListener, ShareDialogClone.GetImgBitmapListener, SavePlayBackViewCallBack, NewLettersDetailLikeAdapter.JumpNewLessonListener {
    private String TAG = "VoiceFreeLectureActivity";
    protected MySyntherizer synthesizer;
    private PopupWindow popupWindow;
    private View popupWindow_view;
    private ImageView lastVoiceImage = null;
    /**
     * Playback state as this class uses it: 1 after a stop or before playing, 2 while playing (set
     * on resume), 3 while paused.
     */
    int player_state = 1;
    private TelephonyManager telephonyManager;

    private int tmpWidth;
    private ImageView controller, puseImg;

    private EditText audioRecorderEdit;

    private Course relatedLecture;

    /**
     * 加载相关课程详情
     */
    private void get_related_course(String courseId, final int c_type) {
        Log.i(TAG, "get_related_course");
        String access_token = MyApplication.getInstance().getAccess_token();
        // A null or empty id returns before the progress dialog is shown, so there is nothing to
        // dismiss.
        if (courseId == null || courseId.length() <= 0) {
            return;
        }
        NewLettersDetailActivity.this.showProgressBarDialog(R.id.activity_voicelecture_rel);
        CoursesManager coursesManager = new CoursesManager();

        coursesManager.getListenCourseDetail(courseId, false, access_token, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject response) {
                if (response == null) return;
                // A missing "ret" defaults to 0 and is handled as success.
                int ret = response.optInt("ret", 0);
                // Called for every ret value, before the success check.
                setFailedMessage(ret, response.optString("msg", ""));
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        relatedLecture = new Course(response);
                        boolean isLogin = response.optBoolean("islogin");
                        MyApplication.getInstance().setIsLogin(isLogin);
                        // When the server reports no login, the stored token is cleared so later
                        // requests go out without it.
                        if (!isLogin) MyApplication.getInstance().setAccess_token(null);
                        // What 1002 goes to the handler field, not getHandle(). c_type rides in
                        // obj as a boxed Integer.
                        Message msg = new Message();
                        msg.what = 1002;
                        msg.obj = c_type;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures and network errors both send 10001. A nonzero ret sends
                        // 10002.
                        getHandle().sendEmptyMessage(10001);
                        System.out.println("5走了这里");
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errorno) {
                Log.e(TAG, "\t Error code: " + errorno);
                getHandle().sendEmptyMessage(10001);
                System.out.println("6走了这里");
            }
        });

    }


    /**
     * 隐藏输入法面板
     */
    private void hideSoftInput() {
        if (this.getInputMethodManager() != null) {
            if (audioRecorderEdit != null) {
                // Focus is cleared before the keyboard is hidden, using the edit's window token.
                audioRecorderEdit.clearFocus();
                this.getInputMethodManager().hideSoftInputFromWindow(audioRecorderEdit.getWindowToken(), 0);
            }
        }
    }

    private void initPopuptWindow() {
        popupWindow_view = getLayoutInflater().inflate(R.layout.popup_voice_controller, null, false);
        // Width wraps content and height uses tmpWidth. The popup is focusable, so it takes input
        // while showing.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, tmpWidth, true);
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        controller = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller);
        ImageView speedImage1 = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_1);
        ImageView speedImage2 = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_2);
        ImageView speedImage3 = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_3);
        ImageView speedImage4 = (ImageView) popupWindow_view.findViewById(R.id.popup_voice_controller_07);
        speedImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synthesizer != null) {
                    // The current speech is stopped and the state reset to 1 before the new speed
                    // is set, so judgeVoiceStringAndPlay starts a fresh run with it. The other
                    // three speed buttons follow the same order.
                    synthesizer.stop();
                    player_state = 1;
                    Map<String, String> params = new HashMap<String, String>();
                    // This button passes speed "9"; the others pass "3" (the _07 image), "5" and
                    // "7".
                    params.put(SpeechSynthesizer.PARAM_SPEED, "9");
                    synthesizer.setParams(params);
                    judgeVoiceStringAndPlay();
                    popupWindow.dismiss();
                    lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
                    controller.setImageResource(R.drawable.voicelecture_controller);
                }
            }
        });
        speedImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synthesizer != null) {
                    synthesizer.stop();
                    player_state = 1;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(SpeechSynthesizer.PARAM_SPEED, "3");
                    synthesizer.setParams(params);
                    judgeVoiceStringAndPlay();
                    popupWindow.dismiss();
                    lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
                    controller.setImageResource(R.drawable.voicelecture_controller);
                }
            }
        });
        speedImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synthesizer != null) {
                    synthesizer.stop();
                    player_state = 1;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(SpeechSynthesizer.PARAM_SPEED, "5");
                    synthesizer.setParams(params);
                    judgeVoiceStringAndPlay();
                    popupWindow.dismiss();
                    lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
                    controller.setImageResource(R.drawable.voicelecture_controller);
                }
            }
        });
        speedImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synthesizer != null) {
                    synthesizer.stop();
                    player_state = 1;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(SpeechSynthesizer.PARAM_SPEED, "7");
                    synthesizer.setParams(params);
                    judgeVoiceStringAndPlay();
                    popupWindow.dismiss();
                    lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
                    controller.setImageResource(R.drawable.voicelecture_controller);
                }
            }
        });

        // puseImg and controller are the same view, so its icon changes through either field.
        puseImg = controller;
        puseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (synthesizer != null) {
                    // Playing pauses, so a later tap resumes from the same spot instead of
                    // starting over.
                    if (2 == player_state) {
                        synthesizer.pause();
                        player_state = 3;
                        popupWindow.dismiss();
                        controller.setImageResource(R.drawable.voicelecture_controller_play);
                        if (lastVoiceImage != null) {
                            lastVoiceImage.setImageResource(R.drawable.voicelecture_play_normal);
                        }
                    } else {
                        try {
                            if (lastVoiceImage != null) {
                                lastVoiceImage.setImageResource(R.drawable.voicelecture_play_select);
                            }
                            // Any state other than paused starts playback from the beginning.
                            // player_state is read again after the call to pick the icon.
                            if (3 != player_state) {
                                judgeVoiceStringAndPlay();
                                if (2 == player_state) {
                                    controller.setImageResource(R.drawable.voicelecture_controller);
                                } else {
                                    controller.setImageResource(R.drawable.voicelecture_controller_play);
                                }
                            } else {
                                // Only a paused synthesizer is resumed; state 2 marks it playing
                                // again.
                                synthesizer.resume();
                                player_state = 2;
                                controller.setImageResource(R.drawable.voicelecture_controller_play);
                            }
                            popupWindow.dismiss();
                        } catch (Exception e) {
                            ToastUtil.showToast(NewLettersDetailActivity.this, "资源出错，请重新打开");
                        }
                    }
                }
            }
        });
        // Any touch on the popup content dismisses it. Returning false lets the touched child
        // still receive its click.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }

        });
    }

    private void initStateListener() {
        // The application context is used to get the system service rather than this activity.
        telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            // Any failure to register for call-state changes is ignored, leaving calls unobserved.
            try {
                telephonyManager.listen(mTelephonyListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
            }
        }
    }

}
