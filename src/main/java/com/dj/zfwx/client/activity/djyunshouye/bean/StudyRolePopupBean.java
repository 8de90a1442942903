/*
 * Holds a code string and a ResultBean with popId, popUp and popUpTitle. The outer class has
 * getters and setters, but ResultBean has getters only, so nothing shown here writes its three
 * fields.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

public class StudyRolePopupBean {

    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }
    public ResultBean getResult() {
        return result;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private long popId;
        /**
         * A boxed Integer, so it can be null. Unboxing it, as in int p = getPopUp(), throws
         * NullPointerException when it is null.
         */
        private Integer popUp;
        private String popUpTitle;


        public long getPopId() {
            return popId;
        }

        public Integer getPopUp() {
            return popUp;
        }

        public String getpopUpTitle() {
            return popUpTitle;
        }

    }
}
