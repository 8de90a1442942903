/*
 * Requests category data for a given belong id from "v3/courses/get_category.json", sending the
 * token, cg_belong and the chosen domain group, and passes the parsed ClassifyData to the attached
 * view.
 */
package com.dj.zfwx.client.activity.voiceroom;

import com.dj.zfwx.client.util.MyApplication;

import com.loopj.android.http.RequestParams;

import java.util.List;

public class ClassifyPresenter extends BasePresenter {

    public void getClassify(String token, int bid, final int position) {

        RequestParams pa = new RequestParams();
        pa.put("access_token", token);
        pa.put("cg_belong", bid);
        pa.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));

        VoiceNetUtil.getInstance().getNetResult("v3/courses/get_category.json", pa, "ret", new VoiceNetCallback<ClassifyData>() {

            @Override
            public void onSucc(ClassifyData obj) {
                // The view may be detached by the time the reply arrives, and a null result is not
                // forwarded.
                if (getView() == null || obj == null) {
                    return;
                }
                getView().getDataSucess(obj);
            }

            // The error, list and network-error callbacks do nothing, so the view gets no call in
            // those cases.
            @Override
            public void onError(String retcode, String msg) {

            }

            @Override
            public void onSuccList(List list) {
            }

            @Override
            public void onNetError(String content) {

            }

        },ClassifyData.class,false);
    }


}
