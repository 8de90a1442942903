/*
 * Sets up the recycle-bin screen: it inflates the layout, shows the top-bar text view labelled for
 * restoring with a click listener whose onClick has no body, and looks up the list view. No
 * adapter is created or set on the list here.
 */
package com.dj.zfwx.client.activity.deprecated;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.StudyAdapter;

/**
 * 回收站，暂时闲置
 */
public class RecycleBinActivity extends ParentActivity{
	
	private TextView recycleTextView;
	private ListView listView;
	private StudyAdapter adapter;	//学习记录适配器
	
	/**
	 * Must run after setContentView, because both views are looked up in the inflated layout.
	 */
	private void  initUI(){
		//设置回收站按钮
		recycleTextView = (TextView) findViewById(R.id.top_bar_right_send_txt);
		recycleTextView.setVisibility(View.VISIBLE);
		recycleTextView.setText("恢复");
		recycleTextView.setOnClickListener(recycleListener);
		listView = (ListView) findViewById(R.id.recyclebin_view_list);
		
	}
	

	private View.OnClickListener recycleListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recyclebin);
		initUI();
	}
}
