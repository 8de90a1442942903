/*
 * Holds one page of comments from a response. An envelope with code, version and message wraps a
 * ResultBean, which carries paging counters and a data list with one DataBean per comment. Every
 * class is a plain mutable holder with accessors and no logic, so callers read the envelope, then
 * result, then the list. Each level can be null because nothing here initialises it. Many fields
 * are typed Object and hold whatever value was set.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class CommentTListBean {


    /**
     * Kept as a String, so test it as text, e.g. "0".equals(code), rather than against an int.
     */
    private String code;
    /**
     * Typed Object, so it holds any value including null; check its runtime type before casting.
     */
    private Object version;
    private String message;
    /**
     * Null until setResult runs; getResult returns it as is and never creates an empty ResultBean.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Paging metadata around one page of comments. None of the counters is computed from another:
     * setting totalCount or pageSize does not recompute totalPage, so the values agree only if
     * whoever sets them keeps them so.
     */
    public static class ResultBean {


        /**
         * requestURL, params and extraInfo are typed Object and may hold any value or null.
         */
        private Object requestURL;
        private Object params;
        /**
         * The int counters here default to 0 when never set, so an unset startNo, page or
         * totalPage reads the same as a real 0.
         */
        private int startNo;
        private Object extraInfo;
        private int totalCount;
        private int pageSize;
        private int totalPage;
        /**
         * Stored separately from totalCount; neither setter touches the other, so the two counts
         * can differ.
         */
        private int totalcommentCount;
        private int page;//字段自带
        /**
         * May be null or empty; setData keeps the reference it is given, so later changes to that
         * list show through getData.
         */
        private List<DataBean> data;

        public Object getRequestURL() {
            return requestURL;
        }

        public void setRequestURL(Object requestURL) {
            this.requestURL = requestURL;
        }

        public Object getParams() {
            return params;
        }

        public void setParams(Object params) {
            this.params = params;
        }

        public int getStartNo() {
            return startNo;
        }

        public void setStartNo(int startNo) {
            this.startNo = startNo;
        }

        public Object getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalcommentCount() {
            return totalcommentCount;
        }

        public void setTotalcommentCount(int totalcommentCount) {
            this.totalcommentCount = totalcommentCount;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One comment entry. Accessors are declared only for the fields from domain through
         * courseName; the fields after courseName, such as isLike, replyCount and zj, have none in
         * this class.
         */
        public static class DataBean {


            private int domain;
            /**
             * Stored apart from the long commentTime; setting one does not update the other, so
             * the two can disagree.
             */
            private String commentTimeString;
            /**
             * The comment* fields describe one party and the commented* fields another; each pair
             * is set independently.
             */
            private String commentUsername;
            private String commentedUsername;
            /**
             * Typed Object unlike the int id fields, so it may hold any value or null.
             */
            private Object commentedId;
            private long commentTime;
            private String commentedPhoto;
            private String commentedRealName;
            /**
             * Typed Object like most fields below; each holds whatever was set and needs a type
             * check before casting.
             */
            private Object accessToken;
            private String commentPhoto;
            private String commentRealName;
            /**
             * courseId and commentId are ints, so they read 0 when never set.
             */
            private int courseId;
            private int commentId;
            private String content;
            /**
             * An int that reads 0 when never set.
             */
            private int auditStatus;
            private Object addUserId;
            private Object addTime;
            private Object courseIdList;
            private Object djshTagList;
            private Object tags;
            private Object isDjshVip;
            private Object isReward;
            private String courseName;
            private Object editTime;
            private Object editUserId;
            private Object endRow;
            private Object isActive;
            private Object isDelete;
            /**
             * isLike and isToday are ints rather than booleans, so test them by value.
             */
            private int isLike;
            private int isToday;
            private Object likeCount;
            /**
             * likeNum is an int while likeCount and likeNumStr are Object; nothing here keeps them
             * in step.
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
            private Object pageSize;
            private Object reason;
            private Object recommendTime;
            private String redirectUrl;
            private Object remind;
            private int remindNum;
            /**
             * The element type is unbounded, so reply items come back as Object.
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
            private int type;
            /**
             * The only boolean field in DataBean; it defaults to false.
             */
            private boolean zj;

            public int getDomain() {
                return domain;
            }

            public void setDomain(int domain) {
                this.domain = domain;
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

            public String getCommentedUsername() {
                return commentedUsername;
            }

            public void setCommentedUsername(String commentedUsername) {
                this.commentedUsername = commentedUsername;
            }

            public Object getCommentedId() {
                return commentedId;
            }

            public void setCommentedId(Object commentedId) {
                this.commentedId = commentedId;
            }

            /**
             * Returns the long value as set; it is not derived from commentTimeString.
             */
            public long getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(long commentTime) {
                this.commentTime = commentTime;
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

            public Object getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(Object accessToken) {
                this.accessToken = accessToken;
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

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getCommentId() {
                return commentId;
            }

            public void setCommentId(int commentId) {
                this.commentId = commentId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public Object getAddUserId() {
                return addUserId;
            }

            public void setAddUserId(Object addUserId) {
                this.addUserId = addUserId;
            }

            public Object getAddTime() {
                return addTime;
            }

            public void setAddTime(Object addTime) {
                this.addTime = addTime;
            }

            public Object getCourseIdList() {
                return courseIdList;
            }

            public void setCourseIdList(Object courseIdList) {
                this.courseIdList = courseIdList;
            }

            public Object getDjshTagList() {
                return djshTagList;
            }

            public void setDjshTagList(Object djshTagList) {
                this.djshTagList = djshTagList;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }
        }
    }
}
