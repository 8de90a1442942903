/*
 * Wraps one user-profile result in the same code, message and result envelope as the other beans,
 * but with no paging or list. Each field is stored and returned unchanged through its getter and
 * setter.
 */
package com.dj.zfwx.client.activity.voiceroom.bean;

/**
 * code and message are Strings and result is null until set.
 */
public class UserInfoBean {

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
     * Static nested, so it can be created without an outer UserInfoBean instance.
     */
    public static class ResultBean {

        /**
         * The four counts are ints that start at 0, so a missing count reads as 0.
         */
        private int articNum;
        private int attentionNum;
        private int fansNum;
        private int messageNum;
        private String photoUrl;
        private String realName;
        /**
         * A double, so sums are approximate; 0.1 plus 0.2 gives 0.30000000000000004. The
         * underscore is part of the field name a by-name parser matches.
         */
        private double user_money;

        public int getArticNum() {
            return articNum;
        }

        public int getAttentionNum() {
            return attentionNum;
        }

        public int getFansNum() {
            return fansNum;
        }

        public int getMessageNum() {
            return messageNum;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getRealName() {
            return realName;
        }

        public double getUser_money() {
            return user_money;
        }

        public void setArticNum(int articNum) {
            this.articNum = articNum;
        }

        public void setAttentionNum(int attentionNum) {
            this.attentionNum = attentionNum;
        }

        public void setFansNum(int fansNum) {
            this.fansNum = fansNum;
        }

        public void setMessageNum(int messageNum) {
            this.messageNum = messageNum;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setUser_money(double user_money) {
            this.user_money = user_money;
        }
    }
}
