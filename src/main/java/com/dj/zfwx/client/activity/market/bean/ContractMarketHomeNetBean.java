/*
 * Holds the market home page response: banners, statistics, a notification summary, a keyword and
 * phone, and hot, regular and recommended contract lists that all share the ContractDocument
 * shape.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

// 合约首页请求回来的数据
public class ContractMarketHomeNetBean {
	public String msg;
	public int ret;
	public String keyword;
	public String phone;
	public int count;
	public int messageCount;
	public DTBMarketHomeInfo statistics;
	public List<MarketHomeBanner> banner;
	public List<ContractDocument> hotItems;
	public List<ContractDocument> items;
	public List<ContractDocument> commondItems;
	public MarketNotificationHome message;
}
