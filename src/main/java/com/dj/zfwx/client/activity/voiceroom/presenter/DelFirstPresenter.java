/*
 * Relays a request keyed by a message ID from a view to DelFirstModel and reports the outcome
 * back. The constructor stores the view callback and creates the model. getData passes the ID
 * along with an anonymous callback that forwards the bean or the failure unchanged.
 */
package com.dj.zfwx.client.activity.voiceroom.presenter;

import com.dj.zfwx.client.activity.voiceroom.bean.DelFirstBean;
import com.dj.zfwx.client.activity.voiceroom.model.DelFirstModel;
import com.dj.zfwx.client.activity.voiceroom.model.callback.DelFirstModelCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.DelFirstViewCallBack;

public class DelFirstPresenter {
    DelFirstViewCallBack delFirstViewCallBack;
    DelFirstModel delFirstModel;

    public DelFirstPresenter(DelFirstViewCallBack delFirstViewCallBack) {
        this.delFirstViewCallBack = delFirstViewCallBack;
        delFirstModel = new DelFirstModel();
    }

    /**
     * The result arrives later, through delFirstViewCallBack, and only when the model calls back.
     */
    public void getData(String messageID) {
        delFirstModel.getData(messageID, new DelFirstModelCallBack() {
            @Override
            public void success(DelFirstBean delFirstBean) {
                delFirstViewCallBack.success(delFirstBean);
            }

            @Override
            public void failure() {
                delFirstViewCallBack.failure();
            }
        });
    }
}
