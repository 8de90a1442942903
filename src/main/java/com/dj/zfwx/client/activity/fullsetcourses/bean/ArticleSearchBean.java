/*
 * Holds a parsed search response: status code, message and version at the top level, plus a result
 * carrying a total count and a list of entries. Every entry field is a String, including ids and
 * counts. No setters are declared, so no code here writes the fields after construction.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class ArticleSearchBean {

    /**
     * code : success
     * message : 返回成功
     * version : v1
     */

    private ResultBean result;
    private String code;
    private String message;
    private String version;

    public ResultBean getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }

    public static class ResultBean {

        /**
         * Boxed, so it is null when absent; unboxing it without a check throws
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

        public static class DataBean {

            /**
             * Counts come both raw (studyNum, likeNum, commentNum) and as display text (…NumStr).
             * Only the display-text versions have getters here.
             */
            private String csAddtimeStr;
            private String courseId;
            private String studyNum;
            private String csName;
            private String csAdvertising;
            private String tchSpedesc;
            private String tchImg;
            private String tchNames;
            private String payType;
            private String studyNumStr;
            private String likeNumStr;
            private String commentNumStr;
            private String likeNum;
            private String commentNum;
            private String csImg;

            public String getCsAddtimeStr() {
                return csAddtimeStr;
            }

            public String getTchSpedesc() {
                return tchSpedesc;
            }

            public String getPayType() {
                return payType;
            }

            public String getStudyNumStr() {
                return studyNumStr;
            }

            public String getLikeNumStr() {
                return likeNumStr;
            }

            public String getCommentNumStr() {
                return commentNumStr;
            }

            public String getCsImg() {
                return csImg;
            }

            public String getTchImg() {
                return tchImg;
            }

            public String getCourseId() {
                return courseId;
            }

            public String getCsName() {
                return csName;
            }

            public String getCsAdvertising() {
                return csAdvertising;
            }

            public String getTchNames() {
                return tchNames;
            }

            /**
             * Prints only courseId and csName, e.g. DataBean{courseId='12', csName='x'}. Two
             * entries that differ in other fields can therefore print the same.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "courseId='" + courseId + '\'' +
                        ", csName='" + csName + '\'' +
                        '}';
            }
        }
    }
}
