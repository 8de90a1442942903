/*
 * Callback through which the orders model reports failure or a FaceGetOrdersBean result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceGetOrdersBean;

public interface FaceGetOrdersModelCallBack {
    void failure();

    void success(FaceGetOrdersBean faceGetOrdersBean);
}
