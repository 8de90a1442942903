/*
 * Outcome listener: success hands over a RewardMoneyBean, failure carries no data.
 */
package com.dj.zfwx.client.activity.voiceroom.viewcallback;

import com.dj.zfwx.client.activity.voiceroom.bean.RewardMoneyBean;

public interface RewardMoneyViewCallBack {

    void success(RewardMoneyBean rewardMoneyBean);

    void failure();



}
