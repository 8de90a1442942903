package com.dj.zfwx.client.activity.market.bean;

/**
 * point_copyright-divide_item.xml使用的的javabean&recyclerview
 */

public class PointCopyrightDivideBean {
   public int accountId;   //管理员id
   public String date;
   public String name; // 姓名
   public int fun; //函数类型
   /**
    * price and totalPrice are strings, so they must be parsed before any arithmetic.
    */
   public String price; // 合约单价
   public int id;
   public boolean isSelected; //这个用来判断这条记录是否被选中
   public String totalName;  //=="分割线"  用来判定状态
   public String totalPrice;  //分成金额
}
