/*
 * Loads the detail record of one activity and passes the parsed FaceDetailBean to
 * FaceDetailModelCallBack. getData combines the chosen group, the activity id and, for a logged-in
 * user, the access token into a query for OkhttpUtils.asy. The reply later lands in one of the two
 * callback overrides.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceDetailBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceDetailModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class FaceDeatilModel {
    public void getData(int activityId, final FaceDetailModelCallBack faceDetailModelCallBack) {
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        String access_token = MyApplication.getInstance().getAccess_token();
        boolean login = MyApplication.getInstance().isLogin();
        Map<String, String> map = new HashMap<>();
        map.put("domain", String.valueOf(groupChoose));
        map.put("activityId", String.valueOf(activityId));
        // The token is attached only when the user is logged in and a token exists. A guest
        // therefore still sends the detail request, just without an access_token key.
        if (login && access_token != null) {
            map.put("access_token", String.valueOf(access_token));
        }
        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/getActivityDetail.json",
                new AbstractUiCallBack<FaceDetailBean>() {
                    @Override
                    public void failure(Exception e) {
                        faceDetailModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceDetailBean bean) {
                        // A null bean reaches neither success nor failure, so the caller hears
                        // nothing.
                        if (bean != null) {
                            faceDetailModelCallBack.success(bean);
                        }
                    }
                });
    }
}
