/*
 * Implements ChildInfo and adds one boolean, isHasInvoice, which starts false.
 */
package com.dj.zfwx.client.activity.market.bean.property;

public class DivideWithdrawInfo implements ChildInfo {
    public boolean isHasInvoice;

}
