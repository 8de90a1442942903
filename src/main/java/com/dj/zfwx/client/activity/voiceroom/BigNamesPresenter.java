/*
 * Issues the teacher-list page's requests through the shared VoiceNetUtil instance: a paged
 * teacher list and follow/unfollow. Results reach the attached view through getDataSucess, which
 * receives either BigNamesActivityData or LikeData and must branch on the class. Only list
 * failures are reported. The follow call behaves exactly like BigNamesDetailPresenter.attention.
 */
package com.dj.zfwx.client.activity.voiceroom;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 明师主页 Presenter
 */
public class BigNamesPresenter extends BasePresenter {


    /**
     * 获取明师列表
     *
     * @param access_token 通行证
     * @param pageno       页码
     * @param pagesize     每页数据条数
     */
    public void getBigNamesList(String access_token, int pageno, int pagesize) {
        // pageNo and pageSize are forwarded as given; the caller keeps track of which page comes
        // next.
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("pageNo", pageno);
        params.put("pageSize", pagesize);
        // The list result reaches the view only if a view is attached and the result is non-null.
        // Failures reach it as getDataFailed.
        VoiceNetUtil.getInstance().getNetResult("v3/listen/getStarTeacherList.json", params, "code", new VoiceNetCallback<BigNamesActivityData>() {
            @Override
            public void onSucc(BigNamesActivityData bigNamesActivityData) {
                if (getView() != null && bigNamesActivityData != null) {
                    getView().getDataSucess(bigNamesActivityData);
                }
            }

            @Override
            public void onSuccList(List obj) {

            }

            @Override
            public void onError(String msg, String code) {
                if (getView() != null) {
                    getView().getDataFailed();
                }
            }

            @Override
            public void onNetError(String message) {
                if (getView() != null) {
                    getView().getDataFailed();
                }
            }
        }, BigNamesActivityData.class, false);
    }

    /**
     * 关注
     *
     * @param access_token 通行证
     * @param tchId        明师的id
     */

    public void attention(String access_token, int tchId, int type) {
        // Uses "ret" as the third argument to getNetResult, unlike the list call's "code", and
        // expects a LikeData result.
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("tchId", tchId);
        params.put("type", type);
        VoiceNetUtil.getInstance().getNetResult("v3/lisrea/attention.json", params, "ret", new VoiceNetCallback<LikeData>() {
            @Override
            public void onSucc(LikeData likeData) {
                // A successful follow reaches the view only when a view is still attached and the
                // parsed LikeData is non-null.
                if (getView() != null && likeData != null) {
                    getView().getDataSucess(likeData);
                }
            }

            @Override
            public void onSuccList(List obj) {

            }

            // Errors from the follow call are dropped, so the view is not told when a follow
            // fails.
            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onNetError(String message) {

            }
        }, LikeData.class, false);
    }

}
