package app.api;

import android.text.TextUtils;
import android.util.Log;

import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;
import app.callback.ResponseCallback;
import d.h.a.a.c_2;
import d.h.a.a.o;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 社区抢答相关接口
 */
public class AnswerManager {

    public String logTag = "AnswerManager";

    public static void clearHistory(String access_token, final ResponseCallback callback) {
        o params = new o();
        params.k("access_token",access_token);
        ApiClient.request("http://answers.example/v3/answer/clearDjAdvanceHistory.json", params, new c_2() {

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

    public static void getAdvanceHistory(String access_token, int pageNo, final ResponseCallback callback) {
        o params = new o();
        params.k("access_token",access_token);
        params.h("pageSize", 20);
        params.h("pageNo", pageNo);
        ApiClient.request("http://answers.example/v3/answer/getDjAdvanceHistorys.json", params, new c_2() {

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
     * @param callback
     */
    public static void searchByKeyword(String access_token, String StringKeywords,
                                       final ResponseCallback callback) {
        o params = new o();
        params.k("access_token", access_token);
        params.k("keyword", StringKeywords);
        params.h("pageNo", 1);
        params.h("pageSize", 6);
        ApiClient.request("http://answers.example/v3/search/indexSearchByKeywords.json", params, new c_2() {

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

    public  void changePraiseRecord(String access_token, int answerId, final ResponseCallback callback) {
        o params = new o();
        params.k("access_token",access_token);
        params.h("answerId", answerId);
        ApiClient.request("http://answers.example/v3/answer/changePraiseRecord.json?", params, new c_2() {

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

    public  void getAnswerPlay(String access_token, int answerId, final ResponseCallback callback) {
        o params = new o();
        params.k("access_token",access_token);
        params.h("answerId", answerId);
        ApiClient.request("http://answers.example/v3/answer/getDjAnswerPlay.json", params, new c_2() {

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

    public  void getAnswerInfo(String access_token, int answerId, final ResponseCallback callback) {
        o params = new o();
        params.k("access_token",access_token);
        params.h("answerId", answerId);
        ApiClient.request("http://answers.example/v3/answer/getAnswerInfo.json", params, new c_2() {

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

    public  void validateAuthority(String access_token, int answerId, final ResponseCallback callback) {
        o params = new o();
        params.k("access_token",access_token);
        params.h("answerId", answerId);
        ApiClient.request("http://answers.example/v3/order/validateAuthority.json", params, new c_2() {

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

    public  void getClassicAdvances(String access_token, final ResponseCallback callback) {
        o params = new o();
        params.k("access_token",access_token);
        params.h("pageNo", 1);
        params.h("pageSize", 14);
        ApiClient.request("http://answers.example/v3/search/classicAdvances.json", params, new c_2() {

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

    public  void getAnswerComments(String access_token, int answerId, int pageNo,int advantage, final ResponseCallback callback) {
        o params = new o();
        params.k("access_token",access_token);
        params.h("answerId", answerId);
        params.h("pageNo", pageNo);
        params.h("pageSize", 10);
        if(advantage!=3) {
            params.h("advantage", advantage);
        }
        // the token is left out of the log
        Log.e("myurl&myparam", "answerId=" + answerId + ", pageNo=" + pageNo + ", advantage=" + advantage);
        ApiClient.request("http://answers.example/v3/answer/getAnswerCommentVos.json", params, new c_2() {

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
                Log.e("OnNetWorkFail", String.valueOf(statusCode) + error.toString() + "," + (binaryData == null ? "" : new String(binaryData)) + "," + binaryData);
                callback.handleError(-1);
            }
        });
    }

    public  void validateAnswer(String access_token, int answerId, final ResponseCallback callback) {
        o params = new o();
        params.k("access_token",access_token);
        params.h("answerId", answerId);
        ApiClient.request("http://answers.example/v3/answer/validateDjAnswer.json", params, new c_2() {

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

    public  void getTeacherOnline(String access_token, final ResponseCallback callback) {
        o params = new o();
        params.k("access_token",access_token);
        ApiClient.request("http://answers.example/v3/search/teacherOnline.json", params, new c_2() {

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
        o params = new o();
        params.k("access_token",access_token);
        params.h("answerId", answerId);
        ApiClient.request("http://answers.example/v3/answer/getDjAnswerPlay.json", params, new c_2() {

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


    public  void getTenPayPrepay(String value,String orderType,String teacherId,String questionContent,String divideIntoType ,String isTenPay,ResponseCallback callback) {
        o params = new o();

        if (orderType.equals("1")) {
            params.k("answerId", value);
        } else if (orderType.equals("2")) {
            params.k("price", value);
            params.k("message", questionContent);
        } else if (orderType.equals("3")) {
            params.k("price", value);
        }

        String domain = String.valueOf(MyApplication.getInstance().getGroupChoose());
        if (!TextUtils.isEmpty(domain)) {
            params.k("domain", domain);
        }
        params.k("orderType", orderType);
        params.k("teacherId", teacherId);
        params.h("platformId", 1);
        params.k("channelId", divideIntoType);
        params.k("payType", isTenPay);

        // logged before the token is added
        Log.i(logTag, "request" + params.toString());

        params.k("access_token", MyApplication.getInstance().getAccess_token());

        ApiClient.request("http://answers.example/v3/tenpay/getTenPayPrepay.json", params, new c_2(){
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

    public  void getAlipayWapPrepay(String value,String orderType,String teacherId,String questionContent,String divideIntoType ,String isTenPay,ResponseCallback callback) {
        o params = new o();

        if (orderType.equals("1")) {
            params.k("answerId", value);
        } else if (orderType.equals("2")) {
            params.k("price", value);
            params.k("message", questionContent);
        } else if (orderType.equals("3")) {
            params.k("price", value);
        }

        String domain = String.valueOf(MyApplication.getInstance().getGroupChoose());
        if (!TextUtils.isEmpty(domain)) {
            params.k("domain", domain);
        }
        params.k("orderType", orderType);
        params.k("teacherId", teacherId);
        params.h("platformId", 1);
        params.k("channelId", divideIntoType);
        params.k("payType", isTenPay);

        // logged before the token is added
        Log.i(logTag, "request" + params.toString());

        params.k("access_token", MyApplication.getInstance().getAccess_token());

        ApiClient.requestForWap("http://answers.example/v3/alipay/getAlipayForWap.json", params, new c_2(){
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

    public  void addAnswerComment (String access_token,int answerId,String commentNotes,int advantage,final ResponseCallback callback){
        o params = new o();
        params.k("access_token",access_token);
        params.h("answerId", answerId);
        params.k("commentNotes", commentNotes);
        params.h("advantage", advantage);
        ApiClient.request("http://answers.example/v3/answer/addDjAnswerCommentVos.json", params, new c_2() {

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
                callback.handleResponse(jsonObject);
            }

            @Override
            public void onFailure(int _statusCode, Header[] _headers, byte[] _responseBody, Throwable _arg3) {
                callback.handleError(-1);
            }

        });
    }

}
