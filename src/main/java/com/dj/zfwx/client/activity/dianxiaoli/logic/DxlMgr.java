package com.dj.zfwx.client.activity.dianxiaoli.logic;

import android.text.TextUtils;

import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;
import d.h.a.a.c_2;
import d.h.a.a.o;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Builds the request parameters for the robot endpoints and sends them through ApiClient. Results
 * go to the handler passed in.
 */
public class DxlMgr {

    private static final String TAG = DxlMgr.class.getSimpleName();

    /**
     * The holder class is loaded only on first use, so the single instance is created lazily and
     * only once.
     */
    private static class DxlMgrHolder {
        private static DxlMgr liveListMgr = new DxlMgr();
    }

    public static DxlMgr getInstance() {
        return DxlMgrHolder.liveListMgr;
    }


    /**
     * An empty or null access_kind sends the request with no module parameter. A known key sends
     * its mapped label as module.
     */
    public void askDomain(String access_kind, c_2 handler) {
        o params = new o();
//        access_tk 点视 access_ht 点同 access_dd 点读 access_ms 面授 access_zb 点直播 access_zz 专家
        if (!TextUtils.isEmpty(access_kind)) {
            if (access_intent.containsKey(access_kind)) {
                params.k("module", access_intent.get(access_kind));
            } else {
                // For an unknown key, the handler gets onFailure with code -1. This call does not
                // return, so the request below is still sent.
                handler.onFailure(-1, new Header[1],"没有这个key".getBytes(),null);
            }
        }
        String url = "https://api.app.example/v5/robot/domain.json";
        ApiClient.request(url, params, handler);
    }


    public void getAnswer(int content_type, String content, int robot_id, c_2 handler){
        askDxlQuestion(content_type,content,robot_id,handler);
    }


