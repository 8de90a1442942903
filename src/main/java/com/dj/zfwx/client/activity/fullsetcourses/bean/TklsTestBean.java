package com.dj.zfwx.client.activity.fullsetcourses.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes nothing of its own: every getter returns exactly the reference or value last stored,
 * and every setter replaces it without copying or checking. The nested static classes are
 * unrelated types, each with its own ResultBean and DataBean, so a row of one envelope type cannot
 * be put into a list typed for another even where the fields match.
 */
public class TklsTestBean {

    /**
     * The simple name resolves to the TklsTestBean.ResultBean member declared near the end of this
     * class, not to any of the same-named classes nested inside the envelopes; it starts null and
     * only setResult fills it.
     */
    private ResultBean result;
    /**
     * Plain text kept beside result; nothing in this class reads or compares it, and it stays null
     * until setCode is called.
     */
    private String code;

    //首页banner数据
    private List<String> bannerImgBeans = new ArrayList<>();
    /**
     * Kept apart from bannerImgBeans: both start as empty lists, and no code here keeps their
     * sizes or contents in step, so a caller that pairs an image string with a BannerBean by index
     * has to fill both lists itself.
     */
    private List<BannerBean> bannerBeans = new ArrayList<>();
    //是否第一次加载在线课程
    private boolean loadedOnlineCourse = false;
    //是否第一次加载在线文章
    private boolean loadedOnlineArticle = false;
    //是否第一次加载在线线下班
    private boolean loadedOnlineClass = false;
    //是否第一次加载在线模型
    private boolean loadedOnlineModel = false;
    //是否加载了轮播图
    private boolean loadedBanner = false;
    //今日更新课程
    private List<TodayUpdateCourseBean.ResultBean.DataBean> tuCourseList = new ArrayList<>();
    //今日更新文章
    private List<TodayUpdateArticleBean.ResultBean.DataBean> tuArticleList = new ArrayList<>();
    //今日更新线下班
    private List<TodayUpdateClassBean.ResultBean.DataBean> tuClassList = new ArrayList<>();
    //今日更新模型
    private List<TodayUpdateModelBean.ResultBean.DataBean> tuModelList = new ArrayList<>();
    //在线课程
    private OnlineCourseBean onlineCourseBean;
    //在线文章
    private OnlineArticleBean onlineArticleBean;
    //在线线下班
    private OnlineClassBean onlineClassBean;
    //在线模型
    private OnlineModelBean onlineModelBean;
    //在线直播
    private OnlineLiveBean onlineLiveBean;
    /**
     * Holds OnlineLiveBean's own DataBean rows, separate from any onlineLiveBean envelope; it
     * starts empty, and after a setter swaps in another list or null, getOnlineLiveBeanlist
     * returns that reference as is.
     */
    private List<OnlineLiveBean.ResultBean.DataBean> onlineLiveBeanList = new ArrayList<>();
    //tkls中的红点数据
    private RedDataBean redDataBean;
    /**
     * A second RedDataBean slot that is read and written on its own; setting either this or
     * redDataBean never touches the other.
     */
    private RedDataBean tjredDataBean;
    /**
     * Stays null until setCategoryBean runs; its nested ResultBean and CategorysBean are inner
     * classes, which matters when building them by hand.
     */
    private CategoryBean categoryBean;
    /**
     * These totals are boxed Integer fields, so each stays null until set, and unboxing one into
     * an int while it is still null throws NullPointerException.
     */
    private Integer articleTotalCount;//今日更新文章总数量
    /**
     * Not derived from tuClassList: a caller stores it separately, so the bean can hold a total of
     * 12 while the list holds 3 rows, and both values come back exactly as stored.
     */
    private Integer classTotalCount;//今日更新线下班总数量
    /**
     * Same boxed pattern as the other totals and set only through setModelTotalCount; nothing here
     * derives it from tuModelList.size(), so the two can differ.
     */
    private Integer modelTotalCount;
    /**
     * Kept apart from onlineLiveBeanList, whose size is never consulted; null here means no count
     * was ever stored.
     */
    private Integer lectureTotalCount;//在线直播数


    /**
     * Returns the exact object last passed to setTjredDataBean, or null if none was, with no
     * fallback to redDataBean.
     */
    public RedDataBean getTjredDataBean() {
        return tjredDataBean;
    }

    /**
     * Accepts null, which clears the slot; the object is stored by reference, so later changes
     * made to it through other references show through this bean.
     */
    public void setTjredDataBean(RedDataBean tjredDataBean) {
        this.tjredDataBean = tjredDataBean;
    }

    /**
     * Returns the boxed count or null; comparing two such Integer results with == compares
     * references, so equals, or intValue after a null check, is the reliable way to test a value.
     */
    public Integer getLectureTotalCount() {
        return lectureTotalCount;
    }

    /**
     * Overwrites the count with no link to any list; passing null puts the field back in its unset
     * state.
     */
    public void setLectureTotalCount(Integer lectureTotalCount) {
        this.lectureTotalCount = lectureTotalCount;
    }
    /**
     * Returns null until setModelTotalCount has stored a value, independent of how many rows
     * tuModelList holds.
     */
    public Integer getModelTotalCount() {
        return modelTotalCount;
    }

    public void setModelTotalCount(Integer modelTotalCount) {
        this.modelTotalCount = modelTotalCount;
    }

    /**
     * Returns whatever total the caller stored, which can be larger than tuClassList.size() when
     * more rows exist than were loaded into the list.
     */
    public Integer getClassTotalCount() {
        return classTotalCount;
    }

    public void setClassTotalCount(Integer classTotalCount) {
        this.classTotalCount = classTotalCount;
    }

    /**
     * Returns null when no total was stored, so a null and a stored Integer 0 are distinct states
     * that display code should check before unboxing.
     */
    public Integer getArticleTotalCount() {
        return articleTotalCount;
    }

    public void setArticleTotalCount(Integer articleTotalCount) {
        this.articleTotalCount = articleTotalCount;
    }
    /**
     * Hands out the list itself, not a copy, so adding to or clearing the returned list changes
     * what this bean holds; until a setter runs it is the empty list made when the bean was
     * constructed.
     */
    public List<OnlineLiveBean.ResultBean.DataBean> getOnlineLiveBeanlist(){
        return onlineLiveBeanList;
    }
    /**
     * Replaces the list reference; after null is passed, later reads return null instead of the
     * initial empty list, so callers that iterate the result must then check for null.
     */
    public void setOnlineLiveBeanList(List<OnlineLiveBean.ResultBean.DataBean> onlineLiveBeanList){
        this.onlineLiveBeanList = onlineLiveBeanList;
    }

    /**
     * Returns null until a CategoryBean is stored; reaching its categories then needs getResult,
     * which may itself be null.
     */
    public CategoryBean getCategoryBean() {
        return categoryBean;
    }

    /**
     * Stores the envelope by reference, so selection changes made later on its CategorysBean rows
     * are visible to every holder of this bean.
     */
    public void setCategoryBean(CategoryBean categoryBean) {
        this.categoryBean = categoryBean;
    }

    /**
     * Reports the flag last set by setLoadedBanner; it starts false and is not changed by
     * setBannerBeans or setBannerImgBeans, so filling the lists and marking them loaded are
     * separate calls.
     */
    public boolean isLoadedBanner() {
        return loadedBanner;
    }

    /**
     * Only overwrites the flag; calling it with true twice has the same effect as once, and
     * nothing here resets it back to false on its own.
     */
    public void setLoadedBanner(boolean loadedBanner) {
        this.loadedBanner = loadedBanner;
    }

    /**
     * Returns the envelope kept in the first RedDataBean slot, or null; its ResultBean is reached
     * through getResult and may also be null.
     */
    public RedDataBean getRedDataBean() {
        return redDataBean;
    }

    /**
     * Stores the envelope without touching tjredDataBean, so the two slots may hold the same
     * object or two different ones.
     */
    public void setRedDataBean(RedDataBean redDataBean) {
        this.redDataBean = redDataBean;
    }

    /**
     * Returns the stored class envelope; its rows come from getResult().getData(), which can be
     * null at either step.
     */
    public OnlineClassBean getOnlineClassBean() {
        return onlineClassBean;
    }

    public void setOnlineClassBean(OnlineClassBean onlineClassBean) {
        this.onlineClassBean = onlineClassBean;
    }

    /**
     * Returns the stored article envelope, whose code, message, version and result are all
     * read-only through OnlineArticleBean's own methods.
     */
    public OnlineArticleBean getOnlineArticleBean() {
        return onlineArticleBean;
    }

    public void setOnlineArticleBean(OnlineArticleBean onlineArticleBean) {
        this.onlineArticleBean = onlineArticleBean;
    }

    /**
     * Returns the stored course envelope or null; the rows, total and code are all reached through
     * this one object.
     */
    public OnlineCourseBean getOnlineCourseBean() {
        return onlineCourseBean;
    }

    /**
     * Returns the stored model envelope, or null before setOnlineModelBean runs.
     */
    public OnlineModelBean getOnlineModelBean() {
        return onlineModelBean;
    }

    public void setOnlineModelBean(OnlineModelBean onlineModelBean) {
        this.onlineModelBean = onlineModelBean;
    }

    /**
     * Stores the whole envelope, so replacing it here swaps its code, result and row list
     * together; isLoadedOnlineCourse is not changed by this call.
     */
    public void setOnlineCourseBean(OnlineCourseBean onlineCourseBean) {
        this.onlineCourseBean = onlineCourseBean;
    }

    /**
     * Each loaded flag is an independent boolean; none is set by storing the matching online
     * envelope, so a caller that stores data and wants the flag set must call both setters.
     */
    public boolean isLoadedOnlineArticle() {
        return loadedOnlineArticle;
    }

    public void setLoadedOnlineArticle(boolean loadedOnlineArticle) {
        this.loadedOnlineArticle = loadedOnlineArticle;
    }

    /**
     * Starts false and only setLoadedOnlineCourse changes it.
     */
    public boolean isLoadedOnlineCourse() {
        return loadedOnlineCourse;
    }

    public void setLoadedOnlineCourse(boolean loadedOnlineCourse) {
        this.loadedOnlineCourse = loadedOnlineCourse;
    }

    /**
     * Starts false and is not tied to onlineModelBean or tuModelList.
     */
    public boolean isLoadedOnlineModel() {
        return loadedOnlineModel;
    }

    public void setLoadedOnlineModel(boolean loadedOnlineModel) {
        this.loadedOnlineModel = loadedOnlineModel;
    }
    /**
     * Starts false; setLoadedOnlineClass is the only method here that changes it.
     */
    public boolean isLoadedOnlineClass() {
        return loadedOnlineClass;
    }

