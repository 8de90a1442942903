package com.dj.zfwx.client.activity.market.bean;

/**
 * Flat notification record; goods, transfer, payout and bank fields all share this one class.
 */
public class MarketNotificationDetail {
public long reId;//用户消息类
public long msgId; //消息id
public long storeId; //店铺id
public String title;
public String content;
public String createTime;
public int isRead; //0:未读 1：已读
public long goodsId; //商品id
public String goodsName;
public int goodsType; //商品类型
public String goodsCase;
public String orderNo;
public String payTime;
public int payType;
/**
 * Prices are doubles, so compare them with a tolerance rather than with ==.
 */
public double goodsPrice; //商品原价
public double applyPrice; //申请价格
public double trancPrice; //转让价格
public long applyId; //申请id
public String applyNo;
public String goodsTag;
public String refuseApply; //申请撤回原因
public String storeName; //店铺名
public String divideTime; 
public double applyMoney; //申请金额
public String applyTime;
public long transId;
public int msgType; //消息类型
/**
 * djMoney and userMoney are doubles, so sums of them can carry rounding error.
 */
public double djMoney; //平台金额
public double userMoney; //用户金额
public long acceptAcount; //接受帐户
public int domain;  
public long sendAccount; //发送帐户
public String transNo;
public int refuseType;
public String refuseReason;
public int vipTime; //会员时长
public String goodsReason;
public int typeId; //消息id 3 为结款消息
public int goodsState; //商品状态类型
public String acceptTime; //接受交易申请时间
public String acceptCard; //接收方银行卡
public String acceptBank; //接收方银行名称
public String applyStoreName; 
public String applyBankName;//申请方银行名称
public String applyBankAccount;//申请方银行卡，添加图章结款
public long applyStoreId;
public int delState; //删除标记(0:默认状态 1已删除)
}
