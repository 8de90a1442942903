/*
 * Base activity that subclasses extend to get a shared top bar, throttled toasts, login and
 * password-reset requests, and a family of managed dialogs. Network callbacks from UserApi and
 * AuthManager store the returned ret and msg in fields and post message codes to handlerMsg.
 * handleMessage then turns those codes into toasts, dialogs, or calls to the onDataReady,
 * onDataSet and login hooks that subclasses override. Each method that opens a managed dialog
 * first calls removeDialog on its id, writes its arguments into fields that several dialog types
 * share, and then calls showDialog. Because nothing is cached, onCreateDialog builds a fresh
 * dialog from exactly the values just written.
 */
package com.dj.zfwx.client.activity.face.activity;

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

import androidx.appcompat.app.AppCompatActivity;

import com.dj.zfwx.client.activity.FlashViewActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonForgotPwdActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonLoginActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CommonRegistActivity;
import com.dj.zfwx.client.activity.fullsetcourses.activity.CompleteChannelActivity;
import com.dj.zfwx.client.activity.market.utils.function.LoginTools;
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

import app.callback.ResultCallback;
import app.api.AuthManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONObject;

/**
 * Activity基类
 */
@SuppressLint("HandlerLeak")
public class FaceParentActivity extends AppCompatActivity {
	// 登录返回的订单ID
	public String order_ids;

	public static final String TAG = "ParentActivity";
	public static final int GET_PULLDOWN_SCROLL = 7979;
	/**
	 * Message code whose handling hides the inline progress bar and calls both onDataReady hooks,
	 * passing msg.obj to the second one.
	 */
	public static final int GET_FOR_DATAREADY = 3490;

	/** 登录获取信息成功 */
	public static final int LOGIN_MESSAGE_SUCCESS = 8794;
	/** 异步设置用户密码成功后消息 */
	public static final int LOGIN_SET_PWD_SUCCESS = 8795;

	/**
	 * Posted by get_code and login when the server refuses the request; handling toasts the stored
	 * msgs when it is non-empty.
	 */
	private static final int LOGIN_FAILED = 2998;
	/**
	 * Posted by login on success, with the response's order_ids string in msg.obj.
	 */
	private static final int LOGIN_SUCCESS = 8709;
	/**
	 * Posted by get_code when isSend2 is true and ret is 0; handling opens the type 7 modify
	 * dialog for entering the code and the new password.
	 */
	public static final int LOGIN_SEND_CODE_SUCCESS = 9904;

	/**
	 * View used as the content of dialog 9113, set by showZFBDialog.
	 */
	private View zfbView = null;
	/**
	 * Inline progress overlay, inflated once by showProgressBarDialog and afterwards only switched
	 * between VISIBLE and GONE; it is reset to null if attaching it fails.
	 */
	private RelativeLayout proBar_view;

	/**
	 * Last result code, written by get_code, set_pwd or setFailedMessage; message 10002 passes it
	 * to controlFailMsg.
	 */
	private int ret = 0;
	/**
	 * Last server message, filled by the request callbacks and setFailedMessage and shown by the
	 * LOGIN_FAILED, 10002 and controlFailMsg paths.
	 */
	private String msgs = "";
	/**
	 * Hint text from a successful login; when non-empty, the LOGIN_SUCCESS handler shows it in a
	 * dialog instead of refreshing, then clears it.
	 */
	private String hintMsg;

	/**
	 * The top bar views are looked up in setTopBar and stay null until it runs, which the
	 * setMidTitles overloads check for.
	 */
	public TextView titleTextView;
	public RelativeLayout rightRelativeLayout;
	public RelativeLayout search_layout;
	public RelativeLayout right_layout;
	public RelativeLayout refresh_layout;
	public TextView leftText;
	public TextView righttext;
	public EditText searchEditText;
	public ImageView searchImg ;

	public ImageView backBtn;
	public RelativeLayout background_layout;

	/**
	 * From here down, fields hold the arguments of the latest show call for onCreateDialog to
	 * read; several dialog ids share fields such as confTitle, confInfo and the listener fields,
	 * so each show call overwrites what an earlier one stored.
	 */
	private String progressStr;
	private String confTitle;
	private String wxSendUrl;
	private String sendQQUrl;
	private String infoTitle;
	private String infoText;
	private String infoBtnOKText;
	private View.OnClickListener infoOKListener;
	private View.OnClickListener confCancelListener;
	private View.OnClickListener confOKListener;
	private String confBtnCancelText;
	private String confBtnOKText;
	private String confInfo;
	private String confInfoNext;
	private UserInfo mUserInfo;
	private String money ;// 直播购买上的金钱数字
	/**
	 * Callback handed to the login and complete-info dialogs; the LOGIN_SUCCESS handler calls its
	 * viewRefresh when no hint is pending.
	 */
	public InterfaceForJump refresh;
	public JSONObject groupJson;
	public Vector<Specialty> studySlideVectors;
	private SpannableString confTitleSpan;
	private String[] paraStrings;
	private String[] infoStr;
	private SpannableStringBuilder title_info;
	private SpannableStringBuilder title_info1;
	private SpannableStringBuilder content_re;
	private SpannableStringBuilder content_top;
	private SpannableStringBuilder content_bom;
	private View.OnClickListener[] itemClickListener;
	private View.OnClickListener vipListener;
	private ShareDialogClone.GetImgBitmapListener getImgBitmapListener;
	private ResultCallback listener;
	private String imgUrl;
	private int page_flag;

	private boolean hasTopTxt = false;
	private boolean hasTopView = true;
	public int type = -1;// 修改信息对话框用的不同type，7为手机找回密码

	/**
	 * Share mode passed to both share dialogs, 9115 and 9131.
	 */
	public int isShareFriendOrLecture = -1;
	private int groupType = 0;// 群组对话框类型

	/**
	 * isToastUp：是否用自定义Toast显示提示；isCenter：红色确认对话框内容是否居中
	 */
	private boolean isToastUp = false;
	private boolean isCenter = false;

	/**
	 * Shared by both showToast overloads: the overload taking a boolean is skipped whenever any
	 * plain toast was shown in the last 3.6 seconds.
	 */
	private long toastTime = 0L;// 上一次Toast的时间
	/**
	 * Kept apart from toastTime so custom toasts from showRegToast are throttled independently of
	 * plain ones.
	 */
	private long toastRegTime = 0L;// 上一次自定义Toast的时间
	/**
	 * Text of the last toast shown by showToast(Object), compared to drop quick repeats.
	 */
	private String toastMsg = "";
	/**
	 * Assigned when onCreateDialog builds dialog 9112; the type 7 listeners read the new password
	 * and the code from it.
	 */
	public UserInfoDialog userDialog = null;
	public LectureWarnningDialog warnningDialog = null;
	public LectureResendDialog resendDialog = null;
	// 大赛群组对话框
	public GroupDialog groupDialog = null;
	/**
	 * Phone number used by the password-reset flow: the resend button passes it to get_code and
	 * set_pwd sends it to setPassword.
	 */
	public String phoneNum;
	/**
	 * QQ share listener stored by the long showShareDialog1 overload for dialog 9131.
	 */
	IUiListener qqsharelistener;

