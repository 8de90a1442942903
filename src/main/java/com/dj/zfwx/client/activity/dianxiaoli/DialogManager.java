/*
 * Drives a voice-recording popup. showRecordingDialog builds and shows it and caches its views;
 * the other methods then swap its icon, hint text and colour for the recording, cancel and
 * too-short states, show a countdown, or change the volume image. Every update except the
 * countdown does nothing once the dialog is gone, and dismissDialog clears it.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

/**
 * 声音的对话框的管理类
 */
public class DialogManager {

    private Context mContext;

    private Dialog mDialog;

    private LinearLayout mLinearLayout;
    private ImageView mIcon;
    private ImageView mVoice;
    private TextView mText;
    private TextView mDownTime;

    public DialogManager(Context context) {
        this.mContext = context;
    }

    //显示正在录制的对话框
    public void showRecordingDialog() {
        // Each call builds a new dialog and overwrites the cached view fields, so an earlier
        // dialog can no longer be reached from here.
        mDialog = new Dialog(mContext, R.style.Theme_AudioDialog);

        View view = View.inflate(mContext, R.layout.dialog_chat_recording, null);
        mDialog.setContentView(view);

        mIcon = (ImageView) mDialog.findViewById(R.id.iv_recording);
        mVoice = (ImageView) mDialog.findViewById(R.id.iv_voice);
        mText = (TextView) mDialog.findViewById(R.id.tv_text);
        mLinearLayout = (LinearLayout) mDialog.findViewById(R.id.ll_iv);
        mDownTime = (TextView) mDialog.findViewById(R.id.tv_down_time);
        // Touching outside does not close it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    //正在录制
    public void recording() {
        if (mDialog != null && mDialog.isShowing()) {
            mVoice.setVisibility(View.VISIBLE);
            mIcon.setVisibility(View.GONE);
            mText.setText("手指上滑    取消发送");
            // Colour 0 is fully transparent, which clears the red cancel background.
            mText.setBackgroundColor(0);
        }
    }

    //想要取消
    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mVoice.setVisibility(View.GONE);
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.img_chat_cancel);
            mText.setText("松开手指    取消发送");
            // The red background marks the cancel state; recording and tooShort reset it to
            // transparent.
            mText.setBackgroundColor(Color.rgb(230, 0, 18));
        }
    }

    //录音时间太短
    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mVoice.setVisibility(View.GONE);
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.img_chat_too_short);
            mText.setText("录音时间太短");
            mText.setBackgroundColor(0);
        }
    }

    //倒计时
    public void updatText(int time) {
        // Unlike the other updates this has no dialog check, so it needs showRecordingDialog to
        // have run to fill the view fields; it hides the icon row to show the number.
        mLinearLayout.setVisibility(View.GONE);
        mDownTime.setVisibility(View.VISIBLE);
        mDownTime.setText(String.valueOf(time));
    }

    //销毁对话框
    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            // Nulling it makes later state updates skip until the dialog is shown again.
            mDialog = null;
        }
    }

    //更新声音的等级
    public void updataVoiceLevel(int level) {
        //通过level来切换图片
        if (level > 7) {
            // Levels above 7 are clamped to 8, so 12 becomes 8 and 5 stays 5; setImageLevel then
            // picks the matching image of a level drawable.
            level = 8;
        }

        if (mDialog != null && mDialog.isShowing()) {
            mVoice.setImageLevel(level);
        }
    }
}
