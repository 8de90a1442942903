/*
 * Carries the parameters a WeChat payment request needs, all as strings exactly as received. No
 * field is computed or checked here. The sign is computed over the other values, so each one must
 * reach the payment call unchanged.
 */
package com.dj.zfwx.client.activity.live_new.bean;

/**
 * WeChat pay parameters of a live order, as returned by the order's pay-key request.
 */
public class WxPayBean {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Kept as text, the form in which the payment request takes it.
     */
    private String timeStamp;
    /**
     * Named packageValue because package is a reserved word in Java.
     */
    private String packageValue;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
