/*
 * Callback through which the DianBi model reports failure or a FaceGetDianBiBean result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceGetDianBiBean;

public interface FaceGetDianBiModelCallBack {
    void failure();

    void success(FaceGetDianBiBean faceGetDianBiBean);
}
