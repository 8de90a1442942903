/*
 * Callback for a model request: success receives a MyBoughtBean, while failure carries no details.
 */
package com.dj.zfwx.client.activity.voiceroom.model.callback;

import com.dj.zfwx.client.activity.voiceroom.bean.MyBoughtBean;

public interface MyBoughtModelCallBack {
    void success(MyBoughtBean myBoughtBean);

    void failure();
}
