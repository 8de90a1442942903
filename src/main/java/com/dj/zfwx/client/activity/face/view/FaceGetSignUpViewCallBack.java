/*
 * Callback for checking the user's exam sign-up on the face login home page; failure carries no
 * data.
 */
package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceGetSignUpBean;

/**
 * 人脸登陆首页,验证用户的考试报名情况回调接口
 */
public interface FaceGetSignUpViewCallBack {
    /**
     * 成功后的回调
     *
     * @param faceGetSignUpBean 提示成功后的结果类
     */
    void success(FaceGetSignUpBean faceGetSignUpBean);

    void failure();
}
