/*
 * Read-only pair of a code string and a nested result with one message; both references stay null
 * unless populated from outside.
 */
package com.dj.zfwx.client.activity.face.bean;

/**
 * 保存报名资料的结果；code 不是 "100" 时 result.message 为提示语
 */
public class FaceSaveSignErrorBean {
    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
