/*
 * Turns touch input into a hold-to-talk recording with a three-state button: normal, recording and
 * want-to-cancel. A long click sets mReady and asks the audio manager to prepare. Its wellPrepared
 * callback and a background tick thread both post to mHandler, so recording start, the elapsed
 * time mTime and the dialog all change on the handler's thread. ACTION_UP then picks between
 * sending, too short and cancelling, and reset puts every flag back.
 */
package com.dj.zfwx.client.activity.taoxiaowa;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dj.zfwx.client.activity.dianxiaoli.XunFeiAudioManager;

/**
 * 说明：淘小娃按住说话按钮. A long press starts recording through XunFeiAudioManager while
 * TaoxiaowaDialogManager shows the recording dialog; sliding out or a too short press cancels
 * (onError), releasing sends: onFinish gives the length and file, then onTransSuccess the
 * transcript.
 */
public class TXWAudioRecorderButton extends Button implements XunFeiAudioManager.AudioStateListener {

    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_TIME_TICK = 0x111;
    private static final int MSG_DIALOG_DISMISS = 0x112;
    /**
     * Vertical slack in pixels above and below the button before a move counts as cancelling;
     * sideways, any point outside the width already counts.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    /**
     * Times are in seconds: a take under 0.6 s is rejected as too short, and at 60 s the tick
     * handler finishes the recording by itself.
     */
    private static final float MIN_TIME = 0.6f;
    private static final float MAX_RECORDING_TIME = 60;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    public interface AudioFinishRecorderListener {
        void onStart();

        void onError();

        void onFinish(String seconds, String filePath);
    }

    public interface OnTransSuccessListener {
        void onTransSuccess(String result, String filePath);
    }

    private int mCurState = STATE_NORMAL;
    /**
     * volatile because the tick thread reads it in its loop while the handler thread sets and
     * clears it.
     */
    private volatile boolean mIsRecording;
    /**
     * Only the long click sets this, so a tap released before the long-press threshold leaves it
     * false and ACTION_UP just resets.
     */
    private boolean mReady;
    private float mTime;
    private final TaoxiaowaDialogManager mTaoxiaowaDialogManager;
    private final XunFeiAudioManager mAudioManager;
    private AudioFinishRecorderListener mListener;
    private OnTransSuccessListener mSuccessListener;

    public TXWAudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTaoxiaowaDialogManager = new TaoxiaowaDialogManager(context);
        mAudioManager = new XunFeiAudioManager(context, context.getExternalFilesDir("Audio").getAbsolutePath());
        mAudioManager.setOnAudioStateListener(this);
        mAudioManager.setOnSuccessListener(new XunFeiAudioManager.OnSuccessListener() {
            @Override
            public void onSuccess(String text) {
                if (mSuccessListener != null) {
                    mSuccessListener.onTransSuccess(text, mAudioManager.getCurrentFilePath());
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mReady = true;
                mAudioManager.prepareAudio();
                return false;
            }
        });
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    public void setOnTransSuccessListener(OnTransSuccessListener listener) {
        mSuccessListener = listener;
    }

    @Override
    public void wellPrepared() {
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    /**
     * Each 100 ms sleep posts one tick, and the handler adds 0.1 per tick, so ten ticks make one
     * second of mTime. The loop ends at the first check after reset clears mIsRecording, and an
     * interrupt ends it at once.
     */
    private final Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            while (mIsRecording) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
                mHandler.sendEmptyMessage(MSG_TIME_TICK);
            }
        }
    };

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    // Drops a dismiss still pending from an earlier too-short press, so that it
                    // cannot close the dialog about to be shown.
                    mHandler.removeMessages(MSG_DIALOG_DISMISS);
                    mTaoxiaowaDialogManager.showRecordingDialog();
                    mIsRecording = true;
                    new Thread(mTimeRunnable).start();
                    if (mListener != null) {
                        mListener.onStart();
                    }
                    break;
                case MSG_TIME_TICK:
                    if (mIsRecording) {
                        mTime += 0.1f;
                    }
                    // Counts down during the last 10 s: at mTime 50.3 the dialog shows (int)(60 -
                    // 50.3) = 9.
                    if (mIsRecording && MAX_RECORDING_TIME - mTime <= 10) {
                        mTaoxiaowaDialogManager.updatText((int) (MAX_RECORDING_TIME - mTime));
                    }
                    if (mIsRecording && mTime >= MAX_RECORDING_TIME) {
                        finishRecording();
                    }
                    break;
                case MSG_DIALOG_DISMISS:
                    mTaoxiaowaDialogManager.dismissDialog();
                    break;
            }
        }
    };

    /**
     * Sends the take by closing the dialog and releasing the recorder, then handing mTime as text
     * and the file path to the listener, and finally resetting.
     */
    private void finishRecording() {
        mTaoxiaowaDialogManager.dismissDialog();
        mAudioManager.release();
        if (mListener != null) {
            mListener.onFinish("" + mTime, mAudioManager.getCurrentFilePath());
        }
        reset();
    }

    /**
     * Entering the current state again does nothing, so a stream of ACTION_MOVE events inside the
     * button does not keep resetting the text or the dialog.
     */
    private void changeState(int state) {
        if (mCurState == state) {
            return;
        }
        mCurState = state;
        if (state == STATE_NORMAL) {
            setText("按住 说话");
        } else if (state == STATE_RECORDING) {
            setText("松开 结束");
            // On ACTION_DOWN the recorder is not prepared yet, so only the text changes; the
            // dialog switches back to recording when a move comes back from the cancel zone.
            if (mIsRecording) {
                mTaoxiaowaDialogManager.recording();
            }
        } else {
            setText("松开手指，取消发送");
            mTaoxiaowaDialogManager.wantToCancel();
        }
    }

    private void reset() {
        mIsRecording = false;
        mReady = false;
        mTime = 0;
        changeState(STATE_NORMAL);
    }

    /**
     * Coordinates are relative to the button. With height 100, y = -60 or y = 151 cancels, while y
     * = -50 still counts as inside.
     */
    private boolean wantToCancel(int x, int y) {
        return x < 0 || x > getWidth() || y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsRecording) {
                    changeState(wantToCancel(x, y) ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mReady) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // This also covers a long press whose audio never reported ready; the dialog says
                // too short and is closed 1.3 s later through the handler.
                if (!mIsRecording || mTime < MIN_TIME) {
                    mTaoxiaowaDialogManager.tooShort();
                    mAudioManager.cancel();
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                    if (mListener != null) {
                        mListener.onError();
                    }
                } else if (mCurState == STATE_RECORDING) {
                    finishRecording();
                    return super.onTouchEvent(event);
                } else {
                    mTaoxiaowaDialogManager.dismissDialog();
                    mAudioManager.cancel();
                    if (mListener != null) {
                        mListener.onError();
                    }
                }
                reset();
                break;
        }
        return super.onTouchEvent(event);
    }
}
