/*
 * Holds one message-notice response as plain mutable data: an outer envelope with a code, a
 * message, an untyped version and one ResultBean. The ResultBean summarises one category and nests
 * one LastMessageBean with the details of a single message. No method validates, converts or
 * derives anything; each getter returns exactly what the matching setter last stored. Unset object
 * fields stay null and unset numeric fields stay zero, so readers must check for null level by
 * level (outer bean, then result, then lastMessage) before they go deeper.
 */
package com.dj.zfwx.client.activity.new_message.data;

import java.util.List;

public class MessNoticeBean {

    private String code;
    private String message;
    /**
     * Null until setResult is called, so getResult().getLastMessage() throws a
     * NullPointerException on a bean whose result was never filled.
     */
    private ResultBean result;
    /**
     * Typed as Object, so any value fits and nothing here reads it; a caller has to check its
     * runtime type before it casts.
     */
    private Object version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public Object getVersion() {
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

    public void setVersion(Object version) {
        this.version = version;
    }

    /**
     * Static, so it can be created without an outer MessNoticeBean. It holds a single summary, not
     * a list: the same field names appear inside a list of entries in
     * MessageAbstractBean.ResultBean.DataBean.
     */
    public static class ResultBean {

        private String category;
        private String title;
        private LastMessageBean lastMessage;
        /**
         * Both counts default to 0, and nothing keeps unreadCount at or below totalCount or
         * rejects negative values.
         */
        private int totalCount;
        /**
         * The numeric lastTime and the text lastTimeStr are set separately; changing one never
         * updates the other, so a caller that edits one must keep the pair consistent itself.
         */
        private long lastTime;
        private String lastTimeStr;
        private int unreadCount;
        private String lastContent;

        public String getCategory() {
            return category;
        }

        public String getTitle() {
            return title;
        }

        public LastMessageBean getLastMessage() {
            return lastMessage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public long getLastTime() {
            return lastTime;
        }

        public String getLastTimeStr() {
            return lastTimeStr;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public String getLastContent() {
            return lastContent;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLastMessage(LastMessageBean lastMessage) {
            this.lastMessage = lastMessage;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public void setLastTimeStr(String lastTimeStr) {
            this.lastTimeStr = lastTimeStr;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public void setLastContent(String lastContent) {
            this.lastContent = lastContent;
        }

        /**
         * Static and reachable only through ResultBean.getLastMessage(). It carries message,
         * sender, comment, course and attachment fields side by side with no rule about which of
         * them must be filled for a given msgType or bizType.
         */
        public static class LastMessageBean {

            /**
             * msgId, createTime and commentTime are long, while commentId and courseId are int, so
             * ids for those two must fit the int range, up to 2147483647.
             */
            private long msgId;
            private int msgType;
            private String content;
            private String displayContent;
            private String quoteContent;
            private String title;
            /**
             * Stored as an int rather than a boolean, so any integer is accepted; this class gives
             * no meaning to particular values.
             */
            private int isRead;
            private String redirectUrl;
            /**
             * As with lastTime above, createTime/createTimeStr and commentTime/commentTimeStr are
             * independent pairs that no setter keeps in sync.
             */
            private long createTime;
            private String createTimeStr;
            /**
             * packageId, replyCount and firstAttachment are all Object, so their getters give no
             * type information and their setters accept anything, null included.
             */
            private Object packageId;
            private String senderName;
            private String senderPhoto;
            private int bizType;
            private int commentId;
            private int commentType;
            private String commentContent;
            private int courseId;
            private String courseName;
            private long commentTime;
            private String commentTimeStr;
            private Object replyCount;
            /**
             * likeCount and likeNum are separate fields with separate accessors; setting one
             * leaves the other unchanged.
             */
            private int likeCount;
            private String pushType;
            private Object firstAttachment;
            private int likeNum;
            private int domain;
            private String msgTypeName;
            /**
             * The wildcard type means elements read through getAttachments come out only as
             * Object.
             */
            private List<?> attachments;

            public long getMsgId() {
                return msgId;
            }

            public int getMsgType() {
                return msgType;
            }

            public String getContent() {
                return content;
            }

            public String getDisplayContent() {
                return displayContent;
            }

            public String getQuoteContent() {
                return quoteContent;
            }

            public String getTitle() {
                return title;
            }

            public int getIsRead() {
                return isRead;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getCreateTimeStr() {
                return createTimeStr;
            }

            public Object getPackageId() {
                return packageId;
            }

            public String getSenderName() {
                return senderName;
            }

            public String getSenderPhoto() {
                return senderPhoto;
            }

            public int getBizType() {
                return bizType;
            }

            public int getCommentId() {
                return commentId;
            }

            public int getCommentType() {
                return commentType;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public long getCommentTime() {
                return commentTime;
            }

            public String getCommentTimeStr() {
                return commentTimeStr;
            }

            public Object getReplyCount() {
                return replyCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public String getPushType() {
                return pushType;
            }

            public Object getFirstAttachment() {
                return firstAttachment;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public int getDomain() {
                return domain;
            }

            public String getMsgTypeName() {
                return msgTypeName;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made through it are seen by
             * every holder of this bean; it is null until setAttachments is called.
             */
            public List<?> getAttachments() {
                return attachments;
            }

            public void setMsgId(long msgId) {
                this.msgId = msgId;
            }

            public void setMsgType(int msgType) {
                this.msgType = msgType;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDisplayContent(String displayContent) {
                this.displayContent = displayContent;
            }

            public void setQuoteContent(String quoteContent) {
                this.quoteContent = quoteContent;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setCreateTimeStr(String createTimeStr) {
                this.createTimeStr = createTimeStr;
            }

            public void setPackageId(Object packageId) {
                this.packageId = packageId;
            }

            public void setSenderName(String senderName) {
                this.senderName = senderName;
            }

            public void setSenderPhoto(String senderPhoto) {
                this.senderPhoto = senderPhoto;
            }

            public void setBizType(int bizType) {
                this.bizType = bizType;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public void setCommentType(int commentType) {
                this.commentType = commentType;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCommentTime(long commentTime) {
                this.commentTime = commentTime;
            }

            public void setCommentTimeStr(String commentTimeStr) {
                this.commentTimeStr = commentTimeStr;
            }

            public void setReplyCount(Object replyCount) {
                this.replyCount = replyCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public void setPushType(String pushType) {
                this.pushType = pushType;
            }

            public void setFirstAttachment(Object firstAttachment) {
                this.firstAttachment = firstAttachment;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }

            public void setMsgTypeName(String msgTypeName) {
                this.msgTypeName = msgTypeName;
            }

            /**
             * Keeps the caller's list by reference and accepts null, so later changes the caller
             * makes to that list show up here.
             */
            public void setAttachments(List<?> attachments) {
                this.attachments = attachments;
            }
        }
    }
}
