/*
 * Holds a response whose result is a list of pack entries rather than a single one. Each entry is
 * a flat bean of typed pack identity and display strings plus many fields declared as Object.
 * Setters store what they are given and getters hand it back unchanged, with no validation or
 * copying. An unset list reads as null, which is distinct from an empty list, so callers should
 * handle both before iterating.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class FullsetRelevantDjPackageBean {

    private String code;
    private String version;
    private String message;
    /**
     * Held by reference, so the getter returns the very list object the setter received.
     */
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returning the stored list itself means a caller that adds or removes entries changes this
     * response's state.
     */
    public List<ResultBean> getResult() {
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

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Unlike the ResultBean in FullsetNavigationBean, categoryList and levelPackList here are
     * plain Object fields rather than typed lists of nested beans, so they must be type-checked
     * before use; this entry also carries several status fields that bean lacks.
     */
    public static class ResultBean {

        private String packName;
        /**
         * The only numeric field with a primitive type; it defaults to 0 when unset.
         */
        private int packId;
        private String packInfo;
        private String packAdvertising;
        private String packAppImg;
        private String packLevel;
        /**
         * From here down every field is Object: a getter returns whatever was set, or null if
         * nothing was, and a cast to the wrong type throws ClassCastException.
         */
        private Object teacherList;
        private Object csNum;
        private Object domain;
        private Object courseList;
        private Object cgId;
        private Object completeStatus;
        private Object tchNum;
        private Object categoryList;
        private Object hour;
        private Object likeStatus;
        private Object ks;
        private Object levelPackList;
        /**
         * These status fields are untyped too, so a caller cannot assume a boolean or a number and
         * should test with instanceof first.
         */
        private Object collectStatus;
        private Object firstTestStatus;
        private Object examStatus;

        public String getPackName() {
            return packName;
        }

        public int getPackId() {
            return packId;
        }

        public String getPackInfo() {
            return packInfo;
        }

        public String getPackAdvertising() {
            return packAdvertising;
        }

        public String getPackAppImg() {
            return packAppImg;
        }

        public String getPackLevel() {
            return packLevel;
        }

        public Object getTeacherList() {
            return teacherList;
        }

        public Object getCsNum() {
            return csNum;
        }

        public Object getDomain() {
            return domain;
        }

        public Object getCourseList() {
            return courseList;
        }

        public Object getCgId() {
            return cgId;
        }

        public Object getCompleteStatus() {
            return completeStatus;
        }

        public Object getTchNum() {
            return tchNum;
        }

        public Object getCategoryList() {
            return categoryList;
        }

        public Object getHour() {
            return hour;
        }

        public Object getLikeStatus() {
            return likeStatus;
        }

        public Object getKs() {
            return ks;
        }

        public Object getLevelPackList() {
            return levelPackList;
        }

        public Object getCollectStatus() {
            return collectStatus;
        }

        public Object getFirstTestStatus() {
            return firstTestStatus;
        }

        public Object getExamStatus() {
            return examStatus;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public void setPackId(int packId) {
            this.packId = packId;
        }

        public void setPackInfo(String packInfo) {
            this.packInfo = packInfo;
        }

        public void setPackAdvertising(String packAdvertising) {
            this.packAdvertising = packAdvertising;
        }

        public void setPackAppImg(String packAppImg) {
            this.packAppImg = packAppImg;
        }

        public void setPackLevel(String packLevel) {
            this.packLevel = packLevel;
        }

        public void setTeacherList(Object teacherList) {
            this.teacherList = teacherList;
        }

        public void setCsNum(Object csNum) {
            this.csNum = csNum;
        }

        public void setDomain(Object domain) {
            this.domain = domain;
        }

        public void setCourseList(Object courseList) {
            this.courseList = courseList;
        }

        public void setCgId(Object cgId) {
            this.cgId = cgId;
        }

        public void setCompleteStatus(Object completeStatus) {
            this.completeStatus = completeStatus;
        }

        public void setTchNum(Object tchNum) {
            this.tchNum = tchNum;
        }

        public void setCategoryList(Object categoryList) {
            this.categoryList = categoryList;
        }

        public void setHour(Object hour) {
            this.hour = hour;
        }

        public void setLikeStatus(Object likeStatus) {
            this.likeStatus = likeStatus;
        }

        public void setKs(Object ks) {
            this.ks = ks;
        }

        public void setLevelPackList(Object levelPackList) {
            this.levelPackList = levelPackList;
        }

        public void setCollectStatus(Object collectStatus) {
            this.collectStatus = collectStatus;
        }

        public void setFirstTestStatus(Object firstTestStatus) {
            this.firstTestStatus = firstTestStatus;
        }

        public void setExamStatus(Object examStatus) {
            this.examStatus = examStatus;
        }
    }
}
