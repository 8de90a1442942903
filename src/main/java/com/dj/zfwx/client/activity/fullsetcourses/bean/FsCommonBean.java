package com.dj.zfwx.client.activity.fullsetcourses.bean;

/**
 * Plain answer; code "100" means success.
 */
public class FsCommonBean {

    private String code;

    public String getCode() {
        return code;
    }
}
