/*
 * Plain data holder for one comment on a voice item together with its replies, exposed only
 * through getters and setters with no parsing or validation. The nested ReplyCommentsBean repeats
 * the comment fields but has no isLike, likeNum or replyComments. Replies therefore form a single
 * level under the top-level comment, and nothing in this class fills or checks the values it
 * stores.
 */
package com.dj.zfwx.client.bean;

import java.util.List;

public class VoiceDetailCommentData {

    /**
     * Status and type codes are bare ints, and no constants or checks here limit their range.
     */
    private int auditStatus;
    private int commentId;
    /**
     * The comment* fields describe one party and the commented* fields a second party with the
     * same three attributes: photo, real name and username.
     */
    private String commentPhoto;
    private String commentRealName;
    /**
     * Times are kept as strings exactly as set, and nothing here parses or orders them.
     */
    private String commentTime;
    private String commentUsername;
    private String commentedPhoto;
    private String commentedRealName;
    private String commentedUsername;
    private String content;
    /**
     * Stored as an int rather than a boolean, and this class gives no meaning to particular
     * values.
     */
    private int isLike;
    /**
     * likeNum is independent of isLike, so changing one through its setter does not update the
     * other.
     */
    private int likeNum;
    private String onloadTime;
    private int replyId;
    private int replyType;
    /**
     * Stays null until setReplyComments is called, so callers iterating it must handle that case.
     */
    private List<ReplyCommentsBean> replyComments;

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getCommentId() {
        return commentId;
    }

    public String getCommentPhoto() {
        return commentPhoto;
    }

    public String getCommentRealName() {
        return commentRealName;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getCommentUsername() {
        return commentUsername;
    }

    public String getCommentedPhoto() {
        return commentedPhoto;
    }

    public String getCommentedRealName() {
        return commentedRealName;
    }

    public String getCommentedUsername() {
        return commentedUsername;
    }

    public String getContent() {
        return content;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getOnloadTime() {
        return onloadTime;
    }

    public int getReplyId() {
        return replyId;
    }

    public int getReplyType() {
        return replyType;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference alter this
     * object's replies.
     */
    public List<ReplyCommentsBean> getReplyComments() {
        return replyComments;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommentPhoto(String commentPhoto) {
        this.commentPhoto = commentPhoto;
    }

    public void setCommentRealName(String commentRealName) {
        this.commentRealName = commentRealName;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public void setCommentUsername(String commentUsername) {
        this.commentUsername = commentUsername;
    }

    public void setCommentedPhoto(String commentedPhoto) {
        this.commentedPhoto = commentedPhoto;
    }

    public void setCommentedRealName(String commentedRealName) {
        this.commentedRealName = commentedRealName;
    }

    public void setCommentedUsername(String commentedUsername) {
        this.commentedUsername = commentedUsername;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setOnloadTime(String onloadTime) {
        this.onloadTime = onloadTime;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }


    /**
     * Keeps the caller's list reference instead of copying it, so later edits to that list show up
     * here.
     */
    public void setReplyComments(List<ReplyCommentsBean> replyComments) {
        this.replyComments = replyComments;
    }

    /**
     * Static nested, so it can be created without an outer VoiceDetailCommentData instance, and it
     * holds no link back to the parent comment.
     */
    public static class ReplyCommentsBean {

        /**
         * Each field here has the same name and type as a field of the outer class.
         */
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
        private String onloadTime;
        private int replyId;
        /**
         * replyType is the last field. A reply carries no like count and no further replies of its
         * own.
         */
        private int replyType;

        public int getAuditStatus() {
            return auditStatus;
        }

        public int getCommentId() {
            return commentId;
        }

        public String getCommentPhoto() {
            return commentPhoto;
        }

        public String getCommentRealName() {
            return commentRealName;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public String getCommentUsername() {
            return commentUsername;
        }

        public String getCommentedPhoto() {
            return commentedPhoto;
        }

        public String getCommentedRealName() {
            return commentedRealName;
        }

        public String getCommentedUsername() {
            return commentedUsername;
        }

        public String getContent() {
            return content;
        }

        public String getOnloadTime() {
            return onloadTime;
        }

        /**
         * No check ties replyId to any commentId, so the pairing is left to whoever fills the
         * object.
         */
        public int getReplyId() {
            return replyId;
        }

        public int getReplyType() {
            return replyType;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public void setCommentPhoto(String commentPhoto) {
            this.commentPhoto = commentPhoto;
        }

        public void setCommentRealName(String commentRealName) {
            this.commentRealName = commentRealName;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public void setCommentUsername(String commentUsername) {
            this.commentUsername = commentUsername;
        }

        public void setCommentedPhoto(String commentedPhoto) {
            this.commentedPhoto = commentedPhoto;
        }

        public void setCommentedRealName(String commentedRealName) {
            this.commentedRealName = commentedRealName;
        }

        public void setCommentedUsername(String commentedUsername) {
            this.commentedUsername = commentedUsername;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setOnloadTime(String onloadTime) {
            this.onloadTime = onloadTime;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        public void setReplyType(int replyType) {
            this.replyType = replyType;
        }
    }
}
