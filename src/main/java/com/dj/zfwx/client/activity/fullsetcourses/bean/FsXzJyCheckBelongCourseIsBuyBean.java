/*
 * Holds a nested data structure with a status code, message and version at the top, and below them
 * a ResultBean with a purchase flag and two lists: course entries and attachment entries. Nothing
 * here computes anything. Every method reads or writes one field, so values change only through
 * the setters or through whatever fills the objects. The two entry types are Serializable on their
 * own, so a single entry can be serialized without the enclosing ResultBean, which is not
 * Serializable. Both entry types carry an isSelect flag that starts false and changes only through
 * setSelect.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The top-level holder. result starts null and stays null until setResult is called, so callers
 * must check it before reaching into the lists.
 */
public class FsXzJyCheckBelongCourseIsBuyBean {

    /**
     * code, message and version are kept as raw strings with no parsing or checking here, so
     * comparing code to an expected value is left to callers.
     */
    private String code;
    private String message;
    private String version;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Groups the purchase flag with the course and attachment lists. Both lists start null and
     * stay null unless assigned, so an absent list and an empty list are different states for
     * callers.
     */
    public static class ResultBean {

        /**
         * packName is typed Object, so any value type may sit here, and callers must check its
         * runtime type before casting.
         */
        private Object packName;
        /**
         * The getter isBuyCourse() keeps the field's own name. This class has no setter for the
         * field, so it reads false unless it is filled by other means.
         */
        private boolean isBuyCourse;
        private List<CourseListBean> courseList;
        private List<AttaListBean> attaList;

        public Object getPackName() {
            return packName;
        }

        public void setPackName(Object packName) {
            this.packName = packName;
        }

