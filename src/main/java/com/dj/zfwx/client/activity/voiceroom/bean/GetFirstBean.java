package com.dj.zfwx.client.activity.voiceroom.bean;

/**
 * Reply of getFirst.json: result tells whether the lecture can still be grabbed.
 */
public class GetFirstBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
