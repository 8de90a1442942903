/*
 * Supplies only its layout, activity_laywermain, to BaseVoiceActivity, with every presenter, view,
 * data and result hook left empty, so the screen shows that layout and handles no events.
 */
package com.dj.zfwx.client.activity;

import com.dj.zfwx.client.activity.voiceroom.BaseVoiceActivity;

public class LaywerMainActivity extends BaseVoiceActivity {

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_laywermain;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void getDataSucess(Object object) {

    }

    @Override
    public void getDataFailed() {

    }
}
