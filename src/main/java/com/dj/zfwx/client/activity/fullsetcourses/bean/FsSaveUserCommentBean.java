/*
 * Plain data holders that form a tree of nested static classes with no logic beyond field access
 * and text rendering. The outer envelope carries three strings and a ResultBean. ResultBean
 * carries two ints, a boolean and one DjCommentBean. DjCommentBean carries the comment's own
 * fields plus two lists whose element types are nested classes of CommentListBean, not the classes
 * nested here. Every class keeps the no-argument constructor Java supplies and gets its state only
 * through setters, so nothing is ever checked or derived. Unset references read as null, unset
 * ints as 0 and unset booleans as false.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

/**
 * Top-level envelope with four reference fields, all null on a new instance. Nothing here requires
 * any order of setter calls. A reader should treat each getter as possibly null. In particular,
 * getResult().getDjComment() throws NullPointerException when result was never set.
 */
public class FsSaveUserCommentBean {

    /**
     * code, message and version are plain Strings with no parsing or range rule applied. Compare
     * them with equals rather than ==, since two equal texts may be different String objects.
     */
    private String code;
    private String message;
    /**
     * The only nested reference in the envelope. It is stored as given, so the caller and this
     * bean share one ResultBean instance afterwards.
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
     * Returns the held ResultBean itself, not a copy. Changing fields on the returned object
     * changes what later calls here see.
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

    /**
     * Accepts null and stores the reference without copying. A later setter call on the passed
     * object is visible through getResult.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Payload of the envelope: two int counters or switches, a boolean and the saved comment
     * record. The primitives cannot hold null, so an absent value reads as 0 or false and cannot
     * be told apart from an explicit 0 or false.
     */
    public static class ResultBean {

        /**
         * Plain int with no range check. Any code that branches on particular values does so
         * outside this class; here it only stores and returns it.
         */
        private int commentSwitch;
        /**
         * The accessor names getCoummentRemainder and setCoummentRemainder mirror this exact
         * spelling. Callers must use it as written, and renaming the field without renaming the
         * accessors, or the reverse, separates the two.
         */
        private int coummentRemainder;
        /**
         * The one reference in ResultBean, null until setDjComment is called. Anything reading
         * comment details through it must check for null first.
         */
        private DjCommentBean djComment;
        private boolean flag;

        public int getCommentSwitch() {
            return commentSwitch;
        }

        public int getCoummentRemainder() {
            return coummentRemainder;
        }

        public DjCommentBean getDjComment() {
            return djComment;
        }

        /**
         * Follows the JavaBeans rule for boolean getters: the "is" prefix makes the property name
         * "flag", the same as the field.
         */
        public boolean isFlag() {
            return flag;
        }

        public void setCommentSwitch(int commentSwitch) {
            this.commentSwitch = commentSwitch;
        }

        public void setCoummentRemainder(int coummentRemainder) {
            this.coummentRemainder = coummentRemainder;
        }

