/*
 * price and coin are both Strings, so any numeric use needs parsing first; every string starts
 * null.
 */
package com.dj.zfwx.client.bean;

public class StartActivityListVideoBean {
    public String imgUrl;//图片链接
    public String title;
    public String num;
    public String mark;
    public String message;
    public int id;//id
    public String price;
    public String coin;
    public String content;
}
