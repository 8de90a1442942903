/*
 * Holds a response whose ResultBean describes downloadable entries: a count, an isAllBuy flag and
 * a list of ListBean items. ListBean implements the MultiItemEntity interface of
 * BaseRecyclerViewAdapterHelper, so a multi-type adapter calls getItemType, which returns
 * mobileType, to choose how each item is shown. Each ListBean is built through either the
 * attachment-style or the goods-style constructor and then filled by setters. It also carries
 * selection and download state (isSelect, downStatus, isDownEnd) that neither constructor sets.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐详情附件集合数据实体类
 */

public class FsDownloadDataBean {

    private String code;
    private String message;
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
     * No constructor is declared, so a ResultBean starts with count 0, isAllBuy false and a null
     * list until its setters run.
     */
    public static class ResultBean {

        private int count;
        private boolean isAllBuy;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The isAllBuy flag is read through isIsAllBuy and written through setIsAllBuy; no method
         * named isAllBuy exists.
         */
        public boolean isIsAllBuy() {
            return isAllBuy;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIsAllBuy(boolean isAllBuy) {
            this.isAllBuy = isAllBuy;
        }

        /**
         * setList keeps the caller's list reference, so later changes to that list appear through
         * getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Serializable lets a ListBean go through Java serialization; every instance field is a
         * primitive or a String, so no extra handling is needed, and the two static constants are
         * not part of the serialized state. No no-argument constructor exists, so every instance
         * comes from one of the two constructors.
         */
        public static class ListBean implements MultiItemEntity, Serializable {

            private String attaDownNum;
            private int attaId;
            private int attaIsfree;
            private String attaName;
            private int attaPagenum;
            private double attaPrice;
            private int attaSize;
            private String fileName;
            private int fileSize;
            private String fileType;
            private String keyword;
            private String attaPath;
            private String useNum;
            private String csName;
            private String tchNames;
            private String photoUrl;
            private String realName;
            private int goodsId;
            private int isfree;
            private int isBuy;
            private boolean courseIsbuy;
            private boolean attaIsbuy;
            private String userName;
            private double standardPrice;
            private String goodsName;
            private String highlight;
            private double price;
            private double applyPrice;

            /**
             * applyPrice is assigned only by the goods-style constructor, so items from the
             * attachment-style constructor return 0.0 here.
             */
            public double getApplyPrice() {
                return applyPrice;
            }

            /**
             * TYPE_HT and TYPE_JY are the two mobileType values named here; since getItemType
             * returns mobileType unchanged, an item built with mobileType 1 reports item type 1,
             * equal to TYPE_JY.
             */
            public static final int TYPE_HT = 0;
            public static final int TYPE_JY = 1;
            /**
             * downStatus starts at 4 on every instance because neither constructor assigns it;
             * only setDownStatus changes it.
             */
            private int downStatus = 4;
            /**
             * Both constructors overwrite this initial 0 with their own mobileType argument.
             */
            private int mobileType = 0;
            /**
             * isSelect and isDownEnd start false and change only through setSelect and setDownEnd.
             */
            private boolean isSelect;
            private boolean isDownEnd;

            /**
             * Attachment-style constructor: it sets the download number, attachment name, page
             * count, attachment price, standard price and item type, and every other field keeps
             * its default, so goodsName, highlight, realName, price and applyPrice read null or
             * 0.0 on these items.
             */
            public ListBean(String attaDownNum, String attaName, int attaPagenum, double attaPrice, double standardPrice, int mobileType) {
                this.attaDownNum = attaDownNum;
                this.attaName = attaName;
                this.attaPagenum = attaPagenum;
                this.attaPrice = attaPrice;
                this.standardPrice = standardPrice;
                this.mobileType = mobileType;
            }

            public String getAttaDownNum() {
                return attaDownNum;
            }

            public int getAttaId() {
                return attaId;
            }

            public int getAttaIsfree() {
                return attaIsfree;
            }

            public String getAttaName() {
                return attaName;
            }

            public int getAttaPagenum() {
                return attaPagenum;
            }

            public double getAttaPrice() {
                return attaPrice;
            }

            public int getAttaSize() {
                return attaSize;
            }

            public String getFileName() {
                return fileName;
            }

            public int getFileSize() {
                return fileSize;
            }

            public String getFileType() {
                return fileType;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getAttaPath() {
                return attaPath;
            }

            public String getUseNum() {
                return useNum;
            }

            public String getCsName() {
                return csName;
            }

            public String getTchNames() {
                return tchNames;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getRealName() {
                return realName;
            }

            public void setAttaDownNum(String attaDownNum) {
                this.attaDownNum = attaDownNum;
            }

            public void setAttaId(int attaId) {
                this.attaId = attaId;
            }

            public void setAttaIsfree(int attaIsfree) {
                this.attaIsfree = attaIsfree;
            }

            public void setAttaName(String attaName) {
                this.attaName = attaName;
            }

            public void setAttaPagenum(int attaPagenum) {
                this.attaPagenum = attaPagenum;
            }

            public void setAttaPrice(double attaPrice) {
                this.attaPrice = attaPrice;
            }

            public void setAttaPath(String attaPath) {
                this.attaPath = attaPath;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }

            public void setUseNum(String useNum) {
                this.useNum = useNum;
            }

            /**
             * goodsId and isfree, like attaSize, fileSize and photoUrl, have a getter but no
             * setter or constructor parameter in this class, so instances built only through this
             * code return 0 or null for them.
             */
            public int getGoodsId() {
                return goodsId;
            }

            public int getIsfree() {
                return isfree;
            }

            /**
             * isBuy is an int while courseIsbuy and attaIsbuy are booleans read through
             * isCourseIsbuy and isAttaIsbuy; the three are stored independently and nothing here
             * keeps them consistent with each other.
             */
            public int getIsBuy() {
                return isBuy;
            }

            public boolean isCourseIsbuy() {
                return courseIsbuy;
            }

            public boolean isAttaIsbuy() {
                return attaIsbuy;
            }

            public String getUserName() {
                return userName;
            }

            public void setIsBuy(int isBuy) {
                this.isBuy = isBuy;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * The adapter reads this value as the item's view type, so a later setMobileType call
             * changes the type the adapter sees the next time it asks.
             */
            @Override
            public int getItemType() {
                return mobileType;
            }

            public int getDownStatus() {
                return downStatus;
            }

            public int getMobileType() {
                return mobileType;
            }

            public double getStandardPrice() {
                return standardPrice;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * Any int is accepted without a range check, so getDownStatus returns exactly the
             * value last passed in, or 4 if none was.
             */
            public void setDownStatus(int downStatus) {
                this.downStatus = downStatus;
            }

            public void setDownEnd(boolean downEnd) {
                isDownEnd = downEnd;
            }

            public boolean isDownEnd() {
                return isDownEnd;
            }

            /**
             * Goods-style constructor: it sets the use count, goods name, highlight, realName,
             * price, applyPrice and item type, leaving every attachment field at its default.
             * goodsName, highlight, price and applyPrice have no setters, so this constructor is
             * the only place in the class that assigns them.
             */
            public ListBean(String useNum, String goodsName, String highlight, String realName, double price, double applyPrice, int mobileType) {
                this.useNum = useNum;
                this.goodsName = goodsName;
                this.highlight = highlight;
                this.realName = realName;
                this.price = price;
                this.applyPrice = applyPrice;
                this.mobileType = mobileType;
            }

            public void setCourseIsbuy(boolean courseIsbuy) {
                this.courseIsbuy = courseIsbuy;
            }

            public void setAttaIsbuy(boolean attaIsbuy) {
                this.attaIsbuy = attaIsbuy;
            }

            public double getPrice() {
                return price;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getHighlight() {
                return highlight;
            }

            public void setStandardPrice(double standardPrice) {
                this.standardPrice = standardPrice;
            }

            public void setMobileType(int mobileType) {
                this.mobileType = mobileType;
            }
        }
    }
}
