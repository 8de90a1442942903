/*
 * Collects a request for a wanted course: title, content, teacher, name, contact number and
 * workplace/position. When the intent carries a "history" bundle, it loads one earlier request
 * through TurnClassApi, fills the form and hides the bottom bar. Otherwise it loads the user's
 * profile through UserApi and prompts completion if it is incomplete. Network callbacks post to
 * mhandler, which drops the progress dialog and then checks the profile or fills the fields.
 * Submission checks the profile, then the six fields in a fixed order, then sends them with
 * saveDianke.
 */
package com.dj.zfwx.client.activity.party;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.bean.UserInfo;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.DialogFactory;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CompleteUserinfoDialog;
import com.dj.zfwx.client.view.ProStatisticsUserinfoDialog;

import app.api.TurnClassApi;
import app.api.UserApi;
import app.callback.ResponseCallback;

import java.util.Vector;

import org.json.JSONObject;

public class TurnWantActivity extends ParentActivity {
	private EditText titile, name, content, teacher, phone, zhiwu;
	private Button submitBtn;
	/**
	 * Set by the user_detail callback and by showCompleteInfoDialog; it stays null until the first
	 * profile response arrives, and submit returns early while it is null.
	 */
	private UserInfo myuserInfo;
	private Dialog dialog;
	/* 判断是否是从历史记录过来的 */
	private boolean isfromHistory;
	/**
	 * Key of the history record passed to getDiankeDetail; it is only set when the "history"
	 * bundle is present.
	 */
	private String id;
	private RelativeLayout bottom_rl;

	/**
	 * What-codes understood by mhandler; other codes in this class go to the handler from
	 * getHandle() instead.
	 */
	private final int USERMESSAGE = 1010, ORDEREDMESSAGE = 1011;

