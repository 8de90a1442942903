/*
 * Callback for fetching the face recognition login history: success hands over a
 * FaceHistoryRecordBean, and failure passes no reason.
 */
package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceHistoryRecordBean;

/**
 * 人脸识别添加登录历史记录回调接口
 * 调进获取历史记录
 */
public interface FaceHistoryRecordViewCallBack {
    /**
     * 成功后的回调
     *
     * @param faceHistoryRecordBean 提示成功后的结果类
     */
    void success(FaceHistoryRecordBean faceHistoryRecordBean);

    void failure();

}
