/*
 * Callback for a model request: success receives a MyTchAttentionsBean, while failure carries no
 * details at all.
 */
package com.dj.zfwx.client.activity.voiceroom.model.callback;

import com.dj.zfwx.client.activity.voiceroom.bean.MyTchAttentionsBean;

public interface MyTchAttentionsModelCallBack {
    void success(MyTchAttentionsBean myTchAttentionsBean);

    void failure();
}
