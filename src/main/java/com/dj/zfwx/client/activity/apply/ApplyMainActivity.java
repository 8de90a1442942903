/*
 * Shows a five-page ViewPager that a row of top titles and a bottom button bar both drive, with an
 * indicator line under the titles that slides as the pages move. Bottom buttons either switch
 * pages or open other activities, and the ones that need a signed-in user first show a login
 * dialog. That dialog and a progress dialog are the activity's legacy managed dialogs, which
 * onCreateDialog rebuilds from the refresh and progressStr fields. The login call answers on a
 * callback that posts codes to the handler, which closes the progress dialog and, on success,
 * closes the login dialog and runs the stored refresh callback. A static layout reference and flag
 * let toLogin press the me button from outside an instance.
 */
package com.dj.zfwx.client.activity.apply;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegistActivity;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoginDialog;

import app.api.AuthManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApplyMainActivity extends FragmentActivity {

	private String TAG = "ApplyMainActivity";
	private TextView topTitle ;
	private View topBar;
	private ImageView backImageView;
	private RelativeLayout groupRelativeLayout,ruleRelativeLayout,materialRelativeLayout,awardRelativeLayout;
	private static RelativeLayout meRelativeLayout;
	private ImageView mTabLine;
	/**
	 * Display width in pixels, set once in initTabLine; the indicator width and every margin in
	 * onPageScrolled are derived from it.
	 */
	private int screenWidth;
	private ViewPager mainViewPager;
    private TextView noticeTitle, directTitle, askTitle, signupTitle, lectureTitle;
	/**
	 * The page that the indicator math treats as the start of a swipe; it changes only at the end
	 * of onPageSelected.
	 */
	private int currentIndex;// 当前页卡编号
	/**
	 * Server msg from the last login response, written on the callback before a message is posted
	 * so the handler toasts the current text; it is an empty string when the response carries no
	 * msg.
	 */
	private String failedInfo;
	private ArrayList<Fragment> fragmentList;
	/**
	 * Action to run after a successful login; showLoginDialog sets it, and onCreateDialog hands it
	 * to the LoginDialog it builds.
	 */
	private InterfaceForJump refresh;
	/**
	 * Text for the next progress dialog; null or empty means the default waiting string.
	 */
	private String progressStr;
	private ApplyFragment1 mfragment1;
	private ApplyFragment2 mfragment2;
	private ApplyFragment3 mfragment3;
	private ApplyFragment4 mfragment4;
	private ApplyFragment5 mfragment5;
	private ApplyFragment7 mfragment7;
	private ApplyFragment8 mfragment8;
	private ApplyFragment9 mfragment9;
	ArrayList<String> titleList = new ArrayList<String>();
	/**
	 * Divisor for the indicator width and offsets; with 2 the line is half the screen, e.g. 540 px
	 * on a 1080 px display.
	 */
	private int tabNum = 2;
	/**
	 * True only while toLogin's synchronous performClick runs.
	 */
	private static boolean isFromAsk;

	/**
	 * Message codes for the login outcomes, posted to the same handler as 10001 (network lost) and
	 * 10002.
	 */
	private static final int LOGIN_SUCCESS = 8709;
	private static final int LOGIN_FAILED = 2998;

	/**
	 * Created on the main thread, so the login callback can post here to touch dialogs and toasts.
	 * Every message first removes the progress dialog, whatever its code.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			cancelProgressDialog();
			switch (msg.what) {
			case 10001:
				ToastUtil.showToast(ApplyMainActivity.this, getResources().getString(R.string.network_lost));
				break;
			case 10002:
				ToastUtil.showToast(ApplyMainActivity.this, failedInfo);
				break;
			case LOGIN_FAILED:
				ToastUtil.showToast(ApplyMainActivity.this, failedInfo);
				break;
			case LOGIN_SUCCESS:
				cancelLoginDialog();
				// refresh was stored by showLoginDialog before the dialog that started this login
				// appeared.
				refresh.viewRefresh();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_main);
		setToolBar();
		initMainView();
	}

	/**
	 * 设置标题栏
	 */
	private void setToolBar() {
		topBar = findViewById(R.id.apply_toolbar);
		topTitle = (TextView)topBar.findViewById(R.id.top_bar_title_label);
		topTitle.setVisibility(View.VISIBLE);
		topTitle.setText(getResources().getString(R.string.apply_main));
		topTitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ApplyMainActivity.this.finish();
			}
		});
		backImageView = (ImageView)topBar.findViewById(R.id.top_bar_left_back);
		backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ApplyMainActivity.this.finish();
			}
		});
		
	}
	
	
	public void showProgressDialog(String string) {
		// Removing first discards the cached dialog for this id, so onCreateDialog builds a new
		// one that reads the current progressStr instead of reusing the old text.
		removeDialog(9101);
		progressStr = string;
		showDialog(9101);
	}
	public void cancelProgressDialog() {
		removeDialog(9101);
	}
	/**
	 * Does nothing when either credential is null. With isFromMsg true, the success path neither
	 * closes the progress dialog nor posts LOGIN_SUCCESS, so no refresh callback runs; errors and
	 * failures still post to the handler.
	 */
	public void login(final boolean isFromMsg, final String j_username, final String j_password,
			final boolean isAutoLogin, boolean isRemember) {

		if (j_username != null && j_password != null) {
			AuthManager authManager = new AuthManager();
			authManager.login(j_username, j_password, new ResponseCallback() {

				@Override
				public void handleError(int errorCode) {
					cancelProgressDialog();					
					Log.e(TAG, "\t Error code: " + errorCode);
					handler.sendEmptyMessage(10001);
					MyApplication.getInstance().setIsLogin(false);
				}
				@Override
				public void handleResponse(JSONObject jsonObj) {
					if (!isFromMsg) {
						cancelProgressDialog();
					}

					// A missing ret counts as 0, so only an explicit nonzero ret is treated as a
					// failure.
					int ret = jsonObj.optInt("ret", 0);
					failedInfo = jsonObj.optString("msg", "");
					if (ret == 0) { 
						
						Log.i(TAG, "\t start to parse jdata");
						try {
							String orderIds = jsonObj.optString("order_ids");
							// If storing the login data throws, the catch below reports it as a
							// network loss and marks the user as logged out.
							AndroidUtil.onLoginDataReady(jsonObj, j_username, j_password, isAutoLogin);
							Message msg = new Message();
							msg.obj = orderIds;
							msg.what = LOGIN_SUCCESS;
							if (!isFromMsg) {
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();

							handler.sendEmptyMessage(10001);
							MyApplication.getInstance().setIsLogin(false);
						}
					} else {
						//login failed 
						Log.i(TAG, "\t jdata == null");
						handler.sendEmptyMessage(LOGIN_FAILED);
						MyApplication.getInstance().setIsLogin(false);
					}
				}
			},isRemember);
		}
	}

	/**
	 * Stores the callback before showing the dialog, because onCreateDialog passes refresh into
	 * the new LoginDialog and the handler calls it after LOGIN_SUCCESS. Removing 9111 first forces
	 * a rebuild with the new callback.
	 */
	private void showLoginDialog(final InterfaceForJump refreshUI) {
		this.refresh = refreshUI;
		try {
			removeDialog(9111);// 清除已有的
			showDialog(9111);// 显示
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void cancelLoginDialog() {
		removeDialog(9111);
	}
	
	
	
	/**
	 * 初始化主view
	 */
	@SuppressLint("InlinedApi")
	private void initMainView() {
		groupRelativeLayout = (RelativeLayout)findViewById(R.id.apply_bom_button_group);
		ruleRelativeLayout = (RelativeLayout)findViewById(R.id.apply_bom_button_rule);
		materialRelativeLayout = (RelativeLayout)findViewById(R.id.apply_bom_button_meterial);
		awardRelativeLayout = (RelativeLayout)findViewById(R.id.apply_bom_button_award);
		meRelativeLayout = (RelativeLayout)findViewById(R.id.apply_bom_button_me);
		
		groupRelativeLayout.setOnClickListener(bomClickListener);
		ruleRelativeLayout.setOnClickListener(bomClickListener);
		materialRelativeLayout.setOnClickListener(bomClickListener);
		awardRelativeLayout.setOnClickListener(bomClickListener);
		meRelativeLayout.setOnClickListener(bomClickListener);
		
		mainViewPager = (ViewPager)findViewById(R.id.apply_viewpager);
		
		mfragment1 = new ApplyFragment1();
		mfragment2 = new ApplyFragment2();
		mfragment3 = new ApplyFragment3();
		mfragment4 = new ApplyFragment4();
		mfragment5 = new ApplyFragment5();
		mfragment7 = new ApplyFragment7();
		mfragment8 = new ApplyFragment8();
		mfragment9 = new ApplyFragment9();
		
		// The pager gets five pages in the order fragment 1, 2, 7, 8, 9; page indices used
		// elsewhere (0 to 4) refer to this order.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(mfragment1);
		fragmentList.add(mfragment2);
		fragmentList.add(mfragment7);
		fragmentList.add(mfragment8);
		fragmentList.add(mfragment9);
		
		mainViewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager()));
		this.setMainViewPagerListener();
		//滑动页面标题
		titleList.add(getResources().getString(R.string.apply_top_title_notice));
		titleList.add(getResources().getString(R.string.apply_top_title_direct));
		//初始化标题
		noticeTitle = (TextView)findViewById(R.id.apply_top_lin_txt_notice);
		noticeTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Title taps map to pages 0 to 4 in the order notice, direct, ask, signup,
				// lecture.
				mainViewPager.setCurrentItem(0);
			}
		});
		directTitle = (TextView)findViewById(R.id.apply_top_lin_txt_direct);
		directTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(1);
			}
		});
		askTitle = (TextView)findViewById(R.id.apply_top_lin_txt_ask);
		askTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(2);
			}
		});
		signupTitle = (TextView)findViewById(R.id.apply_top_lin_txt_signup);
		signupTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(3);
			}
		});
		lectureTitle = (TextView)findViewById(R.id.apply_top_lin_txt_lecture);
		lectureTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(4);
			}
		});
	
		// Must run before any page scroll, since onPageScrolled reads screenWidth and mTabLine set
		// here.
		initTabLine();
	}
	
	private void initTabLine() {
		mTabLine = (ImageView) findViewById(R.id.id_tab_line);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;

		LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mTabLine
				.getLayoutParams();
		// One tab width, e.g. 1080 / 2 = 540 px; onPageScrolled moves the line only by its left
		// margin, never resizing it.
		lp.width = screenWidth / tabNum;
		mTabLine.setLayoutParams(lp);
	}
	
	
	/**
	 * 底部按钮点击事件
	 */
	private OnClickListener bomClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.apply_bom_button_group:
				//用户分组，登录才可以查看
				if (MyApplication.getInstance().isLogin()) {
					
					Intent intent = new Intent(ApplyMainActivity.this,DianGroupActivity.class);
					startActivity(intent);
					setBottomIcon(0);
				}else {
					showLoginDialog(new InterfaceForJump() {
						
						@Override
						public void viewRefresh() {
							Intent intent = new Intent(ApplyMainActivity.this,DianGroupActivity.class);
							startActivity(intent);
							setBottomIcon(0);
						}
					});
				}
				break;
			// Rule, material and award select pages 2, 3 and 4 and light icons 1, 2 and 3;
			// onPageSelected makes the same icon change when the page changes by swipe.
			case R.id.apply_bom_button_rule:
				setBottomIcon(1);
				mainViewPager.setCurrentItem(2);
				break;
			case R.id.apply_bom_button_meterial:
				mainViewPager.setCurrentItem(3);
				setBottomIcon(2);
				break;
			case R.id.apply_bom_button_award:
				mainViewPager.setCurrentItem(4);
				setBottomIcon(3);
				break;
			case R.id.apply_bom_button_me:
				// When logged in, this opens UserInfoActivity even when reached through toLogin.
				if (MyApplication.getInstance().isLogin()) {
					Intent intent = new Intent(ApplyMainActivity.this,UserInfoActivity.class);
					startActivity(intent);
					setBottomIcon(4);
				}else {
					// 由 toLogin() 触发时，登录成功后只提示，不跳转
					if (isFromAsk) {
						// Set by toLogin: after this login succeeds, only a toast is shown and
						// UserInfoActivity is not opened. toLogin clears isFromAsk after its click,
						// so later logged-out taps don't take this branch.
						showLoginDialog(new InterfaceForJump() {
							
							@Override
							public void viewRefresh() {
								ToastUtil.showToast(ApplyMainActivity.this, "登录成功！");
							}
						});
					}else {
					
					showLoginDialog(new InterfaceForJump() {
						
						@Override
						public void viewRefresh() {
							Intent intent = new Intent(ApplyMainActivity.this,UserInfoActivity.class);
							startActivity(intent);
							setBottomIcon(4);
						}
					});
				  }
				}
				
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Acts on the static meRelativeLayout, which is set by the most recently created live instance.
	 * It is null until initMainView has run, and again once that instance is destroyed.
	 */
	public static void toLogin() {
		isFromAsk = true;
		if (meRelativeLayout != null) {
			meRelativeLayout.performClick();
		}
		isFromAsk = false;
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it belongs to this instance, so destroying an older
		// instance leaves a newer one's layout in place.
		if (meRelativeLayout != null && meRelativeLayout.getContext() == this) {
			meRelativeLayout = null;
		}
		super.onDestroy();
	}
	
	/**
	 * 底部按钮点击后变化
	 * @param index
	 */
	private void setBottomIcon(int index) {
		ImageView ruleImageView = (ImageView)ruleRelativeLayout.findViewById(R.id.apply_bom_button_img_rule);
		ImageView materialImageView = (ImageView)materialRelativeLayout.findViewById(R.id.apply_bom_button_img_meterial);
		ImageView awardImageView = (ImageView)awardRelativeLayout.findViewById(R.id.apply_bom_button_img_award);
		
		if (index==1) {
			ruleImageView.setImageResource(R.drawable.apply_rule_select);
			materialImageView.setImageResource(R.drawable.apply_meterial_normal);
			awardImageView.setImageResource(R.drawable.apply_award_normal);
		}else if (index==2) {
			ruleImageView.setImageResource(R.drawable.apply_rule_normal);
			materialImageView.setImageResource(R.drawable.apply_meterial_select);
			awardImageView.setImageResource(R.drawable.apply_award_normal);
		}else if (index==3) {
			ruleImageView.setImageResource(R.drawable.apply_rule_normal);
			materialImageView.setImageResource(R.drawable.apply_meterial_normal);
			awardImageView.setImageResource(R.drawable.apply_award_select);
		}else {
			ruleImageView.setImageResource(R.drawable.apply_rule_normal);
			materialImageView.setImageResource(R.drawable.apply_meterial_normal);
			awardImageView.setImageResource(R.drawable.apply_award_normal);
		}
	}
	
	/**
	 * Serves the prebuilt fragments from fragmentList by position; FragmentPagerAdapter keeps them
	 * in the fragment manager once added, and destroyItem only delegates.
	 */
	class MainViewPagerAdapter extends FragmentPagerAdapter{

		public MainViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
		
		@Override
		public int getCount() {
			return fragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {

			return titleList.get(position);
		}
		
	}
	
	private void setMainViewPagerListener() {
		mainViewPager.setOnPageChangeListener(new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

			// Each branch pairs the settled page currentIndex with the swipe's left page position.
			// Moving right, the margin is offset tab widths past currentIndex's slot; moving left,
			// it is (1 - offset) widths before it. With 1080 px and tabNum 2: currentIndex 0,
			// position 0, offset 0.5 gives 0.5*540 + 0 = 270; currentIndex 1, position 0, offset
			// 0.25 gives -0.75*540 + 540 = 135.
			LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();

			if (currentIndex == 0 && position == 0)// 0->1
			{
				lp.leftMargin = (int) (positionOffset
						* (screenWidth * 1.0 / tabNum) + currentIndex
						* (screenWidth / tabNum));

			} else if (currentIndex == 1 && position == 0) // 1->0
			{
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / tabNum) + currentIndex
						* (screenWidth / tabNum));

			} else if (currentIndex == 1 && position == 1) // 1->2
			{
				lp.leftMargin = (int) (positionOffset
						* (screenWidth * 1.0 / tabNum) + currentIndex
						* (screenWidth / tabNum));

			} else if (currentIndex == 2 && position == 1) // 2->1
			{
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / tabNum) + currentIndex
						* (screenWidth / tabNum));

			} else if (currentIndex == 2 && position == 2) // 2->3
			{
				lp.leftMargin = (int) (positionOffset
						* (screenWidth * 1.0 / tabNum) + currentIndex
						* (screenWidth / tabNum));

			} else if (currentIndex == 3 && position == 2) // 3->2
			{
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / tabNum) + currentIndex
						* (screenWidth / tabNum));

			} else if (currentIndex == 3 && position == 3) // 3->4
			{
				lp.leftMargin = (int) (positionOffset
						* (screenWidth * 1.0 / tabNum) + currentIndex
						* (screenWidth / tabNum));

			} else if (currentIndex == 4 && position == 3) // 4->3
			{
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / tabNum) + currentIndex
						* (screenWidth / tabNum));

			} else if (currentIndex == 4 && position == 4) // 4->5
			{
				lp.leftMargin = (int) (positionOffset
						* (screenWidth * 1.0 / tabNum) + currentIndex
						* (screenWidth / tabNum));

			} else if (currentIndex == 5 && position == 4) // 5->4
			{
				lp.leftMargin = (int) (-(1 - positionOffset)
						* (screenWidth * 1.0 / tabNum) + currentIndex
						* (screenWidth / tabNum));
			}

			else
			// 其他情况（如跨页切换）
			{
				// Reached for any other pair, as when a scroll passes more than one page; the line
				// is put one tab width past currentIndex's slot, e.g. currentIndex 2 on 1080 px
				// gives 540 + 1080 = 1620.
				lp.leftMargin = (int) (screenWidth * 1.0 / tabNum + currentIndex
						* (screenWidth / tabNum));
			}

			// The changed margin takes effect only when the params are set back on the view.
			mTabLine.setLayoutParams(lp);
		
		}

		@Override
		public void onPageSelected(int position) {
			// All five titles turn black first; only pages 0 and 1 recolor a title red, while
			// pages 2 to 4 change the bottom icons instead.
			resetTextView();
			switch (position) {
			case 0:
				noticeTitle.setTextColor(getResources().getColor(R.color.color_red));
				//取消图标联动
				setBottomIcon(-1);
				break;
			case 1:
				directTitle.setTextColor(getResources().getColor(R.color.color_red));
					setBottomIcon(-1);
				break;
			case 2:
					setBottomIcon(1);
				break;
			case 3:
				setBottomIcon(2);
				break;
			case 4:
					setBottomIcon(3);
				break;
			default:
				break;
			}

			// Updated after the switch so the next swipe's margin math starts from the newly
			// selected page.
			currentIndex = position;
		
		
		}

		});
	
	}
	
	protected void resetTextView() {
		noticeTitle.setTextColor(getResources().getColor(R.color.color_pure_black));
		directTitle.setTextColor(getResources().getColor(R.color.color_pure_black));
		askTitle.setTextColor(getResources().getColor(R.color.color_pure_black));
		signupTitle.setTextColor(getResources().getColor(R.color.color_pure_black));
		lectureTitle.setTextColor(getResources().getColor(R.color.color_pure_black));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Called by the legacy dialog API the first time an id is shown after removeDialog;
		// returns null for any id other than 9111 and 9101.
		DialogFactory factory = new DialogFactory();
		Dialog dialog = null;

		switch (id) {
		case 9111:
			final LoginDialog loginDialog = new LoginDialog(this);
			// Reads refresh as it is at build time, which is why showLoginDialog sets it before
			// showDialog.
			loginDialog.setViewRefresh(refresh);
			loginDialog.setButton(new OnClickListener() {
				@Override
				public void onClick(View v) {

					AndroidUtil.hideSoftInput(v);
					// Invalid input shows a toast and sends the user back to the account field;
					// valid input shows the default progress text and logs in with isFromMsg and
					// isRemember both false.
					if (loginDialog.validNameAndPwd()) {
						showProgressDialog(null);
						login(false, loginDialog.getAccount(), loginDialog
								.getPwd(), loginDialog.getIsAutoLogin(), false);
					} else {
						ToastUtil.showToast(ApplyMainActivity.this, getResources().getString(R.string.login_no));
						loginDialog.returnForNameTxt();
					}
				}
			}, new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel only removes the dialog; refresh stays set until the next
					// showLoginDialog replaces it.
					removeDialog(9111);
				}
			}, new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Register removes the dialog after starting the activity and forgot-password
					// removes it before; either way the dialog is gone and must be rebuilt on the
					// next show.
					Intent intent = new Intent(ApplyMainActivity.this, CommonRegistActivity.class);
					startActivity(intent);
					removeDialog(9111);
				}
			}, new OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelLoginDialog();
					Intent intent = new Intent(ApplyMainActivity.this, CommonForgotPwdActivity.class);
					startActivity(intent);
				}
			});
			dialog = loginDialog;
			break;
		case 9101:
			// Null or empty text falls back to the login_waitting string, which is what the login
			// button's showProgressDialog(null) relies on.
			if(progressStr == null || progressStr.length() <= 0)
				dialog = factory.createProgressDialog(this, getResources().getString(R.string.login_waitting));
			else
				dialog = factory.createProgressDialog(this, progressStr);
			break;	

		default:
			break;
		}
		return dialog;
	}

}
