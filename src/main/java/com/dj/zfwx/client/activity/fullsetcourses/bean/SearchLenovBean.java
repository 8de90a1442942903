/*
 * Holds a code and a ResultBean that wraps a list of DataBean entries. Each entry has ten fields,
 * and each field has a getter but no setter. The id fields activityId, courseId, goodsId and
 * packId are Strings, so they must be compared with equals rather than ==, and any numeric use
 * needs parsing first.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class SearchLenovBean {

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
         * Returned as the same list reference, so a caller that edits it changes the bean's
         * content. It is null until assigned by other means.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String activityId;
            private String activityName;
            private String courseId;
            private String csName;
            private String domain;
            private String goodsId;
            private String goodsName;
            private String packId;
            private String packName;
            /**
             * An Integer, so it can be null. Unboxing it, for example in a switch or an int
             * comparison, throws NullPointerException when the value is absent.
             */
            private Integer unionType;

            public String getActivityId() {
                return activityId;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getCourseId() {
                return courseId;
            }

            public String getCsName() {
                return csName;
            }

            public String getDomain() {
                return domain;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getPackId() {
                return packId;
            }

            public String getPackName() {
                return packName;
            }
            public Integer getUnionType() {
                return unionType;
            }
        }
    }
}
