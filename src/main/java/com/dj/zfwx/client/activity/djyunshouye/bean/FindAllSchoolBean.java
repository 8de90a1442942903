/*
 * Plain data holder for a reply of code, message and version strings with a list of ResultBean
 * entries, each holding a domain, an image URL string and a name.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

import java.util.List;

public class FindAllSchoolBean {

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

    /**
     * Declaring a constructor removes the implicit no-argument one, so code cannot build an entry
     * with new ResultBean().
     */
    public static class ResultBean {

        private String domain;
        private String imgurl;
        private String name;

        /**
         * Arguments go in the order domain, imgurl, name; swapping two of the strings still
         * compiles but stores them in the wrong fields.
         */
        public ResultBean(String domain, String imgurl, String name) {
            this.domain = domain;
            this.imgurl = imgurl;
            this.name = name;
        }

        public String getDomain() {
            return domain;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getName() {
            return name;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
