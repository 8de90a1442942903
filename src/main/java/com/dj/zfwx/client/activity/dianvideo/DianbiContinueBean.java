package com.dj.zfwx.client.activity.dianvideo;

/**
 * Reply of the continue-with-coins (dianbi) request; msg tells whether the balance suffices.
 */
public class DianbiContinueBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "DianbiContinueBean{msg='" + msg + "'}";
    }
}
