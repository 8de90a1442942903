/*
 * Outcome listener: success hands over a DelFirstBean, failure carries no data.
 */
package com.dj.zfwx.client.activity.voiceroom.viewcallback;

import com.dj.zfwx.client.activity.voiceroom.bean.DelFirstBean;

public interface DelFirstViewCallBack {

    void success(DelFirstBean delFirstBean);

    void failure();



}
