/*
 * Holds a response's message and integer status code in public fields.
 */
package com.dj.zfwx.client.activity.dianxiaoli.bean;

public class PhoneCodeBean {
    public String msg;
    public int ret;
}
