/*
 * Callback through which the detail model reports failure or a FaceDetailBean result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceDetailBean;

public interface FaceDetailModelCallBack {

    void failure();

    void success(FaceDetailBean faceDetailBean);

}
