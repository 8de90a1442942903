/*
 * Stores a nested tree of plain values in four levels. The outer object holds a code, a message,
 * an untyped version and one ResultBean. The ResultBean holds paging counters and a list of
 * DataBean entries, and each DataBean holds a list of ReplyCommentsBean children and a list of
 * CommentAttachmentsBean files, while each reply holds its own CommentAttachmentsBeanX files.
 * Every value enters only through a setter and leaves through the matching getter, with no checks,
 * conversions or copies, so a list passed to a setter is the same list a getter later returns. No
 * constructor is declared, so each object starts with null references, zero numbers and false
 * flags, and the toString methods only join stored values for inspection.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

/**
 * Top of the tree. Reaching any entry needs three calls in a row, getResult(), then getData(),
 * then get(i). Each call can return null if its setter never ran, so callers must check every
 * level before going down.
 */
public class CommentListBean {

    /**
     * Kept as a String with no parsing, so any numeric or status meaning has to be worked out by
     * the caller, and two codes must be compared with equals rather than ==.
     */
    private String code;
    private String message;
    /**
     * Null until setResult runs, so getResult().getData() throws NullPointerException on a fresh
     * CommentListBean.
     */
    private ResultBean result;
    /**
     * Typed Object, so whatever value is set comes back unchanged and needs an instanceof check
     * before any typed use.
     */
    private Object version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored ResultBean itself, so changes made through the returned object, such as
     * setData on it, are seen by every other holder of this CommentListBean.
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
     * Stores the reference as given; passing null clears the link to all nested data, and later
     * getters return null.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    /**
     * A static nested class, so it can be built on its own with new CommentListBean.ResultBean()
     * and needs no outer instance. The paging numbers are independent fields that no code here
     * keeps in step. For example, after setTotalCount(45) and setPageSize(10), getTotalPage()
     * still returns whatever setTotalPage last received, or 0 if it never ran, not a value
     * computed from the other two.
     */
    public static class ResultBean {

        /**
         * extraInfo, params and requestURL are all typed Object. Any kind of value is kept as it
         * is, and toString prints them through their own toString, or as null.
         */
        private Object extraInfo;
        /**
         * A primitive int, so a page that was never set reads as 0, and no caller can tell an
         * unset page from an explicit 0.
         */
        private int page;
        private int pageSize;
        private Object params;
        private Object requestURL;
        /**
         * Not derived from page and pageSize anywhere in this class; the getter returns only what
         * setStartNo stored, defaulting to 0.
         */
        private int startNo;
        /**
         * totalCount and totalcommentCount are two separate ints with separate setters. Nothing
         * compares them, and neither is checked against the size of the data list.
         */
        private int totalCount;
        private int totalPage;
        /**
         * The field name has a lowercase c in "comment", and its accessors getTotalcommentCount
         * and setTotalcommentCount follow that spelling exactly. Any code that reaches this value
         * by name must use the same casing.
         */
        private int totalcommentCount;
        /**
         * Null until setData runs, and possibly an empty list after that. Callers must handle both
         * before iterating, and the element order is whatever order the list had when it was set.
         */
        private List<DataBean> data;

