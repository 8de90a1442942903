/*
 * Relays a request keyed by a message ID from a view to GetFirstModel and reports the outcome
 * back. The constructor stores the view callback and creates the model. getData passes the ID
 * along with an anonymous callback that forwards the bean or the failure unchanged.
 */
package com.dj.zfwx.client.activity.voiceroom.presenter;

import com.dj.zfwx.client.activity.voiceroom.bean.GetFirstBean;
import com.dj.zfwx.client.activity.voiceroom.model.GetFirstModel;
import com.dj.zfwx.client.activity.voiceroom.model.callback.GetFirstModelCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.GetFirstViewCallBack;

public class GetFirstPresenter {
    GetFirstViewCallBack getFirstViewCallBack;
    GetFirstModel getFirstModel;

    public GetFirstPresenter(GetFirstViewCallBack getFirstViewCallBack) {
        this.getFirstViewCallBack = getFirstViewCallBack;
        getFirstModel = new GetFirstModel();
    }

    /**
     * The result arrives later, through getFirstViewCallBack, and only when the model calls back.
     */
    public void getData(String messageID) {
        getFirstModel.getData(messageID, new GetFirstModelCallBack() {
            @Override
            public void success(GetFirstBean getFirstBean) {
                getFirstViewCallBack.success(getFirstBean);
            }

            @Override
            public void failure() {
                getFirstViewCallBack.failure();
            }
        });
    }
}
