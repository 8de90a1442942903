package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceTeachBean;

/**
 * 人脸登录教室信息回调接口
 *
 */
public interface FaceTeachViewCallBack {
    /**
     * 成功后的回调
     * @param faceTeachBean 提示成功后的结果类
     */
    void success(FaceTeachBean faceTeachBean);

    /**
     * 失败后的回调
     */
    void failure();
}
