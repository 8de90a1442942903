/*
 * Shows and edits the signed-in user's profile: name, gender, phone, organization, head image, and
 * Weibo/QQ/WeChat account links. Each edit or lookup goes through a UserApi request whose callback
 * runs off the UI thread. Success results reach the private handler mHandle as message codes. Its
 * handlers post UI updates and usually call detail(false) to reload the profile, and onDataReady
 * then redraws every field from the new UserInfo. The organization field is an autocomplete whose
 * suggestions come from keyword searches. Those searches share oldText, newText, isChooseOrg and
 * the two parallel suggestion lists with the selection and add-organization steps.
 */
package com.dj.zfwx.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.GroupSub;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.ImageFactory;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.message.WebPayMessageReceiver;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.db.JsonCache;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MarketUserInfoActivity extends ParentActivity {

	private static final String TAG = "MarketUserInfoActivity";

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int MODIFYHEADIMAGE_CODE = 2304;

	private static final int CHECKEMAIL_CODE = 5947;

	private static final int CHECKPHONE_CODE = 7956;

	/**
	 * Message codes for mHandle. Bind and unbind messages carry the account type (0, 1 or 2) as
	 * msg.obj.
	 */
	private static final int GET_GROUPS_SUCCESS = 1032;

	private static final int ADD_GROUPS_SUCCESS = 1033;

	private static final int USER_VIEW_CHANGE_REALNAME = 4247;

	private static final int USER_VIEW_CHANGE_GENDER = 8723;

	private static final int USER_OTHER_LOGIN_UNBIND = 9023;

	private static final int USER_OTHER_LOGIN_BIND = 9047;

	/**
	 * Name accepted by the server in realname(), kept until onDataReadyForChangeName writes it to
	 * the view.
	 */
	private String name;

	private WebPayMessageReceiver receiver;// 接收网页端支付成功消息通知-广播接收者

	private UserInfo userinfo;

	private RelativeLayout headChangeLayout;

	private RelativeLayout nameChangeLayout;

	private RelativeLayout sexChangeLayout;

	private RelativeLayout phoneChangeLayout;

	private RelativeLayout weiboChangeLayout;

	private RelativeLayout qqChangeLayout;

	private RelativeLayout wxChangeLayout;

	private RelativeLayout jobChangeLayout;

	private RelativeLayout vipChangeLayout;

	private RelativeLayout integralChangeLayout;

	private RelativeLayout secretChangeLayout;

	private RelativeLayout talkChangeLayout;

	private ImageView headImageView;

	/**
	 * Set from the "ISFROMLAW" extra in initInstance, which runs before initUI reads it to decide
	 * whether back returns to LawActivity.
	 */
	private boolean isFromLawView = false;

	private TextView nameTextView;

	private TextView vipTextView;

	private TextView vipcardTextView;

	private TextView acountTextView;

	private TextView integralTextView;

	private TextView sexTextView;

	private TextView qqBindTextView;

	private TextView wxBindTextView;

	private TextView emailTextView;

	private TextView phoneTextView;

	private TextView phoneCheckTextView;

	private TextView weiboBindTextView;

	private Button emailCheckBtn;

	private TextView groupShowTxtView;

	private TextView groupCheckTextView;

	private Button groupCheckBtn;

	/**
	 * Head image decoded from the edit screen's result. It is held here so the next replacement
	 * can recycle it.
	 */
	private Bitmap bitmap;

	private AutoCompleteTextView groupTxt;

	/**
	 * Marker in the form "flag@text". A dropdown pick sets it to "true@" plus the picked name, and
	 * onDataReadyForGetKeywords splits it at the first '@' and resets it to "false@".
	 */
	private String isChooseOrg = "false@";

	/**
	 * Text before and after the latest edit of groupTxt, set by autoWatcher. newText is also the
	 * keyword that suggestion results are checked against.
	 */
	private String oldText = "", newText = "";

	private ArrayAdapter<String> autoAdapter;

	/**
	 * Parallel lists: autoIdList.get(i) is the id of the organization named autoList.get(i). Both
	 * are filled and cleared together.
	 */
	private List<String> autoList = new ArrayList<String>();

	private List<String> autoIdList = new ArrayList<String>();

	/**
	 * Gender accepted by the server in gender(): 0 shows the "mrs" string, 1 shows the "mr"
	 * string, and -1 means none yet.
	 */
	private int gender = -1;

	private Tencent tencent;

	private IWXAPI wxApi;
	
	/**
	 * Every message first dismisses the progress dialog and only then dispatches by code, so a
	 * finished request never leaves the dialog up. Message 10221 reloads the profile only while
	 * logged in.
	 */
	private final Handler mHandle = new Handler() {

		@Override
		public void handleMessage(final Message msg) {

			cancelProgressBarDialog();

			switch (msg.what) {

			case GET_GROUPS_SUCCESS:
				onDataReadyForGetKeywords(msg.obj);
				break;

			case ADD_GROUPS_SUCCESS:
				onDataReadyForAddGroup();
				break;

			case USER_VIEW_CHANGE_REALNAME:
				onDataReadyForChangeName();
				break;

			case USER_VIEW_CHANGE_GENDER:
				onDataReadyForChangeGender();
				break;

			case USER_OTHER_LOGIN_UNBIND:
				// msg.obj holds the boxed bindType set in user_unbind. Parsing its string form
				// turns it back into an int.
				int index1 = Integer.parseInt(String.valueOf(msg.obj));
				onDataReadyForUnBindSina(index1);
				break;

			case USER_OTHER_LOGIN_BIND:
				int index2 = Integer.parseInt(String.valueOf(msg.obj));
				onDataReadyForBindSina(index2);
				break;

			case 10221:
				if (MyApplication.getInstance().isLogin())
					detail(false);
				break;

			default:
				break;

			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Posts to mHandle so that the views are written on the handler's thread, not on the network
	 * callback's thread. Each run overwrites every profile field and re-attaches the row listeners
	 * from the current userinfo. Nothing changes while userinfo is still null.
	 */
	@Override
	public void onDataReady() {
		mHandle.post(new Runnable() {
			public void run() {
				try {
					if (userinfo != null) {
						nameTextView.setText(userinfo.realname);// 用户姓名
						acountTextView.setText(userinfo.user_hour);// 课时
						integralTextView.setText(userinfo.user_money);// 余额

						vipcardTextView.setText("");// 会员卡号

						// The organization row starts in display mode: the read-only text and
						// verified state are shown, and the editable field and submit button are
						// hidden.
						groupShowTxtView.setText(userinfo.org_name);
						groupTxt.setText(userinfo.org_name);
						groupCheckTextView.setText(userinfo.org_verify ? R.string.set_userinfo_check_already : R.string.set_userinfo_check_no);
						groupShowTxtView.setVisibility(View.VISIBLE);
						groupTxt.setVisibility(View.GONE);
						groupCheckTextView.setVisibility(View.VISIBLE);
						groupCheckBtn.setVisibility(View.GONE);
						setChooseJobView();
						// Only an unverified organization can be edited. Tapping the row swaps to
						// the input field and button and opens the keyboard.
						jobChangeLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!userinfo.org_verify) {
									groupShowTxtView.setVisibility(View.GONE);
									groupTxt.setVisibility(View.VISIBLE);
									groupCheckTextView.setVisibility(View.GONE);
									groupCheckBtn.setVisibility(View.VISIBLE);
									groupTxt.setEnabled(true);
									groupTxt.requestFocus();
									AndroidUtil.showSoftInput(groupTxt);
								}
							}
						});

						vipTextView.setText(userinfo.member_type_text);// 会员
						// The server encodes gender as a string: "0" shows the "mrs" string, "1"
						// the "mr" string, and anything else the "empty" string.
						if (userinfo.sex.trim().equals("0")) {// 性别
							sexTextView.setText(getString(R.string.dialog_modifysex_mrs));
						} else if (userinfo.sex.trim().equals("1")) {
							sexTextView.setText(getString(R.string.dialog_modifysex_mr));
						} else {
							sexTextView.setText(getString(R.string.dialog_userinfo_null));
						}
						emailTextView.setText(userinfo.email);// 邮箱
						phoneTextView.setText(userinfo.mobile);// 手机号码
						// When mobile_verify is "0", tapping the phone row opens RegisterActivity
						// in mode 2 to verify that number. Otherwise the listener is null and the
						// row does nothing.
						phoneChangeLayout.setOnClickListener(userinfo.mobile_verify.equals("0") ? new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.e(TAG, "phoneChangeLayout onClick !!!");
								Intent intent = new Intent(MarketUserInfoActivity.this, RegisterActivity.class);
								intent.putExtra("MODIFYTYPE", 2);
								intent.putExtra("PHONENUM", userinfo.mobile.trim());
								startActivityForResult(intent, CHECKPHONE_CODE);
							}
						} : null);

						phoneCheckTextView.setVisibility(View.VISIBLE);
						phoneCheckTextView.setText(userinfo.mobile_verify.equals("0") ? R.string.set_userinfo_check_no : R.string.set_userinfo_check_already);

						// The head image is downloaded only when a URL is present. Otherwise the
						// view keeps what it had.
						if (userinfo.image != null && userinfo.image.length() > 0) {
							ImageFactory.getInstance().downloadHeadImg(userinfo.image, headImageView, R.drawable.headimg);
						}

						vipChangeLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The static bottomIndex is set before the launch so
								// CourseMainActivity opens on tab 0. The CLEAR_TOP and SINGLE_TOP
								// flags reuse an instance already on the back stack.
								CourseMainActivity.bottomIndex = 0;
								Intent intent = new Intent(MarketUserInfoActivity.this, CourseMainActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intent);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	void initInstance(Bundle savedInstanceState) {

		// Extras are read only when the intent has any. Otherwise isFromLawView stays false.
		if (this.getIntent().getExtras() != null) {
			isFromLawView = this.getIntent().getBooleanExtra("ISFROMLAW", false);
		}
	}

	// 设置控件属性
	void initUI() {

		// Wires every view and listener once, from onCreate. setTopBar must run first so that
		// backBtn exists before it is shown or overridden.
		super.setTopBar();

		this.backBtn.setVisibility(View.VISIBLE);
		this.setMidTitles(R.string.set_userinfo);

		// The receiver gets mHandle, so its messages go through the switch above. This
		// registration is paired with unregisterReceiver in onDestroy.
		receiver = new WebPayMessageReceiver(mHandle);
		IntentFilter filter = new IntentFilter("web_pay_msg");
		registerReceiver(receiver, filter); // 注册广播接收者

		nameTextView = (TextView) this.findViewById(R.id.userinfo_name_txt);
		vipTextView = (TextView) this.findViewById(R.id.userinfo_vip_txt);
		vipcardTextView = (TextView) this.findViewById(R.id.userinfo_vipcard_txt);
		acountTextView = (TextView) this.findViewById(R.id.userinfo_acount_txt);
		integralTextView = (TextView) this.findViewById(R.id.userinfo_integral_txt);
		sexTextView = (TextView) this.findViewById(R.id.userinfo_sex_txt);
		emailTextView = (TextView) this.findViewById(R.id.userinfo_email_txt);
		phoneTextView = (TextView) this.findViewById(R.id.userinfo_phone_txt);
		phoneCheckTextView = (TextView) this.findViewById(R.id.userinfo_view_phone_check_txt);
		groupShowTxtView = (TextView) this.findViewById(R.id.userinfo_group_show_txt);
		groupTxt = (AutoCompleteTextView) this.findViewById(R.id.userinfo_group_txt);

		headImageView = (ImageView) this.findViewById(R.id.userinfo_view_headimg);
		emailCheckBtn = (Button) this.findViewById(R.id.userinfo_view_email_check_btn);
		groupCheckBtn = (Button) this.findViewById(R.id.userinfo_group_btn);

		RelativeLayout emailLayout = (RelativeLayout) this.findViewById(R.id.userinfo_email_rel);
		RelativeLayout hourLayout = (RelativeLayout) this.findViewById(R.id.userinfo_hour_rel);

		headChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_headimg_rel);
		nameChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_name_rel);
		sexChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_sex_rel);
		phoneChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_phone_rel);
		jobChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_job_rel);
		vipChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_vip_rel);
		integralChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_integral_rel);
		weiboChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_weibo_rel);
		qqChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_qq_rel);
		wxChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_wx_rel);
		secretChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_secret_rel);
		talkChangeLayout = (RelativeLayout) this.findViewById(R.id.userinfo_dj_talk_rel);

		weiboBindTextView = (TextView) this.findViewById(R.id.userinfo_view_sina_weibo_check_txt);
		groupCheckTextView = (TextView) this.findViewById(R.id.userinfo_group_check_txt);
		qqBindTextView = (TextView) this.findViewById(R.id.userinfo_view_qq_check_txt);
		wxBindTextView = (TextView) this.findViewById(R.id.userinfo_view_wx_check_txt);

		// When opened from the law screen, the bottom bar is shown. Both that bar and the back
		// button open LawActivity and finish this screen; back simply performs the bar's click.
		if (isFromLawView) {
			LinearLayout bottomLayout = (LinearLayout) this.findViewById(R.id.userinfo_view_bottom_lin);
			bottomLayout.setVisibility(isFromLawView ? View.VISIBLE : View.GONE);

			RelativeLayout bottomsLayout = (RelativeLayout) findViewById(R.id.userinfo_view_bottons_lib);
			bottomsLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MarketUserInfoActivity.this, LawActivity.class);
					MarketUserInfoActivity.this.startActivity(intent);
					MarketUserInfoActivity.this.finish();
				}
			});
			this.backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					RelativeLayout bottomsLayout = (RelativeLayout) findViewById(R.id.userinfo_view_bottons_lib);
					bottomsLayout.performClick();
				}
			});
		}

		emailLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		hourLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		/** 改头像 */
		headChangeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mode 1 of RegisterActivity edits the head image. It gets the current URL, or
				// null before the profile has loaded, and returns new image bytes to
				// onActivityResult.
				Intent intent = new Intent(MarketUserInfoActivity.this, RegisterActivity.class);
				intent.putExtra("MODIFYTYPE", 1);
				intent.putExtra("IMGURL", userinfo != null ? userinfo.image : null);
				startActivityForResult(intent, MODIFYHEADIMAGE_CODE);
			}
		});

		emailCheckBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		/** 改名 */
		nameChangeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0 edits the name and type 1 the gender. Both pass the current name and
				// getSex(), and okClickListener later reads the same type to decide which request
				// to send.
				showModifyDialog(0, nameTextView.getText().toString().trim(), getSex(), okClickListener);
			}
		});

		/** 改性别 */
		sexChangeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showModifyDialog(1, nameTextView.getText().toString().trim(), getSex(), okClickListener);
			}
		});

		integralChangeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		/** 改密码 */
		secretChangeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MarketUserInfoActivity.this, ModifyPwdActivity.class);
				startActivity(intent);
			}
		});

		/** 动静说 */
		talkChangeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MarketUserInfoActivity.this, UserDiscussActivity.class);
				startActivity(intent);
			}
		});

		groupCheckBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the helper returns true, the typed name is matched against the current
				// suggestions to find its id. A name that matches no suggestion is sent with a
				// null id, name only.
				if (AndroidUtil.getEditTextOrTextViewLengthIsNull(groupTxt)) {
					String organizationId = null;
					String organizationName = groupTxt.getText().toString().trim();
					for (int i = 0; i < autoList.size(); i++) {
						if (autoList.get(i).equals(organizationName)) {
							organizationId = autoIdList.get(i);
							break;
						}
					}
					AndroidUtil.hideSoftInput(groupTxt);
					addGroup(organizationId, organizationName);
				} else {
					showToast(R.string.reg_job_failed);
				}
			}
		});

		/*** 设置自动填充控件属性 **/

		groupTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// On focus, the stored organization name is cleared so typing starts a fresh
					// keyword search, and any current suggestions drop down at once.
					if (groupTxt.getText().toString().equals(userinfo.org_name)) {
						groupTxt.setText("");
					}
					groupTxt.showDropDown();
				}
			}
		});

		groupTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Object itemAtPosition = adapterView.getItemAtPosition(i);

				// Records that the next text change comes from picking a suggestion, so the search
				// it triggers can be ignored.
				isChooseOrg = "true@" + itemAtPosition.toString();
			}
		});

		// 设置最少输入字符
		groupTxt.setThreshold(1);
		// A threshold of 1 shows suggestions after one typed character. The watcher fetches new
		// ones on every distinct change.
		groupTxt.addTextChangedListener(autoWatcher);

		setUserInfoViewByBind();
	}

	/**
	 * beforeTextChanged saves the old text and onTextChanged compares it with the new text. Only a
	 * real change in an enabled field starts getGroupByKeywords. Disabling the field after a
	 * successful add stops further searches.
	 */
	TextWatcher autoWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			newText = s.toString();

			if (!oldText.equals(newText)) {
				if (groupTxt.isEnabled())
					getGroupByKeywords(newText);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (!oldText.equals(s.toString())) {
				oldText = s.toString();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * The dialog is closed first and then its input is read, and the dialog reference is cleared
	 * at the end either way. Type 0 sends the name and type 1 sends the gender number. Type 2
	 * treats the input as a recharge amount: "0" or "-5" fail the > 0 test and "abc" throws, so
	 * both reach the finally block. There the field is cleared and the error toast is shown. A
	 * valid amount such as "12.5" opens RechargeActivity with PAYCASH "12.5" and the current
	 * balance.
	 */
	private View.OnClickListener okClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			boolean errorNotify = false;
			if (null != userDialog) {
				cancelModifyDialog();
				String contentInput = userDialog.getModify();
				if (null != contentInput && contentInput.length() > 0) {
					if (type == 0) {
						realname(contentInput, false);
					} else if (type == 1) {
						gender(Integer.parseInt(contentInput), false);
					} else if (type == 2) {
						try {
							double amount = Double.parseDouble(contentInput);
							if (amount > 0.00) {
								Intent intent = new Intent(MarketUserInfoActivity.this, RechargeActivity.class);
								if (null != integralTextView && integralTextView.getText().toString().length() > 0) {
									intent.putExtra("USERMONEY", integralTextView.getText().toString());
								}
								intent.putExtra("PAYCASH", String.valueOf(amount));
								startActivity(intent);
							} else {
								errorNotify = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
							errorNotify = true;
						} finally {
							if (errorNotify) {
								userDialog.cleanNameEditText();
								showToast("用户金额输入有误，请重新输入！");
							}
						}
					}
				} else {
					if (type == 0) {
						showToast("姓名不能为空！");
					} else if (type == 1) {
						showToast("性别不能为空！");
					} else if (type == 2) {
						showToast("充值金额不能为空！");
					}
				}
				userDialog = null;
			}
		}
	};

	/**
	 * Maps the shown gender text back to a number for the dialog. The "mrs" text gives 0, and the
	 * "mr" text, empty text or any other text (such as the "empty" string) gives the default 1.
	 */
	private int getSex() {
		int sex = 1;
		if (sexTextView.getText() != null && sexTextView.getText().toString().trim().length() > 0) {
			String sString = sexTextView.getText().toString().trim();
			if (sString.equals(getResources().getString(R.string.dialog_modifysex_mrs))) {
				sex = 0;
			} else if (sString.equals(getResources().getString(R.string.dialog_modifysex_mr))) {
				sex = 1;
			}
		}
		return sex;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == MarketUserInfoActivity.MODIFYHEADIMAGE_CODE) {

			if (resultCode == RESULT_OK) {

				Log.i(TAG, "\t result ok");

				// The edit screen returns the new image as encoded bytes under "MODIFYIMGBITMAP",
				// decoded here rather than fetched again.
				byte[] headImgBitmapBytes = data.getByteArrayExtra("MODIFYIMGBITMAP");

				// The previous bitmap is recycled only when new bytes replace it; without bytes the
				// view keeps showing it.
				if (headImgBitmapBytes != null) {
					recycleBitmap(bitmap);// 结束前回收bitmap
					Bitmap headImgBitmap = BitmapFactory.decodeByteArray(headImgBitmapBytes, 0, headImgBitmapBytes.length);

					bitmap = headImgBitmap;

					headImageView.setImageBitmap(headImgBitmap);
				}
			}
		} else if (requestCode == MarketUserInfoActivity.CHECKEMAIL_CODE) {

			if (resultCode == RESULT_OK) {

				Log.i(TAG, "\t result ok");

				// Only a non-empty returned email replaces the shown one.
				String modifyEmail = data.getStringExtra("EMAILSTRING");

				if (modifyEmail != null && modifyEmail.length() > 0) {
					emailTextView.setText(modifyEmail);
				}
			}
		} else if (requestCode == MarketUserInfoActivity.CHECKPHONE_CODE) {
			if (resultCode == RESULT_OK) {

				Log.i(TAG, "\t result ok");
				// The success toast is shown for any OK result. The number shown changes only when
				// "PHONESTRING" is non-empty.
				showToast(R.string.set_userinfo_check_success);

				String modifyPhone = data.getStringExtra("PHONESTRING");
				if (modifyPhone != null && modifyPhone.length() > 0) {
					phoneTextView.setText(modifyPhone);
				}
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		// The layout must be set before initUI looks up its views, and initInstance must run
		// before initUI reads isFromLawView.
		this.setContentView(R.layout.activity_market_userinfo);

		// 初始化变量
		initInstance(savedInstanceState);

		// 设置控件属性
		this.initUI();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver); // 销毁时反注册广播接收者
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads on every resume, so edits made on other screens show up here, unless the app
		// flags that it came from a notification.
		if (MyApplication.getInstance().isLogin() && !MyApplication.getInstance().isFromNotify()) {
			detail(false);
		}
	}

	private void recycleBitmap(Bitmap bitmap) {
		// Guarding isRecycled lets this run on a null or already-freed bitmap without calling
		// recycle twice.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Fetches the profile and builds userinfo from the response, then stores its image URL
	 * app-wide. On success it sends 3490 through the parent's getHandle(), while transport errors
	 * send 10001 and a non-zero "ret" sends 10002. A response without "ret" counts as success,
	 * since optInt falls back to 0. Every call in this class passes false, so the response is
	 * never written to JsonCache.
	 */
	private void detail(final boolean iscache) {
		showProgressBarDialog(R.id.userinfo_view_all_rel);
		final String access_token = MyApplication.getInstance().getAccess_token();
		UserApi detailApi = new UserApi();
		detailApi.getUserDetail(access_token, new ResponseCallback() {

			@Override
			public void handleError(int statCode) {
				Log.e(TAG, "\t Error code: " + statCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(final JSONObject jobj) {
				final int ret = jobj.optInt("ret", 0);
				setFailedMessage(ret, jobj.optString("msg", ""));
				if (jobj.length() > 0 && ret == 0) {
					if (iscache)
						JsonCache.put("v3/user/detail.json", jobj);
				}
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						userinfo = new UserInfo(jobj);
						MyApplication.getInstance().setHeadUrl(userinfo.image);
						getHandle().sendEmptyMessage(3490);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, iscache);
	}

	/**
	 * Same request pattern as detail(). On success the accepted name is kept in the field first,
	 * and then USER_VIEW_CHANGE_REALNAME goes to mHandle so the UI update reads it.
	 */
	private void realname(final String realname, final boolean iscache) {
		showProgressBarDialog(R.id.userinfo_view_all_rel);
		final String access_token = MyApplication.getInstance().getAccess_token();
		UserApi detailApi = new UserApi();
		detailApi.updateRealname(access_token, realname, new ResponseCallback() {
			@Override
			public void handleError(int statCode) {
				Log.e(TAG, "\t Error code: " + statCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(final JSONObject jobj) {
				final int ret = jobj.optInt("ret", 0);
				setFailedMessage(ret, jobj.optString("msg", ""));
				if (jobj.length() > 0 && ret == 0) {
					if (iscache)
						JsonCache.put("v3/user/realname.json", jobj);
				}
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						name = realname;
						mHandle.sendEmptyMessage(USER_VIEW_CHANGE_REALNAME);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, iscache);
	}

	/**
	 * Sends the gender as its decimal string, e.g. 1 as "1". On success it stores the value in the
	 * field before signalling USER_VIEW_CHANGE_GENDER.
	 */
	private void gender(final int usergender, final boolean iscache) {
		showProgressBarDialog(R.id.userinfo_view_all_rel);
		final String access_token = MyApplication.getInstance().getAccess_token();
		UserApi api = new UserApi();
		api.updateGender(access_token, String.valueOf(usergender), new ResponseCallback() {
			@Override
			public void handleError(int statCode) {
				Log.e(TAG, "\t Error code: " + statCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(final JSONObject jobj) {
				final int ret = jobj.optInt("ret", 0);
				setFailedMessage(ret, jobj.optString("msg", ""));
				if (jobj.length() > 0 && ret == 0) {
					if (iscache)
						JsonCache.put("v3/user/gender.json", jobj);
				}
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						gender = usergender;
						mHandle.sendEmptyMessage(USER_VIEW_CHANGE_GENDER);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, iscache);
	}

	/**
	 * bindType picks the account kind (0, 1 or 2, as the handlers below show), and AndroidUtil
	 * turns it into the tag the server expects. The same bindType goes back in msg.obj so the
	 * success handler knows which row to update.
	 */
	private void user_bind(final int bindType, final boolean iscache) {
		showProgressBarDialog(R.id.userinfo_view_all_rel);
		final String access_token = MyApplication.getInstance().getAccess_token();
		final String bindTag = AndroidUtil.getBindTag(bindType);
		UserApi api = new UserApi();
		api.bindUser(access_token, bindTag, new ResponseCallback() {
			@Override
			public void handleError(int statCode) {
				Log.e(TAG, "\t Error code: " + statCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(final JSONObject jobj) {
				final int ret = jobj.optInt("ret", 0);
				setFailedMessage(ret, jobj.optString("msg", ""));
				if (jobj.length() > 0 && ret == 0) {
					if (iscache)
						JsonCache.put("v3/user/bind.json", jobj);
				}
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = USER_OTHER_LOGIN_BIND;
						msg.obj = bindType;
						mHandle.sendMessage(msg);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, iscache);
	}

	/**
	 * Mirror of user_bind that removes the link. The bindType in msg.obj also tells
	 * onDataReadyForUnBindSina which local state and SDK session to clear.
	 */
	private void user_unbind(final int bindType, final boolean iscache) {
		showProgressBarDialog(R.id.userinfo_view_all_rel);
		final String access_token = MyApplication.getInstance().getAccess_token();
		final String bindTag = AndroidUtil.getBindTag(bindType);
		UserApi api = new UserApi();
		api.unbindUser(access_token, bindTag, new ResponseCallback() {
			@Override
			public void handleError(int statCode) {
				Log.e(TAG, "\t Error code: " + statCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(final JSONObject jobj) {
				final int ret = jobj.optInt("ret", 0);
				setFailedMessage(ret, jobj.optString("msg", ""));
				if (jobj.length() > 0 && ret == 0) {
					if (iscache)
						JsonCache.put("v3/user/unbind.json", jobj);
				}
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message msg = new Message();
						msg.what = USER_OTHER_LOGIN_UNBIND;
						msg.obj = bindType;
						mHandle.sendMessage(msg);
					} catch (Exception ex) {
						ex.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, iscache);
	}

	/*** 自动填充函数 **/

	private void getGroupByKeywords(final String keywords) {

		// No progress dialog is shown for keyword lookups, and failures are only logged, so typing
		// is never blocked. Each keystroke sends its own request. A reply for an older keyword is
		// checked in assembleToGroupNameVector before it can replace the suggestions.
		Log.i(TAG, "getGroupByKeywords keyword = " + keywords);

		UserApi discoveryArticleApi = new UserApi();
		discoveryArticleApi.getRelatedOrg(keywords, new ResponseCallback() {

			@Override
			public void handleError(final int statCode) {

				Log.e(TAG, "\t Error code: " + statCode);
			}

			@Override
			public void handleResponse(final JSONObject jobj) {

				final int ret = jobj.optInt("ret", 0);

				setFailedMessage(ret, jobj.optString("msg", ""));
				if (ret == 0) {

					Log.i(TAG, "\t start to parse jdata");

					try {

						// 请求数据准备好以后
						final Message msg = new Message();
						msg.what = GET_GROUPS_SUCCESS;
						msg.obj = jobj;
						mHandle.sendMessage(msg);

					} catch (Exception ex) {

						ex.printStackTrace();
					}
				} else {

					Log.i(TAG, "\t jdata == null");
				}
			}
		});
	}

	private void onDataReadyForGetKeywords(final Object data) {

		Log.i(TAG, "onDataReadyForGetKeywords !!");
		
		mHandle.post(new Runnable() {

			public void run() {
				
				/** 截取正确数据及状态 **/
				int position = isChooseOrg.indexOf("@");
				// For "true@North Office" the flag is true and the text is "North Office". For the
				// reset value "false@" the flag is false and the text is empty.
				boolean isChoose = Boolean.parseBoolean(isChooseOrg.substring(0, position));
				String trueAutoKeys = isChooseOrg.substring(position + 1, isChooseOrg.length());
				
				/** 判断是否需要刷新下级列表数据 **/
				/** 需要同时满足 1.选择了选项 2.自动填充和输入的一致 **/
				if (isChoose && trueAutoKeys.equals(newText)) {
					
					// The search set off by picking a suggestion is skipped so the dropdown is not
					// rebuilt and reopened over the choice. The marker is reset so later typing
					// searches normally.
					isChooseOrg = "false@";
					
					return;
				}

				// 生成单位名称列表
				boolean isChange = assembleToGroupNameVector(data);
				
				// 如果有数据更新，刷新UI
				if (isChange) {

					Log.i(TAG, "onDataReadyForGetKeywords isChange!");

					// A new adapter is built only when the lists were refilled. The dropdown is
					// then opened on the field's next frame, after the adapter has been attached.
					setAutoAdapterAndJobTextView();

					groupTxt.post(new Runnable() {
						
						@Override
						public void run() {
							
							groupTxt.showContextMenu();
							groupTxt.showDropDown();
						}
					});
				}
			}
		});
	}

	/**
	 * Empties both suggestion lists and then refills them only if every returned name contains the
	 * current newText. For newText "no", names "north" and "snow" pass, but "north" and "east"
	 * fail and leave the lists empty, which drops a stale reply for an older keyword. At most the
	 * first five items are kept, each name with its id at the same index. Returns true only when
	 * the lists were refilled.
	 */
	private boolean assembleToGroupNameVector(final Object data) {

		if (null == data) {

			// 没有得到数据，直接返回false
			return false;
		}

		boolean hasNewData = false;

		/** 自动填充单位数据转存至列表 **/

		try {
			final JSONObject jobj = (JSONObject) data;
			// The "items" value is read as a string and parsed again as an array, so a missing or
			// malformed value throws and is caught below.
			final JSONArray jsonArrayOrgs = new JSONArray(jobj.optString("items"));

			autoList.clear();
			autoIdList.clear();

			if (jsonArrayOrgs.length() <= 0) {
				return hasNewData;
			}

			boolean noChangeKeyData = true;
			for (int i = 0; i < jsonArrayOrgs.length(); i++) {
				final JSONObject jsonObj = jsonArrayOrgs.optJSONObject(i);
				GroupSub groupSub = new GroupSub(jsonObj);
				if (groupSub.name == null || groupSub.name.indexOf(newText) == -1) {
					noChangeKeyData = false;
				}
			}

			if (!noChangeKeyData) {
				return hasNewData;
			}

			hasNewData = true;

			for (int i = 0; i < jsonArrayOrgs.length(); i++) {
				final JSONObject jsonObj = jsonArrayOrgs.optJSONObject(i);
				GroupSub groupSub = null;

				// The index check caps the suggestions at five. Null array entries are skipped, so
				// the two lists always stay the same length.
				if (jsonObj != null && i < 5) {
					groupSub = new GroupSub(jsonObj);
					autoList.add(groupSub.name);
					autoIdList.add(groupSub.id);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasNewData;
	}

	private void setAutoAdapterAndJobTextView() {

		// The adapter is built on autoList, so the dropdown lists exactly the names kept by
		// assembleToGroupNameVector.
		autoAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, autoList);
		groupTxt.setAdapter(autoAdapter);
	}

	// 申请加入单位
	private void addGroup(final String id, final String name) {

		// Passes the id from the suggestion lookup, or null, together with the typed name. Success
		// goes to ADD_GROUPS_SUCCESS on mHandle, and errors go to the parent's handler as in
		// detail().
		showProgressBarDialog(R.id.userinfo_view_all_rel);

		final String access_token = MyApplication.getInstance().getAccess_token();

		UserApi addGroupApi = new UserApi();
		addGroupApi.applyOrg(id, name, access_token, new ResponseCallback() {

			@Override
			public void handleError(int statCode) {

				Log.e(TAG, "\t Error code: " + statCode);

				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(final JSONObject jobj) {

				final int ret = jobj.optInt("ret", 0);

				setFailedMessage(ret, jobj.optString("msg", ""));

				if (ret == 0) {

					Log.i(TAG, "\t start to parse jdata");

					try {

						mHandle.sendEmptyMessage(ADD_GROUPS_SUCCESS);

					} catch (Exception ex) {

						ex.printStackTrace();

						getHandle().sendEmptyMessage(10001);
					}
				} else {

					Log.i(TAG, "\t jdata == null");

					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}

	// 单位已认证时显示认证状态
	private void setChooseJobView() {
		// Posted so it runs after the current handler pass. For a verified organization it keeps
		// the status shown and the submit button hidden.
		mHandle.post(new Runnable() {
			public void run() {
				if (userinfo.org_verify) {
					groupCheckTextView.setVisibility(View.VISIBLE);
					groupCheckBtn.setVisibility(View.GONE);
				}
			}
		});
	}

	// 处理绑定请求后的逻辑数据
	private void onDataReadyForBindSina(final int bindType) {
		// 0 is Weibo, 1 is QQ and 2 is WeChat. After a WeChat bind the WXEntryActivity callback is
		// cleared so it no longer refers to this screen.
		mHandle.post(new Runnable() {
			@Override
			public void run() {
				if (bindType == 0) {
					showToast(R.string.set_userinfo_sina_weibo_bind_success);
					weiboBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_already);
				} else if (bindType == 1) {
					showToast(R.string.set_userinfo_qq_bind_success);
					qqBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_already);
				} else if (bindType == 2) {
					showToast(R.string.set_userinfo_wx_bind_success);
					wxBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_already);
					WXEntryActivity.setInterface(null);
				}
			}
		});
	}

	// 处理解绑请求后的逻辑数据
	private void onDataReadyForUnBindSina(final int bindType) {
		// Local bind data for the type is cleared before the UI changes. For QQ and WeChat the SDK
		// session is also closed, and the SDK object is created if this screen never made one.
		mHandle.post(new Runnable() {
			@Override
			public void run() {
				MyApplication.getInstance().cleanLoginBind(bindType);
				if (bindType == 0) {
					showToast(R.string.set_userinfo_sina_weibo_unbind_success);
					weiboBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_no);
				} else if (bindType == 1) {
					showToast(R.string.set_userinfo_qq_unbind_success);
					qqBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_no);

					// 退出QQ登录
					tencent = tencent == null ? Tencent.createInstance("YOUR_QQ_APP_ID", MarketUserInfoActivity.this) : tencent;
					tencent.logout(MarketUserInfoActivity.this);
				} else if (bindType == 2) {
					showToast(R.string.set_userinfo_wx_unbind_success);
					wxBindTextView.setText(R.string.set_userinfo_sina_weibo_bind_no);

					// 退出微信
					wxApi = wxApi == null ? WXAPIFactory.createWXAPI(MarketUserInfoActivity.this, "YOUR_WX_APP_ID") : wxApi;
					wxApi.unregisterApp();
				}
			}
		});
	}

	private void onDataReadyForChangeName() {
		mHandle.post(new Runnable() {
			@Override
			public void run() {
				showToast("修改姓名成功！");
				// The name is shown at once from the field set in realname(). The reload that
				// follows brings every field back into line with the server.
				nameTextView.setText(name);
				detail(false);
			}
		});
	}

	private void onDataReadyForChangeGender() {
		mHandle.post(new Runnable() {
			@Override
			public void run() {
				showToast("修改性别成功！");
				// Uses the value stored by gender(), following the same 0/1/other mapping as
				// onDataReady.
				if (gender == 0) {
					sexTextView.setText(getString(R.string.dialog_modifysex_mrs));
				} else if (gender == 1) {
					sexTextView.setText(getString(R.string.dialog_modifysex_mr));
				} else {
					sexTextView.setText(getString(R.string.dialog_userinfo_null));
				}
				detail(false);
			}
		});
	}

	private void onDataReadyForAddGroup() {
		mHandle.post(new Runnable() {
			@Override
			public void run() {
				showToast(R.string.onlineSignup_group_def_success);
				// Focus is cleared and the field disabled so that emptying the suggestions and
				// reloading the profile start no more keyword searches.
				groupTxt.clearFocus();
				groupTxt.setEnabled(false);
				autoList.clear();
				setAutoAdapterAndJobTextView();
				detail(false);
			}
		});
	}

	// 设置绑定菜单逻辑数据
	private void setUserInfoViewByBind() {

		/** 新浪微博 */
		boolean isWeiBoBind = MyApplication.getInstance().getLoginBinded(0);
		// Each row gets a listener for its account type, and its label shows the bind state stored
		// app-wide when the screen is built.
		weiboChangeLayout.setOnClickListener(new OtherLoginButtonOnClickListener(0));
		weiboBindTextView.setText(isWeiBoBind ? R.string.set_userinfo_sina_weibo_bind_already : R.string.set_userinfo_sina_weibo_bind_no);

		/** QQ */
		boolean isQQBind = MyApplication.getInstance().getLoginBinded(1);
		qqChangeLayout.setOnClickListener(new OtherLoginButtonOnClickListener(1));
		qqBindTextView.setText(isQQBind ? R.string.set_userinfo_sina_weibo_bind_already : R.string.set_userinfo_sina_weibo_bind_no);

		/** 微信 */
		boolean isWXBind = MyApplication.getInstance().getLoginBinded(2);
		wxChangeLayout.setOnClickListener(new OtherLoginButtonOnClickListener(2));
		wxBindTextView.setText(!isWXBind ? R.string.set_userinfo_sina_weibo_bind_no : R.string.set_userinfo_sina_weibo_bind_already);

		/** 判断是否是QQ/微信登录是数据做对应的UI处理 */
		final MyApplication app = MyApplication.getInstance();
		if (app.getLoginNameAndPwd() != null && app.getLoginNameAndPwd()[0] != null && app.getLoginNameAndPwd()[0].length() > 0) {
			final String userFlag = app.getLoginNameAndPwd()[0].trim();
			// A login name that starts with "sns" and has more than three characters hides the
			// three linking rows and their icons, so such users see no bind or unbind controls.
			if (userFlag.length() > 3 && userFlag.startsWith("sns")) {
				qqChangeLayout.setVisibility(View.GONE);
				wxChangeLayout.setVisibility(View.GONE);
				weiboChangeLayout.setVisibility(View.GONE);
				ImageView weiBoImageView = (ImageView) findViewById(R.id.userinfo_weibo_img);
				ImageView qqImageView = (ImageView) findViewById(R.id.userinfo_qq_img);
				ImageView wxImageView = (ImageView) findViewById(R.id.userinfo_wx_img);
				weiBoImageView.setVisibility(View.GONE);
				qqImageView.setVisibility(View.GONE);
				wxImageView.setVisibility(View.GONE);
			}
		}
	}
	
	/*** 第三方登录 **/
	/**
	 * 第三方账号绑定/解绑点击事件
	 */
	private class OtherLoginButtonOnClickListener implements View.OnClickListener {
		/**
		 * Holds the account type (0 Weibo, 1 QQ, 2 WeChat). The bind state is read again on each
		 * click, so a change made since the screen was built is respected. A bound account asks
		 * for confirmation before unbinding, and an unbound one starts that SDK's login, which
		 * leads to user_bind on success.
		 */
		int tag = -1;

		public OtherLoginButtonOnClickListener(int givenTag) {
			tag = givenTag;
		}

		@Override
		public void onClick(View view) {
			boolean isBind = MyApplication.getInstance().getLoginBinded(tag);
			if (tag == 0) {
				if (isBind) {
					showConfDialogRed(null, getResources().getString(R.string.set_userinfo_sina_weibo_unbind_check), null, new View.OnClickListener() {
						public void onClick(View view) {
							cancelConfDialogRed();
							user_unbind(0, false);
						}
					}, null, null);
				} else {
					// The Weibo SDK reports back through AuthListener, which stores the token and
					// then calls user_bind(0).
					new WeiboAuth(MarketUserInfoActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "").anthorize(new AuthListener());
				}
			} else if (tag == 1) {
				// qq登录
				if (isBind) {
					showConfDialogRed(null, getResources().getString(R.string.set_userinfo_qq_unbind_check), null, new View.OnClickListener() {
						public void onClick(View view) {
							cancelConfDialogRed();
							user_unbind(1, false);
						}
					}, null, null);
				} else {
					// The progress dialog shown here is dismissed by BaseUiListener or by the
					// later bind message.
					showProgressBarDialog(R.id.userinfo_view_all_rel);
					tencent = tencent == null ? Tencent.createInstance("YOUR_QQ_APP_ID", MarketUserInfoActivity.this) : tencent;
					tencent.login(MarketUserInfoActivity.this, "get_user_info", new BaseUiListener());
				}
			} else if (tag == 2) {
				// 微信登录
				if (isBind) {
					showConfDialogRed(null, getResources().getString(R.string.set_userinfo_wx_unbind_check), null, new View.OnClickListener() {
						public void onClick(View view) {
							cancelConfDialogRed();
							user_unbind(2, false);
						}
					}, null, null);
				} else {
					showProgressBarDialog(R.id.userinfo_view_all_rel);
					wxApi = wxApi == null ? WXAPIFactory.createWXAPI(MarketUserInfoActivity.this, "YOUR_WX_APP_ID") : wxApi;
					// The callback is installed inside a post, before sendReq in the same
					// runnable, so it is already in place when the WeChat reply reaches
					// WXEntryActivity.
					wxApi.registerApp("YOUR_WX_APP_ID");
					mHandle.post(new Runnable() {
						@Override
						public void run() {
							WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
								@Override
								public void showRefresh(boolean onDataReady, String accessToken, String openId) {
									cancelProgressBarDialog();
									if (onDataReady) {
										// The expiry is set to now plus 85 days, written as
										// yyyyMMddHHmmss and parsed into one 14-digit long. It is
										// stored with the token and openId under type 2 before the
										// server bind request is sent.
										String accessTokenYear = "yyyyMMddHHmmss";
										SimpleDateFormat sdf = new SimpleDateFormat(accessTokenYear);
										Calendar calendar = Calendar.getInstance();
										calendar.setTime(new Date());
										calendar.add(Calendar.DATE, 85);
										accessTokenYear = sdf.format(calendar.getTime());

										MyApplication.getInstance().setLoginBind(accessToken, Long.parseLong(accessTokenYear), openId, 2);
										user_bind(2, false);
									} else {
										showToast(R.string.set_userinfo_wx_bind_failed);
									}
								}
							});

							final SendAuth.Req req = new SendAuth.Req();
							req.scope = "snsapi_userinfo";
							req.state = "wechat_get_userinfo_bind";
							wxApi.sendReq(req);
						}
					});
				}
			}
		}
	}

	/** 新浪登陆 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {

			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// 当 Token 有效时
			if (mAccessToken.isSessionValid()) {

				// The token's expiry is encoded into the same 14-digit yyyyMMddHHmmss long used
				// for the other accounts, then stored under type 0.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				Date dt = new Date(mAccessToken.getExpiresTime());
				String sDateTime = sdf.format(dt);
				long accessTokenExpires = Long.parseLong(sDateTime);

				MyApplication.getInstance().setLoginBind(mAccessToken.getToken(), accessTokenExpires, mAccessToken.getUid(), 0);
				user_bind(0, false);

			} else {

				showToast(R.string.network_lost);
			}
		}

		@Override
		public void onWeiboException(WeiboException wbe) {
			showToast(R.string.network_lost);
		}

		@Override
		public void onCancel() {
		}
	}
	
	/**qq登录*/
	private class BaseUiListener implements IUiListener {

		/**
		 * The reply is parsed as JSON. A ret of 0 with both openid and access_token present stores
		 * the link under type 1, with an expiry of now plus 87 days as a 14-digit yyyyMMddHHmmss
		 * long, or 0 if formatting failed, and calls user_bind(1). A ret of 0 with either value
		 * missing logs out and starts a fresh login with a new listener. Any other ret dismisses
		 * the dialog and shows the network toast.
		 */
		@Override
		public void onComplete(Object response) {
			Log.i(TAG, "qq onComplete");
			try {
				JSONObject json = new JSONObject(response.toString());
				String accessToken = json.optString("access_token");
				String userFlag = json.optString("openid");
				int ret = json.optInt("ret");
				if (ret == 0 && userFlag != null && userFlag.length() > 0&&accessToken != null && accessToken.length() > 0) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
					String accessTokenExpires = null;
					try {
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(new Date());
						calendar.add(Calendar.DATE, 87);
						accessTokenExpires = sdf.format(calendar.getTime());
					} catch (Exception e) {
						e.printStackTrace();
					}
					MyApplication.getInstance().setLoginBind(accessToken, accessTokenExpires != null ? Long.parseLong(accessTokenExpires) : 0L, userFlag, 1);
					user_bind(1, false);
				} else if (ret == 0) {
					/** 重新进行登陆 */
					tencent = tencent == null ? Tencent.createInstance("YOUR_QQ_APP_ID", MarketUserInfoActivity.this) : tencent;
					tencent.logout(MarketUserInfoActivity.this);
					tencent.login(MarketUserInfoActivity.this, "get_user_info", new BaseUiListener());
				} else {
					cancelProgressBarDialog();
					showToast(R.string.network_lost);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) {
			// The error, cancel and warning callbacks each dismiss the progress dialog opened for
			// the QQ login. Only an error also shows a toast.
			cancelProgressBarDialog();
			showToast(R.string.network_lost);
		}

		@Override
		public void onCancel() {
			cancelProgressBarDialog();
		}

		@Override
		public void onWarning(int code) {
			cancelProgressBarDialog();
		}
	}
}
