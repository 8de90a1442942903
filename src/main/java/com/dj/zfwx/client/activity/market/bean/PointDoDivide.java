/*
 * Holds only an int ret and a String msg, with no other data or logic.
 */
package com.dj.zfwx.client.activity.market.bean;

public class PointDoDivide {

    public int ret;
    public String msg;

}
