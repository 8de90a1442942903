/*
 * A paged list of followed teachers in the shared result, then totalPage and data layout. Every
 * field is read-only except isAttention, the one value a caller can change after parsing.
 */
package com.dj.zfwx.client.activity.voiceroom.bean;

import java.util.List;

/**
 * One page of the teachers the user follows; isAttention is 1 while followed.
 */
public class MyTchAttentionsBean {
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

        public static class DataBean {
            private int teacherId;
            private String tchName;
            private String tchPhoto;
            private int isAttention;

            public int getTeacherId() {
                return teacherId;
            }

            public String getTchName() {
                return tchName;
            }

            public String getTchPhoto() {
                return tchPhoto;
            }

            public int getIsAttention() {
                return isAttention;
            }

            /**
             * Lets a row's follow flag be changed locally, for example to a value other than 1
             * after an unfollow, without fetching the page again.
             */
            public void setIsAttention(int isAttention) {
                this.isAttention = isAttention;
            }
        }
    }
}
