/*
 * Adds the drafter, commissioning unit, case cause, detailed information and content text to
 * ContractDocument. Through ContractDocument and Goods it also inherits the goods fields and the
 * NetBean status fields.
 */
package com.dj.zfwx.client.activity.market.bean;

public class ContractDetail extends ContractDocument {
	
public String goodsDraftman; // 制单人
public String goodsCompany;//委托单位
public String goodsCase; //案由
public String goodsInfo; //详细资料
public String content;
}
