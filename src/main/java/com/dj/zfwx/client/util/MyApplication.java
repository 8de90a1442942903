/*
 * Acts as the process-wide application object. It installs a crash handler that reports the crash
 * and then restarts the app. During onCreate it starts the image loaders, database and third-party
 * SDKs, gating some of them on recorded privacy consent. It also exposes a large set of getters
 * and setters for user and screen state. Most persistent values live in the private
 * SharedPreferences file zfwx_setting, with a few smaller files for category, voice, update,
 * refresh and flag settings. Other values are plain fields that last only while the process lives.
 * Many keys are prefixed with the stored account, so setLoginNameAndPwd decides whose lists, role,
 * bindings and flags later calls see.
 */
package com.dj.zfwx.client.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import base.startup.AppInit;
import base.startup.BaseApplication;

import com.dj.zfwx.client.activity.dianxiaoli.bean.DXLSplashBean;
import com.dj.zfwx.client.activity.djyunshouye.bean.NewNewShouYeBean;
import com.dj.zfwx.client.activity.djyunshouye.util.SharedPreferencesHelper;
import com.dj.zfwx.client.activity.face.activity.MiddleActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ArticleSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ClassSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.LectureSearchBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ModelSearchBean;
import com.dj.zfwx.client.activity.live_new.logic.TCIMInitMgr;
import com.dj.zfwx.client.activity.market.event.LoginEvent;
import com.dj.zfwx.client.activity.taoxiaowa.TXWSplashBean;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.MySyntherizer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.microquation.linkedme.android.LinkedME;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.umeng.commonsdk.UMConfigure;

import app.api.SystemManager;
import app.callback.ApiClient;
import app.callback.ResponseCallback;
import app.push.PushHelper;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * The lint suppression covers the SimpleDateFormat objects built without a Locale in
 * getLoginBinded and getWechatLoginBinded.
 */
@SuppressLint("SimpleDateFormat")
public final class MyApplication extends BaseApplication {

    /**
     * Log tag for every Log call in this class, including the crash report written by
     * restartHandler.
     */
    private final static String TAG = "MyApplication";

    /**
     * In-memory login flag that starts false in every new process and is set by setIsLogin or
     * saveToSetLogin. getCourseBuy, setCourseBuy, setOrderIds and getOrderIds add the account to
     * their keys only while it is true, so the same call reads a different key before and after
     * login.
     */
    private boolean isLogin = false;

    /**
     * 单例
     */
    public static MyApplication instance = null;

    /**
     * Held only in memory; setUserName and getUserName are the only accessors, and nothing here
     * restores it after a process restart.
     */
    private String userName;

    /**
     * 真实名称
     */
    private String realname;

    /**
     * 会员ID
     */
    private String member_id;

    /**
     * 昵称ID
     */
    private String nicknameId;

    /**
     * 从通知跳转标志
     */
    private boolean isFromNotify = false;

    /**
     * 会员类型，最多3个
     */
    private int[] memType = {-1, -1, -1};

    /**
     * 课程页面是否需要刷新
     */
    private boolean isCoursePopRefresh = false;

    /**
     * Stays -1 until setStartLogin stores a start mode; kept only in memory.
     */
    private int startLogin = -1;

    /**
     * 用户角色
     */
    public String tmpRole;

    /**
     * Plain in-memory int with no default other than 0, written only through setIslisrea.
     */
    private int islisrea;

    /**
     * In-memory flag read and written through getChoose and setChoose; it is false in each new
     * process.
     */
    private boolean choose;
    /**
     * Invite code, live image and head image are kept only in memory. setHeadUrl writes
     * user_head_img even though its parameter is named live_user_img.
     */
    private String inviteCode;
    private String live_user_img;
    private String user_head_img;
    /**
     * Speech synthesizer handed in through setTts; this class never creates it, so getTts returns
     * null until a caller sets one.
     */
    private SpeechSynthesizer mTts;
    /**
     * Synthesizer wrapper stored by setMySyntherizer and returned as-is by getMySyntherizer.
     */
    private MySyntherizer syntherizer;
    /**
     * Public image size fields start at -1. Nothing in this class assigns them beyond their
     * initial values, so other code reads and writes them directly.
     */
    public int IMGVIEW_WIDTH = -1;
    public int IMGVIEW_HEIGHT = -1;
    /**
     * Public field starting at 2 that callers read and write directly; this class never changes
     * it.
     */
    public int IMG_TYPE = 2;
    /**
     * Stays -1 until setOrganization is called; getOrganization returns the raw value.
     */
    private int isOrganization = -1;
    /**
     * Search keyword kept only in memory through saveKeyWord and getKeyWord; it starts empty in
     * each process.
     */
    private String sySearchKeyWord = "";
    /**
     * Grows through saveHaveshowedIndexpop as ids each followed by an underscore; it is lost when
     * the process ends.
     */
    private String haveshowedIndexpop = "";

    /**
     * The framework calls this once per process, before onCreate, to attach the base context and
     * run AppInit.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Field initializers run while the object is constructed, before the framework calls
        // attachBaseContext, so on the first call isFirstLaunch is already true. This branch moves
        // AppInit.init onto a new thread so attaching does not wait for it.
        if(isFirstLaunch){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared on the worker thread, so a second call that arrives
                    // before the thread runs would start AppInit again.
                    isFirstLaunch = false;
                    AppInit.init(getApplicationContext());
                }
            }).start();
        }else {
            // Reached only if attachBaseContext runs again after the first launch; here
            // AppInit.init runs synchronously on the calling thread.
            isFirstLaunch = false;
            AppInit.init(getApplicationContext());
        }
    }

    /**
     * Declared after attachBaseContext, but as an instance field it is already true when the
     * constructor returns.
     */
    private boolean isFirstLaunch=true;

