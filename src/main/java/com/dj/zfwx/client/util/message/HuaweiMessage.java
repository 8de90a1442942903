/*
 * Connects to the Huawei Mobile Services push API as soon as it is built. Once connected, it
 * requests a push token and sets whether notification-bar messages are allowed, taking that choice
 * from the application-wide send flag. The instance registers itself for both connection
 * callbacks, so onConnected leads to getTokenAsyn, which then calls setReceiveNotifyMsg. Whenever
 * one of these methods finds the client disconnected, it calls connect again instead of acting.
 * Errors the user can resolve are shown as a prompt from the held Activity. A suspended connection
 * is reopened only while that Activity is still alive.
 */
package com.dj.zfwx.client.util.message;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dj.zfwx.client.util.MyApplication;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

public class HuaweiMessage implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {

    private HuaweiApiClient client;
    private final String TAG = "DianjingHuaweiMessage";
    /**
     * Request code passed to resolveError, so the Activity's result for the resolution prompt
     * comes back tagged with this value.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    private Activity mContext;

    /**
     * The outcome of connect() arrives later in onConnected or onConnectionFailed, not as a return
     * value here.
     */
    public HuaweiMessage(Activity context) {
        mContext = context;
        client = new HuaweiApiClient.Builder(mContext)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        client.connect();
    }

    /**
     * The token is only logged in the callback. The notify setting is applied right after the
     * request is issued, without waiting for the token result.
     */
    private void getTokenAsyn() {
        if (!client.isConnected()) {
            Log.i(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            // If this reconnect succeeds, onConnected calls this method again, so the token
            // request is retried then.
            client.connect();
        } else {
            Log.i(TAG, "异步接口获取push token");
            PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
            tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                @Override
                public void onResult(TokenResult result) {
                    Log.i(TAG, result.getTokenRes().getToken());
                }
            });
            // The application-level flag decides whether notification-bar messages are allowed.
            boolean isSend = MyApplication.getInstance().getIsSendMsg();
            setReceiveNotifyMsg(isSend);
        }
    }

    private void setReceiveNotifyMsg(final boolean flag) {
        if (!client.isConnected()) {
            // No enable/disable happens on this path; it waits for a later connection to call back
            // through getTokenAsyn.
            client.connect();
        } else {
            if (flag) {
                Log.i(TAG, "允许应用接收push通知栏消息");
            } else {
                Log.i(TAG, "禁止应用接收push通知栏消息");
            }
            // The HMS call is made on a new background thread rather than on the callback's
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, flag);
                }
            }).start();
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Guards a call made after construction failed to build a client.
        if (client != null) {
            client.disconnect();
        }
    }

    @Override
    public void onConnected() {
        // 华为后台api成功回调
        Log.i(TAG, "HuaweiApiClient 连接成功");
        getTokenAsyn();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        //HMS连接华为移动服务失败，参考错误码处理
        Log.e(TAG, connectionResult.getErrorCode() + "");
        // Errors that are not user-resolvable are only logged, and no retry is made.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            final int errorCode = connectionResult.getErrorCode();
            final Activity context = mContext;
            // resolveError starts an Activity, so it is posted to the main looper whatever thread
            // this callback runs on.
            new Handler(Looper.getMainLooper()).post(new  Runnable() {
                @Override
                public void run() {
                    //起一个Activity弹出升级或开启的引导提示，由用户选择是否操作
                    HuaweiApiAvailability.getInstance().resolveError(context, errorCode, REQUEST_HMS_RESOLVE_ERROR
                    );
                }
            });
        }
    }
    @Override
    public void onConnectionSuspended(int cause) {
        //HMS连接断开，重新进行连接
        //isDestroyed 需要 API 17
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //获取Activity是否已销毁的参数
            if (!mContext.isDestroyed() && !mContext.isFinishing()) {
                // Below API 17 the check is skipped, so no reconnect happens at all.
                client.connect();
            }
        }
    }

}
