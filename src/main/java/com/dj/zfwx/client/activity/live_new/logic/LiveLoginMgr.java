/*
 * Manages the IM login for the live module: it gets a user signature from the server, logs in to
 * Tencent IM with it, and reports the outcome through one registered LiveLoginCallback. The
 * signature and a guest user ID are kept in the app's "zfwx_setting" preferences. A signed-in app
 * user logs in with the account ID; anyone else uses a time-based guest ID that is generated once
 * and then reused. LiveChatMgr sets the callback, calls getUserSign and clears the callback once
 * it fires.
 */
package com.dj.zfwx.client.activity.live_new.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.dj.zfwx.client.activity.live_new.net.JsonResponseHandler;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.MyApplication;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import app.api.UserApi;
import app.callback.ApiClient;
import app.callback.ResponseCallback;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class LiveLoginMgr {

    public static final String TAG = LiveLoginMgr.class.getSimpleName();

    private static final String SIGN = "Sign";
    private static final String RANDOM = "Random";
    /**
     * Holds one callback at a time, and setLoginCallback replaces the previous one. Both imLogin
     * and a failed signature fetch report to it.
     */
    private LiveLoginCallback mTCLoginCallback;
    public static LiveLoginMgr getInstance() {
        return TCLoginMgrHolder.instance;
    }
    private LiveLoginMgr() {

    }
    private static class TCLoginMgrHolder {
        private static LiveLoginMgr instance = new LiveLoginMgr();
    }
    public static void setSign(String sign) {
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences
                ("zfwx_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SIGN, sign);
        editor.apply();
    }
    public static String getSign() {
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences
                ("zfwx_setting", Context.MODE_PRIVATE);
        return pref.getString(SIGN, null);
    }
    /**
     * Stores the guest ID under the key held in RANDOM, not under a key named after the user.
     */
    public static void setUserId(String userId) {
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences
                ("zfwx_setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(RANDOM, userId);
        editor.apply();
    }
    public static String getUserId() {
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences
                ("zfwx_setting", Context.MODE_PRIVATE);
        return pref.getString(RANDOM, null);
    }
    /**
     * Returns false without contacting IM when no signature is cached. Otherwise it logs in with
     * the cached guest ID, which may be null if none was ever stored, and returns true before the
     * login completes.
     */
    public boolean checkCacheAndLogin() {
        String sign = getSign();
        if (sign == null) {
            return false;
        }
        imLogin(getUserId(), sign);
        return true;
    }
    private void imLogin(String userId, String tlsSign) {
        V2TIMManager.getInstance().login(userId, tlsSign, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (mTCLoginCallback != null){
                    mTCLoginCallback.onSuccess();
                }
                System.out.println("0421-- login onSuccess" );
            }

            @Override
            public void onError(int code, String msg) {
                if (mTCLoginCallback != null){
                    mTCLoginCallback.onFailure(code,msg);
                }
                System.out.println("0421-- login onError code=" + code + ", msg = " + msg );
            }
        });
    }
    //获取用户签名并登录IM
    public void getUserSign() {
        // Chooses the IM ID. A logged-in user gets the app account ID; anyone else gets the stored
        // guest ID. On first use that ID is created from the current time in milliseconds as a
        // decimal string and saved, so later calls reuse it.
        String user_id;
        if (MyApplication.getInstance().isLogin()) {
            user_id = MyApplication.getInstance().getAccountId();
        }else {
            if (getUserId() == null) {
                user_id = System.currentTimeMillis() + "";
                setUserId(user_id);
            } else {
                user_id = getUserId();
            }
        }
        RequestParams params = new RequestParams();
        params.put("username", user_id);
        // An effectively final copy, so that the anonymous response handler can capture it.
        String finalId = user_id;
        // 发起请求

        ApiClient.getParams("https://api.service.example/zhibopub/api/im/getusersig", params, new JsonResponseHandler() {
            @Override
            public void onFailure(int code, String message) {
                L.e(message);
                if (mTCLoginCallback != null){
                    mTCLoginCallback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                // Logs in with the returned usersig. The signature is not cached here.
                imLogin(finalId,data.getString("usersig"));
            }
        });
    }
    /**
     * Posts admin credentials together with the master ID. The result goes only to respHandler and
     * does not change the IM login state.
     */
    public void adminLogin(int masterId, String userName, String pass, ResponseHandlerInterface respHandler) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("masterid",masterId);
        jsonObject.put("username",userName);
        jsonObject.put("password",pass);
        ApiClient.postJson("https://api.service.example/zhibopub/api/login", jsonObject, respHandler);
    }

    public void removeLoginCallback() {
        mTCLoginCallback = null;
    }
    public void setLoginCallback(LiveLoginCallback callback) {
        mTCLoginCallback = callback;
    }

    public interface LiveLoginCallback {
        void onFailure(int code, String msg);
        void onSuccess();
    }
    public interface LiveGetHeadCallBack{
       void callBack();
    }
    /**
     * Fetches profile details with the stored access token and saves the avatar on MyApplication
     * as a full URL, which LiveChatMgr sends as headPic. Errors are ignored.
     */
    public void getUserDetail(){
        String accessToken = MyApplication.getInstance().getAccess_token();
        // 业务API
        UserApi api = new UserApi();
        api.getUserDetail(accessToken, new ResponseCallback() {

            @Override
            public void handleResponse(org.json.JSONObject response)
            {
                response.optInt("ret", 0);
                L.e(response.toString());
                UserInfo u = new UserInfo(response);

                MyApplication.getInstance().setLive_user_img("https://static.service.example/photo/" +u.image);


            }

            @Override
            public void handleError(int statusCode) {


            }


        },false );

    }
}
