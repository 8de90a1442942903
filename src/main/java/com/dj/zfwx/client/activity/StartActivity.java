/*
 * Runs the app's start screen. When MyApplication says the welcome screen is due, it shows a
 * five-page welcome pager whose last page lets the user pick a group; otherwise it shows a
 * group-specific header image and places a set of feature buttons over it, scaled to the screen
 * width. One listener handles the button taps and opens the matching screen, gating some features
 * on login or on ids found in the gray-release lists held by the MyApplication singleton. Login,
 * user-count and startup-log requests only post message codes to a weak-reference Handler, which
 * then calls the UI methods on the main thread. Dialogs use the managed showDialog/onCreateDialog
 * pair: each show method removes the dialog by id, fills shared fields such as confTitle and
 * confInfo, and onCreateDialog reads them when it rebuilds the dialog.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.dj.zfwx.client.activity.alliance.AllianceMainActivity;
import com.dj.zfwx.client.activity.apply.ApplyGuideActivity;
import com.dj.zfwx.client.activity.apply.ApplyMainNoticeActivity;
import com.dj.zfwx.client.activity.classroom.ClassRoomActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegistActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseMainVoiceActivity;
import com.dj.zfwx.client.activity.market.BuyDTBVipActivity;
import com.dj.zfwx.client.activity.market.MarketHomePageActivity;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.event.MessageEvent;
import com.dj.zfwx.client.activity.market.guide.MarketGuideActivity;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.market.view.NBadgeView;
import com.dj.zfwx.client.activity.market.view.floatview.FloatViewHelper;
import com.dj.zfwx.client.activity.taoxiaowa.TaoxiaowaChatActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceGuideActivity;
import com.dj.zfwx.client.answer.AnswerMainActivity;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.GetPhoneInfoUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.RotationHelper;
import com.dj.zfwx.client.view.LoginDialog;
import com.dj.zfwx.client.view.SuspentionWindow;
import com.dj.zfwx.client.view.UpdateService;
import com.dj.zfwx.client.view.UserInfoDialog;
import com.dj.zfwx.client.view.WelcomeRecyclerView;

import app.api.AuthManager;
import app.api.SystemManager;
import app.api.UserApi;
import app.callback.ApiClient;
import app.callback.DataCallback;
import app.callback.RequestQueue;
import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Home activity. It also serves as the WelcomeClickListener handed to WelcomeViewAdapter on the
 * last welcome page, so a group picked there arrives in onClick(int). The group choice, login
 * state and one-shot startup flags it reads all live in MyApplication.
 */
@SuppressLint(value = {"HandlerLeak", "InflateParams"})
public class StartActivity extends ParentActivity implements WelcomeViewAdapter.WelcomeClickListener{
    private static final int GETVERSION_ERROR = 5003;
    private static final int GETVERSION_SUCCESS = 7201;
    // Codes for the user-count request. The success message carries the response JSONObject in
    // msg.obj. MyHandler has no case for the error code, so that message is dropped without any
    // visible effect.
    private static final int GETUSERNUM_SUCCESS = 30001;
    private static final int GETUSERNUM_ERROR = 30002;

    // Codes for the login-dialog path in loginUser. The auto-login path in login sends
    // STARTVIEW_LOGIN on success and the bare codes 10001 and 10002 for its other outcomes, so the
    // two paths never share a handler branch.
    private static final int LOGIN_ERROR = 6976;
    private static final int LOGIN_FAILED = 2932;
    private static final int LOGIN_SUCCESS = 0x11BF;
    private static final int STARTVIEW_LOGIN = 1409;

    // Created in onCreate, before anything can post to it. Network callbacks, jumpToView,
    // setViewAll and the login result methods all run their UI work through this handler.
    // onDestroy empties its queue.
    private MyHandler handler;

    // Fixed at false here. When true, setButtonText relabels the buttons, and several click
    // branches skip the gray-release checks and open their screens directly.
    private boolean mIsTest = false;
    private TextView registerText, loginText;
    private TextView groupchooseText;
    private ImageView backimgView;
    private ImageView imgView;
    private TextView userNumText;
    private Button courseButton, partyButton, userButton, setButton, lawNetButton, expertButton, liveButton, answerButton, applyButton, mMarketButton, mVoiceButton;
    private Button mClassGroupButton, mStudyGuideButton, mAskAnswerButton, mSignUpButton, mSiFMingLuButton, mFileTableButton, mFlNoticeViewBg;
    private Button mOrganizationBtn;          //机构网校


    // Parameters for the managed dialogs. The show methods set these just before showDialog(id),
    // and onCreateDialog reads them at build time, so they must be assigned before the dialog is
    // created.
    private View.OnClickListener infoOKListener, confOKListener, confCancelListener;
    private String confTitle, confInfo;
    private String confBtnOKText, confBtnCancelText;
    // Follow-up action given to showLoginDialog. It runs after a dialog login succeeds (directly,
    // or after the hint dialog's OK). It stays set until the next showLoginDialog call replaces
    // it.
    private InterfaceForJump refreshs;
    private String[] paraStrings;

    // Layout width from AndroidUtil.getLayoutWidth, set in initUI. It sets the header image height
    // (width * 599 / 480) and scales every horizontal button margin in setBParams.
    private int width;
    // Server "hint" text from a successful dialog login. onDataReadyForLoginSuccess shows it once
    // and then sets it back to null.
    private String hintMsg;   //登录提示
    private ViewPager viewPager;

    // Progress overlay. It is inflated the first time showPBarDialog runs, then only hidden and
    // shown again.
    private RelativeLayout pro_view;
    // Root RelativeLayout. Rotation animations are applied to it, and setButtonParams posts to it
    // so positioning waits for its layout pass.
    private ViewGroup all_view;

    private NBadgeView mBadgeView;
    private int mMsgCount = 0;

    private final String TAG = "StartActivity";
    // Server "msg" from a failed login. loginUser and login write it on a background callback;
    // onDataReadyForLoginFailed reads it and shows it as a toast.
    private String msgs = null;

    // Time in milliseconds of the last back press that showed the exit toast. A second press
    // within 3000 ms of it finishes the activity.
    private long exitTime = 0;

    private String userNumString = null;

    // Consumes every back ACTION_DOWN. Example: exitTime 0, press at t=10000 → gap > 3000, toast,
    // exitTime=10000; press at 12000 → gap 2000, invite code cleared and activity finished; a
    // press at 14000 instead would have shown the toast again. Other keys go to the default
    // dispatch.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 3000) {
                ToastUtil.showToast(getApplicationContext(), "再按一次退出点睛移动学堂！");
                exitTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().setInviteCode(null);
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // Static nested class holding only a WeakReference, so queued messages do not keep a destroyed
    // activity reachable. Every branch works through weakReference.get().
    private static class MyHandler extends Handler {

        WeakReference<StartActivity> weakReference;

