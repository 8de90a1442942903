/*
 * Fetches the search history for a caller-supplied access token and relays the parsed
 * FaceHistoryRecordBean to FaceHistoryRecordModelCallBack. pageNo and pageSize are fixed, so only
 * the first page of ten entries is ever requested.
 */
package com.dj.zfwx.client.activity.face.model;

import com.dj.zfwx.client.activity.face.bean.FaceHistoryRecordBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.face.model.modelcallback.FaceHistoryRecordModelCallBack;

import java.util.HashMap;
import java.util.Map;

public class FaceHistoryRecordModel {
    public void getData(String accessToken, final FaceHistoryRecordModelCallBack faceHistoryRecordModelCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        // String.valueOf turns a null token into the four-letter string "null", so this key is
        // always sent with a non-null value.
        map.put("access_token", String.valueOf(accessToken));
        OkhttpUtils.getInstance().asy(map, "https://api.service.example/v3/facetoface/getSearchRecord.json",
                new AbstractUiCallBack<FaceHistoryRecordBean>() {
                    @Override
                    public void failure(Exception e) {
                        // The exception stays here; only the fact of failure is passed on.
                        faceHistoryRecordModelCallBack.failure();
                    }

                    @Override
                    public void success(FaceHistoryRecordBean bean) {
                        // A null bean reaches neither callback method.
                        if (bean != null) {
                            faceHistoryRecordModelCallBack.success(bean);
                        }
                    }
                });
    }
}
