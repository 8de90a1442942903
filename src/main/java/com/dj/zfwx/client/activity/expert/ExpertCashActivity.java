/*
 * Runs a two-role withdrawal screen chosen by the IDENTITY extra: with 0 the user types an amount,
 * confirms it and sees a done panel, while with 1 a manager views an application passed in as CASH
 * and accepts it. Panels are swapped by cashSingleGetOver, so only one of edit, confirm, done or
 * accept shows at a time. Network replies from ExpertManager arrive in callbacks, and successes
 * are posted to the local handler, which cancels progress and advances the screen. Failures go to
 * the parent's handler as codes 10001 and 10002. The amount field's watcher sets applyMoney and
 * enables the next button only for valid input.
 */
package com.dj.zfwx.client.activity.expert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.bean.ExpertManageCash;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.RoundImageView;

import app.api.ExpertManager;
import app.callback.ResponseCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ExpertCashActivity extends ParentActivity {

	private String TAG = "ExpertRechargeActivity";
	/**
	 * Message code posted after a user's withdrawal succeeds; the handler responds by showing the
	 * done panel.
	 */
	private static final int READY_FOR_CASH_USER = 1001;
	/**
	 * Message code posted after a manager's acceptance succeeds; the handler responds by finishing
	 * with RESULT_OK.
	 */
	private static final int READY_FOR_CASH_MANAGER = 1002;
	private String CONFIRM_INFO = "get_cash_info";
	
	/**
	 * 0 selects the applicant flow and 1 the manager flow; the -1 default leaves every panel as
	 * the layout inflated it.
	 */
	private int identity = -1;
	private ExpertManageCash cash;
	
	private LinearLayout editLayout;
	private LinearLayout confirmLayout; 
	private LinearLayout doneLayout;
	private LinearLayout acceptLayout;
	private TextView remainTextView;
	private TextView applySumTextView;
	private TextView acceptSumTextView;
	private TextView userNameTextView;
	private TextView userOrgTextView;
	
	private Button nextButton;
	private Button confirmButton; 
	private Button doneButton;
	private Button acceptButton;
	private EditText applySumEditText;
	
	private RoundImageView userheadImage;
	
	/**
	 * Available balance from the REMAINMONEY extra; the watcher compares typed amounts against it.
	 */
	private double remainMoney = -1;
	/**
	 * Last amount that passed the watcher's checks, sent by requestSingleCashGet; it is not reset
	 * when later input is rejected.
	 */
	private int applyMoney = -1;
	private int acceptMoney = -1;
	private String record_id;
	private String userName;
	private String userOrg;
	private String mAvatar;

	/**
	 * Runs posted results on the main thread; cancelProgressDialog runs first for every message,
	 * including codes this switch ignores.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			cancelProgressDialog();

			switch (msg.what) {
				case READY_FOR_CASH_USER:
				{
					cancelProgressBarDialog();
					cashSingleGetOver(2);
				}
				break;
				
				case READY_FOR_CASH_MANAGER:
				{
					onDataReadyForAccepted(msg.obj);
				}
				break;
			}		
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置布局
		setContentView(R.layout.activity_expert_cash);
		// 获取intent对象
		Intent intent = getIntent();
		// All three extras default to -1 when missing, so identity -1 skips both flows in
		// initView.
		if (intent != null) 
		{
			identity = intent.getIntExtra("IDENTITY", -1);
			cash = intent.getParcelableExtra("CASH");
			remainMoney = intent.getDoubleExtra("REMAINMONEY", -1);
		}
		initView();
	}

	private void initView() 
	{
		setToolBar();

		editLayout = (LinearLayout) findViewById(R.id.expert_cash_lin_edit);
		confirmLayout = (LinearLayout) findViewById(R.id.expert_cash_lin_confirm);
		doneLayout = (LinearLayout) findViewById(R.id.expert_cash_lin_done);
		acceptLayout = (LinearLayout) findViewById(R.id.expert_cash_lin_manage_accept);
		
		remainTextView = (TextView) findViewById(R.id.expert_cash_txt_remain_sum);
		applySumTextView = (TextView) findViewById(R.id.expert_cash_txt_sum_confirm);
		acceptSumTextView = (TextView) findViewById(R.id.expert_cash_txt_accept_sum);
		userNameTextView = (TextView) findViewById(R.id.expert_cash_txt_accept_username);
		userOrgTextView = (TextView) findViewById(R.id.expert_cash_txt_accept_userorg);
		
		nextButton = (Button) findViewById(R.id.expert_cash_btn_next);
		confirmButton = (Button) findViewById(R.id.expert_cash_btn_confirm);
		doneButton = (Button) findViewById(R.id.expert_cash_btn_done);
		acceptButton = (Button) findViewById(R.id.expert_cash_btn_accept);
		
		applySumEditText = (EditText) findViewById(R.id.expert_cash_edit_apply_sum);
		userheadImage = (RoundImageView) findViewById(R.id.expert_cash_img_accept_userhead);
		
		applySumEditText.addTextChangedListener(mainEditWatcher);
		
		setClickListener();
		
		// The applicant starts on the edit panel with next disabled until the watcher accepts an
		// amount.
		if(identity == 0)
		{
			cashSingleGetOver(0);
			setMidTitles(R.string.expert_cash_title_apply);
			remainTextView.setText(String.format(getResources().getString(R.string.expert_cash_remain_sum), String.valueOf(remainMoney)));
			
			nextButton.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_select);
			nextButton.setEnabled(false);
		}
		else if(identity == 1)
		{
			cashSingleGetOver(3);
			setMidTitles(R.string.expert_manage_cash_detail);
			
			record_id = cash.applyId;
			// The cast drops any fraction, so an application of 99.9 shows and is stored as 99.
			acceptMoney = (int) cash.applyMoney;
			userName = cash.mem_username;
			userOrg = cash.orgName;
			
			mAvatar = "https://avatar.example/photo/" + cash.phone;
			
			acceptSumTextView.setText(String.format(getResources().getString(R.string.expert_money), acceptMoney));
			userNameTextView.setText(userName);
			userOrgTextView.setText(userOrg);
			
			AndroidUtil.loadNetImage(mAvatar, userheadImage, R.drawable.img_preview);
		}
	}
	
	private void setToolBar()
	{
		super.setTopBar();
		backBtn.setVisibility(View.VISIBLE);

		TextView btnRight = (TextView) this.findViewById(R.id.activity_expert_cash_toolbar).findViewById(R.id.top_bar_right_send_txt);
		btnRight.setText(R.string.expert_cash_service);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The dialog shows the service hotline; on the positive button it checks the SIM
				// state and only then opens the dialer with the number prefilled, via ACTION_DIAL,
				// which does not place the call itself.
				new AlertDialog.Builder(ExpertCashActivity.this, R.style.Theme_CustomDialog6).setMessage("                 " + MyApplication.getInstance().getHotLine())
																														.setPositiveButton("呼叫", new DialogInterface.OnClickListener()
																														{
																															@Override
																															public void onClick(DialogInterface dialog, int which)
																															{
																																// Check if SIM is ready
																																TelephonyManager telMgr = (TelephonyManager) ExpertCashActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
																																if (telMgr.getSimState() != TelephonyManager.SIM_STATE_READY)
																																	ExpertCashActivity.this.showToast("请确认sim卡是否插入或者sim卡暂时不可用！");
																																else
																																{
																																	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + MyApplication.getInstance().getHotLine()));
																																	ExpertCashActivity.this.startActivity(intent);
																																}
																															}
																														})
																														.setNegativeButton("取消", new DialogInterface.OnClickListener()
																														{
																															@Override
																															public void onClick(DialogInterface dialog, int which)
																															{
																																dialog.dismiss();
																															}
																														})
																														.show();
			}
		});
	}
	
	private void setClickListener()
	{
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Moves from edit to the confirm panel and shows the amount stored by the watcher.
				ExpertCashActivity.this.cashSingleGetOver(1);
				ExpertCashActivity.this.setMidTitles(R.string.expert_cash_title_confirm);
				applySumTextView.setText(String.format(getResources().getString(R.string.expert_money), String.valueOf(applyMoney)));
			}
		});
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) 
			{
				// Submitting happens only here; the done panel appears once the handler gets
				// READY_FOR_CASH_USER.
				ExpertCashActivity.this.requestSingleCashGet();
			}
		});
		
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				ExpertCashActivity.this.finish();
			}
		});
		
		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// record_id is set only in the identity 1 branch of initView, which is also the
				// only branch that shows the accept panel.
				accept(record_id);
			}
		});
	}
	
	/**
	 * Index 0 shows edit, 1 confirm, 2 done and 3 accept; any other value hides all four.
	 */
	private void cashSingleGetOver(int index)
	{
		editLayout.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		confirmLayout.setVisibility(index == 1 ? View.VISIBLE :View.GONE);
		doneLayout.setVisibility(index == 2 ? View.VISIBLE :View.GONE);
		acceptLayout.setVisibility(index == 3 ? View.VISIBLE :View.GONE);
	}
	
	private void requestSingleCashGet()
	{
		String access_token = MyApplication.getInstance().getAccess_token();
		Log.i(CONFIRM_INFO, "money::" + applyMoney);

		ExpertManager expertManager = new ExpertManager();

		// setFailedMessage runs before ret is checked, for both success and failure. A reply
		// without ret counts as success because optInt defaults to 0. Non-zero ret sends 10002 to
		// the parent handler.
		expertManager.applyMoney(access_token, applyMoney, new ResponseCallback()
		{
			@Override
			public void handleError(int error_code)
			{
				Log.e(TAG, "\t Error code: " + error_code);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject resp)
			{
				int ret = resp.optInt("ret", 0);
				setFailedMessage(ret, resp.optString("msg", ""));

				if (ret == 0)
				{
					try
					{
						Message msg = Message.obtain();
						msg.obj = resp;
						msg.what = READY_FOR_CASH_USER;

						handler.sendMessage(msg);

					}
					catch (Exception e)
					{
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
				else
				{
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}
	
	private TextWatcher mainEditWatcher = new TextWatcher() 
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
			// The digit-only check accepts the empty string, which the equals("") test then
			// catches; input such as 12a or 1.5 shows the alert and disables next.
			if(!isNumeric(s.toString()) || s== null || s.toString().equals(""))
			{
				showToast(Integer.valueOf(R.string.expert_cash_alert));
				nextButton.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_select);
				nextButton.setEnabled(false);
				return;
			}
			
			// With remainMoney 120.5, typing 100 passes and sets applyMoney to 100, while 130 is
			// rejected; any balance under 50 keeps next disabled whatever is typed.
			if(Double.parseDouble(s.toString()) > remainMoney || remainMoney < 50)
			{
				nextButton.setBackgroundResource(R.drawable.classroom_classdetail_course_bg_select);
				nextButton.setEnabled(false);
			}
			else
			{
				applyMoney = Integer.parseInt(s.toString());
				
				nextButton.setBackgroundResource(R.drawable.expert_btn_bg);
				nextButton.setEnabled(true);
			}
		}
	};
	
	/**
	 * Matches ASCII digits only, with no sign or decimal point, and treats an empty string as a
	 * match.
	 */
	private static boolean isNumeric(String str)
	{
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if(!isNum.matches())
		{
			return false;
		}
		return true;
		
		
	}
	
	/**
	 * Runs on the main thread from the handler; it closes the progress bar opened in accept and
	 * returns RESULT_OK so the caller knows the application was accepted.
	 */
	public void onDataReadyForAccepted(Object data)
	{
		cancelProgressBarDialog();
		showToast(Integer.valueOf(R.string.expert_manage_cash_accept_done));
		
		setResult(RESULT_OK);
		ExpertCashActivity.this.finish();
	}
	
	private void accept(String applyId)
	{
		// Covers the root layout while the request is pending; the success path cancels it in
		// onDataReadyForAccepted.
		showProgressBarDialog(R.id.activity_expert_cash_rel_all);
		String access_token = MyApplication.getInstance().getAccess_token();
		
		ExpertManager expertManager = new ExpertManager();

		expertManager.acceptCash(applyId, access_token, new ResponseCallback()
		{
			@Override
			public void handleError(int error_code)
			{
				Log.e(TAG, "\t Error code: " + error_code);
				getHandle().sendEmptyMessage(10001);
			}

			@Override
			public void handleResponse(JSONObject resp)
			{
				int ret = resp.optInt("ret", 0);
				setFailedMessage(ret, resp.optString("msg", ""));
				
				if (ret == 0)
				{
					try
					{
						Message msg = Message.obtain();
						msg.obj = resp;
						msg.what = READY_FOR_CASH_MANAGER;
						
						handler.sendMessage(msg);
						
					}
					catch (Exception e)
					{
						e.printStackTrace();
						getHandle().sendEmptyMessage(10001);
					}
				}
				else
				{
					Log.i(TAG, "\t jdata == null");
					getHandle().sendEmptyMessage(10002);
				}
			}
		}, false);
	}
}
