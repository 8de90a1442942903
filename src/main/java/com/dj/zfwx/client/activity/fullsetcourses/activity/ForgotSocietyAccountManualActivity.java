/*
 * Collects a certificate number, email and phone number to request manual review of a society
 * account. The society, firm and real name come from the launching intent. The submit button gets
 * its enabled background and click listener only while all three trimmed fields are non-empty.
 * Submitting posts all six values to the register_apply endpoint. A ret of "0" with both messages
 * present opens the success page; any other ret shows the server message in a popup toast. The
 * popup is dismissed after 1500 ms by a handler message. The page closes itself when the success
 * page posts "FindSocietyRegisterApplySucback" on EventBus.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindSocietyRegisterApplyBean;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomToastPopUpView;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.AndroidUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回协会账户人工审核页面
 * */

public class ForgotSocietyAccountManualActivity extends ParentActivity implements View.OnClickListener {

    private EditText phone_edit;
    private EditText email_edit;
    private EditText certificate_edit;
    private TextView manualreview_tv;
    private TextView zhxhjgzh_tv;
    private LinearLayout oftenback_lin;
    /**
     * Replaced in onCreate by intent extras, which getStringExtra returns as null when absent. A
     * null then reaches the request map.
     */
    private String societySave = "";
    private String jobSave = "";
    private String realnameSave = "";
    //showToast
    private CustomToastPopUpView mToastPopupWindow;
    private static final int CUSTOM_TOAST_DISMISS = 8710;
    /**
     * Every message it receives cancels the progress dialog; only CUSTOM_TOAST_DISMISS also
     * dismisses the popup.
     */
    private final Handler handlerMsg = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cancelProgressBarDialog();
            if (msg.what == CUSTOM_TOAST_DISMISS){
                if (mToastPopupWindow != null){
                    mToastPopupWindow.dismiss();
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotsocietyaccountmanual);
        // Registration lets onEventMainThread receive strings posted by the success page; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtils.setTextDark(this,true);
        AndroidUtil.setStatusBar(this, R.color.white);

        Intent intent = getIntent();
        if (null != intent) {
            societySave = intent.getStringExtra("societySave");
            jobSave = intent.getStringExtra("jobSave");
            realnameSave = intent.getStringExtra("realnameSave");
        }

        initView();
    }


