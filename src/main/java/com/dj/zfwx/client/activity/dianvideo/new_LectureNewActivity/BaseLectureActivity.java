/*
 * Base activity for the lecture screens that adds nothing beyond the AppCompatActivity creation
 * step.
 */
package com.dj.zfwx.client.activity.dianvideo.new_LectureNewActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseLectureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
