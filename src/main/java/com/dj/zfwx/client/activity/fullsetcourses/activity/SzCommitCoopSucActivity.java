/*
 * Builds its screen in code, with no layout file: a centred vertical column holding a message and
 * a back text that finishes the activity.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;

/**
 * Shown after the cooperation form was accepted (CommitCooperationActivity). Shows the server's
 * "resultStr" when given, and closes on its button.
 */
public class SzCommitCoopSucActivity extends ParentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String resultStr = getIntent().getStringExtra("resultStr");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView msgTv = new TextView(this);
        // A missing extra falls back to a fixed success text.
        msgTv.setText(resultStr != null ? resultStr : "提交成功");
        // Single-argument setTextSize is in sp, while the padding below is in raw pixels, so that
        // spacing varies with screen density.
        msgTv.setTextSize(16);
        msgTv.setGravity(Gravity.CENTER);
        TextView backTv = new TextView(this);
        backTv.setText("返回");
        backTv.setTextSize(16);
        backTv.setPadding(40, 40, 40, 40);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(msgTv);
        root.addView(backTv);
        setContentView(root);
    }
}
