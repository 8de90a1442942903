/*
 * Shows the activity_new_version_letters_comment layout and nothing more; it sets up no data,
 * listeners or state of its own.
 */
package com.dj.zfwx.client.activity.djyunshouye.newscan;

import android.os.Bundle;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;

public class NewVersionLettersCommentActivity extends ParentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_version_letters_comment);
    }
}
