/*
 * Callback that returns the face search result, which is used to get the user ID before login.
 */
package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceSearchBean;

/**
 * 人脸识别,搜索用户回调接口
 * 人脸识别,搜索用户登陆之前获取用户的userID
 */
public interface FaceSearchViewCallBack {
    void success(FaceSearchBean faceSearchBean);

    void failure();
}
