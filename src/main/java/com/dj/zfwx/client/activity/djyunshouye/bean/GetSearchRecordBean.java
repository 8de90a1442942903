/*
 * Plain data holder for a paged reply. An outer envelope of code, message and version holds a
 * single ResultBean with paging counters, request echo strings and a list of DataBean records.
 * Each DataBean holds one record with account and user fields, a question text, timestamps and
 * row-range values. Nothing here computes or checks anything, so totalPage, page and the size of
 * data are stored as given and need not agree.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

import java.util.List;

public class GetSearchRecordBean {

    private String code;
    private String message;
    /**
     * result is a single object here, not a list as in CooperateBean or FindCSubBean, so a caller
     * reaches the records through getResult().getData().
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
         * The four counters are primitive ints and read 0 when never set, so a real 0 cannot be
         * told apart from a missing value.
         */
        private int totalCount;
        private int totalPage;
        private int pageSize;
        /**
         * page is stored exactly as given; nothing here fixes whether counting starts at 0 or at
         * 1.
         */
        private int page;
        private String requestURL;
        private String extraInfo;
        private String params;
        /**
         * data stays null until set, so code that loops over it needs its own null check; an empty
         * list and a missing list are different cases.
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
         * Each field starts as null, 0 or 0L until its setter is called, and the setters keep
         * whatever they are given.
         */
        public static class DataBean {

            /**
             * accountId and historyId are primitive ints, so a record without them reads 0 rather
             * than null.
             */
            private int accountId;
            private String realName;
            private String tableName;
            /**
             * createTime is a long while addTime and editTime are strings, so they cannot be
             * compared without conversion; a number beyond int range still fits here.
             */
            private long createTime;
            private int historyId;
            /**
             * Fields typed Object, such as historyType, hold whatever value is set, including
             * null, so callers must check the runtime type before using one as a number or a
             * string.
             */
            private Object historyType;
            private String historyQuestion;
            private Object editUserId;
            private Object addUserId;
            private String editTime;
            private String addTime;
            /**
             * startRow, endRow, pageOffset and pageLimit are typed Object, unlike the int counters
             * in ResultBean, so no default 0 applies and each reads null when unset.
             */
            private Object startRow;
            private String accessToken;
            private Object endRow;
            private Object pageOffset;
            private Object pageLimit;
            /**
             * orderBy is kept as free text; nothing here checks it against the other fields.
             */
            private String orderBy;
            private String userName;
            private String mobile;
            /**
             * isDelete and isActive are strings rather than booleans, so a check has to compare
             * text, and no parsing happens here.
             */
            private String isDelete;
            private String isActive;

            public int getAccountId() {
                return accountId;
            }

            public String getRealName() {
                return realName;
            }

            public String getTableName() {
                return tableName;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getHistoryId() {
                return historyId;
            }

            public Object getHistoryType() {
                return historyType;
            }

            public String getHistoryQuestion() {
                return historyQuestion;
            }

            public Object getEditUserId() {
                return editUserId;
            }

            public Object getAddUserId() {
                return addUserId;
            }

            public String getEditTime() {
                return editTime;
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

            public String getUserName() {
                return userName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public String getIsActive() {
                return isActive;
            }

            /**
             * Setters assign without any check, so negative or zero ids are stored as given.
             */
            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setTableName(String tableName) {
                this.tableName = tableName;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setHistoryId(int historyId) {
                this.historyId = historyId;
            }

            public void setHistoryType(Object historyType) {
                this.historyType = historyType;
            }

            public void setHistoryQuestion(String historyQuestion) {
                this.historyQuestion = historyQuestion;
            }

            public void setEditUserId(Object editUserId) {
                this.editUserId = editUserId;
            }

            public void setAddUserId(Object addUserId) {
                this.addUserId = addUserId;
            }

            public void setEditTime(String editTime) {
                this.editTime = editTime;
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

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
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
