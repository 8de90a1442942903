/*
 * Holds a reply's code and its list of explanation lines; with no setters, both stay null until
 * something fills them.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

import java.util.List;

/**
 * 会员说明文字（有效期、抵扣券、会员费各一条）
 */
public class ImportExplainBean {
    private String code;
    private List<String> result;

    public String getCode() {
        return code;
    }

    public List<String> getResult() {
        return result;
    }
}
