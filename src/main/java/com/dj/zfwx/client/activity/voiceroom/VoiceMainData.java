/*
 * Models a response made of a numeric code, a message and one ResultBean, which groups ten typed
 * entry lists, each paired by name with its own int count. Every type here is a plain mutable
 * holder: values go in through setters and come out through getters, and no method reads one field
 * to work out another. Unset object fields read as null and unset numbers as zero, so a caller has
 * to set a value before reading it back.
 */
package com.dj.zfwx.client.activity.voiceroom;

import java.util.List;

/**
 * Nothing here interprets code or message, so a caller deciding success must compare code itself;
 * result stays null until setResult is called, even after code has been set.
 */
public class VoiceMainData {

    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int code;
    private String message;
    /**
     * Null until assigned; getResult does not create an empty ResultBean, so anything reaching
     * into the nested lists must null-check this first.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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
     * Static nested, so it can be created without a VoiceMainData instance. Its ten Size ints and
     * ten lists are stored independently: setting a list leaves the matching count untouched, so a
     * count can disagree with the list's size() or be nonzero while the list is null.
     */
    public static class ResultBean {

        /**
         * Each count below pairs by name with one list field and defaults to 0. No code here
         * checks a count against its list, so a loop bounded by a count rather than by size() can
         * run past the end, or stop short, when the two differ.
         */
        private int advB4ListSize;
        private int sxCsListSize;
        private int notFreeCsListSize;
        private int freeCsListSize;
        private int recmdCsListSize;
        private int teacherStarListSize;
        private int advT2ListSize;
        private int advM3ListSize;
        private int hotAndPhCsListSize;
        private int sxNoticeListSize;
        /**
         * The lists start null; each getter returns whatever reference was last set, including
         * null, and never substitutes an empty list.
         */
        private List<FreeCsListBean> freeCsList;
        private List<AdvT2ListBean> advT2List;
        private List<NotFreeCsListBean> notFreeCsList;
        private List<AdvM3ListBean> advM3List;
        private List<RecmdCsListBean> recmdCsList;
        private List<TeacherStarListBean> teacherStarList;
        private List<SxCsListBean> sxCsList;
        private List<AdvB4ListBean> advB4List;
        private List<HotAndPhCsListBean> hotAndPhCsList;
        private List<SxNoticeListBean> sxNoticeList;

        public List<AdvB4ListBean> getAdvB4List() {
            return advB4List;
        }

        public int getSxCsListSize() {
            return sxCsListSize;
        }

        public void setSxCsListSize(int sxCsListSize) {
            this.sxCsListSize = sxCsListSize;
        }

        public int getAdvT2ListSize() {
            return advT2ListSize;
        }

        public int getAdvM3ListSize() {
            return advM3ListSize;
        }

        public int getHotAndPhCsListSize() {
            return hotAndPhCsListSize;
        }

        public int getSxNoticeListSize() {
            return sxNoticeListSize;
        }

        public int getAdvB4ListSize() {
            return advB4ListSize;
        }

        public void setAdvB4ListSize(int advB4ListSize) {
            this.advB4ListSize = advB4ListSize;
        }

        public int getNotFreeCsListSize() {
            return notFreeCsListSize;
        }

        public void setNotFreeCsListSize(int notFreeCsListSize) {
            this.notFreeCsListSize = notFreeCsListSize;
        }

        public int getFreeCsListSize() {
            return freeCsListSize;
        }

        public void setFreeCsListSize(int freeCsListSize) {
            this.freeCsListSize = freeCsListSize;
        }

        public int getRecmdCsListSize() {
            return recmdCsListSize;
        }

        public void setRecmdCsListSize(int recmdCsListSize) {
            this.recmdCsListSize = recmdCsListSize;
        }

        public int getTeacherStarListSize() {
            return teacherStarListSize;
        }

        public void setTeacherStarListSize(int teacherStarListSize) {
            this.teacherStarListSize = teacherStarListSize;
        }

        public void setAdvB4List(List<AdvB4ListBean> advB4List) {
            this.advB4List = advB4List;
        }

        public void setAdvT2ListSize(int advT2ListSize) {
            this.advT2ListSize = advT2ListSize;
        }

        public void setAdvM3ListSize(int advM3ListSize) {
            this.advM3ListSize = advM3ListSize;
        }

        public void setHotAndPhCsListSize(int hotAndPhCsListSize) {
            this.hotAndPhCsListSize = hotAndPhCsListSize;
        }

        public void setSxNoticeListSize(int sxNoticeListSize) {
            this.sxNoticeListSize = sxNoticeListSize;
        }

        /**
         * Returns the stored reference itself, not a copy, so adding or removing entries through
         * the result changes the list held by this ResultBean.
         */
        public List<FreeCsListBean> getFreeCsList() {
            return freeCsList;
        }

