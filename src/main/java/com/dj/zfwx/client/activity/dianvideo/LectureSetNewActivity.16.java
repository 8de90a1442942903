package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import com.dj.zfwx.client.activity.LectureAdapter;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseXjBuyActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Exams;
import com.dj.zfwx.client.bean.Monitor;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.Debug;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CircleProgressBarNoNumView;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.dj.zfwx.client.view.monitor.MonitorChatAdapter;
import app.callback.ResultCallback;
import app.api.StudyManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed for the handler field; callbacks and the timer reach the activity
 * through it.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback, ShareDialogClone.GetImgBitmapListener, View.OnClickListener {

    // Request code used to match the purchase screen's result.
    public static int RENEW_COURSE_CODE = 1438;
    private UserInfo myuserInfo;
    private String user_cash;
    private String user_name;
    private Course cLecture;
    private Courseware courseware;
    private String h5username;
    private LectureAdapter adapter;
    private boolean isR;
    private int timingFuncsCode;
    private long startTime;
    private int time;
    private CountDownTimer mCountDownTimer;
    private boolean isDestory;
    private int mDownTime;
    private boolean isMessageLink;
    private int appLinkPosition;
    private boolean isFromStudyView;
    private int cware_tag;
    private int buytype;
    private boolean loginOutPage;
    private DianJingPlayer mVideoView;
    private CircleProgressBarNoNumView pb_progress;

    boolean isFreeListen;
    private Button start;
    private float currentSpeed;//倍速播放
    private ImageView popImageView;
    private List<Monitor> monitorChatData;
    private MonitorChatAdapter monitorChatAdapter;
    private ListView monitorChatList;
    private String id;
    String name;

    private TimerTask task;
    private Timer timer;
    private boolean needCheck;
    private double progress_new;
    // Network callbacks post message codes here, and the UI changes happen in the handler.
    private final Handler handler;

    private void startDownTimer(String downTime) {
        if (isFreeListen) {
            showFreeProgress();
        }
        System.out.println("startdowntimer的downTime: " + downTime);
        time = Integer.parseInt(downTime);
        System.out.println("startdowntimer的time: " + time);
        // downTime must be a decimal count of seconds, or parseInt throws NumberFormatException.
        // For example, "30" runs 30000 ms with a tick each second.
        mCountDownTimer = new CountDownTimer(time * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                time--;
                // Shows elapsed seconds measured against mDownTime. For example, with mDownTime
                // 60, after 10 ticks time is 50 and progress is 10.
                pb_progress.setProgress(mDownTime - time);
            }

            @Override
            public void onFinish() {
                // Playback is stopped at the end only in free-listen mode.
                if (isFreeListen) {
                    showFreeWatchEnd();
                    mVideoView.resetPlayback();
                }
            }

        };
        mCountDownTimer.start();
    }

    private void startTimer() {
        // startTime is reset even when no user info is loaded yet and the method returns early.
        startTime = System.currentTimeMillis();

        if (myuserInfo == null) {
            return;
        }

        // 资料不全时才需要校验并计时
        if (myuserInfo.realname == null || myuserInfo.realname.equals("") ||
                myuserInfo.org_name == null || myuserInfo.org_name.equals("") ||
                (myuserInfo.mobile == null || myuserInfo.mobile.equals("") || !myuserInfo.mobile_verify.equals("1")) ||
                (myuserInfo.email == null || myuserInfo.email.equals(""))) {
            // A check is needed only when the profile lacks a real name, organization, verified
            // mobile or email.
            needCheck = true;

            // sex "0" picks the female icon and "1" the male icon; any other value uses the
            // default.
            if (myuserInfo.sex.equals("0")) {
                popImageView.setImageResource(R.drawable.lecture_pop_icon_famale);
            } else if (myuserInfo.sex.equals("1")) {
                popImageView.setImageResource(R.drawable.lecture_pop_icon_male);
            } else {
                popImageView.setImageResource(R.drawable.lecture_pop_icon_default);
            }
        } else {
            return;
        }
        // The timer and task are created once. Later calls only reset startTime, so ticks are
        // never doubled.
        if (task == null || timer == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs off the main thread, so each one-second tick is posted to the
                    // handler as 1423 instead of touching views.
                    Message message = new Message();
                    message.what = 1423;
                    handler.sendMessage(message);
                }
            };
            // The first tick comes after 1 s, then one every second until the timer is cancelled.
            timer.schedule(task, 1000, 1000);
        } else {
            startTime = System.currentTimeMillis();
        }

    }

    private void study_continue(String path, final int id) {
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().continueStudy(path,access_token, null, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                // 10001 marks a transport or parsing failure and 10002 a non-zero ret; the same
                // pair is used by the other requests here.
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                // A response without "ret" counts as success, because optInt defaults to 0.
                int ret = jobj.optInt("ret", 0);
                setFailedMessage(ret, jobj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = 1420;
                        // The courseware id is boxed into obj for the 1420 handler.
                        message.obj = id;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }

                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);

                }
            }
        }, false);
    }

    private void test(String path) {
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().checkCwTest(path,access_token, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                handler.sendEmptyMessage(1416);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                int ret = jobj.optInt("ret", 0);

                setFailedMessage(ret, jobj.optString("msg", ""));
                // Success requires a non-empty "exam" field. Every other outcome, including parse
                // errors, ends in 1416.
                if (ret == 0 && jobj.optString("exam") != null && jobj.optString("exam").length() > 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        Exams tExams = new Exams(jobj);
                        // 1415 means at least one test was parsed; an empty or null test list ends
                        // in 1416.
                        handler.sendEmptyMessage((tExams.tests != null && tExams.tests.size() > 0) ? 1415 : 1416);

                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(1416);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    handler.sendEmptyMessage(1416);
                }
            }
        }, false);
    }


    private void timing(final double current, double duration) {
        Log.w("LectureSetNewActivity", "听课计时! current = " + current+",durration=="+duration);

        // A message link replaces the selected courseware index with appLinkPosition.
        if (isMessageLink) {
            cware_tag = appLinkPosition;
        }
        // Progress is reported only for study-view or free courses, and only when the index lies
        // inside items.
        if ((isFromStudyView || cLecture.isFree) && cware_tag >= 0 && cLecture != null && cLecture.items.size() >= 1 && cLecture.items.size() > cware_tag) {

            Courseware item = cLecture.items.get(cware_tag);
            double progress;
            // cw_passed is in minutes and duration in seconds, so the larger of the two wins. With
            // cw_passed "5": a duration of 240 s gives 300 > 240, so progress stays 5 and isR is
            // false; a duration of 420 s gives progress 7 and isR true.
            if (Double.parseDouble(item.cw_passed)*60 > duration) {
                progress = Double.parseDouble(item.cw_passed);
                isR = false;
            } else {
                isR = true;
                progress = duration/60;
            }

            // A fraction below one minute would truncate to 0. For example, cw_passed "0.5" with
            // duration 20 gives progress 0.5, and then 1 is used because some progress already
            // exists.
            if ((int) progress == 0 && Double.parseDouble(item.cw_passed) != 0) {
                progress = 1;

            }

            progress_new = progress;
            if (progress_new <= 0) {
                isR = false;
            }

            // A duration of -1 overrides the comparison above: progress becomes the full
            // cw_duration and the report counts as isR.
            if (duration == -1) {
                isR = true;
                progress_new = Double.parseDouble(item.cw_duration);
                System.out.println("progress_new1:" + progress_new);
            }


            System.out.println("progress_new2:" + progress_new);


            String access_token = MyApplication.getInstance().getAccess_token();

            Course course = cLecture;

            int isTry = 0;
            // A report is marked as a trial only for the courseware whose index equals the
            // course's freeId.
            if (course.isFree && course.freeId == cware_tag) {
                isTry = 1;
            }


            if ((Double.parseDouble(item.cw_passed)*60 + current + "").equals("")) {
                return;
            }
            //上报听课进度
            new StudyManager().reportPlayTiming(current + "", cLecture.items.get(cware_tag).cw_id, duration+"", isTry, access_token, currentSpeed, new ResponseCallback() {

                @Override
                public void handleError(int errorCode) {
                    handler.sendEmptyMessage(1504);
                }

                @Override
                public void handleResponse(JSONObject jobj) {
                    if (jobj == null) {
                        return;
                    }

                    Log.e("计时线程", "response" + jobj.toString() + isR);


                    int ret = jobj.optInt("ret", 0);

                    String msg = jobj.optString("msg", "");
                    setFailedMessage(ret, jobj.optString("msg", ""));
                    // The logout check runs only on success with isR. On failure without isR it
                    // runs in the else branch below. 20412 gets its own message 1502 either way.
                    if (ret == 0 && isR) {
                        loginOutPage = MyApplication.getInstance().getAppLogoutStatus();
                        if (loginOutPage) {
                            isDestory = true;
                            MyApplication.getInstance().setAppLogoutStatus(false);
                            // Drops every pending message, including queued 1423 ticks, so none
                            // run after finish().
                            handler.removeCallbacksAndMessages(null);
                            finish();
                            System.gc();
                            return;
                        } else {
                            handler.sendEmptyMessage(1417);
                        }
                    } else if (ret == 20412) {
                        handler.sendEmptyMessage(1502);
                    } else {
                        if (isR) {
                            handler.sendEmptyMessage(1504);
                            ToastUtil.showToast(LectureSetNewActivity.this, msg);
                            Log.i("LectureSetNewActivity", "ret:除了0和20412");

                        } else {
                            loginOutPage = MyApplication.getInstance().getAppLogoutStatus();
                            if (loginOutPage) {
                                isDestory = true;
                                MyApplication.getInstance().setAppLogoutStatus(false);
                                handler.removeCallbacksAndMessages(null);
                                finish();
                                System.gc();
                                return;
                            }
                        }
                    }
                    // Code 4 is one-shot. After any response that did not finish the activity, isR
                    // is forced true and the code is cleared to -1.
                    if (timingFuncsCode == 4) {
                        isR = true;
                        timingFuncsCode = -1;
                    }

                }
            }, false);
        }
    }

    private void yhjBtnClick() {
        if (MyApplication.getInstance().isLogin()) {
            // Playback is paused before leaving, so it does not keep running behind the purchase
            // screen.
            setPauseJumping();
            Intent intent = new Intent(LectureSetNewActivity.this, CourseXjBuyActivity.class);
            intent.putExtra("buyName", cLecture.name);
            intent.putExtra("buyPrice", cLecture.disprice);
            intent.putExtra("course_id", cLecture.id);
            intent.putExtra("course_hour", cLecture.hour + "");
            // The result comes back under RENEW_COURSE_CODE.
            startActivityForResult(intent, RENEW_COURSE_CODE);
        } else {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    de.greenrobot.event.EventBus.getDefault().post("lecdetail_login");

                    // After login, course, user and parameter data are reloaded, and buytype 2 is
                    // recorded.
                    get_detail(-1);
                    user_detail(type);
                    get_param();
                    buytype = 2;
                }
            });
        }
    }

    public void IsLoginSuccess(String result, int error_code) {
        cancelProgressBarDialog();
        switch (result) {
            // For "100", a warning is shown only when a web-supplied user name exists and differs
            // from the logged-in one.
            case "100":
                if (error_code == 0) {
                    String userName = MyApplication.getInstance().getUserName();
                    if (h5username != null) {
                        System.out.println("h5username:" + h5username + ",username:" + userName);
                        if (!h5username.equals(userName)) {
                            showUserNameDifferent(h5username);

                        }
                    }
                }
                break;
            // For "104", a login prompt is shown, and the course detail reloads after a successful
            // login.
            case "104":
                if (error_code == 0) {
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            get_detail(-1);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void user_bind(final int type, final String method_subname, final int pop_type) {
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        // Type 0 binds "sina"; any other value binds "wx".
        String platform = type == 0 ? "sina" : "wx";
        new UserApi().bindUser(access_token, platform, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                int ret = jobj.optInt("ret", 0);

                setFailedMessage(ret, jobj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        // Type 0 replies with 1411 and any other type with 1; pop_type and
                        // method_subname ride along for the handler.
                        message.what = type == 0 ? 1411 : 1;
                        message.arg1 = pop_type;
                        message.obj = method_subname;
                        handler.sendMessage(message);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    /**
     * 课程详情界面获取用户信息，如是否有点币
     */
    private void user_detail(final int type) {
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new UserApi().getUserDetail(access_token, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                int ret = jobj.optInt("ret", 0);
                setFailedMessage(ret, jobj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {

                        UserInfo user = new UserInfo(jobj);
                        // myuserInfo gets its own parsed copy; startTimer reads it to decide
                        // whether the profile check is needed.
                        myuserInfo = new UserInfo(jobj);
                        MyApplication.getInstance().setHeadUrl(user.image);

                        user_cash = user.user_money;
                        user_name = user.realname;
                        System.out.println("user_cash:" + user_cash);
                        Message message = new Message();
                        message.what = 1404;
                        // The caller's type travels back in obj for the 1404 handler.
                        message.obj = type;
                        handler.sendMessage(message);


                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    void comment_dislike(String commentId, final int position) {

        Log.i("LectureSetNewActivity", "comment_dislike");
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().dislikeComment(commentId,access_token, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                int ret = jobj.optInt("ret", 0);

                setFailedMessage(ret, jobj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = 1412;
                        // Payload format is "false#<flag>*<position>". The flag is false here and
                        // true in comment_like.
                        message.obj = "false#false*" + position;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    void comment_like(String commentId, final int position) {

        Log.i("LectureSetNewActivity", "comment_like");
        this.showProgressBarDialog(R.id.lecture_view_all);
        String access_token = MyApplication.getInstance().getAccess_token();
        new StudyManager().likeComment(commentId,access_token, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e("LectureSetNewActivity", "\t Error code: " + errorCode);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jobj) {
                if (jobj == null) {
                    return;
                }
                int ret = jobj.optInt("ret", 0);
                setFailedMessage(ret, jobj.optString("msg", ""));
                if (ret == 0) {
                    Log.i("LectureSetNewActivity", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = 1412;
                        // Same payload format as comment_dislike, with the second flag true.
                        message.obj = "false#true*" + position;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("LectureSetNewActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }

    @Override
    public void OnSuccess(int position) {

        shareGetDianBi();

    }

    public void connectWs() {
        Debug.Log("TAG", getResources().getString(R.string.monitor_connect));
        String temp = "wss://chat.example/" + MyApplication.getInstance().getUserName();
        System.out.println("210823 WebSocket开始连接：" + temp);
    }

    private void updateMonitorChatView() {

        // The adapter is bound to monitorChatData once. Later updates only notify, so the list
        // must be changed in place, not replaced.
        if (monitorChatAdapter == null) {
            monitorChatAdapter = new MonitorChatAdapter(LectureSetNewActivity.this, monitorChatData);
            monitorChatList.setAdapter(monitorChatAdapter);
        } else {
            monitorChatAdapter.notifyDataSetChanged();
        }

        // Scrolls to the newest message, skipping an empty list.
        if (monitorChatData.size() > 0) {
            monitorChatList.setSelection(monitorChatAdapter.getCount() - 1);
        }
    }

}
