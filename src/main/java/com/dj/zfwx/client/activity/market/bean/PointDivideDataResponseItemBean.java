/*
 * A plain id-name pair with public fields and no behaviour.
 */
package com.dj.zfwx.client.activity.market.bean;

/**
 * 分点列表的bean
 */

public class PointDivideDataResponseItemBean {

    public String name;
    public int id;

}
