/*
 * Connects the Umeng push agent to the app. It registers the device, stores the registration id on
 * the application object, and handles incoming and tapped push messages. Message payloads arrive
 * as JSON in msg.custom and are parsed into MNotification with Gson; null, empty and "null"
 * payloads are skipped. A parsed message is posted to the UI through EventBus and, for pay
 * messages, triggers the web_pay_msg broadcast. When its flag is 1, the message is also saved as a
 * formatted string and routed to SaveMessageActivity. The two handler fields hold the per-message
 * logic, and register and setNotificationClickHandle both act through the PushAgent passed to the
 * constructor.
 */
package com.dj.zfwx.client.util.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SaveMessageActivity;
import com.dj.zfwx.client.activity.market.event.MessageEvent;
import com.dj.zfwx.client.activity.market.utils.function.DataTools;
import com.dj.zfwx.client.bean.MNotification;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.gson.GsonUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class UmengMessage {
    /**
     * Agent supplied by the caller; register and setNotificationClickHandle both call it directly,
     * so it must be non-null.
     */
    private PushAgent mPushAgent;
    private static final String TAG = "UmengMessage";
    private Context context;
    private Handler handler = new Handler();

    public UmengMessage(PushAgent mPushAgent) {
        this.mPushAgent = mPushAgent;
    }

    /**
     * 注册服务
     */
    public void register() {
        // On success the registration id is stored at once and, if empty, read once more 800 ms
        // later. On failure, registration is retried once after 800 ms, and a second failure is
        // only logged.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {
                // The id is read from the agent rather than taken from deviceToken, and it is
                // stored even when empty.
                final String deviceId = mPushAgent.getRegistrationId();
                MyApplication.getInstance().setUmengPushChannelId(deviceId);
                if (deviceId.isEmpty() || deviceId.equals("")) {
                    // A one-shot timer: the task runs once after 800 ms and then cancels its own
                    // timer, which ends the timer's background thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        int count = 0;

                        @Override
                        public void run() {
                            // deviceId is the captured empty value, so this check passes and the
                            // agent is queried again. A still-empty or null id leaves the stored
                            // value unchanged.
                            if (deviceId.isEmpty() || deviceId.equals("")) {
                                String temp = mPushAgent.getRegistrationId();
                                if (temp != null && !temp.isEmpty()) {
                                    MyApplication.getInstance().setUmengPushChannelId(temp);
                                    Log.e(TAG, "temp: " + temp);
                                }
                            }
                            timer.cancel();
                        }
                    }, 800);
                }
                Log.e(TAG, "get deviceId success :" + deviceId);
                Log.i(TAG, "umeng_regist_Success");
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // Retry path: waits 800 ms, then registers again with a callback that repeats the
                // success handling above.
                final Timer temp_timer = new Timer();
                temp_timer.schedule(new TimerTask() {
                    int count = 0;

                    @Override
                    public void run() {
                        mPushAgent.register(new IUmengRegisterCallback() {
                            @Override
                            public void onSuccess(String deviceToken) {
                                String deviceId = mPushAgent.getRegistrationId();
                                MyApplication.getInstance().setUmengPushChannelId(deviceId);
                                if (deviceId.isEmpty() || deviceId.equals("")) {
                                    final Timer timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        int count = 0;

                                        @Override
                                        public void run() {
                                            if (deviceId.isEmpty() || deviceId.equals("")) {
                                                String temp = mPushAgent.getRegistrationId();
                                                if (temp != null && !temp.isEmpty()) {
                                                    MyApplication.getInstance().setUmengPushChannelId(temp);
                                                    Log.e(TAG, "temp: " + temp);
                                                }
                                            }
                                            timer.cancel();
                                        }
                                    }, 800);
                                }
                                Log.e(TAG, "get deviceId success :" + deviceId);
                                Log.i(TAG, "umeng_regist_Success");
                            }

                            @Override
                            public void onFailure(String errCode, String errDesc) {
                                // A second failure ends the retries; nothing further is scheduled.
                                Log.i(TAG, "umeng_regist_Failure");
                            }
                        });
                        // The retry timer is cancelled right after the new register call is
                        // issued, without waiting for its callback.
                        temp_timer.cancel();
                    }
                }, 800);
                // Logged immediately, before the delayed retry has run.
                Log.i(TAG, "umeng_regist_Failure");
            }
        });
    }

    /**
    * 设置通知栏点击事件回调处理
    */
    public void setNotificationClickHandle() {
        // Routes notification taps to notificationClickHandler, whose launchApp and
        // dealWithCustomAction parse the payload and call onNotificationClick.
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        mPushAgent.setDisplayNotificationNumber(0);
    }

    /**
     * Handles messages as they arrive. Custom messages become a locally built notification through
     * systemNotice, while regular notifications only get an optional save and keep the SDK's
     * default look.
     */
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        /**
         * 自定义消息的回调方法
         */
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            try {
                //自定义消息的内容
                if (msg.custom != null && !msg.custom.equals("") && !msg.custom.equals("null")) {
                    // Malformed JSON throws inside the try and is only printed, so a bad payload
                    // is dropped without any notification.
                    MNotification mNotification = GsonUtils.getInstance().getmGson().fromJson(msg.custom, MNotification.class);
                    systemNotice(context, mNotification);
                    System.out.println("\u53cb\u76df\u63a5\u6536\u5230\u4e86\u6d88\u606f:" + mNotification.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 获取通知栏样式的回调方法
         */
        @Override
        public Notification getNotification(final Context context, UMessage msg) {
            System.out.println("\u53cb\u76df\u63a5\u6536\u5230\u4e86\u6d88\u606f22getNotification:" + msg.toString());
            //sdk26及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and up the app plays the notice sound itself, on a short-lived worker
                // thread, so this callback returns without waiting for playback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        playVoice(context);
                    }
                }).start();

            }
            try {
                if (msg.custom == null || msg.custom.equals("") || msg.custom.equals("null")) {
                    System.out.println("\u53cb\u76df\u63a5\u6536  else:" + msg.toString());
                } else {

                    MNotification mNotification = GsonUtils.getInstance().getmGson().fromJson(msg.custom, MNotification.class);
                    System.out.println("\u53cb\u76df\u63a5\u6536 if:" + mNotification.toString());
                    //判断是否要保存消息
                    if (mNotification.flag == 1) {
                        // The saved format is "(extraContent){type}|" followed by title and
                        // content with no separator. For example, extra "12", type "t", title "A"
                        // and content "B" give "(12){t}|AB". A null field appears as the text
                        // null.
                        String str = "(" + mNotification.extraContent + "){" + mNotification.type + "}|" + mNotification.title + mNotification.content;
                        MyApplication.getInstance().saveMessageToList(str);
                        System.out.println("1str : " + str);
                    }

                }

            } catch (Exception e) {

                e.printStackTrace();
                System.out.println("\u53cb\u76df\u63a5\u6536  error:" + msg.toString());
            }
            // Returning the super result keeps the SDK's default notification; the parsing above
            // only adds side effects.
            return super.getNotification(context, msg);
        }
    };
    /**
     * Handles taps on notifications shown by the SDK. Two of its callbacks parse the payload and
     * hand it to onNotificationClick.
     */
    UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
        /**
         * 自定义行为，如果用户在通知栏设置自定义行为，就会回调这个函数，点击该通知回调
         */
        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            // The super call runs first, so the SDK's default action happens before the app's own
            // routing.
            super.dealWithCustomAction(context, msg);
            System.out.println("\u53cb\u76dfdealWithCustomAction\u81ea\u5b9a\u4e49\u884c\u4e3a");
            try {
                if (msg.custom != null && !msg.custom.equals("") && !msg.custom.equals("null")) {
                    MNotification mNotification = GsonUtils.getInstance().getmGson().fromJson(msg.custom, MNotification.class);
                    System.out.println("\u53cb\u76df\u81ea\u5b9a\u4e49\u884c\u4e3a \u89e3\u6790\u6210\u529f");
                    onNotificationClick(context, mNotification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 点击通知打开应用的回调方法
         */
        @Override
        public void launchApp(Context context, UMessage msg) {
            // Same parsing and routing as dealWithCustomAction, run after the SDK's own launch
            // handling.
            super.launchApp(context, msg);
            System.out.println("\u70b9\u51fb\u4e86\u53cb\u76df\u901a\u77e5\u6d88\u606f");
            try {
                if (msg.custom != null && !msg.custom.equals("") && !msg.custom.equals("null")) {
                    MNotification mNotification = GsonUtils.getInstance().getmGson().fromJson(msg.custom, MNotification.class);
                    System.out.println("\u53cb\u76df\u6253\u5f00\u5e94\u7528 \u89e3\u6790\u6210\u529f");
                    onNotificationClick(context, mNotification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 点击通知打开指定activity的回调方法
         */
        @Override
        public void openActivity(Context context, UMessage msg) {
            // Only the SDK's default behaviour plus a log line; the payload is not parsed, so
            // onNotificationClick does not run for this action.
            super.openActivity(context, msg);
            System.out.println("\u53cb\u76dfopenActivity\u6253\u5f00activity");
        }
    };

    /**
     * 处理通知栏点击事件
     *
     * @param mNotification 消息体
     */
    private void onNotificationClick(final Context context, final MNotification mNotification) {
        // 发送消息给UI，使UI界面可以有所响应
        MessageEvent event = new MessageEvent();
        // The UI event carries only content, title and count.
        event.msgContent = (mNotification.content);
        event.msgTitle = (mNotification.title);
        event.msgCount = (mNotification.msgCount);
        Log.e("onNotificationClick\u6d88\u606f", mNotification.toString());
        // Posted before any navigation, so subscribers are told even when no activity is started
        // below.
        EventBus.getDefault().post(event);
        MyApplication.getInstance().setIsFromH5Linked(true);
        //change domain group
        changeDomain(mNotification.domain);
        // isPay 1 sends the web_pay_msg broadcast, which WebPayMessageReceiver turns into handler
        // message 10221. It also saves the plain "title|content" string.
        if (mNotification.isPay == 1) {
            Intent intent = new Intent();
            intent.setAction("web_pay_msg");
            context.sendBroadcast(intent);
            MyApplication.getInstance().saveMessageToList(mNotification.title + "|" + mNotification.content);
            System.out.println("5str : " + mNotification.title + "|" + mNotification.content);
        }
        // Only flag 1 opens SaveMessageActivity; with any other flag, handling ends after the pay
        // step.
        if (mNotification.flag != 0 && mNotification.flag == 1) {
            Intent intent = new Intent(context, SaveMessageActivity.class);
            // NEW_TASK is required because this context may not be an Activity. CLEAR_TOP closes
            // activities above an existing SaveMessageActivity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            System.out.println("------------1");
            // The first branch takes any non-empty extraContent, or the counter-divide type even
            // without extraContent (its courseId extra is then null or empty). The second branch
            // is reached only with empty extraContent and one of four shop dtv types. Other types
            // start the activity with no extras.
            if ((mNotification.extraContent != null && !"".equals(mNotification.extraContent)) || "_sys_shop_divide_for_counter".equals(mNotification.type)) {
                intent.putExtra("courseId", mNotification.extraContent);
                intent.putExtra("type", mNotification.type);
                intent.putExtra("content", mNotification.content);
                String str = "(" + mNotification.extraContent + "){" + mNotification.type + "}|" + mNotification.title + mNotification.content;
                MyApplication.getInstance().saveMessageToList(str);
                System.out.println("6str : " + str);
                System.out.println("------------2");
            } else if ("_sys_shop_dtv_fin_copyright".equals(mNotification.type) || "_sys_shop_dtv_fin_download".equals(mNotification.type) || "_sys_shop_dtv_copyright".equals(mNotification.type) || "_sys_shop_dtv_download".equals(mNotification.type)) {
                intent.putExtra("courseId", mNotification.extraContent);
                intent.putExtra("type", mNotification.type);
                intent.putExtra("content", mNotification.content);
                String str = "(" + mNotification.extraContent + "){" + mNotification.type + "}|" + mNotification.title + mNotification.content;
                MyApplication.getInstance().saveMessageToList(str);
                System.out.println("7str : " + str);
                System.out.println("------------3");
            }
            // Started in every flag-1 case, with or without extras.
            context.startActivity(intent);
            System.out.println("------------4");
        }
    }

    /**
     * Holds the most recent player; each playVoice call replaces it, and the completion listener
     * releases that player.
     */
    MediaPlayer mediaPlayer;

    private void playVoice(Context context) {
        // create returns an already prepared player, so start can follow directly. It returns null
        // if the resource cannot be opened.
        mediaPlayer = MediaPlayer.create(context, R.raw.dianjing_notice_voice);
        mediaPlayer.start();
        // The listener is set after start. Releasing on completion frees the native player, after
        // which this field refers to a released instance.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * Shared builder, overwritten on each systemNotice call and built into a notification at the
     * end of that same call.
     */
    NotificationCompat.Builder mNotifyBuilder;

    /**
     * 系统提示消息
     */
    private void systemNotice(final Context context, final MNotification msg) {
        // 发送消息给UI，使UI界面可以有所响应
        MessageEvent event = new MessageEvent();
        event.msgContent = (msg.content);
        event.msgTitle = (msg.title);
        event.msgCount = (msg.msgCount);
        Log.e("\u6d88\u606f", msg.toString());
        EventBus.getDefault().post(event);
        // User setting that decides whether the custom sound is attached below.
        boolean isMsgVoiceConfig = DataTools.getMsgVoiceConfig(context);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // android.resource URI of the bundled notice sound, built from the package name and the
        // resource id.
        Uri sound = Uri.parse("android.resource://" + context.getPackageName()
                + "/" + R.raw.dianjing_notice_voice);
        //sdk26及以上
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channelId1");
            // The "" + prefix turns a null title into the text "null" rather than passing null.
            builder.setContentTitle("" + msg.title);
            builder.setContentText("" + msg.content);
            builder.setSmallIcon(context.getApplicationInfo().icon);
            mNotifyBuilder = builder;
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle("" + msg.title);
            builder.setContentText("" + msg.content);
            builder.setSmallIcon(context.getApplicationInfo().icon);
            mNotifyBuilder = builder;
        }

        if (isMsgVoiceConfig) {
            mNotifyBuilder.setSound(sound);
        }
        // Same pay handling as onNotificationClick: the broadcast plus a saved "title|content".
        if (msg.isPay == 1) {
            Intent intent = new Intent();
            intent.setAction("web_pay_msg");
            context.sendBroadcast(intent);
            MyApplication.getInstance().saveMessageToList(msg.title + "|" + msg.content);
            System.out.println("8str : " + msg.title + "|" + msg.content);
        }
        if (msg.flag != 0 && msg.flag == 1) {
            Intent intent = new Intent(context, SaveMessageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            System.out.println("------------1");
            // Branch choice mirrors onNotificationClick; here the matched branch also decides
            // whether the method returns early.
            if ((msg.extraContent != null && !"".equals(msg.extraContent)) || "_sys_shop_divide_for_counter".equals(msg.type)) {
                intent.putExtra("courseId", msg.extraContent);
                intent.putExtra("type", msg.type);
                intent.putExtra("content", msg.content);
                String str = "(" + msg.extraContent + "){" + msg.type + "}|" + msg.title + msg.content;
                MyApplication.getInstance().saveMessageToList(str);
                System.out.println("9str : " + str);
                System.out.println("------------2");
            } else if ("_sys_shop_dtv_fin_copyright".equals(msg.type) || "_sys_shop_dtv_fin_download".equals(msg.type) || "_sys_shop_dtv_copyright".equals(msg.type) || "_sys_shop_dtv_download".equals(msg.type)) {
                intent.putExtra("courseId", msg.extraContent);
                intent.putExtra("type", msg.type);
                intent.putExtra("content", msg.content);
                String str = "(" + msg.extraContent + "){" + msg.type + "}|" + msg.title + msg.content;
                MyApplication.getInstance().saveMessageToList(str);
                System.out.println("10str : " + str);
                // msg.hashCode() serves as both the request code and the notification id.
                // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take these new
                // extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, msg.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mNotifyBuilder.setContentIntent(pendingIntent);
                mNotifyBuilder.setAutoCancel(true);
                System.out.println("------------3");
                // Posting depends on the application's send-message switch; when it is off, the
                // message is still saved and the event still posted.
                if (MyApplication.getInstance().getIsSendMsg()) {
                    mNotificationManager.notify(msg.hashCode(), mNotifyBuilder.build());
                }
                // The early return skips the shared notify below, so each call posts the
                // notification at most once.
                return;
            }
            System.out.println("------------4");
            // Reached for the first branch and for flag-1 messages of other types; only the first
            // case has extras on the intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, msg.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotifyBuilder.setContentIntent(pendingIntent);
            mNotifyBuilder.setAutoCancel(true);
        }
        // For a flag other than 1, the notification is posted with no content intent and no
        // auto-cancel.
        if (MyApplication.getInstance().getIsSendMsg()) {
            mNotificationManager.notify(msg.hashCode(), mNotifyBuilder.build());
        }
    }

    /**
     * change domain group
     *
     * @param domain domain id
     */
    public void changeDomain(int domain) {
        // Compares against the stored group. For example, with stored 2 and domain 3, it stores 3
        // and sets the refresh flag TRUE; with domain 2 it keeps 2 and sets FALSE. The flag
        // therefore reflects only the latest call.
        MyApplication mMyApplication = MyApplication.getInstance();
        if (mMyApplication.getGroupChoose() != domain) {
            System.out.println("XiaoMiPushMessageReceiver\u4e0a\u4e00\u4e2adomain:" + mMyApplication.getGroupChoose() + "\uff0c\u6b64\u65f6\u9009\u62e9\u7684domain\uff1a" + domain);
            mMyApplication.setGroupChoose(domain);
            mMyApplication.setIsCourseDomainRefresh(Boolean.TRUE);
            System.out.println("\u9009\u62e9\u540e\u7684domain:" + mMyApplication.getGroupChoose() + "\uff0c\u6b64\u65f6\u9009\u62e9\u7684domain:" + domain);
        } else {
            mMyApplication.setIsCourseDomainRefresh(Boolean.FALSE);
            System.out.println("\u4e0a\u4e00\u4e2adomain:" + mMyApplication.getGroupChoose() + "\uff0c\u6b64\u65f6\u9009\u62e9\u7684domain:" + domain);
        }
        // Runs whichever branch was taken.
        MyApplication.getInstance().welcomeShowed();
    }
}
