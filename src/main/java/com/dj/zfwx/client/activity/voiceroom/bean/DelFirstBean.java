package com.dj.zfwx.client.activity.voiceroom.bean;

/**
 * Reply of delFirst.json; code "100" means the grab was cancelled.
 */
public class DelFirstBean {
    private String code;

    public String getCode() {
        return code;
    }
}