        public void setFreeCsList(List<FreeCsListBean> freeCsList) {
            this.freeCsList = freeCsList;
        }

        public List<AdvT2ListBean> getAdvT2List() {
            return advT2List;
        }

        public void setAdvT2List(List<AdvT2ListBean> advT2List) {
            this.advT2List = advT2List;
        }

        public List<NotFreeCsListBean> getNotFreeCsList() {
            return notFreeCsList;
        }

        public void setNotFreeCsList(List<NotFreeCsListBean> notFreeCsList) {
            this.notFreeCsList = notFreeCsList;
        }

        public List<AdvM3ListBean> getAdvM3List() {
            return advM3List;
        }

        public void setAdvM3List(List<AdvM3ListBean> advM3List) {
            this.advM3List = advM3List;
        }

        public List<RecmdCsListBean> getRecmdCsList() {
            return recmdCsList;
        }

        public void setRecmdCsList(List<RecmdCsListBean> recmdCsList) {
            this.recmdCsList = recmdCsList;
        }


        public List<TeacherStarListBean> getTeacherStarList() {
            return teacherStarList;
        }

        public void setTeacherStarList(List<TeacherStarListBean> teacherStarList) {
            this.teacherStarList = teacherStarList;
        }

        /**
         * Like the other list setters, it keeps the passed reference, so changes the caller later
         * makes to that list show through getSxCsList.
         */
        public void setSxCsList(List<SxCsListBean> sxCsList) {
            this.sxCsList = sxCsList;
        }

        public List<SxCsListBean> getSxCsList() {
            return sxCsList;
        }

        public List<HotAndPhCsListBean> getHotAndPhCsList() {
            return hotAndPhCsList;
        }

        public void setHotAndPhCsList(List<HotAndPhCsListBean> hotAndPhCsList) {
            this.hotAndPhCsList = hotAndPhCsList;
        }

        public List<SxNoticeListBean> getSxNoticeList() {
            return sxNoticeList;
        }

        public void setSxNoticeList(List<SxNoticeListBean> sxNoticeList) {
            this.sxNoticeList = sxNoticeList;
        }

        /**
         * One entry of freeCsList, with fourteen fields. Eight of them are the same set that
         * NotFreeCsListBean, RecmdCsListBean, SxCsListBean and HotAndPhCsListBean carry; the extra
         * six are payType, csStudynum, csCommentnum, csSummary, csType and csLike. It shares no
         * supertype with those classes, so code written for them cannot take a FreeCsListBean
         * without copying fields across.
         */
        public static class FreeCsListBean {

            /**
             * payType, csType and csLike are plain ints with no range check; any value is stored
             * as given.
             */
            private int payType;
            /**
             * The underscore carries into getBrowse_num and setBrowse_num, so renaming the field
             * also means renaming both accessors to keep them paired.
             */
            private int browse_num;
            /**
             * isFirst is an int here and in the other entry types, whereas
             * VoiceMainListData.ItemsBean holds is_first as a String, so a value moved between
             * them needs converting.
             */
            private int isFirst;
            private int csStudynum;
            private int courseId;
            private String csImg;
            /**
             * Both prices are Strings, not numbers, so comparing or adding them needs parsing
             * first, and a null or non-numeric value has to be handled by whoever does that
             * parsing.
             */
            private String csDiscountprice;
            private String csOriginalprice;
            private int csCommentnum;
            private String csSummary;
            private int csType;
            private String csName;
            private String tchNames;
            private int csLike;

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public int getBrowse_num() {
                return browse_num;
            }

            public void setBrowse_num(int browse_num) {
                this.browse_num = browse_num;
            }

            public int getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }

            public int getCsStudynum() {
                return csStudynum;
            }

