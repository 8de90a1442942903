/*
 * Holds a navigation response for one course pack as plain mutable state: a top-level code,
 * version and message wrap a single ResultBean, which carries two typed lists of nested beans.
 * Values go in through setters and come out through getters with no checks, copying or conversion,
 * so a read returns exactly the value or reference last stored. Unset references read as null and
 * unset ints as 0, so callers must test result and both lists before walking them.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class FullsetNavigationBean {

    /**
     * code is a String, so any status check against it has to be a string comparison such as
     * equals, not a numeric one.
     */
    private String code;
    private String version;
    private String message;
    /**
     * A single object rather than a list; it stays null until setResult is called.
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

    /**
     * Describes one pack with typed identity and display strings, a run of fields declared as
     * Object, and two typed lists of nested beans. The Object fields accept any value, so a reader
     * must check the runtime type before casting, and must allow for null when nothing was set.
     */
    public static class ResultBean {

        /**
         * A primitive int, so an absent value reads as 0 and cannot be told apart from a real id
         * of 0.
         */
        private int packId;
        private String packName;
        private String packAdvertising;
        private String packInfo;
        private String packAppImg;
        private String packLevel;
        /**
         * The fields from here through domain are untyped, and each getter returns whatever its
         * setter was given, unchanged.
         */
        private Object ks;
        private Object courseList;
        private Object tchNum;
        private Object csNum;
        private Object hour;
        private Object completeStatus;
        private Object cgId;
        private Object domain;
        /**
         * Both lists are held by reference, so changes a caller makes to a list passed in, or to
         * one returned by a getter, show up in this bean.
         */
        private List<CategoryListBean> categoryList;
        private List<LevelPackListBean> levelPackList;

        public int getPackId() {
            return packId;
        }

        public String getPackName() {
            return packName;
        }

        public String getPackAdvertising() {
            return packAdvertising;
        }

        public String getPackInfo() {
            return packInfo;
        }

        public String getPackAppImg() {
            return packAppImg;
        }

        public String getPackLevel() {
            return packLevel;
        }

        public Object getKs() {
            return ks;
        }

        public Object getCourseList() {
            return courseList;
        }

        public Object getTchNum() {
            return tchNum;
        }

        public Object getCsNum() {
            return csNum;
        }

        public Object getHour() {
            return hour;
        }

        public Object getCompleteStatus() {
            return completeStatus;
        }

        public Object getCgId() {
            return cgId;
        }

        public Object getDomain() {
            return domain;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public List<LevelPackListBean> getLevelPackList() {
            return levelPackList;
        }

        public void setPackId(int packId) {
            this.packId = packId;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public void setPackAdvertising(String packAdvertising) {
            this.packAdvertising = packAdvertising;
        }

        public void setPackInfo(String packInfo) {
            this.packInfo = packInfo;
        }

        public void setPackAppImg(String packAppImg) {
            this.packAppImg = packAppImg;
        }

        public void setPackLevel(String packLevel) {
            this.packLevel = packLevel;
        }

        public void setKs(Object ks) {
            this.ks = ks;
        }

        public void setCourseList(Object courseList) {
            this.courseList = courseList;
        }

        public void setTchNum(Object tchNum) {
            this.tchNum = tchNum;
        }

        public void setCsNum(Object csNum) {
            this.csNum = csNum;
        }

        public void setHour(Object hour) {
            this.hour = hour;
        }

        public void setCompleteStatus(Object completeStatus) {
            this.completeStatus = completeStatus;
        }

        public void setCgId(Object cgId) {
            this.cgId = cgId;
        }

        public void setDomain(Object domain) {
            this.domain = domain;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        public void setLevelPackList(List<LevelPackListBean> levelPackList) {
            this.levelPackList = levelPackList;
        }

        /**
         * One category entry. cgPcategory and type have getters but no setters in this class, so
         * through these methods they stay at 0 unless assigned some other way.
         */
        public static class CategoryListBean {

            private int cgId;
            private String cgName;
            private int cgPcategory;
            private int type;
            private Object domain;

            public int getCgId() {
                return cgId;
            }

            public String getCgName() {
                return cgName;
            }

            public int getCgPcategory() {
                return cgPcategory;
            }

            public int getType() {
                return type;
            }

            public Object getDomain() {
                return domain;
            }

            public void setCgId(int cgId) {
                this.cgId = cgId;
            }

            public void setCgName(String cgName) {
                this.cgName = cgName;
            }

            public void setDomain(Object domain) {
                this.domain = domain;
            }

            /**
             * Builds a debug string from cgId, cgName, cgPcategory and domain, quoting only
             * cgName. For example, cgId 3, cgName "Civil", cgPcategory 1 and domain null give
             * CategoryListBean{cgId=3, cgName='Civil', cgPcategory=1, domain=null}, and a null
             * cgName prints as 'null'.
             */
            @Override
            public String toString() {
                return "CategoryListBean{" +
                        "cgId=" + cgId +
                        ", cgName='" + cgName + '\'' +
                        ", cgPcategory=" + cgPcategory +
                        ", domain=" + domain +
                        '}';
            }
        }

        /**
         * Pairs a pack id with a level string, the same two fields ResultBean holds for its own
         * pack; entries are independent, and nothing checks the ids for duplicates.
         */
        public static class LevelPackListBean {

            private int packId;
            private String packLevel;
            public int getPackId() {
                return packId;
            }

            public String getPackLevel() {
                return packLevel;
            }

            public void setPackId(int packId) {
                this.packId = packId;
            }

            public void setPackLevel(String packLevel) {
                this.packLevel = packLevel;
            }
        }
    }
}