    /**
     * 身份信息，token或者昵称id   robotId
     * @param robotId
     */
    public void getQuideWithRobotId(Integer robotId, c_2 handler){
        // Identity rule: when logged in, the access token is used. Otherwise nickname_id is used
        // if present. If neither applies, no identity is sent.
        o params = new o();
        if(MyApplication.getInstance().isLogin()){
            params.k("access_token", MyApplication.getInstance().getAccess_token());
        }else if(MyApplication.getInstance().getNicknameId()!=null){
            params.k("nickname_id", MyApplication.getInstance().getNicknameId());
        }
        // A null robotId leaves robot_id out of the request.
        if(robotId!=null){
            params.j("robot_id",robotId);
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
    public void askDxlQuestion(int content_type, String content,int robot_id,c_2 handler){
        // Uses the same identity rule as getQuideWithRobotId: the token when logged in, otherwise
        // nickname_id if non-null.
        o params = new o();
        if(MyApplication.getInstance().isLogin()){
            params.k("access_token", MyApplication.getInstance().getAccess_token());
        }else if(MyApplication.getInstance().getNicknameId()!=null){
            params.k("nickname_id", MyApplication.getInstance().getNicknameId());
        }
        params.h("content_type",content_type);
        // content_type 4 also sends gift_type 1.
        if(content_type==4){
            params.h("gift_type",1);
        }
        params.k("content",content);
        params.h("robot_id",robot_id);
        String url = "https://api.app.example/v6/robot/chat.json";
        ApiClient.request(url, params, handler);
    }


    /**
     * Called from the constructor. The access_intent initializer runs before the constructor body,
     * so the map already exists here.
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

    private HashMap<String,String> access_intent = new HashMap<>();

    private DxlMgr() {
        intMap();
    }

    public void getApply(String name, String mobile, c_2 handler) {
        o params = new o();
        params.k("name",name);
        params.k("mobile",mobile);
        String url = "https://api.app.example/v3/system/apply.json";
        ApiClient.request(url, params, handler);
    }
    /**
     * 点小理
     */
    public void askDxlQuestion(c_2 handler){
        o params = new o();
        // This overload checks only that the token is non-empty, not the login state. It sends no
        // content or robot_id.
        if(!TextUtils.isEmpty(MyApplication.getInstance().getAccess_token())){
            params.k("access_token", MyApplication.getInstance().getAccess_token());
        }
        String url = "https://api.app.example/v6/robot/chat.json";
        ApiClient.request(url, params, handler);
    }


    public void getTaoxiaowaQuide(String imgUrl, c_2 handler){
        o params = new o();
        // robot_id is fixed at 102 here and in askTaoxiaowaQuestion. The image url is sent as
        // content only when non-empty.
        params.h("robot_id", 102);
        if(!TextUtils.isEmpty(imgUrl)){
            params.k("content",imgUrl);
        }
        String url = "https://api.app.example/v6/robot/txw/guide.json";
        ApiClient.request(url, params, handler);
    }

    public void getJangwaQuide(String imgUrl, c_2 handler){
        o params = new o();
        // robot_id is fixed at 104 here and in askJangwaQuestion.
        params.h("robot_id", 104);
        if(!TextUtils.isEmpty(imgUrl)){
            params.k("content",imgUrl);
        }
        String url = "https://api.app.example/v6/robot/jw/guide.json";
        ApiClient.request(url, params, handler);
    }

    public void getBind(    c_2 handler){
        o requestParams = new o();
        requestParams.k("access_token",MyApplication.getInstance().getAccess_token());
        String url = "https://api.app.example/v6/robot/bind.json";
        ApiClient.request(url,requestParams,handler);
    }

    public void callTaoxiaowa( String nicknameId,int robotId, c_2 handler){
        o requestParams = new o();
        // Uses the caller's nicknameId only when not logged in. When logged in, only the token is
        // sent.
        if(MyApplication.getInstance().isLogin()){
            requestParams.k("access_token",MyApplication.getInstance().getAccess_token());
        }else{
            requestParams.k("nickname_id",nicknameId);
        }
        requestParams.h("robot_id",robotId);
        String url = "https://api.app.example/v6/robot/txw/call.json";
        ApiClient.request(url,requestParams,handler);
    }


    /**
     * 提问题url,robotId
     * @param content
     * @param handler
     */
    public void askTaoxiaowaQuestion(String nickname_id,int content_type, String content, c_2 handler){
        o params = new o();
        // nickname_id is always sent and no access token is added, whatever the login state.
        params.k("nickname_id", nickname_id);

        if (!TextUtils.isEmpty(content)) {
            params.k("content", content);
        }
        params.h("content_type", content_type);
        params.h("robot_id", 102);
        String url = "https://api.app.example/v6/robot/txw/chat.json";
        ApiClient.request(url, params, handler);
    }

    /**
     * 提问题url,robotId
     * @param content
     * @param handler
     */
    public void askJangwaQuestion(String nickname_id,int content_type, String content, c_2 handler){
        o params = new o();
        // Same parameters as askTaoxiaowaQuestion, with robot 104 and the jw chat endpoint.
        params.k("nickname_id", nickname_id);

        if (!TextUtils.isEmpty(content)) {
            params.k("content", content);
        }
        params.h("content_type", content_type);
        params.h("robot_id", 104);
        String url = "https://api.app.example/v6/robot/jw/chat.json";
        ApiClient.request(url, params, handler);
    }

    /**
     * 猜你想问------提问题url,robotId
     * @param handler
     */
    public void askQuideQuestion( String content,int robot_id, c_2 handler){
        o requestParams = new o();
        // The token is added only when logged in. There is no nickname_id fallback, so a
        // logged-out call carries no identity.
        if(MyApplication.getInstance().isLogin()){
            requestParams.k("access_token",MyApplication.getInstance().getAccess_token());
        }
        if (!TextUtils.isEmpty(content)) {
            requestParams.k("content", content);
        }
        requestParams.h("robot_id", robot_id);

        String url = "https://api.app.example/v5/robot/chatList.json";

        ApiClient.request(url, requestParams,handler);
    }
}
