/*
 * Outcome listener: success hands over a UserInfoBean, failure carries no data.
 */
package com.dj.zfwx.client.activity.voiceroom.viewcallback;

import com.dj.zfwx.client.activity.voiceroom.bean.UserInfoBean;

public interface UserInfoViewCallBack {

    void success(UserInfoBean userInfoBean);

    void failure();



}
