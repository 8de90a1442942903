/*
 * Mutable data holder: an outer object with code, message and version strings plus a ResultBean
 * that carries two lists of channel entries, one of MyAppChannelBean and one of
 * RecommendAppChannelBean. Both entry types hold domain, name and checkStatus, but
 * MyAppChannelBean adds an isSelect flag, so the two lists are not interchangeable and moving an
 * entry from one to the other means building a new object. Nothing here checks or copies values:
 * each getter returns the stored reference, and both lists stay null until set.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.io.Serializable;
import java.util.List;

public class FindAppChannelBean {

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

    public static class ResultBean {
        /**
         * Both getters return these same list instances, so adding or removing entries through a
         * returned list changes the bean's own contents.
         */
        private List<MyAppChannelBean> myAppChannel;
        private List<RecommendAppChannelBean> recommendAppChannel;

        public List<MyAppChannelBean> getMyAppChannel() {
            return myAppChannel;
        }

        public List<RecommendAppChannelBean> getRecommendAppChannel() {
            return recommendAppChannel;
        }

        public void setMyAppChannel(List<MyAppChannelBean> myAppChannel) {
            this.myAppChannel = myAppChannel;
        }

        public void setRecommendAppChannel(List<RecommendAppChannelBean> recommendAppChannel) {
            this.recommendAppChannel = recommendAppChannel;
        }

        /**
         * Implements Serializable on its own even though the enclosing ResultBean does not; as a
         * static nested class it holds no reference to an outer instance, so that makes no
         * difference to it.
         */
        public static class RecommendAppChannelBean implements Serializable{

            private int checkStatus;
            private String domain;
            private String name;

            /**
             * This is the only constructor, so there is no no-arg constructor; checkStatus is not
             * a parameter and stays 0 until setCheckStatus is called.
             */
            public RecommendAppChannelBean(String domain, String name) {
                this.domain = domain;
                this.name = name;
            }

            public int getCheckStatus() {
                return checkStatus;
            }

            public String getDomain() {
                return domain;
            }

            public String getName() {
                return name;
            }

            public void setCheckStatus(int checkStatus) {
                this.checkStatus = checkStatus;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setName(String name) {
                this.name = name;
            }

            @Override
            public String toString() {
                return "RecommendAppChannelBean{" +
                        "checkStatus=" + checkStatus +
                        ", domain='" + domain + '\'' +
                        ", name='" + name + '\'' +
                        '}';
            }
        }

        public static class MyAppChannelBean implements Serializable{

            private int checkStatus;
            private String domain;
            private String name;
            /**
             * Starts false on every new entry; it is the one field this type has beyond
             * RecommendAppChannelBean, and it is included in toString.
             */
            private boolean isSelect = false;

            /**
             * As with RecommendAppChannelBean, domain and name are required at construction and
             * checkStatus stays 0.
             */
            public MyAppChannelBean(String domain, String name) {
                this.domain = domain;
                this.name = name;
            }

            public int getCheckStatus() {
                return checkStatus;
            }

            public String getDomain() {
                return domain;
            }

            public String getName() {
                return name;
            }

            public void setCheckStatus(int checkStatus) {
                this.checkStatus = checkStatus;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            @Override
            public String toString() {
                return "MyAppChannelBean{" +
                        "checkStatus=" + checkStatus +
                        ", domain='" + domain + '\'' +
                        ", name='" + name + '\'' +
                        ", isSelect=" + isSelect +
                        '}';
            }
        }
    }
}
