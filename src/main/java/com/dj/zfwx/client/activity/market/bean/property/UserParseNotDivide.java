package com.dj.zfwx.client.activity.market.bean.property;

public class UserParseNotDivide {

    public int flag;
    public long	divideId	;	//	分成ID
    public long	storeId	;	//	店铺ID
    public double	transMoney	;	//	转账信息，转账金额
    public String	transNo;	//	转账信息，转账单号

    /**
     * transTime is a double here, while AccountingManagerDetail declares transTime as a String, so
     * values do not assign across directly.
     */
    public double	transTime;

    public int isRead;
    public int isDivide;    // 是否线下分成 （0：不是，1：是，　默认：0）
    public double	userMoney	;	//	信息，账户内余额信息
    public double	djMoney	;	//	信息，DJ金额
    public String goodsName;
    public long	goodsId	;	//	商品ID
    public String	storeName	;	//	店铺名称

    public String	orderNo	;	//	订单编号
    public String	content	;	//	描述
    public String	img	;	//	律所log
    public int	goodsType	;	//	商品类型

    public long	optAccount	;	//	操作人ID

}
