/*
 * A base activity that screens extend to share dialogs, toasts, a top bar, a loading overlay and
 * the login, verification-code and password-reset requests. Each show method removes its dialog by
 * numeric id, copies its arguments into shared fields and calls showDialog. onCreateDialog then
 * reads those fields and builds the dialog through DialogFactory. Network callbacks store ret and
 * msgs in fields and post message codes to handlerMsg, which closes the progress dialog and calls
 * hooks such as onDataReady and onDataSet that subclasses override. Many dialogs read the same
 * fields, so each show call overwrites values an earlier one left behind.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegistActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.fullsetcourses.util.LoadingDialog;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
import com.dj.zfwx.client.activity.robot.MyActivityManager;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.bean.Specialty;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CompleteUserinfoDialog;
import com.dj.zfwx.client.view.GroupDialog;
import com.dj.zfwx.client.view.LectureResendDialog;
import com.dj.zfwx.client.view.LectureWarnningDialog;
import com.dj.zfwx.client.view.LoginDialog;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.dj.zfwx.client.view.UserInfoDialog;
import com.tencent.tauth.IUiListener;
import com.umeng.message.PushAgent;

import app.callback.ResultCallback;
import app.api.AuthManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONObject;

/**
 * 应用基类，提供默认的的处理方法
 **/
@SuppressLint("HandlerLeak")
public class ParentActivity extends FragmentActivity {

	public static final String TAG = "ParentActivity";

	/**
	 * Private codes that handlerMsg handles. get_code and login post LOGIN_FAILED, and only login
	 * posts LOGIN_SUCCESS, with the order ids as msg.obj.
	 */
	private static final int LOGIN_FAILED = 2998;
	private static final int LOGIN_SUCCESS = 8709;

	public static final int LOGIN_MESSAGE_SUCCESS = 8794;
	/**
	 * set_pwd posts LOGIN_SET_PWD_SUCCESS and get_code posts LOGIN_SEND_CODE_SUCCESS. handlerMsg
	 * turns them into the confirmation flow and the new-password dialog.
	 */
	public static final int LOGIN_SET_PWD_SUCCESS = 8795;
	public static final int LOGIN_SEND_CODE_SUCCESS = 9904;

	/**
	 * A message with this code sent through getHandle() hides the loading overlay, then calls
	 * onDataReady() and onDataReady(msg.obj), in that order.
	 */
	public static final int GET_FOR_DATAREADY = 3490;// 获取数据后返回的MSG
	/** 下拉获取 Handler的 MSG */
	public static final int GET_PULLDOWN_SCROLL = 7979;// 下拉刷新

	/** 加载进度框 */
	private LoadingDialog loadingDialog;

	/**
	 * These dialog fields are written by the show methods and read by onCreateDialog when the
	 * dialog is built, so they hold whatever the most recent show call set.
	 */
	private String infoTitle;
	private String infoText;
	private String infoBtnOKText;
	private View.OnClickListener infoOKListener;
	private SpannableString confTitleSpan;// 分享 标题
	private String confTitle;
	private String confInfo;
	private String[] paraStrings;
	private String confInfoNext;
	private SpannableStringBuilder content_top;
	private SpannableStringBuilder content_bom;

	/**
	 * Set from the "hint" field of a successful login. The LOGIN_SUCCESS branch shows it once and
	 * then sets it to null.
	 */
	private String hintMsg;// 登录后的提示语

	private SpannableStringBuilder title_info;
	private SpannableStringBuilder title_info1;
	private SpannableStringBuilder content_re;

	private String confBtnOKText;
	private String confBtnCancelText;
	private String[] infoStr;
	private View.OnClickListener confOKListener;
	private View.OnClickListener confCancelListener;
	private View.OnClickListener vipListener;

	/**
	 * Text for dialog 9101. onCreateDialog uses the login_waitting string when this is null or
	 * empty.
	 */
	private String progressStr;
	/**
	 * The loading overlay is inflated once, attached to a RelativeLayout and reused by later
	 * calls. It is set back to null only when attaching fails.
	 */
	private RelativeLayout proBar_view;
	/**
	 * userDialog is assigned each time dialog 9112 is built. The buttons set up in
	 * onDataReadyForGetCode read the new password and code from it.
	 */
	public UserInfoDialog userDialog = null;// 验证码弹框\修改密码\修改昵称 Dialog
	public LectureWarnningDialog warnningDialog = null;// 讲座提醒 Dialog
	public LectureResendDialog resendDialog = null;// 重试 Dialog
	public GroupDialog groupDialog = null;// 咨询群 Dialog
	/**
	 * ret and msgs hold the code and message of the last response that a callback or
	 * setFailedMessage stored. controlFailMsg and the LOGIN_FAILED branch read them.
	 */
	private int ret = 0;
	/**
	 * Passed to createModifyDialog to pick the kind of edit dialog. The forgot-password flow uses
	 * 7.
	 */
	public int type = -1;// 修改信息弹框的 type
	private String msgs = "";
	private boolean isShowDx = false;
	public int isShareFriendOrLecture = -1;
	private String wxSendUrl;
	private String sendQQUrl;
	/**
	 * Passed to createGroupDialog as its type argument. It is set only by showGroupDialog.
	 */
	private int groupType = 0;
	public JSONObject groupJson;// 咨询群参数
	public Vector<Specialty> studySlideVectors;
	private boolean hasTopTxt = false;// Dialog是否有头部
	private boolean hasTopView = true;// Dialog是否有头部横线
	/**
	 * When true, controlFailMsg and the 10001 branch use showRegToast instead of showToast.
	 */
	private boolean isToastUp = false;

	private View.OnClickListener[] itemClickListener;
	/**
	 * set_pwd and the resend button both send this number, so it must be set before the
	 * forgot-password flow starts.
	 */
	public String phoneNum;
	private View zfbView = null;

	private UserInfo mUserInfo;

	public TextView righttext;

	public EditText searchEditText;
	public ImageView searchImg;

	/**
	 * Only the second showConfDialogRed overload sets this to true. The varargs overload always
	 * resets it to false.
	 */
	private boolean isCenter = false;// Dialog按钮是否居中

	/**
	 * Called after a successful login from this class's dialog flow. It is also handed to the
	 * login and complete-info dialogs when they are built.
	 */
	public InterfaceForJump refresh;

	public ImageView backBtn;
	public RelativeLayout background_layout;
	public RelativeLayout rightRelativeLayout;
	public RelativeLayout search_layout;
	public RelativeLayout right_layout;
	public RelativeLayout refresh_layout;// 刷新页面 按钮
	public TextView titleTextView;
	public TextView leftText;
	/**
	 * toastTime and toastMsg throttle showToast, and toastRegTime throttles showRegToast on its
	 * own. The times are in milliseconds.
	 */
	private long toastTime = 0;
	private long toastRegTime = 0;
	private String toastMsg = "";

	/**
	 * Filled from msg.obj only in the LOGIN_SUCCESS branch that calls refresh, which runs when no
	 * hint dialog is shown.
	 */
	public String order_ids;// 登录返回的订单ID

	private int page_flag;
	private ResultCallback listener;

