package com.dj.zfwx.client.activity.market.bean;

public class PointDivideBean {//合约分成
    public String name;   //合约名
    public String date;//日期
    /**
     * Amounts in this bean are held as strings, not numbers.
     */
    public String copyrightDivide;//版权分成
    public int fun;//函数类型
    public String allDividePrice; //累计分成金额
    public String allDivide;//全部分成金额
    public int moduler;// 2 是总监 3：分成员
    public int id;//分成人id
    public String copyrightDivideCount;


}
