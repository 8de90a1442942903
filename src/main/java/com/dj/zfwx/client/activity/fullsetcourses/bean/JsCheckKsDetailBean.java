/*
 * Holds a study-record detail response: a code, version and message around one ResultBean. That
 * result carries a learner's identity strings, a date range, summed hours and class-hour totals as
 * doubles, and a list of per-course items. Everything is set and read through plain accessors with
 * no checks, rounding or copying. The numeric totals are primitives, so an unset total reads as
 * 0.0 and cannot be told from a real zero, while unset strings and the item list read as null.
 * Nothing here recomputes the totals from the items.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class JsCheckKsDetailBean {

    private String code;
    private String version;
    private String message;
    /**
     * A single result object, null until setResult is called.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * detailTitle : 标题
         * realName : 姓名
         * className : 单位名称
         * institutionName : 机构名称
         * workUnit : 工作单位
         * zyzh : 执业证号
         * orgsetDateBegin、orgsetDateEnd : 开课时间段
         * selectTotaltime : 选修总时间（小时）
         * allTotaltime : 学习总时间（小时）
         * selectLearnTotalks : 选修累计学习课时
         * mustLearnTotalks : 必修累计学习课时
         * allTotalks : 全部课程累计学习课时
         * passResult : 考核成绩
         * djStuStatisItems : 学习课程具体信息
         * tchName : 授课老师
         * courseName : 课程名称
         * learnKs : 学习课时
         * learnTime : 累计学习时间（小时）
         */

        private String detailTitle;
        private String realName;
        private String className;
        private String institutionName;
        private String workUnit;
        /**
         * userName, trainingCycle and studyResult do not appear in the list above; like the other
         * string fields, they read as null until set.
         */
        private String userName;
        private String zyzh;
        /**
         * The period bounds are raw strings with no parsing, so nothing checks their format or
         * that the begin value precedes the end value.
         */
        private String orgsetDateBegin;
        private String orgsetDateEnd;
        private String trainingCycle;
        /**
         * These five totals are independent doubles: nothing ties allTotalks to selectLearnTotalks
         * plus mustLearnTotalks, so storing 3.0 and 2.0 does not force 5.0, and any sum a caller
         * computes is subject to floating-point rounding.
         */
        private double selectTotaltime;
        private double allTotaltime;
        private double selectLearnTotalks;
        private double mustLearnTotalks;
        private double allTotalks;
        /**
         * passResult is a string, not a number, so any numeric comparison of a score requires the
         * caller to parse it.
         */
        private String passResult;
        private String studyResult;
        /**
         * Held by reference: it is null when unset, and an empty list means no course rows.
         */
        private List<DjStuStatisItemsBean> djStuStatisItems;

        public String getDetailTitle() {
            return detailTitle;
        }

        public String getRealName() {
            return realName;
        }

        public String getClassName() {
            return className;
        }

        public String getInstitutionName() {
            return institutionName;
        }

        public String getWorkUnit() {
            return workUnit;
        }

        public String getUserName() {
            return userName;
        }

        public String getZyzh() {
            return zyzh;
        }

        public String getOrgsetDateBegin() {
            return orgsetDateBegin;
        }

        public String getOrgsetDateEnd() {
            return orgsetDateEnd;
        }

        public String getTrainingCycle() {
            return trainingCycle;
        }

        public double getSelectTotaltime() {
            return selectTotaltime;
        }

        public double getAllTotaltime() {
            return allTotaltime;
        }

        public double getSelectLearnTotalks() {
            return selectLearnTotalks;
        }

        public double getMustLearnTotalks() {
            return mustLearnTotalks;
        }

        public double getAllTotalks() {
            return allTotalks;
        }

        public String getPassResult() {
            return passResult;
        }

        public String getStudyResult() {
            return studyResult;
        }

        /**
         * Returns the stored list itself, so edits made by the caller change this bean.
         */
        public List<DjStuStatisItemsBean> getDjStuStatisItems() {
            return djStuStatisItems;
        }

        public void setDetailTitle(String detailTitle) {
            this.detailTitle = detailTitle;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setInstitutionName(String institutionName) {
            this.institutionName = institutionName;
        }

        public void setWorkUnit(String workUnit) {
            this.workUnit = workUnit;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setZyzh(String zyzh) {
            this.zyzh = zyzh;
        }

        public void setOrgsetDateBegin(String orgsetDateBegin) {
            this.orgsetDateBegin = orgsetDateBegin;
        }

        public void setOrgsetDateEnd(String orgsetDateEnd) {
            this.orgsetDateEnd = orgsetDateEnd;
        }

        public void setTrainingCycle(String trainingCycle) {
            this.trainingCycle = trainingCycle;
        }

        public void setSelectTotaltime(double selectTotaltime) {
            this.selectTotaltime = selectTotaltime;
        }

        public void setAllTotaltime(double allTotaltime) {
            this.allTotaltime = allTotaltime;
        }

        public void setSelectLearnTotalks(double selectLearnTotalks) {
            this.selectLearnTotalks = selectLearnTotalks;
        }

        public void setMustLearnTotalks(double mustLearnTotalks) {
            this.mustLearnTotalks = mustLearnTotalks;
        }

        public void setAllTotalks(double allTotalks) {
            this.allTotalks = allTotalks;
        }

        public void setPassResult(String passResult) {
            this.passResult = passResult;
        }

        public void setStudyResult(String studyResult) {
            this.studyResult = studyResult;
        }

        public void setDjStuStatisItems(List<DjStuStatisItemsBean> djStuStatisItems) {
            this.djStuStatisItems = djStuStatisItems;
        }

        /**
         * One per-course row: teacher and course names, an org string, and that course's class
         * hours and learning time as doubles.
         */
        public static class DjStuStatisItemsBean {

            /**
             * A primitive long that defaults to 0 when unset; the getter returns it as stored,
             * with no conversion to a date.
             */
            private long scLasttime;
            private String tchName;
            private String courseName;
            private String scOrg;
            /**
             * Like the totals, these doubles default to 0.0, so a course with nothing recorded
             * looks the same as a row that was never filled.
             */
            private double learnKs;
            private double learnTime;

            public long getScLasttime() {
                return scLasttime;
            }

            public String getTchName() {
                return tchName;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getScOrg() {
                return scOrg;
            }

            public double getLearnKs() {
                return learnKs;
            }

            public double getLearnTime() {
                return learnTime;
            }

            public void setScLasttime(long scLasttime) {
                this.scLasttime = scLasttime;
            }

            public void setTchName(String tchName) {
                this.tchName = tchName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public void setScOrg(String scOrg) {
                this.scOrg = scOrg;
            }

            public void setLearnKs(double learnKs) {
                this.learnKs = learnKs;
            }

            public void setLearnTime(double learnTime) {
                this.learnTime = learnTime;
            }
        }
    }
}
