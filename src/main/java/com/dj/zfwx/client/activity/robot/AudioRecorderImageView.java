/*
 * A press-and-hold voice recording button. A long press either calls afterPermission directly or,
 * on API 23 and later, asks the host for permission first. afterPermission stops any speech output
 * and asks XunFeiAudioManager to prepare. The manager's wellPrepared callback is routed through
 * mHandler, which sets mIsRecording and starts a background thread that advances mTime every 100
 * ms. Touch moves track whether the finger has slid out of range, and ACTION_UP then cancels the
 * recording or releases it and reports its duration and file path. reset() clears the shared flags
 * after every finish or cancel, including the automatic stop near the time limit.
 */
package com.dj.zfwx.client.activity.robot;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dj.zfwx.client.activity.dianxiaoli.XunFeiAudioManager;
import com.dj.zfwx.client.util.MyApplication;

/**
 * 说明：语音录制按钮
 */
public class AudioRecorderImageView extends ImageView implements XunFeiAudioManager.AudioStateListener {
    private static final int MSG_AUDIO_PREPARED = 0x1110;//音频准备
    private static final int MSG_VOICE_CHANGE = 0x1111;//声音变化
    private static final int MSG_DIALOG_DISMISS = 0x1112;//结束对话框
    private static final int MSG_MEX_TIME = 0x1113;//最大录音时间

    //上滑取消距离,开始录制方法
    private static final int DISTANCE_Y_CANCEL = 50;//上滑手指离开button的距离

    /**
     * Release before mTime reaches this many seconds (six 100 ms ticks) cancels the recording
     * instead of reporting it.
     */
    private static final float MIN_FLOTE = 0.6f; // 最短录音时间
    public static final float MAX_RECORDING_TIME = 60; // 最大录音时间(单位:s)
    public final static String FILE_NAME = "/djyd_audios";

    //定义的3个状态
    private int mCurState = 1;
    private static final int STATE_NORMAL = 1;//正常
    private static final int STATE_RECORDING = 2;//正在录制
    private static final int STATE_WANT_TO_CANCEL = 3;//取消录制

    private volatile boolean mIsRecording;//是否正在录音

    private XunFeiAudioManager mAudioManager;

    /**
     * Set only in afterPermission, so a touch that ends before the long press has started
     * recording is treated as a no-op by ACTION_UP.
     */
    private boolean mReady;//mAudioManager准备完成

    /**
     * Written by the timer thread and read on the UI thread, hence volatile; it is a sum of 0.1f
     * steps, so it is only approximately the elapsed seconds.
     */
    private volatile float mTime;//记录录音时间

    /**
     * Countdown for the final seconds before MAX_RECORDING_TIME; recording stops automatically
     * once it reaches zero or below, and reset() restores it to 10.
     */
    private volatile int mRemainTime = 10;

    private static final int MAX_VOICE_LEVEL = 8;//最大音量等级

    private OnAskPermissionListener mAskPermissionListener;

    public void setOnAskPermissionListener(OnAskPermissionListener onAskPermissionListener) {
        mAskPermissionListener = onAskPermissionListener;
    }

    public AudioRecorderImageView(Context context) {
        this(context, null);
    }

