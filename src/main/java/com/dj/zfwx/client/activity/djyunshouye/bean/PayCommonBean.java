/*
 * Holds the string fields of a reply that Gson reads from or writes to JSON: ret, msg, orderId,
 * prepayStr and six further values (appId, nonceStr, package, prepayId, sign and timeStamp). Each
 * field has a plain getter and setter with no parsing or checks.
 */
package com.dj.zfwx.client.activity.djyunshouye.bean;

import com.google.gson.annotations.SerializedName;

public class PayCommonBean {
    private String ret;
    private String msg;
    private String orderId;
    private String appId;
    private String nonceStr;
    /**
     * package is a Java keyword and cannot be a field name, so the field is called packageX and
     * this annotation makes Gson map it to the JSON key "package" in both directions.
     */
    @SerializedName("package")
    private String packageX;
    private String prepayId;
    private String sign;
    private String timeStamp;
    private String prepayStr;

    public String getPrepayStr() {
        return prepayStr;
    }

    public void setPrepayStr(String prepayStr) {
        this.prepayStr = prepayStr;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }


    @Override
    public String toString() {
        // Prints only ret, msg, orderId and prepayStr and leaves out the other six fields. A null
        // field prints as the text null, for example "ret = null; msg = null; …".
        return "ret = " + ret + "; msg = " + msg + "; orderId = " + orderId + "; prepayStr = " + prepayStr;
    }
}
