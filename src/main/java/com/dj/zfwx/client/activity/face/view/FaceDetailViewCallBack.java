package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceDetailBean;

/**
 * 人脸登录获取人信息 回调接口
 *
 */
public interface FaceDetailViewCallBack {
    /**
     * 成功后的回调
     * @param faceDetailBean 提示成功后的结果类
     */
    void success(FaceDetailBean faceDetailBean);

    /**
     * 失败后的回调
     */
    void failure();
}
