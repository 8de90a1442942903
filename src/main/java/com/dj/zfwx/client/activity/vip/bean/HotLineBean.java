/*
 * Holds a reply made of code, message and version strings plus a nested result carrying one
 * hotline string, with only getters and setters.
 */
package com.dj.zfwx.client.activity.vip.bean;

public class HotLineBean {

    private String code;
    private String message;
    private String version;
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
     * Nested result; getResult returns null until setResult is called, so reading the hotline
     * needs a result set first.
     */
    public static class ResultBean {

        private String hotline;

        public String getHotline() {
            return hotline;
        }

        public void setHotline(String hotline) {
            this.hotline = hotline;
        }
    }
}
