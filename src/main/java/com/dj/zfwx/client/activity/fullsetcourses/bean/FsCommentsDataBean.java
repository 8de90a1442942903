/*
 * Models a paged set of comments: the outer object carries code, message and version strings and a
 * ResultBean, which holds paging counters and a list of DataBean comments, each of which can hold
 * a list of ReplyCommentsBean replies. Alongside their content fields, DataBean and
 * ReplyCommentsBean carry display state such as maxLine, isDisplayComplete, isZhankai and the
 * loaded flags, which start at fixed defaults and change only through their setters. Lists are
 * returned by reference, so edits through a getter change the bean. No method computes or checks
 * anything; every value is stored exactly as passed.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.ArrayList;
import java.util.List;

public class FsCommentsDataBean {

    private String code;
    private String message;
    private String version;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String extraInfo;
        /**
         * page, pageSize, startNo, totalCount, totalPage and totalcommentCount are stored
         * independently; nothing derives one from another or checks that they agree.
         */
        private int page;
        private int pageSize;
        private String params;
        private String requestURL;
        private int startNo;
        private int totalCount;
        private int totalPage;
        private int totalcommentCount;
        /**
         * Null until setData is called; getData returns this list, not a copy.
         */
        private List<DataBean> data;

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

        public List<DataBean> getData() {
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

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private int commentId;
            private String commentPhoto;
            private String commentRealName;
            private String commentTimeString;
            private String commentUsername;
            private String commentedPhoto;
            private String commentedRealName;
            private String commentedUsername;
            private String content;
            private int courseId;
            private String courseName;
            private int isLike;
            private String likeNum;
            private int replyCount;
            private int type;
            /**
             * isZhankai starts false and is separate from isDisplayComplete; each flag has its own
             * accessor pair.
             */
            private boolean isZhankai;
            /**
             * Holds the full reply list as assigned and is null until setReplyComments is called,
             * unlike currentShowReplyComments, which starts empty.
             */
            private List<ReplyCommentsBean> replyComments;

            public int getCommentId() {
                return commentId;
            }

            public String getCommentPhoto() {
                return commentPhoto;
            }

            public String getCommentRealName() {
                return commentRealName;
            }

            public String getCommentTimeString() {
                return commentTimeString;
            }

            public String getCommentUsername() {
                return commentUsername;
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

            public String getCourseName() {
                return courseName;
            }

            public int getIsLike() {
                return isLike;
            }

            public String getLikeNum() {
                return likeNum;
            }

            public int getType() {
                return type;
            }

            public List<ReplyCommentsBean> getReplyComments() {
                return replyComments;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            /**
             * likeNum is a String while isLike is an int, so any arithmetic on the count needs
             * parsing first.
             */
            public void setLikeNum(String likeNum) {
                this.likeNum = likeNum;
            }

            public void setReplyComments(List<ReplyCommentsBean> replyComments) {
                this.replyComments = replyComments;
            }

            private int isToday;
            private String replyNumStr;
            private String likeNumStr;
            private boolean isDisplayComplete;
            /**
             * Defaults to 5 on every new DataBean, whichever constructor built it, and changes
             * only through setReplyStatus.
             */
            private int replyStatus = 5;
            /**
             * Starts as an empty ArrayList, so getCurrentShowReplyComments does not return null
             * unless a caller passes null to the setter; it is a separate list from replyComments,
             * so filling one leaves the other as it was.
             */
            private List<ReplyCommentsBean> currentShowReplyComments = new ArrayList<>();
            private int replyId;
            private int replyType;
            private long commentTime;
            /**
             * Defaults to 6 for a top-level comment, while ReplyCommentsBean uses 4; both values
             * are only stored, and nothing here uses them to cut text.
             */
            private int maxLine = 6;
            private boolean zj;
            /**
             * loadedComment and loadedReply both start false on each instance and change only
             * through their setters.
             */
            private boolean loadedComment = false;
            private boolean loadedReply = false;

            public List<ReplyCommentsBean> getCurrentShowReplyComments() {
                return currentShowReplyComments;
            }

            public void setCurrentShowReplyComments(List<ReplyCommentsBean> currentShowReplyComments) {
                this.currentShowReplyComments = currentShowReplyComments;
            }

            public boolean isZhankai() {
                return isZhankai;
            }

            public void setZhankai(boolean zhankai) {
                isZhankai = zhankai;
            }

            public boolean isLoadedComment() {
                return loadedComment;
            }

            public void setLoadedComment(boolean loadedComment) {
                this.loadedComment = loadedComment;
            }

            public boolean isLoadedReply() {
                return loadedReply;
            }

            public void setLoadedReply(boolean loadedReply) {
                this.loadedReply = loadedReply;
            }

            /**
             * Parameters arrive in the order commentPhoto, commentRealName, isLike, content,
             * likeNum, commentTimeString, courseName, courseId, commentId, type, which differs
             * from the assignment order below, so callers must follow the parameter list. The four
             * int parameters (isLike, courseId, commentId, type) can be swapped with one another
             * without a compile error. Fields it does not set, such as commentUsername and
             * replyComments, stay null, and the field defaults still apply.
             */
            public DataBean(String commentPhoto, String commentRealName, int isLike, String content, String likeNum, String commentTimeString, String courseName, int courseId, int commentId, int type) {
                this.commentId = commentId;
                this.commentTimeString = commentTimeString;
                this.commentPhoto = commentPhoto;
                this.commentRealName = commentRealName;
                this.content = content;
                this.courseId = courseId;
                this.courseName = courseName;

                this.isLike = isLike;
                this.likeNum = likeNum;
                this.type = type;
            }

            /**
             * Needed because declaring the ten-argument constructor removes the implicit no-arg
             * one; an instance built here has only the field defaults, such as replyStatus 5 and
             * maxLine 6.
             */
            public DataBean() {
            }

            public boolean isDisplayComplete() {
                return isDisplayComplete;
            }

            public void setDisplayComplete(boolean displayComplete) {
                isDisplayComplete = displayComplete;
            }

            public int getReplyStatus() {
                return replyStatus;
            }

            /**
             * Any int is accepted; nothing compares it with the default of 5.
             */
            public void setReplyStatus(int replyStatus) {
                this.replyStatus = replyStatus;

            }

            public int getMaxLine() {
                return maxLine;
            }

            public void setMaxLine(int maxLine) {
                this.maxLine = maxLine;
            }

            /**
             * Has only the nine-argument constructor and so no no-arg constructor, unlike
             * DataBean.
             */
            public static class ReplyCommentsBean {

                private int commentId;
                private String commentPhoto;
                private String commentRealName;
                private String commentTimeString;
                private String commentedRealName;
                private String commentedName;
                private String commentUsername;
                private String content;
                private String commentedContent;
                private int isLike;
                private String likeNum;
                private boolean isDisplayComplete;
                /**
                 * Defaults to 4, lower than DataBean's 6; isDisplayComplete and isZhankai start
                 * false.
                 */
                private int maxLine = 4;
                private boolean isZhankai;

                /**
                 * commentUsername is the fourth parameter but is assigned last; the full order is
                 * commentPhoto, commentRealName, commentedRealName, commentUsername,
                 * commentTimeString, isLike, likeNum, content, commentId. commentedRealName and
                 * commentUsername are adjacent strings, so passing them swapped compiles and mixes
                 * up the names.
                 */
                public ReplyCommentsBean(String commentPhoto, String commentRealName, String commentedRealName, String commentUsername, String commentTimeString, int isLike, String likeNum, String content, int commentId) {
                    this.commentId = commentId;
                    this.commentTimeString = commentTimeString;
                    this.commentPhoto = commentPhoto;
                    this.commentRealName = commentRealName;
                    this.commentedRealName = commentedRealName;
                    this.content = content;


                    this.isLike = isLike;
                    this.likeNum = likeNum;
                    this.commentUsername = commentUsername;
                }

                public boolean isDisplayComplete() {
                    return isDisplayComplete;
                }

                public void setDisplayComplete(boolean displayComplete) {
                    isDisplayComplete = displayComplete;
                }

                public int getMaxLine() {
                    return maxLine;
                }

                public void setMaxLine(int maxLine) {
                    this.maxLine = maxLine;
                }

                public boolean isZhankai() {
                    return isZhankai;
                }

                public void setZhankai(boolean zhankai) {
                    isZhankai = zhankai;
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

                public String getCommentTimeString() {
                    return commentTimeString;
                }

                public String getCommentUsername() {
                    return commentUsername;
                }

                public String getCommentedRealName() {
                    return commentedRealName;
                }

                public String getContent() {
                    return content;
                }

                public int getIsLike() {
                    return isLike;
                }

                public String getLikeNum() {
                    return likeNum;
                }

                /**
                 * isLike and likeNum are set independently; changing one does not update the
                 * other, so a caller that changes isLike has to write likeNum itself if the shown
                 * count should follow.
                 */
                public void setIsLike(int isLike) {
                    this.isLike = isLike;
                }

                public void setLikeNum(String likeNum) {
                    this.likeNum = likeNum;
                }
            }
        }
    }


    /**
     * Explicit no-arg constructor; all outer fields start null.
     */
    public FsCommentsDataBean() {
    }
}
