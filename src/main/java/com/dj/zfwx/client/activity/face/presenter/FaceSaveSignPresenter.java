/*
 * Links a save-sign view to FaceSaveSignModel. The constructor stores the view callback and
 * creates the model. getData passes signId, sign, xingming and phone to the model with an
 * anonymous callback. That callback relays the model's failure, or its FaceSaveSignErrorBean
 * unchanged, to the view.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceSaveSignErrorBean;
import com.dj.zfwx.client.activity.face.model.FaceSaveSignModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceSaveSignModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceSaveSignViewCallBack;

public class FaceSaveSignPresenter {

    FaceSaveSignViewCallBack faceSaveSignViewCallBack;
    FaceSaveSignModel faceSaveSignModel;

    public FaceSaveSignPresenter(FaceSaveSignViewCallBack faceSaveSignViewCallBack) {

        this.faceSaveSignViewCallBack = faceSaveSignViewCallBack;

        faceSaveSignModel = new FaceSaveSignModel();

    }

    /**
     * All four arguments go to the model in this order; no field is checked for null or emptiness
     * here.
     */
    public void getData(final int signId, final String sign,
                        final String xingming, final String phone) {

        faceSaveSignModel.getData(signId, sign, xingming, phone, new FaceSaveSignModelCallBack() {

            @Override
            public void failure() {
                faceSaveSignViewCallBack.failure();
            }

            @Override
            public void success(FaceSaveSignErrorBean faceSaveSignErrorBean) {
                faceSaveSignViewCallBack.success(faceSaveSignErrorBean);
            }

        });

    }


}
