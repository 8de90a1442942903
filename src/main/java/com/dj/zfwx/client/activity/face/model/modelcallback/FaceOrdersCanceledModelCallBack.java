/*
 * Callback through which the canceled-orders model reports failure or a FaceOrdersCanceledBean
 * result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceOrdersCanceledBean;

public interface FaceOrdersCanceledModelCallBack {

    void failure();

    void success(FaceOrdersCanceledBean faceOrdersCanceledBean);

}
