/*
 * Base activity for personal-centre screens that gathers dialogs, toasts, a progress overlay,
 * login and password-reset flows in one place. Each show method stores its arguments in shared
 * fields, removes any cached dialog with that id, then calls showDialog, so onCreateDialog
 * rebuilds the dialog from the current field values through DialogFactory. Network callbacks from
 * AuthManager and UserApi record the return code and message, then post a code to handlerMsg.
 * handlerMsg dispatches to overridable hooks such as onDataReady, onDataSet, onLoginSuccess and
 * onLoginFailed. Many dialogs share the same listener and text fields, so the most recent show
 * call decides what the next built dialog receives, and a few cases clear fields after building.
 */
package com.dj.zfwx.client.activity.djyunshouye.hezuo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegistActivity;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.bean.Specialty;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CompleteUserinfoDialog;
import com.dj.zfwx.client.view.GroupDialog;
import com.dj.zfwx.client.view.LectureResendDialog;
import com.dj.zfwx.client.view.LectureWarnningDialog;
import com.dj.zfwx.client.view.LoginDialog;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.dj.zfwx.client.view.UserInfoDialog;

import app.callback.ResultCallback;
import app.api.AuthManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONObject;

/**
 * 个人中心父类
 */
@SuppressLint("HandlerLeak")
public class GeRenParentActivity extends FragmentActivity {

    public static final String TAG = "ParentActivity";

    /**
     * -----------------------------------
     * 网络请求各返回CODE
     */
    private static final int LOGIN_SUCCESS = 8709;// 获取登录数据成功
    public static final int LOGIN_MESSAGE_SUCCESS = 8794;
    /**
     * Posted by get_code when isSend is true and the response's ret is 0; handlerMsg answers by
     * opening the password-reset modify dialog through onDataReadyForGetCode.
     */
    public static final int LOGIN_SEND_CODE_SUCCESS = 9904;// 验证码发送成功
    /**
     * Posted when login or get_code gets a nonzero ret; handlerMsg only toasts msgs, and only when
     * msgs is non-empty.
     */
    private static final int LOGIN_FAILED = 2998;// 登陆失败

    /**
     * handlerMsg hides the progress overlay, then calls the no-argument onDataReady before
     * onDataReady(msg.obj). Senders reach the handler through getHandle().
     */
    public static final int GET_FOR_DATAREADY = 3490;// 数据获取成功

    /**
     * Posted by set_pwd on ret 0; handlerMsg calls onDataSet first and then onDataReadyForSetPwd.
     */
    public static final int LOGIN_SET_PWD_SUCCESS = 8795;// 获取设置密码数据成功

    public static final int GET_PULLDOWN_SCROLL = 7979;



    /**
     * ------------------------------------
     * 各视图监听器
     */
    private View.OnClickListener[] itemClickListener;
    /**
     * Listener slots shared by many dialog ids. Each show method overwrites only the slots it
     * needs, and onCreateDialog reads them when the dialog is built, so a later show call replaces
     * listeners an earlier call stored. A slot not set by the latest call keeps its old value.
     */
    private View.OnClickListener confCancelListener, confOKListener, vipListener, infoOKListener;
    /**
     * Stored only by the longest showShareDialog1 overload and passed on to dialog 9131.
     */
    private ResultCallback listener;
    /**
     * Like listener, only handed to dialog 9131.
     */
    private ShareDialogClone.GetImgBitmapListener getImgBitmapListener;
    /**
     * Content view embedded by dialog 9113, set through showZFBDialog.
     */
    private View zfbView = null;


    /**
     * Last server return code. It is written by setFailedMessage and by the set_pwd and get_code
     * callbacks, and read by controlFailMsg when message 10002 arrives. login uses a local ret of
     * its own and leaves this field unchanged.
     */
    private int ret = 0;
    /**
     * Passed to dialog 9131 by the showShareDialog1 overloads; it keeps its last value between
     * calls.
     */
    private int page_flag;
    /**
     * Flag for the modify dialog 9112. It stays -1 until showModifyDialog sets it, and the
     * password-reset flow uses 7.
     */
    public int type = -1;
    /**
     * Passed unchanged to both share dialogs, 9115 and 9131.
     */
    public int isShareFriendOrLecture = -1;
    /**
     * Group dialog mode for 9116, set by showGroupDialog from its last argument.
     */
    private int groupType = 0;
    /**
     * Data for group dialog 9116; case 9116 sets it back to null right after building the dialog.
     */
    public JSONObject groupJson;
    /**
     * confInfo also carries the modify dialog's int parameter as text, parsed back with
     * Integer.parseInt in case 9112. hintMsg comes from the login response and is shown once by
     * handlerMsg, then cleared.
     */
    private String confTitle, confInfo, confInfoNext, confBtnOKText, progressStr, confBtnCancelText, hintMsg, imgUrl;
    /**
     * Phone number used by the password-reset flow; nothing in this class assigns it, so callers
     * must set it before a code is requested or a password is set.
     */
    public String phoneNum;
    private String wxSendUrl;
    private String sendQQUrl;
    private String money;
    private String infoBtnOKText;
    /**
     * Item texts for exam dialog 9110, with one entry per choice and itemClickListener supplying
     * the matching clicks.
     */
    private String[] infoStr;
    /**
     * Highlight parameters that AndroidUtil.setParamString applies to confInfo for dialog 9105,
     * also passed raw to grey dialog 9108.
     */
    private String[] paraStrings; // 红字参数
    private String infoText, infoTitle;
    /**
     * Styled texts for the purchase, PPT, resend and styled confirm dialogs. Each show method sets
     * only the ones its dialog reads.
     */
    private SpannableStringBuilder title_info, content_top, content_re, title_info1, content_bom;
    /**
     * Title for share dialogs 9115 and 9131.
     */
    private SpannableString confTitleSpan;
    /**
     * ----------------------------------------
     * 标识符
     */
    private boolean hasTopTxt = false, hasTopView = true, isToastUp = false, isCenter = false;

    /**
     * Loading overlay, inflated once and then reused; later calls only toggle its visibility. It
     * is set back to null when attaching fails, so the next call inflates again.
     */
    private RelativeLayout proBar_view;
    /**
     * Top bar views filled in by setTopBar. They stay null until that method runs.
     */
    public RelativeLayout background_layout, rightRelativeLayout, search_layout, refresh_layout, right_layout;
    /**
     * toastTime is written by both showToast(int, boolean) and showToast(Object), so each throttle
     * also counts toasts from the other. toastRegTime belongs to showRegToast alone.
     */
    private long toastTime = 0, toastRegTime = 0;
    public ImageView backBtn, searchImg;
    public TextView leftText, righttext;
    public TextView titleTextView;
    public EditText searchEditText;

