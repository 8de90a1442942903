package com.dj.zfwx.client.activity.voiceroom.mixbaidu;

/**
 * Marks the screens whose main-thread Handler takes the speech (TTS) status messages.
 */
public interface MainHandlerConstant {
}
