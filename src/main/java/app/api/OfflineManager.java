/*
 * Builds form parameters for the offline-event, ticket, order, invite-code, group, payment and
 * WeChat endpoints and posts each one through ApiClient.post, handing the reply to the caller's
 * ResponseCallback. Most methods start from tokenParams, add their fields as strings and call the
 * three-argument post, whose host comes from url(): the static isPreApi flag picks PRE_URL or
 * BASE_URL at the moment of the call. The payment look-ups always use USER_URL and the WeChat
 * look-ups take a complete URL, so the flag does not affect them. Because isPreApi is static,
 * setPreApi(true) holds for every instance and every later call until resetPreApi runs.
 */
package app.api;

import android.util.Log;

import com.dj.zfwx.client.util.InterfaceNameUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

/**
 * Offline events (活动), their tickets, sign-up, discussion, orders and class groups, plus the
 * WeChat token and user-info look-ups. Screens opened from the class-swap pages switch to the
 * swap host with setPreApi(true) and back with resetPreApi().
 */
public class OfflineManager {

    /**
     * Tag for the Log.i lines that post writes before each request and on each outcome.
     */
    private static final String TAG = "OfflineManager";
    /**
     * Host that url() uses while isPreApi is false, which is the starting state.
     */
    private static final String BASE_URL = "https://api.lawclass.example/";
    /**
     * Host that url() uses after setPreApi(true).
     */
    private static final String PRE_URL = "https://api.service.example/";
    /**
     * Host for getWxKey and getZfbKey, which join it to the path themselves, so isPreApi never
     * changes where payments go.
     */
    private static final String USER_URL = "https://api.service.example/";
    /**
     * Sent together with WX_APP_SECRET by getWxInfo as the appid and secret fields of the
     * code-for-token exchange.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Shared by all instances and read by url() on each request, so a change applies to requests
     * started afterwards, not to ones already sent.
     */
    private static boolean isPreApi = false;

    public static void setPreApi(boolean preApi) {
        isPreApi = preApi;
    }

    /**
     * Until this runs, every url()-based request from any OfflineManager keeps going to PRE_URL,
     * including those made from screens outside the swap pages.
     */
    public static void resetPreApi() {
        isPreApi = false;
    }

    /**
     * Plain concatenation with no separator added: with isPreApi true, url("x") gives PRE_URL +
     * "x", so path is expected without a leading slash.
     */
    private static String url(String path) {
        return (isPreApi ? PRE_URL : BASE_URL) + path;
    }

