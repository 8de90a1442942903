/*
 * Holds one paged list response as plain mutable fields: a code and message pair, plus a result
 * carrying paging counters and a list of per-course records. The three nested levels, MyBoughtBean
 * to ResultBean to DataBean, are the shape Gson's default field-name mapping would fill when
 * AbstractUiCallBack parses into this type. No method checks or derives anything, so each getter
 * returns exactly what the matching setter or parser last stored.
 */
package com.dj.zfwx.client.activity.voiceroom.bean;

import java.util.List;

/**
 * MyLisreasBean declares the same fields and nesting as a separate class, so a field added here is
 * not added there.
 */
public class MyBoughtBean {

    /**
     * Kept as a String, so comparisons against it are text comparisons; "0" and "00" are different
     * values.
     */
    private String code;
    private String message;
    /**
     * Null until set, so reading getResult().getData() needs a null check at both steps.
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
     * Static, so it can be created without an outer MyBoughtBean instance, which a reflective
     * parser needs.
     */
    public static class ResultBean {

        /**
         * The four paging counters are stored independently and all start at 0. Nothing here
         * derives totalPage from totalCount and pageSize, so totalCount 25 with pageSize 10 sits
         * beside whatever totalPage was stored.
         */
        private int page;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Null when never set, not an empty list; getData and setData pass the same list reference
         * through without copying it.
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
         * Static for the same reason as ResultBean. Each instance is one record in data.
         */
        public static class DataBean {

            private int courseId;
            /**
             * A long, while onloadTime is a String; neither is converted into the other here.
             */
            private long csAddtime;
            private String csAdvertising;
            private String csImg;
            private String csImgRectangle;
            private String csImgSquare;
            private String csName;
            /**
             * isFirst, isRead and payType are raw ints with no checked range. Unset they stay 0,
             * which cannot be told apart from a stored 0.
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