        public MyHandler(StartActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may have been collected between posting and delivery; in that case the
            // message is ignored.
            if (weakReference.get() == null) {
                return;
            }
            Log.d("mmmmmmmm", "handler " + msg.what);
            switch (msg.what) {
                // Auto login succeeded. A message goes to the parent's handler first, then the
                // login dialog closes and the start view is shown.
                case STARTVIEW_LOGIN:
                    weakReference.get().setLoginsMessage();
                    String msgs5 = weakReference.get().msgs;
                    weakReference.get().cancelLoginDialog();
                    weakReference.get().jumpToView();
                    break;
                case LOGIN_SUCCESS:
                    weakReference.get().onDataReadyForLoginSuccess();
                    break;
                case LOGIN_FAILED:
                    weakReference.get().onDataReadyForLoginFailed();
                    break;
                case LOGIN_ERROR:
                    weakReference.get().cancelPBarDialog();
                    weakReference.get().showToast(R.string.network_lost);
                    break;
                // Auto login was rejected (10002) or had no credentials, a parse error or a
                // network error (10001). Both still close the dialog and continue to the start
                // view, so launch never stalls on login.
                case 10002:
                    String msgsFail = weakReference.get().msgs;
                    weakReference.get().cancelLoginDialog();
                    weakReference.get().jumpToView();
                    break;
                case 10001:
                    weakReference.get().cancelLoginDialog();
                    weakReference.get().jumpToView();
                    break;
                // msg.obj is the JSONObject that get_usernum received with ret 0.
                case GETUSERNUM_SUCCESS:
                    weakReference.get().usernum(msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /*
     /**********************************************************************************************
     *                                                                                             *
     *                                     以下重载的方法                                           *
     *                                                                                             *
     **********************************************************************************************
     */

    @Override
    public void onCreate(Bundle onSavedInstanceState) {
        // Order matters here: the EventBus registration pairs with the unregister in onDestroy,
        // the fullscreen flag is set before the content view, and the handler exists before initUI
        // wires up views whose later callbacks post to it.
        Log.i(TAG, "onCreate()");
        super.onCreate(onSavedInstanceState);
        EventBus.getDefault().register(this);
        // 清除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        handler = new MyHandler(this);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_start);
    }

    // Delivered on the main thread by EventBus because of the onEventMainThread name. A positive
    // count is saved and shown on both the in-app badge and the launcher icon. Zero clears both. A
    // negative count is still saved, but the badge shows 0 and the launcher badge is left alone.
    // Example: msgCount -1 → saved as -1, badge 0.
    public void onEventMainThread(MessageEvent event) {
        if (event.msgCount > 0) {
            DataTools.setMsgNumConfig(this, event.msgCount);
            mBadgeView.setBadgeCount(event.msgCount);
            me.leolin.shortcutbadger.ShortcutBadger.applyCount(StartActivity.this, event.msgCount);
        } else if (event.msgCount == 0) {
            me.leolin.shortcutbadger.ShortcutBadger.applyCount(StartActivity.this, event.msgCount);
            DataTools.setMsgNumConfig(StartActivity.this, event.msgCount);
            mBadgeView.setBadgeCount(0);
        } else {
            DataTools.setMsgNumConfig(StartActivity.this, event.msgCount);
            mBadgeView.setBadgeCount(0);
        }
    }

    // Same double-press exit rule as dispatchKeyEvent, using the same exitTime, for back events
    // that reach onKeyDown.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 3000) {
                ToastUtil.showToast(getApplicationContext(), "再按一次退出点睛移动学堂！");
                exitTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().setInviteCode(null);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Teardown order: hide the floating view, stop EventBus delivery, then exitApp clears session
    // state. The listener fields are then dropped, and pending handler work is removed so no login
    // or user-count message runs against a destroyed activity.
    @Override
    protected void onDestroy() {
        // FloatViewHelper is keyed on the application context, so the floating view may outlive
        // this activity unless it is hidden here.
        FloatViewHelper.getInstance(getApplicationContext()).hide();
        EventBus.getDefault().unregister(this);
        exitApp();
        if (viewClickListener != null) {
            viewClickListener = null;
        }
        if (toastClickListener != null) {
            toastClickListener = null;
        }
        if (btnClickListener != null) {
            btnClickListener = null;
        }
        if (mButtonClickListener != null) {
            mButtonClickListener = null;
        }
        if (updateClickListener != null) {
            updateClickListener = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    // Handles the one-shot launch mode that MyApplication's startLogin value asks for: 1 shows the
    // update dialog, and 2 shows the login dialog only if nobody is logged in. Any exception is
    // printed and super.onResume still runs.
    @Override
    public void onResume() {
        try {

            MyApplication application = MyApplication.getInstance();
            if (application.getStartLogin() == 1) {
                // 进入时是强制升级的类型

                showUpdateDialog();

            } else if (application.getStartLogin() == 2) {
                // 进入时是强制登录的类型
                if (!application.isLogin()) {
                    // 未登录
                    showLoginDialog(null);
                }
            }

            // Reset to -1 so the forced action runs once, not on every later resume.
            application.setStartLogin(-1);
            changeLoginText();

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    // Passed as the OK action of the update dialog by showUpdateDialog.
    private View.OnClickListener updateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }

    };

    /**
     * 首页各功能按钮的点击处理
     */
    private View.OnClickListener mButtonClickListener = new View.OnClickListener() {

        // Attached to every home button by setButtonText. The chosen group is read fresh on each
        // tap, so a group changed elsewhere takes effect without re-binding. Ids that match no
        // case do nothing.
        @Override
        public void onClick(View v) {
            int groupChoose = MyApplication.getInstance().getGroupChoose();
            switch (v.getId()) {
                case R.id.main_answer_btn:
                    // The answer button opens the answer screen when function 90008 is enabled,
                    // and otherwise shows a toast.
                    if (!AndroidUtil.isMainGray("90008")) {
                        SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                    } else {
                        startActivity(new Intent(StartActivity.this, AnswerMainActivity.class));
                    }
                    break;
                // Test mode opens the classroom with isFromZhuanye. Otherwise
                // AndroidUtil.isGray("90001") decides between opening it and the not-yet-open
                // toast.
                case R.id.main_apply_btn:
                    if (mIsTest) {
                        Intent intent = new Intent(StartActivity.this, ClassRoomActivity.class);
                        intent.putExtra("isFromZhuanye", true);
                        startActivity(intent);
                    } else if (AndroidUtil.isGray("90001")) {
                        Intent intent = new Intent(StartActivity.this, ClassRoomActivity.class);
                        startActivity(intent);
                    } else {
                        SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                    }
                    break;
                case R.id.main_ask_answer_btn:
                    SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                    break;
                case R.id.main_classgroup_btn:
                    // The group screen needs a session. Without one, the login dialog is shown
                    // with a callback that opens the screen after login, without the ISFROMAPPLY
                    // extra that the logged-in path adds.
                    if (MyApplication.getInstance().isLogin()) {
                        Intent intent = new Intent(StartActivity.this, DianGroupActivity.class);
                        intent.putExtra("ISFROMAPPLY", true);
                        startActivity(intent);
                    } else {
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                Intent intent = new Intent(StartActivity.this, DianGroupActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                case R.id.main_course_btn: {
                    // Organization flag 0 marks the plain course entry; the organization button
                    // opens the same activity with 1.
                    MyApplication.getInstance().setOrganization(0);
                    Intent intent = new Intent(StartActivity.this, CourseMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Request code 222 makes onActivityResult rebuild the header and button layout
                    // on return, since the group may have changed there.
                    startActivityForResult(intent, 222);
                    break;
                }
                case R.id.main_expert_btn:
                    // Groups 6, 2, 5, 7, 8, 9 and 13 always get the toast. For any other group,
                    // both gray lists must be non-null and "90002" must appear under "functionid"
                    // in at least one of them. Example: group 0, id only in the part list → expert
                    // view opens at bottom index 1. Either list null → toast.
                    if (groupChoose != 6 && groupChoose != 2 && groupChoose != 5 && groupChoose != 7
                            && groupChoose != 8 && groupChoose != 9 && groupChoose != 13) {
                        String allListString = MyApplication.getInstance().getGrayReleaseAllList();
                        String partListString = MyApplication.getInstance().getGrayReleasePartList();
                        if (allListString != null && partListString != null) {
                            if (!AndroidUtil.findIdInJsonArray(allListString, "functionid", "90002")
                                    && !AndroidUtil.findIdInJsonArray(partListString, "functionid", "90002")) {
                                SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                            } else {
                                Intent intent = new Intent(StartActivity.this, CourseMainActivity.class);
                                intent.putExtra("ISFROMEXPERTCLASS", true);
                                intent.putExtra("BOTTOMINDEX", 1);
                                startActivity(intent);
                            }
                        } else {
                            SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                        }
                    } else {
                        SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                    }
                    break;
                case R.id.main_file_table_btn:
                    SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                    break;
                case R.id.main_lawnet_btn: {
                    Intent intent = new Intent(StartActivity.this, LawActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.main_live_btn:
                    jumpLive();
                    break;
                case R.id.main_market_btn:
                    jumpContractMarket();
                    break;
                case R.id.main_organization_btn: {
                    // Same activity, flag and request code as the course button, with organization
                    // 1 so CourseMainActivity can tell the two entries apart.
                    MyApplication.getInstance().setOrganization(1);
                    Intent intent = new Intent(StartActivity.this, CourseMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, 222);
                    break;
                }
                case R.id.main_party_btn: {
                    Intent intent = new Intent(StartActivity.this, FaceTeachRecyHeaderActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.main_set_btn: {
                    Intent intent = new Intent(StartActivity.this, AllianceMainActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.main_sifaminglu_btn: {
                    Intent intent = new Intent(StartActivity.this, SfjdmlActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.main_sign_up_btn: {
                    Intent intent = new Intent(StartActivity.this, ApplyMainNoticeActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.main_study_guide_btn: {
                    Intent intent = new Intent(StartActivity.this, ApplyGuideActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.main_user_btn: {
                    Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
                    startActivity(intent);
                    break;
                }
                case R.id.main_voice_btn:
                    // The guide flag from DataTools decides whether the voice guide comes first or
                    // the voice course screen opens directly at bottom index 1.
                    if (DataTools.getVoiceGuideLog(getApplication())) {
                        Intent intent = new Intent(StartActivity.this, VoiceGuideActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(StartActivity.this, CourseMainVoiceActivity.class);
                        intent.putExtra("isFromVoice", true);
                        intent.putExtra("BOTTOMINDEX", 1);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 按分组处理首页按钮的点击
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {

        // Group-based routing: the same button id opens different screens depending on
        // groupChoose, and some groups get nothing at all. It is nulled in onDestroy alongside the
        // other listeners.
        @Override
        public void onClick(View v) {
            int groupChoose = MyApplication.getInstance().getGroupChoose();
            if (v.getId() == R.id.main_course_btn) {
                Intent intent = new Intent(StartActivity.this, CourseMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 222);
            } else if (v.getId() == R.id.main_party_btn) {
                // Group 12 routes the party button to the group screen behind a login check.
                // Groups 2, 5, 7, 8, 9 and 13 do nothing, and the rest open face teaching.
                if (groupChoose == 12) {
                    if (MyApplication.getInstance().isLogin()) {
                        Intent intent = new Intent(StartActivity.this, DianGroupActivity.class);
                        intent.putExtra("ISFROMAPPLY", true);
                        startActivity(intent);
                    } else {
                        showLoginDialog(new InterfaceForJump() {
                            @Override
                            public void viewRefresh() {
                                Intent intent = new Intent(StartActivity.this, DianGroupActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else if (groupChoose != 2 && groupChoose != 5 && groupChoose != 7 && groupChoose != 8
                        && groupChoose != 9 && groupChoose != 13) {
                    Intent intent = new Intent(StartActivity.this, FaceTeachRecyHeaderActivity.class);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.main_apply_btn) {
                // Groups 3, 10 and 11 open the web view; groups 0 and 1 use the test flag or the
                // "90001" gray check; group 12 shows the apply-in-progress toast; other groups do
                // nothing.
                if (groupChoose == 3 || groupChoose == 10 || groupChoose == 11) {
                    Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
                    startActivity(intent);
                } else if (groupChoose == 0 || groupChoose == 1) {
                    if (mIsTest) {
                        Intent intent = new Intent(StartActivity.this, ClassRoomActivity.class);
                        startActivity(intent);
                    } else if (AndroidUtil.isGray("90001")) {
                        Intent intent = new Intent(StartActivity.this, ClassRoomActivity.class);
                        startActivity(intent);
                    } else {
                        SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                    }
                } else if (groupChoose == 12) {
                    showToast(R.string.apply_doing);
                }
            } else if (v.getId() == R.id.main_voice_btn) {
                // 语音教室在此不处理
            } else if (v.getId() == R.id.main_market_btn) {
                // Outside test mode, "90004" must appear in a gray list. In both modes, the guide
                // flag then decides between the market guide and the market home page.
                if (mIsTest) {
                    if (DataTools.getGuideLog(getApplicationContext())) {
                        Intent intent = new Intent(StartActivity.this, MarketGuideActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(StartActivity.this, MarketHomePageActivity.class);
                        startActivity(intent);
                    }
                } else {
                    String allListString = MyApplication.getInstance().getGrayReleaseAllList();
                    String partListString = MyApplication.getInstance().getGrayReleasePartList();
                    if (allListString != null && partListString != null) {
                        if (!AndroidUtil.findIdInJsonArray(allListString, "functionid", "90004")
                                && !AndroidUtil.findIdInJsonArray(partListString, "functionid", "90004")) {
                            SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                        } else if (DataTools.getGuideLog(getApplicationContext())) {
                            Intent intent = new Intent(StartActivity.this, MarketGuideActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(StartActivity.this, MarketHomePageActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                    }
                }
            } else if (v.getId() == R.id.main_user_btn) {
                // Group 0 needs the main gray flag "90005" for voice courses; groups 3 and 4 open
                // the web view; group 1 opens the directory screen; group 12 opens the sign-up
                // notice.
                if (groupChoose == 0) {
                    if (AndroidUtil.isMainGray("90005")) {
                        Intent intent = new Intent(StartActivity.this, CourseMainVoiceActivity.class);
                        intent.putExtra("isFromVoice", true);
                        intent.putExtra("BOTTOMINDEX", 1);
                        startActivity(intent);
                    } else {
                        SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                    }
                } else if (groupChoose == 4 || groupChoose == 3) {
                    Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
                    startActivity(intent);
                } else if (groupChoose == 1) {
                    Intent intent = new Intent(StartActivity.this, SfjdmlActivity.class);
                    startActivity(intent);
                } else if (groupChoose == 12) {
                    Intent intent = new Intent(StartActivity.this, ApplyMainNoticeActivity.class);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.main_lawnet_btn) {
                // Group 12 opens the study guide. Groups 0, 4, 5, 7, 8, 9 and 13 open the law
                // search. Other groups do nothing.
                if (groupChoose == 12) {
                    Intent intent = new Intent(StartActivity.this, ApplyGuideActivity.class);
                    startActivity(intent);
                } else if (groupChoose == 0 || groupChoose == 4 || groupChoose == 5 || groupChoose == 7
                        || groupChoose == 8 || groupChoose == 9 || groupChoose == 13) {
                    Intent intent = new Intent(StartActivity.this, LawActivity.class);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.main_set_btn) {
                // Group 12 gets a toast. Groups 0, 1, 3, 4, 10 and 11 open the alliance screen.
                // The rest do nothing.
                if (MyApplication.getInstance().getGroupChoose() == 12) {
                    showToast(R.string.apply_doing);
                } else if (groupChoose == 0 || groupChoose == 1 || groupChoose == 3 || groupChoose == 4
                        || groupChoose == 10 || groupChoose == 11) {
                    Intent intent = new Intent(StartActivity.this, AllianceMainActivity.class);
                    startActivity(intent);
                }
            } else if (v.getId() == R.id.main_expert_btn) {
                // Only group 0 reacts. Outside test mode it uses the same two-list "90002" check
                // as mButtonClickListener.
                if (groupChoose == 0) {
                    if (mIsTest) {
                        Intent intent = new Intent(StartActivity.this, CourseMainActivity.class);
                        intent.putExtra("ISFROMEXPERTCLASS", true);
                        intent.putExtra("BOTTOMINDEX", 1);
                        startActivity(intent);
                    } else {
                        String allListString = MyApplication.getInstance().getGrayReleaseAllList();
                        String partListString = MyApplication.getInstance().getGrayReleasePartList();
                        if (allListString != null && partListString != null) {
                            if (!AndroidUtil.findIdInJsonArray(allListString, "functionid", "90002")
                                    && !AndroidUtil.findIdInJsonArray(partListString, "functionid", "90002")) {
                                SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                            } else {
                                Intent intent = new Intent(StartActivity.this, CourseMainActivity.class);
                                intent.putExtra("ISFROMEXPERTCLASS", true);
                                intent.putExtra("BOTTOMINDEX", 1);
                                startActivity(intent);
                            }
                        } else {
                            SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                        }
                    }
                }
            } else if (v.getId() == R.id.main_live_btn) {
                // Same rule as jumpLive: test mode, or "90003" present in either non-null gray
                // list, opens the live course view.
                if (mIsTest) {
                    Intent intent = new Intent(StartActivity.this, CourseMainActivity.class);
                    intent.putExtra("isfromlive", true);
                    startActivity(intent);
                } else {
                    String allListString = MyApplication.getInstance().getGrayReleaseAllList();
                    String partListString = MyApplication.getInstance().getGrayReleasePartList();
                    if (allListString != null && partListString != null) {
                        if (!AndroidUtil.findIdInJsonArray(allListString, "functionid", "90003")
                                && !AndroidUtil.findIdInJsonArray(partListString, "functionid", "90003")) {
                            SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                        } else {
                            Intent intent = new Intent(StartActivity.this, CourseMainActivity.class);
                            intent.putExtra("isfromlive", true);
                            startActivity(intent);
                        }
                    } else {
                        SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                    }
                }
            } else if (v.getId() == R.id.main_answer_btn) {
                // Unlike the other gates, this one uses AndroidUtil.isMainGray rather than the two
                // list lookups.
                if (AndroidUtil.isMainGray("90008")) {
                    Intent intent = new Intent(StartActivity.this, AnswerMainActivity.class);
                    startActivity(intent);
                } else {
                    SuperToast.showToast(StartActivity.this, "此功能近期开通!");
                }
            }
        }
    };

    // Shows the group-not-open message whatever view was tapped.
    private View.OnClickListener toastClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showToast(R.string.main_group_notopen);
        }
    };

    private View.OnClickListener viewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The view's tag must hold an integer group id as text; any other tag makes parseInt
            // throw. The rest matches onClick(int).
            int item = Integer.parseInt(v.getTag().toString());
            rotatePagerView();
            MyApplication.getInstance().setGroupChoose(item);
            MyApplication.getInstance().setIsCourseDomainRefresh(false);
            get_usernum(item, false);
        }
    };

    // Public entry that builds the main layout through setViewAll.
    public void runView() {

        setViewAll();
    }

    // Switches from the welcome pager back to the main layout. viewPager must still be set, which
    // is the case after jumpToView's welcome branch; afterwards it is null, so the method can run
    // only once per pager.
    public void rotateView() {
        Log.i(TAG, "rotateView() !!");
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.activity_start_top_rel);
        relativeLayout.setVisibility(View.VISIBLE);
        MyApplication application = MyApplication.getInstance();
        // Tells the application the welcome pages have been seen, so isWelcomeShow reports false
        // on the next jumpToView.
        application.welcomeShowed();

        viewPager.setVisibility(View.GONE);
        // Drawables are unbound before the reference is dropped so the pager's page images can be
        // released.
        unbindDrawables(viewPager);
        viewPager = null;
        RotationHelper rotationHelper = new RotationHelper(this, 20011);
        rotationHelper.applyLastRotation(all_view, 92, 0);
    }

    private void jumpToLogin() {
        MyApplication application = MyApplication.getInstance();

        // Auto login is tried only when the welcome pages are not due and auto login is on. Every
        // other combination goes straight to jumpToView.
        if (!application.isWelcomeShow() && application.isAutoLogin()) {
            // Elements 0 and 1 are used as account name and password. A null stored array skips
            // login entirely.
            if (application.getLoginNameAndPwd() != null && application.getLoginNameAndPwd().length > 0) {
                login(application.getLoginNameAndPwd()[0], application.getLoginNameAndPwd()[1], false);
            } else {
                jumpToView();
            }
        } else {
            // 界面尚未显示
            jumpToView();
        }
    }

    private void jumpToView() {
        Log.i(TAG, "jumpToView()!!");
        // Posted so the view switch runs on the handler's thread after the current message, even
        // when called from a network callback.
        handler.post(new Runnable() {

            @Override
            public void run() {
                // 取消进度栏提示
                cancelPBarDialog();
                MyApplication application = MyApplication.getInstance();
                // Welcome pages: hide the top layout and show a pager with ViewPagerAdapter.
                // Otherwise setViewAll builds the main layout.
                if (application.isWelcomeShow()) {
                    // 显示欢迎界面
                    viewPager = (ViewPager) findViewById(R.id.start_welcom_viewpager);

                    RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.activity_start_top_rel);
                    relativeLayout.setVisibility(View.GONE);

                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setAdapter(new ViewPagerAdapter());
                } else {
                    // 不需要显示欢迎界面
                    setViewAll();
                }
                // A startup log is sent on every pass, whichever branch ran.
                log(false);
            }
        });
    }

    private void jumpContractMarket() {
        // While the DataTools guide flag is set, the market guide opens; after that, the VIP
        // purchase screen opens, told where it came from through the "fromWhere" bundle value.
        if (DataTools.getGuideLog(getApplicationContext())) {
            startActivity(new Intent(this, MarketGuideActivity.class));
        } else {
            Intent intent = new Intent(this, BuyDTBVipActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("fromWhere", 91);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void jumpLive() {
        // Test mode opens the live course view directly. Otherwise "90003" must be in the all or
        // part gray list, and both lists must be non-null.
        if (mIsTest) {
            Intent intent = new Intent(this, CourseMainActivity.class);
            intent.putExtra("isfromlive", true);
            startActivity(intent);
        } else {
            String allListString = MyApplication.getInstance().getGrayReleaseAllList();
            String partListString = MyApplication.getInstance().getGrayReleasePartList();
            if (allListString != null && partListString != null) {
                if (!AndroidUtil.findIdInJsonArray(allListString, "functionid", "90003")
                        && !AndroidUtil.findIdInJsonArray(partListString, "functionid", "90003")) {
                    SuperToast.showToast(this, "此功能近期开通!");
                } else {
                    Intent intent = new Intent(this, CourseMainActivity.class);
                    intent.putExtra("isfromlive", true);
                    startActivity(intent);
                }
            } else {
                SuperToast.showToast(this, "此功能近期开通!");
            }
        }
    }

    @Override
    public void cancelConfDialogRed() {

        // removeDialog drops the cached dialog as well as hiding it, so the next showDialog(9105)
        // calls onCreateDialog again.
        removeDialog(9105);
    }

    @Override
    public void showConfDialogRed(String title, String info, String confBtnOkText, View.OnClickListener confOKListener, String confBtnCancelText, View.OnClickListener confCancelListener, String[] paraStrings) {
        // Managed dialogs are built once per id and then reused. Removing first makes
        // onCreateDialog read the new title, text, buttons and listeners stored below.
        removeDialog(9105);
        this.confTitle = title;
        this.confInfo = info;
        this.paraStrings = paraStrings;
        this.confBtnOKText = confBtnOkText;
        this.confBtnCancelText = confBtnCancelText;
        this.confOKListener = confOKListener;
        this.confCancelListener = confCancelListener;
        showDialog(9105);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds the dialog for each id from the fields the show methods set just before. An
        // unknown id returns null.
        DialogFactory dialogFactory = new DialogFactory();
        switch (id) {
            case 9101:
                return dialogFactory.createProgressDialog(this, getResources().getString(R.string.dialog_waiting));

            case 9107:
                // showSureBtnDialog and showwelcomeusenew store the caller's listener just before
                // showing. A null one gets this default, which only removes the dialog.
                if (infoOKListener == null) {
                    infoOKListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            removeDialog(9107);
                        }
                    };
                }
                return dialogFactory.createLogoutDialog(this, confTitle, confInfo, infoOKListener);

            case 9105:
                // When setParamString returns null, an empty builder takes its place so the dialog
                // always receives text.
                SpannableStringBuilder spannableStringBuilder = AndroidUtil.setParamString(confInfo, this, -1, paraStrings);
                if (spannableStringBuilder == null) {
                    spannableStringBuilder = new SpannableStringBuilder("");
                }
                return dialogFactory.createCustomDialogRed(this, confTitle, spannableStringBuilder, confBtnOKText, confBtnCancelText, confOKListener, confCancelListener, false);

            case 9112:
                // confInfo holds userInfoType as a decimal string written by showModifyDialog, so
                // parseInt reverses it; for example, 3 → "3" → 3, and the overload without a type
                // gives -1. The cancel button calls cancelModifyDialog.
                userDialog = (UserInfoDialog) dialogFactory.createModifyDialog(this, type, confTitle, Integer.parseInt(confInfo), confOKListener, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelModifyDialog();
                    }
                }, infoOKListener);
                return userDialog;

            case 9111:

                // LoginDialog's four buttons are: log in, close, register (open registration, then
                // remove the dialog) and forgot password (close, then open recovery).
                LoginDialog loginDialog = new LoginDialog(this);
                loginDialog.setViewRefresh(refresh);
                loginDialog.setButton(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AndroidUtil.hideSoftInput(v);

                        // On valid input the dialog closes before the request starts, so a failure
                        // has to reopen it; onDataReadyForLoginFailed does this. On invalid input
                        // a toast shows and returnForNameTxt is called on the dialog.
                        if (loginDialog.validNameAndPwd()) {
                            cancelLoginDialog();
                            // 在此加异步请求
                            loginUser(loginDialog.getAccount(), loginDialog.getPwd(), loginDialog.getIsAutoLogin(), false);
                        } else {
                            // 有未填
                            showToast(R.string.login_no);
                            loginDialog.returnForNameTxt();
                        }

                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        removeDialog(9111);
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(StartActivity.this, CommonRegistActivity.class);
                        startActivity(intent);
                        removeDialog(9111);
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //修改密码
                        cancelLoginDialog();
                        Intent intent = new Intent(StartActivity.this, CommonForgotPwdActivity.class);
                        startActivity(intent);
                    }
                });
                return loginDialog;

            case 9129:
                if (infoOKListener == null) {
                    infoOKListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            removeDialog(9129);
                        }
                    };
                }
                return dialogFactory.createwelcomeusedialog(this, confTitle, confInfo, infoOKListener);

        }

        return null;
    }

    @Override
    public void showLoginDialog(InterfaceForJump refresh) {
        // Saved before showing so onDataReadyForLoginSuccess can run it. Passing null clears any
        // earlier follow-up.
        this.refreshs = refresh;

        try {
            // Remove-then-show rebuilds the dialog each time. Any exception from either call is
            // printed instead of being thrown.
            removeDialog(9111);
            showDialog(9111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelLoginDialog() {
        removeDialog(9111);
    }

    @Override
    public void showSureBtnDialog(String title, String info, View.OnClickListener infoOKListener) {
        // Same remove, set fields, show sequence as showConfDialogRed, for the single-button
        // dialog 9107.
        removeDialog(9107);
        this.confTitle = title;
        this.confInfo = info;
        this.infoOKListener = infoOKListener;
        showDialog(9107);
    }

    @Override
    public void cancelSureBtnDialog() {
        removeDialog(9107);
    }

    public void showwelcomeusenew(String title, String info, View.OnClickListener infoOKListener) {
        // Same sequence for the new-features dialog 9129. setGrayShow passes a null listener, so
        // the default close-only listener is used.
        removeDialog(9129);
        this.confTitle = title;
        this.confInfo = info;
        this.infoOKListener = infoOKListener;
        showDialog(9129);
    }

    protected void setLoginsMessage() {
        // Goes to the parent's handler from getHandle(), not to MyHandler.
        getHandle().sendEmptyMessage(8794);
    }

    @Override
    protected void showModifyDialog(int type, String Title, int userInfoType, View.OnClickListener confOKListener) {
        // userInfoType is stored as text in confInfo because that field is a String, and
        // onCreateDialog parses it back.
        removeDialog(9112);
        this.type = type;
        this.confTitle = Title;
        this.confInfo = String.valueOf(userInfoType);
        this.confOKListener = confOKListener;
        showDialog(9112);
    }

    @Override
    protected void showModifyDialog(int type, View.OnClickListener confOKListener, View.OnClickListener confinfoOKListener) {
        removeDialog(9112);
        this.type = type;
        this.confTitle = null;
        // With no info type, -1 is stored as text so the parseInt in onCreateDialog still
        // succeeds.
        this.confInfo = String.valueOf(-1);
        this.confOKListener = confOKListener;
        this.infoOKListener = confinfoOKListener;
        showDialog(9112);
    }

    @Override
    protected void cancelModifyDialog() {
        removeDialog(9112);

    }

    private void exitApp() {
        // Runs from onDestroy. It sends a startup log, releases the API client and cancels queued
        // requests, then clears login state and the access token.
        log(false);
        ApiClient.release();
        RequestQueue.getInstance().cancelAll();
        MyApplication application = MyApplication.getInstance();
        application.setIsLogin(false);
        application.setAccess_token(null);
        application.setIsCourseDomainRefresh(false);
        // Stored credentials survive only when auto login is on, so jumpToLogin can reuse them on
        // the next launch.
        if (!application.isAutoLogin()) {
            application.setLoginNameAndPwd(null, null);
        }
        // 清除本地缓存文件夹
        AndroidUtil.delFolder(null);
        AndroidUtil.delFolder("11");
    }

    /**
     * 显示进度栏提示
     *
     * @param hint
     */
    private void showPBarDialog(String hint) {
        try {
            // Inflated once with match-parent size on the activity_start_all root. Later calls
            // only change the text and make it visible again.
            if (pro_view == null) {
                LayoutInflater inflater = LayoutInflater.from(this);
                pro_view = (RelativeLayout) inflater.inflate(R.layout.start_progress_view, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.activity_start_all);
                // The empty click listener makes the overlay clickable, so taps on it are used up
                // and do not reach the buttons underneath while it is shown.
                pro_view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                relativeLayout.removeView(pro_view);
                relativeLayout.addView(pro_view, params);

            }
            TextView textView = (TextView) pro_view.findViewById(R.id.progress_start_view_txt);
            textView.setText(hint);
            pro_view.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消进度栏提示
     */
    private void cancelPBarDialog() {

        // Only hides the overlay so it can be reused. Before the first showPBarDialog it does
        // nothing.
        if (pro_view != null) {
            pro_view.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化界面
     */
    void initUI() {

        // Sets the Baidu statistics session timeout before any views are looked up.
        StatService.setSessionTimeOut(100);

        courseButton = (Button) findViewById(R.id.main_course_btn);
        mVoiceButton = (Button) findViewById(R.id.main_voice_btn);
        partyButton = (Button) findViewById(R.id.main_party_btn);
        userButton = (Button) findViewById(R.id.main_user_btn);
        setButton = (Button) findViewById(R.id.main_set_btn);
        lawNetButton = (Button) findViewById(R.id.main_lawnet_btn);
        mClassGroupButton = (Button) findViewById(R.id.main_classgroup_btn);
        expertButton = (Button) findViewById(R.id.main_expert_btn);
        mMarketButton = (Button) findViewById(R.id.main_market_btn);
        liveButton = (Button) findViewById(R.id.main_live_btn);
        answerButton = (Button) findViewById(R.id.main_answer_btn);
        applyButton = (Button) findViewById(R.id.main_apply_btn);
        mStudyGuideButton = (Button) findViewById(R.id.main_study_guide_btn);
        mAskAnswerButton = (Button) findViewById(R.id.main_ask_answer_btn);
        mSignUpButton = (Button) findViewById(R.id.main_sign_up_btn);
        mSiFMingLuButton = (Button) findViewById(R.id.main_sifaminglu_btn);
        mFileTableButton = (Button) findViewById(R.id.main_file_table_btn);
        mFlNoticeViewBg = (Button) findViewById(R.id.fl_market_homepage_noticebg);
        mOrganizationBtn = (Button) findViewById(R.id.main_organization_btn);             //机构网校

        // The badge starts from the count saved by onEventMainThread and is attached to the notice
        // background button, so it shows before any new event arrives.
        mBadgeView = new NBadgeView(this);
        mBadgeView.setBadgeCount(DataTools.getMsgNumConfig(this));
        mBadgeView.setTargetView(mFlNoticeViewBg);
        mBadgeView.setShadowLayer(2f, -1f, -1f, 0xFF00FF00);

        imgView = (ImageView) findViewById(R.id.splash_view);

        all_view = (ViewGroup) findViewById(R.id.activity_start_all);

        width = AndroidUtil.getLayoutWidth(this);

        backimgView = (ImageView) findViewById(R.id.back_view);

        groupchooseText = (TextView) findViewById(R.id.groupchoose);

        loginText = (TextView) findViewById(R.id.login_txt);

        registerText = (TextView) findViewById(R.id.register_txt);

        userNumText = (TextView) findViewById(R.id.usernum_txt);

        // All buttons must already be found, because setButtonText labels them in test mode and
        // always attaches the click listener.
        setButtonText(mIsTest);

        MyApplication application = MyApplication.getInstance();
        // Handles a forced update at creation and resets the flag, so the same check in onResume
        // does not show the dialog a second time.
        if (application.getStartLogin() == 1) {
            application.setStartLogin(-1);
            showUpdateDialog();
        }

        // Posted so it runs after the view is attached. The height keeps a 480:599 ratio; for
        // example, width 1080 → 1080*599/480 = 1347 with integer division. setButtonParams uses
        // the same value as the vertical reference.
        imgView.post(new Runnable() {
            @Override
            public void run() {
                int h = width * 599 / 480;

                RelativeLayout.LayoutParams t_params = new RelativeLayout.LayoutParams(width, h);
                imgView.setLayoutParams(t_params);

            }
        });

        getPhoneInfo();

        // Starts the floating-window service with the layout width in PARAMX.
        Intent intent = new Intent(StartActivity.this, SuspentionWindow.class);
        intent.putExtra("PARAMX", AndroidUtil.getLayoutWidth(StartActivity.this));
        startService(intent);


    }

    private void getPhoneInfo() {
        // The "firstGetInfo" preference stays true until the server confirms the upload, so a
        // failed or rejected upload is tried again on the next launch.
        final SharedPreferences sp = getSharedPreferences("firstGetInfoData", MODE_PRIVATE);

        if (sp.getBoolean("firstGetInfo", true)) {
            GetPhoneInfoUtil getPhoneInfo = GetPhoneInfoUtil.getInstance();
            // Fields are joined with semicolons in a fixed order: brand, model, system version,
            // app version, ROM info.
            String infoString = getPhoneInfo.getDeviceBrand() + ";" + getPhoneInfo.getPhoneModel() + ";" + getPhoneInfo.getSystemVersion() + ";" + getPhoneInfo.getVersion(this) + ";" + getPhoneInfo.getRomInfo();

            AndroidUtil.setIphoneInfo(infoString, true);
            UserApi api = new UserApi();
            api.saveDevicesInfo(infoString, new DataCallback() {
                @Override
                public void showData(ResponseData data) {
                    // Only a response with the expected request code and a NetBean with ret 0
                    // counts as success. Anything else leaves the flag set.
                    if (data != null && data.obj != null && data.requestCode == 20161028) { // 数据
                        Object response = data.obj;
                        if (NetBean.class.isInstance(response)) {
                            NetBean infoBean = (NetBean) data.obj;
                            if (infoBean.ret == 0) {
                                // commit() writes synchronously, so the flag is stored before the
                                // callback returns.
                                sp.edit().putBoolean("firstGetInfo", false).commit();
                                Log.e(TAG, "getIhoneinfo....." + infoBean.msg);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置版面按钮的参数
     *
     * @param btn
     * @param bottomm
     * @param rightm
     * @param height
     */
    private void setBParams(View btn, int bottomm, int rightm, int height) {
        // Converts design coordinates to pixels: the vertical value is doubled and scaled by
        // height/898, the horizontal one doubled and scaled by width/720. Example with width 1080
        // and height 1347: (338, 77) → top 676*1347/898 = 1014, left 154*1080/720 = 231.
        int m_bottom = bottomm * 2 * height / 898;
        int m_horizontal = (rightm * 2) * width / 720;
        RelativeLayout.LayoutParams t_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Despite the parameter names, the values become the left and top margins. The new
        // LayoutParams replace any rules from the layout XML, so the position is measured from the
        // parent's top-left corner.
        t_params.setMargins(m_horizontal, m_bottom, 0, 0);
        btn.setLayoutParams(t_params);
    }

    private void setButtonText(boolean test) {
        // Labels are set only in test mode; otherwise the texts from the layout stay.
        if (test) {
            courseButton.setText("点播课程");
            partyButton.setText("面授课程");
            applyButton.setText("专业教室");
            userButton.setText("专家论证");
            setButton.setText("联盟名片");
            lawNetButton.setText("法律搜索");
            expertButton.setText("专家教室");
            mMarketButton.setText("合同商城");
            mVoiceButton.setText("语音教室");
            liveButton.setText("直播教室");
            answerButton.setText("点问");
            mClassGroupButton.setText("班群");
            mStudyGuideButton.setText("学习指南");
            mAskAnswerButton.setText("你问我答");
            mSiFMingLuButton.setText("司法名录");
            mSignUpButton.setText("我要报名");
            mFileTableButton.setText("文件表格");
            mOrganizationBtn.setText("机构网校");
        }

        // Every button gets the same listener whether or not the labels were changed; the listener
        // tells them apart by view id.
        courseButton.setOnClickListener(mButtonClickListener);
        partyButton.setOnClickListener(mButtonClickListener);
        applyButton.setOnClickListener(mButtonClickListener);
        userButton.setOnClickListener(mButtonClickListener);
        setButton.setOnClickListener(mButtonClickListener);
        lawNetButton.setOnClickListener(mButtonClickListener);
        expertButton.setOnClickListener(mButtonClickListener);
        mMarketButton.setOnClickListener(mButtonClickListener);
        mVoiceButton.setOnClickListener(mButtonClickListener);
        liveButton.setOnClickListener(mButtonClickListener);
        answerButton.setOnClickListener(mButtonClickListener);
        mClassGroupButton.setOnClickListener(mButtonClickListener);
        mStudyGuideButton.setOnClickListener(mButtonClickListener);
        mAskAnswerButton.setOnClickListener(mButtonClickListener);
        mSiFMingLuButton.setOnClickListener(mButtonClickListener);
        mSignUpButton.setOnClickListener(mButtonClickListener);
        mFileTableButton.setOnClickListener(mButtonClickListener);
        mOrganizationBtn.setOnClickListener(mButtonClickListener);
    }


    /**
     * 属性适配
     */
    private void setViewAll() {
        // Posted to the handler so it can be called from any thread. The main screen is refreshed
        // here: login links, header, button layout and user count.
        handler.post(new Runnable() {

            @Override
            public void run() {
                changeLoginText();
                changeBackImage();
                setButtonParams();
                get_usernum(MyApplication.getInstance().getGroupChoose(), false);

                // The header image and the group title both reopen WelcomeActivity at its last
                // page with request code 111, so picking a group there rebuilds this screen in
                // onActivityResult.
                backimgView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(StartActivity.this, WelcomeActivity.class);
                        i.putExtra("ISSHOWLAST", true);
                        startActivityForResult(i, 111);
                    }
                });

                groupchooseText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(StartActivity.this, WelcomeActivity.class);
                        i.putExtra("ISSHOWLAST", true);
                        startActivityForResult(i, 111);
                    }
                });

            }
        });
    }

    /**
     * 根据选择类型调整按钮位置
     */
    private void setButtonParams() {
        // Posted to all_view so it runs after a layout pass. All positions come from the header
        // height y, not from the nested methods' height argument.
        all_view.post(new Runnable() {

            // Layout for groups 0 and 14: the user, class-group, guide, Q&A, directory, sign-up
            // and file buttons are hidden, and the organization button is shown. Each shown button
            // gets fixed design coordinates.
            void setTenButtonLocation(int height, int y) {
                courseButton.setVisibility(View.VISIBLE);
                partyButton.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.VISIBLE);
                setButton.setVisibility(View.VISIBLE);
                lawNetButton.setVisibility(View.VISIBLE);
                expertButton.setVisibility(View.VISIBLE);
                mMarketButton.setVisibility(View.VISIBLE);
                mVoiceButton.setVisibility(View.VISIBLE);
                liveButton.setVisibility(View.VISIBLE);
                answerButton.setVisibility(View.VISIBLE);
                userButton.setVisibility(View.GONE);
                mClassGroupButton.setVisibility(View.GONE);
                mStudyGuideButton.setVisibility(View.GONE);
                mAskAnswerButton.setVisibility(View.GONE);
                mSiFMingLuButton.setVisibility(View.GONE);
                mSignUpButton.setVisibility(View.GONE);
                mFileTableButton.setVisibility(View.GONE);
                mOrganizationBtn.setVisibility(View.VISIBLE);               /*机构网校*/

                setBParams(courseButton, 338, 77, y); //点播课程
                setBParams(liveButton, 300, 160, y);

                setBParams(mMarketButton, 215, 250, y);

                // The coordinates move the parent of the notice background, which holds the badge
                // view, so button and badge move together.
                setBParams((View) mFlNoticeViewBg.getParent(), 230, 320, y);
                setBParams(answerButton, 260, 210, y);
                setBParams(applyButton, 155, 255, y);
                setBParams(expertButton, 110, 215, y);
                setBParams(partyButton, 123, 78, y);
                setBParams(mVoiceButton, 155, 25, y);
                setBParams(lawNetButton, 213, 3, y);
                setBParams(setButton, 275, 3, y);

                /*机构网校*/
                setBParams(mOrganizationBtn, 95, 144, y);
            }

            // Layout for group 4: like the group-0 layout, but with the user button instead of the
            // live and answer buttons, and with no organization button.
            void setNineButtonLocation(int height, int y, int groupChoose) {
                expertButton.setVisibility(View.VISIBLE);
                courseButton.setVisibility(View.VISIBLE);
                partyButton.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.VISIBLE);
                setButton.setVisibility(View.VISIBLE);
                lawNetButton.setVisibility(View.VISIBLE);
                mMarketButton.setVisibility(View.VISIBLE);
                mVoiceButton.setVisibility(View.VISIBLE);
                liveButton.setVisibility(View.GONE);
                answerButton.setVisibility(View.GONE);
                userButton.setVisibility(View.VISIBLE);
                mClassGroupButton.setVisibility(View.GONE);
                mStudyGuideButton.setVisibility(View.GONE);
                mAskAnswerButton.setVisibility(View.GONE);
                mSiFMingLuButton.setVisibility(View.GONE);
                mSignUpButton.setVisibility(View.GONE);
                mFileTableButton.setVisibility(View.GONE);
                mOrganizationBtn.setVisibility(View.GONE);
                setBParams(courseButton, 338, 77, y);

                setBParams(setButton, 275, 3, y);
                setBParams(partyButton, 293, 200, y);
                setBParams(mMarketButton, 253, 240, y);
                setBParams((View) mFlNoticeViewBg.getParent(), 260, 310, y);
                setBParams(mVoiceButton, 190, 260, y);
                setBParams(applyButton, 130, 250, y);
                setBParams(userButton, 110, 155, y);
                setBParams(lawNetButton, 175, 5, y);
                setBParams(expertButton, 125, 75, y);
            }

            // Layout for groups 2, 5, 7, 9 and 13: course, expert, law, market and voice buttons
            // plus Q&A and directory. The course button sits at horizontal value 103 here rather
            // than 77.
            void setSevenButtonLocation(int height, int y, int groupChoose) {

                courseButton.setVisibility(View.VISIBLE);
                partyButton.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                setButton.setVisibility(View.GONE);
                lawNetButton.setVisibility(View.VISIBLE);
                expertButton.setVisibility(View.VISIBLE);
                mMarketButton.setVisibility(View.VISIBLE);
                mVoiceButton.setVisibility(View.VISIBLE);
                liveButton.setVisibility(View.GONE);
                answerButton.setVisibility(View.GONE);
                userButton.setVisibility(View.GONE);
                mClassGroupButton.setVisibility(View.GONE);
                mStudyGuideButton.setVisibility(View.GONE);
                mAskAnswerButton.setVisibility(View.VISIBLE);
                mSiFMingLuButton.setVisibility(View.VISIBLE);
                mSignUpButton.setVisibility(View.GONE);
                mFileTableButton.setVisibility(View.GONE);
                mOrganizationBtn.setVisibility(View.GONE);
                setBParams(courseButton, 338, 103, y);

                setBParams(expertButton, 110, 155, y);
                setBParams(lawNetButton, 210, 3, y);
                setBParams(mSiFMingLuButton, 145, 15, y);
                setBParams(mVoiceButton, 160, 260, y);
                setBParams(mMarketButton, 220, 260, y);
                setBParams((View) mFlNoticeViewBg.getParent(), 230, 330, y);
                setBParams(mAskAnswerButton, 273, 220, y);
            }

            // Covers groups 1, 3, 6, 8, 10, 11 and 12, each with its own list of shown buttons and
            // coordinates. The caller sends only these values here.
            void setEightButtonLocation(int height, int y, int groupChoose) {

                if (groupChoose == 1) {//1.鉴定
                    courseButton.setVisibility(View.VISIBLE);           //点播课程
                    partyButton.setVisibility(View.VISIBLE);            //面授课程
                    mMarketButton.setVisibility(View.VISIBLE);          //合同商城
                    mVoiceButton.setVisibility(View.VISIBLE);           //语音教室
                    applyButton.setVisibility(View.VISIBLE);            //专业教室
                    mSiFMingLuButton.setVisibility(View.VISIBLE);       //司法名录
                    lawNetButton.setVisibility(View.VISIBLE);           // 法律搜索
                    setButton.setVisibility(View.VISIBLE);              //联盟名片

                    expertButton.setVisibility(View.GONE);              //专家教室
                    liveButton.setVisibility(View.GONE);                //直播教室
                    answerButton.setVisibility(View.GONE);              //点问
                    userButton.setVisibility(View.GONE);                //专家论证
                    mClassGroupButton.setVisibility(View.GONE);         //班群
                    mStudyGuideButton.setVisibility(View.GONE);         //学习指南
                    mAskAnswerButton.setVisibility(View.GONE);          //你问我答
                    mSignUpButton.setVisibility(View.GONE);             //我要报名
                    mFileTableButton.setVisibility(View.GONE);          //文件表格
                    setBParams(courseButton, 338, 77, y);               //点播课程

                    setBParams(partyButton, 290, 220, y);               //面授课程
                    setBParams(mMarketButton, 223, 260, y);             //合同商城
                    setBParams((View) mFlNoticeViewBg.getParent(), 230, 330, y);//消息气泡
                    setBParams(mVoiceButton, 160, 260, y);               //语音教室
                    setBParams(applyButton, 100, 195, y);               //专业教室
                    setBParams(mSiFMingLuButton, 120, 85, y);            //司法名录
                    setBParams(lawNetButton, 175, 5, y);                //法律搜素
                    setBParams(setButton, 270, 3, y);                  //联盟通名片


                } else if (groupChoose == 3) {//3. 公证
                    courseButton.setVisibility(View.VISIBLE);
                    partyButton.setVisibility(View.VISIBLE);
                    mMarketButton.setVisibility(View.VISIBLE);
                    mVoiceButton.setVisibility(View.VISIBLE);
                    userButton.setVisibility(View.VISIBLE);
                    mSiFMingLuButton.setVisibility(View.VISIBLE);
                    lawNetButton.setVisibility(View.VISIBLE);
                    setButton.setVisibility(View.VISIBLE);

                    expertButton.setVisibility(View.GONE);
                    liveButton.setVisibility(View.GONE);
                    answerButton.setVisibility(View.GONE);
                    applyButton.setVisibility(View.GONE);
                    mClassGroupButton.setVisibility(View.GONE);
                    mStudyGuideButton.setVisibility(View.GONE);
                    mAskAnswerButton.setVisibility(View.GONE);
                    mSignUpButton.setVisibility(View.GONE);
                    mFileTableButton.setVisibility(View.GONE);
                    setBParams(courseButton, 338, 77, y);

                    setBParams(partyButton, 285, 210, y);
                    setBParams(mMarketButton, 223, 260, y);
                    setBParams((View) mFlNoticeViewBg.getParent(), 230, 330, y);
                    setBParams(mVoiceButton, 160, 260, y);
                    setBParams(userButton, 95, 185, y);
                    setBParams(mSiFMingLuButton, 115, 80, y);
                    setBParams(lawNetButton, 175, 5, y);
                    setBParams(setButton, 270, 3, y);
                } else if (groupChoose == 6) {
                    courseButton.setVisibility(View.VISIBLE);       //点播课程
                    partyButton.setVisibility(View.VISIBLE);        //面授课程
                    mMarketButton.setVisibility(View.VISIBLE);      //合同商城
                    mVoiceButton.setVisibility(View.VISIBLE);     //语音教室
                    expertButton.setVisibility(View.VISIBLE);       //专家教室
                    mAskAnswerButton.setVisibility(View.VISIBLE);   //你问我答
                    mSiFMingLuButton.setVisibility(View.VISIBLE);   //司法名录
                    lawNetButton.setVisibility(View.VISIBLE);       //法律搜索

                    setButton.setVisibility(View.GONE);             //联盟名片
                    liveButton.setVisibility(View.GONE);            //直播教室
                    answerButton.setVisibility(View.GONE);           //点问
                    userButton.setVisibility(View.GONE);            //专家论证
                    applyButton.setVisibility(View.GONE);           //专业教室
                    mClassGroupButton.setVisibility(View.GONE);     //班群
                    mStudyGuideButton.setVisibility(View.GONE);     //学习指南
                    mSignUpButton.setVisibility(View.GONE);         //我要报名
                    mFileTableButton.setVisibility(View.GONE);      //文件表格

                    setBParams(courseButton, 338, 77, y);          //点播课程
                    setBParams(partyButton, 285, 210, y);          //面授课程
                    setBParams(mMarketButton, 223, 260, y);        //合同商城
                    setBParams(mVoiceButton, 160, 260, y);          //语音教室
                    setBParams(expertButton, 95, 185, y);          //专家教室
                    setBParams(mSiFMingLuButton, 115, 80, y);
                    // For group 6 the directory button only shows a toast. run() binds the regular
                    // listener again first, so this override holds only while group 6 is selected.
                    mSiFMingLuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast(StartActivity.this, "该功能目前未开通");
                        }
                    });
                    setBParams(lawNetButton, 175, 5, y);
                    setBParams(mAskAnswerButton, 270, 3, y);
                    setBParams((View) mFlNoticeViewBg.getParent(), 230, 330, y);
                } else if (groupChoose == 10 || groupChoose == 11) {
                    courseButton.setVisibility(View.VISIBLE);          //点播课程
                    partyButton.setVisibility(View.VISIBLE);           //面授课程
                    applyButton.setVisibility(View.GONE);              //专业教室
                    setButton.setVisibility(View.VISIBLE);             //联盟名片
                    lawNetButton.setVisibility(View.VISIBLE);          // 法律搜索
                    expertButton.setVisibility(View.GONE);             // 专家教室
                    mMarketButton.setVisibility(View.VISIBLE);         //合同商城
                    mVoiceButton.setVisibility(View.VISIBLE);          //语音教室

                    liveButton.setVisibility(View.GONE);               //直播教室
                    answerButton.setVisibility(View.GONE);             // 点问
                    userButton.setVisibility(View.VISIBLE);            //专家论证
                    mClassGroupButton.setVisibility(View.GONE);        //班群
                    mStudyGuideButton.setVisibility(View.GONE);        //学习指南
                    mAskAnswerButton.setVisibility(View.GONE);         //你问我答
                    mSiFMingLuButton.setVisibility(View.VISIBLE);      //司法名录
                    mSignUpButton.setVisibility(View.GONE);            //我要报名
                    mFileTableButton.setVisibility(View.GONE);         //文件表格

                    setBParams(courseButton, 338, 77, y);              //点播课程
                    setBParams(partyButton, 290, 220, y);              //面授课程

                    setBParams(mMarketButton, 223, 260, y);            //合同商城
                    setBParams((View) mFlNoticeViewBg.getParent(), 230, 330, y);//消息气泡
                    setBParams(userButton, 95, 185, y);                //专家论证
                    setBParams(mSiFMingLuButton, 115, 80, y);             //司法名录
                    setBParams(mVoiceButton, 160, 260, y);             //语音教室

                    setBParams(lawNetButton, 162, 10, y);              //法律搜索
                    setBParams(setButton, 250, 3, y);                //联盟名片
                } else if (groupChoose == 8) {//8.政府
                    courseButton.setVisibility(View.VISIBLE);
                    partyButton.setVisibility(View.GONE);
                    applyButton.setVisibility(View.GONE);
                    setButton.setVisibility(View.GONE);
                    lawNetButton.setVisibility(View.VISIBLE);
                    expertButton.setVisibility(View.VISIBLE);
                    mMarketButton.setVisibility(View.VISIBLE);
                    mVoiceButton.setVisibility(View.VISIBLE);
                    liveButton.setVisibility(View.GONE);
                    answerButton.setVisibility(View.GONE);
                    userButton.setVisibility(View.GONE);
                    mClassGroupButton.setVisibility(View.GONE);
                    mStudyGuideButton.setVisibility(View.GONE);
                    mAskAnswerButton.setVisibility(View.VISIBLE);
                    mSiFMingLuButton.setVisibility(View.VISIBLE);
                    mSignUpButton.setVisibility(View.GONE);
                    mFileTableButton.setVisibility(View.GONE);
                    // Only group 8 in this method shows the organization button; it takes the
                    // position other groups use for the directory button.
                    mOrganizationBtn.setVisibility(View.VISIBLE);                //机构网校

                    setBParams(courseButton, 338, 77, y);

                    setBParams(mAskAnswerButton, 290, 220, y);          //你问我答
                    setBParams(mMarketButton, 223, 260, y);
                    setBParams((View) mFlNoticeViewBg.getParent(), 230, 330, y);
                    setBParams(mVoiceButton, 160, 260, y);

                    setBParams(expertButton, 100, 195, y);               //专家教室
                    setBParams(mSiFMingLuButton, 270, 3, y);
                    setBParams(lawNetButton, 175, 5, y);
                    setBParams(mOrganizationBtn, 120, 85, y);                        //机构网校

                } else if (groupChoose == 12) {//12.申请
                    // Group 12 shows the class-group, study-guide, Q&A, sign-up and file buttons
                    // in place of most of the standard ones.
                    courseButton.setVisibility(View.VISIBLE);
                    partyButton.setVisibility(View.GONE);
                    applyButton.setVisibility(View.GONE);
                    setButton.setVisibility(View.GONE);
                    lawNetButton.setVisibility(View.GONE);
                    expertButton.setVisibility(View.GONE);
                    mMarketButton.setVisibility(View.VISIBLE);
                    mVoiceButton.setVisibility(View.VISIBLE);
                    liveButton.setVisibility(View.GONE);
                    answerButton.setVisibility(View.GONE);
                    userButton.setVisibility(View.GONE);
                    mClassGroupButton.setVisibility(View.VISIBLE);
                    mStudyGuideButton.setVisibility(View.VISIBLE);
                    mAskAnswerButton.setVisibility(View.VISIBLE);
                    mSiFMingLuButton.setVisibility(View.GONE);
                    mSignUpButton.setVisibility(View.VISIBLE);
                    mFileTableButton.setVisibility(View.VISIBLE);


                    setBParams(courseButton, 338, 77, y);

                    setBParams(mClassGroupButton, 290, 220, y);
                    setBParams(mMarketButton, 223, 260, y);
                    setBParams((View) mFlNoticeViewBg.getParent(), 230, 330, y);
                    setBParams(mFileTableButton, 106, 160, y);
                    setBParams(mSignUpButton, 115, 80, y);
                    setBParams(mVoiceButton, 160, 260, y);
                    setBParams(mStudyGuideButton, 159, 10, y);
                    setBParams(mAskAnswerButton, 250, 3, y);

                }
            }

            @Override
            public void run() {
                // Same formula as the header image height in initUI, so buttons line up with the
                // image at any width.
                int y = width * 599 / 480;
                int groupChoose = MyApplication.getInstance().getGroupChoose();
                // Restores the normal directory listener before choosing a layout, undoing the
                // group 6 override when the user switches away.
                mSiFMingLuButton.setOnClickListener(mButtonClickListener);
                // Groups are sorted into the four layouts. A groupChoose outside 0–14 matches no
                // branch, and the button layout is left as it was.
                if (groupChoose == 0 || groupChoose == 14) {
                    setTenButtonLocation(-2, y);
                } else if (groupChoose == 4) {
                    setNineButtonLocation(-2, y, groupChoose);
                } else if (groupChoose == 6 || groupChoose == 1 || groupChoose == 3 || groupChoose == 10
                        || groupChoose == 11 || groupChoose == 12 || groupChoose == 8) {
                    setEightButtonLocation(-2, y, groupChoose);
                } else if (groupChoose == 2 || groupChoose == 5 || groupChoose == 7 || groupChoose == 9
                        || groupChoose == 13) {
                    setSevenButtonLocation(-2, y, groupChoose);
                }

                // Reloads the saved message count, since it may have changed while another screen
                // was open.
                mBadgeView.setBadgeCount(DataTools.getMsgNumConfig(StartActivity.this));
            }
        });
    }

    private void changeLoginText() {
        // When logged out, the register and login links are shown with listeners attached here.
        // When logged in, they become INVISIBLE, so they still take up their space.
        if (!MyApplication.getInstance().isLogin()) {
            registerText.setVisibility(View.VISIBLE);
            registerText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StartActivity.this, CommonRegistActivity.class);
                    startActivity(intent);
                }
            });
            loginText.setVisibility(View.VISIBLE);
            loginText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // After a successful dialog login, the new-features dialog is considered only
                    // if the application flag asks for it and at least one gray list is non-null.
                    showLoginDialog(new InterfaceForJump() {

                        @Override
                        public void viewRefresh() {
                            MyApplication instance = MyApplication.getInstance();
                            if (instance.getShowwelcomeusenewdialog()) {
                                String allListString = instance.getGrayReleaseAllList();
                                String partListString = instance.getGrayReleasePartList();
                                if (allListString != null || partListString != null) {
                                    setGrayShow(allListString, partListString);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            loginText.setVisibility(View.INVISIBLE);
            registerText.setVisibility(View.INVISIBLE);
        }
    }

    private void showUpdateDialog() {
        // Only a non-empty update description produces a dialog, and it is cleared right after, so
        // one description is shown once.
        String descString = MyApplication.getInstance().getUpdateDesc();
        if (descString != null && descString.length() > 0) {
            // An empty array is passed as paraStrings. The cancel button only closes the dialog.
            showConfDialogRed(getResources().getString(R.string.set_upload_title), descString, getResources().getString(R.string.set_upload), updateClickListener, getResources().getString(R.string.btn_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelConfDialogRed();
                }
            }, new String[0]);
            MyApplication.getInstance().setUpdateDesc(null);
        }
    }

    /**
     * 根据选择的类型切换标题和背景图片
     */
    private void changeBackImage() {

        // Maps groupChoose to a title string and header image. Group 14 has its own title but uses
        // the group-0 image. Any value outside 0–14 gets an empty title and the group-0 image.
        if (MyApplication.getInstance().getGroupChoose() == 0) {
            groupchooseText.setText(R.string.main_group_lvshi);
            imgView.setImageResource(R.drawable.start_after_top_phone0);
        } else if (MyApplication.getInstance().getGroupChoose() == 1) {
            groupchooseText.setText(R.string.main_group_jianding);
            imgView.setImageResource(R.drawable.start_after_top_phone1);
        } else if (MyApplication.getInstance().getGroupChoose() == 2) {
            groupchooseText.setText(R.string.main_group_jinrong);
            imgView.setImageResource(R.drawable.start_after_top_phone2);
        } else if (MyApplication.getInstance().getGroupChoose() == 3) {
            groupchooseText.setText(R.string.main_group_gongzheng);
            imgView.setImageResource(R.drawable.start_after_top_phone3);
        } else if (MyApplication.getInstance().getGroupChoose() == 4) {
            groupchooseText.setText(R.string.main_group_qiye);
            imgView.setImageResource(R.drawable.start_after_top_phone4);
        } else if (MyApplication.getInstance().getGroupChoose() == 5) {
            groupchooseText.setText(R.string.main_group_gaoxiao);
            imgView.setImageResource(R.drawable.start_after_top_phone5);
        } else if (MyApplication.getInstance().getGroupChoose() == 6) {
            groupchooseText.setText(R.string.main_group_sikao);
            imgView.setImageResource(R.drawable.start_after_top_phone6);
        } else if (MyApplication.getInstance().getGroupChoose() == 7) {
            groupchooseText.setText(R.string.main_group_shiye);
            imgView.setImageResource(R.drawable.start_after_top_phone7);
        } else if (MyApplication.getInstance().getGroupChoose() == 8) {
            groupchooseText.setText(R.string.main_group_zhengfu);
            imgView.setImageResource(R.drawable.start_after_top_phone8);
        } else if (MyApplication.getInstance().getGroupChoose() == 9) {
            groupchooseText.setText(R.string.main_group_gongjian);
            imgView.setImageResource(R.drawable.start_after_top_phone9);
        } else if (MyApplication.getInstance().getGroupChoose() == 10) {
            groupchooseText.setText(R.string.main_group_jumin);
            imgView.setImageResource(R.drawable.start_after_top_phone10);
        } else if (MyApplication.getInstance().getGroupChoose() == 11) {
            groupchooseText.setText(R.string.main_group_cunmin);
            imgView.setImageResource(R.drawable.start_after_top_phone11);
        } else if (MyApplication.getInstance().getGroupChoose() == 12) {
            groupchooseText.setText(R.string.main_group_shenqing);
            imgView.setImageResource(R.drawable.start_after_top_phone12);
        } else if (MyApplication.getInstance().getGroupChoose() == 13) {
            groupchooseText.setText(R.string.main_group_zhongcai);
            imgView.setImageResource(R.drawable.start_after_top_phone13);
        } else if (MyApplication.getInstance().getGroupChoose() == 14) {
            groupchooseText.setText(R.string.main_group_fagong);
            imgView.setImageResource(R.drawable.start_after_top_phone0);
        } else {
            groupchooseText.setText("");
            imgView.setImageResource(R.drawable.start_after_top_phone0);
        }
    }

    // Fixed five-page welcome pager. Pages 0–3 are full-screen images. Page 4 hides the image and
    // shows the group picker list, whose taps come back to onClick(int).
    class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the page view itself, so isViewFromObject compares
            // references and destroyItem can remove the object directly.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh with no parent; instantiateItem adds it to the container
            // itself.
            View view = LayoutInflater.from(StartActivity.this).inflate(R.layout.welcome_tmp_imageview, null);
            ImageView imageViw = (ImageView) view.findViewById(R.id.welcome_imageview);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.welcome_last_rel);
            try {
                switch (position) {
                    case 0:
                        imageViw.setImageResource(R.drawable.welcomeview_page1);
                        imageViw.setOnClickListener(null);
                        imageViw.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        imageViw.setImageResource(R.drawable.welcomeview_page2);
                        imageViw.setOnClickListener(null);
                        imageViw.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        imageViw.setImageResource(R.drawable.welcomeview_page3);
                        imageViw.setOnClickListener(null);
                        imageViw.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);
                        break;
                    // Page 3 sets its image without clearing a click listener, unlike pages 0–2.
                    case 3:
                        imageViw.setImageResource(R.drawable.welcomeview_page4);
                        imageViw.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        relativeLayout.setVisibility(View.VISIBLE);
                        imageViw.setVisibility(View.GONE);
                        WelcomeRecyclerView recyclerView = (WelcomeRecyclerView) view.findViewById(R.id.mWelcomeView);
                        ImageView ImageAvatar = (ImageView) view.findViewById(R.id.entrance_taoxiaowa);
                        // The avatar on the last page opens the chat screen.
                        ImageAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                Intent intent = new Intent(StartActivity.this, TaoxiaowaChatActivity.class);
                                startActivity(intent);
                            }
                        });
                        recyclerView.setCanAlpha(true);
                        recyclerView.setCanScale(true);
                        recyclerView.setBaseScale(0.75f);
                        recyclerView.setBaseAlpha(0.6f);
                        // This activity is passed both as context and as the click listener, so a
                        // picked group arrives in onClick(int).
                        recyclerView.setAdapter(new WelcomeViewAdapter(StartActivity.this, StartActivity.this));
                        break;
                    default:
                        break;
                }
                // Added at index 0. An exception before this line is printed, and the view is
                // returned without being added.
                container.addView(view, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }


    }

    /*
     /**********************************************************************************************
     *                                                                                             *
     *                                     以下网络请求                                       *
     *                                                                                             *
     **********************************************************************************************
     */

    /**
     * 调用联网登录
     *
     * @param j_username
     * @param j_password
     */
    private void login(final String j_username, final String j_password, boolean useCache) {
        // Auto-login request. Every outcome ends in jumpToView through codes 10001, 10002 or
        // STARTVIEW_LOGIN, so launch never waits for user input. The progress overlay is shown
        // before the null check.
        showPBarDialog(getResources().getString(R.string.login_waitting));
        if (j_username == null || j_password == null) {
            // 无登录记录
            handler.sendEmptyMessage(10001);
            return;
        }

        AuthManager authManager = new AuthManager();
        authManager.login(j_username, j_password, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jdata) {
                // A missing "ret" defaults to 0 and is treated as success.
                if (jdata.optInt("ret", 0) == 0) {

                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // Auto login passes true as the auto-login flag, so saved credentials are
                        // kept for the next launch.
                        AndroidUtil.onLoginDataReady(jdata, j_username, j_password, true);
                        handler.sendEmptyMessage(STARTVIEW_LOGIN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If onLoginDataReady throws, the attempt is handled like a missing login,
                        // and the start view still appears.
                        handler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    msgs = jdata.optString("msg", null);
                    handler.sendEmptyMessage(10002);
                }
            }

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                handler.sendEmptyMessage(10001);
            }
        }, useCache);
    }

    /**
     * 登录对话框中的联网登录
     */
    private void loginUser(final String j_username, final String j_password, final boolean isAutoLogin, boolean useCache) {
        // Login started from the dialog. It reports LOGIN_SUCCESS, LOGIN_FAILED (server rejection,
        // message kept in msgs) or LOGIN_ERROR (parse or network failure).
        showPBarDialog(getResources().getString(R.string.login_waitting));
        if (j_username == null || j_password == null) {
            handler.sendEmptyMessage(10001);
        }

        AuthManager authManager = new AuthManager();
        authManager.login(j_username, j_password, new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jdata) {
                if (jdata.optInt("ret", 0) == 0) {

                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        // The hint is read before onLoginDataReady, so it is kept even if that
                        // call throws and LOGIN_ERROR is sent.
                        hintMsg = jdata.optString("hint");
                        AndroidUtil.onLoginDataReady(jdata, j_username, j_password, isAutoLogin);
                        Log.e("startactivity", "success");
                        handler.sendEmptyMessage(LOGIN_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(LOGIN_ERROR);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    msgs = jdata.optString("msg", null);
                    handler.sendEmptyMessage(LOGIN_FAILED);
                }
            }

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                handler.sendEmptyMessage(LOGIN_ERROR);
            }
        }, useCache);
    }

    // Posted again so it runs after any queued UI work. It closes the dialog and overlay, hides
    // the login links, then runs the saved follow-up action.
    private void onDataReadyForLoginSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {

                // 取消进度栏
                cancelLoginDialog();
                cancelPBarDialog();
                loginText.setVisibility(View.INVISIBLE);
                registerText.setVisibility(View.INVISIBLE);
                // With a hint, the follow-up waits until the user presses OK on the hint dialog;
                // without one, it runs at once. hintMsg is cleared so a later login without a hint
                // does not show the old one.
                if (hintMsg != null && hintMsg.length() > 0) {
                    showSureBtnDialog(null, hintMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelSureBtnDialog();

                            if (refreshs != null) {
                                refreshs.viewRefresh();
                            }
                        }
                    });
                    hintMsg = null;

                } else {

                    if (refreshs != null) {
                        refreshs.viewRefresh();
                    }
                }

            }
        });
    }

    // After a rejected login, shows the server message if there is one and reopens the login
    // dialog.
    private void onDataReadyForLoginFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 取消进度栏
                cancelPBarDialog();
                if (msgs != null && msgs.length() > 0) {
                    showToast(msgs);
                }
                // Reopening with null clears refreshs, so after a failure the earlier follow-up no
                // longer runs when a later login succeeds.
                showLoginDialog(null);
            }
        });
    }

    /**
     * 根据版本信息决定是否后台下载更新
     */
    private void updateForVersion(final Object obj) {
        // Takes a JSON value as text, with "version" and "desc". If the text does not parse,
        // nothing more happens, and jumpToLogin is not reached either.
        Log.i(TAG, "updateForVersion()");
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jdata;
                try {
                    jdata = new JSONObject(obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    jdata = null;
                }
                if (jdata != null) {
                    try {
                        // A version already marked through setIsUpdate is skipped. Otherwise the
                        // description is always stored for showUpdateDialog.
                        if (!MyApplication.getInstance().getIsUpdate(String.valueOf(jdata.optDouble("version", 0.0)))) {
                            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                            if (jdata != null) {
                                double version = jdata.optDouble("version", 0.0);
                                MyApplication.getInstance().setUpdateDesc(jdata.optString("desc", ""));
                                // The double "version" is compared with the integer versionCode,
                                // and the download starts only on Wi-Fi. Example: version 5.0 with
                                // versionCode 4 on Wi-Fi → marked and UpdateService started; the
                                // same on mobile data → not marked, so it is tried again later.
                                if (version > versionCode && AndroidUtil.isWifiEnable(StartActivity.this)) {
                                    MyApplication.getInstance().setIsUpdate(String.valueOf(version));
                                    Intent intent = new Intent(StartActivity.this, UpdateService.class);
                                    startService(intent);
                                }
                            }
                        }
                        // Runs whether or not an update started, moving launch on to auto login or
                        // the start view.
                        jumpToLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 发送启动日志
     *
     * @param useCache
     */
    void log(boolean useCache) {
        // Sends a "startup" log and ignores both the response and any error.
        SystemManager systemManager = new SystemManager();
        systemManager.sendLog("startup", new ResponseCallback() {

            @Override
            public void handleResponse(JSONObject jdata) {

            }

            @Override
            public void handleError(int errorCode) {
            }
        }, useCache);
    }

    /*
     /**********************************************************************************************
     *                                                                                             *
     *                                     以下统计人数的请求                                       *
     *                                                                                             *
     **********************************************************************************************
     */
    private void get_usernum(int groupId, boolean useCache) {
        // Requests the user count for a group id. Only ret 0 (or a missing "ret") sends
        // GETUSERNUM_SUCCESS with the JSON attached. Every other outcome sends GETUSERNUM_ERROR.
        SystemManager manager = new SystemManager();
        manager.getUserNum(groupId, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject data) {
                if (data.optInt("ret", 0) == 0) {

                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = GETUSERNUM_SUCCESS;
                        msg.obj = data;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(GETUSERNUM_ERROR);
                    }
                } else {
                    handler.sendEmptyMessage(GETUSERNUM_ERROR);
                }
            }

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                handler.sendEmptyMessage(GETUSERNUM_ERROR);
            }
        }, useCache);
    }

    private void usernum(Object obj) {
        Log.i(TAG, "usernum()");

    }

    // Both the group chooser (111) and the course screen (222) can change groupChoose, so both
    // refresh the count, header and layout. resultCode is not checked, so a cancelled return
    // refreshes too.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            get_usernum(MyApplication.getInstance().getGroupChoose(), false);
            changeBackImage();
            setButtonParams();// 选择某些按钮显示否
        } else if (requestCode == 222) {
            get_usernum(MyApplication.getInstance().getGroupChoose(), false);
            changeBackImage();
            setButtonParams();// 选择某些按钮显示否
        }
    }

    // Collects the descriptions of the listed function ids found in either gray list, one per
    // line. A match in the all list takes its description from there, otherwise from the part
    // list. Example: "90004" found only in the part list → its part-list "functionValue" followed
    // by a newline.
    private void setGrayShow(String allListString, String partListString) {
        String toastString = "";
        String[] ids = {"90004", "90001", "90002", "90005", "90003", "9000401", "90006", "9010001", "9000501", "90009", "90007"};
        for (int i = 0; i < ids.length; i++) {
            if (AndroidUtil.findIdInJsonArray(allListString, "functionid", ids[i]) || AndroidUtil.findIdInJsonArray(partListString, "functionid", ids[i])) {
                if (AndroidUtil.findIdInJsonArray(allListString, "functionid", ids[i])) {
                    toastString += AndroidUtil.getDesForId(allListString, "functionid", "functionValue", ids[i]) + "\n";
                } else {
                    toastString += AndroidUtil.getDesForId(partListString, "functionid", "functionValue", ids[i]) + "\n";
                }
            }
        }
        // The dialog appears only if at least one id matched. The flag is then cleared, so it does
        // not appear after later logins.
        if (!"".equals(toastString)) {
            showwelcomeusenew("欢迎体验新功能:", toastString, null);
            MyApplication.getInstance().setShowwelcomeusenewdialog(false);
        }
    }

    // Called when a group is picked on the last welcome page. It starts the rotation away from the
    // pager, saves the group, sets the course-domain refresh flag to false and requests that
    // group's user count.
    @Override
    public void onClick(int item) {
        rotatePagerView();
        MyApplication.getInstance().setGroupChoose(item);
        MyApplication.getInstance().setIsCourseDomainRefresh(false);
        get_usernum(item, false);
    }

    /**
     * 返回主页面旋转动画
     */
    private void rotatePagerView() {
        // Rotates the root view from 0 to -90 degrees with RotationHelper.
        RotationHelper rotationHelper = new RotationHelper(this, 21);
        rotationHelper.applyLastRotation(all_view, 0, -90);
    }
}
