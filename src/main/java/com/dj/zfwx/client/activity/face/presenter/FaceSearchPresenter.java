/*
 * Links a search view to a FaceSeachModel. The constructor stores the view callback and creates
 * the model. getData passes areaId, pages, xingbie and nianling to the model with an anonymous
 * callback. That callback relays the model's failure, or its FaceSearchBean unchanged, to the
 * stored view callback.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceSearchBean;
import com.dj.zfwx.client.activity.face.model.FaceSeachModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceSearchModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceSearchViewCallBack;

public class FaceSearchPresenter {


    FaceSearchViewCallBack faceSearchViewCallBack;
    FaceSeachModel faceSeachModel;

    public FaceSearchPresenter(FaceSearchViewCallBack faceSearchViewCallBack) {

        this.faceSearchViewCallBack = faceSearchViewCallBack;

        faceSeachModel = new FaceSeachModel();

    }

    /**
     * The filter strings go to the model in the given order without any validation.
     */
    public void getData(final int areaId, final int pages, final String xingbie, final String nianling) {

        faceSeachModel.getData(areaId, pages, xingbie ,nianling, new FaceSearchModelCallBack() {

            @Override
            public void failure() {
                faceSearchViewCallBack.failure();
            }

            @Override
            public void success(FaceSearchBean faceSearchBean) {
                faceSearchViewCallBack.success(faceSearchBean);
            }
        });

    }

}
