/*
 * Same fields as StartActivityListProfessionbean, yet a separate, unrelated type.
 */
package com.dj.zfwx.client.bean;

public class StartActivityListReadBean {
    public String imgUrl;//图片链接
    public String title;
    public String num;
    public String mark;
    public String message;
    public int id;//id
}
