package com.dj.zfwx.client.activity.voiceroom.mixbaidu;

import android.os.Handler;
import android.os.Message;

import de.greenrobot.event.EventBus;

/**
 * Receives the synthesizer's events. Each event is posted on the event bus under its name
 * ("onSynthesizeStart", "onSynthesizeFinish", "onSpeechStart", "onSpeechFinish", "onError"),
 * which the reading screens handle in onEventMainThread(String); a log line goes to the screen's
 * main handler as message 0.
 */
public class UiMessageListener {

    private final Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    public void onSynthesizeStart(String utteranceId) {
        send("onSynthesizeStart", "准备开始合成,序列号:" + utteranceId);
    }

    public void onSynthesizeFinish(String utteranceId) {
        send("onSynthesizeFinish", "合成结束回调, 序列号:" + utteranceId);
    }

    public void onSpeechStart(String utteranceId) {
        send("onSpeechStart", "播放开始回调, 序列号:" + utteranceId);
    }

    public void onSpeechFinish(String utteranceId) {
        send("onSpeechFinish", "播放结束回调, 序列号:" + utteranceId);
    }

    public void onError(String utteranceId, String error) {
        send("onError", "错误发生：" + error + "，序列号:" + utteranceId);
    }

    private void send(String event, String log) {
        EventBus.getDefault().post(event);
        if (mainHandler != null) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = log;
            mainHandler.sendMessage(msg);
        }
    }
}
