/*
 * Shows the activity_expert layout and adds no behaviour beyond ParentActivity.
 */
package com.dj.zfwx.client.activity.djyunshouye.shouye;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;

public class ExpertActivity extends ParentActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert);
    }
}
