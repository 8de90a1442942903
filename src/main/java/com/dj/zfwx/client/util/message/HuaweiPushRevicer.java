/*
 * Handles Huawei push callbacks. It stores the token in the application object, and on events that
 * carry a pushMsg payload it parses that payload into four values. Those values are saved to the
 * application's message list as one combined string, and SaveMessageActivity is opened with them.
 * Opened or button-clicked notifications are cancelled by id before the payload is handled. Push
 * state changes are ignored.
 */
package com.dj.zfwx.client.util.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dj.zfwx.client.activity.SaveMessageActivity;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.gson.GsonUtils;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.List;

public class HuaweiPushRevicer extends PushReceiver {
    public static final String TAG = "DianjingHuaweiPush";

    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        // belongId is only logged and is not stored.
        String belongId = bundle.getString("belongId");
        String content = "Token为:" + s;
        Log.i(TAG, "belongId:"+belongId);
        Log.i(TAG, content);
        // The raw token string is kept in the application object under this setter's name.
        MyApplication.getInstance().setUmengPushChannelId(s);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        try {
            new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            // A notifyId of 0 is the default when the key is absent, and nothing is cancelled in
            // that case.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // Runs for every event that carries pushMsg, not only notification opens. The pushMsg JSON array is wrapped
        // under a "data" key so Gson can map it onto HuaweiMessageData, e.g. [{..},{..}] becomes
        // {"data":[{..},{..}]}.
        String pushMsg = extras.getString("pushMsg");
        if (pushMsg == null) {
            // Events without a payload just get the base handling and open nothing.
            super.onEvent(context, event, extras);
            return;
        }
        String thendMsg = "{\"data\":" + pushMsg + "}";
        // thendMsg为通知栏消息数据
        HuaweiMessageData data = GsonUtils.getInstance().getmGson().fromJson(thendMsg, HuaweiMessageData.class);
        // Values are read by position: element 0 gives title, 1 content, 2 courseId and 3 type.
        // The array therefore needs at least four elements, since get on a shorter list throws.
        List entries = data.getData();
        String title = "";
        String content = "";
        String courseId = "";
        String type = "";
        if (entries.get(0) != null) {
            title = ((HuaweiMessageData.DataBean) entries.get(0)).getTitle();
        }
        if (entries.get(1) != null) {
            content = ((HuaweiMessageData.DataBean) entries.get(1)).getContent();
        }
        if (entries.get(2) != null) {
            courseId = ((HuaweiMessageData.DataBean) entries.get(2)).getCourseId();
        }
        if (entries.get(3) != null) {
            type = ((HuaweiMessageData.DataBean) entries.get(3)).getType();
        }
        // For example, courseId "12", type "1", title "Hi" and content "New" give "(12){1}|HiNew".
        String saveMsg = "(" + courseId + "){"+type+"}|" + title + content;
        MyApplication.getInstance().saveMessageToList(saveMsg);
        Intent intent = new Intent(context, SaveMessageActivity.class);
        // NEW_TASK is required because the start comes from a receiver Context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("courseId", courseId);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        context.startActivity(intent);
        // The base handling runs after the activity has been started.
        super.onEvent(context, event, extras);
    }

    /**
     * push状态变化回调，不做处理
     */
    @Override
    public void onPushState(Context context, boolean verfiyCode) {

    }
}
