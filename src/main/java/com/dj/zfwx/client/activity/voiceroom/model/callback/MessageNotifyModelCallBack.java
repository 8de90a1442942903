/*
 * Callback for a model request: success receives a MessageNotifyBean, while failure carries no
 * details at all.
 */
package com.dj.zfwx.client.activity.voiceroom.model.callback;

import com.dj.zfwx.client.activity.voiceroom.bean.MessageNotifyBean;

public interface MessageNotifyModelCallBack {
    void success(MessageNotifyBean messageNotifyBean);

    void failure();
}