    public AudioRecorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * 初始化录音管理器
         */
        String dir = context.getExternalFilesDir("Audio").getAbsolutePath();
        System.out.println("dir:"+dir);
        mAudioManager = new XunFeiAudioManager(context, dir);
        mAudioManager.setOnAudioStateListener(this);
        // Forwards recognised text together with the file the manager is currently writing, so the
        // listener can pair the transcript with the audio.
        mAudioManager.setOnSuccessListener(new XunFeiAudioManager.OnSuccessListener() {
            @Override
            public void onSuccess(String text) {
                if (mSuccessListener != null) {
                    mSuccessListener.onTransSuccess(text, mAudioManager.getCurrentFilePath());
                }
            }
        });
        /**
         * 长按说话按钮
         */
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // On API 23 and later nothing is started here; recording begins only when
                // something later calls afterPermission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (mAskPermissionListener != null) {
                        mAskPermissionListener.onAskPermission();
                    }
                }else {
                    afterPermission();
                }
                return false;
            }
        });
    }

    public interface OnAskPermissionListener {
        void onAskPermission();
    }

    public void afterPermission() {
        if (MyApplication.getInstance().getTts() != null && MyApplication.getInstance().getTts().isSpeaking()) {
            MyApplication.getInstance().getTts().stopSpeaking();
        }
        if (mListener != null) {
            mListener.onStartAnim();
        }
        mReady = true;
        // mReady is set before preparation finishes, so ACTION_UP treats the recorder as active
        // and cancels it properly even if wellPrepared has not arrived yet.
        mAudioManager.prepareAudio();
    }

    public void delete() {
        mAudioManager.cancel();
    }

    public interface OnTransSuccessListener {
        void onTransSuccess(String text, String filePath);
    }


    private AudioFinishRecorderListener mListener;

    private OnTransSuccessListener mSuccessListener;

    public interface AudioFinishRecorderListener {
        void onStart();

        void onFinish(String time, String filePath);

        void onStartAnim();

        void onFinishAnim();
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.mListener = listener;
    }

    public void setOnTransSuccessListener(OnTransSuccessListener listener) {
        this.mSuccessListener = listener;
    }

    @Override
    public void wellPrepared() {
        // The manager's callback may come from another thread, so it is posted to mHandler to
        // start the timer and notify listeners on the handler's thread.
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    /**
     * 录音计时的runnable
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends as soon as reset() clears mIsRecording, so each recording gets its own
            // short-lived timer thread.
            while (mIsRecording) {
                SystemClock.sleep(100);
                mTime += 0.1f;//100ms
                mHandler.sendEmptyMessage(MSG_VOICE_CHANGE);

                // Trace with the limit of 60: once mTime passes 50 the remaining time drops below
                // 10 and mRemainTime becomes 9, past 51 it becomes 8, and so on. Past about 59 it
                // reaches 0, and from then on it is decremented and MSG_MEX_TIME is sent on every
                // tick.
                if (MAX_RECORDING_TIME - mTime < mRemainTime || mRemainTime <= 0) {
                    mRemainTime--;
                    mHandler.sendEmptyMessage(MSG_MEX_TIME);

                }
            }
        }
    };

    /**
     * Handler() binds to the looper of the thread that builds the view, normally the main thread,
     * so listener callbacks here run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_AUDIO_PREPARED:
                    //mAudioManager完成准备,开始计时,并录制
                    mIsRecording = true;
                    new Thread(mGetVoiceLevelRunnable).start();
                    //通知开始录音
                    if (mListener != null) {
                        mListener.onStart();
                    }
                    break;
                case MSG_MEX_TIME:
                    // Earlier MSG_MEX_TIME messages only mark the countdown; the recording is
                    // stopped and reported only when mRemainTime has reached zero.
                    if (mRemainTime <= 0) {
                        mAudioManager.release();
                        if (mListener != null) {
                            mListener.onFinish("" + mTime, mAudioManager.getCurrentFilePath());
                        }
                        reset();
                    }
                    break;
            }
        }
    };

    /**
     * 切换录制状态
     */
    private void changeState(int state) {
        if (mCurState != state) {
            mCurState = state;
        }
    }

    /**
     * 恢复状态,标志位
     */
    private void reset() {
        // Clearing mIsRecording also stops the timer thread's loop.
        mIsRecording = false;
        mReady = false;
        mTime = 0;
        mRemainTime = 10;
        changeState(STATE_NORMAL);
        if (mListener != null) {
            mListener.onFinishAnim();
        }
    }

    /**
     * 判断是否要取消
     */
    private boolean wantToCancel(int x, int y) {
        // Returns true when the finger is outside the view horizontally or more than 50 px above
        // or below it. For a view 100 px tall, y = -40 keeps recording and y = -60 means cancel.
        return !(x >= 0 && x <= getWidth() && y >= -DISTANCE_Y_CANCEL && y <= getHeight() + DISTANCE_Y_CANCEL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                changeState(STATE_RECORDING);
                break;

            case MotionEvent.ACTION_MOVE:
                // Before recording has started, movement cannot switch the state to cancel.
                if (mIsRecording) {
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CANCEL);
                    } else {
                        changeState(STATE_RECORDING);
                    }

                }
                break;

            case MotionEvent.ACTION_UP:
                // The finger lifted before the long press took effect, so there is nothing to stop
                // or report.
                if (!mReady) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // The recording is discarded when it has not really started or is shorter than
                // MIN_FLOTE seconds, whatever the slide state.
                if (!mIsRecording || mTime < MIN_FLOTE) {
                    mAudioManager.cancel();
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);

                } else if (mCurState == STATE_RECORDING) {

                    /**
                     *录制结束,回调外部接口,通知接口
                     */
                    mAudioManager.release();
                    if (mListener != null) {
                        mListener.onFinish("" + mTime, mAudioManager.getCurrentFilePath());
                    }

                } else if (mCurState == STATE_WANT_TO_CANCEL) {
                    mAudioManager.cancel();
                }
                reset();
                break;

            case MotionEvent.ACTION_CANCEL:
                // The manager is cancelled only if afterPermission ran, but the flags are reset in
                // every case.
                if (mReady) {
                    mAudioManager.cancel();
                }
                reset();
                break;
        }
        return super.onTouchEvent(event);
    }
}
