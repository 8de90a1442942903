/*
 * Builds and posts purchase requests for live-room products: creating an order, asking the server
 * for WeChat or Alipay payment parameters, and checking whether a user already bought or added a
 * product. Each method only assembles a JSON body or form params and hands them to ApiClient
 * together with the caller's response handler, so results arrive asynchronously in that handler
 * and no state is kept between calls. The orderNo given to the payment calls is sent as
 * payInOrderCode.
 */
package com.dj.zfwx.client.activity.live_new.logic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dj.zfwx.client.activity.live_new.utils.Api;
import com.dj.zfwx.client.util.MyApplication;

import app.callback.ApiClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.UnsupportedEncodingException;

public class LiveBuyMgr {

    private static final String TAG = LiveBuyMgr.class.getSimpleName();

    private boolean mIsFetching;


    /**
     * Returns the single instance. The JVM initializes the holder class only on the first call, so
     * creation is lazy and happens once even with concurrent callers.
     */
    public static LiveBuyMgr getInstance() {
        return LiveBuyMgrHolder.liveListMgr;
    }


    private LiveBuyMgr() {
        mIsFetching = false;
    }

    private static class LiveBuyMgrHolder {
        private static LiveBuyMgr liveListMgr = new LiveBuyMgr();
    }

    /**
     * Requests WeChat payment parameters. The body matches get_zfb except for the vendor ID and
     * the endpoint, and the id argument is sent as payMchId, not as a product ID.
     */
    public void  get_wxKey(String orderNo,int id,String title,ResponseHandlerInterface respHandler){
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("payVendorId", Api.WX_PAYVENDORID);
        jsonObject.put("payMchId", id);
        jsonObject.put("appType", "APP");
        jsonObject.put("payTitle", title);
        jsonObject.put("payInOrderCode", orderNo);
        ApiClient.postJson("https://api.service.example/zhibopub/api/wxpay/payinfo", jsonObject, respHandler);

    }

    /**
     * Asks whether the currently signed-in account bought product id, with payUserType always 0.
     * Unlike checkIsAdd, the user is read from MyApplication rather than passed in.
     */
    public void get_isBuy(int id,ResponseHandlerInterface respHandler){
        RequestParams params = new RequestParams();
        params.put("payUserId", MyApplication.getInstance().getAccountId());
        params.put("payUserType", 0);
        params.put("productId", id);
        ApiClient.postParams("https://api.service.example/zhibopub/api/checkPurchased", params, respHandler);
    }

    /**
     * Requests Alipay payment parameters with the same fields as get_wxKey, but with the Alipay
     * vendor ID and endpoint.
     */
    public void get_zfb(String orderNo,int id,String title,ResponseHandlerInterface respHandler){
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("payVendorId", Api.ZFB_PAYVENDORID);
        jsonObject.put("payMchId", id);
        jsonObject.put("appType", "APP");
        jsonObject.put("payTitle", title);
        jsonObject.put("payInOrderCode", orderNo);
        ApiClient.postJson("https://api.service.example/zhibopub/api/AliPay/payinfo", jsonObject, respHandler);
    }

    /**
     * Sends the same params as get_isBuy but with an explicit accountId, so it can check an
     * account other than the current one.
     */
    public void checkIsAdd(int id,String accountId,ResponseHandlerInterface respHandler){
        RequestParams params = new RequestParams();
        params.put("payUserId", accountId);
        params.put("payUserType", 0);
        params.put("productId", id);
        ApiClient.postParams("https://api.service.example/zhibopub/api/checkIsAdd", params, respHandler);
    }

    /**
     * Creates an order holding exactly one line item with a count of 1, for product id at
     * payPrice. payMchId is fixed to 1 here and payUserType is sent as the string "0".
     */
    public void createOrder(int id,float payPrice,String title,ResponseHandlerInterface respHandler){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("payMchId",1);
        jsonObject.put("payUserId", MyApplication.getInstance().getAccountId());
        jsonObject.put("payUserType", "0");
        JSONArray jsonArray = new JSONArray();
        JSONObject js = new JSONObject();
        js.put("productCount",1);
        js.put("productId",id);
        js.put("productName",title);
        js.put("productPrice",payPrice);
        // Serializes the line item, turns it into UTF-8 bytes and re-parses it. If the charset
        // lookup throws, the trace is printed and the item built above is added unchanged.
        try {
            js = com.alibaba.fastjson.JSON.parseObject(new String(js.toString().getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        jsonArray.add(js);
        jsonObject.put("payInOrderDetails",jsonArray);
        ApiClient.postJson("https://api.service.example/zhibopub/api/inorder/create", jsonObject, respHandler);

    }

}
