/*
 * Runs the alliance home screen: a horizontal pager of five fragments under a tab row whose red
 * title and sliding cursor follow the pager, a toolbar, and a bottom bar of five buttons that open
 * other screens or show a placeholder toast. onCreate also builds a welcome pager but hides it
 * right away, so the main pager is what shows first. Only the 我的 button needs a login. When the
 * user is signed out it stores a callback in refresh and shows the managed login dialog; login()
 * then hands the AuthManager result to handlerMsg, which closes dialogs, shows toasts and runs
 * that callback on success. The fields refresh, progressStr, msgs and hintMsg carry state between
 * the dialog builder, the network callback and the handler, and the static jiamengTitle lets
 * toApplyPage switch the live screen to page 3.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegistActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoginDialog;
import com.dj.zfwx.client.view.VerticalViewPager;

import app.api.AuthManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 盟校主页面
 */
public class AllianceMainActivity extends FragmentActivity {
	
	/** 登录相关 */
	private String TAG = "AllianceMainActivity";
	/**
	 * Server msg text from the latest login response; handlerMsg shows it as a toast on
	 * LOGIN_FAILED when it is non-empty.
	 */
	private String msgs = "";
	/**
	 * Message codes for handlerMsg; request errors and data-step exceptions post 10001 instead of
	 * either.
	 */
	private final static int LOGIN_SUCCESS = 8709; // 登录成功
	private final static int LOGIN_FAILED = 2998; 	// 登录失败
	/**
	 * Text for the progress dialog; onCreateDialog reads it when building dialog 9101, so it has
	 * to be set before showDialog(9101).
	 */
	private String progressStr;
	/**
	 * Callback that handlerMsg runs after a successful login; it is also handed to LoginDialog.
	 * showLoginDialog sets it before the dialog is built.
	 */
	private InterfaceForJump refresh;
	/**
	 * Hint from a successful login response, shown once as a toast and then cleared.
	 */
	private String hintMsg;

	/** 头部，主页面 */
	private ViewPager mainViewPager;
	/**
	 * Assigned by getList from the inflated welcome layout rather than from the activity layout,
	 * so getList must run before this is used.
	 */
	private VerticalViewPager mVerticalViewPager;
	private ArrayList<Fragment> fragmentList;
	private View topBar;
	private TextView topTitle;
	private ImageView backImageView;		// 返回
	private ImageView setImageView;			// 更多
	private AllianceFragment1 mfragment1;	//介绍
	private AllianceFragment2 mfragment2;	//章程
	private AllianceFragment3 mfragment3;	//成员
	private AllianceFragment4 mfragment4;  //加盟
	private AllianceFragment5 mfragment5;  //动态
	/**
	 * Page titles returned by getPageTitle, in the same order as fragmentList; initMainView
	 * appends to it, so it holds five entries after its one call.
	 */
	ArrayList<String> titleList = new ArrayList<String>();
	private TextView jianjieTitle, zhangchengTitle, chengyuanTitle, dongtaiTitle;
	/** 底部按钮 5个*/
	private RelativeLayout noticeRelativeLayout;	// 宣言
	private RelativeLayout apartRelativeLayout;		// 培训
	private RelativeLayout caseRelativeLayout;		// 案例
	private RelativeLayout askRelativeLayout;		// 问答
	private RelativeLayout meRelativeLayout;        // 我的
	/**  欢迎页面 */
	private View welView1;
	private List<View> welViewList;
	private List<Fragment> welListFragments;
	private LayoutInflater inflater;
	/** 欢迎页位置的viewpager */
	private ViewPager welViewPager;
	/**  下标按钮 */
	private ImageView mTabLine;//游标
	/**
	 * Screen width in pixels, set by initTabLine; one fifth of it is the width of one tab slot.
	 */
	private int screenWidth; 
	/**
	 * Index of the last selected main page, 0 at start; only onPageSelected updates it, and the
	 * cursor math in onPageScrolled reads it.
	 */
	private int currentIndex;
	
