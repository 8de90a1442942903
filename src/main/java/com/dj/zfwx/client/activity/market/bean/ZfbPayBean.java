/*
 * Holds a payment response in private String fields reached through getters and setters. Unlike
 * the other beans here, ret is a String.
 */
package com.dj.zfwx.client.activity.market.bean;

public class ZfbPayBean {

    private String msg;
    private String orderId;
    private String prepayStr;
    private String ret;

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrepayStr() {
        return prepayStr;
    }

    public String getRet() {
        return ret;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrepayStr(String prepayStr) {
        this.prepayStr = prepayStr;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * Joins all four fields into one line; a null field prints as the text null.
     */
    @Override
    public String toString() {
        return "ret = " + ret + "; msg = " + msg + "; orderId = " + orderId + "; prepayStr = " + prepayStr;
    }

}
