/*
 * Holds the base goods fields shared by the contract and VIP beans: id, name, price and purchase
 * flags, plus a goods type kept in a private field behind a getter and a setter.
 */
package com.dj.zfwx.client.activity.market.bean;

public class Goods extends NetBean {

	public long goodsId;
	public String goodsName;

	public long gggggg; //goodID
	public String goodsForm; //类型
	
	public String fileString;
	public String pagnname; // 合约页数
	public boolean buy; // 已购买过
	public boolean isVipSetBuy;  //判断是否是套餐购买
	public double price; // 合约合约的价格
	
	public static final int GOODS_TYPE_CONTRACT = 8;
	public static final int GOODS_TYPE_PACKAGE_CONTRACT = 9;
	public static final int GOODS_TYPE_CONTRACT_VIP = 12;
	
	/**
	 * GOODS_TYPE_CONTRACT_EXTRAS has the same value as GOODS_TYPE_CONTRACT, so comparing a type
	 * against either gives the same answer.
	 */
	public static final int GOODS_TYPE_CONTRACT_EXTRAS = 8;
	
	/**
	 * A new Goods reports type 8 until setGoodsType is called; the setter takes any int and does
	 * not check it against the constants above.
	 */
	private int mType = GOODS_TYPE_CONTRACT_EXTRAS;
	
	public int getGoodsType(){
		return mType;
	}
	
	public void setGoodsType(int type){
		mType = type;
	}
}
