/*
 * Callback for a model request: success receives a RewardMoneyBean, while failure carries no
 * details.
 */
package com.dj.zfwx.client.activity.voiceroom.model.callback;

import com.dj.zfwx.client.activity.voiceroom.bean.RewardMoneyBean;

public interface RewardMoneyModelCallBack {
    void success(RewardMoneyBean rewardMoneyBean);

    void failure();
}
