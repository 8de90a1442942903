/*
 * Holds a record of code, message, version and a ResultBean that pairs an image path string with a
 * note string. Each field has a setter and a getter that store and return the value unchanged.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class PayXzJymportantNoteBean {

    private String code;
    private String message;
    /**
     * Null until setResult runs, so calling getResult().getNote() on a fresh instance throws
     * NullPointerException. Both inner strings also read null until set.
     */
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

        private String imgPath;
        private String note;

        public String getImgPath() {
            return imgPath;
        }

        public String getNote() {
            return note;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
