/*
 * Gives the base response shape (status code, message and reward); beans that extend it inherit
 * these three fields.
 */
package com.dj.zfwx.client.activity.market.bean;

public class NetBean {
	public int ret;
	public String msg;
	public int reward; //券码
}
