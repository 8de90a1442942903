/*
 * Holds one paged list response as mutable fields: a code and message pair, plus a result with
 * paging counters and a list of per-course records. Its fields and nesting match MyBoughtBean
 * field for field, but the two are separate types, so neither can be passed where the other is
 * expected. Every getter returns what its setter, or a parser filling fields by name, last stored.
 * Nothing is computed, validated or copied.
 */
package com.dj.zfwx.client.activity.voiceroom.bean;

import java.util.List;

/**
 * Changes to field names here must be made to MyBoughtBean separately if the two are meant to stay
 * in step.
 */
public class MyLisreasBean {

    /**
     * A String, so a status check against it compares text, not numbers.
     */
    private String code;
    private String message;
    /**
     * Null until set; callers need a null check before reaching into the page data.
     */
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be built on its own without a MyLisreasBean instance.
     */
    public static class ResultBean {

        /**
         * page, pageSize, totalCount and totalPage default to 0 and are never reconciled. For
         * example, totalCount 7 with pageSize 5 does not make totalPage 2 here.
         */
        private int page;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Null, not empty, when unset. The same list reference goes in through setData and out
         * through getData.
         */
        private List<DataBean> data;

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One record of the page; static so a reflective parser can create it directly.
         */
        public static class DataBean {

            private int courseId;
            /**
             * A long, while onloadTime beside it is a String, so the two times arrive in different
             * forms.
             */
            private long csAddtime;
            private String csAdvertising;
            private String csImg;
            private String csImgRectangle;
            private String csImgSquare;
            private String csName;
            /**
             * These int fields carry no range check and default to 0, so an absent value reads the
             * same as a stored 0.
             */
            private int isFirst;
            private int isRead;
            private String onloadTime;
            private int payType;

            public int getCourseId() {
                return courseId;
            }

            public long getCsAddtime() {
                return csAddtime;
            }

            public String getCsAdvertising() {
                return csAdvertising;
            }

            public String getCsImg() {
                return csImg;
            }

            public String getCsImgRectangle() {
                return csImgRectangle;
            }

            public String getCsImgSquare() {
                return csImgSquare;
            }

            public String getCsName() {
                return csName;
            }

            public int getIsFirst() {
                return isFirst;
            }

            public int getIsRead() {
                return isRead;
            }

            public String getOnloadTime() {
                return onloadTime;
            }

            public int getPayType() {
                return payType;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCsAddtime(long csAddtime) {
                this.csAddtime = csAddtime;
            }

            public void setCsAdvertising(String csAdvertising) {
                this.csAdvertising = csAdvertising;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public void setCsImgRectangle(String csImgRectangle) {
                this.csImgRectangle = csImgRectangle;
            }

            public void setCsImgSquare(String csImgSquare) {
                this.csImgSquare = csImgSquare;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public void setOnloadTime(String onloadTime) {
                this.onloadTime = onloadTime;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }
        }
    }
}
