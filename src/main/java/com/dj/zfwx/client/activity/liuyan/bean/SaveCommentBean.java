/*
 * Keeps just the code and result.replyComments of the reply; all fields are read-only here.
 */
package com.dj.zfwx.client.activity.liuyan.bean;

import java.util.List;

/**
 * Reply of saving a comment: the commented row with its replies, the new one among them.
 */
public class SaveCommentBean {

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
         * Returned as stored, and null if the reply had none.
         */
        private List<ReplyCommentsBean> replyComments;

        public List<ReplyCommentsBean> getReplyComments() {
            return replyComments;
        }

        /**
         * Mirrors the four fields of CommentBean's ReplyCommentsBean, without setters, so an entry
         * is moved there by copying each field.
         */
        public static class ReplyCommentsBean {

            private String memName;
            private String commentedName;
            private String content;
            private String commentUsername;

            public String getMemName() {
                return memName;
            }

            public String getCommentedName() {
                return commentedName;
            }

            public String getContent() {
                return content;
            }

            public String getCommentUsername() {
                return commentUsername;
            }
        }
    }
}
