/*
 * Shows the reward layout; every callback and setup hook is empty.
 */
package com.dj.zfwx.client.activity.voiceroom;

import com.dj.zfwx.client.activity.R;

public class VoiceRewardActivity extends BaseVoiceActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_voice_reward;
    }

    @Override
    public void getDataSucess(Object result) {

    }

    @Override
    public void getDataFailed() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }
}
