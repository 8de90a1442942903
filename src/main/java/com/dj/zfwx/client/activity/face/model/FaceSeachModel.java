/*
 * Searches activities by name one page at a time and relays the parsed FaceSearchBean to
 * FaceSearchModelCallBack. Unlike the other list requests, the caller chooses both the page size
 * and the access token. The group domain still comes from MyApplication.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceSearchBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceSearchModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class FaceSeachModel {
    public void getData(int pageNo, int pageSize, String accessToken, String activityName, final FaceSearchModelCallBack faceSearchModelCallBack) {
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        Map<String, String> map = new HashMap<>();
        map.put("domain", String.valueOf(groupChoose));
        map.put("pageNo", String.valueOf(pageNo));
        // pageNo 1 with pageSize 20 sends "1" and "20"; neither value is range-checked.
        map.put("pageSize", String.valueOf(pageSize));
        // activityName is sent as given, null included.
        map.put("activityName", activityName);
        // A null token omits the key, so a guest's search sends no access_token.
        if (accessToken != null) {
            map.put("access_token", accessToken);
        }
        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/getActivitySearch.json",
                new AbstractUiCallBack<FaceSearchBean>() {
                    @Override
                    public void failure(Exception e) {
                        faceSearchModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceSearchBean bean) {
                        if (bean != null) {
                            faceSearchModelCallBack.success(bean);
                        }
                    }
                });
    }
}
