/*
 * Sets up Umeng push messaging and turns incoming push payloads into actions inside the app.
 * initAccs runs first: it configures the ACCS channel and pre-initializes Umeng, and outside the
 * main process it starts push at once unless MyApplication.isFirstYinSi() is true. initPush
 * initializes Umeng fully, installs the message and click handlers, and registers the device. It
 * stores the registration id in MyApplication and, in the main process, registers the phone vendor
 * channels. The custom JSON of a clicked notification is parsed into MNotification and passed to
 * handleNotificationClick, which posts an EventBus event and updates the selected domain. It can
 * also broadcast a payment update or open SaveMessageActivity.
 */
package app.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dj.zfwx.client.activity.SaveMessageActivity;
import com.dj.zfwx.client.activity.market.event.MessageEvent;
import com.dj.zfwx.client.bean.MNotification;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.gson.GsonUtils;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {
    private static final String TAG = "a";

    /**
     * Compares the requested domain with MyApplication's group choice. For example, if 1 is stored
     * and 2 arrives, 2 is stored and the course-domain refresh flag becomes true; if 2 arrives
     * again later, the flag becomes false.
     */
    public static void switchDomain(int domain){
        MyApplication myApplication = MyApplication.getInstance();
        if (myApplication.getGroupChoose() != domain) {
            System.out.println("PushHelper上一个domain:" + myApplication.getGroupChoose()
                    + "，此时选择的domain：" + domain);
            myApplication.setGroupChoose(domain);
            myApplication.setIsCourseDomainRefresh(true);
            System.out.println("PushHelper选择后的domain:" + myApplication.getGroupChoose()
                    + "，此时选择的domain:" + domain);
        }else{
            // Clears the flag explicitly, so a true value left by an earlier switch does not carry
            // over.
            myApplication.setIsCourseDomainRefresh(false);
            System.out.println("PushHelper上一个domain:" + myApplication.getGroupChoose()
                    + "，此时选择的domain:" + domain);
        }
        // Runs on both branches, whether or not the domain changed.
        MyApplication.getInstance().welcomeShowed();
    }

    public static void initPush(final Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        final PushAgent agent = PushAgent.getInstance(context);
        // setupMessageHandlers fetches the same PushAgent instance, so its handlers apply to the
        // agent registered below.
        setupMessageHandlers(context);
        agent.register(new IUmengRegisterCallback() {
            @Override
            public void onFailure(String code, String desc) {
                Log.e(TAG, "register failure：--> code:" + code + ",desc:" + desc);
            }

            @Override
            public void onSuccess(final String deviceToken) {
                Log.i(TAG, "deviceToken --> " + deviceToken + ",RegistrationId:"+agent.getRegistrationId());
                // What is stored is the id read back from the agent, not the deviceToken argument
                // of this callback.
                MyApplication.getInstance().setUmengCommonDeviceToken(agent.getRegistrationId());

                // enable and setAlias are issued only after registration succeeds; their results
                // are only logged.
                agent.enable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        System.out.println("210622 调用enable成功");
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        System.out.println("210622 调用enable失败");
                    }
                });
                // Binds an alias of type "uid"; the callback reports a success flag and a message.
                agent.setAlias("123456", "uid", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.i(TAG, "setAlias " + b + " msg:" + s);
                    }
                });
            }
        });
        // Vendor channels are registered only in the main process.
        if (isMainProcess(context)) {
            registerVendorChannels(context);
        }
    }

    public static boolean isMainProcess(Context context){
        return UMUtils.isMainProgress(context);
    }

    /**
     * Every click posts the title, content and count on EventBus, sets the IsFromH5Linked flag and
     * switches the domain, and these steps run before the payment and flag checks below.
     */
    public static void handleNotificationClick(Context context, MNotification MNotification) {
        MessageEvent msgEvent = new MessageEvent();
        msgEvent.msgContent = MNotification.content;
        msgEvent.msgTitle = MNotification.title;
        msgEvent.msgCount = MNotification.msgCount;
        System.out.println("210611onNotificationClick消息:" + MNotification.toString());
        EventBus.getDefault().post(msgEvent);
        MyApplication.getInstance().setIsFromH5Linked(true);
        switchDomain(MNotification.domain);
        // 更新支付后的记录
        if (MNotification.isPay == 1) {
            Intent intent = new Intent();
            intent.setAction("web_pay_msg");
            context.sendBroadcast(intent);
            MyApplication.getInstance().saveMessageToList(MNotification.title + "|" + MNotification.content);
            System.out.println("5str : " + MNotification.title + "|" + MNotification.content);
        }

        // Only a flag of 1 opens SaveMessageActivity; a flag of 0 or any other value ends the
        // handling here.
        if (MNotification.flag != 0) {
            if (MNotification.flag == 1) {
                Intent i = new Intent(context, SaveMessageActivity.class);
                // NEW_TASK is required because the context passed in may not be an Activity;
                // CLEAR_TOP brings back an existing instance and removes the activities above it.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                System.out.println("------------1");
                // This branch is taken when extraContent is non-empty, or when the type is the
                // divide-for-counter type even with no extraContent. The saved string has the form
                // "(extra){type}|titlecontent", with no separator between title and content; for
                // example, extra "42", type "t", title "T" and content "C" give "(42){t}|TC".
                if ((MNotification.extraContent != null && !"".equals(MNotification.extraContent))
                        || ("_sys_shop_divide_for_counter".equals(MNotification.type))) {
                    i.putExtra("courseId", MNotification.extraContent);
                    i.putExtra("type", MNotification.type);
                    i.putExtra("content", MNotification.content);
                    String str = "(" + MNotification.extraContent + "){" + MNotification.type + "}|"
                            + MNotification.title + MNotification.content;
                    MyApplication.getInstance().saveMessageToList(str);
                    System.out.println("210629-6str : " + str);
                    System.out.println("------------2");
                } else if (("_sys_shop_dtv_fin_copyright".equals(MNotification.type))
                        || ("_sys_shop_dtv_fin_download".equals(MNotification.type))
                        || ("_sys_shop_dtv_copyright".equals(MNotification.type))
                        || ("_sys_shop_dtv_download".equals(MNotification.type))) {
                    // Reached only when extraContent is null or empty and the type is one of the
                    // four listed dtv types, so the courseId extra here is null or empty.
                    i.putExtra("courseId", MNotification.extraContent);
                    i.putExtra("type", MNotification.type);
                    i.putExtra("content", MNotification.content);
                    String str = "(" + MNotification.extraContent + "){" + MNotification.type + "}|"
                            + MNotification.title + MNotification.content;
                    MyApplication.getInstance().saveMessageToList(str);
                    System.out.println("210629-7str : " + str);
                    System.out.println("------------3");
                }
                // For a flag of 1 the activity starts even when neither branch matched, and in
                // that case it has no extras.
                context.startActivity(i);
                System.out.println("------------4");
            }
        }
    }

    public static void initAccs(final Context context){
        // A failure while configuring ACCS is only printed, so preInit below still runs.
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + "YOUR_UMENG_APP_KEY");
            builder.setAppSecret("YOUR_UMENG_MESSAGE_SECRET");
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            // Uses the same "default" tag that was given to the builder.
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "Umeng");
        // In the main process, or when isFirstYinSi() returns true, this method stops after
        // preInit and push stays uninitialized until initPush is called.
        if (!isMainProcess(context)&&!MyApplication.getInstance().isFirstYinSi()) {// 非主进程时直接初始化推送
            PushHelper.initPush(context);
        }
    }

    private static void setupMessageHandlers(Context context) {
        PushAgent agent = PushAgent.getInstance(context);
        agent.setDisplayNotificationNumber(0);
        agent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                // The superclass handling runs first, so the SDK's default processing of the
                // notification still takes place before the payload is parsed.
                super.dealWithCustomMessage(context, uMessage);
                Log.i(TAG, "dealWithCustomMessage receiver:" + uMessage.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                Log.i(TAG, "dealWithNotificationMessage receiver:" + uMessage.getRaw().toString());

                MNotification MNotification;
                try {
                    // A custom payload that is null, empty or the literal text "null" is not
                    // parsed, and bad JSON is caught and printed so it does not reach the SDK.
                    if (uMessage.custom != null
                            && !uMessage.custom.equals("")
                            && !uMessage.custom.equals("null")) {
                        MNotification = GsonUtils.getInstance().getmGson()
                                .fromJson(uMessage.custom, MNotification.class);
                        System.out.println("210611友盟接收在线消息，解析成功,content:" + MNotification.content);
                        // A received message with a flag of 1 is saved to the list in the same
                        // "(extra){type}|titlecontent" form that a click uses.
                        if (MNotification.flag == 1) {
                             String str = "(" + MNotification.extraContent + "){" + MNotification.type + "}|"
                                    + MNotification.title + MNotification.content;
                            MyApplication.getInstance().saveMessageToList(str);
                            System.out.println("dealWithNotificationMessage saveMessageToList: " + str);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("210611友盟接收在线消息，解析出错,错误:" + e.toString());
                }
            }
        });
        agent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                super.dealWithCustomAction(context, uMessage);
                Log.i(TAG, "210611click dealWithCustomAction: " + uMessage.getRaw().toString());

                MNotification MNotification;
                try {
                    // Uses the same guard as on receipt: only a non-empty custom payload is parsed
                    // and acted on.
                    if (uMessage.custom != null
                            && !uMessage.custom.equals("")
                            && !uMessage.custom.equals("null")) {
                        MNotification = GsonUtils.getInstance().getmGson()
                                .fromJson(uMessage.custom, MNotification.class);
                        System.out.println("210611友盟点击在线消息，解析成功 即将跳转,content:" + MNotification.content);
                        // Passes the handler's own context, which is why handleNotificationClick
                        // starts its activity with NEW_TASK.
                        handleNotificationClick(context, MNotification);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("210611友盟点击在线消息，解析出错,错误:" + e.toString());
                }

            }

            // This override and the two after it keep the SDK's default behaviour and only log the
            // raw message.
            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                Log.i(TAG, "210611click dismissNotification: " + uMessage.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                Log.i(TAG, "210611click launchApp: " + uMessage.getRaw().toString());
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                Log.i(TAG, "210611click openActivity: " + uMessage.getRaw().toString());
            }
        });
    }

    private static void registerVendorChannels(Context context) {
        MiPushRegistar.register(context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        // Huawei registration takes an Application, so the application context is cast to one;
        // each other vendor gets its own app id and key, and Vivo takes none.
        HuaWeiRegister.register((Application) context.getApplicationContext());
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        VivoRegister.register(context);
    }
}