	/**
	 * Inflates with no parent, so layout params on the resource's root are not applied; used for
	 * the custom toast view.
	 */
	private View inflateView(int resId) {
		return ((LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
	}

	/**
	 * 异步处理方法
	 */
	private final Handler handlerMsg = new Handler() {

		// Runs on the main thread, because the Handler binds to the looper of the thread that
		// constructs the activity; request callbacks post codes here so that UI work happens on
		// that thread.
		@Override
		public void handleMessage(Message msg) {
			// Dismisses dialog 9101 for every incoming code before dispatch, so any result ends
			// the blocking progress dialog.
			cancelProgressDialog();
			switch (msg.what) {
			case GET_FOR_DATAREADY:
				FaceParentActivity.this.cancelProgressBarDialog();
				// Both hooks run in order; msg.obj is null when the code was sent with
				// sendEmptyMessage.
				FaceParentActivity.this.onDataReady();
				FaceParentActivity.this.onDataReady(msg.obj);
				break;

			case LOGIN_SUCCESS:
				FaceParentActivity.this.cancelLoginDialog();
				// The isFinishing check keeps a dialog from being attached to an activity that is
				// closing; the hint is cleared once shown.
				if (hintMsg != null && hintMsg.length() > 0 && !isFinishing()) {
					showSureBtnDialog(null, hintMsg, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
						}
					});
					hintMsg = null;
				} else {
					//refresh 非空时刷新列表
					if(refresh!=null) {
						// msg.obj is the optString result from login, so it is a String, empty
						// when the response had no order_ids.
						order_ids=msg.obj.toString();
						refresh.viewRefresh();
					}
				}
				break;
			case LOGIN_SEND_CODE_SUCCESS:
				onDataReadyForGetCode();
				break;
			case LOGIN_SET_PWD_SUCCESS:
				// The success dialog is shown first, then subclasses react through onDataSet.
				onDataReadyForSetPwd();
				onDataSet();
				break;
			case LOGIN_FAILED:
				if (msgs != null && msgs.length() > 0)
					showToast(msgs);
				break;
			// Posted by the error callbacks, and by login and set_pwd when handling a response
			// throws.
			case 10001:// 网络错误
				cancelProgressBarDialog();
				// isToastUp, set only by the three-argument setFailedMessage, selects the custom
				// centered toast.
				if (isToastUp) {
					showRegToast(R.string.network_lost);
				} else {
					showToast(R.string.network_lost);
				}
				FaceParentActivity.this.onDataSet();
				break;
			case 10002:// 连接错误
				// Uses the ret field stored by set_pwd or setFailedMessage, not anything carried
				// in the message.
				controlFailMsg(ret);
				FaceParentActivity.this.onDataSet();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Opens the modify dialog as type 7 once the code has been sent. The first listener checks the
	 * new password, then the code, and calls set_pwd only when both are non-empty; each missing
	 * field gets its own toast. The second listener resends the code with isSend2 false, so a
	 * successful resend posts nothing and only a refusal reaches LOGIN_FAILED.
	 */
	private void onDataReadyForGetCode() {
		showToast(R.string.forgetpwd_acc_send_success);
		showModifyDialog(7, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// userDialog is the dialog just built for id 9112, which is still showing when
				// this listener runs.
				if (null != userDialog.getModify()
						&& userDialog.getModify().length() > 0) {
					if (null != userDialog.getCodeText()
							&& userDialog.getCodeText().length() > 0) {
						set_pwd(userDialog.getModify(),
								userDialog.getCodeText(), phoneNum, false);
					} else {
						FaceParentActivity.this
								.showToast(R.string.forgetpwd_acc_send_code_null);
					}
				} else {// 点击确定后弹出提示：请输入修改密码。
					FaceParentActivity.this
							.showToast(R.string.forgetpwd_acc_send_newpwd_null);
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast(R.string.forgetpwd_acc_send_success);
				get_code(phoneNum, false, false);
			}
		});
	}

	/**
	 * Closes the modify dialog and shows a success notice; confirming the notice closes it and
	 * starts the login screen with the current refresh callback.
	 */
	private void onDataReadyForSetPwd() {
		cancelModifyDialog();
		showSureBtnDialog(null,
				getResources().getString(R.string.dialog_userinfo_newpwd_success),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FaceParentActivity.this.removeDialog(9107);
						showLoginDialog(refresh);
					}
				});
	}

	/**
	 * 登录成功以后调用
	 */
	protected void onLoginSuccess() {

	}

	/**
	 * 登录失败以后调用
	 */
	protected void onLoginFailed() {

	}

	/**
	 * 请求结束后调用
	 */
	public void onDataSet() {

	}

	/**
	 * Called by the GET_FOR_DATAREADY case just before the Object overload; the default does
	 * nothing.
	 */
	public void onDataReady() {

	}

	public void onDataReady(Object data) {

	}

	/**
	 * 检查返回码是否需要登录，需要时跳转登录并返回false
	 */
	public boolean checkLogin(ResponseData data) {
		// Only 10011 and 10008 count as needing login; any other code, including error codes,
		// returns true so the caller carries on.
		int ret = data.ret;
		if (ret != 10011 && ret != 10008) {
			return true;
		}
		// The outcome arrives later through onLoginSuccess or onLoginFailed, which subclasses can
		// override.
		LoginTools.getInstance(this).goLogin(this, new LoginTools.LoginCallBack() {
			@Override
			public void loginFailed() {
				FaceParentActivity.this.onLoginFailed();
			}

			@Override
			public void loginSuccess() {
				FaceParentActivity.this.onLoginSuccess();
			}
		});
		return false;
	}

