/*
 * Holds one paged list response as a tree of mutable objects. An envelope carries a code, a
 * message, a version and one result. The result carries page counters and a list of entries. Each
 * entry may hold a nested comment, and each comment holds a list of attachments. No method
 * computes or checks anything: every getter returns the stored field and every setter replaces it,
 * so values come only from whoever fills the objects. Readers walk down result, data, comment and
 * attachments in that order, checking each level for null.
 */
package com.dj.zfwx.client.activity.new_message.data;

import java.util.List;

/**
 * Top-level envelope. A fresh instance has all four references null, so getResult() must be
 * checked before paging numbers or entries are read.
 */
public class InterationListBean {

    /**
     * The code is kept as a String, and nothing in this class compares it to any value; deciding
     * which codes mean success is left to the reader of the object.
     */
    private String code;
    private String message;
    private ResultBean result;
    /**
     * Typed Object, so it accepts a value of any type. No getter narrows it, so a caller must test
     * the runtime type before casting.
     */
    private Object version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the same ResultBean instance that was stored, not a copy, so changes made through it
     * show in this envelope.
     */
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

    /**
     * Replaces the result outright. Null is accepted and makes getResult() return null again.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    /**
     * Static nested class, so it can be created and filled without an envelope. It holds the
     * paging numbers and the entries of one page.
     */
    public static class ResultBean {

        /**
         * Defaults to 0 when never set. Nothing here checks it against pageSize or totalCount, so
         * inconsistent numbers are stored exactly as given.
         */
        private int pageNo;
        /**
         * The page count is not stored. From pageSize 10 and totalCount 25 it would be (25 + 9) /
         * 10 = 3 with integer division, and a pageSize of 0 would make that division throw
         * ArithmeticException.
         */
        private int pageSize;
        private int totalCount;
        /**
         * Stored on its own and not counted from the entries' isRead values, so the two can
         * disagree. For example, unreadCount can be 5 while the current page holds 10 entries.
         */
        private int unreadCount;
        /**
         * Null until set. An empty list and null are different states, and readers must handle
         * both before iterating.
         */
        private List<DataBean> data;

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * ResultBean.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        /**
         * Keeps the caller's reference without copying, so later changes to that list show here,
         * and passing null clears it.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One entry of the list. Reference fields start as null; int and long fields start at 0
         * and boolean fields at false, so an unset number cannot be told apart from a real 0.
         */
        public static class DataBean {

            /**
             * This field and the other Object-typed fields below hold whatever value was assigned,
             * with no conversion, so reading one as a number or string needs an instanceof check
             * first.
             */
            private Object accessToken;
            private Object addTime;
            private Object addUserId;
            /**
             * Null for any entry that carries no nested comment, so check it before reading
             * comment fields or its attachment list.
             */
            private CommentBean comment;
            /**
             * Kept separately from comment.getCommentId(), and nothing here keeps the two equal,
             * so an entry can hold 0 here while its nested comment holds another id.
             */
            private int commentId;
            /**
             * content and displayContent are two independent strings; neither is derived from the
             * other, and setting one leaves the other unchanged.
             */
            private String content;
            private int courseId;
            private String courseName;
            private String coverUrl;
            /**
             * A long, so values above 2,147,483,647 fit. It is not linked to createTimeStr:
             * setting the number does not update the string, and the reverse is also true.
             */
            private long createTime;
            private String createTimeStr;
            private String displayContent;
            private int domain;
            private Object editTime;
            private Object editUserId;
            private Object endRow;
            private String fromPhoto;
            private String fromRealName;
            private String fromUsername;
            private Object isActive;
            private Object isDelete;
            /**
             * Its accessor pair is isDownLoad() and setDownLoad(boolean), so the bean property
             * name seen through the accessors is downLoad while the field itself is named
             * isDownLoad.
             */
            private boolean isDownLoad;
            /**
             * Same pattern as isDownLoad: the accessors isOpen() and setOpen(boolean) expose the
             * property as open, while the field keeps the is prefix.
             */
            private boolean isOpen;
            /**
             * An int, not a boolean, so any integer can be stored. Callers compare it against
             * specific values rather than treating it as true or false.
             */
            private int isRead;
            /**
             * A long, unlike the int ids in this class, so ids beyond the int range are kept
             * without truncation.
             */
            private long msgId;
            /**
             * msgType and type are two separate ints, and nothing in this class relates or
             * validates either one.
             */
            private int msgType;
            private int number;
            private Object orderBy;
            private Object packageId;
            private Object pageLimit;
            /**
             * A separate field from ResultBean.pageNo despite the shared name. Here it is typed
             * Object and stays null unless set, while the page number used for paging is the int
             * one on ResultBean.
             */
            private Object pageNo;
            private Object pageOffset;
            private Object pageSize;
            private String redirectUrl;
            private Object startRow;
            private Object tableName;
            private String title;
            private String toPhoto;
            private String toRealName;
            private String toUsername;
            private int type;

