/*
 * Submits a user's sign-up details for one activity (name, mobile and unit) and passes the parsed
 * FaceSaveSignErrorBean to FaceSaveSignModelCallBack. getData pairs these details with the current
 * access token and the activity id and sends them via OkhttpUtils.asy. It returns before the reply
 * arrives.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceSaveSignErrorBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceSaveSignModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class FaceSaveSignModel {

    public void getData(int activityId, String realName, String mobile, String unit, final FaceSaveSignModelCallBack faceSaveSignModelCallBack) {
        String access_token = MyApplication.getInstance().getAccess_token();
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("activityId", String.valueOf(activityId));
        // realName, mobile and unit are put in as given, with no trimming or null check, so any
        // checks must be done by the caller.
        map.put("realName", realName);
        map.put("mobile", mobile);
        map.put("unit", unit);

        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/saveOrUpdateSignup.json",
                new AbstractUiCallBack<FaceSaveSignErrorBean>() {
                    @Override
                    public void failure(Exception e) {
                        faceSaveSignModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceSaveSignErrorBean bean) {
                        // Any non-null parsed bean is passed to success; a null one reaches
                        // neither method.
                        if (bean != null) {
                            faceSaveSignModelCallBack.success(bean);
                        }
                    }
                });
    }

}
