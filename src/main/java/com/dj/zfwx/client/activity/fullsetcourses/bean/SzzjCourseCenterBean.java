/*
 * Holds a paged course listing. The outer object has code, message, version and a ResultBean. The
 * ResultBean carries count, page, pagesize, sumNum and totalPage numbers plus a list of ListBean
 * courses, and each ListBean nests a list of category path entries and a list of teacher entries.
 * Every class stores and returns values with no computation, so nothing here checks totalPage,
 * count or the list size against each other, and callers should not assume they agree. Reference
 * fields read null and primitives read 0 until set.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

public class SzzjCourseCenterBean {


    private String code;
    private String message;
    /**
     * Null until setResult runs, so getResult().getList() on a fresh instance throws
     * NullPointerException.
     */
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
     * The paging numbers are plain ints, and nothing derives totalPage from sumNum and pagesize.
     * For example, sumNum 45 with pagesize 20 shows 3 pages only if the stored totalPage already
     * says 3. A page past totalPage is not rejected here.
     */
    public static class ResultBean {

        private int count;
        private int page;
        private int pagesize;
        private int sumNum;
        private int totalPage;
        /**
         * Returned and stored as the same reference, with no copy, so changes made through getList
         * or to a list passed to setList show in the bean. It may be null.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public int getSumNum() {
            return sumNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public void setSumNum(int sumNum) {
            this.sumNum = sumNum;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One course entry with over thirty fields. The int fields csStudynum, csStudyweeknum,
         * csStudymonthnum and csStudyyearnum sit beside the String fields studyNum, weekNum,
         * monthNum and yearNum. The two sets are stored separately, and nothing here keeps them in
         * step.
         */
        public static class ListBean {

            private int cgId;
            /**
             * commentGroup and scId are declared as Object, so they hold whatever reference was
             * stored, including null. Test the runtime type with instanceof before casting, or the
             * cast throws ClassCastException.
             */
            private Object commentGroup;
            private String commentNum;
            private int courseAuthority;
            /**
             * A String, so compare it with equals rather than ==. Turning it into a number needs
             * parsing, which throws on null or non-numeric text.
             */
            private String courseId;
            private int csCommentnum;
            /**
             * The price fields csDiscountprice, csOriginalprice and csOriprice are primitive
             * doubles that read 0.0 when unset. Binary floating point makes 0.1 + 0.2 equal
             * 0.30000000000000004, so round or format before showing or comparing a price.
             */
            private double csDiscountprice;
            private String csImg;
            private double csKs;
            private int csLike;
            private String csName;
            private double csOriginalprice;
            private double csOriprice;
            /**
             * A boxed Double, unlike the other price fields, so it can be null. Using getCsPrice()
             * where a double is expected unboxes it and throws NullPointerException when the value
             * is absent.
             */
            private Double csPrice;
            private int csStudymonthnum;
            private int csStudynum;
            private int csStudyweeknum;
            private int csStudyyearnum;
            private String domain;
            /**
             * isBuy and isDiscount are Strings, not booleans, so checks must compare text. Calling
             * equals on a null field throws NullPointerException, while writing the constant
             * first, as in constant.equals(isBuy), returns false instead.
             */
            private String isBuy;
            private String isDiscount;
            private String likeNum;
            /**
             * Text fields that read null until set. Parsing them into numbers throws on null or
             * non-numeric text.
             */
            private String monthNum;
            private String packageId;
            private Object scId;
            private String studyNum;
            private String tchNames;
            private int tjOrder;
            /**
             * A long, stored independently of transcribeTimeStr. Setting one does not update the
             * other, so both must be set together to stay consistent.
             */
            private long transcribeTime;
            private String transcribeTimeStr;
            private String weekNum;
            private String yearNum;
            /**
             * Both nested lists are stored and returned as the same references, with no copy. Each
             * reads null until its setter runs, so iterating either one needs a null check.
             */
            private List<CategoryPathAndIdListBean> categoryPathAndIdList;
            private List<TeacherSmpsListBean> teacherSmpsList;

            public int getCgId() {
                return cgId;
            }

            public Object getCommentGroup() {
                return commentGroup;
            }

            public String getCommentNum() {
                return commentNum;
            }

            public int getCourseAuthority() {
                return courseAuthority;
            }

            public String getCourseId() {
                return courseId;
            }

            public int getCsCommentnum() {
                return csCommentnum;
            }

            public double getCsDiscountprice() {
                return csDiscountprice;
            }

            public String getCsImg() {
                return csImg;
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

            public double getCsOriginalprice() {
                return csOriginalprice;
            }

            public double getCsOriprice() {
                return csOriprice;
            }

            public Double getCsPrice() {
                return csPrice;
            }

            public int getCsStudymonthnum() {
                return csStudymonthnum;
            }

            public int getCsStudynum() {
                return csStudynum;
            }

            public int getCsStudyweeknum() {
                return csStudyweeknum;
            }

            public int getCsStudyyearnum() {
                return csStudyyearnum;
            }

            public String getDomain() {
                return domain;
            }

            public String getIsBuy() {
                return isBuy;
            }

            public String getIsDiscount() {
                return isDiscount;
            }

            public String getLikeNum() {
                return likeNum;
            }

            public String getMonthNum() {
                return monthNum;
            }

            public String getPackageId() {
                return packageId;
            }

            public Object getScId() {
                return scId;
            }

            public String getStudyNum() {
                return studyNum;
            }

            public String getTchNames() {
                return tchNames;
            }

            public int getTjOrder() {
                return tjOrder;
            }

            public long getTranscribeTime() {
                return transcribeTime;
            }

            public String getTranscribeTimeStr() {
                return transcribeTimeStr;
            }

            public String getWeekNum() {
                return weekNum;
            }

            public String getYearNum() {
                return yearNum;
            }

            public List<CategoryPathAndIdListBean> getCategoryPathAndIdList() {
                return categoryPathAndIdList;
            }

            public List<TeacherSmpsListBean> getTeacherSmpsList() {
                return teacherSmpsList;
            }

            public void setCgId(int cgId) {
                this.cgId = cgId;
            }

            public void setCommentGroup(Object commentGroup) {
                this.commentGroup = commentGroup;
            }

            public void setCommentNum(String commentNum) {
                this.commentNum = commentNum;
            }

            public void setCourseAuthority(int courseAuthority) {
                this.courseAuthority = courseAuthority;
            }

            public void setCsCommentnum(int csCommentnum) {
                this.csCommentnum = csCommentnum;
            }

            public void setCsDiscountprice(double csDiscountprice) {
                this.csDiscountprice = csDiscountprice;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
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

            public void setCsOriginalprice(double csOriginalprice) {
                this.csOriginalprice = csOriginalprice;
            }

            public void setCsOriprice(double csOriprice) {
                this.csOriprice = csOriprice;
            }

            public void setCsStudymonthnum(int csStudymonthnum) {
                this.csStudymonthnum = csStudymonthnum;
            }

            public void setCsStudynum(int csStudynum) {
                this.csStudynum = csStudynum;
            }

            public void setCsStudyweeknum(int csStudyweeknum) {
                this.csStudyweeknum = csStudyweeknum;
            }

            public void setCsStudyyearnum(int csStudyyearnum) {
                this.csStudyyearnum = csStudyyearnum;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setIsBuy(String isBuy) {
                this.isBuy = isBuy;
            }

            public void setIsDiscount(String isDiscount) {
                this.isDiscount = isDiscount;
            }

            public void setLikeNum(String likeNum) {
                this.likeNum = likeNum;
            }

            public void setMonthNum(String monthNum) {
                this.monthNum = monthNum;
            }

            public void setPackageId(String packageId) {
                this.packageId = packageId;
            }

            public void setScId(Object scId) {
                this.scId = scId;
            }

            public void setStudyNum(String studyNum) {
                this.studyNum = studyNum;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }

            public void setTjOrder(int tjOrder) {
                this.tjOrder = tjOrder;
            }

            public void setTranscribeTime(long transcribeTime) {
                this.transcribeTime = transcribeTime;
            }

            public void setTranscribeTimeStr(String transcribeTimeStr) {
                this.transcribeTimeStr = transcribeTimeStr;
            }

            public void setWeekNum(String weekNum) {
                this.weekNum = weekNum;
            }

            public void setYearNum(String yearNum) {
                this.yearNum = yearNum;
            }

            public void setCategoryPathAndIdList(List<CategoryPathAndIdListBean> categoryPathAndIdList) {
                this.categoryPathAndIdList = categoryPathAndIdList;
            }

            public void setTeacherSmpsList(List<TeacherSmpsListBean> teacherSmpsList) {
                this.teacherSmpsList = teacherSmpsList;
            }

            /**
             * One category node with int id, pid and type and a name. The ints read 0 when unset,
             * so a pid of 0 cannot be told apart from an absent one.
             */
            public static class CategoryPathAndIdListBean {

                private int id;
                private String name;
                private int pid;
                private int type;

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

                public void setType(int type) {
                    this.type = type;
                }
            }

            /**
             * One teacher entry: an Object accountId, three Strings and an int teacherId that
             * reads 0 when unset.
             */
            public static class TeacherSmpsListBean {

                /**
                 * Declared as Object, so the stored value may be any type or null. Check it with
                 * instanceof before casting it to a number or a string.
                 */
                private Object accountId;
                private String tchName;
                private String tchPhoto;
                private String tchUsername;
                private int teacherId;

                public Object getAccountId() {
                    return accountId;
                }

                public String getTchName() {
                    return tchName;
                }

                public String getTchPhoto() {
                    return tchPhoto;
                }

                public String getTchUsername() {
                    return tchUsername;
                }

                public int getTeacherId() {
                    return teacherId;
                }

                public void setAccountId(Object accountId) {
                    this.accountId = accountId;
                }

                public void setTchName(String tchName) {
                    this.tchName = tchName;
                }

                public void setTchPhoto(String tchPhoto) {
                    this.tchPhoto = tchPhoto;
                }

                public void setTchUsername(String tchUsername) {
                    this.tchUsername = tchUsername;
                }

                public void setTeacherId(int teacherId) {
                    this.teacherId = teacherId;
                }
            }
        }
    }
}
