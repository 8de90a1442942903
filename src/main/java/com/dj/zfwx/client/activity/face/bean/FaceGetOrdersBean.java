/*
 * Holds one reply carrying a page of order records: a code and a message, a result with four
 * paging counters and a data list, and, inside each order, a nested record of the activity it
 * belongs to. Each type only stores values through getters and setters with no checks or
 * conversion, so unset objects read as null, numbers as 0 and booleans as false. Getters return
 * the stored references, so changing the returned data list changes the bean. None of these types
 * implements Parcelable.
 */
package com.dj.zfwx.client.activity.face.bean;

import java.util.List;

/**
 * Top level; nothing here interprets code or message, so whether the reply succeeded is for the
 * caller to judge.
 */
public class FaceGetOrdersBean {

    private String code;
    private String message;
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
     * Carries the same four paging counters as FaceBannerBean's PageBean, but they sit directly in
     * the result and are paired with order entries instead of activity entries.
     */
    public static class ResultBean {

        /**
         * The counters are independent; with totalCount set to 45 and pageSize to 10, totalPage
         * still reads 0 until it is set itself.
         */
        private int totalCount;
        private int page;
        private int pageSize;
        private int totalPage;
        /**
         * Null until setData is called; nothing ties its length to pageSize or totalCount.
         */
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One order. activityId and activityName appear both here and inside facetofaceVo, and
         * each copy is set separately, so the two match only if whoever fills the order gives them
         * the same values.
         */
        public static class DataBean {

            /**
             * accountId and activityId are ints, while orderId is a String.
             */
            private int accountId;
            private int activityId;
            private String activityName;
            private int domain;
            /**
             * ecPrice, orderMoney, totalprice and totalrealprice are four independent doubles;
             * nothing here computes one from the others.
             */
            private double ecPrice;
            private String orderId;
            private double orderMoney;
            private int payType;
            private double totalprice;
            private double totalrealprice;
            /**
             * status and type are bare ints with no text twin at this level, unlike the nested
             * facetofaceVo, which also carries statusStr and typeStr.
             */
            private int status;
            private int type;
            private String userName;
            /**
             * Null unless set, so calling getFacetofaceVo().getCity() on an order without it
             * throws a NullPointerException.
             */
            private FacetofaceVoBean facetofaceVo;
            /**
             * paymentWay is a String kept apart from the int payType; setting one does not change
             * the other.
             */
            private String paymentWay;

            public int getAccountId() {
                return accountId;
            }

            public int getActivityId() {
                return activityId;
            }

            public String getActivityName() {
                return activityName;
            }

            public int getDomain() {
                return domain;
            }

            public double getEcPrice() {
                return ecPrice;
            }

            public String getOrderId() {
                return orderId;
            }

            public double getOrderMoney() {
                return orderMoney;
            }

            public int getPayType() {
                return payType;
            }

            public double getTotalprice() {
                return totalprice;
            }