            public Object getAccessToken() {
                return accessToken;
            }

            public Object getAddTime() {
                return addTime;
            }

            public Object getAddUserId() {
                return addUserId;
            }

            public CommentBean getComment() {
                return comment;
            }

            public int getCommentId() {
                return commentId;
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

            public String getCoverUrl() {
                return coverUrl;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getCreateTimeStr() {
                return createTimeStr;
            }

            public String getDisplayContent() {
                return displayContent;
            }

            public int getDomain() {
                return domain;
            }

            public Object getEditTime() {
                return editTime;
            }

            public Object getEditUserId() {
                return editUserId;
            }

            public Object getEndRow() {
                return endRow;
            }

            public String getFromPhoto() {
                return fromPhoto;
            }

            public String getFromRealName() {
                return fromRealName;
            }

            public String getFromUsername() {
                return fromUsername;
            }

            public Object getIsActive() {
                return isActive;
            }

            public Object getIsDelete() {
                return isDelete;
            }

            /**
             * Follows the boolean getter form with an is prefix, and it reads the isDownLoad field
             * directly.
             */
            public boolean isDownLoad() {
                return isDownLoad;
            }

            public boolean isOpen() {
                return isOpen;
            }

            public int getIsRead() {
                return isRead;
            }

            public long getMsgId() {
                return msgId;
            }

            public int getMsgType() {
                return msgType;
            }

            public int getNumber() {
                return number;
            }

            public Object getOrderBy() {
                return orderBy;
            }

            public Object getPackageId() {
                return packageId;
            }

            public Object getPageLimit() {
                return pageLimit;
            }

            public Object getPageNo() {
                return pageNo;
            }

            public Object getPageOffset() {
                return pageOffset;
            }

            public Object getPageSize() {
                return pageSize;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public Object getStartRow() {
                return startRow;
            }

            public Object getTableName() {
                return tableName;
            }

            public String getTitle() {
                return title;
            }

            public String getToPhoto() {
                return toPhoto;
            }

            public String getToRealName() {
                return toRealName;
            }

            public String getToUsername() {
                return toUsername;
            }

            public int getType() {
                return type;
            }

            public void setAccessToken(Object accessToken) {
                this.accessToken = accessToken;
            }

            public void setAddTime(Object addTime) {
                this.addTime = addTime;
            }

            public void setAddUserId(Object addUserId) {
                this.addUserId = addUserId;
            }

            public void setComment(CommentBean comment) {
                this.comment = comment;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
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

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setCreateTimeStr(String createTimeStr) {
                this.createTimeStr = createTimeStr;
            }

            public void setDisplayContent(String displayContent) {
                this.displayContent = displayContent;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }

            /**
             * Assigns without this. because the parameter name downLoad differs from the field
             * name isDownLoad, so there is no shadowing to resolve.
             */
            public void setDownLoad(boolean downLoad) {
                isDownLoad = downLoad;
            }

            public void setEditTime(Object editTime) {
                this.editTime = editTime;
            }

            public void setEditUserId(Object editUserId) {
                this.editUserId = editUserId;
            }

            public void setEndRow(Object endRow) {
                this.endRow = endRow;
            }

            public void setFromPhoto(String fromPhoto) {
                this.fromPhoto = fromPhoto;
            }

            public void setFromRealName(String fromRealName) {
                this.fromRealName = fromRealName;
            }

            public void setFromUsername(String fromUsername) {
                this.fromUsername = fromUsername;
            }

            public void setIsActive(Object isActive) {
                this.isActive = isActive;
            }

            public void setIsDelete(Object isDelete) {
                this.isDelete = isDelete;
            }

            /**
             * Accepts any int, including negative values, with no range check.
             */
            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public void setMsgId(long msgId) {
                this.msgId = msgId;
            }

            public void setMsgType(int msgType) {
                this.msgType = msgType;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            /**
             * Assigns without this. for the same reason as setDownLoad: the parameter open differs
             * from the field isOpen.
             */
            public void setOpen(boolean open) {
                isOpen = open;
            }

            public void setOrderBy(Object orderBy) {
                this.orderBy = orderBy;
            }

            public void setPackageId(Object packageId) {
                this.packageId = packageId;
            }

            public void setPageLimit(Object pageLimit) {
                this.pageLimit = pageLimit;
            }

            /**
             * Takes any Object, such as an Integer or a String, and stores it unchanged. It has no
             * effect on ResultBean's int page number.
             */
            public void setPageNo(Object pageNo) {
                this.pageNo = pageNo;
            }

            public void setPageOffset(Object pageOffset) {
                this.pageOffset = pageOffset;
            }

            public void setPageSize(Object pageSize) {
                this.pageSize = pageSize;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public void setStartRow(Object startRow) {
                this.startRow = startRow;
            }

            public void setTableName(Object tableName) {
                this.tableName = tableName;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setToPhoto(String toPhoto) {
                this.toPhoto = toPhoto;
            }

            public void setToRealName(String toRealName) {
                this.toRealName = toRealName;
            }

            public void setToUsername(String toUsername) {
                this.toUsername = toUsername;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * A comment attached to an entry. It repeats several field names of DataBean, such as
             * commentId, courseId and content, but each copy is independent and nothing
             * synchronises them.
             */
            public static class CommentBean {

                private Object accessToken;
                private Object addTime;
                private Object addUserId;
                /**
                 * An int with no range check. The class does not interpret any particular value.
                 */
                private int auditStatus;
                private int commentId;
                private String commentPhoto;
                private String commentRealName;
                /**
                 * commentTime and commentTimeString are stored independently, and neither is
                 * computed from the other.
                 */
                private long commentTime;
                private String commentTimeString;
                /**
                 * commentUsername, commentRealName and commentPhoto describe one side of the
                 * comment, and the commented* fields below describe the other side. All six are
                 * set one by one, with nothing checking that they are consistent.
                 */
                private String commentUsername;
                /**
                 * A separate id from commentId. Both default to 0 when unset, so 0 cannot be told
                 * apart from a missing value.
                 */
                private int commentedId;
                private String commentedPhoto;
                private String commentedRealName;
                private String commentedUsername;
                private String content;
                private int courseId;
                private Object courseIdList;
                private String courseName;
                private Object djshTagList;
                private int domain;
                private Object editTime;
                private Object editUserId;
                private Object endRow;
                private Object isActive;
                private Object isDelete;
                private Object isDjshVip;
                /**
                 * An int rather than a boolean, so readers test it against specific values. It is
                 * not derived from likeNum.
                 */
                private int isLike;
                private Object isReward;
                /**
                 * Stored as given and not computed from commentTime, so it only changes when
                 * setIsToday is called.
                 */
                private int isToday;
                /**
                 * likeCount (Object), likeNum (int) and likeNumStr (Object) are three unrelated
                 * slots. Setting likeNum to 3 leaves the other two null unless they are set
                 * separately.
                 */
                private Object likeCount;
                private int likeNum;
                private Object likeNumStr;
                private Object memName;
                private String onloadTime;
                private Object orderBy;
                private Object orgName;
                private Object packageId;
                private Object pageLimit;
                private Object pageNo;
                private Object pageOffset;
                private Object pageSize;
                private Object reason;
                private Object recommendTime;
                private String redirectUrl;
                private Object remind;
                private int remindNum;
                /**
                 * Typed Object, so any structure can be stored here. replyCount is not its size: a
                 * replyCount of 4 can sit beside a null replyComments.
                 */
                private Object replyComments;
                private String replyContent;
                private int replyCount;
                private int replyId;
                /**
                 * Kept apart from the int replyCount and not formatted from it.
                 */
                private Object replyNumStr;
                private int replyType;
                private int rewardType;
                private int roleId;
                private int source;
                private Object starNum;
                private Object startRow;
                private Object tableName;
                private Object tags;
                private int type;
                /**
                 * Boolean field without the is prefix, so isZj() and setZj(boolean) map to a
                 * property name that matches the field.
                 */
                private boolean zj;
                /**
                 * Null until set. Readers check for null as well as an empty list before iterating
                 * attachments.
                 */
                private List<CommentAttachmentsBean> commentAttachments;

                public Object getAccessToken() {
                    return accessToken;
                }

                public Object getAddTime() {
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

                public String getCommentPhoto() {
                    return commentPhoto;
                }

                public String getCommentRealName() {
                    return commentRealName;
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

                public int getCommentedId() {
                    return commentedId;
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

                public int getCourseId() {
                    return courseId;
                }

                public Object getCourseIdList() {
                    return courseIdList;
                }

                public String getCourseName() {
                    return courseName;
                }

                public Object getDjshTagList() {
                    return djshTagList;
                }

                public int getDomain() {
                    return domain;
                }

                public Object getEditTime() {
                    return editTime;
                }

                public Object getEditUserId() {
                    return editUserId;
                }

                public Object getEndRow() {
                    return endRow;
                }

                public Object getIsActive() {
                    return isActive;
                }

                public Object getIsDelete() {
                    return isDelete;
                }

                public Object getIsDjshVip() {
                    return isDjshVip;
                }

                public int getIsLike() {
                    return isLike;
                }

                public Object getIsReward() {
                    return isReward;
                }

                public int getIsToday() {
                    return isToday;
                }

                public Object getLikeCount() {
                    return likeCount;
                }

                public int getLikeNum() {
                    return likeNum;
                }

                public Object getLikeNumStr() {
                    return likeNumStr;
                }

                public Object getMemName() {
                    return memName;
                }

                public String getOnloadTime() {
                    return onloadTime;
                }

                public Object getOrderBy() {
                    return orderBy;
                }

                public Object getOrgName() {
                    return orgName;
                }

                public Object getPackageId() {
                    return packageId;
                }

                public Object getPageLimit() {
                    return pageLimit;
                }

                public Object getPageNo() {
                    return pageNo;
                }

                public Object getPageOffset() {
                    return pageOffset;
                }

                public Object getPageSize() {
                    return pageSize;
                }

                public Object getReason() {
                    return reason;
                }

                public Object getRecommendTime() {
                    return recommendTime;
                }

                public String getRedirectUrl() {
                    return redirectUrl;
                }

                public Object getRemind() {
                    return remind;
                }

                public int getRemindNum() {
                    return remindNum;
                }

                public Object getReplyComments() {
                    return replyComments;
                }

                public String getReplyContent() {
                    return replyContent;
                }

                public int getReplyCount() {
                    return replyCount;
                }

                public int getReplyId() {
                    return replyId;
                }

                public Object getReplyNumStr() {
                    return replyNumStr;
                }

                public int getReplyType() {
                    return replyType;
                }

                public int getRewardType() {
                    return rewardType;
                }

                public int getRoleId() {
                    return roleId;
                }

                public int getSource() {
                    return source;
                }

                public Object getStarNum() {
                    return starNum;
                }

                public Object getStartRow() {
                    return startRow;
                }

                public Object getTableName() {
                    return tableName;
                }

                public Object getTags() {
                    return tags;
                }

                public int getType() {
                    return type;
                }

                public boolean isZj() {
                    return zj;
                }

                /**
                 * Returns the stored list itself, so adding or removing attachments through it
                 * changes this comment.
                 */
                public List<CommentAttachmentsBean> getCommentAttachments() {
                    return commentAttachments;
                }

                public void setAccessToken(Object accessToken) {
                    this.accessToken = accessToken;
                }

                public void setAddTime(Object addTime) {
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

                public void setCommentPhoto(String commentPhoto) {
                    this.commentPhoto = commentPhoto;
                }

                public void setCommentRealName(String commentRealName) {
                    this.commentRealName = commentRealName;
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

                public void setCommentedId(int commentedId) {
                    this.commentedId = commentedId;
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

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public void setCourseIdList(Object courseIdList) {
                    this.courseIdList = courseIdList;
                }

                public void setCourseName(String courseName) {
                    this.courseName = courseName;
                }

                public void setDjshTagList(Object djshTagList) {
                    this.djshTagList = djshTagList;
                }

                public void setDomain(int domain) {
                    this.domain = domain;
                }

                public void setEditTime(Object editTime) {
                    this.editTime = editTime;
                }

                public void setEditUserId(Object editUserId) {
                    this.editUserId = editUserId;
                }

                public void setEndRow(Object endRow) {
                    this.endRow = endRow;
                }

                public void setIsActive(Object isActive) {
                    this.isActive = isActive;
                }

                public void setIsDelete(Object isDelete) {
                    this.isDelete = isDelete;
                }

                public void setIsDjshVip(Object isDjshVip) {
                    this.isDjshVip = isDjshVip;
                }

                public void setIsLike(int isLike) {
                    this.isLike = isLike;
                }

                public void setIsReward(Object isReward) {
                    this.isReward = isReward;
                }

                public void setIsToday(int isToday) {
                    this.isToday = isToday;
                }

                public void setLikeCount(Object likeCount) {
                    this.likeCount = likeCount;
                }

                public void setLikeNum(int likeNum) {
                    this.likeNum = likeNum;
                }

                public void setLikeNumStr(Object likeNumStr) {
                    this.likeNumStr = likeNumStr;
                }

                public void setMemName(Object memName) {
                    this.memName = memName;
                }

                public void setOnloadTime(String onloadTime) {
                    this.onloadTime = onloadTime;
                }

                public void setOrderBy(Object orderBy) {
                    this.orderBy = orderBy;
                }

                public void setOrgName(Object orgName) {
                    this.orgName = orgName;
                }

                public void setPackageId(Object packageId) {
                    this.packageId = packageId;
                }

                public void setPageLimit(Object pageLimit) {
                    this.pageLimit = pageLimit;
                }

                public void setPageNo(Object pageNo) {
                    this.pageNo = pageNo;
                }

                public void setPageOffset(Object pageOffset) {
                    this.pageOffset = pageOffset;
                }

                public void setPageSize(Object pageSize) {
                    this.pageSize = pageSize;
                }

                public void setReason(Object reason) {
                    this.reason = reason;
                }

                public void setRecommendTime(Object recommendTime) {
                    this.recommendTime = recommendTime;
                }

                public void setRedirectUrl(String redirectUrl) {
                    this.redirectUrl = redirectUrl;
                }

                public void setRemind(Object remind) {
                    this.remind = remind;
                }

                public void setRemindNum(int remindNum) {
                    this.remindNum = remindNum;
                }

                public void setReplyComments(Object replyComments) {
                    this.replyComments = replyComments;
                }

                public void setReplyContent(String replyContent) {
                    this.replyContent = replyContent;
                }

                public void setReplyCount(int replyCount) {
                    this.replyCount = replyCount;
                }

                public void setReplyId(int replyId) {
                    this.replyId = replyId;
                }

                public void setReplyNumStr(Object replyNumStr) {
                    this.replyNumStr = replyNumStr;
                }

                public void setReplyType(int replyType) {
                    this.replyType = replyType;
                }

                public void setRewardType(int rewardType) {
                    this.rewardType = rewardType;
                }

                public void setRoleId(int roleId) {
                    this.roleId = roleId;
                }

                public void setSource(int source) {
                    this.source = source;
                }

                public void setStarNum(Object starNum) {
                    this.starNum = starNum;
                }

                public void setStartRow(Object startRow) {
                    this.startRow = startRow;
                }

                public void setTableName(Object tableName) {
                    this.tableName = tableName;
                }

                public void setTags(Object tags) {
                    this.tags = tags;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setZj(boolean zj) {
                    this.zj = zj;
                }

                /**
                 * Keeps the given reference without copying and accepts null.
                 */
                public void setCommentAttachments(List<CommentAttachmentsBean> commentAttachments) {
                    this.commentAttachments = commentAttachments;
                }

                /**
                 * One file attached to a comment. Its fields are filled independently, and nothing
                 * checks that commentId matches the owning CommentBean.
                 */
                public static class CommentAttachmentsBean {

                    private int commentId;
                    /**
                     * createTime and uploadTime are two separate longs, and neither is derived
                     * from the other.
                     */
                    private long createTime;
                    /**
                     * Stored on its own rather than taken from the end of fileName, so the two can
                     * disagree.
                     */
                    private String ext;
                    private String fileName;
                    /**
                     * An int, so the largest size it can hold is 2,147,483,647.
                     */
                    private int fileSize;
                    private String fileType;
                    private String fileUrl;
                    /**
                     * The attachment's own id, distinct from commentId. Both default to 0 when
                     * unset.
                     */
                    private int id;
                    /**
                     * Nothing here sorts the attachment list by this value; the list keeps
                     * whatever order it was stored in.
                     */
                    private int sortOrder;
                    /**
                     * An int with no range check. No value is interpreted in this class.
                     */
                    private int status;
                    private long uploadTime;

                    public int getCommentId() {
                        return commentId;
                    }

                    public long getCreateTime() {
                        return createTime;
                    }

                    public String getExt() {
                        return ext;
                    }

                    public String getFileName() {
                        return fileName;
                    }

                    public int getFileSize() {
                        return fileSize;
                    }

                    public String getFileType() {
                        return fileType;
                    }

                    public String getFileUrl() {
                        return fileUrl;
                    }

                    public int getId() {
                        return id;
                    }

                    public int getSortOrder() {
                        return sortOrder;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public long getUploadTime() {
                        return uploadTime;
                    }

                    public void setCommentId(int commentId) {
                        this.commentId = commentId;
                    }

                    public void setCreateTime(long createTime) {
                        this.createTime = createTime;
                    }

                    public void setExt(String ext) {
                        this.ext = ext;
                    }

                    public void setFileName(String fileName) {
                        this.fileName = fileName;
                    }

                    public void setFileSize(int fileSize) {
                        this.fileSize = fileSize;
                    }

                    public void setFileType(String fileType) {
                        this.fileType = fileType;
                    }

                    public void setFileUrl(String fileUrl) {
                        this.fileUrl = fileUrl;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setSortOrder(int sortOrder) {
                        this.sortOrder = sortOrder;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public void setUploadTime(long uploadTime) {
                        this.uploadTime = uploadTime;
                    }
                }
            }
        }
    }
}
