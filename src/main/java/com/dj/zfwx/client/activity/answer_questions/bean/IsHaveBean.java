/*
 * Carries a reply with two flags, canReview and hasPassed, inside the code, message and version
 * envelope. The same pair also sits in AnswerHomeDataBean.ResultBean, but the two are separate
 * types that share no code.
 */
package com.dj.zfwx.client.activity.answer_questions.bean;

/**
 * 判断是否有可参与的题库
 */

public class IsHaveBean {

    /**
     * code : 0
     * message : ok
     * result : {"canReview":false,"hasPassed":false}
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
     * Both flags are primitive booleans, so an unset flag reads false and cannot be told apart
     * from a false that was actually set.
     */
    public static class ResultBean {
        /**
         * canReview : false
         * hasPassed : false
         */

        private boolean canReview;
        private boolean hasPassed;

        public boolean isCanReview() {
            return canReview;
        }

        public boolean isHasPassed() {
            return hasPassed;
        }

        public void setCanReview(boolean canReview) {
            this.canReview = canReview;
        }

        public void setHasPassed(boolean hasPassed) {
            this.hasPassed = hasPassed;
        }
    }
}
