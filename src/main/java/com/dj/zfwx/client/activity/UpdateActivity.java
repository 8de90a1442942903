/*
 * Forwards and then closes at once: with no JUMPCODE extra, or a value of -1, it starts
 * UpdateService; any other code opens CompleteHomePageActivity. In every case it calls finish
 * within onCreate.
 */
package com.dj.zfwx.client.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteHomePageActivity;
import com.dj.zfwx.client.view.UpdateService;

public class UpdateActivity extends ParentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		int jumpcode = -1;
		if (getIntent().getExtras() != null) {
			Intent intent = getIntent();
			jumpcode = intent.getIntExtra("JUMPCODE", -1);
		}
		
		if(jumpcode == -1) {
			startService(new Intent(this, UpdateService.class));
		} else {
			startActivity(new Intent(this, CompleteHomePageActivity.class));
		}
		
		finish();
	}
	
}
