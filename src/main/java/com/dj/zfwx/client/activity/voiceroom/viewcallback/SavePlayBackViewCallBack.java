/*
 * Outcome listener: success hands over a SavePlayBackBean, failure carries no data.
 */
package com.dj.zfwx.client.activity.voiceroom.viewcallback;

import com.dj.zfwx.client.activity.voiceroom.bean.SavePlayBackBean;

public interface SavePlayBackViewCallBack {

    void success(SavePlayBackBean savePlayBackBean);

    void failure();



}
