/*
 * Wraps one ContractDetailBean so a contract's detail data travels as a single event object.
 */
package com.dj.zfwx.client.activity.market.event;

import com.dj.zfwx.client.activity.market.bean.ContractDetailBean;

public class ContractDetailEvent {

    public ContractDetailBean contractDetailBean;

    public ContractDetailEvent(ContractDetailBean contractDetailBean) {
        this.contractDetailBean = contractDetailBean;
    }
}
