/*
 * Holds AccountingManagerDetail items with a count, TotalStatistics totals, one UserParseNotDivide
 * record and a limitMoney cap.
 */
package com.dj.zfwx.client.activity.market.bean.property;

import com.dj.zfwx.client.activity.market.bean.NetBean;

import java.util.List;

public class UserParseDetail extends NetBean{

    public int count;

    public List<AccountingManagerDetail> items;

    public TotalStatistics total;

    public UserParseNotDivide divide;

    public double limitMoney; // 最高提成金额
}
