/*
 * Shows three child screens in a TabHost, switched through a radio group. One checked button, one
 * tab tag and one indicator animation index move together. The middle button is checked as the
 * starting state, and again on each resume unless isneedSelectVip was cleared first. initView must
 * run before initTab, because checking a button runs onCheckedChanged, which uses helper from
 * initView and tabHost from initTab.
 */
package com.dj.zfwx.client.activity.djyunshouye.shouye;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.hezuo.DanWeiActivity;
import com.dj.zfwx.client.activity.djyunshouye.hezuo.XieHuiActivity;
import com.dj.zfwx.client.activity.djyunshouye.hezuo.ZhengFuActivity;
import com.dj.zfwx.client.activity.face.custom.ImageViewAnimationHelper;
import com.dj.zfwx.client.util.AndroidUtil;

public class CooperationActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {

	private TabHost tabHost;
	private RadioGroup hezuo_group;
	private RadioButton rbtn_zhengfu, rbtn_xiehui, rbtn_danwei, rbtn_geren;
	private RelativeLayout hzzq_back_rela;
	
	/**
	 * When this is false at onResume, the current tab is kept for that one resume. onResume then
	 * sets it back to true, so the next resume reselects the middle button.
	 */
	public static boolean isneedSelectVip = true;
	ImageViewAnimationHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cooperation);
		AndroidUtil.setStatusBar(this, R.color.color_2832e1);
		initView();
		initTab();
	}

	private void initTab() {
		tabHost = getTabHost();
		tabHost.addTab(tabHost
				.newTabSpec("tab0")
				.setIndicator("tab0")
				.setContent(new Intent(CooperationActivity.this,ZhengFuActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec("tab1")
				.setIndicator("tab1")
				.setContent(new Intent(CooperationActivity.this,XieHuiActivity.class)));
		
		tabHost.addTab(tabHost
                .newTabSpec("tab2")
                .setIndicator("tab2")
                .setContent(new Intent(CooperationActivity.this,DanWeiActivity.class)));
		

		// Checking this button goes through onCheckedChanged, so tabHost must already be assigned
		// above.
		rbtn_xiehui.setChecked(true);
	}

	private void initView() {
		hzzq_back_rela = (RelativeLayout) findViewById(R.id.hzzq_back_rela);
		hezuo_group = (RadioGroup) findViewById(R.id.hezuo_group);
		rbtn_zhengfu = (RadioButton) findViewById(R.id.rbtn_zhengfu);
		rbtn_xiehui = (RadioButton) findViewById(R.id.rbtn_xiehui);
		ImageView imageView = (ImageView) findViewById(R.id.hezuo_instructionIv);
		rbtn_danwei = (RadioButton)findViewById(R.id.rbtn_danwei);
		rbtn_geren = (RadioButton)findViewById(R.id.rbtn_geren);

		hzzq_back_rela.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		hezuo_group.setOnCheckedChangeListener(this);

		// The helper is built here so that onCheckedChanged can call startAnimation. Index 1
		// matches the middle button that initTab checks.
		helper = new ImageViewAnimationHelper(this, imageView, 3, 100);
		helper.startAnimation(1);
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Index 0, 1 or 2 is kept the same across changeRadioSta, the tab tag and startAnimation.
		// Any other checked id, rbtn_geren's included, falls to default and changes nothing.
		switch (checkedId) {
		case R.id.rbtn_zhengfu:
			changeRadioSta(0);
			tabHost.setCurrentTabByTag("tab0");
			helper.startAnimation(0);
			break;

		case R.id.rbtn_xiehui:
			changeRadioSta(1);
			tabHost.setCurrentTabByTag("tab1");
			helper.startAnimation(1);
			break;
			
		case R.id.rbtn_danwei:
            changeRadioSta(2);
            tabHost.setCurrentTabByTag("tab2");
            helper.startAnimation(2);
            break;

		default:
			break;
		}
	}

	/**
	 * The button at index i gets the sp_16 size and fake bold, and the other two get sp_15 without
	 * bold. getDimension returns pixels, hence COMPLEX_UNIT_PX. For example, i = 2 makes
	 * rbtn_danwei larger and bold, while rbtn_zhengfu and rbtn_xiehui are plain.
	 */
	private void changeRadioSta(int i) {
		rbtn_zhengfu.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == 0 ? getResources()
				.getDimension(R.dimen.sp_16) : getResources().getDimension(
				R.dimen.sp_15));
		rbtn_zhengfu.getPaint().setFakeBoldText(i == 0);
		rbtn_xiehui.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == 1 ? getResources()
				.getDimension(R.dimen.sp_16) : getResources().getDimension(
				R.dimen.sp_15));
		rbtn_xiehui.getPaint().setFakeBoldText(i == 1);
		rbtn_danwei.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == 2 ? getResources()
                .getDimension(R.dimen.sp_16) : getResources().getDimension(
                R.dimen.sp_15));
		rbtn_danwei.getPaint().setFakeBoldText(i == 2);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The null checks keep this from running before onCreate has set up the tab host and the
		// helper.
		if(tabHost != null && helper != null && isneedSelectVip){
			rbtn_xiehui.setChecked(true);
		}
		isneedSelectVip = true;
	}
}