    /**
     * toastMsg holds the text of the last regular toast for duplicate checks. msgs holds the last
     * server message, shown by the failure paths.
     */
    private String toastMsg = "", msgs = "";
    /**
     * ----------------------------------
     * 各种弹框
     */
    public UserInfoDialog userDialog = null;
    /**
     * Reference captured when case 9121 builds the warning dialog.
     */
    public LectureWarnningDialog warnningDialog = null;
    /**
     * Reference captured when case 9122 builds the resend dialog.
     */
    public LectureResendDialog resendDialog = null;
    /**
     * Reference captured when case 9116 builds the group dialog.
     */
    public GroupDialog groupDialog = null;
    /**
     * List handed to specialty course dialog 9117.
     */
    public Vector<Specialty> studySlideVectors;
    /**
     * User data handed to dialog 9128.
     */
    private UserInfo mUserInfo;
    /**
     * Refresh callback. showLoginDialog and showCompleteInfoDialog set it, and it is passed to
     * LoginDialog and CompleteUserinfoDialog. After a login with no hint, handlerMsg calls its
     * viewRefresh.
     */
    public InterfaceForJump refresh;
    /**
     * Order ids from the latest successful login, copied from msg.obj just before
     * refresh.viewRefresh runs.
     */
    public String order_ids;


