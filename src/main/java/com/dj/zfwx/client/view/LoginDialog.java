/*
 * Shows a login dialog that takes an account and password or starts a QQ, Weibo or WeChat sign-in,
 * then logs in through AuthManager and reports the result. The AuthManager callbacks do not touch
 * views; they store results in msgs, hintMsg and regName and post message codes to mHandle, whose
 * handleMessage updates the dialog. QQ and Weibo sign-ins call register, whose success leads
 * through onDataReadyForReg to login with the "sns"-prefixed id as password. A 10020 code from
 * registration or WeChat switches the form to account binding through setOtherRegView, whose
 * button runs user_bind_login and then login.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.callback.ResponseCallback;
import app.api.AuthManager;

import org.json.JSONObject;

/**
 * Dialog whose content view is inflated in the constructor but attached only in onCreate; the ok,
 * cancel, register and forget buttons stay unwired until setButton is called.
 */
@SuppressLint("HandlerLeak")
public class LoginDialog extends Dialog
{
    private EditText nameView;
    private EditText pwdView;
    private ImageView autoImageView;
    private ImageView cancelImg;
    private Button btn_ok;
    private Button btn_reg;
    private View view;
    private RelativeLayout qqLayout;
    private RelativeLayout sinaLayout;
    private RelativeLayout weChatLayout;
    private RelativeLayout progressBarDialogLayout;
    private LinearLayout contentLayout;

    private TextView btn_forget;
    private Context mContext;
    /**
     * Starts checked; flipped by imgClickListener and passed as the remember-me flag by the
     * binding path.
     */
    private boolean isAutoLogin = true;
    /**
     * Created lazily on the first QQ click and set back to null by dismiss and
     * setContextAndViewNull, so a later click builds a fresh instance.
     */
    private Tencent tencent;

    /**
     * Both set to the same "sns"-prefixed third-party id by setUsernameAndPwd; username may then
     * be replaced by regName.
     */
    private String username;
    private String userpwd;

    private static final String TAG = "LoginDialog";
    /**
     * Optional hook run after a successful login, once the dialog is dismissed.
     */
    private InterfaceForJump refresh;
    private static final int LOGINDIALOG_REG = 9072;
    private static final int LOGIN_SUCCESS = 9073;
    private static final int LOGIN_FAILED = 9074;
    private static final int REG_FAILED = 9075;
    /**
     * The "hint" field of a successful login response; null when the key is absent.
     */
    private String hintMsg;
    /**
     * The msg of a successful registration; when non-empty it becomes the login name.
     */
    private String regName;
    /**
     * Server msg from the last login or binding response, shown by LOGIN_FAILED; never null
     * because it is built by concatenation.
     */
    private String msgs;

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * dialog; all view changes after a network reply go through here.
     */
    private final Handler mHandle = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Codes 10001 and 10002 both hide the spinner and show the network-lost toast.
                case 10001:
                    showOrGoneProgressBarDialog(false);
                    ToastUtil.showToast(
                            getContext(),
                            getContext().getResources().getString(
                                    R.string.network_lost));
                    break;

                case 10002:
                    showOrGoneProgressBarDialog(false);
                    ToastUtil.showToast(
                            getContext(),
                            getContext().getResources().getString(
                                    R.string.network_lost));
                    break;

                case LOGINDIALOG_REG:
                    onDataReadyForReg();
                    break;

                // Exceptions from onDataReadyForLogin, including ones thrown by the refresh hook,
                // are printed and dropped.
                case LOGIN_SUCCESS:

