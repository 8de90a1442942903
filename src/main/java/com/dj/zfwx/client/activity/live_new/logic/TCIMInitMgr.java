/*
 * Starts the Tencent IM SDK at most once per process and reacts to its session events. Being
 * kicked offline logs out and broadcasts message code 6208 on EventBus, and an expired signature
 * asks LiveLoginMgr for a new one.
 */
package com.dj.zfwx.client.activity.live_new.logic;

import android.content.Context;
import android.os.Message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import de.greenrobot.event.EventBus;

/**
 *  腾讯云IM初始化逻辑
 */
public class TCIMInitMgr {
    private static boolean isSDKInit =  false;
    public static void init(Context context){
        // Later calls return here, so the listener is not registered twice.
        if(isSDKInit){
            return;
        }

        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3); //设置日志级别
        // The listener is registered before initSDK, so it is in place when the SDK starts.
        V2TIMManager.getInstance().addIMSDKListener(listener);
        V2TIMManager.getInstance().initSDK(context, 1400030105, config);//初始化im SDK (SDKAppID)
        isSDKInit = true;
    }

    private static V2TIMSDKListener listener = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            //被踢下线
            V2TIMManager.getInstance().logout(null);
            // Subscribers on the default EventBus receive this Message and tell it apart by its
            // what field.
            Message message = Message.obtain();
            message.what = 6208;
            EventBus.getDefault().post(message);
        }
        @Override
        public void onUserSigExpired() {
            //在线时票据过期，重新获取 userSig
            LiveLoginMgr.getInstance().getUserSign();
        }
    };
}
