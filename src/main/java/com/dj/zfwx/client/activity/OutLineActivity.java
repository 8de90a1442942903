/*
 * Shows offline payment info taken from two intent extras. SIGNPAYWAY is rendered as HTML
 * alongside an image, or both are hidden when that extra is absent. The phone line is always
 * filled from CAIWU_MOBILE.
 */
package com.dj.zfwx.client.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class OutLineActivity extends ParentActivity {
	
	private String show,caiwuMobile;
	private static final String TAG = "OutLineActivity";

	void initInstance(Bundle savedInstanceState) {
		// With no extras, show stays null and initUI hides the text and image.
		if (getIntent().getExtras() != null) {
			show = getIntent().getStringExtra("SIGNPAYWAY");
			caiwuMobile = getIntent().getStringExtra("CAIWU_MOBILE");
		}
	}
	
	void initUI() {
		super.setTopBar();
		super.backBtn.setVisibility(View.VISIBLE);
		super.setMidTitles(R.string.outline_title);
		TextView txt = (TextView)findViewById(R.id.outline_view_txt);
		ImageView img = (ImageView)findViewById(R.id.outline_view_img);
		TextView phone = (TextView)findViewById(R.id.out_line_phone);
		if(show != null){
			txt.setText(Html.fromHtml(show));
			txt.setVisibility(View.VISIBLE);
			img.setVisibility(View.VISIBLE);
		} else {
			txt.setVisibility(View.GONE);
			img.setVisibility(View.GONE);
		}
		// Concatenation turns a null mobile into the text "null".
		phone.setText("电话："+caiwuMobile);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outline);
		initInstance(savedInstanceState);
		initUI();
	}
	
}
