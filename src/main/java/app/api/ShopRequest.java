/*
 * Builds and sends HTTP requests for the market's shop, message, invoice, point-divide and robot
 * endpoints. Each public method fixes an endpoint URL and fills a loopj RequestParams with the
 * access token and its own fields. It optionally logs the full query, then passes the URL, params,
 * response class, request code and DataCallback to ApiClient.request, which delivers the reply.
 * Numeric arguments of -1 and null or empty strings are usually left out of the request rather
 * than sent. The photo upload takes a different path: it builds a MultipartRequest and queues it
 * on the RequestQueue singleton through executeRequest. The only mutable state is the logging
 * switch, and no call order between methods is required.
 */
package app.api;

import android.text.TextUtils;
import android.util.Log;

import app.callback.ApiClient;
import app.callback.DataCallback;
import app.callback.MultipartRequest;
import app.callback.RequestQueue;
import app.callback.ResponseCallback;
import com.dj.zfwx.client.activity.market.bean.PointDailyRequestBean;
import com.dj.zfwx.client.activity.market.bean.PointDivideDataRequestBean;
import com.dj.zfwx.client.activity.market.bean.property.PropertyUser;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.MyApplication;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;

/**
 * 市场版本共通接口
 * 数值参数为 -1 时表示该参数不传
 */
public class ShopRequest {

    /** 日志过滤参数 */
    private final static String TAG = "ConttMarketProperManer";

    /**
     * Per-instance switch that starts false and gates every Log.i call printing an endpoint URL
     * with its encoded parameters; the upload's log line does not consult it.
     */
    private boolean LOG = false;

