// Stand-in for the iFlytek MSC cloud speech SDK (not served by any registry): a recognition result.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String result;

    public RecognizerResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
