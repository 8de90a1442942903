/*
 * Holds a nested tree of plain data objects with no logic of its own. The outer object keeps code,
 * message, version and one ResultBean. ResultBean keeps paging counters and a list of DataBean
 * entries. Each DataBean carries its own attachment list and a list of ReplyCommentsBean entries,
 * and those entries use their own attachment type. Every field is private and is reached only
 * through its getter and setter, or through reflection, and nothing is checked, copied or derived
 * on the way in or out. Because all nested classes are static, each level can be built alone with
 * its implicit no-argument constructor and filled in any order, and the toString overrides let one
 * call on a ResultBean print most of the tree.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

/**
 * This is the top of the tree. It has no toString override, so printing it gives Object's default
 * class-name-and-hash text, and a caller who wants to see the content has to print getResult()
 * instead.
 */
public class CommentListMyMoreBean {

    /**
     * code is a String, not a number, so any check against it is a string comparison; on a fresh
     * instance it is null until setCode runs, and equals called on it then would throw
     * NullPointerException.
     */
    private String code;
    private String message;
    /**
     * result stays null on a fresh instance, so a chain such as getResult().getData() throws
     * NullPointerException unless setResult has run first or the caller checks for null at each
     * step.
     */
    private ResultBean result;
    /**
     * version is typed Object, so it holds whatever was stored without any conversion, and a
     * reader needs an instanceof check or a cast before using it as anything more specific.
     */
    private Object version;

    /**
     * Returns the stored reference unchanged; with no earlier setCode call the value is null, not
     * an empty string.
     */
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the very ResultBean instance that setResult stored, so changes made through the
     * returned object are seen by every other holder of this outer object.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Hands back the stored Object as is; the declared return type gives the caller no hint of the
     * runtime class.
     */
    public Object getVersion() {
        return version;
    }

    /**
     * Stores the argument without trimming or validation, so null or an empty string replaces any
     * earlier value.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Accepts null and simply replaces any earlier ResultBean reference; the old object is not
     * modified or cleared.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Any object, including null, is accepted, because the parameter is Object.
     */
    public void setVersion(Object version) {
        this.version = version;
    }

    /**
     * Paging block plus the entry list. As a static nested class it is created with new
     * CommentListMyMoreBean.ResultBean() and needs no outer instance, so it can be filled and used
     * on its own.
     */
    public static class ResultBean {

        /**
         * extraInfo, params and requestURL are typed Object, so they keep whatever was set with no
         * type checking, and the Object type gives a reader no hint of their runtime class.
         */
        private Object extraInfo;
        /**
         * The int counters from page through totalcommentCount default to 0, so a value never set
         * and a real zero read the same. Nothing here ties them together: with totalCount 45 and
         * pageSize 10, totalPage is not computed as 5 but stays at whatever setTotalPage stored,
         * or 0 if it was never called.
         */
        private int page;
        private int pageSize;
        private Object params;
        private Object requestURL;
        /**
         * startNo is stored independently of page and pageSize; for example, page 3 with pageSize
         * 10 does not make startNo 20 here, because no code derives one from the others.
         */
        private int startNo;
        private int totalCount;
        private int totalPage;
        /**
         * This counter is separate from totalCount and is spelled with a lower-case c, so its
         * accessors are getTotalcommentCount and setTotalcommentCount, and any name-based mapping
         * has to use that exact spelling.
         */
        private int totalcommentCount;
        /**
         * data is null until setData runs, and getData returns this same list object, so adding or
         * removing elements through the returned list changes this ResultBean's content directly.
         */
        private List<DataBean> data;

        public Object getExtraInfo() {
            return extraInfo;
        }

        /**
         * Returns the raw stored int; no bounds are enforced, so zero or a negative number comes
         * back exactly as set.
         */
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

        /**
         * Returns whatever setTotalCount stored; it is not recomputed from the length of the data
         * list, so a page of 10 entries can sit beside a totalCount of 45.
         */
        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * Kept apart from getTotalCount, and the two are never reconciled here, so a caller
         * showing both reads two independent numbers.
         */
        public int getTotalcommentCount() {
            return totalcommentCount;
        }

        /**
         * There is no defensive copy and no empty-list fallback, so a caller iterating the result
         * must handle null and should expect its own changes to persist in this object.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setExtraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
        }

        /**
         * Takes any int, including 0 or negative values, and stores it unchanged; no other counter
         * is updated in response.
         */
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

        /**
         * Only stores the number; it does not adjust page, so page can end up larger than
         * totalPage if a caller sets them that way.
         */
        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotalcommentCount(int totalcommentCount) {
            this.totalcommentCount = totalcommentCount;
        }

