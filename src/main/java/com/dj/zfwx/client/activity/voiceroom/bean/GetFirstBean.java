package com.dj.zfwx.client.activity.voiceroom.bean;

/**
 * Reply of getFirst.json: result tells whether the lecture can still be grabbed.
 */
public class GetFirstBean {
    private String code;
    private boolean result;

    public String getCode() {
        return code;
    }

    public boolean isResult() {
        return result;
    }
}
