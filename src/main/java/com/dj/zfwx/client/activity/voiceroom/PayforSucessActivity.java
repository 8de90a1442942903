/*
 * Payment success screen whose every exit finishes both itself and the payment screen through the
 * static PayForActivity.mPayForActivity. The back arrow, the full-listen button and the back key
 * also post "refreshVoice" on EventBus. The continue-choosing button posts nothing and instead
 * finishes VoiceFreeLectureActivity.mVoiceLectureActivity as well.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

import de.greenrobot.event.EventBus;

public class PayforSucessActivity extends ParentActivity {
	private ImageView pay_success_back;
	private TextView jixu_xuanze;
	private TextView quanwen_tingdu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payfor_sucess);
		AndroidUtil.setStatusBar(this);
		pay_success_back = (ImageView) findViewById(R.id.pay_success_back);
		jixu_xuanze = (TextView) findViewById(R.id.jixu_xuanze);
		quanwen_tingdu = (TextView) findViewById(R.id.quanwen_tingdu);
		pay_success_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//更新语音
				EventBus.getDefault().post("refreshVoice");
				// Relies on the static reference assigned in PayForActivity.initViews.
				PayForActivity.mPayForActivity.finish();
				PayforSucessActivity.this.finish();
			}
		});
		jixu_xuanze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PayForActivity.mPayForActivity.finish();
				VoiceFreeLectureActivity.mVoiceLectureActivity.finish();
				PayforSucessActivity.this.finish();
			}
		});
		quanwen_tingdu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//更新语音
				EventBus.getDefault().post("refreshVoice");
				PayForActivity.mPayForActivity.finish();
				PayforSucessActivity.this.finish();
			}
		});
	}

	/**
	 * 按键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key posts the refresh event and finishes both screens, then still passes the
		// key to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//更新语音
			EventBus.getDefault().post("refreshVoice");
			PayForActivity.mPayForActivity.finish();
			PayforSucessActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
