/*
 * Extends Goods with store fields, tab counts and their labels, and file details for display.
 */
package com.dj.zfwx.client.activity.market.bean.dotcounter;

import com.dj.zfwx.client.activity.market.bean.Goods;

import java.util.List;

/**
 *  文本需要获得的数据
 */

public class DotCounterLawFirmExtras extends Goods {


    public int countAll;

    /**
     * countAllStr and countNewStr start with preset labels on every new instance, unlike countAll
     * and countNew, which start at 0.
     */
    public String countAllStr = "全部";

    public int countNew;

    public String countNewStr = "上新";

    public String	addTime	;	//	店铺开通日期

    public String	endTime	;	//	更新时间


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
    public String	goodsTag	;


    public String	headImg	;

    public String flagName;

    public int	isfree; // 是否免费

    public int	goodsPageNum;   //文件页数

    public double	goodsSize;  //文件大小(MB)

    // 购买记录数
    public int payNum;

    // 查看次数
    public int viewNum;

    public String openTime;

    public String goodsDate;

    /**
     * tabItems is null until assigned; nothing in this class fills it from the labels above.
     */
    public List<String> tabItems;
}
