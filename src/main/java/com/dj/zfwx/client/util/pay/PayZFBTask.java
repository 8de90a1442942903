package com.dj.zfwx.client.util.pay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.api.AnswerManager;
import app.callback.ApiClient;
import app.callback.ResponseCallback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Alipay payment of one order. execute(orderNo, productName, price): the order number (made by
 * AndroidUtil.createOrderNo) and price go to the server for a signed order string (the paid Q&A's
 * six values ask AnswerManager.getAlipayWapPrepay for theirs instead), Alipay is
 * run with it, and the outcome comes back to the activity's onActivityResult under the code
 * given here: RESULT_OK when Alipay answers "9000" (paid), 10220 otherwise.
 */
public class PayZFBTask extends AsyncTask<String, String, String> {
    private static final String TAG = "PayZFBTask";
    private static final String ALIPAY_KEY_URL = "https://api.payment.example/v3/user/getAlipayAppKey.json";
    private static final int RESULT_PAY_FAILED = 10220;

    private final WeakReference<Activity> mTarget;
    private final int code;

    public PayZFBTask(Activity activity, int code) {
        mTarget = new WeakReference<>(activity);
        this.code = code;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            String sign = strings.length == 6 ? getAnswerOrderSign(strings) : getOrderSign(strings[0], strings[1], strings[2]);
            Activity activity = mTarget.get();
            if (sign == null || activity == null) {
                return null;
            }
            Map<String, String> result = new PayTask(activity).payV2(sign, true);
            return new PayResult(result).getResultStatus();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The answer form (answerId or amount, orderType, teacherId, platformId, channelId, payType), as
     * the WeChat path hands WXPayEntryActivity: the answer service's Alipay order, or null.
     */
    private String getAnswerOrderSign(final String[] s) throws InterruptedException {
        final String[] sign = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        // asked from the main thread: the async client takes no handler made on a thread without a looper
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new AnswerManager().getAlipayWapPrepay(s[0], s[1], s[2], s[3], s[4], s[5], new ResponseCallback() {
                    @Override
                    public void handleResponse(JSONObject response) {
                        JSONObject result = response == null || response.optInt("code") != 100 ? null : response.optJSONObject("result");
                        sign[0] = result == null ? null : result.optString("sign", null);
                        done.countDown();
                    }

                    @Override
                    public void handleError(int errorCode) {
                        done.countDown();
                    }
                });
            }
        });
        done.await();
        return sign[0];
    }

    /** The signed Alipay order string from the server, or null when it gives none. */
    private String getOrderSign(String orderNo, String name, String price) throws Exception {
        String[] parts = AndroidUtil.parseNoCreate(orderNo, price);
        if (parts == null) {
            return null;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (!TextUtils.isEmpty(parts[2])) {
            form.add("morder_id", orderNo);
        }
        String token = MyApplication.getInstance().getAccess_token();
        if (token != null) {
            form.add("access_token", token);
        }
        form.add("domain", String.valueOf(MyApplication.getInstance().getGroupChoose()));
        form.add("good_type", parts[0]);
        form.add("pay_type", "Z");
        form.add("good_id", parts[1]);
        form.add("terminal", "2");
        form.add("product", name == null ? "" : name);
        form.add("price", price == null ? "" : price);
        Request request = new Request.Builder().url(ApiClient.toServer(ALIPAY_KEY_URL)).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            JSONObject json = new JSONObject(response.body().string());
            if (!"100".equals(json.optString("code"))) {
                Log.i(TAG, "getAlipayAppKey: " + json.optString("code"));
                return null;
            }
            JSONObject result = json.optJSONObject("result");
            return result == null ? null : result.optString("sign", null);
        }
    }

    @Override
    protected void onPostExecute(String resultStatus) {
        Activity activity = mTarget.get();
        if (activity == null) {
            return;
        }
        int resultCode = TextUtils.equals(resultStatus, "9000") ? Activity.RESULT_OK : RESULT_PAY_FAILED;
        try {
            activity.createPendingResult(code, new Intent(),
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE)
                    .send(activity, resultCode, null);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
