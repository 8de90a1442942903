/*
 * Shows the detail page of one offline sign-up notice, lets a logged-in user sign up, and shares
 * the result to Weibo. Each onResume reloads the notice into offlineInfo through OfflineManager.
 * onDataReady then renders the title and HTML body and sets the sign-up button to one of three
 * modes from status, signedup and order_status. Clicks run a chain of server calls, handler
 * messages and activity launches: fetch user detail, then either collect missing profile data,
 * verify the phone, or create the order. Each chain ends in SignSubmitActivity. Network callbacks
 * never touch views directly; they send codes to handler, which does the UI work.
 */
package com.dj.zfwx.client.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.RegisterActivity;
import com.dj.zfwx.client.activity.SignSubmitActivity;
import com.dj.zfwx.client.activity.SignupOnlineActivity;
import com.dj.zfwx.client.bean.OfflineInfo;
import com.dj.zfwx.client.bean.PriceBean;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.weibo.RequestListener;
import com.dj.zfwx.client.util.weibo.StatusesAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import app.api.OfflineManager;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyNoticeDetailActivity extends ParentActivity {
	/**
	 * Every code below is this base plus an offset, so all values differ (USER_SINA_BIND is 1411,
	 * USER_VIEW_DETAIL_SUCCESS is 1045). Some are handler message codes and some are activity
	 * request codes.
	 */
	private final static int READY_FOR_DETAIL = 1001;
	private final static int USER_SINA_BIND = READY_FOR_DETAIL + 410;
	private final static int USER_VIEW_DETAIL_SUCCESS = READY_FOR_DETAIL + 44;
	private final static int CHECKPHONE_CODE = READY_FOR_DETAIL + 43;
	private final static int GET_FOR_SIGNUPDATAREADY = READY_FOR_DETAIL + 46;
	private final static int SIGNUPBTN_OK = READY_FOR_DETAIL + 41;
	private final static int USER_GET_REALNAME = READY_FOR_DETAIL + 411;
	private final static int PUSH_WEIBO_SUCCESS_FOR_SHARELEC = READY_FOR_DETAIL + 407;
	private final static int PUSH_WEIBO_ERROR = READY_FOR_DETAIL + 408;
	private final static int PUSH_WEIBO_ERROR_TIME = READY_FOR_DETAIL + 409;

	private final static int JUMPTO_ONLINE = READY_FOR_DETAIL + 45;
	/**
	 * Static, so it is shared by every instance and outlives this activity. onDataReady clears it
	 * when it consumes it, so the share dialog opens once per setting.
	 */
	public static boolean isShowShare = false;
	private TextView titleTextView, contentTextView, signFinishTxt;
	private Button askButton, signupBtn;
	private OfflineInfo offlineInfo;
	/**
	 * day starts at 1, so setAllDate reports "not finished" if its first parse fails and the
	 * fields keep these values.
	 */
	private long day = 1, hour = 0, minute = 0, second = 0;

	private View topBar;
	private TextView topTitle, topRightTxtView;
	private ImageView setImageView, backImageView, shareImageView, addImageView;
	private String id, title, sign_no;
	/**
	 * Mode of the last sign-up click (0, 1 or 2), written by SignBtnClickListener and read by
	 * onDataReadyForGetUserinfoAndJump.
	 */
	private int userType = 0;
	/**
	 * Both prices come from the last entry of offlineInfo.items and stay 0 when the list is empty
	 * or null.
	 */
	private double signCash = 0, norCash = 0;
	/**
	 * Filled only by detail(0). shareDownload, onDataReadyForSignUp and the CHECKPHONE_CODE result
	 * all read it afterwards.
	 */
	private UserInfo userInfo;
	private boolean isFromScheme = false;

	/**
	 * Built in a field initializer on the thread that constructs the activity. Posting server
	 * results here moves their view work onto that thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case USER_VIEW_DETAIL_SUCCESS:
				onDataReadyForGetUserDetail();
				break;
			case GET_FOR_SIGNUPDATAREADY:
				onDataReadyForSignUp();
				break;
			case USER_SINA_BIND:
				// msg.obj carries the Weibo text that was waiting for the account bind; user_bind
				// sets it.
				onDataReadyForBindSina(msg.obj.toString());
				break;

			case PUSH_WEIBO_SUCCESS_FOR_SHARELEC:
				onDataReadyForShareSinaSuccess();
				break;
			case PUSH_WEIBO_ERROR:
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error);
				break;
			case PUSH_WEIBO_ERROR_TIME:
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_error_time);
				break;
			case USER_GET_REALNAME:
				shareInfoFunction(msg.obj);
				break;
			default:
				break;
			}
			// Unknown codes fall through to default and are handed to the base Handler unchanged.
			super.handleMessage(msg);
		}

	};

	/**
	 * Reads the notice id, title and scheme flag before initView. The first load does not happen
	 * here; onResume triggers it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_noticedetail);
		if (getIntent() != null) {
			id = getIntent().getStringExtra("NEWSID");
			title = getIntent().getStringExtra("NEWSTITLE");
			isFromScheme = getIntent().getBooleanExtra("ISFROMSCHEME", false);
		}
		AndroidUtil.setStatusBar(ApplyNoticeDetailActivity.this);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, so sign-up status changed in SignSubmitActivity or
		// the login dialog shows up without extra wiring.
		getNoticeDetail(id, false);
	}

	@Override
	public void onDataReady(final Object data) {
		// Posted to handler because all the view updates below must run on the handler's thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					titleTextView.setText(offlineInfo.name);
					// Only the last price item counts. With items priced [100, 80], signCash and
					// norCash are both 80.
					int size = 0;
					if (offlineInfo.items != null) {
						size = offlineInfo.items.size();
					}
					if (size > 0) {
						PriceBean pbean = offlineInfo.items.get(size - 1);
						signCash = pbean.price;
						norCash = pbean.price;
					}

					if (offlineInfo.content != null) {
						contentTextView.setVisibility(View.VISIBLE);
						String good = offlineInfo.content;
						good = AndroidUtil.deleteHtml(good, "style");
						good = AndroidUtil.deleteHtml(good, "STYLE");
						// Html.fromHtml does not lay out tables. Table tags are therefore dropped,
						// each row end becomes a line break, and cells are padded with spaces.
						good = good.replaceAll("<table>", "");
						good = good.replaceAll("</table>", "");
						good = good.replaceAll("<tr>", "");
						good = good.replaceAll("</tr>", "<br/>");
						good = good.replaceAll("<td>", "   ");
						good = good.replaceAll("</td>", "   ");
						Spanned sp = Html.fromHtml(good, null, null);
						contentTextView.setText(sp);
					}

					// Mode mapping: status 0 and signed up gives mode 2 if order_status is 1 and
					// mode 1 if it is 0; any other order_status leaves the button as it was.
					// Status 0 and not signed up gives mode 0. Status 1 gives 1 or 0 by signedup,
					// and order_status 1 then overrides with 2. Status 2 and 3 hide the button
					// behind a text; any other status changes nothing.
					if (offlineInfo.status == 0 && offlineInfo.signedup) {
						if (offlineInfo.order_status == 1) {
							showSignUp(2);
						} else if (offlineInfo.order_status == 0) {
							showSignUp(1);
						}

					} else if (offlineInfo.status == 0) {
						showSignUp(0);
					} else if (offlineInfo.status == 1) {
						if (offlineInfo.signedup) {
							showSignUp(1);
						} else {
							showSignUp(0);
						}
						if (offlineInfo.order_status == 1) {
							showSignUp(2);
						}
					} else if (offlineInfo.status == 2) {
						showSignFinish();
					} else if (offlineInfo.status == 3) {
						showBtnFinish();
					}
					// The flag is cleared before the click so the automatic sign-up click fires
					// only once per reload, and only for a user who has logged in. It is set when
					// a logged-out user taps the sign-up button.
					if (isFromScheme) {
						isFromScheme = false;
						if (MyApplication.getInstance().isLogin()) {
							signupBtn.performClick();
						}
					}
					// Clears the notify flag first, then calls onResume to reload the detail once.
					// Without the clear, every reload would trigger another one.
					if (MyApplication.getInstance().isFromNotify()) {
						MyApplication.getInstance().setFromNotify(false);
						onResume();
					}
					// data must parse as an int. A 1 starts the sign-up chain for a logged-in user
					// who has not signed up yet.
					if (Integer.parseInt(data.toString()) == 1) {
						onDataReadyForJumpToSign();
					}
					// One catch wraps the whole block, so any exception in an earlier step skips
					// all the steps after it.
					if (isShowShare) {
						isShowShare = false;
						shareDownload();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Removes the listener as well as hiding the button, so a stale mode cannot fire.
	 */
	private void showSignFinish() {
		signFinishTxt.setText(R.string.informationdetail_signup_success);
		signFinishTxt.setVisibility(View.VISIBLE);
		signupBtn.setOnClickListener(null);
		signupBtn.setVisibility(View.GONE);
	}

	/**
	 * Each call installs a new listener carrying the mode, so the click always acts on the last
	 * mode rendered. Mode 2 shows offlineInfo.real_person after the finished text.
	 */
	private void showSignUp(int type) {
		switch (type) {
		case 0:
			signupBtn.setText(R.string.informationdetail_signup_timeout);
			break;
		case 1:
			signupBtn.setText(R.string.informationdetail_signup_pay_online);
			break;
		case 2:
			signupBtn.setText(getResources().getString(R.string.informationdetail_signup_finish) + offlineInfo.real_person + "人");
			break;
		default:
			signupBtn.setText(R.string.informationdetail_signup_timeout);
			break;
		}

		signupBtn.setOnClickListener(new SignBtnClickListener(type));
		signupBtn.setVisibility(View.VISIBLE);
		signFinishTxt.setVisibility(View.INVISIBLE);
	}

	/**
	 * Same as showSignFinish but with the closed-notice text.
	 */
	private void showBtnFinish() {
		signFinishTxt.setText(R.string.informationdetail_finish);
		signFinishTxt.setVisibility(View.VISIBLE);
		signupBtn.setOnClickListener(null);
		signupBtn.setVisibility(View.GONE);
	}

	// 把毫秒数拆成天、时、分、秒，返回倒计时是否已结束
	private boolean setAllDate(String time) {
		// Example: "90061000" ms is 90061 s, which gives day 1, hour 1, minute 1, second 1. The %
		// before each division drops the larger units. A negative input makes the parts negative,
		// and the return below treats that as finished too.
		try {
			long seconds = Long.parseLong(time) / 1000;
			day = seconds / 86400;
			hour = seconds % 86400 / 3600;
			minute = seconds % 3600 / 60;
			second = seconds % 60;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (day == 0 && hour == 0 && minute == 0 && second == 0) || day < 0 || hour < 0 || minute < 0 || second < 0;
	}

	/**
	 * Opens ApplyAskActivity for the current notice id under the extra CLASS_ID.
	 */
	private View.OnClickListener askClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ApplyNoticeDetailActivity.this, ApplyAskActivity.class);
			intent.putExtra("CLASS_ID", id);
			startActivity(intent);
		}
	};
	/**
	 * Runs detail(1), whose result opens the share dialog. A logged-out user goes through the
	 * login dialog first, which runs the same call on success.
	 */
	private View.OnClickListener rewardShareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				detail(1);
			} else {
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						detail(1);
					}
				});
			}
		}
	};

	/**
	 * Carries the share text through the dialog. If Weibo slot 0 is already bound, it posts at
	 * once; otherwise it first authorizes, then binds on the server, then posts.
	 */
	private class ShareWeiboClickListener implements View.OnClickListener {
		private String content;

		public ShareWeiboClickListener(String content) {
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			cancelShareDialog();
			if (MyApplication.getInstance().getLoginBinded(0)) {
				shareSinaWeiBo(content);
			} else {
				String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
				String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
				// The last argument to WeiboAuth is an empty scope string.
				WeiboAuth mAuth = new WeiboAuth(ApplyNoticeDetailActivity.this, CONSUMER_KEY, REDIRECT_URL, "");
				mAuth.anthorize(new AuthListener(content));

			}
		}
	}

	/**
	 * Receives the OAuth result. The text to post travels with it into user_bind.
	 */
	class AuthListener implements WeiboAuthListener {
		private String content;

		public AuthListener(String content) {
			this.content = content;
		}

		@Override
		public void onComplete(Bundle values) {
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mAccessToken.isSessionValid()) {
				long time = mAccessToken.getExpiresTime();
				// The expiry is stored as a yyyyMMddHHmmss digit string read as a long. The fixed
				// width means later times compare numerically larger.
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				String date = format.format(new Date(time));
				// Index 0 is the same slot that getLoginBinded and getLoginBindToken read
				// elsewhere in this class.
				MyApplication.getInstance().setLoginBind(mAccessToken.getToken(), Long.parseLong(date), mAccessToken.getUid(), 0);
				user_bind(content);
			} else {
				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			showToast(R.string.network_lost);
		}

		@Override
		public void onCancel() {
		}
	}

	/**
	 * jumpType 0 parses a UserInfo and continues the sign-up flow. Any other value passes the raw
	 * JSON on to build the share text. Either way the head image URL is stored first.
	 */
	private void detail(final int jumpType) {
		showProgressBarDialog(R.id.activity_apply_noticedetail_rel);
		String token = MyApplication.getInstance().getAccess_token();
		new UserApi().getUserDetail(token, new ResponseCallback() {

			@Override
			public void handleError(int errorcode) {
				Log.e("ParentActivity", "\t Error code: " + errorcode);
				// Transport errors send 10001 and a nonzero ret sends 10002. Both go to the base
				// class handler, not this class's handler.
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject resp) {
				// ret defaults to 0 when the key is missing, so a response without ret counts as
				// success.
				int ret = resp.optInt("ret", 0);
				setFailedMessage(ret, resp.optString("msg", ""));
				if (ret == 0) {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						if (jumpType == 0) {
							userInfo = new UserInfo(resp);
							MyApplication.getInstance().setHeadUrl(userInfo.image);
							handler.sendEmptyMessage(USER_VIEW_DETAIL_SUCCESS);
						} else {
							MyApplication.getInstance().setHeadUrl(resp.optString("image"));
							Message msg = new Message();
							msg.what = USER_GET_REALNAME;
							msg.obj = resp;
							handler.sendMessage(msg);
						}
					} catch (final Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

		}, false);
	}

	/**
	 * Each showSignUp call creates a new instance with the mode fixed at construction.
	 */
	private class SignBtnClickListener implements View.OnClickListener {
		private int jumpType = 0;

		public SignBtnClickListener(int jumpType) {
			super();
			this.jumpType = jumpType;
		}

		@Override
		public void onClick(View arg0) {
			if (MyApplication.getInstance().isLogin()) {
				userType = jumpType;
				// Mode 0 fetches user detail first. Modes 1 and 2 go straight to the branch on
				// userType.
				if (jumpType == 0) {
					jumpToSignupOnlineActivity();
				} else if (jumpType == 1) {
					onDataReadyForGetUserinfoAndJump();
				} else if (jumpType == 2) {
					onDataReadyForGetUserinfoAndJump();
				}
			} else {
				// Sets the scheme flag so that, after the login dialog's refresh reloads the
				// notice, onDataReady repeats this click.
				isFromScheme = true;
				showLoginDialog(new InterfaceForJump() {

					@Override
					public void viewRefresh() {
						getNoticeDetail(id, false);
					}
				});
			}
		}
	}

	private void jumpToSignupOnlineActivity() {
		detail(0);
	}

	/**
	 * Routes on the mode saved by the last click: 1 opens SignSubmitActivity for the existing
	 * order, 2 calls the share jump.
	 */
	private void onDataReadyForGetUserinfoAndJump() {
		if (userType == 1) {
			jumpToSignSubmitActivity();
		} else if (userType == 2) {
			jumpToSignShareActivity();
		}
	}

	private void jumpToSignShareActivity() {
	}

	private void jumpToSignSubmitActivity() {
		Intent intent = new Intent(ApplyNoticeDetailActivity.this, SignSubmitActivity.class);
		intent.putExtra("SIGNID", offlineInfo.id);
		intent.putExtra("SIGNNAME", offlineInfo.name);
		// The pay-way text is cut out of the notice HTML by getContentPayWay and may be null.
		intent.putExtra("SIGNPAYWAY", getContentPayWay(offlineInfo.content));
		intent.putExtra("ORDERNO", offlineInfo.order_id);

		intent.putExtra("OLDSTUDENT", offlineInfo.old_student);

		intent.putExtra("ISLIKED", offlineInfo.isliked);

		intent.putExtra("SIGNCASH", signCash);
		intent.putExtra("SIGNINVCASH", offlineInfo.invite_price);
		intent.putExtra("SIGNINLIKECASH", offlineInfo.like_price);
		intent.putExtra("SIGNINOLDCASH", offlineInfo.old_price);
		intent.putExtra("SIGNNORCASH", norCash);
		intent.putExtra("ISFROMAPPLY", true);
		intent.putExtra("CAIWU_MOBILE", offlineInfo.mobile);
		startActivity(intent);
	}

	/**
	 * Three outcomes. Missing name, mobile or organisation sends the user to SignupOnlineActivity
	 * to fill them in. A verified mobile ("1") signs up directly. Otherwise RegisterActivity runs
	 * a phone check whose result arrives under CHECKPHONE_CODE.
	 */
	private void onDataReadyForGetUserDetail() {
		if (userInfo != null) {
			if (AndroidUtil.isEmpty(userInfo.realname) || AndroidUtil.isEmpty(userInfo.mobile) || AndroidUtil.isEmpty(userInfo.org_name)) {
				Intent intent = new Intent(ApplyNoticeDetailActivity.this, SignupOnlineActivity.class);
				intent.putExtra("NEWSID", id);
				intent.putExtra("NEWSTITLE", title);

				intent.putExtra("SIGNNAME", offlineInfo.name);
				// SIGNCASH is sent as a String on this route, while the SignSubmitActivity routes
				// send it as a double.
				intent.putExtra("SIGNCASH", String.valueOf(signCash));
				intent.putExtra("SIGNFAVCASH", offlineInfo.invite_price);
				intent.putExtra("SIGNINLIKECASH", offlineInfo.like_price);
				intent.putExtra("SIGNINOLDCASH", offlineInfo.old_price);
				intent.putExtra("OLDSTUDENT", offlineInfo.old_student);
				intent.putExtra("SIGNNORCASH", norCash);
				intent.putExtra("SIGNPAYWAY", getContentPayWay(offlineInfo.content));
				intent.putExtra("ISFROMAPPLY", true);
				startActivityForResult(intent, SIGNUPBTN_OK);
			} else {
				final String realname = userInfo.realname;
				final String phone = userInfo.mobile;
				final String company = userInfo.org_name;
				String mobile_verify = userInfo.mobile_verify;
				// Only the exact string "1" counts as verified.
				if (mobile_verify.equals("1")) {
					signup(realname, phone, company);
				} else {
					Intent intent = new Intent(ApplyNoticeDetailActivity.this, RegisterActivity.class);
					intent.putExtra("MODIFYTYPE", 2);
					intent.putExtra("FROMSIGNUP", true);
					intent.putExtra("PHONENUM", phone);
					intent.putExtra("SIGNNAME", realname);
					intent.putExtra("SIGNORG", company);
					intent.putExtra("SIGNISLM", userInfo.lmstatus ? "1" : "0");
					intent.putExtra("SIGNID", offlineInfo.id);
					startActivityForResult(intent, CHECKPHONE_CODE);
				}
			}
		}
	}

	/**
	 * Closes the progress dialog opened by shareSinaWeiBo and shows the success toast.
	 */
	private void onDataReadyForShareSinaSuccess() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				showToast(R.string.lecture_talk_weibo_success);
			}
		});
	}

	/**
	 * After a successful bind, closes the bind progress dialog and posts the text that was
	 * waiting.
	 */
	private void onDataReadyForBindSina(final String content) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgressBarDialog();
				shareSinaWeiBo(content);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A completed SignupOnlineActivity flips the button to mode 2 without waiting for a
		// reload.
		if (requestCode == SIGNUPBTN_OK) {
			if (resultCode == RESULT_OK) {
				showSignUp(2);
			}
		} else if (requestCode == CHECKPHONE_CODE) {
			if (resultCode == RESULT_OK) {
				Log.i("ParentActivity", "\t checkphone result ok");
				// Continues only when the phone check returned a non-empty order number, which
				// becomes ORDERNO.
				sign_no = intent.getStringExtra("SIGNNO");
				if (sign_no != null && sign_no.length() > 0) {
					OfflineInfo tmpOffNews = offlineInfo;
					Intent intentnew = new Intent(ApplyNoticeDetailActivity.this, SignSubmitActivity.class);
					intentnew.putExtra("SIGNID", tmpOffNews.id);
					intentnew.putExtra("SIGNNAME", tmpOffNews.name);
					intentnew.putExtra("ORDERNO", sign_no);
					intentnew.putExtra("SIGNCASH", signCash);
					intentnew.putExtra("SIGNINVCASH", tmpOffNews.invite_price);
					intentnew.putExtra("SIGNINLIKECASH", tmpOffNews.like_price);
					intentnew.putExtra("SIGNINOLDCASH", tmpOffNews.old_price);
					intentnew.putExtra("SIGNNORCASH", norCash);
					intentnew.putExtra("OLDSTUDENT", tmpOffNews.old_student);
					// userInfo.user_money must parse as a double, or Double.parseDouble throws
					// here.
					intentnew.putExtra("MYCASH", Double.parseDouble(userInfo.user_money));
					intentnew.putExtra("ISFROMAPPLY", true);
					startActivity(intentnew);
				}
			}
		} else if (requestCode == JUMPTO_ONLINE) {
			finish();
		}
	}

	/**
	 * Both the title and the back arrow close the page. The settings icon gets an empty listener
	 * and is hidden.
	 */
	private void setToolBar() {
		topBar = findViewById(R.id.apply_noticedetail_toolbar);
		topTitle = (TextView) topBar.findViewById(R.id.top_bar_title_label);
		topTitle.setVisibility(View.VISIBLE);
		topTitle.setText("申请执业报名");
		backImageView = (ImageView) topBar.findViewById(R.id.top_bar_left_back);

		topTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setImageView = (ImageView) topBar.findViewById(R.id.top_bar_btn_set_img);
		setImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		setImageView.setVisibility(View.GONE);
		// Looked up on the whole activity rather than on topBar. initView later hides it and
		// replaces this setup.
		topRightTxtView = (TextView) findViewById(R.id.top_bar_right_send_txt);
		topRightTxtView.setVisibility(View.VISIBLE);
		topRightTxtView.setText(R.string.signInfo_reward);
	}

	private void initView() {
		setToolBar();
		contentTextView = (TextView) findViewById(R.id.apply_noticedetail_txt_content);
		titleTextView = (TextView) findViewById(R.id.apply_noticedetail_txt_title);

		shareImageView = (ImageView) findViewById(R.id.apply_noticedetail_share_img);
		addImageView = (ImageView) findViewById(R.id.apply_noticedetail_tocart_img);
		signFinishTxt = (TextView) findViewById(R.id.apply_noticedetail_finish_btn);
		signupBtn = (Button) findViewById(R.id.apply_noticedetail_signup_btn);
		askButton = (Button) findViewById(R.id.apply_noticedetail_ask_btn);

		askButton.setOnClickListener(askClickListener);

		// This listener is replaced further down, since a View keeps only one click listener. Only
		// shareImageView keeps the share action.
		topRightTxtView.setOnClickListener(rewardShareClickListener);
		topRightTxtView.setVisibility(View.GONE);
		shareImageView.setOnClickListener(rewardShareClickListener);

		addImageView.setVisibility(View.INVISIBLE);
		// setOnClickListener below marks the view clickable again.
		addImageView.setClickable(false);

		addImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showToast(R.string.apply_doing);
			}
		});

		topRightTxtView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showToast(R.string.apply_doing);
			}
		});
	}

	/**
	 * Extracts the payment section of the notice HTML, or returns null when content is null, lacks
	 * the key, or an exception occurs. The slice runs from the key to the fifth-section heading,
	 * or to the end. It is then cut at the first </div> and started at a p-2 paragraph, else a p0
	 * one; either quote style is accepted. Finally one missing <p> or </p> is added.
	 */
	private String getContentPayWay(String content) {
		String res = null;
		if (content != null) {
			String key = "付款方式";
			int index = content.indexOf(key);
			if (index != -1) {
				try {
					int len = content.length();
					String tmpStr = "（五）交费提示";
					int tmpIndex = content.indexOf(tmpStr);
					if (tmpIndex != -1) {
						res = content.substring(index, tmpIndex);
					} else {
						res = content.substring(index, len);
					}
					// Without a </div>, the slice is returned untrimmed and without the paragraph
					// search.
					tmpStr = "</div>";
					tmpIndex = res.indexOf(tmpStr);
					if (tmpIndex != -1) {
						res = res.substring(0, tmpIndex);
						tmpStr = "<p class='p-2'>";
						tmpIndex = res.indexOf(tmpStr);
						if (tmpIndex == -1) {
							tmpStr = "<p class=\"p-2\">";
							tmpIndex = res.indexOf(tmpStr);
						}
						if (tmpIndex != -1) {
							res = res.substring(tmpIndex, res.length());
						} else {
							tmpStr = "<p class='p0'>";
							tmpIndex = res.indexOf(tmpStr);
							if (tmpIndex == -1) {
								tmpStr = "<p class=\"p0\">";
								tmpIndex = res.indexOf(tmpStr);
							}
							if (tmpIndex != -1) {
								res = res.substring(tmpIndex, res.length());
							}
						}
						if (tmpIndex != -1) {
							// 补齐不成对的 <p> 标签
							String counted = "11" + res + "11";
							// The "11" padding ensures split yields occurrences plus one pieces
							// even when a tag sits at either end. Example: for "<p class='p-2'>x",
							// "<p" gives 2 pieces and "/p>" gives 1, so "</p>" is appended.
							int index1 = counted.split("<p").length;
							int index2 = counted.split("/p>").length;
							if (index1 != index2) {
								if (index1 > index2) {
									res += "</p>";
								} else {
									res = "<p>" + res;
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * Uses userInfo, which only detail(0) fills, and always picks the signed-up share text. The
	 * last listener shows a progress dialog when clicked.
	 */
	private void shareDownload() {

		SpannableString title = new SpannableString(getResources().getString(R.string.apply_share_title));
		String content = String.format(getResources().getString(R.string.apply_share_content), userInfo.realname, offlineInfo.name);

		showShareDialog(title, content, "", 1, new ShareWeiboClickListener(content), null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProgressBarDialog(R.id.activity_apply_noticedetail_rel);
			}
		});
	}

	/**
	 * Runs after detail(1). It closes that call's progress dialog and picks the share text by
	 * order_status: 1 uses the signed-up text, anything else the normal one.
	 */
	private void shareInfoFunction(final Object data) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				cancelProgressBarDialog();
				JSONObject jdate = (JSONObject) data;
				UserInfo info = new UserInfo(jdate);
				SpannableString title = new SpannableString(getResources().getString(R.string.apply_share_title));
				String content = "";
				if (offlineInfo.order_status == 1) {
					content = String.format(getResources().getString(R.string.apply_share_content), info.realname, offlineInfo.name);
				} else {
					content = String.format(getResources().getString(R.string.apply_share_content_normal), info.realname, offlineInfo.name);

				}

				showShareDialog(title, content, "", 1, new ShareWeiboClickListener(content), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgressBarDialog(R.id.activity_apply_noticedetail_rel);
					}
				});
			}
		});
	}

	/**
	 * @Title shareSinaWeiBo
	 * @Description 把内容发布到新浪微博
	 */
	private void shareSinaWeiBo(final String content) {
		// Nothing is sent when slot 0 holds no token.
		showProgressBarDialog(R.id.partyinfo_view_all_rel);
		String token = MyApplication.getInstance().getLoginBindToken(0);
		if (token != null) {
			Oauth2AccessToken accessToken = new Oauth2AccessToken(token, null);
			StatusesAPI statusesAPI = new StatusesAPI(accessToken);
			// The two "0.0" strings are passed through to StatusesAPI.update together with the
			// text.
			statusesAPI.update(content, "0.0", "0.0", new RequestListener() {

				@Override
				public void onIOException(IOException e) {
					handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
				}

				@Override
				public void onError(WeiboException e) {
					// The error message is parsed as JSON. Only error_code 20019 gets its own
					// toast; an unparseable message or any other code falls to the generic error.
					JSONObject jobj = null;
					try {
						jobj = new JSONObject(e.getMessage());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					if (jobj != null && jobj.optInt("error_code", -1) == 20019) {
						handler.sendEmptyMessage(PUSH_WEIBO_ERROR_TIME);
					} else {
						handler.sendEmptyMessage(PUSH_WEIBO_ERROR);
					}
				}

				@Override
				public void onComplete4binary(ByteArrayOutputStream responseOS) {
				}

				@Override
				public void onComplete(String response) {
					// Callbacks only send handler codes, so the dialog and toast handling stays on
					// the handler's thread.
					Message msg = new Message();
					msg.what = PUSH_WEIBO_SUCCESS_FOR_SHARELEC;
					msg.obj = content;
					handler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * Tells the server the account is now bound to Weibo, then hands the waiting text on through
	 * USER_SINA_BIND.
	 */
	private void user_bind(final String content) {
		showProgressBarDialog(R.id.activity_apply_noticedetail_rel);
		String token = MyApplication.getInstance().getAccess_token();
		new UserApi().bindUser(token, "sina", new ResponseCallback() {

			@Override
			public void handleError(int errorcode) {
				Log.e("ParentActivity", "\t Error code: " + errorcode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject resp) {
				// A null response is dropped silently and leaves the progress dialog open.
				if (resp == null) {
					return;
				}
				int ret = resp.optInt("ret", 0);
				setFailedMessage(ret, resp.optString("msg", ""));
				if (ret == 0) {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = USER_SINA_BIND;
						msg.obj = content;
						handler.sendMessage(msg);
					} catch (final Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}

	/**
	 * The order number returned by the server is stored in sign_no before GET_FOR_SIGNUPDATAREADY
	 * is sent. onDataReadyForSignUp depends on that order.
	 */
	private void signup(final String realname, String phone, String company) {
		showProgressBarDialog(R.id.signuponline_view_all);
		String token = MyApplication.getInstance().getAccess_token();
		new OfflineManager().signUp(offlineInfo.id, realname, phone, company, "0", token, false, new ResponseCallback() {

			@Override
			public void handleError(int errorcode) {
				Log.e("ParentActivity", "\t Error code: " + errorcode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject resp) {
				int ret = resp.optInt("ret", 0);
				setFailedMessage(ret, resp.optString("msg", ""));
				if (ret == 0) {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						// optString yields "" when orderid is absent, so ORDERNO can be empty.
						sign_no = resp.optString("orderid");
						handler.sendEmptyMessage(GET_FOR_SIGNUPDATAREADY);
					} catch (final Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}

		});
	}

	/**
	 * Opens SignSubmitActivity for the order just created, using the current notice prices and the
	 * user's balance from userInfo.
	 */
	public void onDataReadyForSignUp() {
		OfflineInfo offnews = offlineInfo;
		Intent intent = new Intent(ApplyNoticeDetailActivity.this, SignSubmitActivity.class);
		intent.putExtra("SIGNID", offnews.id);
		intent.putExtra("SIGNNAME", offnews.name);
		intent.putExtra("ORDERNO", sign_no);
		intent.putExtra("SIGNCASH", signCash);
		intent.putExtra("SIGNINVCASH", offnews.invite_price);
		intent.putExtra("SIGNINLIKECASH", offnews.like_price);
		intent.putExtra("SIGNINOLDCASH", offlineInfo.old_price);
		intent.putExtra("OLDSTUDENT", offlineInfo.old_student);
		intent.putExtra("SIGNNORCASH", norCash);
		intent.putExtra("MYCASH", Double.parseDouble(userInfo.user_money));
		intent.putExtra("ISFROMAPPLY", true);
		startActivity(intent);
	}

	/**
	 * Closes the load's progress dialog. It starts the user-detail step only for a logged-in user
	 * whose loaded notice shows no sign-up yet.
	 */
	private void onDataReadyForJumpToSign() {
		cancelProgressBarDialog();
		if (MyApplication.getInstance().isLogin()) {
			if (offlineInfo != null) {
				if (!offlineInfo.signedup) {
					jumpToSignupOnlineActivity();
				}
			}
		}
	}

	/**
	 * The returned detail replaces offlineInfo before any message is sent, so whatever handles
	 * that message reads the new data.
	 */
	private void getNoticeDetail(final String id, boolean isPayLive) {
		showProgressBarDialog(R.id.activity_apply_noticedetail_rel);
		String token = MyApplication.getInstance().getAccess_token();
		new OfflineManager().getInfoDetail(id, token, isPayLive, new ResponseCallback() {
			@Override
			public void handleError(int errorcode) {
				Log.e("ParentActivity", "\t Error code: " + errorcode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject resp) {
				int ret = resp.optInt("ret", 0);
				if (ret == 0) {
					try {
						offlineInfo = new OfflineInfo(resp);
						Message msg = new Message();
						// The message goes to the base class handler with the value of type as its
						// object, not to this class's handler.
						msg.what = 3490;
						msg.obj = type;
						getHandle().sendMessage(msg);
					} catch (final Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i("ParentActivity", "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		});
	}

}
