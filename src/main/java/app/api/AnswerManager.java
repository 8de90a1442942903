/*
 * Wraps the answer-community HTTP endpoints. Each method packs its arguments into RequestParams,
 * hands them to ApiClient with a fixed endpoint URL, and routes the asynchronous result to a
 * ResponseCallback. On success the response body is parsed into a JSONObject and passed to
 * handleResponse, which receives null if parsing fails. On failure handleError always gets -1.
 * Three methods are static and the rest need an instance, whose logTag is used by the two
 * payment-prepay methods. Those two build order fields from orderType and read the domain and
 * token from MyApplication rather than from arguments.
 */
package app.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import android.text.TextUtils;
import android.util.Log;

import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;
import app.callback.ResponseCallback;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 社区抢答相关接口
 */
public class AnswerManager {

    /**
     * Instance field, so only the non-static methods can use it; the two prepay methods pass it as
     * the Log tag.
     */
    public String logTag = "AnswerManager";

    /**
     * Sends only the token; any outcome, including the server's own result fields, is left for the
     * callback to read from the JSON.
     */
    public static void clearHistory(String access_token, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        ApiClient.request("http://answers.example/v3/answer/clearDjAdvanceHistory.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // This success pattern repeats in every handler: result and jsonObject start as
                // null so a failed decode or parse leaves jsonObject null instead of aborting.
                String result = null;
                JSONObject jsonObject = null;
                try {
                    // new String(byte[]) uses the platform default charset, so a body in another
                    // encoding may decode wrongly; a null body throws here and falls into the
                    // catch.
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the callback is reached even when parsing failed;
                // callers must therefore null-check the JSONObject themselves.
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // Status code, headers, body and the Throwable are all dropped, so the callback
                // can tell a transport failure from success only by this -1.
                callback.handleError(-1);
            }
        });
    }

    /**
     * Paged request with a fixed page size; pageNo is passed through unchanged, so page numbering
     * follows whatever base the server expects.
     */
    public static void getAdvanceHistory(String access_token, int pageNo, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        // With pageSize 20, pageNo 3 asks the server for the third block of 20 entries.
        params.put("pageSize", 20);
        params.put("pageNo", pageNo);
        ApiClient.request("http://answers.example/v3/answer/getDjAdvanceHistorys.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                callback.handleError(-1);
            }
        });
    }
    /**
     * 搜索
     *
     * @param StringKeywords
     * @param pageNo
     * @param callback
     */
    public static void searchByKeyword(String access_token, String StringKeywords, int pageNo,
                                       final ResponseCallback callback) {
        // Search results come six per page, a smaller page than the history list uses; keyword is
        // sent as given, including null or empty.
        RequestParams params = new RequestParams();
        params.put("access_token", access_token);
        params.put("keyword", StringKeywords);
        params.put("pageNo", pageNo);
        params.put("pageSize", 6);
        ApiClient.request("http://answers.example/v3/search/indexSearchByKeywords.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                callback.handleError(-1);
            }
        });
    }

    /**
     * Sends the answer id with the token; whether this adds or removes the praise is decided
     * server-side and reported in the returned JSON.
     */
    public  void changePraiseRecord(String access_token, int answerId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        params.put("answerId", answerId);
        ApiClient.request("http://answers.example/v3/answer/changePraiseRecord.json?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                callback.handleError(-1);
            }
        });
    }

    /**
     * Uses the same endpoint and parameters as getAnswerPlayInfo, so the two calls produce
     * identical requests.
     */
    public  void getAnswerPlay(String access_token, int answerId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        params.put("answerId", answerId);
        ApiClient.request("http://answers.example/v3/answer/getDjAnswerPlay.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                callback.handleError(-1);
            }
        });
    }

    /**
     * Fetches details for one answer by id; the token and id are the only parameters sent.
     */
    public  void getAnswerInfo(String access_token, int answerId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        params.put("answerId", answerId);
        ApiClient.request("http://answers.example/v3/answer/getAnswerInfo.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                callback.handleError(-1);
            }
        });
    }

    /**
     * Posts to an order endpoint rather than an answer one; the permission result comes back only
     * inside the JSON given to handleResponse.
     */
    public  void validateAuthority(String access_token, int answerId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        params.put("answerId", answerId);
        ApiClient.request("http://answers.example/v3/order/validateAuthority.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                callback.handleError(-1);
            }
        });
    }

    /**
     * Takes no paging input: the request is always the first page.
     */
    public  void getClassicAdvances(String access_token, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        // Fixed to page 1 with 14 items, so callers cannot fetch further classic entries through
        // this method.
        params.put("pageNo", 1);
        params.put("pageSize", 14);
        ApiClient.request("http://answers.example/v3/search/classicAdvances.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                callback.handleError(-1);
            }
        });
    }

    /**
     * Paged comment list, ten per page; advantage acts as an optional filter.
     */
    public  void getAnswerComments(String access_token, int answerId, int pageNo,int advantage, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        params.put("answerId", answerId);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        // The value 3 means no filter: with advantage 3 only token, answerId, pageNo and pageSize
        // are sent, while advantage 1 adds advantage=1 as a fifth field.
        if(advantage!=3) {
            params.put("advantage", advantage);
        }
        // the token is left out of the log
        Log.e("myurl&myparam", "answerId=" + answerId + ", pageNo=" + pageNo + ", advantage=" + advantage);
        // The log just above prints the ids and paging, not the token, at error level before the
        // request starts.
        ApiClient.request("http://answers.example/v3/answer/getAnswerCommentVos.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // Failure here is logged with status, error text and the body text when present,
                // before the same -1 is reported as elsewhere.
                Log.e("OnNetWorkFail", String.valueOf(statusCode) + error.toString() + "," + (binaryData == null ? "" : new String(binaryData)) + "," + binaryData);
                callback.handleError(-1);
            }
        });
    }

    /**
     * Sends answer id and token to a validation endpoint; the verdict is only in the JSON returned
     * to the callback.
     */
    public  void validateAnswer(String access_token, int answerId, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        params.put("answerId", answerId);
        ApiClient.request("http://answers.example/v3/answer/validateDjAnswer.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                callback.handleError(-1);
            }
        });
    }

    /**
     * Token-only request; the teacher list comes back as JSON for the caller to read.
     */
    public  void getTeacherOnline(String access_token, final ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        ApiClient.request("http://answers.example/v3/search/teacherOnline.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                callback.handleError(-1);
            }
        });
    }
    /**
     * 抢答语音详情
     *
     * @param answerId
     * @param callback
     */
    public void getAnswerPlayInfo(String access_token, int answerId,
                                  final ResponseCallback callback) {
        // Same URL and fields as getAnswerPlay, so either method can be used.
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        params.put("answerId", answerId);
        ApiClient.request("http://answers.example/v3/answer/getDjAnswerPlay.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(binaryData);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                callback.handleError(-1);
            }
        });
    }


    /**
     * Builds a prepay order for the ApiClient.request path. value means an answer id or a price
     * depending on orderType, and isTenPay is sent as payType. The access token is not a
     * parameter.
     */
    public  void getTenPayPrepay(String value,String orderType,String teacherId,String questionContent,String divideIntoType ,String isTenPay,ResponseCallback callback) {
        RequestParams params = new RequestParams();

        // orderType must not be null, since equals is called on it. "1" sends value as answerId;
        // "2" sends value as price plus questionContent as message; "3" sends value as price
        // alone; any other type sends neither field.
        if (orderType.equals("1")) {
            params.put("answerId", value);
        } else if (orderType.equals("2")) {
            params.put("price", value);
            params.put("message", questionContent);
        } else if (orderType.equals("3")) {
            params.put("price", value);
        }

        // domain is added whenever the string form of getGroupChoose() is non-empty; an empty
        // string skips the field.
        String domain = String.valueOf(MyApplication.getInstance().getGroupChoose());
        if (!TextUtils.isEmpty(domain)) {
            params.put("domain", domain);
        }
        params.put("orderType", orderType);
        params.put("teacherId", teacherId);
        // platformId is fixed at 1 and divideIntoType is renamed channelId on the wire.
        params.put("platformId", 1);
        params.put("channelId", divideIntoType);
        params.put("payType", isTenPay);

        // logged before the token is added
        Log.i(logTag, "request" + params.toString());

        // Added only after the Log.i call above, so the logged params never include the token;
        // moving this line earlier would write the token to the log.
        params.put("access_token", MyApplication.getInstance().getAccess_token());

        ApiClient.request("http://answers.example/v3/tenpay/getTenPayPrepay.json", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData){
                String result=null;
                JSONObject jsonObject=null;
                try {
                    result=new String(binaryData);
                    jsonObject=new JSONObject(result);
                }catch (Exception e){
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error){
                callback.handleError(-1);
            }
        });
    }

    /**
     * Same parameter building as getTenPayPrepay, including the orderType branches, domain check
     * and late token insertion; it differs only in endpoint and in the ApiClient entry point used.
     */
    public  void getAlipayWapPrepay(String value,String orderType,String teacherId,String questionContent,String divideIntoType ,String isTenPay,ResponseCallback callback) {
        RequestParams params = new RequestParams();

        if (orderType.equals("1")) {
            params.put("answerId", value);
        } else if (orderType.equals("2")) {
            params.put("price", value);
            params.put("message", questionContent);
        } else if (orderType.equals("3")) {
            params.put("price", value);
        }

        String domain = String.valueOf(MyApplication.getInstance().getGroupChoose());
        if (!TextUtils.isEmpty(domain)) {
            params.put("domain", domain);
        }
        params.put("orderType", orderType);
        params.put("teacherId", teacherId);
        params.put("platformId", 1);
        params.put("channelId", divideIntoType);
        params.put("payType", isTenPay);

        // logged before the token is added
        Log.i(logTag, "request" + params.toString());

        params.put("access_token", MyApplication.getInstance().getAccess_token());

        // Goes through ApiClient.requestForWap instead of ApiClient.request, so any difference in
        // how the request is sent comes from that method.
        ApiClient.requestForWap("http://answers.example/v3/alipay/getAlipayForWap.json", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData){
                String result=null;
                JSONObject jsonObject=null;
                try {
                    result=new String(binaryData);
                    jsonObject=new JSONObject(result);
                }catch (Exception e){
                    e.printStackTrace();
                }
                callback.handleResponse(jsonObject);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error){
                callback.handleError(-1);
            }
        });
    }

    /**
     * Posts a comment together with an advantage value; unlike getAnswerComments, advantage is
     * always sent, including 3.
     */
    public  void addAnswerComment (String access_token,int answerId,String commentNotes,int advantage,final ResponseCallback callback){
        RequestParams params = new RequestParams();
        params.put("access_token",access_token);
        params.put("answerId", answerId);
        params.put("commentNotes", commentNotes);
        // No special case for 3 here, so advantage 3 reaches the server as advantage=3.
        params.put("advantage", advantage);
        ApiClient.request("http://answers.example/v3/answer/addDjAnswerCommentVos.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int _statusCode, Header[] _headers, byte[] _responseBody) {
                String result = null;
                JSONObject jsonObject = null;
                try {
                    result = new String(_responseBody);
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same null-on-parse-failure rule as the other handlers: a malformed reply to a
                // comment post still reaches handleResponse, as null.
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int _statusCode, Header[] _headers, byte[] _responseBody, Throwable _arg3) {
                callback.handleError(-1);
            }

        });
    }

}
