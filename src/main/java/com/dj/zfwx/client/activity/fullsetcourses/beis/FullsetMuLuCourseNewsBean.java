/*
 * Holds a server response with a code, a message and a result that describes one course pack. The
 * result carries pack fields, a study position and lists of comments, courses and teachers. All
 * nested classes are static, so each can be built without an outer instance. CourseListBean and
 * its teacher and courseware classes implement Serializable; the outer bean, ResultBean,
 * commentGroupBean and TeacherListBean do not. Every getter returns the stored reference as it is,
 * so changing a returned list changes the bean itself.
 */
package com.dj.zfwx.client.activity.fullsetcourses.beis;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class FullsetMuLuCourseNewsBean {

    private String code;
    private String message;
    /**
     * Stays null until something fills it, so callers of getResult must check for null before they
     * read any pack field.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Pack-level data. When nothing fills them, the int and double fields stay at 0 and the
     * String, List and Integer fields stay null.
     */
    public static class ResultBean {

        private int commentNum;
        private int completeStatus;
        private int examStatus;
        private int packId;
        private String packName;
        private String csNum;
        private double ks;
        private String packAdvertising;
        private int collectStatus;
        private String packAppImg;
        private String packInfo;
        private String packInfotwo;
        private String tchNum;
        private int domain;
        /**
         * Starts at -1 instead of the int default 0, so getStudyCwIdIndex returns -1 until
         * setStudyCwIdIndex runs.
         */
        private int studyCwIdIndex=-1;
        private List<commentGroupBean> commentGroup;
        private List<CourseListBean> courseList;
        private List<TeacherListBean> teacherList;
        /**
         * These are boxed Integer fields, unlike the int fields above, so each can be null.
         * Unboxing a null one into an int throws NullPointerException, so callers must check for
         * null first.
         */
        private Integer isbuy;
        private Integer studyCsId;
        private Integer studyCwId;

        public Integer getIsbuy() {
            return isbuy;
        }

        public Integer getStudyCsId() {
            return studyCsId;
        }

        public Integer getStudyCwId() {
            return studyCwId;
        }

        public static class commentGroupBean {

            private int commentId;
            private String commentInfo;
            private String realName;
            private int type;

            /**
             * This is the only constructor, so no no-argument constructor exists. It sets only
             * commentInfo; commentId and type stay 0 and realName stays null.
             */
            public commentGroupBean(String comment_info) {
                this.commentInfo=comment_info;
            }

            public int getCommentId() {
                return commentId;
            }

            public String getCommentInfo() {
                return commentInfo;
            }

            public String getRealName() {
                return realName;
            }

            public int getType() {
                return type;
            }

        }

        /**
         * Holds one course of the pack together with its list-row state (expanded, selected, menu
         * heights). It is Serializable, and TchsBean and CourseWaresBean are too, but the objects
         * held in tchs and courseWares must also be serializable at runtime for the whole bean to
         * serialize.
         */
        public static class CourseListBean implements Serializable{

            private int csType;
            private String csName;
            private double csKs;
            private double csHour;
            private double csPrice;
            /**
             * The two BigDecimal prices are kept apart from the double csPrice. Each has its own
             * setter, and nothing here converts between them or keeps them equal.
             */
            private BigDecimal csOriginalprice;
            private BigDecimal csDiscountprice;
            private int csLike;
            private int csStudynum;
            private int csCommentnum;
            private int courseId;
            private int payType;
            /**
             * The int isBuy and the boolean courseIsBuy have separate setters. Setting one never
             * changes the other.
             */
            private int isBuy;
            private String tchNames;
            private String commentNumStr;
            private String likeNumStr;
            private String studyNumStr;
            private String transcribeTimeStr;
            /**
             * Both flags start false and change only through setZhanKai and setSelect.
             */
            private boolean isZhanKai;
            private boolean courseIsBuy;
            /**聚合伸缩菜单选中*/
            private boolean isSelect;
            /**
             * Starts at 700, while zhankaiHeight starts at 0. Each changes only through its own
             * setter.
             */
            private int shouqiHeight = 700;//菜单scrrView高度
            private int zhankaiHeight;//菜单scrrView高度
            private List<TchsBean> tchs;
            private List<CourseWaresBean> courseWares;

            public String getCommentNumStr() {
                return commentNumStr;
            }

            public int getCourseId() {
                return courseId;
            }

            public List<CourseWaresBean> getCourseWares() {
                return courseWares;
            }

            public int getCsCommentnum() {
                return csCommentnum;
            }

            public BigDecimal getCsDiscountprice() {
                return csDiscountprice;
            }

            public double getCsHour() {
                return csHour;
            }

            public double getCsKs() {
                return csKs;
            }

            public int getCsLike() {
                return csLike;
            }

            public String getCsName() {
                return csName;
            }

            public BigDecimal getCsOriginalprice() {
                return csOriginalprice;
            }

            public double getCsPrice() {
                return csPrice;
            }

            public int getCsStudynum() {
                return csStudynum;
            }

            public int getCsType() {
                return csType;
            }

            public int getIsBuy() {
                return isBuy;
            }

            public String getLikeNumStr() {
                return likeNumStr;
            }

            public int getPayType() {
                return payType;
            }

            public int getShouqiHeight() {
                return shouqiHeight;
            }

            public String getStudyNumStr() {
                return studyNumStr;
            }

            public String getTchNames() {
                return tchNames;
            }

            /**
             * Returns the tchs field itself. The getter and setter are named TchsBeans even though
             * the field is named tchs.
             */
            public List<TchsBean> getTchsBeans() {
                return tchs;
            }

            public String getTranscribeTimeStr() {
                return transcribeTimeStr;
            }

            public int getZhankaiHeight() {
                return zhankaiHeight;
            }

            public boolean isCourseIsBuy() {
                return courseIsBuy;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public boolean isZhanKai() {
                return isZhanKai;
            }

            public void setCommentNumStr(String commentNumStr) {
                this.commentNumStr = commentNumStr;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCourseIsBuy(boolean courseIsBuy) {
                this.courseIsBuy = courseIsBuy;
            }

            public void setCourseWares(List<CourseWaresBean> courseWares) {
                this.courseWares = courseWares;
            }

            public void setCsCommentnum(int csCommentnum) {
                this.csCommentnum = csCommentnum;
            }

            public void setCsDiscountprice(BigDecimal csDiscountprice) {
                this.csDiscountprice = csDiscountprice;
            }

            public void setCsKs(double csKs) {
                this.csKs = csKs;
            }

            public void setCsLike(int csLike) {
                this.csLike = csLike;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public void setCsOriginalprice(BigDecimal csOriginalprice) {
                this.csOriginalprice = csOriginalprice;
            }

            public void setCsPrice(double csPrice) {
                this.csPrice = csPrice;
            }

            public void setCsStudynum(int csStudynum) {
                this.csStudynum = csStudynum;
            }

            public void setCsType(int csType) {
                this.csType = csType;
            }

            public void setIsBuy(int isBuy) {
                this.isBuy = isBuy;
            }

            public void setLikeNumStr(String likeNumStr) {
                this.likeNumStr = likeNumStr;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            /**
             * The parameter name differs from the field, so the plain assignment writes to the
             * field without needing this.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public void setShouqiHeight(int shouqiHeight) {
                this.shouqiHeight = shouqiHeight;
            }

            public void setStudyNumStr(String studyNumStr) {
                this.studyNumStr = studyNumStr;
            }

            public void setTchsBeans(List<TchsBean> tchs) {
                this.tchs = tchs;
            }

            public void setTranscribeTimeStr(String transcribeTimeStr) {
                this.transcribeTimeStr = transcribeTimeStr;
            }

            public void setZhanKai(boolean zhanKai) {
                isZhanKai = zhanKai;
            }

            public void setZhankaiHeight(int zhankaiHeight) {
                this.zhankaiHeight = zhankaiHeight;
            }

            /**
             * Prints only four fields. For example, courseId 5, csName "A", csKs 2.0 and csPrice
             * 9.9 give CourseListBean{courseId=5, csName='A', csKs=2.0, csPrice=9.9}.
             */
            @Override
            public String toString() {
                return "CourseListBean{" +
                        "courseId=" + courseId +
                        ", csName='" + csName + '\'' +
                        ", csKs=" + csKs +
                        ", csPrice=" + csPrice +
                        '}';
            }

            /**
             * Has getters only, so these fields cannot be changed through the methods here.
             */
            public static class TchsBean implements Serializable{

                private String tchName;
                private String tchPhoto;
                private String tchOrgName;

                public String getTchName() {
                    return tchName;
                }

                public String getTchOrgName() {
                    return tchOrgName;
                }

                public String getTchPhoto() {
                    return tchPhoto;
                }
            }

            /**
             * Only cwName has a setter; cwInfo can only be read.
             */
            public static class CourseWaresBean implements Serializable{

                private String cwName;
                private String cwInfo;

                public String getCwInfo() {
                    return cwInfo;
                }

                public String getCwName() {
                    return cwName;
                }

                public void setCwName(String cwName) {
                    this.cwName = cwName;
                }
            }
        }

        /**
         * Unlike CourseListBean's nested classes, this one is not Serializable. teacherId and
         * tchPhoto have no setter.
         */
        public static class TeacherListBean {

            private String tchName;
            private String tchNote;
            private String tchPhoto;
            private int teacherId;

            public String getTchName() {
                return tchName;
            }

            public String getTchNote() {
                return tchNote;
            }

            public String getTchPhoto() {
                return tchPhoto;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public void setTchName(String tchName) {
                this.tchName = tchName;
            }

            public void setTchNote(String tchNote) {
                this.tchNote = tchNote;
            }

        }

        public int getCollectStatus() {
            return collectStatus;
        }

        /**
         * Returns the list itself, or null if it was never filled.
         */
        public List<commentGroupBean> getCommentGroup() {
            return commentGroup;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getCompleteStatus() {
            return completeStatus;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public String getCsNum() {
            return csNum;
        }

        public int getDomain() {
            return domain;
        }

        public int getExamStatus() {
            return examStatus;
        }

        public double getKs() {
            return ks;
        }

        public String getPackAdvertising() {
            return packAdvertising;
        }

        public String getPackAppImg() {
            return packAppImg;
        }

        public int getPackId() {
            return packId;
        }

        public String getPackInfo() {
            return packInfo;
        }

        public String getPackInfotwo() {
            return packInfotwo;
        }

        public String getPackName() {
            return packName;
        }

        public int getStudyCwIdIndex() {
            return studyCwIdIndex;
        }

        public String getTchNum() {
            return tchNum;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public void setCollectStatus(int collectStatus) {
            this.collectStatus = collectStatus;
        }

        public void setCompleteStatus(int completeStatus) {
            this.completeStatus = completeStatus;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public void setCsNum(String csNum) {
            this.csNum = csNum;
        }

        public void setExamStatus(int examStatus) {
            this.examStatus = examStatus;
        }

        public void setKs(double ks) {
            this.ks = ks;
        }

        public void setPackAdvertising(String packAdvertising) {
            this.packAdvertising = packAdvertising;
        }

        public void setPackAppImg(String packAppImg) {
            this.packAppImg = packAppImg;
        }

        public void setPackId(int packId) {
            this.packId = packId;
        }

        public void setPackInfotwo(String packInfotwo) {
            this.packInfotwo = packInfotwo;
        }

        /**
         * Takes any int, negative or past the end of courseList; it is not checked against the
         * list here.
         */
        public void setStudyCwIdIndex(int studyCwIdIndex) {
            this.studyCwIdIndex = studyCwIdIndex;
        }

        public void setTchNum(String tchNum) {
            this.tchNum = tchNum;
        }


    }
}
