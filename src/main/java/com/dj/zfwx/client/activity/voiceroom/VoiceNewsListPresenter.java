package com.dj.zfwx.client.activity.voiceroom;

import com.dj.zfwx.client.util.MyApplication;

import d.h.a.a.o;

import java.util.List;

/**
 * Issues the voice news requests and forwards successful results to the attached view.
 */
public class VoiceNewsListPresenter extends BasePresenter {

    /**
     * 获取新闻详情
     */
    public void getVoiceNews(String url, int sxid) {
        o requestParams = new o();
        requestParams.h("sxid", sxid);

        VoiceNetUtil.getInstance().getNetResult(url, requestParams, "code", new VoiceNetCallback<VoiceNewsData>() {
            @Override
            public void onSucc(VoiceNewsData testData) {
                // The view may already be detached when the response arrives, so it is checked on
                // each callback.
                if (getView() != null && testData != null) {
                    getView().getDataSucess(testData);
                }
            }

            @Override
            public void onSuccList(List<VoiceNewsData> datas) {

            }

            @Override
            public void onNetError(String s) {

            }

            @Override
            public void onError(String s, String s1) {

            }
        }, VoiceNewsData.class, false);
    }

    /**
     * 获取新闻列表
     */
    public void getVoiceNewsList(String url, int pageNo, int pageSize) {
        o requestParams = new o();
        // pageNo is 1-based, as the activity sends it.
        requestParams.h("pageNo", pageNo);
        // The domain comes from the current group choice as a string, read at request time.
        requestParams.k("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        requestParams.h("pageSize", pageSize);
        VoiceNetUtil.getInstance().getNetResult(url, requestParams, "code", new VoiceNetCallback<VoiceNewsListData>() {
            @Override
            public void onSucc(VoiceNewsListData testData) {
                if (getView() != null && testData != null) {
                    getView().getDataSucess(testData);
                }
            }

            @Override
            public void onSuccList(List<VoiceNewsListData> datas) {

            }

            // Failures and list results are ignored, so the view's getDataFailed is never called
            // from this presenter.
            @Override
            public void onNetError(String s) {

            }

            @Override
            public void onError(String s, String s1) {

            }
        }, VoiceNewsListData.class, false);
    }
}
