/*
 * Hosts the main bottom-tab screen: five tabs each embed a child activity, and two overlay views
 * over the first two tabs catch taps so they open login or the course-selection screen instead of
 * switching tabs. onCreate handles a push payload from the launching intent, registers for
 * EventBus string events and then builds the tabs. Those events and onTabChanged later move the
 * selection. Tab 1 sends a logged-out user back to tab 0 and opens login, while tabs 2–4 do so
 * only when the group choice is 12. A second back press within three seconds, or one specific
 * event, logs out and finishes every activity.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.SettingActivity;
import com.dj.zfwx.client.activity.StudyActivity;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.djyunshouye.shouye.NewsScanActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.bean.MNotification;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.gson.GsonUtils;
import com.microquation.linkedme.android.LinkedME;
import com.umeng.message.PushAgent;

import app.callback.ApiClient;
import app.callback.ResponseCallback;
import app.callback.RequestQueue;
import app.push.PushHelper;
import app.api.SystemManager;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 新的主页---完全课程这边用的主页
 */
public class CompleteHomePageActivity extends TabActivity implements TabHost.OnTabChangeListener {

	private TabHost tabHost;
    /**
     * Raw JSON from the "customStr" intent extra; onCreate parses it into an MNotification.
     */
    private String customStr;
	/**
	 * Static handle to the live instance; onDestroy clears it only if it still points at this
	 * instance, so a newer instance's handle survives an older one being destroyed.
	 */
	public static Activity mHomePageActivity;

