/*
 * Runs the first registration step: the user enters a phone number, requests an SMS code, types
 * the code, and moves on to the info-entry screen once the server accepts it. Network results come
 * back through ResponseCallback objects and are passed to myHandler as message codes, and
 * handleMessage makes every change to the views. The phone number, the code and the agreement
 * checkbox must all be satisfied before the next screen opens. After two successful code requests,
 * further requests first go through a slider check shown in a WebView dialog. A countdown on the
 * get-code button stops the user from asking for a new code until it runs out.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiActivity;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomToastPopUpView;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;

import app.api.UserApi;

import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CommonRegistActivity extends ParentActivity implements OnClickListener {
    /**
     * View references filled in initView; login_rela, loginname_editclear_rela,
     * pwd_showorhide_rela, qxgx_img, pwd_state and mPopupWindow are never looked up or assigned
     * here.
     */
    private ImageView qxgx_img,agreestate_img,pwd_state;
    private RelativeLayout login_rela,loginname_editclear_rela,pwd_showorhide_rela;
    private TextView nextbtn_tv,hqyzm_tv,wyydbty_tv,sjkjzc_tv,wjxhzh_tv,rhhqxhjgzh_tv;
    private EditText phone_edit,code_edit;
    private LinearLayout agreestate_lin,oftenback_lin;
    private boolean isReadAgree = false; //是否勾选同意协议
    private static final int CUSTOM_TOAST_DISMISS = 8710;//关闭自定义toast
    private CustomToastPopUpView mToastPopupWindow;
    private PopupWindow mPopupWindow;

    private static final int REGISTER_MOBILE_GETCODE_SUCCESS = 4028; //获取验证码成功
    private static final int REGISTER_MOBILE_VERIFY_SUCCESS = 4029; //验证验证码成功
    private static final int REGISTER_MOBILE_GETCODE_FAIL = 4030; //获取验证码失败
    private static final int REGISTER_MOBILE_VERIFY_FAIL = 4031; //验证验证码失败
    private static final int MOBILE_GET_CODE_FAILED = 4035;//手机号已注册

    /**
     * Only successful sends raise this count, and nothing resets it while the activity lives, so
     * from the third request onward every request goes through checkSlide.
     */
    private int getCodeTimes = 0;//获取验证码的次数，达到2次后，重新获取验证码 使用滑块验证的方式

    private Timer timer;
    private TimerTask task;


    /**
     * Created with the activity, so its messages run on the main looper; this is where results
     * from the UserApi callbacks finally touch the views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message code, including the toast dismissal, before the switch picks
            // the case.
            cancelProgressBarDialog();
            switch (msg.what) {
                case REGISTER_MOBILE_GETCODE_SUCCESS:
                    showOrDismissResendView(true);
                    break;
                case REGISTER_MOBILE_VERIFY_SUCCESS:
                    onDataReadyForVerify((String) msg.obj);
                    break;
                case REGISTER_MOBILE_GETCODE_FAIL:
                    // The callback writes the failure text into this field before sending the
                    // message; an empty server message means no toast at all.
                    if (getcodefailmsg != null && getcodefailmsg.length() > 0) {

                        showCusToastPop(code_edit, getcodefailmsg);
                    }
                    break;
                case REGISTER_MOBILE_VERIFY_FAIL:
                    if (verifyfailmsg != null && verifyfailmsg.length() > 0) {
                        showCusToastPop(code_edit, verifyfailmsg);
                    }
                    break;
                case CUSTOM_TOAST_DISMISS:  //toast弹窗消失
                    if (mToastPopupWindow != null) {
                        mToastPopupWindow.dismiss();
                    }
                    break;
                case MOBILE_GET_CODE_FAILED:
                    showAlreadyRegister();//已注册弹框
                    break;
            }
        }
    };
    /**
     * Shared between the network callbacks that write them and handleMessage that reads them; the
     * latest write wins.
     */
    private String getcodefailmsg = "";
    private String verifyfailmsg = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commonregister);
        // Paired with the unregister in onDestroy; without it onEventMainThread would never be
        // called.
        EventBus.getDefault().register(this);
        StatusBarUtils.setTextDark(CommonRegistActivity.this,true);
        AndroidUtil.setStatusBar(CommonRegistActivity.this,R.color.white);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops queued countdown ticks and the delayed toast dismissal, so they cannot touch views
        // after the activity is gone.
        myHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread for String events; any of these five names closes this
     * screen, and any other string is ignored.
     */
    public void onEventMainThread(String event) {
        if (event.equals("CommonRegisterSucback") || event.equals("FindSocietyAccountSucback") || event.equals("FindSocietyRegisterApplySucback") || event.equals("mutiregisterback") || event.equals("nocooperationatpresentback")) {
            finish();
        }
    }


    private void initView() {
        wjxhzh_tv = (TextView) findViewById(R.id.wjxhzh_tv);
        rhhqxhjgzh_tv = (TextView) findViewById(R.id.rhhqxhjgzh_tv);
        hqyzm_tv = (TextView) findViewById(R.id.hqyzm_tv);
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        code_edit = (EditText) findViewById(R.id.code_edit);
        agreestate_img = (ImageView) findViewById(R.id.agreestate_img);
        agreestate_lin = (LinearLayout) findViewById(R.id.agreestate_lin);
        wyydbty_tv = (TextView) findViewById(R.id.wyydbty_tv);
        sjkjzc_tv = (TextView) findViewById(R.id.sjkjzc_tv);
        oftenback_lin = (LinearLayout) findViewById(R.id.oftenback_lin);
        nextbtn_tv = (TextView) findViewById(R.id.nextbtn_tv);
        initUi();
        initListener();
    }

    private void initUi(){
        nextbtn_tv.getPaint().setFakeBoldText(true);
        sjkjzc_tv.getPaint().setFakeBoldText(true);

        //设置协议
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getResources().getString(R.string.msg_wyydbtydjw));
        // The offsets are fixed character positions in the msg_wyydbtydjw string, so a change to
        // that text needs these three ranges changed to match.
        spannableStringBuilder.setSpan(new SqxyClick(), 10, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置授权协议
        spannableStringBuilder.setSpan(new YhxyClick(), 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//用户协议
        spannableStringBuilder.setSpan(new YszcClick(), 25, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//隐私政策
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; the transparent
        // highlight hides the tap background.
        wyydbty_tv.setMovementMethod(LinkMovementMethod.getInstance());
        wyydbty_tv.setText(spannableStringBuilder);
        wyydbty_tv.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    /**
     * The next button is not registered here; it gets a listener only after the code passes server
     * verification in onDataReadyForVerify.
     */
    private void initListener() {
        wjxhzh_tv.setOnClickListener(this);
        rhhqxhjgzh_tv.setOnClickListener(this);
        hqyzm_tv.setOnClickListener(this);
        oftenback_lin.setOnClickListener(this);
        agreestate_lin.setOnClickListener(this);
        // 验证码输入框
        code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("230613--- 验证码的位数：" + s.toString().trim().length());
                // Verification fires only when the trimmed code is exactly 4 characters and the
                // phone field is not blank. Any other edit, such as deleting one digit, greys out
                // the next button and removes its listener, so a code that was verified earlier
                // has to pass verification again.
                if (s.toString().trim().length() == 4) {
                    if (phone_edit.getText().toString().trim().length() > 0) {
                        //先验证验证码是否正确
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wjxhzh_tv:
                //忘记共享账号
                startActivity(new Intent(CommonRegistActivity.this, ForgotSocietyAccountActivity.class));
                break;
            case R.id.rhhqxhjgzh_tv:
                startActivity(new Intent(CommonRegistActivity.this, SocietyAccountAskActivity.class));
                //如何获取学会监管账号
                break;
            case R.id.hqyzm_tv:
                obtainVerificationcode();
                break;
            case R.id.oftenback_lin:
                finish();
                break;
            case R.id.agreestate_lin:
                isReadAgree = !isReadAgree;
                changeIsReadAgree(isReadAgree);
                break;
            // Reached only after onDataReadyForVerify has set this activity as the button's
            // listener.
            case R.id.nextbtn_tv:
                //下一步
                String phone = phone_edit.getText().toString().trim();
                String code = code_edit.getText().toString().trim();
                // If phone or code is blank the tap does nothing; if the box is unticked the
                // agreement dialog opens instead. The next screen gets phoneEditSave, not the
                // current field text.
                if (!phone.equals("") && !code.equals("")) {
                    if (isReadAgree) {
                        Intent intent = new Intent(this, CommonRegisterWriteInfoActivity.class);
                        intent.putExtra("phoneEditSave", phoneEditSave);
                        startActivity(intent);
                    } else {
                        showAgreement();
                    }
                }
                break;
        }
    }

    private void changeIsReadAgree(boolean isAgree) {
        // The image follows the isReadAgree field; the isAgree argument is not read.
        agreestate_img.setImageResource(isReadAgree ? R.drawable.tuoyuan_check : R.drawable.tuoyuan_uncheck);

    }


    /**
     * 获取验证码
     */
    private void obtainVerificationcode() {
        String phone = phone_edit.getText().toString().trim();
        if (!phone.equals("")) {
            // Only the length is checked: a 10-character entry shows the correct-number toast,
            // while any 11 characters pass on to a request.
            if (phone.length() == 11) {
                System.out.println("230614--- getCodeTimes = " + getCodeTimes);
                // With getCodeTimes at 0 or 1 the code is requested directly with empty rid and
                // sign; at 2 or more the slider dialog opens first.
                if (getCodeTimes >= 2) {
                    checkSlide(phone);//使用滑块验证
                } else {
                    //正常获取验证码
                    sendCode(phone, "", "");
                }
            } else {
                showCusToastPop(code_edit, getResources().getString(R.string.msg_correctphonenumber));
            }
        } else {
            showCusToastPop(code_edit, getResources().getString(R.string.reg_write_phone_failed));
        }
    }

    private void showOrDismissResendView(boolean isVisible) {
        if (isVisible) {
            // Called only after a successful send: the label starts at 120 and a new Timer
            // replaces any running one, so two countdowns never run at the same time.
            hqyzm_tv.setText(String.format(getResources().getString(R.string.reg_getcode_new), "120"));
            hqyzm_tv.setTextColor(getResources().getColor(R.color.color_999999));
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // Ticks start at once and repeat every 1000 ms on the Timer thread, and each tick
            // posts its UI work to myHandler. The first tick shows 119 and takes away the button's
            // click listener, so no new request can be made until the countdown ends.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    myHandler.post(new Runnable() {
                        public void run() {
                            // UI变化
                            losttime = losttime - 1;
                            // True when losttime has just reached 0. Counting from 120 at one tick
                            // per second with the first tick at time 0, that happens on the 120th
                            // tick, about 119 seconds in. The button is then clickable again, with
                            // a listener that calls obtainVerificationcode.
                            if (losttime - 1 == -1) {
                                hqyzm_tv.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        obtainVerificationcode();
                                    }
                                });
                                hqyzm_tv.setText("重新获取");
                                hqyzm_tv.setTextColor(getResources().getColor(R.color.color_5297ff));
                                // Reset so the next countdown starts from 120 again; the timer is
                                // cancelled but the field still points at it until the next run or
                                // onDestroy.
                                losttime = 120;
                                timer.cancel();
                            } else {
                                hqyzm_tv.setText(String.format(getResources().getString(R.string.reg_getcode_new), String.valueOf(losttime)));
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
     * Seconds left on the resend countdown; it is only changed on the main thread, inside the
     * posted Runnable or in showOrDismissResendView.
     */
    private int losttime = 120;
    private void onDataReadyForVerify(String checkedPhone) {
        // The number the code was checked with is kept. The next screen receives this value, not
        // whatever the phone field holds later.
        phoneEditSave = checkedPhone;
        nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_able);
        nextbtn_tv.setOnClickListener(this);
    }

    private String phoneEditSave = "";

    /**
     * 验证验证码是否正确接口
     */
    private void mobile_verify(final String phone, final String code) {
        // The phone is captured when the request goes out and travels as the message object, so a
        // success applies to the number that was actually checked.
        new UserApi().verifyCode(phone, code, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                verifyfailmsg = "网络异常，请稍后重试";
                myHandler.sendEmptyMessage(REGISTER_MOBILE_VERIFY_FAIL);
            }

            @Override
            public void handleResponse(JSONObject response) {
                // A missing ret counts as 0, that is success. The msg text is stored even on
                // success, but only the failure case shows it.
                int ret = response.optInt("ret", 0);
                verifyfailmsg = response.optString("msg", "");
                if (ret == 0) {
                    try {
                        myHandler.obtainMessage(REGISTER_MOBILE_VERIFY_SUCCESS, phone).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    myHandler.sendEmptyMessage(REGISTER_MOBILE_VERIFY_FAIL);
                }
            }
        });
    }

    private void sendCode(String phone, String rid, String sign) {
        //获取验证码
        UserApi userApi = new UserApi();
        // The normal path passes empty rid and sign; after the slider check they carry the ticket
        // and randstr strings that the web page returns.
        userApi.sendCode(phone, 0, rid, sign, new ResponseCallback() {
            @Override
            public void handleError(int errorCode) {
                getcodefailmsg = "网络异常，请稍后重试";
                myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_FAIL);
            }

            @Override
            public void handleResponse(JSONObject response) {
                // A null response sends no message, so no toast, countdown or dialog follows it.
                if (response != null) {
                    int ret = response.optInt("ret", 0);
                    getcodefailmsg = response.optString("msg", "");
                    if (ret == 0) {
                        try {
                            // Counted before the success message goes out; this count is what
                            // later sends the user through the slider check.
                            getCodeTimes++;
                            myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_SUCCESS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (ret == 20101) {
                        //用户已注册
                        Message message = new Message();
                        message.what = MOBILE_GET_CODE_FAILED;
                        message.obj = true;
                        myHandler.sendMessage(message);
                    } else {
                        myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_FAIL);
                    }
                }
            }
        });


    }

    //========================================以下是自定义toast=================================================
    public void showCusToastPop(View anchor, String tips) {
        // A new content view is inflated for each call, but one popup instance is reused and only
        // its content is replaced.
        View viewT = LayoutInflater.from(this).inflate(R.layout.item_cusbg_toast, null);
        TextView toast_txt = viewT.findViewById(R.id.toast_txt);
        toast_txt.setText(tips);
        if (mToastPopupWindow == null) {
            mToastPopupWindow = new CustomToastPopUpView(this);
        }
        mToastPopupWindow.setContentView(viewT);
        // Shown below the anchor, moved up by the dp_9 dimension so it overlaps the field a
        // little.
        mToastPopupWindow.showAsDropDown(anchor, (int) (getResources().getDimension(R.dimen.dp_0)), (int) -(getResources().getDimension(R.dimen.dp_9)));
        // Each toast asks for its own dismissal 1500 ms later through the CUSTOM_TOAST_DISMISS
        // case.
        myHandler.sendEmptyMessageDelayed(CUSTOM_TOAST_DISMISS, 1500);
    }
    //========================================以上是自定义toast=================================================

    private class SqxyClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CommonRegistActivity.this, AuthorizeAgreementActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_347be5));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Same as SqxyClick over the second range, opening UserAgreementActivity.
     */
    private class YhxyClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CommonRegistActivity.this, UserAgreementActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_347be5));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Same as SqxyClick over the third range, opening YinSiActivity.
     */
    private class YszcClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CommonRegistActivity.this, YinSiActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_347be5));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Dialog version of SqxyClick: it opens the same screen but draws the linked text in bold as
     * well.
     */
    private class DiaSqxyTextClick extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(CommonRegistActivity.this, AuthorizeAgreementActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setFakeBoldText(true);
            ds.setColor(getResources().getColor(R.color.color_347be5));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Dialog version of YhxyClick, bold, opening UserAgreementActivity.
     */
    private class DiaYhxyTextClick extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(CommonRegistActivity.this, UserAgreementActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setFakeBoldText(true);
            ds.setColor(getResources().getColor(R.color.color_347be5));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Dialog version of YszcClick, bold, opening YinSiActivity.
     */
    private class DiaYszcTextClick extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(CommonRegistActivity.this, YinSiActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setFakeBoldText(true);
            ds.setColor(getResources().getColor(R.color.color_347be5));
            ds.setUnderlineText(false);
        }
    }

    /**
     * 描述：滑块验证弹窗
     */
    RecordClassDialog codeCheckDialog;
    String phoneStrCheck;

    /**
     * The phone is kept in phoneStrCheck because the JavaScript callback only gets the ticket and
     * randstr and still needs to know which number to send to.
     */
    private void checkSlide(String phone) {
        cancelProgressBarDialog();
        phoneStrCheck = phone;
        // The phone number is added as the productId query parameter of the slider page.
        String url = "https://m.slider-verify.example/sliderVerification/Apploginslider.html?productId=" + phone;
        View vLogin = LayoutInflater.from(this).inflate(R.layout.activity_h5_wv, null);
        WebView webView = vLogin.findViewById(R.id.wv_content);
        LinearLayout close_linear = vLogin.findViewById(R.id.close_linear);
        // Neither outside taps nor back close the dialog; only the close row or a successful check
        // does.
        codeCheckDialog = new RecordClassDialog(CommonRegistActivity.this, vLogin);
        codeCheckDialog.setCanceledOnTouchOutside(false);
        codeCheckDialog.setCancelable(false);
        codeCheckDialog.show();

        // 清除掉不允许缓存
        webView.clearCache(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes AndroidtoJss to the page under the name codeCheck; the page reports success
        // through onCodeCheckSuccess.
        webView.addJavascriptInterface(new AndroidtoJss(), "codeCheck");
        webView.loadUrl(url);
        close_linear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                codeCheckDialog.dismiss();
            }
        });
    }

    /**
     * Bridge object for the slider page; only methods marked with JavascriptInterface can be
     * called from the page's JavaScript.
     */
    public class AndroidtoJss {
        @JavascriptInterface
        public void onCodeCheckSuccess(final String ticket, final String randstr) {
            //滑块验证完成后 重新获取验证码
            if (codeCheckDialog != null) {
                codeCheckDialog.dismiss();
            }
            AndroidUtil.hideSoftInput(phone_edit);
            System.out.println("230608----滑块验证成功");
            // Asks again for the stored number with the slider results; on success getCodeTimes
            // rises further and the countdown starts as before.
            sendCode(phoneStrCheck, ticket, randstr);
        }
    }

    /**
     * 显示同意协议弹窗
     */
    String diadesStr = "为了更好的保障您的权益，请阅读并同意示例站 “授权协议”、“用户协议” 和 “隐私政策” 后再注册！";
    /**
     * Shown when the next button is tapped while the agreement box is unticked. A new dialog is
     * built each time and is reachable only through the listeners below.
     */
    private void showAgreement() {
        View vLogin = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = (TextView) vLogin.findViewById(R.id.wxts_tv);
        TextView agreementdes_tv = (TextView) vLogin.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = (LinearLayout) vLogin.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = (TextView) vLogin.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = (TextView) vLogin.findViewById(R.id.giveuplogin_tv);
        RecordClassDialog agreementDialog = new RecordClassDialog(CommonRegistActivity.this, vLogin);
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setCancelable(false);
        agreementDialog.show();
        wxts_tv.getPaint().setFakeBoldText(true);
        agreecontinue_tv.getPaint().setFakeBoldText(true);
        giveuplogin_tv.getPaint().setFakeBoldText(true);
        giveuplogin_tv.setText("放弃注册");
        //构建SpannableString
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(diadesStr);
        // Offsets into diadesStr by character position; changing that sentence means these three
        // ranges must be changed to match.
        spannableStringBuilder.setSpan(new DiaSqxyTextClick(), 21, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置协议
        spannableStringBuilder.setSpan(new DiaYhxyTextClick(), 29, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置协议
        spannableStringBuilder.setSpan(new DiaYszcTextClick(), 37, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置协议
        agreementdes_tv.setMovementMethod(LinkMovementMethod.getInstance());
        agreementdes_tv.setText(spannableStringBuilder);
        agreementdes_tv.setHighlightColor(getResources().getColor(R.color.transparent));

        cancel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
            }
        });

        //继续注册
        agreecontinue_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
                // Tapping continue ticks the box for the user, updates the checkbox image and goes
                // straight to the info screen with the verified number.
                isReadAgree = true;
                changeIsReadAgree(isReadAgree);//隐藏协议弹窗 同时跳转注册信息填写页面
                Intent intent = new Intent(CommonRegistActivity.this, CommonRegisterWriteInfoActivity.class);
                intent.putExtra("phoneEditSave", phoneEditSave);
                startActivity(intent);
            }
        });

        giveuplogin_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }

            }
        });

    }


    // 已注册弹框
    private void showAlreadyRegister() {
        // Reuses the agreement dialog layout as a one-button notice, shown when sendCode gets ret
        // 20101.
        View vLogin = LayoutInflater.from(this).inflate(R.layout.commonlogin_agreementdia, null);
        TextView wxts_tv = (TextView) vLogin.findViewById(R.id.wxts_tv);
        TextView agreementdes_tv = (TextView) vLogin.findViewById(R.id.agreementdes_tv);
        LinearLayout cancel_close = (LinearLayout) vLogin.findViewById(R.id.cancel_close);
        TextView agreecontinue_tv = (TextView) vLogin.findViewById(R.id.agreecontinue_tv);
        TextView giveuplogin_tv = (TextView) vLogin.findViewById(R.id.giveuplogin_tv);
        View bottom_view = vLogin.findViewById(R.id.bottom_view);
        RecordClassDialog agreementDialog = new RecordClassDialog(CommonRegistActivity.this, vLogin);
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setCancelable(false);
        agreementDialog.show();
        wxts_tv.getPaint().setFakeBoldText(true);
        agreecontinue_tv.getPaint().setFakeBoldText(true);
        //使用一个按钮
        bottom_view.setVisibility(View.VISIBLE);
        // Hiding the give-up button and showing bottom_view turns the two-button row into a single
        // button.
        giveuplogin_tv.setVisibility(View.GONE);
        // The remaining button is relabelled so that it leads to the forgotten-password flow
        // instead of continuing registration.
        agreecontinue_tv.setText(R.string.reg_find_pwd_title);
        agreementdes_tv.setText(R.string.reg_find_pwd_info_phone);

        cancel_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
            }
        });

        agreecontinue_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreementDialog != null) {
                    agreementDialog.dismiss();
                }
                //跳转找回密码页面
                Intent intent = new Intent(CommonRegistActivity.this, CommonForgotPwdActivity.class);
                // Opens CommonForgotPwdActivity without extras; this screen stays open underneath
                // it.
                startActivity(intent);
            }
        });

    }
}
