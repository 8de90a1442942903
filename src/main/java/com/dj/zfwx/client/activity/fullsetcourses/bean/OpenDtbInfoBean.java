/*
 * Holds a record of code, message, version and a ResultBean that groups two inner records.
 * CasUserBean carries a photo URL string and a real name. VipInfoBean carries image paths, creator
 * and editor numbers, two long time values, counts and prices. The outer class and VipInfoBean
 * pair most fields with getters and setters. ResultBean and CasUserBean expose getters only, so no
 * method here assigns their fields, and they read null unless filled by other means.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

public class OpenDtbInfoBean {

    private String code;
    private String message;
    /**
     * Null until setResult runs, so chaining getResult().getVipInfo() on a fresh instance throws
     * NullPointerException.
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

    /**
     * casUser and vipInfo both start null, and no method in this class sets them. Callers must
     * null-check each one before reading its fields.
     */
    public static class ResultBean {

        private CasUserBean casUser;
        private VipInfoBean vipInfo;

        public CasUserBean getCasUser() {
            return casUser;
        }

        public VipInfoBean getVipInfo() {
            return vipInfo;
        }

        /**
         * A getter-only pair. photoUrl and realname come back exactly as stored, which may be
         * null, so string calls on them need a null check first.
         */
        public static class CasUserBean {

            private String photoUrl;
            private String realname;

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getRealname() {
                return realname;
            }
        }

        /**
         * vipOriginalprice and vipPrice are int while payMoney is double, so only payMoney carries
         * fractions. createTime and editTime are long, and the other counters are int and read 0
         * when unset.
         */
        public static class VipInfoBean {

            private String bgImgPath;
            private String btImgPath;
            private int createAccount;
            private long createTime;
            private int downNum;
            private int editAccount;
            private long editTime;
            private String imgPath;
            /**
             * A double, so sums such as 0.1 + 0.2 give 0.30000000000000004; round or format before
             * showing it.
             */
            private double payMoney;
            private int payNum;
            private int vipDate;
            private int vipId;
            private String vipName;
            private int vipOriginalprice;
            private int vipPrice;
            private int vipUnit;

            public String getBgImgPath() {
                return bgImgPath;
            }

            public String getBtImgPath() {
                return btImgPath;
            }

            public int getCreateAccount() {
                return createAccount;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getDownNum() {
                return downNum;
            }

            public int getEditAccount() {
                return editAccount;
            }

            public long getEditTime() {
                return editTime;
            }

            public String getImgPath() {
                return imgPath;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public int getPayNum() {
                return payNum;
            }

            public int getVipId() {
                return vipId;
            }

            public String getVipName() {
                return vipName;
            }

            public int getVipOriginalprice() {
                return vipOriginalprice;
            }

            public int getVipPrice() {
                return vipPrice;
            }

            public int getVipUnit() {
                return vipUnit;
            }

            public void setBgImgPath(String bgImgPath) {
                this.bgImgPath = bgImgPath;
            }

            public void setBtImgPath(String btImgPath) {
                this.btImgPath = btImgPath;
            }

            public void setCreateAccount(int createAccount) {
                this.createAccount = createAccount;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDownNum(int downNum) {
                this.downNum = downNum;
            }

            public void setEditAccount(int editAccount) {
                this.editAccount = editAccount;
            }

            public void setEditTime(long editTime) {
                this.editTime = editTime;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            public void setVipId(int vipId) {
                this.vipId = vipId;
            }

            public void setVipName(String vipName) {
                this.vipName = vipName;
            }

            public void setVipOriginalprice(int vipOriginalprice) {
                this.vipOriginalprice = vipOriginalprice;
            }


            public void setVipUnit(int vipUnit) {
                this.vipUnit = vipUnit;
            }
        }
    }
}
