/*
 * Shows a static rules page with the title "规则". If GrayLevelHelper.isVoiceV1 returns true for the
 * given key, the gray layout is used instead of the normal one. Tapping the back arrow or the
 * title closes the activity.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.GrayLevelHelper;

public class VoiceLectureRulesActivity extends Activity implements View.OnClickListener {

	private RelativeLayout header;
	private ImageView top_bar_left_back;
	private TextView top_bar_title_label;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GrayLevelHelper.isVoiceV1("9000501")) {
			setContentView(R.layout.activity_voicelecture_rules_gray);
		} else {
			setContentView(R.layout.activity_voicelecture_rules);
		}
		AndroidUtil.setStatusBar(this);
		header = (RelativeLayout) findViewById(R.id.top_bar_voicelecture);
		// The back arrow is looked up inside the header, so the header must contain a view with
		// this id.
		top_bar_left_back = (ImageView) header.findViewById(R.id.top_bar_left_back);
		top_bar_title_label = (TextView) findViewById(R.id.top_bar_title_label);
		top_bar_title_label.setVisibility(View.VISIBLE);
		top_bar_title_label.setText("规则");
		top_bar_title_label.setOnClickListener(this);
		top_bar_left_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both the back arrow and the title use this handler, which does not check the view id, so
		// either one finishes the activity.
		finish();
	}

}
