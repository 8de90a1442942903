/*
 * Models a paged search response as plain mutable holders: the top-level object carries a status
 * code, a message and a ResultBean, which carries paging counters and a list of DataBean rows.
 * Each row nests lists of TeacherSmpsListBean and CategoryPathAndIdListBean. No method computes
 * anything: every getter returns the field as stored and every setter overwrites it. Nothing
 * checks consistency between fields, such as page against totalPage or the size of data against
 * pageSize.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.util.List;

/**
 * result stays null until setResult is called, so a caller reaching into getResult().getData()
 * must guard against null at both steps.
 */
public class LectureSearschBean {

    /**
     * Typed as Object, so it can hold a value of any type, and a caller must check the runtime
     * type before casting what getVersion returns.
     */
    private Object version;
    /**
     * Kept as a String rather than a number, so any check on it is a string comparison; it is null
     * when never set.
     */
    private String code;
    private String message;
    private ResultBean result;

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds one page of results; its int counters read 0 when never set, so a 0 cannot be told
     * apart from a missing value.
     */
    public static class ResultBean {

        /**
         * Like version, params and extraInfo are untyped Object holders whose contents this code
         * never inspects.
         */
        private Object params;
        private Object extraInfo;
        /**
         * page, startNo, pageSize, totalCount and totalPage are stored exactly as set; none is
         * derived from the others, so totalPage is not recomputed when totalCount or pageSize
         * changes.
         */
        private int page;
        private int startNo;
        private int pageSize;
        private int totalCount;
        private int totalPage;
        /**
         * Rows of the current page; null when never set, so an unset list and an empty list look
         * different to callers.
         */
        private List<DataBean> data;

        public Object getParams() {
            return params;
        }

        public void setParams(Object params) {
            this.params = params;
        }

        public Object getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getStartNo() {
            return startNo;
        }

