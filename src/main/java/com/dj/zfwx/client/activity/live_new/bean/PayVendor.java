/*
 * Stores a vendor's payment code and numeric vendor id as given. The id reads 0 and the code reads
 * null until set.
 */
package com.dj.zfwx.client.activity.live_new.bean;

/**
 * Payment vendor of a live order.
 */
public class PayVendor {
    private String payCode;
    private int payVendorId;

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public int getPayVendorId() {
        return payVendorId;
    }

    public void setPayVendorId(int payVendorId) {
        this.payVendorId = payVendorId;
    }
}
