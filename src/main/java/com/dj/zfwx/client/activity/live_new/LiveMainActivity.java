package com.dj.zfwx.client.activity.live_new;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.live_new.ui.LiveListFragment;
import com.dj.zfwx.client.activity.robot.RobotJump;
import com.dj.zfwx.client.util.AndroidUtil;

/**
 * Host of the live screens: starts with the live list; changeFragment opens a replay group or the
 * preview list on top of it (back returns to the list). The fragments set the title and show or
 * hide the progress view while they load. Opened from the robot ("FROM_ROBOT"), leaving goes back
 * to the robot's home.
 */
public class LiveMainActivity extends ParentActivity {

    private TextView mMidTitle;
    private View mProgressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_main);
        AndroidUtil.setStatusBar(this);
        mMidTitle = (TextView) findViewById(R.id.live_main_title);
        mProgressView = findViewById(R.id.live_main_progress);
        ImageView back = (ImageView) findViewById(R.id.live_main_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.live_main_content, LiveListFragment.newInstance()).commit();
        }
    }

    public void setmidTitle(String title) {
        mMidTitle.setText(title);
    }

    public void changeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.live_main_content, fragment)
                .addToBackStack(null).commit();
    }

    public void showProgressView() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    public void cancelProgress() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0
                && getIntent().getBooleanExtra("FROM_ROBOT", false)) {
            RobotJump.backToHome(this);
        }
        super.onBackPressed();
    }
}
