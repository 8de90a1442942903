/*
 * Puts store fields and single-goods fields into one flat NetBean subclass, plus a list of
 * DotCounterPackageDetail items. It has no logic, so every value is whatever was assigned.
 */
package com.dj.zfwx.client.activity.market.bean.dotcounter;

import com.dj.zfwx.client.activity.market.bean.NetBean;

import java.util.List;

public class DotCounterLawFirmDetail extends NetBean {

    /**
     * buy is a boolean while isfree is an int flag, so the two are tested differently.
     */
    public boolean buy;
    public int isfree;
    public String	addTime	;	//	店铺开通日期
    public int countAll;
    public int countNew;
    public int	count	;	//	租售记录，用于商品列表项
    public String	endTime	;	//	更新时间
    public int	goodsPageNum	;	//	文件页数
    public double	goodsSize	;	//	文件大小
    public String	storeBk	;	//	店铺海报
    public String	storeDesc	;	//	店铺介绍
    public String	storeFirmName	;	//	店铺所属律所
    public long	storeId	;	//	店铺ID
    public String	storeLogo	;	//	店铺LOGO
    public String	storeName	;	//	店铺名称
    public int	storeState	;	//	店铺状态，1正常，0关闭
    public int	type	;	//	类型：0：不售卖 1：无原创律所，2：年费律所，（2）商品简介
    public String	createTime	;
    public String	filePath	;
    public String	headImg	;
    public String	openTime	;
    public String	fileString	;
    public String	goodsDate	;
    public String	goodsTag	;
    public int	payNum	;
    public double	price	;
    public int	viewNum	;
    public long	goodsId	;
    public String	goodsName	;

    /**
     * items stays null until it is set.
     */
    public List<DotCounterPackageDetail> items;


}
