/*
 * Links a DianBi view to FaceGetDianBiModel. The constructor stores the view callback and creates
 * the model. getData passes a single page number to the model together with an anonymous callback.
 * That callback relays the model's failure, or its FaceGetDianBiBean unchanged, to the view.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceGetDianBiBean;
import com.dj.zfwx.client.activity.face.model.FaceGetDianBiModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceGetDianBiModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceGetDianBiViewCallBack;

public class FaceGetDianBiPresenter {

    FaceGetDianBiViewCallBack faceGetDianBiViewCallBack;

    FaceGetDianBiModel faceGetDianBiModel;

    public FaceGetDianBiPresenter(FaceGetDianBiViewCallBack faceGetDianBiViewCallBack) {

        this.faceGetDianBiViewCallBack = faceGetDianBiViewCallBack;

        faceGetDianBiModel = new FaceGetDianBiModel();

    }

    /**
     * Only the page number is sent; no page size is supplied, unlike the banner and orders
     * presenters.
     */
    public void getData(final int page) {

        faceGetDianBiModel.getData(page, new FaceGetDianBiModelCallBack() {

            @Override
            public void failure() {
                faceGetDianBiViewCallBack.failure();
            }

            @Override
            public void success(FaceGetDianBiBean faceGetDianBiBean) {
                faceGetDianBiViewCallBack.success(faceGetDianBiBean);
            }
        });

    }

}
