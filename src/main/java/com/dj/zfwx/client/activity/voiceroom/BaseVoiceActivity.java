/*
 * Gives voice-room activities a fixed startup order (layout, views, data, presenter) and shared UI
 * helpers: numbered managed dialogs, a full-screen progress overlay, and throttled toasts. It also
 * holds a login flow. The login dialog's button calls login, and AuthManager's callback either
 * posts LOGIN_SUCCESS or LOGIN_FAILED to handlerMsg or clears the login flag. The handler then
 * shows the server hint, or runs the stored refresh callback so the action that needed a login can
 * go on. The refresh, hintMsg and msgs fields carry that state between the network callback and
 * the handler.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.ResultCallback;
import app.api.AuthManager;
import app.callback.ResponseCallback;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegistActivity;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoginDialog;
import com.dj.zfwx.client.view.ShareDialogClone;

import org.json.JSONObject;

/*
    MVP Activity基类
 */
public abstract class BaseVoiceActivity<T> extends AppCompatActivity implements BaseView {

    private View.OnClickListener confCancelListener;
    private View.OnClickListener confOKListener;
    private View.OnClickListener infoOKListener;
    protected View contentView;
    private RelativeLayout proBar_view;
    private String confTitle;
    private String confInfo;
    private SpannableString confTitleSpan;
    private ResultCallback listener;
    private String wxSendUrl;
    private String sendQQUrl;
    private String imgUrl;
    private View.OnClickListener vipListener;
    private ShareDialogClone.GetImgBitmapListener getImgBitmapListener;
    private int page_flag;
    private int ret = 0;

    /**
     * Last toast text and when it was shown, used by showToast to drop a repeat of the same text
     * within 1200 ms.
     */
    private String toastMsg = "";
    private long toastTime = 0;
    /**
     * Time of the last registration toast, starting at 0 so the first call always shows.
     */
    private long toastRegTime = 0;

    /**
     * Hint text from a successful login response, shown by the LOGIN_SUCCESS branch instead of
     * running refresh.
     */
    private String hintMsg ;

    public int isShareFriendOrLecture = -1;

    /**
     * Holds the order_ids string of the last successful login, set just before refresh runs so the
     * callback can read it.
     */
    public String order_ids;

    /**
     * The action to resume once a login succeeds; showLoginDialog sets it, and the LOGIN_SUCCESS
     * branch and the login dialog use it.
     */
    public InterfaceForJump refresh;

    /**
     * Server message from the last login response or setFailedMessage; LOGIN_FAILED toasts it only
     * when non-empty.
     */
    private String msgs = "";

    /**
     * Message codes that carry login results from the network callback to handlerMsg.
     */
    private static final int LOGIN_FAILED      = 87098;
    private static final int LOGIN_SUCCESS    = 87099;