	private ShareDialogClone.GetImgBitmapListener getImgBitmapListener;
	IUiListener qqsharelistener;
	private String imgUrl;

	private String money;

	/** 返回使用默认配置的资源 */
	@Override
	public Resources getResources() {
		// Each call builds a default Configuration and applies it to the shared Resources before
		// returning them. Every lookup in this class, such as dialog texts and toasts, goes
		// through it, so for example the font scale is set back to the default of 1.
		Resources resources = super.getResources();
		Configuration newConf = new Configuration();
		newConf.setToDefaults();// 设置默认
		resources.updateConfiguration(newConf, resources.getDisplayMetrics());
		return resources;
	}

	/**
	 * 创建布局
	 * 
	 * @param layoutID
	 *            布局id
	 * @return 布局
	 */
	private View inflateView(int layoutID) {
		// Inflated with a null parent, so the layout params of the XML root are not applied. The
		// caller has to position the view, as showRegToast does through the Toast.
		LayoutInflater layoutinflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return layoutinflater.inflate(layoutID, null);
	}

	/** Login True 返回 */
	protected void onLoginSuccess() {

	}

	/** Login False 返回 */
	protected void onLoginFailed() {

	}

	/**
	 * 跳转登录
	 */
	public void showLoginDialog(InterfaceForJump refresh) {
		// Does not show dialog 9111; it opens CommonLoginActivity instead. The stored refresh is
		// what the LOGIN_SUCCESS branch calls if a login in this activity later succeeds.
		this.refresh = refresh;

		System.out.println("230607---跳转 登录页");

		Intent intent = new Intent(this, CommonLoginActivity.class);
		startActivity(intent);

	}

	/** 检查返回码，未登录时跳转登录 */
	public boolean checkLogin(ResponseData data) {
		System.out.println("230607---checklogin 检查登录");
		// Only 10011 and 10008 count as not logged in. For example, ret 0 or 20406 returns true at
		// once. For the two login codes it starts LoginTools' login flow, routes its result to
		// onLoginSuccess or onLoginFailed, and returns false so the caller can stop handling the
		// data.
		int ret = data.ret;
		if (ret != 10011 && ret != 10008) {
			return true;
		}
		LoginTools.getInstance(this).goLogin(this, new LoginTools.LoginCallBack() {

			@Override
			public void loginFailed() {
				onLoginFailed();
			}

			@Override
			public void loginSuccess() {
				onLoginSuccess();
			}
		});
		return false;
	}

	/** 完善用户信息 */
	public void showCompleteInfoDialog(Context context, UserInfo mUserInfo,
			InterfaceForJump refresh) {
		// The removeDialog before showDialog makes onCreateDialog run again, because showDialog
		// reuses a dialog it has already built for the same id. Without it, the dialog would keep
		// the previous mUserInfo and refresh.
		removeDialog(9128);
		this.refresh = refresh;
		this.mUserInfo = mUserInfo;
		showDialog(9128);
	}

	/** 显示 DIALOG 咨询群 */
	public void showGroupDialog(String confTitle, JSONObject json,
			View.OnClickListener confCancelListener,
			View.OnClickListener confOKListener,
			View.OnClickListener infoOkListener, int type) {
		// onCreateDialog clears groupJson and the three listeners right after building this
		// dialog, so they have to be passed again on every call.
		removeDialog(9116);
		this.confTitle = confTitle;
		this.groupJson = json;
		this.groupType = type;
		this.confCancelListener = confCancelListener;
		this.confOKListener = confOKListener;
		this.infoOKListener = infoOkListener;
		showDialog(9116);
	}

	/** 获取handler */
	public Handler getHandle() {
		// Lets subclasses and helpers post GET_FOR_DATAREADY or the other codes that handlerMsg
		// dispatches.
		return handlerMsg;
	}

	/** 隐藏弹框登录 */
	public void cancelLoginDialog() {
		removeDialog(9111);
	}

	/** 修改信息 Dialog */
	protected void showModifyDialog(int type, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		// onCreateDialog parses confInfo with Integer.parseInt, so the length is kept as the
		// string "-1" here. The cancel listener is carried in infoOKListener, which the modify
		// dialog receives as its third listener.
		removeDialog(9112);
		this.type = type;
		this.confTitle = null;
		this.confInfo = String.valueOf(-1);
		this.confOKListener = okListener;
		this.infoOKListener = cancelListener;
		showDialog(9112);
	}

	protected void showModifyDialog(int type, String confTitle, int length,
			View.OnClickListener okListener) {
		// The length travels through confInfo as a decimal string. For example, 20 is stored as
		// "20" and parsed back to 20 in the 9112 case.
		removeDialog(9112);
		this.type = type;
		this.confTitle = confTitle;
		this.confInfo = String.valueOf(length);
		this.confOKListener = okListener;
		showDialog(9112);
	}

	/** 隐藏修改信息 Dialog */
	protected void cancelModifyDialog() {
		removeDialog(9112);
	}

	/** 隐藏考试弹框 */
	public void cancelExamDialog() {
		removeDialog(9110);
	}

	/** 显示考试弹框 */
	public void showExamDialog(String confTitle, String[] infoStr,
			View.OnClickListener cancelListener,
			View.OnClickListener[] itemClickListener, boolean hasTopTxt) {
		// This overload leaves hasTopView as the last call set it (true at start). The
		// six-argument overload below sets it explicitly.
		removeDialog(9110);
		this.confTitle = confTitle;
		this.infoStr = infoStr;
		this.hasTopTxt = hasTopTxt;
		this.confCancelListener = cancelListener;
		this.itemClickListener = itemClickListener;
		showDialog(9110);
	}

	/** 显示考试弹框 */
	public void showExamDialog(String confTitle, String[] infoStr,
			View.OnClickListener cancelListener,
			View.OnClickListener[] itemClickListener, boolean hasTopTxt,
			boolean hasTopView) {
		removeDialog(9110);
		this.confTitle = confTitle;
		this.infoStr = infoStr;
		this.hasTopTxt = hasTopTxt;
		this.hasTopView = hasTopView;
		this.confCancelListener = cancelListener;
		this.itemClickListener = itemClickListener;
		showDialog(9110);
	}

	/**隐藏加载Dialog*/
	public void cancelProgressDialog() {
		removeDialog(9101);
	}

	/** 显示加载Dialog */
	public void showProgressDialog(String strProgress) {
		// Passing null or "" gives the default login_waitting text. The login dialog does this.
		removeDialog(9101);
		progressStr = strProgress;
		showDialog(9101);
	}

	/**显示加载loading*/
	@SuppressLint("InflateParams")
	public void showProgressBarDialog(int vid) {
		// The overlay is hidden first, and it is attached only the first time. Later calls ignore
		// vid and just show the same overlay again. If vid is not a RelativeLayout, currentView
		// stays null, the removeView call throws, and the catch clears proBar_view so the next
		// call inflates it again.
		this.cancelProgressBarDialog();

		try {
			if (proBar_view == null) {
				LayoutInflater inflater = LayoutInflater.from(this);
				proBar_view = (RelativeLayout) inflater.inflate(
						R.layout.rel_progress_view, null);
				RelativeLayout.LayoutParams paly = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				RelativeLayout currentView = null;
				if (findViewById(vid) instanceof RelativeLayout) {
					currentView = (RelativeLayout) findViewById(vid);
				}

				// The empty click listener consumes taps, so views under the overlay get no clicks
				// while it is visible.
				proBar_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

				// removeView has no effect when the overlay is not a child of currentView. Calling
				// it before addView keeps the overlay from being added twice.
				currentView.removeView(proBar_view);
				currentView.addView(proBar_view, paly);
			}
			proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			proBar_view = null;
		}
	}

