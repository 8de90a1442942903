package com.dj.zfwx.client.activity.live_new.bean;

/**
 * Payment channel entry of a live order: its code and merchant id.
 */
public class PayInorder {
    private String payInOrderCode;
    private int payMchId;

    public String getPayInOrderCode() {
        return payInOrderCode;
    }

    public void setPayInOrderCode(String payInOrderCode) {
        this.payInOrderCode = payInOrderCode;
    }

    public int getPayMchId() {
        return payMchId;
    }

    public void setPayMchId(int payMchId) {
        this.payMchId = payMchId;
    }
}
