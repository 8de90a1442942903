/*
 * Callback contract for the face save and cancel request: success receives a FaceCancelOrderBean,
 * and failure carries no details.
 */
package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceCancelOrderBean;

/**
 * 人脸保存，取消人脸识别回调接口
 * 调进保存接口
 */
public interface FaceCancelViewCallBack {
    /**
     * 成功后的回调
     *
     * @param faceCancelOrderBean 成功后的结果类
     */
    void success(FaceCancelOrderBean faceCancelOrderBean);

    void failure();

}