    /**
     * NotificationChannel exists only on API 26 and later, so onCreate calls this only behind its
     * SDK version check. Creating a channel whose id already exists does not reset the user's
     * settings for it.
     */
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * The constructor publishes the object as the static instance before any lifecycle callback.
     * It then replaces the default uncaught-exception handler for every thread in the process.
     */
    public MyApplication() {
        super();
        instance = this;
        /*全局捕获未处理的异常：上报错误信息后重启应用*/
        Thread.UncaughtExceptionHandler handler = restartHandler;
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * Builds a one-line crash report, hands it to SystemManager.postQuestion with type 1 and no-op
     * callbacks, then restarts the app and kills the process. The report-building steps sit inside
     * try so that any failure there still reaches restartApp and finishProgram.
     */
    public Thread.UncaughtExceptionHandler restartHandler =  new Thread.UncaughtExceptionHandler(){
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            try {
                ex.printStackTrace();
                String message = ex.getMessage();

                // Some throwables carry no message. If both calls return null, the later
                // concatenation turns the value into the text null rather than failing.
                if (message == null) {
                    message = ex.getLocalizedMessage();
                }
                StackTraceElement[] stackArray = null;
                // The cause's stack is preferred when a cause exists, because a wrapped
                // exception's own frames usually point at the wrapping code. Otherwise the
                // throwable's own frames are used.
                if (ex.getCause() != null && ex.getCause().getStackTrace() != null) {
                    stackArray = ex.getCause().getStackTrace();
                } else if (ex.getStackTrace() != null) {
                    stackArray = ex.getStackTrace();
                }

                // Each frame is appended on its own line after the message, so the text grows with
                // stack depth before it is cut to 800 characters.
                if (stackArray != null) {
                    StackTraceElement element;
                    for (StackTraceElement stackTraceElement : stackArray) {
                        element = stackTraceElement;
                        try {
                            message = message + "\n" + element.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // getPackageInfo can throw NameNotFoundException. That is caught by the outer
                // catch, which skips the report but still restarts.
                String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                // getLoginNameAndPwd always returns a two-element array, so index 0 is safe. It
                // holds null when no account is stored, which prints as null in the report.
                String username = getLoginNameAndPwd()[0];
                String submit_msg = "uncaughtException" + "  Phone_Model = "
                        + android.os.Build.MODEL + "  versionName = "
                        + versionName + "  username = " + username
                        + "  next msg = " + message;

                // The report is cut to its first 800 characters. With a long stack, the later
                // frames are dropped and the header with model, version and user is kept.
                if (submit_msg.length() > 800) {
                    submit_msg = submit_msg.substring(0, 800);
                }

                Log.e(TAG, submit_msg);
                // The request is started and then the process is killed a few lines later, and
                // both callbacks are empty, so nothing here waits for or checks the result.
                new SystemManager().postQuestion(1, submit_msg, null, null, null, new ResponseCallback() {

                    @Override
                    public void handleResponse(JSONObject response) {
                    }

                    @Override
                    public void handleError(int errorID) {
                    }
                }, false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the report step threw: the restart activity is started first,
            // then finishProgram ends this process.
            restartApp();
            finishProgram();
        }
    };

    /**
     * Returns the object set in the constructor; it is null only before the framework has built
     * the application.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 是否运行在主进程
     */
    private boolean shouldInit() {
        // Matches the current pid against the running process list and returns true only when that
        // process's name equals the package name, meaning this is the main process and not a
        // service process.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭程序
     */
    public void finishProgram() {
        // Kills the current process at once without running any further lifecycle callbacks; code
        // after a call to this does not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 重启APP
     */
    public void restartApp() {
        try {
            Intent intent = new Intent();
            // The target is named by an explicit package and class instead of a class literal, so
            // the intent resolves even though UpdateActivity is not referenced here.
            intent.setComponent(new ComponentName("com.dj.zfwx.client.activity", "com.dj.zfwx.client.activity.UpdateActivity"));
            // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on the
            // application context, not on an Activity. Without it the platform throws, and the
            // catch below would swallow the restart.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // JUMPCODE 1 is the only extra passed, so the started activity can tell a crash
            // restart from a normal launch.
            intent.putExtra("JUMPCODE", 1);

            startActivity(intent);
        } catch (Throwable t) {//捕捉所有 Throwable error and exception
            Log.e(TAG, "t = " + t);
            t.printStackTrace();
        }
    }

    /**
     * Clears the stored log session id. The next getLogSessionId call then finds an empty value
     * and stores a freshly generated one.
     */
    public void cancelLogSessionId() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("system_android_sessionid", "");
        e.commit();
    }

    /**
     * Clears the current account's message list by setting its count to 0 and removing the stored
     * entries. getMessageList reads only up to the count, so a zero count hides every entry even
     * if a key is left behind.
     */
    public void deleteAllMessage() {
        Vector<String> messageVector = this.getMessageList();

        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();

        String account = sharedPrf.getString("account", null);
        // With no account stored, the key prefix is the text null, so messages saved without an
        // account share that one list.
        e.putInt(account + "messageVector_size", 0);

        int size = messageVector.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(messageVector.get(i))
                    && messageVector.get(i).trim().length() > 0) {
                e.remove(account + "messageVector_" + String.valueOf(i));
            }
        }
        e.commit();
    }

    /**
     * messageCount indexes the newest-first list returned by getMessageList, not the stored slot.
     * An index outside the list makes Vector.remove throw ArrayIndexOutOfBoundsException before
     * anything is written.
     */
    public void deleteMessage(int messageCount) {
        Vector<String> messageVector = this.getMessageList();
        // Removing the entry first means the rewrite loop below stores one fewer item, and the
        // count written next already reflects the removal.
        messageVector.remove(messageCount);

        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();

        int size = messageVector.size();
        String account = sharedPrf.getString("account", null);
        e.putInt(account + "messageVector_size", size);
        int reverreIndex = 0;
        // Stored slot i takes list element size-i-1, which turns the newest-first list back into
        // oldest-first storage. Example: stored [A,B,C] reads as [C,B,A]; deleting index 0 leaves
        // [B,A], so slot 0 gets A and slot 1 gets B. Old slot 2 still exists but lies beyond the
        // new count of 2.
        for (int i = 0; i < size; i++) {
            reverreIndex = size - i - 1;
            if (!TextUtils
                    .isEmpty(messageVector.get(reverreIndex))
                    && messageVector.get(reverreIndex).trim().length() > 0) {
                e.remove(account + "messageVector_" + String.valueOf(i));
                e.putString(
                        account + "messageVector_" + String.valueOf(i),
                        messageVector.get(reverreIndex).trim());
            }
        }
        e.commit();
    }

    public String getAccess_token() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString("Jsession_token", null);
    }

    public String getAccountId() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);

        return sharedPrf.getString("account_id", null);
    }

    public int getAppAnswerCount() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getInt("answer_count", 0);
    }

