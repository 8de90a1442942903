/*
 * Hosts five fragment pages in a ViewPager, with five title labels and an underline that slides
 * under them; a tap on a label or a swipe selects a page, and the page listener moves the
 * underline and recolours the labels. A bottom bar opens other screens or shows a toast, and its
 * Me entry asks for login first through a managed login dialog. The login result comes back
 * through an AuthManager callback, which posts message codes to handlerMsg. The handler closes
 * dialogs, shows toasts and, on success, runs the stored refresh callback. The msgs, hintMsg,
 * refresh and progressStr fields are written before the dialog code or the handler reads them.
 */
package com.dj.zfwx.client.activity.alliance;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.UserInfoActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceTeachRecyHeaderActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegistActivity;
import com.dj.zfwx.client.bean.AllianceLs;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.LoginDialog;

import app.api.AuthManager;
import app.callback.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class AllianceLsMainActivity extends FragmentActivity {

	private String TAG = "AllianceLsMainActivity";
	/**
	 * Message codes that handlerMsg switches on, next to the literal 10001 and 10002 codes used
	 * for network errors.
	 */
	private static final int LOGIN_SUCCESS = 8709;
	private static final int LOGIN_FAILED = 2998;
	/**
	 * Server message from the last login response, shown by the LOGIN_FAILED branch only when it
	 * is non-empty.
	 */
	private String msgs = "";
	private ImageView backImageView, setImageView;
	private View topBar;
	private TextView topTitle;
	private String hintMsg;
	private RelativeLayout noticeRelativeLayout, apartRelativeLayout,
			caseRelativeLayout, askRelativeLayout, meRelativeLayout;
	private ViewPager mainViewPager;
	/**
	 * List order fixes the page index 0 to 4, which must match the title labels, their click
	 * handlers and the onPageSelected cases.
	 */
	private ArrayList<Fragment> fragmentList;
	private AllianceLsFragment1 mfragment1;
	private AllianceLsFragment2 mfragment2;
	private AllianceLsFragment3 mfragment3;
	private AllianceLsFragment4 mfragment4;
	private AllianceLsFragment5 mfragment5;
	ArrayList<String> titleList = new ArrayList<String>();
	private ImageView mTabLine;
	/**
	 * Set once in initTabLine; onPageScrolled divides it by 5 for the width of one tab.
	 */
	private int screenWidth;
	/**
	 * Last selected page, starting at 0 and updated in onPageSelected; onPageScrolled compares it
	 * with the scroll position to tell a forward swipe from a backward one.
	 */
	private int currentIndex;
	private TextView jianjieTitle, lvshiTitle, yewuTitle, kehuTitle,
			dongtaiTitle;
	/**
	 * Static, so it is shared by every instance; it is only overwritten when the intent carries a
	 * non-null "LS" extra, otherwise the value from an earlier launch stays.
	 */
	public static AllianceLs ls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_alliance_ls_main);
		final Intent intent = getIntent();
		if (intent != null) {
			if (intent.getParcelableExtra("LS") != null)
				ls = (AllianceLs) intent.getParcelableExtra("LS");
		}
		// setToolBar reads ls for the title, so the extra has to be read first.
		setToolBar();
		initMainView();
	}
	private void setToolBar() {
		topBar = findViewById(R.id.alliance_ls_toolbar);
		View searchBtn = topBar.findViewById(R.id.top_bar_search_btn_rel);
		searchBtn.setVisibility(View.VISIBLE);
		topTitle = (TextView) topBar.findViewById(R.id.top_bar_title_label);
		// Caps the title at 500 pixels so a long fullname does not push the toolbar buttons out.
		topTitle.setMaxWidth(500);
		topTitle.setVisibility(View.VISIBLE);
		if (ls != null)
			topTitle.setText(ls.fullname);
		backImageView = (ImageView) topBar.findViewById(R.id.top_bar_left_back);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setImageView = (ImageView) topBar
				.findViewById(R.id.top_bar_btn_set_img);
		setImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the more panel between VISIBLE and GONE; if it is INVISIBLE, neither
				// branch matches and nothing changes.
				if (findViewById(R.id.alliance_main_more_rel).getVisibility() == View.VISIBLE)
					findViewById(R.id.alliance_main_more_rel).setVisibility(
							View.GONE);
				else if (findViewById(R.id.alliance_main_more_rel)
						.getVisibility() == View.GONE)
					findViewById(R.id.alliance_main_more_rel).setVisibility(
							View.VISIBLE);
			}
		});
	}
	@SuppressLint("InlinedApi")
	private void initMainView() {
		noticeRelativeLayout = (RelativeLayout) this
				.findViewById(R.id.alliance_bottons_notice);
		apartRelativeLayout = (RelativeLayout) this
				.findViewById(R.id.alliance_bottons_apart);
		caseRelativeLayout = (RelativeLayout) this
				.findViewById(R.id.alliance_bottons_case);
		askRelativeLayout = (RelativeLayout) this
				.findViewById(R.id.alliance_bottons_ask);
		meRelativeLayout = (RelativeLayout) this
				.findViewById(R.id.alliance_bottons_me);
		// The first four entries share one listener that branches on the view id; the Me entry
		// gets the login-gated listener instead.
		noticeRelativeLayout.setOnClickListener(bomClickListener);
		apartRelativeLayout.setOnClickListener(bomClickListener);
		caseRelativeLayout.setOnClickListener(bomClickListener);
		askRelativeLayout.setOnClickListener(bomClickListener);
		meRelativeLayout.setOnClickListener(jumpToUserInfoClickListener);
		
		mainViewPager = (ViewPager) findViewById(R.id.alliance_ls_viewpager);
		mfragment1 = new AllianceLsFragment1();
		mfragment2 = new AllianceLsFragment2();
		mfragment3 = new AllianceLsFragment3();
		mfragment4 = new AllianceLsFragment4();
		mfragment5 = new AllianceLsFragment5();
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(mfragment1);
		fragmentList.add(mfragment2);
		fragmentList.add(mfragment3);
		fragmentList.add(mfragment4);
		fragmentList.add(mfragment5);
		// The adapter reads fragmentList, which is fully filled by this point; the page listener
		// is attached right after.
		mainViewPager.setAdapter(new MainViewPagerAdapter(
				getSupportFragmentManager()));
		setMainViewPagerListener();
		
		titleList.add(getResources().getString(R.string.alliance_ls_intro));
		titleList.add(getResources().getString(R.string.alliance_ls_lvshi));
		titleList.add(getResources().getString(R.string.alliance_ls_business));
		titleList.add(getResources().getString(R.string.alliance_ls_customer));
		titleList.add(getResources().getString(R.string.alliance_ls_news));

		jianjieTitle = (TextView) findViewById(R.id.ls_txt_jianjie);
		jianjieTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(0);
			}
		});
		lvshiTitle = (TextView) findViewById(R.id.ls_txt_lvshi);
		lvshiTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(1);
			}
		});
		yewuTitle = (TextView) findViewById(R.id.ls_txt_yewu);
		yewuTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(2);
			}
		});
		kehuTitle = (TextView) findViewById(R.id.ls_txt_kehu);
		kehuTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(3);
			}
		});
		dongtaiTitle = (TextView) findViewById(R.id.ls_txt_dongtai);
		dongtaiTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mainViewPager.setCurrentItem(4);
			}
		});

		// Sets mTabLine and screenWidth, which the scroll listener reads on every scroll frame.
		initTabLine();
	}

	private void initTabLine() {
		mTabLine = (ImageView) findViewById(R.id.id_tab_line);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		/**
		 * 五个指示器总宽度占满屏幕，故每个指示器宽度为屏幕宽度的五分之一
		 */
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
				.getLayoutParams();
		// For example, a 1080 pixel wide screen gives each tab and the underline 216 pixels.
		lp.width = screenWidth / 5;
		mTabLine.setLayoutParams(lp);
	}
	private void setMainViewPagerListener() {
		mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// When position equals currentIndex the user is dragging toward the next page, and
				// the margin is offset times one tab plus currentIndex tabs. With a width of 1080,
				// index 1 and offset 0.5, that gives 108 + 216 = 324. When position is
				// currentIndex minus 1 the drag goes back, so index 2, position 1 and offset 0.25
				// give -162 + 432 = 270. Any other pair leaves the margin as it was.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
						.getLayoutParams();
				if (currentIndex == 0 && position == 0)
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 5) + currentIndex
							* (screenWidth / 5));
				else if (currentIndex == 1 && position == 0) 
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex
							* (screenWidth / 5));
				else if (currentIndex == 1 && position == 1)
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 5) + currentIndex
							* (screenWidth / 5));
				else if (currentIndex == 2 && position == 1)
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex
							* (screenWidth / 5));
				else if (currentIndex == 2 && position == 2)
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 5) + currentIndex
							* (screenWidth / 5));
				else if (currentIndex == 3 && position == 2)
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex
							* (screenWidth / 5));
				else if (currentIndex == 3 && position == 3)
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 5) + currentIndex
							* (screenWidth / 5));
				else if (currentIndex == 4 && position == 3)
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 5) + currentIndex
							* (screenWidth / 5));
				mTabLine.setLayoutParams(lp);
			}
			@Override
			public void onPageSelected(int position) {
				// All labels go black first and then only the selected one turns red; currentIndex
				// is updated last so later scroll frames use the new page.
				resetTextView();
				switch (position) {
				case 0:
					jianjieTitle.setTextColor(getResources().getColor(
							R.color.color_red));
					break;
				case 1:
					lvshiTitle.setTextColor(getResources().getColor(
							R.color.color_red));
					break;
				case 2:
					yewuTitle.setTextColor(getResources().getColor(
							R.color.color_red));
					break;
				case 3:
					kehuTitle.setTextColor(getResources().getColor(
							R.color.color_red));
					break;
				case 4:
					dongtaiTitle.setTextColor(getResources().getColor(
							R.color.color_red));
					break;
				}
				currentIndex = position;
			}
		});
	}
	/**
	 * Serves the prebuilt fragment instances from fragmentList and the titles from titleList by
	 * index.
	 */
	class MainViewPagerAdapter extends FragmentPagerAdapter {
		public MainViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			return fragmentList.size();
		}
		@Override
		public Fragment getItem(int item) {
			return fragmentList.get(item);// 显示第几个页面
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return titleList.get(position);
		}
	}
	private View.OnClickListener bomClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.alliance_bottons_notice:
				Intent intent = new Intent(AllianceLsMainActivity.this,
						AllianceAnnounceActivity.class);
				startActivity(intent);
				break;
			case R.id.alliance_bottons_apart:
				Intent intent1 = new Intent(AllianceLsMainActivity.this,
						FaceTeachRecyHeaderActivity.class);
				startActivity(intent1);
				break;
			// Both the case and ask entries only show the alliance_doing string as a toast and
			// open no screen.
			case R.id.alliance_bottons_case:
				ToastUtil.showToast(AllianceLsMainActivity.this, getResources()
						.getString(R.string.alliance_doing));
				break;
			case R.id.alliance_bottons_ask:
				ToastUtil.showToast(AllianceLsMainActivity.this, getResources()
						.getString(R.string.alliance_doing));
				break;
			}
		}
	};
	private View.OnClickListener jumpToUserInfoClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// When the user is already logged in the screen opens at once; otherwise the same jump
			// is wrapped as the refresh callback that runs after a successful login.
			if (MyApplication.getInstance().isLogin())
				jumpToUserinfo();
			else {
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
		Intent intent = new Intent(AllianceLsMainActivity.this,
				UserInfoActivity.class);
		startActivity(intent);
	}
	/**
	 * Returns at once if the account or password is null. When isFromMsg is true, the success path
	 * neither closes the progress dialog nor posts LOGIN_SUCCESS. isBackground is passed through
	 * to AuthManager.
	 */
	private void login(boolean isFromMsg, final String acc, final String pwd,
			final boolean autologin, boolean isBackground) {
		if (acc == null || pwd == null)
			return;
		AuthManager authManager = new AuthManager();
		authManager.login(acc, pwd, new ResponseCallback() {
			@Override
			public void handleError(int error) {
				// Any transport error is shown as network lost through code 10001 and marks the
				// app as logged out.
				cancelProgressDialog();
				Log.e(TAG, "\t Error code: " + error);
				handlerMsg.sendEmptyMessage(10001);
				MyApplication.getInstance().setIsLogin(false);
			}
			@Override
			public void handleResponse(JSONObject data) {
				if (!isFromMsg) {
					cancelProgressDialog();
				}
				// A missing "ret" defaults to 0, so a response without it takes the success path.
				int ret = data.optInt("ret", 0);
				msgs = data.optString("msg", "");
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						// order_ids travels as message.obj, but handleMessage never reads obj.
						String out_trade_no = data
								.optString("order_ids");
						hintMsg = data.optString("hint");
						AndroidUtil.onLoginDataReady(data, acc, pwd,
								autologin);
						Message message = new Message();
						message.obj = out_trade_no;
						message.what = LOGIN_SUCCESS;
						if (!isFromMsg) {
							handlerMsg.sendMessage(message);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// If processing the login data throws, the user sees the same network-lost
						// toast and stays logged out.
						handlerMsg.sendEmptyMessage(10001);
						MyApplication.getInstance().setIsLogin(false);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					// Any non-zero ret ends here; msgs was already set above, so the handler can
					// show the server's text.
					handlerMsg.sendEmptyMessage(LOGIN_FAILED);
					MyApplication.getInstance().setIsLogin(false);
				}
			}
		}, isBackground);
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity. Every message first closes the progress dialog.
	 */
	private final Handler handlerMsg = new Handler() {
		public void handleMessage(Message msg) {
			cancelProgressDialog();
			switch (msg.what) {
			case 10001:
			case 10002:
				ToastUtil.showToast(AllianceLsMainActivity.this, getResources()
						.getString(R.string.network_lost));
				break;
			case LOGIN_FAILED:
				if (null != msgs && msgs.length() > 0) {
					ToastUtil.showToast(AllianceLsMainActivity.this, msgs);
				}
				break;
			case LOGIN_SUCCESS:
				// The login dialog is closed before the refresh callback runs.
				cancelLoginDialog();
				// A non-empty hint, while the activity is still open, is shown and then cleared.
				// The refresh callback then runs, which for the Me tab opens the user info screen.
				if (hintMsg != null && (hintMsg.length() > 0) && !AllianceLsMainActivity.this.isFinishing()) {
					ToastUtil.showToast(AllianceLsMainActivity.this, hintMsg);
					hintMsg = null;
				}
				if (refresh != null) {
					refresh.viewRefresh();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Set by showLoginDialog, handed to LoginDialog in onCreateDialog, and called by the handler
	 * after LOGIN_SUCCESS.
	 */
	private InterfaceForJump refresh;
	/**
	 * Text for the next progress dialog; when it is null or empty, onCreateDialog falls back to
	 * login_waitting.
	 */
	private String progressStr;
	
	private void cancelProgressDialog() {
		// removeDialog drops the managed dialog, so the next showDialog builds a fresh one through
		// onCreateDialog.
		removeDialog(9101);
	}
	private void cancelLoginDialog() {
		removeDialog(9111);
	}
	private void showProgressDialog(String str) {
		// The cached dialog is removed first so the rebuilt dialog picks up the new progressStr.
		removeDialog(9101);
		progressStr = str;
		showDialog(9101);
	}
	private void showLoginDialog(InterfaceForJump ref) {
		// refresh must be stored before showDialog, because onCreateDialog reads it when it builds
		// the dialog.
		refresh = ref;
		try {
			// Removing first forces a new LoginDialog, which gets the current refresh instead of
			// the one from an earlier call.
			removeDialog(9111);
			showDialog(9111);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		// The factory is only used for the progress dialog.
		DialogFactory factory = new DialogFactory();
		switch (id) {
		case 9111:
			final LoginDialog loginDialog = new LoginDialog(
					AllianceLsMainActivity.this);
			loginDialog.setViewRefresh(refresh);
			loginDialog.setButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AndroidUtil.hideSoftInput(v);
					// Valid input shows the progress dialog and logs in with isFromMsg false, so
					// the handler gets the result; invalid input shows login_no and calls
					// returnForNameTxt on the dialog.
					if (loginDialog.validNameAndPwd()) {
						showProgressDialog(null);
						login(
								false,
								loginDialog.getAccount(),
								loginDialog.getPwd(),
								loginDialog.getIsAutoLogin(),
								false);
					} else {
						ToastUtil.showToast(AllianceLsMainActivity.this,
								getResources().getString(R.string.login_no));
						loginDialog.returnForNameTxt();
					}
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					removeDialog(9111);
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AllianceLsMainActivity.this,
							CommonRegistActivity.class);
					startActivity(intent);
					removeDialog(9111);
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelLoginDialog();
					Intent intent = new Intent(AllianceLsMainActivity.this,
							CommonForgotPwdActivity.class);
					startActivity(intent);
				}
			});
			return loginDialog;
		case 9101:
			// Uses the text passed to showProgressDialog, or the login_waitting string when none
			// was given.
			if (progressStr != null && progressStr.length() > 0) {
				return factory.createProgressDialog(this, progressStr);
			} else {
				return factory.createProgressDialog(this, getResources().getString(R.string.login_waitting));
			}
		default:
			break;
		}
		// Unknown ids get no dialog.
		return null;
	}
	
	/**
	 * Sets all five title labels back to black; onPageSelected then turns the selected one red.
	 */
	protected void resetTextView() {
		jianjieTitle.setTextColor(getResources().getColor(
				R.color.color_pure_black));
		lvshiTitle.setTextColor(getResources().getColor(
				R.color.color_pure_black));
		yewuTitle.setTextColor(getResources().getColor(
				R.color.color_pure_black));
		kehuTitle.setTextColor(getResources().getColor(
				R.color.color_pure_black));
		dongtaiTitle.setTextColor(getResources().getColor(
				R.color.color_pure_black));
	}
}
