/*
 * Builds and sends four backend requests for the teacher detail screen: the detail itself, plus
 * article, contract and video lists. Each method fills RequestParams, sets a flag on
 * MyApplication, and hands the request to the VoiceNetUtil singleton together with a callback and
 * the type to parse the response into. Callbacks reach the view registered through attachView from
 * BasePresenter. Paging values are passed through unchanged, so callers track page numbers
 * themselves and undo them on failure.
 */
package com.dj.zfwx.client.activity;

import com.dj.zfwx.client.activity.voiceroom.BasePresenter;
import com.dj.zfwx.client.activity.voiceroom.VoiceListData;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetCallback;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetUtil;
import com.dj.zfwx.client.bean.PersonalDetailContractData;
import com.dj.zfwx.client.bean.PersonalDetailData;
import com.dj.zfwx.client.bean.PersonalDetailLessonData;
import com.dj.zfwx.client.util.MyApplication;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Each request forwards a non-null result to the view only while one is attached. The three list
 * requests report errors and network failures as getDataFailed; list results are ignored.
 */
public class PersonalDetailPresenter extends BasePresenter {
    /**
     * Sends the teacher id and the selected domain. Its error callbacks are empty, so the view
     * hears only about success.
     */
    public void getPersonalDetail(String teacherID) {
        // Every request in this class sets this flag to true before sending.
        MyApplication.getInstance().setVocieRedClick(true);
        RequestParams requestParams = new RequestParams();
        requestParams.put("teacherId", teacherID);
        // The domain is the group choice from MyApplication, converted to a string.
        requestParams.put("domain",String.valueOf(MyApplication.getInstance().getGroupChoose()));
        // Passes "code" as the field-name argument, as the article and contract lists also do; the
        // video list passes "ret".
        VoiceNetUtil.getInstance().getNetResult("v3/lisrea/getTchBusiness.json", requestParams, "code", new VoiceNetCallback<PersonalDetailData>() {
            @Override
            public void onSucc(PersonalDetailData entity) {
                if (getView()!=null&&entity!=null) {
                    getView().getDataSucess(entity);
                }
            }

            @Override
            public void onSuccList(List<PersonalDetailData> list) {

            }

            @Override
            public void onError(String code, String errorMsg) {

            }

            @Override
            public void onNetError(String error) {

            }
        },PersonalDetailData.class,false);
    }

    /**
     * Adds openSelect 3 and the domain. access_token is added only when the user is logged in, so
     * anonymous requests leave it out.
     */
    public void getPersonalDetailArticleList(String teacherId, int currentPageNo, int pageSize) {
        MyApplication.getInstance().setVocieRedClick(true);
        RequestParams requestParams = new RequestParams();
        requestParams.put("teacherId", teacherId);
        requestParams.put("pageNo", currentPageNo);
        requestParams.put("pageSize", pageSize);
        requestParams.put("openSelect", 3);
        requestParams.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        if (MyApplication.getInstance().isLogin()) {
            requestParams.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        VoiceNetUtil.getInstance().getNetResult("v3/lisrea/getAuthorLisreas.json", requestParams, "code", new VoiceNetCallback<VoiceListData>() {
            @Override
            public void onSucc(VoiceListData entity) {
                if (getView()!=null&&entity!=null) {
                    getView().getDataSucess(entity);
                }
            }

            @Override
            public void onSuccList(List<VoiceListData> list) {

            }

            @Override
            public void onError(String code, String errorMsg) {
                // The error code and message are dropped; the view only learns that the request
                // failed, and only if it is still attached.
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
        },VoiceListData.class,false);
    }

    /**
     * Sends only the teacher id and paging values: no domain and no token.
     */
    public void getPersonalDetailContractList(String teacherId, int currentPageNo, int pageSize) {
        MyApplication.getInstance().setVocieRedClick(true);
        RequestParams requestParams = new RequestParams();
        requestParams.put("teacherId", teacherId);
        requestParams.put("pageNo", currentPageNo);
        requestParams.put("pageSize", pageSize);
        VoiceNetUtil.getInstance().getNetResult("v3/lisrea/getAuthorGoods.json", requestParams, "code", new VoiceNetCallback<PersonalDetailContractData>() {
            @Override
            public void onSucc(PersonalDetailContractData entity) {
                if (getView()!=null&&entity!=null) {
                    getView().getDataSucess(entity);
                }
            }

            @Override
            public void onSuccList(List<PersonalDetailContractData> list) {

            }

            @Override
            public void onError(String code, String errorMsg) {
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
        },PersonalDetailContractData.class,false);
    }

    /**
     * Used by PersonalLessonFragment with a page size of 10. Adds the domain, and the token only
     * when logged in.
     */
    public void getPersonalDetailVideoList(String teacherId, int currentPageNo, int pageSize) {
        MyApplication.getInstance().setVocieRedClick(true);
        RequestParams requestParams = new RequestParams();
        requestParams.put("teacherId", teacherId);
        requestParams.put("pageNo", currentPageNo);
        requestParams.put("pageSize", pageSize);
        requestParams.put("domain",String.valueOf(MyApplication.getInstance().getGroupChoose()));

        if (MyApplication.getInstance().isLogin()) {
            requestParams.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        // This call names "ret" where the other three name "code".
        VoiceNetUtil.getInstance().getNetResult("v3/lisrea/getAuthorVideos.json", requestParams, "ret", new VoiceNetCallback<PersonalDetailLessonData>() {
            @Override
            public void onSucc(PersonalDetailLessonData entity) {
                if (getView()!=null&&entity!=null) {
                    getView().getDataSucess(entity);
                }
            }

            @Override
            public void onSuccList(List<PersonalDetailLessonData> list) {

            }

            @Override
            public void onError(String code, String errorMsg) {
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
        },PersonalDetailLessonData.class,false);
    }
}
