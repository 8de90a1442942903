/*
 * Relays a request built from a vid and a title from a view to SavePlayBackModel and reports the
 * outcome back. The constructor stores the view callback and creates the model. getData passes
 * both strings along with an anonymous callback that forwards the bean or the failure unchanged.
 */
package com.dj.zfwx.client.activity.voiceroom.presenter;

import com.dj.zfwx.client.activity.voiceroom.bean.SavePlayBackBean;
import com.dj.zfwx.client.activity.voiceroom.model.SavePlayBackModel;
import com.dj.zfwx.client.activity.voiceroom.model.callback.SavePlayBackModelCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.SavePlayBackViewCallBack;

public class SavePlayBackPresenter {
    SavePlayBackViewCallBack savePlayBackViewCallBack;
    SavePlayBackModel savePlayBackModel;

    public SavePlayBackPresenter(SavePlayBackViewCallBack savePlayBackViewCallBack) {
        this.savePlayBackViewCallBack = savePlayBackViewCallBack;
        savePlayBackModel = new SavePlayBackModel();
    }

    /**
     * Both strings go to the model as given, with no checks here; the outcome reaches the view
     * through savePlayBackViewCallBack.
     */
    public void getData(String vid, String title) {
        savePlayBackModel.getData(vid, title, new SavePlayBackModelCallBack() {
            @Override
            public void success(SavePlayBackBean savePlayBackBean) {
                savePlayBackViewCallBack.success(savePlayBackBean);
            }

            @Override
            public void failure() {
                savePlayBackViewCallBack.failure();
            }
        });
    }
}
