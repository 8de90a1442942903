// Stand-in for the Baidu map SDK (not served by any registry): the map controller; it draws nothing.
package com.baidu.mapapi.map;

public class BaiduMap {
    public interface OnMarkerClickListener {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }
}
