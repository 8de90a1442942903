/*
 * Builds and sends HTTP requests to the robot endpoints through ApiClient. Each method fills
 * RequestParams and hands the caller's AsyncHttpResponseHandler over to receive the response. Only
 * one instance exists, built by the holder class the first time getInstance is called. Its
 * constructor fills access_intent, which askDomain uses to turn an access key into a module value.
 * No method here parses a response; results arrive only through the handler.
 */
package com.dj.zfwx.client.activity.dianxiaoli.logic;

import android.text.TextUtils;

import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.apache.http.Header;

public class DxlMgr {

    private static final String TAG = DxlMgr.class.getSimpleName();

    /**
     * The JVM initializes this holder class, and so builds the single DxlMgr, only when
     * getInstance first touches it; class initialization makes that step thread-safe.
     */
    private static class DxlMgrHolder {
        private static DxlMgr liveListMgr = new DxlMgr();
    }

    public static DxlMgr getInstance() {
        return DxlMgrHolder.liveListMgr;
    }


    /**
     * An empty or null access_kind adds no module parameter, and the request is still sent. A
     * known key adds its mapped value; for example, access_dd sends module 点读.
     */
    public void askDomain(String access_kind, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
//        access_tk 点视 access_ht 点同 access_dd 点读 access_ms 面授 access_zb 点直播 access_zz 专家
        if (!TextUtils.isEmpty(access_kind)) {
            if (access_intent.containsKey(access_kind)) {
                params.put("module", access_intent.get(access_kind));
            } else {
                // For an unknown key, the handler gets onFailure with code -1 and no request is
                // sent.
                handler.onFailure(-1, new Header[1],"没有这个key".getBytes(),null);
                return;
            }
        }
        String url = "https://api.app.example/v5/robot/domain.json";
        ApiClient.request(url, params, handler);
    }


    /**
     * Forwards all four arguments unchanged to the four-argument askDxlQuestion.
     */
    public void getAnswer(int content_type, String content, int robot_id, AsyncHttpResponseHandler handler){
        askDxlQuestion(content_type,content,robot_id,handler);
    }


    /**
     * 身份信息，token或者昵称id   robotId
     * @param robotId
     */
    public void getQuideWithRobotId(Integer robotId, AsyncHttpResponseHandler handler){
        // A logged-in user is identified by access token only. Otherwise nickname_id is sent when
        // it is set. With neither, the request goes out carrying no identity.
        RequestParams params = new RequestParams();
        if(MyApplication.getInstance().isLogin()){
            params.put("access_token", MyApplication.getInstance().getAccess_token());
        }else if(MyApplication.getInstance().getNicknameId()!=null){
            params.put("nickname_id", MyApplication.getInstance().getNicknameId());
        }
        // robotId is boxed so that null leaves out the robot_id parameter entirely.
        if(robotId!=null){
            params.put("robot_id",robotId);
        }
        String url = "https://api.app.example/v6/robot/guide.json";
        ApiClient.request(url, params, handler);
    }

    /**
     * 身份信息，token或者昵称id   问题
     * @param content_type
     * @param content
     * @param handler
     */
    public void askDxlQuestion(int content_type, String content,int robot_id,AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        if(MyApplication.getInstance().isLogin()){
            params.put("access_token", MyApplication.getInstance().getAccess_token());
        }else if(MyApplication.getInstance().getNicknameId()!=null){
            params.put("nickname_id", MyApplication.getInstance().getNicknameId());
        }
        params.put("content_type",content_type);
        // content_type 4 also adds gift_type 1; any other type sends no gift_type.
        if(content_type==4){
            params.put("gift_type",1);
        }
        // content is added without an emptiness check, unlike askTaoxiaowaQuestion and
        // askJangwaQuestion, which skip empty content.
        params.put("content",content);
        params.put("robot_id",robot_id);
        String url = "https://api.app.example/v6/robot/chat.json";
        ApiClient.request(url, params, handler);
    }


    /**
     * Fills the six access keys. It is called once from the private constructor, so the map is
     * ready before askDomain can run.
     */
    private void intMap(){
//        access_tk 点视 access_ht 点同 access_dd 点读 access_ms 面授 access_zb 点直播 access_zz 专家
        access_intent.put("access_tk","点视");
        access_intent.put("access_ht","点同");
        access_intent.put("access_dd","点读");
        access_intent.put("access_ms","面授");
        access_intent.put("access_zb","点直播");
        access_intent.put("access_zz","专家");
    }

    /**
     * Although this field is declared after intMap, its initializer runs before the constructor
     * body calls intMap, so the map is never null there.
     */
    private HashMap<String,String> access_intent = new HashMap<>();

