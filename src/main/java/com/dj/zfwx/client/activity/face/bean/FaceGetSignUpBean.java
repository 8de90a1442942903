/*
 * Holds one reply with a code, a message and a result describing a single sign-up, all stored
 * through plain getters and setters with no checks, so unset strings read as null and numbers as
 * 0.
 */
package com.dj.zfwx.client.activity.face.bean;

public class FaceGetSignUpBean {

    private String code;
    private String message;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * accountId and signupId are ints and signupTime is a long; nothing here converts signupTime
     * to a date or to text, so formatting is left to the caller.
     */
    public static class ResultBean {

        private int accountId;
        private String mobile;
        private String realname;
        private int signupId;
        private long signupTime;
        /**
         * status is a bare int with no text twin in this class, unlike the entries elsewhere in
         * this package that carry statusStr.
         */
        private int status;
        private String unit;

        public int getAccountId() {
            return accountId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRealname() {
            return realname;
        }

        public int getSignupId() {
            return signupId;
        }

        public long getSignupTime() {
            return signupTime;
        }

        public int getStatus() {
            return status;
        }

        public String getUnit() {
            return unit;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setSignupId(int signupId) {
            this.signupId = signupId;
        }

        public void setSignupTime(long signupTime) {
            this.signupTime = signupTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
