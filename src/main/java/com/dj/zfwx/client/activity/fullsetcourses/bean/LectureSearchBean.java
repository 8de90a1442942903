/*
 * Holds the parsed reply of a lecture search: a status code string and a ResultBean carrying
 * totals and a list of DataBean rows, where each row may hold its own category entries and a list
 * of SingleCoursesBean records. DataBean implements the adapter library's MultiItemEntity, so a
 * multi-type list adapter calls getItemType, which returns unionType, to choose each row's layout.
 * unionType starts at 0, the TYPE_DANKE value. Each row also keeps four view-state fields that
 * change only through their setters. LectureSearchBean and ResultBean declare getters only, so
 * code holding them can read values but cannot replace them through these types.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Top-level reply object. code and result stay null until assigned, so a caller must check
 * getResult() for null before reading totals or rows from it.
 */
public class LectureSearchBean {

    /**
     * The status is text, so it is compared with equals rather than ==, which in Java compares
     * String identity.
     */
    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    /**
     * Returns the held ResultBean itself. When it is null, a chain such as getResult().getData()
     * throws NullPointerException.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Paging wrapper holding the totals and the rows of this reply.
     */
    public static class ResultBean {

        /**
         * Boxed Integer rather than int, so a missing total reads back as null instead of 0.
         * Unboxing it, as in int n = getTotalCount(), then throws NullPointerException.
         */
        private Integer totalCount;
        /**
         * Follows the same boxed rule as totalCount: a loop test such as page < getTotalPage()
         * unboxes it and fails on null.
         */
        private Integer totalPage;
        /**
         * Rows of this reply in list order. Nothing initializes the list, so it is null, not
         * empty, when never assigned.
         */
        private List<DataBean> data;

