// Stand-in for the Baidu map SDK (not served by any registry): driving search options.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
    public DrivingRoutePlanOption from(PlanNode node) {
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode node) {
        return this;
    }
}
