/*
 * Asks the server to cancel one activity order and reports the parsed FaceCancelOrderBean back
 * through FaceCancelModelCallBack. getData reads the current access token from MyApplication and
 * sends it with the order id through OkhttpUtils.asy. It returns before any reply arrives.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceCancelOrderBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceCancelModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class FaceCancelModel {

    public void getData(String orderId, final FaceCancelModelCallBack faceCancelModelCallBack) {
        String access_token = MyApplication.getInstance().getAccess_token();
        Map<String, String> map = new HashMap<>();
        // The token goes in unchecked, so when no token is stored a null value is put into the map
        // as is.
        map.put("access_token", access_token);
        map.put("orderId", orderId);

        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/cancelActivityOrder.json",
                new AbstractUiCallBack<FaceCancelOrderBean>() {
                    @Override
                    public void failure(Exception e) {
                        // The exception is dropped here, so the callback only learns that the call
                        // failed.
                        faceCancelModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceCancelOrderBean bean) {
                        if (bean != null) {
                            faceCancelModelCallBack.success(bean);
                        }
                    }
                });
    }

}
