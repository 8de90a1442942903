/*
 * Callback through which the teach model reports failure or a FaceTeachBean result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceTeachBean;

public interface FaceTeachModelCallBack {

    void failure();

    void success(FaceTeachBean faceTeachBean);

}