        public boolean isBuyCourse() {
            return isBuyCourse;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * attaList has no setter in this class and stays null unless assigned by other means, so
         * callers that iterate it must null-check first.
         */
        public List<AttaListBean> getAttaList() {
            return attaList;
        }


        /**
         * One course entry. It mixes typed numbers with many Object fields whose runtime type is
         * not fixed here. It also carries two separate purchase indicators, the int isBuy and the
         * boolean courseIsBuy, and this class never keeps them in agreement, so changing one
         * leaves the other as it was.
         */
        public static class CourseListBean implements Serializable {

            private int isBuy;
            /**
             * accessToken is held as a plain string field. toString leaves it out, so printing an
             * entry does not include it.
             */
            private String accessToken;
            private int payType;
            private String addTime;
            private int domain;
            private String progress;
            /**
             * csStudyweeknum, addUserId, likes, editUserId, endRow, browseNum, transcribeTime,
             * startRow, courseWares, pageLimit, pageSize, pageNo, pageOffset and tchs are all
             * typed Object and accept any value type. Code reading them needs an instanceof check,
             * or a cast that can fail at runtime.
             */
            private Object csStudyweeknum;
            private int csHour;
            private int csType;
            /**
             * Several values exist both as a number and as a string, for example csCommentnum and
             * commentNumStr, csStudynum and studyNumStr, and csKs and csKsStr. These are separate
             * fields, and nothing here derives one from the other.
             */
            private String commentNumStr;
            /**
             * isActive and isDelete are strings, not booleans, so any test on them is a string
             * comparison, and null means never set.
             */
            private String isActive;
            private int courseId;
            private String likeNumStr;
            private Object addUserId;
            private Object likes;
            private String teachers;
            private String csAddtimeStr;
            private Object editUserId;
            private Object endRow;
            private String tchNames;
            private String editTime;
            private Object browseNum;
            private Object transcribeTime;
            private String transcribeTimeStr;
            private String stucwId;
            private String isDelete;
            /**
             * redhot, csType, payType and domain are plain ints that default to 0, so an unset
             * value reads as 0.
             */
            private int redhot;
            private String orderBy;
            private String tableName;
            private int csCommentnum;
            /**
             * csKs and csPrice are doubles, so sums of them carry binary floating-point rounding;
             * for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double csKs;
            private String csKsStr;
            private Object startRow;
            private int csLike;
            private Object courseWares;
            private Object pageLimit;
            private double csPrice;
            private String csName;
            private String studyNumStr;
            private int csStudynum;
            private Object pageSize;
            private Object pageNo;
            private Object pageOffset;
            private Object tchs;
            private boolean courseIsBuy;
            /**
             * The selection flag starts false and changes only through setSelect.
             */
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The setter is named setSelect and the getter isSelect, so by the JavaBeans naming
             * rules the property is called select, not isSelect.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getIsBuy() {
                return isBuy;
            }

            public void setIsBuy(int isBuy) {
                this.isBuy = isBuy;
            }

            public String getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getDomain() {
                return domain;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public Object getCsStudyweeknum() {
                return csStudyweeknum;
            }

            public void setCsStudyweeknum(Object csStudyweeknum) {
                this.csStudyweeknum = csStudyweeknum;
            }

            public int getCsHour() {
                return csHour;
            }

            public void setCsHour(int csHour) {
                this.csHour = csHour;
            }

            public int getCsType() {
                return csType;
            }

            public void setCsType(int csType) {
                this.csType = csType;
            }

            public String getCommentNumStr() {
                return commentNumStr;
            }

            public void setCommentNumStr(String commentNumStr) {
                this.commentNumStr = commentNumStr;
            }

            public String getIsActive() {
                return isActive;
            }

            public void setIsActive(String isActive) {
                this.isActive = isActive;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getLikeNumStr() {
                return likeNumStr;
            }

            public void setLikeNumStr(String likeNumStr) {
                this.likeNumStr = likeNumStr;
            }

            public Object getAddUserId() {
                return addUserId;
            }

            public void setAddUserId(Object addUserId) {
                this.addUserId = addUserId;
            }

            public Object getLikes() {
                return likes;
            }

            public void setLikes(Object likes) {
                this.likes = likes;
            }

            public String getTeachers() {
                return teachers;
            }

            public void setTeachers(String teachers) {
                this.teachers = teachers;
            }

            public String getCsAddtimeStr() {
                return csAddtimeStr;
            }

            public void setCsAddtimeStr(String csAddtimeStr) {
                this.csAddtimeStr = csAddtimeStr;
            }

            public Object getEditUserId() {
                return editUserId;
            }

            public void setEditUserId(Object editUserId) {
                this.editUserId = editUserId;
            }

            public Object getEndRow() {
                return endRow;
            }

            public void setEndRow(Object endRow) {
                this.endRow = endRow;
            }

            public String getTchNames() {
                return tchNames;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }

            public String getEditTime() {
                return editTime;
            }

            public void setEditTime(String editTime) {
                this.editTime = editTime;
            }

            public Object getBrowseNum() {
                return browseNum;
            }

            public void setBrowseNum(Object browseNum) {
                this.browseNum = browseNum;
            }

            public Object getTranscribeTime() {
                return transcribeTime;
            }

            public void setTranscribeTime(Object transcribeTime) {
                this.transcribeTime = transcribeTime;
            }

            public String getTranscribeTimeStr() {
                return transcribeTimeStr;
            }

            public void setTranscribeTimeStr(String transcribeTimeStr) {
                this.transcribeTimeStr = transcribeTimeStr;
            }

            public String getStucwId() {
                return stucwId;
            }

            public void setStucwId(String stucwId) {
                this.stucwId = stucwId;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public int getRedhot() {
                return redhot;
            }

            public void setRedhot(int redhot) {
                this.redhot = redhot;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }

            public String getTableName() {
                return tableName;
            }

            public void setTableName(String tableName) {
                this.tableName = tableName;
            }

            public int getCsCommentnum() {
                return csCommentnum;
            }

            public void setCsCommentnum(int csCommentnum) {
                this.csCommentnum = csCommentnum;
            }

            public double getCsKs() {
                return csKs;
            }

            public void setCsKs(double csKs) {
                this.csKs = csKs;
            }

            public String getCsKsStr() {
                return csKsStr;
            }

            public void setCsKsStr(String csKsStr) {
                this.csKsStr = csKsStr;
            }

            public Object getStartRow() {
                return startRow;
            }

            public void setStartRow(Object startRow) {
                this.startRow = startRow;
            }

            public int getCsLike() {
                return csLike;
            }

            public void setCsLike(int csLike) {
                this.csLike = csLike;
            }

            public Object getCourseWares() {
                return courseWares;
            }

            public void setCourseWares(Object courseWares) {
                this.courseWares = courseWares;
            }

            public Object getPageLimit() {
                return pageLimit;
            }

            public void setPageLimit(Object pageLimit) {
                this.pageLimit = pageLimit;
            }

            public double getCsPrice() {
                return csPrice;
            }

            public void setCsPrice(double csPrice) {
                this.csPrice = csPrice;
            }

            public String getCsName() {
                return csName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public String getStudyNumStr() {
                return studyNumStr;
            }

            public void setStudyNumStr(String studyNumStr) {
                this.studyNumStr = studyNumStr;
            }

            public int getCsStudynum() {
                return csStudynum;
            }

            public void setCsStudynum(int csStudynum) {
                this.csStudynum = csStudynum;
            }

            public Object getPageSize() {
                return pageSize;
            }

            public void setPageSize(Object pageSize) {
                this.pageSize = pageSize;
            }

            public Object getPageNo() {
                return pageNo;
            }

            public void setPageNo(Object pageNo) {
                this.pageNo = pageNo;
            }

            public Object getPageOffset() {
                return pageOffset;
            }

            public void setPageOffset(Object pageOffset) {
                this.pageOffset = pageOffset;
            }

            public Object getTchs() {
                return tchs;
            }

            public void setTchs(Object tchs) {
                this.tchs = tchs;
            }

            public boolean isCourseIsBuy() {
                return courseIsBuy;
            }

            public void setCourseIsBuy(boolean courseIsBuy) {
                this.courseIsBuy = courseIsBuy;
            }

            @Override
            public String toString() {
                // Prints only courseId and csName, for example CourseListBean{courseId=12,
                // csName='Intro'}. Every other field, accessToken included, is left out of the
                // output.
                return "CourseListBean{" +
                        "courseId=" + courseId +
                        ", csName='" + csName + '\'' +
                        '}';
            }
        }

        /**
         * One attachment entry. TYPE_HT and TYPE_JY name the values 0 and 1. The class never
         * compares mobileType against them itself, so callers apply their meaning.
         */
        public static class AttaListBean implements Serializable{
            public static final int TYPE_HT=0;
            public static final int TYPE_JY=1;

            /**
             * mobileType starts at 0, the same value as TYPE_HT, so an entry whose type is never
             * set reads as TYPE_HT. Its field and accessors come before the other fields, but that
             * order has no effect on behaviour.
             */
            private int mobileType=0;
            public int getMobileType() {
                return mobileType;
            }

            public void setMobileType(int mobileType) {
                this.mobileType = mobileType;
            }

            private String attaName;
            private String attaPath;
            private String fileType;
            /**
             * Purchase state is held three ways: the int isBuy and the booleans courseIsbuy and
             * attaIsbuy. They are separate fields, so setting one leaves the others unchanged.
             */
            private int isBuy;
            /**
             * useNum is a string with only a getter here, so it reads null unless filled by other
             * means.
             */
            private String useNum;
            /**
             * attaIsfree is an int, not a boolean, so callers compare it to a number.
             */
            private int attaIsfree;
            /**
             * attaDownNum has a getter but no setter here, so it stays 0 unless filled by other
             * means. attaPagenum can be set.
             */
            private int attaDownNum;
            private int attaPagenum;
            /**
             * Four price fields sit side by side: standardPrice, attaPrice, applyPrice and price.
             * None is computed from another here. applyPrice and price have getters only, so they
             * stay 0.0 unless filled by other means.
             */
            private double standardPrice;
            /**
             * highlight has only a getter, so it reads null unless filled by other means. keyword
             * can be set.
             */
            private String highlight;
            private String keyword;
            private double attaPrice;
            private int attaId;
            private double applyPrice;
            private boolean courseIsbuy;
            private boolean attaIsbuy;
            private boolean isSelect;
            private double price;
            /**
             * userName, tchNames and csName have setters. photoUrl, realName, goodsId and
             * goodsName have only getters, so they keep null or 0 unless filled by other means.
             */
            private String userName;
            private String tchNames;
            private String photoUrl;
            private String realName;
            private int goodsId;
            private String goodsName;
            private String csName;

            public double getApplyPrice() {
                return applyPrice;
            }

            public String getCsName() {
                return csName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getAttaName() {
                return attaName;
            }

            public void setAttaName(String attaName) {
                this.attaName = attaName;
            }

            public String getAttaPath() {
                return attaPath;
            }

            public void setAttaPath(String attaPath) {
                this.attaPath = attaPath;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public int getIsBuy() {
                return isBuy;
            }

            public void setIsBuy(int isBuy) {
                this.isBuy = isBuy;
            }

            public String getUseNum() {
                return useNum;
            }

            public int getAttaIsfree() {
                return attaIsfree;
            }

            public void setAttaIsfree(int attaIsfree) {
                this.attaIsfree = attaIsfree;
            }

            public boolean isCourseIsbuy() {
                return courseIsbuy;
            }

            public void setCourseIsbuy(boolean courseIsbuy) {
                this.courseIsbuy = courseIsbuy;
            }

            public double getAttaPrice() {
                return attaPrice;
            }

            public void setAttaPrice(double attaPrice) {
                this.attaPrice = attaPrice;
            }

            public int getAttaId() {
                return attaId;
            }

            public void setAttaId(int attaId) {
                this.attaId = attaId;
            }

            public boolean isAttaIsbuy() {
                return attaIsbuy;
            }

            public void setAttaIsbuy(boolean attaIsbuy) {
                this.attaIsbuy = attaIsbuy;
            }

            public int getAttaDownNum() {
                return attaDownNum;
            }

            public double getPrice() {
                return price;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getTchNames() {
                return tchNames;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getRealName() {
                return realName;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getAttaPagenum() {
                return attaPagenum;
            }

            public void setAttaPagenum(int attaPagenum) {
                this.attaPagenum = attaPagenum;
            }

            public double getStandardPrice() {
                return standardPrice;
            }

            public void setStandardPrice(double standardPrice) {
                this.standardPrice = standardPrice;
            }

            public String getHighlight() {
                return highlight;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }


}
