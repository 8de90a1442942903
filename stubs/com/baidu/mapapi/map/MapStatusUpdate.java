// Stand-in for the Baidu map SDK (not served by any registry): a map status change.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
