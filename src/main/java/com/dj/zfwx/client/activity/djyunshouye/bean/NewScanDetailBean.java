/*
 * Holds a nested data tree for one detail record. The outer envelope has three strings (code,
 * message and version) and a ResultBean. ResultBean carries scalar details, a typed list of
 * ItemsBean entries, a typed list of StudyListBean entries and four lists with no declared element
 * type. Every class here is a plain holder with only the implicit no-argument constructor, private
 * fields and public getters and setters. No method computes, checks or converts anything, so
 * values come out of the getters exactly as the setters stored them. Callers reach per-entry data
 * by going from getResult() to getItems() or getStudy_list(), and each step can return null.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

import java.util.List;

public class NewScanDetailBean {

    /**
     * code, message and version are Strings, so a status held in code must be compared with
     * equals; == on two strings compares references and can be false for equal text.
     */
    private String code;
    private String message;
    /**
     * Stays null until setResult is called. Nothing here initializes it, so a caller chaining
     * getResult().getItems() needs a null check at each level.
     */
    private ResultBean result;
    private String version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored ResultBean itself, so changes made through it are seen by every other
     * holder of this envelope.
     */
    public ResultBean getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Setters assign whatever they receive, null included, with no validation or trimming.
     */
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
     * Static nested class, so it can be created without an enclosing NewScanDetailBean; it is
     * linked to one only through setResult.
     */
    public static class ResultBean {

        /**
         * A primitive boolean, so a value that was never set reads false, the same as an explicit
         * false.
         */
        private boolean islogin;
        /**
         * All int, long and double fields in this class default to 0 when never set, so a 0 from a
         * getter can mean either an explicit zero or no value at all.
         */
        private int id;
        private String name;
        private int type;
        private String classicWord;
        /**
         * hour is a double while duration is an int. Setting 1.5 keeps 1.5 here, but an int field
         * can only hold whole numbers.
         */
        private double hour;
        private String intro;
        private String desc;
        private int category;
        private String small_img;
        private int lisrea_status;
        /**
         * like_num, like and is_like are three independent ints. No setter updates the others, so
         * keeping them consistent is up to whoever fills the bean.
         */
        private int like_num;
        private int like;
        private int is_like;
        private int studynum;
        private int browse_num;
        /**
         * A long, unlike the int counters around it, so values above 2147483647 fit here but would
         * not fit in the int fields.
         */
        private long add_time;
        private int duration;
        private int commentNum;
        private String course_editor;
        private int cs_clicktimes;
        /**
         * enjoyCourse, recommendCourse, lisreaComments and like_list use the wildcard List<?>.
         * Their elements can only be read as Object and must be type-checked and cast by the
         * caller, and their setters accept a list of any element type.
         */
        private List<?> enjoyCourse;
        private List<?> recommendCourse;
        /**
         * items and study_list are null, not empty, until set, so iterate only after a null check.
         */
        private List<ItemsBean> items;
        private List<StudyListBean> study_list;
        private List<?> lisreaComments;
        private List<?> like_list;

        /**
         * Boolean accessor with the is prefix, so bean-property tools see it as a property named
         * islogin.
         */
        public boolean isIslogin() {
            return islogin;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getClassicWord() {
            return classicWord;
        }

        public double getHour() {
            return hour;
        }

        public String getIntro() {
            return intro;
        }

        public String getDesc() {
            return desc;
        }

        public int getCategory() {
            return category;
        }

        public String getSmall_img() {
            return small_img;
        }

        public int getLisrea_status() {
            return lisrea_status;
        }

        public int getLike_num() {
            return like_num;
        }

        public int getLike() {
            return like;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getStudynum() {
            return studynum;
        }

        public int getBrowse_num() {
            return browse_num;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getDuration() {
            return duration;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getCourse_editor() {
            return course_editor;
        }

        public int getCs_clicktimes() {
            return cs_clicktimes;
        }

        public List<?> getEnjoyCourse() {
            return enjoyCourse;
        }

        public List<?> getRecommendCourse() {
            return recommendCourse;
        }

        /**
         * Returns the stored list itself, not a copy. A caller that adds or removes entries
         * changes what this bean holds, and the same is true of every list getter here.
         */
        public List<ItemsBean> getItems() {
            return items;
        }

        public List<StudyListBean> getStudy_list() {
            return study_list;
        }

        public List<?> getLisreaComments() {
            return lisreaComments;
        }

        public List<?> getLike_list() {
            return like_list;
        }

        public void setIslogin(boolean islogin) {
            this.islogin = islogin;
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

        public void setClassicWord(String classicWord) {
            this.classicWord = classicWord;
        }

        public void setHour(double hour) {
            this.hour = hour;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setSmall_img(String small_img) {
            this.small_img = small_img;
        }

        public void setLisrea_status(int lisrea_status) {
            this.lisrea_status = lisrea_status;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public void setStudynum(int studynum) {
            this.studynum = studynum;
        }

        public void setBrowse_num(int browse_num) {
            this.browse_num = browse_num;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setCourse_editor(String course_editor) {
            this.course_editor = course_editor;
        }

        public void setCs_clicktimes(int cs_clicktimes) {
            this.cs_clicktimes = cs_clicktimes;
        }

        public void setEnjoyCourse(List<?> enjoyCourse) {
            this.enjoyCourse = enjoyCourse;
        }

        public void setRecommendCourse(List<?> recommendCourse) {
            this.recommendCourse = recommendCourse;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through getItems(); passing null replaces any earlier list.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public void setStudy_list(List<StudyListBean> study_list) {
            this.study_list = study_list;
        }

        public void setLisreaComments(List<?> lisreaComments) {
            this.lisreaComments = lisreaComments;
        }

        public void setLike_list(List<?> like_list) {
            this.like_list = like_list;
        }

        /**
         * One entry of items. Only courseId, cwId, cwHour and cwReckonkind are primitives; the
         * rest are Strings or plain Objects that default to null.
         */
        public static class ItemsBean {

            private int courseId;
            private int cwId;
            /**
             * The Object-typed fields here (cwAddtime, expire, cwPrice, cwIsfree, cwTryBegin,
             * cwTryEnd, cwTasteHour, cwTasteNum, cwPlaynum, stucwId and teacherId) accept any
             * value. A reader must check the runtime type, for example Double versus String,
             * before treating one as a number or a flag.
             */
            private Object cwAddtime;
            private String cwName;
            /**
             * amount is text, not a number. Arithmetic needs parsing first, and Double.parseDouble
             * throws NumberFormatException on non-numeric text such as an empty string.
             */
            private String amount;
            private String cwInfo;
            /**
             * cwDownurl, cwUrl and cwContent are stored verbatim, with no format or emptiness
             * check.
             */
            private String cwDownurl;
            private Object expire;
            private Object cwPrice;
            private Object cwIsfree;
            private Object cwTryBegin;
            private Object cwTryEnd;
            private Object cwTasteHour;
            private Object cwTasteNum;
            /**
             * cwHour is a primitive int that reads 0 when unset, while cwTasteHour is an Object
             * that reads null when unset.
             */
            private int cwHour;
            private int cwReckonkind;
            private Object cwPlaynum;
            private Object stucwId;
            private Object teacherId;
            private String cwUrl;
            private String cwContent;

            public int getCourseId() {
                return courseId;
            }

            public int getCwId() {
                return cwId;
            }

            public Object getCwAddtime() {
                return cwAddtime;
            }

            public String getCwName() {
                return cwName;
            }

            public String getAmount() {
                return amount;
            }

            public String getCwInfo() {
                return cwInfo;
            }

            public String getCwDownurl() {
                return cwDownurl;
            }

            public Object getExpire() {
                return expire;
            }

            public Object getCwPrice() {
                return cwPrice;
            }

            public Object getCwIsfree() {
                return cwIsfree;
            }

            public Object getCwTryBegin() {
                return cwTryBegin;
            }

            public Object getCwTryEnd() {
                return cwTryEnd;
            }

            public Object getCwTasteHour() {
                return cwTasteHour;
            }

            public Object getCwTasteNum() {
                return cwTasteNum;
            }

            public int getCwHour() {
                return cwHour;
            }

            public int getCwReckonkind() {
                return cwReckonkind;
            }

            public Object getCwPlaynum() {
                return cwPlaynum;
            }

            public Object getStucwId() {
                return stucwId;
            }

            public Object getTeacherId() {
                return teacherId;
            }

            public String getCwUrl() {
                return cwUrl;
            }

            public String getCwContent() {
                return cwContent;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCwId(int cwId) {
                this.cwId = cwId;
            }

            public void setCwAddtime(Object cwAddtime) {
                this.cwAddtime = cwAddtime;
            }

            public void setCwName(String cwName) {
                this.cwName = cwName;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setCwInfo(String cwInfo) {
                this.cwInfo = cwInfo;
            }

            public void setCwDownurl(String cwDownurl) {
                this.cwDownurl = cwDownurl;
            }

            public void setExpire(Object expire) {
                this.expire = expire;
            }

            public void setCwPrice(Object cwPrice) {
                this.cwPrice = cwPrice;
            }

            public void setCwIsfree(Object cwIsfree) {
                this.cwIsfree = cwIsfree;
            }

            public void setCwTryBegin(Object cwTryBegin) {
                this.cwTryBegin = cwTryBegin;
            }

            public void setCwTryEnd(Object cwTryEnd) {
                this.cwTryEnd = cwTryEnd;
            }

            public void setCwTasteHour(Object cwTasteHour) {
                this.cwTasteHour = cwTasteHour;
            }

            public void setCwTasteNum(Object cwTasteNum) {
                this.cwTasteNum = cwTasteNum;
            }

            public void setCwHour(int cwHour) {
                this.cwHour = cwHour;
            }

            public void setCwReckonkind(int cwReckonkind) {
                this.cwReckonkind = cwReckonkind;
            }

            public void setCwPlaynum(Object cwPlaynum) {
                this.cwPlaynum = cwPlaynum;
            }

            public void setStucwId(Object stucwId) {
                this.stucwId = stucwId;
            }

            public void setTeacherId(Object teacherId) {
                this.teacherId = teacherId;
            }

            public void setCwUrl(String cwUrl) {
                this.cwUrl = cwUrl;
            }

            public void setCwContent(String cwContent) {
                this.cwContent = cwContent;
            }
        }

        /**
         * One entry of study_list. addTime and addUserId are declared first, but their accessors
         * sit at the end of the class; declaration order has no effect on behaviour.
         */
        public static class StudyListBean {
            private Object addTime;
            private Object addUserId;

            /**
             * The accessors are getSId and setSId. Under JavaBeans naming the first two letters
             * are both capitals, so the property is named SId, not sId, which matters to any tool
             * that binds by bean property name.
             */
            private int sId;
            private int csType;
            /**
             * This courseId is a separate value in each entry. Nothing here links it to
             * ResultBean.id or to ItemsBean.courseId, or checks that they agree.
             */
            private int courseId;
            private int memId;
            /**
             * createTime is a long that reads 0 when unset, while addTime and editTime are Objects
             * that read null when unset, so an absent time is detected differently for each.
             */
            private long createTime;
            private Object editUserId;
            private Object editTime;
            private Object isDelete;
            private Object isActive;
            private String onloadTime;
            private String userName;
            private String nickName;
            private String headImgUrl;
            /**
             * startRow, endRow, pageLimit, pageOffset and orderBy are Objects that default to
             * null, and no method in this class reads them.
             */
            private Object startRow;
            private Object endRow;
            private Object pageLimit;
            private Object pageOffset;
            private Object orderBy;
            private int domain;
            private Object accessToken;
            private Object tableName;
            /**
             * StudyListBean has its own type field, independent of ResultBean.type; setting one
             * never changes the other.
             */
            private int type;

            public int getSId() {
                return sId;
            }

            public void setSId(int sId) {
                this.sId = sId;
            }

            public int getCsType() {
                return csType;
            }

            public void setCsType(int csType) {
                this.csType = csType;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getMemId() {
                return memId;
            }

            public void setMemId(int memId) {
                this.memId = memId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public Object getEditUserId() {
                return editUserId;
            }

            public void setEditUserId(Object editUserId) {
                this.editUserId = editUserId;
            }

            public Object getEditTime() {
                return editTime;
            }

            public void setEditTime(Object editTime) {
                this.editTime = editTime;
            }

            public Object getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(Object isDelete) {
                this.isDelete = isDelete;
            }

            public Object getIsActive() {
                return isActive;
            }

            public void setIsActive(Object isActive) {
                this.isActive = isActive;
            }

            public String getOnloadTime() {
                return onloadTime;
            }

            public void setOnloadTime(String onloadTime) {
                this.onloadTime = onloadTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public Object getStartRow() {
                return startRow;
            }

            public void setStartRow(Object startRow) {
                this.startRow = startRow;
            }

            public Object getEndRow() {
                return endRow;
            }

            public void setEndRow(Object endRow) {
                this.endRow = endRow;
            }

            public Object getPageLimit() {
                return pageLimit;
            }

            public void setPageLimit(Object pageLimit) {
                this.pageLimit = pageLimit;
            }

            public Object getPageOffset() {
                return pageOffset;
            }

            public void setPageOffset(Object pageOffset) {
                this.pageOffset = pageOffset;
            }

            public Object getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(Object orderBy) {
                this.orderBy = orderBy;
            }

            public int getDomain() {
                return domain;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }

            public Object getAccessToken() {
                return accessToken;
            }

            public void setAccessToken(Object accessToken) {
                this.accessToken = accessToken;
            }

            public Object getTableName() {
                return tableName;
            }

            public void setTableName(Object tableName) {
                this.tableName = tableName;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }


            public Object getAddUserId() {
                return addUserId;
            }

            public void setAddUserId(Object addUserId) {
                this.addUserId = addUserId;
            }

            public Object getAddTime() {
                return addTime;
            }

            public void setAddTime(Object addTime) {
                this.addTime = addTime;
            }
        }
    }
}
