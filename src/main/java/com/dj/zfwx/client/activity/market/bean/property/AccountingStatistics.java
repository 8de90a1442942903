/*
 * Holds AccountingManagerDetail records with a count and two TotalStatistics blocks, totalOfDay
 * and total, of the same type.
 */
package com.dj.zfwx.client.activity.market.bean.property;

import com.dj.zfwx.client.activity.market.bean.NetBean;

import java.util.List;

public class AccountingStatistics extends NetBean{

    public int count;

    public List<AccountingManagerDetail> items;

    public TotalStatistics totalOfDay;

    public TotalStatistics total;

}
