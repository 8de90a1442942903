/*
 * Lets the user set a new password after an earlier step has supplied a phone number and a
 * verification code as intent extras. Both password fields re-run one check after every edit, and
 * the check enables the next button only when the entries match and are long enough. Tapping next
 * sends the password, code and phone through AuthManager. The callback reports back through a
 * Handler, which either opens the success page or shows the server's message in a pop-up under the
 * confirm field. The success page posts an EventBus string that makes this page finish as well.
 */
package com.dj.zfwx.client.activity.fullsetcourses.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.cusview.CustomToastPopUpView;
import com.dj.zfwx.client.activity.fullsetcourses.util.StatusBarUtils;
import com.dj.zfwx.client.util.AndroidUtil;

import app.api.AuthManager;
import app.callback.ResponseCallback;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 重置密码页面
 */
public class CommonResetPwdActivity extends ParentActivity implements View.OnClickListener {
	private EditText newpwd_edit, surenewpwd_edit;
	private ImageView newpwd_state, surenewpwd_state;
	private RelativeLayout newpwd_showorhide_rela, surenewpwd_showorhide_rela;
	private LinearLayout oftenback_lin;
	private TextView czmm_tv, nextbtn_tv;
	/**
	 * Both fields start as empty strings, but onCreate replaces them with whatever the intent
	 * carries, which is null for a missing extra.
	 */
	private String phoneEditSave="", codeEditSave="";//目标手机号, 验证码


	/**
	 * 1. 判断两次密码是否一致, 以及是否符合要求:
	 至少6位
	 */
	private void checkPwdisDiff() {
		String newpwd_Edit = newpwd_edit.getText().toString().trim();
		String surepwd_Edit = surenewpwd_edit.getText().toString().trim();

		// With either field empty the button is turned off silently, so no warning appears while
		// the user has not filled both fields yet.
		if (newpwd_Edit.equals("") || surepwd_Edit.equals("")) {
			nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
			nextbtn_tv.setOnClickListener(null);
			return;
		}

		// A length mismatch always disables the button, but warns only when the confirmation is
		// longer. For example, new "abcdef" and confirm "abc" means the user is still typing, so
		// there is no toast; confirm "abcdefg" has gone past it, so the toast shows.
		if (!(newpwd_Edit.length() == surepwd_Edit.length())) {// 两次密码长度不一
			if (surepwd_Edit.length() > newpwd_Edit.length()) {
				this.showCusToastPop(surenewpwd_edit, getResources().getString(R.string.reg_pwd_different));
			}
			nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
			nextbtn_tv.setOnClickListener(null);
			return;
		}

		// Only reached with equal lengths, so this catches same-length entries that differ, such
		// as "abcdef" and "abcdeg".
		if (!TextUtils.equals(newpwd_Edit, surepwd_Edit)) {
			this.showCusToastPop(surenewpwd_edit, getResources().getString(R.string.reg_pwd_different));
			nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_unable);
			nextbtn_tv.setOnClickListener(null);
			return;
		}

		if (newpwd_Edit.length() < 6) {
			this.showCusToastPop(surenewpwd_edit, getResources().getString(R.string.msg_newpwdlessthansixdigit));
			return;
		}

