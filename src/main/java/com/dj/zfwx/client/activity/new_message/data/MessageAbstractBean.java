/*
 * Holds a message-summary response: the same code/message/result/version envelope as
 * MessNoticeBean, but its result wraps a list of short per-category entries. Every accessor only
 * stores or returns a field as-is, so null lists and null entries are passed through unchanged.
 */
package com.dj.zfwx.client.activity.new_message.data;

import java.util.List;

public class MessageAbstractBean {

    private String code;
    private String message;
    private ResultBean result;
    private Object version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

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

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    public static class ResultBean {
        /**
         * Null until setData is called; the getter hands back the stored list itself, so callers
         * must null-check it and share any changes they make to it.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Uses the same five field names as MessNoticeBean.ResultBean but has no lastTime,
         * totalCount or lastMessage, and no code here converts between the two types.
         */
        public static class DataBean {
            private String category;
            private String title;
            private String lastTimeStr;
            private int unreadCount;
            private String lastContent;

            public String getCategory() {
                return category;
            }

            public String getTitle() {
                return title;
            }

            public String getLastTimeStr() {
                return lastTimeStr;
            }

            public int getUnreadCount() {
                return unreadCount;
            }

            public String getLastContent() {
                return lastContent;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setLastTimeStr(String lastTimeStr) {
                this.lastTimeStr = lastTimeStr;
            }

            public void setUnreadCount(int unreadCount) {
                this.unreadCount = unreadCount;
            }

            public void setLastContent(String lastContent) {
                this.lastContent = lastContent;
            }
        }
    }
}
