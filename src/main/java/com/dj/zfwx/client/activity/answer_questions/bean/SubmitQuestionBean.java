/*
 * Holds the reply sent when a session ends. The envelope wraps a ResultBean whose only content is
 * a list of FeedbackTypesBean entries, each with an int category id, a name and a checked flag.
 * feedbackTypes stays null until setFeedbackTypes runs, and getFeedbackTypes returns the stored
 * list itself.
 */
package com.dj.zfwx.client.activity.answer_questions.bean;

import java.util.List;

/**
 结束问答，提交本次得到的积分
 */
public class SubmitQuestionBean {

    /**
     * code : 0
     * message : ok
     * result : {"feedbackTypes":[{"isCheck":true,"qaCgId":0,"qaCgName":""}]}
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

    public static class ResultBean {
        private List<FeedbackTypesBean> feedbackTypes;

        public List<FeedbackTypesBean> getFeedbackTypes() {
            return feedbackTypes;
        }

        public void setFeedbackTypes(List<FeedbackTypesBean> feedbackTypes) {
            this.feedbackTypes = feedbackTypes;
        }

        /**
         * One feedback category. There is no toString, so printing it shows only the default
         * class-name-and-hash form.
         */
        public static class FeedbackTypesBean {
            /**
             * isCheck : true
             * qaCgId : 0
             * qaCgName :
             */

            private boolean isCheck;
            private int qaCgId;
            private String qaCgName;

            public int getQaCgId() {
                return qaCgId;
            }

            public String getQaCgName() {
                return qaCgName;
            }

            /**
             * The boolean field is named isCheck, so its getter is isCheck() and its setter is
             * setCheck. Because setCheck is public and the list is returned uncopied, toggling an
             * entry changes the state held in this result.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public void setQaCgId(int qaCgId) {
                this.qaCgId = qaCgId;
            }

            public void setQaCgName(String qaCgName) {
                this.qaCgName = qaCgName;
            }
        }
    }
}
