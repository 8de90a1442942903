/*
 * Shows the confirmation screen that ends the forgotten-society-account flow. onCreate reads up to
 * four message strings from the launching Intent, then initView finds the views, initUi fills them
 * and initListener wires the clicks. Every way out of the screen (back key, complete button, back
 * area, login button) posts the same "FindSocietyAccountSucback" string on the default EventBus
 * before finishing. The login button also opens CommonLoginActivity first.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.util.AndroidUtil;

import de.greenrobot.event.EventBus;

public class ForgotSocietyAccountSucActivity extends ParentActivity
        implements View.OnClickListener {
    private TextView qcshdl_tv;
    private TextView ndxhjgzhmmyfdsj_tv;
    private TextView complete_tv;
    private LinearLayout djh_lin;
    private PopupWindow mPopupWindow;
    private TextView phone_email_tv;
    private TextView loginbtn_tv;
    private LinearLayout oftenback_lin;
    private TextView zhzhcg_tv;

    /**
     * These start as empty strings, but getStringExtra returns null for a missing key, so after
     * onCreate any of them may be null.
     */
    private String fsas_msg1 = "";
    private String fsas_msg2 = "";
    private String fsas_msg3 = "";
    private String fsas_msg4 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgotsocietyaccountsuc);
        // 状态栏颜色适配：状态栏字体设为深色
        StatusBarUtils.setTextDark(ForgotSocietyAccountSucActivity.this,
                true);
        AndroidUtil.setStatusBar(this, R.color.white);

        // The extras must be read before initView, because initUi copies these fields into the
        // text views.
        Intent intent = getIntent();
        if (intent != null) {
            fsas_msg1 = intent.getStringExtra("fsas_msg1");

            fsas_msg2 = intent.getStringExtra("fsas_msg2");

            fsas_msg3 = intent.getStringExtra("fsas_msg3");

            fsas_msg4 = intent.getStringExtra("fsas_msg4");
        }

        initView();
    }

    // 初始化控件
    private void initView() {
        qcshdl_tv = findViewById(R.id.qcshdl_tv);
        ndxhjgzhmmyfdsj_tv = findViewById(R.id.ndxhjgzhmmyfdsj_tv);
        complete_tv = findViewById(R.id.complete_tv);
        phone_email_tv = (TextView) findViewById(R.id.phone_email_tv);
        loginbtn_tv = findViewById(R.id.loginbtn_tv);
        oftenback_lin = findViewById(R.id.oftenback_lin);
        zhzhcg_tv = findViewById(R.id.zhzhcg_tv);

        // 初始化
        initUi();
        initListener();
    }

    // 监听
    private void initListener() {
        complete_tv.setOnClickListener(this);
        oftenback_lin.setOnClickListener(this);
        loginbtn_tv.setOnClickListener(this);
    }

    // 初始化UI
    private void initUi() {
        // The mapping is msg1 to zhzhcg_tv, msg2 to ndxhjgzhmmyfdsj_tv, msg3 to phone_email_tv and
        // msg4 to qcshdl_tv; a null message leaves that view showing the layout's own text.
        if (fsas_msg1 != null) {
            zhzhcg_tv.setText(fsas_msg1);
        }
        if (fsas_msg2 != null) {
            ndxhjgzhmmyfdsj_tv.setText(fsas_msg2);
        }
        if (fsas_msg3 != null) {
            phone_email_tv.setText(fsas_msg3);
        }
        if (fsas_msg4 != null) {
            qcshdl_tv.setText(fsas_msg4);
        }
        // Fake bold makes the paint draw these labels heavier without needing a bold typeface.
        loginbtn_tv.getPaint().setFakeBoldText(true);
        zhzhcg_tv.getPaint().setFakeBoldText(true);
        phone_email_tv.getPaint().setFakeBoldText(true);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the key-down of Back is handled here; returning true consumes it, so the default
        // back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_DOWN == event.getAction()) {
            // 按下返回键时通知并关闭页面
            EventBus.getDefault().post("FindSocietyAccountSucback");
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complete_tv:
                // The event is posted before finish() so subscribers are told of the exit
                // whichever way the user leaves.
                EventBus.getDefault().post("FindSocietyAccountSucback");
                finish();
                break;

            case R.id.oftenback_lin:
                EventBus.getDefault().post("FindSocietyAccountSucback");
                finish();
                break;

            case R.id.loginbtn_tv:
                EventBus.getDefault().post("FindSocietyAccountSucback");
                // Login is started before finish(), so the login screen takes this screen's place
                // on the back stack.
                startActivity(new Intent(ForgotSocietyAccountSucActivity.this, CommonLoginActivity.class));
                finish();
                break;

            default:
                break;
        }
    }
}
