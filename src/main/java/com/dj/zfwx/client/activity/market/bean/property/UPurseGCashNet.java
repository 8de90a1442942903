/*
 * Holds a remaining balance and three AccountingManagerDetail records, apply, record and trans, on
 * top of NetBean; any of them stays null if unset.
 */
package com.dj.zfwx.client.activity.market.bean.property;

import com.dj.zfwx.client.activity.market.bean.NetBean;

public class UPurseGCashNet extends NetBean{

    public double remainMoney;

    public AccountingManagerDetail apply;
    public AccountingManagerDetail record;
    public AccountingManagerDetail trans;

}
