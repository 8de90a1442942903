/*
 * Holds a status code, message and version plus a ResultBean with like, comment and student counts
 * and a like status. Every method only reads or writes one field.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class FullsetDetailDataBean {

    private String code;
    private String message;
    private String version;
    /**
     * result starts null and stays null until setResult is called, so callers must check it before
     * reading the counts.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Each count exists as an int and as a string: likeNum and likeNumStr, commentNum and
         * commentNumStr, stuNum and stuNumStr. They are separate fields, so updating the int does
         * not change its string partner.
         */
        private int likeNum;
        private int commentNum;
        private String commentNumStr;
        private String likeNumStr;
        private int stuNum;
        private String stuNumStr;
        /**
         * likeStatus is a string, not a boolean, so checks on it are string comparisons, and null
         * means never set.
         */
        private String likeStatus;

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String getCommentNumStr() {
            return commentNumStr;
        }

        public void setCommentNumStr(String commentNumStr) {
            this.commentNumStr = commentNumStr;
        }

        public String getLikeNumStr() {
            return likeNumStr;
        }

        public void setLikeNumStr(String likeNumStr) {
            this.likeNumStr = likeNumStr;
        }

        public int getStuNum() {
            return stuNum;
        }

        public void setStuNum(int stuNum) {
            this.stuNum = stuNum;
        }

        public String getStuNumStr() {
            return stuNumStr;
        }

        public void setStuNumStr(String stuNumStr) {
            this.stuNumStr = stuNumStr;
        }

        public String getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(String likeStatus) {
            this.likeStatus = likeStatus;
        }
    }
}
