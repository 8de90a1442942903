/*
 * Holds code, message and version strings plus a ResultBean with appDevice, desc, forceStatus,
 * title and a second version field that is separate from the outer one.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class ForceUpdateVersionBean {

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

    public String getVersion() {
        return version;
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

    public void setVersion(String version) {
        this.version = version;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private int appDevice;
        private String desc;
        /**
         * Boxed Integer, so getForceStatus returns null when it was never set, and unboxing that
         * result into an int throws NullPointerException; setForceStatus takes an int, so it never
         * stores null.
         */
        private Integer forceStatus;
        /**
         * title has a getter but no setter here, so it reads as null unless it is assigned without
         * a setter.
         */
        private String title;
        private String version;

        public int getAppDevice() {
            return appDevice;
        }

        public String getDesc() {
            return desc;
        }

        public Integer getForceStatus() {
            return forceStatus;
        }

        public String getTitle() {
            return title;
        }

        public String getVersion() {
            return version;
        }

        public void setAppDevice(int appDevice) {
            this.appDevice = appDevice;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setForceStatus(int forceStatus) {
            this.forceStatus = forceStatus;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
