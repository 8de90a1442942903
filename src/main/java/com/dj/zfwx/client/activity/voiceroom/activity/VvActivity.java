/*
 * Activity that only sets the activity_vv layout and adds no behaviour of its own.
 */
package com.dj.zfwx.client.activity.voiceroom.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dj.zfwx.client.activity.R;

public class VvActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vv);
    }
}
