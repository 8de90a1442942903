/*
 * Wraps Android's TextToSpeech so callers can speak, pause, resume and stop text while progress
 * reaches the UiMessageListener. The engine binds asynchronously: until onInit reports success,
 * speak only records the text in pendingText. onInit then applies the configured parameters and
 * speaks that text. currentText remembers the last text for resume, and stop clears it. If
 * initialisation fails, ready stays false and calls only record state and return 0.
 */
package com.dj.zfwx.client.activity.voiceroom.mixbaidu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/**
 * Speech synthesizer of the reading screens. Text is spoken by the device's speech engine; its
 * progress goes to the InitConfig's UiMessageListener. The speed and pitch parameters use the
 * SpeechSynthesizer scale (0-15, 5 = normal). Methods return 0 on success, else -1.
 */
public class MySyntherizer {

    protected final InitConfig initConfig;
    protected final Handler mainHandler;
    private TextToSpeech tts;
    private boolean ready;
    private String pendingText;
    private String currentText;
    /**
     * Used as the utterance id; each speak call takes the current value and then increments it, so
     * the listener sees ids 0, 1, 2 and so on.
     */
    private int utteranceId;

    public MySyntherizer(Context context, InitConfig initConfig, Handler mainHandler) {
        this.initConfig = initConfig;
        this.mainHandler = mainHandler;
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than SUCCESS leaves ready false, so held text is never spoken.
                ready = status == TextToSpeech.SUCCESS;
                if (!ready) {
                    return;
                }
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String id) {
                        // The device engine reports no separate synthesis phase, so each progress
                        // callback raises both the synthesis and the playback event.
                        listener().onSynthesizeStart(id);
                        listener().onSpeechStart(id);
                    }

                    @Override
                    public void onDone(String id) {
                        listener().onSynthesizeFinish(id);
                        listener().onSpeechFinish(id);
                    }

                    @Override
                    public void onError(String id) {
                        listener().onError(id, "speak failed");
                    }
                });
                // Parameters can only be applied once the engine is bound, so the configured ones
                // are applied here.
                setParams(MySyntherizer.this.initConfig.getParams());
                if (pendingText != null) {
                    speak(pendingText);
                }
            }
        });
    }

    private UiMessageListener listener() {
        return initConfig.getListener();
    }

    public int speak(String text) {
        currentText = text;
        if (!ready) {
            pendingText = text;
            return 0;
        }
        pendingText = null;
        // QUEUE_FLUSH drops whatever is still being spoken, so a new call replaces the current
        // utterance instead of queueing after it.
        int r = tts.speak(text, TextToSpeech.QUEUE_FLUSH, new Bundle(), String.valueOf(utteranceId++));
        return r == TextToSpeech.SUCCESS ? 0 : -1;
    }

    public int pause() {
        // Clearing pendingText stops a pause made before the engine is ready from speaking the
        // held text later; currentText is kept so resume can start it again.
        pendingText = null;
        return ready ? tts.stop() : 0;
    }

    /** The engine cannot resume mid-sentence, so the paused text is spoken again from its start. */
    public int resume() {
        return currentText == null ? 0 : speak(currentText);
    }

    public int stop() {
        pendingText = null;
        currentText = null;
        return ready ? tts.stop() : 0;
    }

    public void setParams(Map<String, String> params) {
        if (!ready || params == null) {
            return;
        }
        String speed = params.get(SpeechSynthesizer.PARAM_SPEED);
        String pitch = params.get(SpeechSynthesizer.PARAM_PITCH);
        try {
            // Dividing by 5 maps the 0-15 scale onto TextToSpeech multipliers: 5 gives 1.0
            // (normal) and 15 gives 3.0. A non-numeric speed throws before pitch is read, so pitch
            // is then left unchanged too.
            if (speed != null) tts.setSpeechRate(Integer.parseInt(speed) / 5f);
            if (pitch != null) tts.setPitch(Integer.parseInt(pitch) / 5f);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /** The device engine uses no offline model files, so there is nothing to load. */
    public int loadModel(String modelFilename, String textFilename) {
        return 0;
    }
}
