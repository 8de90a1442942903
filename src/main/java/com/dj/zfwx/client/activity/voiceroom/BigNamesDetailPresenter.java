/*
 * Issues the teacher-detail page's three requests through the shared VoiceNetUtil instance:
 * teacher detail, follow/unfollow and the paged course list. Every success goes to the same
 * getDataSucess(Object) on the attached view. The view must therefore tell the results apart by
 * their runtime class: BigNamesDetailData, LikeData or TeacherCourseListData. Only the course-list
 * request reports failures, through getDataFailed. Each callback checks getView() first, so
 * results that arrive after the view has detached are dropped.
 */
package com.dj.zfwx.client.activity.voiceroom;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 明师详情 Presenter
 */
public class BigNamesDetailPresenter extends BasePresenter {


    /**
     * 获取明师详情
     *
     * @param access_token 通行证
     */
    public void getBigNamesDetail(String access_token, int teacherId) {
        // Sends the token and the teacher id. The response is requested as BigNamesDetailData and
        // checked using the "code" key name.
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("teacherId", teacherId);
        VoiceNetUtil.getInstance().getNetResult("v3/listen/getStarTeacherDetial.json", params, "code", new VoiceNetCallback<BigNamesDetailData>() {
            @Override
            public void onSucc(BigNamesDetailData bigNamesDetailData) {
                // A null parse result is dropped, as are error and network-failure callbacks
                // below. Because of this, the view gets no signal when loading the detail fails.
                if (getView() != null && bigNamesDetailData != null) {
                    getView().getDataSucess(bigNamesDetailData);
                }
            }

            @Override
            public void onSuccList(List obj) {

            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onNetError(String message) {

            }
        }, BigNamesDetailData.class, false);
    }

    /**
     * 关注
     *
     * @param access_token 通行证
     * @param tchId        明师的id
     */

    public void attention(String access_token, int tchId, int type) {
        // type is sent as given; its values are chosen by the caller. This call passes "ret"
        // rather than "code" to getNetResult and expects a LikeData result.
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("tchId", tchId);
        params.put("type", type);
        VoiceNetUtil.getInstance().getNetResult("v3/lisrea/attention.json", params, "ret", new VoiceNetCallback<LikeData>() {
            @Override
            public void onSucc(LikeData likeData) {
                if (getView() != null && likeData != null) {
                    getView().getDataSucess(likeData);
                }
            }

            @Override
            public void onSuccList(List obj) {

            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onNetError(String message) {

            }
        }, LikeData.class, false);
    }

    /**
     * 获取专家 课程列表
     *
     * @param teacherId 老师id
     * @param pageno    页码
     * @param pagesize  每页数据条数
     */
    public void getBigNamesCourse(int teacherId, int pageno, int pagesize) {
        // No access_token is sent here, unlike the other two requests. pageNo and pageSize are
        // passed through unchanged, so paging is tracked by the caller.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("teacherId", teacherId);
        mRequestParams.put("pageNo", pageno);
        mRequestParams.put("pageSize", pagesize);
        VoiceNetUtil.getInstance().getNetResult("v3/listen/getTeacherCourseList.json", mRequestParams, "code", new VoiceNetCallback<TeacherCourseListData>() {
            @Override
            public void onSucc(TeacherCourseListData teacherCourseListData) {
                if (getView() != null && teacherCourseListData != null) {
                    getView().getDataSucess(teacherCourseListData);
                }
            }

            @Override
            public void onSuccList(List obj) {

            }

            @Override
            public void onError(String msg, String code) {
                // Both server errors and network errors map to the same getDataFailed, so the view
                // cannot tell which one occurred.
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
        }, TeacherCourseListData.class, false);
    }

}
