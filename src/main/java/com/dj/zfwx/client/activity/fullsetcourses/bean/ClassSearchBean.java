/*
 * Carries a paged activity search response: a code string plus a ResultBean holding totalCount and
 * a list of DataBean activity rows. Only getters and one toString are declared, so nothing in
 * these classes assigns the fields and callers can only read them.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class ClassSearchBean {
    /**
     * result : {"data":[{"activityId":"750","activityName":"测试1","activityImg":"","csAdvertising":"","beginTimeStr":"2017-10-01 08:45:00","domain":20003,"status":0}],"totalCount":8}
     * code : 0
     */

    private ResultBean result;
    private String code;

    public ResultBean getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public static class ResultBean {
        /**
         * data : [{"activityId":"750","activityName":"测试1","activityImg":"","csAdvertising":"","beginTimeStr":"2017-10-01 08:45:00","domain":20003,"status":0}]
         * totalCount : 8
         */

        private Integer totalCount;
        /**
         * Boxed Integer, so totalCount can be null, and unboxing it into an int then throws
         * NullPointerException.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public static class DataBean {
            /**
             * activityId : 750
             * activityName : 测试1
             * beginTimeStr : 2017-10-01 08:45:00
             * domain : 20003
             * status : 0
             */

            private String activityId;
            private String activityName;
            private String activityImg;
            private String csAdvertising;
            private String beginTimeStr;
            /**
             * Kept as a String although the sample shows the number 20003, so compare it as text.
             */
            private String domain;
            /**
             * Boxed Integer, so a missing status reads as null rather than 0.
             */
            private Integer status;
            public String getActivityId() {
                return activityId;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getActivityImg() {
                return activityImg;
            }
            public String getCsAdvertising() {
                return csAdvertising;
            }

            public String getBeginTimeStr() {
                return beginTimeStr;
            }

            public String getDomain() {
                return domain;
            }

            public Integer getStatus() {
                return status;
            }

            @Override
            public String toString() {
                // Only activityId and activityName are printed: with activityId 750 the result
                // begins DataBean{activityId='750', activityName=' and ends with a closing quote
                // and brace.
                return "DataBean{" +
                        "activityId='" + activityId + '\'' +
                        ", activityName='" + activityName + '\'' +
                        '}';
            }
        }


    }

}
