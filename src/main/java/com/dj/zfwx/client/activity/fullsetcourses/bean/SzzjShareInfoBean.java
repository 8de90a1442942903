/*
 * Holds a response envelope of code, message and version around a nested result that carries a
 * title, description, thumbnail address and two page addresses. The outer object only stores
 * values. Callers read getResult() and should check it for null, because nothing here creates a
 * ResultBean.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class SzzjShareInfoBean {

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
     * Share content for the result. wappageUrl and webpageUrl are separate fields that are stored
     * and returned independently, so setting one never fills the other.
     */
    public static class ResultBean {

        private String description;
        private String thumbImageUrl;
        private String title;
        private String wappageUrl;
        private String webpageUrl;

        public String getDescription() {
            return description;
        }

        public String getThumbImageUrl() {
            return thumbImageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getWappageUrl() {
            return wappageUrl;
        }

        public String getWebpageUrl() {
            return webpageUrl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setThumbImageUrl(String thumbImageUrl) {
            this.thumbImageUrl = thumbImageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWappageUrl(String wappageUrl) {
            this.wappageUrl = wappageUrl;
        }

        public void setWebpageUrl(String webpageUrl) {
            this.webpageUrl = webpageUrl;
        }

        @Override
        public String toString() {
            // Builds a readable dump of all five fields in declaration order. A null field prints
            // as the text null, for example title='null', because string concatenation converts
            // null that way.
            return "ResultBean{" +
                    "description='" + description + '\'' +
                    ", thumbImageUrl='" + thumbImageUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", wappageUrl='" + wappageUrl + '\'' +
                    ", webpageUrl='" + webpageUrl + '\'' +
                    '}';
        }
    }
}
