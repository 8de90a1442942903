package com.dj.zfwx.client.activity.djyunshouye.util;

import com.dj.zfwx.client.activity.djyunshouye.bean.PayCommonBean;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.util.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Places an order with the payment centre (paymanage/pay). The answer (ret, msg, and the
 * Alipay prepay string or the WeChat prepay fields) goes to the listener on the main thread.
 */
public class PayCommonUtil {

    private static final String PAY_URL = "https://pay.payservice.example/paymanage/pay";

    private static PayCommonUtil instance;

    public static synchronized PayCommonUtil getInstance() {
        if (instance == null) {
            instance = new PayCommonUtil();
        }
        return instance;
    }

    /**
     * @param payMode     pay_mode: 10 Alipay, 11 WeChat, 13 coin balance
     * @param productType product_type
     * @param buyChannel  buy_channel (12 = app)
     * @param productId   product_id
     * @param accessToken access_token
     * @param payType     pay_type, sent only when not null
     */
    public void payCommon(String payMode, String productType, String buyChannel, String productId,
                          String accessToken, String payType, final PayResultListener listener) {
        Map<String, String> params = new HashMap<>();
        if (accessToken != null) {
            params.put("access_token", accessToken);
        }
        params.put("buy_channel", buyChannel);
        params.put("domain", MyApplication.getInstance().getGroupChoose() + "");
        params.put("pay_mode", payMode);
        params.put("product_id", productId);
        params.put("product_type", productType);
        if (payType != null) {
            params.put("pay_type", payType);
        }
        OkhttpUtils.getInstance().asy(params, PAY_URL, new AbstractUiCallBack<PayCommonBean>() {
            @Override
            public void success(PayCommonBean bean) {
                if (listener == null) {
                    return;
                }
                if (bean == null) {
                    listener.onFail(new Exception("empty response"));
                } else {
                    listener.onSuccess(bean);
                }
            }

            @Override
            public void failure(Exception e) {
                if (listener != null) {
                    listener.onFail(e);
                }
            }
        });
    }

    public interface PayResultListener {
        void onSuccess(PayCommonBean bean);

        void onFail(Exception e);
    }
}
