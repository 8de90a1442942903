/*
 * Holds the reply for a list of downloadable attachments: code, message and version strings, a
 * ResultBean with paging numbers, and its DataBean rows. The envelope and ResultBean have a setter
 * for every field, so a reply can be built or changed in code. Each DataBean implements the
 * adapter library's MultiItemEntity and reports mobileType, default TYPE_HT, as its item type, so
 * a multi-type list adapter picks the row layout from it. Rows also carry the download and
 * purchase fields downStatus, isDownEnd, courseIsbuy and attaIsbuy, which start at 4, false, false
 * and true.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyDownloadsAttaBean {

    /**
     * Status and message are Strings, so callers compare them with equals. All four envelope
     * fields start null.
     */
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
     * Paging values are primitive ints, so absent values read as 0 rather than null, unlike the
     * boxed totals in LectureSearchBean. A reply with page 0 and totalPage 0 therefore looks the
     * same as one whose paging was never filled.
     */
    public static class ResultBean {

        private int totalCount;
        private int totalPage;
        private int page;
        private int startNo;
        private int pageSize;
        private String extraInfo;
        private String params;
        private int totalcommentCount;
        private String requestURL;
        /**
         * Null until assigned. setData stores the caller's list itself, so later edits to that
         * list show up here.
         */
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getPage() {
            return page;
        }

        public int getStartNo() {
            return startNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public String getParams() {
            return params;
        }

        public int getTotalcommentCount() {
            return totalcommentCount;
        }

        public String getRequestURL() {
            return requestURL;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setStartNo(int startNo) {
            this.startNo = startNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setTotalcommentCount(int totalcommentCount) {
            this.totalcommentCount = totalcommentCount;
        }

        public void setRequestURL(String requestURL) {
            this.requestURL = requestURL;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One attachment row. Ids, sizes and flags are ints, amounts are doubles, and counts such
         * as useNum and attaDownNum are Strings. Several fields, fileName and price among them,
         * have getters but no setters here.
         */
        public static class DataBean implements MultiItemEntity {

            private int attaId;
            private String attaName;
            private String attaPath;
            /**
             * attaSize is an int, so it holds values up to Integer.MAX_VALUE. It is independent of
             * fileSize below.
             */
            private int attaSize;
            private int attaIsfree;
            /**
             * attaPrice, price and applyPrice are doubles, so an amount such as 0.1 is held as a
             * binary approximation, and sums or equality checks can be off by a tiny fraction.
             */
            private double attaPrice;
            private int goodsId;
            private String useNum;
            private String attaDownNum;
            private String userName;
            private String editTime;
            private String realName;
            private String photoUrl;
            private String tchNames;
            private String isActive;
            private String isDelete;
            private String keyword;
            private String orderBy;
            private int orderType;
            private int attaPagenum;
            private String fileType; //文件类型
            private String fileName;
            private double price;
            private double applyPrice;
            /**
             * An int defaulting to 0, separate from the courseIsbuy and attaIsbuy booleans below.
             * Nothing in this class keeps them consistent.
             */
            private int isBuy;
            private String csName;
            /**
             * Starts at 4 rather than 0, so a fresh row does not read as status 0. setDownStatus
             * accepts any int without a range check.
             */
            private int downStatus = 4;    //  文档下载状态
            /**
             * Read by isDownEnd() and written by setDownEnd; it starts false.
             */
            private boolean isDownEnd; // 是否当前已经下载过的了

            private int fileSize;
            private boolean courseIsbuy; // 是否购买课程
            /**
             * Starts true while courseIsbuy starts false, so on a fresh row the two purchase flags
             * differ until one is set.
             */
            private boolean attaIsbuy = true; // 是否购买了文档


            public double getApplyPrice() {
                return applyPrice;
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

            public String getAttaPath() {
                return attaPath;
            }

            public double getAttaPrice() {
                return attaPrice;
            }

            public int getAttaSize() {
                return attaSize;
            }

            public String getCsName() {
                return csName;
            }

            /**
             * Returns 4 until setDownStatus is called.
             */
            public int getDownStatus() {
                return downStatus;
            }

            public String getEditTime() {
                return editTime;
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

            /**
             * goodsId is an int here, while ModelSearchBean's rows hold goodsId as a String, so
             * ids from the two need conversion before comparison.
             */
            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getHighlight() {
                return highlight;
            }

            public String getIsActive() {
                return isActive;
            }

            public int getIsBuy() {
                return isBuy;
            }

            public String getIsDelete() {
                return isDelete;
            }
            /**
             * goodsName and highlight are declared after their getters, which Java allows. No
             * setter here writes them, so they stay null unless assigned outside these methods.
             */
            private String goodsName;
            private String highlight;


            public String getKeyword() {
                return keyword;
            }



            public String getOrderBy() {
                return orderBy;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public double getPrice() {
                return price;
            }

            public String getRealName() {
                return realName;
            }

            public String getTchNames() {
                return tchNames;
            }

            public String getUseNum() {
                return useNum;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * Returns true for a new row, because attaIsbuy is initialized to true.
             */
            public boolean isAttaIsbuy() {
                return attaIsbuy;
            }

            public boolean isCourseIsbuy() {
                return courseIsbuy;
            }

            /**
             * Returns false until setDownEnd(true) is called.
             */
            public boolean isDownEnd() {
                return isDownEnd;
            }

            public void setAttaDownNum(String attaDownNum) {
                this.attaDownNum = attaDownNum;
            }

            public void setAttaId(int attaId) {
                this.attaId = attaId;
            }

            public void setAttaIsbuy(boolean attaIsbuy) {
                this.attaIsbuy = attaIsbuy;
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

            public void setAttaPath(String attaPath) {
                this.attaPath = attaPath;
            }

            public void setAttaPrice(double attaPrice) {
                this.attaPrice = attaPrice;
            }

            public void setCourseIsbuy(boolean courseIsbuy) {
                this.courseIsbuy = courseIsbuy;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            /**
             * The parameter is named downEnd, which differs from the field name isDownEnd, so the
             * assignment needs no this qualifier.
             */
            public void setDownEnd(boolean downEnd) {
                isDownEnd = downEnd;
            }

            public void setDownStatus(int downStatus) {
                this.downStatus = downStatus;
            }

            public void setEditTime(String editTime) {
                this.editTime = editTime;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public void setIsActive(String isActive) {
                this.isActive = isActive;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public void setTchNames(String tchNames) {
                this.tchNames = tchNames;
            }

            public void setUseNum(String useNum) {
                this.useNum = useNum;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * 列表item布局类型
             */
            private int mobileType = TYPE_HT;
            /**
             * TYPE_HT (0) and TYPE_JY (1) are the item-type values declared for rows. mobileType
             * uses TYPE_HT ahead of this declaration, which works because static constants are set
             * before any instance initializer runs.
             */
            public static final int TYPE_HT = 0;
            public static final int TYPE_JY = 1;
            public int getMobileType() {
                return mobileType;
            }

            /**
             * Any int is stored; a value other than 0 or 1 matches neither declared constant.
             */
            public void setMobileType(int mobileType) {
                this.mobileType = mobileType;
            }

            @Override
            public int getItemType() {
                // Returns mobileType unchanged: after setMobileType(TYPE_JY) it returns 1, and
                // with no call it returns TYPE_HT, which is 0.
                return mobileType;
            }

        }
    }
}
