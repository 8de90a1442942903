/*
 * Callback for the results of querying and setting user info.
 */
package com.dj.zfwx.client.activity.live_new.logic;

/**
 *  Android类：查询和设置登录用户的资料回调
 */
public interface UserInfoMgrListener {
    void OnQueryUserInfo(int code, String msg);

    void OnSetUserInfo(int code, String msg);
}
