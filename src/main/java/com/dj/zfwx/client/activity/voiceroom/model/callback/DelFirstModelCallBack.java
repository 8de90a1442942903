/*
 * Callback for a model request: success receives a DelFirstBean, while failure carries no details.
 */
package com.dj.zfwx.client.activity.voiceroom.model.callback;

import com.dj.zfwx.client.activity.voiceroom.bean.DelFirstBean;

public interface DelFirstModelCallBack {
    void success(DelFirstBean delFirstBean);

    void failure();
}
