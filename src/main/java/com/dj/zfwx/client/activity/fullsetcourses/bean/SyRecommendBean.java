/*
 * Holds a record of code, message, version and a ResultBean with a keyword string and an Integer
 * unionType. Both classes have getters, setters and a toString, and the outer toString embeds the
 * result's text inside its own.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class SyRecommendBean {

    private String code;
    private String message;
    /**
     * Null until setResult runs. toString still works while it is null and prints result=null.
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

    /**
     * Null strings appear quoted while a null result appears bare. With code "x", message null, no
     * result and version "y" it returns SyRecommendBean{code='x', message='null', result=null,
     * version='y'}.
     */
    @Override
    public String toString() {
        return "SyRecommendBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", result=" + result +
                ", version='" + version + '\'' +
                '}';
    }

    public static class ResultBean {

        private String keyWord;
        /**
         * An Integer, so it can be null. Unboxing a null value into an int throws
         * NullPointerException.
         */
        private Integer unionType;

        public String getKeyWord() {
            return keyWord;
        }

        public Integer getUnionType() {
            return unionType;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public void setUnionType(Integer unionType) {
            this.unionType = unionType;
        }

        /**
         * With keyWord "law" and unionType null it returns ResultBean{keyWord='law',
         * unionType=null}.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "keyWord='" + keyWord + '\'' +
                    ", unionType=" + unionType +
                    '}';
        }
    }
}
