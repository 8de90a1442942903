/*
 * Callback for the request that fetches coins: success delivers a FaceGetDianBiBean, and failure
 * passes nothing.
 */
package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceGetDianBiBean;

/**
 * 获取点币界面，回调接口
 */
public interface FaceGetDianBiViewCallBack {
    /**
     * 成功后的回调
     *
     * @param faceGetCoinsBean 提示成功后的结果类
     */
    void success(FaceGetDianBiBean faceGetCoinsBean);

    void failure();

}