    /**
     * Used only by the multipart upload path. It adds the request and its ResponseCallback to the
     * RequestQueue singleton. An InterruptedException from add is caught and its stack trace
     * printed, so the caller gets no exception and the method returns normally.
     */
    private void executeRequest(MultipartRequest multipartRequest, ResponseCallback responseCallback) {
        try {
            RequestQueue.getInstance().add(multipartRequest, responseCallback);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：拨点
     */
    public void submitDivide(String access_token, String trans_id, DataCallback callback, Class<?> c, int requestCode) {
        // The token is always sent. trans_id is added only when TextUtils.isEmpty reports it
        // neither null nor zero-length, so a null trans_id produces a request carrying
        // access_token alone.
        String url = "https://api.market.example/v3/shop/divide.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);
        if (!TextUtils.isEmpty(trans_id)) {
            params.put("trans_id", trans_id);
        }
        if (LOG) {
            Log.i(TAG, "flag:submitDivide" + "||" + "url:" + url + "?" + params.toString());
        }
        // The response class c and requestCode are passed to ApiClient unchanged along with the
        // callback; the same hand-off ends every ApiClient-based method in this class.
        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：获取系统消息
     */
    public void getSystemMessage(String access_token, DataCallback callback, Class<?> c, int requestCode) {
        String url = "https://api.market.example/v3/shop/getSystemMessage.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);
        // Concatenating the empty string with getAppId puts the id in its String form;
        // setMessageRead passes getAppId without that conversion.
        params.put("deviceId", "" + MyApplication.getInstance().getAppId());
        if (LOG) {
            Log.i(TAG, "flag:getSystemMessage" + "||" + "url:" + url + "?" + params.toString());
        }
        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：查询具体的转账记录
     * flag: getTransactionDetail
     * trans_id： 转账记录 id
     * trans_no： 转账单号
     * re_id：交易流程id
     * type： 查询的类型
     */
    public void getTransactionDetail(String access_token, int type, long trans_id,  String trans_no, long re_id, DataCallback callback, Class<?> c, int requestCode) {
        String url = "https://api.market.example/v3/shop/getTransactionDetail.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);
        // trans_id and re_id use -1 to mean absent, and re_id goes out under the camel-case key
        // reId. Example: trans_id 57, re_id -1, trans_no empty gives access_token, trans_id=57 and
        // type only.
        if (trans_id != -1) {
            params.put("trans_id", trans_id);
        }
        if (re_id != -1) {
            params.put("reId", re_id);
        }
        if (!TextUtils.isEmpty(trans_no)) {
            params.put("trans_no", trans_no);
        }
        // type is sent unconditionally, even when it is -1, unlike the id and number fields above.
        params.put("type", type);

        if (LOG) {
            Log.i(TAG, "flag:getTransactionDetail" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 描述：获取用户资金明细
     * access_token  token
     * page_no    页码
     * page_size 大小
     * type :查询的类型
     * date 日期
     */
    public void getUserMoneyDetail(long page_no, long page_size, String access_token, int type, String date, DataCallback callback, Class<?> c, int requestCode) {
        String url = "https://api.market.example/v3/shop/getUserMoneyDetail.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        // page_no, page_size and type are each skipped at -1, and date when null or empty.
        // Example: page_no 1, page_size 20, type -1, date empty sends access_token, page_no=1 and
        // page_size=20.
        if (page_no != -1) {
            params.put("page_no", page_no);
        }
        if (page_size != -1) {
            params.put("page_size", page_size);
        }
        if (type != -1) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(date)) {
            params.put("date", date);
        }

        if (LOG) {
            Log.i(TAG, "flag:getWithdrawDetail" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：获取申请点列表
     * flag: getApply
     * page_no  页码
     * page_size    大小
     * type  查询的类型
     */
    public void getApply(long page_no, long page_size, String access_token, int type, DataCallback callback, Class<?> c, int requestCode) {
        String url = "https://api.market.example/v3/shop/getApply.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        // Same -1 rule as getUserMoneyDetail but without a date; passing -1 for all three sends
        // only the token.
        if (page_no != -1) {
            params.put("page_no", page_no);
        }
        if (page_size != -1) {
            params.put("page_size", page_size);
        }
        if (type != -1) {
            params.put("type", type);
        }

        if (LOG) {
            Log.i(TAG, "flag:getWithdrawDetail" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：验证码是否正确
     * username    用户名
     * mobile    手机号码
     * code    验证码
     */
    public void verifyUser(String userName, String phoneNum, String code, DataCallback callback, Class<?> c, int requestCode) {
        // Goes to the base host rather than the api host and carries no access token. username,
        // mobile and code are all put as given, with no emptiness checks.
        String url = "https://base.market.example/v3/user/verify.json";
        RequestParams params = new RequestParams();

        params.put("username", userName);
        params.put("mobile", phoneNum);
        params.put("code", code);

        if (LOG) {
            Log.i(TAG, "flag:getHomeData" + "||" + "--" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：拒绝申请点
     * flag: refuseApplay
     * access_token    token
     * refuse_reason    拒绝原因
     * apply_id    申请点记录 id
     * refuse_type    拒绝的类型
     */
    public void refuseApply(String access_token, int refuse_type, String refuse_reason, long apply_id, DataCallback callback, Class<?> c, int requestCode) {
        String url = "https://api.market.example/v3/shop/refuseApplay.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        // apply_id is dropped at -1 and refuse_reason when null or empty. refuse_type is always
        // sent, so a refusal can go out with only a type and the token.
        if (apply_id != -1) {
            params.put("apply_id", apply_id);
        }
        if (!TextUtils.isEmpty(refuse_reason)) {
            params.put("refuse_reason", refuse_reason);
        }

        params.put("refuse_type", refuse_type);

        if (LOG) {
            Log.i(TAG, "flag:refuseApplay" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：消息为已读
     * flag: setMessageRead
     * ids    消息id
     *
     * @param isSystemMessage 是否为系统消息
     */
    public void setMessageRead(boolean isSystemMessage, String access_token, String ids, DataCallback callback, Class<?> c, int requestCode) {
        // The path is chosen by isSystemMessage on the same host. True gives
        // v3/shop/setSystemMessageRead.json, false gives v3/shop/setMessageRead.json, and both
        // carry the same parameters.
        String url = "https://api.market.example/" + (isSystemMessage ? "v3/shop/setSystemMessageRead.json" : "v3/shop/setMessageRead.json");
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);
        params.put("deviceId", MyApplication.getInstance().getAppId());
        // Only null suppresses ids here. An empty string is still put, unlike the
        // TextUtils.isEmpty checks used by most other methods in this class.
        if (ids != null) {
            params.put("ids", ids);
        }

        if (LOG) {
            Log.i(TAG, "flag:setMessageRead" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }


    //领取机器人
    public void adoptRobot(String access_token, String mobiled, DataCallback callback, Class<?> c, int requestCode) {
        // Targets the v6 robot endpoints. The token and mobile are put as given, with no -1 or
        // empty-string filtering.
        String url = "https://api.market.example/v6/robot/adopt.json";
        RequestParams params = new RequestParams();

        params.put("access_token", access_token);
        params.put("mobile", mobiled);

        if (LOG) {
            Log.i(TAG, "flag:getHomeData" + "||" + "--" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }


    //自定义机器人的名字
    public void editRobotCustom(String access_token, String nickname, DataCallback callback, Class<?> c, int requestCode) {
        // nickname is put as given, so whatever text the caller supplies, including an empty one,
        // goes into the parameters.
        String url = "https://api.market.example/v6/robot/editCustom.json";
        RequestParams params = new RequestParams();

        params.put("access_token", access_token);
        params.put("nickname", nickname);

        if (LOG) {
            Log.i(TAG, "flag:getHomeData" + "||" + "--" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * Sends an image through a MultipartRequest and executeRequest instead of ApiClient, so the
     * result goes to a ResponseCallback, not a DataCallback. The token comes from MyApplication
     * rather than an argument, and isReSetRed is passed straight into the MultipartRequest
     * constructor along with a relative endpoint path.
     */
    public void uploadUserPhoto(String username, InputStream fileImage, ResponseCallback responseCallback, boolean isReSetRed) {
        // Logged on every call, whatever the LOG switch holds.
        Log.i(TAG, "user_photo");
        // A null stream ends the call silently: nothing is queued and responseCallback is never
        // handed on, so the caller receives no reply.
        if (fileImage != null) {
            MultipartRequest multipartRequest = new MultipartRequest("v6/robot/photo.json", isReSetRed, null);
            // username is attached only when non-null and non-empty; the token is attached in
            // every case that reaches this point.
            if (username != null && username.length() > 0) {
                multipartRequest.addParam("username", username);
            }
            multipartRequest.addParam("access_token", MyApplication.getInstance().getAccess_token());
            multipartRequest.setInputStream(fileImage);
            multipartRequest.setHasFile(fileImage != null);
            executeRequest(multipartRequest, responseCallback);
        }
    }

    /**
     * 方法描述：申请点被接受
     * flag: getAcceptApplay
     * access_token    token
     * apply_id    申请点记录 id
     */
    public void acceptApply(String access_token, long apply_id, DataCallback callback, Class<?> c, int requestCode) {
        // Only the token is sent, plus apply_id when it is not -1; passing -1 produces a request
        // with the token alone.
        String url = "https://api.market.example/v3/shop/acceptApplay.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        if (apply_id != -1) {
            params.put("apply_id", apply_id);
        }

        if (LOG) {
            Log.i(TAG, "flag:getAcceptApplay" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：查询具体的申请点记录
     * flag: getApplyDetail
     * apply_id： 申请点记录 id
     * apply_no： 申请单号
     * type： 查询的类型
     */
    public void getApplyDetail(String access_token, int type, long apply_id, String apply_no, DataCallback callback, Class<?> c, int requestCode) {
        // Mirrors getTransactionDetail. apply_id drops at -1, apply_no when null or empty, and
        // type is always present. Example: apply_id -1, a non-empty apply_no and type 2 send
        // access_token, apply_no and type=2.
        String url = "https://api.market.example/v3/shop/getApplyDetail.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        if (apply_id != -1) {
            params.put("apply_id", apply_id);
        }
        if (!TextUtils.isEmpty(apply_no)) {
            params.put("apply_no", apply_no);
        }

        params.put("type", type);

        if (LOG) {
            Log.i(TAG, "flag:getTransactionDetail" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }


    /**
     * 方法描述：获取验证码
     * mobile    手机号码
     */
    public void getVerifyCode(String phoneNum, DataCallback callback, Class<?> c, int requestCode) {
        // Also on the base host and with no token. type is fixed at 0 for every call, so callers
        // cannot pick another value through this method.
        String url = "https://base.market.example/v3/user/getcode.json";
        RequestParams params = new RequestParams();

        params.put("mobile", phoneNum);
        params.put("type", 0);

        if (LOG) {
            Log.i(TAG, "flag:getHomeData" + "||" + "--" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }


    /**
     * 方法描述：确认收款
     * flag：confirmReceiveMoney
     */
    public void confirmReceiveMoney(String access_token, long divide_id, DataCallback callback, Class<?> c, int requestCode) {
        // divide_id is left out at -1, leaving just the token.
        String url = "https://api.market.example/v3/shop/confirmReceiveMoney.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        if (divide_id != -1) {
            params.put("divide_id", divide_id);
        }

        if (LOG) {
            Log.i(TAG, "flag:getSaveWithdrawCashInfo" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：确认收款（带 flag 参数）
     * flag：confirmReceiveMoney
     */
    public void confirmReceiveMoneyWithFlag(String access_token, long divide_id,int flag, DataCallback callback, Class<?> c, int requestCode) {
        // Same endpoint as confirmReceiveMoney. The only difference is that flag is always added,
        // including when it is 0 or -1.
        String url = "https://api.market.example/v3/shop/confirmReceiveMoney.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);
        params.put("flag",flag);
        if (divide_id != -1) {
            params.put("divide_id", divide_id);
        }

        if (LOG) {
            Log.i(TAG, "flag:getSaveWithdrawCashInfo" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }


    /**
     * 描述：确认申请点收款
     * access_token  token
     * apply_id     申请点记录 id
     */
    public void confirmReceiveMoneyForApply(String access_token, long divide_id, DataCallback callback, Class<?> c, int requestCode, boolean flag) {
        // Appending the empty string leaves the URL unchanged. The divide_id argument is sent
        // under the key apply_id and is dropped when -1.
        String url = "https://api.market.example/v3/shop/confirmReceiveMoneyForApply.json" + "";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        if (divide_id != -1) {
            params.put("apply_id", divide_id);
        }

        if (LOG) {
            Log.i(TAG, "flag:getSaveWithdrawCashInfo" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }


    /**
     * 方法描述：收益明细
     * flag: getUserIncomMoneyDetail
     * page_no   页码
     * page_size    大小
     * token    token
     * fun    功能
     * id    记录id
     * modular    模块
     * date    日期
     */
    public void getUserIncomMoneyDetail(String token, PointDailyRequestBean params, int page_no, int page_size, DataCallback callback, Class<?> c, int requestCode) {
        // Reads fun, id, modular and date from the bean with no null check, so params must be
        // non-null or a NullPointerException is thrown. page_no and page_size are ints sent
        // without -1 filtering.
        String url = "https://api.market.example/v3/shop/getUserIncomMoneyDetail.json";
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token", token);
        requestParams.put("fun", params.mFun);
        requestParams.put("id", params.mId);
        requestParams.put("modular", params.mModular);
        requestParams.put("date", params.mDate);
        requestParams.put("page_no", page_no);
        requestParams.put("page_size", page_size);

        if (LOG) {
            Log.i(TAG, "flag:getCopyRightDetail" + "||" + "url:" + url + "?" + requestParams.toString());
        }

        ApiClient.request(url, requestParams, c, requestCode, callback);
    }

    /**
     * 方法描述：融合系统冲拨记录数据
     * id	统计记录id
     * modular	模块
     * fun	功能
     * date	日期
     */
    public void getSystemRecordDetail(String token, PointDailyRequestBean params, DataCallback callback, Class<?> c, int requestCode) {
        // The token is put before the null check, but a null bean still returns before
        // ApiClient.request. No request is made and the callback never hears back.
        String url = "https://api.market.example/v3/shop/getSystemRecordeDetail.json";
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token", token);
        if (params == null) {
            return;
        }
        // modular, fun, id and date are copied as they are. Unlike the FromStatistics variant, no
        // page fields are added.
        requestParams.put("modular", params.mModular);
        requestParams.put("fun", params.mFun);
        requestParams.put("id", params.mId);
        requestParams.put("date", params.mDate);

        if (LOG) {
            Log.i(TAG, "flag:getDailyDetailData" + "||" + "url:" + url + "?" + requestParams.toString());
        }

        ApiClient.request(url, requestParams, c, requestCode, callback);
    }

    //获取自定义机器人名字
    public void getCustomRobot(String access_token, DataCallback callback, Class<?> c, int requestCode) {
        // Only the token is sent; the reply comes through the callback like the other robot calls.
        String url = "https://api.market.example/v6/robot/getCustom.json";
        RequestParams params = new RequestParams();

        params.put("access_token", access_token);

        if (LOG) {
            Log.i(TAG, "flag:getHomeData" + "||" + "--" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }


    /**
     * 方法描述：查看自己的拨点记录
     * page_no    页码
     * page_size    大小
     */
    public void getTransaction(long page_no, long page_size, String access_token, DataCallback callback, Class<?> c, int requestCode) {
        // Paging only: either page_no or page_size at -1 is left out, and the token is always
        // present.
        String url = "https://api.market.example/v3/shop/getTransaction.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        if (page_no != -1) {
            params.put("page_no", page_no);
        }
        if (page_size != -1) {
            params.put("page_size", page_size);
        }

        if (LOG) {
            Log.i(TAG, "flag:getDivideDetail" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }


    /**
     * 方法描述：首页
     * flag:getHomeData
     * domain    领域
     * pageSize    每页显示个数
     * pageNum    页码
     * appVersion    应用版本
     * cgId    分类的id
     */
    public void getHomeData(String access_token, int domain, int pageSize, int pageNum, String appVersion, String cgId, DataCallback callback, Class<?> c, int requestCode) {
        // domain 8 switches to zfhome.json. For example, domain 3 uses home.json while domain 8
        // uses zfhome.json, and both get the same parameter set.
        String url = "https://api.market.example/v3/global/home.json";
        if (domain == 8) {
            url = "https://api.market.example/v3/global/zfhome.json";
        }
        RequestParams params = new RequestParams();

        // The numeric values are sent as strings built by concatenation, and deviceinfo is fixed
        // to android. access_token, appVersion and cgId are put without emptiness checks.
        params.put("domain", domain + "");
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        params.put("appVersion", appVersion);
        params.put("access_token", access_token);
        params.put("cgId", cgId);
        params.put("deviceinfo", "android");

        if (LOG) {
            Log.i(TAG, "flag:getHomeData" + "||" + "--" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：获取开票信息
     * flag: getInvoiceInfo
     */
    public void getInvoiceInfo(String access_token, DataCallback callback, Class<?> c, int requestCode) {
        // Only the token is sent; there are no optional fields.
        String url = "https://api.market.example/v3/shop/getInvoiceInfo.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        if (LOG) {
            Log.i(TAG, "flag:getInvoiceInfo" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：我的消息
     * flag: getMyMessage
     * page_no   页码
     * page_size    大小
     * type_id    消息类型
     * token    token
     */
    public void getMyMessage(long page_no, long page_size, String access_token, int type, DataCallback callback, Class<?> c, int requestCode) {
        // The int type is always sent, under the key type_id, while page_no and page_size follow
        // the -1 rule.
        String url = "https://api.market.example/v3/shop/getMyMessage.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);
        params.put("type_id", type);

        if (page_no != -1) {
            params.put("page_no", page_no);
        }
        if (page_size != -1) {
            params.put("page_size", page_size);
        }

        if (LOG) {
            Log.i(TAG, "flag:getMyMessage" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：【全部】统一生成冲拨单接口
     * flag: getPointDivideSingle
     * token    token
     * fun    功能
     * id    记录id
     */
    public void divideDtvForAllUser(String token, int fun, int id, DataCallback callback, Class<?> c, int requestCode) {
        // token, fun and id are all sent unconditionally, with id as an int. divideDtvForUser
        // below hits a different endpoint, takes id as a String and adds type.
        String url = "https://api.market.example/v3/shop/divideDTVForAllUser.json";
        RequestParams params = new RequestParams();

        params.put("access_token", token);
        params.put("fun", fun);
        params.put("id", id);

        if (LOG) {
            Log.i(TAG, "flag:getPointDivideSingle" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：获取冲拨数据
     * flag: getSystemRecorder
     * page_no   页码
     * page_size    大小（某一页显示多少条）
     * token    token
     * modular    模块
     * fun    功能
     * start_date    开始日期
     * end_date   结束日期
     */
    public void getSystemRecorder(String token, PointDivideDataRequestBean params, DataCallback callback, Class<?> c, int requestCode) {
        // params must be non-null because checkEmpity is called on it directly. When that returns
        // true, the method returns before ApiClient.request, so no request is sent and the
        // callback is not called.
        String url = "https://api.market.example/v3/shop/getSystemRecorde.json";
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token", token);

        if (params.checkEmpity()) {
            return;
        }
        // The six fields are copied straight from the bean once the check passes, with no -1 or
        // empty filtering of their own.
        requestParams.put("page_no", params.page_no);
        requestParams.put("page_size", params.page_size);
        requestParams.put("modular", params.modular);
        requestParams.put("fun", params.fun);
        requestParams.put("start_date", params.start_date);
        requestParams.put("end_date", params.end_date);
        if (LOG) {
            Log.i(TAG, "flag:getPointDivideData" + "||" + "url:" + url + "?" + requestParams.toString());
        }

        ApiClient.request(url, requestParams, c, requestCode, callback);
    }


    /**
     * 方法描述：生成冲拨单接口
     * flag: getPointDivideSingle
     * token    token
     * fun    功能
     * id    记录id
     * type 冲拨类型
     */
    public void divideDtvForUser(String token, int fun, String id, int type, DataCallback callback, Class<?> c, int requestCode) {
        // id is a String put as given, and type is always sent alongside fun and the token.
        String url = "https://api.market.example/v3/shop/divideDTVForUser.json";
        RequestParams params = new RequestParams();

        params.put("access_token", token);
        params.put("fun", fun);
        params.put("id", id);
        params.put("type", type);

        if (LOG) {
            Log.i(TAG, "flag:getPointDivideSingle" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：积分统计数据列表
     * flag: getPointStatisticData
     * token    token
     * page_no 页码
     * page_size 大小
     * modular    模块
     * fun    功能
     * start_date    开始日期
     * end_date   结束日期
     */
    public void getDtvStatistics(String token, PointDivideDataRequestBean params, DataCallback callback, Class<?> c, int requestCode) {
        // Same bean handling as getSystemRecorder: a non-null bean is required, and a true
        // checkEmpity skips the request entirely. The difference is the statistics endpoint.
        String url = "https://api.market.example/v3/shop/getDTVStatistics.json";
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token", token);


        if (params.checkEmpity()) {
            return;
        }
        requestParams.put("page_no", params.page_no);
        requestParams.put("page_size", params.page_size);
        requestParams.put("modular", params.modular);
        requestParams.put("fun", params.fun);
        requestParams.put("start_date", params.start_date);
        requestParams.put("end_date", params.end_date);

        if (LOG) {
            Log.i(TAG, "flag:getPointStatisticData" + "||" + "url:" + url + "?" + requestParams.toString());
        }

        ApiClient.request(url, requestParams, c, requestCode, callback);
    }


    /**
     * 方法描述：冲拨记录的收益明细
     * page_no   页码
     * page_size    大小
     * token    token
     * re_id     冲拨记录id
     */
    public void getUserIncomMoneyDetailFromRecord(String token, PointDailyRequestBean params, int page_no, int page_size, DataCallback callback, Class<?> c, int requestCode) {
        // Only mId is taken from the bean, sent as re_id. params must be non-null, and page_no and
        // page_size are sent unconditionally.
        String url = "https://api.market.example/v3/shop/getUserIncomMoneyDetailFromRecord.json";
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token", token);
        requestParams.put("re_id", params.mId);
        requestParams.put("page_no", page_no);
        requestParams.put("page_size", page_size);

        if (LOG) {
            Log.i(TAG, "flag:getCopyRightDetail" + "||" + "url:" + url + "?" + requestParams.toString());
        }

        ApiClient.request(url, requestParams, c, requestCode, callback);
    }

    /**
     * 方法描述：提交申请点信息
     * flag: getSaveApplay
     */
    public void saveApply(String access_token, final PropertyUser p, DataCallback callback, Class<?> c, int requestCode) {
        // p must be non-null. Each string field is added only when TextUtils.isEmpty is false,
        // while is_inv is always present.
        String url = "https://api.market.example/v3/shop/saveApplay.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        // The guard tests applyMoney against -1f, but the value put under apply_money is
        // applyMoneyLocal.
        if (p.applyMoney != -1f) {
            params.put("apply_money", p.applyMoneyLocal);
        }

        if (!TextUtils.isEmpty(p.applyBankName)) {
            params.put("apply_bank_name", p.applyBankName);
        }

        if (!TextUtils.isEmpty(p.applyBankAccount)) {
            params.put("apply_bank_account", p.applyBankAccount);
        }

        if (!TextUtils.isEmpty(p.openBank)) {
            params.put("open_bank", p.openBank);
        }

        //是否开发票，只有 1 时传 1，其余传 0
        if (p.isInv != -1 && p.isInv == 1) {
            // Reached only when isInv is 1. Values such as 0, -1 or 2 take the else branch and
            // send is_inv=0.
            params.put("is_inv", 1);
        }else {
            params.put("is_inv", 0);
        }

        if (!TextUtils.isEmpty(p.invCompany)) {
            params.put("inv_company", p.invCompany);
        }

        //开票类型
        if (p.invType != 0 && p.invType != -1) {
            // Reached for any invType other than 0 or -1. For example, 2 is sent as inv_type,
            // while 0 and -1 leave the key out.
            params.put("inv_type", p.invType);
        }

        if (!TextUtils.isEmpty(p.applyName)) {
            params.put("apply_name", p.applyName);
        }

        if (!TextUtils.isEmpty(p.applyCard)) {
            params.put("apply_card", p.applyCard);
        }

        if (LOG) {
            Log.i(TAG, "flag:getSaveApplay" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }


    /**
     * 方法描述：获取发票信息
     * flag：getDjshInvoiceInfo
     *
     * @param type   查询的类型
     */
    public void getDjshInvoiceInfo(String access_token, int type, DataCallback callback, Class<?> c, int requestCode) {
        // type is left out at -1; otherwise it is sent with the token.
        String url = "https://api.market.example/v3/shop/getDjshInvoiceInfo.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        if(type != -1) {
            params.put("type", type);
        }

        if (LOG) {
            Log.i(TAG, "flag:getSaveWithdrawCashInfo" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：日期单天积分收益
     * flag: getSummaryForDay
     * token    token
     * id    记录id
     */
    public void getSummaryForDay(String token, int id, DataCallback callback, Class<?> c, int requestCode) {
        // token and the int id are always sent, with no -1 filtering.
        String url = "https://api.market.example/v3/shop/getSummaryForDay.json";
        RequestParams params = new RequestParams();

        params.put("access_token", token);
        params.put("id", id);

        if (LOG) {
            Log.i(TAG, "flag:getStatisticDetailData" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }

    /**
     * 方法描述：融合系统冲拨记录列表详情
     * token	token
     * id	记录id
     * modular	模块
     * fun	功能
     * date	日期
     * page_no	页码
     * page_size	大小
     */
    public void getSystemRecordDetailFromStatistics(String token, PointDailyRequestBean params, int page_no, int page_size, DataCallback callback, Class<?> c, int requestCode) {
        // Returns early on a null bean, like getSystemRecordDetail, so no request or callback
        // happens. Otherwise it copies the same four bean fields and always adds page_no and
        // page_size.
        String url = "https://api.market.example/v3/shop/getSystemRecordeDetailFromStatistics.json";
        RequestParams requestParams = new RequestParams();
        requestParams.put("access_token", token);
        if (params == null) {
            return;
        }
        requestParams.put("modular", params.mModular);
        requestParams.put("fun", params.mFun);
        requestParams.put("id", params.mId);
        requestParams.put("date", params.mDate);
        requestParams.put("page_no", page_no);
        requestParams.put("page_size", page_size);

        if (LOG) {
            Log.i(TAG, "flag:getStatisticListData" + "||" + "url:" + url + "?" + requestParams.toString());
        }

        ApiClient.request(url, requestParams, c, requestCode, callback);
    }


    /**
     * 方法描述：获取财务系统明细
     * flag: getStatisticsDetail
     * page_no   页码
     * page_size    大小
     * token    token
     * date    日期
     * type 查询的类型
     */
    public void getFinancDetail(long page_no, long page_size, String access_token, String date, int type, DataCallback callback, Class<?> c, int requestCode) {
        // page_no, type and page_size are omitted at -1, and date when null or empty. Example:
        // page_no 2, page_size 10, type -1, date null sends access_token, page_no=2 and
        // page_size=10.
        String url = "https://api.market.example/v3/shop/getFinancDetail.json";
        RequestParams params = new RequestParams();
        ResponseData response = new ResponseData();
        response.requestCode = requestCode;
        params.put("access_token", access_token);

        if (page_no != -1) {
            params.put("page_no", page_no);
        }

        if (type != -1) {
            params.put("type", type);
        }

        if (page_size != -1) {
            params.put("page_size", page_size);
        }

        if (!TextUtils.isEmpty(date)) {
            params.put("date", date);
        }

        if (LOG) {
            Log.i(TAG, "flag:getStatisticsDetail" + "||" + "url:" + url + "?" + params.toString());
        }

        ApiClient.request(url, params, c, requestCode, callback);
    }
}
