// Stand-in for the Tencent IM SDK v2 (not served by any registry): the IM service is unavailable, so every remote call ends in onError.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class V2TIMManager {
    static final int ERR_UNAVAILABLE = 6013;
    static final String UNAVAILABLE = "IM service unavailable";
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.INSTANCE;
    }

    static void fail(final V2TIMCallback callback) {
        if (callback != null) {
            HANDLER.post(new Runnable() {
                public void run() {
                    callback.onError(ERR_UNAVAILABLE, UNAVAILABLE);
                }
            });
        }
    }

    static void fail(final V2TIMValueCallback<?> callback) {
        if (callback != null) {
            HANDLER.post(new Runnable() {
                public void run() {
                    callback.onError(ERR_UNAVAILABLE, UNAVAILABLE);
                }
            });
        }
    }

    /**
     * Always returns false here, while the real SDK returns true once it has set itself up.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        return false;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        fail(callback);
    }

    public void logout(V2TIMCallback callback) {
        fail(callback);
    }

    public String getLoginUser() {
        return null;
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        fail(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        fail(callback);
    }
}
