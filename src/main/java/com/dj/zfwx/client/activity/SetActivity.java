/*
 * Drives the settings screen. initUI binds the rows and toggle icons, and one shared click
 * listener handles the row taps. Taps start network calls: login, logout, password reset, opening
 * a membership, version check, school list, invite text and Weibo binding. Most callbacks report
 * back by sending a message code to the handler field; a few use the parent's getHandle(). Dialogs
 * named by integer ids are built on demand in onCreateDialog from fields that each show method
 * fills just before showDialog, so those fields must be set first. Version checks lead to an
 * UpgradePromptHelper or a local update dialog, and both download and install wait for runtime
 * storage permissions.
 */
package com.dj.zfwx.client.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.deprecated.SignInfoActivity;
import com.dj.zfwx.client.activity.deprecated.SystemReplyActivity;
import com.dj.zfwx.client.activity.djyunshouye.SetMoRenXueYuanActivity;
import com.dj.zfwx.client.activity.djyunshouye.adapter.CurrentSchoolAdapter;
import com.dj.zfwx.client.activity.djyunshouye.bean.FindAllSchoolBean;
import com.dj.zfwx.client.activity.djyunshouye.dialog.CurrentSchoolDialog;
import com.dj.zfwx.client.activity.djyunshouye.guide.DjyGuideActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.SharedPreferencesHelper;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.ServiceTermActivity;
import com.dj.zfwx.client.activity.fullsetcourses.bean.ForceUpdateVersionBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.UpgradePromptHelper;
import com.dj.zfwx.client.activity.liuyan.bean.GetShareMsgBean;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.dj.zfwx.client.view.UpdateService;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import app.callback.ApiClient;
import app.callback.RequestQueue;
import app.callback.ResponseCallback;
import app.api.AuthManager;
import app.api.SystemManager;
import app.api.UserApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SetActivity extends ParentActivity {

    /**
     * Message codes for the handler below. DIALOG_LOGIN is a dialog id instead, removed by
     * cancelLoginDialog. The values only need to differ from each other and from the literal codes
     * such as 10001 that the handler also accepts.
     */
    private static final int DIALOG_LOGIN = 9908;
    private static final int GETVERSION_SUCCESS = 9907;
    private static final int LOGIN_FAILED = 9903;
    private static final int LOGIN_SEND_CODE_SUCCESS = 9910;
    private static final int LOGIN_SET_PWD_SUCCESS = 9911;
    private static final int LOGIN_SUCCESS = 9906;
    private static final int LOGOUT_FAILED = 9905;
    private static final int LOGOUT_SUCCESS = 9904;
    private static final int OPENMEMBER_SUCCESS = 9909;
    private static final int PUSH_WEIBO_ERROR = 9913;
    private static final int PUSH_WEIBO_ERROR_TIME = 9914;
    private static final int PUSH_WEIBO_SUCCESS = 9912;
    private static final int USER_SINA_BIND = 9915;

    /**
     * Toggle icons. Each setter method sets an icon's on or off image together with the matching
     * boolean field, so the icon and the field agree.
     */
    private ImageView alertView, messageView, mMessageVoiceView, windowView;
    private RelativeLayout secretRLayout, logoutRLayout, feedbackRLayout, updateRLayout, welcomeRLayout,
            helpRLayout, aboutRLayout, callusRLayout, serviceRLayout, cancelAccountRela, shareRLayout,
            signupLayout, chooseGRLayout,system_yinsizc;
    private LinearLayout outLayout;

    private TextView updateTextView, chooseGTextView;
    private TextView moren_red_icon;
    private RelativeLayout moren_jinru_xueyuan;
    private TextView putrecord_tv;
    /**
     * Last successful open-member response. user_open stores it before sending OPENMEMBER_SUCCESS,
     * so onDataReadyForOpenMember can read user_hour, user_money and member_type from it.
     */
    private JSONObject member;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Filled by getDataSuccess and passed to the school picker. It is cleared before each refill,
     * so repeated requests do not stack entries.
     */
    List<FindAllSchoolBean.ResultBean> allSchoolList = new ArrayList<>();

    /**
     * Version JSON read by updateForVersion; while it is null that method shows nothing.
     */
    private JSONObject version = null;
    /**
     * In-memory copies of the four toggles. isPlayAlert is saved only in onPause. The other three
     * are written to storage on a new thread as soon as they change.
     */
    private boolean isPlayAlert = true;
    private boolean isSendMessage = true;
    private boolean isMessageVoice = true;
    private boolean isWindowShow = false;
    /**
     * Server message from the last login, logout, code or password response. The handler's failure
     * branch toasts it when non-empty and then resets it to an empty string.
     */
    private String msgs = "";
    /**
     * Target version passed to the upgrade helper and to UpdateService. It keeps its previous
     * value, 0.0 at first, when the server string does not parse as a double.
     */
    private double updateCode;

    /**
     * Receives every result code that the network callbacks in this class send. The callbacks send
     * messages instead of touching views, so all view updates happen on the looper this Handler
     * was created on.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message, including an unknown code, closes both progress indicators first. A
            // request that opened one therefore gets it closed by whatever outcome it reports.
            cancelProgressDialog();
            cancelProgressBarDialog();
            switch (msg.what) {
                // network unavailable
                case 10001:
                    showToast(R.string.network_lost);
                    break;
                case GETVERSION_SUCCESS:
                    updateForVersion();
                    break;
                case LOGIN_FAILED:
                case LOGOUT_FAILED:
                    if (msgs.length() > 0) {
                        showToast(msgs);
                    }
                    msgs = "";
                    break;
                case LOGIN_SUCCESS:
                    cancelLoginDialog();
                    outLayout.setVisibility(View.VISIBLE);
                    // A hint from the login response is shown in a one-button dialog, and the
                    // refresh callback waits for its OK tap. hintMsg is nulled at once, so the
                    // same hint is not shown again on a later login.
                    if (hintMsg != null && hintMsg.length() > 0) {
                        showSureBtnDialog(null, hintMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelSureBtnDialog();
                                if (refresh != null)
                                    refresh.viewRefresh();
                            }
                        });
                        hintMsg = null;
                    } else {
                        if (refresh != null)
                            refresh.viewRefresh();
                    }
                    break;

                case LOGOUT_SUCCESS:
                    doForLogout();
                    break;

                case OPENMEMBER_SUCCESS:
                    onDataReadyForOpenMember();
                    break;

                case LOGIN_SEND_CODE_SUCCESS:
                    onDataReadyForGetCode();
                    break;

                case LOGIN_SET_PWD_SUCCESS:
                    onDataReadyForSetPwd();
                    break;

                case PUSH_WEIBO_SUCCESS:
                    onDataReadyForShareSinaSuccess();
                    break;
                case PUSH_WEIBO_ERROR:
                    showToast(R.string.lecture_talk_weibo_error);
                    break;
                case PUSH_WEIBO_ERROR_TIME:
                    showToast(R.string.lecture_talk_weibo_error_time);
                    break;
                case USER_SINA_BIND:
                    // Relies on msg.obj holding the share text, which user_bind puts in before
                    // sending this code.
                    onDataReadyForBindSina(msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fields read by onCreateDialog. Each show...Dialog method writes them and then calls
     * showDialog, so they describe whichever dialog was requested last.
     */
    private String confTitle, confInfo, confBtnOKText, confBtnCancelText;
    private SpannableStringBuilder ssbBuilder;
    private View.OnClickListener confOKListener, confCancelListener, spanListener, sureOKListener;
    private String progressDlgInfo;
    private String[] paraStrings;
    private String[] itemStrings;

    private View.OnClickListener[] listeners;

    /**
     * Update dialog built by showUpdate; it can only be dismissed through its close icon.
     */
    private BaseDialog versionDialog;

    /**
     * Action button of the latest update dialog. firstUpdateClick relabels it and removes its
     * listener once a download starts.
     */
    private TextView update;
    /**
     * Hint text from the last successful login, used once by the LOGIN_SUCCESS branch.
     */
    private String hintMsg;
    private InterfaceForJump refresh;
    private UpgradePromptHelper upgradePromptHelper;

    // 运行时权限申请
    private PermissionHelper mPermissionHelper;
    /**
     * Permission model for the download path: runPermission checks write access to external
     * storage before calling downloadClick.
     */
    private PermissionModel[] mDownLoadPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    R.string.per_write_external_storage_first, R.string.per_write_external_storage_second,
                    4)};

    /**
     * Permission model for the install path: runOpenPermission checks read access before calling
     * installClick.
     */
    private PermissionModel[] mInstallPermissionModels = new PermissionModel[]{
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE,
                    R.string.per_read_external_storage_first, R.string.per_read_external_storage_second,
                    5)};

    /**
     * Clears the local session after the server has confirmed the logout. The work is posted to
     * the handler, so it runs on that looper after the current message finishes. The group choice
     * is read before the session is cleared. The course-domain refresh flag becomes true only when
     * the choice read afterwards differs from it; it becomes false when they match or when no
     * group (-1) was chosen.
     */
    private void doForLogout() {
        Log.i("ParentActivity", "doForLogout()!");
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyApplication mpp = MyApplication.getInstance();
                int t = mpp.getGroupChoose();
                mpp.setIsLogin(false);
                mpp.setLoginNameAndPwd(null, null);
                mpp.setAccess_token(null);
                mpp.setAutoLogin(false);
                mpp.setIslisrea(0);

                if (t != -1) {
                    if (mpp.getGroupChoose() != t) {
                        mpp.setIsCourseDomainRefresh(true);
                    } else {
                        mpp.setIsCourseDomainRefresh(false);
                    }
                } else {
                    mpp.setIsCourseDomainRefresh(false);
                }
                Log.i("ParentActivity", "mpp close!  " + t);
                System.out.println("退出登录后groupchoose : " + t);

                showToast(R.string.set_islogout);
                // Hides the account-only rows; onResume shows them again only while a login is
                // active.
                outLayout.setVisibility(View.GONE);
                if (signupLayout != null)
                    signupLayout.setVisibility(View.GONE);
                if (cancelAccountRela != null)
                    cancelAccountRela.setVisibility(View.GONE);
                AndroidUtil.cancelNotification(SetActivity.this, 101);
            }
        });
    }

    /**
     * Tears down the session before the update dialog's forced close finishes every activity. It
     * sends a startup log, clears the API client and cancels queued requests, then clears the
     * login state. Saved credentials are wiped only when auto-login is off, so an auto-login user
     * keeps them for the next start.
     */
    private void exitApp() {
        log(false);
        ApiClient.clear();
        RequestQueue.getInstance().cancelAll();
        MyApplication mpp = MyApplication.getInstance();

        mpp.setIsLogin(false);
        mpp.setAccess_token(null);
        mpp.setIsCourseDomainRefresh(false);
        if (!mpp.isAutoLogin()) {
            mpp.setLoginNameAndPwd(null, null);
        }
        AndroidUtil.delFolder(null);
        AndroidUtil.delFolder("11");
    }

    /**
     * Handles the force-update result from get_version. A non-blank description is stored first so
     * the prompt can show it. The prompt itself needs a force status, a title and a non-blank
     * version. Example: server "2.5" against local "2.5.0" compares equal, so the no-update toast
     * shows instead of the prompt.
     */
    private void getForceUpdateSuccess(ForceUpdateVersionBean.ResultBean resultBean) {
        String localVersion = AndroidUtil.getVersionName(this);
        // Versions compare part by part as whole numbers, so "3.10" ranks above "3.9" and
        // three-part names such as "3.2.1" are accepted.
        if (resultBean.getDesc() != null && !resultBean.getDesc().trim().equals("")) {
            MyApplication.getInstance().setUpdateDesc(resultBean.getDesc());
        }
        if (resultBean.getForceStatus() != null && resultBean.getTitle() != null
                && resultBean.getVersion() != null && !resultBean.getVersion().trim().equals("")) {
            try {
                // A three-part version such as 2.5.1 is not a valid double, so parsing fails and
                // updateCode keeps its previous value. The comparison below still uses the full
                // string.
                updateCode = Double.parseDouble(resultBean.getVersion());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (compareVersions(resultBean.getVersion(), localVersion) > 0) {
                System.out.println("230509--- 需要更新 最新版本是" + resultBean.getVersion());
                boolean isFlag = MyApplication.getInstance().getIsUpdate(resultBean.getVersion());
                // getIsUpdate for this version string decides whether the last argument to
                // showUpdate is true or false; the rest of the call is the same.
                if (!isFlag) {
                    upgradePromptHelper.showUpdate(updateCode, resultBean.getTitle(), resultBean.getForceStatus(), resultBean.getVersion(), false, true);
                } else if (isFlag) {
                    upgradePromptHelper.showUpdate(updateCode, resultBean.getTitle(), resultBean.getForceStatus(), resultBean.getVersion(), false, false);
                }
            } else {
                showToast(R.string.set_upload_no);
            }
        }
    }

    /**
     * Returns 1, -1 or 0 when a is above, below or equal to b. Both strings are split on dots.
     * Each part keeps only its leading digits, so "2-beta" becomes 2 and "rc" becomes empty, and
     * an empty or missing part counts as 0. Both arguments must be non-null. A digit run too long
     * for a long makes Long.parseLong throw.
     */
    public static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        // Runs to the length of the longer array, so trailing parts still decide. Example: "1.0.1"
        // against "1.0" ties at 1 and 0, then 1 beats the missing part's 0, so the result is 1.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim().replaceAll("\\D.*", "") : "";
            String q = i < y.length ? y[i].trim().replaceAll("\\D.*", "") : "";
            long m = p.isEmpty() ? 0 : Long.parseLong(p);
            long n = q.isEmpty() ? 0 : Long.parseLong(q);
            if (m != n) {
                return m > n ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Creates the upgrade helper and routes its permission requests back to this activity:
     * downloads go through runPermission and installs through runOpenPermission. onCreate calls
     * this last, so the helper is null before then.
     */
    private void initUpgrade() {
        upgradePromptHelper = new UpgradePromptHelper(SetActivity.this, "setact");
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
     * Fetches the invite text. The dialog opens only for ret 0 with a non-empty description; a
     * failure is dropped without any message.
     */
    private void inviteFriends() {
        OkhttpUtils.getInstance().asy(null, "https://api.learning.example/v3/app/get_sharemsg.json", new AbstractUiCallBack<GetShareMsgBean>() {
            @Override
            public void success(GetShareMsgBean obj) {
                if (obj != null && obj.getRet() == 0 && obj.getDesc() != null && !obj.getDesc().equals(""))
                    showInvite(obj.getDesc());
            }

            @Override
            public void failure(Exception e) {

            }
        });
    }

    /**
     * Install step of the local update dialog. On Android 6.0 and later it goes through
     * runOpenPermission and so through the upgrade helper; on older versions updateClick opens the
     * downloaded package directly.
     */
    private View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isREadPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            if (isREadPermission) {
                runOpenPermission();
            } else {
                updateClick();
            }
        }
    };

    /**
     * Starts UpdateService with no extras and closes the red confirmation dialog.
     */
    private View.OnClickListener uploadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(SetActivity.this, UpdateService.class);
            startService(intent);
            cancelConfDialogRed();
        }
    };

    /**
     * One listener for all settings rows, dispatched on view id. Branches that only navigate set
     * intent, which is started once at the end. Branches that open dialogs, make requests or start
     * their own activity leave intent null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            int id = v.getId();
            if (id == R.id.user_relview_logout) {
                // A logged-in user gets a confirmation whose OK runs logoutListener; otherwise a
                // one-button notice appears that its OK simply closes.
                if (MyApplication.getInstance().isLogin()) {
                    showConfDialogRed(getResources().getString(R.string.dialog_notice),
                            getResources().getString(R.string.set_iflogout),
                            getResources().getString(R.string.btn_ok), logoutListener,
                            getResources().getString(R.string.btn_cancel), null, new String[]{});

                } else {
                    showSureBtnDialog(getResources().getString(R.string.dialog_notice),
                            getResources().getString(R.string.dialog_logout_no),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelSureBtnDialog();
                                }
                            });
                }
            } else if (id == R.id.set_relview_feedback) {
                if (MyApplication.getInstance().isLogin()) {
                    intent = new Intent(SetActivity.this, FeedBackOldActivity.class);
                } else {
                    // Opens feedback only after the login dialog reports success through
                    // viewRefresh.
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                            Intent intent = new Intent(SetActivity.this,
                                    FeedBackOldActivity.class);
                            startActivity(intent);
                        }
                    });

                }
            } else if (id == R.id.set_relview_update) {
                // Starts the server version check; the result arrives in getForceUpdateSuccess.
                get_version(false);
            } else if (id == R.id.system_relview_welcome) {
                intent = new Intent(SetActivity.this, DjyGuideActivity.class);
            } else if (id == R.id.system_relview_help) {
                intent = new Intent(SetActivity.this, WebActivity.class);
                intent.putExtra("url", "https://m.learning.example/guide/help.html");
                intent.putExtra("title", "使用帮助");
            } else if (id == R.id.system_relview_about) {
                intent = new Intent(SetActivity.this, WebActivity.class);
                intent.putExtra("url", "https://m.learning.example/guide/about.html");
                intent.putExtra("title", "关于我们");
            } else if (id == R.id.system_yinsizc) {
                intent = new Intent(SetActivity.this, YinSiActivity.class);
            } else if (id == R.id.system_relview_callus) {
                intent = new Intent(SetActivity.this, WebActivity.class);
                intent.putExtra("url", "https://m.learning.example/guide/contactUs.html");
                intent.putExtra("title", "联系方式");
            } else if (id == R.id.system_relview_service) {
                intent = new Intent(SetActivity.this, ServiceTermActivity.class);
            } else if (id == R.id.cancel_account_rela) {
                intent = new Intent(SetActivity.this, CancelAccountActivity.class);
            } else if (id == R.id.system_relview_share) {
                if (MyApplication.getInstance().isLogin()) {
                    inviteFriends();
                } else {
                    // The callback is empty, so after logging in from here the user has to tap
                    // share again to get the invite.
                    showLoginDialog(new InterfaceForJump() {
                        @Override
                        public void viewRefresh() {
                        }
                    });

                }
            } else if (id == R.id.set_relview_signup) {
                // Two-option chooser. The first option opens the reply screen; the second runs the
                // role check in setSignManager. Both close the chooser first.
                String[] numbers = new String[]{getResources().getString(R.string.set_sign_talk),
                        getResources().getString(R.string.set_sign_party)};
                View.OnClickListener[] listeners = new View.OnClickListener[]{

                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelExamDialog();
                                Intent intent = new Intent(SetActivity.this,
                                        SystemReplyActivity.class);
                                startActivity(intent);

                            }
                        },

                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelExamDialog();
                                setSignManager();
                            }
                        }};

                showExamDialog(getResources().getString(R.string.set_system_choose), numbers,
                        null, listeners, false, true);

            } else if (id == R.id.set_relview_choosegroup) {
                findAllSchool();
            } else if (id == R.id.moren_jinru_xueyuan) {
                // Marks the default-school prompt as seen before leaving. setIsShowRedIcon reads
                // the same flag in initUI, so the red dot stays hidden on later visits.
                MyApplication.getInstance().setIsChaKan();
                Intent schoolIntent = new Intent(SetActivity.this, SetMoRenXueYuanActivity.class);
                startActivity(schoolIntent);
                moren_red_icon.setVisibility(View.GONE);
            } else if (id == R.id.putrecord_tv) {
                // Opens the external record-lookup page in whichever app handles ACTION_VIEW for
                // that address.
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                Intent wordIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(wordIntent);
            }

            if (intent != null) {
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener alertClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the in-memory state and the icon change here; onPause saves the value.
            setAlertImageView(!isPlayAlert);
        }
    };

    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The new state is computed once and captured as final, so the icon, the push agent
            // and the background write all use the same value.
            final boolean isSend = !isSendMessage;
            setMessageImageView(isSend);
            PushAgent mPushAgent = PushAgent.getInstance(SetActivity.this);
            // Switches the push agent to match the new state. The callback's methods are empty, so
            // the outcome is not reported and the icon keeps the new state.
            if (mPushAgent != null) {
                if (isSend)
                    mPushAgent.enable(iUmengCallback);
                else
                    mPushAgent.disable(iUmengCallback);
            }
            // The preference is written on a new thread so the click returns at once.
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    MyApplication.getInstance().setIsSendMsg(isSend);
                }
            });
            thread.start();
        }

    };

    private IUmengCallback iUmengCallback = new IUmengCallback() {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure(String code, String desc) {
        }
    };

    private View.OnClickListener messageVoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern for the message sound setting, which DataTools stores.
            final boolean isHasVoice = !isMessageVoice;
            setMessageVoiceImageView(isHasVoice);
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    DataTools.setMsgVoiceConfig(SetActivity.this, isHasVoice);
                }
            });
            thread.start();
        }

    };

    private View.OnClickListener windowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same pattern for the window setting, stored in MyApplication.
            final boolean isSend = !isWindowShow;
            setWindowImageView(isSend);

            Thread thread = new Thread(new Runnable() {
                public void run() {
                    MyApplication.getInstance().setIsWindowShow(isSend);
                }
            });
            thread.start();
        }

    };

    /**
     * Confirm button of the logout dialog. It closes the dialog and starts the server logout; a
     * success then reaches doForLogout through LOGOUT_SUCCESS.
     */
    private View.OnClickListener logoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelConfDialogRed();
            System.out.println("点退出登录时候groupchoose : " + MyApplication.getInstance().getGroupChoose());
            logout(false);
        }
    };

    /**
     * Compares the numeric version in the JSON with the installed versionCode, an integer.
     * Example: 105.0 against 104 shows the local update dialog, while 104.0 against 104 toasts
     * that no update exists. Any exception, including a missing package, is only printed.
     */
    private void updateForVersion() {
        Log.i("ParentActivity", "updateForVersion() version = " + version);
        try {
            int versionCode = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            if (version != null) {

                updateCode = version.optDouble("version", 0);
                String desc = version.optString("desc", "");
                MyApplication.getInstance().setUpdateDesc(desc);
                if (updateCode > versionCode) {
                    // getIsUpdate is keyed by the double's string form, so 105 is looked up as
                    // "105.0".
                    boolean isFlag = MyApplication.getInstance().getIsUpdate(
                            String.valueOf(version.optDouble("version", 0)));
                    if (!isFlag) {
                        showUpdate("", -1, "", false, true);
                    } else if (isFlag) {
                        showUpdate("", -1, "", false, false);
                    }
                } else {
                    showToast(R.string.set_upload_no);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setAlertImageView(boolean isPlay) {
        if (isPlay) {
            alertView.setImageResource(R.drawable.play_alert_on);
            isPlayAlert = true;
        } else {
            alertView.setImageResource(R.drawable.play_alert_off);
            isPlayAlert = false;
        }
    }

    /**
     * Sets the school label. A non-empty app school name always wins. Otherwise group ids -1 to 14
     * map to fixed string resources, and any other id leaves the label empty. getAppSchoolName
     * must not return null, because equals is called on it.
     */
    private void setChooseGTextViewText() {
        String chooseGTextViewString = "";
        switch (MyApplication.getInstance().getGroupChoose()) {
            case -1:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name_none);
                break;
            case 0:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name0);
                break;
            case 1:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name1);
                break;
            case 2:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name2);
                break;
            case 3:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name3);
                break;
            case 4:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name4);
                break;
            case 5:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name5);
                break;
            case 6:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name6);
                break;
            case 7:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name7);
                break;
            case 8:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name8);
                break;
            case 9:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name9);
                break;
            case 10:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name10);
                break;
            case 11:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name11);
                break;
            case 12:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name12);
                break;
            case 13:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name13);
                break;
            case 14:
                chooseGTextViewString = getResources().getString(R.string.select_course_choosegroup_name14);
                break;
            default:
                break;
        }
        System.out.println(MyApplication.getInstance().getGroupChoose() + ",选择后的学院：" + chooseGTextViewString);

        String appName = MyApplication.getInstance().getAppSchoolName();
        if (!appName.equals("")) {
            chooseGTextView.setText(appName);
        } else {
            chooseGTextView.setText(chooseGTextViewString);
        }

    }

    /**
     * Passing true hides the red dot and passing false shows it. initUI passes the stored seen
     * flag, so the dot stays visible until the default-school page has been opened.
     */
    private void setIsShowRedIcon(boolean isShow) {
        if (isShow)
            moren_red_icon.setVisibility(View.GONE);
        else
            moren_red_icon.setVisibility(View.VISIBLE);
    }

    private void setMessageImageView(boolean isSend) {
        if (isSend) {
            messageView.setImageResource(R.drawable.play_alert_on);
            isSendMessage = true;
        } else {
            messageView.setImageResource(R.drawable.play_alert_off);
            isSendMessage = false;
        }
    }

    private void setMessageVoiceImageView(boolean isVoice) {
        if (isVoice) {
            mMessageVoiceView.setImageResource(R.drawable.play_alert_on);
            isMessageVoice = true;
        } else {
            mMessageVoiceView.setImageResource(R.drawable.play_alert_off);
            isMessageVoice = false;
        }
    }

    /**
     * When the user is logged in and already bound in slot 0, shares at once with the stored
     * binding. Otherwise it starts Weibo OAuth, and AuthListener continues with the same text.
     */
    private void setShareFunction(final String shareContent) {

        Log.i("ParentActivity", "setShareFunction()!!!");

        if (MyApplication.getInstance().getLoginBinded(0)
                && MyApplication.getInstance().isLogin()) {
            shareSinaWeiBo(shareContent, null);
        } else {
            new WeiboAuth(SetActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "")
                    .anthorize(new AuthListener(shareContent));
        }
    }

    /**
     * Opens the sign-up management screen only for the three listed roles; any other role, or a
     * null role, gets a no-permission notice. A logged-out user goes through the login dialog
     * first, and the same check runs once login succeeds.
     */
    private void setSignManager() {

        if (MyApplication.getInstance().isLogin()) {
            String role = MyApplication.getInstance().getRole();
            if (role != null && (role.equals("ROLE_XADMIN") || role.equals("ROLE_ACTIVITY")
                    || role.equals("ROLE_XACTIVITY"))) {
                Intent intent = new Intent(SetActivity.this, SignInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                showSureBtnDialog(getResources().getString(R.string.dialog_notice),
                        getResources().getString(R.string.start_view_nopermission),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelSureBtnDialog();
                            }
                        });
            }
        } else {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    String role = MyApplication.getInstance().getRole();
                    if (role != null && (role.equals("ROLE_XADMIN") || role.equals("ROLE_ACTIVITY")
                            || role.equals("ROLE_XACTIVITY"))) {
                        Intent intent = new Intent(SetActivity.this, SignInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        showSureBtnDialog(getResources().getString(R.string.dialog_notice),
                                getResources().getString(R.string.start_view_nopermission),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelSureBtnDialog();
                                    }
                                });
                    }
                }
            });

        }

    }

    /**
     * Labels the update row with the installed version name after a "v", for example v2.5.
     */
    private void setUpdateVersionName() {
        String versionName = AndroidUtil.getVersionName(this);
        updateTextView.setText("v" + versionName);
    }

    private void setWindowImageView(boolean isWindowShow) {

        if (isWindowShow) {
            windowView.setImageResource(R.drawable.play_alert_on);
        } else {
            windowView.setImageResource(R.drawable.play_alert_off);
        }

        // Assigned after the icon change, so the icon and the field match.
        this.isWindowShow = isWindowShow;

    }

    /**
     * Shows the share dialog with the fixed share string. Its first action closes the dialog and
     * passes the same text to setShareFunction.
     */
    private void shareMyProject(Intent intent) {
        showShareDialogNoWb(null,
                getResources().getString(R.string.dialog_send_stringnew), "", 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelShareDialog();
                        setShareFunction(getResources().getString(R.string.dialog_send_stringnew));
                    }
                }, null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, true);
    }

    /**
     * Posts shareContent as a Weibo status. A null token falls back to the stored binding token;
     * if that is also null, the progress bar closes and nothing is sent. Results come back as
     * handler codes: success; a time-specific error for error_code 20019; or a generic error for
     * any other code, for unparsable error text, or for an I/O failure.
     */
    private void shareSinaWeiBo(final String shareContent, String token) {
        showProgressBarDialog(R.id.set_view_all_lin);
        if (token == null) {
            token = MyApplication.getInstance().getLoginBindToken(0);
        }
        if (token != null) {
            Oauth2AccessToken accessToken = new Oauth2AccessToken(token, null);
            StatusesAPI statusesAPI = new StatusesAPI(accessToken);
            statusesAPI.update(shareContent, "0.0", "0.0", new RequestListener() {
                @Override
                public void onComplete(String response) {
                    handler.sendEmptyMessage(PUSH_WEIBO_SUCCESS);
                }

                @Override
                public void onError(WeiboException error) {

                    // The exception message is parsed as JSON; if parsing fails, eCode stays -1
                    // and the generic error is shown.
                    JSONObject json;
                    int eCode;
                    try {
                        json = new JSONObject(error.getMessage());
                    } catch (JSONException e) {
                        json = null;
                        e.printStackTrace();
                    }
                    if (json != null) {
                        eCode = json.optInt("error_code", -1);
                    } else {
                        eCode = -1;
                    }

                    if (eCode == 20019) {
                        handler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
                    } else {
                        handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
                    }
                }

                @Override
                public void onIOException(IOException e) {

                    handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
                }

                @Override
                public void onComplete4binary(ByteArrayOutputStream responseOS) {
                }
            });
        } else {
            cancelProgressBarDialog();
        }
    }

    /**
     * Shows no dialog once the activity is finishing, because the invite text arrives
     * asynchronously.
     */
    private void showInvite(final String desc) {
        if (!isFinishing()) {
            showShareDialogNoWb(null, desc, "", 0,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelShareDialog();
                            setShareFunction(desc);
                        }
                    }, null, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, true);
        }
    }

    /**
     * Runs after the server has bound the Weibo account. AuthListener already saved the token, so
     * shareSinaWeiBo finds it when passed null.
     */
    private void onDataReadyForBindSina(final String shareContent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                shareSinaWeiBo(shareContent, null);
            }
        });
    }

    /**
     * After a code was sent, opens the reset dialog of type 7. Confirm checks the new password
     * first and then the code, and only then calls set_pwd. Resend calls get_code with isSend
     * false, so its response sends no message and only the toast before it is seen.
     */
    private void onDataReadyForGetCode() {
        showToast(R.string.forgetpwd_acc_send_success);
        showModifyDialog(7, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userDialog.getModify() != null && userDialog.getModify().length() > 0) {
                    if (userDialog.getCodeText() != null && userDialog.getCodeText().length() > 0) {
                        set_pwd(userDialog.getModify(), userDialog.getCodeText(), phoneNum, false);
                    } else {
                        showToast(R.string.forgetpwd_acc_send_code_null);
                    }
                } else {
                    showToast(R.string.forgetpwd_acc_send_newpwd_null);
                }
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(R.string.forgetpwd_acc_send_success);
                get_code(phoneNum, false, false);
            }
        });
    }

    /**
     * Runs after user_open has stored the response in member. Both buttons open
     * CourseMainActivity, setting its static bottomIndex to 0 or 1 before the start. The member
     * id, hours and money fill the placeholders of the success text in onCreateDialog.
     */
    private void onDataReadyForOpenMember() {
        String userHour = member.optString("user_hour");
        String userMoney = member.optString("user_money");
        String memberType = member.optString("member_type");

        MyApplication mpp = MyApplication.getInstance();
        mpp.setMemType(memberType);

        showConfDialogRed(null, getResources()
                .getString(R.string.set_open_member_success), getResources().getString(
                R.string.set_open_toselect), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog(9105);
                CourseMainActivity.bottomIndex = 0;
                Intent intent = new Intent(SetActivity.this, CourseMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }, getResources().getString(R.string.set_open_tostudy), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog(9105);
                CourseMainActivity.bottomIndex = 1;
                Intent intent = new Intent(SetActivity.this, CourseMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }, new String[] { mpp.getMemberId(), userHour, userMoney });
        // These are cleared only after showConfDialogRed has returned, because showDialog builds
        // the dialog from the fields during that call.
        confInfo = null;
        ssbBuilder = null;
        spanListener = null;

    }

    /**
     * Closes the reset dialog and shows a success notice whose OK reopens the login dialog with
     * refresh as its callback.
     */
    private void onDataReadyForSetPwd() {
        cancelModifyDialog();
        showSureBtnDialog(null, getResources().getString(
                        R.string.dialog_userinfo_newpwd_success),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeDialog(9107);
                        showLoginDialog(refresh);
                    }
                });
    }

    /**
     * Posted, so the progress bar closes and the success toast shows after the current handler
     * message finishes.
     */
    private void onDataReadyForShareSinaSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancelProgressBarDialog();
                showToast(R.string.lecture_talk_weibo_success);
            }
        });

    }

    /**
     * Opens the membership code dialog of type 4. An empty code only toasts; a non-empty code
     * closes the dialog and is passed to user_open.
     */
    private void openLoginDialog() {
        showModifyDialog(4, null, -1, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String code = userDialog.getModify();
                if (code != null && code.length() > 0) {
                    cancelModifyDialog();
                    user_open(userDialog.getModify(), false);
                } else {
                    showToast(R.string.set_open_member_null);
                }

            }

        });
    }

    // 运行时权限申请
    private void runOpenPermission() {
        // Builds a new helper on each call, and the field keeps the latest one so that
        // onRequestPermissionsResult and onActivityResult reach it. Install goes ahead at once
        // when read access is already granted; otherwise only the request is made.
        mPermissionHelper = new PermissionHelper(this, mInstallPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.installClick();
        } else {
            mPermissionHelper.applyPermissions();
        }

    }

    // 运行时权限申请
    private void runPermission() {
        // Same pattern for the download path with write access; the request is tagged with this
        // activity's name.
        mPermissionHelper = new PermissionHelper(this, mDownLoadPermissionModels);
        mPermissionHelper.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
            }
        });
        if (mPermissionHelper.isAllRequestedPermissionGranted()) {
            upgradePromptHelper.downloadClick();
        } else {
            mPermissionHelper.applyPermissions("SetActivity");
        }

    }

    /**
     * Registers the Weibo binding with the server using the current access token. On ret 0 the
     * share text travels in the USER_SINA_BIND message; a missing ret also counts as 0. Errors go
     * to the parent's handler as 10001 and other rets as 10002.
     */
    private void user_bind(final String shareContent) {
        showProgressBarDialog(R.id.set_view_all_lin);
        String access_token = MyApplication.getInstance().getAccess_token();
        new UserApi().bindUser(access_token, "sina", new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e("ParentActivity", "\t Error code: " + code);
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject json) {
                int ret = json.optInt("ret", 0);
                String msg = json.optString("msg", "");
                setFailedMessage(ret, msg);
                if (ret == 0) {
                    Log.i("ParentActivity", "\t start to parse jdata");
                    try {
                        Message message = new Message();
                        message.what = USER_SINA_BIND;
                        message.obj = shareContent;
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getHandle().sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("ParentActivity", "\t jdata == null");
                    getHandle().sendEmptyMessage(10002);
                }
            }
        }, false);
    }


    /**
     * Each cancel removes the dialog by id, so the next show call rebuilds it from fresh fields.
     */
    @Override
    public void cancelConfDialogRed() {
        removeDialog(9105);
    }

    @Override
    public void cancelLoginDialog() {
        removeDialog(DIALOG_LOGIN);
    }

    @Override
    public void cancelProgressDialog() {
        removeDialog(9101);
    }

    @Override
    public void cancelSureBtnDialog() {
        removeDialog(9107);
    }

    /**
     * Loads all schools. Only code "100" opens the picker; a failure is just printed.
     */
    public void findAllSchool() {
        OkhttpUtils.getInstance().asy(null, "https://app.learning.example/adp/findAppSchool.json", new AbstractUiCallBack<FindAllSchoolBean>() {
            @Override
            public void success(FindAllSchoolBean obj) {
                if (obj != null && obj.getCode() != null && obj.getCode().equals("100"))
                    getDataSuccess(obj);
            }

            @Override
            public void failure(Exception e) {
                System.out.println("所在学院获取全部学院error：" + e.getMessage());
            }
        });
    }

    /**
     * Starts UpdateService with the target version and a source tag; for example, updateCode 3.2
     * is sent as "3.2". The dialog button is relabeled and its listener removed first, so a second
     * tap cannot start another download.
     */
    public void firstUpdateClick() {
        if (update != null) {
            update.setText("正在下载");
            update.setOnClickListener(null);
        }
        Intent intent = new Intent(SetActivity.this, UpdateService.class);
        intent.putExtra("UPDATECODE", String.valueOf(updateCode));
        intent.putExtra("UPDATEFROM", "setact");
        startService(intent);
    }

    /**
     * Requests a verification code. When isSend is false, the response only sets msgs. When it is
     * true, ret 0 opens the reset dialog and any other ret toasts msgs. optInt without a default
     * treats a missing ret as 0.
     */
    @Override
    void get_code(String phone, final boolean isSend, boolean showLoading) {
        new UserApi().getMobileCode(phone, 1, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject json) {
                int ret = json.optInt("ret");
                msgs = json.optString("msg");
                if (isSend) {
                    if (ret == 0) {
                        handler.sendEmptyMessage(LOGIN_SEND_CODE_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(LOGIN_FAILED);
                    }
                }
            }
        }, showLoading);
    }

    /**
     * Shows a wait dialog and posts the installed version name with device "0". A success goes on
     * only for code "100" with a result; any other body just closes the dialog. A failure sends
     * 10001, whose handling also closes it.
     */
    void get_version(boolean showLoading) {
        showProgressDialog(getResources().getString(R.string.set_upload_wait));
        Map<String, String> params = new HashMap<>();
        params.put("appVersion", AndroidUtil.getVersionName(this));
        params.put("appDevice", "0");
        OkhttpUtils.getInstance().asy(params, "https://app.learning.example/adp/appForceUpdate.json", new AbstractUiCallBack<ForceUpdateVersionBean>() {
            @Override
            public void success(ForceUpdateVersionBean obj) {
                cancelProgressDialog();
                if (obj != null && obj.getCode() != null && obj.getCode().equals("100") && obj.getResult() != null)
                    getForceUpdateSuccess(obj.getResult());
            }

            @Override
            public void failure(Exception e) {
                handler.sendEmptyMessage(10001);
            }
        });
    }

    /**
     * Replaces the cached list with the new result and opens the picker; a null result leaves the
     * old list and shows nothing.
     */
    public void getDataSuccess(FindAllSchoolBean bean) {
        if (bean != null){
            if (bean.getResult() != null){
                allSchoolList.clear();
                allSchoolList.addAll(bean.getResult());
                showAllSchoolDialog(allSchoolList);
            }

        }

    }

    /**
     * Binds the views and wires the listeners, then loads the starting state. The alert and window
     * toggles come from MyApplication, the message sound from DataTools, then the version label,
     * the school label and the red dot are set.
     */
    void initUI() {
        super.setTopBar();
        backBtn.setVisibility(View.VISIBLE);
        setMidTitles(R.string.set_title);
        secretRLayout = (RelativeLayout) findViewById(R.id.user_relview_secret);
        logoutRLayout = (RelativeLayout) findViewById(R.id.user_relview_logout);
        feedbackRLayout = (RelativeLayout) findViewById(R.id.set_relview_feedback);
        updateRLayout = (RelativeLayout) findViewById(R.id.set_relview_update);
        welcomeRLayout = (RelativeLayout) findViewById(R.id.system_relview_welcome);
        helpRLayout = (RelativeLayout) findViewById(R.id.system_relview_help);
        aboutRLayout = (RelativeLayout) findViewById(R.id.system_relview_about);
        callusRLayout = (RelativeLayout) findViewById(R.id.system_relview_callus);
        system_yinsizc = (RelativeLayout) findViewById(R.id.system_yinsizc);
        serviceRLayout = (RelativeLayout) findViewById(R.id.system_relview_service);
        cancelAccountRela = (RelativeLayout) findViewById(R.id.cancel_account_rela);
        shareRLayout = (RelativeLayout) findViewById(R.id.system_relview_share);
        signupLayout = (RelativeLayout) findViewById(R.id.set_relview_signup);
        chooseGRLayout = (RelativeLayout) findViewById(R.id.set_relview_choosegroup);

        alertView = (ImageView) findViewById(R.id.system_relview_setalert_on_off);
        messageView = (ImageView) findViewById(R.id.system_relview_setmessage_on_off);
        mMessageVoiceView = (ImageView) findViewById(R.id.system_relview_setmessage_voice_on_off);
        windowView = (ImageView) findViewById(R.id.system_window_on_off);
        updateTextView = (TextView) findViewById(R.id.set_relview_update_txt);
        chooseGTextView = (TextView) findViewById(R.id.set_relview_choosegroup_txt);
        outLayout = (LinearLayout) findViewById(R.id.set_top_user_linview);
        moren_jinru_xueyuan= findViewById(R.id.moren_jinru_xueyuan);
        moren_red_icon= findViewById(R.id.moren_red_icon);
        putrecord_tv= findViewById(R.id.putrecord_tv);
        putrecord_tv.setOnClickListener(clickListener);


        moren_jinru_xueyuan.setOnClickListener(clickListener);
        secretRLayout.setOnClickListener(clickListener);
        logoutRLayout.setOnClickListener(clickListener);
        feedbackRLayout.setOnClickListener(clickListener);
        updateRLayout.setOnClickListener(clickListener);
        welcomeRLayout.setOnClickListener(clickListener);
        helpRLayout.setOnClickListener(clickListener);
        aboutRLayout.setOnClickListener(clickListener);
        callusRLayout.setOnClickListener(clickListener);
        system_yinsizc.setOnClickListener(clickListener);
        serviceRLayout.setOnClickListener(clickListener);
        cancelAccountRela.setOnClickListener(clickListener);
        shareRLayout.setOnClickListener(clickListener);
        signupLayout.setOnClickListener(clickListener);
        chooseGRLayout.setOnClickListener(clickListener);

        // Each toggle icon is set from stored state before its listener is attached, so the first
        // tap flips the stored value.
        boolean isPlay = MyApplication.getInstance().getIsAlertPlay();
        setAlertImageView(isPlay);
        alertView.setOnClickListener(alertClickListener);
        setMessageImageView(MyApplication.getInstance().getIsSendMsg());
        setMessageVoiceImageView(DataTools.getMsgVoiceConfig(SetActivity.this));
        messageView.setOnClickListener(messageClickListener);
        mMessageVoiceView.setOnClickListener(messageVoiceClickListener);
        boolean isWindow = MyApplication.getInstance().getIsWindowShow();
        setWindowImageView(isWindow);
        windowView.setOnClickListener(windowClickListener);
        setUpdateVersionName();
        setChooseGTextViewText();
        setIsShowRedIcon(MyApplication.getInstance().getIsChaKan());

    }

    /**
     * Sends a startup log event; both callbacks ignore the outcome.
     */
    void log(boolean showLoading) {
        new SystemManager().sendLog("startup", new ResponseCallback() {
            @Override
            public void handleError(int code) {
            }

            @Override
            public void handleResponse(JSONObject json) {
            }
        }, showLoading);
    }

    /**
     * Logs in only when both username and password are non-null; otherwise it does nothing. A
     * missing ret counts as success.
     */
    void login(final String j_username, final String j_password, final boolean autoLogin,
            boolean showLoading) {
        if (j_username != null && j_password != null) {
            new AuthManager().login(j_username, j_password, new ResponseCallback() {
                @Override
                public void handleError(int code) {
                    Log.e("ParentActivity", "\t Error code: " + code);
                    handler.sendEmptyMessage(10001);
                    MyApplication.getInstance().setIsLogin(false);
                }

                @Override
                public void handleResponse(JSONObject json) {
                    int ret = json.optInt("ret", 0);
                    msgs = json.optString("msg", "");
                    if (ret == 0) {
                        Log.i("ParentActivity", "\t start to parse jdata");
                        try {
                            // The hint is stored before LOGIN_SUCCESS is sent, so the handler can
                            // show it. If the login data step throws, the user stays logged out
                            // and the network-lost toast is shown.
                            hintMsg = json.optString("hint");
                            AndroidUtil.onLoginDataReady(json, j_username, j_password, autoLogin);
                            handler.sendEmptyMessage(LOGIN_SUCCESS);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(10001);
                            MyApplication.getInstance().setIsLogin(false);
                        }
                        System.out.println("意见反馈 登录4");
                    } else {
                        // ret 10021 closes the progress dialog and shows the LoginTools account
                        // notice with the server message instead of sending LOGIN_FAILED.
                        if (ret == 10021) {
                            System.out.println("2022 登录9  10021");
                            cancelProgressDialog();
                            LoginTools.getInstance(SetActivity.this).showAlreadyCanAccount(SetActivity.this, msgs);
                        } else {
                            System.out.println("意见反馈 登录5");
                            Log.i("ParentActivity", "\t jdata == null");
                            MyApplication.getInstance().setIsLogin(false);
                            handler.sendEmptyMessage(LOGIN_FAILED);
                        }
                    }
                }
            }, showLoading);
        }
    }

    /**
     * Logs out on the server. The login status flag is cleared for every response, before ret is
     * checked. Only ret 0, or a missing ret, clears the session through doForLogout; any other ret
     * toasts the server message.
     */
    void logout(boolean showLoading) {
        showProgressDialog(getResources().getString(R.string.logout_waitting));
        String access_token = MyApplication.getInstance().getAccess_token();
        new AuthManager().logout(access_token, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e("ParentActivity", "\t Error code: " + code);
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject json) {
                int ret = json.optInt("ret", 0);
                msgs = json.optString("msg", "");
                MyApplication.getInstance().setLoginStatus(false);
                Log.e("zzz", "isLoginss:" + MyApplication.getInstance().getLoginStatus());
                if (ret == 0) {
                    Log.i("ParentActivity", "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(LOGOUT_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("ParentActivity", "\t jdata != 0");
                    handler.sendEmptyMessage(LOGOUT_FAILED);
                }
            }
        }, showLoading);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 is forwarded to the permission helper; other results are ignored
        // here.
        if (requestCode == 7) {
            if (mPermissionHelper != null) {
                mPermissionHelper.onActivityResult(requestCode);
            }
        }
    }

    /**
     * setContentView must come before initUI so that findViewById finds the rows. initUpgrade runs
     * after it, so the helper exists before any update click.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        MyActivityManager.getInstance().pushActivity(this);
        initUI();
        AndroidUtil.setStatusBar(this);
        initUpgrade();
    }

    /**
     * Builds the managed dialogs from the fields the show methods set. Android caches one dialog
     * per id, which is why each show method calls removeDialog first. 9105 fills paraStrings into
     * confInfo, 9107 falls back to a listener that removes itself, 9109 shows span text, and four
     * ids are left to the parent. Any other id yields null.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 9101:
                return new DialogFactory().createProgressDialog(this, progressDlgInfo);
            case 9105:
                SpannableStringBuilder tempssb = AndroidUtil.setParamString(confInfo, this, -1, paraStrings);
                return new DialogFactory().createCustomDialogRed(this, confTitle, tempssb,
                        confBtnOKText, confBtnCancelText, confOKListener, confCancelListener, false);
            case 9107:
                if (sureOKListener == null) {
                    sureOKListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeDialog(9107);
                        }
                    };
                }
                return new DialogFactory().createLogoutDialog(this, confTitle, confInfo,
                        sureOKListener);
            case 9109:
                return new DialogFactory().createLogoutDialog(this, confTitle, ssbBuilder, confInfo,
                        spanListener, null, false);
            case 9110:
            case 9112:
            case 9115:
            case 9132:
                return super.onCreateDialog(id);
            default:
                break;
        }
        return null;
    }

    /**
     * Unbinds the drawables from the root view and drops the helper reference after the superclass
     * teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindDrawables(findViewById(R.id.set_all_linview));
        if (upgradePromptHelper != null) {
            upgradePromptHelper = null;
        }
    }

    /**
     * Saves the alert toggle, which its click listener only keeps in memory.
     */
    @Override
    public void onPause() {
        super.onPause();

        MyApplication.getInstance().setIsAlertPlay(isPlayAlert);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Refreshes state that other screens may have changed: the school label when the domain flag
     * is set, the sign-up row by role, the account rows by login state, and the alert toggle. A
     * null role leaves the sign-up row as it was.
     */
    @Override
    public void onResume() {
        cancelProgressBarDialog();
        if (MyApplication.getInstance().getIsCourseDomainRefresh()) {
            setChooseGTextViewText();
        }
        if (MyApplication.getInstance().isLogin()) {

            String role = MyApplication.getInstance().getRole();
            if (role != null) {
                if (role.equals("ROLE_XADMIN") || role.equals("ROLE_ACTIVITY")
                        || role.equals("ROLE_XACTIVITY")) {
                    if (signupLayout != null) {
                        signupLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (signupLayout != null)
                        signupLayout.setVisibility(View.GONE);
                }
            }
            outLayout.setVisibility(View.VISIBLE);
            cancelAccountRela.setVisibility(View.VISIBLE);
        } else {
            outLayout.setVisibility(View.GONE);
            cancelAccountRela.setVisibility(View.GONE);
        }

        setAlertImageView(MyApplication.getInstance().getIsAlertPlay());

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Resets the password with the new value and the code. ret 0, or a missing ret, leads to
     * LOGIN_SET_PWD_SUCCESS; any other ret toasts the server message through LOGIN_FAILED.
     */
    @Override
    void set_pwd(final String newpwd, String code, String phone, boolean showLoading) {
        new AuthManager().setPassword(newpwd, code, phoneNum, new ResponseCallback() {
            @Override
            public void handleError(int code) {
                Log.e("ParentActivity", "\t Error code: " + code);
                handler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject json) {
                int ret = json.optInt("ret", 0);
                msgs = json.optString("msg", "");
                if (ret == 0) {
                    Log.i("ParentActivity", "\t start to parse jdata");
                    try {
                        handler.sendEmptyMessage(LOGIN_SET_PWD_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i("ParentActivity", "\t jdata == null");
                    handler.sendEmptyMessage(LOGIN_FAILED);
                }
            }
        }, showLoading);
    }

    /**
     * Shows the school list in a dialog that only a pick or the close icon can dismiss. A pick
     * parses the item's value as the group id, so Integer.parseInt throws on non-numeric text. It
     * then closes the dialog, updates the group choice and sets the refresh flag only if the
     * choice changed.
     */
    public void showAllSchoolDialog(List<FindAllSchoolBean.ResultBean> list){
        final CurrentSchoolDialog cSchoolDialog = new CurrentSchoolDialog(this).builder();

        View mView = LayoutInflater.from(this).inflate(R.layout.current_school_dialog, null);
        ImageView closeView = (ImageView) mView.findViewById(R.id.dialog_exam_cancel);
        RecyclerView recyclerView = mView.findViewById(R.id.cs_recyview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CurrentSchoolAdapter cAdapter = new CurrentSchoolAdapter(R.layout.item_current_school,list);
        recyclerView.setAdapter(cAdapter);
        cAdapter.setOnCsRelaClickListener(new CurrentSchoolAdapter.OnCsRelaClickListener() {
            @Override
            public void OnCsRelaClick(String studyLength) {
                if (studyLength != null){
                    cSchoolDialog.disMiss();
                    int groupId = Integer.parseInt(studyLength);
                    MyApplication mpp = MyApplication.getInstance();
                    if (mpp.getGroupChoose() != groupId) {
                        mpp.setGroupChoose(groupId);
                        mpp.setIsCourseDomainRefresh(true);
                        setChooseGTextViewText();
                    } else {
                        mpp.setIsCourseDomainRefresh(false);
                    }

                    // Both string events are posted on every pick, even when the group did not
                    // change.
                    de.greenrobot.event.EventBus.getDefault().post("setactivity_changeDomain");
                    de.greenrobot.event.EventBus.getDefault().post("szzx_changedomain");
                }
            }
        });
        cSchoolDialog.setView(mView);
        cSchoolDialog.setCanceledOnTouchOutside(false);
        cSchoolDialog.show();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cSchoolDialog.disMiss();
            }
        });

    }

    /**
     * Each show override removes the cached dialog, stores the content fields and then shows by
     * id, so onCreateDialog uses the new values.
     */
    @Override
    public void showConfDialogRed(String title, String info, String btnOKText,
                                  View.OnClickListener OKListener, String btnCancelText, View.OnClickListener cancelListener,
                                  String[] para) {
        removeDialog(9105);
        confTitle = title;
        confInfo = info;
        paraStrings = para;
        confBtnOKText = btnOKText;
        confBtnCancelText = btnCancelText;
        confOKListener = OKListener;
        confCancelListener = cancelListener;
        showDialog(9105);
    }

    @Override
    public void showProgressDialog(String info) {
        removeDialog(9101);
        progressDlgInfo = info;
        showDialog(9101);
    }

    @Override
    public void showSureBtnDialog(String title, String info, View.OnClickListener sureListener) {
        removeDialog(9107);
        confTitle = title;
        confInfo = info;
        sureOKListener = sureListener;
        showDialog(9107);
    }

    /**
     * Resolves a string resource and shows it through ToastUtil.
     */
    void showToast(int res) {
        ToastUtil.showToast(this, getResources().getString(res));
    }

    /**
     * Builds the local update dialog. With isAutoPop true it shows the title, the stored
     * description and an upgrade button that downloads, through runPermission on Android 6.0 and
     * later or firstUpdateClick before. With false it shows a download-complete title with the
     * version number and a next button wired to updateClickListener for install. showStat hides
     * the close icon but keeps its space.
     */
    private void showUpdate(String title, final int force, String number, boolean showStat, boolean isAutoPop) {
        String desc = MyApplication.getInstance().getUpdateDesc();
        versionDialog = new BaseDialog(this).builder();
        View view = LayoutInflater.from(SetActivity.this).inflate(R.layout.dialog_version_update, null);
        update = (TextView) view.findViewById(R.id.liji_update);
        TextView updateTitle = (TextView) view.findViewById(R.id.update_title);
        TextView updateDes = (TextView) view.findViewById(R.id.update_des);
        updateTitle.getPaint().setFakeBoldText(true);
        if (!isAutoPop) {
            updateTitle.setText("下载完成");
            updateDes.setText("课堂V" + number + "\r\n");
            update.setText("下一步");
        } else {
            updateTitle.setText(title);
            updateDes.setText(desc);
            update.setText("立即升级");
        }

        ImageView closeUpdage = (ImageView) view.findViewById(R.id.close_update);
        versionDialog.setView(view);
        versionDialog.setCanceledOnTouchOutside(false);
        // Back presses and outside taps cannot dismiss the dialog; only the close icon can.
        versionDialog.setCancelable(false);
        closeUpdage.setVisibility(showStat ? View.INVISIBLE : View.VISIBLE);
        versionDialog.show();
        if (isAutoPop) {
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isREadPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
                    if (isREadPermission) {
                        runPermission();
                    } else {
                        firstUpdateClick();
                    }
                }
            });
        } else {
            update.setOnClickListener(updateClickListener);
        }

        closeUpdage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.disMiss();
                // Closing a forced update (force 1) without updating clears the invite code, tears
                // down the session and finishes every activity. Any other force value just closes
                // the dialog; updateForVersion passes -1.
                if (force == 1) {
                    MyApplication.getInstance().setInviteCode(null);
                    exitApp();
                    MyActivityManager.getInstance().finishAllActivity();

                }
            }
        });
    }


    /**
     * Opens the downloaded package from the app's Downloads folder in the system installer.
     * FileUtil.getUri supplies the URI, and the read-grant flag lets the installer open it. The
     * settings screen then finishes.
     */
    public void updateClick() {
        File file = FileUtil.getFile(SetActivity.this, Environment.DIRECTORY_DOWNLOADS,
                "learning-android.apk");
        Intent tent = new Intent(Intent.ACTION_VIEW);
        tent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        tent.setDataAndType(FileUtil.getUri(this, file), "application/vnd.android.package-archive");

        startActivity(tent);
        finish();
    }

    /**
     * Opens a membership with the entered code. On ret 0 the whole response is stored in member
     * before OPENMEMBER_SUCCESS is sent, so the handler reads a filled field. Other rets go to the
     * parent's handler as 10002.
     */
    void user_open(final String buyhour, boolean showLoading) {
        showProgressBarDialog(R.id.set_view_all_lin);
        String access_token = MyApplication.getInstance().getAccess_token();
        new SystemManager().openUser(buyhour, null, "0", access_token,
                new ResponseCallback() {
                    @Override
                    public void handleError(int code) {
                        Log.e("ParentActivity", "\t Error code: " + code);
                        getHandle().sendEmptyMessage(10001);
                    }

                    @Override
                    public void handleResponse(JSONObject json) {
                        int ret = json.optInt("ret", 0);
                        String msg = json.optString("msg", "");
                        setFailedMessage(ret, msg);
                        if (ret == 0) {
                            Log.i("ParentActivity", "\t start to parse jdata");
                            try {
                                member = json;
                                handler.sendEmptyMessage(OPENMEMBER_SUCCESS);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.i("ParentActivity", "\t jdata == null");
                            getHandle().sendEmptyMessage(10002);
                        }
                    }
                }, showLoading);
    }

    /**
     * Variant that shows span text, using dialog 9109 and its own listener.
     */
    void showSureBtnDialog(String poptitle, String popinfo, SpannableStringBuilder ssb,
                           View.OnClickListener listener) {
        removeDialog(9109);
        confTitle = poptitle;
        confInfo = popinfo;
        ssbBuilder = ssb;
        spanListener = listener;
        showDialog(9109);
    }

    /**
     * Completes Weibo OAuth for a pending share, keeping the text to post once a token exists.
     */
    class AuthListener implements WeiboAuthListener {
        private String shareContent;

        public AuthListener(String content) {
            shareContent = content;
        }

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);

            // When logged in, the token is saved in binding slot 0 and registered with the server,
            // and that success then shares the text. When not logged in, the text is shared with
            // this token directly and nothing is stored.
            if (accessToken.isSessionValid()) {
                if (MyApplication.getInstance().isLogin()) {
                    // The expiry is stored as a 14-digit number built from the year, month, day,
                    // hour, minute and second digits, which is why the formatted string is parsed
                    // to a long.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    String date = df.format(new Date(accessToken.getExpiresTime()));
                    MyApplication.getInstance().setLoginBind(accessToken.getToken(),
                            Long.parseLong(date), accessToken.getUid(), 0);
                    user_bind(shareContent);
                } else {
                    shareSinaWeiBo(shareContent, accessToken.getToken());
                }
            } else {
                showToast(R.string.network_lost);
            }

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
            showToast(R.string.network_lost);
        }
    }

    /**
     * Group-choice click handler. It closes the exam chooser, then applies the same change check
     * as showAllSchoolDialog but posts no EventBus events.
     */
    private class coursePopClick implements View.OnClickListener {

        private int groupId;

        public coursePopClick(int groupid) {
            groupId = groupid;
        }

        @Override
        public void onClick(View v) {
            cancelExamDialog();
            MyApplication mpp = MyApplication.getInstance();
            if (mpp.getGroupChoose() != groupId) {
                mpp.setGroupChoose(groupId);
                mpp.setIsCourseDomainRefresh(true);
                setChooseGTextViewText();
            } else {
                mpp.setIsCourseDomainRefresh(false);
            }
        }
    }
}