    private DxlMgr() {
        intMap();
    }

    /**
     * Sends name and mobile with no identity parameters.
     */
    public void getApply(String name, String mobile, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("name",name);
        params.put("mobile",mobile);
        String url = "https://api.app.example/v3/system/apply.json";
        ApiClient.request(url, params, handler);
    }
    /**
     * 点小理
     */
    public void askDxlQuestion(AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        // Unlike the four-argument overload, this checks the token string rather than the login
        // state and never falls back to nickname_id.
        if(!TextUtils.isEmpty(MyApplication.getInstance().getAccess_token())){
            params.put("access_token", MyApplication.getInstance().getAccess_token());
        }
        String url = "https://api.app.example/v6/robot/chat.json";
        ApiClient.request(url, params, handler);
    }


    /**
     * robot_id is fixed at 102, and content is added only when imgUrl is non-empty. getJangwaQuide
     * has the same shape with robot_id 104 and the jw path.
     */
    public void getTaoxiaowaQuide(String imgUrl, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        params.put("robot_id", 102);
        if(!TextUtils.isEmpty(imgUrl)){
            params.put("content",imgUrl);
        }
        String url = "https://api.app.example/v6/robot/txw/guide.json";
        ApiClient.request(url, params, handler);
    }

    public void getJangwaQuide(String imgUrl, AsyncHttpResponseHandler handler){
        RequestParams params = new RequestParams();
        params.put("robot_id", 104);
        if(!TextUtils.isEmpty(imgUrl)){
            params.put("content",imgUrl);
        }
        String url = "https://api.app.example/v6/robot/jw/guide.json";
        ApiClient.request(url, params, handler);
    }

    /**
     * Puts whatever getAccess_token returns, with no login or emptiness check.
     */
    public void getBind(    AsyncHttpResponseHandler handler){
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token",MyApplication.getInstance().getAccess_token());
        String url = "https://api.app.example/v6/robot/bind.json";
        ApiClient.request(url,requestParams,handler);
    }

    /**
     * nicknameId is sent only when the user is not logged in; a logged-in user is sent by token
     * and the argument is ignored.
     */
    public void callTaoxiaowa( String nicknameId,int robotId, AsyncHttpResponseHandler handler){
        RequestParams requestParams = new RequestParams();
        if(MyApplication.getInstance().isLogin()){
            requestParams.put("access_token",MyApplication.getInstance().getAccess_token());
        }else{
            requestParams.put("nickname_id",nicknameId);
        }
        requestParams.put("robot_id",robotId);
        String url = "https://api.app.example/v6/robot/txw/call.json";
        ApiClient.request(url,requestParams,handler);
    }


    /**
     * 提问题url,robotId
     * @param content
     * @param handler
     */
    public void askTaoxiaowaQuestion(String nickname_id,int content_type, String content, AsyncHttpResponseHandler handler){
        // nickname_id comes from the caller, not from MyApplication, and no token is sent even
        // when the user is logged in; robot_id is fixed at 102.
        RequestParams params = new RequestParams();
        params.put("nickname_id", nickname_id);

        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        params.put("content_type", content_type);
        params.put("robot_id", 102);
        String url = "https://api.app.example/v6/robot/txw/chat.json";
        ApiClient.request(url, params, handler);
    }

    /**
     * 提问题url,robotId
     * @param content
     * @param handler
     */
    public void askJangwaQuestion(String nickname_id,int content_type, String content, AsyncHttpResponseHandler handler){
        // Same shape as askTaoxiaowaQuestion, but with robot_id 104 and the jw chat path.
        RequestParams params = new RequestParams();
        params.put("nickname_id", nickname_id);

        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        params.put("content_type", content_type);
        params.put("robot_id", 104);
        String url = "https://api.app.example/v6/robot/jw/chat.json";
        ApiClient.request(url, params, handler);
    }

    /**
     * 猜你想问------提问题url,robotId
     * @param handler
     */
    public void askQuideQuestion( String content,int robot_id, AsyncHttpResponseHandler handler){
        // The token is sent only when the user is logged in, with no nickname fallback; empty
        // content is skipped, and robot_id comes from the caller.
        RequestParams requestParams = new RequestParams();
        if(MyApplication.getInstance().isLogin()){
            requestParams.put("access_token",MyApplication.getInstance().getAccess_token());
        }
        if (!TextUtils.isEmpty(content)) {
            requestParams.put("content", content);
        }
        requestParams.put("robot_id", robot_id);

        String url = "https://api.app.example/v5/robot/chatList.json";

        ApiClient.request(url, requestParams,handler);
    }
}
