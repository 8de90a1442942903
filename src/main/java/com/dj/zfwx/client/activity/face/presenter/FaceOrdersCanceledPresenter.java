/*
 * Links a canceled-orders view to FaceOrdersCanceledModel. The constructor stores the view
 * callback and creates the model. getData passes pages and pageSize to the model with an anonymous
 * callback. That callback relays the model's failure, or its FaceOrdersCanceledBean unchanged, to
 * the stored view callback.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceOrdersCanceledBean;
import com.dj.zfwx.client.activity.face.model.FaceOrdersCanceledModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceOrdersCanceledModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceOrdersCanceledViewCallBack;

public class FaceOrdersCanceledPresenter {

    FaceOrdersCanceledViewCallBack faceOrdersCanceledViewCallBack;

    FaceOrdersCanceledModel faceOrdersCanceledModel;

    public FaceOrdersCanceledPresenter(FaceOrdersCanceledViewCallBack faceOrdersCanceledViewCallBack) {

        this.faceOrdersCanceledViewCallBack = faceOrdersCanceledViewCallBack;

        faceOrdersCanceledModel = new FaceOrdersCanceledModel();

    }

    /**
     * Paging values are forwarded as given, and the outcome returns asynchronously through the
     * view's failure or success methods rather than here.
     */
    public void getData(final int pages, final int pageSize) {

        faceOrdersCanceledModel.getData(pages, pageSize, new FaceOrdersCanceledModelCallBack() {
            @Override
            public void failure() {
                faceOrdersCanceledViewCallBack.failure();
            }

            @Override
            public void success(FaceOrdersCanceledBean faceOrdersCanceledBean) {
                faceOrdersCanceledViewCallBack.success(faceOrdersCanceledBean);
            }
        });

    }

}