    /**
     * 测试带进度条的dialog
     */
    @SuppressLint("InflateParams")
    public void showProgressBarDialog(int viewId) {
        // Hides any visible overlay first. If the overlay already exists, viewId is ignored and
        // the same view is shown again inside its first parent.
        cancelProgressBarDialog();
        try {
            if (proBar_view == null) {
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated with no parent, so its layout parameters come from the params built
                // below.
                proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT);

                RelativeLayout topRel = null;
                // The overlay is attached only when viewId resolves to a RelativeLayout. Otherwise
                // topRel stays null, the addView call throws, and the catch block drops the
                // overlay.
                if (findViewById(viewId) instanceof RelativeLayout) {
                    topRel = (RelativeLayout) findViewById(viewId);
                }

                // 拦截点击，避免穿透到下层视图
                proBar_view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                topRel.removeView(proBar_view);
                // Full-size params let the overlay cover the whole container, so the empty click
                // listener takes every tap.
                topRel.addView(proBar_view, params);
            }
            proBar_view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            proBar_view = null;
        }
    }

    /**
     * 取消测试进度条dialog
     */
    public void cancelProgressBarDialog() {
        // Only hides the overlay and never detaches it, so it stays in the hierarchy for reuse.
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }

    /***
     * 显示购买课程弹框
     */
    public void showBuyLectureDialog(
            SpannableStringBuilder title_info,
            SpannableStringBuilder content_top,
            SpannableStringBuilder content_bom,
            String infoBtnOKText,
            OnClickListener infoOKListener
    ) {

        // Removing the managed dialog first is what makes onCreateDialog run again with the new
        // field values; showDialog alone would reuse the cached instance with stale text and
        // listeners. Every show method below follows this remove-then-show order.
        removeDialog(9119);
        this.title_info = title_info;
        this.content_top = content_top;
        this.content_bom = content_bom;
        this.infoBtnOKText = infoBtnOKText;
        this.infoOKListener = infoOKListener;
        showDialog(9119);
    }


    /***
     * 显示购买课程（充值）弹框
     */
    public void showBuyLectureForRechargeDialog(
            SpannableStringBuilder title_info,
            SpannableStringBuilder content_top,
            SpannableStringBuilder content_bom,
            String infoBtnOKText,
            SpannableStringBuilder content_re,
            OnClickListener infoOKListener,
            OnClickListener confOKListener,
            OnClickListener confCancelListener,
            OnClickListener vipListener
    ) {
        // Recharge variant: dialog 9120 reads four listeners and the extra content_re text on top
        // of the fields used by 9119.
        removeDialog(9120);

        this.title_info = title_info;
        this.content_top = content_top;
        this.content_bom = content_bom;
        this.infoBtnOKText = infoBtnOKText;
        this.content_re = content_re;
        this.infoOKListener = infoOKListener;
        this.confOKListener = confOKListener;
        this.confCancelListener = confCancelListener;
        this.vipListener = vipListener;
        showDialog(9120);


    }

    /***
     * 显示购买直播弹框
     */
    public void showBuyLiveDialog(
            String money,
            OnClickListener confOKListener,
            OnClickListener confCancelListener
    ) {

        // The money string is passed as given to creatLiveBuyDialog along with the two listeners.
        removeDialog(9130);

        this.money = money;
        this.confOKListener = confOKListener;
        this.confCancelListener = confCancelListener;

        showDialog(9130);
    }


    /**
     * 弹出用户评论反馈dialog
     */
    public void showReviewDialog() {
        // Dialog 9123 takes no fields, but it is still removed first so that each call builds a
        // fresh instance.
        removeDialog(9123);


        showDialog(9123);
    }


    /**
     * 弹出用户评论反馈dialog
     * 关闭dialog
     */
    public void cancelReviewDialog() {
        // removeDialog dismisses the dialog and drops the cached instance, so the next show
        // rebuilds it.
        removeDialog(9123);
    }


    /**
     * 关闭AlertDialog
     */
    public void cancelBuyLectureDialog() {
        removeDialog(9119);
    }

    /**
     * 关闭AlertDialog
     */
    public void cancelBuyLectureForRechargeDialog() {
        removeDialog(9120);
    }

    /**
     * 关闭AlertDialog
     */
    public void cancelBuyLiveDialog() {
        removeDialog(9130);
    }

    /**
     * 拿到登录的handler
     */
    public Handler getHandle() {
        // Exposes handlerMsg so request callbacks and subclasses can post the codes listed above.
        return handlerMsg;
    }

    /***
     * 适配手机系统字体大小
     */


    public Resources getResources() {
        // A Configuration reset with setToDefaults has fontScale 1.0. Pushing it into the
        // Resources cancels the system font size for this activity, so text keeps its designed
        // size. The update runs on every call, including each string lookup in this class.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 登录成功的处理操作
     */
    protected void onLoginSuccess() {
    }

    /**
     * 登录失败的处理操作
     */
    protected void onLoginFailed() {
    }

    /**
     * 数据获取成功回调
     */
    public void onDataReady(Object obj) {

    }


    /**
     * 获取你要刷新的数据源
     */
    public void onDataReady() {

    }

    /**
     * 获取你要刷新SETTEXT 的数据源
     */
    public void onDataSet() {

    }


    /**
     * Every message first dismisses progress dialog 9101, whatever its code, so each request that
     * shows the progress dialog needs a posted result to clear it.
     */
    private final Handler handlerMsg = new Handler() {
        public void handleMessage(android.os.Message msg) {
            cancelProgressDialog();
            switch (msg.what) {

                case LOGIN_SUCCESS://登录成功
                    cancelLoginDialog();
                    // A non-empty hint takes priority. It is shown once in a confirm dialog and
                    // then cleared, and in that branch refresh.viewRefresh is not called.
                    if (hintMsg != null && hintMsg.length() > 0 && !isFinishing()) {
                        showSureBtnDialog(null, hintMsg, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                cancelSureBtnDialog();
                            }
                        });
                        hintMsg = null;
                    } else {
                        if (refresh != null) {
                            // login always sets obj from optString, which returns a non-null
                            // string, so toString works for messages posted by login.
                            order_ids = msg.obj.toString();
                            refresh.viewRefresh();
                        }
                    }
                    break;
                case LOGIN_FAILED://登录失败
                    // A null or empty msgs means the failure is silent.
                    if (msgs != null && msgs.length() > 0) {
                        showToast(msgs);
                    }
                    break;

                case GET_FOR_DATAREADY://获取数据成功
                    cancelProgressBarDialog();
                    onDataReady();
                    onDataReady(msg.obj);
                    break;
                // Posted by every error callback here. isToastUp chooses the centred custom toast,
                // limited to one per 3.6 s, or the regular toast, which suppresses repeats within
                // 1.2 s. onDataSet then lets subclasses restore their UI.
                case 10001: //网络超时
                    cancelProgressBarDialog();
                    if (isToastUp) {
                        showRegToast(R.string.network_lost);
                    } else {
                        showToast(R.string.network_lost);
                    }

                    onDataSet();
                    break;
                // controlFailMsg reads the ret field, which the callback writes before posting, so
                // the code being handled is the latest one stored.
                case 10002: //数据返回失败
                    controlFailMsg(ret);
                    onDataSet();
                    break;
                // Dismissing the progress dialog above happens before the reset dialog opens.
                case LOGIN_SEND_CODE_SUCCESS:
                    onDataReadyForGetCode();
                    break;
                // onDataSet runs before the success dialog replaces the modify dialog.
                case LOGIN_SET_PWD_SUCCESS:
                    onDataSet();
                    onDataReadyForSetPwd();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);

        }
    };

    //获取验证码获取成功
    private void onDataReadyForGetCode() {

        // The success toast is shown first, then the reset dialog opens on top.
        showToast(R.string.forgetpwd_acc_send_success);
        // This overload sets confTitle to null and confInfo to "-1", so case 9112 builds the
        // dialog with info -1. The first listener becomes confOKListener (submit), and the second
        // becomes infoOKListener (resend code).
        showModifyDialog(7, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new password is checked before the code, so an empty password gets its own
                // toast even when the code is empty too. set_pwd runs only when both are
                // non-empty.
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
        }, new OnClickListener() {//发送验证码
            @Override
            public void onClick(View v) {
                // The toast appears before the request is sent. get_code with isSend false posts
                // nothing on success and LOGIN_FAILED on a nonzero ret.
                showToast(R.string.forgetpwd_acc_send_success);
                get_code(phoneNum, false, false);
            }
        });

    }

    //修改密码成功
    private void onDataReadyForSetPwd() {

        // Closes the reset dialog, then shows confirm dialog 9107. Its OK button removes 9107 and
        // reopens the login dialog with the same refresh callback.
        cancelModifyDialog();
        showSureBtnDialog(null, getResources().getString(R.string.dialog_userinfo_newpwd_success), new OnClickListener() {

            @Override
            public void onClick(View v) {
                removeDialog(9107);
                showLoginDialog(refresh);
            }
        });


    }

    /**
     * 错误码状态统一处理
     *
     * @param ret 返回码
     */
    public void controlFailMsg(int ret) {
        switch (ret) {
            // Both codes only log and mark the app as logged out with setStartLogin(2). No dialog
            // or toast appears, and the progress overlay is left as it is.
            case 10008:
            case 10011:
                Log.w(TAG, "AppData.NO_LOGIN || AppData.WILL_LOGIN! ret = " + ret);
                MyApplication.getInstance().setIsLogin(false);
                MyApplication.getInstance().setStartLogin(2);
                break;

            // The notice dialog is shown with msgs as its text even when msgs is empty.
            case 20406:
            case 20408:
                cancelProgressBarDialog();
                showSureBtnDialog(getResources().getString(R.string.dialog_notice), msgs, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelSureBtnDialog();
                    }
                });
                break;

            // Any other code hides the overlay and toasts msgs only if it is non-empty, in the
            // style chosen by isToastUp.
            default:
                cancelProgressBarDialog();
                if (!TextUtils.isEmpty(msgs)) {
                    if (isToastUp) {
                        showRegToast(msgs);
                    } else {
                        showToast(msgs);
                    }

                }
                break;
        }
    }

    /**
     * 检查是否能登录
     * false 需要重新登录
     */
    public boolean checkLogin(final ResponseData listener) {
        // Only 10011 and 10008 start the LoginTools login flow and return false, with its
        // callbacks routed to the onLoginSuccess and onLoginFailed hooks. Every other ret returns
        // true, including other error codes, which the caller must handle.
        switch (listener.ret) {
            case 10011:
            case 10008:
                LoginTools.getInstance(GeRenParentActivity.this).goLogin(this, new LoginTools.LoginCallBack() {
                    @Override
                    public void loginSuccess() {
                        onLoginSuccess();
                    }

                    @Override
                    public void loginFailed() {
                        onLoginFailed();
                    }
                });
                return false;
        }
        return true;
    }

    /**
     * 取消登录窗口
     */
    public void cancelLoginDialog() {
        removeDialog(9111);
    }

    /**
     * 显示AlertDialog
     */
    public void showSureBtnDialog(
            String infoTitle,
            String infoText,
            OnClickListener infoOKListener
    ) {
        // Dialog 9107 reads confTitle, confInfo and infoOKListener. A null listener is replaced in
        // onCreateDialog with one that only closes the dialog.
        removeDialog(9107);
        this.confTitle = infoTitle;
        this.confInfo = infoText;
        this.infoOKListener = infoOKListener;
        showDialog(9107);
    }

    /**
     * 显示AlertDialog
     * 带样式
     */
    public void showSureBtnDialog(
            String infoTitle,
            SpannableStringBuilder title_info,
            OnClickListener infoOKListener
    ) {
        // Setting confInfo to null keeps text from an earlier show call out of this styled dialog.
        // confOKListener is left alone; case 9109 clears it after each build.
        removeDialog(9109);
        this.confTitle = infoTitle;
        this.title_info = title_info;
        this.confInfo = null;
        this.infoOKListener = infoOKListener;
        showDialog(9109);
    }

    /**
     * 显示AlertDialog
     * 带样式
     */
    public void showSureBtnDialog(
            String infoTitle,
            SpannableStringBuilder title_info,
            String infoText,
            OnClickListener infoOKListener
    ) {
        // Same dialog id as the previous overload, with a plain text line shown alongside the
        // styled title_info.
        removeDialog(9109);
        this.confTitle = infoTitle;
        this.title_info = title_info;
        this.confInfo = infoText;
        this.infoOKListener = infoOKListener;
        showDialog(9109);
    }

    /**
     * 显示AlertDialog
     * 带样式
     * 只有一个按键
     * 且两个点击时间不一样
     */
    public void showSureBtnDialog(
            String infoTitle,
            SpannableStringBuilder title_info,
            OnClickListener infoOKListener,
            OnClickListener confOKListener
    ) {
        // The second listener goes into confOKListener, which case 9109 reads once and then
        // clears, so it applies to this one dialog only.
        removeDialog(9109);
        this.confTitle = infoTitle;
        this.title_info = title_info;
        this.infoOKListener = infoOKListener;
        this.confOKListener = confOKListener;
        showDialog(9109);
    }

    /**
     * 关闭确认弹框
     */
    public void cancelSureBtnDialog() {
        // Covers every single-button dialog id: 9107, 9109, the PPT dialogs 9124 to 9126, and
        // apply dialog 9127. removeDialog ignores ids that are not currently managed.
        removeDialog(9107);
        removeDialog(9109);
        removeDialog(9124);
        removeDialog(9125);
        removeDialog(9126);
        removeDialog(9127);
    }

    /**
     * 显示AlertDialog(两个按钮)
     */
    public void showConfDialogRed(
            String iTitle,
            String iText,
            String iOKText,
            OnClickListener infoOKListener,
            String iCancelText,
            OnClickListener infoCancelListener,
            String[] paraStrings, boolean ifCenter
    ) {
        // isCenter is stored from the argument and read by case 9105 when it builds the red
        // confirm dialog.
        removeDialog(9105);
        this.confTitle = iTitle;
        this.confInfo = iText;
        this.paraStrings = paraStrings;
        this.confBtnOKText = iOKText;
        this.confBtnCancelText = iCancelText;
        this.confOKListener = infoOKListener;
        this.confCancelListener = infoCancelListener;
        this.isCenter = ifCenter;
        showDialog(9105);
    }

    /**
     * 显示AlertDialog(两个按钮)
     */
    public void showConfDialogRed(
            String iTitle,
            String iText,
            String iOKText,
            OnClickListener infoOKListener,
            String iCancelText,
            OnClickListener infoCancelListener,
            String[] paraStrings
    ) {
        // Forcing isCenter to false keeps a centred layout from an earlier call from carrying
        // over.
        removeDialog(9105);

        this.confTitle = iTitle;
        this.confInfo = iText;
        this.paraStrings = paraStrings;
        this.confBtnOKText = iOKText;
        this.confBtnCancelText = iCancelText;
        this.confOKListener = infoOKListener;
        this.confCancelListener = infoCancelListener;
        this.isCenter = false;
        showDialog(9105);
    }

    /**
     * 显示AlertDialog(两个按钮)
     */
    public void showGreyConfDialog(String iTitle,
                                   String iText,
                                   String iNextText,
                                   String iOKText,
                                   OnClickListener infoOKListener,
                                   String iCancelText,
                                   OnClickListener infoCancelListener,
                                   String[] paraStrings
    ) {
        // The grey dialog gets the extra confInfoNext line and the raw paraStrings, unlike 9105,
        // which styles confInfo first.
        removeDialog(9108);

        this.confTitle = iTitle;
        this.confInfo = iText;
        this.confInfoNext = iNextText;
        this.paraStrings = paraStrings;
        this.confBtnOKText = iOKText;
        this.confBtnCancelText = iCancelText;
        this.confOKListener = infoOKListener;
        this.confCancelListener = infoCancelListener;
        showDialog(9108);
    }

    /**
     * Single-button PPT dialog. With a null listener, case 9124 supplies one that only removes the
     * dialog.
     */
    public void showPPTSureBtnDialog(String iTitle,
                                     String iText,
                                     OnClickListener infoOKListener) {
        removeDialog(9124);
        this.confTitle = iTitle;
        this.confInfo = iText;
        this.infoOKListener = infoOKListener;
        showDialog(9124);
    }

    /**
     * Styled PPT purchase dialog 9125 with two title texts. A null listener again falls back to a
     * close-only action.
     */
    public void showPPTbuyLecBtnDialog(SpannableStringBuilder title_info,
                                       SpannableStringBuilder title_info1,
                                       SpannableStringBuilder content_top,
                                       SpannableStringBuilder content_bom,
                                       String infoBtnOKText,
                                       OnClickListener infoOKListener) {
        removeDialog(9125);
        this.title_info = title_info;
        this.title_info1 = title_info1;
        this.content_top = content_top;
        this.content_bom = content_bom;
        this.infoBtnOKText = infoBtnOKText;
        this.infoOKListener = infoOKListener;
        showDialog(9125);
    }

    /**
     * Dialog 9126 takes two click actions, infoOKListener and confOKListener, which go to the
     * factory in that order.
     */
    public void showPPTbuyLecDoneDialog(String iTitle,
                                        String infoBtnOKText,
                                        String iText,
                                        OnClickListener infoOKListener,
                                        OnClickListener confOKListener) {
        removeDialog(9126);
        this.confTitle = iTitle;
        this.infoBtnOKText = infoBtnOKText;
        this.confInfo = iText;
        this.infoOKListener = infoOKListener;
        this.confOKListener = confOKListener;
        showDialog(9126);
    }


    /**
     * Same field layout as showPPTbuyLecDoneDialog but builds dialog 9127.
     */
    public void showApplyDialog(String iTitle,
                                String infoBtnOKText,
                                String iText,
                                OnClickListener infoOKListener,
                                View.OnClickListener confOKListener) {
        removeDialog(9127);
        this.confTitle = iTitle;
        this.infoBtnOKText = infoBtnOKText;
        this.confInfo = iText;
        this.infoOKListener = infoOKListener;
        this.confOKListener = confOKListener;
        showDialog(9127);
    }

    public void cancelConfDialogRed() {
        removeDialog(9105);
    }

    public void cancelGreyConfDialog() {
        removeDialog(9108);
    }

    public void cancelExamDialog() {
        removeDialog(9110);
    }

    /**
     * 显示考试弹框
     */
    public void showExamDialog(
            String iTitle,
            String[] iText,
            OnClickListener infoCancelListener,
            OnClickListener[] infoOKListener, boolean isTopText
    ) {
        // hasTopView is not reset here, so it keeps the value from the last six-argument call. It
        // starts as true.
        removeDialog(9110);
        this.confTitle = iTitle;
        this.infoStr = iText;
        this.hasTopTxt = isTopText;
        this.confCancelListener = infoCancelListener;
        this.itemClickListener = infoOKListener;
        showDialog(9110);
    }

    /**
     * 显示考试弹框
     */
    public void showExamDialog(
            String iTitle,
            String[] iText,
            OnClickListener infoCancelListener,
            OnClickListener[] infoOKListener, boolean isTopText, boolean isTopView
    ) {
        // Sets both header flags explicitly, so nothing carries over from earlier exam dialogs.
        removeDialog(9110);
        this.confTitle = iTitle;
        this.infoStr = iText;
        this.hasTopTxt = isTopText;
        this.hasTopView = isTopView;
        this.confCancelListener = infoCancelListener;
        this.itemClickListener = infoOKListener;
        showDialog(9110);
    }

    /**
     * 关闭分享窗口
     */
    public void cancelShareDialog() {
        removeDialog(9115);
    }

    /**
     * 关闭分享窗口
     */
    public void cancelShareDialog1() {
        removeDialog(9131);
    }

    /**
     * 关闭显示可选分组窗口
     */
    public void cancelGroupDialog() {
        removeDialog(9116);
    }

    /**
     * 分享显示dialog
     */
    protected void showShareDialog(
            SpannableString infoTitle,
            String infoText,
            String path,
            int isShareFriendOrLecture,
            OnClickListener shareallListener,
            OnClickListener shareWechatListener,
            OnClickListener shareSinaListener,
            View.OnClickListener vipListener
    ) {
        // The three share listeners go into the generic slots in a fixed order: infoOKListener,
        // then confOKListener, then confCancelListener. Case 9115 passes them to the factory in
        // that same order.
        removeDialog(9115);

        this.confTitleSpan = infoTitle;
        this.confInfo = infoText;
        this.wxSendUrl = path;
        this.isShareFriendOrLecture = isShareFriendOrLecture;
        this.infoOKListener = shareallListener;
        this.confOKListener = shareWechatListener;
        this.confCancelListener = shareSinaListener;
        this.vipListener = vipListener;
        showDialog(9115);
    }

    /**
     * 分享显示dialog
     * 含QQ分享
     */
    protected void showShareDialog1(
            SpannableString infoTitle,
            String infoText,
            String path,
            int isShareFriendOrLecture,
            OnClickListener shareallListener,
            OnClickListener shareWechatListener,
            OnClickListener shareSinaListener,
            View.OnClickListener vipListener,
            int page_flag

    ) {
        // The same path goes into both URL fields. imgUrl, listener and getImgBitmapListener are
        // not touched, so they keep the values from any earlier call of the longer overload.
        removeDialog(9131);

        this.confTitleSpan = infoTitle;
        this.confInfo = infoText;
        this.wxSendUrl = path;
        this.sendQQUrl = path;
        this.isShareFriendOrLecture = isShareFriendOrLecture;
        this.infoOKListener = shareallListener;
        this.confOKListener = shareWechatListener;
        this.confCancelListener = shareSinaListener;
        this.vipListener = vipListener;
        this.page_flag = page_flag;
        showDialog(9131);
    }

    protected void showShareDialog1(
            String imgUrl,
            SpannableString infoTitle,
            String infoText,
            String path,
            int isShareFriendOrLecture,
            String sendQQUrl,
            OnClickListener shareallListener,
            OnClickListener shareWechatListener,
            OnClickListener shareSinaListener,
            View.OnClickListener vipListener,
            int page_flag,
            ResultCallback listener,
            ShareDialogClone.GetImgBitmapListener getImgBitmapListener

    ) {
        // Full variant: sets every field dialog 9131 reads, including a separate sendQQUrl.
        removeDialog(9131);

        this.imgUrl = imgUrl;
        this.confTitleSpan = infoTitle;
        this.confInfo = infoText;
        this.wxSendUrl = path;
        this.sendQQUrl = sendQQUrl;
        this.isShareFriendOrLecture = isShareFriendOrLecture;
        this.infoOKListener = shareallListener;
        this.confOKListener = shareWechatListener;
        this.confCancelListener = shareSinaListener;
        this.vipListener = vipListener;
        this.page_flag = page_flag;
        this.listener = listener;
        this.getImgBitmapListener = getImgBitmapListener;
        showDialog(9131);
    }


    /**
     * 取消显示dialog
     */
    public void cancelZFBDialog() {
        removeDialog(9113);
    }

    /**
     * 显示dialog
     */
    public void showZFBDialog(View view, OnClickListener infoOKListener) {
        // The view is stored by reference and placed into dialog 9113 when it is built.
        removeDialog(9113);

        this.infoOKListener = infoOKListener;
        this.zfbView = view;

        showDialog(9113);
    }


    /**
     * 修改信息弹框
     */
    protected void showModifyDialog(
            int flag,
            String title,
            int info,
            OnClickListener okListene
    ) {
        // The int info is stored as text in confInfo and parsed back with Integer.parseInt in case
        // 9112. infoOKListener is not touched, so the dialog gets whichever listener was stored
        // last.
        removeDialog(9112);

        this.type = flag;
        this.confTitle = title;

        this.confInfo = String.valueOf(info);
        this.confOKListener = okListene;
        showDialog(9112);
    }


    /**
     * 修改信息弹框
     */
    protected void showModifyDialog(
            int flag,
            OnClickListener okListene,
            OnClickListener listener
    ) {
        // confInfo becomes "-1", which case 9112 parses back into the int -1.
        removeDialog(9112);

        this.type = flag;
        this.confTitle = null;

        this.confInfo = String.valueOf(-1);
        this.confOKListener = okListene;
        this.infoOKListener = listener;
        showDialog(9112);
    }


    /**
     * 关闭修改信息弹框
     */
    protected void cancelModifyDialog() {
        removeDialog(9112);
    }

    /**
     * Allows one toast per 3.6 s and does not compare text. Example: with toastTime at 0, a call
     * at 2000 ms gives 2000 > 3600 false and is dropped, while a call at 4000 ms is shown and
     * moves toastTime to 4000.
     */
    protected void showToast(int message, boolean isSticky) {
        long nowT = System.currentTimeMillis();
        if ((nowT - toastTime > 3600L)) {
            ToastUtil.showToast(this, getResources().getString(message));
            toastTime = nowT;
        }
    }

    private View inflateView(int resource) {
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, ready to be used as a toast view.
        return li.inflate(resource, null);
    }

    /**
     * 显示Toast
     */
    public void showToast(Object msg) {
        // Strings are shown as they are. Any other object must have a toString that parses as an
        // int, such as an Integer resource id; otherwise Integer.parseInt throws
        // NumberFormatException.
        String message;
        if (msg instanceof String) {
            message = String.valueOf(msg);
        } else {
            message = getResources().getString(Integer.parseInt(msg.toString()));
        }
        long nowT = System.currentTimeMillis();
        // A toast is shown when its text differs from the last one, or when the same text comes
        // more than 1.2 s later. Example: the same text at 0 and 1000 ms shows once; at 1300 ms it
        // shows again.
        if (!toastMsg.equals(message) || nowT - toastTime > 1200L) {
            // Text starting with "success" is never shown, and because this returns before the
            // updates below, toastMsg and toastTime stay unchanged.
            if (message.startsWith("success")) {
                return;
            }

            ToastUtil.showToast(this, message);
            toastMsg = message;
            toastTime = nowT;
        }


    }

    public void showRegToast(Object msg) {
        String message;
        long nowT = System.currentTimeMillis();
        // Separate 3.6 s window on toastRegTime, with no text comparison, so a different message
        // inside the window is dropped too.
        if (nowT - toastRegTime > 3600L) {
            if (msg instanceof String) {
                message = String.valueOf(msg);
            } else {
                message = getResources().getString(Integer.parseInt(msg.toString()));
            }

            View tView = inflateView(R.layout.toast_textview_view);
            TextView tipText = (TextView) tView.findViewById(R.id.toast_view_tv);
            tipText.setText(message);
            Toast t = new Toast(this);
            // Centred, shifted 100 pixels down from the centre, with a custom layout and long
            // duration.
            t.setGravity(Gravity.CENTER, 0, 100);
            t.setView(tView);
            t.setDuration(Toast.LENGTH_LONG);
            t.show();
            toastRegTime = nowT;
        }


    }

    public void showLongToast(String msg) {
        // No throttling, unlike the other toast methods.
        ToastUtil.showToast(this,msg);
    }

    /**
     * 显示进度加载框AlertDialog
     */
    public void showProgressDialog(String msg) {
        // Dialog 9101 shows progressStr; a null or empty value falls back to
        // R.string.login_waitting in onCreateDialog.
        removeDialog(9101);
        this.progressStr = msg;
        showDialog(9101);
    }

    /**
     * 关闭进度加载框
     */

    public void cancelProgressDialog() {
        removeDialog(9101);
    }


    /**
     * 设置失败信息
     */
    public void setFailedMessage(int rt, String msg) {
        // Stores the code and text that controlFailMsg and the LOGIN_FAILED branch read later, so
        // it must be called before 10002 or LOGIN_FAILED is posted.
        this.ret = rt;
        this.msgs = msg;
    }

    public void setFailedMessage(int rt, String msg, boolean isToastUp) {
        this.ret = rt;
        this.msgs = msg;
        // isToastUp stays set for all later failures until another call changes it.
        this.isToastUp = isToastUp;
    }

    /**
     * 设置标题
     */
    public void setMidTitles(int resId) {
        // Does nothing until setTopBar has found titleTextView.
        if (titleTextView != null) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(resId);
        }
    }

    /**
     * 设置标题
     */
    public void setMidTitles(String title) {
        if (titleTextView != null) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
    }

    /**
     * 初始化顶部栏
     */
    public void setTopBar() {
        // Requires the current layout to contain all these ids, so it must run after
        // setContentView; a missing back button or title throws below.
        backBtn = (ImageView) findViewById(R.id.top_bar_left_back);
        background_layout = (RelativeLayout) findViewById(R.id.top_bar_buttons_background_layout);
        rightRelativeLayout = (RelativeLayout) findViewById(R.id.top_bar_right_btn);
        search_layout = (RelativeLayout) findViewById(R.id.top_bar_search_rel);
        right_layout = (RelativeLayout) findViewById(R.id.top_bar_right_rel);
        refresh_layout = (RelativeLayout) findViewById(R.id.top_bar_right_rel_refresh);
        leftText = (TextView) findViewById(R.id.top_bar_left_textview);
        titleTextView = (TextView) findViewById(R.id.top_bar_title_label);
        righttext = (TextView) findViewById(R.id.top_bar_right_txt);
        searchEditText = (EditText) findViewById(R.id.top_bar_search_edittext);
        searchImg = (ImageView) findViewById(R.id.top_bar_search_img);
        // The back button starts hidden, but both it and the title finish the activity when
        // tapped.
        backBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 更换专业课程弹窗
     */
    public void showSpeCourseDialog(Vector<Specialty> studySlideVectors,
                                    OnClickListener infoCancelListener, OnClickListener infoOKListener) {

        // Dialog 9117 gets the list and two listeners in cancel-then-OK order.
        removeDialog(9117);

        this.studySlideVectors = studySlideVectors;
        this.confCancelListener = infoCancelListener;
        this.confOKListener = infoOKListener;
        showDialog(9117);
    }

    /**
     * 关闭专业课程弹窗
     */
    public void cancelSpeCourseDialog() {
        removeDialog(9117);
    }

    /**
     * 显示登录弹框
     */
    public void showLoginDialog(InterfaceForJump confOKListener) {
        // refresh is stored before the dialog is built, so LoginDialog receives the new callback.
        // Exceptions from showing the dialog are printed and swallowed.
        this.refresh = confOKListener;
        try {
            removeDialog(9111);
            showDialog(9111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 分组弹框
     */
    public void showGroupDialog(
            String infoTitle,
            JSONObject infoText,
            OnClickListener infoCancelListener,
            OnClickListener infoOkListener,
            OnClickListener shareOnClickListener,
            int typeLecturess
    ) {
        // Case 9116 clears groupJson and all three listener slots after building, so each show
        // must supply them again.
        removeDialog(9116);
        this.confTitle = infoTitle;
        this.groupJson = infoText;
        this.groupType = typeLecturess;
        this.confCancelListener = infoCancelListener;
        this.confOKListener = infoOkListener;
        this.infoOKListener = shareOnClickListener;
        showDialog(9116);
    }


    /***
     * 再次申请
     */
    public void showLectureResendDialog(
            SpannableStringBuilder info,
            OnClickListener listener
    ) {
        // Resend dialog 9122 reads title_info and confOKListener.
        removeDialog(9122);
        this.title_info = info;
        this.confOKListener = listener;
        showDialog(9122);
    }

    /***
     * 关闭再次申请弹框
     */
    public void cancelLectureResendDialog() {
        removeDialog(9122);
    }


    /**
     * 申请警告框
     */
    public void showLectureWarnDialog(
            OnClickListener infoOkListener,
            OnClickListener infoCancelListener
    ) {
        // Warning dialog 9121 takes OK and cancel listeners in the stored slots.
        removeDialog(9121);
        this.confOKListener = infoOkListener;
        this.confCancelListener = infoCancelListener;
        showDialog(9121);
        System.out.println("\u70b9\u89c64G DialogFactory.DIALOG_LECTURE_WARNNING");
    }

    /***
     * 关闭申请警告框
     */
    public void cancelLectureWarnDialog() {
        removeDialog(9121);
    }

    /***
     * 完善用户信息
     */
    public void showCompleteInfoDialog(
            Context cxt,
            UserInfo mUserInfo,
            InterfaceForJump confOKListener
    ) {
        // refresh is shared with the login dialog, so showing this dialog replaces the callback a
        // later login would use.
        removeDialog(9128);
        this.refresh = confOKListener;
        this.mUserInfo = mUserInfo;


        showDialog(9128);
    }


    /**
     * 设置密码
     */
    void set_pwd(final String usr, String code, final String phone, boolean needCallback) {

        // Posts LOGIN_SET_PWD_SUCCESS on ret 0, 10002 on any other ret, and 10001 on a request
        // error. ret and msgs are written before the post, so the handler and controlFailMsg see
        // this response's values.
        new AuthManager().setPassword(usr, code, phoneNum, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                Log.e(TAG, "\t Error code: " + errorCode);
                handlerMsg.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                ret = jdata.optInt("ret", 0);
                msgs = jdata.optString("msg", "");
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = LOGIN_SET_PWD_SUCCESS;
                        handlerMsg.sendEmptyMessage(msg.what);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handlerMsg.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    handlerMsg.sendEmptyMessage(10002);
                }
            }
        }, needCallback);
    }

    /**
     * 获取验证码
     */
    void get_code(final String phone, final boolean isSend, boolean needCallback) {

        // optInt and optString without defaults return 0 and an empty string when a key is
        // missing, so a response with no ret counts as success.
        new UserApi().getMobileCode(phone, 1, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                getHandle().sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                ret = jdata.optInt("ret");
                msgs = jdata.optString("msg");
                // With isSend false, a successful response only updates ret and msgs and posts
                // nothing; a failed one posts LOGIN_FAILED. Errors always post 10001.
                if (isSend) {
                    if (ret == 0) {
                        getHandle().sendEmptyMessage(LOGIN_SEND_CODE_SUCCESS);
                    } else {
                        getHandle().sendEmptyMessage(LOGIN_FAILED);
                    }
                } else if (ret != 0) {
                    getHandle().sendEmptyMessage(LOGIN_FAILED);
                }

            }
        }, needCallback);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 去登录
     */
    public void login(final boolean isFromMsg, final String j_username, final String j_password, final boolean needRemember, boolean needCallback) {

        // Only null is rejected; empty account or password strings are still sent.
        if (j_username == null || j_password == null) {
            return;
        }

        new AuthManager().login(j_username, j_password, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                // The progress dialog is closed on error whatever isFromMsg is, and the app is
                // marked logged out.
                cancelProgressDialog();
                Log.e(TAG, "\t Error code: " + errorCode);
                handlerMsg.sendEmptyMessage(10001);
                MyApplication.getInstance().setIsLogin(false);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                // When isFromMsg is true, the progress dialog stays and LOGIN_SUCCESS is never
                // posted, although failures still post their codes.
                if (!isFromMsg) {
                    cancelProgressDialog();
                }
                // This local ret shadows the field, so a login failure does not change what
                // controlFailMsg would read.
                int ret = jdata.optInt("ret", 0);
                msgs = jdata.optString("msg", "");
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        String order_ids = jdata.optString("order_ids");
                        // hintMsg is stored before the message is posted so that handlerMsg can
                        // show it in its LOGIN_SUCCESS branch.
                        hintMsg = jdata.optString("hint");
                        // An exception from here or from building the message posts 10001 and
                        // marks the app logged out instead of reporting success.
                        AndroidUtil.onLoginDataReady(jdata, j_username, j_password, needRemember);

                        Message msg = new Message();
                        msg.obj = order_ids;
                        msg.what = LOGIN_SUCCESS;

                        if (!isFromMsg) {
                            handlerMsg.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handlerMsg.sendEmptyMessage(10001);
                        MyApplication.getInstance().setIsLogin(false);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    handlerMsg.sendEmptyMessage(LOGIN_FAILED);
                    MyApplication.getInstance().setIsLogin(false);
                }
            }
        }, needCallback);
    }

    /**
     * Managed-dialog callback run by showDialog when no cached instance exists. Each case reads
     * the fields its show method set, and unknown ids return null.
     */
    protected Dialog onCreateDialog(int id) {

        DialogFactory dialogFactory = new DialogFactory();
        switch (id) {
            /******** login ***************/

            case 9101://进度条
                if (progressStr != null && progressStr.length() > 0) {
                    // The progress dialog is created with getParent() as its context, which is
                    // null unless this activity is hosted inside another activity.
                    return dialogFactory.createProgressDialog(getParent(), progressStr);
                } else {
                    return dialogFactory.createProgressDialog(getParent(), getResources().getString(R.string.login_waitting));
                }

            case 9102://普通信息
                return dialogFactory.createCustomDialog1(this, infoTitle, infoText,
                        infoBtnOKText, infoOKListener);

            case 9103://普通信息
                return dialogFactory.createCustomDialog0(this, confTitle, confInfo,
                        confBtnOKText, confBtnCancelText, confOKListener, confCancelListener);

            case 9104://简单信息
                return dialogFactory.createCustomDialog2(this, infoText,
                        infoBtnOKText, infoOKListener);

            case 9105://红字确认框
                SpannableStringBuilder titleConfRed = AndroidUtil.setParamString(confInfo, this, -1, paraStrings);
                return dialogFactory.createCustomDialogRed(this, confTitle, titleConfRed,
                        confBtnOKText, confBtnCancelText, confOKListener, confCancelListener, isCenter);

            case 9108://灰色确认框
                return dialogFactory.createCustomDialogGrey(this, confTitle, confInfo, confInfoNext,
                        confBtnOKText, confBtnCancelText, confOKListener, confCancelListener, paraStrings);

            case 9124://PPT确认框
                // The fallback is stored in the shared field, so later dialogs that read
                // infoOKListener get this close action unless their show method sets a new
                // listener. The same pattern repeats for 9125, 9126, 9127 and 9107.
                if (infoOKListener == null) {
                    infoOKListener = new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeDialog(9124);
                        }
                    };
                }
                return dialogFactory.createPPTDialog(this, confTitle, confInfo, infoOKListener);

            case 9125://PPT购买课程框
                if (infoOKListener == null) {
                    infoOKListener = new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeDialog(9125);
                        }
                    };
                }
                return dialogFactory.createPPTbuyLecDialog(this, title_info,title_info1, content_top, content_bom, infoBtnOKText, infoOKListener);

            case 9126://PPT购买完成框
                if (infoOKListener == null) {
                    infoOKListener = new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeDialog(9126);
                        }
                    };
                }
                return dialogFactory.createPPTbuyLecDoneDialog(this, confTitle, infoBtnOKText,confInfo, infoOKListener, confOKListener);

            case 9127://申请框
                if (infoOKListener == null) {
                    infoOKListener = new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeDialog(9127);
                        }
                    };
                }
                return dialogFactory.createApplyDialog(this, confTitle, infoBtnOKText,confInfo, infoOKListener, confOKListener);

            case 9107://确认框
                if (infoOKListener == null) {
                    infoOKListener = new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeDialog(9107);
                        }
                    };
                }
                return dialogFactory.createLogoutDialog(this, confTitle, confInfo, infoOKListener);
            case 9109://带样式确认框

                // hasTopTxt here is whatever the last showExamDialog call stored, false by
                // default.
                Dialog logoutDialog = dialogFactory.createLogoutDialog(this, confTitle, title_info,
                        confInfo, infoOKListener, confOKListener, hasTopTxt);
                // Clearing after the build makes the four-argument showSureBtnDialog's second
                // listener apply to one dialog only.
                confOKListener = null;
                return logoutDialog;

            case 9110://考试框
                return dialogFactory.createExamDialog(this, confTitle, infoStr, confCancelListener, itemClickListener, hasTopTxt, hasTopView);

            case 9111://登录框
                // Built on the parent activity's context. The submit button hides the keyboard,
                // validates the input, shows the progress dialog, and calls login with isFromMsg
                // and needCallback both false.
                final LoginDialog loginDialog = new LoginDialog(getParent());
                loginDialog.setViewRefresh(refresh);
                loginDialog.setButton(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AndroidUtil.hideSoftInput(v);
                        if (loginDialog.validNameAndPwd()) {
                            showProgressDialog(null);
                            login(false, loginDialog.getAccount(), loginDialog.getPwd(), loginDialog.getIsAutoLogin(), false);
                        } else {
                            showToast(R.string.login_no);
                            // On invalid input the dialog stays open and returnForNameTxt is
                            // called on it.
                            loginDialog.returnForNameTxt();

                        }
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消
                        removeDialog(9111);

                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Register starts the activity before removing the dialog; forgot-password
                        // below closes the dialog first.
                        Intent intent = new Intent(GeRenParentActivity.this, CommonRegistActivity.class);
                        startActivity(intent);
                        removeDialog(9111);

                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 忘记密码
                        GeRenParentActivity.this.cancelLoginDialog();
                        Intent forgetPassword = new Intent(GeRenParentActivity.this, CommonForgotPwdActivity.class);
                        startActivity(forgetPassword);
                    }
                });
                return loginDialog;

            case 9112://修改用户信息框

                // userDialog is kept so the reset listeners can read getModify and getCodeText
                // later. Its cancel button closes the dialog through cancelModifyDialog.
                userDialog = (UserInfoDialog) dialogFactory.createModifyDialog(this, type, confTitle, Integer.parseInt(confInfo), confOKListener, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelModifyDialog();
                    }
                }, infoOKListener);
                return (Dialog) userDialog;

            case 9130://购买直播确认窗口
                // This factory method takes the context last, unlike the others here.
                return dialogFactory.creatLiveBuyDialog(money, confOKListener, confCancelListener, this);
            case 9119://购买课程显示确认窗口
                return dialogFactory.createBuyLectureDialog(this, title_info, content_top, content_bom, infoBtnOKText, infoOKListener);

            case 9120://购买课程显示确认窗口
                return dialogFactory.createBuyLectureForRechargeDialog(this, title_info, content_top, content_bom,
                        infoBtnOKText, content_re, infoOKListener, confOKListener, confCancelListener, vipListener);

            case 9122://再次申请课程
                resendDialog = dialogFactory.createResendDialog(this, title_info, confOKListener);
                return (Dialog) resendDialog;

            case 9121://申请警告框
                warnningDialog = dialogFactory.createLecWarnDialog(this, confOKListener, confCancelListener);
                return (Dialog) warnningDialog;

            case 9113:
                return dialogFactory.createZFBDialog(this, infoOKListener, zfbView);

            case 9115://分享窗口
                return dialogFactory.createShareDialog(this, confTitleSpan, confInfo,
                        wxSendUrl, isShareFriendOrLecture, infoOKListener, confOKListener,
                        confCancelListener, vipListener);

            case 9131://分享窗口

                // Passes imgUrl and the two callback listeners set by the longest overload, with a
                // final argument of null.
                return dialogFactory.createShareDialog1(this, confTitleSpan, confInfo,
                        wxSendUrl, sendQQUrl, isShareFriendOrLecture, infoOKListener,
                        confOKListener, confCancelListener, vipListener, page_flag,
                        listener, getImgBitmapListener,imgUrl,null);

            case 9116://分组窗口
                groupDialog = dialogFactory.createGroupDialog(this, confTitle, groupJson,
                        confCancelListener, confOKListener, infoOKListener, groupType);
                // Fields are cleared after building so that a later dialog reusing these slots
                // cannot pick up group listeners.
                groupJson = null;
                confCancelListener = null;
                confOKListener = null;
                infoOKListener = null;
                return groupDialog;

            case 9117://更换专业课程
                Dialog dialog = dialogFactory.createSpeCourseDialog(this, studySlideVectors, confCancelListener, confOKListener);
                return dialog;

            case 9123://评论反馈
                return dialogFactory.createReviewDialog(this);

            case 9128://完善用户信息
                // The factory result is cast to CompleteUserinfoDialog so the shared refresh
                // callback can be attached.
                CompleteUserinfoDialog mCompleteUserinfoDialog = (CompleteUserinfoDialog) dialogFactory.createCompleteInfoDialog(this, mUserInfo);
                mCompleteUserinfoDialog.setViewRefresh(refresh);
                return mCompleteUserinfoDialog;

        }
        return null;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * 递归释放背景
     */
    public void unbindDrawables(View view) {
        // Depth-first walk that clears each background drawable's callback, so drawables no longer
        // hold their views. Views are not removed and nothing is recycled.
        if (view == null)
            return;
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
        }
    }

}
