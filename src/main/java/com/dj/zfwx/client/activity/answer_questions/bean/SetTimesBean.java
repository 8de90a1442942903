/*
 * Holds one code string that can only be read through getCode; there is no setter.
 */
package com.dj.zfwx.client.activity.answer_questions.bean;

/**
 * 回复“下次再说”的结果，code 为 "100" 表示成功
 */
public class SetTimesBean {
    private String code;

    public String getCode() {
        return code;
    }
}
