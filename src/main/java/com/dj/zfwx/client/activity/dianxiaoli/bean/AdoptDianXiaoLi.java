/*
 * A response holder with a status code, message and RobotBean.
 */
package com.dj.zfwx.client.activity.dianxiaoli.bean;

public class AdoptDianXiaoLi {
    public RobotBean custom;
    public String msg;
    public int ret;
}
