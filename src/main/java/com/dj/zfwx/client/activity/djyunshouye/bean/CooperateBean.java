/*
 * Plain data holder for a reply made of code, message and version strings plus a list of
 * ResultBean entries, each pairing a fullname with an integer orgId. Fields are only read and
 * written through their getters and setters, with no checks or conversion.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

import java.util.List;

public class CooperateBean {

    private String code;
    private String message;
    private String version;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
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

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public static class ResultBean {

        private String fullname;
        /**
         * orgId is a primitive, so an entry that never gets one reads 0.
         */
        private int orgId;

        public String getFullname() {
            return fullname;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }
    }
}
