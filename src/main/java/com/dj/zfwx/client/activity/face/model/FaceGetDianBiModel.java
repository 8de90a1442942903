/*
 * Requests the order-ready data for one activity and relays the parsed FaceGetDianBiBean to
 * FaceGetDianBiModelCallBack. getData reads the group choice and access token from MyApplication
 * at call time, so each call uses the current values. OkhttpUtils.asy later calls one of the two
 * overrides.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceGetDianBiBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceGetDianBiModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class FaceGetDianBiModel {

    public void getData(int activityId, final FaceGetDianBiModelCallBack faceGetDianBiModelCallBack) {
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        String access_token = MyApplication.getInstance().getAccess_token();
        Map<String, String> map = new HashMap<>();
        map.put("domain", String.valueOf(groupChoose));
        // Unlike the detail request, the token is sent here without a login or null check.
        map.put("access_token", access_token);
        map.put("activityId", String.valueOf(activityId));

        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/getOrderReady.json",
                new AbstractUiCallBack<FaceGetDianBiBean>() {
                    @Override
                    public void failure(Exception e) {
                        faceGetDianBiModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceGetDianBiBean bean) {
                        // A null bean reaches neither callback method.
                        if (bean != null) {
                            faceGetDianBiModelCallBack.success(bean);
                        }
                    }
                });
    }

}
