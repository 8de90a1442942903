/*
 * Callback for a model request: success receives a UserInfoBean, while failure carries no details.
 */
package com.dj.zfwx.client.activity.voiceroom.model.callback;

import com.dj.zfwx.client.activity.voiceroom.bean.UserInfoBean;

public interface UserInfoModelCallBack {
    void success(UserInfoBean userInfoBean);

    void failure();
}