    /** Posts params; a body that is not JSON reaches handleResponse as null, a failure as -1. */
    private void post(final String path, String fullUrl, RequestParams params, final ResponseCallback callback) {
        // path is only a log label; fullUrl is what goes out. ApiClient.post runs fullUrl through
        // ApiClient.toServer, so when a server base is configured, its host replaces the one built
        // here, the WeChat URLs included.
        Log.i(TAG, path);
        ApiClient.post(fullUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i(TAG, path + " onSuccess!");
                // Stays null when the body is not valid JSON; the caller then still gets
                // handleResponse(null) rather than handleError, so handlers must check for null.
                JSONObject response = null;
                try {
                    response = new JSONObject(new String(responseBody));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i(TAG, path + " onFailure!");
                // The HTTP status, body and exception are all dropped, so every failure, whatever
                // its cause, reaches the caller as the same -1.
                callback.handleError(-1);
            }
        });
    }

    /**
     * Relative form used by most endpoints: the path serves both as the log label and as the
     * suffix after the host chosen by url().
     */
    private void post(String path, RequestParams params, ResponseCallback callback) {
        post(path, url(path), params, callback);
    }

    /**
     * Gives each request its own params object; a null token leaves the access_token field out
     * entirely rather than sending it empty.
     */
    private static RequestParams tokenParams(String accessToken) {
        RequestParams params = new RequestParams();
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        return params;
    }

    // 活动列表; cache is not used.
    public void listInfo(int status, int domain, int pageNo, String accessToken, ResponseCallback callback,
                         boolean cache) {
        RequestParams params = tokenParams(accessToken);
        // Numbers go out as decimal strings, and pagesize is fixed at 10, so callers page by
        // pageNo alone.
        params.put("status", String.valueOf(status));
        params.put("domain", String.valueOf(domain));
        params.put("pageno", String.valueOf(pageNo));
        params.put("pagesize", "10");
        post(InterfaceNameUtil.OFFLINE_LIST, params, callback);
    }

    // 活动详情
    public void getInfoDetail(String id, String accessToken, boolean isPayLive, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("id", id);
        // When isPayLive is false, nothing is added, so the field is either "1" or absent, never
        // "0".
        if (isPayLive) {
            params.put("isPayLive", "1");
        }
        post(InterfaceNameUtil.OFFLINE_DETAIL, params, callback);
    }

    // 活动报名; cache is not used, the request always goes out.
    public void signUp(String id, String realname, String mobile, String company, String lmstatus,
                       String accessToken, boolean cache, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("id", id);
        params.put("realname", realname);
        params.put("mobile", mobile);
        params.put("company", company);
        params.put("lmstatus", lmstatus);
        post(InterfaceNameUtil.OFFLINE_SIGNUP, params, callback);
    }

    /**
     * Sends the same request as signUp under another name: both post to OFFLINE_SIGNUP with
     * identical fields.
     */
    public void signupOffline(String id, String realname, String mobile, String company, String lmstatus,
                              String accessToken, boolean cache, ResponseCallback callback) {
        signUp(id, realname, mobile, company, lmstatus, accessToken, cache, callback);
    }

    // 活动票; cache is not used.
    public void showTicket(String id, String accessToken, boolean cache, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("id", id);
        post(InterfaceNameUtil.OFFLINE_TICKET_SHOW, params, callback);
    }

    // 活动票核对; cache is not used.
    public void verifyTicket(String id, String checkId, String accessToken, boolean cache, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("id", id);
        params.put("check_id", checkId);
        post(InterfaceNameUtil.OFFLINE_TICKET_VERIFY, params, callback);
    }

    // 获取邀请码; cache is not used.
    public void getInviteCode(String id, String accessToken, boolean cache, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("id", id);
        post(InterfaceNameUtil.INVITE_CODE_GET, params, callback);
    }

    // 讨论列表; cache is not used.
    public void listDiscuss(String id, int pageNo, String accessToken, ResponseCallback callback, boolean cache) {
        RequestParams params = tokenParams(accessToken);
        params.put("id", id);
        params.put("pageno", String.valueOf(pageNo));
        params.put("pagesize", "10");
        post(InterfaceNameUtil.OFFLINE_DISCUSS_LIST, params, callback);
    }

    // 提交讨论; cache is not used.
    public void submitDiscuss(String id, String parentId, String content, int anonymous, String accessToken,
                              boolean cache, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("id", id);
        params.put("parent_id", parentId);
        params.put("content", content);
        // anonymous is sent as its decimal string with no range check; whatever int the caller
        // passes goes to the server.
        params.put("anonymous", String.valueOf(anonymous));
        post(InterfaceNameUtil.OFFLINE_DISCUSS_SUBMIT, params, callback);
    }

    // 活动订单列表
    public void listOrders(int type, int pageNo, String accessToken, ResponseCallback callback, boolean cache) {
        RequestParams params = tokenParams(accessToken);
        params.put("type", String.valueOf(type));
        params.put("pageno", String.valueOf(pageNo));
        params.put("pagesize", "10");
        post(InterfaceNameUtil.OFFLINE_ORDER_LIST, params, callback);
    }

    // 群组查找; a null state is left out.
    public void findGroup(String state, String keyword, int pageNo, String accessToken, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        // Both filters are optional, so findGroup(null, null, 1, token, cb) sends only the token,
        // pageno and pagesize.
        if (state != null) {
            params.put("state", state);
        }
        if (keyword != null) {
            params.put("keywords", keyword);
        }
        params.put("pageno", String.valueOf(pageNo));
        params.put("pagesize", "10");
        post(InterfaceNameUtil.GROUP_FIND, params, callback);
    }

    /**
     * Unlike the methods that take an accessToken argument, the group calls read the token from
     * MyApplication at call time, so they act for whoever is signed in at that moment.
     */
    public void getGroupMembers(String groupId, ResponseCallback callback) {
        RequestParams params = tokenParams(MyApplication.getInstance().getAccess_token());
        params.put("id", groupId);
        post(InterfaceNameUtil.GROUP_MEMBERS, params, callback);
    }

    public void getGroupMessages(String groupId, int pageNo, int pageSize, ResponseCallback callback) {
        RequestParams params = tokenParams(MyApplication.getInstance().getAccess_token());
        params.put("id", groupId);
        params.put("pageno", String.valueOf(pageNo));
        // Here the page size comes from the caller instead of the fixed 10 used by the other list
        // calls.
        params.put("pagesize", String.valueOf(pageSize));
        post(InterfaceNameUtil.GROUP_MESSAGES, params, callback);
    }

    public void postMessage(String groupId, String content, ResponseCallback callback) {
        RequestParams params = tokenParams(MyApplication.getInstance().getAccess_token());
        params.put("id", groupId);
        params.put("content", content);
        post(InterfaceNameUtil.GROUP_MESSAGE_POST, params, callback);
    }

    // 微信预支付: order type, its value and purpose, as AndroidUtil.parseNoCreate splits them; cache is not used.
    public void getWxKey(String type, String typeValue, String purpose, String body, String totalFee,
                         String accessToken, boolean cache, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("type", type);
        params.put("type_value", typeValue);
        params.put("purpose", purpose);
        params.put("body", body);
        params.put("total_fee", totalFee);
        // Goes to USER_URL whatever isPreApi holds; the endpoint constant serves both as the log
        // label and as the path.
        post(InterfaceNameUtil.USER_GET_WXKEY, USER_URL + InterfaceNameUtil.USER_GET_WXKEY, params, callback);
    }

    // 支付宝支付: same order fields as getWxKey plus the pay number and trade type; cache is not used.
    public void getZfbKey(String type, String typeValue, String purpose, String payNo, String tradeType,
                          String accessToken, boolean cache, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("type", type);
        params.put("type_value", typeValue);
        params.put("purpose", purpose);
        params.put("payno", payNo);
        params.put("tradetype", tradeType);
        post(InterfaceNameUtil.USER_GET_ZFBKEY, USER_URL + InterfaceNameUtil.USER_GET_ZFBKEY, params, callback);
    }

    // 活动票列表
    public void listTickets(int state, String accessToken, ResponseCallback callback, boolean cache) {
        RequestParams params = tokenParams(accessToken);
        // No page number or size is sent, so the whole list for the given state comes back in one
        // reply.
        params.put("state", String.valueOf(state));
        post(InterfaceNameUtil.OFFLINE_TICKET_LIST, params, callback);
    }

    // 活动票详情; cache is not used.
    public void getTicketDetail(String id, String accessToken, boolean cache, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("id", id);
        post(InterfaceNameUtil.OFFLINE_TICKET_DETAIL, params, callback);
    }

    // 活动订单详情; cache is not used.
    public void getOrderDetail(String no, String accessToken, boolean cache, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("no", no);
        post(InterfaceNameUtil.OFFLINE_ORDER_DETAIL, params, callback);
    }

    // 取消活动订单; cache is not used.
    public void cancelOrder(String no, String accessToken, boolean cache, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("no", no);
        post(InterfaceNameUtil.OFFLINE_ORDER_CANCEL, params, callback);
    }

    // 订单支付完成: payway 2 is the account balance; a null invite code is left out. cache is not used.
    public void markOrderSuccess(String no, int payway, String inviteCode, String accessToken, boolean cache,
                                 ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("no", no);
        params.put("payway", String.valueOf(payway));
        if (inviteCode != null) {
            params.put("invite_code", inviteCode);
        }
        post(InterfaceNameUtil.CHECKIN_ORDER_SUCCESS, params, callback);
    }

    // 邀请码校验; cache is not used.
    public void verifyInviteCode(String id, String inviteCode, String accessToken, boolean cache,
                                 ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("id", id);
        params.put("invite_code", inviteCode);
        post(InterfaceNameUtil.INVITE_CODE_VERIFY, params, callback);
    }

    // 活动点赞
    public void likeActivity(String id, String accessToken, ResponseCallback callback) {
        RequestParams params = tokenParams(accessToken);
        params.put("id", id);
        post(InterfaceNameUtil.ACTIVITY_LIKE, params, callback);
    }

    /**
     * Same token rule as getGroupMembers: the token is read from MyApplication when the method is
     * called.
     */
    public void getGroupInfo(String groupId, ResponseCallback callback) {
        RequestParams params = tokenParams(MyApplication.getInstance().getAccess_token());
        params.put("id", groupId);
        post(InterfaceNameUtil.GROUP_INFO, params, callback);
    }

    // 微信授权: exchanges the sign-in code for access_token and openid.
    public void getWxInfo(String code, ResponseCallback callback) {
        // Starts from empty params rather than tokenParams, so the app's own access token is not
        // sent; only the app id, the secret and the one-time code go out.
        RequestParams params = new RequestParams();
        params.put("appid", WX_APP_ID);
        params.put("secret", WX_APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        // InterfaceNameUtil.WECHAT_GET_TOKEN is used as the complete URL, so neither url() nor
        // isPreApi applies; the log label is the literal wx_access_token.
        post("wx_access_token", InterfaceNameUtil.WECHAT_GET_TOKEN, params, callback);
    }

    /**
     * The token and openId come from the reply to getWxInfo; the caller must read them out of that
     * JSON and make this second call itself, as nothing here chains the two.
     */
    public void getWechatUserInfo(String token, String openId, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token", token);
        params.put("openid", openId);
        post("wx_userinfo", InterfaceNameUtil.WECHAT_GET_USERINFO, params, callback);
    }
}
