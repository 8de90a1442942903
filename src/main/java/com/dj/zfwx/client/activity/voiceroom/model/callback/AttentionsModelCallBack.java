/*
 * Callback for a model request: success receives an AttentionsBean, while failure carries no
 * details.
 */
package com.dj.zfwx.client.activity.voiceroom.model.callback;

import com.dj.zfwx.client.activity.voiceroom.bean.AttentionsBean;

public interface AttentionsModelCallBack {
    void success(AttentionsBean attentionsBean);

    void failure();
}
