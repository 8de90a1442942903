/*
 * Plain data holder for a reply whose result is a single ResultBean with a VIP id, name and price,
 * wrapped in code, message and version strings.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

public class GetVipIdBean {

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

    public static class ResultBean {

        /**
         * vipId is a primitive int and reads 0 when unset, so 0 cannot be told apart from a
         * missing id.
         */
        private int vipId;
        private String vipName;
        /**
         * vipPrice is a double, so decimal prices are binary approximations; adding 0.1 and 0.2
         * gives 0.30000000000000004, so display code has to round.
         */
        private double vipPrice;

        public int getVipId() {
            return vipId;
        }

        public String getVipName() {
            return vipName;
        }

        public double getVipPrice() {
            return vipPrice;
        }

        public void setVipId(int vipId) {
            this.vipId = vipId;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public void setVipPrice(double vipPrice) {
            this.vipPrice = vipPrice;
        }
    }
}
