/*
 * Holds one page of comments: four paging counters and a list of DataBean entries, each with a
 * comment's ids, author and target names and photos, text, times and like state. Every member is a
 * plain getter or setter with no validation or derivation, so callers must keep the values
 * consistent themselves. Unset ints read as 0 and unset references read as null.
 */
package com.dj.zfwx.client.activity.voiceroom;

import java.util.List;

public class VoiceCommentData {

    /**
     * The paging counters are stored independently. totalPage is never computed from totalCount
     * and pageSize here, so a caller that changes one must update the others.
     */
    private int page;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    /**
     * The list is stored and returned by reference, so changes made through getData appear in this
     * object.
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
     * Plain per-comment record that holds the same kind of fields VoiceCommentAdapter reads. That
     * adapter binds VoiceDetailCommentData, not this class.
     */
    public static class DataBean {

        private int auditStatus;
        private int commentId;
        private String commentPhoto;
        private String commentRealName;
        private String commentTime;
        private String commentUsername;
        private String commentedPhoto;
        private String commentedRealName;
        private String commentedUsername;
        private String content;
        /**
         * isLike and likeNum are stored as given. Any toggle or count adjustment happens in the
         * caller.
         */
        private int isLike;
        private int likeNum;
        private String onloadTime;
        private int replyId;
        private int replyType;
        private int source;
        /**
         * The element type is unchecked, so code reading replyComments must cast each element
         * itself.
         */
        private List<?> replyComments;

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public String getCommentPhoto() {
            return commentPhoto;
        }

        public void setCommentPhoto(String commentPhoto) {
            this.commentPhoto = commentPhoto;
        }

        public String getCommentRealName() {
            return commentRealName;
        }

        public void setCommentRealName(String commentRealName) {
            this.commentRealName = commentRealName;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public String getCommentUsername() {
            return commentUsername;
        }

        public void setCommentUsername(String commentUsername) {
            this.commentUsername = commentUsername;
        }

        public String getCommentedPhoto() {
            return commentedPhoto;
        }

        public void setCommentedPhoto(String commentedPhoto) {
            this.commentedPhoto = commentedPhoto;
        }

        public String getCommentedRealName() {
            return commentedRealName;
        }

        public void setCommentedRealName(String commentedRealName) {
            this.commentedRealName = commentedRealName;
        }

        public String getCommentedUsername() {
            return commentedUsername;
        }

        public void setCommentedUsername(String commentedUsername) {
            this.commentedUsername = commentedUsername;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public String getOnloadTime() {
            return onloadTime;
        }

        public void setOnloadTime(String onloadTime) {
            this.onloadTime = onloadTime;
        }

        public int getReplyId() {
            return replyId;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        public int getReplyType() {
            return replyType;
        }

        public void setReplyType(int replyType) {
            this.replyType = replyType;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public List<?> getReplyComments() {
            return replyComments;
        }

        public void setReplyComments(List<?> replyComments) {
            this.replyComments = replyComments;
        }
    }
}
