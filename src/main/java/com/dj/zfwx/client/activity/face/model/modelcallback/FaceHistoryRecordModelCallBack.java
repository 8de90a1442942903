/*
 * Callback through which the history-record model reports failure or a FaceHistoryRecordBean
 * result.
 */
package com.dj.zfwx.client.activity.face.model.modelcallback;

import com.dj.zfwx.client.activity.face.bean.FaceHistoryRecordBean;

public interface FaceHistoryRecordModelCallBack {
    void failure();

    void success(FaceHistoryRecordBean faceHistoryRecordBean);
}
