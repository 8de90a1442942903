/*
 * Runs an online signup form. Extras from the launching intent supply the signup id, title, pay
 * way and price figures, and onResume loads the user's profile when none is held yet. The profile
 * reply reaches mHandle, which fills the name, email, ID and phone fields and wires the
 * organisation box; typing in that box queries related organisations and shows up to five matches.
 * Submit validates the fields, then signs up directly when the mobile is verified, or sends the
 * user to phone checking first. A changed organisation is applied for before signup, and the flow
 * continues to the payment, share or course main screen.
 */
package com.dj.zfwx.client.activity.apply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.TextView;

import com.dj.zfwx.client.activity.CourseMainActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.RegisterActivity;
import com.dj.zfwx.client.activity.SignShareActivity;
import com.dj.zfwx.client.activity.SignSubmitActivity;
import com.dj.zfwx.client.bean.GroupSub;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.api.OfflineManager;
import app.api.UserApi;
import app.callback.ResponseCallback;
import app.db.JsonCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mHandle is an anonymous inner Handler, which Android lint reports as HandlerLeak; the annotation
 * silences that check.
 */
@SuppressLint("HandlerLeak")
public class ApplySignupOnlineActivity extends ParentActivity {
	
	private final static String TAG = "signupOnlineActivity";
	
	private ArrayAdapter<String> autoAdapter;
	private EditText nameEditText;
	private EditText phoneEditText;
	private AutoCompleteTextView selectChooseView;
	private EditText emailEditText;
	private EditText identityEditText;
	private TextView phoneTextView;
	private Button subButton;
	/**
	 * Holds "flag@text". onItemClick stores "true@" plus the picked name so the search fired by
	 * that text change can be recognised and skipped; it is reset to "false@" once consumed.
	 */
	private String isChooseOrg = "false@";
	/**
	 * Previous and current text of the organisation box, kept by autoWatcher; newText is also the
	 * substring every accepted suggestion must contain.
	 */
	private String oldText = "";
	private String newText = "";
	private static final int GET_GROUPS_SUCCESS = 1032;
	private static final int ADD_GROUPS_SUCCESS = 1033;
	private static final int USER_VIEW_DETAIL_SUCCESS = 5230;
	/**
	 * Parallel lists: the name at index i in autoList has its id at index i in autoIdList, and
	 * signup finds the id by matching the name.
	 */
	private List<String> autoList = new ArrayList<String>();
	private List<String> autoIdList = new ArrayList<String>();
	private final static int CHECKPHONE_CODE = 4562;    //跳转到CHECK用request code
	private String signId;
	private String signName;
	private String payway;
	private String no;//订单号
	private double norCash = 0;
	private double inviteCash = 0;
	private double signCash = 0;
	private double likeCash = 0;
	private double oldCash = 0;
	private UserInfo userInfo;
	/**
	 * Set once an order exists; later taps on submit skip validation and go straight to
	 * onDataReady.
	 */
	private boolean isSignup = false;
	private boolean isHasPrice = true;
	private boolean old_student = false;
	
	private final static int JUMPTO_ONLINE = 1031;
	
