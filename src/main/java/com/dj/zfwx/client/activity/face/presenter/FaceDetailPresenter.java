/*
 * Links a detail view to a FaceDeatilModel. The constructor stores the view callback and creates
 * the model. getData passes an integer id to the model along with an anonymous callback. That
 * callback forwards failure, or the FaceDetailBean unchanged, to the view.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceDetailBean;
import com.dj.zfwx.client.activity.face.model.FaceDeatilModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceDetailModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceDetailViewCallBack;

public class FaceDetailPresenter {


    FaceDetailViewCallBack faceDetailViewCallBack;
    FaceDeatilModel faceDeatilModel;

    public FaceDetailPresenter(FaceDetailViewCallBack faceDetailViewCallBack) {

        this.faceDetailViewCallBack = faceDetailViewCallBack;

        faceDeatilModel = new FaceDeatilModel();

    }

    /**
     * The outcome arrives later through the view's failure or success, not as a return value.
     */
    public void getData(final int id) {

        faceDeatilModel.getData(id, new FaceDetailModelCallBack() {

            @Override
            public void failure() {
                faceDetailViewCallBack.failure();
            }

            @Override
            public void success(FaceDetailBean faceDetailBean) {
                faceDetailViewCallBack.success(faceDetailBean);
            }
        });
    }


}
