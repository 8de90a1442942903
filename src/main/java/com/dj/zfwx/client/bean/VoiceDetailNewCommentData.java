/*
 * Holds one comment record as mutable fields that callers fill through setters and read back
 * through getters. No method derives or checks a value, so every getter returns exactly what was
 * last stored, or the Java default (0, false, null) if nothing was. The outer class carries the
 * comment itself, with attachment and reply lists whose element types come from CommentListBean
 * rather than from the nested classes declared below. Two static nested classes describe an
 * attachment and a reply, and the reply class nests its own attachment type. Each class except the
 * innermost overrides toString to dump its fields as text.
 */
package com.dj.zfwx.client.bean;

import com.dj.zfwx.client.activity.fullsetcourses.bean.CommentListBean;

import java.util.List;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one and every field
 * starts at its default: ints and longs at 0, booleans at false, references at null. Nothing
 * overrides equals or hashCode, so two instances with the same commentId still compare unequal and
 * both survive in a HashSet. Code that must treat such duplicates as one has to compare commentId
 * itself.
 */
public class VoiceDetailNewCommentData {

    /**
     * Fields typed Object take any value, whether a String, a Number, some other object or null.
     * Callers reading them must check the runtime type with instanceof before casting, or a
     * ClassCastException follows.
     */
    private Object accessToken;
    private Object addTime;
    private Object addUserId;
    /**
     * An int rather than an enum, so any value is stored as given; the code attaches no meaning to
     * particular numbers and performs no range check.
     */
    private int auditStatus;
    private int commentId;
    private String commentPhoto;
    private String commentRealName;
    /**
     * Kept independently of commentTimeString: setting one never updates the other, so a caller
     * that changes the time must set both to keep them consistent. As a long it can hold values up
     * to 9,223,372,036,854,775,807, far beyond the int limit of 2,147,483,647.
     */
    private long commentTime;
    /**
     * Nothing here formats this text from commentTime; it holds whatever string was stored and is
     * null until set.
     */
    private String commentTimeString;
    private String commentUsername;
    /**
     * commentedId is an Object while commentId is an int, so relating the two needs a type check
     * and a conversion first.
     */
    private Object commentedId;
    private String commentedPhoto;
    private String commentedRealName;
    private String commentedUsername;
    private String content;
    private int courseId;
    /**
     * Held as a plain Object beside the int courseId; no method here parses, iterates or checks it
     * against courseId.
     */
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
     * An int, not a boolean, and setIsLike stores any value; a caller that toggles it chooses the
     * numbers itself, since no method here flips or bounds it.
     */
    private int isLike;
    private Object isReward;
    /**
     * Also an int with no fixed range; nothing in this class computes it from commentTime, so it
     * stays at whatever was last set.
     */
    private int isToday;
    /**
     * likeCount is an Object here but an int in ReplyCommentsBean below, so code copying values
     * between the two must convert. An unset likeCount here is null, while an unset one in a reply
     * is 0.
     */
    private Object likeCount;
    /**
     * likeNum and likeNumStr are separate fields with no link: raising likeNum by one, say from 4
     * to 5, leaves likeNumStr holding its old value until a caller sets it too.
     */
    private int likeNum;
    private Object likeNumStr;
    private Object memName;
    /**
     * onloadTime is held as text, unlike the long commentTime; nothing here parses it or checks it
     * against the other time fields.
     */
    private String onloadTime;
    private Object orderBy;
    private Object orgName;
    private Object packageId;
    /**
     * pageLimit, pageNo, pageOffset and pageSize, together with startRow and endRow, are plain
     * Objects with no link between them. Setting pageNo to 2 and pageSize to 10 leaves pageOffset
     * untouched rather than making it 10 or 20.
     */
    private Object pageLimit;
    private Object pageNo;
    private Object pageOffset;
    private Object pageSize;
    private Object reason;
    private Object recommendTime;
    /**
     * Stored as given; no method validates or encodes it, and it is null until set.
     */
    private String redirectUrl;
    private Object remind;
    private int remindNum;
    /**
     * replyCount is not recomputed from replyComments, so a list of 3 replies can sit beside a
     * replyCount of 0 unless the caller keeps the two in step.
     */
    private int replyCount;
    private int replyId;
    /**
     * Like likeNumStr, this is an untyped companion to an int count and is never derived from
     * replyCount.
     */
    private Object replyNumStr;
    private int replyType;
    private Object rewardType;
    /**
     * roleId, source and type are ints stored as given with no range check; an unset one reads 0,
     * which callers cannot tell apart from a stored 0.
     */
    private int roleId;
    private int source;
    private Object starNum;
    private Object startRow;
    private Object tableName;
    private Object tags;
    private int type;
    /**
     * Defaults to false when never set; its getter is isZj, following the boolean getter pattern.
     */
    private boolean zj;
    /**
     * isDownLoad and isOpen are read and written through isDownLoad()/setDownLoad and
     * isOpen()/setOpen. Under the JavaBeans naming rule those accessors describe properties named
     * downLoad and open, not isDownLoad and isOpen, so code that looks fields up by name and code
     * that goes through bean accessors will not agree on the key.
     */
    private boolean isDownLoad;
    private boolean isOpen;
    /**
     * The element type is CommentListBean's attachment class, not the CommentAttachmentsBean
     * nested below. A list of this file's nested class will not compile here, and edits to that
     * nested class leave what this list holds unaffected.
     */
    private List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments;
    /**
     * Replies are held with CommentListBean's reply type, which is a different class from the
     * ReplyCommentsBean declared in this file; the field is null until set, as distinct from an
     * empty list.
     */
    private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> replyComments;

