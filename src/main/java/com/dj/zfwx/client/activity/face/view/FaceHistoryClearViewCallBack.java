/*
 * Callback for clearing the face recognition login history: success hands over a
 * FaceHistoryClearBean, and failure passes no reason.
 */
package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceHistoryClearBean;

/**
 * 人脸识别添加登录历史记录,清空人脸识别回调接口
 * 调进清空历史记录接口
 */
public interface FaceHistoryClearViewCallBack {
    /**
     * 成功后的回调
     *
     * @param faceHistoryClearBean 提示成功后的结果类
     */
    void success(FaceHistoryClearBean faceHistoryClearBean);

    void failure();
}
