/*
 * Receives the results the WeChat SDK sends back and turns them into EventBus events or calls on
 * one static listener. On creation it registers with the SDK and lets it pass the launching intent
 * to onResp; when launched with ISWECHATPAY false on a supported client, it instead sends an auth
 * request for user info. Login and bind results are posted to EventBus as a tagged code string,
 * while share results and failures go to wxInterface. The token, user-info and registration
 * helpers report through the hand Handler, whose cases lead to the success or failure reports and
 * to finish(). wxInterface and getCode are static, so they outlive each instance until
 * cleanStaticObject clears them.
 */
package com.dj.zfwx.client.activity.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.api.AuthManager;
import app.api.OfflineManager;

import app.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class WXEntryActivity extends ParentActivity implements IWXAPIEventHandler {
    /**
     * These are Message.what codes for hand; 10001 serves beside them as the common failure code.
     */
    private static final int GET_SNS_USERINFO = 1402;
    private static final int GET_WECHAT_TOKEN = 1401;
    private static final int REG_FAILED = 1404;
    private static final String TAG = "WXEntryActivity";
    private static final int WECHAT_REG_SUCCESS = 1403;
    /**
     * The first auth code accepted since the last reset, used by onResp to drop a repeated
     * delivery of the same code.
     */
    private static String getCode = null;
    /**
     * Being static, the listener set last receives results from any instance; the share path
     * clears it after one use.
     */
    private static wxEnterActivityInterface wxInterface = null; /*******
     * 声明微信回调接口对象
     ********/
    ;
    private IWXAPI api;
    private String openId;
    private String regName;
    /**
     * isPay is changed only by the ISWECHATPAY extra, and false makes createWXPay start an auth
     * request; isLoginOrBind decides, once a token arrives, between fetching user info and
     * reporting the token.
     */
    private boolean isPay = true, isLoginOrBind = true;
    private String wxlogin_nickname = ""; /***********微信登录获取的微信昵称************/
    /**
     * token holds the access_token; wxopenId is the raw openid, while openId carries the "sns"
     * prefix.
     */
    private String token, wxopenId;

    /**
     * Clears both statics so a later flow neither reaches an old listener nor treats a fresh code
     * as a repeat.
     */
    public static void cleanStaticObject() {
        wxInterface = null;
        getCode = null;
    }

    private void createWXPay() {
        // The app ID is registered first, then handleIntent passes any WeChat result in the
        // launching intent to onResp or onReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
        // The client must be installed and report a supported API level of at least this constant;
        // otherwise a toast, a failed report and finish() follow.
        boolean isPaySupported = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            Log.i(TAG, "wx is support!  isPay = " + isPay);
            if (!isPay) {
                // Posting defers the request until onCreate has returned, and finish() follows
                // sendReq at once, so this instance does not wait for the answer.
                hand.post(new Runnable() {
                    public void run() {
                        SendAuth.Req req = new SendAuth.Req();

                        req.scope = "snsapi_userinfo";

                        // onResp matches this state tag to treat the answer as a login.
                        req.state = "wechat_get_userinfo_login";

                        api.sendReq(req);

                        finish();

                    }

                });
            }

        } else {
            // The not-installed message takes priority over the generic check-failed one.
            int msgId = R.string.wx_check_failed;
            if (!api.isWXAppInstalled()) {
                msgId = R.string.wx_check_noins_failed;
            }
            showToast(msgId);

            if (wxInterface != null) {
                wxInterface.showRefresh(false, null, null);
            }

            finish();

        }

    }

    /**********
     * 获取access_token的方法
     ********/
    private void getWechatAccessToken(String code) {
        // Exchanges the auth code through OfflineManager; a non-empty access_token stores token
        // and both openid forms, then sends GET_WECHAT_TOKEN, and anything else sends 10001, which
        // ends in wechatFailed.
        Log.i(TAG, "getWechatAccessToken start!");
        new OfflineManager().getWxInfo(code, new ResponseCallback() {
            public void handleError(int errCode) {
                hand.sendEmptyMessage(10001);
            }

            public void handleResponse(JSONObject jdata) {
                token = jdata.optString("access_token");
                if (null != token && token.length() > 0) {
                    try {
                        // Example: openid "o1" gives openId "snso1" and wxopenId "o1"; the raw
                        // form is what wechatGetUserinfo sends.
                        openId = "sns" + jdata.optString("openid");
                        wxopenId = jdata.optString("openid");
                        hand.sendEmptyMessage(GET_WECHAT_TOKEN);
                    } catch (Exception e) {
                        e.printStackTrace();
                        hand.sendEmptyMessage(10001);
                    }
                } else {
                    // 10002 goes to getHandle()'s Handler, not hand; only 10001 drives this
                    // class's failure path.
                    getHandle().sendEmptyMessage(10002);
                    hand.sendEmptyMessage(10001);
                }
            }
        });

    }

    /***********
     * 微信接口回调失败
     ***********/
    private void onDataReadyForRegError(Object errCode) {
        // Expects the string register builds, ret@msg@wx@token@openId; e.g. "10020@m@wx@tok@snso1"
        // parses to 10020. Only that code closes and reports, passing the whole string as
        // errorInfo; a non-numeric first field makes parseInt throw NumberFormatException.
        String data = errCode.toString();
        String[] strs = data.split("@");
        String code = strs[0];
        int errorCode = Integer.parseInt(code);// 将错误码字符串转换成整数
        if (errorCode == 10020) {
            finish();
            if (wxInterface != null) {
                wxInterface.showRefresh(true, data, "");
            }
        }

    }

    /**********
     * 获取access_token失败的接口回调
     *************/
    private void onDateReadyForGetPidIsError() {
        wechatFailed();
    }

    /**************
     * 获取access_token成功的接口回调
     ***************/
    private void onDateReadyForGetToken() {
        // The work is posted to hand so it runs on the Handler's thread; with isLoginOrBind set it
        // goes on to fetch user info, otherwise it reports token and the prefixed openId and
        // closes.
        Log.i(TAG, "onDateReadyForGetToken!  isLoginOrBind = " + isLoginOrBind);
        hand.post(new Runnable() {
            public void run() {
                if (isLoginOrBind) {
                    wechatGetUserinfo();
                } else {
                    if (wxInterface != null) {
                        wxInterface.showRefresh(true, token, openId);
                    }
                    finish();
                }
            }
        });
    }

    /*************
     * 微信注册接口回调成功
     *************/
    private void onDateReadyForRegSuccess() {
        Log.i(TAG, "onDateReadyForRegSuccess!  openId = " + openId);
        // regName comes from register's msg; when it is non-empty it replaces openId in the
        // report. On the GET_SNS_USERINFO path it is still null unless register ran earlier, so
        // "snso1"-style openIds are reported.
        String str = regName;
        System.out.println("230711--- wxentry onDateReadyForRegSuccess    openId:" + openId + ",  wxlogin_nickname=" + wxlogin_nickname);
        // finish() only schedules the close, so the listener call below still runs.
        finish();
        if (wxInterface != null) {
            openId = str != null && str.length() > 0 ? str : openId;
            wxInterface.showRefresh(true, openId, wxlogin_nickname);
        }

    }

    /*************
     * 微信自动注册
     *************/
    private void register() {
        // Registers token and prefixed openId under type "wx"; ret 0, which is also the default
        // when ret is missing, stores msg as regName and sends WECHAT_REG_SUCCESS, while any other
        // ret travels packed in REG_FAILED.
        Log.w(TAG, "register !");
        new AuthManager().registerOpenApi(token, openId, "wx", new ResponseCallback() {
            public void handleError(int errCode) {
                Log.e(TAG, "	Error code: " + errCode);
                hand.sendEmptyMessage(10001);
            }

            public void handleResponse(JSONObject jdata) {
                int jretvalue = jdata.optInt("ret", 0);
                if (jretvalue == 0) {
                    try {
                        regName = jdata.optString("msg", "");
                        hand.sendEmptyMessage(WECHAT_REG_SUCCESS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        hand.sendEmptyMessage(10001);
                    }

                } else {
                    Log.i(TAG, "	jdata != 0");

                    // Joined with "@" so onDataReadyForRegError can split it; ret 10020 with msg
                    // "m" gives "10020@m@wx@tok@snso1".
                    String errCodeStr = jretvalue + "@" + jdata.optString("msg", "") + "@wx@" + token + "@" + openId;
                    Message msg = new Message();
                    msg.what = REG_FAILED;
                    msg.obj = errCodeStr;
                    hand.sendMessage(msg);
                }

            }

        });

    }

    /**************
     * 定义设置接口
	 **************/
    public static void setInterface(wxEnterActivityInterface iWxInterface) {
        // Must be set before a result arrives, since each result goes only to the listener current
        // at that moment.
        wxInterface = iWxInterface;

    }

    /*************** 微信接口结果处理 *******************/
    private void wechatFailed() {
        // Shared failure exit: it reports false with null data and closes, and is reached from
        // 10001, from auth or share errors, and from unknown response types.
        Log.i(TAG, "wechatFailed()");

        if (wxInterface != null) {
            wxInterface.showRefresh(false, null, null);
        }
        finish();

    }

    /*************
     * 微信登录获取该用户信息
     *************/
    private void wechatGetUserinfo() {
        // Requests the profile with token and the raw wxopenId; a non-empty nickname is stored and
        // sends GET_SNS_USERINFO. optString yields an empty string for a missing key, so a missing
        // nickname sends no message.
        new OfflineManager().getWechatUserInfo(token, wxopenId, new ResponseCallback() {
            public void handleError(int errCode) {
                hand.sendEmptyMessage(10001);
            }

            public void handleResponse(JSONObject jdata) {
                if (jdata != null) {
                    String nickname = jdata.optString("nickname");
                    String headimgurl = jdata.optString("headimgurl");
                    if (nickname != null) {
                        if (nickname.length() > 0) {
                            System.out.println("230717--- nickname=" + nickname);
                            wxlogin_nickname = nickname;
                            hand.sendEmptyMessage(GET_SNS_USERINFO);
                        }
                    } else {
                        getHandle().sendEmptyMessage(10002);
                        hand.sendEmptyMessage(10001);
                    }
                    if (headimgurl != null) {
                        // The head image URL is only logged, never stored or reported.
                        if (headimgurl.length() > 0) {
                            System.out.println("230717--- headimgurl=" + headimgurl);

                        }
                    } else {
                        getHandle().sendEmptyMessage(10002);
                        hand.sendEmptyMessage(10001);
                    }
                }
            }

        });

    }

    /**
     * Created on the thread that builds the activity, so results posted here get their follow-up
     * steps, finish() and listener calls included, on that thread; codes without a case are
     * ignored.
     */
    private final Handler hand = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    onDateReadyForGetPidIsError();
                    break;

                case GET_WECHAT_TOKEN:
                    onDateReadyForGetToken();
                    break;

                case WECHAT_REG_SUCCESS:
                    onDateReadyForRegSuccess();
                    break;
                // A fetched profile ends in the same report as a registration, carrying the
                // nickname.
                case GET_SNS_USERINFO:
                    System.out.println("230717--- 获得微信登录用户信息成功");
                    onDateReadyForRegSuccess();
                    break;

                case REG_FAILED:
                    onDataReadyForRegError(msg.obj);
                    break;
            }
        }

    };

    /**
     * The extra is read only when the intent has extras; without them isPay stays true and no auth
     * request is sent.
     */
    void initInstance(Intent intent) {
        if (intent.getExtras() != null) {
            isPay = getIntent().getBooleanExtra("ISWECHATPAY", true);
        }

        createWXPay();

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInstance(getIntent());

    }

    protected void onDestroy() {
        // Clearing api here is why onNewIntent checks it for null.
        api = null;
        super.onDestroy();

    }

    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent()");
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls see the new intent; handleIntent then passes its
        // result to onResp.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }

    }

    /*************
     * 获取到登录回调后
	 *************/
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onWXEntryFinish resp.getType() == " + resp.getType() + "  resp.errCode = " + resp.errCode);
        System.out.println("230724--- onWXEntryFinish resp.getType() == " + resp.getType() + "  resp.errCode = " + resp.errCode);
        // Type 1 is handled expecting a SendAuth.Resp and type 2 a SendMessageToWX.Resp; any other
        // type ends in wechatFailed.
        if (resp.getType() == 1) { // 微信登录或绑定

            if (resp.errCode == BaseResp.ErrCode.ERR_OK) { // 成功 判断
                try {
                    if (resp instanceof SendAuth.Resp) {
                        Log.w(TAG, "resp instanceof SendAuth.Resp!");
                        String code = ((SendAuth.Resp) resp).code;
                        String state = ((SendAuth.Resp) resp).state;
                        Log.w(TAG, "resp state ==== " + state);
                        // Example: first code "A" is stored and processed; "A" delivered again
                        // returns here; a different "B" is processed but getCode stays "A". An
                        // empty or null code skips both checks.
                        if ((code != null && code.length() > 0) && getCode == null) {
                            getCode = code;
                        } else if ((code != null && code.length() > 0) && (getCode != null && getCode.length() > 0) && code.equals(getCode)) {
                            return;
                        }

                        // 授权码不写入日志
                        Log.w(TAG, "resp code received: " + (code != null && code.length() > 0));

                        // The event string is the tag, a comma and the code, e.g.
                        // "WxEntryLoginSucFinish,abc"; createWXPay sets the login tag.
                        if (state != null && state.trim().equals("wechat_get_userinfo_login")) { // 微信登录
                            System.out.println("230724--- 发送消息WECHAT_LOGIN_STATE = WxEntryLoginSucFinish");
                            EventBus.getDefault().post("WxEntryLoginSucFinish," + code);
                            finish();
                            return;

                        } else if (state != null && state.trim().equals("wechat_get_userinfo_bind")) { // 微信绑定
                            EventBus.getDefault().post("WxEntryBindSucFinish," + code);
                            finish();
                            return;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    wechatFailed();
                    return;
                }
            } else {// 失败
                wechatFailed();
                return;
            }
        } else if (resp.getType() == 2) { // 微信分享
            Log.d(TAG, "zzz:" + resp.transaction);

            if (resp.errCode == BaseResp.ErrCode.ERR_OK) { // 成功
                try {
                    if (resp instanceof SendMessageToWX.Resp) {
                        String shareTransaction = ((SendMessageToWX.Resp) resp).transaction;
                        Log.d(TAG, "state1:" + shareTransaction);
                        // Only this transaction tag is reported; the listener is cleared
                        // afterwards so no later result reaches it.
                        if (shareTransaction != null && shareTransaction.trim().equals("wechat_discuss_share_bind")) { // 微信分享
                            Log.d(TAG, "state2:" + shareTransaction.trim());
                            if (wxInterface != null) {
                                wxInterface.showRefresh(true, null, null);
                            }
                            wxInterface = null;
                            finish();
                            return;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {   // 分享失败
                wechatFailed();
                return;
            }

        } else {
            wechatFailed();
            return;
        }

    }

    /**
     * Requests sent from WeChat to the app are ignored.
     */
    public void onReq(BaseReq req) {

    }


    /**********
     * 声明微信绑定的回调接口
     ********/
    public static interface wxEnterActivityInterface {
        /**
         * The two strings depend on the path: token and openId, openId or regName and nickname,
         * the packed error string and "", or nulls on failure and share.
         */
        public void showRefresh(boolean isSuccess, String errorInfo, String wxlogin_nickname);

    }


}
