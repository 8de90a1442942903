/*
 * Holds point statistics as public fields: a count, ret and msg, two blocks of seven money totals,
 * and the function, item and module lists. StatisticsBean and QueryStatisticsBean carry the same
 * seven amounts under sum and query prefixes.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class PointStatisticDataResponseBean {

    public int count;
    public int ret;
    public String msg;
    public StatisticsBean statistics;
    public QueryStatisticsBean queryStatistics;
    public List<FunListBean> funList;
    public List<ItemsBean> items;
    public List<ModularListBean> modularList;

    /**
     * These nested classes are separate types from their same-named twins in
     * PointDivideDataResponseBean, so values cannot be assigned across the two even though the
     * fields match.
     */
    public static class ModularListBean{
        public String name;
        public int id;
    }

    public static class FunListBean {
        public int id;
        public String name;
    }

    public static class StatisticsBean {
        /**
         * The amounts are doubles, so sums done on them carry binary rounding error; for example,
         * 0.1 + 0.2 gives 0.30000000000000004.
         */
        public double sumMoneyDjDownloadTotal;
        public double sumMoneyDjEditionTotal;
        public double sumMoneyDownloadPlan;
        public double sumMoneyEditionPlan;
        public double sumMoneyPersonDownloadTotal;
        public double sumMoneyPersonEditionTotal;
        public double sumMoneyTotalPlan;
    }

    public static class QueryStatisticsBean {
        public double queryMoneyDjDownloadTotal;
        public double queryMoneyDjEditionTotal;
        public double queryMoneyDownloadPlan;
        public double queryMoneyEditionPlan;
        public double queryMoneyPersonDownloadTotal;
        public double queryMoneyPersonEditionTotal;
        public double queryMoneyTotalPlan;
    }

    public static class ItemsBean {
        public String divideDate;
        public int fun;
        public int id;
        public int modular;
        public String modularName;
        public double moneyDividePlan;
        public String moneyDivideTotalName;
        public double moneyTotalPlan;
        public String moneyTotalPlanName;
    }
}
