/*
 * Relays a request that takes no arguments from a view to UserInfoModel and reports the outcome
 * back. The constructor stores the view callback and creates the model. getData hands the model an
 * anonymous callback that forwards the UserInfoBean or the failure unchanged.
 */
package com.dj.zfwx.client.activity.voiceroom.presenter;

import com.dj.zfwx.client.activity.voiceroom.bean.UserInfoBean;
import com.dj.zfwx.client.activity.voiceroom.model.UserInfoModel;
import com.dj.zfwx.client.activity.voiceroom.model.callback.UserInfoModelCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.UserInfoViewCallBack;

public class UserInfoPresenter {
    UserInfoViewCallBack userInfoViewCallBack;
    UserInfoModel userInfoModel;

    public UserInfoPresenter(UserInfoViewCallBack userInfoViewCallBack) {
        this.userInfoViewCallBack = userInfoViewCallBack;
        userInfoModel = new UserInfoModel();
    }

    /**
     * Takes no parameters; the view receives the result later, through userInfoViewCallBack.
     */
    public void getData() {
        userInfoModel.getData(new UserInfoModelCallBack() {
            @Override
            public void success(UserInfoBean userInfoBean) {
                userInfoViewCallBack.success(userInfoBean);
            }

            @Override
            public void failure() {
                userInfoViewCallBack.failure();
            }
        });
    }
}