	/**
	 * Toast Msg，相同信息1.2秒内不重复提示
	 * 
	 * @param resId
	 *            字符串或字符串资源id
	 */
	public void showToast(Object resId) {
		String msg;
		if (resId instanceof String) {
			msg = String.valueOf(resId);
		} else {
			// A non-String argument is parsed as a resource id from its toString, so an Integer
			// such as R.string.login_no works; an object whose text is not an integer throws
			// NumberFormatException.
			msg = getResources().getString(Integer.parseInt(resId.toString()));
		}
		long time = System.currentTimeMillis();
		// Example: "A" shown at t=0, "A" again at t=1000 is dropped, and "A" at t=1300 is shown. A
		// dropped call does not move toastTime, so the window counts from the last toast actually
		// shown.
		if (toastMsg.equals(msg) && time - toastTime <= 1200) {// 如果两次提示信息相同且间隔小于1.2后则返回
			return;
		}
		// Messages starting with "success" are skipped and leave toastMsg and toastTime unchanged.
		if (!msg.startsWith("success")) {
			ToastUtil.showToast(this, msg);
			toastMsg = msg;
			toastTime = time;
		}
	}

	/**
	 * Toast Msg，3.6秒内不重复提示
	 * 
	 * @param resId
	 *            字符串资源id
	 */
	protected void showToast(int resId, boolean longTime) {
		// Ignores the message text: any toast shown within 3600 ms by either overload suppresses
		// this call. Example: last toast at t=0, a call at t=3000 is dropped, and a call at t=3700
		// shows.
		long time = System.currentTimeMillis();
		if (time - toastTime > 3600L) {
			ToastUtil.showToast(this, getResources().getString(resId));
			toastTime = time;
		}
	}

	/**
	 * 显示Toast提示信息
	 * 
	 * @param msg
	 *            提示信息
	 */
	public void showLongToast(String msg) {
		// Not throttled; shows msg on every call.
		ToastUtil.showToast(this, msg);
	}

