/*
 * Runs a web payment flow: HTML passed in the PAY_URL extra is rendered in a WebView, and the
 * outcome is reported back through setResult, EventBus posts and a toast before the activity
 * closes. Every navigation is intercepted. A URL with a result parameter, or one starting with the
 * callback URL, ends the flow, and any other URL is loaded by hand. A broadcast with action
 * web_pay_msg reaches myHandler through WebPayMessageReceiver and ends the flow as a success. The
 * isFinish flag set by finishView makes later navigation callbacks do nothing.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dj.zfwx.client.activity.market.event.PayFinishEvent;
import com.dj.zfwx.client.util.message.WebPayMessageReceiver;

import de.greenrobot.event.EventBus;

@SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
public class WebPayActivity extends ParentActivity {
    private static final String TAG = "WebPayActivity";
    private static final String WEBPAY_ORDER_NO = "webpay_order_no";
    private static final String WEBPAY_CALL_BACK_URL = "webpay_call_back_url";
    private static final String WEBPAY_URL_STRING = "webpay_url_string";

    private WebView webview;
    private String dataString;
    private String orderNo;
    private WebPayMessageReceiver receiver;
    private String call_back_url = null;
    private boolean isFinish = false;

    // Messages whose what is 10221 complete the payment as a success; any other code is ignored.
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10221) {
                onDataReadyForPay();
            }
        }
    };

    // Sets isFinish before finishing, so shouldOverrideUrlLoading ignores any navigation that
    // arrives while the activity is closing.
    private void finishView() {
        isFinish = true;
        webview = null;
        finish();
    }

    // Returns the value after the first occurrence of key, skipping key plus one character for the
    // '=', up to the next '&' or the end of data. For "...&result=success&x=1" with key "result"
    // it returns "success". It yields "" when key is absent, or when an exception occurs, for
    // example on null data.
    private String getResultFromString(String data, String key) {
        String result = "";
        try {
            if (data.contains(key)) {
                int keyIndex = data.indexOf(key) + key.length() + 1;
                int lastIndex = data.substring(keyIndex, data.length()).indexOf(
                        "&");

                if (lastIndex != -1)
                    result = data.substring(keyIndex,
                            keyIndex + lastIndex);
                else
                    result = data.substring(keyIndex, data.length());

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    // Intent extras take precedence; the saved Bundle is read only when the Intent carries no
    // extras at all.
    void initInstance(Bundle instance) {
        if (getIntent().getExtras() != null) {
            dataString = getIntent().getStringExtra("PAY_URL");
            orderNo = getIntent().getStringExtra("PAY_NO");
            call_back_url = getIntent().getStringExtra("CALL_BACK_URL");

        } else if (instance != null) {
            dataString = instance.getString(WEBPAY_URL_STRING);
            orderNo = instance.getString(WEBPAY_ORDER_NO);
            call_back_url = instance.getString(WEBPAY_CALL_BACK_URL);
        }
    }

    void initUI() {
        // 设置接收广播
        receiver = new WebPayMessageReceiver(myHandler);
        // The receiver registered here is unregistered in onDestroy, so initUI must have run
        // before the activity is destroyed.
        IntentFilter filter = new IntentFilter("web_pay_msg");
        this.registerReceiver(receiver, filter);

        webview = (WebView) findViewById(R.id.webpay_view_webview);

        WebSettings webSettings = webview.getSettings();
        webview.getSettings().setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // Closes the progress dialog 500 ms after any page finishes, unless the finished
                // URL equals dataString.
                if (!url.equals(dataString)) {
                    Handler mHandler = getHandle();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelProgressBarDialog();
                        }
                    }, 500); // 0.5秒后关闭进度框
                }
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, final String failingUrl) {
                // A failure on the gateway's own failed page closes the activity at once and skips
                // the default error handling.
                if (failingUrl.startsWith("http://www.pay-gateway.example/failed.html")) {
                    finishView();
                    return;
                } else {
                    super.onReceivedError(view, errorCode, description,
                            failingUrl);
                    if (!failingUrl.equals(dataString)) {
                        Handler mHandler = getHandle();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancelProgressBarDialog();
                            }
                        }, 500); // 0.5秒后关闭进度框
                    }

                }

            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "!!!!!!!!   isFinish ==> " + isFinish
                        + "    url ====> " + url);

                // Returns true for every URL, so the WebView never navigates by itself; once
                // finishView has run, nothing is loaded at all.
                if (!isFinish) {
                    if (url.contains("&result=")) {
                        // Any result value other than "success", including an empty one, counts as
                        // a failure: result code 10220, a "zfbFail" string event and a failure
                        // toast.
                        String result = getResultFromString(url, "result");
                        boolean hasSucceeded = result.equals("success");
                        if (hasSucceeded) {
                            Log.i(TAG, "verify_result ok!");
                            setResult(RESULT_OK);
                            EventBus.getDefault().post(new PayFinishEvent());// 支付成功
                            finishView();
                        } else if (!hasSucceeded) {
                            Log.i(TAG, "verify_result failed!");
                            setResult(10220);
                            EventBus.getDefault().post("zfbFail");
                            showToast(R.string.signUpPay_pay_failed);
                        }
                        finishView();
                    } else if (call_back_url != null
                            && !call_back_url.equals("")
                            && url.startsWith(call_back_url)) {
                        // Reaching a non-empty callback URL without a result parameter is treated
                        // as a failure.
                        showToast(R.string.signUpPay_pay_failed);
                        EventBus.getDefault().post("zfbFail");
                        finishView();

                    } else {
                        // Other URLs are loaded into the same view, and their own links come back
                        // through this callback.
                        view.loadUrl(url);
                    }
                }
                return true;
            }
        });
        // dataString is rendered as HTML markup through loadData rather than fetched as an
        // address; a null or empty value leaves the view blank.
        if (dataString != null && dataString.length() > 0) {
            webview.loadData(dataString, "text/html", "UTF-8");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_webpay);
        // Window.setStatusBarColor exists only from API 21, so the transparent status bar with
        // content laid out behind it is set only on those versions.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        initInstance(savedInstanceState);
        initUI();

        // The dialog is shown after loading has started and is closed by the delayed dismissals in
        // the WebViewClient.
        showProgressBarDialog(R.id.webpay_view_rel);
    }

    public void onDataReadyForPay() {
        // 更改状态
        setResult(RESULT_OK);
        EventBus.getDefault().post(new PayFinishEvent());// 支付成功
        finishView();
    }

    @Override
    protected void onDestroy() {
        this.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. With no history left, the first press (repeat
        // count 0) reports failure with a "wechatFail" event, result 10220 and a toast, then falls
        // through to the default key handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            EventBus.getDefault().post("wechatFail");// 支付失败
            setResult(10220);
            showToast(R.string.signUpPay_pay_failed);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the three inputs under the same keys that initInstance reads back.
        outState.putString(WEBPAY_URL_STRING, dataString);
        outState.putString(WEBPAY_ORDER_NO, orderNo);
        outState.putString(WEBPAY_CALL_BACK_URL, call_back_url);

        super.onSaveInstanceState(outState);
    }
}
