/*
 * Links a history-record view to FaceHistoryRecordModel. The constructor stores the view callback
 * in the field faceTeachViewCallBack and creates the model. getData passes a user id to the model
 * with an anonymous callback. That callback forwards failure, or the FaceHistoryRecordBean
 * unchanged, to that field's view.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceHistoryRecordBean;
import com.dj.zfwx.client.activity.face.model.FaceHistoryRecordModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceHistoryRecordModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceHistoryRecordViewCallBack;

public class FaceHistoryRecordPresenter {

    /**
     * This field holds a FaceHistoryRecordViewCallBack; both relay methods below call through it.
     */
    FaceHistoryRecordViewCallBack faceTeachViewCallBack;
    FaceHistoryRecordModel faceHistoryRecordModel;

    public FaceHistoryRecordPresenter(FaceHistoryRecordViewCallBack faceTeachViewCallBack) {

        this.faceTeachViewCallBack = faceTeachViewCallBack;

        faceHistoryRecordModel = new FaceHistoryRecordModel();

    }

    public void getData(final String userId) {

        faceHistoryRecordModel.getData(userId, new FaceHistoryRecordModelCallBack() {

            @Override
            public void failure() {
                faceTeachViewCallBack.failure();
            }

            @Override
            public void success(FaceHistoryRecordBean faceHistoryRecordBean) {
                faceTeachViewCallBack.success(faceHistoryRecordBean);
            }
        });

    }

}
