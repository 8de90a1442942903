/*
 * Models a paged list response: a status code and message wrap a result that carries paging
 * counters and a list of course entries. VoiceMainActivity recognises this type with instanceof in
 * getDataSucess, appends getResult().getData() to its own list and treats an empty data list as
 * the end of paging. Because that path reads result and data without checks, both must be filled
 * in whenever an instance reaches the activity.
 */
package com.dj.zfwx.client.activity.voiceroom;

import java.util.List;

/**
 * Plain holder with no logic: each getter returns exactly what the matching setter last stored,
 * and all fields start as null or zero.
 */
public class VoiceListData {

    private String code;
    private String message;
    /**
     * The activity reads the course list only through this object, never from code or message.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * One page of results; the list of entries travels together with the numbers that describe the
     * paging.
     */
    public static class ResultBean {

        /**
         * None of the four counters below is read by VoiceMainActivity, which tracks the next page
         * number itself in startIndex.
         */
        private int page;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Holds only the entries of this page; the activity adds them to its accumulated list, and
         * an empty list stops further requests.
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
         * One course entry; the activity reads only courseId from it, while the rest of the fields
         * are passed on to the adapter with the entry.
         */
        public static class DataBean {

            /**
             * The activity sends this as a string extra, built by concatenating it with an empty
             * string, when an entry is clicked.
             */
            private int courseId;
            /**
             * Kept as a long, unlike onloadTime, which is kept as text.
             */
            private long csAddtime;
            private String csAdvertising;
            private String csImg;
            private String csImgRectangle;
            private String csImgSquare;
            private String csName;
            /**
             * These int fields are stored as given, with no mapping to booleans or enums, so any
             * value they hold passes through unchanged.
             */
            private int isFirst;
            private int isRead;
            private String onloadTime;
            private int payType;

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public long getCsAddtime() {
                return csAddtime;
            }

            public void setCsAddtime(long csAddtime) {
                this.csAddtime = csAddtime;
            }

            public String getCsAdvertising() {
                return csAdvertising;
            }

            public void setCsAdvertising(String csAdvertising) {
                this.csAdvertising = csAdvertising;
            }

            public String getCsImg() {
                return csImg;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public String getCsImgRectangle() {
                return csImgRectangle;
            }

            public void setCsImgRectangle(String csImgRectangle) {
                this.csImgRectangle = csImgRectangle;
            }

            public String getCsImgSquare() {
                return csImgSquare;
            }

            public void setCsImgSquare(String csImgSquare) {
                this.csImgSquare = csImgSquare;
            }

            public String getCsName() {
                return csName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public int getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public String getOnloadTime() {
                return onloadTime;
            }

            public void setOnloadTime(String onloadTime) {
                this.onloadTime = onloadTime;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }
        }
    }
}
