/*
 * Relays a paged request from a view to MyTchAttentionsModel and reports the outcome back. The
 * constructor keeps the view callback and builds a model that every later getData call reuses.
 * Each call passes the page number along with an anonymous callback that forwards the
 * MyTchAttentionsBean or the failure signal unchanged.
 */
package com.dj.zfwx.client.activity.voiceroom.presenter;

import com.dj.zfwx.client.activity.voiceroom.bean.MyTchAttentionsBean;
import com.dj.zfwx.client.activity.voiceroom.model.MyTchAttentionsModel;
import com.dj.zfwx.client.activity.voiceroom.model.callback.MyTchAttentionsModelCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.MyTchAttentionsViewCallBack;

public class MyTchAttentionsPresenter {
    MyTchAttentionsViewCallBack myTchAttentionsViewCallBack;
    MyTchAttentionsModel myTchAttentionsModel;

    public MyTchAttentionsPresenter(MyTchAttentionsViewCallBack myTchAttentionsViewCallBack) {
        this.myTchAttentionsViewCallBack = myTchAttentionsViewCallBack;
        myTchAttentionsModel = new MyTchAttentionsModel();
    }

    /**
     * Returns nothing; the view learns the outcome only when the model invokes the anonymous
     * callback, which then calls myTchAttentionsViewCallBack.
     */
    public void getData(int currentPage) {
        myTchAttentionsModel.getData(currentPage, new MyTchAttentionsModelCallBack() {
            @Override
            public void success(MyTchAttentionsBean myTchAttentionsBean) {
                myTchAttentionsViewCallBack.success(myTchAttentionsBean);
            }

            @Override
            public void failure() {
                myTchAttentionsViewCallBack.failure();
            }
        });
    }
}
