// Stand-in for the iFlytek MSC cloud speech SDK (not served by any registry): a speech error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech service unavailable (" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
