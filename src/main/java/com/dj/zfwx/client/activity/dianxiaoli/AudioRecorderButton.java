/*
 * Moves a hold-to-talk recording through three states (normal, recording, want-to-cancel), shared
 * between touch handling and a Handler. Recording starts only after afterPermission has run and
 * the audio manager reports wellPrepared. A background thread then posts a tick every 100 ms; each
 * tick advances mTime, and the recording stops at 60 s. On release the code chooses between too
 * short, send and cancel, and every path ends in reset so the next press starts from zero.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * 说明：按住说话按钮. A long press (after the host's permission flow calls afterPermission on
 * API 23+) starts recording through XunFeiAudioManager while DialogManager shows the recording
 * dialog; sliding out cancels, releasing sends: onFinish gives the length and file, then
 * onTransSuccess the transcript.
 */
public class AudioRecorderButton extends Button implements XunFeiAudioManager.AudioStateListener {

    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_TIME_TICK = 0x111;
    private static final int MSG_DIALOG_DISMISS = 0x112;
    /**
     * Pixels a finger may stray beyond the top or bottom edge before a release cancels; sideways
     * there is no slack.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    /**
     * In seconds: shorter recordings are discarded as too short, and MAX_RECORDING_TIME is the
     * hard stop.
     */
    private static final float MIN_TIME = 0.6f;
    private static final float MAX_RECORDING_TIME = 60;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    public interface AudioFinishRecorderListener {
        void onStart();

        void onFinish(String seconds, String filePath);
    }

    public interface OnAskPermissionListener {
        void onAskPermission();
    }

    public interface OnTransSuccessListener {
        void onTransSuccess(String result, String filePath);
    }

    private int mCurState = STATE_NORMAL;
    /**
     * Volatile because the tick thread reads it to decide when to stop, while the handler's thread
     * sets it.
     */
    private volatile boolean mIsRecording;
    /**
     * True from afterPermission until reset; a release without it means recording was never
     * prepared.
     */
    private boolean mReady;
    private float mTime;
    private final DialogManager mDialogManager;
    private final XunFeiAudioManager mAudioManager;
    private AudioFinishRecorderListener mListener;
    private OnAskPermissionListener mAskPermissionListener;
    private OnTransSuccessListener mSuccessListener;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDialogManager = new DialogManager(context);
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
                // On API 23 and up the host runs its permission flow and then calls
                // afterPermission; on older versions recording is prepared at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mAskPermissionListener != null) {
                        mAskPermissionListener.onAskPermission();
                    }
                } else {
                    afterPermission();
                }
                return false;
            }
        });
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    public void setOnAskPermissionListener(OnAskPermissionListener listener) {
        mAskPermissionListener = listener;
    }

    public void setOnTransSuccessListener(OnTransSuccessListener listener) {
        mSuccessListener = listener;
    }

    public void afterPermission() {
        mReady = true;
        mAudioManager.prepareAudio();
    }

    @Override
    public void wellPrepared() {
        // Posted to mHandler so the dialog and state changes run on the handler's thread, whatever
        // thread reports preparation.
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    private final Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends by itself once reset or finishRecording clears mIsRecording; an interrupt also
            // stops it.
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
                    // Drops a dismiss still pending from an earlier too-short release, which would
                    // otherwise close the new recording dialog 1.3 s later.
                    mHandler.removeMessages(MSG_DIALOG_DISMISS);
                    mDialogManager.showRecordingDialog();
                    mIsRecording = true;
                    new Thread(mTimeRunnable).start();
                    if (mListener != null) {
                        mListener.onStart();
                    }
                    break;
                case MSG_TIME_TICK:
                    // Ticks still queued after reset are ignored by these checks. The countdown
                    // shows once 50 s have passed: at mTime 52.0 the dialog shows 8.
                    if (mIsRecording) {
                        mTime += 0.1f;
                    }
                    if (mIsRecording && MAX_RECORDING_TIME - mTime <= 10) {
                        mDialogManager.updatText((int) (MAX_RECORDING_TIME - mTime));
                    }
                    if (mIsRecording && mTime >= MAX_RECORDING_TIME) {
                        finishRecording();
                    }
                    break;
                case MSG_DIALOG_DISMISS:
                    mDialogManager.dismissDialog();
                    break;
            }
        }
    };

    private void finishRecording() {
        mDialogManager.dismissDialog();
        mAudioManager.release();
        if (mListener != null) {
            // The length is the float seconds as text, e.g. 3.0f gives "3.0".
            mListener.onFinish("" + mTime, mAudioManager.getCurrentFilePath());
        }
        reset();
    }

    private void changeState(int state) {
        // Returning on an unchanged state keeps each MOVE event from resetting the text and
        // dialog.
        if (mCurState == state) {
            return;
        }
        mCurState = state;
        if (state == STATE_NORMAL) {
            setText("按住 说话");
        } else if (state == STATE_RECORDING) {
            setText("松开 结束");
            // At ACTION_DOWN recording has not started yet, so only the text changes until
            // preparation completes.
            if (mIsRecording) {
                mDialogManager.recording();
            }
        } else {
            setText("松开手指，取消发送");
            mDialogManager.wantToCancel();
        }
    }

    private void reset() {
        mIsRecording = false;
        mReady = false;
        mTime = 0;
        changeState(STATE_NORMAL);
    }

    private boolean wantToCancel(int x, int y) {
        // E.g. on a 100 px tall button, y = -60 cancels, while y = 140 does not because the lower
        // limit is 150.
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
                // Without mReady no recording was prepared, so there is nothing to stop. The event
                // still goes to super.onTouchEvent, which is where the long press gets detected.
                if (!mReady) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // Released before preparation finished or before 0.6 s: the audio is discarded and
                // the too-short dialog stays up for 1300 ms.
                if (!mIsRecording || mTime < MIN_TIME) {
                    mDialogManager.tooShort();
                    mAudioManager.cancel();
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                } else if (mCurState == STATE_RECORDING) {
                    // finishRecording already resets, so the shared reset below is skipped.
                    finishRecording();
                    return super.onTouchEvent(event);
                } else {
                    mDialogManager.dismissDialog();
                    mAudioManager.cancel();
                }
                reset();
                break;
        }
        return super.onTouchEvent(event);
    }
}
