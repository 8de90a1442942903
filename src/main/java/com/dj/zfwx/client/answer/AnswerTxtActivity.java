/*
 * Shows a single text answer: it reads the answer id from the launching intent, passes it to an
 * AnswerTxtFragment paired with a presenter, and keeps that fragment. Reward and thank results
 * that come back to this activity are turned into a toast and close the fragment's dialogs.
 */
package com.dj.zfwx.client.answer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;

/**
 * 图文答疑
 */
@SuppressLint("NewApi")
public class AnswerTxtActivity extends ParentActivity implements View.OnClickListener{
	
	private ImageView shareButton;
	private ImageView collectionButton;
	private ImageView backButton;
	
	private int answerId;
	
	/**
	 * Kept as a field so that onActivityResult can reach the fragment's open dialogs.
	 */
	private AnswerTxtFragment fragment;
	
	public void loadAnswerId(){
		answerId = getIntent().getIntExtra("answerID", 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 2415: 打赏返回  2416: 感恩返回
		if(requestCode == 2415){
			// Results other than RESULT_OK are ignored, so any dialog stays open.
			if(resultCode == RESULT_OK){
				ToastUtil.showToast(this, "打赏成功");
				fragment.dismissDialogs();
			}
		}else if(requestCode == 2416){
			if(resultCode == RESULT_OK){
				ToastUtil.showToast(this, "收到感恩");
				fragment.dismissDialogs();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so any click here closes the
		// screen.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_text);
		shareButton = (ImageView) findViewById(R.id.answer_share);
		collectionButton = (ImageView) findViewById(R.id.answer_collection);
		backButton = (ImageView) findViewById(R.id.top_bar_left_back);
		backButton.setOnClickListener(this);
		loadAnswerId();
		fragment = new AnswerTxtFragment();
		new AnswerTxtPresenter(fragment);
		Bundle data = new Bundle();
		data.putInt("answerID", answerId);
		// The arguments are set before the transaction, so the fragment can read the id in
		// onCreateView.
		fragment.setArguments(data);
		getFragmentManager().beginTransaction()
				.replace(R.id.answer_txt_content, fragment).commit();
	}

}
