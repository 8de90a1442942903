/*
 * Runs one page of an event sign-up flow. It takes the first summary in
 * ApplyFragment1.applyVectors, loads the signed-in user's profile, and fills the name, phone and
 * organisation fields from it. Typing in the organisation field queries related organisations and
 * shows up to five matches in a drop-down. The submit button reopens the notice page for an unpaid
 * sign-up, sends the form to the sign-up service, or starts phone verification in
 * RegisterActivity, whose result can also finish the sign-up. Network callbacks store their
 * results in fields and post a message code to the handler, which does the view work and hides the
 * progress overlay.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.RegisterActivity;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.GroupSub;
import com.dj.zfwx.client.bean.OfflineSummary;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import app.db.JsonCache;
import app.callback.ResponseCallback;
import app.api.OfflineManager;
import app.api.UserApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyFragment4 extends Fragment {

	private String TAG = "AllianceFragment4";

	private View mMainView;

	private TextView titleTextView, signedTextView, phoneTextView;
	private EditText nameEditText, phoneEditText;
	private AutoCompleteTextView selectChooseView;
	private ArrayAdapter<String> autoAdapter;
	private RelativeLayout proBar_view;
	private Button subButton;

	private UserInfo userInfo;
	/**
	 * When true, signup lets a form whose organisation differs from the profile's go on to
	 * addGroup after the wrong-organisation toast.
	 */
	private boolean isAddGroupAllowed = false;
	/**
	 * Set once phone verification returns a non-empty sign-up number.
	 */
	private boolean isSignup = false;
	// "<chosen from list>@<chosen text>"
	private String isChooseOrg = "false@";
	/**
	 * The organisation field's text before and after the latest edit. A difference between them
	 * triggers a keyword query, and newText also decides which query replies are accepted.
	 */
	private String oldText = "", newText = "";

	/**
	 * Codes the callbacks post to the handler. The literal 10001 is sent on a request error or a
	 * parse exception and shows a network-lost toast. The literal 10002 is sent on a non-zero ret
	 * and shows failedInfo.
	 */
	private static final int USER_VIEW_DETAIL_SUCCESS = 5230;
	private static final int CHECKPHONE_CODE = 4562;
	private static final int GET_GROUPS_SUCCESS = 0x408;
	private static final int ADD_GROUPS_SUCCESS = 0x409;
	private static final int READY_FOR_SIGNUP = 0x3E9;

	/**
	 * no holds the order id from signup or the SIGNNO from verification. failedInfo is overwritten
	 * by the msg of every reply, so the latest reply decides the error toast.
	 */
	private String no, failedInfo;
	/**
	 * Parallel lists: the name at index i in autoList belongs to the id at index i in autoIdList.
	 * assembleToGroupNameVector fills both, the adapter shows autoList, and signup maps the chosen
	 * name back to its id.
	 */
	private List<String> autoList = new ArrayList<String>();
	private List<String> autoIdList = new ArrayList<String>();
	/**
	 * Starts empty and is replaced by the first entry of ApplyFragment1.applyVectors in initView
	 * and again in each onResume.
	 */
	private OfflineSummary myOfflineSummary = new OfflineSummary();

	/**
	 * A Handler built without a Looper is bound to the thread that creates the fragment. Whatever
	 * thread the callbacks run on, they reach the views only through messages.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// The toast, the notice page, the profile texts, the suggestion list and the add-group
			// step's sign-up need the fragment's activity, so a reply that comes after the user left the
			// screen is dropped.
			case READY_FOR_SIGNUP:
				if (getActivity() != null) {
					ToastUtil.showToast(getActivity(),
							ApplyFragment4.this.getResources().getString(R.string.apply_signup_success));
					onDataReadyForSignup();
				}
				break;
			case USER_VIEW_DETAIL_SUCCESS:
				// The overlay is hidden before the activity check because it lives in mMainView,
				// not in the activity.
				cancelProgressBarDialog();
				if (getActivity() != null) {
					onDataReadyForGetUserDetail();
				}
				break;
			// msg.obj carries the reply JSONObject. No overlay is hidden here because keyword
			// queries never show one.
			case GET_GROUPS_SUCCESS:

				if (getActivity() != null) {
					onDataReadyForGetKeywords(msg.obj);
				}
				break;
			case ADD_GROUPS_SUCCESS:
				// The overlay stays up because signup(true) shows it again straight away.
				if (getActivity() != null) {
					onDataReadyForAddGroup();
				}
				break;
			case 10001:
				cancelProgressBarDialog();
				// The toasts need the fragment's activity (getResources, getActivity), so a reply that
				// comes after the user left the screen shows none.
				if (getActivity() != null) {
					ToastUtil.showToast(getActivity(),
							ApplyFragment4.this.getResources().getString(R.string.network_lost));
				}
				break;
			case 10002:
				cancelProgressBarDialog();
				if (getActivity() != null) {
					ToastUtil.showToast(getActivity(), failedInfo);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Log.v(TAG, "fragment4-->onCreate()");

		// The page view is inflated once, here, and returned again by every onCreateView. initView
		// runs now, so the views exist before onResume calls detail.
		mMainView = getActivity().getLayoutInflater()
				.inflate(R.layout.apply_fragment4, (ViewGroup) getActivity()
						.findViewById(R.id.apply_viewpager), false);

		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "fragment4-->onCreateView()");

		// 去掉Fragment的缓存viewpager的view
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		// A view can have only one parent. If the pager still holds mMainView from an earlier
		// onCreateView, that parent is emptied so the same view can be returned again.
		if (parent != null) {
			parent.removeAllViewsInLayout();
			Log.v(TAG, "fragment4-->removeAllViewsInLayout");
		}

		return mMainView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.v(TAG, "fragment4-->onDestroy()");
	}

	@Override
	public void onPause() {
		super.onPause();

		Log.v(TAG, "fragment4-->onPause()");
	}

	@Override
	public void onResume() {

		// Each resume refreshes the summary and reloads the profile, which shows the overlay.
		// Passing false leaves the reply out of the cache.
		if(ApplyFragment1.applyVectors.size() > 0){
			myOfflineSummary = ApplyFragment1.applyVectors.get(0);
		}

		detail(false);

		super.onResume();

		Log.v(TAG, "fragment4-->onResume()");
	}

	@Override
	public void onStart() {

		super.onStart();

		Log.v(TAG, "fragment4-->onStart()");
	}

	@Override
	public void onStop() {

		super.onStop();

		Log.v(TAG, "fragment4-->onStop()");
	}

	/**
	 * Applies for an organisation. orgid is null when neworg was not among the last suggestions.
	 * On ret 0 the handler calls signup(true), which skips the organisation check.
	 */
	private void addGroup(String orgid, String neworg) {
		showProgressBarDialog(R.id.signuponline_view_all);

		String accessToken = MyApplication.getInstance().getAccess_token();
		new UserApi().applyOrg(orgid, neworg, accessToken,
				new ResponseCallback() {

					@Override
					public void handleError(int errCode) {
						Log.e(TAG, "\t Error code: " + errCode);
						handler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject obj) {
						// optInt defaults to 0, so a reply without a ret field counts as success.
						// The same holds in every callback here.
						int code = obj.optInt("ret", 0);
						failedInfo = obj.optString("msg", "");

						if (code == 0) {

							Log.i(TAG, "\t start to parse jdata");

							try {
								handler.sendEmptyMessage(ADD_GROUPS_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(10001);
							}

						} else {
							Log.i(TAG, "\t jdata == null");
							handler.sendEmptyMessage(10002);
						}
					}

				}, false);

	}

	/**
	 * Returns true only when the reply's items were accepted into autoList and autoIdList. Both
	 * lists are cleared before any check, so a rejected reply, an empty array or a parse error
	 * still leaves them empty.
	 */
	private boolean assembleToGroupNameVector(Object jResp) {

		boolean isChange = false;

		if (jResp == null) {
			return isChange;
		}

		try {

			JSONObject respObject = (JSONObject) jResp;

			// A missing items key gives "", and new JSONArray("") throws. The catch then returns
			// false.
			String jData = respObject.optString("items");
			JSONArray jDataObj = new JSONArray(jData);

			autoList.clear();
			autoIdList.clear();

			if (jDataObj.length() > 0) {

				JSONObject data_object = null;

				boolean isRequestOrg = true;

				for (int i = 0; i < jDataObj.length(); i++) {
					data_object = jDataObj.optJSONObject(i);
					GroupSub GroupSub = new GroupSub(data_object);
					// One name without the current text rejects the whole reply, so an answer to
					// an earlier, different keyword is usually dropped. Example: with newText
					// "law", the items "Law firm", "city law" and "Court" fail, because "Law firm"
					// lacks lowercase "law".
					if (GroupSub.name == null
							|| GroupSub.name.indexOf(this.newText) == -1) {
						isRequestOrg = false;
					}
				}

				if (!isRequestOrg) {
					return isChange;
				}

				isChange = true;

				for (int i = 0; i < jDataObj.length(); i++) {

					data_object = jDataObj.optJSONObject(i);

					if (data_object == null) {
						continue;
					}

					// The cap counts positions, not kept entries. With seven items and item 2
					// null, only 4 names are kept.
					if (i < 5) {
						GroupSub GroupSub = new GroupSub(data_object);
						autoList.add(GroupSub.name);
						autoIdList.add(GroupSub.id);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return isChange;
	}

	private void cancelProgressBarDialog() {

		if (proBar_view != null) {
			proBar_view.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches the profile and sets userInfo and the head URL before posting
	 * USER_VIEW_DETAIL_SUCCESS. The reply is cached only when isSaveCache is set, ret is 0 and the
	 * object is non-empty. The same flag is also passed to getUserDetail.
	 */
	private void detail(final boolean isSaveCache) {

		showProgressBarDialog(R.id.signuponline_view_all);

		final String accessToken = MyApplication.getInstance().getAccess_token();

		new UserApi().getUserDetail(accessToken,
				new ResponseCallback() {

					@Override
					public void handleError(int errCode) {
						Log.e(TAG, "\t Error code: " + errCode);
						handler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject obj) {
						int code = obj.optInt("ret", 0);
						failedInfo = obj.optString("msg", "");

						if (obj.length() > 0 && code == 0
								&& isSaveCache) {
							JsonCache.put("v3/user/detail.json", obj);
						}

						if (code == 0) {

							Log.i(TAG, "\t start to parse jdata");

							try {
								userInfo = new UserInfo(obj);
								MyApplication.getInstance().setHeadUrl(userInfo.image);
								handler.sendEmptyMessage(USER_VIEW_DETAIL_SUCCESS);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(10001);
							}

						} else {
							Log.i(TAG, "\t jdata == null");
							handler.sendEmptyMessage(10002);
						}
					}

				}, isSaveCache);
		
	}

	/**
	 * Runs without the overlay so typing stays possible. The whole reply travels to the handler in
	 * message.obj.
	 */
	private void getGroupByKeywords(String keyword) {

		Log.i(TAG, "getGroupByKeywords keyword = " + keyword);

		new UserApi().getRelatedOrg(keyword,
				new ResponseCallback() {

					@Override
					public void handleError(int errCode) {
						Log.e(TAG, "\t Error code: " + errCode);
						handler.sendEmptyMessage(10001);
					}

					@Override
					public void handleResponse(JSONObject obj) {
						int code = obj.optInt("ret", 0);
						failedInfo = obj.optString("msg", "");

						if (code == 0) {

							Log.i(TAG, "\t start to parse jdata");

							try {
								Message message = new Message();
								message.what = GET_GROUPS_SUCCESS;
								message.obj = obj;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(10001);
							}

						} else {
							Log.i(TAG, "\t jdata == null");
							handler.sendEmptyMessage(10002);
						}
					}

				});
	}

	/**
	 * Only the signed-up count is filled here. The title, button state and profile fields wait for
	 * the profile reply, and the organisation listeners are attached only then.
	 */
	private void initView() {
		
		if(ApplyFragment1.applyVectors.size() > 0){
			myOfflineSummary = ApplyFragment1.applyVectors.get(0);
		}

		titleTextView = (TextView) mMainView.findViewById(R.id.fragment4_txt_title);

		signedTextView = (TextView) mMainView.findViewById(R.id.fragment4_txt_signed_number);
		signedTextView.setText(String.format(
				this.getResources().getString(R.string.apply_signup_realperson),
				String.valueOf(myOfflineSummary.real_person)));

		phoneTextView = (TextView) mMainView.findViewById(R.id.fragment4_txt_phone);
		selectChooseView = (AutoCompleteTextView) mMainView
				.findViewById(R.id.fragment4_txt_auto_address);

		nameEditText = (EditText) mMainView.findViewById(R.id.fragment4_txt_name);
		phoneEditText = (EditText) mMainView.findViewById(R.id.fragment4_edit_phone);

		subButton = (Button) mMainView.findViewById(R.id.fragment4_btn_apply);

		setViewClicklistener();
	}

	private void onDataReadyForAddGroup() {

		signup(true);
	}

	/**
	 * Re-posting to the handler runs the check after the messages already queued. Picking a
	 * suggestion rewrites the field, which fires the watcher and a new query. Example: picking
	 * "Court A" sets isChooseOrg to "true@Court A" and newText to "Court A". That reply is ignored
	 * and the flag reset, so the drop-down does not reopen.
	 */
	private void onDataReadyForGetKeywords(final Object jdata) {

		Log.i(TAG, "onDataReadyForGetKeywords !!");

		handler.post(new Runnable() {

			@Override
			public void run() {

				String disposeIsChange = isChooseOrg;
				// Only the first "@" splits the value, so a chosen name that itself contains "@"
				// stays whole.
				int firstIndex = disposeIsChange.indexOf("@");

				boolean isChooseJob = Boolean.parseBoolean(disposeIsChange.substring(
						0, firstIndex));
				String disposeText = disposeIsChange.substring(firstIndex + 1,
						isChooseOrg.length());
				if (isChooseJob && disposeText.equals(newText)) {
					isChooseOrg = "false@";

				} else if (assembleToGroupNameVector(jdata)) {
					Log.i(TAG, "onDataReadyForGetKeywords isChange!");
					setAutoAdapterAndJobTextView();
					// Posting to the view shows the drop-down after the queued work that follows
					// setAdapter.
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
	 * Button: signed up but unpaid shows the pay text, paid shows the done text and background,
	 * and otherwise the layout's text stays. A real name locks the name field. A verified mobile
	 * ("1") is shown read-only, otherwise the editable field shows it. An unverified organisation
	 * gets the verify suffix appended.
	 */
	private void onDataReadyForGetUserDetail() {

		titleTextView.setText(myOfflineSummary.name);
		if (myOfflineSummary.signedup && !myOfflineSummary.payed) {
			subButton.setText(R.string.apply_signup_pay);
		} else if (myOfflineSummary.payed) {
			subButton.setText(R.string.apply_signup_pay_done);
			subButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.specialty_left_menu_selected));
		}

		if (userInfo != null) {
			if (userInfo.realname != null && userInfo.realname.length() > 0) {
				nameEditText.setText(userInfo.realname);
				nameEditText.setEnabled(false);
			}
			if (userInfo.mobile != null && userInfo.mobile.length() > 0
					&& userInfo.mobile_verify.equals("1")) {
				phoneEditText.setVisibility(View.GONE);
				phoneTextView.setVisibility(View.VISIBLE);
				phoneTextView.setText(userInfo.mobile);
			} else {
				phoneTextView.setVisibility(View.GONE);
				phoneEditText.setVisibility(View.VISIBLE);
				phoneEditText.setText(userInfo.mobile);
			}
			selectChooseView.setText(userInfo.org_verify ? userInfo.apply_org
					: userInfo.apply_org + " "
							+ getResources().getString(R.string.set_userinfo_group_verify));
			if (userInfo.org_verify) {
				selectChooseView.setEnabled(false);
			}
		}

		setChooseJobView();

	}

	/**
	 * Hides the overlay, then opens the notice page for the current summary.
	 */
	private void onDataReadyForSignup() {

		cancelProgressBarDialog();

		Intent intent = new Intent(getActivity(), ApplyNoticeDetailActivity.class);
		intent.putExtra("NEWSID", myOfflineSummary.id);
		intent.putExtra("NEWSTITLE", myOfflineSummary.name);
		intent.putExtra("ISFROMSCHEME", true);
		startActivity(intent);
	}

	private void setAutoAdapterAndJobTextView() {

		// Each accepted reply gets a new adapter over autoList itself.
		autoAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_dropdown_item_1line, autoList);

		selectChooseView.setAdapter(autoAdapter);

	}

	/**
	 * Listeners are wired only while the organisation is unverified. A verified organisation keeps
	 * the field disabled, as set earlier.
	 */
	private void setChooseJobView() {

		if (!userInfo.org_verify) {
			selectChooseView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// Focusing clears the "organisation + verify suffix" text so the user
						// types a fresh name.
						if (selectChooseView.getText().toString().equals(userInfo.apply_org + " "
								+ getResources().getString(R.string.set_userinfo_group_verify))) {
							selectChooseView.setText("");
						}
						selectChooseView.showDropDown();
					}

				}
			});

			selectChooseView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Object object = parent.getItemAtPosition(position);
					isChooseOrg = "true@" + object.toString();

				}
			});

			// The drop-down may show after one typed character.
			selectChooseView.setThreshold(1);
			selectChooseView.addTextChangedListener(autoWatcher);
		} else {
			selectChooseView.setOnClickListener(null);
		}

	}

	/**
	 * beforeTextChanged keeps the previous text and onTextChanged queries only on a real change,
	 * so setting identical text sends no request. Example: "La" becoming "Law" queries "Law".
	 */
	TextWatcher autoWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			if (!oldText.equals(s.toString())) {
				oldText = s.toString();
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			newText = s.toString();
			if (!oldText.equals(newText)) {
				getGroupByKeywords(newText);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private void setViewClicklistener() {

		subButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Signed up but unpaid reopens the notice page. Paid does nothing. Otherwise the
				// form is validated in order: name, then whichever phone view is visible.
				if (myOfflineSummary.signedup && !myOfflineSummary.payed) {
					onDataReadyForSignup();
				} else if (!myOfflineSummary.payed) {

					// A false result brings up the fill-in prompt, so false marks a field that
					// still needs input.
					if (!AndroidUtil.getEditTextOrTextViewLengthIsNull(nameEditText)) {
						nameEditText.requestFocus();
						ToastUtil.showToast(getActivity(), ApplyFragment4.this
								.getResources().getString(R.string.onlineSignup_writename));
					} else if (phoneEditText.getVisibility() == View.VISIBLE
							&& !AndroidUtil.getEditTextOrTextViewLengthIsNull(phoneEditText)) {
						phoneEditText.requestFocus();
						ToastUtil.showToast(getActivity(), ApplyFragment4.this
								.getResources().getString(R.string.onlineSignup_writephone));
					} else if (phoneTextView.getVisibility() == View.VISIBLE
							&& !AndroidUtil.getEditTextOrTextViewLengthIsNull(phoneTextView)) {
						phoneTextView.requestFocus();
						ToastUtil.showToast(getActivity(), ApplyFragment4.this
								.getResources().getString(R.string.onlineSignup_writephone));
					} else {
						// A verified mobile ("1") signs up directly. A missing profile is
						// requested again. An unverified mobile goes to phone verification.
						if (userInfo != null && userInfo.mobile_verify.equals("1")) {
							signup(false);
						} else if (userInfo == null) {
							detail(false);
							if (userInfo != null && userInfo.mobile_verify.equals("1")) {
								signup(false);
							} else if (userInfo != null) {
								toCheckPhone();
							}
						} else {
							toCheckPhone();
						}
					}
				}
			}
		});

	}

	/**
	 * The overlay is created once and attached to the first RelativeLayout whose id is passed;
	 * later calls only show it, whatever viewId is. If the id is not a RelativeLayout, addView on
	 * null throws, and the catch clears proBar_view so the next call tries again.
	 */
	@SuppressLint("InflateParams")
	private void showProgressBarDialog(int viewId) {
		cancelProgressBarDialog();
		try {
			if (proBar_view == null) {
				LayoutInflater mInflater = LayoutInflater.from(getActivity());
				proBar_view = (RelativeLayout) mInflater.inflate(R.layout.rel_progress_view, null);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				RelativeLayout layout = null;
				if (mMainView.findViewById(viewId) instanceof RelativeLayout) {
					layout = (RelativeLayout) mMainView.findViewById(viewId);
				}
				// swallow clicks so the views underneath stay untouchable
				proBar_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});

				layout.removeView(proBar_view);
				layout.addView(proBar_view, layoutParams);
			}
			proBar_view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			proBar_view = null;
		}
	}

	/**
	 * AddGroup is true only when called after addGroup succeeds. It bypasses the check that the
	 * organisation matches the profile's.
	 */
	private void signup(final boolean AddGroup) {

		showProgressBarDialog(R.id.alliance_fragment4_rel);

		final String accessToken = MyApplication.getInstance().getAccess_token();

		final String name = nameEditText.getText().toString().trim();
		final String phone = phoneTextView.getText().toString().trim();
		final String orgText = selectChooseView.getText().toString().trim();
		// Removes the verify suffix added for display. Example: apply_org "Court" shown as "Court"
		// plus a space and the suffix gives org "Court". Any other text is used as typed.
		final String org = (!userInfo.org_verify && orgText.equals((userInfo.apply_org + " " + getResources().getString(R.string.set_userinfo_group_verify)).trim())) ? userInfo.apply_org : orgText;

		String orgid = null;
		// The first equal name wins. orgid stays null when org is not among the latest
		// suggestions.
		for (int i = 0; i < autoList.size(); i++) {
			if (autoList.get(i).equals(org)) {
				orgid = autoIdList.get(i);
				break;
			}
		}

		// An organisation different from the profile's is refused here and only passed to addGroup
		// when allowed.
		if (!userInfo.apply_org.equals(org) && !AddGroup) {
			ToastUtil.showToast(getActivity(), ApplyFragment4.this.getResources()
					.getString(R.string.apply_signup_org_wrong));
			if (isAddGroupAllowed) {
				addGroup(orgid, org);
			}

		} else {
			new OfflineManager().signupOffline(myOfflineSummary.id, name,
					phone, org, userInfo.lmstatus ? "1" : "0",
					accessToken, false, new ResponseCallback() {

						@Override
						public void handleError(int errCode) {
							Log.e(TAG, "\t Error code: " + errCode);
							handler.sendEmptyMessage(10001);
						}

						@Override
						public void handleResponse(JSONObject obj) {
							int code = obj.optInt("ret", 0);
							failedInfo = obj.optString("msg", "");

							if (code == 0) {

								Log.i(TAG, "\t start to parse jdata");

								try {

									// The order id is kept in no before the handler opens the
									// notice page.
									no = obj.optString("orderid");
									handler.sendEmptyMessage(READY_FOR_SIGNUP);
								} catch (Exception e) {
									e.printStackTrace();
									handler.sendEmptyMessage(10001);
								}

							} else {
								Log.i(TAG, "\t jdata == null");
								handler.sendEmptyMessage(10002);
							}
						}

					});
		}
	}

	/**
	 * Hands the form values and event id to RegisterActivity for phone verification. An OK result
	 * with SIGNNO comes back through onActivityResult.
	 */
	private void toCheckPhone() {

		Intent intent = new Intent(getActivity(), RegisterActivity.class);
		intent.putExtra("MODIFYTYPE", 2);
		intent.putExtra("FROMSIGNUP", true);
		intent.putExtra("PHONENUM", phoneEditText.getText().toString());

		intent.putExtra("SIGNNAME", nameEditText.getText().toString().trim());
		intent.putExtra("SIGNORG", selectChooseView.getText().toString().trim());
		intent.putExtra("SIGNISLM", userInfo.lmstatus ? "1" : "0");
		intent.putExtra("SIGNID", myOfflineSummary.id);

		startActivityForResult(intent, CHECKPHONE_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case CHECKPHONE_CODE:
			// Only a non-empty SIGNNO marks the sign-up done and opens the notice page.
			if (resultCode == Activity.RESULT_OK) {
				Log.i(TAG, "\t checkphone result ok");
				no = data.getStringExtra("SIGNNO");
				if (no != null && no.length() > 0) {
					isSignup = true;
					onDataReadyForSignup();
				}
			}
			break;

		default:
			break;
		}
	}
}
