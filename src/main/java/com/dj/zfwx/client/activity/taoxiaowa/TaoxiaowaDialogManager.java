/*
 * Shows one recording dialog and switches its views between states while recording goes on.
 * showRecordingDialog builds a new dialog each call and stores its views in fields. tooShort,
 * recording, wantToCancel and updataVoiceLevel then change those views only while that dialog is
 * showing. updatText writes to the stored views without that check, so showRecordingDialog must
 * have run first. dismissDialog closes the dialog and clears the reference, so the guarded calls
 * do nothing until the next show.
 */
package com.dj.zfwx.client.activity.taoxiaowa;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

public class TaoxiaowaDialogManager {
	private Dialog mDialog;
	private ImageView mIcon;
	private ImageView mVoice;
	private TextView mText;
	private Context mContext;
	private LinearLayout mLinearLayout;
	private TextView mDownTime;
	public TaoxiaowaDialogManager(Context context)
	{
		mContext = context;
	}

	

	// 显示录音对话框
	public void showRecordingDialog()
	{
		mDialog = new Dialog(mContext, R.style.Theme_AudioDialog);
		View view = View.inflate(mContext, R.layout.dialog_chat_recording_taoxiaowa, null);
		mDialog.setContentView(view);

		mIcon = (ImageView) mDialog
				.findViewById(R.id.iv_recording);
		mVoice = (ImageView) mDialog
				.findViewById(R.id.iv_voice);

		mText = (TextView) mDialog.findViewById(R.id.tv_text);
		mLinearLayout = (LinearLayout) mDialog.findViewById(R.id.ll_iv);
		mDownTime = (TextView) mDialog.findViewById(R.id.tv_down_time);

		// Touches outside the dialog do not close it.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}
	
	/**
	 * 显示倒计时
	 */
	public void updatText(int num){
		// Hides the ll_iv group and shows num instead; none of the other state methods makes ll_iv
		// visible again.
		mLinearLayout.setVisibility(View.GONE);
		mDownTime.setVisibility(View.VISIBLE);
		mDownTime.setText(String.valueOf(num));
	}
	// 录音时间太短
	public void tooShort()
	{
		if (mDialog != null && mDialog.isShowing())
		{
			mVoice.setVisibility(View.GONE);
			mIcon.setVisibility(View.VISIBLE);
			mIcon.setImageResource(R.drawable.img_chat_too_short);
			mText.setText("录音时间太短");
			mText.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	// 正在录音
	public void recording()
	{
		if (mDialog != null && mDialog.isShowing())
		{
			mVoice.setVisibility(View.VISIBLE);
			mIcon.setVisibility(View.GONE);
			mText.setText("手指上滑    取消发送");
			mText.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	public void wantToCancel()
	{
		if (mDialog != null && mDialog.isShowing())
		{
			mVoice.setVisibility(View.GONE);
			mIcon.setVisibility(View.VISIBLE);
			mIcon.setImageResource(R.drawable.img_chat_cancel);
			mText.setText("松开手指    取消发送");
			// The red background marks the cancel state; the other two states reset it to
			// transparent.
			mText.setBackgroundColor(Color.rgb(230, 0, 18));
		}
	}

	// 设置音量图片的等级，大于7时按8处理
	public void updataVoiceLevel(int level)
	{
		if (level > 7)
		{
			level = 8;
		}
		if (mDialog != null && mDialog.isShowing())
		{
			mVoice.setImageLevel(level);
		}
	}

	public void dismissDialog()
	{
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
			mDialog = null;
		}
	}
}
