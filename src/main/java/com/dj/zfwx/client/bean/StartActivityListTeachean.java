/*
 * price is a String here, so it must be parsed before any arithmetic.
 */
package com.dj.zfwx.client.bean;

public class StartActivityListTeachean {
    public String imgUrl;//图片链接
    public String title;
    public String price;
    public String contentLocation;
    public String contentTime;
    public int id;//id
}
