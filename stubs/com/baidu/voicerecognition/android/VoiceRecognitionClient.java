// Stand-in for the Baidu voice recognition SDK (not served by any registry): the recognition service is unavailable, so starting answers a non-zero (failure) code.
package com.baidu.voicerecognition.android;

import android.content.Context;

public class VoiceRecognitionClient {
    public static final int START_WORK_RESULT_NETWORK_UNUSABLE = 4;
    private static VoiceRecognitionClient instance;

    public interface VoiceClientStatusChangeListener {
        void onClientStatusChange(int status, Object obj);

        void onNetworkStatusChange(int status, Object obj);

        void onError(int errorType, int errorCode);
    }

    public static synchronized VoiceRecognitionClient getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecognitionClient();
        }
        return instance;
    }

    public void setTokenApis(String apiKey, String secretKey) {
    }

    public int startVoiceRecognition(VoiceClientStatusChangeListener listener, VoiceRecognitionConfig config) {
        return START_WORK_RESULT_NETWORK_UNUSABLE;
    }

    public void stopVoiceRecognition() {
    }

    public void speakFinish() {
    }
}
