/*
 * Holds the VIP page response: VIP state, end time, share data, share count, service phone, and
 * vipList with the VIP plans on offer. VipBean is a static nested class that extends Goods, so
 * each plan also carries goodsId, price, purchase flags and the NetBean status fields next to its
 * own prices, duration and image paths.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.ArrayList;

public class DTVIPInfo{

	public int days;
	public int limitMoney;
	public String shareTitle;
	public String shareSubTitle;
	//详情图
	public String shareImg;
	public String endTime; //vip结束日期  
	public String url;
	public String msg;
	public ArrayList<VipBean> vipList; //vip 列表
	public int vipState; //用户是否是vip(0 不是，1是)
	public int ret;
	public int shareNum; //分享次数
	public String phone; //客服电话
	
	public static class VipBean extends Goods {
		public int createAccount; //商铺id
		public String vipName;
		public String username; //店铺名称
		public int vipOriginalprice; //原价
		public int vipDate;
		public int vipUnit;
		public String vipPayName;
		public int vipPrice;
		public String imgPath; //Vip
		public String bgImgPath; //背景图
		public String longImgPath; //高清图
		public String btImgPath; //按钮图
		
		public String createTime;
		public int vipId;
	}

}
