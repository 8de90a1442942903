package com.dj.zfwx.client.activity.market.bean;

public class MarketHomeBanner {
	public int bJumpType;//跳转类型
	public String burl;//跳转链接
	public String title;
	/**
	 * goods_id and img_path are snake_case while bJumpType and burl are not.
	 */
	public long goods_id; //商品id
	public String img_path; //图片name
	public long bid;  //banner 唯一标志
}
