/*
 * Hosts the home channel screen. It fetches the user's channel list, builds one fragment page per
 * channel in a ViewPager tied to a TabLayout, and keeps the selected channel in MyApplication so
 * it can be restored after a rebuild. An automatic login at start-up, EventBus string events and
 * onResume all lead into initData, which either loads the avatar or shows the login prompt. A
 * Timer refreshes the search hint every three seconds while the screen is visible. A first-run
 * privacy dialog gates push, IM and crash-reporting setup and the version check. Returning from
 * the channel editor saves the new choice and rebuilds the tabs, with flags that stop the tab
 * listener from launching the course center for selections the code makes itself.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.PersonalDetailActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SetActivity;
import com.dj.zfwx.client.activity.SettingActivity;
import com.dj.zfwx.client.activity.YinSiActivity;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.dianvideo.lockscreen.BaseTools;
import com.dj.zfwx.client.activity.djyunshouye.helper.MyItemTouchCallback;
import com.dj.zfwx.client.activity.face.activity.FaceTeachDetailActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.ChannelTabStateVpAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindAppChannelBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ForceUpdateVersionBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.GetUserInfoBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.SyRecommendBean;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.ChannelCollegeFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.ChannelCollegesFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.SzChannelCollegeFragment;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.TkLsChannelCollegeFragment;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.live_new.logic.TCIMInitMgr;
import com.dj.zfwx.client.activity.market.utils.function.CircleTransform;
import com.dj.zfwx.client.activity.robot.activity.RobotWelcomeActivity;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.google.android.material.tabs.TabLayout;
import com.microquation.linkedme.android.LinkedME;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.crashreport.CrashReport;

import app.api.AuthManager;
import app.push.PushHelper;
import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CompleteChannelActivity extends ParentActivity implements View.OnClickListener,
        MyItemTouchCallback.OnDragListener {
    /**
     * Static handle set in onCreate and cleared in onDestroy only while it still points at this
     * instance. getObj returns it, so callers can get null before creation or after destruction.
     */
    public static CompleteChannelActivity mCompleteChannelActivity;
    private TabLayout completechannel_tab;
    private ViewPager completechannel_vp;
    private ImageView completechannel_addlin;
    private LinearLayout sy_kefulin;
    private RelativeLayout sy_search_rela;
    private TextView sy_upmarqtv;
    /**
     * The Timer and its task are created together in onResume and cancelled and nulled together in
     * onStop, so a non-null pair means the hint refresh loop is running.
     */
    private Timer timer;
    private TimerTask task;
    private static final int STARTVIEW_LOGIN = 1409;
    /**
     * Set when a domain-change event arrives. While it is true, initTabLayout returns right after
     * styling the tabs, which skips the 1000 ms flag reset and the listener registration. Nothing
     * in this class sets it back to false.
     */
    private boolean isStartActivity;
    /**
     * Channels shown as tabs, in tab order. Index i here matches tab i and fragment i, which
     * onTabSelected and getTabView rely on when they read by position.
     */
    List<FindAppChannelBean.ResultBean.MyAppChannelBean> tabMySchoolList = new ArrayList<>();
    /**
     * Alternative channels from the same response. They are not shown on this screen and are
     * handed to the channel editor.
     */
    List<FindAppChannelBean.ResultBean.RecommendAppChannelBean> tabBxSchoolList = new ArrayList<>();

    private ChannelTabStateVpAdapter ssResultVpAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    private UpgradePromptHelper upgradePromptHelper;
    /**
     * Replaced on each runPermission or runOpenPermission call. The permission callbacks below
     * forward to whichever helper was created last.
     */
    private PermissionHelper mPermissionHelper;
    private PermissionModel[] mDownLoadPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.per_write_external_storage_first,
                    R.string.per_write_external_storage_second, 4)
    };
    private PermissionModel[] mInstallPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.per_read_external_storage_first,
                    R.string.per_read_external_storage_second, 5)
    };
    /**
     * Server version parsed as a double. When parsing fails it keeps its previous value (0.0 at
     * first), and that value is still passed to showUpdate.
     */
    private double updateCode;
    private String flags;
    private LinearLayout nologin_lin;
    private ImageView login_headimg;
    private int checkedMain;
    /**
     * Delay in milliseconds, used both for the resume jump in initView and for clearing the saved
     * resume class in onResume.
     */
    int delayJumpTime = 1500;
    private static final int REQUEST_SELECTDESIREDCHANNEL = 1001;
    /**
     * Set just before the code selects a tab itself, so that onTabSelected skips the course-center
     * launch. onTabSelected resets it after every selection.
     */
    private boolean isThroughCodeSelect = false;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Kept so the listener is registered once; initTabLayout returns before building another when
     * this is non-null.
     */
    private TabLayout.OnTabSelectedListener channelTabListener;

    public static CompleteChannelActivity getObj() {
        return mCompleteChannelActivity;
    }

    /**
     * EventBus calls this on the main thread for every posted String while the activity is
     * registered, from onCreate to onDestroy. Logout, login-success and domain-change events
     * refetch the channels with a rebuild, and a domain change also sets isStartActivity. The
     * other-device logout event reloads only the header. Any other string is just stored in flags.
     */
    public void onEventMainThread(String flags) throws Exception {
        this.flags = flags;
        if (flags.equals("szzx_logout") || flags.equals("szzx_loginsuc") || flags.equals("szzx_changedomain")) {
            System.out.println("231018---退出登录 或 登录后 或 SetActivity切换学院后 选课页");
            if (flags.equals("szzx_changedomain")) {
                isStartActivity = true;
            }
            getFindAppChannel(true, null);
        } else if (flags.equals("OTHERDEVICE_LOGOUT_RED")) {
            initData();
        } else if (flags.equals("SZ_JUMPFROMSPECIAL_LOGIN")) {
            getFindAppChannel(true, null);
        }
    }

    /**
     * Created on the main thread, so it runs on the main looper. A successful auto-login posts
     * STARTVIEW_LOGIN here so initData runs on the UI thread; other what values reach only the
     * base handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == STARTVIEW_LOGIN) {
                System.out.println("231012---2 initData");
                initData();
            }
        }
    };
    /**
     * True from the moment the editor returns a change until 1000 ms after the resulting tab
     * rebuild. While it is true, onTabSelected opens nothing.
     */
    private boolean isFromSelectDesiredChannel = false;

    /**
     * 获取频道列表
     */
    private void getFindAppChannel(boolean isChange, Integer selectedIndex) throws Exception {
        // Requests the channel lists for the saved channel choices; the platform and app version
        // are always sent. Only a code-100 response with a result reaches getFindAppChannelSuc, so
        // errors and failures leave the current tabs as they are. isChange and selectedIndex pass
        // through unchanged to initTabLayout.
        Map<String, String> map = new HashMap<>();
        String desiredMyChannel = MyApplication.getInstance().getDesiredMyChannel();
        String desiredBxChannel = MyApplication.getInstance().getDesiredBxChannel();
        // Compared with equals, so the saved channel strings must not be null; an empty string
        // leaves the parameter out.
        if (!desiredMyChannel.equals("")) {
            map.put("domains", desiredMyChannel);
        }
        String appVersion = BaseTools.getAppVersion(this); //当前app版本号
        map.put("deviceinfo", "android");
        map.put("appVersion", "" + appVersion);

        if (!desiredBxChannel.equals("")) {
            map.put("recommendDomains", desiredBxChannel);
        }
        String com_appchannelurl = "https://app.edu-portal.example/adp/findAppChannel.json";
        OkhttpUtils.getInstance().asy(map, com_appchannelurl, new AbstractUiCallBack<FindAppChannelBean>() {
            @Override
            public void success(FindAppChannelBean bean) {
                if (bean != null) {
                    if (bean.getCode() != null && bean.getCode().equals("100")) {
                        //code=100
                        if (bean.getResult() != null) {
                            getFindAppChannelSuc(bean, isChange, selectedIndex);
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    private void getFindAppChannelSuc(FindAppChannelBean bean, boolean isChange, Integer selectedIndex) {
        // Tabs are rebuilt only when the response holds at least one channel of the user's own. An
        // empty or missing list clears tabMySchoolList but does not touch the existing tabs and
        // fragments, so initTabLayout never receives an empty list.
        tabMySchoolList.clear();
        if (bean.getResult().getMyAppChannel() != null && bean.getResult().getMyAppChannel().size() > 0) {
            tabMySchoolList.addAll(bean.getResult().getMyAppChannel());
            initTabLayout(isChange, selectedIndex);
        }
        // The alternative list is replaced on every successful response, whether or not the tabs
        // were rebuilt.
        tabBxSchoolList.clear();
        if (bean.getResult().getRecommendAppChannel() != null && bean.getResult().getRecommendAppChannel().size() > 0) {
            tabBxSchoolList.addAll(bean.getResult().getRecommendAppChannel());
        }
    }

    //获取推荐内容
    private void getRecommendContent() {
        // Called from the Timer thread every 3000 ms while the screen is visible. The keyword from
        // a code-100 response becomes the search-box hint, and a missing or empty keyword or any
        // other code blanks it. A null bean, code or result leaves the hint unchanged, as does a
        // failure.
        String url = "https://app.edu-portal.example/search/scarousel.json";
        com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils.getInstance().asyPost(null, url, new com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack<SyRecommendBean>() {
            @Override
            public void success(SyRecommendBean bean) {
                if (bean != null && bean.getCode() != null) {
                    System.out.println("---getRecommendContent  success: " + bean.toString());
                    if (bean.getCode().equals("100")) {
                        if (bean.getResult() != null) {
                            if (bean.getResult().getKeyWord() != null) {
                                String keyWord = bean.getResult().getKeyWord();
                                if (!TextUtils.isEmpty(keyWord)) {
                                    sy_upmarqtv.setText(keyWord);
                                } else {
                                    sy_upmarqtv.setText("");
                                }
                            } else {
                                sy_upmarqtv.setText("");
                            }
                        }
                    } else {
                        sy_upmarqtv.setText("");
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    @Override
    public void onFinishDrag() {
        // Only logs. It is required by MyItemTouchCallback.OnDragListener.
        System.out.println("230906--- 拖动完成");
    }

    //创建一个内部类
    private class TextClick extends ClickableSpan {
        //重写方法，实现点击事件处理
        @Override
        public void onClick(View widget) {
            //点击跳转到隐私协议详情

            Intent toYinSiZhengCe = new Intent(CompleteChannelActivity.this, YinSiActivity.class);
            // Tapping the span opens the privacy policy screen. The span is attached in
            // showYinSiZhengCe.
            startActivity(toYinSiZhengCe);
        }

        //重写方法，修改文本形式（是否有下划线，前景色和背景色）
        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the linked words in a fixed blue with no underline, instead of the default
            // link style.
            ds.setColor(Color.parseColor("#5293FF"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * 获取用户信息 ----app显示的头像昵称
     */
    private void userInfoData(String access_token) {
        // Fetches the profile with the token in the query string; initData ensures the token is
        // non-null. A code other than 100 switches to the login prompt, and code 100 with a result
        // shows the avatar. A null bean or code, a null result or a network failure leaves the
        // header unchanged.
        System.out.println("---access_token length = " + access_token.length());
        String url = "https://app.edu-portal.example/user/getUserInfo.json?access_token=" + access_token;
        OkhttpUtils.getInstance().asy(null, url, new AbstractUiCallBack<GetUserInfoBean>() {
            @Override
            public void success(GetUserInfoBean bean) {
                if (bean != null && bean.getCode() != null) {
                    System.out.println("---userInfoData  success: " + bean.toString());
                    if (bean.getCode().equals("100")) {
                        if (bean.getResult() != null) {
                            getUserInfoSuc(bean.getResult());
                        }
                    } else {
                        setNoLoginView();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    /**
     * Hides the login prompt and shows the avatar, loaded through Picasso with a circle transform
     * and the default portrait as placeholder and error image. An empty photo URL leaves the
     * ImageView as it was. A click routes by role. Role "1" with a non-empty teacher id opens the
     * teacher detail; the id is parsed as an int, so it must be numeric. Any other non-null role
     * marks the app logged in and opens settings, and a null role does nothing.
     */
    private void getUserInfoSuc(GetUserInfoBean.ResultBean result) {
        nologin_lin.setVisibility(View.GONE);
        login_headimg.setVisibility(View.VISIBLE);
        if (result.getPhotoUrl() != null && !result.getPhotoUrl().equals("")) {
            Picasso.with(CompleteChannelActivity.this).load("https://base.edu-portal.example/photo/" + result.getPhotoUrl()).transform(new CircleTransform()).placeholder
                    (R.drawable.setting_portrait).error(R.drawable.setting_portrait).into(login_headimg);
        }
        login_headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (result.getRole() != null) {
                    if (result.getRole().equals("1")) {
                        if (result.getTeacherId() != null && !result.getTeacherId().equals("")) {
                            Intent intent = new Intent(CompleteChannelActivity.this, PersonalDetailActivity.class);
                            intent.putExtra("TEACHERID", Integer.parseInt(result.getTeacherId()));
                            startActivity(intent);
                        }
                    } else {
                        MyApplication.getInstance().setIsLogin(true);
                        Intent intent = new Intent(CompleteChannelActivity.this, SettingActivity.class);
                        intent.putExtra("isFromDjy", true);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Reverse of getUserInfoSuc's visibility change: the login prompt is shown and the avatar
     * hidden.
     */
    private void setNoLoginView() {
        nologin_lin.setVisibility(View.VISIBLE);
        login_headimg.setVisibility(View.GONE);
    }

    /**
     * EventBus registration comes before the requests started here, so events posted in response
     * find this subscriber. initView's exceptions are caught so that initUpgrade still runs, and
     * initUpgrade must precede any get_version call. On first run the privacy dialog is shown and
     * the version check waits for consent; otherwise the check runs 1500 ms after creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCompleteChannelActivity = this;
        setContentView(R.layout.activity_completechannel);
        EventBus.getDefault().register(this);
        setStatusBarHeight(findViewById(R.id.v_status_bar));
        StatusBarUtils.initStatusBar(this);
        jumpToLogin();
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initUpgrade();
        if (MyApplication.getInstance().isFirstYinSi()) {
            showYinSiZhengCe();
        } else {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    get_version(false);
                }
            }, 1500);
        }
    }

    /**
     * Attempts a silent login with stored credentials only when auto-login is on and the
     * credential array is non-empty. Element 0 is passed as the user name and element 1 as the
     * password.
     */
    private void jumpToLogin() {
        //自动登录
        if (MyApplication.getInstance().isAutoLogin()
                && MyApplication.getInstance().getLoginNameAndPwd() != null
                && MyApplication.getInstance().getLoginNameAndPwd().length > 0) {
            login(MyApplication.getInstance().getLoginNameAndPwd()[0],
                    MyApplication.getInstance().getLoginNameAndPwd()[1], false);
        }
    }

    /**
     * Null credentials skip the request. When ret is 0 (a missing ret also counts as 0), the
     * response is stored through AndroidUtil.onLoginDataReady, the login status is set and
     * STARTVIEW_LOGIN is posted so the header reloads on the main thread. A null response is
     * ignored, and other outcomes post message codes this handler does not act on.
     */
    private void login(final String j_username, final String j_password, boolean save_password) {
        if (j_username == null || j_password == null) {
            mHandler.sendEmptyMessage(10001);
            return;
        }
        AuthManager authManager = new AuthManager();

        authManager.login(j_username, j_password, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                Log.e("ParentActivity", "\t Error code: " + errorCode);
                mHandler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response) {
                if (response == null) {
                    return;
                }
                if (response.optInt("ret", 0) == 0) {
                    Log.i("ParentActivity", "\t start to parse jdata");
                    try {
                        AndroidUtil.onLoginDataReady(response, j_username, j_password, true);
                        MyApplication.getInstance().setLoginStatus(true);
                        mHandler.sendEmptyMessage(STARTVIEW_LOGIN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("ParentActivity", "\t jdata == null");
                    mHandler.sendEmptyMessage(10002);
                }
            }
        }, save_password);
    }

    /**
     * Creates the upgrade helper and wires its permission callbacks. runPermission runs before a
     * download and runOpenPermission before an install. This must happen before get_version, whose
     * response is shown through this helper.
     */
    private void initUpgrade() {
        upgradePromptHelper = new UpgradePromptHelper(CompleteChannelActivity.this, "djy");
        upgradePromptHelper.setRunPermissionListener(new UpgradePromptHelper.RunPermissionListener() {
            @Override
            public void onRunPermission() {
                runPermission();
            }

            @Override
            public void onRunOpenPermission() {
                runOpenPermission();
            }
        });
    }

    /**
     * 版本检查更新
     */
    void get_version(boolean temp) {
        // Skips the request once the non-forced prompt has already been shown in this process.
        // Sends the version name and device type "0". Only a code-100 response with a result goes
        // on to getForceUpdateSuccess, and failures are ignored.
        if (MyApplication.getInstance().getNoForceShowed()) {
            System.out.println("230511---2 非强制版本更新弹窗 已经弹出过啦 本次进程不再弹出");
            return;
        }
        Map<String, String> m = new HashMap<>();
        m.put("appVersion", AndroidUtil.getVersionName(CompleteChannelActivity.this));
        m.put("appDevice", "0");
        String url = "https://app.edu-portal.example/adp/djAppForceUpdate.json";
        OkhttpUtils.getInstance().asy(m, url, new AbstractUiCallBack<ForceUpdateVersionBean>() {
            @Override
            public void success(ForceUpdateVersionBean bean) {
                if (bean != null && bean.getCode() != null) {
                    if (bean.getCode().equals("100")) {
                        //code=100
                        if (bean.getResult() != null) {
                            getForceUpdateSuccess(bean.getResult());
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    /**
     * Stores a non-blank description for the update dialog, then needs forceStatus, title and
     * version all non-null and a non-blank version. A positive compareVersions result shows the
     * prompt; getIsUpdate for that version only switches the last showUpdate argument between true
     * and false. A version such as "3.2.1" fails Double.parseDouble, so the prompt then receives
     * whatever updateCode held before.
     */
    private void getForceUpdateSuccess(ForceUpdateVersionBean.ResultBean result) {
        String appVersionName = AndroidUtil.getVersionName(this);
        // Versions compare part by part as whole numbers, so "2.10" ranks above "2.9" and
        // three-part names such as "3.2.1" are accepted.
        if (result.getDesc() != null && !result.getDesc().trim().equals("")) {
            MyApplication.getInstance().setUpdateDesc(result.getDesc());
        }
        if (result.getForceStatus() != null && result.getTitle() != null && result.getVersion() != null) {
            if (result.getVersion().trim().equals("")) {
                return;
            }
            try {
                updateCode = Double.parseDouble(result.getVersion());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (SetActivity.compareVersions(result.getVersion(), appVersionName) > 0) {
                System.out.println("230509--- 需要更新 最新版本是" + result.getVersion());
                //发现新版本更新
                boolean isUpdate = MyApplication.getInstance().getIsUpdate(result.getVersion());
                if (!isUpdate) {
                    upgradePromptHelper.showUpdate(updateCode,
                            result.getTitle(), result.getForceStatus(),
                            result.getVersion(), false, true);
                } else if (isUpdate) {
                    upgradePromptHelper.showUpdate(updateCode,
                            result.getTitle(), result.getForceStatus(),
                            result.getVersion(), false, false);
                }
            } else {
                //已是最新版本
                System.out.println("230509--- 已是最新版本=" + appVersionName);
            }
        }
    }

    /**
     * Binds the views, then requests the channels without a rebuild. After delayJumpTime it
     * reopens the screen recorded as last resumed. A lecture set is reopened unless an app link
     * already started it, in which case only the app-link flag is cleared. A face-teach detail is
     * reopened by an id that must be numeric. This runnable is posted from onCreate before
     * onResume posts its clearing runnable with the same delay, so the handler runs it first and
     * still sees the recorded class.
     */
    private void initView() throws Exception {
        sy_kefulin = findViewById(R.id.sy_kefulin);
        login_headimg = findViewById(R.id.login_headimg);
        nologin_lin = findViewById(R.id.nologin_lin);
        sy_search_rela = findViewById(R.id.sy_search_rela);
        sy_upmarqtv = findViewById(R.id.sy_upmarqtv);
        completechannel_tab = findViewById(R.id.completechannel_tab);

        completechannel_vp = findViewById(R.id.completechannel_vp);
        completechannel_addlin = findViewById(R.id.completechannel_addlin);
        initClick();

        getFindAppChannel(false, null);

        mHandler.postDelayed(new Runnable() {
            public void run() {
                String endResumeClass = MyApplication.getInstance().getEndResumeClass();
                String endResumelecId = MyApplication.getInstance().getEndResumelecId();
                String endResumelFaceTeachId = MyApplication.getInstance().getEndResumelFaceTeachId();
                System.out.println("240820---endResumeClass = " + endResumeClass + ", endResumelecId=" + endResumelecId);
                boolean appLinkIsStartStatus = MyApplication.getInstance().getAppLinkIsStartStatus();
                System.out.println("240820---endResumeClass = " + endResumeClass + ", endResumelecId=" + endResumelecId + "is:" + appLinkIsStartStatus);
                if (endResumeClass.equals(LectureSetNewActivity.class.getSimpleName())) {
                    if (appLinkIsStartStatus) {
                        MyApplication.getInstance().setAppLinkIsStartStatus(false);
                    } else {
                        Course course = new Course();
                        course.setNewCourse(endResumelecId, 0, 0, 0, "false");
                        course.setStudyAndCommentNum("0", "0");
                        Intent intent = new Intent(CompleteChannelActivity.this,
                                LectureSetNewActivity.class);
                        intent.putExtra("COURSE", course);
                        startActivity(intent);
                    }
                } else if (endResumeClass.equals(FaceTeachDetailActivity.class.getSimpleName())) {
                    Intent intent = new Intent(CompleteChannelActivity.this, FaceTeachDetailActivity.class);
                    intent.putExtra("activityId", Integer.parseInt(endResumelFaceTeachId));
                    startActivity(intent);
                }
            }
        }, delayJumpTime);
    }

    /**
     * The header follows the stored token. A token starts the profile request; no token shows the
     * login prompt at once.
     */
    private void initData() {
        String access_token = MyApplication.getInstance().getAccess_token();
        if (access_token != null) {
            userInfoData(access_token);
        } else {
            setNoLoginView();
        }
    }

    /**
     * 初始化tab
     */
    private void initTabLayout(boolean isChange, Integer selectedIndex) {
        // Only reached with a non-empty tabMySchoolList (see getFindAppChannelSuc), so index 0 and
        // tab 0 exist. A rebuild removes the tabs, empties the fragment list, notifies the old
        // adapter and drops it, so a fresh adapter is created below.
        if (isChange) {
            if (completechannel_tab != null) {
                completechannel_tab.removeAllTabs();
            }
            if (fragments != null) {
                fragments.clear();
                if (ssResultVpAdapter != null) {
                    ssResultVpAdapter.notifyDataSetChanged();
                    ssResultVpAdapter = null;
                }
                System.out.println("231103--- 从编辑页改动后：" + isChange);
            }
        }
        System.out.println("231103--- 从编辑页改动后：fragments.size()" + fragments.size());
        System.out.println("231103--- 从编辑页改动后：tabMySchoolList.size()" + tabMySchoolList.size());

        // Before privacy consent, the first channel's domain becomes the saved group; that domain
        // must parse as an int.
        if (MyApplication.getInstance().isFirstYinSi()) {
            Log.e("zzz", "ss:" + MyApplication.getInstance().isFirstYinSi());
            MyApplication.getInstance().setGroupChoose(Integer.parseInt(tabMySchoolList.get(0).getDomain()));
        }

        // Picks the fragment class by domain string. "0", "12" and "14" each have their own class,
        // while "10" and every other domain use ChannelCollegeFragment. Each fragment gets its tab
        // index as a string and the channel name.
        for (int i = 0; i < tabMySchoolList.size(); i++) {
            if (tabMySchoolList.get(i).getDomain().equals("0")) {
                fragments.add(TkLsChannelCollegeFragment.newInstance(i + "", tabMySchoolList.get(i).getName()));
            } else if (tabMySchoolList.get(i).getDomain().equals("12")) {
                fragments.add(SzChannelCollegeFragment.newInstance(i + "", tabMySchoolList.get(i).getName()));
            } else if (tabMySchoolList.get(i).getDomain().equals("10")) {
                fragments.add(ChannelCollegeFragment.newInstance(i + "", tabMySchoolList.get(i).getName()));
            } else if (tabMySchoolList.get(i).getDomain().equals("14")) {
                fragments.add(ChannelCollegesFragment.newInstance(i + "", tabMySchoolList.get(i).getName()));
            } else {
                fragments.add(ChannelCollegeFragment.newInstance(i + "", tabMySchoolList.get(i).getName()));
            }
            System.out.println("231103--- fragments长度= " + fragments.get(i).toString());
        }

        // A new adapter is made only when none exists: on the first build, or after a rebuild
        // dropped it. setupWithViewPager creates one tab per page, and an offscreen limit equal to
        // the fragment count keeps every page alive.
        if (ssResultVpAdapter == null) {
            ssResultVpAdapter = new ChannelTabStateVpAdapter(getSupportFragmentManager(), fragments, tabMySchoolList);
            completechannel_vp.setAdapter(ssResultVpAdapter);
            completechannel_tab.setupWithViewPager(completechannel_vp);
            completechannel_vp.setOffscreenPageLimit(fragments.size());
        }
        int channelTabSelIndex = MyApplication.getInstance().getChannelTabSelIndex();
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        System.out.println("231018--- channelTabSelIndex= " + channelTabSelIndex);
        // Restores the saved group's tab when getGroupChooseTkTab is not -1 and the caller did not
        // pass index 0. The editor result always passes an index, 0 when absent, so returning with
        // 0 selects the first tab. For example, groupChoose 12 with domains "10","12","0" stops
        // the search at i = 1, so tab 1 is selected after 300 ms and 1 is stored. With no match,
        // the loop ends with i equal to the list size, tab 0 is selected and that size is stored.
        if (MyApplication.getInstance().getGroupChooseTkTab() != -1 && (selectedIndex == null || selectedIndex != 0)) {
            //存在 上次点击的索引
            boolean isSel = false;
            int i = 0;
            for (i = 0; i < tabMySchoolList.size(); i++) {
                if (tabMySchoolList.get(i).getDomain().equals(String.valueOf(groupChoose))) {
                    //当前选中
                    System.out.println("240830--- 存在当前选中的i= " + i);
                    System.out.println("240830--- 存在当前选中的domain= " + tabMySchoolList.get(i).getDomain());
                    isSel = true;
                    break;
                }
            }
            if (isSel) {
                //存在 那就切换过去
                int finalI = i;
                // Selected after 300 ms with isThroughCodeSelect set unless the tab is already
                // selected, so the listener does not open the course center for this selection.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        TabLayout.Tab restoreTab = completechannel_tab.getTabAt(finalI);
                        isThroughCodeSelect = !restoreTab.isSelected();
                        System.out.println("240830--- 存在当前选中的 进行选中操作 ");
                        restoreTab.select();
                    }
                }, 300);
            } else {
                //展示首个
                completechannel_tab.getTabAt(0).select();
            }
            MyApplication.getInstance().setChannelTabSelIndex(i);
        } else {
            //展示首个
            completechannel_tab.getTabAt(0).select();
        }
        // Tabs created by setupWithViewPager get their custom views here, so this must follow that
        // call. The selected tab gets the select style in fake bold and the rest get the normal
        // style; the listener below keeps the styling in step on later changes.
        for (int i = 0; i < completechannel_tab.getTabCount(); i++) {
            TabLayout.Tab tab = completechannel_tab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
                TextView t = (TextView) tab.getCustomView().findViewById(R.id.custab_text);
                if (i == completechannel_tab.getSelectedTabPosition()) {
                    if (t != null) {
                        t.setTextAppearance(this, R.style.htchannel_tab_select);
                        t.getPaint().setFakeBoldText(true);
                    }
                } else {
                    if (t != null) {
                        t.setTextAppearance(this, R.style.htchannel_tab_normal);
                    }
                }
            }
        }

        if (isStartActivity) {
            return;
        }
        // Clears the editor flag 1000 ms after the rebuild. That is long enough for the restore
        // selection posted at 300 ms to pass through onTabSelected without opening anything.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                isFromSelectDesiredChannel = false;
            }
        }, 1000);

        // Only the first call that gets here adds the listener. Later rebuilds keep it, so each
        // selection is handled once, with the isChange value the first call captured.
        if (channelTabListener != null) {
            return;
        }
        channelTabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selection restyles the tab and stores its position. Unless the domain is
                // "9999", it also saves the domain as the group and posts
                // "setactivity_changeDomain" for other subscribers. The course center opens on tab
                // 1 only for domain "12", when the user is logged in, the editor flag is clear and
                // the selection was not made by code.
                View view = tab.getCustomView();
                if (view != null) {
                    TextView t = view.findViewById(R.id.custab_text);
                    if (t != null) {
                        t.setTextAppearance(CompleteChannelActivity.this, R.style.htchannel_tab_select);
                        t.getPaint().setFakeBoldText(true);
                    }
                    MyApplication.getInstance().setChannelTabSelIndex(tab.getPosition());

                    System.out.println("240826---onTabSelected " + tab.getPosition() + ":" + tabMySchoolList.get(tab.getPosition()).getDomain());
                    if (!tabMySchoolList.get(tab.getPosition()).getDomain().equals("9999")) {
                        MyApplication.getInstance().setGroupChoose(Integer.parseInt(tabMySchoolList.get(tab.getPosition()).getDomain()));
                        EventBus.getDefault().post("setactivity_changeDomain");
                    }
                    System.out.println("240830---isFromSelectDesiredChannel=" + isFromSelectDesiredChannel + ", isThroughCodeSelect=" + isThroughCodeSelect + "    domain= " + tabMySchoolList.get(tab.getPosition()).getDomain());
                    if (!isFromSelectDesiredChannel) {
                        if (isChange) {
                            return;
                        }
                        if (!isThroughCodeSelect) {
                            if (tabMySchoolList.get(tab.getPosition()).getDomain().equals("12")) {
                                if (MyApplication.getInstance().isLogin()) {
                                    Intent intent = new Intent(CompleteChannelActivity.this, CourseSelCenterContainerActivity.class);
                                    intent.putExtra("selecttab", 1);
                                    startActivity(intent);
                                    System.out.println("240830---频道切换到申专12");
                                }
                            }
                        }
                    }
                    // Reset after every selection, so a code-made selection suppresses the launch
                    // for that single event only.
                    isThroughCodeSelect = false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the normal text style on the tab being left.
                View view = tab.getCustomView();
                if (view != null) {
                    TextView t = view.findViewById(R.id.custab_text);
                    if (t != null) {
                        t.setTextAppearance(CompleteChannelActivity.this, R.style.htchannel_tab_normal);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        completechannel_tab.addOnTabSelectedListener(channelTabListener);
    }

    /**
     * 获取tab
     */
    private View getTabView(int position) {
        // Inflates a new tab view on each call and labels it with the channel name at the same
        // index, so position must be a valid index into tabMySchoolList.
        View v = LayoutInflater.from(this).inflate(R.layout.channel_tabbgitem, null);
        TextView custab_text = v.findViewById(R.id.custab_text);
        custab_text.setText(tabMySchoolList.get(position).getName());
        return v;
    }

    /**
     * All four clickable views route to this activity's onClick.
     */
    private void initClick() {
        completechannel_addlin.setOnClickListener(this);
        sy_search_rela.setOnClickListener(this);
        nologin_lin.setOnClickListener(this);
        sy_kefulin.setOnClickListener(this);
    }

    /**
     * Non-cancelable dialog. Agreeing dismisses it, records consent, then starts push, sets
     * LinkedME's privacy status, and initialises IM, crash reporting and the version check.
     * Disagreeing opens the second prompt while this dialog stays up.
     */
    private void showYinSiZhengCe() {
        YinSiDialog yinsiZhengceDialog = new YinSiDialog(CompleteChannelActivity.this).builder();
        View view = LayoutInflater.from(CompleteChannelActivity.this).inflate(R.layout.yinsizhengce_dialog, null);
        TextView zhengceContentView = (TextView) view.findViewById(R.id.zhengce_content);
        TextView butongyiView = (TextView) view.findViewById(R.id.zhengce_butongyi);
        TextView tongyiView = (TextView) view.findViewById(R.id.zhengce_tongyi);
        zhengceContentView.setText("欢迎使用“慧学堂”！我们非常重视您的个人信息和隐私保护。在您使用“慧学堂”服务之前，请仔细阅读《慧学堂隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
        // 创建一个 SpannableStringBuilder 对象，用于设置文本的样式、大小等
        SpannableStringBuilder textSpanBuilder = new SpannableStringBuilder("欢迎使用“慧学堂”！我们非常重视您的个人信息和隐私保护。在您使用“慧学堂”服务之前，请仔细阅读《慧学堂隐私政策》，我们将严格按照经您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");
        // 设置隐私政策部分为点击跳转链接
        int startIndex = 47;
        int endIndex = 56;
        System.out.println("startIndex: " + startIndex + ", endIndex:" + endIndex);
        // The span runs from offset 47 up to, but not including, 56, so these offsets must move
        // with any change to the wording. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // out of the link.
        textSpanBuilder.setSpan(new TextClick(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将 SpannableStringBuilder 设置到 TextView
        zhengceContentView.setMovementMethod(LinkMovementMethod.getInstance());
        // The LinkMovementMethod set before this is what routes touches to the span's onClick.
        zhengceContentView.setText(textSpanBuilder);
        //设置背景为透明
        zhengceContentView.setHighlightColor(Color.parseColor("#00000000"));

        yinsiZhengceDialog.setView(view);
        yinsiZhengceDialog.setCancelable(false);
        yinsiZhengceDialog.show();
        // 不同意
        butongyiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBaoHuTiShi();
            }
        });
        // 同意
        tongyiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意隐私协议
                yinsiZhengceDialog.disMiss();
                MyApplication.getInstance().setFirstYinSi();
                //同意后 开始初始化推送
                PushHelper.initPush(getApplicationContext());
                LinkedME.getInstance().setPrivacyStatus(true);
                //初始化IM
                TCIMInitMgr.init(getApplicationContext());
                //初始化bugly
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                //检查版本更新
                get_version(false);
            }
        });

    }

    /**
     * Second non-cancelable prompt, shown after a refusal. Its refuse button posts an event string
     * for other subscribers and leaves both dialogs up. Its other button dismisses only this
     * prompt, leaving the privacy dialog showing.
     */
    private void showBaoHuTiShi() {
        YinSiDialog baohuTishiDialog = new YinSiDialog(CompleteChannelActivity.this).builder();
        View view = LayoutInflater.from(CompleteChannelActivity.this).inflate(R.layout.baohutishi_dialog, null);
        TextView butongyiView = (TextView) view.findViewById(R.id.baohu_butongyi);
        TextView zaixxView = (TextView) view.findViewById(R.id.baohu_zaixx);

        baohuTishiDialog.setView(view);
        baohuTishiDialog.setCancelable(false);
        baohuTishiDialog.show();
        butongyiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("djy_butongyi_bingtuichu");

            }
        });
        zaixxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baohuTishiDialog.disMiss();

            }
        });

    }

    /**
     * The add button opens the channel editor for a result, passing both lists and the selected
     * tab position; the lists are ArrayLists, so the Serializable cast holds. Customer service and
     * search need login and otherwise open the login screen. Search carries the current hint text.
     * The login prompt opens the login screen flagged as coming from this page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.completechannel_addlin:
                Intent toSelectDesiredAct = new Intent(CompleteChannelActivity.this, SelectDesiredChannelActivity.class);
                if (tabMySchoolList != null) {
                    toSelectDesiredAct.putExtra("tabMySchoolList", (Serializable) tabMySchoolList);
                }
                if (tabBxSchoolList != null) {
                    toSelectDesiredAct.putExtra("tabBxSchoolList", (Serializable) tabBxSchoolList);
                }
                toSelectDesiredAct.putExtra("selectedTabPos", completechannel_tab.getSelectedTabPosition());
                startActivityForResult(toSelectDesiredAct, REQUEST_SELECTDESIREDCHANNEL);
                break;
            case R.id.nologin_lin:
                Intent toLoginAct = new Intent(CompleteChannelActivity.this, CommonLoginActivity.class);
                toLoginAct.putExtra("loginJumpFromSpecial", true);
                startActivity(toLoginAct);
                break;
            case R.id.sy_kefulin:
                if (MyApplication.getInstance().isLogin()) {
                    Intent intent = new Intent(CompleteChannelActivity.this, RobotWelcomeActivity.class);
                    intent.putExtra("isShowClose", true);
                    startActivity(intent);
                } else {
                    Intent toLoginAct1 = new Intent(CompleteChannelActivity.this, CommonLoginActivity.class);
                    startActivity(toLoginAct1);
                }
                break;
            case R.id.sy_search_rela:
                if (MyApplication.getInstance().isLogin()) {
                    String syRecommend = sy_upmarqtv.getText().toString();
                    Intent intent = new Intent(CompleteChannelActivity.this, SySearchActivity.class);
                    intent.putExtra("syRecommend", syRecommend);
                    startActivity(intent);
                } else {
                    Intent toLoginAct1 = new Intent(CompleteChannelActivity.this, CommonLoginActivity.class);
                    startActivity(toLoginAct1);
                }
                break;
        }
    }

    /**
     * The condition reads as: a login flagged as successful, or neither logged in nor holding a
     * token. Then the header reloads, and both success flags are cleared so the next resume does
     * not repeat this. A login-state event is posted, and the study-tab event only in the
     * login-success case.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (MyApplication.getInstance().getDjycommonLoginSuc() || MyApplication.getInstance().getCommonLoginSuc()
                || !MyApplication.getInstance().isLogin() && MyApplication.getInstance().getAccess_token() == null) {
            if (MyApplication.getInstance().getDjycommonLoginSuc() || MyApplication.getInstance().getCommonLoginSuc()) {
                EventBus.getDefault().post("isclick_study_tab_loginsuc");
            }
            System.out.println("240410---onResu---1 initData");
            initData();

            MyApplication.getInstance().setDjycommonLoginSuc(false);
            MyApplication.getInstance().setCommonLoginSuc(false);

            //通知登录状态改变
            EventBus.getDefault().post("TKLS_LOGINSTATE_CHANGE");
        }
        // Restarts the hint refresh after onStop tore it down. The first run is immediate, then it
        // repeats every 3000 ms on the Timer's own thread.
        if (timer == null || task == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    getRecommendContent();
                }
            };
            timer.schedule(task, 0, 3000);
        }

        // After delayJumpTime, clears a recorded lecture-set or face-teach resume class, so a
        // later creation of this screen does not jump again.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                String endResumeClass1 = MyApplication.getInstance().getEndResumeClass();
                System.out.println("240820---CompleteChannelActivity onresume: " + endResumeClass1);
                if (endResumeClass1.equals(LectureSetNewActivity.class.getSimpleName())) {
                    MyApplication.getInstance().setEndResumeClass("");
                } else if (endResumeClass1.equals(FaceTeachDetailActivity.class.getSimpleName())) {
                    MyApplication.getInstance().setEndResumeClass("");
                }

            }
        }, delayJumpTime);
    }


    /**
     * Unregisters from EventBus, then clears the static handle only if it still refers to this
     * instance, so destroying an older instance cannot wipe a newer one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCompleteChannelActivity == this) {
            mCompleteChannelActivity = null;
        }
        if (upgradePromptHelper != null) {
            upgradePromptHelper = null;
        }
    }

    /**
     * Stops the refresh loop whenever the screen leaves view. Nulling both lets onResume build a
     * new pair, since a cancelled Timer cannot be scheduled again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null && task != null) {
            timer.cancel();
            timer = null;
            task.cancel();
            task = null;
        }
    }

    /**
     * Acts only on an OK result from the channel editor that reports a change. The new choices are
     * saved before the fetch so that getFindAppChannel sends them. The editor flag is raised to
     * keep onTabSelected quiet during the rebuild, and "lecdetail_login" is posted. The returned
     * index, 0 when absent, decides in initTabLayout whether the saved tab is restored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECTDESIREDCHANNEL && resultCode == RESULT_OK) {
            if (data != null && data.getBooleanExtra("isChange", false)) {
                isFromSelectDesiredChannel = true;
                String desiredMyChannel = data.getStringExtra("desiredMy");
                String desiredBxChannel = data.getStringExtra("desiredBx");
                int selectedIndex = data.getIntExtra("selectedIndex", 0);
                MyApplication.getInstance().setDesiredMyChannel(desiredMyChannel);
                MyApplication.getInstance().setDesiredBxChannel(desiredBxChannel);
                System.out.println("240830--- onActivityResult我的频道: " + desiredMyChannel.toString());
                System.out.println("240830--- onActivityResult备选频道: " + desiredBxChannel.toString());
                System.out.println("240830--- onActivityResult选中的: " + selectedIndex);

                EventBus.getDefault().post("lecdetail_login");
                try {
                    getFindAppChannel(true, selectedIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards request code 7, and no other, to the current permission helper if one was created.
     */
    public void onTabActivityResult(int requestCode) {
        if (requestCode == 7) {
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }
    }

    /**
     * Passes every permission result to the most recent helper; results that arrive before any
     * helper exists are dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each call replaces the helper with one for the read-storage model, built on getParent().
     * getParent() is the containing activity when this one is embedded and null otherwise. If the
     * permission is already granted, installation proceeds at once through the upgrade helper;
     * otherwise a request is started.
     */
    private void runOpenPermission() {
        mPermissionHelper = new PermissionHelper(this.getParent(), mInstallPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.installClick();
        } else {
            mPermissionHelper.applyPermissions("CompleteChannelActivity");
        }
    }

    /**
     * Same flow as runOpenPermission but with the write-storage model. A granted permission goes
     * straight to the upgrade helper's download.
     */
    private void runPermission() {
        mPermissionHelper = new PermissionHelper(this.getParent(), mDownLoadPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.downloadClick();
        } else {
            mPermissionHelper.applyPermissions("CompleteChannelActivity");
        }
    }

}
