// Stand-in for the Baidu location SDK (not served by any registry): location callbacks.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
