/*
 * Holds the reply to a start request: the same code, message and version envelope wraps a
 * ResultBean with a long answerSheetId and a long beginTime. Unlike AnswerHomeDataBean, it is not
 * Serializable and has no toString, so Java serialization rejects it and printing it shows only
 * the default class-name-and-hash form.
 */
package com.dj.zfwx.client.activity.answer_questions.bean;

/**
 * 再一次请求问题
 */

public class AnswerStartBean {

    /**
     * code : 0
     * message : ok
     * result : {"answerSheetId":0,"beginTime":0}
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

    /**
     * Both fields are primitive longs, so a result whose setters never ran reports 0 for each
     * rather than null.
     */
    public static class ResultBean {
        /**
         * answerSheetId : 0
         * beginTime : 0
         */

        private long answerSheetId;
        private long beginTime;

        public long getAnswerSheetId() {
            return answerSheetId;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setAnswerSheetId(long answerSheetId) {
            this.answerSheetId = answerSheetId;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }
    }
}
