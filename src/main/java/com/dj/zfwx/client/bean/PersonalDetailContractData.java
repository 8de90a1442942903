/*
 * Models a response with a code, a message and a result that nests a total count, an unread count
 * and a list of item records. Every field is private and reached only through getters and setters;
 * nothing in these classes parses or validates input, so values are whatever the caller or a
 * mapping library sets. The nested classes are static, so a ResultBean or ListBean can be created
 * without an outer instance.
 */
package com.dj.zfwx.client.bean;

import java.util.List;

public class PersonalDetailContractData {

    /**
     * code is kept as text, so callers compare it as a string rather than as an int.
     */
    private String code;
    private String message;
    /**
     * Stays null until setResult runs, so callers must check getResult before reaching count or
     * list.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Stores the value as given, null included.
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

    /**
     * Groups two totals with a list of records; count and noReadCount are stored independently of
     * list and nothing here checks them against list.size().
     */
    public static class ResultBean {

        private int count;
        private int noReadCount;
        /**
         * Null until setList is called; setList keeps the given reference rather than a copy, so
         * later changes to that list show through getList.
         */
        private List<ListBean> list;

        /**
         * Returns whatever setCount stored, 0 if never set, independent of the list.
         */
        public int getCount() {
            return count;
        }

        /**
         * Likewise a stored value only; no record's state is counted here.
         */
        public int getNoReadCount() {
            return noReadCount;
        }

        /**
         * Returns the stored reference itself, so callers that modify it change this object's
         * list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setNoReadCount(int noReadCount) {
            this.noReadCount = noReadCount;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One record of the list, holding counters, prices and flags as plain values with no
         * derived fields.
         */
        public static class ListBean {

            /**
             * Every field starts at its Java default, null for strings, 0 for ints and false for
             * booleans, until a setter runs.
             */
            private int allType;
            /**
             * Boolean fields use is-prefixed getters, isBuy and isHasDown, while int fields such
             * as isShowCard use get-prefixed ones.
             */
            private boolean buy;
            private String catName;
            private String createTime;
            /**
             * Money-like values such as downMoney, edtionMoney and price are held as whole-number
             * ints.
             */
            private int downMoney;
            private int edtionMoney;
            private String fileString;
            private int flag;
            private int goodsId;
            private String goodsName;
            private int goodsPageNum;
            private String goodsSn;
            private int goodsState;
            private boolean hasDown;
            private String highlight;
            private String imgPath;
            private int isShowCard;
            private int loveNum;
            private String operationDate;
            private int ownType;
            private int payNum;
            private String payTime;
            private int price;
            private int useNum;
            private int viewNum;
            private int wordsNum;

            public int getAllType() {
                return allType;
            }

            public boolean isBuy() {
                return buy;
            }

            public String getCatName() {
                return catName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getDownMoney() {
                return downMoney;
            }

            public int getEdtionMoney() {
                return edtionMoney;
            }

            public String getFileString() {
                return fileString;
            }

            public int getFlag() {
                return flag;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsPageNum() {
                return goodsPageNum;
            }

            public String getGoodsSn() {
                return goodsSn;
            }

            public int getGoodsState() {
                return goodsState;
            }

            public boolean isHasDown() {
                return hasDown;
            }

            public String getHighlight() {
                return highlight;
            }

            public String getImgPath() {
                return imgPath;
            }

            /**
             * isShowCard is an int, not a boolean, so callers test its numeric value rather than
             * its truth.
             */
            public int getIsShowCard() {
                return isShowCard;
            }

            public int getLoveNum() {
                return loveNum;
            }

            public String getOperationDate() {
                return operationDate;
            }

            public int getOwnType() {
                return ownType;
            }

            public int getPayNum() {
                return payNum;
            }

            public String getPayTime() {
                return payTime;
            }

            /**
             * Returns the int price as stored, with no unit conversion.
             */
            public int getPrice() {
                return price;
            }

            public int getUseNum() {
                return useNum;
            }

            public int getViewNum() {
                return viewNum;
            }

            public int getWordsNum() {
                return wordsNum;
            }

            /**
             * Setters store values as given, with no range checks, so negative counts or prices
             * are kept unchanged.
             */
            public void setAllType(int allType) {
                this.allType = allType;
            }

            public void setBuy(boolean buy) {
                this.buy = buy;
            }

            public void setCatName(String catName) {
                this.catName = catName;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDownMoney(int downMoney) {
                this.downMoney = downMoney;
            }

            public void setEdtionMoney(int edtionMoney) {
                this.edtionMoney = edtionMoney;
            }

            public void setFileString(String fileString) {
                this.fileString = fileString;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsPageNum(int goodsPageNum) {
                this.goodsPageNum = goodsPageNum;
            }

            public void setGoodsSn(String goodsSn) {
                this.goodsSn = goodsSn;
            }

            public void setGoodsState(int goodsState) {
                this.goodsState = goodsState;
            }

            /**
             * hasDown changes only through this setter; no method here derives it from other
             * fields.
             */
            public void setHasDown(boolean hasDown) {
                this.hasDown = hasDown;
            }

            public void setHighlight(String highlight) {
                this.highlight = highlight;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            public void setIsShowCard(int isShowCard) {
                this.isShowCard = isShowCard;
            }

            public void setLoveNum(int loveNum) {
                this.loveNum = loveNum;
            }

            public void setOperationDate(String operationDate) {
                this.operationDate = operationDate;
            }

            public void setOwnType(int ownType) {
                this.ownType = ownType;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public void setUseNum(int useNum) {
                this.useNum = useNum;
            }

            public void setViewNum(int viewNum) {
                this.viewNum = viewNum;
            }

            public void setWordsNum(int wordsNum) {
                this.wordsNum = wordsNum;
            }
        }
    }
}
