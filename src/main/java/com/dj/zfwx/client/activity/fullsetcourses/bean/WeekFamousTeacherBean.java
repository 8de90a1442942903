/*
 * Holds a paged response: an envelope of code, message and version around a result with amount,
 * pageSize, totalPage and a list of data entries. Each entry carries a course id, name and image,
 * a teacher id, name and photo, a moreTeacher string and a csStudyWeekNum kept as a string.
 * Entries can only be built through a three-argument constructor, and the remaining fields are
 * then filled through setters.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class WeekFamousTeacherBean {

    private String code;
    private String message;
    private ResultBean result;
    private String version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getVersion() {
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

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * amount, pageSize and totalPage are stored side by side and never checked against each other
     * or against data.size(). For example, amount 25 with pageSize 10 does not produce a totalPage
     * of 3 here; totalPage holds only what was set.
     */
    public static class ResultBean {

        private int amount;
        private int pageSize;
        private int totalPage;
        /**
         * May be null if never set. getData returns the list reference as stored.
         */
        private List<DataBean> data;

        public int getAmount() {
            return amount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * No no-argument constructor is declared, so every DataBean must be created with the three
         * constructor values.
         */
        public static class DataBean {

            private int courseId;
            private String csImg;
            private String csName;
            /**
             * csStudyWeekNum is a String, not a number, so it is handled as text.
             */
            private String csStudyWeekNum;
            private String moreTeacher;
            private int teacherId;
            private String tchPhoto;
            private String teachName;

            /**
             * The argument order is csStudyWeekNum, tchPhoto, teachName, which differs from the
             * field order. Swapping the last two would still compile but would store a name as a
             * photo address. courseId and teacherId start at 0 and the other strings at null.
             */
            public DataBean(String csStudyWeekNum, String tchPhoto, String teachName) {
                this.csStudyWeekNum = csStudyWeekNum;
                this.tchPhoto = tchPhoto;
                this.teachName = teachName;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCsImg() {
                return csImg;
            }

            public String getCsName() {
                return csName;
            }

            public String getCsStudyWeekNum() {
                return csStudyWeekNum;
            }

            public String getMoreTeacher() {
                return moreTeacher;
            }

            public String getTchPhoto() {
                return tchPhoto;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getTeachName() {
                return teachName;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public void setCsStudyWeekNum(String csStudyWeekNum) {
                this.csStudyWeekNum = csStudyWeekNum;
            }

            public void setMoreTeacher(String moreTeacher) {
                this.moreTeacher = moreTeacher;
            }

            public void setTchPhoto(String tchPhoto) {
                this.tchPhoto = tchPhoto;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setTeachName(String teachName) {
                this.teachName = teachName;
            }
        }
    }
}
