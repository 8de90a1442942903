/*
 * Asks the server to delete the search history tied to an access token and reports the parsed
 * FaceHistoryClearBean to FaceHistoryClearModelCallBack. The token comes from the caller rather
 * than from MyApplication, and the request carries nothing else.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceHistoryClearBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceHistoryClearModelCallBack;

import java.util.HashMap;
import java.util.Map;

public class FaceHistoryClearModel {
    public void getData(String accessToken, final FaceHistoryClearModelCallBack faceHistoryClearModelCallBack) {
        Map<String, String> map = new HashMap<>();
        // Nothing here checks accessToken, so the caller must pass the token of the user whose
        // history is to be cleared.
        map.put("access_token", accessToken);
        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/delSearchRecord.json",
                new AbstractUiCallBack<FaceHistoryClearBean>() {
                    @Override
                    public void failure(Exception e) {
                        faceHistoryClearModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceHistoryClearBean bean) {
                        // A null bean calls neither callback method.
                        if (bean != null) {
                            faceHistoryClearModelCallBack.success(bean);
                        }
                    }
                });
    }
}
