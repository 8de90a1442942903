package com.dj.zfwx.client.activity.djyunshouye.bean;

/**
 * 提交合作表单的结果：code "100" 且 result 为 "保存成功" 时表示成功
 */
public class FormCommitSuccessBean {
    private String code;
    private String result;

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