	/**
	 * Static so toApplyPage can reach it without an instance; onDestroy clears it for the activity
	 * that owns it.
	 */
	private static TextView jiamengTitle;
	/**
	 * Wires the bottom buttons, the main pager, the tab titles and the cursor. mainViewPager must
	 * already be found, which onCreate does first. The five fragments, five titles and five tab
	 * labels share indices 0 to 4.
	 */
	@SuppressLint("InlinedApi")
	private void initMainView() {
		// 五个底部按钮
		noticeRelativeLayout = (RelativeLayout) findViewById(R.id.alliance_bottons_notice);
		apartRelativeLayout = (RelativeLayout) findViewById(R.id.alliance_bottons_apart);
		caseRelativeLayout = (RelativeLayout) findViewById(R.id.alliance_bottons_case);
		askRelativeLayout = (RelativeLayout) findViewById(R.id.alliance_bottons_ask);
		meRelativeLayout = (RelativeLayout) findViewById(R.id.alliance_bottons_me);
		
		// Four buttons share one listener that branches on view id; 我的 gets its own listener
		// because it checks login first.
		noticeRelativeLayout.setOnClickListener(bomClickListener);
		apartRelativeLayout.setOnClickListener(bomClickListener);
		caseRelativeLayout.setOnClickListener(bomClickListener);
		askRelativeLayout.setOnClickListener(bomClickListener);
		meRelativeLayout.setOnClickListener(jumpToUserInfoClickListener);  //个人信息
		
		
		//五个主fragment
		mfragment1 = new AllianceFragment1();
		mfragment2 = new AllianceFragment2();
		mfragment3 = new AllianceFragment3();
		mfragment4 = new AllianceFragment4();
		mfragment5 = new AllianceFragment5();
		
		// List order sets page order: index 0 is 介绍 and 4 is 动态, matching the tab click indices
		// and the onPageSelected cases.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(mfragment1);
		fragmentList.add(mfragment2);
		fragmentList.add(mfragment3);
		fragmentList.add(mfragment4);
		fragmentList.add(mfragment5);
		
		MainViewPagerAdapter mainViewPagerAdapter = new MainViewPagerAdapter(
				getSupportFragmentManager());
		mainViewPager.setAdapter(mainViewPagerAdapter);
		// This listener reads mTabLine and the title views, which are assigned further down in
		// this method.
		setMainViewPagerListener();
		
		titleList.add(getResources().getString(R.string.alliance_introduction));
		titleList.add(getResources().getString(R.string.alliance_constitution));
		titleList.add(getResources().getString(R.string.alliance_member));
		titleList.add(getResources().getString(R.string.alliance_join));
		titleList.add(getResources().getString(R.string.alliance_news));
		jianjieTitle = (TextView) findViewById(R.id.txt_jianjie);
		jianjieTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping a title only moves the pager; the colour change and cursor position come
				// from the page listener.
				mainViewPager.setCurrentItem(0);
			}
		});
		zhangchengTitle = (TextView) findViewById(R.id.txt_zhangcheng);
		zhangchengTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(1);
			}
		});
		chengyuanTitle = (TextView) findViewById(R.id.txt_chengyuan);
		chengyuanTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(2);
			}
		});
		jiamengTitle = (TextView) findViewById(R.id.txt_jiameng);
		jiamengTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(3);
			}
		});
		dongtaiTitle = (TextView) findViewById(R.id.txt_dongtai);
		dongtaiTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(4);
			}
		});
		//下标 游标
		initTabLine() ;
		
		
		
	}
	
	/**
	 * Sizes the cursor to one fifth of the screen width, e.g. 1080 px gives 216 px. The cast
	 * requires the cursor's parent to be a LinearLayout, otherwise it throws ClassCastException.
	 */
	private void initTabLine() {
		mTabLine = (ImageView)findViewById(R.id.id_tab_line);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		// Integer division drops the remainder: a 1079 px screen gives 215.
		lp.width = screenWidth / 5;
		mTabLine.setLayoutParams(lp);
	}
	
	
	
	
	/**
	 * Builds the welcome pages: welViewPager shows one inflated view that holds a
	 * VerticalViewPager of two fragments. getList must run before setAdapter because getList is
	 * what assigns mVerticalViewPager.
	 */
	private void initWelcomeView(){
		//欢迎页
		findViewById(R.id.alliance_bottom_lin).setVisibility(View.GONE);
		welViewList = getList();
		welListFragments = getFragmentList();
		AllianceVerticalAdapter myFragmentPagerAdapter = new AllianceVerticalAdapter(
				getSupportFragmentManager(), welListFragments);
		mVerticalViewPager.setAdapter(myFragmentPagerAdapter);
		mVerticalViewPager
				.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						// Only a scroll callback that reports position 1 triggers the swap, hiding
						// welViewPager and showing mainViewPager and the bottom bar; repeated
						// callbacks just set the same visibilities again.
						if (position == 1) {
							welViewPager.setVisibility(View.GONE);
							mainViewPager.setVisibility(View.VISIBLE);
							findViewById(R.id.alliance_bottom_lin).setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

		// The adapter hands back the same view objects each time, so welcome pages are never
		// re-inflated.
		WelcomeAdapter welcomeAdapter = new WelcomeAdapter(welViewList);
		welViewPager.setAdapter(welcomeAdapter);

	}
	
	
	
	
	private void setToolBar() {
		
		topBar = findViewById(R.id.alliance_toolbar);
		
		//搜索
		topBar.findViewById(R.id.top_bar_search_btn_rel).setVisibility(View.VISIBLE);
		topBar.findViewById(R.id.top_bar_btn_search_img).setVisibility(View.GONE);
		
		//toolbar 头		
		topTitle = (TextView) topBar.findViewById(R.id.top_bar_title_label);
		topTitle.setVisibility(View.VISIBLE);
		topTitle.setText(R.string.alliance_main);
		
		// 左侧的返回按钮
		backImageView = (ImageView) topBar.findViewById(R.id.top_bar_left_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back simply finishes this activity.
				finish();
			}
		});
		// 右侧的按钮
		setImageView = (ImageView) topBar.findViewById(R.id.top_bar_btn_set_img);
		setImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the more panel between VISIBLE and GONE; if it is INVISIBLE neither
				// branch matches and the tap does nothing.
				if (findViewById(R.id.alliance_main_more_rel).getVisibility() == View.VISIBLE) {
					findViewById(R.id.alliance_main_more_rel).setVisibility(View.GONE);
				} else if (findViewById(R.id.alliance_main_more_rel).getVisibility() == View.GONE) {
					findViewById(R.id.alliance_main_more_rel).setVisibility(View.VISIBLE);
				}
			}
		});	
		
	}
	
	
	



	/*****************************************************************************************************
	 * 底部按钮 监听*****************************************************************
	 * *********
	 */
	private View.OnClickListener bomClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Branches on the clicked view id; any id not listed falls to default and does
			// nothing.
			switch (v.getId()) {
			case R.id.alliance_bottons_apart:
				//培训  
				AllianceMainActivity.this.startActivity(new Intent(AllianceMainActivity.this, FaceTeachRecyHeaderActivity.class));
				break;
			// 问答 and 案例 only show the alliance_doing toast and open nothing.
			case R.id.alliance_bottons_ask:
				//问答  
				ToastUtil.showToast(AllianceMainActivity.this, getResources().getString(R.string.alliance_doing));
				break;
				
			case R.id.alliance_bottons_case:
				//案例  
				ToastUtil.showToast(AllianceMainActivity.this, getResources().getString(R.string.alliance_doing));
				break;
				
				
			case R.id.alliance_bottons_notice:
				//宣言    公告
				AllianceMainActivity.this.startActivity(new Intent(AllianceMainActivity.this, AllianceAnnounceActivity.class));
				

				break;
				

			default:
				break;
			}
		}
	};
	/*************************************************************************** 底部按钮 点击**********************/

	/***********************************************************************************************************
	 ***********************************************************************************************************
	 ************************************* 头部滑动 监听 *********************************************************
	 */

	class MainViewPagerAdapter  extends FragmentPagerAdapter {
		
		/**
		 * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
		 * that position yet, so the instances in fragmentList are the pages; getCount follows the
		 * list size, five here.
		 */
		public MainViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// Index must line up with fragmentList; titleList gets its five entries in
			// initMainView.
			return titleList.get(position);
		}

	}

	private void setMainViewPagerListener() {
		mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The cursor's own LayoutParams object is edited in place and set back below so
				// the new leftMargin takes effect.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
				// Every branch reads currentIndex, which onPageSelected sets only after the
				// selection settles. Any pair (currentIndex, position) outside these eight cases
				// leaves the margin unchanged.
				if (currentIndex == 0 && position == 0) //0->1
				{
					// Moving forward from page currentIndex, the cursor starts at its own slot and
					// slides right by the scroll fraction. With a 1080 px screen (216 px slots),
					// going 1->2 at positionOffset 0.5 gives 0.5*216 + 1*216 = 324. The fraction term uses
					// double division and the slot term uses int division, so 1079 px gives 215.8
					// for the fraction and 215 for the slot.
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 5) + currentIndex*(screenWidth/5));

				} else if (currentIndex == 1 && position == 0) //1->0
				{
					// Moving back, position is the page to the left and positionOffset grows from 0 toward 1.
					// The cursor therefore sits (1 - positionOffset) slots left of currentIndex. For 1->0 at
					// positionOffset 0.25: -0.75*216 + 216 = 54.
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex*(screenWidth/5));

				} else if (currentIndex == 1 && position == 1) //1->2
				{
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 5) + currentIndex*(screenWidth/5));

				} else if (currentIndex == 2 && position == 1) //2->1
				{
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex*(screenWidth/5));

				} else if (currentIndex == 2 && position == 2) //2->3
				{
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 5) + currentIndex*(screenWidth/5));

				} else if (currentIndex == 3 && position == 2) //3->2
				{
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex*(screenWidth/5));

				} else if (currentIndex == 3 && position == 3) //3->4
				{
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 5) + currentIndex*(screenWidth/5));

				} else if (currentIndex == 4 && position == 3) //4->3
				{
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex*(screenWidth/5));

				}
				// Applied on every callback, including cases that left the margin unchanged.
				mTabLine.setLayoutParams(lp);
			}
			@Override
			public void onPageSelected(int position) {
				// All five titles go black first, so only the newly selected one ends up red.
				resetTextView();
				switch (position) {
				case 0:
					jianjieTitle.setTextColor(getResources().getColor(R.color.color_red));
					break;
				case 1:
					zhangchengTitle.setTextColor(getResources().getColor(R.color.color_red));
					break;
				case 2:
					chengyuanTitle.setTextColor(getResources().getColor(R.color.color_red));
					break;
				case 3:
					jiamengTitle.setTextColor(getResources().getColor(R.color.color_red));
					break;
				case 4:
					dongtaiTitle.setTextColor(getResources().getColor(R.color.color_red));
					break;
				}
				// Stored after the colour change; until this runs, onPageScrolled still measures
				// from the old page.
				currentIndex = position;
			}
		});

	}

	protected void resetTextView() {
		jianjieTitle.setTextColor(getResources().getColor(R.color.color_pure_black));
		zhangchengTitle.setTextColor(getResources().getColor(R.color.color_pure_black));
		chengyuanTitle.setTextColor(getResources().getColor(R.color.color_pure_black));
		jiamengTitle.setTextColor(getResources().getColor(R.color.color_pure_black));
		dongtaiTitle.setTextColor(getResources().getColor(R.color.color_pure_black));
	}
	

	/** 个人信息 监听 */
	private View.OnClickListener jumpToUserInfoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Signed in: go straight to the profile. Signed out: the same jump is wrapped in a
			// callback that handlerMsg runs after LOGIN_SUCCESS.
			if (MyApplication.getInstance().isLogin()) {
				jumpToUserinfo();
			} else { // 如果没登录，点击信息页面，弹出login框
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						jumpToUserinfo();
					}
				});
			}
		}
	};
	
	private void jumpToUserinfo() {
		Intent intent = new Intent(AllianceMainActivity.this,
				UserInfoActivity.class);
		startActivity(intent);
	}

	/*****************************************************************************************************
	 * 登录 **********************************************************************
	 * ****************
	 */
	/**
	 * 登录
	 * 
	 * @param hasMsgFlag
	 *            为true时不关闭进度条，也不发送登录成功消息
	 * @param j_username
	 * @param j_password
	 */
	private void login(final boolean hasMsgFlag, final String j_username,
			final String j_password, final boolean autoLoginBool,
			final boolean forceLogin) { // 登陆
		// A null account or password sends no request and posts no message, so nothing reaches
		// handlerMsg.
		if (j_username != null && j_password != null) {
			AuthManager authManager = new AuthManager();
			// The result arrives through handleError or handleResponse; forceLogin is passed
			// straight to AuthManager.
			authManager.login(j_username, j_password, new ResponseCallback() {
				@Override
				public void handleError(int statusCode) { //请求服务器出现错误
					// A request error drops the progress dialog and posts 10001, which handlerMsg
					// shows as the network_lost toast. It also marks the user signed out.
					cancelProgressDialog();
					Log.e(TAG, "\t Error code: " + statusCode);
					handlerMsg.sendEmptyMessage(10001);
					MyApplication.getInstance().setIsLogin(false);
				}

				@Override
				public void handleResponse(JSONObject result) { //要向服务器请求的答复
					// With hasMsgFlag true the progress dialog stays up and no success message is
					// sent, so refresh is not run; the one caller here passes false.
					if (!hasMsgFlag)
						cancelProgressDialog();
					// A missing ret counts as 0, i.e. success; any other value goes to
					// LOGIN_FAILED with msg as the toast text.
					int ret = result.optInt("ret", 0);
					msgs = result.optString("msg", "");
					if (ret == 0) {

						Log.i(TAG, "\t start to parse jdata");
						try {
							
							String orderIds = result.optString("order_ids");
							// Stored before the success message is sent, because handlerMsg reads
							// hintMsg.
							hintMsg = result.optString("hint");
							// If this data step throws, the catch below treats the login as failed
							// with 10001 even though the server answered ret 0.
							AndroidUtil.onLoginDataReady(result, j_username, j_password, autoLoginBool); // 登陆成功后的一些数据准备				
							
							// obj carries order_ids; handlerMsg does not read it.
							Message msg = new Message();
							msg.obj = orderIds;
							msg.what = LOGIN_SUCCESS;
							if (!hasMsgFlag)
								handlerMsg.sendMessage(msg);
							return;
						} catch (Exception e) {
							e.printStackTrace();
							handlerMsg.sendEmptyMessage(10001);
							MyApplication.getInstance().setIsLogin(false);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						handlerMsg.sendEmptyMessage(LOGIN_FAILED);
						MyApplication.getInstance().setIsLogin(false);
					}
				}
			}, forceLogin);
		}
	}
	
	/**
	 * 显示登陆对话框
	 */
	private void showLoginDialog(InterfaceForJump refresh) {
		// Saved before the dialog is built because onCreateDialog(9111) copies refresh into the
		// LoginDialog.
		this.refresh = refresh;
		try {
			// removeDialog drops the cached managed dialog, so showDialog calls onCreateDialog
			// again and the new dialog gets the current refresh. Any exception from these calls is
			// printed and swallowed.
			removeDialog(9111);
			showDialog(9111);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 取消登陆对话框
	 */
	private void cancelLoginDialog() {
		removeDialog(9111);
	}
	
	/**
	 * 显示进度条对话框
	 */
	private void showProgressDialog(String progressStr) {
		// Removing first forces onCreateDialog(9101) to rebuild with the new text; a null or empty
		// progressStr falls back to login_waitting.
		removeDialog(9101);
		this.progressStr = progressStr;
		showDialog(9101);
	}

	/**
	 * 取消等待进度条
	 */
	private void cancelProgressDialog() {
		removeDialog(9101);
	}
	
	/**
	 * 数据返回来的处理
	 */
	private final Handler handlerMsg = new Handler() {
		// Bound to the looper of the thread that constructs the activity, the main thread, so the
		// dialog and toast work below runs there whatever thread posts the message.
		public void handleMessage(Message msg) {
			// Every message closes the progress dialog first, whatever its code.
			cancelProgressDialog();
			switch (msg.what) {
			// Success closes the login dialog and shows any hint once, unless the activity is
			// finishing. It then runs the saved callback, e.g. the jump to UserInfoActivity.
			case LOGIN_SUCCESS:
				cancelLoginDialog();
				// 如果有提示消息，先提示再清空提示消息
				if (hintMsg != null && hintMsg.length()>0 && !isFinishing()) {
					ToastUtil.showToast(AllianceMainActivity.this, hintMsg);
					hintMsg = null;
				}
				if (refresh != null) {
					refresh.viewRefresh();
				}
				break;
			case LOGIN_FAILED:
				// msgs was set from the same response just before LOGIN_FAILED was posted.
				if (msgs != null && msgs.length()>0) {
					ToastUtil.showToast(AllianceMainActivity.this, msgs);
				}
				break;
			// 10001 and 10002 both show the network_lost toast.
			case 10001:
			case 10002:
				ToastUtil.showToast(AllianceMainActivity.this,
						getResources().getString(R.string.network_lost));
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	
	/**
	 * Pager over a fixed list of already-inflated views. instantiateItem adds the view at child
	 * index 0 and returns the view itself as the page key, so isViewFromObject is an identity
	 * check and destroyItem removes that same view.
	 */
	class WelcomeAdapter extends PagerAdapter {
		private List<View> mList;

		public WelcomeAdapter(List<View> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mList.get(position), 0);
			return mList.get(position);
		}

	}
	/*****************************************************************************************************
	 * 登陆 **********************************************************************
	 * ****************
	 */
	/** 弹出对话框 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds managed dialogs by id: 9101 is the progress dialog and 9111 the login dialog; any
		// other id gets null.
		final DialogFactory factory = new DialogFactory();
		switch (id) {
		case 9101:
			if (progressStr != null && progressStr.length()>0) {
				return factory.createProgressDialog(AllianceMainActivity.this,
						progressStr);
			} else {
				return factory.createProgressDialog(AllianceMainActivity.this,
						getResources().getString(R.string.login_waitting));
			}
		case 9111:
			// refresh must already be set, since it is copied into the dialog here.
			final LoginDialog loginDialog = new LoginDialog(AllianceMainActivity.this);
			loginDialog.setViewRefresh(refresh);
			// Four listeners in order: log in, close, register and forgot password.
			loginDialog.setButton(  
					new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							AndroidUtil.hideSoftInput(v);
							// Valid input shows the progress dialog and starts login with
							// hasMsgFlag and forceLogin false. Otherwise the user gets a login_no
							// toast and returnForNameTxt is called.
							if (loginDialog.validNameAndPwd()) {
								showProgressDialog(null);
								login(false, loginDialog.getAccount(),
										loginDialog.getPwd(),
										loginDialog.getIsAutoLogin(), false);
								
							}else{
								ToastUtil.showToast(AllianceMainActivity.this,
										getResources().getString(R.string.login_no));
								loginDialog.returnForNameTxt();
							}
						}
					}, new View.OnClickListener() { // 关闭按钮
						@Override
						public void onClick(final View v) {
							removeDialog(9111);
						}
					}, //注册登录
					new View.OnClickListener() {  
						@Override
						public void onClick(final View v) {
							// Register opens the sign-up screen and then drops the login dialog;
							// forgot password below drops it first and then opens its screen.
							Intent intent = new Intent(AllianceMainActivity.this, CommonRegistActivity.class);
							startActivity(intent);
							removeDialog(9111);
						}
					}, //忘记密码
					new View.OnClickListener() {  
						@Override
						public void onClick(final View v) {
							cancelLoginDialog();
							
							Intent intent = new Intent(AllianceMainActivity.this, CommonForgotPwdActivity.class);
							startActivity(intent);
						}
					});
			return loginDialog;
		default:
			return null;
		}
	}
	

	/**
	 * The welcome pages are public static fragments with the default constructor, so the framework
	 * can recreate them; their lifecycle overrides only call super.
	 */
	public static class WelOneFragment extends Fragment {

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the pager adds the returned view itself.
			View view = inflater.inflate(R.layout.alliance_wel_item1,
					container, false);
			return view;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}
	}

	public static class WelTwoFragment extends Fragment {

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.alliance_wel_item2,
					container, false);
			return view;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}
	}

	/**
	 * Returns two new welcome fragments on each call, in page order one then two.
	 */
	public List<Fragment> getFragmentList() {
		List<Fragment> list = new ArrayList<Fragment>();
		WelOneFragment one = new WelOneFragment();
		WelTwoFragment two = new WelTwoFragment();
		list.add(one);
		list.add(two);
		return list;
	}

	/**
	 * Inflates the welcome layout with no parent, which the SuppressLint covers, and as a side
	 * effect assigns mVerticalViewPager from it. The returned list holds that single view for
	 * WelcomeAdapter.
	 */
	@SuppressLint("InflateParams")
	public List<View> getList() {
		getLayoutInflater();
		inflater = LayoutInflater.from(this);
		welView1 = inflater.inflate(R.layout.vertical_view_pager, null);
		mVerticalViewPager = (VerticalViewPager) welView1
				.findViewById(R.id.check_one);

		List<View> list = new ArrayList<View>();
		list.add(welView1);
		return list;
	}
	
	/*****************************************************************************************************
	 * 初始化 **********************************************************************
	 * ****************
	 */
	/**
	 * 跳转到申请页面
	 */
	public static void toApplyPage(){  //加盟
		// jiamengTitle is static, so this clicks the tab of whichever live instance last ran
		// initMainView, and it is null when no such instance exists. The click moves the main
		// pager to page 3.
		if (jiamengTitle != null) {
			jiamengTitle.performClick();
		}
	}

	/**
	 * Clears the static tab only if it belongs to this instance. A view from setContentView has
	 * this activity as its context, so an older instance finishing later does not null a newer
	 * one's tab.
	 */
	@Override
	protected void onDestroy() {
		if (jiamengTitle != null && jiamengTitle.getContext() == this) {
			jiamengTitle = null;
		}
		super.onDestroy();
	}

	/**
	 * 第一次进入界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: setContentView comes before any findViewById, and both pagers are found
		// before initWelcomeView and initMainView use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alliance_main);
		setToolBar();
		welViewPager = (ViewPager) findViewById(R.id.alliance_wel_pagerlist);
		mainViewPager =  (ViewPager) findViewById(R.id.alliance_viewpager);
		initWelcomeView();
		// Right after the welcome pager is built it is hidden and the main pager and bottom bar
		// are shown, undoing the hide done in initWelcomeView, so the screen opens on the main
		// pages.
		welViewPager.setVisibility(View.GONE);
		mainViewPager.setVisibility(View.VISIBLE);
		findViewById(R.id.alliance_bottom_lin).setVisibility(View.VISIBLE);
		initMainView();

	
	}

}
