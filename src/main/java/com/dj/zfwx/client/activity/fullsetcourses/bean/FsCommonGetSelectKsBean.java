package com.dj.zfwx.client.activity.fullsetcourses.bean;

/**
 * Answer of the selected-exam query: result is the text shown for the chosen exam.
 */
public class FsCommonGetSelectKsBean {

    private String code;
    private String result;

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
