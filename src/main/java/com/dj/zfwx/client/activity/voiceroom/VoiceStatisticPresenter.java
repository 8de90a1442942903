/*
 * Presenter that builds request parameters from the logged-in application state and fetches
 * voice-course data through VoiceNetUtil. The three paged list calls (read, collected, bought)
 * share one shape and differ only in endpoint. The progress, online-count and user-detail calls
 * have no paging. Every success is handed to the attached view through one getDataSucess(Object)
 * method, so the view must tell results apart by their type. A result is delivered only when
 * getView() is non-null and the parsed object is non-null. Only the paged list calls report
 * failures, through getDataFailed.
 */
package com.dj.zfwx.client.activity.voiceroom;

import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.MyApplication;

import com.loopj.android.http.RequestParams;

import java.util.List;

public class VoiceStatisticPresenter extends BasePresenter {


    /**
     * Requests one page of the read list. pageNo and pageSize are sent unchanged, so the caller
     * controls paging.
     */
    public void getVoiceReadList(int pageNo, int pageSize){
        RequestParams requestParams = new RequestParams();


        // The access token is added only for a logged-in user. Otherwise the request goes out
        // without it and the server decides what to return.
        if ( MyApplication.getInstance().isLogin()) {
            requestParams.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        // domain is the application's current group choice, sent as a string.
        requestParams.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));

        // The relative path is resolved by VoiceNetUtil. The paged list endpoints pass "code" as
        // the third argument, while the other calls here pass "ret".
        VoiceNetUtil.getInstance().getNetResult("v3/lisrea/getMyLisreabrowses.json",
                requestParams, "code", new VoiceNetCallback<VoiceListData>() {
                    @Override
                    public void onSucc(VoiceListData voiceListData) {
                        // Checking the view first means a response that arrives when getView()
                        // returns null is dropped rather than delivered.
                        if (getView() != null ) {
                            if (voiceListData != null) {
                                getView().getDataSucess(voiceListData);
                            }
                        }
                    }

                    @Override
                    public void onSuccList(List list) {

                    }

                    @Override
                    public void onError(String error_code, String error_msg) {
                        if ( getView() != null ) {
                            // Both server errors and network errors end in the same getDataFailed
                            // call, so the view cannot tell them apart.
                            getView().getDataFailed();
                        }
                    }

                    @Override
                    public void onNetError(String url) {
                        if (getView() != null ) {
                            getView().getDataFailed();
                        }
                    }
                },VoiceListData.class,false);
    }


    /**
     * Same request and callback handling as getVoiceReadList, but for the collected list endpoint.
     */
    public void getVoiceCollectList(int pageNo, int pageSize){
        RequestParams requestParams = new RequestParams();


        if ( MyApplication.getInstance().isLogin()) {
            requestParams.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        requestParams.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));

        VoiceNetUtil.getInstance().getNetResult("v3/lisrea/getMyShoppingCarts.json",
                requestParams, "code", new VoiceNetCallback<VoiceListData>() {
                    @Override
                    public void onSucc(VoiceListData voiceListData) {
                        if (getView() != null ) {
                            if (voiceListData != null) {
                                getView().getDataSucess(voiceListData);
                            }
                        }
                    }

                    @Override
                    public void onSuccList(List list) {

                    }

                    @Override
                    public void onError(String error_code, String error_msg) {
                        if ( getView() != null ) {
                            getView().getDataFailed();
                        }
                    }

                    @Override
                    public void onNetError(String url) {
                        if (getView() != null ) {
                            getView().getDataFailed();
                        }
                    }
                },VoiceListData.class,false);
    }


    /**
     * Same request and callback handling as getVoiceReadList, but for the purchased list endpoint.
     */
    public void getVoiceBoughtList(int pageNo, int pageSize){
        RequestParams requestParams = new RequestParams();


        if ( MyApplication.getInstance().isLogin()) {
            requestParams.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        requestParams.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));

        VoiceNetUtil.getInstance().getNetResult("v3/lisrea/getMyLisreaPurchases.json",
                requestParams, "code", new VoiceNetCallback<VoiceListData>() {
                    @Override
                    public void onSucc(VoiceListData voiceListData) {
                        if (getView() != null ) {
                            if (voiceListData != null) {
                                getView().getDataSucess(voiceListData);
                            }
                        }
                    }

                    @Override
                    public void onSuccList(List list) {

                    }

                    @Override
                    public void onError(String error_code, String error_msg) {
                        if ( getView() != null ) {
                            getView().getDataFailed();
                        }
                    }

                    @Override
                    public void onNetError(String url) {
                        if (getView() != null ) {
                            getView().getDataFailed();
                        }
                    }
                },VoiceListData.class,false);
    }

    /**
     * Fetches the study summary as VoiceProgressData. No paging parameters are sent.
     */
    public void getVoiceProgressData(){
        RequestParams requestParams = new RequestParams();


        if ( MyApplication.getInstance().isLogin()) {
            requestParams.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        requestParams.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));

        VoiceNetUtil.getInstance().getNetResult("v3/study/summary.json",
                requestParams, "ret", new VoiceNetCallback<VoiceProgressData>() {
                    @Override
                    public void onSucc(VoiceProgressData voiceProgressData) {
                        if (getView() != null ) {
                            if (voiceProgressData != null) {
                                getView().getDataSucess(voiceProgressData);
                            }
                        }
                    }

                    @Override
                    public void onSuccList(List list) {

                    }

                    @Override
                    public void onError(String error_code, String error_msg) {

                    }

                    @Override
                    public void onNetError(String url) {

                    }
                },VoiceProgressData.class,false);
    }


    /**
     * The online-user count is requested with the application's id as deviceId and no access
     * token, so it does not depend on login state.
     */
    public void getOnlineNum() {

        RequestParams requestParams = new RequestParams();
        requestParams.put("deviceId", MyApplication.getInstance().getAppId());

        // A full URL is passed here instead of a relative path.
        VoiceNetUtil.getInstance().getNetResult("https://base.example/v3/user/onlineusers.json",
                requestParams, "ret", new VoiceNetCallback<VoiceOnlineData>() {
                    @Override
                    public void onSucc(VoiceOnlineData onlineData) {
                        if (getView() != null) {
                            if (onlineData != null) {
                                getView().getDataSucess(onlineData);
                            }
                        }
                    }

                    @Override
                    public void onSuccList(List list) {

                    }

                    @Override
                    public void onError(String error_code, String error_msg) {

                    }

                    @Override
                    public void onNetError(String url) {

                    }
                }, VoiceOnlineData.class, false);
    }

    /**
     * Loads the user detail as UserInfo. The group choice is sent under choose_domain here, not
     * domain as in the other calls.
     */
    public void getUserInfo() {

        RequestParams requestParams = new RequestParams();

        if (MyApplication.getInstance().isLogin()) {
            requestParams.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        requestParams.put("choose_domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));

        VoiceNetUtil.getInstance().getNetResult("https://api.example/v3/user/detail.json",
                requestParams, "ret", new VoiceNetCallback<UserInfo>() {
                    @Override
                    public void onSucc(UserInfo onlineData) {
                        if (getView() != null) {
                            if (onlineData != null) {
                                getView().getDataSucess(onlineData);
                            }
                        }
                    }

                    @Override
                    public void onSuccList(List list) {

                    }

                    @Override
                    public void onError(String error_code, String error_msg) {

                    }

                    @Override
                    public void onNetError(String url) {

                    }
                }, UserInfo.class, false);
    }

}
