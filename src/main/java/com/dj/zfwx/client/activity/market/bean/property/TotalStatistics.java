/*
 * Holds six double totals, all, cost and remain, for the counter and for finance. It computes none
 * of them.
 */
package com.dj.zfwx.client.activity.market.bean.property;

public class TotalStatistics {

    public double counterCostMoney;

    public double counterALLMoney;

    public double counterRemainMoney;
    public double financeCostMoney;

    public double financeALLMoney;

    public double financeRemainMoney;

}
