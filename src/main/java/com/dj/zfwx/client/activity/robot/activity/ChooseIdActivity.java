/*
 * Shows a chooser with three image buttons, each opening a different screen, and closes itself
 * after any tap. On API 23 and above the status bar is drawn white with dark icons; older releases
 * fall back to the plain AndroidUtil status bar setup. Back from here finishes the activities
 * registered with MyActivityManager, which RobotChooseDomainActivity joins in its onCreate, and
 * then finishes this one.
 */
package com.dj.zfwx.client.activity.robot.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.jiangwa.JiangwaChatActivity;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.activity.taoxiaowa.TaoxiaowaChatActivity;
import com.dj.zfwx.client.util.AndroidUtil;

public class ChooseIdActivity extends ParentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_id);

        Window window = getWindow();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so the white bar with dark
        // icons is limited to that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndroidUtil.setStatusBar(this, R.color.white);
            //api23以上沉浸式状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Clearing the translucent flag lets the window's own bar background, enabled just
            // above, show through.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            AndroidUtil.setStatusBar(this);
        }
        findViewById(R.id.iv_jnq).setOnClickListener(this);
        findViewById(R.id.iv_djw).setOnClickListener(this);
        findViewById(R.id.iv_hsq).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Clears the tracked robot screens as well, so back leaves the whole flow instead of
        // returning to one of them.
        MyActivityManager.getInstance().finishAllActivity();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_jnq:
                startActivity(new Intent(this, JiangwaChatActivity.class));
                break;
            case R.id.iv_djw:
                startActivity(new Intent(this,RobotWelcomeActivity.class));
                break;
            case R.id.iv_hsq:
                startActivity(new Intent(this, TaoxiaowaChatActivity.class));
                break;
        }
        // Runs for every click, so the chooser never stays on the back stack after a choice.
        finish();
    }
}
