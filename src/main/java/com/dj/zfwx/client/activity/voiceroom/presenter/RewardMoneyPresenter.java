/*
 * Relays a request built from a user ID and an integer amount from a view to RewardMoneyModel and
 * reports the outcome back. The constructor stores the view callback and creates the model.
 * getData passes both values along with an anonymous callback that forwards the bean or the
 * failure unchanged.
 */
package com.dj.zfwx.client.activity.voiceroom.presenter;

import com.dj.zfwx.client.activity.voiceroom.bean.RewardMoneyBean;
import com.dj.zfwx.client.activity.voiceroom.model.RewardMoneyModel;
import com.dj.zfwx.client.activity.voiceroom.model.callback.RewardMoneyModelCallBack;
import com.dj.zfwx.client.activity.voiceroom.viewcallback.RewardMoneyViewCallBack;

public class RewardMoneyPresenter {
    RewardMoneyViewCallBack rewardMoneyViewCallBack;
    RewardMoneyModel rewardMoneyModel;

    public RewardMoneyPresenter(RewardMoneyViewCallBack rewardMoneyViewCallBack) {
        this.rewardMoneyViewCallBack = rewardMoneyViewCallBack;
        rewardMoneyModel = new RewardMoneyModel();
    }

    /**
     * money goes to the model exactly as given, with no check on its range here; the result
     * returns through rewardMoneyViewCallBack.
     */
    public void getData(String userId, int money) {
        rewardMoneyModel.getData(userId, money, new RewardMoneyModelCallBack() {
            @Override
            public void success(RewardMoneyBean rewardMoneyBean) {
                rewardMoneyViewCallBack.success(rewardMoneyBean);
            }

            @Override
            public void failure() {
                rewardMoneyViewCallBack.failure();
            }
        });
    }
}
