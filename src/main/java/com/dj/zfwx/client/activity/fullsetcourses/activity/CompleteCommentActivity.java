/*
 * Shows the completed-review screen of the full course: it only sets the layout and a white status
 * bar.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.os.Bundle;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

/** 完整版课程 -- 完成评价页面 */
public class CompleteCommentActivity extends ParentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_completecomment);
		AndroidUtil.setStatusBar(CompleteCommentActivity.this, R.color.white);
	}
}
