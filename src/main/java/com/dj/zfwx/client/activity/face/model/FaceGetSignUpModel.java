/*
 * Reads the current user's sign-up record for one activity and hands the parsed FaceGetSignUpBean
 * to FaceGetSignUpModelCallBack. getData sends only the access token and the activity id, with no
 * group domain. The reply comes back later through one of the two overrides.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceGetSignUpBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceGetSignUpModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class FaceGetSignUpModel {

    public void getData(int activityId, final FaceGetSignUpModelCallBack faceGetSignUpModelCallBack) {
        String access_token = MyApplication.getInstance().getAccess_token();
        Map<String, String> map = new HashMap<>();
        // The token is put in with no null check, so when no token is stored the map holds a null
        // value.
        map.put("access_token", access_token);
        map.put("activityId", String.valueOf(activityId));

        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/getDjActivitySignup.json",
                new AbstractUiCallBack<FaceGetSignUpBean>() {
                    @Override
                    public void failure(Exception e) {
                        faceGetSignUpModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceGetSignUpBean bean) {
                        // A null bean triggers neither success nor failure.
                        if (bean != null) {
                            faceGetSignUpModelCallBack.success(bean);
                        }
                    }
                });
    }

}
