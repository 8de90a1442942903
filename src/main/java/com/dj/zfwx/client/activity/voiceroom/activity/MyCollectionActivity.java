/*
 * Hosts VoiceCollectFragment in my_collection_fram and raises the application-wide fromVoiceInfo
 * flag for as long as the activity exists, clearing it in onDestroy. The screen has two back
 * controls. One simply finishes the activity; the other reopens CourseMainVoiceActivity with
 * extras before finishing.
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
import com.dj.zfwx.client.activity.voiceroom.VoiceCollectFragment;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends ParentActivity {
    private FrameLayout my_collection_fram;
    VoiceCollectFragment collectFragment;
    private ImageView collections_back_img;
    private ImageView mBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        AndroidUtil.setStatusBar(this);
        my_collection_fram = (FrameLayout) findViewById(R.id.my_collection_fram);
        collections_back_img = (ImageView) findViewById(R.id.collections_back_img);
        mBack = (ImageView) findViewById(R.id.voice_statistics_back);
        // Set before the fragment is created and added, so the flag is already raised when the
        // fragment starts.
        MyApplication.getInstance().setFromVoiceInfo(true);
        collectFragment = new VoiceCollectFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //将碎片添加到Activity界面中
        transaction.add(R.id.my_collection_fram, collectFragment);
        transaction.show(collectFragment);
        // commit is asynchronous, so the fragment is attached on a later pass of the main thread.
        transaction.commit();
        collections_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extras isFromVoice true and BOTTOMINDEX 1 go to CourseMainVoiceActivity.
                // CLEAR_TOP finishes the activities above an existing instance of it in the task
                // rather than stacking another on top.
                Intent intent = new Intent(MyCollectionActivity.this,CourseMainVoiceActivity.class);
                intent.putExtra("isFromVoice",true);
                intent.putExtra("BOTTOMINDEX",1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only here, so the flag stays raised while this activity is alive, including
        // while other activities sit on top of it.
        MyApplication.getInstance().setFromVoiceInfo(false);
    }

}
