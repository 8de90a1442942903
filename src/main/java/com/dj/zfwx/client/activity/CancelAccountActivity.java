/*
 * Lets a signed-in user cancel their account. The layout shows two notes with a key phrase in
 * bold. Tapping the contact-logout control calls revoke(), which asks AuthManager to revoke the
 * token. On success the callback sends REVOKE_SUCCESS to the local handler, which swaps the notice
 * for a success panel and posts the logout Runnable to clear the login state kept in
 * MyApplication. Back, "not now" and the success panel's OK button all close the activity. Two
 * dialog builders offer a notice and a phone-contact sheet, and callPhone opens the dialer only
 * when a SIM is ready.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.AuthManager;
import app.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 注销账号
 */
public class CancelAccountActivity extends ParentActivity implements View.OnClickListener{
    private static final String TAG = "CancelAccountActivity";

    private TextView txtView;
    private LinearLayout mainbacklin;
    private TextView canAccDes_tv1,canAccDes_tv2;
    /**
     * First note; import_content must stay an exact substring of it, because initView finds the
     * bold range by searching for that phrase.
     */
    private String canAccDes1 = "1. 如果您是协会组织培训的学员，注销后您的听课权限失效，且听课历史记录等全部清零，有可能影响协会对您的年度考核。";
    private String canAccDes2 = "2. 如果您是个人自行注册的学员，请直接确认注销。";
    /**
     * Phrase bolded inside canAccDes1; if either string is edited without the other, indexOf
     * returns -1 and setSpan throws.
     */
    String import_content = "注销后您的听课权限失效，且听课历史记录等全部清零";
    private RelativeLayout importnotice_rela;
    private LinearLayout canaccsuccess_lin;
    private TextView cancelaccsucc_sure;
    /**
     * Message code for a successful revoke, matched in handler.handleMessage.
     */
    private static final int REVOKE_SUCCESS = 100;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, which looks up every view in this layout.
        setContentView(R.layout.activity_canceaccount);
        AndroidUtil.setStatusBar(this);
        initView();
    }

    private void initView(){
        mainbacklin = (LinearLayout) findViewById(R.id.mainbacklin);
        canAccDes_tv1 = (TextView)findViewById(R.id.canAccDes_tv1);
        canAccDes_tv2 = (TextView)findViewById(R.id.canAccDes_tv2);
        TextView contactlogout_tv=(TextView)findViewById(R.id.contactlogout_tv);
        TextView zanbulogout_tv=(TextView)findViewById(R.id.zanbulogout_tv);
        importnotice_rela=(RelativeLayout) findViewById(R.id.importnotice_rela);
        canaccsuccess_lin=(LinearLayout) findViewById(R.id.canaccsuccess_lin);
        cancelaccsucc_sure=(TextView)findViewById(R.id.cancelaccsucc_sure);
        SpannableStringBuilder style=new SpannableStringBuilder(canAccDes1);

        //重要内容加粗
        int start = canAccDes1.indexOf(import_content);
        // When the phrase is found at index start, the span covers start up to start plus its
        // length. It is exclusive at both ends, so text inserted at either edge would not turn
        // bold.
        int end = start + import_content.length();
        style.setSpan( new StyleSpan(Typeface.BOLD), start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        canAccDes_tv1.setMovementMethod(LinkMovementMethod.getInstance());
        canAccDes_tv1.setText(style);

        canAccDes_tv2.setText(canAccDes2);
        // onClick sends this control to revoke(), so it is the button that actually cancels the
        // account.
        contactlogout_tv.setOnClickListener(this);
        mainbacklin.setOnClickListener(this);
        zanbulogout_tv.setOnClickListener(this);
        cancelaccsucc_sure.setOnClickListener(this);
    }

    /**
     * Shows the progress dialog over cancelacc_rela and then calls revokeToken; each callback path
     * hides the dialog again.
     */
    private void revoke() {
        showProgressBarDialog(R.id.cancelacc_rela);
        new AuthManager().revokeToken(new ResponseCallback() {
            @Override
            public void handleResponse(JSONObject obj) {
                if(obj != null)
                {
                    // ret defaults to "-1" when absent, so parseInt still gets a numeric string
                    // and a missing code counts as failure.
                    String ret = obj.optString("ret", "-1");
                    // Passes the code and message to the parent's failure handling before the
                    // branch, so this also runs on success.
                    setFailedMessage(Integer.parseInt(ret), obj.optString("msg",""));

                    // Compared as a string, so only an exact "0" counts as success.
                    if(ret.equals("0"))
                    {
                        // Goes through the local handler so the view changes and logout run on the
                        // thread that created it, which is the main thread when the activity is
                        // built there.
                        handler.sendEmptyMessage(REVOKE_SUCCESS);
                        System.out.println("20220823 注销账号  success ");
                    }else {
                        // Any other code sends message 10002 to the parent activity's handler.
                        getHandle().sendEmptyMessage(10002);
                    }
                }
                // Runs whether obj was null or not, so the dialog is hidden after every response.
                cancelProgressBarDialog();
            }

            @Override
            public void handleError(int status) {
                // An error only hides the dialog; the user sees no message and can tap again.
                System.out.println("20220819 注销账号  error： "+status);
                cancelProgressBarDialog();
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the activity.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REVOKE_SUCCESS:
                    // Shows the success panel and hides the notice and back bar, leaving the
                    // panel's OK button as the way out. The logout Runnable is then posted and
                    // runs after this message finishes.
                    canaccsuccess_lin.setVisibility(View.VISIBLE);
                    importnotice_rela.setVisibility(View.GONE);
                    mainbacklin.setVisibility(View.GONE);
                    //执行到这里，说明账号注销成功，然后执行退出登录的操作。
                    handler.post(logout);
                    break;
                default:
                    break;
            }


        }
    };

    /**
     * Clears the login in MyApplication. It reads the group choice first, then wipes the
     * credentials, token, auto-login and islisrea flag, and writes the choice back so it survives
     * logout.
     */
    private final Runnable logout = new Runnable() {
        public void run() {
            int choose = MyApplication.getInstance().getGroupChoose();
            MyApplication.getInstance().setIsLogin(false);
            MyApplication.getInstance().setLoginNameAndPwd(null,null);
            MyApplication.getInstance().setGroupChoose(choose);
            MyApplication.getInstance().setAccess_token(null);
            MyApplication.getInstance().setAutoLogin(false);
            MyApplication.getInstance().setIslisrea(0);
            // True only when choose is not -1 and the stored choice no longer equals choose after
            // being written back. For example, choose 3 read back as 3 gives false, and choose -1
            // gives false without any comparison.
            MyApplication.getInstance().setIsCourseDomainRefresh(choose == -1 || MyApplication.getInstance().getGroupChoose() == choose ? false : true);

            Log.i(TAG, "mpp close!  " + choose);
            System.out.println( "退出登录后groupchoose : "+choose);

        }
    };

    /**
     * The dialog cannot be closed by the back key or an outside touch, so its three controls are
     * the only way out, and each one just dismisses it.
     */
    private void showCancellationNotice()
    {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.cancellationnotice, null);
        LinearLayout cancellationnoticeclo=(LinearLayout) contentView.findViewById(R.id.cancelnotice_close);
        TextView cancelnoticenotyet = (TextView) contentView.findViewById(R.id.cancelnotice_notyet);
        TextView cancelnoticesure = (TextView) contentView.findViewById(R.id.cancelnotice_sure);

        final RecordClassDialog cancellationnoticeDialog = new RecordClassDialog(this, contentView);
        cancellationnoticeDialog.setCanceledOnTouchOutside(false);
        cancellationnoticeDialog.setCancelable(false);
        cancellationnoticeDialog.show();

        cancellationnoticeclo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancellationnoticeDialog != null){
                    cancellationnoticeDialog.dismiss();
                }
            }
        });
        cancelnoticenotyet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancellationnoticeDialog != null){
                    cancellationnoticeDialog.dismiss();
                }
            }
        });
        cancelnoticesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancellationnoticeDialog != null){
                    cancellationnoticeDialog.dismiss();
                }
            }
        });

    }

    /**
     * Bottom sheet with two call options and a cancel control; each call option dismisses the
     * dialog first and then opens the dialer with its number.
     */
    private void showContactLogout()
    {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.contact_logout, null);
        TextView addattachCancel = (TextView) contentView.findViewById(R.id.addattach_cancel);
        TextView callTv1 = (TextView) contentView.findViewById(R.id.call_tv1);
        TextView callTv2 = (TextView) contentView.findViewById(R.id.call_tv2);

        final RecordClassDialog addattachDialog = new RecordClassDialog(this, contentView);
        addattachDialog.setCanceledOnTouchOutside(false);
        addattachDialog.setCancelable(false);
        addattachDialog.show();
        // The window is sized after show(): full width, content height, pinned to the bottom edge.
        Window dialogWindow = addattachDialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);

        callTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(addattachDialog != null){
                    addattachDialog.dismiss();
                }
                callPhone("000-00000001");

            }
        });
        callTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(addattachDialog != null){
                    addattachDialog.dismiss();
                }
                callPhone("000-00000002");
            }
        });
        addattachCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(addattachDialog != null){
                    addattachDialog.dismiss();
                }

            }
        });
    }

    /**
     * 拨打电话
     */
    public void callPhone(String phonenum) {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        int sim_state = telephonyManager.getSimState();
        // Any SIM state other than READY, such as absent or locked, shows a toast and dials
        // nothing.
        if (sim_state != TelephonyManager.SIM_STATE_READY) {
            //SIM卡未就绪
            ToastUtil.showToast(this, "请确认sim卡是否插入或者sim卡暂时不可用！");
        } else {
            //SIM卡已就绪
            Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phonenum));
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call, so no call permission is needed.
            startActivity(phoneIntent);
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.contactlogout_tv:
                revoke();
                break;

            // The back bar, "not now" and the post-success OK button all just finish; login state
            // is cleared only by the logout Runnable.
            case R.id.mainbacklin:
                this.finish();
                break;
            case R.id.zanbulogout_tv:
                this.finish();
                break;
            case R.id.cancelaccsucc_sure:   //注销成功后的确定按钮
                this.finish();
                break;
        }
    }
}
