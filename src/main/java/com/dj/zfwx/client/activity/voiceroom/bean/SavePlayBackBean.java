package com.dj.zfwx.client.activity.voiceroom.bean;

/**
 * Reply of savePlayback.json; code "100" means the play position was saved.
 */
public class SavePlayBackBean {
    private String code;

    public String getCode() {
        return code;
    }
}
