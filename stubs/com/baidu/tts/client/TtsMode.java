// Stand-in for the Baidu TTS SDK (not served by any registry): engine modes.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
