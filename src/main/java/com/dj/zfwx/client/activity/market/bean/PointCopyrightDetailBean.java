package com.dj.zfwx.client.activity.market.bean;

/**
 * price is held as text, not as a number.
 */
public class PointCopyrightDetailBean {
    public String contract;
    public String dateTop;
    public String dateBottom;
    public String name;
    public String price;
    public int state;   //0 未发放 1 已发放
}
