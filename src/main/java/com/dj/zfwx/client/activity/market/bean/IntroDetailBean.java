package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class IntroDetailBean {
public String title; 
public String caseContent; //案由
public String apply;  //申请人 
public String detail; // 当事人
public String company; //委托单位
/**
 * The party list reuses PreviewDetailBean.Item.
 */
public List<PreviewDetailBean.Item> item; //当事人集合
public int type; //0:是女 1 男
}
