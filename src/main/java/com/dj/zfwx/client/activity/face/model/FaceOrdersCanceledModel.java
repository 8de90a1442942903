/*
 * Fetches one page of ten orders filtered by orderStatus and hands the parsed
 * FaceOrdersCanceledBean to FaceOrdersCanceledModelCallBack. The request is built exactly as in
 * FaceGetOrdersModel and goes to the same getOrders endpoint. The only filter sent is the caller's
 * orderStatus, while this class fixes only the bean type the reply is parsed into.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceOrdersCanceledBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceOrdersCanceledModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class FaceOrdersCanceledModel {
    public void getData(int pageNo, int orderStatus, final FaceOrdersCanceledModelCallBack faceOrdersCanceledModelCallBack) {
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        String access_token = MyApplication.getInstance().getAccess_token();
        Map<String, String> map = new HashMap<>();
        // The domain is the app-wide group choice read at call time, so a choice of 3 is sent as
        // "3".
        map.put("domain", String.valueOf(groupChoose));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "10");
        map.put("orderStatus", String.valueOf(orderStatus));
        // A null token drops the access_token key entirely.
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/getOrders.json",
                new AbstractUiCallBack<FaceOrdersCanceledBean>() {
                    @Override
                    public void failure(Exception e) {
                        faceOrdersCanceledModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceOrdersCanceledBean bean) {
                        if (bean != null) {
                            // A null bean calls neither success nor failure.
                            faceOrdersCanceledModelCallBack.success(bean);
                        }
                    }
                });
    }
}
