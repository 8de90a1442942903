/*
 * Builds a five-tab home screen whose tabs each host a child activity: course selection, study,
 * news, VIP and the settings/mine page. The application singleton's group choice and SzzjIdentity
 * decide which activities fill the first two tabs. onCreate registers with EventBus, reads the
 * starting tab from the intent and builds the tabs. After that, string events switch tabs by
 * index. Choosing tab1 while logged out puts the tab bar back on the last remembered tab and opens
 * the login screen. It also sets a flag that onResume or a login-success event uses to jump to
 * tab1 afterwards.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dj.zfwx.client.activity.CoursesActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SettingActivity;
import com.dj.zfwx.client.activity.StudyActivity;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.NewsScanActivity;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.util.MyApplication;
import com.microquation.linkedme.android.LinkedME;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

/**
 * 选课中心 -- 带底部栏主页页面
 **/
public class CourseSelCenterContainerActivity extends TabActivity  implements TabHost.OnTabChangeListener{

    private TabHost tabHost;
    /**
     * Static handle to the live container. onCreate sets it, and onDestroy clears it only while it
     * still points at this instance, so an older instance being destroyed cannot wipe a newer one.
     */
    public static Activity mHomePageActivity;

    /**
     * Red badge on the mine tab indicator. It is shown while getIsChaKan() is false and refreshed
     * both in initView and in onResume.
     */
    private TextView tk_mine_red_icon;

    /**
     * Used only to post the delayed tab selection in initView; handleMessage adds nothing beyond
     * the base class.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 判断 初始展示 底部栏 那个页签
     */
    private int selecttab;
    /**
     * Index of the last tab accepted as current, starting at 0. onTabChanged updates it for every
     * tab except tab1, and uses it to restore the bar when tab1 is refused.
     */
    private int currentTab = 0;
    /**
     * True only between a refused tap on tab1 and the next onResume or
     * "isclick_study_tab_loginsuc" event, both of which reset it.
     */
    private boolean isClickStudyCenter = false;

