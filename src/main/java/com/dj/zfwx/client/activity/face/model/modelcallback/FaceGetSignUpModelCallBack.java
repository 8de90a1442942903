/*
 * Callback through which the sign-up model reports failure or a FaceGetSignUpBean result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceGetSignUpBean;

public interface FaceGetSignUpModelCallBack {

    void failure();

    void success(FaceGetSignUpBean faceGetSignUpBean);

}
