/*
 * Outcome listener: success passes a MyFansBean, failure carries no data.
 */
package com.dj.zfwx.client.activity.voiceroom.viewcallback;

import com.dj.zfwx.client.activity.voiceroom.bean.MyFansBean;

public interface MyFansViewCallBack {

    void success(MyFansBean myFansBean);

    void failure();




}
