/*
 * Follows the same result, then totalPage and data layout as the other paged replies; with no
 * setters, only reflection-based parsing fills the fields.
 */
package com.dj.zfwx.client.activity.voiceroom.bean;

import java.util.List;

/**
 * One page of the user's fans.
 */
public class MyFansBean {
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
         * One fan, with id, nickName and headImgUrl, all read-only after parsing.
         */
        public static class DataBean {
            private int id;
            private String nickName;
            private String headImgUrl;

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }
        }
    }
}
