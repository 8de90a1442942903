package com.dj.zfwx.client.activity.market.bean.property;

import com.dj.zfwx.client.activity.market.bean.NetBean;

public class PropertyUser extends NetBean{

    /**
     * applyMoneyLocal is separate from applyMoney, and neither is set from the other within this
     * class.
     */
    public double applyMoneyLocal;

    public long		applyAccount	;	//	申请人ID
    public long	applyId	;	//	申请ID
    public long	goodsId	;	//	商品ID

    public double	applyMoney	;	//	申请金额
    public int	invType	;	//	开票类型
    public int	isInv	;	//	是否开发票

    // 开户银行
    public String openBank;
    public String	applyBankAccount	;	//	申请银行卡号
    public String	applyBankName	;	//	申请银行名称
    public String	applyCard	;	//	申请身份证
    public String	applyName	;	//	申请人实名

    public String	applyUsername	;	//	申请人
    public String	applyTel	;	//	申请人电话

    public String	applyNo	;	//	申请编号
    public String	createTime	;	//	创建时间
    public String	firm	;	//	所属律所

    // 发票信息
    public String	invCompany	;	//	发票抬头
    /**
     * Uses the same field names as AccountingManagerDetail, but the two types are separate and
     * nothing here copies values between them.
     */
    public String	img	;	//	logo图片

    public String	invName	;	//	开票项目

}