        public void setDjComment(DjCommentBean djComment) {
            this.djComment = djComment;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        /**
         * Record for one comment. Most fields are int, long, String or Object, plus the two
         * client-side booleans isOpen and isDownLoad. Its lists are typed with CommentListBean's
         * nested classes, so code that reads attachments or replies from it works with those types
         * and not with ReplyCommentsBean or CommentAttachmentsBean declared inside this class.
         */
        public static class DjCommentBean {
            /**
             * Builds the text with + concatenation, so every field is converted with
             * String.valueOf semantics. A null reference prints as null instead of throwing, and a
             * long prints in plain decimal.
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
             * Same shape as the outer comment record, plus loadStatus, which DjCommentBean lacks.
             * likeCount is an int here and an Object in DjCommentBean, so code moving values
             * between the two must convert.
             */
            public static class ReplyCommentsBean {
                /**
                 * accessToken, addTime and addUserId are declared as Object. Whatever value is
                 * supplied, a number, a string or a nested structure, is kept in its runtime type.
                 * Callers need an instanceof check before casting, and any of them may be null.
                 */
                private Object accessToken;
                private Object addTime;
                private Object addUserId;
                /**
                 * auditStatus is a primitive int, so a missing value reads as 0. Nothing here maps
                 * its values to meanings.
                 */
                private int auditStatus;
                /**
                 * The element type is CommentListBean's nested CommentAttachmentsBeanX, not the
                 * CommentAttachmentsBeanX declared further down in this class. Objects of the
                 * local class cannot be added to this list without a compile error.
                 */
                private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachments;
                private int commentId;
                private String commentPhoto;
                private String commentRealName;
                /**
                 * A long allows values above 2147483647, which an int would overflow.
                 * commentTimeString is a separate field that nothing here derives from
                 * commentTime, so the two can disagree if only one is set.
                 */
                private long commentTime;
                private String commentTimeString;
                private String commentUsername;
                /**
                 * commentedId is Object while commentId is int. Comparing them needs an unbox or
                 * cast, and commentedId may be null.
                 */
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
                /**
                 * isDownLoad, isOpen and loadStatus are primitives that start false, false and 0.
                 * They appear in the reply's toString, unlike in DjCommentBean's.
                 */
                private boolean isDownLoad;
                private int isLike;
                private boolean isOpen;
                private Object isReward;
                private int isToday;
                /**
                 * An int here, so a missing like count reads 0. likeNum is a second, independent
                 * int and likeNumStr an Object; none of the three is computed from another.
                 */
                private int likeCount;
                private int likeNum;
                private Object likeNumStr;
                private int loadStatus;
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
                 * The unbounded wildcard means get returns Object and only null can be added
                 * through this reference. The setter accepts a List of any element type.
                 */
                private List<?> replyComments;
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
                 * Each getter returns the stored field directly. For Object and List fields this
                 * is the same instance the setter received, so changes made by the caller are
                 * shared.
                 */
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

                /**
                 * Returns the list reference or null if never set. Iterating without a null check
                 * throws NullPointerException.
                 */
                public List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> getCommentAttachments() {
                    return commentAttachments;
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
                 * Returns the raw long. Any formatting to text is left to the caller or to the
                 * separate commentTimeString field.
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

                public int getIsLike() {
                    return isLike;
                }

                public Object getIsReward() {
                    return isReward;
                }

                public int getIsToday() {
                    return isToday;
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

                public int getLoadStatus() {
                    return loadStatus;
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
                 * Elements come back as Object. Treating them as a specific bean type needs a
                 * cast, which fails at runtime with ClassCastException if another type was stored.
                 */
                public List<?> getReplyComments() {
                    return replyComments;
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

                /**
                 * The accessor names drop the field's "is": isDownLoad() and setDownLoad() make
                 * the JavaBeans property "downLoad", while the field itself is named isDownLoad.
                 * Tools that bind by accessors and tools that bind by field names therefore see
                 * different names.
                 */
                public boolean isDownLoad() {
                    return isDownLoad;
                }

                /**
                 * Likewise, property "open" is backed by field isOpen. Renaming either side
                 * changes the name such tools use.
                 */
                public boolean isOpen() {
                    return isOpen;
                }

                public boolean isZj() {
                    return zj;
                }

                /**
                 * The parameter has the same name as the field, so this. is required. Without it
                 * the assignment writes the parameter to itself and the field keeps its old value.
                 * Setters here do no validation and accept null for every reference type.
                 */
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

                /**
                 * Stores the given list without copying. Adding to the caller's list afterwards
                 * also changes what getCommentAttachments returns.
                 */
                public void setCommentAttachments(List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachments) {
                    this.commentAttachments = commentAttachments;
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

                /**
                 * The parameter shadows the field isDownLoad, so this. is what makes the
                 * assignment reach the field.
                 */
                public void setDownLoad(boolean isDownLoad) {
                    this.isDownLoad = isDownLoad;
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

                public void setLikeCount(int likeCount) {
                    this.likeCount = likeCount;
                }

                public void setLikeNum(int likeNum) {
                    this.likeNum = likeNum;
                }

                public void setLikeNumStr(Object likeNumStr) {
                    this.likeNumStr = likeNumStr;
                }

                /**
                 * No range is enforced, and any int is stored. Its value is only read back through
                 * getLoadStatus and printed by toString.
                 */
                public void setLoadStatus(int loadStatus) {
                    this.loadStatus = loadStatus;
                }

                public void setMemName(Object memName) {
                    this.memName = memName;
                }

                public void setOnloadTime(String onloadTime) {
                    this.onloadTime = onloadTime;
                }

                /**
                 * As with setDownLoad, the shadowing parameter name makes this. necessary for the
                 * field to change.
                 */
                public void setOpen(boolean isOpen) {
                    this.isOpen = isOpen;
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

                /**
                 * Stores the reference as given. Passing null later makes getReplyComments return
                 * null, and toString prints replyComments=null.
                 */
                public void setReplyComments(List<?> replyComments) {
                    this.replyComments = replyComments;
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
                 * Uses the same scheme as DjCommentBean.toString, quoting only String fields. It
                 * adds isOpen, loadStatus and isDownLoad after zj, then the two lists. A list
                 * prints with its own toString, so elements without an override show the default
                 * class-name-and-hash form.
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
                 * Attachment record with the same eleven fields as CommentAttachmentsBean but
                 * without a toString override. Printing it therefore yields Object's default text,
                 * the class name followed by @ and a hexadecimal hash, not its field values.
                 */
                public static class CommentAttachmentsBeanX {
                    private int commentId;
                    /**
                     * createTime and uploadTime are longs, allowing values past the int limit of
                     * 2147483647. Nothing here relates one to the other.
                     */
                    private long createTime;
                    private String ext;
                    private String fileName;
                    /**
                     * fileSize is an int, so its largest value is 2147483647. It starts at 0 when
                     * unset.
                     */
                    private int fileSize;
                    private String fileType;
                    private String fileUrl;
                    /**
                     * id and commentId are separate fields. Nothing here checks that commentId
                     * matches the commentId of the record holding this attachment.
                     */
                    private int id;
                    /**
                     * Nothing in this class sorts by sortOrder. A list of attachments keeps
                     * whatever order it was filled in until a caller sorts it.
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

                    /**
                     * Like every setter here, it assigns through this. because the parameter
                     * shadows the field.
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

                    public void setUploadTime(long uploadTime) {
                        this.uploadTime = uploadTime;
                    }
                }
            }

            /**
             * Holds the same eleven attachment fields as CommentAttachmentsBeanX and adds a
             * readable toString. DjCommentBean's own attachment list is typed with
             * CommentListBean's nested class, not with this one.
             */
            public static class CommentAttachmentsBean {
                private int commentId;
                private long createTime;
                private String ext;
                private String fileName;
                private int fileSize;
                private String fileType;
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
                 * Quotes only the String fields ext, fileName, fileType and fileUrl, printing
                 * nulls as 'null'. For example, id 3 with ext "pdf" appears as ext='pdf', ...,
                 * id=3, and an unset fileSize appears as fileSize=0.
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
             * DjCommentBean's instance fields are declared after its nested classes. Java does not
             * tie field order to declaration position relative to nested types, so this placement
             * has no effect on behaviour.
             */
            private Object accessToken;
            private Object addTime;
            private Object addUserId;
            /**
             * auditStatus and commentId are primitive ints that read 0 when unset. Code checking
             * whether a comment exists must not use commentId == 0 unless 0 is never a real value.
             */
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

            /**
             * domain is a primitive int while many nearby fields are Object. Only the int, long,
             * String and boolean fields have a fixed type a caller can rely on without casting.
             */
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
             * Unlike likeCount in ReplyCommentsBean, this is an Object. It may hold any boxed
             * number, a string or null, so arithmetic on it needs a type check and cast first.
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
             * commentAttachments and replyComments start null. Their element types belong to
             * CommentListBean's nested classes, so this record shares element types with that
             * class's data rather than with the nested classes above.
             */
            private List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments;
            private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> replyComments;

            private boolean isOpen;//展开全部评论
            /**
             * Like isOpen, it starts false and is not included in DjCommentBean.toString.
             */
            private boolean isDownLoad;

            /**
             * The property name seen by JavaBeans tools is "open", not "isOpen", because the
             * getter carries the "is" prefix.
             */
            public boolean isOpen() {
                return isOpen;
            }

            /**
             * The parameter is named open, not isOpen, so no shadowing occurs and the bare field
             * name is enough here, unlike the setters that reuse the field name.
             */
            public void setOpen(boolean open) {
                isOpen = open;
            }

            public boolean isDownLoad() {
                return isDownLoad;
            }

            /**
             * Same pattern as setOpen: the parameter name differs from the field, so isDownLoad
             * refers to the field without this.
             */
            public void setDownLoad(boolean downLoad) {
                isDownLoad = downLoad;
            }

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
             * Returns the stored long unchanged. It is independent of getCommentTimeString, which
             * can be null even when this is non-zero.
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
             * Returns Object and may be null. For example, if an Integer 5 was set, the caller
             * must cast to Integer or Number before adding to it; a String "5" would make that
             * cast fail.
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
             * replyCount is a stored int and is not computed from the size of replyComments. The
             * two can differ, for instance replyCount 4 with a null or two-element list.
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

            public boolean isZj() {
                return zj;
            }

            /**
             * Returns the held list or null. Because it is not copied, removing an item through
             * the returned list also removes it from this record.
             */
            public List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> getCommentAttachments() {
                return commentAttachments;
            }

            /**
             * Same as getCommentAttachments: the live list or null, typed with CommentListBean's
             * reply class.
             */
            public List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> getReplyComments() {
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
             * Accepts any object, including null. getLikeCount then returns exactly this
             * reference, with no conversion to a number.
             */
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
             * Stores the reference without copying or null checking. Later changes to the passed
             * list show through getCommentAttachments.
             */
            public void setCommentAttachments(List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments) {
                this.commentAttachments = commentAttachments;
            }

            /**
             * Stores the reference as given. Replacing the list does not touch replyCount, so a
             * caller that changes one must update the other if they are expected to agree.
             */
            public void setReplyComments(List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> replyComments) {
                this.replyComments = replyComments;
            }
        }
    }
}