	private View tab0_sele_view;//新增xk/tk的view专门处理
	/**
	 * Badge on the "mine" tab, hidden when getIsChaKan() is true; onResume re-checks it so it
	 * updates after returning from other screens.
	 */
	private TextView tk_mine_red_icon;
	/**
	 * Tab index saved when a selection is accepted or just before the course-selection screen
	 * opens.
	 */
	private int currentTab = 0;
	/**
	 * Which tab caused a login redirect (0–4); set to -1 once a login success is reported through
	 * onResume or an event.
	 */
	private int isClickTab = 0;
	private View tab1_sele_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_completehomepage);

		// Push start-up is reported only when isFirstYinSi() returns false.
		if(!MyApplication.getInstance().isFirstYinSi()){
			PushAgent.getInstance(CompleteHomePageActivity.this).onAppStart();
		}

        Intent i = getIntent();
        if (i != null) {
            customStr = i.getStringExtra("customStr");
        }
		try {

            // An empty string and the literal text "null" both count as no payload. Parse or
            // handling errors are caught so a bad payload cannot stop onCreate.
            if (customStr != null && !(customStr.equals("")) && !(customStr.equals("null"))) {
                MNotification mNotification = GsonUtils.getInstance().getmGson().fromJson(customStr, MNotification.class);
                System.out.println("210611友盟点击li线消息，HomePageActivity解析成功 即将跳转,content:" + mNotification.content);
                PushHelper.handleNotificationClick(CompleteHomePageActivity.this, mNotification);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("210611友盟点击li线消息，HomePageActivity解析出错,错误:" + e.toString());
        }
		StatusBarUtils.initStatusBar(this);// 沉浸式状态栏

        mHomePageActivity = CompleteHomePageActivity.this;

		//eventbus的初始化
		EventBus.getDefault().register(CompleteHomePageActivity.this);

		initView();
	}

	/***
	 * 点击屏幕中间底下按钮事件
	 */
	public void initView() {
		// The order of addTab fixes indices 0–4 used by setCurrentTab elsewhere, and the tags
		// "tab0" to "tab4" are mapped back to those indices in onTabChanged.
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("tab0").setIndicator(LayoutInflater.from(CompleteHomePageActivity.this).inflate(R.layout.coursemain_home_tk_xuanke, null)).setContent(new Intent(CompleteHomePageActivity.this, CompleteChannelActivity.class)));

		Intent studyIntent = new Intent(this, StudyActivity.class);
		studyIntent.putExtra("fromOutHome",true);//从外面的首页跳转
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(LayoutInflater.from(CompleteHomePageActivity.this).inflate(R.layout.coursemain_home_tk_tingke, null)).setContent(studyIntent));

		Intent newsIntent = new Intent(this, NewsScanActivity.class);
		newsIntent.putExtra("fromOutHome",true);//从外面的首页跳转
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(LayoutInflater.from(CompleteHomePageActivity.this).inflate(R.layout.coursemain_home_tk_shixun, null)).setContent(newsIntent));
		Intent vipIntent = new Intent(this, VIPChooseActivity.class);
		vipIntent.putExtra("fromOutHome",true);//从外面的首页跳转
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(LayoutInflater.from(CompleteHomePageActivity.this).inflate(R.layout.coursemain_home_tk_vip, null)).setContent(vipIntent));
		Intent settingIntent = new Intent(this, SettingActivity.class);
		settingIntent.putExtra("fromOutHome",true);//从外面的首页跳转
		View mine_tab = LayoutInflater.from(CompleteHomePageActivity.this).inflate(R.layout.coursemain_home_tk_mine, null);
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(mine_tab).setContent(settingIntent));

		tk_mine_red_icon = mine_tab.findViewById(R.id.tk_mine_red_icon);
		if(MyApplication.getInstance().getIsChaKan()){
			tk_mine_red_icon.setVisibility(View.GONE);
		}else{
			tk_mine_red_icon.setVisibility(View.VISIBLE);
		}

		//新增xk和tk
		tab0_sele_view = findViewById(R.id.tab0_sele_view);
		// Taps on the first tab land on this overlay rather than the tab indicator, so this
		// handler decides what happens instead of a plain tab switch.
		tab0_sele_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!MyApplication.getInstance().isLogin()){//如果没登录，肯定不是跟读模式

					//登陆
					if(MyApplication.getInstance().getGroupChoose() == 0)//普通模式
					{
						isClickTab=0;
						tabHost.setCurrentTab(0);
						Intent intent=new Intent(CompleteHomePageActivity.this, CommonLoginActivity.class);
						startActivity(intent);
					}
					else if(MyApplication.getInstance().getGroupChoose() == 12)//跟读模式
					{
						isClickTab=0;
						tabHost.setCurrentTab(0);
						Intent intent=new Intent(CompleteHomePageActivity.this, CommonLoginActivity.class);
						intent.putExtra("loginJumpFrom","tabxk");//登陆成功后，刷新下主页
						intent.putExtra("loginJumpFromSpecial",true);
						startActivity(intent);
					}
					else//自由讲师
					{
						currentTab = tabHost.getCurrentTab();
						Intent intent = new Intent(CompleteHomePageActivity.this,CourseSelCenterContainerActivity.class);
						startActivity(intent);
					}
				}else{//弹出courseselcenteractivity

					currentTab = tabHost.getCurrentTab();
					Intent intent = new Intent(CompleteHomePageActivity.this,CourseSelCenterContainerActivity.class);
					startActivity(intent);
				}
				// Whichever branch ran, tab 0 is forced back after 300 ms if anything else ended
				// up selected in the meantime.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(tabHost.getCurrentTab() != 0)
						{
							System.out.println("240201--- 需要选 从 "+ tabHost.getCurrentTab() + " 切换到 "+ 0);
							tabHost.setCurrentTab(0);
						}
					}
				}, 300);
			}
		});
		tab1_sele_view = findViewById(R.id.tab1_sele_view);
		// Same pattern for the second tab, but a logged-out user always goes to login regardless
		// of group. A logged-in user opens course selection with "selecttab" set to 1.
		tab1_sele_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!MyApplication.getInstance().isLogin()){//如果没登录，肯定不是跟读模式

					isClickTab=1;
					// Keeps tab 0 selected while the login screen is in front.
					tabHost.setCurrentTab(0);
					Intent intent=new Intent(CompleteHomePageActivity.this, CommonLoginActivity.class);
					intent.putExtra("loginJumpFrom","tabtk");//登陆成功后，切换到听课
					intent.putExtra("loginJumpFromSpecial",true);//登陆成功后，刷新下主页
					startActivity(intent);
				}else{//弹出courseselcenteractivity

					currentTab = tabHost.getCurrentTab();
					Intent intent = new Intent(CompleteHomePageActivity.this,CourseSelCenterContainerActivity.class);
					intent.putExtra("selecttab",1);
					startActivity(intent);

				}

				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(tabHost.getCurrentTab() != 0)
						{
							System.out.println("240201--- 需要选 从 "+ tabHost.getCurrentTab() + " 切换到 "+ 0);
							tabHost.setCurrentTab(0);
						}
					}
				}, 300);
			}
		});

		// The listener is attached only after every tab is added, so the automatic selection of
		// tab 0 during the first addTab does not reach onTabChanged.
		tabHost.setOnTabChangedListener(this);

	}



	@Override
	public void onResume() {
		super.onResume();
		System.out.println("230830---  完整主页onresume");
		LinkedME.getInstance().setImmediate(true);
		// The login-success flag is consumed once: it is cleared here so a later resume does not
		// reset isClickTab again.
		if(MyApplication.getInstance().getCommonLoginSuc()){
			isClickTab = -1;
			MyApplication.getInstance().setCommonLoginSuc(false);
		}
		// The null check guards against onResume running before initView has found the badge view.
		if(tk_mine_red_icon != null){

			if(MyApplication.getInstance().getIsChaKan()){
				tk_mine_red_icon.setVisibility(View.GONE);
			}else{
				tk_mine_red_icon.setVisibility(View.VISIBLE);
			}
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("回调activity的这里4444");
		// The request code is forwarded to the news and channel tab activities; each call does
		// nothing if that child's static instance is null.
		getNewsScanActivity(requestCode);
		getCompleteChannelActivity(requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		System.out.println("回调activity的这里3333");
		// Permission results go only to the activity of the tab currently shown.
		getLocalActivityManager().getCurrentActivity().onRequestPermissionsResult(requestCode, permissions, grantResults);

	}


	/**
	 * Calls onTabActivityResult on the live instance returned by NewsScanActivity.getObj(), if
	 * there is one.
	 */
	private NewsScanActivity getNewsScanActivity(int requestCode) {
		NewsScanActivity childactivity = NewsScanActivity.getObj();
		if (childactivity != null) {
			childactivity.onTabActivityResult(requestCode);
		}

		return null;
	}

	/**
	 * Same forwarding as getNewsScanActivity, for the channel tab's live instance.
	 */
	private CompleteChannelActivity getCompleteChannelActivity(int requestCode) {
		CompleteChannelActivity childactivity = CompleteChannelActivity.getObj();
		if (childactivity != null) {
			childactivity.onTabActivityResult(requestCode);
		}

		return null;
	}

	/**
	 * Time of the last "press again" prompt. Starting at 0 makes the first press always show the
	 * toast, because the current time minus 0 is far above 3000.
	 */
	private long exitTime=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&
				event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a first press at t shows the toast and stores t. A second press at t+2000
			// gives 2000 ≤ 3000, so the app exits; at t+4000 the toast shows again and the stored
			// time becomes t+4000.
			if ((System.currentTimeMillis()-exitTime) > 3000){
				ToastUtil.showToast(CompleteHomePageActivity.this, "再按一次退出点睛移动学堂！");
				exitTime = System.currentTimeMillis();
			} else {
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
		// Back-key downs are consumed here and return true, so they never reach the tab child
		// activities. All other keys go through normal dispatch.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN )//这里表示照常处理按下事件 无论下一个监听到不监听 然后因为本层监听了，所以不继续走
		{
			if ((System.currentTimeMillis()-exitTime) > 3000){
				ToastUtil.showToast(CompleteHomePageActivity.this, "再按一次退出点睛移动学堂！");
				exitTime = System.currentTimeMillis();
			} else {
				MyApplication.getInstance().setInviteCode(null);
				exitApp();
				MyActivityManager.getInstance().finishAllActivity();
			}
			return true;
		}
		else{
			return super.dispatchKeyEvent(event);//继续下个层处理，所有下层的都会走
		}
	}

	/**
	 * Sends a startup log, clears the API client and pending requests, and resets login state.
	 * Saved name and password are kept only when auto-login is on.
	 */
	private void exitApp(){
		log(false);
		ApiClient.clear();
		RequestQueue.getInstance().cancelAll();//如果退出了，就断开连接

		MyApplication instance = MyApplication.getInstance();
		instance.setIsLogin(false);
		instance.setAccess_token(null);
		instance.setIsCourseDomainRefresh(false);
		if (instance.isAutoLogin()) {
		} else {
			instance.setLoginNameAndPwd(null, null);
		}

		//清空缓存数据
		String path1 = null;
		AndroidUtil.delFolder(path1);

		path1 = "11";
		AndroidUtil.delFolder(path1);

	}

	/**
	 * Posts a "startup" log with empty callbacks, so its success or failure is ignored; refresh is
	 * passed straight through.
	 */
	void log(final boolean refresh) {
		new SystemManager().sendLog("startup", new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject response) {
			}

			@Override
			public void handleError(int statusCode) {
			}
		}, refresh);
	}




	@Override
	protected void onDestroy() {

		//eventbus 的清除
		EventBus.getDefault().unregister(CompleteHomePageActivity.this);

		if (mHomePageActivity == CompleteHomePageActivity.this) {
			mHomePageActivity = null;
		}

		super.onDestroy();
	}

	/**
	 * Receives string events on the main thread by EventBus's method-name convention. One message
	 * logs out and finishes every activity; the XKZX_BOTTOM_ messages select tabs 0–4 in tab
	 * order, and unknown strings are ignored.
	 */
	public void onEventMainThread(String msg){

		if(msg.equals("djy_butongyi_bingtuichu")){
			MyApplication.getInstance().setInviteCode(null);
			exitApp();
			MyActivityManager.getInstance().finishAllActivity();
		}
		else if(msg.equals("isclick_study_tab_loginsuc"))
		{
			isClickTab = -1;
		}
		else if(msg.equals("XKZX_BOTTOM_XK"))
		{
			tabHost.setCurrentTab(0);
		}
		else if(msg.equals("XKZX_BOTTOM_TK"))
		{
			tabHost.setCurrentTab(1);
		}
		else if(msg.equals("XKZX_BOTTOM_SX"))
		{
			System.out.println("240201--- 需要选中 时讯： "+ tabHost.getCurrentTab());
			tabHost.setCurrentTab(2);
		}
		else if(msg.equals("XKZX_BOTTOM_CZ"))
		{
			tabHost.setCurrentTab(3);
		}
		else if(msg.equals("XKZX_BOTTOM_WD"))
		{
			tabHost.setCurrentTab(4);
		}
	}



	/**
	 * Used only for the delayed tab-0 resets posted by the overlay click handlers; it adds no
	 * message handling of its own.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}
	};
	@Override
	public void onTabChanged(String tabId) {

		// Maps the tag back to its index; an unknown tag leaves -1, which matches no case below.
		int pos = -1;
		switch (tabId) {
			case "tab0":
				pos = 0;
				break;
			case "tab1":
				pos = 1;
				break;
			case "tab2":
				pos = 2;
				break;
			case "tab3":
				pos = 3;
				break;
			case "tab4":
				pos = 4;
				break;
			default:
				break;
		}


		switch (pos) {
			case 0:

				currentTab = tabHost.getCurrentTab();
				System.out.println("230830---0 currentTab=" + currentTab);
				break;
			case 1:
				System.out.println("230830---1 currentTab=" + currentTab);
				// Tab 1 always needs login. Calling setCurrentTab(0) inside this listener fires it
				// again with "tab0", which runs case 0 and stores 0 in currentTab.
				if (!MyApplication.getInstance().isLogin()) {
					isClickTab = 1;
					tabHost.setCurrentTab(0);
					Intent intent = new Intent(CompleteHomePageActivity.this, CommonLoginActivity.class);
					intent.putExtra("loginJumpFrom","tabtk");//登陆成功后，切换到听课
					intent.putExtra("loginJumpFromSpecial",true);//登陆成功后，刷新下主页
					startActivity(intent);
				} else {
					currentTab = tabHost.getCurrentTab();
				}
				break;
			case 2:
				System.out.println("230830---2 currentTab=" + currentTab);
				// Tabs 2–4 redirect a logged-out user only for group 12; other groups may view
				// them without logging in.
				if (!MyApplication.getInstance().isLogin()) {
					//登陆
					if (MyApplication.getInstance().getGroupChoose() == 12)//跟读模式
					{
						isClickTab = 2;
						tabHost.setCurrentTab(0);
						Intent intent = new Intent(CompleteHomePageActivity.this, CommonLoginActivity.class);
						intent.putExtra("loginJumpFromSpecial", true);
						startActivity(intent);
					} else
					{
						currentTab = tabHost.getCurrentTab();
					}
				} else {
					currentTab = tabHost.getCurrentTab();
				}
				break;
			case 3:
				System.out.println("230830---3 currentTab=" + currentTab);
				if (!MyApplication.getInstance().isLogin()) {
					//登陆
					if (MyApplication.getInstance().getGroupChoose() == 12)//跟读模式
					{
						isClickTab = 3;
						tabHost.setCurrentTab(0);
						Intent intent = new Intent(CompleteHomePageActivity.this, CommonLoginActivity.class);
						intent.putExtra("loginJumpFromSpecial", true);
						startActivity(intent);
					} else
					{
						currentTab = tabHost.getCurrentTab();
					}
				} else {
					currentTab = tabHost.getCurrentTab();
				}
				break;
			case 4:
				System.out.println("230830---4 currentTab=" + currentTab);
				if (!MyApplication.getInstance().isLogin()) {
					//登陆
					if (MyApplication.getInstance().getGroupChoose() == 12)//跟读模式
					{
						isClickTab = 4;
						tabHost.setCurrentTab(0);
						Intent intent = new Intent(CompleteHomePageActivity.this, CommonLoginActivity.class);
						intent.putExtra("loginJumpFromSpecial", true);
						startActivity(intent);
					} else
					{
						currentTab = tabHost.getCurrentTab();
					}
				} else {
					currentTab = tabHost.getCurrentTab();
				}
				break;
		}
	}




}
