/*
 * Wraps a reply whose result carries two strings, nextCourseId and yearFinish, inside the shared
 * code, message and version envelope. Both values are kept as strings, so any numeric or yes-or-no
 * meaning must be parsed by the caller, and each is null until set.
 */
package com.dj.zfwx.client.activity.answer_questions.bean;

public class CollectGemsBean {

    /**
     * code : 0
     * message : ok
     * result : {"nextCourseId":"","yearFinish":""}
     * version :
     */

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

    /**
     * Returns null until setResult runs, so callers need a null check before reading either
     * string.
     */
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
        /**
         * nextCourseId :
         * yearFinish :
         */

        private String nextCourseId;
        private String yearFinish;

        public String getNextCourseId() {
            return nextCourseId;
        }

        public String getYearFinish() {
            return yearFinish;
        }

        public void setNextCourseId(String nextCourseId) {
            this.nextCourseId = nextCourseId;
        }

        public void setYearFinish(String yearFinish) {
            this.yearFinish = yearFinish;
        }
    }
}
