/*
 * Relays a paged request from a view to MyBoughtModel and reports the outcome back. The
 * constructor stores the view callback and creates the model. getData passes the page number along
 * with an anonymous callback that forwards the bean or the failure unchanged.
 */
package com.dj.zfwx.client.activity.voiceroom.presenter;

import com.dj.zfwx.client.activity.voiceroom.bean.MyBoughtBean;
import com.dj.zfwx.client.activity.voiceroom.model.MyBoughtModel;
import com.dj.zfwx.client.activity.voiceroom.model.callback.MyBoughtModelCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.MyBoughtViewCallBack;

public class MyBoughtPresenter {
    MyBoughtViewCallBack myBoughtViewCallBack;
    MyBoughtModel myBoughtModel;

    public MyBoughtPresenter(MyBoughtViewCallBack myBoughtViewCallBack) {
        this.myBoughtViewCallBack = myBoughtViewCallBack;
        myBoughtModel = new MyBoughtModel();
    }

    /**
     * The outcome reaches the view later, through myBoughtViewCallBack, when the model invokes the
     * callback.
     */
    public void getData(int currentPage) {
        myBoughtModel.getData(currentPage, new MyBoughtModelCallBack() {
            @Override
            public void success(MyBoughtBean myBoughtBean) {
                myBoughtViewCallBack.success(myBoughtBean);
            }

            @Override
            public void failure() {
                myBoughtViewCallBack.failure();
            }
        });
    }
}
