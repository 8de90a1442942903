/*
 * Carries the contract fields shared by list and detail responses, on top of Goods, which adds
 * goods id, name, price and the NetBean status fields. Tags and suitable-use values come both as a
 * single string and as a list.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

//合约类
public class ContractDocument extends Goods{
public String goodsSn;
public String loveNum;
public String highlight;
public String goodsTag;
public List<String> goodsTags;
public int fileId;
public String createTime;
public String goodsDate;
public String goodsSuitable;
public List<String> goodsSuitables;
public double applyPrice;
public String useNum;
public int isCommoned;
public int catId;
public int isfree;
public double goodsSize; //下载的大小
public int count;
public List<ContractComment> items;
public String wordsNum;  //字数
public int checkState; // 0："待审核" 1:"审核已通过" 2:"审核未通过"(3：草稿)
public int viewNum; //浏览量
public int display; // 状态
public int imgId;
public String imgString;
public int allType;    //审核证书
public int goodsFileType; // 文件类型
public int goodsPageNum; // 合同约内容页数
public String payTime; //付款时间
public String operationDate; // 操作时间 
public int payNum; // 合同支付金额
public int cartNum;
}
