/*
 * Holds the reply after each submitted answer. The envelope wraps a ResultBean with a correct
 * flag, a continuousCorrectCount, the correct answer, an option string, and text fields such as
 * knowledge point, legal basis, source, original text, a photo URL and two names. The bean only
 * stores these values and decides nothing about correctness itself. It has no toString and is not
 * Serializable.
 */
package com.dj.zfwx.client.activity.answer_questions.bean;

/**
 * 每次提交后判断答题正确与否
 */

public class SubmitEveryTimeBean {

    /**
     * code : 0
     * message : ok
     * result : {"continuousCorrectCount":0,"correct":false,"correctAnswer":"","csName":"","knowledgePoint":"","legalBasis":"","optionStr":"","originalText":"","photoUrl":"","realName":"","source":"","isQaChoose":true}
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
     * All text fields are null until set, so each needs a null check before display.
     */
    public static class ResultBean {
        /**
         * continuousCorrectCount : 0
         * correct : false
         * correctAnswer :
         * csName :
         * knowledgePoint :
         * legalBasis :
         * optionStr :
         * originalText :
         * photoUrl :
         * realName :
         * source :
         * isQaChoose : true
         */

        private int continuousCorrectCount;
        /**
         * correct and continuousCorrectCount are primitives, so a result whose setters never ran
         * reads false and 0.
         */
        private boolean correct;
        private String correctAnswer;
        private String csName;
        private String knowledgePoint;
        private String legalBasis;
        private String optionStr;
        private String originalText;
        private String photoUrl;
        private String realName;
        private String source;
        /**
         * The field is named isQaChoose and its getter keeps that name as isQaChoose(), while the
         * setter drops the prefix as setQaChoose. Under JavaBeans naming, this pair is seen as a
         * property called qaChoose.
         */
        private boolean isQaChoose;

        public int getContinuousCorrectCount() {
            return continuousCorrectCount;
        }

        public boolean isCorrect() {
            return correct;
        }

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public String getCsName() {
            return csName;
        }

        public String getKnowledgePoint() {
            return knowledgePoint;
        }

        public String getLegalBasis() {
            return legalBasis;
        }

        public String getOptionStr() {
            return optionStr;
        }

        public String getOriginalText() {
            return originalText;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getRealName() {
            return realName;
        }

        public String getSource() {
            return source;
        }

        public boolean isQaChoose() {
            return isQaChoose;
        }

        public void setContinuousCorrectCount(int continuousCorrectCount) {
            this.continuousCorrectCount = continuousCorrectCount;
        }

        public void setCorrect(boolean correct) {
            this.correct = correct;
        }

        public void setCorrectAnswer(String correctAnswer) {
            this.correctAnswer = correctAnswer;
        }

        public void setCsName(String csName) {
            this.csName = csName;
        }

        public void setKnowledgePoint(String knowledgePoint) {
            this.knowledgePoint = knowledgePoint;
        }

        public void setLegalBasis(String legalBasis) {
            this.legalBasis = legalBasis;
        }

        public void setOptionStr(String optionStr) {
            this.optionStr = optionStr;
        }

        public void setOriginalText(String originalText) {
            this.originalText = originalText;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setQaChoose(boolean qaChoose) {
            isQaChoose = qaChoose;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