                    try
                    {
                        onDataReadyForLogin();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    break;

                // An empty msgs only hides the spinner with no toast.
                case LOGIN_FAILED:
                    showOrGoneProgressBarDialog(false);
                    if (msgs != null && msgs.length() > 0)
                        ToastUtil.showToast(getContext(), msgs);
                    break;

                // msg.obj is the "@"-joined string built by register.
                case REG_FAILED:
                    onDataReadyForRegError(msg.obj);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Detaching the WeChat callback first keeps later WXEntryActivity results from reaching this
     * dialog. With a hint, the form and spinner are replaced by the no-pay panel and dismissal
     * plus refresh wait for its OK button; without one, both happen at once.
     */
    private void onDataReadyForLogin() throws Exception
    {
        Log.i(TAG, "onDataReadyForLogin()");

        WXEntryActivity.setInterface(null);

        ToastUtil.showToast(getContext(),
                getContext().getResources().getString(R.string.login_success));

        // A missing "hint" key gives null here, which takes the immediate-dismiss branch.
        if (hintMsg != null && hintMsg.length() >= 1)
        {
            progressBarDialogLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            RelativeLayout noPayLayout = (RelativeLayout) view.findViewById(R.id.login_nopay_rel_view);
            noPayLayout.setVisibility(View.VISIBLE);

            TextView dlgContent = (TextView) view.findViewById(R.id.dlg_content);
            Button btnOk = (Button) view.findViewById(R.id.dlg_btn_ok);

            dlgContent.setVisibility(View.VISIBLE);
            dlgContent.setText(hintMsg);

            btnOk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                    if (refresh != null)
                    {
                        try
                        {
                            refresh.viewRefresh();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        else
        {
            dismiss();
            if (refresh != null)
                refresh.viewRefresh();
        }
    }

    /**
     * Both branches log in with remember-me true and the "sns" id as password. Example: QQ openid
     * "abc" sets username and userpwd to "snsabc"; if register returned msg "u1", this calls
     * login("u1", "snsabc", true), otherwise login("snsabc", "snsabc", true).
     */
    private void onDataReadyForReg()
    {
        Log.i(TAG, "onDataReadyForReg()");
        if (regName != null && regName.length() > 0)
        {
            username = regName;
            login(username, userpwd, true);
        }
        else
        {
            login(username, userpwd, true);
        }
    }

    /**
     * Splits the REG_FAILED payload on "@"; the first part is always an int because register
     * builds it from one. Code 10020 opens the binding form with the whole array; any other code
     * shows the second part as a toast when it is non-empty.
     */
    private void onDataReadyForRegError(Object response)
    {
        String responseStr = response.toString();
        String[] responseStrs = responseStr.split("@");
        int code = Integer.parseInt(responseStrs[0]);
        if (code == 10020)
        {
            this.showOrGoneProgressBarDialog(false);
            this.setOtherRegView(responseStrs);
        }
        else
        {
            this.showOrGoneProgressBarDialog(false);
            if (responseStrs.length > 1 && responseStrs[1].length() > 0)
                ToastUtil.showToast(getContext(), responseStrs[1]);
        }
    }

    /**
     * Looks up every view once here; later methods reuse these references and the inflated view.
     */
    public LoginDialog(Context context)
    {
        super(context, R.style.Theme_CustomDialog5);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.dialog_login, null);

        nameView = (EditText) view.findViewById(R.id.dialog_login_name_txt);
        pwdView = (EditText) view.findViewById(R.id.dialog_login_pwd_txt);

        autoImageView = (ImageView) view.findViewById(R.id.dialog_login_autologin_img);
        cancelImg = (ImageView) view.findViewById(R.id.dia_login_view_cancel_img);
        btn_ok = (Button) view.findViewById(R.id.dialog_login_ok_btn);

        btn_reg = (Button) view.findViewById(R.id.dialog_login_reg_btn);
        btn_forget = (TextView) view.findViewById(R.id.dialog_login_forget_pwd_txt);

        qqLayout = (RelativeLayout) view.findViewById(R.id.dialog_login_qq_login);
        sinaLayout = (RelativeLayout) view.findViewById(R.id.dialog_login_sina_login);
        weChatLayout = (RelativeLayout) view.findViewById(R.id.dialog_login_wechat_login);
        progressBarDialogLayout = (RelativeLayout) view.findViewById(R.id.progress_center_rel_view);
        contentLayout = (LinearLayout) view.findViewById(R.id.progress_center_lin_view);

        autoImageView.setOnClickListener(imgClickListener);

        // Listener ids pick the provider: 0 QQ, 1 Weibo, 2 WeChat.
        qqLayout.setOnClickListener(new allLoginOnClickListener(context, 0));
        sinaLayout.setOnClickListener(new allLoginOnClickListener(context, 1));
        weChatLayout.setOnClickListener(new allLoginOnClickListener(context, 2));
    }

    /**
     * Shows the spinner, then starts the chosen provider's sign-in; the QQ branch casts the
     * context, so the dialog must be built with an Activity.
     */
    private class allLoginOnClickListener implements View.OnClickListener
    {
        private Context context;
        private int loginId;

        public allLoginOnClickListener(Context context, int loginId)
        {
            this.context = context;
            this.loginId = loginId;
        }

        @Override
        public void onClick(View v)
        {
            showOrGoneProgressBarDialog(true);

            switch (loginId)
            {
                case 0:
                    // Reuses an existing Tencent instance so repeated clicks share one client.
                    tencent = tencent == null ? Tencent.createInstance("YOUR_QQ_APP_ID", context) : tencent;
                    tencent.login((Activity) context, "get_user_info", new BaseUiListener(context));
                    break;
                case 1:
                    WeiboAuth sinaAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                    // The Weibo result arrives in AuthListener.
                    sinaAuth.anthorize(new AuthListener());
                    break;
                case 2:
                    // WeChat sign-in runs in WXEntryActivity and reports back through a static
                    // callback that onDataReadyForLogin later clears. A failure hides the spinner
                    // with a toast; a result holding "@" opens the binding form only for code
                    // 10020 and leaves the dialog unchanged for other codes; a plain result is
                    // used as the login name with uuid as the password.
                    Intent intent = new Intent(context, WXEntryActivity.class);
                    intent.putExtra("ISWECHATPAY", false);
                    context.startActivity(intent);
                    WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface()
                    {
                        @Override
                        public void showRefresh(boolean flag, String result, String uuid)
                        {
                            if (flag)
                            {
                                if (result.indexOf("@") != -1)
                                {
                                    String[] jsons = result.split("@");
                                    int ret = Integer.parseInt(jsons[0]);
                                    if (ret == 10020)
                                    {
                                        showOrGoneProgressBarDialog(false);
                                        setOtherRegView(jsons);
                                    }
                                }
                                else
                                {
                                    login(result, uuid, true);
                                }
                            }
                            else
                            {
                                ToastUtil.showToast(
                                        context,
                                        context.getResources().getString(
                                                R.string.wx_login_failed));
                                showOrGoneProgressBarDialog(false);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unchecked image when turning auto-login off, checked image when turning it on; the flag
     * flips after the image changes.
     */
    private View.OnClickListener imgClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (isAutoLogin)
            {
                ((ImageView) v)
                        .setImageResource(R.drawable.exam_check_normal);
            }
            else
            {
                ((ImageView) v)
                        .setImageResource(R.drawable.exam_check_correct);
            }
            isAutoLogin = !isAutoLogin;
        }
    };

    /**
     * The spinner and the form are never visible together: one is VISIBLE while the other is GONE.
     */
    public void showOrGoneProgressBarDialog(boolean isLoading)
    {
        progressBarDialogLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        contentLayout.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    public boolean getIsAutoLogin()
    {
        return isAutoLogin;
    }

    /**
     * After this the inflated view is gone, so onCreate, setOtherRegView and onDataReadyForLogin
     * can no longer run; call it only once the dialog is finished with.
     */
    public void setContextAndViewNull()
    {
        view = null;
        tencent = null;
    }

    /**
     * Both getters trim surrounding whitespace from the typed text.
     */
    public String getAccount()
    {
        return nameView.getText().toString().trim();
    }

    public String getPwd()
    {
        return pwdView.getText().toString().trim();
    }

    public void setViewRefresh(InterfaceForJump infj)
    {
        this.refresh = infj;
    }

    /**
     * setOtherRegView later replaces the ok listener set here.
     */
    public void setButton(View.OnClickListener btn_okListener, View.OnClickListener ImgCancel, View.OnClickListener btn_regListener, View.OnClickListener btn_forgetListener)
    {
        btn_ok.setOnClickListener(btn_okListener);
        cancelImg.setOnClickListener(ImgCancel);
        btn_reg.setOnClickListener(btn_regListener);
        btn_forget.setOnClickListener(btn_forgetListener);
    }

    /**
     * True only when both fields pass AndroidUtil.getEditTextOrTextViewLengthIsNull; the name is
     * checked first.
     */
    public boolean validNameAndPwd()
    {
        if (!AndroidUtil.getEditTextOrTextViewLengthIsNull(nameView))
        {
            return false;
        }
        if (!AndroidUtil.getEditTextOrTextViewLengthIsNull(pwdView))
        {
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The view must be attached before reading its layout params, because the view inflated
        // without a parent has none until then.
        this.setContentView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The dp_280 dimension resolves to pixels for the current screen; height wraps the
        // content.
        int width = (int) mContext.getResources().getDimension(R.dimen.dp_280);
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }

    // the back key behaves like the cancel button when it is usable
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (cancelImg != null && cancelImg.isShown() && cancelImg.isClickable())
            {
                cancelImg.performClick();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dismiss()
    {
        // Dropping the QQ client here means each time the dialog reopens a new instance is created
        // on the next QQ click.
        tencent = null;
        super.dismiss();
    }

    /**
     * Turns the form into an account-binding form: hides the top area and third-party row, shows
     * the error text, relabels the ok button and replaces its listener. The array must have at
     * least five parts; elements 2, 3 and 4 go to user_bind_login as nickname, type and openId,
     * and for the register path these hold platform, token and uid.
     */
    public void setOtherRegView(final String[] otherLoginORegMessage)
    {
        LinearLayout topLayout = (LinearLayout) view.findViewById(R.id.progress_center_top_view);
        LinearLayout otherLoginLayout = (LinearLayout) view.findViewById(R.id.dialog_login_alllogin);
        topLayout.setVisibility(View.GONE);
        otherLoginLayout.setVisibility(View.GONE);

        TextView showErrorTxt = (TextView) view.findViewById(R.id.dialog_login_showerror_txt);
        showErrorTxt.setVisibility(View.VISIBLE);

        btn_ok.setText(getContext().getResources().getString(R.string.dialog_btnok_bund));
        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (validNameAndPwd())
                {
                    user_bind_login(
                            getAccount(),
                            getPwd(),
                            otherLoginORegMessage[2],
                            otherLoginORegMessage[3],
                            otherLoginORegMessage[4]);
                }
                else
                {
                    ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.login_no));
                    // Invalid input clears both fields so the user can retype.
                    returnForNameTxt();
                }
            }
        });
    }

    /**
     * On ret 0 continues with a normal login using the same credentials and the auto-login flag; a
     * missing "ret" also counts as 0. Any other code posts LOGIN_FAILED and marks the app as
     * logged out.
     */
    public void user_bind_login(final String j_username, final String j_password, String nickname, String type, String openId)
    {
        new AuthManager().bindUserLogin(j_username, j_password, openId, type, nickname, new ResponseCallback()
        {
            @Override
            public void handleError(int e)
            {
                Log.e(TAG, "\t Error code: " + e);
                mHandle.sendEmptyMessage(10001);
                MyApplication.getInstance().setIsLogin(false);
            }

            @Override
            public void handleResponse(JSONObject response)
            {
                Log.i(TAG, "response == " + response);

                int code = response.optInt("ret", 0);
                msgs = "" + response.optString("msg", "");

                if (code == 0)
                {
                    Log.i(TAG, "\t start to parse jdata");
                    login(j_username, j_password, getIsAutoLogin());
                    return;
                }
                else
                {
                    Log.i(TAG, "\t jdata == null");
                    mHandle.sendEmptyMessage(LOGIN_FAILED);
                    MyApplication.getInstance().setIsLogin(false);
                }
            }
        });
    }

    /**
     * Null name or password returns silently, leaving the spinner as it is.
     */
    public void login(final String j_username, final String j_password, final boolean isRememberMe)
    {
        if (j_username == null || j_password == null)
            return;

        Log.e(TAG, "j_username  = " + j_username);

        AuthManager authManager = new AuthManager();

        authManager.login(j_username, j_password, new ResponseCallback()
        {
            @Override
            public void handleError(int e)
            {
                Log.e(TAG, "\t Error code: " + e);
                mHandle.sendEmptyMessage(10001);
                MyApplication.getInstance().setIsLogin(false);
            }

            @Override
            public void handleResponse(JSONObject response)
            {
                // A response without "ret" defaults to 0 and is handled as success.
                int code = response.optInt("ret", 0);
                msgs = "" + response.optString("msg", "");

                if (code == 0)
                {
                    Log.i(TAG, "\t start to parse jdata");

                    try
                    {
                        // hintMsg and the shared login state are stored before LOGIN_SUCCESS is
                        // posted, so handleMessage sees them; a failure while storing is reported
                        // as network loss.
                        hintMsg = response.optString("hint", null);
                        AndroidUtil.onLoginDataReady(response, j_username, j_password, isRememberMe);
                        mHandle.sendEmptyMessage(LOGIN_SUCCESS);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        mHandle.sendEmptyMessage(10001);
                        MyApplication.getInstance().setIsLogin(false);
                    }
                    return;
                }
                else
                {
                    Log.i(TAG, "\t jdata == null");
                    mHandle.sendEmptyMessage(LOGIN_FAILED);
                    MyApplication.getInstance().setIsLogin(false);
                }

            }
        }, false);
    }

    /**
     * The same id serves as both name and password for third-party accounts.
     */
    private void setUsernameAndPwd(String openId)
    {
        username = openId;
        userpwd = openId;
    }

    public void returnForNameTxt()
    {
        nameView.setText("");
        pwdView.setText("");
    }

    /**
     * A QQ result with ret 0 and non-empty openid and access_token registers as "qq" with "sns"
     * plus openid. Ret 0 with either value empty logs out and restarts QQ login with a new
     * listener; any other ret hides the spinner and shows the failure toast. A parse exception is
     * only printed.
     */
    private class BaseUiListener implements IUiListener
    {
        private Context context;

        public BaseUiListener(Context context)
        {
            this.context = context;
        }

        @Override
        public void onComplete(Object response)
        {
            Log.i(TAG, "qq onComplete response = " + response);

            try
            {
                JSONObject responseObj = new JSONObject(response.toString());

                String access_token = responseObj.optString("access_token");
                String openid = responseObj.optString("openid");
                int ret = responseObj.optInt("ret");

                if (ret == 0 && openid != null && openid.length() > 0 && access_token != null && access_token.length() > 0)
                {
                    setUsernameAndPwd("sns" + openid);
                    register("qq", access_token, username);
                }
                else if (ret == 0)
                {
                    tencent = tencent == null ? Tencent.createInstance("YOUR_QQ_APP_ID", context) : tencent;
                    tencent.logout(context);
                    tencent.login((Activity) context, "get_user_info", new BaseUiListener(context));
                }
                else
                {
                    showOrGoneProgressBarDialog(false);
                    ToastUtil.showToast(context, context.getResources().getString(R.string.qq_login_failed));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError e)
        {
            showOrGoneProgressBarDialog(false);
            ToastUtil.showToast(context, context.getResources().getString(R.string.qq_login_failed));
        }

        @Override
        public void onCancel()
        {
            showOrGoneProgressBarDialog(false);
        }

        @Override
        public void onWarning(int status)
        {
            showOrGoneProgressBarDialog(false);
        }
    }

    /**
     * A valid Weibo session registers as "sina" with "sns" plus the uid; an invalid one just hides
     * the spinner.
     */
    class AuthListener implements WeiboAuthListener
    {
        @Override
        public void onComplete(Bundle values)
        {
            Oauth2AccessToken accesstoken = Oauth2AccessToken.parseAccessToken(values);
            if (accesstoken.isSessionValid())
            {
                setUsernameAndPwd("sns" + accesstoken.getUid());
                register("sina", accesstoken.getToken(), username);
            }
            else
            {
                showOrGoneProgressBarDialog(false);
            }
        }

        @Override
        public void onCancel()
        {
            showOrGoneProgressBarDialog(false);
        }

        @Override
        public void onWeiboException(WeiboException e)
        {
            showOrGoneProgressBarDialog(false);
            ToastUtil.showToast(
                    getContext(),
                    getContext().getResources().getString(
                            R.string.sina_login_failed));
        }
    }

    /**
     * Success stores msg in regName and posts LOGINDIALOG_REG. Failure packs code, msg, platform,
     * token and uid into one "@"-joined string. Example: ret 10020, msg "bind", platform "qq",
     * token "t", uid "sns1" gives "10020@bind@qq@t@sns1", which onDataReadyForRegError splits into
     * five parts for setOtherRegView.
     */
    private void register(final String platform, final String token, final String uid)
    {
        Log.w(TAG, "uid = " + uid);

        AuthManager authManager = new AuthManager();

        authManager.registerOpenApi(token, uid, platform, new ResponseCallback()
        {
            @Override
            public void handleError(int e)
            {
                Log.e(TAG, "\t Error code: " + e);
                // Unlike login, this error path leaves the app login flag unchanged.
                mHandle.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject response)
            {
                int jdata = response.optInt("ret", 0);

                if (jdata == 0)
                {
                    try
                    {
                        regName = response.optString("msg", "");
                        mHandle.sendEmptyMessage(LOGINDIALOG_REG);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        mHandle.sendEmptyMessage(10001);
                    }
                    return;
                }
                else
                {
                    Log.i(TAG, "\t jdata != 0");
                    Message message = new Message();
                    message.what = REG_FAILED;
                    message.obj = jdata + "@" + response.optString("msg", "") + "@" + platform + "@" + token + "@" + uid;
                    mHandle.sendMessage(message);
                    return;
                }
            }
        });
    }

}
