/*
 * Wraps one WithdrawCashInvoiceInfo in info on top of NetBean.
 */
package com.dj.zfwx.client.activity.market.bean.property;

import com.dj.zfwx.client.activity.market.bean.NetBean;

public class WithdrawCashInvoiceInfoNet extends NetBean {

    public WithdrawCashInvoiceInfo info;

}
