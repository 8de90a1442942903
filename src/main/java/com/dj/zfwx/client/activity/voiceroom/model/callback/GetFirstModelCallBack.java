/*
 * Callback for a model request: success receives a GetFirstBean, while failure carries no details.
 */
package com.dj.zfwx.client.activity.voiceroom.model.callback;

import com.dj.zfwx.client.activity.voiceroom.bean.GetFirstBean;

public interface GetFirstModelCallBack {
    void success(GetFirstBean getFirstBean);

    void failure();
}
