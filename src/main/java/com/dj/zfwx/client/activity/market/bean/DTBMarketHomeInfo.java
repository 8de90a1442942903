package com.dj.zfwx.client.activity.market.bean;

/**
 * Gives the market home statistics for downloads, goods, goods per day and VIP members, each both
 * as a long count and as a ready-made display string.
 */
public class DTBMarketHomeInfo {
	public long djshDownlodNum;
	public long djshGoodsNum;
	public long djshGoodsNumOfDay;
	public long djshVipNum;
	public String djshDownlodNumString;
	public String djshGoodsNumOfDayString;
	public String djshGoodsNumString;
	public String djshVipNumString;
}