        public Object getExtraInfo() {
            return extraInfo;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public Object getParams() {
            return params;
        }

        public Object getRequestURL() {
            return requestURL;
        }

        public int getStartNo() {
            return startNo;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalcommentCount() {
            return totalcommentCount;
        }

        /**
         * Returns the live list, not a copy, so adding or removing elements through it changes
         * this ResultBean directly.
         */
        public List<DataBean> getData() {
            return data;
        }


        public void setExtraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setParams(Object params) {
            this.params = params;
        }

        public void setRequestURL(Object requestURL) {
            this.requestURL = requestURL;
        }

        public void setStartNo(int startNo) {
            this.startNo = startNo;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalcommentCount(int totalcommentCount) {
            this.totalcommentCount = totalcommentCount;
        }

        /**
         * Keeps the caller's list reference, so later edits the caller makes to that list show up
         * here without another setData call.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Builds a single line with every field in declaration order. data is printed through the
         * List's own toString, which in turn calls DataBean.toString on each entry, so a page of
         * entries produces a very long string.
         */
        @Override
        public String toString() {
            // A null Object field prints as the bare word null, for example "extraInfo=null", and
            // a null data list prints "data=null" rather than an empty pair of brackets.
            return "ResultBean{" +
                    "extraInfo=" + extraInfo +
                    ", page=" + page +
                    ", pageSize=" + pageSize +
                    ", params=" + params +
                    ", requestURL=" + requestURL +
                    ", startNo=" + startNo +
                    ", totalCount=" + totalCount +
                    ", totalPage=" + totalPage +
                    ", totalcommentCount=" + totalcommentCount +
                    ", data=" + data +
                    '}';
        }

        /**
         * One entry of the data list. Its fields mix strings, primitive numbers and untyped Object
         * values, and four of them, commentAttachments, replyComments, isOpen and isDownLoad, hold
         * child objects or view flags rather than plain values. Like its siblings it has no equals
         * or hashCode, so two entries with equal field values are still different objects in a
         * list or set.
         */
        public static class DataBean {

            /**
             * This block and the other Object-typed fields below accept any value the setter
             * receives, including numbers, strings or maps. Nothing converts them, so a caller
             * must check the runtime type before casting.
             */
            private Object accessToken;
            private Object addTime;
            private Object addUserId;
            private String commentRealName;
            private String commentPhoto;
            private String courseName;
            /**
             * courseId, auditStatus and commentId are primitive ints, so a missing value reads as
             * 0, and each holds only the range of a Java int.
             */
            private int courseId;
            private int auditStatus;
            private int commentId;
            /**
             * commentTime is a long and commentTimeString is a separate String. No code here
             * derives one from the other, so setting one leaves the other unchanged.
             */
            private long commentTime;
            private String commentTimeString;
            private String commentUsername;
            private Object commentedId;
            /**
             * The commented* strings are stored next to the comment* strings and are set
             * independently. Nothing here requires both groups to be filled, and either may be
             * null.
             */
            private String commentedPhoto;
            private String commentedRealName;
            private String commentedUsername;
            /**
             * content is stored exactly as given, with no trimming, length limit or escaping.
             * toString prints it between single quotes.
             */
            private String content;
            private int domain;
            private Object editTime;
            private Object editUserId;
            private Object endRow;
            private Object isActive;
            private Object isDelete;
            private Object isReward;
            /**
             * likeCount is typed Object here but int in ReplyCommentsBean. Copying it from a
             * DataBean into a reply therefore needs an explicit cast or conversion, and a null
             * here has no int equivalent.
             */
            private Object likeCount;
            /**
             * likeNum is a separate primitive int beside likeCount and likeNumStr. Nothing keeps
             * these three in agreement.
             */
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
            /**
             * This pageSize is an Object field on each entry and is unrelated to the int pageSize
             * on ResultBean. Setting one never changes the other.
             */
            private Object pageSize;
            private Object recommendTime;
            private Object remind;
            private int remindNum;
            /**
             * replyId and replyType are plain ints. Nothing in this class links a reply's replyId
             * to the commentId of the DataBean that holds it in replyComments.
             */
            private int replyId;
            private Object replyNumStr;
            private int replyType;
            private Object rewardType;
            private int roleId;
            private int source;
            private Object starNum;
            private Object startRow;
            private Object tableName;
            /**
             * type, isToday, roleId, source and domain are ints that default to 0. No range is
             * enforced, so any int value is kept.
             */
            private int type;
            private int isToday;
            /**
             * Stored as given, with no parsing or validation of its form. toString prints it in
             * single quotes.
             */
            private String redirectUrl;
            private Object isDjshVip;
            private Object tags;
            private Object djshTagList;
            private Object courseIdList;
            private Object reason;
            /**
             * isLike is an int, not a boolean. Its accessors are getIsLike and setIsLike, so
             * callers test its value themselves instead of receiving true or false.
             */
            private int isLike;
            /**
             * replyCount is a stored int and is not computed from replyComments.size(). The two
             * can differ, and each must be updated on its own.
             */
            private int replyCount;
            /**
             * Holds CommentAttachmentsBean elements. This is a different type from the
             * CommentAttachmentsBeanX used by replies, so the two lists can't be assigned to each
             * other.
             */
            private List<CommentAttachmentsBean> commentAttachments;
            private boolean zj;
            /**
             * Holds ReplyCommentsBean elements, whose own replyComments is typed List<?>. Only
             * this first level of replies has a fixed element type.
             */
            private List<ReplyCommentsBean> replyComments;
            /**
             * The field is isOpen, but its accessors are isOpen() and setOpen(boolean), which
             * gives the JavaBeans property name "open". Code that matches fields or properties by
             * name sees two different names for one value.
             */
            private boolean isOpen;
            /**
             * Follows the same pattern as isOpen: field isDownLoad, accessors isDownLoad() and
             * setDownLoad(boolean), property name "downLoad". It defaults to false.
             */
            private boolean isDownLoad;

            public Object getAccessToken() {
                return accessToken;
            }

            public Object getAddTime() {
                return addTime;
            }

            public Object getAddUserId() {
                return addUserId;
            }

            public String getCommentRealName() {
                return commentRealName;
            }

            public String getCommentPhoto() {
                return commentPhoto;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public int getCommentId() {
                return commentId;
            }

            /**
             * Returns the raw long exactly as set. This class does no time-zone or unit
             * conversion.
             */
            public long getCommentTime() {
                return commentTime;
            }

            public String getCommentTimeString() {
                return commentTimeString;
            }

            public String getCommentUsername() {
                return commentUsername;
            }

            public Object getCommentedId() {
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

            public Object getIsReward() {
                return isReward;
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

            public Object getRecommendTime() {
                return recommendTime;
            }

            public Object getRemind() {
                return remind;
            }

            public int getRemindNum() {
                return remindNum;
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

            public Object getRewardType() {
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

            public int getType() {
                return type;
            }

            public int getIsToday() {
                return isToday;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public Object getIsDjshVip() {
                return isDjshVip;
            }

            public Object getTags() {
                return tags;
            }

            public Object getDjshTagList() {
                return djshTagList;
            }

            public Object getCourseIdList() {
                return courseIdList;
            }

            public Object getReason() {
                return reason;
            }

            public int getIsLike() {
                return isLike;
            }

            public int getReplyCount() {
                return replyCount;
            }

            /**
             * Returns the live list, or null if setCommentAttachments never ran. Changes through
             * it alter this entry directly.
             */
            public List<CommentAttachmentsBean> getCommentAttachments() {
                return commentAttachments;
            }

            /**
             * The accessor for the boolean field zj. It returns false until setZj(true) is called.
             */
            public boolean isZj() {
                return zj;
            }

            /**
             * Returns the stored list of replies, or null if it was never set. The list is not
             * copied.
             */
            public List<ReplyCommentsBean> getReplyComments() {
                return replyComments;
            }

            /**
             * Returns the isOpen field, which is false by default. This is the getter half of the
             * "open" property.
             */
            public boolean isOpen() {
                return isOpen;
            }

            public boolean isDownLoad() {
                return isDownLoad;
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

            public void setCommentRealName(String commentRealName) {
                this.commentRealName = commentRealName;
            }

            public void setCommentPhoto(String commentPhoto) {
                this.commentPhoto = commentPhoto;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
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

            public void setCommentedId(Object commentedId) {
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

            public void setIsReward(Object isReward) {
                this.isReward = isReward;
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

            public void setRecommendTime(Object recommendTime) {
                this.recommendTime = recommendTime;
            }

            public void setRemind(Object remind) {
                this.remind = remind;
            }

            public void setRemindNum(int remindNum) {
                this.remindNum = remindNum;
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

            public void setRewardType(Object rewardType) {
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

            public void setType(int type) {
                this.type = type;
            }

            public void setIsToday(int isToday) {
                this.isToday = isToday;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public void setIsDjshVip(Object isDjshVip) {
                this.isDjshVip = isDjshVip;
            }

            public void setTags(Object tags) {
                this.tags = tags;
            }

            public void setDjshTagList(Object djshTagList) {
                this.djshTagList = djshTagList;
            }

            public void setCourseIdList(Object courseIdList) {
                this.courseIdList = courseIdList;
            }

            public void setReason(Object reason) {
                this.reason = reason;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public void setReplyCount(int replyCount) {
                this.replyCount = replyCount;
            }

            public void setCommentAttachments(List<CommentAttachmentsBean> commentAttachments) {
                this.commentAttachments = commentAttachments;
            }

            public void setZj(boolean zj) {
                this.zj = zj;
            }

            public void setReplyComments(List<ReplyCommentsBean> replyComments) {
                this.replyComments = replyComments;
            }

            /**
             * Assigns without this because the parameter is named open and so does not hide the
             * field isOpen.
             */
            public void setOpen(boolean open) {
                isOpen = open;
            }

            /**
             * Assigns without this for the same reason as setOpen: the parameter name downLoad
             * differs from the field name isDownLoad.
             */
            public void setDownLoad(boolean downLoad) {
                isDownLoad = downLoad;
            }

            /**
             * Lists fields mostly in alphabetical order, not declaration order, and puts the two
             * lists last. isOpen and isDownLoad are not part of the output, so two entries that
             * differ only in those flags print the same text.
             */
            @Override
            public String toString() {
                // String fields are wrapped in single quotes, so a null content prints as
                // content='null', while a null Object field such as tags prints as tags=null
                // without quotes.
                return "DataBean{" +
                        "accessToken=" + accessToken +
                        ", addTime=" + addTime +
                        ", addUserId=" + addUserId +
                        ", auditStatus=" + auditStatus +
                        ", commentId=" + commentId +
                        ", commentPhoto='" + commentPhoto + '\'' +
                        ", commentRealName='" + commentRealName + '\'' +
                        ", commentTime=" + commentTime +
                        ", commentTimeString='" + commentTimeString + '\'' +
                        ", commentUsername='" + commentUsername + '\'' +
                        ", commentedId=" + commentedId +
                        ", commentedPhoto='" + commentedPhoto + '\'' +
                        ", commentedRealName='" + commentedRealName + '\'' +
                        ", commentedUsername='" + commentedUsername + '\'' +
                        ", content='" + content + '\'' +
                        ", courseId=" + courseId +
                        ", courseIdList=" + courseIdList +
                        ", courseName='" + courseName + '\'' +
                        ", djshTagList=" + djshTagList +
                        ", domain=" + domain +
                        ", editTime=" + editTime +
                        ", editUserId=" + editUserId +
                        ", endRow=" + endRow +
                        ", isActive=" + isActive +
                        ", isDelete=" + isDelete +
                        ", isDjshVip=" + isDjshVip +
                        ", isLike=" + isLike +
                        ", isReward=" + isReward +
                        ", isToday=" + isToday +
                        ", likeCount=" + likeCount +
                        ", likeNum=" + likeNum +
                        ", likeNumStr=" + likeNumStr +
                        ", memName=" + memName +
                        ", onloadTime='" + onloadTime + '\'' +
                        ", orderBy=" + orderBy +
                        ", orgName=" + orgName +
                        ", packageId=" + packageId +
                        ", pageLimit=" + pageLimit +
                        ", pageNo=" + pageNo +
                        ", pageOffset=" + pageOffset +
                        ", pageSize=" + pageSize +
                        ", reason=" + reason +
                        ", recommendTime=" + recommendTime +
                        ", redirectUrl='" + redirectUrl + '\'' +
                        ", remind=" + remind +
                        ", remindNum=" + remindNum +
                        ", replyCount=" + replyCount +
                        ", replyId=" + replyId +
                        ", replyNumStr=" + replyNumStr +
                        ", replyType=" + replyType +
                        ", rewardType=" + rewardType +
                        ", roleId=" + roleId +
                        ", source=" + source +
                        ", starNum=" + starNum +
                        ", startRow=" + startRow +
                        ", tableName=" + tableName +
                        ", tags=" + tags +
                        ", type=" + type +
                        ", zj=" + zj +
                        ", commentAttachments=" + commentAttachments +
                        ", replyComments=" + replyComments +
                        '}';
            }


            /**
             * Nested inside DataBean and static, so it can be created as new
             * CommentListBean.ResultBean.DataBean.ReplyCommentsBean(). It repeats the DataBean
             * fields with four differences: likeCount is an int, attachments use
             * CommentAttachmentsBeanX, replyComments is an untyped List<?>, and a loadStatus int
             * is added.
             */
            public static class ReplyCommentsBean {

                private Object accessToken;
                private Object addTime;
                private Object addUserId;
                private String commentRealName;
                private String commentPhoto;
                private String courseName;
                private int courseId;
                private int auditStatus;
                private int commentId;
                private long commentTime;
                private String commentTimeString;
                private String commentUsername;
                private Object commentedId;
                private String commentedPhoto;
                private String commentedRealName;
                private String commentedUsername;
                private String content;
                private int domain;
                private Object editTime;
                private Object editUserId;
                private Object endRow;
                private Object isActive;
                private Object isDelete;
                private Object isReward;
                /**
                 * A primitive int here, unlike the Object likeCount on DataBean. An unset value
                 * reads as 0, never null.
                 */
                private int likeCount;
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
                private Object recommendTime;
                private Object remind;
                private int remindNum;
                private int replyId;
                private Object replyNumStr;
                private int replyType;
                private Object rewardType;
                private int roleId;
                private int source;
                private Object starNum;
                private Object startRow;
                private Object tableName;
                private int type;
                private int isToday;
                private String redirectUrl;
                private Object isDjshVip;
                private Object tags;
                private Object djshTagList;
                private Object courseIdList;
                private Object reason;
                private int isLike;
                private int replyCount;
                /**
                 * Typed to CommentAttachmentsBeanX, so an element taken from a DataBean's
                 * CommentAttachmentsBean list can't be added here without copying its fields into
                 * a new object.
                 */
                private List<CommentAttachmentsBeanX> commentAttachments;
                private boolean zj;
                /**
                 * The wildcard type means elements come out only as Object, and nothing except
                 * null can be added through this reference. Callers must check each element's
                 * runtime type before using it.
                 */
                private List<?> replyComments;
                private boolean isOpen;//是否展开下载
                /**
                 * Exists only on replies. It is a plain int with default 0, and no range is
                 * enforced, so any int value set is kept.
                 */
                private int loadStatus;
                /**
                 * Defaults to false. It is set only through setDownLoad and read through
                 * isDownLoad.
                 */
                private boolean isDownLoad;

                public Object getAccessToken() {
                    return accessToken;
                }

                public Object getAddTime() {
                    return addTime;
                }

                public Object getAddUserId() {
                    return addUserId;
                }

                public String getCommentRealName() {
                    return commentRealName;
                }

                public String getCommentPhoto() {
                    return commentPhoto;
                }

                public String getCourseName() {
                    return courseName;
                }

                public int getCourseId() {
                    return courseId;
                }

                public int getAuditStatus() {
                    return auditStatus;
                }

                public int getCommentId() {
                    return commentId;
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

                public Object getCommentedId() {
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

                public Object getIsReward() {
                    return isReward;
                }

                public int getLikeCount() {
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

                public Object getRecommendTime() {
                    return recommendTime;
                }

                public Object getRemind() {
                    return remind;
                }

                public int getRemindNum() {
                    return remindNum;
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

                public Object getRewardType() {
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

                public int getType() {
                    return type;
                }

                public int getIsToday() {
                    return isToday;
                }

                public String getRedirectUrl() {
                    return redirectUrl;
                }

                public Object getIsDjshVip() {
                    return isDjshVip;
                }

                public Object getTags() {
                    return tags;
                }

                public Object getDjshTagList() {
                    return djshTagList;
                }

                public Object getCourseIdList() {
                    return courseIdList;
                }

                public Object getReason() {
                    return reason;
                }

                public int getIsLike() {
                    return isLike;
                }

                public int getReplyCount() {
                    return replyCount;
                }

                /**
                 * Returns the live list, or null if it was never set. Its elements are
                 * CommentAttachmentsBeanX, which has no toString of its own.
                 */
                public List<CommentAttachmentsBeanX> getCommentAttachments() {
                    return commentAttachments;
                }

                public boolean isZj() {
                    return zj;
                }

                /**
                 * Returns List<?> exactly as stored, with no copy and no element type, so indexing
                 * it yields Object.
                 */
                public List<?> getReplyComments() {
                    return replyComments;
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

                public void setCommentRealName(String commentRealName) {
                    this.commentRealName = commentRealName;
                }

                public void setCommentPhoto(String commentPhoto) {
                    this.commentPhoto = commentPhoto;
                }

                public void setCourseName(String courseName) {
                    this.courseName = courseName;
                }

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public void setAuditStatus(int auditStatus) {
                    this.auditStatus = auditStatus;
                }

                public void setCommentId(int commentId) {
                    this.commentId = commentId;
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

                public void setCommentedId(Object commentedId) {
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

                public void setIsReward(Object isReward) {
                    this.isReward = isReward;
                }

                /**
                 * Takes an int, so a caller copying from DataBean.getLikeCount(), which returns an
                 * Object, must convert first, and a null source has no direct int value.
                 */
                public void setLikeCount(int likeCount) {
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

                public void setRecommendTime(Object recommendTime) {
                    this.recommendTime = recommendTime;
                }

                public void setRemind(Object remind) {
                    this.remind = remind;
                }

                public void setRemindNum(int remindNum) {
                    this.remindNum = remindNum;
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

                public void setRewardType(Object rewardType) {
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

                public void setType(int type) {
                    this.type = type;
                }

                public void setIsToday(int isToday) {
                    this.isToday = isToday;
                }

                public void setRedirectUrl(String redirectUrl) {
                    this.redirectUrl = redirectUrl;
                }

                public void setIsDjshVip(Object isDjshVip) {
                    this.isDjshVip = isDjshVip;
                }

                public void setTags(Object tags) {
                    this.tags = tags;
                }

                public void setDjshTagList(Object djshTagList) {
                    this.djshTagList = djshTagList;
                }

                public void setCourseIdList(Object courseIdList) {
                    this.courseIdList = courseIdList;
                }

                public void setReason(Object reason) {
                    this.reason = reason;
                }

                public void setIsLike(int isLike) {
                    this.isLike = isLike;
                }

                public void setReplyCount(int replyCount) {
                    this.replyCount = replyCount;
                }

                public void setCommentAttachments(List<CommentAttachmentsBeanX> commentAttachments) {
                    this.commentAttachments = commentAttachments;
                }

                public void setZj(boolean zj) {
                    this.zj = zj;
                }

                /**
                 * Accepts a list of any element type and keeps that exact reference, so this bean
                 * sees later changes the caller makes to the list.
                 */
                public void setReplyComments(List<?> replyComments) {
                    this.replyComments = replyComments;
                }

                /**
                 * The accessors for the three reply-only view fields come after the other setters.
                 * Their property names are "open", "loadStatus" and "downLoad", and each value
                 * changes only through its setter.
                 */
                public boolean isOpen() {
                    return isOpen;
                }

                public void setOpen(boolean open) {
                    isOpen = open;
                }

                public int getLoadStatus() {
                    return loadStatus;
                }

                /**
                 * Stores any int as given. Callers decide what each loadStatus number means, since
                 * this class only holds the value.
                 */
                public void setLoadStatus(int loadStatus) {
                    this.loadStatus = loadStatus;
                }

                public boolean isDownLoad() {
                    return isDownLoad;
                }

                public void setDownLoad(boolean downLoad) {
                    isDownLoad = downLoad;
                }

                /**
                 * Unlike DataBean.toString, this output includes isOpen, loadStatus and
                 * isDownLoad, so two replies with different view state print differently.
                 */
                @Override
                public String toString() {
                    // commentAttachments prints each element through CommentAttachmentsBeanX,
                    // which has no toString override. Each attachment therefore shows as the
                    // default Object text, a class name followed by @ and a hex hash code, and
                    // none of its fields appear.
                    return "ReplyCommentsBean{" +
                            "accessToken=" + accessToken +
                            ", addTime=" + addTime +
                            ", addUserId=" + addUserId +
                            ", auditStatus=" + auditStatus +
                            ", commentId=" + commentId +
                            ", commentPhoto='" + commentPhoto + '\'' +
                            ", commentRealName='" + commentRealName + '\'' +
                            ", commentTime=" + commentTime +
                            ", commentTimeString='" + commentTimeString + '\'' +
                            ", commentUsername='" + commentUsername + '\'' +
                            ", commentedId=" + commentedId +
                            ", commentedPhoto='" + commentedPhoto + '\'' +
                            ", commentedRealName='" + commentedRealName + '\'' +
                            ", commentedUsername='" + commentedUsername + '\'' +
                            ", content='" + content + '\'' +
                            ", courseId=" + courseId +
                            ", courseIdList=" + courseIdList +
                            ", courseName='" + courseName + '\'' +
                            ", djshTagList=" + djshTagList +
                            ", domain=" + domain +
                            ", editTime=" + editTime +
                            ", editUserId=" + editUserId +
                            ", endRow=" + endRow +
                            ", isActive=" + isActive +
                            ", isDelete=" + isDelete +
                            ", isDjshVip=" + isDjshVip +
                            ", isLike=" + isLike +
                            ", isReward=" + isReward +
                            ", isToday=" + isToday +
                            ", likeCount=" + likeCount +
                            ", likeNum=" + likeNum +
                            ", likeNumStr=" + likeNumStr +
                            ", memName=" + memName +
                            ", onloadTime='" + onloadTime + '\'' +
                            ", orderBy=" + orderBy +
                            ", orgName=" + orgName +
                            ", packageId=" + packageId +
                            ", pageLimit=" + pageLimit +
                            ", pageNo=" + pageNo +
                            ", pageOffset=" + pageOffset +
                            ", pageSize=" + pageSize +
                            ", reason=" + reason +
                            ", recommendTime=" + recommendTime +
                            ", redirectUrl='" + redirectUrl + '\'' +
                            ", remind=" + remind +
                            ", remindNum=" + remindNum +
                            ", replyCount=" + replyCount +
                            ", replyId=" + replyId +
                            ", replyNumStr=" + replyNumStr +
                            ", replyType=" + replyType +
                            ", rewardType=" + rewardType +
                            ", roleId=" + roleId +
                            ", source=" + source +
                            ", starNum=" + starNum +
                            ", startRow=" + startRow +
                            ", tableName=" + tableName +
                            ", tags=" + tags +
                            ", type=" + type +
                            ", zj=" + zj +
                            ", isOpen=" + isOpen +
                            ", loadStatus=" + loadStatus +
                            ", isDownLoad=" + isDownLoad +
                            ", commentAttachments=" + commentAttachments +
                            ", replyComments=" + replyComments +
                            '}';
                }

                /**
                 * Has the same eleven fields as CommentAttachmentsBean but is a separate class, so
                 * neither type can be cast to the other. Moving data between them means copying
                 * each field, and with no toString, printing shows the Object default.
                 */
                public static class CommentAttachmentsBeanX {
                    private int commentId;
                    /**
                     * createTime and uploadTime are two separate longs. Nothing compares or orders
                     * them, and each defaults to 0.
                     */
                    private long createTime;
                    private String ext;
                    private String fileName;
                    /**
                     * fileSize is an int, so it can hold values only up to 2147483647. A larger
                     * number would have to be narrowed before it could be set here.
                     */
                    private int fileSize;
                    private String fileType;
                    private String fileUrl;
                    private int id;
                    /**
                     * Nothing in these classes sorts attachments by sortOrder. The list keeps
                     * whatever order it had when setCommentAttachments was called.
                     */
                    private int sortOrder;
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

            /**
             * The attachment type used by top-level entries. It matches CommentAttachmentsBeanX
             * field for field but is a distinct class and, unlike that class, overrides toString.
             */
            public static class CommentAttachmentsBean {
                private int commentId;
                private long createTime;
                private String ext;
                private String fileName;
                private int fileSize;
                private String fileType;
                /**
                 * Stored as given, with no URL parsing or checking. It may be null if the setter
                 * never ran.
                 */
                private String fileUrl;
                private int id;
                private int sortOrder;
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

                /**
                 * Prints all eleven fields in declaration order. This is what DataBean.toString
                 * shows for each top-level attachment.
                 */
                @Override
                public String toString() {
                    // ext, fileName, fileType and fileUrl appear in single quotes, so a missing
                    // fileUrl prints as fileUrl='null', while the int and long fields print as
                    // bare numbers, 0 when unset.
                    return "CommentAttachmentsBean{" +
                            "commentId=" + commentId +
                            ", createTime=" + createTime +
                            ", ext='" + ext + '\'' +
                            ", fileName='" + fileName + '\'' +
                            ", fileSize=" + fileSize +
                            ", fileType='" + fileType + '\'' +
                            ", fileUrl='" + fileUrl + '\'' +
                            ", id=" + id +
                            ", sortOrder=" + sortOrder +
                            ", status=" + status +
                            ", uploadTime=" + uploadTime +
                            '}';
                }
            }
        }
    }
}
