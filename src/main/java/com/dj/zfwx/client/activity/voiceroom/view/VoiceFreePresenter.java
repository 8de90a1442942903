/*
 * Requests course lists, search results and like actions from the server and hands each parsed
 * result to the attached view. Each method fills a RequestParams, then calls the shared
 * VoiceNetUtil instance with a path, the name of the status field to check (ret or code) and the
 * class to parse into. Each callback fetches the view through getView() and checks it for null,
 * since the view can be gone by the time the reply arrives. Every success, whatever its type, goes
 * to the same getDataSucess method.
 */
package com.dj.zfwx.client.activity.voiceroom.view;

import com.dj.zfwx.client.activity.voiceroom.BasePresenter;
import com.dj.zfwx.client.activity.voiceroom.LikeData;
import com.dj.zfwx.client.activity.voiceroom.VoiceFreeCategory;
import com.dj.zfwx.client.activity.voiceroom.VoiceListData;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetCallback;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetUtil;
import com.dj.zfwx.client.util.MyApplication;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Sends list requests through VoiceNetUtil. Only a non-null success reaches
 * getView().getDataSucess; a failed getVoiceList or getVoiceSpecialList reaches
 * getView().getDataFailed, while other errors, network failures and list callbacks do nothing.
 */
public class VoiceFreePresenter extends BasePresenter {

    /*获取领听列表*/

    public void getFreeCategory(String url, String version, int pageNo, int pageSize, int systematic,
                                 int parentId, int memberCourse, int type, int pince) {
        // Parameter names differ from the server keys: version is sent as access_token, pageNo as
        // start, systematic as img_type, type as value and pince as id.
        RequestParams params = new RequestParams();
        params.put("access_token", version);
        params.put("start", pageNo);
        params.put("pagesize", pageSize);
        params.put("img_type", systematic);
        // The domain comes from the application's current group choice, read at request time.
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        params.put("member_course", memberCourse);
        params.put("value", type);
        params.put("id", pince);
        // Success is judged by the ret field, and the reply is parsed into VoiceFreeCategory.
        VoiceNetUtil.getInstance().getNetResult(url, params, "ret", new VoiceNetCallback<VoiceFreeCategory>() {
            @Override
            public void onSucc(VoiceFreeCategory voiceFreeCategory) {
                if (getView() != null && voiceFreeCategory != null) {
                    getView().getDataSucess(voiceFreeCategory);
                }
            }

            @Override
            public void onSuccList(List list) {

            }

            @Override
            public void onError(String message, String code) {

            }

            @Override
            public void onNetError(String error) {

            }
        }, VoiceFreeCategory.class,false);

    }

    /*搜索课程*/
    public void getSearch(String url, String version, int pageNo, int pageSize, int systematic,
                          String parentId, int memberCourse, int type) {
        // Same reply handling as getFreeCategory, but the page goes as pageno rather than start,
        // and parentId is sent as the search keywords.
        RequestParams params = new RequestParams();
        params.put("access_token", version);
        params.put("pageno", pageNo);
        params.put("pagesize", pageSize);
        params.put("img_type", systematic);
        params.put("keywords", parentId);
        params.put("member_course", memberCourse);
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        VoiceNetUtil.getInstance().getNetResult(url, params, "ret", new VoiceNetCallback<VoiceFreeCategory>() {
            @Override
            public void onSucc(VoiceFreeCategory voiceFreeCategory) {
                if (getView() != null && voiceFreeCategory != null) {
                    getView().getDataSucess(voiceFreeCategory);
                }
            }

            @Override
            public void onSuccList(List list) {

            }

            @Override
            public void onError(String message, String code) {

            }

            @Override
            public void onNetError(String error) {

            }
        }, VoiceFreeCategory.class,false);

    }

    /*获取各个列表*/
    public void getVoiceList(int pageNo, int pageSize, String payType, String csName, String categoryId,
                             String csTjOrder, String openSelect) {
        // Sets the application's setVocieRedClick flag before the request, whether or not the
        // request later succeeds.
        MyApplication.getInstance().setVocieRedClick(true);
        RequestParams params = new RequestParams();
        // The token is added only for a logged-in user; otherwise the list is requested without
        // one.
        if (MyApplication.getInstance().isLogin()) {
            params.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("payType", payType);
        params.put("csTjOrder", csTjOrder);
        params.put("openSelect", openSelect);//是否优先公开
        params.put("csName", csName);
        params.put("categoryId", categoryId);
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        // Uses a fixed path and the code field, unlike the methods that take a url.
        VoiceNetUtil.getInstance().getNetResult("v3/lisrea/getLisreaCoursesForPeople.json", params, "code", new VoiceNetCallback<VoiceListData>() {

            @Override
            public void onSucc(VoiceListData bean) {
                if (getView() != null && bean != null) {
                    getView().getDataSucess(bean);
                }
            }

            @Override
            public void onSuccList(List list) {

            }

            // Server errors and network failures both end in getDataFailed, so the view hears
            // about every outcome of this request.
            @Override
            public void onError(String message, String code) {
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
        }, VoiceListData.class,false);


    }

    /*
    获取专题
     */
    public void getVoiceSpecialList(int pageNo, int pageSize,int categoryParentId) {
        // categoryParentId is sent under the key adverId, and unlike getVoiceList no domain is
        // added.
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("adverId", categoryParentId);

        if (MyApplication.getInstance().isLogin()) {
            params.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        // Handled like getVoiceList: code field, VoiceListData result, and getDataFailed on either
        // kind of failure.
        VoiceNetUtil.getInstance().getNetResult("v3/lisrea/getSpecialTheme.json", params, "code", new VoiceNetCallback<VoiceListData>() {

            @Override
            public void onSucc(VoiceListData bean) {
                if (getView() != null && bean != null) {
                    getView().getDataSucess(bean);
                }
            }

            @Override
            public void onSuccList(List list) {

            }

            @Override
            public void onError(String message, String code) {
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
        }, VoiceListData.class,false);


    }

    /**
     * Sends the course id with the given token. A parsed LikeData reaches the view through
     * getDataSucess, the same method the list requests use.
     */
    public void likeWrite(String url, String token, int courseid) {
        RequestParams params = new RequestParams();
        params.put("access_token", token);
        params.put("course_id", courseid);
        VoiceNetUtil.getInstance().getNetResult(url, params, "ret", new VoiceNetCallback<LikeData>() {
            @Override
            public void onSucc(LikeData likeData) {
                if (getView() != null && likeData != null) {
                    getView().getDataSucess(likeData);
                }
            }

            @Override
            public void onSuccList(List list) {

            }

            @Override
            public void onError(String message, String code) {

            }

            @Override
            public void onNetError(String error) {

            }
        }, LikeData.class,false);
    }
}