		// Enabling means restoring both the active drawable and this activity as the click
		// listener. The disabled paths above remove the listener, so a disabled button does
		// nothing when tapped.
		nextbtn_tv.setBackgroundResource(R.drawable.loginact_btn_able);
		nextbtn_tv.setOnClickListener(this);
	}

	private void initListener() {
		newpwd_showorhide_rela.setOnClickListener(this);
		surenewpwd_showorhide_rela.setOnClickListener(this);
		oftenback_lin.setOnClickListener(this);

		// Both watchers call the same check after every change. Whichever field is edited, the
		// button state is therefore always recomputed from both values.
		newpwd_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
				checkPwdisDiff();
			}
		});
		surenewpwd_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
				checkPwdisDiff();
			}
		});
	}

	private void initUi() {
		czmm_tv.getPaint().setFakeBoldText(true);
	}

	private void initView() {
		newpwd_state = findViewById(R.id.newpwd_state);
		surenewpwd_state = findViewById(R.id.surenewpwd_state);
		surenewpwd_showorhide_rela = findViewById(R.id.surenewpwd_showorhide_rela);
		newpwd_showorhide_rela = findViewById(R.id.newpwd_showorhide_rela);
		czmm_tv = findViewById(R.id.czmm_tv);
		oftenback_lin = findViewById(R.id.oftenback_lin);
		newpwd_edit = findViewById(R.id.newpwd_edit);
		surenewpwd_edit = findViewById(R.id.surenewpwd_edit);
		nextbtn_tv = findViewById(R.id.nextbtn_tv);
		initUi();
		initListener();
	}

	/**
	 * 设置密码
	 */
	private void set_pwd(String newpwdEdit, String codeEdit, String phoneEdit) {
		new AuthManager().setPassword(newpwdEdit, codeEdit, phoneEdit, new ResponseCallback() {
			@Override
			public void handleResponse(JSONObject response) {
				// A response that has no "ret" defaults to 0, so it is treated as success.
				int ret = response.optInt("ret", 0);
				// Stored before the message is posted so that the Handler can read it when
				// handling SET_PWD_FAIL.
				setpwdfailmsg = response.optString("msg", "");
				if (ret == 0) {
					try {
						myHandler.sendEmptyMessage(SET_PWD_SUCCESS);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					myHandler.sendEmptyMessage(SET_PWD_FAIL);
				}
			}

			@Override
			public void handleError(int code) {
			}
		}, false);
	}

	/**
	 * The field's state is read from its input type. Anything other than exactly text plus
	 * password counts as visible, so the first toggle from an unexpected type hides the text.
	 */
	private void showOrHide(EditText editText, ImageView editImg) {
		// The caret position is saved and restored with setSelection, so changing the input type
		// leaves the cursor where the user had it.
		int pos = editText.getSelectionStart();
		if (editText.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {// 隐藏密码
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			editImg.setImageResource(R.drawable.loginpwd_bs);
		} else {// 显示密码
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			editImg.setImageResource(R.drawable.loginpwd_zk);
		}
		editText.setSelection(pos);
	}

	private String setpwdfailmsg = "";
	/**
	 * The three message codes only need to differ from each other; myHandler switches on them.
	 */
	private static final int SET_PWD_SUCCESS = 4030;
	private static final int SET_PWD_FAIL = 4031;
	private static final int CUSTOM_TOAST_DISMISS = 8710;
	private CustomToastPopUpView mToastPopupWindow;

	/**
	 * Created while the activity is constructed, so it is bound to the thread that built the
	 * activity. Every message dismisses the progress dialog first, including the toast-dismiss
	 * message.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			cancelProgressBarDialog();
			switch (msg.what) {
				case CUSTOM_TOAST_DISMISS:
					if (mToastPopupWindow != null) {
						mToastPopupWindow.dismiss();
					}
					break;
				case SET_PWD_SUCCESS:// 密码提交成功
					Intent nextpage_intent = new Intent(CommonResetPwdActivity.this, CommonResetPwdSucActivity.class);
					nextpage_intent.putExtra("phoneEditSave", phoneEditSave);
					// The trimmed new password is passed on so that the success page can log in
					// with it.
					nextpage_intent.putExtra("newpwdEditSave", newpwd_edit.getText().toString().trim());
					startActivity(nextpage_intent);
					break;
				case SET_PWD_FAIL:
					if (setpwdfailmsg != null && setpwdfailmsg.length() > 0) {
						showCusToastPop(surenewpwd_edit, setpwdfailmsg);
					}
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.oftenback_lin:// 返回上一层
				finish();
				break;
			case R.id.newpwd_showorhide_rela:// 新密码显示or隐藏
				this.showOrHide(newpwd_edit, newpwd_state);
				break;
			case R.id.surenewpwd_showorhide_rela:// 确认密码显示or隐藏
				this.showOrHide(surenewpwd_edit, surenewpwd_state);
				break;
			case R.id.nextbtn_tv:// 下一步
				set_pwd(newpwd_edit.getText().toString().trim(), codeEditSave, phoneEditSave);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonresetpwd);
		// Registered here and unregistered in onDestroy; onEventMainThread receives String events
		// while this activity exists.
		EventBus.getDefault().register(this);
		StatusBarUtils.setTextDark(this, true);
		AndroidUtil.setStatusBar(this, R.color.white);
		Intent intent = getIntent();
		if (intent != null) {
			phoneEditSave = intent.getStringExtra("phoneEditSave");
			codeEditSave = intent.getStringExtra("codeEditSave");
		}
		initView();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(String msg) {
		// Posted by the success page on back, on done or after login, so both pages close
		// together.
		if (msg.equals("CommonResetPwdSucback")) {
			finish();
		}
	}

	/**
	 * 展示自定义浮框
	 */
	public void showCusToastPop(View view, String msgTxt) {
		// A fresh content view is inflated on each call, while the pop-up window itself is reused.
		View custqdview = LayoutInflater.from(this).inflate(R.layout.item_cusbg_toast, null);
		TextView toast_txt = custqdview.findViewById(R.id.toast_txt);
		toast_txt.setText(msgTxt);

		if (mToastPopupWindow == null) {// 只初始化一次
			mToastPopupWindow = new CustomToastPopUpView(this);
		}
		mToastPopupWindow.setContentView(custqdview);
		// A negative vertical offset lifts the pop-up up by the dp_9 dimension, so it shows closer
		// to the anchor field.
		mToastPopupWindow.showAsDropDown(view, (int) getResources().getDimension(R.dimen.dp_0), -(int) getResources().getDimension(R.dimen.dp_9));
		// Each call drops any pending dismissal and queues its own 1500 ms later.
		myHandler.removeMessages(CUSTOM_TOAST_DISMISS);
		myHandler.sendEmptyMessageDelayed(CUSTOM_TOAST_DISMISS, 1500);// 1.5秒后自定义toast框dismiss
	}
}
