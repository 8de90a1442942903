/*
 * Links a banner view to FaceBannerModel. The constructor stores the view callback and creates the
 * model. getData hands page and pageSize to the model together with an anonymous callback. That
 * callback relays the model's failure, or its FaceBannerBean unchanged, to the view.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceBannerBean;
import com.dj.zfwx.client.activity.face.model.FaceBannerModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceBannerModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceBannerViewCallBack;

public class FaceBannerPresenter {

    FaceBannerViewCallBack faceBannerViewCallBack;

    FaceBannerModel faceBannerModel;


    public FaceBannerPresenter(FaceBannerViewCallBack faceBannerViewCallBack) {

        this.faceBannerViewCallBack = faceBannerViewCallBack;

        faceBannerModel = new FaceBannerModel();

    }

    /**
     * The view hears nothing from this call itself; it learns the outcome through failure or
     * success.
     */
    public void getData(final int page, final int pageSize) {

        faceBannerModel.getData(page, pageSize, new FaceBannerModelCallBack() {
            @Override
            public void failure() {
                faceBannerViewCallBack.failure();
            }

            @Override
            public void success(FaceBannerBean faceBannerBean) {
                faceBannerViewCallBack.success(faceBannerBean);
            }
        });
    }

}
