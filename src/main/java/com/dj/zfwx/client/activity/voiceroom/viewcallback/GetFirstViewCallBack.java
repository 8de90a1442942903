/*
 * Outcome listener: success hands over a GetFirstBean, failure carries no data.
 */
package com.dj.zfwx.client.activity.voiceroom.viewcallback;

import com.dj.zfwx.client.activity.voiceroom.bean.GetFirstBean;

public interface GetFirstViewCallBack {

    void success(GetFirstBean getFirstBean);

    void failure();




}