	/* 获取个人信息 */
	private void user_detail() {
		showProgressBarDialog(R.id.study_view_all_rel);
		String access_token = MyApplication.getInstance().getAccess_token();

		UserApi api = new UserApi();
		api.getUserDetail(access_token, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("ParentActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject obj) {
				if (obj == null) {
					return;
				}
				// ret defaults to 0 when the key is absent, so a response without "ret" takes the
				// success branch.
				int ret = obj.optInt("ret", 0);
				String msg = obj.optString("msg", "");
				setFailedMessage(ret, msg);

				if (ret == 0) {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						// Two UserInfo objects are parsed from the same response: this one
						// supplies the head image URL, and the field copy is used for the profile
						// checks.
						final UserInfo myuserInfo2 = new UserInfo(obj);
						myuserInfo = new UserInfo(obj);
						MyApplication.getInstance().setHeadUrl(
								myuserInfo2.image);
						mhandler.sendEmptyMessage(USERMESSAGE);
					} catch (Exception e) {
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
	 * Empties all six inputs; onDataReady calls it before showing its dialog.
	 */
	public void cleartText() {
		titile.setText("");
		name.setText("");
		content.setText("");
		phone.setText("");
		zhiwu.setText("");
		teacher.setText("");
	}

	/**
	 * Created in a field initializer on the main thread, so it is bound to the main looper and its
	 * handleMessage runs on the UI thread even when a network callback posted the message.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case USERMESSAGE:
				cancelProgressBarDialog();
				getUserMsg();
				break;
			case ORDEREDMESSAGE:
				cancelProgressBarDialog();
				onGetReady(msg.obj);
				break;
			}
		};
	};

	/**
	 * With no "history" bundle, isfromHistory stays false and id stays null, so the activity opens
	 * as a new, editable request.
	 */
	public void getIntentDate() {
		Bundle b = getIntent().getBundleExtra("history");
		if (b != null) {
			isfromHistory = b.getBoolean("isfromHistory", false);
			id = b.getString("id");
		}
	}

	/* 检查个人信息里的姓名、机构名称、手机号码和邮箱，不完整时提示完善 */
	public void getUserMsg() {
		// Any null or empty name, organisation, mobile or email, or a mobile_verify other than
		// "1", counts as incomplete; for example, a realname of "" shows the toast and opens the
		// dialog.
		if (myuserInfo.realname == null || myuserInfo.realname.equals("")
				|| myuserInfo.org_name == null
				|| myuserInfo.org_name.equals("") || myuserInfo.mobile == null
				|| myuserInfo.mobile.equals("")
				|| !myuserInfo.mobile_verify.equals("1")
				|| myuserInfo.email == null || myuserInfo.email.equals("")) {
			ToastUtil.showToast(this, "请先完善信息才能提交");

			Dialog dialog = new ProStatisticsUserinfoDialog(this, myuserInfo);
			// Not cancelable, so the back key cannot close the completion dialog.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/* 获取历史订课记录详情 */
	public void get_order() {
		showProgressBarDialog(R.id.study_view_all_rel);
		String access_token = MyApplication.getInstance().getAccess_token();
		TurnClassApi api = new TurnClassApi();
		api.getDiankeDetail(access_token, id, new ResponseCallback() {

			@Override
			public void handleError(int errorCode) {
				Log.e("ParentActivity", "\t Error code: " + errorCode);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject obj) {
				if (obj == null) {
					return;
				}
				int ret = obj.optInt("ret", 0);
				String msg = obj.optString("msg", "");
				setFailedMessage(ret, msg);

				if (ret == 0) {
					Log.i("ParentActivity", "\t start to parse jdata");
					try {
						// The whole response is posted as obj; onGetReady reads its top-level
						// keys.
						Message message = new Message();
						message.obj = obj;
						message.what = ORDEREDMESSAGE;
						mhandler.sendMessage(message);
					} catch (Exception e) {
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

	public void initUI() {
		setTopBar();
		// backBtn and titleTextView are inherited and only usable after setTopBar().
		backBtn.setVisibility(View.VISIBLE);

		titleTextView.setText(getResources().getString(R.string.wantclass));
		titleTextView.setVisibility(View.VISIBLE);
		titile = (EditText) findViewById(R.id.turn_want_title);
		name = (EditText) findViewById(R.id.turn_want_name);
		content = (EditText) findViewById(R.id.turn_want_content);
		teacher = (EditText) findViewById(R.id.turn_want_teacher);
		phone = (EditText) findViewById(R.id.turn_want_phone);
		zhiwu = (EditText) findViewById(R.id.turn_want_zhiwu);
		bottom_rl = (RelativeLayout) findViewById(R.id.want_bottom_rl);
		submitBtn = (Button) findViewById(R.id.turn_bom_lin_btn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// Hides the bottom bar when an earlier request is being viewed.
		if (isfromHistory)// 是从历史记录过来的
		{
			bottom_rl.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_turn_want);
		// Has to run before initUI and the branch below, because both read isfromHistory.
		getIntentDate();
		AndroidUtil.setStatusBar(this);
		initUI();
		if (isfromHistory) {
			get_order();
		} else {

			user_detail();
		}

		Vector<String> myVector = new Vector<String>();
		myVector.add("asd");
	}

	/**
	 * Factory method.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 9128 builds a dialog, using the myuserInfo and refresh values that
		// showCompleteInfoDialog stores; any other id returns null.
		Dialog dialog = null;
		CompleteUserinfoDialog tempDialog = null;
		DialogFactory dialogFactory = new DialogFactory();
		switch (id) {
		case 9128:
			tempDialog = (CompleteUserinfoDialog) dialogFactory
					.createCompleteInfoDialog(this, myuserInfo);
			tempDialog.setViewRefresh(refresh);
			dialog = tempDialog;
			break;
		}
		return dialog;
	}

	/**
	 * Called when data ready.
	 */
	@Override
	public void onDataReady() {
		// The form is cleared first, then a dialog is shown whose two buttons both only dismiss
		// it.
		cleartText();
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.turn_want_share_dialog, null);
		Button close_btn = (Button) view.findViewById(R.id.close_btn);
		Button sign_in = (Button) view
				.findViewById(R.id.signshare_view_share_btn);
		// Kept in a field so the click listeners below can dismiss it.
		dialog = new Dialog(this, R.style.live_dialog);
		dialog.setContentView(view);
		dialog.show();
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sign_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public void onGetReady(Object obj) {
		// optString returns "" for missing keys, so absent values show as empty text; "note" fills
		// the position field and "realname" fills the name field.
		JSONObject object = (JSONObject) obj;
		titile.setText(object.optString("title"));
		name.setText(object.optString("realname"));
		content.setText(object.optString("content"));
		phone.setText(object.optString("mobile"));
		zhiwu.setText(object.optString("note"));
		teacher.setText(object.optString("teacher"));
	}

	/**
	 * Show complete info dialog.
	 */
	@Override
	public void showCompleteInfoDialog(Context context, UserInfo myuserInfo,
			InterfaceForJump refresh) {
		// Removing the managed dialog first makes showDialog call onCreateDialog again, so the
		// dialog is rebuilt with the new user info instead of reusing the cached one.
		removeDialog(9128);
		this.refresh = refresh;
		this.myuserInfo = myuserInfo;
		showDialog(9128);
	}

	/* 提交 */
	@SuppressLint("NewApi") public void submit() {
		// Starts a fresh profile fetch; the check below still sees myuserInfo from an earlier
		// response, because the callback arrives later.
		user_detail();
		// Returns silently when the profile is incomplete or not yet loaded; getUserMsg is where
		// the toast and dialog are shown.
		if (myuserInfo == null
				|| myuserInfo.realname == null || myuserInfo.realname.equals("")
				|| myuserInfo.org_name == null
				|| myuserInfo.org_name.equals("") || myuserInfo.mobile == null
				|| myuserInfo.mobile.equals("")
				|| !myuserInfo.mobile_verify.equals("1")
				|| myuserInfo.email == null || myuserInfo.email.equals("")) {
			return;
		}
		final String titleStr = titile.getText().toString();
		final String nameStr = name.getText().toString();
		final String contentStr = content.getText().toString();
		final String phoneStr = phone.getText().toString();
		final String zhiwuStr = zhiwu.getText().toString();
		final String teacherStr = teacher.getText().toString();

		String access_token = MyApplication.getInstance().getAccess_token();
		// Fields are checked in the order title, content, teacher, name, phone, position, and only
		// the first empty one gets a toast; for example, title "Contract law" with empty content
		// shows the content prompt.
		if (titleStr == null || titleStr.isEmpty() || titleStr.equals("")) {
			ToastUtil.showToast(this, "请输入您想听什么课程?");
		} else if (contentStr == null || contentStr.isEmpty()
				|| contentStr.equals("")) {
			ToastUtil.showToast(this, "请输入您想听的课程内容?");

		} else if (teacherStr == null || teacherStr.isEmpty()
				|| teacherStr.equals("")) {
			ToastUtil.showToast(this, "请输入您期望的老师?");
		} else if (nameStr == null || nameStr.isEmpty() || nameStr.equals("")) {
			ToastUtil.showToast(this, "请输入您的姓名?");
		} else if (phoneStr == null || phoneStr.isEmpty()
				|| phoneStr.equals("")) {
			ToastUtil.showToast(this, "请输入您的联系方式?");
		} else if (zhiwuStr == null || zhiwuStr.isEmpty()
				|| zhiwuStr.equals("")) {
			ToastUtil.showToast(this, "请输入您的单位和职务?");
		} else {
			TurnClassApi api = new TurnClassApi();
			// saveDianke takes the mobile before the real name.
			api.saveDianke(access_token, titleStr, contentStr, teacherStr,
					phoneStr, nameStr, zhiwuStr, new ResponseCallback() {
						@Override
						public void handleError(int errorCode) {
							Log.e("ParentActivity", "\t Error code: " + errorCode);
							getHandle().sendEmptyMessage(10001);
						}

						@Override
						public void handleResponse(JSONObject obj) {
							int ret = obj.optInt("ret", 0);
							String msg = obj.optString("msg", "");
							setFailedMessage(ret, msg);

							if (ret == 0) {
								Log.i("ParentActivity", "\t start to parse jdata");
								Message message = new Message();
								message.obj = obj;
								// On success the response goes to the handler from getHandle()
								// with code 3490, not to mhandler.
								message.what = 3490;
								getHandle().sendMessage(message);
							} else {
								Log.i("ParentActivity", "\t jdata == null");
								getHandle().sendEmptyMessage(10002);
							}
						}
					});

		}
	}

}
