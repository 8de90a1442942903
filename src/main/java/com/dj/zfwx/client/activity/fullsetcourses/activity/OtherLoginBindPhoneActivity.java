/*
 * Binds a phone number to a third-party login before signing in. The user enters a phone, requests
 * an SMS code and types it; only after the server confirms the code does the next button send the
 * saved unionid, nickname and checked phone to the Weixin login call. A successful bind returns a
 * username and password, which go straight into the normal login. Success there sets the
 * application's login flags, posts an EventBus string and closes the screen. Most network
 * callbacks pass results to the UI by setting fields such as getcodefailmsg, verifyfailmsg, msgs
 * and hintMsg and then posting to myHandler. From the third code request on, a slider check in a
 * WebView dialog must pass before the code is sent.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomToastPopUpView;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.market.view.floatview.FloatView;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.AuthManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class OtherLoginBindPhoneActivity extends ParentActivity implements View.OnClickListener {
    private TextView wlndzhaqqbdsjh_tv, hqyzm_tv, nextbtn_tv;
    private EditText phone_edit, code_edit;
    private LinearLayout close_lin;
    private Timer timer;
    /**
     * phoneEditSave is set only after the server verifies a code, so login uses the phone that was
     * checked rather than whatever the field holds now.
     */
    private String phoneEditSave = "", unionidSave = "", nicknameSave = "";
    /**
     * Countdown in seconds for the resend label; it is reset to 120 when the countdown ends or is
     * stopped.
     */
    private int losttime = 120;
    private CustomToastPopUpView mToastPopupWindow;

    private String getcodefailmsg = "";
    /**
     * Counts successful code sends only, because it is incremented in sendCode's success branch;
     * failed requests leave it unchanged.
     */
    private int getCodeTimes = 0;

    RecordClassDialog codeCheckDialog;
    /**
     * Keeps the phone number between opening the slider dialog and the page's success callback.
     */
    String phoneStrCheck;

    /**
     * Opens a dialog that cannot be cancelled and whose WebView loads the slider page, with the
     * phone passed as the productId query value. Apart from success, the close link is the only
     * way out.
     */
    private void checkSlide(String code) {
        cancelProgressBarDialog();
        this.phoneStrCheck = code;
        String strUrl = "https://m.app.example/sliderVerification/Apploginslider.html?productId=" + code;
        View dialogWv = LayoutInflater.from(this).inflate(R.layout.activity_h5_wv, null);
        WebView web = dialogWv.findViewById(R.id.wv_content);
        LinearLayout close = dialogWv.findViewById(R.id.close_linear);
        codeCheckDialog = new RecordClassDialog(this, dialogWv);
        codeCheckDialog.setCanceledOnTouchOutside(false);
        codeCheckDialog.setCancelable(false);
        codeCheckDialog.show();
        // The cache is cleared and disabled, so each dialog loads the slider page fresh.
        web.clearCache(true);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载本地缓存
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        web.getSettings().setJavaScriptEnabled(true);
        // Registers the bridge under the name codeCheck, so the page's script can call
        // onCodeCheckSuccess.
        web.addJavascriptInterface(new AndroidtoJss(), "codeCheck");
        web.loadUrl(strUrl);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeCheckDialog != null) {
                    codeCheckDialog.dismiss();
                }
            }
        });
    }

    /**
     * Bridge called by the slider page: it forwards the page's ticket and randstr to sendCode,
     * together with the phone saved in phoneStrCheck.
     */
    public class AndroidtoJss {
        /**
         * The annotation exposes the method to page script; WebView calls such methods on a
         * background thread, not the UI thread.
         */
        @JavascriptInterface
        public void onCodeCheckSuccess(String ticket, String randstr) {
            if (codeCheckDialog != null) {
                codeCheckDialog.dismiss();
            }
            AndroidUtil.hideSoftInput(phone_edit);
            sendCode(phoneStrCheck, ticket, randstr);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherloginbindphone);
        StatusBarUtils.setTextDark(this, true);
        AndroidUtil.setStatusBar(this, R.color.white);
        // getStringExtra returns null for a missing extra, so unionidSave and nicknameSave can
        // replace their "" defaults with null.
        Intent intentData = getIntent();
        if (intentData != null) {
            unionidSave = intentData.getStringExtra("unionidSave");
            nicknameSave = intentData.getStringExtra("nicknameSave");
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer ends its posts. Removing every pending message also drops queued
        // login results and the delayed toast dismissal, so the popup is dismissed directly
        // afterwards.
        showOrDismissResendView(false);
        myHandler.removeCallbacksAndMessages(null);
        if (mToastPopupWindow != null) {
            mToastPopupWindow.dismiss();
        }
    }

    private void initView() {
        phone_edit = findViewById(R.id.phone_edit);
        code_edit = findViewById(R.id.code_edit);
        hqyzm_tv = findViewById(R.id.hqyzm_tv);
        close_lin = findViewById(R.id.close_lin);
        wlndzhaqqbdsjh_tv = findViewById(R.id.wlndzhaqqbdsjh_tv);
        nextbtn_tv = findViewById(R.id.nextbtn_tv);

        initUi();
        initListener();
    }

    private void initUi() {
        wlndzhaqqbdsjh_tv.getPaint().setFakeBoldText(true);
        nextbtn_tv.getPaint().setFakeBoldText(true);
    }

    private void initListener() {
        // The next button gets no listener here; it is attached only once onDataReadyForVerify
        // runs.
        hqyzm_tv.setOnClickListener(this);
        close_lin.setOnClickListener(this);

        code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Verification runs only when the trimmed code is exactly 4 characters and a phone
                // is present. For example, typing "1234" triggers the check, while deleting back
                // to "123" removes the next listener, so editing a verified code locks the button
                // again.
                if (s.toString().trim().length() == 4) {
                    if (phone_edit.getText().toString().trim().length() > 0) {
                        mobile_verify(phone_edit.getText().toString().trim(), s.toString().trim());
                    } else {
                        nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
                        nextbtn_tv.setOnClickListener(null);
                    }
                } else {
                    nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
                    nextbtn_tv.setOnClickListener(null);
                }
            }
        });
    }

    private String msgs = "";
    private String hintMsg;//弹窗 提示

    @Override
    public void onClick(View view) {
        // The next button only reaches this method while onDataReadyForVerify has it enabled.
        int viewId = view.getId();
        if (viewId == R.id.close_lin) {
            finish();
        } else if (viewId == R.id.hqyzm_tv) {
            obtainVerificationcode();
        } else if (viewId == R.id.nextbtn_tv) {
            commonWxLogin(unionidSave, nicknameSave, phoneEditSave);
        }
    }

    //获取验证码
    private void obtainVerificationcode() {
        String mPhoneStr = phone_edit.getText().toString().trim();
        // The only check on the phone is that it is not empty; an empty field shows a toast under
        // the code field.
        if (!mPhoneStr.equals("")) {
            System.out.println("--- getCodeTimes = " + getCodeTimes);
            // After two successful sends (0→1→2), the third click opens the slider dialog instead
            // of sending directly.
            if (getCodeTimes >= 2) {
                checkSlide(mPhoneStr);
            } else {
                sendCode(mPhoneStr, "", "");
            }
        } else {
            showCusToastPop(code_edit, getResources().getString(R.string.reg_write_phone_failed));
        }
    }

    /**
     * true starts a 1-second countdown on the resend label; false stops it and resets losttime to
     * 120.
     */
    private void showOrDismissResendView(boolean isShowOrDismissResendView) {
        if (isShowOrDismissResendView) {
            hqyzm_tv.setText(String.format(getResources().getString(R.string.reg_getcode_new), "120"));
            hqyzm_tv.setTextColor(getResources().getColor(R.color.color_999999));
            // Any earlier timer is cancelled first, so only one countdown updates the label.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread; posting to myHandler moves every
                    // label change onto the main thread.
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            losttime--;
                            // The first tick runs at once and drops losttime to 119, showing
                            // "119". When losttime reaches 0, mtime is -1, so after 120 ticks the
                            // label shows the retry text again and the listener is restored.
                            int mtime = losttime - 1;
                            if (mtime == -1) {
                                hqyzm_tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        obtainVerificationcode();
                                    }
                                });
                                hqyzm_tv.setText("重新获取");
                                hqyzm_tv.setTextColor(getResources().getColor(R.color.color_5297ff));
                                losttime = 120;
                                timer.cancel();
                            } else {
                                hqyzm_tv.setText(String.format(getResources().getString(R.string.reg_getcode_new), String.valueOf(losttime)));
                                // During the countdown, each tick clears the click listener so the
                                // label ignores taps until the end branch attaches one again.
                                hqyzm_tv.setOnClickListener(null);
                                hqyzm_tv.setTextColor(getResources().getColor(R.color.color_999999));
                            }
                        }
                    });
                }
            }, 0, 1000);
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            losttime = 120;
        }
    }

    /**
     * Message codes for myHandler; the literal 10001 is the network-lost message.
     */
    private static final int LOGIN_FAILED = 2998;

    private static final int REGISTER_MOBILE_GETCODE_SUCCESS = 4028;
    private static final int REGISTER_MOBILE_VERIFY_SUCCESS = 4029;
    private static final int REGISTER_MOBILE_GETCODE_FAIL = 4030;
    private static final int REGISTER_MOBILE_VERIFY_FAIL = 4031;

    private static final int COMMON_LOGIN_SUCCESS = 8709;
    private static final int CUSTOM_TOAST_DISMISS = 8710;

    private String verifyfailmsg = "";

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message, toast dismissal included, cancels the progress bar first.
            cancelProgressBarDialog();
            switch (msg.what) {
                case REGISTER_MOBILE_GETCODE_SUCCESS://0=发送成功，其他为失败
                    showOrDismissResendView(true);
                    break;
                case REGISTER_MOBILE_GETCODE_FAIL:
                    if (getcodefailmsg != null && getcodefailmsg.length() > 0) {
                        showCusToastPop(code_edit, getcodefailmsg);
                    }
                    break;
                case REGISTER_MOBILE_VERIFY_SUCCESS:
                    // obj is {code, phone} from mobile_verify. The result is applied only if the
                    // field still holds the same code, so a late reply for an earlier code is
                    // ignored.
                    String[] checked = (String[]) msg.obj;
                    if (code_edit.getText().toString().trim().equals(checked[0])) {
                        onDataReadyForVerify(checked[1]);
                    }
                    break;
                case REGISTER_MOBILE_VERIFY_FAIL:
                    if (verifyfailmsg != null && verifyfailmsg.length() > 0) {
                        showCusToastPop(code_edit, verifyfailmsg);
                    }
                    break;
                case COMMON_LOGIN_SUCCESS:
                    // A non-empty hint from login is shown in a dialog and then cleared. The login
                    // flags are set at once, and closing the dialog closes the screen.
                    if (hintMsg != null && hintMsg.length() > 0 && !isFinishing()) {
                        order_ids = msg.obj.toString();
                        MyApplication.getInstance().setCommonLoginSuc(true);
                        MyApplication.getInstance().setDjycommonLoginSuc(true);
                        showSureBtnDialog(null, hintMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelSureBtnDialog();
                                EventBus.getDefault().post("otherBindloginSucBack");
                                finish();
                            }
                        });
                        hintMsg = null;
                    } else {
                        System.out.println("---登录成功");
                        order_ids = msg.obj.toString();
                        MyApplication.getInstance().setCommonLoginSuc(true);
                        MyApplication.getInstance().setDjycommonLoginSuc(true);

                        EventBus.getDefault().post("otherBindloginSucBack");
                        finish();
                    }
                    break;
                // msgs holds the text from whichever login callback wrote it last.
                case LOGIN_FAILED:     //2998    通用登录失败
                    if (msgs != null && msgs.length() > 0) {
                        showCusToastPop(code_edit, msgs);
                    }
                    break;
                case 10001:
                    showCusToastPop(code_edit, getResources().getString(R.string.network_lost));
                    break;
                case CUSTOM_TOAST_DISMISS:
                    if (mToastPopupWindow != null) {
                        mToastPopupWindow.dismiss();
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Stores the verified phone for commonWxLogin and turns the next button on.
     */
    private void onDataReadyForVerify(String checkedPhone) {//验证码校验成功
        phoneEditSave = checkedPhone;

        nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_able);
        nextbtn_tv.setOnClickListener(this);
    }

    private void mobile_verify(String mPhoneStr, String mCodeStr) {
        // Code first, phone second: the order the REGISTER_MOBILE_VERIFY_SUCCESS case reads.
        final String[] checked = {mCodeStr, mPhoneStr};
        new UserApi().verifyCode(mPhoneStr, mCodeStr, new ResponseCallback() {
            public void handleError(int errorCode) {
                verifyfailmsg = "网络异常，请稍后重试";
                myHandler.sendEmptyMessage(REGISTER_MOBILE_VERIFY_FAIL);
            }

            public void handleResponse(JSONObject response) {
                // optInt defaults to 0, so a reply with no ret counts as success; msg is stored
                // before branching so the failure toast shows the server's text.
                int ret = response.optInt("ret", 0);
                verifyfailmsg = response.optString("msg", "");
                if (ret == 0) {//code=0请求成功，其他为失败
                    try {
                        myHandler.obtainMessage(REGISTER_MOBILE_VERIFY_SUCCESS, checked).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    myHandler.sendEmptyMessage(REGISTER_MOBILE_VERIFY_FAIL);
                }
            }
        });
    }

    /**
     * Success increments getCodeTimes before the countdown starts. An error callback shows a
     * network message; a null response changes nothing and shows nothing.
     */
    private void sendCode(String mobileStr, String ticket, String randstr) {
        new UserApi().sendCode(mobileStr, 10, ticket, randstr, new ResponseCallback() {
            public void handleError(int errorCode) {
                getcodefailmsg = "网络异常，请稍后重试";
                myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_FAIL);
            }

            public void handleResponse(JSONObject response) {
                if (response != null) {
                    // As in mobile_verify, a missing ret is read as 0 and treated as success.
                    int ret = response.optInt("ret", 0);
                    getcodefailmsg = response.optString("msg", "");
                    if (ret == 0) {
                        try {
                            getCodeTimes++;
                            myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_SUCCESS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_FAIL);
                    }
                }
            }
        });
    }

    /**
     * Reuses one popup for every hint and posts its dismissal 1500 ms later. Dismissals still
     * pending from earlier calls are removed first, so each hint stays its full time.
     */
    public void showCusToastPop(View locationParent, String toastStrMsg) {
        View toastPopupWindowView = LayoutInflater.from(this).inflate(R.layout.item_cusbg_toast, null);//吐司悬浮框
        TextView toast_txt = toastPopupWindowView.findViewById(R.id.toast_txt);
        toast_txt.setText(toastStrMsg);

        if (mToastPopupWindow == null) {
            mToastPopupWindow = new CustomToastPopUpView(this);
        }
        mToastPopupWindow.setContentView(toastPopupWindowView);
        mToastPopupWindow.showAsDropDown(locationParent, (int) (getResources().getDimension(R.dimen.dp_0)), (int) (-(getResources().getDimension(R.dimen.dp_9))));//内容距离顶部的大小
        myHandler.removeMessages(CUSTOM_TOAST_DISMISS);
        myHandler.sendEmptyMessageDelayed(CUSTOM_TOAST_DISMISS, 1500);//发送消息体
    }

    /**
     * Binds the unionid and nickname to the verified phone. On ret 0 the response carries
     * credentials that are passed straight into commonLogin; any other ret shows the server msg.
     */
    private void commonWxLogin(String unionid, String nickname, String phone) {
        // On the error path the progress bar is cancelled by myHandler when it handles 10001.
        showProgressBarDialog(R.id.otherloginbind_rela);
        new AuthManager().loginWeixin(unionid, nickname, phone, new ResponseCallback() {
            public void handleError(int errorCode) {
                myHandler.sendEmptyMessage(10001);
            }

            public void handleResponse(JSONObject response) {
                cancelProgressBarDialog();
                if (response != null) {
                    // optInt without a default also returns 0 when ret is absent.
                    int code = response.optInt("ret");
                    msgs = response.optString("msg");
                    final String username;
                    final String password;
                    if (code == 0) {//操作成功
                        username = response.optString("username");
                        password = response.optString("password");
                        System.out.println("--- username=" + username);

                        // The progress bar was cancelled just above, so it is shown again for the
                        // chained login.
                        showProgressBarDialog(R.id.otherloginbind_rela);
                        // ifmsgLogin false makes commonLogin post COMMON_LOGIN_SUCCESS; auto-login
                        // is on and the remember flag is off.
                        commonLogin(false, username, password, true, false);
                    } else if (code == 1) {
                        myHandler.sendEmptyMessage(LOGIN_FAILED);
                    } else {
                        myHandler.sendEmptyMessage(LOGIN_FAILED);
                    }
                }
            }
        });
    }

    /**
     * Logs in with credentials and reports through myHandler. A null username or password returns
     * without a request and without hiding any progress dialog.
     */
    public void commonLogin(boolean ifmsgLogin, final String username, final String password, final boolean isAutoLogin, final boolean ifremPsd) {
        if (username == null || password == null) {
            return;
        }
        final boolean finalIfmsgLogin = ifmsgLogin;
        new AuthManager().login(username, password, new ResponseCallback() {

            @Override
            public void handleError(int errorCode) {
                cancelProgressDialog();
                myHandler.sendEmptyMessage(10001);
                MyApplication.getInstance().setIsLogin(false);
            }

            @Override
            public void handleResponse(JSONObject response) {
                // With ifmsgLogin true, neither the progress bar is hidden nor the success message
                // posted, so the caller must handle both.
                if (!finalIfmsgLogin) {
                    cancelProgressBarDialog();
                }
                if (response != null) {
                    int code = response.optInt("ret", 0);
                    final String order_ids;
                    msgs = response.optString("msg", "");
                    if (code == 0) {//操作成功
                        try {
                            order_ids = response.optString("order_ids");
                            // hintMsg is written before the message is sent, so the handler's
                            // success case can read it.
                            hintMsg = response.optString("hint");

                            // If this or the earlier reads throw, the catch sends network-lost and
                            // clears the login flag instead of posting success.
                            AndroidUtil.onLoginDataReady(response, username, password, isAutoLogin);
                            Message msg = new Message();
                            msg.obj = order_ids;
                            msg.what = COMMON_LOGIN_SUCCESS;//8709

                            if (finalIfmsgLogin) {
                                //向下执行代码
                            } else {
                                myHandler.sendMessage(msg);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            myHandler.sendEmptyMessage(10001);
                            MyApplication.getInstance().setIsLogin(false);
                        }
                    } else if ((code == 10021)) {
                        System.out.println("2022 登录9  10021");

                        LoginTools.getInstance(OtherLoginBindPhoneActivity.this).showAlreadyCanAccount(OtherLoginBindPhoneActivity.this, msgs);
                    } else {
                        System.out.println("2022 登录8");
                        myHandler.sendEmptyMessage(LOGIN_FAILED);
                        MyApplication.getInstance().setIsLogin(false);
                    }
                }
            }
        }, ifremPsd);
    }

    /**
     * 创建一个可触发点击事件的悬浮窗
     */
    private void initFloat2() {
        // Adds a FloatView with an empty click listener to the application's window manager, using
        // the view's own layout params.
        FloatView mFloatView = new FloatView(getApplicationContext(), 0, 0);
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mFloatView.setImageResource(R.drawable.market_floating_service_press_img);
        mFloatView.setFloatingMode(true, false, true, false);
        WindowManager.LayoutParams wmParams = mFloatView.getWindowManagerParams();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).addView(mFloatView, wmParams);
    }

    /**
     * 创建一个浮动窗口.
     */
    private void initFloat() {
        //第一步，新建一个TextView(也可以是其他控件)
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.BLACK);
        tv.setText("demo user @ csdn");
        tv.setTextSize(10);
        tv.setTextColor(Color.RED);
        //第二步，设置浮动窗口参数
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;// 不能抢占聚焦点
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = 300;
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        WindowManager wm = (WindowManager) (getApplication().getSystemService(Context.WINDOW_SERVICE));
        wm.addView(tv, params);
    }
}
