/*
 * Callback through which the history-clear model reports failure or a FaceHistoryClearBean result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceHistoryClearBean;

public interface FaceHistoryClearModelCallBack {
    void failure();

    void success(FaceHistoryClearBean faceHistoryClearBean);
}