	/**关闭加载loading*/
	public void cancelProgressBarDialog() {
		if (proBar_view != null) {
			proBar_view.setVisibility(View.GONE);
		}
	}

	/** LocaDialog User 提示用户 只有一个按钮 点击后隐藏 */
	public void showSureBtnDialog(String confTitle, String confInfo,
			View.OnClickListener infoBtnOkListener) {
		// Dialog 9107 is the plain single-button prompt. If infoBtnOkListener is null,
		// onCreateDialog puts in a listener that just closes it.
		removeDialog(9107);
		this.confTitle = confTitle;
		this.confInfo = confInfo;
		this.infoOKListener = infoBtnOkListener;
		showDialog(9107);
	}

	public void setStatusBarHeight(View view) {
		// The view must already have layout params, for example from being inflated in a layout.
		// Its height is set to the status bar height that StatusBarUtils reports.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		int id = StatusBarUtils.getHeight(ParentActivity.this);
		params.height = id;
		view.setLayoutParams(params);
	}

	/** 初始化顶部栏 */
	public void setTopBar() {
		// Must run after setContentView with a layout that includes the top bar ids. The back
		// button starts hidden, and tapping it or the title finishes the activity.
		backBtn = (ImageView) findViewById(R.id.top_bar_left_back);
		background_layout = (RelativeLayout) findViewById(R.id.top_bar_buttons_background_layout);
		rightRelativeLayout = (RelativeLayout) findViewById(R.id.top_bar_right_btn);
		search_layout = (RelativeLayout) findViewById(R.id.top_bar_search_rel);
		right_layout = (RelativeLayout) findViewById(R.id.top_bar_right_rel);
		refresh_layout = (RelativeLayout) findViewById(R.id.top_bar_right_rel_refresh);
		leftText = (TextView) findViewById(R.id.top_bar_left_textview);
		titleTextView = (TextView) findViewById(R.id.top_bar_title_label);
		righttext = (TextView) findViewById(R.id.top_bar_right_txt);
		searchEditText = (EditText) findViewById(R.id.top_bar_search_edittext);
		searchImg = (ImageView) findViewById(R.id.top_bar_search_img);
		backBtn.setVisibility(View.GONE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 页面Title
	 * */
	public void setMidTitles(int sources) {
		// Takes a string resource id. It does nothing until setTopBar has found titleTextView.
		if (titleTextView != null) {
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(sources);
		}
	}

	public void setMidTitles(String sources) {
		if (titleTextView != null) {
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(sources);
		}

	}

	public void setFailedMessage(int ret, String errorMsg) {
		// Stores ret and the message that controlFailMsg and the 10002 branch of handlerMsg read
		// later. This overload keeps the current isToastUp.
		this.ret = ret;
		this.msgs = errorMsg;

	}

	public void setFailedMessage(int ret, String errorMsg, boolean isToastUp) {
		this.ret = ret;
		this.msgs = errorMsg;
		this.isToastUp = isToastUp;
	}

	/**
	 * 解除View及其子View背景的回调
	 */
	public void unbindDrawables(View view) {
		// Walks the tree depth first and clears only background drawable callbacks. Image
		// drawables set on ImageViews are left untouched.
		if (null == view) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** 处理请求失败的返回码 */
	public void controlFailMsg(int ret) {
		// The message shown comes from the msgs field, not a parameter, so setFailedMessage or a
		// network callback has to set it first. For example, ret 20406 shows a notice dialog with
		// msgs, ret 10011 marks the app as logged out and toasts msgs, and ret 500 toasts msgs
		// only if it is non-empty.
		switch (ret) {
		case 20406:
		case 20408:
			cancelProgressBarDialog();
			showSureBtnDialog(getResources().getString(R.string.dialog_notice), msgs,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
						}
					});
			break;
		case 10008:
		case 10011:
			Log.w(TAG, "AppData.NO_LOGIN || AppData.WILL_LOGIN! ret = " + ret);
			// Clears the login flag and sets the start-login value to 2. The existing comment says
			// this makes the next launch ask for login.
			MyApplication.getInstance().setIsLogin(false);
			MyApplication.getInstance().setStartLogin(2);// 没有登录 下次重新启动 登录

			cancelProgressBarDialog();

			ToastUtil.showToast(ParentActivity.this,msgs);

			System.out.println("220831 基类controlFailMsg里  10008 或 10011");
			break;
		default:
			cancelProgressBarDialog();
			if (!TextUtils.isEmpty(this.msgs)) {
				if (isToastUp) {
					showRegToast(this.msgs);
				} else {
					showToast(this.msgs);
				}

			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The push agent is started only when isFirstYinSi() returns false. Every instance
		// registers itself with MyActivityManager.
		super.onCreate(savedInstanceState);
		
		if(!MyApplication.getInstance().isFirstYinSi()){
		     PushAgent.getInstance(this).onAppStart();
		}

		MyActivityManager.getInstance().pushActivity(this);

	}

	/** 获取验证码 */
	void get_code(String phone, final boolean isSend, boolean isBackground) {
		// A network error posts 10001. The response's ret and msg go into the shared ret and msgs
		// fields before any message is posted, so the LOGIN_FAILED toast can show msgs.
		UserApi userApi = new UserApi();
		userApi.getMobileCode(phone, 1, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				// 10001 断网 或者服务器异常
				ParentActivity.this.getHandle().sendEmptyMessage(10001);

			}

			@Override
			public void handleResponse(JSONObject json) {
				ret = json.optInt("ret");
				msgs = json.optString("msg");
				// The result is posted only when isSend is true. A resend (isSend false) posts
				// nothing on success and LOGIN_FAILED on failure; network errors always post 10001.
				if (isSend) {
					if (ret == 0) {
						ParentActivity.this
								.getHandle()
								.sendEmptyMessage(
										ParentActivity.LOGIN_SEND_CODE_SUCCESS);
					} else {
						ParentActivity.this.getHandle().sendEmptyMessage(
								LOGIN_FAILED);
					}
				} else if (ret != 0) {
					ParentActivity.this.getHandle().sendEmptyMessage(LOGIN_FAILED);
				}
			}
		}, isBackground);
	}

	/** 重设密码 */
	void set_pwd(String mobile_code_c, String password_c, String phone,
			boolean isBackgroud) {
		// Sends the phoneNum field along with the code and password. ret 0 posts
		// LOGIN_SET_PWD_SUCCESS, any other ret posts 10002 so controlFailMsg runs with the stored
		// ret, and a transport error posts 10001.
		AuthManager authManager = new AuthManager();
		authManager.setPassword(mobile_code_c, password_c, phoneNum,
				new ResponseCallback() {

					@Override
					public void handleError(int errorCode) {
						// 返回异常编号
						Log.e(TAG, "\t Error code: " + errorCode);
						ParentActivity.this.handlerMsg
								.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject job) {
						ret = job.optInt("ret", 0);
						msgs = job.optString("msg", "");
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								ParentActivity.this.handlerMsg
										.sendEmptyMessage(LOGIN_SET_PWD_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								ParentActivity.this.handlerMsg
										.sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							ParentActivity.this.handlerMsg
									.sendEmptyMessage(10002);
						}
					}
				}, isBackgroud);
	}

	/** 登录 */
	public void login(final boolean isH5Login, final String j_username,
			final String j_password, final boolean isAutoLogin,
			boolean isBackgroud) {
		// A null username or password returns before any request, so no progress dialog is closed
		// and no message is posted.
		if (j_username == null || j_password == null)
			return;

		AuthManager authManager = new AuthManager();
		authManager.login(j_username, j_password, new ResponseCallback() {

			@Override
			public void handleResponse(JSONObject json) {

				// For an H5 login the progress dialog is left alone on response. The error branch
				// below closes it in both cases.
				if (!isH5Login) {
					cancelProgressDialog();
				}
				// A null json posts nothing, so the screen gets neither a success nor a failure
				// message.
				if (json != null) {
					// This local ret hides the field, so this.ret is not updated by login. A
					// missing "ret" reads as 0 and is treated as success.
					int ret = json.optInt("ret", 0);
					msgs = json.optString("msg", "");
					if (ret != 0) {
						// ret 10021 is handed to LoginTools.showAlreadyCanAccount with the server
						// message. It does not post LOGIN_FAILED or clear the login flag.
						if (ret == 10021) {
							System.out.println("2022 登录9  10021");
							LoginTools.getInstance(ParentActivity.this)
									.showAlreadyCanAccount(
											ParentActivity.this, msgs);

						} else {
							System.out.println("2022 登录8");
							Log.i(TAG, "\t jdata == null");
							handlerMsg.sendEmptyMessage(LOGIN_FAILED);

							MyApplication.getInstance().setIsLogin(false);
						}

						return;
					}

					Log.i(TAG, "\t start to parse jdata");
					try {
						String order_ids = json.optString("order_ids");// 订单ID
						hintMsg = json.optString("hint");
						// The full response and the credentials go to
						// AndroidUtil.onLoginDataReady. If it throws, the catch posts 10001 and
						// clears the login flag instead of posting success.
						AndroidUtil.onLoginDataReady(json, j_username,
								j_password, isAutoLogin);
						Message message = new Message();
						message.obj = order_ids;
						message.what = LOGIN_SUCCESS;

						// An H5 login never posts LOGIN_SUCCESS, so the hint dialog and refresh
						// callback run only for native logins.
						if (!isH5Login) {
							handlerMsg.sendMessage(message);
						}

					} catch (Exception e) {
						e.printStackTrace();
						handlerMsg.sendEmptyMessage(10001);

						MyApplication.getInstance().setIsLogin(false);
					}
				}
			}

			@Override
			public void handleError(int ret) {
				cancelProgressDialog();
				// 1.返回异常编号
				Log.e(TAG, "\t Error code: " + ret);
				handlerMsg.sendEmptyMessage(10001);

				MyApplication.getInstance().setIsLogin(false);
			}
		}, isBackgroud);
	}

	/**
	 * Dialog 9109 takes a styled body and a null confInfo. This overload keeps whatever
	 * confOKListener is stored, but the 9109 case clears that field once the dialog is built.
	 */
	public void showSureBtnDialog(String confTitle, SpannableStringBuilder title_info, View.OnClickListener infoOkListener) {
		removeDialog(9109);
		this.confTitle = confTitle;
		this.title_info = title_info;
		this.confInfo = null;
		this.infoOKListener = infoOkListener;
		showDialog(9109);
	}

	public void showSureBtnDialog(String confTitle, SpannableStringBuilder title_info, View.OnClickListener infoOkListener, View.OnClickListener confOKListener) {
		removeDialog(9109);
		this.confTitle = confTitle;
		this.title_info = title_info;
		this.confInfo = null;
		this.infoOKListener = infoOkListener;
		this.confOKListener = confOKListener;
		showDialog(9109);
	}

	/**
	 * Same 9109 dialog, but it passes a plain confInfo string next to the styled title_info.
	 */
	public void showSureBtnDialog(String confTitle, SpannableStringBuilder title_info, String confInfo, View.OnClickListener infoOkListener) {
		removeDialog(9109);
		this.confTitle = confTitle;
		this.title_info = title_info;
		this.confInfo = confInfo;
		this.infoOKListener = infoOkListener;
		showDialog(9109);
	}

	/** 隐藏提示用户的确定 Dialog */
	public void cancelSureBtnDialog() {
		// Removes all six single-button prompt ids (9107, 9109 and 9124 to 9127) at once, so any
		// of these prompts' OK handlers can close themselves with it.
		removeDialog(9107);
		removeDialog(9109);
		removeDialog(9124);

		removeDialog(9125);

		removeDialog(9126);
		removeDialog(9127);
	}

	/** LocaDialog User 提示用户 灰色按钮（确定） 确定后隐藏 */
	public void showGreyConfDialog(String confTitle, String confInfo,
			String confInfoNext, String confBtnOKText,
			View.OnClickListener okListener, String confBtnCancelText,
			View.OnClickListener cnAListener, String[] paraStrings) {
		// The grey dialog also gets confInfoNext and paraStrings, which are passed unchanged to
		// createCustomDialogGrey.
		removeDialog(9108);
		this.confTitle = confTitle;
		this.confInfo = confInfo;
		this.confInfoNext = confInfoNext;
		this.paraStrings = paraStrings;
		this.confBtnOKText = confBtnOKText;
		this.confBtnCancelText = confBtnCancelText;
		this.confOKListener = okListener;
		this.confCancelListener = cnAListener;
		showDialog(9108);
	}

	/** PPT弹框专用(确定) */
	public void showPPTSureBtnDialog(String confTitle, String confInfo,
			View.OnClickListener infoOkListener) {
		// Dialog 9124. A null listener is replaced in onCreateDialog by one that closes 9124.
		removeDialog(9124);
		this.confTitle = confTitle;
		this.confInfo = confInfo;
		this.infoOKListener = infoOkListener;
		showDialog(9124);
	}

	/** PPT弹框专用(购买) */
	public void showPPTbuyLecBtnDialog(SpannableStringBuilder title_info, SpannableStringBuilder title_info1,
			SpannableStringBuilder content_top, SpannableStringBuilder content_bom, String infoBtnOKText,
			View.OnClickListener listener) {
		// Dialog 9125 uses two titles and two body parts. A null listener closes 9125.
		removeDialog(9125);
		this.title_info = title_info;
		this.title_info1 = title_info1;
		this.content_top = content_top;
		this.content_bom = content_bom;
		this.infoBtnOKText = infoBtnOKText;
		this.infoOKListener = listener;
		showDialog(9125);
	}

	/** PPT弹框专用，提示(购买后的提示) */
	public void showPPTbuyLecDoneDialog(String confTitle, String infoBtnOKText,
			String confInfo, View.OnClickListener listenerOK,
			View.OnClickListener listenerCancel) {
		// listenerCancel is stored in confOKListener and passed as the second listener to
		// createPPTbuyLecDoneDialog.
		removeDialog(9126);
		this.confTitle = confTitle;
		this.infoBtnOKText = infoBtnOKText;
		this.confInfo = confInfo;
		this.infoOKListener = listenerOK;
		this.confOKListener = listenerCancel;
		showDialog(9126);
	}

	/** LocaDialog User 提示用户 灰色按钮（确定） 确定后隐藏 */
	public void cancelGreyConfDialog() {
		removeDialog(9108);
	}

	/** 显示讲座提醒 Dialog */
	public void showLectureWarnDialog(View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		// The built dialog is also kept in warnningDialog, so callers can reach it after it is
		// shown.
		removeDialog(9121);
		this.confOKListener = okListener;
		this.confCancelListener = cancelListener;
		showDialog(9121);
		System.out.println("点视4G DialogFactory.DIALOG_LECTURE_WARNNING");
	}

	/** 隐藏讲座提醒 Dialog */
	public void cancelLectureWarnDialog() {
		removeDialog(9121);
	}

	/** 显示讲座重发 Dialog */
	public void showLectureResendDialog(SpannableStringBuilder title_info,
			View.OnClickListener okListener) {
		// The built dialog is also kept in resendDialog.
		removeDialog(9122);
		this.title_info = title_info;
		this.confOKListener = okListener;
		showDialog(9122);
	}

	/** 隐藏讲座重发 Dialog */
	public void cancelLectureResendDialog() {
		removeDialog(9122);
	}

	/** 隐藏复习提醒 Dialog */
	public void cancelReviewDialog() {
		removeDialog(9123);
	}

	/** 显示复习提醒 Dialog */
	public void showReviewDialog() {
		removeDialog(9123);
		showDialog(9123);
	}

	/** 显示 Dialog 专题购买 */
	public void showSpeCourseDialog(Vector<Specialty> studySlideVectors,
			View.OnClickListener cancelListener, View.OnClickListener okListener) {

		// The Vector is stored in studySlideVectors, which stays public after the dialog is built.
		removeDialog(9117);
		this.studySlideVectors = studySlideVectors;
		this.confCancelListener = cancelListener;
		this.confOKListener = okListener;
		showDialog(9117);
	}

	/** 隐藏 DIALOG 专题购买 */
	public void cancelSpeCourseDialog() {
		removeDialog(9117);
	}

	/** 隐藏 DIALOG 咨询群 */
	public void cancelGroupDialog() {
		removeDialog(9116);
	}

	/** 显示充值购买讲座 Dialog */
	public void showBuyLectureForRechargeDialog(SpannableStringBuilder title_info,
			SpannableStringBuilder content_top, SpannableStringBuilder content_bom,
			String infoBtnOKText, SpannableStringBuilder content_re, View.OnClickListener listener,
			View.OnClickListener listenerOK, View.OnClickListener listenerCancel, View.OnClickListener vipListener) {
		// This dialog reads nine fields at once. Any of them passed as null reaches the factory as
		// null, because nothing here supplies defaults.
		removeDialog(9120);
		this.title_info = title_info;
		this.content_top = content_top;
		this.content_bom = content_bom;
		this.infoBtnOKText = infoBtnOKText;
		this.content_re = content_re;
		this.infoOKListener = listener;
		this.confOKListener = listenerOK;
		this.confCancelListener = listenerCancel;
		this.vipListener = vipListener;
		showDialog(9120);
	}

	/** 隐藏充值购买讲座 Dialog */
	public void cancelBuyLectureForRechargeDialog() {
		removeDialog(9120);
	}

	/** 显示购买讲座 Dialog */
	public void showBuyLectureDialog(SpannableStringBuilder title_info, SpannableStringBuilder content_top,
			                         SpannableStringBuilder content_bom, String infoBtnOKText, View.OnClickListener listener) {
		removeDialog(9119);
		this.title_info = title_info;
		this.content_top = content_top;
		this.content_bom = content_bom;
		this.infoBtnOKText = infoBtnOKText;
		this.infoOKListener = listener;
		showDialog(9119);
	}

	/** 隐藏购买讲座 Dialog */
	public void cancelBuyLectureDialog() {
		removeDialog(9119);
	}

	/** LocaDialog User 直播购买 */
	public void showBuyLiveDialog(String money, View.OnClickListener OKListener,
			View.OnClickListener cancelListener) {
		// The money string is passed as-is to creatLiveBuyDialog.
		removeDialog(9130);
		this.money = money;
		this.confOKListener = OKListener;
		this.confCancelListener = cancelListener;
		showDialog(9130);
	}

	/**
	 * 隐藏直播购买提示
	 */
	public void cancelBuyLiveDialog() {
		removeDialog(9130);
	}

	/** LocaDialog User 红色提示 */
	public void showConfDialogRed(String confTitle, String confInfo,
			String confBtnOKText, View.OnClickListener okListener,
			String confBtnCancelText, View.OnClickListener cnAListener,
			String... paraStrings) {
		// The varargs overload always resets isCenter to false. In the 9105 case, confInfo and
		// paraStrings are merged by AndroidUtil.setParamString before building.
		removeDialog(9105);
		this.confTitle = confTitle;
		this.confInfo = confInfo;
		this.paraStrings = paraStrings;
		this.confBtnOKText = confBtnOKText;
		this.confBtnCancelText = confBtnCancelText;
		this.confOKListener = okListener;
		this.confCancelListener = cnAListener;
		this.isCenter = false;
		showDialog(9105);
	}

	/** LocaDialog User 红色提示 */
	public void cancelConfDialogRed() {
		removeDialog(9105);
	}

	/** 红色提示，可设置按钮是否居中 */
	public void showConfDialogRed(String confTitle, String confInfo,
			String confBtnOKText, View.OnClickListener okListener,
			String confBtnCancelText, View.OnClickListener cnAListener,
			String[] paraStrings, boolean isCenter) {
		removeDialog(9105);
		this.confTitle = confTitle;
		this.confInfo = confInfo;
		this.paraStrings = paraStrings;
		this.confBtnOKText = confBtnOKText;
		this.confBtnCancelText = confBtnCancelText;
		this.confOKListener = okListener;
		this.confCancelListener = cnAListener;
		this.isCenter = isCenter;
		showDialog(9105);
	}

	/** 显示分享 Dialog */
	protected void showShareDialog(SpannableString confTitleSpan, String confInfo,
			String wxSendUrl, int type, View.OnClickListener picListener, View.OnClickListener okListener,
			View.OnClickListener cnAListener, View.OnClickListener vipListener) {
		// Dialog 9115 takes the styled title, the text, the WeChat URL and the type, plus four
		// listeners.
		removeDialog(9115);
		this.confTitleSpan = confTitleSpan;
		this.confInfo = confInfo;
		this.wxSendUrl = wxSendUrl;
		this.isShareFriendOrLecture = type;
		this.infoOKListener = picListener;
		this.confOKListener = okListener;
		this.confCancelListener = cnAListener;
		this.vipListener = vipListener;
		showDialog(9115);
	}

	/** 隐藏分享 Dialog */
	public void cancelShareDialog() {
		removeDialog(9115);
	}

	/** 显示分享 Dialog（同时分享到 QQ） */
	protected void showShareDialog1(SpannableString confTitleSpan, String confInfo,
			String wxSendUrl, int type, View.OnClickListener picListener, View.OnClickListener okListener,
			View.OnClickListener cnAListener, View.OnClickListener vipListener, int page_flag) {
		// The QQ URL is the same as the WeChat URL, and the result callback is reset to null.
		// Fields this overload does not set, such as imgUrl and the bitmap and QQ listeners, keep
		// the values of an earlier share call.
		removeDialog(9131);
		this.confTitleSpan = confTitleSpan;
		this.confInfo = confInfo;
		this.wxSendUrl = wxSendUrl;
		this.sendQQUrl = wxSendUrl;
		this.isShareFriendOrLecture = type;
		this.infoOKListener = picListener;
		this.confOKListener = okListener;
		this.confCancelListener = cnAListener;
		this.vipListener = vipListener;
		this.page_flag = page_flag;
		this.listener = null;
		showDialog(9131);
	}

	protected void showShareDialog1(SpannableString confTitleSpan, String confInfo,
			String wxSendUrl, int type, View.OnClickListener picListener, View.OnClickListener okListener,
			View.OnClickListener cnAListener, View.OnClickListener vipListener, int page_flag,
			ResultCallback listener) {
		removeDialog(9131);
		this.confTitleSpan = confTitleSpan;
		this.confInfo = confInfo;
		this.wxSendUrl = wxSendUrl;
		this.sendQQUrl = wxSendUrl;
		this.isShareFriendOrLecture = type;
		this.infoOKListener = picListener;
		this.confOKListener = okListener;
		this.confCancelListener = cnAListener;
		this.vipListener = vipListener;
		this.page_flag = page_flag;
		this.listener = listener;
		showDialog(9131);
	}

	/** 带图片的分享 Dialog */
	protected void showShareDialog2(String imgUrl, SpannableString confTitleSpan, String confInfo,
			String wxSendUrl, int type, View.OnClickListener picListener, View.OnClickListener okListener,
			View.OnClickListener cnAListener, View.OnClickListener vipListener, int page_flag,
			ResultCallback listener, ShareDialogClone.GetImgBitmapListener imgBitmap, IUiListener listener2) {
		// Uses the same id 9131 as showShareDialog1, adds the image URL, bitmap listener and QQ
		// listener, and shares one URL for WeChat and QQ.
		removeDialog(9131);
		this.imgUrl = imgUrl;
		this.confTitleSpan = confTitleSpan;
		this.confInfo = confInfo;
		this.wxSendUrl = wxSendUrl;
		this.sendQQUrl = wxSendUrl;
		this.isShareFriendOrLecture = type;
		this.infoOKListener = picListener;
		this.confOKListener = okListener;
		this.confCancelListener = cnAListener;
		this.vipListener = vipListener;
		this.page_flag = page_flag;
		this.listener = listener;
		this.getImgBitmapListener  = imgBitmap;
		this.qqsharelistener = listener2;
		showDialog(9131);
	}

	/** 带图片的分享 Dialog，QQ 使用单独的链接 */
	protected void showShareDialog1(String imgUrl, SpannableString confTitleSpan, String confInfo,
			String wxSendUrl, int type, String sendQQUrl, View.OnClickListener picListener, View.OnClickListener okListener,
			View.OnClickListener cnAListener, View.OnClickListener vipListener, int page_flag,
			ResultCallback listener, ShareDialogClone.GetImgBitmapListener imgBitmap, IUiListener listener2) {
		// Like showShareDialog2, but QQ gets its own sendQQUrl instead of the WeChat URL.
		removeDialog(9131);
		this.imgUrl = imgUrl;
		this.confTitleSpan = confTitleSpan;
		this.confInfo = confInfo;
		this.wxSendUrl = wxSendUrl;
		this.sendQQUrl = sendQQUrl;
		this.isShareFriendOrLecture = type;
		this.infoOKListener = picListener;
		this.confOKListener = okListener;
		this.confCancelListener = cnAListener;
		this.vipListener = vipListener;
		this.page_flag = page_flag;
		this.listener = listener;
		this.getImgBitmapListener  = imgBitmap;
		this.qqsharelistener = listener2;
		showDialog(9131);
	}

	/** 隐藏分享 Dialog */
	public void cancelShareDialog1() {
		removeDialog(9131);
	}

	/**
	 * showShareDialog for isShowDx
	 */
	protected void showShareDialogNoWb(SpannableString confTitleSpan, String confInfo,
			String wxSendUrl, int type, View.OnClickListener picListener, View.OnClickListener okListener,
			View.OnClickListener cnAListener, View.OnClickListener vipListener, boolean isShowDx) {

		// Dialog 9132 passes isShowDx to createShareDialogNoWb.
		removeDialog(9132);
		this.confTitleSpan = confTitleSpan;
		this.confInfo = confInfo;
		this.wxSendUrl = wxSendUrl;
		this.isShareFriendOrLecture = type;
		this.infoOKListener = picListener;
		this.confOKListener = okListener;
		this.confCancelListener = cnAListener;
		this.vipListener = vipListener;
		this.isShowDx = isShowDx;
		showDialog(9132);
	}

	/**
	 * 显示支付宝 Dialog
	 */
	public void showZFBDialog(View view, View.OnClickListener infoOkListener) {
		// The caller's view is stored in zfbView and handed to createZFBDialog as the dialog
		// content.
		removeDialog(9113);
		this.infoOKListener = infoOkListener;
		zfbView = view;
		showDialog(9113);
	}

	/** 隐藏 支付宝支付 Dialog */
	public void cancelZFBDialog() {
		removeDialog(9113);
	}

	/** 显示申请 Dialog */
	public void showApplyDialog(String confTitle, String infoOkBtnText,
			String confInfo, View.OnClickListener listenerOK, View.OnClickListener listenerCancel) {
		// listenerCancel travels in confOKListener and becomes the second listener of
		// createApplyDialog. A null listenerOK closes 9127.
		removeDialog(9127);
		this.confTitle = confTitle;
		this.infoBtnOKText = infoOkBtnText;
		this.confInfo = confInfo;
		this.infoOKListener = listenerOK;
		this.confOKListener = listenerCancel;
		showDialog(9127);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		// Classes are compared by simple name, so every screen except FlashViewActivity and
		// CompleteChannelActivity is recorded as the last resumed class on MyApplication.
		super.onResume();
		
		// 不是启动界面和渠道完善界面时，记录当前进入的页面
		if(!this.getClass().getSimpleName().equals(FlashViewActivity.class.getSimpleName()) &&
				!this.getClass().getSimpleName().equals(CompleteChannelActivity.class.getSimpleName())){
			System.out.println("240820---Parent进入"+this.getClass().getSimpleName());
			MyApplication.getInstance().setEndResumeClass(this.getClass().getSimpleName());
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Runs only when showDialog has no cached dialog for the id. Because every show method
		// removes the id first, the fields are read fresh on each show. Unknown ids return null.
		DialogFactory factory = new DialogFactory();

		switch (id) {
		case 9101:
			if (progressStr != null && progressStr.length() > 0) {
				return factory.createProgressDialog(this, progressStr);
			}
			return factory.createProgressDialog(this, getResources().getString(R.string.login_waitting));

		case 9102:
			return factory.createCustomDialog1(this, infoTitle, infoText, infoBtnOKText, infoOKListener);

		case 9103:
			return factory.createCustomDialog0(this, confTitle, confInfo, confBtnOKText, confBtnCancelText,
					confOKListener, confCancelListener);

		case 9104:
			return factory.createCustomDialog2(this, infoText, infoBtnOKText, infoOKListener);
			
		case 9110:
			return factory.createExamDialog(this, confTitle, infoStr,
					confCancelListener, itemClickListener, hasTopTxt,
					hasTopView
			);

		case 9112:
			// confInfo must hold an integer string here, or parseInt throws. Both showModifyDialog
			// overloads make sure it does. The second listener always closes 9112.
			userDialog = (UserInfoDialog) factory.createModifyDialog(this,
					type, confTitle, Integer.parseInt(confInfo), confOKListener,
					new View.OnClickListener() {
						public void onClick(View v) {
							cancelModifyDialog();
						}
					},
					infoOKListener
			);
			return userDialog;

		case 9113:
			return factory.createZFBDialog(this, infoOKListener, zfbView);

		case 9107:
			// The default close listener is written back into infoOKListener, so it stays there
			// until another show method replaces it.
			if (infoOKListener == null) {
				infoOKListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						removeDialog(9107);
					}
				};
			}
			return factory.createLogoutDialog(this, confTitle, confInfo, infoOKListener);

		case 9109:
			Dialog logoutDialog = factory.createLogoutDialog(this, confTitle, title_info, confInfo, infoOKListener,
					confOKListener, hasTopTxt);
			// Clearing confOKListener keeps the second button listener from reaching a later 9109
			// dialog that was shown without one.
			confOKListener = null;
			return logoutDialog;

		case 9119:
			return factory.createBuyLectureDialog(this, title_info, content_top, content_bom, infoBtnOKText,
					infoOKListener);

		case 9120:
			return factory.createBuyLectureForRechargeDialog(this, title_info, content_top, content_bom,
					infoBtnOKText, content_re, infoOKListener, confOKListener, confCancelListener, vipListener);

		case 9105:
			SpannableStringBuilder sb = AndroidUtil.setParamString(confInfo,this,-1,paraStrings);
			return factory.createCustomDialogRed(this, confTitle, sb
					, confBtnOKText, confBtnCancelText, confOKListener,
					confCancelListener, isCenter);

		case 9108:
			return factory.createCustomDialogGrey(this, confTitle, confInfo,
					confInfoNext, confBtnOKText, confBtnCancelText,
					confOKListener, confCancelListener, paraStrings);

		case 9111:
			/**登录弹框*/
			LoginDialog loginDialog = new LoginDialog(this);
			loginDialog.setViewRefresh(refresh);
			loginDialog.setButton(
					new View.OnClickListener() {
						// 登录
						public void onClick(View v) {
							AndroidUtil.hideSoftInput(v);
							if (loginDialog.validNameAndPwd() == true) {
								showProgressDialog(null);
								login(false, loginDialog.getAccount(),
										loginDialog.getPwd(),
										loginDialog.getIsAutoLogin(), false);
							} else {
								showToast(R.string.login_no);
								loginDialog.returnForNameTxt();
							}

						}
					}, new View.OnClickListener() {
						//取消登录
						public void onClick(View v) {
							removeDialog(9111);
						}
					}, new View.OnClickListener() {
						//注册账号
						public void onClick(View v) {

							Intent intent = new Intent(ParentActivity.this,
									CommonRegistActivity.class);
							startActivity(intent);
							removeDialog(9111);
						}
					},
					new View.OnClickListener() {
						//忘记密码

						public void onClick(View v) {

							cancelLoginDialog();

							Intent intent = new Intent(ParentActivity.this, CommonForgotPwdActivity.class);
							startActivity(intent);

						}
					}

			);
			return loginDialog;

		case 9121:
			warnningDialog = factory.createLecWarnDialog(this, confOKListener, confCancelListener);
			return warnningDialog;

		case 9122:
			resendDialog = factory.createResendDialog(this, title_info, confOKListener);
			return resendDialog;

		case 9123:
			return factory.createReviewDialog(this);

		case 9117:	// Dialog专题：专题购买
			return factory.createSpeCourseDialog(this, studySlideVectors, confCancelListener, confOKListener);
			
		case 9128:
			// The cast assumes createCompleteInfoDialog returns a CompleteUserinfoDialog. refresh
			// is passed on so that dialog can refresh the screen itself.
			CompleteUserinfoDialog dialog8 = (CompleteUserinfoDialog) factory
					.createCompleteInfoDialog(this, mUserInfo);

			dialog8.setViewRefresh(refresh);
			return dialog8;

		case 9116:
			groupDialog =factory.createGroupDialog(this, confTitle, groupJson, confCancelListener, confOKListener,
					infoOKListener, groupType);
			
			// After building, the group data and the three listeners are cleared, so a later
			// dialog that does not set them gets null.
			groupJson = null;
			confCancelListener = null;
			confOKListener = null;
			infoOKListener = null;
			return groupDialog;

		case 9124:
			// Cases 9124 to 9127 each fill in a listener that closes their own id when none was
			// given.
			if(infoOKListener==null){
				infoOKListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						removeDialog(9124);
					}
				};
			}
			return factory.createPPTDialog(this, confTitle, confInfo, infoOKListener);