        public void setStartNo(int startNo) {
            this.startNo = startNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this bean's contents.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the caller's list reference as is; later changes the caller makes to that list
         * show through getData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One result row; ints read 0 and Strings, Objects and lists read null until set, and no
         * setter keeps related fields in step.
         */
        public static class DataBean {

            private Object scId;
            private Object packageId;
            /**
             * csOriginalprice and csDiscountprice, like csOriprice and csPrice, are independent
             * fields; setting one price never adjusts another, so each must be set explicitly.
             */
            private int csOriginalprice;
            private int csDiscountprice;
            private String csName;
            private int tjOrder;
            private int csOriprice;
            private int csPrice;
            private int csCommentnum;
            /**
             * weekNum, monthNum and yearNum are Strings, while csStudyweeknum, csStudymonthnum and
             * csStudyyearnum are ints; the two groups are separate fields and setting one does not
             * update the other.
             */
            private String weekNum;
            private String monthNum;
            private Object commentGroup;
            /**
             * csHour and csKs are doubles, so a fractional value such as 1.5 is kept as is rather
             * than truncated.
             */
            private double csHour;
            private double csKs;
            private String yearNum;
            private int csStudynum;
            private String csImg;
            /**
             * likeNum and commentNum are Strings stored beside the int fields csLike and
             * csCommentnum; they are separate values and a caller must choose which one to read.
             */
            private String likeNum;
            private int csLike;
            private String tchNames;
            /**
             * isBuy and isDiscount are Strings rather than booleans, so checks on them compare
             * text, whereas isFree is an int.
             */
            private String isBuy;
            private int payType;
            private int csStudymonthnum;
            private int courseAuthority;
            private int csStudyweeknum;
            private String commentNum;
            private String isDiscount;
            /**
             * transcribeTime is a long and transcribeTimeStr a separate String; neither setter
             * derives one from the other, so they can disagree if only one is set.
             */
            private long transcribeTime;
            private String transcribeTimeStr;
            /**
             * studyNum is text kept apart from the int csStudynum; reading one says nothing about
             * the other.
             */
            private String studyNum;
            private String domain;
            private int csStudyyearnum;
            private int isFree;
            /**
             * Both nested lists are null until set and are stored and returned by reference, like
             * ResultBean's data.
             */
            private List<TeacherSmpsListBean> teacherSmpsList;
            private List<CategoryPathAndIdListBean> categoryPathAndIdList;

            public Object getScId() {
                return scId;
            }

            public void setScId(Object scId) {
                this.scId = scId;
            }

            public Object getPackageId() {
                return packageId;
            }

            public void setPackageId(Object packageId) {
                this.packageId = packageId;
            }

            public int getCsOriginalprice() {
                return csOriginalprice;
            }

            public void setCsOriginalprice(int csOriginalprice) {
                this.csOriginalprice = csOriginalprice;
            }

            public int getCsDiscountprice() {
                return csDiscountprice;
            }

            public void setCsDiscountprice(int csDiscountprice) {
                this.csDiscountprice = csDiscountprice;
            }

            public String getCsName() {
                return csName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public int getTjOrder() {
                return tjOrder;
            }

            public void setTjOrder(int tjOrder) {
                this.tjOrder = tjOrder;
            }

            public int getCsOriprice() {
                return csOriprice;
            }

            public void setCsOriprice(int csOriprice) {
                this.csOriprice = csOriprice;
            }

            public int getCsPrice() {
                return csPrice;
            }

            public void setCsPrice(int csPrice) {
                this.csPrice = csPrice;
            }

            public int getCsCommentnum() {
                return csCommentnum;
            }

            public void setCsCommentnum(int csCommentnum) {
                this.csCommentnum = csCommentnum;
            }

            public String getWeekNum() {
                return weekNum;
            }

            public void setWeekNum(String weekNum) {
                this.weekNum = weekNum;
            }

            public String getMonthNum() {
                return monthNum;
            }

            public void setMonthNum(String monthNum) {
                this.monthNum = monthNum;
            }

            public Object getCommentGroup() {
                return commentGroup;
            }

            public void setCommentGroup(Object commentGroup) {
                this.commentGroup = commentGroup;
            }

            public double getCsHour() {
                return csHour;
            }

            public void setCsHour(double csHour) {
                this.csHour = csHour;
            }

            public double getCsKs() {
                return csKs;
            }

            public void setCsKs(double csKs) {
                this.csKs = csKs;
            }

            public String getYearNum() {
                return yearNum;
            }

            public void setYearNum(String yearNum) {
                this.yearNum = yearNum;
            }

            public int getCsStudynum() {
                return csStudynum;
            }

            public void setCsStudynum(int csStudynum) {
                this.csStudynum = csStudynum;
            }

            public String getCsImg() {
                return csImg;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public String getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(String likeNum) {
                this.likeNum = likeNum;
            }

            public int getCsLike() {
                return csLike;
            }

            public void setCsLike(int csLike) {
                this.csLike = csLike;
            }

            public String getTchNames() {
                return tchNames;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }

            public String getIsBuy() {
                return isBuy;
            }

            public void setIsBuy(String isBuy) {
                this.isBuy = isBuy;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public int getCsStudymonthnum() {
                return csStudymonthnum;
            }

            public void setCsStudymonthnum(int csStudymonthnum) {
                this.csStudymonthnum = csStudymonthnum;
            }

            public int getCourseAuthority() {
                return courseAuthority;
            }

            public void setCourseAuthority(int courseAuthority) {
                this.courseAuthority = courseAuthority;
            }

            public int getCsStudyweeknum() {
                return csStudyweeknum;
            }

            public void setCsStudyweeknum(int csStudyweeknum) {
                this.csStudyweeknum = csStudyweeknum;
            }

            public String getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(String commentNum) {
                this.commentNum = commentNum;
            }

            public String getIsDiscount() {
                return isDiscount;
            }

            public void setIsDiscount(String isDiscount) {
                this.isDiscount = isDiscount;
            }

            /**
             * Returns the raw long as stored; it reads 0 when never set.
             */
            public long getTranscribeTime() {

                return transcribeTime;
            }

            public void setTranscribeTime(long transcribeTime) {
                this.transcribeTime = transcribeTime;
            }

            public String getTranscribeTimeStr() {
                return transcribeTimeStr;
            }

            public void setTranscribeTimeStr(String transcribeTimeStr) {
                this.transcribeTimeStr = transcribeTimeStr;
            }

            public String getStudyNum() {
                return studyNum;
            }

            public void setStudyNum(String studyNum) {
                this.studyNum = studyNum;
            }

            public String getDomain() {
                return domain;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public int getCsStudyyearnum() {
                return csStudyyearnum;
            }

            public void setCsStudyyearnum(int csStudyyearnum) {
                this.csStudyyearnum = csStudyyearnum;
            }

            public int getIsFree() {
                return isFree;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            /**
             * Returns the stored list reference or null; iterating it without a null check throws
             * NullPointerException when setTeacherSmpsList was never called.
             */
            public List<TeacherSmpsListBean> getTeacherSmpsList() {
                return teacherSmpsList;
            }

            public void setTeacherSmpsList(List<TeacherSmpsListBean> teacherSmpsList) {
                this.teacherSmpsList = teacherSmpsList;
            }

            /**
             * Same rule as the teacher list: the reference is returned as stored, and it is null
             * until setCategoryPathAndIdList is called.
             */
            public List<CategoryPathAndIdListBean> getCategoryPathAndIdList() {
                return categoryPathAndIdList;
            }

            public void setCategoryPathAndIdList(List<CategoryPathAndIdListBean> categoryPathAndIdList) {
                this.categoryPathAndIdList = categoryPathAndIdList;
            }

            /**
             * Teacher entry of a row; accountId is an untyped Object, while teacherId is an int
             * that reads 0 when never set.
             */
            public static class TeacherSmpsListBean {

                private String tchUsername;
                private int teacherId;
                private Object accountId;
                private String tchName;
                private String tchPhoto;

                public String getTchUsername() {
                    return tchUsername;
                }

                public void setTchUsername(String tchUsername) {
                    this.tchUsername = tchUsername;
                }

                public int getTeacherId() {
                    return teacherId;
                }

                public void setTeacherId(int teacherId) {
                    this.teacherId = teacherId;
                }

                public Object getAccountId() {
                    return accountId;
                }

                public void setAccountId(Object accountId) {
                    this.accountId = accountId;
                }

                public String getTchName() {
                    return tchName;
                }

                public void setTchName(String tchName) {
                    this.tchName = tchName;
                }

                public String getTchPhoto() {
                    return tchPhoto;
                }

                public void setTchPhoto(String tchPhoto) {
                    this.tchPhoto = tchPhoto;
                }
            }

            /**
             * Category entry of a row; pid, id and type are ints that read 0 when never set, so a
             * pid of 0 is indistinguishable from an unset one.
             */
            public static class CategoryPathAndIdListBean {

                private int pid;
                private String name;
                private int id;
                private int type;

                public int getPid() {
                    return pid;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
