/*
 * Callback for the order list request, reporting either a FaceGetOrdersBean or a bare failure.
 */
package com.dj.zfwx.client.activity.face.view;

import com.dj.zfwx.client.activity.face.bean.FaceGetOrdersBean;

public interface FaceGetOrdersViewCallBack {
    /**
     * 成功后的回调
     *
     * @param faceGetOrdersBean 提示成功后的结果类
     */
    void success(FaceGetOrdersBean faceGetOrdersBean);

    void failure();
}
