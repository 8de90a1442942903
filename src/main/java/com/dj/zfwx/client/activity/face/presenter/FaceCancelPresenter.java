/*
 * Links an order-cancel view to FaceCancelModel. The constructor stores the view callback and
 * creates the model. getData forwards an order id to the model. An anonymous callback then relays
 * the model's failure, or its FaceCancelOrderBean unchanged, to the stored view callback.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceCancelOrderBean;
import com.dj.zfwx.client.activity.face.model.FaceCancelModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceCancelModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceCancelViewCallBack;

public class FaceCancelPresenter {

    FaceCancelViewCallBack faceCancelViewCallBack;

    FaceCancelModel faceCancelModel;

    public FaceCancelPresenter(FaceCancelViewCallBack faceCancelViewCallBack) {

        this.faceCancelViewCallBack = faceCancelViewCallBack;

        faceCancelModel = new FaceCancelModel();

    }

    /**
     * The orderId is passed on as given, with no check here for null or empty values.
     */
    public void getData(final String orderId) {

        faceCancelModel.getData(orderId, new FaceCancelModelCallBack() {

            @Override
            public void failure() {
                faceCancelViewCallBack.failure();
            }

            @Override
            public void success(FaceCancelOrderBean faceCancelOrderBean) {
                faceCancelViewCallBack.success(faceCancelOrderBean);
            }

        });

    }

}
