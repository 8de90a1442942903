// Stand-in for the Baidu voice recognition SDK (not served by any registry): recognition settings.
package com.baidu.voicerecognition.android;

public class VoiceRecognitionConfig {
    public void setProp(int prop) {
    }

    public void setLanguage(String language) {
    }

    public void setSampleRate(int sampleRate) {
    }
}