    /**
     * Writes the flag read by isLoadedOnlineClass and nothing else.
     */
    public void setLoadedOnlineClass(boolean loadedOnlineclass) {
        this.loadedOnlineClass = loadedOnlineclass;
    }
    /**
     * Returns the live list of TodayUpdateArticleBean rows; the total is kept separately in
     * articleTotalCount, so this list's size need not match it.
     */
    public List<TodayUpdateArticleBean.ResultBean.DataBean> getTuArticleList() {
        return tuArticleList;
    }

    /**
     * Replaces the list reference; the old list is no longer held, and later edits to the passed
     * list are visible here because it is not copied.
     */
    public void setTuArticleList(List<TodayUpdateArticleBean.ResultBean.DataBean> tuArticleList) {
        this.tuArticleList = tuArticleList;
    }
    /**
     * Returns the live class row list, initially empty; rows added through the returned reference
     * become part of this bean.
     */
    public List<TodayUpdateClassBean.ResultBean.DataBean> getTuClassList() {
        return tuClassList;
    }

    public void setTuClassList(List<TodayUpdateClassBean.ResultBean.DataBean> tuClassList) {
        this.tuClassList = tuClassList;
    }
    /**
     * Returns the live model row list, which starts empty rather than null.
     */
    public List<TodayUpdateModelBean.ResultBean.DataBean> getTuModelList() {
        return tuModelList;
    }

    /**
     * Stores the given list as is, null included, so a later getTuModelList may return null.
     */
    public void setTuModelList(List<TodayUpdateModelBean.ResultBean.DataBean> tuModelList) {
        this.tuModelList = tuModelList;
    }


    /**
     * Returns the course row list; each row's toString prints csName and packName, which helps
     * when logging this list.
     */
    public List<TodayUpdateCourseBean.ResultBean.DataBean> getTuCourseList() {
        return tuCourseList;
    }

    /**
     * Replaces the course row list by reference without copying; the previous list is dropped.
     */
    public void setTuCourseList(List<TodayUpdateCourseBean.ResultBean.DataBean> tuCourseList) {
        this.tuCourseList = tuCourseList;
    }

    /**
     * Returns a list of strings rather than beans; its starting value is the empty list from the
     * field initializer.
     */
    public List<String> getBannerImgBeans() {
        return bannerImgBeans;
    }

    /**
     * Returns the BannerBean list, separate from the string list returned by getBannerImgBeans.
     */
    public List<BannerBean> getBannerBeans() {
        return bannerBeans;
    }

