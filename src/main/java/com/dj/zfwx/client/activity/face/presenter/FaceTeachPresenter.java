/*
 * Links a teach view to FaceTeachModel. The constructor stores the view callback and creates the
 * model. getData passes page and pageSize to the model with an anonymous callback. That callback
 * relays the model's failure, or its FaceTeachBean unchanged, to the stored view callback.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceTeachBean;
import com.dj.zfwx.client.activity.face.model.FaceTeachModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceTeachModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceTeachViewCallBack;

public class FaceTeachPresenter {

    FaceTeachViewCallBack faceTeachViewCallBack;
    FaceTeachModel faceTeachModel;

    public FaceTeachPresenter(FaceTeachViewCallBack faceTeachViewCallBack) {

        this.faceTeachViewCallBack = faceTeachViewCallBack;

        faceTeachModel = new FaceTeachModel();

    }

    /**
     * The outcome arrives through the view's failure or success methods, not as a return value.
     */
    public void getData(final int page, final int pageSize) {

        faceTeachModel.getData(page, pageSize, new FaceTeachModelCallBack() {

            @Override
            public void failure() {
                faceTeachViewCallBack.failure();
            }

            @Override
            public void success(FaceTeachBean faceTeachBean) {
                faceTeachViewCallBack.success(faceTeachBean);
            }
        });

    }

}
