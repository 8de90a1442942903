/*
 * Sends news requests through the VoiceNetUtil singleton and hands each parsed response to the
 * attached view. getVoiceNews asks for one item by sxid; getVoiceNewsList asks for one page with
 * pageNo, pageSize and a domain taken from the application's current group choice. Every callback
 * that reaches the view first checks getView() for null, so responses arriving while no view is
 * attached are dropped.
 */
package com.dj.zfwx.client.activity.voiceroom;

import com.dj.zfwx.client.util.MyApplication;

import com.loopj.android.http.RequestParams;

import java.util.List;

public class VoiceNewsListPresenter extends BasePresenter {

    /**
     * 获取新闻详情
     */
    public void getVoiceNews(String url, int sxid) {
        RequestParams requestParams = new RequestParams();
        // Only sxid is sent; the url argument decides which endpoint is called.
        requestParams.put("sxid", sxid);

        VoiceNetUtil.getInstance().getNetResult(url, requestParams, "code", new VoiceNetCallback<VoiceNewsData>() {
            @Override
            public void onSucc(VoiceNewsData testData) {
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
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNo", pageNo);
        // Read when each request is built, so every page, including later ones, uses the group
        // chosen at the moment it is sent.
        requestParams.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        requestParams.put("pageSize", pageSize);
        VoiceNetUtil.getInstance().getNetResult(url, requestParams, "code", new VoiceNetCallback<VoiceNewsListData>() {
            @Override
            public void onSucc(VoiceNewsListData testData) {
                // A null body reaches neither getDataSucess nor getDataFailed.
                if (getView() != null && testData != null) {
                    getView().getDataSucess(testData);
                }
            }

            @Override
            public void onSuccList(List<VoiceNewsListData> datas) {

            }

            // List results are ignored; failures reach the view's getDataFailed.
            @Override
            public void onNetError(String s) {
                if (getView() != null) {
                    getView().getDataFailed();
                }
            }

            @Override
            public void onError(String s, String s1) {
                if (getView() != null) {
                    getView().getDataFailed();
                }
            }
        }, VoiceNewsListData.class, false);
    }
}
