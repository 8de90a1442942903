/*
 * Loads one page of face-to-face home page data and passes the parsed FaceTeachBean to
 * FaceTeachModelCallBack. It builds the same query as FaceBannerModel against the same ftfHomePage
 * endpoint and adds the access token when one is stored. The reply is parsed into its own bean
 * type.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceTeachBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceTeachModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class FaceTeachModel {
    public void getData(int type, int pageNo, final FaceTeachModelCallBack faceTeachModelCallBack) {
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        String access_token = MyApplication.getInstance().getAccess_token();
        Map<String, String> map = new HashMap<>();
        map.put("domain", String.valueOf(groupChoose));
        map.put("pageSize", "10");
        map.put("pageNo", String.valueOf(pageNo));
        // type and pageNo go as strings, so type 2 and pageNo 1 send "2" and "1", with pageSize
        // fixed at "10".
        map.put("type", String.valueOf(type));
        if (access_token != null) {
            map.put("access_token", access_token);
        }
        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/ftfHomePage.json",
                new AbstractUiCallBack<FaceTeachBean>() {
                    @Override
                    public void failure(Exception e) {
                        faceTeachModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceTeachBean bean) {
                        // A null bean calls neither callback method.
                        if (bean != null) {
                            faceTeachModelCallBack.success(bean);
                        }
                    }
                });
    }
}
