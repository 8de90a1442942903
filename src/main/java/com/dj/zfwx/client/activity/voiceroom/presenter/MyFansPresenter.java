/*
 * Relays a paged request from a view to MyFansModel and reports the outcome back. The constructor
 * stores the view callback and creates the model. getData passes the page number along with an
 * anonymous callback that forwards the bean or the failure unchanged.
 */
package com.dj.zfwx.client.activity.voiceroom.presenter;

import com.dj.zfwx.client.activity.voiceroom.bean.MyFansBean;
import com.dj.zfwx.client.activity.voiceroom.model.MyFansModel;
import com.dj.zfwx.client.activity.voiceroom.model.callback.MyFansModelCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.MyFansViewCallBack;

public class MyFansPresenter {
    MyFansViewCallBack myFansViewCallBack;
    MyFansModel myFansModel;

    public MyFansPresenter(MyFansViewCallBack myFansViewCallBack) {
        this.myFansViewCallBack = myFansViewCallBack;
        myFansModel = new MyFansModel();
    }

    /**
     * The view hears the outcome only through myFansViewCallBack, once the model calls back.
     */
    public void getData(int currentPage) {
        myFansModel.getData(currentPage, new MyFansModelCallBack() {
            @Override
            public void success(MyFansBean myFansBean) {
                myFansViewCallBack.success(myFansBean);
            }

            @Override
            public void failure() {
                myFansViewCallBack.failure();
            }
        });
    }
}
