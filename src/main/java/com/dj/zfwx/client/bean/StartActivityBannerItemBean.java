/*
 * Holds only an int id, which reads 0 until assigned.
 */
package com.dj.zfwx.client.bean;

public class StartActivityBannerItemBean {
    public int id;
}