    /**
     * Replaces only the BannerBean list; bannerImgBeans and loadedBanner keep their values.
     */
    public void setBannerBeans(List<BannerBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    /**
     * Replaces only the string list; the BannerBean list is left as it was.
     */
    public void setBannerImgBeans(List<String> bannerImgBeans) {
        this.bannerImgBeans = bannerImgBeans;
    }


    /**
     * Returns the container of menus, advertising and weekly lists, or null before setResult runs.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Stores the container by reference; its fields have no setters, so its content is fixed
     * through its own methods once stored.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Returns the stored code text unchanged, or null; no comparison against any value is done
     * here.
     */
    public String getCode() {
        return code;
    }

    /**
     * Overwrites the code text; result is not cleared or changed by this call.
     */
    public void setCode(String code) {
        this.code = code;
    }



    /**
     * Envelope holding a code string and a ResultBean; neither has a setter, so the class offers
     * no method to assign them and both read null unless they are filled some other way.
     */
    public static class TodayUpdateCourseBean {
        private String code;

        public String getCode() {
            return code;
        }

        public ResultBean getResult() {
            return result;
        }

        /**
         * Declared after getResult; the position of a field within a class does not affect access,
         * so the getter above reads this field.
         */
        private ResultBean result;

        /**
         * Pairs a row list with a totalCount; the list has no initializer, so getData returns null
         * until it is assigned, unlike the outer bean's lists, which start empty.
         */
        public static class ResultBean {
            private List<DataBean> data;
            /**
             * A boxed total kept apart from data, so it can be larger than data.size() or null
             * while data holds rows.
             */
            private Integer totalCount;

            /**
             * Returns the list reference itself, or null; callers should test for null before
             * iterating.
             */
            public List<DataBean> getData() {
                return data;
            }

            /**
             * Returns the boxed total or null; unboxing a null result throws NullPointerException.
             */
            public Integer getTotalCount() {
                return totalCount;
            }

            /**
             * The only setter on this ResultBean, so totalCount can be overwritten after the fact
             * while data keeps its reference.
             */
            public void setTotalCount(Integer totalCount) {
                this.totalCount = totalCount;
            }

            /**
             * Joins both fields into one line; with two rows whose csName is A and B and a total
             * of 5 it yields ResultBeanX{data=[DataBean{csName='A', packName='null'},
             * DataBean{csName='B', packName='null'}], totalCount=5}, and a null list prints as
             * data=null.
             */
            @Override
            public String toString() {
                return "ResultBeanX{" +
                        "data=" + data +
                        ", totalCount=" + totalCount +
                        '}';
            }

            /**
             * Row type for this envelope; its only constructor takes csName, so Java supplies no
             * no-argument constructor and every other field starts at its default (null, 0 or
             * false) or at the initializer shown.
             */
            public static class DataBean {
                private String csName;
                private String packId;
                private String packName;
                private String transcribeTimeStr;
                private String packAppImg;
                private String packLevel;
                private String packPrice;
                private String isBuy;
                private String tchNums;
                private String ckNums;
                private String courseNums;
                private String completeStatus;
                /**
                 * Two int constants for unionType values; unionType starts at TYPE_DANKE, which is
                 * 0. Each course and live DataBean redeclares the pair, so from outside they must
                 * be qualified by the enclosing DataBean type.
                 */
                public static final int TYPE_DANKE = 0, TYPE_TAOKE = 2;
                /**
                 * Boxed Integer starting at 0 through TYPE_DANKE; setUnionType may store null,
                 * after which comparing it with an int unboxes and throws NullPointerException.
                 */
                private Integer unionType = TYPE_DANKE;
                private String commentNum;
                private String commentNumStr;
                private String likeNum;
                private String likeNumStr;
                /**
                 * Starts false and changes only through setHasLoadBigDkRv; it has no link to any
                 * other field.
                 */
                private boolean hasLoadBigDkRv = false;
                /**
                 * Starts false; isExpand and setExpand are its only access, and toggling it
                 * changes no other field.
                 */
                private boolean expand = false;
                /**
                 * Typed with this DataBean's own nested CategoryPathAndIdListBean, which is a
                 * different class from the equally named ones in OnlineCourseBean and
                 * OnlineLiveBean.
                 */
                private List<CategoryPathAndIdListBean> categoryPathAndIdList;
                /**
                 * Read through getSingleCoursesBeanList, whose name differs from the field; this
                 * class has no setter for it and no initializer, so it reads null unless filled
                 * some other way.
                 */
                private List<SingleCoursesBean> singleCourses;
                private String bignumber;
                /**
                 * horrvPos and the next field are ints that start at 0 and are only stored and
                 * returned, never range-checked, so negative values pass through unchanged.
                 */
                private int horrvPos = 0;
                private int horrvOffset = 0;
                private String categoryPath;
                private String courseId;
                private String studyNum;
                private String tchNames;

                /**
                 * Sets csName only; all other fields keep their defaults, so a row built here
                 * prints as DataBean{csName='X', packName='null'} for a name of X.
                 */
                public DataBean(String csName) {
                    this.csName = csName;
                }

                public String getCsName() {
                    return csName;
                }

                /**
                 * Declared after the constructor; field placement does not change initialization,
                 * and these fields are already null when the constructor body runs.
                 */
                private String csPrice;
                private String domain;
                private String csHour;
                private String studyNumStr;
                private String csKs;
                private String csImg;

                public String getCsPrice() {
                    return csPrice;
                }
                public String getCsHour() {
                    return csHour;
                }

                public String getStudyNumStr() {
                    return studyNumStr;
                }

                public String getCsKs() {
                    return csKs;
                }
                public String getCsImg() {
                    return csImg;
                }
                public String getDomain() {
                    return domain;
                }

                public void setDomain(String domain) {
                    this.domain = domain;
                }

                public void setCsName(String csName) {
                    this.csName = csName;
                }

                public void setCsPrice(String csPrice) {
                    this.csPrice = csPrice;
                }

                public void setCsImg(String csImg) {
                    this.csImg = csImg;
                }


                /**
                 * Returns the stored offset, 0 until setHorrvOffset runs.
                 */
                public int getHorrvOffset() {
                    return horrvOffset;
                }

                /**
                 * Stores any int, including negatives, with no check against horrvPos.
                 */
                public void setHorrvOffset(int horrvOffset) {
                    this.horrvOffset = horrvOffset;
                }

                public int getHorrvPos() {
                    return horrvPos;
                }

                public void setHorrvPos(int horrvPos) {
                    this.horrvPos = horrvPos;
                }

                /**
                 * Held as a String, so no numeric parsing or size limit applies here; getBignumber
                 * returns the text exactly as stored.
                 */
                public String getBignumber() {
                    return bignumber;
                }

                public void setBignumber(String bignumber) {
                    this.bignumber = bignumber;
                }

                /**
                 * packId has a getter but no setter in this class, so through these methods it can
                 * only be read.
                 */
                public String getPackId() {
                    return packId;
                }

                public String getPackName() {
                    return packName;
                }

                public void setPackName(String packName) {
                    this.packName = packName;
                }

                public String getTranscribeTimeStr() {
                    return transcribeTimeStr;
                }

                public void setTranscribeTimeStr(String transcribeTimeStr) {
                    this.transcribeTimeStr = transcribeTimeStr;
                }

                public String getPackAppImg() {
                    return packAppImg;
                }

                public String getPackLevel() {
                    return packLevel;
                }

                public String getPackPrice() {
                    return packPrice;
                }

                /**
                 * Returns the stored String, not a boolean; this class never interprets it, so
                 * callers decide how to read its values.
                 */
                public String getIsBuy() {
                    return isBuy;
                }

                /**
                 * Overwrites the text with no validation; null is stored as given.
                 */
                public void setIsBuy(String isBuy) {
                    this.isBuy = isBuy;
                }

                public String getTchNums() {
                    return tchNums;
                }

                public String getTchNames() {
                    return tchNames;
                }

                public String getCkNums() {
                    return ckNums;
                }

                public String getCourseNums() {
                    return courseNums;
                }

                public String getCompleteStatus() {
                    return completeStatus;
                }

                public String getCommentNumStr() {
                    return commentNumStr;
                }

                public String getLikeNumStr() {
                    return likeNumStr;
                }

                public String getCategoryPath() {
                    return categoryPath;
                }

                public String getCourseId() {
                    return courseId;
                }

                /**
                 * Returns the boxed type, 0 by default through TYPE_DANKE, or null if null was
                 * set.
                 */
                public Integer getUnionType() {
                    return unionType;
                }

                /**
                 * Accepts any Integer, including values other than the two declared constants.
                 */
                public void setUnionType(Integer unionType) {
                    this.unionType = unionType;
                }

                /**
                 * Reports the flag that setExpand last wrote, false initially.
                 */
                public boolean isExpand() {
                    return expand;
                }

                public void setExpand(boolean expand) {
                    this.expand = expand;
                }

                /**
                 * Reports the flag set by setHasLoadBigDkRv, false initially.
                 */
                public boolean isHasLoadBigDkRv() {
                    return hasLoadBigDkRv;
                }

                public void setHasLoadBigDkRv(boolean hasLoadBigDkRv) {
                    this.hasLoadBigDkRv = hasLoadBigDkRv;
                }

                /**
                 * Returns the category list by reference or null; the list has no initializer.
                 */
                public List<CategoryPathAndIdListBean> getCategoryPathAndIdList() {
                    return categoryPathAndIdList;
                }

                public void setCategoryPathAndIdList(List<CategoryPathAndIdListBean> categoryPathAndIdList) {
                    this.categoryPathAndIdList = categoryPathAndIdList;
                }

                /**
                 * Returns the singleCourses reference itself; a null return means no list was ever
                 * assigned.
                 */
                public List<SingleCoursesBean> getSingleCoursesBeanList() {
                    return singleCourses;
                }

                /**
                 * Four-field entry whose constructor sets only name; id, pid and type are ints
                 * that start at 0 until their setters run, so an id of 0 cannot be told apart from
                 * an unset one.
                 */
                public static class CategoryPathAndIdListBean {
                    private int id;
                    private int pid;
                    private String name;
                    private int type;

                    /**
                     * With this constructor declared, Java adds no no-argument constructor, so
                     * every instance starts from a name.
                     */
                    public CategoryPathAndIdListBean(String name) {
                        this.name = name;
                    }

                    /**
                     * Returns the int id, 0 until setId runs.
                     */
                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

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

                    /**
                     * Returns the int type, 0 by default; no set of allowed values is enforced.
                     */
                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }

                /**
                 * Prints only csName and packName, each in quotes; a row built with new
                 * DataBean("X") and no packName prints DataBean{csName='X', packName='null'}.
                 */
                @Override
                public String toString() {
                    return "DataBean{" +
                            "csName='" + csName + '\'' +
                            ", packName='" + packName + '\'' +
                            '}';
                }

                /**
                 * Lower-case nested class with two getter-only strings, referenced by
                 * SingleCoursesBean.categoryPathObj; with no setters or constructor, its fields
                 * cannot be set through its own methods.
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
                 * Flat record of string fields plus one list, one nested object and a double; most
                 * values, including prices and counts, are kept as text, so sorting or arithmetic
                 * needs parsing by the caller.
                 */
                public static class SingleCoursesBean {
                    private String courseId;
                    private String tchInitials;
                    private String csKs;
                    private String categorys;
                    private String csAddtime;
                    private String csType;
                    private String dynamic2;
                    private String classLevel;
                    /**
                     * Unlike the enclosing DataBean's Integer unionType, this one is a String, so
                     * TYPE_DANKE cannot be assigned to it without conversion.
                     */
                    private String unionType;
                    private String dynamic3;
                    private String csPrice;
                    private String csHour;
                    private String teachers;
                    private String tjOrder;
                    private String packImg;
                    private String csIsdisplay;
                    private String csName;
                    private String csInfo;
                    private String csImg;
                    private String domain;
                    private String domains;
                    private String csOrder;
                    private String weekNum;
                    private String isTjOrder;
                    /**
                     * transcribeTime and transcribeTimeStr are independent strings; setting one
                     * leaves the other untouched.
                     */
                    private String transcribeTime;
                    private String transcribeTimeStr;
                    private String recommended_time;
                    private String categoryPathAndId;
                    private String dynamic1;
                    private String studyNum;
                    private String studyNumStr;
                    private String categoryOrder;
                    private String categoryPath;
                    private String monthNum;
                    private String tchNames;
                    private String packName;
                    private String packType;
                    private String teacherIds;
                    private String isDiscount;
                    private String likeNum;
                    private String likeNumStr;
                    private String isBuy;
                    private String packPrice;
                    private String packageId;
                    private String commentNum;
                    private String commentNumStr;
                    private String csDiscountprice;
                    private String packStatus;
                    private String packId;
                    private String preferentialBegtime;
                    private String preferentialEndtime;
                    /**
                     * Typed with the enclosing DataBean's CategoryPathAndIdListBean, so the same
                     * entry class serves both the row and its single courses.
                     */
                    private List<CategoryPathAndIdListBean> categoryPathAndIdList;
                    /**
                     * Has a getter but no setter, so it can only be read through this class's
                     * methods.
                     */
                    private categoryPathObjBean categoryPathObj;

                    public List<CategoryPathAndIdListBean> getCategoryPathAndIdList() {
                        return categoryPathAndIdList;
                    }

                    public void setCategoryPathAndIdList(List<CategoryPathAndIdListBean> categoryPathAndIdList) {
                        this.categoryPathAndIdList = categoryPathAndIdList;
                    }

                    public categoryPathObjBean getCategoryPathObj() {
                        return categoryPathObj;
                    }
                    /**
                     * A primitive double declared among the methods; it starts at 0.0 and only
                     * setDocumentScore changes it.
                     */
                    private double documentScore;

                    public double getDocumentScore() {
                        return documentScore;
                    }

                    /**
                     * Returns csName as stored; this is a separate field from the enclosing
                     * DataBean's csName, and they are not kept in step.
                     */
                    public String getCsName() {
                        return csName;
                    }

                    public String getCsInfo() {
                        return csInfo;
                    }

                    public String getCsImg() {
                        return csImg;
                    }

                    public String getDomain() {
                        return domain;
                    }

                    public String getDomains() {
                        return domains;
                    }

                    public String getCsOrder() {
                        return csOrder;
                    }

                    public String getWeekNum() {
                        return weekNum;
                    }

                    public String getIsTjOrder() {
                        return isTjOrder;
                    }

                    public String getTranscribeTime() {
                        return transcribeTime;
                    }

                    public String getTranscribeTimeStr() {
                        return transcribeTimeStr;
                    }

                    /**
                     * The only accessor pair here with an underscore in its name, following the
                     * field name recommended_time as it stands.
                     */
                    public String getRecommended_time() {
                        return recommended_time;
                    }

                    public String getCategoryPathAndId() {
                        return categoryPathAndId;
                    }

                    public String getDynamic1() {
                        return dynamic1;
                    }

                    public String getStudyNum() {
                        return studyNum;
                    }

                    public String getStudyNumStr() {
                        return studyNumStr;
                    }

                    public String getCategoryOrder() {
                        return categoryOrder;
                    }

                    public String getCategoryPath() {
                        return categoryPath;
                    }

                    public String getMonthNum() {
                        return monthNum;
                    }

                    public String getTchNames() {
                        return tchNames;
                    }

                    public String getPackName() {
                        return packName;
                    }

                    public String getPackType() {
                        return packType;
                    }

                    public String getTeacherIds() {
                        return teacherIds;
                    }

                    public String getIsDiscount() {
                        return isDiscount;
                    }

                    public String getLikeNum() {
                        return likeNum;
                    }

                    public String getLikeNumStr() {
                        return likeNumStr;
                    }

                    public String getIsBuy() {
                        return isBuy;
                    }

                    public String getPackPrice() {
                        return packPrice;
                    }

                    public String getPackageId() {
                        return packageId;
                    }

                    public String getCommentNum() {
                        return commentNum;
                    }

                    public String getCommentNumStr() {
                        return commentNumStr;
                    }

                    public String getCsDiscountprice() {
                        return csDiscountprice;
                    }

                    public String getPackStatus() {
                        return packStatus;
                    }

                    public String getPackId() {
                        return packId;
                    }

                    public String getPreferentialBegtime() {
                        return preferentialBegtime;
                    }

                    public String getPreferentialEndtime() {
                        return preferentialEndtime;
                    }

                    public String getCsIsdisplay() {
                        return csIsdisplay;
                    }

                    public String getCsKs() {
                        return csKs;
                    }

                    public String getCsHour() {
                        return csHour;
                    }

                    public String getCategorys() {
                        return categorys;
                    }

                    public String getCsAddtime() {
                        return csAddtime;
                    }

                    public String getCsType() {
                        return csType;
                    }

                    public String getDynamic2() {
                        return dynamic2;
                    }

                    public String getClassLevel() {
                        return classLevel;
                    }

                    /**
                     * Returns the String form of unionType, which has no link to the Integer
                     * unionType of the enclosing DataBean.
                     */
                    public String getUnionType() {
                        return unionType;
                    }

                    public String getDynamic3() {
                        return dynamic3;
                    }

                    public String getCsPrice() {
                        return csPrice;
                    }

                    public String getTeachers() {
                        return teachers;
                    }

                    public String getTjOrder() {
                        return tjOrder;
                    }

                    public String getPackImg() {
                        return packImg;
                    }

                    public String getCourseId() {
                        return courseId;
                    }

                    public String getTchInitials() {
                        return tchInitials;
                    }

                    /**
                     * Each string field of this class has a setter below; each replaces the value
                     * without trimming or validation, and null is stored as given.
                     */
                    public void setCsInfo(String csInfo) {
                        this.csInfo = csInfo;
                    }

                    public void setCsImg(String csImg) {
                        this.csImg = csImg;
                    }

                    public void setTchInitials(String tchInitials) {
                        this.tchInitials = tchInitials;
                    }

                    public void setDomain(String domain) {
                        this.domain = domain;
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
                     * Accepts any double, including NaN or negatives, with no range check.
                     */
                    public void setDocumentScore(double documentScore) {
                        this.documentScore = documentScore;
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
                     * Takes a String, so passing DataBean.TYPE_TAOKE requires String.valueOf,
                     * giving "2".
                     */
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

    /**
     * Same envelope shape as TodayUpdateCourseBean, but its DataBean has the implicit no-argument
     * constructor and no csName-only constructor, so rows can be created empty and filled by
     * setters.
     */
    public static class OnlineCourseBean {
        private String code;
        /**
         * Reads null unless filled some other way, since no setter exists for it here.
         */
        private ResultBean result;

        public String getCode() {
            return code;
        }

        public ResultBean getResult() {
            return result;
        }

        /**
         * Unlike the today-update version, this ResultBean has no setTotalCount, so totalCount has
         * no setter at all.
         */
        public static class ResultBean {
            private List<DataBean> data;
            private Integer totalCount;

            public List<DataBean> getData() {
                return data;
            }

            /**
             * Returns the boxed total, which may be null and is not derived from data.size().
             */
            public Integer getTotalCount() {
                return totalCount;
            }

            /**
             * Uses the same ResultBeanX label as the other envelopes, so a log line does not
             * reveal which response type produced it; each row prints through this DataBean's
             * packName-only toString.
             */
            @Override
            public String toString() {
                return "ResultBeanX{" +
                        "data=" + data +
                        ", totalCount=" + totalCount +
                        '}';
            }

            /**
             * Holds the same fields as the today-update course row except tchNames; with no
             * declared constructor, Java supplies a public no-argument one.
             */
            public static class DataBean {
                private String packId;
                private String packName;
                private String transcribeTimeStr;
                private String packAppImg;
                private String packLevel;
                private String packPrice;
                private String isBuy;
                private String tchNums;
                private String ckNums;
                private String courseNums;
                private String completeStatus;
                /**
                 * A separate copy of the two constants;
                 * OnlineCourseBean.ResultBean.DataBean.TYPE_TAOKE and the today-update one are
                 * distinct fields holding the same value, 2.
                 */
                public static final int TYPE_DANKE = 0, TYPE_TAOKE = 2;
                /**
                 * Starts at 0 through TYPE_DANKE, the same default as the other course rows.
                 */
                private Integer unionType = TYPE_DANKE;
                private String commentNum;
                private String commentNumStr;
                private String likeNum;
                private String likeNumStr;
                private boolean hasLoadBigDkRv = false;
                private boolean expand = false;
                private List<CategoryPathAndIdListBean> categoryPathAndIdList;
                /**
                 * No initializer and no setter in this class, so getSingleCoursesBeanList returns
                 * null unless the field is filled some other way.
                 */
                private List<SingleCoursesBean> singleCourses;
                private String bignumber;
                private int horrvPos = 0;
                private int horrvOffset = 0;
                /**
                 * Here csName is a plain field set through setCsName rather than through a
                 * constructor.
                 */
                private String csName;
                private String csPrice;
                private String domain;
                private String csHour;
                private String studyNum;
                private String studyNumStr;
                private String csKs;
                private String csImg;
                private String categoryPath;
                private String courseId;

                public String getCsName() {
                    return csName;
                }

                public String getCsPrice() {
                    return csPrice;
                }
                public String getCsHour() {
                    return csHour;
                }

                public String getStudyNumStr() {
                    return studyNumStr;
                }

                public String getCsKs() {
                    return csKs;
                }
                public String getCsImg() {
                    return csImg;
                }
                public String getDomain() {
                    return domain;
                }

                public void setDomain(String domain) {
                    this.domain = domain;
                }

                public void setCsName(String csName) {
                    this.csName = csName;
                }

                public void setCsPrice(String csPrice) {
                    this.csPrice = csPrice;
                }

                public void setCsImg(String csImg) {
                    this.csImg = csImg;
                }


                /**
                 * Returns the stored offset, 0 until setHorrvOffset runs.
                 */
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

                public String getBignumber() {
                    return bignumber;
                }

                public void setBignumber(String bignumber) {
                    this.bignumber = bignumber;
                }

                /**
                 * packId is getter-only here, so within this class it can be read but not
                 * replaced.
                 */
                public String getPackId() {
                    return packId;
                }

                public String getPackName() {
                    return packName;
                }

                public void setPackName(String packName) {
                    this.packName = packName;
                }

                public String getTranscribeTimeStr() {
                    return transcribeTimeStr;
                }

                public void setTranscribeTimeStr(String transcribeTimeStr) {
                    this.transcribeTimeStr = transcribeTimeStr;
                }

                public String getPackAppImg() {
                    return packAppImg;
                }

                public String getPackLevel() {
                    return packLevel;
                }

                public String getPackPrice() {
                    return packPrice;
                }

                public String getIsBuy() {
                    return isBuy;
                }

                public void setIsBuy(String isBuy) {
                    this.isBuy = isBuy;
                }

                public String getTchNums() {
                    return tchNums;
                }

                public String getCkNums() {
                    return ckNums;
                }

                public String getCourseNums() {
                    return courseNums;
                }

                public String getCompleteStatus() {
                    return completeStatus;
                }

                public String getCommentNumStr() {
                    return commentNumStr;
                }

                public String getLikeNumStr() {
                    return likeNumStr;
                }

                public String getCategoryPath() {
                    return categoryPath;
                }

                public String getCourseId() {
                    return courseId;
                }

                /**
                 * Returns the boxed value, 0 by default, or null if null was set.
                 */
                public Integer getUnionType() {
                    return unionType;
                }

                public void setUnionType(Integer unionType) {
                    this.unionType = unionType;
                }

                /**
                 * Reports the flag set through setExpand, starting false.
                 */
                public boolean isExpand() {
                    return expand;
                }

                public void setExpand(boolean expand) {
                    this.expand = expand;
                }

                public boolean isHasLoadBigDkRv() {
                    return hasLoadBigDkRv;
                }

                public void setHasLoadBigDkRv(boolean hasLoadBigDkRv) {
                    this.hasLoadBigDkRv = hasLoadBigDkRv;
                }

                public List<CategoryPathAndIdListBean> getCategoryPathAndIdList() {
                    return categoryPathAndIdList;
                }

                public void setCategoryPathAndIdList(List<CategoryPathAndIdListBean> categoryPathAndIdList) {
                    this.categoryPathAndIdList = categoryPathAndIdList;
                }

                /**
                 * Returns the field reference itself, with no copy, so callers editing the list
                 * edit the row's own data.
                 */
                public List<SingleCoursesBean> getSingleCoursesBeanList() {
                    return singleCourses;
                }

                /**
                 * A separate class from the same-named one in TodayUpdateCourseBean; entries
                 * cannot move between the two lists without building new objects.
                 */
                public static class CategoryPathAndIdListBean {
                    private int id;
                    private int pid;
                    private String name;
                    private int type;

                    /**
                     * Sets name only, leaving id, pid and type at 0 until their setters run.
                     */
                    public CategoryPathAndIdListBean(String name) {
                        this.name = name;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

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

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }

                /**
                 * Prints packName alone; a row whose packName is P1 yields
                 * DataBean{packName='P1'}, and one without it yields DataBean{packName='null'}.
                 */
                @Override
                public String toString() {
                    return "DataBean{" +
                            "packName='" + packName + '\'' +
                            '}';
                }

                /**
                 * Getter-only companion object; its two strings cannot be set through its own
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
                 * Has the same fields as TodayUpdateCourseBean's SingleCoursesBean but is a
                 * distinct type, so a change to one class's fields does not carry over to the
                 * other copies.
                 */
                public static class SingleCoursesBean {
                    private String courseId;
                    private String tchInitials;
                    private String csKs;
                    private String categorys;
                    private String csAddtime;
                    private String csType;
                    private String dynamic2;
                    private String classLevel;
                    /**
                     * Text, not an Integer, unlike unionType on the enclosing row.
                     */
                    private String unionType;
                    private String dynamic3;
                    private String csPrice;
                    private String csHour;
                    private String teachers;
                    private String tjOrder;
                    private String packImg;
                    private String csIsdisplay;
                    private String csName;
                    private String csInfo;
                    private String csImg;
                    private String domain;
                    private String domains;
                    private String csOrder;
                    private String weekNum;
                    private String isTjOrder;
                    private String transcribeTime;
                    private String transcribeTimeStr;
                    private String recommended_time;
                    private String categoryPathAndId;
                    private String dynamic1;
                    private String studyNum;
                    private String studyNumStr;
                    private String categoryOrder;
                    private String categoryPath;
                    private String monthNum;
                    private String tchNames;
                    private String packName;
                    private String packType;
                    private String teacherIds;
                    private String isDiscount;
                    private String likeNum;
                    private String likeNumStr;
                    private String isBuy;
                    private String packPrice;
                    private String packageId;
                    private String commentNum;
                    private String commentNumStr;
                    private String csDiscountprice;
                    private String packStatus;
                    private String packId;
                    private String preferentialBegtime;
                    private String preferentialEndtime;
                    private List<CategoryPathAndIdListBean> categoryPathAndIdList;
                    private categoryPathObjBean categoryPathObj;

                    public List<CategoryPathAndIdListBean> getCategoryPathAndIdList() {
                        return categoryPathAndIdList;
                    }

                    public void setCategoryPathAndIdList(List<CategoryPathAndIdListBean> categoryPathAndIdList) {
                        this.categoryPathAndIdList = categoryPathAndIdList;
                    }

                    public categoryPathObjBean getCategoryPathObj() {
                        return categoryPathObj;
                    }
                    /**
                     * Primitive double starting at 0.0; only setDocumentScore changes it.
                     */
                    private double documentScore;

                    public double getDocumentScore() {
                        return documentScore;
                    }

                    public String getCsName() {
                        return csName;
                    }

                    public String getCsInfo() {
                        return csInfo;
                    }

                    public String getCsImg() {
                        return csImg;
                    }

                    public String getDomain() {
                        return domain;
                    }

                    public String getDomains() {
                        return domains;
                    }

                    public String getCsOrder() {
                        return csOrder;
                    }

                    public String getWeekNum() {
                        return weekNum;
                    }

                    public String getIsTjOrder() {
                        return isTjOrder;
                    }

                    public String getTranscribeTime() {
                        return transcribeTime;
                    }

                    public String getTranscribeTimeStr() {
                        return transcribeTimeStr;
                    }

                    public String getRecommended_time() {
                        return recommended_time;
                    }

                    public String getCategoryPathAndId() {
                        return categoryPathAndId;
                    }

                    public String getDynamic1() {
                        return dynamic1;
                    }

                    public String getStudyNum() {
                        return studyNum;
                    }

                    public String getStudyNumStr() {
                        return studyNumStr;
                    }

                    public String getCategoryOrder() {
                        return categoryOrder;
                    }

                    public String getCategoryPath() {
                        return categoryPath;
                    }

                    public String getMonthNum() {
                        return monthNum;
                    }

                    public String getTchNames() {
                        return tchNames;
                    }

                    public String getPackName() {
                        return packName;
                    }

                    public String getPackType() {
                        return packType;
                    }

                    public String getTeacherIds() {
                        return teacherIds;
                    }

                    public String getIsDiscount() {
                        return isDiscount;
                    }

                    public String getLikeNum() {
                        return likeNum;
                    }

                    public String getLikeNumStr() {
                        return likeNumStr;
                    }

                    public String getIsBuy() {
                        return isBuy;
                    }

                    public String getPackPrice() {
                        return packPrice;
                    }

                    public String getPackageId() {
                        return packageId;
                    }

                    public String getCommentNum() {
                        return commentNum;
                    }

                    public String getCommentNumStr() {
                        return commentNumStr;
                    }

                    public String getCsDiscountprice() {
                        return csDiscountprice;
                    }

                    public String getPackStatus() {
                        return packStatus;
                    }

                    public String getPackId() {
                        return packId;
                    }

                    public String getPreferentialBegtime() {
                        return preferentialBegtime;
                    }

                    public String getPreferentialEndtime() {
                        return preferentialEndtime;
                    }

                    public String getCsIsdisplay() {
                        return csIsdisplay;
                    }

                    public String getCsKs() {
                        return csKs;
                    }

                    public String getCsHour() {
                        return csHour;
                    }

                    public String getCategorys() {
                        return categorys;
                    }

                    public String getCsAddtime() {
                        return csAddtime;
                    }

                    public String getCsType() {
                        return csType;
                    }

                    public String getDynamic2() {
                        return dynamic2;
                    }

                    public String getClassLevel() {
                        return classLevel;
                    }

                    public String getUnionType() {
                        return unionType;
                    }

                    public String getDynamic3() {
                        return dynamic3;
                    }

                    public String getCsPrice() {
                        return csPrice;
                    }

                    public String getTeachers() {
                        return teachers;
                    }

                    public String getTjOrder() {
                        return tjOrder;
                    }

                    public String getPackImg() {
                        return packImg;
                    }

                    public String getCourseId() {
                        return courseId;
                    }

                    public String getTchInitials() {
                        return tchInitials;
                    }

                    /**
                     * Setters from here on overwrite one field each with no validation, and null
                     * is stored as given.
                     */
                    public void setCsInfo(String csInfo) {
                        this.csInfo = csInfo;
                    }

                    public void setCsImg(String csImg) {
                        this.csImg = csImg;
                    }

                    public void setTchInitials(String tchInitials) {
                        this.tchInitials = tchInitials;
                    }

                    public void setDomain(String domain) {
                        this.domain = domain;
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
                     * Stores any double, including negatives and NaN.
                     */
                    public void setDocumentScore(double documentScore) {
                        this.documentScore = documentScore;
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
                     * Stores text, so the Integer constants of the enclosing row must be converted
                     * first.
                     */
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

    /**
     * Live data envelope with the same shape as OnlineCourseBean; the outer bean keeps this
     * envelope in onlineLiveBean and its row type in onlineLiveBeanList.
     */
    public static class OnlineLiveBean {
        private String code;
        private ResultBean result;

        public String getCode() {
            return code;
        }

        public ResultBean getResult() {
            return result;
        }

        /**
         * Row list plus total with getters only; both stay null unless filled some other way.
         */
        public static class ResultBean {
            private List<DataBean> data;
            private Integer totalCount;

            public List<DataBean> getData() {
                return data;
            }

            public Integer getTotalCount() {
                return totalCount;
            }

            /**
             * Prints the data list and total under the shared ResultBeanX label; rows print as
             * DataBean{packName='...'}.
             */
            @Override
            public String toString() {
                return "ResultBeanX{" +
                        "data=" + data +
                        ", totalCount=" + totalCount +
                        '}';
            }

            /**
             * Row type with the implicit no-argument constructor and the same members as
             * OnlineCourseBean's row; its own TYPE_DANKE and TYPE_TAOKE constants live here too.
             */
            public static class DataBean {
                private String packId;
                private String packName;
                private String transcribeTimeStr;
                private String packAppImg;
                private String packLevel;
                private String packPrice;
                private String isBuy;
                private String tchNums;
                private String ckNums;
                private String courseNums;
                private String completeStatus;
                /**
                 * Third copy of the pair; code in this class refers to these, not to the course
                 * versions.
                 */
                public static final int TYPE_DANKE = 0, TYPE_TAOKE = 2;
                /**
                 * Starts at 0 via this class's TYPE_DANKE.
                 */
                private Integer unionType = TYPE_DANKE;
                private String commentNum;
                private String commentNumStr;
                private String likeNum;
                private String likeNumStr;
                private boolean hasLoadBigDkRv = false;
                private boolean expand = false;
                /**
                 * Uses OnlineLiveBean's own nested entry class, separate from the course versions.
                 */
                private List<CategoryPathAndIdListBean> categoryPathAndIdList;
                /**
                 * No setter here, so getSingleCoursesBeanList reports null unless the field is
                 * filled some other way.
                 */
                private List<SingleCoursesBean> singleCourses;
                private String bignumber;
                /**
                 * horrvPos and horrvOffset start at 0 and are stored and returned without checks.
                 */
                private int horrvPos = 0;
                private int horrvOffset = 0;
                private String csName;
                private String csPrice;
                private String domain;
                private String csHour;
                private String studyNum;
                private String studyNumStr;
                private String csKs;
                private String csImg;
                private String categoryPath;
                private String courseId;

                public String getCsName() {
                    return csName;
                }

                public String getCsPrice() {
                    return csPrice;
                }
                public String getCsHour() {
                    return csHour;
                }

                public String getStudyNumStr() {
                    return studyNumStr;
                }

                public String getCsKs() {
                    return csKs;
                }
                public String getCsImg() {
                    return csImg;
                }
                public String getDomain() {
                    return domain;
                }

                public void setDomain(String domain) {
                    this.domain = domain;
                }

                public void setCsName(String csName) {
                    this.csName = csName;
                }

                public void setCsPrice(String csPrice) {
                    this.csPrice = csPrice;
                }

                public void setCsImg(String csImg) {
                    this.csImg = csImg;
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

                public String getBignumber() {
                    return bignumber;
                }

                public void setBignumber(String bignumber) {
                    this.bignumber = bignumber;
                }

                public String getPackId() {
                    return packId;
                }

                public String getPackName() {
                    return packName;
                }

                public void setPackName(String packName) {
                    this.packName = packName;
                }

                public String getTranscribeTimeStr() {
                    return transcribeTimeStr;
                }

                public void setTranscribeTimeStr(String transcribeTimeStr) {
                    this.transcribeTimeStr = transcribeTimeStr;
                }

                public String getPackAppImg() {
                    return packAppImg;
                }

                public String getPackLevel() {
                    return packLevel;
                }

                public String getPackPrice() {
                    return packPrice;
                }

                public String getIsBuy() {
                    return isBuy;
                }

                public void setIsBuy(String isBuy) {
                    this.isBuy = isBuy;
                }

                public String getTchNums() {
                    return tchNums;
                }

                public String getCkNums() {
                    return ckNums;
                }

                public String getCourseNums() {
                    return courseNums;
                }

                public String getCompleteStatus() {
                    return completeStatus;
                }

                public String getCommentNumStr() {
                    return commentNumStr;
                }

                public String getLikeNumStr() {
                    return likeNumStr;
                }

                public String getCategoryPath() {
                    return categoryPath;
                }

                public String getCourseId() {
                    return courseId;
                }

                /**
                 * Returns the boxed type or null.
                 */
                public Integer getUnionType() {
                    return unionType;
                }

                public void setUnionType(Integer unionType) {
                    this.unionType = unionType;
                }

                public boolean isExpand() {
                    return expand;
                }

                public void setExpand(boolean expand) {
                    this.expand = expand;
                }

                public boolean isHasLoadBigDkRv() {
                    return hasLoadBigDkRv;
                }

                public void setHasLoadBigDkRv(boolean hasLoadBigDkRv) {
                    this.hasLoadBigDkRv = hasLoadBigDkRv;
                }

                public List<CategoryPathAndIdListBean> getCategoryPathAndIdList() {
                    return categoryPathAndIdList;
                }

                public void setCategoryPathAndIdList(List<CategoryPathAndIdListBean> categoryPathAndIdList) {
                    this.categoryPathAndIdList = categoryPathAndIdList;
                }

                /**
                 * Returns the single-course list reference or null.
                 */
                public List<SingleCoursesBean> getSingleCoursesBeanList() {
                    return singleCourses;
                }

                /**
                 * Entry class local to the live row; its constructor sets name and leaves the int
                 * fields at 0.
                 */
                public static class CategoryPathAndIdListBean {
                    private int id;
                    private int pid;
                    private String name;
                    private int type;

                    public CategoryPathAndIdListBean(String name) {
                        this.name = name;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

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

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }

                /**
                 * Prints only packName, in quotes; a missing name prints as 'null'.
                 */
                @Override
                public String toString() {
                    return "DataBean{" +
                            "packName='" + packName + '\'' +
                            '}';
                }

                /**
                 * Lower-case getter-only class; its fields cannot be set through its own methods.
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
                 * Same fields and accessors as the course SingleCoursesBean classes, as a separate
                 * type.
                 */
                public static class SingleCoursesBean {
                    private String courseId;
                    private String tchInitials;
                    private String csKs;
                    private String categorys;
                    private String csAddtime;
                    private String csType;
                    private String dynamic2;
                    private String classLevel;
                    /**
                     * Text form, distinct from the Integer unionType on the enclosing row.
                     */
                    private String unionType;
                    private String dynamic3;
                    private String csPrice;
                    private String csHour;
                    private String teachers;
                    private String tjOrder;
                    private String packImg;
                    private String csIsdisplay;
                    private String csName;
                    private String csInfo;
                    private String csImg;
                    private String domain;
                    private String domains;
                    private String csOrder;
                    private String weekNum;
                    private String isTjOrder;
                    private String transcribeTime;
                    private String transcribeTimeStr;
                    private String recommended_time;
                    private String categoryPathAndId;
                    private String dynamic1;
                    private String studyNum;
                    private String studyNumStr;
                    private String categoryOrder;
                    private String categoryPath;
                    private String monthNum;
                    private String tchNames;
                    private String packName;
                    private String packType;
                    private String teacherIds;
                    private String isDiscount;
                    private String likeNum;
                    private String likeNumStr;
                    private String isBuy;
                    private String packPrice;
                    private String packageId;
                    private String commentNum;
                    private String commentNumStr;
                    private String csDiscountprice;
                    private String packStatus;
                    private String packId;
                    private String preferentialBegtime;
                    private String preferentialEndtime;
                    private List<CategoryPathAndIdListBean> categoryPathAndIdList;
                    private categoryPathObjBean categoryPathObj;

                    public List<CategoryPathAndIdListBean> getCategoryPathAndIdList() {
                        return categoryPathAndIdList;
                    }

                    public void setCategoryPathAndIdList(List<CategoryPathAndIdListBean> categoryPathAndIdList) {
                        this.categoryPathAndIdList = categoryPathAndIdList;
                    }

                    public categoryPathObjBean getCategoryPathObj() {
                        return categoryPathObj;
                    }
                    /**
                     * Starts at 0.0 and changes only through setDocumentScore.
                     */
                    private double documentScore;

                    public double getDocumentScore() {
                        return documentScore;
                    }

                    public String getCsName() {
                        return csName;
                    }

                    public String getCsInfo() {
                        return csInfo;
                    }

                    public String getCsImg() {
                        return csImg;
                    }

                    public String getDomain() {
                        return domain;
                    }

                    public String getDomains() {
                        return domains;
                    }

                    public String getCsOrder() {
                        return csOrder;
                    }

                    public String getWeekNum() {
                        return weekNum;
                    }

                    public String getIsTjOrder() {
                        return isTjOrder;
                    }

                    public String getTranscribeTime() {
                        return transcribeTime;
                    }

                    public String getTranscribeTimeStr() {
                        return transcribeTimeStr;
                    }

                    public String getRecommended_time() {
                        return recommended_time;
                    }

                    public String getCategoryPathAndId() {
                        return categoryPathAndId;
                    }

                    public String getDynamic1() {
                        return dynamic1;
                    }

                    public String getStudyNum() {
                        return studyNum;
                    }

                    public String getStudyNumStr() {
                        return studyNumStr;
                    }

                    public String getCategoryOrder() {
                        return categoryOrder;
                    }

                    public String getCategoryPath() {
                        return categoryPath;
                    }

                    public String getMonthNum() {
                        return monthNum;
                    }

                    public String getTchNames() {
                        return tchNames;
                    }

                    public String getPackName() {
                        return packName;
                    }

                    public String getPackType() {
                        return packType;
                    }

                    public String getTeacherIds() {
                        return teacherIds;
                    }

                    public String getIsDiscount() {
                        return isDiscount;
                    }

                    public String getLikeNum() {
                        return likeNum;
                    }

                    public String getLikeNumStr() {
                        return likeNumStr;
                    }

                    public String getIsBuy() {
                        return isBuy;
                    }

                    public String getPackPrice() {
                        return packPrice;
                    }

                    public String getPackageId() {
                        return packageId;
                    }

                    public String getCommentNum() {
                        return commentNum;
                    }

                    public String getCommentNumStr() {
                        return commentNumStr;
                    }

                    public String getCsDiscountprice() {
                        return csDiscountprice;
                    }

                    public String getPackStatus() {
                        return packStatus;
                    }

                    public String getPackId() {
                        return packId;
                    }

                    public String getPreferentialBegtime() {
                        return preferentialBegtime;
                    }

                    public String getPreferentialEndtime() {
                        return preferentialEndtime;
                    }

                    public String getCsIsdisplay() {
                        return csIsdisplay;
                    }

                    public String getCsKs() {
                        return csKs;
                    }

                    public String getCsHour() {
                        return csHour;
                    }

                    public String getCategorys() {
                        return categorys;
                    }

                    public String getCsAddtime() {
                        return csAddtime;
                    }

                    public String getCsType() {
                        return csType;
                    }

                    public String getDynamic2() {
                        return dynamic2;
                    }

                    public String getClassLevel() {
                        return classLevel;
                    }

                    public String getUnionType() {
                        return unionType;
                    }

                    public String getDynamic3() {
                        return dynamic3;
                    }

                    public String getCsPrice() {
                        return csPrice;
                    }

                    public String getTeachers() {
                        return teachers;
                    }

                    public String getTjOrder() {
                        return tjOrder;
                    }

                    public String getPackImg() {
                        return packImg;
                    }

                    public String getCourseId() {
                        return courseId;
                    }

                    public String getTchInitials() {
                        return tchInitials;
                    }

                    /**
                     * Each setter below stores its argument unchanged, null included.
                     */
                    public void setCsInfo(String csInfo) {
                        this.csInfo = csInfo;
                    }

                    public void setCsImg(String csImg) {
                        this.csImg = csImg;
                    }

                    public void setTchInitials(String tchInitials) {
                        this.tchInitials = tchInitials;
                    }

                    public void setDomain(String domain) {
                        this.domain = domain;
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
                     * No range check is applied to the stored double.
                     */
                    public void setDocumentScore(double documentScore) {
                        this.documentScore = documentScore;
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

    /**
     * Article envelope with message and version strings beside code and result; all four are
     * read-only through these methods.
     */
    public static class OnlineArticleBean {

        private String code;
        /**
         * Text kept beside code; no method here interprets it.
         */
        private String message;
        private ResultBean result;
        /**
         * Stored text only; nothing here compares versions.
         */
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

        /**
         * Total first, then rows, both getter-only; data reads null unless it is filled some other
         * way.
         */
        public static class ResultBean {

            private Integer totalCount;
            private List<DataBean> data;

            public Integer getTotalCount() {
                return totalCount;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * Article row whose only setter is setPayType; the other fields can be read but not
             * changed through this class, and likeNum, commentNum and studyNum are reached only
             * inside the class, while their Str forms have getters.
             */
            public static class DataBean {

                private String courseId;
                private String csName;
                private String likeNum;
                private String likeNumStr;
                private String tchNames;
                private String tchSpedesc;
                private String commentNum;
                private String commentNumStr;
                private String csAddtimeStr;
                private String csAdvertising;
                private String csImg;
                private String tchImg;
                /**
                 * The only field of this row that can be changed through a method, via setPayType.
                 */
                private String payType;
                private String studyNum;
                private String studyNumStr;

                public String getCommentNumStr() {
                    return commentNumStr;
                }

                public String getCourseId() {
                    return courseId;
                }

                public String getCsAddtimeStr() {
                    return csAddtimeStr;
                }

                public String getCsAdvertising() {
                    return csAdvertising;
                }

                public String getCsImg() {
                    return csImg;
                }

                public String getCsName() {
                    return csName;
                }

                public String getLikeNumStr() {
                    return likeNumStr;
                }

                public String getPayType() {
                    return payType;
                }

                public String getStudyNumStr() {
                    return studyNumStr;
                }

                public String getTchImg() {
                    return tchImg;
                }

                public String getTchNames() {
                    return tchNames;
                }

                public String getTchSpedesc() {
                    return tchSpedesc;
                }

                /**
                 * Overwrites payType with no validation; null is stored as given.
                 */
                public void setPayType(String payType) {this.payType=payType;}
                /**
                 * Prints courseId and csName; a row with courseId 7 and csName Intro gives
                 * DataBean{courseId='7', csName='Intro'}.
                 */
                @Override
                public String toString() {
                    return "DataBean{" +
                            "courseId='" + courseId + '\'' +
                            ", csName='" + csName + '\'' +
                            '}';
                }
            }
        }
    }


    /**
     * Shares the article row fields with OnlineArticleBean but adds setTotalCount on its
     * ResultBean and a csName-only constructor on its row.
     */
    public static class TodayUpdateArticleBean {

        private String code;
        private ResultBean result;
        private String message;
        private String version;

        public String getCode() {
            return code;
        }

        public ResultBean getResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }

        public String getVersion() {
            return version;
        }

        /**
         * Holds the total and the rows; only the total can be changed through a method.
         */
        public static class ResultBean {
            private Integer totalCount;
            private List<DataBean> data;

            public Integer getTotalCount() {
                return totalCount;
            }

            /**
             * Lets a caller overwrite the total while the row list keeps its reference.
             */
            public void setTotalCount(Integer totalCount) {
                this.totalCount = totalCount;
            }

            public List<DataBean> getData() {
                return data;
            }
            /**
             * The only constructor takes csName, so Java adds no no-argument constructor; every
             * other field, including those declared below the getters, starts null.
             */
            public static class DataBean {
                private String courseId;
                private String csName;
                private String likeNum;
                private String likeNumStr;
                private String commentNum;
                private String commentNumStr;
                private String csAddtimeStr;
                private String csAdvertising;
                private String csImg;
                private String tchImg;
                private String payType;
                private String studyNum;
                private String studyNumStr;

                public String getCommentNumStr() {
                    return commentNumStr;
                }

                public String getCourseId() {
                    return courseId;
                }

                public String getCsAddtimeStr() {
                    return csAddtimeStr;
                }

                public String getCsAdvertising() {
                    return csAdvertising;
                }

                public String getCsImg() {
                    return csImg;
                }

                public String getCsName() {
                    return csName;
                }

                public String getLikeNumStr() {
                    return likeNumStr;
                }

                public String getPayType() {
                    return payType;
                }

                public String getStudyNumStr() {
                    return studyNumStr;
                }

                public String getTchImg() {
                    return tchImg;
                }

                public String getTchNames() {
                    return tchNames;
                }

                /**
                 * Reads tchSpedesc, which is declared further down; declaration order within the
                 * class does not matter for this access.
                 */
                public String getTchSpedesc() {return tchSpedesc;
                }

                /**
                 * Declared after the getters that read them; both start null because the
                 * constructor sets only csName.
                 */
                private String tchNames;
                private String tchSpedesc;

                /**
                 * Sets csName only, so toString of a row built here prints courseId='null'.
                 */
                public DataBean(String csName) {
                    this.csName = csName;
                }
                /**
                 * Prints courseId then csName, each quoted.
                 */
                @Override
                public String toString() {
                    return "DataBean{" +
                            "courseId='" + courseId + '\'' +
                            ", csName='" + csName + '\'' +
                            '}';
                }
            }
        }
    }

    /**
     * Envelope for class items with time values; its rows keep times both as text and as long
     * numbers, and several of those numbers can be reset by setters.
     */
    public static class OnlineClassBean {

        private String code;
        private ResultBean result;

        public String getCode() {
            return code;
        }

        public ResultBean getResult() {
            return result;
        }

        /**
         * Total and rows, both getter-only; data reads null unless it is filled some other way.
         */
        public static class ResultBean {

            private Integer totalCount;
            private List<DataBean> data;

            public Integer getTotalCount() {
                return totalCount;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * Mixes three long time fields, an int flag, a boxed status and display strings; the
             * longs start at 0 and remainTime has its own setter, so a caller can update it
             * without touching beginTime or endTimeStamp.
             */
            public static class DataBean {

                private String activityId;
                private String activityImg;
                private String activityName;
                private String appointmentNum;
                private String beginTimeStr;
                private String beginTimeStr1;
                /**
                 * Primitive long starting at 0, kept apart from the text in beginTimeStr and
                 * beginTimeStr1.
                 */
                private long beginTime;
                /**
                 * Primitive long starting at 0; nothing here compares it with beginTime.
                 */
                private long endTimeStamp;
                private String city;
                private String csAdvertising;
                private String domain;
                /**
                 * An int rather than a boolean, starting at 0; its getter and setter pass it
                 * through unchanged, so the meaning of each value is left to callers.
                 */
                private int isAppointment;
                /**
                 * Boxed, so it may be null; a switch or an int comparison on getStatus() throws
                 * NullPointerException in that case.
                 */
                private Integer status;
                private String studyTimeStr;
                /**
                 * A boolean kept apart from isAppointment; setting one does not update the other.
                 */
                private boolean isyuyue;
                /**
                 * Primitive long starting at 0, stored and returned as given.
                 */
                private long remainTime;
                /**
                 * The getter is named isIsyuyue because the field itself is called isyuyue; it
                 * starts false.
                 */
                public boolean isIsyuyue() {
                    return isyuyue;
                }

                public void setIsyuyue(boolean isyuyue) {
                    this.isyuyue = isyuyue;
                }
                public String getActivityId() {
                    return activityId;
                }

                public String getActivityImg() {
                    return activityImg;
                }

                public String getActivityName() {
                    return activityName;
                }

                public String getAppointmentNum() {
                    return appointmentNum;
                }

                public String getBeginTimeStr() {
                    return beginTimeStr;
                }

                public String getBeginTimeStr1() {
                    return beginTimeStr1;
                }

                /**
                 * Returns a long that is 0 when unset; the class gives no unit, and beginTimeStr
                 * is kept separately, so the two may disagree.
                 */
                public long getBeginTime() {
                    return beginTime;
                }

                /**
                 * Returns 0 when unset; no ordering against beginTime is enforced.
                 */
                public long getEndTimeStamp() {
                    return endTimeStamp;
                }

                public String getCity() {
                    return city;
                }

                public String getCsAdvertising() {
                    return csAdvertising;
                }

                public String getDomain() {
                    return domain;
                }

                public int getIsAppointment() {
                    return isAppointment;
                }

                public Integer getStatus() {
                    return status;
                }

                public String getStudyTimeStr() {
                    return studyTimeStr;
                }
                /**
                 * Returns the stored long; nothing here counts it down or derives it from
                 * beginTime and endTimeStamp, so it changes only when setRemainTime is called.
                 */
                public long getRemainTime() {
                    return remainTime;
                }
                /**
                 * appointmentNum is text, so a caller that raises it must parse, add and format
                 * back; "9" becomes "10" only through that round trip.
                 */
                public void setAppointmentNum(String appointmentNum) {
                    this.appointmentNum = appointmentNum;
                }

                /**
                 * Accepts any long, including negatives or values before endTimeStamp.
                 */
                public void setBeginTime(long beginTime) {
                    this.beginTime = beginTime;
                }

                public void setEndTimeStamp(long endTimeStamp) {
                    this.endTimeStamp = endTimeStamp;
                }

                /**
                 * Overwrites remainTime only; the other time fields keep their values.
                 */
                public void setRemainTime(long remainTime) {
                    this.remainTime = remainTime;
                }

                /**
                 * Stores any int; no set of allowed values is enforced.
                 */
                public void setIsAppointment(int isAppointment) {
                    this.isAppointment = isAppointment;
                }

                /**
                 * Prints activityId and activityName, each in quotes.
                 */
                @Override
                public String toString() {
                    return "DataBean{" +
                            "activityId='" + activityId + '\'' +
                            ", activityName='" + activityName + '\'' +
                            '}';
                }
            }
        }
    }

    /**
     * Today-update counterpart of OnlineClassBean, with setTotalCount on its ResultBean and two
     * explicit constructors on its row, but no endTimeStamp or remainTime fields.
     */
    public static class TodayUpdateClassBean {

        private String code;
        private ResultBean result;

        public String getCode() {
            return code;
        }

        public ResultBean getResult() {
            return result;
        }

        /**
         * Row list and total; only the total has a setter.
         */
        public static class ResultBean {
            private Integer totalCount;
            private List<DataBean> data;

            public Integer getTotalCount() {
                return totalCount;
            }

            /**
             * Overwrites the total without touching the row list.
             */
            public void setTotalCount(Integer totalCount) {
                this.totalCount = totalCount;
            }

            public List<DataBean> getData() {
                return data;
            }
            /**
             * Declares its fields after several getters; with two constructors and no no-argument
             * one, every row is built from either a study time and begin time or an activity name.
             */
            public static class DataBean {
                /**
                 * Starts false; isIsyuyue and setIsyuyue are its only access.
                 */
                private boolean isyuyue;
                public boolean isIsyuyue() {
                    return isyuyue;
                }

                public void setIsyuyue(boolean isyuyue) {
                    this.isyuyue = isyuyue;
                }

                public String getActivityId() {
                    return activityId;
                }

                public String getActivityImg() {
                    return activityImg;
                }

                public long getBeginTime() {
                    return beginTime;
                }

                public void setBeginTime(long beginTime) {
                    this.beginTime = beginTime;
                }

                /**
                 * Primitive long, so a row built from the name-only constructor reads 0 here.
                 */
                private long beginTime;
                private String activityId;
                private String activityImg;
                private String activityName;
                private String appointmentNum;
                private String beginTimeStr;
                private String beginTimeStr1;
                private String city;
                private String csAdvertising;
                private String domain;
                private int isAppointment;
                private Integer status;
                private String studyTimeStr;

                public String getActivityName() {
                    return activityName;
                }

                public String getAppointmentNum() {
                    return appointmentNum;
                }

                public void setAppointmentNum(String appointmentNum) {
                    this.appointmentNum = appointmentNum;
                }

                public String getBeginTimeStr() {
                    return beginTimeStr;
                }

                public String getBeginTimeStr1() {
                    return beginTimeStr1;
                }

                public String getCity() {
                    return city;
                }

                public String getCsAdvertising() {
                    return csAdvertising;
                }

                public String getDomain() {
                    return domain;
                }

                public int getIsAppointment() {
                    return isAppointment;
                }

                public void setIsAppointment(int isAppointment) {
                    this.isAppointment = isAppointment;
                }

                public Integer getStatus() {
                    return status;
                }

                public String getStudyTimeStr() {
                    return studyTimeStr;
                }

                /**
                 * Prints activityId and activityName; a row built as new DataBean("Day 1") prints
                 * DataBean{activityId='null', activityName='Day 1'}.
                 */
                @Override
                public String toString() {
                    return "DataBean{" +
                            "activityId='" + activityId + '\'' +
                            ", activityName='" + activityName + '\'' +
                            '}';
                }

                /**
                 * Sets only the two given fields; every other field keeps its default, so
                 * activityId and activityName are null and isAppointment is 0.
                 */
                public DataBean(String studyTimeStr, long beginTime) {
                    this.studyTimeStr = studyTimeStr;
                    this.beginTime = beginTime;
                }
                /**
                 * Sets activityName only; beginTime stays 0 and studyTimeStr stays null.
                 */
                public DataBean(String activityName) {
                    this.activityName = activityName;
                }
            }
        }
    }

    /**
     * Model envelope with getter-only code and result.
     */
    public static class OnlineModelBean {

        private String code;
        private ResultBean result;

        public String getCode() {
            return code;
        }

        public ResultBean getResult() {
            return result;
        }

        /**
         * Total and rows, both getter-only here.
         */
        public static class ResultBean {

            private Integer totalCount;
            private List<DataBean> data;

            public Integer getTotalCount() {
                return totalCount;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * Of its eleven string fields, eight have getters; loveNum, photoUrl and useNum are
             * reached only inside the class.
             */
            public static class DataBean {

                private String commentNumStr;
                private String goodsId;
                private String goodsName;
                private String goodsSn;
                private String highlight;
                private String imgPath;
                private String loveNum;
                private String loveNumStr;
                private String photoUrl;
                private String useNum;
                private String useNumStr;

                public String getCommentNumStr() {
                    return commentNumStr;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsSn() {
                    return goodsSn;
                }

                public String getHighlight() {
                    return highlight;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public String getLoveNumStr() {
                    return loveNumStr;
                }

                public String getUseNumStr() {
                    return useNumStr;
                }

                /**
                 * Prints goodsId and goodsName, each in quotes.
                 */
                @Override
                public String toString() {
                    return "DataBean{" +
                            "goodsId='" + goodsId + '\'' +
                            ", goodsName='" + goodsName + '\'' +
                            '}';
                }
            }
        }
    }

    /**
     * Same model row fields as OnlineModelBean, with a name-only constructor on its row and
     * setTotalCount on its ResultBean.
     */
    public static class TodayUpdateModelBean {

        private String code;
        private ResultBean result;

        public String getCode() {
            return code;
        }

        public ResultBean getResult() {
            return result;
        }

        /**
         * Holds total and rows; only the total can be set through a method.
         */
        public static class ResultBean {
            private Integer totalCount;
            private List<DataBean> data;

            public Integer getTotalCount() {
                return totalCount;
            }

            /**
             * Overwrites the total; the row list reference stays as it was.
             */
            public void setTotalCount(Integer totalCount) {
                this.totalCount = totalCount;
            }

            public List<DataBean> getData() {
                return data;
            }

            /**
             * Row with no setters; its name comes from the constructor and the other fields start
             * null.
             */
            public static class DataBean {
                private String commentNumStr;
                private String goodsId;
                private String goodsName;
                private String goodsSn;
                private String highlight;
                private String imgPath;
                private String loveNum;
                private String loveNumStr;
                private String photoUrl;
                private String useNum;
                private String useNumStr;

                /**
                 * With this constructor declared, Java supplies no no-argument one, so each row
                 * starts from a goods name.
                 */
                public DataBean(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getCommentNumStr() {
                    return commentNumStr;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsSn() {
                    return goodsSn;
                }

                public String getHighlight() {
                    return highlight;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public String getLoveNumStr() {
                    return loveNumStr;
                }

                public String getUseNumStr() {
                    return useNumStr;
                }

                /**
                 * Prints goodsId and goodsName; a row built as new DataBean("M") prints
                 * DataBean{goodsId='null', goodsName='M'}.
                 */
                @Override
                public String toString() {
                    return "DataBean{" +
                            "goodsId='" + goodsId + '\'' +
                            ", goodsName='" + goodsName + '\'' +
                            '}';
                }
            }
        }
    }

    /**
     * Parcelable menu item with public fields and accessors; because the fields are public, code
     * can bypass the setters, and both paths write the same storage.
     */
    public static class MenuBean implements Parcelable {

        /**
         * An int starting at 0; writeToParcel and the Parcel constructor carry only the four
         * strings, so a MenuBean rebuilt from a parcel holds msgCount 0 whatever the sender held.
         */
        public int msgCount;
        public String id;
        public String thumbImageUrl;
        public String imageUrl;
        public String title;

        /**
         * Needed beside the Parcel constructor, since declaring any constructor removes Java's
         * implicit default; it leaves every field at null or 0.
         */
        public MenuBean() {
        }

        /**
         * Reads id, thumbImageUrl, imageUrl and title in exactly the order writeToParcel writes
         * them; a Parcel holds values by position, so swapping two reads would put one string into
         * the other's field.
         */
        public MenuBean(Parcel in) {
            id = in.readString();
            thumbImageUrl = in.readString();
            imageUrl = in.readString();
            title = in.readString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThumbImageUrl() {
            return thumbImageUrl;
        }

        public void setThumbImageUrl(String thumbImageUrl) {
            this.thumbImageUrl = thumbImageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(int msgCount) {
            this.msgCount = msgCount;
        }

        /**
         * Returns 0, meaning the parcel holds no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings in a fixed order, nulls included, since Parcel.writeString
         * accepts null and readString returns it; flags is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(thumbImageUrl);
            dest.writeString(imageUrl);
            dest.writeString(title);
        }
        /**
         * Android looks up this public static CREATOR field by name when unmarshalling, so it must
         * keep this name and type; createFromParcel delegates to the Parcel constructor.
         */
        public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
            @Override
            public MenuBean createFromParcel(Parcel p) {
                return new MenuBean(p);
            }

            // Returns an array of the requested size filled with nulls, as the Creator contract
            // expects.
            @Override
            public MenuBean[] newArray(int size) {
                return new MenuBean[size];
            }
        };
    }

    /**
     * Banner entry with a link string, a long id, an image path, a title and an int jump type,
     * each with a getter and setter; numeric fields read 0 when unset.
     */
    public static class BannerBean {

        /**
         * Stored as plain text; no format check is done here.
         */
        private String burl;
        /**
         * A primitive long, so an absent id reads 0 rather than null.
         */
        private long goods_id;
        private String img_path;
        private String title;
        /**
         * An int with no range check; whatever value is stored is returned unchanged.
         */
        private int bJumpType;

        public String getBurl() {
            return burl;
        }

        public void setBurl(String burl) {
            this.burl = burl;
        }

        public long getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(long goods_id) {
            this.goods_id = goods_id;
        }

        public String getImg_path() {
            return img_path;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored int, 0 by default.
         */
        public int getbJumpType() {
            return bJumpType;
        }

        public void setbJumpType(int bJumpType) {
            this.bJumpType = bJumpType;
        }
    }

    /**
     * Container that the outer result field points at: a menu size string, one pop-up advertising
     * entry and four lists; none has a setter, so the container is read-only through its methods.
     */
    public static class ResultBean {

        /**
         * Held as text; nothing here checks it against productMenus.size().
         */
        private String menuSize;
        /**
         * A single object rather than a list, null when absent.
         */
        private PopAdvertisingBean popAdvertising;
        /**
         * Its element type is Parcelable, so entries can be passed in a Bundle or Intent on their
         * own.
         */
        private List<ProductMenusBean> productMenus;
        private List<WeekFamousTeachersBean> weekFamousTeachers;
        private List<WeekStarStudentsBean> weekStarStudents;
        private List<PackCsAdvertisingsBean> packCsAdvertisings;

        public String getMenuSize() {
            return menuSize;
        }

        public PopAdvertisingBean getPopAdvertising() {
            return popAdvertising;
        }

        public List<ProductMenusBean> getProductMenus() {
            return productMenus;
        }

        public List<WeekFamousTeachersBean> getWeekFamousTeachers() {
            return weekFamousTeachers;
        }

        public List<WeekStarStudentsBean> getWeekStarStudents() {
            return weekStarStudents;
        }

        public List<PackCsAdvertisingsBean> getPackCsAdvertisings() {
            return packCsAdvertisings;
        }

        /**
         * Eight of its nine fields have getter and setter pairs; adStatus has none and is reached
         * only as a public field. Five fields are public, so direct writes bypass the setters.
         */
        public static class PopAdvertisingBean {

            private int id;
            /**
             * Public, so it can be changed either through setAdTitle or by direct assignment, with
             * the same effect.
             */
            public String adTitle;
            public String adImg;
            public String adUrl;
            public int adType;
            private int adPosition;
            private int adOrder;
            /**
             * An int here, whereas the course rows keep domain as a String, so the two cannot be
             * compared without conversion.
             */
            private int domain;
            /**
             * The one field of this class with no accessor; it is read and written only as a
             * public field.
             */
            public String adStatus;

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

            public String getAdImg() {
                return adImg;
            }

            public void setAdImg(String adImg) {
                this.adImg = adImg;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }

            public int getAdType() {
                return adType;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public int getAdPosition() {
                return adPosition;
            }

            public void setAdPosition(int adPosition) {
                this.adPosition = adPosition;
            }

            public int getAdOrder() {
                return adOrder;
            }

            public void setAdOrder(int adOrder) {
                this.adOrder = adOrder;
            }

            public int getDomain() {
                return domain;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }
        }

        /**
         * Same four-string parcel layout as MenuBean, but its only constructor takes a Parcel, so
         * an instance cannot be built empty with new.
         */
        public static class ProductMenusBean implements Parcelable {

            /**
             * Starts at 0 and, as in MenuBean, is not written to or read from the parcel, so it
             * does not survive a round trip.
             */
            public int msgCount;
            public String id;
            public String thumbImageUrl;
            public String imageUrl;
            public String title;
            /**
             * Reads in writeToParcel's order: id, thumbImageUrl, imageUrl, title.
             */
            public ProductMenusBean(Parcel in) {
                id = in.readString();
                thumbImageUrl = in.readString();
                imageUrl = in.readString();
                title = in.readString();
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getThumbImageUrl() {
                return thumbImageUrl;
            }

            public void setThumbImageUrl(String thumbImageUrl) {
                this.thumbImageUrl = thumbImageUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getMsgCount() {
                return msgCount;
            }

            public void setMsgCount(int msgCount) {
                this.msgCount = msgCount;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Write order must match the Parcel constructor's read order; adding a field means
             * adding it at the same position in both.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(thumbImageUrl);
                dest.writeString(imageUrl);
                dest.writeString(title);
            }
            /**
             * Public static field that Android's Parcelable machinery reads by name;
             * createFromParcel returns a new ProductMenusBean built from the parcel.
             */
            public static final Creator<ProductMenusBean> CREATOR = new Creator<ProductMenusBean>() {
                @Override
                public ProductMenusBean createFromParcel(Parcel p) {
                    return new ProductMenusBean(p);
                }

                @Override
                public ProductMenusBean[] newArray(int size) {
                    return new ProductMenusBean[size];
                }
            };
        }

        /**
         * Getter-only record; the constructor fills teachName and csStudyWeekNum, leaving
         * teacherId at 0 with no way to change it through the class.
         */
        public static class WeekFamousTeachersBean {

            private int teacherId;
            private int csStudyWeekNum;
            private String teachName;

            /**
             * Stores both arguments unchanged; a negative count is kept as given.
             */
            public WeekFamousTeachersBean(String teachName, int csStudyWeekNum) {
                this.teachName = teachName;
                this.csStudyWeekNum = csStudyWeekNum;
            }

            public int getCsStudyWeekNum() {
                return csStudyWeekNum;
            }

            public String getTeachName() {
                return teachName;
            }
        }

        /**
         * Two strings set once by the constructor and then only read.
         */
        public static class WeekStarStudentsBean {

            private String realName;
            /**
             * Text, so ranking by it needs parsing: a plain string sort puts "9" after "10".
             */
            private String totaltkl;

            /**
             * The only constructor, so every instance starts with both values given, null
             * included.
             */
            public WeekStarStudentsBean(String realName, String totaltkl) {
                this.realName = realName;
                this.totaltkl = totaltkl;
            }

            public String getRealName() {
                return realName;
            }

            public String getTotaltkl() {
                return totaltkl;
            }
        }

        /**
         * Like PopAdvertisingBean but every field is private, and it adds targetId and advType,
         * which have getters and no setters.
         */
        public static class PackCsAdvertisingsBean {

            private int id;
            private String adTitle;
            private String adImg;
            private String adUrl;
            private int adType;
            private int adPosition;
            private int adOrder;
            private int domain;
            /**
             * Read-only here and kept as text, separate from the int id.
             */
            private String targetId;
            private String advType;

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

            public String getAdImg() {
                return adImg;
            }

            public void setAdImg(String adImg) {
                this.adImg = adImg;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }

            public int getAdType() {
                return adType;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public int getAdPosition() {
                return adPosition;
            }

            public void setAdPosition(int adPosition) {
                this.adPosition = adPosition;
            }

            public int getAdOrder() {
                return adOrder;
            }

            public void setAdOrder(int adOrder) {
                this.adOrder = adOrder;
            }

            public int getDomain() {
                return domain;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }

            public String getTargetId() {
                return targetId;
            }

            public String getAdvType() {
                return advType;
            }
        }
    }

    /**
     * Envelope with code and a ResultBean; both RedDataBean slots of the outer bean use this type.
     */
    public static class RedDataBean {

        private String code;
        private ResultBean result;

        public String getCode() {
            return code;
        }

        public ResultBean getResult() {
            return result;
        }

        /**
         * Five fields, of which only redDataType can be changed through a method;
         * studentCompletionHour is a primitive int that reads 0 when unset, while orgSetId is a
         * boxed Integer that reads null.
         */
        public static class ResultBean {

            private String redDataType;
            /**
             * Primitive int, so an absent value cannot be told apart from a real 0.
             */
            private int studentCompletionHour;
            /**
             * Boxed, so callers must check for null before unboxing.
             */
            private Integer orgSetId;
            private String userName;
            private String redDataContent;

            /**
             * The only setter on this class; it overwrites redDataType and nothing else.
             */
            public void setRedDataType(String redDataType) {
                this.redDataType = redDataType;
            }

            public String getRedDataType() {
                return redDataType;
            }

            public int getStudentCompletionHour() {
                return studentCompletionHour;
            }

            public Integer getOrgSetId() {
                return orgSetId;
            }

            public String getUserName() {
                return userName;
            }

            public String getRedDataContent() {
                return redDataContent;
            }
        }
    }

    /**
     * Category envelope; unlike the other envelopes, its nested classes are inner classes.
     */
    public static class CategoryBean {

        private String code;
        private ResultBean result;
        private String message;
        private String version;

        public String getCode() {
            return code;
        }

        public ResultBean getResult() {
            return result;
        }

        /**
         * Declared without static, so each instance is tied to an enclosing CategoryBean, and code
         * outside must create it with categoryBean.new ResultBean(); the same holds one level down
         * for CategorysBean.
         */
        public class ResultBean {
            private List<CategorysBean> categorys;

            public List<CategorysBean> getCategorys() {
                return categorys;
            }

            /**
             * Replaces the list by reference; passing null makes getCategorys return null.
             */
            public void setCategorys(List<CategorysBean> categorys) {
                this.categorys = categorys;
            }

            /**
             * Inner class of ResultBean; creating one needs a ResultBean instance, as in
             * result.new CategorysBean().
             */
            public class CategorysBean {
                /**
                 * Selection flag starting false; setSelect stores the given value, so marking one
                 * category does not clear any other, and a single-choice list needs the caller to
                 * reset the rest.
                 */
                private boolean isSelect = false;
                private int cgId;
                private String cgName;

                public boolean isSelect() {
                    return isSelect;
                }

                /**
                 * The parameter is named select while the field is isSelect, so the assignment
                 * needs no this prefix.
                 */
                public void setSelect(boolean select) {
                    isSelect = select;
                }

                /**
                 * cgId has a getter only and starts at 0.
                 */
                public int getCgId() {
                    return cgId;
                }
                public String getCgName() {
                    return cgName;
                }
                /**
                 * Overwrites the name; cgId and isSelect are left as they were.
                 */
                public void setCgName(String cgName) {
                    this.cgName=cgName;
                }
            }
        }
    }

}
