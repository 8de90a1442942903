/*
 * Holds a parsed response to a balance check: code, message and version, plus a result with the
 * needed, short and remaining amounts as doubles and two fields, domain and userName, that have no
 * getters.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class BuyFullSetVerifyUserAmountBean {

    /**
     * code : success
     * message : 返回成功
     * version : v1
     */

    private ResultBean result;
    private String code;
    private String message;
    private String version;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Exposes only getters for the three amounts. No setters exist, so no code here writes them
     * after construction.
     */
    public static class ResultBean {

        /**
         * Primitive doubles read 0.0 when absent, so a missing amount cannot be told apart from a
         * real zero.
         */
        private double needAmount;
        private double shortAmount;
        private int domain;
        private String userName;
        private double remainAmount;

        public double getNeedAmount() {
            return needAmount;
        }

        public double getShortAmount() {
            return shortAmount;
        }

        public double getRemainAmount() {
            return remainAmount;
        }
    }
}