    /**
     * Created with the activity on the main thread, so the login results it handles can touch
     * dialogs and toasts safely from here.
     */
    private final Handler handlerMsg = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case LOGIN_SUCCESS:
                    cancelLoginDialog();
                    // A non-empty hint takes priority, and in that case refresh is not called for
                    // this login.
                    if(hintMsg != null && hintMsg.length() >0 && !isFinishing()){
                        showSureBtnDialog(null, hintMsg, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelSureBtnDialog();
                            }
                        });
                        // Cleared so the same hint is not shown again by a later message.
                        hintMsg = null;
                    }else{
                        if(refresh != null) {
                            // msg.obj is the order_ids string that login put in the message.
                            order_ids = msg.obj.toString();
                            refresh.viewRefresh();
                        }
                    }
                    break;
                case LOGIN_FAILED:
                    if(msgs != null && msgs.length() > 0){
                        ToastUtil.showToast(BaseVoiceActivity.this, msgs);
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };

    private View inflateView(int resourceId){
        LayoutInflater inflate = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        return inflate.inflate(resourceId, null);
    }

    public void cancelLoginDialog() {
        // 9111 is the id that onCreateDialog maps to the LoginDialog.
        removeDialog(9111);
    }

    public void cancelProgressBarDialog() {
        if (proBar_view != null) {
            proBar_view.setVisibility(View.GONE);
        }
    }

    public void cancelProgressDialog() {
        removeDialog(9101);
    }

    public void cancelShareDialog(){
        removeDialog(9115);
    }

    /**
     * Removes every id in this group, among them 9107, the confirm dialog that showSureBtnDialog
     * opens.
     */
    public void cancelSureBtnDialog() {
        removeDialog(9107);
        removeDialog(9109);
        removeDialog(9124);
        removeDialog(9125);
        removeDialog(9126);
        removeDialog(9127);
    }

    public Handler getHandle() {
        return handlerMsg;
    }

    protected abstract int getContentView();

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void initPresenter();


    /**
     * Sends the credentials through AuthManager and routes the reply by its ret code. When
     * isFromMsg is true, a successful login stores its data but posts no LOGIN_SUCCESS, so the
     * login dialog stays open and refresh is not run.
     */
    public void login(boolean isFromMsg, final String j_username, final String j_password, final boolean isAutoLogin, final boolean loadLessonRes){
        // A null name or password returns at once, with no request and no callback.
        if(j_username == null || j_password == null){
            return;
        }

        new AuthManager().login(j_username, j_password, new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject jsonObject) {
                // optInt defaults to 0, so a response without "ret" goes down the success path.
                int returnCode = jsonObject.optInt("ret", 0);
                msgs = jsonObject.optString("msg", "");
                if(returnCode == 0){
                    try{
                        String order_ids = jsonObject.optString("order_ids");
                        // optString gives "" when "hint" is missing, and the handler treats that
                        // as no hint.
                        hintMsg = jsonObject.optString("hint");
                        AndroidUtil.onLoginDataReady(jsonObject, j_username, j_password, isAutoLogin);
                        Message msg = new Message();
                        msg.obj = order_ids;
                        msg.what = LOGIN_SUCCESS;
                        // Only the dialog-driven path (isFromMsg false) posts the message that
                        // closes the dialog and resumes the action.
                        if (!isFromMsg) {
                            handlerMsg.sendMessage(msg);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        MyApplication.getInstance().setIsLogin(false);
                    }
                } else if (returnCode == 10021) {
                    System.out.println("2022 登录9  10021");
                    LoginTools.getInstance(BaseVoiceActivity.this).showAlreadyCanAccount(BaseVoiceActivity.this, msgs);
                }else{
                    // Any other non-zero code, for example 1, toasts msgs through the handler and
                    // marks the app logged out.
                    handlerMsg.sendEmptyMessage(LOGIN_FAILED);

                    MyApplication.getInstance().setIsLogin(false);
                }
            }

            @Override
            public void handleError(int requestId) {
                // A transport error only clears the login flag; nothing is shown to the user.
                MyApplication.getInstance().setIsLogin(false);
            }
        }, loadLessonRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks views up, and the presenter comes last so
        // the first data it delivers finds views and adapters ready.
        setContentView(getContentView());
        initViews();
        initDatas();
        initPresenter();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        DialogFactory infoFactory = new DialogFactory();
        switch(id){
            case 9111:
                final LoginDialog loginDialog = new LoginDialog(this);
                loginDialog.setViewRefresh(refresh);
                loginDialog.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AndroidUtil.hideSoftInput(view);
                        // Valid input shows the progress dialog and logs in with isFromMsg false,
                        // so success posts LOGIN_SUCCESS; invalid input shows a toast and returns
                        // focus to the name field.
                        if(loginDialog.validNameAndPwd()){
                            showProgressDialog(null);
                            login(false, loginDialog.getAccount(),
                                    loginDialog.getPwd(), loginDialog.getIsAutoLogin(), false);
                        }else{
                            ToastUtil.showToast(BaseVoiceActivity.this, getResources().getString(R.string.login_no));
                            loginDialog.returnForNameTxt();
                        }
                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeDialog(9111);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BaseVoiceActivity.this, CommonRegistActivity.class);
                        startActivity(intent);
                        removeDialog(9111);
                    }

                },new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelLoginDialog();
                        Intent intent = new Intent(BaseVoiceActivity.this, CommonForgotPwdActivity.class);
                        startActivity(intent);
                    }
                });

                return loginDialog;
            case 9107:
                // A default OK action that just closes the dialog, used when the caller gave no
                // listener.
                if(infoOKListener == null){
                    infoOKListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeDialog(9107);
                        }
                    };
                }
                return infoFactory.createLogoutDialog(this, confTitle, confInfo, infoOKListener);
        }

        return null;
    }

    /**
     * @Description:获取错误的返回码以及错误的信息
     * @param ret 错误返回码
     * @param msgs 错误的提示信息
     */
    public void setFailedMessage(int ret, String msgs) {
        this.ret = ret;
        // msgs is the text that the LOGIN_FAILED branch later shows.
        this.msgs = msgs;
    }

    /**
     * The dialog is removed before it is shown so onCreateDialog builds a new LoginDialog bound to
     * this refresh callback, instead of reusing a cached one.
     */
    public void showLoginDialog(InterfaceForJump refresh) {
        this.refresh = refresh;
        try {
            removeDialog(9111);
            showDialog(9111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates a full-size progress overlay into the ViewGroup with id resourceId, once, and on
     * later calls only makes it visible again.
     */
    @SuppressLint("InflateParams")
    public void showProgressBarDialog(int resourceId){
        cancelProgressBarDialog();
        try{
            // Only the first call inflates and attaches the overlay; after that the overlay stays
            // in the view tree and only its visibility changes.
            if(proBar_view == null){
                LayoutInflater inflater = LayoutInflater.from(this) ;
                proBar_view = (RelativeLayout)inflater.inflate(R.layout.rel_progress_view, null);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup rootView = null;
                if (findViewById(resourceId) instanceof ViewGroup) {
                    rootView = (ViewGroup)findViewById(resourceId);
                }
                // An empty click listener makes the overlay consume taps, so the views beneath
                // cannot be touched while it is shown.
                proBar_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                rootView.removeView(proBar_view);
                rootView.addView(proBar_view, params);
            }
            proBar_view.setVisibility(View.VISIBLE);
        }catch(Exception e){
            // On any failure the overlay reference is dropped, so the next call inflates and
            // attaches it again.
            e.printStackTrace();
            proBar_view = null;
        }
    }

    private String progressStr;
    /**
     * Removes 9101 and then shows it, so a dialog built for that id is made again with the new
     * progressStr.
     */
    public void showProgressDialog(String tmpStr) {
        removeDialog(9101);
        progressStr = tmpStr;
        showDialog(9101);
    }

    /**
     * @Description:注册提示
     * @param msg
     */
    public void showRegToast(Object msg) {
        long it = System.currentTimeMillis();
        // At most one registration toast per 3600 ms: calls at t=0 and t=3000 show only the first,
        // and a call at t=3700 shows again.
        if(it - toastRegTime > 3600){
            String text;
            if(msg instanceof java.lang.String){
                text = String.valueOf(msg);
            }else{
                // A non-String msg is read as a string resource id through its toString value.
                text = getResources().getString(Integer.parseInt(msg.toString()));
            }
            View view = inflateView(R.layout.toast_textview_view);
            TextView toastTextView = (TextView) view.findViewById(R.id.toast_view_tv);
            toastTextView.setText(text);
            Toast toast = new Toast(this);
            toast.setGravity(Gravity.CENTER, 0, 100);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            toastRegTime = it;
        }
    }

    /**
     * Removing 9107 first makes onCreateDialog rebuild the dialog, so the new title, text and
     * listener take effect.
     */
    public void showSureBtnDialog(String confTitle, String confInfo, View.OnClickListener infoOKListener) {
        removeDialog(9107);
        this.confTitle = confTitle;
        this.confInfo = confInfo;
        this.infoOKListener = infoOKListener;
        showDialog(9107);
    }

    /**
     * @Description:普通提示
     * @param msg
     */
    public void showToast(Object msg) {
        String text;
        if(msg instanceof java.lang.String){
            text = String.valueOf(msg);
        }else{
            text = getResources().getString(Integer.parseInt(msg.toString()));
        }
        long it = System.currentTimeMillis();
        // Different text always shows at once. The same text shows again only after 1200 ms: at
        // t=0 and t=800 the second is dropped, at t=1500 it shows.
        if(!toastMsg.equals(text) || (it - toastTime) > 1200){
            // Text starting with "success" is never toasted, and it does not update the throttle
            // state.
            if(!text.startsWith("success")){
                ToastUtil.showToast(this, text);
                toastMsg = text;
                toastTime = it;
            }
        }
    }

}
