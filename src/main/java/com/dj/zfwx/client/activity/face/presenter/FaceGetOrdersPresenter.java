/*
 * Links an orders view to FaceGetOrdersModel. The constructor stores the view callback and creates
 * the model. getData passes pages and pageSize to the model with an anonymous callback. That
 * callback relays the model's failure, or its FaceGetOrdersBean unchanged, to the stored view
 * callback.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceGetOrdersBean;
import com.dj.zfwx.client.activity.face.model.FaceGetOrdersModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceGetOrdersModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceGetOrdersViewCallBack;

public class FaceGetOrdersPresenter {

    FaceGetOrdersViewCallBack faceGetOrdersViewCallBack;

    FaceGetOrdersModel faceGetOrdersModel;


    public FaceGetOrdersPresenter(FaceGetOrdersViewCallBack faceGetOrdersViewCallBack) {

        this.faceGetOrdersViewCallBack = faceGetOrdersViewCallBack;

        faceGetOrdersModel = new FaceGetOrdersModel();

    }

    /**
     * The values for pages and pageSize go to the model as received; any paging rules live in the
     * model, not here.
     */
    public void getData(final int pages, final int pageSize) {

        faceGetOrdersModel.getData(pages, pageSize, new FaceGetOrdersModelCallBack() {
            @Override
            public void failure() {
                faceGetOrdersViewCallBack.failure();
            }

            @Override
            public void success(FaceGetOrdersBean faceGetOrdersBean) {
                faceGetOrdersViewCallBack.success(faceGetOrdersBean);
            }
        });
    }

}
