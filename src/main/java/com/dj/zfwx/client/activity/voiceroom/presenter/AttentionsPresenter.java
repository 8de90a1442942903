/*
 * Relays a paged attentions request from a view to AttentionsModel and reports the outcome back.
 * The constructor stores the view callback and builds its own model. Each getData call then hands
 * page and pageSize to the model, along with an anonymous callback that passes the bean or the
 * failure signal straight through.
 */
package com.dj.zfwx.client.activity.voiceroom.presenter;

import com.dj.zfwx.client.activity.voiceroom.bean.AttentionsBean;
import com.dj.zfwx.client.activity.voiceroom.model.AttentionsModel;
import com.dj.zfwx.client.activity.voiceroom.model.callback.AttentionsModelCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.AttentionsViewCallBack;

public class AttentionsPresenter {
    AttentionsViewCallBack attentionsViewCallBack;
    AttentionsModel attentionsModel;

    public AttentionsPresenter(AttentionsViewCallBack attentionsViewCallBack) {
        this.attentionsViewCallBack = attentionsViewCallBack;
        attentionsModel = new AttentionsModel();
    }

    /**
     * Returns nothing; the view learns the outcome only when the model invokes the anonymous
     * callback.
     */
    public void getData(int page, int pageSize) {
        attentionsModel.getData(page, pageSize, new AttentionsModelCallBack() {
            @Override
            public void success(AttentionsBean attentionsBean) {
                attentionsViewCallBack.success(attentionsBean);
            }

            @Override
            public void failure() {
                attentionsViewCallBack.failure();
            }
        });
    }
}
