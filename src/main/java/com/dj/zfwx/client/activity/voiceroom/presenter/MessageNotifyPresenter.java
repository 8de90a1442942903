/*
 * Relays a paged message-notification request from a view to MessageNotifyModel and reports the
 * outcome back. The constructor keeps the view callback and builds a model that later getData
 * calls reuse. Each call passes the page number along with an anonymous callback that forwards the
 * bean or the failure unchanged.
 */
package com.dj.zfwx.client.activity.voiceroom.presenter;

import com.dj.zfwx.client.activity.voiceroom.bean.MessageNotifyBean;
import com.dj.zfwx.client.activity.voiceroom.model.MessageNotifyModel;
import com.dj.zfwx.client.activity.voiceroom.model.callback.MessageNotifyModelCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.MessageNotifyViewCallBack;

public class MessageNotifyPresenter {
    MessageNotifyViewCallBack messageNotifyViewCallBack;
    MessageNotifyModel messageNotifyModel;

    public MessageNotifyPresenter(MessageNotifyViewCallBack messageNotifyViewCallBack) {
        this.messageNotifyViewCallBack = messageNotifyViewCallBack;
        messageNotifyModel = new MessageNotifyModel();
    }

    /**
     * currentPage goes to the model as given, with no range check here; the view hears the outcome
     * only through messageNotifyViewCallBack.
     */
    public void getData(int currentPage) {
        messageNotifyModel.getData(currentPage, new MessageNotifyModelCallBack() {
            @Override
            public void success(MessageNotifyBean messageNotifyBean) {
                messageNotifyViewCallBack.success(messageNotifyBean);
            }

            @Override
            public void failure() {
                messageNotifyViewCallBack.failure();
            }
        });
    }
}
