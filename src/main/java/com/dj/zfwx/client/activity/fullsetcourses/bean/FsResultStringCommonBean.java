package com.dj.zfwx.client.activity.fullsetcourses.bean;

/**
 * Answer carrying one text result; code "100" means success.
 */
public class FsResultStringCommonBean {

    private String code;
    private String result;

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
