/*
 * Plain mutable data holders for one nested result: a top-level object with code, message and
 * version strings and a ResultBean, which carries a BasedataBean, a domains string and a list of
 * DiscountsBean entries. BasedataBean groups lists of AppschoolBean, SlideshowBean,
 * CollegeListBean and NewsletterBean plus three single Classical beans, and each CollegeListBean
 * carries five slot beans, P1Bean to P5Bean. No method holds logic: each getter returns the stored
 * field and each setter overwrites it, so callers reach data by walking down the getter chain, and
 * every reference-typed level may be null until set. There is no required call order and no
 * validation, and the classes share no supertype, so beans with identical fields cannot stand in
 * for one another.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

import java.util.List;

/**
 * Top of the nesting. It declares no constructor, so the implicit no-argument one leaves code,
 * message, version and result null until their setters run. It overrides neither equals nor
 * hashCode, so two instances with the same field values compare unequal and act as distinct keys
 * in a HashMap or HashSet.
 */
public class NewNewShouYeBean {

    /**
     * code and message are Strings, so any test of code against an expected value must use equals
     * rather than ==, because == compares identity and can be false for equal text built at
     * different moments.
     */
    private String code;
    private String message;
    /**
     * Everything below the top level is reached through result; getResult().getBasedata() throws
     * NullPointerException when result was never set, so each level needs a null check before the
     * next getter is called.
     */
    private ResultBean result;
    /**
     * Stored and returned verbatim with no parsing; comparing two versions is left to the caller,
     * and plain String.compareTo orders character by character, so "10" sorts before "9".
     */
    private String version;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the ResultBean instance that was stored, not a copy, so changes made through the
     * returned object are seen by every other holder of this bean.
     */
    public ResultBean getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Setters here never validate: setCode(null) is accepted, after which getCode() returns null
     * and a check written as getCode().equals(expected) throws NullPointerException; putting the
     * constant first avoids that.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Replaces the whole subtree at once; passing null detaches basedata, domains and discounts
     * together, while callers already holding the old ResultBean keep it and see no change.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Static nested, so it can be built alone with new NewNewShouYeBean.ResultBean() and holds no
     * link back to an enclosing instance; moving it to another top-level bean needs only
     * setResult.
     */
    public static class ResultBean {

        private BasedataBean basedata;
        /**
         * A single String rather than a list; the bean does no parsing of it, and it stays null
         * until setDomains runs.
         */
        private String domains;
        /**
         * Starts null, not empty, so a loop over getDiscountsBeanList() must check for null first;
         * an empty list and a missing list are two different states here.
         */
        private List<DiscountsBean> discounts;

        public BasedataBean getBasedata() {
            return basedata;
        }

        /**
         * Hands back the list object itself, so add or remove on the result alters what later
         * calls return; if the stored list is unmodifiable, such calls throw
         * UnsupportedOperationException instead.
         */
        public List<DiscountsBean> getDiscountsBeanList() {
            return discounts;
        }

        public String getDomains() {
            return domains;
        }

        /**
         * Stores the reference as given; setting a BasedataBean built elsewhere shares it, so
         * later edits made through either reference are visible through getBasedata().
         */
        public void setBasedata(BasedataBean basedata) {
            this.basedata = basedata;
        }

        public void setDomains(String domains) {
            this.domains = domains;
        }

        /**
         * Each entry keeps int counters (csCommentnum, csStudynum, csLike) alongside separate
         * String fields with matching names (commentNumStr, studyNumStr, likeNumStr). The pairs
         * are independent fields, so setting one never updates the other: a fresh instance reads 0
         * from getCsLike() but null from getLikeNumStr().
         */
        public static class DiscountsBean {
            private String adv;
            private String timeStr;
            /**
             * id is a long here while SlideshowBean, the Classical beans and P1Bean to P5Bean use
             * int; moving an id into those beans needs a narrowing cast, and (int) 2147483648L
             * becomes -2147483648.
             */
            private long id;
            private String img;
            private String name;
            /**
             * type and isBuy are plain ints with no declared set of allowed values; both read 0
             * when never set, so 0 cannot be told apart from an absent value.
             */
            private int type;
            private int isBuy;
            private int csCommentnum;
            private int csStudynum;
            private int csLike;
            private String likeNumStr ;
            private String studyNumStr;
            private String commentNumStr;
            /**
             * The only boxed number in this class, so it can be null; writing double p =
             * getCsPrice() then throws NullPointerException, while a set value such as 9.9 comes
             * back as that Double.
             */
            private Double csPrice;
            private String teachName;
            private String teachPhoto;
            private String teachTitle;
            /**
             * goodsNum is a String, not a number; turning it into an int needs Integer.parseInt,
             * which throws NumberFormatException on null and on text such as "1.5".
             */
            private String goodsNum;

