/*
 * Parsed reply of the user's comments: a status code, a result with totals and the page's rows,
 * and each row's replies. Nothing here fills the fields; getters hand back what was stored, and
 * only a few setters allow a row to be changed in place.
 */
package com.dj.zfwx.client.activity.liuyan.bean;

import java.util.List;

/**
 * One page of the user's own comments (getMyCommentByUser), each with its replies.
 */
public class CommentBean {

    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Ints stay 0 when the reply leaves them out, so a missing total reads as no rows and no
         * pages.
         */
        private int totalCount;
        private int totalPage;
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * The list itself is returned, not a copy; it is null when the reply had no data.
         */
        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * commentId and courseId are ints, so an absent id reads as 0, not null.
             */
            private int commentId;
            private String commentTimeString;
            private String commentUsername;
            private String commentedContent;
            private String commentedName;
            private String content;
            private int courseId;
            private String courseName;
            /**
             * Of the row's fields only isLike, likeCount and replyComments have setters; the
             * others keep the parsed values.
             */
            private int isLike;
            private int likeCount;
            private String memName;
            private String memPhoto;
            private List<ReplyCommentsBean> replyComments;
            private int replyType;
            private int type;

            public int getCommentId() {
                return commentId;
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

            /**
             * Stores the value as given; nothing ties it to likeCount, so both must be set
             * separately.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public String getMemName() {
                return memName;
            }

            public String getMemPhoto() {
                return memPhoto;
            }

            /**
             * Returns the stored list, so adding to it changes this row; the setter below swaps in
             * a new list instead.
             */
            public List<ReplyCommentsBean> getReplyComments() {
                return replyComments;
            }

            public void setReplyComments(List<ReplyCommentsBean> replyComments) {
                this.replyComments = replyComments;
            }

            public int getReplyType() {
                return replyType;
            }

            public int getType() {
                return type;
            }

            /**
             * Has the same four fields as SaveCommentBean's reply type, each with a setter, so a
             * reply from there can be copied in field by field.
             */
            public static class ReplyCommentsBean {

                private String memName;
                private String commentedName;
                private String content;
                private String commentUsername;

                public String getMemName() {
                    return memName;
                }

                public void setMemName(String memName) {
                    this.memName = memName;
                }

                public String getCommentedName() {
                    return commentedName;
                }

                public void setCommentedName(String commentedName) {
                    this.commentedName = commentedName;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getCommentUsername() {
                    return commentUsername;
                }

                public void setCommentUsername(String commentUsername) {
                    this.commentUsername = commentUsername;
                }
            }
        }
    }
}
