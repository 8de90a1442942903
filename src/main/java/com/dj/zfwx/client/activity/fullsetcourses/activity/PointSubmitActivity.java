/*
 * Shows the point-training submission screen and offers only one action, closing it: both the back
 * area and the centered text view finish the activity when tapped, returning to the previous
 * screen.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

/*
    点训提交已点
 */
public class PointSubmitActivity extends ParentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_submit);
        // The status bar is colored before the views are looked up; this only affects appearance,
        // not the click wiring below.
        AndroidUtil.setStatusBar(PointSubmitActivity.this, R.color.color_2932e1);

        // The two views use ids shared with other layouts, so they must exist in
        // activity_point_submit or the listener setup below fails.
        RelativeLayout backRelativeLayout = (RelativeLayout) findViewById(R.id.xkzx_back_rela);
        TextView centerTextView = (TextView) findViewById(R.id.back_money);
        backRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
