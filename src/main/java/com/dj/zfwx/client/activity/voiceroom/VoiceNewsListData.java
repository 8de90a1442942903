/*
 * Holds the parsed news-list response: a code and message, and a result with paging numbers and
 * one page of items. Each item is a DataBean describing one news entry with its counts, flags,
 * texts and times. The list screen reads result.data to append rows and result.totalPage to know
 * when to stop loading pages; the adapter reads each item's time, title, author, HTML summary and
 * collect count, and a card tap sends the item's id on. Every type here is plain fields with
 * getters and setters and no checks.
 */
package com.dj.zfwx.client.activity.voiceroom;

import java.util.List;

public class VoiceNewsListData {

    private String code;
    private String message;
    /**
     * getDataSucess calls getResult().getData() and getTotalPage() without a null check, so a
     * successful response must carry a result.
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
     * Paging block: numbers describing the returned page and the whole list, plus that page's
     * items.
     */
    public static class ResultBean {

        private int page;
        private int pageSize;
        private int totalCount;
        /**
         * Becomes endPage in the list screen; a next page is requested only while the current page
         * number is below it, so with totalPage 3 pages 2 and 3 are fetched after page 1.
         */
        private int totalPage;
        /**
         * Items of one page, appended in order to the screen's list; getDataSucess calls addAll on
         * it, so it must not be null.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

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

        public void setData(List<DataBean> data) {
            this.data = data;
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

        /**
         * One news entry, shown as one card row.
         */
        public static class DataBean {

            private int browse;
            private int categoryId;
            /**
             * Shown as the like count on the card.
             */
            private int collectNum;
            private int commentNum;
            private String content;
            /**
             * Kept as text, unlike updateTime which is a long; the adapter swaps a T for a space
             * and cuts it to 16 characters.
             */
            private String createTime;
            /**
             * Shown as the writer's name on the card.
             */
            private String creater;
            /**
             * Sent as the NEWS_ID extra when the card is tapped.
             */
            private int id;
            private String img;
            private int isDisplay;
            private int isPub;
            private int isTop;
            /**
             * HTML fragment rendered as the card's summary through Html.fromHtml.
             */
            private String noticeInfo;
            private int noticeStatus;
            private String noticeTag;
            private int orgId;
            private int orgType;
            /**
             * Shown as the card's headline.
             */
            private String title;
            private int tjOrder;
            private long updateTime;

            public int getBrowse() {
                return browse;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public int getCollectNum() {
                return collectNum;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreater() {
                return creater;
            }

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public int getIsDisplay() {
                return isDisplay;
            }

            public int getIsPub() {
                return isPub;
            }

            public int getIsTop() {
                return isTop;
            }

            public String getNoticeInfo() {
                return noticeInfo;
            }

            public int getNoticeStatus() {
                return noticeStatus;
            }

            public String getNoticeTag() {
                return noticeTag;
            }

            public int getOrgId() {
                return orgId;
            }

            public int getOrgType() {
                return orgType;
            }

            public String getTitle() {
                return title;
            }

            public int getTjOrder() {
                return tjOrder;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setBrowse(int browse) {
                this.browse = browse;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setCollectNum(int collectNum) {
                this.collectNum = collectNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setIsDisplay(int isDisplay) {
                this.isDisplay = isDisplay;
            }

            public void setIsPub(int isPub) {
                this.isPub = isPub;
            }

            public void setIsTop(int isTop) {
                this.isTop = isTop;
            }

            public void setNoticeInfo(String noticeInfo) {
                this.noticeInfo = noticeInfo;
            }

            public void setNoticeStatus(int noticeStatus) {
                this.noticeStatus = noticeStatus;
            }

            public void setNoticeTag(String noticeTag) {
                this.noticeTag = noticeTag;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            public void setOrgType(int orgType) {
                this.orgType = orgType;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTjOrder(int tjOrder) {
                this.tjOrder = tjOrder;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
