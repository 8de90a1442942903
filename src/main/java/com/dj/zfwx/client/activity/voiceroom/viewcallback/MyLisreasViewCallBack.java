/*
 * Outcome listener: success hands over a MyLisreasBean, failure carries no data.
 */
package com.dj.zfwx.client.activity.voiceroom.viewcallback;

import com.dj.zfwx.client.activity.voiceroom.bean.MyLisreasBean;

public interface MyLisreasViewCallBack {

    void success(MyLisreasBean myLisreasBean);

    void failure();



}
