package com.dj.zfwx.client.activity.fullsetcourses.bean;

/**
 * Answer of the calls that only report success: code "100" means done.
 */
public class FsResultBooleanCommonBean {

    private String code;

    public String getCode() {
        return code;
    }
}
