package com.dj.zfwx.client.activity.dianvideo.bean;

/**
 * Reply of the payment check: ret "0" when the order is paid, msg the server's message.
 */
public class PayCheckBean {

    private String ret;
    private String msg;

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
