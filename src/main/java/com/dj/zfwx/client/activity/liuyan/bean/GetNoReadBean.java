package com.dj.zfwx.client.activity.liuyan.bean;

/**
 * Reply with a code and one number as result, e.g. the like count after a like or unlike.
 */
public class GetNoReadBean {

    private String code;
    private int result;

    public String getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }
}
