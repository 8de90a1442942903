/*
 * Holds the reply of a goods search: a code string and a result with a total count and a list of
 * DataBean rows, each carrying ids, names and display count strings. Every type here exposes
 * getters only.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class ModelSearchBean {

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
         * Boxed Integer, so it reads null rather than 0 when absent, and unboxing a null throws
         * NullPointerException.
         */
        private Integer totalCount;
        private List<DataBean> data;

        public Integer getTotalCount() {
            return totalCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Unlike LectureSearchBean's rows, this DataBean does not implement MultiItemEntity, so it
         * carries no item type.
         */
        public static class DataBean {

            private String goodsId;
            private String goodsName;
            private String goodsSn;
            private String highlight;
            private String loveNumStr;
            private String useNumStr;
            private String loveNum;
            private String useNum;
            private String commentNumStr;

            public String getCommentNumStr() {
                return commentNumStr;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsSn() {
                return goodsSn;
            }

            public String getHighlight() {
                return highlight;
            }

            public String getLoveNumStr() {
                return loveNumStr;
            }

            public String getUseNumStr() {
                return useNumStr;
            }
            @Override
            public String toString() {
                // Prints goodsId and goodsName only; a null field prints as the word null.
                return "DataBean{" +
                    "goodsId='" + goodsId + '\'' +
                    ", goodsName='" + goodsName + '\'' +
                    '}';
            }
        }
    }
}