            public String getAdv() {
                return adv;
            }

            public String getCommentNumStr() {
                return commentNumStr;
            }

            public int getCsCommentnum() {
                return csCommentnum;
            }

            public int getCsLike() {
                return csLike;
            }

            public Double getCsPrice() {
                return csPrice;
            }

            public int getCsStudynum() {
                return csStudynum;
            }

            public String getGoodsNum() {
                return goodsNum;
            }

            public long getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public int getIsBuy() {
                return isBuy;
            }

            public String getLikeNumStr() {
                return likeNumStr;
            }

            public String getName() {
                return name;
            }

            public String getStudyNumStr() {
                return studyNumStr;
            }

            public String getTeachName() {
                return teachName;
            }

            public String getTeachPhoto() {
                return teachPhoto;
            }

            public String getTeachTitle() {
                return teachTitle;
            }

            public String getTimeStr() {
                return timeStr;
            }

            public int getType() {
                return type;
            }

            public void setAdv(String adv) {
                this.adv = adv;
            }

            public void setCommentNumStr(String commentNumStr) {
                this.commentNumStr = commentNumStr;
            }

            public void setCsCommentnum(int csCommentnum) {
                this.csCommentnum = csCommentnum;
            }

            public void setCsLike(int csLike) {
                this.csLike = csLike;
            }

            public void setCsStudynum(int csStudynum) {
                this.csStudynum = csStudynum;
            }

