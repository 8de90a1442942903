/*
 * Relays a paged request with an extra string filter from a view to MyLisreasModel and reports the
 * outcome back. The constructor stores the view callback and creates the model. getData passes
 * both values along with an anonymous callback that forwards the bean or the failure unchanged.
 */
package com.dj.zfwx.client.activity.voiceroom.presenter;

import com.dj.zfwx.client.activity.voiceroom.bean.MyLisreasBean;
import com.dj.zfwx.client.activity.voiceroom.model.MyLisreasModel;
import com.dj.zfwx.client.activity.voiceroom.model.callback.MyLisreasModelCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.MyLisreasViewCallBack;

public class MyLisreasPresenter {
    MyLisreasViewCallBack myLisreasViewCallBack;
    MyLisreasModel myLisreasModel;

    public MyLisreasPresenter(MyLisreasViewCallBack myLisreasViewCallBack) {
        this.myLisreasViewCallBack = myLisreasViewCallBack;
        myLisreasModel = new MyLisreasModel();
    }

    /**
     * bought is handed to the model as a string without any checks here; the outcome returns
     * through myLisreasViewCallBack.
     */
    public void getData(int currentPage, String bought) {
        myLisreasModel.getData(currentPage, bought, new MyLisreasModelCallBack() {
            @Override
            public void success(MyLisreasBean myLisreasBean) {
                myLisreasViewCallBack.success(myLisreasBean);
            }

            @Override
            public void failure() {
                myLisreasViewCallBack.failure();
            }
        });
    }
}
