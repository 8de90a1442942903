/*
 * Holds a paged response with an envelope of code, message and version around a result with
 * amount, pageSize, totalPage and a list of entries. Each entry has orgName, photoUrl, realName,
 * an int tkphbId and numeric totals. Entries are built through a three-argument constructor, and
 * only orgName, photoUrl and realName can be changed afterwards.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class WeekPhbBean {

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

    public static class ResultBean {

        private int amount;
        private int pageSize;
        private int totalPage;
        /**
         * Unset paging ints read as 0, and data stays null until setData runs.
         */
        private List<DataBean> data;

        public int getAmount() {
            return amount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Only orgName, photoUrl and realName have both getters and setters. totaltklStr can be
         * read but is assigned only by the constructor.
         */
        public static class DataBean {

            private String orgName;
            private String photoUrl;
            private String realName;
            private int tkphbId;
            /**
             * totalks and totaltkl are doubles held beside the string field totaltklStr. Nothing
             * here formats one into the other.
             */
            private double totalks;
            private double totaltkl;
            private String totaltklStr;

            /**
             * The arguments run totaltklStr, photoUrl, realName. All three are Strings, so passing
             * them out of order still compiles. orgName stays null until setOrgName is called.
             */
            public DataBean(String totaltklStr, String photoUrl, String realName) {
                this.totaltklStr = totaltklStr;
                this.photoUrl = photoUrl;
                this.realName = realName;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getRealName() {
                return realName;
            }

            public String getTotaltklStr() {
                return totaltklStr;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

        }
    }
}
