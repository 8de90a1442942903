/*
 * Holds a single boolean result, read-only: the class has no setters.
 */
package com.dj.zfwx.client.activity.face.bean;

/**
 * 取消面授订单的结果
 */
public class FaceCancelOrderBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
