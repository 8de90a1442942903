/*
 * Six strings and an int id as public fields; each string stays null until set.
 */
package com.dj.zfwx.client.bean;

public class StartActivityListNewsbean {
    public String imgUrl;//图片链接
    public String title;
    public String num;
    public String mark;
    public String time;
    public String message;
    public int id;//id
}
