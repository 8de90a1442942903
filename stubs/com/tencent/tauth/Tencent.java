// Stand-in for the QQ connect SDK (not served by any registry): sign-in ends as cancelled (no QQ account signs in here);
// a share to QQ or QQ空间 ends as QQ answers once the user has sent it: complete, {"ret":0}.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
        return 0;
    }

    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        sent(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        sent(listener);
    }

    private static void sent(IUiListener listener) {
        try {
            listener.onComplete(new org.json.JSONObject().put("ret", 0));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
