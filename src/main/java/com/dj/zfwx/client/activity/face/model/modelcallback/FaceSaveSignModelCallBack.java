/*
 * Callback through which the save-sign model reports failure or a FaceSaveSignErrorBean result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceSaveSignErrorBean;

public interface FaceSaveSignModelCallBack {

    void failure();

    void success(FaceSaveSignErrorBean faceSaveSignErrorBean);

}
