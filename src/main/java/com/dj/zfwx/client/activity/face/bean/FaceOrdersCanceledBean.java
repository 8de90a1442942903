/*
 * Holds one page of cancelled-order records as plain mutable data. The outer object carries a
 * code, a message and a ResultBean. The ResultBean carries paging counters and a list of DataBean
 * orders, and each DataBean may carry one FacetofaceVoBean with the activity's own details. No
 * method computes, validates or converts anything: every getter returns exactly what its setter
 * last stored, or the Java default (null, 0, 0.0 or false) if it was never set. Callers walk down
 * through getResult, getData and getFacetofaceVo, and any of these steps can yield null, so each
 * level needs its own check before use.
 */
package com.dj.zfwx.client.activity.face.bean;

import java.util.List;

/**
 * Description: 已经取消的订单
 */
public class FaceOrdersCanceledBean {

    /**
     * Kept as a String, so a numeric-looking value is compared as text, not as a number; null when
     * never set.
     */
    private String code;
    /**
     * Free text stored as given; nothing here ties its content to the value of code.
     */
    private String message;
    /**
     * Null until setResult is called; getResult never creates an empty ResultBean, so callers must
     * check it before reading counters or data.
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
     * Static nested, so it can be created on its own without a FaceOrdersCanceledBean instance and
     * then attached through setResult.
     */
    public static class ResultBean {

        /**
         * The four counters are stored independently and nothing here derives one from another.
         * For example, 45 orders at 20 per page gives totalPage 3 only if whoever fills the bean
         * sets 3; page 4 of totalPage 3 is accepted as well.
         */
        private int totalCount;
        private int pageSize;
        private int totalPage;
        private int page;
        /**
         * The list is stored by reference, not copied, so changes made through the list passed to
         * setData or returned by getData are seen by every holder of this ResultBean. Null when
         * unset, which is a different state from an empty page.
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
         * One order row. Its price fields (orderMoney, ecPrice, totalprice, totalrealprice) are
         * doubles held side by side; none is computed from another, so they can disagree.
         */
        public static class DataBean {

            private String orderId;
            /**
             * Stored as a raw long with no unit conversion; getCreateTime returns 0 both when
             * never set and when set to 0, so the two cases can't be told apart. paymentTime
             * behaves the same way.
             */
            private long createTime;
            private int activityId;
            /**
             * Held separately from the activityName inside facetofaceVo; setting one leaves the
             * other unchanged.
             */
            private String activityName;
            private double orderMoney;
            /**
             * type, status, domain and payType are bare ints with no constants or range checks, so
             * any int is accepted and this class gives their values no meaning.
             */
            private int type;
            private int status;
            private int domain;
            private double ecPrice;
            private int payType;
            private long paymentTime;
            /**
             * paymentWay is text while payType is an int; they are separate fields, and setting
             * one does not update the other.
             */
            private String paymentWay;
            private String userName;
            private double totalprice;
            private double totalrealprice;
            /**
             * Null unless set. Its fields overlap with this row's activityId, activityName, type,
             * domain, ecPrice, payType and status, but nothing keeps the two copies in sync.
             */
            private FacetofaceVoBean facetofaceVo;

            /**
             * Behaves like every other int field here: it defaults to 0 and its setter stores any
             * value without a check.
             */
            private int accountId;

