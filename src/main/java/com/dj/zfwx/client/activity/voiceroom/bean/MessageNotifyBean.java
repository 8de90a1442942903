/*
 * Nests the reply as result, then the total page count and one page of DataBean rows, so readers
 * go through getResult().getData() and must null-check each level the reply may lack.
 */
package com.dj.zfwx.client.activity.voiceroom.bean;

import java.util.List;

/**
 * One page of the user's notification messages.
 */
public class MessageNotifyBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int totalPage;
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Each row holds a message id, its text, the goods it refers to, a pushType string and an
         * int read flag. With private fields and no setters, only reflection-based parsing can
         * fill them.
         */
        public static class DataBean {
            private int msgId;
            private String content;
            private int goodsId;
            private String pushType;
            private int isRead;

            public int getMsgId() {
                return msgId;
            }

            public String getContent() {
                return content;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getPushType() {
                return pushType;
            }

            public int getIsRead() {
                return isRead;
            }
        }
    }
}
