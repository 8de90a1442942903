/*
 * Models a paged collection of lectures: a top-level code plus a ResultBean holding totals and a
 * list of DataBean rows. Each DataBean is a single course or a package, chosen by unionType, and
 * it reports that choice to the imported multi-item adapter through getItemType; a package row
 * carries its member courses as SingleCoursesBean objects. Besides data, each DataBean holds
 * per-row view state (selection, expansion, whether an extra list was loaded, horizontal list
 * position and offset). That state starts at false or 0 and is changed only through its setters.
 * CategoryPathAndIdListBean is reused for category paths in both row kinds.
 */
package com.dj.zfwx.client.activity.collection;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * No method in this class assigns code or result, so on an instance made with new both stay null
 * unless something bypasses these methods, such as reflection.
 */
public class LectureCollectBean {

    private String code;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * totalCount and totalPage are Integer rather than int, so they can be null; unboxing, as in
     * int pages = getTotalPage(), then throws NullPointerException. data is returned as the stored
     * reference, so changes to it are seen by every holder of this ResultBean.
     */
    public static class ResultBean {

        private Integer totalCount;
        private Integer totalPage;
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }
        public Integer getTotalCount() {
            return totalCount;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        /**
         * One row of the list. Data fields and UI state sit on the same object, so replacing a
         * DataBean with a freshly built one resets selection, expansion and scroll position to
         * their defaults.
         */
        public static class DataBean implements  MultiItemEntity {
            //单课类型
            public static final int TYPE_DANKE = 0;
            //套餐类型
            public static final int TYPE_TAOKE = 2;

            private String bignumber;
            private String categoryPath;
            private List<CategoryPathAndIdListBean> categoryPathAndIdList;
            private String ckNums;
            private String commentNum;
            private String commentNumStr;
            private String completeStatus;
            private String courseId;
            private String courseNums;
            /**
             * Price fields of type BigDecimal should be compared with compareTo, since equals also
             * checks scale and treats 9.9 and 9.90 as different.
             */
            private BigDecimal csDiscountprice;
            private String csHour;
            private String csImg;
            private String csKs;
            private String csName;
            private BigDecimal csOriginalprice;
            private BigDecimal csOriprice;
            private String csPrice;
            private String domain;
            /**
             * Kept as a String, not a boolean, in both its getter and setter; this class never
             * interprets its text.
             */
            private String isBuy;
            private String likeNumStr;
            /**
             * likeNum and likeNumStr are independent Strings; no method here fills one from the
             * other.
             */
            private String likeNum;
            private String packAppImg;
            private String packId;
            private String packLevel;
            private String packName;
            private String packPrice;
            private Integer payType;
            private String studyNumStr;
            private String tchNames;
            private String tchNums;
            private String transcribeTimeStr;
            private String studyNum;
            //区分单课，套课类型
            private Integer unionType = TYPE_DANKE;
            //套课关联的单课列表
            private List<SingleCoursesBean> singleCourses;
            /**
             * Named isSelect, with getter isSelect() and setter setSelect(boolean); it defaults to
             * false, so a new list starts with nothing selected.
             */
            private boolean isSelect;
            //是否加载了大数据栏目的内容
            private boolean hasLoadBigDkRv = false;
            //是否是展开状态
            private boolean expand = false;
            //记录横向列表的位置
            private int horrvPos = 0;
            /**
             * Pairs with horrvPos: saving both lets a rebound row return its horizontal list to
             * the same item and offset. Both start at 0, the start of the list.
             */
            private int horrvOffset = 0;

            /**
             * csOriprice and csOriginalprice are separate fields with separate getters and
             * setters; nothing here keeps them in step.
             */
            public BigDecimal getCsOriprice() {
                return csOriprice;
            }

            public int getHorrvOffset() {
                return horrvOffset;
            }

            public void setHorrvOffset(int horrvOffset) {
                this.horrvOffset = horrvOffset;
            }

            public int getHorrvPos() {
                return horrvPos;
            }

            public void setHorrvPos(int horrvPos) {
                this.horrvPos = horrvPos;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            /**
             * Lower-case class name, used as the type of SingleCoursesBean.categoryPathObj. It has
             * getters only, so its two fields stay null unless assigned by means other than its
             * methods.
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
             * Shared by DataBean and SingleCoursesBean. Its only constructor takes a name, so
             * there is no no-argument constructor, and new CategoryPathAndIdListBean() does not
             * compile.
             */
            public static class CategoryPathAndIdListBean {

                private int id;
                private String name;
                private int pid;
                private int type;

                /**
                 * Leaves id, pid and type at 0; for example, new CategoryPathAndIdListBean("All")
                 * reports getId() 0, getPid() 0 and getType() 0 until the setters run.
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

                public void setType(int type) {
                    this.type = type;
                }
            }

            public String getPackId() {
                return packId;
            }

            public String getPackLevel() {
                return packLevel;
            }

            public String getPackName() {
                return packName;
            }

            public String getPackAppImg() {
                return packAppImg;

            }
            public boolean isSelect() {
                return isSelect;
            }

            public boolean isHasLoadBigDkRv() {
                return hasLoadBigDkRv;
            }

            /**
             * Nothing in this class resets the flag, so once set to true it stays true for this
             * object until set to false explicitly.
             */
            public void setHasLoadBigDkRv(boolean hasLoadBigDkRv) {
                this.hasLoadBigDkRv = hasLoadBigDkRv;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
            /**
             * Returns the stored singleCourses list itself, not a copy, so edits through it change
             * this row. There is no setter, so it stays null unless filled by other means. Its
             * elements are SingleCoursesBean, whose fields differ in type from DataBean's.
             */
            public List<SingleCoursesBean> getSingleCoursesBeanList() {
                return singleCourses;
            }

            @Override
            public String toString() {
                // Prints only courseId and csName: courseId 12 and csName Civil Law give
                // DataBean{courseId='12', csName='Civil Law'}. A row with no courseId prints
                // courseId='null', since string concatenation turns null into that text.
                return "DataBean{" +
                        "courseId='" + courseId + '\'' +
                        ", csName='" + csName + '\'' +
                        '}';
            }

            /**
             * Accepts and stores null; getUnionType then returns null and getItemType fails while
             * unboxing.
             */
            public void setUnionType(Integer unionType) {
                this.unionType = unionType;
            }

            public Integer getUnionType() {
                return unionType;
            }

            //列表项类型即单课/套课类型
            @Override
            public int getItemType() {
                // Auto-unboxes unionType into the int that the imported multi-item adapter uses as
                // the row's item type. Only 0 (TYPE_DANKE) and 2 (TYPE_TAOKE) have constants here;
                // a null unionType throws NullPointerException.
                return unionType;
            }

            public String getCsName() {
                return csName;
            }

            public String getCourseId() {
                return courseId;
            }

            public BigDecimal getCsDiscountprice() {
                return csDiscountprice;
            }

            public String getPackPrice() {
                return packPrice;
            }
            /**
             * csPrice and packPrice are Strings while the discount and original prices are
             * BigDecimal, so comparing them needs a conversion such as new BigDecimal(csPrice).
             * That throws NumberFormatException on text like "abc" and NullPointerException on
             * null.
             */
            public String getCsPrice() {
                return csPrice;
            }
            /**
             * Returns Integer, so code like getPayType() == 1 unboxes it and throws
             * NullPointerException when payType is null.
             */
            public Integer getPayType() {
                return payType;
            }

            public String getIsBuy() {return isBuy;}

            public void setIsBuy(String isBuy) { this.isBuy = isBuy;}

            /**
             * No null check: a null is stored, and later arithmetic on getCsDiscountprice() throws
             * NullPointerException.
             */
            public void setCsDiscountprice(BigDecimal csDiscountprice) {
                this.csDiscountprice = csDiscountprice;
            }

            public String getBignumber() {
                return bignumber;
            }



            public BigDecimal getCsOriginalprice() {
                return csOriginalprice;
            }


            public String getCsKs() {
                return csKs;
            }



            public String getDomain() {
                return domain;
            }

            public String getCsImg() {
                return csImg;
            }


            public String getCsHour() {
                return csHour;
            }

            public String getTranscribeTimeStr() {
                return transcribeTimeStr;
            }

            public String getCategoryPath() {
                return categoryPath;
            }

            /**
             * Returns the stored list reference, which may be null; for entries built with the
             * name-only constructor, getId and getPid return 0.
             */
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


            public String getCourseNums() {
                return courseNums;
            }


            public String getLikeNumStr() {
                return likeNumStr;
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

            public void setBignumber(String bignumber) {
                this.bignumber = bignumber;
            }

            /**
             * Stores the given list reference as is, so later changes the caller makes to that
             * list show up in this row.
             */
            public void setCategoryPathAndIdList(List<CategoryPathAndIdListBean> categoryPathAndIdList) {
                this.categoryPathAndIdList = categoryPathAndIdList;
            }


            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }


            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public void setCsOriginalprice(BigDecimal csOriginalprice) {
                this.csOriginalprice = csOriginalprice;
            }

            public void setCsOriprice(BigDecimal csOriprice) {
                this.csOriprice = csOriprice;
            }

            public void setCsPrice(String csPrice) {
                this.csPrice = csPrice;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }


            public void setPackName(String packName) {
                this.packName = packName;
            }


            public void setPayType(Integer payType) {
                this.payType = payType;
            }


            public void setTranscribeTimeStr(String transcribeTimeStr) {
                this.transcribeTimeStr = transcribeTimeStr;
            }

            /**
             * One course inside a package row. Almost every field is a String, including counts,
             * prices and unionType, so copying into a DataBean needs conversion. For example,
             * unionType "2" becomes Integer.valueOf("2"), which is 2, and csDiscountprice "9.90"
             * becomes new BigDecimal("9.90"). Integer.valueOf throws NumberFormatException on null
             * or non-numeric text. new BigDecimal throws NumberFormatException on non-numeric text
             * and NullPointerException on null.
             */
            public static class SingleCoursesBean {
                private String categoryOrder;
                private String categoryPath;
                private String categoryPathAndId;
                private List<CategoryPathAndIdListBean> categoryPathAndIdList;
                /**
                 * Has a getter but no setter, so it stays null unless assigned by other means.
                 */
                private categoryPathObjBean categoryPathObj;
                private String categorys;
                private String classLevel;
                private String commentNum;
                private String commentNumStr;
                private String courseId;
                private String csAddtime;
                private String csDiscountprice;
                private String csHour;
                private String csImg;
                private String csInfo;
                private String csIsdisplay;
                private String csKs;
                private String csName;
                private String csOrder;
                private String csPrice;
                private String csType;
                /**
                 * The only primitive field here; it defaults to 0.0, so an unset score reads as
                 * 0.0.
                 */
                private double documentScore;
                private String domain;
                private String domains;
                private String dynamic1;
                private String dynamic2;
                private String dynamic3;
                private String isBuy;
                private String isDiscount;
                private String isTjOrder;
                private String likeNum;
                private String likeNumStr;
                private String monthNum;
                private String packId;
                private String packImg;
                private String packName;
                private String packPrice;
                private String packStatus;
                private String packType;
                private String packageId;
                private String preferentialBegtime;
                private String preferentialEndtime;
                /**
                 * Named with an underscore, so its accessors are getRecommended_time and
                 * setRecommended_time; renaming the field to camel case changes both method names.
                 */
                private String recommended_time;
                /**
                 * studyNum and studyNumStr, likeNum and likeNumStr, and commentNum and
                 * commentNumStr are independent pairs; no method here derives the Str form from
                 * the number.
                 */
                private String studyNum;
                private String studyNumStr;
                private String tchInitials;
                private String tchNames;
                private String teacherIds;
                private String teachers;
                private String tjOrder;
                private String transcribeTime;
                private String transcribeTimeStr;
                /**
                 * A String here, whereas DataBean.unionType is an Integer; compare it as text, as
                 * in "2".equals(getUnionType()), which gives false for null instead of throwing.
                 */
                private String unionType;
                private String weekNum;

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
                 * Stores the reference without copying, like the DataBean setter of the same name.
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

                /**
                 * Takes a String, while DataBean.setCsDiscountprice takes a BigDecimal, so values
                 * cannot be passed between them without conversion.
                 */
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

                public void setUnionType(String unionType) {
                    this.unionType = unionType;
                }

                public void setWeekNum(String weekNum) {
                    this.weekNum = weekNum;
                }
            }

        }
    }
}
