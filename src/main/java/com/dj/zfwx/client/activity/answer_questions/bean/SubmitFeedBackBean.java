/*
 * Same shape as above: a single code string with a getter and no setter.
 */
package com.dj.zfwx.client.activity.answer_questions.bean;

/**
 * 提交题目反馈的结果，code 为 "100" 表示成功
 */
public class SubmitFeedBackBean {
    private String code;

    public String getCode() {
        return code;
    }
}