            public int getAccountId() {
                return accountId;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public String getOrderId() {
                return orderId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getActivityId() {
                return activityId;
            }

            public String getActivityName() {
                return activityName;
            }

            public double getOrderMoney() {
                return orderMoney;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public int getDomain() {
                return domain;
            }

            public double getEcPrice() {
                return ecPrice;
            }

            public int getPayType() {
                return payType;
            }

            public long getPaymentTime() {
                return paymentTime;
            }

            public String getPaymentWay() {
                return paymentWay;
            }

            public String getUserName() {
                return userName;
            }

            public double getTotalprice() {
                return totalprice;
            }

            public double getTotalrealprice() {
                return totalrealprice;
            }

            public FacetofaceVoBean getFacetofaceVo() {
                return facetofaceVo;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setActivityId(int activityId) {
                this.activityId = activityId;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public void setOrderMoney(double orderMoney) {
                this.orderMoney = orderMoney;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setDomain(int domain) {
                this.domain = domain;
            }

            public void setEcPrice(double ecPrice) {
                this.ecPrice = ecPrice;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public void setPaymentTime(long paymentTime) {
                this.paymentTime = paymentTime;
            }

            public void setPaymentWay(String paymentWay) {
                this.paymentWay = paymentWay;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setTotalprice(double totalprice) {
                this.totalprice = totalprice;
            }

            public void setTotalrealprice(double totalrealprice) {
                this.totalrealprice = totalrealprice;
            }

            public void setFacetofaceVo(FacetofaceVoBean facetofaceVo) {
                this.facetofaceVo = facetofaceVo;
            }

            /**
             * Static nested like its parents, so it can be built alone and attached with
             * setFacetofaceVo.
             */
            public static class FacetofaceVoBean {

                private int activityId;
                private int type;
                /**
                 * beginTime and beginTimeStr are separate fields. setBeginTime does not refresh
                 * beginTimeStr, so both must be set for them to agree. The same holds for type and
                 * typeStr, and for status and statusStr.
                 */
                private long beginTime;
                private long endTime;
                private String addr;
                /**
                 * person and realPerson are two independent ints; nothing relates one to the
                 * other, and each holds whatever value was last set.
                 */
                private int person;
                private int realPerson;
                private String publicityImg;
                private String courseInfo;
                /**
                 * mobile and teacherId are plain Strings with no format check; teacherId is text
                 * here even though activityId is an int.
                 */
                private String mobile;
                private String teacherId;
                private int browseNum;
                private String city;
                private String activityName;
                private String csAdvertising;
                private int domain;
                /**
                 * Three prices are stored side by side with no rule between them. For example,
                 * originalPrice 100.0 and realPrice 120.0 are both kept exactly as given.
                 */
                private double ecPrice;
                private double originalPrice;
                private double realPrice;
                private int payType;
                private int status;
                private String statusStr;
                /**
                 * Defaults to false, so an object never given setIsBuy reads false, the same as
                 * one explicitly set to false.
                 */
                private boolean isBuy;
                private String typeStr;
                private String beginTimeStr;

                public String getTypeStr() {
                    return typeStr;
                }

                public void setTypeStr(String typeStr) {
                    this.typeStr = typeStr;
                }

                public String getBeginTimeStr() {
                    return beginTimeStr;
                }

                public void setBeginTimeStr(String beginTimeStr) {
                    this.beginTimeStr = beginTimeStr;
                }

                /**
                 * Under JavaBeans naming, this getter and setIsBuy both map to a property named
                 * isBuy, matching the field name, rather than to a property named buy.
                 */
                public boolean isIsBuy() {
                    return isBuy;
                }

                public void setIsBuy(boolean isBuy) {
                    this.isBuy = isBuy;
                }

                public String getTeacherId() {
                    return teacherId;
                }

                public void setTeacherId(String teacherId) {
                    this.teacherId = teacherId;
                }

                public int getActivityId() {
                    return activityId;
                }

                public int getType() {
                    return type;
                }

                public long getBeginTime() {
                    return beginTime;
                }

                public long getEndTime() {
                    return endTime;
                }

                public String getAddr() {
                    return addr;
                }

                public int getPerson() {
                    return person;
                }

                public int getRealPerson() {
                    return realPerson;
                }

                public void setRealPerson(int realPerson) {
                    this.realPerson = realPerson;
                }

                public String getPublicityImg() {
                    return publicityImg;
                }

                public String getCourseInfo() {
                    return courseInfo;
                }

                public String getMobile() {
                    return mobile;
                }

                public int getBrowseNum() {
                    return browseNum;
                }

                public String getCity() {
                    return city;
                }

                public String getActivityName() {
                    return activityName;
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

                public double getOriginalPrice() {
                    return originalPrice;
                }

                public double getRealPrice() {
                    return realPrice;
                }

                public int getPayType() {
                    return payType;
                }

                public int getStatus() {
                    return status;
                }

                public String getStatusStr() {
                    return statusStr;
                }

                public void setActivityId(int activityId) {
                    this.activityId = activityId;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setBeginTime(long beginTime) {
                    this.beginTime = beginTime;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setAddr(String addr) {
                    this.addr = addr;
                }

                public void setPerson(int person) {
                    this.person = person;
                }

                public void setPublicityImg(String publicityImg) {
                    this.publicityImg = publicityImg;
                }

                public void setCourseInfo(String courseInfo) {
                    this.courseInfo = courseInfo;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setBrowseNum(int browseNum) {
                    this.browseNum = browseNum;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setActivityName(String activityName) {
                    this.activityName = activityName;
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

                public void setOriginalPrice(double originalPrice) {
                    this.originalPrice = originalPrice;
                }

                public void setRealPrice(double realPrice) {
                    this.realPrice = realPrice;
                }

                public void setPayType(int payType) {
                    this.payType = payType;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setStatusStr(String statusStr) {
                    this.statusStr = statusStr;
                }
            }
        }
    }
}
