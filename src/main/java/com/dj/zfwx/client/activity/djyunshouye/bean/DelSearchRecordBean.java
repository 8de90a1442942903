package com.dj.zfwx.client.activity.djyunshouye.bean;

/**
 * A reply read only for its code ("100" = success).
 */
public class DelSearchRecordBean {
    private String code;

    public String getCode() {
        return code;
    }
}
