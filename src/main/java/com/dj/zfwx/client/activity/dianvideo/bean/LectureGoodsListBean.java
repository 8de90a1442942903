/*
 * Holds a list response with count, msg and ret, plus a list of ListDTO rows. Each row is a flat
 * record of wrapper-typed numbers and booleans, strings and two string lists. Every accessor reads
 * or overwrites one field with no checks, conversion or copying. Because numbers and flags use
 * Integer, Double and Boolean, any of them can be null, and unboxing a null into int, double or
 * boolean throws NullPointerException.
 */
package com.dj.zfwx.client.activity.dianvideo.bean;

import java.util.List;

public class LectureGoodsListBean {

    /**
     * count is stored separately from list, and nothing here keeps it equal to list.size(), so
     * take the number of rows from the list itself when iterating.
     */
    private Integer count;
    private String msg;
    private Integer ret;
    /**
     * Null until setList is called, so an empty result may show up as null or as an empty list;
     * check both before looping.
     */
    private List<ListDTO> list;

    public Integer getCount() { return count; }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this bean.
     */
    public List<ListDTO> getList() { return list; }

    public String getMsg() { return msg; }

    public Integer getRet() { return ret; }

    public void setCount(Integer count) { this.count = count; }

    public void setList(List<ListDTO> list) { this.list = list; }

    public void setMsg(String msg) { this.msg = msg; }

    public void setRet(Integer ret) { this.ret = ret; }

    /**
     * Static nested, so rows can be built without a LectureGoodsListBean, and each row holds its
     * own fields with no state shared between rows.
     */
    public static class ListDTO {

        /**
         * Wrapper types mean a field that was never set stays null instead of 0 or false. For
         * example, if (row.getBuy()) throws NullPointerException when buy is unset, while
         * Boolean.TRUE.equals(row.getBuy()) returns false.
         */
        private Integer allType;
        private Integer applyPrice;
        private Boolean buy;
        private Integer cartNum;
        private Integer catId;
        private Integer checkState;
        private Integer commentsNum;
        private Integer createAccount;
        /**
         * Time values are kept as raw Strings; nothing here parses them or checks their format.
         */
        private String createTime;
        private Integer display;
        private Integer downMoney;
        private Integer edtionMoney;
        private String fileString;
        private Integer flag;
        private String goodsCase;
        private String goodsCompany;
        private String goodsDraftman;
        private String goodsForm;
        private Integer goodsId;
        private String goodsInfo;
        private String goodsName;
        private Integer goodsPageNum;
        /**
         * The only Double field, and like the Integer fields it may be null.
         */
        private Double goodsSize;
        private String goodsSn;
        private Integer goodsState;
        private String goodsSuitable;
        /**
         * goodsSuitable and goodsSuitables are stored with no link between them, so setting one
         * leaves the other unchanged; the same holds for goodsTag and goodsTags.
         */
        private List<String> goodsSuitables;
        private String goodsTag;
        private List<String> goodsTags;
        private Boolean hasComments;
        private Boolean hasDown;
        private String highlight;
        private Integer hotReview;
        private String imgPath;
        private String imgString;
        private Integer isShowCard;
        private Integer isfree;
        private Integer loveNum;
        private Integer ownType;
        private Integer payNum;
        /**
         * Public with no getter or setter, unlike every other field here, so it is read and
         * assigned directly, as in row.payTime.
         */
        public String payTime;
        private Integer price;
        private Integer useNum;
        private Integer viewNum;

        /**
         * Getters return each field as stored, so returned lists such as goodsTags are the row's
         * own instances.
         */
        public Integer getAllType() { return allType; }

        public Integer getApplyPrice() { return applyPrice; }

        public Boolean getBuy() { return buy; }

        public Integer getCartNum() { return cartNum; }

        public Integer getCatId() { return catId; }

        public Integer getCheckState() { return checkState; }

        public Integer getCommentsNum() { return commentsNum; }

        public Integer getCreateAccount() { return createAccount; }

        public String getCreateTime() { return createTime; }

        public Integer getDisplay() { return display; }

        public Integer getDownMoney() { return downMoney; }

        public Integer getEdtionMoney() { return edtionMoney; }

        public String getFileString() { return fileString; }

        public Integer getFlag() { return flag; }

        public String getGoodsCase() { return goodsCase; }

        public String getGoodsCompany() { return goodsCompany; }

        public String getGoodsDraftman() { return goodsDraftman; }

        public String getGoodsForm() { return goodsForm; }

        public Integer getGoodsId() { return goodsId; }

        public String getGoodsInfo() { return goodsInfo; }

        public String getGoodsName() { return goodsName; }

        public Integer getGoodsPageNum() { return goodsPageNum; }

        public Double getGoodsSize() { return goodsSize; }

        public String getGoodsSn() { return goodsSn; }

