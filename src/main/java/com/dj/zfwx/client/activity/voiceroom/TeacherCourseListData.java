/*
 * Plain data holder for a paged course list returned with a code and a message. The outer object
 * carries the status, ResultBean carries the paging counters and the row list, and each DataBean
 * holds one course row. Every member is a private field with a getter and a setter that stores or
 * returns the value as is, with no validation and no defaults beyond Java's zero and null.
 */
package com.dj.zfwx.client.activity.voiceroom;

import java.util.List;

public class TeacherCourseListData   {

    /**
     * Null until setResult is called, so callers must check it before reading paging data.
     */
    private ResultBean result;
    /**
     * The status code is kept as a String, so comparisons with it must be string comparisons, not
     * numeric ones.
     */
    private String code;
    private String message;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be created without an outer TeacherCourseListData instance.
     */
    public static class ResultBean {

        /**
         * page, pageSize, totalCount and totalPage are stored independently; nothing here checks
         * that totalPage agrees with totalCount and pageSize.
         */
        private int page;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Null until set. setData stores the caller's list reference and getData returns that same
         * reference, so changes made through either side are seen by both.
         */
        private List<DataBean> data;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One course row; all counters and prices default to 0 and all strings to null when not
         * set.
         */
        public static class DataBean {

            private String csImg;
            private int csCommentnum;
            /**
             * Stored as an int rather than a boolean, so any integer value is accepted.
             */
            private int isFirst;
            private int browse_num;
            private String csSummary;
            private String csName;
            private int payType;
            /**
             * Both prices are ints, so they cannot hold fractional amounts, and no relation
             * between the original and the discounted price is enforced.
             */
            private int csOriginalprice;
            private int courseId;
            private int csType;
            private int csLike;
            private String tchNames;
            private int csDiscountprice;
            private int csStudynum;

            public String getCsImg() {
                return csImg;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public int getCsCommentnum() {
                return csCommentnum;
            }

            public void setCsCommentnum(int csCommentnum) {
                this.csCommentnum = csCommentnum;
            }

            public int getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }

            public int getBrowse_num() {
                return browse_num;
            }

            public void setBrowse_num(int browse_num) {
                this.browse_num = browse_num;
            }

            public String getCsSummary() {
                return csSummary;
            }

            public void setCsSummary(String csSummary) {
                this.csSummary = csSummary;
            }

            public String getCsName() {
                return csName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public int getCsOriginalprice() {
                return csOriginalprice;
            }

            public void setCsOriginalprice(int csOriginalprice) {
                this.csOriginalprice = csOriginalprice;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getCsType() {
                return csType;
            }

            public void setCsType(int csType) {
                this.csType = csType;
            }

            public int getCsLike() {
                return csLike;
            }

            public void setCsLike(int csLike) {
                this.csLike = csLike;
            }

            public String getTchNames() {
                return tchNames;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }

            public int getCsDiscountprice() {
                return csDiscountprice;
            }

            public void setCsDiscountprice(int csDiscountprice) {
                this.csDiscountprice = csDiscountprice;
            }

            public int getCsStudynum() {
                return csStudynum;
            }

            public void setCsStudynum(int csStudynum) {
                this.csStudynum = csStudynum;
            }
        }
    }
}