            public double getTotalrealprice() {
                return totalrealprice;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public String getUserName() {
                return userName;
            }

            public FacetofaceVoBean getFacetofaceVo() {
                return facetofaceVo;
            }

            public String getPaymentWay() {
                return paymentWay;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public void setActivityId(int activityId) {
                this.activityId = activityId;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }

            public void setEcPrice(double ecPrice) {
                this.ecPrice = ecPrice;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setOrderMoney(double orderMoney) {
                this.orderMoney = orderMoney;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public void setTotalprice(double totalprice) {
                this.totalprice = totalprice;
            }

            public void setTotalrealprice(double totalrealprice) {
                this.totalrealprice = totalrealprice;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setFacetofaceVo(FacetofaceVoBean facetofaceVo) {
                this.facetofaceVo = facetofaceVo;
            }

            public void setPaymentWay(String paymentWay) {
                this.paymentWay = paymentWay;
            }

            /**
             * Record of the activity inside an order. It shares several field names with
             * FaceDetailBean.ResultBean, such as addr, mobile, payType and isBuy, but it is a
             * separate type, so one cannot be passed where the other is expected.
             */
            public static class FacetofaceVoBean {

                private int activityId;
                private String activityName;
                private String addr;
                private String beginTimeStr;
                /**
                 * browseNum, person and realPerson are plain ints stored as given, with no range
                 * checks.
                 */
                private int browseNum;
                private String city;
                private String courseInfo;
                private String csAdvertising;
                private int domain;
                /**
                 * ecPrice, originalPrice and realPrice are independent doubles, and this ecPrice
                 * is a separate value from the order's own ecPrice field.
                 */
                private double ecPrice;
                /**
                 * Defaults to false; the accessors are isIsBuy and setIsBuy.
                 */
                private boolean isBuy;
                private String mobile;
                private double originalPrice;
                private int payType;
                private int person;
                private String publicityImg;
                private int realPerson;
                private double realPrice;
                /**
                 * status and type each have a text twin, statusStr and typeStr, stored on its own,
                 * so giving status a new value leaves statusStr as it was.
                 */
                private int status;
                private String statusStr;
                /**
                 * teacherId is a String, unlike the int ids elsewhere in this class.
                 */
                private String teacherId;
                private int type;
                private String typeStr;

                public int getActivityId() {
                    return activityId;
                }

                public String getActivityName() {
                    return activityName;
                }

                public String getAddr() {
                    return addr;
                }

                public String getBeginTimeStr() {
                    return beginTimeStr;
                }

                public int getBrowseNum() {
                    return browseNum;
                }

                public String getCity() {
                    return city;
                }

                public String getCourseInfo() {
                    return courseInfo;
                }

                public String getCsAdvertising() {
                    return csAdvertising;
                }

                public int getDomain() {
                    return domain;
                }

                public double getEcPrice() {
                    return ecPrice;
                }

                public boolean isIsBuy() {
                    return isBuy;
                }

                public String getMobile() {
                    return mobile;
                }

                public double getOriginalPrice() {
                    return originalPrice;
                }

                public int getPayType() {
                    return payType;
                }

                public int getPerson() {
                    return person;
                }

                public String getPublicityImg() {
                    return publicityImg;
                }

                public int getRealPerson() {
                    return realPerson;
                }

                public double getRealPrice() {
                    return realPrice;
                }

                public int getStatus() {
                    return status;
                }

                public String getStatusStr() {
                    return statusStr;
                }

                public String getTeacherId() {
                    return teacherId;
                }

                public int getType() {
                    return type;
                }

                public String getTypeStr() {
                    return typeStr;
                }

                public void setActivityId(int activityId) {
                    this.activityId = activityId;
                }

                public void setActivityName(String activityName) {
                    this.activityName = activityName;
                }

                public void setAddr(String addr) {
                    this.addr = addr;
                }

                public void setBeginTimeStr(String beginTimeStr) {
                    this.beginTimeStr = beginTimeStr;
                }

                public void setBrowseNum(int browseNum) {
                    this.browseNum = browseNum;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setCourseInfo(String courseInfo) {
                    this.courseInfo = courseInfo;
                }

                public void setCsAdvertising(String csAdvertising) {
                    this.csAdvertising = csAdvertising;
                }

                public void setDomain(int domain) {
                    this.domain = domain;
                }

                public void setEcPrice(double ecPrice) {
                    this.ecPrice = ecPrice;
                }

                public void setIsBuy(boolean isBuy) {
                    this.isBuy = isBuy;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setOriginalPrice(double originalPrice) {
                    this.originalPrice = originalPrice;
                }

                public void setPayType(int payType) {
                    this.payType = payType;
                }

                public void setPerson(int person) {
                    this.person = person;
                }

                public void setPublicityImg(String publicityImg) {
                    this.publicityImg = publicityImg;
                }

                public void setRealPerson(int realPerson) {
                    this.realPerson = realPerson;
                }

                public void setRealPrice(double realPrice) {
                    this.realPrice = realPrice;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setStatusStr(String statusStr) {
                    this.statusStr = statusStr;
                }

                public void setTeacherId(String teacherId) {
                    this.teacherId = teacherId;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setTypeStr(String typeStr) {
                    this.typeStr = typeStr;
                }
            }
        }
    }
}
