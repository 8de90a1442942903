/*
 * Holds a paged list of comment records as a tree of plain data objects. The outer object carries
 * code, message and version strings plus one result. The result carries an unread count and one
 * page object, and the page object carries paging numbers and a list of per-comment records. No
 * method computes, checks or copies anything: each getter returns the field as stored and each
 * setter overwrites it. Until a setter runs, reference fields read as null, numeric fields as zero
 * and the boolean as false. Callers reach a comment by walking getResult, getCommentPage and
 * getData in that order, and any of these may return null.
 */
package com.dj.zfwx.client.activity.liuyan.bean;

import java.util.List;

/**
 * Outer holder of a response: a code string, a message string, a version string and one nested
 * result. Nothing here ties code to result, so a caller cannot assume that result is non-null for
 * any particular code value and must check getResult for null itself.
 */
public class MyCommentBean {

    /**
     * Stored as a String, so comparing it with a number needs a string comparison or a parse by
     * the caller; the getter returns it unchanged, or null if it was never set.
     */
    private String code;
    private String message;
    /**
     * The single nested result stays null until setResult is called, and each later call replaces
     * it wholesale rather than merging into it.
     */
    private ResultBean result;
    private String version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object are seen by
     * every later reader of this bean.
     */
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

    /**
     * The middle level pairs an unread counter with one page of comments. It is a static nested
     * class, so it can be created without an outer MyCommentBean and passed between outer objects
     * by reference.
     */
    public static class ResultBean {

        private CommentPageBean commentPage;
        /**
         * Primitive int, so an unset value reads as zero rather than null; this field alone cannot
         * tell a count of zero from a count that was never filled.
         */
        private int noReadCount;

        public CommentPageBean getCommentPage() {
            return commentPage;
        }

        public int getNoReadCount() {
            return noReadCount;
        }

        public void setCommentPage(CommentPageBean commentPage) {
            this.commentPage = commentPage;
        }

        public void setNoReadCount(int noReadCount) {
            this.noReadCount = noReadCount;
        }

        /**
         * One page of comment records, plus the numbers that describe where that page sits in the
         * whole result set. The numbers and the list are independent fields, and nothing checks
         * one against another.
         */
        public static class CommentPageBean {

            private String extraInfo;
            /**
             * page, pageSize, totalCount and totalPage are not derived from one another. For
             * example, with totalCount 45 and pageSize 10 a caller might expect totalPage 5, but
             * this class returns whatever value was last set, including zero when it was never
             * set.
             */
            private int page;
            private int pageSize;
            /**
             * params and requestURL are plain strings kept exactly as set; nothing here parses
             * them or builds them from the paging numbers.
             */
            private String params;
            private String requestURL;
            private int totalCount;
            private int totalPage;
            /**
             * Declared with the fully qualified java.util.List type. The list may be null when it
             * was never set, and its size is not checked against pageSize.
             */
            private java.util.List<DataBean> data;

            public String getExtraInfo() {
                return extraInfo;
            }

            public int getPage() {
                return page;
            }

            public int getPageSize() {
                return pageSize;
            }

            public String getParams() {
                return params;
            }

