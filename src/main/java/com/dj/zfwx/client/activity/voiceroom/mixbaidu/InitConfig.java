/*
 * Holds the synthesizer's start-up settings, fixed at construction and read by the checker and the
 * synthesizer. The params map is kept by reference, so changes the caller makes to it later show
 * through getParams.
 */
package com.dj.zfwx.client.activity.voiceroom.mixbaidu;

import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * Start-up settings of the speech synthesizer: app credentials, engine mode, the initial
 * SpeechSynthesizer parameters and the listener that receives the synthesizer's events.
 */
public class InitConfig {

    private final String appId;
    private final String appKey;
    private final String secretKey;
    private final TtsMode ttsMode;
    /**
     * Keys are SpeechSynthesizer parameter names: MySyntherizer reads speed and pitch from it, and
     * AutoCheck reads the model-file paths. It may be null.
     */
    private final Map<String, String> params;
    private final UiMessageListener listener;

    public InitConfig(String appId, String appKey, String secretKey, TtsMode ttsMode,
                      Map<String, String> params, UiMessageListener listener) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.params = params;
        this.listener = listener;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public UiMessageListener getListener() {
        return listener;
    }
}
