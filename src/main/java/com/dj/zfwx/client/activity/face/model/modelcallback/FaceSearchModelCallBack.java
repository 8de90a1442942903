/*
 * Callback through which the search model reports failure or a FaceSearchBean result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceSearchBean;

public interface FaceSearchModelCallBack {

    void failure();

    void success(FaceSearchBean faceSearchBean);

}