	/**
	 * 对失败的情况进行处理
	 * 
	 * @param ret
	 *            错误代码
	 */
	public void controlFailMsg(int ret) {
		// The text always comes from the msgs field; the parameter only selects the branch.
		switch (ret) {
		case 10008:
		case 10011:
			// For 10008 and 10011, marks the app as logged out, sets the start-login value to 2 on
			// MyApplication, and toasts msgs directly, bypassing the throttled showToast.
			Log.w(TAG, "AppData.NO_LOGIN || AppData.WILL_LOGIN! ret = " + ret);
			MyApplication.getInstance().setIsLogin(false);
			MyApplication.getInstance().setStartLogin(2);
			cancelProgressBarDialog();
			ToastUtil.showToast(this, msgs);
			break;
		// 20406 and 20408 show msgs in the notice dialog 9107 instead of a toast.
		case 20406:
		case 20408:
			cancelProgressBarDialog();
			showSureBtnDialog(getResources()
					.getString(R.string.dialog_notice), msgs,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelSureBtnDialog();
						}
					});
			break;
		// Any other code shows msgs only when it is non-empty, through the custom or the plain
		// toast depending on isToastUp.
		default:
			cancelProgressBarDialog();
			if (msgs != null && msgs.length() > 0) {
				if (isToastUp) {
					showRegToast(msgs);
				} else {
					showToast(msgs);
				}
			}
			break;
		}
	}

	/*****
	 * 获取验证码
	 */
	void get_code(String uName, final boolean isSend2, boolean nowLogin) {
		// The response posts a message when isSend2 is true or the request is refused, but ret and
		// msgs are stored in every case. A transport error always posts 10001.
		new UserApi().getMobileCode(uName, 1, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject response) {
				ret = response.optInt("ret");
				msgs = response.optString("msg");
				if (isSend2) {
					if (ret == 0) {
						getHandle().sendEmptyMessage(LOGIN_SEND_CODE_SUCCESS);
					} else {
						getHandle().sendEmptyMessage(LOGIN_FAILED);
					}
				} else if (ret != 0) {
					getHandle().sendEmptyMessage(LOGIN_FAILED);
				}
			}
		}, nowLogin);
	}

	/** 登陆 */
	public void login(boolean fromOrder, String j_username, String j_password,
			boolean isAutoLogin, boolean nowLogin) {
		// When either credential is null, nothing is requested and no message is posted.
		if (j_username != null && j_password != null)
			new AuthManager().login(j_username, j_password,
					new ResponseCallback() {
					@Override
					public void handleError(int errorCode) {
						cancelProgressDialog();
						Log.e(TAG, "\t Error code: " + errorCode);
						handlerMsg.sendEmptyMessage(10001);
						MyApplication.getInstance().setIsLogin(false);
					}

					@Override
					public void handleResponse(JSONObject jdata) {
						// With fromOrder true, the progress dialog is left up and LOGIN_SUCCESS is
						// not posted, though the login data is still saved through
						// AndroidUtil.onLoginDataReady.
						if (!fromOrder) {
							cancelProgressDialog();
						}
						// This local ret shadows the field, so the login result code does not
						// reach the ret field; msgs is still written for the LOGIN_FAILED toast.
						int ret = jdata.optInt("ret", 0);
						msgs = jdata.optString("msg", "");
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								String order_ids=jdata.optString("order_ids");
								// optString yields an empty string when hint is absent, which the
								// LOGIN_SUCCESS handler treats as no hint.
								hintMsg = jdata.optString("hint");
								AndroidUtil.onLoginDataReady(jdata,
										j_username, j_password, isAutoLogin);
								Message msg = new Message();
								msg.obj=order_ids;
								msg.what = LOGIN_SUCCESS;
								if (!fromOrder)
									handlerMsg.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								handlerMsg.sendEmptyMessage(10001);
								MyApplication.getInstance().setIsLogin(false);
							}
						} else if (ret==10021){
							System.out.println("2022 登录9  10021");
							LoginTools.getInstance(FaceParentActivity.this).showAlreadyCanAccount(FaceParentActivity.this, msgs);
						}else {
							Log.i(TAG, "\t jdata == null");
							handlerMsg.sendEmptyMessage(LOGIN_FAILED);
							MyApplication.getInstance().setIsLogin(false);
						}
					}

				}, nowLogin);
	}

	@Override
	public Resources getResources() {
		// Resets the configuration to defaults on every call before returning the resources, so
		// values such as font scale follow the defaults rather than the device settings.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}


	/**
	 * 设置错误信息
	 * 
	 * @param ret
	 *            错误号
	 * @param msgs
	 *            错误信息
	 * 
	 */
	public void setFailedMessage(int ret, String msgs) {
		// Fills the fields read by the 10002 and LOGIN_FAILED cases and by controlFailMsg.
		this.ret = ret;
		this.msgs = msgs;
	}

	/**
	 * 设置错误信息
	 * 
	 * @param ret
	 *            错误号
	 * @param msgs
	 *            错误信息
	 * @param isToastUp
	 *            是否用自定义Toast显示提示
	 */
	public void setFailedMessage(int ret, String msgs, boolean isToastUp) {
		this.ret = ret;
		this.msgs = msgs;
		// Stays in effect for later failures until changed again, since this overload is the only
		// place that writes it.
		this.isToastUp = isToastUp;
	}

	/**
	 * Exposes handlerMsg so callbacks can post the codes handled above.
	 */
	public Handler getHandle() {
		return handlerMsg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records the simple class name of each resumed subclass in MyApplication, except
		// FlashViewActivity and CompleteChannelActivity, which are matched by simple name.
		if (!getClass().getSimpleName().equals(FlashViewActivity.class.getSimpleName())
				&& !getClass().getSimpleName().equals(CompleteChannelActivity.class.getSimpleName())) {
			System.out.println("240820---FaceParent进入" + getClass().getSimpleName());
			MyApplication.getInstance().setEndResumeClass(getClass().getSimpleName());
		}
	}


	/*******************************************************************************************************/
	/* Dialog相关 */
	/*******************************************************************************************************/
	/**
	 * 修改用户信息时的Dialog
	 * 
	 * @param conf_title
	 *            标题
	 * @param okListener
	 *            确认点击事件监听
	 */
	protected void showModifyDialog(int type, String conf_title, int resId,
			View.OnClickListener okListener) {
		// Removing first discards any cached 9112 dialog, so onCreateDialog rebuilds it with the
		// new type, title and resource id.
		removeDialog(9112);
		this.type = type;
		this.confTitle = conf_title;
		// Stored as text because confInfo is shared with the message dialogs; the 9112 case parses
		// it back with Integer.parseInt.
		this.confInfo = String.valueOf(resId);

		this.confOKListener = okListener;
		showDialog(9112);
	}

	public void cancelGroupDialog() {

		removeDialog(9116);
	}

	/**
	 * 修改用户信息时的Dialog
	 * @param okListener 第一个按钮
	 * @param videoOKListener  第二个按钮
	 */
	protected void showModifyDialog(int type,
									View.OnClickListener okListener,
			View.OnClickListener videoOKListener) {
		removeDialog(9112);
		this.type = type;
		this.confTitle = null;
		// Passes -1 as the resource id, which is parsed back in onCreateDialog; confTitle is null
		// for this overload.
		this.confInfo = String.valueOf(-1);

		this.confOKListener = okListener;
		// The second button's listener travels in infoOKListener, which the 9112 case passes as
		// the factory's last argument.
		this.infoOKListener = videoOKListener;
		showDialog(9112);
	}

	protected void cancelModifyDialog() {
		removeDialog(9112);
	}

	/**
	 * 只有确定按钮的对话框
	 * 
	 * @param conf_title
	 *            标题
	 * @param conf_info
	 *            内容
	 * @param okListener
	 *            确定点击事件监听
	 */
	public void showSureBtnDialog(String conf_title, String conf_info,
			View.OnClickListener okListener) {
		// Shares id 9107 with the notices from controlFailMsg and the LOGIN_SUCCESS hint, so
		// opening one replaces the other.
		removeDialog(9107);
		this.confTitle = conf_title;
		this.confInfo = conf_info;
		this.infoOKListener = okListener;
		showDialog(9107);
	}

	/**
	 * 只有确定按钮的对话框
	 * 
	 * @param conf_title
	 *            标题
	 * @param info
	 *            内容
	 * @param okListener
	 *            确定点击事件监听
	 */
	public void showSureBtnDialog(String conf_title, SpannableStringBuilder info,
			View.OnClickListener okListener) {
		removeDialog(9109);
		this.confTitle = conf_title;
		this.title_info = info;
		// confInfo is cleared so the 9109 dialog shows only the styled text; this overload does
		// not set confOKListener, and onCreateDialog nulls that field after each 9109 build.
		this.confInfo = null;
		this.infoOKListener = okListener;
		showDialog(9109);
	}

	/**
	 * 只有确定按钮的对话框
	 * 
	 * @param conf_title
	 *            标题
	 * @param info
	 *            内容
	 * @param okListener
	 *            确定点击事件监听
	 * @param confOKListener
	 *            另一按钮点击事件监听
	 */
	public void showSureBtnDialog(String conf_title, SpannableStringBuilder info,
			View.OnClickListener okListener, View.OnClickListener confOKListener) {
		removeDialog(9109);
		this.confTitle = conf_title;
		this.title_info = info;
		this.confInfo = null;
		this.infoOKListener = okListener;
		// The second listener travels in confOKListener, which onCreateDialog clears right after
		// building 9109.
		this.confOKListener = confOKListener;
		showDialog(9109);
	}

	/**
	 * 只有确定按钮的对话框
	 * 
	 * @param conf_title
	 *            标题
	 * @param info
	 *            内容
	 * @param conf_info
	 *            文字内容
	 * @param okListener
	 *            确定点击事件监听
	 */
	public void showSureBtnDialog(String conf_title, SpannableStringBuilder info, String conf_info,
			View.OnClickListener okListener) {
		removeDialog(9109);
		this.confTitle = conf_title;
		this.title_info = info;
		// Both the styled text and the plain text are passed to the same 9109 builder.
		this.confInfo = conf_info;
		this.infoOKListener = okListener;
		showDialog(9109);
	}
	public void cancelSureBtnDialog() {
		// Closes every single-button style: the notice 9107, the styled 9109, and 9124 to 9127
		// used by the PPT, buy-done and apply dialogs. Removing an id that is not showing has no
		// visible effect.
		removeDialog(9107);
		removeDialog(9109);
		removeDialog(9124);
		removeDialog(9125);
		removeDialog(9126);
		removeDialog(9127);
	}

	/**
	 * 红色确认对话框
	 * 
	 * @param conf_title
	 *            标题
	 * @param conf_info
	 *            内容
	 * @param agreeBtnOKStr
	 *            对话框确定按钮文字
	 * @param okListener
	 *            确定点击事件监听
	 * @param agreeBtnCancelStr
	 *            对话框取消按钮文字
	 */
	public void showConfDialogRed(String conf_title, String conf_info,
			String agreeBtnOKStr, View.OnClickListener okListener,
			String agreeBtnCancelStr, View.OnClickListener cancelLisneter,
			String[] bold_final) {
		removeDialog(9105);

		this.confTitle = conf_title;
		this.confInfo = conf_info;
		// bold_final is kept as paraStrings and applied to confInfo through
		// AndroidUtil.setParamString when 9105 is built.
		this.paraStrings = bold_final;
		this.confBtnOKText = agreeBtnOKStr;
		this.confBtnCancelText = agreeBtnCancelStr;
		this.confOKListener = okListener;
		this.confCancelListener = cancelLisneter;
		// Reset explicitly so a centered layout requested through the other overload does not
		// carry over.
		this.isCenter = false;
		showDialog(9105);
	}

	/**
	 * 红色确认对话框
	 * 
	 * @param conf_title
	 *            标题
	 * @param conf_info
	 *            内容
	 * @param isCenter
	 *            内容是否居中
	 */
	public void showConfDialogRed(String conf_title, String conf_info,
			String agreeBtnOKStr, View.OnClickListener okListener,
			String agreeBtnCancelStr, View.OnClickListener cancelLisneter,
			String[] bold_final, boolean isCenter) {
		removeDialog(9105);

		this.confTitle = conf_title;
		this.confInfo = conf_info;
		this.paraStrings = bold_final;
		this.confBtnOKText = agreeBtnOKStr;
		this.confBtnCancelText = agreeBtnCancelStr;
		this.confOKListener = okListener;
		this.confCancelListener = cancelLisneter;
		this.isCenter = isCenter;
		showDialog(9105);
	}

	/***
	 * 灰色确认对话框
	 * 
	 * @param conf_info
	 *            第一行灰色的文字
	 * @param confInfo_next
	 *            第二行黑色文字
	 * @param agreeBtnOKStr
	 *            右面文字
	 * @param agreeBtnCancelStr
	 *            左面文字
	 */
	public void showGreyConfDialog(String conf_title, String conf_info,
			String confInfo_next, String agreeBtnOKStr,
			View.OnClickListener okListener, String agreeBtnCancelStr,
			View.OnClickListener cancelLisneter, String[] bold_final) {
		removeDialog(9108);
		this.confTitle = conf_title;
		this.confInfo = conf_info;
		// Second line of text, read only by the 9108 builder together with paraStrings.
		this.confInfoNext = confInfo_next;
		this.paraStrings = bold_final;
		this.confBtnOKText = agreeBtnOKStr;
		this.confBtnCancelText = agreeBtnCancelStr;
		this.confOKListener = okListener;
		this.confCancelListener = cancelLisneter;
		showDialog(9108);
	}

	public void cancelGreyConfDialog() {
		removeDialog(9108);
	}

	public void cancelConfDialogRed() {
		removeDialog(9105);
	}

	public void showExamDialog(String conf_title, String[] infoStr,
			View.OnClickListener cancelLisneter,
			View.OnClickListener[] itemClickListener, boolean hasTopTxt) {
		// hasTopView is not written here, so it keeps the value from the last six-argument call,
		// or its initial true.
		removeDialog(9110);

		this.confTitle = conf_title;
		this.infoStr = infoStr;
		this.hasTopTxt = hasTopTxt;
		this.confCancelListener = cancelLisneter;
		this.itemClickListener = itemClickListener;
		showDialog(9110);
	}

	public void showExamDialog(String conf_title, String[] infoStr,
			View.OnClickListener cancelLisneter,
			View.OnClickListener[] itemClickListener, boolean hasTopTxt,
			boolean hasTopView) {
		removeDialog(9110);

		this.confTitle = conf_title;
		this.infoStr = infoStr;
		this.hasTopTxt = hasTopTxt;
		this.hasTopView = hasTopView;
		this.confCancelListener = cancelLisneter;
		this.itemClickListener = itemClickListener;
		showDialog(9110);
	}

	public void cancelExamDialog() {
		removeDialog(9110);
	}


	/**
	 * 等待数据时显示对话框
	 * 
	 * @param info
	 *            显示信息
	 */
	public void showProgressDialog(String info) {
		// A null or empty info falls back to the login_waitting string when 9101 is built.
		removeDialog(9101);
		this.progressStr = info;
		showDialog(9101);
	}

	/**
	 * 请求数据结束后，取消对话框
	 * 
	 */
	public void cancelProgressDialog() {
		// Also run by handleMessage for every posted code, and by the login callbacks.
		removeDialog(9101);
	}

	/**
	 * 在指定的RelativeLayout上显示进度条
	 * 
	 * @param layoutId
	 *            承载进度条的布局id
	 */
	@SuppressLint("InflateParams")
	public void showProgressBarDialog(int layoutId) {
		// Hides any previous overlay first. The overlay is inflated and attached only while
		// proBar_view is null, so layoutId matters only on the first successful call; later calls
		// reuse the view wherever it was attached.
		cancelProgressBarDialog();
		try {
			if (proBar_view == null) {
				LayoutInflater inflater = LayoutInflater.from(this);
				RelativeLayout layout = null;
				proBar_view = (RelativeLayout) inflater.inflate(R.layout.rel_progress_view, null);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				// If layoutId does not resolve to a RelativeLayout, layout stays null and addView
				// throws; the catch then resets proBar_view so a later call tries again.
				if (findViewById(layoutId) instanceof RelativeLayout) {
					layout = (RelativeLayout) findViewById(layoutId);
				}
				// 拦截点击，不传给下层视图
				proBar_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				layout.removeView(proBar_view);
				layout.addView(proBar_view, params);
			}
			proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			proBar_view = null;
		}
	}

	public void cancelProgressBarDialog() {
		// Does nothing before the overlay has been inflated; once inflated, the view stays
		// attached and is only hidden.
		if (proBar_view != null) {
			proBar_view.setVisibility(View.GONE);
		}
	}

	/**
	 * 9111 is the in-activity login dialog built in onCreateDialog; the LOGIN_SUCCESS case closes
	 * it.
	 */
	public void cancelLoginDialog() {
		removeDialog(9111);
	}

	/**
	 * 大赛 显示群组弹框对话框
	 * 
	 * @param conf_title
	 *            标题
	 * @param json
	 *            内容
	 * @param itemClickListener
	 *            点击事件监听
	 */
	public void showGroupDialog(String conf_title, JSONObject json,
			View.OnClickListener cancelLisneter, View.OnClickListener okListener,
			View.OnClickListener itemClickListener, int type) {
		// onCreateDialog clears groupJson and the three listeners after building 9116, so each
		// call must supply them again.
		removeDialog(9116);

		this.confTitle = conf_title;
		this.groupJson = json;
		this.groupType = type;
		this.confCancelListener = cancelLisneter;
		this.confOKListener = okListener;
		this.infoOKListener = itemClickListener;

		showDialog(9116);
	}

	/**
	 * 显示PPT对话框
	 * 
	 * @param conf_title
	 *            标题
	 * @param conf_info
	 *            内容
	 * @param okListener
	 *            确定点击事件监听
	 */
	public void showPPTSureBtnDialog(String conf_title, String conf_info,
			View.OnClickListener okListener) {
		// A null okListener is replaced at build time with one that closes 9124.
		removeDialog(9124);

		this.confTitle = conf_title;
		this.confInfo = conf_info;
		this.infoOKListener = okListener;
		showDialog(9124);
	}


	/**
	 * 显示课程购买对话框
	 */
	public void showPPTbuyLecBtnDialog(SpannableStringBuilder title_info_top,
			SpannableStringBuilder title_info1_bottom,
			SpannableStringBuilder top, SpannableStringBuilder mid,
			String right_text, View.OnClickListener okListener) {
		// Uses both title builders, whereas the plain course-buy dialog 9119 uses only title_info.
		removeDialog(9125);

		this.title_info = title_info_top;
		this.title_info1 = title_info1_bottom;
		this.content_top = top;
		this.content_bom = mid;
		this.infoBtnOKText = right_text;
		this.infoOKListener = okListener;
		showDialog(9125);
	}

	/**
	 * 已购买转到我的课程的dialog
	 */
	public void showPPTbuyLecDoneDialog(String conf_title, String surebtn,
			String conf_info, View.OnClickListener okListener,
			View.OnClickListener confOKListener) {
		removeDialog(9126);

		this.confTitle = conf_title;
		this.infoBtnOKText = surebtn;
		this.confInfo = conf_info;
		this.infoOKListener = okListener;
		this.confOKListener = confOKListener;
		showDialog(9126);
	}

	public void cancelBuyLectureDialog() {
		removeDialog(9119);
	}

	public void cancelBuyLectureForRechargeDialog() {
		removeDialog(9120);
	}
	public void cancelBuyLiveDialog() {
		removeDialog(9130);
	}

	/**
	 * 显示申请使用的对话框
	 */
	public void showApplyDialog(String conf_title, String surebtn,
			String conf_info, View.OnClickListener okListener,
			View.OnClickListener confOKListener) {
		removeDialog(9127);

		this.confTitle = conf_title;
		this.infoBtnOKText = surebtn;
		this.confInfo = conf_info;
		this.infoOKListener = okListener;
		this.confOKListener = confOKListener;
		showDialog(9127);
	}

	/**
	 * The review dialog takes no arguments, so removing it first only forces a fresh instance.
	 */
	public void showReviewDialog() {
		removeDialog(9123);
		showDialog(9123);
	}

	public void cancelReviewDialog() {
		removeDialog(9123);
	}

	/**
	 * 大课 显示大课对话框
	 */
	public void showSpeCourseDialog(Vector<Specialty> studySlideVectors,
			View.OnClickListener cancelLisneter, View.OnClickListener okListener) {
		removeDialog(9117);

		this.studySlideVectors = studySlideVectors;
		this.confCancelListener = cancelLisneter;
		this.confOKListener = okListener;
		showDialog(9117);
	}

	public void cancelSpeCourseDialog() {
		removeDialog(9117);
	}

	/**
	 * 分享对话框
	 * 
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	protected void showShareDialog(SpannableString title, String content,
			String wxSendUrl, int iS_share_title,
			View.OnClickListener copyClickListener,
			View.OnClickListener collectClickListener,
			View.OnClickListener fontClickListener,
			View.OnClickListener goBuyListener) {
		// The copy, collect, font and buy listeners are carried in infoOKListener, confOKListener,
		// confCancelListener and vipListener respectively, matching the argument order of
		// createShareDialog.
		removeDialog(9115);
		this.confTitleSpan = title;
		this.confInfo = content;
		this.wxSendUrl = wxSendUrl;
		this.isShareFriendOrLecture = iS_share_title;
		this.infoOKListener = copyClickListener;
		this.confOKListener = collectClickListener;
		this.confCancelListener = fontClickListener;
		this.vipListener = goBuyListener;
		showDialog(9115);
	}

	public void cancelShareDialog() {
		removeDialog(9115);
	}

	public void cancelShareDialog1() {
		// 9131 is the second share dialog, opened by the showShareDialog1 overloads.
		removeDialog(9131);
	}

	/**
	 * 显示直播购买对话框
	 *
	 * @param confOKListener
	 *            点击事件监听
	 * @param confCancelListener
	 */
	public void showBuyLiveDialog(String money, View.OnClickListener confOKListener,
								  View.OnClickListener confCancelListener) {

		removeDialog(9130);
		// money is read only by the 9130 builder.
		this.money=money;
		this.confOKListener = confOKListener;
		this.confCancelListener = confCancelListener;
		showDialog(9130);
	}

	/**
	 * 显示课程购买对话框
	 */
	public void showBuyLectureDialog(SpannableStringBuilder title_info_top,
									 SpannableStringBuilder top, SpannableStringBuilder mid,
									 String right_text, View.OnClickListener okListener) {
		removeDialog(9119);

		this.title_info = title_info_top;
		this.content_top = top;
		this.content_bom = mid;
		this.infoBtnOKText = right_text;
		this.infoOKListener = okListener;
		showDialog(9119);
	}

	/**
	 * 显示课程购买对话框，余额不足时
	 */
	public void showBuyLectureForRechargeDialog(SpannableStringBuilder title_info_top,
												SpannableStringBuilder top, SpannableStringBuilder mid,
												String right_text,SpannableStringBuilder content_re, View.OnClickListener okListener,
												View.OnClickListener okListeners, View.OnClickListener centerListener,
												View.OnClickListener recharge) {
		removeDialog(9120);

		this.title_info = title_info_top;
		this.content_top = top;
		this.content_bom = mid;
		this.infoBtnOKText = right_text;
		// content_re holds the extra text block for this dialog, and the recharge listener goes
		// into vipListener.
		this.content_re=content_re;
		this.infoOKListener = okListener;
		this.confOKListener = okListeners;
		this.confCancelListener = centerListener;
		this.vipListener=recharge;
		showDialog(9120);
	}

	/**
	 * 显示支付宝
	 * 
	 * @param view
	 *            内容
	 * @param copyClickListener
	 *            点击事件监听
	 */
	public void showZFBDialog(View view, View.OnClickListener copyClickListener) {
		removeDialog(9113);
		this.infoOKListener = copyClickListener;
		this.zfbView = view;
		showDialog(9113);
	}

	public void cancelZFBDialog() {
		removeDialog(9113);
	}

	public void showRegToast(Object resId) {
		// Throttles by time alone: at least 3600 ms since the last custom toast, whatever the
		// text. Resolves ids the same way as showToast(Object) and shows the text in the
		// toast_textview_view layout, centered with a y offset of 100 and long duration.
		long time = System.currentTimeMillis();
		if (time - toastRegTime > 3600L) {

			String msg = "";
			if (resId instanceof String) {
				msg = String.valueOf(resId);
			} else {
				msg = getResources().getString(Integer.parseInt(resId.toString()));
			}

			View view = inflateView(R.layout.toast_textview_view);
			TextView textView = (TextView) view.findViewById(R.id.toast_view_tv);
			textView.setText(msg);
			Toast toast = new Toast(this);
			toast.setGravity(Gravity.CENTER, 0, 100);
			toast.setView(view);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
			toastRegTime = time;
		}
	}

	/**
	 * Must run after a content view containing the top bar ids has been set; a missing back button
	 * or title view makes the calls below throw. The back button starts hidden, and tapping either
	 * it or the title closes the activity.
	 */
	protected void setTopBar() {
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

	public void setMidTitles(int resId) {
		// Does nothing when setTopBar has not found a title view.
		if (null != titleTextView) {
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(resId);
		}
	}

	public void setMidTitles(String title) {
		if (null != titleTextView) {
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(title);
		}
	}

	/**
	 * 重写回调函数
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this only when no cached dialog exists for the id, which the show
		// methods ensure by calling removeDialog first, so the shared fields are read at this
		// moment. An id not listed returns null.
		DialogFactory factory = new DialogFactory();
		switch (id) {

		case 9101:
			if (progressStr != null && progressStr.length() > 0) {
				return factory.createProgressDialog(this, progressStr);
			} else {
				return factory.createProgressDialog(this, getResources()
						.getString(R.string.login_waitting));
			}
		case 9102:
			return factory.createCustomDialog1(this, infoTitle, infoText,
					infoBtnOKText, infoOKListener);

		case 9104:
			return factory.createCustomDialog2(this, infoText, infoBtnOKText,
					infoOKListener);

		case 9103:
			return factory.createCustomDialog0(this, confTitle, confInfo,
					confBtnOKText, confBtnCancelText, confOKListener,
					confCancelListener);

		case 9105:
			// Styles confInfo with the bold phrases in paraStrings before building the red dialog.
			SpannableStringBuilder builder = AndroidUtil.setParamString(confInfo, this, -1, paraStrings);
			return factory.createCustomDialogRed(this, confTitle, builder,
					confBtnOKText, confBtnCancelText, confOKListener,
					confCancelListener, isCenter);

		case 9108:
			return factory.createCustomDialogGrey(this, confTitle, confInfo,
					confInfoNext, confBtnOKText, confBtnCancelText,
					confOKListener, confCancelListener, paraStrings);

		case 9107:
			// A missing listener is replaced by one that just closes 9107; it is stored in the
			// shared infoOKListener field.
			if (null == infoOKListener) {
				infoOKListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FaceParentActivity.this
								.removeDialog(9107);
					}
				};
			}
			return factory.createLogoutDialog(this, confTitle, confInfo,
					infoOKListener);
		case 9109:// 灰色的提示语
			Dialog dialog = factory.createLogoutDialog(this, confTitle, title_info,confInfo,
					infoOKListener, confOKListener,hasTopTxt);
			// Cleared after use, so the next 9109 opened through an overload that does not set
			// confOKListener does not receive this listener.
			confOKListener=null;
			return dialog;
		case 9124:
			if (null == infoOKListener) {
				infoOKListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FaceParentActivity.this.removeDialog(9124);
					}
				};
			}
			return factory.createPPTDialog(this, confTitle, confInfo,
					infoOKListener);

		case 9125:
			if (null == infoOKListener) {
				infoOKListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FaceParentActivity.this.removeDialog(9125);
					}
				};
			}
			return factory.createPPTbuyLecDialog(this, title_info, title_info1,
					content_top, content_bom, infoBtnOKText, infoOKListener);
		case 9126:
			if (null == infoOKListener) {
				infoOKListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FaceParentActivity.this.removeDialog(9126);
					}
				};
			}
			return factory.createPPTbuyLecDoneDialog(this, confTitle, infoBtnOKText,
					confInfo, infoOKListener, confOKListener);
		case 9127:
			if (null == infoOKListener) {
				infoOKListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FaceParentActivity.this.removeDialog(9127);
					}
				};
			}
			return factory.createApplyDialog(this, confTitle, infoBtnOKText,
					confInfo, infoOKListener, confOKListener);
		case 9117:
			return factory.createSpeCourseDialog(this, studySlideVectors,
					confCancelListener, confOKListener);

		case 9119:
			return factory.createBuyLectureDialog(this, title_info, content_top,
					content_bom, infoBtnOKText, infoOKListener);
		case 9120: //课程购买，余额不足时
			return factory.createBuyLectureForRechargeDialog(this, title_info, content_top,
					content_bom, infoBtnOKText,content_re, infoOKListener,confOKListener,confCancelListener,vipListener);
		case 9123:
			return factory.createReviewDialog(this);

		case 9110:
			return factory.createExamDialog(this, confTitle, infoStr,
					confCancelListener, itemClickListener, hasTopTxt,
					hasTopView);
		case 9111:
			// The login button validates the input, shows the progress dialog and calls login with
			// fromOrder false, so success posts LOGIN_SUCCESS, which closes this dialog; invalid
			// input toasts and calls returnForNameTxt. The other buttons close the dialog, open
			// CommonRegistActivity, or open CommonForgotPwdActivity.
			final LoginDialog loginDialog = new LoginDialog(this);
			loginDialog.setViewRefresh(refresh);

			loginDialog.setButton(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AndroidUtil.hideSoftInput(v);
					if (loginDialog.validNameAndPwd()) {
						showProgressDialog(null);
						login(false, loginDialog.getAccount(),
								loginDialog.getPwd(),loginDialog.getIsAutoLogin(), false);
					} else {
						showToast(R.string.login_no);
						loginDialog.returnForNameTxt();
					}
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					removeDialog(9111);
				}
			},
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(FaceParentActivity.this, CommonRegistActivity.class);
							startActivity(intent);
							removeDialog(9111);
						}
					},
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelLoginDialog();
							Intent intent = new Intent(FaceParentActivity.this, CommonForgotPwdActivity.class);
							startActivity(intent);
						}

					});
			return loginDialog;
		case 9112:
			 // confInfo must be a numeric string here; both showModifyDialog overloads write one
			 // right before showDialog, and a non-numeric value would throw NumberFormatException.
			 // The cancel button listener is created here and closes 9112.
			 userDialog = (UserInfoDialog) factory
					.createModifyDialog(this, type, confTitle,
							Integer.parseInt(confInfo), confOKListener,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									cancelModifyDialog();
								}
							}, infoOKListener);
			return userDialog;

		case 9113:
			return factory.createZFBDialog(this, infoOKListener, zfbView);

		case 9115:
			return factory.createShareDialog(this, confTitleSpan, confInfo,
					wxSendUrl, isShareFriendOrLecture, infoOKListener,
					confOKListener, confCancelListener,vipListener);
		case 9131:
			return factory.createShareDialog1(this, confTitleSpan, confInfo,
					wxSendUrl, sendQQUrl, isShareFriendOrLecture, infoOKListener, confOKListener,
					confCancelListener,vipListener, page_flag,listener,getImgBitmapListener,imgUrl,qqsharelistener);

		case 9116:
			this.groupDialog = factory.createGroupDialog(this, confTitle,
					groupJson, confCancelListener, confOKListener,
					infoOKListener, groupType);

			// Clearing these after building keeps the group data and listeners out of later
			// dialogs that read the same fields.
			this.groupJson = null;
			this.confCancelListener = null;
			this.confOKListener = null;
			this.infoOKListener = null;

			return groupDialog;
		case 9121:
			// The built dialogs for 9121 and 9122 are kept in public fields so callers can reach
			// them.
			this.warnningDialog = factory.createLecWarnDialog(this,
					confOKListener, confCancelListener);
			return warnningDialog;

		case 9122:
			this.resendDialog = factory.createResendDialog(this, title_info,
					confOKListener);
			return resendDialog;
		case 9128:
			CompleteUserinfoDialog codd= (CompleteUserinfoDialog)factory.createCompleteInfoDialog(this, mUserInfo);
			// The refresh callback is the one stored by showCompleteInfoDialog.
			codd.setViewRefresh(refresh);
			return codd;
		case 9130:
			return factory.creatLiveBuyDialog(money,confOKListener,confCancelListener,this);
		}
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/****
	 * 设置密码
	 */
	void set_pwd(String password, String o, final String uName, boolean isnow) {
		// Sends the phoneNum field as the account. On ret 0 it posts LOGIN_SET_PWD_SUCCESS;
		// otherwise it posts 10002, so controlFailMsg reports the stored ret and msgs.
		new AuthManager().setPassword(password, o, phoneNum,
				new ResponseCallback() {
				@Override
				public void handleError(int errorCode) {
					Log.e(TAG, "\t Error code: " + errorCode);
					handlerMsg.sendEmptyMessage(10001);
				}

				@Override
				public void handleResponse(JSONObject jdata) {
					ret = jdata.optInt("ret", 0);
					msgs = jdata.optString("msg", "");
					if (ret == 0) {
						Log.i(TAG, "\t start to parse jdata");
						try {
							handlerMsg.sendEmptyMessage(LOGIN_SET_PWD_SUCCESS);
						} catch (Exception e) {
							e.printStackTrace();
							handlerMsg
									.sendEmptyMessage(10001);
						}
					} else {
						Log.i(TAG, "\t jdata == null");
						handlerMsg.sendEmptyMessage(10002);
					}
				}
			}, isnow);
	}

	/**
	 * 递归解除View及其子View背景的回调
	 */
	public void unbindDrawables(View view) {
		// Walks the view tree depth first, clearing each background drawable's callback so the
		// drawables no longer refer back to their views; a null view ends that branch.
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbindDrawables(group.getChildAt(i));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void showLectureWarnDialog( View.OnClickListener okListener,
									   View.OnClickListener cancelLisneter) {
		// Dialog 9121 reads only the OK and cancel listeners.
		removeDialog(9121);
		this.confOKListener = okListener;
		this.confCancelListener = cancelLisneter;
		showDialog(9121);
	}

	public void cancelLectureWarnDialog() {
		removeDialog(9121);
	}

	public void showLectureResendDialog(SpannableStringBuilder title_info,
										View.OnClickListener okListener) {
		removeDialog(9122);
		// title_info is shared with the 9109 and buy dialogs, so this overwrites whatever they
		// stored.
		this.title_info=title_info;
		this.confOKListener = okListener;
		showDialog(9122);
	}

	public void cancelLectureResendDialog() {
		removeDialog(9122);
	}

	/**
	 * 完善用户信息弹框
	 */
	public void showCompleteInfoDialog(Context context, UserInfo mUserInfo,
			InterfaceForJump ref) {
		removeDialog(9128);
		// Stores ref in refresh, which the 9128 case hands to the dialog and the LOGIN_SUCCESS
		// case also uses.
		this.refresh = ref;
		this.mUserInfo = mUserInfo;
		showDialog(9128);

	}

	public void showLoginDialog(InterfaceForJump refresh) {
		// Starts CommonLoginActivity instead of opening dialog 9111, after recording refresh for
		// later LOGIN_SUCCESS handling.
		this.refresh = refresh;
		Intent intent=new Intent(this,CommonLoginActivity.class);
		startActivity(intent);
	}

	protected void showShareDialog1(SpannableString title, String content,
									String wxSendUrl, int iS_shar_fried_or_lect, View.OnClickListener copyClickListener,
									View.OnClickListener collectClickListener, View.OnClickListener fontClickListener,
									View.OnClickListener goBuyListener, int page_flag) {
		removeDialog(9131);
		this.confTitleSpan = title;
		this.confInfo = content;
		this.wxSendUrl = wxSendUrl;
		// This overload uses the WeChat URL as the QQ URL too, and leaves imgUrl, listener,
		// getImgBitmapListener and qqsharelistener as the last long-overload call set them.
		this.sendQQUrl = wxSendUrl;
		this.isShareFriendOrLecture = iS_shar_fried_or_lect;
		this.infoOKListener = copyClickListener;
		this.confOKListener = collectClickListener;
		this.confCancelListener = fontClickListener;
		this.vipListener = goBuyListener;
		this.page_flag = page_flag;
		showDialog(9131);
	}

	protected void showShareDialog1(String imgUrl, SpannableString title, String content,
									String wxSendUrl,int iS_shar_fried_or_lect ,String sendQQUrl, View.OnClickListener copyClickListener, View.OnClickListener collectClickListener,
									View.OnClickListener fontClickListener, View.OnClickListener goBuyListener, int page_flag, ResultCallback mListener,
									ShareDialogClone.GetImgBitmapListener getImgBitmapListener, IUiListener qqshareListener){
		removeDialog(9131);
		// Sets every field the 9131 builder reads, including the image URL, the result callback,
		// the bitmap listener and the QQ listener.
		this.imgUrl=imgUrl;
		this.confTitleSpan = title;
		this.confInfo = content;
		this.wxSendUrl = wxSendUrl;
		this.sendQQUrl=sendQQUrl;
		this.isShareFriendOrLecture = iS_shar_fried_or_lect;
		this.infoOKListener = copyClickListener;
		this.confOKListener = collectClickListener;
		this.confCancelListener = fontClickListener;
		this.vipListener = goBuyListener;
		this.page_flag=page_flag;
		this.listener=mListener;
		this.getImgBitmapListener=getImgBitmapListener;
		this.qqsharelistener=qqshareListener;
		showDialog(9131);
	}
}
