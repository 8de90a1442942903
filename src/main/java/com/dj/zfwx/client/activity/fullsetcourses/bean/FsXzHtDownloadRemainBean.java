/*
 * Holds a response with a code, a message and a version beside a ResultBean made of two flags,
 * isVip and isDown, and an int remain. Values are only stored and returned; nothing here checks
 * that remain is non-negative or ties it to either flag.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class FsXzHtDownloadRemainBean {

    private String code;
    private String message;
    private ResultBean result;
    private String version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getVersion() {
        return version;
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

    public void setVersion(String version) {
        this.version = version;
    }

    public static class ResultBean {

        private boolean isVip;
        private int remain;
        private boolean isDown;

        /**
         * The flags are read through isIsVip and isIsDown and written through setIsVip and
         * setIsDown; a new ResultBean reads false for both and 0 for remain.
         */
        public boolean isIsVip() {
            return isVip;
        }

        public int getRemain() {
            return remain;
        }

        public boolean isIsDown() {
            return isDown;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        public void setIsDown(boolean isDown) {
            this.isDown = isDown;
        }
    }
}