    /**
     * Tabs are added in a fixed order tab0 to tab4, so the indices 0 to 4 used by
     * onEventMainThread and onTabChanged line up with them. For tab0, group 0 hosts
     * SelectCourseCenterActivity, and group 12 with identity "1" hosts
     * SzZjSelectCourseCenterActivity. Every other case hosts CoursesActivity.
     */
    public void initView() {
        tabHost = this.getTabHost();
        if (MyApplication.getInstance().getGroupChoose() == 0) {
            tabHost.addTab(tabHost
                    .newTabSpec("tab0")
                    .setIndicator(
                            LayoutInflater.from(CourseSelCenterContainerActivity.this).inflate(
                                    R.layout.courseselcenter_container_xuanke, null))
                    .setContent(
                            new Intent(CourseSelCenterContainerActivity.this, SelectCourseCenterActivity.class)));
        } else if (MyApplication.getInstance().getGroupChoose() == 12) {
            if (MyApplication.getInstance().getSzzjIdentity().equals("1")) {
                tabHost.addTab(tabHost
                        .newTabSpec("tab0")
                        .setIndicator(
                                LayoutInflater.from(CourseSelCenterContainerActivity.this).inflate(
                                        R.layout.courseselcenter_container_xuanke, null))
                        .setContent(
                                new Intent(CourseSelCenterContainerActivity.this,
                                        SzZjSelectCourseCenterActivity.class)));
            } else {
                tabHost.addTab(tabHost
                        .newTabSpec("tab0")
                        .setIndicator(
                                LayoutInflater.from(CourseSelCenterContainerActivity.this).inflate(
                                        R.layout.courseselcenter_container_xuanke, null))
                        .setContent(
                                new Intent(CourseSelCenterContainerActivity.this,
                                        CoursesActivity.class)));
            }
        } else {
            tabHost.addTab(tabHost
                    .newTabSpec("tab0")
                    .setIndicator(
                            LayoutInflater.from(CourseSelCenterContainerActivity.this).inflate(
                                    R.layout.courseselcenter_container_xuanke, null))
                    .setContent(
                            new Intent(CourseSelCenterContainerActivity.this, CoursesActivity.class)));

        }
        // Tab1 differs only for group 12 with identity "1", which hosts SzZjStudyActivity; every
        // other combination hosts StudyActivity.
        if (MyApplication.getInstance().getGroupChoose()==12) {
            if (MyApplication.getInstance().getSzzjIdentity().equals("1")) {
                tabHost.addTab(tabHost
                        .newTabSpec("tab1")
                        .setIndicator(
                                LayoutInflater.from(CourseSelCenterContainerActivity.this).inflate(
                                        R.layout.coursemain_home_tk_tingke, null))
                        .setContent(
                                new Intent(CourseSelCenterContainerActivity.this, SzZjStudyActivity.class)));
            } else {
                tabHost.addTab(tabHost
                        .newTabSpec("tab1") // 听课页签
                        .setIndicator(
                                LayoutInflater.from(CourseSelCenterContainerActivity.this).inflate(
                                        R.layout.coursemain_home_tk_tingke, null))
                        .setContent(
                                new Intent(CourseSelCenterContainerActivity.this, StudyActivity.class)));

            }
        } else {
            tabHost.addTab(tabHost
                    .newTabSpec("tab1") // 听课页签
                    .setIndicator(
                            LayoutInflater.from(CourseSelCenterContainerActivity.this).inflate(
                                    R.layout.coursemain_home_tk_tingke, null))
                    .setContent(
                            new Intent(CourseSelCenterContainerActivity.this, StudyActivity.class)));

        }

        tabHost.addTab(tabHost
                .newTabSpec("tab2") // 时讯页签
                .setIndicator(
                        LayoutInflater.from(CourseSelCenterContainerActivity.this)
                                .inflate(R.layout.coursemain_home_tk_shixun, null))
                .setContent(new Intent(CourseSelCenterContainerActivity.this, NewsScanActivity.class)));
        tabHost.addTab(tabHost
                .newTabSpec("tab3") // VIP页签
                .setIndicator(
                        LayoutInflater.from(CourseSelCenterContainerActivity.this)
                                .inflate(R.layout.coursemain_home_tk_vip, null))
                .setContent(new Intent(CourseSelCenterContainerActivity.this, VIPChooseActivity.class)));

        // The inflated indicator is kept in a variable so the badge inside it can be looked up
        // after the tab is added.
        View wdView = LayoutInflater.from(CourseSelCenterContainerActivity.this).inflate(R.layout.coursemain_home_tk_mine, null);
        tabHost.addTab(tabHost
                .newTabSpec("tab4") // 我的页签
                .setIndicator(
                        wdView)
                .setContent(new Intent(CourseSelCenterContainerActivity.this, SettingActivity.class)));

        tk_mine_red_icon = (TextView) wdView.findViewById(R.id.tk_mine_red_icon);

        if (MyApplication.getInstance().getIsChaKan()){
            tk_mine_red_icon.setVisibility(View.GONE);
        }else{
            tk_mine_red_icon.setVisibility(View.VISIBLE);
        }

        // The listener is registered only after all tabs exist, so selections made while tabs are
        // being added do not reach onTabChanged.
        tabHost.setOnTabChangedListener(this) ;

        // Selects the starting tab 300 ms later. For example, selecttab 2 opens the news tab. If
        // selecttab is 1 and the user is logged out, onTabChanged bounces the bar back and opens
        // login.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if(tabHost != null)
                    tabHost.setCurrentTab(selecttab);
            }
        }, 300);
    }

    /**
     * 判断activity回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is forwarded. Each receiver is reached through its static
        // getObj(), and only when that currently returns an instance.
        System.out.println("回调activity的这里4444");
        if(NewsScanActivity.getObj() != null){
            NewsScanActivity.getObj().onTabActivityResult(requestCode);
        }
        if(CompleteChannelActivity.getObj() != null){
            CompleteChannelActivity.getObj().onTabActivityResult(requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_selcenter_contain);
        // Pushed onto the shared activity manager.
        MyActivityManager.getInstance().pushActivity(this);
        // Push start-up runs only when isFirstYinSi() is false.
        if (!MyApplication.getInstance().isFirstYinSi()) {
            //友盟推送
            PushAgent.getInstance(this).onAppStart();
        }

        StatusBarUtils.initStatusBar(this);
        mHomePageActivity = this;

        // Registration is what makes onEventMainThread receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // Without extras, selecttab keeps its default of 0. If extras exist but lack the key,
        // getIntExtra also yields 0.
        if (intent != null && intent.getExtras() != null) {
            selecttab = getIntent().getIntExtra("selecttab", 0);
        }
        // initView runs last so the delayed selection it posts reads the selecttab just parsed.
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mHomePageActivity == this) {
            mHomePageActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Maps event strings to tab indices, and strings matching no branch are ignored. The
     * login-success event moves to tab1 only if a tap on tab1 was refused earlier, and it clears
     * the flag in both cases.
     */
    public void onEventMainThread(String eventType) {
        if (eventType.equals("isclick_study_tab_loginsuc")) {
            if (isClickStudyCenter) {
                tabHost.setCurrentTab(1);
            }
            isClickStudyCenter = false;
        } else if (eventType.equals("XKZX_BOTTOM_XK")) {
            tabHost.setCurrentTab(0) ;
        } else if (eventType.equals("XKZX_BOTTOM_TK")) {
            tabHost.setCurrentTab(1) ;
        } else if (eventType.equals("XKZX_BOTTOM_SX")) {
            System.out.println("240201--- 需要选中 时讯：" + tabHost.getCurrentTab());
            tabHost.setCurrentTab(2) ;
        } else if (eventType.equals("XKZX_BOTTOM_CZ")) {
            tabHost.setCurrentTab(3) ;
        } else if (eventType.equals("XKZX_BOTTOM_WD")) {
            tabHost.setCurrentTab(4) ;
        } else if (eventType.equals("SZZJ_STUDY_NONE_TO_XUANKE")) {
            tabHost.setCurrentTab(0) ;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("回调activity的这里3333");
        // Passes the permission result on to the activity embedded in the currently selected tab.
        Activity currentActivity = getLocalActivityManager().getCurrentActivity();
        currentActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("230830---  完整主页onresume");

        LinkedME.getInstance().setImmediate(true);
        // getCommonLoginSuc() is reset to false right after it is read, so the jump to tab1
        // happens at most once per successful login.
        if (MyApplication.getInstance().getCommonLoginSuc()) {
            if (isClickStudyCenter) {
                tabHost.setCurrentTab(1);
            }
            MyApplication.getInstance().setCommonLoginSuc(false);
        }
        // Cleared on every resume, so a refused tap only counts until the container next returns
        // to the foreground.
        isClickStudyCenter = false;
        if (tk_mine_red_icon != null){
            if (MyApplication.getInstance().getIsChaKan()){
                tk_mine_red_icon.setVisibility(View.GONE);
            }else {
                tk_mine_red_icon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Converts the tab id to a code. An id other than tab0 to tab4 leaves the code at -1, which
     * matches no case.
     */
    @Override
    public void onTabChanged(String tabId) {
        int code = -1;
        switch (tabId){
            case "tab0":
                code = 0;
                break;
            case "tab1":
                code = 1;
                break;
            case "tab2":
                code = 2;
                break;
            case "tab3":
                code = 3;
                break;
            case "tab4":
                code = 4;
                break;
        }
        switch (code) {
            case 0:
                // Records the tab that was just accepted so a later refused tap on tab1 can return
                // to it.
                currentTab  = tabHost.getCurrentTab();
                System.out.println("230830---0 currentTab="+currentTab) ;
                break;
            case 1:
                System.out.println("230830---1 currentTab="+currentTab) ;

                // When logged in, currentTab is left at the previous tab. When logged out,
                // setCurrentTab(currentTab) fires onTabChanged again for the earlier tab. Example:
                // on tab 2, a logged-out tap on tab1 calls setCurrentTab(2), and the re-entry with
                // "tab2" keeps currentTab at 2 before the login screen opens.
                if(!MyApplication.getInstance().isLogin()) {
                    isClickStudyCenter = true;
                    tabHost.setCurrentTab(currentTab);//让tabbar停留在上一个选中按钮
                    startActivity(new Intent(CourseSelCenterContainerActivity.this, CommonLoginActivity.class));//跳转到登录页面
                }
                break;
            case 2:
                currentTab = tabHost.getCurrentTab();

                System.out.println("230830---2 currentTab="+currentTab) ;

                break;
            case 3:
                currentTab = tabHost.getCurrentTab();

                System.out.println("230830---3 currentTab="+currentTab) ;

                break;
            case 4:
                currentTab = tabHost.getCurrentTab();

                System.out.println("230830---4 currentTab="+currentTab) ;
                break;
        }
    }

}
