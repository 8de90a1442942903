/*
 * Holds code, message and version strings with a single Integer result.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class FsCommonResultIntBean {

    private String code;
    private String message;
    private String version;
    /**
     * Boxed, so getResult returns null until setResult is called; setResult takes an int and so
     * can never store null, and unboxing a null result throws NullPointerException.
     */
    private Integer result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }

    public Integer getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
