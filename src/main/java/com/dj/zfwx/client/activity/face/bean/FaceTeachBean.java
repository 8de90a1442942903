/*
 * Holds a listing response as plain mutable data: a code, a message, and a ResultBean with one
 * PageBean of DataBean rows plus a separate list of ActivityBannerBean entries. PageBean and its
 * DataBean have the same fields and types as the paged rows in FaceSearchBean, yet they are
 * separate classes, so values must be copied to move between them. Getters return what the setters
 * stored, or the defaults null and 0. No method validates, formats or derives a value, and each
 * level from getResult downward can be null.
 */
package com.dj.zfwx.client.activity.face.bean;

import java.util.List;

public class FaceTeachBean {

    /**
     * Kept as a String, so checks against it compare text; null when never set.
     */
    private String code;
    private String message;
    /**
     * Null until setResult is called; getResult does not build a default instance.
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
     * page and activityBanner are independent. A banner list may be present with no page, and
     * banner entries are not counted in the page's totalCount.
     */
    public static class ResultBean {

        private PageBean page;
        /**
         * Stored by reference as passed in; null and an empty list are both possible and mean
         * different things to a caller.
         */
        private List<ActivityBannerBean> activityBanner;

        public PageBean getPage() {
            return page;
        }

        public List<ActivityBannerBean> getActivityBanner() {
            return activityBanner;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public void setActivityBanner(List<ActivityBannerBean> activityBanner) {
            this.activityBanner = activityBanner;
        }

        /**
         * Its counters are stored as given with no cross-check. For example, totalCount 30 with
         * pageSize 10 does not force totalPage to 3.
         */
        public static class PageBean {

            private int totalCount;
            private int pageSize;
            private int totalPage;
            private int page;
            /**
             * Stored by reference, not copied; edits through the returned list change the
             * PageBean's own rows.
             */
            private List<DataBean> data;

            public int getTotalCount() {
                return totalCount;
            }

            public int getPageSize() {
                return pageSize;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public int getPage() {
                return page;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setTotalCount(int totalCount) {
                this.totalCount = totalCount;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * One row of the paged list. Its long times and text fields (beginTimeStr, statusStr)
             * are kept in parallel, and none is computed from another.
             */
            public static class DataBean {

                private int id;
                private String addr;
                /**
                 * A raw long kept without conversion; 0 means either never set or set to 0.
                 */
                private long beginTime;
                private long endTime;
                private String name;
                private String publicityImg;
                private int realPerson;
                private String type;
                private int status;
                /**
                 * An int kept apart from status; both default to 0 and accept any value.
                 */
                private int signupStatus;
                private String csAdvertising;
                private int createOrgId;
                private String beginTimeStr;
                private String statusStr;

                public String getBeginTimeStr() {
                    return beginTimeStr;
                }

                public void setBeginTimeStr(String beginTimeStr) {
                    this.beginTimeStr = beginTimeStr;
                }

                public String getStatusStr() {
                    return statusStr;
                }

                public void setStatusStr(String statusStr) {
                    this.statusStr = statusStr;
                }


                public int getId() {
                    return id;
                }

                public String getAddr() {
                    return addr;
                }

                public long getBeginTime() {
                    return beginTime;
                }

                public long getEndTime() {
                    return endTime;
                }

                public String getName() {
                    return name;
                }

                public String getPublicityImg() {
                    return publicityImg;
                }

                public int getRealPerson() {
                    return realPerson;
                }

                public String getType() {
                    return type;
                }

                public int getStatus() {
                    return status;
                }

                public int getSignupStatus() {
                    return signupStatus;
                }

                public String getCsAdvertising() {
                    return csAdvertising;
                }

                public int getCreateOrgId() {
                    return createOrgId;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setAddr(String addr) {
                    this.addr = addr;
                }

                public void setBeginTime(long beginTime) {
                    this.beginTime = beginTime;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPublicityImg(String publicityImg) {
                    this.publicityImg = publicityImg;
                }

                public void setRealPerson(int realPerson) {
                    this.realPerson = realPerson;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setSignupStatus(int signupStatus) {
                    this.signupStatus = signupStatus;
                }

                public void setCsAdvertising(String csAdvertising) {
                    this.csAdvertising = csAdvertising;
                }

                public void setCreateOrgId(int createOrgId) {
                    this.createOrgId = createOrgId;
                }
            }
        }

        /**
         * One banner entry. Unlike the other beans, its beginTime, endTime and adAddtime are
         * Strings, so they can't be compared or ordered by time without parsing them first.
         */
        public static class ActivityBannerBean {

            private int id;
            private String adTitle;
            private String adImg;
            private String adUrl;
            /**
             * A bare int that defaults to 0; nothing here changes it when the banner is read.
             */
            private int adCount;
            private String beginTime;
            private String endTime;
            private String adAddtime;
            /**
             * adPosition, adStatus, adType and adOrder are bare ints with no bounds. adOrder is
             * only stored, not applied, so a banner list keeps the order it was given in unless a
             * caller sorts it.
             */
            private int adPosition;
            private int adStatus;
            private String adSummary;
            /**
             * Free text with no format check.
             */
            private String adColor;
            /**
             * Defaults to 0, the same value a setter call with 0 would leave.
             */
            private int userId;
            private int adType;
            private int adOrder;
            private int domain;

            public int getId() {
                return id;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public String getAdImg() {
                return adImg;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public int getAdCount() {
                return adCount;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getAdAddtime() {
                return adAddtime;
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

            public String getAdColor() {
                return adColor;
            }

            public int getUserId() {
                return userId;
            }

            public int getAdType() {
                return adType;
            }

            public int getAdOrder() {
                return adOrder;
            }

            public int getDomain() {
                return domain;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setAdTitle(String adTitle) {
                this.adTitle = adTitle;
            }

            public void setAdImg(String adImg) {
                this.adImg = adImg;
            }

            public void setAdUrl(String adUrl) {
                this.adUrl = adUrl;
            }

            public void setAdCount(int adCount) {
                this.adCount = adCount;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setAdAddtime(String adAddtime) {
                this.adAddtime = adAddtime;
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

            public void setAdColor(String adColor) {
                this.adColor = adColor;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public void setAdOrder(int adOrder) {
                this.adOrder = adOrder;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }
        }
    }
}
