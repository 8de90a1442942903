// Stand-in for the Baidu map SDK (not served by any registry): a route overlay; it draws nothing.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    public DrivingRouteOverlay(BaiduMap baiduMap) {
    }

    public void setData(DrivingRouteLine line) {
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }
}