    @Override
    protected void onDestroy() {
        // Removes a pending dismiss so it cannot fire after the page is gone, then closes a popup
        // that is still showing.
        handlerMsg.removeMessages(CUSTOM_TOAST_DISMISS);
        if (mToastPopupWindow != null) {
            mToastPopupWindow.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到审核成功页的返回事件时关闭当前页面
     * */
    public void onEventMainThread(String str) {
        // Every String posted on the default bus arrives here, such as
        // "event_download_cert_success". Only the success-page token closes this page.
        if (str.equals("FindSocietyRegisterApplySucback")){
            finish();
        }
    }

    private void initView(){
        phone_edit = (EditText) findViewById(R.id.phone_edit);
        email_edit = (EditText) findViewById(R.id.email_edit);
        certificate_edit = (EditText) findViewById(R.id.certificate_edit);
        oftenback_lin = (LinearLayout) findViewById(R.id.oftenback_lin);
        manualreview_tv = (TextView) findViewById(R.id.manualreview_tv);
        zhxhjgzh_tv = (TextView) findViewById(R.id.zhxhjgzh_tv);
        initUi();
        initListener();
    }
    private void initUi(){
        manualreview_tv.getPaint().setFakeBoldText(true);
        zhxhjgzh_tv.getPaint().setFakeBoldText(true);
    }

    private void initListener(){
        oftenback_lin.setOnClickListener(this);
        certificate_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                checkInfoWriteState();
            }
        });
        email_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                checkInfoWriteState();
            }
        });
        phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                checkInfoWriteState();
            }
        });
    }

    /**
     * Runs after each edit in any of the three fields, so the button state always matches the
     * current text.
     */
    private void checkInfoWriteState() {
        String certificate_save = certificate_edit.getText().toString().trim();
        String email_save = email_edit.getText().toString().trim();
        String phone_save = phone_edit.getText().toString().trim();
        boolean enableCertificate = !certificate_save.equals("");
        boolean enableEmail = !email_save.equals("");
        boolean enablePhone = !phone_save.equals("");
        // Whitespace-only input counts as empty because of the trim. Until all three fields hold
        // text no listener is attached, so taps on the button do nothing.
        if (enableCertificate && enableEmail && enablePhone) {
            manualreview_tv.setBackgroundResource(R.drawable.loginact_btn_able);
            manualreview_tv.setOnClickListener(this);
        } else {
            manualreview_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
            manualreview_tv.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.oftenback_lin:
                finish();
                break;
            case R.id.manualreview_tv:
                findSocietyregisterApply();
                break;
        }
    }

    /**
     * 找回协会账户人工审核接口
     *
     * */
    private void findSocietyregisterApply(){
        // The dialog is cancelled in both the failure and success callbacks.
        showProgressBarDialog(R.id.forgotsocietyaccountmanual_rela);

        Map<String,String> maps = new HashMap<>();
        maps.put("society",societySave);
        maps.put("firm",jobSave);
        maps.put("realname",realnameSave);
        // Field values are read again at submit time and trimmed the same way as in
        // checkInfoWriteState.
        maps.put("zyzh",certificate_edit.getText().toString().trim());
        maps.put("email",email_edit.getText().toString().trim());
        maps.put("mobile",phone_edit.getText().toString().trim());
        maps.put("channel","12");
        maps.put("data","json");
        OkhttpUtils.getInstance().asy(maps, "https://passport.lawcourse.example/register_apply",
                new AbstractUiCallBack<FindSocietyRegisterApplyBean>() {
                    @Override
                    public void failure(Exception e) {
                        // Views are touched only on the UI thread, so the failure callback moves
                        // there before dismissing the dialog and showing the popup.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                                showCusToastPop(phone_edit, "提交失败，请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void success(FindSocietyRegisterApplyBean jsonBean) {
                        cancelProgressBarDialog();
                        if (jsonBean != null){
                            if (jsonBean.getRet().equals("0")){
                                // If ret is "0" but either message is null, only the progress
                                // dialog is dismissed and the page stays as it is.
                                if (jsonBean.getMsg1() != null && jsonBean.getMsg2() != null){
                                    Intent intent = new Intent(ForgotSocietyAccountManualActivity.this,
                                            ForgotSocietyAccountManualSucActivity.class);
                                    intent.putExtra("fsra_msg1",jsonBean.getMsg1());
                                    intent.putExtra("fsra_msg2",jsonBean.getMsg2());
                                    startActivity(intent);
                                }
                            }else {
                                // On a non-zero ret with a null msg, nothing is shown beyond
                                // dismissing the dialog.
                                if (jsonBean.getMsg() != null){
                                    showCusToastPop(phone_edit,jsonBean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    //显示自定义吐司弹窗
    public void showCusToastPop(View parent, String msg) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_cusbg_toast, null);
        //要显示的吐司内容
        TextView toast_txt = (TextView) view.findViewById(R.id.toast_txt);
        toast_txt.setText(msg);

        // One popup is created lazily and reused; each call only swaps in a newly inflated content
        // view.
        if (mToastPopupWindow == null) {
            mToastPopupWindow = new CustomToastPopUpView(this);
        }
        mToastPopupWindow.setContentView(view);
        // Anchored below the given view, with no horizontal offset and shifted up by the dp_9
        // dimension.
        mToastPopupWindow.showAsDropDown(parent, (int) getResources().getDimension(R.dimen.dp_0), (int) -getResources().getDimension(R.dimen.dp_9));

        // Each call drops any pending dismiss and queues its own 1500 ms later.
        handlerMsg.removeMessages(CUSTOM_TOAST_DISMISS);
        handlerMsg.sendEmptyMessageDelayed(CUSTOM_TOAST_DISMISS, 1500);

    }
}
