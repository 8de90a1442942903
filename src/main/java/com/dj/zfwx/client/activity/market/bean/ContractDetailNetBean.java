/*
 * Holds a contract detail response that reuses ContractDetail for the goods and ContractComment
 * for the comments, plus a coupon count and a raw JSON string.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class ContractDetailNetBean {
	public int ret;
	public String msg;
	public int count; //优惠券数目
	public String jsonString; //圈子的json	
	public ContractDetail goods;
	public List<ContractComment> items;
}