            public void setCsStudynum(int csStudynum) {
                this.csStudynum = csStudynum;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCsImg() {
                return csImg;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public String getCsDiscountprice() {
                return csDiscountprice;
            }

            public void setCsDiscountprice(String csDiscountprice) {
                this.csDiscountprice = csDiscountprice;
            }

            public String getCsOriginalprice() {
                return csOriginalprice;
            }

            public void setCsOriginalprice(String csOriginalprice) {
                this.csOriginalprice = csOriginalprice;
            }

            public int getCsCommentnum() {
                return csCommentnum;
            }

            public void setCsCommentnum(int csCommentnum) {
                this.csCommentnum = csCommentnum;
            }

            public String getCsSummary() {
                return csSummary;
            }

            public void setCsSummary(String csSummary) {
                this.csSummary = csSummary;
            }

            public int getCsType() {
                return csType;
            }

            public void setCsType(int csType) {
                this.csType = csType;
            }

            public String getCsName() {
                return csName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public String getTchNames() {
                return tchNames;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }

            public int getCsLike() {
                return csLike;
            }

            public void setCsLike(int csLike) {
                this.csLike = csLike;
            }
        }

        /**
         * One entry of advT2List: adImg, id, adTitle and adUrl. AdvM3ListBean and AdvB4ListBean
         * have exactly these four fields but are distinct types, so a List<AdvT2ListBean> cannot
         * be passed where either of the other list types is expected.
         */
        public static class AdvT2ListBean {

            private String adImg;
            /**
             * A primitive int, so an entry never given an id reads as 0 rather than null.
             */
            private int id;
            private String adTitle;
            private String adUrl;

            public String getAdImg() {
                return adImg;
            }

            public void setAdImg(String adImg) {
                this.adImg = adImg;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }
        }

        /**
         * One entry of notFreeCsList. It has the same eight field names and types as
         * RecmdCsListBean, SxCsListBean and HotAndPhCsListBean, declared in a different order, and
         * the classes are otherwise unrelated.
         */
        public static class NotFreeCsListBean {

            private int browse_num;
            private int isFirst;
            private String csName;
            private String csImg;
            private String csDiscountprice;
            private String csOriginalprice;
            /**
             * courseId is an int, so an absent value reads as 0.
             */
            private int courseId;
            private String tchNames;

            public int getBrowse_num() {
                return browse_num;
            }

            public void setBrowse_num(int browse_num) {
                this.browse_num = browse_num;
            }

            public int getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }

            public String getCsName() {
                return csName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public String getCsImg() {
                return csImg;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public String getCsDiscountprice() {
                return csDiscountprice;
            }

            public void setCsDiscountprice(String csDiscountprice) {
                this.csDiscountprice = csDiscountprice;
            }

            public String getCsOriginalprice() {
                return csOriginalprice;
            }

            public void setCsOriginalprice(String csOriginalprice) {
                this.csOriginalprice = csOriginalprice;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getTchNames() {
                return tchNames;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }
        }

        /**
         * Entry type for advM3List, with the same four fields as AdvT2ListBean but kept as its own
         * type.
         */
        public static class AdvM3ListBean {

            private String adImg;
            private int id;
            private String adTitle;
            private String adUrl;

            public String getAdImg() {
                return adImg;
            }

            public void setAdImg(String adImg) {
                this.adImg = adImg;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }
        }

        /**
         * Entry type for recmdCsList; its fields match NotFreeCsListBean field for field.
         */
        public static class RecmdCsListBean {

            private int browse_num;
            private int isFirst;
            private int courseId;
            private String csImg;
            private String csDiscountprice;
            private String csOriginalprice;
            private String csName;
            private String tchNames;

            public int getBrowse_num() {
                return browse_num;
            }

            public void setBrowse_num(int browse_num) {
                this.browse_num = browse_num;
            }

            public int getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCsImg() {
                return csImg;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public String getCsDiscountprice() {
                return csDiscountprice;
            }

            public void setCsDiscountprice(String csDiscountprice) {
                this.csDiscountprice = csDiscountprice;
            }

            public String getCsOriginalprice() {
                return csOriginalprice;
            }

            public void setCsOriginalprice(String csOriginalprice) {
                this.csOriginalprice = csOriginalprice;
            }

            public String getCsName() {
                return csName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public String getTchNames() {
                return tchNames;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }
        }

        /**
         * One entry of teacherStarList. It is the only entry type here identified by teacherId
         * rather than by id or courseId.
         */
        public static class TeacherStarListBean {

            private int teacherId;
            private String tchNote;
            /**
             * fansNum is a String, while counts elsewhere, such as browse_num, csLike and
             * collectNum, are ints, so numeric use of it needs parsing.
             */
            private String fansNum;
            private String tchPhoto;
            private String tchName;

            public int getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public String getTchNote() {
                return tchNote;
            }

            public void setTchNote(String tchNote) {
                this.tchNote = tchNote;
            }

            public String getFansNum() {
                return fansNum;
            }

            public void setFansNum(String fansNum) {
                this.fansNum = fansNum;
            }

            public String getTchPhoto() {
                return tchPhoto;
            }

            public void setTchPhoto(String tchPhoto) {
                this.tchPhoto = tchPhoto;
            }

            public String getTchName() {
                return tchName;
            }

            public void setTchName(String tchName) {
                this.tchName = tchName;
            }
        }

        /**
         * Entry type for advB4List, with the same four fields as the other two Adv types.
         */
        public static class AdvB4ListBean {

            private String adImg;
            private int id;
            private String adTitle;
            private String adUrl;

            public String getAdImg() {
                return adImg;
            }

            public void setAdImg(String adImg) {
                this.adImg = adImg;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }
        }

        /**
         * Entry type for sxCsList. Its fields are declared in alphabetical order but are the same
         * eight as NotFreeCsListBean.
         */
        public static class SxCsListBean {

            private int browse_num;
            private int courseId;
            private String csDiscountprice;
            private String csImg;
            private String csName;
            private String csOriginalprice;
            private int isFirst;
            private String tchNames;

            public int getBrowse_num() {
                return browse_num;
            }

            public void setBrowse_num(int browse_num) {
                this.browse_num = browse_num;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCsDiscountprice() {
                return csDiscountprice;
            }

            public void setCsDiscountprice(String csDiscountprice) {
                this.csDiscountprice = csDiscountprice;
            }

            public String getCsImg() {
                return csImg;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public String getCsName() {
                return csName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public String getCsOriginalprice() {
                return csOriginalprice;
            }

            public void setCsOriginalprice(String csOriginalprice) {
                this.csOriginalprice = csOriginalprice;
            }

            public int getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }

            public String getTchNames() {
                return tchNames;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }
        }

        /**
         * Entry type for hotAndPhCsList; it matches SxCsListBean in fields and order, yet is a
         * separate class.
         */
        public static class HotAndPhCsListBean {

            private int browse_num;
            private int courseId;
            private String csDiscountprice;
            private String csImg;
            private String csName;
            private String csOriginalprice;
            private int isFirst;
            private String tchNames;

            public int getBrowse_num() {
                return browse_num;
            }

            public void setBrowse_num(int browse_num) {
                this.browse_num = browse_num;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCsDiscountprice() {
                return csDiscountprice;
            }

            public void setCsDiscountprice(String csDiscountprice) {
                this.csDiscountprice = csDiscountprice;
            }

            public String getCsImg() {
                return csImg;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public String getCsName() {
                return csName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public String getCsOriginalprice() {
                return csOriginalprice;
            }

            public void setCsOriginalprice(String csOriginalprice) {
                this.csOriginalprice = csOriginalprice;
            }

            public int getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }

            public String getTchNames() {
                return tchNames;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }
        }

        /**
         * One entry of sxNoticeList and the largest entry type, with nineteen fields. Of these, it
         * shares only id by name with the other entry types, which the three Adv types also have.
         */
        public static class SxNoticeListBean {

            private int browse;
            private String creater;
            private String img;
            private int categoryId;
            private String title;
            private int orgId;
            /**
             * updateTime is a long but createTime is a String, so the two cannot be compared
             * directly; createTime needs parsing first.
             */
            private long updateTime;
            /**
             * isPub, isDisplay and isTop are ints, not booleans, so the type does not limit them
             * to two states; tests against them depend on the integers the data carries.
             */
            private int isPub;
            /**
             * tjOrder is a plain int. Nothing here sorts sxNoticeList by it, so any ordering is
             * left to the code that fills or reads the list.
             */
            private int tjOrder;
            private int orgType;
            private int collectNum;
            private int noticeStatus;
            private int isDisplay;
            private int isTop;
            private String content;
            private String createTime;
            private int commentNum;
            private int id;
            private String noticeTag;

            public int getBrowse() {
                return browse;
            }

            public void setBrowse(int browse) {
                this.browse = browse;
            }

            public String getCreater() {
                return creater;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getOrgId() {
                return orgId;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public int getIsPub() {
                return isPub;
            }

            public void setIsPub(int isPub) {
                this.isPub = isPub;
            }

            public int getTjOrder() {
                return tjOrder;
            }

            public void setTjOrder(int tjOrder) {
                this.tjOrder = tjOrder;
            }

            public int getOrgType() {
                return orgType;
            }

            public void setOrgType(int orgType) {
                this.orgType = orgType;
            }

            public int getCollectNum() {
                return collectNum;
            }

            public void setCollectNum(int collectNum) {
                this.collectNum = collectNum;
            }

            public int getNoticeStatus() {
                return noticeStatus;
            }

            public void setNoticeStatus(int noticeStatus) {
                this.noticeStatus = noticeStatus;
            }

            public int getIsDisplay() {
                return isDisplay;
            }

            public void setIsDisplay(int isDisplay) {
                this.isDisplay = isDisplay;
            }

            public int getIsTop() {
                return isTop;
            }

            public void setIsTop(int isTop) {
                this.isTop = isTop;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNoticeTag() {
                return noticeTag;
            }

            /**
             * Like every setter in these classes, it stores the value as given, including null,
             * without trimming or validation.
             */
            public void setNoticeTag(String noticeTag) {
                this.noticeTag = noticeTag;
            }
        }
    }
}
