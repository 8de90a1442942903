package com.dj.zfwx.client.activity.voiceroom.bean;

/**
 * Reply of attention.json (follow or unfollow a teacher).
 */
public class AttentionsBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
