/*
 * Callback through which the order-cancel model reports failure or a FaceCancelOrderBean result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceCancelOrderBean;

public interface FaceCancelModelCallBack {

    void failure();

    void success(FaceCancelOrderBean faceCancelOrderBean);

}
