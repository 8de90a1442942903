/*
 * Holds one reply made of a code, a message and a result describing a single activity, with a
 * nested group of share strings. All three types only store and return values through getters and
 * setters, with no validation, so unset objects read as null, numbers as 0 and the isBuy flag as
 * false. Nothing here links the result's fields to one another, and no type in this file can be
 * written to a Parcel.
 */
package com.dj.zfwx.client.activity.face.bean;

/**
 * Code and message are stored as given; nothing here interprets code, so the caller decides what
 * counts as success.
 */
public class FaceDetailBean {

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
     * Flat record of one activity plus an optional share group. shareVo stays null unless set, so
     * callers must check it before reading any share string.
     */
    public static class ResultBean {

        private int activityId;
        private String activityName;
        private String addr;
        private String beginTimeStr;
        /**
         * cashPrice, mixEcPrice and mixRealPrice are independent doubles that default to 0.0; none
         * is computed from another here.
         */
        private double cashPrice;
        private String h5Url;
        /**
         * Defaults to false, so an unset flag and an explicit false look the same to callers; its
         * accessors are isIsBuy and setIsBuy.
         */
        private boolean isBuy;
        private double mixEcPrice;
        private double mixRealPrice;
        private String mobile;
        /**
         * payType, type and status are plain ints with no checks. type has a text form in typeStr
         * that is stored separately, so setting type leaves typeStr unchanged.
         */
        private int payType;
        private int type;
        private int status;
        private String typeStr;
        private ShareVoBean shareVo;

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

        public double getCashPrice() {
            return cashPrice;
        }

        public String getH5Url() {
            return h5Url;
        }

        public boolean isIsBuy() {
            return isBuy;
        }

        public double getMixEcPrice() {
            return mixEcPrice;
        }

        public double getMixRealPrice() {
            return mixRealPrice;
        }

        public String getMobile() {
            return mobile;
        }

        public int getPayType() {
            return payType;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getTypeStr() {
            return typeStr;
        }

        public ShareVoBean getShareVo() {
            return shareVo;
        }

        public void setShareVo(ShareVoBean shareVo) {
            this.shareVo = shareVo;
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

        public void setCashPrice(double cashPrice) {
            this.cashPrice = cashPrice;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setIsBuy(boolean isBuy) {
            this.isBuy = isBuy;
        }

        public void setMixEcPrice(double mixEcPrice) {
            this.mixEcPrice = mixEcPrice;
        }

        public void setMixRealPrice(double mixRealPrice) {
            this.mixRealPrice = mixRealPrice;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTypeStr(String typeStr) {
            this.typeStr = typeStr;
        }

        /**
         * Five independent strings used for sharing; each may be null, and none is checked for
         * form.
         */
        public static class ShareVoBean {

            private String description;
            private String thumbImageUrl;
            private String title;
            /**
             * wappageUrl and webpageUrl are distinct fields, so setting one leaves the other
             * unchanged.
             */
            private String wappageUrl;
            private String webpageUrl;

            public String getDescription() {
                return description;
            }

            public String getThumbImageUrl() {
                return thumbImageUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getWappageUrl() {
                return wappageUrl;
            }

            public String getWebpageUrl() {
                return webpageUrl;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setThumbImageUrl(String thumbImageUrl) {
                this.thumbImageUrl = thumbImageUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setWappageUrl(String wappageUrl) {
                this.wappageUrl = wappageUrl;
            }

            public void setWebpageUrl(String webpageUrl) {
                this.webpageUrl = webpageUrl;
            }
        }
    }
}
