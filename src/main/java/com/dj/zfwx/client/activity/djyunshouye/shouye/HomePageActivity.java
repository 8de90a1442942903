/*
 * Main screen: a TabHost holding the course list, news and cooperation screens. It also takes on
 * app-wide duties. It starts push handling unless the first-privacy flag is set and acts on a
 * notification passed in "customStr". A second back press within three seconds, or the exit event
 * from EventBus, runs exitApp. That clears network and login state, and then MyActivityManager
 * finishes every registered activity. Activity results and permission results reach this host and
 * are passed on to the child screens.
 */
package com.dj.zfwx.client.activity.djyunshouye.shouye;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.TabHost;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.bean.MNotification;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.gson.GsonUtils;
import com.google.gson.Gson;
import com.microquation.linkedme.android.LinkedME;
import com.umeng.message.PushAgent;

import app.api.SystemManager;
import app.callback.ApiClient;
import app.callback.RequestQueue;
import app.callback.ResponseCallback;
import app.push.PushHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class HomePageActivity extends TabActivity implements TabHost.OnTabChangeListener
{

    private TabHost tabHost;
    /**
     * Holds JSON for an MNotification taken from the launching intent.
     */
    private String customStr;

    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    public static Activity mHomePageActivity;// 供其他页面关闭首页用

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        // Registering here lets finishAllActivity at exit close this screen as well.
        MyActivityManager.getInstance().pushActivity(this);
        if (!MyApplication.getInstance().isFirstYinSi())
        {
            // 友盟开启
            PushAgent.getInstance(this).onAppStart();
        }

        Intent intent = getIntent();
        if (intent != null)
        {
            customStr = intent.getStringExtra("customStr");
        }
        try
        {
            // Empty and "null" strings are skipped. A parse or handling error is only printed, so
            // the tabs are still built.
            if (customStr != null && !customStr.equals("") && !customStr.equals("null"))
            {
                Gson mGson = GsonUtils.getInstance().getmGson();
                MNotification tempNotification = mGson.fromJson(customStr, MNotification.class);
                System.out.println("210611友盟点击li线消息，HomePageActivity解析成功 即将跳转,content:" + tempNotification.content);
                PushHelper.handleNotificationClick(this, tempNotification);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("210611友盟点击li线消息，HomePageActivity解析出错,错误:" + e.toString());
        }

        AndroidUtil.setStatusBar(this);
        mHomePageActivity = this;
        // Paired with unregister in onDestroy. String events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        initView();
    }

    public void initView()
    {
        tabHost = getTabHost();
        tabHost.addTab(tabHost//
                .newTabSpec("tab0")//
                .setIndicator(LayoutInflater.from(this).inflate(R.layout.shouye_tab_layout, null))//
                .setContent(new Intent(HomePageActivity.this, RecyclerviewDjyunActivity.class)));

        tabHost.addTab(tabHost//
                .newTabSpec("tab1")//
                .setIndicator(LayoutInflater.from(this).inflate(R.layout.shixun_tab_layout, null))//
                .setContent(new Intent(HomePageActivity.this, NewsScanActivity.class)));

        // The tags are tab0, tab1 and tab3, with no tab2, so onTabChanged maps "tab3" to position
        // 2.
        tabHost.addTab(tabHost//
                .newTabSpec("tab3")//
                .setIndicator(LayoutInflater.from(this).inflate(R.layout.hezuo_tab_layout, null))//
                .setContent(new Intent(HomePageActivity.this, CooperationActivity.class)));
        tabHost.setOnTabChangedListener(this);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LinkedME.getInstance().setImmediate(true);
    }

    /**
     * Becomes 0 when the first tab is selected and 3 for the cooperation tab. Selecting tab1
     * leaves it unchanged.
     */
    int tabDeep = 0;

    @Override
    public void onTabChanged(String tag)
    {
        // An unknown tag keeps -1, which matches neither case below, so tabDeep is unchanged.
        int position = -1;
        switch (tag)
        {
        case "tab0":
            position = 0;
            break;

        case "tab1":
            position = 1;
            break;

        case "tab3":
            position = 2;
            break;
        }

        switch (position)
        {
        case 0:
            tabDeep = 0;
            break;

        case 2:
            tabDeep = 3;
            break;
        }
    }

    // 退出应用
    private void exitApp()
    {
        // Sends the "startup" log with no progress bar. Its response and error handlers do
        // nothing.
        log(false);
        ApiClient.clear();
        RequestQueue.getInstance().cancelAll();
        // 登录状态设为false
        MyApplication app = MyApplication.getInstance();
        app.setIsLogin(false);
        app.setAccess_token(null);
        app.setIsCourseDomainRefresh(false);
        // 不保存用户名和密码
        if (!app.isAutoLogin())
        {
            app.setLoginNameAndPwd(null, null);
        }
        AndroidUtil.delFolder(null);
        AndroidUtil.delFolder("11");

    }

    /**
     * 记录打开app
     */
    void log(boolean mShowProgressBar)
    {
        SystemManager systemManager = new SystemManager();
        systemManager.sendLog("startup", new ResponseCallback()
        {
            @Override
            public void handleResponse(JSONObject response)
            {
            }

            @Override
            public void handleError(int errorCode)
            {
            }
        }, mShowProgressBar);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {

            if ((System.currentTimeMillis() - exitTime) > 3000)
            {
                ToastUtil.showToast(HomePageActivity.this, "再按一次退出青松移动学堂！");
                exitTime = System.currentTimeMillis();
            } else
            {
                MyApplication.getInstance().setInviteCode(null);
                exitApp();
                MyActivityManager.getInstance().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {

            // Example: a press at t shows the toast and stores t. A press at t+2000 ms gives a gap
            // of 2000, which is not over 3000, so the app exits. A press at t+4000 ms would show
            // the toast again and store the new time.
            if ((System.currentTimeMillis() - exitTime) > 3000)
            {
                ToastUtil.showToast(HomePageActivity.this, "再按一次退出青松移动学堂！");
                exitTime = System.currentTimeMillis();
            } else
            {
                MyApplication.getInstance().setInviteCode(null);
                exitApp();
                MyActivityManager.getInstance().finishAllActivity();
            }
            // Returning true consumes the back press, so default handling does not finish this
            // activity.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("回调activity的这里4444");
        // Only the request code is passed on, to each child screen whose static instance exists.
        // resultCode and data are not passed.
        if (NewsScanActivity.getObj() != null)
        {
            NewsScanActivity.getObj().onTabActivityResult(requestCode);
        }

        if (RecyclerviewDjyunActivity.getObj() != null)
        {
            RecyclerviewDjyunActivity.getObj().onTabActivityResult(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("回调activity的这里3333");
        // Passes the result to the activity of the tab that is currently shown.
        getLocalActivityManager().getCurrentActivity().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 事件总线回调：收到"不同意并退出"事件时退出应用
    public void onEventMainThread(String event)
    {
        // Only this exact string triggers the exit. Any other String event is ignored.
        if (event.equals("djy_butongyi_bingtuichu"))
        {
            MyApplication.getInstance().setInviteCode(null);
            exitApp();
            MyActivityManager.getInstance().finishAllActivity();
        }
    }

}
