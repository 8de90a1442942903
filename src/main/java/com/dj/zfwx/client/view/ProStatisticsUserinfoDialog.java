/*
 * Shows a dialog that asks the user to confirm a mobile number with a texted code, then reports
 * success and triggers a refresh callback. The get-code button checks the number and opens a
 * slider check page in a web view. The page's call into AndroidtoJss sends the code request
 * through UserApi. Every UserApi callback reports back only by sending a message code to
 * myHandler, which does the UI work: hint text, a 120-second resend countdown, toasts, and
 * dismissal after verification. Callbacks and handler share failedInfo, the countdown shares timer
 * and losttime, and phoneStrCheck carries the number from the slider step to the send step.
 */
package com.dj.zfwx.client.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.YinSiDialog;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.CompleteUserinfoListener;
import com.dj.zfwx.client.bean.GroupSub;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;

import app.db.JsonCache;
import app.callback.ResponseCallback;
import app.api.UserApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views and listeners are all set up in the constructor through create, so a caller can show it
 * right away and attach the refresh and close listeners at any time afterwards.
 */
public class ProStatisticsUserinfoDialog extends Dialog implements DialogInterface {

    /**
     * Submit and "later" buttons, found with the dialog's own findViewById once the content view
     * is set.
     */
    TextView now_comit;
    TextView later_again;
    /**
     * The slider check dialog, rebuilt on each checkSlide; kept in a field so the JavaScript
     * bridge can close it.
     */
    YinSiDialog codeCheckDialog;
    /**
     * At most one countdown timer is held; any earlier one is cancelled before a new one is
     * scheduled.
     */
    private Timer timer;
    private String TAG = "ProStatisticsUserinfoDialog";

    /**
     * Seconds left on the resend countdown. It drops by one per tick on the handler's thread and
     * goes back to 120 when it reaches zero or the countdown is stopped.
     */
    private int losttime = 120;

    private Context context;

    private TextView nameTextView;
    private TextView getCodeInfoTxtView;
    private ImageView cancelImageView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button btn_code;
    private LinearLayout vcodeLayout;
    private ArrayAdapter<String> autoAdapter;

    /**
     * What codes posted to myHandler; network loss and request failure use the plain numbers 10001
     * and 10002 instead.
     */
    private static final int REGISTER_MOBILE_GETCODE_SUCCESS 	= 4028;
    private static final int REGISTER_MOBILE_VERIFY_SUCCESS 	= 4029;
    private static final int GET_GROUPS_SUCCESS					= 4032;
    private static final int MOBILE_GET_CODE_FAILED				= 4035;
    private static final int INFO_COMPLETE_SUCCESS				= 4036;

    private List<String> 	autoList;
    private TextWatcher		autoWatcher;
    /**
     * Text seen by the watcher before the latest edit. Suggestions are requested only when the new
     * text differs from it.
     */
    private String 			oldText = "";
    private String 			newText = "";
    /**
     * Kept as "flag@text" and split at the first '@'. "false@" means nothing was picked.
     * "true@abc" while newText is "abc" makes the next suggestion result be dropped once.
     */
    private String 			isChooseOrg = "false@";
    /**
     * Last server "msg", written by every response callback and shown by the failure toasts, so
     * each toast shows the latest response's message.
     */
    private String 			failedInfo;

    private CompleteUserinfoListener listener;

