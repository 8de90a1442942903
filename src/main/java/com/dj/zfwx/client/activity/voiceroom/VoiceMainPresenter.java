/*
 * Builds request parameters for four voice endpoints and posts each through the shared
 * VoiceNetUtil singleton, with its own typed VoiceNetCallback. The class passed to getNetResult
 * decides what the body is parsed into. The view therefore gets a VoiceMainListData,
 * VoiceMainData, VoiceListData or LikeData in getDataSucess and must tell them apart by type.
 * getCategory and likeWrite judge success by the response key "ret", and the home page and list
 * requests by "code". Each callback reads getView() again when it fires.
 */
package com.dj.zfwx.client.activity.voiceroom;

import com.dj.zfwx.client.util.MyApplication;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Each request posts through VoiceNetUtil and hands the attached view's getDataSucess only a
 * non-null parsed result. A failed home page or list request reaches getDataFailed; the other
 * error callbacks leave the view untouched.
 */
public class VoiceMainPresenter extends BasePresenter{

    public VoiceMainPresenter() {
    }

    /**
     * Posts to a url the caller supplies. The domain sent is MyApplication's current group choice,
     * and the final false lets the parsed body reach onSucc.
     */
    public void getCategory(String url,String access_token,int start,int pagesize,int img_type,
                            int domain,int member_course,int value,int id){
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token",access_token);
        requestParams.put("start",start);
        requestParams.put("pagesize",pagesize);
        requestParams.put("img_type",img_type);
        requestParams.put("domain",""+ MyApplication.getInstance().getGroupChoose());
        requestParams.put("member_course",member_course);
        requestParams.put("value",value);
        requestParams.put("id",id);
        VoiceNetUtil.getInstance().getNetResult(url, requestParams, "ret", new VoiceNetCallback<VoiceMainListData>() {
            @Override
            public void onSucc(VoiceMainListData data) {
                if (getView()!=null&&data!=null){
                    getView().getDataSucess(data);
                }
            }

            @Override
            public void onError(String code, String errMsg) {

            }

            @Override
            public void onNetError(String error) {

            }

            @Override
            public void onSuccList(List data) {

            }
        }, VoiceMainListData.class,false);
    }

    //获取语音首页列表
    public void getMainInfo(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("domain", "" + MyApplication.getInstance().getGroupChoose());
        // The token is added only for a logged-in user, so an anonymous request still fetches the
        // home page for the chosen domain.
        if (MyApplication.getInstance().isLogin()) {
            requestParams.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        String url = "v3/listen/ldtHomePage.json";
        // A non-success code and a transport or parse failure both end in getDataFailed, so the
        // view can leave its loading state either way.
        VoiceNetUtil.getInstance().getNetResult(url, requestParams, "code", new VoiceNetCallback<VoiceMainData>() {
            @Override
            public void onSucc(VoiceMainData data) {
                if (getView() != null && data != null) {
                    getView().getDataSucess(data);
                }
            }

            @Override
            public void onError(String code, String errMsg) {
                if (getView() != null) {
                    getView().getDataFailed();
                }
            }

            @Override
            public void onNetError(String error) {
                if (getView() != null) {
                    getView().getDataFailed();
                }
            }

            @Override
            public void onSuccList(List data) {

            }
        },VoiceMainData.class,false);
    }


    //获取语音分类(编辑部推荐更多)列表
    public void getVoiceList(int pageNo, int pageSize, String payType, String csName,
                             String courseSpecialType, String csTjOrder, String openSelect){
        RequestParams requestParams = new RequestParams();
        // Unlike the home page request, this one always sends the token, whatever the login state.
        requestParams.put("access_token", MyApplication.getInstance().getAccess_token());
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        // Callers pass null for filters they do not use; a search, for example, fills only csName.
        requestParams.put("payType",payType);
        requestParams.put("csTjOrder",csTjOrder);
        requestParams.put("openSelect",openSelect);
        requestParams.put("csName",csName);
        // The categoryId parameter carries the courseSpecialType argument.
        requestParams.put("categoryId",courseSpecialType);
        requestParams.put("domain", "" + MyApplication.getInstance().getGroupChoose());
        String url = "v3/lisrea/getLisreaCoursesForPeople.json";
        VoiceNetUtil.getInstance().getNetResult(url, requestParams, "code", new VoiceNetCallback<VoiceListData>() {
            @Override
            public void onSucc(VoiceListData data) {
                if (getView() != null && data != null) {
                    getView().getDataSucess(data);
                }
            }

            @Override
            public void onError(String code, String errMsg) {
                if (getView() != null) {
                    getView().getDataFailed();
                }
            }

            @Override
            public void onNetError(String error) {
                if (getView() != null) {
                    getView().getDataFailed();
                }
            }

            @Override
            public void onSuccList(List data) {

            }
        },VoiceListData.class,false);
    }


    /**
     * Sends only the token and course id. Every error callback is empty, so the view hears back
     * only when the like succeeds with a non-null body.
     */
    public void likeWrite(String url,String access_token,int course_id){
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token",access_token);
        requestParams.put("course_id",course_id);
        VoiceNetUtil.getInstance().getNetResult(url, requestParams, "ret", new VoiceNetCallback<LikeData>() {
            @Override
            public void onSucc(LikeData data) {
                if (getView() != null && data != null) {
                    getView().getDataSucess(data);
                }
            }

            @Override
            public void onError(String code, String errMsg) {

            }

            @Override
            public void onNetError(String error) {

            }

            @Override
            public void onSuccList(List data) {

            }
        }, LikeData.class,false);
    }

}
