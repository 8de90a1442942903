/*
 * Describes one store as public fields on top of NetBean, and is the item type of
 * DotCounterLawFirmList.
 */
package com.dj.zfwx.client.activity.market.bean.dotcounter;

import com.dj.zfwx.client.activity.market.bean.NetBean;

public class DotCounterLawFirm extends NetBean {

    public String	addTime	;	//	店铺创建日期
    public int	count	;
    public String	endTime	;	//	店铺关闭日期
    public String	openTime	;	//	店铺开通日期
    public String	storeBk	;	//	店铺海报
    public String	storeDesc	;	//	店铺介绍
    public String	storeFirmName	;	//	店铺所属律所
    /**
     * storeId is a long, the same type as storeId in the other store beans.
     */
    public long	storeId	;	//	店铺ID
    public String	storeLogo	;	//	店铺LOGO
    public String	storeName	;	//	店铺名称
    public int	storeState	;	//	店铺状态，1正常，0关闭
    public int	type	;	//	类型：0个人，1团队


}
