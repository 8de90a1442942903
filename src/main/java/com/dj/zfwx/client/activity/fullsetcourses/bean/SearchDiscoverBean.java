/*
 * Holds a code and a ResultBean that wraps a list of DataBean entries. Each entry carries
 * activity, course, goods and pack names and a unionType number. The getters return fields as
 * stored, and no method here sets them, so each reads null until filled by other means.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class SearchDiscoverBean {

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
         * Returned as the same list reference, so a caller that edits it changes the bean. It is
         * null until assigned.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String activityName;
            private String csName;
            private String goodsId;
            private String goodsName;
            private String packName;
            /**
             * An Integer rather than an int, so a missing value stays null. Comparing it with ==
             * against an int unboxes it and throws NullPointerException when it is null.
             */
            private Integer unionType;

            public String getActivityName() {
                return activityName;
            }

            public String getCsName() {
                return csName;
            }

            public String getGoodsName() {
                return goodsName;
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
