/*
 * Outcome listener: success hands over a MyBoughtBean, failure carries no data.
 */
package com.dj.zfwx.client.activity.voiceroom.viewcallback;

import com.dj.zfwx.client.activity.voiceroom.bean.MyBoughtBean;

public interface MyBoughtViewCallBack {

    void success(MyBoughtBean myBoughtBean);

    void failure();



}