    public boolean getAppAnswerFirst() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);

        return sharedPrf.getBoolean("is_first", false);
    }

    public String getAppHomeName() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);

        return sharedPrf.getString("home_name", "");
    }

    /**
     * 如果未找到该值，设置并返回该值
     */
    public String getAppId() {
        // Generates a 32-character hex UUID on every call but saves it only when no id is stored
        // yet. From then on the stored id is returned, so the value stays the same across launches
        // until app data is cleared.
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String appID = UUID.randomUUID().toString().replaceAll("-", "");
        if (sharedPrf.getString("system_android_appid", "").length() == 0) {
            Editor e = sharedPrf.edit();
            e.putString("system_android_appid", appID);
            e.commit();
        }
        return sharedPrf.getString("system_android_appid", appID);
    }

    public boolean getAppLinkIsStartStatus() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("APP_LINK_IS_DEFAULT_STATUS", false);
    }

    public boolean getAppLinkStatus() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("APP_LINK_DEFAULT_STATUS", false);
    }

    public boolean getAppLogoutStatus() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("APP_LOGOUT", false);
    }

    public boolean getAutoSpeak() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("auto_speak", true);
    }

    public String getBaiduPushChannelId() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString("Baidu_push_channelid", null);
    }

    public String getHeadUrl() {
        return user_head_img;
    }

    public String getCatgoryClassicSet(String classify) {
        SharedPreferences sharedPrf = this.getSharedPreferences(
                "CATGORY_SETTING", Context.MODE_PRIVATE);
        return sharedPrf.getString(classify, "司法");
    }

    public int getChannelTabSelIndex() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getInt("channel_tab_sel_index", -1);
    }

    /**
     * Key is courseid plus the account while isLogin is true, or plain courseid otherwise. It
     * returns -1 when nothing was saved under that key.
     */
    public long getCourseBuy() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE);
        return sharedPrf.getLong("courseid" + (isLogin ? sharedPrf.getString("account", "") : ""), -1L);
    }

    public String getDesiredBxChannel() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString("desired_bxchannel", "");
    }

    public String getDesiredMyChannel() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString("desired_mychannel", "");
    }

    public String getDsBrowse(String mlid) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString(mlid, "ds_noBrowse");
    }

    public String getEndResumeClass() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString("pref_end_resume_class", "");
    }

    public String getEndResumelFaceTeachId() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString("pref_end_resume_faceteach_id", "");
    }

    public String getEndResumelecId() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString("pref_end_resume_lecture_id", "");
    }

    /**
     * Reads the current account's feedback entries in stored order, oldest first, which is the
     * opposite of getMessageList. Missing slots come back as empty strings instead of being
     * skipped.
     */
    public Vector<String> getFeedBackList() {
        Vector<String> fbVector = new Vector<String>();
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        int size = sharedPrf.getInt(sharedPrf.getString("account", null) + "fbVector_size", 0);
        for (int i = 0; i < size; i++) {
            fbVector.add(sharedPrf.getString(sharedPrf.getString("account", null) + "fbVector_" + i, ""));
        }
        return fbVector;
    }

    public boolean getIsCourseDomainRefresh() {
        return isCoursePopRefresh;
    }

    public void setIsFromCgdk(Boolean bln) {
        isfromCgdk = bln;
    }

    public boolean getIsFromCgdk() {
        return isfromCgdk;
    }

    public boolean getIsFromH5Linked() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("is_from_h5_linked", false);
    }

    public void setIsFromH5Linked(boolean isfrom) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("is_from_h5_linked", isfrom);
        e.commit();
    }


    private int numAll;
    private int toStudyNum;
    private boolean toStudyAll;
    private boolean toStudyBegin;

    public boolean getToStudyBegin() {
        return toStudyBegin;
    }


    public void setToStudyBegin(boolean toStudyBegin) {
        this.toStudyBegin = toStudyBegin;
    }


    public boolean getToStudyAll() {
        return toStudyAll;
    }

    public void setToStudyAll(boolean toStudyAll) {
        this.toStudyAll = toStudyAll;
    }

    public int getNumAll() {
        return numAll;
    }

    public void setNumAll(int numAll) {
        this.numAll = numAll;
    }

    public int getToStudyNum() {
        return toStudyNum;
    }

    public void setToStudyNum(int toStudyNum) {
        this.toStudyNum = toStudyNum;
    }

    public boolean getIsFromOfflineMsgJump() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("is_from_OfflineMsgJump", false);
    }

    public void setIsFromOfflineMsgJump(boolean isfrom) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("is_from_OfflineMsgJump", isfrom);
        e.commit();
    }

    public boolean getIsLmMember() {
        return isLmMember;
    }

    public boolean getIsMoRenXueYuan() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("is_moren_xueyuan_zhuye", true);
    }

    private boolean isLmMember = false;

    /**
     * Returns false when no account is stored. Otherwise it returns true when the account's key
     * holds any non-empty string, which setResAccount writes as "true".
     */
    public boolean getIsResAccount() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String account = sharedPrf.getString("account", null);
        if (account == null || account.length() < 1) {
            return false;
        }
        String isOpenRes = sharedPrf.getString("system_account_isopenres_n|"
                + account, "");
        if (isOpenRes.length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setResAccount(String account) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("system_account_isopenres_n|" + account, "true");
        e.commit();
    }

    public boolean getIsSendMsg() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("system_send_message", true);
    }

    public void setIsSendMsg(boolean isSend) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("system_send_message", isSend);
        e.commit();
    }

    /**
     * Each update version has its own flag key, made of system_start_update followed by the
     * version string, and it reads false until setIsUpdate(String) runs for that version.
     */
    public boolean getIsUpdate(String up_version) {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPf.getBoolean("system_start_update" + up_version, false);
    }

    /**
     * Writes two keys: the flag for this version, and the version itself under the bare
     * system_start_update key. setIsUpdate(boolean) later uses that saved version to find the
     * flag.
     */
    public void setIsUpdate(String up_version) {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPf.edit();
        e.putBoolean("system_start_update" + up_version, true);
        e.putString("system_start_update", up_version);
        e.commit();
    }

    /**
     * Changes only the flag of the version last saved by setIsUpdate(String). Before any version
     * has been saved it writes nothing.
     */
    public void setIsUpdate(boolean isUpdate) {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPf.edit();
        String tempVersion = sharedPf.getString("system_start_update", null);
        if (tempVersion != null) {
            e.putBoolean("system_start_update" + tempVersion, isUpdate);
            e.commit();
        }
    }

    public boolean getIsWindowShow() {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPf.getBoolean("system_show_window", false);
    }

    /**
     * Passing true clears the stored id first, so a new 32-character hex id is generated and
     * saved. With false, an existing id is returned unchanged and a new one is made only if none
     * is stored.
     */
    public String getLogSessionId(boolean isLogout) {
        if (isLogout) {
            cancelLogSessionId();
        }
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);

        String logSessionID = UUID.randomUUID().toString().replaceAll("-", "");
        if (sharedPrf.getString("system_android_sessionid", "").length() == 0) {
            Editor e = sharedPrf.edit();
            e.putString("system_android_sessionid", logSessionID);
            e.commit();
        }
        return sharedPrf.getString("system_android_sessionid", logSessionID);
    }

    /**
     * Selector 0 of getPrefNameByParam names the token key; selectors 1 and 2 are used for the
     * expiry time and the uid throughout this class. It returns null when no account is stored or
     * nothing was saved for that bind type.
     */
    public String getLoginBindToken(int bindType) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String uidAccount = sharedPrf.getString("account", null);
        if (uidAccount != null) {
            String prefName = AndroidUtil.getPrefNameByParam(0, bindType);
            return sharedPrf.getString(prefName + uidAccount, null);
        } else {
            return null;
        }
    }

    public String getLoginBindUID(int bindType) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String uidAccount = sharedPrf.getString("account", null);
        if (uidAccount != null) {
            String prefName = AndroidUtil.getPrefNameByParam(2, bindType);
            return sharedPrf.getString(prefName + uidAccount, null);
        } else {
            return null;
        }
    }

    /**
     * 第三方登录账号是否已绑定且在有效期内
     *
     * @param bindType 绑定类型
     */
    public boolean getLoginBinded(int bindType) {
        // Requires a stored token and an expiry time not earlier than now. The time is stored as a
        // 14-digit yyyyMMddHHmmss number, whose numeric order matches time order because its
        // fields run from year down to second. A missing time reads as 0, so it never counts as
        // valid.
        boolean result = false;
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String uidAccount = sharedPrf.getString("account", null);
        if (uidAccount != null) {
            String prefNameToken = AndroidUtil.getPrefNameByParam(0, bindType);
            String prefNameTime = AndroidUtil.getPrefNameByParam(1, bindType);
            String tkVal = sharedPrf.getString(prefNameToken + uidAccount, null);
            long timeVal = sharedPrf.getLong(prefNameTime + uidAccount, 0);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            String currDateStr = formatter.format(new Date());
            long currDateLng = Long.parseLong(currDateStr);
            if (tkVal != null && timeVal >= currDateLng) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Always returns a two-element array of account and password; either element is null when
     * nothing was stored.
     */
    public String[] getLoginNameAndPwd() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String[] namePwd = {sharedPrf.getString("account", null),
                sharedPrf.getString("password", null)};
        return namePwd;
    }

    /**
     * Reads APP_LINK_STATUS, which is separate from the APP_LINK_DEFAULT_STATUS key behind
     * getAppLinkStatus; setLoginStatus writes this one.
     */
    public boolean getLoginStatus() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("APP_LINK_STATUS", false);
    }

    /**
     * 获取会员类型
     */
    public int[] getMemType() {
        // Returns the field's own three-element array, not a copy, so a caller that changes an
        // element changes the stored member types.
        return memType;
    }

    public String getMemberId() {
        return member_id;
    }

    /**
     * Walks the stored slots from the highest index down, so the newest message comes first. Slots
     * holding an empty string are skipped, so list positions can differ from stored slot numbers.
     */
    public Vector<String> getMessageList() {
        Vector<String> messageVector = new Vector<String>();
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);

        String account = sharedPrf.getString("account", null);
        int size = sharedPrf.getInt(account + "messageVector_size", 0);
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--) {
                String message = sharedPrf.getString(
                        account + "messageVector_" + String.valueOf(i), "");
                if (message.length() > 0) {
                    messageVector.add(message);
                }
            }
        }
        return messageVector;
    }

    /**
     * Null or empty messages are ignored. Otherwise the message goes into the slot at the old
     * count, and the count rises by one: with a count of 2, the message lands in slot 2 and the
     * count becomes 3.
     */
    public void saveMessageToList(String message) {
        if (message != null && message.length() >= 1) {
            SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                    Context.MODE_PRIVATE);
            Editor e = sharedPrf.edit();
            String account = sharedPrf.getString("account", null);
            int size = sharedPrf.getInt(account + "messageVector_size", 0) + 1;
            e.putInt(account + "messageVector_size", size);
            int index = size - 1;
            e.remove(account + "messageVector_" + String.valueOf(index));
            e.putString(account + "messageVector_" + String.valueOf(index), message);
            e.commit();
        }
    }

    /**
     * Returns the stored count, which can be larger than getMessageList's size because that method
     * skips empty slots.
     */
    public int getSizeOfMessageList() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getInt(sharedPrf.getString("account", null) + "messageVector_size", 0);
    }

    /**
     * Same append scheme as saveMessageToList, but for the feedback keys: null or empty feedback
     * is ignored, and the new entry takes the slot at the old count.
     */
    public void saveFeedBackList(String feedback) {
        if (feedback != null && feedback.length() >= 1) {
            SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                    Context.MODE_PRIVATE);
            Editor e = sharedPrf.edit();
            int size = sharedPrf.getInt(sharedPrf.getString("account", null) + "fbVector_size", 0) + 1;
            e.putInt(sharedPrf.getString("account", null) + "fbVector_size", size);
            String account = sharedPrf.getString("account", null);
            int index = size - 1;
            e.remove(account + "fbVector_" + String.valueOf(index));
            e.putString(sharedPrf.getString("account", null) + "fbVector_" + String.valueOf(index), feedback);
            e.commit();
        }
    }

    public MySyntherizer getMySyntherizer() {
        return syntherizer;
    }

    /**
     * 获取真实姓名
     */
    public String getRealname() {
        return realname;
    }

    /**
     * Every call resets the resource configuration to a default Configuration before returning it.
     * setToDefaults sets the font scale to 1, so text size does not follow the system font
     * setting.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 获取角色
     */
    public String getRole() {
        // Looks up the role under the account followed by user_permission. With no account, the
        // key is just user_permission, and the method returns null when no role was saved.
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE);
        String userAccount = sharedPres.getString("account", "");

        String role = sharedPres.getString(userAccount + "user_permission", null);
        return role;
    }

    public boolean getCommonLoginSuc() {
        return commonLoginSuc;
    }

    public boolean getfromTkBuySucQtk(){
        return fromTkBuySucQtk;
    }
    public boolean getIsAlertPlay() {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPf.getBoolean("system_alert_play", true);
    }

    /**
     * Uses its own preferences file, so clearing zfwx_setting leaves this new-version flag
     * untouched.
     */
    public boolean getHaveNewVersion() {
        SharedPreferences sharedPrf = this.getSharedPreferences("system_update_title",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("system_update", false);
    }

    public void setHaveNewVersion(boolean hasNew) {
        SharedPreferences sharedPrf = this.getSharedPreferences("system_update_title",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("system_update", hasNew);
        e.commit();
    }

    public int getStartLogin() {
        return startLogin;
    }

    public String getKeyWord() {
        return sySearchKeyWord;
    }

    public void saveKeyWord(String sySearchKeyWord) {
        this.sySearchKeyWord = sySearchKeyWord;
    }

    public String getSzzjIdentity() {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPf.getString("pref_szzj_identity", "");
    }

    public String getSzzjWxId() {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPf.getString("pref_szzj_wxid", "");
    }

    public void setSzzjIdentity(String identity) {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPf.edit();
        e.putString("pref_szzj_identity", identity);
        e.commit();
    }

    public void setSzzjWxId(String wxId) {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPf.edit();
        e.putString("pref_szzj_wxid", wxId);
        e.commit();
    }

    public boolean getVocieRedClick() {
        return isClick;
    }

    public String getTmpRole() {
        return tmpRole;
    }

    public void setTmpRole(String tmpRole) {
        this.tmpRole = tmpRole;
    }

    public SpeechSynthesizer getTts() {
        return mTts;
    }

    public void setTts(SpeechSynthesizer mTts) {
        this.mTts = mTts;
    }

    public String getUmengCommonDeviceToken() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString("Umeng_push_common_devicetoken", null);
    }

    public String getUmengPushDeviceId() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString("Umeng_push_channelid", null);
    }

    public String getUpdateDesc() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString("system_start_update_desc", null);
    }

    public void setUmengCommonDeviceToken(String token) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("Umeng_push_common_devicetoken", token);
        e.commit();
    }

    public void setUmengPushChannelId(String channelId) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("Umeng_push_channelid", channelId);
        e.commit();
    }

    public void setUpdateDesc(String desc) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("system_start_update_desc", desc);
        e.commit();
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Stored in a separate VOICE_RED_NUM file and defaults to 0.
     */
    public int getVoiceRedNum() {
        SharedPreferences shardPerf = this.getSharedPreferences("VOICE_RED_NUM",Context.MODE_PRIVATE);
        return shardPerf.getInt("voice_rednum",0);
    }

    public void setVoiceRedNum(int voiceRedNum) {
        SharedPreferences shardPerf = this.getSharedPreferences("VOICE_RED_NUM",Context.MODE_PRIVATE);
        Editor editor = shardPerf.edit();
        editor.putInt("voice_rednum",voiceRedNum);
        editor.commit();
    }

    public String getVoiceSet(String key) {
        SharedPreferences shardPrf = this.getSharedPreferences(
                "VOICE_VOICE_SETTING", Context.MODE_PRIVATE);
        return shardPrf.getString(key, "0");
    }

    /**
     * 获取微信登录帐号是否在有效期内
     */
    public boolean getWechatLoginBinded() {
        // Uses bind type 2 and, unlike getLoginBinded, requires a non-blank uid instead of a
        // token. The expiry time must still be no earlier than now in the same 14-digit
        // yyyyMMddHHmmss form.
        boolean result = false;
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String uidAccount = sharedPrf.getString("account", null);
        if (uidAccount != null) {
            String prefNameToken = AndroidUtil.getPrefNameByParam(0, 2);
            String prefNameTime = AndroidUtil.getPrefNameByParam(1, 2);
            String prefNameUID = AndroidUtil.getPrefNameByParam(2, 2);
            String tkVal = sharedPrf.getString(prefNameToken + uidAccount, null);
            long timeVal = sharedPrf.getLong(prefNameTime + uidAccount, 0);
            String uidVal = sharedPrf.getString(prefNameUID + uidAccount, null);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            String currDateStr = formatter.format(new Date());
            long currDateLng = Long.parseLong(currDateStr);
            if (uidVal != null
                    && !uidVal.trim().equals("") && timeVal >= currDateLng) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isAutoLogin() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("autologin", false);
    }

    public boolean isFirstStudyRole() {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPres.getBoolean("studyrole", true);
    }

    public void setFirstStudyRole() {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPres.edit();
        e.putBoolean("studyrole", false);
        e.commit();
    }

    public boolean isFirstYinSi() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("YinSiZhengCe", true);
    }

    public void setFirstYinSi() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("YinSiZhengCe", false);
        e.commit();
    }

    public boolean isFromNotify() {
        return isFromNotify;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Each getLoginNameAndPwd call reads the preferences again. isLogin becomes true only when
     * both account and password are non-empty, and this method never sets it back to false.
     */
    public void saveToSetLogin() {
        if (getLoginNameAndPwd() != null && getLoginNameAndPwd()[0] != null && getLoginNameAndPwd()[1] != null
                && getLoginNameAndPwd()[0].length() > 0 && getLoginNameAndPwd()[1].length() > 0) {
            isLogin = true;
        }
    }

    public boolean isWelcomeShow() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean("Welcome", true);
    }

    public void welcomeShowed() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("Welcome", false);
        e.commit();
    }

    /**
     * Null or empty lists are not written, so the previous JSON stays in place.
     */
    public void saveAppschool(List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> appschoollist) {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);
        Editor editor = sharedPrf.edit();

        if (appschoollist != null && appschoollist.size() > 0) {
            editor.putString("appschool_str", new Gson().toJson(appschoollist));
            editor.commit();
        }
    }
    /**
     * Keeps the list only in memory, in appschoollist1; nothing persists it and nothing here reads
     * it back.
     */
    public void saveAppschoolNew(List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> appschoollist) {
        appschoollist1 = appschoollist;
    }
    List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> appschoollist1;

    /**
     * Returns an empty list when the key is missing or empty; otherwise it parses the stored JSON
     * as a list of school beans.
     */
    public List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> getAppSchool() {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);

        List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> appschoollist = new ArrayList<>();
        String domian = sharedPrf.getString("appschool_str", "");

        if(!domian.equals("")&&domian.length()>0){
            Gson gson=new Gson();
            appschoollist=gson.fromJson(domian,new TypeToken<List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean>>(){}.getType());
        }
        System.out.println("再次进入页面拿到的list："+appschoollist.toString());

        return appschoollist;
    }

    public String getAppSchoolName() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getString("appschool_str", "");
    }

    /**
     * Writes the same appschool_str key that saveAppschool fills with JSON, so whichever runs last
     * decides what getAppSchool and getAppSchoolName see.
     */
    public void setAppSchoolName(String name) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("appschool_str", name);
        e.commit();
    }

    public int getDomain() {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPres.getInt("study_domain", 0);
    }

    public void setDomain(int domain) {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPres.edit();
        e.putInt("study_domain", domain);
        e.commit();
    }

    public String getDomainStr() {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        // When nothing is stored, the fixed underscore-separated default string is returned.
        return sharedPres.getString("allschool_domainstr", "12_0_14_1_8_4_11_10");
    }

    public void setDomainStr(String domainStr) {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPres.edit();
        e.putString("allschool_domainstr", domainStr);
        e.commit();
    }

    public void setHotLine(String hotline) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("hotline", hotline);
        e.commit();
    }

    public String getHotLine() {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        // Returns the fixed default number when no hotline has been stored.
        return sharedPrf.getString("hotline", "13800000000");
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getIslisrea() {
        return islisrea;
    }

    public String getLive_user_img() {
        return live_user_img;
    }

    public String getNicknameId() {
        return nicknameId;
    }

    public boolean getNoForceShowed() {
        return noForceShowed;
    }

    /**
     * Returns null until setOrgBelong has stored a value.
     */
    public String getOrgBelong() {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPres.getString("org_allbelongs", null);
    }

    /**
     * Returns -1 until setOrganization is called.
     */
    public int getOrganization() {
        return isOrganization;
    }

    public void setOrganization(int isOrganization) {
        this.isOrganization = isOrganization;
    }

    public String getPayMOrderid() {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPres.getString("pay_m_orderid", null);
    }

    /**
     * 获取权限
     */
    public String getPerMissionStatus() {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPres.getString("APP_FIRST_PERMISSION", "");
    }

    public void setPerMissionStatus(String status) {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPres.edit();
        e.putString("APP_FIRST_PERMISSION", status);
        e.commit();
    }

    /**
     * In-memory flags below all start false in a new process and change only through their
     * setters.
     */
    private boolean noForceShowed = false;

    private boolean commonLoginSuc = false;

    private boolean djycommonLoginSuc = false;

    public boolean getDjycommonLoginSuc() {
        return djycommonLoginSuc;
    }

    boolean fromVoiceInfo = false;

    public boolean getFromdjyheadiconto() {
        return fromdjyheadiconto;
    }

    public void setFromdjyheadiconto(boolean fromdjyheadiconto) {
        this.fromdjyheadiconto = fromdjyheadiconto;
    }

    private boolean fromdjyheadiconto=false;

    public boolean getFromVoiceInfo() {
        return fromVoiceInfo;
    }


    public void setFromVoiceInfo(boolean bln) {
        this.fromVoiceInfo = bln;

    }

    private boolean isClick =false;

    /**
     * Kept in its own IS_TAOXIAWA file and defaults to 0.
     */
    public int getIsTaoxiaowa() {
        SharedPreferences sp=getSharedPreferences("IS_TAOXIAWA",Context.MODE_PRIVATE);
        return sp.getInt("is_txw",0);
    }

    public void setIsTaoxiaowa(int isTaoxiaowa) {
        SharedPreferences sp=getSharedPreferences("IS_TAOXIAWA",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed=sp.edit();
        ed.putInt("is_txw",isTaoxiaowa);
        ed.commit();
    }

    public void setVocieRedClick(boolean bln) {
        this.isClick = bln;
    }

    private TXWSplashBean mTXWSplashBean;

    /**
     * Splash beans are held only in memory, so the getters return null until a setter runs in this
     * process.
     */
    public void setTXWSplashBean(TXWSplashBean bean) {
        mTXWSplashBean = bean;
    }

    public TXWSplashBean getTXWSplashBean() {
        return mTXWSplashBean;
    }

    private DXLSplashBean mDXLSplashBean;

    public void setDXLSplashBean(DXLSplashBean bean) {
        mDXLSplashBean = bean;
    }

    public DXLSplashBean getDXLSplashBean() {
        return mDXLSplashBean;
    }

    public void setShowwelcomeusenewdialog(Boolean flag) {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE);
        Editor shardEditor = sharedPf.edit();
        // The flag is per account. Without an account the key ends in the text null, and the
        // getter's default of true means the dialog counts as due until false is saved.
        shardEditor.putBoolean("whetheshowhwelcomeusenew" + sharedPf.getString("account", null), flag);
        shardEditor.commit();
    }

    public Boolean getShowwelcomeusenewdialog() {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE);
        return sharedPf.getBoolean("whetheshowhwelcomeusenew" + sharedPf.getString("account", null), true);
    }


    private boolean isfromCgdk = false;

    private boolean needSelectCzzn=false;
    public boolean getNeedSelectCzzn() {
        return needSelectCzzn;
    }
    public void setNeedSelectCzzn(boolean e) {
        needSelectCzzn=e;
    }

    public String getTkCommentSwitch() {
        return tkCommentSwitch;
    }

    public void setTkCommentSwitch(String tkCommentSwitch) {
        this.tkCommentSwitch = tkCommentSwitch;
    }

    /**
     * Starts as the string "0" and is kept only in memory.
     */
    private String tkCommentSwitch="0";

    /**
     * Stays -1 until setfromDsProFeType is called.
     */
    private int fromDsProFeType=-1;
    public int getfromDsProFeType() {
        return fromDsProFeType;
    }

    public void setfromDsProFeType(int e) {
        fromDsProFeType=e;
    }


    public void setPayMOrderid(String e) {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor shardEditor = sharedPres.edit();
        shardEditor.putString("pay_m_orderid", e);
        shardEditor.commit();

    }


    public void setfromTkBuySucQtk(boolean bln) {
        fromTkBuySucQtk=bln;

    }

    private boolean fromTkBuySucQtk =false;


    /**
     * The token is committed before LoginEvent is posted, so subscribers that read getAccess_token
     * in their handlers see the new value.
     */
    public void setAccess_token(String val) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("Jsession_token", val);
        e.commit();

        EventBus.getDefault().post(new LoginEvent());
    }

    public void setFirstAnswer(boolean b) {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPf.edit();
        e.putBoolean("is_first", b);
        e.commit();
    }

    public void setAppHomeName(String result) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("home_name", result);
        e.commit();
    }

    public void setAppLinkIsStartStatus(boolean status) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("APP_LINK_IS_DEFAULT_STATUS", status);
        e.commit();
    }

    public void setAppLinkStatus(boolean status) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("APP_LINK_DEFAULT_STATUS", status);
        e.commit();
    }

    public void setAppLogoutStatus(boolean status) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("APP_LOGOUT", status);
        e.commit();
    }

    public void setAutoSpeak(boolean autoSpeak) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("auto_speak", autoSpeak);
        // apply writes to disk in the background, unlike the commit calls elsewhere; the in-memory
        // preference value is still updated at once.
        e.apply();
    }

    public void setBaiduPushChannelId(String channelId) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("Baidu_push_channelid", channelId);
        e.commit();
    }

    /**
     * The id itself, as a decimal string, is the key in zfwx_setting, so it shares that namespace
     * with every other key in the file.
     */
    public void setBrowse(int id) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean(String.valueOf(id), true);
        e.commit();
    }

    public boolean getIsBrowsed(int id) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPrf.getBoolean(String.valueOf(id), false);
    }

    public void setChannelTabSelIndex(int index) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putInt("channel_tab_sel_index", index);
        e.commit();
    }

    public void setDesiredBxChannel(String channel) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("desired_bxchannel", channel);
        e.commit();
    }

    public void setDesiredMyChannel(String channel) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("desired_mychannel", channel);
        e.commit();
    }

    /**
     * The key is mlid itself and the value is ds_browsed; getDsBrowse returns ds_noBrowse for any
     * mlid never marked.
     */
    public void setDsBrowsed(String mlid) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString(mlid, "ds_browsed");
        e.commit();
    }

    public void setEndResumeClass(String className) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("pref_end_resume_class", className);
        e.commit();
    }

    public void setEndResumeFaceTeachId(String faceTeachId) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("pref_end_resume_faceteach_id", faceTeachId);
        e.commit();
    }

    public void setEndResumeLecId(String lecId) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("pref_end_resume_lecture_id", lecId);
        e.commit();
    }

    /**
     * A null list leaves the stored history unchanged. Any other list, even an empty one, replaces
     * it as a JSON array.
     */
    public void saveSySearchHistoryAllList(List<String> strings) {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);
        Editor editor = sharedPrf.edit();
        if (strings == null) {
            return;
        }
            editor.putString("sysearchhistory_all_str", new Gson().toJson(strings));
            editor.commit();
        System.out.println("221229-----saveSySearchHistoryAllList要保存的list："+strings.toString());
    }
    /**
     * Returns an empty list when nothing is stored; otherwise it parses the JSON array of strings.
     * The other history getters below follow the same pattern with their own keys.
     */
    public List<String> getSySearchHistoryAllList() {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);

        List<String> mStr = new ArrayList<>();
        String domian = sharedPrf.getString("sysearchhistory_all_str", "");

        if(!domian.equals("")&&domian.length()>0){
            Gson gson=new Gson();
            mStr=gson.fromJson(domian,new TypeToken<List<String>>(){}.getType());//List<String>必须这样传
        }
        System.out.println("221229-----getSySearchHistoryAllList拿到的list："+mStr.toString());

        return mStr;
    }
    public void saveSySearchHistoryArticleList(List<String> strings) {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);
        Editor editor = sharedPrf.edit();
        if (strings == null) {
            return;
        }
        editor.putString("sysearchhistory_article_str", new Gson().toJson(strings));
        editor.commit();
    }
    public List<String> getSySearchHistoryArticleList() {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);

        List<String> mStr = new ArrayList<>();
        String domian = sharedPrf.getString("sysearchhistory_article_str", "");

        if(!domian.equals("")&&domian.length()>0){
            Gson gson=new Gson();
            mStr=gson.fromJson(domian,new TypeToken<List<String>>(){}.getType());//List<String>必须这样传
        }
        System.out.println("221229-----getSySearchHistoryArticleList拿到的list："+mStr.toString());

        return mStr;
    }
    public void saveSySearchHistoryClassList(List<String> strings) {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);
        Editor editor = sharedPrf.edit();
        if (strings == null) {
            return;
        }
        editor.putString("sysearchhistory_class_str", new Gson().toJson(strings));
        editor.commit();
    }
    public List<String> getSySearchHistoryClassList() {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);

        List<String> mStr = new ArrayList<>();
        String domian = sharedPrf.getString("sysearchhistory_class_str", "");

        if(!domian.equals("")&&domian.length()>0){
            Gson gson=new Gson();
            mStr=gson.fromJson(domian,new TypeToken<List<String>>(){}.getType());//List<String>必须这样传
        }
        System.out.println("221229-----getSySearchHistoryClassList拿到的list："+mStr.toString());

        return mStr;
    }
    public void saveSySearchHistoryLecList(List<String> strings) {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);
        Editor editor = sharedPrf.edit();
        if (strings == null) {
            return;
        }
        editor.putString("sysearchhistory_lec_str", new Gson().toJson(strings));
        editor.commit();
    }
    public List<String> getSySearchHistoryLecList() {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);

        List<String> mStr = new ArrayList<>();
        String domian = sharedPrf.getString("sysearchhistory_lec_str", "");

        if(!domian.equals("")&&domian.length()>0){
            Gson gson=new Gson();
            mStr=gson.fromJson(domian,new TypeToken<List<String>>(){}.getType());//List<String>必须这样传
        }
        System.out.println("221229-----getSySearchHistoryLecList拿到的list："+mStr.toString());

        return mStr;
    }
    public void saveSySearchHistoryModelList(List<String> strings) {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);
        Editor editor = sharedPrf.edit();
        if (strings == null) {
            return;
        }
        editor.putString("sysearchhistory_model_str", new Gson().toJson(strings));
        editor.commit();
    }
    public List<String> getSySearchHistoryModelList() {
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);

        List<String> mStr = new ArrayList<>();
        String domian = sharedPrf.getString("sysearchhistory_model_str", "");

        if(!domian.equals("")&&domian.length()>0){
            Gson gson=new Gson();
            mStr=gson.fromJson(domian,new TypeToken<List<String>>(){}.getType());//List<String>必须这样传
        }
        System.out.println("221229-----getSySearchHistoryModelList拿到的list："+mStr.toString());

        return mStr;
    }

    /**
     * A null result leaves the stored list unchanged. Otherwise the beans are serialized with
     * Gson, so only their serializable fields survive for getOftenSearchArticleList to rebuild.
     */
    public void saveOftenSearchArticleList(List<ArticleSearchBean.ResultBean.DataBean> result){
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);
        Editor editor = sharedPrf.edit();
        if (result == null) {
            return ;
        }

            editor.putString("oftensearch_article_str", new Gson().toJson(result));
            editor.commit();

    }
    public List<ArticleSearchBean.ResultBean.DataBean> getOftenSearchArticleList(){
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);

        List<ArticleSearchBean.ResultBean.DataBean> mStr = new ArrayList<>();
        String domian = sharedPrf.getString("oftensearch_article_str", "");

        if(!domian.equals("")&&domian.length()>0){
            Gson gson=new Gson();
            mStr=gson.fromJson(domian,
                    new TypeToken<List<ArticleSearchBean.ResultBean.DataBean>>(){}.getType());
        }
        System.out.println("------getOftenSearchArticleList拿到的list："+mStr.toString());

        return mStr;
    }
    /**
     * Same as saveOftenSearchArticleList, under the oftensearch_class_str key.
     */
    public void saveOftenSearchClassList(List<ClassSearchBean.ResultBean.DataBean> result){
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);
        Editor editor = sharedPrf.edit();
        if (result == null) {
            return ;
        }

            editor.putString("oftensearch_class_str", new Gson().toJson(result));
            editor.commit();

    }
    public List<ClassSearchBean.ResultBean.DataBean> getOftenSearchClassList(){
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);

        List<ClassSearchBean.ResultBean.DataBean> mStr = new ArrayList<>();
        String domian = sharedPrf.getString("oftensearch_class_str", "");

        if(!domian.equals("")&&domian.length()>0){
            Gson gson=new Gson();
            mStr=gson.fromJson(domian,
                    new TypeToken<List<ClassSearchBean.ResultBean.DataBean>>(){}.getType());
        }
        System.out.println("------getOftenSearchClassList拿到的list："+mStr.toString());

        return mStr;
    }
    /**
     * Same scheme for lecture results under oftensearch_lec_str.
     */
    public void saveOftenSearchLectureList(List<LectureSearchBean.ResultBean.DataBean> result){
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);
        Editor editor = sharedPrf.edit();
        if (result == null) {
            return ;
        }

            editor.putString("oftensearch_lec_str", new Gson().toJson(result));
            editor.commit();

    }
    public List<LectureSearchBean.ResultBean.DataBean> getOftenSearchLectureList(){
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);

        List<LectureSearchBean.ResultBean.DataBean> mStr = new ArrayList<>();
        String domian = sharedPrf.getString("oftensearch_lec_str", "");

        if(!domian.equals("")&&domian.length()>0){
            Gson gson=new Gson();
            mStr=gson.fromJson(domian,
                    new TypeToken<List<LectureSearchBean.ResultBean.DataBean>>(){}.getType());
        }
        System.out.println("------getOftenSearchLectureList拿到的list："+mStr.toString());

        return mStr;
    }
    /**
     * Same scheme for model results under oftensearch_model_str.
     */
    public void saveOftenSearchModelList(List<ModelSearchBean.ResultBean.DataBean> result){
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);
        Editor editor = sharedPrf.edit();
        if (result == null) {
            return ;
        }

            editor.putString("oftensearch_model_str", new Gson().toJson(result));
            editor.commit();

    }
    public List<ModelSearchBean.ResultBean.DataBean> getOftenSearchModelList(){
        SharedPreferences sharedPrf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);

        List<ModelSearchBean.ResultBean.DataBean> mStr = new ArrayList<>();
        String domian = sharedPrf.getString("oftensearch_model_str", "");

        if(!domian.equals("")&&domian.length()>0){
            Gson gson=new Gson();
            mStr=gson.fromJson(domian,
                    new TypeToken<List<ModelSearchBean.ResultBean.DataBean>>(){}.getType());
        }
        System.out.println("------getOftenSearchModelList拿到的list："+mStr.toString());

        return mStr;
    }

    public void setFileNameRepeat(int e) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor shardEditor = sharedPrf.edit();
        shardEditor.putInt("APP_FILE_NAME", e);
        shardEditor.commit();
    }
    /**
     * Returns 0 when setFileNameRepeat has never run.
     */
    public int getFileNameRepeat() {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        return sharedPres.getInt("APP_FILE_NAME", 0);

    }

    public void setGrayReleaseAllList(String string){
        SharedPreferences sp=this.getSharedPreferences("zfwx_setting",Context.MODE_PRIVATE);
        Editor e=sp.edit();
        e.putString("gray_release_all_list",string);
        e.commit();
    }
    public String getGrayReleaseAllList(){
        SharedPreferences sp=this.getSharedPreferences("zfwx_setting",Context.MODE_PRIVATE);
        // The default is the four-letter string "null", not a Java null, so callers comparing
        // against null never see a missing value.
        return sp.getString("gray_release_all_list","null");
    }

    public void setGrayReleasePartList(String string){
        SharedPreferences sp=this.getSharedPreferences("zfwx_setting",Context.MODE_PRIVATE);
        Editor e=sp.edit();
        e.putString("gray_release_part_list",string);
        e.commit();
    }
    public String getGrayReleasePartList(){
        SharedPreferences sp=this.getSharedPreferences("zfwx_setting",Context.MODE_PRIVATE);
        // Same "null" string default as getGrayReleaseAllList.
        return sp.getString("gray_release_part_list","null");
    }

    /**
     * Saves the chosen group, then looks up the stored school list and writes the name of each
     * school whose domain equals the choice through setAppSchoolName. If several match, the last
     * one wins; if none match, the previous name is kept.
     */
    public void setGroupChoose(int orgBelong){
        System.out.println("231018--- setGroupChoose111= ");
        SharedPreferences sp=this.getSharedPreferences("zfwx_setting",Context.MODE_PRIVATE);
        Editor sharedPrf = sp.edit();
        String account = sp.getString("account", "");
        sharedPrf.putInt("course_group_choose",orgBelong);
        sharedPrf.commit();


        SharedPreferencesHelper helper = new SharedPreferencesHelper(this,"zfwx_setting");        List<NewNewShouYeBean.ResultBean.BasedataBean.AppschoolBean> appSchoolList = helper.getDjyAppSchoolList();
        if (appSchoolList!=null){
        for (int i = 0; i< appSchoolList.size(); i++) {
            // Integer.parseInt throws NumberFormatException when a school's domain is not a whole
            // number, which aborts the loop after the group choice is already committed.
            if(Integer.parseInt(appSchoolList.get(i).getDomain())==orgBelong) {
                setAppSchoolName(appSchoolList.get(i).getName());
            }
        }
        System.out.println("231018--- setGroupChoose 保存的appschoollist：" + appSchoolList.size()+",name="+getAppSchoolName());
        }else {
            System.out.println("231018--- setGroupChoose appschoollist：null");
        }

    }
    /**
     * Defaults to 0 when nothing is stored, while getGroupChooseTkTab reads the same key with a
     * default of -1.
     */
    public int getGroupChoose(){
        SharedPreferences sp=this.getSharedPreferences("zfwx_setting",Context.MODE_PRIVATE);
        String account = sp.getString("account", "");
        System.out.println("231018--- getGroupChoose= "+sp.getInt("course_group_choose",0)+" name="+account);
        return sp.getInt("course_group_choose",0);
    }
    public int getGroupChooseTkTab(){
        SharedPreferences sp=this.getSharedPreferences("zfwx_setting",Context.MODE_PRIVATE);
        String account = sp.getString("account", "");
        // The -1 default lets a caller tell "never chosen" apart from a stored choice of 0.
        return sp.getInt("course_group_choose",-1);
    }

    /**
     * Writes APP_LINK_STATUS, the key read by getLoginStatus.
     */
    public void setLoginStatus(boolean status) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("APP_LINK_STATUS", status);
        e.commit();
    }

    public void setAccountId(String id) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("account_id", id);
        e.commit();
    }
    /**
     * 设置是否自动登录
     */
    public void setAutoLogin(boolean isAutoLogin) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("autologin", isAutoLogin);
        e.commit();
    }

    /**
     * 设置第三方登录标识
     *
     * @param token
     *            登录密钥
     * @param date
     *            过期时间
     * @param uid
     *            用户标识
     * @param bindType
     *            绑定类型
     */
    public void setLoginBind(String token, long date, String uid, int bindType) {
        // Does nothing when no account is stored. Otherwise it writes the token, expiry time and
        // uid under selectors 0, 1 and 2 of getPrefNameByParam, each followed by the account.
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String uidAccount = sharedPrf.getString("account", null);
        if (uidAccount != null) {
            String prefNameToken = AndroidUtil.getPrefNameByParam(0, bindType);
            String prefNameTime = AndroidUtil.getPrefNameByParam(1, bindType);
            String prefNameUID = AndroidUtil.getPrefNameByParam(2, bindType);
            Editor e = sharedPrf.edit();
            e.putString(prefNameToken + uidAccount, token);
            e.putLong(prefNameTime + uidAccount, date);
            e.putString(prefNameUID + uidAccount, uid);
            e.commit();
        }
    }

    /**
     * 设置第三方登录标识
     *
     * @param date
     *            过期时间
     * @param bindType
     *            绑定类型
     */
    public void setLoginBindTime(long date, int bindType) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String uidAccount = sharedPrf.getString("account", null);
        // A zero or negative date is ignored, so the previous expiry stays in place.
        if (uidAccount != null && date > 0) {
            String prefNameTime = AndroidUtil.getPrefNameByParam(1, bindType);
            Editor e = sharedPrf.edit();
            e.putLong(prefNameTime + uidAccount, date);
            e.commit();
        }
    }

    /**
     * 设置第三方登录标识
     *
     * @param token
     *            登录密钥
     * @param bindType
     *            绑定类型
     */
    public void setLoginBindToken(String token, int bindType) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String uidAccount = sharedPrf.getString("account", null);
        if (uidAccount != null) {
            String prefNameToken = AndroidUtil.getPrefNameByParam(0, bindType);
            Editor e = sharedPrf.edit();
            e.putString(prefNameToken + uidAccount, token);
            e.commit();
        }
    }

    /**
     * 设置第三方登录标识
     *
     * @param uid
     *            用户标识
     * @param bindType
     *            绑定类型
     */
    public void setLoginBindUID(String uid, int bindType) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String uidAccount = sharedPrf.getString("account", null);
        // A null or empty uid leaves the stored uid unchanged, unlike setLoginBind, which writes
        // whatever it receives.
        if (uidAccount != null && uid != null && uid.length() > 0) {
            String prefNameUID = AndroidUtil.getPrefNameByParam(2, bindType);
            Editor e = sharedPrf.edit();
            e.putString(prefNameUID + uidAccount, uid);
            e.commit();
        }
    }

    /**
     * 设置账密
     */
    public void setLoginNameAndPwd(String name, String pwd) {
        // Changing the account here also switches which account-prefixed keys the other methods
        // read, such as messages, feedback, role and bindings.
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString("account", name);
        e.putString("password", pwd);
        e.commit();
    }

    public void setCourseBuy(long status) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putLong("courseid" + (isLogin ? sharedPrf.getString("account", "") : ""), status);
        e.commit();
    }

    /**
     * 从通知栏启动标识
     *
     * @param bln
     */
    public void setFromNotify(boolean bln) {
        isFromNotify = bln;
    }

    public void setIsLmMember(boolean isLmOrgVip) {
        isLmMember = isLmOrgVip;

    }


    public void setIsMoRenXueYuan(boolean status) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putBoolean("is_moren_xueyuan_zhuye", status);
        e.commit();
    }

    /**
     * 课程页面是否需要刷新
     */
    public void setIsCourseDomainRefresh(Boolean refreshFlag) {
        isCoursePopRefresh = refreshFlag;
    }

    /**
     * 设置会员ID及会员类型
     *
     * @param str
     */
    public void setMemType(String str) {
        // A non-empty string sets member_id through AndroidUtil.putTogetherMemberId even when it
        // is only spaces. The type array below is updated only when the trimmed string is
        // non-empty.
        if (str != null && str.length() > 0) {
            member_id = AndroidUtil.putTogetherMemberId(this, str);
        }
        if (str != null && str.trim().length() > 0) {
            // The array is reset to -1 first, so slots without a parseable number end as -1.
            // Example: "3,x,5,7" gives [3,-1,5].
            Arrays.fill(this.memType, -1);
            {
                String[] memId = str.split(",");
                int len = memId.length;
                for (int i = 0; i < len; i++) {
                    // Only the first three comma-separated parts fit the array; later parts are
                    // ignored.
                    if (i < 3) {
                        try {
                            this.memType[i] = Integer.parseInt(memId[i]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void setMySyntherizer(MySyntherizer s) {
        syntherizer = s;
    }

    /**
     * 昵称
     */
    public void setNicknameId(String nickname) {
        nicknameId = nickname;
    }

    /**
     * 设置真实姓名
     *
     * @param realName
     */
    public void setRealname(String realName) {
        realname = realName;
    }

    /**
     * 设置用户权限
     *
     * @param user_permission
     */
    public void setRole(String user_permission) {
        // Updates the in-memory tmpRole and the account-prefixed stored role together, so
        // getTmpRole and getRole agree right after this call.
        tmpRole = user_permission;
        Log.i(TAG, "rol--：" + tmpRole);

        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor editor = sharedPres.edit();
        String userAccount = sharedPres.getString("account", "");

        editor.putString(userAccount + "user_permission", user_permission);
        editor.commit();
    }

    /**
     * Kept in memory only, so getStartLogin returns -1 again after a process restart.
     */
    public void setStartLogin(int startMode) {
        startLogin = startMode;
    }

    public void setCommonLoginSuc(boolean bln) {
        commonLoginSuc = bln;
    }

    public void setDjycommonLoginSuc(boolean bln) {
        djycommonLoginSuc = bln;

    }

    public void setNoForceShowed(boolean t) {
        noForceShowed = t;
    }

    public void setUserName(String strName) {
        userName = strName;
    }

    public void setIsWindowShow(boolean num) {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPf.edit();
        e.putBoolean("system_show_window", num);
        e.commit();
    }

    /**
     * The setter takes any int; getIslisrea returns it unchanged.
     */
    public void setIslisrea(int num) {
        islisrea = num;
    }

    public void setIsAlertPlay(boolean num) {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPf.edit();
        e.putBoolean("system_alert_play", num);
        e.commit();
    }

    public void setOrgBelong(String e) {
        SharedPreferences sharedPres = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor shardEditor = sharedPres.edit();
        shardEditor.putString("org_allbelongs", e);
        shardEditor.commit();
    }

    /**
     * 清空当前账号的第三方登录绑定信息
     */
    public void cleanLoginBind(int bindType) {
        // Does nothing when no account is stored. Passing null to
        // SharedPreferences.Editor.putString removes the key, and the time is set to 0, so
        // getLoginBinded and getWechatLoginBinded both return false for this bind type afterwards.
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        String uidAccount = sharedPrf.getString("account", null);
        if (uidAccount != null) {
            String prefNameToken = AndroidUtil.getPrefNameByParam(0, bindType);
            String prefNameTime = AndroidUtil.getPrefNameByParam(1, bindType);
            String prefNameUID = AndroidUtil.getPrefNameByParam(2, bindType);
            Editor e = sharedPrf.edit();
            e.putString(prefNameToken + uidAccount, null);
            e.putLong(prefNameTime + uidAccount, 0);
            e.putString(prefNameUID + uidAccount, null);
            e.commit();
        }
    }

    /**
     * isFirstYinSi stays true until setFirstYinSi records consent, so until then none of these
     * SDKs start. After consent, onCreate starts them on every launch.
     */
    private void initPushSDK() {
        boolean isFirstYinSi = MyApplication.getInstance().isFirstYinSi();
        // 未同意隐私政策前不初始化推送等SDK
        if (!isFirstYinSi) {
            // Push is started only in the main process and on a new thread, so service processes
            // skip it and onCreate does not wait for it.
            if (PushHelper.isMainProcess(this)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PushHelper.initPush(getApplicationContext());
                    }
                }).start();
            }
        }
        // These two run in every process once consent is recorded, unlike the push setup above,
        // which is limited to the main process.
        if (!isFirstYinSi) {
            TCIMInitMgr.init(this);
            SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
        }
    }

    /**
     * Runs once per process after attachBaseContext. It sets up the image loaders and database,
     * then push, deep-link and notification setup, in that order.
     */
    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate ");
        super.onCreate();
        // Every picture Picasso or Glide loads from the network goes to the configured server, as every other request
        // does (ApiClient.toServer).
        try {
            // Picasso.setSingletonInstance throws IllegalStateException once a singleton exists,
            // so a second set in the same process falls into the empty catch and keeps the first
            // instance.
            Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
                @Override
                public Request transformRequest(Request request) {
                    // Only URIs whose scheme starts with http, which covers https, are rewritten.
                    // Null URIs and file, content or resource URIs pass through unchanged, and
                    // String.valueOf turns a null scheme into the text null so startsWith cannot
                    // throw.
                    return request.uri == null || !String.valueOf(request.uri.getScheme()).startsWith("http") ? request
                            : request.buildUpon().setUri(android.net.Uri.parse(ApiClient.toServer(request.uri.toString()))).build();
                }
            }).build());
        } catch (IllegalStateException alreadySet) {
            // the process made its Picasso before (an earlier start of the app in the same process keeps its own)
        }
        // Replaces Glide's loader for GlideUrl to InputStream with one that rewrites each URL
        // before the fetcher is built.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new HttpUrlGlideUrlLoader() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
                        // The new GlideUrl is built from the rewritten string only, so headers
                        // carried by the original GlideUrl are not passed on.
                        return super.getResourceFetcher(new GlideUrl(ApiClient.toServer(url.toStringUrl())), width, height);
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
        // LitePal is initialized before the push and SDK setup below, so database access in later
        // code is available.
        LitePal.initialize(this);

        UMConfigure.setLogEnabled(false);
        PushHelper.initAccs(this);
        initPushSDK();

        // The first call with a context creates the LinkedME instance; the following calls use the
        // no-argument getter, which depends on that first call.
        LinkedME.getInstance(this);
        LinkedME.getInstance().setImmediate(false);
        boolean isFirstYinSi = MyApplication.getInstance().isFirstYinSi();
        // Privacy status is true only after consent is recorded, matching the gate in initPushSDK.
        LinkedME.getInstance().setPrivacyStatus(!isFirstYinSi);
        LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
        LinkedME.getInstance().disableWifiBssid();
        LinkedME.getInstance().disableAppList();
        LinkedME.getInstance().disableSmartSession();
        LinkedME.getInstance().setClipboardSwitch(false);

        // NotificationChannel exists from API 26 (O), which is why the channel is created only
        // behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel 仅在 API 26+ 可用
            String CHANNEL_ID = "channelId1";
            String CHANNEL_NAME = "默认";
            // IMPORTANCE_HIGH lets notifications on this channel appear as heads-up; the user can
            // still lower it after the channel is created.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createNotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
        }
    }

    @Override
    public void onTerminate() {
        // The platform calls onTerminate only in emulated processes, never on production devices,
        // so Logger.stop here does not run on real phones.
        Log.w(TAG, "Terminated");
        Logger.getInstance().stop();
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        Log.w(TAG, "Low Memory");
        // System.gc only asks the runtime to collect garbage; it gives no guarantee memory is
        // freed before the callback returns.
        System.gc();
        super.onLowMemory();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onTrimMemory(final int level) {
        // Runs at every trim level, since level is not checked, and passes null to
        // AndroidUtil.delFolder.
        AndroidUtil.delFolder(null);
        super.onTrimMemory(level);
    }

    /**
     * A null or empty list stores an empty string, which getDownIdList treats as an empty list.
     */
    public void putDownIdList(List<String> idList) {
        SharedPreferences sharedPf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);
        Editor e = sharedPf.edit();
        if (idList != null && idList.size() > 0) {
            e.putString("downing_id", (new Gson().toJson(idList)));
            e.commit();
        } else {
            e.putString("downing_id", "");
            e.commit();
        }
    }

    /**
     * Returns an empty list for a missing or empty value; otherwise it parses the stored JSON
     * array of ids.
     */
    public List<String> getDownIdList() {
        SharedPreferences sharedPf = MyApplication.this
                .getSharedPreferences("zfwx_setting", MODE_PRIVATE);

        List<String> strings = new ArrayList<>();
        String domian = sharedPf.getString("downing_id", "");

        if(!domian.equals("")&&domian.length()>0){
            Gson gson=new Gson();
            strings=gson.fromJson(domian,new TypeToken<List<String>>(){}.getType());//List<String>必须这样传
        }
        return strings;
    }

    public void setIsChaKan() {
        SharedPreferences sharedPf = this.getSharedPreferences("zfwx_setting",Context.MODE_PRIVATE);
        Editor e = sharedPf.edit();
        e.putBoolean("is_chakan_guo_gaixiang", true);
        e.commit();
    }

    public boolean getIsChaKan() {
        SharedPreferences sp = this.getSharedPreferences("zfwx_setting", Context.MODE_PRIVATE);
        return sp.getBoolean("is_chakan_guo_gaixiang",false);
    }
    public void setCatgoryClassicSet(String classify, String value) {
        SharedPreferences sharedPrf = this.getSharedPreferences("CATGORY_SETTING",Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString(classify, value);
        e.commit();
    }
    public void setVoiceSet(String key,String value) {
        SharedPreferences sharedPrf = this.getSharedPreferences("VOICE_VOICE_SETTING", Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putString(key, value);
        e.commit();
    }
    public void setAppAnswerCount(int num) {
        SharedPreferences sharedPrf = this.getSharedPreferences("zfwx_setting",Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        e.putInt("answer_count", num);
        e.commit();

    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLive_user_img(String live_user_img) {
        this.live_user_img = live_user_img;
    }

    public void setHeadUrl(String live_user_img) {
        this.user_head_img = live_user_img;
    }

    public void setHomeRefresh(boolean bln) {
        SharedPreferences sharedPres = this.getSharedPreferences("APP_HOME_REFRESH",Context.MODE_PRIVATE);
        Editor shardEditor = sharedPres.edit();
        shardEditor.putBoolean("is_home_refresh", bln);
        shardEditor.commit();

    }

    public boolean getHomeRefresh() {
        SharedPreferences sharedPres = this.getSharedPreferences("APP_HOME_REFRESH",Context.MODE_PRIVATE);
        return sharedPres.getBoolean("is_home_refresh", false);
    }

    public String getHaveshowedIndexpop() {
        return haveshowedIndexpop;
    }

    public void saveHaveshowedIndexpop(String popId) {
        // Each id is appended with a trailing underscore: starting from "", saving 7 and then 9
        // gives "7_9_".
        haveshowedIndexpop = haveshowedIndexpop + popId + "_";
        System.out.println("210713执行saveHaveshowedIndexpop: " + haveshowedIndexpop);
    }

    public void setOrderIds(String orderids) {
        SharedPreferences sharedPrf = getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        Editor e = sharedPrf.edit();
        // The key joins order_ids, the account while isLogin is true, and the id itself, and the
        // stored value is that id. Example: logged in as u with id A1, the key is order_idsuA1.
        e.putString("order_ids"
                + (isLogin ? sharedPrf.getString("account", "") : "") + orderids, orderids);
        e.commit();
    }

    public String getOrderIds(String orderid) {
        SharedPreferences sharedPrf = getSharedPreferences("zfwx_setting",
                Context.MODE_PRIVATE);
        // Returns the id only when it was saved under the same login state and account, and an
        // empty string otherwise.
        return sharedPrf.getString("order_ids"
                + (isLogin ? sharedPrf.getString("account", "") : "") + orderid,
                "");
    }


}
