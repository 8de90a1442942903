package com.dj.zfwx.client.activity.dianxiaoli;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.util.UUID;

/**
 * Records a voice message through the iFlytek recognizer: the audio is saved as a wav file in
 * the given folder and its transcript is handed to the OnSuccessListener once recognition ends.
 * prepareAudio starts (wellPrepared reports that speech capture began), release ends the
 * recording normally, cancel drops it and deletes the file.
 */
public class XunFeiAudioManager {

    public interface AudioStateListener {
        void wellPrepared();
    }

    public interface OnSuccessListener {
        void onSuccess(String text);
    }

    private final SpeechRecognizer mIat;
    private final String mDir;
    private String mCurrentFilePath;
    private final StringBuilder mText = new StringBuilder();
    private AudioStateListener mStateListener;
    private OnSuccessListener mSuccessListener;
    // release() ended the recording; the recognizer reported an error for it.
    private boolean mReleased;
    private boolean mFailed;

    public XunFeiAudioManager(Context context, String dir) {
        mDir = dir;
        mIat = SpeechRecognizer.createRecognizer(context, null);
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        mStateListener = listener;
    }

    public void setOnSuccessListener(OnSuccessListener listener) {
        mSuccessListener = listener;
    }

    public void prepareAudio() {
        File dir = new File(mDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mCurrentFilePath = new File(dir, UUID.randomUUID().toString() + ".wav").getAbsolutePath();
        mText.setLength(0);
        mReleased = false;
        mFailed = false;
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");
        mIat.setParameter(SpeechConstant.VAD_EOS, "10000");
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", mCurrentFilePath);
        mIat.startListening(mRecognizerListener);
    }

    private final RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
            if (mStateListener != null) {
                mStateListener.wellPrepared();
            }
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            mText.append(JsonParser.parseIatResult(results.getResultString()));
            if (isLast && mSuccessListener != null) {
                mSuccessListener.onSuccess(mText.toString());
            }
        }

        @Override
        public void onError(SpeechError error) {
            // A recording that release() ended gets what was recognized; an error before it (no
            // recording made, or one still held) is delivered by release().
            mFailed = true;
            if (mReleased) {
                deliver();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    private void deliver() {
        if (mSuccessListener != null) {
            mSuccessListener.onSuccess(mText.toString());
        }
    }

    public void release() {
        mIat.stopListening();
        mReleased = true;
        if (mFailed) {
            // Posted, so that the caller's onFinish, which follows release(), adds the recording first.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            });
        }
    }

    public void cancel() {
        mIat.cancel();
        mReleased = false;
        if (mCurrentFilePath != null) {
            new File(mCurrentFilePath).delete();
            mCurrentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return mCurrentFilePath;
    }
}
