// Stand-in for the iFlytek MSC cloud speech SDK (not served by any registry): text to speech; the cloud engine is unavailable, so init and speaking report an error.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onInit(ErrorCode.ERROR_ENGINE_INIT_FAIL);
                }
            });
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onCompleted(new SpeechError(ErrorCode.ERROR_ENGINE_INIT_FAIL));
                }
            });
        }
        return ErrorCode.ERROR_ENGINE_INIT_FAIL;
    }

    public void stopSpeaking() {
    }

    public void pauseSpeaking() {
    }

    public boolean isSpeaking() {
        return false;
    }
}
