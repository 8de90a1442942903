/*
 * Holds a package of courses: a top-level code and a ResultBean with package details, a course
 * list, a teacher list, a comment list, a study position and several status ints. Each course
 * entry nests its own course-ware and teacher lists. It also carries a selection flag, an expanded
 * flag and two heights that this class only stores. Apart from the 8-argument CourseListBean
 * constructor and the commentGroupBean constructor, every method only reads or writes one field.
 * Lists start null, so callers must check them before iterating.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class FullsetMuLuCourseBean  {

    /**
     * code and result have getters but no setters here, so they stay null unless filled by other
     * means.
     */
    private String code;
    private ResultBean result;
    private String message;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Field declarations are mixed in with the accessors. completeStatus, examStatus, studyCsId,
     * studyCwId and commentGroup appear after methods that use them. Java allows this, so their
     * position has no effect on behaviour.
     */
    public static class ResultBean {

        private String packAdvertising;
        private int packId;
        private String tchNum;
        private String csNum;
        /**
         * ks is a double, so values such as 1.5 are kept, but sums of them carry floating-point
         * rounding.
         */
        private double ks;
        private String packName;
        private int commentNum;
        /**
         * isbuy, studyCsId and studyCwId are Integer, so they can be null. Assigning a getter's
         * result to an int unboxes it and throws NullPointerException when the value is null.
         */
        private Integer isbuy;
        private List<CourseListBean> courseList;
        /**
         * collectStatus, completeStatus and examStatus are plain ints that default to 0, so an
         * unset status reads as 0.
         */
        private int collectStatus;
        /**
         * Defaults to -1, which no list index can take, so a negative value tells "never set"
         * apart from index 0.
         */
        private int studyCwIdIndex=-1;

        public int getStudyCwIdIndex() {
            return studyCwIdIndex;
        }

        public void setStudyCwIdIndex(int studyCwIdIndex) {
            this.studyCwIdIndex = studyCwIdIndex;
        }

        public String getTchNum() {
            return tchNum;
        }

        public void setTchNum(String tchNum) {
            this.tchNum = tchNum;
        }

        public int getCollectStatus() {
            return collectStatus;
        }

        public void setCollectStatus(int collectStatus) {
            this.collectStatus = collectStatus;
        }

        public int getCompleteStatus() {
            return completeStatus;
        }

        public void setCompleteStatus(int completeStatus) {
            this.completeStatus = completeStatus;
        }

        private int completeStatus;
        private String packAppImg;
        private String packInfo;
        private String packInfotwo;
        private int domain;

        /**
         * teacherList has only a getter here, so it reads null unless filled by other means.
         */
        private List<TeacherListBean> teacherList;

        public String getPackInfo() {
            return packInfo;
        }

        public int getDomain() {
            return domain;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public String getPackInfotwo() {
            return packInfotwo;
        }

        public void setPackInfotwo(String packInfotwo) {
            this.packInfotwo = packInfotwo;
        }

        private Integer studyCsId;
        private Integer studyCwId;

        public Integer getStudyCsId() {
            return studyCsId;
        }

        public Integer getStudyCwId() {
            return studyCwId;
        }

        public String getPackAppImg() {
            return packAppImg;
        }

        public void setPackAppImg(String packAppImg) {
            this.packAppImg = packAppImg;
        }

        public int getExamStatus() {
            return examStatus;
        }

        public void setExamStatus(int examStatus) {
            this.examStatus = examStatus;
        }

        private int examStatus;

        public String getPackAdvertising() {
            return packAdvertising;
        }

        public void setPackAdvertising(String packAdvertising) {
            this.packAdvertising = packAdvertising;
        }

        public int getPackId() {
            return packId;
        }

        public void setPackId(int packId) {
            this.packId = packId;
        }

        public String getCsNum() {
            return csNum;
        }

        public void setCsNum(String csNum) {
            this.csNum = csNum;
        }

        public double getKs() {
            return ks;
        }

        public void setKs(double ks) {
            this.ks = ks;
        }

        public String getPackName() {
            return packName;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public Integer getIsbuy() {
            return isbuy;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * One course entry, Serializable on its own. The types of its nested lists,
         * CourseWaresBean and TchsBean, are Serializable too, while the enclosing ResultBean and
         * TeacherListBean are not.
         */
        public static class CourseListBean implements Serializable {

            private String commentNumStr;
            private int courseId;
            private List<CourseWaresBean> courseWares;
            private int csCommentnum;
            /**
             * csHour, csKs, csPrice and csOriginalprice are doubles. csHour has a getter but no
             * setter here.
             */
            private double csHour;
            private double csKs;
            private int csLike;
            private String csName;
            private double csPrice;
            private int csStudynum;
            private int csType;
            private String likeNumStr;
            private String studyNumStr;
            private String tchNames;
            private String transcribeTimeStr;
            /**
             * courseIsBuy and isBuy are independent purchase indicators, and nothing here keeps
             * them in step.
             */
            private boolean courseIsBuy;
            private int isBuy;
            private int payType;
            private boolean isSelect;
            /**
             * The field is named tchs, but its accessors are getTchsBeans and setTchsBeans, so by
             * the JavaBeans naming rules the property is called tchsBeans.
             */
            private List<TchsBean> tchs;

            // expanded/collapsed state of the item and its heights in each state
            private boolean isZhanKai;
            private int zhankaiHeight;
            /**
             * The collapsed height starts at 700 and the expanded height at 0, so an entry whose
             * heights are never set reports 700 collapsed and 0 expanded.
             */
            private int shouqiHeight=700;
            /**
             * The discount price is a BigDecimal, while the sale and original prices are doubles.
             * Only the 8-argument constructor assigns csDiscountprice and csOriginalprice, and
             * this class has no accessor for either.
             */
            private BigDecimal csDiscountprice;
            private double csOriginalprice;

            /**
             * Keeps every default: 700 for shouqiHeight, false for the flags, 0 for the numbers
             * and null for strings, lists and csDiscountprice.
             */
            public CourseListBean() {
            }

            /**
             * Builds an entry from the eight given values only. The other fields keep their
             * defaults, so courseWares and tchs are null and shouqiHeight is 700. csDiscountprice
             * is stored as given, null included.
             */
            public CourseListBean(int courseId, boolean isSelect, String csName, int payType, double csKs,
                                  BigDecimal csDiscountprice, double csPrice, double csOriginalprice) {
                this.courseId = courseId;
                this.isSelect = isSelect;
                this.csName = csName;
                this.payType = payType;
                this.csKs = csKs;
                this.csDiscountprice = csDiscountprice;
                this.csPrice = csPrice;
                this.csOriginalprice = csOriginalprice;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public String getCommentNumStr() {
                return commentNumStr;
            }

            public void setCommentNumStr(String commentNumStr) {
                this.commentNumStr = commentNumStr;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public List<CourseWaresBean> getCourseWares() {
                return courseWares;
            }

            public void setCourseWares(List<CourseWaresBean> courseWares) {
                this.courseWares = courseWares;
            }

            public int getCsCommentnum() {
                return csCommentnum;
            }

            public void setCsCommentnum(int csCommentnum) {
                this.csCommentnum = csCommentnum;
            }

            public double getCsHour() {
                return csHour;
            }

            public double getCsKs() {
                return csKs;
            }

            public void setCsKs(double csKs) {
                this.csKs = csKs;
            }

            public int getCsLike() {
                return csLike;
            }

            public void setCsLike(int csLike) {
                this.csLike = csLike;
            }

            public String getCsName() {
                return csName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public double getCsPrice() {
                return csPrice;
            }

            public void setCsPrice(double csPrice) {
                this.csPrice = csPrice;
            }

            public int getCsStudynum() {
                return csStudynum;
            }

            public void setCsStudynum(int csStudynum) {
                this.csStudynum = csStudynum;
            }

            public int getCsType() {
                return csType;
            }

            public void setCsType(int csType) {
                this.csType = csType;
            }

            public String getLikeNumStr() {
                return likeNumStr;
            }

            public void setLikeNumStr(String likeNumStr) {
                this.likeNumStr = likeNumStr;
            }

            public String getStudyNumStr() {
                return studyNumStr;
            }

            public void setStudyNumStr(String studyNumStr) {
                this.studyNumStr = studyNumStr;
            }

            public String getTchNames() {
                return tchNames;
            }

            public String getTranscribeTimeStr() {
                return transcribeTimeStr;
            }

            public void setTranscribeTimeStr(String transcribeTimeStr) {
                this.transcribeTimeStr = transcribeTimeStr;
            }

            public boolean isCourseIsBuy() {
                return courseIsBuy;
            }

            public void setCourseIsBuy(boolean courseIsBuy) {
                this.courseIsBuy = courseIsBuy;
            }

            public int getIsBuy() {
                return isBuy;
            }

            public void setIsBuy(int isBuy) {
                this.isBuy = isBuy;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            /**
             * cwInfo has only a getter, so it reads null unless filled by other means. cwName can
             * also be set.
             */
            public static class CourseWaresBean implements Serializable {

                private String cwInfo;
                private String cwName;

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


            @Override
            public String toString() {
                // Prints four fields, for example CourseListBean{courseId=5, csName='Intro',
                // csKs=2.0, csPrice=9.9}. Lists, flags and heights are left out.
                return "CourseListBean{" +
                        "courseId=" + courseId +
                        ", csName='" + csName + '\'' +
                        ", csKs=" + csKs +
                        ", csPrice=" + csPrice +
                        '}';
            }

            public boolean isZhanKai() {
                return isZhanKai;
            }

            public void setZhanKai(boolean zhanKai) {
                isZhanKai = zhanKai;
            }

            public int getZhankaiHeight() {
                return zhankaiHeight;
            }

            public void setZhankaiHeight(int zhankaiHeight) {
                this.zhankaiHeight = zhankaiHeight;
            }

            public void setShouqiHeight(int shouqiHeight) {
                this.shouqiHeight = shouqiHeight;
            }

            public int getShouqiHeight() {
                return shouqiHeight;
            }

            public List<TchsBean> getTchsBeans() {
                return tchs;
            }

            public void setTchsBeans(List<TchsBean> tchsBeans) {
                this.tchs = tchsBeans;
            }

            /**
             * A teacher entry within one course. All three fields have getters only, so they stay
             * null unless filled by other means.
             */
            public static class TchsBean implements Serializable {

                private String tchPhoto;
                private String tchOrgName;
                private String tchName;

                public String getTchPhoto() {
                    return tchPhoto;
                }

                public String getTchOrgName() {
                    return tchOrgName;
                }

                public String getTchName() {
                    return tchName;
                }


            }
        }

        /**
         * A package-level teacher entry, separate from TchsBean. Unlike the course entry types it
         * is not Serializable. tchPhoto and teacherId have getters only.
         */
        public static class TeacherListBean{

            private String tchNote;
            private String tchPhoto;
            private String tchName;
            private int teacherId;

            public String getTchNote() {
                return tchNote;
            }

            public void setTchNote(String tchNote) {
                this.tchNote = tchNote;
            }

            public String getTchPhoto() {
                return tchPhoto;
            }

            public String getTchName() {
                return tchName;
            }

            public void setTchName(String tchName) {
                this.tchName = tchName;
            }

            public int getTeacherId() {
                return teacherId;
            }
        }


        /**
         * The only constructor takes commentInfo, so there is no no-argument constructor.
         * commentId and type start at 0 and realName at null, and there are no setters here to
         * change them.
         */
        public static class commentGroupBean{
            private String commentInfo;
            private int commentId;

            public String getRealName() {
                return realName;
            }

            public String getCommentInfo() {
                return commentInfo;
            }

            public int getCommentId() {
                return commentId;
            }

            private int type;
            private String realName;

            public int getType() {
                return type;
            }

            public commentGroupBean(String commentInfo) {
                this.commentInfo = commentInfo;
            }
        }

        /**
         * Declared after the nested classes but still a field of ResultBean. It starts null until
         * assigned by other means.
         */
        private List<commentGroupBean> commentGroup;

        public List<commentGroupBean> getCommentGroup() {
            return commentGroup;
        }

    }
}