        public Integer getTotalCount() {
            return totalCount;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it are seen by every
         * holder of this ResultBean.
         */
        public List<DataBean> getData() {
            return data;
        }


        /**
         * One search row. Its fields fall into three groups: the result values above the first
         * separator, further values between the separators, and per-row view state near the end.
         * getItemType links the row to a list layout through unionType.
         */
        public static class DataBean implements MultiItemEntity {

            /**
             * courseId and csName are the only two fields that toString prints.
             */
            private String courseId;
            private String csName;
            private String csImg;
            /**
             * Prices are held as text, so arithmetic or ordering needs parsing first, and that
             * parsing has to cope with null or non-numeric values.
             */
            private String csPrice;
            private String packId;
            private String packName;
            private String packPrice;
            private String tchNames;
            /**
             * Uses the same element type as SingleCoursesBean's categoryPathAndIdList, so entries
             * can move between the two lists without conversion.
             */
            private List<CategoryPathAndIdListBean> categoryPathAndIdList;
            //==========================================
            private String bignumber;
            private String commentNum;
            private String commentNumStr;
            private String completeStatus;
            private String courseNums;
            private String csHour;
            private String csKs;
            private String domain;
            /**
             * isBuy is a String here, while the download row in MyDownloadsAttaBean keeps isBuy as
             * an int, so the two are not assignable to each other.
             */
            private String isBuy;
            private String likeNum;
            private String likeNumStr;
            private String packAppImg;
            private String packImg;
            private String packLevel;
            /**
             * Nested single-course records, read through getSingleCoursesBeanList. No setter
             * writes this list.
             */
            private List<SingleCoursesBean> singleCourses;
            private String studyNum;
            private String studyNumStr;
            private String tchNums;
            private String transcribeTimeStr;
            private String categoryPath;
            private String ckNums;
            /**
             * Drives getItemType. It starts at 0, equal to TYPE_DANKE, so a row whose unionType is
             * never set uses that layout. Because it is boxed, it can also hold null.
             */
            private Integer unionType = 0;


            public String getBignumber() {
                return bignumber;
            }

            public String getCategoryPath() {
                return categoryPath;
            }

            public List<CategoryPathAndIdListBean> getCategoryPathAndIdList() {
                return categoryPathAndIdList;
            }

            public String getCkNums() {
                return ckNums;
            }

            public String getCommentNumStr() {
                return commentNumStr;
            }

            public String getCompleteStatus() {
                return completeStatus;
            }

            public String getCourseId() {
                return courseId;
            }

            public String getCourseNums() {
                return courseNums;
            }

            public String getCsHour() {
                return csHour;
            }

            public String getCsImg() {
                return csImg;
            }

            public String getCsKs() {
                return csKs;
            }

            public String getCsName() {
                return csName;
            }

            public String getCsPrice() {
                return csPrice;
            }

            public String getDomain() {
                return domain;
            }

            public String getIsBuy() {
                return isBuy;
            }

            public String getLikeNumStr() {
                return likeNumStr;
            }

            public String getPackAppImg() {
                return packAppImg;
            }

            public String getPackId() {
                return packId;
            }

            public String getPackLevel() {
                return packLevel;
            }

            public String getPackImg() {
                return packImg;
            }

            public String getPackName() {
                return packName;
            }

            public String getPackPrice() {
                return packPrice;
            }

            /**
             * Returns the singleCourses field itself, not a copy, or null when no list was
             * assigned.
             */
            public List<SingleCoursesBean> getSingleCoursesBeanList() {
                return singleCourses;
            }

            public String getStudyNumStr() {
                return studyNumStr;
            }

            public String getTchNames() {
                return tchNames;
            }

            public String getTchNums() {
                return tchNums;
            }

            public String getTranscribeTimeStr() {
                return transcribeTimeStr;
            }

            /**
             * Returns the boxed value, which can be null if null was stored, unlike the int that
             * getItemType returns.
             */
            public Integer getUnionType() {
                return unionType;
            }

            public void setBignumber(String bignumber) {
                this.bignumber = bignumber;
            }

            /**
             * Stores the caller's list reference, so later edits to that list are visible through
             * getCategoryPathAndIdList.
             */
            public void setCategoryPathAndIdList(List<CategoryPathAndIdListBean> categoryPathAndIdList) {
                this.categoryPathAndIdList = categoryPathAndIdList;
            }

            /**
             * The setters in this block store values as given, with no checks, so null and empty
             * strings pass straight through.
             */
            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public void setCsPrice(String csPrice) {
                this.csPrice = csPrice;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setIsBuy(String isBuy) {
                this.isBuy = isBuy;
            }

            public void setPackName(String packName) {
                this.packName = packName;
            }

            public void setTranscribeTimeStr(String transcribeTimeStr) {
                this.transcribeTimeStr = transcribeTimeStr;
            }

            /**
             * A null argument is stored as is, and the next getItemType call then throws
             * NullPointerException while unboxing. A value such as 1 is stored too, but it matches
             * neither TYPE_DANKE nor TYPE_TAOKE.
             */
            public void setUnionType(Integer unionType) {
                this.unionType = unionType;
            }

            //==========================================


            private boolean hasLoadBigDkRv = false;
            /**
             * hasLoadBigDkRv above, expand here, and horrvPos and horrvOffset below start as
             * false, false, 0 and 0. No shown method other than their setters writes them, and
             * toString leaves them out.
             */
            private boolean expand = false;
            private int horrvPos = 0;
            private int horrvOffset = 0;
            /**
             * Returns false until setExpand(true) has been called on this row.
             */
            public boolean isExpand() {
                return expand;
            }

            /**
             * Returns false until setHasLoadBigDkRv(true) has been called. The flag is held per
             * row, so each DataBean starts unset.
             */
            public boolean isHasLoadBigDkRv() {
                return hasLoadBigDkRv;
            }

            public int getHorrvOffset() {
                return horrvOffset;
            }

            public int getHorrvPos() {
                return horrvPos;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            public void setHasLoadBigDkRv(boolean hasLoadBigDkRv) {
                this.hasLoadBigDkRv = hasLoadBigDkRv;
            }

            /**
             * horrvOffset and horrvPos are plain ints with no range check, so any value, negatives
             * included, is stored exactly as given.
             */
            public void setHorrvOffset(int horrvOffset) {
                this.horrvOffset = horrvOffset;
            }

            public void setHorrvPos(int horrvPos) {
                this.horrvPos = horrvPos;
            }

            // 列表item布局类型取自unionType
            @Override
            public int getItemType() {
                // Unboxes unionType. With the default 0 this returns TYPE_DANKE, and after
                // setUnionType(2) it returns 2, which equals TYPE_TAOKE. A null unionType makes
                // this line throw NullPointerException.
                return unionType;
            }

            /**
             * Item-type values that getItemType can return for rows. The constants are 0 and 2,
             * and no constant is declared for 1.
             */
            public static final int TYPE_DANKE = 0;
            public static final int TYPE_TAOKE = 2;


            @Override
            public String toString() {
                // Prints only courseId and csName. A null field appears as the word null, so
                // courseId 12 with no name gives DataBean{courseId='12', csName='null'}.
                return "DataBean{" +
                    "courseId='" + courseId + '\'' +
                    ", csName='" + csName + '\'' +
                    '}';
            }

            /**
             * Category entry shared by the DataBean and SingleCoursesBean lists. Declaring the
             * one-argument constructor removes Java's implicit no-argument constructor, so code
             * creating an entry directly must pass a name.
             */
            public static class CategoryPathAndIdListBean {

                private int id;       //  分类id
                private String name;  //  分类名称
                private int pid;      //  分类的父级id
                private int type;

                /**
                 * Sets only name. id, pid and type keep the int default 0, so a new entry reads as
                 * id 0 with parent id 0 until setId and setPid run.
                 */
                public CategoryPathAndIdListBean(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Returns 0 until setPid runs, which cannot be told apart from a stored id of 0.
                 */
                public int getPid() {
                    return pid;
                }

                public int getType() {
                    return type;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                /**
                 * type has no fixed range; any int passed here is stored.
                 */
                public void setType(int type) {
                    this.type = type;
                }
            }

            /**
             * Holder for a pack id and a study count string, reached from SingleCoursesBean
             * through getCategoryPathObj. It declares getters only.
             */
            public static class categoryPathObjBean {


                private String packId;
                private String studyNumStr;

                public String getPackId() {
                    return packId;
                }

                public String getStudyNumStr() {
                    return studyNumStr;
                }
            }

            /**
             * Full record for one course nested under a DataBean row. Most fields are Strings,
             * including counts, prices, times and flags, so readers parse them before numeric use.
             * Nearly every field has a getter and a setter; categoryPathObj has only a getter.
             */
            public static class SingleCoursesBean {

                private String courseId;
                private String csName;
                private String csInfo;
                private String csImg;
                private String csPrice;
                /**
                 * The only floating-point field in this class. It defaults to 0.0 when unset,
                 * whereas the String fields default to null.
                 */
                private double documentScore;
                private String csType;
                /**
                 * Both time bounds stay as raw text; nothing in this class parses or compares
                 * them.
                 */
                private String preferentialBegtime;
                private String preferentialEndtime;
                private String isBuy;
                private String packName;
                private String packPrice;
                private String studyNum;
                private String studyNumStr;
                private String commentNum;
                private String packId;
                private String commentNumStr;
                private String likeNum;
                private String likeNumStr;
                private String transcribeTimeStr;
                private String transcribeTime;
                private String domains;
                private String recommended_time;
                private String dynamic3;
                private String dynamic2;
                private String dynamic1;
                private String monthNum;
                private String weekNum;
                private String domain;
                private String tchInitials;
                /**
                 * A String here, while the enclosing DataBean holds unionType as an Integer that
                 * feeds getItemType. Moving a value across needs Integer.valueOf or
                 * String.valueOf, and Integer.valueOf throws NumberFormatException on null or
                 * non-numeric text.
                 */
                private String unionType;
                private String packType;
                private String isDiscount;
                private String tchNames;
                private String csHour;
                private String csKs;
                private String packStatus;
                private String isTjOrder;
                private categoryPathObjBean categoryPathObj;
                /**
                 * Same element type as DataBean's list. categoryPathAndId above is a separate
                 * single String, and no code here keeps the two in step.
                 */
                private List<CategoryPathAndIdListBean> categoryPathAndIdList;
                private String csAddtime;
                private String classLevel;
                private String categoryPath;
                private String categoryOrder;
                private String csDiscountprice;
                private String categorys;
                private String tjOrder;
                private String categoryPathAndId;
                private String csIsdisplay;
                private String csOrder;
                private String teachers;
                private String teacherIds;

                public String getCategoryOrder() {
                    return categoryOrder;
                }

                public String getCategoryPath() {
                    return categoryPath;
                }

                public String getCategoryPathAndId() {
                    return categoryPathAndId;
                }

                public List<CategoryPathAndIdListBean> getCategoryPathAndIdList() {
                    return categoryPathAndIdList;
                }

                /**
                 * Returns the categoryPathObjBean as stored, or null when none was assigned.
                 */
                public categoryPathObjBean getCategoryPathObj() {
                    return categoryPathObj;
                }

                public String getCategorys() {
                    return categorys;
                }

                public String getClassLevel() {
                    return classLevel;
                }

                public String getCommentNum() {
                    return commentNum;
                }

                public String getCommentNumStr() {
                    return commentNumStr;
                }

                public String getCourseId() {
                    return courseId;
                }

                public String getCsAddtime() {
                    return csAddtime;
                }

                public String getCsDiscountprice() {
                    return csDiscountprice;
                }

                public String getCsHour() {
                    return csHour;
                }

                public String getCsImg() {
                    return csImg;
                }

                public String getCsInfo() {
                    return csInfo;
                }

                public String getCsIsdisplay() {
                    return csIsdisplay;
                }

                public String getCsKs() {
                    return csKs;
                }

                public String getCsName() {
                    return csName;
                }

                public String getCsOrder() {
                    return csOrder;
                }

                public String getCsPrice() {
                    return csPrice;
                }

                public String getCsType() {
                    return csType;
                }

                /**
                 * Returns 0.0 when no score was set, the same as an explicit score of zero.
                 */
                public double getDocumentScore() {
                    return documentScore;
                }

                public String getDomain() {
                    return domain;
                }

                public String getDomains() {
                    return domains;
                }

                public String getDynamic1() {
                    return dynamic1;
                }

                public String getDynamic2() {
                    return dynamic2;
                }

                public String getDynamic3() {
                    return dynamic3;
                }

                public String getIsBuy() {
                    return isBuy;
                }

                public String getIsDiscount() {
                    return isDiscount;
                }

                public String getIsTjOrder() {
                    return isTjOrder;
                }

                public String getLikeNum() {
                    return likeNum;
                }

                public String getLikeNumStr() {
                    return likeNumStr;
                }

                public String getMonthNum() {
                    return monthNum;
                }

                public String getPackId() {
                    return packId;
                }

                public String getPackImg() {
                    return packImg;
                }

                public String getPackName() {
                    return packName;
                }

                public String getPackPrice() {
                    return packPrice;
                }

                public String getPackStatus() {
                    return packStatus;
                }

                public String getPackType() {
                    return packType;
                }

                /**
                 * Reads packageId, which is declared at the end of the class. packageId and packId
                 * are distinct fields, and each setter writes only its own.
                 */
                public String getPackageId() {
                    return packageId;
                }

                public String getPreferentialBegtime() {
                    return preferentialBegtime;
                }

                public String getPreferentialEndtime() {
                    return preferentialEndtime;
                }

                public String getRecommended_time() {
                    return recommended_time;
                }

                public String getStudyNum() {
                    return studyNum;
                }

                public String getStudyNumStr() {
                    return studyNumStr;
                }

                public String getTchInitials() {
                    return tchInitials;
                }

                public String getTchNames() {
                    return tchNames;
                }

                public String getTeacherIds() {
                    return teacherIds;
                }

                public String getTeachers() {
                    return teachers;
                }

                public String getTjOrder() {
                    return tjOrder;
                }

                public String getTranscribeTime() {
                    return transcribeTime;
                }

                public String getTranscribeTimeStr() {
                    return transcribeTimeStr;
                }

                public String getUnionType() {
                    return unionType;
                }

                public String getWeekNum() {
                    return weekNum;
                }

                public void setCategoryOrder(String categoryOrder) {
                    this.categoryOrder = categoryOrder;
                }

                public void setCategoryPath(String categoryPath) {
                    this.categoryPath = categoryPath;
                }

                public void setCategoryPathAndId(String categoryPathAndId) {
                    this.categoryPathAndId = categoryPathAndId;
                }

                /**
                 * Stores the caller's list reference without copying, so the caller and this
                 * record share one list.
                 */
                public void setCategoryPathAndIdList(List<CategoryPathAndIdListBean> categoryPathAndIdList) {
                    this.categoryPathAndIdList = categoryPathAndIdList;
                }

                public void setCategorys(String categorys) {
                    this.categorys = categorys;
                }

                public void setClassLevel(String classLevel) {
                    this.classLevel = classLevel;
                }

                public void setCommentNum(String commentNum) {
                    this.commentNum = commentNum;
                }

                public void setCommentNumStr(String commentNumStr) {
                    this.commentNumStr = commentNumStr;
                }

                public void setCourseId(String courseId) {
                    this.courseId = courseId;
                }

                public void setCsAddtime(String csAddtime) {
                    this.csAddtime = csAddtime;
                }

                public void setCsDiscountprice(String csDiscountprice) {
                    this.csDiscountprice = csDiscountprice;
                }

                public void setCsHour(String csHour) {
                    this.csHour = csHour;
                }

                public void setCsImg(String csImg) {
                    this.csImg = csImg;
                }

                public void setCsInfo(String csInfo) {
                    this.csInfo = csInfo;
                }

                public void setCsIsdisplay(String csIsdisplay) {
                    this.csIsdisplay = csIsdisplay;
                }

                public void setCsKs(String csKs) {
                    this.csKs = csKs;
                }

                public void setCsName(String csName) {
                    this.csName = csName;
                }

                public void setCsOrder(String csOrder) {
                    this.csOrder = csOrder;
                }

                public void setCsPrice(String csPrice) {
                    this.csPrice = csPrice;
                }

                public void setCsType(String csType) {
                    this.csType = csType;
                }

                /**
                 * Takes a primitive double, so null cannot be passed; the value is stored
                 * unchanged.
                 */
                public void setDocumentScore(double documentScore) {
                    this.documentScore = documentScore;
                }

                public void setDomain(String domain) {
                    this.domain = domain;
                }

                public void setDomains(String domains) {
                    this.domains = domains;
                }

                public void setDynamic1(String dynamic1) {
                    this.dynamic1 = dynamic1;
                }

                public void setDynamic2(String dynamic2) {
                    this.dynamic2 = dynamic2;
                }

                public void setDynamic3(String dynamic3) {
                    this.dynamic3 = dynamic3;
                }

                public void setIsBuy(String isBuy) {
                    this.isBuy = isBuy;
                }

                public void setIsDiscount(String isDiscount) {
                    this.isDiscount = isDiscount;
                }

                public void setIsTjOrder(String isTjOrder) {
                    this.isTjOrder = isTjOrder;
                }

                public void setLikeNum(String likeNum) {
                    this.likeNum = likeNum;
                }

                public void setLikeNumStr(String likeNumStr) {
                    this.likeNumStr = likeNumStr;
                }

                public void setMonthNum(String monthNum) {
                    this.monthNum = monthNum;
                }

                public void setPackId(String packId) {
                    this.packId = packId;
                }

                public void setPackImg(String packImg) {
                    this.packImg = packImg;
                }

                public void setPackName(String packName) {
                    this.packName = packName;
                }

                public void setPackPrice(String packPrice) {
                    this.packPrice = packPrice;
                }

                public void setPackStatus(String packStatus) {
                    this.packStatus = packStatus;
                }

                public void setPackType(String packType) {
                    this.packType = packType;
                }

                public void setPackageId(String packageId) {
                    this.packageId = packageId;
                }

                public void setPreferentialBegtime(String preferentialBegtime) {
                    this.preferentialBegtime = preferentialBegtime;
                }

                public void setPreferentialEndtime(String preferentialEndtime) {
                    this.preferentialEndtime = preferentialEndtime;
                }

                public void setRecommended_time(String recommended_time) {
                    this.recommended_time = recommended_time;
                }

                public void setStudyNum(String studyNum) {
                    this.studyNum = studyNum;
                }

                public void setStudyNumStr(String studyNumStr) {
                    this.studyNumStr = studyNumStr;
                }

                public void setTchInitials(String tchInitials) {
                    this.tchInitials = tchInitials;
                }

                public void setTchNames(String tchNames) {
                    this.tchNames = tchNames;
                }

                public void setTeacherIds(String teacherIds) {
                    this.teacherIds = teacherIds;
                }

                public void setTeachers(String teachers) {
                    this.teachers = teachers;
                }

                public void setTjOrder(String tjOrder) {
                    this.tjOrder = tjOrder;
                }

                public void setTranscribeTime(String transcribeTime) {
                    this.transcribeTime = transcribeTime;
                }

                public void setTranscribeTimeStr(String transcribeTimeStr) {
                    this.transcribeTimeStr = transcribeTimeStr;
                }

                /**
                 * Stores the text as is, with no check that it holds a number.
                 */
                public void setUnionType(String unionType) {
                    this.unionType = unionType;
                }

                public void setWeekNum(String weekNum) {
                    this.weekNum = weekNum;
                }
                /**
                 * packImg and packageId are declared after the methods that use them. Java
                 * resolves fields anywhere in the class body, so this placement has no effect at
                 * run time, and both start as null.
                 */
                private String packImg;
                private String packageId;
            }
        }
    }
}
