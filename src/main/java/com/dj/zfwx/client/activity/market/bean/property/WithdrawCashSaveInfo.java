/*
 * Pairs an apply PropertyUser with its WithdrawCashInvoiceInfo on top of NetBean.
 */
package com.dj.zfwx.client.activity.market.bean.property;

import com.dj.zfwx.client.activity.market.bean.NetBean;

public class WithdrawCashSaveInfo extends NetBean{

    public PropertyUser apply;
    public WithdrawCashInvoiceInfo info;


}
