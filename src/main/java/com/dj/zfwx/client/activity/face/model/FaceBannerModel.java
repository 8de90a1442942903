/*
 * Fetches one page of face-to-face home page data without a login and hands the parsed
 * FaceBannerBean to FaceBannerModelCallBack. getData builds the query from the app-wide group
 * choice plus the given type and page. OkhttpUtils.asy then sends it, and one of the two overrides
 * below runs when the reply comes back.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceBannerBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceBannerModelCallBack;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class FaceBannerModel {
    /**
     * type and pageNo are sent as decimal strings, so type 1 and pageNo 2 become "1" and "2",
     * beside a fixed pageSize of "10". No access token is attached, unlike FaceTeachModel on the
     * same endpoint.
     */
    public void getData(int type, int pageNo, final FaceBannerModelCallBack faceBannerModelCallBack) {
        int groupChoose = MyApplication.getInstance().getGroupChoose();
        Map<String, String> map = new HashMap<>();
        map.put("domain", String.valueOf(groupChoose));
        map.put("pageSize", "10");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("type", String.valueOf(type));
        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/ftfHomePage.json",
                new AbstractUiCallBack<FaceBannerBean>() {
                    @Override
                    public void failure(Exception e) {
                        faceBannerModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceBannerBean bean) {
                        // A null bean calls neither callback method, so the caller gets no reply
                        // at all.
                        if (bean != null) {
                            faceBannerModelCallBack.success(bean);
                        }
                    }
                });
    }
}
