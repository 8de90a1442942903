/*
 * Shows the activity_point_submit layout with a tinted status bar. Tapping either the back row or
 * the back_money text closes the screen, and both listeners only call finish, so nothing is handed
 * back to the caller.
 */
package com.dj.zfwx.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.util.AndroidUtil;

public class FeedBackSubmitActivity extends ParentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_submit);
        AndroidUtil.setStatusBar(this,R.color.color_2932e1);
        RelativeLayout backfeed=findViewById(R.id.xkzx_back_rela);
        TextView back_money=findViewById(R.id.back_money);
        backfeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This is a second way out and does the same thing as the back row.
        back_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