        /**
         * Stores the caller's list reference itself, so later changes the caller makes to that
         * list are visible through getData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Concatenates every field in declaration order. A null Object prints as null, and data
         * prints through List.toString, which calls DataBean.toString on each element, so one call
         * yields the entries together with their attachments and replies. For a fresh instance the
         * text begins ResultBean{extraInfo=null, page=0, pageSize=0, and ends data=null}.
         */
        @Override
        public String toString() {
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
         * One entry of the data list, with its own attachment list and reply list.
         * ReplyCommentsBean repeats nearly every field below but shares no code with this class,
         * so a field added or retyped here does not appear there unless it is changed in both
         * places.
         */
        public static class DataBean {

            /**
             * The many fields typed Object, such as accessToken, addTime and editUserId, carry no
             * declared type; they are null until set and are returned exactly as stored, so every
             * use needs a runtime check or cast.
             */
            private Object accessToken;
            private Object addTime;
            private Object addUserId;
            /**
             * auditStatus and the other int fields default to 0, so an entry filled without them
             * reads 0 rather than signalling that the value is absent.
             */
            private int auditStatus;
            /**
             * commentId is an int, while commentedId is typed Object, so the two cannot be
             * compared directly without unboxing or a cast.
             */
            private int commentId;
            private String commentPhoto;
            private String commentRealName;
            /**
             * commentTime is a long and commentTimeString is a separate String; both are stored
             * independently and neither is ever derived from the other here, so they can disagree
             * if set from different sources.
             */
            private long commentTime;
            private String commentTimeString;
            private String commentUsername;
            private Object commentedId;
            private String commentedPhoto;
            private String commentedRealName;
            private String commentedUsername;
            private String content;
            private int courseId;
            private Object courseIdList;
            private String courseName;
            /**
             * djshTagList is typed Object rather than a List, so reading it as a list requires an
             * instanceof check first.
             */
            private Object djshTagList;
            private int domain;
            private Object editTime;
            private Object editUserId;
            private Object endRow;
            private Object isActive;
            private Object isDelete;
            private Object isDjshVip;
            /**
             * isLike and isToday are ints, not booleans, so callers compare them against numbers;
             * their accessors are getIsLike and getIsToday because the getter is get-prefixed for
             * an int.
             */
            private int isLike;
            private Object isReward;
            private int isToday;
            /**
             * likeCount is typed Object here but int in ReplyCommentsBean, while likeNum is an int
             * in both, so code that copies a DataBean's values into a reply has to convert
             * likeCount explicitly.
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
            /**
             * pageSize in this class is typed Object, unlike the int pageSize of ResultBean; the
             * two are separate fields with no link between them.
             */
            private Object pageSize;
            private Object reason;
            private Object recommendTime;
            private String redirectUrl;
            private Object remind;
            /**
             * remindNum, replyCount and replyId are plain ints; replyCount is not kept in step
             * with the size of replyComments, so a count of 5 can sit beside a list holding 2
             * elements.
             */
            private int remindNum;
            private int replyCount;
            private int replyId;
            private Object replyNumStr;
            private int replyType;
            private Object rewardType;
            private int roleId;
            private int source;
            private Object starNum;
            private Object startRow;
            private Object tableName;
            private Object tags;
            private int type;
            private boolean zj;
            /**
             * Both lists are null until set and are returned without copying, so a caller walking
             * attachments or replies must check for null first.
             */
            private List<CommentAttachmentsBean> commentAttachments;
            /**
             * The elements are typed ReplyCommentsBean, whereas ReplyCommentsBean declares its own
             * replyComments as List<?>, so the typed nesting reaches only one level of replies
             * below an entry.
             */
            private List<ReplyCommentsBean> replyComments;
            /**
             * isDownLoad and isOpen default to false and are not part of DataBean.toString. Their
             * accessors drop the is prefix on the setter side (setDownLoad, setOpen), so by
             * JavaBeans naming the properties are downLoad and open rather than the field names.
             */
            private boolean isDownLoad;
            private boolean isOpen;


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

            /**
             * Returns the stored long unchanged; no conversion to or from commentTimeString
             * happens here.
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

            /**
             * Returns the raw int; any value other than the ones a caller expects comes back as
             * is, because nothing range-checks it.
             */
            public int getIsLike() {
                return isLike;
            }

            public Object getIsReward() {
                return isReward;
            }

            public int getIsToday() {
                return isToday;
            }

            /**
             * The declared return type is Object, so a caller reading a count must cast, unlike
             * ReplyCommentsBean.getLikeCount, which returns int.
             */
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

            /**
             * This is a stored number, not the size of getReplyComments(), so the two can differ.
             */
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

            public Object getTags() {
                return tags;
            }

            public int getType() {
                return type;
            }

            /**
             * The getter for a primitive boolean uses the is prefix, so the bean property name is
             * zj, matching the field.
             */
            public boolean isZj() {
                return zj;
            }

            /**
             * Hands out the internal list reference, so sorting or editing it reorders or edits
             * this entry's attachments in place.
             */
            public List<CommentAttachmentsBean> getCommentAttachments() {
                return commentAttachments;
            }

            public List<ReplyCommentsBean> getReplyComments() {
                return replyComments;
            }

            /**
             * The field is named isDownLoad, but the getter is also isDownLoad(), so the property
             * a JavaBeans tool sees is downLoad.
             */
            public boolean isDownLoad() {
                return isDownLoad;
            }

            public boolean isOpen() {
                return isOpen;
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

            /**
             * Takes a long, so an int value widens on the way in without loss, while a value
             * outside the long range cannot be passed.
             */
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
             * Stores the given list reference; passing null clears the attachments, and no element
             * is checked or copied.
             */
            public void setCommentAttachments(List<CommentAttachmentsBean> commentAttachments) {
                this.commentAttachments = commentAttachments;
            }

            /**
             * Replaces the whole reply list reference; the replies previously held are not
             * modified.
             */
            public void setReplyComments(List<ReplyCommentsBean> replyComments) {
                this.replyComments = replyComments;
            }

            /**
             * Assigns the isDownLoad field through the setter name setDownLoad, so a name-based
             * mapper looking for a setter named after the field would not find one.
             */
            public void setDownLoad(boolean downLoad) {
                isDownLoad = downLoad;
            }

            public void setOpen(boolean open) {
                isOpen = open;
            }

            /**
             * Strings are printed inside single quotes and everything else bare, so a null String
             * prints as 'null' with quotes, for example commentPhoto='null', while a null Object
             * prints as null without them, which tells the two kinds of field apart in the output.
             */
            @Override
            public String toString() {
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
             * Attachment record for a DataBean. It has the same fields as CommentAttachmentsBeanX,
             * but the two are distinct types, so a List<CommentAttachmentsBean> cannot be assigned
             * to a List<CommentAttachmentsBeanX> or the reverse without copying each element.
             */
            public static class CommentAttachmentsBean {

                /**
                 * commentId is stored beside the attachment's own id, and nothing here checks that
                 * it matches the commentId of the DataBean that holds this attachment.
                 */
                private int commentId;
                /**
                 * createTime and uploadTime are separate longs; neither is filled from the other,
                 * and both read 0 when never set.
                 */
                private long createTime;
                /**
                 * ext and fileType are two separate Strings, and fileName is never parsed here to
                 * fill either, so all three can disagree.
                 */
                private String ext;
                private String fileName;
                /**
                 * fileSize is an int, so the largest value it can hold is 2147483647, and a larger
                 * number cannot be stored in this field.
                 */
                private int fileSize;
                private String fileType;
                private String fileUrl;
                private int id;
                /**
                 * sortOrder is only stored; the attachment list is not sorted by it anywhere in
                 * this class, so a caller who needs that order has to sort the list itself.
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

                /**
                 * Returns the stored int as is; a value never set reads 0, the same as a real
                 * zero.
                 */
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

                /**
                 * Only exposes the number; holding lists keep attachments in insertion order
                 * regardless of this value.
                 */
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

                /**
                 * Stores the string unchanged; no format check is made, so an empty or malformed
                 * value is kept as given.
                 */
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
                 * Covers all eleven fields, and this is the text DataBean.toString shows for each
                 * element of its attachment list.
                 */
                @Override
                public String toString() {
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

            /**
             * Reply entry nested under a DataBean. It repeats DataBean's fields with a few
             * differences: likeCount is an int, the attachments use CommentAttachmentsBeanX, the
             * reply list is List<?>, and an extra loadStatus field is added.
             */
            public static class ReplyCommentsBean {

                private Object accessToken;
                private Object addTime;
                private Object addUserId;
                private int auditStatus;
                private int commentId;
                private String commentPhoto;
                private String commentRealName;
                private long commentTime;
                private String commentTimeString;
                private String commentUsername;
                private Object commentedId;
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
                private int isLike;
                private Object isReward;
                private int isToday;
                /**
                 * likeCount is an int here, defaulting to 0, whereas DataBean's likeCount is an
                 * Object that defaults to null, so the same missing value reads differently in the
                 * two classes.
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
                private Object reason;
                private Object recommendTime;
                private String redirectUrl;
                private Object remind;
                private int remindNum;
                private int replyCount;
                private int replyId;
                private Object replyNumStr;
                private int replyType;
                private Object rewardType;
                private int roleId;
                private int source;
                private Object starNum;
                private Object startRow;
                private Object tableName;
                private Object tags;
                private int type;
                private boolean zj;
                /**
                 * The elements are CommentAttachmentsBeanX, not CommentAttachmentsBean, so
                 * attachment-handling code written against DataBean's list type does not accept
                 * this list directly.
                 */
                private List<CommentAttachmentsBeanX> commentAttachments;
                /**
                 * With a wildcard element type, getReplyComments hands back elements only as
                 * Object, and nothing but null can be added through this reference, so deeper
                 * replies carry no type information here.
                 */
                private List<?> replyComments;
                /**
                 * isOpen, loadStatus and isDownLoad are included in this class's toString, unlike
                 * in DataBean. loadStatus is a plain int that defaults to 0.
                 */
                private boolean isOpen;
                private int loadStatus;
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

                /**
                 * Returns an int, so an unset count reads 0; compare DataBean.getLikeCount, which
                 * returns Object and reads null.
                 */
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
                 * Returns the live list, so edits made through it change this reply's attachments
                 * in place.
                 */
                public List<CommentAttachmentsBeanX> getCommentAttachments() {
                    return commentAttachments;
                }

                /**
                 * Callers receive List<?> and must cast each element themselves; nothing in this
                 * class records what the elements are.
                 */
                public List<?> getReplyComments() {
                    return replyComments;
                }

                /**
                 * With a field named isOpen and accessors isOpen and setOpen, the JavaBeans
                 * property is open.
                 */
                public boolean isOpen() {
                    return isOpen;
                }

                /**
                 * The value is stored alongside the reply fields and is read back unchanged;
                 * nothing here sets it on its own, so it stays 0 until setLoadStatus is called.
                 */
                public int getLoadStatus() {
                    return loadStatus;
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

                /**
                 * Takes an int, so a caller holding DataBean's Object likeCount must unbox or
                 * convert it before passing it here.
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

                public void setTags(Object tags) {
                    this.tags = tags;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setZj(boolean zj) {
                    this.zj = zj;
                }

                public void setCommentAttachments(List<CommentAttachmentsBeanX> commentAttachments) {
                    this.commentAttachments = commentAttachments;
                }

                /**
                 * Because the parameter is List<?>, a list of any element type is accepted, and
                 * the compiler cannot catch a wrong element type at this call.
                 */
                public void setReplyComments(List<?> replyComments) {
                    this.replyComments = replyComments;
                }

                /**
                 * Writes the isOpen field through the name setOpen; the value shows up in
                 * toString, unlike DataBean's isOpen.
                 */
                public void setOpen(boolean open) {
                    isOpen = open;
                }

                /**
                 * Accepts any int without a range check and overwrites the earlier value.
                 */
                public void setLoadStatus(int loadStatus) {
                    this.loadStatus = loadStatus;
                }

                public void setDownLoad(boolean downLoad) {
                    isDownLoad = downLoad;
                }

                /**
                 * Prints isOpen, loadStatus and isDownLoad before the two lists. The
                 * commentAttachments part prints each element with Object's default toString,
                 * because CommentAttachmentsBeanX has no override, which gives class-name@hash
                 * text instead of the field values.
                 */
                @Override
                public String toString() {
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
                 * Attachment record for a reply, with the same eleven fields as
                 * CommentAttachmentsBean. It has no toString override, so logs of a reply show
                 * only an identity string for each attachment.
                 */
                public static class CommentAttachmentsBeanX {

                    /**
                     * commentId here is not checked against the commentId of the ReplyCommentsBean
                     * that holds this attachment.
                     */
                    private int commentId;
                    private long createTime;
                    private String ext;
                    private String fileName;
                    /**
                     * fileSize is an int with a maximum of 2147483647, matching
                     * CommentAttachmentsBean, so values convert between the two attachment types
                     * without loss.
                     */
                    private int fileSize;
                    private String fileType;
                    private String fileUrl;
                    private int id;
                    /**
                     * sortOrder is stored only; nothing sorts the reply's attachment list by it.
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

                    /**
                     * Returns the stored String unchanged, null if never set.
                     */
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

                    /**
                     * Copies nothing and checks nothing; the int is stored as given.
                     */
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

                    /**
                     * Stores the long unchanged; createTime is not touched, so the two times can
                     * be set in either order.
                     */
                    public void setUploadTime(long uploadTime) {
                        this.uploadTime = uploadTime;
                    }
                }
            }
        }
    }
}
