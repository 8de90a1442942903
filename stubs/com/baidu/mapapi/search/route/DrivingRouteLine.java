// Stand-in for the Baidu map SDK (not served by any registry): a driving route.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
}