		case 9125:
			if(infoOKListener==null){
				infoOKListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						removeDialog(9125);
					}
				};
			}
			return factory.createPPTbuyLecDialog(this, title_info, title_info1, content_top, content_bom,
					infoBtnOKText, infoOKListener);

		case 9126:
			if(infoOKListener==null){
				infoOKListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						removeDialog(9126);
					}
				};
			}
			return factory.createPPTbuyLecDoneDialog(this, confTitle, infoBtnOKText, confInfo,
					infoOKListener, confOKListener);

		case 9127:
			if(infoOKListener==null){
				infoOKListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						removeDialog(9127);
					}
				};
			}
			return factory.createApplyDialog(this, confTitle, infoBtnOKText, confInfo,
					infoOKListener, confOKListener);

		case 9130:
			// The factory method takes the context as its last argument here, unlike the other
			// cases.
			return factory.creatLiveBuyDialog(money, confOKListener,
					confCancelListener, this);

		case 9115:
			return factory.createShareDialog(this, confTitleSpan,
					confInfo, wxSendUrl, isShareFriendOrLecture, infoOKListener,
					confOKListener, confCancelListener, vipListener);
			
		// Passes both URLs, page_flag, the result callback, the bitmap listener, imgUrl and the QQ
		// listener as stored by the last share call.
		case 9131:
			return factory.createShareDialog1(this, confTitleSpan,
					confInfo, wxSendUrl, sendQQUrl, isShareFriendOrLecture, infoOKListener,
					confOKListener, confCancelListener, vipListener,page_flag,listener,getImgBitmapListener,imgUrl,qqsharelistener
					);
		case 9132:
			return factory.createShareDialogNoWb(this, confTitleSpan,
					confInfo, wxSendUrl, isShareFriendOrLecture, infoOKListener,
					confOKListener, confCancelListener, vipListener, isShowDx);
			
		default:
			break;
		}

		return null;
	}

	/**
	 * Does nothing if loadingProgress never ran or the activity is finishing.
	 */
	public void completeLoading() {
		if (loadingDialog == null) {
			return;
		}
		if (!isFinishing()) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

	}

	/** 加载动画 */
	public void loadingProgress() {
		// The LoadingDialog is created on first use and reused afterwards. It is not shown while
		// the activity is finishing, or when it is already showing.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this,
					1.0F, Gravity.CENTER);
		}
		if (!isFinishing()) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}

	}

	/**
	 * Handler() binds to the looper of the thread that creates the activity, which is the main
	 * thread, so these branches can touch views even when posted from network callbacks.
	 */
	private final Handler handlerMsg = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Every message closes the 9101 progress dialog first, including codes that match no
			// case.
			cancelProgressDialog();

			switch (msg.what) {
			case ParentActivity.GET_FOR_DATAREADY:// 获取数据后返回的MSG
				cancelProgressBarDialog();

				onDataReady();// 获取数据后返回的MSG
				onDataReady(msg.obj);
				break;

			case ParentActivity.LOGIN_SEND_CODE_SUCCESS:// 忘记密码 获取验证码后的返回的MSG
				onDataReadyForGetCode();

				break;

			// The modify dialog is closed and a success prompt shown, and then onDataSet runs.
			case ParentActivity.LOGIN_SET_PWD_SUCCESS:// 设置密码后的返回的MSG
				onDataReadyForSetPwd();
				onDataSet();

				break;
			case LOGIN_FAILED:// 登录后的返回失败的MSG
				if (msgs != null && msgs.length() > 0) {
					showToast(msgs);
				}
				break;

			case LOGIN_SUCCESS:// 登录成功的MSG
				cancelLoginDialog();

				// A non-empty hint takes the place of the refresh. For example, a hint of "x"
				// shows the prompt and skips refresh.viewRefresh(), while an empty hint calls
				// refresh with order_ids from msg.obj.
				if (hintMsg != null && hintMsg.length() > 0 && !isFinishing()) {
					showSureBtnDialog(null, hintMsg, new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							cancelSureBtnDialog();
						}
					});
					hintMsg = null;
				} else {
					if (refresh != null) {
						order_ids = msg.obj.toString();// 订单ID

						// An exception from the screen's refresh is caught so it does not abort
						// message handling.
						try {
							refresh.viewRefresh();// 登录后 刷新需要登录状态的页面
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				break;

			case 10001:// 断网 或者服务器异常
				cancelProgressBarDialog();
				// A network failure toasts network_lost in the style chosen by isToastUp, then
				// calls onDataSet so the screen can reset.
				if (isToastUp) {
					showRegToast(R.string.network_lost);
				} else {
					showToast(R.string.network_lost);
				}
				onDataSet();
				break;

			case 10002:

				// Uses the ret field stored by the callback that posted 10002, such as set_pwd.
				controlFailMsg(ret);
				onDataSet();
				break;

			default:
				break;
			}

			super.handleMessage(msg);

		}
	};

	/**
	 * Shows modify dialog type 7 after a code was sent. Its OK button needs both fields non-empty
	 * before it calls set_pwd, and the resend button calls get_code with isSend false, which posts
	 * no success message.
	 */
	private void onDataReadyForGetCode() {

		showToast(R.string.forgetpwd_acc_send_success);

		showModifyDialog(7,
				new View.OnClickListener() {
					public void onClick(View v) {
						if (userDialog.getModify() != null
								&& userDialog.getModify().length() > 0) {
							if (userDialog.getCodeText() != null
									&& userDialog.getCodeText().length() > 0) {
								set_pwd(userDialog.getModify(),
										userDialog.getCodeText(), phoneNum,
										false);

							} else {
								showToast(R.string.forgetpwd_acc_send_code_null);
							}
						} else {
							showToast(R.string.forgetpwd_acc_send_newpwd_null);
						}

					}
				}, new View.OnClickListener() { // 重新发送

					@Override
					public void onClick(View view) {
						showToast(R.string.forgetpwd_acc_send_success);
						get_code(phoneNum, false, false);
					}
				});
	}

	/**
	 * After the success prompt is confirmed, the login screen opens with the same refresh
	 * callback.
	 */
	private void onDataReadyForSetPwd() {

		cancelModifyDialog();

		showSureBtnDialog(null,
				getResources().getString(R.string.dialog_userinfo_newpwd_success),
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						removeDialog(9107);
						showLoginDialog(refresh);

					}
				}

		);

	}

	/**
	 * Hook called with msg.obj after GET_FOR_DATAREADY, right after the no-argument version.
	 */
	public void onDataReady(Object obj) {
	}

	public void onDataReady() {

	}

	/** 数据异常返回的处理 */
	public void onDataSet() {

	}

	/**
	 * Has no throttle, unlike the other toast methods.
	 */
	public void showLongToast(String msg) {
		ToastUtil.showToast(this, msg);
	}

	protected void showToast(int textId, boolean lengthLong) {
		// Shares toastTime with showToast(Object) and uses a 3600 ms gap. For example, with the
		// last toast at 0, a call at 3000 is dropped and a call at 3601 shows.
		long time = System.currentTimeMillis();
		if (time - toastTime > 3600) {
			ToastUtil.showToast(this,getResources().getString(textId));
			toastTime = time;
		}

	}

	/**防止项目多次弹出Toast*/
	public void showToast(Object param) {
		// A non-String argument is read as a string resource id through toString, so an Integer id
		// works but any other text throws NumberFormatException.
		String message = param instanceof String ? ((String) param)
				: getResources().getString(Integer.parseInt(param.toString()));
		long time = System.currentTimeMillis();
		// Drops only a repeat of the same text within 1200 ms. For example, "a" at 0 and "a" at
		// 1000 shows once, "a" at 1300 shows again, and "b" at 1000 shows at once.
		if (message.equals(toastMsg) && time - toastTime <= 1200) {
			return;
		}
		// Messages starting with "success" are never shown.
		if (message.startsWith("success")) {
			return;
		}

		ToastUtil.showToast(this,message);

		toastMsg = message;
		toastTime = time;

	}

	public void showRegToast(Object param) {
		long time = System.currentTimeMillis();
		// Throttled by its own toastRegTime with a 3600 ms gap, which is updated only when a toast
		// is shown. The text is resolved only after the time check passes.
		if (time - toastRegTime > 3600) {
			String message = param instanceof String ? ((String) param)
					: getResources().getString(Integer.parseInt(param.toString()));
			View view = inflateView(R.layout.toast_textview_view);
			TextView textView = (TextView) view
					.findViewById(R.id.toast_view_tv);
			textView.setText(message);
			Toast toast = new Toast(this);
			// The toast is centered and moved 100 pixels down.
			toast.setGravity(Gravity.CENTER, 0, 100);
			toast.setView(view);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
			toastRegTime = time;
		}

	}

}
