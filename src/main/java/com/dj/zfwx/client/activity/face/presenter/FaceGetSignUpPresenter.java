/*
 * Links a sign-up view to FaceGetSignUpModel. The constructor stores the view callback and creates
 * the model. getData passes an integer id to the model with an anonymous callback. That callback
 * forwards the model's failure, or its FaceGetSignUpBean unchanged, to the stored view callback.
 */
package com.dj.zfwx.client.activity.face.presenter;

import com.dj.zfwx.client.activity.face.bean.FaceGetSignUpBean;
import com.dj.zfwx.client.activity.face.model.FaceGetSignUpModel;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceGetSignUpModelCallBack;
import com.dj.zfwx.client.activity.face.view.FaceGetSignUpViewCallBack;

public class FaceGetSignUpPresenter {

    FaceGetSignUpViewCallBack faceGetSignUpViewCallBack;
    FaceGetSignUpModel faceGetSignUpModel;

    public FaceGetSignUpPresenter(FaceGetSignUpViewCallBack faceGetSignUpViewCallBack) {

        this.faceGetSignUpViewCallBack = faceGetSignUpViewCallBack;

        faceGetSignUpModel = new FaceGetSignUpModel();

    }

    /**
     * The result reaches the caller only through the view callback stored by the constructor,
     * never as a return value.
     */
    public void getData(final int id) {

        faceGetSignUpModel.getData(id, new FaceGetSignUpModelCallBack() {

            @Override
            public void failure() {
                faceGetSignUpViewCallBack.failure();
            }

            @Override
            public void success(FaceGetSignUpBean faceGetSignUpBean) {
                faceGetSignUpViewCallBack.success(faceGetSignUpBean);
            }
        });
    }


}
