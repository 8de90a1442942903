/*
 * Shows the two server messages passed in as fsra_msg1 and fsra_msg2 after a manual-review request
 * is submitted. The back key and all three clickable views do the same thing: they post
 * "FindSocietyRegisterApplySucback" on the default EventBus and then finish. That posted string
 * makes the manual-review page close as well, so the user leaves both screens at once.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.util.AndroidUtil;

import de.greenrobot.event.EventBus;

/**
 * 找回协会账户人工审核成功页面
 * */

public class ForgotSocietyAccountManualSucActivity extends ParentActivity implements View.OnClickListener {

    private TextView tjcg_tv;
    private TextView wmjzsggzrn_tv;
    private TextView complete_tv;
    private TextView knowbtn_tv;
    private LinearLayout oftenback_lin;
    /**
     * Replaced by intent extras in onCreate. A missing extra becomes null, which setText shows as
     * empty text.
     */
    private String fsra_msg1 = "";
    private String fsra_msg2 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotsocietyaccountmanualsuc);
        StatusBarUtils.setTextDark(this,true);
        AndroidUtil.setStatusBar(this, R.color.white);

        Intent intent = getIntent();
        if (null != intent) {
            fsra_msg1 = intent.getStringExtra("fsra_msg1");
            fsra_msg2 = intent.getStringExtra("fsra_msg2");
        }

        initView();
    }


    private void initView(){
        wmjzsggzrn_tv = (TextView) findViewById(R.id.wmjzsggzrn_tv);
        complete_tv = (TextView) findViewById(R.id.complete_tv);
        oftenback_lin = (LinearLayout) findViewById(R.id.oftenback_lin);
        knowbtn_tv = (TextView) findViewById(R.id.knowbtn_tv);
        tjcg_tv = (TextView) findViewById(R.id.tjcg_tv);
        initUi();
        initListener();
    }

    private void initUi(){
        tjcg_tv.getPaint().setFakeBoldText(true);
        knowbtn_tv.getPaint().setFakeBoldText(true);
        tjcg_tv.setText(fsra_msg1);
        wmjzsggzrn_tv.setText(fsra_msg2);
    }

    private void initListener(){
        complete_tv.setOnClickListener(this);
        knowbtn_tv.setOnClickListener(this);
        oftenback_lin.setOnClickListener(this);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on key-down only and returns true, so the default back handling does not run again
        // for this press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Posted before finish so the registered manual-review page closes too.
            EventBus.getDefault().post("FindSocietyRegisterApplySucback");
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.complete_tv:
                // The complete, know and back-area views all run this same post-then-finish
                // sequence.
                EventBus.getDefault().post("FindSocietyRegisterApplySucback");
                finish();
                break;
            case R.id.knowbtn_tv:
                EventBus.getDefault().post("FindSocietyRegisterApplySucback");
                finish();
                break;
            case R.id.oftenback_lin:
                EventBus.getDefault().post("FindSocietyRegisterApplySucback");
                finish();
                break;
        }
    }

}