	private final Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every code, including unknown ones, so any reply ends the progress dialog
			// before dispatch.
			cancelProgressBarDialog();
			switch (msg.what) {
			case USER_VIEW_DETAIL_SUCCESS:
				onDataReadyForGetUserDetail();
				break;
			case GET_GROUPS_SUCCESS:
				onDataReadyForGetKeywords(msg.obj);
				break;
			case ADD_GROUPS_SUCCESS:
				onDataReadyForAddGroup();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Missing extras leave the field defaults, e.g. isHasPrice stays true and each cash value
	 * stays 0.
	 */
	void initInstance(Bundle base) {

		Intent it = getIntent();
		if (it.getExtras() != null) {
			signId = it.getStringExtra("NEWSID");
			signName = it.getStringExtra("SIGNNAME");
			payway = it.getStringExtra("SIGNPAYWAY");
			norCash = it.getDoubleExtra("SIGNNORCASH", 0.0);
			inviteCash = it.getDoubleExtra("SIGNFAVCASH", 0.0);
			// likeCash and oldCash are rounded through formatDoubleToTwo, while norCash and
			// inviteCash are kept as given.
			likeCash = AndroidUtil.formatDoubleToTwo(it.getDoubleExtra("SIGNINLIKECASH", 0.0));
			oldCash = AndroidUtil.formatDoubleToTwo(it.getDoubleExtra("SIGNINOLDCASH", 0.0));
			isHasPrice = it.getBooleanExtra("SIGNHASPRICE", true);
			old_student = it.getBooleanExtra("OLDSTUDENT", false);
			// SIGNCASH arrives as text; an empty or unparsable value leaves signCash at 0, since
			// the exception is only printed.
			if(it.getStringExtra("SIGNCASH") != null && it.getStringExtra("SIGNCASH").length() > 0) {
				try {
					signCash = AndroidUtil.formatDoubleToTwo(Double.parseDouble(it.getStringExtra("SIGNCASH")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	void initUI() {
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);
		setMidTitles("我要报名");
		nameEditText = (EditText) findViewById(R.id.signuponline_view_name_edittext);
		phoneEditText = (EditText) findViewById(R.id.signuponline_view_phone_edittext);
		selectChooseView = (AutoCompleteTextView) findViewById(R.id.signuponline_view_group_txt);
		phoneTextView = (TextView) findViewById(R.id.signuponline_view_phone_txt);
		subButton = (Button) findViewById(R.id.signuponline_view_btn_submit);
		emailEditText = (EditText) findViewById(R.id.signuponline_view_email_edittext);
		identityEditText = (EditText) findViewById(R.id.signuponline_view_identity_edittext);

		setViewClicklistener();
	}

	/**
	 * addGroup false means the organisation has not been applied for yet in this attempt. addGroup
	 * true comes back from onDataReadyForAddGroup after applyOrg succeeded, so the second call
	 * goes straight to signUp.
	 */
	private void signup(final boolean addGroup) {
		showProgressBarDialog(R.id.signuponline_view_all);
		final String access_token = MyApplication.getInstance().getAccess_token();
		final String name = nameEditText.getText().toString().trim();
		final String phone = phoneTextView.getText().toString().trim();
		final String orgText = selectChooseView.getText().toString().trim();
		// An unverified organisation is shown with the verify label appended. E.g. org_name "A",
		// displayed as "A" plus a space and the label, maps back to "A", so the untouched default
		// is not treated as a new organisation.
		final String org = (!userInfo.org_verify && orgText.equals((userInfo.org_name + " " + getResources().getString(R.string.set_userinfo_group_verify)).trim())) ? userInfo.org_name : orgText;
		final String email = emailEditText.getText().toString().trim();
		final String zyzh = identityEditText.getText().toString().trim();
		String org_id = null;
		// org_id stays null when the text was typed rather than matching one of the current
		// suggestions.
		for (int i = 0; i < autoList.size(); i++) {
			if (autoList.get(i).equals(org)) {
				org_id = autoIdList.get(i);
				break;
			}
		}
		// Signing up under an organisation other than the profile's first applies for it; the
		// signup request then follows from the ADD_GROUPS_SUCCESS message.
		if(!userInfo.org_name.equals(org) && !addGroup) {
			addGroup(org_id, org);
		} else {
			new OfflineManager().signUp(signId, name, phone, org, userInfo.lmstatus ? "1" : "0" , 
					access_token, false, new ResponseCallback() {
						@Override
						public void handleError(int errorCode) {
							Log.e(TAG, "\t Error code: "+errorCode);
							getHandle().sendEmptyMessage(10001);
						}
						@Override
						public void handleResponse(JSONObject response) {
							int ret = response.optInt("ret", 0);
							String msg = response.optString("msg", "");
							setFailedMessage(ret, msg);
							// On ret 0 the order id is kept in no for the later payment screen.
							// Any other ret sends the 10002 message after setFailedMessage has
							// recorded ret and msg.
							if (ret == 0) {
								Log.i(TAG, "\t start to parse jdata");
								try {
									no = response.optString("orderid");
									getHandle().sendEmptyMessage(3490);
								} catch (Exception e) {
									e.printStackTrace();
									getHandle().sendEmptyMessage(10001);
								}
							} else {
								Log.i(TAG, "\t jdata == null");
								getHandle().sendEmptyMessage(10002);
							}
						}
					});
		}
	}
	
	private void addGroup(String groupId, final String groupName) {
		showProgressBarDialog(R.id.signuponline_view_all);
		final String access_token = MyApplication.getInstance().getAccess_token();
		new UserApi().applyOrg(groupId, groupName,
				access_token, new ResponseCallback() {
					@Override
					public void handleError(int errorCode) {
						Log.e(TAG, "\t Error code: "+errorCode);
						getHandle().sendEmptyMessage(10001);
					}
					@Override
					public void handleResponse(JSONObject response) {
						int ret = response.optInt("ret", 0);
						String msg = response.optString("msg", "");
						setFailedMessage(ret, msg);
						if (ret == 0) {
							Log.i(TAG, "\t start to parse jdata");
							try {
								mHandle.sendEmptyMessage(ADD_GROUPS_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								getHandle().sendEmptyMessage(10001);
							}
						} else {
							Log.i(TAG, "\t jdata == null");
							getHandle().sendEmptyMessage(10002);
						}
					}
				}, false);
	}

	/**
	 * isCache is passed to getUserDetail and also decides whether a successful, non-empty reply is
	 * saved under the user detail cache key; this screen always passes false.
	 */
	private void detail(final boolean isCache) {
		showProgressBarDialog(R.id.signuponline_view_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		new UserApi().getUserDetail(access_token, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: "+errorCode);
				getHandle().sendEmptyMessage(10001);
			}
			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				if (response.length() > 0 && ret == 0 && isCache) {
					JsonCache.save("v3/user/detail.json", response);
				}
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						// The profile is built inside the callback, and the UI is filled only
						// after USER_VIEW_DETAIL_SUCCESS reaches mHandle.
						userInfo = new UserInfo(response);
						MyApplication.getInstance().setHeadUrl(userInfo.image);
						mHandle.sendEmptyMessage(USER_VIEW_DETAIL_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, isCache);
	}
	
	private void jumpToSignShareActivity() {
		Intent it = new Intent(this, SignShareActivity.class);
		it.putExtra("SIGNNAME", signName);
		it.putExtra("SIGNID", signId);
		startActivity(it);
	}
	
	/**
	 * Sends the typed phone, name, organisation and membership flag to the phone-check screen; its
	 * result arrives in onActivityResult under CHECKPHONE_CODE.
	 */
	private void toCheckPhone() {
		Intent it = new Intent(this, RegisterActivity.class);
		it.putExtra("MODIFYTYPE", 2);
		it.putExtra("FROMSIGNUP", true);
		it.putExtra("PHONENUM", phoneEditText.getText().toString());
		it.putExtra("SIGNNAME", nameEditText.getText().toString().trim());
		it.putExtra("SIGNORG", selectChooseView.getText().toString().trim());
		it.putExtra("SIGNISLM", userInfo.lmstatus ? "1" : "0");
		it.putExtra("SIGNID", signId);
		startActivityForResult(it, CHECKPHONE_CODE);
	}
	
	/**
	 * Replies come back as GET_GROUPS_SUCCESS, with the whole JSON reply in msg.obj.
	 */
	private void getGroupByKeywords(String keyword) {
		Log.i(TAG, "getGroupByKeywords keyword = "+keyword);
		new UserApi().getRelatedOrg(keyword, new ResponseCallback() {
			@Override
			public void handleError(int errorCode) {
				Log.e(TAG, "\t Error code: "+errorCode);
				getHandle().sendEmptyMessage(10001);
			}
			@Override
			public void handleResponse(JSONObject response) {
				int ret = response.optInt("ret", 0);
				String msg = response.optString("msg", "");
				setFailedMessage(ret, msg);
				if (ret == 0) {
					Log.i(TAG, "\t start to parse jdata");
					try {
						Message m = new Message();
						m.what = GET_GROUPS_SUCCESS;
						m.obj = response;
						mHandle.sendMessage(m);
					} catch (Exception e) {
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				} else {
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		});
	}

	private void setViewClicklistener() {
		subButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: name, email, ID number, then whichever phone view is
				// visible. The first field for which the helper returns false gets focus and a
				// toast, and the later checks are skipped.
				if (isSignup) {
					onDataReady();
				} else if (!AndroidUtil
						.getEditTextOrTextViewLengthIsNull(nameEditText)) {
					nameEditText.requestFocus();
					showToast(R.string.onlineSignup_writename);
				} else if (!AndroidUtil
						.getEditTextOrTextViewLengthIsNull(emailEditText)) {
					emailEditText.requestFocus();
					showToast("邮箱不能为空");
				} else if (!AndroidUtil
						.getEditTextOrTextViewLengthIsNull(identityEditText)) {
					identityEditText.requestFocus();
					showToast("身份证不能为空");
				}  else if (phoneEditText.getVisibility() == View.VISIBLE
						&& !AndroidUtil
								.getEditTextOrTextViewLengthIsNull(phoneEditText)) {
					phoneEditText.requestFocus();
					showToast(R.string.onlineSignup_writephone);
				} else if (phoneTextView.getVisibility() == View.VISIBLE
						&& !AndroidUtil
								.getEditTextOrTextViewLengthIsNull(phoneTextView)) {
					phoneTextView.requestFocus();
					showToast(R.string.onlineSignup_writephone);
				} else if(userInfo != null && userInfo.mobile_verify.equals("1")) {
					signup(false);
				} else if(userInfo == null) {
					detail(false);
					if(userInfo != null && userInfo.mobile_verify.equals("1")) {
						signup(false);
					} else if(userInfo != null) {
						toCheckPhone();
					}
				} else {
					toCheckPhone();
				}
			}
		});
	}

	private void onDataReadyForGetUserDetail() {
		if(userInfo != null) {
			nameEditText.setText(userInfo.realname);
			emailEditText.setText(userInfo.email);
			identityEditText.setText(userInfo.zyzh);
			// A verified, non-empty mobile is shown read-only in phoneTextView; otherwise the
			// editable field is shown, pre-filled with whatever mobile the profile has.
			if(userInfo.mobile != null && userInfo.mobile.length() > 0 && userInfo.mobile_verify.equals("1")) {
				phoneEditText.setVisibility(View.GONE);
				phoneTextView.setVisibility(View.VISIBLE);
				phoneTextView.setText(userInfo.mobile);
			} else {
				phoneTextView.setVisibility(View.GONE);
				phoneEditText.setVisibility(View.VISIBLE);
				phoneEditText.setText(userInfo.mobile);
			}
			// E.g. an unverified org_name "A" is displayed as "A", a space and the verify label;
			// signup and the focus listener both compare against this exact text.
			selectChooseView.setText(userInfo.org_verify ? userInfo.org_name : userInfo.org_name + " "+getResources().getString(R.string.set_userinfo_group_verify));
		}
		setChooseJobView();
	}
	
	private void onDataReadyForAddGroup() {
		signup(true);
	}

	private void setChooseJobView() {
		// Autocomplete is wired only for an unverified organisation; a verified one keeps the
		// shown name.
		if(!userInfo.org_verify) {
			selectChooseView
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							// Focusing the box clears the default labelled text so the user can
							// type a fresh keyword, then opens the suggestion list.
							if(selectChooseView.getText().toString().equals(userInfo.org_name + " "+getResources().getString(R.string.set_userinfo_group_verify))) {
								selectChooseView.setText("");
							}
							selectChooseView.showDropDown();
						}
					}
				});
			selectChooseView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view,
								int position, long id) {
						final Object item = adapterView.getItemAtPosition(position);
						isChooseOrg = "true@"+ item.toString();
					}
				});
			// Suggestions may be requested from the first typed character.
			selectChooseView.setThreshold(1);
			selectChooseView.addTextChangedListener(autoWatcher);
		} else {
			selectChooseView.setOnClickListener(null);
		}
	}
	
	/**
	 * beforeTextChanged records the text before an edit and onTextChanged compares it with the
	 * text after, so a search is sent only when the text really changed; e.g. "ab" to "abc"
	 * searches for "abc".
	 */
	TextWatcher autoWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			newText = s.toString();
			if (!oldText.equals(newText)) {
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
	 * The adapter wraps autoList itself, so it shows the list as refilled by
	 * assembleToGroupNameVector.
	 */
	private void setAutoAdapterAndJobTextView() {
		autoAdapter = new ArrayAdapter<String>(ApplySignupOnlineActivity.this,
				android.R.layout.simple_dropdown_item_1line, autoList);
		selectChooseView.setAdapter(autoAdapter);
	}

	private void onDataReadyForGetKeywords(final Object obj) {
		Log.i(TAG, "onDataReadyForGetKeywords !!");
		mHandle.post(new Runnable() {
			@Override
			public void run() {
				// Splits the flag string at the first "@": "true@Alpha" gives mode true and tags
				// "Alpha". If that equals the current text, the reply belongs to a picked
				// suggestion, so the flag is reset and the dropdown is not reopened.
				int widthResIndex = isChooseOrg.indexOf("@");
				boolean mode = Boolean.parseBoolean(isChooseOrg.substring(0, widthResIndex));
				String tags = isChooseOrg.substring(widthResIndex + 1, isChooseOrg.length());
				if(mode && tags.equals(newText)) {
					isChooseOrg = "false@";
				} else if(assembleToGroupNameVector(obj)){
					Log.i(TAG, "onDataReadyForGetKeywords isChange!");
					setAutoAdapterAndJobTextView();
					selectChooseView.post(new Runnable() {
						@Override
						public void run() {
							selectChooseView.showContextMenu();
							selectChooseView.showDropDown();
						}
					});
				}
			}
		});
	}

	/**
	 * Returns true only when the reply holds a non-empty items array whose every name contains
	 * newText; in that case the first five entries fill autoList and autoIdList.
	 */
	private boolean assembleToGroupNameVector(Object Jo) {
		if (Jo == null)
			return false;
		boolean isSame = false;
		try {
			JSONObject jObj = (JSONObject) Jo;
			// A missing items value gives an empty string, which JSONArray rejects; the exception
			// is caught and false is returned before the old suggestions are cleared.
			JSONArray jArray = new JSONArray(jObj.optString("items"));
			// From here, an empty or non-matching reply leaves both lists empty while returning
			// false, so the adapter is not rebuilt.
			autoList.clear();
			autoIdList.clear();
			if (jArray.length() <= 0) {
				return isSame;
			}
			// every returned name must contain the typed text
			boolean allMatch = true;
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject obj = jArray.optJSONObject(i);
				GroupSub info = new GroupSub(obj);
				if(info.name == null || info.name.indexOf(newText) == -1) {
					allMatch = false;
				}
			}
			if(!allMatch) {
				return isSame;
			}
			isSame = true;
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject obj = jArray.optJSONObject(i);
				// i < 5 caps the suggestions at the first five positions. Null entries are
				// skipped, and each kept entry adds its name and id together, so the lists stay
				// aligned.
				if (obj != null && i < 5) {
					GroupSub info = new GroupSub(obj);
					autoList.add(info.name);
					autoIdList.add(info.id);
				}
			}
			isSame = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSame;
	}

	@Override
	protected void onActivityResult(int resultCode, int resultValue,
			Intent resultData) {
		super.onActivityResult(resultCode, resultValue, resultData);
		if (resultCode == CHECKPHONE_CODE) {
			if (resultValue == Activity.RESULT_OK) {
				Log.i(TAG, "\t checkphone result ok");
				// The phone-check screen returns the order number as SIGNNO; only a non-empty one
				// marks the signup done and opens the payment screen.
				no = resultData.getStringExtra("SIGNNO");
				if(no != null && no.length() > 0) {
					isSignup = true;
					Intent it = new Intent(ApplySignupOnlineActivity.this, SignSubmitActivity.class);
					it.putExtra("SIGNID", signId);
					it.putExtra("SIGNNAME", signName);
					it.putExtra("SIGNPAYWAY", payway);
					it.putExtra("ORDERNO", no);
					it.putExtra("SIGNCASH", signCash);
					it.putExtra("SIGNINVCASH", inviteCash);
					it.putExtra("SIGNINLIKECASH", likeCash);
					it.putExtra("SIGNINOLDCASH", oldCash);
					it.putExtra("SIGNNORCASH", norCash);
					it.putExtra("OLDSTUDENT", old_student);
					// user_money must parse as a number here; a non-numeric value makes
					// parseDouble throw.
					it.putExtra("MYCASH", Double.parseDouble(userInfo.user_money));
					it.putExtra("ISFROMAPPLY", true);
					startActivityForResult(it, JUMPTO_ONLINE);
				}
			}
		} else if(resultCode == JUMPTO_ONLINE) {
			finish();
			Intent it = new Intent(this, CourseMainActivity.class);
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			it.putExtra("BOTTOMINDEX", 2);
			startActivity(it);
		}
	}
	
	@Override
	public void onCreate(Bundle base) {
		Log.i(TAG, "onCreate");
		super.onCreate(base);
		setContentView(R.layout.activity_signuponline);
		initInstance(base);
		initUI();
	}
	
	@Override
	public void onDataReady() {
		isSignup = true;
		// Members (lmstatus true) go to the share screen. Others with a price go to the payment
		// screen with the order number from signup, and signups without a price return to the
		// course main screen.
		if(userInfo.lmstatus) {
			finish();
			jumpToSignShareActivity();
		} else {
			if(isHasPrice) {
				Intent it = new Intent(ApplySignupOnlineActivity.this, SignSubmitActivity.class);
				it.putExtra("SIGNID", signId);
				it.putExtra("SIGNNAME", signName);
				it.putExtra("SIGNPAYWAY", payway);
				it.putExtra("ORDERNO", no);
				it.putExtra("SIGNCASH", signCash);
				it.putExtra("SIGNINVCASH", inviteCash);
				it.putExtra("SIGNNORCASH", norCash);
				it.putExtra("SIGNINLIKECASH", likeCash);
				it.putExtra("SIGNINOLDCASH", oldCash);
				it.putExtra("MYCASH", Double.parseDouble(userInfo.user_money));
				it.putExtra("ISFROMAPPLY", true);
				startActivityForResult(it, JUMPTO_ONLINE);
			} else {
				finish();
				Intent it = new Intent(this, CourseMainActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				it.putExtra("BOTTOMINDEX", 2);
				startActivity(it);
			}
		}
	}
	
	@Override
	public void onResume() {
		// The profile is requested only while none is held, so returning from other screens does
		// not reload it.
		if(userInfo == null) {
			detail(false);
		}
		super.onResume();
	}

}