        public Integer getGoodsState() { return goodsState; }

        public String getGoodsSuitable() { return goodsSuitable; }

        public List<String> getGoodsSuitables() { return goodsSuitables; }

        public String getGoodsTag() { return goodsTag; }

        public List<String> getGoodsTags() { return goodsTags; }

        public Boolean getHasComments() { return hasComments; }

        public Boolean getHasDown() { return hasDown; }

        public String getHighlight() { return highlight; }

        public Integer getHotReview() { return hotReview; }

        public String getImgPath() { return imgPath; }

        public String getImgString() { return imgString; }

        public Integer getIsShowCard() { return isShowCard; }

        public Integer getIsfree() { return isfree; }

        public Integer getLoveNum() { return loveNum; }

        public Integer getOwnType() { return ownType; }

        public Integer getPayNum() { return payNum; }

        /**
         * May return null, so compare with equals or unbox only after a null check; == between two
         * Integer objects compares references, which only matches equal values inside the small
         * cached range.
         */
        public Integer getPrice() { return price; }

        public Integer getUseNum() { return useNum; }

        public Integer getViewNum() { return viewNum; }

        /**
         * Setters assign without validation, so a negative number or a null is stored exactly as
         * given.
         */
        public void setAllType(Integer allType) { this.allType = allType; }

        public void setApplyPrice(Integer applyPrice) { this.applyPrice = applyPrice; }

        public void setBuy(Boolean buy) { this.buy = buy; }

        public void setCartNum(Integer cartNum) { this.cartNum = cartNum; }

        public void setCatId(Integer catId) { this.catId = catId; }

        public void setCheckState(Integer checkState) { this.checkState = checkState; }

        public void setCommentsNum(Integer commentsNum) { this.commentsNum = commentsNum; }

        public void setCreateAccount(Integer createAccount) { this.createAccount = createAccount; }

        public void setCreateTime(String createTime) { this.createTime = createTime; }

        public void setDisplay(Integer display) { this.display = display; }

        public void setDownMoney(Integer downMoney) { this.downMoney = downMoney; }

        public void setEdtionMoney(Integer edtionMoney) { this.edtionMoney = edtionMoney; }

        public void setFileString(String fileString) { this.fileString = fileString; }

        public void setFlag(Integer flag) { this.flag = flag; }

        public void setGoodsCase(String goodsCase) { this.goodsCase = goodsCase; }

        public void setGoodsCompany(String goodsCompany) { this.goodsCompany = goodsCompany; }

        public void setGoodsDraftman(String goodsDraftman) { this.goodsDraftman = goodsDraftman; }

        public void setGoodsForm(String goodsForm) { this.goodsForm = goodsForm; }

        public void setGoodsId(Integer goodsId) { this.goodsId = goodsId; }

        public void setGoodsInfo(String goodsInfo) { this.goodsInfo = goodsInfo; }

        public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

        public void setGoodsPageNum(Integer goodsPageNum) { this.goodsPageNum = goodsPageNum; }

        public void setGoodsSize(Double goodsSize) { this.goodsSize = goodsSize; }

        public void setGoodsSn(String goodsSn) { this.goodsSn = goodsSn; }

        public void setGoodsState(Integer goodsState) { this.goodsState = goodsState; }

        public void setGoodsSuitable(String goodsSuitable) { this.goodsSuitable = goodsSuitable; }

        public void setGoodsSuitables(List<String> goodsSuitables) { this.goodsSuitables = goodsSuitables; }

        public void setGoodsTag(String goodsTag) { this.goodsTag = goodsTag; }

        public void setGoodsTags(List<String> goodsTags) { this.goodsTags = goodsTags; }

        public void setHasComments(Boolean hasComments) { this.hasComments = hasComments; }

        public void setHasDown(Boolean hasDown) { this.hasDown = hasDown; }

        public void setHighlight(String highlight) { this.highlight = highlight; }

        public void setHotReview(Integer hotReview) { this.hotReview = hotReview; }

        public void setImgPath(String imgPath) { this.imgPath = imgPath; }

        public void setImgString(String imgString) { this.imgString = imgString; }

        public void setIsShowCard(Integer isShowCard) { this.isShowCard = isShowCard; }

        public void setIsfree(Integer isfree) { this.isfree = isfree; }

        public void setLoveNum(Integer loveNum) { this.loveNum = loveNum; }

        public void setOwnType(Integer ownType) { this.ownType = ownType; }

        public void setPayNum(Integer payNum) { this.payNum = payNum; }

        public void setPrice(Integer price) { this.price = price; }

        public void setUseNum(Integer useNum) { this.useNum = useNum; }

        /**
         * viewNum, useNum and payNum are separate counters, and nothing here increments, sums or
         * compares them.
         */
        public void setViewNum(Integer viewNum) { this.viewNum = viewNum; }
    }
}
