/*
 * Groups the point-divide response into public fields: a count, a list of items, module and
 * function id-name lists, ret and msg, and one nodivide record. It has no logic, so unset lists
 * and nodivide stay null.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class PointDivideDataResponseBean {

    public int count;
    public List<ItemsBean> items;
    public List<ModularListBean> modularList;
    public List<FunListBean> funList;
    public int ret;
    public String msg;
    public NoDivideBean nodivide;

    /**
     * Static nested, so it is built without an outer instance. It is a different type from the
     * same-named class in PointDivideDataResponseBean's sibling PointStatisticDataResponseBean.
     */
    public static class ModularListBean{
        public String name;
        public int id;
    }


    public static class FunListBean{
        public String name;
        public int id;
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

    public static class NoDivideBean{
        public String divideDate;
        public int fun;
        public int id;
        public int modular;
        public double moneyDividePlan;
        public double moneyTotalPlan;
        public int state;
    }
}
