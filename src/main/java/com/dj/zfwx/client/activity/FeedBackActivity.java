/*
 * Shows a feedback screen by inflating its layout and binding the back button, voice-call icon,
 * message list and input field to fields; no listeners or data are attached here.
 */
package com.dj.zfwx.client.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

public class FeedBackActivity extends ParentActivity {

    private ImageView mBack, mCallVoice;
    private ListView mListView;
    private EditText mInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    /**
     * The lookups must run after setContentView, since findViewById searches the inflated layout.
     */
    private void initView() {
        mBack = (ImageView) findViewById(R.id.feedback_back);
        mListView = (ListView) findViewById(R.id.feedback_content);
        mCallVoice = (ImageView) findViewById(R.id.feedback_voice_call);
        mInput = (EditText) findViewById(R.id.feedback_input_submit);
    }

}