            public void setGoodsNum(String goodsNum) {
                this.goodsNum = goodsNum;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setIsBuy(int isBuy) {
                this.isBuy = isBuy;
            }

            public void setLikeNumStr(String likeNumStr) {
                this.likeNumStr = likeNumStr;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStudyNumStr(String studyNumStr) {
                this.studyNumStr = studyNumStr;
            }

            public void setTeachName(String teachName) {
                this.teachName = teachName;
            }

            public void setTeachPhoto(String teachPhoto) {
                this.teachPhoto = teachPhoto;
            }

            public void setTeachTitle(String teachTitle) {
                this.teachTitle = teachTitle;
            }

            public void setTimeStr(String timeStr) {
                this.timeStr = timeStr;
            }

            /**
             * Overwrites type with no range check, so negative or unlisted values are stored as
             * given; any switch on getType() needs a default branch to cover them.
             */
            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Groups four lists and three single beans. The lists (appschool, slideshow, collegeList,
         * newsletter) and the three Classical fields all start null and are set independently, so
         * any one may be absent while the others are present.
         */
        public static class BasedataBean {

            private List<AppschoolBean> appschool;
            /**
             * classical1, classical2 and classical3 each have their own class although the three
             * classes declare the same twenty fields; a helper written for Classical1Bean will not
             * accept a Classical2Bean, so shared handling is written once per type or values are
             * copied field by field.
             */
            private Classical1Bean classical1;
            private Classical3Bean classical3;
            private Classical2Bean classical2;
            /**
             * Each element is a SlideshowBean with the same twenty fields as the Classical beans;
             * as with the other lists, the getter returns the stored list itself.
             */
            private List<SlideshowBean> slideshow;
            private List<CollegeListBean> collegeList;
            private List<NewsletterBean> newsletter;

            public List<AppschoolBean> getAppschool() {
                return appschool;
            }

            public Classical1Bean getClassical1() {
                return classical1;
            }

            public Classical2Bean getClassical2() {
                return classical2;
            }

            public Classical3Bean getClassical3() {
                return classical3;
            }

            /**
             * Returns the stored list; nothing here rejects null elements, so an element read by
             * index may itself be null and needs checking before getP1() or getTitle().
             */
            public List<CollegeListBean> getCollegeList() {
                return collegeList;
            }

            public List<NewsletterBean> getNewsletter() {
                return newsletter;
            }

            public List<SlideshowBean> getSlideshow() {
                return slideshow;
            }

            /**
             * Stores the caller's list reference, so later changes the caller makes to that list
             * show up through getAppschool() without another set call.
             */
            public void setAppschool(List<AppschoolBean> appschool) {
                this.appschool = appschool;
            }

            public void setClassical1(Classical1Bean classical1) {
                this.classical1 = classical1;
            }

            public void setClassical2(Classical2Bean classical2) {
                this.classical2 = classical2;
            }

            public void setClassical3(Classical3Bean classical3) {
                this.classical3 = classical3;
            }

            /**
             * An empty list and null differ: after setCollegeList with an empty list
             * getCollegeList().size() returns 0, while after setCollegeList(null) the same call
             * throws NullPointerException.
             */
            public void setCollegeList(List<CollegeListBean> collegeList) {
                this.collegeList = collegeList;
            }

            public void setNewsletter(List<NewsletterBean> newsletter) {
                this.newsletter = newsletter;
            }

            public void setSlideshow(List<SlideshowBean> slideshow) {
                this.slideshow = slideshow;
            }

            /**
             * adAddtime, beginTime and endTime are primitive longs reading 0L when unset, while
             * nowTime and endDays are typed Object and read null; nothing here converts between
             * these fields or relates them.
             */
            public static class SlideshowBean {

                private int id;
                private int domain;
                private String adTitle;
                private String adContent;
                private String adImg;
                private String adUrl;
                private int adType;
                private String targetId;
                private long adAddtime;
                /**
                 * adOrder, adPosition, adStatus and adCount are ints defaulting to 0; no method
                 * here sorts by adOrder or filters by adStatus, so ordering a list of these beans
                 * is up to the caller, for example with
                 * Comparator.comparingInt(SlideshowBean::getAdOrder).
                 */
                private int adOrder;
                private int adPosition;
                private String adColor;
                /**
                 * Nothing here checks beginTime against endTime; a bean with beginTime 200 and
                 * endTime 100 is stored as given, so any window test must be written by the
                 * caller.
                 */
                private long beginTime;
                private long endTime;
                /**
                 * Typed Object, so the stored value keeps whatever runtime type the setter
                 * received; after setNowTime(Long.valueOf(5)) a cast of getNowTime() to Long works
                 * while a cast to String throws ClassCastException, so test with instanceof first.
                 */
                private Object nowTime;
                private Object endDays;
                private int adStatus;
                private int userId;
                private int adCount;
                private String adSummary;

                public long getAdAddtime() {
                    return adAddtime;
                }

                public String getAdColor() {
                    return adColor;
                }

                public String getAdContent() {
                    return adContent;
                }

                public int getAdCount() {
                    return adCount;
                }

                public String getAdImg() {
                    return adImg;
                }

                public int getAdOrder() {
                    return adOrder;
                }

                public int getAdPosition() {
                    return adPosition;
                }

                public int getAdStatus() {
                    return adStatus;
                }

                public String getAdSummary() {
                    return adSummary;
                }

                public String getAdTitle() {
                    return adTitle;
                }

                public int getAdType() {
                    return adType;
                }

                public String getAdUrl() {
                    return adUrl;
                }

                public long getBeginTime() {
                    return beginTime;
                }

                public int getDomain() {
                    return domain;
                }

                public Object getEndDays() {
                    return endDays;
                }

                public long getEndTime() {
                    return endTime;
                }

                /**
                 * Two SlideshowBean entries with the same id are still distinct objects because
                 * equals is not overridden, so List.contains or indexOf given a separately built
                 * bean with that id returns false or -1.
                 */
                public int getId() {
                    return id;
                }

                public Object getNowTime() {
                    return nowTime;
                }

                public String getTargetId() {
                    return targetId;
                }

                public int getUserId() {
                    return userId;
                }

                public void setAdAddtime(long adAddtime) {
                    this.adAddtime = adAddtime;
                }

                public void setAdColor(String adColor) {
                    this.adColor = adColor;
                }

                public void setAdContent(String adContent) {
                    this.adContent = adContent;
                }

                public void setAdCount(int adCount) {
                    this.adCount = adCount;
                }

                public void setAdImg(String adImg) {
                    this.adImg = adImg;
                }

                public void setAdOrder(int adOrder) {
                    this.adOrder = adOrder;
                }

                public void setAdPosition(int adPosition) {
                    this.adPosition = adPosition;
                }

                public void setAdStatus(int adStatus) {
                    this.adStatus = adStatus;
                }

                public void setAdSummary(String adSummary) {
                    this.adSummary = adSummary;
                }

                public void setAdTitle(String adTitle) {
                    this.adTitle = adTitle;
                }

                public void setAdType(int adType) {
                    this.adType = adType;
                }

                public void setAdUrl(String adUrl) {
                    this.adUrl = adUrl;
                }

                public void setBeginTime(long beginTime) {
                    this.beginTime = beginTime;
                }

                public void setDomain(int domain) {
                    this.domain = domain;
                }

                /**
                 * Accepts any object, including null, with no type check; getEndDays() returns
                 * exactly what was passed here.
                 */
                public void setEndDays(Object endDays) {
                    this.endDays = endDays;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setNowTime(Object nowTime) {
                    this.nowTime = nowTime;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }
            }

            /**
             * Carries twenty-five fields of mixed kinds. Six of them (pageOffset, pageLimit,
             * startRow, endRow, addUserId, editUserId) are typed Object, read null until set and
             * need an instanceof check before any cast.
             */
            public static class NewsletterBean {

                /**
                 * isFirst and isRead are ints while isDelete and isActive are Strings, so the
                 * pairs are tested differently: the ints with ==, the Strings with equals, where
                 * getIsDelete().equals(x) throws on a null field unless the constant is the
                 * receiver.
                 */
                private int isFirst;
                private int isRead;
                private int courseId;
                private String csName;
                private String csImg;
                private String csImgRectangle;
                private String csImgSquare;
                private String csAdvertising;
                /**
                 * csAddtime is a long while addTime, editTime and onloadTime are Strings; the
                 * class relates none of them, so a value set in one never appears in another.
                 */
                private long csAddtime;
                private String tableName;
                private int payType;
                private Object pageOffset;
                private Object pageLimit;
                private Object startRow;
                private Object endRow;
                private String orderBy;
                private Object addUserId;
                private Object editUserId;
                private String addTime;
                private String editTime;
                private String onloadTime;
                /**
                 * Held like every other String field here; toString is not overridden, so printing
                 * the bean directly shows only the class name and a hash code, not this or any
                 * other field.
                 */
                private String accessToken;
                private int browseNum;
                private String isDelete;
                private String isActive;

                public String getAccessToken() {
                    return accessToken;
                }

                public String getAddTime() {
                    return addTime;
                }

                public Object getAddUserId() {
                    return addUserId;
                }

                public int getBrowseNum() {
                    return browseNum;
                }

                public int getCourseId() {
                    return courseId;
                }

                public long getCsAddtime() {
                    return csAddtime;
                }

                public String getCsAdvertising() {
                    return csAdvertising;
                }

                public String getCsImg() {
                    return csImg;
                }

                public String getCsImgRectangle() {
                    return csImgRectangle;
                }

                public String getCsImgSquare() {
                    return csImgSquare;
                }

                public String getCsName() {
                    return csName;
                }

                public String getEditTime() {
                    return editTime;
                }

                public Object getEditUserId() {
                    return editUserId;
                }

                public Object getEndRow() {
                    return endRow;
                }

                public String getIsActive() {
                    return isActive;
                }

                public String getIsDelete() {
                    return isDelete;
                }

                public int getIsFirst() {
                    return isFirst;
                }

                public int getIsRead() {
                    return isRead;
                }

                public String getOnloadTime() {
                    return onloadTime;
                }

                public String getOrderBy() {
                    return orderBy;
                }

                public Object getPageLimit() {
                    return pageLimit;
                }

                public Object getPageOffset() {
                    return pageOffset;
                }

                public int getPayType() {
                    return payType;
                }

                public Object getStartRow() {
                    return startRow;
                }

                public String getTableName() {
                    return tableName;
                }

                public void setAccessToken(String accessToken) {
                    this.accessToken = accessToken;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public void setAddUserId(Object addUserId) {
                    this.addUserId = addUserId;
                }

                /**
                 * Stores the value as given; a caller doing setBrowseNum(getBrowseNum() + 1) at
                 * 2147483647 wraps to -2147483648, as int arithmetic does.
                 */
                public void setBrowseNum(int browseNum) {
                    this.browseNum = browseNum;
                }

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public void setCsAddtime(long csAddtime) {
                    this.csAddtime = csAddtime;
                }

                public void setCsAdvertising(String csAdvertising) {
                    this.csAdvertising = csAdvertising;
                }

                public void setCsImg(String csImg) {
                    this.csImg = csImg;
                }

                public void setCsImgRectangle(String csImgRectangle) {
                    this.csImgRectangle = csImgRectangle;
                }

                public void setCsImgSquare(String csImgSquare) {
                    this.csImgSquare = csImgSquare;
                }

                public void setCsName(String csName) {
                    this.csName = csName;
                }

                public void setEditTime(String editTime) {
                    this.editTime = editTime;
                }

                public void setEditUserId(Object editUserId) {
                    this.editUserId = editUserId;
                }

                public void setEndRow(Object endRow) {
                    this.endRow = endRow;
                }

                public void setIsActive(String isActive) {
                    this.isActive = isActive;
                }

                public void setIsDelete(String isDelete) {
                    this.isDelete = isDelete;
                }

                public void setIsFirst(int isFirst) {
                    this.isFirst = isFirst;
                }

                public void setIsRead(int isRead) {
                    this.isRead = isRead;
                }

                public void setOnloadTime(String onloadTime) {
                    this.onloadTime = onloadTime;
                }

                public void setOrderBy(String orderBy) {
                    this.orderBy = orderBy;
                }

                public void setPageLimit(Object pageLimit) {
                    this.pageLimit = pageLimit;
                }

                public void setPageOffset(Object pageOffset) {
                    this.pageOffset = pageOffset;
                }

                public void setPayType(int payType) {
                    this.payType = payType;
                }

                public void setStartRow(Object startRow) {
                    this.startRow = startRow;
                }

                public void setTableName(String tableName) {
                    this.tableName = tableName;
                }
            }

            /**
             * Holds a title, an int domain and five separately typed slots p1 to p5 rather than a
             * list, so visiting them means calling getP1() through getP5() in turn; any slot may
             * be null on its own, for example p4 missing while p5 is set.
             */
            public static class CollegeListBean {

                private String title;
                /**
                 * domain is an int here, as in SlideshowBean and the Classical beans, but a String
                 * in AppschoolBean; matching them needs a conversion such as
                 * String.valueOf(getDomain()), under which int 3 matches text "3" but not "03".
                 */
                private int domain;
                private P1Bean p1;
                private P2Bean p2;
                private P3Bean p3;
                private P4Bean p4;
                private P5Bean p5;

                public int getDomain() {
                    return domain;
                }

                /**
                 * Returns the stored P1Bean itself; since P1Bean to P5Bean are distinct classes,
                 * these five getters cannot be folded into one loop without copying into a common
                 * shape.
                 */
                public P1Bean getP1() {
                    return p1;
                }

                public P2Bean getP2() {
                    return p2;
                }

                public P3Bean getP3() {
                    return p3;
                }

                public P4Bean getP4() {
                    return p4;
                }

                public P5Bean getP5() {
                    return p5;
                }

                public String getTitle() {
                    return title;
                }

                public void setDomain(int domain) {
                    this.domain = domain;
                }

                /**
                 * Each slot setter touches only its own field; setting p1 never shifts or clears
                 * p2 to p5, so positions stay as assigned.
                 */
                public void setP1(P1Bean p1) {
                    this.p1 = p1;
                }

                public void setP2(P2Bean p2) {
                    this.p2 = p2;
                }

                public void setP3(P3Bean p3) {
                    this.p3 = p3;
                }

                public void setP4(P4Bean p4) {
                    this.p4 = p4;
                }

                public void setP5(P5Bean p5) {
                    this.p5 = p5;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * Six fields: img, name, adv and timeStr as Strings, type and id as ints, reading
                 * null or 0 until set. P2Bean to P5Bean repeat this layout, so a change to one
                 * slot's shape must be copied to the other four to keep them alike.
                 */
                public static class P1Bean {

                    private String img;
                    private String name;
                    private int type;
                    private String adv;
                    private String timeStr;
                    private int id;

                    public String getAdv() {
                        return adv;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getImg() {
                        return img;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getTimeStr() {
                        return timeStr;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setTimeStr(String timeStr) {
                        this.timeStr = timeStr;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }

                /**
                 * Same six-field layout as P1Bean but a separate type, so a P2Bean cannot be
                 * passed to setP1 or any other slot setter; the compiler rejects the mismatch.
                 */
                public static class P2Bean {

                    private String img;
                    private String name;
                    private int type;
                    private String adv;
                    private String timeStr;
                    private int id;

                    public String getAdv() {
                        return adv;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getImg() {
                        return img;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getTimeStr() {
                        return timeStr;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setTimeStr(String timeStr) {
                        this.timeStr = timeStr;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }

                /**
                 * Identical in fields to P1Bean; values move between slots only by copying field
                 * by field, as in p3.setName(p1.getName()) and likewise for the other five fields.
                 */
                public static class P3Bean {

                    private String img;
                    private String name;
                    private int type;
                    private String adv;
                    private String timeStr;
                    private int id;

                    public String getAdv() {
                        return adv;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getImg() {
                        return img;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getTimeStr() {
                        return timeStr;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setTimeStr(String timeStr) {
                        this.timeStr = timeStr;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }

                /**
                 * type defaults to 0 and no method here reads it, so any branching on it lives in
                 * calling code, which must also allow for the unset 0 case.
                 */
                public static class P4Bean {

                    private String img;
                    private String name;
                    private int type;
                    private String adv;
                    private String timeStr;
                    private int id;

                    public String getAdv() {
                        return adv;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getImg() {
                        return img;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getTimeStr() {
                        return timeStr;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setTimeStr(String timeStr) {
                        this.timeStr = timeStr;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }

                /**
                 * Last of the five slot types; it has no constructor of its own, so new
                 * CollegeListBean.P5Bean() gives img, name, adv and timeStr null and type and id
                 * 0.
                 */
                public static class P5Bean {

                    private String img;
                    private String name;
                    private int type;
                    private String adv;
                    private String timeStr;
                    private int id;

                    public String getAdv() {
                        return adv;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getImg() {
                        return img;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getTimeStr() {
                        return timeStr;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setAdv(String adv) {
                        this.adv = adv;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setTimeStr(String timeStr) {
                        this.timeStr = timeStr;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }
                }
            }

            /**
             * The smallest bean here, three Strings; its domain is text, unlike the int domain
             * fields elsewhere, and imgurl is kept exactly as set with no validation.
             */
            public static class AppschoolBean {
                private String domain;
                private String name;
                private String imgurl;

                public String getDomain() {
                    return domain;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getName() {
                    return name;
                }

                public void setDomain(String domain) {
                    this.domain = domain;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Field for field the same as SlideshowBean, Classical2Bean and Classical1Bean, yet
             * held alone in BasedataBean.classical3 rather than in a list, so a caller reading it
             * gets either one bean or null.
             */
            public static class Classical3Bean {

                private int id;
                private int domain;
                private String adTitle;
                private String adContent;
                private String adImg;
                private String adUrl;
                private int adType;
                private String targetId;
                private long adAddtime;
                private int adOrder;
                private int adPosition;
                private String adColor;
                /**
                 * beginTime and endTime default to 0L, so an unset window reads as 0 to 0; a
                 * caller testing now >= beginTime && now <= endTime with any positive now gets
                 * false for such a bean.
                 */
                private long beginTime;
                private long endTime;
                private Object nowTime;
                private Object endDays;
                private int adStatus;
                private int userId;
                private int adCount;
                private String adSummary;

                public long getAdAddtime() {
                    return adAddtime;
                }

                public String getAdColor() {
                    return adColor;
                }

                public String getAdContent() {
                    return adContent;
                }

                public int getAdCount() {
                    return adCount;
                }

                public String getAdImg() {
                    return adImg;
                }

                public int getAdOrder() {
                    return adOrder;
                }

                public int getAdPosition() {
                    return adPosition;
                }

                public int getAdStatus() {
                    return adStatus;
                }

                public String getAdSummary() {
                    return adSummary;
                }

                public String getAdTitle() {
                    return adTitle;
                }

                public int getAdType() {
                    return adType;
                }

                public String getAdUrl() {
                    return adUrl;
                }

                public long getBeginTime() {
                    return beginTime;
                }

                public int getDomain() {
                    return domain;
                }

                public Object getEndDays() {
                    return endDays;
                }

                public long getEndTime() {
                    return endTime;
                }

                public int getId() {
                    return id;
                }

                public Object getNowTime() {
                    return nowTime;
                }

                public String getTargetId() {
                    return targetId;
                }

                public int getUserId() {
                    return userId;
                }

                public void setAdAddtime(long adAddtime) {
                    this.adAddtime = adAddtime;
                }

                public void setAdColor(String adColor) {
                    this.adColor = adColor;
                }

                public void setAdContent(String adContent) {
                    this.adContent = adContent;
                }

                public void setAdCount(int adCount) {
                    this.adCount = adCount;
                }

                public void setAdImg(String adImg) {
                    this.adImg = adImg;
                }

                public void setAdOrder(int adOrder) {
                    this.adOrder = adOrder;
                }

                public void setAdPosition(int adPosition) {
                    this.adPosition = adPosition;
                }

                public void setAdStatus(int adStatus) {
                    this.adStatus = adStatus;
                }

                public void setAdSummary(String adSummary) {
                    this.adSummary = adSummary;
                }

                public void setAdTitle(String adTitle) {
                    this.adTitle = adTitle;
                }

                public void setAdType(int adType) {
                    this.adType = adType;
                }

                public void setAdUrl(String adUrl) {
                    this.adUrl = adUrl;
                }

                public void setBeginTime(long beginTime) {
                    this.beginTime = beginTime;
                }

                public void setDomain(int domain) {
                    this.domain = domain;
                }

                public void setEndDays(Object endDays) {
                    this.endDays = endDays;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setNowTime(Object nowTime) {
                    this.nowTime = nowTime;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }
            }

            /**
             * Same layout as Classical3Bean; nothing here requires adImg or adUrl to be non-null,
             * so code that dereferences them should check for null first.
             */
            public static class Classical2Bean {

                private int id;
                private int domain;
                private String adTitle;
                private String adContent;
                private String adImg;
                private String adUrl;
                private int adType;
                private String targetId;
                private long adAddtime;
                private int adOrder;
                private int adPosition;
                private String adColor;
                private long beginTime;
                private long endTime;
                private Object nowTime;
                private Object endDays;
                private int adStatus;
                private int userId;
                private int adCount;
                private String adSummary;

                public long getAdAddtime() {
                    return adAddtime;
                }

                public String getAdColor() {
                    return adColor;
                }

                public String getAdContent() {
                    return adContent;
                }

                public int getAdCount() {
                    return adCount;
                }

                public String getAdImg() {
                    return adImg;
                }

                public int getAdOrder() {
                    return adOrder;
                }

                public int getAdPosition() {
                    return adPosition;
                }

                public int getAdStatus() {
                    return adStatus;
                }

                public String getAdSummary() {
                    return adSummary;
                }

                public String getAdTitle() {
                    return adTitle;
                }

                public int getAdType() {
                    return adType;
                }

                public String getAdUrl() {
                    return adUrl;
                }

                public long getBeginTime() {
                    return beginTime;
                }

                public int getDomain() {
                    return domain;
                }

                public Object getEndDays() {
                    return endDays;
                }

                public long getEndTime() {
                    return endTime;
                }

                public int getId() {
                    return id;
                }

                public Object getNowTime() {
                    return nowTime;
                }

                public String getTargetId() {
                    return targetId;
                }

                public int getUserId() {
                    return userId;
                }

                public void setAdAddtime(long adAddtime) {
                    this.adAddtime = adAddtime;
                }

                public void setAdColor(String adColor) {
                    this.adColor = adColor;
                }

                public void setAdContent(String adContent) {
                    this.adContent = adContent;
                }

                public void setAdCount(int adCount) {
                    this.adCount = adCount;
                }

                public void setAdImg(String adImg) {
                    this.adImg = adImg;
                }

                public void setAdOrder(int adOrder) {
                    this.adOrder = adOrder;
                }

                public void setAdPosition(int adPosition) {
                    this.adPosition = adPosition;
                }

                public void setAdStatus(int adStatus) {
                    this.adStatus = adStatus;
                }

                public void setAdSummary(String adSummary) {
                    this.adSummary = adSummary;
                }

                public void setAdTitle(String adTitle) {
                    this.adTitle = adTitle;
                }

                public void setAdType(int adType) {
                    this.adType = adType;
                }

                public void setAdUrl(String adUrl) {
                    this.adUrl = adUrl;
                }

                public void setBeginTime(long beginTime) {
                    this.beginTime = beginTime;
                }

                public void setDomain(int domain) {
                    this.domain = domain;
                }

                public void setEndDays(Object endDays) {
                    this.endDays = endDays;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setNowTime(Object nowTime) {
                    this.nowTime = nowTime;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }
            }

            /**
             * Last of the three Classical types; its setters change only this bean, so updating
             * classical1 leaves classical2, classical3 and any slideshow entry untouched even when
             * they carry the same id.
             */
            public static class Classical1Bean {

                private int id;
                private int domain;
                private String adTitle;
                private String adContent;
                private String adImg;
                private String adUrl;
                private int adType;
                private String targetId;
                /**
                 * adAddtime is a primitive long, so an absent value and 0L read the same through
                 * getAdAddtime().
                 */
                private long adAddtime;
                private int adOrder;
                private int adPosition;
                private String adColor;
                private long beginTime;
                private long endTime;
                private Object nowTime;
                private Object endDays;
                private int adStatus;
                private int userId;
                private int adCount;
                private String adSummary;

                public long getAdAddtime() {
                    return adAddtime;
                }

                public String getAdColor() {
                    return adColor;
                }

                public String getAdContent() {
                    return adContent;
                }

                public int getAdCount() {
                    return adCount;
                }

                public String getAdImg() {
                    return adImg;
                }

                public int getAdOrder() {
                    return adOrder;
                }

                public int getAdPosition() {
                    return adPosition;
                }

                public int getAdStatus() {
                    return adStatus;
                }

                public String getAdSummary() {
                    return adSummary;
                }

                public String getAdTitle() {
                    return adTitle;
                }

                public int getAdType() {
                    return adType;
                }

                public String getAdUrl() {
                    return adUrl;
                }

                public long getBeginTime() {
                    return beginTime;
                }

                public int getDomain() {
                    return domain;
                }

                public Object getEndDays() {
                    return endDays;
                }

                public long getEndTime() {
                    return endTime;
                }

                public int getId() {
                    return id;
                }

                public Object getNowTime() {
                    return nowTime;
                }

                public String getTargetId() {
                    return targetId;
                }

                public int getUserId() {
                    return userId;
                }

                public void setAdAddtime(long adAddtime) {
                    this.adAddtime = adAddtime;
                }

                public void setAdColor(String adColor) {
                    this.adColor = adColor;
                }

                public void setAdContent(String adContent) {
                    this.adContent = adContent;
                }

                public void setAdCount(int adCount) {
                    this.adCount = adCount;
                }

                public void setAdImg(String adImg) {
                    this.adImg = adImg;
                }

                public void setAdOrder(int adOrder) {
                    this.adOrder = adOrder;
                }

                public void setAdPosition(int adPosition) {
                    this.adPosition = adPosition;
                }

                public void setAdStatus(int adStatus) {
                    this.adStatus = adStatus;
                }

                public void setAdSummary(String adSummary) {
                    this.adSummary = adSummary;
                }

                public void setAdTitle(String adTitle) {
                    this.adTitle = adTitle;
                }

                public void setAdType(int adType) {
                    this.adType = adType;
                }

                public void setAdUrl(String adUrl) {
                    this.adUrl = adUrl;
                }

                public void setBeginTime(long beginTime) {
                    this.beginTime = beginTime;
                }

                public void setDomain(int domain) {
                    this.domain = domain;
                }

                public void setEndDays(Object endDays) {
                    this.endDays = endDays;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setNowTime(Object nowTime) {
                    this.nowTime = nowTime;
                }

                /**
                 * userId is an int and, like every setter here, this one stores without checks, so
                 * setUserId(-1) is kept as readily as any positive value.
                 */
                public void setUserId(int userId) {
                    this.userId = userId;
                }
            }
        }
    }
}
