/*
 * Holds the result of the teacher-detail request. The detail presenter passes this class to
 * VoiceNetUtil.getNetResult as the result type, and the adapter's header row reads its ResultBean.
 * code and message sit beside the result; the view receives the whole object through
 * getDataSucess.
 */
package com.dj.zfwx.client.activity.voiceroom;

/**
 * 明师详情的top数据
 */
public class BigNamesDetailData {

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
     * Teacher profile fields. The adapter renders tchNote as HTML and puts articleNum into a
     * sentence as is.
     */
    public static class ResultBean {

        private String tchName;
        private String tchPhoto;
        private int teacherId;
        /**
         * HTML text; the adapter passes it to Html.fromHtml, so a null note reaches that call
         * unchanged.
         */
        private String tchNote;
        private String tchMajor;
        private int isAttention;
        /**
         * Kept as a String rather than a number, so it is concatenated into the header text
         * exactly as received, with no numeric formatting.
         */
        private String articleNum;
        private String fansNum;

        public String getTchName() {
            return tchName;
        }

        public String getTchPhoto() {
            return tchPhoto;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public String getTchNote() {
            return tchNote;
        }

        public String getTchMajor() {
            return tchMajor;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public String getArticleNum() {
            return articleNum;
        }

        public String getFansNum() {
            return fansNum;
        }

        public void setTchName(String tchName) {
            this.tchName = tchName;
        }

        public void setTchPhoto(String tchPhoto) {
            this.tchPhoto = tchPhoto;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public void setTchNote(String tchNote) {
            this.tchNote = tchNote;
        }

        public void setTchMajor(String tchMajor) {
            this.tchMajor = tchMajor;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public void setArticleNum(String articleNum) {
            this.articleNum = articleNum;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }
    }
}
