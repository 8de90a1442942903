/*
 * Shows a static operation guide page built on MarketPayActivity. onCreate sets the layout, then
 * initView titles the top bar, tints the status bar and tool bar with the title blue, and makes
 * the back arrow finish the activity.
 */
package com.dj.zfwx.client.activity.market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

public class PcOperationalGuideActivity extends MarketPayActivity {

	private ImageView mTopBarBack;
	private TextView mTopBarTitleLabel;

	private RelativeLayout mRLToolsBar;

	/**
	 * The view lookups only work after the layout is set, which is why onCreate calls this after
	 * setContentView.
	 */
	private void initView() {
		mTopBarBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
		mTopBarTitleLabel = (TextView) findViewById(R.id.market_top_bar_title_label);
		mRLToolsBar = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
		mTopBarTitleLabel.setText("操作指引");
		// Status bar and tool bar get the same color, so they read as one strip.
		AndroidUtil.setStatusBar(this, R.color.color_title_blue);
		mRLToolsBar.setBackgroundColor(getResources().getColor(R.color.color_title_blue));
		mTopBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_pc_operational_guide);
		initView();
	}
	
}
