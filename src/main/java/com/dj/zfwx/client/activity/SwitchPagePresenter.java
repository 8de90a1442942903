/*
 * Loads course categories for an attached view through VoiceNetUtil. getCategory requests the
 * top-level list for the current access token and chosen group, and getSecondCategory requests the
 * children of one parent id. Both parse the reply into a bean and hand it to the same
 * getDataSucess method of the view, so the view has to tell ClassifyData from SubcategoryData by
 * type. onError, onSuccList and onNetError are empty, so the view hears nothing when a request
 * fails.
 */
package com.dj.zfwx.client.activity;

import com.dj.zfwx.client.activity.voiceroom.BasePresenter;
import com.dj.zfwx.client.activity.voiceroom.ClassifyData;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetCallback;
import com.dj.zfwx.client.activity.voiceroom.VoiceNetUtil;
import com.dj.zfwx.client.bean.SubcategoryData;
import com.dj.zfwx.client.util.MyApplication;

import com.loopj.android.http.RequestParams;

import java.util.List;

public class SwitchPagePresenter extends BasePresenter {
    /**
     * 获取分类列表
     */
    public void getCategory() {
        RequestParams params = new RequestParams();
        // cg_belong is always sent as 0 here, and domain is the current group choice converted to
        // a string.
        params.put("access_token",MyApplication.getInstance().getAccess_token());
        params.put("cg_belong",0);
        params.put("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        VoiceNetUtil.getInstance().getNetResult("v3/courses/get_zfcategory.json", params, "ret",
                new VoiceNetCallback<ClassifyData>() {
                    @Override
                    public void onSucc(ClassifyData bean) {
                        // The view may have detached while the request was running, so a null view
                        // or a null bean drops the result.
                        if (getView() != null && bean != null) {
                            getView().getDataSucess(bean);
                        }
                    }

                    @Override
                    public void onError(String ret, String msg) {

                    }

                    @Override
                    public void onSuccList(List list) {

                    }

                    @Override
                    public void onNetError(String msg) {

                    }
                }, ClassifyData.class, false);
    }

    /**
     * 获取二级分类
     */
    public void getSecondCategory(String pid ,int belong){
        // Unlike getCategory, this sends no access token; pid and belong are passed through
        // unchanged.
        RequestParams params = new RequestParams();
        params.put("pid",pid);
        params.put("belong",belong);
        VoiceNetUtil.getInstance().getNetResult("v3/courses/get_subcategory.json", params, "ret",
                new VoiceNetCallback<SubcategoryData>() {
                    @Override
                    public void onSucc(SubcategoryData bean) {
                        // The same guard as for the top-level list: a result is passed on only
                        // while a view is attached and the bean is non-null.
                        if (getView() != null && bean != null) {
                            getView().getDataSucess(bean);
                        }
                    }

                    @Override
                    public void onError(String ret, String msg) {

                    }

                    @Override
                    public void onSuccList(List list) {

                    }

                    @Override
                    public void onNetError(String msg) {

                    }
                }, SubcategoryData.class, false);
    }
}