            public String getRequestURL() {
                return requestURL;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public int getTotalPage() {
                return totalPage;
            }

            /**
             * Hands out the stored list itself, not a copy, so adding or removing items through
             * the result changes this page for everyone holding it.
             */
            public java.util.List<DataBean> getData() {
                return data;
            }

            public void setExtraInfo(String extraInfo) {
                this.extraInfo = extraInfo;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public void setRequestURL(String requestURL) {
                this.requestURL = requestURL;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            /**
             * Keeps the caller's list reference, so later changes the caller makes to that list
             * show up through getData.
             */
            public void setData(java.util.List<DataBean> data) {
                this.data = data;
            }

            /**
             * One comment record. The String, int and long fields hold typed values, while the
             * fields typed Object accept any value, so readers must test with instanceof before
             * casting or risk a ClassCastException.
             */
            public static class DataBean {

                private String accessToken;
                /**
                 * Declared as Object, so the stored type depends entirely on what the caller of
                 * setAccountId passed; the same holds for every other Object field in this class.
                 */
                private Object accountId;
                private String addTime;
                private Object addUserId;
                /**
                 * auditStatus, commentId, courseId and the other int fields default to zero, and a
                 * zero cannot be told apart from an unset value.
                 */
                private int auditStatus;
                private int commentId;
                private Object commentReplyId;
                /**
                 * Held as a long beside the separate commentTimeString. Neither setter updates the
                 * other, so the two can disagree if only one of them is set.
                 */
                private long commentTime;
                private String commentTimeString;
                private String commentUsername;
                private String commentedContent;
                private String commentedName;
                private String commentedPhoto;
                private String commentedUsername;
                /**
                 * content and commentedContent are separate strings; setting one leaves the other
                 * unchanged.
                 */
                private String content;
                private int courseId;
                private String courseName;
                private Object djComment;
                private String editTime;
                private Object editUserId;
                private Object endRow;
                private String ip;
                private String isActive;
                private String isDelete;
                /**
                 * isLike is an int, isRead and isReply are Object, and isActive and isDelete are
                 * String, so each flag must be read according to its own declared type.
                 */
                private int isLike;
                private Object isRead;
                private Object isReply;
                /**
                 * likeCount is a primitive int, so counts above Integer.MAX_VALUE cannot be held;
                 * changing isLike does not adjust it.
                 */
                private int likeCount;
                private String memEmail;
                private String memName;
                private String memPhoto;
                private String orderBy;
                private Object pageLimit;
                private Object pageOffset;
                private Object position;
                private Object replyComments;
                /**
                 * replyCount is typed Object rather than int, so unlike likeCount it can be null;
                 * a caller who needs a number must check its actual type first.
                 */
                private Object replyCount;
                private int replyId;
                private int replyType;
                private Object source;
                private Object startRow;
                private Object status;
                private String tableName;
                private String title;
                private int type;

                /**
                 * Boolean flag that defaults to false. Its accessor is named isShowfull rather
                 * than getShowfull, following the JavaBeans form for boolean properties.
                 */
                private boolean showfull;

                public String getAccessToken() {
                    return accessToken;
                }

                public Object getAccountId() {
                    return accountId;
                }

                public String getAddTime() {
                    return addTime;
                }

                public Object getAddUserId() {
                    return addUserId;
                }

                public int getAuditStatus() {
                    return auditStatus;
                }

                public int getCommentId() {
                    return commentId;
                }

                public Object getCommentReplyId() {
                    return commentReplyId;
                }

                public long getCommentTime() {
                    return commentTime;
                }

                public String getCommentTimeString() {
                    return commentTimeString;
                }

                public String getCommentUsername() {
                    return commentUsername;
                }

                public String getCommentedContent() {
                    return commentedContent;
                }

                public String getCommentedName() {
                    return commentedName;
                }

                public String getCommentedPhoto() {
                    return commentedPhoto;
                }

                public String getCommentedUsername() {
                    return commentedUsername;
                }

                public String getContent() {
                    return content;
                }

                public int getCourseId() {
                    return courseId;
                }

                public String getCourseName() {
                    return courseName;
                }

                public Object getDjComment() {
                    return djComment;
                }

                public String getEditTime() {
                    return editTime;
                }

                public Object getEditUserId() {
                    return editUserId;
                }

                public Object getEndRow() {
                    return endRow;
                }

                public String getIp() {
                    return ip;
                }

                public String getIsActive() {
                    return isActive;
                }

                public String getIsDelete() {
                    return isDelete;
                }

                public int getIsLike() {
                    return isLike;
                }

                public Object getIsRead() {
                    return isRead;
                }

                public Object getIsReply() {
                    return isReply;
                }

                public int getLikeCount() {
                    return likeCount;
                }

                public String getMemEmail() {
                    return memEmail;
                }

                public String getMemName() {
                    return memName;
                }

                public String getMemPhoto() {
                    return memPhoto;
                }

                public String getOrderBy() {
                    return orderBy;
                }

                public Object getPageLimit() {
                    return pageLimit;
                }

                public Object getPageOffset() {
                    return pageOffset;
                }

                public Object getPosition() {
                    return position;
                }

                public Object getReplyComments() {
                    return replyComments;
                }

                public Object getReplyCount() {
                    return replyCount;
                }

                public int getReplyId() {
                    return replyId;
                }

                public int getReplyType() {
                    return replyType;
                }

                public Object getSource() {
                    return source;
                }

                public Object getStartRow() {
                    return startRow;
                }

                public Object getStatus() {
                    return status;
                }

                public String getTableName() {
                    return tableName;
                }

                public String getTitle() {
                    return title;
                }

                public int getType() {
                    return type;
                }

                /**
                 * Returns false until setShowfull(true) has been called on this same instance.
                 */
                public boolean isShowfull() {
                    return showfull;
                }

                public void setAccessToken(String accessToken) {
                    this.accessToken = accessToken;
                }

                public void setAccountId(Object accountId) {
                    this.accountId = accountId;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public void setAddUserId(Object addUserId) {
                    this.addUserId = addUserId;
                }

                public void setAuditStatus(int auditStatus) {
                    this.auditStatus = auditStatus;
                }

                public void setCommentId(int commentId) {
                    this.commentId = commentId;
                }

                public void setCommentReplyId(Object commentReplyId) {
                    this.commentReplyId = commentReplyId;
                }

                public void setCommentTime(long commentTime) {
                    this.commentTime = commentTime;
                }

                public void setCommentTimeString(String commentTimeString) {
                    this.commentTimeString = commentTimeString;
                }

                public void setCommentUsername(String commentUsername) {
                    this.commentUsername = commentUsername;
                }

                public void setCommentedContent(String commentedContent) {
                    this.commentedContent = commentedContent;
                }

                public void setCommentedName(String commentedName) {
                    this.commentedName = commentedName;
                }

                public void setCommentedPhoto(String commentedPhoto) {
                    this.commentedPhoto = commentedPhoto;
                }

                public void setCommentedUsername(String commentedUsername) {
                    this.commentedUsername = commentedUsername;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public void setCourseName(String courseName) {
                    this.courseName = courseName;
                }

                public void setDjComment(Object djComment) {
                    this.djComment = djComment;
                }

                public void setEditTime(String editTime) {
                    this.editTime = editTime;
                }

                public void setEditUserId(Object editUserId) {
                    this.editUserId = editUserId;
                }

                public void setEndRow(Object endRow) {
                    this.endRow = endRow;
                }

                public void setIp(String ip) {
                    this.ip = ip;
                }

                public void setIsActive(String isActive) {
                    this.isActive = isActive;
                }

                public void setIsDelete(String isDelete) {
                    this.isDelete = isDelete;
                }

                public void setIsLike(int isLike) {
                    this.isLike = isLike;
                }

                public void setIsRead(Object isRead) {
                    this.isRead = isRead;
                }

                public void setIsReply(Object isReply) {
                    this.isReply = isReply;
                }

                public void setLikeCount(int likeCount) {
                    this.likeCount = likeCount;
                }

                public void setMemEmail(String memEmail) {
                    this.memEmail = memEmail;
                }

                public void setMemName(String memName) {
                    this.memName = memName;
                }

                public void setMemPhoto(String memPhoto) {
                    this.memPhoto = memPhoto;
                }

                public void setOrderBy(String orderBy) {
                    this.orderBy = orderBy;
                }

                public void setPageLimit(Object pageLimit) {
                    this.pageLimit = pageLimit;
                }

                public void setPageOffset(Object pageOffset) {
                    this.pageOffset = pageOffset;
                }

                public void setPosition(Object position) {
                    this.position = position;
                }

                public void setReplyComments(Object replyComments) {
                    this.replyComments = replyComments;
                }

                public void setReplyCount(Object replyCount) {
                    this.replyCount = replyCount;
                }

                public void setReplyId(int replyId) {
                    this.replyId = replyId;
                }

                public void setReplyType(int replyType) {
                    this.replyType = replyType;
                }

                /**
                 * Changes only this instance; other DataBean objects in the same list keep their
                 * own values.
                 */
                public void setShowfull(boolean showfull) {
                    this.showfull = showfull;
                }

                public void setSource(Object source) {
                    this.source = source;
                }

                public void setStartRow(Object startRow) {
                    this.startRow = startRow;
                }

                public void setStatus(Object status) {
                    this.status = status;
                }

                public void setTableName(String tableName) {
                    this.tableName = tableName;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * type and replyType are separate ints; setting one leaves the other as it was.
                 */
                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
