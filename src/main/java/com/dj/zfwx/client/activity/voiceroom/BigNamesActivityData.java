/*
 * Holds one page of the teacher list reply: a top-level code and message, a ResultBean with paging
 * counters and the entry list, and one DataBean per teacher. Every field is private with plain
 * getters and setters and no logic, so unset ints stay 0 and unset references stay null.
 */
package com.dj.zfwx.client.activity.voiceroom;

import java.util.List;

/**
 * 名师页数据
 */

public class BigNamesActivityData {

    /**
     * code and message are kept as strings, and nothing in this class checks them.
     */
    private String code;
    private String message;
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
     * Nothing here ties the paging fields together; for example, totalCount 25 with pageSize 10
     * does not force totalPage to 3, so whatever fills them must keep them consistent.
     */
    public static class ResultBean {

        private int totalPage;
        private int page;
        private int totalCount;
        private int pageSize;
        /**
         * This is null until set. Any caller that hands it to BigNamesActivityAdapter must pass an
         * empty list instead of null, because the adapter reads size() directly.
         */
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public int getPage() {
            return page;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One teacher row; BigNamesActivityAdapter loads tchSmallPhoto as the row icon and shows
         * tchName, tchMajor, articleNum and fansNum.
         */
        public static class DataBean {

            private int teacherId;
            private String tchName;
            private String tchPhoto;
            private String tchSmallPhoto;
            private String tchNote;
            private String tchMajor;
            /**
             * The counts are Strings and go straight into TextView.setText; changing them to int
             * would switch to the resource-id overload and break the display.
             */
            private String fansNum;
            private String articleNum;
            /**
             * The list adapter treats 0 as not followed and any other value as followed.
             */
            private int isAttention;

            public int getTeacherId() {
                return teacherId;
            }

            public String getTchName() {
                return tchName;
            }

            public String getTchPhoto() {
                return tchPhoto;
            }

            public String getTchSmallPhoto() {
                return tchSmallPhoto;
            }

            public String getTchNote() {
                return tchNote;
            }

            public String getTchMajor() {
                return tchMajor;
            }

            public String getFansNum() {
                return fansNum;
            }

            public String getArticleNum() {
                return articleNum;
            }

            public int getIsAttention() {
                return isAttention;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setTchName(String tchName) {
                this.tchName = tchName;
            }

            public void setTchPhoto(String tchPhoto) {
                this.tchPhoto = tchPhoto;
            }

            public void setTchSmallPhoto(String tchSmallPhoto) {
                this.tchSmallPhoto = tchSmallPhoto;
            }

            public void setTchNote(String tchNote) {
                this.tchNote = tchNote;
            }

            public void setTchMajor(String tchMajor) {
                this.tchMajor = tchMajor;
            }

            public void setFansNum(String fansNum) {
                this.fansNum = fansNum;
            }

            public void setArticleNum(String articleNum) {
                this.articleNum = articleNum;
            }

            public void setIsAttention(int isAttention) {
                this.isAttention = isAttention;
            }
        }
    }
}