    public Object getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(Object accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    /**
     * The parameter name downLoad differs from the field, so the assignment needs no this. prefix.
     * A parameter named isDownLoad would shadow the field, and the same line would then assign the
     * parameter to itself.
     */
    public void setDownLoad(boolean downLoad) {
        isDownLoad = downLoad;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Same naming as setDownLoad: the parameter open lets the bare field name isOpen be assigned
     * directly.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public Object getAddTime() {
        return addTime;
    }

    public void setAddTime(Object addTime) {
        this.addTime = addTime;
    }

    public Object getAddUserId() {
        return addUserId;
    }

    public void setAddUserId(Object addUserId) {
        this.addUserId = addUserId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * Returns 0 when never set, which callers cannot tell apart from a stored id of 0.
     */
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

    /**
     * Returns 0 when never set, so callers should tell that default apart from a real time before
     * formatting it.
     */
    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentTimeString() {
        return commentTimeString;
    }

    public void setCommentTimeString(String commentTimeString) {
        this.commentTimeString = commentTimeString;
    }

    public String getCommentUsername() {
        return commentUsername;
    }

    public void setCommentUsername(String commentUsername) {
        this.commentUsername = commentUsername;
    }

    public Object getCommentedId() {
        return commentedId;
    }

    public void setCommentedId(Object commentedId) {
        this.commentedId = commentedId;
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

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public Object getCourseIdList() {
        return courseIdList;
    }

    public void setCourseIdList(Object courseIdList) {
        this.courseIdList = courseIdList;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public Object getDjshTagList() {
        return djshTagList;
    }

    public void setDjshTagList(Object djshTagList) {
        this.djshTagList = djshTagList;
    }

    public int getDomain() {
        return domain;
    }

    public void setDomain(int domain) {
        this.domain = domain;
    }

    public Object getEditTime() {
        return editTime;
    }

    public void setEditTime(Object editTime) {
        this.editTime = editTime;
    }

    public Object getEditUserId() {
        return editUserId;
    }

    public void setEditUserId(Object editUserId) {
        this.editUserId = editUserId;
    }

    public Object getEndRow() {
        return endRow;
    }

    public void setEndRow(Object endRow) {
        this.endRow = endRow;
    }

    public Object getIsActive() {
        return isActive;
    }

    public void setIsActive(Object isActive) {
        this.isActive = isActive;
    }

    public Object getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Object isDelete) {
        this.isDelete = isDelete;
    }

    public Object getIsDjshVip() {
        return isDjshVip;
    }

    public void setIsDjshVip(Object isDjshVip) {
        this.isDjshVip = isDjshVip;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public Object getIsReward() {
        return isReward;
    }

    public void setIsReward(Object isReward) {
        this.isReward = isReward;
    }

    public int getIsToday() {
        return isToday;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

    public Object getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Object likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public Object getLikeNumStr() {
        return likeNumStr;
    }

    public void setLikeNumStr(Object likeNumStr) {
        this.likeNumStr = likeNumStr;
    }

    public Object getMemName() {
        return memName;
    }

    public void setMemName(Object memName) {
        this.memName = memName;
    }

    public String getOnloadTime() {
        return onloadTime;
    }

    public void setOnloadTime(String onloadTime) {
        this.onloadTime = onloadTime;
    }

    public Object getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Object orderBy) {
        this.orderBy = orderBy;
    }

    public Object getOrgName() {
        return orgName;
    }

    public void setOrgName(Object orgName) {
        this.orgName = orgName;
    }

    public Object getPackageId() {
        return packageId;
    }

    public void setPackageId(Object packageId) {
        this.packageId = packageId;
    }

    public Object getPageLimit() {
        return pageLimit;
    }

    public void setPageLimit(Object pageLimit) {
        this.pageLimit = pageLimit;
    }

    public Object getPageNo() {
        return pageNo;
    }

    public void setPageNo(Object pageNo) {
        this.pageNo = pageNo;
    }

    public Object getPageOffset() {
        return pageOffset;
    }

    public void setPageOffset(Object pageOffset) {
        this.pageOffset = pageOffset;
    }

    public Object getPageSize() {
        return pageSize;
    }

    public void setPageSize(Object pageSize) {
        this.pageSize = pageSize;
    }

    public Object getReason() {
        return reason;
    }

    public void setReason(Object reason) {
        this.reason = reason;
    }

    public Object getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(Object recommendTime) {
        this.recommendTime = recommendTime;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public Object getRemind() {
        return remind;
    }

    public void setRemind(Object remind) {
        this.remind = remind;
    }

    public int getRemindNum() {
        return remindNum;
    }

    public void setRemindNum(int remindNum) {
        this.remindNum = remindNum;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public Object getReplyNumStr() {
        return replyNumStr;
    }

    public void setReplyNumStr(Object replyNumStr) {
        this.replyNumStr = replyNumStr;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public Object getRewardType() {
        return rewardType;
    }

    public void setRewardType(Object rewardType) {
        this.rewardType = rewardType;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public Object getStarNum() {
        return starNum;
    }

    public void setStarNum(Object starNum) {
        this.starNum = starNum;
    }

    public Object getStartRow() {
        return startRow;
    }

    public void setStartRow(Object startRow) {
        this.startRow = startRow;
    }

    public Object getTableName() {
        return tableName;
    }

    public void setTableName(Object tableName) {
        this.tableName = tableName;
    }

    public Object getTags() {
        return tags;
    }

    public void setTags(Object tags) {
        this.tags = tags;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isZj() {
        return zj;
    }

    public void setZj(boolean zj) {
        this.zj = zj;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding to or clearing the returned
     * list changes this object's attachments. Returns null if never set, so check before
     * iterating.
     */
    public List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> getCommentAttachments() {
        return commentAttachments;
    }

    /**
     * Keeps the caller's list by reference: later changes the caller makes to that list show
     * through getCommentAttachments, and passing null clears the field.
     */
    public void setCommentAttachments(List<CommentListBean.ResultBean.DataBean.CommentAttachmentsBean> commentAttachments) {
        this.commentAttachments = commentAttachments;
    }

    /**
     * Returns the stored reference, possibly null; changes made through it alter this object's
     * replies.
     */
    public List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> getReplyComments() {
        return replyComments;
    }

    /**
     * Stores the given list by reference without checking it against replyCount.
     */
    public void setReplyComments(List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean> replyComments) {
        this.replyComments = replyComments;
    }

    /**
     * Builds the text by string concatenation, so null references print as null and String fields
     * appear wrapped in single quotes, for example content='hi' or, when unset, content='null'.
     */
    @Override
    public String toString() {
        // The label starts with DataBean{ rather than this class's name, and isDownLoad and isOpen
        // are left out, so those two flags never appear in this output. The two lists print
        // through the List's own toString.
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
     * Static, so it can be created with new VoiceDetailNewCommentData.CommentAttachmentsBean()
     * without an outer instance. It holds one attachment's metadata, and its implicit no-argument
     * constructor leaves every numeric field at 0 and every String at null.
     */
    public static class CommentAttachmentsBean {

        /**
         * This commentId has no link to the outer object's commentId; nothing checks that the two
         * match.
         */
        private int commentId;
        /**
         * createTime and uploadTime are separate longs; nothing here orders or compares them, or
         * relates them to the outer commentTime.
         */
        private long createTime;
        /**
         * ext and fileType are separate Strings with no check that they agree; both are null until
         * set.
         */
        private String ext;
        private String fileName;
        /**
         * An int, so it tops out at 2,147,483,647; a larger size cannot be stored without
         * overflow, and a negative value is accepted as given.
         */
        private int fileSize;
        private String fileType;
        private String fileUrl;
        private int id;
        /**
         * Only stored: nothing in this class sorts attachments by it, so callers wanting that
         * order must sort the list themselves, for example by comparing getSortOrder values 1, 2,
         * 3.
         */
        private int sortOrder;
        private int status;
        private long uploadTime;

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(long uploadTime) {
            this.uploadTime = uploadTime;
        }

        /**
         * Prints every field in declaration order and quotes the four String fields, so an unset
         * attachment shows 0 for each number and 'null' for each string.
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
     * Static nested class for one reply. It carries the outer comment's fields plus loadStatus,
     * with three differences: likeCount is an int, its attachments use CommentListBean's
     * CommentAttachmentsBeanX type, and its own replyComments is a wildcard list.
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
         * Unlike the outer likeCount, this one is an int, so it reads 0 when unset instead of null
         * and cannot hold text.
         */
        private int likeCount;
        private int likeNum;
        private Object likeNumStr;
        /**
         * Present only on replies; stored as given with no fixed set of values checked here, and
         * defaults to 0.
         */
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
         * Same accessor naming as the outer flags, isOpen()/setOpen and isDownLoad()/setDownLoad;
         * both start false.
         */
        private boolean isOpen;
        private boolean isDownLoad;
        /**
         * The element type is CommentListBean's CommentAttachmentsBeanX, not the
         * CommentAttachmentsBeanX declared at the end of this class, so instances of the two are
         * not interchangeable in this list.
         */
        private List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachments;
        /**
         * A List<?> accepts a list of any element type through the setter. Callers cannot add
         * anything but null to the list the getter returns without a cast, and they must cast each
         * element they read.
         */
        private List<?> replyComments;

        public Object getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(Object accessToken) {
            this.accessToken = accessToken;
        }

        public Object getAddTime() {
            return addTime;
        }

        public void setAddTime(Object addTime) {
            this.addTime = addTime;
        }

        public Object getAddUserId() {
            return addUserId;
        }

        public void setAddUserId(Object addUserId) {
            this.addUserId = addUserId;
        }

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

        public long getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
        }

        public String getCommentTimeString() {
            return commentTimeString;
        }

        public void setCommentTimeString(String commentTimeString) {
            this.commentTimeString = commentTimeString;
        }

        public String getCommentUsername() {
            return commentUsername;
        }

        public void setCommentUsername(String commentUsername) {
            this.commentUsername = commentUsername;
        }

        public Object getCommentedId() {
            return commentedId;
        }

        public void setCommentedId(Object commentedId) {
            this.commentedId = commentedId;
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

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public Object getCourseIdList() {
            return courseIdList;
        }

        public void setCourseIdList(Object courseIdList) {
            this.courseIdList = courseIdList;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public Object getDjshTagList() {
            return djshTagList;
        }

        public void setDjshTagList(Object djshTagList) {
            this.djshTagList = djshTagList;
        }

        public int getDomain() {
            return domain;
        }

        public void setDomain(int domain) {
            this.domain = domain;
        }

        public Object getEditTime() {
            return editTime;
        }

        public void setEditTime(Object editTime) {
            this.editTime = editTime;
        }

        public Object getEditUserId() {
            return editUserId;
        }

        public void setEditUserId(Object editUserId) {
            this.editUserId = editUserId;
        }

        public Object getEndRow() {
            return endRow;
        }

        public void setEndRow(Object endRow) {
            this.endRow = endRow;
        }

        public Object getIsActive() {
            return isActive;
        }

        public void setIsActive(Object isActive) {
            this.isActive = isActive;
        }

        public Object getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(Object isDelete) {
            this.isDelete = isDelete;
        }

        public Object getIsDjshVip() {
            return isDjshVip;
        }

        public void setIsDjshVip(Object isDjshVip) {
            this.isDjshVip = isDjshVip;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public Object getIsReward() {
            return isReward;
        }

        public void setIsReward(Object isReward) {
            this.isReward = isReward;
        }

        public int getIsToday() {
            return isToday;
        }

        public void setIsToday(int isToday) {
            this.isToday = isToday;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public Object getLikeNumStr() {
            return likeNumStr;
        }

        public void setLikeNumStr(Object likeNumStr) {
            this.likeNumStr = likeNumStr;
        }

        public int getLoadStatus() {
            return loadStatus;
        }

        public void setLoadStatus(int loadStatus) {
            this.loadStatus = loadStatus;
        }

        public Object getMemName() {
            return memName;
        }

        public void setMemName(Object memName) {
            this.memName = memName;
        }

        public String getOnloadTime() {
            return onloadTime;
        }

        public void setOnloadTime(String onloadTime) {
            this.onloadTime = onloadTime;
        }

        public Object getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(Object orderBy) {
            this.orderBy = orderBy;
        }

        public Object getOrgName() {
            return orgName;
        }

        public void setOrgName(Object orgName) {
            this.orgName = orgName;
        }

        public Object getPackageId() {
            return packageId;
        }

        public void setPackageId(Object packageId) {
            this.packageId = packageId;
        }

        public Object getPageLimit() {
            return pageLimit;
        }

        public void setPageLimit(Object pageLimit) {
            this.pageLimit = pageLimit;
        }

        public Object getPageNo() {
            return pageNo;
        }

        public void setPageNo(Object pageNo) {
            this.pageNo = pageNo;
        }

        public Object getPageOffset() {
            return pageOffset;
        }

        public void setPageOffset(Object pageOffset) {
            this.pageOffset = pageOffset;
        }

        public Object getPageSize() {
            return pageSize;
        }

        public void setPageSize(Object pageSize) {
            this.pageSize = pageSize;
        }

        public Object getReason() {
            return reason;
        }

        public void setReason(Object reason) {
            this.reason = reason;
        }

        public Object getRecommendTime() {
            return recommendTime;
        }

        public void setRecommendTime(Object recommendTime) {
            this.recommendTime = recommendTime;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public Object getRemind() {
            return remind;
        }

        public void setRemind(Object remind) {
            this.remind = remind;
        }

        public int getRemindNum() {
            return remindNum;
        }

        public void setRemindNum(int remindNum) {
            this.remindNum = remindNum;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getReplyId() {
            return replyId;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        public Object getReplyNumStr() {
            return replyNumStr;
        }

        public void setReplyNumStr(Object replyNumStr) {
            this.replyNumStr = replyNumStr;
        }

        public int getReplyType() {
            return replyType;
        }

        public void setReplyType(int replyType) {
            this.replyType = replyType;
        }

        public Object getRewardType() {
            return rewardType;
        }

        public void setRewardType(Object rewardType) {
            this.rewardType = rewardType;
        }

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public Object getStarNum() {
            return starNum;
        }

        public void setStarNum(Object starNum) {
            this.starNum = starNum;
        }

        public Object getStartRow() {
            return startRow;
        }

        public void setStartRow(Object startRow) {
            this.startRow = startRow;
        }

        public Object getTableName() {
            return tableName;
        }

        public void setTableName(Object tableName) {
            this.tableName = tableName;
        }

        public Object getTags() {
            return tags;
        }

        public void setTags(Object tags) {
            this.tags = tags;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isZj() {
            return zj;
        }

        public void setZj(boolean zj) {
            this.zj = zj;
        }

        public boolean isOpen() {
            return isOpen;
        }

        /**
         * As in the outer class, the parameter named open lets the field isOpen be assigned
         * without this.; a parameter named isOpen would shadow it.
         */
        public void setOpen(boolean open) {
            isOpen = open;
        }

        public boolean isDownLoad() {
            return isDownLoad;
        }

        public void setDownLoad(boolean downLoad) {
            isDownLoad = downLoad;
        }

        public List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> getCommentAttachments() {
            return commentAttachments;
        }

        public void setCommentAttachments(List<CommentListBean.ResultBean.DataBean.ReplyCommentsBean.CommentAttachmentsBeanX> commentAttachments) {
            this.commentAttachments = commentAttachments;
        }

        /**
         * Returns the stored reference, possibly null; elements come back typed as Object, so
         * readers cast each one to the type they expect.
         */
        public List<?> getReplyComments() {
            return replyComments;
        }

        /**
         * Any List is accepted and kept by reference; readers learn the element type only when
         * they cast, and a different type there raises ClassCastException.
         */
        public void setReplyComments(List<?> replyComments) {
            this.replyComments = replyComments;
        }

        /**
         * Unlike the outer toString, this one includes isOpen, loadStatus and isDownLoad. They are
         * appended after zj rather than in declaration order, so they appear just before the two
         * lists.
         */
        @Override
        public String toString() {
            // The label matches this class's name, and null Strings print as 'null' inside their
            // quotes, the same as in the outer output.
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
         * Same fields as CommentAttachmentsBean but with no toString override, so printing one
         * shows Object's default class name and hash text rather than field values. Being static,
         * it can be created without a ReplyCommentsBean or outer instance.
         */
        public static class CommentAttachmentsBeanX {
            private int commentId;
            private long createTime;
            private String ext;
            private String fileName;
            /**
             * Shares the int limit of 2,147,483,647 with CommentAttachmentsBean's fileSize and
             * likewise accepts negative values unchecked.
             */
            private int fileSize;
            private String fileType;
            private String fileUrl;
            private int id;
            private int sortOrder;
            private int status;
            private long uploadTime;

            /**
             * Returns 0 when never set; nothing ties it to the enclosing reply's commentId.
             */
            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public int getFileSize() {
                return fileSize;
            }

            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Only a stored number, as in CommentAttachmentsBean: ordering attachments by it is
             * left to callers.
             */
            public int getSortOrder() {
                return sortOrder;
            }

            public void setSortOrder(int sortOrder) {
                this.sortOrder = sortOrder;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Returns 0 when never set. It is kept apart from createTime, and nothing here checks
             * that the upload time follows the creation time.
             */
            public long getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(long uploadTime) {
                this.uploadTime = uploadTime;
            }
        }
    }
}
