/*
 * Builds and sends the live-course HTTP requests through one shared instance. Each method packs
 * its arguments into RequestParams or into the URL path. It passes them with the caller's
 * JsonHttpResponseHandler to ApiClient.request, so results and errors arrive only through that
 * handler's callbacks. The class keeps no state of its own.
 */
package com.dj.zfwx.client.activity.live_new.logic;

import app.callback.ApiClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class LiveMgr {
    /**
     * The instance is created when LiveListMgrHolder is first loaded, which the JVM does once and
     * lazily on the first call here.
     */
    public static LiveMgr getInstance() {
        return LiveListMgrHolder.liveListMgr;
    }

    private static class LiveListMgrHolder {
        private static LiveMgr liveListMgr = new LiveMgr();
    }

    /**
     * 获取直播列表
     */
    public void getLiveList(int pageNo, JsonHttpResponseHandler asyncResponseHandler) {
        RequestParams params = new RequestParams();
        // Page numbers are sent exactly as given; nothing here checks that they start at 1 or are
        // positive.
        params.put("pageno", pageNo);
        ApiClient.request("https://api.live-service.example/zhibopub/api/livelist/", params, asyncResponseHandler);
    }

    /**
     * 获取预告直播列表
     */
    public void getPreList(int pageNo, JsonHttpResponseHandler asyncResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("pageno", pageNo);

        ApiClient.request("https://api.live-service.example/zhibopub/api/prelivelist/", params, asyncResponseHandler);
    }

    /**
     * 获取直播回看列表
     */
    public void getRePlaylist(int pageNo, int code, JsonHttpResponseHandler asyncResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("pageno", pageNo);
        // courseType carries the caller's code next to the page, so the same page number can be
        // requested under different codes.
        params.put("courseType", code);

        ApiClient.request("https://api.live-service.example/zhibopub/api/tapelist/", params, asyncResponseHandler);
    }

    /**
     * 获取分享地址
     * @param id  课程ID
     * @param version  版本
     */
    public void getShareUrl(Integer id,String version,JsonHttpResponseHandler asyncResponseHandler){
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("version",version);

        ApiClient.request("https://api.live-service.example/zhibopub/api/shareurl", params, asyncResponseHandler);
    }

    /**
     * 获取类型
     */
    public void getTypeList(int pageNo, JsonHttpResponseHandler asyncResponseHandler) {
        RequestParams params = new RequestParams();
        params.put("pageno", pageNo);
        ApiClient.request("https://api.live-service.example/zhibopub/api/typelist/", params, asyncResponseHandler);
    }

    public void getIndex(JsonHttpResponseHandler asyncResponseHandler) {
        // Index and slideshow requests go out with no parameters at all.
        ApiClient.request("https://api.live-service.example/zhibopub/api/index/", asyncResponseHandler);
    }

    public void getBannerList(JsonHttpResponseHandler asyncResponseHandler) {
        ApiClient.request("https://api.live-service.example/zhibopub/api/slideshow/", asyncResponseHandler);
    }

    public void getliveDetail(int courseId, JsonHttpResponseHandler asyncResponseHandler, String userCode) {

        // Course id and userCode become path segments, e.g. 12 and "abc" give a path ending in
        // coursedetail/12/abc; userCode is concatenated as is, so null becomes the text "null".
        ApiClient.request("https://api.live-service.example/zhibopub/api/coursedetail/" + courseId + "/" + userCode, asyncResponseHandler);
    }
}
