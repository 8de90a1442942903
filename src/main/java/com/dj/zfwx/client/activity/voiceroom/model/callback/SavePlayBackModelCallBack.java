/*
 * Callback for a model request: success receives a SavePlayBackBean, while failure carries no
 * details.
 */
package com.dj.zfwx.client.activity.voiceroom.model.callback;

import com.dj.zfwx.client.activity.voiceroom.bean.SavePlayBackBean;

public interface SavePlayBackModelCallBack {
    void success(SavePlayBackBean savePlayBackBean);

    void failure();
}
