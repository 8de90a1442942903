/*
 * Callback for a model request: success receives a MyLisreasBean, while failure carries no
 * details.
 */
package com.dj.zfwx.client.activity.voiceroom.model.callback;

import com.dj.zfwx.client.activity.voiceroom.bean.MyLisreasBean;

public interface MyLisreasModelCallBack {
    void success(MyLisreasBean myLisreasBean);

    void failure();
}
