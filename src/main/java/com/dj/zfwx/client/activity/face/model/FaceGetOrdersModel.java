/*
 * Fetches one page of ten of the user's orders, filtered by an order status, and hands the parsed
 * FaceGetOrdersBean to FaceGetOrdersModelCallBack. It calls the same getOrders endpoint as
 * FaceOrdersCanceledModel with the same keys; only the bean type it parses into differs.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceGetOrdersBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceGetOrdersModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class FaceGetOrdersModel {
    public void getData(int pageNo, int orderStatus, final FaceGetOrdersModelCallBack faceGetOrdersModelCallBack) {
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        String access_token = MyApplication.getInstance().getAccess_token();
        Map<String, String> map = new HashMap<>();
        map.put("domain", String.valueOf(groupChoose));
        // pageNo 2 and orderStatus 1 are sent as "2" and "1", beside the fixed pageSize "10".
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "10");
        map.put("orderStatus", String.valueOf(orderStatus));
        // Without a token, the access_token key is left out instead of being sent as null.
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/getOrders.json",
                new AbstractUiCallBack<FaceGetOrdersBean>() {
                    @Override
                    public void failure(Exception e) {
                        // The exception is not passed on, so callers only learn that the request
                        // failed.
                        faceGetOrdersModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceGetOrdersBean bean) {
                        if (bean != null) {
                            faceGetOrdersModelCallBack.success(bean);
                        }
                    }
                });
    }

}
