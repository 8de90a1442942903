/*
 * Links a history-clear view to FaceHistoryClearModel. The constructor stores the view callback
 * and creates the model. getData passes a user id string to the model with an anonymous callback.
 * That callback relays the model's failure, or its FaceHistoryClearBean unchanged, to the stored
 * view callback.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceHistoryClearBean;
import com.dj.zfwx.client.activity.face.model.FaceHistoryClearModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceHistoryClearModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceHistoryClearViewCallBack;

public class FaceHistoryClearPresenter {

    FaceHistoryClearViewCallBack faceHistoryClearViewCallBack;

    FaceHistoryClearModel faceHistoryClearModel;


    public FaceHistoryClearPresenter(FaceHistoryClearViewCallBack faceHistoryClearViewCallBack) {

        this.faceHistoryClearViewCallBack = faceHistoryClearViewCallBack;

        faceHistoryClearModel = new FaceHistoryClearModel();

    }

    /**
     * userId goes to the model unchecked; no null or empty test is made before the request.
     */
    public void getData(String userId) {

        faceHistoryClearModel.getData(userId, new FaceHistoryClearModelCallBack() {
            @Override
            public void failure() {
                faceHistoryClearViewCallBack.failure();
            }

            @Override
            public void success(FaceHistoryClearBean faceHistoryClearBean) {
                faceHistoryClearViewCallBack.success(faceHistoryClearBean);
            }
        });

    }

}
