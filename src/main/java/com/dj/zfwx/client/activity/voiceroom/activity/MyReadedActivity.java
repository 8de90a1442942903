/*
 * Hosts VoiceReadedFragment in a frame and marks the app-wide fromVoiceInfo setting on
 * MyApplication while this screen lives: true in onCreate, false in onDestroy. It has two back
 * controls. One only closes this screen; the other returns to CourseMainVoiceActivity and then
 * closes this one.
 */
package com.dj.zfwx.client.activity.voiceroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CourseMainVoiceActivity;
import com.dj.zfwx.client.activity.voiceroom.VoiceReadedFragment;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

public class MyReadedActivity extends ParentActivity {

    private FrameLayout my_readed_fram;
    private ImageView readed_back_img;
    private ImageView mBack;
    VoiceReadedFragment readedFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_readed);
        AndroidUtil.setStatusBar(this);
        my_readed_fram = (FrameLayout) findViewById(R.id.my_readed_fram);
        readed_back_img = (ImageView) findViewById(R.id.readed_back_img);
        mBack = (ImageView)findViewById(R.id.voice_statistics_back);
        // Set before the fragment is added, so it already holds true when the fragment starts.
        MyApplication.getInstance().setFromVoiceInfo(true);
        //获取数据
        readedFragment = new VoiceReadedFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is added once into my_readed_fram when this screen is created.
        ft.add(R.id.my_readed_fram, readedFragment);
        ft.show(readedFragment);
        ft.commit();

        readed_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This back control returns to CourseMainVoiceActivity, passing isFromVoice true and
        // BOTTOMINDEX 1.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyReadedActivity.this, CourseMainVoiceActivity.class);
                intent.putExtra("isFromVoice", true);
                intent.putExtra("BOTTOMINDEX", 1);
                // With CLEAR_TOP, if CourseMainVoiceActivity is already in the task, the
                // activities above it are closed instead of a new copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Closed after starting the other screen, so back from there does not return here.
                MyReadedActivity.this.finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().setFromVoiceInfo(false);
    }
};
