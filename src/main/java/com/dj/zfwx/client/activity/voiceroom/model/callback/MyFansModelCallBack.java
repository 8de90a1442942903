/*
 * Callback for a model request: success receives a MyFansBean; failure carries no details.
 */
package com.dj.zfwx.client.activity.voiceroom.model.callback;

import com.dj.zfwx.client.activity.voiceroom.bean.MyFansBean;

public interface MyFansModelCallBack {
    void success(MyFansBean myFansBean);

    void failure();
}