    private boolean needName 	= false;
    private boolean needAddress = false;
    private boolean needPhone 	= false;
    private boolean needEmail 	= false;
    private InterfaceForJump	refresh;
    private UserInfo userInfo;
    /**
     * userInfo is stored before create because create uses it to prefill the phone field and the
     * greeting.
     */
    public ProStatisticsUserinfoDialog(Context context, UserInfo userInfo) {
        super(context, R.style.Theme_CustomDialog7);
        this.context = context;
        this.userInfo = userInfo;
        create(context);
    }
    /**
     * The Handler has no Looper argument, so it runs messages on the thread that builds the
     * dialog. Response callbacks send codes here instead of touching views.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REGISTER_MOBILE_GETCODE_SUCCESS:
                    onDataReadyForGetcode();
                    break;
                case REGISTER_MOBILE_VERIFY_SUCCESS:
                    onDataReadyForVerify();
                    break;
                case GET_GROUPS_SUCCESS:
                    onDataReadyForGetKeywords(msg.obj);
                    break;
                case MOBILE_GET_CODE_FAILED:
                    ToastUtil.showToast(context, failedInfo);
                    break;
                case INFO_COMPLETE_SUCCESS:
                    onDataReadyForComplete();
                    break;

                // 网络不可用
                case 10001:
                    ToastUtil.showToast(context, context.getResources().getString(R.string.network_lost));
                    break;
                // 请求失败
                case 10002:
                    ToastUtil.showToast(context, failedInfo);
                    break;
            }
        }
    };

    /**
     * The refresh hook is called after a successful verification, once the dialog is dismissed.
     */
    public void setViewRefresh(InterfaceForJump refresh) {
        this.refresh = refresh;
    }

