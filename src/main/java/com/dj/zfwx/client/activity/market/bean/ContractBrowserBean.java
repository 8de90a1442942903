/*
 * Holds a contract browse response: the contract's number and name, its content text, a count, and
 * the status code and message.
 */
package com.dj.zfwx.client.activity.market.bean;

public class ContractBrowserBean {
	
	public String goodsSn; // 编号
	public String goodsName; //当前合约名称
	public String msg;// 提示信息
	public int ret;
	public String content;
	public int count;
}
