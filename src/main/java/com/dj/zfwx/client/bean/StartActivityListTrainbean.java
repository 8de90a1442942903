/*
 * The smallest list holder: an image link string, a name and an int id.
 */
package com.dj.zfwx.client.bean;

public class StartActivityListTrainbean {
    public String imgUrl;//图片链接
    public String name;
    public int id;//id
}