    /**
     * Returns true only when every returned item has a name containing newText. For newText "ab"
     * and names "abc","xab" the list becomes both names. If one name lacks "ab", the result is
     * false and autoList is left empty.
     */
    private boolean assembleToGroupNameVector(Object dataObj){
        boolean isChange = false;
        if(dataObj == null) return false;
        try {
            JSONArray items;
            JSONObject jobj = (JSONObject)dataObj;
            // optString gives the "items" value as text, which is then parsed again as an array.
            items = new JSONArray(jobj.optString("items"));

            // The list is cleared before any check, so an empty or rejected result also clears the
            // old suggestions.
            autoList.clear();

            if(items.length()<=0) return false;

            // 只有全部结果都包含输入内容时才更新
            boolean canAdd = true;
            for(int i=0;i<items.length();i++){
                GroupSub g = new GroupSub(items.optJSONObject(i));
                if(g.name == null || g.name.indexOf(newText) == -1) {
                    canAdd = false;
                }
            }
            if(canAdd) {
                isChange = true;
            } else {
                return false;
            }


            // Only indices 0 to 4 are read. A null entry is skipped but still uses one of those
            // five slots.
            for(int i=0;i<items.length();i++){
                JSONObject o = items.optJSONObject(i);
                if(o == null)continue;
                if(i>=5) break;
                GroupSub g = new GroupSub(o);
                autoList.add(g.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChange;
    }

    //滑块验证
    private void checkSlide(String name){
        phoneStrCheck = name;
        String url = "https://m.app.example/sliderVerification/Apploginslider.html?productId="+name;
        codeCheckDialog = new YinSiDialog(context).builder();
        View img_view = LayoutInflater.from(context).inflate(R.layout.activity_h5_wv, null);
        WebView wv_content = (WebView)img_view.findViewById(R.id.wv_content);
        LinearLayout close_linear = (LinearLayout)img_view.findViewById(R.id.close_linear);
        codeCheckDialog.setView(img_view);
        // Cache is cleared and turned off so the check page is loaded fresh each time instead of
        // from the cache.
        wv_content.clearCache(true);
        wv_content.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);

        wv_content.getSettings().setJavaScriptEnabled(true);
        // Scripts in the page reach AndroidtoJss under the name "codeCheck"; JavaScript has to be
        // on for that.
        wv_content.addJavascriptInterface(new AndroidtoJss(), "codeCheck");
        wv_content.loadUrl(url);
        codeCheckDialog.setCanceledOnTouchOutside(false);
        codeCheckDialog.show();
        // Closing the slider only hides it; no code request is made on that path.
        close_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeCheckDialog.disMiss();
            }
        });
    }
    /**
     * Bridge object for the slider page. Its annotated method is the only entry point scripts can
     * call.
     */
    public class AndroidtoJss {
        @JavascriptInterface
        public void onCodeCheckSuccess(String token,String scene){
            if(codeCheckDialog != null)
                codeCheckDialog.disMiss();
            sendCode(phoneStrCheck,token,scene);
        }
    }

    /**
     * The number captured at slider time, so editing the field afterwards does not change where
     * the code goes.
     */
    String phoneStrCheck;
    /**
     * ret 0 leads to the hint and countdown. 20101 and any other nonzero ret both toast
     * failedInfo, through different message codes. A transport error shows the network-lost toast.
     * A null body does nothing.
     */
    private void sendCode(String mobile, String token, String scene) {
        UserApi userApi = new UserApi();
        userApi.sendCode(mobile, 3, token, scene, new ResponseCallback() {

            @Override
            public void handleError(int error_code) {
                myHandler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                if (jdata == null) return;
                // A missing "ret" defaults to 0 and so counts as success.
                int ret = jdata.optInt("ret", 0);
                failedInfo = jdata.optString("msg","");
                if (ret == 0) {
                    try {
                        myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        myHandler.sendEmptyMessage(10001);
                    }
                } else if (ret == 20101){
                    // msg.obj is set, but the handler branch for this code reads only failedInfo.
                    Message msg = new Message();
                    msg.what = MOBILE_GET_CODE_FAILED;
                    msg.obj = true;
                    myHandler.sendMessage(msg);
                }
                else {
                    myHandler.sendEmptyMessage(10002);
                }
            }

        });
    }
    /**
     * Builds the "code sent" hint from the current field text, not from phoneStrCheck.
     * "13812345678" gives "138" and "5678". With three characters, "123" gives "123" and an empty
     * end part.
     */
    private void onDataReadyForGetcode() {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                // 显示验证码已发送的提示信息
                String phoneNumber = phoneEdit.getText().toString();
                String phoneNumberStartWith = "";
                String phoneNumberEndsWith = "";
                int length = phoneNumber.length();
                if(length>0){
                    if(phoneNumber.length()>2){
                        phoneNumberStartWith = phoneNumber.substring(0, 3);
                    }
                    if(phoneNumber.length()>3){
                        phoneNumberEndsWith = phoneNumber.substring((phoneNumber.length()-4), phoneNumber.length());
                    }
                }

                String hintStr = String.format(context.getResources().getString(R.string.reg_getcode_info), phoneNumberStartWith, phoneNumberEndsWith);
                getCodeInfoTxtView.setText(hintStr);
                getCodeInfoTxtView.setVisibility(View.VISIBLE);
                // Starts the resend countdown once the code has gone out.
                showOrDismissResendView(true);

                // Moves focus to the code field and opens the keyboard so the user can type the
                // code.
                codeEdit.requestFocus();
                AndroidUtil.showSoftInput(codeEdit);
            }
        });
    }
    /**
     * Reads isChooseOrg. "false@" gives flag false and empty text. When the flag is true and its
     * text matches newText, the flag is reset and this result is dropped.
     */
    private void onDataReadyForGetKeywords(Object dataObj) {
        Log.i(TAG, "onDataReadyForGetKeywords !!");
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                int len = isChooseOrg.indexOf("@");
                boolean isChoose = Boolean.parseBoolean(isChooseOrg.substring(0, len));
                String chooseItem = isChooseOrg.substring(len+1, isChooseOrg.length());
                if(isChoose && chooseItem.equals(newText)){
                    isChooseOrg = "false@";
                    return;
                }
                // The adapter is rebuilt only when the result passed the contains-newText check.
                boolean isChange = assembleToGroupNameVector(dataObj);
                if(isChange){
            /* 提示自动完成结果 */
                    Log.i(TAG, "onDataReadyForGetKeywords isChange!");
                    setAutoAdapterAndJobTextView();

                }
            }
        });
    }

    /**
     * After verification: success toast, dismiss, then the refresh callback if one is set.
     */
    private void onDataReadyForVerify() {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(context, "完善信息成功！");
                dismiss();
                if (refresh != null)
                    refresh.viewRefresh();
            }
        });
    }

    /**
     * Requests a code directly, with no slider step. The ret handling matches sendCode, except
     * there is no null check on the response body.
     */
    private void mobile_getcode(String mobile, boolean is_use_cache) {
        UserApi userApi = new UserApi();
        userApi.getMobileCode(mobile, 0, new ResponseCallback() {

            @Override
            public void handleError(int error_code) {
                Log.e(TAG, "\t Error code: " + error_code);
                myHandler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                int ret = jdata.optInt("ret", 0);
                failedInfo = jdata.optString("msg", "");
                // A response is cached under this key only when it is non-empty, successful, and
                // the caller asked for caching.
                if (jdata.length() > 0 && ret == 0 && is_use_cache) {
                    JsonCache.put("v3/user/getcode.json", jdata);
                }

                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        myHandler.sendEmptyMessage(REGISTER_MOBILE_GETCODE_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        myHandler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    if (ret == 20101) {
                        Message msg = new Message();
                        msg.what = MOBILE_GET_CODE_FAILED;
                        msg.obj = true;
                        myHandler.sendMessage(msg);
                    } else {
                        myHandler.sendEmptyMessage(10002);
                    }
                }
            }

        }, is_use_cache);
    }

    /**
     * The stored login name goes with the request only when one exists and the user is logged in.
     * Otherwise, or if those lookups throw, an empty string is sent.
     */
    private void mobile_verify(String mobile, String code, boolean is_use_cache) {
        String login = "";
        try {
            if (MyApplication.getInstance().getLoginNameAndPwd() != null && MyApplication.getInstance().getLoginNameAndPwd()[0] != null) {
                if (MyApplication.getInstance().isLogin()) {
                    login = MyApplication.getInstance().getLoginNameAndPwd()[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserApi userApi = new UserApi();
        userApi.verifyMobile(mobile, code, login, new ResponseCallback(){

            @Override
            public void handleError(int error_code) {
                Log.e(TAG, "\t Error code: " + error_code);
                myHandler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                int ret = jdata.optInt("ret",0);
                failedInfo = jdata.optString("msg", "");
                // Same caching rule as mobile_getcode: non-empty, ret 0, and is_use_cache set.
                if (jdata.length() > 0 && ret == 0 && is_use_cache) {
                    JsonCache.put("v3/user/verify.json", jdata);
                }

                // ret 0 closes the dialog through onDataReadyForVerify. Any other ret toasts
                // failedInfo.
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");

                    try {
                        myHandler.sendEmptyMessage(REGISTER_MOBILE_VERIFY_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        myHandler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    myHandler.sendEmptyMessage(10002);
                }
            }

        }, is_use_cache);
    }
    /**
     * true starts a countdown that disables the button until losttime reaches zero. false cancels
     * the timer and resets losttime to 120.
     */
    private void showOrDismissResendView(boolean flag){
        if(flag) {
            btn_code.setText("(120)重新获取");
            btn_code.setTextColor(context.getResources().getColor(R.color.lecture_view_txt_grey_s));
            if(timer!=null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // The first tick runs at once and then every 1000 ms. Tick k sets losttime to 119-k,
            // so the label goes from 119 to 1 and the button comes back on tick 119, about 119
            // seconds in.
            timer.schedule(new TimerTask(){
                @Override
                public void run() {
                    // Timer tasks run on the timer's own thread, so each tick posts to myHandler
                    // to change losttime and the button.
                    myHandler.post(new Runnable(){
                        @Override
                        public void run() {
                            losttime--;
                            // True when losttime has just reached 0.
                            if((losttime-1)==-1) {
                                // Brings back the same checks as the first get-code button: empty
                                // number, then 11 digits before the slider opens.
                                btn_code.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String phone = phoneEdit.getText().toString().trim();
                                        if(phone == null || phone.equals("")) {
                                            ToastUtil.showToast(context, context.getResources().getString(R.string.reg_write_phone_failed));
                                            return;
                                        }
                                        if (phone != null | !phone.equals("")) {

                                            if (phone.length() == 11 ) {
                                                // 重发验证请求
                                                checkSlide(phone);
                                            } else {
                                                ToastUtil.showToast(context, context.getResources().getString(R.string.code_number_formaterr));
                                                return;
                                            }
                                        }
                                    }
                                });
                                btn_code.setTextAppearance(context, R.style.text_style_dm16_white);
                                btn_code.setText("重新获取");
                                losttime = 120;
                                // Stops further ticks. losttime was already reset above for the
                                // next countdown.
                                timer.cancel();
                            }else {
                                // While counting, the click listener is removed so taps do
                                // nothing, and the label shows the seconds left.
                                btn_code.setOnClickListener(null);
                                btn_code.setText("(" + losttime + ")重新获取");
                                btn_code.setTextColor(context.getResources().getColor(R.color.lecture_view_txt_grey_s));
                            }
                        }
                    });
                }
            }, 0, 1000);
        }else {
            if(timer!=null) {
                timer.cancel();
                timer = null;
            }
            losttime = 120;
        }
    }
    @SuppressLint("InflateParams")
    private void create(Context context){
        LayoutInflater inflater 	= LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.prostatistics_dialog_userinfo, null);
        setContentView(v);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = (int)context.getResources().getDimension(R.dimen.dp_330);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        v.setLayoutParams(lp);

        nameTextView = (TextView) v.findViewById(R.id.dialog_complete_userinfo_txt_name);

        getCodeInfoTxtView = (TextView) v.findViewById(R.id.dialog_complete_userinfo_getcode_info_txt);
        phoneEdit = (EditText)v.findViewById(R.id.dialog_complete_userinfo_edit_phone);
        codeEdit = (EditText)v.findViewById(R.id.dialog_complete_userinfo_edit_vcode);
        btn_code = (Button)v.findViewById(R.id.dialog_complete_userinfo_btn_getcode);
        cancelImageView = (ImageView) v.findViewById(R.id.dialog_complete_userinfo_img_cancel);
        vcodeLayout = (LinearLayout) v.findViewById(R.id.dialog_complete_userinfo_lin_vcode);
        // Found through the dialog rather than v, which only works once setContentView has run
        // above.
        now_comit = (TextView) findViewById(R.id.now_comit);
        later_again = (TextView) findViewById(R.id.later_again);

        phoneEdit.setVisibility(View.VISIBLE);
        vcodeLayout.setVisibility(View.VISIBLE);
        // Setting needPhone here makes submit and onDataReadyForComplete take the verification
        // path.
        needPhone = true;
        if (userInfo != null) {
            // Only a non-empty stored mobile is copied into the field.
            if (userInfo.mobile != null && !userInfo.mobile.equals(""))
            phoneEdit.setText(userInfo.mobile);
        }
        // Checks for an empty number first, then an empty code, each with its own toast, before
        // verifying with caching off.
        now_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(needPhone) {
                    String phone = phoneEdit.getText().toString().trim();
                    String code = codeEdit.getText().toString().trim();
                    if(phone == null || phone.equals("")) {
                        ToastUtil.showToast(context, context.getResources().getString(R.string.reg_write_phone_failed));
                    } else if (code == null || code.equals("")) {
                        ToastUtil.showToast(context, "验证码不能为空");
                    } else {
                        mobile_verify(phone, code, false);
                    }
                }
            }
        });
        // "Later" just dismisses, without calling the close listener that the cancel icon and back
        // key call.
        later_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must come after the view lookups, because it sets listeners on btn_code and
        // cancelImageView.
        setClickListener();
        //姓名
        if(userInfo != null
                && userInfo.realname != null
                && !userInfo.realname.equals("")){
            // The greeting is changed only when a non-empty real name is known.
            nameTextView.setText(userInfo.realname + "同学：您好");
        }
    }

    @Override
    protected void onStop() {
        // Stops the countdown and resets losttime so the next showing starts with a fresh 120
        // seconds.
        showOrDismissResendView(false);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses and tells the close listener, then the key still goes to the default
        // dialog handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if(listener!=null){
                listener.closeActivity();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    /* 按关键字查询机构 */
    private void getGroupByKeywords(String keywords){
        UserApi userApi = new UserApi();

        userApi.getRelatedOrg(keywords, new ResponseCallback() {
            @Override
            public void handleError(int error_code) {
                Log.e(TAG, "\t Error code: " + error_code);
                myHandler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                int ret = jdata.optInt("ret", 0);
                failedInfo = jdata.optString("msg","");
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        Message msg = new Message();
                        msg.what = GET_GROUPS_SUCCESS;
                        msg.obj = jdata;
                        myHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        myHandler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    myHandler.sendEmptyMessage(10002);
                }
            }

        });
    }
    /**
     * closeActivity is called on the cancel icon, on cancel, and on the back key.
     */
    public void setCompleteUserinfoListener(CompleteUserinfoListener listener){
        this.listener = listener;
    }
    /**
     * 设置监听
     */
    public void setClickListener() {

        /* 自动完成之textChanger */
        autoWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // A lookup is made only when the text differs from what beforeTextChanged saved.
                newText = s.toString();
                if(!(oldText.equals(newText)))
                    getGroupByKeywords(newText);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Saves the text from before the edit, for onTextChanged to compare with.
                if(!(oldText.equals(s.toString())))
                    oldText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The list has to exist before the adapter, which wraps this same list that
        // assembleToGroupNameVector fills.
        autoList = new ArrayList<String>();
        setAutoAdapterAndJobTextView();
        // An empty number gives the "enter phone" toast. Exactly 11 characters opens the slider.
        // Any other length, such as 10, gives the format toast.
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString().trim();
                if(phone == null || phone.equals("")) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.reg_write_phone_failed));
                    return;
                }
                if (phone != null | !phone.equals("")) {

                    if (phone.length() == 11  ) {
                        // 重发验证请求
                        checkSlide(phone);
                    } else {
                        ToastUtil.showToast(context, context.getResources().getString(R.string.code_number_formaterr));
                        return;
                    }
                }

            }
        });
        // The cancel icon closes the dialog and tells the close listener.
        cancelImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.closeActivity();
                }
            }
        });

        /* 取消时关闭对话框并通知监听 */
        setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // On cancel the dialog is dismissed and the close listener, if set, is told.
                dismiss();
                if(listener!=null){
                    listener.closeActivity();
                }
            }
        });
    }
    /**
     * 用自动完成列表创建适配器
     */
    private void setAutoAdapterAndJobTextView() {
        autoAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_dropdown_item_1line, autoList);
    }
    // 提交完善信息
    protected void complete_info(String phone, String code, String name) {

        String login = MyApplication.getInstance().getAccess_token();

        UserApi userApi = new UserApi();
        userApi.editUserInfo(login, phone, code, name, new ResponseCallback() {
            @Override
            public void handleError(int error_code) {
                Log.e(TAG, "\t Error code: " + error_code);
                myHandler.sendEmptyMessage(10001);
            }

            @Override
            public void handleResponse(JSONObject jdata) {
                int ret = jdata.optInt("ret", 0);
                failedInfo = jdata.optString("msg","");
                if (ret == 0) {
                    Log.i(TAG, "\t start to parse jdata");
                    try {
                        myHandler.sendEmptyMessage(INFO_COMPLETE_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        myHandler.sendEmptyMessage(10001);
                    }
                } else {
                    Log.i(TAG, "\t jdata == null");
                    myHandler.sendEmptyMessage(10002);
                }
            }

        }, false);
    }
    // 完成信息填写
    protected void onDataReadyForComplete() {
        if(needPhone) {
            String phone = phoneEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            if (phone != null && !phone.equals("") && code != null && !code.equals("")) {

                mobile_verify(phone, code, false);

            } else {
                ToastUtil.showToast(context, context.getResources().getString(R.string.reg_write_phone_failed));
                return;
            }
        }else {
            // Reached only when needPhone is false: success is reported and the dialog closes
            // without verifying.
            ToastUtil.showToast(context, "完善信息成功！");
            dismiss();
            if (refresh!= null)
                refresh.viewRefresh();
        }

    }
}
