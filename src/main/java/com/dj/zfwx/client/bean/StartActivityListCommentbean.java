/*
 * Public-field holder of four strings and an int id, with no logic.
 */
package com.dj.zfwx.client.bean;

public class StartActivityListCommentbean {
    public String imgUrl;//图片链接
    public String title;
    public String name;
    public String address;
    public int id;//id
}
