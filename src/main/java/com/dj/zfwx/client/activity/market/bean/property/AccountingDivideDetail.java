/*
 * Wraps a count and a list of AccountingManagerDetail records on top of NetBean.
 */
package com.dj.zfwx.client.activity.market.bean.property;

import com.dj.zfwx.client.activity.market.bean.NetBean;

import java.util.List;

public class AccountingDivideDetail extends NetBean{

    public int	count	;	//	条数

    public List<AccountingManagerDetail> items;


}
