/*
 * Shows the lecture screen with a player view and a back button whose taps alternate the requested
 * screen orientation between portrait and landscape. A counter decides the direction. It is saved
 * into the instance state and read back in initView, so a recreated activity continues the same
 * alternation instead of restarting from the initial value.
 */
package com.dj.zfwx.client.activity.dianvideo.new_LectureNewActivity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;

public class LectureNewActivity extends BaseLectureActivity implements View.OnClickListener {


    private ImageView back_last_page;
    /**
     * Starts at 1, so the first tap makes it 2 and requests portrait, and the second makes it 3
     * and requests landscape.
     */
    private int temporary = 1;

    private DianJingPlayer mVideoView;

    private void initView(Bundle savedInstanceState) {
        mVideoView = (DianJingPlayer) findViewById(R.id.dian_jing_player);
        back_last_page = (ImageView) findViewById(R.id.back_last_page);
        back_last_page.setOnClickListener(this);
        if (savedInstanceState != null) {
            // Restores the counter saved under "key_int" in onSaveInstanceState.
            temporary = savedInstanceState.getInt("key_int");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_last_page: {
                temporary++;
                Log.e("zzz", "temporary:" + temporary);
                Log.e("zzz", "temporary%2:" + (temporary % 2));
                // Even counts pick portrait and odd counts pick landscape.
                if (temporary % 2 == 0) {
                    NewLectureUtils.changeOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    NewLectureUtils.changeOrientation(this, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }


            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture_new);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        // Must follow setContentView, since initView looks up views in that layout.
        initView(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initView reads back after recreation.
        outState.putInt("key_int", temporary);
    }
}
