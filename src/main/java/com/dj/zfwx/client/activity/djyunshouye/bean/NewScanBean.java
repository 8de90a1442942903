/*
 * Plain data holder for a paged list of courses. Code, message and version strings wrap one
 * ResultBean with paging counters, request echo strings and a list of DataBean course records.
 * Each DataBean holds a course id and name, several image strings, an advertising text, hour and
 * browse counts, read and first flags, a pay type, and timestamps in both string and long form.
 * Its paging envelope has the same fields as the one in GetSearchRecordBean, but the two are
 * separate nested types, so code written for one cannot take the other.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

import java.util.List;

public class NewScanBean {

    private String code;
    private String message;
    /**
     * result is one object holding the page, not a list, so records are reached through
     * getResult().getData().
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

    public static class ResultBean {

        /**
         * The counters are ints stored as given with a default of 0; totalPage is not derived from
         * the others, e.g. 25 items at 10 per page still reads totalPage 0 unless it is set to 3.
         */
        private int totalCount;
        private int totalPage;
        private int pageSize;
        private int page;
        /**
         * requestURL, extraInfo and params are plain strings kept as given, with no parsing.
         */
        private String requestURL;
        private String extraInfo;
        private String params;
        /**
         * data is null until set, so an empty page and a missing list are different cases for a
         * caller.
         */
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPage() {
            return page;
        }

        public String getRequestURL() {
            return requestURL;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public String getParams() {
            return params;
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

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setRequestURL(String requestURL) {
            this.requestURL = requestURL;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Each course record starts with null, 0 or 0L fields until set, and the setters store
         * values without checks or conversion.
         */
        public static class DataBean {

            /**
             * courseId is a primitive int, so a record without one reads 0.
             */
            private int courseId;
            private String csName;
            /**
             * The three image strings csImg, csImgSquare and csImgRectangle are independent of
             * each other; any one may be null while the others are set.
             */
            private String csImg;
            private String csImgSquare;
            private String csAdvertising;
            private String csImgRectangle;
            /**
             * addUserId and editUserId are typed Object, so they hold whatever is set and read
             * null when unset; callers must check the runtime type before use.
             */
            private Object addUserId;
            /**
             * csHour is an int, so any fractional hour value cannot be held here.
             */
            private int csHour;
            private Object editUserId;
            private String addTime;
            /**
             * startRow, endRow, pageOffset and pageLimit are typed Object, unlike the int counters
             * of ResultBean, so each reads null rather than 0 when unset.
             */
            private Object startRow;
            private String accessToken;
            private Object endRow;
            private Object pageOffset;
            private Object pageLimit;
            private String orderBy;
            private String tableName;
            private String editTime;
            /**
             * browseNum is an int count while browseNumView is a separate string; setting one does
             * not update the other, so the two can disagree.
             */
            private int browseNum;
            private String browseNumView;
            /**
             * isFirst and isRead are ints, not booleans, and default to 0; their setters accept
             * any int.
             */
            private int isFirst;
            private int isRead;
            private String onloadTime;
            /**
             * payType is a plain int code, and nothing here limits which values it takes.
             */
            private int payType;
            /**
             * csAddtime is a long while addTime, editTime and onloadTime are strings, so these
             * times cannot be compared or swapped without conversion; a long also holds values
             * beyond int range.
             */
            private long csAddtime;
            /**
             * isDelete and isActive are strings, unlike the int flags isFirst and isRead, so these
             * flags must be compared as text.
             */
            private String isDelete;
            private String isActive;

            public int getCourseId() {
                return courseId;
            }

            public String getCsName() {
                return csName;
            }

            public String getCsImg() {
                return csImg;
            }

            public String getCsImgSquare() {
                return csImgSquare;
            }

            public String getCsAdvertising() {
                return csAdvertising;
            }

            public String getCsImgRectangle() {
                return csImgRectangle;
            }

            public Object getAddUserId() {
                return addUserId;
            }

            public int getCsHour() {
                return csHour;
            }

            public Object getEditUserId() {
                return editUserId;
            }

            public String getAddTime() {
                return addTime;
            }

            public Object getStartRow() {
                return startRow;
            }

            public String getAccessToken() {
                return accessToken;
            }

            public Object getEndRow() {
                return endRow;
            }

            public Object getPageOffset() {
                return pageOffset;
            }

            public Object getPageLimit() {
                return pageLimit;
            }

            public String getOrderBy() {
                return orderBy;
            }

            public String getTableName() {
                return tableName;
            }

            public String getEditTime() {
                return editTime;
            }

            public int getBrowseNum() {
                return browseNum;
            }

            public String getBrowseNumView() {
                return browseNumView;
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

            public int getPayType() {
                return payType;
            }

            public long getCsAddtime() {
                return csAddtime;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public String getIsActive() {
                return isActive;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setCsName(String csName) {
                this.csName = csName;
            }

            public void setCsImg(String csImg) {
                this.csImg = csImg;
            }

            public void setCsImgSquare(String csImgSquare) {
                this.csImgSquare = csImgSquare;
            }

            public void setCsAdvertising(String csAdvertising) {
                this.csAdvertising = csAdvertising;
            }

            public void setCsImgRectangle(String csImgRectangle) {
                this.csImgRectangle = csImgRectangle;
            }

            public void setAddUserId(Object addUserId) {
                this.addUserId = addUserId;
            }

            public void setCsHour(int csHour) {
                this.csHour = csHour;
            }

            public void setEditUserId(Object editUserId) {
                this.editUserId = editUserId;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public void setStartRow(Object startRow) {
                this.startRow = startRow;
            }

            public void setAccessToken(String accessToken) {
                this.accessToken = accessToken;
            }

            public void setEndRow(Object endRow) {
                this.endRow = endRow;
            }

            public void setPageOffset(Object pageOffset) {
                this.pageOffset = pageOffset;
            }

            public void setPageLimit(Object pageLimit) {
                this.pageLimit = pageLimit;
            }

            public void setOrderBy(String orderBy) {
                this.orderBy = orderBy;
            }

            public void setTableName(String tableName) {
                this.tableName = tableName;
            }

            public void setEditTime(String editTime) {
                this.editTime = editTime;
            }

            public void setBrowseNum(int browseNum) {
                this.browseNum = browseNum;
            }

            public void setBrowseNumView(String browseNumView) {
                this.browseNumView = browseNumView;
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

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public void setCsAddtime(long csAddtime) {
                this.csAddtime = csAddtime;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }

            public void setIsActive(String isActive) {
                this.isActive = isActive;
            }
        }
    }
}
